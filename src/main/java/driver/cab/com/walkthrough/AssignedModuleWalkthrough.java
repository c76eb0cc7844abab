/*
 * A scripted walkthrough screen fakes the assigned-trips section with static panels and coaches
 * the user through it, one tooltip per step. Each step is a pair of listeners. A tap on a mock
 * control sets the visibility of twelve panels, then posts a click on a hidden anchor view. That
 * anchor's listener dismisses any open tooltip and shows a new one. The eight tooltip fields are
 * shared by every anchor listener. The chain runs from the drawer through the offered tab,
 * accept/reject, upcoming, a trip card and the details tab to the map tab, and a tap on the map
 * tab closes the tour.
 */
package driver.cab.com.walkthrough;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.Utils;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

/**
 * The activity holds no trip data; every panel is a layout placeholder and every message is a
 * string resource or a fixed literal.
 */
public class AssignedModuleWalkthrough extends CommonActivity {
    /**
     * Mock panels whose visibility defines the current step. Each step handler sets all twelve of
     * them explicitly, so a step never depends on what the previous step left visible.
     */
    @BindView(R.id.drawer_view)
    RelativeLayout drawerView;
    @BindView(R.id.button1)
    RelativeLayout button1;
    @BindView(R.id.offeres_view)
    RelativeLayout offeredView;
    @BindView(R.id.upcoming_view)
    RelativeLayout upcomingView;
    @BindView(R.id.list_view)
    RelativeLayout listView;
    @BindView(R.id.accept_rej_btn)
    RelativeLayout acceptRejBtn;
    @BindView(R.id.list_card_iew)
    LinearLayout listCardView;
    @BindView(R.id.offer)
    TextView offer;
    @BindView(R.id.upcoming)
    TextView upcoming;
    @BindView(R.id.details_view)
    RelativeLayout detailsView;
    @BindView(R.id.details_tab_view)
    RelativeLayout details_tab_view;
    @BindView(R.id.det_scroll_view)
    ScrollView det_scroll_view;
    @BindView(R.id.map_tab_view)
    RelativeLayout map_tab_view;
    @BindView(R.id.map_layout)
    RelativeLayout map_layout;
    @BindView(R.id.edit_toolbar_view)
    RelativeLayout edit_toolbar_view;
    @BindView(R.id.list_card_swipe_view)
    SwipeLayout list_card_swipe_view;

    /**
     * Anchor views serve as tooltip positions and as click targets. They are clicked
     * programmatically by the step handlers, not only by the user.
     */
    @BindView(R.id.det_ttp_view)
    View det_tp_view;
    @BindView(R.id.map_ttp_view)
    View map_ttp_view;
    @BindView(R.id.edit_ttp_view)
    View edit_ttp_view;
    @BindView(R.id.button1_view)
    View button1View;
    @BindView(R.id.button2_view)
    View button2View;
    @BindView(R.id.button3_view)
    View button3View;
    @BindView(R.id.button4_view)
    View button4View;
    @BindView(R.id.button5_view)
    View button5View;

