// Stand-in for image-chooser-library (com.kbeanie.imagechooser.api.ImageChooserManager): choose() starts the device's
// camera or gallery for a result (request code = chooser type) as the real one does; submit() then hands back an image
// file in the app's files dir (the one choose() named): the picked content copied there, or, when no camera or gallery
// app filled one in (as under the host), a small placeholder photo written there.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {
    private final Activity activity;
    private final int type;
    private ImageChooserListener listener;
    private String filePath;

    public ImageChooserManager(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /** Starts the camera or gallery; returns the file the picture is to be kept in. */
    public String choose() throws Exception {
        if (listener == null) {
            throw new IllegalArgumentException("ImageChooserListener cannot be null. Forgot to set "
                    + "ImageChooserListener???");
        }
        Intent intent = type == ChooserType.REQUEST_CAPTURE_PICTURE ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        File dir = new File(activity.getFilesDir(), "imagechooser");
        filePath = new File(dir, "image_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        activity.startActivityForResult(intent, type);
        return filePath;
    }

    /** Picks up the file of a choice made before the activity was recreated. */
    public void reinitialize(String path) {
        filePath = path;
    }

    public void submit(int requestCode, Intent data) {
        if (requestCode != type) {
            listener.onError("onActivityResult requestCode is different from the type the chooser was initialized "
                    + "with.");
            return;
        }
        File dir = new File(activity.getFilesDir(), "imagechooser");
        dir.mkdirs();
        File file = filePath != null ? new File(filePath) : new File(dir, "image_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri uri = data != null ? data.getData() : null;
            if (uri != null) {
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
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
            } else {
                Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.GRAY);
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            // Runs on the caller's thread; the real manager processes the image on a background
            // thread and calls the listener from there.
            listener.onImageChosen(new ChosenImage(file.getAbsolutePath()));
        } catch (IOException e) {
            listener.onError(e.getMessage());
        }
    }
}
