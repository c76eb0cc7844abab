/*
 * Connects IncentiveFragment's view fields to the views in its inflated layout and later clears
 * them again. The constructor looks up each view by id in the given root and stores it in the
 * matching field. unbind nulls those same fields so the fragment stops holding its views. One
 * instance binds one fragment once and can be unbound only once.
 */
package driver.cab.com.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class IncentiveFragment_ViewBinding implements Unbinder {
    private IncentiveFragment target;

    /**
     * Each lookup is required: a missing id or a view of another type fails with an exception
     * whose text names the field. The string passed with each lookup is only used for that
     * message.
     */
    public IncentiveFragment_ViewBinding(IncentiveFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
        target.emptyListView = Utils.findRequiredViewAsType(source, R.id.emptyListView, "field 'emptyListView'", ConstraintLayout.class);
        target.ranegView = Utils.findRequiredViewAsType(source, R.id.rangeView, "field 'ranegView'", ConstraintLayout.class);
        target.tripLogsLayout = Utils.findRequiredViewAsType(source, R.id.tripLogsLayout, "field 'tripLogsLayout'", LinearLayout.class);
        target.rangeText = Utils.findRequiredViewAsType(source, R.id.rangeText, "field 'rangeText'", TextView.class);
        target.totalIncentive = Utils.findRequiredViewAsType(source, R.id.incentiveAmount, "field 'totalIncentive'", TextView.class);
        target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chartLayout, "field 'chartLayout'", LinearLayout.class);
        target.arrowLeft = Utils.findRequiredViewAsType(source, R.id.arrowLeft, "field 'arrowLeft'", ImageView.class);
        target.arrowRight = Utils.findRequiredViewAsType(source, R.id.arrowRight, "field 'arrowRight'", ImageView.class);
        target.headings = Utils.findRequiredViewAsType(source, R.id.headings, "field 'headings'", LinearLayout.class);
        // divider is bound as a plain View, so no cast is applied to it.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.miles = Utils.findRequiredViewAsType(source, R.id.miles, "field 'miles'", TextView.class);
        target.tripsLineChart = Utils.findRequiredViewAsType(source, R.id.tripsLineChart, "field 'tripsLineChart'", LineChart.class);
        target.tripsBarChart = Utils.findRequiredViewAsType(source, R.id.tripsBarChart, "field 'tripsBarChart'", BarChart.class);
        // The fields lineChart and barChart receive TextViews, while the chart widgets themselves
        // go into tripsLineChart and tripsBarChart.
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", TextView.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", TextView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", LinearLayout.class);
        // tripsBtn and assistBtn are bound as FontTextView, the app's own text widget, so the
        // layout must use that class for these two ids.
        target.tripsBtn =Utils.findRequiredViewAsType(source, R.id.tripsBtn, "field 'tripsBtn'", FontTextView.class);
        target.assistBtn =Utils.findRequiredViewAsType(source, R.id.assistBtn, "field 'assistBtn'", FontTextView.class);
    }

    @Override
    public void unbind() {
        IncentiveFragment target = this.target;
        // target is nulled before the fields are cleared, so a second call to unbind throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset here; a view field added to the constructor
        // also needs a matching reset in this method.
        target.recyclerview = null;
        target.emptyListView = null;
        target.ranegView = null;
        target.tripLogsLayout = null;
        target.rangeText = null;
        target.totalIncentive = null;
        target.chartLayout = null;
        target.arrowLeft = null;
        target.arrowRight = null;
        target.headings = null;
        target.divider = null;
        target.miles = null;
        target.tripsLineChart = null;
        target.tripsBarChart = null;
        target.lineChart = null;
        target.barChart = null;
        target.topbar = null;
        target.tripsBtn =null;
        target.assistBtn =null;
    }
}
