// Stand-in for image-chooser-library (com.kbeanie.imagechooser.api.ChosenImage): the chosen image file; the stand-in
// makes no separate thumbnails, so they are the image itself.
package com.kbeanie.imagechooser.api;

public class ChosenImage {
    private final String filePath;

    public ChosenImage(String filePath) {
        this.filePath = filePath;
    }

    public String getFileThumbnail() {
        return filePath;
    }
}
