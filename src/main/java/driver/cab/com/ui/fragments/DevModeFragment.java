/*
 * Builds a developer settings screen with four tappable cards: switching between the dev and live
 * server, which logs the user out and restarts MainActivity; toggling worldwide place search;
 * choosing an override location from the company address or a map pick; and toggling a camera
 * overlay service. State lives in SharedPrefers, where onResume reads the saved flags back into
 * the switches and the click handler and switch listeners write them. onCreate registers a socket
 * listener for "getCompanyTimeZone" and onResume emits that event, so each resume refreshes the
 * company's time zone, address and coordinates in the stored profile. The map pick returns through
 * an activity-result launcher that onAttach registers before any click can launch it.
 */
package driver.cab.com.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.google.gson.Gson;

import driver.cab.com.MainActivity;
import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.GPSService;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.json.JSONObject;

public class DevModeFragment extends Fragment {

    public static final String TAG = DevModeFragment.class.getName();
    Unbinder unbinder;

    /**
     * Cached copy of the "pref_places_enabler" preference; the card click re-reads it before
     * toggling, so the toggle always works from the stored value.
     */
    boolean isPlacesEnable;
    @BindView(R.id.dev_mood)
    CardView devMood;
    @BindView(R.id.virginia_location)
    CardView virginiaLocation;
    @BindView(R.id.loc_switch)
    SwitchCompat locSwitch;
    @BindView(R.id.loc_search_switch)
    SwitchCompat locSearchSwitch;
    @BindView(R.id.dev_tv)
    TextView dev_tv;
    @BindView(R.id.search_loc_tv)
    TextView searchLocTV;
    @BindView(R.id.fake_loc_tv)
    TextView fakLocTV;
    @BindView(R.id.camera_overlay)
    CardView cameraOverlay;
    @BindView(R.id.switch_camera_overlay)
    SwitchCompat cameraOverlaySwitch;
    @BindView(R.id.camera_overlay_label)
    TextView cameraOverlayTV;
    /**
     * Last location returned by MapActivity; it is overwritten on each RESULT_OK.
     */
    private TargetLocation source;

    /**
     * Profile loaded lazily by the time-zone listener on the first response and reused afterwards,
     * so later responses update the same object before it is persisted again.
     */
    private User user;
    /**
     * Bound to the looper of the thread that constructs the fragment; the socket callback posts
     * through it so profile updates run there rather than on whatever thread delivers the socket
     * event.
     */
    private Handler uiHandler = new Handler();
    /**
     * Registered in onAttach; it must exist before the dialog's second option calls launch.
     */
    ActivityResultLauncher<Intent> activityResultLauncher;

