/*
 * Shows and edits one driver's timesheet for the current shift. getCurrentTimingAPI loads the
 * day's record into checkInOutObject, and setCheckInOutViews turns that record into the main
 * button label, the running totals and the timeline list. Each tap goes through onViewClicked and
 * usually one or two confirmation dialogs before a JSON body is posted to the checkInAPI endpoint.
 * Every successful reply replaces checkInOutObject and redraws the screen. Companies with
 * isApplyCaTimeSheet get separate rest and meal break buttons, gated by hours since check-in and a
 * cushion after the last break; other companies get one break-request button limited by a request
 * count. While the fragment is resumed, a five-second timer keeps the display live, and a
 * RefreshTimesheet event reloads the record.
 */
package driver.cab.com.checkin_checkout;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.Break;
import driver.cab.com.communication.models.CheckInOutObject;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.RefreshTimesheet;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lifecycle order matters here: onCreate builds the loader and registers with EventBus,
 * onCreateView binds the views, onViewCreated sets the mode and starts the first load, onResume
 * and onPause start and stop the timer and socket listener, and onDestroy unregisters from
 * EventBus.
 */
public class CheckinCheckoutFragment extends BaseFragment {
    public static final String TAG = CheckinCheckoutFragment.class.getName();
    /**
     * Created in onViewCreated around timelineList; each redraw passes a fresh list through
     * setFilter, so the adapter does not keep the first list for long.
     */
    TimeAndBreakInOutAdapter adapter;
    /**
     * Rebuilt from scratch on every setCheckInOutViews call, so rows never pile up across the
     * five-second redraws.
     */
    List<CheckInOutObject> timelineList;
    @BindView(R.id.date)
    TextView dateTV;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.checkInOutText)
    TextView checkInOutText;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.textClock)
    TextClock textClock;
    @BindView(R.id.minsTV)
    TextView minsTV;
    @BindView(R.id.mealView)
    View mealView;
    @BindView(R.id.breakHourTV)
    TextView breakHourTV;
    @BindView(R.id.breakMinsTV)
    TextView breakMinsTV;
    @BindView(R.id.hoursTV)
    TextView hoursTV;
    @BindView(R.id.workingHoursTV)
    TextView workingHoursTV;
    @BindView(R.id.break15Btn)
    RelativeLayout break15Btn;
    @BindView(R.id.completedTag)
    ImageView completedTag;
    @BindView(R.id.mealBreaksLeftTV)
    TextView mealBreaksLeftTV;
    @BindView(R.id.mealBreakView)
    LinearLayout mealBreakView;
    @BindView(R.id.restView)
    View restView;
    @BindView(R.id.restHourTV)
    TextView restHourTV;
    @BindView(R.id.restMinsTV)
    TextView restMinsTV;
    /**
     * Released in onDestroyView; bound views must not be touched after that point.
     */
    Unbinder unbinder;
    /**
     * A single Progress dialog shared by all requests. showLoader shows it, and dissMiss or a
     * direct dismiss hides it, so overlapping requests share the same spinner.
     */
    Progress loading;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.amendmentBtn)
    TextView amendmentBtn;
    @BindView(R.id.historyBtn)
    TextView historyBtn;
    @BindView(R.id.closeBtn)
    TextView closeBtn;
    @BindView(R.id.mealBreakBtnText)
    TextView mealBreakBtnText;
    @BindView(R.id.restBreakBtn)
    RelativeLayout restBreakBtn;
    @BindView(R.id.mealBreakBtn)
    RelativeLayout mealBreakBtn;
    @BindView(R.id.breaksLeftTV)
    TextView breaksLeftTV;
    @BindView(R.id.restBreaksLeftTV)
    TextView restBreaksLeftTV;
    @BindView(R.id.restBreakView)
    LinearLayout restBreakView;
    @BindView(R.id.caBreaksLayout)
    LinearLayout caBreaksLayout;
    @BindView(R.id.not_marked_text)
    TextView not_marked_text;
    @BindView(R.id.request_brk_txt)
    TextView request_brk_txt;
    @BindView(R.id.checkInOutBtn)
    LinearLayout checkInOutBtn;

    @BindView(R.id.clock_text)
    TextView clock_text;
    @BindView(R.id.hr_text)
    TextView hr_text;
    @BindView(R.id.working_hours_text)
    TextView working_hours_text;
    @BindView(R.id.break_down_text)
    TextView break_down_text;
    @BindView(R.id.rest_down_text)
    TextView rest_down_text;

    boolean isDriverHasTodayTrips = true;
    /**
     * Set only from a successful check-in response.
     */
    String checkInId = "";
    boolean isOnBreak = false;
    boolean backToTrip = false;
    /**
     * The cap shown as the denominator of breaksLeftTV: 2 in CA mode and 4 otherwise, fixed in
     * onViewCreated.
     */
    int totalBreakRequestsCount = 4;
    /**
     * Counts down as approved driver breaks are seen. setCheckInOutViews resets it to the full cap
     * before counting, so the five-second redraws do not subtract the same breaks again.
     */
    int allowedBreakRequestsCount = 4;
    public List<AssignListItems.AssignsJob> assignedTripsList = new ArrayList<>();
    /**
     * The shared state of the screen. Null means no shift has started, and the screen then offers
     * clock-in. Each successful API reply replaces it, and most click paths read its action,
     * status, check-in time and breaks.
     */
    private CheckInOutObject checkInOutObject;
    /**
     * Filled by setCABreaksAndViews whenever it dims the rest button, and shown when a dimmed rest
     * button is tapped. It is reset to empty on each pass.
     */
    String restBreakAlertText = "";
    /**
     * Same role as restBreakAlertText, for the meal button.
     */
    String mealBreakAlertText = "";
    /**
     * Profile read in onViewCreated. It decides CA mode throughout, and the break15Btn path reads
     * it again before building a request.
     */
    private User me;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Options menu and loader are set up before any view exists, because getCurrentTimingAPI
        // calls showLoader from onViewCreated.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        loading = new Progress();
        loading.make(requireContext());
        loading.setMessage(getString(R.string.please_wait));
        // Registered for the fragment's whole life, not just while its view exists. For that
        // reason the API callbacks check getView or getActivity before touching the UI.
        EventBus.getDefault().register(this);
    }

    private void showLoader() {
        loading.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkinout_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Set by emitAssignList and cleared by the first socket reply. Only a reply this screen asked
     * for can then trigger a check-in; unrelated getAssignedJobs broadcasts are ignored.
     */
    private boolean isCalledFromHere = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        me = UserData.getProfileInfo(requireContext());
        // Minutes that must pass after a break ends before another can start: 3 when SERVER_IP
        // equals DEV_IP, otherwise 90. In CA mode the company value set below replaces it.
        breakCushionMinutes = APIUtils.SERVER_IP.equals(APIUtils.DEV_IP) ? 3 : 90;

        // CA mode shows the rest views and allows two break requests; every other profile,
        // including a null one, gets four and no rest views.
        if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isApplyCaTimeSheet()) {
            restView.setVisibility(View.VISIBLE);
            restBreakView.setVisibility(View.VISIBLE);
            amendmentBtn.setVisibility(View.GONE);
            totalBreakRequestsCount = 2;
            allowedBreakRequestsCount = 2;

            breakCushionMinutes = me.getDriverCompany().getCaTimeCaution();
        } else {
            restView.setVisibility(View.GONE);
            restBreakView.setVisibility(View.GONE);
            totalBreakRequestsCount = 4;
            allowedBreakRequestsCount = 4;
            amendmentBtn.setVisibility(View.GONE);
        }

        // Body-size text for labels and buttons; the five small unit captions below use the
        // caption size.
        historyBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        not_marked_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        request_brk_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        checkInOutText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dateTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        clock_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        textClock.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        hr_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        working_hours_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        break_down_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        rest_down_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        breaksLeftTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());

        // backToTrip keeps its false default unless the host activity's intent carries the extra.
        if (requireActivity().getIntent().hasExtra("key_back_2_trip")) {
            backToTrip = requireActivity().getIntent().getBooleanExtra("key_back_2_trip", false);
        }

        // All break controls start hidden, and completedTag is hidden too; only setCheckInOutViews
        // may show them, once a record has arrived.
        caBreaksLayout.setVisibility(View.GONE);
        break15Btn.setVisibility(View.GONE);
        completedTag.setVisibility(View.GONE);
        // Today's date as weekday, month, day and year, in the device locale; it is set once and
        // not refreshed if the screen stays open past midnight.
        String date = new SimpleDateFormat("EEE MMM dd, yyyy", Locale.getDefault())
                .format(new Date());

        dateTV.setText(date);
        // Both formats are set to the same pattern, so the clock looks the same whatever the
        // device's 12/24-hour setting.
        textClock.setFormat12Hour(DateUtils.TIME_FORMAT_WITH_SEC_N_COLLON);
        textClock.setFormat24Hour(DateUtils.TIME_FORMAT_WITH_SEC_N_COLLON);

        timelineList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // Timeline rows have an empty click handler, so tapping a row does nothing.
        adapter = new TimeAndBreakInOutAdapter(requireContext(), this, timelineList) {
            @Override
            public void onClickListener(CheckInOutObject item) {
            }
        };

        // The adapter controls the empty view, so it can show it when there are no rows.
        adapter.setEmpty(emptyView);
        recyclerView.setAdapter(adapter);

        // First load. The screen stays on its default hidden state until the reply reaches
        // setCheckInOutViews.
        getCurrentTimingAPI();
    }

    /**
     * One handler for all seven buttons. The rest, meal and break15 branches reread live state
     * before acting, because the record may have changed since the last redraw.
     */
    @OnClick({R.id.closeBtn, R.id.amendmentBtn, R.id.restBreakBtn, R.id.mealBreakBtn, R.id.historyBtn,
            R.id.break15Btn, R.id.checkInOutBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeBtn:
                requireActivity().onBackPressed();
                break;

            case R.id.historyBtn:
                ActivityUtils.startTimeInOutListActivity(requireContext());
                break;

            case R.id.amendmentBtn:
                ActivityUtils.startAmendmentsListActivity(requireContext());
                break;

            case R.id.checkInOutBtn:
                // The action is picked by comparing the button's current label with string
                // resources that setCheckInOutViews wrote. The clock-in label starts a shift, the
                // end-shift label ends it, and any other label (the done text after checkout) only
                // shows an alert. Changing those labels changes this dispatch too.
                if (checkInOutText.getText().toString().equalsIgnoreCase(getString(R.string.time_in_clock_in))) {
                    //Now Needs to checkIn
                    if (me != null && me.getDriverCompany() != null &&
                            me.getDriverCompany().isApplyCaTimeSheet() && !me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        emitAssignList();
                    } else {
                        callCheckInAPI();
                    }
                } else if (checkInOutText.getText().toString().equalsIgnoreCase(getString(R.string.end_shft))) {
                    //check if on break
                    if (checkInOutObject.getAction().equalsIgnoreCase("open")) {
                        showAlertDialog(getString(R.string.cntct_b_off));
                    } else {
                        // Keeps the stop time of the last "approved" break in list order. For
                        // example, with approved stops at 10:00 and 12:30 it uses 12:30, and a tap
                        // at 12:10 gets the wait-until alert instead of the confirmation.
                        if (checkInOutObject.getBreaks() != null && checkInOutObject.getBreaks().size() > 0) {
                            String breakStopDate = "";
                            for (int i = 0; i < checkInOutObject.getBreaks().size(); i++) {
                                if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("approved")) {
                                    breakStopDate = checkInOutObject.getBreaks().get(i).getStop();
                                }
                            }
                            Date currentDate = new DateTime().toDate();
                            // If no approved break has a stop, or the stop fails to parse, the
                            // code goes straight on to the checkout confirmation.
                            if (breakStopDate != null && !breakStopDate.isEmpty()) {
                                try {
                                    Date breakStopDateDate = DateUtils.getDateTimeObject(breakStopDate).toDate();
                                    if (currentDate.after(breakStopDateDate)) {
                                        //break is over
                                        showConfirmationDialog();
                                    } else {
                                        //Still on break, show a dialog
                                        showAlertDialog(getString(R.string.cont_off_to_end) + " "
                                                + getString(R.string.end_shft_sftr) + " " + DateUtils.standardTimeFormatWithCollon(breakStopDate));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showConfirmationDialog();
                                }
                            } else {
                                showConfirmationDialog();
                            }
                        } else {
                            showConfirmationDialog();
                        }
                    }

                } else {
                    showAlertDialog(getString(R.string.alrdy_comp));
                }
                break;

            case R.id.restBreakBtn:
                // Recomputed before the alpha is read, so the enabled state reflects the current
                // time and not the last five-second tick.
                setCABreaksAndViews();
                // Alpha doubles as the enabled flag: 1 means allowed, and the 0.3 set by
                // setCABreaksAndViews means blocked, with restBreakAlertText explaining why.
                if (restBreakBtn.getAlpha() == 1) {
                    //Allow to take rest break && alert
                    boolean onBreak = false;
                    String advisoryAlertMeg = "";
                    double breakTime = -1;
                    // Only the last break counts here. If it was a rest or approved break with a
                    // stop, the code measures how long ago it ended and builds an advisory naming
                    // the earliest allowed time, which is stop plus breakCushionMinutes.
                    if (checkInOutObject != null && checkInOutObject.getBreaks() != null &&
                            checkInOutObject.getBreaks().size() > 0 &&
                            (checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStatus()
                                    .equalsIgnoreCase("rest") ||
                                    checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStatus()
                                            .equalsIgnoreCase("approved"))) {
                        String breakStop = checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStop();

                        Date currentDate = new DateTime().toDate();

                        if (breakStop != null && !breakStop.isEmpty()) {

                            // Defaults to now, so if the stop fails to parse, the minutes-since
                            // value below comes out at about zero.
                            Date breakStopDate = new Date();
                            try {
                                breakStopDate = DateUtils.getDateTimeObject(breakStop).toDate();

                                Calendar cal = Calendar.getInstance();
                                cal.setTime(breakStopDate);
                                cal.add(Calendar.MINUTE, breakCushionMinutes);

                                advisoryAlertMeg = getString(R.string.ts4) + getString(R.string.ts5) + DateUtils.getParsedTimeString(cal.getTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Minutes from the break's stop to now. This is negative while the
                            // break is still running, which the check below reports as already on
                            // break.
                            breakTime = DateUtils.getMinsDifference(breakStopDate, currentDate);

                            try {
                                Date breakStopDate1 = DateUtils.getDateTimeObject(breakStop).toDate();
                                if (new DateTime().toDate().after(breakStopDate1)) {
                                    //Allow Him
                                    onBreak = false;
                                } else {
                                    //Still on break
                                    showAlertDialog(getString(R.string.alrdy_brk));
                                    onBreak = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onBreak = false;
                            }
                        } else {
                            onBreak = false;
                        }
                    } else if (checkInOutObject != null && checkInOutObject.getBreaks() != null &&
                            checkInOutObject.getBreaks().size() > 0 &&
                            checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStatus()
                                    .equalsIgnoreCase("open")) {
                        onBreak = true;
                        showAlertDialog(getString(R.string.alrdy_brk));
                    }

                    if (!onBreak) {
                        // A value of -1 means no timed break came before. Otherwise the gap must
                        // reach the cushion. For example, with a cushion of 90, a break that
                        // stopped at 12:00 and a tap at 13:00 give 60, which is less than 90, so
                        // the advisory with 13:30 is shown.
                        if (breakTime == -1 || breakTime >= breakCushionMinutes) {
                            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
                            LayoutInflater inflater = requireActivity().getLayoutInflater();
                            View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
                            dialogBuilder.setView(dialogView);

                            TextView messageTV = dialogView.findViewById(R.id.message);
                            TextView titleTV = dialogView.findViewById(R.id.title);
                            titleTV.setText(getString(R.string.cnfr));
                            messageTV.setText(getString(R.string.ts6));

                            Button okBtn = dialogView.findViewById(R.id.ok_btn);
                            okBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
                            Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
                            okBtn.setText(getString(R.string.yes));
                            cancelBtn.setText(getString(R.string.no));

                            AlertDialog alertDialog = dialogBuilder.create();
                            alertDialog.setCancelable(false);

                            cancelBtn.setOnClickListener(v -> alertDialog.dismiss());

                            // Confirming posts a rest break of 1 minute when SERVER_IP equals
                            // DEV_IP, and 10 minutes otherwise.
                            okBtn.setOnClickListener(v -> {
                                alertDialog.dismiss();
                                if (APIUtils.SERVER_IP.equals(APIUtils.DEV_IP)) {
                                    requestRestBreakAPI(1);
                                } else {
                                    requestRestBreakAPI(10);
                                }
                            });

                            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            alertDialog.show();
                        } else {
                            showAlertDialog(advisoryAlertMeg);
                        }
                    }
                } else {
                    showAlertDialog(restBreakAlertText);
                }

                break;

            case R.id.mealBreakBtn:
                //Check if 6 AND 10 hrs have passed accordingly
                setCABreaksAndViews();

                // Same alpha rule as the rest button, using mealBreakAlertText when blocked.
                if (mealBreakBtn.getAlpha() == 1) {
                    String advisoryAlertMeg = "";
                    double breakTime = -1;
                    boolean onBreak = false;
                    // Same cushion check as the rest branch. A last break with status "open" skips
                    // this block, so breakTime stays -1 and the close-break dialog below can
                    // always be reached.
                    if (checkInOutObject != null && checkInOutObject.getBreaks() != null &&
                            checkInOutObject.getBreaks().size() > 0 &&
                            (checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStatus()
                                    .equalsIgnoreCase("rest") ||
                                    checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStatus()
                                            .equalsIgnoreCase("approved"))) {
                        String breakStop = checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStop();

                        Date currentDate = new DateTime().toDate();

                        if (breakStop != null && !breakStop.isEmpty()) {

                            Date breakStopDate = new Date();
                            try {
                                breakStopDate = DateUtils.getDateTimeObject(breakStop).toDate();

                                Calendar cal = Calendar.getInstance();
                                cal.setTime(breakStopDate);
                                cal.add(Calendar.MINUTE, breakCushionMinutes);

                                advisoryAlertMeg = getString(R.string.ts7) + getString(R.string.ts8) + " " + DateUtils.getParsedTimeString(cal.getTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            breakTime = DateUtils.getMinsDifference(breakStopDate, currentDate);

                            try {
                                Date breakStopDate1 = DateUtils.getDateTimeObject(breakStop).toDate();
                                if (new DateTime().toDate().after(breakStopDate1)) {
                                    //Allow Him
                                    onBreak = false;
                                } else {
                                    //Still on break
                                    showAlertDialog(getString(R.string.alrdy_brk));
                                    onBreak = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onBreak = false;
                            }
                        } else {
                            onBreak = false;
                        }
                    }

                    if (!onBreak) {

                        if (breakTime == -1 || breakTime >= breakCushionMinutes) {
                            // A meal break still open means this tap ends it: closeOpenBreakAPI is
                            // given its start. With no open break, the tap asks to start one
                            // through requestOpenBreakAPI.
                            if (checkInOutObject != null && checkInOutObject.getBreaks() != null &&
                                    checkInOutObject.getBreaks().size() > 0 &&
                                    checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStatus()
                                            .equalsIgnoreCase("open")) {
                                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
                                LayoutInflater inflater = requireActivity().getLayoutInflater();
                                View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
                                dialogBuilder.setView(dialogView);

                                TextView messageTV = dialogView.findViewById(R.id.message);
                                TextView titleTV = dialogView.findViewById(R.id.title);
                                titleTV.setText(getString(R.string.cnfr));
                                messageTV.setText(getString(R.string.ts9));

                                Button okBtn = dialogView.findViewById(R.id.ok_btn);
                                okBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
                                Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
                                okBtn.setText(getString(R.string.yes));
                                cancelBtn.setText(getString(R.string.no));

                                AlertDialog alertDialog = dialogBuilder.create();
                                alertDialog.setCancelable(false);

                                cancelBtn.setOnClickListener(v -> alertDialog.dismiss());

                                okBtn.setOnClickListener(v -> {
                                    alertDialog.dismiss();
                                    closeOpenBreakAPI(checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1).getStart());
                                });

                                alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                alertDialog.show();
                            } else {
                                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
                                LayoutInflater inflater = requireActivity().getLayoutInflater();
                                View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
                                dialogBuilder.setView(dialogView);

                                TextView messageTV = dialogView.findViewById(R.id.message);
                                TextView titleTV = dialogView.findViewById(R.id.title);
                                titleTV.setText(getString(R.string.cnfr));
                                messageTV.setText(getString(R.string.ts10));

                                Button okBtn = dialogView.findViewById(R.id.ok_btn);
                                okBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
                                Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
                                okBtn.setText(getString(R.string.yes));
                                cancelBtn.setText(getString(R.string.no));

                                AlertDialog alertDialog = dialogBuilder.create();
                                alertDialog.setCancelable(false);

                                cancelBtn.setOnClickListener(v -> alertDialog.dismiss());

                                okBtn.setOnClickListener(v -> {
                                    alertDialog.dismiss();
                                    requestOpenBreakAPI();
                                });

                                alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                alertDialog.show();
                            }
                        } else {
                            showAlertDialog(advisoryAlertMeg);
                        }
                    }

                } else {
                    showAlertDialog(mealBreakAlertText);
                }

                break;

            case R.id.break15Btn:
                // Once approved driver breaks have used up the allowance, only an alert is shown.
                if (allowedBreakRequestsCount > 0) {
                    // A pending request or an open break blocks a new request until it is settled.
                    if (checkInOutObject.getAction().equalsIgnoreCase("requested")) {
                        showAlertDialog(getString(R.string.aldy_req_brk));
                    } else if (checkInOutObject.getAction().equalsIgnoreCase("open")) {
                        showAlertDialog(getString(R.string.alrdy_brk));
                    } else {
                        // The profile is reread so the 30-versus-15 choice below uses current
                        // company settings.
                        me = UserData.getProfileInfo(requireContext());
                        if (checkInOutObject.getBreaks() != null && checkInOutObject.getBreaks().size() > 0) {
                            String breakStopDate = "";
                            // As in the end-shift branch, only the stop of the last "approved"
                            // break in list order is checked.
                            for (int i = 0; i < checkInOutObject.getBreaks().size(); i++) {
                                if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("approved")) {
                                    breakStopDate = checkInOutObject.getBreaks().get(i).getStop();
                                }
                            }
                            Date breakStopDateDate = new Date();
                            if (breakStopDate != null && !breakStopDate.isEmpty()) {
                                try {
                                    breakStopDateDate = DateUtils.getDateTimeObject(breakStopDate).toDate();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A new request is allowed once now is after that stop; otherwise
                                // the alert adds the stop time when it can be formatted.
                                if (new DateTime().toDate().after(breakStopDateDate)) {
                                    //break is over
                                    if (me != null && me.getDriverCompany() != null &&
                                            me.getDriverCompany().isApplyCaTimeSheet() && allowedBreakRequestsCount == 2) {
                                        requestBreakAPI(30);
                                    } else {
                                        requestBreakAPI(15);
                                    }
                                } else {
                                    //Still on break, show a dialog
                                    String msg = getString(R.string.alrdy_brk);
                                    try {
                                        msg += getString(R.string.req_aftr) + " " + DateUtils.standardTimeFormatWithCollon(breakStopDate);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    showAlertDialog(msg);
                                }
                            } else {
                                if (me != null && me.getDriverCompany() != null &&
                                        me.getDriverCompany().isApplyCaTimeSheet() && allowedBreakRequestsCount == 2) {
                                    requestBreakAPI(30);
                                } else {
                                    requestBreakAPI(15);
                                }
                            }
                        } else {
                            if (me != null && me.getDriverCompany() != null &&
                                    me.getDriverCompany().isApplyCaTimeSheet() && allowedBreakRequestsCount == 2) {
                                requestBreakAPI(30);
                            } else {
                                requestBreakAPI(15);
                            }
                        }
                    }
                } else {
                    showAlertDialog(getString(R.string.avld_brk));
                }
                break;
        }
    }

    /**
     * The single-OK message dialog used for every alert on this screen. It cannot be cancelled
     * with back or an outside tap, and the transparent window lets the custom layout draw its own
     * background.
     */
    private void showAlertDialog(String msg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
        View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
        dialogBuilder.setView(dialogView);

        TextView messageTV = dialogView.findViewById(R.id.message);
        messageTV.setText(msg);

        Button okBtn = dialogView.findViewById(R.id.ok_btn);
        okBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);

        okBtn.setOnClickListener(v -> alertDialog.dismiss());

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Offers 30 minutes on the OK button and 15 on the cancel button, and posts the chosen length
     * through requestBreakAPI. Unlike the other dialogs it can be cancelled, and cancelling sends
     * nothing.
     */
    private void showBreakTimeSelectionDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder.setView(dialogView);

        TextView messageTV = dialogView.findViewById(R.id.message);
        TextView titleTV = dialogView.findViewById(R.id.title);
        titleTV.setText(getString(R.string.ts11));
        messageTV.setText(getString(R.string.ts12));

        Button okBtn = dialogView.findViewById(R.id.ok_btn);
        okBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        okBtn.setText("30 " + getString(R.string.mins));
        cancelBtn.setText("15 " + getString(R.string.mins));

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(true);

        cancelBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            requestBreakAPI(15);
        });

        okBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            requestBreakAPI(30);
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Ending a shift is refused while the local SQLite store holds any trip. After that the flow
     * splits: CA mode collects a break acknowledgement first, and other modes go straight to a
     * yes/no confirmation.
     */
    private void showConfirmationDialog() {
        List<TripObject> pendingTrips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
        if (pendingTrips != null && pendingTrips.size() > 0) {
            showPendingTripsDialog(getString(R.string.pls_fnsh_actv_ri));
            return;
        }
        if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isApplyCaTimeSheet()) {
            timeOutForCA();
        } else {
            timeOutNormally();
        }
    }

    /**
     * Rest breaks owed for time since check-in. Hours are used normally, and minutes when
     * SERVER_IP equals DEV_IP, against the same thresholds: under 3.5 → 0, up to 6 → 1, up to 10 →
     * 2, up to 14 → 3, above → 4. For example, 7.2 hours gives 2. A check-in that fails to parse
     * gives 0, and negative spans are treated as 0.
     */
    private int getRestBreaksCountOfTheDay() {
        int taken = 0;
        if (checkInOutObject != null) {
            DateTime endTime = new DateTime();
            DateTime startTime = null;
            double diff = 0;
            try {
                startTime = DateUtils.getDateTimeObject(checkInOutObject.getCheckin());
                diff = DateUtils.getHoursDifference(startTime.toDate(), endTime.toDate());

                if (APIUtils.SERVER_IP.equals(APIUtils.DEV_IP)) {
                    diff = DateUtils.getMinsDifference(startTime.toDate(), endTime.toDate());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            if (diff < 0) {
                diff = 0.0;
            }
            if (diff < 3.50) {
                taken = 0;
            } else if (diff <= 5.00) {
                taken = 1;
            } else if (diff <= 6.00) {
                taken = 1;
            } else if (diff <= 10.00) {
                taken = 2;
            } else if (diff <= 14.00) {
                taken = 3;
            } else {
                taken = 4;
            }
        }
        return taken;
    }

    /**
     * Meal breaks owed, on the same clock as getRestBreaksCountOfTheDay: up to 5 → 0, up to 10 →
     * 1, above → 2. For example, 5.5 hours gives 1, and anything under 3.5 gives 0.
     */
    private int getMealBreaksCountOfTheDay() {
        int taken = 0;
        if (checkInOutObject != null) {
            DateTime endTime = new DateTime();
            DateTime startTime = null;
            double diff = 0;
            try {
                startTime = DateUtils.getDateTimeObject(checkInOutObject.getCheckin());
                diff = DateUtils.getHoursDifference(startTime.toDate(), endTime.toDate());

                if (APIUtils.SERVER_IP.equals(APIUtils.DEV_IP)) {
                    diff = DateUtils.getMinsDifference(startTime.toDate(), endTime.toDate());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            if (diff < 0) {
                diff = 0.0;
            }
            if (diff < 3.50) {
                taken = 0;
            } else if (diff <= 5.00) {
                taken = 0;
            } else if (diff <= 6.00) {
                taken = 1;
            } else if (diff <= 10.00) {
                taken = 1;
            } else {
                taken = 2;
            }
        }
        return taken;
    }

    /**
     * CA checkout, first step. It shows how many breaks were owed, then passes the driver's Yes or
     * No answer together with taken and due counts to the final confirmation. The close icon only
     * dismisses, so the shift stays open.
     */
    private void timeOutForCA() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_timout_for_ca, null);
        dialogBuilder.setView(dialogView);

        ImageView closeIcon = dialogView.findViewById(R.id.closeBtn);
        TextView messageTV = dialogView.findViewById(R.id.message);
        TextView titleTV = dialogView.findViewById(R.id.title);
        titleTV.setText(getString(R.string.ts13));
        //Rest & meal breaks due for the hours worked so far
        int restBreaksCountOfTheDay = getRestBreaksCountOfTheDay();
        int mealBreaksCountOfTheDay = getMealBreaksCountOfTheDay();
        //Rest & meal breaks already taken
        int restBreaksTaken = getRestBreaksCount();
        int mealBreaksTaken = getMealBreaksCount();

        // Due equals owed minus taken. It goes negative when more breaks were taken than owed, for
        // example 1 owed and 2 taken gives -1, and it is sent as it is.
        int restBreaksDue = restBreaksCountOfTheDay - restBreaksTaken;
        int mealBreaksDue = mealBreaksCountOfTheDay - mealBreaksTaken;

        String msg = getString(R.string.ts14) + " ";
        // Four wordings by which kinds are owed: rest only, meal only, none, or both. The message
        // quotes the owed counts, not the due counts.
        if (restBreaksCountOfTheDay > 0 && mealBreaksCountOfTheDay == 0) {
            msg += restBreaksCountOfTheDay + getString(R.string.ts15);
        } else if (restBreaksCountOfTheDay == 0 && mealBreaksCountOfTheDay > 0) {
            msg += mealBreaksCountOfTheDay + getString(R.string.ts16);
        } else if (restBreaksCountOfTheDay == 0 && mealBreaksCountOfTheDay == 0) {
            msg += getString(R.string.ts17);
        } else {
            msg += restBreaksCountOfTheDay + getString(R.string.ts18) + " " + mealBreaksCountOfTheDay + " " + getString(R.string.ts19);
        }

        messageTV.setText(msg);

        Button okBtn = dialogView.findViewById(R.id.ok_btn);
        okBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        okBtn.setText(getString(R.string.ts20));
        cancelBtn.setText(getString(R.string.ts21));

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);

        closeIcon.setOnClickListener(v -> alertDialog.dismiss());

        cancelBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            timeOutAlertForCA("No", restBreaksTaken, restBreaksDue, mealBreaksTaken, mealBreaksDue);
        });

        okBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            timeOutAlertForCA("Yes", restBreaksTaken, restBreaksDue, mealBreaksTaken, mealBreaksDue);
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Non-CA checkout: one yes/no dialog. Yes sends the checkout without any acknowledgement
     * fields.
     */
    private void timeOutNormally() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder.setView(dialogView);

        TextView messageTV = dialogView.findViewById(R.id.message);
        TextView titleTV = dialogView.findViewById(R.id.title);
        titleTV.setText(getString(R.string.cnfr));
        messageTV.setText(getString(R.string.sur_to_end));

        Button okBtn = dialogView.findViewById(R.id.ok_btn);
        okBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        okBtn.setText(getString(R.string.yes));
        cancelBtn.setText(getString(R.string.no));

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);

        cancelBtn.setOnClickListener(v -> alertDialog.dismiss());

        okBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            callCheckOutAPI(false, "", 0, 0, 0, 0);
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Second CA confirmation. Only Yes sends the checkout, with restBreaksACK true so the ack
     * string and the four counts are included in the body.
     */
    private void timeOutAlertForCA(String ack, int restTaken, int restDue, int mealTaken, int mealDue) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder.setView(dialogView);

        TextView messageTV = dialogView.findViewById(R.id.message);
        TextView titleTV = dialogView.findViewById(R.id.title);
        titleTV.setText(getString(R.string.cnfr));
        messageTV.setText(getString(R.string.sur_to_end));

        Button okBtn = dialogView.findViewById(R.id.ok_btn);
        okBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        okBtn.setText(getString(R.string.yes));
        cancelBtn.setText(getString(R.string.no));

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);

        cancelBtn.setOnClickListener(v -> alertDialog.dismiss());

        okBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            callCheckOutAPI(true, ack, restTaken, restDue, mealTaken, mealDue);
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Information-only dialog: the cancel button is hidden, so OK is the only way out.
     */
    private void showPendingTripsDialog(String msg) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder.setView(dialogView);

        TextView messageTV = dialogView.findViewById(R.id.message);

        TextView titleTV = dialogView.findViewById(R.id.title);
        titleTV.setText(getString(R.string.alert));
        messageTV.setText(msg);

        Button okBtn = dialogView.findViewById(R.id.ok_btn);
        okBtn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        okBtn.setText(getString(R.string.ok));
        cancelBtn.setText(getString(R.string.no));
        cancelBtn.setVisibility(View.GONE);

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);

        cancelBtn.setOnClickListener(v -> alertDialog.dismiss());

        okBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Ends an open meal break by posting status "approved" with the original start string, a stop
     * of now, the elapsed time in milliseconds as duration, and the rounded minutes as value. For
     * example, 47.6 minutes is sent as 48. This path does not look at pending trips first.
     */
    public void closeOpenBreakAPI(String breakStartDate) {
        User me = UserData.getProfileInfo(requireContext());
        List<TripObject> pendingTrips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
        dissMiss();
        showLoader();

        int restBreaksCountOfTheDay = getRestBreaksCountOfTheDay();
        int mealBreaksCountOfTheDay = getMealBreaksCountOfTheDay();
        int restBreaksTaken = getRestBreaksCount();
        int mealBreaksTaken = getMealBreaksCount();

        JSONObject requestObject = new JSONObject();
        JSONObject breakObject = new JSONObject();

        try {
            Calendar calendar1 = Calendar.getInstance();

            breakObject.put("status", "approved");
            breakObject.put("label", "Punch In: You are back from meal break");

            try {
                // If the start fails to parse, start, stop, duration and value are all left out,
                // and only status and label are sent.
                DateTime startTimeDateTime = DateUtils.getDateTimeObject(breakStartDate);
                DateTime endTimeDateTime = new DateTime();

                breakObject.put("start", breakStartDate);
                breakObject.put("stop", DateUtils.dateToISO(endTimeDateTime.toDate()));

                int diffInMins = (int) Math.round(DateUtils.getMinsDifference(startTimeDateTime.toDate(), endTimeDateTime.toDate()));

                if (startTimeDateTime != null) {
                    breakObject.put("duration", (endTimeDateTime.getMillis() - startTimeDateTime.getMillis()));
                }
                breakObject.put("value", diffInMins);
            } catch (Exception e) {
                e.printStackTrace();
            }

            requestObject.put("status", "approved");
            requestObject.put("break", breakObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reply handling common to every break post: a body with a non-empty _id counts as success
        // and replaces the record. A RefreshTimesheet event then makes any registered subscriber,
        // this fragment included, reload the record from the server.
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).checkInAPI("JWT " + UserData.getToken(getContext()), requestObject.toString()).enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                CheckInOutObject responseObject = response.body();
                if (responseObject != null && responseObject.get_id() != null && !responseObject.get_id().isEmpty()) {
                    checkInOutObject = responseObject;

                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshTimesheet.class)) {
                        EventBus.getDefault().post(new RefreshTimesheet());
                    }
                    // Returns before any UI call once the view is gone; onDestroyView has already
                    // dismissed the loader in that case.
                    if (getView() == null) {
                        return;
                    }
                    Utils.showNotifier(requireActivity(), getString(R.string.ts22), "SUCCESS");
                } else {
                    if (getView() == null) {
                        return;
                    }
                    Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                }
                if (loading != null) {
                    loading.dismiss();
                }
                // Redraws whether or not the post worked, so the buttons match whatever record is
                // now held.
                setCheckInOutViews();
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                if (getView() == null) {
                    return;
                }
                Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
                if (loading != null) {
                    loading.dismiss();
                }
                setCheckInOutViews();
            }
        });
    }

    /**
     * Starts a meal break. Trips still held locally block it, as for the other break posts. The
     * body carries a start of now, no stop, status "open" on both levels, and value -1, the one
     * value not in minutes.
     */
    public void requestOpenBreakAPI() {
        User me = UserData.getProfileInfo(requireContext());
        List<TripObject> pendingTrips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
        if (pendingTrips != null && pendingTrips.size() > 0) {
            showPendingTripsDialog(getString(R.string.fnsh_ac_rid));
        } else {
            dissMiss();
            showLoader();
            int restBreaksCountOfTheDay = getRestBreaksCountOfTheDay();
            int mealBreaksCountOfTheDay = getMealBreaksCountOfTheDay();
            int restBreaksTaken = getRestBreaksCount();
            int mealBreaksTaken = getMealBreaksCount();
            JSONObject requestObject = new JSONObject();
            JSONObject breakObject = new JSONObject();

            try {
                Calendar calendar1 = Calendar.getInstance();

                breakObject.put("start", DateUtils.dateToISO(calendar1.getTime()));

                //Open break doesn't have stop time

                breakObject.put("status", "open");
                breakObject.put("label", "Punch Out: You are on a meal break");
                breakObject.put("value", -1);

                requestObject.put("status", "open");
                requestObject.put("break", breakObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).checkInAPI("JWT " + UserData.getToken(getContext()), requestObject.toString()).enqueue(new Callback<CheckInOutObject>() {
                @Override
                public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                    CheckInOutObject responseObject = response.body();
                    if (responseObject != null && responseObject.get_id() != null && !responseObject.get_id().isEmpty()) {
                        checkInOutObject = responseObject;

                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshTimesheet.class)) {
                            EventBus.getDefault().post(new RefreshTimesheet());
                        }
                        if (getView() == null) {
                            return;
                        }
                        Utils.showNotifier(requireActivity(), getString(R.string.red_sub_1), "SUCCESS");
                    } else {
                        if (getView() == null) {
                            return;
                        }
                        Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                    }
                    if (loading != null) {
                        loading.dismiss();
                    }
                    setCheckInOutViews();
                }

                @Override
                public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                    t.printStackTrace();
                    if (getView() == null) {
                        return;
                    }
                    Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
                    if (loading != null) {
                        loading.dismiss();
                    }
                    setCheckInOutViews();
                }
            });
        }
    }

    /**
     * Posts a rest break that is timed in advance: start now, stop now plus minutes, and duration
     * in milliseconds. For example, 10 minutes gives 600000 ms and a stop ten minutes after the
     * start. Trips still held locally block the post.
     */
    public void requestRestBreakAPI(int minutes) {
        User me = UserData.getProfileInfo(requireContext());
        List<TripObject> pendingTrips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
        if (pendingTrips != null && pendingTrips.size() > 0) {
            showPendingTripsDialog(getString(R.string.fnsh_ac_rid));
        } else {
            dissMiss();
            showLoader();
            int restBreaksCountOfTheDay = getRestBreaksCountOfTheDay();
            int mealBreaksCountOfTheDay = getMealBreaksCountOfTheDay();
            int restBreaksTaken = getRestBreaksCount();
            int mealBreaksTaken = getMealBreaksCount();
            JSONObject requestObject = new JSONObject();
            JSONObject breakObject = new JSONObject();

            try {
                breakObject.put("duration", minutes * 60 * 1000);

                Calendar calendar1 = Calendar.getInstance();
                breakObject.put("start", DateUtils.dateToISO(calendar1.getTime()));
                calendar1.add(Calendar.MINUTE, minutes);

                breakObject.put("stop", DateUtils.dateToISO(calendar1.getTime()));

                breakObject.put("status", "rest");
                breakObject.put("label", "You are on a rest break");
                breakObject.put("value", minutes);

                requestObject.put("status", "rest");
                requestObject.put("break", breakObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).checkInAPI("JWT " + UserData.getToken(getContext()), requestObject.toString()).enqueue(new Callback<CheckInOutObject>() {
                @Override
                public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                    CheckInOutObject responseObject = response.body();
                    if (responseObject != null && responseObject.get_id() != null && !responseObject.get_id().isEmpty()) {
                        checkInOutObject = responseObject;

                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshTimesheet.class)) {
                            EventBus.getDefault().post(new RefreshTimesheet());
                        }
                        if (getView() == null) {
                            return;
                        }
                        Utils.showNotifier(requireActivity(), getString(R.string.red_sub_1), "SUCCESS");
                    } else {
                        if (getView() == null) {
                            return;
                        }
                        Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                    }
                    if (loading != null) {
                        loading.dismiss();
                    }
                    setCheckInOutViews();
                }

                @Override
                public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                    t.printStackTrace();
                    if (getView() == null) {
                        return;
                    }
                    Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
                    if (loading != null) {
                        loading.dismiss();
                    }
                    setCheckInOutViews();
                }
            });
        }
    }

    /**
     * Outside CA mode this sends only a label such as "15 " plus the request text, with value 15,
     * as a "requested" break. In CA mode the break is sent already "approved", with start now,
     * stop now plus minutes, and duration (30 minutes gives 1800000 ms).
     */
    public void requestBreakAPI(int minutes) {
        User me = UserData.getProfileInfo(requireContext());
        List<TripObject> pendingTrips = SQLiteDatabaseHandler.getMyTripsFromDB(getContext());
        if (pendingTrips != null && pendingTrips.size() > 0) {
            showPendingTripsDialog(getString(R.string.fnsh_ac_rid));
        } else {
            dissMiss();
            showLoader();
            Date currentTime = new DateTime().toDate();
            JSONObject requestObject = new JSONObject();
            JSONObject breakObject = new JSONObject();

            try {
                String label = minutes + " " + getString(R.string.min_brk_req);
                String status = "requested";
                if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isApplyCaTimeSheet()) {
                    label = getString(R.string.driver_on_break);
                    status = "approved";
                    breakObject.put("duration", minutes * 60 * 1000);
                    Calendar calendar1 = Calendar.getInstance();
                    breakObject.put("start", DateUtils.dateToISO(calendar1.getTime()));
                    calendar1.add(Calendar.MINUTE, minutes);
                    breakObject.put("stop", DateUtils.dateToISO(calendar1.getTime()));
                    breakObject.put("status", "approved");
                }

                breakObject.put("label", label);
                breakObject.put("value", minutes);
                requestObject.put("status", status);
                requestObject.put("break", breakObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).checkInAPI("JWT " + UserData.getToken(getContext()), requestObject.toString()).enqueue(new Callback<CheckInOutObject>() {
                @Override
                public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                    CheckInOutObject responseObject = response.body();
                    if (responseObject != null && responseObject.get_id() != null && !responseObject.get_id().isEmpty()) {
                        checkInOutObject = responseObject;
                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshTimesheet.class)) {
                            EventBus.getDefault().post(new RefreshTimesheet());
                        }
                        if (getView() == null) {
                            return;
                        }
                        // The success text depends on the mode: an approved CA break gets one
                        // message, and a plain request gets another.
                        if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isApplyCaTimeSheet()) {
                            Utils.showNotifier(requireActivity(), getString(R.string.red_sub_1), "SUCCESS");
                        } else {
                            Utils.showNotifier(requireActivity(), getString(R.string.red_sub), "SUCCESS");
                        }
                    } else {
                        if (getView() == null) {
                            return;
                        }
                        Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                    }
                    if (loading != null) {
                        loading.dismiss();
                    }
                    setCheckInOutViews();
                }

                @Override
                public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                    t.printStackTrace();
                    if (getView() == null) {
                        return;
                    }
                    Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
                    if (loading != null) {
                        loading.dismiss();
                    }
                    setCheckInOutViews();
                }
            });
        }
    }

    /**
     * Field default, later overwritten in onViewCreated, where CA mode can also swap in the
     * company's caution minutes.
     */
    private int breakCushionMinutes = APIUtils.SERVER_IP.equals(APIUtils.DEV_IP) ? 3 : 90;

    private int timeInCushionMins = 10;

    /**
     * While true, setCheckInOutViews keeps both break15Btn and caBreaksLayout hidden whatever the
     * mode.
     */
    private boolean hideAllBreaksOptions = true;

    /**
     * Sets the CA rest and meal buttons from elapsed time since check-in, on the same
     * hours-or-minutes clock and bands as the owed-count methods. In each band it sets alpha (the
     * enabled flag), the left-count badges, the meal button text and the alert texts. For example,
     * 7 hours with one rest taken and no meal taken enables both buttons and shows 1 on each
     * badge.
     */
    private void setCABreaksAndViews() {
        if (checkInOutObject != null) {
            DateTime endTime = new DateTime();
            DateTime startTime = null;
            try {
                // Parsing happens before anything is reset, so a check-in that fails to parse
                // leaves buttons and alert texts as the last successful pass set them.
                startTime = DateUtils.getDateTimeObject(checkInOutObject.getCheckin());

                double diff = DateUtils.getHoursDifference(startTime.toDate(), endTime.toDate());

                if (APIUtils.SERVER_IP.equals(APIUtils.DEV_IP)) {
                    diff = DateUtils.getMinsDifference(startTime.toDate(), endTime.toDate());
                }

                if (diff < 0) {
                    diff = 0.0;
                }
                restBreaksLeftTV.setVisibility(View.GONE);
                mealBreaksLeftTV.setVisibility(View.GONE);

                restBreakAlertText = "";
                mealBreakAlertText = "";
                // Under 3.5, neither break is possible yet, so both buttons are dimmed with their
                // own explanations.
                if (diff < 3.50) {
                    restBreakBtn.setAlpha(0.3f);
                    mealBreakBtn.setAlpha(0.3f);
                    restBreakAlertText = getString(R.string.ts23);
                    mealBreakAlertText = getString(R.string.ts24);
                } else if (diff <= 5.00) {
                    mealBreakAlertText = getString(R.string.ts25);
                    mealBreakBtn.setAlpha(0.3f);
                    if (getRestBreaksCount() > 0) {
                        restBreakBtn.setAlpha(0.3f);
                        restBreaksLeftTV.setVisibility(View.GONE);
                        restBreakAlertText = getString(R.string.ts26);
                        restBreaksLeftTV.setText("0");
                    } else {
                        restBreakBtn.setAlpha(1f);
                        restBreaksLeftTV.setVisibility(View.VISIBLE);
                        restBreaksLeftTV.setText("1");
                    }

                } else if (diff <= 6.00) {
                    //Meal Break Can be started or ended in this phase
                    if (checkInOutObject.getStatus().equalsIgnoreCase("open")) {
                        mealBreakBtn.setAlpha(1f);
                        mealBreakBtnText.setText(requireActivity().getResources().getString(R.string.punch_in_back));
                    } else if (getMealBreaksCount() > 0) {
                        mealBreakBtn.setAlpha(0.3f);
                        mealBreakBtnText.setText(requireActivity().getResources().getString(R.string.take_meal_break));
                        mealBreakAlertText = getString(R.string.ts27);
                    } else {
                        mealBreakBtn.setAlpha(1f);
                        mealBreakBtnText.setText(requireActivity().getResources().getString(R.string.take_meal_break));
                        mealBreaksLeftTV.setVisibility(View.VISIBLE);
                        mealBreaksLeftTV.setText("1");
                    }
                    if (getRestBreaksCount() > 0) {
                        restBreakBtn.setAlpha(0.3f);
                        restBreaksLeftTV.setVisibility(View.GONE);
                        restBreakAlertText = getString(R.string.ts28);
                        restBreaksLeftTV.setText("0");
                    } else {
                        restBreakBtn.setAlpha(1f);
                        restBreaksLeftTV.setVisibility(View.VISIBLE);
                        restBreaksLeftTV.setText("1");
                    }
                } else if (diff <= 10.00) {
                    if (checkInOutObject.getStatus().equalsIgnoreCase("open")) {
                        mealBreakBtn.setAlpha(1f);
                        mealBreakBtnText.setText(requireActivity().getResources().getString(R.string.punch_in_back));
                    } else if (getMealBreaksCount() > 0) {
                        mealBreakBtn.setAlpha(0.3f);
                        mealBreakBtnText.setText(requireActivity().getResources().getString(R.string.take_meal_break));
                        mealBreakAlertText = getString(R.string.ts29);
                    } else {
                        mealBreakBtn.setAlpha(1f);
                        mealBreakBtnText.setText(requireActivity().getResources().getString(R.string.take_meal_break));
                        mealBreaksLeftTV.setVisibility(View.VISIBLE);
                        mealBreaksLeftTV.setText("1");
                    }
                    // From 6 to 10, two rest breaks are allowed; the badge shows the number left,
                    // and a third tap is blocked.
                    if (getRestBreaksCount() == 0) {
                        restBreakBtn.setAlpha(1f);
                        restBreaksLeftTV.setVisibility(View.VISIBLE);
                        restBreaksLeftTV.setText("2");
                    } else if (getRestBreaksCount() == 1) {
                        restBreakBtn.setAlpha(1f);
                        restBreaksLeftTV.setVisibility(View.VISIBLE);
                        restBreaksLeftTV.setText("1");
                    } else {
                        restBreakBtn.setAlpha(0.3f);
                        restBreaksLeftTV.setVisibility(View.GONE);
                        restBreaksLeftTV.setText("0");
                        restBreakAlertText = getString(R.string.ts30);
                    }
                } else if (diff <= 14.00) {
                    // From 10 to 14, two meal breaks are allowed. While one is open, the badge is
                    // hidden and the button offers punch-in-back.
                    if (getMealBreaksCount() == 0) {
                        mealBreaksLeftTV.setText("2");
                        mealBreakBtn.setAlpha(1f);

                        if (checkInOutObject.getStatus().equalsIgnoreCase("open")) {
                            mealBreakBtnText.setText(requireActivity().getResources().getString(R.string.punch_in_back));
                            mealBreaksLeftTV.setVisibility(View.GONE);
                        } else {
                            mealBreakBtnText.setText(requireActivity().getResources().getString(R.string.take_meal_break));
                            mealBreaksLeftTV.setVisibility(View.VISIBLE);
                        }
                    } else if (getMealBreaksCount() == 1) {
                        mealBreakBtn.setAlpha(1f);

                        mealBreaksLeftTV.setText("1");
                        if (checkInOutObject.getStatus().equalsIgnoreCase("open")) {
                            mealBreakBtnText.setText(requireActivity().getResources().getString(R.string.punch_in_back));
                            mealBreaksLeftTV.setVisibility(View.GONE);
                        } else {
                            mealBreakBtnText.setText(requireActivity().getResources().getString(R.string.take_meal_break));
                            mealBreaksLeftTV.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mealBreakBtnText.setText(requireActivity().getResources().getString(R.string.take_meal_break));
                        mealBreakBtn.setAlpha(0.3f);
                        mealBreaksLeftTV.setVisibility(View.GONE);
                        mealBreakAlertText = getString(R.string.ts31);
                    }
                    // Rest badge shows 3 minus taken; three or more taken dims the button.
                    if (getRestBreaksCount() == 0) {
                        restBreakBtn.setAlpha(1f);
                        restBreaksLeftTV.setVisibility(View.VISIBLE);
                        restBreaksLeftTV.setText("3");
                    } else if (getRestBreaksCount() == 1) {
                        restBreakBtn.setAlpha(1f);
                        restBreaksLeftTV.setVisibility(View.VISIBLE);
                        restBreaksLeftTV.setText("2");
                    } else if (getRestBreaksCount() == 2) {
                        restBreakBtn.setAlpha(1f);
                        restBreaksLeftTV.setVisibility(View.VISIBLE);
                        restBreaksLeftTV.setText("1");
                    } else {
                        restBreakBtn.setAlpha(0.3f);
                        restBreaksLeftTV.setVisibility(View.GONE);
                        restBreaksLeftTV.setText("0");
                        restBreakAlertText = getString(R.string.ts32);
                    }
                } else {
                    if (getMealBreaksCount() == 0) {
                        mealBreaksLeftTV.setText("2");
                        mealBreakBtn.setAlpha(1f);
                        if (checkInOutObject.getStatus().equalsIgnoreCase("open")) {
                            mealBreakBtnText.setText(requireActivity().getResources().getString(R.string.punch_in_back));
                            mealBreaksLeftTV.setVisibility(View.GONE);
                        } else {
                            mealBreakBtnText.setText(requireActivity().getResources().getString(R.string.take_meal_break));
                            mealBreaksLeftTV.setVisibility(View.VISIBLE);
                        }
                    } else if (getMealBreaksCount() == 1) {
                        mealBreakBtn.setAlpha(1f);

                        mealBreaksLeftTV.setText("1");
                        if (checkInOutObject.getStatus().equalsIgnoreCase("open")) {
                            mealBreakBtnText.setText(requireActivity().getResources().getString(R.string.punch_in_back));
                            mealBreaksLeftTV.setVisibility(View.GONE);
                        } else {
                            mealBreakBtnText.setText(requireActivity().getResources().getString(R.string.take_meal_break));
                            mealBreaksLeftTV.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mealBreakBtnText.setText(requireActivity().getResources().getString(R.string.take_meal_break));
                        mealBreakBtn.setAlpha(0.3f);
                        mealBreaksLeftTV.setVisibility(View.GONE);
                        mealBreakAlertText = getString(R.string.ts33);
                    }

                    if (getRestBreaksCount() == 0) {
                        restBreakBtn.setAlpha(1f);
                        restBreaksLeftTV.setVisibility(View.VISIBLE);
                        restBreaksLeftTV.setText("4");
                    } else if (getRestBreaksCount() == 1) {
                        restBreakBtn.setAlpha(1f);
                        restBreaksLeftTV.setVisibility(View.VISIBLE);
                        restBreaksLeftTV.setText("3");
                    } else if (getRestBreaksCount() == 2) {
                        restBreakBtn.setAlpha(1f);
                        restBreaksLeftTV.setVisibility(View.VISIBLE);
                        restBreaksLeftTV.setText("2");
                    } else if (getRestBreaksCount() == 3) {
                        restBreakBtn.setAlpha(1f);
                        restBreaksLeftTV.setVisibility(View.VISIBLE);
                        restBreaksLeftTV.setText("1");
                    } else {
                        restBreakBtn.setAlpha(0.3f);
                        restBreaksLeftTV.setVisibility(View.GONE);
                        restBreaksLeftTV.setText("0");
                        restBreakAlertText = getString(R.string.ts34);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts breaks whose status is "rest". The caller must make sure checkInOutObject is not
     * null.
     */
    private int getRestBreaksCount() {
        int count = 0;
        if (checkInOutObject.getBreaks() != null && checkInOutObject.getBreaks().size() > 0) {
            for (int i = 0; i < checkInOutObject.getBreaks().size(); i++) {
                if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("rest")) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts every break whose status is "approved": closed meal breaks from closeOpenBreakAPI and
     * CA break requests both land here.
     */
    private int getMealBreaksCount() {
        int totalBreakTimeCount = 0;

        if (checkInOutObject.getBreaks() != null && checkInOutObject.getBreaks().size() > 0) {
            for (int i = 0; i < checkInOutObject.getBreaks().size(); i++) {
                if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("approved")) {
                    totalBreakTimeCount++;
                }
            }
        }
        return totalBreakTimeCount;
    }

    /**
     * Renders the whole screen from checkInOutObject. The five-second timer and every API reply
     * call it, so it must stay free of side effects apart from the views and
     * allowedBreakRequestsCount. It does nothing once the fragment has no activity.
     */
    private void setCheckInOutViews() {
        if (getActivity() != null) {
            timelineList = new ArrayList<>();
            checkInOutText.setTextColor(requireActivity().getResources().getColor(R.color.white, null));
            break15Btn.setVisibility(View.GONE);
            caBreaksLayout.setVisibility(View.GONE);

            DateTime checkinTime = null;
            DateTime checkOutTime = null;
            long totalBreakMillis = 0;
            int breakMins = 0;
            int restBreakMins = 0;

            long totalRestBreakMillis = 0;

            if (checkInOutObject != null) {
                // A non-empty check-in switches the main button to end-shift and adds the "Time
                // In" row first in the timeline.
                if (checkInOutObject.getCheckin() != null && !checkInOutObject.getCheckin().isEmpty()) {
                    icon.setImageResource(R.drawable.press);
                    checkInOutText.setText(getString(R.string.end_shft));
                    checkInOutText.setTextColor(requireActivity().getResources().getColor(R.color.white, null));
                    try {
                        String checkinTimeStr = DateUtils.standardTimeFormatWithCollon(checkInOutObject.getCheckin());
                        checkinTime = DateUtils.getDateTimeObject(checkInOutObject.getCheckin());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    timelineList.add(new CheckInOutObject(getString(R.string.t_in), checkInOutObject.getCheckin(), "completed"));


                    // In CA mode the break layout follows hideAllBreaksOptions, then
                    // setCABreaksAndViews refreshes the buttons inside it; otherwise only
                    // break15Btn follows the flag.
                    if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isApplyCaTimeSheet()) {
                        //setup breaks and view accordingly
                        if (hideAllBreaksOptions) {
                            caBreaksLayout.setVisibility(View.GONE);
                        } else {
                            caBreaksLayout.setVisibility(View.VISIBLE);
                        }
                        setCABreaksAndViews();
                    } else {
                        if (hideAllBreaksOptions) {
                            break15Btn.setVisibility(View.GONE);
                        } else {
                            break15Btn.setVisibility(View.VISIBLE);
                        }
                    }


                }


                // Reset to the full allowance before the loop below subtracts, so repeated redraws
                // give the same count.
                if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isApplyCaTimeSheet()) {
                    allowedBreakRequestsCount = 2;
                } else {
                    allowedBreakRequestsCount = 4;
                }

                // Timeline rows follow the break list's order. Requested, rejected and open breaks
                // show their label and updatedAt. Rest breaks add a time range and count toward
                // the rest totals. Every other status takes the last branch and counts toward the
                // break totals and the worked-time deduction.
                if (checkInOutObject.getBreaks() != null && checkInOutObject.getBreaks().size() > 0) {
                    for (int i = 0; i < checkInOutObject.getBreaks().size(); i++) {
                        if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("requested")) {
                            timelineList.add(new CheckInOutObject(checkInOutObject.getBreaks().get(i).getLabel(), checkInOutObject.getBreaks().get(i).getUpdatedAt(), checkInOutObject.getBreaks().get(i).getStatus()));
                        } else if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("rejected")) {
                            timelineList.add(new CheckInOutObject(checkInOutObject.getBreaks().get(i).getLabel(), checkInOutObject.getBreaks().get(i).getUpdatedAt(), checkInOutObject.getBreaks().get(i).getStatus()));
                        } else if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("open")) {
                            //add Punch Out for meal to timeline
                            timelineList.add(new CheckInOutObject(checkInOutObject.getBreaks().get(i).getLabel(), checkInOutObject.getBreaks().get(i).getUpdatedAt(), checkInOutObject.getBreaks().get(i).getStatus()));

                        } else if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("rest")) {
                            String more = checkInOutObject.getBreaks().get(i).getLabel();
                            if (checkInOutObject.getBreaks().get(i).getStart() != null &&
                                    !checkInOutObject.getBreaks().get(i).getStart().isEmpty() &&
                                    checkInOutObject.getBreaks().get(i).getStop() != null &&
                                    !checkInOutObject.getBreaks().get(i).getStop().isEmpty()) {
                                try {
                                    more = more + "\n" + getString(R.string.brk_t) + " " + DateUtils.standardTimeFormatWithCollon(checkInOutObject.getBreaks().get(i).getStart()) + " - " + DateUtils.standardTimeFormatWithCollon(checkInOutObject.getBreaks().get(i).getStop());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            timelineList.add(new CheckInOutObject(more, checkInOutObject.getBreaks().get(i).getUpdatedAt(), checkInOutObject.getBreaks().get(i).getStatus()));
                            // Rest minutes come from the value field; the rest milliseconds from
                            // start and stop are kept separately and not deducted from working
                            // time.
                            restBreakMins += Integer.parseInt(checkInOutObject.getBreaks().get(i).getValue());

                            DateTime breakStartTime = null;
                            DateTime breakEndTime = null;
                            try {
                                breakStartTime = DateUtils.getDateTimeObject(checkInOutObject.getBreaks().get(i).getStart());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                breakEndTime = DateUtils.getDateTimeObject(checkInOutObject.getBreaks().get(i).getStop());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (breakStartTime != null && breakEndTime != null) {
                                totalRestBreakMillis += (breakEndTime.getMillis() - breakStartTime.getMillis());
                            }
                        } else {
                            //approved breaks

                            if (checkInOutObject.getBreaks().get(i).getSource().equalsIgnoreCase("driver")) {
                                //a 30 min break uses up two requests
                                switch (checkInOutObject.getBreaks().get(i).getValue()) {
                                    case "30":
                                        allowedBreakRequestsCount -= 2;
                                        break;
                                    default:
                                        allowedBreakRequestsCount -= 1;
                                        break;
                                }
                            }
                            // Break minutes come from each value field, while totalBreakMillis
                            // comes from real start and stop times, so the two totals can differ.
                            breakMins += Integer.parseInt(checkInOutObject.getBreaks().get(i).getValue());
                            DateTime startBreakTime = null;
                            DateTime endBreakTime = null;
                            try {
                                startBreakTime = DateUtils.getDateTimeObject(checkInOutObject.getBreaks().get(i).getStart());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                endBreakTime = DateUtils.getDateTimeObject(checkInOutObject.getBreaks().get(i).getStop());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // This branch takes every status not matched above. Its time is
                            // totalled only when start and stop both parse.
                            if (startBreakTime != null && endBreakTime != null) {
                                totalBreakMillis += (endBreakTime.getMillis() - startBreakTime.getMillis());
                            }

                            String label = checkInOutObject.getBreaks().get(i).getLabel();
                            if (checkInOutObject.getBreaks().get(i).getStart() != null &&
                                    !checkInOutObject.getBreaks().get(i).getStart().isEmpty() &&
                                    checkInOutObject.getBreaks().get(i).getStop() != null &&
                                    !checkInOutObject.getBreaks().get(i).getStop().isEmpty()) {
                                try {
                                    label = label + "\n" + getString(R.string.brk_t) + " " + DateUtils.standardTimeFormatWithCollon(checkInOutObject.getBreaks().get(i).getStart()) + " - " + DateUtils.standardTimeFormatWithCollon(checkInOutObject.getBreaks().get(i).getStop());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            timelineList.add(new CheckInOutObject(label, checkInOutObject.getBreaks().get(i).getUpdatedAt(), checkInOutObject.getBreaks().get(i).getStatus()));

                        }
                    }
                }

                // When the cap is 2, the badge is shown out of 1: two left gives "1/1", and
                // anything else shows the raw allowed count, for example "0/1".
                if (totalBreakRequestsCount == 2) {
                    if (allowedBreakRequestsCount == 2) {
                        breaksLeftTV.setText("1/1");
                    } else {
                        breaksLeftTV.setText(allowedBreakRequestsCount + "/1");
                    }
                } else {
                    breaksLeftTV.setText(allowedBreakRequestsCount + "/" + totalBreakRequestsCount);
                }

                // A checkout locks the screen in its done state: the label changes to the done
                // text, which onViewClicked treats as already completed, the tag appears, an
                // end-of-shift row is added, and break controls are hidden.
                if (checkInOutObject.getCheckout() != null && !checkInOutObject.getCheckout().isEmpty()) {
                    icon.setImageResource(R.drawable.check_done_3x);
                    checkInOutText.setText(getString(R.string.t_w_done));
                    checkInOutText.setTypeface(checkInOutText.getTypeface(), Typeface.BOLD);
                    checkInOutText.setTextColor(requireActivity().getResources().getColor(R.color.text_color, null));
                    checkInOutBtn.setBackgroundResource(0);
                    completedTag.setVisibility(View.VISIBLE);

                    try {
                        String checkoutTimeStr = DateUtils.standardTimeFormatWithCollon(checkInOutObject.getCheckout());
                        checkOutTime = DateUtils.getDateTimeObject(checkInOutObject.getCheckout());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    timelineList.add(new CheckInOutObject(getString(R.string.end_shft), checkInOutObject.getCheckout(), "completed"));

                    break15Btn.setVisibility(View.GONE);
                    caBreaksLayout.setVisibility(View.GONE);
                }

                // Worked time equals checkout (or now) minus check-in minus totalBreakMillis; rest
                // break time is not deducted. For example, a 4.5-hour span with one 30-minute
                // break gives 14,400,000 ms. A running shift is clamped at zero.
                String dur = "0:0";
                if (checkinTime != null) {
                    if (checkOutTime != null) {
                        long millis = (checkOutTime.getMillis() - checkinTime.getMillis()) - (totalBreakMillis);
                        dur = DateUtils.getDateFromMillis(millis); //in ms
                    } else {
                        long millis = (new DateTime().getMillis() - checkinTime.getMillis()) - (totalBreakMillis);
                        if (millis < 0) {
                            millis = 0;
                        }
                        dur = DateUtils.getDateFromMillis(millis); //in ms
                    }
                }

                // The duration string is split on ":" into the hour and minute boxes, and a
                // missing part falls back to "00".
                String[] split = dur.split(":");
                if (split.length > 0) {
                    hoursTV.setText(split[0]);
                } else {
                    hoursTV.setText("00");
                }
                if (split.length > 1) {
                    minsTV.setText(split[1]);
                } else {
                    minsTV.setText("00");
                }
                workingHoursTV.setText(dur);

                // Whole minutes become two-digit hours and minutes. For example, 75 gives hours
                // "01" and a remainder of 15 shown as "15", and 7 gives "00" and "07".
                if (breakMins > 59) {
                    int hours = breakMins / 60;
                    breakHourTV.setText(hours < 10 ? "0" + hours : "" + hours);
                    breakMins = breakMins - (hours * 60);
                } else {
                    breakHourTV.setText("00");
                }

                if (breakMins < 10) {
                    breakMinsTV.setText("0" + breakMins);
                } else {
                    breakMinsTV.setText(breakMins + "");
                }

                if (restBreakMins > 59) {
                    int hours = restBreakMins / 60;
                    restHourTV.setText(hours < 10 ? "0" + hours : "" + hours);
                    restBreakMins = restBreakMins - (hours * 60);
                } else {
                    restHourTV.setText("00");
                }

                if (restBreakMins < 10) {
                    restMinsTV.setText("0" + restBreakMins);
                } else {
                    restMinsTV.setText(restBreakMins + "");
                }

                if (!checkInOutObject.getAction().equalsIgnoreCase("requested")) {
                    checkInOutObject.getAction().equalsIgnoreCase("open");
                }
            } else {
                icon.setImageResource(R.drawable.press);
                checkInOutText.setText(getString(R.string.time_in_clock_in));
                checkInOutText.setTextColor(requireActivity().getResources().getColor(R.color.white, null));

                workingHoursTV.setText("00:00");

                hoursTV.setText("00");
                minsTV.setText("00");

                breakHourTV.setText("00");
                breakMinsTV.setText("00");

                restHourTV.setText("00");
                restMinsTV.setText("00");

                break15Btn.setVisibility(View.GONE);
                caBreaksLayout.setVisibility(View.GONE);
            }
            // Hands over the new list and scrolls to the newest row, which is last because rows
            // are added in event order.
            adapter.setFilter(timelineList);
            adapter.notifyDataSetChanged();
            if (timelineList.size() > 0) {
                recyclerView.smoothScrollToPosition(timelineList.size() - 1);
            }
        }
    }

    /**
     * Starts a shift with a check-in time of now. On success the record is saved, RefreshTimesheet
     * is posted, and after one second the activity goes back if it still exists, so this screen
     * does not redraw the new state itself.
     */
    public void callCheckInAPI() {
        dissMiss();
        showLoader();
        Date currentDate = new DateTime().toDate();
        JSONObject requestObject = new JSONObject();
        try {
            String dateStr = DateUtils.dateToISO(currentDate);

            requestObject.put("checkin", dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).checkInAPI("JWT " + UserData.getToken(getContext()), requestObject.toString()).enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                // The loader is dismissed before the reply is read, so it goes away on both
                // success and error.
                if (loading != null) {
                    loading.dismiss();
                }

                CheckInOutObject responseObject = response.body();
                if (responseObject != null && responseObject.get_id() != null && !responseObject.get_id().isEmpty()) {
                    checkInId = responseObject.get_id();
                    checkInOutObject = responseObject;
                    Utils.showNotifier(requireActivity(), getString(R.string.ch_su), "SUCCESS");
                    EventBus.getDefault().post(new RefreshTimesheet());
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }
                    }, 1000);
                } else {
                    Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                    setCheckInOutViews();
                }
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                if (getActivity() != null) {
                    Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
                    if (loading != null) {
                        loading.dismiss();
                    }
                    setCheckInOutViews();
                }
            }
        });
    }

    /**
     * Builds the checkout body. Worked time is now minus check-in minus the time of finished
     * non-rest breaks. Requested, rejected and open breaks are skipped, and rest break time is
     * summed separately and not deducted. If the check-in fails to parse, the start becomes now
     * and worked time is clamped to 0.
     */
    public void callCheckOutAPI(boolean restBreaksACK, String ack, int restBreaksTaken, int restBreaksDue, int mealBreaksTaken, int mealBreaksDue) {
        dissMiss();
        showLoader();
        Date currentDate = new DateTime().toDate();
        Date startDate = currentDate;
        try {
            startDate = DateUtils.getDateTimeObject(checkInOutObject.getCheckin()).toDate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long totalBreakMillis = 0;
        long totalRestBreakMillis = 0;

        if (checkInOutObject.getBreaks() != null && checkInOutObject.getBreaks().size() > 0) {
            for (int i = 0; i < checkInOutObject.getBreaks().size(); i++) {
                if ((!checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("requested") && !checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("rejected") && !checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("open"))) {
                    if (checkInOutObject.getBreaks().get(i).getStatus().equalsIgnoreCase("rest")) {
                        int breakMins = Integer.parseInt(checkInOutObject.getBreaks().get(i).getValue());
                        DateTime startBreakTime = null;
                        DateTime endBreakTime = null;
                        try {
                            startBreakTime = DateUtils.getDateTimeObject(checkInOutObject.getBreaks().get(i).getStart());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            endBreakTime = DateUtils.getDateTimeObject(checkInOutObject.getBreaks().get(i).getStop());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (startBreakTime != null && endBreakTime != null) {
                            totalRestBreakMillis += (endBreakTime.getMillis() - startBreakTime.getMillis());
                        }
                    } else {
                        int breakMins = Integer.parseInt(checkInOutObject.getBreaks().get(i).getValue());
                        DateTime startBreakTime = null;
                        DateTime endBreakTime = null;
                        try {
                            startBreakTime = DateUtils.getDateTimeObject(checkInOutObject.getBreaks().get(i).getStart());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            endBreakTime = DateUtils.getDateTimeObject(checkInOutObject.getBreaks().get(i).getStop());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (startBreakTime != null && endBreakTime != null) {
                            totalBreakMillis += (endBreakTime.getMillis() - startBreakTime.getMillis());
                        }
                    }
                }
            }
        }

        long millis = (currentDate.getTime() - startDate.getTime()) - (totalBreakMillis);
        if (millis < 0) {
            millis = 0;
        }

        long diff = millis;
        // Splits the milliseconds into parts and rebuilds them as decimal hours. For example,
        // 5,430,000 ms is 1 h 30 m 30 s, giving 1 + 0.5000 + 0.0083 ≈ 1.508, sent as "1.51"
        // through the default-locale format.
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffDays = diff / (24 * 60 * 60 * 1000);

        double hours = diffDays * 24 + diffHours + (diffMinutes * 0.0166667) + (diffSeconds * .00027777833333);

        JSONObject requestObject = new JSONObject();
        try {
            String dateStr = DateUtils.dateToISO(currentDate);
            requestObject.put("checkout", dateStr);
            requestObject.put("status", "completed");
            requestObject.put("hours", String.format("%.2f", hours));
            // Raw milliseconds go along with the rounded hours, so the receiver can use exact
            // totals.
            requestObject.put("workTimeInMillis", diff);
            requestObject.put("breakTimeInMillis", totalBreakMillis);
            requestObject.put("restBreakTimeInMillis", totalRestBreakMillis);

            // Acknowledgement fields are sent only on the CA path; the normal checkout omits them
            // entirely.
            if (restBreaksACK) {
                requestObject.put("restTaken", restBreaksTaken);
                requestObject.put("restDue", restBreaksDue);
                requestObject.put("mealTaken", mealBreaksTaken);
                requestObject.put("mealDue", mealBreaksDue);
                requestObject.put("ack", ack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).checkInAPI("JWT " + UserData.getToken(getContext()), requestObject.toString()).enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                CheckInOutObject responseObject = response.body();
                if (responseObject != null && responseObject.get_id() != null && !responseObject.get_id().isEmpty()) {
                    checkInOutObject = responseObject;

                    // Posted unconditionally; while this fragment is registered it triggers its
                    // own reload.
                    EventBus.getDefault().post(new RefreshTimesheet());
                    if (getView() == null) {
                        return;
                    }
                    Utils.showNotifier(requireActivity(), getString(R.string.ch_ot_su), "SUCCESS");
                } else {
                    if (getView() == null) {
                        return;
                    }
                    Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                }
                if (loading != null) {
                    loading.dismiss();
                }
                setCheckInOutViews();
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                if (getView() == null) {
                    return;
                }
                Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
                if (loading != null) {
                    loading.dismiss();
                }
                setCheckInOutViews();
            }
        });
    }

    /**
     * Loads today's record. The reply body becomes the state directly, and a null body (no shift,
     * or a non-success reply) shows the clock-in state. A network failure also clears the state,
     * so a lost connection looks like no shift.
     */
    public void getCurrentTimingAPI() {
        dissMiss();
        showLoader();

        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).getCurrentTimingAPI("JWT " + UserData.getToken(getContext())).enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                // The view is rendered before the loader is dismissed; setCheckInOutViews itself
                // skips everything once the activity is gone.
                checkInOutObject = response.body();
                setCheckInOutViews();
                if (loading != null) {
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                if (getActivity() != null) {
                    Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
                    checkInOutObject = null;
                    setCheckInOutViews();
                    if (loading != null) {
                        loading.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Mirrors onResume: the timer stops and the socket listener is removed, so no redraws or
     * check-ins fire while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (cdt != null) {
            cdt.cancel();
        }

        WebIO.getInstance().remove("getAssignedJobs", assignTripsListListener);
    }

    /**
     * Runs for every RefreshTimesheet on the default bus, including the ones this fragment posts
     * after its own writes, and reloads from the server.
     */
    @Subscribe
    public void refreshTimesheet(RefreshTimesheet item) {
        getCurrentTimingAPI();
    }

    private CountDownTimer cdt = null;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; socket replies are posted through it before touching views.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onResume() {
        super.onResume();
        if (cdt != null) {
            cdt.cancel();
        }
        // A very long countdown with a five-second tick, so the working-time and break displays
        // advance while the screen is open. If it ever runs out, onFinish starts it again.
        cdt = new CountDownTimer(999999999L, 5000L) {
            @Override
            public void onTick(long l) {
                setCheckInOutViews();
            }

            @Override
            public void onFinish() {
                cdt.start();
            }
        };
        cdt.start();

        // Registered only while resumed, so a check-in requested before a pause gets its reply
        // handled only if it arrives after the next resume.
        WebIO.getInstance().addEvent("getAssignedJobs", assignTripsListListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Paired with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound here; callbacks that arrive later are guarded by getView or
        // getActivity checks.
        unbinder.unbind();
        dissMiss();
    }

    /**
     * Asks for today's manifest over HTTP and shows the no-trip alert when the reply failed, was
     * empty or reported no success. A reply with trips only hides the loader and does not check
     * in.
     */
    private void callDriverManifestAPI() {
        showLoader();
        getRetrofit().create(RequestAPIs.class).getTodayDriverManifest("JWT " + UserData.getToken(requireContext())).enqueue(new Callback<AssignListItems>() {
            @Override
            public void onResponse(Call<AssignListItems> call, Response<AssignListItems> response) {
                dissMiss();
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess() || response.body().getAssigns() == null || response.body().getAssigns().size() <= 0) {
                    //No scheduled trip today, so clocking in is not allowed
                    showAlertDialog(getString(R.string.without_a_scheduled_trip_for_today_you_won_t_be_able_to_clock_in_please_contact_your_dispatcher));
                }
            }

            @Override
            public void onFailure(Call<AssignListItems> call, Throwable t) {
                t.printStackTrace();
                dissMiss();
            }
        });
    }

    /**
     * Sets the flag before emitting, so the reply on assignTripsListListener is known to come from
     * this request; the empty JSON object is the payload sent with the event.
     */
    private void emitAssignList() {
        showLoader();
        isCalledFromHere = true;
        WebIO.getInstance().emit("getAssignedJobs", new JSONObject());
    }

    public void dissMiss() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Receives getAssignedJobs replies. It acts only when isCalledFromHere is set, clears the flag
     * at once, and moves the work onto mHandler, where it parses the list and checks in if any
     * trip is scheduled today.
     */
    private FixBugListener assignTripsListListener = new FixBugListener() {
        @Override
        public void call(String response) {
            Utils.print("getAssignedJobs: " + response);
            if (isCalledFromHere) {
                isCalledFromHere = false;

                mHandler.post(() -> {
                    dissMiss();
                    AssignListItems items;
                    assignedTripsList = new ArrayList<>();
                    int tripsCount = 0;
                    try {
                        items = new Gson().fromJson(response, AssignListItems.class);
                        if (items.isSuccess() && items.getAssigns() != null && items.getAssigns().size() > 0) {
                            // Sorted by schedule time; a pair that fails to parse compares as
                            // equal.
                            Collections.sort(items.getAssigns(), (o1, o2) -> {
                                try {
                                    return DateUtils.getDateTimeObject(o1.getScheduleTime()).compareTo(DateUtils.getDateTimeObject(o2.getScheduleTime()));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return 0;
                            });
                            // The swapped lambda names sort ready-for-pickup trips first.
                            // Collections.sort is stable, so each group keeps the time order from
                            // the first sort.
                            Collections.sort(items.getAssigns(), (o2, o1) -> Boolean.compare(o1.isReadyForPickup(), o2.isReadyForPickup()));
                            assignedTripsList = new ArrayList<>();
                            assignedTripsList = items.getAssigns();
                            Date currentDate = new DateTime().toDate();
                            tripsCount = 0;
                            // Counts trips whose schedule falls on today's day per daysBetween ==
                            // 0. A parse exception stops the count and keeps whatever was counted
                            // so far.
                            for (int i = 0; i < items.getAssigns().size(); i++) {
                                Date tripsDate = DateUtils.convertStringDateTimeToDateTime(items.getAssigns().get(i).getScheduleTime()).toDate();
                                if (DateUtils.daysBetween(currentDate, tripsDate) == 0) {
                                    tripsCount++;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //Without a trip scheduled for today, clocking in is not allowed
                    if (tripsCount > 0) {
                        callCheckInAPI();
                    } else {
                        showAlertDialog(getString(R.string.without_a_scheduled_trip_for_today_you_won_t_be_able_to_clock_in_please_contact_your_dispatcher));
                    }
                });
            }
        }
    };
}
