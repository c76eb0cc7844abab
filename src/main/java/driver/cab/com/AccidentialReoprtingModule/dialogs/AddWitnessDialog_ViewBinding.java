/*
 * Binds the dialog's five views (name, address and phone fields plus the two buttons) from the
 * given view and sets them to null in unbind. A missing id or a view of the wrong type throws
 * during construction, naming the field.
 */
package driver.cab.com.AccidentialReoprtingModule.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds the views of AddWitnessDialog by id, as ButterKnife.bind expects. unbind() may run only once.
 */
public class AddWitnessDialog_ViewBinding implements Unbinder {
  private AddWitnessDialog target;

  public AddWitnessDialog_ViewBinding(final AddWitnessDialog target, View source) {
    this.target = target;

    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", TextView.class);
    target.addressET = Utils.findRequiredViewAsType(source, R.id.add_et, "field 'addressET'", EditText.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    target.nameET = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameET'", EditText.class);
    target.phET = Utils.findRequiredViewAsType(source, R.id.ph_et, "field 'phET'", EditText.class);
  }

  @Override
  public void unbind() {
    AddWitnessDialog target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the dialog must not use its view fields.
    target.addBtn = null;
    target.addressET = null;
    target.cancelBtn = null;
    target.nameET = null;
    target.phET = null;
  }
}
