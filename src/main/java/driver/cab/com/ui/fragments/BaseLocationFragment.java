/*
 * Creates a MyLocationHandler when the fragment is created and runs its location updates only
 * while the fragment is resumed, starting them in onResume and stopping them in onPause.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import driver.cab.com.widgets.MyLocationHandler;

public class BaseLocationFragment extends Fragment {
    protected MyLocationHandler myLocationHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myLocationHandler = new MyLocationHandler(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        myLocationHandler.startLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Any exception from stopping is printed and swallowed, so pausing always completes.
            myLocationHandler.stopLocationUpdates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
