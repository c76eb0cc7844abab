/*
 * Opens GoToStoreActivity the way ActivityUtils.startGoToStore does, taking the intent started on
 * the application and building the activity from it. A forced prompt hides the later button and
 * ignores back, and its update button starts a view intent for the app's store page. A soft prompt
 * shows the update message, and its later button closes the prompt and stores the current time
 * under update_remind_date.
 */
package driver.cab.com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.SharedPrefers;

/** The update prompt, as ActivityUtils.startGoToStore opens it: forced, or put off until tomorrow. */
@RunWith(RobolectricTestRunner.class)
public class GoToStoreActivityTest {

    /**
     * Builds a plain host activity to call from, then builds the prompt from the intent that was
     * started, so the prompt gets the same extras it would get in the app.
     */
    private GoToStoreActivity prompt(boolean forced) {
        // the dashboards call it from their screen
        ActivityUtils.startGoToStore(Robolectric.buildActivity(Activity.class).setup().get(), forced);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(GoToStoreActivity.class, next).setup().get();
    }

    @Test
    public void aForcedUpdateOnlyLeadsToTheStore() {
        GoToStoreActivity prompt = prompt(true);
        assertFalse(prompt.findViewById(R.id.later).isShown());
        // A forced prompt must not close on back, so the driver has no way past it but the store.
        prompt.onBackPressed();
        assertFalse(prompt.isFinishing());

        prompt.findViewById(R.id.update).performClick();
        Intent store = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=driver.cab.com", store.getDataString());
    }

    @Test
    public void laterPutsTheSoftPromptOffUntilTomorrow() {
        GoToStoreActivity prompt = prompt(false);
        assertTrue(StartSteps.shown(prompt).contains(prompt.getString(R.string.sys_update_msg)));
        prompt.findViewById(R.id.later).performClick();

        assertTrue(prompt.isFinishing());
        // The stored time must be within five seconds of now, which shows that later wrote the
        // moment it was tapped; the 0 default would fail this check.
        assertTrue(System.currentTimeMillis() - SharedPrefers.getLong(prompt, "update_remind_date", 0L) < 5000);
    }
}
