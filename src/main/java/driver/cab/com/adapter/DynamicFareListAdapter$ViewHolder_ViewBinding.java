/*
 * Butter Knife binding for the fare row holder. The constructor looks up label and value in the
 * row view and stores them on the holder, and unbind() nulls them again; each binding can be
 * unbound only once.
 */
package driver.cab.com.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds DynamicFareListAdapter.ViewHolder's view fields by id from its layout
 * and clears them in unbind().
 */
public class DynamicFareListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynamicFareListAdapter.ViewHolder target;

  public DynamicFareListAdapter$ViewHolder_ViewBinding(DynamicFareListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so the row
    // layout must hold both ids.
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    DynamicFareListAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.value = null;
  }
}
