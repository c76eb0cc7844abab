/*
 * Connects the activity's main layout and save button from a view tree, and sends save-button taps
 * through a debouncing listener to onViewClicked. unbind clears these references and the listener.
 */
package driver.cab.com.maintenance;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;

public class AddNewExpenseActivity_ViewBinding implements Unbinder {
  private AddNewExpenseActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view2131430589;

  @UiThread
  public AddNewExpenseActivity_ViewBinding(AddNewExpenseActivity target) {
    // With no source given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewExpenseActivity_ViewBinding(final AddNewExpenseActivity target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", FontButton.class);
    view2131430589 = view;
    // Butterknife's debouncing listener drops taps that repeat right after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewExpenseActivity target = this.target;
    // Unbinding is allowed only once; a second call throws because target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.saveBtn = null;

    view2131430589.setOnClickListener(null);
    view2131430589 = null;
  }
}
