/*
 * Shows the end-of-trip fare receipt for one dispatch job and settles its payment over the socket
 * connection. onCreate reads the job id from the intent and loads the stored trip from SQLite. An
 * offline trip gets its fare computed locally; otherwise the fare is requested from the server,
 * and the three socket listeners registered in onCreate (removed in onDestroy) handle the replies.
 * While autoFinishTrip is true, onCreate ends the trip at once: an online trip emits its payment,
 * and an offline trip is marked finished in SQLite. Otherwise the driver picks a payment method
 * from a sliding panel and confirms in a dialog, which runs the same finish logic. A "passenger
 * left" option sends a terminating dispute instead. The fields info, jobId and isActiveJob are
 * shared by every path.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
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
import androidx.core.content.ContextCompat;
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
import driver.cab.com.adapter.DynamicPaymentFareListAdapter;
import driver.cab.com.communication.database.DataBaseJobPoints;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.CancelTripObject;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.SupportResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.CancelDialog;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.AutoConnectActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDynamicFarePaymentActivity extends AutoConnectActivity implements View.OnClickListener {

    private TextView time;
    private TextView date;
    private TextView tripId;
    private TextView roundOff;
    private TextView distance;
    private TextView total;
    private TextView baseFare;
    private TextView surCharge;
    private LinearLayout buttonLayout;
    private LinearLayout appserviceLayout;
    private TextView yourEarning;
    private TextView totalTime;
    private TextView totalDistance;
    private TextView appService;
    private TextView tolls;
    private TextView numberPassenger;
    private TextView tvleve;
    /**
     * Shown only for trips that are not offline (see setData), because reporting that the
     * passenger left needs the server.
     */
    @BindView(R.id.passenger_leve)
    FontTextView passengerLeve;
    @BindView(R.id.miscellaneous_lable)
    FontTextView miscellaneousLable;

    @BindView(R.id.key_in_card_details)
    FontTextView keyInCardDetails;
    @BindView(R.id.personal_card_reader)
    FontTextView personalCardReader;
    /**
     * Sum of every fare entry after the first, rebuilt on each jobRoundOffCalculationForOnline
     * call.
     */
    double allTotal = 0;
    /**
     * Holds the first fare entry (the total) at first, then the absolute gap between that total
     * and allTotal once the comparison runs.
     */
    double Total = 0;

    /**
     * Rows shown in the fare RecyclerView. jobRoundOffCalculationForOnline replaces this with the
     * breakdown list before handing it to the adapter.
     */
    private List<FareCalculationsBean> fareValuesList;


    @BindView(R.id.my_view)
    LinearLayout myView;
    @BindView(R.id.button_layout_two)
    FrameLayout buttonLayoutTwo;


    @BindView(R.id.stops)
    FontTextView stops;
    @BindView(R.id.wait_time)
    FontTextView waitTime;
    @BindView(R.id.label_stops)
    FontTextView labelStops;
    @BindView(R.id.label_wait_time)
    FontTextView labelWaitTime;


    @BindView(R.id.miles_des_txtt)
    FontTextView miles_des_txtt;
    @BindView(R.id.minus_to_des)
    FontTextView minus_to_des;
    @BindView(R.id.miscellaneous_value)
    FontTextView miscellaneousValue;
    @BindView(R.id.copay)
    FontTextView copay;
    @BindView(R.id.copay_value)
    FontTextView copayValue;
    @BindView(R.id.your_earning_text)
    FontTextView your_earning_text;
    @BindView(R.id.base_faree)
    FontTextView base_faree;
    @BindView(R.id.surcharge_text)
    FontTextView surcharge_text;
    @BindView(R.id.time_text)
    FontTextView time_text;
    @BindView(R.id.label_passenger)
    FontTextView labelPassenger;
    @BindView(R.id.distance_text)
    FontTextView distance_text;
    @BindView(R.id.label_toll)
    FontTextView labelToll;
    @BindView(R.id.app_free_text)
    FontTextView app_free_text;
    @BindView(R.id.total_fare_text)
    FontTextView total_fare_text;
    @BindView(R.id.cancel)
    FontTextView cancel;
    @BindView(R.id.total_text)
    FontTextView total_text;


    private View container;
    private String jobId;
    private TripInfo info;
    private DynamicPaymentFareListAdapter adapter;
    /**
     * Sent as paymentMethodNonce only when paid runs with the paywithkey type.
     */
    String paymentNonce = "";
    /**
     * Payment type that autoFinishTrip hands to paid, so the emitted jobPaymentType is whatever
     * this holds at that moment.
     */
    String type = "";
    /**
     * Lower-cased copy of the last type passed to paid; receivePayment forwards it to the feedback
     * screen.
     */
    String paymentType = "";
    /**
     * While true, onCreate finishes the trip immediately, and both setData and getPaymentInfo
     * return without doing anything.
     */
    boolean autoFinishTrip = true;
    /**
     * Spinner for payment and fare requests; progress below is the separate spinner used for the
     * dispute request.
     */
    private Progress dialog;
    /**
     * Tracks whether the payment-method panel is slid up; onSlideViewButtonClick flips it after
     * each animation starts.
     */
    boolean isUp;

    FontTextView tittle;

    FontButton paymentReceived;
    @BindView(R.id.card_payment_received)
    FontButton cardPaymentReceived;
    /**
     * True for a trip flagged offline in SQLite, or once onClick finds the app offline; when true,
     * finishing happens locally and nothing is emitted.
     */
    boolean isActiveJob;
    Progress progress;
    Toolbar toolbar;

    /**
     * Handles the reply to the newJobDispute request sent by getSupport. On success it deletes the
     * local trip and closes the screen. A failure message containing "cancelled" means the job is
     * already gone on the server, so the local rows are still cleared and a dialog closes the
     * screen on OK. Any other failure only shows a toast.
     */
    private FixBugListener jobDisputeListener = new FixBugListener() {
        @Override
        public void call(String json) {
            runOnUiThread(() -> {
                try {
                    Utils.print("newJobDispute: " + json);
                    SupportResponse response = new Gson().fromJson(json, SupportResponse.class);
                    progress.dismiss();
                    Utils.refreshTripHistory();
                    if (response.isSuccess()) {
                        clearDataBase();
                        Toast.makeText(CompanyDynamicFarePaymentActivity.this, R.string.job_has_been_terminated, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        if (response.getMessage().contains("cancelled")) {
                            clearDataBase();
                            tripCancelDialog("Trip Cancelled", response.getMessage());
                        } else {
                            Toast.makeText(CompanyDynamicFarePaymentActivity.this, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the payment spinner closes even when parsing the reply
                // throws.
                dismiss();
            });
        }
    };
    /**
     * Job-type extra read from the intent in onCreate.
     */
    String status;
    /**
     * Handles the reply to getDispatchPaymentInformationv2. The fare list and fare details are
     * copied into info before success is checked, so even a failed reply updates the in-memory
     * trip. Only a successful reply is written back to SQLite and redrawn through setData.
     */
    private FixBugListener cardListener = new FixBugListener() {
        @Override
        public void call(String json) {
            runOnUiThread(() -> {
                dismiss();
                Utils.refreshTripHistory();
                try {
                    Utils.print("getDispatchPaymentInformationv2: " + json);
                    TripResponse response = new Gson().fromJson(json, TripResponse.class);
                    if (response.getDispatch() != null) {
                        // With no local record, info is built from the server's dispatch object by
                        // serializing it to JSON and parsing that as TripInfo, which converts
                        // between the two model types.
                        if (info == null)
                            info = new Gson().fromJson(new Gson().toJson(response.getDispatch()), TripInfo.class);
                        if (response.getDispatch().getFareFormat() != null) {
                            info.setFareFormat(response.getDispatch().getFareFormat());
                        } else {
                            // A missing fare list becomes an empty list rather than null, so
                            // setData's null check does not block a redraw.
                            info.setFareFormat(new ArrayList<>());
                        }
                        info.setJobFareDetailBean(response.getDispatch().getJobFareDetailBean());
                    }

                    if (response.isSuccess()) {
                        if (response.getDispatch() != null) {
                            if (response.getDispatch().getFareFormat() != null) {
                                info.setFareFormat(response.getDispatch().getFareFormat());
                            } else {
                                info.setFareFormat(new ArrayList<>());
                            }
                            info.setJobFareDetailBean(response.getDispatch().getJobFareDetailBean());
                            // Every SQLite access in this class calls getHandler with a context
                            // before using the static helpers.
                            SQLiteDatabaseHandler.getHandler(CompanyDynamicFarePaymentActivity.this);
                            SQLiteDatabaseHandler.updateTripToDB(CompanyDynamicFarePaymentActivity.this,
                                    info.getId(),
                                    new Gson().toJson(info, TripInfo.class));
                            setData();
                        }
                    } else {
                        Utils.showError(container, response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showError(container, getString(R.string.error_occured));
                }
            });
        }
    };
    /**
     * True between onStart and onStop; showCancelTripDialog drops events while the screen is not
     * visible.
     */
    private boolean isActivityOnTop = false;
    /**
     * Company setting read in onCreate; when true, paid attaches the locally measured distance and
     * duration as eventInfo.
     */
    private boolean calculateLocalMiles = false;

    /**
     * Handles the reply to dispatchInformationv2, sent by paid. Whatever the outcome, info is
     * marked completed/finished with fresh finish parameters and saved. On success the local
     * record is then deleted; on failure it stays stored with the finished status.
     */
    private FixBugListener receivePayment = new FixBugListener() {
        @Override
        public void call(final String json) {
            Utils.print("jobPaymentReceivedByDriver: " + json);
            runOnUiThread(() -> {
                Utils.refreshTripHistory();
                dismiss();

                try {
                    CommonResponse response = new Gson().fromJson(json, CommonResponse.class);
                    if (info != null) {
                        info.setJobLastStatus("completed");
                        info.setJobStatus("finished");
                        info.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean());

                        SQLiteDatabaseHandler.getHandler(CompanyDynamicFarePaymentActivity.this);
                        SQLiteDatabaseHandler.updateTripToDB(CompanyDynamicFarePaymentActivity.this,
                                info.getId(),
                                new Gson().toJson(info, TripInfo.class));
                    }
                    if (response.isSuccess()) {
                        clearDataBase();
                        Utils.playStatusChangeTone(MyApplication.getApplication());
                        // Defaults to "0" when the fare list is empty; otherwise it is the first
                        // fare entry, which holds the trip total.
                        String faleValue = "0";
                        if (info.getFareFormat() != null && info.getFareFormat().size() > 0) {
                            faleValue = String.valueOf(info.getFareFormat().get(0).getValue());
                        }
                        // The feedback screen opens only when the trip was finished manually, not
                        // by autoFinishTrip.
                        if (!autoFinishTrip) {
                            ActivityUtils.startFeedBackActivityNew(CompanyDynamicFarePaymentActivity.this,
                                    jobId, paymentType, faleValue, getResources().getString(R.string.despatch_phone_number),
                                    info.getJobType(), info.getTrackId(),
                                    info.getCreated(),
                                    info.getCompanyType());
                        }
                        finish();
                    } else {
                        // A failure message containing "cancelled" marks a trip that the server
                        // already removed, so local data is cleared and the cancel dialog ends the
                        // screen.
                        if (response.getMessage().contains("cancelled")) {
                            clearDataBase();
                            tripCancelDialog("Trip Cancelled", response.getMessage());
                        } else {
                            Utils.showError(container, response.getMessage());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };

    @BindView(R.id.fare_list)
    RecyclerView fareListRV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; it delivers CancelDialog events to
        // cancelDialogEvent.
        EventBus.getDefault().register(this);
        User user = UserData.getProfileInfo(this);
        // A missing profile or company counts as not measuring miles locally.
        if (user != null && user.getDriverCompany() != null)
            calculateLocalMiles = user.getDriverCompany().isCalculateLocalMiles();
        else
            calculateLocalMiles = false;
        status = getIntent().getStringExtra(CommonKeys.KEY_JOB_TYPE);

        setContentView(R.layout.activity_company_dynamic_fare_receipt);
        ButterKnife.bind(this);
        // Phones are locked to portrait; tablets keep free rotation.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        isUp = false;
        toolbar = findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);
        tittle = findViewById(R.id.title);
        tittle.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        toolbar.setTitle("");
        tittle.setText(getString(R.string.receipt));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_v2);


        // The job id under extra key "data1" keys the SQLite lookup, every socket payload and the
        // snapshot event.
        jobId = getIntent().getStringExtra("data1");
        total = findViewById(R.id.total);
        surCharge = findViewById(R.id.surcharge);

        buttonLayout = findViewById(R.id.button_layout);

        appserviceLayout = findViewById(R.id.appservice_layout);
        time = findViewById(R.id.time);
        tripId = findViewById(R.id.trip_id);
        distance = findViewById(R.id.distance);
        baseFare = findViewById(R.id.basefare);
        date = findViewById(R.id.date);
        appService = findViewById(R.id.appservice);
        totalTime = findViewById(R.id.totaltime);
        totalDistance = findViewById(R.id.totaldistance);
        numberPassenger = findViewById(R.id.passenger);
        roundOff = findViewById(R.id.round_off);
        container = findViewById(R.id.container);
        tolls = findViewById(R.id.tolls);
        yourEarning = findViewById(R.id.your_earning);
        // paymentReceived is found by id instead of ButterKnife but must exist before its text
        // size is set below.
        paymentReceived = findViewById(R.id.payment_received);

        total_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        app_free_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        appService.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        your_earning_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        roundOff.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        minus_to_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        miles_des_txtt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        yourEarning.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        base_faree.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        surcharge_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        time_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        labelPassenger.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        distance_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        labelToll.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        labelWaitTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        labelStops.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        miscellaneousLable.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        copay.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        baseFare.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        surCharge.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        totalTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        totalDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        tolls.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        numberPassenger.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        waitTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        stops.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        miscellaneousValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        date.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        tripId.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        total_fare_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        paymentReceived.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        cardPaymentReceived.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        keyInCardDetails.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        personalCardReader.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());


        // Only paymentReceived uses the Activity's onClick; that method also marks the trip
        // offline when the socket is down.
        paymentReceived.setOnClickListener(this);
        appserviceLayout.setVisibility(View.GONE);

        // Listener names match the events emitted by getPaymentInfo, paid and getSupport, so each
        // reply lands in its handler.
        WebIO.getInstance().addEvent("getDispatchPaymentInformationv2", cardListener);
        WebIO.getInstance().addEvent("dispatchInformationv2", receivePayment);
        WebIO.getInstance().addEvent("newJobDispute", jobDisputeListener);
        // The payment-method panel and its container start hidden; onSlideViewButtonClick reveals
        // them.
        myView.setVisibility(View.INVISIBLE);
        buttonLayoutTwo.setVisibility(View.INVISIBLE);
        fareListRV.setLayoutManager(new LinearLayoutManager(this));
        fareValuesList = new ArrayList<>();
        // The adapter starts with an empty list; jobRoundOffCalculationForOnline later gives it
        // the real rows through setData.
        adapter = new DynamicPaymentFareListAdapter(fareValuesList);
        fareListRV.setAdapter(adapter);
        dialog = new Progress();
        dialog.make(this);
        dialog.setMessage(getString(R.string.please_wait));
        progress = new Progress();
        progress.make(this);
        progress.setMessage(getString(R.string.please_wait));
        SQLiteDatabaseHandler.getHandler(this);
        // Looks up the stored trip for jobId to decide between the offline and online flows.
        TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(this, jobId);
        if (tripObject != null) {
            info = new Gson().fromJson(tripObject.getJobInfo(), TripInfo.class);
            // Utils.getOffline turns the record's offline flag into isActiveJob; an offline trip
            // gets its fare computed locally and drawn at once instead of being fetched.
            isActiveJob = Utils.getOffline(tripObject.isOffline());
            if (isActiveJob) {
                TripDynamicFareCalculation.getOfflineFare(this, info);
                setData();
                toolbar.setTitle(FontUtils.getStyledTitle(this, getString(R.string.offline_payment), Fonts.helviteca.getName()));
            } else {
                getPaymentInfo();
            }
        } else if (info == null) {
            getPaymentInfo();
        }

        // Runs after the trip is loaded, because autoFinishTrip reads info and isActiveJob.
        if (autoFinishTrip) {
            autoFinishTrip();
        }

    }

    /**
     * Ends the trip without driver input. If the device is online and the company has the camera
     * setting, it first posts a snapshot event for the "finished" status. An online trip then goes
     * to paid, or to paywithkey when the type matches that resource string. An offline trip is
     * marked finished, saved to SQLite and the screen closes without contacting the server.
     */
    private void autoFinishTrip() {
        User user = UserData.getUser(this);
        if (Utils.isInternetAvailable(this)) {
            if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera()) {

                if (MyApplication.statusesForSnapshot.contains("finished") && jobId != null) {
                    EventBus.getDefault().post(new TakeSnapshotForFWAS("finished", jobId));
                }
            }
        }

        if (!isActiveJob) {
            if (jobId != null && info != null) {
                if (type.equalsIgnoreCase(getString(R.string.paywithkey)))
                    paywithkey();
                else
                    paid(type);
            } else {
                // Without a job id or a loaded trip there is nothing to send, so only a toast
                // appears and the screen stays open.
                Toast.makeText(this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Offline branch: the record stays in SQLite with its finished status and finish
            // parameters instead of being deleted.
            info.setJobLastStatus("completed");
            info.setJobStatus("finished");
            info.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean());
            SQLiteDatabaseHandler.getHandler(CompanyDynamicFarePaymentActivity.this);
            SQLiteDatabaseHandler.updateTripToDB(CompanyDynamicFarePaymentActivity.this,
                    info.getId(),
                    new Gson().toJson(info, TripInfo.class));
            Utils.playStatusChangeTone(MyApplication.getApplication());
            finish();
        }
    }

    /**
     * Removing the socket listeners stops late replies from touching this closed activity; the
     * EventBus subscription ends here too.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("getDispatchPaymentInformationv2", cardListener);
        WebIO.getInstance().remove("dispatchInformationv2", receivePayment);
        WebIO.getInstance().remove("newJobDispute", jobDisputeListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the receipt views from info. It returns at once while autoFinishTrip is true, or when
     * info or its fare list is missing, so it can safely be called before data arrives.
     */
    private void setData() {
        if (autoFinishTrip) {
            return;
        }
        if (info == null || info.getFareFormat() == null) {
            return;
        }


        // The online-only actions are turned off for offline trips: "passenger left" is hidden and
        // key-in card entry is disabled and dimmed to 40% opacity.
        if (!isActiveJob) {
            passengerLeve.setVisibility(View.VISIBLE);
            keyInCardDetails.setEnabled(true);
        } else {
            passengerLeve.setVisibility(View.GONE);
            keyInCardDetails.setEnabled(false);
            keyInCardDetails.setAlpha(0.4f);
        }


        try {
            // A created date that fails to format leaves the date view unchanged instead of
            // aborting the rest of the receipt.
            String createdDate = DateUtils.standardFormat(info.getCreated());


            date.setText(createdDate);
        } catch (Exception e) {
            e.printStackTrace();
        }


        buttonLayout.setVisibility(View.VISIBLE);
        if (info.getTrackId() != null) {
            tripId.setText(info.getTrackId());
        }


        if (info.getFareFormat() != null && info.getFareFormat().size() > 0) {
            // The first fare entry is the trip total; for example 24.456 shows as "$ " followed by
            // that value rounded to two digits.
            total.setText("$ " + Utils.roundTwoDigits(info.getFareFormat().get(0).getValue()));
        }

        if (info.getJobFareDetailBean() != null) {
            distance.setText(Utils.roundTwoDigits(info.getJobFareDetailBean().getTotalMile()));
            // The cast truncates the duration: 12.9 is shown as 12.
            int mintes = (int) info.getJobFareDetailBean().getTimeDuration();


            time.setText("" + mintes);
        }

        fareValuesList = new ArrayList<>();
        fareValuesList = info.getFareFormat();
        // The breakdown is built only when there is at least one fare entry.
        if (fareValuesList != null) {
            if (fareValuesList.size() > 0) {
                jobRoundOffCalculationForOnline();
            }
        }
    }

    /**
     * Gives the toolbar and payment buttons the green theme for jobs whose type is "cooperate";
     * any other type keeps the default colours.
     */
    private void changeColor() {
        if (info.getJobType() != null) {
            if (info.getJobType().equalsIgnoreCase("cooperate")) {
                toolbar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.color_green));
                cardPaymentReceived.setBackgroundResource(R.drawable.greenbig);
                paymentReceived.setBackgroundResource(R.drawable.greenbig);
                keyInCardDetails.setBackgroundResource(R.drawable.greenbig);
                personalCardReader.setBackgroundResource(R.drawable.greenbig);
            }
        }
    }

    /**
     * Deletes both the stored trip and its location trail by info's id, so info must be loaded
     * before this is called.
     */
    public void clearDataBase() {
        SQLiteDatabaseHandler.getHandler(this);
        SQLiteDatabaseHandler.deleteTripFromDB(this, info.getId());
        SQLiteDatabaseHandler.deleteTripTrailFromDB(this, info.getId());
    }

    /**
     * Window flags let the receipt appear over the lock screen and switch the screen on; they are
     * re-added on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }


    /**
     * Asks the server for this job's fare; cardListener handles the reply. It returns without
     * sending while autoFinishTrip is true, and shows only a toast when there is no internet.
     */
    private void getPaymentInfo() {
        if (autoFinishTrip) {
            return;
        }
        if (Utils.isInternetAvailable(this)) {
            try {
                showDialog();
                JSONObject object = new JSONObject();
                object.put("jobId", jobId);
                WebIO.getInstance().emit("getDispatchPaymentInformationv2", object);
            } catch (JSONException e) {
                e.printStackTrace();
                dismiss();
            }
        } else {
            Toast.makeText(CompanyDynamicFarePaymentActivity.this, "Couldn't connect to internet", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds and emits the dispatchInformationv2 payload; receivePayment handles the reply. For
     * type "cash" it sends jobId, the total fare as jobFee, jobPaymentType "cash", jobStatus
     * "finished" and the current latitude and longitude, plus eventInfo when local miles are on.
     */
    private void paid(String type) {
        this.paymentType = type.toLowerCase();

        try {
            showDialog();
            JSONObject object = new JSONObject();
            // The nonce is attached only for the key-in card type.
            if (type.equalsIgnoreCase(getResources().getString(R.string.paywithkey).toLowerCase())) {
                object.put("paymentMethodNonce", paymentNonce);
            }
            object.put("jobId", jobId);
            // The fee comes from the fare-detail total, not from the first fare-format entry shown
            // on the receipt.
            object.put("jobFee", info.getJobFareDetailBean().getTotalFare());
            object.put("jobPaymentType", type);
            object.put("jobStatus", "finished");
            object = addLocation(object);
            // A failure while measuring locally is swallowed here, so the payment is still
            // emitted, just without eventInfo.
            try {
                if (calculateLocalMiles) {
                    if (info != null && info.getTrackInfoJobBean() != null) {
                        JobParamsBean jobParamsBean = getCurrentJobParamsBean();

                        // Stores the finish parameters on info as well, so the eventInfo values
                        // match what is kept locally.
                        info.getTrackInfoJobBean().setJobFinishedBean(jobParamsBean);
                        JSONObject eventInfo = new JSONObject();
                        eventInfo.put("distanceValue", info.getTrackInfoJobBean().getJobFinishedBean().getDistance());
                        eventInfo.put("durationValue", info.getTrackInfoJobBean().getJobFinishedBean().getDuration());
                        object.put("eventInfo", eventInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            WebIO.getInstance().emit("dispatchInformationv2", object);
        } catch (JSONException e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * Adds the current position from LocationUtils.checkLocationPoints to the payload and returns
     * the same object.
     */
    private JSONObject addLocation(JSONObject object) throws JSONException {
        Location location = LocationUtils.checkLocationPoints();

        object.put("latitude", location.getLatitude());
        object.put("longitude", location.getLongitude());

        return object;
    }


    private void showDialog() {
        dialog.show();
    }

    /**
     * Guards against a call before the dialog is created.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * When Utils.isOnline reports the app offline, the trip is flagged offline in SQLite with
     * value 1 and isActiveJob switches to true, so any later confirmation finishes locally.
     */
    @Override
    public void onClick(View view) {
        if (!Utils.isOnline(this, WebIO.getInstance().connected())) {
            SQLiteDatabaseHandler.getHandler(this);
            SQLiteDatabaseHandler.addOfflineToDB(this, jobId, 1);
            isActiveJob = true;
        }
        switch (view.getId()) {
            case R.id.payment_received:
                // Toggles the slide-up panel holding the payment-method choices.
                onSlideViewButtonClick(buttonLayoutTwo);
                break;
            case R.id.card_payment_received:
                chargeComfirmation(getString(R.string.coustomer_cash_message), getResources().getString(R.string.cash).toLowerCase());

                break;
        }
    }


    /**
     * Asks the driver to confirm that the passenger left. For an online trip, OK shows the dispute
     * spinner and sends a terminating dispute through getSupport; jobDisputeListener handles the
     * reply. For an offline trip, OK only warns that the transaction cannot be completed and
     * leaves the dialog open.
     */
    private void passengerLeave() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder.setView(dialogView);
        TextView dialogMessage = dialogView.findViewById(R.id.message);
        TextView title = dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        dialogMessage.setText(getString(R.string.passenger_trip_leaved_resion));
        Button button = dialogView.findViewById(R.id.ok_btn);
        Button cancelbutton = dialogView.findViewById(R.id.cancel_btn);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        cancelbutton.setOnClickListener(v -> alertDialog.dismiss());
        button.setOnClickListener(v -> {
            if (!isActiveJob) {
                progress.show();
                alertDialog.dismiss();
                getSupport(getResources().getString(R.string.passenger_leve_ride));
            } else {
                Toast.makeText(this, getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }


    /**
     * Builds the trip's finish snapshot. Coordinates are stored longitude first, then latitude,
     * with the current time. Duration runs from the job's completed time to now. Miles is the sum
     * of the distances between consecutive stored points tagged "completed"; for points A, B, C
     * that is d(A,B)+d(B,C). A duration of 900000 ms becomes 15 minutes.
     */
    private JobParamsBean getCurrentJobParamsBean() {
        List<Double> coordinates = new ArrayList<>();
        coordinates.add(LocationUtils.checkLocationPoints().getLongitude());
        coordinates.add(LocationUtils.checkLocationPoints().getLatitude());

        JobParamsBean jobParamsBean = new JobParamsBean();
        jobParamsBean.setCoords(coordinates);
        jobParamsBean.setTime(DateTime.now().toString());
        double duration = 0;
        double miles = 0;
        if (info != null) {
            List<DataBaseJobPoints> locationPoints = new ArrayList<>();
            locationPoints = SQLiteDatabaseHandler.getLocationPoints(this,
                    info.getId(), "completed");
            try {
                // A missing completed time, or one that cannot be parsed, gives a duration of 0
                // instead of failing the whole snapshot.
                if (info.getTrackInfoJobBean().getJobCompletedBean().getTime() != null) {
                    duration = (new DateTime().getMillis() -
                            DateUtils.parseIso(info.getTrackInfoJobBean().getJobCompletedBean().getTime()).getMillis());
                } else {
                    duration = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                duration = 0;
            }
            if (locationPoints.size() > 0) {
                for (int i = 0; i < locationPoints.size(); i++) {
                    // Stops at the second-to-last point, so each segment pairs point i with point
                    // i+1 and a single point gives 0 miles.
                    if (locationPoints.size() > i + 1) {
                        miles = miles + Utils.calculateDistanceInMiles(locationPoints.get(i).getLat(), locationPoints.get(i).getLon(),
                                locationPoints.get(i + 1).getLat(), locationPoints.get(i + 1).getLon());
                    }
                }
            }
        }

        // The metre value is only printed; the bean stores miles and minutes.
        double meters = miles * 1609.34;
        double mins = duration / 1000 / 60;
        jobParamsBean.setDistance(miles);
        jobParamsBean.setDuration(mins);

        System.out.println("==TTT==meters===" + meters);
        System.out.println("==TTT==miles===" + miles);
        System.out.println("==TTT==duration===" + mins);
        return jobParamsBean;
    }


    /**
     * Confirmation dialog for a chosen payment method. On OK it posts the snapshot event when the
     * camera setting applies. An online trip then goes to paid, or to paywithkey when the method
     * matches that resource ignoring case. An offline trip is marked finished locally and saved,
     * and the feedback screen opens with the fare-detail total.
     */
    private void chargeComfirmation(String message, String paymentMethod) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder.setView(dialogView);
        TextView dialogMessage = dialogView.findViewById(R.id.message);
        TextView title = dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        dialogMessage.setText(message);
        Button button = dialogView.findViewById(R.id.ok_btn);
        Button cancelbutton = dialogView.findViewById(R.id.cancel_btn);


        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        cancelbutton.setOnClickListener(v -> alertDialog.dismiss());
        button.setOnClickListener(v -> {
            User user = UserData.getUser(this);
            if (Utils.isInternetAvailable(this)) {
                if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera()) {

                    if (MyApplication.statusesForSnapshot.contains("finished") && jobId != null) {
                        EventBus.getDefault().post(new TakeSnapshotForFWAS("finished", jobId));
                    }
                }
            }
            if (!isActiveJob) {
                if (jobId != null && info != null) {
                    if (paymentMethod.equalsIgnoreCase(getString(R.string.paywithkey)))
                        paywithkey();
                    else
                        paid(paymentMethod);
                } else {
                    Toast.makeText(this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                    // Returning here skips the dismiss below, so the dialog stays open after the
                    // error toast.
                    return;
                }
            } else {
                info.setJobLastStatus("completed");
                info.setJobStatus("finished");
                info.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean());
                SQLiteDatabaseHandler.getHandler(CompanyDynamicFarePaymentActivity.this);
                SQLiteDatabaseHandler.updateTripToDB(CompanyDynamicFarePaymentActivity.this,
                        info.getId(),
                        new Gson().toJson(info, TripInfo.class));
                Utils.playStatusChangeTone(MyApplication.getApplication());

                ActivityUtils.startFeedBackActivityNew(CompanyDynamicFarePaymentActivity.this,
                        info.getId(), paymentMethod, Utils.roundTwoDigits(info.getJobFareDetailBean().getTotalFare()),
                        getResources().getString(R.string.despatch_phone_number), info.getJobType(), info.getTrackId(),
                        info.getCreated(), info.getCompanyType());

                finish();
            }
            // Runs after the online request is sent, so the spinner shows behind the dialog as it
            // closes.
            alertDialog.dismiss();
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Emits a driver-raised dispute for this job with isTerminate set, together with the message
     * and the saved user's company id; jobDisputeListener handles the reply.
     */
    private void getSupport(String string) {

        try {
            JSONObject object = new JSONObject();
            object.put("jobId", jobId);
            object.put("companyId", UserData.getUser(this).getDriverCompany().getId());
            object.put("message", string);
            object.put("jobDisputeBy", "driver");
            object.put("isTerminate", true);
            WebIO.getInstance().emit("newJobDispute", object);
        } catch (JSONException e) {
            e.printStackTrace();
            dismiss();
        }
    }

    // The first fare entry is the total; any difference from the sum of the others is listed as miscellaneous.
    public void jobRoundOffCalculationForOnline() {
        // With fare entries [25.00, 10.00, 8.00, 6.50], allTotal is 24.50 and total exceeds it, so
        // a miscellaneous row of +0.50 is added. If the other entries summed to 26.00 instead, the
        // row would be -1.00. The row's third argument is 9999. Zero-valued rows are then removed
        // before the adapter redraws.
        if (info.getFareFormat() != null && info.getFareFormat().size() > 0) {
            Total = info.getFareFormat().get(0).getValue();
            allTotal = 0;
            for (int i = 1; i < info.getFareFormat().size(); i++) {
                allTotal = allTotal + info.getFareFormat().get(i).getValue();
            }

            double diff = 0;
            if (allTotal < Total) {
                diff = Total - allTotal;
                Total = diff;
                showRoundOffTextandValues();
            } else if (allTotal > Total) {
                diff = allTotal - Total;
                Total = diff;
                showRoundOffTextandValues();
                diff = -diff;
            } else {
                diff = 0;
            }
            fareValuesList = new ArrayList<>();
            for (int x = 1; x < info.getFareFormat().size(); x++) {
                fareValuesList.add(info.getFareFormat().get(x));
            }
            if (diff != 0) {
                fareValuesList.add(new FareCalculationsBean(getResources().getString(R.string.miscellaneous), diff, 9999));
            }

            // Removal goes through the iterator so the list can shrink while it is being walked.
            Iterator<FareCalculationsBean> iter = fareValuesList.iterator();
            while (iter.hasNext()) {
                FareCalculationsBean fareCalculationsBean = iter.next();
                if (fareCalculationsBean.getValue() == 0) {
                    iter.remove();
                }
            }

            adapter.setData(fareValuesList);
            adapter.notifyDataSetChanged();
            showRoundOffTextandValues();
        }
    }

    /**
     * Sets the fixed round-off message; jobRoundOffCalculationForOnline calls it whether or not a
     * difference was found.
     */
    void showRoundOffTextandValues() {
        roundOff.setText(R.string.roundoff_message);
    }


    /**
     * Maps each button to a confirmation message and payment type. The personal card reader and
     * card-received buttons both send the "cash" type and differ only in the message; key-in sends
     * paywithkey, which leads to the Braintree screen. Cancel only slides the panel down.
     */
    @OnClick({R.id.payment_received, R.id.card_payment_received, R.id.key_in_card_details,
            R.id.personal_card_reader, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                onSlideViewButtonClick(buttonLayoutTwo);
                break;
            case R.id.personal_card_reader:
                chargeComfirmation(getString(R.string.coustomer_personal_machine), getResources().getString(R.string.cash).toLowerCase());
                break;
            case R.id.card_payment_received:
                chargeComfirmation(getString(R.string.coustomer_cash_message), getResources().getString(R.string.cash).toLowerCase());
                break;
            case R.id.key_in_card_details:
                chargeComfirmation(getString(R.string.key_in_card_message), getResources().getString(R.string.paywithkey).toLowerCase());
                break;

            default:
                break;
        }
    }


    /**
     * Moves the view from one view-height below its place up to its place over 500 ms. The view is
     * made visible when the animation starts, and fillAfter keeps it at the end position.
     */
    public void slideUp(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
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

    /**
     * Moves the view down by its own height over 500 ms, then hides the outer buttonLayoutTwo
     * container rather than the animated view.
     */
    public void slideDown(View view) {

        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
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
     * Always animates myView whatever view is passed. When the panel opens, the container is made
     * visible first so the slide can be seen.
     */
    public void onSlideViewButtonClick(View view) {
        if (isUp) {
            slideDown(myView);
        } else {
            buttonLayoutTwo.setVisibility(View.VISIBLE);
            slideUp(myView);
        }
        isUp = !isUp;
    }


    /**
     * Opens the Braintree payment screen with the stored one-time token, the fare-detail total as
     * text and the "pay" mode.
     */
    private void paywithkey() {
        String token = UserData.getOneTimePaymentToken(this);
        System.out.println("=======brain tree2===========" + token);
        ActivityUtils.startBrainTree(CompanyDynamicFarePaymentActivity.this, token, String.valueOf(info.getJobFareDetailBean().getTotalFare()), "pay");


    }

    /**
     * Only passes the result to the superclass; no payment result is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.passenger_leve})
    public void onViewClicked() {
        passengerLeave();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * EventBus subscriber for cancellation events; events without a cancel object are ignored.
     */
    @Subscribe
    public void cancelDialogEvent(CancelDialog cancelDialog) {
        if (cancelDialog.getCancelTripObject() != null) {
            showCancelTripDialog(cancelDialog.getCancelTripObject());
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        isActivityOnTop = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActivityOnTop = false;
    }


    /**
     * Acts only while the screen is visible. It deletes the stored trip and trail for the
     * cancelled job id, which may differ from this screen's job. Unless the event asks for no
     * alert, it shows a non-cancelable dialog whose final text is the event's message; OK closes
     * this screen.
     */
    private void showCancelTripDialog(CancelTripObject cancelTripObject) {
        if (isActivityOnTop) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cancelTripObject.getJobId() != null &&
                            cancelTripObject.getJobId().length() > 0) {
                        SQLiteDatabaseHandler.getHandler(MyApplication.getApplication());
                        SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), cancelTripObject.getJobId());
                        SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), cancelTripObject.getJobId());
                    }
                    if (!cancelTripObject.isDontShowAlert()) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(CompanyDynamicFarePaymentActivity.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
                        dialogBuilder.setView(dialogView);
                        TextView dialogMessage = dialogView.findViewById(R.id.message);
                        TextView title = dialogView.findViewById(R.id.title);
                        title.setText("Trip Update");
                        if (cancelTripObject.getPriorityClient() != null) {
                            dialogMessage.setText("Member " + cancelTripObject.getInternalCode()
                                    + cancelTripObject.getPriorityClient().getDisplayName() + " from " +
                                    cancelTripObject.getJobOriginAddress() + " has been cancelled & removed.");
                        } else {
                            dialogMessage.setText("Trip from " + cancelTripObject.getJobOriginAddress() + " has been cancelled & removed.");
                        }
                        dialogMessage.setText(cancelTripObject.getMessage());
                        Button button = dialogView.findViewById(R.id.ok_btn);
                        AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.setCancelable(false);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                finish();
                            }
                        });
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Shows a non-cancelable dialog with the given title and message on the UI thread; OK closes
     * the screen, since the trip no longer exists.
     */
    private void tripCancelDialog(String dialogTitle, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(CompanyDynamicFarePaymentActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_layout, null);
                dialogBuilder.setView(dialogView);
                TextView dialogMessage = dialogView.findViewById(R.id.message);

                TextView title = dialogView.findViewById(R.id.title);
                title.setText(dialogTitle);
                dialogMessage.setText(message);
                Button button = dialogView.findViewById(R.id.ok_btn);
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.setCancelable(false);
                button.setOnClickListener(v -> {
                    alertDialog.dismiss();
                    finish();
                });
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                alertDialog.show();
            }
        });
    }

    private void setDataTwo() {


    }
}
