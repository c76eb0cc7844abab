/*
 * Shows a driver's trip history on a month calendar and lists the trips for the chosen day.
 * onViewCreated builds the calendar and list, selects today and calls getJobHistory, which emits
 * "jobHistoryv2" with a yyyy-MM-dd date. The onJobHistory listener parses the reply into
 * dataValuesList and marks each trip's day on the calendar. setSelectedDayValues then copies that
 * day's trips into onDateEventLists, the list the adapter displays. Month changes and
 * RefreshTripHistoryEvent clear the data and request again; a non-empty FILTER_TAG keeps only
 * trips whose status matches it.
 */
package driver.cab.com.AccidentialReoprtingModule.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import driver.cab.com.AccidentialReoprtingModule.adapters.SelectTripAdapter;
import driver.cab.com.DynamicFareModule.models.PriorityClientBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.RefreshTripHistoryEvent;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.HistoryDataValues;
import driver.cab.com.dialog.Progress;
import driver.cab.com.ui.fragments.JobCompleteTimeComparator;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.EventDecorator;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

/**
 * Fragment use to show the trip data
 */
public class SelectTripFragment extends Fragment implements AdapterView.OnItemClickListener, OnDateSelectedListener, OnMonthChangedListener {

    public static final String TAG = "driver.cab.com.AccidentialReoprtingModule.fragments.SelectTripFragment";
    private RecyclerView trackHistoryList;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * jobInfoListener posts its parsing there.
     */
    private Handler mHandler = new Handler();
    private SelectTripAdapter adapter;
    private MaterialCalendarView calender;
    /**
     * Holds every trip parsed from history replies. Replies append to it, so it is cleared on a
     * month change or refresh before a new request; otherwise trips would appear twice.
     */
    private List<HistoryDataValues> dataValuesList;
    private LinearLayout noTrip;
    private List<TripObject> dbTripsObjects;
    /**
     * A job-status filter in which empty means no filtering. onDateSelected resets it, so the
     * filter only shapes the lists shown before the user's first date tap.
     */
    private String FILTER_TAG = "";
    private Progress loading = null;
    /**
     * This is the list the adapter was built with, so it is cleared and refilled in place and
     * never replaced.
     */
    final ArrayList<HistoryDataValues> onDateEventLists = new ArrayList<>();
    /**
     * Rebuilt for each history reply and given one entry per job, so a day with several jobs
     * appears several times.
     */
    private ArrayList<CalendarDay> days;
    private FixBugListener jobInfoListener = new FixBugListener() {
        @Override
        public void call(final String args) {
            Utils.print("getDispatchInformationv2_TripHistoryFragment: " + args);
            // call may arrive off the handler's thread; posting moves the Gson parse onto
            // mHandler's looper.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    TripResponse bean = new Gson().fromJson(args, TripResponse.class);
                }
            });
        }
    };
    /**
     * Handles "jobHistoryv2" replies, which arrive on the socket's thread; parsing and all view
     * updates are moved to the UI thread below.
     */
    private FixBugListener onJobHistory = new FixBugListener() {
        @Override
        public void call(final String args) {
            Utils.print("jobHistoryv2:" + args);
            if (requireActivity() == null) {
                return;
            }
            // The loader shown by getJobHistory is dismissed as soon as any reply arrives, before
            // parsing, so it closes even when parsing fails.
            if (loading != null) loading.dismiss();
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If any required key is missing, a JSONException leaves the loop early.
                        // Jobs already added stay in dataValuesList, but the return below skips
                        // the day filtering and calendar decoration.
                        JSONObject jo = new JSONObject(args);
                        String success = jo.getString("success");
                        String message = jo.getString("message");
                        JSONArray jsonArray = jo.getJSONArray("jobs");
                        days = new ArrayList<>();
                        // This pattern matches the string built from each job's created time, so
                        // parsing turns it back into a Date for the threeten conversion.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            LocalDate mDate = null;
                            HistoryDataValues historyDataValues = new HistoryDataValues();
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            historyDataValues.set_id(jsonObj.getString("_id"));
                            historyDataValues.setTrackId(jsonObj.getString("trackId"));
                            historyDataValues.setJobOriginAddress(jsonObj.getString("jobOriginAddress"));
                            historyDataValues.setJobDestinationAddress(jsonObj.getString("jobDestinationAddress"));
                            historyDataValues.setCreated(jsonObj.getString("created"));
                            historyDataValues.setJobType(jsonObj.getString("jobType"));
                            // jobCancelReason is the only optional key; every other field read
                            // here must be present.
                            if (jsonObj.has("jobCancelReason")) {
                                historyDataValues.setJobCancelReason(jsonObj.getString("jobCancelReason"));
                            }
                            historyDataValues.setJobStatus(jsonObj.getString("jobStatus"));
                            PriorityClientBean priorityClientBean = new PriorityClientBean();
                            // priorityClient must be a JSON object holding both contactNumber and
                            // displayName.
                            JSONObject jsonClientObj = jsonObj.getJSONObject("priorityClient");
                            priorityClientBean.setContactNumber(jsonClientObj.getString("contactNumber"));
                            priorityClientBean.setDisplayName(jsonClientObj.getString("displayName"));
                            historyDataValues.setPriorityClient(priorityClientBean);
                            dataValuesList.add(historyDataValues);
                            // The full list is re-sorted in descending comparator order after each
                            // job is added. The inner loop sets mDate to the day of the job just
                            // added.
                            Collections.sort(dataValuesList, Collections.reverseOrder(new JobCompleteTimeComparator()));
                            for (HistoryDataValues value : dataValuesList) {
                                String strOrderDate = "";
                                try {
                                    strOrderDate = DateUtils.parseIso(historyDataValues.getCreated()).toString("yyyy-MM-dd");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // The parsed Date is taken to an Instant, then to a LocalDate
                                    // in the device's default zone, the type CalendarDay.from
                                    // expects.
                                    mDate = DateTimeUtils.toInstant(sdf.parse(strOrderDate)).atZone(ZoneId.systemDefault()).toLocalDate();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            days.add(CalendarDay.from(mDate));
                        }
                        // This reflects the whole month's list; setSelectedDayValues below then
                        // resets the visibility for the selected day's list alone.
                        isEmptyView(dataValuesList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The day currently selected (today after the first load) is filtered out of
                    // the freshly parsed jobs into the adapter's list.
                    setSelectedDayValues(calender.getSelectedDate());
                    if (requireActivity() == null) return;
                    // A decorator built from this reply's days marks them on the calendar in
                    // colorPrimaryDark; the two-argument getColor needs API 23 or later.
                    calender.addDecorator(new EventDecorator(requireActivity().getResources().getColor(R.color.colorPrimaryDark, null), days));
                }
            });
        }
    };

    public SelectTripFragment() {
        FILTER_TAG = "";
    }

    /**
     * The filter tag given here is applied when the first history reply is turned into the day's
     * list.
     */
    public SelectTripFragment(String filterTag) {
        FILTER_TAG = filterTag;
    }

    /**
     * Routes a trip to a screen first by status, then by job type, all compared
     * case-insensitively. Cancelled or finished trips open the detail screen with the nested
     * cancel reason. Completed company types (priority, assigned, cooperate) open finish
     * confirmation when displayMode is "none", else signature or receipt. Completed hail,
     * takemehome or normal trips open the receipt. Any other status opens an on-way screen, and
     * unknown types show a toast.
     */
    private void openScreen(TripInfo info) {

        if (info.getJobStatus().equalsIgnoreCase("cancelled") || info.getJobStatus().equalsIgnoreCase("finished")) {
            // For both cancelled and finished trips, the track info and cancelled beans must be
            // non-null, or this chain throws.
            ActivityUtils.startTripDetailActivity(getContext(), info.getId(), info.getTrackInfoJobBean().getJobCancelledBean().getJobCancelReason(), info.getTrackId());
        } else if (info.getJobStatus().equalsIgnoreCase("completed")) {
            if (info.getJobType().equalsIgnoreCase("priority") || info.getJobType().equalsIgnoreCase("assigned") || info.getJobType().equalsIgnoreCase("cooperate")) {
                // A null displayMode is treated like any value other than "none".
                if (info.getDisplayMode() != null && info.getDisplayMode().equalsIgnoreCase("none")) {
                    ActivityUtils.startFinishConfirmationActivity(requireActivity(), info.getId(), info.getJobType(), info.getCopay(), info.isOdometer());
                } else {
                    if (info.isTakeSignaturesOnly()) {
                        ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(), info.getId(), info.getJobType(), info.getCopay(), info.isOdometer());

                    } else {
                        ActivityUtils.startCompanyReceiptActivity(getContext(), info.getId(), info.getJobType());
                    }
                }
            } else if (info.getJobType().equalsIgnoreCase("hail") || info.getJobType().equalsIgnoreCase("takemehome") || info.getJobType().equalsIgnoreCase("normal")) {
                ActivityUtils.startReceiptActivity(getContext(), info.getId());
            } else {
                Toast.makeText(requireActivity(), "Invalid job type", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (info.getJobType().equalsIgnoreCase("priority") || info.getJobType().equalsIgnoreCase("assigned") || info.getJobType().equalsIgnoreCase("cooperate"))
                ActivityUtils.startCompanyDriverOnWayScreen(getContext(), info.getId(), info.getJobType(), info.getRealOdometer());
            else if (info.getJobType().equalsIgnoreCase("hail") || info.getJobType().equalsIgnoreCase("takemehome") || info.getJobType().equalsIgnoreCase("normal"))
                ActivityUtils.startDriverOnWayScreen(getContext(), info.getId(), info.getJobType());
            else Toast.makeText(requireActivity(), "Invalid job type", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads all stored trips from SQLite on each call, replaces dbTripsObjects and deserializes
     * each stored jobInfo JSON into a TripInfo. It returns the first whose id matches tripId,
     * ignoring case, or null when nothing matches or nothing is stored. tripId must not be null.
     */
    public TripInfo findLocalDBTrip(String tripId) {
        dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(requireActivity());
        if (dbTripsObjects != null && dbTripsObjects.size() > 0) {
            for (int i = 0; i < dbTripsObjects.size(); i++) {
                Gson gson = new Gson();
                TripInfo tripInfo = gson.fromJson(dbTripsObjects.get(i).getJobInfo(), TripInfo.class);
                if (tripId.equalsIgnoreCase(tripInfo.getId())) {
                    return tripInfo;
                }
            }
        }
        return null;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmet_track_history, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress dialog must exist before getJobHistory runs, because showLoader uses it
        // without a null check.
        loading = new Progress();
        loading.make(getContext());
        loading.setMessage(getString(R.string.please_wait));
        trackHistoryList = view.findViewById(R.id.cardList);
        calender = view.findViewById(R.id.calendarView);
        calender.getRightArrow().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        calender.getLeftArrow().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        calender.setOnDateChangedListener(this);
        calender.setOnMonthChangedListener(this);
        noTrip = view.findViewById(R.id.null_list);
        Calendar calendar = Calendar.getInstance();
        // Only days of the shown month are drawn and clickable, and at most one day can be
        // selected.
        calender.setShowOtherDates(MaterialCalendarView.SHOW_NONE);
        calender.setAllowClickDaysOutsideCurrentMonth(false);
        calender.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        dataValuesList = new ArrayList<>();
        // The adapter is bound to onDateEventLists, so whatever setSelectedDayValues puts there is
        // what the list shows.
        adapter = new SelectTripAdapter(getContext(), onDateEventLists) {
            @Override
            public void onClickItem(HistoryDataValues data, int position) {
            }
        };
        new LinearLayout(getContext());
        trackHistoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        trackHistoryList.setAdapter(adapter);
        DateTime instant = new DateTime();
        // Today's Joda date is converted field by field to a threeten LocalDate, since CalendarDay
        // is built from that type.
        LocalDate localDate = LocalDate.of(instant.getYear(), instant.getMonthOfYear(), instant.getDayOfMonth());
        calender.setSelectedDate(CalendarDay.from(localDate));
        // Selecting today before the request lets the first reply's call to getSelectedDate filter
        // down to today's trips.
        calender.setDateSelected(CalendarDay.from(localDate), true);

        getJobHistory(instant);
    }

    /**
     * Shows the list when it has entries, otherwise hides it and shows the no-trip placeholder.
     */
    public void isEmptyView(List<HistoryDataValues> list) {
        if (list.isEmpty()) {
            trackHistoryList.setVisibility(View.GONE);
            noTrip.setVisibility(View.VISIBLE);
        } else {
            trackHistoryList.setVisibility(View.VISIBLE);
            noTrip.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps; only its OK button dismisses it. Its
     * window background is made transparent before it is shown.
     */
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(view);
        TextView textView = view.findViewById(R.id.message);
        textView.setText(message);
        Button button = view.findViewById(R.id.ok_btn);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are registered here, not in onViewCreated, so they cover the fragment's whole
        // lifetime and are removed symmetrically in onDestroy.
        EventBus.getDefault().register(this);
        WebIO.getInstance().addEvent("jobHistoryv2", onJobHistory);
        WebIO.getInstance().addEvent("getDispatchInformationv2", jobInfoListener);
    }

    /**
     * Asks for one job's dispatch details; the reply comes back under the same event name to
     * jobInfoListener. Any failure is only printed.
     */
    private void emitGetJob(String jobId) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("jobId", jobId);
            WebIO.getInstance().emit("getDispatchInformationv2", jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cached trips each time the fragment returns to the foreground.
        dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(requireActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("jobHistoryv2", onJobHistory);
        WebIO.getInstance().remove("getDispatchInformationv2", jobInfoListener);
        if (loading != null) loading.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the dispatch listener is dropped here; the history listener stays until onDestroy.
        WebIO.getInstance().remove("getDispatchInformationv2", jobInfoListener);
    }

    /**
     * Refuses the request and shows a dialog when a job is active, when the company job flag is
     * set, or when there is no internet. In those cases the loader never appears and lists cleared
     * by the caller stay empty. Otherwise it shows the loader, which onJobHistory dismisses.
     */
    private void getJobHistory(DateTime date) {
        if (UserData.isJobeActive(getContext()) || UserData.isCompanyJobFlag(getContext())) {
            showDialog(MyApplication.getApplication().getString(R.string.unable_to_complete_action));
            return;
        }
        if (!Utils.hasInternet(MyApplication.getApplication())) {
            showDialog(MyApplication.getApplication().getString(R.string.internet_massage));
            return;
        }
        showLoader();
        // The Joda pattern pads month and day, so the fifth day of the third month is sent with
        // "-03-05" at the end.
        String date_ = date.toString("yyyy-MM-dd");
        JSONObject jo = new JSONObject();
        try {
            WebIO.getInstance().emit("jobHistoryv2", getMyDeliveryByTime(date_));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request body {"currentDate": date}; a failing put is only printed and the object
     * is returned anyway.
     */
    private JSONObject getMyDeliveryByTime(String date) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("currentDate", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }


    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Any date tap drops the status filter, so from then on all of that day's trips are shown.
        FILTER_TAG = "";
        setSelectedDayValues(date);

    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // The threeten LocalDate's ISO text is parsed by Joda as midnight in the default zone.
        DateTime instant = new DateTime(date.getDate().toString());
        // The reply appends to dataValuesList, so the old month is cleared first to keep trips
        // from being duplicated.
        if (dataValuesList.size() != 0) dataValuesList.clear();
        calender.clearSelection();
        adapter.notifyDataSetChanged();
        calender.setSelectedDate(date);
        calender.setDateSelected(date, true);

        getJobHistory(instant);
    }

    /**
     * Rebuilds onDateEventLists from dataValuesList, keeping trips whose created day equals the
     * given day. When FILTER_TAG is non-empty, a trip's status must also match it, ignoring case.
     * Before onViewCreated, dataValuesList is null, so nothing is filtered and the view is left
     * untouched.
     */
    private void setSelectedDayValues(CalendarDay date) {
        onDateEventLists.clear();
        if (dataValuesList != null) {
            for (int i = 0; i < dataValuesList.size(); i++) {
                // Joda parses the created timestamp and converts it to the default zone before
                // formatting. For example, a job created at 23:30 UTC is listed on the next day on
                // a device east of UTC.
                String d1 = new DateTime(dataValuesList.get(i).getCreated()).toString("yyyy-MM-dd");
                String selectedDate = new DateTime(date.getDate().toString()).toString("yyyy-MM-dd");
                if (selectedDate.equals(d1)) {
                    if (FILTER_TAG != null && !FILTER_TAG.isEmpty()) {
                        if (dataValuesList.get(i).getJobStatus().toLowerCase().equalsIgnoreCase(FILTER_TAG.toLowerCase())) {
                            onDateEventLists.add(dataValuesList.get(i));
                        }
                    } else {
                        onDateEventLists.add(dataValuesList.get(i));
                    }
                }
            }
            isEmptyView(onDateEventLists);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires loading, which onViewCreated creates.
     */
    private void showLoader() {
        loading.show();
    }

    @Subscribe
    public void onEvent(RefreshTripHistoryEvent refreshTripHistory) {
        // The refresh reloads history for the month currently displayed.
        if (onDateEventLists != null) onDateEventLists.clear();
        // Clearing before the request keeps the appending reply handler from listing trips twice.
        if (dataValuesList != null) dataValuesList.clear();
        // The calendar's current date stands for the displayed month, which may differ from the
        // selected day.
        DateTime instant = new DateTime(calender.getCurrentDate().getDate().toString());
        getJobHistory(instant);
    }

}
