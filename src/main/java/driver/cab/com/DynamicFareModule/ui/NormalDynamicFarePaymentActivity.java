/*
 * Shows the fare receipt for one trip and records how the driver was paid. onCreate reads the trip
 * row for the "data1" job id from SQLite. If that row's offline flag makes isActiveJob true, the
 * fare is computed locally; otherwise "getDispatchPaymentInformationv2" is emitted and
 * cardListener stores the reply and calls setData. Payment buttons lead to chargeComfirmation,
 * which marks the trip finished in the database. It then either emits "jobPaymentReceivedByDriver"
 * and waits for receivePayment, or opens feedback at once. The socket listeners and the EventBus
 * subscription are added in onCreate and removed in onDestroy.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import driver.cab.com.DynamicFareModule.calculations.TripDynamicFareCalculation;
import driver.cab.com.DynamicFareModule.models.FareCalculationsBean;
import driver.cab.com.DynamicFareModule.models.JobParamsBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.DynamicFareListAdapter;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.response.PaymentPaidResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.Receipits;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.ui.SupportResponse;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receipt activity; it handles the two payment buttons found by id through onClick, and the
 * ButterKnife-bound buttons through the onViewClicked methods.
 */
public class NormalDynamicFarePaymentActivity extends CommonActivity
        implements View.OnClickListener {

    private TextView surCharge, total, basefare, distance, time,
            tripId, appService, totalTime, totalDistance, pessanger, tolls,
            yourEarning, paymentReceived,
            roundOff, cardPayment, tvleve;

    private View container;
    private String jobId;
    private Progress dialog;
    /**
     * True while myView is slid up; onSlideViewButtonClick flips it after each animation it
     * starts, so calls alternate between sliding up and sliding down.
     */
    boolean isUp;
    /**
     * Replaced, not edited in place, by setData and jobRoundOffCalculationForOnline; the adapter
     * only sees a new list once adapter.setData is called.
     */
    private List<FareCalculationsBean> fareValuesList;
    LinearLayout buttonLayout;
    /**
     * Handles the reply to the "newJobDispute" emit made by getSupport; on success the local trip
     * and its trail are deleted and the screen closes.
     */
    private FixBugListener jobDisputeListener = new FixBugListener() {
        @Override
        public void call(final String message) {
            runOnUiThread(() -> {
                try {
                    Utils.print("newJobDispute: " + message);
                    SupportResponse response = new Gson().fromJson(message, SupportResponse.class);
                    dialog.dismiss();
                    Utils.refreshTripHistory();
                    if (response.isSuccess()) {
                        clearDataBase();
                        Toast.makeText(NormalDynamicFarePaymentActivity.this, R.string
                                .job_has_been_terminated, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(NormalDynamicFarePaymentActivity.this,
                                "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try block even when parsing throws, so the progress dialog is
                // always hidden once a reply arrives.
                dismiss();
            });
        }
    };

    /**
     * Handles the reply to getPaymentInfo and is the only place that fills info from the server.
     */
    private FixBugListener cardListener = new FixBugListener() {
        @Override
        public void call(final String message) {
            runOnUiThread(() -> {
                dismiss();
                Utils.refreshTripHistory();
                try {
                    Utils.print("getDispatchPaymentInformationv2: " + message);
                    TripResponse response = new Gson().fromJson(message,
                            TripResponse.class);
                    if (response.isSuccess()) {
                        // When the trip had no local row, info is built by serialising the
                        // dispatch object and parsing that JSON as a TripInfo, because the two are
                        // different types. When a local row exists, only its fare format and fare
                        // detail are replaced.
                        if (info == null)
                            info = new Gson().fromJson(new Gson().toJson(response.getDispatch()), TripInfo.class);
                        info.setFareFormat(response.getDispatch().getFareFormat());
                        info.setJobFareDetailBean(response.getDispatch().getJobFareDetailBean());
                        // getHandler is called before each static database call in this class, and
                        // the trip JSON is written back under info.getId(), so a later onCreate
                        // finds the updated fare.
                        SQLiteDatabaseHandler.getHandler(NormalDynamicFarePaymentActivity.this);
                        SQLiteDatabaseHandler.updateTripToDB(NormalDynamicFarePaymentActivity.this, info.getId(),
                                new Gson().toJson(info, TripInfo.class));
                        setData();
                    } else {
                        Utils.showError(container, response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parsing errors and missing fields both end here with a generic error
                    // message, leaving the receipt as it was.
                    Utils.showError(container, getString(R.string.error_occured));
                }
            });
        }
    };

    /**
     * Handles the reply to paid(). On success it removes the local trip and opens feedback with
     * paymentType (set by paid), the total rounded to two digits, the client's contact number and
     * the job type.
     */
    private FixBugListener receivePayment = new FixBugListener() {
        @Override
        public void call(String s) {
            Utils.print("jobPaymentReceivedByDriver: " + s);
            runOnUiThread(() -> {
                Utils.refreshTripHistory();
                dismiss();
                try {
                    PaymentPaidResponse response = new Gson().fromJson(s, PaymentPaidResponse.class);
                    if (response.isSuccess()) {
                        clearDataBase();
                        // Requires info, its fare detail and its client bean to be non-null; if
                        // any is null, the exception is caught and the screen stays open.
                        ActivityUtils.startFeedBackActivity(NormalDynamicFarePaymentActivity.this, info.getId(), paymentType, Utils.roundTwoDigits(info.getJobFareDetailBean().getTotalFare()), String.valueOf(info.getClientBean().getContactNumber()),
                                info.getJobType());
                        finish();
                    } else {
                        Utils.showError(container, response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };
    private LinearLayout appserviceLayout;
    /**
     * Working values for jobRoundOffCalculationForOnline: allTotal is the sum of the entries after
     * the first, and Total ends as the absolute difference from the first entry.
     */
    double allTotal = 0.0, Total = 0.0;
    @BindView(R.id.fare_list)
    RecyclerView fareListRV;
    private DynamicFareListAdapter adapter;

    /**
     * The current trip. It is filled from the database in onCreate or from the server in
     * cardListener, and most handlers dereference it without a null check.
     */
    private TripInfo info;
    @BindView(R.id.charge_save_card)
    FontTextView chargeSaveCard;
    @BindView(R.id.stops)
    FontTextView stops;
    @BindView(R.id.label_stops)
    FontTextView labelStops;
    @BindView(R.id.copay)
    FontTextView copay;
    @BindView(R.id.miscellaneous_lable)
    FontTextView miscellaneousLable;
    @BindView(R.id.miscellaneous_value)
    FontTextView miscellaneousValue;
    @BindView(R.id.wait_time)
    FontTextView waitTime;
    @BindView(R.id.label_wait_time)
    FontTextView labelWaitTime;
    @BindView(R.id.copay_value)
    FontTextView copayValue;
    @BindView(R.id.passenger_leve)
    FontTextView passengerLeve;
    @BindView(R.id.personal_card_reader)
    FontTextView personalCardReader;
    @BindView(R.id.cancel)
    FontTextView cancel;
    @BindView(R.id.label_passenger)
    FontTextView labelPassenger;
    @BindView(R.id.label_toll)
    FontTextView labelToll;
    @BindView(R.id.key_in_card_details)
    FontTextView keyInCardDetails;
    @BindView(R.id.my_view)
    LinearLayout myView;
    @BindView(R.id.button_layout_two)
    FrameLayout buttonLayoutTwo;
    /**
     * Set from the database offline flag in onCreate, or forced to true by onClick when the socket
     * is not connected. When true, chargeComfirmation finishes locally and passengerLeave refuses
     * to send a dispute.
     */
    boolean isActiveJob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_normal_dynamic_fare_receipt);
        // Phones are locked to portrait; tablets keep free rotation.
        if (!Utils.isTablet(this)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        this.isUp = false;
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        toolbar.setTitle(FontUtils.getStyledTitle(this, getString(R.string.receipt), Fonts.helviteca.getName()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The job id comes from the "data1" intent extra and is the key for every database lookup
        // and socket emit here.
        this.jobId = getIntent().getStringExtra("data1");
        this.surCharge = findViewById(R.id.surcharge);
        this.total = findViewById(R.id.total);
        this.surCharge = findViewById(R.id.surcharge);
        this.buttonLayout = findViewById(R.id.button_layout);
        this.appserviceLayout = findViewById(R.id.appservice_layout);
        this.roundOff = findViewById(R.id.round_off);
        this.time = findViewById(R.id.time);
        this.distance = findViewById(R.id.distance);
        this.basefare = findViewById(R.id.basefare);
        this.tripId = findViewById(R.id.trip_id);
        this.appService = findViewById(R.id.appservice);
        this.totalTime = findViewById(R.id.totaltime);
        this.totalDistance = findViewById(R.id.totaldistance);
        this.pessanger = findViewById(R.id.recipt_pessanger);
        this.container = findViewById(R.id.container);

        this.tolls = findViewById(R.id.tolls);
        this.yourEarning = findViewById(R.id.your_earning);
        this.paymentReceived = findViewById(R.id.payment_received);
        this.paymentReceived.setOnClickListener(this);
        this.cardPayment = findViewById(R.id.card_payment_received);
        this.cardPayment.setOnClickListener(this);
        // The payment-choice panel starts hidden; onSlideViewButtonClick reveals it.
        myView.setVisibility(View.INVISIBLE);
        buttonLayoutTwo.setVisibility(View.INVISIBLE);

        appserviceLayout.setVisibility(View.GONE);
        // Listeners are registered before getPaymentInfo can emit, so its reply is not missed.
        WebIO.getInstance().addEvent("getDispatchPaymentInformationv2", cardListener);
        WebIO.getInstance().addEvent("jobPaymentReceivedByDriver", receivePayment);
        WebIO.getInstance().addEvent("newJobDispute", jobDisputeListener);
        fareListRV.setLayoutManager(new LinearLayoutManager(this));
        fareValuesList = new ArrayList<>();
        adapter = new DynamicFareListAdapter(fareValuesList);
        fareListRV.setAdapter(adapter);
        // The progress dialog is created here, before any path that may call showDialog.
        dialog = new Progress();
        dialog.make(this);
        dialog.setMessage(getString(R.string.please_wait));
        SQLiteDatabaseHandler.getHandler(this);
        TripObject tripFromDB = SQLiteDatabaseHandler.getTripFromDB(this, jobId);
        if (tripFromDB != null) {
            info = new Gson().fromJson(tripFromDB.getJobInfo(), TripInfo.class);
            // Utils.getOffline converts the stored flag; its result decides whether the fare is
            // computed on the device or requested from the server.
            isActiveJob = Utils.getOffline(tripFromDB.isOffline());
            if (isActiveJob) {
                // getOfflineFare receives info before setData, which then reads info's fare format
                // and fare detail.
                TripDynamicFareCalculation.getOfflineFare(this, info);
                setData();
                toolbar.setTitle(FontUtils.getStyledTitle(this, getString(R.string.offline_payment), Fonts.helviteca.getName()));
            } else {
                getPaymentInfo();
            }
        } else if (info == null) {
            getPaymentInfo();
        }
        // Registered so a Receipits event posted elsewhere can close this screen; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Another part of the app may finish the payment; this handler clears the local trip and opens
     * feedback using the event's own job id, payment type, fare, contact number and job type
     * instead of info.
     */
    @Subscribe
    public void onEvent(final Receipits event) {
        runOnUiThread(() -> {
            clearDataBase();
            ActivityUtils.startFeedBackActivity(NormalDynamicFarePaymentActivity.this, event.getJobId(), event.getPaymentType(), event.getTotalFare(), event.getContactNumber(),
                    event.getJobtype());
            finish();
        });
    }

    /**
     * Deletes both the trip row and its trail for info.getId(); info must be non-null.
     */
    public void clearDataBase() {
        SQLiteDatabaseHandler.getHandler(NormalDynamicFarePaymentActivity.this);
        SQLiteDatabaseHandler.deleteTripFromDB(NormalDynamicFarePaymentActivity.this, info.getId());
        SQLiteDatabaseHandler.deleteTripTrailFromDB(NormalDynamicFarePaymentActivity.this, info.getId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("getDispatchPaymentInformationv2", cardListener);
        WebIO.getInstance().remove("jobPaymentReceivedByDriver", receivePayment);
        WebIO.getInstance().remove("newJobDispute", jobDisputeListener);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Does nothing until info carries a fare format, so the action buttons stay hidden while the
     * server reply is pending.
     */
    private void setData() {
        if (info != null && info.getFareFormat() != null) {
            passengerLeve.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            if (info.getTrackId() != null)
                tripId.setText(getString(R.string.trip_id) + info.getTrackId());
            if (info.getJobFareDetailBean() != null) {

                // Without a price unit the total is prefixed with "$". For example, totalFare 12.5
                // gives "$" followed by Utils.roundTwoDigits(12.5).
                if (info.getJobFareDetailBean().getPriceUnit() == null)
                    total.setText("$" + Utils.roundTwoDigits(info.getJobFareDetailBean().getTotalFare()));
                else
                    total.setText(info.getJobFareDetailBean().getPriceUnit() + Utils.roundTwoDigits(info.getJobFareDetailBean().getTotalFare()));
                distance.setText(Utils.roundTwoDigits(info.getJobFareDetailBean().getTotalMile()));
                // The cast truncates, so a duration of 7.9 is shown as 7.
                int timeDuration = (int) info.getJobFareDetailBean().getTimeDuration();
                time.setText(timeDuration + "");
            }
            // The list is pointed at info's fare format; jobRoundOffCalculationForOnline then
            // builds the list the adapter shows.
            fareValuesList = new ArrayList<>();
            fareValuesList = info.getFareFormat();
            if (fareValuesList != null && fareValuesList.size() > 0) {
                jobRoundOffCalculationForOnline();
            }
        }
    }

    /*
     The first fare entry is the total; any difference between it and the sum of
     the other entries is shown as a miscellaneous line.
     */
    public void jobRoundOffCalculationForOnline() {
        // Example: values [20.00, 12.00, 5.00, 2.50] give allTotal 19.50 and Total 20.00. diff
        // becomes 0.50, the round-off message is set, and the list becomes [12.00, 5.00, 2.50,
        // miscellaneous 0.50]. If the entries after the first summed to 21.00, diff would be
        // -1.00. When the sums are exactly equal, diff stays 0 and no miscellaneous line is added.
        if (info.getFareFormat() != null && info.getFareFormat().size() > 0) {
            Total = info.getFareFormat().get(0).getValue();
            allTotal = 0.0;
            for (int j = 1; j < info.getFareFormat().size(); j++) {
                allTotal = allTotal + info.getFareFormat().get(j).getValue();
            }
            double diff = 0.0;
            if (allTotal < Total) {
                diff = (Total - allTotal);
                Total = diff;
                showRoundOffTextandValues();
            } else if (allTotal > Total) {
                diff = (allTotal - Total);
                Total = diff;
                diff = diff * -1;
                showRoundOffTextandValues();
            }
            // The first entry is the total itself, so it is left out of the listed lines.
            fareValuesList = new ArrayList<>();
            for (int j = 1; j < info.getFareFormat().size(); j++) {
                fareValuesList.add(info.getFareFormat().get(j));
            }
            if (diff != 0.0) {
                fareValuesList.add(new FareCalculationsBean(getResources().getString(R.string.miscellaneous), diff, 9999));
            }
            // Zero-valued lines are dropped through the iterator, which allows removal during the
            // loop without a ConcurrentModificationException.
            for (Iterator<FareCalculationsBean> iter = fareValuesList.listIterator(); iter.hasNext(); ) {
                FareCalculationsBean bean = iter.next();
                if (bean.getValue() == 0.0) {
                    iter.remove();
                }
            }
            adapter.setData(fareValuesList);
            adapter.notifyDataSetChanged();
        }
    }

    void showRoundOffTextandValues() {
        roundOff.setText(R.string.roundoff_message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity registers itself as current, and the window flags let the receipt appear
        // over the lock screen and turn the screen on.
        MyApplication.setCurrentActivity(this);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Shows the progress dialog and asks the server for the fare. cardListener dismisses the
     * dialog; a JSON error dismisses it here instead.
     */
    private void getPaymentInfo() {
        try {
            showDialog();
            JSONObject object = new JSONObject();
            object.put("jobId", jobId);
            WebIO.getInstance().emit("getDispatchPaymentInformationv2", object);
        } catch (JSONException e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * paymentType is set by paid() and read by receivePayment when it opens feedback.
     */
    String paymentNonce = "", paymentType = "";

    /**
     * Sends the final payment. The nonce is added only when the method matches the lowercased
     * paywithkey string, compared case-insensitively. jobFee and serviceCharge come from info's
     * fare detail, so info must already be loaded.
     */
    private void paid(String paymentMethod) {
        paymentType = paymentMethod.toLowerCase();
        try {
            showDialog();
            JSONObject object = new JSONObject();
            if (paymentMethod.equalsIgnoreCase(getResources().getString(R.string.paywithkey).toLowerCase())) {
                object.put("paymentMethodNonce", paymentNonce);
            }
            object.put("jobId", jobId);
            object.put("jobFee", info.getJobFareDetailBean().getTotalFare());
            object.put("jobPaymentType", paymentMethod);
            object.put("serviceCharge", info.getJobFareDetailBean().getBookingServiceCharge());
            WebIO.getInstance().emit("jobPaymentReceivedByDriver", object);
        } catch (JSONException e) {
            e.printStackTrace();
            dismiss();
        }
    }

    private void showDialog() {
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Before either button acts, a missing connection is stored as offline flag 1 for this job
        // and isActiveJob is set, so a following confirmation completes locally.
        if (!Utils.isOnline(this, WebIO.getInstance().connected())) {
            SQLiteDatabaseHandler.getHandler(this);
            SQLiteDatabaseHandler.addOfflineToDB(this, jobId, 1);
            isActiveJob = true;
        }
        switch (view.getId()) {
            case R.id.payment_received:
                // "Payment received" only opens or closes the panel of payment choices.
                onSlideViewButtonClick(buttonLayoutTwo);
                break;
            case R.id.card_payment_received:
                chargeComfirmation(getString(R.string.coustomer_cash_message),
                        getResources().getString(R.string.cash).toLowerCase());
                break;
        }
    }

    /**
     * Emits a terminating dispute raised by the driver; the caller shows the progress dialog, and
     * jobDisputeListener handles the reply.
     */
    private void getSupport(String message) {
        try {
            JSONObject object = new JSONObject();
            object.put("jobId", jobId);
            object.put("message", message);
            object.put("jobDisputeBy", "driver");
            object.put("isTerminate", true);
            WebIO.getInstance().emit("newJobDispute", object);
        } catch (JSONException e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * Asks for confirmation that the passenger left. The dialog cannot be dismissed by tapping
     * outside it.
     */
    private void passengerLeave() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(view);
        TextView message = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        message.setText(getString(R.string.passenger_trip_leaved_resion));
        Button ok = view.findViewById(R.id.ok_btn);
        Button cancel = view.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancel.setOnClickListener(view1 -> alertDialog.dismiss());
        ok.setOnClickListener(view1 -> {
            // The dispute is sent only when the server path is in use; otherwise a toast is shown
            // and the dialog stays open.
            if (!isActiveJob) {
                dialog.show();
                alertDialog.dismiss();
                getSupport(getResources().getString(R.string.passenger_leve_ride));
            } else {
                Toast.makeText(NormalDynamicFarePaymentActivity.this, getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
            }

        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Shared confirmation for every payment method; paymentMethod is a lowercased resource string
     * such as cash or paynow.
     */
    private void chargeComfirmation(String message, final String paymentMethod) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(view);
        TextView messageView = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        messageView.setText(message);
        Button ok = view.findViewById(R.id.ok_btn);
        Button cancel = view.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancel.setOnClickListener(view1 -> alertDialog.dismiss());
        ok.setOnClickListener(view1 -> {
            // The trip is marked completed and finished, with the finish position and time, and
            // saved locally before branching. The stored record is therefore updated on both the
            // server path and the local path.
            info.setJobLastStatus("completed");
            info.setJobStatus("finished");
            info.setJobPaymentType(paymentMethod);
            info.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean());
            SQLiteDatabaseHandler.getHandler(this);
            SQLiteDatabaseHandler.updateTripToDB(this, info.getId(), new Gson().toJson(info, TripInfo.class));
            if (!isActiveJob) {
                if (jobId == null || info == null) {
                    Toast.makeText(this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A paywithkey method opens the card-entry flow; every other method reports
                // payment directly through paid().
                if (paymentMethod.equalsIgnoreCase(getString(R.string.paywithkey))) {
                    paywithkey();
                } else {
                    paid(paymentMethod);
                }
            } else {
                // On the local path nothing is sent: feedback opens with the confirmed method and
                // the rounded total, and the screen closes.
                ActivityUtils.startFeedBackActivity(this, info.getId(),
                        paymentMethod
                        , Utils.roundTwoDigits(info.getJobFareDetailBean().getTotalFare())
                        , String.valueOf(info.getClientBean().getContactNumber()), info.getJobType());
                finish();
            }
            alertDialog.dismiss();
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Builds the finish point with longitude first, then latitude, taken from
     * LocationUtils.checkLocationPoints. The time is the Joda DateTime.now() ISO-8601 string.
     */
    private JobParamsBean getCurrentJobParamsBean() {
        List<Double> coords = new ArrayList<>();
        coords.add(LocationUtils.checkLocationPoints().getLongitude());
        coords.add(LocationUtils.checkLocationPoints().getLatitude());
        JobParamsBean jobParamsBean = new JobParamsBean();
        jobParamsBean.setCoords(coords);
        jobParamsBean.setTime(DateTime.now().toString());
        return jobParamsBean;
    }

    /**
     * Starts the card-entry payment with the stored one-time token, the total fare as text and the
     * "pay" action.
     */
    private void paywithkey() {
        ActivityUtils.startBrainTree(this, UserData.getOneTimePaymentToken(this),
                String.valueOf(info.getJobFareDetailBean().getTotalFare()), "pay");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * passenger_leve has no case in this switch; the no-argument onViewClicked below calls
     * passengerLeave for it.
     */
    @OnClick({R.id.charge_save_card, R.id.key_in_card_details, R.id.cancel, R.id.personal_card_reader, R.id.passenger_leve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.charge_save_card:
                // A saved-card charge goes through the same confirmation with the lowercased
                // paynow method.
                chargeComfirmation(getResources().getString(R.string.coustomer_card_message),
                        getResources().getString(R.string.paynow).toLowerCase());
                break;
            case R.id.key_in_card_details:
                // Keying in card details skips the confirmation and the local status update, and
                // goes straight to paywithkey.
                paywithkey();
                break;
            case R.id.cancel:
                onSlideViewButtonClick(buttonLayoutTwo);
                break;
            case R.id.personal_card_reader:
                // Payment on the driver's own card machine is recorded as cash.
                chargeComfirmation(getResources().getString(R.string.coustomer_personal_machine),
                        getResources().getString(R.string.cash).toLowerCase());
                break;
        }
    }

    private void setDataTwo() {
    }

    /**
     * The view is made visible first, then moves from one view-height below its place up to its
     * place over 500 ms. setFillAfter keeps it at the end position.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                view.getHeight(),  // fromYDelta
                0); // toYDelta
        animate.setDuration(500);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);
    }

    // slide the view from its current position to below itself
    public void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                0,                 // fromYDelta
                view.getHeight()); // toYDelta
        animate.setDuration(500);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                buttonLayoutTwo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(animate);
    }

    /**
     * The argument is ignored: myView is always animated, and buttonLayoutTwo is shown before
     * sliding up so the panel is visible during the animation.
     */
    public void onSlideViewButtonClick(View view) {
        if (isUp) slideDown(myView);
        else {
            buttonLayoutTwo.setVisibility(View.VISIBLE);
            slideUp(myView);
        }
        isUp = !isUp;
    }

    @OnClick(R.id.passenger_leve)
    public void onViewClicked() {
        passengerLeave();
    }
}
