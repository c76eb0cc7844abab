/*
 * Drives company trips (jobType "priority") through the signature screen. Each test signs the
 * driver in, seeds a trip in the backend store through FareSteps and copies it into the app's trip
 * table. It then starts the signature screen the way the app does and polls the stored trip for
 * the outcome. stored(id) must run before the screen opens so the screen finds the trip on the
 * phone. newJobStatus("completed") prices the trip before the sign-off submits it.
 */
package driver.cab.com.DynamicFareModule.ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import driver.cab.com.R;
import com.google.gson.JsonObject;

import driver.cab.com.ui.CompanySignatureActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.utils.ActivityUtils;

import static driver.cab.com.DynamicFareModule.ui.FareSteps.await;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.trip;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A company trip signed off by its member, or cancelled with the member's signature. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTripTest {

    @After
    public void forget() {
        // Runs after every test, even a failed one, so no trip made here is left in progress for
        // the next test.
        FareSteps.forget();
    }

    @Test
    public void memberSignsOffTheCompletedTrip() {
        FareSteps.driver();
        // The trailing pair is copied onto the seeded trip as an extra field, next to the jobType
        // and companyType that newJob adds.
        String id = FareSteps.newJob("T-2601", "priority", "onway", "takeSignaturesOnly", true);
        // Moving to completed also prices the trip, so its dispatch already carries a fare when
        // the signature is submitted.
        FareSteps.newJobStatus(id, "completed");
        FareSteps.stored(id);
        ActivityUtils.startCompanySignatureActivityNew(FareSteps.from(), id, "priority", 0, false);
        CompanySignatureActivity screen = FareSteps.open(CompanySignatureActivity.class);
        // Submitting before any stroke must be refused with the dialog asserted below.
        tap(screen.findViewById(R.id.submit));
        assertEquals("Please insert the signature first", FareSteps.dialogText());
        FareSteps.sign(screen);
        // The facility choice is what makes signatureType come back as "Facility" in the assertion
        // further down.
        tap(screen.findViewById(R.id.facility));
        tap(screen.findViewById(R.id.submit));
        FareSteps.tapInDialog(R.id.ok_btn);
        // Sign-off reaches the backend asynchronously, so the test polls (up to 5 s) until the
        // stored status turns finished.
        await(() -> "finished".equals(trip(id).get("status").getAsString()));
        JsonObject inner = trip(id).getAsJsonObject("dispatch");
        assertEquals("Facility", inner.get("signatureType").getAsString());
        // The length check only rules out an empty or token-sized value; it does not depend on how
        // the image is encoded.
        assertTrue(inner.get("signatureImage").getAsString().length() > 100);
        // After sign-off the app must start the main screen; open fails the test if no such start
        // appears.
        FareSteps.open(MainScreenActivity.class);
    }

    @Test
    public void aTripAskingForReturnAssistanceOpensItsRequestOnceSignedOff() {
        FareSteps.driver();
        // Same trip as the first test plus isTripAssistance true, which sends the finished
        // sign-off to the return-assistance request instead of the main screen.
        String id = FareSteps.newJob("T-2603", "priority", "onway", "takeSignaturesOnly", true, "isTripAssistance", true);
        FareSteps.newJobStatus(id, "completed");
        FareSteps.stored(id);
        ActivityUtils.startCompanySignatureActivityNew(FareSteps.from(), id, "priority", 0, false);
        CompanySignatureActivity screen = FareSteps.open(CompanySignatureActivity.class);
        FareSteps.sign(screen);
        tap(screen.findViewById(R.id.submit));
        FareSteps.tapInDialog(R.id.ok_btn);
        ReturnAssistanceActivity request = FareSteps.open(ReturnAssistanceActivity.class);
        // The request screen is bound to this trip only through the jobId extra.
        assertEquals(id, request.getIntent().getStringExtra("jobId"));
    }

    @Test
    public void cancelledWithTheMembersSignature() {
        FareSteps.driver();
        String id = FareSteps.newJob("T-2602", "priority", "onway");
        FareSteps.stored(id);
        // The cancel entry point carries the reason text, which must reach the backend unchanged
        // as changeReason.
        ActivityUtils.startCompanySignatureActivityForCancel(FareSteps.from(), id, "Member not at home", false);
        CompanySignatureActivity screen = FareSteps.open(CompanySignatureActivity.class);
        FareSteps.sign(screen);
        tap(screen.findViewById(R.id.submit));
        FareSteps.tapInDialog(R.id.ok_btn);
        await(() -> "cancelled".equals(trip(id).get("status").getAsString()));
        assertEquals("Member not at home", trip(id).get("changeReason").getAsString());
    }
}
