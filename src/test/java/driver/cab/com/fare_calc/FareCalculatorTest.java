/*
 * Tests the fare calculator across several screens. FareParametersActivity saves parameters per
 * space type, and DriverFareCalculaterActivity prices a new estimate from them and saves it as a
 * personal trip. A saved estimate is reopened from its reminder notification, and a lone "." is
 * rejected as a base fare. pick() answers the map picker a screen has just opened with a chosen
 * place. Parameters are stored by space type under WHEELCHAIR_SPACE. parametersSaved() writes the
 * same values the first test enters through the screen, so the estimate test doesn't depend on
 * test order.
 */
package driver.cab.com.fare_calc;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import driver.cab.com.DynamicFareModule.ui.FareSteps;
import driver.cab.com.AlarmReceiver;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.utils.Utils;
import driver.cab.com.communication.models.FareParameters;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.utils.UserData;

import static driver.cab.com.DynamicFareModule.ui.FareSteps.await;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fare calculator: default fare parameters, a new estimate, saved as a personal trip, listed. */
@RunWith(RobolectricTestRunner.class)
public class FareCalculatorTest {

    /** The first space type of the first level of service (Wheelchair Space of Wheelchair), the one the screens pick at first: fare parameters are kept by space type. */
    static final String WHEELCHAIR_SPACE = "60a1b2c3d4e5f60718296b02";

    /** Answers the place picker the screen opened last as MapActivity does ("kAddress", "ddes" handed back). */
    static void pick(Activity screen, double lat, double lng, String address) {
        // The picker intent is consumed here, so pick must follow the tap that opened it, with no
        // other activity started in between.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals("driver.cab.com.MapClasses.MapActivity", asked.getComponent().getClassName());
        // The request's own "ddes" flag (false when absent) is echoed back, so the result returns
        // marked the way the screen asked.
        Intent data = new Intent().putExtra("kAddress", new TargetLocation(lat, lng, address))
                .putExtra("ddes", asked.getBooleanExtra("ddes", false));
        // After the result is delivered, the main looper is idled so the screen's handling of it
        // has finished before the test goes on.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, data);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void defaultFareParametersSaved() {
        FareSteps.driver();
        FareParametersActivity screen = Robolectric.buildActivity(FareParametersActivity.class).setup().get();
        // Two levels of service must be loaded before save, since save files the parameters under
        // the first one's first space type.
        await(() -> ((RecyclerView) screen.findViewById(R.id.losRecyclerView)).getAdapter().getItemCount() == 2);
        tap(screen.findViewById(R.id.current_address));
        pick(screen, 37.5407, -77.436, "120 Main Street, Richmond, VA 23219");
        type(screen, R.id.base_fare, "");
        tap(screen.findViewById(R.id.save));
        // An empty base fare is marked on its field, and nothing is stored for the space type.
        assertEquals("Please enter Base fare", String.valueOf(((TextView) screen.findViewById(R.id.base_fare)).getError()));
        assertNull(UserData.getJobParameters(screen, WHEELCHAIR_SPACE));
        type(screen, R.id.base_fare, "12");
        type(screen, R.id.per_min, "0.4");
        type(screen, R.id.per_miles, "2.5");
        type(screen, R.id.dry_miles, "1");
        tap(screen.findViewById(R.id.save));
        // The four entered values are read back under WHEELCHAIR_SPACE, along with the address
        // picked for the current location.
        FareParameters saved = UserData.getJobParameters(screen, WHEELCHAIR_SPACE);
        assertEquals(12, saved.getBaseFare(), 0);
        assertEquals(2.5, saved.getPerMiles(), 0);
        assertEquals("120 Main Street, Richmond, VA 23219", saved.getJobCurrentBean().getAddress());
    }

    /** The fare parameters the driver saved on the parameters screen (see defaultFareParametersSaved). */
    private static void parametersSaved() {
        FareParameters p = new FareParameters();
        p.setBaseFare(12);
        p.setPerMiles(2.5);
        p.setPerMin(0.4);
        p.setPerDryMile(1);
        FareParameters.JobCurrentBean current = new FareParameters.JobCurrentBean();
        current.setAddress("120 Main Street, Richmond, VA 23219");
        // Coordinates are stored as a list in latitude, longitude order, matching what pick
        // supplies.
        current.setCoords(java.util.Arrays.asList(37.5407, -77.436));
        p.setJobCurrentBean(current);
        UserData.addJobParameters(RuntimeEnvironment.getApplication(), p, WHEELCHAIR_SPACE);
    }

