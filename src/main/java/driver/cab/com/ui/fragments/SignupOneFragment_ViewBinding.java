/*
 * The constructor finds the scroll view under the given root and assigns it to the fragment,
 * throwing if it is missing or not a ScrollView. unbind nulls it and the target, and a repeated
 * unbind throws.
 */
package driver.cab.com.ui.fragments;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds the views of SignupOneFragment by id, as ButterKnife.bind expects. unbind() may run only
 * once.
 */
public class SignupOneFragment_ViewBinding implements Unbinder {
  private SignupOneFragment target;

  public SignupOneFragment_ViewBinding(final SignupOneFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    SignupOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
  }
}
