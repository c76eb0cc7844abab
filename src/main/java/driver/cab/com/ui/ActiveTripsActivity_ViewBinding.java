/*
 * Binds five views of ActiveTripsActivity by id from a source view, which defaults to the
 * activity's decor view: the route and waypoint cards, the list, the main layout and the
 * empty-state layout. unbind clears all five fields. A second call throws IllegalStateException,
 * because the first call nulls target.
 */
package driver.cab.com.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class ActiveTripsActivity_ViewBinding implements Unbinder {
  private ActiveTripsActivity target;

  public ActiveTripsActivity_ViewBinding(ActiveTripsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActiveTripsActivity_ViewBinding(ActiveTripsActivity target, View source) {
    this.target = target;

    // Every lookup is required, so the layout must contain all five ids with these view types, or
    // construction throws.
    target.routeViewBtn = Utils.findRequiredViewAsType(source, R.id.routeViewBtn, "field 'routeViewBtn'", CardView.class);
    target.wayPointsBtn = Utils.findRequiredViewAsType(source, R.id.wayPointsBtn, "field 'wayPointsBtn'", CardView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActiveTripsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.routeViewBtn = null;
    target.wayPointsBtn = null;
    target.list = null;
    target.main = null;
    target.empty = null;
  }
}
