// Stand-in for ML Kit text recognition (com.google.mlkit.vision.text.TextRecognizer): the OCR model and its native
// code are not here, so an image succeeds with no text found, unless the text was handed in with findNext.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

public class TextRecognizer {
    private static String next;

    TextRecognizer() {
    }

    /** Not in the real API: the text found in the next image read (what a test's receipt holds). */
    public static synchronized void findNext(String text) {
        next = text;
    }

    public Task<Text> process(InputImage image) {
        String found;
        synchronized (TextRecognizer.class) {
            found = next != null ? next : "";
            next = null;
        }
        return Tasks.forResult(new Text(found));
    }
}
