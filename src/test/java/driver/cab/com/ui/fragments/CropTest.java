/*
 * Writes a 400 by 300 picture whose four quarters have distinct colours, opens CropActivity on it,
 * then lays the window out again at a much taller size before shrinking the crop frame by its
 * handle and moving it to the bottom right. The saved result must be the 200 by 150 bottom-right
 * quarter. If the frame drifts after the second layout, or screen distances map wrongly onto the
 * picture, either the size or a corner's colour comes out wrong.
 */
package driver.cab.com.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.ui.CropActivity;

/** Crop: the frame, sized by its corner and moved over the picture (also once laid out at another size), is the part of the picture kept. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {

    /**
     * Presses at (100, 100), moves by dx and dy in one step and lifts at the moved point. All
     * three events share one down time, with event times 0, 50 and 100 ms after it, so the view
     * sees them as a single gesture.
     */
    private static void drag(View view, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    @Test
    public void theFramesPartOfThePictureIsKept() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // a 400 x 300 picture in four coloured quarters
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        int[] pixels = new int[400 * 300];
        // For index i the column is i % 400 and the row is i / 400, and the quarter is column /
        // 200 + (row / 150) * 2, so top left is red, top right green, bottom left blue and bottom
        // right yellow. For example, i = 400 * 200 + 300 is column 300, row 200, quarter 1 + 2 =
        // 3, yellow.
        for (int i = 0; i < pixels.length; i++) pixels[i] = colours[(i % 400) / 200 + (i / 400) / 150 * 2];
        Bitmap picture = Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888);
        File file = new File(app.getFilesDir(), "quarters.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 keeps every pixel exact, so only the crop's own output can change
            // the colours.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent(app, CropActivity.class).putExtra("image-path", file.getPath())).setup().get();
        StartSteps.settle(300);
        // laid out again at another size (a taller window): the frame goes back on the picture
        View root = crop.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), 4000);
        StartSteps.settle(300);
        View frame = crop.findViewById(R.id.crop_frame);
        // Read after the second layout, so the drags below are scaled to the frame as it is now.
        int width = frame.getWidth(), height = frame.getHeight();
        // the frame starts on the whole picture: half its size by the corner, then moved to the bottom right
        drag(crop.findViewById(R.id.crop_handle), -width / 2f, -height / 2f);
        // The move is as large as the whole frame, more room than the half-size frame has, so the
        // expected bottom-right quarter relies on the frame stopping at the picture's edge.
        drag(frame, width, height);
        StartSteps.settle(300);
        shadowOf(crop).clickMenuItem(R.id.action_crop);

        Bitmap kept = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("image-path"));
        // A delta of 1 pixel allows for rounding when screen distances are turned into picture
        // pixels.
        assertEquals(200, kept.getWidth(), 1);
        assertEquals(150, kept.getHeight(), 1);
        // Each point is 5 pixels in from a corner, and all four must be yellow, so the kept part
        // lies wholly inside the bottom-right quarter.
        for (int[] at : new int[][]{{5, 5}, {kept.getWidth() - 5, 5}, {5, kept.getHeight() - 5}, {kept.getWidth() - 5, kept.getHeight() - 5}}) {
            int pixel = kept.getPixel(at[0], at[1]);
            // the yellow quarter (JPEG keeps the colours near)
            assertEquals(255, Color.red(pixel), 16);
            assertEquals(255, Color.green(pixel), 16);
            assertEquals(0, Color.blue(pixel), 16);
        }
    }
}
