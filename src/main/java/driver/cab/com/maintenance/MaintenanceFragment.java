/*
 * Shows maintenance spending for one vehicle or one driver. Two tab buttons pick the mode, a
 * picker screen or the horizontal row picks the subject, and a Retrofit call loads its records
 * into one of two shared lists: maintenance records for the vehicle and all-records loads, and
 * expense entries for drivers. Each load fills the matching list adapter, the four cost totals and
 * a per-day bar chart built by one of three parallel graph methods. Fleet and driver rows arrive
 * as JSON through WebIO events registered in onCreate and removed in onDestroy, and every fleet
 * reply is followed by a driver request. The tab buttons' selected state is the mode flag the
 * callbacks branch on, and pending calls are cancelled in onDestroyView, where their failure
 * callbacks return early.
 */
package driver.cab.com.maintenance;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.DollarValueFormatter;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.models.GraphDataObject;
import driver.cab.com.communication.models.Maintenances;
import driver.cab.com.communication.request.RequestGetAllMaintenance;
import driver.cab.com.communication.response.DriverListResponce;
import driver.cab.com.communication.response.GetAllMaintenanceResponce;
import driver.cab.com.communication.response.SelectFleetResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.maintenance.models.MainMaintenanceResponse;
import driver.cab.com.maintenance.models.VehicleExpensesModel;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Inherits getRetrofit(), which the three expense loaders use to build the
 * RequestGetAllMaintenance client; the view fields below are filled by ButterKnife in onCreateView
 * and nulled again by unbind in onDestroyView.
 */
public class MaintenanceFragment extends BaseFragment {

    /**
     * Fully qualified class name, giving a tag string unique to this fragment class.
     */
    public static final String TAG = MaintenanceFragment.class.getCanonicalName();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Adapter over list; the all-records and per-vehicle loads attach it to recyclerView, so the
     * list view shows whichever adapter the last finished load attached.
     */
    private ExpensesListAdapter adapter;
    /**
     * Adapter over driverExpensesList, attached when the view is created and again by each driver
     * load.
     */
    private DriverExpensesListAdapter adapterDriverExpenses;

