/*
 * Runs a three-card tour of the support section. It first shows a tooltip on the drawer mock-up.
 * Each tap on the highlighted element then reveals a single card (chat, then call, then dispute)
 * and fires a posted click on that card's anchor view to show its tooltip. The four Tooltip fields
 * are shared: each anchor handler dismisses all of them before creating its own. Tapping the
 * dispute card, the last step, dismisses everything and leaves the screen.
 */
package driver.cab.com.walkthrough;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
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
import it.sephiroth.android.library.xtooltip.Tooltip.Animation;
import it.sephiroth.android.library.xtooltip.Tooltip.Builder;
import it.sephiroth.android.library.xtooltip.Tooltip.Gravity;

public class SupportSectionTour extends CommonActivity {

    /**
     * Drawer mock-up shown only at the opening step.
     */
    @BindView(R.id.drawer_view)
    RelativeLayout drawerView;
    /**
     * Card container; it starts GONE and stays VISIBLE once the first card step begins.
     */
    @BindView(R.id.main_view)
    RelativeLayout main_view;
    /**
     * Anchor for the opening tooltip, which is clicked from code once the view is attached.
     */
    @BindView(R.id.button1_view)
    View button1View;
    @BindView(R.id.button1)
    RelativeLayout button1;

    /**
     * Chat card; tapping it advances the tour to the call card.
     */
    @BindView(R.id.chat)
    CardView chat;
    @BindView(R.id.chat_view)
    View chat_view;
    @BindView(R.id.call)
    CardView call;
    @BindView(R.id.call_view)
    View call_view;
    @BindView(R.id.dispute_chat)
    CardView dispute_chat;
    /**
     * Anchor for the final tooltip, shown once only the dispute card is visible.
     */
    @BindView(R.id.dispute_view)
    View dispute_view;
    DisplayMetrics metrics;
    Typeface typeface;
    /**
     * All four are dismissed, with null checks, before any new tooltip is assigned or the activity
     * is left.
     */
    private Tooltip tooltip1, tooltipChat, tooltipCall, tooltipDisputeChat;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.tooltip_tour_support_section);
        // Phones are locked to portrait; tablets are not.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ButterKnife.bind(this);
        metrics = getResources().getDisplayMetrics();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");
        drawerView.setVisibility(View.VISIBLE);
        main_view.setVisibility(View.GONE);
        // Closes any open tooltip, then shows the drawer-step tooltip above the anchor. The text
        // carries bold markup that the tooltip library renders.
        button1View.setOnClickListener(v -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltipChat != null) tooltipChat.dismiss();
            if (tooltipCall != null) tooltipCall.dismiss();
            if (tooltipDisputeChat != null) tooltipDisputeChat.dismiss();
            // Width is capped at half the screen, for example 540 px on a 1080 px display. The
            // very long showDuration in milliseconds leaves removal to the close policy or a later
            // dismiss.
            Builder builder1 = new Builder(SupportSectionTour.this)
                    .anchor(v, 0, 0, false)
                    .text("To get support open <b>Support</b> section from the side menu.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true);
            tooltip1 = builder1.create();
            tooltip1.show(v, Gravity.TOP, true);
        });
        // Posting delays the click until the view is attached, so the tour opens with its first
        // tooltip and no user input.
        button1View.post(() -> button1View.performClick());
        // First card step: hide the drawer mock-up, show only the chat card, and post a click on
        // its anchor.
        button1.setOnClickListener(v -> {
            drawerView.setVisibility(View.GONE);
            main_view.setVisibility(View.VISIBLE);
            chat.setVisibility(View.VISIBLE);
            call.setVisibility(View.INVISIBLE);
            dispute_chat.setVisibility(View.INVISIBLE);
            chat_view.post(() -> chat_view.performClick());
        });

        // Shows the chat tooltip below its anchor, replacing any open tooltip.
        chat_view.setOnClickListener(v -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltipChat != null) tooltipChat.dismiss();
            if (tooltipCall != null) tooltipCall.dismiss();
            if (tooltipDisputeChat != null) tooltipDisputeChat.dismiss();
            Builder builder1 = new Builder(SupportSectionTour.this)
                    .anchor(v, 0, 0, false)
                    .text("Tap to chat with dispatch team")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true);
            tooltipChat = builder1.create();
            tooltipChat.show(v, Gravity.BOTTOM, true);
        });

        // Hides the chat card and reveals only the call card before chaining to the call tooltip.
        chat.setOnClickListener(v -> {
            drawerView.setVisibility(View.GONE);
            main_view.setVisibility(View.VISIBLE);
            chat.setVisibility(View.INVISIBLE);
            call.setVisibility(View.VISIBLE);
            dispute_chat.setVisibility(View.INVISIBLE);
            call_view.post(() -> call_view.performClick());
        });

        // Shows the call tooltip below its anchor after dismissing all the others.
        call_view.setOnClickListener(v -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltipChat != null) tooltipChat.dismiss();
            if (tooltipCall != null) tooltipCall.dismiss();
            if (tooltipDisputeChat != null) tooltipDisputeChat.dismiss();
            Builder builder1 = new Builder(SupportSectionTour.this)
                    .anchor(v, 0, 0, false)
                    .text("Tap to call support team")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true);
            tooltipCall = builder1.create();
            tooltipCall.show(v, Gravity.BOTTOM, true);
        });

        // Final card step: only the dispute card stays visible, followed by its tooltip.
        call.setOnClickListener(v -> {
            drawerView.setVisibility(View.GONE);
            main_view.setVisibility(View.VISIBLE);
            chat.setVisibility(View.INVISIBLE);
            call.setVisibility(View.INVISIBLE);
            dispute_chat.setVisibility(View.VISIBLE);
            dispute_view.post(() -> dispute_view.performClick());
        });

        // Shows the dispute tooltip below its anchor, closing any earlier one.
        dispute_view.setOnClickListener(v -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltipChat != null) tooltipChat.dismiss();
            if (tooltipCall != null) tooltipCall.dismiss();
            if (tooltipDisputeChat != null) tooltipDisputeChat.dismiss();
            Builder builder1 = new Builder(SupportSectionTour.this)
                    .anchor(v, 0, 0, false)
                    .text("In case of dispute in any trip use this")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true);
            tooltipDisputeChat = builder1.create();
            tooltipDisputeChat.show(v, Gravity.BOTTOM, true);
        });

        // Ends the tour. Every tooltip is closed first so none stays on screen after
        // onBackPressed.
        dispute_chat.setOnClickListener(v -> {
            if (tooltip1 != null) tooltip1.dismiss();
            if (tooltipChat != null) tooltipChat.dismiss();
            if (tooltipCall != null) tooltipCall.dismiss();
            if (tooltipDisputeChat != null) tooltipDisputeChat.dismiss();
            onBackPressed();
        });
    }

    /**
     * Closes on an inside touch only. consume(false) keeps the tooltip from swallowing that touch.
     * A new policy is built for each tooltip.
     */
    private ClosePolicy getClosePolicy() {
        ClosePolicy consumeInside = new ClosePolicy.Builder()
                .inside(true)
                .outside(false)
                .consume(false)
                .build();

        return consumeInside;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so this activity is registered again whenever it returns to the
        // foreground.
        MyApplication.setCurrentActivity(this);
    }


}
