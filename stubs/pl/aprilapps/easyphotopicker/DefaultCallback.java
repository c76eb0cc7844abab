// Stand-in for EasyImage 1.x (pl.aprilapps.easyphotopicker.DefaultCallback): the callbacks of handleActivityResult,
// with no-op error and cancel handlers.
package pl.aprilapps.easyphotopicker;

import java.io.File;

public abstract class DefaultCallback implements EasyImage.Callbacks {
    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }

    @Override
    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);
}
