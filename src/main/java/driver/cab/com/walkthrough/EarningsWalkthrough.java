/*
 * Runs a guided tour of the earnings screen as a chain of tooltip steps. Each step shows a tooltip
 * over a marker view, then tapping the highlighted card reveals the next card and posts a click on
 * that card's marker to raise the next tooltip. The path goes drawer button, filter, fare summary,
 * trip count and trip list, and tapping the trip list leaves the screen. All handlers share five
 * tooltip fields and dismiss every one before showing their own.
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

public class EarningsWalkthrough extends CommonActivity {
  @BindView(R.id.drawer_view)
  RelativeLayout drawerView;
  @BindView(R.id.button1_view)
  View button1View;
  @BindView(R.id.button1)
  RelativeLayout button1;
  @BindView(R.id.main_view)
  RelativeLayout main_view;
  @BindView(R.id.filter_view)
  View filter_view;
  @BindView(R.id.filter)
  CardView filter;
  @BindView(R.id.fare_view)
  View fare_view;
  @BindView(R.id.fare)
  CardView fare;
  @BindView(R.id.trips_count_view)
  View trips_count_view;
  @BindView(R.id.trips_count)
  CardView trips_count;
  @BindView(R.id.trips_list_view)
  View trips_list_view;
  @BindView(R.id.trips_list)
  CardView trips_list;

  /**
   * Screen size used to cap each tooltip at half the display width, for example 540 pixels on a
   * 1080-pixel display.
   */
  DisplayMetrics metrics;
  Typeface typeface;

  /**
   * Last tooltip shown by each step, kept so any handler can dismiss it. A field stays null until
   * its step first runs, which the null checks below allow for.
   */
  private Tooltip tooltip1;
  private Tooltip tooltip_filter_view;
  private Tooltip tooltip_fare_view;
  private Tooltip tooltip_trips_count_view;
  private Tooltip tooltip_trips_list_view;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tooltip_tour_earnings);
    // Phones are locked to portrait; tablets keep whatever orientation applies.
    if (!Utils.isTablet(this)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    // Binding must come after setContentView, since the annotated views are looked up in that
    // layout.
    ButterKnife.bind(this);
    metrics = getResources().getDisplayMetrics();
    typeface = Typeface.createFromAsset(getAssets(),
        "fonts/helviteca.otf");
    // Starting state: only the drawer is shown, and the earnings content stays hidden until the
    // drawer button is tapped.
    drawerView.setVisibility(View.VISIBLE);
    main_view.setVisibility(View.GONE);

    // First step. Every earlier tooltip is closed, then one is anchored below the drawer marker.
    button1View.setOnClickListener(v -> {
      if (tooltip1 != null) {
        tooltip1.dismiss();
      }
      if (tooltip_filter_view != null) {
        tooltip_filter_view.dismiss();
      }
      if (tooltip_fare_view != null) {
        tooltip_fare_view.dismiss();
      }
      if (tooltip_trips_count_view != null) {
        tooltip_trips_count_view.dismiss();
      }
      if (tooltip_trips_list_view != null) {
        tooltip_trips_list_view.dismiss();
      }
      // The show duration of 999999999 ms is roughly 11.6 days, so in practice the tooltip remains
      // until a later handler dismisses it.
      tooltip1 = new Tooltip.Builder(this)
          .anchor(v, 0, 0, false)
          .text("Tap to open Earnings")
          .styleId(R.style.ToolTipAltStyle)
          .typeface(typeface)
          .maxWidth(metrics.widthPixels / 2)
          .arrow(true)
          .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
          .closePolicy(getClosePolicy())
          .showDuration(999999999L)
          .overlay(true)
          .create();
      tooltip1.show(v, Tooltip.Gravity.BOTTOM, true);
    });

    // Posting defers the first click until the view's message queue runs it, after the setup in
    // onCreate, so the tooltip has a placed anchor.
    button1View.post(() -> {
      button1View.performClick();
    });

    // Moves from the drawer to the earnings content with only the filter card visible. The posted
    // click then shows that card's tooltip.
    button1.setOnClickListener(v -> {
      drawerView.setVisibility(View.GONE);
      main_view.setVisibility(View.VISIBLE);
      filter.setVisibility(View.VISIBLE);
      // INVISIBLE hides a card but keeps its layout space, so the visible card keeps the position
      // it will have in the full screen.
      fare.setVisibility(View.INVISIBLE);
      trips_count.setVisibility(View.INVISIBLE);
      trips_list.setVisibility(View.INVISIBLE);
      filter_view.post(() -> {
        filter_view.performClick();
      });
    });

    filter_view.setOnClickListener(v -> {
      if (tooltip1 != null) {
        tooltip1.dismiss();
      }
      if (tooltip_filter_view != null) {
        tooltip_filter_view.dismiss();
      }
      if (tooltip_fare_view != null) {
        tooltip_fare_view.dismiss();
      }
      if (tooltip_trips_count_view != null) {
        tooltip_trips_count_view.dismiss();
      }
      if (tooltip_trips_list_view != null) {
        tooltip_trips_list_view.dismiss();
      }
      tooltip_filter_view = new Tooltip.Builder(this)
          .anchor(v, 0, 0, false)
          .text("See your daily, weekly and monthly earnings")
          .styleId(R.style.ToolTipAltStyle)
          .typeface(typeface)
          .maxWidth(metrics.widthPixels / 2)
          .arrow(true)
          .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
          .closePolicy(getClosePolicy())
          .showDuration(999999999L)
          .overlay(true)
          .create();
      tooltip_filter_view.show(v, Tooltip.Gravity.TOP, true);
    });

    // Tapping the highlighted filter card hides it and reveals the fare card, then triggers the
    // fare tooltip. The same pattern repeats for each later card.
    filter.setOnClickListener(v -> {
      drawerView.setVisibility(View.GONE);
      main_view.setVisibility(View.VISIBLE);
      filter.setVisibility(View.INVISIBLE);
      fare.setVisibility(View.VISIBLE);
      trips_count.setVisibility(View.INVISIBLE);
      trips_list.setVisibility(View.INVISIBLE);
      fare_view.post(() -> {
        fare_view.performClick();
      });
    });

    fare_view.setOnClickListener(v -> {
      if (tooltip1 != null) {
        tooltip1.dismiss();
      }
      if (tooltip_filter_view != null) {
        tooltip_filter_view.dismiss();
      }
      if (tooltip_fare_view != null) {
        tooltip_fare_view.dismiss();
      }
      if (tooltip_trips_count_view != null) {
        tooltip_trips_count_view.dismiss();
      }
      if (tooltip_trips_list_view != null) {
        tooltip_trips_list_view.dismiss();
      }
      tooltip_fare_view = new Tooltip.Builder(this)
          .anchor(v, 0, 0, false)
          .text("Your earnings summary")
          .styleId(R.style.ToolTipAltStyle)
          .typeface(typeface)
          .maxWidth(metrics.widthPixels / 2)
          .arrow(true)
          .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
          .closePolicy(getClosePolicy())
          .showDuration(999999999L)
          .overlay(true)
          .create();
      tooltip_fare_view.show(v, Tooltip.Gravity.BOTTOM, true);
    });

    // Third transition: only the trip-count card is visible, and its marker click raises the
    // trip-count tooltip above it.
    fare.setOnClickListener(v -> {
      drawerView.setVisibility(View.GONE);
      main_view.setVisibility(View.VISIBLE);
      filter.setVisibility(View.INVISIBLE);
      fare.setVisibility(View.INVISIBLE);
      trips_count.setVisibility(View.VISIBLE);
      trips_list.setVisibility(View.INVISIBLE);
      trips_count_view.post(() -> {
        trips_count_view.performClick();
      });
    });

    trips_count_view.setOnClickListener(v -> {
      if (tooltip1 != null) {
        tooltip1.dismiss();
      }
      if (tooltip_filter_view != null) {
        tooltip_filter_view.dismiss();
      }
      if (tooltip_fare_view != null) {
        tooltip_fare_view.dismiss();
      }
      if (tooltip_trips_count_view != null) {
        tooltip_trips_count_view.dismiss();
      }
      if (tooltip_trips_list_view != null) {
        tooltip_trips_list_view.dismiss();
      }

      tooltip_trips_count_view = new Tooltip.Builder(this)
          .anchor(v, 0, 0, false)
          .text("Number of completed trip")
          .styleId(R.style.ToolTipAltStyle)
          .typeface(typeface)
          .maxWidth(metrics.widthPixels / 2)
          .arrow(true)
          .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
          .closePolicy(getClosePolicy())
          .showDuration(999999999L)
          .overlay(true)
          .create();
      tooltip_trips_count_view.show(v, Tooltip.Gravity.TOP, true);
    });

    // Last transition. It reveals both the trip count and the trip list together, and the posted
    // click raises the list tooltip.
    trips_count.setOnClickListener(v -> {
      drawerView.setVisibility(View.GONE);
      main_view.setVisibility(View.VISIBLE);
      filter.setVisibility(View.INVISIBLE);
      // Unlike the earlier steps, the fare card and its marker are set to GONE, which takes them
      // out of layout rather than only hiding them.
      fare.setVisibility(View.GONE);
      fare_view.setVisibility(View.GONE);
      trips_count.setVisibility(View.INVISIBLE);
      trips_count_view.setVisibility(View.VISIBLE);
      trips_list.setVisibility(View.VISIBLE);

      trips_list_view.post(() -> {
        trips_list_view.performClick();
      });
    });

    trips_list_view.setOnClickListener(v -> {
      if (tooltip1 != null) {
        tooltip1.dismiss();
      }
      if (tooltip_filter_view != null) {
        tooltip_filter_view.dismiss();
      }
      if (tooltip_fare_view != null) {
        tooltip_fare_view.dismiss();
      }
      if (tooltip_trips_count_view != null) {
        tooltip_trips_count_view.dismiss();
      }
      if (tooltip_trips_list_view != null) {
        tooltip_trips_list_view.dismiss();
      }
      tooltip_trips_list_view = new Tooltip.Builder(this)
          .anchor(v, 0, 0, false)
          .text("It will shows you the list of completed trips with each trip earning separately.")
          .styleId(R.style.ToolTipAltStyle)
          .typeface(typeface)
          .maxWidth(metrics.widthPixels / 2)
          .arrow(true)
          .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
          .closePolicy(getClosePolicy())
          .showDuration(999999999L)
          .overlay(true)
          .create();
      tooltip_trips_list_view.show(v, Tooltip.Gravity.TOP, true);
    });

    // Tapping the list card ends the tour. All tooltips are closed first so none stays attached to
    // a screen that is being left.
    trips_list.setOnClickListener(v -> {
      if (tooltip1 != null) {
        tooltip1.dismiss();
      }
      if (tooltip_filter_view != null) {
        tooltip_filter_view.dismiss();
      }
      if (tooltip_fare_view != null) {
        tooltip_fare_view.dismiss();
      }
      if (tooltip_trips_count_view != null) {
        tooltip_trips_count_view.dismiss();
      }
      if (tooltip_trips_list_view != null) {
        tooltip_trips_list_view.dismiss();
      }

      onBackPressed();
    });

  }


  /**
   * A touch inside the tooltip closes it, outside touches leave it open, and the touch is not
   * consumed, so the view beneath still receives it.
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
    // Marks this screen as MyApplication's current activity whenever it returns to the foreground.
    MyApplication.setCurrentActivity(this);
  }

}
