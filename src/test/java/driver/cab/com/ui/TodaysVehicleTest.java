/*
 * Takes a vehicle for the day through the home screen's code entry: an unknown code is refused
 * with a dialog, and a known one moves the fleet to the signed-in driver. HostSteps.answer works
 * on the decoder screen that the home starts, typing the code and tapping done. The try/finally
 * puts back the fleet assignments and the driver's car fields in the shared store even when an
 * assertion fails, since other tests rely on the driver's usual van.
 */
package driver.cab.com.ui;

import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Json;
import driver.cab.com.HostSteps;
import driver.cab.com.JobSteps;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;

import static driver.cab.com.MaintenanceSteps.tap;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Today's vehicle taken from the home screen (Scan vehicle): its code typed on the vehicle screen. */
@RunWith(RobolectricTestRunner.class)
public class TodaysVehicleTest {

    /**
     * Id of the driver's usual van, which must lose its driver when another vehicle is taken.
     */
    private static final String JAMES_VAN = "60a1b2c3d4e5f60718292f01";
    /**
     * Id of the vehicle taken by code VA-1102.
     */
    private static final String VAN = "60a1b2c3d4e5f60718292f03";

    @Test
    public void vehicleTakenByItsCodeUnknownCodeRefused() {
        MainScreenActivity home = TripSteps.home();
        tap(home.findViewById(R.id.my_qr_code));
        HostSteps.answer(home, decoder -> {
            ((TextView) decoder.findViewById(R.id.code)).setText("VA-0000");
            tap(decoder.findViewById(R.id.done));
        });
        until(() -> !JobSteps.dialogText().isEmpty());
        // The refusal quotes the code exactly as it was typed.
        assertEquals("No vehicle of your company has the code VA-0000", JobSteps.dialogText());
        JobSteps.tapInDialog(R.id.ok_btn);

        // last_date is set to 1 before the second scan; since 1 is also the default passed to
        // getLong below, only an actual reset to 0 by the app passes.
        SharedPrefers.saveLong(home, "last_date", 1L);
        tap(home.findViewById(R.id.my_qr_code));
        HostSteps.answer(home, decoder -> {
            ((TextView) decoder.findViewById(R.id.code)).setText("VA-1102");
            tap(decoder.findViewById(R.id.done));
        });
        try {
            until(() -> JobSteps.dialogText().equals("Fleet updated successfully"));
            // the vehicle is the driver's for the day, on the server and in the stored profile
            assertEquals(VAN, UserData.getProfileInfo(home).getFleet());
            assertEquals(0L, SharedPrefers.getLong(home, "last_date", 1L));
            // Reads of the shared store hold its monitor, the same lock the finally block takes
            // while writing.
            synchronized (Backend.store()) {
                assertEquals(TripSteps.JAMES, Json.str(Backend.store().find("fleets", VAN), "driver"));
                assertNull(Json.str(Backend.store().find("fleets", JAMES_VAN), "driver"));
            }
        } finally {
            // James's own van again, for the other tests
            synchronized (Backend.store()) {
                Backend.store().find("fleets", VAN).remove("driver");
                Backend.store().find("fleets", JAMES_VAN).addProperty("driver", TripSteps.JAMES);
                JsonObject james = Backend.store().find("users", TripSteps.JAMES);
                james.addProperty("fleet", JAMES_VAN);
                // The four car fields are copied from the usual van's record so the user's stored
                // car details match that van again.
                for (String key : new String[]{"driverCar", "driverCarModel", "driverCarColor", "driverCarNumber"}) {
                    james.add(key, Backend.store().find("fleets", JAMES_VAN).get(key));
                }
            }
        }
    }
}
