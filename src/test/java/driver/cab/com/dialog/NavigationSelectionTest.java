/*
 * Robolectric tests that take a trip's "on my way" screen to its navigation dialog, then check
 * which app buttons appear and which navigation intent a tap starts. The dialog() helper signs a
 * driver in, stores a new job and opens its screen. For a started trip it taps the status button
 * twice, then opens the dialog and returns the dialog window's view. It hands the job id back
 * through a one-slot array. Each expected URI is built from the stored trip's coordinates: the
 * origin before the trip starts and the destination after.
 */
package driver.cab.com.dialog;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import driver.cab.com.DynamicFareModule.ui.FareSteps;
import driver.cab.com.R;
import driver.cab.com.ui.DriverOnWayActivity;
import driver.cab.com.utils.ActivityUtils;

import static driver.cab.com.DynamicFareModule.ui.FareSteps.await;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The driver picks the navigation app for the trip's next place on the "on my way" screen. */
@RunWith(RobolectricTestRunner.class)
public class NavigationSelectionTest {

    @After
    public void forget() {
        FareSteps.forget();
    }

    /** A trip's "on my way" screen, on the way or (started) with the member on board, with the navigation apps' dialog opened. */
    private static View dialog(String tripId, boolean started, String[] id) {
        FareSteps.driver();
        // The job id goes back through id[0] because the method's return value is the dialog's
        // view.
        id[0] = FareSteps.newJob(tripId, "normal", "onway");
        ActivityUtils.startDriverOnWayScreen(FareSteps.from(), id[0], "normal");
        DriverOnWayActivity screen = FareSteps.open(DriverOnWayActivity.class);
        await(() -> screen.findViewById(R.id.button_layout).isShown());
        // The first tap moves the status button to "Start trip" and the second to "End trip", so
        // the trip is under way and navigation should aim at the drop-off.
        if (started) {
            // arrived at the pickup, the member on board
            tap(screen.findViewById(R.id.job_status_btn));
            await(() -> FareSteps.text(screen, R.id.job_status_btn).equals("Start trip"));
            tap(screen.findViewById(R.id.job_status_btn));
            await(() -> FareSteps.text(screen, R.id.job_status_btn).equals("End trip"));
        }
        tap(screen.findViewById(R.id.navigation));
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("navi_dialog") != null);
        // The fragment's own dialog window is searched, not the activity's, because the app
        // buttons live in the dialog.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("navi_dialog")).getDialog().getWindow().getDecorView();
    }

    private static Intent started() {
        // Robolectric pops the intent it recorded, so each call consumes one started activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void onTheWayWazeTakesTheDriverToThePickup() {
        // Waze is registered as installed in the shadow package manager, and its button is used
        // below; the second test installs nothing and finds that button gone.
        PackageInfo waze = new PackageInfo();
        waze.packageName = "com.waze";
        waze.applicationInfo = new ApplicationInfo();
        waze.applicationInfo.packageName = "com.waze";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(waze);
        String[] id = new String[1];
        View apps = dialog("P-3901", false, id);
        tap(apps.findViewById(R.id.waze_btn));
        JsonObject trip = FareSteps.trip(id[0]);
        // Before the trip starts, Waze goes to the pickup, given as "ll=lat,lng" with
        // navigate=yes. Both doubles pass through Java's Double.toString, so 37.5482 stays
        // "37.5482".
        assertEquals("waze://?ll=" + trip.get("jobOriginLatitude").getAsDouble() + "," + trip.get("jobOriginLongitude").getAsDouble()
                + "&navigate=yes", started().getDataString());
    }

    @Test
    public void startedTripsGoToTheDropOffOnlyInstalledAppsListed() {
        String[] id = new String[1];
        View apps = dialog("P-3902", true, id);
        // With no app installed, Google Maps is still listed while Waze and Sygic are hidden.
        assertEquals(View.VISIBLE, apps.findViewById(R.id.googlemaps_btn).getVisibility());
        assertEquals(View.GONE, apps.findViewById(R.id.waze_btn).getVisibility());
        assertEquals(View.GONE, apps.findViewById(R.id.sygic_btn).getVisibility());
        tap(apps.findViewById(R.id.googlemaps_btn));
        Intent maps = started();
        JsonObject trip = FareSteps.trip(id[0]);
        // A started trip sends Google Maps to the destination in driving mode, and the intent is
        // pinned to the Maps package.
        assertEquals("google.navigation:q=" + trip.get("jobDestinationLatitude").getAsDouble() + ","
                + trip.get("jobDestinationLongitude").getAsDouble() + "&mode=d", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
    }
}
