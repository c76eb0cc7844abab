/*
 * Drives the drop-off type screen that a medical-type company's trip shows before the signature.
 * The driver picks a type from one RecyclerView and a procedure time from another. The trip is a
 * seeded one, not made by FareSteps. So the backend's trips are snapshotted in the field
 * initializer (a fresh test instance per test) and restored afterwards, undoing the estTime and
 * medicalTypes the screen writes.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.CompanySignatureActivity;
import driver.cab.com.utils.ActivityUtils;

import static driver.cab.com.DynamicFareModule.ui.FareSteps.await;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.trip;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A medical-type company's driver picks the drop-off type and procedure time before the sign-off. */
@RunWith(RobolectricTestRunner.class)
public class DropTypeTest {

    /** The trips as stored: the test's trip gets its drop-off type. */
    private final Map<String, JsonArray> kept = TestBackend.keep("trips");

    @After
    public void restoreTrips() {
        // forget() first drops trips FareSteps made; restore then puts the seeded trips back as
        // they were before the test.
        FareSteps.forget();
        TestBackend.restore(kept);
    }

    /** The drop-off type screen of Grace's trip id (her company is of a medical type, in VA). */
    private static DropTypeActivity dropType(String id) {
        TripSteps.driver("grace");
        FareSteps.stored(id);
        android.app.Activity from = FareSteps.from();
        // The same blank activity is passed for both screen arguments.
        ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(from, from, id, "priority", 0, false);
        DropTypeActivity screen = FareSteps.open(DropTypeActivity.class);
        // The chips come from a backend reply, so the screen is only returned once the Home chip
        // has been bound.
        await(() -> chip(screen, R.id.recyclerView, "Home") != null);
        return screen;
    }

    /** The chip of the list showing name, or null. */
    private static View chip(DropTypeActivity screen, int list, String name) {
        RecyclerView chips = screen.findViewById(list);
        // Robolectric lays nothing out by itself; measuring and laying out at 1080×1920 makes the
        // RecyclerView bind the rows that fit, so only chips within that area can be found.
        chips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 1080, 1920);
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView chip = chips.getChildAt(i).findViewById(R.id.name);
            // Matches the exact text of each row's R.id.name view and returns that view, not the
            // row.
            if (name.equals(chip.getText().toString())) return chip;
        }
        return null;
    }

    @Test
    public void typeAndTimePickedThenSignOff() {
        // Grace's trip under way (HCR-2002)
        String id = "60a1b2c3d4e5f60718297c24";
        DropTypeActivity screen = dropType(id);
        // the state's active types and Home; the inactive one is left out
        assertNull(chip(screen, R.id.recyclerView, "Wound Care"));
        tap(chip(screen, R.id.recyclerView, "Dialysis"));
        tap(screen.findViewById(R.id.doneBtn));
        // The first Done, with only a type tapped, must not close the screen; the toast below is
        // its answer.
        assertEquals("Please select a drop type", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tap(chip(screen, R.id.recyclerViewTime, "1hr 30mins"));
        tap(screen.findViewById(R.id.doneBtn));
        await(() -> trip(id).has("estTime"));
        // "1hr 30mins" is saved as minutes: 60 + 30 = "90".
        assertEquals("90", trip(id).get("estTime").getAsString());
        // The chosen type is stored by its id as the first element of medicalTypes.
        assertEquals("60a1b2c3d4e5f6071829a101", trip(id).getAsJsonArray("medicalTypes").get(0).getAsString());
        // The screen closes only after saving, and then must have started the signature screen.
        await(() -> screen.isFinishing());
        FareSteps.open(CompanySignatureActivity.class);
    }
}
