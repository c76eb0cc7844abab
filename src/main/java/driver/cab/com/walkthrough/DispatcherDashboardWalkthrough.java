/*
 * Runs a guided tour of the dispatcher dashboard by showing one tooltip at a time over a static
 * mock-up layout. Each step is a pair of views: a marker whose click builds and shows a tooltip
 * anchored to itself, and a target whose click hides the targets already covered, reveals the next
 * one and posts a click on the next marker. The twelve steps chain from the dispatch button
 * through the dashboard's cards and lists to trip creation, and control passes between listeners
 * through posted performClick calls, not through taps on the markers. The twelve tooltip fields
 * are shared state: every marker handler dismisses whichever are non-null before creating its own,
 * so at most one stays up. Tapping the last target dismisses them all and leaves through
 * onBackPressed.
 */
package driver.cab.com.walkthrough;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.Utils;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

/**
 * Activity hosting the tour. Apart from the view bindings it keeps only the twelve tooltips and
 * two display helpers that are fetched once in onCreate and read by every step.
 */
public class DispatcherDashboardWalkthrough extends CommonActivity {

    /**
     * Screen shown first, holding only the dispatch button step. Tapping the dispatch button hides
     * it with GONE, and every later target handler sets GONE again.
     */
    @BindView(R.id.main_v) RelativeLayout mainView;
    /**
     * Mock dashboard that hosts every step after the first. It starts GONE and is made VISIBLE by
     * the dispatch button and again by each target handler.
     */
    @BindView(R.id.dispatcher_view) RelativeLayout dispatcher_view;

    /**
     * Each step below uses two bindings: the target the user taps to move on, and a companion
     * marker that the tooltip anchors to and whose click shows that tooltip. Here the ImageView is
     * the target and dispatchBtnView the marker. Every later pair follows the same naming, with
     * the marker ending in "_view".
     */
    @BindView(R.id.dispatch_btn1) ImageView dispatchBtn;
    @BindView(R.id.dispatch_btn_view) View dispatchBtnView;
    @BindView(R.id.top_layout) View top_layout;
    @BindView(R.id.top_layout_view) View top_layout_view;

    /**
     * Second dashboard step. It is revealed by tapping top_layout, and tapping it moves on to
     * inprogress.
     */
    @BindView(R.id.active_drivers_card) View active_drivers_card;
    @BindView(R.id.active_drivers_card_view) View active_drivers_card_view;

    @BindView(R.id.inprogress) View inprogress;
    @BindView(R.id.inprog_view) View inprog_view;

    @BindView(R.id.mark_ready) View mark_ready;
    @BindView(R.id.mark_ready_view) View mark_ready_view;

    @BindView(R.id.b_legs) View b_legs;
    @BindView(R.id.b_legs_view) View b_legs_view;

    @BindView(R.id.fleet) View fleet;
    @BindView(R.id.fleet_view) View fleet_view;

    @BindView(R.id.approaching) View approaching;
    @BindView(R.id.approaching_view) View approaching_view;

    @BindView(R.id.future) View future;
    @BindView(R.id.future_view) View future_view;

    @BindView(R.id.past) View past;
    @BindView(R.id.past_view) View past_view;

    @BindView(R.id.private_trips) View private_trips;
    @BindView(R.id.private_view) View private_trips_view;

    /**
     * Last pair. Its marker shows the final tooltip, and its target ends the tour instead of
     * revealing another step.
     */
    @BindView(R.id.create_nemt_trip1) View create_nemt_trip1;
    @BindView(R.id.create_nemt_trip1_view) View create_nemt_trip1_view;



    /**
     * One slot per step, null until that step's marker first runs. Every marker handler reads all
     * twelve to dismiss them and overwrites only its own slot, so each slot holds the latest
     * instance built for its step.
     */
    private Tooltip tooltipDispatchBtn, tooltip_top_layout, tooltip_active_drivers_card, tooltip_inprogress, tooltip_mark_ready, tooltip_b_legs, tooltip_fleet, tooltip_approaching, tooltip_future, tooltip_past, tooltip_private_trips, tooltip_create_nemt_trip1;

    /**
     * Read once in onCreate. Only widthPixels is used, to cap every tooltip at half the screen
     * width.
     */
    DisplayMetrics metrics;

