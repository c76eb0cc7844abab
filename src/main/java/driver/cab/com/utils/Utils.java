/*
 * A set of static helpers shared across screens: logging and user messages, one tracked progress
 * overlay, font sizes scaled by the font preference, connectivity and GPS checks, notification
 * tones, AlarmManager reminders delivered to AlarmReceiver, number and text formatting, distance
 * maths and bitmap map labels. The only shared mutable state is the progress overlay field. The
 * font, volume and notification settings are read from SharedPrefers on every call, so a changed
 * setting applies at the next call. All map markers go through one private drawer, textMarker,
 * which picks a readable text colour for each box colour.
 */
package driver.cab.com.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import driver.cab.com.DissMissReciptEvent;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.RefreshTripHistoryEvent;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.dialog.Progress;
import driver.cab.com.AlarmReceiver;

/**
 * Shared helpers: messages and dialogs, font sizes, device state, tones, alarms, map markers and
 * number/text formatting.
 */
public class Utils {

    private static final String TAG = "Utils";

    /** Money with thousands separators, e.g. 1,234.50. */
    public static final DecimalFormat priceFormatter = new DecimalFormat("#,##0.00");

    /**
     * Static, so the overlay one screen opened can be closed by any later dissmissdialog call.
     */
    private static Progress progress;

    // ---------- messages and dialogs ----------

    public static void print(String msg) {
        // Prefixing "" turns a null message into the text "null", so Log is never handed a null
        // message.
        Log.d(TAG, "" + msg);
    }

    public static void printDebug(String msg) {
        Log.d(TAG, "" + msg);
    }

    /** Logcat cuts long lines, so long texts are logged in pieces. */
    public static void printLongLog(String msg) {
        String s = "" + msg;
        // Each log line holds up to 4000 characters, e.g. a 9000-character text is logged as 4000,
        // 4000 and 1000.
        for (int i = 0; i < s.length(); i += 4000) {
            Log.d(TAG, s.substring(i, Math.min(s.length(), i + 4000)));
        }
    }

    public static void showError(View view, String msg) {
        // Snackbar.make needs a view to find its parent, so a null view shows nothing.
        if (view == null) return;
        Snackbar.make(view, "" + msg, Snackbar.LENGTH_LONG).show();
    }

