package driver.cab.com.DynamicFareModule.ui;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.Map;

import backend.Json;
import backend.Store;

import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.communication.database.DataBaseJobPoints;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.utils.Utils;
import driver.cab.com.ui.DriverOnWayActivity;
import driver.cab.com.utils.ActivityUtils;

import static driver.cab.com.DynamicFareModule.ui.FareSteps.await;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.trip;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.tap;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A private (dynamic-fare) trip driven on the "on my way" screen, then paid. */
@RunWith(RobolectricTestRunner.class)
public class PrivateTripTest {

    /** The trips as stored: a test drives Aisha's. */
    private final Map<String, JsonArray> kept = TestBackend.keep("trips");

    @After
    public void forget() {
        FareSteps.forget();
        TestBackend.restore(kept);
    }

    @Test
    public void driveArriveStartEndToTheReceipt() {
        // Aisha's private ride on the way (RMT-1013)
        TripSteps.driver("aisha");
        String id = "60a1b2c3d4e5f60718297c15";
        ActivityUtils.startDriverOnWayScreen(FareSteps.from(), id, "normal");
        DriverOnWayActivity screen = FareSteps.open(DriverOnWayActivity.class);
        await(() -> screen.findViewById(R.id.button_layout).isShown());
        assertEquals("Arrived", text(screen, R.id.job_status_btn));
        tap(screen.findViewById(R.id.job_status_btn));
        await(() -> text(screen, R.id.job_status_btn).equals("Start trip"));
        assertEquals("arrived", trip(id).get("status").getAsString());
        tap(screen.findViewById(R.id.job_status_btn));
        await(() -> text(screen, R.id.job_status_btn).equals("End trip"));
        tap(screen.findViewById(R.id.job_status_btn));
        FareSteps.tapInDialog(R.id.ok_btn);
        await(() -> "completed".equals(trip(id).get("status").getAsString()));
        NormalDynamicFarePaymentActivity receipt = FareSteps.open(NormalDynamicFarePaymentActivity.class);
        await(() -> text(receipt, R.id.total).startsWith("$"));
        assertEquals(Utils.roundTwoDigits(trip(id).getAsJsonObject("dispatch").getAsJsonObject("jobFareDetail").get("totalFare").getAsDouble()),
                text(receipt, R.id.total).substring(1));
    }

    @Test
    public void cashPaymentFinishesTheTripCardIsDeclinedUnlessPaid() {
        FareSteps.driver();
        String id = FareSteps.newJob("P-2801", "normal", "started");
        FareSteps.newJobStatus(id, "completed");
        FareSteps.stored(id);
        ActivityUtils.startReceiptActivity(FareSteps.from(), id);
        NormalDynamicFarePaymentActivity receipt = FareSteps.open(NormalDynamicFarePaymentActivity.class);
        await(() -> receipt.findViewById(R.id.button_layout).isShown());
        // the customer's saved card: the billing stand-in declines, the trip stays unpaid
        tap(receipt.findViewById(R.id.payment_received));
        tap(receipt.findViewById(R.id.charge_save_card));
        FareSteps.tapInDialog(R.id.ok_btn);
        await(() -> FareSteps.snackbar(receipt).contains("declined"));
        assertEquals("completed", trip(id).get("status").getAsString());
        // cash
        tap(receipt.findViewById(R.id.card_payment_received));
        FareSteps.tapInDialog(R.id.ok_btn);
        await(() -> "finished".equals(trip(id).get("status").getAsString()));
        assertEquals("cash", trip(id).get("jobPaymentType").getAsString());
        FareSteps.open(driver.cab.com.ui.ReciptActivity.class);
    }

    @Test
    public void theReceiptDialsTheBase() {
        FareSteps.driver();
        ActivityUtils.startFeedBackActivity(FareSteps.from(), FareSteps.newJob("P-2802", "normal", "finished"), "cash", "15.00", "", "normal");
        driver.cab.com.ui.ReciptActivity receipt = FareSteps.open(driver.cab.com.ui.ReciptActivity.class);
        tap(receipt.findViewById(R.id.bContactCustomer));
        FareSteps.tapInDialog(R.id.ok_btn);
        // the dialer needs no call permission, which the phone has not given
        Intent dial = shadowOf(receipt).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + receipt.getString(R.string.despatch_phone_number), dial.getDataString());
    }

    @Test
    public void receiptOfATripNotStoredOnThePhoneShowsTheServersFare() {
        FareSteps.driver();
        String id = FareSteps.newJob("P-2901", "normal", "started");
        FareSteps.newJobStatus(id, "completed");
        ActivityUtils.startReceiptActivity(FareSteps.from(), id);
        NormalDynamicFarePaymentActivity receipt = FareSteps.open(NormalDynamicFarePaymentActivity.class);
        await(() -> text(receipt, R.id.total).startsWith("$"));
        assertEquals(Utils.roundTwoDigits(trip(id).getAsJsonObject("dispatch").getAsJsonObject("jobFareDetail").get("totalFare").getAsDouble()),
                text(receipt, R.id.total).substring(1));
    }

    @Test
    public void tripFinishedOfflinePricedOnTheDevice() {
        FareSteps.driver();
        String id = FareSteps.newJob("P-3001", "normal", "completed");
        JsonObject trip = FareSteps.dispatch(id);
        Instant arrived = Instant.now().minusSeconds(1800);
        JsonObject track = trip.getAsJsonObject("job").getAsJsonObject("trackInfoJob");
        track.add("jobArrivedBean", Json.obj("time", Store.ISO.format(arrived)));
        track.add("jobStartedBean", Json.obj("time", Store.ISO.format(arrived.plusSeconds(300))));
        track.add("jobCompletedBean", Json.obj("time", Store.ISO.format(arrived.plusSeconds(1500))));
        Context app = RuntimeEnvironment.getApplication();
        SQLiteDatabaseHandler.getHandler(app);
        SQLiteDatabaseHandler.addTripToDB(app, id, trip.toString());
        SQLiteDatabaseHandler.addOfflineToDB(app, id, 1);
        // the trail GPSService kept with the member on board: pickup to drop-off
        SQLiteDatabaseHandler.addLocationPoints(app, new DataBaseJobPoints(id, 37.5505, -77.4536, "1", "started", 1, 1));
        SQLiteDatabaseHandler.addLocationPoints(app, new DataBaseJobPoints(id, 37.5134, -77.5313, "2", "started", 2, 2));
        ActivityUtils.startReceiptActivity(FareSteps.from(), id);
        NormalDynamicFarePaymentActivity receipt = FareSteps.open(NormalDynamicFarePaymentActivity.class);
        // base 10.00 for 2 miles, the rest at 2.50 a mile, 25 minutes (5 waiting, 20 on board) at 0.35
        double miles = Utils.calculateDistanceInMiles(37.5505, -77.4536, 37.5134, -77.5313);
        assertEquals("$" + Utils.roundTwoDigits(10 + (miles - 2) * 2.5 + 25 * 0.35), text(receipt, R.id.total));
    }
}
