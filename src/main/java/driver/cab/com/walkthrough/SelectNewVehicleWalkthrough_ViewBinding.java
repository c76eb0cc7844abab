/*
 * Binds SelectNewVehicleWalkthrough's views by id through ButterKnife's Unbinder and clears them
 * in unbind(). done_btn and continue_btn are typed as the app's FontButton, and the container
 * views as RelativeLayout. The constructor fills the fields, and the first unbind() nulls them
 * along with the stored target.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;

/**
 * Binds SelectNewVehicleWalkthrough's view fields by id from its layout
 * and clears them in unbind().
 */
public class SelectNewVehicleWalkthrough_ViewBinding implements Unbinder {
  private SelectNewVehicleWalkthrough target;

  /**
   * Uses the window decor view as the root, which holds the layout only after the content view is
   * set.
   */
  public SelectNewVehicleWalkthrough_ViewBinding(SelectNewVehicleWalkthrough target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of another class for the AsType lookups, throws IllegalStateException
   * naming the quoted field.
   */
  public SelectNewVehicleWalkthrough_ViewBinding(SelectNewVehicleWalkthrough target, View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.qr_home_view = Utils.findRequiredView(source, R.id.qr_home_view, "field 'qr_home_view'");
    target.qr_home_btn = Utils.findRequiredViewAsType(source, R.id.qr_home_btn, "field 'qr_home_btn'", ImageView.class);
    target.done_view = Utils.findRequiredView(source, R.id.done_view, "field 'done_view'");
    // Both done_btn and continue_btn must be FontButton in the layout, or the class check throws.
    target.done_btn = Utils.findRequiredViewAsType(source, R.id.done_btn, "field 'done_btn'", FontButton.class);
    target.scan_view = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scan_view'", RelativeLayout.class);
    target.odometer_view = Utils.findRequiredViewAsType(source, R.id.odometer_view, "field 'odometer_view'", RelativeLayout.class);
    target.save_view = Utils.findRequiredView(source, R.id.save_view, "field 'save_view'");
    target.continue_btn = Utils.findRequiredViewAsType(source, R.id.continue_btn, "field 'continue_btn'", FontButton.class);
  }

  @Override
  public void unbind() {
    SelectNewVehicleWalkthrough target = this.target;
    // A second unbind() throws here, since the reference was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.qr_home_view = null;
    target.qr_home_btn = null;
    target.done_view = null;
    target.done_btn = null;
    target.scan_view = null;
    target.odometer_view = null;
    target.save_view = null;
    target.continue_btn = null;
  }
}
