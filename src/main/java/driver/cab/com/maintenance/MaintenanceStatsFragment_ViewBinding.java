/*
 * Binds MaintenanceStatsFragment's annotated view fields by looking each one up by id and type in
 * the inflated view, and unbind clears those fields again. The fragment holds the returned
 * Unbinder and calls unbind from onDestroyView.
 */
package driver.cab.com.maintenance;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

import driver.cab.com.R;

public class MaintenanceStatsFragment_ViewBinding implements Unbinder {
  private MaintenanceStatsFragment target;

  /**
   * Each lookup fails with an exception if the id is absent from the layout or the view has
   * another type; the quoted field name is used in that message.
   */
  public MaintenanceStatsFragment_ViewBinding(MaintenanceStatsFragment target, View source) {
    this.target = target;

    target.totalCostTV = Utils.findRequiredViewAsType(source, R.id.totalCostTV, "field 'totalCostTV'", TextView.class);
    target.driverCostTV = Utils.findRequiredViewAsType(source, R.id.driverCostTV, "field 'driverCostTV'", TextView.class);
    target.expenseCostTV = Utils.findRequiredViewAsType(source, R.id.expenseCostTV, "field 'expenseCostTV'", TextView.class);
    target.gasolineTV = Utils.findRequiredViewAsType(source, R.id.gasolineTV, "field 'gasolineTV'", TextView.class);
    target.serviceTV = Utils.findRequiredViewAsType(source, R.id.serviceTV, "field 'serviceTV'", TextView.class);
    target.seeMaintenancesBtn = Utils.findRequiredViewAsType(source, R.id.seeMaintenancesBtn, "field 'seeMaintenancesBtn'", Button.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chartLayout, "field 'chartLayout'", RelativeLayout.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
  }

  @Override
  public void unbind() {
    MaintenanceStatsFragment target = this.target;
    // A second unbind throws; target is cleared first so this binder no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalCostTV = null;
    target.driverCostTV = null;
    target.expenseCostTV = null;
    target.gasolineTV = null;
    target.serviceTV = null;
    target.seeMaintenancesBtn = null;
    target.chartLayout = null;
    target.pieChart = null;
  }
}
