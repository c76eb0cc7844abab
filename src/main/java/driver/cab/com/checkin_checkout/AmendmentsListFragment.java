/*
 * Builds the list view and gives the adapter the fragment's own list and an empty-state view.
 * onResume then fetches the amendments with the stored token and refreshes the adapter. The list
 * field is final and refilled in place, so the adapter is always given the same list object.
 */
package driver.cab.com.checkin_checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.CheckInOutObject;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The driver's timesheet amendment requests (GET /api/ammendments), with a button to request a new
 * one. The list reloads each time the screen comes back.
 */
public class AmendmentsListFragment extends BaseFragment {
    public static final String TAG = AmendmentsListFragment.class.getName();

    private final List<CheckInOutObject> amendments = new ArrayList<>();
    private AmendmentsListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_amendments_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Taps on rows do nothing on this screen.
        adapter = new AmendmentsListAdapter(requireContext(), this, amendments) {
            @Override
            public void onClickListener(CheckInOutObject item) {
            }
        };
        adapter.setEmpty(view.findViewById(R.id.emptyView));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.new_amendment).setOnClickListener(v -> ActivityUtils.startAmendmentsActivity(requireContext()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the fetch runs on every resume, a request made on the new-amendment screen shows
        // up once the user returns.
        getMyAmendments();
    }

    private void getMyAmendments() {
        Call<List<CheckInOutObject>> call = getRetrofit().create(RequestAPIs.class).getMyAmendments("JWT " + UserData.getToken(requireContext()));
        call.enqueue(new Callback<List<CheckInOutObject>>() {
            @Override
            public void onResponse(Call<List<CheckInOutObject>> call, Response<List<CheckInOutObject>> response) {
                // The reply can arrive after the fragment has left its activity. Returning early
                // avoids using a detached context or view.
                if (!isAdded()) return;
                amendments.clear();
                // An error reply has no body, so the list is left empty instead of keeping the old
                // rows.
                if (response.body() != null) {
                    amendments.addAll(response.body());
                }
                adapter.setFilter(amendments);
            }

            @Override
            public void onFailure(Call<List<CheckInOutObject>> call, Throwable t) {
                t.printStackTrace();
                // The error is shown only while the fragment is attached, because getView has no
                // view to offer otherwise.
                if (isAdded()) Utils.showError(getView(), t.getMessage());
            }
        });
    }
}
