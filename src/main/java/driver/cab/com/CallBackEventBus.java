/*
 * Wraps one ModelSignUpPicture so it can be passed around as a single event object; the picture is
 * fixed at construction.
 */
package driver.cab.com;

import driver.cab.com.ui.fragments.dummy.ModelSignUpPicture;

/**
 * Event carrying a new picture row for the driver's document list.
 */
public class CallBackEventBus {

    private ModelSignUpPicture picture;

    public CallBackEventBus(ModelSignUpPicture picture) {
        this.picture = picture;
    }

    public ModelSignUpPicture getPicture() {
        return picture;
    }
}
