package driver.cab.com.ui.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import driver.cab.com.MyApplication;

import pub.devrel.easypermissions.EasyPermissions;
import retrofit2.Retrofit;

/**
 * Base of the fragments that call the app's server over REST.
 */
public class BaseFragment extends Fragment {

    protected Retrofit getRetrofit() {
        return MyApplication.getApplication().getRetrofit();
    }

    /**
     * Hands the system's answer to EasyPermissions, which calls the subclass's
     * @AfterPermissionGranted method of the request code once every permission asked is granted,
     * and its onPermissionsDenied otherwise.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
