/*
 * Drives the tutorial pager through its buttons and checks where each exit leads. A signed-in
 * driver taps continue through every slide; on the last one the button reads get started and skip
 * is gone, and one more tap starts MainScreenActivity, sets the UserData view-pager flag and
 * finishes. Without signing in, skip starts MainActivity. A second instance launched with
 * IS_FROM_SETTING only finishes on skip, starting nothing.
 */
package driver.cab.com.viewPagerPackge;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.utils.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutsActivityTest {

    /**
     * The Robolectric application, used to sign in, look up strings and read UserData.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks the view with the given id, then calls await with a condition that is already true,
     * so the check itself never holds the test back.
     */
    private void tap(TutsActivity tuts, int id) {
        tuts.findViewById(id).performClick();
        TestBackend.await(() -> true);
    }

    @Test
    public void slidesLeadASignedInDriverToTheHome() {
        TestBackend.signIn(app, "james.carter@riverside.example", "Driver#One1");
        TutsActivity tuts = Robolectric.buildActivity(TutsActivity.class).setup().get();
        ViewPager pager = tuts.findViewById(R.id.vpPager);
        // The slide count comes from the adapter, so the loop follows however many slides there
        // are.
        int pages = pager.getAdapter().getCount();
        TextView button = tuts.findViewById(R.id.contiune);
        // Starts at 1 because the pager opens on slide 0: with 4 slides, three taps land on 1, 2
        // and 3, leaving the pager on the last slide.
        for (int i = 1; i < pages; i++) {
            tap(tuts, R.id.contiune);
            assertEquals(i, pager.getCurrentItem());
            // the frames of the page's slide (the device draws them; here the pager is asked to scroll)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            pager.computeScroll();
        }
        assertEquals(app.getString(R.string.get_started), button.getText().toString());
        assertEquals(View.GONE, tuts.findViewById(R.id.skip).getVisibility());
        // This tap on the last slide is the one that leaves the tutorial.
        tap(tuts, R.id.contiune);
        Intent next = shadowOf(tuts).getNextStartedActivity();
        assertEquals("driver.cab.com.ui.MainScreenActivity", next.getComponent().getClassName());
        assertTrue(UserData.getViewPager(app));
        assertTrue(tuts.isFinishing());
    }

    @Test
    public void skipWithoutAnAccountOpensSignInAndFromSettingsJustCloses() {
        TestBackend.point(app);
        TutsActivity tuts = Robolectric.buildActivity(TutsActivity.class).setup().get();
        tap(tuts, R.id.skip);
        assertEquals(MainActivity.class.getName(), shadowOf(tuts).getNextStartedActivity().getComponent().getClassName());

        Intent again = new Intent(app, TutsActivity.class).putExtra(TutsActivity.IS_FROM_SETTING, true);
        TutsActivity fromSettings = Robolectric.buildActivity(TutsActivity.class, again).setup().get();
        tap(fromSettings, R.id.skip);
        assertTrue(fromSettings.isFinishing());
        assertEquals(null, shadowOf(fromSettings).getNextStartedActivity());
        // finish() only marks the activity as finishing; Robolectric destroys it only when the
        // controller is driven further, so isDestroyed stays false.
        assertFalse(fromSettings.isDestroyed());
    }
}
