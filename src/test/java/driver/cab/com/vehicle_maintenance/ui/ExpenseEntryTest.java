package driver.cab.com.vehicle_maintenance.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import java.util.Map;
import com.google.gson.JsonArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.mlkit.vision.text.TextRecognizer;

import backend.Backend;
import backend.Json;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.maintenance.AddNewExpenseActivity;
import driver.cab.com.ui.CropActivity;
import driver.cab.com.ui.MainScreenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A new entry of the driver's log, from its category to the stored record. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseEntryTest {

    /** What the test adds to or changes in the backend, put back after it. */
    private final Map<String, JsonArray> kept = TestBackend.keep("maintenances");

    @After
    public void restoreBackend() {
        TestBackend.restore(kept);
    }

    private MainScreenActivity home;
    private RecyclerView categories;

    /** The driver's log with add tapped: the category list, loaded. */
    private AddNewExpenseActivity categories() {
        MaintenanceSteps.signIn("james");
        home = MaintenanceSteps.drawer("Vehicle maintenance");
        MaintenanceSteps.tap(home.findViewById(R.id.add_btn));
        AddNewExpenseActivity screen = MaintenanceSteps.next(home, AddNewExpenseActivity.class);
        categories = screen.findViewById(R.id.cardList);
        TestBackend.await(() -> categories.getAdapter().getItemCount() == 6);
        return screen;
    }

    /** The entry screen the log opens for the category picked. */
    private <T extends Activity> T pick(String category, Class<T> type) {
        AddNewExpenseActivity screen = categories();
        MaintenanceSteps.tap(MaintenanceSteps.row(categories, category));
        MaintenanceSteps.result(home, screen);
        return MaintenanceSteps.next(home, type);
    }

    /** Takes the receipt's photo and crops it. */
    private static void receipt(Activity screen) {
        MaintenanceSteps.tap(screen.findViewById(R.id.image_layout));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        CropActivity crop = MaintenanceSteps.next(screen, CropActivity.class);
        shadowOf(crop).clickMenuItem(R.id.action_crop);
        MaintenanceSteps.result(screen, crop);
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static JsonObject stored(String place) {
        return Backend.store().first("maintenances", m -> place.equals(Json.str(m, "mechanicWorkshop")));
    }

    @Test
    public void categoriesOfTheVehicleLog() {
        categories();
        assertEquals(0, categories.getChildAdapterPosition(MaintenanceSteps.row(categories, "Gasoline/Fuel")));
        assertNotNull(MaintenanceSteps.row(categories, "Car Wash"));
        assertNull("a driver's own expense", MaintenanceSteps.row(categories, "Meals"));
        assertEquals(5, categories.getChildAdapterPosition(MaintenanceSteps.row(categories, "Miscellaneous")));

        MaintenanceSteps.tap(MaintenanceSteps.row(categories, "Miscellaneous"));
        MaintenanceSteps.result(home, (Activity) categories.getContext());
        assertEquals("expense", MaintenanceSteps.next(home, AddExpensesActivity.class).getIntent().getStringExtra("type"));
    }

    @Test
    public void driverLogsGasoline() {
        AddGasolineActivity fuel = pick("Gasoline/Fuel", AddGasolineActivity.class);
        EditText current = fuel.findViewById(R.id.current_odo);
        TestBackend.await(() -> !current.getText().toString().isEmpty());
        int odometer = Integer.parseInt(current.getText().toString()) + 290;
        type(fuel, R.id.current_odo, String.valueOf(odometer));
        type(fuel, R.id.gas_quantity, "12");
        type(fuel, R.id.price_per_gallon, "3.50");
        type(fuel, R.id.cost_et, "42");
        type(fuel, R.id.petrol_station_et, "Exxon Main Street");
        ((Spinner) fuel.findViewById(R.id.payment_type)).setSelection(1);
        receipt(fuel);
        // the picture holds no text: the reader refuses it and the form keeps what was typed
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("42", ((EditText) fuel.findViewById(R.id.cost_et)).getText().toString());
        assertEquals("12", ((EditText) fuel.findViewById(R.id.gas_quantity)).getText().toString());
        MaintenanceSteps.tap(fuel.findViewById(R.id.save_btn));
        TestBackend.await(fuel::isFinishing);

        JsonObject saved = stored("Exxon Main Street");
        assertEquals("gasoline", Json.str(saved, "type"));
        assertEquals(42.0, saved.get("cost").getAsDouble(), 0);
        assertEquals("company", Json.str(saved, "paymentType"));
        assertEquals(odometer, Backend.store().find("fleets", Json.str(saved, "fleet")).get("realOdometer").getAsInt());
    }

    @Test
    public void gasolineReceiptIsReadIntoTheForm() {
        AddGasolineActivity fuel = pick("Gasoline/Fuel", AddGasolineActivity.class);
        TestBackend.await(() -> !((EditText) fuel.findViewById(R.id.current_odo)).getText().toString().isEmpty());
        TextRecognizer.findNext("Sunoco West Broad\n2210 W Broad St, Richmond VA\nPUMP 4 REGULAR\n"
                + "GALLONS 11.204\nPRICE/GAL $3.299\nREGULAR FUEL $36.96\nTOTAL $36.96\nVISA $36.96");
        receipt(fuel);
        EditText cost = fuel.findViewById(R.id.cost_et);
        TestBackend.await(() -> !cost.getText().toString().isEmpty());
        assertEquals("36.96", cost.getText().toString());
        assertEquals("Sunoco West Broad", ((EditText) fuel.findViewById(R.id.petrol_station_et)).getText().toString());
        assertEquals("11.204", ((EditText) fuel.findViewById(R.id.gas_quantity)).getText().toString());
        assertEquals("3.299", ((EditText) fuel.findViewById(R.id.price_per_gallon)).getText().toString());
    }

    /** The receipt tapped before the camera and media permissions: allowed in the system's prompt, the camera opens. */
    @Test
    public void allowingThePermissionsOpensTheCameraForTheReceipt() {
        AddGasolineActivity fuel = pick("Gasoline/Fuel", AddGasolineActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        MaintenanceSteps.tap(fuel.findViewById(R.id.image_layout));
        ShadowActivity.PermissionsRequest asked = shadowOf(fuel).getLastRequestedPermission();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(fuel).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        fuel.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent camera = shadowOf(fuel).getNextStartedActivity();
        assertNotNull("the camera opens", camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    }

    @Test
    public void driverLogsAService() {
        AddServiceActivity service = pick("Brake Pads", AddServiceActivity.class);
        TestBackend.await(() -> !((EditText) service.findViewById(R.id.current_odo)).getText().toString().isEmpty());
        // the service done instead: its row of the service types
        MaintenanceSteps.tap(service.findViewById(R.id.add_type_value));
        ServicesTypeActivity types = MaintenanceSteps.next(service, ServicesTypeActivity.class);
        RecyclerView rows = types.findViewById(R.id.cardList);
        TestBackend.await(() -> MaintenanceSteps.row(rows, "Oil Change") != null);
        MaintenanceSteps.tap(MaintenanceSteps.row(rows, "Oil Change"));
        MaintenanceSteps.result(service, types);
        assertEquals("Oil Change", ((TextView) service.findViewById(R.id.add_type_value)).getText().toString());
        type(service, R.id.next_odo, "48000");
        type(service, R.id.cost_et, "240");
        type(service, R.id.mechanic_workshop_et, "Brake Masters");
        ((Spinner) service.findViewById(R.id.payment_type)).setSelection(1);
        receipt(service);
        MaintenanceSteps.tap(service.findViewById(R.id.save_btn));
        assertEquals(service.getString(R.string.due_odometer_must_be_greater_than_current_odometer),
                ((EditText) service.findViewById(R.id.next_odo)).getError().toString());

        type(service, R.id.next_odo, "90000");
        MaintenanceSteps.tap(service.findViewById(R.id.save_btn));
        TestBackend.await(service::isFinishing);
        JsonObject saved = stored("Brake Masters");
        assertEquals("service", Json.str(saved, "type"));
        assertEquals("60a1b2c3d4e5f6071829a101", saved.getAsJsonArray("maintenanceservice").get(0).getAsString());
        assertEquals(90000, saved.get("nextOdometer").getAsInt());
    }

    @Test
    public void driverLogsAnExpensePaidThemself() {
        AddExpensesActivity expense = pick("Car Wash", AddExpensesActivity.class);
        type(expense, R.id.cost_et, "18");
        type(expense, R.id.purchase_from_et, "Suds Car Wash");
        ((Spinner) expense.findViewById(R.id.payment_type)).setSelection(2);
        MaintenanceSteps.tap(expense.findViewById(R.id.save_btn));
        assertEquals(expense.getString(R.string.error_must_field),
                ((EditText) expense.findViewById(R.id.self_amount_et)).getError().toString());
        type(expense, R.id.self_amount_et, "18");
        MaintenanceSteps.tap(expense.findViewById(R.id.save_btn));
        assertEquals(expense.getString(R.string.picture_is_required), ShadowToast.getTextOfLatestToast());
        assertFalse(expense.isFinishing());

        receipt(expense);
        MaintenanceSteps.tap(expense.findViewById(R.id.save_btn));
        TestBackend.await(expense::isFinishing);
        JsonObject saved = stored("Suds Car Wash");
        assertEquals("expense", Json.str(saved, "type"));
        assertEquals("self", Json.str(saved, "paymentType"));
        assertEquals("18", Json.str(saved, "selfAmount"));
        assertEquals("60a1b2c3d4e5f6071829a104", saved.getAsJsonArray("maintenanceservice").get(0).getAsString());
    }
}
