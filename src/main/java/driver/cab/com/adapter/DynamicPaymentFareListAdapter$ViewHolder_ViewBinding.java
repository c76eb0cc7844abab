/*
 * Butter Knife binding for the payment fare row holder. The constructor assigns label, value and
 * view from the row, and unbind() nulls all three; a binding unbinds only once.
 */
package driver.cab.com.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds DynamicPaymentFareListAdapter.ViewHolder's view fields by id from its layout
 * and clears them in unbind().
 */
public class DynamicPaymentFareListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynamicPaymentFareListAdapter.ViewHolder target;

  public DynamicPaymentFareListAdapter$ViewHolder_ViewBinding(DynamicPaymentFareListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    // view is looked up without a type check, so any View under that id is accepted; it still must
    // exist or the lookup throws.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    DynamicPaymentFareListAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.value = null;
    target.view = null;
  }
}
