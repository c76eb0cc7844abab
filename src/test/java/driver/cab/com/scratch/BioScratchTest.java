package driver.cab.com.scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;

@RunWith(RobolectricTestRunner.class)
public class BioScratchTest {
    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestBackend.point(app);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        SharedPrefers.saveBoolean(app, "is_alternate_login", true);
        SharedPrefers.saveString(app, "login_email_id", "james.carter@riverside.example");
        SharedPrefers.saveString(app, "login_password", "Driver#One1");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("switch " + ((android.widget.CompoundButton) a.findViewById(R.id.alternate_switch)).isChecked() + " bio shown " + a.findViewById(R.id.biometric).isShown());
        a.findViewById(R.id.biometric).performClick();
        for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(20);}
        System.out.println("fragments " + a.getSupportFragmentManager().getFragments());
        System.out.println("token " + UserData.getToken(a));
        androidx.biometric.BiometricViewModel vm = new androidx.lifecycle.ViewModelProvider(a).get(androidx.biometric.BiometricViewModel.class);
        System.out.println("vm " + vm);
    }
}
