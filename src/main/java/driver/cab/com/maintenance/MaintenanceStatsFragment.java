/*
 * Fetches a maintenance cost summary from the server and shows it as five dollar totals plus a
 * donut pie chart. onCreate builds the progress dialog, onCreateView binds the view fields through
 * ButterKnife, and onViewCreated loads the font, sets chartLayout to GONE and starts getStats. The
 * Retrofit callback in getStats fills the text views and passes the first model of the response to
 * drawPieChart. onDestroyView unbinds the fields and dismisses the dialog, so a callback that
 * arrives later returns early on its getView check instead of touching cleared fields.
 */
package driver.cab.com.maintenance;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestGetAllMaintenance;
import driver.cab.com.dialog.Progress;
import driver.cab.com.maintenance.models.MainMaintenanceModel;
import driver.cab.com.maintenance.models.MainMaintenanceResponse;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaintenanceStatsFragment extends BaseFragment {

    /**
     * The fully qualified class name, used as a fragment tag.
     */
    public static final String TAG = MaintenanceStatsFragment.class.getName();

    /**
     * These fields are set when ButterKnife.bind runs in onCreateView and set back to null by
     * unbind in onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.totalCostTV)        TextView      totalCostTV;
    @BindView(R.id.driverCostTV)       TextView      driverCostTV;
    @BindView(R.id.expenseCostTV)      TextView      expenseCostTV;
    @BindView(R.id.gasolineTV)         TextView      gasolineTV;
    @BindView(R.id.serviceTV)          TextView      serviceTV;
    @BindView(R.id.seeMaintenancesBtn) Button        seeMaintenancesBtn;
    @BindView(R.id.chartLayout)        RelativeLayout chartLayout;
    @BindView(R.id.pieChart)           PieChart      pieChart;

    /**
     * Created in onCreate before any view exists, shown at the start of getStats, and dismissed by
     * both callback paths and by onDestroyView.
     */
    private Progress  mProgress;
    /**
     * Loaded in onViewCreated and used by drawPieChart for entry labels and center text;
     * drawPieChart can only run after getStats, which is first called from onViewCreated, so the
     * font is always set by then.
     */
    private Typeface  typeface;
    Unbinder  unbinder;
    private Handler   handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With this flag false, Android does not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(false);
        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage(getString(R.string.please_wait));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stats, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        typeface      = Typeface.createFromAsset(requireActivity().getAssets(),  "fonts/helviteca.otf");
        chartLayout.setVisibility(View.GONE);
        // The request is sent each time the view is created, so a fragment whose view is rebuilt
        // fetches the stats again.
        getStats();

        seeMaintenancesBtn.setOnClickListener(v -> ActivityUtils.startMaintenanceActivity(requireContext()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound field is null, which is why both callbacks check getView before
        // using them.
        unbinder.unbind();
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.filter_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    public void getStats() {
        mProgress.show();
        RequestGetAllMaintenance request    = getRetrofit().create(RequestGetAllMaintenance.class);
        // The Authorization value is the stored token with a "JWT " prefix.
        final Call<MainMaintenanceResponse> call = request.getStats("JWT " + UserData.getToken(getContext()));
        call.enqueue(new Callback<MainMaintenanceResponse>() {
            @Override
            public void onResponse(Call<MainMaintenanceResponse> call, Response<MainMaintenanceResponse> response) {
                // A response that arrives after onDestroyView finds no view and returns; the
                // dialog was already dismissed there.
                if (getView() == null) {
                    return;
                }
                // A non-successful HTTP status skips both branches, so only the dismiss below runs
                // and no message is shown.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isSuccess()) {
                        // Only the first model is read; a null or empty list leaves the text views
                        // as inflated and draws no chart.
                        if (response.body().getMaintenances() != null && !response.body().getMaintenances().isEmpty()) {
                            totalCostTV.setText("$" + Utils.priceFormatter.format(response.body().getMaintenances().get(0).getTotalCost()));
                            driverCostTV.setText("$" + Utils.priceFormatter.format(response.body().getMaintenances().get(0).getSelfCost()));
                            expenseCostTV.setText("$" + Utils.priceFormatter.format(response.body().getMaintenances().get(0).getExpenseCost()));
                            gasolineTV.setText("$" + Utils.priceFormatter.format(response.body().getMaintenances().get(0).getGasolineCost()));
                            serviceTV.setText("$" + Utils.priceFormatter.format(response.body().getMaintenances().get(0).getServiceCost()));

                            drawPieChart(response.body().getMaintenances().get(0));
                        }
                    } else {
                        // The server's message is shown when a body exists; otherwise the generic
                        // error string is used.
                        Utils.showError(getView(), response.body() != null ? response.body().getMessage() : getString(R.string.error_occured));
                    }
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<MainMaintenanceResponse> call, Throwable t) {
                // Reached on network failures or when the response cannot be converted; the error
                // is shown only while a view is attached.
                t.printStackTrace();
                if (getView() != null) {
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }

            }
        });
    }

    /**
     * Builds one slice per cost component that is greater than zero; total cost is not a slice.
     * Each color is added in the same branch as its entry, so the two lists stay paired by index.
     * Example: service 0, gasoline 40, expenses 10, driver 50 gives three slices in the order
     * gasoline, expenses, drivers with colors color4, green_text and color8.
     */
    private void drawPieChart(MainMaintenanceModel mainMaintenance) {
        mainMaintenance.getTotalCost();
        // PieEntry takes float values, so each cost is cast.
        float gasoline = (float)  mainMaintenance.getGasolineCost();
        float expenses = (float)  mainMaintenance.getExpenseCost();
        float services = (float)  mainMaintenance.getServiceCost();
        float driver = (float)  mainMaintenance.getSelfCost();

        List<Integer> colors = new ArrayList<Integer>();
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        if (services > 0) {
            pieEntries.add(new PieEntry(services, "Service Cost"));
            colors.add(getResources().getColor(R.color.color9));
        }
        if (gasoline > 0) {
            pieEntries.add(new PieEntry(gasoline, "Gasoline Cost"));
            colors.add(getResources().getColor(R.color.color4));
        }
        if (expenses > 0) {
            pieEntries.add(new PieEntry(expenses, "Expenses Cost"));
            colors.add(getResources().getColor(R.color.green_text));
        }
        if (driver > 0) {
            pieEntries.add(new PieEntry(driver, "Drivers Cost"));
            colors.add(getResources().getColor(R.color.color8));
        }


        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setColors(colors);
        dataSet.setValueTextSize(14);
        dataSet.setValueTextColor(Color.BLACK);
        // Numeric values are hidden; only the entry labels are drawn, so the outside-slice
        // positions below take effect only if values are turned back on.
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(0f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);

        pieChart.setData(data);
        pieChart.setUsePercentValues(false);
        pieChart.setEntryLabelTextSize(14);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelTypeface(typeface);
        // A 20-pixel margin on each side leaves room for labels drawn outside the slices.
        pieChart.setExtraOffsets(20f, 20f, 20f, 20f);
        Description description = new Description();
        description.setText("");
        description.setTextSize(14);
        pieChart.setDescription(description);
        // The legend is off because each slice carries its own label.
        pieChart.getLegend().setEnabled(false);
        // The company name goes in the center only when a stored profile with a company exists;
        // otherwise no center text is set here.
        User user = UserData.getProfileInfo(requireContext());
        if (user != null && user.getDriverCompany() != null) {
            String name  = user.getDriverCompany().getCompanyName();
            pieChart.setCenterText(name);
            pieChart.setDrawCenterText(true);
            pieChart.setCenterTextColor(Color.BLACK);
            pieChart.setCenterTextSize(14);
            pieChart.setCenterTextTypeface(typeface);
        }
        pieChart.setDrawRoundedSlices(false);
        // A hole radius of 70 percent turns the pie into a ring whose centre holds the company
        // name.
        pieChart.setHoleRadius(70f);
        pieChart.setTransparentCircleRadius(45f);
        pieChart.setDrawHoleEnabled(true);


        // Slices grow in over 1000 ms along the Y axis.
        pieChart.animateY(1000);

        pieChart.invalidate();
        // Highlights the entry at x 0 in data set 0, which is the first slice added above.
        pieChart.highlightValue(new Highlight(0, 0, 0));
    }
}
