/*
 * Covers a finished trip's record from two sides: the dispatcher's record screen, where the
 * odometer readings are corrected, and the driver's trip details, where a biller note is written
 * and an invoice requested. record() and details() are the navigation paths, and each test then
 * checks both the screen and what the backend stored. @After removes the seeded trips, clears the
 * FareSteps state and resets the static showInvoiceButton flag, which would otherwise stay true
 * for later tests in the same JVM.
 */
package driver.cab.com.ui;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Json;
import driver.cab.com.DispatcherModule.ui.activities.AllTripsActivity;
import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
import driver.cab.com.DynamicFareModule.ui.FareSteps;
import driver.cab.com.DynamicFareModule.ui.TripDynamicFareDetailActivity;
import driver.cab.com.HostSteps;
import driver.cab.com.JobSteps;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;

import static driver.cab.com.DynamicFareModule.ui.FareSteps.await;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.tap;
import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A finished trip's record and details: odometer readings corrected, a biller note, an invoice asked for. */
@RunWith(RobolectricTestRunner.class)
public class TripRecordTest {

    /**
     * Id of the driver the seeded record trip is assigned to.
     */
    private static final String AISHA = "60a1b2c3d4e5f60718291e02";

    @After
    public void removeTrips() {
        TripSteps.removeTrips();
        FareSteps.forget();
        Application_Constants.showInvoiceButton = false;
    }

    /** The finished trip's record, opened by the dispatcher from today's finished trips. */
    private static MarketplaceDetailsActivity record(String tripId) {
        // The trip must already be seeded as finished; the path runs from the dashboard card,
        // through the finished filter, to the trip's card.
        MaintenanceSteps.signIn("dispatcher");
        DispatcherDashboardActivity dashboard = MaintenanceSteps.dashboard();
        MaintenanceSteps.tap(dashboard.findViewById(R.id.seek_bar_card_view));
        AllTripsActivity trips = MaintenanceSteps.next(dashboard, AllTripsActivity.class);
        RecyclerView list = trips.findViewById(R.id.list);
        // Waits for the first load of the list before the finished filter is tapped.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        MaintenanceSteps.tap(trips.findViewById(R.id.finished));
        until(() -> TripSteps.row(list, tripId) != null);
        MaintenanceSteps.tap(TripSteps.row(list, tripId).findViewById(R.id.main_card));
        MarketplaceDetailsActivity record = MaintenanceSteps.next(trips, MarketplaceDetailsActivity.class);
        // The edit-odometer entry being shown marks the record as loaded, so callers can tap it
        // straight away.
        until(() -> record.findViewById(R.id.edit_odometer_layout).isShown());
        return record;
    }

    @Test
    public void odometerReadingsCorrectedFromTheRecord() {
        // Seeded readings are begin 1000, start 1010 and stop 1050, with three odometers required.
        String id = TripSteps.trip("R-4201", 0, "00:02", "finished", "driver", AISHA, "isOdometer", true, "requiredOdometers", 3,
                "odometerBegin", "1000", "odometerStart", "1010", "odometerStop", "1050");
        MarketplaceDetailsActivity record = record("R-4201");
        MaintenanceSteps.tap(record.findViewById(R.id.edit_odometer_layout));
        HostSteps.answer(record, edit -> {
            assertEquals("1050", ((TextView) edit.findViewById(R.id.stop)).getText().toString());
            ((TextView) edit.findViewById(R.id.start)).setText("1012");
            ((TextView) edit.findViewById(R.id.stop)).setText("1400");
            // Here the stop goes from 1050 to 1400, a rise of 350, so saving first asks for
            // confirmation and quotes the last stop.
            MaintenanceSteps.tap(edit.findViewById(R.id.save_btn));
            // a rise of 300 or more is asked about; No leaves the readings to edit
            assertEquals("Last Stop: 1050\n\n" + edit.getString(R.string.odometer_values_are_more_then_error), JobSteps.dialogText());
            JobSteps.tapInDialog(R.id.cancel_btn);
            // Cancelling the confirmation keeps the edit screen open with the typed values.
            assertFalse(edit.isFinishing());
            MaintenanceSteps.tap(edit.findViewById(R.id.save_btn));
            // Confirming saves both corrected readings.
            JobSteps.tapInDialog(R.id.ok_btn);
        });
        // The record shows the new stop once it reloads, and the backend holds start 1012 and stop
        // 1400.
        until(() -> "1400".equals(((TextView) record.findViewById(R.id.stop_odomerter)).getText().toString()));
        assertEquals("1012", Json.str(TripSteps.stored(id), "odometerStart"));
        assertEquals("1400", Json.str(TripSteps.stored(id), "odometerStop"));
    }

