/*
 * Runs a scripted tour of the active-drivers feature by switching among three mock screens and
 * placing one tooltip at a time on the next control to tap. Each step's handler changes which
 * container is visible, then posts a performClick on the next anchor view. That anchor's own
 * listener dismisses the previous tooltip and shows a new one. The tour goes dispatch anchor,
 * dispatch button, active-drivers anchor, card, info anchor, info button, actions anchor, and ends
 * on the actions buttons, which go back. The single tooltip field is the only state the steps
 * share.
 */
package driver.cab.com.walkthrough;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.Utils;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

public class ActiveDriversWalkthrough extends CommonActivity {
    Typeface typeface;
    DisplayMetrics metrics;
    /**
     * Holds the tooltip now on screen, so each step can dismiss it before creating the next one.
     */
    private Tooltip tooltip;

    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.dispatcher_view)
    RelativeLayout dispatcher_view;
    @BindView(R.id.drivers_list)
    RelativeLayout drivers_list;

    @BindView(R.id.dispatch_btn1)
    ImageView dispatchBtn;
    @BindView(R.id.dispatch_btn_view)
    View dispatchBtnView;
    @BindView(R.id.active_drivers_view)
    View active_drivers_view;
    @BindView(R.id.info_view)
    View info_view;
    @BindView(R.id.actions_view)
    View actions_view;
    @BindView(R.id.view5c)
    LinearLayout infoBtn;

    @BindView(R.id.frame1c)
    FrameLayout actionsBtns;

    @BindView(R.id.active_drivers_card)
    CardView active_drivers_card;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tooltip_tour_active_drivers);
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        ButterKnife.bind(this);
        // Used to cap tooltip width at half the screen width, for example 540 px on a screen 1080
        // px wide.
        metrics = getResources().getDisplayMetrics();
        // Loaded once and reused by every tooltip in the tour.
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/helviteca.otf");

        // The tour starts with only the main mock screen visible.
        mainView.setVisibility(View.VISIBLE);
        dispatcher_view.setVisibility(View.GONE);
        drivers_list.setVisibility(View.GONE);
        dispatchBtnView.setOnClickListener(view -> {
            if (tooltip != null) tooltip.dismiss();
            ClosePolicy mClosePolicy = getClosePolicy();
            // The very large showDuration keeps the tooltip up until the close policy or the next
            // step removes it. The overlay marks the anchor as the place to tap.
            Tooltip.Builder builder = new Tooltip.Builder(ActiveDriversWalkthrough.this)
                    .anchor(view, 0, 0, false)
                    .text("Tap on Virtual Dispatch Center emoji")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(mClosePolicy)
                    .showDuration(999999999)
                    .overlay(true);
            tooltip = builder.create();
            tooltip.show(view, Tooltip.Gravity.BOTTOM, true);
        });

        // Posting delays the click until after layout, so the anchor has a position when the first
        // tooltip appears on launch.
        dispatchBtnView.post(() -> dispatchBtnView.performClick());
        // Step two switches to the dispatcher mock screen.
        dispatchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mainView.setVisibility(View.GONE);
                dispatcher_view.setVisibility(View.VISIBLE);
                drivers_list.setVisibility(View.GONE);
                // Posted after the visibility change so that the newly shown anchor is laid out
                // before its tooltip attaches to it.
                active_drivers_view.post(() -> active_drivers_view.performClick());
            }
        });
        active_drivers_view.setOnClickListener(view -> {
            if (tooltip != null) tooltip.dismiss();
            ClosePolicy mClosePolicy = getClosePolicy();
            Tooltip.Builder builder = new Tooltip.Builder(ActiveDriversWalkthrough.this)
                    .anchor(view, 0, 0, false)
                    .text("Open active drivers module")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(mClosePolicy)
                    .showDuration(999999999)
                    .overlay(true);
            tooltip = builder.create();
            tooltip.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // Tapping the card reveals the drivers list and moves the tooltip to the info area.
        active_drivers_card.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.GONE);
            drivers_list.setVisibility(View.VISIBLE);
            info_view.post(() -> info_view.performClick());
        });

        info_view.setOnClickListener(view -> {

            if (tooltip != null) tooltip.dismiss();
            ClosePolicy mClosePolicy = getClosePolicy();
            Tooltip.Builder builder = new Tooltip.Builder(ActiveDriversWalkthrough.this)
                    .anchor(view, 0, 0, false)
                    .text("Now you can see list of active drivers with their short details")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(mClosePolicy)
                    .showDuration(999999999)
                    .overlay(true);
            tooltip = builder.create();
            tooltip.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // The visible container stays the same here, and only the tooltip moves on to the call and
        // SMS actions.
        infoBtn.setOnClickListener(view -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.GONE);
            drivers_list.setVisibility(View.VISIBLE);
            actions_view.post(() -> actions_view.performClick());
        });
        actions_view.setOnClickListener(view -> {

            if (tooltip != null) tooltip.dismiss();
            ClosePolicy mClosePolicy = getClosePolicy();
            Tooltip.Builder builder = new Tooltip.Builder(ActiveDriversWalkthrough.this)
                    .anchor(view, 0, 0, false)
                    .text("Dispatcher can Call or SMS driver directly from here")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(mClosePolicy)
                    .showDuration(999999999)
                    .overlay(true);
            tooltip = builder.create();
            tooltip.show(view, Tooltip.Gravity.BOTTOM, true);
        });
        // Final step: it dismisses the last tooltip and leaves the tour through the normal back
        // behavior.
        actionsBtns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tooltip != null) tooltip.dismiss();
                ActiveDriversWalkthrough.this.onBackPressed();
            }
        });


    }

    /**
     * The built policy closes a tooltip only on a tap inside it. Taps outside leave it shown, and
     * consume(false) lets the touch reach the views underneath.
     */
    private ClosePolicy getClosePolicy() {
        ClosePolicy.Builder mPolicyBuilder = new ClosePolicy.Builder()
                .inside(true)
                .outside(false)
                .consume(false);
        return mPolicyBuilder.build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with the application as the current foreground activity.
        MyApplication.setCurrentActivity(this);

    }
}
