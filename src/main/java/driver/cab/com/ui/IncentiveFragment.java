/*
 * Shows a driver's incentive trips for a chosen period as a list, a total incentive, loaded miles
 * and a line or bar chart. Every range choice, whether from the range dialog, the week or month
 * arrows or the trips and assist tabs, becomes a start and end Date; the two DateUtils.dateToISO
 * texts are joined with a comma and passed to getIncentives with a tag. getIncentives fetches from
 * the trips or assist endpoint, replaces dataList and the adapter's data, then uses the tag to
 * pick a chart builder. The calendar field is a shared cursor that the week and month methods read
 * and move, so it must be set before they run.
 */
package driver.cab.com.ui;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.IncentiveAdapter;
import driver.cab.com.communication.models.AppInfoObject;
import driver.cab.com.communication.models.DollarValueFormatter;
import driver.cab.com.communication.models.GraphDataObject;
import driver.cab.com.communication.models.Incentive;
import driver.cab.com.communication.models.IncentiveTrip;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.dialog.Progress;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in fields rather than being passed between methods. selectedRangeID records
 * which range kind was applied last, calendar holds the moving week or month cursor, and dataList
 * holds the trips that every chart builder reads. The view fields are bound by ButterKnife in
 * onCreateView and cannot be used before it runs.
 */
public class IncentiveFragment extends Fragment {
    public static final String TAG = IncentiveFragment.class.getName();
    private IncentiveAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    Unbinder unbinder;
    private Progress mProgress;
    private List<IncentiveTrip> dataList;
    @BindView(R.id.incentiveAmount)
    TextView totalIncentive;
    private User u;
    @BindView(R.id.tripsBtn)
    FontTextView tripsBtn;
    @BindView(R.id.assistBtn)
    FontTextView assistBtn;
    /**
     * Raw date picked as the custom start, with its time of day kept. It is both the initial date
     * and the minimum date of the end picker. Null means no start has been picked since custom was
     * chosen, and the end field then shows an alert instead of opening.
     */
    Date startRange;

    @BindView(R.id.miles)
    TextView miles;
    @BindView(R.id.tripsBarChart)
    BarChart tripsBarChart;
    @BindView(R.id.tripsLineChart)
    LineChart tripsLineChart;

    @BindView(R.id.lineChart)
    TextView lineChart;
    @BindView(R.id.barChart)
    TextView barChart;

    @BindView(R.id.rangeView)
    ConstraintLayout ranegView;
    @BindView(R.id.rangeText)
    TextView rangeText;
    @BindView(R.id.arrowLeft)
    ImageView arrowLeft;
    @BindView(R.id.arrowRight)
    ImageView arrowRight;

