/*
 * Checks the walkthrough tours by the tips they show, reading each tip from the latest popup
 * window. Every row of the 20-row tour list must open a tour showing a first tip, and the first
 * row's tip must be App Menu. The settings tour and the demo trip are tapped widget by widget, and
 * each tap must bring up a new tip. The last test switches on the static tour flags and accepts
 * both offers on the home screen, checking the screens they start and the preferences they clear.
 */
package driver.cab.com.walkthrough;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashSet;
import java.util.Set;

import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToursTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /** The text of the tip on screen (the xtooltip stand-in shows it in a popup window). */
    private String tip() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Returns the empty string when no popup was shown or the latest one is dismissed, so
        // callers test for a tip with isEmpty.
        return popup != null && popup.isShowing() ? ((TextView) popup.getContentView()).getText().toString() : "";
    }

    /**
     * Builds and sets up the activity, then waits until a popup is showing text; a popup still
     * showing from an earlier screen would satisfy this at once.
     */
    private <T extends Activity> T open(Class<T> tour, Intent intent) {
        T screen = Robolectric.buildActivity(tour, intent).setup().get();
        TestBackend.await(() -> !tip().isEmpty());
        return screen;
    }

    /** Taps each widget the tips point at, in order; returns the tips shown on the way. */
    private Set<String> walk(Activity tour, int... ids) {
        // A LinkedHashSet keeps the tips in the order shown and drops repeats, so its size counts
        // distinct tips, the starting one included.
        Set<String> tips = new LinkedHashSet<>();
        tips.add(tip());
        for (int id : ids) {
            tour.findViewById(id).performClick();
            TestBackend.await(() -> true);
            tips.add(tip());
        }
        return tips;
    }

    @Test
    public void everyTourOfTheListOpensOnItsFirstTip() {
        TestBackend.signIn(app, "james.carter@riverside.example", "Driver#One1");
        WalkthroughSectionsActivity list = Robolectric.buildActivity(WalkthroughSectionsActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // 20 is the number of tours the list must hold; the loop taps exactly that many rows.
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 20);
        java.util.List<String> firstTips = new java.util.ArrayList<>();
        for (int i = 0; i < 20; i++) {
            int row = i;
            // RecyclerView binds only rows near the visible area, and
            // findViewHolderForAdapterPosition gives null for an unbound row, so each row is
            // scrolled to and awaited before the click.
            rows.scrollToPosition(row);
            TestBackend.await(() -> rows.findViewHolderForAdapterPosition(row) != null);
            rows.findViewHolderForAdapterPosition(row).itemView.performClick();
            // The row's click records an intent on the list's shadow; the tour is then built from
            // that intent by hand.
            Intent next = shadowOf(list).getNextStartedActivity();
            // open waits for the tour's own first tip (the one before was dismissed)
            Activity tour = open(classOf(next), next);
            firstTips.add(tip());
            // the tour closes; its tip goes with it
            shadowOf(app).getLatestPopupWindow().dismiss();
            tour.finish();
        }
        assertEquals(20, firstTips.size());
        // Only the first tour is pinned to a tip text; the others need only show some tip.
        assertEquals("App Menu", firstTips.get(0));
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void settingsTourWalksToItsEnd() {
        SettingsWalkthrough tour = open(SettingsWalkthrough.class, new Intent(app, SettingsWalkthrough.class));
        Set<String> tips = walk(tour, R.id.button1, R.id.datetime_formate, R.id.password, R.id.documents);
        // One starting tip plus four taps makes 5 entries only if every tap brought up a tip not
        // seen before.
        assertEquals(5, tips.size());
        tour.findViewById(R.id.bottom_layout).performClick();
        assertTrue(tour.isFinishing());
        assertEquals("", tip());
    }

    @Test
    public void demoTripWalksFromTheOfferToTheFinishedTrip() {
        TestBackend.signIn(app, "james.carter@riverside.example", "Driver#One1");
        TestTripWalkthrough demo = open(TestTripWalkthrough.class, new Intent(app, TestTripWalkthrough.class));
        Set<String> tips = walk(demo, R.id.button1, R.id.offer, R.id.accept_rej_btn, R.id.upcoming, R.id.list_card_swipe_view,
                R.id.details_tab_view, R.id.map_tab_view, R.id.tripstart_btn, R.id.common, R.id.navigation,
                R.id.notes_layout, R.id.job_status_btn, R.id.swipe_btn, R.id.add_toll_layout, R.id.cancel_job_btn);
        // One starting tip plus fifteen taps gives 16, so every step must show its own distinct
        // tip.
        assertEquals(16, tips.size());
        demo.findViewById(R.id.update_btn).performClick();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.trip_has_finished_successfully),
                ((TextView) done.findViewById(R.id.message)).getText().toString());
        // The tour stays open until the dialog's OK is tapped.
        assertFalse(demo.isFinishing());
        done.findViewById(R.id.ok_btn).performClick();
        assertTrue(demo.isFinishing());
    }

    /** The home's offer whose skip button shows as skip (the tour's; the demo trip's has none). */
    private static Dialog offer(boolean skip) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.yes_btn) != null && d.findViewById(R.id.skip_btn).isShown() == skip) return d;
        }
        throw new AssertionError("no offer");
    }

    /** The tour and the demo trip, from the start: with the company's tour switches on, the driver's home offers both. */
    @Test
    public void theHomeOffersTheTourAndTheDemoTrip() {
        // These flags are static and would stay set for later tests in the same process, so the
        // finally block turns all three off whatever happens.
        Application_Constants.SHOW_TOUR_ALERTS = Application_Constants.SHOW_TOUR = Application_Constants.SHOW_DEMO_TRIP_TOUR = true;
        try {
            MainScreenActivity home = TripSteps.home();
            offer(true).findViewById(R.id.yes_btn).performClick();
            assertEquals(WalkthroughSectionsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // true is the default passed in, so false here means accepting the tour stored
            // prefTour as false.
            assertFalse(SharedPrefers.getBoolean(app, "prefTour", true));
            assertTrue("the demo is still to do", SharedPrefers.getBoolean(app, "prefDemoTrip", true));
            offer(false).findViewById(R.id.yes_btn).performClick();
            assertEquals(TestTripWalkthrough.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertFalse(SharedPrefers.getBoolean(app, "prefDemoTrip", true));
        } finally {
            Application_Constants.SHOW_TOUR_ALERTS = Application_Constants.SHOW_TOUR = Application_Constants.SHOW_DEMO_TRIP_TOUR = false;
        }
    }
}
