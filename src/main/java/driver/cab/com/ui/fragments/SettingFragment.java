/*
 * Runs the driver app's settings screen. It shows the stored profile, keeps several on/off choices
 * in SharedPrefers and opens related screens. ButterKnife binds most views in onCreateView, and
 * onViewCreated looks up the rest and wires the listeners. onResume runs again each time the
 * screen returns, refreshing font sizes, card visibility, profile data and the overlay switch.
 * Card clicks go through one @OnClick handler that toggles switches, flips stored flags or starts
 * activities. The dev-mode card stores a different server address and then calls logout, which
 * wipes the local session, signs out over the socket and restarts MainActivity in a new task.
 */
package driver.cab.com.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.MainActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.User;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.ChangePasswordActivity;
import driver.cab.com.ui.DevModeActivity;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.GPSService;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import org.json.JSONObject;

public class SettingFragment extends Fragment {
    public static final String TAG = SettingFragment.class.getName();

    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;

    TextView mPayment, mChangePassword;
    @BindView(R.id.switch_biometric)
    SwitchCompat biometricSwitch;
    @BindView(R.id.bio_label)
    TextView biometricTV;
    @BindView(R.id.biometric)
    CardView biometric;

    @BindView(R.id.app_overlay_label)
    TextView appOverlayTV;

    @BindView(R.id.switch_app_overlay)
    SwitchCompat appOverlaySwitch;

    @BindView(R.id.app_overlay)
    CardView appOverlay;

    @BindView(R.id.switch_timeformate)
    SwitchCompat switchTimeformate;

    @BindView(R.id.cell_no_id)
    TextView cell_no_id;
    @BindView(R.id.dev_tv)
    TextView dev_tv;

    @BindView(R.id.privacy_policy_txt)
    FontTextView privacy_policy_txt;

    @BindView(R.id.terms_and_conditions)
    FontTextView terms_and_conditions;

    @BindView(R.id.datetime_formate_lable)
    FontTextView datetimeFormateLable;

    @BindView(R.id.datetime_formate)
    CardView datetimeFormate;

    @BindView(R.id.dev_mood)
    CardView devMood;

    private TextView versionCode;
    private TextView name;
    private TextView mail;
    private CircleImageView picture;
    private int placesEnableCount = 0;
    /**
     * Counts taps on the version label. It goes back to 0 on each view creation, when the passcode
     * dialog is cancelled and when the right passcode is entered.
     */
    private int devModeEnableCount = 0;
    @BindView(R.id.protected_apps)
    FontTextView protected_apps;
    @BindView(R.id.protected_mood)
    CardView protectedMood;
    @BindView(R.id.set_virginia)
    FontTextView set_virginia;
    @BindView(R.id.loc_switch)
    SwitchCompat locSwitch;
    @BindView(R.id.virginia_location)
    CardView virginiaLocation;
    @BindView(R.id.fare_parametars)
    FontTextView fare_parametars;
    @BindView(R.id.term_condition)
    CardView termCondition;
    @BindView(R.id.privacy)
    CardView privacy;
    @BindView(R.id.documents)
    CardView documents;

    @OnClick(R.id.datetime_formate)
    public void onViewClicked() {
    }

    @BindView(R.id.documents_text)
    FontTextView documents_text;

    /**
     * Holds the ButterKnife binding made in onCreateView and released in onDestroyView, so bound
     * fields must not be used outside that span.
     */
    Unbinder unbinder;

