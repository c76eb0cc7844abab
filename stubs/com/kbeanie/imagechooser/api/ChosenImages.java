// Stand-in for image-chooser-library (com.kbeanie.imagechooser.api.ChosenImages): several chosen images; the
// stand-in chooses one at a time, so it never makes this.
package com.kbeanie.imagechooser.api;

public class ChosenImages {
}
