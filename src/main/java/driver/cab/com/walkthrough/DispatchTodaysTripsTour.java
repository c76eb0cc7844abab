/*
 * Runs a scripted tour of a dispatcher's today's-trips screen on one layout, moving a single
 * tooltip from control to control. Each step is split across two views: an anchor whose click
 * closes any open tooltip and shows the step's text beside itself, and a widget whose click swaps
 * which layout sections are visible and then posts a click on the next anchor. The showDetails
 * flag makes the trip-card part run twice, first toward the cancel and forward buttons and then
 * into the details and map tabs. Tapping okay closes the last tooltip and leaves through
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
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.Utils;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

/**
 * The tour's order lives only in the click listeners set up in onCreate. Each widget listener
 * names the next anchor to click, so adding or removing a step means re-pointing the posted
 * performClick in the step before it.
 */
public class DispatchTodaysTripsTour extends CommonActivity {

    /**
     * Read in onCreate and used only to size tooltips. Each tooltip is capped at half the screen
     * width in pixels, so a 1080-pixel-wide screen gives 540, and an odd width such as 1081 also
     * gives 540 after integer division.
     */
    DisplayMetrics metrics;
    /**
     * Loaded once in onCreate from the bundled font asset and handed to every tooltip, so all
     * steps share one face.
     */
    Typeface typeface;
    /**
     * One slot per tooltip step, twelve in all. Each is null until its step first runs and then
     * holds the most recent tooltip built for it. Every anchor handler and the okay handler
     * dismiss all non-null slots before doing anything else, which keeps at most one tooltip on
     * screen. A new step needs its own field and a matching dismiss in each of those handlers.
     */
    private Tooltip tooltipDispatchBtn,tooltip_top_layout,tooltip_pending,tooltip_assigned,tooltip_finished,tooltip_info_card,tooltip_cancel_trip,tooltip_forward_btn,tooltip6,tooltip7,tooltip_biller_notes,tooltip_okay;
    /**
     * Starts false and is set to true only by the forward-button step. It decides both the card
     * tooltip's text and where a click on info_card leads: false sends the tour to the cancel and
     * forward buttons, and true opens the details tab. Nothing in this class sets it back to
     * false, so once the forward step has run, every later card step takes the details path.
     */
    boolean showDetails=false;
    /**
     * Shown while the trip-list filter steps run. From the finished step onward it is made
     * INVISIBLE rather than GONE, so it still reserves its space in the layout.
     */
    @BindView(R.id.topbar)
    View topbar;
    /**
     * The only section visible when the tour opens; the first widget step hides it and no later
     * step shows it again.
     */
    @BindView(R.id.main_v)
    RelativeLayout mainView;
    /**
     * Made visible by the dispatcher-icon step and hidden again as soon as the trip list opens.
     */
    @BindView(R.id.dispatcher_view)
    RelativeLayout dispatcher_view;
    /**
     * The widget tapped for the first step. Its handler is an anonymous class, while every other
     * listener here is a lambda.
     */
    @BindView(R.id.dispatch_btn1)
    ImageView dispatchBtn;
    /**
     * Anchor for the first tooltip. onCreate clicks it programmatically, so the tour starts
     * without any user input.
     */
    @BindView(R.id.dispatch_btn_view)
    View dispatchBtnView;
    /**
     * Set VISIBLE by the top-layout, pending, assigned, finished, card, cancel and forward steps.
     * Only the details branch of info_card hides it.
     */
    @BindView(R.id.list_view)
    RelativeLayout list_view;
    @BindView(R.id.top_layout)
    View top_layout;
    /**
     * Anchor for the step whose widget is top_layout. The same pairing of a widget with a separate
     * anchor repeats for pending, assigned, finished, cancel_trip, forward_btn, biller_notes and
     * okay.
     */
    @BindView(R.id.top_layout_view)
    View top_layout_view;
    @BindView(R.id.pending)
    View pending;
    @BindView(R.id.pending_view)
    View pending_view;
    @BindView(R.id.assigned)
    View assigned;
    @BindView(R.id.assigned_view)
    View assigned_view;
    @BindView(R.id.finished)
    View finished;
    @BindView(R.id.finished_view)
    View finished_view;
    /**
     * Anchor for the trip-card tooltip; the matching widget is info_card. It is clicked twice
     * during the tour, once from the finished step and once from the forward step.
     */
    @BindView(R.id.card_view)
    View card_view;
    /**
     * The widget for the card step. Its handler branches on showDetails instead of always going to
     * the same next step.
     */
    @BindView(R.id.info_card)
    View info_card;
    /**
     * Revealed by the finished step and set VISIBLE again by each later list step, so it stays on
     * screen until the details screen replaces the list.
     */
    @BindView(R.id.cancel_trip)
    View cancel_trip;
    @BindView(R.id.cancel_trip_view)
    View cancel_trip_view;
    @BindView(R.id.forward_btn)
    View forward_btn;
    @BindView(R.id.forward_btn_view)
    View forward_btn_view;
    /**
     * Hidden in every step except the details branch of info_card. That branch turns it on
     * together with the details tab and its scroll view, and no later step hides it.
     */
    @BindView(R.id.details_view)
    View details_view;
    /**
     * Revealed from the finished step onward; nothing in this class hides it again.
     */
    @BindView(R.id.swipe_card)
    View swipe_card;
    /**
     * Serves both as the visible details tab and as the widget whose click moves the tour to the
     * map step.
     */
    @BindView(R.id.details_tab_view)
    RelativeLayout details_tab_view;
    /**
     * Kept INVISIBLE while the details tab is shown, so it still holds its place. The details-tab
     * click makes it VISIBLE, and its own click makes it INVISIBLE again.
     */
    @BindView(R.id.map_tab_view)
    RelativeLayout map_tab_view;
    @BindView(R.id.det_scroll_view)
    ScrollView det_scroll_view;
    @BindView(R.id.map_layout)
    RelativeLayout map_layout;
    /**
     * The field and the id are spelled differently, det_tp_view against det_ttp_view, so search
     * for both when tracing the details-tab tooltip.
     */
    @BindView(R.id.det_ttp_view)
    View det_tp_view;
    @BindView(R.id.map_ttp_view)
    View map_ttp_view;
    /**
     * Shown by the map-tab step. Its own click hides it and hands over to okay.
     */
    @BindView(R.id.biller_notes)
    View biller_notes;
    @BindView(R.id.biller_notes_view)
    View biller_notes_view;
    /**
     * Set INVISIBLE when biller_notes appears and VISIBLE only after biller_notes is tapped, so
     * the exit control is the last one offered.
     */
    @BindView(R.id.okay)
    View okay;
    @BindView(R.id.okay_view)
    View okay_view;
    /**
     * Builds a fresh policy on each call, one per tooltip. The tooltip closes on a tap inside it,
     * a tap outside leaves it open, and the tap is not consumed. With the very long show duration,
     * a tooltip stays until it is tapped or until the next step's dismiss loop removes it.
     */
    private ClosePolicy getClosePolicy() {
        final ClosePolicy policy = new ClosePolicy.Builder()
                .inside(true)
                .outside(false)
                .consume(false)
                .build();
        return policy;
    }


