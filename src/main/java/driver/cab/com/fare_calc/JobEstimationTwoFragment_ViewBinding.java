/*
 * Connects a JobEstimationTwoFragment to its layout: the constructor finds each required view in
 * the source view and assigns it to a fragment field, and nine of the views also get debounced
 * click listeners that all go to the fragment's one onViewClicked method. That method therefore
 * receives the tab bar, the three leg cards, the continue, save, trip, start buttons and the pick
 * time text, and must branch on which view was passed. unbind undoes all of it in one call and
 * fails if repeated.
 */
package driver.cab.com.fare_calc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

public class JobEstimationTwoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; its null value marks the binding as already
   * released.
   */
  private JobEstimationTwoFragment target;

  /**
   * The nine View fields below exist only to let unbind take back the click listeners attached in
   * the constructor.
   */
  private View view2131296531;

  private View view2131296593;

  private View view2131296595;

  private View view2131296594;

  private View view2131296390;

  private View view2131296615;

  private View view2131296874;

  private View view2131296676;

  private View view2131296768;

  /**
   * Must be called with the root of an inflated layout that contains every id below; any missing
   * id stops binding with an exception.
   */
  public JobEstimationTwoFragment_ViewBinding(final JobEstimationTwoFragment target, View source) {
    this.target = target;

    View view;
    // The left and right tab labels are bound for display only; clicks are taken on the
    // surrounding tab_layout.
    target.left_tab = Utils.findRequiredViewAsType(source, R.id.left_tab, "field 'left_tab'", FontTextView.class);
    target.right_tab = Utils.findRequiredViewAsType(source, R.id.right_tab, "field 'right_tab'", FontTextView.class);
    // The whole tab bar is one click target, so onViewClicked gets the layout view, not the
    // individual tab that was touched.
    view = Utils.findRequiredView(source, R.id.tab_layout, "field 'tab_layout' and method 'onViewClicked'");
    target.tab_layout = Utils.castView(view, R.id.tab_layout, "field 'tab_layout'", LinearLayout.class);
    view2131296531 = view;
    // A debouncing listener ignores a repeat click that comes too quickly, which guards against a
    // double tap firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.time_one = Utils.findRequiredViewAsType(source, R.id.time_one, "field 'time_one'", FontTextView.class);
    target.mile_one = Utils.findRequiredViewAsType(source, R.id.mile_one, "field 'mile_one'", FontTextView.class);
    // The field nameLag is filled from R.id.name.
    target.nameLag = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameLag'", FontTextView.class);
    // The three leg cards are each clickable and each pairs with a time and mile label bound next
    // to it.
    view = Utils.findRequiredView(source, R.id.leg_one, "field 'leg_one' and method 'onViewClicked'");
    target.leg_one = Utils.castView(view, R.id.leg_one, "field 'leg_one'", CardView.class);
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field totalFareEstimation is filled from R.id.total_fare_two.
    target.totalFareEstimation = Utils.findRequiredViewAsType(source, R.id.total_fare_two, "field 'totalFareEstimation'", FontTextView.class);
    target.pickupAddress = Utils.findRequiredViewAsType(source, R.id.pickup_address, "field 'pickupAddress'", FontTextView.class);
    target.pickupAddressTwo = Utils.findRequiredViewAsType(source, R.id.pickup_address_two, "field 'pickupAddressTwo'", FontTextView.class);
    target.desAddressTwo = Utils.findRequiredViewAsType(source, R.id.des_address_two, "field 'desAddressTwo'", FontTextView.class);
    target.desAddress = Utils.findRequiredViewAsType(source, R.id.des_address, "field 'desAddress'", FontTextView.class);
    target.currentAddressTwo = Utils.findRequiredViewAsType(source, R.id.current_address_two, "field 'currentAddressTwo'", FontTextView.class);
    target.currentAddress = Utils.findRequiredViewAsType(source, R.id.current_address, "field 'currentAddress'", FontTextView.class);
    target.job_type = Utils.findRequiredViewAsType(source, R.id.job_type, "field 'job_type'", FontTextView.class);
    target.time_two = Utils.findRequiredViewAsType(source, R.id.time_two, "field 'time_two'", FontTextView.class);
    target.mile_two = Utils.findRequiredViewAsType(source, R.id.mile_two, "field 'mile_two'", FontTextView.class);
    // The second leg card is stored in a field whose name ends in 595, while the third leg below
    // uses 594, so the pairing between card and stored view follows the order of binding, not the
    // numbers.
    view = Utils.findRequiredView(source, R.id.leg_two, "field 'leg_two' and method 'onViewClicked'");
    target.leg_two = Utils.castView(view, R.id.leg_two, "field 'leg_two'", CardView.class);
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.time_three = Utils.findRequiredViewAsType(source, R.id.time_three, "field 'time_three'", FontTextView.class);
    target.mile_three = Utils.findRequiredViewAsType(source, R.id.mile_three, "field 'mile_three'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.leg_three, "field 'leg_three' and method 'onViewClicked'");
    target.leg_three = Utils.castView(view, R.id.leg_three, "field 'leg_three'", CardView.class);
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The following labels and layouts are bound without listeners; the fragment fills or shows
    // and hides them itself.
    target.miles = Utils.findRequiredViewAsType(source, R.id.miles, "field 'miles'", FontTextView.class);
    target.estimated_txt = Utils.findRequiredViewAsType(source, R.id.estimated_txt, "field 'estimated_txt'", FontTextView.class);
    target.miles_tv = Utils.findRequiredViewAsType(source, R.id.miles_tv, "field 'miles_tv'", FontTextView.class);
    target.hr = Utils.findRequiredViewAsType(source, R.id.hr, "field 'hr'", FontTextView.class);
    target.estimated_fare_txt = Utils.findRequiredViewAsType(source, R.id.estimated_fare_txt, "field 'estimated_fare_txt'", FontTextView.class);
    target.pickup_time_tv = Utils.findRequiredViewAsType(source, R.id.pickup_time_tv, "field 'pickup_time_tv'", FontTextView.class);
    target.pickupTimeLayout = Utils.findRequiredViewAsType(source, R.id.pickupTimeLayout, "field 'pickupTimeLayout'", LinearLayout.class);
    target.minus = Utils.findRequiredViewAsType(source, R.id.minus, "field 'minus'", FontTextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", FontTextView.class);
    // The four action buttons are all FontButton views here, unlike the plain Button types in the
    // three-step binding.
    view = Utils.findRequiredView(source, R.id.continue_btn, "field 'continue_btn' and method 'onViewClicked'");
    target.continue_btn = Utils.castView(view, R.id.continue_btn, "field 'continue_btn'", FontButton.class);
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both save_job and make_trip in this layout go through the same onViewClicked handler as the
    // leg cards and tab bar.
    view = Utils.findRequiredView(source, R.id.save_job, "field 'save_job' and method 'onViewClicked'");
    target.save_job = Utils.castView(view, R.id.save_job, "field 'save_job'", FontButton.class);
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_trip, "field 'make_trip' and method 'onViewClicked'");
    target.make_trip = Utils.castView(view, R.id.make_trip, "field 'make_trip'", FontButton.class);
    view2131296874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_job, "field 'start_job' and method 'onViewClicked'");
    target.start_job = Utils.castView(view, R.id.start_job, "field 'start_job'", FontButton.class);
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pick time label is itself clickable and is stored as pickTimeTextView, from the layout
    // id pickTime.
    view = Utils.findRequiredView(source, R.id.pickTime, "field 'pickTimeTextView' and method 'onViewClicked'");
    target.pickTimeTextView = Utils.castView(view, R.id.pickTime, "field 'pickTimeTextView'", FontTextView.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The containers and cards bound last are layout groups with no listeners.
    target.bothContainer = Utils.findRequiredViewAsType(source, R.id.both_container, "field 'bothContainer'", LinearLayout.class);
    target.singleFare = Utils.findRequiredViewAsType(source, R.id.single_fare, "field 'singleFare'", LinearLayout.class);
    target.milesCard = Utils.findRequiredViewAsType(source, R.id.miles_card, "field 'milesCard'", CardView.class);
    target.fareCard = Utils.findRequiredViewAsType(source, R.id.fare_card, "field 'fareCard'", CardView.class);
    target.minsCard = Utils.findRequiredViewAsType(source, R.id.mins_card, "field 'minsCard'", CardView.class);
    target.proceedLayout = Utils.findRequiredViewAsType(source, R.id.proceedLayout, "field 'proceedLayout'", RelativeLayout.class);
    target.buttonsLayout = Utils.findRequiredViewAsType(source, R.id.buttonsLayout, "field 'buttonsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JobEstimationTwoFragment target = this.target;
    // A second call throws, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fields assigned in the constructor are set back to null, so any later use of them in the
    // fragment will fail with a null reference.
    target.left_tab = null;
    target.right_tab = null;
    target.tab_layout = null;
    target.time_one = null;
    target.mile_one = null;
    target.nameLag = null;
    target.leg_one = null;
    target.totalFareEstimation = null;
    target.pickupAddress = null;
    target.pickupAddressTwo = null;
    target.desAddressTwo = null;
    target.desAddress = null;
    target.currentAddressTwo = null;
    target.currentAddress = null;
    target.job_type = null;
    target.time_two = null;
    target.mile_two = null;
    target.leg_two = null;
    target.time_three = null;
    target.mile_three = null;
    target.leg_three = null;
    target.miles = null;
    target.estimated_txt = null;
    target.miles_tv = null;
    target.hr = null;
    target.estimated_fare_txt = null;
    target.pickup_time_tv = null;
    target.pickupTimeLayout = null;
    target.minus = null;
    target.total = null;
    target.continue_btn = null;
    target.save_job = null;
    target.make_trip = null;
    target.start_job = null;
    target.pickTimeTextView = null;
    target.bothContainer = null;
    target.singleFare = null;
    target.milesCard = null;
    target.fareCard = null;
    target.minsCard = null;
    target.proceedLayout = null;
    target.buttonsLayout = null;

    // Each stored clickable view has its listener removed before the reference is dropped, so no
    // later click can call into the released fragment.
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
  }
}
