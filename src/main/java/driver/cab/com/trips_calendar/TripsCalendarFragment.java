/*
 * Shows the driver's assigned trips for one calendar day, split into an offered tab and an
 * upcoming tab that holds every non-offered trip. On view creation it selects today, builds both
 * adapters and emits "getAssignedJobs" over the WebIO socket. payListListener parses the reply on
 * the main thread, marks each trip's day on the calendar and calls filterData, which splits the
 * chosen day's trips between offers and accepted and picks a tab. Row taps, swipes and dialog
 * buttons emit "updateAssignedJob", and a successful reply triggers a fresh fetch. Socket
 * listeners live from onCreate to onDestroy, while the flags isCalledFromHere and isActionFromHere
 * decide which replies this fragment acts on.
 */
package driver.cab.com.trips_calendar;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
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
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.EventDecorator;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;
import driver.cab.com.widgets.HidingScrollListener;

import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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
import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the callbacks of the drop-reason dialog and both vehicle dialogs, so each dialog it
 * opens calls back into the matching methods further down, such as onDropOkButtonClick,
 * onSkipButtonClick or onStartButtonClick.
 */
public class TripsCalendarFragment extends BaseFragment
        implements CancelDropResionDialog.CancelDropResionDialogClickListener,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo {
    public static final String TAG = TripsCalendarFragment.class.getName();

    /**
     * Keeps a copy of the full trip list from the last successful fetch, so tapping another
     * calendar day can re-run filterData without a new socket request.
     */
    public List<AssignListItems.AssignsJob> allAssignedTrips = new ArrayList<>();
    /**
     * Backing list of offerJobAdapter. filterData clears and refills this same instance, so the
     * adapter keeps seeing it; assigning a new list here would leave the adapter showing the old
     * one.
     */
    public List<AssignListItems.AssignsJob> offers = new ArrayList<>();
    @BindView(R.id.offer)
    TextView offer;
    @BindView(R.id.upcoming)
    TextView upcoming;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.swipe_card_left)
    FontTextView swipe_card_left;
    /**
     * Rebuilt on every successful fetch with one CalendarDay per trip, so a day with three trips
     * appears three times; the list is handed to the calendar decorator.
     */
    private ArrayList<CalendarDay> days;
    private CalendarOfferJobAdapter offerJobAdapter;
    private CalendarAcceptedAssignJobAdapter acceptedJobs;
    /**
     * Backing list of the acceptedJobs adapter, refilled in place by filterData just like offers;
     * under forcedAcceptTrips it also receives the trips whose status is "offered".
     */
    private List<AssignListItems.AssignsJob> accepted = new ArrayList<>();
    /**
     * Created with the fragment and used to post socket replies onto the thread that owns the
     * views, since WebIO listeners are called from their own thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Progress dialog for starting a job and for the fleet requests; the list fetch and the status
     * updates use the separate progress field instead.
     */
    private Progress mProgress;
    /**
     * Set just before an "updateAssignedJob" emit so updateListListener only reacts to replies to
     * this fragment's own requests; it is cleared once a reply is handled or when the emit reports
     * failure.
     */
    private boolean isActionFromHere = false;
    private User u;
    /**
     * Copied from each successful fetch. While true, filterData puts every trip of the day into
     * accepted and the tab bar is hidden.
     */
    private boolean forcedAcceptTrips = false;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    /**
     * Tab choice: -1 lets filterData pick a tab by content, 0 keeps the offered tab and 1 keeps
     * the upcoming tab; it can be preset through the "tab" argument.
     */
    private int tab = -1;
    private MaterialCalendarView calender;
    @BindView(R.id.emptyIcon)
    ImageView emptyIcon;
    @BindView(R.id.unable_to_fetc_text)
    FontTextView unable_to_fetc_text;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.counter)
    FontTextView marketTripsCounter;
    @BindView(R.id.go_to_market_place)
    Button goToMarketPlace;
    @BindView(R.id.offered_alert_icon)
    ImageView offeredAlertIcon;
    @BindView(R.id.accepted_alert_icon)
    ImageView acceptedAlertIcon;
    /**
     * offeredCount and upcomingCount count the trips that the lockFutureTrips branch of filterData
     * withholds from the lists; they feed the tab labels and the "contact dispatcher" placeholder.
     */
    int offeredCount = 0;
    int upcomingCount = 0;
    /**
     * When true, filterData lists only trips whose DateUtils.daysBetween result is below 2 and
     * merely counts the rest.
     */
    private boolean lockFutureTrips = false;
    Unbinder unbinder;
    private Progress progress;
    /**
     * Row position of the offer being rejected, saved before the drop dialog opens and read back
     * in onDropOkButtonClick.
     */
    int poss;
    /**
     * Fleet id from a QR lookup or the vehicle dialog, passed to the odometer screen as "qr_code".
     */
    private String barCode;
    /**
     * Handles "startAssignedJobv2" replies: on success it broadcasts refresh events, removes the
     * started trip from the cached list, opens the on-the-way screen and closes the host activity.
     */
    private FixBugListener startListener = new FixBugListener() {
        @Override
        public void call(String arguments) {
            final String result = arguments;
            Utils.print("startAssignedJobv2: " + arguments);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Dismissed first so the spinner closes on every path, including a reply that
                    // fails to parse.
                    if (mProgress != null)
                        mProgress.dismiss();
                    try {
                        Gson gson = new Gson();
                        TripResponse response = gson.fromJson(result, TripResponse.class);
                        if (response.isSuccess()) {
                            // Posting only when a subscriber exists; this fragment itself
                            // subscribes to RefreshAssignList while registered, so the post also
                            // reaches its own Event handler.
                            if (EventBus.getDefault()
                                    .hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }

                            if (EventBus.getDefault()
                                    .hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                                EventBus.getDefault().post(new RefreshDriverTodayManifest());
                            }
                            // selectedAssignedID is set by startJob; an empty value means there is
                            // no cached entry to remove.
                            if (selectedAssignedID.length() > 0) deleteOfflineData(selectedAssignedID);

                            Utils.playStatusChangeTone(MyApplication.getApplication());

                            // The new screen needs the dispatch id, job type and real odometer
                            // from the reply; a reply without a dispatch object throws here and
                            // falls into the catch below.
                            ActivityUtils.startCompanyDriverOnWayScreen(getContext(),
                                    response.getDispatch().getId(),
                                    response.getDispatch().getJobType(),
                                    response.getRealOdometer());

                            // Finishing the host activity means back navigation from the
                            // on-the-way screen does not return to this list.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            // A message containing "invalid" or "started", in any case, is treated
                            // as a trip that can no longer be started: it is toasted, and if a
                            // start was pending its cached copy is removed and the screen closes.
                            // Any other failure message is only shown as an error.
                            if (response.getMessage().toLowerCase().contains("invalid") ||
                                    response.getMessage().toLowerCase().contains("started")) {
                                Toast
                                        .makeText(getActivity(), response.getMessage(),
                                                Toast.LENGTH_SHORT)
                                        .show();
                                if (selectedAssignedID.length() > 0) {
                                    deleteOfflineData(selectedAssignedID);

                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            } else {
                                if (getView() != null) {
                                    Utils.showError(getView(), response.getMessage());
                                }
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
     * Set by emitAssignList. payListListener skips any "getAssignedJobs" reply while this is false
     * and clears it on the first reply it handles, so one emit leads to at most one redraw here.
     */
    boolean isCalledFromHere = false;
    /**
     * Handles "getAssignedJobs" replies: caches the raw JSON, decorates the calendar, refilters
     * for the selected day and updates the top bar and marketplace counter.
     */
    private FixBugListener payListListener = new FixBugListener() {
        @Override
        public void call(String arguments) {
            final String result = arguments;
            Utils.print("getAssignedJobs: " + arguments);
            // The flag is checked and cleared on the socket thread before posting, so a second
            // reply arriving before the first runs is ignored.
            if (isCalledFromHere) {
                isCalledFromHere = false;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dissmis();
                        try {
                            // Rebuilt from scratch so days from the previous fetch are not carried
                            // over.
                            days = new ArrayList<>();
                            // Turns the yyyy-MM-dd string of each trip back into a Date in the
                            // device's default zone, which is then converted to a threeten
                            // LocalDate for the calendar.
                            SimpleDateFormat formatters = new SimpleDateFormat("yyyy-MM-dd");
                            Gson gson = new Gson();
                            AssignListItems response =
                                    gson.fromJson(result, AssignListItems.class);

                            if (response.isSuccess()) {
                                // The raw reply is cached only on success. deleteOfflineData later
                                // reads it back in a different model shape.
                                SharedPrefers.saveString(getActivity(), Application_Constants.ASSIGNED_TRIPS, result);
                                // A successful fetch means onResume no longer needs to fetch
                                // again.
                                isNeedRefresh = false;
                                // The off-record layout is shown only after a failed fetch, giving
                                // the driver the offline button that opens
                                // OffRecordAssignedTripsActivity.
                                checkOffRecordLayout.setVisibility(View.GONE);
                                forcedAcceptTrips = response.isForcedAcceptTrips();
                                allAssignedTrips = new ArrayList<>();
                                allAssignedTrips.addAll(response.getAssigns());

                                // Each trip's schedule time goes through DateUtils.parseIso, is
                                // formatted as yyyy-MM-dd, parsed again and converted to a
                                // LocalDate in the system zone; if either parse throws, the error
                                // is printed and the loop still adds an entry.
                                for (int i = 0; i < allAssignedTrips.size(); i++) {
                                    String date = "";
                                    try {
                                        date = DateUtils.parseIso(allAssignedTrips.get(i).getScheduleTime()).toString("yyyy-MM-dd");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    LocalDate localDate = null;

                                    try {
                                        localDate = DateTimeUtils.toInstant(formatters.parse(date)).atZone(ZoneId.systemDefault()).toLocalDate();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    days.add(CalendarDay.from(localDate));
                                }

                                // Hands the collected days and colorPrimaryDark to EventDecorator,
                                // so the calendar highlights every day that has at least one trip.
                                calender.addDecorator(new EventDecorator(getActivity()
                                        .getResources()
                                        .getColor(R.color
                                                        .colorPrimaryDark,
                                                null), days));
                                // filterData sorts the list it is given in place, so it receives
                                // the response list while allAssignedTrips keeps its own copy for
                                // later date taps.
                                filterData(response.getAssigns());
                                notifyAdapters();

                                // With forced acceptance every trip lands in accepted, so the tab
                                // bar is hidden.
                                if (response.isForcedAcceptTrips()) {
                                    topBar.setVisibility(View.GONE);
                                } else {
                                    topBar.setVisibility(View.VISIBLE);
                                }

                                // The marketplace badge shows the count only when it is above
                                // zero; for example 3 shows "3", and 0 hides the badge.
                                if (response.getMarketplaceCount() > 0) {
                                    marketTripsCounter.setText(String.valueOf(response.getMarketplaceCount()));
                                    marketTripsCounter.setVisibility(View.VISIBLE);
                                } else {
                                    marketTripsCounter.setVisibility(View.GONE);
                                }
                            } else {
                                // A failed fetch shows the off-record layout and the server's
                                // message.
                                checkOffRecordLayout.setVisibility(View.VISIBLE);
                                if (getView() != null)
                                    Utils.showError(getView(), response.getMessage());
                            }

                            if (progress != null) progress.dismiss();
                        } catch (Exception e) {
                            // Any exception, such as a null reply or a missing field, shows the
                            // off-record layout and a generic error.
                            e.printStackTrace();
                            if (checkOffRecordLayout != null)
                                checkOffRecordLayout.setVisibility(View.VISIBLE);
                            if (getView() != null)
                                Utils.showError(getView(), getString(R.string.error_occured));
                            if (progress != null) progress.dismiss();
                        }
                    }
                });
            }
        }
    };
    /**
     * Listener for offered-tab rows: the reject button stores the row and asks for a drop reason,
     * the accept button emits the "accepted" status, and any other view id opens the trip's
     * details.
     */
    private CalendarOfferJobAdapter.OnAssignJobClickListener offListener =
            new CalendarOfferJobAdapter.OnAssignJobClickListener() {
                @Override
                public void onClick(int poss, int viewId) {
                    switch (viewId) {
                        case R.id.reject:
                            TripsCalendarFragment.this.poss = poss;
                            showTripDropFwdDialog();
                            break;
                        case R.id.accept:
                            // Resetting to -1 lets filterData choose the tab again after the
                            // refetch; once the accepted trip moves to upcoming and no offers
                            // remain, the upcoming tab is picked.
                            tab = -1;
                            // Stored in the field as well, because genericDialog's OK button
                            // starts the trip held in assignId.
                            assignId = offerJobAdapter.getItem(poss).getId();
                            if (Utils.isInternetAvailable(getActivity())) {
                                updateAssignList(assignId, "", "accepted");
                            } else {
                                Utils.showError(getView(),
                                        getString(R.string.unable_to_complete_transaction));
                            }
                            break;
                        default:
                            // The bounds check guards against a tap on a position that a refresh
                            // has removed since.
                            if (offerJobAdapter != null && poss < offerJobAdapter.getItemCount()) {
                                if (Utils.isInternetAvailable(getActivity())) {
                                    // Urgent trips open the urgent-trip detail screen with a
                                    // ServerFareCalculation built from the row: trip id as user
                                    // id, client name and contact, pickup address, appointment
                                    // time and a coordinate list.
                                    if (offerJobAdapter.getItem(poss).isUrgentTrip()) {
                                        String prioritzedTripId = offerJobAdapter.getItem(poss).getId();

                                        ServerFareCalculation fareCalculation = new ServerFareCalculation();
                                        fareCalculation.setUserId(prioritzedTripId);
                                        fareCalculation.setName(offerJobAdapter.getItem(poss)
                                                .getPriorityClient()
                                                .getDisplayName());
                                        fareCalculation.setContactNo(offerJobAdapter.getItem(poss)
                                                .getPriorityClient()
                                                .getContactNumber());
                                        FareParameters.JobPickUpBean jobPickUpBean =
                                                new FareParameters.JobPickUpBean();

                                        // Coordinates are stored as latitude then longitude;
                                        // Double.valueOf throws NumberFormatException if either
                                        // string is not numeric.
                                        List<Double> coord = new ArrayList<>();
                                        coord.add(Double.valueOf(offerJobAdapter.getItem(poss)
                                                .getJobOriginLatitude()));
                                        coord.add(Double.valueOf(offerJobAdapter.getItem(poss)
                                                .getJobOriginLongitude()));

                                        jobPickUpBean.setAddress(offerJobAdapter.getItem(poss)
                                                .getJobOriginAddress());
                                        jobPickUpBean.setCoords(coord);

                                        fareCalculation.setPickUpBean(jobPickUpBean);
                                        fareCalculation.setPickUpTime(offerJobAdapter.getItem(poss)
                                                .getAppointmentTime());

                                        fareCalculation.setUrgentTrip(true);
                                        // The alarm id is the current epoch time in milliseconds,
                                        // so each launch gets a distinct id.
                                        fareCalculation.setAlarmId(DateTime.now().getMillis());

                                        // The offered tab passes false, true, false here, while
                                        // the upcoming tab passes true, false, false for the same
                                        // call.
                                        ActivityUtils.startUrgentTripDetailActivity(getContext(),
                                                fareCalculation, false, true,
                                                false);
                                    } else {
                                        // A group id that is non-null, not the literal text "null"
                                        // in any case and not empty opens the line-trips screen
                                        // for that group; otherwise the single-job detail screen
                                        // opens with the current forcedAcceptTrips value.
                                        if (offerJobAdapter.getItem(poss).getGroupId() != null &&
                                                !offerJobAdapter.getItem(poss)
                                                        .getGroupId()
                                                        .equalsIgnoreCase(
                                                                "null") &&
                                                offerJobAdapter.getItem(poss).getGroupId().length()
                                                        > 0) {
                                            ActivityUtils.startLineTripsScreen(
                                                    requireActivity(),
                                                    offerJobAdapter.getItem(poss).getGroupId());
                                        } else {
                                            ActivityUtils.startAssignJobDetailNew(getContext(),
                                                    offerJobAdapter.getItem(poss).getId(),
                                                    forcedAcceptTrips);
                                        }
                                    }
                                } else {
                                    Utils.showError(getView(),
                                            getString(R.string.internet_not_enabled));
                                }
                            }
                    }
                }

                // Swipe-button keys map to the three server flags "READY", "VIP" and "CONFIRMED",
                // each sent with the given value; any other key does nothing.
                @Override
                public void onSwipeButtonsClick(int position, String key, boolean value) {
                    String assignId = offerJobAdapter.getItem(position).getId();
                    switch (key) {
                        case "READY":
                            markedJobAsReady(value, assignId);
                            break;
                        case "VIP":
                            markedJobAsVIP(value, assignId);
                            break;
                        case "CONFIRMED":
                            markedJobAsConfirmed(value, assignId);
                            break;
                    }
                }

                // A right swipe marks the trip ready for pickup and a left swipe clears that flag,
                // both through markedJobAsReady.
                @Override
                public void onSwipeRight(int position) {
                    markedJobAsReady(true, offerJobAdapter.getItem(position).getId());
                }

                @Override
                public void onSwipeLeft(int position) {
                    markedJobAsReady(false, offerJobAdapter.getItem(position).getId());
                }
            };
    /**
     * Listener for upcoming-tab rows, typed with the offer adapter's interface but attached to
     * acceptedJobs; there are no accept or reject buttons, so every tap opens details.
     */
    private CalendarOfferJobAdapter.OnAssignJobClickListener acceptedListener =
            new CalendarOfferJobAdapter.OnAssignJobClickListener() {
                @Override
                public void onClick(int poss, int viewId) {
                    if (Utils.isInternetAvailable(getActivity())) {
                        if (acceptedJobs.getItem(poss).isUrgentTrip()) {
                            String prioritzedTripId = acceptedJobs.getItem(poss).getId();

                            ServerFareCalculation fareCalculation = new ServerFareCalculation();
                            fareCalculation.setUserId(prioritzedTripId);
                            fareCalculation.setName(acceptedJobs.getItem(poss)
                                    .getPriorityClient()
                                    .getDisplayName());
                            fareCalculation.setContactNo(acceptedJobs.getItem(poss)
                                    .getPriorityClient()
                                    .getContactNumber());
                            FareParameters.JobPickUpBean jobPickUpBean =
                                    new FareParameters.JobPickUpBean();

                            List<Double> coord = new ArrayList<>();
                            coord.add(Double.valueOf(acceptedJobs.getItem(poss).getJobOriginLatitude()));
                            coord.add(Double.valueOf(acceptedJobs.getItem(poss).getJobOriginLongitude()));

                            jobPickUpBean.setAddress(
                                    acceptedJobs.getItem(poss).getJobOriginAddress());
                            jobPickUpBean.setCoords(coord);

                            fareCalculation.setPickUpBean(jobPickUpBean);
                            fareCalculation.setPickUpTime(
                                    acceptedJobs.getItem(poss).getAppointmentTime());

                            fareCalculation.setUrgentTrip(true);
                            fareCalculation.setAlarmId(DateTime.now().getMillis());

                            // Same fare object as the offered tab, but launched with the true,
                            // false, false flag set.
                            ActivityUtils.startUrgentTripDetailActivity(getContext(),
                                    fareCalculation, true, false, false);
                        } else {
                            if (acceptedJobs.getItem(poss).getGroupId() != null &&
                                    !acceptedJobs.getItem(poss)
                                            .getGroupId()
                                            .equalsIgnoreCase("null") &&
                                    acceptedJobs.getItem(poss).getGroupId().length() > 0) {
                                ActivityUtils.startLineTripsScreen(requireActivity(),
                                        acceptedJobs.getItem(poss).getGroupId());
                            } else {
                                ActivityUtils.startAssignJobDetailNew(getContext(),
                                        acceptedJobs.getItem(poss).getId(),
                                        forcedAcceptTrips);
                            }
                        }
                    } else {
                        Utils.showError(getView(), getString(R.string.internet_not_enabled));
                    }
                }

                @Override
                public void onSwipeButtonsClick(int position, String key, boolean value) {
                    String assignId = acceptedJobs.getItem(position).getId();
                    switch (key) {
                        case "READY":
                            markedJobAsReady(value, assignId);
                            break;
                        case "VIP":
                            markedJobAsVIP(value, assignId);
                            break;
                        case "CONFIRMED":
                            markedJobAsConfirmed(value, assignId);
                            break;
                    }
                }

                @Override
                public void onSwipeRight(int position) {
                    markedJobAsReady(true, acceptedJobs.getItem(position).getId());
                }

                @Override
                public void onSwipeLeft(int position) {
                    markedJobAsReady(false, acceptedJobs.getItem(position).getId());
                }
            };
    private boolean isHide = false;
    /**
     * Id of the offer last accepted from the offered tab; genericDialog's OK button starts this
     * trip.
     */
    private String assignId = "";
    /**
     * Odometer reading returned by the fleet lookup and passed to the odometer screen as
     * "real_odometer".
     */
    private int realOdometer = 0;
    /**
     * Request code for the QR scanner activity; the odometer screen uses the literal 176 instead.
     */
    private final int REQUEST_CODE = 7654;
    /**
     * Set when a RefreshAssignList event does not come from a notification, so onResume fetches
     * again; a successful fetch clears it.
     */
    private boolean isNeedRefresh;
    /**
     * Id of the trip being started, kept so startListener can remove it from the cached list;
     * cleared when the emit fails.
     */
    private String selectedAssignedID = "";
    /**
     * Row position waiting for an ETA reply, or -1 when none is pending; set by emitTripETA and
     * reset by etaListener or a failed emit.
     */
    public int progressIndex = -1;
    /**
     * Handles "assignTripEta" replies by storing the returned duration as the drive time of the
     * row at progressIndex in the list of the tab selected when the reply arrives. Any exception
     * is printed and ignored; the index is then reset and both adapters are refreshed.
     */
    private FixBugListener etaListener = new FixBugListener() {
        @Override
        public void call(String arguments) {
            final String result = arguments;
            Utils.print("assignTripEta: " + arguments);
            mHandler.post(() -> {
                try {
                    Gson gson = new Gson();
                    CommonResponse commonResponse = gson.fromJson(result, CommonResponse.class);
                    if (offer.isSelected()) {
                        offers.get(progressIndex).setDriveTime(commonResponse.getDuration());
                    } else
                        accepted.get(progressIndex).setDriveTime(commonResponse.getDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressIndex = -1;
                notifyAdapters();
            });
        }
    };

    public TripsCalendarFragment() {
        // Required empty public constructor
    }

    private void initEditTextListener() {
    }

    /**
     * Opens the drop-reason dialog through the activity's fragment manager with this fragment as
     * listener, so its buttons come back to onDropOkButtonClick or onDropCancelButtonClick.
     */
    public void showTripDropFwdDialog() {
        CancelDropResionDialog dialogFragment = CancelDropResionDialog.newInstance(this);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
    }

    /**
     * Emits "updateAssignedJob" with isReadyForPickup and assignId. updateListListener then
     * refetches the list on success; if emit reports that nothing was sent, the flag is cleared
     * and an error is shown at once.
     */
    private void markedJobAsReady(boolean isReadyForPickup, String assignId) {
        isActionFromHere = true;
        showDialogs(getContext());
        try {
            JSONObject object = new JSONObject();
            object.put("isReadyForPickup", isReadyForPickup);
            object.put("assignId", assignId);
            if (!WebIO.getInstance().emit("updateAssignedJob", object)) {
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
     * Same request shape as markedJobAsReady, but sends isConfirmedTrip.
     */
    private void markedJobAsConfirmed(boolean isConfirmedTrip, String assignId) {
        isActionFromHere = true;
        showDialogs(getContext());
        try {
            JSONObject object = new JSONObject();
            object.put("isConfirmedTrip", isConfirmedTrip);
            object.put("assignId", assignId);
            if (!WebIO.getInstance().emit("updateAssignedJob", object)) {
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
     * Same request shape as markedJobAsReady, but sends isVipTrip.
     */
    private void markedJobAsVIP(boolean isVipTrip, String assignId) {
        isActionFromHere = true;
        showDialogs(getContext());
        try {
            JSONObject object = new JSONObject();
            object.put("isVipTrip", isVipTrip);
            object.put("assignId", assignId);
            if (!WebIO.getInstance().emit("updateAssignedJob", object)) {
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
     * Sorts both lists ready-first: Boolean.compare(object2, object1) puts true before false, and
     * Collections.sort is stable, so [A not ready, B ready] becomes [B, A] with the rest in their
     * old order. It then builds both adapters on the shared lists, using the user's profile role
     * or "driver" when none is known, with one shared empty view.
     */
    private void initAdapters() {
        Collections.sort(offers, new Comparator<AssignListItems.AssignsJob>() {
            @Override
            public int compare(final AssignListItems.AssignsJob object1, final AssignListItems.AssignsJob object2) {
                return Boolean.compare(object2.isReadyForPickup(), object1.isReadyForPickup());
            }
        } );
        Collections.sort(accepted, new Comparator<AssignListItems.AssignsJob>() {
            @Override
            public int compare(final AssignListItems.AssignsJob object1, final AssignListItems.AssignsJob object2) {
                return Boolean.compare(object2.isReadyForPickup(), object1.isReadyForPickup());
            }
        } );
        String profileRole =
                u != null && u.getProfileRole() != null ? u.getProfileRole() : "driver";
        offerJobAdapter = new CalendarOfferJobAdapter(this, offers, profileRole);
        offerJobAdapter.setEmpty(empty);
        offerJobAdapter.setListener(offListener);
        acceptedJobs = new CalendarAcceptedAssignJobAdapter(this, accepted, profileRole, forcedAcceptTrips);
        acceptedJobs.setListener(acceptedListener);
        acceptedJobs.setEmpty(empty);
    }

    /**
     * Swaps the RecyclerView adapter to match the selected tab, pushing the latest
     * forcedAcceptTrips value to the accepted adapter before attaching it.
     */
    private void setAdapter() {
        if (offer.isSelected()) {
            list.setAdapter(offerJobAdapter);
        } else {
            acceptedJobs.setForcedAcceptTrips(forcedAcceptTrips);
            list.setAdapter(acceptedJobs);
        }
    }

    /**
     * Both adapters get a full refresh, since filterData and the ETA reply change both lists in
     * place.
     */
    private void notifyAdapters() {
        offerJobAdapter.notifyDataSetChanged();
        acceptedJobs.notifyDataSetChanged();
    }

    /**
     * Binds the ButterKnife views to the inflated layout; the returned unbinder is released in
     * onDestroyView.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_trips_calendar, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * The socket listeners and the EventBus registration follow the fragment's lifetime rather
     * than its view's and are undone in onDestroy; progress is created here so later emits can
     * show it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        WebIO.getInstance().addEvent("getAssignedJobs", payListListener);
        WebIO.getInstance().addEvent("updateAssignedJob", updateListListener);
        WebIO.getInstance().addEvent("assignTripEta", etaListener);
        progress = new Progress();
        progress.make(getContext());
        EventBus.getDefault().register(this);
    }

    /**
     * The order of steps matters: the user profile is read before initAdapters needs its role, the
     * calendar selects today before filterData reads the selected date, and the adapters exist
     * before emitAssignList, whose reply calls setAdapter and notifyAdapters.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        offer.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        upcoming.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        swipe_card_left.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        emptyText.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        offlineBtn.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        goToMarketPlace.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        unable_to_fetc_text.setTextSize(COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        marketTripsCounter.setTextSize(COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        u = UserData.getProfileInfo(getContext());
        mProgress = new Progress();
        mProgress.make(getContext());
        calender = (MaterialCalendarView) view.findViewById(R.id.calendarView);

        // Tints both month arrows with colorPrimary using SRC_IN, so the arrow drawables take on
        // that color.
        calender.getRightArrow()
                .setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary),
                        android.graphics.PorterDuff.Mode.SRC_IN);
        calender.getLeftArrow()
                .setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary),
                        android.graphics.PorterDuff.Mode.SRC_IN);


        // Picking a day refilters the cached allAssignedTrips for that day without a network
        // request.
        calender.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(
                    MaterialCalendarView widget,
                    CalendarDay date,
                    boolean selected) {
                if (allAssignedTrips != null) filterData(allAssignedTrips);
            }
        });

        calender.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

            }
        });
        Calendar cal = Calendar.getInstance();
        // Only days of the shown month are drawn and clickable, and only one day can be selected
        // at a time.
        calender.setShowOtherDates(MaterialCalendarView.SHOW_NONE);
        calender.setAllowClickDaysOutsideCurrentMonth(false);
        calender.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);

        // Today's year, month and day are copied from Joda time into a threeten LocalDate, because
        // the calendar works with threeten dates.
        DateTime dateTime = new DateTime();

        LocalDate localDate =
                LocalDate.of(dateTime.getYear(), dateTime.getMonthOfYear(),
                        dateTime.getDayOfMonth());
        calender.setSelectedDate(CalendarDay.from(localDate));
        calender.setDateSelected(CalendarDay.from(localDate), true);

        // An optional "tab" argument presets the tab; without it the value stays -1 and filterData
        // picks a tab by content.
        if (getArguments() != null && getArguments().containsKey("tab")) {
            tab = getArguments().getInt("tab", -1);
        }
        System.out.println("===" + tab);

        // The hide and show callbacks do nothing; scrolling a tab counts as having seen it, so its
        // stored alert flag is cleared and its alert icon hidden.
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
        // Passing true marks upcoming as selected without touching tab, so the auto-selection in
        // filterData still runs after the first fetch.
        selectUpcoming(true);
        progress.show();
        initAdapters();
        setAdapter();
        System.out.println("===RRRonViewCreated==>");
        emitAssignList();
    }

    /**
     * Slides the bottom layout down by its height plus its bottom margin; a 120 px layout with a
     * 16 px margin moves 136 px, just out of view.
     */
    private void hideViews() {
        int fabBottomMargin = ((RelativeLayout.LayoutParams) bottomLayout.getLayoutParams()).bottomMargin;
        bottomLayout.animate().translationY(bottomLayout.getHeight()+fabBottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
        isHide = true;
    }

    /**
     * Slides the bottom layout back to its resting position.
     */
    private void showViews() {
        bottomLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        isHide = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Refetches only when an earlier RefreshAssignList asked for it, then syncs both alert icons
     * with the HAS_UPCOMING and HAS_OFFERED preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            System.out.println("===RRRonResume==>");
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
     * Both branches fetch right away; only the non-notification branch also sets isNeedRefresh, so
     * the list is fetched again on the next resume.
     */
    @Subscribe
    public void Event(RefreshAssignList event) {
        System.out.println(";;;;;;;;;;;;;;;;" + event.isFromNotification());
        if (event.isFromNotification()) {
            System.out.println("===RRRisFromNotification==>");
            emitAssignList();
        } else {
            System.out.println("===RRRisFromNotificationElse==>");
            emitAssignList();
            isNeedRefresh = true;
        }
    }

    /**
     * Any RefreshAlert event triggers a fresh fetch.
     */
    @Subscribe
    public void Event(RefreshAlert event) {
        System.out.println("===RRREvent==>");
        emitAssignList();
    }

    /**
     * The two tab headers switch the selection and the adapter; the offline button opens the
     * off-record trips screen.
     */
    @OnClick({R.id.offer, R.id.upcoming, R.id.offline_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.offer:
                selectOffer();
                setAdapter();
                break;
            case R.id.upcoming:
                selectUpcoming(false);
                setAdapter();
                break;
            case R.id.offline_btn:
                startActivity(new Intent(getActivity(), OffRecordAssignedTripsActivity.class));
                break;
        }
    }

    /**
     * Passing true leaves tab unchanged for the first call in onViewCreated. The placeholder reads
     * "contact dispatcher" with the hidden count when upcomingCount is above zero; for example 3
     * gives cntct_dis_for_details + " 3 " + trips_for_this_date, otherwise the no-upcoming text
     * and icon.
     */
    private void selectUpcoming(boolean init) {
        if (!init) {
            tab = 1;
        }
        upcoming.setSelected(true);
        offer.setSelected(false);

        if (upcomingCount > 0) {
            emptyText.setText(getString(R.string.cntct_dis_for_details) + " " + upcomingCount + " " + getString(R.string.trips_for_this_date));
            emptyIcon.setImageResource(R.drawable.locked_trips_placeholder);
        } else {
            emptyText.setText(getString(R.string.no_upcoming_job));
            emptyIcon.setImageResource(R.drawable.no_trips_placeholder);
        }
    }

    /**
     * Under forced acceptance the offered tab reuses the upcoming counts for its placeholder,
     * since every trip is listed in accepted.
     */
    private void selectOffer() {
        tab = 0;
        upcoming.setSelected(false);
        offer.setSelected(true);

        if (forcedAcceptTrips) {
            if (upcomingCount > 0) {
                emptyText.setText(getString(R.string.cntct_dis_for_details) + " " + upcomingCount + " " + getString(R.string.trips_for_this_date));
                emptyIcon.setImageResource(R.drawable.locked_trips_placeholder);
            } else {
                emptyText.setText(getString(R.string.no_upcoming_job));
                emptyIcon.setImageResource(R.drawable.no_trips_placeholder);
            }
        } else {
            if (offeredCount > 0) {
                emptyIcon.setImageResource(R.drawable.locked_trips_placeholder);
                emptyText.setText(getString(R.string.cntct_dis_for_details) + " " + offeredCount + " " + getString(R.string.trips_for_this_date));
            } else {
                // The grey text color is set only in this branch.
                emptyText.setTextColor(getResources().getColor(R.color.grey_disable));
                emptyText.setText(getString(R.string.no_offer_job));
                emptyIcon.setImageResource(R.drawable.no_trips_placeholder);
            }
        }
    }

    /**
     * Raising the flag before emitting is what lets payListListener act on the reply.
     */
    private void emitAssignList() {
        isCalledFromHere = true;
        emitAssignListWithPrevious();
    }

    /**
     * Asks the server for assigned jobs including previous ones via prevTrips. If emit reports
     * failure, the spinner closes and the off-record layout appears. Called on its own it does not
     * raise isCalledFromHere, so payListListener acts on the reply only if the flag was already
     * set.
     */
    public void emitAssignListWithPrevious() {
        JSONObject object = new JSONObject();
        try {
            object.put("prevTrips", true);
            if (!WebIO.getInstance().emit("getAssignedJobs", object)) {
                progress.dismiss();
                checkOffRecordLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progress.dismiss();
        }
    }

    /**
     * changeReason is added only when non-empty; jobStatus carries values such as "accepted" from
     * the accept button or "cancelled" from the drop dialog.
     */
    private void updateAssignList(String assignId, String changeReason, String jobStatus) {
        isActionFromHere = true;
        showDialogs(getContext());
        try {
            JSONObject object = new JSONObject();
            if (!changeReason.equalsIgnoreCase("")) {
                object.put("changeReason", changeReason);
            }
            object.put("jobStatus", jobStatus);
            object.put("assignId", assignId);
            if (!WebIO.getInstance().emit("updateAssignedJob", object)) {
                isActionFromHere = false;
                dissmis();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            isActionFromHere = false;
            dissmis();
            System.out.println("-----5" + e.getMessage());
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Handles "updateAssignedJob" replies. The spinner is dismissed for every reply, but the rest
     * runs only for this fragment's own requests: success refetches the list, and failure shows
     * the message.
     */
    private FixBugListener updateListListener = new FixBugListener() {
        @Override
        public void call(String arguments) {
            final String result = arguments;
            Utils.print("updateAssignedJob: " + arguments);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dissmis();
                    if (isActionFromHere) {
                        isActionFromHere = false;
                        try {
                            Gson gson = new Gson();
                            CommonResponse response =
                                    gson.fromJson(result, CommonResponse.class);
                            if (response.isSuccess()) {
                                System.out.println("===RRRupdateListListener==>");
                                emitAssignList();
                            } else {
                                if (getView() != null)
                                    Utils.showError(getView(), response.getMessage());
                            }
                            // Checked whether or not the update succeeded: a message containing
                            // "cancelled" or "finished" (case-sensitive) also broadcasts refresh
                            // events, which this fragment receives too while registered.
                            if (response.getMessage().contains("cancelled") ||
                                    response.getMessage().contains("finished")) {
                                if (EventBus.getDefault()
                                        .hasSubscriberForEvent(RefreshAssignList.class)) {
                                    EventBus.getDefault().post(new RefreshAssignList(true));
                                }

                                if (EventBus.getDefault()
                                        .hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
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
     * The context argument is not used; the shared progress dialog made in onCreate is shown.
     */
    public void showDialogs(Context context) {
        progress.show();
    }

    public void dissmis() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Mirrors onCreate, removing the same three listener instances so the WebIO singleton stops
     * calling into this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WebIO.getInstance().remove("getAssignedJobs", payListListener);
        WebIO.getInstance().remove("updateAssignedJob", updateListListener);
        WebIO.getInstance().remove("assignTripEta", etaListener);
    }

    /**
     * Rebuilds offers and accepted for the selected calendar day. Trips are sorted by schedule
     * time, with unparseable pairs treated as equal, then compared by yyyy-MM-dd to the selected
     * day. Matching trips with status "offered" in any case go to offers unless forcedAcceptTrips,
     * and all others go to accepted. Finally the lists are stably sorted ready-first: trips at
     * 9:00 not ready, 10:00 ready and 11:00 ready end up as 10:00, 11:00, 9:00.
     */
    private void filterData(List<AssignListItems.AssignsJob> jobs) {
        offers.clear();
        accepted.clear();
        offeredCount = 0;
        upcomingCount = 0;

        if (jobs != null) {
            Collections.sort(jobs, (jobOne, jobTwo) -> {
                try {
                    return DateUtils.getDateTimeObject(jobOne.getScheduleTime())
                            .compareTo(DateUtils.getDateTimeObject(jobTwo.getScheduleTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            });

            // The current time, used only by the lockFutureTrips branch to measure how far ahead
            // the selected day is.
            Date tDate = new DateTime().toDate();

            for (AssignListItems.AssignsJob job : jobs) {
                // Joda parses the schedule time in the default zone, so the day string follows the
                // device's local day.
                String date = new DateTime(job.getScheduleTime()).toString("yyyy-MM-dd");
                // The selected LocalDate prints as ISO yyyy-MM-dd; Joda parses it and formats it
                // again, so both strings compared below have the same form.
                DateTime selectedDate =
                        new DateTime(calender.getSelectedDate().getDate().toString());
                String selectedDateResult = selectedDate.toString("yyyy-MM-dd");

                if (selectedDateResult.equals(date)) {
                    if (lockFutureTrips) {
                        Date appointmentDate = selectedDate.toDate();
                        long difference = DateUtils.daysBetween(tDate, appointmentDate);

                        // A result below 2 lists the trip normally; otherwise it is only counted,
                        // feeding the locked placeholder and the tab label.
                        if (difference < 2) {
                            if (!forcedAcceptTrips) {
                                if (job.getJobStatus().equalsIgnoreCase("offered")) {
                                    offers.add(job);
                                } else {
                                    accepted.add(job);
                                }
                            } else {
                                accepted.add(job);
                            }
                        } else {
                            if (!forcedAcceptTrips) {
                                if (job.getJobStatus().equalsIgnoreCase("offered")) {
                                    offeredCount++;
                                } else {
                                    upcomingCount++;
                                }
                            } else {
                                upcomingCount++;
                            }
                        }
                    } else {
                        if (!forcedAcceptTrips) {
                            if (job.getJobStatus().equalsIgnoreCase("offered")) {
                                offers.add(job);
                            } else {
                                accepted.add(job);
                            }
                        } else {
                            accepted.add(job);
                        }
                    }
                }
            }
        }
        // When a list ends up empty, its stored alert flag is cleared and its icon hidden, so an
        // alert never points at an empty tab.
        if (offer == null || offers.size() == 0) {
            SharedPrefers.saveBoolean(getActivity(), Application_Constants.HAS_OFFERED, false);
            offeredAlertIcon.setVisibility(View.GONE);
        }
        if (accepted == null || accepted.size() == 0) {
            SharedPrefers.saveBoolean(getActivity(), Application_Constants.HAS_UPCOMING, false);
            acceptedAlertIcon.setVisibility(View.GONE);
        }
        System.out.println("==tab=" + tab);

        Collections.sort(offers, new Comparator<AssignListItems.AssignsJob>() {
            @Override
            public int compare(final AssignListItems.AssignsJob object1, final AssignListItems.AssignsJob object2) {
                return Boolean.compare(object2.isReadyForPickup(), object1.isReadyForPickup());
            }
        } );

        Collections.sort(accepted, new Comparator<AssignListItems.AssignsJob>() {
            @Override
            public int compare(final AssignListItems.AssignsJob object1, final AssignListItems.AssignsJob object2) {
                return Boolean.compare(object2.isReadyForPickup(), object1.isReadyForPickup());
            }
        } );
        // The default empty state is set first and replaced below by the locked placeholder when
        // hidden counts exist.
        emptyIcon.setImageResource(R.drawable.no_trips_placeholder);

        if (offer.isSelected()) {
            emptyText.setText(getString(R.string.no_offer_job));
        } else {
            emptyText.setText(getString(R.string.no_upcoming_job));
        }

        // Tab labels show the listed count, or else the hidden count: 2 listed offers give
        // offered_jobs + " (2)", while 0 listed and 4 hidden give " (4)" plus the
        // contact-dispatcher placeholder.
        if (offers.size() > 0) {
            String result = getString(R.string.offered_jobs) + " (" + offers.size() + ")";
            offer.setText(result);
        } else {
            if (offeredCount > 0) {
                String result = getString(R.string.offered_jobs) + " (" + offeredCount + ")";
                offer.setText(result);
                emptyText.setText(getString(R.string.cntct_dis_for_details) + " " + offeredCount + " " + getString(R.string.trips_for_this_date));
                emptyIcon.setImageResource(R.drawable.locked_trips_placeholder);
            } else {
                offer.setText(getString(R.string.offered_jobs));
            }
        }

        if (accepted.size() > 0) {
            String result = getString(R.string.upcoming_jobs) + " (" + accepted.size() + ")";
            upcoming.setText(result);
        } else {
            if (upcomingCount > 0) {
                String result = getString(R.string.upcoming_jobs) + " (" + upcomingCount + ")";
                upcoming.setText(result);
                emptyText.setText(getString(R.string.cntct_dis_for_details) + " " + upcomingCount + " " + getString(R.string.trips_for_this_date));
                emptyIcon.setImageResource(R.drawable.locked_trips_placeholder);
            } else {
                upcoming.setText(getString(R.string.upcoming_jobs));
            }
        }

        // With tab -1, or under forced acceptance, the offered tab wins if it has trips, then
        // upcoming if it has any, else offered; a tab of 0 or 1 keeps the chosen tab when
        // acceptance is not forced.
        if (!forcedAcceptTrips) {
            if (tab == -1) {
                if (offers != null && offers.size() > 0) {
                    selectOffer();
                    setAdapter();
                } else {
                    if (accepted != null && accepted.size() > 0) {
                        selectUpcoming(false);
                        setAdapter();
                    } else {
                        selectOffer();
                        setAdapter();
                    }
                }
            } else if (tab == 0) {
                selectOffer();
                setAdapter();
            } else if (tab == 1) {
                selectUpcoming(false);
                setAdapter();
            }
        } else {
            if (offers != null && offers.size() > 0) {
                selectOffer();
                setAdapter();
            } else {
                if (accepted != null && accepted.size() > 0) {
                    selectUpcoming(false);
                    setAdapter();
                } else {
                    selectOffer();
                    setAdapter();
                }
            }
        }

        // Re-applies any active search so a refreshed list stays filtered;
        // searchViewAndroidActionBar is assigned in onCreateOptionsMenu, so this line needs the
        // options menu to exist.
        if (searchViewAndroidActionBar.getQuery().toString() != null &&
                searchViewAndroidActionBar.getQuery().toString().length() > 0) {
            searchQuery(searchViewAndroidActionBar.getQuery().toString());
        }
        notifyAdapters();
    }

    /**
     * Opens the marketplace screen from the button beside the trip counter.
     */
    @OnClick(R.id.go_to_market_place)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), GoToMarketPlaceActivity.class));
    }

    /**
     * Cancels the offer at the position saved before the dialog opened, sending the reason the
     * driver chose; the bounds check skips the call if offers has shrunk since.
     */
    @Override
    public void onDropOkButtonClick(
            DialogFragment dialog,
            View view,
            String reason,
            AssignDriverModel objects) {
        if (dialog != null) dialog.dismiss();

        if (poss < offers.size())
            updateAssignList(offers.get(poss).getId(), reason, "cancelled");
    }

    @Override
    public void onDropCancelButtonClick(DialogFragment dialog, View view) {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Assigned in onCreateOptionsMenu and read by filterData to re-apply the query.
     */
    SearchView searchViewAndroidActionBar;

    /**
     * Filters the selected tab's list into its adapter's filter; offers and accepted themselves
     * stay unchanged, so filterData can re-apply the query after each refresh.
     */
    public void searchQuery(String query) {
        if (offer.isSelected()) {
            if (offers != null) {
                final List<AssignListItems.AssignsJob> filteredModelList =
                        filter(offers, query);
                offerJobAdapter.setFilter(filteredModelList);
            }
        } else {
            if (accepted != null) {
                final List<AssignListItems.AssignsJob> filteredModelList =
                        filter(accepted, query);
                acceptedJobs.setFilter(filteredModelList);
            }
        }
    }

    /**
     * Case-insensitive substring match on origin address, destination address, client display name
     * and trip id; matching models are collected in a RealmList, used here as a plain List.
     */
    private List<AssignListItems.AssignsJob> filter(
            List<AssignListItems.AssignsJob> models, String query) {
        final String lowerCaseQuery = query.toLowerCase();

        final List<AssignListItems.AssignsJob> filteredModelList = new RealmList<>();
        for (AssignListItems.AssignsJob model : models) {
            // Later fields are only read when the earlier ones don't match
            if (model.getJobOriginAddress().toLowerCase().contains(lowerCaseQuery) ||
                    model.getJobDestinationAddress().toLowerCase().contains(lowerCaseQuery) ||
                    model.getPriorityClient().getDisplayName().toLowerCase().contains(lowerCaseQuery) ||
                    model.getTripId().toLowerCase().contains(lowerCaseQuery)) {
                // Each model is added at most once, in the order of the source list.
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * The confirm-trips item asks the host to swap in the confirmed fragment, which requires the
     * host to be a MainScreenActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_confirm_trips) {
            ((MainScreenActivity) requireActivity()).replaceWithConfirmedFragment();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both menu items are hidden, but the search view is still wired up, so its query text filters
     * the list through searchQuery.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.new_search_menu, menu);
        MenuItem itemConfirm = menu.findItem(R.id.action_confirm_trips);
        itemConfirm.setVisible(false);

        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
        searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(item);
        searchViewAndroidActionBar.setBackgroundColor(getActivity()
                .getResources()
                .getColor(R.color
                        .white));
        searchViewAndroidActionBar.setQueryHint(getString(R.string.search));
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);

        searchViewAndroidActionBar.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submitting only closes the keyboard focus; filtering already happens on
                        // every text change below.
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

    /**
     * Notes dialog with only an OK button visible; OK starts the trip held in assignId through
     * startJob.
     */
    private void genericDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(view);
        TextView message = (TextView) view.findViewById(R.id.message);
        TextView titleTT = (TextView) view.findViewById(R.id.title);
        titleTT.setText(("Notes"));
        message.setText(msg);
        Button okBtn = (Button) view.findViewById(R.id.ok_btn);
        okBtn.setText(getString(R.string.ok));
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        cancelBtn.setText(getString(R.string.cancel));
        cancelBtn.setVisibility(View.GONE);

        AlertDialog alertDialog = builder.create();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                startJob(assignId);
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Non-cancellable notes dialog; OK sends the status given in tag for the offer at pos, with no
     * change reason.
     */
    private void genericDialog2(String msg, int pos, String tag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(view);
        TextView message = (TextView) view.findViewById(R.id.message);
        TextView titleTT = (TextView) view.findViewById(R.id.title);
        titleTT.setText(("Notes"));
        message.setText(msg);
        Button okBtn = (Button) view.findViewById(R.id.ok_btn);
        okBtn.setText(getString(R.string.ok));
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        cancelBtn.setText(getString(R.string.cancel));

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                updateAssignList(offers.get(pos).getId(), "", tag);
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Fetches the driver's current fleet. A successful body opens the dialog that offers that
     * fleet, and any other response opens the scan-or-skip dialog; a network failure shows an
     * internet error instead. The shared dialog is dismissed on both paths.
     */
    private void getCurrentFleet() {
        Utils.showDialogs2(getContext());
        RequestDriverCurrentFleet request =
                getRetrofit().create(RequestDriverCurrentFleet.class);
        request.request("JWT " + UserData.getToken(getContext()))
                .enqueue(new Callback<DriverCurrentFleetResponse>() {
            @Override
            public void onResponse(
                    Call<DriverCurrentFleetResponse> call,
                    Response<DriverCurrentFleetResponse> response) {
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
                Utils.showError(
                        getActivity().getWindow().getDecorView().getRootView(),
                        getString(R.string.error_internet));
                Utils.dissmissdialog();
            }
        });
    }

    /**
     * Non-cancellable, so the driver must choose skip or change; it uses the platform fragment
     * manager because the dialog is an android.app dialog.
     */
    public void showTodaysVehicleDialog(Activity activity) {
        TodaysVehicleDialog dialog = TodaysVehicleDialog.newInstance(this, activity);
        dialog.setCancelable(false);
        dialog.show(activity.getFragmentManager(), "vehicle_dialog");
    }

    @Override
    public void onSkipButtonClick(final android.app.DialogFragment dialog, Activity activity, View view) {
        dialog.dismiss();
        // Skipping stores 0 as the last fleet-selection time, while requestSelectedFleets stores
        // the current time.
        SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, 0L);
    }

    /**
     * Opens the QR scanner; the result comes back to onActivityResult under REQUEST_CODE.
     */
    @Override
    public void onChangeButtonClick(final android.app.DialogFragment dialog, Activity activity, View view) {
        startActivityForResult(new Intent(getContext(), DecoderActivity.class), REQUEST_CODE);
        dialog.dismiss();
    }

    /**
     * Looks up the scanned fleet id. On success it records the fleet id and odometer and opens the
     * odometer screen under request code 176; otherwise it shows the server message or a fallback
     * alert.
     */
    public void requestFleetsCallBackFromScanner(String data) {
        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage("Requesting fleet...");
        mProgress.show();

        final JSONObject object = new JSONObject();
        try {
            object.put("fleetId", data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        RequestAPIs requestAPIs =
                MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);

        requestAPIs
                .requestFleetInfoAPI("JWT " + UserData.getToken(getContext()),
                        object.toString())
                .enqueue(new Callback<SelectFleetResponse>() {
                    @Override
                    public void onResponse(
                            Call<SelectFleetResponse> call,
                            Response<SelectFleetResponse> response) {
                        try {
                            if (null != response) {
                                SelectFleetResponse response2 = response.body();
                                if (null != response2 && response2.isSuccess()) {
                                    if (getActivity() != null) {
                                        if (mProgress != null) mProgress.dismiss();

                                        barCode = response2.getFleet().get_id();
                                        realOdometer = response2.getFleet().getRealOdometer();

                                        Intent intent = new Intent(getActivity(),
                                                ODOMeterReadingActivity.class);
                                        intent.putExtra("tag", "NEW");
                                        intent.putExtra("bool", false);
                                        intent.putExtra("qr_code", barCode);
                                        intent.putExtra("real_odometer", realOdometer);
                                        intent.putExtra("from_enroute", false);
                                        startActivityForResult(intent, 176);

                                        Utils.print("barcode: " + barCode);
                                    }
                                } else {
                                    showAlert(response2 != null ? response2.getMessage() : "Error Occurred!");
                                }
                            } else {
                                showAlert("Error Occurred!");
                            }
                            if (mProgress != null) mProgress.dismiss();


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                        t.printStackTrace();
                        showAlert(t.getMessage());
                        if (mProgress != null) mProgress.dismiss();
                    }
                });

    }

    /**
     * Scanner results under REQUEST_CODE carry "SCAN_RESULT" and start the fleet lookup. Odometer
     * results under 176 carry "data1", "TAG" and "qr_code", and only a "NEW" tag, compared in any
     * case, assigns the fleet.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            requestFleetsCallBackFromScanner(data.getStringExtra("SCAN_RESULT"));
        } else if (requestCode == 176 && resultCode == Activity.RESULT_OK) {
            String realOdometer = data.getStringExtra("data1");
            String tag = data.getStringExtra("TAG");
            String barCode = data.getStringExtra("qr_code");
            if (tag.equalsIgnoreCase("NEW")) {
                requestSelectedFleets(barCode, realOdometer);
            }
        }
    }

    /**
     * Assigns the fleet with the entered odometer reading. On success it stores the current time
     * as the last selection date and copies the fleet id and car details into the saved user
     * profile. It relies on mProgress already made, which onViewCreated does.
     */
    public void requestSelectedFleets(String data, String realOdometer) {
        mProgress.setMessage("Requesting fleet...");
        mProgress.show();

        final JSONObject object = new JSONObject();
        try {
            object.put("fleetId", data);
            object.put("realOdometer", realOdometer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        RequestAPIs requestAPIs = getRetrofit().create(RequestAPIs.class);
        requestAPIs.requestFleetAPI("JWT " + UserData.getToken(getContext()),
                object.toString()).enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(
                    Call<SelectFleetResponse> call,
                    Response<SelectFleetResponse> response) {
                SelectFleetResponse response2 = response.body();

                if (response2 != null && response2.isSuccess()) {
                    SharedPrefers.saveLong(getActivity(), CommonKeys.LAST_DATE, new Date().getTime());
                    User user = UserData.getProfileInfo(getActivity());
                    user.setFleet(true);
                    user.setFleet(response2.getFleet().get_id());
                    user.setDriverCar(response2.getFleet().getDriverCar());
                    user.setDriverCarColor(response2.getFleet().getDriverCarColor());
                    user.setDriverCarModel(response2.getFleet().getDriverCarModel());
                    user.setDriverCarNumber(response2.getFleet().getDriverCarNumber());
                    UserData.persistProfileInfo(getActivity(), user);
                    Utils.showNotifier(getActivity(),
                            "Your fleet has been updated successfully.",
                            "SUCCESS");
                } else {
                    Utils.showNotifier(getActivity(), response2 != null ? response2.getMessage() : getString(R.string.error_occured), "ERROR");
                }

                if (mProgress != null) mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                if (mProgress != null) mProgress.dismiss();
            }
        });
    }

    /**
     * The window background is set after show so the window exists.
     */
    private void showAlert(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View alertView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        dialogBuilder.setView(alertView);
        TextView title = (TextView) alertView.findViewById(R.id.message);
        TextView titleTT = (TextView) alertView.findViewById(R.id.title);
        titleTT.setText((getString(R.string.alert)));
        title.setText(message);
        Button okBtn = (Button) alertView.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = dialogBuilder.create();
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Cancelable dialog that receives the current fleet as the parcelable "data" argument.
     */
    public void showTodaysVehicleDialogTwo(Activity activity, Fleet fleet) {
        TodaysVehicleDialogTwo dialog = TodaysVehicleDialogTwo.newInstance(this, activity);
        dialog.setCancelable(true);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", fleet);
        dialog.setArguments(bundle);
        dialog.show(activity.getFragmentManager(), "vehicle_dialog_two");
    }

    /**
     * Same hand-off as a successful scanner lookup: record the fleet id and odometer, then open
     * the odometer screen under 176.
     */
    @Override
    public void onStartButtonClick(final android.app.DialogFragment dialog, Activity activity, View view, Fleet fleet) {
        dialog.dismiss();

        barCode = fleet.get_id();
        realOdometer = fleet.getRealOdometer();

        Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
        intent.putExtra("tag", "NEW");
        intent.putExtra("bool", false);
        intent.putExtra("qr_code", barCode);
        intent.putExtra("real_odometer", realOdometer);
        intent.putExtra("from_enroute", false);
        startActivityForResult(intent, 176);
        Utils.print("barcode: " + barCode);
    }

    /**
     * Lets the driver scan a different fleet instead of the current one.
     */
    @Override
    public void onChooseClick(final android.app.DialogFragment dialog, Activity activity, View view) {
        startActivityForResult(new Intent(getContext(), DecoderActivity.class), REQUEST_CODE);
        dialog.dismiss();
    }

    /**
     * Emits "startAssignedJobv2" with the current latitude, longitude and trip id, remembering the
     * id for startListener. If the location is null or emit reports failure, the id is cleared and
     * an error is shown.
     */
    private void startJob(String assignId) {
        mProgress.setMessage("Loading...");
        mProgress.show();
        try {
            selectedAssignedID = assignId;
            JSONObject object = new JSONObject();
            Location location = LocationUtils.checkLocationPoints();
            object.put("latitude", location.getLatitude());
            object.put("longitude", location.getLongitude());
            object.put("assignId", assignId);

            if (!WebIO.getInstance().emit("startAssignedJobv2", object)) {
                selectedAssignedID = "";
                Utils.showError(getView(), getString(R.string.error_occured));
                if (mProgress != null) mProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            selectedAssignedID = "";
            Utils.showError(getView(), getString(R.string.error_occured));
            if (mProgress != null) mProgress.dismiss();
        }
    }

    @BindView(R.id.offline_btn)
    Button offlineBtn;
    @BindView(R.id.top_bar)
    LinearLayout topBar;
    @BindView(R.id.offrecord_layout)
    LinearLayout checkOffRecordLayout;

    /**
     * Removes the first cached trip whose id matches, ignoring case, from the reply stored by
     * payListListener, writes the cache back and tells RefreshSavedReadyTrips subscribers. Errors
     * are printed and otherwise ignored.
     */
    private void deleteOfflineData(String assignId) {
        try {
            String assignedString = SharedPrefers.getString(MyApplication.getApplication(),
                    Application_Constants.ASSIGNED_TRIPS, "");

            if (!TextUtils.isEmpty(assignedString)) {
                OffRecordAssignedTrip assignedTrip = new Gson().fromJson(assignedString,
                        OffRecordAssignedTrip.class);

                if (assignedTrip.isSuccess()) {
                    int assignPos = -1;
                    for (int i = 0; i < assignedTrip.getAssigns().size(); i++) {
                        if (assignId.equalsIgnoreCase(assignedTrip.getAssigns().get(i).getId())) {
                            assignPos = i;
                            break;
                        }
                    }
                    if (assignPos > -1) {
                        // Removes the entry by object, after finding its position by id in the
                        // loop above.
                        assignedTrip.getAssigns().remove(assignedTrip.getAssigns().get(assignPos));
                    }

                    // The cache is rewritten even when no matching trip was found.
                    String offData = new Gson().toJson(assignedTrip);
                    SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.ASSIGNED_TRIPS,
                            offData);

                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshSavedReadyTrips.class)) {
                        EventBus.getDefault().post(new RefreshSavedReadyTrips());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the pending row and refreshes the adapters before emitting; a failed emit resets the
     * index to -1 and refreshes again, while a reply is handled by etaListener.
     */
    public void emitTripETA(String assignId, int progressIndex) {
        this.progressIndex = progressIndex;
        notifyAdapters();

        try {
            JSONObject object = new JSONObject();
            object.put("assignId", assignId);
            object.put("isDriveTime", true);

            if (!WebIO.getInstance().emit("assignTripEta", object)) {
                this.progressIndex = -1;
                Utils.showError(getView(), getString(R.string.error_occured));
                notifyAdapters();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.progressIndex = -1;
            Utils.showError(getView(), getString(R.string.error_occured));
            notifyAdapters();
        }
    }
}
