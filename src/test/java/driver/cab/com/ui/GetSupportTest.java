/*
 * Creates a finished trip for a driver, opens its detail screen through
 * ActivityUtils.startTripDetailActivity, and uses report to open the support dialog, type a
 * message and submit it. An empty message is submitted first: the server's answer comes back as a
 * toast, and the dialog closes. A real message is then expected to be stored in jobDisputeMessages
 * for the trip, marked as sent by the driver. The @After step removes the trip's messages and
 * calls FareSteps.forget.
 */
package driver.cab.com.ui;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Json;
import driver.cab.com.DynamicFareModule.ui.FareSteps;
import driver.cab.com.DynamicFareModule.ui.TripDynamicFareDetailActivity;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.utils.ActivityUtils;

import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Report a problem on a trip: the support dialog of a past trip sends a dispute message. */
@RunWith(RobolectricTestRunner.class)
public class GetSupportTest {

    /**
     * Id of the trip the test creates; the cleanup matches dispute messages on it.
     */
    private String trip;

    @After
    public void forget() {
        synchronized (Backend.store()) {
            // Every dispute message stored for the test's trip is removed by its _id while holding
            // the store's lock.
            for (JsonObject m : Backend.store().where("jobDisputeMessages", m -> Json.str(m, "job").equals(trip))) {
                Backend.store().remove("jobDisputeMessages", Json.str(m, "_id"));
            }
        }
        FareSteps.forget();
    }

    /**
     * Taps the detail screen's support button, finds the dialog by its title string, fills the
     * message field and taps submit. The dialog is returned so the caller can check that it
     * closed.
     */
    private static Dialog report(TripDynamicFareDetailActivity detail, String text) {
        FareSteps.tap(detail.findViewById(R.id.my_trip_conect_support));
        Dialog dialog = TripSteps.dialog(detail, detail.getString(R.string.messanger));
        ((EditText) dialog.findViewById(R.id.support_message)).setText(text);
        FareSteps.tap(dialog.findViewById(R.id.support_submit));
        return dialog;
    }

    @Test
    public void driverReportsAProblemOnAPastTrip() {
        FareSteps.driver();
        trip = FareSteps.newJob("P-3101", "normal", "finished");
        ActivityUtils.startTripDetailActivity(FareSteps.from(), trip, "", "");
        TripDynamicFareDetailActivity detail = FareSteps.open(TripDynamicFareDetailActivity.class);
        // Waits until the screen shows the trip id, so the detail has loaded before the support
        // button is tapped.
        until(() -> FareSteps.shown(detail).contains("P-3101"));

        // nothing written: the company's server asks for the message, the dialog closes
        Dialog empty = report(detail, "");
        until(() -> "Please write your message".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(empty.isShowing());

        Dialog dialog = report(detail, "The member's wheelchair did not fit the lift.");
        until(() -> "Your message has been sent to the company".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        JsonObject stored;
        synchronized (Backend.store()) {
            // Reads the first stored message for the trip under the store's lock; its text and its
            // jobDisputeBy value are checked below.
            stored = Backend.store().first("jobDisputeMessages", m -> trip.equals(Json.str(m, "job")));
        }
        assertEquals("The member's wheelchair did not fit the lift.", Json.str(stored, "message"));
        assertEquals("driver", Json.str(stored, "jobDisputeBy"));
    }
}
