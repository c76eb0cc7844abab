/*
 * Runs a scripted, tap-driven tour of the trip-call screen in which one tooltip at a time explains
 * one control. Each step has two views: an overlay view whose click listener closes every open
 * tooltip and anchors a new one to itself, and a real control whose click changes which panels are
 * visible and then posts a performClick on the next overlay. The chain runs from the trip bar
 * through address, navigation, notes, job status, swipe, add toll and end trip, then to the
 * signature panel, and finishes with a completion dialog that leaves the screen. The nine Tooltip
 * fields, the typeface and the display metrics are shared by every step, and onCreate must load
 * the typeface and metrics before the first posted click builds a tooltip.
 */
package driver.cab.com.walkthrough;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.swipebutton_library.OnActiveListener;
import com.example.swipebutton_library.SwipeButton;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.Utils;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

/**
 * The activity holds no trip data: it only toggles visibility on a static layout and shows fixed
 * tooltip texts, so every step can be replayed by tapping its overlay again.
 */
public class TripCallToolTipTour extends CommonActivity {

    /**
     * Most tour steps pair a visible control with a sibling field ending in _view; the _view field
     * is the tooltip anchor and is clicked programmatically, and the plain field is what the user
     * taps to advance.
     */
    @BindView(R.id.trip_bar)
    TextView trip_bar;
    @BindView(R.id.trip_bar_view)
    View trip_bar_view;
    @BindView(R.id.common)
    FrameLayout common;
    @BindView(R.id.address)
    View address_view;
    @BindView(R.id.cab)
    TextView cab;
    @BindView(R.id.navigation)
    ImageView navigation;
    @BindView(R.id.navigation_view)
    View navigation_view;

    /**
     * The job status button and the swipe button take turns on the same step, and the job status
     * click hides both job status views before showing the swipe pair.
     */
    @BindView(R.id.job_status_btn)
    TextView job_status_btn;
    @BindView(R.id.job_status_btn_view)
    View job_status_btn_view;
    @BindView(R.id.swipe_btn)
    SwipeButton swipe_btn;
    @BindView(R.id.swipe_btn_view)
    View swipe_btn_view;

    @BindView(R.id.update_btn)
    TextView update_btn;
    @BindView(R.id.update_btn_view)
    View update_btn_view;

    @BindView(R.id.button_layout)
    LinearLayout button_layout;
    @BindView(R.id.notes_layout)
    RelativeLayout notes_layout;
    @BindView(R.id.notes_layout_view)
    View notes_layout_view;
    @BindView(R.id.add_toll_layout)
    RelativeLayout add_toll_layout;
    @BindView(R.id.add_toll_layout_view)
    View add_toll_layout_view;
    @BindView(R.id.cancel_job_btn)
    TextView cancel_job_btn;
    @BindView(R.id.cancel_job_btn_view)
    View cancel_job_btn_view;
    /**
     * These three panels are switched as whole screens: main_view at start, trip_call_view for the
     * on-trip steps, and signature_view for the final update step.
     */
    @BindView(R.id.trip_call_view)
    RelativeLayout trip_call_view;
    @BindView(R.id.main_view)
    RelativeLayout main_view;
    @BindView(R.id.signature_view)
    RelativeLayout signature_view;

    /**
     * Read once in onCreate; each tooltip is capped at half the display width, so a
     * 1080-pixel-wide display gives a maximum tooltip width of 540 pixels.
     */
    DisplayMetrics metrics;

    /**
     * Each field stays null until its step first runs and is replaced on every rerun; because
     * every overlay handler dismisses all nine non-null tooltips before building its own, those
     * handlers leave at most one tooltip on screen.
     */
    private Tooltip tooltip_trip_bar;
    private Tooltip tooltip_common_view;
    private Tooltip tooltip_navigation;
    private Tooltip tooltip_job_status_btn;
    private Tooltip tooltip_swipe_btn;
    private Tooltip tooltip_update_btn;
    private Tooltip tooltip_notes_layout;
    private Tooltip tooltip_add_toll_layout;
    private Tooltip tooltip_cancel_job_btn;

    /**
     * Loaded from the app assets in onCreate and passed to every tooltip, so any tooltip built
     * before onCreate reaches that line would get a null typeface.
     */
    Typeface typeface;

