/*
 * One Robolectric test of the training videos list. It signs a driver in against the test backend,
 * opens the home, and picks the drawer's videos entry. It then waits until the list has as many
 * items as the backend's videos collection. Finally it taps the first row and checks that the
 * player shows the title and loads that stored video's url in its WebView.
 */
package driver.cab.com.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.VideoPlayerActivity;

import static org.robolectric.Shadows.shadowOf;

/** Training videos: the server's list in the drawer's Videos, a tap plays one. */
@RunWith(RobolectricTestRunner.class)
public class VideosFragmentTest {

    @Test
    public void theServersVideosAreListedAndOnePlays() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "aisha.brown@riverside.example", "Driver#Two2");
        StartSteps.socket();
        MainScreenActivity home = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        // Gives the home time to settle after setup before the drawer entry is chosen.
        StartSteps.settle(300);
        StartSteps.drawer(home, "VIDEOS");
        RecyclerView list = home.findViewById(R.id.list);
        // The expected count comes from the store, not a fixed number, so the test follows
        // whatever videos are seeded.
        TestBackend.await(() -> list.getAdapter().getItemCount() == Backend.store().all("videos").size());

        assertTrue(StartSteps.shown(home).contains("Starting a trip"));
        list.getChildAt(0).performClick();
        VideoPlayerActivity player = StartSteps.open(VideoPlayerActivity.class);
        assertTrue(StartSteps.shown(player).contains("Starting a trip"));
        // Child 0 was tapped, so comparing with the first stored video's url relies on the list
        // keeping the store's order.
        assertEquals(Backend.store().all("videos").get(0).get("url").getAsString(),
                shadowOf((WebView) player.findViewById(R.id.youtube_view)).getLastLoadedUrl());
    }
}
