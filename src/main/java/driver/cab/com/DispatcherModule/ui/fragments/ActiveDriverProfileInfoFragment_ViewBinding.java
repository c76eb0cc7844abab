/*
 * Wires the profile screen's views into ActiveDriverProfileInfoFragment's fields when constructed
 * and clears them again in unbind, which may run only once per binding.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds ActiveDriverProfileInfoFragment's views to its fields. Every lookup is required, so a
 * missing id or a view of the wrong type throws while binding.
 */
public class ActiveDriverProfileInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; it doubles as the flag that makes a
   * second unbind throw.
   */
  private ActiveDriverProfileInfoFragment target;

  public ActiveDriverProfileInfoFragment_ViewBinding(ActiveDriverProfileInfoFragment target, View source) {
    this.target = target;

    // Each call looks up one id in source and casts it. The string names the field in the error
    // message when the lookup or cast fails.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.shift = Utils.findRequiredViewAsType(source, R.id.shift, "field 'shift'", TextView.class);
    // The address is bound as a FontTextView while city, state and zip are FontEditText, so the
    // layout's views must be of exactly these kinds or the cast fails at bind time.
    target.etPaddress = Utils.findRequiredViewAsType(source, R.id.et_paddress, "field 'etPaddress'", FontTextView.class);
    target.etPcity = Utils.findRequiredViewAsType(source, R.id.et_pcity, "field 'etPcity'", FontEditText.class);
    target.etPstate = Utils.findRequiredViewAsType(source, R.id.et_pstate, "field 'etPstate'", FontEditText.class);
    target.etPzip = Utils.findRequiredViewAsType(source, R.id.et_pzip, "field 'etPzip'", FontEditText.class);
    target.shiftLayout = Utils.findRequiredViewAsType(source, R.id.shift_layout, "field 'shiftLayout'", LinearLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", RelativeLayout.class);
    target.docBtn = Utils.findRequiredViewAsType(source, R.id.doc_btn, "field 'docBtn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads and then clears target before nulling the fields, so the fragment keeps no references
    // into the discarded view hierarchy.
    ActiveDriverProfileInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.shift = null;
    target.etPaddress = null;
    target.etPcity = null;
    target.etPstate = null;
    target.etPzip = null;
    target.shiftLayout = null;
    target.toolBar = null;
    target.docBtn = null;
  }
}
