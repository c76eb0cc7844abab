/*
 * Helpers that build RequestBody parts for the multipart maps the sign-up interface sends: a text
 * value or a file.
 */
package driver.cab.com.communication.response;

import android.webkit.MimeTypeMap;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Parts of multipart requests: a text field or a file.
 */
public class MediaTypeUtils {

    public static RequestBody makeMultiFormRequest(String value) {
        // A null value is sent as an empty text part rather than throwing.
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    /** The file with the type its extension names (image/jpeg, application/pdf, …). */
    public static RequestBody makeMultiFormRequest(File file) {
        // The extension comes from the file name only; the file content is not read.
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        // Lowercased first so that "PHOTO.JPG" resolves the same way as "photo.jpg".
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        // When no type is found, the part is sent as application/octet-stream.
        return RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file);
    }
}