    public DevModeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // retain this fragment
        setRetainInstance(true);
        // The reply to the emit in onResume only reaches this fragment while this listener is
        // registered.
        WebIO.getInstance().addEvent("getCompanyTimeZone", onGetCompanyTimeZone);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("getCompanyTimeZone", onGetCompanyTimeZone);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dev_settings, container, false);
        // The ButterKnife binding fills every @BindView field; those fields are null until this
        // runs.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saves the state as soon as it changes and shows the saved address, or "Virginia" if none
        // was saved. The listener also fires when onResume, the dialog or the map result change
        // the checked state in code.
        locSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPrefers.saveBoolean(getActivity(), Application_Constants.FAKE_LOCATION, isChecked);
            if (isChecked) {
                fakLocTV.setText(SharedPrefers.getString(getContext(), "fake_location_address", "Virginia"));
                fakLocTV.setVisibility(View.VISIBLE);
            } else {
                fakLocTV.setText("");
                fakLocTV.setVisibility(View.GONE);
            }
        });

        // Saves the preference first, then sends the service an intent only when the new state
        // differs from whether CameraViewService is running and every precondition holds: overlay
        // permission, camera, audio and foreground-camera permissions, a profile with an id, and a
        // company with camera enabled. If any check fails the preference is still saved and the
        // service is left as it is.
        cameraOverlaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPrefers.saveBoolean(getActivity(), Application_Constants.SHOW_CAMERA_OVERLAY, isChecked);
            if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                //service is running and the switch was turned off
                if (!isChecked && Settings.canDrawOverlays(requireContext())
                        && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        && UserData.getProfileInfo(requireContext()) != null && UserData.getProfileInfo(requireContext()).getId() != null
                        && UserData.getProfileInfo(requireContext()).getDriverCompany() != null
                        && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera()) {
                    // Both branches use the same "surveillance_actions" extra with different
                    // values, and the stop request is also sent through startForegroundService.
                    Intent stopIntent = new Intent(requireContext(), CameraViewService.class);
                    stopIntent.putExtra("surveillance_actions", 5432);
                    requireActivity().startForegroundService(stopIntent);
                }
            } else {
                //service is not running and the switch was turned on
                if (isChecked && Settings.canDrawOverlays(requireContext())
                        && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                        && UserData.getProfileInfo(requireContext()) != null && UserData.getProfileInfo(requireContext()).getId() != null
                        && UserData.getProfileInfo(requireContext()).getDriverCompany() != null
                        && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera()) {
                    Intent startIntent = new Intent(requireContext(), CameraViewService.class);
                    startIntent.putExtra("surveillance_actions", 9876);
                    requireActivity().startForegroundService(startIntent);
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the server for the company time zone; the reply arrives later in
        // onGetCompanyTimeZone.
        getCompanyTimeZone();
        if (SharedPrefers.getBoolean(getContext(), Application_Constants.FAKE_LOCATION, false)) {
            locSwitch.setChecked(true);
            fakLocTV.setText(SharedPrefers.getString(getContext(), "fake_location_address", "Virginia"));
            fakLocTV.setVisibility(View.VISIBLE);
        } else {
            locSwitch.setChecked(false);
            fakLocTV.setText("");
            fakLocTV.setVisibility(View.GONE);
        }
        // The location switch stays hidden; its checked state is still kept in step with the
        // preference here and by the dialog and map result.
        locSwitch.setVisibility(View.INVISIBLE);
        isPlacesEnable = SharedPrefers.getBoolean(getContext(), "pref_places_enabler", false);
        if (isPlacesEnable) {
            locSearchSwitch.setChecked(true);
            searchLocTV.setText(R.string.unloack_to_ww);
        } else {
            locSearchSwitch.setChecked(false);
            searchLocTV.setText(R.string.locked_to_us);
        }
        searchLocTV.setVisibility(View.VISIBLE);
        // The label follows the current server: LIVE_IP shows the enable text and any other server
        // shows the disable text.
        if (APIUtils.SERVER_IP.equals(APIUtils.LIVE_IP)) {
            dev_tv.setText(R.string.enable_dev_mode_two);
        } else {
            dev_tv.setText(R.string.disable_dev_mode);
        }
        //Note: defaultValue is used when no overlay preference has been saved yet
        boolean defaultValue = Settings.canDrawOverlays(requireContext())
                && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && UserData.getProfileInfo(requireContext()) != null && UserData.getProfileInfo(requireContext()).getId() != null
                && UserData.getProfileInfo(requireContext()).getDriverCompany() != null
                && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera();
        // Reads through the application context. If the stored value differs from the switch,
        // setChecked fires the switch listener, which can start or stop the service on resume.
        boolean isShowCameraOverlay = SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, defaultValue);
        cameraOverlaySwitch.setChecked(isShowCameraOverlay);
    }

    /**
     * Receives clicks from the four views wired in DevModeFragment_ViewBinding.
     */
    @OnClick({R.id.dev_mood, R.id.loc_search, R.id.virginia_location, R.id.camera_overlay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dev_mood:
                // Flips between the two servers. On DEV_IP it saves LIVE_IP with is_dev false, and
                // on any other server it saves DEV_IP with is_dev true; for example, SERVER_IP
                // equal to LIVE_IP saves DEV_IP. logout then calls APIUtils.setServerIp and resets
                // Retrofit.
                if (APIUtils.SERVER_IP.equals(APIUtils.DEV_IP)) {
                    SharedPrefers.saveBoolean(getActivity(), "is_dev", false);
                    SharedPrefers.saveString(getActivity(), Application_Constants.IP_SERVER, APIUtils.LIVE_IP);
                } else {
                    SharedPrefers.saveBoolean(getActivity(), "is_dev", true);
                    SharedPrefers.saveString(getActivity(), Application_Constants.IP_SERVER, APIUtils.DEV_IP);
                }
                logout();
                break;
            case R.id.loc_search:
                // Re-reads the stored flag, writes its opposite, and updates both the switch and
                // the label to match.
                isPlacesEnable = SharedPrefers.getBoolean(getContext(), "pref_places_enabler", false);
                if (isPlacesEnable) {
                    SharedPrefers.saveBoolean(getContext(), "pref_places_enabler", false);
                    locSearchSwitch.setChecked(false);
                    searchLocTV.setText("Locked to US only");
                } else {
                    SharedPrefers.saveBoolean(getContext(), "pref_places_enabler", true);
                    locSearchSwitch.setChecked(true);
                    searchLocTV.setText("Unlocked to worldwide");
                }
                searchLocTV.setVisibility(View.VISIBLE);
                break;
            case R.id.virginia_location:
                showSelectionDialog();
                break;
            case R.id.camera_overlay:
                // toggle fires the switch listener, which saves the preference and may start or
                // stop the service.
                cameraOverlaySwitch.toggle();
                break;
        }
    }

    /**
     * Clears the stored user, tokens, sync dates, assigned trips, job, flags and database, and
     * deletes the FCM token. It then signs out on the socket, stops GPS, resets the socket and
     * HTTP clients, and restarts MainActivity in a fresh task. signOutv2 is emitted before WebIO
     * is reset, and the server IP and Retrofit are reset only after the stored data is cleared.
     */
    private void logout() {
        User user = new User();
        UserData.persistUser(getActivity(), user);
        UserData.persistToken(getActivity(), null);
        UserData.persistOneTimePaymentToken(getActivity(), null);
        UserData.persistProfileInfo(getActivity(), user);
        SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, 0L);
        SharedPrefers.saveLong(getActivity(), Application_Constants.LAST_SYNC_DATE, 0L);
        SharedPrefers.saveString(getActivity(), Application_Constants.ASSIGNED_TRIPS, "");
        UserData.clearJob(getActivity());
        UserData.clearHandsOnAssistFlag(MyApplication.getApplication());
        SQLiteDatabaseHandler.getHandler(MyApplication.getApplication());
        SQLiteDatabaseHandler.deleteDataBase(MyApplication.getApplication());
        FirebaseMessaging.getInstance().deleteToken(); //deleting token for FCM
        WebIO.getInstance().emit("signOutv2", new JSONObject());
        // GPSService.stop runs only when both location permissions are granted; any exception is
        // printed and logout carries on.
        try {
            // For GPS
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                GPSService.stop(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //for web sockets
        WebIO.getInstance().reset();
        //Resetting all the alert flags
        resetAlertFlags();
        APIUtils.setServerIp();
        MyApplication.getApplication().resetRetrofit();
        // The restart runs after 100 ms. CLEAR_TASK together with NEW_TASK removes the existing
        // back stack, so no screen from the old session stays reachable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("isInComplete", false);
                intent.putExtra("tag", "shutdown");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        }, 100L);
    }

    /**
     * Sets the four alert flags to false so the next session does not start with alerts from the
     * old one.
     */
    private void resetAlertFlags() {
        SharedPrefers.saveBoolean(getActivity(), Application_Constants.HAS_DISPATCH_MSG, false);
        SharedPrefers.saveBoolean(getActivity(), Application_Constants.HAS_DISPUTE_MSG, false);
        SharedPrefers.saveBoolean(getActivity(), Application_Constants.HAS_OFFERED, false);
        SharedPrefers.saveBoolean(getActivity(), Application_Constants.HAS_UPCOMING, false);
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside taps, so it closes only through
     * its three buttons: company address, map pick, or close.
     */
    private void showSelectionDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_selector, null);
        dialogBuilder.setView(view);

        TextView title = view.findViewById(R.id.title);
        title.setText(R.string.select_optionss);

        TextView option1 = view.findViewById(R.id.option1);
        option1.setText(R.string.use_company_adrs);

        TextView option2 = view.findViewById(R.id.option2);
        option2.setText(R.string.choose_adrs);

        TextView cancelButton = view.findViewById(R.id.cancel_btn);
        cancelButton.setText(R.string.closee);

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        // Dismisses first, then saves nothing if the profile or its company is missing. Otherwise
        // it stores the address and the coordinates as strings, so a latitude of 38.9 becomes
        // "38.9", and turns the switch on.
        option1.setOnClickListener(v -> {
            alertDialog.dismiss();
            User user = UserData.getProfileInfo(getContext());
            if (user == null || user.getDriverCompany() == null) {
                return;
            }
            SharedPrefers.saveBoolean(getActivity(), Application_Constants.FAKE_LOCATION, true);
            SharedPrefers.saveString(getActivity(), "fake_location_address", user.getDriverCompany().getAddress());
            SharedPrefers.saveString(getActivity(), Application_Constants.FAKE_LOCATION_LATITUDE, String.valueOf(user.getDriverCompany().getLatitude()));
            SharedPrefers.saveString(getActivity(), Application_Constants.FAKE_LOCATION_LONGITUDE, String.valueOf(user.getDriverCompany().getLongitude()));
            locSwitch.setChecked(true);
            fakLocTV.setText(user.getDriverCompany().getAddress());
            fakLocTV.setVisibility(View.VISIBLE);
        });

        // Opens MapActivity at the last known location with an empty address; the pick comes back
        // through the launcher registered in onAttach.
        option2.setOnClickListener(v -> {
            alertDialog.dismiss();
            Intent in = new Intent(getContext(), MapActivity.class);
            in.putExtra(MapActivity.KEY_TITLE, getString(R.string.set_location));
            in.putExtra(MapActivity.KEY_TARGET_LOCATION, LocationUtils.getTargetLocation(LocationUtils.getLastKnownLocation(getContext()).getLatitude(),
                    LocationUtils.getLastKnownLocation(getContext()).getLongitude(), ""));
            in.putExtra(MapActivity.KEY_HAS_DESTINATION, false);
            activityResultLauncher.launch(in);
        });

        cancelButton.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        // Replaces the default dialog window background with a transparent color.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registration happens in onAttach, which is before the fragment starts, as
        // registerForActivityResult requires.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // On RESULT_OK the returned intent must carry a TargetLocation under
                        // MapActivity.KEY_ADDRESS. It is stored with the same keys as the company
                        // option.
                        source = result.getData().getParcelableExtra(MapActivity.KEY_ADDRESS);
                        SharedPrefers.saveBoolean(getActivity(), Application_Constants.FAKE_LOCATION, true);
                        SharedPrefers.saveString(getActivity(), "fake_location_address", source.getAddress());
                        SharedPrefers.saveString(getActivity(), Application_Constants.FAKE_LOCATION_LATITUDE, String.valueOf(source.getLatitude()));
                        SharedPrefers.saveString(getActivity(), Application_Constants.FAKE_LOCATION_LONGITUDE, String.valueOf(source.getLongitude()));
                        // If the switch was off, setChecked fires its listener, which saves
                        // FAKE_LOCATION again and shows the address from preferences; the next
                        // lines then set the text straight from source.
                        locSwitch.setChecked(true);
                        fakLocTV.setText(source.getAddress());
                        fakLocTV.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Parses the reply as a CommonResponse; Gson gives null for empty data, and in that case
     * nothing happens. On the handler's thread it copies the time zone, address and coordinates
     * into the company, stores the offset on the user, sets Joda's default zone and persists the
     * profile.
     */
    private FixBugListener onGetCompanyTimeZone = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("getCompanyTimeZone: " + data);
            Gson gson = new Gson();
            CommonResponse response = gson.fromJson(data, CommonResponse.class);
            uiHandler.post(() -> {
                if (response != null) {
                    if (user == null) {
                        user = UserData.getProfileInfo(requireContext());
                    }
                    if (user.getDriverCompany() != null) {
                        user.getDriverCompany().setTimeZone(response.getTimeZone());
                        user.getDriverCompany().setAddress(response.getAddress());
                        user.getDriverCompany().setLatitude(response.getLatitude());
                        user.getDriverCompany().setLongitude(response.getLongitude());
                    }
                    user.setCompanyTimezoneOffset(response.getCompanyTimezoneOffset());
                    try {
                        // An unknown zone ID becomes GMT through TimeZone.getTimeZone. A null ID
                        // throws, and because both calls share this try, the profile is then not
                        // persisted.
                        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getTimeZone(response.getTimeZone())));
                        UserData.persistProfileInfo(requireContext(), user);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Utils.print("getCompanyTimeZone:::: " + data);
                }
            });
        }
    };

    /**
     * Sends an empty request; the reply is handled by onGetCompanyTimeZone, which onCreate
     * registers.
     */
    private void getCompanyTimeZone() {
        try {
            JSONObject jo = new JSONObject();
            WebIO.getInstance().emit("getCompanyTimeZone", jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
