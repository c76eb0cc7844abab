/*
 * Runs a scripted, tap-driven tour over a mock trip screen, from the side menu through the offered
 * and upcoming lists, trip details, map, trip start, the swipe pickup button, tolls, ending the
 * trip and the signature step. Each step has two halves: a visible control whose click listener
 * rewrites the visibility of every panel it touches, then posts a click on a paired anchor view;
 * that anchor's listener dismisses the previous tooltip and shows a new one explaining the next
 * control. The tooltip1 field is the only shared state, so only the tooltip it tracks is closed
 * when the next appears. The tour starts from a posted click in onCreate and ends when the final
 * dialog's OK button calls onBackPressed.
 */
package driver.cab.com.walkthrough;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.swipebutton_library.OnActiveListener;
import com.example.swipebutton_library.SwipeButton;
import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

public class TestTripWalkthrough extends CommonActivity {

    /**
     * Tapping this tab moves the tour from the accept/reject step to the upcoming trip card.
     */
    @BindView(R.id.upcoming)
    TextView upcoming;
    @BindView(R.id.job_status_btn)
    TextView job_status_btn;
    @BindView(R.id.navigation)
    ImageView navigation;

    /**
     * Plays both roles: it is shown for the accept/reject step, and tapping it moves the tour to
     * the upcoming tab.
     */
    @BindView(R.id.accept_rej_btn)
    RelativeLayout acceptRejBtn;

    @BindView(R.id.details_view)
    RelativeLayout detailsView;

    @BindView(R.id.list_card_iew)
    LinearLayout listCardView;

    @BindView(R.id.list_view)
    RelativeLayout listView;

    @BindView(R.id.offeres_view)
    RelativeLayout offeredView;

    @BindView(R.id.upcoming_view)
    RelativeLayout upcomingView;

    @BindView(R.id.trip_call_view)
    RelativeLayout trip_call_view;

    @BindView(R.id.main_card_view)
    CardView mainCardView;

    @BindView(R.id.offer)
    TextView offer;

    @BindView(R.id.drawer_view)
    RelativeLayout drawerView;

    /**
     * Anchor for the first tooltip. It is clicked programmatically from onCreate, so the tour
     * opens with a tooltip already showing.
     */
    @BindView(R.id.button1_view)
    View button1View;
    /**
     * Lives inside drawerView, so it can only be tapped while the drawer panel is visible, which
     * is the tour's first state.
     */
    @BindView(R.id.button1)
    RelativeLayout button1;
    @BindView(R.id.button2_view)
    View button2View;
    @BindView(R.id.button3_view)
    View button3View;
    @BindView(R.id.button4_view)
    View button4View;
    @BindView(R.id.button5_view)
    View button5View;
    @BindView(R.id.details_tab_view)
    RelativeLayout details_tab_view;
    @BindView(R.id.map_tab_view)
    RelativeLayout map_tab_view;
    @BindView(R.id.map_layout)
    RelativeLayout map_layout;
    @BindView(R.id.det_ttp_view)
    View det_tp_view;
    @BindView(R.id.map_ttp_view)
    View map_ttp_view;
    @BindView(R.id.det_scroll_view)
    ScrollView det_scroll_view;

    /**
     * Its click handler moves the tour from the list to the details screen, standing in for
     * tapping a trip card.
     */
    @BindView(R.id.list_card_swipe_view)
    SwipeLayout list_card_swipe_view;

    /**
     * The single tooltip this activity tracks. Each anchor handler dismisses whatever it holds
     * before replacing it, so at most one tracked tooltip is on screen. It is null until the first
     * anchor click.
     */
    private Tooltip tooltip1;

    @BindView(R.id.edit_ttp_view)
    View edit_ttp_view;
    @BindView(R.id.edit_toolbar_view)
    RelativeLayout edit_toolbar_view;
    @BindView(R.id.tripstart_btn_view)
    View tripstart_btn_view;
    @BindView(R.id.tripstart_btn)
    FontButton tripstart_btn;

