package driver.cab.com.vehicle_maintenance.ui;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.MainScreenActivity;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceLogTest {

    /** The drawer's vehicle maintenance shows the driver's own records; a row opens the record. */
    @Test
    public void driverOpensTheLogAndOneRecord() {
        MaintenanceSteps.signIn("james");
        MainScreenActivity home = MaintenanceSteps.drawer("Vehicle maintenance");
        RecyclerView list = home.findViewById(R.id.cardList);
        TestBackend.await(() -> MaintenanceSteps.row(list, "Oil Change") != null);
        assertNull("another driver's record", MaintenanceSteps.row(list, "Tire Rotation"));

        MaintenanceSteps.row(list, "Oil Change").performClick();
        String record = MaintenanceSteps.shown(MaintenanceSteps.next(home, MaintenanceDetailsActivity.class));
        assertTrue(record, record.contains("Oil Change") && record.contains("Total Invoice: $89.5")
                && record.contains("Workshop: Quick Lube Richmond"));
    }

    /** The log left for the trip history (the overlay gone after 20 s) while it loads, then the connection drops. */
    @Test
    public void logLeftWhileItLoads() {
        MaintenanceSteps.signIn("james");
        MainScreenActivity home = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        RecyclerView drawer = home.findViewById(R.id.drawer_list);
        TripSteps.until(() -> true);
        synchronized (Backend.store()) {
            MaintenanceSteps.tap(MaintenanceSteps.row(drawer, "Vehicle maintenance"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
            MaintenanceSteps.tap(MaintenanceSteps.row(drawer, "Trip history"));
            Dispatcher calls = ((OkHttpClient) MyApplication.getApplication().getRetrofit().callFactory()).dispatcher();
            for (Call c : calls.runningCalls()) if (c.request().url().encodedPath().endsWith("/maintenances")) c.cancel();
        }
        TestBackend.answered();
    }
}
