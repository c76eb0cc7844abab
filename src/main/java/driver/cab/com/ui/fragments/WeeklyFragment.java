/*
 * Shows the driver's earnings for one week-long window, which starts as Monday-to-today, requested
 * over the "driverEarnings" socket event. emitDaily and emitDailyCoustome send the window's start
 * and end dates with earnType 1. The listener, registered in onCreate and removed in onDestroy,
 * parses the reply with Gson and stores the earning and fare list the base class reads through
 * getData and getFareList. It also refills the list that backs the adapter. The next and previous
 * buttons move start and current by seven days, next is enabled only while current is before
 * today, and a cancel flag lets late replies be ignored.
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
import androidx.cardview.widget.CardView;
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

public class WeeklyFragment extends EarningsBaseFragment {

    public static final String TAG = WeeklyFragment.class.getName();
    private RecyclerView list;
    private WeeklyEarningAdapter adapter;
    private Handler handler = new Handler();
    private DailyEarning earning;
    private List<EarningBase.Data> data = new ArrayList<>();
    private CardView tripsListCard;
    private FontTextView trips_texttt;
    private FontTextView earning_heading;
    /**
     * start is midnight of the window's first day and current is its last day; next and previous
     * always change them as a pair.
     */
    DateTime start = DateTime.now().withTime(0, 0, 0, 0);
    private DateTime current = DateTime.now();
    private Progress dialog;
    /**
     * Set by cancelListener and reset to false by the next and previous buttons before they send a
     * request.
     */
    private boolean isRequestCancelled;
    private List<FareCalculationsBean> fareFormat;

    private WeeklyEarningAdapter.OnItemClick onItemClick = new WeeklyEarningAdapter.OnItemClick() {
        @Override
        public void onItemClick(EarningBase.Data data) {
            ActivityUtils.startDailyEarningsActivity(getContext(), data.getDate());
        }
    };
    /**
     * Runs for each "driverEarnings" reply. It dismisses the dialog before checking the cancel
     * flag, so a cancelled reply still closes it. It posts the work to handler, which was created
     * with the fragment on the main thread, so the views are touched on that thread.
     */
    private FixBugListener listener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("driverEarnings" + ":" + result);
            dismiss();

            if (isRequestCancelled) return;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On success, earning and fareFormat are replaced and initData refreshes
                        // the base view. The reply's list is then copied into data, the same list
                        // instance the adapter holds, so clear/addAll plus notify updates the
                        // rows. On failure, earning becomes null and the lists are emptied, which
                        // hides the trips card. A parse error shows the alert.
                        DailyEarningResponse response = new Gson().fromJson(result, DailyEarningResponse.class);

                        if (response.isSuccess()) {
                            DailyEarning earning = response.getEarning();
                            WeeklyFragment.this.earning = earning;
                            fareFormat = response.getFareFormat();
                            initData();
                            data.clear();
                            if (earning.getEarnList() != null) data.addAll(earning.getEarnList());
                            adapter.notifyDataSetChanged();
                            if (data == null || data.isEmpty()) {
                                tripsListCard.setVisibility(View.GONE);
                            } else {
                                tripsListCard.setVisibility(View.VISIBLE);
                            }
                        } else {
                            WeeklyFragment.this.earning = null;
                            fareFormat = new ArrayList<>();
                            initData();
                            data.clear();
                            adapter.notifyDataSetChanged();
                            if (data == null || data.isEmpty()) {
                                tripsListCard.setVisibility(View.GONE);
                            } else {
                                tripsListCard.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showAlert(getString(R.string.error_occured));
                    }
                }
            });
        }
    };
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            isRequestCancelled = true;
        }
    };

    @Override
    protected int earningType() {
        // Matches the earnType value 1 that both request methods send.
        return 1;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairing this with the removal in onDestroy keeps one listener alive for the fragment's
        // whole life, including view recreation.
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
        tripsListCard = view.findViewById(R.id.tripsListCard);
        trips_texttt = view.findViewById(R.id.trips_texttt);
        earning_heading = view.findViewById(R.id.earning_heading);
        trips_texttt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        earning_heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the data list by reference, which is why the listener mutates data in
        // place.
        adapter = new WeeklyEarningAdapter(data);
        adapter.setOnItemClick(onItemClick);
        list.setAdapter(adapter);
        if (data == null || data.isEmpty()) {
            tripsListCard.setVisibility(View.GONE);
        } else {
            tripsListCard.setVisibility(View.VISIBLE);
        }
        checkNextVisiblity();
        emitDaily();

    }

    private void checkNextVisiblity() {
        // compareTo gives -1 only when current's day is earlier than today's. For example, a
        // window ending last Sunday checked on a Wednesday enables next, while a window ending
        // today gives 0 and disables it.
        int i = current.withTimeAtStartOfDay().compareTo(DateTime.now().withTimeAtStartOfDay());
        enableNextButton(i == -1 ? true : false);
    }

    @Override
    protected EarningBase getData() {
        return earning;
    }

    @Override
    protected List<FareCalculationsBean> getFareList() {
        return fareFormat;
    }

    private void showDialog() {
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Initial load: start is recomputed as this week's Monday, and current stays at the moment the
     * fragment was created.
     */
    private void emitDaily() {
        showDialog();

        start = currentStartDate();

        setHeadingDate(DateUtils.weeklyHeadingFormat(start) + " - " + DateUtils.weeklyWithYearHeadingFormat(current));


        DateTime dt = new DateTime(current);
        dt.toString("yyyy-MM-dd");

        DateTime dt1 = new DateTime(start);
        dt1.toString("yyyy-MM-dd");

        // The Joda values are turned into java.util.Date for DateUtils.ConvertDateToDateTime, and
        // String.valueOf makes its result a string for the JSON body.
        Date date = new Date(dt1.getMillis());
        String startdate = String.valueOf(DateUtils.ConvertDateToDateTime(date));
        Date date1 = new Date(dt.getMillis());
        String enddate = String.valueOf(DateUtils.ConvertDateToDateTime(date1));
        JSONObject object = new JSONObject();
        try {
            object.put("startDate", startdate);
            object.put("endDate", enddate);
            object.put("earnType", 1);
            System.out.print("weekdate" + object);


            // A false result means the event was not emitted, so the error is shown and the dialog
            // dismissed right away rather than waiting on the listener.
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

    /**
     * Same request as emitDaily but for a caller-given window, and errors are reported with
     * Utils.showError on the fragment view instead of the alert dialog.
     */
    private void emitDailyCoustome(DateTime start, DateTime current) {
        showDialog();

        setHeadingDate(DateUtils.weeklyHeadingFormat(start) + " - " + DateUtils.weeklyWithYearHeadingFormat(current));

        DateTime dt = new DateTime(current);
        dt.toString("yyyy-MM-dd");

        DateTime dt1 = new DateTime(start);
        dt1.toString("yyyy-MM-dd");

        Date date = new Date(dt1.getMillis());
        String startdate = String.valueOf(DateUtils.ConvertDateToDateTime(date));
        Date date1 = new Date(dt.getMillis());
        String enddate = String.valueOf(DateUtils.ConvertDateToDateTime(date1));
        JSONObject object = new JSONObject();
        try {
            object.put("startDate", startdate);
            object.put("endDate", enddate);
            object.put("earnType", 1);
            System.out.print("weekdate" + object);


            if (!WebIO.getInstance().emit("driverEarnings", object)) {
                Utils.showError(getView(), getString(R.string.error_occured));
                dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.showError(getView(), getString(R.string.error_occured));
            dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next: {
                isRequestCancelled = false;
                // Next window: it starts the day after current and ends six days later, clamped to
                // now. For example, Mon 1–Sun 7 becomes Mon 8–Sun 14, or Mon 8–now if today is Wed
                // 10.
                start = current.plusDays(1);
                current = current.plusDays(7);
                if (current.isAfterNow()){
                    current = DateTime.now();
                }
                emitDailyCoustome(start, current);
                checkNextVisiblity();
                break;
            }
            case R.id.previous: {
                isRequestCancelled = false;
                // current must be taken from the old start before start moves. For example, start
                // Mon 8 gives current Sun 7 and start Mon 1.
                current = start.minusDays(1);
                start = start.minusDays(7);
                emitDailyCoustome(start, current);
                checkNextVisiblity();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("driverEarnings", listener);
    }

    /**
     * Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Each branch subtracts the
     * days since Monday from today's midnight, so Thursday (5) goes back 3 and Sunday (1) goes
     * back 6. The start field is also overwritten as a side effect.
     */
    public DateTime currentStartDate() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        start = DateTime.now().withTime(0, 0, 0, 0);
        String dayString = "";
        if (2 == day) {
            start = start.minusDays(0);
            dayString = "monday";
        } else if (3 == day) {
            start = start.minusDays(1);
            dayString = "tuesday";
        } else if (4 == day) {
            start = start.minusDays(2);
            dayString = "wednesday";
        } else if (5 == day) {
            start = start.minusDays(3);
            dayString = "thursday";
        } else if (6 == day) {
            start = start.minusDays(4);
            dayString = "friday";
        } else if (7 == day) {
            start = start.minusDays(5);
            dayString = "saturday";
        } else if (1 == day) {
            start = start.minusDays(6);
            dayString = "sunday";
        }
        System.out.print("" + day);
        System.out.print(dayString);
        System.out.print("" + start);

        return start;
    }
    /**
     * The alert uses the custom dialog layout, its OK button dismisses it, and the transparent
     * window background leaves only the layout's own drawing visible. The fragment must still be
     * attached, because getActivity() is used.
     */
    private void showAlert(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater li = getActivity().getLayoutInflater();
        View dialogView = li.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogView);
        TextView msg = dialogView.findViewById(R.id.message);
        TextView title = dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        msg.setText(s);
        Button submitBtn = dialogView.findViewById(R.id.ok_btn);
        AlertDialog alertDialog = builder.create();
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }
}
