/*
 * The screen reads the job id, reason and assign flag from its intent, then registers one listener
 * on the socket event that matches the flag. The camera preview fills the picture and enables the
 * done button, so a send can only start after a picture exists. sendCancel builds the payload for
 * that same event and emits it. The listener handles the reply on the main thread, and onDestroy
 * removes it under the same event name.
 */
package driver.cab.com.DispatcherModule.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.Utils;

import org.json.JSONObject;

/**
 * Cancels a trip with a picture as proof (a no-show). The driver takes the picture, then the
 * cancellation goes out with it: for the driver's own trip ("data1" = job id) over
 * "dispatchInformationv2", for a dispatcher's assignment ("key_is_assign") over "updateAssignedJob".
 * The picture travels as associateImage, as the other trip pictures do. On success the screen
 * closes with RESULT_OK.
 */
public class TakePictureForCancel extends BaseActivity {
    /**
     * A boolean intent extra; when it is absent it defaults to false, which means the driver's own
     * trip.
     */
    public static final String KEY_IS_ASSIGN = "key_is_assign";

    /**
     * Created with the activity on the main thread; the socket listener posts its UI work here,
     * whatever thread calls it.
     */
    private Handler handler = new Handler();
    private Progress mProgress;
    private ImageView preview;
    private Button done;
    /**
     * Stays null until the camera returns a bitmap; done is disabled until then, so the button
     * never sends a null picture.
     */
    private Bitmap picture;
    private String jobId;
    private String reason;
    private boolean isAssign;

    /**
     * Registered as a field initializer, before the activity starts, as the Activity Result API
     * requires. A null bitmap, as when the camera is backed out of, leaves the earlier picture and
     * button state unchanged.
     */
    private final ActivityResultLauncher<Void> takePicture = registerForActivityResult(
            new ActivityResultContracts.TakePicturePreview(), bitmap -> {
                if (bitmap != null) {
                    picture = bitmap;
                    preview.setImageBitmap(bitmap);
                    done.setEnabled(true);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_picture_for_cancel);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.cad_with_pic), Fonts.helviteca.getName()));
        // Depending on isAssign this is either a job id or an assign id; the same value goes into
        // "jobId" or "assignId".
        jobId = getIntent().getStringExtra(CommonKeys.KEY_DATA);
        reason = getIntent().getStringExtra(CommonKeys.KEY_REASON);
        // The flag does not change after this point, so onCreate, sendCancel and onDestroy always
        // pick the same event name.
        isAssign = getIntent().getBooleanExtra(KEY_IS_ASSIGN, false);

        mProgress = new Progress();
        mProgress.make(this);
        preview = findViewById(R.id.image);
        done = findViewById(R.id.done);
        // Disabled until the first picture arrives from the camera callback.
        done.setEnabled(false);
        findViewById(R.id.take_picture).setOnClickListener(v -> takePicture.launch(null));
        done.setOnClickListener(v -> sendCancel());
        // The listener is registered before any emit, so the reply to sendCancel has a handler
        // waiting.
        WebIO.getInstance().addEvent(isAssign ? "updateAssignedJob" : "dispatchInformationv2", cancelListener);
    }

    @Override
    protected void onDestroy() {
        // Uses the same event expression as onCreate, so the listener removed is the one that was
        // added.
        WebIO.getInstance().remove(isAssign ? "updateAssignedJob" : "dispatchInformationv2", cancelListener);
        if (mProgress != null)
            mProgress.dismiss();
        super.onDestroy();
    }

    private void sendCancel() {
        // The progress dialog is closed on each path out: an emit failure, an exception, or the
        // listener's reply.
        mProgress.show();
        try {
            JSONObject json = new JSONObject();
            // The two paths send different payloads. An assignment sets both jobStatus and status
            // and uses changeReason; a driver trip uses jobCancelReason and marks the driver as
            // the canceller.
            if (isAssign) {
                json.put("assignId", jobId);
                json.put("jobStatus", "cancelled");
                json.put("status", "cancelled");
                json.put("changeReason", reason);
            } else {
                json.put("jobId", jobId);
                json.put("jobStatus", "cancelled");
                json.put("jobCancelReason", reason);
                json.put("jobCancelBy", "driver");
            }
            // The picture goes out as Base64 text with the image type "cancel", added to either
            // payload the same way.
            json.put("associateImage", Utils.convertBitmapToBase64(picture));
            json.put("associateImageType", "cancel");
            // A false return means nothing was sent, so no reply will come; the dialog is closed
            // here and a generic error shows.
            if (!WebIO.getInstance().emit(isAssign ? "updateAssignedJob" : "dispatchInformationv2", json)) {
                mProgress.dismiss();
                Utils.showError(done, getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            mProgress.dismiss();
        }
    }

    private FixBugListener cancelListener = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("cancel with picture: " + data);
            // Switches to the main thread before touching the dialog, the views or the activity
            // result.
            handler.post(() -> {
                if (mProgress != null)
                    mProgress.dismiss();
                CommonResponse response = new Gson().fromJson(data, CommonResponse.class);
                // Success sets RESULT_OK before finishing, so the opener can tell the trip was
                // cancelled. A failure shows the server message and keeps the picture for a retry.
                if (response.isSuccess()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Utils.showError(done, response.getMessage());
                }
            });
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow acts as Back; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
