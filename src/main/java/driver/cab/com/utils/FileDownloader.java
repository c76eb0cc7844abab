/*
 * Streams an HTTP response body into a local file on the calling thread in 16 KB chunks; any
 * failure is logged and swallowed.
 */
package driver.cab.com.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file; runs on the caller's (background) thread.
 */
public class FileDownloader {

    private static final int BUFFER = 1024 * 16;

    /** Writes the body of fileUrl into file. A failure is logged and leaves the file partial. */
    public static void downloadFile(String fileUrl, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            connection.connect();
            // The input stream opens before the file, so an error status (which makes
            // getInputStream throw) leaves an existing file untouched; both streams close before
            // the connection is dropped.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[BUFFER];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
