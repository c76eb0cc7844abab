package driver.cab.com;

import driver.cab.com.ui.fragments.dummy.ModelSignUpPicture;

/**
 * Event carrying a new picture row for the driver's document list.
 */
public class CallBackEventBus {

    private ModelSignUpPicture list;

    public CallBackEventBus(ModelSignUpPicture list) {
        this.list = list;
    }

    public ModelSignUpPicture getList() {
        return list;
    }
}
