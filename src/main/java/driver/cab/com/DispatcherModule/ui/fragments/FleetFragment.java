/*
 * Shows the dispatcher's vehicles and lets the dispatcher reassign a vehicle whose current driver
 * has no active trips. Requests and replies both go over the WebIO socket. Listeners for
 * "getDispatchFleet" and "getDriverActiveTrips" are registered in onCreate and removed in
 * onDestroy, and each reply is posted to handler so list and dialog updates run on the thread that
 * created the fragment. onResume reloads the fleet every time. checkDriverIsFree remembers the
 * vehicle in selectedFleet while its driver is checked, and the reply then either shows the busy
 * dialog or opens the active drivers list for that vehicle.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import driver.cab.com.DispatcherModule.adapters.FleetListAdapter;
import driver.cab.com.R;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.SelectFleetResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dispatcher's fleet list, from the "getDispatchFleet" socket event. Tapping a vehicle with a
 * driver checks over "getDriverActiveTrips" whether that driver is free; a free driver's vehicle
 * opens the active drivers list to pick its new driver.
 */
public class FleetFragment extends Fragment {
    public static final String TAG = FleetFragment.class.getName();

    private RecyclerView recyclerView;
    private LinearLayout empty;
    private FleetListAdapter adapter;
    /**
     * Shared with the adapter by reference and updated in place, followed by notifyDataSetChanged.
     */
    private List<Fleet> fleetList = new ArrayList<>();
    private Progress mProgress;
    /**
     * Created together with the fragment, so it posts to that thread's looper. Socket callbacks
     * are moved onto it before they touch views.
     */
    private Handler handler = new Handler();
    /**
     * The vehicle whose driver is being checked, until the reply arrives.
     */
    private Fleet selectedFleet = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate so both emit methods can show it. Its message is set once here.
        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage(getString(R.string.please_wait));

        // Registered in onCreate rather than onResume, so replies keep arriving while the fragment
        // is not resumed, until onDestroy removes the listeners.
        WebIO.getInstance().addEvent("getDispatchFleet", fleetListener);
        WebIO.getInstance().addEvent("getDriverActiveTrips", driverStatusListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trips_in_progress, container, false);
        recyclerView = view.findViewById(R.id.list);
        empty = view.findViewById(R.id.empty_view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Row taps are handled inside the adapter.
        adapter = new FleetListAdapter(getContext(), this, fleetList) {
            @Override
            public void onClickListener(Fleet item) {
            }
        };
        adapter.setEmpty(empty);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads after coming back from the drivers list or from adding a vehicle.
        selectedFleet = null;
        getFleetList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("getDispatchFleet", fleetListener);
        WebIO.getInstance().remove("getDriverActiveTrips", driverStatusListener);
        if (mProgress != null) mProgress.dismiss();
    }

    /**
     * If emit returns false nothing was sent, so the progress dialog closes at once. Otherwise
     * fleetListener closes it when the reply comes.
     */
    public void getFleetList() {
        mProgress.show();
        if (!WebIO.getInstance().emit("getDispatchFleet", new JSONObject()))
            mProgress.dismiss();
    }

    /**
     * Needs a fleet whose getDriver() is set. The reply arrives in driverStatusListener.
     */
    public void checkDriverIsFree(Fleet selectedFleet) {
        // Stored before sending so driverStatusListener knows which vehicle to open. It is reset
        // if the emit fails, since no reply will come.
        this.selectedFleet = selectedFleet;
        mProgress.show();
        JSONObject request = new JSONObject();
        try {
            // getDriver().getId() is called without a null check, which is why the fleet must have
            // a driver.
            request.put("driver", selectedFleet.getDriver().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!WebIO.getInstance().emit("getDriverActiveTrips", request)) {
            mProgress.dismiss();
            this.selectedFleet = null;
        }
    }

    private FixBugListener fleetListener = new FixBugListener() {
        @Override
        public void call(String event) {
            // Socket callbacks are posted to handler before they read fleetList or show dialogs,
            // so views are touched only on that thread.
            handler.post(() -> {
                Utils.print("getDispatchFleet: " + event);
                SelectFleetResponse response = new Gson().fromJson(event, SelectFleetResponse.class);
                // On success the list is replaced, with a null fleets field treated as no rows. On
                // failure the old rows stay and the server's message is shown.
                if (response.isSuccess()) {
                    fleetList.clear();
                    if (response.getFleets() != null)
                        fleetList.addAll(response.getFleets());
                    adapter.notifyDataSetChanged();
                } else {
                    showDialog(response.getMessage());
                }
                // Runs on both paths, so the progress dialog shown by getFleetList always closes
                // once a reply arrives.
                if (mProgress != null) mProgress.dismiss();
            });
        }
    };

    /**
     * A driver with active trips gets the busy dialog; a free one lets the dispatcher pick another
     * driver for the vehicle.
     */
    private FixBugListener driverStatusListener = new FixBugListener() {
        @Override
        public void call(String event) {
            handler.post(() -> {
                Utils.print("getDriverActiveTrips: " + event);
                CommonResponse response = new Gson().fromJson(event, CommonResponse.class);
                if (response.isSuccess()) {
                    // Any count above zero, for example 1, shows the busy dialog instead of
                    // opening the drivers list.
                    if (response.getAssigns() > 0) {
                        showBusyFleetDialog();
                    } else {
                        // The null check covers a reply that arrives after onResume has cleared
                        // the selection.
                        if (selectedFleet != null)
                            ActivityUtils.startActiveDriversListActivity(requireContext(), selectedFleet);
                        selectedFleet = null;
                    }
                } else {
                    showDialog(response.getMessage());
                }
                if (mProgress != null) mProgress.dismiss();
            });
        }
    };

    /**
     * Not cancelable, so only OK closes it. No title is set here, unlike the busy dialog.
     */
    private void showDialog(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(requireContext());
        View convertView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        alert.setView(convertView);
        TextView message = convertView.findViewById(R.id.message);
        message.setText(msg);
        Button okBtn = convertView.findViewById(R.id.ok_btn);
        AlertDialog alertDialog = alert.create();
        alertDialog.setCancelable(false);
        okBtn.setOnClickListener(view -> alertDialog.dismiss());
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Reuses the end trip dialog layout with its cancel button hidden, leaving only OK.
     */
    private void showBusyFleetDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(requireContext());
        View convertView = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        alert.setView(convertView);
        TextView message = convertView.findViewById(R.id.message);
        TextView title = convertView.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message.setText(getString(R.string.m24));
        Button okBtn = convertView.findViewById(R.id.ok_btn);
        okBtn.setText(getString(R.string.ok));
        convertView.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
        AlertDialog alertDialog = alert.create();
        alertDialog.setCancelable(false);
        okBtn.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }
}
