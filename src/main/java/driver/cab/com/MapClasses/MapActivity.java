/*
 * Lets the user pick a location on a map and returns it to the caller as a TargetLocation. The
 * location comes from moving the map by touch, from choosing an address suggestion, or from the
 * first device location update when the intent gave no target. Camera moves made after a touch are
 * reverse-geocoded into an address and zip code. A chosen suggestion is resolved to coordinates on
 * a background task. Each path replaces the shared target field and fills the address box, and the
 * done menu item hands that target back through setResult.
 */
package driver.cab.com.MapClasses;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.PlacesClient;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SphericalUtil;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MapActivity extends BaseActivity
        implements TouchableWrapper.UpdateMapAfterUserInterection, OnMapReadyCallback,
        GoogleApiClient.OnConnectionFailedListener {

    private static LatLngBounds BOUNDS_GREATER_SYDNEY = null;
    /**
     * Intent extra keys: all are read from the launching intent, and KEY_HAS_DESTINATION and
     * KEY_ADDRESS are also written into the result intent.
     */
    public static final String KEY_HAS_DESTINATION = "ddes";
    public static final String KEY_TARGET_LOCATION = "24ssw";
    public static final String KEY_ADDRESS = "kAddress";
    public static final int REQUEST_MAP_CODE = 3452;
    public static final int REQUEST_MAP_CODE_CURRENT = 3992;
    public static final String KEY_TITLE = "traddv";
    private GoogleMap map;
    private ImageButton myLocation;
    /**
     * The location returned on done, replaced by each selection path. The zip code callbacks read
     * this field when they fire, so a late zip code lands on whichever target is current at that
     * moment.
     */
    private TargetLocation target;
    private ImageView pin;
    private Marker ownMarker;
    /**
     * True only when the intent carried no target. It lets the first UpdateLocation event that
     * arrives after the map is ready center the map, and it becomes false after that.
     */
    private boolean isFirstTime = false;
    private AutoCompleteTextView addressView;
    /**
     * Raised by the touch wrapper callback and cleared by the next camera change, so reverse
     * geocoding follows a user touch; pointToPosition and getMyLocation never raise it.
     */
    private boolean isChangedByUser = false;
    /**
     * Read from KEY_HAS_DESTINATION, defaulting to false, and echoed back unchanged under the same
     * key in the result.
     */
    private boolean isDestination = false;
    private String address;
    private String title;

    private PlacesClient placesClient;
    PlaceAutocompleteAdapter mAdapter;
    int PLACE_PICKER_REQUEST = 1;
    protected GoogleApiClient mGoogleApiClient;
    String selectedZipCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        setupToolBarForMap();
        pin = findViewById(R.id.pin);
        myLocation = findViewById(R.id.my_location);
        myLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyLocation();
            }
        });

        if (getSupportActionBar() != null) {
            setActionBarTitle(FontUtils.getStyledTitle(MapActivity.this, getString(R.string.set_location),
                    Fonts.helviteca.getName()));

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_v2);
        }

        // The map arrives later in onMapReady and is null until then, which is why onEvent checks
        // it before using it.
        MySupportMapFragment mapFragment = (MySupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        if (getIntent() != null) {
            isDestination = getIntent().getBooleanExtra(KEY_HAS_DESTINATION, false);
            if (getIntent().getStringExtra(KEY_TITLE) != null) {
                this.title = getIntent().getStringExtra(KEY_TITLE);
                setActionBarTitle(FontUtils.getStyledTitle(MapActivity.this, this.title,
                        Fonts.helviteca.getName()));
            }
            // A passed target is kept for onMapReady to display; without one, isFirstTime lets the
            // first location update choose the starting point.
            if (getIntent().getParcelableExtra(KEY_TARGET_LOCATION) != null) {
                isFirstTime = false;
                target = getIntent().getParcelableExtra(KEY_TARGET_LOCATION);
            } else {
                isFirstTime = true;
            }
        }

        // Registered here and unregistered in onDestroy, so onEvent receives UpdateLocation events
        // only during the activity's lifetime.
        EventBus.getDefault().register(this);

        Places.initialize(getApplicationContext(), CommonKeys.GOOGLE_API_KEY);

        // Create a new Places client instance
        placesClient = Places.createClient(this);

        // One session token per screen, shared by every autocomplete query the adapter sends.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

        addressView = findViewById(R.id.address);
        addressView.setOnItemClickListener(mAutocompleteClickListener);

        // The center of the suggestion bias is the last known location; getLastKnownLocation must
        // return a non-null Location here.
        LatLng center = new LatLng(LocationUtils.getLastKnownLocation(this).getLatitude(),
                LocationUtils.getLastKnownLocation(this).getLongitude());

        // Two points are offset 100000 from the center along headings 45 and 215. The heading 215
        // point is passed as the first (south-west) corner and the heading 45 point as the second
        // corner of the bias rectangle.
        LatLng southeast = SphericalUtil.computeOffset(center, 100000, 45);
        LatLng southwest = SphericalUtil.computeOffset(center, 100000, 215);

        RectangularBounds bounds = RectangularBounds.newInstance(southwest, southeast);

        System.out.println("---->>>" + center.latitude + ", " + center.longitude);

        // Autocomplete suggestions are biased towards the area around the last known location.
        mAdapter = new PlaceAutocompleteAdapter(this, placesClient, token,
                BOUNDS_GREATER_SYDNEY, bounds);

        addressView.setAdapter(mAdapter);

    }

    /**
     * Animates the camera to the map's own my-location fix at the zoom from Utils.getZoomMapPX,
     * and does nothing while the map has no fix.
     */
    private void getMyLocation() {
        Location mCurrentLocation = map.getMyLocation();
        if (mCurrentLocation != null) {
            LatLng target = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            map.getCameraPosition();

            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.zoom(Utils.getZoomMapPX());
            builder.target(target);
            map.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        }

    }

    @Override
    public void onUpdateMapAfterUserInterection() {
        // Only marks the touch; the actual lookup waits for the camera change that follows.
        isChangedByUser = true;
        Utils.print("onUserUpdate");
    }

    /**
     * Stores the map and configures it, then applies the JSON style from resources. A parse
     * failure or a missing resource is only logged, and the default style stays. When either
     * location permission is granted, it turns on the my-location layer and moves to any target
     * passed in the intent.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnCameraChangeListener(cameraListener);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);

        try {
            // Customise the styling of the base map using a JSON object defined
            // in a string resource.
            boolean success = googleMap.setMapStyle(
                    new MapStyleOptions(getResources()
                            .getString(R.string.style_json)));

            if (!success) {
                Log.e("map style", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("map style", "Can't find style. Error: ", e);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMapToolbarEnabled(false);
            // The built-in button is hidden; the myLocation ImageButton calls getMyLocation
            // instead.
            map.getUiSettings().setMyLocationButtonEnabled(false);
            // The passed target is shown only inside the permission branch, so without location
            // permission the box stays empty and the camera does not move to it.
            if (getIntent().getParcelableExtra(KEY_TARGET_LOCATION) != null) {
                addressView.setText(target.getAddress());
                pointToPosition(new LatLng(target.getLatitude(), target.getLongitude()), true);
            }
        }

    }

    /**
     * Uses the first location update that arrives once the map exists, when no target was passed.
     * Updates that arrive before onMapReady return without clearing isFirstTime, so a later update
     * is used instead.
     */
    @Subscribe
    public void onEvent(UpdateLocation coords) {
        if (map == null || !isFirstTime) {
            return;
        }
        isFirstTime = false;
        LatLng currentLoc = PositionUtil.toLatLng(coords.getLocation());
        pointToPosition(currentLoc, false);
        // The address field is never assigned in this class, so this interim target has no
        // address, and done rejects it until the reverse-geocode callback below replaces it.
        target = new TargetLocation(currentLoc.latitude, currentLoc.longitude,
                address);


        LocationUtils.getAddressByLatLng(MyApplication.getApplication(), currentLoc, (resolvedAddress) -> {
            target = new TargetLocation(currentLoc.latitude, currentLoc.longitude,
                    resolvedAddress);

            // The zip lookup is nested in the address callback, so it starts only after target has
            // been replaced, and it sets the zip on the new object.
            LocationUtils.getZipCodeByLatLng(MyApplication.getApplication(), currentLoc, (zipCode) -> {
                target.setZipCode(zipCode);
                System.out.println("==1A=>>--ccc--" + zipCode);

            });
            addressView.setText(target.getAddress());
        });

    }


    /**
     * After a user-driven move, it reverse-geocodes the camera center into a new target and fills
     * the address box. A second lookup then adds the zip code.
     */
    private GoogleMap.OnCameraChangeListener cameraListener = new GoogleMap.OnCameraChangeListener() {

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            if (isChangedByUser) {
                // Cleared before the lookup, so further camera changes during the same gesture do
                // not start more lookups until another touch raises the flag.
                isChangedByUser = false;

                LocationUtils.getAddressByLatLng(MyApplication.getApplication(), cameraPosition.target, new LocationUtils.OnResponse() {
                    @Override
                    public void onResponse(String resolvedAddress) {
                        target = new TargetLocation(cameraPosition.target.latitude,
                                cameraPosition.target.longitude, resolvedAddress);

                        LocationUtils.getZipCodeByLatLng(MyApplication.getApplication(), cameraPosition.target, (zipCode) -> {
                            target.setZipCode(zipCode);
                            System.out.println("==1A=>>----" + zipCode);

                        });

                        addressView.setText(target.getAddress());
                    }
                });

            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.map_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.done:
                Utils.print("Map: done");
                Utils.hideKeyboard(addressView.getRootView());
                // Done succeeds only when the box is non-empty and a target with an address
                // exists. The result carries the target under KEY_ADDRESS together with
                // isDestination; otherwise a toast says what is missing.
                if (!addressView.getText().toString().isEmpty()) {

                    if (target != null && target.getAddress() != null) {

                        Intent data = new Intent();
                        data.putExtra(KEY_HAS_DESTINATION, isDestination);
                        data.putExtra(KEY_ADDRESS, target);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    } else
                        Toast.makeText(MapActivity.this, "Select Correct Address", Toast.LENGTH_SHORT).show();

                } else
                    Toast.makeText(this, R.string.address_error, Toast.LENGTH_SHORT).show();
        }
        // Every item, done included, still goes on to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, "Could not connect to Google API Client: Error " +
                connectionResult.getErrorCode(), Toast.LENGTH_SHORT).show();

    }

    /**
     * Animates to latLng at zoom 17 for every caller, whatever setZoom is.
     */
    private void pointToPosition(LatLng latLng, boolean setZoom) {
        CameraPosition camPos = new CameraPosition.Builder().target(latLng)
                .zoom(17).build();

        map.animateCamera(CameraUpdateFactory
                .newCameraPosition(camPos));
    }


    /**
     * AutoCompleteTextView has already put the prediction's full text (from the adapter's
     * convertResultToString) into the box before this runs. The place id is then resolved to
     * coordinates on a PlaceTask.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final AutocompletePrediction item = mAdapter.getItem(position);
            final String placeId = item.getPlaceId();
            item.getPrimaryText(null);

            new PlaceTask().execute(placeId);
        }
    };

    /**
     * Resolves a place id to coordinates through PlacesDetails off the main thread, then makes
     * them the target on the main thread.
     */
    private class PlaceTask extends AsyncTask<String, Void, ArrayList<Double>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Double> doInBackground(String... place) {
            PlacesDetails pDetails = new PlacesDetails();
            return (pDetails.placeDetail(place[0]));
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(ArrayList<Double> lonLatArray) {
            try {
                Utils.hideKeyboard(addressView.getRootView());
                // Element 0 is used as latitude and element 1 as longitude, and the address is the
                // box text set by the suggestion click. A null or short list throws inside the try
                // and is only printed, leaving the target and the camera unchanged.
                target = new TargetLocation(lonLatArray.get(0),
                        lonLatArray.get(1), addressView.getText().toString());

                LatLng latLng = new LatLng(lonLatArray.get(0), lonLatArray.get(1));

                LocationUtils.getZipCodeByLatLng(MyApplication.getApplication(), latLng, (zipCode) -> {
                    target.setZipCode(zipCode);
                    System.out.println("==1A=>>--bb--" + zipCode);

                });
                pointToPosition(latLng, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
