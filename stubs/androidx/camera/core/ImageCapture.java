// Stand-in for CameraX (androidx.camera.core.ImageCapture): takes a picture with the device's camera into a file.
// The camera is a device this host lacks: while the use case is bound to a started lifecycle, a picture is a small
// plain frame (JPEG) written to the file; otherwise the camera is not open and the capture fails, as CameraX does.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    private static final int ERROR_FILE_IO = 1;
    private static final int ERROR_INVALID_CAMERA = 4;

    private ImageCapture() {
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        if (!cameraOpen()) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null)));
            return;
        }
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        try (OutputStream out = new FileOutputStream(options.file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_FILE_IO, e.getMessage(), e)));
            return;
        }
        executor.execute(() -> callback.onImageSaved(new OutputFileResults()));
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    /**
     * Holds only a file; CameraX's options can also write to a MediaStore entry or an
     * OutputStream.
     */
    public static final class OutputFileOptions {
        private final File file;

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    /**
     * Carries no saved URI, unlike CameraX's results with getSavedUri().
     */
    public static class OutputFileResults {
        OutputFileResults() {
        }
    }

    /**
     * Takes no settings such as capture mode or target rotation, unlike CameraX's builder.
     */
    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
