/*
 * Runs a scripted, step-by-step tour of a trip-history screen by showing one tooltip at a time
 * over mock layout sections. Each step has two parts: a "_view" anchor whose click listener
 * dismisses every tooltip and then shows a new one pointing at itself, and a target whose click
 * listener changes which sections are visible and posts a click on the next anchor. The chain goes
 * drawer button, card list, trip card, info, times, signature, support button, email invoice
 * button; the last button dismisses everything and leaves through onBackPressed. The seven tooltip
 * fields are shared state across all listeners, and each step works only once ButterKnife has
 * bound the views and the metrics and typeface are loaded.
 */
package driver.cab.com.walkthrough;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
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

public class TripHistoryWalkthrough extends CommonActivity {
  @BindView(R.id.drawer_view)
  RelativeLayout drawerView;

  /**
   * The step's target: tapping it moves the tour from the drawer screen to the trip list. The
   * matching anchor below only carries the tooltip.
   */
  @BindView(R.id.button1)
  RelativeLayout button1;

  @BindView(R.id.button1_view)
  View button1View;

  @BindView(R.id.trip_card)
  CardView trip_card;

  @BindView(R.id.details_view)
  RelativeLayout details_view;

  @BindView(R.id.info)
  CardView info;

  @BindView(R.id.info_view)
  View info_view;

  @BindView(R.id.times)
  CardView times;

  @BindView(R.id.times_view)
  View times_view;

  @BindView(R.id.signature_layout_card)
  CardView signature_layout_card;

  @BindView(R.id.signature_layout_card_view)
  View signature_layout_card_view;

  @BindView(R.id.button_layout)
  RelativeLayout button_layout;

  @BindView(R.id.my_trip_conect_support)
  Button my_trip_conect_support;

  @BindView(R.id.my_trip_conect_support_view)
  View my_trip_conect_support_view;

  @BindView(R.id.my_trip_email_invoice)
  Button my_trip_email_invoice;

  @BindView(R.id.my_trip_email_invoice_view)
  View my_trip_email_invoice_view;


  @BindView(R.id.main_view)
  RelativeLayout main_view;

  @BindView(R.id.card_view)
  View card_view;
  /**
   * Each field holds the most recent tooltip for one step and stays null until that step first
   * runs. Every anchor listener dismisses all of them, so at most one tooltip is on screen.
   */
  private Tooltip tooltip1;
  private Tooltip tooltip_card_view;
  private Tooltip tooltip_info_view;
  private Tooltip tooltip_times_view;
  private Tooltip tooltip_signature_layout_card_view;
  private Tooltip tooltip_my_trip_conect_support;
  private Tooltip tooltip_my_trip_email_invoice;

  /**
   * Loaded once in onCreate and passed to every tooltip builder, so it must be set before the
   * first posted click runs.
   */
  Typeface typeface;

