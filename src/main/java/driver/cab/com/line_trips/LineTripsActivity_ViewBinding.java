/*
 * Binds the single offlineJobIndicator ImageView of LineTripsActivity by id, and releases it in
 * unbind. The one-argument constructor passes the activity's whole window as the source to the
 * two-argument one. @UiThread marks both constructors for the main thread, and @CallSuper requires
 * any subclass that overrides unbind to call this one.
 */
package driver.cab.com.line_trips;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class LineTripsActivity_ViewBinding implements Unbinder {
  private LineTripsActivity target;

  @UiThread
  public LineTripsActivity_ViewBinding(LineTripsActivity target) {
    // Views are looked up from the decor view, so this binding must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LineTripsActivity_ViewBinding(LineTripsActivity target, View source) {
    this.target = target;

    target.offlineJobIndicator = Utils.findRequiredViewAsType(source, R.id.offline_job_indicator, "field 'offlineJobIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineTripsActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offlineJobIndicator = null;
  }
}
