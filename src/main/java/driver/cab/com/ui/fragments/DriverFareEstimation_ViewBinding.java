/*
 * Binds every view DriverFareEstimation uses from the given root into the fragment's fields and
 * hooks six clickable views to its onViewClicked(View). The constructor does all the binding, and
 * unbind() undoes it. The six clickable views are also kept in this object's own fields, because
 * unbind() clears the fragment's fields before it detaches the listeners. Build one binding per
 * inflated view and call unbind() once when that view is torn down, since a second call throws.
 */
package driver.cab.com.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds the views of DriverFareEstimation by id and routes its clicks, as ButterKnife.bind
 * expects. unbind() may run only once.
 */
public class DriverFareEstimation_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null is the marker unbind() checks to reject a
   * second call.
   */
  private DriverFareEstimation target;

  /**
   * Held here, apart from target.btCalculate, so the listener can still be removed after the
   * target's field is nulled; the same holds for the five fields below.
   */
  private View btCalculateView;

  private View currentLayoutView;

  private View decreaseView;

  private View increaseView;

  private View sourceLayoutView;

  private View destinationLayoutView;

  public DriverFareEstimation_ViewBinding(final DriverFareEstimation target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw view long enough to cast it into the
    // target, remember it here, and attach its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, when the id is missing from source or the view has another type. A layout that
    // drifts from these ids therefore fails at bind time rather than with a later null
    // dereference.
    target.numberOfPassenger = Utils.findRequiredViewAsType(source, R.id.number_of_passenger, "field 'numberOfPassenger'", FontTextView.class);
    target.timeOne = Utils.findRequiredViewAsType(source, R.id.time_one, "field 'timeOne'", FontTextView.class);
    target.mileOne = Utils.findRequiredViewAsType(source, R.id.mile_one, "field 'mileOne'", FontTextView.class);
    target.timeTwo = Utils.findRequiredViewAsType(source, R.id.time_two, "field 'timeTwo'", FontTextView.class);
    target.timeThree = Utils.findRequiredViewAsType(source, R.id.time_three, "field 'timeThree'", FontTextView.class);
    target.mileTwo = Utils.findRequiredViewAsType(source, R.id.mile_two, "field 'mileTwo'", FontTextView.class);
    target.mileThree = Utils.findRequiredViewAsType(source, R.id.mile_three, "field 'mileThree'", FontTextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", FontTextView.class);
    // Looked up raw and then cast, rather than with findRequiredViewAsType, because the uncast
    // view is also needed as the listener target and for the saved reference.
    view = Utils.findRequiredView(source, R.id.bt_calculate, "field 'btCalculate' and method 'onViewClicked'");
    target.btCalculate = Utils.castView(view, R.id.bt_calculate, "field 'btCalculate'", FontButton.class);
    btCalculateView = view;
    // ButterKnife's debouncing listener drops further clicks on any debounced view until a
    // re-enable posted to the main thread runs, so a fast double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, so the fragment tells them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.pickAddress = Utils.findRequiredViewAsType(source, R.id.pick_address, "field 'pickAddress'", FontTextView.class);
    target.currentAddress = Utils.findRequiredViewAsType(source, R.id.current_address, "field 'currentAddress'", FontTextView.class);
    target.desAddress = Utils.findRequiredViewAsType(source, R.id.des_address, "field 'desAddress'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.current, "field 'currentLayout' and method 'onViewClicked'");
    target.currentLayout = Utils.castView(view, R.id.current, "field 'currentLayout'", LinearLayout.class);
    currentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cardView is bound only; it gets no click listener and so needs no saved reference.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.decrease, "field 'decrease' and method 'onViewClicked'");
    target.decrease = Utils.castView(view, R.id.decrease, "field 'decrease'", FontTextView.class);
    decreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.increase, "field 'increase' and method 'onViewClicked'");
    target.increase = Utils.castView(view, R.id.increase, "field 'increase'", FontTextView.class);
    increaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.source, "field 'sourceLayout' and method 'onViewClicked'");
    target.sourceLayout = Utils.castView(view, R.id.source, "field 'sourceLayout'", LinearLayout.class);
    sourceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.destination, "field 'destinationLayout' and method 'onViewClicked'");
    target.destinationLayout = Utils.castView(view, R.id.destination, "field 'destinationLayout'", LinearLayout.class);
    destinationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is set to
    // null.
    DriverFareEstimation target = this.target;
    // A second unbind(), or one after a failed clear, ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberOfPassenger = null;
    target.timeOne = null;
    target.mileOne = null;
    target.timeTwo = null;
    target.timeThree = null;
    target.mileTwo = null;
    target.mileThree = null;
    target.total = null;
    target.btCalculate = null;
    target.pickAddress = null;
    target.currentAddress = null;
    target.desAddress = null;
    target.currentLayout = null;
    target.cardView = null;
    target.decrease = null;
    target.increase = null;
    target.sourceLayout = null;
    target.destinationLayout = null;

    // Each captured listener holds the fragment, so detaching it stops clicks from reaching a
    // fragment whose views are already null.
    btCalculateView.setOnClickListener(null);
    btCalculateView = null;
    currentLayoutView.setOnClickListener(null);
    currentLayoutView = null;
    decreaseView.setOnClickListener(null);
    decreaseView = null;
    increaseView.setOnClickListener(null);
    increaseView = null;
    sourceLayoutView.setOnClickListener(null);
    sourceLayoutView = null;
    destinationLayoutView.setOnClickListener(null);
    destinationLayoutView = null;
  }
}
