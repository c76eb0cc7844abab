/*
 * Binds ServicesTypeActivity's main layout and save button to its fields, and sends save-button
 * clicks to onViewClicked through a debouncing listener. The one-argument constructor uses the
 * window's decor view as the lookup root. unbind clears the fields and the click listener and can
 * run only once; a second call throws IllegalStateException.
 */
package driver.cab.com.vehicle_maintenance.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;

public class ServicesTypeActivity_ViewBinding implements Unbinder {
  private ServicesTypeActivity target;

  private View view7f0b0cbd;

  public ServicesTypeActivity_ViewBinding(ServicesTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServicesTypeActivity_ViewBinding(final ServicesTypeActivity target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", FontButton.class);
    // Holds the button so unbind can detach its listener later.
    view7f0b0cbd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ServicesTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.saveBtn = null;

    view7f0b0cbd.setOnClickListener(null);
    view7f0b0cbd = null;
  }
}
