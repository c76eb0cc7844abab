// Stand-in for EasyImage 1.x (pl.aprilapps.easyphotopicker.EasyImage): openCamera/openGallery start the device's
// camera or gallery for a result as the real one does; handleActivityResult then hands back an image file in the
// app's files dir: the gallery's picked content copied there, or, when no camera or gallery app filled one in (as
// under the host), a small placeholder photo written there.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    public enum ImageSource { GALLERY, DOCUMENTS, CAMERA }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    private static final int EASYIMAGE_IDENTIFICATOR = 0b1101101100;
    private static final int PICK_PICTURE_FROM_GALLERY = EASYIMAGE_IDENTIFICATOR + (1 << 12);
    private static final int TAKE_PICTURE = EASYIMAGE_IDENTIFICATOR + (1 << 13);

    private static File lastCameraPhoto;
    private static int lastType;

    private EasyImage() {
    }

    public static void openCamera(Activity activity, int type) {
        activity.startActivityForResult(cameraIntent(activity, type), TAKE_PICTURE);
    }

    public static void openCamera(Fragment fragment, int type) {
        fragment.startActivityForResult(cameraIntent(fragment.requireContext(), type), TAKE_PICTURE);
    }

    public static void openGallery(Activity activity, int type) {
        lastType = type;
        activity.startActivityForResult(galleryIntent(), PICK_PICTURE_FROM_GALLERY);
    }

    public static void openGallery(Fragment fragment, int type) {
        lastType = type;
        fragment.startActivityForResult(galleryIntent(), PICK_PICTURE_FROM_GALLERY);
    }

    private static Intent cameraIntent(Context context, int type) {
        lastType = type;
        lastCameraPhoto = new File(imageDir(context), "camera_" + System.currentTimeMillis() + ".jpg");
        // The intent carries no EXTRA_OUTPUT, unlike EasyImage, which gives the camera this file
        // to write. So the file stays absent and handleActivityResult writes the placeholder
        // there.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK).setType("image/*");
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            Callbacks callbacks) {
        ImageSource source;
        if (requestCode == TAKE_PICTURE) {
            source = ImageSource.CAMERA;
        } else if (requestCode == PICK_PICTURE_FROM_GALLERY) {
            source = ImageSource.GALLERY;
        } else {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, lastType);
            return;
        }
        try {
            File file;
            if (source == ImageSource.CAMERA) {
                file = lastCameraPhoto != null ? lastCameraPhoto
                        : new File(imageDir(activity), "camera_" + System.currentTimeMillis() + ".jpg");
                if (!file.exists()) {
                    writePlaceholder(file);
                }
                lastCameraPhoto = null;
            } else {
                file = new File(imageDir(activity), "picked_" + System.currentTimeMillis() + ".jpg");
                Uri uri = data != null ? data.getData() : null;
                if (uri != null) {
                    copy(activity, uri, file);
                } else {
                    writePlaceholder(file);
                }
            }
            callbacks.onImagePicked(file, source, lastType);
        } catch (IOException e) {
            callbacks.onImagePickerError(e, source, lastType);
        }
    }

    /** The photo file of a camera capture that was cancelled, if it is there. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        return lastCameraPhoto != null && lastCameraPhoto.exists() ? lastCameraPhoto : null;
    }

    private static File imageDir(Context context) {
        File dir = new File(context.getFilesDir(), "EasyImage");
        dir.mkdirs();
        return dir;
    }

    private static void writePlaceholder(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void copy(Context context, Uri uri, File file) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