    @BindView(R.id.address)
    View address_view;

    @BindView(R.id.add_toll_layout)
    RelativeLayout add_toll_layout;

    @BindView(R.id.add_toll_layout_view)
    View add_toll_layout_view;

    /**
     * Shown when the trip starts. Tapping it moves the tour to the navigation tooltip.
     */
    @BindView(R.id.common)
    FrameLayout common;

    @BindView(R.id.navigation_view)
    View navigation_view;

    @BindView(R.id.notes_layout_view)
    View notes_layout_view;

    @BindView(R.id.job_status_btn_view)
    View job_status_btn_view;

    @BindView(R.id.button_layout)
    LinearLayout button_layout;

    /**
     * Has no click listener. It moves the tour on through its OnActiveListener once the user
     * completes the swipe.
     */
    @BindView(R.id.swipe_btn)
    SwipeButton swipe_btn;

    @BindView(R.id.swipe_btn_view)
    View swipe_btn_view;

    @BindView(R.id.cancel_job_btn)
    TextView cancel_job_btn;
    @BindView(R.id.cancel_job_btn_view)
    View cancel_job_btn_view;

    @BindView(R.id.update_btn_view)
    View update_btn_view;
    @BindView(R.id.update_btn)
    TextView update_btn;

    @BindView(R.id.signature_view)
    RelativeLayout signature_view;

    @BindView(R.id.cab)
    TextView cab;

    @BindView(R.id.notes_layout)
    RelativeLayout notes_layout;

