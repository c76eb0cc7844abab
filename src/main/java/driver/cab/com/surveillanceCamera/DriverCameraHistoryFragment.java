package driver.cab.com.surveillanceCamera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.CustomLocation;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.dialog.Progress;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A driver's snapshot and video history (GET /api/snapshots?driver=) in a two-column grid. The
 * driver comes in the "tag_driver" argument.
 */
public class DriverCameraHistoryFragment extends Fragment {

    public static final String TAG = DriverCameraHistoryFragment.class.getName();
    private PhotoVideoGridAdapter adapter;
    private List<SnapshotVideoObject> snapshotList = new ArrayList<>();
    private Progress mProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_driver_camera_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgress = new Progress();
        mProgress.make(getContext());
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new PhotoVideoGridAdapter(getActivity(), this, snapshotList);
        adapter.setEmpty(view.findViewById(R.id.empty_view));
        recyclerView.setAdapter(adapter);
        CustomLocation driver = getArguments() != null ? getArguments().getParcelable("tag_driver") : null;
        if (driver != null) {
            getHistory(driver.getId());
        }
    }

    private void getHistory(String driverId) {
        mProgress.show();
        RequestAPIs apis = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        apis.getDriverSurveillanceHistory("JWT " + UserData.getToken(getContext()), driverId).enqueue(new Callback<List<SnapshotVideoObject>>() {
            @Override
            public void onResponse(@NonNull Call<List<SnapshotVideoObject>> call, @NonNull Response<List<SnapshotVideoObject>> response) {
                if (mProgress != null) mProgress.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    snapshotList = response.body();
                    adapter.setData(snapshotList);
                } else {
                    Utils.showError(getView(), response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<SnapshotVideoObject>> call, @NonNull Throwable t) {
                t.printStackTrace();
                if (mProgress != null) mProgress.dismiss();
                Utils.showError(getView(), t.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProgress != null) mProgress.dismiss();
    }
}
