/*
 * Runs a guided walkthrough over a copy of the driver home screen, one tooltip at a time, and then
 * hands off to TestTripWalkthrough. Every target view has a click listener that first dismisses
 * whichever tooltip is open. On the first tap it shows that view's tooltip and sets that view's
 * Boolean flag. On the next tap it hides the view, shows the next target and posts a click on it,
 * so the chain moves forward without any other code. The tour starts from a click posted on the
 * location view in onCreate and ends when the drawer button is tapped a second time.
 */
package driver.cab.com.walkthrough;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.utils.Utils;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

/**
 * Each step is a pair of fields: a Boolean flag and a Tooltip, linked by one listener. The order
 * of steps lives only in which view each listener posts a click to and makes visible. To reorder
 * or insert a step, change the target in the previous listener's flag branch.
 */
public class DriverHomeActivityWalkthrough extends AppCompatActivity {

    /**
     * Last step of the tour. Its second tap starts TestTripWalkthrough and finishes this activity,
     * instead of moving to another view.
     */
    @BindView(R.id.drawer_button2)
    ImageView drawerBtn;


    /**
     * Step reached from the calculator button; it leads on to the next-trip card. Because it is a
     * checkbox, each performClick also toggles its checked state, but the listener never reads
     * that state.
     */
    @BindView(R.id.bt_Language2)
    AppCompatCheckBox language_btn;

    /**
     * Step reached from the completed-trips card; it leads on to the map view card.
     */
    @BindView(R.id.futureCard2)
    CardView calendar_trips_card;


    /**
     * Third step, reached from the time-in button; it leads on to the assigned-trips card.
     */
    @BindView(R.id.activeCard2)
    CardView active_trips_card;


    /**
     * Step reached from the active-trips card; it leads on to the completed-trips card.
     */
    @BindView(R.id.remainingCard2)
    CardView assigned_trips_card;


    /**
     * First step of the tour: onCreate posts a click on this view, and that click shows the first
     * tooltip.
     */
    @BindView(R.id.current_loc)
    LinearLayout locationView;

    /**
     * Second step, reached from the location view; its second tap hides both itself and the
     * location view.
     */
    @BindView(R.id.checkin_checkout_btn2)
    LinearLayout timeInBtn;

    /**
     * Loaded once in onCreate and passed to every tooltip builder, so all bubbles use the same
     * font.
     */
    Typeface typeface;

    @BindView(R.id.mapViewCard2)
    CardView mapview_trips_card;

    @BindView(R.id.manifestViewCard2)
    CardView manifest_trips_card;

    @BindView(R.id.marketplace_card2)
    CardView marketplace_trips_card;

    /**
     * Step reached from the marketplace card, not from the next-trip card; it leads on to the
     * language checkbox.
     */
    @BindView(R.id.bt_calculate2)
    ImageView calculator_btn;

    /**
     * Step reached from the language checkbox; it leads on to the drawer button, the final step.
     */
    @BindView(R.id.next_trip_card2)
    CardView next_trips_card;

    @BindView(R.id.completedCard2)
    CardView completed_trips_card;

    @BindView(R.id.my_qr_code2)
    ImageView qrBtn;

    /**
     * Read once in onCreate. Only widthPixels is used, to cap each bubble at half the screen
     * width.
     */
    DisplayMetrics metrics;


    /**
     * Each flag is false until its view's tooltip has been shown, and nothing sets it back. For a
     * view, the first tap always shows the tooltip and any later tap always advances. These are
     * boxed Booleans, but they start as false, so the if checks never unbox null.
     */
    Boolean isUserlocclick = false;
    Boolean isUsertimeInBtn = false;
    Boolean isUseractive_trips_cardClick = false;
    Boolean isUserClickassigned_trips_card = false;
    Boolean isUserClickcompleted_trips_card = false;
    Boolean isUserClickCalendar_trips_card = false;
    Boolean isUserClickMapview_trips_card = false;
    Boolean isUserClickManifest_trips_card = false;
    Boolean isUserMarketplace_trips_card = false;
    Boolean isUserClickNext_trips_card = false;
    Boolean isUserClickCalculator_btn = false;
    Boolean isUserClicklanguage_btn = false;
    Boolean isUserClickTooltipDrawerBtn = false;

    /**
     * Each tooltip field stays null until its step is first shown. It is kept as a field so the
     * dismiss block in every listener can close it when any other target is tapped.
     */
    private Tooltip tooltipCurrentLocation;

    private Tooltip tooltipTimeInBtn;

    private Tooltip tooltipActiveTrips;

    private Tooltip tooltipAssignedTrips;


    private Tooltip tooltipCompletedTrips;


    private Tooltip tooltipCalendarViewTrips;


    private Tooltip tooltipMapViewTrips;


    private Tooltip tooltipManifestTrips;


