package driver.cab.com.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;
import driver.cab.com.ui.ChangePasswordActivity;
import driver.cab.com.ui.DevModeActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.WebViewActivity;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.UserData;

/** The driver's drawer and settings (the way to developer mode and the password change). */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private MainScreenActivity home() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "james.carter@riverside.example", "Driver#One1");
        StartSteps.socket();
        MainScreenActivity home = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        StartSteps.settle(300);
        return home;
    }

    private static void tap(MainScreenActivity home, int id) {
        home.findViewById(id).performClick();
        // ButterKnife's click guard opens again once the main looper runs
        StartSteps.settle(100);
    }

    @Test
    public void settingsShowTheProfileAndOpenPasswordAndPages() {
        MainScreenActivity home = home();
        StartSteps.drawer(home, "SETTINGS");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingFragment);
        String shown = StartSteps.shown(home);
        com.google.gson.JsonObject james = Backend.store().find("users", "60a1b2c3d4e5f60718291e01");
        assertTrue(shown, shown.contains(james.get("displayName").getAsString() + "\n" + james.get("email").getAsString() + "\n"
                + james.get("contactNumber").getAsString()));

        tap(home, R.id.password);
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, R.id.privacy);
        WebViewActivity page = StartSteps.open(WebViewActivity.class);
        assertEquals(APIUtils.PRIVACY_URL, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(StartSteps.shown(page).contains("Privacy Policy"));
        tap(home, R.id.term_condition);
        assertEquals(APIUtils.TERMS_URL, shadowOf(home).getNextStartedActivity().getStringExtra("link"));
    }

    /** A web page's screen, opened as the app settings' privacy and terms rows open it. */
    private static WebViewActivity page(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("title", "Driver guide");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void aWebPageSavesUnderItsOwnNameAndAFailedSaveIsNoSuccess() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        TestBackend.point(app);
        String url = Backend.store().keepFile("manuals/driver-guide.pdf", "%PDF-1.4 guide".getBytes());
        WebViewActivity page = page(url);
        ((WebViewFragmentNew) page.getSupportFragmentManager().findFragmentById(R.id.container)).viewPDF();
        File saved = new File(app.getExternalCacheDir(), "nemtpro/nemt_driver-guide.pdf");
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Report has been saved at " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertEquals("%PDF-1.4 guide".length(), saved.length());

        ShadowToast.reset();
        WebViewActivity missing = page(url.replace("driver-guide", "missing"));
        ((WebViewFragmentNew) missing.getSupportFragmentManager().findFragmentById(R.id.container)).viewPDF();
        TestBackend.await(() -> StartSteps.shown(missing).contains("Error occurred"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The page closed within the three seconds between "Report has been saved" and opening its folder. */
    @Test
    public void aSavedPageClosedBeforeItsFolderOpens() {
        TestBackend.point(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("link", Backend.store().keepFile("manuals/driver-guide.pdf", "%PDF-1.4 guide".getBytes()));
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        ((WebViewFragmentNew) page.get().getSupportFragmentManager().findFragmentById(R.id.container)).viewPDF();
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(page.get()).getNextStartedActivity());
    }

    @Test
    public void theVersionTappedSixTimesAsksThePasscodeOfDeveloperMode() {
        MainScreenActivity home = home();
        StartSteps.drawer(home, "SETTINGS");
        for (int i = 0; i < 6; i++) home.findViewById(R.id.versionCode).performClick();
        EditText code = ShadowDialog.getLatestDialog().findViewById(R.id.code);
        code.setText("2211");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals("Wrong passcode!", String.valueOf(code.getError()));
        assertNull(shadowOf(home).getNextStartedActivity());

        code.setText("1122");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals(DevModeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutWipesTheSessionAndSignsOutOnTheServer() {
        MainScreenActivity home = home();
        Backend.store().find("users", "60a1b2c3d4e5f60718291e01").remove("lastLogout");
        home.findViewById(R.id.drawerLogout).performClick();
        StartSteps.settle(300);

        assertNull(UserData.getToken(home));
        assertNull(UserData.getUser(home).getId());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shutdown", next.getStringExtra("tag"));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNotNull(Backend.store().find("users", "60a1b2c3d4e5f60718291e01").get("lastLogout"));
        // back on the sign-in screen
        MainActivity signIn = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(signIn.findViewById(R.id.login_view).isShown());
    }
}
