/*
 * Shows a dispatcher's trips for one future day, chosen from a week-mode calendar or from a strip
 * of dates that have trips, and lets the dispatcher edit, flag, cancel, complete or forward them.
 * Date counts and pages of trips arrive as replies to WebIO socket emits; their listeners are
 * registered in matching lifecycle callbacks and post to a Handler before touching views. Each
 * page is appended to allTripsMain, the whole list is re-sorted by schedule time, and setData
 * splits it by status into remaining, assigned, finished and cancelled tabs; the next page is
 * asked for until an empty page comes back. Edits go out as updateAssignedJob or
 * updateAssignedTrip emits, while cancel, complete, multi-forward and farmout cancel use Retrofit
 * calls and then refilter or reload the list.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import driver.cab.com.DispatcherModule.adapters.FutureTripsListAdapter;
import driver.cab.com.DispatcherModule.ui.activities.FutureTripsActivity;
import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.DatesListAdapter;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AllDispatchTripsResponse;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.AssignListItems.AssignsJob;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.FutureTripsCountResponse;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.DialogAlertEvent;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.RefreshDispatcherLists;
import driver.cab.com.farmout.model.FarmoutTripDetails;
import driver.cab.com.models.AssignModelSmall;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.ForwardTripActivity;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.EventDecorator;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The fragment is its own listener for the cancel-reason dialog, the trip rows and the calendar,
 * and it casts its host to FutureTripsActivity to set the toolbar title, so it only works inside
 * that activity.
 */
