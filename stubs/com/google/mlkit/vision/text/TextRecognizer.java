// Stand-in for ML Kit text recognition (com.google.mlkit.vision.text.TextRecognizer): the OCR model and its native
// code are not here, so every image succeeds with no text found.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

public class TextRecognizer {
    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        return Tasks.forResult(new Text(""));
    }
}