    /**
     * The order matters here: setContentView must come before ButterKnife.bind, or there are no
     * views to bind. All listeners must be set before the first posted click runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tooltip_tour_test_trip);

        // Only phones are locked to portrait. Tablets keep whatever orientation the system picks.
        if (!Utils.isTablet(this)) {
            //telling the android os that this activity should be in portrait orientation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        ButterKnife.bind(this);
        // Captured once and shared by every tooltip lambda. maxWidth uses half the screen width,
        // so a 1080 px wide display gives tooltips at most 540 px.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Loaded once and reused by every tooltip, rather than reloading the font asset on each
        // step.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");

        // Initial tour state: only the drawer panel is visible. INVISIBLE keeps a view's layout
        // space while hiding it, and GONE removes the view from layout, so switching between the
        // two can shift neighbouring views.
        drawerView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        offeredView.setVisibility(View.INVISIBLE);
        upcomingView.setVisibility(View.INVISIBLE);
        acceptRejBtn.setVisibility(View.GONE);
        listCardView.setVisibility(View.GONE);
        detailsView.setVisibility(View.GONE);
        details_tab_view.setVisibility(View.GONE);
        det_scroll_view.setVisibility(View.GONE);
        map_tab_view.setVisibility(View.GONE);
        map_layout.setVisibility(View.GONE);
        edit_toolbar_view.setVisibility(View.INVISIBLE);
        trip_call_view.setVisibility(View.GONE);
        signature_view.setVisibility(View.GONE);

        // Tooltip step 1, the side-menu hint. Every anchor handler follows the same pattern:
        // dismiss the tracked tooltip, build a new one anchored to the clicked view with zero
        // offsets, a half-screen maximum width and the shared close policy, then store it and show
        // it. The very large show duration keeps the tooltip from timing out during the tour, so
        // it stays up until a touch inside it or the next step closes it.
        button1View.setOnClickListener(v -> {

            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(R.string.to_accept_and_satrt_your_assigned_trips_open_assigned_trips_section_from_the_side_menu)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            // BOTTOM places this tooltip below its anchor. The steps from trip start onward use
            // TOP instead.
            tooltip1.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Tooltip step 2: points at the offered tab. It is reached from button1's handler.
        button2View.setOnClickListener(v -> {

            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(R.string.select_offered_tab_to_see_all_the_assigned_offered_trips)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Tooltip step 3: explains accepting or rejecting offered trips. It is reached from the
        // offer tab's handler.
        button3View.setOnClickListener(v -> {
            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(R.string.accept_or_reject_offered_trips_rejected_trips_will_be_sent_back_so_dispatcher_may_assign_it_to_other_driver)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Tooltip step 4: points at the upcoming tab. It is reached after tapping acceptRejBtn.
        button4View.setOnClickListener(v -> {

            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(R.string.select_upcomming_tag_to_all_accepted_trps_tooltipmsg)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Tooltip step 5: asks the user to tap the trip card. It is reached from the upcoming
        // tab's handler.
        button5View.setOnClickListener(v -> {

            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(R.string.tap_on_the_trip_card_see_details_tooltip_msg)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Tooltip on the details tab anchor, reached after tapping the trip card in
        // list_card_swipe_view.
        det_tp_view.setOnClickListener(v -> {

            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(R.string.press_the_details_tab_tosee_all_inf_tooltip_msg)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Tooltip on the map tab anchor, reached after tapping details_tab_view.
        map_ttp_view.setOnClickListener(v -> {

            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(R.string.pres_the_map_tooltip_msg)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Differs from the other steps: the anchor is shifted 300 px horizontally with follow
        // enabled, and no arrow is drawn. It uses the same dismiss-then-replace pattern on
        // tooltip1.
        edit_ttp_view.setOnClickListener(v -> {

            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 300, 0, true)
                    .text(R.string.tooltips_msgg)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(false)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Posting defers the click until the view hierarchy has been attached and laid out. The
        // tooltip needs its anchor's measured position, and a direct performClick inside onCreate
        // would run before any layout pass.
        button1View.post(() -> button1View.performClick());

        // Each control handler below writes the full visibility of every panel it touches instead
        // of relying on the previous step. This lets the screen reach a step's state even when the
        // step is entered out of order, since no handler checks which step came before.
        button1.setOnClickListener(v -> {
            drawerView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            offeredView.setVisibility(View.VISIBLE);
            upcomingView.setVisibility(View.INVISIBLE);
            acceptRejBtn.setVisibility(View.GONE);
            listCardView.setVisibility(View.GONE);
            detailsView.setVisibility(View.GONE);
            details_tab_view.setVisibility(View.GONE);
            det_scroll_view.setVisibility(View.GONE);
            map_tab_view.setVisibility(View.GONE);
            map_layout.setVisibility(View.GONE);
            edit_toolbar_view.setVisibility(View.INVISIBLE);
            // Posted rather than called directly, so the visibility changes above are laid out
            // before the tooltip measures its anchor. The same holds for every posted performClick
            // below.
            button2View.post(() -> button2View.performClick());
        });

        // Moves from the offered tab to the accept/reject step. It hides the offered highlight and
        // shows acceptRejBtn.
        offer.setOnClickListener(v -> {
            drawerView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            offeredView.setVisibility(View.INVISIBLE);
            upcomingView.setVisibility(View.INVISIBLE);
            acceptRejBtn.setVisibility(View.VISIBLE);
            listCardView.setVisibility(View.GONE);
            detailsView.setVisibility(View.GONE);
            details_tab_view.setVisibility(View.GONE);
            det_scroll_view.setVisibility(View.GONE);
            map_tab_view.setVisibility(View.GONE);
            map_layout.setVisibility(View.GONE);
            edit_toolbar_view.setVisibility(View.INVISIBLE);
            button3View.post(() -> button3View.performClick());
        });

        // Accepting or rejecting moves the trip to the upcoming view. acceptRejBtn hides itself
        // here, so it cannot be tapped twice at this step.
        acceptRejBtn.setOnClickListener(v -> {
            drawerView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            offeredView.setVisibility(View.INVISIBLE);
            upcomingView.setVisibility(View.VISIBLE);
            acceptRejBtn.setVisibility(View.GONE);
            listCardView.setVisibility(View.GONE);
            detailsView.setVisibility(View.GONE);
            details_tab_view.setVisibility(View.GONE);
            det_scroll_view.setVisibility(View.GONE);
            map_tab_view.setVisibility(View.GONE);
            map_layout.setVisibility(View.GONE);
            edit_toolbar_view.setVisibility(View.INVISIBLE);
            button4View.post(() -> button4View.performClick());
        });

        // Shows the single mock trip card, listCardView. Its swipe layout is what the user taps
        // next.
        upcoming.setOnClickListener(v -> {
            drawerView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            offeredView.setVisibility(View.INVISIBLE);
            upcomingView.setVisibility(View.INVISIBLE);
            acceptRejBtn.setVisibility(View.GONE);
            listCardView.setVisibility(View.VISIBLE);
            detailsView.setVisibility(View.GONE);
            details_tab_view.setVisibility(View.GONE);
            det_scroll_view.setVisibility(View.GONE);
            map_tab_view.setVisibility(View.GONE);
            map_layout.setVisibility(View.GONE);
            edit_toolbar_view.setVisibility(View.INVISIBLE);
            button5View.post(() -> button5View.performClick());
        });

        // Leaves the list for the details screen, with the scrollable details shown and the map
        // tab INVISIBLE so it keeps its place in the layout.
        list_card_swipe_view.setOnClickListener(v -> {
            drawerView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            offeredView.setVisibility(View.INVISIBLE);
            upcomingView.setVisibility(View.INVISIBLE);
            acceptRejBtn.setVisibility(View.GONE);
            listCardView.setVisibility(View.GONE);
            detailsView.setVisibility(View.VISIBLE);
            details_tab_view.setVisibility(View.VISIBLE);
            det_scroll_view.setVisibility(View.VISIBLE);
            map_tab_view.setVisibility(View.INVISIBLE);
            map_layout.setVisibility(View.GONE);
            edit_toolbar_view.setVisibility(View.INVISIBLE);
            det_tp_view.post(() -> det_tp_view.performClick());
        });

        // Tapping the details tab hides the tab itself and shows both the map tab and the map
        // layout.
        details_tab_view.setOnClickListener(v -> {
            drawerView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            offeredView.setVisibility(View.INVISIBLE);
            upcomingView.setVisibility(View.INVISIBLE);
            acceptRejBtn.setVisibility(View.GONE);
            listCardView.setVisibility(View.GONE);
            detailsView.setVisibility(View.VISIBLE);
            details_tab_view.setVisibility(View.INVISIBLE);
            det_scroll_view.setVisibility(View.GONE);
            map_tab_view.setVisibility(View.VISIBLE);
            map_layout.setVisibility(View.VISIBLE);
            edit_toolbar_view.setVisibility(View.INVISIBLE);
            map_ttp_view.post(() -> map_ttp_view.performClick());
        });

        // Closes the map and reveals the trip-start button. Unlike its neighbours, it leaves
        // edit_toolbar_view's visibility as it was.
        map_tab_view.setOnClickListener(v -> {
            drawerView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            offeredView.setVisibility(View.INVISIBLE);
            upcomingView.setVisibility(View.INVISIBLE);
            acceptRejBtn.setVisibility(View.GONE);
            listCardView.setVisibility(View.GONE);
            detailsView.setVisibility(View.VISIBLE);
            details_tab_view.setVisibility(View.INVISIBLE);
            det_scroll_view.setVisibility(View.GONE);
            map_tab_view.setVisibility(View.INVISIBLE);
            map_layout.setVisibility(View.GONE);
            tripstart_btn.setVisibility(View.VISIBLE);
            tripstart_btn_view.post(() -> tripstart_btn_view.performClick());
        });

        // Shown above the anchor (TOP), like all the tooltips from here to the end of the tour.
        tripstart_btn_view.setOnClickListener(v -> {
            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(R.string.click_to_start_tooltip_msg)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Tooltip.Gravity.TOP, true);
        });

        // Starts the mock trip. It hides the start button, shows the trip call panel and the
        // common frame, and keeps the signature panel GONE until the trip is ended.
        tripstart_btn.setOnClickListener(v -> {
            drawerView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            offeredView.setVisibility(View.INVISIBLE);
            upcomingView.setVisibility(View.INVISIBLE);
            acceptRejBtn.setVisibility(View.GONE);
            listCardView.setVisibility(View.GONE);
            detailsView.setVisibility(View.VISIBLE);
            details_tab_view.setVisibility(View.INVISIBLE);
            det_scroll_view.setVisibility(View.GONE);
            map_tab_view.setVisibility(View.INVISIBLE);
            map_layout.setVisibility(View.GONE);
            tripstart_btn.setVisibility(View.INVISIBLE);
            trip_call_view.setVisibility(View.VISIBLE);
            signature_view.setVisibility(View.GONE);
            common.setVisibility(View.VISIBLE);
            address_view.post(() -> address_view.performClick());

        });

        // Tooltip on the pickup and drop-off address area, reached from tripstart_btn.
        address_view.setOnClickListener(v -> {
            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(R.string.you_can_see_member_pickup_and_dropp_off_tool_tp_msg)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Tooltip.Gravity.TOP, true);
        });
        // Re-asserts the in-trip panel state, then moves the tour on to the navigation tooltip.
        common.setOnClickListener(v -> {
            trip_call_view.setVisibility(View.VISIBLE);
            signature_view.setVisibility(View.GONE);
            common.setVisibility(View.VISIBLE);
            navigation_view.post(() -> navigation_view.performClick());
        });
        // Tooltip on the navigation anchor, reached from tapping the common frame.
        navigation_view.setOnClickListener(v -> {
            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(R.string.you_can_navigate_tool_tipmsg)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Tooltip.Gravity.TOP, true);
        });
        // Tapping the navigation icon moves the tour to the notes and call tooltip. It only sets
        // visibilities and starts no real navigation.
        navigation.setOnClickListener(v -> {
            trip_call_view.setVisibility(View.VISIBLE);
            signature_view.setVisibility(View.GONE);
            common.setVisibility(View.VISIBLE);
            notes_layout_view.post(() -> notes_layout_view.performClick());
        });
        // Tooltip on the notes anchor, reached from the navigation icon's handler.
        notes_layout_view.setOnClickListener(v -> {
            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(R.string.you_can_see_trips_notes_make_call_tooltip_msg)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Tooltip.Gravity.TOP, true);
        });

        // Also reveals button_layout, which holds the job status button used in the next step.
        notes_layout.setOnClickListener((v) -> {
            trip_call_view.setVisibility(View.VISIBLE);
            signature_view.setVisibility(View.GONE);
            common.setVisibility(View.VISIBLE);
            button_layout.setVisibility(View.VISIBLE);
            job_status_btn_view.post(() -> job_status_btn_view.performClick());
        });

        // Tooltip on the job status button anchor, reached after tapping notes_layout.
        job_status_btn_view.setOnClickListener(v -> {
            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(R.string.tooltip_msgss)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Tooltip.Gravity.TOP, true);
        });

        // Swaps the job status button and its anchor for the swipe button and its anchor. The
        // swipe anchor must be VISIBLE before its posted click shows a tooltip on it.
        job_status_btn.setOnClickListener((v) -> {
            job_status_btn.setVisibility(View.GONE);
            job_status_btn_view.setVisibility(View.GONE);
            swipe_btn.setVisibility(View.VISIBLE);
            swipe_btn_view.setVisibility(View.VISIBLE);
            swipe_btn_view.post(() -> swipe_btn_view.performClick());
        });

        // Tooltip above the swipe button, explaining what to do once the member is picked up.
        swipe_btn_view.setOnClickListener(v -> {
            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(R.string.once_you_picked_member_tooltips_msg)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Tooltip.Gravity.TOP, true);
        });

        // Fires when the swipe completes, not on a tap. It switches to the end-of-trip layout: the
        // notes are hidden, the main card becomes INVISIBLE, the toll section appears, and
        // cancel_job_btn is relabelled with the end-trip string.
        swipe_btn.setOnActiveListener(new OnActiveListener() {
            @Override
            public void onActive() {
                notes_layout.setVisibility(View.GONE);
                mainCardView.setVisibility(View.INVISIBLE);
                add_toll_layout.setVisibility(View.VISIBLE);
                swipe_btn.setVisibility(View.GONE);
                job_status_btn.setVisibility(View.GONE);
                cancel_job_btn_view.setVisibility(View.VISIBLE);
                cancel_job_btn.setVisibility(View.VISIBLE);
                add_toll_layout_view.setVisibility(View.VISIBLE);
                cancel_job_btn.setText(R.string.end_trip);
                // Fixed sample text for the tour, since no trip data is loaded here.
                cab.setText("Appt: 03/23/2020 0600");
                add_toll_layout_view.post(() -> add_toll_layout_view.performClick());

            }
        });

        // Tooltip on the toll section anchor, reached from the swipe button's onActive.
        add_toll_layout_view.setOnClickListener(v -> {
            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(R.string.you_can_add_toll_tips)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Tooltip.Gravity.TOP, true);
        });

        // Changes no visibility. Tapping the toll section only moves the tour on to the end-trip
        // tooltip.
        add_toll_layout.setOnClickListener(v -> {
            cancel_job_btn_view.post(() -> cancel_job_btn_view.performClick());
        });

        // Tooltip on the end-trip button anchor, reached from tapping the toll section.
        cancel_job_btn_view.setOnClickListener(v -> {
            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(R.string.end_your_trip_tooltips_msg)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Tooltip.Gravity.TOP, true);
        });

        // After its relabel in onActive, this button acts as end trip. It swaps the trip panel for
        // the signature panel.
        cancel_job_btn.setOnClickListener(v -> {
            trip_call_view.setVisibility(View.GONE);
            signature_view.setVisibility(View.VISIBLE);
            update_btn_view.post(() -> update_btn_view.performClick());
        });

        // Tooltip on the update button anchor inside the signature panel.
        update_btn_view.setOnClickListener(v -> {
            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            Tooltip.Builder builder1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(R.string.take_signature_tool_tip_signature)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Tooltip.Gravity.TOP, true);
        });

        // Final step. The last tooltip is dismissed first so it does not stay over the dialog,
        // then a finished-trip dialog is built from a custom layout.
        update_btn.setOnClickListener(v -> {
            if (tooltip1 != null) {
                tooltip1.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            //set custom layout
            View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
            //set it to alertDialog
            builder.setView(dialogLayout);
            //get your view here and bind data
            TextView msg = dialogLayout.findViewById(R.id.message);
            // findViewById on the inflated layout, not the activity, because these ids belong to
            // dialog_layout.
            TextView title = dialogLayout.findViewById(R.id.title);
            title.setText(getString(R.string.alert));
            msg.setText(R.string.trip_has_finished_successfully);

            Button b = dialogLayout.findViewById(R.id.ok_btn);
            final AlertDialog dialog = builder.create();
            // OK closes the dialog and then calls onBackPressed to step back out of the tour.
            b.setOnClickListener(v1 -> {
                dialog.dismiss();
                onBackPressed();
            });
            dialog.show();
            // Called after show(), since the dialog's window is set up by then. The transparent
            // window background lets the custom layout's own background show without the default
            // dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        });
    }

    /**
     * Marks the offered tab selected and the upcoming tab not, so any state-list colours or
     * drawables on them reflect the current tab.
     */
    private void setUpAssignedListView() {
        offer.setSelected(true);
        upcoming.setSelected(false);
    }

    /**
     * Builds a new policy on each call. Touching inside a tooltip closes it, touching outside
     * leaves it open, and the touch is not consumed, so it also reaches what lies under the
     * tooltip.
     */
    private ClosePolicy getClosePolicy() {
        return new ClosePolicy.Builder()
                .inside(true)
                .outside(false)
                .consume(false)
                .build();
    }

    /**
     * Registers this activity with MyApplication each time it returns to the foreground, after the
     * superclass has resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.setCurrentActivity(this);
    }
}
