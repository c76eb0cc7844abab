/*
 * Activity that shows the place autocomplete layout and registers itself as the application's
 * current activity.
 */
package driver.cab.com.MapClasses;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import driver.cab.com.MyApplication;
import driver.cab.com.R;

public class PlaceAutocompleteActivity extends AppCompatActivity {
    public static final String KEY_HAS_DESTINATION = "dd";
    public static final int REQUEST_MAP_CODE = 3332;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_autocomplete_fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Placed in onResume, so the registration is renewed each time this screen comes back to
        // the foreground.
        MyApplication.setCurrentActivity(this);
    }
}
