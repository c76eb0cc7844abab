/*
 * Runs a fixed, tap-driven walkthrough of the approaching-trips feature. Each step pairs a
 * companion view that opens a tooltip with a view whose tap changes which mock panels are visible,
 * then programmatically clicks the next companion view. The seven Tooltip fields are shared by
 * every step, and each tooltip-opening handler dismisses all of them before creating its own, so
 * at most one is open at a time. The chain runs dispatchBtnView, dispatchBtn, approaching_view,
 * approaching, hr_1_view, hr_1, hr_2_view, hr_2, hr_3_view, hr_3, pin4_view, pin4, dialog_view and
 * dialog, and tapping dialog finishes the tour with a back press.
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
 * Each step is wired up once in onCreate. After that, the tour advances only through clicks,
 * either real ones or ones triggered by performClick.
 */
public class ApproachingTripsTour extends CommonActivity {
    @BindView(R.id.main_v)
    RelativeLayout mainView;
    @BindView(R.id.dispatch_btn1)
    ImageView dispatchBtn;
    @BindView(R.id.dispatcher_view)
    RelativeLayout dispatcher_view;
    @BindView(R.id.tab_view)
    View tab_view;
    @BindView(R.id.approaching)
    View approaching;
    @BindView(R.id.map_view)
    View map_view;
    @BindView(R.id.approaching_view)
    View approaching_view;
    @BindView(R.id.hr_1)
    View hr_1;
    @BindView(R.id.hr_1_view)
    View hr_1_view;
    @BindView(R.id.hr_2)
    View hr_2;
    @BindView(R.id.hr_2_view)
    View hr_2_view;
    @BindView(R.id.hr_3)
    View hr_3;
    @BindView(R.id.hr_3_view)
    View hr_3_view;

    /**
     * The four pins start invisible. The hr_3 step shows all of them, and the pin4 step hides them
     * again.
     */
    @BindView(R.id.pin1)
    View pin1;
    @BindView(R.id.pin2)
    View pin2;
    @BindView(R.id.pin3)
    View pin3;
    @BindView(R.id.pin4)
    View pin4;
    @BindView(R.id.pin4_view)
    View pin4_view;
    @BindView(R.id.dispatch_btn_view)
    View dispatchBtnView;

    @BindView(R.id.dialog)
    View dialog;
    @BindView(R.id.dialog_view)
    View dialog_view;

    /**
     * Each tooltip field stays null until its step has run once. Running a step again replaces the
     * field after the old instance has been dismissed, which is why every dismissal below checks
     * for null.
     */
    private Tooltip tooltipDispatchBtn;
    private Tooltip tooltip_approaching;
    private Tooltip tooltip_hr_1;
    private Tooltip tooltip_hr_2;
    private Tooltip tooltip_hr_3;
    private Tooltip tooltip_pin4;
    private Tooltip tooltip_dialog;

    /**
     * Both values are set in onCreate before any handler can run, because each handler fires only
     * through a posted click or a user tap.
     */
    Typeface typeface;
    DisplayMetrics metrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, or the view lookups by id would
        // fail.
        setContentView(R.layout.tooltip_tour_approaching_trip);
        // Phones are locked to portrait, while tablets keep the system orientation.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // This binds every annotated view field to the layout inflated just above.
        ButterKnife.bind(this);

        // Only widthPixels is read later, to cap each tooltip at half the screen width. For
        // example, a 1080-pixel-wide screen gives a maxWidth of 540 pixels.
        metrics = getResources().getDisplayMetrics();
        // The font is loaded from assets once here and reused by every tooltip. The path must
        // match a bundled asset, or the call throws.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");

        // This is the starting state: only the main view shows, and the dispatcher panel, map,
        // pins and dialog stay hidden until later steps reveal them.
        mainView.setVisibility(View.VISIBLE);
        dispatcher_view.setVisibility(View.GONE);
        map_view.setVisibility(View.GONE);
        pin1.setVisibility(View.INVISIBLE);
        pin2.setVisibility(View.INVISIBLE);
        pin3.setVisibility(View.INVISIBLE);
        pin4.setVisibility(View.INVISIBLE);
        dialog.setVisibility(View.GONE);

