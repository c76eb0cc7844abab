/*
 * The constructor resolves every view of the estimate screen from the source view and stores each
 * in a field of the target fragment. It also attaches debounced listeners to seven clickable
 * views, and unbind undoes both steps. Construction must happen after the layout is inflated,
 * because every required lookup throws when its id is missing or has the wrong type. unbind must
 * be called exactly once, before the views are dropped, so that the fragment stops holding them.
 */
package driver.cab.com.fare_calc;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds JobEstimationOneFragment's views by id and its click handlers, and clears them in unbind.
 */
public class JobEstimationOneFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields get filled. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private JobEstimationOneFragment target;

  /**
   * The seven view fields keep the clickable views so that unbind can still remove their listeners
   * after the target's own fields have been nulled.
   */
  private View viewCurrentAddress;

  private View viewPickAddress;

  private View viewDesAddress;

  private View viewDecrease;

  private View viewIncrease;

  private View viewCalculate;

  private View viewMakeTripLive;

  /**
   * Every lookup below throws if its id is absent, so the layout passed as source must contain all
   * of these ids.
   */
  public JobEstimationOneFragment_ViewBinding(final JobEstimationOneFragment target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view: the view is found, cast into the target
    // field, kept in its own field, then given a listener.
    View view;
    // Display-only views are found and cast in one call. The quoted description appears only in
    // the exception message when the id is missing or the type does not match.
    target.baseFare = Utils.findRequiredViewAsType(source, R.id.base_fare, "field 'baseFare'", TextView.class);
    target.perMin = Utils.findRequiredViewAsType(source, R.id.per_min, "field 'perMin'", TextView.class);
    target.perMiles = Utils.findRequiredViewAsType(source, R.id.per_miles, "field 'perMiles'", TextView.class);
    target.perDryMile = Utils.findRequiredViewAsType(source, R.id.per_dry_mile, "field 'perDryMile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.current_address, "field 'currentAddress' and method 'onViewClicked'");
    target.currentAddress = Utils.castView(view, R.id.current_address, "field 'currentAddress'", TextView.class);
    viewCurrentAddress = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The address, stepper and calculate views all share this one handler, which receives the
        // clicked view so it can tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_address, "field 'pickAddress' and method 'onViewClicked'");
    target.pickAddress = Utils.castView(view, R.id.pick_address, "field 'pickAddress'", TextView.class);
    viewPickAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.des_address, "field 'desAddress' and method 'onViewClicked'");
    target.desAddress = Utils.castView(view, R.id.des_address, "field 'desAddress'", TextView.class);
    viewDesAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.numbeOfPassenger = Utils.findRequiredViewAsType(source, R.id.number_of_passenger, "field 'numbeOfPassenger'", TextView.class);
    // decrease and increase are ImageViews, not buttons, but they get the same debounced listener
    // and the same shared handler.
    view = Utils.findRequiredView(source, R.id.decrease, "field 'decrease' and method 'onViewClicked'");
    target.decrease = Utils.castView(view, R.id.decrease, "field 'decrease'", ImageView.class);
    viewDecrease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.increase, "field 'increase' and method 'onViewClicked'");
    target.increase = Utils.castView(view, R.id.increase, "field 'increase'", ImageView.class);
    viewIncrease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id calculate is bound to the field btCalculate, so the field name and the id differ;
    // only the id has to exist in the layout.
    view = Utils.findRequiredView(source, R.id.calculate, "field 'btCalculate' and method 'onViewClicked'");
    target.btCalculate = Utils.castView(view, R.id.calculate, "field 'btCalculate'", Button.class);
    viewCalculate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here on are display-only and get no listener. This includes addFareBtn, whose
    // clicks are not wired in this class.
    target.no_pasanger_text = Utils.findRequiredViewAsType(source, R.id.no_pasanger_text, "field 'no_pasanger_text'", FontTextView.class);
    target.level_of_service_view = Utils.findRequiredViewAsType(source, R.id.level_of_service_view, "field 'level_of_service_view'", LinearLayout.class);
    target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerLayout'", ShimmerFrameLayout.class);
    target.space_type_view = Utils.findRequiredViewAsType(source, R.id.space_type_view, "field 'space_type_view'", LinearLayout.class);
    target.vehicleEmptyView = Utils.findRequiredViewAsType(source, R.id.vehicle_empty_view, "field 'vehicleEmptyView'", LinearLayout.class);
    target.losRecyclerView = Utils.findRequiredViewAsType(source, R.id.losRecyclerView, "field 'losRecyclerView'", RecyclerView.class);
    target.base_fare_txt = Utils.findRequiredViewAsType(source, R.id.base_fare_txt, "field 'base_fare_txt'", FontTextView.class);
    target.per_mile_textt = Utils.findRequiredViewAsType(source, R.id.per_mile_textt, "field 'per_mile_textt'", FontTextView.class);
    target.per_min_textt = Utils.findRequiredViewAsType(source, R.id.per_min_textt, "field 'per_min_textt'", FontTextView.class);
    target.per_dry_mile_textt = Utils.findRequiredViewAsType(source, R.id.per_dry_mile_textt, "field 'per_dry_mile_textt'", FontTextView.class);
    target.base_location_text = Utils.findRequiredViewAsType(source, R.id.base_location_text, "field 'base_location_text'", FontTextView.class);
    target.drop_off_address = Utils.findRequiredViewAsType(source, R.id.drop_off_address, "field 'drop_off_address'", FontTextView.class);
    target.pick_up_address = Utils.findRequiredViewAsType(source, R.id.pick_up_address, "field 'pick_up_address'", FontTextView.class);
    target.plz_enter_your_add = Utils.findRequiredViewAsType(source, R.id.plz_enter_your_add, "field 'plz_enter_your_add'", FontTextView.class);
    target.spaceType = Utils.findRequiredViewAsType(source, R.id.space_type, "field 'spaceType'", TextView.class);
    target.levelOfService = Utils.findRequiredViewAsType(source, R.id.level_of_service, "field 'levelOfService'", TextView.class);
    target.losImage = Utils.findRequiredViewAsType(source, R.id.losImage, "field 'losImage'", ImageView.class);
    // make_trip_live calls the no-argument onViewClicked overload, so that handler never receives
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.make_trip_live, "field 'makeTripLive' and method 'onViewClicked'");
    target.makeTripLive = Utils.castView(view, R.id.make_trip_live, "field 'makeTripLive'", FontButton.class);
    viewMakeTripLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.spaceTypeImage = Utils.findRequiredViewAsType(source, R.id.spaceTypeImage, "field 'spaceTypeImage'", ImageView.class);
    target.spaceTypeLayout = Utils.findRequiredViewAsType(source, R.id.spaceTypeLayout, "field 'spaceTypeLayout'", LinearLayout.class);
    target.addFareBtn = Utils.findRequiredViewAsType(source, R.id.addFareBtn, "field 'addFareBtn'", FontButton.class);
    target.paramerter_miss_background = Utils.findRequiredViewAsType(source, R.id.paramerter_miss_background, "field 'paramerter_miss_background'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    JobEstimationOneFragment target = this.target;
    // A second unbind throws here, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree, so those views can
    // be collected once the fragment's view is destroyed.
    target.baseFare = null;
    target.perMin = null;
    target.perMiles = null;
    target.perDryMile = null;
    target.currentAddress = null;
    target.pickAddress = null;
    target.desAddress = null;
    target.numbeOfPassenger = null;
    target.decrease = null;
    target.increase = null;
    target.btCalculate = null;
    target.no_pasanger_text = null;
    target.level_of_service_view = null;
    target.shimmerLayout = null;
    target.space_type_view = null;
    target.vehicleEmptyView = null;
    target.losRecyclerView = null;
    target.base_fare_txt = null;
    target.per_mile_textt = null;
    target.per_min_textt = null;
    target.per_dry_mile_textt = null;
    target.base_location_text = null;
    target.drop_off_address = null;
    target.pick_up_address = null;
    target.plz_enter_your_add = null;
    target.spaceType = null;
    target.levelOfService = null;
    target.losImage = null;
    target.makeTripLive = null;
    target.spaceTypeImage = null;
    target.spaceTypeLayout = null;
    target.addFareBtn = null;
    target.paramerter_miss_background = null;

    // Each anonymous listener captured target, so its listener is removed from the kept view;
    // otherwise the old views would keep the fragment reachable.
    viewCurrentAddress.setOnClickListener(null);
    viewCurrentAddress = null;
    viewPickAddress.setOnClickListener(null);
    viewPickAddress = null;
    viewDesAddress.setOnClickListener(null);
    viewDesAddress = null;
    viewDecrease.setOnClickListener(null);
    viewDecrease = null;
    viewIncrease.setOnClickListener(null);
    viewIncrease = null;
    viewCalculate.setOnClickListener(null);
    viewCalculate = null;
    viewMakeTripLive.setOnClickListener(null);
    viewMakeTripLive = null;
  }
}
