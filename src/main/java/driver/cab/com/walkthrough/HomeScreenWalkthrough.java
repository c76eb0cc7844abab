/*
 * Runs a guided tour over a mock copy of the home dashboard, showing one tooltip at a time. Each
 * step has two views. The first is an anchor ("…_view") whose click listener dismisses every
 * tooltip and shows that step's tooltip on itself. The second is a tap target whose click listener
 * changes which targets are visible and then posts a click on the next step's anchor. The chain
 * starts when onCreate posts a click on the first anchor. The user's profile role is read once in
 * onCreate and decides two things: whether the dispatcher-only images are shown, and whether the
 * dispatch and filter steps run after the QR step or are skipped straight to support. The last
 * target dismisses every tooltip and calls onBackPressed.
 */
package driver.cab.com.walkthrough;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

/**
 * Displays the tooltip guide for Home Dashboard Walkthrough.
 */
public class HomeScreenWalkthrough extends CommonActivity {
    /**
     * The anchor fields ending in "_view" each pair with the tap target bound just below them. The
     * anchor is passed to the tooltip as its position. The tap target is what moves the tour
     * forward. Anchors also keep their own click listeners, so tapping one again rebuilds that
     * step's tooltip.
     */
    @BindView(R.id.drawer_button_view)
    View drawer_button_view;

    /**
     * Starts out visible; onCreate sets it visible, and the home_btn step later makes it
     * INVISIBLE.
     */
    @BindView(R.id.drawer_button)
    ImageView drawer_button;

    @BindView(R.id.edit_profile_view)
    View edit_profile_view;

    /**
     * Shown only while the drawer step is active. INVISIBLE rather than GONE keeps its space in
     * the layout when it is hidden.
     */
    @BindView(R.id.edit_profile)
    RelativeLayout edit_profile;

    /**
     * Anchor for the third step, clicked from the edit_profile listener after the drawer layout is
     * shown.
     */
    @BindView(R.id.home_btn_view)
    View home_btn_view;

    @BindView(R.id.home_btn)
    RelativeLayout home_btn;

    /**
     * Anchor for the fourth step, which is the last step both role branches share before they
     * split.
     */
    @BindView(R.id.my_qr_code_view)
    View my_qr_code_view;

    @BindView(R.id.my_qr_code)
    ImageView my_qr_code;


    @BindView(R.id.dispatch_btn_view)
    View dispatch_btn_view;


    /**
     * Dispatcher-only image, set VISIBLE or INVISIBLE once in onCreate from the user's role and
     * not changed by any later step.
     */
    @BindView(R.id.dispatch_btn1)
    ImageView dispatch_btn_backend;


    /**
     * Tap target of the fifth step, which only dispatchers reach, because only the dispatcher
     * branch of my_qr_code's listener makes it visible.
     */
    @BindView(R.id.dispatch_btn)
    ImageView dispatch_btn;

    @BindView(R.id.bt_filter_view)
    View bt_filter_view;

    /**
     * Dispatcher-only image like dispatch_btn_backend, with its visibility also fixed in onCreate.
     */
    @BindView(R.id.bt_filter1)
    ImageView bt_filter_backend;

    @BindView(R.id.bt_filter)
    ImageView bt_filter;

    /**
     * Anchor reached from two places: from bt_filter for dispatchers and directly from my_qr_code
     * for everyone else.
     */
    @BindView(R.id.bt_support_view)
    View bt_support_view;

    @BindView(R.id.bt_support1)
    ImageView bt_support_backend;

    /**
     * Tap target of the seventh step. Both role branches make it visible before they click its
     * anchor.
     */
    @BindView(R.id.bt_support)
    ImageView bt_support;


    /**
     * Anchor of the eighth step, clicked from bt_support's listener.
     */
    @BindView(R.id.bt_calculate_view)
    View bt_calculate_view;

    @BindView(R.id.bt_calculate)
    ImageView bt_calculate;


    /**
     * Anchor of the ninth step, whose tooltip is placed above it rather than below.
     */
    @BindView(R.id.naviagtion_checkbox_view)
    View naviagtion_checkbox_view;

