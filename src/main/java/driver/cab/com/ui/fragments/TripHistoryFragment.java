/*
 * Shows the driver's trip history on a calendar and opens the right screen for a tapped trip. A
 * chosen date, tab or refresh event sends a jobHistoryv2 or assistJobHistoryv2 request through
 * WebIO. The reply handlers parse every non-break job into dataValuesList and mark each job's day
 * in days. setSelectedDayValues then copies the jobs of the selected day into onDateEventLists,
 * which is the list the adapter shows. Tapping a row emits getDispatchInformationv2, and
 * jobInfoListener sends the reply through openScreen. History listeners live from onCreate to
 * onDestroy, while the dispatch listener is active only between onResume and onPause.
 */
package driver.cab.com.ui.fragments;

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

import driver.cab.com.DynamicFareModule.models.PriorityClientBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.RefreshTripHistoryEvent;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.HistoryDataValues;
import driver.cab.com.communication.models.User;
import driver.cab.com.dialog.Progress;
import driver.cab.com.disputeModule.TrackHistoryAdapter;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.EventDecorator;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

public class TripHistoryFragment extends Fragment implements AdapterView.OnItemClickListener, OnDateSelectedListener,
        OnMonthChangedListener {
    public static final String TAG = "driver.cab.com.ui.fragments.TripHistoryFragment";
    /**
     * Built when the fragment is constructed, so it is tied to that thread's looper;
     * jobInfoListener posts its reply work through it.
     */
    private Handler mHandler = new Handler();
    private MaterialCalendarView calender;
    private RecyclerView trackHistoryList;
    /**
     * Calendar days that hold at least one non-break job from the latest history reply; rebuilt on
     * each reply and handed to EventDecorator.
     */
    private ArrayList<CalendarDay> days;
    /**
     * Every non-break job of the latest reply, newest first. Each reply replaces it with a new
     * list, and it is cleared on month change and on a refresh event.
     */
    private List<HistoryDataValues> dataValuesList;
    private TrackHistoryAdapter adapter;
    /**
     * When non-empty, setSelectedDayValues keeps only rows whose jobStatus matches it ignoring
     * case; onDateSelected empties it, so it filters only until the user picks a day.
     */
    private String FILTER_TAG = "";
    private Progress loading = null;
    private LinearLayout noTrip, tabView;
    private FontTextView assignBtn, assistBtn;
    private User me;
    private List<TripObject> dbTripsObjects;
    /**
     * The adapter is built on this exact instance, so rows are changed by clearing and refilling
     * it, never by reassigning it.
     */
    final ArrayList<HistoryDataValues> onDateEventLists = new ArrayList<>();
    private FixBugListener jobInfoListener = new FixBugListener() {
        @Override
        public void call(final String args) {
            Utils.print("getDispatchInformationv2_TripHistoryFragment: " + args);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A reply that is not a success, or that has no dispatch, is ignored and no
                    // screen opens.
                    TripResponse response = new Gson().fromJson(args, TripResponse.class);
                    if (response.isSuccess() && response.getDispatch() != null) {
                        // A copy in the local database wins over the server copy, because it may
                        // hold offline changes not yet synced.
                        TripInfo trip = findLocalDBTrip(response.getDispatch().getId());
                        if (trip != null) {
                            // A trip finished locally but still open on the server must be synced
                            // from the active trips list first, so only a message is shown here.
                            if (trip.getJobStatus().equalsIgnoreCase("finished")) {
                                showDialog("Offline Trip In Progress\nPlease go to active trips list from dashboard and sync the local changes with server for this trip");
                            } else {
                                openScreen(trip);
                            }
                        } else {
                            TripInfo obj = response.getDispatch();
                            // The real odometer arrives beside the dispatch, not inside it, so it
                            // is copied onto the trip before the company on-way screen reads it.
                            obj.setRealOdometer(response.getRealOdometer());
                            openScreen(obj);
                        }
                    }

                }
            });


        }
    };

    /**
     * The argument becomes FILTER_TAG, which limits the first rows shown to one job status.
     */
    public TripHistoryFragment(String s) {
        FILTER_TAG = s;
    }


    public TripHistoryFragment() {
        FILTER_TAG = "";
    }

    /**
     * Picks the screen from job status first, then user role, selected tab, job type and display
     * flags. For example, status "completed", type "hail" and a non-assist user on the assign tab
     * opens the receipt screen. A status that is neither cancelled, finished nor completed opens
     * an on-way screen. Every branch, the invalid-type toast included, ends in routeToMainScreen.
     */
    private void openScreen(TripInfo trip) {
        if (trip.getJobStatus().equalsIgnoreCase("cancelled") || trip.getJobStatus().equalsIgnoreCase("finished")) {
            // Cancelled and finished trips must carry the nested track-info and cancelled beans,
            // since the cancel reason is read through them.
            ActivityUtils.startTripDetailActivity(getContext(), trip.getId(), trip.getTrackInfoJobBean().getJobCancelledBean().getJobCancelReason(), trip.getTrackId());
        } else {
            if (trip.getJobStatus().equalsIgnoreCase("completed")) {
                if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("assist")) {
                    ActivityUtils.startActiveAssistMapScreen(requireActivity(), null, trip.get_id());
                } else {
                    // The assist tab means the row came from assist history, so the assist map
                    // opens even for a user whose role is not assist.
                    if (assistBtn.isSelected()) {
                        ActivityUtils.startActiveAssistMapScreen(requireActivity(), null, trip.get_id());
                    } else
                        //Normal UI
                        if (trip.getJobType().equalsIgnoreCase("priority") || trip.getJobType().equalsIgnoreCase("assigned") || trip.getJobType().equalsIgnoreCase("cooperate")) {
                            // For company job types a display mode of "none" skips the receipt and
                            // goes to finish confirmation; signature-only trips go to the
                            // signature dialog screen.
                            if (trip.getDisplayMode() != null && trip.getDisplayMode().equalsIgnoreCase("none")) {
                                ActivityUtils.startFinishConfirmationActivity(requireActivity(), trip.getId(), trip.getJobType(), trip.getCopay(), trip.isOdometer());
                            } else if (trip.isTakeSignaturesOnly()) {
                                ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(), trip.getId(), trip.getJobType(), trip.getCopay(), trip.isOdometer());
                            } else {
                                ActivityUtils.startCompanyReceiptActivity(getContext(), trip.getId(), trip.getJobType());
                            }
                        } else if (trip.getJobType().equalsIgnoreCase("hail") || trip.getJobType().equalsIgnoreCase("takemehome") || trip.getJobType().equalsIgnoreCase("normal")) {
                            ActivityUtils.startReceiptActivity(getContext(), trip.getId());
                        } else {
                            Toast.makeText(getActivity(), "Invalid job type", Toast.LENGTH_SHORT).show();
                        }
                }
            } else {
                if (trip.getJobType().equalsIgnoreCase("priority") || trip.getJobType().equalsIgnoreCase("assigned") || trip.getJobType().equalsIgnoreCase("cooperate")) {
                    if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("assist")) {
                        ActivityUtils.startActiveAssistMapScreen(requireActivity(), null, trip.get_id());
                    } else {
                        if (assistBtn.isSelected()) {
                            ActivityUtils.startActiveAssistMapScreen(requireActivity(), null, trip.get_id());
                        } else
                            //Normal UI
                            ActivityUtils.startCompanyDriverOnWayScreen(getContext(), trip.getId(), trip.getJobType(), trip.getRealOdometer());
                    }
                } else if (trip.getJobType().equalsIgnoreCase("hail") || trip.getJobType().equalsIgnoreCase("takemehome") || trip.getJobType().equalsIgnoreCase("normal")) {
                    ActivityUtils.startDriverOnWayScreen(getContext(), trip.getId(), trip.getJobType());
                } else {
                    Toast.makeText(getActivity(), "Invalid job type", Toast.LENGTH_SHORT).show();
                }
            }

        }
        // Runs after every branch, so the host's main fragment is replaced even when only an error
        // toast was shown.
        routeToMainScreen();
    }


    /**
     * Reloads every stored trip on each call and parses each one's jobInfo JSON until an id
     * matches ignoring case. It returns the first match, or null when the table is empty or has no
     * match. It also refreshes dbTripsObjects, and id must not be null.
     */
    public TripInfo findLocalDBTrip(String id) {
        dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(getActivity());
        if (dbTripsObjects != null && dbTripsObjects.size() > 0) {
            for (int i = 0; i < dbTripsObjects.size(); i++) {
                TripInfo dbTripInfo = new Gson().fromJson(dbTripsObjects.get(i).getJobInfo(), TripInfo.class);
                if (id.equalsIgnoreCase(dbTripInfo.getId()))
                    return dbTripInfo;
            }
        }
        return null;
    }

    /**
     * Works only while the host activity is a MainScreenActivity, because the cast fails
     * otherwise.
     */
    private void routeToMainScreen() {
        ((MainScreenActivity) getActivity()).replaceMainFragmentAndRefreshAdaptor();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmet_track_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader is built before any request is sent, because getJobHistory and
        // getAssistHistory call showLoader at once.
        loading = new Progress();
        loading.make(getContext());
        loading.setMessage(getString(R.string.please_wait));
        ((MainScreenActivity) getActivity()).getSupportActionBar().setTitle("");
        me = UserData.getProfileInfo(requireContext());
        trackHistoryList = view.findViewById(R.id.cardList);
        calender = view.findViewById(R.id.calendarView);
        calender.getRightArrow().setColorFilter(ContextCompat.getColor(getContext(),
                R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        calender.getLeftArrow().setColorFilter(ContextCompat.getColor(getContext(),
                R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        calender.setOnDateChangedListener(this);
        calender.setOnMonthChangedListener(this);
        noTrip = view.findViewById(R.id.null_list);
        tabView = view.findViewById(R.id.topbar);
        assignBtn = view.findViewById(R.id.assign_btn);
        assistBtn = view.findViewById(R.id.assist_btn);
        // Calendar selection rules: only days of the shown month are drawn and clickable, and only
        // one day can be selected at a time.
        Calendar cal = Calendar.getInstance();
        calender.setShowOtherDates(MaterialCalendarView.SHOW_NONE);
        calender.setAllowClickDaysOutsideCurrentMonth(false);
        calender.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        dataValuesList = new ArrayList<>();
        // A row tap asks the server for that job's full dispatch by its _id; the answer arrives in
        // jobInfoListener.
        adapter = new TrackHistoryAdapter(getContext(), onDateEventLists) {
            @Override
            public void onClickItem(HistoryDataValues obj, int position) {
                emitGetJob(obj.get_id());
            }
        };
        LinearLayout layout = new LinearLayout(getContext());
        trackHistoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        trackHistoryList.setAdapter(adapter);
        DateTime dt = new DateTime();


        // Joda's current date is rebuilt as a threeten LocalDate, because CalendarDay is built
        // from that type.
        LocalDate localDate = LocalDate.of(dt.getYear(), dt.getMonthOfYear(), dt.getDayOfMonth());
        // Today is selected before the first request, because the reply handlers filter rows by
        // calender.getSelectedDate().
        calender.setSelectedDate(CalendarDay.from(localDate));
        calender.setDateSelected(CalendarDay.from(localDate), true);

        // Switching tabs re-requests history for the selected day; requireNonNull throws if no day
        // is selected.
        assistBtn.setOnClickListener(v -> {
            assignBtn.setSelected(false);
            assistBtn.setSelected(true);
            getAssistHistory(new DateTime(Objects.requireNonNull(calender.getSelectedDate()).getDate().toString()));
        });

        assignBtn.setOnClickListener(v -> {
            assignBtn.setSelected(true);
            assistBtn.setSelected(false);
            getJobHistory(new DateTime(Objects.requireNonNull(calender.getSelectedDate()).getDate().toString()));
        });

        // Tabs start hidden. An assist-role user never sees them and gets assist history, while
        // other users see them only when enableAssists is set and start on job history.
        tabView.setVisibility(View.GONE);
        if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("assist")) {
            tabView.setVisibility(View.GONE);
            assignBtn.setSelected(false);
            assistBtn.setSelected(true);
            getAssistHistory(dt);
        } else {
            if (Application_Constants.enableAssists)
                tabView.setVisibility(View.VISIBLE);
            assignBtn.setSelected(true);
            assistBtn.setSelected(false);
            getJobHistory(dt);
        }

    }


    /**
     * Shows the empty placeholder instead of the list when the given list has no items.
     */
    public void isEmptyView(List<HistoryDataValues> dataValues) {
        if (dataValues.isEmpty()) {
            trackHistoryList.setVisibility(View.GONE);
            noTrip.setVisibility(View.VISIBLE);
        } else {
            trackHistoryList.setVisibility(View.VISIBLE);
            noTrip.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, so it closes only through its OK button; its
     * transparent window background lets the inflated layout draw its own frame.
     */
    private void showDialog(String s) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder1.setView(view);
        TextView textView = view.findViewById(R.id.message);
        textView.setText(s);
        Button button = view.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = builder1.create();
        alertDialog.setCancelable(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each registration here is undone in onDestroy, so the history listeners stay attached
        // for the whole life of the fragment.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        WebIO.getInstance().addEvent("jobHistoryv2", jobHistoryListener);
        WebIO.getInstance().addEvent("assistJobHistoryv2", onAssistJobHistory);
        WebIO.getInstance().addEvent("getDispatchInformationv2", jobInfoListener);
    }

    /**
     * Sends {"jobId": id}; any failure is only printed, and no screen opens.
     */
    private void emitGetJob(String jobId) {
        try {
            JSONObject parma = new JSONObject();
            parma.put("jobId", jobId);
            WebIO.getInstance().emit("getDispatchInformationv2", parma);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored trips so that local copies saved while away are seen again.
        dbTripsObjects = SQLiteDatabaseHandler.getMyTripsFromDB(getActivity());
        // Removing before adding keeps the listener that onCreate already added from being
        // registered a second time.
        WebIO.getInstance().remove("getDispatchInformationv2", jobInfoListener);
        WebIO.getInstance().addEvent("getDispatchInformationv2", jobInfoListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("jobHistoryv2", jobHistoryListener);
        WebIO.getInstance().remove("getDispatchInformationv2", jobInfoListener);
        WebIO.getInstance().remove("assistJobHistoryv2", onAssistJobHistory);
        if (loading != null)
            loading.dismiss();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, dispatch replies are not handled, so openScreen cannot start screens
        // behind another activity.
        WebIO.getInstance().remove("getDispatchInformationv2", jobInfoListener);
    }


    /**
     * Parses an assist history reply. It returns early when the fragment has no activity,
     * dismisses the loader, and then does all parsing and view work on the UI thread.
     */
    private FixBugListener onAssistJobHistory = new FixBugListener() {
        @Override
        public void call(final String args) {
            Utils.print("assistJobHistoryv2:" + args);
            Utils.printLongLog(args);
            if (getActivity() == null) return;
            if (loading != null)
                loading.dismiss();
            getActivity().runOnUiThread(new Runnable() {
                HistoryDataValues historyDataValues;

                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(args);
                        // The values are unused; these lookups only make a reply without success
                        // or message throw, so it is dropped.
                        object.getString("success");
                        object.getString("message");
                        JSONArray jsonArray = object.getJSONArray("jobs");
                        // Both lists are replaced before parsing. A required key missing partway
                        // through throws, and the catch returns with dataValuesList only partly
                        // filled and the shown rows unchanged.
                        days = new ArrayList<>();
                        dataValuesList = new ArrayList<>();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            historyDataValues = new HistoryDataValues();
                            boolean isBreakTripObject = false;
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // A missing _id becomes an empty string, which emitGetJob would send
                            // as the job id.
                            if (jsonObject.has("_id")) {
                                historyDataValues.set_id(jsonObject.getString("_id"));
                            } else {
                                historyDataValues.set_id("");
                            }
                            // trackId, both addresses, created, jobStatus and priorityClient are
                            // required; the other keys fall back to empty strings or stay unset.
                            historyDataValues.setTrackId(jsonObject.getString("trackId"));
                            historyDataValues.setJobOriginAddress(jsonObject.getString("jobOriginAddress"));
                            historyDataValues.setJobDestinationAddress(jsonObject.getString("jobDestinationAddress"));
                            historyDataValues.setCreated(jsonObject.getString("created"));
                            if (jsonObject.has("jobType")) {
                                historyDataValues.setJobType(jsonObject.getString("jobType"));
                            } else {
                                historyDataValues.setJobType("");
                            }
                            if (jsonObject.has("fileType")) {
                                historyDataValues.setFileType(jsonObject.getString("fileType"));
                            } else {
                                historyDataValues.setFileType("");
                            }
                            if (jsonObject.has("companyType")) {
                                historyDataValues.setCompanyType(jsonObject.getString("companyType"));
                            } else {
                                historyDataValues.setCompanyType("");
                            }
                            if (jsonObject.has("jobCancelReason")) {
                                historyDataValues.setJobCancelReason(jsonObject.getString("jobCancelReason"));
                            }
                            historyDataValues.setJobStatus(jsonObject.getString("jobStatus"));

                            if (jsonObject.has("isVipTrip")) {

                                historyDataValues.setVIP(jsonObject.getBoolean("isVipTrip"));
                            }

                            if (jsonObject.has("isConfirmedTrip")) {
                                historyDataValues.setConfirmed(jsonObject.getBoolean("isConfirmedTrip"));
                            }

                            // assignId, attendee and driver are read only for assist history.
                            if (jsonObject.has("assignId")) {
                                historyDataValues.setAssignId(jsonObject.getString("assignId"));
                            }
                            if (jsonObject.has("attendee")) {
                                historyDataValues.setAttendee(jsonObject.getString("attendee"));
                            }
                            if (jsonObject.has("driver")) {
                                historyDataValues.setDriver(jsonObject.getString("driver"));
                            }

                            PriorityClientBean priorityBean = new PriorityClientBean();
                            JSONObject priorityClient = jsonObject.getJSONObject("priorityClient");
                            priorityBean.setContactNumber(priorityClient.getString("contactNumber"));
                            priorityBean.setDisplayName(priorityClient.getString("displayName"));
                            historyDataValues.setPriorityClient(priorityBean);


                            // Break trips are parsed but neither listed nor marked on the
                            // calendar.
                            if (jsonObject.has("isBreakTrip")) {
                                historyDataValues.setBreakTrip(jsonObject.getBoolean("isBreakTrip"));
                                isBreakTripObject = jsonObject.getBoolean("isBreakTrip");
                            }
                            if (!isBreakTripObject)
                                dataValuesList.add(historyDataValues);

                        }

                        // Rows are kept in the reverse of JobCompleteTimeComparator's order.
                        Collections.sort(dataValuesList, Collections.reverseOrder(new JobCompleteTimeComparator()));
                        for (HistoryDataValues historyItem : dataValuesList) {
                            String response = "";
                            try {
                                // If the created time cannot be read, response stays empty. The
                                // parse below then throws ParseException, so that job's day is not
                                // marked.
                                response = DateUtils.parseIso(historyItem.getCreated()).toString("yyyy-MM-dd");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                // The "yyyy-MM-dd" text is parsed as local midnight and turned
                                // back into a local date, which gives the same calendar day.
                                LocalDate tripDay = DateTimeUtils.
                                        toInstant(simpleDateFormat.parse(response)).
                                        atZone(ZoneId.systemDefault()).toLocalDate();


                                // There is one entry per job, so two jobs on the same day add that
                                // day twice.
                                days.add(CalendarDay.from(tripDay));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }
                        // This result is replaced at once by setSelectedDayValues, which applies
                        // the same check to the selected day's rows.
                        isEmptyView(dataValuesList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Reached only when the whole reply parsed, and it shows the rows of the day
                    // still selected.
                    setSelectedDayValues(calender.getSelectedDate());
                    if (getActivity() == null) return;
                    // Old markers are removed first, so days from an earlier reply stop being
                    // marked.
                    calender.removeDecorators();
                    calender.addDecorator(new EventDecorator(getActivity().getResources().getColor(R.color.colorPrimaryDark, null), days));
                }
            });
        }
    };

    /**
     * Parses a job history reply the same way as onAssistJobHistory, without the assist-only
     * fields.
     */
    private FixBugListener jobHistoryListener = new FixBugListener() {
        @Override
        public void call(final String args) {
            Utils.print("jobHistoryv2:" + args);
            Utils.printLongLog(args);
            if (getActivity() == null) return;
            if (loading != null)
                loading.dismiss();
            getActivity().runOnUiThread(new Runnable() {
                HistoryDataValues historyDataValues;

                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(args);
                        // Unused values; they only make a reply without these keys throw, so it is
                        // dropped.
                        object.getString("success");
                        object.getString("message");
                        JSONArray jsonArray = object.getJSONArray("jobs");
                        days = new ArrayList<>();
                        dataValuesList = new ArrayList<>();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            historyDataValues = new HistoryDataValues();
                            boolean isBreakTripObject = false;
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.has("_id")) {
                                historyDataValues.set_id(jsonObject.getString("_id"));
                            } else {
                                historyDataValues.set_id("");
                            }
                            // The same keys are required here as in the assist reply; a missing
                            // one drops the rest of the reply.
                            historyDataValues.setTrackId(jsonObject.getString("trackId"));
                            historyDataValues.setJobOriginAddress(jsonObject.getString("jobOriginAddress"));
                            historyDataValues.setJobDestinationAddress(jsonObject.getString("jobDestinationAddress"));
                            historyDataValues.setCreated(jsonObject.getString("created"));
                            if (jsonObject.has("jobType")) {
                                historyDataValues.setJobType(jsonObject.getString("jobType"));
                            } else {
                                historyDataValues.setJobType("");
                            }
                            if (jsonObject.has("fileType")) {
                                historyDataValues.setFileType(jsonObject.getString("fileType"));
                            } else {
                                historyDataValues.setFileType("");
                            }
                            if (jsonObject.has("companyType")) {
                                historyDataValues.setCompanyType(jsonObject.getString("companyType"));
                            } else {
                                historyDataValues.setCompanyType("");
                            }
                            if (jsonObject.has("jobCancelReason")) {
                                historyDataValues.setJobCancelReason(jsonObject.getString("jobCancelReason"));
                            }
                            historyDataValues.setJobStatus(jsonObject.getString("jobStatus"));

                            if (jsonObject.has("isVipTrip")) {

                                historyDataValues.setVIP(jsonObject.getBoolean("isVipTrip"));
                            }

                            if (jsonObject.has("isConfirmedTrip")) {
                                historyDataValues.setConfirmed(jsonObject.getBoolean("isConfirmedTrip"));
                            }

                            PriorityClientBean priorityBean = new PriorityClientBean();
                            JSONObject priorityClient = jsonObject.getJSONObject("priorityClient");
                            priorityBean.setContactNumber(priorityClient.getString("contactNumber"));
                            priorityBean.setDisplayName(priorityClient.getString("displayName"));
                            historyDataValues.setPriorityClient(priorityBean);


                            if (jsonObject.has("isBreakTrip")) {
                                historyDataValues.setBreakTrip(jsonObject.getBoolean("isBreakTrip"));
                                isBreakTripObject = jsonObject.getBoolean("isBreakTrip");
                            }
                            // Job history also starts from an empty list on each reply.
                            if (!isBreakTripObject)
                                dataValuesList.add(historyDataValues);

                        }

                        // Rows are kept in the reverse of JobCompleteTimeComparator's order, as in
                        // the assist handler.
                        Collections.sort(dataValuesList, Collections.reverseOrder(new JobCompleteTimeComparator()));
                        for (HistoryDataValues historyItem : dataValuesList) {
                            String response = "";
                            try {
                                // An unreadable created time leaves response empty, so the parse
                                // below throws and that day is not marked.
                                response = DateUtils.parseIso(historyItem.getCreated()).toString("yyyy-MM-dd");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                LocalDate tripDay = DateTimeUtils.
                                        toInstant(simpleDateFormat.parse(response)).
                                        atZone(ZoneId.systemDefault()).toLocalDate();


                                days.add(CalendarDay.from(tripDay));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                        }
                        isEmptyView(dataValuesList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The rows are filtered to the day the calendar still has selected.
                    setSelectedDayValues(calender.getSelectedDate());
                    if (getActivity() == null) return;
                    // A new decorator is added for this reply's days; the list of existing
                    // decorators is not cleared here.
                    calender.addDecorator(new EventDecorator(getActivity().getResources().getColor(R.color.colorPrimaryDark, null), days));
                }
            });
        }
    };

    /**
     * Refuses while a job is active or the company job flag is set, and shows a dialog when there
     * is no internet. Otherwise it shows the loader and sends the date as "yyyy-MM-dd";
     * onAssistJobHistory dismisses the loader when the reply comes.
     */
    private void getAssistHistory(DateTime dt) {
        if (UserData.isJobeActive(getContext()) || UserData.isCompanyJobFlag(getContext())) {
            showDialog(MyApplication.getApplication().getString(R.string.unable_to_complete_action));
        } else {
            if (!Utils.hasInternet(MyApplication.getApplication())) {
                showDialog(MyApplication.getApplication().getString(R.string.internet_massage));
            } else {
                showLoader();
                String Currentdate = dt.toString("yyyy-MM-dd");
                JSONObject parma = new JSONObject();
                try {
                    WebIO.getInstance().emit("assistJobHistoryv2", getMyDeliveryByTime(Currentdate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Same checks as getAssistHistory, but it sends jobHistoryv2, whose reply jobHistoryListener
     * handles.
     */
    private void getJobHistory(DateTime dt) {
        if (UserData.isJobeActive(getContext()) || UserData.isCompanyJobFlag(getContext())) {
            showDialog(MyApplication.getApplication().getString(R.string.unable_to_complete_action));
        } else {
            if (!Utils.hasInternet(MyApplication.getApplication())) {
                showDialog(MyApplication.getApplication().getString(R.string.internet_massage));
            } else {
                showLoader();
                String Currentdate = dt.toString("yyyy-MM-dd");
                JSONObject parma = new JSONObject();
                try {
                    WebIO.getInstance().emit("jobHistoryv2", getMyDeliveryByTime(Currentdate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Builds the request body {"currentDate": date}; if put fails, the object is returned without
     * the key.
     */
    private JSONObject getMyDeliveryByTime(String currentDate) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("currentDate", currentDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Picking a day only filters the rows already loaded and sends no request; it also ends any
     * FILTER_TAG filter.
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        FILTER_TAG = "";
        setSelectedDayValues(date);
    }

    /**
     * Clears the rows, selects the day the calendar reports for the new month, and requests job
     * history for it from the selected tab.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        DateTime dt = new DateTime(date.getDate().toString());
        // The old month's jobs are dropped at once, so filtering the newly selected day before the
        // reply comes finds nothing from the earlier month.
        if (dataValuesList.size() != 0)
            dataValuesList.clear();
        calender.clearSelection();
        adapter.notifyDataSetChanged();
        calender.setSelectedDate(date);
        calender.setDateSelected(date, true);
        // The selected tab decides which history is requested for the new month.
        if (assistBtn.isSelected())
            getAssistHistory(dt);
        else
            getJobHistory(dt);

    }

    /**
     * Rebuilds the shown rows from dataValuesList for one day. Both the job's created time and the
     * given day are formatted as "yyyy-MM-dd" in the default zone and compared as text.
     * FILTER_TAG, when set, must also match jobStatus. date must not be null, and nothing changes
     * when dataValuesList is null.
     */
    private void setSelectedDayValues(CalendarDay date) {
        onDateEventLists.clear();
        if (dataValuesList != null) {
            for (int i = 0; i < dataValuesList.size(); i++) {
                String createdDate = new DateTime(dataValuesList.get(i).getCreated()).toString("yyyy-MM-dd");
                if (new DateTime(date.getDate().toString()).toString("yyyy-MM-dd").equals(createdDate)) {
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
     * Needs the Progress built in onViewCreated; it is dismissed by a history reply or in
     * onDestroy.
     */
    private void showLoader() {
        loading.show();
    }

    /**
     * Clears the visible rows and the month's list and requests the job history of the month
     * currently displayed.
     */
    @Subscribe
    public void onEvent(RefreshTripHistoryEvent event) {
        if (onDateEventLists != null)
            onDateEventLists.clear();
        if (dataValuesList != null)
            dataValuesList.clear();

        // Requests job history for the month the calendar is showing, whichever tab is selected.
        getJobHistory(new DateTime(calender.getCurrentDate().getDate().toString()));
    }
}
