/*
 * Collects a driver's handwritten signature on a SignaturePad, saves it as a PNG in the app's
 * private files directory and uploads it as multipart data to the driver-signature endpoint.
 * Clicks arrive through onViewClicked. Update is refused with an info dialog while the pad is
 * empty; otherwise a confirm dialog runs persistImage and then requestUpdate, which share the
 * saved file through the imageFile field. A successful upload stores the returned image reference
 * in the cached profile and closes the screen, while the pad's own callbacks show or hide the hint
 * text.
 */
package driver.cab.com.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.gcacace.signaturepad.views.SignaturePad;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.ImageUpdateResponce;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverSignatureActivity extends AutoConnectActivity implements SignaturePad.OnSignedListener {

    @BindView(R.id.signature)
    SignaturePad signature;
    @BindView(R.id.clear)
    LinearLayout clear;
    @BindView(R.id.sign_hint)
    FontTextView signHint;
    @BindView(R.id.update_btn)
    FontTextView updateBtn;
    @BindView(R.id.cancel_btn)
    FontTextView cancelBtn;
    @BindView(R.id.clear_text)
    FontTextView clear_text;
    @BindView(R.id.main)
    RelativeLayout main;
    /**
     * Path of the most recently written signature PNG, set by persistImage and read by the confirm
     * dialog's OK handler; null until the first save.
     */
    File imageFile;

    /**
     * Intent extra keys that showEditProfileDialog attaches when it starts ProfileActivity.
     */
    private static final String NAME_KEY = "displayname";
    private static final String COMPANY_NAME_KEY = "cname";
    private static final String CAB_NAME_KEY = "cbname";
    private static final String MOBILE_KEY = "mobileno";
    private static final String PROFILE_KEY = "profile";
    private static final String C_KEY = "c";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_signature_zeplin);
        ButterKnife.bind(this);

        // All four labels take the shared body font size in scaled pixels, the same size
        // EarningMainActivity gives its tabs.
        clear_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        signHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        updateBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        // The listener is registered here; from then on onStartSigning and onClear keep the hint
        // in step with the pad, and the check below only sets its first state.
        signature.setOnSignedListener(this);
        if (signature.isEmpty()) {
            signHint.setVisibility(View.VISIBLE);
        } else {
            signHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action bar's up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.cancel_btn, R.id.clear, R.id.update_btn})
    public void onViewClicked(View view) {
        // The ids come from the bound click listeners, which are registered only for cancel, clear
        // and update.
        switch (view.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.clear:
                // Clearing the pad fires its onClear callback, which makes the hint visible again.
                signature.clear();
                break;
            case R.id.update_btn:
                // An empty pad is never saved or uploaded; the user gets an info dialog instead.
                if (signature.isEmpty()) {
                    showAlertDialog(getString(R.string.please_insert_signatures_first));
                } else {
                    showDialog(getString(R.string.almst_dne), getString(R.string.snd_sign_srvrs), true);
                }
                break;
        }
    }

    /**
     * Builds a non-cancelable confirmation dialog from end_trip_dialog_layout with the given title
     * and message. Cancel only dismisses it. OK dismisses it, writes the current signature to
     * driverSignature.png and, once a file path is set, starts the upload.
     */
    private void showDialog(String title, String Text, final boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DriverSignatureActivity.this);
        LayoutInflater inflater1 = getLayoutInflater();
        View dialogLayout = inflater1.inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogLayout);
        TextView text = dialogLayout.findViewById(R.id.message);
        TextView heading = dialogLayout.findViewById(R.id.title);
        heading.setText(title);
        text.setText(Text);
        Button ok_button = dialogLayout.findViewById(R.id.ok_btn);
        ok_button.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        Button cancel_btn = dialogLayout.findViewById(R.id.cancel_btn);

        final AlertDialog alertDialog = builder.create();
        // Back presses and outside taps cannot close it, so the user must choose cancel or OK.
        alertDialog.setCancelable(false);


        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // getTransparentSignatureBitmap leaves the pad background transparent rather than
                // filled, and persistImage turns the base name into driverSignature.png.
                persistImage(signature.getTransparentSignatureBitmap(), "driverSignature");
                if (imageFile != null) {
                    requestUpdate(imageFile);
                }
            }
        });
        // A transparent window background means only the inflated layout is drawn, not the default
        // dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Writes the bitmap to filesDir/name.png, replacing any earlier file of that name. imageFile
     * is assigned before the write, and write errors are logged, not rethrown.
     */
    private void persistImage(Bitmap bitmap, String name) {
        File filesDir = MyApplication.getApplication().getFilesDir();
        imageFile = new File(filesDir, name + ".png");

        // Marks the bitmap as carrying alpha so its transparent pixels survive into the PNG.
        bitmap.setHasAlpha(true);

        OutputStream os;
        try {
            os = new FileOutputStream(imageFile);
            // PNG is lossless, so the encoder ignores the quality value 80.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }

    }

    /**
     * Opens a dialog via Utils.showDialogs2, then posts the file asynchronously with a "JWT
     * "-prefixed token and the cached user's id. Every callback path ends in Utils.dissmissdialog,
     * so that dialog closes on success, on a server error and on a network failure alike.
     */
    public void requestUpdate(File file) {
        Utils.showDialogs2(this);
        MyApplication applicationController = MyApplication
                .getApplication();
        RequestAPIs updateRequest = applicationController.getRetrofit()
                .create(RequestAPIs.class);
        updateRequest.requestUpdateDriverSignature("JWT " + UserData.getToken(this), UserData.getUser(this).getId(), makeParams(file))
                .enqueue(new Callback<ImageUpdateResponce>() {
                    @Override
                    public void onResponse(Call<ImageUpdateResponce> call,
                                           Response<ImageUpdateResponce> response) {
                        // Retrofit leaves the body null for a non-2xx response, and then the HTTP
                        // status message is shown instead.
                        if (response.body() != null) {
                            final ImageUpdateResponce respond = response.body();

                            // The cached profile is rewritten only on success, and only the new
                            // signature image reference is copied from the returned driver.
                            if (respond.isSuccess()) {
                                User user = UserData.getProfileInfo(MyApplication.getApplication());
                                user.setDriverSignatureImage(respond.getDriver().getDriverSignatureImage());
                                UserData.persistProfileUpdate(DriverSignatureActivity.this, user);
                                Utils.showNotifier(DriverSignatureActivity.this, getString(R.string.sign_upd_succ), "SUCCESS");
                                // Closes the screen 2000 ms after the success notice; the error
                                // branches leave it open so the user can try again.
                                new Handler().postDelayed(() -> finish(), 2000);

                            } else {
                                Utils.showNotifier(DriverSignatureActivity.this, respond.getMessage(), "ERROR");
                            }
                        } else {
                            Utils.showNotifier(DriverSignatureActivity.this, response.message(), "ERROR");

                        }

                        Utils.dissmissdialog();
                    }

                    @Override
                    public void onFailure(Call<ImageUpdateResponce> call,
                                          Throwable t) {
                        // Network and conversion failures end here, and the user sees a generic
                        // connectivity message rather than the throwable's text.
                        t.printStackTrace();
                        Utils.showNotifier(DriverSignatureActivity.this, getString(R.string.error_internet), "ERROR");

                        Utils.dissmissdialog();
                    }
                });
    }

    /**
     * Builds a one-entry multipart map. The key embeds a closing quote and a filename attribute,
     * so once it is placed inside the quoted part name of the Content-Disposition header, the part
     * also carries the name FilenameUtils takes from the file's path.
     */
    private Map<String, RequestBody> makeParams(File file) {
        Map<String, RequestBody> map = new HashMap<>();
        // multipart part name with the file name appended to it
        String mapKey = "driverSignatureImage\"; filename=\"" + FilenameUtils.getName(file.getAbsolutePath());
        map.put(mapKey, MediaTypeUtils.makeMultiFormRequest(file));
        return map;
    }

    @Override
    public void onStartSigning() {
        // The hint disappears as soon as the first stroke begins.
        signHint.setVisibility(View.GONE);
    }

    @Override
    public void onSigned() {

    }

    @Override
    public void onClear() {
        // Runs when the pad becomes empty, for example after the clear button, so the hint shows
        // again.
        signHint.setVisibility(View.VISIBLE);
    }


    /**
     * Non-cancelable single-button dialog with the info_req title and the given message; OK only
     * dismisses it.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DriverSignatureActivity.this);
        LayoutInflater inflater1 = getLayoutInflater();
        View dialogLayout = inflater1.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogLayout);

        TextView heading = (TextView) dialogLayout.findViewById(R.id.title);
        heading.setText(getString(R.string.info_req));
        TextView text = (TextView) dialogLayout.findViewById(R.id.message);
        text.setText(message);

        Button ok_button = (Button) dialogLayout.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);


        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Starts ProfileActivity with name, company name, car number, contact number and profile image
     * URL read from a User as extras; the contact number goes under both MOBILE_KEY and C_KEY.
     */
    public void showEditProfileDialog() {
        User user = new User();
        Intent editProfileIntent = new Intent(DriverSignatureActivity.this, ProfileActivity.class);
        editProfileIntent.putExtra(NAME_KEY, user.getDisplayName());
        editProfileIntent.putExtra(COMPANY_NAME_KEY, user.getCompanyName());
        editProfileIntent.putExtra(CAB_NAME_KEY, user.getDriverCarNumber());
        editProfileIntent.putExtra(MOBILE_KEY, user.getContactNumber());
        editProfileIntent.putExtra(PROFILE_KEY, user.getProfileImageURL());
        editProfileIntent.putExtra(C_KEY, user.getContactNumber());


        startActivity(editProfileIntent);

    }
}