    /**
     * Sets up the whole tour in one pass. It fixes the starting visibility, registers one listener
     * per anchor and per widget, and leaves a posted click on the first anchor to start the chain
     * after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up every @BindView id
        // in it.
        setContentView(R.layout.tooltip_tour_dispatcher_todays_trip);
        // Phones are held in portrait. When Utils.isTablet reports a tablet, orientation is left
        // to the system and rotation stays possible.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Fills every @BindView field. The listeners below dereference these fields, so binding
        // must happen before any of them is set.
        ButterKnife.bind(this);
        metrics = getResources().getDisplayMetrics();
        // createFromAsset throws if the font file is missing from the assets, which would end
        // onCreate before any step runs.
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/helviteca.otf");

        // Starting state: only mainView shows, and every later section is GONE so it takes no
        // space.
        mainView.setVisibility(View.VISIBLE);
        dispatcher_view.setVisibility(View.GONE);
        list_view.setVisibility(View.GONE);
        details_view.setVisibility(View.GONE);
        details_tab_view.setVisibility(View.GONE);
        det_scroll_view.setVisibility(View.GONE);
        map_tab_view.setVisibility(View.GONE);
        map_layout.setVisibility(View.GONE);
        // First anchor. Like every anchor handler, it dismisses all twelve tooltips first, so a
        // repeated tap or an out-of-order click never leaves two tooltips on screen, and then
        // builds and shows its own.
        dispatchBtnView.setOnClickListener(view -> {
            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }
            if (tooltip_top_layout != null) {
                tooltip_top_layout.dismiss();
            }
            if (tooltip_pending != null) {
                tooltip_pending.dismiss();
            }
            if (tooltip_assigned != null) {
                tooltip_assigned.dismiss();
            }
            if (tooltip_finished != null) {
                tooltip_finished.dismiss();
            }
            if (tooltip_info_card != null) {
                tooltip_info_card.dismiss();
            }
            if (tooltip_cancel_trip != null) {
                tooltip_cancel_trip.dismiss();
            }
            if (tooltip_forward_btn != null) {
                tooltip_forward_btn.dismiss();
            }
            if (tooltip6 != null) {
                tooltip6.dismiss();
            }
            if (tooltip7 != null) {
                tooltip7.dismiss();
            }
            if (tooltip_biller_notes != null) {
                tooltip_biller_notes.dismiss();
            }
            if (tooltip_okay != null) {
                tooltip_okay.dismiss();
            }
            // Inside a lambda, this is the activity, which the builder takes as its context.
            // showDuration is in milliseconds: 999999999 ms is about 277 hours, roughly eleven and
            // a half days, so in practice the tooltip never times out. maxWidth is half the
            // screen, e.g. 720 of 1440 pixels.
            tooltipDispatchBtn = new Tooltip.Builder(this).anchor(view, 0, 0, false)
                    .text("Tap on dispatcher icon to start with").styleId(R.style.ToolTipAltStyle).typeface(typeface).maxWidth(metrics.widthPixels / 2).arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT()).closePolicy(getClosePolicy()).showDuration(999999999).overlay(true).create();
            // BOTTOM places the tooltip below its anchor; the biller-notes and okay steps use TOP
            // instead.
            tooltipDispatchBtn.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // The post is issued before the remaining listeners are registered. This works because the
        // posted click cannot run until onCreate has returned, by which time every listener below
        // is in place.
        dispatchBtnView.post(() -> dispatchBtnView.performClick());
        // First widget. Inside this anonymous class, this means the listener rather than the
        // activity, so a tooltip built here would need DispatchTodaysTripsTour.this as its
        // context.
        dispatchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the opening screen for the dispatcher section and shows top_layout, so
                // the next anchor's target is on screen.
                mainView.setVisibility(View.GONE);
                dispatcher_view.setVisibility(View.VISIBLE);
                list_view.setVisibility(View.GONE);
                details_view.setVisibility(View.GONE);
                details_tab_view.setVisibility(View.GONE);
                det_scroll_view.setVisibility(View.GONE);
                map_tab_view.setVisibility(View.GONE);
                map_layout.setVisibility(View.GONE);
                top_layout.setVisibility(View.VISIBLE);
                // Posting the click on the next anchor is what advances the tour. Because it is
                // posted rather than called directly, this handler returns first and the next
                // anchor runs as a separate event.
                top_layout_view.post(()-> top_layout_view.performClick());
            }
        });
        // Second anchor: points at top_layout, which the previous step made visible.
        top_layout_view.setOnClickListener(view -> {
            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }
            if (tooltip_top_layout != null) {
                tooltip_top_layout.dismiss();
            }
            if (tooltip_pending != null) {
                tooltip_pending.dismiss();
            }
            if (tooltip_assigned != null) {
                tooltip_assigned.dismiss();
            }
            if (tooltip_finished != null) {
                tooltip_finished.dismiss();
            }
            if (tooltip_info_card != null) {
                tooltip_info_card.dismiss();
            }
            if (tooltip_cancel_trip != null) {
                tooltip_cancel_trip.dismiss();
            }
            if (tooltip_forward_btn != null) {
                tooltip_forward_btn.dismiss();
            }
            if (tooltip6 != null) {
                tooltip6.dismiss();
            }
            if (tooltip7 != null) {
                tooltip7.dismiss();
            }
            if (tooltip_biller_notes != null) {
                tooltip_biller_notes.dismiss();
            }
            if (tooltip_okay != null) {
                tooltip_okay.dismiss();
            }
            tooltip_top_layout = new Tooltip.Builder(this).anchor(view, 0, 0, false)
                    .text("Click here to see today's trips").styleId(R.style.ToolTipAltStyle).typeface(typeface).maxWidth(metrics.widthPixels / 2).arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT()).closePolicy(getClosePolicy()).showDuration(999999999).overlay(true).create();
            tooltip_top_layout.show(view, Tooltip.Gravity.BOTTOM, true);
        });

        // Second widget: opens the trip list with the top bar showing and moves on to the pending
        // filter.
        top_layout.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.GONE);
            list_view.setVisibility(View.VISIBLE);
            details_view.setVisibility(View.GONE);
            details_tab_view.setVisibility(View.GONE);
            det_scroll_view.setVisibility(View.GONE);
            map_tab_view.setVisibility(View.GONE);
            map_layout.setVisibility(View.GONE);
            topbar.setVisibility(View.VISIBLE);
            pending_view.post(()-> pending_view.performClick());
        });
        pending_view.setOnClickListener(view -> {
            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }
            if (tooltip_top_layout != null) {
                tooltip_top_layout.dismiss();
            }
            if (tooltip_pending != null) {
                tooltip_pending.dismiss();
            }
            if (tooltip_assigned != null) {
                tooltip_assigned.dismiss();
            }
            if (tooltip_finished != null) {
                tooltip_finished.dismiss();
            }
            if (tooltip_info_card != null) {
                tooltip_info_card.dismiss();
            }
            if (tooltip_cancel_trip != null) {
                tooltip_cancel_trip.dismiss();
            }
            if (tooltip_forward_btn != null) {
                tooltip_forward_btn.dismiss();
            }
            if (tooltip6 != null) {
                tooltip6.dismiss();
            }
            if (tooltip7 != null) {
                tooltip7.dismiss();
            }
            if (tooltip_biller_notes != null) {
                tooltip_biller_notes.dismiss();
            }
            if (tooltip_okay != null) {
                tooltip_okay.dismiss();
            }
            tooltip_pending = new Tooltip.Builder(this).anchor(view, 0, 0, false)
                    .text("Filter remaining trips").styleId(R.style.ToolTipAltStyle).typeface(typeface).maxWidth(metrics.widthPixels / 2).arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT()).closePolicy(getClosePolicy()).showDuration(999999999).overlay(true).create();
            tooltip_pending.show(view, Tooltip.Gravity.BOTTOM, true);
        });

        // Third widget. It reapplies the same visibility as the top_layout step, so the screen
        // does not change; only the posted click moves the tooltip to the assigned filter.
        pending.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.GONE);
            list_view.setVisibility(View.VISIBLE);
            details_view.setVisibility(View.GONE);
            details_tab_view.setVisibility(View.GONE);
            det_scroll_view.setVisibility(View.GONE);
            map_tab_view.setVisibility(View.GONE);
            map_layout.setVisibility(View.GONE);
            topbar.setVisibility(View.VISIBLE);
            assigned_view.post(()-> assigned_view.performClick());
        });
        assigned_view.setOnClickListener(view -> {
            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }
            if (tooltip_top_layout != null) {
                tooltip_top_layout.dismiss();
            }
            if (tooltip_pending != null) {
                tooltip_pending.dismiss();
            }
            if (tooltip_assigned != null) {
                tooltip_assigned.dismiss();
            }
            if (tooltip_finished != null) {
                tooltip_finished.dismiss();
            }
            if (tooltip_info_card != null) {
                tooltip_info_card.dismiss();
            }
            if (tooltip_cancel_trip != null) {
                tooltip_cancel_trip.dismiss();
            }
            if (tooltip_forward_btn != null) {
                tooltip_forward_btn.dismiss();
            }
            if (tooltip6 != null) {
                tooltip6.dismiss();
            }
            if (tooltip7 != null) {
                tooltip7.dismiss();
            }
            if (tooltip_biller_notes != null) {
                tooltip_biller_notes.dismiss();
            }
            if (tooltip_okay != null) {
                tooltip_okay.dismiss();
            }
            tooltip_assigned = new Tooltip.Builder(this).anchor(view, 0, 0, false)
                    .text("Filter assigned trips").styleId(R.style.ToolTipAltStyle).typeface(typeface).maxWidth(metrics.widthPixels / 2).arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT()).closePolicy(getClosePolicy()).showDuration(999999999).overlay(true).create();
            tooltip_assigned.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // Fourth widget. Its layout is the same as the pending step's, and it forwards to the
        // finished filter.
        assigned.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.GONE);
            list_view.setVisibility(View.VISIBLE);
            details_view.setVisibility(View.GONE);
            details_tab_view.setVisibility(View.GONE);
            det_scroll_view.setVisibility(View.GONE);
            map_tab_view.setVisibility(View.GONE);
            map_layout.setVisibility(View.GONE);
            topbar.setVisibility(View.VISIBLE);
            finished_view.post(()-> finished_view.performClick());
        });
        finished_view.setOnClickListener(view -> {
            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }
            if (tooltip_top_layout != null) {
                tooltip_top_layout.dismiss();
            }
            if (tooltip_pending != null) {
                tooltip_pending.dismiss();
            }
            if (tooltip_assigned != null) {
                tooltip_assigned.dismiss();
            }
            if (tooltip_finished != null) {
                tooltip_finished.dismiss();
            }
            if (tooltip_info_card != null) {
                tooltip_info_card.dismiss();
            }
            if (tooltip_cancel_trip != null) {
                tooltip_cancel_trip.dismiss();
            }
            if (tooltip_forward_btn != null) {
                tooltip_forward_btn.dismiss();
            }
            if (tooltip6 != null) {
                tooltip6.dismiss();
            }
            if (tooltip7 != null) {
                tooltip7.dismiss();
            }
            if (tooltip_biller_notes != null) {
                tooltip_biller_notes.dismiss();
            }
            if (tooltip_okay != null) {
                tooltip_okay.dismiss();
            }
            tooltip_finished = new Tooltip.Builder(this).anchor(view, 0, 0, false)
                    .text("Filter finished trips").styleId(R.style.ToolTipAltStyle).typeface(typeface).maxWidth(metrics.widthPixels / 2).arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT()).closePolicy(getClosePolicy()).showDuration(999999999).overlay(true).create();
            tooltip_finished.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // Fifth widget: hides the top bar but keeps its space, and reveals the swipe card with its
        // cancel and forward buttons, which stay visible through the remaining list steps.
        finished.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.GONE);
            list_view.setVisibility(View.VISIBLE);
            details_view.setVisibility(View.GONE);
            details_tab_view.setVisibility(View.GONE);
            det_scroll_view.setVisibility(View.GONE);
            map_tab_view.setVisibility(View.GONE);
            map_layout.setVisibility(View.GONE);
            topbar.setVisibility(View.INVISIBLE);
            swipe_card.setVisibility(View.VISIBLE);
            cancel_trip.setVisibility(View.VISIBLE);
            forward_btn.setVisibility(View.VISIBLE);
            // On the first pass, showDetails is still false when this posted click reaches the
            // card anchor.
            card_view.post(()-> card_view.performClick());
        });
        // Card anchor, run twice. The text is chosen when the click happens, so the second run,
        // after forward_btn sets showDetails, shows the details hint instead of the first-pass
        // label.
        card_view.setOnClickListener(view -> {
            String text = showDetails ? "See trip details by tapping on the trip card." : "Trip info here";
            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }
            if (tooltip_top_layout != null) {
                tooltip_top_layout.dismiss();
            }
            if (tooltip_pending != null) {
                tooltip_pending.dismiss();
            }
            if (tooltip_assigned != null) {
                tooltip_assigned.dismiss();
            }
            if (tooltip_finished != null) {
                tooltip_finished.dismiss();
            }
            if (tooltip_info_card != null) {
                tooltip_info_card.dismiss();
            }
            if (tooltip_cancel_trip != null) {
                tooltip_cancel_trip.dismiss();
            }
            if (tooltip_forward_btn != null) {
                tooltip_forward_btn.dismiss();
            }
            if (tooltip6 != null) {
                tooltip6.dismiss();
            }
            if (tooltip7 != null) {
                tooltip7.dismiss();
            }
            if (tooltip_biller_notes != null) {
                tooltip_biller_notes.dismiss();
            }
            if (tooltip_okay != null) {
                tooltip_okay.dismiss();
            }
            tooltip_info_card = new Tooltip.Builder(this).anchor(view, 0, 0, false)
                    .text(text).styleId(R.style.ToolTipAltStyle).typeface(typeface).maxWidth(metrics.widthPixels / 2).arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT()).closePolicy(getClosePolicy()).showDuration(999999999).overlay(true).create();
            tooltip_info_card.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // Card widget. It branches on the flag rather than on which click came before, so tapping
        // info_card before the forward step always takes the else path.
        info_card.setOnClickListener(view -> {
            // Second pass: replaces the trip list with the details screen, showing the details tab
            // and leaving the map tab INVISIBLE so it keeps its place. It then prompts on the
            // details tab.
            if (showDetails) {
                mainView.setVisibility(View.GONE);
                dispatcher_view.setVisibility(View.GONE);
                list_view.setVisibility(View.GONE);
                details_view.setVisibility(View.VISIBLE);
                details_tab_view.setVisibility(View.VISIBLE);
                det_scroll_view.setVisibility(View.VISIBLE);
                map_tab_view.setVisibility(View.INVISIBLE);
                map_layout.setVisibility(View.GONE);
                det_tp_view.post(()-> det_tp_view.performClick());
            } else {
                mainView.setVisibility(View.GONE);
                dispatcher_view.setVisibility(View.GONE);
                details_view.setVisibility(View.GONE);
                details_tab_view.setVisibility(View.GONE);
                det_scroll_view.setVisibility(View.GONE);
                map_tab_view.setVisibility(View.GONE);
                map_layout.setVisibility(View.GONE);
                list_view.setVisibility(View.VISIBLE);
                topbar.setVisibility(View.INVISIBLE);
                swipe_card.setVisibility(View.VISIBLE);
                cancel_trip.setVisibility(View.VISIBLE);
                forward_btn.setVisibility(View.VISIBLE);
                cancel_trip_view.post(()-> cancel_trip_view.performClick());
            }
        });
        cancel_trip_view.setOnClickListener(view -> {
            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }
            if (tooltip_top_layout != null) {
                tooltip_top_layout.dismiss();
            }
            if (tooltip_pending != null) {
                tooltip_pending.dismiss();
            }
            if (tooltip_assigned != null) {
                tooltip_assigned.dismiss();
            }
            if (tooltip_finished != null) {
                tooltip_finished.dismiss();
            }
            if (tooltip_info_card != null) {
                tooltip_info_card.dismiss();
            }
            if (tooltip_cancel_trip != null) {
                tooltip_cancel_trip.dismiss();
            }
            if (tooltip_forward_btn != null) {
                tooltip_forward_btn.dismiss();
            }
            if (tooltip6 != null) {
                tooltip6.dismiss();
            }
            if (tooltip7 != null) {
                tooltip7.dismiss();
            }
            if (tooltip_biller_notes != null) {
                tooltip_biller_notes.dismiss();
            }
            if (tooltip_okay != null) {
                tooltip_okay.dismiss();
            }
            tooltip_cancel_trip = new Tooltip.Builder(this).anchor(view, 0, 0, false)
                    .text("You can cancel trip from here").styleId(R.style.ToolTipAltStyle).typeface(typeface).maxWidth(metrics.widthPixels / 2).arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT()).closePolicy(getClosePolicy()).showDuration(999999999).overlay(true).create();
            tooltip_cancel_trip.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // Cancel widget. The layout stays as the finished step set it; it only moves the tooltip
        // to the forward button.
        cancel_trip.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.GONE);
            details_view.setVisibility(View.GONE);
            details_tab_view.setVisibility(View.GONE);
            det_scroll_view.setVisibility(View.GONE);
            map_tab_view.setVisibility(View.GONE);
            map_layout.setVisibility(View.GONE);
            list_view.setVisibility(View.VISIBLE);
            topbar.setVisibility(View.INVISIBLE);
            swipe_card.setVisibility(View.VISIBLE);
            cancel_trip.setVisibility(View.VISIBLE);
            forward_btn.setVisibility(View.VISIBLE);
            forward_btn_view.post(()-> forward_btn_view.performClick());
        });
        forward_btn_view.setOnClickListener(view -> {
            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }
            if (tooltip_top_layout != null) {
                tooltip_top_layout.dismiss();
            }
            if (tooltip_pending != null) {
                tooltip_pending.dismiss();
            }
            if (tooltip_assigned != null) {
                tooltip_assigned.dismiss();
            }
            if (tooltip_finished != null) {
                tooltip_finished.dismiss();
            }
            if (tooltip_info_card != null) {
                tooltip_info_card.dismiss();
            }
            if (tooltip_cancel_trip != null) {
                tooltip_cancel_trip.dismiss();
            }
            if (tooltip_forward_btn != null) {
                tooltip_forward_btn.dismiss();
            }
            if (tooltip6 != null) {
                tooltip6.dismiss();
            }
            if (tooltip7 != null) {
                tooltip7.dismiss();
            }
            if (tooltip_biller_notes != null) {
                tooltip_biller_notes.dismiss();
            }
            if (tooltip_okay != null) {
                tooltip_okay.dismiss();
            }
            tooltip_forward_btn = new Tooltip.Builder(this).anchor(view, 0, 0, false)
                    .text("You can forward trip from here").styleId(R.style.ToolTipAltStyle).typeface(typeface).maxWidth(metrics.widthPixels / 2).arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT()).closePolicy(getClosePolicy()).showDuration(999999999).overlay(true).create();
            tooltip_forward_btn.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // Forward widget, the turning point of the card loop. With the layout unchanged, it sets
        // showDetails and sends the tour back to the card anchor. Traced in order: card (Trip info
        // here), info_card, cancel anchor, cancel_trip, forward anchor, forward_btn, then card
        // again with the details text, info_card, and the details tab.
        forward_btn.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.GONE);
            details_view.setVisibility(View.GONE);
            details_tab_view.setVisibility(View.GONE);
            det_scroll_view.setVisibility(View.GONE);
            map_tab_view.setVisibility(View.GONE);
            map_layout.setVisibility(View.GONE);
            list_view.setVisibility(View.VISIBLE);
            topbar.setVisibility(View.INVISIBLE);
            swipe_card.setVisibility(View.VISIBLE);
            cancel_trip.setVisibility(View.VISIBLE);
            forward_btn.setVisibility(View.VISIBLE);
            showDetails=true;
            card_view.post(()-> card_view.performClick());
        });
        // Details-tab anchor, reached only through the second pass of info_card; its tooltip is
        // stored in tooltip6.
        det_tp_view.setOnClickListener(view -> {
            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }
            if (tooltip_top_layout != null) {
                tooltip_top_layout.dismiss();
            }
            if (tooltip_pending != null) {
                tooltip_pending.dismiss();
            }
            if (tooltip_assigned != null) {
                tooltip_assigned.dismiss();
            }
            if (tooltip_finished != null) {
                tooltip_finished.dismiss();
            }
            if (tooltip_info_card != null) {
                tooltip_info_card.dismiss();
            }
            if (tooltip_cancel_trip != null) {
                tooltip_cancel_trip.dismiss();
            }
            if (tooltip_forward_btn != null) {
                tooltip_forward_btn.dismiss();
            }
            if (tooltip6 != null) {
                tooltip6.dismiss();
            }
            if (tooltip7 != null) {
                tooltip7.dismiss();
            }
            if (tooltip_biller_notes != null) {
                tooltip_biller_notes.dismiss();
            }
            if (tooltip_okay != null) {
                tooltip_okay.dismiss();
            }
            tooltip6 = new Tooltip.Builder(this).anchor(view, 0, 0, false)
                    .text("Press the details tab to see all the information of the trip.").styleId(R.style.ToolTipAltStyle).typeface(typeface).maxWidth(metrics.widthPixels / 2).arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT()).closePolicy(getClosePolicy()).showDuration(999999999).overlay(true).create();
            tooltip6.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // Map-tab anchor, reached from the details-tab click; its tooltip is stored in tooltip7.
        map_ttp_view.setOnClickListener(view -> {
            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }
            if (tooltip_top_layout != null) {
                tooltip_top_layout.dismiss();
            }
            if (tooltip_pending != null) {
                tooltip_pending.dismiss();
            }
            if (tooltip_assigned != null) {
                tooltip_assigned.dismiss();
            }
            if (tooltip_finished != null) {
                tooltip_finished.dismiss();
            }
            if (tooltip_info_card != null) {
                tooltip_info_card.dismiss();
            }
            if (tooltip_cancel_trip != null) {
                tooltip_cancel_trip.dismiss();
            }
            if (tooltip_forward_btn != null) {
                tooltip_forward_btn.dismiss();
            }
            if (tooltip6 != null) {
                tooltip6.dismiss();
            }
            if (tooltip7 != null) {
                tooltip7.dismiss();
            }
            if (tooltip_biller_notes != null) {
                tooltip_biller_notes.dismiss();
            }
            if (tooltip_okay != null) {
                tooltip_okay.dismiss();
            }
            tooltip7 = new Tooltip.Builder(this).anchor(view, 0, 0, false)
                    .text("Press the map tab to see the route of the trip.").styleId(R.style.ToolTipAltStyle).typeface(typeface).maxWidth(metrics.widthPixels / 2).arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT()).closePolicy(getClosePolicy()).showDuration(999999999).overlay(true).create();
            tooltip7.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // Details-tab widget: swaps the details content for the map, showing the map tab and map
        // layout. The details tab goes INVISIBLE rather than GONE, so it keeps its place.
        details_tab_view.setOnClickListener(view -> {
            details_tab_view.setVisibility(View.INVISIBLE);
            det_scroll_view.setVisibility(View.GONE);
            map_tab_view.setVisibility(View.VISIBLE);
            map_layout.setVisibility(View.VISIBLE);
            map_ttp_view.post(()-> map_ttp_view.performClick());
        });

        // Map-tab widget: clears both tabs and the map, then shows biller_notes while holding okay
        // INVISIBLE. details_view is not touched and stays visible underneath.
        map_tab_view.setOnClickListener(view -> {
            details_tab_view.setVisibility(View.INVISIBLE);
            det_scroll_view.setVisibility(View.GONE);
            map_tab_view.setVisibility(View.INVISIBLE);
            map_layout.setVisibility(View.GONE);
            biller_notes.setVisibility(View.VISIBLE);
            okay.setVisibility(View.INVISIBLE);
            biller_notes_view.post(()-> biller_notes_view.performClick());
        });

        biller_notes_view.setOnClickListener(view -> {
            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }
            if (tooltip_top_layout != null) {
                tooltip_top_layout.dismiss();
            }
            if (tooltip_pending != null) {
                tooltip_pending.dismiss();
            }
            if (tooltip_assigned != null) {
                tooltip_assigned.dismiss();
            }
            if (tooltip_finished != null) {
                tooltip_finished.dismiss();
            }
            if (tooltip_info_card != null) {
                tooltip_info_card.dismiss();
            }
            if (tooltip_cancel_trip != null) {
                tooltip_cancel_trip.dismiss();
            }
            if (tooltip_forward_btn != null) {
                tooltip_forward_btn.dismiss();
            }
            if (tooltip6 != null) {
                tooltip6.dismiss();
            }
            if (tooltip7 != null) {
                tooltip7.dismiss();
            }
            if (tooltip_biller_notes != null) {
                tooltip_biller_notes.dismiss();
            }
            if (tooltip_okay != null) {
                tooltip_okay.dismiss();
            }
            tooltip_biller_notes = new Tooltip.Builder(this).anchor(view, 0, 0, false)
                    .text("You can archive trip from here").styleId(R.style.ToolTipAltStyle).typeface(typeface).maxWidth(metrics.widthPixels / 2).arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT()).closePolicy(getClosePolicy()).showDuration(999999999).overlay(true).create();
            // TOP places this tooltip above its anchor, unlike the BOTTOM used by the earlier
            // steps.
            tooltip_biller_notes.show(view, Tooltip.Gravity.TOP, true);
        });

        // Swaps biller_notes for okay. Because biller_notes goes INVISIBLE, it keeps its space
        // while okay appears.
        biller_notes.setOnClickListener(view -> {
            biller_notes.setVisibility(View.INVISIBLE);
            okay.setVisibility(View.VISIBLE);
            okay_view.post(()-> okay_view.performClick());
        });

        // Last anchor before the exit; like the biller-notes step, it opens its tooltip above the
        // anchor.
        okay_view.setOnClickListener(view -> {
            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }
            if (tooltip_top_layout != null) {
                tooltip_top_layout.dismiss();
            }
            if (tooltip_pending != null) {
                tooltip_pending.dismiss();
            }
            if (tooltip_assigned != null) {
                tooltip_assigned.dismiss();
            }
            if (tooltip_finished != null) {
                tooltip_finished.dismiss();
            }
            if (tooltip_info_card != null) {
                tooltip_info_card.dismiss();
            }
            if (tooltip_cancel_trip != null) {
                tooltip_cancel_trip.dismiss();
            }
            if (tooltip_forward_btn != null) {
                tooltip_forward_btn.dismiss();
            }
            if (tooltip6 != null) {
                tooltip6.dismiss();
            }
            if (tooltip7 != null) {
                tooltip7.dismiss();
            }
            if (tooltip_biller_notes != null) {
                tooltip_biller_notes.dismiss();
            }
            if (tooltip_okay != null) {
                tooltip_okay.dismiss();
            }
            tooltip_okay = new Tooltip.Builder(this).anchor(view, 0, 0, false)
                    .text("You can send message to driver from here").styleId(R.style.ToolTipAltStyle).typeface(typeface).maxWidth(metrics.widthPixels / 2).arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT()).closePolicy(getClosePolicy()).showDuration(999999999).overlay(true).create();
            tooltip_okay.show(view, Tooltip.Gravity.TOP, true);
        });

        // Final widget. It dismisses every tooltip before leaving, so none is left showing over
        // the screen being closed, and then calls onBackPressed instead of opening another screen.
        okay.setOnClickListener(view -> {
            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }
            if (tooltip_top_layout != null) {
                tooltip_top_layout.dismiss();
            }
            if (tooltip_pending != null) {
                tooltip_pending.dismiss();
            }
            if (tooltip_assigned != null) {
                tooltip_assigned.dismiss();
            }
            if (tooltip_finished != null) {
                tooltip_finished.dismiss();
            }
            if (tooltip_info_card != null) {
                tooltip_info_card.dismiss();
            }
            if (tooltip_cancel_trip != null) {
                tooltip_cancel_trip.dismiss();
            }
            if (tooltip_forward_btn != null) {
                tooltip_forward_btn.dismiss();
            }
            if (tooltip6 != null) {
                tooltip6.dismiss();
            }
            if (tooltip7 != null) {
                tooltip7.dismiss();
            }
            if (tooltip_biller_notes != null) {
                tooltip_biller_notes.dismiss();
            }
            if (tooltip_okay != null) {
                tooltip_okay.dismiss();
            }
            onBackPressed();
        });


    }

    /**
     * Passes this activity to MyApplication.setCurrentActivity on every resume, so the call
     * repeats each time the tour returns to the foreground, not only after creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.setCurrentActivity(this);
    }

}
