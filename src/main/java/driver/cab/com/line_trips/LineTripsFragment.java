/*
 * Narrows the inherited WayPointsFragment manifest to one group, and adds group-wide start and end
 * actions. onViewCreated puts the group adapters on the inherited recycler views and observes the
 * manifest's own adapters, so each manifest reload runs showGroup. showGroup filters the shared
 * tripsList and assignedTripsList in place, then refreshes the group adapters and buttons. A
 * start-all or end-all queues trips in groupSteps and moves them one at a time: stepGroup sends a
 * step, and the "dispatchInformationv2" listener calls stepGroup again once the answer shows that
 * trip reached groupStep.
 */
package driver.cab.com.line_trips;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.swipebutton_library.SwipeButton;

import butterknife.ButterKnife;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.waypoints.WayPointsFragment;

import java.util.ArrayDeque;
import java.util.Deque;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The trips of one group (the "groupId" argument): the manifest's flows (WayPointsFragment) for
 * the group's in-progress and remaining trips, shown by the group's own lists, which join the
 * rows of a group sharing one pickup or one drop-off. The lists follow the manifest's: whenever
 * those change, the trips of other groups are left out and the group's lists shown again.
 */
public class LineTripsFragment extends WayPointsFragment {

    public static final String TAG = LineTripsFragment.class.getName();

    /**
     * These view fields stay non-private because ButterKnife.bind assigns them from its binding
     * class in this package.
     */
    TextView listViewBtn;
    TextView mapViewBtn;
    RelativeLayout listLayout;
    SwipeButton swipeToStartTrips;
    Button startEndTripsBtn;
    Button endTripsBtn;
    LinearLayout currentMemberCard;
    TextView trip_type;
    TextView timerTv;
    LinearLayout time_view;
    TextView name;
    TextView address;
    TextView cab;
    TextView job_status_btn;
    TextView cancel_job_btn;
    ImageView navigation;
    CardView eta_view;
    TextView eta_tv;
    ImageView moreBtn;
    TextView stsTV;
    TextView tripStatus;

