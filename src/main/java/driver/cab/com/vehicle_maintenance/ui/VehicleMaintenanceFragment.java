/*
 * Shows the driver's maintenance records fetched from the server and opens screens for adding new
 * ones. onViewCreated wires the views, sets a default range of the last 30 days, attaches the tab
 * and date listeners and registers the result launcher. onResume calls request, so the list
 * reloads each time the fragment returns to the foreground. request fills the shared list. With
 * useV2UpdatedNewChanges false, the whole list goes to the adapter. Otherwise the ranged endpoint
 * is used, and the tab methods split the list into "self" entries and all other entries. The add
 * button launches an expense screen, and the type in its result picks the add screen to open.
 */
package driver.cab.com.vehicle_maintenance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import driver.cab.com.R;
import driver.cab.com.communication.models.MaintenanceServicesTypes;
import driver.cab.com.communication.models.Maintenances;
import driver.cab.com.communication.request.RequestGetAllMaintenance;
import driver.cab.com.communication.response.GetAllMaintenanceResponce;
import driver.cab.com.dialog.Progress;
import driver.cab.com.maintenance.AddNewExpenseActivity;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.vehicle_maintenance.adaptors.VehicleMaintenanceAdapter;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleMaintenanceFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "driver.cab.com.vehicle_maintenance.ui.VehicleMaintenanceFragment";
    private Progress loading = null;
    private RecyclerView recyclerView;
    private VehicleMaintenanceAdapter adapter;
    private Handler mHandler = new Handler();
    /**
     * list holds every record from the last successful response. filteredList holds the subset for
     * the selected tab and is the list the adapter was built with.
     */
    private List<Maintenances> list,filteredList;
    private LinearLayout emptyView;
    private LinearLayout topBar;
    private TextView vehicleExpenseBtn;
    private TextView driverExpenseBtn;
    private FontButton addBtn, applyButton;
    private FontTextView fromDate, toDate;
    private LinearLayout datesSelectionLayout;
    /**
     * Registered in onViewCreated, which runs before onStart, as androidx requires for
     * registerForActivityResult.
     */
    ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * ISO strings from DateUtils.dateToISO, where an empty string means no date is chosen. Only
     * the ranged endpoint sends them.
     */
    private String endDate = "";
    private String startDate = "";
    /**
     * Never reassigned in this class, so the tabs and date bar stay hidden and request uses
     * getList.
     */
    private boolean useV2UpdatedNewChanges = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vechile_maintance, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loading = new Progress();
        loading.make(getContext());
        loading.setMessage(getString(R.string.please_wait));
        emptyView = (LinearLayout) view.findViewById(R.id.null_list);
        vehicleExpenseBtn = view.findViewById(R.id.vehicleExpenseBtn);
        driverExpenseBtn = view.findViewById(R.id.driverExpenseBtn);
        addBtn = view.findViewById(R.id.add_btn);
        applyButton = view.findViewById(R.id.applyButton);
        fromDate = view.findViewById(R.id.fromDate);
        toDate = view.findViewById(R.id.toDate);
        list = new ArrayList<>();
        filteredList = new ArrayList<>();

        recyclerView = (RecyclerView) view.findViewById(R.id.cardList);
        // setVehicleExpenses and setDriverExpenses replace filteredList with a new list, so they
        // must hand it over through setData or the adapter would keep showing this initial
        // instance.
        adapter = new VehicleMaintenanceAdapter(getContext(), filteredList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Default range: the end is now and the start is the same moment 30 days earlier.
        Calendar calendar = Calendar.getInstance();
        endDate = DateUtils.dateToISO(calendar.getTime());
        calendar.add(Calendar.DATE, -30);
        startDate = DateUtils.dateToISO(calendar.getTime());
        // Separate try blocks so a formatting failure on one label still lets the other be set.
        try {
            fromDate.setText(DateUtils.standardDateFormat(startDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            toDate.setText(DateUtils.standardDateFormat(endDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        addBtn.setOnClickListener(this);
        // The vehicle tab starts selected, matching the filter that setVehicleExpenses applies
        // after a ranged fetch.
        vehicleExpenseBtn.setSelected(true);
        driverExpenseBtn.setSelected(false);
        topBar = view.findViewById(R.id.top_bar);
        datesSelectionLayout = view.findViewById(R.id.datesSelectionLayout);
        topBar.setVisibility(View.GONE);
        datesSelectionLayout.setVisibility(View.GONE);
        if(useV2UpdatedNewChanges) {
            topBar.setVisibility(View.VISIBLE);
            datesSelectionLayout.setVisibility(View.VISIBLE);
        }
        vehicleExpenseBtn.setOnClickListener((View v) -> {
            setVehicleExpenses();
        });

        driverExpenseBtn.setOnClickListener((View v) -> {
            setDriverExpenses();
        });
        fromDate.setOnClickListener((View v) -> {
            openDatePickerAndSetListener(formDatePickerListener);
        });
        toDate.setOnClickListener((View v) -> {
            // A start date is required first, because toDatePickerListener compares the picked
            // date against it.
            if(startDate == null || startDate.isEmpty()) {
                Utils.showNotifier(requireActivity(),"Please select from date first!","ERROR");
                return;
            }
            openDatePickerAndSetListener(toDatePickerListener);
        });
        // Apply sends the request only when both ends of the range are set. A new from date clears
        // the to date, so the user must pick it again.
        applyButton.setOnClickListener((View v) -> {
            if(startDate ==null || startDate.isEmpty()) {
                Utils.showNotifier(requireActivity(),"Please select from date!","ERROR");
                return;
            }
            if(endDate == null || endDate.isEmpty()) {
                Utils.showNotifier(requireActivity(),"Please select to date!","ERROR");
                return;
            }
            request();
        });

        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // A missing extra gives null, and the result is then ignored.
                        MaintenanceServicesTypes servicesTypes = data.getParcelableExtra(ServicesTypeActivity.REQUEST_DATA);
                        if (servicesTypes != null) {
                            // Any type other than "service", "gasoline" or "self", a null one
                            // too, opens the generic expense screen.
                            switch (String.valueOf(servicesTypes.getType())) {
                                case "service":
                                    ActivityUtils.startAddServiceActivity(requireContext(), servicesTypes);
                                    break;
                                case "gasoline":
                                    ActivityUtils.startAddGasolineActivity(requireContext());
                                    break;
                                case "self":
                                    ActivityUtils.startAddExpensesActivity(requireContext(), "self".toLowerCase(), servicesTypes);
                                    break;
                                default:
                                    ActivityUtils.startAddExpensesActivity(requireContext(), "expense".toLowerCase(), servicesTypes);
                                    break;
                            }
                        }
                    }
                });
    }

    private SlideDateTimeListener formDatePickerListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            // Shows apply again so the changed range can be sent.
            applyButton.setVisibility(View.VISIBLE);
            startDate = DateUtils.dateToISO(date);
            //if new from date picked  then clear already selected To date
            endDate = "";
            toDate.setText(endDate);

            try {
                fromDate.setText(DateUtils.standardDateFormat(startDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDateTimeCancel() {
            // Do nothing
        }
    };

    private SlideDateTimeListener toDatePickerListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            applyButton.setVisibility(View.VISIBLE);
            // The to date must be strictly after the from date. An equal or earlier pick is
            // rejected, and endDate keeps its previous value.
            if (date.after(DateUtils.iSOStringToDate(startDate))) {
                endDate = DateUtils.dateToISO(date);
                try {
                    toDate.setText(DateUtils.standardDateFormat(endDate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utils.showNotifier(requireActivity(), "To date should be higher that from date!", "ERROR");
            }
        }

        @Override
        public void onDateTimeCancel() {
            // Do nothing
        }
    };

    private void openDatePickerAndSetListener(SlideDateTimeListener listener) {
        // The picker always opens at the current date, not at the date chosen before, and with the
        // time picker off.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        Date currentDate = new Date(currentTime);
        new SlideDateTimePicker.Builder(requireActivity().getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(currentDate)
                .setIsShowTimePicker(false)
                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                .build()
                .show();
    }


    /**
     * Vehicle tab: keeps the entries whose type is not "self", ignoring case. A fresh list is
     * built each time so the two tabs never share one instance.
     */
    private void setVehicleExpenses() {
        addBtn.setText(getString(R.string.add_vehicle_expense));
        vehicleExpenseBtn.setSelected(true);
        driverExpenseBtn.setSelected(false);
        // If list were null, filteredList would keep its previous contents.
        if (list != null) {
            filteredList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).getType().equalsIgnoreCase("self")) {
                    filteredList.add(list.get(i));
                }
            }
        }
        adapter.setData(filteredList);
        adapter.notifyDataSetChanged();
        if (!filteredList.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Driver tab, the mirror of setVehicleExpenses: keeps only the entries whose type is "self",
     * ignoring case.
     */
    private void setDriverExpenses() {
        addBtn.setText(getString(R.string.add_driver_expense));
        vehicleExpenseBtn.setSelected(false);
        driverExpenseBtn.setSelected(true);
        if (list != null) {
            filteredList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType().equalsIgnoreCase("self")) {
                    filteredList.add(list.get(i));
                }
            }
        }
        adapter.setData(filteredList);
        adapter.notifyDataSetChanged();
        if (!filteredList.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void request() {
        // Apply stays hidden until a date is picked again.
        applyButton.setVisibility(View.GONE);
        loading.show();
        // The 30-day default is restored only when both dates are empty. A start with an empty
        // end, as left after a new from-date pick, is sent unchanged.
        if(startDate == null || startDate.isEmpty()) {
            if(endDate == null || endDate.isEmpty()) {
                Calendar calendar = Calendar.getInstance();
                endDate = DateUtils.dateToISO(calendar.getTime());
                calendar.add(Calendar.DATE, -30);
                startDate = DateUtils.dateToISO(calendar.getTime());
            }
        }

        RequestGetAllMaintenance api = getRetrofit().create(RequestGetAllMaintenance.class);
        System.out.println("===ID " + UserData.getProfileInfo(getContext()).getId());

        // The stored token, prefixed with "JWT ", is the authorization value. The ranged call
        // below replaces this call when the flag is set.
        Call<GetAllMaintenanceResponce> maintenancesCall = api.getList("JWT " + UserData.getToken(getContext()));
        if(useV2UpdatedNewChanges) {
            maintenancesCall = api.getExpensesList("JWT " + UserData.getToken(getContext()),startDate,endDate);
        }
        maintenancesCall.enqueue(new Callback<GetAllMaintenanceResponce>() {
            @Override
            public void onResponse(Call<GetAllMaintenanceResponce> call, Response<GetAllMaintenanceResponce> response) {
                if (response.isSuccessful()) {
                    // The body's success flag is checked as well as the HTTP status. A false flag
                    // shows the server's message instead of changing the list.
                    if(response.body().getSuccess()) {
                        // Clearing before addAll stops repeated onResume loads from stacking
                        // duplicates.
                        if (!list.isEmpty())
                            list.clear();
                        list.addAll(response.body().getMaintenances());
                        // The legacy path shows the whole list. The ranged path sends it through
                        // the vehicle filter, which also resets the selected tab to vehicle.
                        if(!useV2UpdatedNewChanges) {
                            adapter.setData(list);
                            adapter.notifyDataSetChanged();
                            if (!list.isEmpty()) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }else {
                            setVehicleExpenses();
                        }
                    }else {
                        Utils.showError(getView(), response.body().getMessage());
                    }
                }
                // A non-2xx status shows no message here but still closes the dialog.
                if (loading != null)
                    loading.dismiss();
            }

            @Override
            public void onFailure(Call<GetAllMaintenanceResponce> call, Throwable t) {
                t.printStackTrace();
                // The fragment may be detached when the callback arrives, and getString needs an
                // attached context.
                if (getActivity() != null) Utils.showError(getView(), getString(R.string.error_internet));
                if (loading != null)
                    loading.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including on return from the add screens.
        request();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_btn: {
                // The type is "self" when the driver tab is selected and "vehicle" otherwise. It
                // is passed to the expense screen as the "type" extra.
                String type = "vehicle";
                if(driverExpenseBtn.isSelected())
                    type = "self";

                Intent intent = new Intent(requireContext(), AddNewExpenseActivity.class);
                intent.putExtra("type", type);
                activityResultLauncher.launch(intent);
            }
            break;
        }
    }

}
