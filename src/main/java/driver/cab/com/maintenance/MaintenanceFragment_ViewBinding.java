/*
 * Connects MaintenanceFragment's twenty layout views to its fields: text views and images, a
 * select button area, a chart card with a BarChart from the charting library, two recycler views
 * and several layouts. The constructor finds each id in the inflated source view and fails if a
 * view is missing or has the wrong type. unbind clears the target and every one of these fields.
 */
package driver.cab.com.maintenance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import driver.cab.com.R;

public class MaintenanceFragment_ViewBinding implements Unbinder {
  private MaintenanceFragment target;

  /**
   * Each lookup passes the view id, the expected class and a field description used in the error
   * message. If one lookup throws, the fields assigned before it stay set.
   */
  public MaintenanceFragment_ViewBinding(MaintenanceFragment target, View source) {
    this.target = target;

    target.vehicleExpenseBtn = Utils.findRequiredViewAsType(source, R.id.vehicleExpenseBtn, "field 'vehicleExpenseBtn'", TextView.class);
    target.driverExpenseBtn = Utils.findRequiredViewAsType(source, R.id.driverExpenseBtn, "field 'driverExpenseBtn'", TextView.class);
    target.vehDriverTitle = Utils.findRequiredViewAsType(source, R.id.vehDriverTitle, "field 'vehDriverTitle'", TextView.class);
    target.vehDriverDetails = Utils.findRequiredViewAsType(source, R.id.vehDriverDetails, "field 'vehDriverDetails'", TextView.class);
    target.vehDriverImage = Utils.findRequiredViewAsType(source, R.id.vehDriverImage, "field 'vehDriverImage'", ImageView.class);
    target.selectBtn = Utils.findRequiredViewAsType(source, R.id.selectBtn, "field 'selectBtn'", RelativeLayout.class);
    // The card and the BarChart inside it are bound separately, so the fragment can reach both the
    // container and the chart.
    target.chartCard = Utils.findRequiredViewAsType(source, R.id.chartCard, "field 'chartCard'", CardView.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.titleImage = Utils.findRequiredViewAsType(source, R.id.titleImage, "field 'titleImage'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    // Two separate recycler views come from distinct ids, recycler_view and topRecyclerView, so
    // they must not be mixed up when the layout changes.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.topRecyclerView = Utils.findRequiredViewAsType(source, R.id.topRecyclerView, "field 'topRecyclerView'", RecyclerView.class);
    target.expensesLayout = Utils.findRequiredViewAsType(source, R.id.expensesLayout, "field 'expensesLayout'", LinearLayout.class);
    target.totalCostTV = Utils.findRequiredViewAsType(source, R.id.totalCostTV, "field 'totalCostTV'", TextView.class);
    target.expenseCostTV = Utils.findRequiredViewAsType(source, R.id.expenseCostTV, "field 'expenseCostTV'", TextView.class);
    target.gasolineTV = Utils.findRequiredViewAsType(source, R.id.gasolineTV, "field 'gasolineTV'", TextView.class);
    target.serviceTV = Utils.findRequiredViewAsType(source, R.id.serviceTV, "field 'serviceTV'", TextView.class);
    target.vehLayout = Utils.findRequiredViewAsType(source, R.id.vehLayout, "field 'vehLayout'", LinearLayout.class);
    // A layout's empty view is bound like the others. If that id is missing, binding fails for the
    // whole fragment.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
  }

  /**
   * Copies the target to a local and clears the stored reference first, so a repeated call throws
   * IllegalStateException instead of clearing the fields twice.
   */
  @Override
  public void unbind() {
    MaintenanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting all twenty fields to null stops the fragment from holding on to views after its view
    // is destroyed.
    target.vehicleExpenseBtn = null;
    target.driverExpenseBtn = null;
    target.vehDriverTitle = null;
    target.vehDriverDetails = null;
    target.vehDriverImage = null;
    target.selectBtn = null;
    target.chartCard = null;
    target.dateTV = null;
    target.titleImage = null;
    target.titleTv = null;
    target.barChart = null;
    target.recyclerView = null;
    target.topRecyclerView = null;
    target.expensesLayout = null;
    target.totalCostTV = null;
    target.expenseCostTV = null;
    target.gasolineTV = null;
    target.serviceTV = null;
    target.vehLayout = null;
    target.emptyView = null;
  }
}
