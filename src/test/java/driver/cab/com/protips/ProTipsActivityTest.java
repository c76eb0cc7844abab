/*
 * Robolectric tests that sign in as users of different roles, open the pro tips screen and read
 * each tip's text out of its list. The driver's test also taps the first tip and checks that the
 * image viewer it starts gets two pages and the tapped tip's text as its title. Each row is
 * scrolled into view before it is read, because a RecyclerView only binds view holders for rows it
 * has laid out.
 */
package driver.cab.com.protips;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import driver.cab.com.R;
import driver.cab.com.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProTipsActivityTest {

    /**
     * The application Robolectric builds for each test, passed to signIn as its context.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /** The active tips shown to the signed-in user, by title. */
    private List<String> tips(ProTipsActivity screen) {
        RecyclerView grid = screen.findViewById(R.id.recyclerProTips);
        // Waits until the backend's reply has filled the adapter; otherwise the loop below could
        // run over zero rows and return an empty list.
        TestBackend.await(() -> grid.getAdapter().getItemCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // A copy of i, because the lambda below may only capture an effectively final
            // variable.
            int row = i;
            // Scrolling makes the list bind a holder for this row;
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
            // await waits for the holder.
            grid.scrollToPosition(row);
            TestBackend.await(() -> grid.findViewHolderForAdapterPosition(row) != null);
            titles.add(((TextView) grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tip_description)).getText().toString());
        }
        return titles;
    }

    @Test
    public void driverSeesTheDriversTipsAndOpensOne() {
        TestBackend.signIn(app, "james.carter@riverside.example", "Driver#One1");
        ProTipsActivity screen = Robolectric.buildActivity(ProTipsActivity.class).setup().get();
        List<String> titles = tips(screen);
        assertEquals(List.of("Check the wheelchair straps before you drive", "Call the member when you are five minutes away"), titles);

        RecyclerView grid = screen.findViewById(R.id.recyclerProTips);
        // Clicks the row read first (index 0), whose title the viewer is then expected to show.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // viewer from that intent itself.
        Intent next = shadowOf(screen).getNextStartedActivity();
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, next).setup().get();
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.viewPagr)).getAdapter().getCount());
        assertEquals(titles.get(0), ((TextView) viewer.findViewById(R.id.titleTextView)).getText().toString());
    }

    @Test
    public void dispatcherSeesTheDispatchersTips() {
        TestBackend.signIn(app, "dispatch@riverside.example", "Dispatch#2024");
        ProTipsActivity screen = Robolectric.buildActivity(ProTipsActivity.class).setup().get();
        // One tip appears in both this list and the driver's, so a tip can belong to more than one
        // role.
        assertEquals(List.of("Call the member when you are five minutes away", "Mark ready trips before noon"), tips(screen));
    }
}
