/*
 * Robolectric tests of the settings hub opened from the driver home and of the pages it starts in
 * AppSettingsOptionsActivity; each test checks the SharedPrefers keys that taps and seek bars
 * write. openHub signs a driver in through TestBackend, builds the home and taps its settings
 * button. openPage adds a tap on a hub row and builds the started page from the captured intent.
 * Rows are found by adapter position, so the tests rely on the hub's order: 0 fonts, 1 language, 2
 * notifications, 3 navigation, 4 speed, 5 change password.
 */
package driver.cab.com.app_settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.utils.SharedPrefers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    /**
     * The Robolectric application, used for strings, preferences and the shadow package manager.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openHub; the page tests use it only to take the intent the hub started.
     */
    private MainScreenActivity home;

    /** The driver home's settings button opens the settings hub in the home's container. */
    private AppSettingsFragment openHub() {
        // The sign-in comes before the home is built, so the home starts with a signed-in driver.
        TestBackend.signIn(app, "james.carter@riverside.example", "Driver#One1");
        home = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        // Right after setup, findViewById may still return null for the settings button, so the
        // test waits for it before tapping.
        TestBackend.await(() -> home.findViewById(R.id.settings_btn) != null);
        tap(home, R.id.settings_btn);
        // The hub goes into the home's R.id.container, so the test waits until that slot holds an
        // AppSettingsFragment.
        TestBackend.await(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AppSettingsFragment);
        return (AppSettingsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The settings list of the screen's shown page (the hub in the home, a page in its host). */
    private static RecyclerView list(androidx.fragment.app.FragmentActivity screen) {
        // Reads whatever fragment sits in R.id.container, so the same helper serves the hub inside
        // the home and a page inside its host activity; requireView throws if that fragment has no
        // view yet.
        return screen.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.recyclerview);
    }

    private static android.view.View rowView(androidx.fragment.app.FragmentActivity screen, int position) {
        // Waits until the adapter has the position, then scrolls to it and waits for its holder,
        // since a row off screen has no holder.
        TestBackend.await(() -> list(screen).getAdapter().getItemCount() > position);
        list(screen).scrollToPosition(position);
        TestBackend.await(() -> list(screen).findViewHolderForAdapterPosition(position) != null);
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView row(androidx.fragment.app.FragmentActivity screen, int position) {
        // The title text view of the row at position.
        return rowView(screen, position).findViewById(R.id.titleTV);
    }

    /** Taps the hub's row and opens the settings page it starts. */
    private AppSettingsOptionsActivity openPage(int position) {
        openHub();
        tapRow(home, position);
        // The hub starts each page as a new activity, so the test takes the intent from the home's
        // shadow and builds the page from it with setup().
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AppSettingsOptionsActivity.class.getName(), next.getComponent().getClassName());
        AppSettingsOptionsActivity page = Robolectric.buildActivity(AppSettingsOptionsActivity.class, next).setup().get();
        // One looper round lets the page's posted work run before the test touches it.
        TestBackend.await(() -> true);
        return page;
    }

    private static void tapRow(androidx.fragment.app.FragmentActivity screen, int position) {
        rowView(screen, position).performClick();
        // Each row tap is followed by one looper round, so the started intent or the preference
        // write is in place before the checks.
        TestBackend.await(() -> true);
    }

    /** A tap, then the main looper runs (ButterKnife's click debouncing re-arms there). */
    private static void tap(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        TestBackend.await(() -> true);
    }

    @Test
    public void hubSwitchesTheTimeFormatAndOpensItsPages() {
        openHub();
        assertEquals(app.getString(R.string.fonts_settins), row(home, 0).getText().toString());
        // dateFormateb is read with a default of true, so one tap must store false and uncheck the
        // switch.
        tap(home, R.id.datetime_formate);
        assertFalse(SharedPrefers.getBoolean(app, "dateFormateb", true));
        assertFalse(((androidx.appcompat.widget.SwitchCompat) home.findViewById(R.id.switch_timeformate)).isChecked());

        tapRow(home, 1);
        Intent language = shadowOf(home).getNextStartedActivity();
        // The hub tells the page which settings to show through the KEY_FRAGMENT_TAG extra.
        assertEquals("LANGUAGE", language.getStringExtra("KEY_FRAGMENT_TAG"));
        tapRow(home, 5);
        assertEquals("driver.cab.com.ui.ChangePasswordActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languagePageStoresTheChosenLanguage() {
        AppSettingsOptionsActivity page = openPage(1);
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AppLanguageFragment);
        tapRow(page, 1);
        assertEquals("es", SharedPrefers.getString(app, "app_language", "en"));
    }

    @Test
    public void navigationPageListsInstalledAppsAndStoresTheChoice() {
        // A navigation app package is installed in the shadow package manager before the page
        // opens, so the page lists it as its first row under its display name.
        PackageInfo waze = new PackageInfo();
        waze.packageName = "com.waze";
        waze.applicationInfo = new android.content.pm.ApplicationInfo();
        waze.applicationInfo.packageName = "com.waze";
        shadowOf(app.getPackageManager()).installPackage(waze);
        AppSettingsOptionsActivity page = openPage(3);
        assertEquals("Waze", row(page, 0).getText().toString());
        tapRow(page, 0);
        assertEquals("Waze", SharedPrefers.getString(app, "prefSelectedNavigationApp", ""));
        // Choosing an app stores its name and closes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void notificationsPageSwitchesSoundsOffAndKeepsTheVolume() {
        AppSettingsOptionsActivity page = openPage(2);
        // Advances the main looper by a second, so work the page posted, even with a delay, has
        // run before its controls are used.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(page, R.id.enable_notifications);
        assertFalse(SharedPrefers.getBoolean(app, "app_notifications", true));
        ((SeekBar) page.findViewById(R.id.seek_bar)).setProgress(35);
        // setProgress calls the seek bar's listener synchronously, and the page stores the value
        // there, so it can be read at once; 80 is only the default of the read.
        assertEquals(35, SharedPrefers.getInteger(app, "pref_last_vol", 80));
    }

    @Test
    public void speedPageStoresTheLimitAndMargins() {
        AppSettingsOptionsActivity page = openPage(4);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((SeekBar) page.findViewById(R.id.seek_bar)).setProgress(65);
        // mph3Above stores a margin of 3 over the limit of 65 set just before.
        tap(page, R.id.mph3Above);
        // The speed display is on by default, so this single tap stores false for show_speed.
        tap(page, R.id.enable_speed);
        assertEquals(65, SharedPrefers.getInteger(app, "PREF_DEFAULT_SPEED", 80));
        assertEquals(3, SharedPrefers.getInteger(app, "PREF_SPEED_ABOVE", 5));
        assertFalse(SharedPrefers.getBoolean(app, "show_speed", true));
        assertTrue(((TextView) page.findViewById(R.id.defTv)).getText().toString().contains("65"));
    }

    /** The app bubble is kept on only with the system's overlay permission, else its page is asked. */
    @Test
    public void appBubbleNeedsTheOverlayPermission() {
        openHub();
        tap(home, R.id.app_overlay);
        // Without the overlay permission, the tap asks for the system's overlay settings page for
        // this package, for a result, and the preference stays off.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals("package:" + app.getPackageName(), asked.intent.getDataString());
        assertFalse(SharedPrefers.getBoolean(app, "show_app_overlay", false));

        tap(home, R.id.app_overlay);
        // Once the shadow grants the permission, the next tap turns the bubble on without asking,
        // and the tap after that turns it off again.
        ShadowSettings.setCanDrawOverlays(true);
        tap(home, R.id.app_overlay);
        assertTrue(SharedPrefers.getBoolean(app, "show_app_overlay", false));
        assertEquals(null, shadowOf(home).getNextStartedActivityForResult());
        tap(home, R.id.app_overlay);
        assertFalse(SharedPrefers.getBoolean(app, "show_app_overlay", true));
    }
}
