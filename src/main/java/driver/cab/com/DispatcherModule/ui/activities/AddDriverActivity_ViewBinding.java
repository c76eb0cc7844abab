/*
 * Connects AddDriverActivity's annotated fields and click handler to views under a given root.
 * Each required view is found by id and cast to its field type, and the lookup throws if a view is
 * missing. Both the add-driver button and the main layout forward clicks to onViewClicked through
 * a debouncing listener. unbind clears the fields and listeners, and may run only once.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;

public class AddDriverActivity_ViewBinding implements Unbinder {
  private AddDriverActivity target;

  private View view7f0b0097;

  private View view7f0b0893;

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set before
   * this runs.
   */
  public AddDriverActivity_ViewBinding(AddDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDriverActivity_ViewBinding(final AddDriverActivity target, View source) {
    this.target = target;

    View view;
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", FontEditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", FontEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", FontEditText.class);
    target.contactNumber = Utils.findRequiredViewAsType(source, R.id.contact_number, "field 'contactNumber'", FontEditText.class);
    view = Utils.findRequiredView(source, R.id.add_driver, "field 'addDriver' and method 'onViewClicked'");
    target.addDriver = Utils.castView(view, R.id.add_driver, "field 'addDriver'", FontButton.class);
    view7f0b0097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main, "field 'main' and method 'onViewClicked'");
    target.main = Utils.castView(view, R.id.main, "field 'main'", LinearLayout.class);
    view7f0b0893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddDriverActivity target = this.target;
    // A second call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.contactNumber = null;
    target.addDriver = null;
    target.main = null;
    target.image = null;

    // Removing the listeners means the views no longer hold references back to the activity.
    view7f0b0097.setOnClickListener(null);
    view7f0b0097 = null;
    view7f0b0893.setOnClickListener(null);
    view7f0b0893 = null;
  }
}
