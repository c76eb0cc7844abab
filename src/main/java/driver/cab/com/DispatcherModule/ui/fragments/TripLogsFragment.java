/*
 * Shows the trip logs for one assignment, whose id comes from the hosting activity's intent extra
 * "assigned". Once the view is bound, onViewCreated installs an adapter over an empty list along
 * with the empty-state view. If the extra is present, getTripLogs then fetches the logs
 * asynchronously and shows a progress dialog until the response or failure arrives. That dialog is
 * created in onCreate, so it exists before onViewCreated can call getTripLogs. The ButterKnife
 * bindings made in onCreateView are released in onDestroyView.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import driver.cab.com.DispatcherModule.adapters.TripLogsListAdapter;
import driver.cab.com.DispatcherModule.models.TripLog;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.dialog.Progress;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripLogsFragment extends Fragment {

    public static final String TAG = TripLogsFragment.class.getName();
    @BindView(R.id.list)
    RecyclerView recyclerView;
    private TripLogsListAdapter adapter;
    private List<TripLog> tripLogs;
    Unbinder unbinder;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.empty_view)
    LinearLayout empty;
    private Progress mProgress;
    /**
     * Stays empty unless the intent carries the "assigned" extra.
     */
    private String assignId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Built once per fragment instance and reused by every getTripLogs call.
        mProgress = new Progress();
        mProgress.make(getContext());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_logs, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        tripLogs = new ArrayList<>();

        // Row taps do nothing here, because the adapter's click callback is overridden with an
        // empty body.
        adapter = new TripLogsListAdapter(TripLogsFragment.this, tripLogs) {
            
            @Override
            public void onClickListener(TripLog tripLog) {
            }
        };

        adapter.setEmpty(empty);

        recyclerView.setAdapter(adapter);

        // Without the extra no request is made and the list stays empty.
        if (requireActivity().getIntent().hasExtra("assigned")) {

            assignId = requireActivity().getIntent().getStringExtra("assigned");

            getTripLogs(assignId);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Sends the id with the stored token, prefixed by "JWT ", as the authorization value. Retrofit
     * runs the call off the main thread and on Android delivers the callback on the main thread,
     * so the adapter can be updated directly.
     */
    private void getTripLogs(String id) {

        mProgress.setMessage("Loading...");
        mProgress.show();

        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);

        Call<List<TripLog>> call = requestAPIs.getTripLogs("JWT " + UserData.getToken(getContext()), id);

        call.enqueue(new Callback<List<TripLog>>() {
            @Override
            public void onResponse(Call<List<TripLog>> call, Response<List<TripLog>> response) {
                // A response with a null body, such as a non-2xx reply where Retrofit leaves
                // body() null, ends up as an empty list instead of keeping the previous logs.
                tripLogs = new ArrayList<>();
                if (response != null && response.body() != null)
                    tripLogs = response.body();

                // The new list goes to the adapter through setFilter, then notifyDataSetChanged
                // redraws every row.
                adapter.setFilter(tripLogs);
                adapter.notifyDataSetChanged();

                if (mProgress != null)
                    mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<List<TripLog>> call, Throwable t) {
                // A network or parsing failure shows the exception message in an "ERROR" notifier,
                // and the list keeps whatever it showed before.
                t.printStackTrace();
                Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");

                if (mProgress != null)
                    mProgress.dismiss();
            }

        });

    }

    /**
     * Shows a message in dialog_layout with a transparent window background. Back presses and
     * outside taps do not close it; only its OK button does.
     */
    private void showDialog(String message) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        dialogBuilder.setView(dialogView);

        TextView tvMessage = dialogView.findViewById(R.id.message);
        tvMessage.setText(message);


        Button positiveButton = dialogView.findViewById(R.id.ok_btn);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Works like showDialog but also sets the title to the alert string and leaves the dialog
     * cancelable. The background is changed after show, on the window that is already visible.
     */
    private void showAlert(String message) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
        final View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        dialogBuilder.setView(view);

        TextView tvMessage = view.findViewById(R.id.message);
        TextView tvTitle = view.findViewById(R.id.title);

        tvTitle.setText(getString(R.string.alert));
        tvMessage.setText(message);

        Button positiveButton = view.findViewById(R.id.ok_btn);

        @SuppressLint("InflateParams") final AlertDialog alertDialog = dialogBuilder.create();

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

    }

}