        // This is the first step. It opens a tooltip anchored to the tapped view, pointing the
        // user at dispatchBtn.
        dispatchBtnView.setOnClickListener(v -> {
            if (null != tooltipDispatchBtn)
                tooltipDispatchBtn.dismiss();
            if (null != tooltip_approaching)
                tooltip_approaching.dismiss();
            if (null != tooltip_hr_1)
                tooltip_hr_1.dismiss();
            if (null != tooltip_hr_2)
                tooltip_hr_2.dismiss();
            if (null != tooltip_hr_3)
                tooltip_hr_3.dismiss();
            if (null != tooltip_pin4)
                tooltip_pin4.dismiss();
            if (null != tooltip_dialog)
                tooltip_dialog.dismiss();
            // The very long showDuration keeps the tooltip up until the close policy or a later
            // dismiss removes it. The overlay and arrow settings match every other step in the
            // tour.
            tooltipDispatchBtn = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Tap on Virtual Dispatch Center emoji")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            // BOTTOM gravity places the tooltip below the anchor.
            tooltipDispatchBtn.show(v, Tooltip.Gravity.BOTTOM, true);
        });
        // The click is posted rather than called directly. That way it runs after onCreate returns
        // and the view is attached, which lets the tooltip anchor to a laid-out view.
        dispatchBtnView.post(() -> dispatchBtnView.performClick());

