package driver.cab.com.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Base64ImageConverter {

    /**
     * Writes the decoded bytes to filePath, creating missing parents. Returns the File even after
     * a caught IOException, so the file may be absent or partial; invalid Base64 throws
     * IllegalArgumentException.
     */
    public static File base64ToFile(String base64String, String filePath) {

        File file = null;
        try {
            // Decode the Base64 string into a byte array
            byte[] imageBytes = Base64.decode(base64String, Base64.DEFAULT);

            // Create a File object with the specified file path
            file = new File(filePath);
            File parentDir = file.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs(); // Create the directory and any necessary parent directories
            }

            // Write the byte array to the file
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(imageBytes);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;

    }
}
