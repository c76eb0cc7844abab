/*
 * Opens the profile screen by placing one fragment, found by its class name, into the container.
 */
package driver.cab.com.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;

/**
 * The driver's profile (contact, address, vehicle, photo and signature), shown by ProfileFragment
 * with its own toolbar. The intent extras (displayname, cname, cbname, mobileno, profile, c)
 * become the fragment's arguments.
 */
public class ProfileActivity extends AutoConnectActivity {

    /**
     * This string is both the fragment's tag and the class name given to Fragment.instantiate, so
     * it must stay a fully qualified fragment class name.
     */
    private static final String TAG = "driver.cab.com.dialog.ProfileFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            // Reached only when no fragment with this tag was restored. The new instance is
            // created by reflection with the intent extras as its arguments.
            fragment = Fragment.instantiate(this, TAG, getIntent().getExtras());
        }
        // Replacing with the same tag keeps a restored fragment in place, so a recreated activity
        // never stacks a second copy.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TAG).commit();
    }
}
