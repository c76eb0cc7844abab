/*
 * Walks the first-run configuration wizard through its step counter in step_tv, its next and back
 * buttons, and rows chosen on pages of the view pager. The choices and the step reached are stored
 * in shared preferences, so a wizard built later in the same test resumes at that step. The
 * language chosen also decides the language of the sign-in screen opened at the end. tapRow and
 * find locate a visible row by its exact text, and settle lets page changes finish before the
 * counter is read.
 */
package driver.cab.com.ui.appConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;
import driver.cab.com.utils.SharedPrefers;

/** The first-run configuration wizard: six steps, the choices kept, then sign-in. */
@RunWith(RobolectricTestRunner.class)
public class InitialAppConfigurationActivityTest {

    private static String step(InitialAppConfigurationActivity wizard) {
        // The counter reads like "2/6": the current step over six.
        return ((TextView) wizard.findViewById(R.id.step_tv)).getText().toString();
    }

    /** Taps the shown row that says text (the row's clickable view). */
    private static void tapRow(InitialAppConfigurationActivity wizard, String text) {
        StartSteps.shown(wizard);
        View view = find(wizard.findViewById(R.id.viewPager), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String text) {
        // Depth-first search; isShown leaves out text on hidden pages, so only the current page's
        // rows match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void sixStepsThenSignIn() {
        InitialAppConfigurationActivity wizard = Robolectric.buildActivity(InitialAppConfigurationActivity.class).setup().get();
        assertEquals("1/6", step(wizard));
        wizard.findViewById(R.id.nextbtn).performClick();
        StartSteps.settle(500);
        assertEquals("2/6", step(wizard));
        // The 24-hour row is chosen here, which the later check expects to store dateFormateb as
        // false.
        tapRow(wizard, "24-hour (13:30)");
        // Four more taps move the counter from 2/6 to 6/6.
        for (int i = 0; i < 4; i++) {
            wizard.findViewById(R.id.nextbtn).performClick();
            StartSteps.settle(500);
        }
        assertEquals("6/6", step(wizard));
        assertEquals("Done", ((TextView) wizard.findViewById(R.id.nextbtn)).getText().toString());
        wizard.findViewById(R.id.nextbtn).performClick();

        // The default of true means only a stored false passes.
        assertFalse(SharedPrefers.getBoolean(wizard, "dateFormateb", true));
        // The default of 1 means only a stored 6 passes.
        assertEquals(6, SharedPrefers.getInteger(wizard, "prefAppConfig", 1));
        assertEquals(MainActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wizard.isFinishing());
    }

    /** Taps next through the steps to the sign-in the wizard opens; returns that screen's sign-in button text. */
    private static String signInButton(InitialAppConfigurationActivity wizard) {
        // At most six taps, stopping as soon as the wizard starts an activity, so this works from
        // any step; peeking leaves the intent for StartSteps.open.
        for (int i = 0; i < 6 && shadowOf(wizard).peekNextStartedActivity() == null; i++) {
            wizard.findViewById(R.id.nextbtn).performClick();
            StartSteps.settle(300);
        }
        return ((TextView) StartSteps.open(MainActivity.class).findViewById(R.id.login)).getText().toString();
    }

    @Test
    public void spanishShowsTheSignInInSpanishAndEnglishBringsItBack() {
        // The app is pointed at the test backend because the sign-in screen opened at the end
        // talks to it.
        TestBackend.point(RuntimeEnvironment.getApplication());
        ActivityController<InitialAppConfigurationActivity> wizard = Robolectric.buildActivity(InitialAppConfigurationActivity.class).setup();
        tapRow(wizard.get(), "Spanish");
        StartSteps.settle(300);
        // The title changes to Spanish on the same screen, before any restart.
        assertEquals("Idioma", ((TextView) wizard.get().findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Iniciar sesión", signInButton(wizard.get()));

        // a later start resumes at the last step; back to the first, English
        ActivityController<InitialAppConfigurationActivity> later = Robolectric.buildActivity(InitialAppConfigurationActivity.class).setup();
        // The later wizard resumes at 6/6, and five back taps bring it to 1/6, where the language
        // rows are.
        for (int i = 0; i < 5; i++) later.get().findViewById(R.id.bckBtn).performClick();
        // The English row is now labelled in Spanish, so it is matched by that text.
        tapRow(later.get(), "Inglés");
        StartSteps.settle(300);
        assertEquals("Sign in", signInButton(later.get()));
    }

    @Test
    public void backKeepsTheStepAndAStartLaterResumesThere() {
        InitialAppConfigurationActivity wizard = Robolectric.buildActivity(InitialAppConfigurationActivity.class).setup().get();
        wizard.findViewById(R.id.nextbtn).performClick();
        wizard.findViewById(R.id.nextbtn).performClick();
        // Two taps without settle still advance the counter from 1/6 to 3/6.
        assertEquals("3/6", step(wizard));
        wizard.findViewById(R.id.bckBtn).performClick();
        assertEquals("2/6", step(wizard));

        InitialAppConfigurationActivity later = Robolectric.buildActivity(InitialAppConfigurationActivity.class).setup().get();
        assertEquals("2/6", step(later));
        // The resumed wizard stays at step 2 and shows its back button there.
        assertTrue(later.findViewById(R.id.bckBtn).isShown());
    }
}
