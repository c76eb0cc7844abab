/*
 * Drives the dispatcher's approaching-trips map under Robolectric to open a driver's popup, then
 * checks what the popup shows and where its buttons lead. The popup is opened by clicking the cab
 * marker at one fixed coordinate. The popup helper can switch the company's isCamera flag off in
 * the shared Backend store before navigating. The After hook switches the flag back on and deletes
 * pending snapshot requests, so every test starts from the same store. Popup views are always
 * reached through the platform fragment manager's dialog tagged "driver Info", while the map lives
 * in the support fragment manager.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Json;
import driver.cab.com.DispatcherModule.ui.activities.ApproachingTripsActivity;
import driver.cab.com.R;
import driver.cab.com.surveillanceCamera.DriverCameraHistoryActivity;
import driver.cab.com.surveillanceCamera.NativeVideoPlayerActivity;
import driver.cab.com.utils.GPSService;

import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.await;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.mapOf;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.markerAt;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tap;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tapAndOpen;
import static driver.cab.com.DispatcherModule.ui.fragments.DispatchSteps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dispatcher's driver popup on the live map and the driver's camera history. */
@RunWith(RobolectricTestRunner.class)
public class DriverPopupTest {

    /**
     * Store ids of the company whose camera flag is toggled and of the driver whose cab sits at
     * the marker coordinate used throughout.
     */
    private static final String COMPANY = "60a1b2c3d4e5f60718290c01";
    private static final String AISHA = "60a1b2c3d4e5f60718291e02";

    /**
     * Writes isCamera straight onto the stored company object. Backend.start() comes first so the
     * store exists even when this runs from the After hook. The lock keeps the write from
     * interleaving with other code that holds the store's lock.
     */
    private static void camera(boolean on) {
        Backend.start();
        synchronized (Backend.store()) {
            Backend.store().find("companies", COMPANY).addProperty("isCamera", on);
        }
    }

    /**
     * Runs after every test, so a failed test cannot leave the flag off for the next one. It
     * removes snapshots whose mediaURL is "", the kind of request the snapshot button creates, so
     * the history grid's count of 3 holds again on the next run.
     */
    @After
    public void restore() {
        // the company's dash cameras, as stored
        camera(true);
        synchronized (Backend.store()) {
            Backend.store().list("snapshots").asList().removeIf(s -> "".equals(Json.str((JsonObject) s, "mediaURL")));
        }
    }

    /** Aisha's popup, opened from her cab on the approaching trips map of a company with dash cameras (as stored) or without. */
    private static ApproachingTripsActivity popup(boolean cameras) {
        // Only the no-camera case writes the flag; otherwise the stored value is used as it is.
        if (!cameras) camera(false);
        ApproachingTripsActivity approaching = tapAndOpen(tile(DispatchSteps.dashboard(), "Approaching Trips"), ApproachingTripsActivity.class);
        // the device's position, from the location service the dashboard started, brings the nearby cabs
        DispatchSteps.runStarted(GPSService.class);
        // The map is found through the support fragment manager under
        // ApproachingTripsFragment.TAG, while the popup is found through the platform manager, so
        // the two lookups must not be swapped.
        GoogleMap map = mapOf(approaching.getSupportFragmentManager().findFragmentByTag(ApproachingTripsFragment.TAG));
        // the map's "cabs" box starts ticked
        assertTrue(((android.widget.CheckBox) approaching.findViewById(R.id.cabs_checkbox)).isChecked());
        // The marker exists only after the nearby cabs arrive, so the test waits for it and then
        // fetches it once to click it.
        await(() -> markerAt(map, 37.6021, -77.5102) != null);
        Marker cab = markerAt(map, 37.6021, -77.5102);
        map.clickMarker(cab);
        // Returns only once the "driver Info" fragment exists, so callers can read its dialog
        // through inPopup straight away.
        await(() -> approaching.getFragmentManager().findFragmentByTag("driver Info") != null);
        return approaching;
    }

    /**
     * Assumes the popup is showing; with no fragment under the tag, or no dialog, this throws
     * instead of returning null.
     */
    private static View inPopup(ApproachingTripsActivity screen, int id) {
        return ((DialogFragment) screen.getFragmentManager().findFragmentByTag("driver Info")).getDialog().findViewById(id);
    }

    @Test
    public void askADriverForASnapshotThenSeeTheCamerasHistory() {
        ApproachingTripsActivity screen = popup(true);
        assertEquals("Aisha Brown", ((TextView) inPopup(screen, R.id.name)).getText().toString());
        // her vehicle and last position, from her fleet and her stored position
        assertEquals("VA-7730", ((TextView) inPopup(screen, R.id.vehicle_number)).getText().toString());
        // Only the label and the first two digits of the time are pinned; the rest of the
        // formatted time is not fixed by the test.
        assertTrue(((TextView) inPopup(screen, R.id.time)).getText().toString().matches("Last location: \\d\\d/.*"));
        tap(inPopup(screen, R.id.snapshot_btn));
        // Matching both the driver id and an empty mediaURL tells the new request apart from
        // snapshots the camera has already answered.
        await(() -> Backend.store().first("snapshots", s -> AISHA.equals(Json.str(s, "driver")) && "".equals(Json.str(s, "mediaURL"))) != null);

        // The popup is opened again from the marker before the history button is tapped, because
        // inPopup needs a showing "driver Info" dialog.
        map(screen);
        DriverCameraHistoryActivity history = tapAndOpen(inPopup(screen, R.id.history_btn), DriverCameraHistoryActivity.class);
        RecyclerView grid = history.findViewById(R.id.list);
        // The count includes the request just made, which is why restore must remove it for a
        // later run to see 3 again.
        await(() -> grid.getAdapter().getItemCount() == 3);
        // the request waits for the camera, newest first; then what the camera sent
        assertEquals("Requested At:", label(grid, 0));
        assertEquals("Captured At:", label(grid, 1));
        // Row 1 is the first captured item; the player must receive that snapshot's stored
        // mediaURL under the extra "44822".
        NativeVideoPlayerActivity player = tapAndOpen(DispatchSteps.row(grid, 1), NativeVideoPlayerActivity.class);
        assertEquals(Json.str(Backend.store().find("snapshots", "60a1b2c3d4e5f607182ad102"), "mediaURL"), player.getIntent().getStringExtra("44822"));
    }

    @Test
    public void withoutDashCamerasThePopupOnlyReachesTheDriver() {
        // With isCamera false the surveillance section is gone and only calling the driver
        // remains.
        ApproachingTripsActivity screen = popup(false);
        assertEquals(View.GONE, inPopup(screen, R.id.surveillance_layout).getVisibility());
        tap(inPopup(screen, R.id.call_btn));
        // Robolectric records started activities instead of launching them, so the dial intent is
        // read back from the activity's shadow.
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+18045550133", call.getDataString());
    }

    /** Opens Aisha's popup again from her cab. */
    private static void map(ApproachingTripsActivity screen) {
        // The map is looked up again here because popup returns only the activity, not the map.
        GoogleMap map = mapOf(screen.getSupportFragmentManager().findFragmentByTag(ApproachingTripsFragment.TAG));
        map.clickMarker(markerAt(map, 37.6021, -77.5102));
        await(() -> screen.getFragmentManager().findFragmentByTag("driver Info") != null);
    }

    private static String label(RecyclerView grid, int position) {
        // Throws if the row at position has no captured_txt view.
        return ((TextView) DispatchSteps.row(grid, position).findViewById(R.id.captured_txt)).getText().toString();
    }
}
