/*
 * Shows the driver's recent timesheet. onCreateView builds the list and adapter around the timings
 * field, then calls getTimings, which asks the server for the last 30 days and refills that same
 * list when the reply comes. getDailyTimeStamps is the second step: it fills one day's breaks into
 * its existing row and redraws only that row. Replies are dropped once the fragment is detached.
 */
package driver.cab.com.checkin_checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.AllTimingsObject;
import driver.cab.com.communication.models.CheckInOutObject;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The driver's timesheet of the last 30 days (GET /api/timelines), one row a day. A day's breaks
 * are fetched (GET /api/timelines/{id}) when its row is first opened.
 */
public class TimeInOutFragment extends BaseFragment {
    public static final String TAG = TimeInOutFragment.class.getName();
    private static final int DAYS = 30;

    /**
     * This list is final and shared with the adapter. Replies clear and refill it in place, so the
     * positions used by getDailyTimeStamps index this same list.
     */
    private final List<CheckInOutObject> timings = new ArrayList<>();
    private TimingsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_in_out, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The anonymous override gives row taps no action at this level.
        adapter = new TimingsAdapter(requireContext(), this, timings) {
            @Override
            public void onClickListener(CheckInOutObject item) {
            }
        };
        adapter.setEmpty(view.findViewById(R.id.emptyView));
        recyclerView.setAdapter(adapter);
        // The request starts after the adapter is assigned, so the reply always finds adapter
        // non-null.
        getTimings();
        return view;
    }

    private void getTimings() {
        Date end = new Date();
        // The window ends now and starts 30 days earlier at the same time of day. For example, a
        // call at 09:00 gives a start of 09:00 thirty days before.
        Date start = new DateTime(end).minusDays(DAYS).toDate();
        Call<List<AllTimingsObject>> call = getRetrofit().create(RequestAPIs.class).getCheckInOutTimingsAPI("JWT " + UserData.getToken(requireContext()),
                DateUtils.dateToISO(start), DateUtils.dateToISO(end));
        call.enqueue(new Callback<List<AllTimingsObject>>() {
            @Override
            public void onResponse(Call<List<AllTimingsObject>> call, Response<List<AllTimingsObject>> response) {
                // Skips the refill if the fragment was detached while the request was in flight.
                if (!isAdded()) return;
                // The list is cleared even when the body is null, so an error response shows the
                // empty view instead of stale rows.
                timings.clear();
                if (response.body() != null) {
                    timings.addAll(response.body());
                }
                adapter.setFilter(timings);
            }

            @Override
            public void onFailure(Call<List<AllTimingsObject>> call, Throwable t) {
                t.printStackTrace();
                if (isAdded()) Utils.showError(getView(), t.getMessage());
            }
        });
    }

    /**
     * Loads the breaks of the day at position and shows them in its row.
     */
    public void getDailyTimeStamps(String timelineId, final int position) {
        Call<CheckInOutObject> call = getRetrofit().create(RequestAPIs.class).getDayTimelinesAPI("JWT " + UserData.getToken(requireContext()), timelineId);
        call.enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                // The size check drops a reply whose position no longer exists, for example after
                // a reload returned fewer days.
                if (!isAdded() || response.body() == null || position >= timings.size()) return;
                timings.get(position).setBreaks(response.body().getBreaks());
                // Only this row is rebound, so the other rows keep their state.
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