    private Tooltip tooltipMarketPlaceTripsTrips;


    private Tooltip tooltipNextTripCard;


    private Tooltip tooltipCalculatoreBtn;

    private Tooltip tooltipLanguageBtn;

    private Tooltip tooltipDrawerBtn;

    private Tooltip tooltipQRBtn;




    /**
     * All the walkthrough wiring happens here. Set the layout, then bind the views, then register
     * the listeners, and only then post the first click. Each stage needs the one before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_home_walkthrough);
        // Phones are locked to portrait. Tablets keep whatever orientation the system picks.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must come after setContentView and before any listener is registered. The bound view
        // fields are null until this runs, so moving it later would make the setOnClickListener
        // calls below throw.
        ButterKnife.bind(this);

        // Taken before any listener can run. Every builder reads metrics.widthPixels, so a tooltip
        // built with metrics still null would throw.
        metrics = getResources().getDisplayMetrics();
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/helviteca.otf");

        // Step 1 listener. This and the thirteen listeners below share one shape: dismiss, then
        // branch on the step's flag.
        locationView.setOnClickListener(v -> {

            // The same null-checked dismiss block opens every listener and closes each of the
            // thirteen tooltips the steps create, including this view's own. This keeps at most
            // one bubble on screen. A null check is needed because a tooltip stays null until its
            // step has shown it once.
            if (tooltipCurrentLocation != null)
                tooltipCurrentLocation.dismiss();

            if (tooltipTimeInBtn != null)
                tooltipTimeInBtn.dismiss();

            if (tooltipActiveTrips != null)
                tooltipActiveTrips.dismiss();

            if (tooltipAssignedTrips != null)
                tooltipAssignedTrips.dismiss();

            if (tooltipCalendarViewTrips != null)
                tooltipCalendarViewTrips.dismiss();

            if (tooltipCompletedTrips != null)
                tooltipCompletedTrips.dismiss();

            if (tooltipMapViewTrips != null)
                tooltipMapViewTrips.dismiss();
            if (tooltipManifestTrips != null)
                tooltipManifestTrips.dismiss();

            if (tooltipMarketPlaceTripsTrips != null)
                tooltipMarketPlaceTripsTrips.dismiss();

            if (tooltipNextTripCard != null)
                tooltipNextTripCard.dismiss();

            if (tooltipCalculatoreBtn != null)
                tooltipCalculatoreBtn.dismiss();

            if (tooltipLanguageBtn != null)
                tooltipLanguageBtn.dismiss();

            if (tooltipDrawerBtn != null)
                tooltipDrawerBtn.dismiss();

            // True only after this step's tooltip has been shown, so this branch is the second tap
            // that moves the tour forward.
            if (isUserlocclick) {
                // The click is posted, not called directly, so it runs after this listener
                // returns. By then the setVisibility call below has already made timeInBtn
                // visible, and its tooltip anchors to a shown view.
                timeInBtn.post(() -> timeInBtn.performClick());
                timeInBtn.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the view's space in the layout, so the
                // remaining targets do not shift under the next tooltip.
                locationView.setVisibility(View.INVISIBLE);
            } else {
                // Every step builds its bubble the same way. It is anchored to the tapped view
                // with zero x and y offset and uses the shared alternate style and typeface. Its
                // width is capped at half the screen, for example 1080 px wide gives a 540 px
                // bubble. It floats with the default animation, closes on the policy from
                // getClosePolicy and turns the overlay on. A show duration of 999999999 ms is
                // about 11.6 days, so in practice the bubble stays until a dismiss call or its
                // close policy removes it.
                tooltipCurrentLocation = new Tooltip.Builder(this)
                        .anchor(v, 0, 0, false)
                        .text(R.string.tool_tip_location_msg)
                        .styleId(R.style.ToolTipAltStyle)
                        .typeface(typeface)
                        .maxWidth(metrics.widthPixels / 2)
                        .arrow(true)
                        .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                        .closePolicy(getClosePolicy())
                        .showDuration(999999999)
                        .overlay(true)
                        .create();

                // Shown below the tapped view. The new instance replaces the field, so later
                // dismiss blocks close this one.
                tooltipCurrentLocation.show(v, Tooltip.Gravity.BOTTOM, true);
                // Set only after show, so the next tap on this view takes the advance branch.
                DriverHomeActivityWalkthrough.this.isUserlocclick = true;
            }
        });


        // Starts the tour. A runnable posted on a view that is not yet attached is held until it
        // attaches, so the first tooltip is built once onCreate has returned and the view is in
        // the window.
        locationView.post(() -> locationView.performClick());

        // Step 2 listener, triggered by the click posted from the location step.
        timeInBtn.setOnClickListener(v -> {
            if (tooltipCurrentLocation != null)
                tooltipCurrentLocation.dismiss();

            if (tooltipTimeInBtn != null)
                tooltipTimeInBtn.dismiss();

            if (tooltipActiveTrips != null)
                tooltipActiveTrips.dismiss();

            if (tooltipAssignedTrips != null)
                tooltipAssignedTrips.dismiss();

            if (tooltipCalendarViewTrips != null)
                tooltipCalendarViewTrips.dismiss();

            if (tooltipCompletedTrips != null)
                tooltipCompletedTrips.dismiss();

            if (tooltipMapViewTrips != null)
                tooltipMapViewTrips.dismiss();
            if (tooltipManifestTrips != null)
                tooltipManifestTrips.dismiss();

            if (tooltipMarketPlaceTripsTrips != null)
                tooltipMarketPlaceTripsTrips.dismiss();

            if (tooltipNextTripCard != null)
                tooltipNextTripCard.dismiss();

            if (tooltipCalculatoreBtn != null)
                tooltipCalculatoreBtn.dismiss();

            if (tooltipLanguageBtn != null)
                tooltipLanguageBtn.dismiss();

            if (tooltipDrawerBtn != null)
                tooltipDrawerBtn.dismiss();

            // The second tap here hides the location view again as well as this button. It then
            // reveals the active-trips card before that card's posted click runs.
            if (isUsertimeInBtn) {
                active_trips_card.post(() -> active_trips_card.performClick());
                timeInBtn.setVisibility(View.INVISIBLE);
                locationView.setVisibility(View.INVISIBLE);
                active_trips_card.setVisibility(View.VISIBLE);
            } else {
                // Same builder settings as every step; only the text resource differs.
                tooltipTimeInBtn = new Tooltip.Builder(this)
                        .anchor(v, 0, 0, false)
                        .text(R.string.time_in_tooltip_msg)
                        .styleId(R.style.ToolTipAltStyle)
                        .typeface(typeface)
                        .maxWidth(metrics.widthPixels / 2)
                        .arrow(true)
                        .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                        .closePolicy(getClosePolicy())
                        .showDuration(999999999)
                        .overlay(true)
                        .create();

                tooltipTimeInBtn.show(v, Tooltip.Gravity.BOTTOM, true);
                DriverHomeActivityWalkthrough.this.isUsertimeInBtn = true;
            }
        });


        // Step 3 listener: active-trips card.
        active_trips_card.setOnClickListener(v -> {

            if (tooltipCurrentLocation != null)
                tooltipCurrentLocation.dismiss();

            if (tooltipTimeInBtn != null)
                tooltipTimeInBtn.dismiss();

            if (tooltipActiveTrips != null)
                tooltipActiveTrips.dismiss();

            if (tooltipAssignedTrips != null)
                tooltipAssignedTrips.dismiss();

            if (tooltipCalendarViewTrips != null)
                tooltipCalendarViewTrips.dismiss();

            if (tooltipCompletedTrips != null)
                tooltipCompletedTrips.dismiss();

            if (tooltipMapViewTrips != null)
                tooltipMapViewTrips.dismiss();
            if (tooltipManifestTrips != null)
                tooltipManifestTrips.dismiss();

            if (tooltipMarketPlaceTripsTrips != null)
                tooltipMarketPlaceTripsTrips.dismiss();

            if (tooltipNextTripCard != null)
                tooltipNextTripCard.dismiss();

            if (tooltipCalculatoreBtn != null)
                tooltipCalculatoreBtn.dismiss();

            if (tooltipLanguageBtn != null)
                tooltipLanguageBtn.dismiss();

            if (tooltipDrawerBtn != null)
                tooltipDrawerBtn.dismiss();

            // Advances to the assigned-trips card. Its visibility is set in this same call, before
            // the posted click is handled.
            if (isUseractive_trips_cardClick) {
                assigned_trips_card.post(() -> assigned_trips_card.performClick());
                active_trips_card.setVisibility(View.INVISIBLE);
                assigned_trips_card.setVisibility(View.VISIBLE);
            } else {
                tooltipActiveTrips = new Tooltip.Builder(this)
                        .anchor(v, 0, 0, false)
                        .text(R.string.active_trps_tooltip_msg)
                        .styleId(R.style.ToolTipAltStyle)
                        .typeface(typeface)
                        .maxWidth(metrics.widthPixels / 2)
                        .arrow(true)
                        .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                        .closePolicy(getClosePolicy())
                        .showDuration(999999999)
                        .overlay(true)
                        .create();

                tooltipActiveTrips.show(v, Tooltip.Gravity.BOTTOM, true);
                DriverHomeActivityWalkthrough.this.isUseractive_trips_cardClick = true;
            }
        });

        // Step 4 listener: assigned-trips card.
        assigned_trips_card.setOnClickListener(v -> {

            if (tooltipCurrentLocation != null)
                tooltipCurrentLocation.dismiss();

            if (tooltipTimeInBtn != null)
                tooltipTimeInBtn.dismiss();

            if (tooltipActiveTrips != null)
                tooltipActiveTrips.dismiss();

            if (tooltipAssignedTrips != null)
                tooltipAssignedTrips.dismiss();

            if (tooltipCalendarViewTrips != null)
                tooltipCalendarViewTrips.dismiss();

            if (tooltipCompletedTrips != null)
                tooltipCompletedTrips.dismiss();

            if (tooltipMapViewTrips != null)
                tooltipMapViewTrips.dismiss();
            if (tooltipManifestTrips != null)
                tooltipManifestTrips.dismiss();

            if (tooltipMarketPlaceTripsTrips != null)
                tooltipMarketPlaceTripsTrips.dismiss();

            if (tooltipNextTripCard != null)
                tooltipNextTripCard.dismiss();

            if (tooltipCalculatoreBtn != null)
                tooltipCalculatoreBtn.dismiss();

            if (tooltipLanguageBtn != null)
                tooltipLanguageBtn.dismiss();

            if (tooltipDrawerBtn != null)
                tooltipDrawerBtn.dismiss();


            // Advances to the completed-trips card, not to the calendar card that sits next in the
            // field list.
            if (isUserClickassigned_trips_card) {
                completed_trips_card.post(() -> completed_trips_card.performClick());
                assigned_trips_card.setVisibility(View.INVISIBLE);
                completed_trips_card.setVisibility(View.VISIBLE);
            } else {
                tooltipAssignedTrips = new Tooltip.Builder(this)
                        .anchor(v, 0, 0, false)
                        .text(R.string.assigned_trips_tooltip)
                        .styleId(R.style.ToolTipAltStyle)
                        .typeface(typeface)
                        .maxWidth(metrics.widthPixels / 2)
                        .arrow(true)
                        .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                        .closePolicy(getClosePolicy())
                        .showDuration(999999999)
                        .overlay(true)
                        .create();

                tooltipAssignedTrips.show(v, Tooltip.Gravity.BOTTOM, true);
                DriverHomeActivityWalkthrough.this.isUserClickassigned_trips_card = true;
            }
        });

        // Step 5 listener: completed-trips card.
        completed_trips_card.setOnClickListener(v -> {

            if (tooltipCurrentLocation != null)
                tooltipCurrentLocation.dismiss();

            if (tooltipTimeInBtn != null)
                tooltipTimeInBtn.dismiss();

            if (tooltipActiveTrips != null)
                tooltipActiveTrips.dismiss();

            if (tooltipAssignedTrips != null)
                tooltipAssignedTrips.dismiss();

            if (tooltipCalendarViewTrips != null)
                tooltipCalendarViewTrips.dismiss();

            if (tooltipCompletedTrips != null)
                tooltipCompletedTrips.dismiss();

            if (tooltipMapViewTrips != null)
                tooltipMapViewTrips.dismiss();
            if (tooltipManifestTrips != null)
                tooltipManifestTrips.dismiss();

            if (tooltipMarketPlaceTripsTrips != null)
                tooltipMarketPlaceTripsTrips.dismiss();

            if (tooltipNextTripCard != null)
                tooltipNextTripCard.dismiss();

            if (tooltipCalculatoreBtn != null)
                tooltipCalculatoreBtn.dismiss();

            if (tooltipLanguageBtn != null)
                tooltipLanguageBtn.dismiss();

            if (tooltipDrawerBtn != null)
                tooltipDrawerBtn.dismiss();


            // Advances to the calendar card, the step after completed trips.
            if (isUserClickcompleted_trips_card) {
                calendar_trips_card.post(() -> calendar_trips_card.performClick());
                completed_trips_card.setVisibility(View.INVISIBLE);
                calendar_trips_card.setVisibility(View.VISIBLE);
            } else {
                tooltipCompletedTrips = new Tooltip.Builder(this)
                        .anchor(v, 0, 0, false)
                        .text(R.string.completed_trips_tooltip_msg)
                        .styleId(R.style.ToolTipAltStyle)
                        .typeface(typeface)
                        .maxWidth(metrics.widthPixels / 2)
                        .arrow(true)
                        .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                        .closePolicy(getClosePolicy())
                        .showDuration(999999999)
                        .overlay(true)
                        .create();

                tooltipCompletedTrips.show(v, Tooltip.Gravity.BOTTOM, true);
                DriverHomeActivityWalkthrough.this.isUserClickcompleted_trips_card = true;
            }
        });


        // Step 6 listener: calendar card.
        calendar_trips_card.setOnClickListener(v -> {

            if (tooltipCurrentLocation != null)
                tooltipCurrentLocation.dismiss();

            if (tooltipTimeInBtn != null)
                tooltipTimeInBtn.dismiss();

            if (tooltipActiveTrips != null)
                tooltipActiveTrips.dismiss();

            if (tooltipAssignedTrips != null)
                tooltipAssignedTrips.dismiss();

            if (tooltipCalendarViewTrips != null)
                tooltipCalendarViewTrips.dismiss();

            if (tooltipCompletedTrips != null)
                tooltipCompletedTrips.dismiss();

            if (tooltipMapViewTrips != null)
                tooltipMapViewTrips.dismiss();
            if (tooltipManifestTrips != null)
                tooltipManifestTrips.dismiss();

            if (tooltipMarketPlaceTripsTrips != null)
                tooltipMarketPlaceTripsTrips.dismiss();

            if (tooltipNextTripCard != null)
                tooltipNextTripCard.dismiss();

            if (tooltipCalculatoreBtn != null)
                tooltipCalculatoreBtn.dismiss();

            if (tooltipLanguageBtn != null)
                tooltipLanguageBtn.dismiss();

            if (tooltipDrawerBtn != null)
                tooltipDrawerBtn.dismiss();

            // Advances to the map view card and hides the calendar card.
            if (isUserClickCalendar_trips_card) {
                mapview_trips_card.post(() -> mapview_trips_card.performClick());

                calendar_trips_card.setVisibility(View.INVISIBLE);
                mapview_trips_card.setVisibility(View.VISIBLE);
            } else {
                tooltipCalendarViewTrips = new Tooltip.Builder(this)
                        .anchor(v, 0, 0, false)
                        .text(R.string.calendar_view_tooltip_msg)
                        .styleId(R.style.ToolTipAltStyle)
                        .typeface(typeface)
                        .maxWidth(metrics.widthPixels / 2)
                        .arrow(true)
                        .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                        .closePolicy(getClosePolicy())
                        .showDuration(999999999)
                        .overlay(true)
                        .create();

                tooltipCalendarViewTrips.show(v, Tooltip.Gravity.BOTTOM, true);
                DriverHomeActivityWalkthrough.this.isUserClickCalendar_trips_card = true;
            }
        });

        // Step 7 listener: map view card.
        mapview_trips_card.setOnClickListener(v -> {

            if (tooltipCurrentLocation != null)
                tooltipCurrentLocation.dismiss();

            if (tooltipTimeInBtn != null)
                tooltipTimeInBtn.dismiss();

            if (tooltipActiveTrips != null)
                tooltipActiveTrips.dismiss();

            if (tooltipAssignedTrips != null)
                tooltipAssignedTrips.dismiss();

            if (tooltipCalendarViewTrips != null)
                tooltipCalendarViewTrips.dismiss();

            if (tooltipCompletedTrips != null)
                tooltipCompletedTrips.dismiss();

            if (tooltipMapViewTrips != null)
                tooltipMapViewTrips.dismiss();
            if (tooltipManifestTrips != null)
                tooltipManifestTrips.dismiss();

            if (tooltipMarketPlaceTripsTrips != null)
                tooltipMarketPlaceTripsTrips.dismiss();

            if (tooltipNextTripCard != null)
                tooltipNextTripCard.dismiss();

            if (tooltipCalculatoreBtn != null)
                tooltipCalculatoreBtn.dismiss();

            if (tooltipLanguageBtn != null)
                tooltipLanguageBtn.dismiss();

            if (tooltipDrawerBtn != null)
                tooltipDrawerBtn.dismiss();

            // Advances to the manifest card.
            if (isUserClickMapview_trips_card) {
                manifest_trips_card.post(() -> manifest_trips_card.performClick());
                mapview_trips_card.setVisibility(View.INVISIBLE);
                manifest_trips_card.setVisibility(View.VISIBLE);
            } else {
                tooltipMapViewTrips = new Tooltip.Builder(this)
                        .anchor(v, 0, 0, false)
                        .text(R.string.maps_view_tootip_msg)
                        .styleId(R.style.ToolTipAltStyle)
                        .typeface(typeface)
                        .maxWidth(metrics.widthPixels / 2)
                        .arrow(true)
                        .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                        .closePolicy(getClosePolicy())
                        .showDuration(999999999)
                        .overlay(true)
                        .create();

                tooltipMapViewTrips.show(v, Tooltip.Gravity.BOTTOM, true);
                DriverHomeActivityWalkthrough.this.isUserClickMapview_trips_card = true;
            }
        });

        // Step 8 listener: manifest card.
        manifest_trips_card.setOnClickListener(v -> {

            if (tooltipCurrentLocation != null)
                tooltipCurrentLocation.dismiss();

            if (tooltipTimeInBtn != null)
                tooltipTimeInBtn.dismiss();

            if (tooltipActiveTrips != null)
                tooltipActiveTrips.dismiss();

            if (tooltipAssignedTrips != null)
                tooltipAssignedTrips.dismiss();

            if (tooltipCalendarViewTrips != null)
                tooltipCalendarViewTrips.dismiss();

            if (tooltipCompletedTrips != null)
                tooltipCompletedTrips.dismiss();

            if (tooltipMapViewTrips != null)
                tooltipMapViewTrips.dismiss();
            if (tooltipManifestTrips != null)
                tooltipManifestTrips.dismiss();

            if (tooltipMarketPlaceTripsTrips != null)
                tooltipMarketPlaceTripsTrips.dismiss();

            if (tooltipNextTripCard != null)
                tooltipNextTripCard.dismiss();

            if (tooltipCalculatoreBtn != null)
                tooltipCalculatoreBtn.dismiss();

            if (tooltipLanguageBtn != null)
                tooltipLanguageBtn.dismiss();

            if (tooltipDrawerBtn != null)
                tooltipDrawerBtn.dismiss();

            // Advances to the marketplace card.
            if (isUserClickManifest_trips_card) {
                marketplace_trips_card.post(() -> marketplace_trips_card.performClick());
                manifest_trips_card.setVisibility(View.INVISIBLE);
                marketplace_trips_card.setVisibility(View.VISIBLE);
            } else {
                tooltipManifestTrips = new Tooltip.Builder(this)
                        .anchor(v, 0, 0, false)
                        .text(R.string.manifest_tooltip_msg)
                        .styleId(R.style.ToolTipAltStyle)
                        .typeface(typeface)
                        .maxWidth(metrics.widthPixels / 2)
                        .arrow(true)
                        .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                        .closePolicy(getClosePolicy())
                        .showDuration(999999999)
                        .overlay(true)
                        .create();

                tooltipManifestTrips.show(v, Tooltip.Gravity.BOTTOM, true);
                DriverHomeActivityWalkthrough.this.isUserClickManifest_trips_card = true;
            }
        });


        // Step 9 listener: marketplace card.
        marketplace_trips_card.setOnClickListener(v -> {

            if (tooltipCurrentLocation != null)
                tooltipCurrentLocation.dismiss();

            if (tooltipTimeInBtn != null)
                tooltipTimeInBtn.dismiss();

            if (tooltipActiveTrips != null)
                tooltipActiveTrips.dismiss();

            if (tooltipAssignedTrips != null)
                tooltipAssignedTrips.dismiss();

            if (tooltipCalendarViewTrips != null)
                tooltipCalendarViewTrips.dismiss();

            if (tooltipCompletedTrips != null)
                tooltipCompletedTrips.dismiss();

            if (tooltipMapViewTrips != null)
                tooltipMapViewTrips.dismiss();
            if (tooltipManifestTrips != null)
                tooltipManifestTrips.dismiss();

            if (tooltipMarketPlaceTripsTrips != null)
                tooltipMarketPlaceTripsTrips.dismiss();

            if (tooltipNextTripCard != null)
                tooltipNextTripCard.dismiss();

            if (tooltipCalculatoreBtn != null)
                tooltipCalculatoreBtn.dismiss();

            if (tooltipLanguageBtn != null)
                tooltipLanguageBtn.dismiss();

            if (tooltipDrawerBtn != null)
                tooltipDrawerBtn.dismiss();

            // Here the tour jumps to the calculator button rather than the next-trip card. The
            // next-trip card is reached later, from the language step.
            if (isUserMarketplace_trips_card) {
                calculator_btn.post(() -> calculator_btn.performClick());
                calculator_btn.setVisibility(View.VISIBLE);
                marketplace_trips_card.setVisibility(View.INVISIBLE);
            } else {
                tooltipMarketPlaceTripsTrips = new Tooltip.Builder(this)
                        .anchor(v, 0, 0, false)
                        .text(R.string.marketplace_trip_tooltip_msg)
                        .styleId(R.style.ToolTipAltStyle)
                        .typeface(typeface)
                        .maxWidth(metrics.widthPixels / 2)
                        .arrow(true)
                        .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                        .closePolicy(getClosePolicy())
                        .showDuration(999999999)
                        .overlay(true)
                        .create();

                tooltipMarketPlaceTripsTrips.show(v, Tooltip.Gravity.BOTTOM, true);
                DriverHomeActivityWalkthrough.this.isUserMarketplace_trips_card = true;
            }
        });

        // Step 12 listener: next-trip card, reached from the language checkbox.
        next_trips_card.setOnClickListener(v -> {

            if (tooltipCurrentLocation != null)
                tooltipCurrentLocation.dismiss();

            if (tooltipTimeInBtn != null)
                tooltipTimeInBtn.dismiss();

            if (tooltipActiveTrips != null)
                tooltipActiveTrips.dismiss();

            if (tooltipAssignedTrips != null)
                tooltipAssignedTrips.dismiss();

            if (tooltipCalendarViewTrips != null)
                tooltipCalendarViewTrips.dismiss();

            if (tooltipCompletedTrips != null)
                tooltipCompletedTrips.dismiss();

            if (tooltipMapViewTrips != null)
                tooltipMapViewTrips.dismiss();
            if (tooltipManifestTrips != null)
                tooltipManifestTrips.dismiss();

            if (tooltipMarketPlaceTripsTrips != null)
                tooltipMarketPlaceTripsTrips.dismiss();

            if (tooltipNextTripCard != null)
                tooltipNextTripCard.dismiss();

            if (tooltipCalculatoreBtn != null)
                tooltipCalculatoreBtn.dismiss();

            if (tooltipLanguageBtn != null)
                tooltipLanguageBtn.dismiss();

            if (tooltipDrawerBtn != null)
                tooltipDrawerBtn.dismiss();


            // Makes the drawer button visible for the final step and posts a click on it, which
            // shows the last tooltip.
            if (isUserClickNext_trips_card) {
                drawerBtn.post(() -> drawerBtn.performClick());
                next_trips_card.setVisibility(View.INVISIBLE);
                drawerBtn.setVisibility(View.VISIBLE);
            } else {
                tooltipNextTripCard = new Tooltip.Builder(this)
                        .anchor(v, 0, 0, false)
                        .text(R.string.next_pickup_tooltip_msg)
                        .styleId(R.style.ToolTipAltStyle)
                        .typeface(typeface)
                        .maxWidth(metrics.widthPixels / 2)
                        .arrow(true)
                        .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                        .closePolicy(getClosePolicy())
                        .showDuration(999999999)
                        .overlay(true)
                        .create();

                tooltipNextTripCard.show(v, Tooltip.Gravity.BOTTOM, true);
                DriverHomeActivityWalkthrough.this.isUserClickNext_trips_card = true;
            }
        });

        // Step 10 listener: calculator button, reached from the marketplace card.
        calculator_btn.setOnClickListener(v -> {

            if (tooltipCurrentLocation != null)
                tooltipCurrentLocation.dismiss();

            if (tooltipTimeInBtn != null)
                tooltipTimeInBtn.dismiss();

            if (tooltipActiveTrips != null)
                tooltipActiveTrips.dismiss();

            if (tooltipAssignedTrips != null)
                tooltipAssignedTrips.dismiss();

            if (tooltipCalendarViewTrips != null)
                tooltipCalendarViewTrips.dismiss();

            if (tooltipCompletedTrips != null)
                tooltipCompletedTrips.dismiss();

            if (tooltipMapViewTrips != null)
                tooltipMapViewTrips.dismiss();
            if (tooltipManifestTrips != null)
                tooltipManifestTrips.dismiss();

            if (tooltipMarketPlaceTripsTrips != null)
                tooltipMarketPlaceTripsTrips.dismiss();

            if (tooltipNextTripCard != null)
                tooltipNextTripCard.dismiss();

            if (tooltipCalculatoreBtn != null)
                tooltipCalculatoreBtn.dismiss();

            if (tooltipLanguageBtn != null)
                tooltipLanguageBtn.dismiss();

            if (tooltipDrawerBtn != null)
                tooltipDrawerBtn.dismiss();


            // Advances to the language checkbox.
            if (isUserClickCalculator_btn) {
                language_btn.post(() -> language_btn.performClick());
                calculator_btn.setVisibility(View.INVISIBLE);
                language_btn.setVisibility(View.VISIBLE);
            } else {
                tooltipCalculatoreBtn = new Tooltip.Builder(this)
                        .anchor(v, 0, 0, false)
                        .text(R.string.calculatore_tooltip_msg)
                        .styleId(R.style.ToolTipAltStyle)
                        .typeface(typeface)
                        .maxWidth(metrics.widthPixels / 2)
                        .arrow(true)
                        .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                        .closePolicy(getClosePolicy())
                        .showDuration(999999999)
                        .overlay(true)
                        .create();

                tooltipCalculatoreBtn.show(v, Tooltip.Gravity.BOTTOM, true);
                DriverHomeActivityWalkthrough.this.isUserClickCalculator_btn = true;
            }
        });

        // Step 11 listener: language checkbox. Each click, user or posted, also flips its checked
        // state, but this code never reads it.
        language_btn.setOnClickListener(v -> {

            if (tooltipCurrentLocation != null)
                tooltipCurrentLocation.dismiss();

            if (tooltipTimeInBtn != null)
                tooltipTimeInBtn.dismiss();

            if (tooltipActiveTrips != null)
                tooltipActiveTrips.dismiss();

            if (tooltipAssignedTrips != null)
                tooltipAssignedTrips.dismiss();

            if (tooltipCalendarViewTrips != null)
                tooltipCalendarViewTrips.dismiss();

            if (tooltipCompletedTrips != null)
                tooltipCompletedTrips.dismiss();

            if (tooltipMapViewTrips != null)
                tooltipMapViewTrips.dismiss();
            if (tooltipManifestTrips != null)
                tooltipManifestTrips.dismiss();

            if (tooltipMarketPlaceTripsTrips != null)
                tooltipMarketPlaceTripsTrips.dismiss();

            if (tooltipNextTripCard != null)
                tooltipNextTripCard.dismiss();

            if (tooltipCalculatoreBtn != null)
                tooltipCalculatoreBtn.dismiss();

            if (tooltipLanguageBtn != null)
                tooltipLanguageBtn.dismiss();

            if (tooltipDrawerBtn != null)
                tooltipDrawerBtn.dismiss();

            // Goes back up the screen to the next-trip card, which the marketplace step skipped.
            if (isUserClicklanguage_btn) {
                next_trips_card.post(() -> next_trips_card.performClick());
                language_btn.setVisibility(View.INVISIBLE);
                next_trips_card.setVisibility(View.VISIBLE);
            } else {
                tooltipLanguageBtn = new Tooltip.Builder(this)
                        .anchor(v, 0, 0, false)
                        .text(R.string.language_tooltip_msg)
                        .styleId(R.style.ToolTipAltStyle)
                        .typeface(typeface)
                        .maxWidth(metrics.widthPixels / 2)
                        .arrow(true)
                        .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                        .closePolicy(getClosePolicy())
                        .showDuration(999999999)
                        .overlay(true)
                        .create();

                tooltipLanguageBtn.show(v, Tooltip.Gravity.BOTTOM, true);
                DriverHomeActivityWalkthrough.this.isUserClicklanguage_btn = true;
            }
        });

        // Step 13 listener: drawer button, the end of the tour.
        drawerBtn.setOnClickListener(v -> {

            if (tooltipCurrentLocation != null)
                tooltipCurrentLocation.dismiss();

            if (tooltipTimeInBtn != null)
                tooltipTimeInBtn.dismiss();

            if (tooltipActiveTrips != null)
                tooltipActiveTrips.dismiss();

            if (tooltipAssignedTrips != null)
                tooltipAssignedTrips.dismiss();

            if (tooltipCalendarViewTrips != null)
                tooltipCalendarViewTrips.dismiss();

            if (tooltipCompletedTrips != null)
                tooltipCompletedTrips.dismiss();

            if (tooltipMapViewTrips != null)
                tooltipMapViewTrips.dismiss();
            if (tooltipManifestTrips != null)
                tooltipManifestTrips.dismiss();

            if (tooltipMarketPlaceTripsTrips != null)
                tooltipMarketPlaceTripsTrips.dismiss();

            if (tooltipNextTripCard != null)
                tooltipNextTripCard.dismiss();

            if (tooltipCalculatoreBtn != null)
                tooltipCalculatoreBtn.dismiss();

            if (tooltipLanguageBtn != null)
                tooltipLanguageBtn.dismiss();

            if (tooltipDrawerBtn != null)
                tooltipDrawerBtn.dismiss();

            // Second tap on the drawer button. All tooltips have just been dismissed by the block
            // above, so none is left over. The next walkthrough activity starts, and finish
            // removes this one, so Back does not return to the tour.
            if (isUserClickTooltipDrawerBtn) {
                startActivity(new Intent(this, TestTripWalkthrough.class));
                finish();


            } else {
                // Last tooltip of this screen, built like the others.
                tooltipDrawerBtn = new Tooltip.Builder(this)
                        .anchor(v, 0, 0, false)
                        .text(R.string.open_drawer_tooltips_msg)
                        .styleId(R.style.ToolTipAltStyle)
                        .typeface(typeface)
                        .maxWidth(metrics.widthPixels / 2)
                        .arrow(true)
                        .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                        .closePolicy(getClosePolicy())
                        .showDuration(999999999)
                        .overlay(true)
                        .create();

                tooltipDrawerBtn.show(v, Tooltip.Gravity.BOTTOM, true);
                DriverHomeActivityWalkthrough.this.isUserClickTooltipDrawerBtn = true;
            }
        });
    }


    /**
     * Runs on every resume, including returns from another activity, so MyApplication always holds
     * this activity while it is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.setCurrentActivity(this);
    }

    /**
     * Builds a new policy object on each call, one per tooltip. A tap inside the bubble closes it.
     * A tap outside does not, so the user has to tap the highlighted view to advance. Touches are
     * not consumed.
     */
    private ClosePolicy getClosePolicy() {
        return new ClosePolicy.Builder().inside(true).outside(false).consume(false).build();
    }
}
