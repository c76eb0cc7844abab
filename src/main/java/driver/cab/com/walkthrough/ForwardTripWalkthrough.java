/*
 * Runs a scripted walkthrough of forwarding a trip on a mock screen, moving through three panels
 * (trip details, drivers list, forward reasons) with one tooltip each and ending in a success
 * dialog. Each step pairs two listeners: a click on an overlay view (fwd_btn_view, list_item_view,
 * member_now_show_view) closes any open tooltip and shows that step's tooltip, and a click on the
 * mock control switches to the next panel and posts a click on the next overlay view. The three
 * tooltip fields are shared by every handler, so at most one tooltip stays on screen after each
 * step. The chain starts from a click posted in onCreate and ends when member_now_show opens a
 * dialog whose OK button calls onBackPressed.
 */
package driver.cab.com.walkthrough;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;
import it.sephiroth.android.library.xtooltip.Tooltip.Gravity;

public class ForwardTripWalkthrough extends CommonActivity {
    /**
     * Loaded once in onCreate and reused by every tooltip builder; metrics supplies the screen
     * width used for maxWidth.
     */
    Typeface typeface;
    DisplayMetrics metrics;

    /**
     * Latest tooltip for each step; each stays null until its step first runs, so every handler
     * checks for null before dismissing.
     */
    private Tooltip tooltip_fwd_btn;
    private Tooltip tooltip_list_item;
    private Tooltip tooltipNoShowBtn;

    @BindView(R.id.details_view)
    RelativeLayout details_view;

    @BindView(R.id.fwd_btn)
    FontButton fwd_btn;

    @BindView(R.id.drivers_list_view)
    RelativeLayout drivers_list_view;

    @BindView(R.id.view5)
    View list_item_view;

    @BindView(R.id.view1c)
    RelativeLayout list_item;

    @BindView(R.id.fwd_reasons_view)
    RelativeLayout fwd_reasons_view;

    @BindView(R.id.fwd_btn_view)
    View fwd_btn_view;

    @BindView(R.id.member_now_show)
    FontButton member_now_show;

    @BindView(R.id.member_now_show_view)
    View member_now_show_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because bind looks up the @BindView ids
        // in this content view.
        setContentView(R.layout.tooltip_tour_fwd_trip);
        // Phones are locked to portrait, while tablets keep whatever orientation the system gives
        // them.
        if(!Utils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ButterKnife.bind(this);

        metrics = ForwardTripWalkthrough.this.getResources().getDisplayMetrics();
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/helviteca.otf");

        // Exactly one of the three panels is visible at a time; the tour starts on the details
        // panel.
        details_view.setVisibility(View.VISIBLE);
        drivers_list_view.setVisibility(View.GONE);
        fwd_reasons_view.setVisibility(View.GONE);

        // Step one: all three tooltips are dismissed first, so a repeated click or a jump back
        // never leaves two tooltips showing.
        fwd_btn_view.setOnClickListener(view -> {
            if(tooltip_fwd_btn != null)
                tooltip_fwd_btn.dismiss();

            if(tooltip_list_item != null)
                tooltip_list_item.dismiss();

            if(tooltipNoShowBtn != null)
                tooltipNoShowBtn.dismiss();

            // maxWidth is half the screen width, e.g. 540 px on a 1080 px wide display;
            // showDuration is in milliseconds, so 999999999 lasts about 11.6 days, in effect until
            // the close policy or the next step dismisses it.
            tooltip_fwd_btn = new Tooltip.Builder(this)
                    .anchor(fwd_btn_view, 0, 0, false)
                    .text("Press forward button in the trip details screen")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_fwd_btn.show(fwd_btn_view, Gravity.TOP, true);
        });

        // The click is posted rather than made directly so it runs after the view has been
        // attached and laid out, giving the tooltip a measured anchor.
        fwd_btn_view.post(() -> fwd_btn_view.performClick());

        fwd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three panel visibilities are set explicitly, so the one-panel-at-a-time
                // state holds whichever panel was showing before.
                details_view.setVisibility(View.GONE);
                drivers_list_view.setVisibility(View.VISIBLE);
                fwd_reasons_view.setVisibility(View.GONE);

                // Posted so the drivers list panel, just made visible, is laid out before step two
                // anchors to list_item_view.
                list_item_view.post(() -> ForwardTripWalkthrough.this.list_item_view.performClick());
            }
        });

        // Step two tooltip sits below its anchor (Gravity.BOTTOM), unlike step one's, which sits
        // above.
        list_item_view.setOnClickListener(view -> {
            if(tooltip_fwd_btn != null)
                tooltip_fwd_btn.dismiss();

            if(tooltip_list_item != null)
                tooltip_list_item.dismiss();

            if(tooltipNoShowBtn != null)
                tooltipNoShowBtn.dismiss();

            tooltip_list_item = new Tooltip.Builder(this)
                    .anchor(list_item_view, 0, 0, false)
                    .text("Select the required driver and press arrow button to forward this trip or Forward it to the market place from bottom")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltip_list_item.show(list_item_view, Gravity.BOTTOM, true);
        });

        list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves on to the forward reasons panel and posts a click that starts step three
                // once that panel is laid out.
                details_view.setVisibility(View.GONE);
                drivers_list_view.setVisibility(View.GONE);
                fwd_reasons_view.setVisibility(View.VISIBLE);

                member_now_show_view.post(() -> ForwardTripWalkthrough.this.member_now_show_view.performClick());
            }
        });

        // Step three: same dismiss-then-show pattern, with the tooltip below member_now_show_view.
        member_now_show_view.setOnClickListener(view -> {
            if(tooltip_fwd_btn != null)
                tooltip_fwd_btn.dismiss();

            if(tooltip_list_item != null)
                tooltip_list_item.dismiss();

            if(tooltipNoShowBtn != null)
                tooltipNoShowBtn.dismiss();

            tooltipNoShowBtn = new Tooltip.Builder(this)
                    .anchor(member_now_show_view, 0, 0, false)
                    .text("Choose reason of trip forwarding")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltipNoShowBtn.show(member_now_show_view, Gravity.BOTTOM, true);
        });

        // Final step: every tooltip is cleared so none stays over the dialog, then a dialog built
        // from dialog_layout reports the forward.
        member_now_show.setOnClickListener(view -> {
            if(tooltip_fwd_btn != null)
                tooltip_fwd_btn.dismiss();

            if(tooltip_list_item != null)
                tooltip_list_item.dismiss();

            if(tooltipNoShowBtn != null)
                tooltipNoShowBtn.dismiss();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view1 = getLayoutInflater().inflate(R.layout.dialog_layout, null);
            builder.setView(view1);

            TextView message = view1.findViewById(R.id.message);
            TextView title = view1.findViewById(R.id.title);
            title.setText(getString(R.string.alert));
            message.setText("Trip has been forwarded successfully.");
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
