/*
 * Shows a job's fare receipt and lets the driver record how the passenger pays up front. onCreate
 * picks a theme from the job type extra, binds the views and registers three WebIO listeners. It
 * then fills the receipt either from a trip stored in SQLite (setDataTwo) or from the server's
 * "upFrontFare" reply (setData). Payment buttons open a confirmation dialog that either emits
 * "upFrontPayment" or starts the key-in card flow; a successful payment reply marks the job
 * charged, saves it to the database and finishes with RESULT_OK. The passenger-left button emits
 * "newJobDispute", and a Receipits event on EventBus opens the feedback screen. The field info
 * holds the job, is set during onCreate or by the fare reply, and is read by every payment path.
 */
package driver.cab.com.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.JobInfo;
import driver.cab.com.communication.response.JobResponse;
import driver.cab.com.communication.response.PaymentPaidResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.Receipits;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class UpFrontPaymentActivity extends CommonActivity implements View.OnClickListener {
    /**
     * Scratch values for jobRoundOffCalculationForOnline: allTotal is the sum of the itemised
     * charges, and Total ends up holding the absolute gap between that sum and the server's fare
     * total.
     */
    double allTotal = 0, Total = 0;
    /**
     * Added to the payment payload as paymentMethodNonce only when the payment type matches the
     * key-in string.
     */
    String paymentNonce = "";
    private boolean feedback = false;
    /**
     * Intent extra keys that callers must use when starting this activity. JOB_TYPE is read in
     * onCreate with no default, so it must be present; toll, wait time and stops default to 0 when
     * absent.
     */
    public static String IS_FEED_BACK = "3809fj";
    public static String JOB_ID = "22d3g34323";
    public static String JOB_TYPE = "sdks";
    public static String TOLL_FEE = "2234323";
    public static String WAIT_TIME = "2G33";
    public static String STOPS = "2STOSP";
    public static String ODO_START = "odo_start";
    public static String ODO_END = "odo_end";

    public static int REQUEST_RESULT = 2234;
    private TextView passengerLeve;
    /**
     * Sliding panel of extra payment options; it starts INVISIBLE rather than GONE, so it is laid
     * out and has a real height for the slide animations.
     */
    @BindView(R.id.my_view)
    LinearLayout myView;
    /**
     * Frame that holds the sliding panel; it is made VISIBLE before sliding up and set GONE once
     * the slide-down animation ends.
     */
    @BindView(R.id.button_layout_two)
    FrameLayout buttonLayoutTwo;
    @Deprecated
    Progress progress;
    @BindView(R.id.cancel)
    FontTextView cancel;

    @BindView(R.id.personal_card_reader)
    FontTextView personalCardReader;
    @BindView(R.id.key_in_card_details)
    FontTextView keyInCardDetails;
    @BindView(R.id.charge_save_card)
    FontTextView chargeSaveCard;
    @BindView(R.id.stops)
    FontTextView stops;
    @BindView(R.id.wait_time)
    FontTextView waitTime;
    private TextView yourEarning;
    private LinearLayout buttonLayout;
    private TextView cardPayment;
    private TextView cashPayment;
    Toolbar toolbar;
    private String jobId;
    private LinearLayout appServiceLayout;
    private JobInfo info;
    private TextView total;
    private TextView surCharge;
    private TextView time;
    private TextView distance;
    private TextView timeAmount;
    private TextView baseFare;
    private TextView roundOff;
    private TextView appService;
    private TextView totalTime;
    private TextView totalDistance;
    private TextView distanceAmount;
    private TextView numberPessanger;
    @BindView(R.id.copay)
    FontTextView copay;
    @BindView(R.id.copay_value)
    FontTextView copayValue;
    private View view;
    private TextView tvleve;
    /**
     * True when the stored trip's offline flag, passed through Utils.getOffline, says to use the
     * locally saved job instead of asking the server.
     */
    boolean isActiveJob;
    @BindView(R.id.trip_id)
    FontTextView tripId;
    @BindView(R.id.label_wait_time)
    FontTextView labelWaitTime;
    @BindView(R.id.label_stops)
    FontTextView labelStops;
    @BindView(R.id.label_toll)
    FontTextView labelToll;
    @BindView(R.id.label_passenger)
    FontTextView labelPassenger;
    private TextView tolls;
    private View container;
    @BindView(R.id.miscellaneous_lable)
    FontTextView miscellaneousLable;
    @BindView(R.id.miscellaneous_value)
    FontTextView miscellaneousValue;
    /**
     * Tracks whether the panel is currently shown; flipped in onSlideViewButtonClick after each
     * animation starts.
     */
    boolean isUp;
    /**
     * Handles the "newJobDispute" reply: it shows the server message either way and closes the
     * screen only on success.
     */
    private FixBugListener jobDisputeListener = new FixBugListener() {
        @Override
        public void call(String args) {
            // Posts the work to the UI thread so that the views, toasts and the progress dialog
            // are touched there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Utils.print("newJobDispute: " + args);
                        SupportResponse response = new Gson().fromJson(args, SupportResponse.class);
                        progress.dismiss();
                        if (response.isSuccess()) {
                            Toast.makeText(UpFrontPaymentActivity.this, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(UpFrontPaymentActivity.this, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the try/catch, so the progress dialog closes even when parsing
                    // throws.
                    dismiss();
                }
            });
        }
    };
    /**
     * Handles the "upFrontFare" reply: it parses a JobResponse, stores its job in info and fills
     * the receipt through setData on success, or shows the server message over container on
     * failure.
     */
    private FixBugListener cardListener = new FixBugListener() {
        @Override
        public void call(String args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is closed first so that it also closes on the error and exception
                    // paths.
                    dismiss();
                    try {
                        Utils.print("upFrontFare: " + args);
                        JobResponse response = new Gson().fromJson(args, JobResponse.class);
                        info = response.getJob();
                        if (response.isSuccess()) {
                            info = response.getJob();

                            setData();
                        } else
                            Utils.showError(container, response.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse failure, including a null response, falls back to the generic
                        // error text.
                        Utils.showError(container, getString(R.string.error_occured));
                    }
                }
            });

        }
    };
    /**
     * Handles the "upFrontPayment" reply and, on success, records the up-front charge on the job
     * before closing.
     */
    private FixBugListener receivePayment = new FixBugListener() {

        @Override
        public void call(final String result) {
            Utils.print("upFrontPayment: " + result);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    try {
                        PaymentPaidResponse response = new Gson().fromJson(result, PaymentPaidResponse.class);
                        if (response.isSuccess()) {
                            //marking the job as started and charged
                            info.setJobLastStatus("started");
                            info.setJobStatus("charged");

                            UserData.persistJobStatus(UpFrontPaymentActivity.this, "charged");

                            //setting upfront lat, lon and time
                            info.setJobUpFrontlat(LocationUtils.checkLocationPoints().getLatitude());
                            info.setJobUpFrontlon(LocationUtils.checkLocationPoints().getLongitude());
                            info.setJobUpFrontTime(DateTime.now().toString());

                            //setting waittime, stops, tollfee
                            info.setJobTollFee(info.getJobTollFee());
                            info.setAdditionalWaitTime(info.getAdditionalWaitTime());
                            info.setStops(info.getStops());
                            info.setUpFront(true);

                            //updating the jobInfo in the TripObject in SQLiteDB
                            SQLiteDatabaseHandler.getHandler(UpFrontPaymentActivity.this);
                            SQLiteDatabaseHandler.updateJobToDB(UpFrontPaymentActivity.this,info);

                            // RESULT_OK tells the starting activity that the up-front charge
                            // succeeded.
                            setResult(RESULT_OK);
                            finish();
                        } else
                            Utils.showError(container, response.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "cooperate" picks the corporate theme, "assigned" and "priority" pick the orange theme,
        // and anything else the default; changeColor later applies the same grouping to the
        // toolbar and buttons. setTheme runs before setContentView so the layout inflates with it.
        String jobType = getIntent().getStringExtra(JOB_TYPE);
        if (jobType.equalsIgnoreCase("cooperate")) {
            setTheme(R.style.AppThemeCoprate);
        } else if (jobType.equalsIgnoreCase("assigned") || jobType.equalsIgnoreCase("priority")) {
            setTheme(R.style.OrangeAppTheme);
        } else {
            setTheme(R.style.AppTheme_NoActionBar);
        }

        setContentView(R.layout.fragment_reciept);

        // Phones are locked to portrait; tablets keep free rotation.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Binding must follow setContentView so the @BindView fields resolve; the remaining views
        // are looked up by hand below.
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        isUp = false;
        toolbar.setTitle(FontUtils.getStyledTitle(this, getString(R.string.receipt), Fonts.helviteca.getName()));
        setSupportActionBar(toolbar);
        // The home arrow is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        jobId = getIntent().getStringExtra(JOB_ID);
        feedback = getIntent().getBooleanExtra(IS_FEED_BACK, false);

        total = (TextView) findViewById(R.id.total);
        surCharge = (TextView) findViewById(R.id.surcharge);
        time = (TextView) findViewById(R.id.time);
        buttonLayout = (LinearLayout) findViewById(R.id.button_layout);

        passengerLeve = (TextView) findViewById(R.id.passenger_leve);
        view = (View) findViewById(R.id.view);
        distance = (TextView) findViewById(R.id.distance);
        timeAmount = (TextView) findViewById(R.id.timeamount);
        baseFare = (TextView) findViewById(R.id.basefare);
        roundOff = (TextView) findViewById(R.id.round_off);
        appService = (TextView) findViewById(R.id.appservice);

        totalTime = (TextView) findViewById(R.id.totaltime);
        totalDistance = (TextView) findViewById(R.id.totaldistance);
        distanceAmount = (TextView) findViewById(R.id.distanceamount);
        numberPessanger = (TextView) findViewById(R.id.recipt_pessanger);
        // Clicks on this view go to onClick, which opens the passenger-left dialog.
        findViewById(R.id.passenger_leve).setOnClickListener(this);
        container = findViewById(R.id.container);
        tolls = (TextView) findViewById(R.id.tolls);
        yourEarning = (TextView) findViewById(R.id.your_earning);


        appServiceLayout = (LinearLayout) findViewById(R.id.appservice_layout);
        cardPayment = (TextView) findViewById(R.id.card_payment_received);
        // Both payment buttons route through onClick: payment_received toggles the sliding panel,
        // and card_payment_received confirms a cash-type payment.
        cardPayment.setOnClickListener(this);
        cashPayment = (TextView) findViewById(R.id.payment_received);
        cashPayment.setOnClickListener(this);


        // The progress dialog must exist before getPaymentInfo below, because that method shows it
        // at once.
        progress = new Progress();
        progress.make(this);
        progress.setMessage(getString(R.string.please_wait));
        // The receipt starts with the extra sections hidden; buttonLayout becomes visible only
        // when setData or setDataTwo gets a job with a fare.
        passengerLeve.setVisibility(View.GONE);
        appServiceLayout.setVisibility(View.GONE);
        myView.setVisibility(View.INVISIBLE);
        buttonLayoutTwo.setVisibility(View.INVISIBLE);


        // Listeners are registered before any request is emitted, so the replies have handlers;
        // the same names are removed in onDestroy.
        WebIO.getInstance().addEvent("upFrontFare", cardListener);
        WebIO.getInstance().addEvent("upFrontPayment", receivePayment);
        WebIO.getInstance().addEvent("newJobDispute", jobDisputeListener);
        SQLiteDatabaseHandler.getHandler(this);
        // Looks up the trip by jobId: a stored trip flagged offline is parsed from its JSON and
        // shown locally, while a missing or online trip makes a server request.
        TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(this, jobId);
        if (tripObject != null) {
            isActiveJob = Utils.getOffline(tripObject.isOffline());
            if (isActiveJob) {
                JobInfo info1 = new Gson().fromJson(tripObject.getJobInfo(), JobInfo.class);
                info = info1;

                setDataTwo();

            } else {
                if (info == null) {
                    getPaymentInfo();
                }
            }

        } else {
            if (info == null) {
                getPaymentInfo();
            }
        }
        // Receives Receipits events until onDestroy unregisters this activity.
        EventBus.getDefault().register(this);
    }


    /**
     * On a Receipits event, opens the feedback screen with the event's job id, payment type, fare,
     * contact number and job type, then closes this screen.
     */
    @Subscribe
    public void onEvent(final Receipits receipits) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.startFeedBackActivity(UpFrontPaymentActivity.this, receipits.getJobId(), receipits.getPaymentType(), receipits.getTotalFare(), receipits.getContactNumber(), receipits.getJobtype());
                finish();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listeners and the EventBus registration stops callbacks into the destroyed
        // activity.
        WebIO.getInstance().remove("upFrontFare", cardListener);
        WebIO.getInstance().remove("upFrontPayment", receivePayment);
        WebIO.getInstance().remove("newJobDispute", jobDisputeListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the receipt from the server fare object. It returns early when info or its fare is
     * null, which leaves the buttons hidden. A null time duration also returns early, before the
     * time, round-off, surcharge, extras and colouring are applied.
     */
    private void setData() {
        if (info == null || info.getFare() == null) {
            return;
        }

        tripId.setText(getString(R.string.trip_id) + info.getTrackId());
        buttonLayout.setVisibility(View.VISIBLE);
        // Copay views are shown only for a nonzero copay; otherwise they keep their layout
        // default.
        if (info.getCopay() != 0.0) {
            copay.setVisibility(View.VISIBLE);
            copayValue.setVisibility(View.VISIBLE);
            copayValue.setText("$" + Utils.roundTwoDigits(info.getCopay()));
        }
        total.setText("$" + Utils.roundTwoDigits(info.getFare().getTotalFare()));
        timeAmount.setText("$" + Utils.roundTwoDigits(info.getFare().getPerMinuteRate2()));
        // A zero booking charge hides the round-off line; otherwise it shows the server's message,
        // which the round-off calculation may replace.
        if (info.getBookingCharge() == 0.0) {
            roundOff.setVisibility(View.GONE);
        } else {
            roundOff.setText(info.getRoundedOffMsg());
        }
        distance.setText(Utils.roundTwoDigits(info.getFare().getTotalMile()));
        distanceAmount.setText("$" + Utils.roundTwoDigits(info.getFare().getPerMile()));
        baseFare.setText("$" + Utils.roundTwoDigits(info.getFare().getBaseFare()));
        totalTime.setText("$" + Utils.roundTwoDigits(info.getFare().getTotalMinuteRate()));
        // Earning is the job total minus the booking service charge, for example 25.00 − 2.50 =
        // 22.50.
        yourEarning.setText("$" + Utils.roundTwoDigits(info.getTotalFare() - (info.getBookingServiceCharge())));
        appService.setText("- $" + Utils.roundTwoDigits(info.getBookingServiceCharge()));
        totalDistance.setText("$" + Utils.roundTwoDigits(info.getFare().getDistance()));
        if (info.getFare().getTimeDuration() == null) {
            return;
        }
        // Strips the unit text, so "12 mins" becomes "12 ".
        time.setText(info.getFare().getTimeDuration().replace("mins", ""));
        jobRoundOffCalculationForOnline();
        // The surcharge is read from getJobArrived; an exception there is caught so the remaining
        // rows still fill.
        try {
            surCharge.setText("$" + Utils.roundTwoDigits(info.getJobArrived().getCost()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The passenger row shows the count beyond the first, so 3 passengers gives 2.00.
        Utils.showTextView(numberPessanger, labelPassenger, Utils.roundTwoDigits(info.getPassengers() - 1));
        Utils.showTextView(tolls, labelToll, Utils.roundTwoDigits(info.getJobTollFee()));
        Utils.showTextView(waitTime, labelWaitTime, Utils.roundTwoDigits(info.getAdditionalWaitTimeCharges()));
        Utils.showTextView(stops, labelStops, Utils.roundTwoDigits(info.getStopCharges()));
        changeColor();
    }

    /**
     * Adds up the itemised charges and compares the sum with the fare total, showing any gap as a
     * miscellaneous line. For example, a total of 30.00 against a sum of 28.75 shows "$1.25", and
     * a sum of 31.00 shows "- $1.00". The comparison is exact on doubles, so any nonzero
     * difference, however small, shows the line.
     */
    public void jobRoundOffCalculationForOnline() {
        Total = info.getFare().getTotalFare();
        // The extra-passenger term adds one per passenger beyond the first, the same value the
        // passenger row shows.
        allTotal = info.getFare().getBaseFare() + info.getFare().getTotalMinuteRate()
                + (info.getFare().getDistance())
                + info.getJobTollFee() + info.getAdditionalWaitTimeCharges()
                + info.getStopCharges() + (info.getPassengers() - 1) + (info.getJobArrived().getCost());
        if (allTotal < Total) {
            Total = Total - allTotal;
            // Only the text is replaced and its visibility is left unchanged, so the round-off
            // line stays hidden if a zero booking charge hid it earlier.
            showRoundOffTextandValues();
            miscellaneousLable.setVisibility(View.VISIBLE);
            miscellaneousValue.setVisibility(View.VISIBLE);
            miscellaneousValue.setText("$" + Utils.roundTwoDigits(Total));

        } else if (allTotal > Total) {
            Total = allTotal - Total;
            showRoundOffTextandValues();
            miscellaneousLable.setVisibility(View.VISIBLE);
            miscellaneousValue.setVisibility(View.VISIBLE);
            miscellaneousValue.setText("- $" + Utils.roundTwoDigits(Total));
        } else {
            miscellaneousLable.setVisibility(View.GONE);
            miscellaneousValue.setVisibility(View.GONE);
        }

    }

    void showRoundOffTextandValues() {
        roundOff.setText(R.string.roundoff_message);
    }

    /**
     * Restyles the toolbar and payment buttons from info's job type: orange for priority and
     * assigned, green for cooperate, and the saved-card button is hidden for all three. Other job
     * types keep the layout defaults.
     */
    private void changeColor() {
        if (info.getJobType().equalsIgnoreCase("priority") || info.getJobType().equalsIgnoreCase("assigned")) {

            chargeSaveCard.setVisibility(View.GONE);
            toolbar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.orange));
            cardPayment.setBackgroundResource(R.drawable.button_pressed_orange);
            cashPayment.setBackgroundResource(R.drawable.button_pressed_orange);
            chargeSaveCard.setBackgroundResource(R.drawable.button_pressed_orange);
            keyInCardDetails.setBackgroundResource(R.drawable.button_pressed_orange);
            personalCardReader.setBackgroundResource(R.drawable.button_pressed_orange);
        } else if (info.getJobType().equalsIgnoreCase("cooperate")) {

            chargeSaveCard.setVisibility(View.GONE);
            toolbar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.color_green));
            cardPayment.setBackgroundResource(R.drawable.greenbig);
            cashPayment.setBackgroundResource(R.drawable.greenbig);
            chargeSaveCard.setBackgroundResource(R.drawable.greenbig);
            keyInCardDetails.setBackgroundResource(R.drawable.greenbig);
            personalCardReader.setBackgroundResource(R.drawable.greenbig);
        }
    }

    /**
     * Fills the receipt from a job stored in the database. Unlike setData, it uses job-level
     * totals and works out the line amounts here, and it does not run the round-off calculation or
     * Utils.showTextView.
     */
    private void setDataTwo() {
        if (info == null || info.getFare() == null) {
            return;
        }

        if (info.getCopay() != 0.0) {
            copay.setVisibility(View.VISIBLE);
            copayValue.setVisibility(View.VISIBLE);
            copayValue.setText("$" + Utils.roundTwoDigits(info.getCopay()));
        }

        buttonLayout.setVisibility(View.VISIBLE);
        tripId.setText(getString(R.string.trip_id) + info.getTrackId());
        total.setText("$" + Utils.roundTwoDigits(info.getTotalFare()));
        timeAmount.setText("$" + Utils.roundTwoDigits(info.getFare().getPerMinute()));
        if (info.getBookingCharge() == 0.0) {
            roundOff.setVisibility(View.GONE);
        } else {
            roundOff.setText(info.getRoundedOffMsg());
        }
        distance.setText(Utils.roundTwoDigits(info.getDistance()));
        distanceAmount.setText("$" + Utils.roundTwoDigits(info.getFare().getPerMile()));
        baseFare.setText("$" + Utils.roundTwoDigits(info.getFare().getBaseFare()));
        // Time cost is total time times the per-minute rate, for example 20 × 0.35 = 7.00; the
        // distance cost below works the same way with the per-mile rate.
        totalTime.setText("$" + Utils.roundTwoDigits(info.getJobTotalTime() * info.getFare().getPerMinute()));
        totalDistance.setText("$" + Utils.roundTwoDigits(info.getDistance() * info.getFare().getPerMile()));
        tolls.setText("$" + Utils.roundTwoDigits(info.getJobTollFee()));
        numberPessanger.setText("$" + Utils.roundTwoDigits(info.getPassengers() - 1));
        time.setText(Utils.startTwoDigits(info.getJobTotalTime()));
        yourEarning.setText("$" + Utils.roundTwoDigits(info.getTotalFare() - (info.getBookingServiceCharge())));
        appService.setText("- $" + Utils.roundTwoDigits(info.getBookingServiceCharge()));
        try {
            surCharge.setText("$" + Utils.roundTwoDigits(info.getJobArrived().getCost()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        changeColor();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen as the current activity with MyApplication.
        MyApplication.setCurrentActivity(this);
        Window window = getWindow();
        // Lets the receipt appear over the lock screen, turn the display on and dismiss a
        // non-secure keyguard.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Shows the progress dialog and emits "upFrontFare" with the job id, toll, wait time and stops
     * taken from the intent; cardListener handles the reply. A JSONException closes the dialog
     * again.
     */
    private void getPaymentInfo() {
        try {
            showDialog();


            JSONObject object = new JSONObject();
            object.put("jobId", jobId);
            object.put("jobTollFee", getIntent().getDoubleExtra(TOLL_FEE, 0));
            object.put("additionalWaitTime", getIntent().getDoubleExtra(WAIT_TIME, 0));
            object.put("stops", getIntent().getIntExtra(STOPS, 0));

            WebIO.getInstance().emit("upFrontFare", object);
        } catch (JSONException e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * Shows the progress dialog and emits "upFrontPayment" with the job id, payment type and the
     * same intent extras; receivePayment handles the reply and closes the dialog.
     */
    private void paid(String paymentType) {
        try {
            showDialog();


            JSONObject object = new JSONObject();
            // Compares against the lower-cased key-in string, case-insensitively, before adding
            // the nonce.
            if (paymentType.equalsIgnoreCase(getResources().getString(R.string.paywithkey).toLowerCase())) {
                object.put("paymentMethodNonce", paymentNonce);
            }
            object.put("jobId", jobId);
            object.put("jobPaymentType", paymentType);
            object.put("jobTollFee", getIntent().getDoubleExtra(TOLL_FEE, 0));
            object.put("additionalWaitTime", getIntent().getDoubleExtra(WAIT_TIME, 0));
            object.put("stops", getIntent().getIntExtra(STOPS, 0));

            WebIO.getInstance().emit("upFrontPayment", object);
        } catch (JSONException e) {
            e.printStackTrace();
            dismiss();
        }
    }

    private void showDialog() {
        progress.show();
    }

    /**
     * The null check covers calls made before onCreate creates the progress dialog.
     */
    private void dismiss() {
        if (progress != null) progress.dismiss();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payment_received:
                onSlideViewButtonClick(buttonLayoutTwo);
                break;
            case R.id.card_payment_received:
                // Confirms a payment recorded with the cash type.
                chargeComfirmation(getResources().getString(R.string.coustomer_cash_message), getResources().getString(R.string.cash).toLowerCase());
                break;

            case R.id.passenger_leve:
                passengerLeave();
                break;
        }
    }

    /**
     * Emits "newJobDispute" with the job id, the driver's company id from UserData and the given
     * description. jobDisputeListener handles the reply and closes the progress dialog that the
     * caller showed.
     */
    private void getSupport(String leve_ride) {
        try {
            JSONObject object = new JSONObject();
            object.put("jobId", jobId);
            object.put("companyId", UserData.getUser(this).getDriverCompany().getId());
            object.put("jobDisputeDescription", leve_ride);

            WebIO.getInstance().emit("newJobDispute", object);
        } catch (JSONException e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * Opens a confirmation dialog that cannot be cancelled by touching outside it. OK shows
     * progress, closes the dialog and sends a dispute with the fixed passenger-left reason.
     */
    private void passengerLeave() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(convertView);
        TextView title = (TextView) convertView.findViewById(R.id.message);
        TextView titleTV = (TextView) convertView.findViewById(R.id.title);
        titleTV.setText(getString(R.string.confirmation_required));
        title.setText(getString(R.string.passenger_trip_leaved_resion));
        Button ok = (Button) convertView.findViewById(R.id.ok_btn);
        Button cancel = (Button) convertView.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                progress.show();
                alertDialog.dismiss();
                getSupport(getResources().getString(R.string.passenger_leve_ride));
            }
        });

        // A transparent window background lets the custom dialog layout show its own shape.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }




    /**
     * Shared confirmation dialog for every payment choice; type selects what OK does: the key-in
     * type starts the card entry flow, and any other type goes to paid(type).
     */
    private void chargeComfirmation(String message, final String type) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(convertView);
        TextView title = (TextView) convertView.findViewById(R.id.message);
        TextView titleTV = (TextView) convertView.findViewById(R.id.title);
        titleTV.setText(getString(R.string.confirmation_required));
        title.setText(message);
        Button ok = (Button) convertView.findViewById(R.id.ok_btn);
        Button cancel = (Button) convertView.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no job id or job loaded, OK only shows a toast and the dialog stays open,
                // because dismiss runs only in the else branch.
                if (jobId == null || info == null) {
                    Toast.makeText(UpFrontPaymentActivity.this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                } else {
                    if (type.equalsIgnoreCase(getString(R.string.paywithkey))) {
                        paywithkey();
                    } else {

                        paid(type);
                    }

                    alertDialog.dismiss();
                }
            }
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Starts the Braintree flow through ActivityUtils with the stored one-time token, the job
     * total as a string (24.5 becomes "24.5") and the "pay" label.
     */
    private void paywithkey() {
        String token = UserData.getOneTimePaymentToken(this);
        ActivityUtils.startBrainTree(this, token, String.valueOf(info.getTotalFare()), "pay");


    }

    /**
     * ButterKnife click binding for the panel's views by resource id; the switch below matches
     * those views against the R.id constants.
     */
    @OnClick({2131428126, 2131429342, 2131430136, 2131428022, 2131427972})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel closes the panel by toggling it again.
            case R.id.cancel:
                onSlideViewButtonClick(buttonLayoutTwo);
                break;
            case R.id.key_in_card_details:
                chargeComfirmation(getResources().getString(R.string.key_in_card_message), getResources().getString(R.string.paywithkey).toLowerCase());
                break;
            case R.id.personal_card_reader:
                // The personal card reader is recorded with the cash payment type.
                chargeComfirmation(getResources().getString(R.string.coustomer_personal_machine), getResources().getString(R.string.cash).toLowerCase());
                break;
            case R.id.charge_save_card:
                // The saved-card option uses the pay-now type; changeColor hides this button for
                // priority, assigned and cooperate jobs.
                chargeComfirmation(getResources().getString(R.string.coustomer_card_message), getResources().getString(R.string.paynow).toLowerCase());
                break;
        }
    }


    /**
     * Makes the view visible, then moves it from one view-height below up to its resting place
     * over 500 ms; setFillAfter keeps it at the end position.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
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


    /**
     * Moves the view down by its own height over 500 ms, then hides the container frame.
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
                // The container is hidden only once the animation ends, so the slide stays visible
                // while it plays.
                buttonLayoutTwo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(animate);
    }

    /**
     * Always animates myView whatever view is passed in, then flips isUp. Starting from hidden:
     * the container is shown, the panel slides up and isUp becomes true; the next call slides it
     * down.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow acts as back, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
