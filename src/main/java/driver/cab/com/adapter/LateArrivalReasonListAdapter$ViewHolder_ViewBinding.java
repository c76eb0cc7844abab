/*
 * Binds the four views of a reason-list row holder to views looked up by ID in the inflated row,
 * and clears those fields again on unbind. ButterKnife.bind in the holder's constructor finds this
 * class by its generated name and runs the constructor.
 */
package driver.cab.com.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class LateArrivalReasonListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LateArrivalReasonListAdapter.ViewHolder target;

  /**
   * Each lookup is required: if an ID is missing from source or the view is not of the given type,
   * Utils throws, and the quoted field description appears in the message.
   */
  public LateArrivalReasonListAdapter$ViewHolder_ViewBinding(LateArrivalReasonListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.reasonBtn = Utils.findRequiredViewAsType(source, R.id.reasonBtn, "field 'reasonBtn'", TextView.class);
    target.subReasonTxt = Utils.findRequiredViewAsType(source, R.id.subReasonTxt, "field 'subReasonTxt'", TextView.class);
    target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'radioBtn'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // The target is copied and nulled before the fields are cleared, so a second unbind finds null
    // and throws instead of clearing twice.
    LateArrivalReasonListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.reasonBtn = null;
    target.subReasonTxt = null;
    target.radioBtn = null;
  }
}