    /** A short message; type is "ERROR", "SUCCESS", "WARNING" or "NORMAL". */
    public static void showNotifier(Activity activity, String msg, String type) {
        if (activity == null) return;
        Toast.makeText(activity, "" + msg, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastOnLocationProblem() {
        // Shown through the application context, so no activity is needed.
        Toast.makeText(MyApplication.getApplication(), R.string.device_location_problem_message, Toast.LENGTH_SHORT).show();
    }

    /** The app's progress overlay; dissmissdialog closes it. */
    public static void showDialogs2(Context context) {
        // Any overlay still open is closed first, so the field never loses track of a visible
        // overlay it could no longer dismiss.
        dissmissdialog();
        progress = new Progress();
        progress.make(context);
        progress.show();
    }

    public static void dissmissdialog() {
        // Cleared after dismissing, so a second call does nothing.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    /**
     * The app's message dialog (title, message, OK). okListener runs on OK; a cancel button shows
     * when cancelText is given and closes the dialog.
     */
    public static AlertDialog showCommonDialog(Context context, String title, String message, String okText,
                                               String cancelText, View.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_layout, null);
        builder.setView(view);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        // OK only runs okListener; it does not close the dialog, so the caller dismisses the
        // returned dialog itself.
        TextView ok = view.findViewById(R.id.ok_btn);
        ok.setText(okText);
        ok.setOnClickListener(okListener);
        if (cancelText != null) {
            // The cancel button comes from the builder, outside the inflated layout, and closes
            // the dialog.
            builder.setNegativeButton(cancelText, (d, which) -> d.dismiss());
        }
        AlertDialog dialog = builder.create();
        // Not cancelable, so the back key and outside taps don't close it; only the buttons do.
        dialog.setCancelable(false);
        dialog.show();
        if (dialog.getWindow() != null) {
            // The window background is made transparent, so only the inflated layout's own
            // background shows.
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        return dialog;
    }

    private static void showSettingsDialog(Context context, String message, String settingsAction) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.alert)
                .setMessage(message)
                .setPositiveButton(R.string.open_settings, (d, which) -> {
                    Intent intent = new Intent(settingsAction);
                    // NEW_TASK lets the settings screen start from a non-activity context, which
                    // showLocationDialogTwo accepts.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .setNegativeButton(R.string.cancel, (d, which) -> d.dismiss())
                .show();
    }

    /** GPS is off: offers the location settings. */
    public static void showLocationDialog(Activity activity) {
        showSettingsDialog(activity, activity.getString(R.string.utils_gps_off), Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    /** No internet: offers the network settings. */
    public static void showLocationDialogTwo(Context context) {
        showSettingsDialog(context, context.getString(R.string.please_enable_your_internet), Settings.ACTION_WIRELESS_SETTINGS);
    }

    /** Trips can be taken only with location permission and GPS on. */
    public static void showGPSRestrictionsDialog(Activity activity) {
        showSettingsDialog(activity, activity.getString(R.string.utils_gps_required), Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    /** Shows value in valueView and its label, or hides both when the value is zero. */
    public static void showTextView(TextView valueView, TextView labelView, String value) {
        // value must parse as a double, e.g. "0.00" hides both views and "2.50" shows $2.50; text
        // that isn't a number throws NumberFormatException.
        boolean show = Double.parseDouble(value) != 0;
        valueView.setText("$" + value);
        valueView.setVisibility(show ? View.VISIBLE : View.GONE);
        labelView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void setTextViewDrawableColor(TextView textView, int colorRes) {
        int color = ContextCompat.getColor(textView.getContext(), colorRes);
        // The four slots are left, top, right and bottom; empty slots are null and skipped, and
        // SRC_IN keeps each drawable's shape while replacing its colour.
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs only the window token, so any view in the window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        if (view == null) return;
        // Focus comes first because the keyboard attaches to the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Pops the fragment's screen off the back stack. */
    public static void popupFragment(Fragment fragment) {
        // Pops the parent manager's top entry, whichever fragment that is.
        fragment.getParentFragmentManager().popBackStack();
    }

    public static void dissmissRecipt() {
        // Goes to every subscriber of this event type on the default EventBus.
        EventBus.getDefault().post(new DissMissReciptEvent());
    }

    public static void refreshTripHistory() {
        EventBus.getDefault().post(new RefreshTripHistoryEvent());
    }

    // ---------- font sizes (sp), after the font size setting ----------

    private static float fontStep() {
        // Read from the preferences on every call, so a new setting takes effect for views sized
        // afterwards.
        String font = SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.PREF_DEFAULT_FONT,
                Application_Constants.FONT_DEFAULT);
        // Each size is its base plus this step, e.g. with FONT_LARGE the body size is 14 + 2 = 16
        // sp and the caption 12 + 2 = 14 sp; an unrecognised value counts as default.
        switch (font) {
            case Application_Constants.FONT_SMALL:
                return -2;
            case Application_Constants.FONT_LARGE:
                return 2;
            case Application_Constants.FONT_LARGER:
                return 4;
            default:
                return 0;
        }
    }

    public static float getCaptionFontSize() {
        return 12 + fontStep();
    }

    public static float getBodyFontSize() {
        return 14 + fontStep();
    }

    public static float getBody2FontSize() {
        return 16 + fontStep();
    }

    public static float getHeaderFontSize() {
        return 18 + fontStep();
    }

    public static int pxToDp(Context context, int px) {
        // Pixels divided by the screen density, then rounded, e.g. 300 px on a density 2.0 screen
        // gives 150.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    // ---------- device ----------

    public static boolean isTablet(Context context) {
        // Masks the size bits of screenLayout; large and xlarge screens both count because they
        // rank at or above large.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isInternetAvailable(Context context) {
        // A null context or a missing ConnectivityManager counts as offline.
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasInternet(Context context) {
        return isInternetAvailable(context);
    }

    /** Online means internet and a connected socket. */
    public static boolean isOnline(Context context, boolean isSocketConnected) {
        // Both must hold: a network without a connected socket counts as offline.
        return isInternetAvailable(context) && isSocketConnected;
    }

    /**
     * Location permission and GPS on; always true when the company has not turned GPS
     * restrictions on.
     */
    public static boolean isGPSGrantedAndEnabled(Context context) {
        // With restrictions off, the check passes without looking at permissions or GPS.
        if (!MyApplication.enableGPSRestrictions) return true;
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only fine-location permission and the GPS provider count; coarse permission or network
        // location alone gives false.
        return granted && lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    public static String getVersionCodeName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /** The build sent with location updates, e.g. "Android 1.1.0 (10)". */
    public static String getAppInfoForService(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // e.g. versionName 1.1.0 and versionCode 10 give "Android 1.1.0 (10)"; if the package
            // can't be looked up, the result is just "Android".
            return "Android " + info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "Android";
        }
    }

    /** Phone makers' screens that let an app keep running in the background. */
    private static final Intent[] PROTECTED_SCREENS = {
            new Intent().setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity")),
            new Intent().setComponent(new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity")),
            new Intent().setComponent(new ComponentName("com.coloros.safecenter",
                    "com.coloros.safecenter.permission.startup.StartupAppListActivity")),
    };

    private static Intent protectedScreen(Activity activity) {
        // Tried in array order; the first one that resolves to an installed activity is used, so a
        // device with none of them gets null.
        for (Intent intent : PROTECTED_SCREENS) {
            if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                return intent;
            }
        }
        return null;
    }

    public static boolean isRequireProtected(Activity activity) {
        // A null activity gives false without looking anything up.
        return activity != null && protectedScreen(activity) != null;
    }

    public static void openProtectedScreen(Activity activity) {
        Intent intent = protectedScreen(activity);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /** Opens the dialer with the number. */
    public static void call(Context context, String number) {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission;
        // NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" only describes the clip; the toast then confirms the copy to the user.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, R.string.copy_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    public static void copyToClipboard(Context context, String text) {
        setClipboard(context, text);
    }

    public static int getPendingIntentFlags(boolean isMutable) {
        // Always replaces the extras of an existing matching intent, and states mutability
        // explicitly, which apps targeting Android 12 must do.
        return PendingIntent.FLAG_UPDATE_CURRENT | (isMutable ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_IMMUTABLE);
    }

    public static int getNotificationIcon() {
        return R.mipmap.ic_neighbourhood_driver;
    }

    // ---------- tones (only while notifications are on, at the set volume) ----------

    /** The notification volume setting (0–100, default 80) as a player volume. */
    public static float getMediaPlayerVolume(Context context) {
        // e.g. the stored 80 gives 0.8; 0 mutes and 100 is full volume.
        return SharedPrefers.getInteger(context, Application_Constants.PREF_LAST_VOLUME, 80) / 100f;
    }

    private static void play(Context context, int rawRes) {
        // With notifications turned off in settings nothing plays; when the setting was never
        // saved it counts as on.
        if (!SharedPrefers.getBoolean(context, Application_Constants.APP_NOTIFICATIONS, true)) return;
        try {
            MediaPlayer player = MediaPlayer.create(context, rawRes);
            player.setVolume(getMediaPlayerVolume(context), getMediaPlayerVolume(context));
            // Each tone gets its own player, released when playback ends, so tones played close
            // together don't share a player.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (Exception e) {
            // Any failure to create or start the player is only logged, and the tone is skipped.
            e.printStackTrace();
        }
    }

    public static void playTone(Context context) {
        play(context, R.raw.assigned_trips_tone);
    }

    public static void playAssignedTripTone(Context context) {
        play(context, R.raw.assigned_trips_tone);
    }

    public static void playAssignedTripAlert15Tone(Context context) {
        play(context, R.raw.assigned_trips_tone);
    }

    public static void playAssignedTripAlert30Tone(Context context) {
        play(context, R.raw.assigned_trips_tone);
    }

    public static void playMarkReadyTone(Context context) {
        play(context, R.raw.tunenew);
    }

    public static void playDispatchTripTone(Context context) {
        play(context, R.raw.new_dispatch_call);
    }

    public static void playStatusChangeTone(Context context) {
        play(context, R.raw.status_update_tone);
    }

    public static void playReadyTripTone(Context context) {
        play(context, R.raw.ready_trip);
    }

    public static void playCorporateTripTone(Context context) {
        play(context, R.raw.notification_bell);
    }

    // ---------- alarms (received by AlarmReceiver) ----------

    private static Intent receiverIntent(Context context) {
        // Every alarm targets AlarmReceiver with an intent that starts with no extras; the set
        // methods add extras to their own copy.
        return new Intent(context, AlarmReceiver.class);
    }

    private static PendingIntent alarmIntent(Context context, int requestCode, Intent intent) {
        // Setting and cancelling both build the pending intent this way; a match needs the same
        // request code and an intent to the same receiver, and extras are ignored, so cancel can
        // pass a bare intent.
        return PendingIntent.getBroadcast(context, requestCode, intent, getPendingIntentFlags(false));
    }

    /** Reminder for a saved fare estimate, minutes before its pickup. */
    public static void setAlarm(Context context, ServerFareCalculation calculation, int minutes, DateTime time) {
        Intent intent = receiverIntent(context);
        // Extras read by AlarmReceiver; the pickup address is null when the estimate has no
        // pickup.
        intent.putExtra(CommonKeys.KEY_INTENT_ALARM_TWO, calculation.getUserId());
        intent.putExtra(CommonKeys.KEY_INTENT_ALARM, minutes);
        intent.putExtra(CommonKeys.KEY_INTENT_ALARM_NAME, calculation.getName());
        intent.putExtra(CommonKeys.KEY_INTENT_ALARM_ADDRESS, calculation.getPickUpBean() != null ? calculation.getPickUpBean().getAddress() : null);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at the wall-clock time; the long alarm id is cast to int for
        // the request code, so only its low 32 bits tell alarms apart.
        am.set(AlarmManager.RTC_WAKEUP, time.getMillis(), alarmIntent(context, (int) calculation.getAlarmId(), intent));
    }

    public static void cancelAlarm(Context context, ServerFareCalculation calculation) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancels by the same int-cast alarm id that setAlarm uses; the extra-less receiver intent
        // still matches.
        am.cancel(alarmIntent(context, (int) calculation.getAlarmId(), receiverIntent(context)));
    }

    /** Reminder to start a trip; the trip goes along as JSON. */
    public static void setTripAlarm(Context context, String tripId, String tripJson, DateTime time) {
        Intent intent = receiverIntent(context);
        intent.putExtra(CommonKeys.KEY_INTENT_ALARM, tripJson);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The trip id's hashCode is the request code, so setting a second alarm for the same trip
        // replaces the first, and cancelTripAlarm finds it from the id alone.
        am.set(AlarmManager.RTC_WAKEUP, time.getMillis(), alarmIntent(context, tripId.hashCode(), intent));
    }

    public static void cancelTripAlarm(Context context, String tripId) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(alarmIntent(context, tripId.hashCode(), receiverIntent(context)));
    }

    // ---------- numbers and text ----------

    /** Two decimals with a point, e.g. 2.00 (callers parse it back). */
    public static String roundTwoDigits(double value) {
        // Locale.US keeps a point as the decimal separator so the text parses back as a double,
        // e.g. 1.236 gives "1.24".
        return String.format(Locale.US, "%.2f", value);
    }

    public static double roundToFourDigit(double value) {
        // Rounds half up at the fourth decimal, e.g. 1.23456 gives 1.2346.
        return Math.round(value * 10000d) / 10000d;
    }

    /** Whole minutes with at least two digits, e.g. 05. */
    public static String startTwoDigits(double value) {
        // Math.round gives a long, which %02d pads, e.g. 4.6 gives "05" and 12 stays "12".
        return String.format(Locale.US, "%02d", Math.round(value));
    }

    public static double kmphTOmph(double kmph) {
        // Multiplies by miles per kilometre, e.g. 100 km/h gives 62.1371 mph.
        return kmph * 0.621371;
    }

    /** Whole hours in a span of milliseconds. */
    public static int getDurationBreakdownTwo(long millis) {
        // Integer division drops the remainder, e.g. 5400000 ms (90 minutes) gives 1.
        return (int) (millis / 3600000L);
    }

    /** Minutes in a span of milliseconds. */
    public static double getDurationmintsTwo(long millis) {
        // Keeps the fraction, e.g. 90000 ms gives 1.5.
        return millis / 60000.0;
    }

    /** 1st, 2nd, 3rd, 4th … 11th, 12th, 13th, 21st … */
    public static String getOrdinal(int n) {
        // Last two digits of 11, 12 or 13 always take th, e.g. 112 gives 112th, while 22 gives
        // 22nd and 101 gives 101st.
        int mod100 = n % 100;
        if (mod100 >= 11 && mod100 <= 13) return n + "th";
        switch (n % 10) {
            case 1:
                return n + "st";
            case 2:
                return n + "nd";
            case 3:
                return n + "rd";
            default:
                return n + "th";
        }
    }

    /** The trip type's name; a null type throws. */
    public static String getjob(String jobName) {
        // Matching ignores case; any type not listed reads as Normal Trip.
        if (jobName.equalsIgnoreCase("advance")) {
            return "Advance Booking";
        } else if (jobName.equalsIgnoreCase("takemehome")) {
            return "Take Me Home";
        } else if (jobName.equalsIgnoreCase("priority")) {
            return "Priority Trip";
        } else if (jobName.equalsIgnoreCase("hail")) {
            return "Hail Trip";
        } else if (jobName.equalsIgnoreCase("cooperate")) {
            return "Corporate Trip";
        } else if (jobName.equalsIgnoreCase("assigned")) {
            return "Assigned Trip";
        } else {
            return "Normal Trip";
        }
    }

    /** First letter upper case, e.g. "late" → "Late". */
    public static String capitalizedWord(String s) {
        if (s == null || s.isEmpty()) return s;
        // Null and empty strings come back unchanged; only the first character changes and the
        // rest keeps its case, e.g. "lATE" gives "LATE".
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /** Each word capitalised, e.g. "no show - cancelled" → "No Show - Cancelled". */
    public static String everyFirstLetterOfWordCap(String s) {
        if (s == null || s.isEmpty()) return s;
        StringBuilder sb = new StringBuilder();
        boolean start = true;
        for (char c : s.toCharArray()) {
            sb.append(start ? Character.toUpperCase(c) : c);
            // A character starts a word only after whitespace, so hyphens and apostrophes don't
            // split words, e.g. "o'neil-smith" gives "O'neil-smith"; other letters keep their
            // case.
            start = Character.isWhitespace(c);
        }
        return sb.toString();
    }

    public static boolean hasEmail(String email) {
        // Surrounding spaces are trimmed before matching the platform's email pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** At least 6 characters. */
    public static boolean hasValidPassword(String password) {
        // Only the length is checked, e.g. "abcdef" passes, while "abcde" and null fail.
        return password != null && password.length() >= 6;
    }

    /** Trip flag for offline: 1 = finished offline, waiting to sync. */
    public static boolean getOffline(int offline) {
        // Any value other than 1, such as 0 or 2, reads as false.
        return offline == 1;
    }

    /** HMAC-SHA256 (hex) of method + url + body with the secret, for the farmout server. */
    public static String generateHmac(String url, String method, String body, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The secret and the message are taken as UTF-8 bytes; the message is method, url and
            // body joined with no separator, e.g. "POST" + "/trips" + "{}".
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] hash = mac.doFinal((method + url + body).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Two lowercase hex digits per byte, so the result is 64 characters long.
            for (byte b : hash) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null secret, surfaces as an unchecked IllegalStateException
            // rather than a missing signature.
            throw new IllegalStateException(e);
        }
    }

    public static String convertBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; NO_WRAP keeps the Base64 text
        // on one line.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** As convertBitmapToBase64, at half the width and height. */
    public static String convertBitmapToHalfBase64(Bitmap bitmap) {
        // Halved with integer division but never below 1 pixel, e.g. 101×50 becomes 50×25 and 1×1
        // stays 1×1; filtering smooths the downscale.
        Bitmap half = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2),
                Math.max(1, bitmap.getHeight() / 2), true);
        return convertBitmapToBase64(half);
    }

    // ---------- distances and map ----------

    /** Great-circle distance in miles. */
    public static double calculateDistanceInMiles(double lat1, double lng1, double lat2, double lng2) {
        // Haversine formula with the earth's mean radius of 3958.8 miles, e.g. from (0, 0) to (0,
        // 1) gives about 69.09 miles.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Shows distance and driving time (at 30 mph) from the driver to the job, e.g. "2.40 mi · 5 min". */
    public static void getLocationDistance(TextView etaView, double fromLat, double fromLng, double toLat, double toLng) {
        double miles = calculateDistanceInMiles(fromLat, fromLng, toLat, toLng);
        // Minutes assume 30 mph, that is two minutes a mile, e.g. 2.4 miles gives round(4.8) = 5
        // min.
        etaView.setText(roundTwoDigits(miles) + " mi · " + Math.round(miles * 2) + " min");
    }

    /** Map padding around fitted bounds, and the street-level zoom. */
    public static int getZoomMapPX() {
        return 15;
    }

    public static float getZoomMap10Miles() {
        return 11f;
    }

    public static float getZoomMap50Miles() {
        return 8.5f;
    }

    /** The marker icon for the driver's vehicle type. */
    public static int getCarDrawable(String carType) {
        return R.drawable.dumycar2;
    }

    public static int getCarDrawableType(String carType) {
        return R.drawable.dumycar2;
    }

    /** A stable colour per trip id, for the route circles. */
    public static int getColorForTrip(String id) {
        // Masking the sign bit keeps the remainder between 0 and 359 for negative hash codes, and
        // a null id gets hue 0; the same id always gets the same colour.
        float hue = ((id == null ? 0 : id.hashCode()) & 0x7fffffff) % 360;
        return Color.HSVToColor(new float[]{hue, 0.6f, 0.85f});
    }

    public static int getContrastingTextColor(int color) {
        // Weighted brightness from 0 to 1 (0.299 red, 0.587 green, 0.114 blue); above 0.5 gets
        // black text, e.g. pure white (1.0) gets black and pure blue (0.114) gets white.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5 ? Color.BLACK : Color.WHITE;
    }

    /** Farmout availability: high green, medium orange, other red. */
    public static Drawable getFulfillmentColor(Context context, String predictorResult) {
        // Matching ignores case; null or any other value gets the last colour.
        if ("high".equalsIgnoreCase(predictorResult)) return new ColorDrawable(0xFF2E7D32);
        if ("medium".equalsIgnoreCase(predictorResult)) return new ColorDrawable(0xFFEF6C00);
        return new ColorDrawable(0xFFC62828);
    }

    private static final int PICKUP_COLOR = 0xFF1565C0;
    private static final int DROP_COLOR = 0xFF37474F;
    private static final int READY_COLOR = 0xFF2E7D32;
    private static final int LATE_COLOR = 0xFFC62828;

    /** A map label: the text on a rounded box of the colour, with a point at the bottom. */
    private static Bitmap textMarker(Context context, String text, int color) {
        // Sizes scale with screen density, e.g. at density 2 the text is 24 px, the padding 12 px,
        // the box 48 px high and at least 48 px wide, and the bitmap 60 px high to fit the point.
        float density = context.getResources().getDisplayMetrics().density;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getContrastingTextColor(color));
        textPaint.setTextSize(12 * density);
        int pad = (int) (6 * density);
        int boxHeight = (int) (textPaint.getTextSize() + 2 * pad);
        // The width is the text plus padding on both sides, but never narrower than the box
        // height, so short labels come out square or wider.
        int width = Math.max(boxHeight, (int) textPaint.measureText(text) + 2 * pad);
        Bitmap bitmap = Bitmap.createBitmap(width, boxHeight + pad, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setColor(color);
        canvas.drawRoundRect(new RectF(0, 0, width, boxHeight), pad, pad, boxPaint);
        Path point = new Path();
        // A triangle reaching pad pixels to each side of the centre and hanging pad pixels below
        // the box, so the label's bottom tip marks the map position.
        point.moveTo(width / 2f - pad, boxHeight);
        point.lineTo(width / 2f + pad, boxHeight);
        point.lineTo(width / 2f, boxHeight + pad);
        point.close();
        canvas.drawPath(point, boxPaint);
        // Centred horizontally; ascent is negative, so pad - ascent places the top of the text pad
        // pixels below the top of the box.
        canvas.drawText(text, (width - textPaint.measureText(text)) / 2, pad - textPaint.ascent(), textPaint);
        return bitmap;
    }

    private static String name(TripInfo trip) {
        // Empty when the trip has no priority client or no display name, so the label never shows
        // "null".
        return trip.getPriorityClientBean() != null && trip.getPriorityClientBean().getDisplayName() != null
                ? trip.getPriorityClientBean().getDisplayName() : "";
    }

    private static String name(AssignListItems.AssignsJob job) {
        return job.getPriorityClient() != null && job.getPriorityClient().getDisplayName() != null
                ? job.getPriorityClient().getDisplayName() : "";
    }

    public static Bitmap activeTripMarker(Context context, TripInfo trip, boolean isPickup) {
        return textMarker(context, name(trip), isPickup ? PICKUP_COLOR : DROP_COLOR);
    }

    public static Bitmap activeTripMarker(Context context, int position, TripInfo trip, boolean isPickup) {
        // position is zero-based and labels count from 1, e.g. position 0 puts "1. " before the
        // name.
        return textMarker(context, (position + 1) + ". " + name(trip), isPickup ? PICKUP_COLOR : DROP_COLOR);
    }

    public static Bitmap assignedTripMarkerWithName(Context context, AssignListItems.AssignsJob job, String time,
                                                    boolean isReady, boolean isPickup) {
        // The ready colour takes precedence over the pickup and drop colours.
        return textMarker(context, name(job) + " " + time, isReady ? READY_COLOR : isPickup ? PICKUP_COLOR : DROP_COLOR);
    }

    public static Bitmap assignedTripMarkerWithName(Context context, int position, AssignListItems.AssignsJob job,
                                                    String time, boolean isReady, boolean isPickup) {
        return textMarker(context, (position + 1) + ". " + name(job) + " " + time,
                isReady ? READY_COLOR : isPickup ? PICKUP_COLOR : DROP_COLOR);
    }

    public static Bitmap assignedTripMarkerWithNameAndPosition(Context context, int position, AssignListItems.AssignsJob job,
                                                               String time, boolean isReady, boolean isPickup) {
        return assignedTripMarkerWithName(context, position, job, time, isReady, isPickup);
    }

    /** A trip due soon, with its time left. */
    public static Bitmap approachingTripMarker(Context context, String time) {
        return textMarker(context, time, 0xFFEF6C00);
    }

    public static Bitmap readyTripCustomMarker(Context context, String name) {
        return textMarker(context, name, READY_COLOR);
    }

    /** A passenger ready for more than 30 minutes. */
    public static Bitmap readyTripPost30CustomMarker(Context context, String name) {
        return textMarker(context, "! " + name, LATE_COLOR);
    }

    public static Bitmap ctcCustomMarker(Context context, String name) {
        return textMarker(context, name, 0xFF6A1B9A);
    }

    public static Bitmap ctcCustomTodayMarker(Context context, String name) {
        return textMarker(context, name, 0xFFAD1457);
    }

    /** A delivery with its hours left. */
    public static Bitmap deliveryCustomMarker(Context context, int hours) {
        // e.g. 3 gives the label "3h".
        return textMarker(context, hours + "h", 0xFF00838F);
    }

    public static Bitmap freeDriverCustomMarker(Context context, String profileImageUrl) {
        // Two spaces measure narrower than the box height at normal densities, so these driver
        // markers come out as plain square chips of the colour, each with a point.
        return textMarker(context, "  ", PICKUP_COLOR);
    }

    public static Bitmap freeGreenDriverCustomMarker(Context context, String profileImageUrl) {
        return textMarker(context, "  ", READY_COLOR);
    }

    public static Bitmap busyDriverCustomMarker(Context context, String profileImageUrl) {
        return textMarker(context, "  ", LATE_COLOR);
    }

    public static Bitmap offlineDriverCustomMarker(Context context, String profileImageUrl) {
        return textMarker(context, "  ", 0xFF9E9E9E);
    }
}
