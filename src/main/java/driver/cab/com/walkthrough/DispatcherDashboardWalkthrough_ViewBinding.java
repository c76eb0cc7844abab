/*
 * Fills the DispatcherDashboardWalkthrough screen's fields with views found by id, and nulls them
 * again through the Unbinder contract. The constructor needs the target's layout to be present
 * under the root it is given. The single stored target ties the two halves together: it is set
 * once when built and cleared by the first unbind(), which makes a repeat call fail.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds DispatcherDashboardWalkthrough's view fields by id from its layout
 * and clears them in unbind().
 */
public class DispatcherDashboardWalkthrough_ViewBinding implements Unbinder {
  /**
   * Null after unbind(). unbind() checks this to reject a second call.
   */
  private DispatcherDashboardWalkthrough target;

  /**
   * Uses the window's decor view as the search root. It must run after the activity has set its
   * content view, or the first required lookup (main_v) throws.
   */
  public DispatcherDashboardWalkthrough_ViewBinding(DispatcherDashboardWalkthrough target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the quoted field when the id is missing, and
   * the AsType form also throws on a class mismatch. Lookups run in order, so an exception at
   * fleet leaves the six fields before it set and the rest null.
   */
  public DispatcherDashboardWalkthrough_ViewBinding(DispatcherDashboardWalkthrough target, View source) {
    this.target = target;

    // main_v and dispatcher_view must be RelativeLayout and dispatch_btn1 an ImageView. All the
    // other fields take any View.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_v, "field 'mainView'", RelativeLayout.class);
    target.dispatcher_view = Utils.findRequiredViewAsType(source, R.id.dispatcher_view, "field 'dispatcher_view'", RelativeLayout.class);
    target.dispatchBtn = Utils.findRequiredViewAsType(source, R.id.dispatch_btn1, "field 'dispatchBtn'", ImageView.class);
    target.dispatchBtnView = Utils.findRequiredView(source, R.id.dispatch_btn_view, "field 'dispatchBtnView'");
    target.top_layout = Utils.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
    target.top_layout_view = Utils.findRequiredView(source, R.id.top_layout_view, "field 'top_layout_view'");
    target.active_drivers_card = Utils.findRequiredView(source, R.id.active_drivers_card, "field 'active_drivers_card'");
    target.active_drivers_card_view = Utils.findRequiredView(source, R.id.active_drivers_card_view, "field 'active_drivers_card_view'");
    target.inprogress = Utils.findRequiredView(source, R.id.inprogress, "field 'inprogress'");
    target.inprog_view = Utils.findRequiredView(source, R.id.inprog_view, "field 'inprog_view'");
    target.mark_ready = Utils.findRequiredView(source, R.id.mark_ready, "field 'mark_ready'");
    target.mark_ready_view = Utils.findRequiredView(source, R.id.mark_ready_view, "field 'mark_ready_view'");
    target.b_legs = Utils.findRequiredView(source, R.id.b_legs, "field 'b_legs'");
    target.b_legs_view = Utils.findRequiredView(source, R.id.b_legs_view, "field 'b_legs_view'");
    target.fleet = Utils.findRequiredView(source, R.id.fleet, "field 'fleet'");
    target.fleet_view = Utils.findRequiredView(source, R.id.fleet_view, "field 'fleet_view'");
    target.approaching = Utils.findRequiredView(source, R.id.approaching, "field 'approaching'");
    target.approaching_view = Utils.findRequiredView(source, R.id.approaching_view, "field 'approaching_view'");
    target.future = Utils.findRequiredView(source, R.id.future, "field 'future'");
    target.future_view = Utils.findRequiredView(source, R.id.future_view, "field 'future_view'");
    target.past = Utils.findRequiredView(source, R.id.past, "field 'past'");
    target.past_view = Utils.findRequiredView(source, R.id.past_view, "field 'past_view'");
    target.private_trips = Utils.findRequiredView(source, R.id.private_trips, "field 'private_trips'");
    // private_trips_view comes from the id private_view, not private_trips_view, unlike its
    // neighbours. Keep that pairing in mind when editing the layout.
    target.private_trips_view = Utils.findRequiredView(source, R.id.private_view, "field 'private_trips_view'");
    target.create_nemt_trip1 = Utils.findRequiredView(source, R.id.create_nemt_trip1, "field 'create_nemt_trip1'");
    target.create_nemt_trip1_view = Utils.findRequiredView(source, R.id.create_nemt_trip1_view, "field 'create_nemt_trip1_view'");
  }

  @Override
  public void unbind() {
    DispatcherDashboardWalkthrough target = this.target;
    // Reached when unbind() runs twice, since the reference below is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set, in the same order. The screen then holds no views
    // once unbound.
    target.mainView = null;
    target.dispatcher_view = null;
    target.dispatchBtn = null;
    target.dispatchBtnView = null;
    target.top_layout = null;
    target.top_layout_view = null;
    target.active_drivers_card = null;
    target.active_drivers_card_view = null;
    target.inprogress = null;
    target.inprog_view = null;
    target.mark_ready = null;
    target.mark_ready_view = null;
    target.b_legs = null;
    target.b_legs_view = null;
    target.fleet = null;
    target.fleet_view = null;
    target.approaching = null;
    target.approaching_view = null;
    target.future = null;
    target.future_view = null;
    target.past = null;
    target.past_view = null;
    target.private_trips = null;
    target.private_trips_view = null;
    target.create_nemt_trip1 = null;
    target.create_nemt_trip1_view = null;
  }
}
