/*
 * Shows the driver's earnings one calendar month at a time. The fragment registers a socket
 * listener for driverEarnings in onCreate, sends a request for the range start..current from
 * onViewCreated and from the previous and next buttons, and removes the listener in onDestroy.
 * Each reply is parsed with Gson on the handler's looper. It is stored in earning and fareFormat
 * for the base class getters and copied into data, the list the adapter renders. The first request
 * runs from the 1st of the current month to now; later ranges are whole months, with the latest
 * one cut off at now.
 */
package driver.cab.com.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import driver.cab.com.DynamicFareModule.models.FareCalculationsBean;
import driver.cab.com.R;
import driver.cab.com.adapter.WeeklyEarningAdapter;
import driver.cab.com.communication.models.DailyEarning;
import driver.cab.com.communication.models.EarningBase;
import driver.cab.com.communication.response.DailyEarningResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyFragment extends EarningsBaseFragment {
    public static final String TAG = MonthlyFragment.class.getName();
    private FontTextView earning_heading;
    private FontTextView trips_texttt;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed it;
     * socket replies are handed to it before any view or adapter is touched.
     */
    private Handler handler = new Handler();
    private WeeklyEarningAdapter adapter;
    private RecyclerView list;
    private DailyEarning earning;
    /**
     * The same list instance is given to the adapter, so replies clear and refill it in place
     * instead of replacing it; a new list here would leave the adapter rendering the old one.
     */
    private List<EarningBase.Data> data = new ArrayList<>();
    private List<FareCalculationsBean> fareFormat;
    /**
     * End of the displayed range. It starts as the current moment and is capped at now whenever
     * next would move it past the present.
     */
    private DateTime current = DateTime.now();
    private DateTime startDay = DateTime.now().minusMonths(1);
    /**
     * start begins as today's midnight. The first load sets it to the 1st of the month of
     * current.
     */
    private DateTime start = DateTime.now().withTime(0, 0, 0, 0);

    private Progress dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebIO.getInstance().addEvent("driverEarnings", listener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weekly_earning, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialog = new Progress();
        dialog.make(getContext());
        dialog.setMessage(getString(R.string.please_wait));

        list = view.findViewById(R.id.list);

        earning_heading = view.findViewById(R.id.earning_heading);

        trips_texttt = view.findViewById(R.id.trips_texttt);
       trips_texttt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        earning_heading.setTextSize(TypedValue.COMPLEX_UNIT_SP,Utils.getBodyFontSize());

        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WeeklyEarningAdapter(data);
        adapter.setOnItemClick(onItemClick);
        list.setAdapter(adapter);
        checkNextVisiblity();


        emitDaily();
    }


    private void checkNextVisiblity() {
        // Next is enabled only while current falls on a day before today; Joda's compareTo returns
        // -1 for an earlier instant, so a current of yesterday enables it and any time today
        // disables it.
        enableNextButton(current.withTimeAtStartOfDay().compareTo(DateTime.now().withTimeAtStartOfDay()) == -1);

    }

    @Override
    protected EarningBase getData() {
        // Returns the last successful reply's earning, or null after a failed reply or before any
        // reply has arrived.
        return earning;
    }

    @Override
    protected List<FareCalculationsBean> getFareList() {
        // Null until the first reply, and an empty list after a failed one.
        return fareFormat;
    }

    private WeeklyEarningAdapter.OnItemClick onItemClick = new WeeklyEarningAdapter.OnItemClick() {
        @Override
        public void onItemClick(EarningBase.Data data) {

            ActivityUtils.startDailyEarningsActivity(getContext(), data.getDate());

        }
    };

    private FixBugListener listener = new FixBugListener() {
        @Override
        public void call(final String args) {
            Utils.print("driverEarnings:" + args);
            // The progress dialog is closed even when the reply is about to be ignored, so a
            // cancelled request does not leave it on screen.
            dismiss();
            // When the request was cancelled, the reply is dropped and the displayed month stays
            // as it was.
            if (isRequestCancelled) return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DailyEarningResponse response = new Gson().fromJson(args, DailyEarningResponse.class);

                        if (response.isSuccess()) {
                            DailyEarning earning = response.getEarning();
                            // The local variable shadows the field, so the field is assigned
                            // explicitly; earning and fareFormat are both set before initData
                            // runs.
                            MonthlyFragment.this.earning = earning;
                            fareFormat = response.getFareFormat();
                            initData();
                            data.clear();
                            // A successful reply without an earn list leaves the list empty
                            // instead of failing.
                            if (earning.getEarnList() != null)
                                data.addAll(earning.getEarnList());
                            adapter.notifyDataSetChanged();

                        } else {
                            // No local is declared in this branch, so this clears the field and
                            // getData then returns null.
                            earning = null;
                            fareFormat = new ArrayList<>();
                            initData();
                            data.clear();
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        // Any exception while parsing or applying the reply is printed and
                        // reported with a generic alert.
                        e.printStackTrace();
                        showAlert(getString(R.string.error_occured));

                    }
                }
            });
        }
    };

    private void showDialog() {
        dialog.show();
    }

    private void dismiss() {
        // dialog is created in onViewCreated while the listener is registered in onCreate, so a
        // reply can arrive while it is still null.
        if (dialog != null) dialog.dismiss();
    }

    private void emitDaily() {
        showDialog();




        // Snaps the range start to midnight on the 1st of current's month; for a current of 17
        // March 10:30 this gives 1 March 00:00.
        start = current.withTimeAtStartOfDay().withDayOfMonth(1);

        setHeadingDate(DateUtils.monthlyHeadingFormat(start) + " - " + DateUtils.weeklyWithYearHeadingFormat(current));
        DateTime endDay = new DateTime(current);
        String endDate = endDay.toString("yyyy-MM-dd");
        DateTime startDay = new DateTime(start);
        String startDayd = startDay.toString("yyyy-MM-dd");
        // Both bounds are sent as the string form of DateUtils.ConvertDateToDateTime; this local
        // start shadows the field, which keeps the month start used by the buttons.
        String start = String.valueOf(DateUtils.ConvertDateToDateTime(new Date(startDay.getMillis())));
        String end = String.valueOf(DateUtils.ConvertDateToDateTime(new Date(endDay.getMillis())));
        JSONObject object = new JSONObject();
        try {
            object.put("startDate", start);
            object.put("endDate", end);
            object.put("earnType", earningType());
            // A false result from emit counts as a failed send, so the alert is shown and the
            // progress dialog closed.
            if (!WebIO.getInstance().emit("driverEarnings", object)) {
                showAlert(getString(R.string.error_occured));
                dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showAlert(getString(R.string.error_occured));
            dismiss();
        }
    }

    private void emitDailyCoustome(DateTime start, DateTime end) {
        showDialog();
        // Same request as emitDaily but with bounds chosen by the caller; the start date in the
        // heading uses the weekly format and the field start is left as the caller set it.
        setHeadingDate(DateUtils.weeklyHeadingFormat(start) + " - " + DateUtils.weeklyWithYearHeadingFormat(end));
        DateTime endDay = new DateTime(end);
        String endDate = endDay.toString("yyyy-MM-dd");
        DateTime startDay = new DateTime(start);
        String startDayd = startDay.toString("yyyy-MM-dd");
        String startDate = String.valueOf(DateUtils.ConvertDateToDateTime(new Date(startDay.getMillis())));
        String enddate = String.valueOf(DateUtils.ConvertDateToDateTime(new Date(endDay.getMillis())));
        JSONObject object = new JSONObject();
        try {
            object.put("startDate", startDate);
            object.put("endDate", enddate);
            object.put("earnType", earningType());
            System.out.print("weekdate".concat(String.valueOf(object)));
            if (!WebIO.getInstance().emit("driverEarnings", object)) {
                showAlert(getString(R.string.error_occured));
                dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showAlert(getString(R.string.error_occured));
            dismiss();
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previous:
                isRequestCancelled = false;
                // Moves back one month: with start 1 March, current becomes 29 February 00:00 and
                // start 1 February, covering the whole previous month. current is set first
                // because it is derived from the old start.
                current = start.minusDays(1);
                start = start.minusMonths(1);
                checkNextVisiblity();
                emitDailyCoustome(start,current);
                break;

            case R.id.next:
                isRequestCancelled = false;

                // Moves forward from the end of the displayed month: with current 29 February,
                // start becomes 1 March and current 31 March, or now if that lies in the future,
                // which also disables next.
                start = current.plusDays(1);
                current =start.plusMonths(1).minusDays(1);
                if (current.isAfterNow()) current = DateTime.now();
                checkNextVisiblity();
                emitDailyCoustome(start,current);
                break;
        }
    }

    @Override
    protected int earningType() {
        // Sent as earnType in every request from this fragment.
        return 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate so replies after destruction no longer reach
        // this fragment.
        WebIO.getInstance().remove("driverEarnings", listener);
    }

    /**
     * Set by cancelListener; previous and next reset it before sending so that their reply is
     * shown.
     */
    private boolean isRequestCancelled;
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            isRequestCancelled = true;
        }
    };

    public DateTime currentStartDay() {

        Calendar calendar = Calendar.getInstance();
        int currentday = calendar.get(Calendar.DAY_OF_MONTH);
        // Subtracts today's day-of-month minus one from start, using the device calendar rather
        // than start's own day; on the 17th it returns start minus 16 days.
        return start.minusDays(currentday-1);
    }

    private void showAlert(String error_occured) {
        // requireContext and requireActivity throw if the fragment is detached, so this must only
        // run while it is attached.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        dialogBuilder.setView(dialogView);
        TextView message_tv = dialogView.findViewById(R.id.message);
        TextView title = dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message_tv.setText(error_occured);
        Button btnOk = dialogView.findViewById(R.id.ok_btn);

        final AlertDialog alertDialog = dialogBuilder.create();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // The window background is made transparent so only the inflated dialog layout is visible.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }
}
