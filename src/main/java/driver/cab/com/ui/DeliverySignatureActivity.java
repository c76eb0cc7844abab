/*
 * Hosts the delivery signature fragment and takes photos for it through an image chooser set up
 * for camera capture. The fragment calls takePicture with a button code. The activity stores that
 * code and the capture path, and keeps both in saved state so a capture can finish after
 * recreation. The camera result goes through onActivityResult to the chooser, which calls back
 * onImageChosen. That callback then hands the thumbnail path and button code to the fragment. The
 * screen is kept on while it is shown.
 */
package driver.cab.com.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

import driver.cab.com.R;
import driver.cab.com.ui.fragments.DeliverySignatureFragment;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class DeliverySignatureActivity extends BaseActivity implements ImageChooserListener {

    /**
     * Thumbnail path of the last chosen image; starts empty until a capture succeeds.
     */
    public String imagePath = "";
    private ImageChooserManager imageChooserManager;
    /**
     * Code from the caller telling which button asked for the photo; it is passed back with the
     * image so the fragment knows where to show it.
     */
    private int detectButtonPressed;
    /**
     * Path returned by the chooser when a capture starts; it is saved so the chooser can be
     * reinitialised if the activity is recreated mid-capture.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setActionBarTitle(FontUtils.getStyledTitle(this, R.string.delivery_detail, Fonts.helviteca.getName()));
        // Configured for camera capture, and this activity receives the chooser callbacks.
        imageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE);
        imageChooserManager.setImageChooserListener(this);
        // Restores the button code and capture path. Reinitialising the chooser with the path lets
        // a camera result that arrives after recreation still be handled.
        if (savedInstanceState != null) {
            detectButtonPressed = savedInstanceState.getInt("detect_button_pressed");
            filePath = savedInstanceState.getString("media_path");
            if (filePath != null) {
                imageChooserManager.reinitialize(filePath);
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(DeliverySignatureFragment.TAG);

        if (fragment == null) {
            fragment = DeliverySignatureFragment.instantiate(this, DeliverySignatureFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, DeliverySignatureFragment.TAG).commit();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putInt("detect_button_pressed", detectButtonPressed);
        outState.putString("media_path", filePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and request codes other than the chooser's pick and capture codes are
        // dropped.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) {
                imageChooserManager.submit(requestCode, data);

            }
        }
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // Moves the work onto the UI thread so the fragment's image view can be updated whatever
        // thread delivered the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (image != null) {
                    imagePath = image.getFileThumbnail();
                    // The fragment is found by the same tag used when it was added in onCreate.
                    DeliverySignatureFragment deliverySignatureFragment = ((DeliverySignatureFragment) getSupportFragmentManager().findFragmentByTag(DeliverySignatureFragment.TAG));
                    deliverySignatureFragment.setImageToImageView(imagePath, detectButtonPressed);

                }

            }
        });
    }

    /**
     * Only single-image results are used; multiple-image results are ignored.
     */
    @Override
    public void onImagesChosen(ChosenImages images) {

    }

    /**
     * Stores the button code before launching the camera so onImageChosen can pass it back. A
     * failure to launch is reported with a toast instead of being thrown.
     */
    public void takePicture(int detectButtonPressed) {
        this.detectButtonPressed = detectButtonPressed;
        try {
            filePath = imageChooserManager.choose();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onError(String error) {
        // Any chooser error shows only a generic short toast; the error text is not displayed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DeliverySignatureActivity.this, " Error ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // After running back handling, the item still goes to super, and super's answer is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
