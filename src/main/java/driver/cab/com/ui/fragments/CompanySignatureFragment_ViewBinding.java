package driver.cab.com.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds the views of CompanySignatureFragment by id, as ButterKnife.bind expects. unbind() may run
 * only once.
 */
public class CompanySignatureFragment_ViewBinding implements Unbinder {
  private CompanySignatureFragment target;

  public CompanySignatureFragment_ViewBinding(final CompanySignatureFragment target, View source) {
    this.target = target;

    target.sign_hint = Utils.findRequiredViewAsType(source, R.id.sign_hint, "field 'sign_hint'", FontTextView.class);
    target.copay = Utils.findRequiredViewAsType(source, R.id.copay, "field 'copay'", FontTextView.class);
  }

  @Override
  public void unbind() {
    CompanySignatureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sign_hint = null;
    target.copay = null;
  }
}