        // Tapping the real dispatch button swaps the main view for the dispatcher panel and shows
        // the approaching entry. It then queues the next tooltip step.
        dispatchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainView.setVisibility(View.GONE);
                dispatcher_view.setVisibility(View.VISIBLE);
                approaching.setVisibility(View.VISIBLE);
                map_view.setVisibility(View.GONE);
                // The click is posted so it runs after the visibility changes above have been
                // applied.
                approaching_view.post(() -> approaching_view.performClick());
            }
        });

        // This step dismisses any open tooltip, then points at the approaching entry.
        approaching_view.setOnClickListener(v -> {
            if (null != tooltipDispatchBtn)
                tooltipDispatchBtn.dismiss();
            if (null != tooltip_approaching)
                tooltip_approaching.dismiss();
            if (null != tooltip_hr_1)
                tooltip_hr_1.dismiss();
            if (null != tooltip_hr_2)
                tooltip_hr_2.dismiss();
            if (null != tooltip_hr_3)
                tooltip_hr_3.dismiss();
            if (null != tooltip_pin4)
                tooltip_pin4.dismiss();
            if (null != tooltip_dialog)
                tooltip_dialog.dismiss();
            tooltip_approaching = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Tap here to see approaching trips")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_approaching.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // This moves from the dispatcher panel to the map with its tabs visible, then queues the
        // first hour-tab tooltip.
        approaching.setOnClickListener(v -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.GONE);
            map_view.setVisibility(View.VISIBLE);
            tab_view.setVisibility(View.VISIBLE);
            hr_1_view.post(() -> {
                hr_1_view.performClick();
            });
        });

        // This step explains the hr_1 tab. Its tooltip stays open until the user taps it, because
        // of the close policy, or until a later step dismisses it.
        hr_1_view.setOnClickListener(v -> {
            if (null != tooltipDispatchBtn)
                tooltipDispatchBtn.dismiss();
            if (null != tooltip_approaching)
                tooltip_approaching.dismiss();
            if (null != tooltip_hr_1)
                tooltip_hr_1.dismiss();
            if (null != tooltip_hr_2)
                tooltip_hr_2.dismiss();
            if (null != tooltip_hr_3)
                tooltip_hr_3.dismiss();
            if (null != tooltip_pin4)
                tooltip_pin4.dismiss();
            if (null != tooltip_dialog)
                tooltip_dialog.dismiss();
            tooltip_hr_1 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Click here to see less than 1 hour approaching trips markers on map")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_hr_1.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // The hr_1 tap changes no visibility. It only advances to the hr_2 tooltip step.
        hr_1.setOnClickListener(v -> {
            hr_2_view.post(() -> {
                hr_2_view.performClick();
            });

        });

        // This step explains the hr_2 tab, in the same way as the hr_1 step.
        hr_2_view.setOnClickListener(v -> {
            if (null != tooltipDispatchBtn)
                tooltipDispatchBtn.dismiss();
            if (null != tooltip_approaching)
                tooltip_approaching.dismiss();
            if (null != tooltip_hr_1)
                tooltip_hr_1.dismiss();
            if (null != tooltip_hr_2)
                tooltip_hr_2.dismiss();
            if (null != tooltip_hr_3)
                tooltip_hr_3.dismiss();
            if (null != tooltip_pin4)
                tooltip_pin4.dismiss();
            if (null != tooltip_dialog)
                tooltip_dialog.dismiss();
            tooltip_hr_2 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Click here to see approaching trips markers on map that are greater than 1 hour and less than 2 hours")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_hr_2.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // The hr_2 tap changes no visibility. It only advances to the hr_3 tooltip step.
        hr_2.setOnClickListener(v -> {

            hr_3_view.post(() -> {
                hr_3_view.performClick();
            });

        });

        // This step explains the hr_3 tab. It is the last of the three hour-tab tooltips.
        hr_3_view.setOnClickListener(v -> {
            if (null != tooltipDispatchBtn)
                tooltipDispatchBtn.dismiss();
            if (null != tooltip_approaching)
                tooltip_approaching.dismiss();
            if (null != tooltip_hr_1)
                tooltip_hr_1.dismiss();
            if (null != tooltip_hr_2)
                tooltip_hr_2.dismiss();
            if (null != tooltip_hr_3)
                tooltip_hr_3.dismiss();
            if (null != tooltip_pin4)
                tooltip_pin4.dismiss();
            if (null != tooltip_dialog)
                tooltip_dialog.dismiss();
            tooltip_hr_3 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Click here to see approaching trips markers on map that are greater than 2 hours")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_hr_3.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // The hr_3 tap hides the tabs and reveals all four pins on the map, then queues the
        // tooltip on pin4_view.
        hr_3.setOnClickListener(v -> {
            tab_view.setVisibility(View.INVISIBLE);
            pin1.setVisibility(View.VISIBLE);
            pin2.setVisibility(View.VISIBLE);
            pin3.setVisibility(View.VISIBLE);
            pin4.setVisibility(View.VISIBLE);
            pin4_view.post(() -> pin4_view.performClick());

        });

        // This step explains the pin colours. The text is joined with newline characters, so each
        // colour appears on its own line inside the width-capped tooltip.
        pin4_view.setOnClickListener(v -> {
            if (null != tooltipDispatchBtn)
                tooltipDispatchBtn.dismiss();
            if (null != tooltip_approaching)
                tooltip_approaching.dismiss();
            if (null != tooltip_hr_1)
                tooltip_hr_1.dismiss();
            if (null != tooltip_hr_2)
                tooltip_hr_2.dismiss();
            if (null != tooltip_hr_3)
                tooltip_hr_3.dismiss();
            if (null != tooltip_pin4)
                tooltip_pin4.dismiss();
            if (null != tooltip_dialog)
                tooltip_dialog.dismiss();
            tooltip_pin4 = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("You will see different colored markers on map.\n" +
                            "Blue PINs: Trips whose pickup time is greater than 2 hours.\n" +
                            "Green PINs: Trips whose pickup time is greater than 1 hour and less than 2 hours.\n" +
                            "Yellow PINs: Trips whose pickup time is less than 2 hour.\n" +
                            "Red PINs: Trips whose pickup time is less than 15 minutes.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_pin4.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // The pin4 tap clears the map decorations and shows the trip dialog, then queues the
        // dialog tooltip.
        pin4.setOnClickListener(v -> {
            tab_view.setVisibility(View.INVISIBLE);
            pin1.setVisibility(View.INVISIBLE);
            pin2.setVisibility(View.INVISIBLE);
            pin3.setVisibility(View.INVISIBLE);
            pin4.setVisibility(View.INVISIBLE);
            dialog.setVisibility(View.VISIBLE);
            dialog_view.post(() -> dialog_view.performClick());
        });

        // This is the last tooltip step. It describes the dialog and waits for the user to tap the
        // dialog itself.
        dialog_view.setOnClickListener(v -> {
            if (null != tooltipDispatchBtn)
                tooltipDispatchBtn.dismiss();
            if (null != tooltip_approaching)
                tooltip_approaching.dismiss();
            if (null != tooltip_hr_1)
                tooltip_hr_1.dismiss();
            if (null != tooltip_hr_2)
                tooltip_hr_2.dismiss();
            if (null != tooltip_hr_3)
                tooltip_hr_3.dismiss();
            if (null != tooltip_pin4)
                tooltip_pin4.dismiss();
            if (null != tooltip_dialog)
                tooltip_dialog.dismiss();
            tooltip_dialog = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("See the details of approaching trip, here you can also forward and cancel that specific trip.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltip_dialog.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Tapping the dialog ends the tour. All open tooltips are dismissed before onBackPressed,
        // so none stays on screen as the activity closes.
        dialog.setOnClickListener(v -> {
            if (null != tooltipDispatchBtn)
                tooltipDispatchBtn.dismiss();
            if (null != tooltip_approaching)
                tooltip_approaching.dismiss();
            if (null != tooltip_hr_1)
                tooltip_hr_1.dismiss();
            if (null != tooltip_hr_2)
                tooltip_hr_2.dismiss();
            if (null != tooltip_hr_3)
                tooltip_hr_3.dismiss();
            if (null != tooltip_pin4)
                tooltip_pin4.dismiss();
            if (null != tooltip_dialog)
                tooltip_dialog.dismiss();
            onBackPressed();
        });
    }

    /**
     * A new policy is built on every call. Each tooltip closes when touched inside and ignores
     * touches outside, and consume(false) lets the touch carry on to what lies beneath instead of
     * being swallowed.
     */
    private ClosePolicy getClosePolicy() {
        return new ClosePolicy.Builder()
                .inside(true)
                .outside(false)
                .consume(false)
                .build();
    }

    /**
     * The activity registers itself as the current one on every resume, not only on first
     * creation, so the registration is refreshed after returning from the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.setCurrentActivity(this);
    }
}
