/*
 * Checks the maintenance screens against the test backend's maintenances collection. The driver
 * side covers the services-due list. The dispatcher side covers the cost statistics and the costs
 * per vehicle and per driver. Expected figures are not written out. Each test sums cost over the
 * store's records using the filter the screen is meant to apply, then compares the result
 * formatted with $%.2f. Two tests add a service record that moves the next oil change further on
 * and check that the due list empties. This is why the collection is kept at construction and
 * restored after each test.
 */
package driver.cab.com.maintenance;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;

import org.junit.After;
import java.util.Map;
import com.google.gson.JsonArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.Json;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.vehicle_maintenance.ui.AddServiceActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceCostsTest {

    /** What the test adds to or changes in the backend, put back after it. */
    private final Map<String, JsonArray> kept = TestBackend.keep("maintenances");

    @After
    public void restoreBackend() {
        TestBackend.restore(kept);
    }

    /** The services due on the driver's vehicle; a row starts that service's entry. */
    @Test
    public void servicesDueOnTheDriversVehicle() {
        MaintenanceSteps.signIn("james");
        MainScreenActivity home = MaintenanceSteps.drawer("Services required");
        ServicesRequiredActivity due = MaintenanceSteps.next(home, ServicesRequiredActivity.class);
        RecyclerView list = due.findViewById(R.id.recycler_view);
        // Before anything is added, exactly one service is due for this driver, and its row is Oil
        // Change.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        MaintenanceSteps.tap(MaintenanceSteps.row(list, "Oil Change").findViewById(R.id.addServiceButton));
        AddServiceActivity service = MaintenanceSteps.next(due, AddServiceActivity.class);
        // The entry screen opens with the tapped service's type already filled in.
        assertEquals("Oil Change", ((TextView) service.findViewById(R.id.add_type_value)).getText().toString());

        // a later oil change due further on: nothing is due any more
        synchronized (Backend.store()) {
            // A service record for the same driver, fleet and company, naming the maintenance
            // service. It was done at odometer 48210 with the next due at 53000, so the oil change
            // is no longer due.
            Backend.store().add("maintenances", Json.obj("type", "service", "driver", "60a1b2c3d4e5f60718291e01",
                    "fleet", "60a1b2c3d4e5f60718292f01", "company", "60a1b2c3d4e5f60718290c01", "maintenanceservice", Json.arr(java.util.List.of("60a1b2c3d4e5f6071829a101")),
                    "odometer", 48210, "nextOdometer", 53000, "cost", 80));
        }
        // A new services-due screen from the drawer asks again, this time after the added record.
        ServicesRequiredActivity again = MaintenanceSteps.next(MaintenanceSteps.drawer("Services required"), ServicesRequiredActivity.class);
        // an empty answer adds no rows: wait for the answer itself
        TestBackend.answered();
        // An item count of 0 means the answer held nothing due for the driver.
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** Back on the services due after the one due was done (from its entry): it is due no more. */
    @Test
    public void aServiceDoneIsNoLongerDueBackOnTheList() {
        MaintenanceSteps.signIn("james");
        MainScreenActivity home = MaintenanceSteps.drawer("Services required");
        // Built from the intent home started, through a controller, so the same screen can be
        // stopped and brought back instead of opened anew.
        ActivityController<ServicesRequiredActivity> due = Robolectric.buildActivity(ServicesRequiredActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView list = due.get().findViewById(R.id.recycler_view);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        // Stopping the screen before the record is added means any reload seen afterwards comes
        // from the restart, not from creation.
        due.pause().stop();
        synchronized (Backend.store()) {
            Backend.store().add("maintenances", Json.obj("type", "service", "driver", "60a1b2c3d4e5f60718291e01",
                    "fleet", "60a1b2c3d4e5f60718292f01", "company", "60a1b2c3d4e5f60718290c01", "maintenanceservice", Json.arr(java.util.List.of("60a1b2c3d4e5f6071829a101")),
                    "odometer", 48210, "nextOdometer", 53000, "cost", 80));
        }
        // Restart and resume bring the screen back, and the same RecyclerView is read after the
        // backend has answered.
        due.restart().resume();
        TestBackend.answered();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The dispatcher's Maintenance tile shows the company's costs by kind and their chart. */
    @Test
    public void dispatcherSeesTheCostStatistics() {
        MaintenanceSteps.signIn("dispatcher");
        MaintenanceStatsActivity stats = MaintenanceSteps.next(MaintenanceSteps.tile("Maintenance"), MaintenanceStatsActivity.class);
        TextView total = stats.findViewById(R.id.totalCostTV);
        // The total is filled in only once the statistics answer arrives, which the $ prefix
        // shows.
        TestBackend.await(() -> total.getText().toString().startsWith("$"));
        // Sums all costs and the service costs. For example, records costing 80 (a service) and 20
        // (not a service) give $100.00 and $80.00.
        double all = 0, services = 0;
        for (JsonObject m : Backend.store().all("maintenances")) {
            all += m.get("cost").getAsDouble();
            services += "service".equals(Json.str(m, "type")) ? m.get("cost").getAsDouble() : 0;
        }
        assertEquals(String.format("$%.2f", all), total.getText().toString());
        assertEquals(String.format("$%.2f", services), ((TextView) stats.findViewById(R.id.serviceTV)).getText().toString());
        PieChart chart = stats.findViewById(R.id.pieChart);
        // The chart's first data set holds four entries.
        assertEquals(4, chart.getData().getDataSets().get(0).getEntries().size());
        assertNotNull(stats.findViewById(R.id.seeMaintenancesBtn));
    }

    /** The company's costs of one vehicle, then of one driver, picked from their lists. */
    @Test
    public void dispatcherSeesCostsByVehicleAndDriver() {
        MaintenanceSteps.signIn("dispatcher");
        MaintenanceStatsActivity stats = MaintenanceSteps.next(MaintenanceSteps.tile("Maintenance"), MaintenanceStatsActivity.class);
        MaintenanceSteps.tap(stats.findViewById(R.id.seeMaintenancesBtn));
        MaintenanceActivity costs = MaintenanceSteps.next(stats, MaintenanceActivity.class);
        MaintenanceSteps.tap(costs.findViewById(R.id.selectBtn));
        FleetListActivity fleets = MaintenanceSteps.next(costs, FleetListActivity.class);
        // behind the vehicles' list, the costs screen lists every vehicle's records
        RecyclerView records = costs.findViewById(R.id.recycler_view);
        // Before a vehicle is picked, the records of different providers are all listed.
        TestBackend.await(() -> MaintenanceSteps.row(records, "Quick Lube Richmond") != null);
        assertNotNull(MaintenanceSteps.row(records, "Sparkle Car Wash"));
        RecyclerView vehicles = fleets.findViewById(R.id.list);
        TestBackend.await(() -> MaintenanceSteps.row(vehicles, "VA-7730") != null);
        // The picked vehicle goes back to the costs screen through result. Then one provider's row
        // vanishing shows that the list has been filtered.
        MaintenanceSteps.tap(MaintenanceSteps.row(vehicles, "VA-7730"));
        MaintenanceSteps.result(costs, fleets);
        TestBackend.await(() -> MaintenanceSteps.row(records, "Quick Lube Richmond") == null);
        assertNotNull(MaintenanceSteps.row(records, "Tire Rotation"));
        double vehicle = 0, service = 0;
        // The expected sums cover only records whose fleet is the picked vehicle's id.
        for (JsonObject m : Backend.store().where("maintenances", m -> "60a1b2c3d4e5f60718292f02".equals(Json.str(m, "fleet")))) {
            vehicle += m.get("cost").getAsDouble();
            service += "service".equals(Json.str(m, "type")) ? m.get("cost").getAsDouble() : 0;
        }
        assertEquals(String.format("$%.2f", vehicle), ((TextView) costs.findViewById(R.id.totalCostTV)).getText().toString());
        assertEquals(String.format("$%.2f", service), ((TextView) costs.findViewById(R.id.serviceTV)).getText().toString());

        // the costs screen asked for the drivers after the vehicles came: the socket drops a repeat within 100 ms
        MaintenanceSteps.pause();
        // Switching to driver expenses makes the select button open the drivers' list instead of
        // the vehicles.
        MaintenanceSteps.tap(costs.findViewById(R.id.driverExpenseBtn));
        MaintenanceSteps.tap(costs.findViewById(R.id.selectBtn));
        DriversListActivity drivers = MaintenanceSteps.next(costs, DriversListActivity.class);
        RecyclerView people = drivers.findViewById(R.id.list);
        TestBackend.await(() -> MaintenanceSteps.row(people, "James Carter") != null);
        MaintenanceSteps.tap(MaintenanceSteps.row(people, "James Carter"));
        MaintenanceSteps.result(costs, drivers);
        // The driver's Oil Change row appearing shows that the driver filter has been applied.
        TestBackend.await(() -> MaintenanceSteps.row(records, "Oil Change") != null);
        assertNull("another driver's record", MaintenanceSteps.row(records, "Tire Rotation"));
        double total = 0;
        // The expected total filters on driver only, with no fleet. Picking a driver replaces the
        // vehicle filter rather than adding to it.
        for (JsonObject m : Backend.store().where("maintenances", m -> "60a1b2c3d4e5f60718291e01".equals(Json.str(m, "driver")))) {
            total += m.get("cost").getAsDouble();
        }
        assertEquals(String.format("$%.2f", total), ((TextView) costs.findViewById(R.id.totalCostTV)).getText().toString());
    }
}
