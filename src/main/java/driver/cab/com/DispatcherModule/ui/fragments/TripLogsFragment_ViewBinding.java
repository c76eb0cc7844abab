/*
 * Binds the three TripLogsFragment view fields to views under the given root in the constructor;
 * unbind nulls them and may be called only once.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class TripLogsFragment_ViewBinding implements Unbinder {
  private TripLogsFragment target;

  /**
   * Each lookup throws if the id is missing from source or holds a different view type.
   */
  public TripLogsFragment_ViewBinding(TripLogsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TripLogsFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.main = null;
    target.empty = null;
  }
}