    @Test
    public void newEstimateSavedAsAPersonalTripAndListed() {
        FareSteps.driver();
        parametersSaved();
        // With showDetails false the screen opens on the saved estimates list, which starts empty.
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), DriverFareCalculaterActivity.class).putExtra("showDetails", false);
        DriverFareCalculaterActivity screen = Robolectric.buildActivity(DriverFareCalculaterActivity.class, tile).setup().get();
        assertTrue(screen.findViewById(R.id.empty).isShown());
        tap(screen.findViewById(R.id.new_estimate));
        // The new estimate form shows the base fare from the saved parameters, 12 formatted as
        // "$12.00".
        await(() -> screen.findViewById(R.id.calculate) != null && "$12.00".equals(FareSteps.text(screen, R.id.base_fare)));
        tap(screen.findViewById(R.id.pick_address));
        pick(screen, 37.5482, -77.4461, "410 Broad Street, Richmond, VA 23219");
        tap(screen.findViewById(R.id.calculate));
        // Calculate without a destination marks the destination field as required.
        assertEquals("This field is required", String.valueOf(((TextView) screen.findViewById(R.id.des_address)).getError()));
        tap(screen.findViewById(R.id.des_address));
        pick(screen, 37.5873, -77.4989, "5801 Bremo Road, Richmond, VA 23226");
        tap(screen.findViewById(R.id.calculate));
        await(() -> screen.findViewById(R.id.total_fare_two) != null && FareSteps.text(screen, R.id.total_fare_two).startsWith("$"));
        // base to base: pickup to destination, 3.96 miles, the base fare and its miles and minutes
        assertEquals("3.96 Miles", FareSteps.text(screen, R.id.mile_two));
        // The base of 12.00 plus 3.96 miles at 2.5 (9.90) gives 21.90, leaving 3.81 of the $25.71
        // for minutes at 0.4 each, about 9.5 minutes.
        assertEquals("$25.71", FareSteps.text(screen, R.id.total_fare_two));
        tap(screen.findViewById(R.id.save_job));
        await(() -> screen.findViewById(R.id.name_et) != null);
        type(screen, R.id.name_et, "Dana Moss");
        type(screen, R.id.contact_et, "+18045550404");
        // The next picker is handed a time two hours ahead (7,200,000 ms), so this must come
        // before the pickup_time tap that opens it.
        SlideDateTimePicker.pickNext(new Date(System.currentTimeMillis() + 7_200_000));
        tap(screen.findViewById(R.id.pickup_time));
        tap(screen.findViewById(R.id.save_job));
        FareSteps.tapInDialog(R.id.ok_btn);
        // A fresh screen built from the same intent lists the saved trip by the member's name.
        DriverFareCalculaterActivity again = Robolectric.buildActivity(DriverFareCalculaterActivity.class, tile).setup().get();
        assertTrue(FareSteps.shown(again).contains("Dana Moss"));
    }

    @Test
    public void savedEstimateOpenedFromItsReminder() {
        FareSteps.driver();
        Context app = RuntimeEnvironment.getApplication();
        String company = UserData.getUser(app).getDriverCompany().getId();
        // The same leg fills all four legs of the card, so its total is the $25.71 shown earlier.
        String leg = "{\"totalMiles\": 3.96, \"totalTime\": 9.5, \"totaltRate\": 25.71}";
        // The card's userId is the driver's company id, and its alarmId 42 is also the key the
        // card is stored under below.
        ServerFareCalculation card = new Gson().fromJson("{\"name\": \"Lee Hart\", \"userId\": \"" + company + "\", \"alarmId\": 42,"
                + " \"contactNo\": \"+18045550405\", \"pickUpTime\": \"" + DateTime.now().plusHours(1) + "\", \"numberOfPassenger\": \"1\","
                + " \"currentToSource\": " + leg + ", \"sourceToDestination\": " + leg + ", \"destinationToCurrent\": " + leg + ", \"total\": " + leg + ","
                + " \"jobCurrentBean\": {\"address\": \"120 Main Street\", \"coords\": [37.5407, -77.436]},"
                + " \"pickUpBean\": {\"address\": \"410 Broad Street\", \"coords\": [37.5482, -77.4461]},"
                + " \"destinationBean\": {\"address\": \"5801 Bremo Road\", \"coords\": [37.5873, -77.4989]}}", ServerFareCalculation.class);
        // saved with its reminder, as the personal trip screen saves it
        SQLiteDatabaseHandler.getHandler(app);
        SQLiteDatabaseHandler.addCalculationCard(app, company, "42", new Gson().toJson(card));
        // The pickup is an hour away and the alarm is set for 30 minutes from now, so the reminder
        // reads "in 30 minutes".
        Utils.setAlarm(app, card, 30, DateTime.now().plusMinutes(30));
        // the alarm goes off
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The scheduled alarm's saved intent is handed straight to AlarmReceiver, rather than
        // moving the clock forward.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        new AlarmReceiver().onReceive(app, alarm);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is read; the receiver is expected to have posted the
        // reminder as the first one.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your pickup of Lee Hart from 410 Broad Street is scheduled in 30 minutes", shadowOf(shown).getContentText().toString());
        // its tap opens the saved estimate
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        DriverFareCalculaterActivity screen = Robolectric.buildActivity(DriverFareCalculaterActivity.class, tap).setup().get();
        // The screen opened by the notification's tap is idled so it loads the stored card, then
        // shows the card's total and pickup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("$25.71", FareSteps.text(screen, R.id.total_fare_two));
        assertEquals("410 Broad Street", FareSteps.text(screen, R.id.pickup_address));
    }

    @Test
    public void aLoneDecimalPointIsNotSaved() {
        FareSteps.driver();
        FareParametersActivity screen = Robolectric.buildActivity(FareParametersActivity.class).setup().get();
        await(() -> ((RecyclerView) screen.findViewById(R.id.losRecyclerView)).getAdapter().getItemCount() == 2);
        tap(screen.findViewById(R.id.current_address));
        pick(screen, 37.5407, -77.436, "120 Main Street, Richmond, VA 23219");
        type(screen, R.id.base_fare, ".");
        type(screen, R.id.per_min, "0.4");
        type(screen, R.id.per_miles, "2.5");
        type(screen, R.id.dry_miles, "1");
        tap(screen.findViewById(R.id.save));
        // A lone decimal point gets the same error as an empty base fare.
        assertEquals("Please enter Base fare", String.valueOf(((TextView) screen.findViewById(R.id.base_fare)).getError()));
    }
}
