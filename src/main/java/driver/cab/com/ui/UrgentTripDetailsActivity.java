/*
 * Shows one trip passed in as a parcelled fare calculation and lets the driver act on it in one of
 * four modes chosen by intent flags: create a live trip, pick a trip from the market, accept or
 * reject an offered assigned trip, or start or cancel an upcoming assigned trip. Each button sends
 * a socket event through the shared WebIO instance. The listeners registered in onCreate and
 * removed in onDestroy handle the replies by posting UI work through a Handler. Starting an
 * assigned trip first checks whether today's vehicle was confirmed; if it was not, a dialog can
 * lead to a QR scan, an odometer screen and two Retrofit fleet requests that store the fleet in
 * the user profile. Successful replies post EventBus refresh events, and most of them close the
 * screen.
 */
package driver.cab.com.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.google.gson.Gson;

import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.SelectFleetResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.RefreshSavedReadyTrips;
import driver.cab.com.models.OffRecordAssignedTrip;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both dialog listener interfaces, so the cancel-reason dialog and the today's-vehicle
 * dialog report their button presses back to this activity.
 */
public class UrgentTripDetailsActivity extends BaseActivity implements CancelDropResionDialog.CancelDropResionDialogClickListener, TodaysVehicleDialog.TodaysVehicleDialogClickListener {
    /**
     * Intent extra key for the ServerFareCalculation parcel read in onCreate; the displayed fields
     * and every request payload come from that parcel.
     */
    public static final String PARCELABLE_DATA = "datatsparcel";
    /**
     * Intent extra keys for the boolean mode flags; when none of them is set the screen runs in
     * create-live-trip mode.
     */
    public static final String FROM_UPCOMMING_ASSINED_TRIP = "fdlskfiuh";
    public static final String FROM_OFFERED_ASSINED_TRIP = "srfthjx";
    public static final String FROM_MARKET_PLACE = "asdasdvr";
    private ServerFareCalculation serverFareCalculation;
    /**
     * Mode flags read once in onCreate; isFromUpcomingAssinedTrip is also switched to true after
     * an offered trip is accepted, so the same main button then starts the trip.
     */
    private boolean isFromUpcomingAssinedTrip = false;
    private boolean isFromOfferedAssinedTrip = false;
    private boolean isFromMarketPlace = false;
    /**
     * Set when the cancel button is pressed; updateListListener closes the screen on a successful
     * reply only when this is true, so an accept reply leaves the screen open.
     */
    private boolean isCancel = false;
    /**
     * Created with the activity, so the socket listeners post their view work to the thread that
     * owns the views.
     */
    private Handler handler = new Handler();
    @BindView(R.id.name)
    FontTextView nameEt;
    @BindView(R.id.phone)
    FontTextView contactEt;
    @BindView(R.id.pick_from)
    FontTextView pickAddress;
    @BindView(R.id.trip_Id)
    FontTextView tripId;
    @BindView(R.id.type)
    FontTextView type;
    @BindView(R.id.time)
    FontTextView time;
    @BindView(R.id.distance)
    FontTextView distance;
    @BindView(R.id.make_trip)
    FontButton makeTrip;
    @BindView(R.id.amount_co_pay)
    FontTextView amount_co_pay;
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.date)
    TextView pickup_time;
    /**
     * Progress dialog for the Retrofit fleet requests; the socket actions use Utils.showDialogs2
     * and Utils.dissmissdialog instead.
     */
    private Progress mProgress;
    private TargetLocation source;
    /**
     * Holds the last date chosen in pickupListener, in the form produced by
     * DateUtils.ConvertDateToDateTime.
     */
    private String pickupDateTime = "";
    @BindView(R.id.note)
    TextView note;
    @BindView(R.id.smart_phone)
    FontTextView smart_phone;
    @BindView(R.id.smart_container)
    LinearLayout smartContainer;
    @BindView(R.id.line)
    ImageView line;
    @BindView(R.id.forward_trip)
    FontButton forwardTrip;
    @BindView(R.id.cancel)
    FontButton cancel;
    @BindView(R.id.li_one)
    LinearLayout liOne;
    /**
     * Profile of the signed-in user; it is reloaded on each forward press, so the role check uses
     * the stored copy.
     */
    private User u;
    @BindView(R.id.phone_container)
    LinearLayout phone_container;
    @BindView(R.id.layout_2)
    LinearLayout layout_2;

    @BindView(R.id.dropoff_layout)
    RelativeLayout dropoff_layout;
    @BindView(R.id.drop_to)
    FontTextView drop_to;
    /**
     * Fleet id returned by the fleet-info request and handed to the odometer screen as qr_code.
     */
    private String barCode;
    /**
     * Request code for the scanner started from the vehicle dialog; its result carries the scanned
     * text under SCAN_RESULT. The other request codes used here are 176 for the odometer screen
     * and 4447.
     */
    final private int REQUEST_CODE = 7654;

    /**
     * Inflates the shared dialog_layout with a centred message. When finishOnOk is true, OK also
     * closes the activity; this happens after a live trip has been created.
     */
    private void showAlert(String message, final boolean finishOnOk) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(dialogView);
        TextView msgTv = (TextView) dialogView.findViewById(R.id.message);
        TextView titleTv = (TextView) dialogView.findViewById(R.id.title);
        titleTv.setText(getString(R.string.alert));
        msgTv.setText(message);
        msgTv.setGravity(Gravity.CENTER);
        Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = builder.create();
        okBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (finishOnOk) {
                finish();
            }
        });

        alertDialog.show();
        // Replaces the dialog window's background with the transparent colour, so only the
        // inflated layout is drawn.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urgent_trip_detail);
        ButterKnife.bind(this);
        // Text views take the body size from Utils, and the three action buttons take the body2
        // size.
        note.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        amount_co_pay.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        smart_phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        contactEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        type.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        drop_to.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickup_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        nameEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        tripId.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        makeTrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        forwardTrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        u = UserData.getProfileInfo(this);
        // Requires the launching intent to carry extras, since getExtras() is dereferenced
        // directly; each flag defaults to false when absent.
        isFromUpcomingAssinedTrip = getIntent().getExtras().getBoolean(FROM_UPCOMMING_ASSINED_TRIP, false);
        isFromOfferedAssinedTrip = getIntent().getExtras().getBoolean(FROM_OFFERED_ASSINED_TRIP, false);
        isFromMarketPlace = getIntent().getExtras().getBoolean(FROM_MARKET_PLACE, false);
        setActionBarTitle(FontUtils.getStyledTitle(UrgentTripDetailsActivity.this, getString(R.string.urgent_trip_detail), Fonts.helviteca.getName()));
        // The parcel must be present; initData and every action dereference it without a null
        // check.
        serverFareCalculation = getIntent().getExtras().getParcelable(PARCELABLE_DATA);
        // These sections start hidden, and nothing in this class makes them visible again.
        line.setVisibility(View.GONE);
        note.setVisibility(View.GONE);
        smartContainer.setVisibility(View.GONE);
        layout_2.setVisibility(View.GONE);
        dropoff_layout.setVisibility(View.GONE);
        mProgress = new Progress();
        mProgress.make(this);
        // With no flag set, the only action is creating a live trip, so the row holding the
        // forward and cancel buttons is hidden.
        if (!isFromUpcomingAssinedTrip && !isFromOfferedAssinedTrip && !isFromMarketPlace) {//pickup now option
            makeTrip.setText(getString(R.string.make_trip_live));
            makeTrip.setBackgroundResource(R.drawable.button_pressed);
            liOne.setVisibility(View.GONE);
        } else {
            // Market trips keep only the pick button. Offered trips get accept and reject, and
            // upcoming ones get start and cancel; all three labels are drawn in white.
            if (isFromMarketPlace) { //Pick from market
                makeTrip.setText(getString(R.string.pick_this_trip));
                cancel.setVisibility(View.GONE);
                forwardTrip.setVisibility(View.GONE);
            } else if (isFromOfferedAssinedTrip) { // Offered Assigned
                makeTrip.setText(getString(R.string.accept));
                cancel.setText(getString(R.string.reject));
            } else { //Upcoming Assigned
                makeTrip.setText(getString(R.string.start_));
                cancel.setText(getString(R.string.cancel));
            }

            liOne.setVisibility(View.VISIBLE);
            makeTrip.setTextColor(ContextCompat.getColor(UrgentTripDetailsActivity.this, R.color.white));
            forwardTrip.setTextColor(ContextCompat.getColor(UrgentTripDetailsActivity.this, R.color.white));
            cancel.setTextColor(ContextCompat.getColor(UrgentTripDetailsActivity.this, R.color.white));
        }
        initData();

        // The same event names are used both to emit requests and to receive their replies, so
        // each listener handles the answer to one kind of request.
        WebIO.getInstance().addEvent("startAssignedJobv2", startListener);
        WebIO.getInstance().addEvent("createUrgentTrip", makeTripListiner);
        WebIO.getInstance().addEvent("updateAssignedJob", updateListListener);
        WebIO.getInstance().addEvent("selfAssignedTrip", pickListener);

    }

    /**
     * Fills the visible fields from the parcel. getPickUpBean() is dereferenced here and in every
     * action that reads the address or coordinates.
     */
    private void initData() {
        nameEt.setText(serverFareCalculation.getName());
        contactEt.setText(serverFareCalculation.getContactNo());
        pickAddress.setText(serverFareCalculation.getPickUpBean().getAddress());
        pickup_time.setText(DateUtils.changeDateFormateForTextView(serverFareCalculation.getPickUpTime()));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Handles the createUrgentTrip reply. On success it deletes the saved calculation card keyed
     * by the parcel's alarm id, cancels its alarm only if a row was actually deleted, and shows
     * the message with finish on OK. On failure it shows the message and keeps the screen. Parse
     * errors are only logged, and the progress is dismissed before anything else.
     */
    private FixBugListener makeTripListiner = new FixBugListener() {
        @Override
        public void call(final String args) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.dissmissdialog();
                    try {
                        Utils.print("" + args);
                        CommonResponse res = new Gson().fromJson(args, CommonResponse.class);
                        if (res.isSuccess()) {

                            SQLiteDatabaseHandler.getHandler(UrgentTripDetailsActivity.this);
                            boolean isDeleted = SQLiteDatabaseHandler.calcutionCardDelete(UrgentTripDetailsActivity.this, String.valueOf(serverFareCalculation.getAlarmId()));
                            if (isDeleted) {
                                Utils.cancelAlarm(UrgentTripDetailsActivity.this, serverFareCalculation);
                            }
                            showAlert(res.getMessage(), true);

                        } else {
                            showAlert(res.getMessage(), false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    };

    /**
     * Sends createUrgentTrip and waits for makeTripListiner. A false result from emit means
     * nothing was sent, so the progress is dismissed and an error shown at once.
     */
    private void makeTripRequest() {
        Utils.showDialogs2(this);
        try {
            JSONObject jsonObject = makeParem();
            boolean st = WebIO.getInstance().emit("createUrgentTrip", jsonObject);
            if (!st) {
                Utils.dissmissdialog();
                Utils.showError(main, getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the createUrgentTrip payload. The coordinate list is read with index 0 as latitude
     * and index 1 as longitude; for example, coords [31.5, 74.3] give jobOriginLatitude 31.5 and
     * jobOriginLongitude 74.3. The list needs at least two entries, or get() throws and
     * makeTripRequest only logs it.
     */
    private JSONObject makeParem() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("displayName", serverFareCalculation.getName());
        jsonObject.put("contactNumber", serverFareCalculation.getContactNo());
        jsonObject.put("scheduleTime", serverFareCalculation.getPickUpTime());
        jsonObject.put("jobOriginAddress", serverFareCalculation.getPickUpBean().getAddress());
        jsonObject.put("jobOriginLongitude", serverFareCalculation.getPickUpBean().getCoords().get(1));
        jsonObject.put("jobOriginLatitude", serverFareCalculation.getPickUpBean().getCoords().get(0));
        return jsonObject;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("createUrgentTrip", makeTripListiner);
        WebIO.getInstance().remove("startAssignedJobv2", startListener);
        WebIO.getInstance().remove("selfAssignedTrip", pickListener);
        WebIO.getInstance().remove("updateAssignedJob", updateListListener);

    }

    /**
     * Id of the assignment being started. It is set before the emit and reset to empty when
     * sending fails, so startListener only touches offline data for a request that was sent.
     */
    private String selectedAssignedID = "";

    /**
     * Sends startAssignedJobv2 with the current location and the assignment id. Any exception
     * while building or sending the payload resets the id, dismisses the progress and shows the
     * generic error.
     */
    private void startJob(String _id) {
        Utils.showDialogs2(this);
        try {
            selectedAssignedID = _id;
            JSONObject jsonObject = new JSONObject();
            Location location = LocationUtils.checkLocationPoints();
            jsonObject.put("latitude", location.getLatitude());
            jsonObject.put("longitude", location.getLongitude());
            jsonObject.put("assignId", _id);
            boolean st = WebIO.getInstance().emit("startAssignedJobv2", jsonObject);
            if (!st) {
                selectedAssignedID = "";
                Utils.showError(main, getString(R.string.error_occured));
                Utils.dissmissdialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            selectedAssignedID = "";
            Utils.showError(main, getString(R.string.error_occured));
            Utils.dissmissdialog();
        }
    }


    /**
     * Looks up the scanned fleet id with the fleet-info API. On success it opens the odometer
     * screen with request code 176 and tag NEW, and onActivityResult then passes that reading to
     * requestSelectedFleets. A new Progress is built on each call and stays in the field for the
     * follow-up request.
     */
    public void requestFleetsCallBackFromScanner(String scanResult) {
        mProgress = new Progress();
        mProgress.make(this);
        mProgress.setMessage("Requesting fleet...");
        mProgress.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fleetId", scanResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stored token is sent with a JWT prefix as the authorization value; the fleet id
        // travels as a JSON string body.
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).requestFleetInfoAPI("JWT " + UserData.getToken(this), jsonObject.toString()).enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
                try {
                    if (response != null) {
                        SelectFleetResponse re = response.body();
                        if (re != null && re.isSuccess()) {
                            if (mProgress != null) {
                                mProgress.dismiss();
                            }
                            barCode = re.getFleet().get_id();
                            Utils.print("barcode: " + barCode);
                            Intent intent = new Intent(UrgentTripDetailsActivity.this, ODOMeterReadingActivity.class);
                            intent.putExtra("tag", "NEW");
                            intent.putExtra("bool", false);
                            intent.putExtra("qr_code", barCode);
                            intent.putExtra("from_enroute", false);
                            startActivityForResult(intent, 176);

                        } else {
                            showAlert(re != null ? re.getMessage() : "Error Occurred!");
                        }
                    } else {
                        showAlert("Error Occurred!");
                    }
                    // Dismissed on every response path, including the success path that has
                    // already dismissed it.
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                t.printStackTrace();
                showAlert(t.getMessage());
                if (mProgress != null) {
                    mProgress.dismiss();
                }


            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 4447 && resultCode == RESULT_OK) {
            finish();
        }

        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            requestFleetsCallBackFromScanner(data.getStringExtra("SCAN_RESULT"));
        }
        if (requestCode == 176 && resultCode == RESULT_OK) {
            String odometer = data.getStringExtra("data1");
            String tag = data.getStringExtra("TAG");
            String qrCode = data.getStringExtra("qr_code");
            // Only the NEW tag set in requestFleetsCallBackFromScanner leads to the fleet
            // selection request.
            if (tag.equalsIgnoreCase("NEW")) {
                requestSelectedFleets(qrCode, odometer);
            }

        }
    }

    /**
     * Registers the fleet together with the odometer reading, reusing the Progress built by the
     * lookup. On success it stores the current time under LAST_DATE, which the start button
     * compares with today to decide whether the vehicle is confirmed. It also saves the fleet id
     * and car details into the persisted profile. Failures only show a notifier.
     */
    public void requestSelectedFleets(String qrCode, String odometer) {
        mProgress.setMessage("Requesting fleet...");
        mProgress.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fleetId", qrCode);
            jsonObject.put("realOdometer", odometer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).requestFleetAPI("JWT " + UserData.getToken(this), jsonObject.toString()).enqueue(new Callback<SelectFleetResponse>() {
            @Override
            public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
                SelectFleetResponse re = response.body();
                if (re != null && re.isSuccess()) {
                    SharedPrefers.saveLong(UrgentTripDetailsActivity.this, CommonKeys.LAST_DATE, new Date().getTime());
                    // Loads the stored profile into a local that shadows the field u; the field
                    // itself is not updated here.
                    User u = UserData.getProfileInfo(UrgentTripDetailsActivity.this);
                    u.setFleet(true);
                    u.setFleet(re.getFleet().get_id());
                    u.setDriverCar(re.getFleet().getDriverCar());
                    u.setDriverCarColor(re.getFleet().getDriverCarColor());
                    u.setDriverCarModel(re.getFleet().getDriverCarModel());
                    u.setDriverCarNumber(re.getFleet().getDriverCarNumber());
                    UserData.persistProfileInfo(UrgentTripDetailsActivity.this, u);
                    Utils.showNotifier(UrgentTripDetailsActivity.this, "Your fleet has been updated successfully.", "SUCCESS");
                } else {
                    Utils.showNotifier(UrgentTripDetailsActivity.this, re != null ? re.getMessage() : "Error Occurred!", "ERROR");
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(UrgentTripDetailsActivity.this, t.getMessage(), "ERROR");
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            }
        });


    }

    /**
     * Same dialog as the two-argument version but with default text gravity, and OK only dismisses
     * it. It is used for fleet errors and for the missing dispatcher permission.
     */
    private void showAlert(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(dialogView);
        TextView msgTv = (TextView) dialogView.findViewById(R.id.message);
        TextView titleTv = (TextView) dialogView.findViewById(R.id.title);
        titleTv.setText(getString(R.string.alert));
        msgTv.setText(message);
        Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = builder.create();
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Handles updateAssignedJob replies, which both accept and cancel produce. On success it plays
     * a tone, asks any subscribed list to refresh, and closes if cancel was pressed. After an
     * accept it relabels the buttons and switches the screen into upcoming mode. Failures and
     * parse errors are shown in the main layout.
     */
    private FixBugListener updateListListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("updateAssignedJob: " + result);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.dissmissdialog();
                    try {
                        CommonResponse response = new Gson().fromJson(result, CommonResponse.class);
                        if (response.isSuccess()) {

                            Utils.playStatusChangeTone(MyApplication.getApplication());
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                            if (isCancel) {
                                finish();
                            }

                            if (isFromOfferedAssinedTrip) {
                                makeTrip.setText(getString(R.string.start_));
                                cancel.setText(getString(R.string.cancel));
                                isFromUpcomingAssinedTrip = true;
                            }

                        } else {
                            Utils.showError(main, response.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showError(main, getString(R.string.error_occured));
                    }
                }
            });
        }
    };
    /**
     * Handles startAssignedJobv2 replies. On success it refreshes any subscribed list and removes
     * the trip from the offline saved list. It then plays a tone and opens the on-the-way screen
     * with the dispatch id, job type and odometer from the reply before closing.
     */
    private FixBugListener startListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("startAssignedJobv2: " + result);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.dissmissdialog();

                    try {

                        TripResponse r = new Gson().fromJson(result, TripResponse.class);
                        if (r.isSuccess()) {
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                            if (selectedAssignedID.length() > 0) {
                                deleteOfflineData(selectedAssignedID);
                            }

                            Utils.playStatusChangeTone(MyApplication.getApplication());
                            ActivityUtils.startCompanyDriverOnWayScreen(UrgentTripDetailsActivity.this, r.getDispatch().getId(), r.getDispatch().getJobType(), r.getRealOdometer());
                            finish();
                        } else {

                            // A failure message containing invalid or started, in any letter case,
                            // is toasted. When an id was sent, that trip is also removed offline
                            // and the screen closes. Any other failure is shown in the layout and
                            // the screen stays.
                            if (r.getMessage().toLowerCase().contains("invalid") || r.getMessage().toLowerCase().contains("started")) {
                                Toast.makeText(UrgentTripDetailsActivity.this, r.getMessage(), Toast.LENGTH_SHORT).show();
                                if (selectedAssignedID.length() > 0) {
                                    deleteOfflineData(selectedAssignedID);
                                    finish();
                                }
                            } else {
                                Utils.showError(main, r.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showError(main, getString(R.string.error_occured));
                    }
                }
            });
        }
    };
    /**
     * Handles selfAssignedTrip replies. The reply is parsed in the socket callback itself, outside
     * any try, and only the dialog and UI work are posted. Success refreshes the list, toasts the
     * message and closes; failure shows the message.
     */
    private FixBugListener pickListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("selfAssignedTrip: " + result);
            final CommonResponse res = new Gson().fromJson(result, CommonResponse.class);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.dissmissdialog();
                    if (res.isSuccess()) {
                        if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                            EventBus.getDefault().post(new RefreshAssignList(true));
                        }
                        Toast.makeText(getApplicationContext(), res.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Utils.showError(main, res.getMessage());
                    }
                }
            });
        }
    };

    /**
     * Date-time picker callback: it stores the chosen time and shows it formatted in the pickup
     * time field, and cancelling keeps the previous value.
     */
    private SlideDateTimeListener pickupListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            pickupDateTime = DateUtils.ConvertDateToDateTime(date).toString();
            pickup_time.setText(DateUtils.changeDateFormateForTextView(pickupDateTime));
        }

        @Override
        public void onDateTimeCancel() {
        }
    };

    /**
     * One handler for the bound views, dispatched on the clicked view's id.
     */
    @OnClick({R.id.make_trip, R.id.phone_container, R.id.forward_trip, R.id.cancel, R.id.pick_from, 2131430730})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.make_trip:
                // The upcoming flag is checked before the others, so once an accept has switched
                // the screen into upcoming mode, the same button starts the trip.
                if (isFromUpcomingAssinedTrip) {
                    // Without an internet connection the press does nothing.
                    if (Utils.isInternetAvailable(this)) {
                        // LAST_DATE defaults to 0, whose date part is far in the past, so the
                        // vehicle dialog appears when no fleet has been confirmed yet.
                        long saveDate = SharedPrefers.getLong(this, CommonKeys.LAST_DATE, 0);
                        Date lastSavedDate = DateUtils.getDatePart(new Date(saveDate)).getTime();


                        // Both times are cut to their date part before comparing. For example, a
                        // save at 08:10 and a press at 17:45 on the same day compare equal and the
                        // job starts; a save on any earlier day opens the vehicle dialog.
                        Date todayDate = DateUtils.getDatePart(new Date()).getTime();

                        DateUtils.daysBetween(lastSavedDate, todayDate);
                        // the vehicle has not been confirmed yet today
                        if (lastSavedDate.getTime() != todayDate.getTime()) {
                            // The start is not sent again after the dialog closes. Skip does not
                            // write LAST_DATE, so the next press shows the dialog again.
                            showTodaysVehicleDialog(this);
                        } else {
                            startJob(serverFareCalculation.getUserId());
                        }
                    }
                } else {
                    if (isFromOfferedAssinedTrip) {
                        // Accepting sends an empty reason, so no changeReason key is added.
                        updateAssignList(serverFareCalculation.getUserId(), "", "accepted");
                    } else if (isFromMarketPlace) {
                        pickupTripFromMarket();
                    } else {
                        makeTripRequest();
                    }
                }
                break;
            case R.id.forward_trip:
                u = UserData.getProfileInfo(this);
                // Only a profile role equal to dispatcher, ignoring case, may forward. The pickup
                // coordinates are passed with index 0 as latitude and index 1 as longitude, and
                // the remaining arguments are blanks or zeros.
                if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    ActivityUtils.startAssignDriverListActivityResult(this, serverFareCalculation.getUserId(), "assigned", true, false,
                            serverFareCalculation.getPickUpBean().getCoords().get(0),
                            serverFareCalculation.getPickUpBean().getCoords().get(1), "",
                            "", false,
                            "",
                            "",
                            "",
                            "",
                            0,
                            "",
                            0,
                            0,
                            "",
                            "");
                } else {
                    showAlert(getString(R.string.no_perm));
                }
                break;
            case R.id.cancel:
                // Only marks the cancel and opens the reason dialog; the request is sent from
                // onDropOkButtonClick.
                isCancel = true;
                showTripDropFwdDialog();
                break;
            case R.id.pick_from:
                // Tapping the pickup address copies it to the clipboard.
                Utils.setClipboard(UrgentTripDetailsActivity.this, serverFareCalculation.getPickUpBean().getAddress());
                break;
            case R.id.phone_container:
                // A non-empty contact number is copied to the clipboard and then dialled through
                // Utils.call.
                if (serverFareCalculation.getContactNo() != null && !TextUtils.isEmpty(serverFareCalculation.getContactNo())) {
                    Utils.setClipboard(UrgentTripDetailsActivity.this, serverFareCalculation.getContactNo());
                    Utils.call(this, serverFareCalculation.getContactNo());
                }
                break;
        }
    }

    /**
     * The reason dialog is shown through the support fragment manager and reports back through
     * onDropOkButtonClick or onDropCancelButtonClick.
     */
    public void showTripDropFwdDialog() {
        final CancelDropResionDialog dropTripDialog = CancelDropResionDialog.newInstance(UrgentTripDetailsActivity.this);
        dropTripDialog.show(getSupportFragmentManager(), "drop_fwd_dialog");
    }

    /**
     * The vehicle dialog is a platform DialogFragment shown through mContext's platform fragment
     * manager. setCancelable(false) blocks back and outside touches, so the driver must press skip
     * or change.
     */
    public void showTodaysVehicleDialog(Activity mContext) {
        final TodaysVehicleDialog dropTripDialog = TodaysVehicleDialog.newInstance(UrgentTripDetailsActivity.this, mContext);
        dropTripDialog.setCancelable(false);
        dropTripDialog.show(mContext.getFragmentManager(), "vehicle_dialog");
    }

    @Override
    public void onSkipButtonClick(DialogFragment dialog, Activity mContext, View dialogView) {
        dialog.dismiss();
    }

    @Override
    public void onChangeButtonClick(DialogFragment dialog, Activity mContext, View dialogView) {
        // Change opens the scanner. Its result comes back under REQUEST_CODE and starts the fleet
        // lookup, then the odometer and fleet selection chain.
        dialog.dismiss();
        Intent i = new Intent(this, DecoderActivity.class);
        startActivityForResult(i, REQUEST_CODE);

    }

    /**
     * Sends the status under both jobStatus and status, with changeReason added only when the
     * reason is non-empty. The reply is handled by updateListListener.
     */
    private void cancelTrip(String assignId, String reason, String status) {
        Utils.showDialogs2(this);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobStatus", status);
            jsonObject.put("status", status);
            jsonObject.put("assignId", assignId);
            if (!reason.equalsIgnoreCase("")) {
                jsonObject.put("changeReason", reason);
            }

            boolean st = WebIO.getInstance().emit("updateAssignedJob", jsonObject);
            if (!st) {
                Utils.dissmissdialog();
                Utils.showError(main, getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.dissmissdialog();
            Utils.showError(main, getString(R.string.error_occured));
        }
    }


    /**
     * Same event as cancelTrip but with jobStatus only. It is used for accepting an offered trip,
     * and its reply also goes to updateListListener.
     */
    private void updateAssignList(String assignId, String reason, String status) {
        Utils.showDialogs2(this);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobStatus", status);
            jsonObject.put("assignId", assignId);
            if (!reason.equalsIgnoreCase("")) {
                jsonObject.put("changeReason", reason);
            }

            boolean st = WebIO.getInstance().emit("updateAssignedJob", jsonObject);
            if (!st) {
                Utils.dissmissdialog();
                Utils.showError(main, getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.dissmissdialog();
            Utils.showError(main, getString(R.string.error_occured));
        }
    }

    @Override
    public void onDropOkButtonClick(androidx.fragment.app.DialogFragment dialog, View dialogView, String res, AssignDriverModel droppedModel) {
        dialog.dismiss();
        cancelTrip(serverFareCalculation.getUserId(), res, "cancelled");
    }

    @Override
    public void onDropCancelButtonClick(androidx.fragment.app.DialogFragment dialog, View dialogView) {
        dialog.dismiss();
    }


    /**
     * Claims the market trip by sending selfAssignedTrip with the parcel's user id as assignId;
     * the reply goes to pickListener.
     */
    private void pickupTripFromMarket() {
        Utils.showDialogs2(this);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("assignId", serverFareCalculation.getUserId());
            boolean st = WebIO.getInstance().emit("selfAssignedTrip", jsonObject);
            if (!st) {
                Utils.dissmissdialog();
                Utils.showError(main, getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.dissmissdialog();
            Utils.showError(main, getString(R.string.error_occured));
        }
    }

    /**
     * Removes the first saved assignment whose id matches assignId, ignoring case, from the JSON
     * stored under ASSIGNED_TRIPS, writes the list back and tells subscribers to reload. For
     * example, ids [a1, b2, c3] with assignId B2 give index 1 and leave [a1, c3]. With no match
     * the index stays -1 and the list is written back unchanged. An empty store, or a stored
     * response whose success is false, is left alone, and errors are only logged.
     */
    private void deleteOfflineData(String assignId) {

        try {
            String saveData = SharedPrefers.getString(MyApplication.getApplication(), Application_Constants.ASSIGNED_TRIPS, "");
            if (!TextUtils.isEmpty(saveData)) {
                OffRecordAssignedTrip assignedTripList = new Gson().fromJson(saveData, OffRecordAssignedTrip.class);
                if (assignedTripList.isSuccess()) {
                    int index = -1;
                    for (int i = 0; i < assignedTripList.getAssigns().size(); i++) {
                        if (assignId.equalsIgnoreCase(assignedTripList.getAssigns().get(i).getId())) {
                            index = i;
                            break;
                        }
                    }
                    if (index > -1) {
                        assignedTripList.getAssigns().remove(assignedTripList.getAssigns().get(index));
                    }
                    String saveDataSring = new Gson().toJson(assignedTripList);
                    SharedPrefers.saveString(MyApplication.getApplication(), Application_Constants.ASSIGNED_TRIPS, saveDataSring);
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshSavedReadyTrips.class)) {
                        EventBus.getDefault().post(new RefreshSavedReadyTrips());
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
