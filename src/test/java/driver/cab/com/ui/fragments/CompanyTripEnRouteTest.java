/*
 * Walks Aisha's company trip through its en-route screen. The test marks arrival, then starts and
 * ends the trip, and takes the fare up front on UpFrontPaymentActivity. It then finishes the trip,
 * and the company receipt settles it. Screens are built by hand from the intents they would have
 * been started with, and the payment result is fed back with receiveResult, so the test itself
 * sets the order of pause, payment and resume. The trips collection is snapshotted when each test
 * instance is created. It is restored afterwards, together with deleting the trip's local copy and
 * clearing FareSteps state.
 */
package driver.cab.com.ui.fragments;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.Map;

import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.DynamicFareModule.ui.CompanyDynamicFarePaymentActivity;
import driver.cab.com.DynamicFareModule.ui.FareSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.ui.CompanyDriverOnWayActivity;
import driver.cab.com.ui.UpFrontPaymentActivity;
import driver.cab.com.utils.ActivityUtils;

import static driver.cab.com.DynamicFareModule.ui.FareSteps.await;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.tap;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.text;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.trip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A company trip en route (MultiCompanyDriverOnHisWayFragment): arrived, started, the fare paid up front, finished at the receipt. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTripEnRouteTest {

    /** Aisha's trip on the way that ends on the receipt and its copay, not on a signature (RMT-1011). */
    private static final String TRIP = "60a1b2c3d4e5f60718297c13";

    /** The trips as stored: the test runs Aisha's. */
    private final Map<String, JsonArray> kept = TestBackend.keep("trips");

    @After
    public void forget() {
        // The trip was copied into the local database by the test, so it is deleted there too.
        SQLiteDatabaseHandler.deleteTripFromDB(RuntimeEnvironment.getApplication(), TRIP);
        FareSteps.forget();
        TestBackend.restore(kept);
    }

    @Test
    public void enRouteFarePaidUpFrontThenClosedAtTheReceipt() {
        TripSteps.driver("aisha");
        String id = TRIP;
        // kept on the phone as the home's trip lists keep it
        SQLiteDatabaseHandler.addTripToDB(RuntimeEnvironment.getApplication(), id, new Gson().toJson(new Gson().fromJson(FareSteps.dispatch(id), TripInfo.class)));
        ActivityUtils.startCompanyDriverOnWayScreen(FareSteps.from(), id, "priority", 0);
        // The intent that startCompanyDriverOnWayScreen queued on the application is taken and
        // replayed into a controller the test can pause and resume.
        ActivityController<CompanyDriverOnWayActivity> screen = Robolectric.buildActivity(CompanyDriverOnWayActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        CompanyDriverOnWayActivity enRoute = screen.get();
        // Each tap moves the status button one step: from arrived to "Start trip", then to "End
        // trip"; the button must be shown before each tap.
        for (String next : new String[]{"Start trip", "End trip"}) {
            await(() -> enRoute.findViewById(R.id.job_status_btn).isShown());
            tap(enRoute.findViewById(R.id.job_status_btn));
            await(() -> next.equals(text(enRoute, R.id.job_status_btn)));
        }
        assertEquals("5801 Bremo Road, Richmond, VA 23226", text(enRoute, R.id.address));
        // the member pays the fare up front, in cash
        tap(enRoute.findViewById(R.id.up_fornt));
        // The payment screen is started for a result, so its intent sits in the result queue, not
        // in the plain started queue.
        ShadowActivity.IntentForResult started = shadowOf(enRoute).getNextStartedActivityForResult();
        // Pausing the en-route screen while payment is in front matches what happens when another
        // activity covers it.
        screen.pause();
        UpFrontPaymentActivity payment = Robolectric.buildActivity(UpFrontPaymentActivity.class, started.intent).setup().get();
        // The total shown on the payment screen is the full fare: $20.50.
        await(() -> text(payment, R.id.total).equals("$20.50"));
        // the arrival charge: the pickup surcharge of the trip's fare details
        assertEquals("$2.50", text(payment, R.id.surcharge));
        tap(payment.findViewById(R.id.card_payment_received));
        // Confirms the payment dialog; the screen then finishes and the trip's payment status
        // becomes paid.
        FareSteps.tapInDialog(R.id.ok_btn);
        await(payment::isFinishing);
        assertEquals("paid", trip(id).get("jobPaymentStatus").getAsString());
        // The payment's result code and intent are handed back by hand, because the test built
        // both activities itself.
        shadowOf(enRoute).receiveResult(started.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        screen.resume();
        // paid up front: the trip only finishes, at the fare paid
        await(() -> "Finish only".equals(text(enRoute, R.id.job_status_btn)));
        // The up-front label shows the amount already paid, the same $20.50.
        assertEquals("$20.50", text(enRoute, R.id.upfornt_lable));
        tap(enRoute.findViewById(R.id.job_status_btn));
        // Confirms finishing; the backend status then becomes completed.
        FareSteps.tapInDialog(R.id.ok_btn);
        await(() -> "completed".equals(trip(id).get("status").getAsString()));
        // the finish recorded the completed step on the trip as the receipt reads it
        TripInfo kept = new Gson().fromJson(SQLiteDatabaseHandler.getTripFromDB(RuntimeEnvironment.getApplication(), id).getJobInfo(), TripInfo.class);
        // The local copy must hold the completed step, because the receipt reads the trip from it.
        assertNotNull(kept.getTrackInfoJobBean().getJobCompletedBean());
        // the company receipt settles the trip as it opens (its autoFinishTrip) and closes
        CompanyDynamicFarePaymentActivity receipt = FareSteps.open(CompanyDynamicFarePaymentActivity.class);
        // The receipt changes the status from completed to finished and closes itself; both are
        // awaited together.
        await(() -> "finished".equals(trip(id).get("status").getAsString()) && receipt.isFinishing());
        assertEquals("finished", trip(id).get("status").getAsString());
        // 5.2 miles: the base fare 10.00 for 2, then 3.2 at 2.50, and the pickup surcharge 2.50
        assertEquals(20.50, trip(id).getAsJsonObject("dispatch").getAsJsonObject("jobFareDetail").get("totalFare").getAsDouble(), 0.05);
    }
}
