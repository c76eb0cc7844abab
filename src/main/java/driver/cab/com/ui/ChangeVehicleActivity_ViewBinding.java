/*
 * Connects ChangeVehicleActivity to its layout: it looks up each annotated view by id, stores it
 * in the activity's field, and routes clicks on the change button to onViewClicked. unbind
 * reverses this by clearing the fields and the click listener.
 */
package driver.cab.com.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class ChangeVehicleActivity_ViewBinding implements Unbinder {
  private ChangeVehicleActivity target;

  private View changeVehicleBtnView;

  public ChangeVehicleActivity_ViewBinding(ChangeVehicleActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeVehicleActivity_ViewBinding(final ChangeVehicleActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the layout is missing the id or the view has
    // another type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.emptyMsg = Utils.findRequiredViewAsType(source, R.id.empty_msg, "field 'emptyMsg'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.change_btn, "field 'changeVehicleBtn' and method 'onViewClicked'");
    target.changeVehicleBtn = Utils.castView(view, R.id.change_btn, "field 'changeVehicleBtn'", Button.class);
    changeVehicleBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeVehicleActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.main = null;
    target.empty = null;
    target.emptyMsg = null;
    target.changeVehicleBtn = null;

    // The listener is removed before the view reference is dropped, so clicks can no longer reach
    // the activity.
    changeVehicleBtnView.setOnClickListener(null);
    changeVehicleBtnView = null;
  }
}
