/*
 * Connects the fragment's annotated fields to views in the inflated layout and sends newBtn clicks
 * to onViewClicked; unbind undoes this. The constructor takes the fragment's root view and runs on
 * the UI thread, and the fragment calls unbind from onDestroyView.
 */
package driver.cab.com.vehicle_inspection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;

public class VehicleInspectionListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private VehicleInspectionListFragment target;

  /**
   * Kept so that unbind can still remove the click listener after the fragment's newBtn field has
   * been cleared.
   */
  private View newBtnView;

  @UiThread
  public VehicleInspectionListFragment_ViewBinding(final VehicleInspectionListFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.doi = Utils.findRequiredViewAsType(source, R.id.doi, "field 'doi'", TextView.class);
    target.inspectedByTV = Utils.findRequiredViewAsType(source, R.id.inspectedByTV, "field 'inspectedByTV'", TextView.class);
    target.passFailedTV = Utils.findRequiredViewAsType(source, R.id.passFailedTV, "field 'passFailedTV'", TextView.class);
    target.empty_sg = Utils.findRequiredViewAsType(source, R.id.empty_sg, "field 'empty_sg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.newBtn, "field 'newBtn' and method 'onViewClicked'");
    target.newBtn = Utils.castView(view, R.id.newBtn, "field 'newBtn'", FontButton.class);
    newBtnView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap opens the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VehicleInspectionListFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.doi = null;
    target.inspectedByTV = null;
    target.passFailedTV = null;
    target.empty_sg = null;
    target.newBtn = null;

    newBtnView.setOnClickListener(null);
    newBtnView = null;
  }
}
