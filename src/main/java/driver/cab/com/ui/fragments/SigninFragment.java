/*
 * Runs the driver sign-in screen. It checks the email and password, posts them to the sign-in
 * endpoint with the role driver, and stores the returned user, token and profile. checkProfile()
 * then either finishes into the main screen or shows which of signature, profile photo and address
 * are still missing. When the fragment is created it also fetches a JSON app config from Firebase
 * Remote Config, saves per-package contact numbers and a location interval, and, if the advertised
 * server differs from the current one, shows a dialog whose OK button wipes the session and
 * restarts the app. Optional biometric login keeps the last email and password in shared
 * preferences; the alternate switch, onResume() and the settings round trip through
 * activityResultLauncher keep those keys and the isShowAlert flag in step. Hidden taps on the
 * group icon open a dialog that enables a company-address fake location for the next login, or a
 * passcode-guarded developer screen.
 */
package driver.cab.com.ui.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricPrompt;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import driver.cab.com.MainActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.auto_complete.EmailModel;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestSignIn;
import driver.cab.com.communication.request.RequestForgotPassword;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.SigninResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.DevModeActivity;
import driver.cab.com.ui.ProfileActivity;
import driver.cab.com.ui.UploadProfilePictureActivity;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.UUID;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosted by MainActivity, which onCreate() and onViewClicked() cast the activity to. Most button
 * clicks go through the single onClick(View) switch below; the biometric button, the password
 * editor action, the switch and the test button each get their own listener.
 */
public class SigninFragment extends BaseFragment implements View.OnClickListener {
    /**
     * saveSignToRealmDB() looks sign-in emails up here; an email equal to one of its entries,
     * ignoring case, is not stored again.
     */
    RealmList<EmailModel> list = new RealmList<>();
    /**
     * Filled by getRealData(): realmResults holds the query over every EmailModel, and realmList
     * holds a copy of those results.
     */
    private RealmResults<EmailModel> realmResults;
    /**
     * Set by initFingerprint() from getCipher() and getSecretKey(). Either can stay null if a key
     * or cipher step throws, because that exception is only printed.
     */
    Cipher cipher = null;
    SecretKey secretKey = null;
    /**
     * Registered in onAttach() and launched from showFPSettingErrorDialog() to open the security
     * settings; its callback reads the lock-screen state again when the user comes back.
     */
    ActivityResultLauncher<Intent> activityResultLauncher;
    private RealmList<EmailModel> realmList;
    /**
     * Both are built once in initFingerprint(); the biometric button reuses the same prompt and
     * info on every tap.
     */
    private BiometricPrompt.PromptInfo promptInfo;
    private BiometricPrompt biometricPrompt;
    private final int FINGERPRINT_REQUEST_CODE = 1760;
    public static final String TAG = SigninFragment.class.getName();
    /**
     * Looked up by id in onViewCreated() rather than bound by ButterKnife; requestLogin() reads
     * the mail and password text at request time.
     */
    private EditText mail;
    private EditText password;
    private Button loginBtn;
    private TextView signUP;
    /**
     * The host MainActivity, set in onCreate(); the sign-up click is passed on to it unchanged.
     */
    private View.OnClickListener onClick;
    /**
     * Password visibility toggle; its selected state records which input type the password field
     * currently has.
     */
    private View Show;
    /**
     * Progress overlay created in onCreate() and shared by requestLogin(), loginAfterFingerprint()
     * and sendForgot(); their callbacks dismiss it.
     */
    private Progress dialog;
    /**
     * Bound to the same forgot view that onViewCreated() also gives this fragment as its click
     * listener.
     */
    @BindView(R.id.forgot)
    FontTextView forget_text;
    /**
     * Intent extra keys the address card uses when it starts ProfileActivity; MOBILE_KEY and C_KEY
     * both carry the contact number.
     */
    private static final String COMPANY_NAME_KEY  = "cname";
    private static final String NAME_KEY = "displayname";
    private static final String CAB_NAME_KEY = "cbname";
    private static final String MOBILE_KEY = "mobileno";
    private static final String PROFILE_KEY = "profile";
    private static final String C_KEY = "c";

