/*
 * Shows the driver's assigned jobs in two switchable lists, one for offered or accepted jobs and
 * one for jobs under way (on way, arrived, started, in progress). onCreate registers the socket
 * listener for "getAssistJobs" and the EventBus subscription; onViewCreated builds both adapters
 * and then emits the request, and RefreshAssistList events emit it again. Each reply is parsed on
 * the handler's thread, split by the two filters and pushed into the two adapters, which share the
 * progress dialog with the row actions. Row taps open urgent, grouped or single-job screens, and
 * swipe or button actions emit "updateAssignedJob" with one flag; onDestroy removes the listener
 * and subscription.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.adapter.ActiveAssistListAdapter;
import driver.cab.com.adapter.AssistsListAdapter;
import driver.cab.com.adapter.OfferJobAdapter;
import driver.cab.com.communication.models.FareParameters;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.RefreshAssistList;
import driver.cab.com.models.AssistsResponce;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Keeps the two filtered job lists and their adapters in step: each successful reply replaces both
 * lists, and the tab buttons hand the stored lists back to the adapters.
 */
public class AssistFragment extends BaseFragment {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.list2)
    RecyclerView list2;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.empty2)
    LinearLayout empty2;
    @BindView(R.id.assignAssistbtn)
    FontTextView assignAssistbtn;
    @BindView(R.id.activeAssistbtn)
    FontTextView activeAssistbtn;
    Unbinder unbinder;
    /**
     * Created with no explicit Looper, so it posts to the looper of the thread that builds the
     * fragment; socket callbacks use it to reach that thread before touching views or adapters.
     */
    private Handler mHandler = new Handler();
    public boolean isUpcomingDividerShown = false;
    /**
     * Offered or accepted jobs from the latest successful reply, as returned by filterForAssigned.
     */
    private List<AssignListItems.AssignsJob> assistsJobList;
    /**
     * Jobs under way from the latest successful reply, as returned by filterForActiveAssigned.
     */
    private List<AssignListItems.AssignsJob> activeAssistList;
    /**
     * Passed unchanged to the job detail screen; nothing in this class sets it to true.
     */
    private boolean forcedAcceptTrips = false;
    private OfferJobAdapter offerJobAdapter;
    private AssistsListAdapter assistsListAdapter;
    private ActiveAssistListAdapter activeAssistsListAdapter;
    /**
     * Row actions for the assigned list only; every position is looked up in assistsListAdapter,
     * so it must index that adapter's current data.
     */
    private AssistsListAdapter.OnJobClickListener acceptedListener = new AssistsListAdapter.OnJobClickListener() {
        @Override
        public void onClick(int position, int type) {
            // Without a connection no screen is opened and only an error is shown.
            if (Utils.isInternetAvailable(getActivity())) {
                // Urgent trips go to the urgent detail screen with a ServerFareCalculation built
                // from the row, rather than to the normal job detail.
                if (assistsListAdapter.getItem(position).isUrgentTrip()) {
                    String _id = assistsListAdapter.getItem(position).getId();
                    ServerFareCalculation serverFareCalculation = new ServerFareCalculation();
                    serverFareCalculation.setUserId(_id);
                    serverFareCalculation.setName(assistsListAdapter.getItem(position).getPriorityClient().getDisplayName());
                    serverFareCalculation.setContactNo(assistsListAdapter.getItem(position).getPriorityClient().getContactNumber());
                    FareParameters.JobPickUpBean pickUpBean = new FareParameters.JobPickUpBean();
                    List<Double> coords = new ArrayList<>();
                    // The pickup coordinate list holds latitude first, then longitude.
                    coords.add(Double.valueOf(assistsListAdapter.getItem(position).getJobOriginLatitude()));
                    coords.add(Double.valueOf(assistsListAdapter.getItem(position).getJobOriginLongitude()));
                    pickUpBean.setAddress(assistsListAdapter.getItem(position).getJobOriginAddress());
                    pickUpBean.setCoords(coords);
                    serverFareCalculation.setPickUpBean(pickUpBean);
                    serverFareCalculation.setPickUpTime(assistsListAdapter.getItem(position).getAppointmentTime());
                    serverFareCalculation.setUrgentTrip(true);
                    // The alarm id comes from the current time in milliseconds.
                    serverFareCalculation.setAlarmId(DateTime.now().getMillis());
                    ActivityUtils.startUrgentTripDetailActivity(getContext(), serverFareCalculation, true, false, false);
                } else {
                    // A job with a non-empty group trip list opens the line trips screen by group
                    // id; a null or empty list falls through to the single-job screen.
                    if (assistsListAdapter.getItem(position).getGroupTrips() != null && assistsListAdapter.getItem(position).getGroupTrips().size() > 0) {
                        ActivityUtils.startLineTripsScreen(requireActivity(), assistsListAdapter.getItem(position).getGroupId());

                    } else {
                        if (assistsListAdapter.getItem(position).isBreakTrip()) {
                            // Opens the job detail by id and passes the row position along with
                            // the accept flag.
                            ActivityUtils.startAssignJobDetail(getContext(), assistsListAdapter.getItem(position).getId(), forcedAcceptTrips, position);
                        } else
                            ActivityUtils.startAssignJobDetail(getContext(), assistsListAdapter.getItem(position).getId(), forcedAcceptTrips, position);
                    }
                }
            } else {
                Utils.showError(getView(), getString(R.string.internet_not_enabled));
            }
        }


        @Override
        public void onSwipeButtonsClick(int position, String buttonName, boolean isChecked) {
            // Button names map to one update flag each; an unknown name emits nothing.
            String _id = assistsListAdapter.getItem(position).getId();
            switch (buttonName) {
                case "READY":
                    markedJobAsReady(isChecked, _id);
                    break;
                case "VIP":
                    markedJobAsVIP(isChecked, _id);
                    break;
                case "CONFIRMED":
                    markedJobAsConfirmed(isChecked, _id);
                    break;
            }
        }

        @Override
        public void onSwipeRight(int position) {
            // A right swipe marks the job ready, a left swipe clears it; both send the same update
            // as the READY button.
            markedJobAsReady(true, assistsListAdapter.getItem(position).getId());
        }

        @Override
        public void onSwipeLeft(int position) {
            markedJobAsReady(false, assistsListAdapter.getItem(position).getId());
        }
    };
    private Progress progress;
    /**
     * Receives "getAssistJobs" replies as raw JSON strings; it needs the adapters built by
     * initializeRecyclerView, and any exception while parsing or applying is caught so the
     * progress dialog is still hidden.
     */
    private FixBugListener assistListener = new FixBugListener() {
        @Override
        public void call(String event) {
            Utils.print("getAssistJobs: " + event);
            // Posting moves adapter updates onto the handler's thread, since the socket callback
            // may arrive on another thread.
            mHandler.post(() -> {
                try {
                    AssistsResponce respnce = new Gson().fromJson(event, AssistsResponce.class);
                    // An unsuccessful response leaves both lists as they were. A successful
                    // response replaces both from the same data, so an empty one clears them.
                    if (respnce.isSuccess()) {
                        assistsJobList = new ArrayList<>();
                        // For example, a job with status "Accepted" goes here and one with "OnWay"
                        // goes to the active list.
                        assistsJobList = filterForAssigned(respnce.getAssigns());
                        assistsListAdapter.setData(assistsJobList);

                        activeAssistList = new ArrayList<>();
                        activeAssistList = filterForActiveAssigned(respnce.getAssigns());
                        activeAssistsListAdapter.setData(activeAssistList);

                    }

                    // Runs for successful and unsuccessful replies alike, so the dialog shown by
                    // any request is dismissed once a reply is handled.
                    if (progress != null) progress.hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progress != null) progress.hideProgress();
                }
            });
        }
    };


    /**
     * Re-requests the job list with an empty payload; the answer arrives through assistListener,
     * not here.
     */
    @Subscribe
    public void refreshList(RefreshAssistList refreshList) {
        try {
            JSONObject jsonObject = new JSONObject();
            WebIO.getInstance().emit("getAssistJobs", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is added before any view exists so that it is already in place when
        // onViewCreated emits; onDestroy removes the same instance.
        WebIO.getInstance().addEvent("getAssistJobs", assistListener);
        progress = new Progress();
        // One progress dialog is made per fragment creation and shared by the list request and
        // every row update.
        progress.make(getContext());
        // Paired with unregister in onDestroy; EventBus keeps a reference to registered
        // subscribers until they unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assist, container, false);
        // Fills the @BindView fields through AssistFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapters are built before the request goes out, because the reply handler writes
        // into them.
        initializeRecyclerView();
        try {
            if (progress != null) progress.show();

            // A false return from emit is treated as a failed send: the error is shown and the
            // progress hidden at once.
            if (!WebIO.getInstance().emit("getAssistJobs", new JSONObject())) {
                Utils.showError(getView(), getString(R.string.error_occured));
                if (progress != null) progress.hideProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (progress != null) progress.hideProgress();
            Utils.showError(getView(), getString(R.string.error_occured));
        }


        // Assigned tab: shows the first list and its empty view, hides the second pair, and
        // reloads the stored assigned jobs.
        assignAssistbtn.setOnClickListener(v -> {
            assignAssistbtn.setSelected(true);
            activeAssistbtn.setSelected(false);
            list.setVisibility(View.VISIBLE);
            empty.setVisibility(View.VISIBLE);
            list2.setVisibility(View.GONE);
            empty2.setVisibility(View.GONE);
            if (assistsListAdapter != null) {
                assistsListAdapter.setData(assistsJobList);
                assistsListAdapter.notifyDataSetChanged();
            }
        });
        // Active tab: the mirror of the assigned tab, reloading the stored active jobs into the
        // second adapter.
        activeAssistbtn.setOnClickListener(v -> {
            assignAssistbtn.setSelected(false);
            activeAssistbtn.setSelected(true);
            list.setVisibility(View.GONE);
            empty.setVisibility(View.GONE);
            list2.setVisibility(View.VISIBLE);
            empty2.setVisibility(View.VISIBLE);
            if (activeAssistList != null) {
                activeAssistsListAdapter.setData(activeAssistList);
                activeAssistsListAdapter.notifyDataSetChanged();
            }

        });

    }

    /**
     * Builds both adapters over new empty lists, gives each its empty view, and leaves the screen
     * on the assigned tab with the second list hidden.
     */
    private void initializeRecyclerView() {
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        assistsJobList = new ArrayList<>();
        assistsListAdapter = new AssistsListAdapter(this, assistsJobList, "");
        list.setAdapter(assistsListAdapter);
        // Only the assigned list gets acceptedListener, so taps and swipes on the active list are
        // not routed through it.
        assistsListAdapter.setListener(acceptedListener);
        assistsListAdapter.setEmpty(empty);


        list2.setLayoutManager(new LinearLayoutManager(getContext()));
        activeAssistList = new ArrayList<>();
        activeAssistsListAdapter = new ActiveAssistListAdapter(this, activeAssistList, "");
        list2.setAdapter(activeAssistsListAdapter);
        activeAssistsListAdapter.setEmpty(empty2);

        // Starting selection matches the assigned tab's click handler.
        assignAssistbtn.setSelected(true);
        activeAssistbtn.setSelected(false);
        list2.setVisibility(View.GONE);
        empty2.setVisibility(View.GONE);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from onCreate.
        WebIO.getInstance().remove("getAssistJobs", assistListener);
        EventBus.getDefault().unregister(this);
    }


    // position of the item whose ETA request is in progress, -1 if none
    public int progressIndex = -1;

    /**
     * Sets progressIndex to the row and refreshes the list before emitting "assignTripEta"; if the
     * send fails or throws, it resets the index to -1 and refreshes again.
     */
    public void emitTripETA(String assistId, int position) {
        progressIndex = position;
        assistsListAdapter.notifyDataSetChanged();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("assignId", assistId);
            // Each request asks for drive time alongside the assign id.
            jsonObject.put("isDriveTime", true);

            if (!WebIO.getInstance().emit("assignTripEta", jsonObject)) {
                progressIndex = -1;
                Utils.showError(getView(), getString(R.string.error_occured));
                assistsListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressIndex = -1;
            Utils.showError(getView(), getString(R.string.error_occured));
            assistsListAdapter.notifyDataSetChanged();
        }
    }

    // marked driver job as Ready (SWIPE BUTTONS)
    private void markedJobAsReady(boolean isChecked, String assistId) {
        // Shows the shared dialog before emitting; after a successful send the dialog stays up,
        // because this method hides it only when sending fails or throws.
        if (progress != null) {
            progress.show();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isReadyForPickup", isChecked);
            jsonObject.put("assignId", assistId);

            if (!WebIO.getInstance().emit("updateAssignedJob", jsonObject)) {
                if (progress != null) progress.hideProgress();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (progress != null) {
                progress.hideProgress();
            }
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Same flow as markedJobAsReady, but it sets isConfirmedTrip.
     */
    private void markedJobAsConfirmed(boolean isChecked, String assistId) {
        if (progress != null) {
            progress.show();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isConfirmedTrip", isChecked);
            jsonObject.put("assignId", assistId);

            if (!WebIO.getInstance().emit("updateAssignedJob", jsonObject)) {
                if (progress != null) progress.hideProgress();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (progress != null) {
                progress.hideProgress();
            }
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Same flow as markedJobAsReady, but it sets isVipTrip.
     */
    private void markedJobAsVIP(boolean isChecked, String assistId) {
        if (progress != null) {
            progress.show();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isVipTrip", isChecked);
            jsonObject.put("assignId", assistId);

            if (!WebIO.getInstance().emit("updateAssignedJob", jsonObject)) {
                if (progress != null) progress.hideProgress();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (progress != null) {
                progress.hideProgress();
            }
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Keeps jobs whose lowercased status contains "offered" or "accepted", after dropping null
     * statuses and any status containing "finished"; matching is by substring, so "Offered"
     * becomes "offered" and is kept, while "OnWay" is not. An empty input gives an empty list.
     */
    private List<AssignListItems.AssignsJob> filterForAssigned(List<AssignListItems.AssignsJob> assignsList) {
        String statusTobeFiltered = "Offered".toLowerCase();
        String statusTobeFiltered1 = "Accepted".toLowerCase();
        String statusTobeFiltered2 = "OnWay".toLowerCase();
        String statusTobeFiltered3 = "Arrived".toLowerCase();
        String statusTobeFiltered4 = "Started".toLowerCase();
        String statusTobeFiltered5 = "Completed".toLowerCase();
        String statusTobeFiltered6 = "Charged".toLowerCase();
        String statusTobeFiltered7 = "InProgress".toLowerCase();
        String statusTobeFiltered8 = "Finished".toLowerCase();
        String statusTobeFiltered9 = "Cancelled".toLowerCase();

        List<AssignListItems.AssignsJob> filterAssignsList = new ArrayList<>();
        for (AssignListItems.AssignsJob assignsJob : assignsList) {
            if (assignsJob.getJobStatus() != null && !assignsJob.getJobStatus().toLowerCase().contains(statusTobeFiltered8.toLowerCase())) {
                if (assignsJob.getJobStatus().toLowerCase().contains(statusTobeFiltered.toLowerCase()) ||
                        assignsJob.getJobStatus().toLowerCase().contains(statusTobeFiltered1.toLowerCase()))
                    filterAssignsList.add(assignsJob);
            }
        }

        return filterAssignsList;
    }

    /**
     * Uses the same null and "finished" exclusion as filterForAssigned, then keeps statuses
     * containing "onway", "arrived", "started" or "inprogress"; for example "InProgress"
     * lowercases to "inprogress" and is kept.
     */
    private List<AssignListItems.AssignsJob> filterForActiveAssigned(List<AssignListItems.AssignsJob> assignsList) {
        String statusTobeFiltered = "Offered".toLowerCase();
        String statusTobeFiltered1 = "Accepted".toLowerCase();
        String statusTobeFiltered2 = "OnWay".toLowerCase();
        String statusTobeFiltered3 = "Arrived".toLowerCase();
        String statusTobeFiltered4 = "Started".toLowerCase();
        String statusTobeFiltered5 = "Completed".toLowerCase();
        String statusTobeFiltered6 = "Charged".toLowerCase();
        String statusTobeFiltered7 = "InProgress".toLowerCase();
        String statusTobeFiltered8 = "Finished".toLowerCase();
        String statusTobeFiltered9 = "Cancelled".toLowerCase();

        List<AssignListItems.AssignsJob> filterAssignsList = new ArrayList<>();
        for (AssignListItems.AssignsJob assignsJob : assignsList) {
            if (assignsJob.getJobStatus() != null && !assignsJob.getJobStatus().toLowerCase().contains(statusTobeFiltered8.toLowerCase())) {
                if (assignsJob.getJobStatus().toLowerCase().contains(statusTobeFiltered2.toLowerCase()) ||
                        assignsJob.getJobStatus().toLowerCase().contains(statusTobeFiltered3.toLowerCase()) ||
                        assignsJob.getJobStatus().toLowerCase().contains(statusTobeFiltered4.toLowerCase()) ||
                        assignsJob.getJobStatus().toLowerCase().contains(statusTobeFiltered7.toLowerCase()))
                    filterAssignsList.add(assignsJob);
            }
        }

        return filterAssignsList;
    }

    /**
     * A null job is ignored; otherwise the active assist map opens with the job and its id.
     */
    public void movedOnMapScreen(AssignListItems.AssignsJob assignsJob) {
        if (assignsJob != null) {
            ActivityUtils.startActiveAssistMapScreen(requireActivity(), assignsJob, assignsJob.getId());
        }
    }
}
