/*
 * Shows the driver's assigned trips in two tabs, offered and upcoming, and keeps them in step with
 * the server over socket events sent through WebIO. onCreate registers listeners for
 * getAssignedJobs, updateAssignedJob and assignTripEta and subscribes to EventBus; onViewCreated
 * builds both adapters and emits the first getAssignedJobs request. payListListener keeps trips
 * scheduled within two days, folds each group into one line-trip card, and hands the result to
 * filterData, which splits, sorts and picks the visible tab. Card taps, swipes and swipe buttons
 * emit updateAssignedJob under the isActionFromHere flag, so updateListListener only handles
 * answers this fragment asked for. A separate fleet flow runs scanner, fleet lookup, odometer
 * screen and fleet selection through Retrofit and onActivityResult.
 */
package driver.cab.com.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.AcceptedAssignJobAdapter;
import driver.cab.com.adapter.OfferJobAdapter;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.FareParameters;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.request.RequestDriverCurrentFleet;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.DriverCurrentFleetResponse;
import driver.cab.com.communication.response.SelectFleetResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.event.RefreshAlert;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.RefreshDriverTodayManifest;
import driver.cab.com.event.RefreshSavedReadyTrips;
import driver.cab.com.models.OffRecordAssignedTrip;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.DecoderActivity;
import driver.cab.com.ui.GoToMarketPlaceActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.OffRecordAssignedTripsActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;
import driver.cab.com.widgets.HidingScrollListener;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The three listener interfaces let the dialogs call back into this fragment: the drop-reason
 * dialog confirms cancelling an offered trip, and the two vehicle dialogs either start the
 * odometer step for a known fleet or send the driver to the scanner.
 */
public class AssignJobListFragment extends BaseFragment implements CancelDropResionDialog.CancelDropResionDialogClickListener, TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo {

