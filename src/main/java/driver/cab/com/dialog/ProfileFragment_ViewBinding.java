/*
 * Follows the ButterKnife binding contract. The constructor finds each view of the fragment in the
 * given source view and casts it, and unbind nulls the same fields. The fields it writes must stay
 * non-private in ProfileFragment. Every id must exist in the inflated layout with a compatible
 * class. Adding or removing a bound field needs matching lines in both the constructor and unbind.
 */
package driver.cab.com.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds ProfileFragment's view fields by id from its layout
 * and clears them in unbind().
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class. The
    // quoted field string only labels that error message.
    target.docBtn = Utils.findRequiredViewAsType(source, R.id.doc_btn, "field 'docBtn'", RelativeLayout.class);
    target.etPaddress = Utils.findRequiredViewAsType(source, R.id.et_paddress, "field 'etPaddress'", FontEditText.class);
    target.etPcity = Utils.findRequiredViewAsType(source, R.id.et_pcity, "field 'etPcity'", FontEditText.class);
    target.etPzip = Utils.findRequiredViewAsType(source, R.id.et_pzip, "field 'etPzip'", FontEditText.class);
    target.etPstate = Utils.findRequiredViewAsType(source, R.id.et_pstate, "field 'etPstate'", FontEditText.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    target.shiftLayout = Utils.findRequiredViewAsType(source, R.id.shift_layout, "field 'shiftLayout'", LinearLayout.class);
    target.shift = Utils.findRequiredViewAsType(source, R.id.shift, "field 'shift'", TextView.class);
    target.counter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'counter'", FontTextView.class);
    target.documents_text = Utils.findRequiredViewAsType(source, R.id.documents_text, "field 'documents_text'", FontTextView.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind fails at once instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the fragment afterwards.
    this.target = null;

    target.docBtn = null;
    target.etPaddress = null;
    target.etPcity = null;
    target.etPzip = null;
    target.etPstate = null;
    target.toolBar = null;
    target.shiftLayout = null;
    target.shift = null;
    target.counter = null;
    target.documents_text = null;
  }
}
