/*
 * Runs the signup step that collects a driver's first and last name, email, password, mobile
 * number and a map-picked address, prefilled from the signup map that MainActivity holds. A tap on
 * sign-up runs the field checks in onClick in a fixed order. If all pass, requestEmailExist asks
 * the server about the email; on success it hands every value to MainActivity and moves to the
 * next step. A tap on the address goes through requestLocationPermission and then
 * startLocationActivity, which opens MapActivity through activityResultLauncher.
 * onMyActivityResult stores the returned TargetLocation in targetLocation and shows its address.
 * SELECTED_REQUEST_CODE is shared between the permission paths and the launcher callback.
 */
package driver.cab.com.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import driver.cab.com.MainActivity;
import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.R;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.request.EmailVerify;
import driver.cab.com.communication.response.EmailVerifyResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupBasicInfoFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    /**
     * Log tag used by the permission and rationale callbacks.
     */
    final public static String TAG = SignupBasicInfoFragment.class.getName();

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.fname)
    EditText fNameET;
    @BindView(R.id.lname)
    EditText lNameET;
    @BindView(R.id.mail)
    EditText mailET;
    @BindView(R.id.password)
    EditText passwordET;
    @BindView(R.id.show)
    ImageView showPassView;
    @BindView(R.id.mobile)
    EditText mobileET;
    @BindView(R.id.address)
    TextView addressTV;
    @BindView(R.id.sign_up)
    Button signupBtn;
    @BindView(R.id.bottom_layout)
    LinearLayout loginBtn;

    Unbinder unbinder;
    private View.OnClickListener click;
    /**
     * Signup values read from MainActivity under the keys "fn", "ln", "mail", "phone", "pass",
     * "address", "latitude" and "longitude"; fillPreviousData reads them.
     */
    private HashMap<String, String> data;
    private HashMap<String, File> datatwo;
    /**
     * Comes from the saved latitude, longitude and address, or from MapActivity. Sign-up needs it
     * non-null, with an address and nonzero coordinates. It is also passed into MapActivity when
     * the map opens.
     */
    private TargetLocation targetLocation;
    private final int RC_LOCATION_PERM = 124;
    /**
     * True while the password is shown in plain text; each tap on the show icon flips it.
     */
    private boolean isShow = false;
    /**
     * The launcher callback always reports this field's current value. Only
     * MapActivity.REQUEST_MAP_CODE makes onMyActivityResult accept a result, so any other value set
     * by the permission paths makes results ignored until startLocationActivity sets it back.
     */
    private int SELECTED_REQUEST_CODE = MapActivity.REQUEST_MAP_CODE;
    /**
     * Built in onViewCreated, shown while the email check runs, and dismissed in both the response
     * and the failure callbacks.
     */
    private Progress dialog;
    ActivityResultLauncher<Intent> activityResultLauncher;

    public SignupBasicInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the fragment is started.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onMyActivityResult(SELECTED_REQUEST_CODE, result);
                });
        // Both casts need the host to be MainActivity; any other host throws ClassCastException
        // here.
        data = ((MainActivity)getActivity()).getSignupBasicData();
        datatwo = ((MainActivity)getActivity()).getSignupTwoData();
        try {
            click = (MainActivity)getActivity();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_signup_basic_info, container, false);
        // Fills the @BindView fields and wires the @OnClick handler; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialog = new Progress();
        dialog.make(getContext());
        dialog.setMessage(getString(R.string.please_wait));

        // Runs after binding so the fields exist, and restores what was entered when this step is
        // shown again.
        fillPreviousData();
    }

    @OnClick({R.id.back_btn, R.id.bottom_layout, R.id.sign_up, R.id.address, R.id.show})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                getActivity().onBackPressed();
                break;

            case R.id.bottom_layout:
                ((MainActivity)getActivity()).LoadSignInFragment();
                break;
            case R.id.show:
                // When the password is shown, this switches back to masked text input.
                // setSelection puts the cursor back at the end after the input type changes.
                if (isShow) {
                    passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordET.setSelection(passwordET.getText().length());
                    showPassView.setSelected(false);
                    isShow = false;
                } else {
                    passwordET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordET.setSelection(passwordET.getText().length());
                    // The selected state of the icon tracks the visible state.
                    showPassView.setSelected(true);
                    isShow = true;
                }
                break;
            case R.id.sign_up:
                // Checks run in this order: first name, last name, email present, email format,
                // password present, password rule, address. The first failure focuses that field
                // where there is one, shows an error and returns, so no request is sent. The
                // mobile number is not checked, so an empty value is passed on.
                if (TextUtils.isEmpty(fNameET.getText().toString())) {
                    fNameET.requestFocus();
                    Utils.showNotifier(getActivity(), "First name is missing", "ERROR");
                    return;
                }
                if (TextUtils.isEmpty(lNameET.getText().toString())) {
                    lNameET.requestFocus();
                    Utils.showNotifier(getActivity(), "Last name is missing", "ERROR");
                    return;
                }
                if (TextUtils.isEmpty(mailET.getText().toString())) {
                    mailET.requestFocus();
                    Utils.showNotifier(getActivity(), "Email address is missing", "ERROR");
                    return;
                }
                if (!(Utils.hasEmail(mailET.getText().toString()))) {
                    mailET.requestFocus();
                    Utils.showNotifier(getActivity(), getString(R.string.invalid_mail_format), "ERROR");
                    return;
                }
                if (TextUtils.isEmpty(passwordET.getText().toString())) {
                    passwordET.requestFocus();
                    Utils.showNotifier(getActivity(), "Password is missing", "ERROR");
                    return;
                }
                if (!Utils.hasValidPassword(passwordET.getText().toString())) {
                    passwordET.requestFocus();
                    Utils.showNotifier(getActivity(), getString(R.string.error_pass_length_two), "ERROR");
                    return;
                }
                // Visible address text is not enough. For example, a saved location with latitude
                // 0.0, or one with a null address, is rejected here.
                if (TextUtils.isEmpty(addressTV.getText().toString()) || targetLocation == null || targetLocation.getAddress() == null || targetLocation.getLatitude() == 0 || targetLocation.getLongitude() == 0) {
                    Utils.showNotifier(getActivity(), "Please enter your valid physical address!", "ERROR");
                    return;
                }
                // Reached only when every check above has passed.
                requestEmailExist();
                break;
            case R.id.address:
                requestLocationPermission();
                break;
        }
    }

    /**
     * Shows the progress dialog and sends the email as an asynchronous request; the reply's
     * success flag decides whether signup goes on.
     */
    private void requestEmailExist() {
        dialog.show();
        getRetrofit().create(EmailVerify.class).onResponse(mailET.getText().toString()).enqueue(new Callback<EmailVerifyResponse>() {
            @Override
            public void onResponse(Call<EmailVerifyResponse> call, Response<EmailVerifyResponse> response) {
                // getView() != null skips the UI work if the view was destroyed before the reply
                // came. A non-2xx reply shows no message and only dismisses the dialog.
                if (response.isSuccessful() && getView() != null) {
                    EmailVerifyResponse emailVerifyResponse = response.body();
                    // On success, all field values and targetLocation go to MainActivity before
                    // the next fragment replaces this one. Otherwise the server's message is
                    // shown.
                    if (emailVerifyResponse.isSuccess()) {
                        ((MainActivity)getActivity()).saveDataSignUpBasic2(fNameET.getText().toString(), lNameET.getText().toString(), mailET.getText().toString(), passwordET.getText().toString(), mobileET.getText().toString(), targetLocation);
                        ((MainActivity)getActivity()).replaceBasicFilesFragment();
                    } else {
                        Utils.showNotifier(getActivity(), emailVerifyResponse.getMessage(), "ERROR");
                    }
                }
                // Runs after every kind of response, so the dialog never stays open after a reply.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<EmailVerifyResponse> call, Throwable t) {
                t.printStackTrace();
                // Network or parse failures show a generic error, but only while the fragment is
                // still attached.
                if (getActivity() != null) Utils.showNotifier(getActivity(), getString(R.string.error_internet), "ERROR");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void fillPreviousData() {
        fNameET.setText(data.get("fn"));
        lNameET.setText(data.get("ln"));
        mailET.setText(data.get("mail"));
        mobileET.setText(data.get("phone"));
        passwordET.setText(data.get("pass"));

        addressTV.setText(data.get("address"));
        // targetLocation is rebuilt only when latitude, longitude and address are all non-empty;
        // for example, "12.5" parses to 12.5. If any of them is empty, targetLocation keeps its
        // previous value and the address check at sign-up can still fail.
        if (data.get("latitude") != null && data.get("latitude").length() > 0 && data.get("longitude") != null && data.get("longitude").length() > 0 && data.get("address") != null && data.get("address").length() > 0) {
            targetLocation = new TargetLocation(Double.parseDouble(data.get("latitude")), Double.parseDouble(data.get("longitude")), data.get("address"));
            addressTV.setText(targetLocation.getAddress());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null and their click listeners are removed.
        unbinder.unbind();
    }


    /**
     * Only RESULT_OK under the map request code changes anything, so a cancelled map leaves the
     * previous location and text in place.
     */
    private void onMyActivityResult(int requestCode, ActivityResult result) {
        int resultCode = result.getResultCode();
        Intent data = result.getData();

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MapActivity.REQUEST_MAP_CODE) {
                // MapActivity returns the chosen location as a parcelable under KEY_ADDRESS.
                targetLocation = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                addressTV.setText(targetLocation.getAddress());
            }
        }
    }

    private void startLocationActivity() {
        // Sends the current targetLocation, which is null before any address is chosen, along with
        // a title and KEY_HAS_DESTINATION set to false.
        Intent mapIntent = new Intent(getContext(), MapActivity.class);
        mapIntent.putExtra(MapActivity.KEY_TITLE, getString(R.string.set_location));
        mapIntent.putExtra(MapActivity.KEY_TARGET_LOCATION, targetLocation);
        mapIntent.putExtra(MapActivity.KEY_HAS_DESTINATION, false);
        // Set just before launch so the callback sees MapActivity.REQUEST_MAP_CODE even after a permission path changed
        // it.
        SELECTED_REQUEST_CODE = MapActivity.REQUEST_MAP_CODE;
        activityResultLauncher.launch(mapIntent);
    }

    /**
     * EasyPermissions calls this again once both permissions are granted under RC_LOCATION_PERM,
     * which opens the map without another tap.
     */
    @AfterPermissionGranted(RC_LOCATION_PERM)
    public void requestLocationPermission() {
        String[] perms = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
        // Both fine and coarse location must be held before the map opens.
        if (EasyPermissions.hasPermissions(requireContext(), perms)) {
            // Already have permission, do the thing
            startLocationActivity();
        } else {
            // Set while the permission request is pending; startLocationActivity sets it back
            // before launching.
            SELECTED_REQUEST_CODE = RC_LOCATION_PERM;
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                    this, "Please grant the location permission",
                    RC_LOCATION_PERM, perms);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logged here; the map opens because EasyPermissions runs requestLocationPermission
        // again.
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // Only a permanent denial opens the app-settings dialog; a plain denial is just logged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            SELECTED_REQUEST_CODE = AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE;
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        // Only logged; the permission request itself continues through EasyPermissions.
        Log.d(TAG, "onRationaleAccepted:" + requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // Only logged; the map is not opened.
        Log.d(TAG, "onRationaleDenied:" + requestCode);
    }
}
