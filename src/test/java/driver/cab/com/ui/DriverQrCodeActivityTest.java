/*
 * Follows the path from the home screen's drawer to the driver's profile and on to the QR page,
 * checking that the page shows the heading and the driver's name and that the placeholder is
 * replaced by the picture the server serves. StartSteps.open takes each screen from the intent the
 * previous one started, and the settle calls let the profile load between clicks.
 */
package driver.cab.com.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;

/** The driver's QR code: from the drawer's profile, the QR page with the driver's name. */
@RunWith(RobolectricTestRunner.class)
public class DriverQrCodeActivityTest {

    @Test
    public void theProfileOpensTheDriversQrCode() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "james.carter@riverside.example", "Driver#One1");
        MainScreenActivity home = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        // Gives the home screen time to load the profile before its edit-profile button is used.
        StartSteps.settle(300);
        home.findViewById(R.id.edit_profile).performClick();
        ProfileActivity profile = StartSteps.open(ProfileActivity.class);
        StartSteps.settle(300);
        profile.findViewById(R.id.my_qr_code).performClick();

        DriverQrCodeActivity qr = StartSteps.open(DriverQrCodeActivity.class);
        String shown = StartSteps.shown(qr);
        // The heading is followed by a line break in the collected screen text.
        assertTrue(shown, shown.contains("My QR\n") && shown.contains("James Carter"));
        // the QR code's picture as the server keeps it (a black square), in place of the placeholder
        android.widget.ImageView code = qr.findViewById(R.id.qr_image);
        // The picture is loaded asynchronously, so this polls until the image view holds a bitmap
        // whose top-left pixel is black.
        TestBackend.await(() -> code.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) code.getDrawable()).getBitmap().getPixel(0, 0) == android.graphics.Color.BLACK);
    }
}