  DisplayMetrics metrics;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tooltip_tour_trip_history);
    // Phones are locked to portrait, while tablets keep whatever orientation the system gives
    // them.
    if (!Utils.isTablet(TripHistoryWalkthrough.this)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // Binding has to come after setContentView and before any view field is used, because the
    // annotated fields stay null until this call.
    ButterKnife.bind(this);
    // Used only to cap tooltip width at half the screen. For example, a 1080 px wide display gives
    // tooltips at most 540 px.
    metrics = getResources().getDisplayMetrics();
    typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");


    // Starting state: only the drawer mock is shown. The list and details layouts come in later as
    // the tour moves on.
    drawerView.setVisibility(View.VISIBLE);
    main_view.setVisibility(View.GONE);
    details_view.setVisibility(View.GONE);

    // Anchor handler for the first step. It clears all seven tooltips first, including its own
    // earlier one, so clicking again replaces the tooltip instead of stacking a second one.
    button1View.setOnClickListener(v -> {
      if (tooltip1 != null) {
        tooltip1.dismiss();
      }
      if (tooltip_card_view != null) {
        tooltip_card_view.dismiss();
      }

      if (tooltip_info_view != null) {
        tooltip_info_view.dismiss();
      }
      if (tooltip_times_view != null) {
        tooltip_times_view.dismiss();
      }
      if (tooltip_signature_layout_card_view != null) {
        tooltip_signature_layout_card_view.dismiss();
      }
      if (tooltip_my_trip_conect_support != null) {
        tooltip_my_trip_conect_support.dismiss();
      }
      if (tooltip_my_trip_email_invoice != null) {
        tooltip_my_trip_email_invoice.dismiss();
      }

      // The show duration of 999,999,999 ms is about 11.6 days, so in practice the tooltip stays
      // until it is dismissed or the close policy closes it. The overlay highlights the anchor.
      tooltip1 = new Tooltip.Builder(TripHistoryWalkthrough.this)
              .anchor(v, 0, 0, false)
              .text("Tap to open Trip History")
              .styleId(R.style.ToolTipAltStyle)
              .typeface(typeface)
              .maxWidth(metrics.widthPixels / 2)
              .arrow(true)
              .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
              .closePolicy(getClosePolicy())
              .showDuration(999999999L)
              .overlay(true)
              .create();

      // TOP places the tooltip above the drawer button.
      tooltip1.show(v, Tooltip.Gravity.TOP, true);

    });


    // Posting defers the click until after the first layout pass, so the anchor has a real size
    // and position when the tooltip measures it.
    button1View.post(() -> {
      button1View.performClick();
    });


    // Moves to the trip-list mock. The drawer tooltip is not dismissed here, but the card_view
    // anchor clears it when its own listener runs.
    button1.setOnClickListener(v -> {
      drawerView.setVisibility(View.GONE);
      main_view.setVisibility(View.VISIBLE);
      details_view.setVisibility(View.GONE);


      // Posted so that card_view is laid out after main_view becomes visible. Clicking it
      // synchronously would anchor to a view that has not been measured yet.
      card_view.post(() -> {
        card_view.performClick();

      });
    });


    // Same dismiss-then-show pattern as the drawer anchor, with text for the trip card.
    card_view.setOnClickListener(v -> {
      if (tooltip1 != null) {
        tooltip1.dismiss();
      }
      if (tooltip_card_view != null) {
        tooltip_card_view.dismiss();
      }

      if (tooltip_info_view != null) {
        tooltip_info_view.dismiss();
      }
      if (tooltip_times_view != null) {
        tooltip_times_view.dismiss();
      }

      if (tooltip_signature_layout_card_view != null) {
        tooltip_signature_layout_card_view.dismiss();
      }
      if (tooltip_my_trip_conect_support != null) {
        tooltip_my_trip_conect_support.dismiss();
      }
      if (tooltip_my_trip_email_invoice != null) {
        tooltip_my_trip_email_invoice.dismiss();
      }

      tooltip_card_view = new Tooltip.Builder(TripHistoryWalkthrough.this)
              .anchor(v, 0, 0, false)
              .text("See trip details by tapping on the trip card. You can also see finished/cancelled trips from previous dates using calendar")
              .styleId(R.style.ToolTipAltStyle)
              .typeface(typeface)
              .maxWidth(metrics.widthPixels / 2)
              .arrow(true)
              .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
              .closePolicy(getClosePolicy())
              .showDuration(999999999L)
              .overlay(true)
              .create();

      // BOTTOM places this tooltip below the card, unlike the drawer step's TOP.
      tooltip_card_view.show(v, Tooltip.Gravity.BOTTOM, true);

    });

    // Opens the details mock with only the info card showing. The other sections use INVISIBLE
    // rather than GONE, so they keep their space and the info card stays where it will be in the
    // finished layout.
    trip_card.setOnClickListener(v -> {
      drawerView.setVisibility(View.GONE);
      main_view.setVisibility(View.GONE);
      details_view.setVisibility(View.VISIBLE);
      info.setVisibility(View.VISIBLE);
      times.setVisibility(View.INVISIBLE);
      signature_layout_card.setVisibility(View.INVISIBLE);
      button_layout.setVisibility(View.INVISIBLE);


      // Posted for the same reason as earlier: info_view needs a layout pass after details_view
      // turns visible.
      info_view.post(() -> {
        info_view.performClick();

      });

    });

    // Tooltip for the member info section, built with the same settings as every other step.
    info_view.setOnClickListener(v -> {
      if (tooltip1 != null) {
        tooltip1.dismiss();
      }
      if (tooltip_card_view != null) {
        tooltip_card_view.dismiss();
      }

      if (tooltip_info_view != null) {
        tooltip_info_view.dismiss();
      }
      if (tooltip_times_view != null) {
        tooltip_times_view.dismiss();
      }
      if (tooltip_signature_layout_card_view != null) {
        tooltip_signature_layout_card_view.dismiss();
      }
      if (tooltip_my_trip_conect_support != null) {
        tooltip_my_trip_conect_support.dismiss();
      }
      if (tooltip_my_trip_email_invoice != null) {
        tooltip_my_trip_email_invoice.dismiss();
      }

      tooltip_info_view = new Tooltip.Builder(TripHistoryWalkthrough.this)
              .anchor(v, 0, 0, false)
              .text("You will see details of member here")
              .styleId(R.style.ToolTipAltStyle)
              .typeface(typeface)
              .maxWidth(metrics.widthPixels / 2)
              .arrow(true)
              .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
              .closePolicy(getClosePolicy())
              .showDuration(999999999L)
              .overlay(true)
              .create();

      tooltip_info_view.show(v, Tooltip.Gravity.BOTTOM, true);

    });

    // Tapping the info card hides it, still keeping its space, and reveals the times card, then
    // chains to the times anchor.
    info.setOnClickListener(v -> {
      drawerView.setVisibility(View.GONE);
      main_view.setVisibility(View.GONE);
      details_view.setVisibility(View.VISIBLE);
      info.setVisibility(View.INVISIBLE);
      times.setVisibility(View.VISIBLE);
      signature_layout_card.setVisibility(View.INVISIBLE);
      button_layout.setVisibility(View.INVISIBLE);


      // The times anchor is clicked only after the visibility change has been laid out.
      times_view.post(() -> {
        times_view.performClick();

      });
    });

    // Shows the time-stamp tooltip once all others are dismissed.
    times_view.setOnClickListener(v -> {
      if (tooltip1 != null) {
        tooltip1.dismiss();
      }
      if (tooltip_card_view != null) {
        tooltip_card_view.dismiss();
      }

      if (tooltip_info_view != null) {
        tooltip_info_view.dismiss();
      }
      if (tooltip_times_view != null) {
        tooltip_times_view.dismiss();
      }
      if (tooltip_signature_layout_card_view != null) {
        tooltip_signature_layout_card_view.dismiss();
      }
      if (tooltip_my_trip_conect_support != null) {
        tooltip_my_trip_conect_support.dismiss();
      }
      if (tooltip_my_trip_email_invoice != null) {
        tooltip_my_trip_email_invoice.dismiss();
      }

      tooltip_times_view = new Tooltip.Builder(TripHistoryWalkthrough.this)
              .anchor(v, 0, 0, false)
              .text("All the time stamps of the trip are listed here")
              .styleId(R.style.ToolTipAltStyle)
              .typeface(typeface)
              .maxWidth(metrics.widthPixels / 2)
              .arrow(true)
              .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
              .closePolicy(getClosePolicy())
              .showDuration(999999999L)
              .overlay(true)
              .create();

      tooltip_times_view.show(v, Tooltip.Gravity.BOTTOM, true);

    });

    // Moves the highlight from times to the signature card. Only one details section is visible at
    // each step.
    times.setOnClickListener(v -> {
      drawerView.setVisibility(View.GONE);
      main_view.setVisibility(View.GONE);
      details_view.setVisibility(View.VISIBLE);
      info.setVisibility(View.INVISIBLE);
      times.setVisibility(View.INVISIBLE);
      signature_layout_card.setVisibility(View.VISIBLE);
      button_layout.setVisibility(View.INVISIBLE);


      // Chains on to the signature anchor after layout.
      signature_layout_card_view.post(() -> {
        signature_layout_card_view.performClick();

      });
    });

    // Signature-step anchor, using the same full dismissal before it builds its own tooltip.
    signature_layout_card_view.setOnClickListener(v -> {
      if (tooltip1 != null) {
        tooltip1.dismiss();
      }
      if (tooltip_card_view != null) {
        tooltip_card_view.dismiss();
      }

      if (tooltip_info_view != null) {
        tooltip_info_view.dismiss();
      }
      if (tooltip_times_view != null) {
        tooltip_times_view.dismiss();
      }
      if (tooltip_signature_layout_card_view != null) {
        tooltip_signature_layout_card_view.dismiss();
      }
      if (tooltip_my_trip_conect_support != null) {
        tooltip_my_trip_conect_support.dismiss();
      }
      if (tooltip_my_trip_email_invoice != null) {
        tooltip_my_trip_email_invoice.dismiss();
      }

      tooltip_signature_layout_card_view = new Tooltip.Builder(TripHistoryWalkthrough.this)
              .anchor(v, 0, 0, false)
              .text("Member’s signature that was taken at the end of the trip")
              .styleId(R.style.ToolTipAltStyle)
              .typeface(typeface)
              .maxWidth(metrics.widthPixels / 2)
              .arrow(true)
              .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
              .closePolicy(getClosePolicy())
              .showDuration(999999999L)
              .overlay(true)
              .create();


      // TOP is used here and for the two button steps, so their tooltips sit above these lower
      // sections.
      tooltip_signature_layout_card_view.show(v, Tooltip.Gravity.TOP, true);

    });

    // Shows the button row, which holds both the support and email-invoice buttons, then starts
    // the support step.
    signature_layout_card.setOnClickListener(v -> {
      drawerView.setVisibility(View.GONE);
      main_view.setVisibility(View.GONE);
      details_view.setVisibility(View.VISIBLE);
      info.setVisibility(View.INVISIBLE);
      times.setVisibility(View.INVISIBLE);
      signature_layout_card.setVisibility(View.INVISIBLE);
      button_layout.setVisibility(View.VISIBLE);


      // Only the support anchor is clicked here. The email anchor waits until the support button
      // is tapped.
      my_trip_conect_support_view.post(() -> {
        my_trip_conect_support_view.performClick();


      });
    });

    // Support-button anchor. Its tooltip replaces the signature tooltip that is still showing.
    my_trip_conect_support_view.setOnClickListener(v -> {
      if (tooltip1 != null) {
        tooltip1.dismiss();
      }
      if (tooltip_card_view != null) {
        tooltip_card_view.dismiss();
      }

      if (tooltip_info_view != null) {
        tooltip_info_view.dismiss();
      }
      if (tooltip_times_view != null) {
        tooltip_times_view.dismiss();
      }
      if (tooltip_signature_layout_card_view != null) {
        tooltip_signature_layout_card_view.dismiss();
      }
      if (tooltip_my_trip_conect_support != null) {
        tooltip_my_trip_conect_support.dismiss();
      }
      if (tooltip_my_trip_email_invoice != null) {
        tooltip_my_trip_email_invoice.dismiss();
      }

      tooltip_my_trip_conect_support = new Tooltip.Builder(TripHistoryWalkthrough.this)
              .anchor(v, 0, 0, false)
              .text("You can contact to support in case if any query regarding trip")
              .styleId(R.style.ToolTipAltStyle)
              .typeface(typeface)
              .maxWidth(metrics.widthPixels / 2)
              .arrow(true)
              .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
              .closePolicy(getClosePolicy())
              .showDuration(999999999L)
              .overlay(true)
              .create();

      tooltip_my_trip_conect_support.show(v, Tooltip.Gravity.TOP, true);

    });

    // Sets the same visibility state the signature step already set. This has no visible effect,
    // but the handler stays correct if it is reached some other way. It then chains to the
    // email-invoice anchor.
    my_trip_conect_support.setOnClickListener(v -> {

      drawerView.setVisibility(View.GONE);
      main_view.setVisibility(View.GONE);
      details_view.setVisibility(View.VISIBLE);
      info.setVisibility(View.INVISIBLE);
      times.setVisibility(View.INVISIBLE);
      signature_layout_card.setVisibility(View.INVISIBLE);
      button_layout.setVisibility(View.VISIBLE);


      // Posted like every other hand-off, so the email tooltip is created after the click handling
      // in progress has finished.
      my_trip_email_invoice_view.post(() -> {
        my_trip_email_invoice_view.performClick();


      });
    });

    // Last tooltip of the tour. Tapping the button it points to ends the walkthrough.
    my_trip_email_invoice_view.setOnClickListener(v -> {
      if (tooltip1 != null) {
        tooltip1.dismiss();
      }
      if (tooltip_card_view != null) {
        tooltip_card_view.dismiss();
      }

      if (tooltip_info_view != null) {
        tooltip_info_view.dismiss();
      }
      if (tooltip_times_view != null) {
        tooltip_times_view.dismiss();
      }
      if (tooltip_signature_layout_card_view != null) {
        tooltip_signature_layout_card_view.dismiss();
      }
      if (tooltip_my_trip_conect_support != null) {
        tooltip_my_trip_conect_support.dismiss();
      }
      if (tooltip_my_trip_email_invoice != null) {
        tooltip_my_trip_email_invoice.dismiss();
      }

      tooltip_my_trip_email_invoice = new Tooltip.Builder(TripHistoryWalkthrough.this)
              .anchor(v, 0, 0, false)
              .text("Send invoice of this trip to your email account")
              .styleId(R.style.ToolTipAltStyle)
              .typeface(typeface)
              .maxWidth(metrics.widthPixels / 2)
              .arrow(true)
              .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
              .closePolicy(getClosePolicy())
              .showDuration(999999999L)
              .overlay(true)
              .create();

      tooltip_my_trip_email_invoice.show(v, Tooltip.Gravity.TOP, true);

    });

    // Final step: every tooltip is dismissed before onBackPressed, so none stays attached to a
    // window that is closing.
    my_trip_email_invoice.setOnClickListener(v -> {
      if (tooltip1 != null) {
        tooltip1.dismiss();
      }
      if (tooltip_card_view != null) {
        tooltip_card_view.dismiss();
      }

      if (tooltip_info_view != null) {
        tooltip_info_view.dismiss();
      }
      if (tooltip_times_view != null) {
        tooltip_times_view.dismiss();
      }
      if (tooltip_signature_layout_card_view != null) {
        tooltip_signature_layout_card_view.dismiss();
      }
      if (tooltip_my_trip_conect_support != null) {
        tooltip_my_trip_conect_support.dismiss();
      }
      if (tooltip_my_trip_email_invoice != null) {
        tooltip_my_trip_email_invoice.dismiss();
      }
      onBackPressed();
    });
  }

  /**
   * A new policy is built for each tooltip. Taps inside the tooltip close it, taps outside do not,
   * and consume(false) leaves the touch event to pass on instead of being swallowed.
   */
  private ClosePolicy getClosePolicy() {
    return new ClosePolicy.Builder().inside(true).outside(false).consume(false).build();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, including returns from other screens, so the application's
    // current-activity reference points back at this tour.
    MyApplication.setCurrentActivity(this);
  }
}
