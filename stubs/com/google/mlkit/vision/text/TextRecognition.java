// Stand-in for ML Kit text recognition (com.google.mlkit.vision.text.TextRecognition): hands out the stand-in
// recogniser, which finds no text.
package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public final class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizer();
    }
}
