/*
 * Binds the route activity's offline job indicator view into its field and nulls that field on
 * unbind.
 */
package driver.cab.com.trips_route;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class TripsRouteActivity_ViewBinding implements Unbinder {
  private TripsRouteActivity target;

  @UiThread
  public TripsRouteActivity_ViewBinding(TripsRouteActivity target) {
    // The decor view is the root of the whole window, so this searches every view in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripsRouteActivity_ViewBinding(TripsRouteActivity target, View source) {
    this.target = target;

    target.offlineJobIndicator = Utils.findRequiredViewAsType(source, R.id.offline_job_indicator, "field 'offlineJobIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripsRouteActivity target = this.target;
    // Unbinding twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offlineJobIndicator = null;
  }
}
