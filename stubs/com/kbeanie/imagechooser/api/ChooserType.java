// Stand-in for image-chooser-library (com.kbeanie.imagechooser.api.ChooserType): what the chooser asks for; the value
// is also the request code of its activity result.
package com.kbeanie.imagechooser.api;

public interface ChooserType {
    int REQUEST_PICK_PICTURE = 291;
    int REQUEST_CAPTURE_PICTURE = 294;
}