public class FutureTripsFragment extends Fragment implements CancelResionDialog.CancelResionDialogClickListener,
        FutureTripsListAdapter.OnAssignJobClickListener, OnDateSelectedListener, OnMonthChangedListener {
    public static final String TAG = FutureTripsFragment.class.getName();
    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmerLayout;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.progress_view)
    RelativeLayout progressView;
    /**
     * The selected state of these four tab views decides which filter is showing; the socket and
     * Retrofit handlers read isSelected to reapply the same filter after the data changes, so at
     * most one of them should be selected at a time.
     */
    @BindView(R.id.pending)
    TextView pending;
    @BindView(R.id.assigned)
    TextView assigned;
    @BindView(R.id.finished)
    TextView finished;
    @BindView(R.id.cancelled)
    TextView cancelled;
    @BindView(R.id.empty_view)
    LinearLayout empty;
    @BindView(R.id.calender_list)
    RecyclerView calenderListRecyclerView;
    @BindView(R.id.dates_empty_view)
    LinearLayout datesEmpty;
    @BindView(R.id.empty_text)
    FontTextView empty_text;
    @BindView(R.id.no_futurePtrip_available)
    FontTextView no_futurePtrip_available;
    /**
     * The views from here to notes_lable make up the edit panel, which shows the fields of the
     * trip held in data while editLayout is visible.
     */
    @BindView(R.id.drop_to_edit)
    TextView dropEditTV;
    @BindView(R.id.date_edit)
    TextView dateEditTV;
    @BindView(R.id.date_edit_5)
    TextView aptDateEditTV;
    @BindView(R.id.time_card)
    RelativeLayout timeCard;
    @BindView(R.id.pick_from_edit)
    TextView pickFromEditTV;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.topView)
    LinearLayout topView;
    /**
     * Its visibility is what handleBackPress checks first, so a back press closes an open edit
     * panel before it leaves search mode.
     */
    @BindView(R.id.edit_layout)
    RelativeLayout editLayout;
    @BindView(R.id.notes)
    EditText editNotes;
    @BindView(R.id.contact_number_et)
    TextView contactNoEditTV;
    @BindView(R.id.broker_rate)
    FontEditText brokerRate;
    @BindView(R.id.driver_rate)
    FontEditText driverRate;
    @BindView(R.id.done)
    FontButton done;
    @BindView(R.id.topfields)
    LinearLayout topfields;
    @BindView(R.id.broker_tv)
    FontTextView brokerTV;
    @BindView(R.id.contact_nu)
    FontTextView contact_nu;
    @BindView(R.id.driver_rate_text)
    FontTextView driver_rate_text;
    @BindView(R.id.multi_fwd)
    FontButton multiFwdBtn;
    @BindView(R.id.notes_lable)
    FontTextView notes_lable;
    /**
     * The trip open in the edit panel, set by the adapter's changeTime; the time, location and
     * notes updates all send its id, and it stays null until a row is first opened for editing.
     */
    AssignListItems.AssignsJob data;
    MenuItem searchViewItem;
    SearchView searchViewAndroidActionBar;
    /**
     * Made in onViewCreated and closed only by dissmis; the request methods show and dismiss
     * mProgress instead.
     */
    Progress progress;
    private FutureTripsListAdapter adapter;
    private User u;
    /**
     * Created in onCreate, so it exists before any view or request code runs; nearly every request
     * shows it and every reply path that is shown dismisses it.
     */
    private Progress mProgress;
    /**
     * A Handler built with no looper argument binds to the thread that constructs the fragment,
     * and the socket listeners post their work to it so that views are touched on that thread.
     */
    private Handler handler = new Handler();
    /**
     * isTimeChange is set true by emitUpdateAssignTime and false by updateAssignTripPickup, which
     * tells updateTimeListener whether a successful reply should rewrite the time labels.
     */
    private boolean isTimeChange = false, isLegB = false;
    /**
     * New appointment time as sent to the server; the reply handler formats it again into the
     * appointment label.
     */
    private String aptUpdatedDateTime = "";
    /**
     * Date last picked in either picker; for a pickup edit it is the same Date object that the
     * listener then moves one hour forward.
     */
    private Date selectedDateTime = null;
    private TargetLocation source, destination;
    private boolean isEditMode = false;
    /**
     * Only allTripsMain is created here; tripsInProgressList is made in onViewCreated and handed
     * to the adapter, so it must be cleared and refilled in place, never replaced, or the adapter
     * keeps showing the old list.
     */
    private List<AssignsJob> tripsInProgressList, allTripsMain = new ArrayList<>();
    private String assignId = "";
    private Handler mHandler = new Handler();
    /**
     * Set by an appointment-only edit so the reply handler updates only the appointment label; the
     * handler clears it again.
     */
    private boolean aptTimeChange;
    private String searchText = "";
    /**
     * These four lists are rebuilt on every setData call from allTripsMain and back the tab
     * counts; ifHasLessThan25Miles reads remainingList, so it reflects the state of the last
     * setData.
     */
    List<AssignListItems.AssignsJob> remainingList = new ArrayList<>();
    List<AssignListItems.AssignsJob> assignedList = new ArrayList<>();
    List<AssignListItems.AssignsJob> finishedList = new ArrayList<>();
    List<AssignListItems.AssignsJob> cancelledList = new ArrayList<>();
    private User me;
    private String updatedDateTime = "";
    /**
     * Set by the text watchers on the notes and both rate fields; disableEditMode sends an update
     * only when it is true, and setViewData resets it after filling those fields because setText
     * also fires the watchers.
     */
    boolean isEditNotesChange = false;
    private DatesListAdapter datesListAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * While true, the next setData picks the first non-empty tab in the order remaining, assigned,
     * finished, cancelled; getALLTripsList(0) and handleBackPress set it, and setData clears it
     * before recursing.
     */
    boolean isCreate = true;
    /**
     * Day being shown, in yyyy-MM-dd form; it is sent as scheduleTime with each page request and
     * compared with the date of each reply so that pages for another day are dropped.
     */
    private String selectedQueryDate = "";
    /**
     * Initialised in onViewCreated; the date-count request is always sent with today's date, not
     * the selected day.
     */
    private DateTime todaysDate = null;
    private DateTime tomorrowDate = null;
    private MaterialCalendarView calender;
    private ArrayList<CalendarDay> days;
    /**
     * Entries for days with trips, sorted by date when a count reply arrives; each entry's id is a
     * date in MM-dd-yyyy form and its selected flag drives the highlight in the date strip.
     */
    private List<FutureTripsCountResponse.TripDateAndCount> datesList;
    /**
     * Makes only the first count reply after onViewCreated pick a date; every later count reply
     * reloads the selected day from skip 0 instead.
     */
    private boolean isFromCreate = false;
    /**
     * Set when a multi-forward is confirmed; tripsAllListener clears it and calls
     * multiForwardTrips once paging ends, so the forward works on a fully reloaded day.
     */
    private boolean isFwdPressed = false;
    /**
     * Computed once in onViewCreated from the profile; it is applied to the button only when the
     * remaining tab is selected and some remaining trip is within 25 miles.
     */
    int multiFwdVisibility = View.GONE;
    /**
     * Reply to updateAssignedJob sent by updateAssignEditNotes: on success it leaves edit mode,
     * clears the notes box, hides the panel and restores the title; on failure the panel stays
     * open with an error.
     */
    private FixBugListener editNotesListener = new FixBugListener() {
        @Override
        public void call(String jsonObject) {
            Utils.print("updateAssignedJob: " + jsonObject);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any parse or view error is caught below and only printed, so a malformed
                        // reply leaves the edit panel open with no message.
                        CommonResponse response = new Gson().fromJson(jsonObject, CommonResponse.class);
                        if (response.isSuccess()) {
                            isEditNotesChange = false;
                            isEditMode = false;
                            editNotes.setText("");
                            editLayout.setVisibility(View.GONE);
                            ((FutureTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.future_trips));
                        } else {
                            Utils.showError(getView(), response.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Parses the MM-dd-yyyy ids of the date-count entries; parseDateFormat below turns the parsed
     * Date into the yyyy-MM-dd form used for queries.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
    private SimpleDateFormat parseDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Reply to getCurrentMonthFutureTrips: rebuilds the date strip and calendar decorations, keeps
     * the strip highlight on selectedQueryDate, and then either picks a first date or reloads the
     * selected day.
     */
    private FixBugListener getCurrentMonthFutureTripsListener = new FixBugListener() {
        @Override
        public void call(String jsonObject) {
            Utils.print("getCurrentMonthFutureTrips: " + jsonObject);
            mHandler.post(() -> {
                try {
                    FutureTripsCountResponse response = new Gson().fromJson(jsonObject, FutureTripsCountResponse.class);
                    if (response.isSuccess()) {
                        // Both lists are emptied first, so each reply replaces the previous set of
                        // days rather than adding to it.
                        days.clear();
                        datesList.clear();
                        for (FutureTripsCountResponse.TripDateAndCount data : response.getAssigns()) {
                            datesList.add(data);

                            String date = data.get_id();
                            try {
                                // An id that does not parse leaves its day without a calendar dot,
                                // but the entry stays in datesList and still shows in the strip.
                                Date toDate = formatter.parse(date);
                                // The calendar view works with threeten LocalDate, so the
                                // java.util.Date is turned into an Instant and read in the system
                                // zone to get the local day.
                                LocalDate localDate = DateTimeUtils.toInstant(toDate).atZone(ZoneId.systemDefault()).toLocalDate();
                                days.add(CalendarDay.from(localDate));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // Sorts ascending by parsed date; a pair that fails to parse compares as
                        // equal and keeps its relative place.
                        Collections.sort(datesList, (o1, o2) -> {
                            try {
                                return formatter.parse(o1.get_id()).compareTo(formatter.parse(o2.get_id()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return 0;
                        });

                        // Each entry's id is reformatted to yyyy-MM-dd and compared with
                        // selectedQueryDate, so exactly the shown day is highlighted; an entry
                        // that fails to parse is left unselected.
                        for (int i = 0; i < datesList.size(); i++) {
                            try {
                                Date date = formatter.parse(datesList.get(i).get_id());

                                String parseDate = parseDateFormat.format(date);

                                if (selectedQueryDate.equals(parseDate)) {
                                    datesList.get(i).setSelected(true);
                                } else {
                                    datesList.get(i).setSelected(false);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                                datesList.get(i).setSelected(false);
                            }
                        }
                        // The adapter is handed the same datesList instance it was built with,
                        // then redrawn.
                        datesListAdapter.setData(datesList);
                        datesListAdapter.notifyDataSetChanged();
                        // Colours each day collected in days on the calendar, so days that have
                        // trips stand out in week mode.
                        calender.addDecorator(new EventDecorator(getResources().getColor(R.color.colorPrimaryDark, null), days));
                        // The first reply after onViewCreated picks the earliest listed date only
                        // when no trips are held yet; with no dates it just hides the page
                        // spinner.
                        if (isFromCreate) {
                            isFromCreate = false;
                            // Example: a reply listing three days while allTripsMain is empty
                            // calls datesListClick(0), which selects the earliest day and loads it
                            // from skip 0.
                            if (datesList != null && datesList.size() > 0 && (allTripsMain == null || allTripsMain.size() == 0)) {
                                datesListClick(0);
                            } else {
                                progressView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // Later replies come from the update listeners, so the selected day is
                            // reloaded from the start to show the changed trip.
                            getALLTripsList(0);
                        }
                        // datesEmpty is shown only when no day could be parsed into a calendar
                        // day.
                        if (days != null && days.size() > 0) {
                            datesEmpty.setVisibility(View.GONE);
                        } else {
                            datesEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the shimmer stops on success, failure and parse
                // errors alike.
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
            });

        }
    };
    /**
     * Reply to one getDispatchAllTrips page: adds the page's trips to allTripsMain, re-sorts,
     * reapplies the current tab and asks for the next page until an empty page arrives.
     */
    private FixBugListener tripsAllListener = new FixBugListener() {
        @Override
        public void call(String jsonObject) {
            // Uses handler rather than mHandler; both are plain Handlers built when the fragment
            // is constructed.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.print("getDispatchAllTrips: " + jsonObject);
                    // The reply is parsed outside any try block, so a malformed payload throws
                    // inside the posted Runnable.
                    AllDispatchTripsResponse response = new Gson().fromJson(jsonObject, AllDispatchTripsResponse.class);
                    // A page of a day no longer selected (another day was picked while it was on
                    // its way) is dropped, so it neither joins that day's trips nor pages on.
                    if (response.getAssigns() != null && response.getAssigns().size() > 0
                            && DateUtils.isOtherDay(response.getAssigns().get(0).getDate(), selectedQueryDate))
                        return;
                    // Each assigns entry is one day holding several trips; the loop flattens them
                    // into allTripsMain.
                    if (response.isSuccess()) {
                        for (int i = 0; i < response.getAssigns().size(); i++) {
                            for (int j = 0; j < response.getAssigns().get(i).getTrips().size(); j++) {
                                AssignListItems.AssignsJob assignsJob = response.getAssigns().get(i).getTrips().get(j);
                                // Each trip is tagged with its group's date string before it is
                                // added, so rows keep the day they came from.
                                assignsJob.setStringDateLocal(response.getAssigns().get(i).getDate());
                                allTripsMain.add(assignsJob);
                            }
                        }


                        // The whole accumulated list is re-sorted after each page, so trips from
                        // later pages fall into schedule-time order; a pair whose times fail to
                        // parse compares as equal.
                        Collections.sort(allTripsMain, new Comparator<AssignsJob>() {
                            @Override
                            public int compare(AssignsJob o1, AssignsJob o2) {
                                try {
                                    DateTime d1 = DateUtils.getDateTimeObject(o1.getScheduleTime());
                                    DateTime d2 = DateUtils.getDateTimeObject(o2.getScheduleTime());
                                    return d1.compareTo(d2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return 0;

                            }
                        });

                        // Reapplies whichever tab is selected; with none selected, as in search
                        // mode, the remaining filter is used.
                        if (finished.isSelected()) {
                            setData(true, false, false);
                        } else if (assigned.isSelected()) {
                            setData(false, true, false);
                        } else if (cancelled.isSelected()) {
                            setData(false, false, true);
                        } else {
                            setData(false, false, false);
                        }
                        // A non-empty page means more may follow, so the next page is asked for;
                        // the skip is the number of trips held, not the number of day groups.
                        if (response.getAssigns() != null && response.getAssigns().size() > 0) {
                            progressView.setVisibility(View.VISIBLE);
                            // Example: a first page of 20 trips asks with skip 20; a second page
                            // of 15 asks with skip 35; an empty third page ends paging.
                            getALLTripsList(allTripsMain.size());
                        } else {
                            progressView.setVisibility(View.INVISIBLE);
                            // Paging has ended; a pending multi-forward runs now on the complete
                            // day, otherwise only the progress dialog is closed.
                            if (isFwdPressed) {
                                isFwdPressed = false;
                                multiForwardTrips();
                            } else if (mProgress != null) {
                                mProgress.dismiss();
                            }
                        }
                    } else {
                        // A failed page cancels any pending multi-forward so it cannot fire on a
                        // later, unrelated reload.
                        isFwdPressed = false;
                        Utils.showError(main, response.getMessage());
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                    }
                }
            });
        }
    };
    /**
     * Reply to updateAssignedJob for flag changes and status changes, registered in onStart and
     * removed in onStop; success shows a confirmation and refreshes the date counts, which in turn
     * reload the day.
     */
    private FixBugListener updateListListener = new FixBugListener() {
        @Override
        public void call(String jsonObject) {
            Utils.print("updateAssignedJob: " + jsonObject);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Dismissed before the reply is parsed, so the dialog closes even when parsing
                    // throws.
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    try {
                        CoPayDetailResponse response = new Gson().fromJson(jsonObject, CoPayDetailResponse.class);
                        if (response.isSuccess()) {
                            // The alert needs an attached activity; a reply that arrives while
                            // detached throws here and lands in the catch below.
                            showAlert(getString(R.string.suc_updt));
                            // The count reply that follows, with isFromCreate false, calls
                            // getALLTripsList(0), so the list is reloaded as part of this chain.
                            getCurrentMonthFutureTrips(todaysDate.toString("yyyy-MM-dd"));
                        } else {
                            showAlert(response.getMessage());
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
     * Reply to updateAssignedTrip, sent for time edits and location edits; on success it refreshes
     * the time labels for time edits, tells other lists to refresh, confirms, and reloads counts
     * and trips.
     */
    private FixBugListener updateTimeListener = new FixBugListener() {
        @Override
        public void call(String jsonObject) {
            Utils.print("updateAssignedTrip: " + jsonObject);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    try {
                        CommonResponse response = new Gson().fromJson(jsonObject, CommonResponse.class);
                        if (response.isSuccess()) {
                            // Location edits set isTimeChange false, so their replies leave the
                            // time labels alone.
                            if (isTimeChange) {
                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                try {
                                    // An appointment-only change rewrites only the appointment
                                    // label; a pickup change also moves the appointment, so both
                                    // labels are rewritten.
                                    if (aptTimeChange) {
                                        aptTimeChange = false;
                                        aptDateEditTV.setText(getString(R.string.appointment_2) + " " + DateUtils.standardFormat(aptUpdatedDateTime));
                                    } else {
                                        dateEditTV.setText(getString(R.string.pick_time) + ": " + DateUtils.standardFormat(updatedDateTime));
                                        aptDateEditTV.setText(getString(R.string.appointment_2) + " " + DateUtils.standardFormat(aptUpdatedDateTime));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The refresh event is posted only when some subscriber listens for
                            // it, so nothing is posted to an empty bus.
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                            showAlert(getString(R.string.suc_updt));
                            // Count refresh is requested with today's date; its reply reloads the
                            // selected day from skip 0.
                            getCurrentMonthFutureTrips(todaysDate.toString("yyyy-MM-dd"));
                        } else {
                            // On failure the edit panel stays open and only the server message is
                            // shown.
                            Utils.showError(getView(), response.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    public FutureTripsFragment() {
    }

    public static FutureTripsFragment newInstance() {
        return new FutureTripsFragment();
    }

    /**
     * Registers the EventBus subscriber and the socket listeners that must live as long as the
     * fragment; onDestroy removes the same ones.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for the two @Subscribe methods below, refreshList and
        // onDisplayDialogEvent, to receive events.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            isLegB = getArguments().getBoolean("adadfr", false);
        }
        // Built from the attached context here, so later request code can show it before the view
        // exists.
        mProgress = new Progress();
        mProgress.make(getContext());
        // Each event name is paired with its listener; removing a listener in onDestroy needs the
        // same pair.
        WebIO.getInstance().addEvent("getDispatchAllTrips", tripsAllListener);
        WebIO.getInstance().addEvent("getCurrentMonthFutureTrips", getCurrentMonthFutureTripsListener);
        WebIO.getInstance().addEvent("updateAssignedJob", editNotesListener);
        WebIO.getInstance().addEvent("updateAssignedTrip", updateTimeListener);
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * The ETA listener is attached only while resumed and removed in onPause, so ETA replies that
     * arrive while paused are not handled here.
     */
    @Override
    public void onResume() {
        super.onResume();
        WebIO.getInstance().addEvent("assignTripEta", etaListener);
    }

    /**
     * Unregisters what onCreate registered, except the updateAssignedJob listener attached in
     * onStart, which onStop removes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("getDispatchAllTrips", tripsAllListener);
        WebIO.getInstance().remove("getCurrentMonthFutureTrips", getCurrentMonthFutureTripsListener);
        EventBus.getDefault().unregister(this);
        WebIO.getInstance().remove("updateAssignedTrip", updateTimeListener);
        WebIO.getInstance().remove("updateAssignedJob", editNotesListener);
    }

    /**
     * Inflates the layout, binds the annotated fields, and applies the shared body font size to
     * every text view and button in the layout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_future_trips, container, false);
        // Binding must come before any use of the annotated fields; all of them are null until
        // this line runs.
        ButterKnife.bind(this, v);
        no_futurePtrip_available.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        empty_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        multiFwdBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pending.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        assigned.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        finished.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        cancelled.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        brokerTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        brokerRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        driver_rate_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        driverRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        contact_nu.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        contactNoEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dateEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        aptDateEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickFromEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dropEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        done.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        editNotes.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        notes_lable.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        return v;
    }

    /**
     * Sets the initial UI state: tab selection, a calendar limited to tomorrow onward in week
     * mode, the trip list adapter, the edit-field watchers and the date strip, and then asks for
     * the date counts.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        u = UserData.getProfileInfo(getContext());
        // Only a profile whose email and display name both equal these fixed values lets the
        // multi-forward button show; every other profile keeps it hidden.
        if (u.getEmail().equalsIgnoreCase("5ec4fbba792a002d68d3d251") && u.getDisplayName().equalsIgnoreCase("Jordan Avery")) {
            multiFwdVisibility = View.VISIBLE;
        } else {
            multiFwdVisibility = View.GONE;
        }
        progress = new Progress();
        progress.make(getContext());
        // Assigned starts selected, but the first trip load runs setData with isCreate true, which
        // moves the selection to the first non-empty tab.
        pending.setSelected(false);
        assigned.setSelected(true);
        finished.setSelected(false);
        cancelled.setSelected(false);
        editLayout.setVisibility(View.GONE);
        ((FutureTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.future_trips));
        multiFwdBtn.setVisibility(View.GONE);
        calender = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        calender.setOnDateChangedListener(this);
        calender.setOnMonthChangedListener(this);
        final Calendar instance = Calendar.getInstance();
        calender.setShowOtherDates(MaterialCalendarView.SHOW_NONE);
        calender.setAllowClickDaysOutsideCurrentMonth(false);

        calender.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);

        // Adding one day to the current time gives tomorrow; it becomes the calendar's minimum
        // date, its initial selection and the first query date.
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        final DateTime tomorrowDatePick = new DateTime(calendar.getTime());


        LocalDate min = LocalDate.of(tomorrowDatePick.getYear(), tomorrowDatePick.getMonthOfYear(),
                tomorrowDatePick.getDayOfMonth());

        // Marks tomorrow as selected before the minimum is set, so the visible selection matches
        // selectedQueryDate.
        calender.setSelectedDate(CalendarDay.from(min));
        calender.setDateSelected(CalendarDay.from(min), true);

        // Week mode with tomorrow as the minimum keeps today and earlier days out of reach.
        calender.state()
                .edit()
                .setMinimumDate(CalendarDay.from(min))
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .commit();
        // Uses the same yyyy-MM-dd pattern that onDateSelected and datesListClick produce, so a
        // reply's date can be compared with it.
        selectedQueryDate = tomorrowDatePick.toString("yyyy-MM-dd");
        // todaysDate holds the current time and is only used as the date sent with count requests.
        todaysDate = new DateTime();
        tomorrowDate = tomorrowDatePick;
        // The trip list scrolls vertically; the date strip below uses its own horizontal layout
        // manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // This list instance is shared with the adapter for the fragment's lifetime; setData and
        // searchQuery only change its contents.
        tripsInProgressList = new ArrayList<>();
        (adapter = new FutureTripsListAdapter(requireActivity(), this, tripsInProgressList) {
            @Override
            public void onClickListener(AssignsJob data) {

            }

            // Runs when a row's edit action is used; isEditMode must be true before the card
            // clicks in onViewClicked react.
            @Override
            public void changeTime(AssignsJob data) {
                FutureTripsFragment.this.data = data;
                editLayout.setVisibility(View.VISIBLE);
                ((FutureTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.edit_details));
                FutureTripsFragment.this.isEditMode = true;
                setViewData();
            }
        }).setListener(this);
        // The adapter toggles the empty view itself as its list changes.
        adapter.setEmpty(empty);
        recyclerView.setAdapter(adapter);
        // The three watchers only raise isEditNotesChange; any typed change in notes, driver rate
        // or broker rate makes Done send an update.
        editNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isEditNotesChange = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        driverRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isEditNotesChange = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        brokerRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isEditNotesChange = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The date lists must exist before the count reply arrives, because the listener clears
        // and refills them.
        days = new ArrayList<>();
        datesEmpty.setVisibility(View.GONE);
        datesList = new ArrayList<>();
        // The adapter receives this fragment, through which it calls back, such as datesListClick.
        datesListAdapter = new DatesListAdapter(requireActivity(), this, datesList);
        datesListAdapter.setEmpty(datesEmpty);
        layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
        calenderListRecyclerView.setLayoutManager(layoutManager);
        calenderListRecyclerView.setAdapter(datesListAdapter);
        // Set just before the first count request, so that reply picks a first date instead of
        // reloading.
        isFromCreate = true;
        getCurrentMonthFutureTrips(todaysDate.toString("yyyy-MM-dd"));
    }

    /**
     * Any RefreshDispatcherLists event reloads the selected day from the start.
     */
    @org.greenrobot.eventbus.Subscribe
    public void refreshList(RefreshDispatcherLists event) {
        getALLTripsList(0);
    }

    /**
     * Forwards every remaining trip of the day within 25 miles in one Retrofit call; it runs after
     * the reload that showDialog started, once tripsAllListener finds the last page.
     */
    public void multiForwardTrips() {
        StringBuilder selectedSb = new StringBuilder();
        // Works from the complete day in allTripsMain, not from the tab shown, so search or tab
        // state does not change what is forwarded.
        List<AssignListItems.AssignsJob> pendingList = filterForPendingLessThan25Miles(allTripsMain);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < pendingList.size(); i++) {
            selectedSb.append(pendingList.get(i).getId()).append(",");
            jsonArray.put(pendingList.get(i).getId());
        }
        // The builder lists ids separated by commas only to test for a non-empty selection; the
        // JSON array is what is sent.
        int sbLen = selectedSb.length();
        if (sbLen > 0 && selectedSb.charAt(sbLen - 1) == ',')
            selectedSb.deleteCharAt(sbLen - 1);
        sbLen = selectedSb.length();
        // With no matching trips nothing is sent and the progress dialog is closed here.
        if (sbLen == 0 && mProgress != null) {
            mProgress.dismiss();
        }
        if (sbLen > 0) {
            // The body sends the selected ids, a fixed driver object, status offered and a
            // placeholder note.
            JSONObject forwardObject = new JSONObject();
            JSONArray driverArray = new JSONArray();
            JSONObject nemtObj = new JSONObject();
            try {
                nemtObj.put("_id", "5ec5a6e3792a002d68d407a7");
                nemtObj.put("displayName", "NEMT Dispatch");

                driverArray.put(nemtObj);

                forwardObject.put("selectedTrips", jsonArray);
                forwardObject.put("driver", nemtObj);
                forwardObject.put("status", "offered");
                forwardObject.put("note", "N/A");

                // The token from UserData is sent with a JWT prefix as the authorization value.
                MyApplication.getApplication().getRetrofit()
                        .create(RequestAPIs.class).forwardMultiTripsAPI("JWT "
                        + UserData.getToken(getContext()), forwardObject.toString()).enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        CommonResponse resp = response.body();
                        // The day is reloaded on any HTTP response, error codes included; without
                        // a body the HTTP status message is shown instead.
                        getALLTripsList(0);
                        showAlert(resp != null ? resp.getMessage() : response.message());
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        t.printStackTrace();
                        showAlert(t.getMessage());
                        if (mProgress != null) {
                            mProgress.dismiss();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                showAlert(e.getMessage());
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        }
    }

    /**
     * Selects one strip entry, converts its MM-dd-yyyy id to the yyyy-MM-dd query form, and
     * reloads that day from skip 0; pos must be a valid index into datesList.
     */
    public void datesListClick(int pos) {
        for (int i = 0; i < datesList.size(); i++) {
            datesList.get(i).setSelected(false);
        }
        // All other entries are cleared first, so exactly one stays highlighted.
        datesList.get(pos).setSelected(true);
        datesListAdapter.setData(datesList);
        datesListAdapter.notifyDataSetChanged();
        try {
            // If the id fails to parse, the highlight has already moved but selectedQueryDate and
            // the list stay on the previous day.
            Date date = formatter.parse(datesList.get(pos).get_id());
            String parseDate = parseDateFormat.format(date);
            selectedQueryDate = parseDate;
            getALLTripsList(0);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * The page spinner stays visible while trip pages are being fetched, so a caller can tell
     * whether a load is still running.
     */
    public int getProgressVisibility() {
        return progressView.getVisibility();
    }

    /**
     * One handler for the four tab views, the Done button, the multi-forward button and the edit
     * panel's location and time cards.
     */
    @OnClick({R.id.assigned, R.id.cancelled, R.id.done, R.id.drop_edit_card, R.id.finished, R.id.multi_fwd,
            R.id.pending, R.id.pickup_card, R.id.time_card, R.id.time_card_5})
    public void onViewClicked(View view) {
        // Needs searchViewItem from onCreateOptionsMenu; collapsing it leaves search mode before
        // any tab or edit action.
        searchViewItem.collapseActionView();
        switch (view.getId()) {
            // Tab clicks set the selection by hand, clear isCreate so setData keeps that choice,
            // and hide the multi-forward button outside the remaining tab.
            case R.id.assigned:
                pending.setSelected(false);
                assigned.setSelected(true);
                multiFwdBtn.setVisibility(View.GONE);
                finished.setSelected(false);
                cancelled.setSelected(false);
                isCreate = false;
                setData(false, true, false);
                break;
            case R.id.cancelled:
                pending.setSelected(false);
                multiFwdBtn.setVisibility(View.GONE);
                assigned.setSelected(false);
                finished.setSelected(false);
                cancelled.setSelected(true);
                isCreate = false;
                setData(false, false, true);
                break;
            case R.id.done:
                disableEditMode();
                break;
            case R.id.drop_edit_card:
                // Location cards react only in edit mode; the picker opens at the trip's current
                // coordinates, and the final flag marks a drop-off pick, handled in
                // onActivityResult.
                if (isEditMode) {
                    ActivityUtils.startPickLocation(FutureTripsFragment.this, getString(R.string.set_drop_off_location),
                            LocationUtils.getTargetLocation(data.getJobDestinationLatitude(),
                                    data.getJobDestinationLongitude(),
                                    data.getJobDestinationAddress()), true);
                }
                break;
            case R.id.finished:
                pending.setSelected(false);
                assigned.setSelected(false);
                finished.setSelected(true);
                cancelled.setSelected(false);
                multiFwdBtn.setVisibility(View.GONE);
                isCreate = false;
                setData(true, false, false);
                break;
            case R.id.multi_fwd:
                showDialog();
                break;
            // The multi-forward button can appear only on this tab and only if a remaining trip is
            // within 25 miles.
            case R.id.pending:
                pending.setSelected(true);
                if (ifHasLessThan25Miles()) {
                    multiFwdBtn.setVisibility(multiFwdVisibility);
                } else {
                    multiFwdBtn.setVisibility(View.GONE);
                }
                assigned.setSelected(false);
                finished.setSelected(false);
                cancelled.setSelected(false);
                isCreate = false;
                setData(false, false, false);
                break;
            case R.id.pickup_card:
                if (isEditMode) {
                    ActivityUtils.startPickLocation(FutureTripsFragment.this, getString(R.string.set_pickup_loaction),
                            LocationUtils.getTargetLocation(data.getJobOriginLatitude(),
                                    data.getJobOriginLongitude(),
                                    data.getJobOriginAddress()), false);
                }
                break;
            case R.id.time_card:
                if (isEditMode) {
                    // The picker opens on the trip's schedule time, or on now when the trip has
                    // none; its result goes to listener, which also moves the appointment.
                    if (TextUtils.isEmpty(data.getScheduleTime())) {
                        SlideDateTimePicker.Builder date = new SlideDateTimePicker.Builder(getChildFragmentManager())
                                .setListener(listener).setInitialDate(new Date()).setIs24HourTime(true)
                                .setIsShowTimePicker(true).setTheme(SlideDateTimePicker.HOLO_LIGHT);
                        date.build().show();
                    } else {
                        DateTime dateTime = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime());
                        SlideDateTimePicker.Builder date = new SlideDateTimePicker.Builder(
                                getChildFragmentManager()).setListener(listener).setInitialDate(dateTime.toDate())
                                .setIs24HourTime(true).setIsShowTimePicker(true).setTheme(SlideDateTimePicker.HOLO_LIGHT);

                        date.build().show();

                    }
                }
                break;
            case R.id.time_card_5:
                if (isEditMode) {
                    // Same as the pickup card, but the result goes to aptListener, which changes
                    // only the appointment time.
                    if (TextUtils.isEmpty(data.getAppointmentTime())) {
                        SlideDateTimePicker.Builder date = new SlideDateTimePicker.Builder(getChildFragmentManager())
                                .setListener(aptListener).setInitialDate(new Date()).setIs24HourTime(true)
                                .setIsShowTimePicker(true).setTheme(SlideDateTimePicker.HOLO_LIGHT);
                        date.build().show();
                    } else {
                        DateTime dateTime = DateUtils.convertStringDateTimeToDateTime(data.getAppointmentTime());
                        SlideDateTimePicker.Builder date = new SlideDateTimePicker.Builder(
                                getChildFragmentManager()).setListener(aptListener).setInitialDate(dateTime.toDate())
                                .setIs24HourTime(true).setIsShowTimePicker(true).setTheme(SlideDateTimePicker.HOLO_LIGHT);

                        date.build().show();

                    }
                }
                break;
        }
    }

    /**
     * Confirms a multi-forward; accepting it sets isFwdPressed and reloads the day from skip 0, so
     * tripsAllListener calls multiForwardTrips after the last page.
     */
    private void showDialog() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(requireActivity());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(view);

        TextView messageText = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);
        title.setText(getString(R.string.trp_fwdng));
        messageText.setText(getString(R.string.m22));
        Button yesbtn = view.findViewById(R.id.ok_btn);
        yesbtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        Button cancelbtn = view.findViewById(R.id.cancel_btn);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancelbtn.setOnClickListener(view1 -> alertDialog.dismiss());
        // The progress dialog shown here stays up through the whole reload and is closed by
        // multiForwardTrips or its reply.
        yesbtn.setOnClickListener(view12 -> {
            alertDialog.dismiss();
            isFwdPressed = true;
            mProgress.setMessage(getString(R.string.m23));
            mProgress.show();
            getALLTripsList(0);
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * With unsent edits it sends them and leaves closing the panel to editNotesListener's success
     * path; otherwise it closes the panel at once.
     */
    private void disableEditMode() {
        if (isEditNotesChange) {
            updateAssignEditNotes();
        } else {
            isEditMode = false;
            editNotes.setText("");
            editLayout.setVisibility(View.GONE);
            ((FutureTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.future_trips));
        }
    }

    /**
     * Shows one tab's trips and refreshes all four counts; exactly one true flag picks finished,
     * assigned or cancelled, and any other combination shows remaining.
     */
    private void setData(boolean isFinished, boolean isAssigned, boolean isCancelled) {
        // Returns when detached, since getString and the view updates below need a context.
        if (getContext() == null) {
            return;
        }
        List<AssignsJob> tempList = allTripsMain;

        // Filtering data....
        if (isFinished && !(isAssigned) && !(isCancelled)) {
            tempList = filterForFinished(allTripsMain);
        } else if (!(isFinished) && isAssigned && !(isCancelled)) {
            tempList = filterForAssigned(allTripsMain);
        } else if (!(isFinished) && !(isAssigned) && isCancelled) {
            tempList = filterForCancelled(allTripsMain);
        } else {
            tempList = filterForPending(allTripsMain);
        }

        // Setting up data to list on the basis of filters....
        tripsInProgressList.clear();
        // The adapter keeps the same list instance, so it is refilled in place and then redrawn.
        tripsInProgressList.addAll(tempList);
        adapter.setAllTripsMain(tripsInProgressList);
        adapter.notifyDataSetChanged();

        // Finding data of every type, i.e., pending, assiged, finished, cancelled....
        remainingList = filterForPending(allTripsMain);
        assignedList = filterForAssigned(allTripsMain);
        finishedList = filterForFinished(allTripsMain);
        cancelledList = filterForCancelled(allTripsMain);

        // Each tab label is its title, a line break and the count, for example four remaining
        // trips read as the remaining title over (4).
        if (remainingList.size() > 0) {
            String title;
            title = getString(R.string.remaining) + "\n(" + remainingList.size() + ")";
            pending.setText(title);
        } else {
            String title;
            title = getString(R.string.remaining) + "\n(0)";
            pending.setText(title);
        }

        if (assignedList.size() > 0) {
            String title;
            title = getString(R.string.assigned) + "\n(" + assignedList.size() + ")";
            assigned.setText(title);
        } else {
            String title;
            title = getString(R.string.assigned) + "\n(0)";
            assigned.setText(title);
        }
        if (finishedList.size() > 0) {
            String title;
            title = getString(R.string.finished) + "\n(" + finishedList.size() + ")";
            finished.setText(title);
        } else {
            String title;
            title = getString(R.string.finished) + "\n(0)";
            finished.setText(title);
        }
        if (cancelledList.size() > 0) {
            String title;
            title = getString(R.string.cancelled_new) + "\n(" + cancelledList.size() + ")";
            cancelled.setText(title);
        } else {
            String title;
            title = getString(R.string.cancelled_new) + "\n(0)";
            cancelled.setText(title);
        }

        // isCreate is cleared before the recursive call, so the recursion is at most one level
        // deep; if every list is empty the current selection is kept.
        if (isCreate) {
            isCreate = false;
            if (remainingList != null && remainingList.size() > 0) {
                pending.setSelected(true);
                assigned.setSelected(false);
                finished.setSelected(false);
                cancelled.setSelected(false);
                if (ifHasLessThan25Miles()) {
                    multiFwdBtn.setVisibility(multiFwdVisibility);
                } else {
                    multiFwdBtn.setVisibility(View.GONE);
                }
                // The recursive call shows the chosen tab and repeats the counts; its isCreate is
                // already false, so it does not choose again.
                setData(false, false, false);
            } else if (assignedList != null && assignedList.size() > 0) {
                pending.setSelected(false);
                assigned.setSelected(true);
                finished.setSelected(false);
                cancelled.setSelected(false);
                multiFwdBtn.setVisibility(View.GONE);
                setData(false, true, false);
            } else if (finishedList != null && finishedList.size() > 0) {
                pending.setSelected(false);
                assigned.setSelected(false);
                finished.setSelected(true);
                cancelled.setSelected(false);
                multiFwdBtn.setVisibility(View.GONE);
                setData(true, false, false);
            } else if (cancelledList != null && cancelledList.size() > 0) {
                pending.setSelected(false);
                multiFwdBtn.setVisibility(View.GONE);
                assigned.setSelected(false);
                finished.setSelected(false);
                cancelled.setSelected(true);
                setData(false, false, true);
            }
        }
        // Final say on the multi-forward button: shown only with remaining trips, one within 25
        // miles and the remaining tab selected.
        if (remainingList != null && remainingList.size() > 0) {
            if (ifHasLessThan25Miles() && pending.isSelected()) {
                multiFwdBtn.setVisibility(multiFwdVisibility);
            } else {
                multiFwdBtn.setVisibility(View.GONE);
            }
        } else {
            multiFwdBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Scans remainingList as of the last setData; a trip with mileage of exactly 25 counts.
     */
    private boolean ifHasLessThan25Miles() {
        if (remainingList != null && remainingList.size() > 0) {
            for (int i = 0; i < remainingList.size(); i++) {
                if (remainingList.get(i).getMilage() <= 25) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns trips whose job status contains the query ignoring case; trips with no job status
     * are skipped.
     */
    private List<AssignsJob> filter(List<AssignsJob> assignsJobs, String query) {
        query = query.toLowerCase();

        final List<AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignsJob model : assignsJobs) {
            if (model.getJobStatus() != null) {
                if (model.getJobStatus().toLowerCase().contains(query.toLowerCase())) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Matching is by substring, so any job status containing finished in any case lands on this
     * tab; a null job status never does.
     */
    private List<AssignsJob> filterForFinished(List<AssignsJob> assignsJobs) {
        String finishedQuery = "finished".toLowerCase();

        final List<AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignsJob model : assignsJobs) {
            if (model.getJobStatus() != null) {
                if (model.getJobStatus().toLowerCase().contains(finishedQuery.toLowerCase())) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Same test as filterForPending plus a mileage of at most 25; this is the set
     * multiForwardTrips sends.
     */
    private List<AssignsJob> filterForPendingLessThan25Miles(List<AssignsJob> assignsJobs) {
        String offeredQuery = "offered".toLowerCase();
        String acceptedQuery = "accepted".toLowerCase();
        String onWayQuery = "onWay".toLowerCase();
        String arrivedQuery = "arrived".toLowerCase();
        String startedQuery = "started".toLowerCase();
        String completedQuery = "completed".toLowerCase();
        String chargedQuery = "charged".toLowerCase();
        String inProgressQuery = "inProgress".toLowerCase();
        String finishedQuery = "finished".toLowerCase();
        String cancelledQuery = "cancelled".toLowerCase();

        final List<AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignsJob model : assignsJobs) {
            if (model.getJobStatus() != null && model.getStatus() != null) {
                if (!(model.getJobStatus().toLowerCase().contains(finishedQuery.toLowerCase()))
                        && !(model.getStatus().toLowerCase().contains(cancelledQuery.toLowerCase()))
                        && !(model.getJobStatus().toLowerCase().contains(offeredQuery.toLowerCase()))
                        && !(model.getJobStatus().toLowerCase().contains(acceptedQuery.toLowerCase()))
                        && !(model.getJobStatus().toLowerCase().contains(onWayQuery.toLowerCase()))
                        && !(model.getJobStatus().toLowerCase().contains(arrivedQuery.toLowerCase()))
                        && !(model.getJobStatus().toLowerCase().contains(startedQuery.toLowerCase()))
                        && !(model.getJobStatus().toLowerCase().contains(completedQuery.toLowerCase()))
                        && !(model.getJobStatus().toLowerCase().contains(chargedQuery.toLowerCase()))
                        && !(model.getStatus().toLowerCase().contains(inProgressQuery.toLowerCase()))
                ) {
                    // Mileage is checked only after the status test, so only remaining trips are
                    // counted.
                    if (model.getMilage() <= 25) {
                        filteredModelList.add(model);
                    }
                }

            }
        }
        return filteredModelList;
    }

    /**
     * A trip is cancelled when either its job status or its status contains cancelled; both must
     * be non-null to be checked at all.
     */
    private List<AssignsJob> filterForCancelled(List<AssignsJob> assignsJobs) {
        String cancelledQuery = "cancelled".toLowerCase();
        String statusQuery = "cancelled".toLowerCase();

        final List<AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignsJob model : assignsJobs) {
            if (model.getJobStatus() != null && model.getStatus() != null) {
                if (model.getJobStatus().toLowerCase().contains(cancelledQuery.toLowerCase())
                        || model.getStatus().toLowerCase().contains(statusQuery.toLowerCase())
                ) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Remaining means neither a finished or active job status nor a cancelled or inProgress
     * status; trips with a null job status or null status are left out of this tab.
     */
    private List<AssignsJob> filterForPending(List<AssignsJob> assignsJobs) {
        String offeredQuery = "offered".toLowerCase();
        String acceptedQuery = "accepted".toLowerCase();
        String onWayQuery = "onWay".toLowerCase();
        String arrivedQuery = "arrived".toLowerCase();
        String startedQuery = "started".toLowerCase();
        String completedQuery = "completed".toLowerCase();
        String chargedQuery = "charged".toLowerCase();
        String inProgressQuery = "inProgress".toLowerCase();
        String finishedQuery = "finished".toLowerCase();
        String cancelledQuery = "cancelled".toLowerCase();

        final List<AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignsJob model : assignsJobs) {
            if (model.getJobStatus() != null && model.getStatus() != null) {
                if (!(model.getJobStatus().toLowerCase().contains(finishedQuery.toLowerCase()))
                        && !(model.getStatus().toLowerCase().contains(cancelledQuery.toLowerCase()))
                        && !(model.getJobStatus().toLowerCase().contains(offeredQuery.toLowerCase()))
                        && !(model.getJobStatus().toLowerCase().contains(acceptedQuery.toLowerCase()))
                        && !(model.getJobStatus().toLowerCase().contains(onWayQuery.toLowerCase()))
                        && !(model.getJobStatus().toLowerCase().contains(arrivedQuery.toLowerCase()))
                        && !(model.getJobStatus().toLowerCase().contains(startedQuery.toLowerCase()))
                        && !(model.getJobStatus().toLowerCase().contains(completedQuery.toLowerCase()))
                        && !(model.getJobStatus().toLowerCase().contains(chargedQuery.toLowerCase()))
                        && !(model.getStatus().toLowerCase().contains(inProgressQuery.toLowerCase()))
                ) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Assigned means not finished or cancelled, and either an inProgress status or an active job
     * status such as offered, accepted, onway, arrived, started, completed or charged.
     */
    private List<AssignsJob> filterForAssigned(List<AssignsJob> assignsJobs) {
        String offeredQuery = "offered".toLowerCase();
        String acceptedQuery = "accepted".toLowerCase();
        String onWayQuery = "onWay".toLowerCase();
        String arrivedQuery = "arrived".toLowerCase();
        String startedQuery = "started".toLowerCase();
        String completedQuery = "completed".toLowerCase();
        String chargedQuery = "charged".toLowerCase();
        String inProgressQuery = "inProgress".toLowerCase();
        String finishedQuery = "finished".toLowerCase();
        String cancelledQuery = "cancelled".toLowerCase();

        final List<AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignsJob model : assignsJobs) {
            if (model.getJobStatus() != null && model.getStatus() != null) {
                // Example: job status accepted with status inProgress passes here and again below,
                // so it is assigned; the same trip fails filterForPending.
                if (!(model.getJobStatus().toLowerCase().contains(finishedQuery.toLowerCase()))
                        && !(model.getStatus().toLowerCase().contains(cancelledQuery.toLowerCase()))) {
                    // The query words are lower-cased, so onWay becomes onway and inProgress
                    // becomes inprogress, matching a lower-cased field.
                    if ((model.getStatus().toLowerCase().contains(inProgressQuery.toLowerCase()))
                            || (model.getJobStatus().toLowerCase().contains(offeredQuery.toLowerCase()))
                            || (model.getJobStatus().toLowerCase().contains(acceptedQuery.toLowerCase()))
                            || (model.getJobStatus().toLowerCase().contains(onWayQuery.toLowerCase()))
                            || (model.getJobStatus().toLowerCase().contains(arrivedQuery.toLowerCase()))
                            || (model.getJobStatus().toLowerCase().contains(startedQuery.toLowerCase()))
                            || (model.getJobStatus().toLowerCase().contains(completedQuery.toLowerCase()))
                            || (model.getJobStatus().toLowerCase().contains(chargedQuery.toLowerCase()))
                    ) {
                        filteredModelList.add(model);
                    }
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Asks for one page of the selected day; size is the skip, meaning the number of trips already
     * held, and the reply is handled by tripsAllListener.
     */
    public void getALLTripsList(int size) {
        progressView.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("scheduleTime", selectedQueryDate);
            jsonObject.put("skip", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A skip of 0 starts fresh: the held trips are dropped and the next setData picks a tab
        // again.
        if (size == 0) {
            isCreate = true;
            allTripsMain.clear();
        }
        // When the emit does not go out, the spinner is hidden and an error shown; nothing else is
        // retried.
        if (!WebIO.getInstance().emit("getDispatchAllTrips", jsonObject)) {
            progressView.setVisibility(View.INVISIBLE);
            Utils.showError(main, getString(R.string.error_occured));
        }
    }

    /**
     * Asks for the per-day trip counts; the shimmer runs until getCurrentMonthFutureTripsListener
     * stops it, or right away if the emit fails.
     */
    public void getCurrentMonthFutureTrips(String date) {
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("scheduleTime", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!WebIO.getInstance().emit("getCurrentMonthFutureTrips", jsonObject)) {
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            Utils.showError(main, getString(R.string.error_occured));
        }
    }

    /**
     * Stores the trip id for onButtonClick, which receives the reason chosen in the cancel dialog.
     */
    public void showTripDropFwdDialog(String assignId, boolean inProgressCancel) {
        this.assignId = assignId;
        CancelResionDialog cancelResionDialog = CancelResionDialog.newInstance(this, true);
        cancelResionDialog.inProgressCancel = inProgressCancel;
        cancelResionDialog.show(requireActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    /**
     * Acts on the dialog's choice: keep the trip, cancel with payment through Retrofit, cancel
     * with a photo, or cancel through the socket; reasons are compared with string resources
     * ignoring case.
     */
    @Override
    public void onButtonClick(DialogFragment dialog, View view, String reason, boolean cancelPayment) {
        // Choosing not to cancel only closes the dialog and forgets the stored trip id.
        if (reason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            dialog.dismiss();
            assignId = "";
        } else if (cancelPayment) {
            dialog.dismiss();
            markedJobAsCancelled(assignId, reason);
        } else if (reason.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
            dialog.dismiss();
            if (Settings.canDrawOverlays(requireContext())
                    && (ActivityCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    && (ActivityCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                    && (ActivityCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED)
                    && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {

                MyApplication.getApplication().stopCamera = true;
                Intent intent = new Intent(requireContext(), CameraViewService.class);
                intent.putExtra("surveillance_actions", 5432);
                requireActivity().startForegroundService(intent);
            }
            // The image screen is opened whether or not the camera service was stopped.
            ActivityUtils.startCompanyImageActivityForAssignCancel(requireContext(), this, assignId, reason, true);
        } else {
            // Any other reason cancels through the socket with status cancelled; the reply goes to
            // the updateAssignedJob listeners.
            dialog.dismiss();
            updateAssignList(assignId, reason, "cancelled");
        }
    }


    /**
     * Sends the same value as job status and status for one trip; the reply is handled by the
     * updateAssignedJob listeners, not here.
     */
    private void updateAssignList(String assignId, String changeReason, String jobStatus) {
        mProgress.show();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobStatus", jobStatus);
            jsonObject.put("status", jobStatus);
            jsonObject.put("assignId", assignId);
            // An empty reason is left out of the request rather than sent blank.
            if (!changeReason.equalsIgnoreCase("")) {
                jsonObject.put("changeReason", changeReason);
            }

            // The progress dialog is closed right after the emit below, so it shows only while the
            // request is built.
            if (!WebIO.getInstance().emit("updateAssignedJob", jsonObject)) {
                Utils.showError(getView(), getString(R.string.error_occured));
            }
            if (mProgress != null) {
                mProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null) {
                mProgress.dismiss();
            }
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * The list-update listener is attached only while the fragment is started, so flag and status
     * replies are handled only then.
     */
    @Override
    public void onStart() {
        super.onStart();
        WebIO.getInstance().addEvent("updateAssignedJob", updateListListener);
    }

    /**
     * Stops the shimmer and detaches the listener attached in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        shimmerLayout.stopShimmer();
        WebIO.getInstance().remove("updateAssignedJob", updateListListener);
    }

    /**
     * Shows a one-button message dialog; requireActivity throws when detached, which is why the
     * Retrofit callbacks check isAdded before reaching it.
     */
    private void showAlert(String message) {
        final androidx.appcompat.app.AlertDialog.Builder alertadd = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
        LayoutInflater factory = getLayoutInflater();
        final View view = factory.inflate(R.layout.dialog_layout, null);
        alertadd.setView(view);

        TextView messageTV = view.findViewById(R.id.message);
        TextView titleTV = view.findViewById(R.id.title);
        titleTV.setText(getString(R.string.alert));
        messageTV.setText(message);

        Button okBtn = view.findViewById(R.id.ok_btn);

        final androidx.appcompat.app.AlertDialog alertDialog = alertadd.create();

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
        // The transparent background is set after show, once the dialog window exists.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Adds the search action; typing filters all held trips on each keystroke, and onViewClicked
     * relies on searchViewItem being set here.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        searchViewItem = menu.findItem(R.id.action_search);
        searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        searchViewAndroidActionBar.setBackgroundColor(requireActivity().getResources().getColor(R.color.white));
        searchViewAndroidActionBar.setQueryHint(getString(R.string.search));
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard, since the list was already filtered as the
                // text changed.
                searchViewAndroidActionBar.clearFocus();
                return true;

            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Hiding the top bar marks search mode. handleBackPress uses this on back to restore
                // the tabs.
                topView.setVisibility(View.GONE);
                searchQuery(newText);
                return false;

            }

        });


        super.onCreateOptionsMenu(menu, inflater);
    }

    public LinearLayout getTopView() {
        return topView;
    }

    /**
     * Shows the matches of searchText among all held trips, with every tab deselected and the
     * multi-forward button hidden; allTripsMain itself is not changed.
     */
    public void searchQuery(String searchText) {

        List<AssignsJob> tempList;
        tempList = new ArrayList<>();
        pending.setSelected(false);
        multiFwdBtn.setVisibility(View.GONE);
        assigned.setSelected(false);
        finished.setSelected(false);
        cancelled.setSelected(false);
        // With no held trips the list is cleared and the adapter shows its empty view.
        if (allTripsMain != null) {
            tempList = queryFilter(allTripsMain, searchText);
        }

        tripsInProgressList.clear();
        tripsInProgressList.addAll(tempList);
        adapter.setAllTripsMain(tripsInProgressList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches a trip when its client or driver name, track id, addresses, trip id or job status
     * contains the query, ignoring case, or when its company type contains the value of the first
     * company whose title contains the query.
     */
    private List<AssignsJob> queryFilter(List<AssignsJob> assignsJobs, String query) {
        final String qeuryText = query.toLowerCase();

        // Only the first company whose title matches is used; without a match, company type is not
        // compared at all.
        String companyName = "";
        inner:
        for (int i = 0; i < MyApplication.getCompanyNameList().size(); i++) {
            if (MyApplication.getCompanyNameList().get(i).getTitle().toLowerCase()
                    .contains(qeuryText.toLowerCase())) {
                companyName = MyApplication.getCompanyNameList().get(i).getValue();
                break inner;
            }
        }

        final List<AssignsJob> filteredModelList = new ArrayList<>();
        // Each field is checked for null first, and a trip joins the result as soon as one field
        // matches.
        for (AssignsJob model : assignsJobs) {
            if ((model.getPriorityClient() != null && model.getPriorityClient()
                    .getDisplayName().toLowerCase().contains(qeuryText.toLowerCase()))
                    || (model.getDriver() != null
                    && model.getDriver().getDisplayName().toLowerCase().contains(qeuryText.toLowerCase()))
                    || (model.getTrackId() != null
                    && model.getTrackId().toLowerCase().contains(qeuryText.toLowerCase()))
                    || (model.getJobOriginAddress() != null && model.getJobOriginAddress().toLowerCase()
                    .contains(qeuryText.toLowerCase()))
                    || (model.getJobDestinationAddress() != null && model
                    .getJobDestinationAddress().toLowerCase().contains(qeuryText.toLowerCase()))
                    || (model.getTripId() != null
                    && model.getTripId().toLowerCase().contains(qeuryText.toLowerCase()))
                    || (model.getJobStatus() != null
                    && model.getJobStatus().toLowerCase().contains(qeuryText.toLowerCase()))
                    || (model.getCompanyType() != null && companyName.length() > 0
                    && model.getCompanyType().toLowerCase().contains(companyName.toLowerCase()))
            ) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * The context argument is not used; it only shows the shared progress dialog.
     */
    public void showDialogs(Context context) {
        mProgress.show();
    }

    /**
     * Sends a single ready-for-pickup flag for one trip; the reply goes to updateListListener,
     * which confirms and reloads.
     */
    private void markedJobAsReady(boolean isReadyForPickup, String id) {
        showDialogs(getContext());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isReadyForPickup", isReadyForPickup);
            jsonObject.put("assignId", id);

            if (!WebIO.getInstance().emit("updateAssignedJob", jsonObject)) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dissmis();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Same pattern as markedJobAsReady, setting the confirmed-trip flag.
     */
    private void markedJobAsConfirmed(boolean isConfirmed, String id) {
        showDialogs(getContext());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isConfirmedTrip", isConfirmed);
            jsonObject.put("assignId", id);

            if (!WebIO.getInstance().emit("updateAssignedJob", jsonObject)) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dissmis();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Same pattern as markedJobAsReady, setting the VIP flag.
     */
    private void markedJobAsVIP(boolean isVip, String id) {
        showDialogs(getContext());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isVipTrip", isVip);
            jsonObject.put("assignId", id);

            if (!WebIO.getInstance().emit("updateAssignedJob", jsonObject)) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dissmis();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Rows without an item are ignored. The flag is passed through as the new value for the
     * chosen attribute, and it is not used by MARK_COMPLETED.
     */
    @Override
    public void onSwipeButtonsClick(int position, String action, boolean value) {
        if (adapter.getItem(position) != null) {
            String assignId = adapter.getItem(position).getId();
            // An action that matches none of the cases does nothing.
            switch (action) {
                case "VIP":
                    markedJobAsVIP(value, assignId);
                    break;
                case "READY":
                    markedJobAsReady(value, assignId);
                    break;
                case "MULTI_LOAD":
                    markedJobAsMultiLoad(value, assignId);
                    break;
                case "MARK_COMPLETED":
                    markedJobAsCompleted(assignId);
                    break;
                case "CONFIRMED":
                    markedJobAsConfirmed(value, assignId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same pattern as markedJobAsReady, setting the multi-load flag.
     */
    private void markedJobAsMultiLoad(boolean isMultiLoad, String id) {
        showDialogs(getContext());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isMultiLoad", isMultiLoad);
            jsonObject.put("assignId", id);

            if (!WebIO.getInstance().emit("updateAssignedJob", jsonObject)) {
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dissmis();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Cancels one trip through REST; on success it patches that trip in allTripsMain with the
     * returned statuses and reapplies the current tab without a reload.
     */
    public void markedJobAsCancelled(String id, String reason) {

        mProgress.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_id", id);
            jsonObject.put("changeReason", reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).markTripAsCancelled("JWT " + UserData.getToken(getContext()),
                jsonObject.toString()).enqueue(new Callback<AssignModelSmall>() {
            @Override
            public void onResponse(Call<AssignModelSmall> call, Response<AssignModelSmall> response) {
                // A reply that arrives after the fragment is detached is ignored, since the alert
                // and views need the activity.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    AssignModelSmall trip = response.body();
                    if (trip != null) {
                        showAlert(getString(R.string.suc_updt));
                        if (allTripsMain != null && allTripsMain.size() > 0) {
                            for (int i = 0; i < allTripsMain.size(); i++) {
                                // Only the first trip with a matching id is patched; an empty held
                                // list triggers a full reload instead.
                                if (trip.getId().equals(allTripsMain.get(i).getId())) {
                                    allTripsMain.get(i).setStatus(trip.getStatus());
                                    allTripsMain.get(i).setJobStatus(trip.getJobStatus());
                                    break;
                                }
                            }
                            // Reapplies the selected tab, so the patched trip moves to the tab its
                            // new status belongs to.
                            if (finished.isSelected()) {
                                setData(true, false, false);
                            } else if (assigned.isSelected()) {
                                setData(false, true, false);
                            } else if (cancelled.isSelected()) {
                                setData(false, false, true);
                            } else {
                                setData(false, false, false);
                            }
                        } else {
                            getALLTripsList(0);
                        }
                    } else {
                        showAlert(response.message());
                    }
                } else {
                    // Error bodies are read as JSON with a message field; if that fails, the parse
                    // error's message is shown.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        showAlert(jsonObject.getString("message"));
                    } catch (Exception e) {
                        showAlert(e.getMessage());
                    }

                }

                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<AssignModelSmall> call, Throwable t) {
                t.printStackTrace();
                // Network failures go to the notifier, not to showAlert.
                Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });
    }

    /**
     * Asks for confirmation, then marks one trip completed through REST and patches it in place
     * just as markedJobAsCancelled does.
     */
    public void markedJobAsCompleted(String id) {
        androidx.appcompat.app.AlertDialog.Builder builder;
        builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(view);

        TextView messageText = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        messageText.setText(getString(R.string.are_you_sure_you_want_to_mark_this_trip_as_completed));
        Button yesbtn = view.findViewById(R.id.ok_btn);
        Button cancelbtn = view.findViewById(R.id.cancel_btn);


        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancelbtn.setOnClickListener(view1 -> alertDialog.dismiss());
        // Nothing is sent until Yes is pressed; Cancel only closes the dialog.
        yesbtn.setOnClickListener(view12 -> {
            alertDialog.dismiss();
            mProgress.show();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("_id", id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request body holds only the trip id.
            MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).markTripAsCompleted("JWT " + UserData.getToken(getContext()),
                    jsonObject.toString()).enqueue(new Callback<AssignModelSmall>() {
                @Override
                public void onResponse(Call<AssignModelSmall> call, Response<AssignModelSmall> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        AssignModelSmall trip = response.body();
                        if (trip != null) {
                            showAlert(getString(R.string.suc_updt));
                            if (allTripsMain != null && allTripsMain.size() > 0) {
                                for (int i = 0; i < allTripsMain.size(); i++) {
                                    if (trip.getId().equals(allTripsMain.get(i).getId())) {
                                        allTripsMain.get(i).setStatus(trip.getStatus());
                                        allTripsMain.get(i).setJobStatus(trip.getJobStatus());
                                        break;
                                    }
                                }
                                if (finished.isSelected()) {
                                    setData(true, false, false);
                                } else if (assigned.isSelected()) {
                                    setData(false, true, false);
                                } else if (cancelled.isSelected()) {
                                    setData(false, false, true);
                                } else {
                                    setData(false, false, false);
                                }
                            } else {
                                getALLTripsList(0);
                            }
                        } else {
                            showAlert(response.message());
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            showAlert(jsonObject.getString("message"));
                        } catch (Exception e) {
                            showAlert(e.getMessage());
                        }

                    }

                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<AssignModelSmall> call, Throwable t) {
                    t.printStackTrace();
                    Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }

                }
            });
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * A right swipe marks the row's trip ready for pickup, and a left swipe below clears the flag.
     */
    @Override
    public void onSwipeRight(int position) {
        if (adapter.getItem(position) != null) {
            markedJobAsReady(true, adapter.getItem(position).getId());
        }
    }

    /**
     * Rows without an item are ignored.
     */
    @Override
    public void onSwipeLeft(int position) {
        if (adapter.getItem(position) != null) {
            markedJobAsReady(false, adapter.getItem(position).getId());
        }
    }

    /**
     * Closes the progress made in onViewCreated, which the mark methods use when building a
     * request throws.
     */
    public void dissmis() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    //This Listener is for time
    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            // The pickup time is stored before the Date is changed below, so scheduleTime keeps
            // the picked value.
            updatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            selectedDateTime = date;
            // The appointment is set one hour after pickup by changing the picked Date itself; for
            // example 09:00 gives 10:00, and 23:30 rolls over to 00:30 on the next day.
            date.setHours(date.getHours() + 1);
            aptUpdatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            emitUpdateAssignTime(false);
        }

        @Override
        public void onDateTimeCancel() {
        }
    };


    //This Listener is for appointment time
    private SlideDateTimeListener aptListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            // Only the appointment changes; the pickup time is left as it was.
            aptUpdatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            selectedDateTime = date;
            emitUpdateAssignTime(true);
        }

        @Override
        public void onDateTimeCancel() {
        }
    };

    /**
     * Sends the new appointment, or the new pickup and appointment together, for the trip in the
     * edit panel; data must be set, and the reply goes to updateTimeListener.
     */
    private void emitUpdateAssignTime(boolean isApt) {
        if (Utils.isInternetAvailable(getContext())) {
            isTimeChange = true;
            mProgress.show();
            try {
                JSONObject jsonObject = new JSONObject();
                // aptTimeChange tells the reply handler to rewrite only the appointment label.
                if (isApt) {
                    jsonObject.put("appointmentTime", aptUpdatedDateTime);
                    aptTimeChange = true;
                } else {
                    jsonObject.put("scheduleTime", updatedDateTime);
                    jsonObject.put("appointmentTime", aptUpdatedDateTime);
                }
                // data is read here; if it is null the exception is caught and an error shown.
                jsonObject.put("assignId", data.getId());

                if (!WebIO.getInstance().emit("updateAssignedTrip", jsonObject)) {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } else {
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
        }
    }

    /**
     * Sends a new pickup or drop-off location for the trip in the edit panel; isTimeChange is
     * cleared so the reply does not rewrite the time labels.
     */
    private void updateAssignTripPickup(TargetLocation address, boolean isLegB) {
        if (Utils.isInternetAvailable(getContext())) {
            isTimeChange = false;
            mProgress.show();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("assignId", data.getId());
                // The parameter isLegB chooses the field set: true writes the destination fields,
                // false the origin fields.
                if (isLegB) {
                    jsonObject.put("jobDestinationLatitude", address.getLatitude());
                    jsonObject.put("jobDestinationLongitude", address.getLongitude());
                    jsonObject.put("jobDestinationAddress", address.getAddress());
                } else {
                    jsonObject.put("jobOriginLatitude", address.getLatitude());
                    jsonObject.put("jobOriginLongitude", address.getLongitude());
                    jsonObject.put("jobOriginAddress", address.getAddress());
                }
                if (!WebIO.getInstance().emit("updateAssignedTrip", jsonObject)) {
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } else {
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
        }
    }

    /**
     * Handles the map picker, trip forwarding and the photo-cancel screen; each branch checks its
     * own request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MapActivity.REQUEST_MAP_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker's result says whether it was a drop-off pick; the edit panel label
                // and the held trip are updated before the update is sent.
                if (data.getBooleanExtra(MapActivity.KEY_HAS_DESTINATION, false)) {
                    destination = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                    dropEditTV.setText(destination.getAddress());
                    // The held trip is changed locally first, so the panel keeps the new address
                    // even before the server answers.
                    if (this.data != null) {
                        this.data.setJobDestinationAddress(destination.getAddress());
                        this.data.setJobDestinationLatitude(destination.getLatitude());
                        this.data.setJobDestinationLongitude(destination.getLongitude());
                    }
                    updateAssignTripPickup(destination, true);
                } else {
                    source = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                    pickFromEditTV.setText(source.getAddress());
                    if (this.data != null) {
                        this.data.setJobOriginAddress(source.getAddress());
                        this.data.setJobOriginLatitude(source.getLatitude());
                        this.data.setJobOriginLongitude(source.getLongitude());
                    }
                    updateAssignTripPickup(source, false);
                }
            }
        }
        // A forward that reports success reloads the day from the start.
        if (requestCode == ForwardTripActivity.REQUEST_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                getALLTripsList(0);
            }
        }
        // On return from this request code the camera service is restarted only if it is not
        // running and overlay, permissions, the profile's camera flag and the overlay preference
        // all allow it.
        if (requestCode == 33100) {
            MyApplication.getApplication().stopCamera = false;
            if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) && Settings.canDrawOverlays(requireContext()) &&
                    (ActivityCompat.checkSelfPermission(requireContext(),
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                    (ActivityCompat.checkSelfPermission(requireContext(),
                            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                    && (ActivityCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED)
                    && (UserData.getProfileInfo(requireContext()) != null && UserData.getProfileInfo(requireContext()).getId() != null) && (UserData.getProfileInfo(requireContext()).getDriverCompany() != null) && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera() && SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                Intent intent = new Intent(requireContext(), CameraViewService.class);
                intent.putExtra("surveillance_actions", 9876);
                requireActivity().startForegroundService(intent);
            }
            // A successful result also confirms and reloads the day from skip 0.
            if (resultCode == Activity.RESULT_OK) {
                showAlert(getString(R.string.m21));
                getALLTripsList(0);
            }

        }
    }

    /**
     * Fills the edit panel from data; the notes box starts empty, and the broker field shows the
     * customer special rate when there is one, otherwise the pre-special rate.
     */
    public void setViewData() {
        editNotes.setText("");
        isEditNotesChange = false;
        if (this.data != null) {
            pickFromEditTV.setText(this.data.getJobOriginAddress());
            dropEditTV.setText(this.data.getJobDestinationAddress());
            try {
                dateEditTV.setText(getString(R.string.pick_time) + ": " + DateUtils.standardFormat(this.data.getScheduleTime()));
                aptDateEditTV.setText(getString(R.string.appointment_2) + " " + DateUtils.standardFormat(this.data.getAppointmentTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            driverRate.setText(this.data.getSpecialRate());
            // The contact field is cleared and then appended to, so it stays empty when the client
            // or number is missing.
            contactNoEditTV.setText("");
            if (this.data.getPriorityClient() != null && this.data.getPriorityClient().getContactNumber() != null) {
                contactNoEditTV.append(this.data.getPriorityClient().getContactNumber());
            }
            // The label set here also tells updateAssignEditNotes which rate field the broker
            // value belongs to.
            if (this.data.getCustomerSpecialRate() != null && this.data.getCustomerSpecialRate().length() > 0) {
                brokerRate.setText(this.data.getCustomerSpecialRate());
                brokerTV.setText(R.string.customer_rate);
            } else {
                brokerRate.setText(this.data.getPreSpecialRate());
                brokerTV.setText(R.string.broker_rate);
            }
        }
        // Reset after all the setText calls, because they fire the watchers that raise this flag.
        isEditNotesChange = false;
    }

    /**
     * Returns true when it handled the back press: first it closes an open edit panel, then it
     * leaves search mode; otherwise the host handles it.
     */
    public boolean handleBackPress() {
        if (editLayout.getVisibility() == View.VISIBLE) {
            editLayout.setVisibility(View.GONE);
            ((FutureTripsActivity) requireActivity()).setToolbarTitle(getString(R.string.future_trips));
            return true;
        } else if (topView.getVisibility() == View.GONE) {
            topView.setVisibility(View.VISIBLE);
            // Leaving search re-selects a tab automatically, since setData with isCreate true
            // picks the first non-empty one.
            isCreate = true;
            setData(false, false, false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the live list, not a copy; changes made by a caller show up here.
     */
    public List<AssignsJob> getAllData() {
        return allTripsMain;
    }

    /**
     * Shows the message of any DialogAlertEvent posted on the bus.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onDisplayDialogEvent(DialogAlertEvent event) {
        showAlert(event.getMessage());
    }

    /**
     * Sends the edited notes, contact number and rates for the trip in the edit panel;
     * editNotesListener closes the panel on success.
     */
    private void updateAssignEditNotes() {
        if (Utils.isInternetAvailable(getContext())) {
            mProgress.show();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("assignId", data.getId());
                String driverNotes = "";
                if (data.getDriverNote() != null) {
                    driverNotes = data.getDriverNote();
                }
                // A new note is added as a line of the current user's name, a colon and the text;
                // for example an existing note one line long gets a line break and then the new
                // line.
                if (!TextUtils.isEmpty(editNotes.getText().toString())) {
                    if (driverNotes.isEmpty()) {
                        driverNotes += UserData.getUser(getContext()).getDisplayName() + ": " + editNotes.getText().toString();
                    } else {
                        driverNotes += "\n" + UserData.getUser(getContext()).getDisplayName() + ": " + editNotes.getText().toString();
                    }
                }
                jsonObject.put("driverNote", driverNotes);
                // The contact number is written into the held client before it is sent; a trip
                // with no client throws and ends in the error branch.
                data.getPriorityClient().setContactNumber(contactNoEditTV.getText().toString());
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("contactNumber", data.getPriorityClient().getContactNumber());
                jsonObject1.put("displayName", data.getPriorityClient().getDisplayName());
                jsonObject.put("priorityClient", jsonObject1);
                jsonObject.put("specialRate", driverRate.getText().toString());
                // The label text decides the field: customerSpecialRate when the label reads the
                // customer-rate string, otherwise preSpecialRate.
                if (brokerTV.getText().toString().equals(requireActivity().getResources().getString(R.string.customer_rate))) {
                    jsonObject.put("customerSpecialRate", brokerRate.getText().toString());
                } else {
                    jsonObject.put("preSpecialRate", brokerRate.getText().toString());
                }
                if (!WebIO.getInstance().emit("updateAssignedJob", jsonObject)) {
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } else {
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
        }
    }

    @Override
    public void onClick(int position, int status) {

    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Converts the picked calendar day, an ISO date string, into yyyy-MM-dd, makes it the query
     * date and reloads from skip 0.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        String dateString = date.getDate().toString();

        // The ISO date string from LocalDate parses directly as a joda DateTime.
        DateTime mDate = new DateTime(dateString);
        String queryDate = mDate.toString("yyyy-MM-dd");
        selectedQueryDate = queryDate;
        getALLTripsList(0);
    }

    /**
     * Asks for the drive time of one trip; progressIndex marks the row waiting for it, and the
     * reply goes to etaListener while resumed.
     */
    public void emitTripETA(String assignId, int pos) {
        progressIndex = pos;
        adapter.notifyDataSetChanged();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("assignId", assignId);
            jsonObject.put("isDriveTime", true);

            if (!WebIO.getInstance().emit("assignTripEta", jsonObject)) {
                progressIndex = -1;
                Utils.showError(getView(), getString(R.string.error_occured));
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressIndex = -1;
            Utils.showError(getView(), getString(R.string.error_occured));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * -1 means no row is waiting for an ETA.
     */
    public int progressIndex = -1;

    /**
     * Reply to assignTripEta: stores the returned duration on the waiting row, then clears
     * progressIndex and redraws whatever happened.
     */
    private FixBugListener etaListener = new FixBugListener() {
        @Override
        public void call(String jsonObject) {
            Utils.print("assignTripEta: " + jsonObject);
            mHandler.post(() -> {
                try {
                    CommonResponse response = new Gson().fromJson(jsonObject, CommonResponse.class);
                    // A bad index or a malformed reply is caught, and the row keeps its old drive
                    // time.
                    adapter.getItem(progressIndex).setDriveTime(response.getDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared after the try block, so the waiting marker goes away even on failure.
                progressIndex = -1;
                adapter.notifyDataSetChanged();
            });
        }
    };

    /**
     * Paired with onResume, so ETA replies are listened for only while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("assignTripEta", etaListener);
    }

    /**
     * Asks for confirmation before cancelling a farmout trip; only Yes calls
     * callCancelFarmoutTripAPI.
     */
    public void cancelFarmoutTrip(AssignListItems.AssignsJob data, boolean isFarmoutCancelled) {
        androidx.appcompat.app.AlertDialog.Builder builder;
        builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(view);

        TextView messageText = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        messageText.setText(getString(R.string.are_you_sure_you_want_to_cancel_this_trip));
        Button yesbtn = view.findViewById(R.id.ok_btn);
        Button cancelbtn = view.findViewById(R.id.cancel_btn);

        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancelbtn.setOnClickListener(view1 -> alertDialog.dismiss());
        yesbtn.setOnClickListener(view12 -> {
            alertDialog.dismiss();
            callCancelFarmoutTripAPI(data, isFarmoutCancelled);
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Cancels a farmout trip through a separate Retrofit client, signing the request with an HMAC;
     * on success the held trip is marked cancelled in both status fields.
     */
    public void callCancelFarmoutTripAPI(AssignsJob data, boolean isFarmoutCancelled) {
        assignId = data.getId();
        mProgress.show();
        // This client comes from getUberRetrofit, not the client the other calls use.
        Retrofit apiClient = MyApplication.getApplication().getUberRetrofit();
        JSONObject jsonObject = new JSONObject();
        try {
            me = UserData.getProfileInfo(requireContext());
            // The company id is added only when the profile has a driver company with an id;
            // otherwise the body is an empty JSON object.
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null)
                jsonObject.put("company", me.getDriverCompany().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String message = jsonObject.toString();
            String apiKey = Application_Constants.APPLICATION_SECRET;
            String url = APIUtils.UBER_SERVER_IP + "/api/v1/trips/cancel/" + data.getFarmoutObject().getRequestId();

            // The signature covers the full URL, the POST method, the exact body string and a key
            // from Application_Constants, so the body sent must be the same string that was
            // signed.
            String generatedHmac = Utils.generateHmac(url, "POST", message, apiKey);
            apiClient.create(RequestAPIs.class).cancelFarmoutTrip("HMAC " + generatedHmac, data.getFarmoutObject().getRequestId(),
                    jsonObject.toString()).enqueue(new Callback<FarmoutTripDetails>() {
                @Override
                public void onResponse(Call<FarmoutTripDetails> call, Response<FarmoutTripDetails> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        showAlert(getString(R.string.suc_updt));
                        if (allTripsMain != null && allTripsMain.size() > 0) {
                            for (int i = 0; i < allTripsMain.size(); i++) {
                                // Matches on the stored assignId field, set at the start of this
                                // method.
                                if (assignId.equals(allTripsMain.get(i).getId())) {
                                    allTripsMain.get(i).setStatus("cancelled");
                                    allTripsMain.get(i).setJobStatus("cancelled");
                                    break;
                                }
                            }
                            if (finished.isSelected()) {
                                setData(true, false, false);
                            } else if (assigned.isSelected()) {
                                setData(false, true, false);
                            } else if (cancelled.isSelected()) {
                                setData(false, false, true);
                            } else {
                                setData(false, false, false);
                            }
                        } else {
                            getALLTripsList(0);
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            showAlert(jsonObject.getString("message"));
                        } catch (Exception e) {
                            showAlert(e.getMessage());
                        }
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<FarmoutTripDetails> call, Throwable t) {
                    t.printStackTrace();
                    Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pager adapter with one page per datesList entry, showing its formatted date and trip count.
     */
    private class DatesPagerAdapter extends PagerAdapter {
        private Context mContext;

        public DatesPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View layout = inflater.inflate(R.layout.items_date_trips_count, collection, false);
            TextView dateTV = layout.findViewById(R.id.date);
            TextView countTV = layout.findViewById(R.id.count);

            // Reads datesList live, so the adapter must be told when that list changes.
            dateTV.setText(datesList.get(position).getFormattedDate());
            countTV.setText(datesList.get(position).getTotal() + " " + getString(R.string.trps));
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return datesList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }
    }
}
