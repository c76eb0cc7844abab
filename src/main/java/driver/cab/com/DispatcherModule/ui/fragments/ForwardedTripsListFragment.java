/*
 * Shows the list of forwarded trips and lets any row ask for its drive time, both over the shared
 * WebIO socket. Requests go out with emit, and replies come back on socket listeners that post to
 * the fragment's Handler before touching the list or the adapter. The trip listener stays
 * registered from onCreate to onDestroy, while the drive-time listener is registered only between
 * onResume and onPause. progressIndex ties a tapped row to the reply that fills it in.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import driver.cab.com.DispatcherModule.adapters.ForwardedTripsListAdapter;
import driver.cab.com.R;
import driver.cab.com.communication.Events;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the trips forwarded by dispatch, from the "getDispatchForwardTrips" socket event, and
 * fetches a row's drive time on request. The list reloads each time the fragment resumes, so it is
 * fresh again after returning from the assign screen.
 */
public class ForwardedTripsListFragment extends Fragment {
    public static final String TAG = ForwardedTripsListFragment.class.getName();

    /**
     * Built when the fragment is constructed, so it posts onto that thread's looper; the socket
     * callbacks use it to reach the list and the adapter there instead of working on the
     * callback's own thread.
     */
    private Handler handler = new Handler();
    private RecyclerView recyclerView;
    private LinearLayout empty;
    private ForwardedTripsListAdapter adapter;
    /**
     * The adapter receives this list by reference, so it is only ever cleared and refilled in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<AssignListItems.AssignsJob> forwardedTripsList = new ArrayList<>();
    private Progress mProgress;
    /**
     * The row whose drive time is being fetched; -1 when none.
     */
    public int progressIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgress = new Progress();
        mProgress.make(getContext());
        // Registered once per fragment instance and removed only in onDestroy, so a reply that
        // arrives while the fragment is paused still refreshes the list.
        WebIO.getInstance().addEvent(Events.GET_DISPATCH_FORWARDED_TRIPS, forwardedTripsListener);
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
        // The click hook is left empty, so tapping a row does nothing from this fragment.
        adapter = new ForwardedTripsListAdapter(this, forwardedTripsList) {
            @Override
            public void onClickListener(AssignListItems.AssignsJob clickedObject) {
            }
        };
        adapter.setEmpty(empty);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered before the trip request goes out; onPause removes it, so drive-time replies
        // that arrive while the fragment is in the background are dropped.
        WebIO.getInstance().addEvent("assignTripEta", etaListener);
        getForwardedTrips();
    }

    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("assignTripEta", etaListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove(Events.GET_DISPATCH_FORWARDED_TRIPS, forwardedTripsListener);
        if (mProgress != null)
            mProgress.dismiss();
    }

    public void getForwardedTrips() {
        mProgress.show();
        // emit returning false means nothing was sent and no reply will come to close the dialog,
        // so it is closed here.
        if (!WebIO.getInstance().emit(Events.GET_DISPATCH_FORWARDED_TRIPS, new JSONObject())) {
            mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    private FixBugListener forwardedTripsListener = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("getDispatchForwardTrips: " + data);
            handler.post(() -> {
                AssignListItems response = new Gson().fromJson(data, AssignListItems.class);
                if (response.isSuccess()) {
                    // A successful reply replaces every row; when it carries no assigns, the list
                    // ends up empty rather than keeping the previous trips.
                    forwardedTripsList.clear();
                    if (response.getAssigns() != null)
                        forwardedTripsList.addAll(response.getAssigns());
                    adapter.notifyDataSetChanged();
                } else {
                    // On failure the previous rows stay on screen, and only the server's message
                    // is shown.
                    Utils.showError(getView(), response.getMessage());
                }
                if (mProgress != null)
                    mProgress.dismiss();
            });
        }
    };

    /**
     * Asks for the drive time of the trip shown at position; the reply lands in etaListener.
     */
    public void emitTripETA(String assignId, int position) {
        // Set before the request and followed by a full refresh, so the adapter redraws with the
        // pending row before the reply returns.
        progressIndex = position;
        adapter.notifyDataSetChanged();
        try {
            JSONObject j = new JSONObject();
            j.put("assignId", assignId);
            j.put("isDriveTime", true);
            if (!WebIO.getInstance().emit("assignTripEta", j)) {
                progressIndex = -1;
                Utils.showError(getView(), getString(R.string.error_occured));
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressIndex = -1;
            adapter.notifyDataSetChanged();
        }
    }

    private FixBugListener etaListener = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("assignTripEta: " + data);
            handler.post(() -> {
                try {
                    CommonResponse commonResponse = new Gson().fromJson(data, CommonResponse.class);
                    // The reply names its trip, so a reply to an earlier tap lands on its own row.
                    String assignId = new JSONObject(data).optString("assignId");
                    // Starts at the pending row and is replaced by any row whose id matches the
                    // reply; if several rows match, the last one wins. With rows a, b and c and
                    // progressIndex 2, a reply for b updates row 1.
                    int index = progressIndex;
                    for (int i = 0; i < forwardedTripsList.size(); i++) {
                        if (assignId.equals(forwardedTripsList.get(i).getId()))
                            index = i;
                    }
                    adapter.getItem(index).setDriveTime(commonResponse.getDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared on every reply, so if a second row is tapped before the first reply
                // arrives, the second row loses its pending mark when that first reply lands.
                progressIndex = -1;
                adapter.notifyDataSetChanged();
            });
        }
    };
}