    /**
     * Registered as a field initializer because AndroidX only accepts result launchers registered
     * before the fragment is started. The callback re-reads the real overlay permission instead of
     * trusting the result data or its result code.
     */
    ActivityResultLauncher<Intent> overlayResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    boolean granted = Settings.canDrawOverlays(requireContext());
                    // A granted permission is saved here, since setChecked does not fire the
                    // switch listener when the switch is already checked.
                    if (granted) {
                        SharedPrefers.saveBoolean(getActivity(), "show_app_overlay", true);
                    }
                    // When the switch was unchecked, setChecked(true) fires the listener, which
                    // calls initAppBubble; the permission is now held, so it saves true again.
                    // When permission is denied, setChecked(false) fires the listener, which saves
                    // false.
                    appOverlaySwitch.setChecked(granted);
                }
            });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View itemView = inflater.inflate(R.layout.fragment_setting, container, false);
        unbinder = ButterKnife.bind(this, itemView);
        return itemView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPayment = view.findViewById(R.id.payment_id);
        mChangePassword = view.findViewById(R.id.change_password_id);
        name = view.findViewById(R.id.name);
        mail = view.findViewById(R.id.email_id);
        versionCode = view.findViewById(R.id.versionCode);
        picture = view.findViewById(R.id.picture);

        // Sizes are in sp from Utils.getBodyFontSize, and onResume repeats them so a size changed
        // elsewhere shows on return.
        datetimeFormateLable.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        mChangePassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        documents_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        privacy_policy_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        terms_and_conditions.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        fare_parametars.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        protected_apps.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        set_virginia.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dev_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        biometricTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        appOverlayTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        // Both cards are hidden, yet their switches are still set from stored values below and in
        // onResume.
        datetimeFormate.setVisibility(View.GONE);
        appOverlay.setVisibility(View.GONE);
        devModeEnableCount = 0;
        // Tapping the version label six times opens the dev mode passcode dialog
        versionCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devModeEnableCount++;
                // Only the sixth tap opens the dialog. The dialog cannot be cancelled by touch,
                // and its Cancel button resets the count so six more taps are needed.
                if (devModeEnableCount == 6) {
                    showDevModeDialog();
                }
            }
        });

        // The default of true means a key that was never saved shows the switch checked.
        if (SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.DATE_FORMATE_TYPE, true)) {
            switchTimeformate.setChecked(true);
        } else {
            switchTimeformate.setChecked(false);
        }
        // The label gets the same string whatever the switch state.
        datetimeFormateLable.setText(getString(R.string.hr_formate));

        mPayment.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PaymentActivity.class);
            startActivity(intent);
        });
        // setVersionName appends to the label's current text, so a second call on the same view
        // would add the version twice.
        setVersionName();


        // Every change is saved, including ones made by toggle() when the biometric card is
        // tapped.
        biometricSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPrefers.saveBoolean(getActivity(), "is_enable_biometric", isChecked);
            if (isChecked) {
                biometricTV.setText("Disable Biometric");
            } else {
                biometricTV.setText("Enable Biometric");
            }
            // Turning biometrics off also clears the alternate-login flag and the saved email and
            // password, so they cannot be reused later.
            if (!isChecked) {
                SharedPrefers.saveBoolean(getContext(), "is_alternate_login", false);
                SharedPrefers.saveString(getContext(), "login_email_id", "");
                SharedPrefers.saveString(getContext(), "login_password", "");
            }
        });


        // Only the off state is saved here. The on state goes through initAppBubble, which saves
        // true at once when permission is held and otherwise leaves saving to
        // overlayResultLauncher.
        appOverlaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                initAppBubble();
            } else {
                SharedPrefers.saveBoolean(getActivity(), "show_app_overlay", isChecked);
            }
        });
    }

    /**
     * Opens the system overlay-permission page for this app's package only when permission is
     * missing. The result comes back in overlayResultLauncher's callback.
     */
    private void initAppBubble() {
        if (!Settings.canDrawOverlays(requireContext())) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + requireContext().getPackageName()));
            overlayResultLauncher.launch(intent);
        } else {
            SharedPrefers.saveBoolean(getActivity(), "show_app_overlay", true);
        }
    }

    private void showDevModeDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated with no parent because the dialog provides its own window.
        View dialogView = inflater.inflate(R.layout.dialog_passcode, null);
        dialogBuilder.setView(dialogView);

        EditText passcode = dialogView.findViewById(R.id.code);
        TextView title = dialogView.findViewById(R.id.title);
        title.setText("Dev Mode");
        Button saveButton = dialogView.findViewById(R.id.ok_btn);
        Button cancelButton = dialogView.findViewById(R.id.cancel_btn);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        cancelButton.setOnClickListener((v -> {
            alertDialog.dismiss();
            devModeEnableCount = 0;
        }));
        saveButton.setOnClickListener((v -> {
            // Empty input shows an error and keeps the dialog open.
            if (passcode.getText().toString().isEmpty()) {
                passcode.setError("Enter passcode!");
            } else {
                // The input must match a fixed passcode. A match resets the counter, closes the
                // dialog and opens DevModeActivity. Wrong input shows an error and leaves the
                // counter at 6, so only Cancel resets it.
                if (passcode.getText().toString().equals("1122")) {
                    devModeEnableCount = 0;
                    alertDialog.dismiss();
                    startActivity(new Intent(getContext(), DevModeActivity.class));
                } else {
                    passcode.setError("Wrong passcode!");
                }
            }
        }));


        // The window background is made transparent so only the dialog layout's own drawing shows.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * If the package lookup throws NameNotFoundException, the trace is printed and the label keeps
     * its old text.
     */
    private void setVersionName() {
        try {
            String versionName = versionCode.getText() + " " + Utils.getVersionCodeName(getContext());
            versionCode.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        datetimeFormateLable.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        mChangePassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        documents_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        privacy_policy_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        terms_and_conditions.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        fare_parametars.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        protected_apps.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        set_virginia.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dev_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        biometricTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        appOverlayTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        // The Virginia location, dev-mode and biometric cards are hidden on every resume, so their
        // click cases only run if something else makes them visible.
        virginiaLocation.setVisibility(View.GONE);
        devMood.setVisibility(View.GONE);
        updateProfile();
        showViewProtected();
        biometric.setVisibility(View.GONE);

        // The default is the current overlay permission, so with no saved value the switch follows
        // the permission. setChecked fires the listener only when the state changes. Example:
        // after the view is recreated the switch starts unchecked, and a saved true then calls
        // initAppBubble, which opens the permission page if the permission was revoked.
        boolean isShowOverlay =
                SharedPrefers.getBoolean(MyApplication.getApplication(), "show_app_overlay", Settings.canDrawOverlays(requireContext()));
        appOverlaySwitch.setChecked(isShowOverlay);
    }

    /**
     * Only ever sets the card visible; nothing here hides it again.
     */
    private void showViewProtected() {
        if (Utils.isRequireProtected(getActivity())) {
            protectedMood.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the stored profile. Picasso loads the picture asynchronously, so the image may appear
     * after the text fields.
     */
    private void updateProfile() {
        User user = UserData.getProfileInfo(getContext());
        Picasso.get().load(user.getProfileImageURL()).into(picture);
        name.setText(user.getDisplayName());
        mail.setText(user.getEmail());
        cell_no_id.setText(user.getContactNumber());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views; the launcher callback and listeners must not touch
        // them after this.
        unbinder.unbind();
    }

    @OnClick({R.id.dev_mood, R.id.datetime_formate, R.id.password,
            R.id.documents, R.id.privacy, R.id.term_condition, R.id.virginia_location, R.id.protected_mood, R.id.biometric, R.id.app_overlay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.app_overlay:
                // toggle() fires the switch's change listener, so tapping the card and tapping the
                // switch share one saving path.
                appOverlaySwitch.toggle();
                break;
            case R.id.biometric:
                biometricSwitch.toggle();
                break;
            case R.id.virginia_location:
                // Reads the flag (default false), stores the opposite and mirrors it on locSwitch.
                // Example: stored false, so it writes true and checks the switch.
                if (SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.VIRGINIA_LOCATION, false)) {
                    SharedPrefers.saveBoolean(getActivity(), Application_Constants.VIRGINIA_LOCATION, false);
                    locSwitch.setChecked(false);
                } else {
                    SharedPrefers.saveBoolean(getActivity(), Application_Constants.VIRGINIA_LOCATION, true);
                    locSwitch.setChecked(true);
                }
                break;

            case R.id.password:
                startActivity(new Intent(getContext(), ChangePasswordActivity.class));
                break;

            case R.id.datetime_formate:
                // Same inversion, but with default true; DateUtils.setTimeFormate then applies the
                // newly stored choice.
                if (SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.DATE_FORMATE_TYPE, true)) {
                    SharedPrefers.saveBoolean(getActivity(), Application_Constants.DATE_FORMATE_TYPE, false);
                    switchTimeformate.setChecked(false);
                } else {
                    SharedPrefers.saveBoolean(getActivity(), Application_Constants.DATE_FORMATE_TYPE, true);
                    switchTimeformate.setChecked(true);
                }
                DateUtils.setTimeFormate();
                break;

            case R.id.protected_mood:
                Utils.openProtectedScreen(getActivity());
                break;

            case R.id.documents:
                startActivity(new Intent(getContext(), DocumentsActivity.class));
                break;

            case R.id.privacy:
                ActivityUtils.startWebViewActivity(getActivity(), APIUtils.PRIVACY_URL, "Privacy Policy");
                break;
            case R.id.term_condition:
                ActivityUtils.startWebViewActivity(getActivity(), APIUtils.TERMS_URL, "Terms and Conditions");
                break;
            case R.id.dev_mood:
                // Switch between the dev and live servers, then sign out
                if (APIUtils.SERVER_IP.equals(APIUtils.DEV_IP)) {
                    SharedPrefers.saveBoolean(getActivity(), "is_dev", false);
                    SharedPrefers.saveString(getActivity(), Application_Constants.IP_SERVER, APIUtils.LIVE_IP);
                } else {
                    SharedPrefers.saveBoolean(getActivity(), "is_dev", true);
                    SharedPrefers.saveString(getActivity(), Application_Constants.IP_SERVER, APIUtils.DEV_IP);
                }
                logout();
                break;
        }

    }

    /**
     * The session is wiped in this order: an empty User replaces the saved user and profile,
     * tokens are set to null, and sync dates are zeroed. Assigned trips are emptied, jobs and the
     * hands-on flag are cleared, and the database is deleted. The Firebase token is deleted and
     * signOutv2 is emitted before the socket is reset.
     */
    private void logout() {
        User user = new User();
        UserData.persistUser(getActivity(), user);
        UserData.persistToken(getActivity(), null);
        UserData.persistOneTimePaymentToken(getActivity(), null);
        UserData.persistProfileInfo(getActivity(), user);
        SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, 0);
        SharedPrefers.saveLong(getActivity(), Application_Constants.LAST_SYNC_DATE, 0);
        SharedPrefers.saveString(getActivity(), Application_Constants.ASSIGNED_TRIPS, "");
        UserData.clearJob(getActivity());
        UserData.clearHandsOnAssistFlag(MyApplication.getApplication());
        SQLiteDatabaseHandler.getHandler(MyApplication.getApplication());
        SQLiteDatabaseHandler.deleteDataBase(MyApplication.getApplication());
        FirebaseMessaging.getInstance().deleteToken();
        WebIO.getInstance().emit("signOutv2", new JSONObject());
        try {
            // GPSService is stopped only when both location permissions are granted. Any exception
            // is printed so logout carries on.
            if (ActivityCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                GPSService.stop(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reset comes after the signOutv2 emit so the event is sent on the existing
        // connection.
        WebIO.getInstance().reset();

        resetAlertFlags();


        // CLEAR_TASK with NEW_TASK removes the current activities, so Back cannot return to this
        // screen. The "shutdown" tag extra is passed to MainActivity.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("tag", "shutdown");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * Clears the four alert flags so they do not carry over into the next session.
     */
    private void resetAlertFlags() {
        SharedPrefers.saveBoolean(getActivity(), Application_Constants.HAS_DISPATCH_MSG, false);
        SharedPrefers.saveBoolean(getActivity(), Application_Constants.HAS_DISPUTE_MSG, false);
        SharedPrefers.saveBoolean(getActivity(), Application_Constants.HAS_OFFERED, false);
        SharedPrefers.saveBoolean(getActivity(), Application_Constants.HAS_UPCOMING, false);
    }
}
