package driver.cab.com;

import driver.cab.com.ui.fragments.dummy.ModelSignUpPicture;

/**
 * Posted on EventBus with one more document picture (from OtherDocumentDialogFragment); the
 * add-driver screen appends it to its list.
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
