/*
 * Shows the app settings screen: a list of entries that open other screens or web pages, switches
 * for the time format and the overlay option, and a version label. onCreateView binds the views
 * and sets their text sizes, and onViewCreated creates the adapter with an empty list and attaches
 * the listeners. onResume rebuilds the list from shared preferences through setData and re-syncs
 * the overlay switch, so values changed on other screens show when the user returns. The overlay
 * switch listener, initAppBubble and the permission-result callback all write the
 * "show_app_overlay" preference. Between onStart and onStop the fragment is registered on the
 * EventBus, so font-size events refresh the list.
 */
package driver.cab.com.app_settings;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.AppSettingsListAdapter;
import driver.cab.com.communication.models.AppInfoObject;
import driver.cab.com.event.RefreshFontSizes;
import driver.cab.com.ui.ChangePasswordActivity;
import driver.cab.com.ui.DevModeActivity;
import driver.cab.com.ui.WebViewActivity;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppSettingsFragment  extends Fragment {
    public static final String TAG = "driver.cab.com.app_settings.AppSettingsFragment";
    @BindView(R.id.recyclerview) RecyclerView recyclerview;

    /**
     * Replaced by a new list on each setData call. The list given to the adapter constructor in
     * onViewCreated starts empty.
     */
    private List<AppInfoObject> dataList;
    private AppSettingsListAdapter adapter;
    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView; its unbind nulls the bound
     * view fields.
     */
    Unbinder unbinder;
   @BindView(R.id.datetime_formate) CardView datetimeFormate;
    @BindView(R.id.switch_timeformate) SwitchCompat switchTimeformate;
    @BindView(R.id.app_overlay) CardView appOverlay;
    @BindView(R.id.switch_app_overlay) SwitchCompat appOverlaySwitch;
    @BindView(R.id.app_overlay_label) TextView appOverlayTV;
    @BindView(R.id.datetime_formate_lable) FontTextView  datetimeFormateLable;
    @BindView(R.id.versionCode) TextView versionCodeTV;
    /**
     * Counts taps on the version label. Both ways out of the developer-mode dialog reset it to 0,
     * so another six taps are needed to open it again.
     */
    private int devModeEnableCount =0;

    /**
     * Registered as a field initializer because the launcher must exist before the fragment is
     * started. The switch is re-synced on every result, whatever the result code. A granted
     * permission is saved here, since setChecked does not fire the listener when the switch is
     * already checked.
     */
    ActivityResultLauncher<Intent> overlayResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    //We will get activity result here
                   result.getData();
                   boolean granted = Settings.canDrawOverlays(requireContext());
                   if (granted){
                       SharedPrefers.saveBoolean(getActivity(), "show_app_overlay", true);
                   }
                   // If the permission was refused, unchecking the switch changes its state and
                   // fires its listener, which stores false.
                   appOverlaySwitch.setChecked(granted);
                }
            });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;

        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_app_settings, container, false);
        // Fills every @BindView field and hooks the @OnClick method. The fields stay null until
        // this runs, so no bound view may be used earlier.
        unbinder = ButterKnife.bind(this, view);
        // The sizes are in sp, so they scale with the user's font setting.
        datetimeFormateLable.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        appOverlayTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        versionCodeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dataList = new ArrayList<>();
        // The row's tag id, not its position, picks the destination. Ids 0 to 5 open
        // AppSettingsOptionsActivity with a title and a fragment tag as extras, 6 to 8 open their
        // own activities, and 9 opens the protected-apps screen. Any other id does nothing.
        adapter=new AppSettingsListAdapter(getContext(), dataList) {
            @Override
            public void onClickItem(AppInfoObject obj, int position) {
               // Only launched for ids 0 to 5; the other cases build their own intents.
               Intent intent = new Intent(requireActivity(), AppSettingsOptionsActivity.class);
               switch (obj.getTagId()){
                   case 0:
                       intent.putExtra("KEY_SCREEN_TITLE",getString(R.string.app_info_1));
                       intent.putExtra("KEY_FRAGMENT_TAG","APPINFO");
                       requireActivity().startActivity(intent);
                       break;
                   case 1:
                       intent.putExtra("KEY_SCREEN_TITLE",getString(R.string.fonts_settins));
                       intent.putExtra("KEY_FRAGMENT_TAG","FONTS");
                       requireActivity().startActivity(intent);
                       break;
                   case 2:
                       intent.putExtra("KEY_SCREEN_TITLE",getString(R.string.lang));
                       intent.putExtra("KEY_FRAGMENT_TAG","LANGUAGE");
                       requireActivity().startActivity(intent);
                       break;
                   case 3:
                       intent.putExtra("KEY_SCREEN_TITLE",getString(R.string.noti));
                       intent.putExtra("KEY_FRAGMENT_TAG","NOTIFICATIONS");
                       requireActivity().startActivity(intent);
                       break;
                   case 4:
                       intent.putExtra("KEY_SCREEN_TITLE",getString(R.string.nav));
                       intent.putExtra("KEY_FRAGMENT_TAG","NAVIGATION");
                       requireActivity().startActivity(intent);
                       break;
                   case 5:
                       intent.putExtra("KEY_SCREEN_TITLE",getString(R.string.speed_set));
                       intent.putExtra("KEY_FRAGMENT_TAG","SPPED");
                       requireActivity().startActivity(intent);
                       break;
                   case 6:
                       Intent intentx = new Intent(getContext(), ChangePasswordActivity.class);
                       requireActivity().startActivity(intentx);
                       break;
                   case 7:
                       Intent intent2 = new Intent(getContext(), WebViewActivity.class);
                       // The web screen receives its URL and title as the "link" and "title"
                       // extras.
                       intent2.putExtra("link", APIUtils.PRIVACY_URL);
                       intent2.putExtra("title", getString(R.string.priv_plcy));
                       requireActivity().startActivity(intent2);
                       break;
                   case 8:
                       Intent intent3 = new Intent(getContext(), WebViewActivity.class);
                       intent3.putExtra("link", APIUtils.TERMS_URL);
                       intent3.putExtra("title", getString(R.string.t_n_c));
                       requireActivity().startActivity(intent3);
                       break;
                   case 9:
                       // Reachable only when setData added the id 9 row, which it does only when
                       // Utils.isRequireProtected is true.
                       Utils.openProtectedScreen(getActivity());
                       break;
               }
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);
        // Turning the switch on defers to initAppBubble, which stores true only once the
        // permission is held. Turning it off stores false at once. The listener also runs when
        // setChecked changes the state, as in onResume and the result callback.
        appOverlaySwitch.setOnCheckedChangeListener((compoundButton, active) -> {
            if (active){
                initAppBubble();
            }else {
                SharedPrefers.saveBoolean(getActivity(), "show_app_overlay", active);
            }

        });
        // Defaults to true, so with nothing stored the switch starts checked.
        if (SharedPrefers.getBoolean(MyApplication.getApplication(),Application_Constants.DATE_FORMATE_TYPE,true)){
            switchTimeformate.setChecked(true);
        }else {
            switchTimeformate.setChecked(false);
        }

        datetimeFormateLable.setText(getString(R.string.hr_formate));
        versionCodeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devModeEnableCount++;
                // Equality, not >=, so the dialog opens on the sixth tap only. Tap seven onward
                // does nothing until the count is reset.
                if (devModeEnableCount==6){
                    showDevModeDialog();
                }
            }
        });
        // Appends the version name to the label's layout text. It runs once per inflated view; a
        // second call on the same view would append it twice.
        setVersionName();
    }

    /**
     * Shows a passcode dialog. Cancel closes it and resets the tap count. OK with empty or wrong
     * input sets an error and keeps it open. The right code resets the count, closes the dialog
     * and opens DevModeActivity.
     */
    private void showDevModeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // No parent is passed because the dialog supplies the container, so layout params on the
        // root are ignored.
        View devModeLayout = getLayoutInflater().inflate(R.layout.dialog_passcode,null);
        builder.setView(devModeLayout);
        EditText code = devModeLayout.findViewById(R.id.code);

        TextView title = devModeLayout.findViewById(R.id.title);
       title.setText(getString(R.string.dev_mode));

        Button okBtn = devModeLayout.findViewById(R.id.ok_btn);
        Button cancelBtn = devModeLayout.findViewById(R.id.cancel_btn);

        AlertDialog alertDialog = builder.create();
        // Back presses and outside touches cannot dismiss the dialog, so it closes only through
        // the two buttons, and both reset the tap count.
        alertDialog.setCancelable(false);
        cancelBtn.setOnClickListener(view -> {
            alertDialog.dismiss();
            devModeEnableCount=0;
        });
        okBtn.setOnClickListener(view -> {
            if (code.getText().toString().isEmpty()){
                code.setError(getString(R.string.enter_passcode));
            }else {
                // Compared against a fixed passcode held in the code.
                if (code.getText().toString().equals("1122")){
                    devModeEnableCount=0;
                    alertDialog.dismiss();
                    startActivity(new Intent(getContext(),DevModeActivity.class));
                }else {
                    code.setError(getString(R.string.wrong_passcode));
                }
            }
        });
        // getWindow is called after builder.create because the dialog's window exists only then.
        // The transparent background leaves only the inflated layout visible.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * EventBus calls this only while the fragment is registered, between onStart and onStop. It
     * redraws every list row. The three header labels are resized in onResume instead.
     */
    @Subscribe
    public void refreshFontSize(RefreshFontSizes refreshFontSizes){
        adapter.notifyDataSetChanged();
    }
    /**
     * If the package lookup throws, the label keeps its layout text and the error is only printed.
     */
    private void setVersionName() {
        try {
            String versionCodeTXT = versionCodeTV.getText()+" "+ Utils.getVersionCodeName(getContext());
            versionCodeTV.setText(versionCodeTXT);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads current preferences and rebuilds the rows. Each row gets a tag id that the click
     * handler switches on, an icon, a title and a summary value.
     */
    private void setData() {
        String navigationAppName = SharedPrefers.getString(requireContext(), CommonKeys.PREF_DEFAULT_NAVIGATION_APP, "");
        int defBelow = SharedPrefers.getInteger(requireContext(), Application_Constants.PREF_SPEED_BELOW, 5);
        int defAbove = SharedPrefers.getInteger(requireContext(), Application_Constants.PREF_SPEED_ABOVE, 5);
        int defaultSpeed = SharedPrefers.getInteger(requireContext(), Application_Constants.PREF_DEFAULT_SPEED, 80);
        String displayRang = ((defaultSpeed - defBelow) + "mph" + " - " + (defaultSpeed + defAbove) + "mph");
        // With nothing stored this is "80" followed by the mph string resource.
        String default_speed = defaultSpeed+""+getString(R.string.mph);
        boolean isNotificationOn = SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.APP_NOTIFICATIONS, true);

        // Defaults to "en". Only "en" and "es" get their own labels; any other stored language
        // code falls through to the chinese label.
        String lngStr = SharedPrefers.getString(MyApplication.getApplication(),Application_Constants.APP_LANGUAGE,"en");
        Locale languageLocale = new Locale(lngStr);
        String languageStr =languageLocale.getDisplayName();
        if (languageLocale.getLanguage().equalsIgnoreCase("en")){
            languageStr = getString(R.string.eng);
        }else if (languageLocale.getLanguage().equalsIgnoreCase("es")){
            languageStr = getString(R.string.spanish);
        }else {
            languageStr = getString(R.string.chinese);
        }
        String applied_font = SharedPrefers.getString(requireContext(), "PREF_DEFAULT_FONT","FONT_DEFAULT");
        String appliedFontStr = "";
        // The default label shares the FONT_DEFAULT branch, so an unknown stored value shows it.
        // Each branch breaks, so the order of the cases does not matter.
        switch (applied_font){
            case "FONT_SMALL":
                appliedFontStr =getString(R.string.small_simple);
                break;
            case "FONT_DEFAULT":
            default:
                appliedFontStr =getString(R.string.small_default);
                break;
            case "FONT_LARGE":
                appliedFontStr =getString(R.string.small_large);
                break;
            case "FONT_LARGER":
                appliedFontStr =getString(R.string.small_larger);
                break;
        }
        String version_txt = "";
        try {
            version_txt = "v"+ Utils.getVersionCodeName(requireContext());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The adapter receives this new list through setData, so the list from onViewCreated is no
        // longer used.
        dataList = new ArrayList<>();
        dataList.add(new AppInfoObject(1,R.drawable.svg_font_v2,getString(R.string.fonts_settins),appliedFontStr));
        dataList.add(new AppInfoObject(2,R.drawable.svg_translate_v2,getString(R.string.lan),languageStr));
        dataList.add(new AppInfoObject(3,R.drawable.svg_noti_bell_v2,getString(R.string.noti_sounds),isNotificationOn?getString(R.string.on):getString(R.string.off)));
        dataList.add(new AppInfoObject(4,R.drawable.svg_navigation_v2,getString(R.string.def_nav_app),navigationAppName));
        dataList.add(new AppInfoObject(5,R.drawable.svg_car_v2,getString(R.string.speed_limit),default_speed));
        dataList.add(new AppInfoObject(6,R.drawable.svg_password_v2,getString(R.string.chnage_pass),""));
        dataList.add(new AppInfoObject(7,R.drawable.svg_shield_v2,getString(R.string.pri_polcy),""));
        dataList.add(new AppInfoObject(8,R.drawable.svg_shield_v2,getString(R.string.terms_cond),""));
        // Without this row the list has eight entries, with ids 1 to 8.
        if (Utils.isRequireProtected(getActivity()))
        dataList.add(new AppInfoObject(9,R.drawable.svg_shield_v2,getResources().getString(R.string.protected_apps),""));

        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the calls paired. EventBus throws if
        // the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on the adapter from onViewCreated, which always runs before onResume.
        setData();

        // A stored choice wins; with nothing stored, the current permission state is the default.
        // If this changes the switch, the listener runs. For example, a stored true on a fresh
        // view checks the switch and calls initAppBubble, which opens the permission screen if the
        // permission was revoked.
        final boolean show_app_overlay = SharedPrefers.getBoolean(MyApplication.getApplication(), "show_app_overlay", Settings.canDrawOverlays(requireContext()));
        appOverlaySwitch.setChecked(show_app_overlay);
        // Re-applied on each resume so a font change made on another screen shows here on return.
        // onCreateView set these only once for this view.
        datetimeFormateLable.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        appOverlayTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        versionCodeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
    }

    /**
     * Tapping the date-time card flips the stored flag, whose default is true, and mirrors it on
     * the switch. It then calls DateUtils.setTimeFormate after the save. Tapping the overlay card
     * toggles its switch, which runs the switch listener.
     */
    @OnClick({R.id.datetime_formate, R.id.app_overlay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.datetime_formate:
                if (SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.DATE_FORMATE_TYPE, true)) {
                    SharedPrefers.saveBoolean(getActivity(), Application_Constants.DATE_FORMATE_TYPE, false);
                    switchTimeformate.setChecked(false);
                } else {
                    SharedPrefers.saveBoolean(getActivity(), Application_Constants.DATE_FORMATE_TYPE, true);
                    switchTimeformate.setChecked(true);
                }
                DateUtils.setTimeFormate();
                break;
            case R.id.app_overlay:
                appOverlaySwitch.toggle();
                break;
        }
    }

    /**
     * Without the permission, opens the system overlay settings for this package through the
     * launcher. The preference is left for the result callback to set. With the permission, it
     * stores true at once.
     */
    private void initAppBubble() {
        if (!Settings.canDrawOverlays(requireContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + requireContext().getPackageName()));
            overlayResultLauncher.launch(intent);
        } else {
            SharedPrefers.saveBoolean(getActivity(), "show_app_overlay", true);
        }
    }
}
