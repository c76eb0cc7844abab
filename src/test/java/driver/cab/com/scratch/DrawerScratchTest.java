package driver.cab.com.scratch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.ui.MainScreenActivity;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
public class DrawerScratchTest {
    @Test
    public void run() throws Exception {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "james.carter@riverside.example", "Driver#One1");
        MainScreenActivity a = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        a.findViewById(R.id.drawer_button).performClick();
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888); for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); a.getWindow().getDecorView().draw(new android.graphics.Canvas(bm)); Thread.sleep(10);}
        DrawerLayout d = a.findViewById(R.id.drawer_layout);
        RecyclerView list = a.findViewById(R.id.drawer_list);
        System.out.println("SIZE " + a.getWindow().getDecorView().getWidth()+"x"+a.getWindow().getDecorView().getHeight() + " list " + list.getWidth()+"x"+list.getHeight()); for (int id : new int[]{R.id.edit_profile, R.id.drawerHome, R.id.drawerLogout, R.id.versionTV}) System.out.println("H " + a.getResources().getResourceEntryName(id) + " " + a.findViewById(id).getHeight()); System.out.println("OPEN " + d.isDrawerOpen(androidx.core.view.GravityCompat.START) + " shown " + list.isShown() + " children " + list.getChildCount());
    }
}