    @BindView(R.id.naviagtion_checkbox)
    ImageView naviagtion_checkbox;

    /**
     * Anchor of the tenth and final tooltip, clicked from naviagtion_checkbox's listener.
     */
    @BindView(R.id.bottom_counters_view)
    View bottom_counters_view;

    /**
     * Final tap target. Its click ends the tour instead of moving to another step.
     */
    @BindView(R.id.bottom_counters)
    LinearLayout bottom_counters;

    /**
     * Holds the dashboard targets. Each step shows either this or drawer_view, never both at once.
     */
    @BindView(R.id.main_view)
    RelativeLayout main_view;

    /**
     * Holds edit_profile and home_btn for the second and third steps. It is GONE at every other
     * step.
     */
    @BindView(R.id.drawer_view)
    RelativeLayout drawer_view;

    /**
     * Holds the most recent tooltip built for each step, so that any step can dismiss whatever is
     * on screen. Each is null until its step first runs, which is why every dismiss is
     * null-checked.
     */
    private Tooltip tooltip_drawer_button;
    private Tooltip tooltip_my_qr_code;
    private Tooltip tooltip_edit_profile;
    private Tooltip tooltip_home_btn;
    private Tooltip tooltip_dispatch_btn;
    private Tooltip tooltip_bt_filter;
    private Tooltip tooltip_bt_support;
    private Tooltip tooltip_bt_calculate;
    /**
     * Written only by the ninth step's anchor listener and dismissed by every step.
     */
    private Tooltip tooltip_bt_naviagtion_checkbox;
    private Tooltip tooltip_bottom_counters;

    /**
     * Read once in onCreate. Every tooltip's maxWidth is half of widthPixels; for example, a
     * 1080-pixel-wide screen gives 540 pixels.
     */
    DisplayMetrics metrics;
    /**
     * Built once from the assets folder and shared by all ten tooltip builders.
     */
    Typeface typeface;
    /**
     * Cached profile, checked in onCreate and again in my_qr_code's listener. If it is null or has
     * no role, the user takes the non-dispatcher path.
     */
    private User u;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which looks the bound views up in this layout.
        setContentView(R.layout.tooltip_tour_home_dashboard);

        // Phones are locked to portrait. Tablets keep whatever orientation the system chooses.
        if(!Utils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Fills every @BindView field. Any use of those fields before this line would find null.
        ButterKnife.bind(this);

        metrics = getResources().getDisplayMetrics();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");

        // Get logged-in user profile information
        u = UserData.getProfileInfo(this);

        // Null-safe and case-insensitive role check: "Dispatcher" and "DISPATCHER" both match. The
        // same test is repeated in my_qr_code's listener to pick the branch.
        if(u != null && u.getProfileRole()!=null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            dispatch_btn_backend.setVisibility(View.VISIBLE);
            bt_filter_backend.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps these images' space, so the layout stays the same size for both
            // roles.
            dispatch_btn_backend.setVisibility(View.INVISIBLE);
            bt_filter_backend.setVisibility(View.INVISIBLE);
        }

        // Starting state for the first step: the dashboard is shown and the drawer is hidden.
        main_view.setVisibility(View.VISIBLE);
        drawer_view.setVisibility(View.GONE);

        drawer_button.setVisibility(View.VISIBLE);

        // First Level
        drawer_button_view.setOnClickListener((v) -> {
            // Every anchor listener begins with this same block of ten dismisses, so at most one
            // tooltip is on screen at a time. A repeat click on the same anchor also removes the
            // earlier instance before its field is overwritten.
            if (tooltip_drawer_button != null) tooltip_drawer_button.dismiss();
            if (tooltip_my_qr_code != null) tooltip_my_qr_code.dismiss();
            if (tooltip_edit_profile != null) tooltip_edit_profile.dismiss();
            if (tooltip_home_btn != null) tooltip_home_btn.dismiss();
            if (tooltip_dispatch_btn != null) tooltip_dispatch_btn.dismiss();
            if (tooltip_bt_filter != null) tooltip_bt_filter.dismiss();
            if (tooltip_bt_support != null) tooltip_bt_support.dismiss();
            if (tooltip_bt_calculate != null) tooltip_bt_calculate.dismiss();
            if (tooltip_bt_naviagtion_checkbox != null) tooltip_bt_naviagtion_checkbox.dismiss();
            if (tooltip_bottom_counters != null) tooltip_bottom_counters.dismiss();

            // The builder settings repeat at every step; only the text and the anchor change.
            // showDuration of 999999999 ms is about 11.6 days (999999999 / 86400000), so in
            // practice the tooltip stays until a touch or a dismiss closes it. The overlay flag is
            // set on every tooltip.
            tooltip_drawer_button = new Tooltip.Builder(HomeScreenWalkthrough.this)
                    .anchor(v, 0, 0, false)
                    .text("App Menu")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2) // in pixels
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            // BOTTOM places this tooltip below its anchor, as in every step except the ninth and
            // tenth.
            tooltip_drawer_button.show(v, Tooltip.Gravity.BOTTOM, true);
        });
        // Posted rather than called directly. The click then runs from the view's message queue
        // after the current onCreate pass, once the view is attached, which gives the tooltip an
        // attached anchor to measure.
        drawer_button_view.post(() -> drawer_button_view.performClick());
        // Moves the tour from the first step to the second. It swaps the dashboard for the drawer
        // and shows only edit_profile among the drawer targets.
        drawer_button.setOnClickListener((v) -> {
            main_view.setVisibility(View.GONE);
            drawer_view.setVisibility(View.VISIBLE);
            edit_profile.setVisibility(View.VISIBLE);
            home_btn.setVisibility(View.INVISIBLE);

            // Posting the click lets the visibility changes above take effect before the next
            // tooltip measures its anchor.
            edit_profile_view.post(() -> edit_profile_view.performClick());
        });


