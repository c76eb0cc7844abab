package driver.cab.com.AccidentialReoprtingModule.fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import driver.cab.com.MapClasses.MySupportMapFragment;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.Utils;

import java.util.Date;

/**
 * The date-and-location step of the accident report: the time of the accident (now) and its
 * place, the map's centre, which opens at the device's last known location. The host sets
 * isChangedByUser when the user touches the map, so only the user's moves look up a new address.
 */
public class DateAndLocationFragment extends Fragment implements OnMapReadyCallback {

    public static final String TAG = DateAndLocationFragment.class.getName();
    public boolean isChangedByUser = false;
    private GoogleMap map;
    private TextView dateTV, addressTV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_date_and_location, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dateTV = view.findViewById(R.id.date_time);
        addressTV = view.findViewById(R.id.address);
        dateTV.setText(DateUtils.getParsedDateTimeString(new Date()));

        MySupportMapFragment mapFragment = new MySupportMapFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment).commit();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnCameraChangeListener(cameraListener);
        Location location = LocationUtils.getLastKnownLocation(getContext());
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, Utils.getZoomMapPX()));
            showAddress(latLng);
        }
    }

    private void showAddress(LatLng latLng) {
        LocationUtils.getAddressByLatLng(MyApplication.getApplication(), latLng, resolvedAddress -> {
            if (addressTV != null) addressTV.setText(resolvedAddress);
        });
    }

    private GoogleMap.OnCameraChangeListener cameraListener = new GoogleMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            if (isChangedByUser) {
                isChangedByUser = false;
                showAddress(cameraPosition.target);
            }
        }
    };
}
