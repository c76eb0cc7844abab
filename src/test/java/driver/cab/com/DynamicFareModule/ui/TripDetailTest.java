/*
 * Tests the past-trip detail screen for private trips. It checks the shown fare, address and trip
 * id, and edits the added wait time through a picker dialog. It also retakes the signature on a
 * separate screen. Each test makes its own trip through FareSteps, and forget() removes it
 * afterwards.
 */
package driver.cab.com.DynamicFareModule.ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import driver.cab.com.R;
import driver.cab.com.utils.ActivityUtils;

import static driver.cab.com.DynamicFareModule.ui.FareSteps.await;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.trip;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A past trip's details: fare, addresses, times; its wait time fixed. */
@RunWith(RobolectricTestRunner.class)
public class TripDetailTest {

    @After
    public void forget() {
        FareSteps.forget();
    }

    @Test
    public void pastTripShownAndItsWaitTimeFixed() {
        FareSteps.driver();
        String id = FareSteps.newJob("P-2901", "normal", "completed");
        // The trip is created already "completed" but only priced here; moving on to "finished"
        // keeps that fare.
        FareSteps.newJobStatus(id, "completed");
        FareSteps.newJobStatus(id, "finished");
        ActivityUtils.startTripDetailActivity(FareSteps.from(), id, "", "");
        TripDynamicFareDetailActivity screen = FareSteps.open(TripDynamicFareDetailActivity.class);
        // The shown fare appearing is the signal that the screen has loaded the trip.
        await(() -> FareSteps.shown(screen).contains("$18.00"));
        String shown = FareSteps.shown(screen);
        assertTrue(shown, shown.contains("410 Broad Street, Richmond, VA 23219") && shown.contains("P-2901"));
        tap(screen.findViewById(R.id.update_wait_time));
        // The option is picked by its visible text since it has no id of its own.
        FareSteps.tapWordsInDialog("45 mins");
        FareSteps.tapInDialog(R.id.done_btn);
        // The new wait time lands under dispatch.additionalInfoJob, stored as the same text the
        // dialog showed.
        await(() -> trip(id).getAsJsonObject("dispatch").getAsJsonObject("additionalInfoJob").has("additionalTripWaitTime"));
        assertEquals("45 mins", trip(id).getAsJsonObject("dispatch").getAsJsonObject("additionalInfoJob").get("additionalTripWaitTime").getAsString());
    }

    @Test
    public void signatureTakenAgain() {
        FareSteps.driver();
        // Created directly as finished and never priced; only the signature matters here.
        String id = FareSteps.newJob("P-2902", "normal", "finished");
        ActivityUtils.startTripDetailActivity(FareSteps.from(), id, "", "");
        TripDynamicFareDetailActivity detail = FareSteps.open(TripDynamicFareDetailActivity.class);
        tap(detail.findViewById(R.id.update_sign));
        UpdateSignatureActivity screen = FareSteps.open(UpdateSignatureActivity.class);
        tap(screen.findViewById(R.id.save));
        // Saving with an empty pad is refused with a toast and nothing is sent.
        assertEquals("Please insert a signature", ShadowToast.getTextOfLatestToast());
        // This screen's pad has its own id, so the two-argument sign() is used.
        FareSteps.sign(screen, R.id.signature_pad);
        tap(screen.findViewById(R.id.save));
        await(() -> trip(id).getAsJsonObject("dispatch").has("signatureImage"));
        // Unlike the company sign-off, the retaken signature is stored as a name ending in ".png".
        assertTrue(trip(id).getAsJsonObject("dispatch").get("signatureImage").getAsString().endsWith(".png"));
        // The screen closes itself once the upload has been recorded.
        await(screen::isFinishing);
    }
}
