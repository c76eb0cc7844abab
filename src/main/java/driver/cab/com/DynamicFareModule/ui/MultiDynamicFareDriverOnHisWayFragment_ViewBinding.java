/*
 * Finds the stack layout and its list view in the fragment's root and stores them in the fragment;
 * no clicks are wired. Both lookups throw at bind time if the id is missing or the class differs.
 * unbind clears both fields and throws if it is called again.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds MultiDynamicFareDriverOnHisWayFragment's views by id and its click handlers, and clears them in unbind.
 */
public class MultiDynamicFareDriverOnHisWayFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is the only guard against a second call.
   */
  private MultiDynamicFareDriverOnHisWayFragment target;

  public MultiDynamicFareDriverOnHisWayFragment_ViewBinding(final MultiDynamicFareDriverOnHisWayFragment target, View source) {
    this.target = target;

    target.stackViewLayout = Utils.findRequiredViewAsType(source, R.id.stack_view_layout, "field 'stackViewLayout'", LinearLayout.class);
    target.stackView = Utils.findRequiredViewAsType(source, R.id.stack_view, "field 'stackView'", ListView.class);
  }

  @Override
  public void unbind() {
    MultiDynamicFareDriverOnHisWayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stackViewLayout = null;
    target.stackView = null;
  }
}
