/*
 * Runs Splash with Robolectric under different stored states and reads which screen it starts
 * next. Each test first stores what it needs: nothing for a fresh install, or a TestBackend
 * sign-in and the prefAppConfig value. It then calls nextScreenAfterSplash, which builds Splash,
 * lets four seconds of main-looper time pass, and takes the next started intent from the
 * application's shadow. Some tests then build the started MainActivity from that intent and check
 * which fragment or view it shows.
 */
package driver.cab.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import driver.cab.com.ui.appConfiguration.InitialAppConfigurationActivity;
import driver.cab.com.ui.fragments.SigninFragment;
import driver.cab.com.utils.SharedPrefers;

/**
 * The first job: Splash opens the configuration wizard on a fresh install, and the sign-in screen
 * once the wizard is done and no user is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The intent returned is null when Splash starts nothing, and the callers would then fail on
     * getComponent().
     */
    private Intent nextScreenAfterSplash() {
        Robolectric.buildActivity(Splash.class).setup();
        // Four seconds of looper time let any delayed start that Splash posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void freshInstallOpensConfigurationWizard() {
        // Nothing is stored in this test, which is what a fresh install looks like.
        Intent next = nextScreenAfterSplash();
        assertEquals(InitialAppConfigurationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void finishedWizardWithoutUserOpensSignIn() {
        // the sign-in screen asks the server for its company list
        TestBackend.point(RuntimeEnvironment.getApplication());
        // Stores 6 under prefAppConfig, as every test here that gets past the wizard does.
        SharedPrefers.saveInteger(RuntimeEnvironment.getApplication(), "prefAppConfig", 6);

        Intent next = nextScreenAfterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // With true as the default, the check passes only when the extra is present and false.
        assertFalse(next.getBooleanExtra("isInComplete", true));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling lets the fragment transaction commit before the container is examined.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SigninFragment);
    }

    @Test
    public void aSignedInDriverGoesStraightHome() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "james.carter@riverside.example", "Driver#One1");
        SharedPrefers.saveInteger(RuntimeEnvironment.getApplication(), "prefAppConfig", 6);

        // The class is compared by name, so this test does not need MainScreenActivity on its
        // import list.
        assertEquals("driver.cab.com.ui.MainScreenActivity", nextScreenAfterSplash().getComponent().getClassName());
    }

    @Test
    public void aDriverAwaitingApprovalIsNotTakenHome() {
        // The account's approval state comes from TestBackend's data; the stored sign-in alone
        // must not lead home.
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "omar.haddad@riverside.example", "Driver#New3");
        SharedPrefers.saveInteger(RuntimeEnvironment.getApplication(), "prefAppConfig", 6);

        Intent next = nextScreenAfterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("isInComplete", true));
    }

    @Test
    public void aSignedInDriverWithAnIncompleteProfileFinishesItFirst() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "noah.king@riverside.example", "Driver#New3");
        SharedPrefers.saveInteger(RuntimeEnvironment.getApplication(), "prefAppConfig", 6);

        Intent next = nextScreenAfterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // isShown is true only when the view and all of its ancestors are visible.
        assertTrue(main.findViewById(R.id.incomplete_profile_view).isShown());
        assertFalse(main.findViewById(R.id.login_view).isShown());
    }
}
