/*
 * Drives MapActivity through FareSteps, opened as the pickup picker. An empty address must be
 * refused with a toast; a typed name must bring suggestions, the first of which is chosen as a tap
 * on it would. Done is then pressed until the screen finishes, and its result intent is checked
 * for the picked place's latitude and the boolean extra.
 */
package driver.cab.com.MapClasses;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import driver.cab.com.DynamicFareModule.ui.FareSteps;
import driver.cab.com.R;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.utils.ActivityUtils;

import static driver.cab.com.DynamicFareModule.ui.FareSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking an address: searched by name, picked from the suggestions, handed back. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void placeSearchedPickedAndHandedBack() {
        FareSteps.driver();
        ActivityUtils.startPickLocation(FareSteps.from(), "Set pickup location", null, true);
        MapActivity map = FareSteps.open(MapActivity.class);
        AutoCompleteTextView address = map.findViewById(R.id.address);
        // The empty field comes first: Done must answer with a toast rather than finish.
        address.setText("");
        shadowOf(map).clickMenuItem(R.id.done);
        assertEquals("Please enter a valid address", ShadowToast.getTextOfLatestToast());
        address.setText("Bellevue");
        // Suggestions are fetched asynchronously, so the test waits until the adapter holds at
        // least one.
        await(() -> address.getAdapter().getCount() > 0);
        // a tap on the first suggestion: the field takes its text, then the screen is told
        address.setText(((Filterable) address.getAdapter()).getFilter().convertResultToString(address.getAdapter().getItem(0)));
        // Only the position matters to the listener here, so the parent, view and id are given as
        // null and 0.
        address.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Done, until the place's position has been looked up ("Select Correct Address" before)
        await(() -> {
            shadowOf(map).clickMenuItem(R.id.done);
            return map.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        TargetLocation picked = shadowOf(map).getResultIntent().getParcelableExtra("kAddress");
        // The latitude is compared to within 0.0001 degrees.
        assertEquals(40.7393, picked.getLatitude(), 0.0001);
        // The default given is false, so a missing extra fails the check just as a false one does.
        assertTrue(shadowOf(map).getResultIntent().getBooleanExtra("ddes", false));
    }
}