    /**
     * Loaded once from the app assets and passed to every tooltip, so all steps share one font.
     * Typeface.createFromAsset throws a RuntimeException when the asset is missing, which would
     * abort onCreate before any listener is set.
     */
    Typeface typeface;

    /**
     * Wires every step's listeners and starts the tour. The only click that runs on its own is the
     * posted click on the first marker; each later step is set off by the previous target's
     * handler, so the order of steps is fixed by which marker each target posts to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before ButterKnife.bind, which looks up the bound ids inside this content
        // view. Binding earlier would not find the views.
        setContentView(R.layout.tooltip_tour_dispatcher_dashboard);

        // Phones are locked to portrait. Tablets keep whatever orientation the system gives them,
        // so the tooltip width below can come from either orientation there.
        if (!Utils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Fills every @BindView field. All listener setup below dereferences these fields, so it
        // must run after this call.
        ButterKnife.bind(this);


        // Taken after setContentView. The half-width cap uses it: a 1080-pixel-wide display gives
        // a maximum tooltip width of 1080 / 2 = 540 pixels.
        metrics = getResources().getDisplayMetrics();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");

        // Initial state: only the first screen shows, and the dashboard stays GONE until the
        // dispatch button is tapped.
        mainView.setVisibility(View.VISIBLE);
        dispatcher_view.setVisibility(View.GONE);

        // Marker handler for the first step. The twelve null-checked dismiss calls that open it
        // recur in every marker handler. The close policy never closes a tooltip on an outside
        // touch, and the show duration is very long, so without these calls an earlier tooltip
        // would stay on screen next to the new one. When the tour starts, all slots are null and
        // nothing is dismissed. Checking this step's own slot also covers a repeated click, which
        // would otherwise leave the old instance showing with no field referring to it.
        dispatchBtnView.setOnClickListener(view -> {

            if(tooltipDispatchBtn!=null){
                tooltipDispatchBtn.dismiss();
            }

            if(tooltip_top_layout!=null){
                tooltip_top_layout.dismiss();
            }

            if(tooltip_active_drivers_card!=null){
                tooltip_active_drivers_card.dismiss();
            }

            if(tooltip_inprogress !=null){
                tooltip_inprogress.dismiss();
            }

            if(tooltip_mark_ready !=null){
                tooltip_mark_ready.dismiss();
            }

            if(tooltip_b_legs !=null){
                tooltip_b_legs.dismiss();
            }

            if(tooltip_fleet !=null){
                tooltip_fleet.dismiss();
            }

            if(tooltip_approaching !=null){
                tooltip_approaching.dismiss();
            }

            if(tooltip_future !=null){
                tooltip_future.dismiss();
            }

            if(tooltip_past !=null){
                tooltip_past.dismiss();
            }

            if(tooltip_private_trips !=null){
                tooltip_private_trips.dismiss();
            }

            if(tooltip_create_nemt_trip1 !=null){
                tooltip_create_nemt_trip1.dismiss();
            }

            // Built fresh on each click rather than reused. Settings shared by all steps: anchored
            // to the clicked marker with zero x and y offset, the alternate tooltip style, the
            // shared typeface, width capped at half the screen, an arrow, the library's default
            // floating animation, an overlay, and a duration long enough that the tooltip in
            // practice stays until touched or dismissed. Only this step takes its text from a
            // string resource; the rest use literals.
            tooltipDispatchBtn = new Tooltip.Builder(DispatcherDashboardWalkthrough.this)
                    .anchor(view, 0, 0, false)
                    .text(getString(R.string.home_dispatch_emoji))
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            // Shown below its marker. Every step uses BOTTOM except the last, which uses TOP.
            tooltipDispatchBtn.show(view, Tooltip.Gravity.BOTTOM, true);

        });
        // Entry point of the tour. View.post on a view that is not yet attached holds the runnable
        // until attachment, so the first tooltip is built once the window exists and the marker
        // can serve as an anchor, not during onCreate itself.
        dispatchBtnView.post(() -> dispatchBtnView.performClick());

        // Tapping the dispatch button switches from the first screen to the mock dashboard and
        // reveals the first dashboard target. The dispatch tooltip is not dismissed here; the next
        // marker handler removes it when it clears all slots.
        dispatchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainView.setVisibility(View.GONE);
                dispatcher_view.setVisibility(View.VISIBLE);
                top_layout.setVisibility(View.VISIBLE);

                // Posting instead of calling performClick directly lets this click handler return
                // first. The next marker's handler then runs from its own message on the UI
                // thread, after the visibility changes above.
                top_layout_view.post(() -> top_layout_view.performClick());
            }
        });

        // Marker for today's trips. On this step the only non-null slot is normally the dispatch
        // tooltip, so its dismiss sequence is what clears the first screen's tooltip before this
        // one is anchored.
        top_layout_view.setOnClickListener(view -> {

            if(tooltipDispatchBtn!=null){
                tooltipDispatchBtn.dismiss();
            }

            if(tooltip_top_layout!=null){
                tooltip_top_layout.dismiss();
            }

            if(tooltip_active_drivers_card!=null){
                tooltip_active_drivers_card.dismiss();
            }

            if(tooltip_inprogress !=null){
                tooltip_inprogress.dismiss();
            }

            if(tooltip_mark_ready !=null){
                tooltip_mark_ready.dismiss();
            }

            if(tooltip_b_legs !=null){
                tooltip_b_legs.dismiss();
            }

            if(tooltip_fleet !=null){
                tooltip_fleet.dismiss();
            }

            if(tooltip_approaching !=null){
                tooltip_approaching.dismiss();
            }

            if(tooltip_future !=null){
                tooltip_future.dismiss();
            }

            if(tooltip_past !=null){
                tooltip_past.dismiss();
            }

            if(tooltip_private_trips !=null){
                tooltip_private_trips.dismiss();
            }

            if(tooltip_create_nemt_trip1 !=null){
                tooltip_create_nemt_trip1.dismiss();
            }

            // Same builder settings as the first step. Only the text differs, and it wraps within
            // the half-width cap.
            tooltip_top_layout = new Tooltip.Builder(DispatcherDashboardWalkthrough.this)
                    .anchor(view, 0, 0, false)
                    .text("Click here to see today's trips")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_top_layout.show(view, Tooltip.Gravity.BOTTOM, true);

        });

        // Target handlers set the whole visibility state again rather than only the change from
        // the step before, so each leaves the same state whichever step it follows. Cleared
        // targets become INVISIBLE rather than GONE, so they keep their layout space and the
        // targets and markers still to come do not shift.
        top_layout.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.VISIBLE);
            top_layout.setVisibility(View.INVISIBLE);
            active_drivers_card.setVisibility(View.VISIBLE);

            // Hands control to the active-drivers marker, which dismisses the today's-trips
            // tooltip and shows its own.
            active_drivers_card_view.post(() -> active_drivers_card_view.performClick());
        });

        // Marker for active drivers. When reached in order, the slots still holding an undismissed
        // tooltip are the previous step's, which this sequence removes.
        active_drivers_card_view.setOnClickListener(view -> {

            if(tooltipDispatchBtn!=null){
                tooltipDispatchBtn.dismiss();
            }

            if(tooltip_top_layout!=null){
                tooltip_top_layout.dismiss();
            }

            if(tooltip_active_drivers_card!=null){
                tooltip_active_drivers_card.dismiss();
            }

            if(tooltip_inprogress !=null){
                tooltip_inprogress.dismiss();
            }

            if(tooltip_mark_ready !=null){
                tooltip_mark_ready.dismiss();
            }

            if(tooltip_b_legs !=null){
                tooltip_b_legs.dismiss();
            }

            if(tooltip_fleet !=null){
                tooltip_fleet.dismiss();
            }

            if(tooltip_approaching !=null){
                tooltip_approaching.dismiss();
            }

            if(tooltip_future !=null){
                tooltip_future.dismiss();
            }

            if(tooltip_past !=null){
                tooltip_past.dismiss();
            }

            if(tooltip_private_trips !=null){
                tooltip_private_trips.dismiss();
            }

            if(tooltip_create_nemt_trip1 !=null){
                tooltip_create_nemt_trip1.dismiss();
            }

            tooltip_active_drivers_card = new Tooltip.Builder(DispatcherDashboardWalkthrough.this)
                    .anchor(view, 0, 0, false)
                    .text("Click here to see active drivers and also add new driver")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_active_drivers_card.show(view, Tooltip.Gravity.BOTTOM, true);

        });

        // Hides the two targets covered so far and reveals inprogress. The list of targets set to
        // INVISIBLE grows by one with each step.
        active_drivers_card.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.VISIBLE);
            top_layout.setVisibility(View.INVISIBLE);
            active_drivers_card.setVisibility(View.INVISIBLE);
            inprogress.setVisibility(View.VISIBLE);

            // Chains to the in-progress marker. The posted click runs even if the user has not
            // touched the drivers tooltip, so the tour advances only through target taps.
            inprog_view.post(() -> inprog_view.performClick());
        });


        // Marker for in-progress trips. Its tooltip replaces the drivers tooltip in the same
        // anchor and style setup.
        inprog_view.setOnClickListener(view -> {

            if(tooltipDispatchBtn!=null){
                tooltipDispatchBtn.dismiss();
            }

            if(tooltip_top_layout!=null){
                tooltip_top_layout.dismiss();
            }

            if(tooltip_active_drivers_card!=null){
                tooltip_active_drivers_card.dismiss();
            }

            if(tooltip_inprogress !=null){
                tooltip_inprogress.dismiss();
            }

            if(tooltip_mark_ready !=null){
                tooltip_mark_ready.dismiss();
            }

            if(tooltip_b_legs !=null){
                tooltip_b_legs.dismiss();
            }

            if(tooltip_fleet !=null){
                tooltip_fleet.dismiss();
            }

            if(tooltip_approaching !=null){
                tooltip_approaching.dismiss();
            }

            if(tooltip_future !=null){
                tooltip_future.dismiss();
            }

            if(tooltip_past !=null){
                tooltip_past.dismiss();
            }

            if(tooltip_private_trips !=null){
                tooltip_private_trips.dismiss();
            }

            if(tooltip_create_nemt_trip1 !=null){
                tooltip_create_nemt_trip1.dismiss();
            }

            tooltip_inprogress = new Tooltip.Builder(DispatcherDashboardWalkthrough.this)
                    .anchor(view, 0, 0, false)
                    .text("Click here to see the trips that are in-progress.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_inprogress.show(view, Tooltip.Gravity.BOTTOM, true);

        });

        // After this handler three targets are INVISIBLE (top_layout, active_drivers_card and
        // inprogress) and mark_ready is the only visible one.
        inprogress.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.VISIBLE);
            top_layout.setVisibility(View.INVISIBLE);
            active_drivers_card.setVisibility(View.INVISIBLE);
            inprogress.setVisibility(View.INVISIBLE);
            mark_ready.setVisibility(View.VISIBLE);

            mark_ready_view.post(() -> mark_ready_view.performClick());

        });


        // Marker for trips marked ready. If its slot already holds an instance from an earlier
        // click, that instance is dismissed before the field is overwritten.
        mark_ready_view.setOnClickListener(view -> {

            if(tooltipDispatchBtn!=null){
                tooltipDispatchBtn.dismiss();
            }

            if(tooltip_top_layout!=null){
                tooltip_top_layout.dismiss();
            }

            if(tooltip_active_drivers_card!=null){
                tooltip_active_drivers_card.dismiss();
            }

            if(tooltip_inprogress !=null){
                tooltip_inprogress.dismiss();
            }

            if(tooltip_mark_ready !=null){
                tooltip_mark_ready.dismiss();
            }

            if(tooltip_b_legs !=null){
                tooltip_b_legs.dismiss();
            }

            if(tooltip_fleet !=null){
                tooltip_fleet.dismiss();
            }

            if(tooltip_approaching !=null){
                tooltip_approaching.dismiss();
            }

            if(tooltip_future !=null){
                tooltip_future.dismiss();
            }

            if(tooltip_past !=null){
                tooltip_past.dismiss();
            }

            if(tooltip_private_trips !=null){
                tooltip_private_trips.dismiss();
            }

            if(tooltip_create_nemt_trip1 !=null){
                tooltip_create_nemt_trip1.dismiss();
            }

            tooltip_mark_ready = new Tooltip.Builder(DispatcherDashboardWalkthrough.this)
                    .anchor(view, 0, 0, false)
                    .text("Click here to see the trips that are marked as ready.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_mark_ready.show(view, Tooltip.Gravity.BOTTOM, true);


        });

        // After this handler four targets are INVISIBLE (top_layout through mark_ready) and b_legs
        // is the only visible dashboard target.
        mark_ready.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.VISIBLE);
            top_layout.setVisibility(View.INVISIBLE);
            active_drivers_card.setVisibility(View.INVISIBLE);
            inprogress.setVisibility(View.INVISIBLE);
            mark_ready.setVisibility(View.INVISIBLE);
            b_legs.setVisibility(View.VISIBLE);

            b_legs_view.post(() -> b_legs_view.performClick());

        });


        // Marker for B legs. Same twelve-slot clearing; only this step's slot is reassigned.
        b_legs_view.setOnClickListener(view -> {

            if(tooltipDispatchBtn!=null){
                tooltipDispatchBtn.dismiss();
            }

            if(tooltip_top_layout!=null){
                tooltip_top_layout.dismiss();
            }

            if(tooltip_active_drivers_card!=null){
                tooltip_active_drivers_card.dismiss();
            }

            if(tooltip_inprogress !=null){
                tooltip_inprogress.dismiss();
            }

            if(tooltip_mark_ready !=null){
                tooltip_mark_ready.dismiss();
            }

            if(tooltip_b_legs !=null){
                tooltip_b_legs.dismiss();
            }

            if(tooltip_fleet !=null){
                tooltip_fleet.dismiss();
            }

            if(tooltip_approaching !=null){
                tooltip_approaching.dismiss();
            }

            if(tooltip_future !=null){
                tooltip_future.dismiss();
            }

            if(tooltip_past !=null){
                tooltip_past.dismiss();
            }

            if(tooltip_private_trips !=null){
                tooltip_private_trips.dismiss();
            }

            if(tooltip_create_nemt_trip1 !=null){
                tooltip_create_nemt_trip1.dismiss();
            }

            tooltip_b_legs = new Tooltip.Builder(DispatcherDashboardWalkthrough.this)
                    .anchor(view, 0, 0, false)
                    .text("Click here to see the B legs of trips")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_b_legs.show(view, Tooltip.Gravity.BOTTOM, true);


        });

        // Hides five targets and reveals fleet. Since every target handler also sets mainView
        // GONE, the first screen cannot reappear while the tour is on the dashboard.
        b_legs.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.VISIBLE);
            top_layout.setVisibility(View.INVISIBLE);
            active_drivers_card.setVisibility(View.INVISIBLE);
            inprogress.setVisibility(View.INVISIBLE);
            mark_ready.setVisibility(View.INVISIBLE);
            b_legs.setVisibility(View.INVISIBLE);
            fleet.setVisibility(View.VISIBLE);

            fleet_view.post(() -> fleet_view.performClick());

        });

        // Marker for the fleet step. Its text is the longest literal in the tour, and the
        // half-width cap makes it wrap over several lines instead of widening the tooltip.
        fleet_view.setOnClickListener(view -> {

            if(tooltipDispatchBtn!=null){
                tooltipDispatchBtn.dismiss();
            }

            if(tooltip_top_layout!=null){
                tooltip_top_layout.dismiss();
            }

            if(tooltip_active_drivers_card!=null){
                tooltip_active_drivers_card.dismiss();
            }

            if(tooltip_inprogress !=null){
                tooltip_inprogress.dismiss();
            }

            if(tooltip_mark_ready !=null){
                tooltip_mark_ready.dismiss();
            }

            if(tooltip_b_legs !=null){
                tooltip_b_legs.dismiss();
            }

            if(tooltip_fleet !=null){
                tooltip_fleet.dismiss();
            }

            if(tooltip_approaching !=null){
                tooltip_approaching.dismiss();
            }

            if(tooltip_future !=null){
                tooltip_future.dismiss();
            }

            if(tooltip_past !=null){
                tooltip_past.dismiss();
            }

            if(tooltip_private_trips !=null){
                tooltip_private_trips.dismiss();
            }

            if(tooltip_create_nemt_trip1 !=null){
                tooltip_create_nemt_trip1.dismiss();
            }

            tooltip_fleet = new Tooltip.Builder(DispatcherDashboardWalkthrough.this)
                    .anchor(view, 0, 0, false)
                    .text("Tap here to see whole fleet. You can also add new vehicle in your fleet from here")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_fleet.show(view, Tooltip.Gravity.BOTTOM, true);


        });


        // After this handler six targets are INVISIBLE (top_layout through fleet) and approaching
        // is the only visible one.
        fleet.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.VISIBLE);
            top_layout.setVisibility(View.INVISIBLE);
            active_drivers_card.setVisibility(View.INVISIBLE);
            inprogress.setVisibility(View.INVISIBLE);
            mark_ready.setVisibility(View.INVISIBLE);
            b_legs.setVisibility(View.INVISIBLE);
            fleet.setVisibility(View.INVISIBLE);
            approaching.setVisibility(View.VISIBLE);

            approaching_view.post(() -> approaching_view.performClick());

        });


        // Marker for approaching trips. The dismiss order does not matter, since each call only
        // closes its own tooltip.
        approaching_view.setOnClickListener(view -> {

            if(tooltipDispatchBtn!=null){
                tooltipDispatchBtn.dismiss();
            }

            if(tooltip_top_layout!=null){
                tooltip_top_layout.dismiss();
            }

            if(tooltip_active_drivers_card!=null){
                tooltip_active_drivers_card.dismiss();
            }

            if(tooltip_inprogress !=null){
                tooltip_inprogress.dismiss();
            }

            if(tooltip_mark_ready !=null){
                tooltip_mark_ready.dismiss();
            }

            if(tooltip_b_legs !=null){
                tooltip_b_legs.dismiss();
            }

            if(tooltip_fleet !=null){
                tooltip_fleet.dismiss();
            }

            if(tooltip_approaching !=null){
                tooltip_approaching.dismiss();
            }

            if(tooltip_future !=null){
                tooltip_future.dismiss();
            }

            if(tooltip_past !=null){
                tooltip_past.dismiss();
            }

            if(tooltip_private_trips !=null){
                tooltip_private_trips.dismiss();
            }

            if(tooltip_create_nemt_trip1 !=null){
                tooltip_create_nemt_trip1.dismiss();
            }

            tooltip_approaching = new Tooltip.Builder(DispatcherDashboardWalkthrough.this)
                    .anchor(view, 0, 0, false)
                    .text("Click here to see approaching trips")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_approaching.show(view, Tooltip.Gravity.BOTTOM, true);

        });

        // Hides seven targets and reveals future, then posts a click to the matching marker.
        approaching.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.VISIBLE);
            top_layout.setVisibility(View.INVISIBLE);
            active_drivers_card.setVisibility(View.INVISIBLE);
            inprogress.setVisibility(View.INVISIBLE);
            mark_ready.setVisibility(View.INVISIBLE);
            b_legs.setVisibility(View.INVISIBLE);
            fleet.setVisibility(View.INVISIBLE);
            approaching.setVisibility(View.INVISIBLE);
            future.setVisibility(View.VISIBLE);

            future_view.post(() -> future_view.performClick());

        });


        // Marker for future trips. It uses the same builder settings, so width, style and close
        // behaviour match every other step.
        future_view.setOnClickListener(view -> {

            if(tooltipDispatchBtn!=null){
                tooltipDispatchBtn.dismiss();
            }

            if(tooltip_top_layout!=null){
                tooltip_top_layout.dismiss();
            }

            if(tooltip_active_drivers_card!=null){
                tooltip_active_drivers_card.dismiss();
            }

            if(tooltip_inprogress !=null){
                tooltip_inprogress.dismiss();
            }

            if(tooltip_mark_ready !=null){
                tooltip_mark_ready.dismiss();
            }

            if(tooltip_b_legs !=null){
                tooltip_b_legs.dismiss();
            }

            if(tooltip_fleet !=null){
                tooltip_fleet.dismiss();
            }

            if(tooltip_approaching !=null){
                tooltip_approaching.dismiss();
            }

            if(tooltip_future !=null){
                tooltip_future.dismiss();
            }

            if(tooltip_past !=null){
                tooltip_past.dismiss();
            }

            if(tooltip_private_trips !=null){
                tooltip_private_trips.dismiss();
            }

            if(tooltip_create_nemt_trip1 !=null){
                tooltip_create_nemt_trip1.dismiss();
            }

            tooltip_future = new Tooltip.Builder(DispatcherDashboardWalkthrough.this)
                    .anchor(view, 0, 0, false)
                    .text("Tap here to see your trips for the coming days")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_future.show(view, Tooltip.Gravity.BOTTOM, true);

        });

        // After this handler eight targets are INVISIBLE (top_layout through future) and past is
        // the only visible one.
        future.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.VISIBLE);
            top_layout.setVisibility(View.INVISIBLE);
            active_drivers_card.setVisibility(View.INVISIBLE);
            inprogress.setVisibility(View.INVISIBLE);
            mark_ready.setVisibility(View.INVISIBLE);
            b_legs.setVisibility(View.INVISIBLE);
            fleet.setVisibility(View.INVISIBLE);
            approaching.setVisibility(View.INVISIBLE);
            future.setVisibility(View.INVISIBLE);
            past.setVisibility(View.VISIBLE);

            past_view.post(() -> past_view.performClick());

        });

        // Marker for past trips. Reached in order, it dismisses the future-trips tooltip left by
        // the step before.
        past_view.setOnClickListener(view -> {

            if(tooltipDispatchBtn!=null){
                tooltipDispatchBtn.dismiss();
            }

            if(tooltip_top_layout!=null){
                tooltip_top_layout.dismiss();
            }

            if(tooltip_active_drivers_card!=null){
                tooltip_active_drivers_card.dismiss();
            }

            if(tooltip_inprogress !=null){
                tooltip_inprogress.dismiss();
            }

            if(tooltip_mark_ready !=null){
                tooltip_mark_ready.dismiss();
            }

            if(tooltip_b_legs !=null){
                tooltip_b_legs.dismiss();
            }

            if(tooltip_fleet !=null){
                tooltip_fleet.dismiss();
            }

            if(tooltip_approaching !=null){
                tooltip_approaching.dismiss();
            }

            if(tooltip_future !=null){
                tooltip_future.dismiss();
            }

            if(tooltip_past !=null){
                tooltip_past.dismiss();
            }

            if(tooltip_private_trips !=null){
                tooltip_private_trips.dismiss();
            }

            if(tooltip_create_nemt_trip1 !=null){
                tooltip_create_nemt_trip1.dismiss();
            }

            tooltip_past = new Tooltip.Builder(DispatcherDashboardWalkthrough.this)
                    .anchor(view, 0, 0, false)
                    .text("Tap here to see all the past trips")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_past.show(view, Tooltip.Gravity.BOTTOM, true);

        });

        // After this handler nine targets are INVISIBLE (top_layout through past) and
        // private_trips is the only visible one.
        past.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.VISIBLE);
            top_layout.setVisibility(View.INVISIBLE);
            active_drivers_card.setVisibility(View.INVISIBLE);
            inprogress.setVisibility(View.INVISIBLE);
            mark_ready.setVisibility(View.INVISIBLE);
            b_legs.setVisibility(View.INVISIBLE);
            fleet.setVisibility(View.INVISIBLE);
            approaching.setVisibility(View.INVISIBLE);
            future.setVisibility(View.INVISIBLE);
            past.setVisibility(View.INVISIBLE);
            private_trips.setVisibility(View.VISIBLE);

            private_trips_view.post(() -> private_trips_view.performClick());

        });

        // Marker for private trips. Its tooltip is the second-to-last one created in the tour.
        private_trips_view.setOnClickListener(view -> {

            if(tooltipDispatchBtn!=null){
                tooltipDispatchBtn.dismiss();
            }

            if(tooltip_top_layout!=null){
                tooltip_top_layout.dismiss();
            }

            if(tooltip_active_drivers_card!=null){
                tooltip_active_drivers_card.dismiss();
            }

            if(tooltip_inprogress !=null){
                tooltip_inprogress.dismiss();
            }

            if(tooltip_mark_ready !=null){
                tooltip_mark_ready.dismiss();
            }

            if(tooltip_b_legs !=null){
                tooltip_b_legs.dismiss();
            }

            if(tooltip_fleet !=null){
                tooltip_fleet.dismiss();
            }

            if(tooltip_approaching !=null){
                tooltip_approaching.dismiss();
            }

            if(tooltip_future !=null){
                tooltip_future.dismiss();
            }

            if(tooltip_past !=null){
                tooltip_past.dismiss();
            }

            if(tooltip_private_trips !=null){
                tooltip_private_trips.dismiss();
            }

            if(tooltip_create_nemt_trip1 !=null){
                tooltip_create_nemt_trip1.dismiss();
            }

            tooltip_private_trips = new Tooltip.Builder(DispatcherDashboardWalkthrough.this)
                    .anchor(view, 0, 0, false)
                    .text("Tap here to see your private/personal trips")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_private_trips.show(view, Tooltip.Gravity.BOTTOM, true);

        });

        // Last reveal. All ten earlier dashboard targets become INVISIBLE and create_nemt_trip1 is
        // the only visible target, so the next target tap ends the tour.
        private_trips.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.VISIBLE);
            top_layout.setVisibility(View.INVISIBLE);
            active_drivers_card.setVisibility(View.INVISIBLE);
            inprogress.setVisibility(View.INVISIBLE);
            mark_ready.setVisibility(View.INVISIBLE);
            b_legs.setVisibility(View.INVISIBLE);
            fleet.setVisibility(View.INVISIBLE);
            approaching.setVisibility(View.INVISIBLE);
            future.setVisibility(View.INVISIBLE);
            past.setVisibility(View.INVISIBLE);
            private_trips.setVisibility(View.INVISIBLE);
            create_nemt_trip1.setVisibility(View.VISIBLE);

            create_nemt_trip1_view.post(() -> create_nemt_trip1_view.performClick());

        });

        // Marker for the final step. It clears every slot as the other markers do, then builds the
        // trip-creation tooltip.
        create_nemt_trip1_view.setOnClickListener(view -> {

            if(tooltipDispatchBtn!=null){
                tooltipDispatchBtn.dismiss();
            }

            if(tooltip_top_layout!=null){
                tooltip_top_layout.dismiss();
            }

            if(tooltip_active_drivers_card!=null){
                tooltip_active_drivers_card.dismiss();
            }

            if(tooltip_inprogress !=null){
                tooltip_inprogress.dismiss();
            }

            if(tooltip_mark_ready !=null){
                tooltip_mark_ready.dismiss();
            }

            if(tooltip_b_legs !=null){
                tooltip_b_legs.dismiss();
            }

            if(tooltip_fleet !=null){
                tooltip_fleet.dismiss();
            }

            if(tooltip_approaching !=null){
                tooltip_approaching.dismiss();
            }

            if(tooltip_future !=null){
                tooltip_future.dismiss();
            }

            if(tooltip_past !=null){
                tooltip_past.dismiss();
            }

            if(tooltip_private_trips !=null){
                tooltip_private_trips.dismiss();
            }

            if(tooltip_create_nemt_trip1 !=null){
                tooltip_create_nemt_trip1.dismiss();
            }

            // Same builder settings as every other step. Unlike the other eleven, it is shown with
            // TOP gravity below, so it sits above its marker.
            tooltip_create_nemt_trip1 = new Tooltip.Builder(DispatcherDashboardWalkthrough.this)
                    .anchor(view, 0, 0, false)
                    .text("Tap here to create new trips")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_create_nemt_trip1.show(view, Tooltip.Gravity.TOP, true);

        });

        // Final target. It dismisses every tooltip, this step's included, so none is left showing
        // while the activity closes, then leaves.
        create_nemt_trip1.setOnClickListener(view -> {

            if(tooltipDispatchBtn!=null){
                tooltipDispatchBtn.dismiss();
            }

            if(tooltip_top_layout!=null){
                tooltip_top_layout.dismiss();
            }

            if(tooltip_active_drivers_card!=null){
                tooltip_active_drivers_card.dismiss();
            }

            if(tooltip_inprogress !=null){
                tooltip_inprogress.dismiss();
            }

            if(tooltip_mark_ready !=null){
                tooltip_mark_ready.dismiss();
            }

            if(tooltip_b_legs !=null){
                tooltip_b_legs.dismiss();
            }

            if(tooltip_fleet !=null){
                tooltip_fleet.dismiss();
            }

            if(tooltip_approaching !=null){
                tooltip_approaching.dismiss();
            }

            if(tooltip_future !=null){
                tooltip_future.dismiss();
            }

            if(tooltip_past !=null){
                tooltip_past.dismiss();
            }

            if(tooltip_private_trips !=null){
                tooltip_private_trips.dismiss();
            }

            if(tooltip_create_nemt_trip1 !=null){
                tooltip_create_nemt_trip1.dismiss();
            }

            // Exit goes through the back-press handling inherited from CommonActivity. No later
            // step is revealed and no further click is posted.
            onBackPressed();

        });


    }

    /**
     * Each call builds a new policy. Touches inside the tooltip close it, touches outside do not,
     * and consume(false) sets the library's flag so the touch is not consumed by the tooltip.
     * Because outside touches never close a tooltip, the marker handlers must dismiss earlier ones
     * explicitly.
     */
    private ClosePolicy getClosePolicy() {
        return new ClosePolicy.Builder()
                .inside(true)
                .outside(false)
                .consume(false)
                .build();
    }

    /**
     * Records this activity as current in MyApplication each time it resumes, both on first start
     * and on every return to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.setCurrentActivity(this);
    }


}