    /** The details of James's finished trip tripId (as his trip history opens them), loaded. */
    private static TripDynamicFareDetailActivity details(String tripId) {
        // Signs the driver in, creates a job and moves it through completed to finished, then
        // opens the detail screen the way trip history does. The fare text "$18.00" appearing
        // marks the screen as loaded.
        FareSteps.driver();
        String id = FareSteps.newJob(tripId, "normal", "completed");
        FareSteps.newJobStatus(id, "completed");
        FareSteps.newJobStatus(id, "finished");
        ActivityUtils.startTripDetailActivity(FareSteps.from(), id, "", "");
        TripDynamicFareDetailActivity screen = FareSteps.open(TripDynamicFareDetailActivity.class);
        await(() -> FareSteps.shown(screen).contains("$18.00"));
        return screen;
    }

    @Test
    public void billerNoteWrittenOnAFinishedTrip() {
        TripDynamicFareDetailActivity screen = details("R-4301");
        // The trip id travels to the screen in the "data1" extra.
        String id = screen.getIntent().getStringExtra("data1");
        tap(screen.findViewById(R.id.biller_notes_driver));
        HostSteps.answer(screen, notes -> {
            // an empty note is not sent
            tap(notes.findViewById(R.id.bt_send));
            // The empty-note refusal is an error set on the text field, and nothing is sent.
            assertEquals("Write some text to proceed!", ((EditText) notes.findViewById(R.id.query_message)).getError().toString());
            ((EditText) notes.findViewById(R.id.query_message)).setText("Bill the return leg separately");
            tap(notes.findViewById(R.id.bt_send));
        });
        // The stored note is prefixed with the signed-in driver's name and a colon.
        assertEquals("James Carter: Bill the return leg separately", Json.str(FareSteps.trip(id), "billerNote"));
        // the details reload: the note is there to edit
        TripSteps.until(() -> true);
        tap(screen.findViewById(R.id.update_biller_notes_driver));
        HostSteps.answer(screen, notes -> {
            // The update dialog is prefilled with the whole stored note, prefix included.
            assertEquals("James Carter: Bill the return leg separately",
                    ((EditText) notes.findViewById(R.id.query_message)).getText().toString());
            // do_not_bill replaces the note with the do_nt_bill string, still under the same name
            // prefix.
            tap(notes.findViewById(R.id.do_not_bill));
        });
        assertEquals("James Carter: " + screen.getString(R.string.do_nt_bill), Json.str(FareSteps.trip(id), "billerNote"));
    }

    @Test
    public void invoiceRequestedForAFinishedTrip() {
        // the brand's build that shows the invoice button
        Application_Constants.showInvoiceButton = true;
        TripDynamicFareDetailActivity screen = details("R-4501");
        String id = screen.getIntent().getStringExtra("data1");
        // This button is tapped only after showInvoiceButton was set true above.
        tap(screen.findViewById(R.id.my_trip_email_invoice));
        RequestTripInvoiceActivity invoice = FareSteps.open(RequestTripInvoiceActivity.class);
        tap(invoice.findViewById(R.id.request));
        // A request with no email or phone is refused with a toast.
        assertEquals(invoice.getString(R.string.pls_entr_em_ph), ShadowToast.getTextOfLatestToast());
        ((EditText) invoice.findViewById(R.id.email_et)).setText("maria.lopez@example.com");
        tap(invoice.findViewById(R.id.request));
        await(() -> "Invoice sent".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Backend.store()) {
            // The invoice record is tied to the trip through its "assign" field and keeps the
            // typed email.
            assertEquals("maria.lopez@example.com", Json.str(Backend.store().first("invoices", i -> id.equals(Json.str(i, "assign"))), "email"));
        }
    }
}