    public static final String TAG = AssignJobListFragment.class.getName();

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, after which
     * the bound view fields are cleared.
     */
    Unbinder unbinder;
    @BindView(R.id.offrecord_layout)
    LinearLayout checkOffRecordLayout;
    @BindView(R.id.offline_btn)
    Button offlineBtn;
    @BindView(R.id.counter)
    FontTextView marketTripsCounter;
    @BindView(R.id.top_bar)
    LinearLayout topBar;
    @BindView(R.id.swipe_card_left_text)
    FontTextView swipe_card_left_text;
    @BindView(R.id.unable_to_fetc_text)
    FontTextView unable_to_fetc_text;
    @BindView(R.id.go_to_market_place)
    Button goToMarketPlace;
    /**
     * Adapter for the offered tab; initAdapters builds it over the offers list object, and
     * setAdapter attaches it while the offer tab is selected.
     */
    private OfferJobAdapter offerJobAdapter;
    /**
     * Adapter for the upcoming tab, built over the accepted list object and told the current
     * forcedAcceptTrips value each time setAdapter attaches it.
     */
    private AcceptedAssignJobAdapter acceptedJobs;
    @BindView(R.id.offer)
    TextView offer;
    @BindView(R.id.upcoming)
    TextView upcoming;
    @BindView(R.id.accepted_alert_icon)
    ImageView acceptedAlertIcon;
    @BindView(R.id.offered_alert_icon)
    ImageView offeredAlertIcon;
    /**
     * Profile loaded in onViewCreated; only its profile role is used here, passed to both
     * adapters, with "driver" as the fallback when the profile or role is null.
     */
    private User u;
    /**
     * Public flags that setAdapter resets to false each time it attaches an adapter.
     */
    public boolean isOfferedDividerShown = false;
    public boolean isUpcomingDividerShown = false;
    /**
     * filterData clears and refills this list in place, and initAdapters hands this same object to
     * the offered adapter, so a refill followed by notifyAdapters is how new data reaches the
     * screen.
     */
    public List<AssignListItems.AssignsJob> offers = new ArrayList<>();
    private List<AssignListItems.AssignsJob> accepted = new ArrayList<>();
    /**
     * General progress dialog created in onCreate; showDialogs and dissmis wrap it, and list
     * fetches and updateAssignedJob requests use it.
     */
    private Progress progress;
    /**
     * Bound to the looper of the thread that constructs the fragment; each socket listener posts
     * its work here before touching views or lists.
     */
    private Handler mHandler = new Handler();
    /**
     * Set when a RefreshAssignList event that is not from a notification arrives; onResume
     * re-fetches while it is set, and a successful list response clears it.
     */
    private boolean isNeedRefresh;
    /**
     * Set just before each updateAssignedJob emit and cleared by updateListListener, so an
     * updateAssignedJob response arriving without a request from this fragment is ignored.
     */
    private boolean isActionFromHere = false;
    /**
     * Server flag from the last list response; when true filterData puts every trip in the
     * upcoming list, leaving offers empty, and the tab bar is hidden.
     */
    private boolean forcedAcceptTrips = false;
    /**
     * Tab memory: -1 lets filterData choose by content, 0 keeps the offered tab, 1 keeps the
     * upcoming tab. selectOffer writes 0, selectUpcoming(false) writes 1, and accepting an offer
     * resets it to -1.
     */
    private int tab = -1;
    private Progress mProgress;
    /**
     * Handles the startAssignedJobv2 answer for the trip id held in selectedAssignedID. On success
     * it asks other screens to refresh, drops the trip from the cached list, plays a tone, opens
     * the on-the-way screen and closes the host activity.
     */
    private FixBugListener startListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("startAssignedJobv2: " + result);
            // The socket callback's thread is not the one that owns the views, so the whole
            // handling runs through mHandler.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Dismissed before parsing so the spinner goes away on every branch, including
                    // the exception path.
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    try {
                        // A null or malformed result makes Gson or the isSuccess call throw, which
                        // lands in the catch and shows the generic error.
                        TripResponse tripResponse = new Gson().fromJson(result, TripResponse.class);
                        if (tripResponse.isSuccess()) {
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                                EventBus.getDefault().post(new RefreshDriverTodayManifest());
                            }
                            // selectedAssignedID is empty when no start request has recorded an
                            // id, and then the cached list is left alone.
                            if (selectedAssignedID.length() > 0) {
                                deleteOfflineData(selectedAssignedID);
                            }
                            Utils.playStatusChangeTone(MyApplication.getApplication());

                            // The dispatch id, job type and odometer reading from the response are
                            // what the on-the-way screen opens with.
                            ActivityUtils.startCompanyDriverOnWayScreen(getContext(),
                                    tripResponse.getDispatch().getId(),
                                    tripResponse.getDispatch().getJobType(),
                                    tripResponse.getRealOdometer()
                            );

                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else if (tripResponse.getMessage().toLowerCase().contains("invalid") || tripResponse.getMessage().toLowerCase().contains("started")) {
                            Toast.makeText(getActivity(), tripResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            if (selectedAssignedID.length() > 0) {
                                deleteOfflineData(selectedAssignedID);
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        } else {
                            if (getView() != null) {
                                Utils.showError(getView(), tripResponse.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        if (getView() != null) {
                            Utils.showError(getView(), getString(R.string.error_occured));
                        }
                    }
                }
            });

        }
    };
    /**
     * Handles every getAssignedJobs answer, whether it came from emitAssignList or
     * emitAssignListWithPrevious. Success rebuilds both tabs through filterData; failure or a
     * parse error shows the off-record entry and an error.
     */
    private FixBugListener payListListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("getAssignedJobs: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dissmis();
                    try {
                        AssignListItems assignListItems = new Gson().fromJson(result, AssignListItems.class);
                        if (assignListItems.isSuccess()) {
                            // The raw response is cached under "assigned_trips" only on success.
                            // deleteOfflineData later reads and rewrites this same key.
                            SharedPrefers.saveString(getActivity(), Application_Constants.ASSIGNED_TRIPS, result);
                            // The list on screen now matches the server, so onResume has nothing
                            // to catch up on.
                            isNeedRefresh = false;

                            // Hidden only after a successful fetch; every failure path shows it,
                            // giving the driver a way to the cached trips through offline_btn.
                            checkOffRecordLayout.setVisibility(View.GONE);

                            // Stored before filterData runs because filterData reads it to decide
                            // how trips are split between the tabs.
                            forcedAcceptTrips = assignListItems.isForcedAcceptTrips();
                            List<AssignListItems.AssignsJob> postPonedTrips = new ArrayList<>();
                            List<AssignListItems.AssignsJob> assignedTripsFiltered = new ArrayList<>();

                            // The filter keeps a trip when daysBetween of now and its schedule
                            // time is below 2, so a trip scheduled later today (0) or tomorrow (1)
                            // is kept and one two days out (2) is dropped.
                            DateTime todayDate = new DateTime();
                            for (int i = 0; i < assignListItems.getAssigns().size(); i++) {
                                if (DateUtils.daysBetween(todayDate.toDate(), DateUtils.convertStringDateTimeToDateTime(assignListItems.getAssigns().get(i).getScheduleTime()).toDate()) < 2) {
                                    assignedTripsFiltered.add(assignListItems.getAssigns().get(i));
                                }
                            }

                            List<AssignListItems.AssignsJob> adapterList = new ArrayList<>();
                            // Trips without a group pass through as they are; for each group only
                            // the first member met builds a card carrying the whole group.
                            // Example: filtered [A(g1), B(no group), C(g1)] gives adapterList [A
                            // holding groupTrips [A, C], B], because C finds A's group id already
                            // in adapterList and is skipped.
                            if (assignedTripsFiltered.size() > 0) {
                                // Handling Group trips work
                                for (int i = 0; i < assignedTripsFiltered.size(); i++) {
                                    // A group id counts as absent when it is null, empty, or the
                                    // literal text "null" in any letter case.
                                    String groupId = assignedTripsFiltered.get(i).getGroupId();
                                    if (groupId == null || groupId.equalsIgnoreCase("null") || groupId.isEmpty()) {
                                        adapterList.add(assignedTripsFiltered.get(i));
                                    } else {
                                        boolean isAlreadyIn = false;
                                        // Scans the cards built so far; a match means this group
                                        // already has its card.
                                        for (int a = 0; a < adapterList.size(); a++) {
                                            if (adapterList.get(a).getGroupId() != null) {
                                                if (groupId.equals(adapterList.get(a).getGroupId())) {
                                                    isAlreadyIn = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (!isAlreadyIn) {
                                            // Collects every member of the group from the filtered
                                            // list, trip i included, in the filtered list's order.
                                            List<AssignListItems.AssignsJob> groupTrips = new ArrayList<>();
                                            for (int gr = 0; gr < assignedTripsFiltered.size(); gr++) {
                                                String tripGroupId = assignedTripsFiltered.get(gr).getGroupId();
                                                if (tripGroupId != null && tripGroupId.equals(groupId)) {
                                                    groupTrips.add(assignedTripsFiltered.get(gr));
                                                }
                                            }

                                            AssignListItems.AssignsJob firstTrip;
                                            if (groupTrips.size() > 0) {
                                                // The card is the first member in filtered order,
                                                // taken before the sort below, and it is the same
                                                // object that stays inside groupTrips, so the edits
                                                // below change that member.
                                                firstTrip = groupTrips.get(0);
                                                firstTrip.getPriorityClient().setDisplayName(groupTrips.size() + " Members" + " - Line Trip");
                                                // The first member's direction picks the order: down
                                                // sorts by priority ascending, up descending.
                                                // Example priorities 3, 1, 2 become 1, 2, 3 for down
                                                // and 3, 2, 1 for up.
                                                boolean up = firstTrip.isUp();
                                                if (!up) {
                                                    // Down
                                                    Collections.sort(groupTrips, (lt1, lt2) ->
                                                            Integer.compare(lt1.getPriority(), lt2.getPriority()) //ascending order
                                                    );

                                                } else {
                                                    // Up
                                                    Collections.sort(groupTrips, (lt1, lt2) ->
                                                            Integer.compare(lt2.getPriority(), lt1.getPriority()) //descending order
                                                    );
                                                }

                                                // Attaching the sorted group is what the click
                                                // handlers test; a card whose group list is
                                                // non-empty opens the line-trips screen instead of
                                                // the single-trip detail.
                                                firstTrip.setGroupTrips(groupTrips);
                                                // For a down group the card's destination becomes
                                                // that of the last member after the ascending sort,
                                                // the highest priority; an up group keeps the first
                                                // member's own destination.
                                                if (!up) {
                                                    firstTrip.setJobDestinationAddress(groupTrips.get(groupTrips.size() - 1).getJobDestinationAddress());
                                                    firstTrip.setJobDestinationLatitude(groupTrips.get(groupTrips.size() - 1).getJobDestinationLatitude());
                                                    firstTrip.setJobDestinationLongitude(groupTrips.get(groupTrips.size() - 1).getJobDestinationLongitude());
                                                }
                                                if (!up) {
                                                    // Example: a down group of three shows "3 Members -
                                                    // Line Trip (DOWN)"; this label replaces the card's
                                                    // client name and is also what the search filter
                                                    // matches against.
                                                    firstTrip.getPriorityClient().setDisplayName(groupTrips.size() + " Members" + " - Line Trip " + "(DOWN" + ")");
                                                } else {
                                                    firstTrip.getPriorityClient().setDisplayName(groupTrips.size() + " Members" + " - Line Trip " + "(UP" + ")");
                                                }
                                            } else {
                                                firstTrip = assignedTripsFiltered.get(i);
                                            }
                                            adapterList.add(firstTrip);
                                        }
                                    }
                                }
                            }
                            // filterData refills offers and accepted and selects the tab; the
                            // notify after it redraws both adapters.
                            filterData(adapterList);
                            notifyAdapters();

                            if (assignListItems.isForcedAcceptTrips()) {
                                topBar.setVisibility(View.GONE);
                            } else {
                                topBar.setVisibility(View.VISIBLE);
                            }

                            // Shows the marketplace count as plain text, e.g. 5 gives "5"; zero or
                            // a negative count hides the badge.
                            if (assignListItems.getMarketplaceCount() > 0) {
                                marketTripsCounter.setText("" + (assignListItems.getMarketplaceCount()));
                                marketTripsCounter.setVisibility(View.VISIBLE);
                            } else {
                                marketTripsCounter.setVisibility(View.GONE);
                            }

                        } else {
                            // A response that parses but reports failure keeps the old lists and
                            // offers the off-record screen.
                            checkOffRecordLayout.setVisibility(View.VISIBLE);
                            if (getView() != null) {
                                Utils.showError(getView(), assignListItems.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (checkOffRecordLayout != null) {
                            checkOffRecordLayout.setVisibility(View.VISIBLE);
                        }
                        if (getView() != null) {
                            Utils.showError(getView(), getString(R.string.error_occured));
                        }
                    }

                    if (progress != null) {
                        progress.dismiss();
                    }

                }
            });

        }
    };
    /**
     * Handles updateAssignedJob answers for accept, cancel and the four flag toggles. Nothing
     * happens unless isActionFromHere was set by one of this fragment's emits.
     */
    private FixBugListener updateListListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("updateAssignedJob: " + result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dissmis();
                    if (isActionFromHere) {
                        isActionFromHere = false;
                        try {
                            CommonResponse commonResponse = new Gson().fromJson(result, CommonResponse.class);
                            if (commonResponse.isSuccess()) {
                                // A successful update re-fetches the whole list rather than
                                // patching one row, so filterData re-sorts and recounts both tabs.
                                emitAssignList();
                            } else {
                                if (getView() != null) {
                                    Utils.showError(getView(), commonResponse.getMessage());
                                }
                            }
                            // Checked whether or not the update succeeded, and case-sensitively.
                            // This fragment is itself subscribed to RefreshAssignList, so posting
                            // it also triggers another getAssignedJobs emit here.
                            if (commonResponse.getMessage().contains("cancelled") || commonResponse.getMessage().contains("finished")) {
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                    EventBus.getDefault().post(new RefreshAssignList(true));
                                }
                                if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                                    EventBus.getDefault().post(new RefreshDriverTodayManifest());
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (getView() != null) {
                                Utils.showError(getView(), getString(R.string.error_occured));
                            }
                        }
                    }

                }
            });
        }
    };
    /**
     * Handles taps on offered cards: reject opens the drop-reason dialog, accept emits the
     * accepted status, and any other view id opens the trip, the line-trips screen or the
     * urgent-trip screen.
     */
    private OfferJobAdapter.OnAssignJobClickListener offListener = new OfferJobAdapter.OnAssignJobClickListener() {
        @Override
        public void onClick(int pos, int id) {
            switch (id) {
                case R.id.reject:
                    // The trip id is kept for onDropOkButtonClick, which runs after the dialog
                    // closes.
                    poss = pos;
                    // The trip id is stored rather than the position, since the list can be
                    // rebuilt while the dialog is open.
                    dropAssignId = offerJobAdapter.getItem(pos).getId();
                    showTripDropFwdDialog();
                    break;
                case R.id.accept:
                    // Resetting the tab lets filterData choose after the refresh; accepting the
                    // last offer leaves offers empty and accepted non-empty, so the upcoming tab
                    // opens.
                    tab = -1;
                    assignId = offerJobAdapter.getItem(pos).getId();
                    if (Utils.isInternetAvailable(getActivity())) {
                        updateAssignList(assignId, "", "accepted");
                    } else {
                        Utils.showError(getView(), getString(R.string.unable_to_complete_transaction));
                    }

                    break;
                default:
                    if (offerJobAdapter != null) {
                        // Guards against a position past the adapter's current item count.
                        if (pos < offerJobAdapter.getItemCount()) {
                            if (Utils.isInternetAvailable(getActivity())) {
                                if (offerJobAdapter.getItem(pos).isUrgentTrip()) {
                                    // Urgent trip
                                    String userId = offerJobAdapter.getItem(pos).getId();
                                    // An urgent trip opens the urgent-trip screen with a
                                    // fare-calculation object built from the card: trip id as user
                                    // id, client name and contact, pickup address with coordinates
                                    // as [latitude, longitude], appointment time as pickup time,
                                    // and the current time in milliseconds as the alarm id.
                                    ServerFareCalculation ser = new ServerFareCalculation();
                                    ser.setUserId(userId);
                                    ser.setName(offerJobAdapter.getItem(pos).getPriorityClient().getDisplayName());
                                    ser.setContactNo(offerJobAdapter.getItem(pos).getPriorityClient().getContactNumber());

                                    FareParameters.JobPickUpBean pickUpBean = new FareParameters.JobPickUpBean();
                                    List<Double> cordinates = new ArrayList<>();
                                    cordinates.add(offerJobAdapter.getItem(pos).getJobOriginLatitude());
                                    cordinates.add(offerJobAdapter.getItem(pos).getJobOriginLongitude());
                                    pickUpBean.setAddress(offerJobAdapter.getItem(pos).getJobOriginAddress());
                                    pickUpBean.setCoords(cordinates);
                                    ser.setPickUpBean(pickUpBean);
                                    ser.setPickUpTime(offerJobAdapter.getItem(pos).getAppointmentTime());

                                    ser.setUrgentTrip(true);
                                    ser.setAlarmId(DateTime.now().getMillis());
                                    ActivityUtils.startUrgentTripDetailActivity(getContext(), ser, false, true, false);

                                } else {
                                    // check line trips or not
                                    if (offerJobAdapter.getItem(pos).getGroupTrips() != null && offerJobAdapter.getItem(pos).getGroupTrips().size() > 0) {
                                        // A card carrying group members opens the line-trips
                                        // screen by group id, which lists the whole group.
                                        ActivityUtils.startLineTripsScreen(requireActivity(), offerJobAdapter.getItem(pos).getGroupId());
                                    } else {
                                        // The detail screen receives the trip id, the
                                        // forced-accept flag and the card position.
                                        ActivityUtils.startAssignJobDetail(getContext(), offerJobAdapter.getItem(pos).getId(), forcedAcceptTrips, pos);
                                    }
                                }

                            } else {
                                Utils.showError(getView(), getString(R.string.internet_not_enabled));
                            }
                        }

                    }
                    break;

            }
        }

        @Override
        public void onSwipeButtonsClick(int pos, String id, boolean value) {
            String assignId = offerJobAdapter.getItem(pos).getId();
            switch (id) {
                case "VIP":
                    // VIP
                    markedJobAsVIP(value, assignId);
                    break;
                case "CONFIRMED":
                    // CONFIRMED Trip
                    markedJobAsConfirmed(value, assignId);
                    break;
                case "READY":
                    // Ready for Pickup
                    markedJobAsReady(value, assignId);
                    break;
                case "MULTI_LOAD":
                    // MultiLoad Trip
                    markedJobAsMultiLoad(value, assignId);
                    break;
            }
        }

        @Override
        public void onSwipeRight(int pos) {
            // Swiping right marks the trip ready for pickup and swiping left clears it; ready
            // trips sort to the top on the next refresh.
            markedJobAsReady(true, offerJobAdapter.getItem(pos).getId());
        }

        @Override
        public void onSwipeLeft(int pos) {
            markedJobAsReady(false, offerJobAdapter.getItem(pos).getId());
        }
    };
    /**
     * Same handling as the offered listener except that there is no accept or reject: every tap
     * opens the trip, line-trips or urgent-trip screen.
     */
    private OfferJobAdapter.OnAssignJobClickListener acceptedListener = new OfferJobAdapter.OnAssignJobClickListener() {
        @Override
        public void onClick(int pos, int id) {
            if (Utils.isInternetAvailable(getActivity())) {
                // Urgent accepted trips open the urgent screen with the same fare object as
                // offered ones, only the three boolean flags differ.
                if (acceptedJobs.getItem(pos).isUrgentTrip()) {
                    // Urgent trip
                    String userId = acceptedJobs.getItem(pos).getId();
                    ServerFareCalculation ser = new ServerFareCalculation();
                    ser.setUserId(userId);
                    ser.setName(acceptedJobs.getItem(pos).getPriorityClient().getDisplayName());
                    ser.setContactNo(acceptedJobs.getItem(pos).getPriorityClient().getContactNumber());

                    FareParameters.JobPickUpBean pickUpBean = new FareParameters.JobPickUpBean();
                    List<Double> cordinates = new ArrayList<>();
                    cordinates.add(acceptedJobs.getItem(pos).getJobOriginLatitude());
                    cordinates.add(acceptedJobs.getItem(pos).getJobOriginLongitude());
                    pickUpBean.setAddress(acceptedJobs.getItem(pos).getJobOriginAddress());
                    pickUpBean.setCoords(cordinates);
                    ser.setPickUpBean(pickUpBean);
                    ser.setPickUpTime(acceptedJobs.getItem(pos).getAppointmentTime());
                    ser.setUrgentTrip(true);
                    ser.setAlarmId(DateTime.now().getMillis());
                    ActivityUtils.startUrgentTripDetailActivity(getContext(), ser, true, false, false);

                } else {
                    // check line trips or not
                    if (acceptedJobs.getItem(pos).getGroupTrips() != null && acceptedJobs.getItem(pos).getGroupTrips().size() > 0) {
                        ActivityUtils.startLineTripsScreen(requireActivity(), acceptedJobs.getItem(pos).getGroupId());
                    } else {
                        // check break trip or not
                        if (acceptedJobs.getItem(pos).isBreakTrip()) {
                            ActivityUtils.startAssignJobDetail(getContext(), acceptedJobs.getItem(pos).getId(), forcedAcceptTrips, pos);
                        } else {
                            ActivityUtils.startAssignJobDetail(getContext(), acceptedJobs.getItem(pos).getId(), forcedAcceptTrips, pos);
                        }
                    }
                }
            } else {
                Utils.showError(getView(), getString(R.string.internet_not_enabled));
            }
        }

        @Override
        public void onSwipeButtonsClick(int pos, String id, boolean value) {

            // Swipe buttons on upcoming cards reuse the same four flag updates as offered cards.
            String assignId = acceptedJobs.getItem(pos).getId();
            switch (id) {
                case "VIP":
                    // VIP
                    markedJobAsVIP(value, assignId);
                    break;
                case "CONFIRMED":
                    // CONFIRMED Trip
                    markedJobAsConfirmed(value, assignId);
                    break;
                case "READY":
                    // Ready for Pickup
                    markedJobAsReady(value, assignId);
                    break;
                case "MULTI_LOAD":
                    // MultiLoad Trip
                    markedJobAsMultiLoad(value, assignId);
                    break;
            }

        }

        @Override
        public void onSwipeRight(int pos) {
            markedJobAsReady(true, acceptedJobs.getItem(pos).getId());
        }

        @Override
        public void onSwipeLeft(int pos) {
            markedJobAsReady(false, acceptedJobs.getItem(pos).getId());
        }
    };
    private boolean isHide = false;
    /**
     * Id of the most recently accepted offer, set in offListener.
     */
    private String assignId = "";
    /**
     * Empty until a reject tap; onDropOkButtonClick does nothing while it is empty.
     */
    private String dropAssignId = "";

    /**
     * Each of the four marked* methods follows one pattern: set isActionFromHere, show progress,
     * send a JSON body of one boolean flag plus assignId as updateAssignedJob, and on a failed
     * emit clear the flag, hide progress and show an error. The answer arrives in
     * updateListListener.
     */
    private void markedJobAsMultiLoad(boolean value, String assignId) {
        isActionFromHere = true;
        showDialogs(getContext());
        try {
            JSONObject json = new JSONObject();
            json.put("isMultiLoad", value);
            json.put("assignId", assignId);
            if (!WebIO.getInstance().emit("updateAssignedJob", json)) {
                isActionFromHere = false;
                dissmis();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dissmis();
            Utils.showError(getView(), getString(R.string.error_occured));
        }

    }

    /**
     * The dialog calls back onDropOkButtonClick with the reason text or onDropCancelButtonClick;
     * it is shown through the activity's support fragment manager.
     */
    public void showTripDropFwdDialog() {
        CancelDropResionDialog dialog = CancelDropResionDialog.newInstance(this);
        dialog.show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
    }

    /**
     * Sends isReadyForPickup; filterData and initAdapters put ready trips first in each tab.
     */
    private void markedJobAsReady(boolean value, String assignId) {
        isActionFromHere = true;
        showDialogs(getContext());
        try {
            JSONObject json = new JSONObject();
            json.put("isReadyForPickup", value);
            json.put("assignId", assignId);
            if (!WebIO.getInstance().emit("updateAssignedJob", json)) {
                isActionFromHere = false;
                dissmis();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dissmis();
            Utils.showError(getView(), getString(R.string.error_occured));
        }

    }

    /**
     * Sends isConfirmedTrip for the given trip through the shared updateAssignedJob path.
     */
    private void markedJobAsConfirmed(boolean value, String assignId) {
        isActionFromHere = true;
        showDialogs(getContext());
        try {
            JSONObject json = new JSONObject();
            json.put("isConfirmedTrip", value);
            json.put("assignId", assignId);
            if (!WebIO.getInstance().emit("updateAssignedJob", json)) {
                isActionFromHere = false;
                dissmis();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dissmis();
            Utils.showError(getView(), getString(R.string.error_occured));
        }

    }

    /**
     * Sends isVipTrip for the given trip through the shared updateAssignedJob path.
     */
    private void markedJobAsVIP(boolean value, String assignId) {
        isActionFromHere = true;
        showDialogs(getContext());
        try {
            JSONObject json = new JSONObject();
            json.put("isVipTrip", value);
            json.put("assignId", assignId);
            if (!WebIO.getInstance().emit("updateAssignedJob", json)) {
                isActionFromHere = false;
                dissmis();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dissmis();
            Utils.showError(getView(), getString(R.string.error_occured));
        }

    }

    /**
     * Sorts both lists ready-first before wrapping them: Boolean.compare with the arguments
     * swapped orders true before false. Collections.sort is stable, so [F1, T1, F2, T2] becomes
     * [T1, T2, F1, F2].
     */
    private void initAdapters() {
        Collections.sort(offers, new Comparator<AssignListItems.AssignsJob>() {
            @Override
            public int compare(AssignListItems.AssignsJob a1, AssignListItems.AssignsJob a2) {
                return Boolean.compare(a2.isReadyForPickup(), a1.isReadyForPickup());
            }
        });
        Collections.sort(accepted, new Comparator<AssignListItems.AssignsJob>() {
            @Override
            public int compare(AssignListItems.AssignsJob a1, AssignListItems.AssignsJob a2) {
                return Boolean.compare(a2.isReadyForPickup(), a1.isReadyForPickup());
            }
        });
        String userRole = "driver";
        if (u != null && u.getProfileRole() != null) {
            userRole = u.getProfileRole();
        }
        offerJobAdapter = new OfferJobAdapter(this, offers, userRole);
        // Both adapters share the one empty-state view, whose text selectOffer and selectUpcoming
        // change.
        offerJobAdapter.setEmpty(empty);
        offerJobAdapter.setListener(offListener);

        acceptedJobs = new AcceptedAssignJobAdapter(this, accepted, userRole, forcedAcceptTrips);
        acceptedJobs.setListener(acceptedListener);
        acceptedJobs.setEmpty(empty);
    }

    /**
     * Attaches the adapter for whichever tab is marked selected, so selectOffer or selectUpcoming
     * must run first. The upcoming adapter gets the current forcedAcceptTrips because it may have
     * changed since initAdapters built it.
     */
    private void setAdapter() {
        isOfferedDividerShown = false;
        isUpcomingDividerShown = false;
        if (offer.isSelected()) {
            list.setAdapter(offerJobAdapter);
        } else {
            acceptedJobs.setForcedAcceptTrips(forcedAcceptTrips);
            list.setAdapter(acceptedJobs);
        }
    }

    /**
     * Both adapters are notified even though only one is attached, so the hidden tab is already
     * current when the driver switches to it.
     */
    private void notifyAdapters() {
        offerJobAdapter.notifyDataSetChanged();
        acceptedJobs.notifyDataSetChanged();
    }

    /**
     * Socket and EventBus registration span the fragment's whole life rather than its view's;
     * onDestroy removes the same listener objects and unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        WebIO.getInstance().addEvent("getAssignedJobs", payListListener);
        WebIO.getInstance().addEvent("updateAssignedJob", updateListListener);
        WebIO.getInstance().addEvent("assignTripEta", etaListener);
        progress = new Progress();
        // progress is built here with the context at creation; showDialogs and dissmis reuse it
        // for the fragment's lifetime.
        progress.make(getContext());
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_co_pay_list, container, false);
        // Binds the annotated fields to this view; the unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Order matters: fonts, profile and mProgress first, then tab from arguments, then
     * selectUpcoming(true) without touching tab, then initAdapters before setAdapter, and the
     * fetch last so its answer finds both adapters ready.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        offer.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        upcoming.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        swipe_card_left_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        unable_to_fetc_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        offlineBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        goToMarketPlace.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        marketTripsCounter.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        // Read here before initAdapters, which takes the profile role from it.
        u = UserData.getProfileInfo(getContext());
        mProgress = new Progress();
        mProgress.make(getContext());

        // Reads the starting tab from the arguments, -1 when the key is absent; the arguments
        // bundle itself must be present or this call throws.
        tab = getArguments().getInt("tab", -1);
        // Any scroll on a selected tab counts as seen: it clears that tab's stored new-item flag
        // and hides its alert icon. The hide and show callbacks do nothing.
        list.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (offer.isSelected()) {
                    SharedPrefers.saveBoolean(getActivity(), Application_Constants.HAS_OFFERED, false);
                    offeredAlertIcon.setVisibility(View.GONE);
                }
                if (upcoming.isSelected()) {
                    SharedPrefers.saveBoolean(getActivity(), Application_Constants.HAS_UPCOMING, false);
                    acceptedAlertIcon.setVisibility(View.GONE);
                }
            }
        });
        initEditTextListener();
        // Passing true keeps the tab value just read from the arguments while marking upcoming as
        // selected, so the upcoming adapter is attached first.
        selectUpcoming(true);
        // Stays up until payListListener calls dissmis, or until emitAssignList dismisses it after
        // a failed emit.
        progress.show();
        initAdapters();
        setAdapter();
        emitAssignList();
    }

    private void hideViews() {
        int fabBottomMargin = ((RelativeLayout.LayoutParams) bottomLayout.getLayoutParams()).bottomMargin;
        bottomLayout.animate().
                translationY(bottomLayout.getHeight() + fabBottomMargin).
                setInterpolator(new AccelerateInterpolator(2)).
                start();
        isHide = true;
    }

    private void showViews() {
        bottomLayout.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2))
                .start();

        isHide = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; the socket listeners stay registered until onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Catches up on a refresh requested while the fragment was away, then mirrors the stored
     * new-item flags onto the alert icons; this fragment only ever clears those flags.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            emitAssignList();
        }
        if (SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_UPCOMING, false)) {
            acceptedAlertIcon.setVisibility(View.VISIBLE);
        } else {
            acceptedAlertIcon.setVisibility(View.GONE);
        }


        if (SharedPrefers.getBoolean(getActivity(), Application_Constants.HAS_OFFERED, false)) {
            offeredAlertIcon.setVisibility(View.VISIBLE);
        } else {
            offeredAlertIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Tab taps update the selection and then reattach the matching adapter; the offline button
     * opens the cached off-record trips.
     */
    @OnClick({R.id.offer, R.id.upcoming, R.id.offline_btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.offer:
                selectOffer();
                setAdapter();
                break;
            case R.id.upcoming:
                // Passing false records tab 1, so later refreshes keep the upcoming tab.
                selectUpcoming(false);
                setAdapter();
                break;
            case R.id.offline_btn:
                startActivity(new Intent(getActivity(), OffRecordAssignedTripsActivity.class));
                break;
        }
    }

    /**
     * EventBus calls this on the posting thread, so the work is moved to the main looper. Both
     * branches fetch; only a non-notification event also sets isNeedRefresh, so onResume fetches
     * once more.
     */
    @Subscribe
    public void Event(final RefreshAssignList list) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (list.isFromNotification()) {
                    emitAssignList();
                } else {
                    emitAssignList();
                    isNeedRefresh = true;
                }
            }
        });

    }

    @Subscribe
    public void Event(final RefreshAlert refreshAlert) {
        emitAssignList();
    }

    /**
     * With isInitial true the tab value is left as it was; otherwise tab becomes 1.
     */
    private void selectUpcoming(boolean isInitial) {
        if (!isInitial) {
            tab = 1;
        }
        upcoming.setSelected(true);
        offer.setSelected(false);
        emptyText.setText(getString(R.string.no_upcoming_job));
    }

    /**
     * With forced accept the offered tab holds nothing, so its empty text reads as no upcoming job
     * instead of no offer.
     */
    private void selectOffer() {
        tab = 0;
        upcoming.setSelected(false);
        offer.setSelected(true);
        if (forcedAcceptTrips) {
            emptyText.setText(getString(R.string.no_upcoming_job));
        } else {
            emptyText.setText(getString(R.string.no_offer_job));
        }

    }

    /**
     * Sends an empty request; the answer comes back through payListListener. When emit reports it
     * could not send, progress is hidden and the off-record entry shown. requireActivity throws if
     * the fragment is no longer attached.
     */
    private void emitAssignList() {
        if (!WebIO.getInstance().emit("getAssignedJobs", new JSONObject())) {
            progress.dismiss();
            requireActivity().runOnUiThread(() -> checkOffRecordLayout.setVisibility(View.VISIBLE));
        }
    }

    /**
     * Same fetch with prevTrips set to true; the answer goes through the same payListListener, so
     * the two-day filter and grouping still apply to what comes back.
     */
    public void emitAssignListWithPrevious() {
        progress.show();
        JSONObject json = new JSONObject();
        try {
            json.put("prevTrips", true);
            if (!WebIO.getInstance().emit("getAssignedJobs", json)) {
                progress.dismiss();
                checkOffRecordLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progress.dismiss();
        }

    }

    /**
     * changeReason is sent only for a non-empty reason: accept passes "" and omits it, the drop
     * dialog passes the typed text. The catch clears isActionFromHere so a later response is not
     * mistaken for this request.
     */
    private void updateAssignList(String assignId, String reason, String status) {
        isActionFromHere = true;
        showDialogs(getContext());
        try {
            JSONObject json = new JSONObject();
            if (!reason.equalsIgnoreCase("")) {
                json.put("changeReason", reason);
            }
            json.put("jobStatus", status);
            json.put("assignId", assignId);
            if (!WebIO.getInstance().emit("updateAssignedJob", json)) {
                isActionFromHere = false;
                dissmis();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            isActionFromHere = false;
            dissmis();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * The context argument is not used; the progress made in onCreate is shown.
     */
    public void showDialogs(Context context) {
        progress.show();
    }

    /**
     * Null-safe so listeners can call it before or after progress exists.
     */
    public void dissmis() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Removal passes the same listener field objects that onCreate added.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WebIO.getInstance().remove("getAssignedJobs", payListListener);
        WebIO.getInstance().remove("updateAssignedJob", updateListListener);
        WebIO.getInstance().remove("assignTripEta", etaListener);
    }

    private List<AssignListItems.AssignsJob> setProposedBreakForTomorrowTrips(List<AssignListItems.AssignsJob> assignsJobList) {
        DateTime breakStartTime = new DateTime();
        try {
            if (assignsJobList != null && assignsJobList.size() > 0) {
                boolean isFirstFound = false;
                int firstObject = 0;
                for (int i = 0; i < assignsJobList.size(); i++) {
                    if (DateUtils.daysBetween(new DateTime().toDate(), DateUtils.convertStringDateTimeToDateTime(assignsJobList.get(i).getScheduleTime()).toDate()) == 1) {
                        if (!isFirstFound) {
                            breakStartTime = DateUtils.getDateTimeObject(assignsJobList.get(i).getScheduleTime());
                            String scheduleTimeFormatted = DateUtils.standardFormat(assignsJobList.get(i).getScheduleTime());
                            if (scheduleTimeFormatted.contains(Application_Constants.willCall2359) || scheduleTimeFormatted.contains(Application_Constants.willCall23_59) || scheduleTimeFormatted.contains(Application_Constants.willCall1159PM) || scheduleTimeFormatted.contains(Application_Constants.willCall1159pm) || scheduleTimeFormatted.contains(Application_Constants.willCall1159Pm)) {
                                if (assignsJobList.get(i).isReadyForPickup()) {
                                    breakStartTime = DateUtils.getDateTimeObject(assignsJobList.get(i).getReadySince());
                                }
                            }
                            isFirstFound = true;
                            firstObject = i;
                        }
                        if (i != firstObject) {
                            DateTime previousTripTime = DateUtils.getDateTimeObject(assignsJobList.get(i - 1).getAppointmentTime());
                            DateTime currentTripTime = DateUtils.getDateTimeObject(assignsJobList.get(i).getScheduleTime());
                            String currentTripTimeFormatted = DateUtils.standardFormat(assignsJobList.get(i).getScheduleTime());
                            if (currentTripTimeFormatted.contains("2200") || currentTripTimeFormatted.contains("10:00 PM") || currentTripTimeFormatted.contains("10:00 pm") || currentTripTimeFormatted.contains("10:00 Pm")) {
                                if (assignsJobList.get(i).isReadyForPickup()) {
                                    currentTripTime = DateUtils.getDateTimeObject(assignsJobList.get(i).getReadySince());
                                }
                            }
                            if (DateUtils.greaterThanOrEqualXHours(breakStartTime.toDate(), currentTripTime.toDate(), 4)) {
                                int distance = (int) (Utils.calculateDistanceInMiles(assignsJobList.get(i - 1).getJobDestinationLatitude(), assignsJobList.get(i - 1).getJobDestinationLongitude(), assignsJobList.get(i).getJobOriginLatitude(), assignsJobList.get(i).getJobOriginLongitude()) * 2.0);
                                // Adding thirty minutes extra
                                distance = distance + 30;
                                int totalTime = (int) ((currentTripTime.getMillis() - previousTripTime.getMillis()) / (60 * 1000));
                                if (distance < totalTime) {
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(previousTripTime.toDate());
                                    calendar.add(Calendar.MINUTE, 30);
                                    AssignListItems.AssignsJob assignsJob = new AssignListItems.AssignsJob();
                                    assignsJob.setReadyForPickup(false);
                                    assignsJob.setJobOriginAddress(assignsJobList.get(i - 1).getJobOriginAddress());
                                    assignsJob.setJobOriginLatitude(assignsJobList.get(i - 1).getJobOriginLatitude());
                                    assignsJob.setJobOriginLongitude(assignsJobList.get(i - 1).getJobOriginLongitude());

                                    assignsJob.setJobDestinationAddress(assignsJobList.get(i - 1).getJobDestinationAddress());
                                    assignsJob.setJobDestinationLatitude(assignsJobList.get(i - 1).getJobDestinationLatitude());
                                    assignsJob.setJobDestinationLongitude(assignsJobList.get(i - 1).getJobDestinationLongitude());
                                    assignsJob.setScheduleTime(assignsJobList.get(i - 1).getAppointmentTime());
                                    assignsJob.setAppointmentTime(DateUtils.dateToISO(calendar.getTime()));
                                    assignsJob.setBreakObject(true);
                                    assignsJob.setJobStatus("accepted");
                                    assignsJobList.add(i, assignsJob);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assignsJobList;
    }

    private AssignListItems.AssignsJob getProposedBreakForTomorrowTrips(List<AssignListItems.AssignsJob> assignsJobList) {
        DateTime breakStartTime = new DateTime();
        AssignListItems.AssignsJob breakObject = null;
        return breakObject;
    }

    /**
     * Rebuilds both tabs from the grouped list: clear, sort by schedule time, split by status,
     * clear alert flags for empty tabs, sort ready-first, choose the tab, relabel the tab counts,
     * re-run any active search, and notify. A trip with a null status throws here, which
     * payListListener's catch handles.
     */
    private void filterData(List<AssignListItems.AssignsJob> assigns) {
        offers.clear();
        accepted.clear();
        if (assigns != null) {
            // Ascending by schedule time; when either time fails to parse the pair compares as
            // equal and keeps its order.
            Collections.sort(assigns, (a1, a2) -> {
                try {
                    return DateUtils.getDateTimeObject(a1.getScheduleTime())
                            .compareTo(DateUtils.getDateTimeObject(a2.getScheduleTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            });

            for (AssignListItems.AssignsJob a : assigns) {
                if (!forcedAcceptTrips) {
                    // Status is matched case-insensitively; every status other than "offered" goes
                    // to the upcoming tab.
                    if (a.getJobStatus().equalsIgnoreCase("offered")) {
                        offers.add(a);
                    } else {
                        accepted.add(a);
                    }
                } else {
                    accepted.add(a);
                }
            }
        }

        // An empty tab clears its stored new-item flag and hides its alert icon.
        if (offer == null || offers.size() == 0) {
            SharedPrefers.saveBoolean(getActivity(), Application_Constants.HAS_OFFERED, false);
            offeredAlertIcon.setVisibility(View.GONE);
        }
        if (accepted == null || accepted.size() == 0) {
            SharedPrefers.saveBoolean(getActivity(), Application_Constants.HAS_UPCOMING, false);
            acceptedAlertIcon.setVisibility(View.GONE);
        }

        // need to remove this object
        if (accepted != null && accepted.size() == 1 && accepted.get(0).isBreakObject()) {
            // Only a list made of exactly one break entry is emptied; a break entry among real
            // trips stays.
            accepted.remove(0);
        }
        // Stable ready-first sort over the time-sorted lists, so schedule order is kept inside
        // each group. Example: A 9:00 not ready, B 10:00 ready, C 11:00 ready gives B, C, A.
        Collections.sort(offers, new Comparator<AssignListItems.AssignsJob>() {
            @Override
            public int compare(AssignListItems.AssignsJob a1, AssignListItems.AssignsJob a2) {
                return Boolean.compare(a2.isReadyForPickup(), a1.isReadyForPickup());
            }
        });
        Collections.sort(accepted, new Comparator<AssignListItems.AssignsJob>() {
            @Override
            public int compare(AssignListItems.AssignsJob a1, AssignListItems.AssignsJob a2) {
                return Boolean.compare(a2.isReadyForPickup(), a1.isReadyForPickup());
            }
        });
        // With tab -1 the offered tab wins when it has trips, then upcoming when it has trips, and
        // an all-empty result shows the offered tab. Tabs 0 and 1 are kept as chosen; any other
        // value leaves selection and adapter as they were.
        if (!forcedAcceptTrips) {
            if (tab == -1) {
                if (offers != null && offers.size() > 0) {
                    selectOffer();
                    setAdapter();
                } else if (accepted != null && accepted.size() > 0) {
                    selectUpcoming(false);
                    setAdapter();
                } else {
                    selectOffer();
                    setAdapter();
                }
            } else if (tab == 0) {
                selectOffer();
                setAdapter();
            } else if (tab == 1) {
                selectUpcoming(false);
                setAdapter();
            }
        } else {
            // In forced mode offers is always empty, so this shows upcoming when it has trips and
            // the empty offered tab otherwise.
            if (offers != null && offers.size() > 0) {
                selectOffer();
                setAdapter();
            } else if (accepted != null && accepted.size() > 0) {
                selectUpcoming(false);
                setAdapter();
            } else {
                selectOffer();
                setAdapter();
            }
        }


        // Counts go into the tab labels, e.g. three offers read "Offered Jobs (3)" using the
        // localized label.
        if (offers.size() > 0) {
            offer.setText(getString(R.string.offered_jobs) + " (" + offers.size() + ")");
        } else {
            offer.setText(getString(R.string.offered_jobs));
        }
        if (accepted.size() > 0) {
            upcoming.setText(getString(R.string.upcoming_jobs) + " (" + accepted.size() + ")");
            upcoming.setText(getString(R.string.upcoming_jobs) + " (" + accepted.size() + ")");
        } else {
            upcoming.setText(getString(R.string.upcoming_jobs));
        }
        // Re-applies the current search text so a refresh does not drop the driver's filter;
        // searchViewAndroidActionBar is assigned in onCreateOptionsMenu, so the menu must exist
        // before the first list arrives.
        if (searchViewAndroidActionBar.getQuery().toString() != null && searchViewAndroidActionBar.getQuery().toString().length() > 0) {
            searchQuery(searchViewAndroidActionBar.getQuery().toString());
        }
        notifyAdapters();
    }

    /**
     * Opens the marketplace screen; the counter badge beside the button shows the server's
     * marketplace count.
     */
    @OnClick(R.id.go_to_market_place)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), GoToMarketPlaceActivity.class));
    }

    /**
     * The typed reason becomes changeReason and the status is cancelled; if the server's answer
     * mentions "cancelled", updateListListener also posts the refresh events.
     */
    @Override
    public void onDropOkButtonClick(DialogFragment fragment, View view, String message, AssignDriverModel assignDriverModel) {
        if (fragment != null) {
            fragment.dismiss();
        }
        // The list may have been refreshed while the dialog was open, so the trip id stored at
        // reject time is used rather than a position.
        if (!TextUtils.isEmpty(dropAssignId)) {
            updateAssignList(dropAssignId, message, "cancelled");
        }
    }

    /**
     * Cancel only closes the dialog; dropAssignId keeps the last rejected id.
     */
    @Override
    public void onDropCancelButtonClick(DialogFragment fragment, View view) {
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /* Search Query */
    public void searchQuery(String text) {
        // Filters only the list of the selected tab and hands the result to that tab's adapter;
        // the other tab is untouched until the driver switches and types again.
        if (offer.isSelected()) {
            if (offers != null) {
                List<AssignListItems.AssignsJob> filteredAssigns = filter(offers, text);
                offerJobAdapter.setFilter(filteredAssigns);
            }
        } else {
            if (accepted != null) {
                List<AssignListItems.AssignsJob> filteredAssigns = filter(accepted, text);
                acceptedJobs.setFilter(filteredAssigns);
            }
        }
    }

    /**
     * Lowercases the query and keeps a trip when its origin, destination, client display name or
     * trip id contains it. Empty text keeps every trip, since every string contains "". Group
     * cards match their replaced label, so "line trip" finds every group card.
     */
    private List<AssignListItems.AssignsJob> filter(List<AssignListItems.AssignsJob> list, String text) {
        text = text.toLowerCase();
        // An unmanaged RealmList works as a plain in-memory list here.
        List<AssignListItems.AssignsJob> filteredAdd = new RealmList<>();
        for (AssignListItems.AssignsJob _t : list) {
            if (_t.getJobOriginAddress().toLowerCase().contains(text)
                    || _t.getJobDestinationAddress().toLowerCase().contains(text)
                    || _t.getPriorityClient().getDisplayName().toLowerCase().contains(text)
                    || _t.getTripId().toLowerCase().contains(text)) {
                filteredAdd.add(_t);
            }
        }
        return filteredAdd;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The confirm-trips item assumes the host is MainScreenActivity; the cast throws for any
        // other host.
        if (id == R.id.action_confirm_trips) {
            ((MainScreenActivity) requireActivity()).replaceWithConfirmedFragment();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Assigned in onCreateOptionsMenu and read by filterData to re-apply the search after each
     * refresh.
     */
    SearchView searchViewAndroidActionBar;
    /**
     * Position of the card last rejected, recorded at reject time.
     */
    int poss;

    /*Options Menu*/
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Search filters on every keystroke through onQueryTextChange; submitting only clears
        // focus, since the filter already matches the typed text.
        inflater.inflate(R.menu.new_search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchViewAndroidActionBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        searchViewAndroidActionBar.setQueryHint(getString(R.string.search));
        // Removes the default width cap so the expanded search field can span the action bar.
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchQuery(newText);
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    private void genericDialog(final String title, String msg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder.setView(dialogView);
        TextView message = dialogView.findViewById(R.id.message);
        TextView title1 = dialogView.findViewById(R.id.title);
        title1.setText("Notes");
        message.setText(msg);

        Button okButton = dialogView.findViewById(R.id.ok_btn);
        okButton.setText(getString(R.string.ok));
        Button cancel = dialogView.findViewById(R.id.cancel_btn);
        cancel.setText(getString(R.string.cancel));
        cancel.setVisibility(View.GONE);
        AlertDialog alertDialog = dialogBuilder.create();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                startJob(assignId);
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    private void genericDialog2(String msg, final int position, final String status) {
        AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView2 = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder2.setView(dialogView2);
        TextView message = dialogView2.findViewById(R.id.message);
        TextView title1 = dialogView2.findViewById(R.id.title);
        title1.setText("Notes");
        message.setText(msg);

        Button okButton = dialogView2.findViewById(R.id.ok_btn);
        okButton.setText(getString(R.string.ok));
        Button cancel = dialogView2.findViewById(R.id.cancel_btn);
        cancel.setText(getString(R.string.cancel));
        AlertDialog alertDialog = dialogBuilder2.create();
        alertDialog.setCancelable(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                updateAssignList(offers.get(position).getId(), "", status);
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    private void getCurrentFleet() {
        Utils.showDialogs2(getContext());
        getRetrofit().create(RequestDriverCurrentFleet.class).request("JWT " + UserData.getToken(getContext())).enqueue(new Callback<DriverCurrentFleetResponse>() {
            @Override
            public void onResponse(Call<DriverCurrentFleetResponse> call, Response<DriverCurrentFleetResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {

                    showTodaysVehicleDialogTwo(getActivity(), response.body().getFleet());

                } else {

                    showTodaysVehicleDialog(getActivity());

                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<DriverCurrentFleetResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.showError(getActivity().getWindow().getDecorView().getRootView(), getString(R.string.error_internet));
                Utils.dissmissdialog();
            }
        });
    }

    /**
     * Not cancelable, so the driver has to choose skip or change; it is shown through the platform
     * fragment manager because the dialog callbacks use android.app.DialogFragment.
     */
    public void showTodaysVehicleDialog(Activity c) {
        TodaysVehicleDialog fleetDialog = TodaysVehicleDialog.newInstance(this, c);
        fleetDialog.setCancelable(false);
        fleetDialog.show(c.getFragmentManager(), "vehicle_dialog");
    }

    /**
     * Records LAST_DATE as 0, whereas a successful fleet selection in requestSelectedFleets stores
     * the current time.
     */
    @Override
    public void onSkipButtonClick(android.app.DialogFragment dialogFragment, Activity caller, View btn) {
        dialogFragment.dismiss();
        SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, 0L);
    }

    /**
     * Opens the scanner under REQUEST_CODE; onActivityResult picks up the scanned fleet id.
     */
    @Override
    public void onChangeButtonClick(android.app.DialogFragment dialogFragment, Activity caller, View btn) {
        startActivityForResult(new Intent(getContext(), DecoderActivity.class), REQUEST_CODE);
        dialogFragment.dismiss();
    }

    /**
     * Distinct from ODO_METER_REQUEST_CODE (176) so onActivityResult can tell a scan result from
     * an odometer result.
     */
    private final int REQUEST_CODE = 7654;

    /**
     * The fleet flow runs in two legs: a scan result goes to requestFleetsCallBackFromScanner,
     * which opens the odometer screen; an odometer result tagged "NEW" goes to
     * requestSelectedFleets with the entered reading. Any result other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String scanResult = data.getStringExtra("SCAN_RESULT");
            requestFleetsCallBackFromScanner(scanResult);
        } else if (requestCode == ODO_METER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String offlineRealOdometer = data.getStringExtra("data1");
            String tag = data.getStringExtra("TAG");
            String qr_code = data.getStringExtra("qr_code");
            if (tag.equalsIgnoreCase("NEW")) {
                requestSelectedFleets(qr_code, offlineRealOdometer);
            }

        }
    }

    /**
     * Looks up the scanned fleet with a JWT-authorised request. On success it keeps the fleet id
     * and stored odometer and opens the odometer screen under ODO_METER_REQUEST_CODE with tag
     * "NEW"; otherwise it shows an alert with the server message or a generic one.
     */
    public void requestFleetsCallBackFromScanner(String id) {

        // A fresh progress dialog is made for each lookup and replaces the one from onViewCreated.
        mProgress = new Progress();
        mProgress.make(getContext());

        mProgress.setMessage("Requesting fleet...");
        mProgress.show();
        final JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("fleetId", id);

        } catch (Exception e) {
            e.printStackTrace();
        }

        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).
                requestFleetInfoAPI("JWT " + UserData.getToken(getContext()), jsonObject.toString()).enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
                try {
                    if (response != null) {
                        SelectFleetResponse selectFleetResponse = response.body();

                        if (selectFleetResponse != null) {
                            if (selectFleetResponse.isSuccess()) {

                                // A response arriving after the fragment has detached skips the
                                // navigation.
                                if (getActivity() != null) {
                                    if (mProgress != null) {
                                        mProgress.dismiss();
                                    }
                                    barCode = selectFleetResponse.getFleet().get_id();
                                    realOdometer = selectFleetResponse.getFleet().getRealOdometer();

                                    Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                                    intent.putExtra("tag", "NEW");
                                    intent.putExtra("bool", false);
                                    intent.putExtra("qr_code", barCode);
                                    intent.putExtra("real_odometer", realOdometer);
                                    intent.putExtra("from_enroute", false);
                                    startActivityForResult(intent, ODO_METER_REQUEST_CODE);

                                    Utils.print("barcode: " + barCode);
                                }
                            } else {

                                showAlert(selectFleetResponse.getMessage());
                            }
                        } else {
                            showAlert("Error Occurred!");
                        }
                    } else {
                        showAlert("Error Occurred!");
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                t.printStackTrace();
                showAlert(t.getMessage());
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });


    }

    /**
     * Submits the chosen fleet and the odometer reading from the odometer screen. On success it
     * stamps LAST_DATE with the current time and writes the fleet id and car details into the
     * stored profile. It reuses mProgress, so onViewCreated must have created it.
     */
    public void requestSelectedFleets(String id, String realOdometer) {

        mProgress.setMessage(getString(R.string.req_fleet));
        mProgress.show();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fleetId", id);
            jsonObject.put("realOdometer", realOdometer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getRetrofit().create(RequestAPIs.class).
                requestFleetAPI("JWT " + UserData.getToken(getContext()), jsonObject.toString()).enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
                SelectFleetResponse selectFleetResponse = response.body();
                if (selectFleetResponse == null) {
                    Utils.showNotifier(getActivity(), getString(R.string.error_occured), "ERROR");
                } else if (selectFleetResponse.isSuccess()) {
                    SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, new Date().getTime());

                    // The profile is reloaded from storage, edited and persisted; the field u in
                    // this fragment is not updated.
                    User user = UserData.getProfileInfo(getActivity());
                    user.setFleet(true);
                    user.setFleet(selectFleetResponse.getFleet().get_id());
                    user.setDriverCar(selectFleetResponse.getFleet().getDriverCar());
                    user.setDriverCarColor(selectFleetResponse.getFleet().getDriverCarColor());
                    user.setDriverCarModel(selectFleetResponse.getFleet().getDriverCarModel());
                    user.setDriverCarNumber(selectFleetResponse.getFleet().getDriverCarNumber());
                    UserData.persistProfileInfo(getActivity(), user);

                    Utils.showNotifier(getActivity(), getString(R.string.fleet_updated_successfully), "SUCCESS");

                } else {
                    Utils.showNotifier(getActivity(), selectFleetResponse.getMessage(), "ERROR");
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }


            @Override
            public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });


    }

    /**
     * One-button alert used by the fleet lookup for server messages and failures.
     */
    private void showAlert(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        dialogBuilder.setView(dialogView);
        TextView message1 = dialogView.findViewById(R.id.message);
        TextView title1 = dialogView.findViewById(R.id.title);
        title1.setText(getString(R.string.alert));
        message1.setText(message);

        Button ok = dialogView.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = dialogBuilder.create();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Cancelable, and the current fleet travels to the dialog as a parcelable under "data"; the
     * dialog answers through onStartButtonClick to keep this fleet or onChooseClick to scan
     * another.
     */
    public void showTodaysVehicleDialogTwo(Activity c, Fleet fleet) {
        TodaysVehicleDialogTwo fleetDialogTwo = TodaysVehicleDialogTwo.newInstance(this, c);
        fleetDialogTwo.setCancelable(true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", fleet);
        fleetDialogTwo.setArguments(bundle);
        fleetDialogTwo.show(c.getFragmentManager(), "vehicle_dialog_two");

    }

    /**
     * Keeping the current fleet skips the lookup and goes straight to the odometer screen with the
     * same extras the scanner path sends, so onActivityResult handles both paths alike.
     */
    @Override
    public void onStartButtonClick(android.app.DialogFragment dialogFragment, Activity caller, View btn, Fleet fleet) {
        dialogFragment.dismiss();
        barCode = fleet.get_id();
        realOdometer = fleet.getRealOdometer();

        Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
        intent.putExtra("tag", "NEW");
        intent.putExtra("bool", false);
        intent.putExtra("qr_code", barCode);
        intent.putExtra("real_odometer", realOdometer);
        intent.putExtra("from_enroute", false);
        startActivityForResult(intent, ODO_METER_REQUEST_CODE);

        Utils.print("barcode: " + barCode);
    }

    /**
     * Choosing another vehicle leads into the scanner, the same path as onChangeButtonClick.
     */
    @Override
    public void onChooseClick(android.app.DialogFragment dialogFragment, Activity caller, View btn) {
        startActivityForResult(new Intent(getContext(), DecoderActivity.class), REQUEST_CODE);
        dialogFragment.dismiss();
    }

    /**
     * Fleet id and stored odometer of the fleet last picked, set by the scanner lookup or the
     * keep-current button before the odometer screen opens.
     */
    private int realOdometer = 0;
    private String barCode;
    private final int ODO_METER_REQUEST_CODE = 176;
    /**
     * Set by startJob just before its emit and cleared when the emit fails; startListener reads it
     * to remove the started trip from the cached list.
     */
    private String selectedAssignedID = "";
    /**
     * Position, in the list of the selected tab, whose ETA request is pending; -1 when none.
     * emitTripETA sets it and etaListener resets it.
     */
    public int progressIndex = -1;

    /*Trip ETA response: updates the drive time of the item at progressIndex*/
    private FixBugListener etaListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("assignTripEta: " + result);
            mHandler.post(() -> {
                try {
                    CommonResponse commonResponse = new Gson().fromJson(result, CommonResponse.class);
                    // The list is chosen by the tab selected when the answer arrives, and the
                    // duration from the response becomes that row's drive time.
                    if (offer.isSelected()) {
                        offers.get(progressIndex).setDriveTime(commonResponse.getDuration());
                    } else {
                        accepted.get(progressIndex).setDriveTime(commonResponse.getDuration());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reset whether or not parsing succeeded, then both adapters redraw.
                progressIndex = -1;
                notifyAdapters();
            });
        }
    };

    /**
     * Sends startAssignedJobv2 with the current latitude, longitude and trip id; startListener
     * handles the answer. A null location makes the put calls throw, which the catch turns into an
     * error and clears the recorded id.
     */
    private void startJob(String assignedId) {
        mProgress.setMessage(getString(R.string.loading));
        mProgress.show();
        try {
            selectedAssignedID = assignedId;
            JSONObject first = new JSONObject();
            Location location = LocationUtils.checkLocationPoints();
            first.put("latitude", location.getLatitude());
            first.put("longitude", location.getLongitude());
            first.put("assignId", assignedId);

            if (!WebIO.getInstance().emit("startAssignedJobv2", first)) {
                selectedAssignedID = "";
                Utils.showError(getView(), getString(R.string.error_occured));
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            selectedAssignedID = "";
            Utils.showError(getView(), getString(R.string.error_occured));
            if (mProgress != null) {
                mProgress.dismiss();
            }
        }
    }

    /*Delete Offline Saved trip as soon as trip starts*/
    private void deleteOfflineData(String assignID) {
        // Reads the raw response cached under assigned_trips, removes the first trip whose id
        // matches case-insensitively, writes the list back even when nothing matched, and posts
        // RefreshSavedReadyTrips. Example: cached ids [a, b, c] and id "B" leave [a, c].
        try {
            String savedTrips = SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.ASSIGNED_TRIPS, "");
            if (!TextUtils.isEmpty(savedTrips)) {
                OffRecordAssignedTrip trip = new Gson().fromJson(savedTrips, OffRecordAssignedTrip.class);
                // Only a cached response that reported success is edited; anything else is left as
                // stored.
                if (trip.isSuccess()) {
                    int index = -1;
                    for (int i = 0; i < trip.getAssigns().size(); i++) {
                        if (assignID.equalsIgnoreCase(trip.getAssigns().get(i).getId())) {
                            index = i;
                            break;
                        }
                    }
                    if (index > -1) {
                        trip.getAssigns().remove(trip.getAssigns().get(index));
                    }
                    String tripsNew = new Gson().toJson(trip);
                    SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.ASSIGNED_TRIPS, tripsNew);
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshSavedReadyTrips.class)) {
                        EventBus.getDefault().post(new RefreshSavedReadyTrips());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Trip ETA Changes*/
    public void emitTripETA(String assignId, int i) {
        // The index is set and adapters redrawn before the emit; if the emit fails or throws, the
        // index returns to -1 and the adapters redraw again. isDriveTime asks for the drive time
        // that etaListener writes back.
        progressIndex = i;
        notifyAdapters();
        try {
            JSONObject json = new JSONObject();
            json.put("assignId", assignId);
            json.put("isDriveTime", true);
            if (!WebIO.getInstance().emit("assignTripEta", json)) {
                progressIndex = -1;
                Utils.showError(getView(), getString(R.string.error_occured));
                notifyAdapters();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressIndex = -1;
            Utils.showError(getView(), getString(R.string.error_occured));
            notifyAdapters();
        }
    }

    private void initEditTextListener() {
    }
}
