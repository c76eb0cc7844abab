/*
 * Binds the EarningsWalkthrough screen's views by id through ButterKnife's Unbinder, and clears
 * them later. Most entries come in pairs: a plain View ending in _view and a typed container. The
 * constructor fills both members of each pair from the root it is given, and unbind() nulls them
 * once.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds EarningsWalkthrough's view fields by id from its layout
 * and clears them in unbind().
 */
public class EarningsWalkthrough_ViewBinding implements Unbinder {
  private EarningsWalkthrough target;

  /**
   * Uses the window's decor view as the root, so it must run after the content view is set.
   */
  public EarningsWalkthrough_ViewBinding(EarningsWalkthrough target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field when the id is missing or,
   * for the AsType calls, when the class differs. Earlier assignments remain if a later one fails.
   */
  public EarningsWalkthrough_ViewBinding(EarningsWalkthrough target, View source) {
    this.target = target;

    // drawer_view, button1 and main_view must be RelativeLayout; filter, fare, trips_count and
    // trips_list must be CardView.
    target.drawerView = Utils.findRequiredViewAsType(source, R.id.drawer_view, "field 'drawerView'", RelativeLayout.class);
    target.button1View = Utils.findRequiredView(source, R.id.button1_view, "field 'button1View'");
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", RelativeLayout.class);
    target.main_view = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'main_view'", RelativeLayout.class);
    target.filter_view = Utils.findRequiredView(source, R.id.filter_view, "field 'filter_view'");
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", CardView.class);
    target.fare_view = Utils.findRequiredView(source, R.id.fare_view, "field 'fare_view'");
    target.fare = Utils.findRequiredViewAsType(source, R.id.fare, "field 'fare'", CardView.class);
    target.trips_count_view = Utils.findRequiredView(source, R.id.trips_count_view, "field 'trips_count_view'");
    target.trips_count = Utils.findRequiredViewAsType(source, R.id.trips_count, "field 'trips_count'", CardView.class);
    target.trips_list_view = Utils.findRequiredView(source, R.id.trips_list_view, "field 'trips_list_view'");
    target.trips_list = Utils.findRequiredViewAsType(source, R.id.trips_list, "field 'trips_list'", CardView.class);
  }

  @Override
  public void unbind() {
    EarningsWalkthrough target = this.target;
    // A repeat call throws here, because the first unbind() cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so no view reference outlives the unbind.
    target.drawerView = null;
    target.button1View = null;
    target.button1 = null;
    target.main_view = null;
    target.filter_view = null;
    target.filter = null;
    target.fare_view = null;
    target.fare = null;
    target.trips_count_view = null;
    target.trips_count = null;
    target.trips_list_view = null;
    target.trips_list = null;
  }
}
