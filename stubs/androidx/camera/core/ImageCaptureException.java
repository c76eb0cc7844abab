// Stand-in for CameraX (androidx.camera.core.ImageCaptureException): why a picture was not taken.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    /**
     * The error code is dropped; CameraX keeps it for getImageCaptureError().
     */
    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
    }
}
