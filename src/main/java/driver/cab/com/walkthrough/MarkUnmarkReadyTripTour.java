/*
 * Walks the driver through marking and un-marking a trip as ready on a tour layout, where each tap
 * on a view either shows a tooltip or triggers the next step. The four tooltip fields share one
 * rule: every handler first dismisses any of them that exist and then builds a fresh tooltip below
 * the tapped view. The tour opens with a simulated tap on the card, then moves through the
 * right-swipe hint, the status bar and its colour change, the arrow flip and the left-swipe hint,
 * and ends with a dialog whose OK button goes back.
 */
package driver.cab.com.walkthrough;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.Utils;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

public class MarkUnmarkReadyTripTour extends CommonActivity {

    @BindView(R.id.list_view)
    RelativeLayout list_view;

    @BindView(R.id.swipe_card)
    SwipeLayout swipe_card;

    @BindView(R.id.bar_view)
    View bar_view;

    @BindView(R.id.bar)
    View bar;

    @BindView(R.id.card_view)
    View card_view;

    @BindView(R.id.right_swipe_view)
    View right_swipe_view;

    @BindView(R.id.left_swipe_view)
    View left_swipe_view;

    @BindView(R.id.right_swipe)
    View right_swipe;

    @BindView(R.id.left_swipe)
    View left_swipe;

    @BindView(R.id.arrow)
    ImageView arrow;

    /**
     * Each holds the last tooltip its handler built, or null before that step runs; the bar
     * handler also stores its tooltip in tooltip_card_view, so the shared dismiss checks still
     * reach it.
     */
    private Tooltip tooltip_bar, tooltip_card_view, tooltip_left_swipe, tooltip_right_swipe;

