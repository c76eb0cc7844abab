/*
 * Wraps the map view that the parent fragment creates in a TouchableWrapper bound to the hosting
 * activity, and returns the wrapper as the fragment's view, so touches pass through the wrapper
 * before they reach the map.
 */
package driver.cab.com.MapClasses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map fragment of the location picker: its map sits in a TouchableWrapper, so the activity
 * learns when the user touches the map.
 */
public class MySupportMapFragment extends SupportMapFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        TouchableWrapper wrapper = new TouchableWrapper(requireActivity());
        wrapper.addView(mapView);
        return wrapper;
    }
}
