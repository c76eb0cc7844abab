package driver.cab.com;

import static driver.cab.com.TripSteps.row;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Json;
import driver.cab.com.trips_route.TripsRouteActivity;
import driver.cab.com.ui.CompanyDriverOnWayActivity;

/** The trip reminder: the alarm the route sets on arrival goes off while the app is open. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @After
    public void removeTrips() {
        TripSteps.removeTrips();
    }

    @Test
    public void theReminderOfATripNotStartedAfterArrival() {
        String id = TripSteps.trip("R-621", 0, "00:02", "onway", "priorityClient", Json.obj("displayName", "Lia Remind", "contactNumber", "+18045550621"));
        TripsRouteActivity route = TripSteps.route("james");
        RecyclerView list = route.findViewById(R.id.recyclerView);
        until(() -> row(list, "Lia Remind") != null);
        row(list, "Lia Remind").findViewById(R.id.job_status_btn).performClick();
        until(() -> "arrived".equals(TripSteps.stored(id).get("status").getAsString()));
        // five minutes later the alarm goes off
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), alarm);
        TripSteps.until(() -> true);
        String text = "You haven’t started the trip where you picked Lia Remind from " + TripSteps.stored(id).get("jobOriginAddress").getAsString() + ". Please start it now!";
        Notification shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(16);
        assertEquals(text, shadowOf(shown).getContentText().toString());
        assertEquals(id, shadowOf(shown.contentIntent).getSavedIntents()[0].getStringExtra("jobId"));
        assertEquals(CompanyDriverOnWayActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntents()[0].getComponent().getClassName());
        // the app is open: the alert on its screen too
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals("Trip reminder", title.getText().toString());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString().startsWith("Don't forget\nLia Remind"));
        // once only
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