    /**
     * Set once in onCreate and read by every tooltip builder; the first simulated click is posted,
     * so both are assigned before any handler uses them.
     */
    DisplayMetrics metrics;
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tooltip_tour_mark_unmark_ready_trip);
        // Phones are locked to portrait; when Utils.isTablet returns true the orientation is left
        // to the system.
        if (!Utils.isTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must follow setContentView, because the generated binding looks up every field's id in
        // the inflated window and throws if one is missing.
        ButterKnife.bind(this);

        metrics = getResources().getDisplayMetrics();
        // Loaded once from the app assets; createFromAsset throws if the font file is absent, so
        // the activity would fail to start.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");

        list_view.setVisibility(View.VISIBLE);

        // Posted to the main thread queue, so the simulated tap runs after onCreate returns, when
        // the listener set just below is in place; a direct performClick here would find no
        // listener and show nothing.
        card_view.post(() -> card_view.performClick());

        card_view.setOnClickListener(v -> {
            if(tooltip_card_view!=null){
                tooltip_card_view.dismiss();
            }
            if(tooltip_right_swipe!=null){
                tooltip_right_swipe.dismiss();
            }
            if(tooltip_bar!=null){
                tooltip_bar.dismiss();
            }
            if(tooltip_left_swipe!=null){
                tooltip_left_swipe.dismiss();
            }

            // maxWidth is half the screen width in pixels, e.g. 540 on a 1080-pixel-wide display,
            // and show with BOTTOM places the tooltip under the tapped view.
            tooltip_card_view = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("If the member is ready for a pickup. Swipe the trip card left to mark this trip ready")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels/2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_card_view.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        right_swipe_view.setOnClickListener(v -> {
            if(tooltip_card_view!=null){
                tooltip_card_view.dismiss();
            }
            if(tooltip_right_swipe!=null){
                tooltip_right_swipe.dismiss();
            }
            if(tooltip_bar!=null){
                tooltip_bar.dismiss();
            }
            if(tooltip_left_swipe!=null){
                tooltip_left_swipe.dismiss();
            }

            tooltip_right_swipe = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Tap to mark trip as ready")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels/2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_right_swipe.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        bar_view.setOnClickListener(v -> {
            if(tooltip_card_view!=null){
                tooltip_card_view.dismiss();
            }
            if(tooltip_right_swipe!=null){
                tooltip_right_swipe.dismiss();
            }
            if(tooltip_bar!=null){
                tooltip_bar.dismiss();
            }
            if(tooltip_left_swipe!=null){
                tooltip_left_swipe.dismiss();
            }

            // The bar turns green before its tooltip appears, so the colour the text describes is
            // already visible; nothing in this activity sets it back.
            bar.setBackgroundColor(getResources().getColor(R.color.green_ready));

            tooltip_bar = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Green bar indicates that trip is ready, Red bar will indicate that member is ready more than 30 minutes")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels/2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_bar.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Hands off to the bar step through a posted simulated click, and the bar handler's
        // dismiss checks close the right-swipe tooltip.
        right_swipe.setOnClickListener(v -> bar_view.post(() -> bar_view.performClick()));

        bar.setOnClickListener(v -> {
            // Rotation is absolute, so repeated taps leave the arrow at 180 degrees rather than
            // flipping it back.
            arrow.setRotation(180);

            if(tooltip_card_view!=null){
                tooltip_card_view.dismiss();
            }
            if(tooltip_right_swipe!=null){
                tooltip_right_swipe.dismiss();
            }
            if(tooltip_bar!=null){
                tooltip_bar.dismiss();
            }
            if(tooltip_left_swipe!=null){
                tooltip_left_swipe.dismiss();
            }

            // Kept in tooltip_card_view rather than its own field, so a later card tap or any
            // other handler dismisses it like the first card tooltip.
            tooltip_card_view = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("In case the member is not ready again. You can un-mark trip from the ready status by swiping it right")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels/2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_card_view.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        left_swipe_view.setOnClickListener(v -> {
            if(tooltip_card_view!=null){
                tooltip_card_view.dismiss();
            }
            if(tooltip_right_swipe!=null){
                tooltip_right_swipe.dismiss();
            }
            if(tooltip_bar!=null){
                tooltip_bar.dismiss();
            }
            if(tooltip_left_swipe!=null){
                tooltip_left_swipe.dismiss();
            }

            tooltip_left_swipe = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Tap to un-mark trip as ready")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels/2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_left_swipe.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        left_swipe.setOnClickListener(v -> {
            if(tooltip_card_view!=null){
                tooltip_card_view.dismiss();
            }
            if(tooltip_right_swipe!=null){
                tooltip_right_swipe.dismiss();
            }
            if(tooltip_bar!=null){
                tooltip_bar.dismiss();
            }
            if(tooltip_left_swipe!=null){
                tooltip_left_swipe.dismiss();
            }

            // Final step: instead of a tooltip it shows a confirmation dialog with fixed text; no
            // trip state is changed here.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Inflated without a parent because the dialog supplies its own container, which is
            // why the lint warning is suppressed.
            @SuppressLint("InflateParams") final View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_layout, null);
            builder.setView(dialogView);
            TextView message = dialogView.findViewById(R.id.message);
            ((TextView) dialogView.findViewById(R.id.title)).setText(getString(R.string.alert));
            message.setText("Trip has been unmarked ready successfully.");
            Button ok_btn = dialogView.findViewById(R.id.ok_btn);
            final AlertDialog dialog = builder.create();
            // OK closes the dialog first and then leaves the tour through normal back navigation.
            ok_btn.setOnClickListener(v1 -> {
                dialog.dismiss();
                onBackPressed();
            });
            // The window background is made transparent after show, so only the inflated layout's
            // own background is drawn.
            dialog.show();
            //noinspection ConstantConditions
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        });

    }

    /**
     * A touch inside a tooltip closes it, touches outside leave it open, and the touch is not
     * consumed, so it still reaches the views below.
     */
    private ClosePolicy getClosePolicy() {
        return new ClosePolicy.Builder().inside(true).outside(false).consume(false).build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with the application each time it comes to the foreground.
        MyApplication.setCurrentActivity(this);
    }
}
