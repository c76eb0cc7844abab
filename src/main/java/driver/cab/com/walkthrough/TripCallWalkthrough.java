/*
 * Runs a scripted demo of the driver's trip screen in three stages, without a live job. The layout
 * starts on the on-scene stage. Tapping the demo on-scene button moves to the start stage and
 * loops a hand image along an arc. Completing the demo swipe moves to the end stage with the toll
 * panel. Each stage fades its hint texts in one after another. The map is stored in mMap once the
 * fragment reports it is ready. createRoute needs that map: it requests a driving route from the
 * driver's fixed position to pickup, and that success callback draws the route and chains a second
 * request from pickup to drop-off, both adding lines to the shared polylines list.
 */
package driver.cab.com.walkthrough;

import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.directions.route.AbstractRouting;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.example.swipebutton_library.OnActiveListener;
import com.example.swipebutton_library.SwipeButton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.skyfishjy.library.RippleBackground;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.MapUtils;
import driver.cab.com.utils.Route;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the map-ready callback and as the listener for the driver-to-pickup route request; the
 * pickup-to-drop-off request uses its own anonymous listener.
 */
public class TripCallWalkthrough extends CommonActivity implements OnMapReadyCallback, RoutingListener {

    /**
     * Line palettes, five entries each, read modulo their length: COLORS for the
     * pickup-to-drop-off leg and COLORS_2 for the driver-to-pickup leg.
     */
    private static final int[] COLORS = new int[]{R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary};
    private static final int[] COLORS_2 = new int[]{R.color.black, R.color.black, R.color.black, R.color.black, R.color.black};
    /**
     * Looked up with findViewById in onCreate rather than bound, so the binding class never sets
     * or clears it.
     */
    FontTextView title;
    @BindView(R.id.common)
    FrameLayout common;
    @BindView(R.id.button_layout)
    LinearLayout buttonLayout;
    @BindView(R.id.container)
    FrameLayout container;
    private AnimatedMarker currentMarker;
    /**
     * Fixed demo coordinates for the driver, pickup and drop-off; createRoute and the two LatLng
     * getters read them and nothing in this class changes them.
     */
    double driverLat = 41.654779;
    double driverLng = -85.98868;
    double pickupLat = 41.65263;
    double pickupLng = -85.972008;
    double dropOffLat = 41.651316;
    double dropOffLng = -85.956859;
    private GoogleMap mMap;
    /**
     * Holds the lines of both route legs, so the next first-leg success can remove all of them
     * before drawing again.
     */
    private List<Polyline> polylines;
    private MapFragment mapFragment;
    private TextView exchangeTrip, cancelJobBtn, jobStatusBtn, notes, dropTripBtn;
    private TextView caBNo, name, address;
    private View call;
    /**
     * target and markerOne are set together, once, in createRoute; a non-null target tells later
     * calls the markers already exist.
     */
    private Marker target, markerOne = null;
    @BindView(R.id.swipe_btn)
    SwipeButton swipeBtn;
    @BindView(R.id.demo_txt1)
    TextView demoTxt1;
    @BindView(R.id.demo_txt2)
    TextView demoTxt2;
    @BindView(R.id.demo_txt3)
    TextView demoTxt3;
    @BindView(R.id.demo_line)
    ImageView demoLine;
    @BindView(R.id.demo_onscene_btn)
    TextView demoOnsceneBtn;
    @BindView(R.id.demo_swipe_btn)
    SwipeButton demoSwipeBtn;
    @BindView(R.id.on_scene_layout)
    RelativeLayout onSceneLayout;
    @BindView(R.id.start_layout)
    RelativeLayout startLayout;
    @BindView(R.id.end_layout)
    RelativeLayout endLayout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.start_hand)
    ImageView startHand;
    @BindView(R.id.end_hand)
    ImageView endHand;
    @BindView(R.id.notes_layout)
    RelativeLayout notesLayout;
    @BindView(R.id.add_toll_layout)
    RelativeLayout tollLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_call_walkthrough);
        // Phones are locked to portrait, while tablets keep the device orientation.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must run after setContentView, because the binding searches the window's decor view;
        // every @BindView field used below depends on it.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        title = findViewById(R.id.title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_v2);
        // Created here so the routing callbacks always find a list to iterate and append to.
        polylines = new ArrayList<>();
        RippleBackground rippleBackground = findViewById(R.id.content);
        RippleBackground rippleBackground2 = findViewById(R.id.content2);
        // Only the first ripple starts now; the second starts when the demo swipe completes.
        rippleBackground.startRippleAnimation();
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeIn.setDuration(300);
        fadeIn.setFillAfter(true);
        fadeOut.setDuration(300);
        fadeOut.setFillAfter(true);
        // fadeIn has no start offset, so it returns 0 and fadeOut begins 4200 ms in, finishing at
        // 4500 ms.
        fadeOut.setStartOffset(fadeIn.getStartOffset() + 4200);
        onSceneLayout.setVisibility(View.VISIBLE);
        startLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
        view.setVisibility(View.INVISIBLE);
        // The demo line and hint texts start fully transparent so the animations below can reveal
        // them.
        demoLine.setAlpha(0f);
        demoTxt1.setAlpha(0f);
        demoTxt2.setAlpha(0f);
        demoTxt3.setAlpha(0f);

        // Animating alpha from 0 to 0 for 500 ms only waits; the end action then fades to 1 over
        // 500 ms, so the line and demoTxt1 become visible between 500 and 1000 ms.
        demoLine.animate()
                .alpha(0f)
                .setDuration(500)
                .setStartDelay(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                demoLine.animate()
                        .alpha(1f)
                        .setDuration(500)
                        .setStartDelay(0);
            }
        });
        demoTxt1.animate()
                .alpha(0f)
                .setDuration(500)
                .setStartDelay(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                demoTxt1.animate()
                        .alpha(1f)
                        .setDuration(500)
                        .setStartDelay(0);
            }
        });
        // demoTxt2 waits 500 ms, holds for 500 ms, then fades after another 500 ms delay, so it
        // shows from about 1500 to 2000 ms.
        demoTxt2.animate()
                .alpha(0f)
                .setDuration(500)
                .setStartDelay(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                demoTxt2.animate()
                        .alpha(1f)
                        .setDuration(500)
                        .setStartDelay(500);
            }
        });
        // demoTxt3 waits 1000 ms, holds for 500 ms, then fades after a 500 ms delay, from about
        // 2000 to 2500 ms, completing the line, 1, 2, 3 reveal.
        demoTxt3.animate()
                .alpha(0f)
                .setDuration(500)
                .setStartDelay(1000).withEndAction(new Runnable() {
            @Override
            public void run() {
                demoTxt3.animate()
                        .alpha(1f)
                        .setDuration(500)
                        .setStartDelay(500);
            }
        });

        // The toolbar title is blanked so only the custom title view shows text.
        toolbar.setTitle("");
        title.setText(getString(R.string.en_route));
        exchangeTrip = findViewById(R.id.exchange_trip);

        notes = findViewById(R.id.notes);
        caBNo = findViewById(R.id.cab);
        name = findViewById(R.id.name);
        call = findViewById(R.id.call);
        cancelJobBtn = findViewById(R.id.cancel_job_btn);
        jobStatusBtn = findViewById(R.id.job_status_btn);
        swipeBtn = findViewById(R.id.swipe_btn);
        dropTripBtn = findViewById(R.id.drop_trip);
        address = findViewById(R.id.address);

        ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        // Final stage: a completed swipe hides the other stages and shows the end layout and toll
        // panel. Only demoTxt2 reappears, with the end text; demoTxt1 and demoTxt3 stay
        // transparent.
        demoSwipeBtn.setOnActiveListener(new OnActiveListener() {
            @Override
            public void onActive() {
                onSceneLayout.setVisibility(View.GONE);
                startLayout.setVisibility(View.GONE);
                endLayout.setVisibility(View.VISIBLE);
                rippleBackground2.startRippleAnimation();
                view.setVisibility(View.GONE);
                notesLayout.setVisibility(View.GONE);
                tollLayout.setVisibility(View.VISIBLE);
                caBNo.setText("Appt: 03/23/2020 0600");
                demoTxt1.setAlpha(0f);
                demoTxt2.setAlpha(0f);
                demoTxt3.setAlpha(0f);
                demoTxt2.setText(getResources().getString(R.string.end_txt));

                // Same hold-then-fade pattern with no delays, so the new text is visible 500 to
                // 1000 ms after the swipe.
                demoTxt2.animate()
                        .alpha(0f)
                        .setDuration(500)
                        .setStartDelay(0).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        demoTxt2.animate()
                                .alpha(1f)
                                .setDuration(500)
                                .setStartDelay(0);
                    }
                });
            }
        });

        // Second stage: the on-scene button becomes INVISIBLE, keeping its layout space, and the
        // start layout is shown with the slide hint.
        demoOnsceneBtn.setOnClickListener(v -> {
            onSceneLayout.setVisibility(View.GONE);
            startLayout.setVisibility(View.VISIBLE);
            endLayout.setVisibility(View.GONE);
            v.setVisibility(View.INVISIBLE);
            demoTxt1.setAlpha(0f);
            demoTxt2.setAlpha(0f);
            demoTxt3.setAlpha(0f);
            demoTxt2.setText(getResources().getString(R.string.slide_right_txt));

            demoTxt2.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setStartDelay(0).withEndAction(new Runnable() {
                @Override
                public void run() {
                    demoTxt2.animate()
                            .alpha(1f)
                            .setDuration(500)
                            .setStartDelay(0);
                }
            });

            // Moves the hand image along an arc to hint at the swipe gesture
            Path arcPath = new Path();
            // Starts at 270 degrees and sweeps -180 degrees, counter-clockwise across half of the
            // given oval; true begins a new contour at the arc's start point.
            arcPath.arcTo(0f, 0f, 1000.0f, 0.0f, 270, -180, true);
            // The path's x and y values drive View.X and View.Y together, so the hand's top-left
            // corner follows the arc in its parent's coordinates.
            ObjectAnimator animator = ObjectAnimator.ofFloat(startHand, View.X, View.Y, arcPath);
            animator.setDuration(3000);
            // A repeat count of 100 gives 101 passes of 3000 ms, about 303 seconds, and each pass
            // restarts from the path start.
            animator.setRepeatCount(100);
            animator.start();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with the application on every resume, so app-level code gets the
        // screen currently in front.
        MyApplication.setCurrentActivity(this);
    }

    /**
     * The toolbar's Up arrow goes through onBackPressed, the same path as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * status must be non-null because equalsIgnoreCase is called on it. "arrived", "wait" and
     * "informed" go straight to actionOnCreate. "started" sets the black end-trip button first,
     * and actionOnCreate then applies the same look. Any other status only shows the exchange
     * button.
     */
    private void changeGUI(String status) {
        if (status.equalsIgnoreCase("arrived")) {
            actionOnCreate("arrived");
        } else if (status.equalsIgnoreCase("wait")) {
            actionOnCreate("wait");
        } else if (status.equalsIgnoreCase("informed")) {
            actionOnCreate("informed");
        } else if (status.equalsIgnoreCase("started")) {
            jobStatusBtn.setText(getString(R.string.end_trip));
            jobStatusBtn.setBackground(ContextCompat.getDrawable
                    (MyApplication.getApplication(), R.drawable.button_pressed_black));
            swipeBtn.setVisibility(View.GONE);
            jobStatusBtn.setVisibility(View.VISIBLE);
            actionOnCreate("started");
        }
        exchangeTrip.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the trip card with fixed sample text, then switches controls by case-insensitive
     * status. "onway" hides the swipe. "arrived" swaps the red start button for the swipe.
     * "started" or "charged" hides cancel and shows the black end-trip button. Any other status
     * keeps only the text.
     */
    private void actionOnCreate(String tripStatus) {
        name.setText(Utils.everyFirstLetterOfWordCap("Alex Morgan"));
        address.setText("Maple Street No. 1");
        caBNo.setText("Pickup: 24-12-2020 14:00");
        if (tripStatus.equalsIgnoreCase("onway")) {
            swipeBtn.setVisibility(View.GONE);
        }
        if (tripStatus.equalsIgnoreCase("arrived")) {
            jobStatusBtn.setText(R.string.start_trip);
            jobStatusBtn.setBackground(ContextCompat.getDrawable
                    (MyApplication.getApplication(), R.drawable.button_pressed_red));
            address.setText("Maple Street No. 1");
            jobStatusBtn.setVisibility(View.GONE);
            swipeBtn.setVisibility(View.VISIBLE);
        } else if (tripStatus.equalsIgnoreCase("started") || tripStatus.equalsIgnoreCase("charged")) {
            caBNo.setText("Appt: 24-12-2020 14:00");
            cancelJobBtn.setVisibility(View.GONE);
            jobStatusBtn.setText(R.string.end_trip);
            jobStatusBtn.setBackground(ContextCompat.getDrawable
                    (MyApplication.getApplication(), R.drawable.button_pressed_black));
            address.setText("Maple Street No. 1");
            if (swipeBtn != null) {
                swipeBtn.setVisibility(View.GONE);
            }
            if (jobStatusBtn != null) {
                jobStatusBtn.setVisibility(View.VISIBLE);
            }
        }
        exchangeTrip.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the map for createRoute and the route callbacks, and turns off the compass, tilt
     * gestures and map toolbar before styling it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        MapUtils.setMapStyle(mMap);

        mMap.setPadding(0, 0, 0, 0);
    }

    private LatLng getPickUpSource() {
        return new LatLng(pickupLat, pickupLng);
    }

    private LatLng getDropOffSource() {
        return new LatLng(dropOffLat, dropOffLng);
    }

    /**
     * Does nothing until onMapReady has stored the map. It then centres on the driver at zoom 14
     * and adds markers only on the first call. Each call starts a new driver-to-pickup request,
     * whose result arrives in onRoutingSuccess.
     */
    public void createRoute() {
        if (mMap == null)
            return;

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(driverLat, driverLng), 14));

        MarkerOptions markerOptionsOne = new MarkerOptions();
        MarkerOptions markerOptionsTwo = new MarkerOptions();
        MarkerOptions markerOptionsThree = new MarkerOptions();

        LatLng pickupLatLng = getPickUpSource();
        LatLng dropOffLatLng = getDropOffSource();

        if (target == null) {
            markerOptionsOne.position(new LatLng(driverLat, driverLng));
            markerOptionsOne.icon(BitmapDescriptorFactory.fromResource(R.drawable.yellowtop));
            markerOptionsOne.anchor(0.5f, 0.5f);

            markerOptionsTwo.position(pickupLatLng);
            markerOptionsTwo.icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_map));
            markerOptionsTwo.anchor(0.5f, 0.5f);

            markerOptionsThree.position(dropOffLatLng);
            markerOptionsThree.icon(BitmapDescriptorFactory.fromResource(R.drawable.destination_map));
            markerOptionsThree.anchor(0.5f, 0.5f);
            // Markers are added in the order drop-off, pickup, driver. markerOne keeps the
            // drop-off marker, target keeps the pickup marker, and the driver marker is not kept.
            markerOne = mMap.addMarker(markerOptionsThree);
            target = mMap.addMarker(markerOptionsTwo);
            mMap.addMarker(markerOptionsOne);
        }
        final Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this)
                .alternativeRoutes(false)
                .key(Route.GOOGLE_BROWSER_KEY_NEW)
                .waypoints(new LatLng(driverLat, driverLng), pickupLatLng)
                .build();
        routing.execute();
    }

    @Override
    public void onRoutingStart() {

    }

    /**
     * Runs when the driver-to-pickup leg returns; it draws nothing and starts no second leg unless
     * the map exists and at least one route came back.
     */
    @Override
    public void onRoutingSuccess(ArrayList<com.directions.route.Route> route, int i) {
        if (mMap != null && route.size() > 0) {
            CameraUpdateFactory.newLatLngBounds(route.get(0).getLatLgnBounds(), Utils.pxToDp(this, 64));
            if (mMap != null) {
                // Clears lines from both legs of an earlier run, so repeated createRoute calls do
                // not stack duplicates.
                if (polylines.size() > 0) {
                    for (Polyline poly : polylines) {
                        poly.remove();
                    }
                }
                polylines = new ArrayList<>();
                //add route(s) to the map.
                for (int index = 0; index < route.size(); index++) {

                    //In case of more than 5 alternative routes
                    int colorIndex = index % COLORS_2.length;

                    PolylineOptions polyOptions = new PolylineOptions();
                    polyOptions.color(getResources().getColor(COLORS_2[colorIndex]));
                    // Each further route is drawn wider: index 0 gives 10 px, index 2 gives 16 px.
                    polyOptions.width(10 + index * 3);
                    polyOptions.addAll(route.get(index).getPoints());
                    Polyline polyline = mMap.addPolyline(polyOptions);
                    polylines.add(polyline);
                }
                LatLng pickupLatLng = getPickUpSource();
                LatLng dropOffLatLng = getDropOffSource();

                // Chained inside the first leg's success, so the pickup-to-drop-off request starts
                // only after the driver-to-pickup route has been drawn.
                final Routing routing = new Routing.Builder()
                        .travelMode(AbstractRouting.TravelMode.DRIVING)
                        .withListener(new RoutingListener() {
                            @Override
                            public void onRoutingStart() {

                            }

                            @Override
                            public void onRoutingSuccess(ArrayList<com.directions.route.Route> route, int i) {
                                if (mMap != null) {
                                    //add route(s) to the map.
                                    for (int index = 0; index < route.size(); index++) {

                                        //In case of more than 5 alternative routes
                                        int colorIndex = index % COLORS.length;

                                        PolylineOptions polyOptions = new PolylineOptions();
                                        polyOptions.color(getResources().getColor(COLORS[colorIndex]));
                                        polyOptions.width(10 + index * 3);
                                        polyOptions.addAll(route.get(index).getPoints());
                                        Polyline polyline = mMap.addPolyline(polyOptions);
                                        // Appended to the same list, so the next first-leg success
                                        // removes this leg's lines too.
                                        polylines.add(polyline);
                                    }
                                }

                            }

                            @Override
                            public void onRoutingFailure(RouteException e) {

                            }

                            @Override
                            public void onRoutingCancelled() {

                            }
                        })
                        .alternativeRoutes(false)
                        .key(Route.GOOGLE_BROWSER_KEY_NEW)
                        .waypoints(pickupLatLng, dropOffLatLng)
                        .build();
                routing.execute();
            }
        }

    }

    /**
     * If the first leg fails, nothing is drawn and the second request is never made.
     */
    @Override
    public void onRoutingFailure(RouteException e) {

    }

    @Override
    public void onRoutingCancelled() {

    }


}
