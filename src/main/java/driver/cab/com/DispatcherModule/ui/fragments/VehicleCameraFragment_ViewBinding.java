/*
 * Finds VehicleCameraFragment's root layout, empty-state text, list and empty-state layout in the
 * inflated view and stores them on the fragment. unbind nulls the same four fields, and no
 * listeners are attached.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds VehicleCameraFragment's views to its fields. Every lookup is required, so a missing id or a
 * view of the wrong type throws while binding.
 */
public class VehicleCameraFragment_ViewBinding implements Unbinder {
  private VehicleCameraFragment target;

  public VehicleCameraFragment_ViewBinding(VehicleCameraFragment target, View source) {
    this.target = target;

    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    // empty_text only has to be some TextView, so a subclass such as a custom font view in the
    // layout also passes this cast.
    target.emptyTextTV = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyTextTV'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VehicleCameraFragment target = this.target;
    // Nulling target first makes any later unbind call throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.emptyTextTV = null;
    target.recyclerView = null;
    target.empty = null;
  }
}
