/*
 * Connects SelectCompanyFragment's no-network layout, company list and empty view to views in the
 * inflated layout. The proceed button is found only to attach a debouncing click listener that
 * forwards to onViewClicked. unbind nulls the three fields and removes the listener, and it throws
 * if called a second time.
 */
package driver.cab.com.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class SelectCompanyFragment_ViewBinding implements Unbinder {
  private SelectCompanyFragment target;

  /**
   * The button has no fragment field, so this reference is all unbind has to remove its listener.
   */
  private View proceedBtnView;

  public SelectCompanyFragment_ViewBinding(final SelectCompanyFragment target, View source) {
    this.target = target;

    View view;
    target.noNetLayout = Utils.findRequiredView(source, R.id.layout_no_net, "field 'noNetLayout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty'", LinearLayout.class);
    // Found only for its click handler; no field is assigned.
    view = Utils.findRequiredView(source, R.id.proceed_btn, "method 'onViewClicked'");
    proceedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SelectCompanyFragment target = this.target;
    // target is nulled on the first unbind; a repeat call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noNetLayout = null;
    target.recyclerView = null;
    target.empty = null;

    proceedBtnView.setOnClickListener(null);
    proceedBtnView = null;
  }
}
