package driver.cab.com.DynamicFareModule.ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import driver.cab.com.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;

import driver.cab.com.ui.CompanyDriverOnWayActivity;
import driver.cab.com.ui.CompanySignatureActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.utils.ActivityUtils;

import static driver.cab.com.DynamicFareModule.ui.FareSteps.await;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.trip;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.tap;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A company trip: en route, completed, its receipt and copay taken, or signed off. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTripTest {

    /** The trips as stored: a test runs Aisha's. */
    private final Map<String, JsonArray> kept = TestBackend.keep("trips");

    @After
    public void forget() {
        FareSteps.forget();
        TestBackend.restore(kept);
    }

    @Test
    public void enRouteCompletedThenClosedAtTheReceipt() {
        // Aisha's trip on the way that ends on the receipt and its copay, not on a signature (RMT-1011)
        TripSteps.driver("aisha");
        String id = "60a1b2c3d4e5f60718297c13";
        ActivityUtils.startCompanyDriverOnWayScreen(FareSteps.from(), id, "priority", 0);
        CompanyDriverOnWayActivity enRoute = FareSteps.open(CompanyDriverOnWayActivity.class);
        for (String next : new String[]{"Start trip", "End trip"}) {
            await(() -> enRoute.findViewById(R.id.job_status_btn).isShown());
            tap(enRoute.findViewById(R.id.job_status_btn));
            await(() -> next.equals(text(enRoute, R.id.job_status_btn)));
        }
        tap(enRoute.findViewById(R.id.job_status_btn));
        await(() -> "completed".equals(trip(id).get("status").getAsString()));
        // the company receipt settles the trip as it opens (its autoFinishTrip) and closes
        CompanyDynamicFarePaymentActivity receipt = FareSteps.open(CompanyDynamicFarePaymentActivity.class);
        await(() -> "finished".equals(trip(id).get("status").getAsString()) && receipt.isFinishing());
        assertEquals("finished", trip(id).get("status").getAsString());
        // 5.2 miles: the base fare 10.00 for 2, then 3.2 at 2.50
        assertEquals(18.00, trip(id).getAsJsonObject("dispatch").getAsJsonObject("jobFareDetail").get("totalFare").getAsDouble(), 0.05);
    }

    @Test
    public void memberSignsOffTheCompletedTrip() {
        FareSteps.driver();
        String id = FareSteps.newJob("T-2601", "priority", "onway", "takeSignaturesOnly", true);
        FareSteps.newJobStatus(id, "completed");
        FareSteps.stored(id);
        ActivityUtils.startCompanySignatureActivityNew(FareSteps.from(), id, "priority", 0, false);
        CompanySignatureActivity screen = FareSteps.open(CompanySignatureActivity.class);
        tap(screen.findViewById(R.id.submit));
        assertEquals("Please insert the signature first", FareSteps.dialogText());
        FareSteps.sign(screen);
        tap(screen.findViewById(R.id.facility));
        tap(screen.findViewById(R.id.submit));
        FareSteps.tapInDialog(R.id.ok_btn);
        await(() -> "finished".equals(trip(id).get("status").getAsString()));
        JsonObject inner = trip(id).getAsJsonObject("dispatch");
        assertEquals("Facility", inner.get("signatureType").getAsString());
        assertTrue(inner.get("signatureImage").getAsString().length() > 100);
        FareSteps.open(MainScreenActivity.class);
    }

    @Test
    public void cancelledWithTheMembersSignature() {
        FareSteps.driver();
        String id = FareSteps.newJob("T-2602", "priority", "onway");
        FareSteps.stored(id);
        ActivityUtils.startCompanySignatureActivityForCancel(FareSteps.from(), id, "Member not at home", false);
        CompanySignatureActivity screen = FareSteps.open(CompanySignatureActivity.class);
        FareSteps.sign(screen);
        tap(screen.findViewById(R.id.submit));
        FareSteps.tapInDialog(R.id.ok_btn);
        await(() -> "cancelled".equals(trip(id).get("status").getAsString()));
        assertEquals("Member not at home", trip(id).get("changeReason").getAsString());
    }
}
