/*
 * Lists the vehicle inspections of one fleet, which is read from the host activity's intent extra
 * "key_fleet". onCreate builds a progress dialog, onCreateView binds the views and sizes their
 * text, and onViewCreated attaches an adapter over an empty list. Each onResume reads the fleet
 * again and, if there is one, fetches its inspections over Retrofit, hands the new list to the
 * adapter and dismisses the progress dialog on success or failure. The new button opens the
 * inspection activity for the same fleet, and two dialog builders show messages using their own
 * layouts.
 */
package driver.cab.com.vehicle_inspection;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.dialog.Progress;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.vehicle_inspection.models.VehicleInspectionMainObject;
import driver.cab.com.widgets.FontButton;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleInspectionListFragment extends BaseFragment {

    public static final String TAG = VehicleInspectionListFragment.class.getName();
    @BindView(R.id.empty_sg)
    TextView empty_sg;
    /**
     * Holds the bindings made in onCreateView; onDestroyView unbinds it, which sets the bound view
     * fields back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.doi)
    TextView doi;
    @BindView(R.id.inspectedByTV)
    TextView inspectedByTV;
    @BindView(R.id.passFailedTV)
    TextView passFailedTV;
    @BindView(R.id.newBtn)
    FontButton newBtn;
    private Fleet fleet;
    /**
     * Stays "" until a fleet extra is found; the fetch in onResume runs only when fleet is
     * non-null, so this empty value is never sent.
     */
    private String fleetId = "";
    /**
     * Replaced by a new list on each response rather than being changed in place, and that new
     * list is what the adapter receives.
     */
    List<VehicleInspectionMainObject> vehicleInspectionMainObjectList;

    private InspectionObjectListAdapter adapter;
    /**
     * Created in onCreate, so every method that shows the dialog depends on onCreate having run
     * first.
     */
    Progress loading;

    /**
     * The null check lets this run even if onCreate never built the dialog.
     */
    public void dissMiss() {
        if (loading != null)
            loading.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        loading = new Progress();
        // make must be called with a context before setMessage, show or dismiss use the dialog.
        loading.make(requireContext());
        loading.setMessage(getString(R.string.please_wait));
    }

    private void showLoader() {
        loading.show();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_inspection_list, container, false);
        // Binding has to come before the text sizing below, because the bound fields are null
        // until this call.
        unbinder = ButterKnife.bind(this, view);

        // Sizes are given in sp from Utils.getBodyFontSize, so they also follow the system font
        // scale.
        doi.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        inspectedByTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        passFailedTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        empty_sg.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        newBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (requireActivity().getIntent().hasExtra("key_fleet")) {
            fleet = requireActivity().getIntent().getParcelableExtra("key_fleet");
            fleetId = fleet.get_id();
        }

        vehicleInspectionMainObjectList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter gets the fleet as it stands now, which is null when the intent has no
        // "key_fleet" extra.
        adapter = new InspectionObjectListAdapter(vehicleInspectionMainObjectList, this, fleet) {
            @Override
            public void onClickListner(VehicleInspectionMainObject vehicleInspectionMainObject) {

            }
        };
        adapter.setEmpty(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fleet is read on every resume, so the list is fetched again each time the fragment
        // returns to the foreground, for example after the activity opened by the new button
        // finishes.
        if (requireActivity().getIntent().hasExtra("key_fleet")) {
            fleet = requireActivity().getIntent().getParcelableExtra("key_fleet");
            fleetId = fleet.get_id();
        }
        if (fleet != null)
            getFleetInspection(fleetId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, so the views must not be used after this; the
        // progress dialog is then dismissed so it does not stay on screen after the view is gone.
        unbinder.unbind();
        dissMiss();
    }

    @OnClick(R.id.newBtn)
    public void onViewClicked(View view) {
        // Only newBtn is routed here by the click binding, so the switch has one case and needs no
        // break.
        switch (view.getId()) {
            case R.id.newBtn: {
                // Opens the inspection activity for the current fleet; the list is refreshed by
                // onResume when the user comes back.
                ActivityUtils.startVehicleInspectionActivity(requireContext(), fleet, null);
            }
        }
    }

    private void getFleetInspection(String fleetId) {
        // Shown before the request is queued; onResponse and onFailure each dismiss it.
        loading.show();
        // enqueue returns at once, and Retrofit on Android runs the callbacks on the main thread,
        // so they can update the adapter directly. The token is sent with the prefix "JWT ".
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).fetchFleetInspectionAPI("JWT " + UserData.getToken(getContext()), fleetId).enqueue(new Callback<List<VehicleInspectionMainObject>>() {
            @Override
            public void onResponse(@NotNull Call<List<VehicleInspectionMainObject>> call, @NotNull Response<List<VehicleInspectionMainObject>> response) {
                // Retrofit gives a null body for a non-2xx response, so an error status ends here
                // with an empty list, not in onFailure.
                List<VehicleInspectionMainObject> servicesTypes = response.body();
                vehicleInspectionMainObjectList = new ArrayList<>();

                if (servicesTypes != null && servicesTypes.size() > 0) {
                    // Copies the items one by one into the new list: a body of three inspections
                    // gives three entries, and a null or empty body gives none.
                    for (int i = 0; i < servicesTypes.size(); i++) {
                        vehicleInspectionMainObjectList.add(servicesTypes.get(i));

                    }
                }

                // notifyDataSetChanged redraws every row, because the whole list has been
                // replaced.
                adapter.setData(vehicleInspectionMainObjectList);
                adapter.notifyDataSetChanged();
                if (loading != null) loading.dismiss();

            }

            @Override
            public void onFailure(@NotNull Call<List<VehicleInspectionMainObject>> call, @NotNull Throwable t) {
                // Called for network or conversion errors; the message is shown through
                // Utils.showNotifier and the adapter keeps its previous data.
                t.printStackTrace();
                Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                if (loading != null) loading.dismiss();
            }
        });

    }

    private void showDialog(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflated without a parent because the dialog provides its own container; the lint
        // warning this causes is suppressed.
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_layout, null);

        dialogBuilder.setView(dialogView);

        TextView messageTV = dialogView.findViewById(R.id.message);

        messageTV.setText(message);

        Button okBtn = dialogView.findViewById(R.id.ok_btn);
        AlertDialog alertDialog = dialogBuilder.create();
        // The dialog cannot be cancelled, so OK is the only way to close it, and OK also finishes
        // the host activity.
        alertDialog.setCancelable(false);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                requireActivity().finish();
            }
        });

        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);

        alertDialog.show();
    }

    public void showConfirmationDialog(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = getLayoutInflater();
        // Reuses the end-trip dialog layout and sets its title, message and button labels from
        // string resources.
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);

        dialogBuilder.setView(dialogView);

        TextView messageTV = dialogView.findViewById(R.id.message);
        TextView title = dialogView.findViewById(R.id.title);

        title.setText(getString(R.string.confirmation_required));
        messageTV.setText(getString(R.string.sur_asgn_flt));

        Button okBtn = dialogView.findViewById(R.id.ok_btn);
        okBtn.setText(getString(R.string.yes));

        Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        cancelBtn.setText(getString(R.string.no));

        AlertDialog alertDialog = dialogBuilder.create();
        // The dialog cannot be cancelled, so one of the two buttons must be pressed; each of them
        // only dismisses it.
        alertDialog.setCancelable(false);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);

        alertDialog.show();
    }

}