    /**
     * One tooltip per step, each null until its step is first reached. They are fields so that any
     * anchor listener can dismiss the tooltips of other steps.
     */
    private Tooltip tooltip1;
    private Tooltip tooltip2;
    private Tooltip tooltip3;
    private Tooltip tooltip4;
    private Tooltip tooltip5;
    private Tooltip tooltip6;
    private Tooltip tooltip7;
    private Tooltip tooltip8;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind below, or the bound views cannot be
        // found.
        setContentView(R.layout.tooltip_tour_assigned_section);
        // Phones are locked to portrait; tablets keep whatever orientation the system gives them.
        if(!Utils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        // Captured once and used by every tooltip to cap its width at half the screen. For
        // example, 1080 px wide gives a 540 px maximum.
        DisplayMetrics displayMetrics=getResources().getDisplayMetrics();
        // Loaded once and shared by all eight tooltips; the asset must exist at this path for the
        // tooltips to be built.
        Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/helviteca.otf");
        // Initial step: only the drawer is shown. INVISIBLE keeps a panel's layout space while
        // GONE removes it, so the choice between them affects where the remaining panels sit.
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


        // Every anchor listener starts by dismissing all eight tooltips. The null checks skip
        // steps not reached yet, and this keeps at most one tooltip on screen after the listener
        // runs.
        button1View.setOnClickListener(view -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltip2 != null) tooltip2.dismiss();
            if (tooltip3 != null) tooltip3.dismiss();
            if (tooltip4 != null) tooltip4.dismiss();
            if (tooltip5 != null) tooltip5.dismiss();
            if (tooltip6 != null) tooltip6.dismiss();
            if (tooltip7 != null) tooltip7.dismiss();
            if (tooltip8 != null) tooltip8.dismiss();
            // A fresh tooltip is built on every click rather than reused. The show duration of
            // 999,999,999 ms is about 11.6 days, so in practice it stays until the close policy or
            // another listener dismisses it.
            tooltip1 = new Tooltip.Builder(this)
                    .anchor(view, 0, 0, false)
                    .text(R.string.to_accept_and_satrt_your_assigned_trips_open_assigned_trips_section_from_the_side_menu)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            // Shown below the anchor view that was clicked.
            tooltip1.show(view, Tooltip.Gravity.BOTTOM, true);
        });

        // Step two, clicked by the drawer button's handler after the offered panel becomes
        // visible.
        button2View.setOnClickListener(view -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltip2 != null) tooltip2.dismiss();
            if (tooltip3 != null) tooltip3.dismiss();
            if (tooltip4 != null) tooltip4.dismiss();
            if (tooltip5 != null) tooltip5.dismiss();
            if (tooltip6 != null) tooltip6.dismiss();
            if (tooltip7 != null) tooltip7.dismiss();
            if (tooltip8 != null) tooltip8.dismiss();
            tooltip2 = new Tooltip.Builder(this)
                    .anchor(view, 0, 0, false)
                    .text(R.string.select_offered_tab_to_see_all_the_assigned_offered_trips)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip2.show(view, Tooltip.Gravity.BOTTOM, true);
        });

        // Step three, clicked by the offered tab's handler once the accept/reject button is shown.
        button3View.setOnClickListener(view -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltip2 != null) tooltip2.dismiss();
            if (tooltip3 != null) tooltip3.dismiss();
            if (tooltip4 != null) tooltip4.dismiss();
            if (tooltip5 != null) tooltip5.dismiss();
            if (tooltip6 != null) tooltip6.dismiss();
            if (tooltip7 != null) tooltip7.dismiss();
            if (tooltip8 != null) tooltip8.dismiss();
            tooltip3 = new Tooltip.Builder(this)
                    .anchor(view, 0, 0, false)
                    .text(R.string.accept_or_reject_offered_trips_rejected_trips_will_be_sent_back_so_dispatcher_may_assign_it_to_other_driver)
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip3.show(view, Tooltip.Gravity.BOTTOM, true);
        });

        // Step four, clicked by the accept/reject handler once the upcoming panel is shown. Its
        // text is a literal, not a resource.
        button4View.setOnClickListener(view -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltip2 != null) tooltip2.dismiss();
            if (tooltip3 != null) tooltip3.dismiss();
            if (tooltip4 != null) tooltip4.dismiss();
            if (tooltip5 != null) tooltip5.dismiss();
            if (tooltip6 != null) tooltip6.dismiss();
            if (tooltip7 != null) tooltip7.dismiss();
            if (tooltip8 != null) tooltip8.dismiss();
            tooltip4 = new Tooltip.Builder(this)
                    .anchor(view, 0, 0, false)
                    .text("See all the accepted and upcoming trips in this section")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip4.show(view, Tooltip.Gravity.BOTTOM, true);
        });

        // Step five, clicked by the upcoming tab's handler once the trip card list is shown.
        button5View.setOnClickListener(view -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltip2 != null) tooltip2.dismiss();
            if (tooltip3 != null) tooltip3.dismiss();
            if (tooltip4 != null) tooltip4.dismiss();
            if (tooltip5 != null) tooltip5.dismiss();
            if (tooltip6 != null) tooltip6.dismiss();
            if (tooltip7 != null) tooltip7.dismiss();
            if (tooltip8 != null) tooltip8.dismiss();
            tooltip5 = new Tooltip.Builder(this)
                    .anchor(view, 0, 0, false)
                    .text("Tap on the trip card to see the details of the trip.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip5.show(view, Tooltip.Gravity.BOTTOM, true);
        });

        // Step six, clicked by the trip card's handler once the details panel is shown.
        det_tp_view.setOnClickListener(view -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltip2 != null) tooltip2.dismiss();
            if (tooltip3 != null) tooltip3.dismiss();
            if (tooltip4 != null) tooltip4.dismiss();
            if (tooltip5 != null) tooltip5.dismiss();
            if (tooltip6 != null) tooltip6.dismiss();
            if (tooltip7 != null) tooltip7.dismiss();
            if (tooltip8 != null) tooltip8.dismiss();
            tooltip6 = new Tooltip.Builder(this)
                    .anchor(view, 0, 0, false)
                    .text("Press the details tab to see all the information of the trip.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip6.show(view, Tooltip.Gravity.BOTTOM, true);
        });

        // Step seven, clicked by the details tab's handler once the map tab and map layout are
        // shown.
        map_ttp_view.setOnClickListener(view -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltip2 != null) tooltip2.dismiss();
            if (tooltip3 != null) tooltip3.dismiss();
            if (tooltip4 != null) tooltip4.dismiss();
            if (tooltip5 != null) tooltip5.dismiss();
            if (tooltip6 != null) tooltip6.dismiss();
            if (tooltip7 != null) tooltip7.dismiss();
            if (tooltip8 != null) tooltip8.dismiss();
            tooltip7 = new Tooltip.Builder(this)
                    .anchor(view, 0, 0, false)
                    .text("Press the map tab to see the route of the trip.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip7.show(view, Tooltip.Gravity.BOTTOM, true);
        });

        // Unlike the other anchors, this tooltip passes 300 as the first anchor offset and true as
        // the last flag, and it draws no arrow.
        edit_ttp_view.setOnClickListener(view -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltip2 != null) tooltip2.dismiss();
            if (tooltip3 != null) tooltip3.dismiss();
            if (tooltip4 != null) tooltip4.dismiss();
            if (tooltip5 != null) tooltip5.dismiss();
            if (tooltip6 != null) tooltip6.dismiss();
            if (tooltip7 != null) tooltip7.dismiss();
            if (tooltip8 != null) tooltip8.dismiss();
            tooltip8 = new Tooltip.Builder(this)
                    .anchor(view, 300, 0, true)
                    .text("Driver is allowed to update trip information. E.g. Member has changed PU Time, Appt. Time, PU / DO Locations etc.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(displayMetrics.widthPixels / 2)
                    .arrow(false)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip8.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // Posting defers the first click until the view hierarchy has been attached and laid out,
        // so the tooltip can position itself against a measured anchor. A direct performClick here
        // would run before layout.
        button1View.post(() -> {
            button1View.performClick();
        });
        // Drawer step: hides the drawer and shows the list with the offered panel, then moves on
        // to tooltip two.
        button1.setOnClickListener(view -> {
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
            // Posted so the visibility changes above are laid out before the next tooltip measures
            // its anchor. The same pattern appears in every step handler below.
            button2View.post(() -> {
                button2View.performClick();
            });
        });
        // Offered tab step: the offered panel turns invisible and the accept/reject button
        // appears, leading to tooltip three.
        offer.setOnClickListener(view -> {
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
            button3View.post(() -> {
                button3View.performClick();
            });
        });
        // Accept/reject step: the button hides itself and the upcoming panel appears, leading to
        // tooltip four.
        acceptRejBtn.setOnClickListener(view -> {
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
            button4View.post(() -> {
                button4View.performClick();
            });
        });
        // Upcoming tab step: reveals the trip card list, leading to tooltip five.
        upcoming.setOnClickListener(view -> {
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
            button5View.post(() -> {
                button5View.performClick();
            });
        });
        // Trip card step: the list is removed and the details panel, details tab and scroll
        // content appear. The map tab stays INVISIBLE, so it holds its place without being shown
        // yet.
        list_card_swipe_view.setOnClickListener(view -> {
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
            det_tp_view.post(() -> {
                det_tp_view.performClick();
            });
        });

        // Details tab step: the details tab hides itself, the scroll content is removed, and the
        // map tab and map layout appear, leading to tooltip seven.
        details_tab_view.setOnClickListener(view -> {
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
            map_ttp_view.post(() -> {
                map_ttp_view.performClick();
            });
        });

        // Final step: every tooltip is dismissed before leaving, so none stays on screen while
        // back navigation runs.
        map_tab_view.setOnClickListener(view -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltip2 != null) tooltip2.dismiss();
            if (tooltip3 != null) tooltip3.dismiss();
            if (tooltip4 != null) tooltip4.dismiss();
            if (tooltip5 != null) tooltip5.dismiss();
            if (tooltip6 != null) tooltip6.dismiss();
            if (tooltip7 != null) tooltip7.dismiss();
            if (tooltip8 != null) tooltip8.dismiss();
            onBackPressed();
        });


    }

    /**
     * Marks the offered tab as selected and clears the upcoming tab's selection. Selection state
     * is separate from the visibility changes made by the step handlers.
     */
    private void setUpAssignedListView() {
        offer.setSelected(true);
        upcoming.setSelected(false);
    }
    /**
     * A new policy is built for each tooltip. A tap inside the tooltip closes it and a tap outside
     * does not. With consume off, the tooltip does not consume the touch, which lets taps reach
     * the mock controls beneath while a tooltip is open.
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
        // Registered on every resume, not only on create, so the application points back at this
        // screen after returning from another activity.
        MyApplication.setCurrentActivity(this);
    }
}
