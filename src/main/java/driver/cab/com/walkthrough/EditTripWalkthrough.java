/*
 * Runs a scripted walkthrough of editing a trip on a mock screen, showing three tooltips in turn
 * before a success dialog. Each step pairs two listeners: a click on an overlay view
 * (edit_trip_view, card_view, done_view) closes any open tooltip and shows that step's tooltip,
 * and a click on the mock control swaps the visible panels and posts a click on the next overlay
 * view. The three tooltip fields are shared by every handler, so at most one tooltip stays on
 * screen after each step. The chain starts from a click posted in onCreate and ends when done_btn
 * opens a dialog whose OK button calls onBackPressed.
 */
package driver.cab.com.walkthrough;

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
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.Utils;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;
import it.sephiroth.android.library.xtooltip.Tooltip.Gravity;

public class EditTripWalkthrough extends CommonActivity {
    /**
     * Loaded once in onCreate and reused by every tooltip builder; metrics supplies the screen
     * width used for maxWidth.
     */
    Typeface typeface;
    DisplayMetrics metrics;

    /**
     * Latest tooltip for each step; each stays null until its step first runs, which is why every
     * handler checks for null before dismissing.
     */
    private Tooltip tooltip_edit_trip;
    private Tooltip tooltip_card;
    private Tooltip tooltip_done;

    @BindView(R.id.edit_trip_view)
    View edit_trip_view;

    @BindView(R.id.details_view)
    RelativeLayout details_view;

    @BindView(R.id.edit_trip)
    ImageView edit_trip;

    @BindView(R.id.edit_view)
    RelativeLayout edit_view;

    @BindView(R.id.card1a)
    View card_view;

    @BindView(R.id.card11)
    CardView card;

    @BindView(R.id.donea)
    View done_view;

    @BindView(R.id.done1)
    Button done_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because bind looks up the @BindView ids
        // in this content view.
        setContentView(R.layout.tooltip_tour_edit_trip);
        // Phones are locked to portrait, while tablets keep whatever orientation the system gives
        // them.
        if (!Utils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ButterKnife.bind(this);

        metrics = EditTripWalkthrough.this.getResources().getDisplayMetrics();
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/helviteca.otf");

        // Starting state: only the details panel is shown, so the first tooltip can point at the
        // edit icon.
        details_view.setVisibility(View.VISIBLE);
        edit_view.setVisibility(View.GONE);

        // Step one: all three tooltips are dismissed first, so a repeated click or a jump back
        // never leaves two tooltips on screen.
        edit_trip_view.setOnClickListener(view -> {
            if(tooltip_edit_trip != null)
                tooltip_edit_trip.dismiss();

            if(tooltip_card != null)
                tooltip_card.dismiss();

            if(tooltip_done != null)
                tooltip_done.dismiss();

            // maxWidth is half the screen width, e.g. 540 px on a 1080 px wide display;
            // showDuration is in milliseconds, so 999999999 lasts about 11.6 days, in effect until
            // the close policy or the next step dismisses it.
            tooltip_edit_trip = new Tooltip.Builder(this)
                    .anchor(edit_trip_view, 0, 0, false)
                    .text("Press the trip edit icon on the top right in the trip details screen")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_edit_trip.show(edit_trip_view, Gravity.TOP, true);
        });

        // The click is posted rather than made directly so it runs after the view has been
        // attached and laid out, giving the tooltip a measured anchor.
        edit_trip_view.post(() -> {
            edit_trip_view.performClick();
        });

        // Switches from the details panel to the edit panel, then posts a click on card_view so
        // step two starts after the newly shown panel has been laid out.
        edit_trip.setOnClickListener(view -> {
            details_view.setVisibility(View.GONE);
            edit_view.setVisibility(View.VISIBLE);

            card_view.post(() -> {
                card_view.performClick();
            });
        });

        card_view.setOnClickListener(view -> {
            if(tooltip_edit_trip != null)
                tooltip_edit_trip.dismiss();

            if(tooltip_card != null)
                tooltip_card.dismiss();

            if(tooltip_done != null)
                tooltip_done.dismiss();

            tooltip_card = new Tooltip.Builder(this)
                    .anchor(card_view, 0, 0, false)
                    .text("You can edit pickup, appointment times, pickup and dropoff address and notes as per your needs.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_card.show(card_view, Gravity.TOP, true);
        });

        // Ends step two: panels are changed and a click on done_view is posted to show the last
        // tooltip.
        card.setOnClickListener(view -> {
            details_view.setVisibility(View.GONE);
            edit_trip_view.setVisibility(View.VISIBLE);

            done_view.post(() -> {
                done_view.performClick();
            });
        });

        done_view.setOnClickListener(view -> {
            if(tooltip_edit_trip != null)
                tooltip_edit_trip.dismiss();

            if(tooltip_card != null)
                tooltip_card.dismiss();

            if(tooltip_done != null)
                tooltip_done.dismiss();

            tooltip_done = new Tooltip.Builder(this)
                    .anchor(done_view, 0, 0, false)
                    .text("Press the Done button to submit changes.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_done.show(done_view, Gravity.TOP, true);
        });

        // Final step: every tooltip is cleared so none stays over the dialog, then a dialog built
        // from dialog_layout reports the edit.
        done_btn.setOnClickListener(view -> {
            if(tooltip_edit_trip != null)
                tooltip_edit_trip.dismiss();

            if(tooltip_card != null)
                tooltip_card.dismiss();

            if(tooltip_done != null)
                tooltip_done.dismiss();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view1 = getLayoutInflater().inflate(R.layout.dialog_layout, null);
            builder.setView(view1);

            TextView message = view1.findViewById(R.id.message);
            TextView title = view1.findViewById(R.id.title);
            title.setText(getString(R.string.alert));
            message.setText("Trip has been edited successfully.");
            Button okBtn = view1.findViewById(R.id.ok_btn);
            AlertDialog alertDialog = builder.create();

            // OK both closes the dialog and calls onBackPressed, so finishing the tour leaves this
            // screen.
            okBtn.setOnClickListener(view2 -> {
                alertDialog.dismiss();
                onBackPressed();
            });

            alertDialog.show();
            // A transparent window background means only dialog_layout's own background is drawn.
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        });
    }

    /**
     * inside(true) closes a tooltip when it is tapped, outside(false) keeps it open when the user
     * taps the highlighted control, and consume(false) lets that touch reach the control
     * underneath.
     */
    private ClosePolicy getClosePolicy() {
        return new ClosePolicy.Builder().inside(true).outside(false).consume(false).build();
    }

    /**
     * Registers this activity with MyApplication on every resume, including a return from the
     * background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.setCurrentActivity(this);
    }
}
