/*
 * Shows the active drivers to a dispatcher and can assign a vehicle to one of them. onCreate
 * registers the socket listener and prepares the spinner, and onResume emits the request each time
 * the screen returns. The listener posts the reply to the handler, where the shared list is
 * refilled in place for the adapter. The adapter is handed this fragment and the Fleet.
 * showConfirmationDialog leads to an assignment sent over Retrofit, which closes the activity on
 * success.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import driver.cab.com.DispatcherModule.adapters.ActiveDriversListAdapter;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.request.RequestAssignedFleet;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.DriverListResponce;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the active drivers from the "getDispachActiveDrivers" socket event. With a Fleet in the
 * arguments under KEY_DATA it picks a driver for that vehicle: a tap on a free driver asks to
 * assign the vehicle to them.
 */
public class ActiveDriversListFragment extends Fragment {
    /**
     * Holds the class name, so it works both as the fragment manager tag and as the class name
     * given to Fragment.instantiate.
     */
    public static final String TAG = ActiveDriversListFragment.class.getName();
    public static final String KEY_DATA = "data";

    /**
     * The adapter keeps this same list instance. Replies clear and refill it in place, so
     * reassigning the field would leave the adapter showing a stale list.
     */
    private List<AssignDriverModel> assignDriverList = new ArrayList<>();
    private ActiveDriversListAdapter adapter;
    private RecyclerView list;
    private LinearLayout empty;
    private Progress loading;
    private Fleet fleetObject;
    /**
     * Created along with the fragment, so it runs on the thread that built it. Socket replies are
     * posted here so the list and adapter only change on that thread.
     */
    private Handler handler = new Handler();

    private FixBugListener activeDriversListener = new FixBugListener() {
        @Override
        public void call(String s) {
            Utils.print("getDispachActiveDrivers: " + s);
            // The spinner closes on any reply, whether or not it succeeded. A reply without
            // drivers leaves the list empty rather than keeping the old rows.
            handler.post(() -> {
                if (loading != null)
                    loading.dismiss();
                DriverListResponce response = new Gson().fromJson(s, DriverListResponce.class);
                assignDriverList.clear();
                if (response.getDrivers() != null)
                    assignDriverList.addAll(response.getDrivers());
                adapter.notifyDataSetChanged();
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before onResume's first emit so that the reply is not missed. onDestroy
        // removes this same listener instance.
        WebIO.getInstance().addEvent("getDispachActiveDrivers", activeDriversListener);
        loading = new Progress();
        loading.make(requireContext());
        loading.setMessage(getString(R.string.please_wait));
        // Without arguments fleetObject stays null, and the adapter is built with null.
        if (getArguments() != null)
            fleetObject = getArguments().getParcelable(KEY_DATA);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the trips-in-progress layout, so that layout must contain list and empty_view.
        View view = inflater.inflate(R.layout.fragment_trips_in_progress, container, false);
        list = view.findViewById(R.id.list);
        empty = view.findViewById(R.id.empty_view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Rows handle their own taps.
        adapter = new ActiveDriversListAdapter(assignDriverList, fleetObject, this) {
            @Override
            public void onClickListner(AssignDriverModel selectedDriver) {
            }
        };
        adapter.setEmpty(empty);
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the drivers.
        getDriverList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("getDispachActiveDrivers", activeDriversListener);
        if (loading != null)
            loading.dismiss();
    }

    public void getDriverList() {
        // When emit returns false, the spinner closes at once instead of waiting for a reply.
        loading.show();
        if (!WebIO.getInstance().emit("getDispachActiveDrivers", new JSONObject()))
            loading.dismiss();
    }

    /**
     * A one-button notice. cancel_btn is hidden and the dialog is not cancelable, so only OK
     * closes it. The transparent window background leaves the layout's own shape visible.
     */
    public void showBusyDriverDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View v = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(v);
        ((TextView) v.findViewById(R.id.title)).setText(getString(R.string.alert));
        ((TextView) v.findViewById(R.id.message)).setText(getString(R.string.alrdy_do_trp));
        Button okBtn = v.findViewById(R.id.ok_btn);
        okBtn.setText(getString(R.string.ok));
        v.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        okBtn.setOnClickListener(view -> dialog.dismiss());
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    /**
     * Yes assigns the vehicle given in the arguments to driverId; No closes the dialog.
     */
    public void showConfirmationDialog(final String driverId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View v = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(v);
        ((TextView) v.findViewById(R.id.title)).setText(getString(R.string.confirmation_required));
        ((TextView) v.findViewById(R.id.message)).setText(getString(R.string.sur_asgn_flt));
        Button okBtn = v.findViewById(R.id.ok_btn);
        okBtn.setText(getString(R.string.yes));
        Button cancelBtn = v.findViewById(R.id.cancel_btn);
        cancelBtn.setText(getString(R.string.no));
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        cancelBtn.setOnClickListener(view -> dialog.dismiss());
        okBtn.setOnClickListener(view -> {
            // Dismissing the dialog after starting the request does not cancel it; the Retrofit
            // callback still runs.
            assignFleetToDriver(driverId);
            dialog.dismiss();
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    /**
     * Sends the Fleet's id and real odometer reading together with driverId and a "JWT " token
     * header, so it needs the Fleet from the arguments. On a successful body it toasts the server
     * message through the application context, which outlives the activity it then finishes. A
     * null or unsuccessful body shows the server message or a generic error, and a network failure
     * shows the internet error.
     */
    private void assignFleetToDriver(String driverId) {
        Utils.showDialogs2(requireContext());
        RequestAssignedFleet request = MyApplication.getApplication().getRetrofit().create(RequestAssignedFleet.class);
        Call<CommonResponse> call = request.request("JWT " + UserData.getToken(requireContext()), fleetObject.get_id(), driverId, fleetObject.getRealOdometer());
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Utils.dissmissdialog();
                if (response.body() != null && response.body().isSuccess()) {
                    Toast.makeText(MyApplication.getApplication(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    requireActivity().finish();
                } else {
                    Utils.showError(getView(), response.body() != null ? response.body().getMessage() : getString(R.string.error_occured));
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.dissmissdialog();
                Utils.showError(getView(), getString(R.string.error_internet));
            }
        });
    }

    /**
     * Asks the driver's app for a snapshot or a video ("snapshot" or "video").
     */
    public void requestSnapshotVideo(AssignDriverModel assignDriverModel, String type) {
        // A JSONException while filling the object is logged, and the partly filled object is
        // still emitted. The notifier appears right after emit, without waiting for any reply.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("driver", assignDriverModel.get_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebIO.getInstance().emit("requestDriverSnapshot", jsonObject);
        Utils.showNotifier(getActivity(), getString(R.string.rq_st), "SUCCESS");
    }
}
