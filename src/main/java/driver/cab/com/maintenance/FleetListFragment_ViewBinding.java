/*
 * Connects FleetListFragment's four layout views to its fields. The constructor finds each id in
 * the inflated source view and throws if a view is missing or has the wrong type. unbind sets
 * those fields and the stored target to null. ButterKnife.bind in onCreateView creates it, and
 * onDestroyView calls unbind.
 */
package driver.cab.com.maintenance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class FleetListFragment_ViewBinding implements Unbinder {
  private FleetListFragment target;

  public FleetListFragment_ViewBinding(FleetListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty'", LinearLayout.class);
    target.emptyTextTV = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyTextTV'", TextView.class);
  }

  @Override
  public void unbind() {
    FleetListFragment target = this.target;
    // The target is cleared before the views, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.main = null;
    target.empty = null;
    target.emptyTextTV = null;
  }
}
