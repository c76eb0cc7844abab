// Stand-in for ML Kit text recognition (com.google.mlkit.vision.text.Text): recognised text; the stand-in recogniser
// finds none, so it is empty.
package com.google.mlkit.vision.text;

public class Text {
    private final String text;

    Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
