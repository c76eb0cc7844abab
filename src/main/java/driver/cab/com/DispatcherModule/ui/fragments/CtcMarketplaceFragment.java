package driver.cab.com.DispatcherModule.ui.fragments;

import android.os.Bundle;
import android.text.Html;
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

import driver.cab.com.DispatcherModule.adapters.CtcMarketplaceAdapter;
import driver.cab.com.DispatcherModule.models.CtcMarketObject;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.utils.UserData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the CTC marketplace trips (GET /api/brokersettings/ctc). The forward button of a card asks
 * for confirmation and then claims the trip (PUT /api/brokersettings/ctc).
 */
public class CtcMarketplaceFragment extends Fragment {
    public static final String TAG = CtcMarketplaceFragment.class.getName();

    private RecyclerView recyclerView;
    private LinearLayout empty;
    private CtcMarketplaceAdapter adapter;
    private List<CtcMarketObject> ctcMarketObjectList = new ArrayList<>();
    private Progress mProgress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgress = new Progress();
        mProgress.make(getContext());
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
        adapter = new CtcMarketplaceAdapter(requireActivity(), this, ctcMarketObjectList);
        adapter.setEmpty(empty);
        recyclerView.setAdapter(adapter);
        loadCtcMarketplace();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProgress != null) mProgress.dismiss();
    }

    private void loadCtcMarketplace() {
        mProgress.show();
        RequestAPIs apis = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        apis.getCtcMarketplaceTrips("JWT " + UserData.getToken(requireContext())).enqueue(new Callback<List<CtcMarketObject>>() {
            @Override
            public void onResponse(@NonNull Call<List<CtcMarketObject>> call, @NonNull Response<List<CtcMarketObject>> response) {
                if (mProgress != null) mProgress.dismiss();
                ctcMarketObjectList.clear();
                if (response.isSuccessful() && response.body() != null)
                    ctcMarketObjectList.addAll(response.body());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(@NonNull Call<List<CtcMarketObject>> call, @NonNull Throwable t) {
                t.printStackTrace();
                if (mProgress != null) mProgress.dismiss();
                if (!isAdded()) return;
                showAlert(t.getMessage());
            }
        });
    }

    /**
     * Yes claims the trip at listIndex; No closes the dialog.
     */
    public void showConfirmationDialog(int listIndex, CtcMarketObject ctcObject) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_confrimation, null);
        alertDialog.setView(dialogView);
        ((TextView) dialogView.findViewById(R.id.title)).setText(getString(R.string.alert));
        String s = "<font color=#EE0202>WARNING:</font> <font color=#000000>If you reroute these trips once you have claimed them, your ability to use this feature may be suspended. Are you sure you want to claim these trips?</font>";
        ((TextView) dialogView.findViewById(R.id.message)).setText(Html.fromHtml(s));
        Button okButton = dialogView.findViewById(R.id.ok_btn);
        Button cancelButton = dialogView.findViewById(R.id.cancel_btn);
        okButton.setText(getString(R.string.yes));
        cancelButton.setText(getString(R.string.no));
        final AlertDialog alert = alertDialog.create();
        alert.setCancelable(false);
        cancelButton.setOnClickListener(v -> alert.dismiss());
        okButton.setOnClickListener(v -> {
            alert.dismiss();
            claimCTCTripViaAPI(listIndex, ctcObject);
        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
    }

    private void claimCTCTripViaAPI(int listIndex, CtcMarketObject ctcObject) {
        mProgress.show();
        RequestAPIs api = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        JSONObject obj = new JSONObject();
        try {
            // The server expects the key spelled "TriplegId".
            obj.put("TriplegId", ctcObject.getTripLegId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.claimCTCTrip("JWT " + UserData.getToken(requireContext()), obj.toString()).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (mProgress != null) mProgress.dismiss();
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    showAlert(response.body() != null ? response.body().getMessage() : response.message());
                    if (ctcMarketObjectList.size() > listIndex) {
                        ctcMarketObjectList.remove(listIndex);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    try {
                        showAlert(new JSONObject(response.errorBody().string()).getString("message"));
                    } catch (Exception e) {
                        showAlert(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null) mProgress.dismiss();
                if (!isAdded()) return;
                showAlert(t.getMessage());
            }
        });
    }

    private void showAlert(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        dialog.setView(dialogLayout);
        ((TextView) dialogLayout.findViewById(R.id.title)).setText(getString(R.string.alert));
        ((TextView) dialogLayout.findViewById(R.id.message)).setText(message);
        Button ok = dialogLayout.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = dialog.create();
        ok.setOnClickListener(view -> alertDialog.dismiss());
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }
}
