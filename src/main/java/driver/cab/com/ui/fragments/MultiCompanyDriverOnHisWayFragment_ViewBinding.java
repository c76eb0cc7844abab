/*
 * Connects MultiCompanyDriverOnHisWayFragment to its layout by storing two required views, a
 * ListView and a LinearLayout, into the fragment's fields; unbind nulls both and refuses a second
 * call.
 */
package driver.cab.com.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds the views of MultiCompanyDriverOnHisWayFragment by id, as ButterKnife.bind expects.
 * unbind() may run only once.
 */
public class MultiCompanyDriverOnHisWayFragment_ViewBinding implements Unbinder {
  private MultiCompanyDriverOnHisWayFragment target;

  public MultiCompanyDriverOnHisWayFragment_ViewBinding(final MultiCompanyDriverOnHisWayFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the layout has no stack_view or the view
    // there is not a ListView.
    target.stackView = Utils.findRequiredViewAsType(source, R.id.stack_view, "field 'stackView'", ListView.class);
    target.stackViewLayout = Utils.findRequiredViewAsType(source, R.id.stack_view_layout, "field 'stackViewLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MultiCompanyDriverOnHisWayFragment target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stackView = null;
    target.stackViewLayout = null;
  }
}
