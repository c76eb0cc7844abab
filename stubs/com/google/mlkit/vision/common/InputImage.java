// Stand-in for ML Kit vision (com.google.mlkit.vision.common.InputImage): an image to read text from, made from a
// file Uri; like the real one it throws IOException when the file cannot be opened.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class InputImage {
    private final Uri uri;

    private InputImage(Uri uri) {
        this.uri = uri;
    }

    public static InputImage fromFilePath(Context context, Uri imageUri) throws IOException {
        // Only checks that the Uri opens; the real one decodes the image here.
        InputStream in = context.getContentResolver().openInputStream(imageUri);
        if (in == null) {
            throw new IOException("cannot open " + imageUri);
        }
        in.close();
        return new InputImage(imageUri);
    }
}
