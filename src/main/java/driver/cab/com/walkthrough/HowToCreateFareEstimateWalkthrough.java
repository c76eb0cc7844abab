/*
 * Runs a guided tour of the fare-estimate flow on a mock layout. Each step pairs an invisible
 * marker view with a real control. The marker's click listener closes every open tooltip and shows
 * one hint anchored to itself. The real control's click listener switches which panel is visible,
 * then posts a click on the next marker. Code only ever clicks the markers; the user advances by
 * tapping the highlighted control. Eight shared tooltip fields, one per step, let any step close
 * whatever is still showing. The tour ends when the continue button closes all tooltips and leaves
 * the screen.
 */
package driver.cab.com.walkthrough;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

public class HowToCreateFareEstimateWalkthrough extends CommonActivity {
    /**
     * Final control of the tour: its click closes every tooltip and backs out of the activity.
     */
    @BindView(R.id.continue_btn1)
    View proceed_btn;
    /**
     * First real control, on the main panel; tapping it opens the list panel.
     */
    @BindView(R.id.bt_calculate_active)
    ImageView btCalculateActive;
    /**
     * Real control on the base panel; tapping it moves the tour to the estimate panel and its tab
     * row.
     */
    @BindView(R.id.calculate)
    Button calculate;
    /**
     * Header on the base panel; tapping it hides the header and reveals the address row.
     */
    @BindView(R.id.top_header_view)
    LinearLayout top_header_view;
    /**
     * Address row; tapping it hides the row and reveals the bottom layout.
     */
    @BindView(R.id.pick_address)
    TextView pick_address;
    /**
     * Marker for the urgent-trip hint, clicked by code once the bottom layout is visible.
     */
    @BindView(R.id.urgent_view)
    Button urgent_view;
    /**
     * Real control on the list panel; tapping it opens the base panel with its header.
     */
    @BindView(R.id.new_nob_estimate)
    FontButton createEstimateBtn;
    /**
     * Real control in the bottom layout. Tapping it leaves the visibility as the previous step set
     * it and only moves the hint to the calculate marker.
     */
    @BindView(R.id.make_trip_live1)
    Button make_trip_live1;
    /**
     * Marker for the calculate hint; its tooltip opens above it rather than below.
     */
    @BindView(R.id.calculate_view)
    Button calculate_view;
    /**
     * Marker for the estimate-tab hint on the estimate panel.
     */
    @BindView(R.id.right_tab)
    View right_tab;
    /**
     * Marker that anchors the last hint, and the container made visible in the final step.
     */
    @BindView(R.id.proceed_btn)
    RelativeLayout proceed_btn_view;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    /**
     * Marker for the very first hint, clicked by code as soon as onCreate finishes.
     */
    @BindView(R.id.bt_calculate_active_view)
    View btCalculateActiveView;
    @BindView(R.id.top_header_view_view)
    View top_header_view_view;
    @BindView(R.id.pick_add_view)
    View pick_add_view;
    /**
     * The list, main, estimate and base panels are the four screens of the mock. Each real-control
     * handler sets all four, so only one is shown at a time.
     */
    @BindView(R.id.list_view)
    RelativeLayout listView;
    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.tab_layout1)
    LinearLayout tab_layout1;
    @BindView(R.id.estimate_view)
    RelativeLayout estimate_view;
    @BindView(R.id.base_view)
    RelativeLayout base_view;
    @BindView(R.id.create_btn_view)
    LinearLayout createEstimateBtnView;
    /**
     * One tooltip per step. Each stays null until its step first runs and keeps its reference
     * after that. This is why every dismiss pass checks for null and may dismiss an already-closed
     * tooltip again.
     */
    private Tooltip tooltipBtCalculateActive,tooltipCreateEstimateBtn,tooltip_top_header_view,tooltip_pick_address,
            tooltip_make_trip_live1,tooltip_calculate,tooltip_right_tab,tooltip_proceed_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below; binding looks up every @BindView
        // id in this view tree.
        setContentView(R.layout.tooltip_tour_create_fare_estimate);
        // Only phones are locked to portrait; tablets keep whatever orientation the system allows.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ButterKnife.bind(this);
        // Captured once and shared by every tooltip builder below. Each hint is capped at half the
        // screen width, so on a 1080 px wide screen a hint wraps at 540 px.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The font is loaded from assets once and reused by all eight tooltips, instead of being
        // loaded in each click handler.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");
        // Starting state of the tour: only the main panel is visible and the other three are
        // removed from layout.
        mainView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        base_view.setVisibility(View.GONE);
        estimate_view.setVisibility(View.GONE);
        // Every marker listener follows this pattern: close all eight tooltips, then build a new
        // one on the clicked marker. Closing first keeps a single hint on screen, even if a step
        // runs again.
        btCalculateActiveView.setOnClickListener(view -> {
            if (tooltipBtCalculateActive != null) {
                tooltipBtCalculateActive.dismiss();

            }
            if (tooltipCreateEstimateBtn != null) {
                tooltipCreateEstimateBtn.dismiss();

            }
            if (tooltip_top_header_view != null) {
                tooltip_top_header_view.dismiss();

            }
            if (tooltip_pick_address != null) {
                tooltip_pick_address.dismiss();

            }
            if (tooltip_make_trip_live1 != null) {
                tooltip_make_trip_live1.dismiss();

            }
            if (tooltip_calculate != null) {
                tooltip_calculate.dismiss();

            }
            if (tooltip_right_tab != null) {
                tooltip_right_tab.dismiss();

            }
            if (tooltip_proceed_btn != null) {
                tooltip_proceed_btn.dismiss();

            }

            // The builder is rebuilt on each click instead of reused. Its settings are identical
            // across steps except for the text and, in two steps, the gravity. A showDuration of
            // 999999999 ms is about 11.5 days, so in practice a hint stays until it is dismissed
            // or tapped inside, as getClosePolicy allows.
            tooltipBtCalculateActive = new Tooltip.Builder(HowToCreateFareEstimateWalkthrough.this)
                    .anchor(view, 0,0, false)
                    .text("Tap on calculator icon to start Fare Estimation of trips")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(font)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();
            // BOTTOM places the hint below the marker; the final true passes the library's
            // immediate flag for this show call.
            tooltipBtCalculateActive.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // The click is posted, not called directly, so it runs after onCreate returns and the
        // layout has been attached. This gives the tooltip a placed anchor to measure.
        btCalculateActiveView.post(() -> btCalculateActiveView.performClick());
        // Step one to two: swap the main panel for the list panel. Then post the click for the
        // create-estimate marker, so the hint is built after the visibility change is queued for
        // layout.
        btCalculateActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                base_view.setVisibility(View.GONE);
                estimate_view.setVisibility(View.GONE);
                // Posting on the target marker itself defers the click until that view's message
                // queue runs, after the visibility change in this handler.
                createEstimateBtnView.post(() -> {
                    createEstimateBtnView.performClick();
                });
            }
        });
        // Marker listener for step two. The hint it shows points at the create button on the list
        // panel.
        createEstimateBtnView.setOnClickListener(view -> {
            if (tooltipBtCalculateActive != null) {
                tooltipBtCalculateActive.dismiss();

            }
            if (tooltipCreateEstimateBtn != null) {
                tooltipCreateEstimateBtn.dismiss();

            }
            if (tooltip_top_header_view != null) {
                tooltip_top_header_view.dismiss();

            }
            if (tooltip_pick_address != null) {
                tooltip_pick_address.dismiss();

            }
            if (tooltip_make_trip_live1 != null) {
                tooltip_make_trip_live1.dismiss();

            }
            if (tooltip_calculate != null) {
                tooltip_calculate.dismiss();

            }
            if (tooltip_right_tab != null) {
                tooltip_right_tab.dismiss();

            }
            if (tooltip_proceed_btn != null) {
                tooltip_proceed_btn.dismiss();

            }
            tooltipCreateEstimateBtn = new Tooltip.Builder(HowToCreateFareEstimateWalkthrough.this)
                    .anchor(view, 0,0, false)
                    .text("Tap on button to create trip")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(font)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();
            tooltipCreateEstimateBtn.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // Step two to three: show the base panel with the header visible. Later steps set the
        // header INVISIBLE, and a repeat visit restores it here.
        createEstimateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                base_view.setVisibility(View.VISIBLE);
                estimate_view.setVisibility(View.GONE);
                top_header_view.setVisibility(View.VISIBLE);
                top_header_view_view.post(() -> {
                    top_header_view_view.performClick();
                });
            }
        });
        // Marker listener for step three, anchoring the base-fare settings hint to the header
        // marker.
        top_header_view_view.setOnClickListener(view -> {
            if (tooltipBtCalculateActive != null) {
                tooltipBtCalculateActive.dismiss();

            }
            if (tooltipCreateEstimateBtn != null) {
                tooltipCreateEstimateBtn.dismiss();

            }
            if (tooltip_top_header_view != null) {
                tooltip_top_header_view.dismiss();

            }
            if (tooltip_pick_address != null) {
                tooltip_pick_address.dismiss();

            }
            if (tooltip_make_trip_live1 != null) {
                tooltip_make_trip_live1.dismiss();

            }
            if (tooltip_calculate != null) {
                tooltip_calculate.dismiss();

            }
            if (tooltip_right_tab != null) {
                tooltip_right_tab.dismiss();

            }
            if (tooltip_proceed_btn != null) {
                tooltip_proceed_btn.dismiss();

            }
            tooltip_top_header_view = new Tooltip.Builder(HowToCreateFareEstimateWalkthrough.this)
                    .anchor(view, 0,0, false)
                    .text("Adjust base fare form top right settings button")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(font)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();
            tooltip_top_header_view.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // Step three to four keeps the base panel showing.
        top_header_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                base_view.setVisibility(View.VISIBLE);
                estimate_view.setVisibility(View.GONE);
                // INVISIBLE, not GONE, so the header still occupies its space. This keeps the
                // address row and its marker from shifting while the next hint is anchored.
                top_header_view.setVisibility(View.INVISIBLE);
                pick_address.setVisibility(View.VISIBLE);
                pick_add_view.post(() -> {
                    pick_add_view.performClick();
                });
            }
        });
        // Marker listener for step four, the address-entry hint.
        pick_add_view.setOnClickListener(view -> {
            if (tooltipBtCalculateActive != null) {
                tooltipBtCalculateActive.dismiss();

            }
            if (tooltipCreateEstimateBtn != null) {
                tooltipCreateEstimateBtn.dismiss();

            }
            if (tooltip_top_header_view != null) {
                tooltip_top_header_view.dismiss();

            }
            if (tooltip_pick_address != null) {
                tooltip_pick_address.dismiss();

            }
            if (tooltip_make_trip_live1 != null) {
                tooltip_make_trip_live1.dismiss();

            }
            if (tooltip_calculate != null) {
                tooltip_calculate.dismiss();

            }
            if (tooltip_right_tab != null) {
                tooltip_right_tab.dismiss();

            }
            if (tooltip_proceed_btn != null) {
                tooltip_proceed_btn.dismiss();

            }
            tooltip_pick_address = new Tooltip.Builder(HowToCreateFareEstimateWalkthrough.this)
                    .anchor(view, 0,0, false)
                    .text("Set Base Address, Pickup Address, Dropoff Address and No of Passengers")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(font)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();
            tooltip_pick_address.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // Step four to five: the address row is made invisible in the same way as the header, and
        // the bottom layout is shown for the urgent-trip hint.
        pick_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                base_view.setVisibility(View.VISIBLE);
                estimate_view.setVisibility(View.GONE);
                top_header_view.setVisibility(View.INVISIBLE);
                pick_address.setVisibility(View.INVISIBLE);
                pick_address.setVisibility(View.INVISIBLE);
                bottom_layout.setVisibility(View.VISIBLE);
                // Clicks the urgent marker, whose listener stores its hint in
                // tooltip_make_trip_live1 even though it is anchored to urgent_view.
                urgent_view.post(() -> {
                    urgent_view.performClick();
                });
            }
        });
        // Marker listener for step five; the hint points at the urgent live-trip control in the
        // bottom layout.
        urgent_view.setOnClickListener(view -> {
            if (tooltipBtCalculateActive != null) {
                tooltipBtCalculateActive.dismiss();

            }
            if (tooltipCreateEstimateBtn != null) {
                tooltipCreateEstimateBtn.dismiss();

            }
            if (tooltip_top_header_view != null) {
                tooltip_top_header_view.dismiss();

            }
            if (tooltip_pick_address != null) {
                tooltip_pick_address.dismiss();

            }
            if (tooltip_make_trip_live1 != null) {
                tooltip_make_trip_live1.dismiss();

            }
            if (tooltip_calculate != null) {
                tooltip_calculate.dismiss();

            }
            if (tooltip_right_tab != null) {
                tooltip_right_tab.dismiss();

            }
            if (tooltip_proceed_btn != null) {
                tooltip_proceed_btn.dismiss();

            }
            tooltip_make_trip_live1 = new Tooltip.Builder(HowToCreateFareEstimateWalkthrough.this)
                    .anchor(view, 0,0, false)
                    .text("Tap if you want to make urgent live trip")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(font)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();
            tooltip_make_trip_live1.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // Step five to six repeats the visibility set by the previous step. Its effect is to hand
        // the tour to the calculate marker.
        make_trip_live1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                base_view.setVisibility(View.VISIBLE);
                estimate_view.setVisibility(View.GONE);
                top_header_view.setVisibility(View.INVISIBLE);
                pick_address.setVisibility(View.INVISIBLE);
                pick_address.setVisibility(View.INVISIBLE);
                bottom_layout.setVisibility(View.VISIBLE);
                calculate_view.post(() -> {
                    calculate_view.performClick();
                });
            }
        });
        // Marker listener for step six. The calculate marker sits in the bottom layout, so the
        // hint is placed above it.
        calculate_view.setOnClickListener(view -> {
            if (tooltipBtCalculateActive != null) {
                tooltipBtCalculateActive.dismiss();

            }
            if (tooltipCreateEstimateBtn != null) {
                tooltipCreateEstimateBtn.dismiss();

            }
            if (tooltip_top_header_view != null) {
                tooltip_top_header_view.dismiss();

            }
            if (tooltip_pick_address != null) {
                tooltip_pick_address.dismiss();

            }
            if (tooltip_make_trip_live1 != null) {
                tooltip_make_trip_live1.dismiss();

            }
            if (tooltip_calculate != null) {
                tooltip_calculate.dismiss();

            }
            if (tooltip_right_tab != null) {
                tooltip_right_tab.dismiss();

            }
            if (tooltip_proceed_btn != null) {
                tooltip_proceed_btn.dismiss();

            }
            tooltip_calculate = new Tooltip.Builder(HowToCreateFareEstimateWalkthrough.this)
                    .anchor(view, 0,0, false)
                    .text("Tap to calculate trip estimate")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(font)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();
            // TOP, unlike most steps, opens the hint above the marker.
            tooltip_calculate.show(view, Tooltip.Gravity.TOP, true);
        });
        // Step six to seven: replace the base panel with the estimate panel and show its tab row
        // for the next hint.
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                base_view.setVisibility(View.GONE);
                estimate_view.setVisibility(View.VISIBLE);
                tab_layout1.setVisibility(View.VISIBLE);
                right_tab.post(() -> {
                    right_tab.performClick();
                });
            }
        });
        // Marker listener for step seven, explaining the fare and miles shown across the base,
        // pickup and dropoff legs.
        right_tab.setOnClickListener(view -> {
            if (tooltipBtCalculateActive != null) {
                tooltipBtCalculateActive.dismiss();

            }
            if (tooltipCreateEstimateBtn != null) {
                tooltipCreateEstimateBtn.dismiss();

            }
            if (tooltip_top_header_view != null) {
                tooltip_top_header_view.dismiss();

            }
            if (tooltip_pick_address != null) {
                tooltip_pick_address.dismiss();

            }
            if (tooltip_make_trip_live1 != null) {
                tooltip_make_trip_live1.dismiss();

            }
            if (tooltip_calculate != null) {
                tooltip_calculate.dismiss();

            }
            if (tooltip_right_tab != null) {
                tooltip_right_tab.dismiss();

            }
            if (tooltip_proceed_btn != null) {
                tooltip_proceed_btn.dismiss();

            }
            tooltip_right_tab = new Tooltip.Builder(HowToCreateFareEstimateWalkthrough.this)
                    .anchor(view, 0,0, false)
                    .text("You can see estimated fare and miles from Base -> Pickup -> Dropoff")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(font)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();
            tooltip_right_tab.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // Step seven to eight: the tab row is hidden with INVISIBLE so the estimate panel keeps
        // its layout, and the proceed container is shown.
        tab_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                base_view.setVisibility(View.GONE);
                estimate_view.setVisibility(View.VISIBLE);
                tab_layout1.setVisibility(View.INVISIBLE);
                proceed_btn_view.setVisibility(View.VISIBLE);
                // Here the marker and the container made visible are the same view, so the final
                // hint anchors to the proceed area itself.
                proceed_btn_view.post(() -> {
                    proceed_btn_view.performClick();
                });
            }
        });
        // Marker listener for step eight; the hint is placed above the proceed area.
        proceed_btn_view.setOnClickListener(view -> {
            if (tooltipBtCalculateActive != null) {
                tooltipBtCalculateActive.dismiss();

            }
            if (tooltipCreateEstimateBtn != null) {
                tooltipCreateEstimateBtn.dismiss();

            }
            if (tooltip_top_header_view != null) {
                tooltip_top_header_view.dismiss();

            }
            if (tooltip_pick_address != null) {
                tooltip_pick_address.dismiss();

            }
            if (tooltip_make_trip_live1 != null) {
                tooltip_make_trip_live1.dismiss();

            }
            if (tooltip_calculate != null) {
                tooltip_calculate.dismiss();

            }
            if (tooltip_right_tab != null) {
                tooltip_right_tab.dismiss();

            }
            if (tooltip_proceed_btn != null) {
                tooltip_proceed_btn.dismiss();

            }
            tooltip_proceed_btn = new Tooltip.Builder(HowToCreateFareEstimateWalkthrough.this)
                    .anchor(view, 0,0, false)
                    .text("Tap to proceed further to Start, Save or to Make Trip Live")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(font)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();
            tooltip_proceed_btn.show(view, Tooltip.Gravity.TOP, true);
        });
        // Leaves the tour. All tooltips are closed before onBackPressed, so no hint outlives the
        // activity's window.
        proceed_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tooltipBtCalculateActive != null) {
                    tooltipBtCalculateActive.dismiss();

                }
                if (tooltipCreateEstimateBtn != null) {
                    tooltipCreateEstimateBtn.dismiss();

                }
                if (tooltip_top_header_view != null) {
                    tooltip_top_header_view.dismiss();

                }
                if (tooltip_pick_address != null) {
                    tooltip_pick_address.dismiss();

                }
                if (tooltip_make_trip_live1 != null) {
                    tooltip_make_trip_live1.dismiss();

                }
                if (tooltip_calculate != null) {
                    tooltip_calculate.dismiss();

                }
                if (tooltip_right_tab != null) {
                    tooltip_right_tab.dismiss();

                }
                if (tooltip_proceed_btn != null) {
                    tooltip_proceed_btn.dismiss();

                }
                onBackPressed();
            }
        });
    }

    /**
     * Shared by every hint: a tap inside a tooltip closes it, and a tap outside does not. With
     * consume off, the touch is not swallowed by the tooltip, so the underlying real control can
     * still receive taps and advance the tour.
     */
    private ClosePolicy getClosePolicy() {
        return new ClosePolicy.Builder()
                .inside(true)
                .outside(false)
                .consume(false)
                .build();
    }

    /**
     * Registers this activity with MyApplication on every resume, not just on creation. The
     * reference is set again when the user returns from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.setCurrentActivity(this);
    }
}