    /**
     * Builds the whole tour: it sets the initial panel state, registers every step's listeners and
     * starts the chain by posting a click on the first overlay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tooltip_tour_trip_call);
        // Only non-tablet devices are locked to portrait; tablets keep whatever orientation the
        // system gives them.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Binding must follow setContentView, because the bound views come from that layout, and
        // must precede every listener registration below, which would otherwise hit null fields.
        ButterKnife.bind(this);
        metrics = getResources().getDisplayMetrics();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");

        // Starting state: only the main panel shows, so the trip bar is the only anchor on screen
        // for the first tooltip.
        main_view.setVisibility(View.VISIBLE);
        trip_call_view.setVisibility(View.GONE);
        signature_view.setVisibility(View.GONE);

        // Step one: dismiss any open tooltip, then anchor the trip bar hint to this view.
        trip_bar_view.setOnClickListener(v -> {

            if (tooltip_trip_bar != null)
                tooltip_trip_bar.dismiss();
            if (tooltip_common_view != null)
                tooltip_common_view.dismiss();
            if (tooltip_navigation != null)
                tooltip_navigation.dismiss();

            if (tooltip_notes_layout != null)
                tooltip_notes_layout.dismiss();
            if (tooltip_job_status_btn != null)
                tooltip_job_status_btn.dismiss();
            if (tooltip_swipe_btn != null)
                tooltip_swipe_btn.dismiss();
            if (tooltip_add_toll_layout != null)
                tooltip_add_toll_layout.dismiss();
            if (tooltip_cancel_job_btn != null)
                tooltip_cancel_job_btn.dismiss();

            if (tooltip_update_btn != null)
                tooltip_update_btn.dismiss();

            // The very large show duration, in milliseconds as the library takes it, keeps the
            // hint up for the whole tour in practice; with the close policy below, it closes on a
            // tap inside it or when the next step dismisses it.
            tooltip_trip_bar =
                    new Tooltip.Builder(TripCallToolTipTour.this)
                            .anchor(v, 0, 0, false)
                            .text("Tap to open active trip")
                            .styleId(R.style.ToolTipAltStyle)
                            .typeface(typeface)
                            .maxWidth(metrics.widthPixels / 2)
                            .arrow(true)
                            .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                            .closePolicy(getClosePolicy())
                            .showDuration(999999999)
                            .overlay(true)
                            .create();

            // This is the only tooltip shown below its anchor; every later step uses TOP.
            tooltip_trip_bar.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // The first step is started by a posted click rather than a direct call, so it runs after
        // onCreate returns and the anchor is attached, instead of while the activity is still
        // being built.
        trip_bar_view.post(() -> trip_bar_view.performClick());

        // Advancing from step one swaps the main panel for the trip-call panel and makes the
        // common frame visible before the address hint is anchored inside it.
        trip_bar.setOnClickListener(v -> {
            main_view.setVisibility(View.GONE);
            trip_call_view.setVisibility(View.VISIBLE);
            signature_view.setVisibility(View.GONE);
            common.setVisibility(View.VISIBLE);

            //common button tooltip tour
            address_view.post(() -> address_view.performClick());
        });

        // Address step: same dismiss-all-then-show pattern, anchored to the address view.
        address_view.setOnClickListener(v -> {
            if (tooltip_trip_bar != null)
                tooltip_trip_bar.dismiss();
            if (tooltip_common_view != null)
                tooltip_common_view.dismiss();
            if (tooltip_navigation != null)
                tooltip_navigation.dismiss();

            if (tooltip_notes_layout != null)
                tooltip_notes_layout.dismiss();
            if (tooltip_job_status_btn != null)
                tooltip_job_status_btn.dismiss();
            if (tooltip_swipe_btn != null)
                tooltip_swipe_btn.dismiss();
            if (tooltip_add_toll_layout != null)
                tooltip_add_toll_layout.dismiss();
            if (tooltip_cancel_job_btn != null)
                tooltip_cancel_job_btn.dismiss();

            if (tooltip_update_btn != null)
                tooltip_update_btn.dismiss();

            tooltip_common_view =
                    new Tooltip.Builder(TripCallToolTipTour.this)
                            .anchor(v, 0, 0, false)
                            .text("You can see member pickup & dropoff details")
                            .styleId(R.style.ToolTipAltStyle)
                            .typeface(typeface)
                            .maxWidth(metrics.widthPixels / 2)
                            .arrow(true)
                            .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                            .closePolicy(getClosePolicy())
                            .showDuration(999999999)
                            .overlay(true)
                            .create();

            tooltip_common_view.show(v, Tooltip.Gravity.TOP, true);
        });

        // Tapping the common frame reapplies the trip-call panel state, which makes the handler
        // safe to run again, and then moves on to the navigation hint.
        common.setOnClickListener(v -> {
            main_view.setVisibility(View.GONE);
            trip_call_view.setVisibility(View.VISIBLE);
            signature_view.setVisibility(View.GONE);
            common.setVisibility(View.VISIBLE);

            navigation_view.post(() -> navigation_view.performClick());
        });

        // Navigation step: anchored to navigation_view and reached only through the common frame's
        // click.
        navigation_view.setOnClickListener(v -> {
            if (tooltip_trip_bar != null)
                tooltip_trip_bar.dismiss();
            if (tooltip_common_view != null)
                tooltip_common_view.dismiss();
            if (tooltip_navigation != null)
                tooltip_navigation.dismiss();

            if (tooltip_notes_layout != null)
                tooltip_notes_layout.dismiss();
            if (tooltip_job_status_btn != null)
                tooltip_job_status_btn.dismiss();
            if (tooltip_swipe_btn != null)
                tooltip_swipe_btn.dismiss();
            if (tooltip_add_toll_layout != null)
                tooltip_add_toll_layout.dismiss();
            if (tooltip_cancel_job_btn != null)
                tooltip_cancel_job_btn.dismiss();

            if (tooltip_update_btn != null)
                tooltip_update_btn.dismiss();

            tooltip_navigation =
                    new Tooltip.Builder(TripCallToolTipTour.this)
                            .anchor(v, 0, 0, false)
                            .text("You can navigate the trip locations via 3rd party apps like GoogleMap, Sygic, Waze etc")
                            .styleId(R.style.ToolTipAltStyle)
                            .typeface(typeface)
                            .maxWidth(metrics.widthPixels / 2)
                            .arrow(true)
                            .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                            .closePolicy(getClosePolicy())
                            .showDuration(999999999)
                            .overlay(true)
                            .create();

            tooltip_navigation.show(v, Tooltip.Gravity.TOP, true);
        });

        // Tapping the navigation icon keeps the same panels visible and advances to the notes
        // hint.
        navigation.setOnClickListener(v -> {
            main_view.setVisibility(View.GONE);
            trip_call_view.setVisibility(View.VISIBLE);
            signature_view.setVisibility(View.GONE);
            common.setVisibility(View.VISIBLE);

            notes_layout_view.post(() -> notes_layout_view.performClick());
        });

        // Notes step: explains the notes area; it is dismissed and replaced like every other step.
        notes_layout_view.setOnClickListener(v -> {
            if (tooltip_trip_bar != null)
                tooltip_trip_bar.dismiss();
            if (tooltip_common_view != null)
                tooltip_common_view.dismiss();
            if (tooltip_navigation != null)
                tooltip_navigation.dismiss();

            if (tooltip_notes_layout != null)
                tooltip_notes_layout.dismiss();
            if (tooltip_job_status_btn != null)
                tooltip_job_status_btn.dismiss();
            if (tooltip_swipe_btn != null)
                tooltip_swipe_btn.dismiss();
            if (tooltip_add_toll_layout != null)
                tooltip_add_toll_layout.dismiss();
            if (tooltip_cancel_job_btn != null)
                tooltip_cancel_job_btn.dismiss();

            if (tooltip_update_btn != null)
                tooltip_update_btn.dismiss();

            tooltip_notes_layout =
                    new Tooltip.Builder(TripCallToolTipTour.this)
                            .anchor(v, 0, 0, false)
                            .text("You can see trip notes, make call to member or drop the trip.")
                            .styleId(R.style.ToolTipAltStyle)
                            .typeface(typeface)
                            .maxWidth(metrics.widthPixels / 2)
                            .arrow(true)
                            .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                            .closePolicy(getClosePolicy())
                            .showDuration(999999999)
                            .overlay(true)
                            .create();

            tooltip_notes_layout.show(v, Tooltip.Gravity.TOP, true);
        });

        // Unlike the earlier advance handlers, this one also reveals button_layout, because the
        // job status hint that follows is anchored inside it.
        notes_layout.setOnClickListener(v -> {
            main_view.setVisibility(View.GONE);
            trip_call_view.setVisibility(View.VISIBLE);
            signature_view.setVisibility(View.GONE);
            common.setVisibility(View.VISIBLE);
            button_layout.setVisibility(View.VISIBLE);

            job_status_btn_view.post(() -> job_status_btn_view.performClick());
        });

        // Job status step: anchored to job_status_btn_view, which must still be visible here; the
        // job status click that follows hides it.
        job_status_btn_view.setOnClickListener(v -> {
            if (tooltip_trip_bar != null)
                tooltip_trip_bar.dismiss();
            if (tooltip_common_view != null)
                tooltip_common_view.dismiss();
            if (tooltip_navigation != null)
                tooltip_navigation.dismiss();

            if (tooltip_notes_layout != null)
                tooltip_notes_layout.dismiss();
            if (tooltip_job_status_btn != null)
                tooltip_job_status_btn.dismiss();
            if (tooltip_swipe_btn != null)
                tooltip_swipe_btn.dismiss();
            if (tooltip_add_toll_layout != null)
                tooltip_add_toll_layout.dismiss();
            if (tooltip_cancel_job_btn != null)
                tooltip_cancel_job_btn.dismiss();

            if (tooltip_update_btn != null)
                tooltip_update_btn.dismiss();


            tooltip_job_status_btn =
                    new Tooltip.Builder(TripCallToolTipTour.this)
                            .anchor(v, 0, 0, false)
                            .text("When you reach at pickup point, press On Scene button. It will notify your company and member via an SMS that you are here.")
                            .styleId(R.style.ToolTipAltStyle)
                            .typeface(typeface)
                            .maxWidth(metrics.widthPixels / 2)
                            .arrow(true)
                            .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                            .closePolicy(getClosePolicy())
                            .showDuration(999999999)
                            .overlay(true)
                            .create();

            tooltip_job_status_btn.show(v, Tooltip.Gravity.TOP, true);
        });

        // Replaces the job status control and its overlay with the swipe button and its overlay
        // before posting the swipe hint, so the hint anchors to a view that has just become
        // visible.
        job_status_btn.setOnClickListener(v -> {
            job_status_btn.setVisibility(View.GONE);
            job_status_btn_view.setVisibility(View.GONE);
            swipe_btn.setVisibility(View.VISIBLE);
            swipe_btn_view.setVisibility(View.VISIBLE);

            swipe_btn_view.post(() -> swipe_btn_view.performClick());
        });

        // Swipe step: this hint stays up until the user completes the swipe gesture or taps inside
        // the tooltip.
        swipe_btn_view.setOnClickListener(v -> {
            if (tooltip_trip_bar != null)
                tooltip_trip_bar.dismiss();
            if (tooltip_common_view != null)
                tooltip_common_view.dismiss();
            if (tooltip_navigation != null)
                tooltip_navigation.dismiss();

            if (tooltip_notes_layout != null)
                tooltip_notes_layout.dismiss();
            if (tooltip_job_status_btn != null)
                tooltip_job_status_btn.dismiss();
            if (tooltip_swipe_btn != null)
                tooltip_swipe_btn.dismiss();
            if (tooltip_add_toll_layout != null)
                tooltip_add_toll_layout.dismiss();
            if (tooltip_cancel_job_btn != null)
                tooltip_cancel_job_btn.dismiss();

            if (tooltip_update_btn != null)
                tooltip_update_btn.dismiss();


            tooltip_swipe_btn =
                    new Tooltip.Builder(TripCallToolTipTour.this)
                            .anchor(v, 0, 0, false)
                            .text("Once you Picked the member, slide the red button right to start the trip.")
                            .styleId(R.style.ToolTipAltStyle)
                            .typeface(typeface)
                            .maxWidth(metrics.widthPixels / 2)
                            .arrow(true)
                            .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                            .closePolicy(getClosePolicy())
                            .showDuration(999999999)
                            .overlay(true)
                            .create();

            tooltip_swipe_btn.show(v, Tooltip.Gravity.TOP, true);
        });

        // The swipe library calls onActive when the swipe completes; this is the only route into
        // the add toll step.
        swipe_btn.setOnActiveListener(new OnActiveListener() {
            @Override
            public void onActive() {
                // Switches to the in-trip layout: notes give way to the add toll panel, the swipe
                // and job status controls are hidden, and the cancel job button is shown
                // relabelled as End Trip.
                notes_layout.setVisibility(View.GONE);
                add_toll_layout.setVisibility(View.VISIBLE);
                swipe_btn.setVisibility(View.GONE);
                job_status_btn.setVisibility(View.GONE);
                cancel_job_btn_view.setVisibility(View.VISIBLE);
                cancel_job_btn.setVisibility(View.VISIBLE);
                add_toll_layout_view.setVisibility(View.VISIBLE);
                cancel_job_btn.setText("End Trip");
                // A fixed demonstration value, not read from any trip; it only changes the cab
                // text so the in-trip layout looks different.
                cab.setText("Appt: 03/23/2020 0600");

                // Posted so the click runs after the visibility changes above, once the add toll
                // overlay is visible to anchor to.
                add_toll_layout_view.post(() -> add_toll_layout_view.performClick());
            }
        });

        // Add toll step: anchored to add_toll_layout_view, which onActive has just made visible.
        add_toll_layout_view.setOnClickListener(v -> {
            if (tooltip_trip_bar != null)
                tooltip_trip_bar.dismiss();
            if (tooltip_common_view != null)
                tooltip_common_view.dismiss();
            if (tooltip_navigation != null)
                tooltip_navigation.dismiss();

            if (tooltip_notes_layout != null)
                tooltip_notes_layout.dismiss();
            if (tooltip_job_status_btn != null)
                tooltip_job_status_btn.dismiss();
            if (tooltip_swipe_btn != null)
                tooltip_swipe_btn.dismiss();
            if (tooltip_add_toll_layout != null)
                tooltip_add_toll_layout.dismiss();
            if (tooltip_cancel_job_btn != null)
                tooltip_cancel_job_btn.dismiss();

            if (tooltip_update_btn != null)
                tooltip_update_btn.dismiss();


            tooltip_add_toll_layout =
                    new Tooltip.Builder(TripCallToolTipTour.this)
                            .anchor(v, 0, 0, false)
                            .text("You can add toll, stops or wait time during trip.")
                            .styleId(R.style.ToolTipAltStyle)
                            .typeface(typeface)
                            .maxWidth(metrics.widthPixels / 2)
                            .arrow(true)
                            .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                            .closePolicy(getClosePolicy())
                            .showDuration(999999999)
                            .overlay(true)
                            .create();

            tooltip_add_toll_layout.show(v, Tooltip.Gravity.TOP, true);
        });


        // Tapping the add toll panel changes no layout; it only moves the tour on to the end trip
        // hint.
        add_toll_layout.setOnClickListener(v -> cancel_job_btn_view.post(() -> cancel_job_btn_view.performClick()));

        // End trip step: anchored to the cancel job overlay, which onActive showed together with
        // the relabelled button.
        cancel_job_btn_view.setOnClickListener(v -> {
            if (tooltip_trip_bar != null)
                tooltip_trip_bar.dismiss();
            if (tooltip_common_view != null)
                tooltip_common_view.dismiss();
            if (tooltip_navigation != null)
                tooltip_navigation.dismiss();

            if (tooltip_notes_layout != null)
                tooltip_notes_layout.dismiss();
            if (tooltip_job_status_btn != null)
                tooltip_job_status_btn.dismiss();
            if (tooltip_swipe_btn != null)
                tooltip_swipe_btn.dismiss();
            if (tooltip_add_toll_layout != null)
                tooltip_add_toll_layout.dismiss();
            if (tooltip_cancel_job_btn != null)
                tooltip_cancel_job_btn.dismiss();

            if (tooltip_update_btn != null)
                tooltip_update_btn.dismiss();


            // The text contains HTML bold tags; how they render depends on how the library handles
            // tooltip text.
            tooltip_cancel_job_btn =
                    new Tooltip.Builder(TripCallToolTipTour.this)
                            .anchor(v, 0, 0, false)
                            .text("End your trip once you reach at the <b>Drop Off</b> point.")
                            .styleId(R.style.ToolTipAltStyle)
                            .typeface(typeface)
                            .maxWidth(metrics.widthPixels / 2)
                            .arrow(true)
                            .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                            .closePolicy(getClosePolicy())
                            .showDuration(999999999)
                            .overlay(true)
                            .create();

            tooltip_cancel_job_btn.show(v, Tooltip.Gravity.TOP, true);
        });

        // Tapping End Trip hides both trip panels and shows the signature panel, then posts the
        // last hint on the update overlay within that panel.
        cancel_job_btn.setOnClickListener(v -> {
            main_view.setVisibility(View.GONE);
            trip_call_view.setVisibility(View.GONE);
            signature_view.setVisibility(View.VISIBLE);

            update_btn_view.post(() -> update_btn_view.performClick());
        });


        // Update step: the last tooltip of the tour, anchored inside the signature panel.
        update_btn_view.setOnClickListener(v -> {
            if (tooltip_trip_bar != null)
                tooltip_trip_bar.dismiss();
            if (tooltip_common_view != null)
                tooltip_common_view.dismiss();
            if (tooltip_navigation != null)
                tooltip_navigation.dismiss();

            if (tooltip_notes_layout != null)
                tooltip_notes_layout.dismiss();
            if (tooltip_job_status_btn != null)
                tooltip_job_status_btn.dismiss();
            if (tooltip_swipe_btn != null)
                tooltip_swipe_btn.dismiss();
            if (tooltip_add_toll_layout != null)
                tooltip_add_toll_layout.dismiss();
            if (tooltip_cancel_job_btn != null)
                tooltip_cancel_job_btn.dismiss();

            if (tooltip_update_btn != null)
                tooltip_update_btn.dismiss();


            tooltip_update_btn =
                    new Tooltip.Builder(TripCallToolTipTour.this)
                            .anchor(v, 0, 0, false)
                            .text("Take signature from member and complete trip.")
                            .styleId(R.style.ToolTipAltStyle)
                            .typeface(typeface)
                            .maxWidth(metrics.widthPixels / 2)
                            .arrow(true)
                            .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                            .closePolicy(getClosePolicy())
                            .showDuration(999999999)
                            .overlay(true)
                            .create();

            tooltip_update_btn.show(v, Tooltip.Gravity.TOP, true);
        });

        // Final step: closes any tooltip still open so none stays above the dialog, then shows a
        // fixed completion message.
        update_btn.setOnClickListener(v -> {
            if (tooltip_trip_bar != null)
                tooltip_trip_bar.dismiss();
            if (tooltip_common_view != null)
                tooltip_common_view.dismiss();
            if (tooltip_navigation != null)
                tooltip_navigation.dismiss();

            if (tooltip_notes_layout != null)
                tooltip_notes_layout.dismiss();
            if (tooltip_job_status_btn != null)
                tooltip_job_status_btn.dismiss();
            if (tooltip_swipe_btn != null)
                tooltip_swipe_btn.dismiss();
            if (tooltip_add_toll_layout != null)
                tooltip_add_toll_layout.dismiss();
            if (tooltip_cancel_job_btn != null)
                tooltip_cancel_job_btn.dismiss();

            if (tooltip_update_btn != null)
                tooltip_update_btn.dismiss();

            // The builder takes this because the lambda captures the activity; the custom
            // dialog_layout supplies its own title, message and OK button in place of the default
            // dialog chrome.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_layout, null);
            dialogBuilder.setView(dialogView);

            final TextView message = (TextView) dialogView.findViewById(R.id.message);
            final TextView title = (TextView) dialogView.findViewById(R.id.title);

            title.setText(getString(R.string.alert));
            message.setText("Trip has been finished successfully.");

            final Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn);

            // The dialog is created before the OK listener is set because the listener must
            // capture this instance to dismiss it.
            final AlertDialog alertDialog = dialogBuilder.create();
            // OK closes the dialog and then calls onBackPressed, which ends the tour unless
            // CommonActivity overrides back handling.
            okBtn.setOnClickListener(v1 -> {
                alertDialog.dismiss();
                onBackPressed();
            });
            alertDialog.show();
            // Runs after show because only then is the dialog window set up; the transparent
            // background lets the custom layout's own shape show.
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        });

    }

    /**
     * Returns a new policy for each tooltip: a tap inside the tooltip closes it, a tap outside
     * does not, and touches are not consumed, so a tap can still reach the control beneath it.
     */
    private ClosePolicy getClosePolicy() {
        return new ClosePolicy.Builder()
                .inside(true)
                .outside(false)
                .consume(false)
                .build();
    }

    /**
     * Registers this activity as the current one in the application object each time it returns to
     * the foreground, so it is registered again after every resume and not only on first launch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.setCurrentActivity(this);
    }

}
