/*
 * A Robolectric test of the driver's notifications screen. Both users sign in, and the
 * dispatcher's token is kept for a direct API call later. The WebIO singleton is then rebuilt and
 * connected, SupportFragment is hosted in a bare FragmentActivity, and the notification card opens
 * NotificationActivity. Seeded notifications sit at the end of the list with the oldest last, and
 * a member created through the REST API makes a new row appear at position 0.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import driver.cab.com.DispatcherModule.ui.fragments.AdminSteps;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.fragments.SupportFragment;

import static driver.cab.com.DispatcherModule.ui.fragments.AdminSteps.await;
import static driver.cab.com.DispatcherModule.ui.fragments.AdminSteps.row;
import static org.junit.Assert.assertEquals;

/** A driver reads the company's notifications from the support page; new ones come in on top. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Null when the row cannot be bound at that position.
     */
    private static String message(RecyclerView list, int position) {
        View item = row(list, position);
        return item == null ? null : ((TextView) item.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void notifications() throws Exception {
        String dispatcherToken = TestBackend.signIn(RuntimeEnvironment.getApplication(), "dispatch@riverside.example", "Dispatch#2024");
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "james.carter@riverside.example", "Driver#One1");
        // The old socket is reset and the singleton field cleared, so getInstance builds and
        // connects a fresh socket after the latest sign-in.
        WebIO.getInstance().reset();
        ReflectionHelpers.setStaticField(WebIO.class, "instance", null);
        WebIO.getInstance().connect();
        await(() -> WebIO.getInstance().connected());
        // the support page of the driver's home (MainScreenActivity.openSupport)
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the fragment's views exist before the card is looked up on the next
        // line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SupportFragment()).commitNow();
        NotificationActivity screen = AdminSteps.tapAndOpen(home.findViewById(R.id.notification_card), NotificationActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        // Waits until at least the two seeded rows the assertions read have arrived.
        await(() -> list.getAdapter().getItemCount() >= 2);
        // The seed count is fixed here so that the later wait can tell exactly one new row apart
        // from the seeds.
        int seeds = list.getAdapter().getItemCount();
        assertEquals("James Carter finished trip RMT-0985", message(list, seeds - 1));
        assertEquals("Aisha Brown finished trip RMT-0990", message(list, seeds - 2));

        // meanwhile the dispatcher adds a member
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                .createMember("JWT " + dispatcherToken, "{\"firstName\":\"Ida\",\"lastName\":\"Lowe\"}").execute();
        // Exactly one more row, not just more, so a duplicate push would fail the test.
        await(() -> list.getAdapter().getItemCount() == seeds + 1);
        assertEquals("New member Ida Lowe added", message(list, 0));
    }
}