    /**
     * The group shown; null shows every trip.
     */
    private String groupId;
    /**
     * Created in onViewCreated. getActiveTripsList checks lineAdapter for null in case it is
     * called before then.
     */
    private InProgressLineTripsListAdapter lineAdapter;
    private RemainingLineTripsListAdapter remainingLineAdapter;
    /**
     * The status the start-all ("started") or end-all ("finished") button takes the group's trips
     * to, one trip once the last one has reached it (the manifest's flows keep one trip at a
     * time); null when none is asked.
     */
    private String groupStep;
    /** The group's trips still to take the asked step, as the list showed them at the tap. */
    private final Deque<TripInfo> groupSteps = new ArrayDeque<>();
    /** The trip taking the asked step now. */
    private String steppedTrip;
    /**
     * Runs the delayed group step on the main thread, where the views and adapters are touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The answer that the trip taking its step has reached the status lets the next one go, after
     * the manifest has handled it and more than the socket's 100 ms since the last step was sent.
     */
    private final FixBugListener stepAnswered = new FixBugListener() {
        @Override
        public void call(String json) {
            // 150 ms leaves 50 ms of margin over the 100 ms socket gap named above.
            mainHandler.postDelayed(() -> {
                // The conditions are checked after the delay, not on arrival, so a view destroyed
                // or a run finished during the wait stops the chain; groupStep is null when no run
                // is going.
                if (groupStep != null && getView() != null && stepReached(json)) stepGroup();
            }, 150);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, groupId stays null and isOfGroup accepts every trip.
        if (getArguments() != null) {
            groupId = getArguments().getString("groupId");
        }
        // Registered for the fragment's whole life rather than the view's; the getView check in
        // the listener covers the time when there is no view.
        WebIO.getInstance().addEvent("dispatchInformationv2", stepAnswered);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same listener instance that onCreate added, so no answer reaches a destroyed
        // fragment.
        WebIO.getInstance().remove("dispatchInformationv2", stepAnswered);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the manifest's layout, so the inherited fields looked up below find their ids.
        View view = inflater.inflate(R.layout.fragment_way_points, container, false);
        unbinder = ButterKnife.bind(this, view);
        // the manifest's sheet, header and counts, which this screen keeps hidden
        bottomSheet = view.findViewById(R.id.bottomSheet);
        headerView = view.findViewById(R.id.headerView);
        activeTripsCountTV = view.findViewById(R.id.activeTripsCountTV);
        remainingTV = view.findViewById(R.id.remaining);
        inProgressTV = view.findViewById(R.id.inprogress);
        openTv = view.findViewById(R.id.openTv);
        arrow = view.findViewById(R.id.arrow);
        // speedTV is set by the bind call above, so this line must come after it.
        speedTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // List and map are two views of the same group; the list shows first.
        showList(true);
        listViewBtn.setOnClickListener(v -> showList(true));
        mapViewBtn.setOnClickListener(v -> showList(false));
        // The single-member card and both group buttons start hidden; showGroup shows a group
        // button once its condition holds.
        currentMemberCard.setVisibility(View.GONE);
        startEndTripsBtn.setVisibility(View.GONE);
        endTripsBtn.setVisibility(View.GONE);
        startEndTripsBtn.setOnClickListener(v -> startGroupStep("started"));
        endTripsBtn.setOnClickListener(v -> startGroupStep("finished"));
        // Swiping starts the group: an arrived trip is started first, then the next remaining
        // trip of the group.
        swipeToStartTrips.setOnActiveListener(() -> {
            // A swipe starts only the first arrived trip it finds; if none has arrived, the next
            // remaining trip starts instead.
            for (TripInfo trip : tripsList) {
                if (trip.getJobStatus().equalsIgnoreCase("arrived")) {
                    lineAdapter.autoStartTrip(trip);
                    return;
                }
            }
            startNextAssignedTrip();
        });

        // Row taps do nothing in the in-progress group list; trips move only through the adapter's
        // own actions.
        lineAdapter = new InProgressLineTripsListAdapter(this, tripsList) {
            @Override
            public void onClickListener(TripInfo tripInfo) {
            }
        };
        // Both group adapters share one empty view.
        lineAdapter.setEmpty(empty);
        recyclerView.setAdapter(lineAdapter);
        User user = UserData.getProfileInfo(requireContext());
        remainingLineAdapter = new RemainingLineTripsListAdapter(this, assignedTripsList, user.getProfileRole(),
                user.getDriverCompany().isForcedAcceptTrips());
        remainingLineAdapter.setEmpty(empty);
        remainingLineAdapter.setListener(new RemainingLineTripsListAdapter.OnAssignJobClickListener() {
            @Override
            public void onClick(int position, int viewId) {
                // accepting goes through the manifest's checks; a rejection through the trip's
                // dialog, whose reject asks for the reason
                if (viewId == R.id.reject) {
                    showAssignedTripDialog(assignedTripsList.get(position), position);
                } else {
                    checkForBreakIfCA(assignedTripsList.get(position));
                }
            }

            @Override
            public void onSwipeButtonsClick(int position, String action, boolean select) {
                // A row's swipe buttons send the flag for that action straight to the server.
                markAssignedTrip(assignedTripsList.get(position).getId(), action, select);
            }

            // Swipe gestures on remaining rows are ignored.
            @Override
            public void onSwipeRight(int position) {
            }

            @Override
            public void onSwipeLeft(int position) {
            }
        });
        remainingRecyclerView.setAdapter(remainingLineAdapter);
        // Only onChanged is overridden, so the re-filter runs on a full data-set change of the
        // manifest adapters; item-range notifications do not trigger it.
        RecyclerView.AdapterDataObserver showGroup = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showGroup();
            }
        };
        // Watching the manifest adapters, instead of loading data here, keeps this screen in step
        // with every manifest reload.
        adapter.registerAdapterDataObserver(showGroup);
        remainingTripsListAdapter.registerAdapterDataObserver(showGroup);
    }

    private void showList(boolean list) {
        // Exactly one toggle is selected and exactly one of the map and the list is visible.
        listViewBtn.setSelected(list);
        mapViewBtn.setSelected(!list);
        mapLayout.setVisibility(list ? View.GONE : View.VISIBLE);
        listLayout.setVisibility(list ? View.VISIBLE : View.GONE);
    }

    /** The manifest reloads its trips into its own list; the group's list is shown again. */
    @Override
    public void getActiveTripsList() {
        // lineAdapter is reattached before the inherited reload runs, so the group list is the one
        // attached while the manifest fills tripsList.
        if (lineAdapter != null) recyclerView.setAdapter(lineAdapter);
        super.getActiveTripsList();
    }

    private boolean isOfGroup(String tripGroupId) {
        // A null groupId matches every trip. Otherwise the test is equality, so a trip with no
        // group id never matches a set group.
        return groupId == null || groupId.equals(tripGroupId);
    }

    /**
     * Leaves the other groups' trips out of the manifest's lists and shows the group's. A group
     * either shares one pickup or converges on one drop-off; both lists draw their rows for that
     * case and join the last active row to the first remaining one.
     */
    private void showGroup() {
        // removeIf edits the manifest's shared lists in place, so afterwards the manifest itself
        // holds only this group's trips.
        tripsList.removeIf(trip -> !isOfGroup(trip.getGroupId()));
        assignedTripsList.removeIf(job -> !isOfGroup(job.getGroupId()));
        // Every origin, active and remaining, is compared with the first one seen. For example,
        // origins A, A, B make samePickups false, while no trips at all leave it true.
        String pickup = null;
        boolean samePickups = true;
        for (TripInfo trip : tripsList) {
            if (pickup == null) pickup = trip.getJobOriginAddress();
            else if (!pickup.equals(trip.getJobOriginAddress())) samePickups = false;
        }
        for (AssignListItems.AssignsJob job : assignedTripsList) {
            if (pickup == null) pickup = job.getJobOriginAddress();
            else if (!pickup.equals(job.getJobOriginAddress())) samePickups = false;
        }
        lineAdapter.setSamePickups(samePickups);
        lineAdapter.setData(tripsList);
        lineAdapter.setHasAssignedTrips(!assignedTripsList.isEmpty());
        remainingLineAdapter.setSamePickups(samePickups);
        remainingLineAdapter.setHasActiveTrips(!tripsList.isEmpty());
        remainingLineAdapter.setFilter(assignedTripsList);
        // A group sharing one pickup boards together: start all once a member waits at it. A group
        // converging on one drop-off leaves together: end all once every member is on board.
        boolean atPickup = false;
        // onBoard starts true only with active trips and no remaining ones, and any active trip
        // not "started" clears it. For example, three started trips and no assigned ones show
        // end-all.
        boolean onBoard = !tripsList.isEmpty() && assignedTripsList.isEmpty();
        for (TripInfo trip : tripsList) {
            // A single arrived trip is enough for atPickup.
            if (trip.getJobStatus().equalsIgnoreCase("arrived")) atPickup = true;
            if (!trip.getJobStatus().equalsIgnoreCase("started")) onBoard = false;
        }
        // Start-all needs a shared pickup and end-all needs differing pickups, so the two buttons
        // are never shown together.
        startEndTripsBtn.setVisibility(samePickups && atPickup ? View.VISIBLE : View.GONE);
        endTripsBtn.setVisibility(!samePickups && onBoard ? View.VISIBLE : View.GONE);
    }

    /** Start-all takes the trips waiting at the pickup, end-all the trips on board. */
    private void startGroupStep(String step) {
        // A new step replaces any run in progress; the queue is cleared before it is refilled.
        groupStep = step;
        groupSteps.clear();
        for (TripInfo trip : tripsList) {
            // "started" takes the arrived trips and any other step takes the started ones. This is
            // a snapshot, so trips that arrive later are not added.
            if (trip.getJobStatus().equalsIgnoreCase(step.equals("started") ? "arrived" : "started")) groupSteps.add(trip);
        }
        // Steps the first trip here; each later one follows from stepAnswered.
        stepGroup();
    }

    /**
     * The next trip of the group takes the asked step, as its own row takes it: an arrived trip is
     * started as the swipe starts it, a trip on board ended (and signed off) through the
     * manifest's end. With none left the start-all or end-all is done.
     */
    private void stepGroup() {
        // poll returns null on an empty queue. That ends the run and clears groupStep, so
        // stepAnswered ignores any later answers.
        TripInfo trip = groupSteps.poll();
        if (trip == null) {
            groupStep = null;
            return;
        }
        // Remembered so that stepReached accepts only the answer for this trip.
        steppedTrip = trip.getId();
        if (groupStep.equals("started")) {
            lineAdapter.autoStartTrip(trip);
        } else {
            endSingleTripDialog(trip);
        }
    }

    private boolean stepReached(String json) {
        try {
            JSONObject dispatch = new JSONObject(json).getJSONObject("dispatch");
            // Both the id and the status must match. For example, an answer for this trip with
            // status "arrived" during an end-all is ignored, and the chain waits. optString
            // returns a default instead of throwing on a missing key.
            return dispatch.optString("_id").equals(steppedTrip) && dispatch.optString("jobStatus").equals(groupStep);
        } catch (JSONException e) {
            // Unparseable JSON, or JSON without a dispatch object, counts as not reached, so no
            // further trip is stepped for that answer.
            return false;
        }
    }

    /**
     * A remaining trip marked ready for pickup, member-confirmed or VIP (or unmarked), as the
     * other assigned trip lists mark it ("updateAssignedJob"); the manifest handles the answer and
     * asks for its lists again.
     */
    private void markAssignedTrip(String assignId, String action, boolean select) {
        try {
            JSONObject json = new JSONObject();
            // READY maps to isReadyForPickup, CONFIRMED to isConfirmedTrip, and any other action
            // to isVipTrip. For example, action "CONFIRMED" with select false sends
            // isConfirmedTrip false plus the assignId.
            json.put(action.equals("READY") ? "isReadyForPickup" : action.equals("CONFIRMED") ? "isConfirmedTrip" : "isVipTrip", select);
            json.put("assignId", assignId);
            // Progress shows before the emit. When emit returns false, it is dismissed here and an
            // error is shown; otherwise dismissing it is left to whatever handles the reply.
            mProgress.show();
            if (!WebIO.getInstance().emit("updateAssignedJob", json)) {
                mProgress.dismiss();
                Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cancel entry of a trip's menu: needs a connection; offline, the trip is marked offline,
     * its alarm removed and the refusal shown.
     */
    public void cancelTripNew(TripInfo trip, int position) {
        // The socket's connected state is passed to Utils.isOnline together with the context.
        if (!Utils.isOnline(requireContext(), WebIO.getInstance().connected())) {
            SQLiteDatabaseHandler.getHandler(requireContext());
            SQLiteDatabaseHandler.addOfflineToDB(requireContext(), trip.getId(), 1);
            deleteTripAlarm(trip.getId());
            Toast.makeText(requireContext(), getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
            return;
        }
        // selectedTrip and jobId are set first, for the inherited cancel dialog to use.
        selectedTrip = trip;
        jobId = trip.getId();
        showJobMainCancelDialog();
    }

    /** Ends one trip of the group, as the manifest ends a trip. */
    public void endSingleTripDialog(TripInfo trip) {
        endTripDialog(trip);
    }

    /**
     * Starts the next remaining trip of the group, the first of the list, as its start button
     * does. With none left the in-progress list is refreshed.
     */
    public void startNextAssignedTrip() {
        // start-all starts the trips waiting at the pickup only
        if (groupStep != null) {
            // While groupStep is set, only the queued trips move, so a swipe's fallback does not
            // start a remaining trip.
            return;
        }
        if (assignedTripsList != null && !assignedTripsList.isEmpty()) {
            // The first remaining row is taken: with remaining trips X then Y, X starts. The
            // inherited selection fields are set before startTrip.
            selectedAssignedObject = assignedTripsList.get(0);
            selectedAssignedID = selectedAssignedObject.getId();
            startTrip(selectedAssignedObject);
        } else {
            // A null or empty remaining list falls back to reloading the active trips.
            getActiveTripsList();
        }
    }
}
