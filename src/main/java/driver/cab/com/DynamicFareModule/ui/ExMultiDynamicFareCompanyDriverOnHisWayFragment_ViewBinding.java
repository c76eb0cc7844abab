/*
 * Wires the fragment's views and clicks in Butter Knife style. The constructor looks up each
 * required view in source, casts it and stores it in a field of target. It gives four of these
 * views debouncing click listeners that all forward to target.onViewClicked. unbind reverses this
 * once, nulling the fragment's fields and detaching the listeners.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class ExMultiDynamicFareCompanyDriverOnHisWayFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, where null marks the bindings as cleared.
   */
  private ExMultiDynamicFareCompanyDriverOnHisWayFragment target;

  /**
   * These four click views are kept only so unbind can detach their listeners.
   */
  private View buttonLayoutTwoClickView;

  private View holdForAterClickView;

  private View forwardTripClickView;

  private View dissmissClickView;

  public ExMultiDynamicFareCompanyDriverOnHisWayFragment_ViewBinding(ExMultiDynamicFareCompanyDriverOnHisWayFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception quoting this description when the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.button_layout_two, "field 'buttonLayoutTwo' and method 'onViewClicked'");
    target.buttonLayoutTwo = Utils.castView(view, R.id.button_layout_two, "field 'buttonLayoutTwo'", FrameLayout.class);
    buttonLayoutTwoClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; the four listeners share onViewClicked,
    // which gets the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for views that have no
    // click handler.
    target.stackView = Utils.findRequiredViewAsType(source, R.id.stack_view, "field 'stackView'", ListView.class);
    target.common = Utils.findRequiredViewAsType(source, R.id.common, "field 'common'", FrameLayout.class);
    target.stackViewLayout = Utils.findRequiredViewAsType(source, R.id.stack_view_layout, "field 'stackViewLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.hold_for_ater, "field 'holdForAter' and method 'onViewClicked'");
    target.holdForAter = Utils.castView(view, R.id.hold_for_ater, "field 'holdForAter'", FontTextView.class);
    holdForAterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forward_trip, "field 'forwardTrip' and method 'onViewClicked'");
    target.forwardTrip = Utils.castView(view, R.id.forward_trip, "field 'forwardTrip'", FontTextView.class);
    forwardTripClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dissmiss, "field 'dissmiss' and method 'onViewClicked'");
    target.dissmiss = Utils.castView(view, R.id.dissmiss, "field 'dissmiss'", FontTextView.class);
    dissmissClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myView = Utils.findRequiredViewAsType(source, R.id.my_view, "field 'myView'", LinearLayout.class);
    target.hide = Utils.findRequiredViewAsType(source, R.id.hide_show, "field 'hide'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.mainCard = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mainCard'", CardView.class);
    target.tripTimer = Utils.findRequiredViewAsType(source, R.id.trip_timer, "field 'tripTimer'", TextView.class);
    target.tripFare = Utils.findRequiredViewAsType(source, R.id.trip_fare, "field 'tripFare'", TextView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timer_layout, "field 'timerView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExMultiDynamicFareCompanyDriverOnHisWayFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonLayoutTwo = null;
    target.stackView = null;
    target.common = null;
    target.stackViewLayout = null;
    target.holdForAter = null;
    target.forwardTrip = null;
    target.dissmiss = null;
    target.myView = null;
    target.hide = null;
    target.info = null;
    target.mainCard = null;
    target.tripTimer = null;
    target.tripFare = null;
    target.timerView = null;

    // Detaching the listeners drops the anonymous listeners' references to the fragment.
    buttonLayoutTwoClickView.setOnClickListener(null);
    buttonLayoutTwoClickView = null;
    holdForAterClickView.setOnClickListener(null);
    holdForAterClickView = null;
    forwardTripClickView.setOnClickListener(null);
    forwardTripClickView = null;
    dissmissClickView.setOnClickListener(null);
    dissmissClickView = null;
  }
}
