/*
 * Finds ReadyTripsListFragment's root layout, empty-state layout and list in the inflated view and
 * assigns them to the fragment's fields. There are no click handlers, so binding is only field
 * assignment. unbind clears the same three fields.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds ReadyTripsListFragment's views to its fields. Every lookup is required, so a missing id or
 * a view of the wrong type throws while binding.
 */
public class ReadyTripsListFragment_ViewBinding implements Unbinder {
  private ReadyTripsListFragment target;

  /**
   * A missing id or a wrong view type throws here, and any field already assigned stays set.
   */
  public ReadyTripsListFragment_ViewBinding(ReadyTripsListFragment target, View source) {
    this.target = target;

    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReadyTripsListFragment target = this.target;
    // Because target is nulled first, calling unbind twice throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.empty = null;
    target.recyclerView = null;
  }
}
