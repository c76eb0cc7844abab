package driver.cab.com.AccidentialReoprtingModule.activities;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.utils.ActivityUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * What runs of the accident report (its entry rows show only when Application_Constants.SHOW_ACCIDENTAL_MODULE
 * is on): the basic info step for the trip, then the date and place, which start at now and the device's place.
 */
@RunWith(RobolectricTestRunner.class)
public class AccidentReportTest {

    @Test
    public void reportStartsWithTheTripAndTheDevicesPlace() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "james.carter@riverside.example", "Driver#One1");
        Activity trip = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startBasicInfoActivity(trip, "tag_report_new", "60a1b2c3d4e5f60718297c11", "RMT-0985", true);
        BasicInfoActivity basic = MaintenanceSteps.next(trip, BasicInfoActivity.class);
        assertEquals("RMT-0985", ((TextView) basic.findViewById(R.id.track_id)).getText().toString());

        basic.findViewById(R.id.proceed_btn).performClick();
        DateAndLocationActivity where = MaintenanceSteps.next(basic, DateAndLocationActivity.class);
        assertEquals("60a1b2c3d4e5f60718297c11", where.getIntent().getStringExtra("tag_job_id"));
        TextView address = where.findViewById(R.id.address);
        TestBackend.await(() -> address.getText().length() > 0);
        assertFalse(((TextView) where.findViewById(R.id.date_time)).getText().toString().isEmpty());
    }
}
