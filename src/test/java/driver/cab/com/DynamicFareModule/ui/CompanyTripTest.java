package driver.cab.com.DynamicFareModule.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import driver.cab.com.R;
import com.google.gson.JsonObject;

import driver.cab.com.ui.CompanyDriverOnWayActivity;
import driver.cab.com.ui.CompanySignatureActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.utils.ActivityUtils;

import static driver.cab.com.DynamicFareModule.ui.FareSteps.assign;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.await;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.job;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.tap;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A company trip: en route, completed, its receipt and copay taken, or signed off. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTripTest {

    private static String companyJob(String tripId, Object... fields) {
        String assignId = FareSteps.newAssign(tripId, "16:30", "onway", "jobType", "priority");
        Object[] all = new Object[fields.length + 6];
        System.arraycopy(new Object[]{"assignId", assignId, "companyType", "nemt", "trackId", tripId}, 0, all, 0, 6);
        System.arraycopy(fields, 0, all, 6, fields.length);
        return FareSteps.newJob("priority", "onway", all);
    }

    @Test
    public void enRouteCompletedThenClosedAtTheReceipt() {
        FareSteps.driver();
        String id = companyJob("T-2701", "copay", 5);
        ActivityUtils.startCompanyDriverOnWayScreen(FareSteps.from(), id, "priority", 0);
        CompanyDriverOnWayActivity enRoute = FareSteps.open(CompanyDriverOnWayActivity.class);
        for (String next : new String[]{"Start trip", "End trip"}) {
            await(() -> enRoute.findViewById(R.id.job_status_btn).isShown());
            tap(enRoute.findViewById(R.id.job_status_btn));
            await(() -> next.equals(text(enRoute, R.id.job_status_btn)));
        }
        tap(enRoute.findViewById(R.id.job_status_btn));
        await(() -> "completed".equals(job(id).get("jobStatus").getAsString()));
        // the company receipt settles the trip as it opens (its autoFinishTrip) and closes
        CompanyDynamicFarePaymentActivity receipt = FareSteps.open(CompanyDynamicFarePaymentActivity.class);
        await(() -> "finished".equals(job(id).get("jobStatus").getAsString()) && receipt.isFinishing());
        assertEquals("finished", assign(job(id).get("assignId").getAsString()).get("status").getAsString());
        // 4.97 miles: the base fare 10.00 for 2, then 2.97 at 2.50
        assertEquals(17.42, job(id).getAsJsonObject("job").getAsJsonObject("jobFareDetail").get("totalFare").getAsDouble(), 0.05);
    }

    @Test
    public void memberSignsOffTheCompletedTrip() {
        FareSteps.driver();
        String id = companyJob("T-2601", "takeSignaturesOnly", true);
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
        await(() -> "finished".equals(job(id).get("jobStatus").getAsString()));
        JsonObject inner = job(id).getAsJsonObject("job");
        assertEquals("Facility", inner.get("signatureType").getAsString());
        assertTrue(inner.get("signatureImage").getAsString().length() > 100);
        FareSteps.open(MainScreenActivity.class);
    }

    @Test
    public void cancelledWithTheMembersSignature() {
        FareSteps.driver();
        String id = companyJob("T-2602");
        FareSteps.stored(id);
        ActivityUtils.startCompanySignatureActivityForCancel(FareSteps.from(), id, "Member not at home", false);
        CompanySignatureActivity screen = FareSteps.open(CompanySignatureActivity.class);
        FareSteps.sign(screen);
        tap(screen.findViewById(R.id.submit));
        FareSteps.tapInDialog(R.id.ok_btn);
        await(() -> "cancelled".equals(job(id).get("jobStatus").getAsString()));
        assertEquals("Member not at home", assign(job(id).get("assignId").getAsString()).get("changeReason").getAsString());
    }
}