    /**
     * The four cost labels: the total, then the expense, gasoline and service buckets. Each tab
     * click and each vehicle or driver load first resets them to $0.00, then a successful load
     * writes formatted sums.
     */
    @BindView(R.id.totalCostTV)
    TextView totalCostTV;
    @BindView(R.id.expenseCostTV)
    TextView expenseCostTV;
    @BindView(R.id.gasolineTV)
    TextView gasolineTV;
    @BindView(R.id.serviceTV)
    TextView serviceTV;
    /**
     * The chart and its card; the card is hidden whenever a load ends with no items in the
     * attached adapter.
     */
    @BindView(R.id.barChart)
    BarChart barChart;
    @BindView(R.id.chartCard)
    CardView chartCard;
    @BindView(R.id.selectBtn)
    RelativeLayout selectBtn;
    @BindView(R.id.titleImage)
    ImageView titleImage;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.dateTV)
    TextView dateTV;
    @BindView(R.id.expensesLayout)
    LinearLayout expensesLayout;
    /**
     * The two tab buttons. Their selected state is the fragment's mode flag: exactly one is
     * selected after onViewCreated or any tab click, and selectBtn, both WebIO listeners and
     * getVehicleExpenses branch on it.
     */
    @BindView(R.id.vehicleExpenseBtn)
    TextView vehicleExpenseBtn;
    @BindView(R.id.driverExpenseBtn)
    TextView driverExpenseBtn;
    @BindView(R.id.vehDriverTitle)
    TextView vehDriverTitle;
    @BindView(R.id.vehDriverDetails)
    TextView vehDriverDetails;
    @BindView(R.id.vehDriverImage)
    ImageView vehDriverImage;
    @BindView(R.id.vehLayout)
    LinearLayout vehLayout;
    /**
     * Horizontal row of fleets or drivers; which adapter it holds follows the selected tab.
     */
    @BindView(R.id.topRecyclerView)
    RecyclerView topRecyclerView;
    private DriverHorizontalListAdapter driverHorizontalListAdapter;
    private FleetHorizontalListAdapter fleetHorizontalListAdapter;

    /**
     * Returned by ButterKnife.bind; its unbind() in onDestroyView nulls the bound view fields,
     * which is why the WebIO listeners null-check a tab button before touching views.
     */
    Unbinder unbinder;
    /**
     * One dialog shared by every load; whichever callback completes first dismisses it, even while
     * another request is still pending.
     */
    private Progress mProgress;
    /**
     * Maintenance records shown for the vehicle and all-records loads. It is cleared and refilled
     * in place, and the adapter is then notified.
     */
    private List<Maintenances> list;
    /**
     * Per-driver expense entries from getDriverExpenses, cleared and refilled in place the same
     * way.
     */
    private List<VehicleExpensesModel> driverExpensesList;
    /**
     * The three pending Retrofit calls, kept so onDestroyView can cancel them and getFleetExpenses
     * can cancel an outstanding all-records load.
     */
    private Call<GetAllMaintenanceResponce> vehicleExpensesCall;
    private Call<GetAllMaintenanceResponce> fleetExpensesCall;
    private Call<MainMaintenanceResponse> driverExpensesCall;
    /**
     * Created with the fragment and bound to the looper of that thread; the WebIO listeners post
     * through it, so list and view changes run there whatever thread delivers the event.
     */
    private Handler handler = new Handler();

    /**
     * Current selection per mode. An empty id with a null object means nothing is selected; tab
     * clicks and onViewCreated reset both pairs, while row clicks and picker results set one pair.
     */
    private AssignDriverModel selectedDriver;
    private String selectedDriverId = "";
    private Fleet selectedFleet;
    private String selectedFleetId = "";

    /**
     * The quoted 'T' and 'Z' are matched as literal characters, so the clock time is read in the
     * formatter's default time zone, not as UTC. The graph methods use it to group records by day.
     */
    private SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
    private SimpleDateFormat outputDateFormat = new SimpleDateFormat("MMM", Locale.getDefault());

    /**
     * Fleet and driver rows for the horizontal list, refilled by the WebIO listeners;
     * onViewCreated replaces both with fresh lists before building the row adapters on them.
     */
    private List<Fleet> fleetsList = new ArrayList<>();
    private List<AssignDriverModel> driversList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // The dialog is made once per fragment, not per view, and every load reuses it.
        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage(getString(R.string.please_wait));

        // Listeners live for the fragment's whole life and are removed in onDestroy, so events can
        // arrive while no view exists; both listeners check a tab button for null before using
        // views.
        WebIO.getInstance().addEvent("getDispatchFleet", fleetListener);
        WebIO.getInstance().addEvent("getDispachActiveDrivers", driversListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the @BindView fields to this view; the returned Unbinder releases them in
        // onDestroyView.
        View view = inflater.inflate(R.layout.fragment_maintenance, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each new view starts in vehicle mode with nothing selected, the placeholder vehicle icon
        // and the empty view showing, whatever was selected before the previous view was
        // destroyed.
        vehicleExpenseBtn.setSelected(true);
        driverExpenseBtn.setSelected(false);
        vehDriverTitle.setText(getString(R.string.select_vehicle));
        vehDriverDetails.setText("");
        vehDriverDetails.setVisibility(View.GONE);
        vehDriverImage.setImageResource(R.drawable.vehicle_license_emoji);
        selectedDriverId = "";
        selectedDriver = null;

        selectedFleetId = "";
        selectedFleet = null;

        emptyView.setVisibility(View.VISIBLE);
        chartCard.setVisibility(View.GONE);

        // set listeners

        vehicleExpenseBtn.setOnClickListener(v -> {
            // Vehicle tab: resets totals and views to the empty state, clears the driver
            // highlights and both selections, then swaps the top row to the fleet adapter, so the
            // next pick or row click starts fresh.
            totalCostTV.setText("$0.00");
            expenseCostTV.setText("$0.00");
            gasolineTV.setText("$0.00");
            serviceTV.setText("$0.00");
            emptyView.setVisibility(View.VISIBLE);
            chartCard.setVisibility(View.GONE);
            vehLayout.setVisibility(View.VISIBLE);
            expensesLayout.setVisibility(View.VISIBLE);
            // Unmarks every driver row so no highlight remains when the driver tab is opened
            // again.
            if (driversList!=null){
                for (int i=0; i<driversList.size(); i++) {
                    driversList.get(i).setSelected(false);
                }
                driverHorizontalListAdapter.setData(driversList);
                driverHorizontalListAdapter.notifyDataSetChanged();
            }
            vehDriverTitle.setText(getString(R.string.select_vehicle));
            vehDriverDetails.setText("");
            vehDriverDetails.setVisibility(View.GONE);
            vehDriverImage.setImageResource(R.drawable.vehicle_license_emoji);
            vehicleExpenseBtn.setSelected(true);
            driverExpenseBtn.setSelected(false);
            selectedFleetId = "";
            selectedFleet = null;

            selectedDriverId = "";
            selectedDriver = null;
            recyclerView.setVisibility(View.GONE);
            chartCard.setVisibility(View.GONE);
            // Swapping adapters changes only what the top row shows; fleetsList keeps whatever the
            // last fleet event put in it.
            topRecyclerView.setAdapter(fleetHorizontalListAdapter);
            fleetHorizontalListAdapter.notifyDataSetChanged();
        });

        driverExpenseBtn.setOnClickListener(v -> {
            // Driver tab mirrors the vehicle tab: the same reset, fleet highlights cleared
            // instead, the driver title and profile placeholder, and the driver adapter in the top
            // row.
            totalCostTV.setText("$0.00");
            expenseCostTV.setText("$0.00");
            gasolineTV.setText("$0.00");
            serviceTV.setText("$0.00");
            emptyView.setVisibility(View.VISIBLE);
            chartCard.setVisibility(View.GONE);
            vehLayout.setVisibility(View.VISIBLE);
            expensesLayout.setVisibility(View.VISIBLE);
            if (fleetsList!=null){
                for (int i=0; i<fleetsList.size(); i++) {
                    fleetsList.get(i).setSelected(false);
                }
                fleetHorizontalListAdapter.setFilter(fleetsList);
                fleetHorizontalListAdapter.notifyDataSetChanged();
            }
            vehDriverTitle.setText(getString(R.string.select_driver));
            vehDriverDetails.setText("");
            vehDriverDetails.setVisibility(View.GONE);
            vehDriverImage.setImageResource(R.drawable.profile_pic);
            vehicleExpenseBtn.setSelected(false);
            driverExpenseBtn.setSelected(true);
            selectedFleetId = "";
            selectedFleet = null;

            selectedDriverId = "";
            selectedDriver = null;
            recyclerView.setVisibility(View.GONE);
            chartCard.setVisibility(View.GONE);
            topRecyclerView.setAdapter(driverHorizontalListAdapter);
            driverHorizontalListAdapter.notifyDataSetChanged();
        });

        selectBtn.setVisibility(View.VISIBLE);
        selectBtn.setOnClickListener(v -> {
            // In vehicle mode the all-records load starts at once while FleetListActivity is open;
            // when a fleet comes back, getFleetExpenses cancels that call if it is still pending
            // and replaces the list. Driver mode only opens the picker.
            if (vehicleExpenseBtn.isSelected()){
                getVehicleExpenses();
                Intent intent = new Intent(requireActivity(), FleetListActivity.class);
                selectFleetResultLauncher.launch(intent);
            } else if (driverExpenseBtn.isSelected()){
                Intent intent = new Intent(requireActivity(), DriversListActivity.class);
                selectDriverResultLauncher.launch(intent);
            }
        });

        // Both data lists and their adapters are rebuilt for each view, so records from an earlier
        // view are not carried over.
        list = new ArrayList<>();
        driverExpensesList = new ArrayList<>();
        adapter = new ExpensesListAdapter(getContext(), list);
        adapterDriverExpenses = new DriverExpensesListAdapter(getContext(), driverExpensesList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The driver adapter is attached first, but the list stays hidden until a load succeeds
        // and attaches the adapter it filled.
        recyclerView.setAdapter(adapterDriverExpenses);

        recyclerView.setVisibility(View.GONE);
        chartCard.setVisibility(View.GONE);

        // Fresh lists are built before the row adapters below, which receive these instances.
        fleetsList = new ArrayList<>();
        driversList = new ArrayList<>();

        topRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));

        // Fleet row click: stores the fleet, shows its number and odometer with the generic fleet
        // icon, then loads that vehicle's expenses. Unlike the picker result, it does not choose
        // an icon by vehicle type.
        fleetHorizontalListAdapter = new FleetHorizontalListAdapter(requireContext(), fleetsList) {
            @Override
            public void onClickListener(Fleet fleet) {
                selectedFleet = fleet;
                selectedFleetId = fleet.get_id();
                vehDriverTitle.setText(selectedFleet.getDriverCarNumber());
                vehDriverDetails.setText("Current Odometer: " + selectedFleet.getRealOdometer());
                vehDriverDetails.setVisibility(View.VISIBLE);
                Glide.with(requireContext()).load(R.drawable.fleet).placeholder(R.drawable.fleet).into(vehDriverImage);
                getFleetExpenses(selectedFleet);
            }
        };

        // Driver row click does the same for a driver, loading the profile image with a
        // placeholder and then that driver's expenses; a null row is ignored.
        driverHorizontalListAdapter = new DriverHorizontalListAdapter(driversList) {
            @Override
            public void onClickListner(AssignDriverModel info) {
                if (info != null) {
                    selectedDriver = info;
                    selectedDriverId = info.get_id();
                    vehDriverTitle.setText(selectedDriver.getDisplayName());
                    vehDriverDetails.setText(selectedDriver.getContactNumber());
                    vehDriverDetails.setVisibility(View.VISIBLE);
                    Glide.with(requireContext()).load(selectedDriver.getProfileImageURL()).placeholder(R.drawable.driver_circlized).into(vehDriverImage);
                    getDriverExpenses(selectedDriver);
                }
            }
        };
        // The starting state matches vehicle mode: the fleet adapter sits in the top row, which
        // starts hidden.
        topRecyclerView.setAdapter(fleetHorizontalListAdapter);
        fleetHorizontalListAdapter.notifyDataSetChanged();
        topRecyclerView.setVisibility(View.GONE);

    }

    /**
     * Shows the driver picked on the drivers list screen and loads their expenses
     */
    ActivityResultLauncher<Intent> selectDriverResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Only RESULT_OK changes anything; a cancelled picker leaves the current selection, views
        // and data as they were.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            // Each extra is read on its own: if "driver" is missing, the previously selected
            // driver, if any, is shown and reloaded below.
            if (intent != null && intent.hasExtra("driver")) {
                selectedDriver = intent.getParcelableExtra("driver");
            }
            if (intent != null && intent.hasExtra("driverId")) {
                selectedDriverId = intent.getStringExtra("driverId");
            }
            if (selectedDriver != null) {
                vehDriverTitle.setText(selectedDriver.getDisplayName());
                vehDriverDetails.setText(selectedDriver.getContactNumber());
                vehDriverDetails.setVisibility(View.VISIBLE);
                Glide.with(requireContext()).load(selectedDriver.getProfileImageURL()).placeholder(R.drawable.driver_circlized).into(vehDriverImage);
                getDriverExpenses(selectedDriver);
            }
        }
    });

    /**
     * Registered as a field initializer, while the fragment is being constructed, which meets the
     * AndroidX rule that result launchers be registered before the fragment is created. Handling
     * mirrors the driver launcher, plus an icon chosen by vehicle type.
     */
    ActivityResultLauncher<Intent> selectFleetResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null && intent.hasExtra("fleet")) {
                selectedFleet = intent.getParcelableExtra("fleet");
            }
            if (intent != null && intent.hasExtra("fleetId")) {
                selectedFleetId = intent.getStringExtra("fleetId");
            }
            if (selectedFleet != null) {
                vehDriverTitle.setText(selectedFleet.getDriverCarNumber());
                System.out.println("====>>>"+selectedFleet.getDriverCar());
                System.out.println("====>>>"+selectedFleet.getVin());
                System.out.println("====>>>"+selectedFleet.getDriverCarColor());
                System.out.println("====>>>"+selectedFleet.getDriverCarModel());
                System.out.println("====>>>"+selectedFleet.getSetiDecall());
                System.out.println("====>>>"+selectedFleet.getVehicleTrackingNumber());
                System.out.println("====>>>"+selectedFleet.getRealOdometer());
                vehDriverDetails.setText("Current Odometer: " + selectedFleet.getRealOdometer());
                vehDriverDetails.setVisibility(View.VISIBLE);
                // getDriverCar() is compared, ignoring case, with localized string resources in
                // this order, and the first match picks the icon; both stretcher types share one
                // drawable, and any other type gets the generic vehicle icon.
                if (selectedFleet.getDriverCar().equalsIgnoreCase(requireContext().getResources().getString(R.string.standard))) {
                    Glide.with(requireContext()).
                            load(R.drawable.standarcab).
                            placeholder(R.drawable.standarcab).fitCenter().into(vehDriverImage);
                } else if (selectedFleet.getDriverCar().equalsIgnoreCase(requireContext().getResources().getString(R.string.stretcher))) {
                    Glide.with(requireContext()).
                            load(R.drawable.ic_strecher).
                            placeholder(R.drawable.ic_strecher).fitCenter().into(vehDriverImage);
                } else if (selectedFleet.getDriverCar().equalsIgnoreCase(requireContext().getResources().getString(R.string.stretcher_simple))) {
                    Glide.with(requireContext()).
                            load(R.drawable.ic_strecher).
                            placeholder(R.drawable.ic_strecher).fitCenter().into(vehDriverImage);
                } else if (selectedFleet.getDriverCar().equalsIgnoreCase(requireContext().getResources().getString(R.string.premium))) {
                    Glide.with(requireContext()).
                            load(R.drawable.premiumcab).
                            placeholder(R.drawable.premiumcab).fitCenter().into(vehDriverImage);
                } else if (selectedFleet.getDriverCar().equalsIgnoreCase(requireContext().getResources().getString(R.string.suv_new))) {
                    Glide.with(requireContext()).
                            load(R.drawable.plus_veh).
                            placeholder(R.drawable.plus_veh).
                            fitCenter().into(vehDriverImage);
                } else if (selectedFleet.getDriverCar().equalsIgnoreCase(requireContext().getResources().getString(R.string.plus))) {
                    Glide.with(requireContext()).
                            load(R.drawable.wav_new_active).
                            placeholder(R.drawable.wav_new_active).
                            fitCenter().into(vehDriverImage);
                } else if (selectedFleet.getDriverCar().equalsIgnoreCase(requireContext().getResources().getString(R.string.comp_fleet))) {
                    Glide.with(requireContext()).
                            load(R.drawable.dumycar2).
                            placeholder(R.drawable.dumycar2).into(vehDriverImage);
                } else {
                    Glide.with(requireContext()).
                            load(R.drawable.vehicle_license_emoji).
                            placeholder(R.drawable.vehicle_license_emoji).
                            into(vehDriverImage);
                }
                // Expenses load after the header is filled, so the header shows even if the load
                // fails.
                getFleetExpenses(selectedFleet);
            }
        }
    });

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls the view fields first; the calls are then cancelled, and their failure
        // callbacks return early on a cancelled call instead of using those fields.
        unbinder.unbind();
        if (vehicleExpensesCall != null) {
            vehicleExpensesCall.cancel();
        }
        if (fleetExpensesCall != null) {
            fleetExpensesCall.cancel();
        }
        if (driverExpensesCall != null) {
            driverExpensesCall.cancel();
        }
        // The shared dialog is closed so it does not outlive the view.
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    /**
     * Shows a message in the custom dialog layout. Back presses and outside taps are ignored; only
     * its OK button dismisses it.
     */
    private void showDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
        alertDialogBuilder.setView(dialogView);
        TextView messageTV = (TextView) dialogView.findViewById(R.id.message);
        messageTV.setText(message);

        Button dialogButton = (Button) dialogView.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // A transparent window background leaves the inflated layout's own background as the
        // visible shape.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        alertDialog.show();
    }


    /**
     * Handles the driver list event: Gson parses the JSON on the delivering thread, and the list
     * update runs through handler.
     */
    private FixBugListener driversListener = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("getDispachActiveDrivers: " + data);
            DriverListResponce responce = new Gson().fromJson(data, DriverListResponce.class);
            handler.post(() -> {
                // Ends the progress shown by getFleetList, whose fleet reply requested this driver
                // list.
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                // The list is emptied even when the reply has no drivers, so a null drivers field
                // leaves an empty row list.
                driversList.clear();
                if (responce.getDrivers() != null) {
                    driversList.addAll(responce.getDrivers());
                }
                // The adapter is refreshed only in driver mode; in vehicle mode the new rows wait
                // in driversList until the tab is switched.
                if (driverExpenseBtn != null && driverExpenseBtn.isSelected()){
                    topRecyclerView.setAdapter(driverHorizontalListAdapter);
                    driverHorizontalListAdapter.setData(driversList);
                    driverHorizontalListAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * Handles the fleet event. A successful reply replaces fleetsList and, in vehicle mode,
     * refreshes the top row; an unsuccessful one keeps the old rows.
     */
    private FixBugListener fleetListener = new FixBugListener() {
        @Override
        public void call(String data) {
            handler.post(() -> {
                Utils.print("getDispatchFleet: " + data);
                SelectFleetResponse response = new Gson().fromJson(data, SelectFleetResponse.class);
                if (response.isSuccess()) {
                    fleetsList.clear();
                    fleetsList.addAll(response.getFleets());
                    if (vehicleExpenseBtn != null && vehicleExpenseBtn.isSelected()){
                        topRecyclerView.setAdapter(fleetHorizontalListAdapter);
                        fleetHorizontalListAdapter.setFilter(fleetsList);
                        fleetHorizontalListAdapter.notifyDataSetChanged();
                    }
                }
                // Called whether or not the fleet reply succeeded, so each fleet reply is followed
                // by a driver request, whose reply closes the dialog.
                getDriverList();
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so later events no longer reach this fragment's
        // listeners.
        WebIO.getInstance().remove("getDispachActiveDrivers", driversListener);
        WebIO.getInstance().remove("getDispatchFleet", fleetListener);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.filter_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads every maintenance record, not filtered by vehicle or driver, into list. The token is
     * sent with a "JWT " prefix.
     */
    public void getVehicleExpenses() {
        mProgress.show();
        RequestGetAllMaintenance api = getRetrofit().create(RequestGetAllMaintenance.class);
        vehicleExpensesCall = api.getList("JWT " + UserData.getToken(getContext()));
        vehicleExpensesCall.enqueue(new Callback<GetAllMaintenanceResponce>() {
            @Override
            public void onResponse(Call<GetAllMaintenanceResponce> call, Response<GetAllMaintenanceResponce> response) {
                // A non-2xx response skips straight to dismissing the dialog, with no message
                // shown.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getSuccess()) {
                        if (response.body().getMaintenances() != null) {
                            // The list and chart turn visible as soon as the reply has a records
                            // field, even an empty one.
                            recyclerView.setVisibility(View.VISIBLE);
                            chartCard.setVisibility(View.VISIBLE);
                            if (!list.isEmpty()) {
                                list.clear();
                            }
                            list.addAll(response.body().getMaintenances());
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            // setDatesGraphViews sorts list itself, oldest first, while building
                            // the chart, so index 0 below is the oldest record.
                            setDatesGraphViews();
                            if (!response.body().getMaintenances().isEmpty()){
                                // The header comes from that record's fleet in vehicle mode or
                                // from its driver in driver mode.
                                if (vehicleExpenseBtn.isSelected()){
                                    String title =response.body().getMaintenances().get(0).getFleet().getDriverCar()+" ("+response.body().getMaintenances().get(0).getFleet().getDriverCarNumber()+")";
                                    vehDriverTitle.setText(title);
                                    vehDriverDetails.setText("Current Odometer: "+response.body().getMaintenances().get(0).getFleet().getRealOdometer());
                                    vehDriverDetails.setVisibility(View.VISIBLE);
                                } else if (driverExpenseBtn.isSelected()){
                                    String name =response.body().getMaintenances().get(0).getDriver().getDisplayName();
                                    vehDriverTitle.setText(name);
                                    vehDriverDetails.setText(response.body().getMaintenances().get(0).getDriver().getContactNumber());
                                    vehDriverDetails.setVisibility(View.VISIBLE);
                                    Glide.with(requireContext()).load(response.body().getMaintenances().get(0).getDriver().getProfileImageURL()).into(vehDriverImage);
                                }
                            }
                        }
                    } else {
                        // A reply with success false shows the server's message.
                        Utils.showError(getView(), response.body().getMessage());
                    }
                }

                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetAllMaintenanceResponce> call, Throwable t) {
                // A call cancelled by getFleetExpenses or onDestroyView ends here without an error
                // message and without dismissing the dialog.
                if (call.isCanceled()) {
                    return;
                }
                t.printStackTrace();
                Utils.showError(getView(), getString(R.string.error_occured));
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });
    }

    /**
     * Loads one vehicle's records by its id into list, sums the four totals locally and builds the
     * chart from a copy of the list.
     */
    public void getFleetExpenses(Fleet Fleet) {
        // An outstanding all-records call is cancelled so its reply cannot refill list after this
        // vehicle's records arrive.
        if (vehicleExpensesCall != null) {
            vehicleExpensesCall.cancel();
        }
        // Totals are reset before each load and filled from the vehicle's records when they come.
        totalCostTV.setText("$0.00");
        expenseCostTV.setText("$0.00");
        gasolineTV.setText("$0.00");
        serviceTV.setText("$0.00");
        mProgress.show();
        RequestGetAllMaintenance api = getRetrofit().create(RequestGetAllMaintenance.class);
        fleetExpensesCall = api.getFleetMaintenance("JWT " + UserData.getToken(getContext()), Fleet.get_id());
        fleetExpensesCall.enqueue(new Callback<GetAllMaintenanceResponce>() {
            @Override
            public void onResponse(Call<GetAllMaintenanceResponce> call, Response<GetAllMaintenanceResponce> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getSuccess()) {
                        if (response.body().getMaintenances() != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                            chartCard.setVisibility(View.VISIBLE);
                            if (!list.isEmpty()) {
                                list.clear();
                            }
                            // Records are added only when the reply has some, so an empty reply
                            // leaves list empty and the totals at $0.00.
                            if (!response.body().getMaintenances().isEmpty()){
                                list.addAll(response.body().getMaintenances());
                                // Newest first for the list view; a timestamp that fails to parse
                                // makes the pair compare equal, and the stable sort keeps their
                                // order.
                                Collections.sort(list, (o1, o2) -> {
                                    try {
                                        return DateUtils.getDateTimeObject(o2.getCreated()).compareTo(DateUtils.getDateTimeObject(o1.getCreated()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return 0;
                                    }
                                });
                            }
                            // Every record adds to total, and its type picks one bucket, ignoring
                            // case. Example: costs of 20 gasoline, 50 Service and 5 toll give
                            // total 75, gasoline 20, service 50 and expense 0, since an unmatched
                            // type counts only in the total.
                            double total = 0, expense = 0, gasoline = 0, service = 0;
                            for (Maintenances m : list) {
                                total += m.getCost();
                                if (m.getType().equalsIgnoreCase("expense")) expense += m.getCost();
                                else if (m.getType().equalsIgnoreCase("gasoline")) gasoline += m.getCost();
                                else if (m.getType().equalsIgnoreCase("service")) service += m.getCost();
                            }
                            // Each sum is formatted by Utils.priceFormatter after a literal dollar
                            // sign.
                            totalCostTV.setText("$" + Utils.priceFormatter.format(total));
                            expenseCostTV.setText("$" + Utils.priceFormatter.format(expense));
                            gasolineTV.setText("$" + Utils.priceFormatter.format(gasoline));
                            serviceTV.setText("$" + Utils.priceFormatter.format(service));
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            // The chart method sorts a copy, so list stays newest first for the
                            // adapter.
                            setVehicleDatesGraphViews();
                        }
                    } else {
                        Utils.showError(getView(), response.body().getMessage());
                    }
                }

                if (mProgress != null) {
                    mProgress.dismiss();
                }

                // The empty view follows whichever adapter is attached now; after an unsuccessful
                // reply that can be the adapter filled by an earlier load.
                if (recyclerView!=null && recyclerView.getAdapter().getItemCount()>0){
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    chartCard.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<GetAllMaintenanceResponce> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                t.printStackTrace();
                Utils.showError(getView(), getString(R.string.error_occured));
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                // The same empty-view rule applies on network failure.
                if (recyclerView!=null && recyclerView.getAdapter().getItemCount()>0){
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    chartCard.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads one driver's expenses by id. The reply wraps them: its first element carries
     * server-computed totals and the vehicleExpenses list, and any later element is not read.
     */
    public void getDriverExpenses(AssignDriverModel info) {
        totalCostTV.setText("$0.00");
        expenseCostTV.setText("$0.00");
        gasolineTV.setText("$0.00");
        serviceTV.setText("$0.00");
        mProgress.show();
        RequestGetAllMaintenance api = getRetrofit().create(RequestGetAllMaintenance.class);
        driverExpensesCall = api.getDriverMaintenance("JWT " + UserData.getToken(getContext()), info.get_id());
        driverExpensesCall.enqueue(new Callback<MainMaintenanceResponse>() {
            @Override
            public void onResponse(Call<MainMaintenanceResponse> call, Response<MainMaintenanceResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isSuccess()) {
                        if (response.body().getMaintenances() != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                            chartCard.setVisibility(View.VISIBLE);
                            if (!driverExpensesList.isEmpty()) {
                                driverExpensesList.clear();
                            }
                            if (!response.body().getMaintenances().isEmpty()){
                                // The totals come straight from the server here, unlike the
                                // vehicle load, which sums them itself.
                                totalCostTV.setText("$" + Utils.priceFormatter.format(response.body().getMaintenances().get(0).getTotalCost()));
                                expenseCostTV.setText("$" + Utils.priceFormatter.format(response.body().getMaintenances().get(0).getExpenseCost()));
                                gasolineTV.setText("$" + Utils.priceFormatter.format(response.body().getMaintenances().get(0).getGasolineCost()));
                                serviceTV.setText("$" + Utils.priceFormatter.format(response.body().getMaintenances().get(0).getServiceCost()));
                            }
                            // Entries are taken only from the first element, and only when it has
                            // a vehicleExpenses list.
                            if (!response.body().getMaintenances().isEmpty() && response.body().getMaintenances().get(0).getVehicleExpenses() != null){
                                driverExpensesList.addAll(response.body().getMaintenances().get(0).getVehicleExpenses());
                                // Newest first, by the created time of the maintenance record
                                // nested under each entry's get_id().
                                Collections.sort(driverExpensesList, (o1, o2) -> {
                                    try {
                                        return DateUtils.getDateTimeObject(o2.get_id().getMaintenance().getCreated()).compareTo(DateUtils.getDateTimeObject(o1.get_id().getMaintenance().getCreated()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return 0;
                                    }
                                });
                            }
                            recyclerView.setAdapter(adapterDriverExpenses);
                            adapterDriverExpenses.notifyDataSetChanged();

                            // Builds the chart from a copy of driverExpensesList.
                            setDriverDatesGraphViews();
                        }
                    } else {
                        Utils.showError(getView(), response.body().getMessage());
                    }
                }


                if (mProgress != null) {
                    mProgress.dismiss();
                }

                if (recyclerView!=null && recyclerView.getAdapter().getItemCount()>0){
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    chartCard.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<MainMaintenanceResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                t.printStackTrace();
                Utils.showError(getView(), getString(R.string.error_occured));
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                if (recyclerView!=null && recyclerView.getAdapter().getItemCount()>0){
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    chartCard.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the per-day bar chart for list. Each record's day comes from parsing created and
     * zeroing the time; a day's bar sums the cost of every record on that day, and only the first
     * record of a day adds a bar. Example: records of 10 and 15 on one day and 30 on the next give
     * bars of 25 and 30, a peak of 30 and a y-axis top of 40. The work grows with the square of
     * the record count.
     */
    private void setDatesGraphViews() {
        List<GraphDataObject> graphDataObjectList = new ArrayList<>();
        double startingValue = 0.0;
        // Sorts list itself, oldest first, so bars run left to right in time; this also reorders
        // the rows the adapter shows.
        Collections.sort(list, (YourObject1, YourObject2) -> {
            try {
                return DateUtils.getDateTimeObject(YourObject1.getCreated()).compareTo(DateUtils.getDateTimeObject(YourObject2.getCreated()));
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        });
        for (int i = 0; i < list.size(); i++) {
            try {
                String startDate = list.get(i).getCreated();
                Calendar startTime = Calendar.getInstance();
                // A record whose created fails to parse throws here and the outer catch skips it,
                // so it adds no bar of its own.
                startTime.setTime(inputDateFormat.parse(startDate));
                startTime.set(Calendar.HOUR_OF_DAY, 0);
                startTime.set(Calendar.MINUTE, 0);
                startTime.set(Calendar.SECOND, 0);
                startTime.set(Calendar.MILLISECOND, 0);
                double incrementalValue = 0.0;
                for (int k = 0; k < list.size(); k++) {
                    try {
                        Maintenances maintenances = list.get(k);
                        String endDate = maintenances.getCreated();
                        double dollerAmount = maintenances.getCost();

                        Calendar endTime = Calendar.getInstance();
                        // A record that fails to parse here is left out of the day sum.
                        endTime.setTime(inputDateFormat.parse(endDate));
                        endTime.set(Calendar.HOUR_OF_DAY, 0);
                        endTime.set(Calendar.MINUTE, 0);
                        endTime.set(Calendar.SECOND, 0);
                        endTime.set(Calendar.MILLISECOND, 0);

                        String mapKey = startTime.get(Calendar.YEAR) + "-" + startTime.get(Calendar.MONTH) + "-" + startTime.get(Calendar.DAY_OF_MONTH);
                        String mapKey2 = endTime.get(Calendar.YEAR) + "-" + endTime.get(Calendar.MONTH) + "-" + endTime.get(Calendar.DAY_OF_MONTH);

                        // Two records share a day when DateUtils.getSimpleDate renders their
                        // midnight times as the same string; that string also becomes the bar
                        // label.
                        if (DateUtils.getSimpleDate(startTime.getTime()).equalsIgnoreCase(DateUtils.getSimpleDate(endTime.getTime()))) {
                            incrementalValue += dollerAmount;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // startingValue tracks the largest day sum, which sets the y-axis top.
                if (incrementalValue > startingValue) {
                    startingValue = incrementalValue;
                }

                String mapKey2 = startTime.get(Calendar.YEAR) + "-" + startTime.get(Calendar.MONTH) + "-" + startTime.get(Calendar.DAY_OF_MONTH);
                try {
                    mapKey2 = DateUtils.getSimpleDate(startTime.getTime());
                    boolean found = false;
                    // A linear search for the label: later records of a day compute the same sum
                    // and are dropped here, so each day gets one bar.
                    for (int x=0; x<graphDataObjectList.size(); x++) {
                        if (graphDataObjectList.get(x).getxAxisLabel().equals(mapKey2)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found){
                        graphDataObjectList.add(new GraphDataObject(mapKey2, incrementalValue));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Configure the bar chart

        barChart.setBackgroundColor(getResources().getColor(R.color.transparent));
        Description description = new Description();
        barChart.setDescription(description);
        // The description is replaced and then disabled, and touch, drag, scaling and highlighting
        // are turned off, so the chart only displays.
        barChart.getDescription().setEnabled(false);
        barChart.setTouchEnabled(false);
        barChart.setDrawGridBackground(false);

        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setPinchZoom(true);
        barChart.getAxisLeft().setDrawLabels(false);
        barChart.setMarker(null);
        barChart.setTouchEnabled(false);
        barChart.setHighlightPerDragEnabled(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.getLegend().setEnabled(false);
        Typeface typeface = getResources().getFont(R.font.helviteca);

        double maxValue = startingValue;
        if (maxValue > 0.0) {
            while (maxValue >= 10) {
                maxValue /= 10;
            }
        }

        // Customize the X-axis

        XAxis xAxis = barChart.getXAxis();
        xAxis.enableGridDashedLine(0f, 0f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(typeface);
        xAxis.setTextSize(12f);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelRotationAngle(45f); // Slant labels by 45 degrees
        // With bar x values being plain indexes, granularity 1 gives one label per bar and none
        // between bars.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);


        // Customize the Y-axis
        YAxis yAxis = barChart.getAxisLeft();

        YAxis rightYAxis = barChart.getAxisRight();
        // Only the left axis carries the dollar scale; the right one is hidden.
        rightYAxis.setEnabled(false);

        YAxis leftYAxis = yAxis;
        leftYAxis.enableGridDashedLine(0f, 0f, 0f);
        leftYAxis.setDrawGridLines(false); // Disable grid lines
        // The top is the largest day sum plus 10, leaving headroom above the highest bar; with no
        // records it is 10.
        leftYAxis.setAxisMaximum((float) (startingValue + 10));
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setDrawLabels(true);
        leftYAxis.setTypeface(typeface);
        leftYAxis.setTextSize(12f);

        // One bar per day, labelled with its date
        List<BarEntry> barEntries = new ArrayList<>();
        List<String> axisLabels = new ArrayList<>();
        List<String> dollars = new ArrayList<>();
        for (int i = 0; i < graphDataObjectList.size(); i++) {
            System.out.println("--1->>" + graphDataObjectList.get(i).getxAxisLabel());
            axisLabels.add(graphDataObjectList.get(i).getxAxisLabel());
            dollars.add("$" + String.format("%.2f", graphDataObjectList.get(i).getyAxisValue()));
            // A bar's x is its index, which IndexAxisValueFormatter below maps back to the
            // axisLabels entry at the same index.
            barEntries.add(new BarEntry(i, (float) graphDataObjectList.get(i).getyAxisValue()));
        }
        xAxis.setValueFormatter(new IndexAxisValueFormatter(axisLabels));
        // Left-axis tick labels are formatted by DollarValueFormatter.
        leftYAxis.setValueFormatter(new DollarValueFormatter());

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(false);
        barDataSet.setColor(getResources().getColor(R.color.colorPrimary)); // Set bar color
        BarData barData = new BarData(barDataSet);
        // setData replaces the chart that the previous load drew.
        barChart.setData(barData);

        // Refresh the chart to display it
        barChart.invalidate();
    }

    /**
     * Draws the same chart as setDatesGraphViews for the per-vehicle load, but sorts a copy, so
     * list keeps the newest-first order getFleetExpenses gave it.
     */
    private void setVehicleDatesGraphViews() {
        List<GraphDataObject> graphDataObjectList = new ArrayList<>();
        List<Maintenances> sortingList = new ArrayList<>();
        double startingValue = 0.0;
        // Copying leaves the adapter's rows in their order.
        sortingList.addAll(list);
        Collections.sort(sortingList, (YourObject1, YourObject2) -> {
            try {
                return DateUtils.getDateTimeObject(YourObject1.getCreated()).compareTo(DateUtils.getDateTimeObject(YourObject2.getCreated()));
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        });
        for (int i = 0; i < sortingList.size(); i++) {
            try {
                String startDate = sortingList.get(i).getCreated();
                Calendar startTime = Calendar.getInstance();
                startTime.setTime(inputDateFormat.parse(startDate));
                startTime.set(Calendar.HOUR_OF_DAY, 0);
                startTime.set(Calendar.MINUTE, 0);
                startTime.set(Calendar.SECOND, 0);
                startTime.set(Calendar.MILLISECOND, 0);
                double incrementalValue = 0.0;
                // Each day's bar sums every entry of the copy on that day; in the getFleetExpenses
                // example, three records on one day would give one bar of 75.
                for (int k = 0; k < sortingList.size(); k++) {
                    try {
                        Maintenances maintenances = sortingList.get(k);
                        String endDate = maintenances.getCreated();
                        double dollerAmount = maintenances.getCost();

                        Calendar endTime = Calendar.getInstance();
                        endTime.setTime(inputDateFormat.parse(endDate));
                        endTime.set(Calendar.HOUR_OF_DAY, 0);
                        endTime.set(Calendar.MINUTE, 0);
                        endTime.set(Calendar.SECOND, 0);
                        endTime.set(Calendar.MILLISECOND, 0);

                        String mapKey = startTime.get(Calendar.YEAR) + "-" + startTime.get(Calendar.MONTH) + "-" + startTime.get(Calendar.DAY_OF_MONTH);
                        String mapKey2 = endTime.get(Calendar.YEAR) + "-" + endTime.get(Calendar.MONTH) + "-" + endTime.get(Calendar.DAY_OF_MONTH);

                        if (DateUtils.getSimpleDate(startTime.getTime()).equalsIgnoreCase(DateUtils.getSimpleDate(endTime.getTime())) ) {
                            incrementalValue += dollerAmount;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The peak day sum sets the y-axis top.
                if (incrementalValue > startingValue) {
                    startingValue = incrementalValue;
                }

                String mapKey2 = startTime.get(Calendar.YEAR) + "-" + startTime.get(Calendar.MONTH) + "-" + startTime.get(Calendar.DAY_OF_MONTH);
                try {
                    mapKey2 = DateUtils.getSimpleDate(startTime.getTime());
                    boolean found = false;
                    for (int x=0; x<graphDataObjectList.size(); x++) {
                        if (graphDataObjectList.get(x).getxAxisLabel().equals(mapKey2)) {
                            found = true;
                            break;
                        }
                    }
                    // Only the first record of a day adds its bar, carrying that day's full sum.
                    if (!found){
                        graphDataObjectList.add(new GraphDataObject(mapKey2, incrementalValue));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Configure the bar chart

        barChart.setBackgroundColor(getResources().getColor(R.color.transparent));
        Description description = new Description();
        barChart.setDescription(description);
        barChart.getDescription().setEnabled(false);
        barChart.setTouchEnabled(false);
        barChart.setDrawGridBackground(false);

        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setPinchZoom(true);
        barChart.getAxisLeft().setDrawLabels(false);
        barChart.setMarker(null);
        barChart.setTouchEnabled(false);
        barChart.setHighlightPerDragEnabled(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.getLegend().setEnabled(false);
        Typeface typeface = getResources().getFont(R.font.helviteca);

        double maxValue = startingValue;
        if (maxValue > 0.0) {
            while (maxValue >= 10) {
                maxValue /= 10;
            }
        }

        // Customize the X-axis

        XAxis xAxis = barChart.getXAxis();
        xAxis.enableGridDashedLine(0f, 0f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(typeface);
        xAxis.setTextSize(12f);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelRotationAngle(45f); // Slant labels by 45 degrees
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);


        // Customize the Y-axis
        YAxis yAxis = barChart.getAxisLeft();

        YAxis rightYAxis = barChart.getAxisRight();
        rightYAxis.setEnabled(false);

        YAxis leftYAxis = yAxis;
        leftYAxis.enableGridDashedLine(0f, 0f, 0f);
        leftYAxis.setDrawGridLines(false); // Disable grid lines
        // The axis top is the peak day plus 10, as in the other chart methods.
        leftYAxis.setAxisMaximum((float) (startingValue + 10));
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setDrawLabels(true);
        leftYAxis.setTypeface(typeface);
        leftYAxis.setTextSize(12f);

        // One bar per day, labelled with its date
        List<BarEntry> barEntries = new ArrayList<>();
        List<String> axisLabels = new ArrayList<>();
        List<String> dollars = new ArrayList<>();
        for (int i = 0; i < graphDataObjectList.size(); i++) {
            System.out.println("--1->>" + graphDataObjectList.get(i).getxAxisLabel());
            axisLabels.add(graphDataObjectList.get(i).getxAxisLabel());
            dollars.add("$" + String.format("%.2f", graphDataObjectList.get(i).getyAxisValue()));
            barEntries.add(new BarEntry(i, (float) graphDataObjectList.get(i).getyAxisValue()));
        }
        xAxis.setValueFormatter(new IndexAxisValueFormatter(axisLabels));
        leftYAxis.setValueFormatter(new DollarValueFormatter());

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(false);
        barDataSet.setColor(getResources().getColor(R.color.colorPrimary)); // Set bar color
        BarData barData = new BarData(barDataSet);
        barChart.setData(barData);

        // Refresh the chart to display it
        barChart.invalidate();
    }

    /**
     * Draws the same per-day chart for a driver's expenses; dates and costs come from the
     * maintenance record nested in each entry's get_id(), and a copy of driverExpensesList is
     * sorted so the adapter keeps newest first.
     */
    private void setDriverDatesGraphViews() {
        List<GraphDataObject> graphDataObjectList = new ArrayList<>();
        List<VehicleExpensesModel> sortingList = new ArrayList<>();
        double startingValue = 0.0;
        sortingList.addAll(driverExpensesList);
        Collections.sort(sortingList, (YourObject1, YourObject2) -> {
            try {
                // An entry with no nested record or created time throws here and compares equal to
                // its neighbour.
                return DateUtils.getDateTimeObject(YourObject1.get_id().getMaintenance().getCreated()).compareTo(DateUtils.getDateTimeObject(YourObject2.get_id().getMaintenance().getCreated()));
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        });
        for (int i = 0; i < sortingList.size(); i++) {
            try {
                // An entry whose nested record is missing or whose time fails to parse is skipped
                // by the outer catch.
                String startDate = sortingList.get(i).get_id().getMaintenance().getCreated();
                Calendar startTime = Calendar.getInstance();
                startTime.setTime(inputDateFormat.parse(startDate));
                startTime.set(Calendar.HOUR_OF_DAY, 0);
                startTime.set(Calendar.MINUTE, 0);
                startTime.set(Calendar.SECOND, 0);
                startTime.set(Calendar.MILLISECOND, 0);
                double incrementalValue = 0.0;
                for (int k = 0; k < sortingList.size(); k++) {
                    try {
                        // The costs summed per day come from the nested record, not from the entry
                        // itself.
                        Maintenances maintenances = sortingList.get(k).get_id().getMaintenance();
                        String endDate = maintenances.getCreated();
                        double dollerAmount = maintenances.getCost();

                        Calendar endTime = Calendar.getInstance();
                        endTime.setTime(inputDateFormat.parse(endDate));
                        endTime.set(Calendar.HOUR_OF_DAY, 0);
                        endTime.set(Calendar.MINUTE, 0);
                        endTime.set(Calendar.SECOND, 0);
                        endTime.set(Calendar.MILLISECOND, 0);

                        String mapKey = startTime.get(Calendar.YEAR) + "-" + startTime.get(Calendar.MONTH) + "-" + startTime.get(Calendar.DAY_OF_MONTH);
                        String mapKey2 = endTime.get(Calendar.YEAR) + "-" + endTime.get(Calendar.MONTH) + "-" + endTime.get(Calendar.DAY_OF_MONTH);

                        if (DateUtils.getSimpleDate(startTime.getTime()).equalsIgnoreCase(DateUtils.getSimpleDate(endTime.getTime()))) {
                            incrementalValue += dollerAmount;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (incrementalValue > startingValue) {
                    startingValue = incrementalValue;
                }

                String mapKey2 = startTime.get(Calendar.YEAR) + "-" + startTime.get(Calendar.MONTH) + "-" + startTime.get(Calendar.DAY_OF_MONTH);
                try {
                    mapKey2 = DateUtils.getSimpleDate(startTime.getTime());
                    boolean found = false;
                    for (int x=0; x<graphDataObjectList.size(); x++) {
                        if (graphDataObjectList.get(x).getxAxisLabel().equals(mapKey2)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found){
                        // One bar per day label, holding that day's full sum.
                        graphDataObjectList.add(new GraphDataObject(mapKey2, incrementalValue));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Configure the bar chart

        barChart.setBackgroundColor(getResources().getColor(R.color.transparent));
        Description description = new Description();
        barChart.setDescription(description);
        barChart.getDescription().setEnabled(false);
        barChart.setTouchEnabled(false);
        barChart.setDrawGridBackground(false);

        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setPinchZoom(true);
        barChart.getAxisLeft().setDrawLabels(false);
        barChart.setMarker(null);
        barChart.setTouchEnabled(false);
        barChart.setHighlightPerDragEnabled(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.getLegend().setEnabled(false);
        Typeface typeface = getResources().getFont(R.font.helviteca);

        double maxValue = startingValue;
        if (maxValue > 0.0) {
            while (maxValue >= 10) {
                maxValue /= 10;
            }
        }

        // Customize the X-axis

        XAxis xAxis = barChart.getXAxis();
        xAxis.enableGridDashedLine(0f, 0f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(typeface);
        xAxis.setTextSize(12f);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelRotationAngle(45f); // Slant labels by 45 degrees
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);


        // Customize the Y-axis
        YAxis yAxis = barChart.getAxisLeft();

        YAxis rightYAxis = barChart.getAxisRight();
        rightYAxis.setEnabled(false);

        YAxis leftYAxis = yAxis;
        leftYAxis.enableGridDashedLine(0f, 0f, 0f);
        leftYAxis.setDrawGridLines(false); // Disable grid lines
        // The y-axis top is the peak day plus 10.
        leftYAxis.setAxisMaximum((float) (startingValue + 10));
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setDrawLabels(true);
        leftYAxis.setTypeface(typeface);
        leftYAxis.setTextSize(12f);

        // One bar per day, labelled with its date
        List<BarEntry> barEntries = new ArrayList<>();
        List<String> axisLabels = new ArrayList<>();
        List<String> dollars = new ArrayList<>();
        for (int i = 0; i < graphDataObjectList.size(); i++) {
            System.out.println("--1->>" + graphDataObjectList.get(i).getxAxisLabel());
            axisLabels.add(graphDataObjectList.get(i).getxAxisLabel());
            dollars.add("$" + String.format("%.2f", graphDataObjectList.get(i).getyAxisValue()));
            barEntries.add(new BarEntry(i, (float) graphDataObjectList.get(i).getyAxisValue()));
        }
        // Bar indexes map to these date labels, and the left axis shows dollar ticks.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(axisLabels));
        leftYAxis.setValueFormatter(new DollarValueFormatter());

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(false);
        barDataSet.setColor(getResources().getColor(R.color.colorPrimary)); // Set bar color
        BarData barData = new BarData(barDataSet);
        // Replaces any chart drawn by an earlier load.
        barChart.setData(barData);

        // Refresh the chart to display it
        barChart.invalidate();
    }

    /**
     * Requests the driver rows with an empty JSON payload; the reply arrives in driversListener.
     * When emit returns false, the dialog is dismissed here instead.
     */
    public void getDriverList() {
        JSONObject jsonObject = new JSONObject();
        if (!WebIO.getInstance().emit("getDispachActiveDrivers", jsonObject)) {
            if (mProgress != null) {
                mProgress.dismiss();
            }
        }
    }

    /**
     * Starts the fleet-then-driver chain: shows the dialog and requests fleets. When emit returns
     * false it moves straight to the driver request, so driver rows are still requested and that
     * step closes the dialog.
     */
    public void getFleetList() {
        mProgress.show();
        JSONObject jsonObject = new JSONObject();
        if (!WebIO.getInstance().emit("getDispatchFleet", jsonObject)) {
            getDriverList();
        }
    }
}
