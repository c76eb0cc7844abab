/*
 * Binds eleven views of WaitTimeDialog: four AppCompatCheckBox fields, four RelativeLayout fields,
 * and the close, reset and done controls. The constructor needs a view that contains every id.
 * unbind may run only once and nulls each field, so the dialog keeps no view after teardown.
 */
package driver.cab.com.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds WaitTimeDialog's view fields by id from its layout
 * and clears them in unbind().
 */
public class WaitTimeDialog_ViewBinding implements Unbinder {
  private WaitTimeDialog target;

  public WaitTimeDialog_ViewBinding(WaitTimeDialog target, View source) {
    this.target = target;

    // The checkbox ids have a check_ prefix; the RelativeLayout fields use the bare ids min30,
    // min45, hour1 and hour_plus.
    target.min45Check = Utils.findRequiredViewAsType(source, R.id.check_min45, "field 'min45Check'", AppCompatCheckBox.class);
    target.min30Check = Utils.findRequiredViewAsType(source, R.id.check_min30, "field 'min30Check'", AppCompatCheckBox.class);
    target.hour1Check = Utils.findRequiredViewAsType(source, R.id.check_hour1, "field 'hour1Check'", AppCompatCheckBox.class);
    target.hourPlusCheck = Utils.findRequiredViewAsType(source, R.id.check_hour_plus, "field 'hourPlusCheck'", AppCompatCheckBox.class);
    target.hour1Btn = Utils.findRequiredViewAsType(source, R.id.hour1, "field 'hour1Btn'", RelativeLayout.class);
    target.hourPlusBtn = Utils.findRequiredViewAsType(source, R.id.hour_plus, "field 'hourPlusBtn'", RelativeLayout.class);
    // closeBtn is an ImageView, while reset and done are TextViews. Each class argument must match
    // the layout, or binding throws.
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    target.resetBtn = Utils.findRequiredViewAsType(source, R.id.reset_btn, "field 'resetBtn'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.done_btn, "field 'doneBtn'", TextView.class);
    target.min30Btn = Utils.findRequiredViewAsType(source, R.id.min30, "field 'min30Btn'", RelativeLayout.class);
    target.min45Btn = Utils.findRequiredViewAsType(source, R.id.min45, "field 'min45Btn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WaitTimeDialog target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.min45Check = null;
    target.min30Check = null;
    target.hour1Check = null;
    target.hourPlusCheck = null;
    target.hour1Btn = null;
    target.hourPlusBtn = null;
    target.closeBtn = null;
    target.resetBtn = null;
    target.doneBtn = null;
    target.min30Btn = null;
    target.min45Btn = null;
  }
}
