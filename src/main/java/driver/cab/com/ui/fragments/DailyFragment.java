/*
 * Shows a driver's earnings for one calendar day and lets the user step back or forward a day at a
 * time. onCreate registers a socket listener for "driverDailyEarnings" and picks the starting day
 * from the "data1" argument or today. onViewCreated wires up the list and the progress dialog,
 * then sends the first request through emitDaily. Each reply is parsed with Gson and stored in
 * earning and fareFormat, which the base class reads through getData and getFareList. The reply's
 * rows are also copied into the list that the adapter shares.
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
import driver.cab.com.adapter.DailyEarningAdapter;
import driver.cab.com.communication.models.DailyEarning;
import driver.cab.com.communication.models.EarningBase;
import driver.cab.com.communication.response.DailyEarningResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyFragment extends EarningsBaseFragment {

    public static final String TAG = "driver.cab.com.ui.fragments.DailyFragment";

    /**
     * Parsed replies are posted here so that adapter and view updates run on this handler's looper
     * rather than directly inside the socket callback.
     */
    private Handler handler = new Handler();

    /**
     * Midnight of the day being shown. onClick shifts it, and emitDaily and checkNextVisiblity
     * read it.
     */
    private DateTime current;

    private Progress dialog;

    private DailyEarningAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so replies clear and refill it in place.
     * Reassigning it would detach the adapter from the rows.
     */
    private List<EarningBase.Data> data = new ArrayList<>();

    private CardView tripsListCard;

    /**
     * Set by cancelListener and reset on each previous/next click. While it is true, the listener
     * drops replies after closing the dialog.
     */
    private boolean isRequestCancelled;

    private DailyEarning earning;

    private List<FareCalculationsBean> fareFormat;

    @Override
    protected int earningType() {
        // Zero matches the earnType value that emitDaily sends with each request.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment instance and paired with the remove call in onDestroy.
        WebIO.getInstance().addEvent("driverDailyEarnings", listener);

        // Default is midnight today. A missing argument or an unparseable "data1" string leaves
        // this value in place, because the catch only logs.
        current = DateTime.now().withTime(0, 0, 0, 0);
        if (getArguments() != null) {
            String date = getArguments().getString("data1");
            if (date != null) {
                try {
                    DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd");
                    current = format.parseDateTime(date).withTime(0, 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_earning, container, false);
    }

    private RecyclerView list;

    private FontTextView trips_text, earning_heading;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        trips_text = (FontTextView) view.findViewById(R.id.trips_text);
        earning_heading = (FontTextView) view.findViewById(R.id.earning_heading);
        tripsListCard = view.findViewById(R.id.tripsListCard);
        list = (RecyclerView) view.findViewById(R.id.list);
        trips_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        earning_heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        list.setLayoutManager(new LinearLayoutManager(getContext()));
        dialog = new Progress();
        dialog.make(getContext());
        dialog.setMessage(getString(R.string.please_wait));

        adapter = new DailyEarningAdapter(data, getContext());
        list.setAdapter(adapter);

        // On a first view no reply has arrived yet, so the list is empty and the card starts
        // hidden.
        if (data == null || data.isEmpty()) {
            tripsListCard.setVisibility(View.GONE);
        } else {
            tripsListCard.setVisibility(View.VISIBLE);
        }

        // The next button is settled before the request goes out. emitDaily shows the progress
        // dialog and requests the current day.
        checkNextVisiblity();
        emitDaily();
    }

    private void checkNextVisiblity() {
        DateTime today = DateTime.now();
        // Both sides are cut to the start of the day, so the time of day is ignored. When current
        // is midnight today, isEqual is true and enableNextButton receives false, so the user
        // cannot move past today.
        enableNextButton(!current.withTimeAtStartOfDay().isEqual(today.withTimeAtStartOfDay()));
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
        if (dialog != null) dialog.dismiss();
    }

    private void emitDaily() {
        // The dialog stays up until the listener dismisses it, or until the emit fails below.
        showDialog();

        try {
            String heading = DateUtils.dailyHeadingFormat(current);
            setHeadingDate(heading);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DateTime dateTime = new DateTime(current);
        dateTime.toString("yyyy-MM-dd");
        dateTime = new DateTime(current);
        dateTime.toString("yyyy-MM-dd");

        // The same converted value is sent as both startDate and endDate, so the requested range
        // is the single day held in current.
        String time = String.valueOf(DateUtils.ConvertDateToDateTime(new Date(dateTime.getMillis())));

        JSONObject obj = new JSONObject();
        try {
            obj.put("startDate", time);
            obj.put("endDate", time);
            obj.put("earnType", 0);
            // A false return from emit means no reply will come, so the dialog is closed here and
            // an alert is shown instead.
            if (!WebIO.getInstance().emit("driverDailyEarnings", obj)) {
                showAlert(getString(R.string.error_occured));
                dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showAlert(getString(R.string.error_occured));
            dismiss();
        }

    }

    private FixBugListener listener = new FixBugListener() {
        @Override
        public void call(final String arg) {

            Utils.print("driverDailyEarnings:" + arg);

            // The dialog is dismissed before the cancel check, so it closes even when the reply is
            // then ignored.
            dismiss();

            if (isRequestCancelled) {
                return;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        DailyEarningResponse response = new Gson().fromJson(arg, DailyEarningResponse.class);
                        if (response.isSuccess()) {

                            DailyEarning data = response.getEarning();

                            // Both fields are assigned before initData runs, because getData and
                            // getFareList return them.
                            earning = data;
                            fareFormat = response.getFareFormat();

                            initData();

                            // The list is cleared first so that rows from the previously shown day
                            // never remain. A null earnList leaves the list empty and hides the
                            // card.
                            DailyFragment.this.data.clear();
                            if (data.getEarnList() != null) {
                                DailyFragment.this.data.addAll(data.getEarnList());
                            }

                            adapter.notifyDataSetChanged();

                            if (DailyFragment.this.data == null || DailyFragment.this.data.isEmpty()) {
                                tripsListCard.setVisibility(View.GONE);
                            } else {
                                tripsListCard.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An unsuccessful reply resets everything to an empty state: no
                            // earning, an empty fare list, no rows, and a hidden card.
                            earning = null;
                            fareFormat = new ArrayList<>();
                            initData();

                            DailyFragment.this.data.clear();

                            adapter.notifyDataSetChanged();

                            if (DailyFragment.this.data == null || DailyFragment.this.data.isEmpty()) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previous:
                // The cancel flag is cleared so that the new day's reply is handled. Going back
                // has no lower bound.
                isRequestCancelled = false;
                current = current.minusDays(1);
                checkNextVisiblity();
                emitDaily();
                break;
            case R.id.next:
                isRequestCancelled = false;
                current = current.plusDays(1);
                checkNextVisiblity();
                emitDaily();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops replies from reaching a fragment that has been destroyed.
        WebIO.getInstance().remove("driverDailyEarnings", listener);
    }

    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Marks the pending request as abandoned so that its reply is ignored when it arrives.
            isRequestCancelled = true;
        }
    };

    /**
     * Builds a dialog from the custom dialog_layout, whose OK button closes it. It needs an
     * attached activity, because getActivity is used for the inflater.
     */
    private void showAlert(String message) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater factory = getActivity().getLayoutInflater();
        View view = factory.inflate(R.layout.dialog_layout, null);
        builder.setView(view);

        final TextView textView = (TextView) view.findViewById(R.id.message);
        final TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        textView.setText(message);
        Button button = (Button) view.findViewById(R.id.ok_btn);

        final AlertDialog alertDialog = builder.create();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // The window background is made transparent so that only the inflated layout's own
        // background is drawn.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }
}
