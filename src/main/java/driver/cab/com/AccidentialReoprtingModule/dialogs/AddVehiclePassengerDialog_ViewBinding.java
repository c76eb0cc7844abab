/*
 * Fills eight view fields of the dialog from the inflated view when constructed, and clears them
 * all in unbind. Every lookup is required: a missing id or a view of another type makes
 * findRequiredViewAsType throw, with the field's name in the message. The target is dropped first
 * in unbind, so a second call fails at once.
 */
package driver.cab.com.AccidentialReoprtingModule.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds the views of AddVehiclePassengerDialog by id, as ButterKnife.bind expects. unbind() may run only once.
 */
public class AddVehiclePassengerDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private AddVehiclePassengerDialog target;

  public AddVehiclePassengerDialog_ViewBinding(final AddVehiclePassengerDialog target, View source) {
    this.target = target;

    // The Yes and No choices for ambulance and injury are TextViews too, each bound by its own id.
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", TextView.class);
    target.ambulanceNO = Utils.findRequiredViewAsType(source, R.id.ambulance_no, "field 'ambulanceNO'", TextView.class);
    target.ambulanceYES = Utils.findRequiredViewAsType(source, R.id.ambulance_yes, "field 'ambulanceYES'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    target.isInjuredNO = Utils.findRequiredViewAsType(source, R.id.injured_no, "field 'isInjuredNO'", TextView.class);
    target.isInjuredYES = Utils.findRequiredViewAsType(source, R.id.injured_yes, "field 'isInjuredYES'", TextView.class);
    target.nameET = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameET'", EditText.class);
    target.tripIdET = Utils.findRequiredViewAsType(source, R.id.trip_id_et, "field 'tripIdET'", EditText.class);
  }

  @Override
  public void unbind() {
    AddVehiclePassengerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind throw instead of touching the
    // dialog again.
    this.target = null;

    // From here the dialog's fields are null, so the dialog must not use them once unbind has run.
    target.addBtn = null;
    target.ambulanceNO = null;
    target.ambulanceYES = null;
    target.cancelBtn = null;
    target.isInjuredNO = null;
    target.isInjuredYES = null;
    target.nameET = null;
    target.tripIdET = null;
  }
}