    @BindView(R.id.topbar)
    LinearLayout topbar;
    @BindView(R.id.emptyListView)
    ConstraintLayout emptyListView;
    @BindView(R.id.headings)
    LinearLayout headings;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tripLogsLayout)
    LinearLayout tripLogsLayout;
    @BindView(R.id.chartLayout)
    LinearLayout chartLayout;

    /**
     * DateUtils.dateToISO text of the custom start moved to midnight. It is the first half of the
     * custom range string, and it is converted for display again when the dialog reopens on
     * CUSTOM.
     */
    String startRangeISO = "";
    String startRangeTxt = "";
    /**
     * Holds display text of the custom end date, not an ISO string, so the dialog puts it on the
     * end field as is without converting it again.
     */
    String endRangeTxt = "";
    /**
     * The range dialog most recently built by showDateRangeDialog. The range handlers and
     * endDateListener dismiss it through this field after they apply a choice.
     */
    AlertDialog alertDialog;
    /**
     * Shared cursor that the range builders overwrite. After updateWeekRange it sits on Saturday
     * 23:59:59.999 of the shown week, after updateMonthRange on the month's last day at the same
     * time, and after the end picker on the custom end day at 23:59:59.999. The arrows and the
     * CUSTOM refresh read it from where it was left.
     */
    Calendar calendar;
    /**
     * Start and end fields of the range dialog. The picker listeners are fields that outlive any
     * one dialog and write here, so these always refer to the dialog that was built last.
     */
    TextView startDate, endDate;
    /**
     * Range ids compared against selectedRangeID. The values are distinct but not in menu order:
     * CUSTOM is 5 and YTD is 6.
     */
    final int TODAY = 1;
    final int LAST7DAYS = 2;
    final int WEEKLY = 3;
    final int MONTHLY = 4;
    final int YTD = 6;
    final int CUSTOM = 5;
    /**
     * Starts at the YTD id, matching the getYTD call in onViewCreated, so the first time the
     * dialog opens the year-to-date option is checked.
     */
    int selectedRangeID = 6;

    /**
     * The trailing 'Z' is quoted, so it is matched as a literal character, and the format is set
     * to UTC so timestamps are read as UTC. The hour, weekday and day buckets in every chart follow
     * the device's default time zone.
     */
    private SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
    {
        // The instance initializer runs before the constructor body, so the UTC zone is already
        // set before any chart builder parses a trip time.
        inputDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * Gives the short month name that setGraphViews uses both as chart label and as TreeMap key;
     * its text follows the device locale.
     */
    private SimpleDateFormat outputDateFormat = new SimpleDateFormat("MMM", Locale.getDefault());
    private SimpleDateFormat outputDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private Boolean isShowTripLogs = false;

    /**
     * Empty public constructor, which the Fragment framework needs to recreate the fragment after
     * configuration changes.
     */
    public IncentiveFragment() {

    }

    /**
     * The progress dialog is created once, before the view exists, so getIncentives shows and
     * dismisses the same instance for every request.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mProgress = new Progress();
        mProgress.make(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_incentive, container, false);
        // ButterKnife fills every @BindView field from the inflated layout here; the returned
        // Unbinder is kept in unbinder. No bound view can be used before this line runs.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Wires the screen in a fixed order: profile and list first, then the arrow and tab listeners,
     * then the tab selection that getIncentives reads, then the first year-to-date load, and last
     * the chart toggle.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFirebaseRemoteConfig();
        // The profile must be loaded before getYTD runs below, because getYTD reads u to choose
        // the start of the shortened period.
        u = UserData.getProfileInfo(getContext());
        // dataList and the adapter must exist before the first request, since the response
        // callback and every chart builder read dataList and call into the adapter.
        dataList = new ArrayList<>();
        adapter = new IncentiveAdapter(getContext(), dataList) {
            @Override
            public void onClickItem(AppInfoObject appInfo, int position) {

            }
        };

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);
        // Tapping the range text is the only way to open the range dialog and change the range
        // kind.
        rangeText.setOnClickListener((v) -> {
            showDateRangeDialog();
        });

        // Arrows start hidden because the first range is year to date; only the weekly and monthly
        // choices show them.
        arrowLeft.setVisibility(View.GONE);
        arrowRight.setVisibility(View.GONE);
        // Moves the cursor one week forward. updateWeekRange left calendar on the shown week's
        // Saturday, so adding a week lands on the next Saturday and updateWeekRange snaps back to
        // that week's Sunday. For range kinds other than weekly or monthly the tap does nothing.
        arrowRight.setOnClickListener((v) -> {
            if(selectedRangeID == WEEKLY){
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                updateWeekRange();
            }else if(selectedRangeID == MONTHLY) {
                // From the last day of the shown month, adding a month clamps to the next month's
                // last valid day, for example from day 31 to day 30 in a 30-day month;
                // updateMonthRange then resets the day to 1, so stepping never skips a month.
                calendar.add(Calendar.MONTH, 1);
                updateMonthRange();
            }
        });
        arrowLeft.setOnClickListener((v) -> {
            if(selectedRangeID == WEEKLY){
                calendar.add(Calendar.WEEK_OF_YEAR, -1);
                updateWeekRange();
            }else if(selectedRangeID == MONTHLY) {
                calendar.add(Calendar.MONTH, -1);
                updateMonthRange();
            }
        });

        // The tab selection is the state getIncentives reads to pick its endpoint, so it has to
        // change before refeshIncentives reloads the current range.
        assistBtn.setOnClickListener((v) -> {
            tripsBtn.setSelected(false);
            assistBtn.setSelected(true);
            refeshIncentives();
        });
        tripsBtn.setOnClickListener((v) -> {
            tripsBtn.setSelected(true);
            assistBtn.setSelected(false);
            refeshIncentives();
        });
        topbar.setVisibility(View.GONE);

        // A profile whose role equals assist, ignoring case, is pinned to assist data with the tab
        // bar hidden. Any other profile, or no profile, gets trips data and sees the tab bar only
        // when Application_Constants.enableAssists is true.
        User currentUser = UserData.getProfileInfo(requireContext());
        if(currentUser != null && currentUser.getProfileRole() != null && currentUser.getProfileRole().equalsIgnoreCase("assist")){
            topbar.setVisibility(View.GONE);
            tripsBtn.setSelected(false);
            assistBtn.setSelected(true);
        }else {
            if(Application_Constants.enableAssists){
                topbar.setVisibility(View.VISIBLE);
            }
            tripsBtn.setSelected(true);
            assistBtn.setSelected(false);
        }
        // First load uses the year-to-date range, matching the initial selectedRangeID, so a tab
        // switch before any dialog choice reloads the same period.
        getYTD();

        // Both charts are filled on every response; these listeners only swap which one is
        // visible, so switching chart type never refetches.
        lineChart.setSelected(true);
        barChart.setSelected(false);
        tripsLineChart.setVisibility(View.VISIBLE);
        tripsBarChart.setVisibility(View.GONE);
        lineChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lineChart.setSelected(true);
                barChart.setSelected(false);
                tripsLineChart.setVisibility(View.VISIBLE);
                tripsBarChart.setVisibility(View.GONE);
            }
        });
        barChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lineChart.setSelected(false);
                barChart.setSelected(true);
                tripsLineChart.setVisibility(View.GONE);
                tripsBarChart.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupFirebaseRemoteConfig() {
    }

    /**
     * Reloads the range kind held in selectedRangeID with whatever tab is now selected. Week and
     * month reuse the calendar cursor, so the same week or month comes back; today, last 7 days
     * and year to date are recomputed from the current clock. Any exception is printed and the
     * screen keeps its previous data.
     */
    private void refeshIncentives(){
        try{
            switch (selectedRangeID) {
                case TODAY:
                    getTodayIncentives();
                    break;
                case LAST7DAYS:

                    // Calculate today's date at 23:59:59:999
                    calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    calendar.set(Calendar.SECOND, 59);
                    calendar.set(Calendar.MILLISECOND, 999);
                    Date endOfToday = calendar.getTime();

                    // Subtract 6 days to get the start date
                    calendar.add(Calendar.DAY_OF_YEAR, -6);
                    // Setting the fields after subtracting leaves the start at 00:00 six days
                    // back, so the window covers seven calendar days including today; on a
                    // Wednesday it runs from the previous Thursday at midnight to Wednesday
                    // 23:59:59.999.
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    Date startOfSevenDaysAgo = calendar.getTime();
                    rangeText.setText(DateUtils.changeDateOnlyFormateForTextView(DateUtils.dateToISO(startOfSevenDaysAgo))+" - "+DateUtils.changeDateOnlyFormateForTextView(DateUtils.dateToISO(endOfToday)));
                    // selectedRangeID only becomes LAST7DAYS inside the range dialog, so
                    // alertDialog has already been built by the time this case runs.
                    alertDialog.dismiss();
                    // The range string has the shape every builder sends, start and end
                    // DateUtils.dateToISO texts joined by one comma; the last7Days tag picks the
                    // seven-weekday chart that ends on today.
                    String rangeStr = DateUtils.dateToISO(startOfSevenDaysAgo)+","+DateUtils.dateToISO(endOfToday);
                    getIncentives(rangeStr, "last7Days");

                    break;
                case WEEKLY:
                    updateWeekRange();
                    break;
                case MONTHLY:
                    updateMonthRange();
                    break;
                case CUSTOM:
                    // Custom ranges rebuild the end from calendar, which endDateListener left at
                    // 23:59:59.999 of the chosen end day, and reuse startRangeISO for the start.
                    String endDateRangeStr = DateUtils.dateToISO(calendar.getTime());
                    String rangeString = startRangeISO+","+endDateRangeStr;
                    getIncentives(rangeString, "date");
                    break;
                case YTD:
                    getYTD();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable dialog with one radio option per range kind and checks the current
     * one. Every option but custom applies at once: it sets selectedRangeID, fetches and
     * dismisses. Custom only reveals start and end fields, and the range is applied when an end
     * date is picked. Save and Close both just dismiss.
     */
    private void showDateRangeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View vi = getLayoutInflater().inflate(R.layout.dialog_date_range, null);
        builder.setView(vi);
        TextView message = vi.findViewById(R.id.message);
        TextView title = vi.findViewById(R.id.title);

        RadioGroup radioGroup = vi.findViewById(R.id.radioGroup);
        RadioButton today = vi.findViewById(R.id.today);
        RadioButton last7Day = vi.findViewById(R.id.last7Day);
        RadioButton weekly = vi.findViewById(R.id.weekly);
        RadioButton monthly = vi.findViewById(R.id.monthly);
        RadioButton ytd = vi.findViewById(R.id.ytd);
        RadioButton customRange = vi.findViewById(R.id.customRange);
        LinearLayout rangeView = vi.findViewById(R.id.customRangeView);
        // Stored in fields rather than locals because the picker listeners are fields as well and
        // must write into whichever dialog is open.
        startDate = vi.findViewById(R.id.startDate);
        endDate = vi.findViewById(R.id.endDate);

        Button okBtn = vi.findViewById(R.id.ok_btn);
        okBtn.setText(getString(R.string.save));
        Button cancelBtn = vi.findViewById(R.id.cancel_btn);
        cancelBtn.setText(getString(R.string.close));

        // The dialog is assigned to the field before any listener below is attached, since those
        // listeners dismiss it through the field.
        alertDialog = builder.create();
        // Back presses and outside taps cannot close it, so a range choice, a picked end date,
        // Save or Close are the ways out.
        alertDialog.setCancelable(false);

        switch (selectedRangeID) {
            case TODAY:
                today.setChecked(true);
                rangeView.setVisibility(View.GONE);
                break;
            case LAST7DAYS:
                last7Day.setChecked(true);
                rangeView.setVisibility(View.GONE);
                break;
            case WEEKLY:
                weekly.setChecked(true);
                rangeView.setVisibility(View.GONE);
                break;
            case MONTHLY:
                monthly.setChecked(true);
                rangeView.setVisibility(View.GONE);
                break;
            case YTD:
                ytd.setChecked(true);
                rangeView.setVisibility(View.GONE);
                break;
            case CUSTOM:
                customRange.setChecked(true);
                    // Reopening on a custom range shows the saved start, converted from its ISO
                    // text for display, and the saved end text unchanged.
                    startDate.setText(DateUtils.changeDateOnlyFormateForTextView(startRangeISO));
                endDate.setText(endRangeTxt);
                rangeView.setVisibility(View.VISIBLE);
                break;
        }

        // The request is asynchronous, so setting the label and selectedRangeID after starting it
        // is fine; the callback chooses its chart from the tag, not from selectedRangeID.
        today.setOnClickListener((v) -> {
            getTodayIncentives();
            rangeText.setText("Today");
            arrowLeft.setVisibility(View.GONE);
            arrowRight.setVisibility(View.GONE);
            alertDialog.dismiss();
            selectedRangeID = TODAY;
            rangeView.setVisibility(View.GONE);
        });
        // getYTD sets the range text itself, so this handler only hides the arrows and records the
        // choice before fetching.
        ytd.setOnClickListener((v) -> {
            arrowLeft.setVisibility(View.GONE);
            arrowRight.setVisibility(View.GONE);
            alertDialog.dismiss();
            selectedRangeID = YTD;
            rangeView.setVisibility(View.GONE);
            getYTD();
        });

        // Same window math as the LAST7DAYS case of refeshIncentives; both must stay in step, or a
        // tab switch would load a different window from the one first picked.
        last7Day.setOnClickListener((v) -> {
            arrowLeft.setVisibility(View.GONE);
            arrowRight.setVisibility(View.GONE);
            selectedRangeID = LAST7DAYS;
            // Calculate today's date at 23:59:59:999
            calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            Date endOfToday = calendar.getTime();

            // Subtract 6 days to get the start date
            calendar.add(Calendar.DAY_OF_YEAR, -6);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Date startOfSevenDaysAgo = calendar.getTime();
            rangeText.setText(DateUtils.changeDateOnlyFormateForTextView(DateUtils.dateToISO(startOfSevenDaysAgo))+" - "+DateUtils.changeDateOnlyFormateForTextView(DateUtils.dateToISO(endOfToday)));
            alertDialog.dismiss();
            rangeView.setVisibility(View.GONE);
            String rangeStr = DateUtils.dateToISO(startOfSevenDaysAgo)+","+DateUtils.dateToISO(endOfToday);
            getIncentives(rangeStr, "last7Days");
        });

        weekly.setOnClickListener((v) -> {
            // The Weekly label is replaced right away by updateWeekRange with the real start and
            // end dates. A fresh Calendar makes the current week the starting point for the
            // arrows.
            rangeText.setText("Weekly");
            arrowLeft.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.VISIBLE);
            selectedRangeID = WEEKLY;
            calendar = Calendar.getInstance();
            updateWeekRange();
            alertDialog.dismiss();
            rangeView.setVisibility(View.GONE);
        });

        monthly.setOnClickListener((v) -> {
            arrowLeft.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.VISIBLE);
            selectedRangeID = MONTHLY;
            // A fresh Calendar makes the current month the starting point for the arrows;
            // updateMonthRange sets the label and fetches.
            calendar =Calendar.getInstance();
            updateMonthRange();
            alertDialog.dismiss();
            rangeView.setVisibility(View.GONE);
        });

        customRange.setOnClickListener((v) -> {
            // Choosing custom only opens the date fields and fetches nothing. Clearing startRange
            // means a new start has to be picked before the end field will open a picker.
            startRange = null;
            rangeView.setVisibility(View.VISIBLE);
        });

        startDate.setOnClickListener((v) -> {
            openAndSetListener(startDateListener);
        });

        endDate.setOnClickListener((v) -> {
            // The end picker uses startRange as its minimum date, so without a start the user gets
            // an alert instead of a picker.
            if (startRange != null) {
                openAndEndDateSetListener(endDateListener);
            } else {
                String msg = "Please select Start Date First";
                String tit = getString(R.string.alert);
                showAlert(msg, tit);
            }
        });

        cancelBtn.setOnClickListener((v) -> {
            alertDialog.dismiss();
        });

        // Save does nothing beyond closing, because ranges are already applied when an option or
        // an end date is chosen.
        okBtn.setOnClickListener((v) -> {
            alertDialog.dismiss();
        });

        // The transparent window background leaves only the inflated layout's own background
        // visible around the dialog content.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }

    /**
     * Opens the date-only picker at today's date for the custom start; the chosen Date goes to the
     * given listener, which is startDateListener here.
     */
    private void openAndSetListener(SlideDateTimeListener listener) {
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = calendar.getTimeInMillis();
        Date currentDate = new Date(currentTimeMillis);

        new SlideDateTimePicker.Builder(requireActivity().getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(currentDate)
                .setIsShowTimePicker(false)
                .setTheme(2)
                .build()
                .show();
    }

    /**
     * Opens the end picker at the picked start and with that start as minimum date, so the end can
     * never be earlier than the start.
     */
    private void openAndEndDateSetListener(SlideDateTimeListener listener){
        Calendar calendar = Calendar.getInstance();
        new SlideDateTimePicker.Builder(requireActivity().getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(startRange)
                .setMinDate(startRange)
                .setIsShowTimePicker(false)
                .setTheme(2)
                .build()
                .show();
    }

    /**
     * Records the custom start. The raw Date is kept for the end picker, while startRangeISO is
     * built from a copy moved to 00:00 so the range covers the whole start day. The end text is
     * cleared because a new start can leave the old end invalid; nothing is fetched until an end
     * is picked.
     */
    private SlideDateTimeListener startDateListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            startRange = date;
            calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            startRangeISO = DateUtils.dateToISO(calendar.getTime());
            startDate.setText(DateUtils.changeDateOnlyFormateForTextView(startRangeISO));
            endDate.setText("");
        }

        @Override
        public void onDateTimeCancel(){

        }
    };

    /**
     * Applies the custom range. The end day is moved to 23:59:59.999 so trips late on that day are
     * included; a start and end on the same day give a one-day range. It then closes the range
     * dialog if any, hides the arrows, records CUSTOM and fetches with the date tag, which draws
     * one point per day that has trips.
     */
    private SlideDateTimeListener endDateListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            String dateStr = DateUtils.dateToISO(date);
            endDate.setText(DateUtils.changeDateOnlyFormateForTextView(dateStr));
            endRangeTxt = DateUtils.changeDateOnlyFormateForTextView(dateStr);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            String endDateRangeStr = DateUtils.dateToISO(calendar.getTime());
            if(alertDialog != null){
                alertDialog.dismiss();
            }
            arrowLeft.setVisibility(View.GONE);
            arrowRight.setVisibility(View.GONE);
            selectedRangeID = CUSTOM;
            rangeText.setText(DateUtils.changeDateOnlyFormateForTextView(startRangeISO)+" - "+endRangeTxt);
            String rangeString = startRangeISO+","+endDateRangeStr;
            getIncentives(rangeString, "date");
        }

        @Override
        public void onDateTimeCancel(){

        }
    };

    /**
     * Shows a one-button message dialog. Its local alertDialog shadows the field, so the range
     * dialog kept in the field stays open behind it and can still be dismissed later.
     */
    private void showAlert(String msg, String tit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View vi = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(vi);
        TextView message = (TextView) vi.findViewById(R.id.message);
        TextView title = (TextView) vi.findViewById(R.id.title);
        title.setText(tit);
        message.setText(msg);
        message.setGravity(Gravity.CENTER);
        Button button = (Button) vi.findViewById(R.id.ok_btn);
        AlertDialog alertDialog = builder.create();
        button.setOnClickListener((v) -> alertDialog.dismiss());
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Expands calendar to the Sunday-to-Saturday week that contains it, shows and fetches that
     * range with the week tag, and leaves calendar on Saturday 23:59:59.999. From a Wednesday, for
     * example, the start is the Sunday three days earlier at 00:00 and the end the following
     * Saturday night. Callers must set calendar first.
     */
    public void updateWeekRange() {
        // The first day must be Sunday before setting DAY_OF_WEEK, because Calendar resolves the
        // target inside the week defined by it; with a Monday-first locale a Sunday target from a
        // Wednesday would land on the Sunday after.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date startOfWeek = calendar.getTime();

        // Adding six days from Sunday reaches Saturday, and the time is then pushed to the last
        // millisecond so all of Saturday falls inside the range.
        calendar.add(Calendar.DAY_OF_WEEK, 6);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        Date endOfWeek = calendar.getTime();

        rangeText.setText(DateUtils.changeDateOnlyFormateForTextView(DateUtils.dateToISO(startOfWeek))+" - "+DateUtils.changeDateOnlyFormateForTextView(DateUtils.dateToISO(endOfWeek)));
        String rangeString = DateUtils.dateToISO(startOfWeek)+","+DateUtils.dateToISO(endOfWeek);
        getIncentives(rangeString, "week");
    }

    /**
     * Expands calendar to the whole calendar month it sits in, shows and fetches that range with
     * the month tag, and leaves calendar on the last day at 23:59:59.999, where the arrow handlers
     * expect it.
     */
    public void updateMonthRange() {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date startOfMonth = calendar.getTime();

        // getActualMaximum is read after the day is set to 1, so it gives the length of this month
        // in this year: 28 or 29 for February, 30 or 31 for the others.
        int lastDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, lastDayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        Date endOfMonth = calendar.getTime();

        rangeText.setText(DateUtils.changeDateOnlyFormateForTextView(DateUtils.dateToISO(startOfMonth))+" - "+DateUtils.changeDateOnlyFormateForTextView(DateUtils.dateToISO(endOfMonth)));
        String rangeString = DateUtils.dateToISO(startOfMonth)+","+DateUtils.dateToISO(endOfMonth);
        getIncentives(rangeString, "month");
    }

    /**
     * Sends one incentive request for the given start,end text. The endpoint follows the assist
     * tab's selected state, and the token goes with a JWT prefix. The callback replaces dataList,
     * fills the totals or shows the empty state, then draws charts from the tag; any tag outside
     * the six handled ones draws nothing.
     */
    private void getIncentives(String range, String tag){
        mProgress.setMessage("Loading...");
        mProgress.show();

        // A new RequestAPIs proxy is created from the application's Retrofit instance on every
        // call.
        RequestAPIs request = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        Call<Incentive> call = assistBtn.isSelected() ? request.getAssistIncentive("JWT "+ UserData.getToken(getContext()), range) : request.getIncentive("JWT "+ UserData.getToken(getContext()), range);
        // enqueue returns at once; Retrofit on Android delivers onResponse or onFailure on the
        // main thread later, so the progress dialog stays up until one of them dismisses it.
        call.enqueue(new Callback<Incentive>() {
            @Override
            public void onResponse(Call<Incentive> call, Response<Incentive> response) {
                // Only the first element of assigns is used: its trips fill the list, and its
                // total incentive and loaded miles are shown with two decimals, so 12.5 reads
                // 12.50.
                if(response.isSuccessful() && response.body() != null){
                    if(response.body().getAssigns() != null && response.body().getAssigns().size() > 0){
                        dataList = new ArrayList<>();
                        dataList = response.body().getAssigns().get(0).getTrips();
                        emptyListView.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        headings.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                        chartLayout.setVisibility(View.VISIBLE);
                        adapter.setData(dataList);
                        totalIncentive.setText(""+response.body().getAssigns().get(0).getTotalInc());
                        totalIncentive.setText(""+String.format("%.2f", response.body().getAssigns().get(0).getTotalInc()));
                        miles.setText(""+String.format("%.2f", response.body().getAssigns().get(0).getLoadedMiles()));
                    }else {
                        dataList = new ArrayList<>();
                        adapter.setData(dataList);
                        totalIncentive.setText("0.00");
                        miles.setText("0.00");
                        emptyListView.setVisibility(View.VISIBLE);
                        chartLayout.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.GONE);
                        headings.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                    }
                }else {
                    dataList = new ArrayList<>();
                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();
                    totalIncentive.setText("0.00");
                    miles.setText("0.00");
                    emptyListView.setVisibility(View.VISIBLE);
                    chartLayout.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.GONE);
                    headings.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String msg = jsonObject.getString("message");
                        String tit = "Error";
                        showAlert(msg, tit);
                    }catch (Exception e){
                        Utils.showNotifier(requireActivity(), response.message(), "ERROR");
                    }
                }

                // Runs for every response, including empty and failed ones, so the chart builders
                // also run over an empty dataList: the bucketed charts draw all zeros and the date
                // chart draws no points.
                adapter.notifyDataSetChanged();
                // Tag to chart: today by hour, last7Days by weekday ending on today, week by
                // Sunday to Saturday, month by pairs of days, ytd by calendar month, and date by
                // each day that has trips.
                switch (tag) {
                    case "today":
                        setHrsGraphViews();
                        break;
                    case "last7Days":
                        setLats7DaysGraphViews();
                        break;
                    case "week":
                        setWeekGraphViews();
                        break;
                    case "month":
                        setOneMonthGraphViews();
                        break;
                    case "ytd":
                        setMonthGraphViews();
                        break;
                    case "date":
                        setDatesGraphViews();
                        break;
                }

                // Dismissing last keeps the progress indicator visible while the chart builder
                // runs.
                if(mProgress != null){
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Incentive> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                if(mProgress != null){
                    mProgress.dismiss();
                }
                emptyListView.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.GONE);
                headings.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                dataList = new ArrayList<>();
                adapter.setData(dataList);
                totalIncentive.setText("0.00");
                miles.setText("0.00");
                emptyListView.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                recyclerview.setVisibility(View.GONE);
                headings.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds today's range from 00:00 to 23:59:59.999 in the device time zone and fetches it with
     * the today tag. The current moment comes from a Joda DateTime; two separate Calendars keep
     * start and end independent, and calendar is left at the end of today.
     */
    private void getTodayIncentives(){
        DateTime dt = new DateTime();
        Date startOfDay, endOfDay;

        calendar = Calendar.getInstance();
        calendar.setTime(dt.toDate());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        startOfDay = calendar.getTime();

        calendar = Calendar.getInstance();
        calendar.setTime(dt.toDate());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        endOfDay = calendar.getTime();

        String rangeStr = DateUtils.dateToISO(startOfDay)+","+DateUtils.dateToISO(endOfDay);
        getIncentives(rangeStr, "today");
    }

    // Incentive period runs from December 1 to November 30 of the following year; 2024 uses a shorter period
    private void getYTD() {
        // A local Calendar is used, so the shared cursor that the arrows move is left as it was;
        // the local endDate also shadows the dialog field of the same name inside this method.
        Date starDate, endDate;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // In the special year, any month but December takes the shortened period: May 1 of this
        // year to November 30 of this year. December of that year falls through to the general
        // rule below.
        if(year == 2024 && month != 11){
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.set(Calendar.MONTH, Calendar.MAY);
            startCalendar.set(Calendar.DAY_OF_MONTH, 1);
            startCalendar.set(Calendar.HOUR_OF_DAY, 0);
            startCalendar.set(Calendar.MINUTE, 0);
            startCalendar.set(Calendar.SECOND, 0);
            startCalendar.set(Calendar.MILLISECOND, 0);
            starDate = startCalendar.getTime();
            // Only when the profile has a company whose id equals the fixed id, ignoring case,
            // does the start move to September 1; a null profile or company keeps May 1.
            if(u != null && u.getDriverCompany() != null && u.getDriverCompany().getId().equalsIgnoreCase("6668ad6cbcda4a8f7dde5d62")){
                Calendar sCalendar = Calendar.getInstance();
                sCalendar.set(Calendar.MONTH, Calendar.SEPTEMBER);
                sCalendar.set(Calendar.DAY_OF_MONTH, 1);
                sCalendar.set(Calendar.HOUR_OF_DAY, 0);
                sCalendar.set(Calendar.MINUTE, 0);
                sCalendar.set(Calendar.SECOND, 0);
                sCalendar.set(Calendar.MILLISECOND, 0);
                starDate = sCalendar.getTime();
            }
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.set(Calendar.MONTH, Calendar.NOVEMBER);
            endCalendar.set(Calendar.DAY_OF_MONTH, 30);
            endCalendar.set(Calendar.HOUR_OF_DAY, 23);
            endCalendar.set(Calendar.MINUTE, 59);
            endCalendar.set(Calendar.SECOND, 59);
            endCalendar.set(Calendar.MILLISECOND, 999);
            endDate = endCalendar.getTime();
        }else{
            Calendar startCalendar = Calendar.getInstance();
            // Going back a year before setting the month gives December 1 of last year; in March,
            // for example, the range runs from last year's December 1 to this year's November 30.
            if(month != Calendar.DECEMBER){
                startCalendar.add(Calendar.YEAR, -1);
            }
            startCalendar.set(Calendar.MONTH, Calendar.DECEMBER);
            startCalendar.set(Calendar.DAY_OF_MONTH, 1);
            startCalendar.set(Calendar.HOUR_OF_DAY, 0);
            startCalendar.set(Calendar.MINUTE, 0);
            startCalendar.set(Calendar.SECOND, 0);
            startCalendar.set(Calendar.MILLISECOND, 0);
            starDate = startCalendar.getTime();

            Calendar endCalendar = Calendar.getInstance();
            // In December the end moves to the next year; in other months the start moves back a
            // year. Either way the period is the December 1 to November 30 span containing today.
            if(month == Calendar.DECEMBER){
                endCalendar.add(Calendar.YEAR, 1);
            }
            endCalendar.set(Calendar.MONTH, Calendar.NOVEMBER);
            endCalendar.set(Calendar.DAY_OF_MONTH, 30);
            endCalendar.set(Calendar.HOUR_OF_DAY, 23);
            endCalendar.set(Calendar.MINUTE, 59);
            endCalendar.set(Calendar.SECOND, 59);
            endCalendar.set(Calendar.MILLISECOND, 999);
            endDate = endCalendar.getTime();
        }

        // The range text and the request use the same start and end; the ytd tag draws one bucket
        // per calendar month.
        rangeText.setText(DateUtils.changeDateOnlyFormateForTextView(DateUtils.dateToISO(starDate))+" - "+DateUtils.changeDateOnlyFormateForTextView(DateUtils.dateToISO(endDate)));
        String rangeStr = DateUtils.dateToISO(starDate)+","+DateUtils.dateToISO(endDate);
        getIncentives(rangeStr, "ytd");
    }


    /**
     * Builds both charts from monthly sums keyed by short month name. TreeMap sorts those keys as
     * text, so points run alphabetically, Apr before Jan, not by date, and trips in the same month
     * name of different years are summed together. With no trips, minCal and maxCal both stay at
     * now and the chart shows the current month at 0.
     */
    private void setGraphViews(){
        tripsLineChart.setBackgroundColor(getResources().getColor(R.color.white));
        tripsLineChart.setDescription(new Description());
        tripsLineChart.setTouchEnabled(false);
        tripsLineChart.setDrawGridBackground(false);
        tripsLineChart.setDragEnabled(false);
        tripsLineChart.setScaleEnabled(false);
        tripsLineChart.setScaleXEnabled(false);
        tripsLineChart.setScaleYEnabled(false);
        tripsLineChart.setPinchZoom(true);


        // TreeMap of data points keyed by month label
        TreeMap<String, Double> monthlyData = new TreeMap<>();

        Calendar minCal = Calendar.getInstance();
        Calendar maxCal = Calendar.getInstance();
        boolean isFirstEntry = true;

        for (int i = 0; i < dataList.size(); i++) {
            try {
                IncentiveTrip trip = dataList.get(i);
                String scheduleTime = trip.getScheduleTime();
                double valueY = trip.getTotalInc();
                Calendar calendar = Calendar.getInstance();
                // Parsing happens per trip inside the try, so a trip with a missing or malformed
                // time is printed and left out of both the sums and the min and max.
                calendar.setTime(inputDateFormat.parse(scheduleTime));
                String xLabel = outputDateFormat.format(calendar.getTime());

                if (isFirstEntry) {
                    minCal.setTime(calendar.getTime());
                    maxCal.setTime(calendar.getTime());
                    isFirstEntry = false;
                } else {
                    if (calendar.before(minCal)) {
                        minCal.setTime(calendar.getTime());
                    }
                    if (calendar.after(maxCal)) {
                        maxCal.setTime(calendar.getTime());
                    }
                }

                // Aggregate monthly data
                monthlyData.put(xLabel, monthlyData.getOrDefault(xLabel, 0.0) + valueY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Fill in missing months with value 0
        Calendar currentCal = (Calendar) minCal.clone();
        // Steps one month at a time from the earliest trip's time to the latest, adding 0 for
        // months with no trips; the condition includes maxCal itself.
        while (currentCal.before(maxCal) || currentCal.equals(maxCal)) {
            String xLabel = outputDateFormat.format(currentCal.getTime());
            if (!monthlyData.containsKey(xLabel)) {
                monthlyData.put(xLabel, 0.0);
            }
            currentCal.add(Calendar.MONTH, 1);
        }

        // Prepare entries from the TreeMap
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        int index = 0;
        for (Map.Entry<String, Double> entry : monthlyData.entrySet()) {
            xValues.add(entry.getKey());
            // Line and bar entries share the index as x, and IndexAxisValueFormatter maps each
            // index back to its label in xValues.
            entries.add(new Entry(index, entry.getValue().floatValue()));
            barEntries.add(new BarEntry( index, entry.getValue().floatValue()));
            index++;
        }

        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleRadius(5f);
        lineDataSet.setCircleColor(getResources().getColor(R.color.colorPrimary));
        lineDataSet.setColor(getResources().getColor(R.color.colorPrimary));
        LineData lineData = new LineData(lineDataSet);
        tripsLineChart.setData(lineData);

        // Set custom x-axis labels
        XAxis xAxis = tripsLineChart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValues));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f); // Ensure each point gets its own label
        xAxis.setGranularityEnabled(true);
        tripsLineChart.invalidate();

        BarDataSet dataSet = new BarDataSet(barEntries, "");
        dataSet.setColor(getResources().getColor(R.color.colorPrimary));
        BarData barData = new BarData(dataSet);
        tripsBarChart.setData(barData);
        // Set custom x-axis labels
        XAxis xAxis1 = tripsBarChart.getXAxis();
        xAxis1.setValueFormatter(new IndexAxisValueFormatter(xValues));
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setGranularity(1f); // Ensure each bar gets its own label
        xAxis1.setGranularityEnabled(true);
        tripsBarChart.invalidate();
    }

    /**
     * Draws year-to-date data as twelve buckets indexed by Calendar.MONTH, 0 for January to 11 for
     * December, summing totalInc of the trips in each. Every bucket re-parses every trip, twelve
     * passes over dataList. Points always run January to December, so December trips, which open
     * the incentive period, sit at the right end, and months from different years share a bucket.
     */
    private void setMonthGraphViews(){
        List<GraphDataObject> graphData = new ArrayList<>();

        double highestVal = 0;
        for (int i = 0; i < 12; i++) {
            double sum = 0;
            for (int j = 0; j < dataList.size(); j++) {
                try {
                    IncentiveTrip trip = dataList.get(j);
                    String scheduleTime = trip.getScheduleTime();
                    double valueY = trip.getTotalInc();
                    Calendar calendar = Calendar.getInstance();
                    // The time is parsed as UTC but the month is read from a default-zone
                    // Calendar, so a trip shortly after midnight UTC on the first of a month lands
                    // in the previous month on a device west of UTC.
                    calendar.setTime(inputDateFormat.parse(scheduleTime));
                    int month = calendar.get(Calendar.MONTH);
                    if (i == calendar.get(Calendar.MONTH)) {
                        sum += valueY;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // highestVal is the largest bucket sum, not the largest single trip, because the
            // y-axes must fit the plotted points.
            if (sum > highestVal) {
                highestVal = sum;
            }

            // Set the x-axis label based on the month
            switch (i) {
                case 0:
                    graphData.add(new GraphDataObject("Jan", sum));
                    break;
                case 1:
                    graphData.add(new GraphDataObject("Feb", sum));
                    break;
                case 2:
                    graphData.add(new GraphDataObject("Mar", sum));
                    break;
                case 3:
                    graphData.add(new GraphDataObject("Apr", sum));
                    break;
                case 4:
                    graphData.add(new GraphDataObject("May", sum));
                    break;
                case 5:
                    graphData.add(new GraphDataObject("Jun", sum));
                    break;
                case 6:
                    graphData.add(new GraphDataObject("Jul", sum));
                    break;
                case 7:
                    graphData.add(new GraphDataObject("Aug", sum));
                    break;
                case 8:
                    graphData.add(new GraphDataObject("Sep", sum));
                    break;
                case 9:
                    graphData.add(new GraphDataObject("Oct", sum));
                    break;
                case 10:
                    graphData.add(new GraphDataObject("Nov", sum));
                    break;
                case 11:
                    graphData.add(new GraphDataObject("Dec", sum));
                    break;
            }
        }

        // Both charts get the same read-only styling: touch, drag, scaling and highlighting off,
        // and no legend or description text.
        tripsLineChart.setBackgroundColor(getResources().getColor(R.color.white));
        tripsLineChart.setDescription(new Description());
        tripsLineChart.getDescription().setEnabled(false);
        tripsLineChart.setTouchEnabled(false);
        tripsLineChart.setDrawGridBackground(false);
        tripsLineChart.setDragEnabled(false);
        tripsLineChart.setScaleEnabled(false);
        tripsLineChart.setScaleXEnabled(false);
        tripsLineChart.setScaleYEnabled(false);
        tripsLineChart.setPinchZoom(true);
        // This false is overridden further down, where setDrawLabels(true) is called on the same
        // left axis object, so left labels are drawn.
        tripsLineChart.getAxisLeft().setDrawLabels(false);
        tripsLineChart.setMarker(null);
        tripsLineChart.setTouchEnabled(false);
        tripsLineChart.setHighlightPerDragEnabled(false);
        tripsLineChart.setHighlightPerTapEnabled(false);
        tripsLineChart.getLegend().setEnabled(false);


        tripsBarChart.setBackgroundColor(getResources().getColor(R.color.white));
        tripsBarChart.setDescription(new Description());
        tripsBarChart.getDescription().setEnabled(false);
        tripsBarChart.setTouchEnabled(false);
        tripsBarChart.setDrawGridBackground(false);
        tripsBarChart.setDragEnabled(false);
        tripsBarChart.setScaleEnabled(false);
        tripsBarChart.setScaleXEnabled(false);
        tripsBarChart.setScaleYEnabled(false);
        tripsBarChart.setPinchZoom(true);
        tripsBarChart.getAxisLeft().setDrawLabels(false);
        tripsBarChart.setMarker(null);
        tripsBarChart.setTouchEnabled(false);
        tripsBarChart.setHighlightPerDragEnabled(false);
        tripsBarChart.setHighlightPerTapEnabled(false);
        tripsBarChart.getLegend().setEnabled(false);

        // The font is loaded from resources on each build; Resources.getFont is only available
        // from API 26.
        Typeface tf = getResources().getFont(R.font.helviteca);

        XAxis xAxis = tripsLineChart.getXAxis();
        xAxis.enableGridDashedLine(0f, 0f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(tf);
        xAxis.setTextSize(12f);
        // x starts at 0 so the first bucket, at index 0, sits at the left edge.
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelRotationAngle(0f);

        YAxis leftAxis = tripsLineChart.getAxisLeft();
        YAxis rightAxis = tripsLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(0f, 0f, 0f);
        leftAxis.setDrawGridLines(false);
        // The line chart's headroom is the power of ten just below the peak. The loop divides by
        // ten until the value is under 10, multiplying labelCount each time: a peak of 345.2 goes
        // 345.2, 34.52, 3.452, so labelCount is 100 and the axis tops out at 445.2. A peak of 7
        // gives 1 and a top of 8; an all-zero chart tops out at 1.
        int labelCount = 1;
        if (highestVal > 0) {
            labelCount = 1;
            for (double scaled = highestVal; scaled >= 10; scaled /= 10) {
                labelCount *= 10;
            }
        }
        leftAxis.setAxisMaximum((float) (labelCount + highestVal));
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawLabels(true);
        leftAxis.setTypeface(tf);
        leftAxis.setTextSize(12f);
        leftAxis.setCenterAxisLabels(false);

        XAxis xAxis1 = tripsBarChart.getXAxis();
        xAxis1.enableGridDashedLine(0f, 0f, 0f);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setDrawGridLines(false);
        xAxis1.setTypeface(tf);
        xAxis1.setTextSize(12f);
        xAxis1.setAxisMinimum(0f);
        xAxis1.setLabelRotationAngle(0f);

        YAxis leftAxis1 = tripsBarChart.getAxisLeft();
        YAxis rightAxis1 = tripsBarChart.getAxisRight();
        rightAxis1.setEnabled(false);
        leftAxis1.enableGridDashedLine(0f, 0f, 0f);
        leftAxis1.setDrawGridLines(false);
        // The bar chart uses a fixed headroom of 10 instead, so a peak of 345.2 tops out at 355.2
        // and an all-zero chart still gets an axis from 0 to 10.
        leftAxis1.setAxisMaximum((float) (highestVal + 10));
        leftAxis1.setAxisMinimum(0f);
        leftAxis1.setDrawLabels(true);
        leftAxis1.setTypeface(tf);
        leftAxis1.setTextSize(12f);

        // Build chart entries and axis labels

        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<String> xAxisLabel = new ArrayList<>();
        ArrayList<String> yAxisLabel = new ArrayList<>();

        // One entry per bucket, twelve here, in bucket order; index i is both the x value of the
        // entry and the position of its label.
        for (int i = 0; i < graphData.size(); i++) {
            xAxisLabel.add(graphData.get(i).getxAxisLabel());
            yAxisLabel.add("$" + String.format("%.2f", graphData.get(i).getyAxisValue()));
            entries.add(new Entry(i, (float) graphData.get(i).getyAxisValue()));
            barEntries.add(new BarEntry(i, (float) graphData.get(i).getyAxisValue()));
        }

        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));
        xAxis1.setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));
        leftAxis.setValueFormatter(new DollarValueFormatter());
        leftAxis1.setValueFormatter(new DollarValueFormatter());


        // HORIZONTAL_BEZIER draws a smoothed curve through the bucket points; with circles and
        // value text off, only the line and its fill are shown.
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(0.0f);
        dataSet.setCircleColor(getResources().getColor(R.color.colorPrimary));
        dataSet.setColor(getResources().getColor(R.color.colorPrimary));

        // The fill gradient runs from white at the bottom to the primary color at the top, beneath
        // the curve.
        int[] colors = new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimary)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(gradientDrawable);

        LineData lineData = new LineData(dataSet);
        tripsLineChart.setData(lineData);
        tripsLineChart.invalidate();


        // Bars use the same bucket values and labels as the line, so switching chart type shows
        // identical numbers.
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(false);
        barDataSet.setColor(getResources().getColor(R.color.colorPrimary));
        BarData barData = new BarData(barDataSet);
        tripsBarChart.setData(barData);
        tripsBarChart.invalidate();
    }

    /**
     * Draws today's data as 24 hourly buckets labeled 12 AM to 11 PM, summing totalInc of trips
     * whose hour matches. The UTC timestamp is shown in device time: a trip at 14:30 UTC on a
     * device five hours behind UTC lands in the 9 AM bucket.
     */
    private void setHrsGraphViews(){

        List<GraphDataObject> graphData = new ArrayList<>();

        // Calculate the highest y-axis value
        double highestVal = 0;
        for (int i = 0; i < 24; i++) {
            double sum = 0;
            // Each hour pass re-parses every trip, so the work is 24 times the trip count, and a
            // trip whose time fails to parse is skipped in every pass.
            for (int j = 0; j < dataList.size(); j++) {
                try {
                    IncentiveTrip trip = dataList.get(j);
                    String scheduleTime = trip.getScheduleTime();
                    double valueY = trip.getTotalInc();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(inputDateFormat.parse(scheduleTime));
                    int month = calendar.get(Calendar.HOUR_OF_DAY);
                    if (i == calendar.get(Calendar.HOUR_OF_DAY)) {
                        sum += valueY;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (sum > highestVal) {
                highestVal = sum;
            }

            // Set the x-axis label based on the hour
            switch (i) {
                case 0:
                    graphData.add(new GraphDataObject("12 AM", sum));
                    break;
                case 1:
                    graphData.add(new GraphDataObject("1 AM", sum));
                    break;
                case 2:
                    graphData.add(new GraphDataObject("2 AM", sum));
                    break;
                case 3:
                    graphData.add(new GraphDataObject("3 AM", sum));
                    break;
                case 4:
                    graphData.add(new GraphDataObject("4 AM", sum));
                    break;
                case 5:
                    graphData.add(new GraphDataObject("5 AM", sum));
                    break;
                case 6:
                    graphData.add(new GraphDataObject("6 AM", sum));
                    break;
                case 7:
                    graphData.add(new GraphDataObject("7 AM", sum));
                    break;
                case 8:
                    graphData.add(new GraphDataObject("8 AM", sum));
                    break;
                case 9:
                    graphData.add(new GraphDataObject("9 AM", sum));
                    break;
                case 10:
                    graphData.add(new GraphDataObject("10 AM", sum));
                    break;
                case 11:
                    graphData.add(new GraphDataObject("11 AM", sum));
                    break;
                case 12:
                    graphData.add(new GraphDataObject("12 PM", sum));
                    break;
                case 13:
                    graphData.add(new GraphDataObject("1 PM", sum));
                    break;
                case 14:
                    graphData.add(new GraphDataObject("2 PM", sum));
                    break;
                case 15:
                    graphData.add(new GraphDataObject("3 PM", sum));
                    break;
                case 16:
                    graphData.add(new GraphDataObject("4 PM", sum));
                    break;
                case 17:
                    graphData.add(new GraphDataObject("5 PM", sum));
                    break;
                case 18:
                    graphData.add(new GraphDataObject("6 PM", sum));
                    break;
                case 19:
                    graphData.add(new GraphDataObject("7 PM", sum));
                    break;
                case 20:
                    graphData.add(new GraphDataObject("8 PM", sum));
                    break;
                case 21:
                    graphData.add(new GraphDataObject("9 PM", sum));
                    break;
                case 22:
                    graphData.add(new GraphDataObject("10 PM", sum));
                    break;
                case 23:
                    graphData.add(new GraphDataObject("11 PM", sum));
                    break;
            }
        }

        tripsLineChart.setBackgroundColor(getResources().getColor(R.color.white));
        tripsLineChart.setDescription(new Description());
        tripsLineChart.getDescription().setEnabled(false);
        tripsLineChart.setTouchEnabled(false);
        tripsLineChart.setDrawGridBackground(false);
        tripsLineChart.setDragEnabled(false);
        tripsLineChart.setScaleEnabled(false);
        tripsLineChart.setScaleXEnabled(false);
        tripsLineChart.setScaleYEnabled(false);
        tripsLineChart.setPinchZoom(true);
        tripsLineChart.getAxisLeft().setDrawLabels(false);
        tripsLineChart.setMarker(null);
        tripsLineChart.setTouchEnabled(false);
        tripsLineChart.setHighlightPerDragEnabled(false);
        tripsLineChart.setHighlightPerTapEnabled(false);
        tripsLineChart.getLegend().setEnabled(false);


        tripsBarChart.setBackgroundColor(getResources().getColor(R.color.white));
        tripsBarChart.setDescription(new Description());
        tripsBarChart.getDescription().setEnabled(false);
        tripsBarChart.setTouchEnabled(false);
        tripsBarChart.setDrawGridBackground(false);
        tripsBarChart.setDragEnabled(false);
        tripsBarChart.setScaleEnabled(false);
        tripsBarChart.setScaleXEnabled(false);
        tripsBarChart.setScaleYEnabled(false);
        tripsBarChart.setPinchZoom(true);
        tripsBarChart.getAxisLeft().setDrawLabels(false);
        tripsBarChart.setMarker(null);
        tripsBarChart.setTouchEnabled(false);
        tripsBarChart.setHighlightPerDragEnabled(false);
        tripsBarChart.setHighlightPerTapEnabled(false);
        tripsBarChart.getLegend().setEnabled(false);

        Typeface tf = getResources().getFont(R.font.helviteca);

        XAxis xAxis = tripsLineChart.getXAxis();
        xAxis.enableGridDashedLine(0f, 0f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(tf);
        xAxis.setTextSize(12f);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelRotationAngle(0f);

        YAxis leftAxis = tripsLineChart.getAxisLeft();
        YAxis rightAxis = tripsLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(0f, 0f, 0f);
        leftAxis.setDrawGridLines(false);

        // Same headroom rule as the other builders: for an hourly peak of 42 the loop divides
        // once, labelCount is 10 and the line axis tops out at 52, while the bar axis tops out at
        // 52 too.
        int labelCount = 1;
        if (highestVal > 0) {
            labelCount = 1;
            for (double scaled = highestVal; scaled >= 10; scaled /= 10) {
                labelCount *= 10;
            }
        }
        leftAxis.setAxisMaximum((float) (labelCount + highestVal));
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawLabels(true);
        leftAxis.setTypeface(tf);
        leftAxis.setTextSize(12f);
        leftAxis.setCenterAxisLabels(false);

        XAxis xAxis1 = tripsBarChart.getXAxis();
        xAxis1.enableGridDashedLine(0f, 0f, 0f);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setDrawGridLines(false);
        xAxis1.setTypeface(tf);
        xAxis1.setTextSize(12f);
        xAxis1.setAxisMinimum(0f);
        xAxis1.setLabelRotationAngle(0f);

        YAxis leftAxis1 = tripsBarChart.getAxisLeft();
        YAxis rightAxis1 = tripsBarChart.getAxisRight();
        rightAxis1.setEnabled(false);
        leftAxis1.enableGridDashedLine(0f, 0f, 0f);
        leftAxis1.setDrawGridLines(false);
        leftAxis1.setAxisMaximum((float) (highestVal + 10));
        leftAxis1.setAxisMinimum(0f);
        leftAxis1.setDrawLabels(true);
        leftAxis1.setTypeface(tf);
        leftAxis1.setTextSize(12f);

        // Build chart entries and axis labels

        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<String> xAxisLabel = new ArrayList<>();
        ArrayList<String> yAxisLabel = new ArrayList<>();

        for (int i = 0; i < graphData.size(); i++) {
            xAxisLabel.add(graphData.get(i).getxAxisLabel());
            yAxisLabel.add("$" + String.format("%.2f", graphData.get(i).getyAxisValue()));
            entries.add(new Entry(i, (float) graphData.get(i).getyAxisValue()));
            barEntries.add(new BarEntry(i, (float) graphData.get(i).getyAxisValue()));
        }

        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));
        xAxis1.setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));
        leftAxis.setValueFormatter(new DollarValueFormatter());
        leftAxis1.setValueFormatter(new DollarValueFormatter());

        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(0.0f);
        dataSet.setCircleColor(getResources().getColor(R.color.colorPrimary));
        dataSet.setColor(getResources().getColor(R.color.colorPrimary));

        int[] colors = new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimary)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(gradientDrawable);

        LineData lineData = new LineData(dataSet);
        tripsLineChart.setData(lineData);
        tripsLineChart.invalidate();


        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(false);
        barDataSet.setColor(getResources().getColor(R.color.colorPrimary));
        BarData barData = new BarData(barDataSet);
        tripsBarChart.setData(barData);
        tripsBarChart.invalidate();
    }

    /**
     * Draws a Sunday-to-Saturday week as seven buckets using Calendar.DAY_OF_WEEK values, 1 for
     * Sunday to 7 for Saturday, which is why the loop starts at 1. The order matches the Sunday
     * start of updateWeekRange. Matching on weekday alone is enough because the fetched range
     * holds one date per weekday.
     */
    private void setWeekGraphViews(){

        List<GraphDataObject> graphData = new ArrayList<>();

        // Calculate the highest y-axis value
        double highestVal = 0;
        for (int i = 1; i < 8; i++) {
            double sum = 0;
            for (int j = 0; j < dataList.size(); j++) {
                try {
                    IncentiveTrip trip = dataList.get(j);
                    String scheduleTime = trip.getScheduleTime();
                    double valueY = trip.getTotalInc();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(inputDateFormat.parse(scheduleTime));
                    // The weekday is read in the device time zone after UTC parsing, the same zone
                    // updateWeekRange used to cut the week, so each trip counts on the day it
                    // falls in locally.
                    if (i == calendar.get(Calendar.DAY_OF_WEEK)) {
                        sum += valueY;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (sum > highestVal) {
                highestVal = sum;
            }

            // Set the x-axis label based on the day of week
            switch (i) {
                case 1:
                    graphData.add(new GraphDataObject("Sun", sum));
                    break;
                case 2:
                    graphData.add(new GraphDataObject("Mon", sum));
                    break;
                case 3:
                    graphData.add(new GraphDataObject("Tue", sum));
                    break;
                case 4:
                    graphData.add(new GraphDataObject("Wed", sum));
                    break;
                case 5:
                    graphData.add(new GraphDataObject("Thu", sum));
                    break;
                case 6:
                    graphData.add(new GraphDataObject("Fri", sum));
                    break;
                case 7:
                    graphData.add(new GraphDataObject("Sat", sum));
                    break;
            }
        }

        tripsLineChart.setBackgroundColor(getResources().getColor(R.color.white));
        tripsLineChart.setDescription(new Description());
        tripsLineChart.getDescription().setEnabled(false);
        tripsLineChart.setTouchEnabled(false);
        tripsLineChart.setDrawGridBackground(false);
        tripsLineChart.setDragEnabled(false);
        tripsLineChart.setScaleEnabled(false);
        tripsLineChart.setScaleXEnabled(false);
        tripsLineChart.setScaleYEnabled(false);
        tripsLineChart.setPinchZoom(true);
        tripsLineChart.getAxisLeft().setDrawLabels(false);
        tripsLineChart.setMarker(null);
        tripsLineChart.setTouchEnabled(false);
        tripsLineChart.setHighlightPerDragEnabled(false);
        tripsLineChart.setHighlightPerTapEnabled(false);
        tripsLineChart.getLegend().setEnabled(false);


        tripsBarChart.setBackgroundColor(getResources().getColor(R.color.white));
        tripsBarChart.setDescription(new Description());
        tripsBarChart.getDescription().setEnabled(false);
        tripsBarChart.setTouchEnabled(false);
        tripsBarChart.setDrawGridBackground(false);
        tripsBarChart.setDragEnabled(false);
        tripsBarChart.setScaleEnabled(false);
        tripsBarChart.setScaleXEnabled(false);
        tripsBarChart.setScaleYEnabled(false);
        tripsBarChart.setPinchZoom(true);
        tripsBarChart.getAxisLeft().setDrawLabels(false);
        tripsBarChart.setMarker(null);
        tripsBarChart.setTouchEnabled(false);
        tripsBarChart.setHighlightPerDragEnabled(false);
        tripsBarChart.setHighlightPerTapEnabled(false);
        tripsBarChart.getLegend().setEnabled(false);

        Typeface tf = getResources().getFont(R.font.helviteca);

        XAxis xAxis = tripsLineChart.getXAxis();
        xAxis.enableGridDashedLine(0f, 0f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(tf);
        xAxis.setTextSize(12f);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelRotationAngle(0f);

        YAxis leftAxis = tripsLineChart.getAxisLeft();
        YAxis rightAxis = tripsLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(0f, 0f, 0f);
        leftAxis.setDrawGridLines(false);
        // For a weekly peak of 1250 the loop divides three times, labelCount is 1000 and the line
        // axis tops out at 2250, while the bar axis tops out at 1260.
        int labelCount = 1;
        if (highestVal > 0) {
            labelCount = 1;
            for (double scaled = highestVal; scaled >= 10; scaled /= 10) {
                labelCount *= 10;
            }
        }
        leftAxis.setAxisMaximum((float) (labelCount + highestVal));
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawLabels(true);
        leftAxis.setTypeface(tf);
        leftAxis.setTextSize(12f);
        leftAxis.setCenterAxisLabels(false);

        XAxis xAxis1 = tripsBarChart.getXAxis();
        xAxis1.enableGridDashedLine(0f, 0f, 0f);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setDrawGridLines(false);
        xAxis1.setTypeface(tf);
        xAxis1.setTextSize(12f);
        xAxis1.setAxisMinimum(0f);
        xAxis1.setLabelRotationAngle(0f);

        YAxis leftAxis1 = tripsBarChart.getAxisLeft();
        YAxis rightAxis1 = tripsBarChart.getAxisRight();
        rightAxis1.setEnabled(false);
        leftAxis1.enableGridDashedLine(0f, 0f, 0f);
        leftAxis1.setDrawGridLines(false);
        leftAxis1.setAxisMaximum((float) (highestVal + 10));
        leftAxis1.setAxisMinimum(0f);
        leftAxis1.setDrawLabels(true);
        leftAxis1.setTypeface(tf);
        leftAxis1.setTextSize(12f);

        // Build chart entries and axis labels

        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<String> xAxisLabel = new ArrayList<>();
        ArrayList<String> yAxisLabel = new ArrayList<>();

        for (int i = 0; i < graphData.size(); i++) {
            xAxisLabel.add(graphData.get(i).getxAxisLabel());
            yAxisLabel.add("$" + String.format("%.2f", graphData.get(i).getyAxisValue()));
            entries.add(new Entry(i, (float) graphData.get(i).getyAxisValue()));
            barEntries.add(new BarEntry(i, (float) graphData.get(i).getyAxisValue()));
        }

        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));
        xAxis1.setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));
        leftAxis.setValueFormatter(new DollarValueFormatter());
        leftAxis1.setValueFormatter(new DollarValueFormatter());

        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(0.0f);
        dataSet.setCircleColor(getResources().getColor(R.color.colorPrimary));
        dataSet.setColor(getResources().getColor(R.color.colorPrimary));

        int[] colors = new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimary)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(gradientDrawable);

        LineData lineData = new LineData(dataSet);
        tripsLineChart.setData(lineData);
        tripsLineChart.invalidate();


        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(false);
        barDataSet.setColor(getResources().getColor(R.color.colorPrimary));
        BarData barData = new BarData(barDataSet);
        tripsBarChart.setData(barData);
        tripsBarChart.invalidate();
    }

    /**
     * Draws the last seven days as weekday buckets ordered oldest first, so the last point is
     * today. The window holds exactly seven consecutive days, so each weekday occurs once and
     * matching on weekday cannot mix two dates.
     */
    private void setLats7DaysGraphViews(){

        List<GraphDataObject> graphData = new ArrayList<>();
        List<Integer> days = new ArrayList<>();

        // Offsets -6 through 0 give the weekday of each day in the window; on a Wednesday, days
        // becomes 5, 6, 7, 1, 2, 3, 4, which the switch below labels Thu through Wed.
        for (int i = -6; i < 1; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, i);
            days.add(calendar.get(Calendar.DAY_OF_WEEK));
        }

        // Calculate the highest y-axis value
        double highestVal = 0;
        for (int i = 0; i < days.size(); i++) {
            double sum = 0;
            for (int j = 0; j < dataList.size(); j++) {
                try {
                    IncentiveTrip trip = dataList.get(j);
                    String scheduleTime = trip.getScheduleTime();
                    double valueY = trip.getTotalInc();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(inputDateFormat.parse(scheduleTime));
                    // days holds Integer objects compared with an int, so the Integer is unboxed
                    // and compared by value.
                    if (days.get(i) == calendar.get(Calendar.DAY_OF_WEEK)) {
                        sum += valueY;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (sum > highestVal) {
                highestVal = sum;
            }

            // Set the x-axis label based on the day of week
            switch (days.get(i)) {
                case 1:
                    graphData.add(new GraphDataObject("Sun", sum));
                    break;
                case 2:
                    graphData.add(new GraphDataObject("Mon", sum));
                    break;
                case 3:
                    graphData.add(new GraphDataObject("Tue", sum));
                    break;
                case 4:
                    graphData.add(new GraphDataObject("Wed", sum));
                    break;
                case 5:
                    graphData.add(new GraphDataObject("Thu", sum));
                    break;
                case 6:
                    graphData.add(new GraphDataObject("Fri", sum));
                    break;
                case 7:
                    graphData.add(new GraphDataObject("Sat", sum));
                    break;
            }
        }

        tripsLineChart.setBackgroundColor(getResources().getColor(R.color.white));
        tripsLineChart.setDescription(new Description());
        tripsLineChart.getDescription().setEnabled(false);
        tripsLineChart.setTouchEnabled(false);
        tripsLineChart.setDrawGridBackground(false);
        tripsLineChart.setDragEnabled(false);
        tripsLineChart.setScaleEnabled(false);
        tripsLineChart.setScaleXEnabled(false);
        tripsLineChart.setScaleYEnabled(false);
        tripsLineChart.setPinchZoom(true);
        tripsLineChart.getAxisLeft().setDrawLabels(false);
        tripsLineChart.setMarker(null);
        tripsLineChart.setTouchEnabled(false);
        tripsLineChart.setHighlightPerDragEnabled(false);
        tripsLineChart.setHighlightPerTapEnabled(false);
        tripsLineChart.getLegend().setEnabled(false);


        tripsBarChart.setBackgroundColor(getResources().getColor(R.color.white));
        tripsBarChart.setDescription(new Description());
        tripsBarChart.getDescription().setEnabled(false);
        tripsBarChart.setTouchEnabled(false);
        tripsBarChart.setDrawGridBackground(false);
        tripsBarChart.setDragEnabled(false);
        tripsBarChart.setScaleEnabled(false);
        tripsBarChart.setScaleXEnabled(false);
        tripsBarChart.setScaleYEnabled(false);
        tripsBarChart.setPinchZoom(true);
        tripsBarChart.getAxisLeft().setDrawLabels(false);
        tripsBarChart.setMarker(null);
        tripsBarChart.setTouchEnabled(false);
        tripsBarChart.setHighlightPerDragEnabled(false);
        tripsBarChart.setHighlightPerTapEnabled(false);
        tripsBarChart.getLegend().setEnabled(false);

        Typeface tf = getResources().getFont(R.font.helviteca);

        XAxis xAxis = tripsLineChart.getXAxis();
        xAxis.enableGridDashedLine(0f, 0f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(tf);
        xAxis.setTextSize(12f);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelRotationAngle(0f);

        YAxis leftAxis = tripsLineChart.getAxisLeft();
        YAxis rightAxis = tripsLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(0f, 0f, 0f);
        leftAxis.setDrawGridLines(false);
        // For a peak of 9.5 the loop never runs, so labelCount stays 1 and the line axis tops out
        // at 10.5, while the bar axis tops out at 19.5.
        int labelCount = 1;
        if (highestVal > 0) {
            labelCount = 1;
            for (double scaled = highestVal; scaled >= 10; scaled /= 10) {
                labelCount *= 10;
            }
        }
        leftAxis.setAxisMaximum((float) (labelCount + highestVal));
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawLabels(true);
        leftAxis.setTypeface(tf);
        leftAxis.setTextSize(12f);
        leftAxis.setCenterAxisLabels(false);

        XAxis xAxis1 = tripsBarChart.getXAxis();
        xAxis1.enableGridDashedLine(0f, 0f, 0f);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setDrawGridLines(false);
        xAxis1.setTypeface(tf);
        xAxis1.setTextSize(12f);
        xAxis1.setAxisMinimum(0f);
        xAxis1.setLabelRotationAngle(0f);

        YAxis leftAxis1 = tripsBarChart.getAxisLeft();
        YAxis rightAxis1 = tripsBarChart.getAxisRight();
        rightAxis1.setEnabled(false);
        leftAxis1.enableGridDashedLine(0f, 0f, 0f);
        leftAxis1.setDrawGridLines(false);
        leftAxis1.setAxisMaximum((float) (highestVal + 10));
        leftAxis1.setAxisMinimum(0f);
        leftAxis1.setDrawLabels(true);
        leftAxis1.setTypeface(tf);
        leftAxis1.setTextSize(12f);

        // Build chart entries and axis labels

        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<String> xAxisLabel = new ArrayList<>();
        ArrayList<String> yAxisLabel = new ArrayList<>();

        for (int i = 0; i < graphData.size(); i++) {
            xAxisLabel.add(graphData.get(i).getxAxisLabel());
            yAxisLabel.add("$" + String.format("%.2f", graphData.get(i).getyAxisValue()));
            entries.add(new Entry(i, (float) graphData.get(i).getyAxisValue()));
            barEntries.add(new BarEntry(i, (float) graphData.get(i).getyAxisValue()));
        }

        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));
        xAxis1.setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));
        leftAxis.setValueFormatter(new DollarValueFormatter());
        leftAxis1.setValueFormatter(new DollarValueFormatter());

        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(0.0f);
        dataSet.setCircleColor(getResources().getColor(R.color.colorPrimary));
        dataSet.setColor(getResources().getColor(R.color.colorPrimary));

        int[] colors = new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimary)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(gradientDrawable);

        LineData lineData = new LineData(dataSet);
        tripsLineChart.setData(lineData);
        tripsLineChart.invalidate();


        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(false);
        barDataSet.setColor(getResources().getColor(R.color.colorPrimary));
        BarData barData = new BarData(barDataSet);
        tripsBarChart.setData(barData);
        tripsBarChart.invalidate();
    }

    /**
     * Builds the "month" chart with day-of-month buckets for days 1, 3, 5 and so on up to 31,
     * sixteen points in all. Each bucket sums trips on that day and the day after it.
     */
    private void setOneMonthGraphViews(){

        List<GraphDataObject> graphData = new ArrayList<>();

        // Calculate the highest y-axis value
        double highestVal = 0;
        // Bucket i takes days i+1 and i+2, so the pairs run 1-2, 3-4 up to 29-30, and the last
        // bucket holds only day 31. In a 28-day month the buckets for 29-30 and 31 stay at 0.
        for (int i = 0; i < 31; i+=2) {
            double sum = 0;
            for (int j = 0; j < dataList.size(); j++) {
                try {
                    IncentiveTrip trip = dataList.get(j);
                    String scheduleTime = trip.getScheduleTime();
                    double valueY = trip.getTotalInc();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(inputDateFormat.parse(scheduleTime));
                    if ((i + 1) == calendar.get(Calendar.DAY_OF_MONTH) || (i + 2) == calendar.get(Calendar.DAY_OF_MONTH)) {
                        sum += valueY;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (sum > highestVal) {
                highestVal = sum;
            }

            // Set the x-axis label based on the day of month
            graphData.add(new GraphDataObject(""+(i+1), sum));
        }

        tripsLineChart.setBackgroundColor(getResources().getColor(R.color.white));
        tripsLineChart.setDescription(new Description());
        tripsLineChart.getDescription().setEnabled(false);
        tripsLineChart.setTouchEnabled(false);
        tripsLineChart.setDrawGridBackground(false);
        tripsLineChart.setDragEnabled(false);
        tripsLineChart.setScaleEnabled(false);
        tripsLineChart.setScaleXEnabled(false);
        tripsLineChart.setScaleYEnabled(false);
        tripsLineChart.setPinchZoom(true);
        tripsLineChart.getAxisLeft().setDrawLabels(false);
        tripsLineChart.setMarker(null);
        tripsLineChart.setTouchEnabled(false);
        tripsLineChart.setHighlightPerDragEnabled(false);
        tripsLineChart.setHighlightPerTapEnabled(false);
        tripsLineChart.getLegend().setEnabled(false);


        tripsBarChart.setBackgroundColor(getResources().getColor(R.color.white));
        tripsBarChart.setDescription(new Description());
        tripsBarChart.getDescription().setEnabled(false);
        tripsBarChart.setTouchEnabled(false);
        tripsBarChart.setDrawGridBackground(false);
        tripsBarChart.setDragEnabled(false);
        tripsBarChart.setScaleEnabled(false);
        tripsBarChart.setScaleXEnabled(false);
        tripsBarChart.setScaleYEnabled(false);
        tripsBarChart.setPinchZoom(true);
        tripsBarChart.getAxisLeft().setDrawLabels(false);
        tripsBarChart.setMarker(null);
        tripsBarChart.setTouchEnabled(false);
        tripsBarChart.setHighlightPerDragEnabled(false);
        tripsBarChart.setHighlightPerTapEnabled(false);
        tripsBarChart.getLegend().setEnabled(false);

        Typeface tf = getResources().getFont(R.font.helviteca);

        XAxis xAxis = tripsLineChart.getXAxis();
        xAxis.enableGridDashedLine(0f, 0f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(tf);
        xAxis.setTextSize(12f);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelRotationAngle(0f);

        YAxis leftAxis = tripsLineChart.getAxisLeft();
        YAxis rightAxis = tripsLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(0f, 0f, 0f);
        leftAxis.setDrawGridLines(false);
        int labelCount = 1;
        if (highestVal > 0) {
            labelCount = 1;
            for (double scaled = highestVal; scaled >= 10; scaled /= 10) {
                labelCount *= 10;
            }
        }
        leftAxis.setAxisMaximum((float) (labelCount + highestVal));
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawLabels(true);
        leftAxis.setTypeface(tf);
        leftAxis.setTextSize(12f);
        leftAxis.setCenterAxisLabels(false);

        XAxis xAxis1 = tripsBarChart.getXAxis();
        xAxis1.enableGridDashedLine(0f, 0f, 0f);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setDrawGridLines(false);
        xAxis1.setTypeface(tf);
        xAxis1.setTextSize(12f);
        xAxis1.setAxisMinimum(0f);
        xAxis1.setLabelRotationAngle(0f);

        YAxis leftAxis1 = tripsBarChart.getAxisLeft();
        YAxis rightAxis1 = tripsBarChart.getAxisRight();
        rightAxis1.setEnabled(false);
        leftAxis1.enableGridDashedLine(0f, 0f, 0f);
        leftAxis1.setDrawGridLines(false);
        leftAxis1.setAxisMaximum((float) (highestVal + 10));
        leftAxis1.setAxisMinimum(0f);
        leftAxis1.setDrawLabels(true);
        leftAxis1.setTypeface(tf);
        leftAxis1.setTextSize(12f);

        // Build chart entries and ordinal axis labels

        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<String> xAxisLabel = new ArrayList<>();
        ArrayList<String> yAxisLabel = new ArrayList<>();

        for (int i = 0; i < graphData.size(); i++) {
            // Suffix rule: a label ending in 1 gets st unless it is 11, one ending in 3 gets rd
            // unless it is 13, and the rest get th, giving 1st, 11th, 21st, 31st, 3rd, 13th and
            // 23rd. Labels here are always odd, so no label takes nd.
            if(graphData.get(i).getxAxisLabel().endsWith("1") && graphData.get(i).getxAxisLabel().equalsIgnoreCase("11") == false){
                xAxisLabel.add(graphData.get(i).getxAxisLabel()+"st");
            }else if(graphData.get(i).getxAxisLabel().endsWith("2") && graphData.get(i).getxAxisLabel().equalsIgnoreCase("12") == false){
                xAxisLabel.add(graphData.get(i).getxAxisLabel()+"nd");
            }else if(graphData.get(i).getxAxisLabel().endsWith("3") && graphData.get(i).getxAxisLabel().equalsIgnoreCase("13") == false){
                xAxisLabel.add(graphData.get(i).getxAxisLabel()+"rd");
            }else {
                xAxisLabel.add(graphData.get(i).getxAxisLabel()+"th");
            }
            yAxisLabel.add("$" + String.format("%.2f", graphData.get(i).getyAxisValue()));
            entries.add(new Entry(i, (float) graphData.get(i).getyAxisValue()));
            barEntries.add(new BarEntry(i, (float) graphData.get(i).getyAxisValue()));
        }

        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));
        xAxis1.setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));
        leftAxis.setValueFormatter(new DollarValueFormatter());
        leftAxis1.setValueFormatter(new DollarValueFormatter());

        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(0.0f);
        dataSet.setCircleColor(getResources().getColor(R.color.colorPrimary));
        dataSet.setColor(getResources().getColor(R.color.colorPrimary));

        int[] colors = new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimary)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(gradientDrawable);

        LineData lineData = new LineData(dataSet);
        tripsLineChart.setData(lineData);
        tripsLineChart.invalidate();


        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(false);
        barDataSet.setColor(getResources().getColor(R.color.colorPrimary));
        BarData barData = new BarData(barDataSet);
        tripsBarChart.setData(barData);
        tripsBarChart.invalidate();
    }

    /**
     * Draws a custom range as one point per day that has trips, in date order, labeled with
     * DateUtils.getSimpleDate. Days without trips get no point, so gaps are not drawn as zeros.
     * Every trip is compared with every other, so the work grows with the square of the trip
     * count.
     */
    private void setDatesGraphViews(){
        List<GraphDataObject> graphData = new ArrayList<>();

        // Sorting reorders dataList in place. A comparison that throws counts as equal, and since
        // Collections.sort is stable that pair keeps its earlier relative order.
        Collections.sort(dataList, (trip1, trip2) -> {
            try {
                return DateUtils.getDateTimeObject(trip1.getScheduleTime())
                        .compareTo(DateUtils.getDateTimeObject(trip2.getScheduleTime()));
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        });

        // Sum incentives per date and track the highest daily total
        double highestVal = 0;
        for (int i = 0; i < dataList.size(); i++) {
            try {
                String tripDate = dataList.get(i).getScheduleTime();
                // dataObj is the day of trip i; the inner loop sums every trip on that same day,
                // trip i included.
                Calendar dataObj = Calendar.getInstance();
                dataObj.setTime(inputDateFormat.parse(tripDate));

                double sum = 0;
                for (int j = 0; j < dataList.size(); j++) {
                    try {
                        IncentiveTrip trip = dataList.get(j);
                        String scheduleTime = trip.getScheduleTime();
                        double valueY = trip.getTotalInc();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(inputDateFormat.parse(scheduleTime));
                        String tripDate1 = dataObj.get(Calendar.YEAR) + "-" + dataObj.get(Calendar.MONTH) + "-" + dataObj.get(Calendar.DAY_OF_MONTH);
                        String tripDate2 = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                        // Two trips count as the same day when DateUtils.getSimpleDate gives the
                        // same text for both, compared ignoring case.
                        boolean isEqual =  DateUtils.getSimpleDate(dataObj.getTime()).equalsIgnoreCase(DateUtils.getSimpleDate(calendar.getTime()));
                        if (isEqual) {
                            sum += valueY;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (sum > highestVal) {
                    highestVal = sum;
                }

                String tripDate1 = dataObj.get(Calendar.YEAR) + "-" + dataObj.get(Calendar.MONTH) + "-" + dataObj.get(Calendar.DAY_OF_MONTH);
                // Set the x-axis label based on the date, once per date
                String createdAt = DateUtils.getSimpleDate(dataObj.getTime());
                // Every trip of a day produces the same sum, so only the first trip seen for a
                // date adds a point; because the list is sorted, points come out in date order.
                boolean isFound = false;
                for (int j = 0; j < graphData.size(); j++) {
                    if (graphData.get(j).getxAxisLabel().equals(createdAt)) {
                        isFound = true;
                    }
                }
                if(isFound == false){
                    graphData.add(new GraphDataObject(createdAt, sum));
                }
            }catch (Exception e){
                e.printStackTrace();
            }


        }


        tripsLineChart.setBackgroundColor(getResources().getColor(R.color.white));
        tripsLineChart.setDescription(new Description());
        tripsLineChart.getDescription().setEnabled(false);
        tripsLineChart.setTouchEnabled(false);
        tripsLineChart.setDrawGridBackground(false);
        tripsLineChart.setDragEnabled(false);
        tripsLineChart.setScaleEnabled(false);
        tripsLineChart.setScaleXEnabled(false);
        tripsLineChart.setScaleYEnabled(false);
        tripsLineChart.setPinchZoom(true);
        tripsLineChart.getAxisLeft().setDrawLabels(false);
        tripsLineChart.setMarker(null);
        tripsLineChart.setTouchEnabled(false);
        tripsLineChart.setHighlightPerDragEnabled(false);
        tripsLineChart.setHighlightPerTapEnabled(false);
        tripsLineChart.getLegend().setEnabled(false);


        tripsBarChart.setBackgroundColor(getResources().getColor(R.color.white));
        tripsBarChart.setDescription(new Description());
        tripsBarChart.getDescription().setEnabled(false);
        tripsBarChart.setTouchEnabled(false);
        tripsBarChart.setDrawGridBackground(false);
        tripsBarChart.setDragEnabled(false);
        tripsBarChart.setScaleEnabled(false);
        tripsBarChart.setScaleXEnabled(false);
        tripsBarChart.setScaleYEnabled(false);
        tripsBarChart.setPinchZoom(true);
        tripsBarChart.getAxisLeft().setDrawLabels(false);
        tripsBarChart.setMarker(null);
        tripsBarChart.setTouchEnabled(false);
        tripsBarChart.setHighlightPerDragEnabled(false);
        tripsBarChart.setHighlightPerTapEnabled(false);
        tripsBarChart.getLegend().setEnabled(false);

        Typeface tf = getResources().getFont(R.font.helviteca);

        XAxis xAxis = tripsLineChart.getXAxis();
        xAxis.enableGridDashedLine(0f, 0f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(tf);
        xAxis.setTextSize(12f);
        xAxis.setAxisMinimum(0f);
        // Unlike the other builders, both x-axes here tilt their date labels by 45 degrees.
        xAxis.setLabelRotationAngle(45f);

        YAxis leftAxis = tripsLineChart.getAxisLeft();
        YAxis rightAxis = tripsLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(0f, 0f, 0f);
        leftAxis.setDrawGridLines(false);
        // With no trips, graphData is empty and highestVal stays 0, so the line axis runs from 0
        // to 1 and the bar axis from 0 to 10, with no entries on either.
        int labelCount = 1;
        if (highestVal > 0) {
            labelCount = 1;
            for (double scaled = highestVal; scaled >= 10; scaled /= 10) {
                labelCount *= 10;
            }
        }
        leftAxis.setAxisMaximum((float) (labelCount + highestVal));
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawLabels(true);
        leftAxis.setTypeface(tf);
        leftAxis.setTextSize(12f);
        leftAxis.setCenterAxisLabels(false);

        XAxis xAxis1 = tripsBarChart.getXAxis();
        xAxis1.enableGridDashedLine(0f, 0f, 0f);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setDrawGridLines(false);
        xAxis1.setTypeface(tf);
        xAxis1.setTextSize(12f);
        xAxis1.setAxisMinimum(0f);
        xAxis1.setLabelRotationAngle(45f);

        YAxis leftAxis1 = tripsBarChart.getAxisLeft();
        YAxis rightAxis1 = tripsBarChart.getAxisRight();
        rightAxis1.setEnabled(false);
        leftAxis1.enableGridDashedLine(0f, 0f, 0f);
        leftAxis1.setDrawGridLines(false);
        leftAxis1.setAxisMaximum((float) (highestVal + 10));
        leftAxis1.setAxisMinimum(0f);
        leftAxis1.setDrawLabels(true);
        leftAxis1.setTypeface(tf);
        leftAxis1.setTextSize(12f);

        // Build chart entries and axis labels

        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<String> xAxisLabel = new ArrayList<>();
        ArrayList<String> yAxisLabel = new ArrayList<>();

        // Index i is a day's position among days that have trips, not its offset in the range, so
        // two dates a week apart with nothing between them sit next to each other.
        for (int i = 0; i < graphData.size(); i++) {
            xAxisLabel.add(graphData.get(i).getxAxisLabel());
            yAxisLabel.add("$" + String.format("%.2f", graphData.get(i).getyAxisValue()));
            entries.add(new Entry(i, (float) graphData.get(i).getyAxisValue()));
            barEntries.add(new BarEntry(i, (float) graphData.get(i).getyAxisValue()));
        }

        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));
        xAxis1.setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));
        leftAxis.setValueFormatter(new DollarValueFormatter());
        leftAxis1.setValueFormatter(new DollarValueFormatter());

        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(0.0f);
        dataSet.setCircleColor(getResources().getColor(R.color.colorPrimary));
        dataSet.setColor(getResources().getColor(R.color.colorPrimary));

        int[] colors = new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimary)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(gradientDrawable);

        LineData lineData = new LineData(dataSet);
        tripsLineChart.setData(lineData);
        tripsLineChart.invalidate();


        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(false);
        barDataSet.setColor(getResources().getColor(R.color.colorPrimary));
        BarData barData = new BarData(barDataSet);
        tripsBarChart.setData(barData);
        tripsBarChart.invalidate();

    }
}
