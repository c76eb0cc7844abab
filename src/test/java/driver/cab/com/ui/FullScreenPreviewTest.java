/*
 * Adds one photo record and one video record for a seeded driver to the backend's snapshots
 * collection. It then signs in as a dispatcher and opens that driver's camera history the way the
 * driver's card does. Tapping the first grid item starts FullScreenPreview, which the test builds
 * from the started intent. The preview's rotate controls are checked through the image's rotation,
 * and its back button by the activity finishing. The ids of the added records are kept in fields
 * so the @After step can remove them from the shared store.
 */
package driver.cab.com.ui;

import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Json;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TripSteps;
import driver.cab.com.communication.models.CustomLocation;
import driver.cab.com.surveillanceCamera.DriverCameraHistoryActivity;
import driver.cab.com.utils.ActivityUtils;

/** A driver's camera picture full screen, from the dispatcher's camera history of the driver. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenPreviewTest {

    /**
     * Ids of the two added snapshot records: set by the test and removed by the cleanup.
     */
    private String photo, video;

    @After
    public void remove() {
        // Every use of the shared store in these tests holds its lock, and the cleanup does the
        // same.
        synchronized (Backend.store()) {
            Backend.store().remove("snapshots", photo);
            Backend.store().remove("snapshots", video);
        }
    }

    @Test
    public void aCameraPictureFullScreenTurned() {
        String url = Backend.start() + "/files/snapshots/front.jpg";
        synchronized (Backend.store()) {
            // The photo gets the later updatedAt, and the video's URL differs by its .mp4 suffix.
            // The test expects the photo at grid position 0, and the extra checked below shows
            // which record was opened.
            photo = Json.str(Backend.store().add("snapshots", Json.obj("driver", TripSteps.JAMES, "type", "snapshot", "mediaURL", url, "updatedAt", "2026-12-15T09:00:00.000Z")), "_id");
            video = Json.str(Backend.store().add("snapshots", Json.obj("driver", TripSteps.JAMES, "type", "video", "mediaURL", url + ".mp4", "updatedAt", "2026-12-15T08:00:00.000Z")), "_id");
        }
        MaintenanceSteps.signIn("dispatcher");
        CustomLocation james = new CustomLocation();
        james.setId(TripSteps.JAMES);
        james.setDisplayName("James Carter");
        // as the driver's card (DriverInfoDialog) opens it with its history button
        ActivityUtils.startDriverCameraHistoryActivity(MaintenanceSteps.dashboard(), james);
        DriverCameraHistoryActivity history = StartSteps.open(DriverCameraHistoryActivity.class);
        RecyclerView grid = history.findViewById(R.id.list);
        // Both records must be listed before the first item is tapped.
        until(() -> grid.getAdapter().getItemCount() == 2);
        TripSteps.row(grid, "Captured At:");
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(history).getNextStartedActivity();
        // The history passes the picture's media URL to the preview in the extra named
        // "ImageView".
        assertEquals(url, started.getStringExtra("ImageView"));
        FullScreenPreview preview = Robolectric.buildActivity(FullScreenPreview.class, started).setup().get();
        View image = preview.findViewById(R.id.fspImage);
        preview.findViewById(R.id.rotate_y).performClick();
        // One rotate_y tap leaves the rotation at 90; the two rotate_x taps then bring it to -90,
        // so each rotate_x tap takes 90 degrees off: 90 − 90 − 90 = −90.
        assertEquals(90f, image.getRotation(), 0f);
        preview.findViewById(R.id.rotate_x).performClick();
        preview.findViewById(R.id.rotate_x).performClick();
        assertEquals(-90f, image.getRotation(), 0f);
        preview.findViewById(R.id.back_btn).performClick();
        assertTrue(preview.isFinishing());
    }
}