    /**
     * Shown instead of loginView when a signed-in profile lacks a signature, photo or address.
     * checkProfile() and the isInComplete intent extra switch between the two.
     */
    @BindView(R.id.incomplete_profile_view)
    RelativeLayout incompleteProfileView;
    @BindView(R.id.group_ic)
    ImageView groupIcon;
    @BindView(R.id.dev_check)
    ImageView dev_check;
    @BindView(R.id.sign)
    CardView signBtn;
    /**
     * signCheck, proImgCheck and addCheck each show complete_info or drop_trip, as checkProfile()
     * decides for each profile item.
     */
    @BindView(R.id.sign_check)
    ImageView signCheck;
    @BindView(R.id.test)
    Button test;
    @BindView(R.id.pro_image)
    CardView proImageBtn;
    @BindView(R.id.img_check)
    ImageView proImgCheck;
    @BindView(R.id.address)
    CardView addressBtn;
    @BindView(R.id.add_check)
    ImageView addCheck;
    /**
     * This bottom layout acts as the log-out control; tapping it clears the session in onClick().
     */
    @BindView(R.id.bottom_layout)
    LinearLayout logoutBtn;
    @BindView(R.id.login_view)
    RelativeLayout loginView;
    /**
     * checkProfile() enables this button only when all three profile items are complete; tapping
     * it opens the main screen.
     */
    @BindView(R.id.proceed)
    Button proceedBtn;
    /**
     * Biometric login switch. Turning it off clears the stored credentials; turning it on runs the
     * device checks in canAuthenticateForBiometrics().
     */
    @BindView(R.id.alternate_switch)
    SwitchCompat alternateSwitch;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.biometric)
    RelativeLayout biometricBtn;
    @BindView(R.id.use_bio_metric_text)
    FontTextView use_bio_metric_text;
    /**
     * When true, switching biometric login on shows the log-in-once hint. onResume() sets it to
     * false before restoring a checked switch, so the restore itself shows no alert.
     */
    boolean isShowAlert=true;
    /**
     * Counts taps on the group icon. Taps one to six raise it from 0 to 6; the seventh tap sees 6,
     * which is not below 6, and opens showFakeLocDialog(). Every later tap does the same, because
     * nothing here resets the counter.
     */
    private int clickCount = 0;
    /**
     * Set only by the fake-location dialog. A successful login while it is true, or while the
     * FAKE_LOCATION preference is already true, stores the company address and coordinates as the
     * fake location.
     */
    private boolean isFakeLoc = false;
    /**
     * Prepares the progress overlay and the host listener before any view exists, then starts the
     * remote config fetch, whose callbacks arrive asynchronously.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new Progress();
        dialog.make(getContext());
        dialog.setMessage(getString(R.string.please_wait));
        // The host activity must be MainActivity; any other host fails this cast.
        onClick = (MainActivity) getActivity();
        setupFirebaseRemoteConfig();
    }

    /**
     * Kept in a field so the nested completion listeners can read the activated values.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Fetches app_config, which must be a JSON object holding an android array of per-package
     * entries. reset() first clears stored values, and both the minimum fetch interval and the
     * fetch() cache expiry are 1 second, so a fetch more than a second after the last one goes
     * back to the backend. Only the first entry whose package_name equals this app's package is
     * applied. Entries visited before it still write MyApplication.enableGPSRestrictions, so the
     * flag ends with the matching entry's value, or with the last entry's value when none matches.
     */
    private void setupFirebaseRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // reset cache
        mFirebaseRemoteConfig.reset();
        // activate() runs only after a successful fetch; if the fetch fails, nothing below runs
        // and no stored preference changes.
        mFirebaseRemoteConfig.fetch(1)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        mFirebaseRemoteConfig.activate()
                                .addOnCompleteListener(task2 -> {
                                    // A parse error, such as a missing android array or a value of
                                    // the wrong type, is printed here and ends the loop over
                                    // entries.
                                    try {
                                        // JSON parsing
                                        String jsonString = mFirebaseRemoteConfig.getString("app_config");
                                        System.out.println("RemoteConfig JSON: " + jsonString);
                                        JSONObject json = new JSONObject(jsonString);
                                        JSONArray android = json.getJSONArray("android");
                                        for (int i = 0; i < android.length(); i++) {
                                            JSONObject object = android.getJSONObject(i);
                                            // An entry without serverUrl is compared as LIVE_IP.
                                            // It therefore still raises the server dialog when the
                                            // app currently points at an address other than
                                            // LIVE_IP or DEV_IP.
                                            String serverUrl = APIUtils.LIVE_IP;
                                            // A missing package_name, phone or tablet key reads as
                                            // an empty string. An empty package_name never equals
                                            // the app's package, so such an entry is skipped.
                                            String packageName = object.has("package_name") ?
                                                    object.getString("package_name") : "";
                                            String phoneNumber = object.has("phone") ?
                                                    object.getString("phone") : "";
                                            String tabletNumber = object.has("tablet") ?
                                                    object.getString("tablet") : "";

                                            if (object.has("serverUrl")) {
                                                serverUrl = object.getString("serverUrl");
                                            }

                                            if (object.has("isForceUpdate")) {
                                                boolean isForceUpdate = object.getBoolean("isForceUpdate");
                                            }

                                            // Written for every entry visited, not only the
                                            // matching one, and set to false when the key is
                                            // absent.
                                            if (object.has("enableGPSRestrictions")) {
                                                MyApplication.enableGPSRestrictions = object.getBoolean("enableGPSRestrictions");
                                            } else {
                                                MyApplication.enableGPSRestrictions = false;
                                            }

                                            if (object.has("liveAppVersionCode")) {
                                                int liveAppVersionCode = object.getInt("liveAppVersionCode");
                                            }

                                            // The millisecond value, or
                                            // DEFAULT_LOCATION_UPDATE_INTERVAL when the key is
                                            // absent, is saved under LOCATION_UPDATE_INTERVAL, but
                                            // only for the matching package.
                                            int locationUpdateInterval = object.has("locationUpdateThresholdMilliseconds") ?
                                                    object.getInt("locationUpdateThresholdMilliseconds") : Application_Constants.DEFAULT_LOCATION_UPDATE_INTERVAL;
                                            // requireActivity() throws once the fragment is
                                            // detached; this inner catch prints the exception and
                                            // the loop moves on to the next entry.
                                            try {
                                                // Ensure the package name matches before updating UI or displaying alerts
                                                if (packageName.equals(requireActivity().getPackageName())) {
                                                    // Save the phone and tablet numbers
                                                    SharedPrefers.saveString(requireActivity(), CommonKeys.PREF_SPLASH_PHONE, phoneNumber);
                                                    SharedPrefers.saveString(requireActivity(), CommonKeys.PREF_SPLASH_TABLET, tabletNumber);
                                                    SharedPrefers.saveInteger(requireActivity(), Application_Constants.LOCATION_UPDATE_INTERVAL, locationUpdateInterval);

                                                    // No server alert is shown while the app points at
                                                    // DEV_IP, so remote config does not redirect a
                                                    // development setup.
                                                    if (!APIUtils.SERVER_IP.equals(APIUtils.DEV_IP)) {
                                                        System.out.println("==> remoteServer: " + serverUrl + ", appServer: " + APIUtils.SERVER_IP);
                                                        // Example: SERVER_IP holds the live address and the
                                                        // entry names a different, non-empty serverUrl. The
                                                        // dialog below then appears, and because it is not
                                                        // cancelable, back or outside taps do not close it;
                                                        // only its OK button does.
                                                        if (serverUrl != null && !serverUrl.isEmpty()
                                                                && !serverUrl.equals(APIUtils.SERVER_IP)) {
                                                            // Show the server alert
                                                            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                                                            View view1 = getLayoutInflater().inflate(R.layout.dialog_server_alert, null);
                                                            builder.setView(view1);

                                                            ImageView icon = view1.findViewById(R.id.icon);
                                                            TextView message = view1.findViewById(R.id.message);
                                                            TextView title = view1.findViewById(R.id.title);

                                                            Button btn = view1.findViewById(R.id.ok_btn);
                                                            title.setText(getString(R.string.sys_update));
                                                            message.setText(getString(R.string.sys_update_msg));
                                                            btn.setText(getString(R.string.ok));
                                                            // This local dialog shadows the progress-overlay
                                                            // field of the same name inside this block.
                                                            AlertDialog dialog = builder.create();
                                                            dialog.setCancelable(false);

                                                            // serverUrl is reassigned when the entry has its own
                                                            // value, so the lambda cannot capture it directly.
                                                            String finalServerUrl = serverUrl; // Needed for lambda usage
                                                            // Clears the whole signed-in state before switching
                                                            // servers. An empty User and null tokens replace the
                                                            // session, the sync date and assigned trips are
                                                            // reset, the job and hands-on-assist flags and the
                                                            // SQLite database are removed, and the new URL is
                                                            // stored as both IP_SERVER and PREF_COMPANY_URL.
                                                            btn.setOnClickListener(v -> {
                                                                dialog.dismiss();
                                                                // Update server IP and server URL
                                                                SharedPrefers.saveString(requireActivity(), Application_Constants.IP_SERVER, finalServerUrl);
                                                                User dummyUser = new User();
                                                                UserData.persistUser(requireContext(), dummyUser); // Log out user
                                                                UserData.persistToken(requireContext(), null);
                                                                UserData.persistOneTimePaymentToken(requireContext(), null);
                                                                UserData.persistProfileInfo(getContext(), dummyUser);
                                                                SharedPrefers.saveLong(getContext(), Application_Constants.LAST_SYNC_DATE, 0);
                                                                SharedPrefers.saveString(getContext(), Application_Constants.ASSIGNED_TRIPS, "");
                                                                SharedPrefers.saveString(getContext(), CommonKeys.PREF_COMPANY_URL, finalServerUrl); // Save new URL
                                                                UserData.clearJob(getContext());
                                                                UserData.clearHandsOnAssistFlag(getContext());

                                                                // Reset database
                                                                SQLiteDatabaseHandler.getHandler(getContext());
                                                                SQLiteDatabaseHandler.deleteDataBase(getContext());
                                                                // Runs after IP_SERVER has been saved, and the
                                                                // Retrofit client is rebuilt right after, so later
                                                                // requests use a client created after the change.
                                                                APIUtils.setServerIp();
                                                                MyApplication.getApplication().resetRetrofit();
                                                                resetAlertFlags();
                                                                // CLEAR_TASK together with NEW_TASK starts
                                                                // MainActivity in a fresh task with every existing
                                                                // activity removed, and the current activity is
                                                                // finished too. With isInComplete set to false,
                                                                // onViewCreated() here shows the login view.
                                                                Intent intent = new Intent(requireActivity(), MainActivity.class);
                                                                intent.putExtra("isInComplete", false);
                                                                intent.putExtra("tag", "shutdown");
                                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                startActivity(intent);
                                                                requireActivity().finish();
                                                            });
                                                            // The window background is set to the transparent
                                                            // colour so that only the inflated layout is
                                                            // visible.
                                                            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                                            dialog.show();
                                                        }
                                                    }
                                                    // Only the entry for this package is applied
                                                    return;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                    }
                });
    }





    /**
     * Variant that reads a top-level serverUrl parameter instead of the app_config JSON, and acts
     * only when the package name contains a fixed token. Its server-switch dialog and reset match
     * setupFirebaseRemoteConfig(), except for the message text and that it saves no contact
     * numbers or location interval.
     */
    private void setupFirebaseRemoteConfigOld() {
        if (requireActivity().getPackageName().contains("nemtmax")) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(1)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // reset cache
            mFirebaseRemoteConfig.reset();
            mFirebaseRemoteConfig.fetch(1)
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activate()
                                    .addOnCompleteListener(task2 -> {
                                        // The package check is repeated inside the callback, which
                                        // runs after the asynchronous fetch and activation.
                                        if (requireActivity().getPackageName().contains("nemtmax")) {
                                            if (!APIUtils.SERVER_IP.equals(APIUtils.DEV_IP)) {
                                                String remoteServerUrl = mFirebaseRemoteConfig.getString("serverUrl");
                                                System.out.println("=====remoteServerUrl======>>>" + remoteServerUrl);
                                                if (remoteServerUrl != null && !remoteServerUrl.isEmpty() && !remoteServerUrl.equals(APIUtils.SERVER_IP)) {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                                                    View view1 = getLayoutInflater().inflate(R.layout.dialog_server_alert, null);
                                                    builder.setView(view1);
                                                    ImageView icon = view1.findViewById(R.id.icon);
                                                    TextView message = view1.findViewById(R.id.message);
                                                    TextView title = view1.findViewById(R.id.title);

                                                    Button btn = view1.findViewById(R.id.ok_btn);
                                                    title.setText(getString(R.string.sys_update));
                                                    message.setText(getString(R.string.sys_update_msg2));
                                                    btn.setText(getString(R.string.ok));
                                                    AlertDialog dialog = builder.create();
                                                    dialog.setCancelable(false);
                                                    btn.setOnClickListener(view -> {
                                                        dialog.dismiss();
                                                        SharedPrefers.saveString(requireActivity(), Application_Constants.IP_SERVER, remoteServerUrl);
                                                        User nullUser = new User();
                                                        UserData.persistUser(requireContext(), nullUser);
                                                        UserData.persistToken(requireContext(), null);
                                                        UserData.persistOneTimePaymentToken(requireContext(), null);
                                                        UserData.persistProfileInfo(getContext(), nullUser);
                                                        SharedPrefers.saveLong(getContext(), Application_Constants.LAST_SYNC_DATE, 0);
                                                        SharedPrefers.saveString(getContext(), Application_Constants.ASSIGNED_TRIPS, "");
                                                        SharedPrefers.saveString(getContext(), CommonKeys.PREF_COMPANY_URL, remoteServerUrl);
                                                        UserData.clearJob(getContext());
                                                        UserData.clearHandsOnAssistFlag(getContext());
                                                        SQLiteDatabaseHandler sqLiteDatabaseHandler = SQLiteDatabaseHandler.getHandler(getContext());
                                                        SQLiteDatabaseHandler.deleteDataBase(getContext());
                                                        APIUtils.setServerIp();
                                                        MyApplication.getApplication().resetRetrofit();
                                                        resetAlertFlags();
                                                        Intent intent = new Intent(requireActivity(), MainActivity.class);
                                                        intent.putExtra("isInComplete", false);
                                                        intent.putExtra("tag", "shutdown");
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                        requireActivity().finish();

                                                    });
                                                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                                    dialog.show();
                                                }
                                            }

                                        }

                                    });
                        }
                    });
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_in_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    Unbinder unbinder;


    /**
     * Both buttons of the passcode dialog set this back to 0.
     */
    private int devModeEnableCount = 0;

    /**
     * The views found by id here and the ButterKnife-bound ones from onCreateView() are all
     * available at this point, so text sizes, listeners, the biometric prompt and the choice
     * between the login and incomplete panels are set up here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mail = (EditText) view.findViewById(R.id.mail);
        password = (EditText) view.findViewById(R.id.password);
        loginBtn = (Button) view.findViewById(R.id.login);


        // Sizes come from Utils in scaled pixels, so they follow the user's font scale.
        mail.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        password.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        use_bio_metric_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        forget_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        loginBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        proceedBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());


        loginBtn.setOnClickListener(this);
        signUP = (TextView) view.findViewById(R.id.sign_up);
        view.findViewById(R.id.forgot).setOnClickListener(this);
        signUP.setOnClickListener(this);
        groupIcon.setOnClickListener(this);
        Show = (View) view.findViewById(R.id.show);
        Show.setOnClickListener(this);
        signBtn.setOnClickListener(this);
        proImageBtn.setOnClickListener(this);
        addressBtn.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        proceedBtn.setOnClickListener(this);
        setupUserAutocomplete();
        // initFingerprint(), called below, replaces this listener with its own lambda, and
        // onClick() has no case for this id.
        biometricBtn.setOnClickListener(this);

        // Pressing Done or Enter (IME_NULL) on the password field logs in directly; unlike the
        // login button, this path does not check for internet first.
        password.setOnEditorActionListener((textView, i, keyEvent) -> {
            switch (i) {
                case EditorInfo.IME_ACTION_DONE:
                case EditorInfo.IME_NULL:
                    Utils.hideKeyboard(root);
                    requestLogin();
                    return true;
            }
            return false;
        });
        // Must run after biometricBtn is bound, because it installs that button's click listener.
        initFingerprint();
        // Also fires when onResume() or the dialogs call setChecked() with a changed state, so
        // those changes run the same checks or clear the same credentials as a user tap.
        alternateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The result is not used here. In the lock-screen case, the Close button of
                    // the settings dialog is what turns the switch back off.
                    canAuthenticateForBiometrics();
                } else {
                    // disable isAlternate flag
                    SharedPrefers.saveBoolean(getContext(),
                            "is_alternate_login", false);

                    // clear email id & password
                    SharedPrefers.saveString(getContext(),
                            "login_email_id", "");
                    SharedPrefers.saveString(getContext(),
                            "login_password", "");
                    // enable this flag to show alert when switch on ...
                    isShowAlert = true;
                }
            }
        });

        // The login view is the default. An isInComplete=true extra on the host intent shows the
        // incomplete-profile panel instead; a false or missing extra keeps the login view.
        loginView.setVisibility(View.VISIBLE);
        if (getActivity().getIntent().hasExtra("isInComplete")) {
            if (getActivity().getIntent().getBooleanExtra("isInComplete", false)) {
                incompleteProfileView.setVisibility(View.VISIBLE);
                loginView.setVisibility(View.GONE);
            } else {
                incompleteProfileView.setVisibility(View.GONE);
                loginView.setVisibility(View.VISIBLE);
            }
        } else {
            incompleteProfileView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * One-button dialog with the alert title and a centred message; OK only dismisses it. Unlike
     * the other dialogs here it stays cancelable, and its window background is set right after
     * show().
     */
    private void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(view);
        TextView message = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message.setText(msg);
        message.setGravity(Gravity.CENTER);

        Button btn = view.findViewById(R.id.ok_btn);
        AlertDialog dialog = builder.create();
        btn.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Posts the notifier to the UI thread, so it can be called from the biometric callbacks;
     * getActivity() must still be non-null when it is called.
     */
    private void showError(final String err) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.showNotifier(getActivity(), err, "ERROR");
            }
        });
    }

    /**
     * Builds the BiometricPrompt, whose callbacks run on the main thread through the main
     * executor. It also builds the PromptInfo, an encrypt-mode cipher and the biometric button's
     * listener. A successful match replays the email and password that requestLogin() saved,
     * through loginAfterFingerprint().
     */
    private void initFingerprint() {

        Executor executor = ContextCompat.getMainExecutor(getActivity());
        biometricPrompt = new BiometricPrompt(getActivity(), executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // ERROR_NEGATIVE_BUTTON means the user chose the use-password button, so no error
                // is shown and the form stays usable; any other error is shown with the un_error
                // prefix.
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    return;
                }
                showError(getString(R.string.un_error) + errString);

            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // Both stored values must be non-empty; if either is missing, a successful match
                // does nothing. The internet check mirrors the one on the login button.
                String email = SharedPrefers.getString(getContext(),
                        "login_email_id", "");
                String password = SharedPrefers.getString(getContext(),
                        "login_password", "");
                // login after biometric authentication with stored email id & password
                if (!email.isEmpty() && !password.isEmpty()) {
                    getActivity().runOnUiThread(() -> {
                        if (Utils.hasInternet(MyApplication.getApplication())) {
                            loginAfterFingerprint(email, password);
                        } else {
                            Toast.makeText(getContext(), R.string.internet_massage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            // A finger that is not recognised leaves the prompt open for another try; nothing else
            // happens here.
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });

        // The negative button text is required because no device-credential fallback is allowed;
        // its label offers the password form instead.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getContext().getResources().getString(R.string.app_name))
                .setSubtitle(getString(R.string.login_to_acc))
                .setDescription(getString(R.string.place_finger))
                .setNegativeButtonText(getString(R.string.use_acc_pass))
                .build();

        // Runs on every onViewCreated(), so getSecretKey() generates a key under the same alias
        // each time the view is built.
        try {
            cipher = getCipher();
            secretKey = getSecretKey();
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

        } catch (NoSuchPaddingException | NoSuchAlgorithmException | IOException | CertificateException | UnrecoverableKeyException | InvalidKeyException | KeyStoreException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }


        // The prompt appears only when the switch is on, the is_alternate_login preference is true
        // and both stored credentials are non-empty; otherwise the tap does nothing. Example: the
        // switch is on but no login has succeeded since it was turned on, so the keys are empty
        // and no prompt appears.
        biometricBtn.setOnClickListener(view -> {
            // If isAlternate flag true & email & pass is not empty then show Fingerprint popup only
            boolean isAlternate = SharedPrefers.getBoolean(getContext(),
                    "is_alternate_login", false);

            String email = SharedPrefers.getString(getContext(),
                    "login_email_id", "");
            String password = SharedPrefers.getString(getContext(),
                    "login_password", "");
            if (alternateSwitch.isChecked() && isAlternate && !email.isEmpty() && !password.isEmpty()) {
                biometricPrompt.authenticate(promptInfo);
            }
        });

    }

    /**
     * Loads every saved EmailModel into a new RealmList and keeps the query result in
     * realmResults. A null or empty result returns an empty list. An IllegalArgumentException from
     * addAll is printed, and the list keeps whatever was already added.
     */
    private RealmList<EmailModel> getRealData() {
        realmResults = MyApplication.getApplication().getRealm()
                .where(EmailModel.class)
                .findAll();
        realmList = new RealmList<EmailModel>();

        if (realmResults != null && realmResults.size() > 0) {
            try {
                realmList.addAll(realmResults);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }


        }
        return realmList;
    }

    private void setupUserAutocomplete() {
    }

    /**
     * Refreshes the server choice and re-checks the profile, which can finish the activity when
     * everything is complete. It then restores the biometric switch from preferences according to
     * the fingerprint feature and the lock-screen state.
     */
    @Override
    public void onResume() {
        super.onResume();
        // dev_check is visible only while SERVER_IP equals DEV_IP after the refresh.
        APIUtils.setServerIp();
        if (APIUtils.SERVER_IP.equals(APIUtils.DEV_IP)) {
            dev_check.setVisibility(View.VISIBLE);
        } else {
            dev_check.setVisibility(View.GONE);
        }
        checkProfile();
        // check step 1- finger print hardware is available or not
        KeyguardManager keyguardManager = (KeyguardManager) requireContext().getSystemService(Context.KEYGUARD_SERVICE);
        PackageManager packageManager = requireContext().getPackageManager();
        // Without a fingerprint feature the button is hidden and the switch is left as it was.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            biometricBtn.setVisibility(View.GONE);
        } else {
            // step 2- check the lock screen is secured or not
            if (!keyguardManager.isKeyguardSecure()) {
                biometricBtn.setVisibility(View.VISIBLE);
                isShowAlert = true;
                alternateSwitch.setChecked(false);
            } else {
                biometricBtn.setVisibility(View.VISIBLE);
                // isShowAlert is set before setChecked() because the listener reads it. A restored
                // on-state shows no hint, while the off case re-arms the hint for the next manual
                // switch-on.
                if (SharedPrefers.getBoolean(getContext(),
                        "is_alternate_login", false)) {
                    isShowAlert = false;
                    alternateSwitch.setChecked(true);
                } else {
                    isShowAlert = true;
                    alternateSwitch.setChecked(false);
                }
            }
        }

    }


    /**
     * Generates an AES key in the Android Keystore for CBC mode with PKCS7 padding, usable for
     * encrypt and decrypt only after user authentication.
     */
    @TargetApi(23)
    private SecretKey getSecretKey() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableKeyException, NoSuchProviderException, InvalidAlgorithmParameterException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        keyGenerator.init(
                new KeyGenParameterSpec.Builder("aero1", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build()
        );
        return keyGenerator.generateKey();
    }

    /**
     * Builds AES/CBC/PKCS7Padding from KeyProperties, matching the block mode and padding of
     * getSecretKey(), so cipher.init() in initFingerprint() can accept that key.
     */
    @TargetApi(23)
    private Cipher getCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
    }

    /**
     * Checks through FingerprintManager rather than the package feature flag. No sensor shows
     * device_not_support, no enrolled finger opens the settings dialog, and otherwise the
     * log-in-once hint appears when isShowAlert is true.
     */
    private void checkBiometricSettings() {

        FingerprintManager fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
        if (!fingerprintManager.isHardwareDetected()) {
            showAlert(getString(R.string.device_not_support));
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            showFPSettingErrorDialog(getString(R.string.no_finger_config));
        } else {
            String msgString = getString(R.string.login_once);
            if (isShowAlert) {
                showAlert(msgString);
            }

        }

    }

    /**
     * Returns true only when the device reports a fingerprint feature and a secure lock screen.
     * Each failing case is explained in a dialog, and the passing case shows the log-in-once hint
     * when isShowAlert is true. Enrolled fingerprints are not checked here; requestLogin() checks
     * them before storing credentials.
     */
    private boolean canAuthenticateForBiometrics() {
        Log.d(TAG, "checkForBiometrics started");

        KeyguardManager keyguardManager = (KeyguardManager) requireContext().getSystemService(Context.KEYGUARD_SERVICE);
        PackageManager packageManager = requireContext().getPackageManager();
        boolean canAuthenticate = false;
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            Log.w(TAG, "checkForBiometrics, Fingerprint Sensor not supported");
            showAlert(getString(R.string.device_not_support));
        } else if (!keyguardManager.isKeyguardSecure()) {
            Log.w(TAG, "checkForBiometrics, Lock screen security not enabled in Settings");
            showFPSettingErrorDialog(getString(R.string.no_finger_config));
        } else {
            String msgString = getString(R.string.login_once);
            if (isShowAlert) {
                showAlert(msgString);
            }

            canAuthenticate = true;
        }

        Log.d(TAG, "checkForBiometrics ended, canAuthenticate=$canAuthenticate ");
        return canAuthenticate;
    }

    /**
     * Two-button dialog that cannot be cancelled. Close turns the switch off and re-arms the hint.
     * Open settings sends the user to the security settings through activityResultLauncher, so the
     * outcome arrives in the callback registered in onAttach().
     */
    private void showFPSettingErrorDialog(String msgString) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(view);
        TextView message = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message.setText(msgString);

        Button settings = view.findViewById(R.id.ok_btn);
        settings.setText(R.string.open_settings);

        Button cancel_btn = view.findViewById(R.id.cancel_btn);
        cancel_btn.setText(getString(R.string.close));

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        // isShowAlert is set first; setChecked(false) then runs the switch listener, which clears
        // the stored credentials.
        cancel_btn.setOnClickListener(view1 -> {
            dialog.dismiss();
            isShowAlert = true;
            alternateSwitch.setChecked(false);
        });
        settings.setOnClickListener(view1 -> {
            dialog.dismiss();
            Intent security_intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
            activityResultLauncher.launch(security_intent);
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    /**
     * The settings launcher is registered here because registerForActivityResult() must be called
     * early in the fragment's lifecycle, before it starts.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Acts only on RESULT_OK, reading the lock-screen state afresh from
                    // KeyguardManager.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        KeyguardManager keyguardManager = (KeyguardManager) requireContext().getSystemService(requireContext().KEYGUARD_SERVICE);
                        if (!keyguardManager.isKeyguardSecure()) {
                            isShowAlert = true;
                            alternateSwitch.setChecked(true);
                        }
                    }

                });
    }

    /**
     * Single dispatcher for the views wired to this fragment in onViewCreated(); any id without a
     * case is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address:
                // The extras come from a newly constructed User, not from the stored profile, so
                // they carry whatever the User constructor leaves in those fields.
                User userProfile = new User();
                Intent profile = new Intent(getContext(), ProfileActivity.class);
                profile.putExtra(NAME_KEY, userProfile.getDisplayName());
                profile.putExtra(COMPANY_NAME_KEY, userProfile.getCompanyName());
                profile.putExtra(CAB_NAME_KEY, userProfile.getDriverCarNumber());
                profile.putExtra(MOBILE_KEY, userProfile.getContactNumber());
                profile.putExtra(PROFILE_KEY, userProfile.getProfileImageURL());
                profile.putExtra(C_KEY, userProfile.getContactNumber());
                startActivity(profile);
                break;
            // Log-out. Performs the same session and database wipe as the server switch, but
            // leaves the server URL, the Retrofit client and the activity alone and simply shows
            // the login form again.
            case R.id.bottom_layout:
                User user = new User();
                UserData.persistUser(getContext(), user);
                UserData.persistToken(getContext(), null);
                UserData.persistOneTimePaymentToken(getContext(), null);
                UserData.persistProfileInfo(getContext(), user);
                SharedPrefers.saveLong(getContext(), Application_Constants.LAST_SYNC_DATE, 0);
                SharedPrefers.saveString(getContext(), Application_Constants.ASSIGNED_TRIPS, "");
                UserData.clearJob(getContext());
                UserData.clearHandsOnAssistFlag(getContext());
                SQLiteDatabaseHandler sqLiteDatabaseHandler = SQLiteDatabaseHandler.getHandler(getContext());
                SQLiteDatabaseHandler.deleteDataBase(getContext());
                resetAlertFlags();
                incompleteProfileView.setVisibility(View.GONE);
                loginView.setVisibility(View.VISIBLE);
                break;

            case R.id.pro_image:
                Intent intent = new Intent(getContext(), UploadProfilePictureActivity.class);
                startActivity(intent);
                break;
            case R.id.login:
                // check if internet is available or not
                if (Utils.hasInternet(MyApplication.getApplication())) {
                    requestLogin();
                } else {
                    Toast.makeText(getContext(), R.string.internet_massage, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.sign_up:
                if (onClick != null) {
                    onClick.onClick(v);
                }
                break;
            // Selected means the password is currently visible. The caret is moved to the end
            // after each input-type change so typing continues at the end.
            case R.id.show:
                if (Show.isSelected()) {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    password.setSelection(password.getText().length());
                    Show.setSelected(false);
                } else {
                    password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    password.setSelection(password.getText().length());
                    Show.setSelected(true);
                }
                break;
            // Request code 12545 must match the check in onActivityResult(), which reads an email
            // extra from the returned data and passes it to sendForgot().
            case R.id.forgot:
                ForgotFragment fragment = new ForgotFragment();
                fragment.setTargetFragment(this, 12545);
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, fragment)
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.sign:
                ActivityUtils.startDriverSignatureActivity(getContext());
                break;
            // Setting the socket to null before startMainScreen() matches checkProfile()'s
            // completion path; finishing the activity removes sign-in from the back stack.
            case R.id.proceed:
                WebIO.getInstance().setSocket(null);
                ActivityUtils.startMainScreen(getContext(), false);
                getActivity().finish();
                break;
            case R.id.group_ic:
                if (clickCount < 6) {
                    clickCount++;
                } else {
                    showFakeLocDialog();
                }
                break;
        }
    }

    /**
     * Sets the dispatch, dispute, offered and upcoming flags to false, so a new session starts
     * without any of them set.
     */
    private void resetAlertFlags() {
        SharedPrefers.saveBoolean(getContext(), Application_Constants.HAS_DISPATCH_MSG, false);
        SharedPrefers.saveBoolean(getContext(), Application_Constants.HAS_DISPUTE_MSG, false);
        SharedPrefers.saveBoolean(getContext(), Application_Constants.HAS_OFFERED, false);
        SharedPrefers.saveBoolean(getContext(), Application_Constants.HAS_UPCOMING, false);
    }

    /**
     * Stores the email only if no entry in list matches it, ignoring case. The loop keeps scanning
     * after a match, which does not change the outcome.
     */
    private void saveSignToRealmDB(String email) {
        boolean isNewEmailId = true;
        for (int i = 0; i < list.size(); i++) {
            if (email.equalsIgnoreCase(list.get(i).getEmail())) {
                isNewEmailId = false;
            }
        }
        if (isNewEmailId) {
            saveDataInDataBase(email);
        }
    }

    /**
     * createObject() needs the open write transaction and gets a random UUID string as its primary
     * key; the transaction is committed after the email is set.
     */
    private void saveDataInDataBase(String email) {
        MyApplication.getApplication().getRealm().beginTransaction();

        EmailModel dataBaseData = MyApplication.getApplication()
                .getRealm().createObject(EmailModel.class,
                        UUID.randomUUID().toString());
        dataBaseData.setEmail(email);
        MyApplication.getApplication().getRealm().copyToRealm(dataBaseData);
        MyApplication.getApplication().getRealm().
                commitTransaction();
    }

    /**
     * Validates the form, then posts the email, the password and the role driver. On success it
     * saves the user, token and profile, may store the credentials for biometric login and the
     * fake location, and lets checkProfile() choose between the main screen and the
     * incomplete-profile panel. Every response and failure path ends by dismissing the progress
     * overlay.
     */
    private void requestLogin() {
        // An email that Utils.hasEmail rejects stops here, before the password is checked; an
        // empty password stops at the next check.
        if (!Utils.hasEmail(mail.getText().toString())) {
            Utils.showNotifier(requireActivity(), getString(R.string.invalid_mail_format),
                    "ERROR");
            return;
        }

        if (password.getText().length() == 0) {
            Utils.showNotifier(requireActivity(), getString(R.string.pass_2) + " " + getString(R.string.error_must_field),
                    "ERROR");

            return;
        }
        // The overlay is shown only after both checks pass, so an early return leaves nothing to
        // dismiss.
        Utils.hideKeyboard(getView());
        dialog.show();
        RequestSignIn request = getRetrofit().create(RequestSignIn.class);
        request.login(mail.getText().toString(), password.getText().toString(), "driver")
                .enqueue(new Callback<SigninResponse>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
                        // A reply that comes after the screen is left (rotated, closed) only
                        // closes the progress overlay.
                        if (response.isSuccessful() && getView() != null) {
                            // isSuccess() separates accepted from rejected credentials; for a
                            // rejection, the server's message is shown.
                            SigninResponse result = response.body();
                            if (result.isSuccess()) {

                                // Only the first role is checked. An account whose first role is
                                // client is rejected without anything being stored, though the
                                // overlay is still dismissed below.
                                if (result.getUser().getRoles().get(0).equalsIgnoreCase("client")) {
                                    Utils.showNotifier(requireActivity(), getString(R.string.not_a_driver),
                                            "ERROR");
                                } else {

                                    saveSignToRealmDB(result.getUser().getEmail());
                                    // Stores a null break assignment, clearing any that was saved
                                    // before.
                                    SharedPrefers.saveBreakAssignObject(requireContext(), null);
                                    UserData.persistUser(requireContext(), result.getUser());
                                    UserData.persistToken(requireContext(), result.getToken());

                                    UserData.persistOneTimePaymentToken(requireContext(), result.getUser().getAuthorizationToken());
                                    // Below, this copy of the returned user is read only for its
                                    // driver company, when the fake location is saved.
                                    final User user = new User();
                                    user.setId(result.getUser().getId());
                                    user.setDriverCompany(result.getUser().getDriverCompany());
                                    user.setDisplayName(result.getUser().getDisplayName());
                                    user.setAuthorizationToken(result.getUser().getAuthorizationToken());
                                    user.setDriverCar(result.getUser().getDriverCar());
                                    user.setDriverLicenseNumber(result.getUser().getDriverLicenseNumber());
                                    user.setDriverCarNumber(result.getUser().getDriverCarNumber());
                                    user.setContactNumber(result.getUser().getContactNumber());
                                    user.setStatus(result.getUser().getStatus());
                                    user.setEmail(result.getUser().getEmail());
                                    user.setDriverCarColor(result.getUser().getDriverCarColor());
                                    user.setDriverCarModel(result.getUser().getDriverCarModel());
                                    user.setBank(result.getUser().isBank());
                                    user.setCard(result.getUser().isCard());
                                    user.setProfileImageURL(result.getUser().getProfileImageURL());
                                    user.setDriverSignatureImage(result.getUser().getDriverSignatureImage());
                                    user.setOtherImages(result.getUser().getOtherImages());
                                    user.setDocumentNames(result.getUser().getDocumentNames());
                                    user.setProfileRole(result.getUser().getProfileRole());
                                    user.setAuthToken(result.getUser().getAuthToken());
                                    UserData.persistProfileInfo(getContext(), result.getUser());
                                    UserData.persistFleet(getContext(), null);
                                    String email1 = SharedPrefers.getString(getContext(),
                                            "login_email_id", "");
                                    String password1 = SharedPrefers.getString(getContext(),
                                            "login_password", "");
                                    // Credentials are saved only when the switch is on, at least
                                    // one stored value is empty, and a fingerprint sensor with an
                                    // enrolled finger exists. A later login with both values
                                    // already stored leaves them unchanged. The typed form values
                                    // are saved, not values from the response.
                                    if (alternateSwitch.isChecked() && (email1.isEmpty()
                                            || password1.isEmpty())) {
                                        FingerprintManager fingerprintManager = (FingerprintManager)
                                                getContext().getSystemService(Context.FINGERPRINT_SERVICE);
                                        if (fingerprintManager.isHardwareDetected() &&
                                                fingerprintManager.hasEnrolledFingerprints()) {
                                            // storing the login email id & password in shared preference
                                            SharedPrefers.saveBoolean(getContext(),
                                                    "is_alternate_login", true);
                                            SharedPrefers.saveString(getContext(),
                                                    "login_email_id", mail.getText().toString());
                                            SharedPrefers.saveString(getContext(),
                                                    "login_password", password.getText().toString());
                                        }
                                    }


                                    // save fake location if enable
                                    if (isFakeLoc || SharedPrefers.getBoolean(MyApplication.getApplication(),
                                            Application_Constants.FAKE_LOCATION, false)) {
                                        // Nothing in this class sets FAKE_LOCATION back to false,
                                        // so once it is true every later login overwrites the
                                        // address and coordinates with the newly returned
                                        // company's.
                                        SharedPrefers.saveBoolean(getActivity(),
                                                Application_Constants.FAKE_LOCATION, true);
                                        SharedPrefers.saveString(getActivity(),
                                                "fake_location_address",
                                                user.getDriverCompany().getAddress());
                                        SharedPrefers.saveString(getActivity(),
                                                Application_Constants.FAKE_LOCATION_LATITUDE,
                                                String.valueOf(user.getDriverCompany().getLatitude()));
                                        SharedPrefers.saveString(getActivity(),
                                                Application_Constants.FAKE_LOCATION_LONGITUDE,
                                                String.valueOf(user.getDriverCompany().getLongitude()));
                                    }
                                    // With a complete profile this finishes the activity into the
                                    // main screen; otherwise the incomplete-profile panel appears
                                    // with its check icons.
                                    checkProfile();
                                }

                            } else {
                                Utils.showError(getView(), result.getMessage());
                            }
                        } else {
                            // For an HTTP error, the status message from the response line is
                            // shown.
                            Utils.showError(getView(), response.message());
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<SigninResponse> call, Throwable t) {
                        t.printStackTrace();
                        if ((getContext() != null) && (getView() != null)) {
                            Utils.showError(getView(), getString(R.string.error_occured));

                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Sends the same sign-in request and stores the same data as requestLogin(), using the
     * credentials saved for biometric login. The differences: a client role is reported through
     * Utils.showError, and it neither clears the break assignment or the fleet nor writes the
     * biometric preferences again.
     */
    private void loginAfterFingerprint(String email, String password) {
        Utils.hideKeyboard(getView());
        dialog.show();
        RequestSignIn request = getRetrofit().create(RequestSignIn.class);
        request.login(email, password, "driver")
                .enqueue(new Callback<SigninResponse>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
                        // A reply that comes after the screen is left (rotated, closed) only
                        // closes the progress overlay.
                        if (response.isSuccessful() && getView() != null) {
                            SigninResponse result = response.body();
                            if (result.isSuccess()) {
                                if (result.getUser().getRoles().get(0).equalsIgnoreCase("client")) {
                                    Utils.showError(getView(), getString(R.string.not_a_driver));

                                } else {

                                    saveSignToRealmDB(result.getUser().getEmail());
                                    UserData.persistUser(getContext(), result.getUser());
                                    UserData.persistToken(getContext(), result.getToken());

                                    UserData.persistOneTimePaymentToken(getContext(), result.getUser().getAuthorizationToken());
                                    final User user = new User();
                                    user.setId(result.getUser().getId());
                                    user.setDriverCompany(result.getUser().getDriverCompany());
                                    user.setDisplayName(result.getUser().getDisplayName());
                                    user.setAuthorizationToken(result.getUser().getAuthorizationToken());
                                    user.setDriverCar(result.getUser().getDriverCar());
                                    user.setDriverLicenseNumber(result.getUser().getDriverLicenseNumber());
                                    user.setDriverCarNumber(result.getUser().getDriverCarNumber());
                                    user.setContactNumber(result.getUser().getContactNumber());
                                    user.setStatus(result.getUser().getStatus());
                                    user.setEmail(result.getUser().getEmail());
                                    user.setDriverCarColor(result.getUser().getDriverCarColor());
                                    user.setDriverCarModel(result.getUser().getDriverCarModel());
                                    user.setBank(result.getUser().isBank());
                                    user.setCard(result.getUser().isCard());
                                    user.setProfileImageURL(result.getUser().getProfileImageURL());
                                    user.setDriverSignatureImage(result.getUser().getDriverSignatureImage());
                                    user.setOtherImages(result.getUser().getOtherImages());
                                    user.setDocumentNames(result.getUser().getDocumentNames());
                                    user.setProfileRole(result.getUser().getProfileRole());
                                    user.setAuthToken(result.getUser().getAuthToken());
                                    UserData.persistProfileInfo(getContext(), result.getUser());
                                    // save fake location if enable
                                    if (isFakeLoc || SharedPrefers.getBoolean(MyApplication.getApplication(),
                                            Application_Constants.FAKE_LOCATION, false)) {
                                        SharedPrefers.saveBoolean(getActivity(),
                                                Application_Constants.FAKE_LOCATION, true);
                                        SharedPrefers.saveString(getActivity(),
                                                "fake_location_address",
                                                user.getDriverCompany().getAddress());
                                        SharedPrefers.saveString(getActivity(),
                                                Application_Constants.FAKE_LOCATION_LATITUDE,
                                                String.valueOf(user.getDriverCompany().getLatitude()));
                                        SharedPrefers.saveString(getActivity(),
                                                Application_Constants.FAKE_LOCATION_LONGITUDE,
                                                String.valueOf(user.getDriverCompany().getLongitude()));
                                    }
                                    checkProfile();
                                }
                            } else {
                                Utils.showError(getView(), result.getMessage());
                            }
                        } else {
                            Utils.showError(getView(), response.message());
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<SigninResponse> call, Throwable t) {
                        t.printStackTrace();
                        if ((getContext() != null) && (getView() != null)) {
                            Utils.showError(getView(), getString(R.string.error_occured));

                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Disables the proceed button first. Then, for a stored profile with a non-empty email, it
     * marks the signature, profile image and address as complete or missing. A value counts as
     * missing when it is null, empty or the text null, and also, for the image, when it equals one
     * fixed URL and, for the address, when it is Not Available. Example: a signature is set, the
     * image equals that URL and the address is Not Available; two icons become drop_trip, flag is
     * false and the incomplete panel is shown.
     */
    private void checkProfile() {
        proceedBtn.setAlpha(0.5f);
        proceedBtn.setEnabled(false);
        proceedBtn.setClickable(false);
        proceedBtn.setSelected(false);
        User user = UserData.getProfileInfo(getContext());
        // With no stored profile or an empty email, the method stops after disabling the button
        // and leaves the icons and panels unchanged.
        if (user != null && user.getEmail() != null && user.getEmail().length() > 0) {
            boolean flag = true;
            if (user.getDriverSignatureImage() != null && !TextUtils.isEmpty(user.getDriverSignatureImage()) && !user.getDriverSignatureImage().equals("null")) {
                if (user.getDriverSignatureImage() != null && !TextUtils.isEmpty(user.getDriverSignatureImage()) && !user.getDriverSignatureImage().equals("null")) {
                    signCheck.setImageResource(R.drawable.complete_info);
                }
            } else {
                signCheck.setImageResource(R.drawable.drop_trip);
                flag = false;

            }
            if (user.getProfileImageURL() != null && !TextUtils.isEmpty(user.getProfileImageURL()) && !user.getProfileImageURL().equals("null") &&
                    !user.getProfileImageURL().equals("https://cdn.example/dummy-driver/profile.png")) {
                if (user.getProfileImageURL() != null && !TextUtils.isEmpty(user.getProfileImageURL()) && !user.getProfileImageURL().equals("null") &&
                        !user.getProfileImageURL().equals("https://cdn.example/dummy-driver/profile.png")) {
                    proImgCheck.setImageResource(R.drawable.complete_info);
                }
            } else {
                proImgCheck.setImageResource(R.drawable.drop_trip);
                flag = false;
            }
            if (user.getAddress() != null && !TextUtils.isEmpty(user.getAddress()) && !user.getAddress().equals("null") &&
                    !user.getAddress().equals("Not Available")) {
                if (user.getAddress() != null && !TextUtils.isEmpty(user.getAddress()) && !user.getAddress().equals("null") &&
                        !user.getAddress().equals("Not Available")) {
                    addCheck.setImageResource(R.drawable.complete_info);
                }
            } else {
                addCheck.setImageResource(R.drawable.drop_trip);
                flag = false;
            }
            // When all three checks pass, the button is enabled, the socket is set to null and the
            // activity finishes into the main screen, the same path the proceed button takes.
            if (flag) {
                proceedBtn.setAlpha(1.0f);
                proceedBtn.setEnabled(true);
                proceedBtn.setClickable(true);
                proceedBtn.setSelected(true);
                incompleteProfileView.setVisibility(View.GONE);
                WebIO.getInstance().setSocket(null);
                ActivityUtils.startMainScreen(getContext(), false);
                getActivity().finish();
            } else {
                incompleteProfileView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives ForgotFragment's result through the target-fragment link set in onClick(); for code
     * 12545 with RESULT_OK, data must be non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12545 && resultCode == Activity.RESULT_OK) {
            sendForgot(data.getStringExtra("email"));
        }
    }

    /**
     * Posts the role driver and the email. The overlay is dismissed before any message appears,
     * and both the body message and the HTTP status message are shown through the same
     * Utils.showError().
     */
    private void sendForgot(final String email) {
        dialog.show();
        RequestForgotPassword request = getRetrofit().create(RequestForgotPassword.class);
        request.request("driver", email).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                String msg;
                if (response.isSuccessful()) {
                    msg = response.body().getMessage();
                } else {
                    msg = response.message();
                }
                Utils.showError(getView(), msg);
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                t.printStackTrace();
                // Failures show the generic error only while the view still exists.
                if (getView() != null) Utils.showError(getView(), getString(R.string.error_occured));
            }
        });
    }

    /**
     * Releases the ButterKnife bindings; the bound fields must not be used after this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * ButterKnife wires this method to the test button during bind(); it casts the host to
     * MainActivity.
     */
    @OnClick(R.id.test)
    public void onViewClicked() {
        ((MainActivity) getActivity()).testFragment();
    }

    /**
     * Yes sets isFakeLoc on this fragment instance only, and the next successful login writes it
     * to FAKE_LOCATION; No clears it. The dev-mode button, made visible here, closes this dialog
     * and opens the passcode dialog.
     */
    private void showFakeLocDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(view);
        TextView message = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message.setText(R.string.set_comp_add);


        Button ok = view.findViewById(R.id.ok_btn);
        ok.setText(getString(R.string.yes));
        Button cancel = view.findViewById(R.id.cancel_btn);
        cancel.setText(getString(R.string.no));
        Button devModeBtn = view.findViewById(R.id.devModeBtn);
        devModeBtn.setVisibility(View.VISIBLE);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        devModeBtn.setOnClickListener(viewI -> {
            dialog.dismiss();
            showDevModeDialog();
        });
        cancel.setOnClickListener(viewI -> {
            dialog.dismiss();
            isFakeLoc = false;
        });
        ok.setOnClickListener(viewI -> {
            dialog.dismiss();
            isFakeLoc = true;
            Utils.showNotifier(getActivity(), getString(R.string.temp_loc_turned_on), "NORMAL");
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

    }

    /**
     * Passcode dialog that cannot be cancelled. An empty entry or a wrong code sets an error on
     * the field and keeps the dialog open; a code equal to the literal in the OK listener opens
     * DevModeActivity. Cancel closes the dialog.
     */
    private void showDevModeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_passcode, null);
        builder.setView(view);
        EditText codeEdit = view.findViewById(R.id.code);
        TextView title = view.findViewById(R.id.title);
        title.setText(getString(R.string.dev_mode_3));
        Button ok = view.findViewById(R.id.ok_btn);
        Button cancel = view.findViewById(R.id.cancel_btn);
        AlertDialog dialog = builder.create();

        dialog.setCancelable(false);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            devModeEnableCount = 0;
        });
        ok.setOnClickListener(v -> {
            if (codeEdit.getText().toString().isEmpty()) {
                codeEdit.setError(getString(R.string.enter_passcode));
                return;
            }
            if (codeEdit.getText().toString().equals("1122")) {
                devModeEnableCount = 0;
                dialog.dismiss();
                startActivity(new Intent(getContext(), DevModeActivity.class));
            } else {
                codeEdit.setError(getString(R.string.wrong_passcode));
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();
    }


}