        // Second Level
        edit_profile_view.setOnClickListener((v) -> {
            if (tooltip_drawer_button != null) tooltip_drawer_button.dismiss();
            if (tooltip_my_qr_code != null) tooltip_my_qr_code.dismiss();
            if (tooltip_edit_profile != null) tooltip_edit_profile.dismiss();
            if (tooltip_home_btn != null) tooltip_home_btn.dismiss();
            if (tooltip_dispatch_btn != null) tooltip_dispatch_btn.dismiss();
            if (tooltip_bt_filter != null) tooltip_bt_filter.dismiss();
            if (tooltip_bt_support != null) tooltip_bt_support.dismiss();
            if (tooltip_bt_calculate != null) tooltip_bt_calculate.dismiss();
            if (tooltip_bt_naviagtion_checkbox != null) tooltip_bt_naviagtion_checkbox.dismiss();
            if (tooltip_bottom_counters != null) tooltip_bottom_counters.dismiss();

            // Same settings as the first tooltip, but anchored to the edit_profile anchor.
            tooltip_edit_profile = new Tooltip.Builder(HomeScreenWalkthrough.this)
                    .anchor(v, 0, 0, false)
                    .text("You can see driver info here, and can edit profile")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2) // in pixels
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_edit_profile.show(v, Tooltip.Gravity.BOTTOM, true);


        });
        // Second-to-third transition. The drawer stays shown, edit_profile is hidden and home_btn
        // appears in its place.
        edit_profile.setOnClickListener((v) -> {
            main_view.setVisibility(View.GONE);
            drawer_view.setVisibility(View.VISIBLE);
            edit_profile.setVisibility(View.INVISIBLE);
            home_btn.setVisibility(View.VISIBLE);

            home_btn_view.post(() -> home_btn_view.performClick());
        });

        // Third Level
        home_btn_view.setOnClickListener((v) -> {
            if (tooltip_drawer_button != null) tooltip_drawer_button.dismiss();
            if (tooltip_my_qr_code != null) tooltip_my_qr_code.dismiss();
            if (tooltip_edit_profile != null) tooltip_edit_profile.dismiss();
            if (tooltip_home_btn != null) tooltip_home_btn.dismiss();
            if (tooltip_dispatch_btn != null) tooltip_dispatch_btn.dismiss();
            if (tooltip_bt_filter != null) tooltip_bt_filter.dismiss();
            if (tooltip_bt_support != null) tooltip_bt_support.dismiss();
            if (tooltip_bt_calculate != null) tooltip_bt_calculate.dismiss();
            if (tooltip_bt_naviagtion_checkbox != null) tooltip_bt_naviagtion_checkbox.dismiss();
            if (tooltip_bottom_counters != null) tooltip_bottom_counters.dismiss();

            // Third-step tooltip, built and shown with the same settings as the earlier steps.
            tooltip_home_btn = new Tooltip.Builder(HomeScreenWalkthrough.this)
                    .anchor(v, 0, 0, false)
                    .text("Home screen of the app. From here you can access different features of the app. ")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2) // in pixels
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_home_btn.show(v, Tooltip.Gravity.BOTTOM, true);
        });
        // Returns to the dashboard layout for the fourth step. drawer_button is hidden so the QR
        // target is the only active control there.
        home_btn.setOnClickListener((v) -> {
            main_view.setVisibility(View.VISIBLE);
            drawer_view.setVisibility(View.GONE);
            drawer_button.setVisibility(View.INVISIBLE);
            my_qr_code.setVisibility(View.VISIBLE);
            my_qr_code_view.post(() -> my_qr_code_view.performClick());
        });


        // Fourth Level
        my_qr_code_view.setOnClickListener((v) -> {
            if (tooltip_drawer_button != null) tooltip_drawer_button.dismiss();
            if (tooltip_my_qr_code != null) tooltip_my_qr_code.dismiss();
            if (tooltip_edit_profile != null) tooltip_edit_profile.dismiss();
            if (tooltip_home_btn != null) tooltip_home_btn.dismiss();
            if (tooltip_dispatch_btn != null) tooltip_dispatch_btn.dismiss();
            if (tooltip_bt_filter != null) tooltip_bt_filter.dismiss();
            if (tooltip_bt_support != null) tooltip_bt_support.dismiss();
            if (tooltip_bt_calculate != null) tooltip_bt_calculate.dismiss();
            if (tooltip_bt_naviagtion_checkbox != null) tooltip_bt_naviagtion_checkbox.dismiss();
            if (tooltip_bottom_counters != null) tooltip_bottom_counters.dismiss();

            // Fourth-step tooltip. It is the last step before the tour splits by role.
            tooltip_my_qr_code = new Tooltip.Builder(HomeScreenWalkthrough.this)
                    .anchor(v, 0, 0, false)
                    .text("From here driver can scan and get new vehicle from the fleet.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2) // in pixels
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_my_qr_code.show(v, Tooltip.Gravity.BOTTOM, true);

        });
        // Branch point. Dispatchers go on through dispatch (step five) and filter (step six).
        // Everyone else jumps straight to support (step seven). Both paths then share steps seven
        // through ten.
        my_qr_code.setOnClickListener((v) -> {
            main_view.setVisibility(View.VISIBLE);
            drawer_view.setVisibility(View.GONE);
            // Uses the profile cached in onCreate, not a fresh read, so the branch always agrees
            // with the backend images set there.
            if (u != null && u.getProfileRole()!=null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                dispatch_btn.setVisibility(View.VISIBLE);

                dispatch_btn_view.post(() -> dispatch_btn_view.performClick());
            } else {
                bt_support.setVisibility(View.VISIBLE);

                bt_support_view.post(() -> bt_support_view.performClick());
            }
        });

        // Fifth Level
        dispatch_btn_view.setOnClickListener((v) -> {
            if (tooltip_drawer_button != null) tooltip_drawer_button.dismiss();
            if (tooltip_my_qr_code != null) tooltip_my_qr_code.dismiss();
            if (tooltip_edit_profile != null) tooltip_edit_profile.dismiss();
            if (tooltip_home_btn != null) tooltip_home_btn.dismiss();
            if (tooltip_dispatch_btn != null) tooltip_dispatch_btn.dismiss();
            if (tooltip_bt_filter != null) tooltip_bt_filter.dismiss();
            if (tooltip_bt_support != null) tooltip_bt_support.dismiss();
            if (tooltip_bt_calculate != null) tooltip_bt_calculate.dismiss();
            if (tooltip_bt_naviagtion_checkbox != null) tooltip_bt_naviagtion_checkbox.dismiss();
            if (tooltip_bottom_counters != null) tooltip_bottom_counters.dismiss();

            // Fifth-step tooltip, which only dispatchers ever see.
            tooltip_dispatch_btn = new Tooltip.Builder(HomeScreenWalkthrough.this)
                    .anchor(v, 0, 0, false)
                    .text("Virtual dispatch center is a hub of NEMT Max app. From here dispatcher can manage all his operations.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2) // in pixels
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_dispatch_btn.show(v, Tooltip.Gravity.BOTTOM, true);

        });
        // Hides the dispatch target it came from and reveals the filter target for step six.
        dispatch_btn.setOnClickListener((v) -> {
            main_view.setVisibility(View.VISIBLE);
            drawer_view.setVisibility(View.GONE);
            dispatch_btn.setVisibility(View.INVISIBLE);
            bt_filter.setVisibility(View.VISIBLE);

            bt_filter_view.post(() -> bt_filter_view.performClick());
        });

        // Sixth Level
        bt_filter_view.setOnClickListener((v) -> {
            if (tooltip_drawer_button != null) tooltip_drawer_button.dismiss();
            if (tooltip_my_qr_code != null) tooltip_my_qr_code.dismiss();
            if (tooltip_edit_profile != null) tooltip_edit_profile.dismiss();
            if (tooltip_home_btn != null) tooltip_home_btn.dismiss();
            if (tooltip_dispatch_btn != null) tooltip_dispatch_btn.dismiss();
            if (tooltip_bt_filter != null) tooltip_bt_filter.dismiss();
            if (tooltip_bt_support != null) tooltip_bt_support.dismiss();
            if (tooltip_bt_calculate != null) tooltip_bt_calculate.dismiss();
            if (tooltip_bt_naviagtion_checkbox != null) tooltip_bt_naviagtion_checkbox.dismiss();
            if (tooltip_bottom_counters != null) tooltip_bottom_counters.dismiss();

            // Sixth-step tooltip, again dispatcher-only.
            tooltip_bt_filter = new Tooltip.Builder(HomeScreenWalkthrough.this)
                    .anchor(v, 0, 0, false)
                    .text("From this emoji you can hide and show your map markers from the map.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2) // in pixels
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_bt_filter.show(v, Tooltip.Gravity.BOTTOM, true);

        });
        // From here on, each target's listener hides every target from the earlier steps, not only
        // itself. The visible set therefore comes out the same whichever role branch led here.
        bt_filter.setOnClickListener((v) -> {
            main_view.setVisibility(View.VISIBLE);
            drawer_view.setVisibility(View.GONE);
            dispatch_btn.setVisibility(View.INVISIBLE);
            bt_filter.setVisibility(View.INVISIBLE);
            bt_support.setVisibility(View.VISIBLE);

            bt_support_view.post(() -> bt_support_view.performClick());
        });

        // Seventh Level
        bt_support_view.setOnClickListener((v) -> {
            if (tooltip_drawer_button != null) tooltip_drawer_button.dismiss();
            if (tooltip_my_qr_code != null) tooltip_my_qr_code.dismiss();
            if (tooltip_edit_profile != null) tooltip_edit_profile.dismiss();
            if (tooltip_home_btn != null) tooltip_home_btn.dismiss();
            if (tooltip_dispatch_btn != null) tooltip_dispatch_btn.dismiss();
            if (tooltip_bt_filter != null) tooltip_bt_filter.dismiss();
            if (tooltip_bt_support != null) tooltip_bt_support.dismiss();
            if (tooltip_bt_calculate != null) tooltip_bt_calculate.dismiss();
            if (tooltip_bt_naviagtion_checkbox != null) tooltip_bt_naviagtion_checkbox.dismiss();
            if (tooltip_bottom_counters != null) tooltip_bottom_counters.dismiss();

            // Seventh-step tooltip, shared by both role branches.
            tooltip_bt_support = new Tooltip.Builder(HomeScreenWalkthrough.this)
                    .anchor(v, 0, 0, false)
                    .text("For support")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2) // in pixels
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_bt_support.show(v, Tooltip.Gravity.BOTTOM, true);

        });
        // Hides dispatch, filter and support and reveals the calculator target. For
        // non-dispatchers, dispatch and filter were never made visible by the tour, so those calls
        // only restate INVISIBLE.
        bt_support.setOnClickListener((v) -> {
            main_view.setVisibility(View.VISIBLE);
            drawer_view.setVisibility(View.GONE);
            dispatch_btn.setVisibility(View.INVISIBLE);
            bt_filter.setVisibility(View.INVISIBLE);
            bt_support.setVisibility(View.INVISIBLE);
            bt_calculate.setVisibility(View.VISIBLE);

            bt_calculate_view.post(() -> bt_calculate_view.performClick());
        });

        // Eight Level
        bt_calculate_view.setOnClickListener((v) -> {
            if (tooltip_drawer_button != null) tooltip_drawer_button.dismiss();
            if (tooltip_my_qr_code != null) tooltip_my_qr_code.dismiss();
            if (tooltip_edit_profile != null) tooltip_edit_profile.dismiss();
            if (tooltip_home_btn != null) tooltip_home_btn.dismiss();
            if (tooltip_dispatch_btn != null) tooltip_dispatch_btn.dismiss();
            if (tooltip_bt_filter != null) tooltip_bt_filter.dismiss();
            if (tooltip_bt_support != null) tooltip_bt_support.dismiss();
            if (tooltip_bt_calculate != null) tooltip_bt_calculate.dismiss();
            if (tooltip_bt_naviagtion_checkbox != null) tooltip_bt_naviagtion_checkbox.dismiss();
            if (tooltip_bottom_counters != null) tooltip_bottom_counters.dismiss();

            // Eighth-step tooltip, shown below the calculator anchor.
            tooltip_bt_calculate = new Tooltip.Builder(HomeScreenWalkthrough.this)
                    .anchor(v, 0, 0, false)
                    .text("Fare calculator for drivers to estimate cost of their personal trips.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2) // in pixels
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_bt_calculate.show(v, Tooltip.Gravity.BOTTOM, true);

        });
        // Hides every earlier target and reveals the navigation checkbox for step nine.
        bt_calculate.setOnClickListener((v) -> {
            main_view.setVisibility(View.VISIBLE);
            drawer_view.setVisibility(View.GONE);
            dispatch_btn.setVisibility(View.INVISIBLE);
            bt_filter.setVisibility(View.INVISIBLE);
            bt_support.setVisibility(View.INVISIBLE);
            bt_calculate.setVisibility(View.INVISIBLE);
            naviagtion_checkbox.setVisibility(View.VISIBLE);
            naviagtion_checkbox_view.post(() -> naviagtion_checkbox_view.performClick());
        });

        // Ninth Level
        naviagtion_checkbox_view.setOnClickListener((v) -> {
            if (tooltip_drawer_button != null) tooltip_drawer_button.dismiss();
            if (tooltip_my_qr_code != null) tooltip_my_qr_code.dismiss();
            if (tooltip_edit_profile != null) tooltip_edit_profile.dismiss();
            if (tooltip_home_btn != null) tooltip_home_btn.dismiss();
            if (tooltip_dispatch_btn != null) tooltip_dispatch_btn.dismiss();
            if (tooltip_bt_filter != null) tooltip_bt_filter.dismiss();
            if (tooltip_bt_support != null) tooltip_bt_support.dismiss();
            if (tooltip_bt_calculate != null) tooltip_bt_calculate.dismiss();
            if (tooltip_bt_naviagtion_checkbox != null) tooltip_bt_naviagtion_checkbox.dismiss();
            if (tooltip_bottom_counters != null) tooltip_bottom_counters.dismiss();

            // Ninth-step tooltip. Its builder settings match the other steps; only the gravity at
            // show time differs.
            tooltip_bt_naviagtion_checkbox = new Tooltip.Builder(HomeScreenWalkthrough.this)
                    .anchor(v, 0, 0, false)
                    .text("Tap here to Enable/Disable your current location")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2) // in pixels
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            // TOP puts this tooltip above its anchor, unlike the BOTTOM used in steps one to
            // eight.
            tooltip_bt_naviagtion_checkbox.show(v, Tooltip.Gravity.TOP, true);

        });
        // Last transition. It hides every earlier target and reveals the counters row, the final
        // tap target.
        naviagtion_checkbox.setOnClickListener((v) -> {
            main_view.setVisibility(View.VISIBLE);
            drawer_view.setVisibility(View.GONE);
            dispatch_btn.setVisibility(View.INVISIBLE);
            bt_filter.setVisibility(View.INVISIBLE);
            bt_support.setVisibility(View.INVISIBLE);
            bt_calculate.setVisibility(View.INVISIBLE);
            naviagtion_checkbox.setVisibility(View.INVISIBLE);
            bottom_counters.setVisibility(View.VISIBLE);

            bottom_counters_view.post(() -> bottom_counters_view.performClick());
        });

        // Tenth Level
        bottom_counters_view.setOnClickListener((v) -> {
            if (tooltip_drawer_button != null) tooltip_drawer_button.dismiss();
            if (tooltip_my_qr_code != null) tooltip_my_qr_code.dismiss();
            if (tooltip_edit_profile != null) tooltip_edit_profile.dismiss();
            if (tooltip_home_btn != null) tooltip_home_btn.dismiss();
            if (tooltip_dispatch_btn != null) tooltip_dispatch_btn.dismiss();
            if (tooltip_bt_filter != null) tooltip_bt_filter.dismiss();
            if (tooltip_bt_support != null) tooltip_bt_support.dismiss();
            if (tooltip_bt_calculate != null) tooltip_bt_calculate.dismiss();
            if (tooltip_bt_naviagtion_checkbox != null) tooltip_bt_naviagtion_checkbox.dismiss();
            if (tooltip_bottom_counters != null) tooltip_bottom_counters.dismiss();

            // Tenth and final tooltip, also shown above its anchor.
            tooltip_bottom_counters = new Tooltip.Builder(HomeScreenWalkthrough.this)
                    .anchor(v, 0, 0, false)
                    .text("You can see count of your assigned, upcoming, completed and marketplace trips")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2) // in pixels
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_bottom_counters.show(v, Tooltip.Gravity.TOP, true);

        });
        // Ends the tour. It uses the same ten null-checked dismisses as the anchors, so no tooltip
        // is left on screen, then hands off to onBackPressed without posting another click.
        bottom_counters.setOnClickListener((v) -> {
            if (tooltip_drawer_button != null) tooltip_drawer_button.dismiss();
            if (tooltip_my_qr_code != null) tooltip_my_qr_code.dismiss();
            if (tooltip_edit_profile != null) tooltip_edit_profile.dismiss();
            if (tooltip_home_btn != null) tooltip_home_btn.dismiss();
            if (tooltip_dispatch_btn != null) tooltip_dispatch_btn.dismiss();
            if (tooltip_bt_filter != null) tooltip_bt_filter.dismiss();
            if (tooltip_bt_support != null) tooltip_bt_support.dismiss();
            if (tooltip_bt_calculate != null) tooltip_bt_calculate.dismiss();
            if (tooltip_bt_naviagtion_checkbox != null) tooltip_bt_naviagtion_checkbox.dismiss();
            if (tooltip_bottom_counters != null) tooltip_bottom_counters.dismiss();

            onBackPressed();
        });


    }

    /**
     * Builds a new policy on each call, one per tooltip. By these flags, a touch inside the
     * tooltip closes it, a touch outside does not, and the touch is not consumed by the tooltip.
     */
    private ClosePolicy getClosePolicy() {
        return new ClosePolicy.Builder()
                .inside(true)
                .outside(false)
                .consume(false)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with the application on every resume, so the registration is
        // renewed after returning from another activity.
        MyApplication.setCurrentActivity(this);
    }


}
