/*
 * The map is added as a child fragment when the view is created. Once the map is ready it centres
 * on the last known location and turns that point into an address; after that, addresses are
 * looked up only for camera changes the host has flagged as the user's. Proceed needs both a map
 * and a resolved address. It posts the accident time and the camera's current centre, stores the
 * server's reply, and on success replaces this fragment with WitnessFragment on the back stack.
 * The host must be a DateAndLocationActivity, because its toolbar is updated through a cast.
 */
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

import driver.cab.com.AccidentialReoprtingModule.activities.DateAndLocationActivity;
import driver.cab.com.AccidentialReoprtingModule.models.AccidentalReport;
import driver.cab.com.MapClasses.MySupportMapFragment;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.request.RequestAccidentReport;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The date-and-location step of the accident report: the time of the accident (now) and its
 * place, the map's centre, which opens at the device's last known location. The host sets
 * isChangedByUser when the user touches the map, so only the user's moves look up a new address.
 * Proceed saves both to the stored report on the server (step 2), then the host shows the
 * witnesses (WitnessFragment).
 */
public class DateAndLocationFragment extends Fragment implements OnMapReadyCallback {

    /**
     * The class name, used as this fragment's tag.
     */
    public static final String TAG = DateAndLocationFragment.class.getName();
    /**
     * The host sets this to true for a user's touch. The next camera change clears it and looks up
     * the address, so each touch leads to one lookup.
     */
    public boolean isChangedByUser = false;
    private GoogleMap map;
    private TextView dateTV, addressTV;
    /**
     * Fixed when the fragment object is created, not when Proceed is tapped. For example, a
     * fragment created at 10:05 and saved at 10:20 sends 10:05; a recreated fragment takes a new
     * time.
     */
    private final Date accidentAt = new Date();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_date_and_location, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dateTV = view.findViewById(R.id.date_time);
        addressTV = view.findViewById(R.id.address);
        // The time is shown once and is not updated afterwards.
        dateTV.setText(DateUtils.getParsedDateTimeString(accidentAt));
        view.findViewById(R.id.proceed_btn).setOnClickListener(v -> saveAndProceed());

        MySupportMapFragment mapFragment = new MySupportMapFragment();
        // A new map fragment is created each time the view is, replacing whatever is in
        // map_container.
        getChildFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment).commit();
        // The callback arrives later, so map stays null until then and Proceed is refused in the
        // meantime.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The listener is attached before the first camera move. That move is not the user's,
        // because the flag is false, so it triggers no lookup; showAddress below does the first
        // lookup directly.
        map.setOnCameraChangeListener(cameraListener);
        Location location = LocationUtils.getLastKnownLocation(getContext());
        // With no last known location, the map keeps its default view and the address stays empty
        // until the user moves the map, so Proceed is refused until then.
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, Utils.getZoomMapPX()));
            showAddress(latLng);
        }
    }

    @Override
    public void onResume() {
        // Sets the host's title on every resume, for example when back returns here from
        // WitnessFragment.
        super.onResume();
        ((DateAndLocationActivity) requireActivity()).setToolbarTitle(getString(R.string.date_loc));
    }

    private void saveAndProceed() {
        // An empty address means no lookup has finished yet, so there is no place to save.
        if (map == null || addressTV.getText().length() == 0) {
            Utils.showNotifier(requireActivity(), getString(R.string.wait_location), "ERROR");
            return;
        }
        // The coordinates sent are the map's centre at the moment of the tap, not the last known
        // location.
        LatLng place = map.getCameraPosition().target;
        JSONObject body = new JSONObject();
        try {
            body.put("step", 2);
            body.put("accidentAt", DateUtils.dateToISO(accidentAt));
            body.put("accidentLocation", addressTV.getText().toString());
            body.put("latitude", place.latitude);
            body.put("longitude", place.longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.showDialogs2(requireContext());
        // The report id comes from the report that BasicInfoActivity stored.
        AccidentalReport report = SharedPrefers.getAccidentalReport(requireContext());
        MyApplication.getApplication().getRetrofit().create(RequestAccidentReport.class)
                .saveAccidentalReport("JWT " + UserData.getToken(getContext()), report.get_id(), body.toString())
                .enqueue(new Callback<AccidentalReport>() {
                    @Override
                    public void onResponse(@NonNull Call<AccidentalReport> call, @NonNull Response<AccidentalReport> response) {
                        // The dialog is dismissed before the isAdded check, so it closes even when
                        // the fragment has already gone.
                        Utils.dissmissdialog();
                        // A reply that arrives after the fragment was removed is ignored;
                        // requireContext and requireActivity would throw at that point.
                        if (!isAdded()) return;
                        if (response.isSuccessful() && response.body() != null) {
                            SharedPrefers.saveAccidentalReport(requireContext(), response.body());
                            ((DateAndLocationActivity) requireActivity()).setToolbarTitle(getString(R.string.witnesses));
                            // Adding to the back stack lets back return to this step from the
                            // witnesses.
                            getParentFragmentManager().beginTransaction()
                                    .replace(R.id.container, Fragment.instantiate(requireContext(), WitnessFragment.TAG), WitnessFragment.TAG)
                                    .addToBackStack(null)
                                    .commit();
                        } else {
                            Utils.showNotifier(requireActivity(), response.message(), "ERROR");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AccidentalReport> call, @NonNull Throwable t) {
                        Utils.dissmissdialog();
                        // The error is shown only while the fragment is attached, for the same
                        // reason as in onResponse.
                        if (isAdded()) Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
                    }
                });
    }

    private void showAddress(LatLng latLng) {
        // The lookup runs with the application context; its callback writes the text only when the
        // view field is set.
        LocationUtils.getAddressByLatLng(MyApplication.getApplication(), latLng, resolvedAddress -> {
            if (addressTV != null) addressTV.setText(resolvedAddress);
        });
    }

    private GoogleMap.OnCameraChangeListener cameraListener = new GoogleMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // Camera changes made by code leave the flag false and are skipped.
            if (isChangedByUser) {
                isChangedByUser = false;
                showAddress(cameraPosition.target);
            }
        }
    };
}
