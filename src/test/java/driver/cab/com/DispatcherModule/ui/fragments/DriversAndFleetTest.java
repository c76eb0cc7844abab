package driver.cab.com.DispatcherModule.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import backend.Json;
import driver.cab.com.DispatcherModule.ui.activities.ActiveDriverDocumentActivity;
import driver.cab.com.DispatcherModule.ui.activities.ActiveDriverProfileInfoActivity;
import driver.cab.com.DispatcherModule.ui.activities.ActiveDriverTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.ActiveDriversListActivity;
import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
import driver.cab.com.DispatcherModule.ui.activities.FleetActivity;
import driver.cab.com.DispatcherModule.ui.activities.VehicleCameraActivity;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.vehicle_inspection.VehicleInspectionListActivity;
import io.socket.client.Socket;

import static driver.cab.com.DispatcherModule.ui.fragments.AdminSteps.driverApp;
import static driver.cab.com.DispatcherModule.ui.fragments.AdminSteps.newDriver;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.JAMES;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.await;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.newTrip;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.row;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.shown;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Active drivers, a driver's profile, the fleet (a vehicle's driver, inspections) and dash cameras. */
@RunWith(RobolectricTestRunner.class)
public class DriversAndFleetTest {

    /** The row of the screen's list (R.id.list) that shows text, or null. */
    static View rowWith(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = row(list, i);
            if (item != null && item.findViewById(R.id.name) instanceof TextView
                    && text.equals(((TextView) item.findViewById(R.id.name)).getText().toString())) return item;
            if (item != null && item.findViewById(R.id.num) instanceof TextView
                    && text.equals(((TextView) item.findViewById(R.id.num)).getText().toString())) return item;
        }
        return null;
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.message)).getText().toString() : null;
    }

    /** The drawable the row's status circle (R.id.status_view) shows. */
    static int statusCircle(View row) {
        return shadowOf(row.findViewById(R.id.status_view).getBackground()).getCreatedFromResId();
    }

    @Test
    public void activeDriversAndAProfile() throws Exception {
        String busy = newDriver("Eve", "Stone");
        newTrip("T-701", 0, "08:00", "started", "driver", busy);
        newDriver("Otto", "Offline");
        String gone = newDriver("Lou", "Left");
        synchronized (Backend.store()) {
            Backend.store().find("users", gone).addProperty("accountStatus", "blocked");
        }
        Socket james = driverApp(JAMES);
        try {
            DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
            ActiveDriversListActivity list = DispatchSteps.tapAndOpen(tile(dashboard, "Active Drivers"), ActiveDriversListActivity.class);
            await(() -> rowWith(list, "Otto Offline") != null);
            assertNull(rowWith(list, "Lou Left"));
            assertEquals(R.drawable.circle_green, statusCircle(rowWith(list, "James Carter")));
            assertEquals(R.drawable.circle_red, statusCircle(rowWith(list, "Eve Stone")));
            assertEquals(R.drawable.circle_black, statusCircle(rowWith(list, "Otto Offline")));
            assertEquals("1 trip", ((TextView) rowWith(list, "Eve Stone").findViewById(R.id.status)).getText().toString());

            rowWith(list, "James Carter").findViewById(R.id.call).performClick();
            Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:+18045550122", dial.getDataString());
            ActiveDriverTripsActivity trips = DispatchSteps.tapAndOpen(rowWith(list, "James Carter"), ActiveDriverTripsActivity.class);
            assertEquals(JAMES, trips.getIntent().getStringExtra("adadee"));
            ActiveDriverProfileInfoActivity profile = DispatchSteps.tapAndOpen(
                    rowWith(list, "James Carter").findViewById(R.id.driver_image), ActiveDriverProfileInfoActivity.class);
            await(() -> shown(profile).contains("james.carter@riverside.example"));
            String text = shown(profile);
            assertTrue(text.contains("+18045550122") && text.contains("VA-4821") && text.contains("Riverside Medical Transport"));
        } finally {
            james.disconnect();
        }
    }

    @Test
    public void aVehicleGetsAFreeDriver() {
        String dan = newDriver("Dan", "Hale");
        String eve = newDriver("Eva", "Ross");
        newTrip("T-702", 0, "08:10", "onway", "driver", eve);
        String van;
        synchronized (Backend.store()) {
            JsonObject f = Json.obj("company", "60a1b2c3d4e5f60718290c01", "driverCarNumber", "VA-9001", "realOdometer", 100);
            van = Backend.store().add("fleets", f).get("_id").getAsString();
            Backend.store().add("fleets", Json.obj("company", "60a1b2c3d4e5f60718290c01", "driverCarNumber", "VA-9002",
                    "driver", eve, "realOdometer", 100));
        }
        DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
        FleetActivity fleet = DispatchSteps.tapAndOpen(tile(dashboard, "Fleet"), FleetActivity.class);
        await(() -> rowWith(fleet, "VA-9001") != null);
        assertEquals("Assigned to Eva Ross", ((TextView) rowWith(fleet, "VA-9002").findViewById(R.id.assigned_to)).getText().toString());

        rowWith(fleet, "VA-9002").performClick();
        await(() -> fleet.getString(R.string.m24).equals(dialogMessage()));
        ShadowDialog.getLatestDialog().dismiss();

        rowWith(fleet, "VA-9002").findViewById(R.id.inspectionBtn).performClick();
        DispatchSteps.open(VehicleInspectionListActivity.class);

        ActiveDriversListActivity pick = DispatchSteps.tapAndOpen(rowWith(fleet, "VA-9001"), ActiveDriversListActivity.class);
        await(() -> rowWith(pick, "Dan Hale") != null);
        assertFalse(rowWith(pick, "Dan Hale").findViewById(R.id.call).isShown());
        rowWith(pick, "Eva Ross").performClick();
        assertEquals(pick.getString(R.string.alrdy_do_trp), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        rowWith(pick, "Dan Hale").performClick();
        assertEquals(pick.getString(R.string.sur_asgn_flt), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        await(pick::isFinishing);
        synchronized (Backend.store()) {
            assertEquals(dan, Json.str(Backend.store().find("fleets", van), "driver"));
            assertEquals(van, Json.str(Backend.store().find("users", dan), "fleet"));
        }
    }

    @Test
    public void aDriversDocuments() {
        String docless = newDriver("Dora", "Docless");
        // the driver photo of the active drivers list (activeDriversAndAProfile) makes this call
        ActivityUtils.startActiveDriverProfileActivity(DispatchSteps.dashboard(), JAMES, "James Carter");
        ActiveDriverProfileInfoActivity profile = DispatchSteps.open(ActiveDriverProfileInfoActivity.class);
        await(() -> shown(profile).contains("james.carter@riverside.example"));
        // the app hides the documents button, so a user can't reach them; its handler still runs
        View documents = profile.findViewById(R.id.doc_btn);
        assertEquals(View.GONE, documents.getVisibility());
        ActiveDriverDocumentActivity docs = DispatchSteps.tapAndOpen(documents, ActiveDriverDocumentActivity.class);
        await(() -> shown(docs).contains("T61-22-4410"));
        // the documents not on file are listed by name, with nothing filled in
        assertTrue(shown(docs).contains("Vehicle record\nN/A"));

        // a driver with no documents on file: the server refuses, the screen shows its empty view
        Intent none = new Intent(docs.getIntent()).putExtra("driverId", docless);
        ActiveDriverDocumentActivity empty = Robolectric.buildActivity(ActiveDriverDocumentActivity.class, none).setup().get();
        await(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        synchronized (Backend.store()) {
            Backend.store().remove("users", docless);
        }
    }

    /** A driver's profile left with Back (its overlay gone after 20 s) while the profile is still on its way. */
    @Test
    public void aProfileLeftBeforeItComes() {
        ActivityUtils.startActiveDriverProfileActivity(DispatchSteps.dashboard(), JAMES, "James Carter");
        synchronized (Backend.store()) {
            ActivityController<ActiveDriverProfileInfoActivity> profile = Robolectric.buildActivity(ActiveDriverProfileInfoActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
            profile.get().onBackPressed();
            profile.pause().stop().destroy();
        }
        TestBackend.answered();
    }

    @Test
    public void dashCameras() {
        DispatcherDashboardActivity dashboard = DispatchSteps.dashboard();
        VehicleCameraActivity cameras = DispatchSteps.tapAndOpen(tile(dashboard, "Cameras"), VehicleCameraActivity.class);
        await(() -> shown(cameras).contains("VA-4821 front camera"));
        assertTrue(shown(cameras).contains("VA-7730 front camera"));
    }
}
