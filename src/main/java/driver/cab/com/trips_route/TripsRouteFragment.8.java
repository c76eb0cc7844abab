package driver.cab.com.trips_route;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.CompaniesNameList;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.LateArrivalReasonsDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.models.ReasonObject;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.autopic.Camera2View;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the route's points on the map with one card per point, and changes each trip's status from
 * that card. Every point in combinedTripsList holds either an active trip (getTripObject) or an
 * assigned trip (getAssignObject), and is flagged as a pickup or a dropoff. setupCardViews
 * rebuilds the whole card for one point each time it is called.
 */
public class TripsRouteFragment extends BaseLocationFragment implements OnMapReadyCallback,
        CompoundButton.OnCheckedChangeListener,
        DropTripDialog.DropTripDialogClickListener, CancelResionDialog.CancelResionDialogClickListener,
        TripChecklistDialog.TripChecklistDialogClickListener, AssignedTripDialog.AssignedTripDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        GoogleMap.OnMarkerClickListener, CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener, TripsRouteListAdapter.OnAssignJobClickListener {
    @BindView(R.id.previousBtn)
    CardView previousBtn;
    @BindView(R.id.pointTypeTV)
    TextView pointTypeTV;
    @BindView(R.id.cardsLayout)
    LinearLayout cardsLayout;
    @BindView(R.id.nextBtn)
    CardView nextBtn;
    @BindView(R.id.tripsCountTV)
    TextView tripsCountTV;
    SwipeLayout swipeLayout;

    FontButton acceptBtn;
    public View activeTripLayout;
    private TripsRouteListAdapter adapter;
    public TextView add_1;
    public TextView add_stops;
    public LinearLayout add_toll_layout;
    public TextView additionInfo;
    public TextView address;
    public RelativeLayout addressLayout;
    public TextView alc_trip_type;
    FontTextView appointmentDate;
    public View assignedTripLayout;
    public TextView breakAccept;
    FontButton breakAcceptAssigned;
    public CardView breakBarLayout;
    CardView breakBarLayoutAssigned;
    public TextView breakEndTime;
    TextView breakEndTimeAssigned;
    public ImageView breakIcon;
    ImageView breakIconAssigned;
    public TextView breakStartTime;
    TextView breakStartTimeAssigned;
    public TextView breakTitleTV;
    TextView breakTitleTVAssigned;
    public LinearLayout button_layout;
    public LinearLayout button_layoutAssigned;
    public TextView cab;
    public LinearLayout call;
    public TextView cancel_job_btn;
    ImageView circle_to;
    private List<TripObjectCombined> combinedTripsList;
    TextView companyName;
    private List<CompaniesNameList> companyNameList;
    private HashMap<String, ConfigObject> configObjectHashMap;
    CardView confirmBtn;
    ImageView confirmedMark;
    TextView deadMiles;
    TextView distance;
    private String driverRole;
    TextView driverTimeTV;
    FontTextView dropTo;
    public LinearLayout drop_trip;
    public TextView eta_tv;
    public CardView eta_view;
    public ImageView exchange_trip;
    LinearLayout fetchDriverTime;
    ProgressBar fetchTimeProgress;
    DateFormat format;
    DateFormat formatTo;
    public LinearLayout get_review_layout;
    public TextView informBtn;
    public LinearLayout informLayout;
    public LinearLayout informMemberLayout;
    ImageView is_corporate;
    public TextView job_status_btn;
    LinearLayout l1;
    LinearLayout l1_2;
    ImageView line;
    private GoogleMap mMap;
    public Progress mProgress;
    CardView mainCard;
    public CardView mainCardView;
    public TextView markLoadingBtn;
    private User me;
    public LinearLayout memberLoadingLayout;
    public ImageView moreBtn;
    public TextView name;
    TextView nameHeader;
    public TextView name_1;
    public ImageView navigation;
    public LinearLayout notes;
    public LinearLayout notes_layout;
    private LinearLayout.LayoutParams params;
    public CardView performedAction;
    FontTextView pickDate;
    FontTextView pickFrom;
    public TextView picked_at_tv;
    public LinearLayout puLayoutAssigned;
    CardView readyBtn;
    FontButton rejectBtn;
    LinearLayout right_card;
    public SeekBar seekBar;
    TripInfo selectedTrip;
    public ImageView signImage;
    public ImageView slideProgress;
    public ImageView sos;
    public TextView stsTV;
    public RelativeLayout swipe_btn_new;
    RelativeTimeTextView timeStamp;
    LinearLayout timebg;
    public TextView timerTv;
    LinearLayout timesLayout;
    public TextView toll;
    LinearLayout topBar;
    public RelativeLayout topLayout;
    TextView tripID;
    public TextView tripStatus;
    TextView tripStatusAssigned;
    LinearLayout trip_id;
    public TextView trip_type;
    TextView tv1;
    public ImageView up_fornt;
    public TextView upfornt_lable;
    public LinearLayout upfornt_lable_layout;
    private User user;
    public View view1Active;
    public View viewLineAssigned;
    CardView vipBtn;
    ImageView vipMark;
    public ImageView vip_badge;
    public ImageView vip_badge_1;
    public TextView wait_time;
    ImageView wavMark;
    String jobId;
    public int progressIndex;
    LatLngBounds.Builder builder;
    private boolean forcedAcceptTrips;
    private boolean skipSignature;
    private int selectedMapMarkerIndex;
    boolean[] isTakeImageBeforeStart;
    boolean[] isActiveJob;

    public void setupCardViews(int position) {
        try {
            // The bounds check makes any index outside 0..size-1 a no-op, so the buttons, map and
            // card are left unchanged.
            if (combinedTripsList != null && position > -1 && position < combinedTripsList.size()) {
                System.out.println("==setupCardViews==>>>>>" + position);
                {
                    previousBtn.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.VISIBLE);
                    // With a single point, only the previous button is hidden, because the
                    // last-point check is in the else branch.
                    if (position == 0) {
                        previousBtn.setVisibility(View.INVISIBLE);
                    } else if (position == combinedTripsList.size() - 1) {
                        nextBtn.setVisibility(View.INVISIBLE);
                    }
                }
                if (combinedTripsList != null && position < combinedTripsList.size()) {
                    // position is zero-based, so the first point is labelled with ordinal 1.
                    tripsCountTV.setText(Utils.getOrdinal(position + 1) + " Point");
                    pointTypeTV.setText("(Pickup)");
                    // The label order is pickup by default, dropoff if flagged, and break last, so
                    // break wins over both.
                    if (combinedTripsList.get(position).isDropOff()) {
                        tripsCountTV.setText(Utils.getOrdinal(position + 1) + " Point");
                        pointTypeTV.setText("(Dropoff)");
                    }
                    if (combinedTripsList.get(position).getTripObject() != null) {
                        if (combinedTripsList.get(position).getTripObject().isBreakTrip()) {
                            pointTypeTV.setText("(Break)");
                        }
                    } else if (combinedTripsList.get(position).getAssignObject() != null) {
                        if (combinedTripsList.get(position).getAssignObject().isBreakTrip()) {
                            pointTypeTV.setText("(Break)");
                        }
                    }
                    // mMap must already be set. If it is null, the outer catch ends the call
                    // before the card is made visible.
                    LatLng latlng = new LatLng(combinedTripsList.get(position).getLatitude(), combinedTripsList.get(position).getLongitude());
                    mMap.getCameraPosition();
                    CameraPosition target = new CameraPosition.Builder()
                            .zoom(Utils.getZoomMapPX()).target(latlng).build();

                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(target));
                }
                // Listeners that rebuild the card call setupCardViews with this index, so it must
                // be saved before any of them can fire.
                selectedMapMarkerIndex = position;

                cardsLayout.setVisibility(View.VISIBLE);

                // The profile is read again on every call, so skipSignature follows the current
                // company settings. me must be non-null by the getProfileRole call two lines down.
                this.me = UserData.getProfileInfo(MyApplication.getApplication().getApplicationContext());
                if (me != null && me.getDriverCompany() != null) {
                    skipSignature = me.getDriverCompany().isSkipSignature();
                } else {
                    skipSignature = false;
                }
                this.driverRole = me.getProfileRole();
                this.companyNameList = MyApplication.getCompanyNameList();
                this.params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // For example, "143005" in format becomes "14:30:05" in formatTo.
                this.format = new SimpleDateFormat("HHmmss");
                this.formatTo = new SimpleDateFormat("HH:mm:ss");
                configObjectHashMap = SharedPrefers.getConfigHashMap(MyApplication.getApplication().getApplicationContext());
                // These single-element arrays let the anonymous listeners below change the flags,
                // because Java only lets inner classes capture effectively final locals. New
                // arrays are made on every call, so a flag set inside a listener lasts only until
                // the next setupCardViews. Offline state that must survive the rebuild is
                // therefore written to the database first and read back at the top of the next
                // call.
                boolean[] localIsActiveJob = new boolean[]{false};
                boolean[] localIsFromOnClick = new boolean[]{false};
                boolean[] localIsTakeImageBeforeStart = new boolean[]{false};
                if (combinedTripsList != null) {
                    performedAction.setVisibility(View.GONE);

                    TripInfo jobInfo = combinedTripsList.get(position).getTripObject();
                    if (jobInfo != null) {
                        activeTripLayout.setVisibility(View.VISIBLE);
                        assignedTripLayout.setVisibility(View.GONE);
                        mainCardView.setCardBackgroundColor(this.requireContext().getResources().getColor(R.color.white));
                        topLayout.setVisibility(View.VISIBLE);
                        informLayout.setVisibility(View.VISIBLE);
                        button_layout.setVisibility(View.VISIBLE);
                        cancel_job_btn.setVisibility(View.VISIBLE);
                        addressLayout.setVisibility(View.VISIBLE);
                        breakIcon.setVisibility(View.GONE);
                        moreBtn.setVisibility(View.VISIBLE);
                        eta_view.setVisibility(View.VISIBLE);
                        view1Active.setVisibility(View.VISIBLE);
                        add_toll_layout.setVisibility(View.VISIBLE);

                        SQLiteDatabaseHandler.getHandler(this.requireContext());
                        // A trip with no stored row leaves localIsActiveJob false, so it is
                        // treated as online. A stored offline flag switches every listener on this
                        // card to the local-only path.
                        TripObject tripInfo11 = SQLiteDatabaseHandler.getTripFromDB(this.requireContext(), jobInfo.getId());
                        if (tripInfo11 != null) {
                            localIsActiveJob[0] = Utils.getOffline(tripInfo11.isOffline());
                        }

                        trip_type.setText("");
                        // Shows the LOS title only when that key is in the config map. Otherwise
                        // trip_type stays empty.
                        if (configObjectHashMap != null && combinedTripsList.get(position).getTripObject().getLos() != null) {
                            if (configObjectHashMap.get(combinedTripsList.get(position).getTripObject().getLos()) != null) {
                                String trmpAppoint_type = configObjectHashMap.get(combinedTripsList.get(position).getTripObject().getLos()).getTitle();
                                trip_type.setText(trmpAppoint_type);
                            }
                        }

                        if (jobInfo.getAlcTripRequirement() != null && !jobInfo.getAlcTripRequirement().isEmpty()) {
                            alc_trip_type.setVisibility(View.VISIBLE);
                            alc_trip_type.setText(jobInfo.getAlcTripRequirement());
                        } else {
                            alc_trip_type.setVisibility(View.GONE);
                        }
                        tripStatus.setText(Utils.everyFirstLetterOfWordCap(jobInfo.getJobStatus()));
                        // Only "onway" trips run the pickup timer. If handleDate throws, the timer
                        // stays hidden instead of showing stale text.
                        if (jobInfo.getJobStatus().equalsIgnoreCase("onway")) {
                            timerTv.setVisibility(View.VISIBLE);
                            try {
                                handleDate(jobInfo.isReadyForPickup(), jobInfo.getScheduleTime(), jobInfo.getReadySince());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                timerTv.setVisibility(View.GONE);
                            }

                        } else {
                            timerTv.setVisibility(View.GONE);
                        }
                        // A TextView's marquee scrolls only while the view is selected, so this
                        // keeps long timer text moving.
                        timerTv.setSelected(true);
                        if (jobInfo.isVIP()) {
                            vip_badge.setVisibility(View.VISIBLE);
                        } else {
                            vip_badge.setVisibility(View.GONE);
                        }
                        if (jobInfo.getPriorityClientBean() != null) {
                            name.setText(jobInfo.getPriorityClientBean().getDisplayName());
                        } else {
                            name.setText(getContext().getString(R.string.n_a));
                        }
                        {
                            // Started and charged trips show the destination and its extra
                            // details. Every other status shows the origin.
                            if (jobInfo.getJobStatus().equalsIgnoreCase("started")
                                    || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                                address.setText(jobInfo.getJobDestinationAddress());
                                if (jobInfo.getDestinationAddressAdditional() != null) {
                                    // The extra details are joined as HTML. For example, room "12"
                                    // and floor "3" with no suite give "<b>Room: </b>12, <b>Floor:
                                    // </b>3, ", which keeps the trailing separator. With nothing
                                    // set, the line is hidden.
                                    String info = "";
                                    if (jobInfo.getDestinationAddressAdditional().getRoom() != null && !jobInfo.getDestinationAddressAdditional().getRoom().isEmpty()) {
                                        info += "<b>Room: </b>" + jobInfo.getDestinationAddressAdditional().getRoom() + ", ";
                                    }
                                    if (jobInfo.getDestinationAddressAdditional().getFloor() != null && !jobInfo.getDestinationAddressAdditional().getFloor().isEmpty()) {
                                        info += "<b>Floor: </b>" + jobInfo.getDestinationAddressAdditional().getFloor() + ", ";
                                    }
                                    if (jobInfo.getDestinationAddressAdditional().getAptOrSuite() != null && !jobInfo.getDestinationAddressAdditional().getAptOrSuite().isEmpty()) {
                                        info += "<b>Suite: </b>" + jobInfo.getDestinationAddressAdditional().getAptOrSuite();
                                    }
                                    if (!info.isEmpty()) {
                                        additionInfo.setVisibility(View.VISIBLE);
                                        additionInfo.setText(Html.fromHtml(info));
                                    } else {
                                        additionInfo.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                address.setText(jobInfo.getJobOriginAddress());
                                if (jobInfo.getOriginAddressAdditional() != null) {
                                    String info = "";
                                    if (jobInfo.getOriginAddressAdditional().getRoom() != null && !jobInfo.getOriginAddressAdditional().getRoom().isEmpty()) {
                                        info += "<b>Room: </b>" + jobInfo.getOriginAddressAdditional().getRoom() + ", ";
                                    }
                                    if (jobInfo.getOriginAddressAdditional().getFloor() != null && !jobInfo.getOriginAddressAdditional().getFloor().isEmpty()) {
                                        info += "<b>Floor: </b>" + jobInfo.getOriginAddressAdditional().getFloor() + ", ";
                                    }
                                    if (jobInfo.getOriginAddressAdditional().getAptOrSuite() != null && !jobInfo.getOriginAddressAdditional().getAptOrSuite().isEmpty()) {
                                        info += "<b>Suite: </b>" + jobInfo.getOriginAddressAdditional().getAptOrSuite();
                                    }
                                    if (!info.isEmpty()) {
                                        additionInfo.setVisibility(View.VISIBLE);
                                        additionInfo.setText(Html.fromHtml(info));
                                    } else {
                                        additionInfo.setVisibility(View.GONE);
                                    }
                                }
                            }

                        }
                        // Tapping the address shows the other end of the trip for three seconds; a second tap restores it at once.
                        final CountDownTimer[] localCountDownTimer = {null};
                        // currentAddress is worked out again from the status on each tap, so it
                        // always holds the address this status normally shows.
                        final String[] currentAddress = {""};
                        address.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (jobInfo.getJobStatus().equalsIgnoreCase("started")
                                        || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                                    currentAddress[0] = jobInfo.getJobDestinationAddress();
                                } else {
                                    currentAddress[0] = jobInfo.getJobOriginAddress();
                                }
                                if (currentAddress[0].equalsIgnoreCase(jobInfo.getJobOriginAddress())) {
                                    address.setText(jobInfo.getJobDestinationAddress());
                                    if (jobInfo.getDestinationAddressAdditional() != null) {
                                        String info = "";
                                        if (jobInfo.getDestinationAddressAdditional().getRoom() != null && !jobInfo.getDestinationAddressAdditional().getRoom().isEmpty()) {
                                            info += "<b>Room: </b>" + jobInfo.getDestinationAddressAdditional().getRoom() + ", ";
                                        }
                                        if (jobInfo.getDestinationAddressAdditional().getFloor() != null && !jobInfo.getDestinationAddressAdditional().getFloor().isEmpty()) {
                                            info += "<b>Floor: </b>" + jobInfo.getDestinationAddressAdditional().getFloor() + ", ";
                                        }
                                        if (jobInfo.getDestinationAddressAdditional().getAptOrSuite() != null && !jobInfo.getDestinationAddressAdditional().getAptOrSuite().isEmpty()) {
                                            info += "<b>Suite: </b>" + jobInfo.getDestinationAddressAdditional().getAptOrSuite();
                                        }
                                        if (!info.isEmpty()) {
                                            additionInfo.setVisibility(View.VISIBLE);
                                            additionInfo.setText(Html.fromHtml(info));
                                        } else {
                                            additionInfo.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    address.setText(jobInfo.getJobOriginAddress());
                                    if (jobInfo.getOriginAddressAdditional() != null) {
                                        String info = "";
                                        if (jobInfo.getOriginAddressAdditional().getRoom() != null && !jobInfo.getOriginAddressAdditional().getRoom().isEmpty()) {
                                            info += "<b>Room: </b>" + jobInfo.getOriginAddressAdditional().getRoom() + ", ";
                                        }
                                        if (jobInfo.getOriginAddressAdditional().getFloor() != null && !jobInfo.getOriginAddressAdditional().getFloor().isEmpty()) {
                                            info += "<b>Floor: </b>" + jobInfo.getOriginAddressAdditional().getFloor() + ", ";
                                        }
                                        if (jobInfo.getOriginAddressAdditional().getAptOrSuite() != null && !jobInfo.getOriginAddressAdditional().getAptOrSuite().isEmpty()) {
                                            info += "<b>Suite: </b>" + jobInfo.getOriginAddressAdditional().getAptOrSuite();
                                        }
                                        if (!info.isEmpty()) {
                                            additionInfo.setVisibility(View.VISIBLE);
                                            additionInfo.setText(Html.fromHtml(info));
                                        } else {
                                            additionInfo.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                final CountDownTimer localCountDownTimerInner = localCountDownTimer[0];
                                if (localCountDownTimerInner != null) {
                                    localCountDownTimerInner.cancel();
                                    // A second tap while the timer runs cancels it and puts the
                                    // normal address back at once.
                                    address.setText(currentAddress[0]);
                                    localCountDownTimer[0] = null;
                                } else {
                                    final String finalCurrentAddress = currentAddress[0];
                                    // 3000 ms in total; the 1000 ms ticks do nothing, and only
                                    // onFinish matters.
                                    localCountDownTimer[0] = new CountDownTimer(3000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                        }

                                        @Override
                                        public void onFinish() {
                                            address.setText(finalCurrentAddress);
                                        }
                                    }.start();
                                }
                            }
                        });

                        // Priority jobs show the dispatch-call label and get no toggle listener.
                        // Other jobs start on the time that fits the status and can be tapped to
                        // switch between pickup time and appointment time.
                        if (jobInfo.getJobType().equalsIgnoreCase("priority")) {
                            cab.setText(R.string.dispatch_call);
                        } else {
                            if (jobInfo.getJobStatus().equalsIgnoreCase("started")
                                    || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                                try {
                                    if (jobInfo.getAppointmentTime() != null && jobInfo.getAppointmentTime().length() > 0) {
                                        cab.setText(getContext().getString(R.string.appt_) + " " + DateUtils.standardFormat(jobInfo.getAppointmentTime()));
                                    } else {
                                        cab.setText(getContext().getString(R.string.appt_na));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    cab.setText(getContext().getString(R.string.appt_na));
                                }
                            } else {
                                try {
                                    if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0) {
                                        cab.setText(getContext().getString(R.string.pup) + ": " + DateUtils.standardFormat(jobInfo.getScheduleTime()));
                                    } else {
                                        cab.setText(getContext().getString(R.string.pup_na));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    cab.setText(getContext().getString(R.string.pup_na));
                                }

                            }
                            cab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The toggle tells which time is showing by checking whether
                                    // the label contains the pup or appt_ string. A label holding
                                    // neither, such as pup_na or appt_na, does not toggle unless
                                    // it contains one of those strings.
                                    if (cab.getText().toString().contains(getContext().getString(R.string.pup))) {
                                        try {
                                            if (jobInfo.getAppointmentTime() != null && jobInfo.getAppointmentTime().length() > 0) {
                                                cab.setText(getContext().getString(R.string.appt_) + " " + DateUtils.standardFormat(jobInfo.getAppointmentTime()));
                                            } else {
                                                cab.setText(getContext().getString(R.string.appt_na));
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            cab.setText(getContext().getString(R.string.appt_na));
                                        }
                                    } else if (cab.getText().toString().contains(getContext().getString(R.string.appt_))) {
                                        try {
                                            if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0) {
                                                cab.setText(getContext().getString(R.string.pup) + ": " + DateUtils.standardFormat(jobInfo.getScheduleTime()));
                                            } else {
                                                cab.setText(getContext().getString(R.string.pup_na));
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            cab.setText(getContext().getString(R.string.pup_na));
                                        }
                                    }
                                }
                            });
                        }
                        if (jobInfo.isUpFront() || jobInfo.getJobStatus().equalsIgnoreCase("started")
                                || jobInfo.getJobStatus().equalsIgnoreCase("completed") || jobInfo.getJobStatus().equalsIgnoreCase("finished")
                                || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                            notes_layout.setVisibility(View.GONE);
                        } else {
                            notes_layout.setVisibility(View.GONE);
                        }
                        if (jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                            add_toll_layout.setVisibility(View.VISIBLE);
                        } else {
                            add_toll_layout.setVisibility(View.GONE);
                        }

                        if (jobInfo.isUpFront()) {
                            upfornt_lable_layout.setVisibility(View.VISIBLE);

                            // An upfront trip must carry a fare detail bean, because its fee is
                            // read here without a check.
                            String text = "$" + Utils.roundTwoDigits(jobInfo.getJobFareDetailBean().getJobFee());
                            upfornt_lable.setText(text);
                        } else {
                            upfornt_lable_layout.setVisibility(View.GONE);
                        }
                        informLayout.setVisibility(View.GONE);
                        informMemberLayout.setVisibility(View.GONE);
                        memberLoadingLayout.setVisibility(View.GONE);
                        // This applies to arrived, wait and informed trips. The member-not-visible
                        // row shows until that has been reported, and the mark-loading row shows
                        // until loading is marked. Once loading is marked, the whole inform
                        // section is hidden, whatever the other row says.
                        if (jobInfo.getJobStatus().equalsIgnoreCase("arrived") || jobInfo.getJobStatus().equalsIgnoreCase("wait") || jobInfo.getJobStatus().equalsIgnoreCase("informed")) {
                            if (!jobInfo.isMemberNotVisible()) {
                                informLayout.setVisibility(View.VISIBLE);
                                informMemberLayout.setVisibility(View.VISIBLE);
                            } else {
                                informMemberLayout.setVisibility(View.GONE);
                            }
                            if (!jobInfo.isMemberLoading()) {
                                informLayout.setVisibility(View.VISIBLE);
                                memberLoadingLayout.setVisibility(View.VISIBLE);
                            } else {
                                memberLoadingLayout.setVisibility(View.GONE);
                            }
                            if (jobInfo.isMemberLoading()) {
                                informLayout.setVisibility(View.GONE);
                            }

                        }
                        // The ETA view is hidden by default. An "onway" trip shows the ETA prompt
                        // and a started or charged trip shows the ETD prompt. A stored
                        // getEtaEtdText replaces either prompt.
                        eta_view.setVisibility(View.GONE);

                        if (jobInfo.getJobStatus().equalsIgnoreCase("onway")) {
                            eta_view.setVisibility(View.VISIBLE);
                            eta_tv.setText(R.string.fetch_eta1);
                        }
                        if (jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                            eta_view.setVisibility(View.VISIBLE);
                            eta_tv.setText(R.string.fetch_etd);

                        }
                        if (jobInfo.getEtaEtdText() != null && !jobInfo.getEtaEtdText().isEmpty()) {
                            eta_tv.setText(jobInfo.getEtaEtdText());
                        }
                        if (jobInfo.isTakeSignaturesOnly()) {
                            up_fornt.setVisibility(View.INVISIBLE);
                        } else if (jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                            up_fornt.setVisibility(View.VISIBLE);
                        } else {
                            up_fornt.setVisibility(View.INVISIBLE);
                        }
                        // This second check decides the final visibility of up_fornt, so the one
                        // just above has no lasting effect. The button shows only for started
                        // trips that are neither signature-only nor flagged offline.
                        if (jobInfo.isTakeSignaturesOnly() ||
                                localIsActiveJob[0] || !jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                            up_fornt.setVisibility(View.INVISIBLE);
                        } else {
                            up_fornt.setVisibility(View.VISIBLE);
                        }
                        final TripInfo tripInfoTemp = jobInfo;
                        up_fornt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Going offline here flags the trip and rebuilds the card. That
                                // sets localIsActiveJob, so the fare screen below is refused with
                                // a toast.
                                if (!Utils.isOnline(requireContext(), WebIO.getInstance().connected())) {
                                    SQLiteDatabaseHandler.getHandler(requireContext());
                                    SQLiteDatabaseHandler.addOfflineToDB(requireContext(), jobInfo.getId(), 1);

                                    localIsActiveJob[0] = true;
                                    localIsFromOnClick[0] = true;
                                    adapter.notifyDataSetChanged();
                                    setupCardViews(selectedMapMarkerIndex);
                                }
                                if (!localIsActiveJob[0] && (tripInfoTemp == null || WebIO.getInstance().connected() == false)) {

                                } else {
                                    if (!localIsActiveJob[0]) {
                                        // Opens the dynamic fare screen with the current toll,
                                        // wait time, stops, escort details and stop list.
                                        // getStopDetails() is cast to ArrayList, so it must
                                        // actually be an ArrayList or null, or the cast throws.
                                        double amount = jobInfo.getAdditionalInfoJobBean().getJobTollFee();
                                        double waitTime = jobInfo.getAdditionalInfoJobBean().getAdditionalWaitTime();
                                        int numStops = jobInfo.getAdditionalInfoJobBean().getStops();
                                        String escortName = jobInfo.getAdditionalInfoJobBean().getName();
                                        String escortRelation = jobInfo.getAdditionalInfoJobBean().getRelation();
                                        String escortSignature = jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64();
                                        List<TargetLocation> stopDetails = jobInfo.getAdditionalInfoJobBean().getStopDetails();
                                        ActivityUtils.startUpDynamicFareResult(TripsRouteFragment.this, tripInfoTemp.getJobType(), amount, waitTime, numStops,
                                                false, tripInfoTemp.getJob().getId(), escortName, escortRelation, escortSignature, (ArrayList<TargetLocation>) stopDetails);
                                    } else {
                                        Toast.makeText(requireContext(), requireContext().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                        // The layout starts with the primary background and turns green when any
                        // of wait time, toll or stops is non-zero. For example, wait 0, toll 2.5
                        // and stops 0 give green, with only the toll text filled.
                        add_toll_layout.setBackgroundResource(R.drawable.round_primary);
                        // getAdditionalInfoJobBean() is used here without a check, so every active
                        // trip must carry one.
                        if (jobInfo.getAdditionalInfoJobBean().getAdditionalWaitTime() != 0) {
                            add_toll_layout.setBackgroundResource(R.drawable.rounded_green);
                            wait_time.setText(String.valueOf(jobInfo.getAdditionalInfoJobBean().getAdditionalWaitTime()) + " " + getContext().getString(R.string.mins_2));
                            wait_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        } else {
                            // A zero value shows the add icon in place of text, inviting the
                            // driver to enter one.
                            wait_time.setText("");
                            wait_time.setCompoundDrawablesWithIntrinsicBounds(requireActivity().getResources().getDrawable(R.drawable.add_icon_3x), null, null, null);

                        }
                        if (jobInfo.getAdditionalInfoJobBean().getJobTollFee() != 0) {
                            add_toll_layout.setBackgroundResource(R.drawable.rounded_green);
                            toll.setText("$ " + Utils.roundTwoDigits(jobInfo.getAdditionalInfoJobBean().getJobTollFee()));
                            toll.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        } else {
                            toll.setText("");
                            toll.setCompoundDrawablesWithIntrinsicBounds(requireActivity().getResources().getDrawable(R.drawable.add_icon_3x), null, null, null);
                        }

                        if (jobInfo.getAdditionalInfoJobBean().getStops() != 0) {
                            add_toll_layout.setBackgroundResource(R.drawable.rounded_green);
                            add_stops.setText(String.valueOf(jobInfo.getAdditionalInfoJobBean().getStops()));
                            add_stops.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        } else {
                            add_stops.setText("");
                            add_stops.setCompoundDrawablesWithIntrinsicBounds(requireActivity().getResources().getDrawable(R.drawable.add_icon_3x), null, null, null);
                        }

                        eta_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Started and charged trips ask for the time to the destination
                                // (flag true). Every other status asks for the time to the origin
                                // (flag false).
                                if (jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                                    getEtaEtd(jobInfo, position, jobInfo.getJobDestinationLatitude(), jobInfo.getJobDestinationLongitude(), true);
                                } else {
                                    getEtaEtd(jobInfo, position, jobInfo.getJobOriginLatitude(), jobInfo.getJobOriginLongitude(), false);
                                }
                            }
                        });

                        swipe_btn_new.setVisibility(View.GONE);
                        job_status_btn.setVisibility(View.VISIBLE);
                        breakAccept.setVisibility(View.VISIBLE);
                        // Arrived, wait and informed trips are started with the slider instead of
                        // the button. job_status_btn and breakAccept are hidden for those
                        // statuses.
                        if (jobInfo.getJobStatus().equalsIgnoreCase("arrived") || jobInfo.getJobStatus().equalsIgnoreCase("wait") || jobInfo.getJobStatus().equalsIgnoreCase("informed")) {
                            swipe_btn_new.setVisibility(View.VISIBLE);
                            slideProgress.setVisibility(View.GONE);
                            stsTV.setAlpha(1f);
                            job_status_btn.setVisibility(View.GONE);
                            breakAccept.setVisibility(View.GONE);
                        }
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                // Fades the status label as the slider moves. Progress 0 gives
                                // alpha 1.0, 25 gives 0.75, and 100 gives 0.0.
                                double alpha = (100 - i);
                                stsTV.setAlpha((float) (alpha / 100));
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seek) {
                                // Only a full slide starts the trip. Letting go anywhere short of
                                // getMax() sends the slider back to 0.
                                if (seek.getProgress() == seek.getMax()) {

                                    User driverCompany = UserData.getUser(requireContext());
                                    // The "started" snapshot event is posted whenever the device
                                    // is online, the company has camera enabled, and "started" is
                                    // in statusesForSnapshot. This happens even when the overlay
                                    // service is not started.
                                    if (Utils.isInternetAvailable(requireContext())
                                            && driverCompany != null &&
                                            driverCompany.getDriverCompany() != null &&
                                            driverCompany.getDriverCompany().isCamera() &&
                                            MyApplication.statusesForSnapshot.contains("started") && jobInfo != null) {

                                        // The surveillance overlay is started only if it is not
                                        // already running, every listed permission is granted,
                                        // overlay drawing is allowed, and the show_camera_overlay
                                        // preference (default true) is on.
                                        if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                            if (Settings.canDrawOverlays(requireContext())
                                                    && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                                    && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                                                    && UserData.getProfileInfo(requireContext()) != null &&
                                                    UserData.getProfileInfo(requireContext()).getId() != null &&
                                                    UserData.getProfileInfo(requireContext()).getDriverCompany() != null &&
                                                    UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera() &&
                                                    SharedPrefers.getBoolean(MyApplication.getApplication(), "show_camera_overlay", true)
                                            ) {
                                                Intent i = new Intent(requireContext(), CameraViewService.class);
                                                i.putExtra("surveillance_actions", 9876);
                                                requireActivity().startForegroundService(i);
                                            }
                                        }
                                        EventBus.getDefault().post(new TakeSnapshotForFWAS("started", jobInfo.getId()));
                                    }
                                    slideProgress.setVisibility(View.VISIBLE);
                                    // A W, WAV or Wheelchair requirement (any case) shows the
                                    // checklist dialog first. The start itself then has to come
                                    // from that dialog's result, using selectedTrip and jobId.
                                    if (jobInfo.getTripRequirement() != null &&
                                            (jobInfo.getTripRequirement().equalsIgnoreCase("W") || jobInfo.getTripRequirement().equalsIgnoreCase("WAV") || jobInfo.getTripRequirement().equalsIgnoreCase("Wheelchair"))) {
                                        selectedTrip = jobInfo;
                                        jobId = jobInfo.getId();
                                        showWavTripChecklistDialog();
                                    } else {
                                        SQLiteDatabaseHandler.getHandler(requireContext());
                                        // If the slide happens while offline, the trip is flagged
                                        // offline and the card is rebuilt, and then the code
                                        // carries on to the local start below.
                                        if (!Utils.isOnline(requireContext(), WebIO.getInstance().connected())) {

                                            SQLiteDatabaseHandler.getHandler(getContext());
                                            SQLiteDatabaseHandler.addOfflineToDB(requireContext(), jobInfo.getId(), 1);

                                            localIsActiveJob[0] = true;
                                            adapter.notifyDataSetChanged();
                                            setupCardViews(selectedMapMarkerIndex);
                                        }
                                        if (!localIsActiveJob[0] && (tripInfoTemp == null || WebIO.getInstance().connected() == false)) {

                                        } else {
                                            // The arrival alarm is removed as soon as the trip
                                            // starts.
                                            deleteTripAlarm(jobInfo.getId());
                                            jobInfo.setJobLastStatus("arrived");
                                            jobInfo.setJobStatus("started");
                                            jobInfo.getTrackInfoJobBean().setJobStartedBean(getCurrentJobParamsBean(jobInfo, "started"));

                                            SQLiteDatabaseHandler.getHandler(getContext());
                                            SQLiteDatabaseHandler.updateTripToDB(requireContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                            localIsFromOnClick[0] = true;
                                            // Offline start: the labels switch to end trip or end
                                            // break straight away, and the card is rebuilt from
                                            // the changed object. Online: jobStartFinish sends the
                                            // "started" change instead.
                                            if (localIsActiveJob[0]) {
                                                if (jobInfo.isBreakTrip()) {
                                                    job_status_btn.setText(requireContext().getString(R.string.end_break));
                                                    breakAccept.setText(requireContext().getString(R.string.end_break));
                                                } else {
                                                    job_status_btn.setText(requireContext().getString(R.string.end_trip));
                                                    breakAccept.setText(requireContext().getString(R.string.end_trip));
                                                }
                                                swipe_btn_new.setVisibility(View.GONE);
                                                job_status_btn.setVisibility(View.VISIBLE);
                                                breakAccept.setVisibility(View.VISIBLE);
                                                add_toll_layout.setVisibility(View.VISIBLE);
                                                notes_layout.setVisibility(View.GONE);

                                                adapter.notifyDataSetChanged();
                                                setupCardViews(selectedMapMarkerIndex);
                                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                            } else {
                                                selectedTrip = jobInfo;
                                                jobId = jobInfo.getId();
                                                jobStartFinish(jobInfo, "started", jobInfo.getId(), "");
                                            }
                                        }
                                    }
                                } else {
                                    seek.setProgress(0);
                                }
                            }

                        });
                        job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
                        breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
                        // The default label is "arrived" and the chain below replaces it by
                        // status. Any status not listed, such as "onway", keeps the arrive action.
                        // The order matters: a "completed" trip is matched before the isUpFront
                        // branch, so an upfront trip that is completed still shows the completed
                        // labels.
                        job_status_btn.setText(R.string.arrived);
                        breakAccept.setText(R.string.arrived);
                        System.out.println("-------0:::" + jobInfo.getJobStatus());
                        if (jobInfo.getJobStatus().equalsIgnoreCase("arrived") ||
                                jobInfo.getJobStatus().equalsIgnoreCase("wait") || jobInfo.getJobStatus().equalsIgnoreCase("informed")) {
                            job_status_btn.setText(R.string.start_trip);
                            breakAccept.setText(R.string.start_trip);
                        } else if (jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                            if (jobInfo.isBreakTrip()) {
                                job_status_btn.setText(requireContext().getString(R.string.end_break));
                                breakAccept.setText(requireContext().getString(R.string.end_break));
                            } else {
                                job_status_btn.setText(R.string.end_trip);
                                breakAccept.setText(R.string.end_trip);
                            }

                            job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                            breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                        } else if (jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                            if (jobInfo.isBreakTrip()) {
                                job_status_btn.setText(requireContext().getString(R.string.end_break));
                                breakAccept.setText(requireContext().getString(R.string.end_break));
                            } else {
                                job_status_btn.setText(R.string.finish_only);
                                breakAccept.setText(R.string.finish_only);
                            }
                            job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                            breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                        } else if (jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
                            if (jobInfo.isBreakTrip()) {
                                job_status_btn.setText(requireContext().getString(R.string.end_break));
                                breakAccept.setText(requireContext().getString(R.string.end_break));
                            } else {
                                if (jobInfo.isTakeSignaturesOnly()) {
                                    if (skipSignature || (jobInfo.getCompanyType() != null && jobInfo.getCompanyType().equals("callthecar"))) {
                                        job_status_btn.setText(getContext().getString(R.string.take_sig));
                                        breakAccept.setText(getContext().getString(R.string.take_sig));
                                    } else {
                                        job_status_btn.setText(getContext().getString(R.string.take_sig));
                                        breakAccept.setText(getContext().getString(R.string.take_sig));
                                    }
                                } else {
                                    job_status_btn.setText(getContext().getString(R.string.tk_pymnt));
                                }
                                breakAccept.setText(getContext().getString(R.string.tk_pymnt));
                            }
                            job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                            breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                        } else if (jobInfo.isUpFront()) {
                            if (jobInfo.isBreakTrip()) {
                                job_status_btn.setText(requireContext().getString(R.string.end_break));
                                breakAccept.setText(requireContext().getString(R.string.end_break));
                            } else {
                                job_status_btn.setText(R.string.finish_only);
                                breakAccept.setText(R.string.finish_only);
                            }
                            job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                            breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                        }

                        job_status_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // When Utils.isOnline reports no connection, the trip is flagged
                                // offline in the database with value 1 before the adapter and card
                                // are rebuilt. The rebuilt card learns it is offline only through
                                // getTripFromDB and Utils.getOffline, not from this call's local
                                // array.
                                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {

                                    SQLiteDatabaseHandler.getHandler(getContext());
                                    SQLiteDatabaseHandler.addOfflineToDB(getContext(), jobInfo.getId(), 1);

                                    localIsActiveJob[0] = true;

                                    adapter.notifyDataSetChanged();
                                    setupCardViews(selectedMapMarkerIndex);
                                }
                                // This branch is empty on purpose. A trip that is not flagged
                                // offline does nothing while the socket is disconnected. Only an
                                // offline-flagged trip, or a connected socket, reaches the actions
                                // in the else branch.
                                if (!localIsActiveJob[0] && (tripInfoTemp == null || WebIO.getInstance().connected() == false)) {

                                } else {
                                    // The label is the state here. Which branch runs depends only
                                    // on the string resource that was set on job_status_btn above,
                                    // so changing those labels or resources changes what a tap
                                    // does. getContext() is used for the lookups, so the fragment
                                    // must still be attached when the tap arrives.
                                    if (job_status_btn.getText().toString().equalsIgnoreCase(getContext().getString(R.string.arrived))) {
                                        try {
                                            // Late pickup check. The check runs only when the
                                            // device is online, checkForLateArrival is on, now is
                                            // after the scheduled pickup, and the gap in minutes
                                            // is larger than cushionMinsPickup. For example, a
                                            // 10:00 pickup marked arrived at 10:20 with a
                                            // 10-minute cushion gives 20 > 10, so a reason is
                                            // asked for. If the schedule time fails to parse, the
                                            // catch below runs the plain arrival steps with no
                                            // prompt.
                                            DateTime dateTime = DateTime.now();
                                            DateTime dateTime1 = DateUtils.convertStringDateTimeToDateTime(jobInfo.getScheduleTime());
                                            double diffInMinutes = DateUtils.getMinsDifference(dateTime1.toDate(), dateTime.toDate());
                                            if (Utils.isInternetAvailable(requireContext()) && Application_Constants.checkForLateArrival &&
                                                    dateTime.isAfter(dateTime1) && diffInMinutes > Application_Constants.cushionMinsPickup) {
                                                if (mProgress != null) {
                                                    mProgress.show();
                                                }
                                                Call<List<ReasonObject>> cancelReasonCall = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                                                        .getLateReasons("JWT " + UserData.getToken(requireContext()));
                                                cancelReasonCall.enqueue(new Callback<List<ReasonObject>>() {
                                                    @Override
                                                    public void onResponse(Call<List<ReasonObject>> call, Response<List<ReasonObject>> response) {
                                                        if (mProgress != null) {
                                                            mProgress.dismiss();
                                                        }
                                                        // Reasons are shown in ascending getSort order. If
                                                        // the list is empty, the response failed, or the
                                                        // call fails, the arrival goes ahead with no reason
                                                        // asked.
                                                        if (response != null && response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                                                            List<ReasonObject> cancelReasonBeans = response.body();
                                                            Collections.sort(cancelReasonBeans, Comparator.comparingInt(ReasonObject::getSort));
                                                            LateArrivalReasonsDialog.newInstance(new LateArrivalReasonsDialog.LateArrivalReasonDialogClickListener() {
                                                                @Override
                                                                public void onLateArrivalReasonClick(DialogFragment dialog, View view1, String reason, String subOption) {
                                                                    dialog.dismiss();
                                                                    // Only a non-empty reason lets the arrival continue.
                                                                    // Closing the dialog any other way leaves the trip
                                                                    // as it was.
                                                                    if (reason != null && !reason.isEmpty()) {
                                                                        me = UserData.getProfileInfo(requireContext());
                                                                        // For companies that track time at "arrived",
                                                                        // getCurrentTimingAPIForArrived takes over the whole
                                                                        // arrival, and none of the local steps below run
                                                                        // here. getTimeinAt() is called without a null
                                                                        // check, so it must be set whenever isTime() is
                                                                        // true.
                                                                        if (Utils.hasInternet(requireContext()) && me != null &&
                                                                                me.getDriverCompany() != null && me.getDriverCompany().isTime() &&
                                                                                me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {

                                                                            getCurrentTimingAPIForArrived(position, jobInfo, localIsActiveJob[0]);
                                                                        } else {
                                                                            // When a DV image is required, the arrival does not
                                                                            // complete here. The trip is stored in selectedTrip
                                                                            // and jobId, and Camera2View is opened with request
                                                                            // code 9876, so the result for that code has to
                                                                            // finish the arrival.
                                                                            localIsTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                                                            if (localIsTakeImageBeforeStart[0]) {
                                                                                selectedTrip = jobInfo;
                                                                                jobId = jobInfo.getId();

                                                                                // If CameraViewService is running, it is told to
                                                                                // stop (the stopCamera flag plus the action extra)
                                                                                // before Camera2View opens. On Android, one camera
                                                                                // device is normally held by one client at a time.
                                                                                // The permission check only decides whether the
                                                                                // service is stopped; Camera2View is opened either
                                                                                // way.
                                                                                if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                                                        ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                                                                        && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                                                                                ) {
                                                                                    if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                                                        MyApplication.getApplication().stopCamera = true;
                                                                                        Intent i = new Intent(requireContext(), CameraViewService.class);
                                                                                        i.putExtra("surveillance_actions", 5432);
                                                                                        requireActivity().startForegroundService(i);
                                                                                    }
                                                                                }
                                                                                Intent intent = new Intent(requireActivity(), Camera2View.class);
                                                                                startActivityForResult(intent, 9876);
                                                                            } else {
                                                                                User driverCompany = UserData.getUser(requireContext());
                                                                                if (Utils.isInternetAvailable(requireContext())
                                                                                        && driverCompany != null &&
                                                                                        driverCompany.getDriverCompany() != null &&
                                                                                        driverCompany.getDriverCompany().isCamera() &&
                                                                                        MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {

                                                                                    EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                                                }
                                                                                // The alarm is scheduled when the driver arrives and
                                                                                // deleted with deleteTripAlarm before the trip
                                                                                // starts, ends or is dropped. Keep the two calls
                                                                                // paired if the flow changes.
                                                                                scheduleTripAlarm(jobInfo);
                                                                                if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                                                    showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                                                }
                                                                                // setJobLastStatus is called before setJobStatus,
                                                                                // and the arrived tracking bean is built after the
                                                                                // status changes. Then the whole object is stored as
                                                                                // JSON, so the database copy matches the object the
                                                                                // card reads.
                                                                                jobInfo.setJobLastStatus("onway");
                                                                                jobInfo.setJobStatus("arrived");
                                                                                // Clears any DV image left from before. This path is
                                                                                // used only when no image is required.
                                                                                jobInfo.setDvImage("");
                                                                                jobInfo.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(jobInfo, "arrived"));

                                                                                SQLiteDatabaseHandler.getHandler(getContext());
                                                                                SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                                                                localIsFromOnClick[0] = true;
                                                                                // Offline: the new status is applied only on the
                                                                                // device, and the card is rebuilt from the changed
                                                                                // object. Online: notifyClient sends the "arrived"
                                                                                // change instead.
                                                                                if (localIsActiveJob[0]) {
                                                                                    adapter.notifyDataSetChanged();
                                                                                    setupCardViews(selectedMapMarkerIndex);
                                                                                    // An odometer trip with no start reading opens
                                                                                    // ODOMeterReadingActivity under request code 176
                                                                                    // before the status tone plays. real_odometer comes
                                                                                    // from getOdometerBegin parsed as an int, or else
                                                                                    // getRealOdometer when it is positive. With neither
                                                                                    // one, the extra is left out.
                                                                                    if (jobInfo.isOdometer() && (jobInfo.getOdometerStart() == null || jobInfo.getOdometerStart().length() == 0)) {
                                                                                        selectedTrip = jobInfo;
                                                                                        jobId = jobInfo.getId();
                                                                                        Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                                                                                        intent.putExtra("tag", "START");
                                                                                        intent.putExtra("from_enroute", true);
                                                                                        if (jobInfo.getOdometerBegin() != null && jobInfo.getOdometerBegin().length() > 0) {
                                                                                            // Integer.parseInt accepts only a plain integer
                                                                                            // string. A value like "12345" works; "12,345" or
                                                                                            // "123.4" throws NumberFormatException.
                                                                                            intent.putExtra("real_odometer", Integer.parseInt(jobInfo.getOdometerBegin()));
                                                                                        } else if (jobInfo.getRealOdometer() > 0) {
                                                                                            intent.putExtra("real_odometer", jobInfo.getRealOdometer());
                                                                                        }
                                                                                        startActivityForResult(intent, 176);
                                                                                    } else {
                                                                                        Utils.playStatusChangeTone(MyApplication.getApplication());
                                                                                    }
                                                                                } else {
                                                                                    notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                                                }
                                                                            }

                                                                        }
                                                                    }
                                                                }
                                                            }, cancelReasonBeans, "pickup").show(getActivity().getSupportFragmentManager(), "late_dialog");
                                                        } else {
                                                            // This copy of the arrival steps runs when no
                                                            // reasons came back. The same steps appear in the
                                                            // reason dialog, onFailure, the no-late path, the
                                                            // parse-failure catch and breakAccept, so any change
                                                            // must be made in every copy.
                                                            me = UserData.getProfileInfo(requireContext());
                                                            if (Utils.hasInternet(requireContext()) && me != null &&
                                                                    me.getDriverCompany() != null && me.getDriverCompany().isTime() &&
                                                                    me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {

                                                                getCurrentTimingAPIForArrived(position, jobInfo, localIsActiveJob[0]);
                                                            } else {
                                                                localIsTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                                                if (localIsTakeImageBeforeStart[0]) {
                                                                    selectedTrip = jobInfo;
                                                                    jobId = jobInfo.getId();

                                                                    if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                                                            && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                                                                    ) {
                                                                        if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                                            MyApplication.getApplication().stopCamera = true;
                                                                            Intent i = new Intent(requireContext(), CameraViewService.class);
                                                                            i.putExtra("surveillance_actions", 5432);
                                                                            requireActivity().startForegroundService(i);
                                                                        }
                                                                    }
                                                                    Intent intent = new Intent(requireActivity(), Camera2View.class);
                                                                    startActivityForResult(intent, 9876);
                                                                } else {
                                                                    User driverCompany = UserData.getUser(requireContext());
                                                                    if (Utils.isInternetAvailable(requireContext())
                                                                            && driverCompany != null &&
                                                                            driverCompany.getDriverCompany() != null &&
                                                                            driverCompany.getDriverCompany().isCamera() &&
                                                                            MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {

                                                                        EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                                    }
                                                                    scheduleTripAlarm(jobInfo);
                                                                    if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                                        showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                                    }
                                                                    jobInfo.setJobLastStatus("onway");
                                                                    jobInfo.setJobStatus("arrived");
                                                                    jobInfo.setDvImage("");
                                                                    jobInfo.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(jobInfo, "arrived"));

                                                                    SQLiteDatabaseHandler.getHandler(getContext());
                                                                    SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                                                    localIsFromOnClick[0] = true;
                                                                    if (localIsActiveJob[0]) {
                                                                        adapter.notifyDataSetChanged();
                                                                        setupCardViews(selectedMapMarkerIndex);
                                                                        if (jobInfo.isOdometer() && (jobInfo.getOdometerStart() == null || jobInfo.getOdometerStart().length() == 0)) {
                                                                            selectedTrip = jobInfo;
                                                                            jobId = jobInfo.getId();
                                                                            Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                                                                            intent.putExtra("tag", "START");
                                                                            intent.putExtra("from_enroute", true);
                                                                            if (jobInfo.getOdometerBegin() != null && jobInfo.getOdometerBegin().length() > 0) {
                                                                                intent.putExtra("real_odometer", Integer.parseInt(jobInfo.getOdometerBegin()));
                                                                            } else if (jobInfo.getRealOdometer() > 0) {
                                                                                intent.putExtra("real_odometer", jobInfo.getRealOdometer());
                                                                            }
                                                                            startActivityForResult(intent, 176);
                                                                        } else {
                                                                            Utils.playStatusChangeTone(MyApplication.getApplication());
                                                                        }
                                                                    } else {
                                                                        notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                                    }
                                                                }

                                                            }
                                                        }

                                                    }

                                                    @Override
                                                    public void onFailure(Call<List<ReasonObject>> call, Throwable t) {
                                                        if (mProgress != null) {
                                                            mProgress.dismiss();
                                                        }
                                                        // Failing to fetch the reasons does not block the
                                                        // arrival. It goes ahead exactly as if the driver
                                                        // were on time.
                                                        me = UserData.getProfileInfo(requireContext());
                                                        if (Utils.hasInternet(requireContext()) && me != null &&
                                                                me.getDriverCompany() != null && me.getDriverCompany().isTime() &&
                                                                me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {

                                                            getCurrentTimingAPIForArrived(position, jobInfo, localIsActiveJob[0]);
                                                        } else {
                                                            localIsTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                                            if (localIsTakeImageBeforeStart[0]) {
                                                                selectedTrip = jobInfo;
                                                                jobId = jobInfo.getId();

                                                                if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                                        ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                                                        && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                                                                ) {
                                                                    if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                                        MyApplication.getApplication().stopCamera = true;
                                                                        Intent i = new Intent(requireContext(), CameraViewService.class);
                                                                        i.putExtra("surveillance_actions", 5432);
                                                                        requireActivity().startForegroundService(i);
                                                                    }
                                                                }
                                                                Intent intent = new Intent(requireActivity(), Camera2View.class);
                                                                startActivityForResult(intent, 9876);
                                                            } else {
                                                                User driverCompany = UserData.getUser(requireContext());
                                                                if (Utils.isInternetAvailable(requireContext())
                                                                        && driverCompany != null &&
                                                                        driverCompany.getDriverCompany() != null &&
                                                                        driverCompany.getDriverCompany().isCamera() &&
                                                                        MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {

                                                                    EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                                }
                                                                scheduleTripAlarm(jobInfo);
                                                                if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                                    showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                                }
                                                                jobInfo.setJobLastStatus("onway");
                                                                jobInfo.setJobStatus("arrived");
                                                                jobInfo.setDvImage("");
                                                                jobInfo.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(jobInfo, "arrived"));

                                                                SQLiteDatabaseHandler.getHandler(getContext());
                                                                SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                                                localIsFromOnClick[0] = true;
                                                                if (localIsActiveJob[0]) {
                                                                    adapter.notifyDataSetChanged();
                                                                    setupCardViews(selectedMapMarkerIndex);
                                                                    if (jobInfo.isOdometer() && (jobInfo.getOdometerStart() == null || jobInfo.getOdometerStart().length() == 0)) {
                                                                        selectedTrip = jobInfo;
                                                                        jobId = jobInfo.getId();
                                                                        Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                                                                        intent.putExtra("tag", "START");
                                                                        intent.putExtra("from_enroute", true);
                                                                        if (jobInfo.getOdometerBegin() != null && jobInfo.getOdometerBegin().length() > 0) {
                                                                            intent.putExtra("real_odometer", Integer.parseInt(jobInfo.getOdometerBegin()));
                                                                        } else if (jobInfo.getRealOdometer() > 0) {
                                                                            intent.putExtra("real_odometer", jobInfo.getRealOdometer());
                                                                        }
                                                                        startActivityForResult(intent, 176);
                                                                    } else {
                                                                        Utils.playStatusChangeTone(MyApplication.getApplication());
                                                                    }
                                                                } else {
                                                                    notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                                }
                                                            }

                                                        }
                                                    }
                                                });
                                            } else {
                                                // The driver is not late enough, or the check is
                                                // off, so the driver arrives straight away.
                                                me = UserData.getProfileInfo(requireContext());
                                                if (Utils.hasInternet(requireContext()) && me != null &&
                                                        me.getDriverCompany() != null && me.getDriverCompany().isTime() &&
                                                        me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {

                                                    getCurrentTimingAPIForArrived(position, jobInfo, localIsActiveJob[0]);
                                                } else {
                                                    localIsTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                                    if (localIsTakeImageBeforeStart[0]) {
                                                        selectedTrip = jobInfo;
                                                        jobId = jobInfo.getId();

                                                        if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                                ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                                                && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                                                        ) {
                                                            if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                                MyApplication.getApplication().stopCamera = true;
                                                                Intent i = new Intent(requireContext(), CameraViewService.class);
                                                                i.putExtra("surveillance_actions", 5432);
                                                                requireActivity().startForegroundService(i);
                                                            }
                                                        }
                                                        Intent intent = new Intent(requireActivity(), Camera2View.class);
                                                        startActivityForResult(intent, 9876);
                                                    } else {
                                                        User driverCompany = UserData.getUser(requireContext());
                                                        if (Utils.isInternetAvailable(requireContext())
                                                                && driverCompany != null &&
                                                                driverCompany.getDriverCompany() != null &&
                                                                driverCompany.getDriverCompany().isCamera() &&
                                                                MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {

                                                            EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                        }
                                                        scheduleTripAlarm(jobInfo);
                                                        if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                            showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                        }
                                                        jobInfo.setJobLastStatus("onway");
                                                        jobInfo.setJobStatus("arrived");
                                                        jobInfo.setDvImage("");
                                                        jobInfo.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(jobInfo, "arrived"));

                                                        SQLiteDatabaseHandler.getHandler(getContext());
                                                        SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                                        localIsFromOnClick[0] = true;
                                                        if (localIsActiveJob[0]) {
                                                            adapter.notifyDataSetChanged();
                                                            setupCardViews(selectedMapMarkerIndex);
                                                            if (jobInfo.isOdometer() && (jobInfo.getOdometerStart() == null || jobInfo.getOdometerStart().length() == 0)) {
                                                                selectedTrip = jobInfo;
                                                                jobId = jobInfo.getId();
                                                                Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                                                                intent.putExtra("tag", "START");
                                                                intent.putExtra("from_enroute", true);
                                                                if (jobInfo.getOdometerBegin() != null && jobInfo.getOdometerBegin().length() > 0) {
                                                                    intent.putExtra("real_odometer", Integer.parseInt(jobInfo.getOdometerBegin()));
                                                                } else if (jobInfo.getRealOdometer() > 0) {
                                                                    intent.putExtra("real_odometer", jobInfo.getRealOdometer());
                                                                }
                                                                startActivityForResult(intent, 176);
                                                            } else {
                                                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                                            }
                                                        } else {
                                                            notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                        }
                                                    }

                                                }
                                            }
                                        } catch (Exception ex) {
                                            // The schedule time could not be parsed, or the check
                                            // threw, so the driver arrives without the late check.
                                            me = UserData.getProfileInfo(requireContext());
                                            if (Utils.hasInternet(requireContext()) && me != null &&
                                                    me.getDriverCompany() != null && me.getDriverCompany().isTime() &&
                                                    me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {

                                                getCurrentTimingAPIForArrived(position, jobInfo, localIsActiveJob[0]);
                                            } else {
                                                localIsTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                                if (localIsTakeImageBeforeStart[0]) {
                                                    selectedTrip = jobInfo;
                                                    jobId = jobInfo.getId();

                                                    if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                                            && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                                                    ) {
                                                        if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                            MyApplication.getApplication().stopCamera = true;
                                                            Intent i = new Intent(requireContext(), CameraViewService.class);
                                                            i.putExtra("surveillance_actions", 5432);
                                                            requireActivity().startForegroundService(i);
                                                        }
                                                    }
                                                    Intent intent = new Intent(requireActivity(), Camera2View.class);
                                                    startActivityForResult(intent, 9876);
                                                } else {
                                                    User driverCompany = UserData.getUser(requireContext());
                                                    if (Utils.isInternetAvailable(requireContext())
                                                            && driverCompany != null &&
                                                            driverCompany.getDriverCompany() != null &&
                                                            driverCompany.getDriverCompany().isCamera() &&
                                                            MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {

                                                        EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                    }
                                                    scheduleTripAlarm(jobInfo);
                                                    if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                        showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                    }
                                                    jobInfo.setJobLastStatus("onway");
                                                    jobInfo.setJobStatus("arrived");
                                                    jobInfo.setDvImage("");
                                                    jobInfo.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(jobInfo, "arrived"));

                                                    SQLiteDatabaseHandler.getHandler(getContext());
                                                    SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                                    localIsFromOnClick[0] = true;
                                                    if (localIsActiveJob[0]) {
                                                        adapter.notifyDataSetChanged();
                                                        setupCardViews(selectedMapMarkerIndex);
                                                        if (jobInfo.isOdometer() && (jobInfo.getOdometerStart() == null || jobInfo.getOdometerStart().length() == 0)) {
                                                            selectedTrip = jobInfo;
                                                            jobId = jobInfo.getId();
                                                            Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                                                            intent.putExtra("tag", "START");
                                                            intent.putExtra("from_enroute", true);
                                                            if (jobInfo.getOdometerBegin() != null && jobInfo.getOdometerBegin().length() > 0) {
                                                                intent.putExtra("real_odometer", Integer.parseInt(jobInfo.getOdometerBegin()));
                                                            } else if (jobInfo.getRealOdometer() > 0) {
                                                                intent.putExtra("real_odometer", jobInfo.getRealOdometer());
                                                            }
                                                            startActivityForResult(intent, 176);
                                                        } else {
                                                            Utils.playStatusChangeTone(MyApplication.getApplication());
                                                        }
                                                    } else {
                                                        notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                    }
                                                }

                                            }
                                        }
                                    } else if (job_status_btn.getText().toString().equalsIgnoreCase(getContext().getString(R.string.end_trip))) {
                                        try {
                                            DateTime dateTime = DateTime.now();
                                            // Late dropoff check. It works like the pickup check,
                                            // but against the appointment time and
                                            // cushionMinsDropoff. For example, a 14:00 appointment
                                            // ended at 14:30 with a 15-minute cushion gives 30 >
                                            // 15, so a reason is asked for.
                                            DateTime dateTime1 = DateUtils.convertStringDateTimeToDateTime(jobInfo.getAppointmentTime());
                                            double diffInMinutes = DateUtils.getMinsDifference(dateTime1.toDate(), dateTime.toDate());
                                            if (Utils.isInternetAvailable(requireContext()) && Application_Constants.checkForLateArrival &&
                                                    dateTime.isAfter(dateTime1) && diffInMinutes > Application_Constants.cushionMinsDropoff) {
                                                if (mProgress != null) {
                                                    mProgress.show();
                                                }
                                                Call<List<ReasonObject>> cancelReasonCall = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                                                        .getLateReasons("JWT " + UserData.getToken(requireContext()));
                                                cancelReasonCall.enqueue(new Callback<List<ReasonObject>>() {
                                                    @Override
                                                    public void onResponse(Call<List<ReasonObject>> call, Response<List<ReasonObject>> response) {
                                                        if (mProgress != null) {
                                                            mProgress.dismiss();
                                                        }
                                                        if (response != null && response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                                                            List<ReasonObject> cancelReasonBeans = response.body();
                                                            Collections.sort(cancelReasonBeans, Comparator.comparingInt(ReasonObject::getSort));
                                                            // As with pickup, only a non-empty reason lets the
                                                            // end go ahead.
                                                            LateArrivalReasonsDialog.newInstance((dialog12, view1, reason, subOption) -> {
                                                                dialog12.dismiss();
                                                                if (reason != null && !reason.isEmpty()) {
                                                                    deleteTripAlarm(jobInfo.getId());
                                                                    selectedTrip = jobInfo;
                                                                    jobId = jobInfo.getId();
                                                                    localIsFromOnClick[0] = true;
                                                                    // Escort trips for the two listed company types need
                                                                    // an escort name and signature before the trip can
                                                                    // end. If either one is empty, escortInfoDialog
                                                                    // opens instead of endTripDialog. getCompanyType()
                                                                    // and the additional-info name and signature must be
                                                                    // non-null here, because equals and isEmpty are
                                                                    // called on them directly.
                                                                    if (jobInfo.isEscort() && (jobInfo.getCompanyType().equals("logisticscare") || jobInfo.getCompanyType().equals("united"))) {
                                                                        if (jobInfo.getAdditionalInfoJobBean().getName().isEmpty() ||
                                                                                jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                                                            escortInfoDialog(jobInfo, false, position);
                                                                        } else {
                                                                            endTripDialog(jobInfo);
                                                                        }
                                                                    } else {
                                                                        endTripDialog(jobInfo);
                                                                    }
                                                                }
                                                            }, cancelReasonBeans, "dropoff").show(getActivity().getSupportFragmentManager(), "late_dialog");
                                                        } else {
                                                            // No reasons were returned, so the trip ends without
                                                            // asking for one.
                                                            deleteTripAlarm(jobInfo.getId());
                                                            selectedTrip = jobInfo;
                                                            jobId = jobInfo.getId();
                                                            localIsFromOnClick[0] = true;
                                                            if (jobInfo.isEscort() && (jobInfo.getCompanyType().equals("logisticscare") || jobInfo.getCompanyType().equals("united"))) {
                                                                if (jobInfo.getAdditionalInfoJobBean().getName().isEmpty() ||
                                                                        jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                                                    escortInfoDialog(jobInfo, false, position);
                                                                } else {
                                                                    endTripDialog(jobInfo);
                                                                }
                                                            } else {
                                                                endTripDialog(jobInfo);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<List<ReasonObject>> call, Throwable t) {
                                                        if (mProgress != null) {
                                                            mProgress.dismiss();
                                                        }
                                                        // Failing to fetch the reasons does not block ending
                                                        // the trip.
                                                        deleteTripAlarm(jobInfo.getId());
                                                        selectedTrip = jobInfo;
                                                        jobId = jobInfo.getId();
                                                        localIsFromOnClick[0] = true;
                                                        if (jobInfo.isEscort() && (jobInfo.getCompanyType().equals("logisticscare") || jobInfo.getCompanyType().equals("united"))) {
                                                            if (jobInfo.getAdditionalInfoJobBean().getName().isEmpty() ||
                                                                    jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                                                escortInfoDialog(jobInfo, false, position);
                                                            } else {
                                                                endTripDialog(jobInfo);
                                                            }
                                                        } else {
                                                            endTripDialog(jobInfo);
                                                        }
                                                    }
                                                });
                                            } else {
                                                deleteTripAlarm(jobInfo.getId());
                                                selectedTrip = jobInfo;
                                                jobId = jobInfo.getId();
                                                localIsFromOnClick[0] = true;
                                                if (jobInfo.isEscort() && (jobInfo.getCompanyType().equals("logisticscare") || jobInfo.getCompanyType().equals("united"))) {
                                                    if (jobInfo.getAdditionalInfoJobBean().getName().isEmpty() ||
                                                            jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                                        escortInfoDialog(jobInfo, false, position);
                                                    } else {
                                                        endTripDialog(jobInfo);
                                                    }
                                                } else {
                                                    endTripDialog(jobInfo);
                                                }
                                            }
                                        } catch (Exception ex) {
                                            // The appointment time could not be parsed, so the
                                            // trip ends without the late check.
                                            deleteTripAlarm(jobInfo.getId());
                                            selectedTrip = jobInfo;
                                            jobId = jobInfo.getId();
                                            localIsFromOnClick[0] = true;
                                            if (jobInfo.isEscort() && (jobInfo.getCompanyType().equals("logisticscare") || jobInfo.getCompanyType().equals("united"))) {
                                                if (jobInfo.getAdditionalInfoJobBean().getName().isEmpty() ||
                                                        jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                                    escortInfoDialog(jobInfo, false, position);
                                                } else {
                                                    endTripDialog(jobInfo);
                                                }
                                            } else {
                                                endTripDialog(jobInfo);
                                            }
                                        }

                                    } else if (job_status_btn.getText().toString().equalsIgnoreCase(getContext().getString(R.string.end_break))) {
                                        // Ending a break goes through endBreakDialog only. It has
                                        // no late check and no escort check.
                                        deleteTripAlarm(jobInfo.getId());
                                        selectedTrip = jobInfo;
                                        jobId = jobInfo.getId();
                                        localIsFromOnClick[0] = true;
                                        endBreakDialog(jobInfo);
                                    } else if (job_status_btn.getText().toString().equalsIgnoreCase(getContext().getString(R.string.finish_only))) {
                                        // Used by upfront trips, whose label is finish_only.
                                        deleteTripAlarm(jobInfo.getId());
                                        localIsFromOnClick[0] = true;
                                        selectedTrip = jobInfo;
                                        jobId = jobInfo.getId();
                                        endUpfrontTripDialog(jobInfo);
                                    } else if (jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
                                        if (jobInfo.getDisplayMode() != null && jobInfo.getDisplayMode().equalsIgnoreCase("none")) {
                                            ActivityUtils.startFinishConfirmationActivity(requireActivity(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay(), jobInfo.isOdometer());
                                        } else if (jobInfo.isTakeSignaturesOnly()) {
                                            ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), requireContext(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay(), jobInfo.isOdometer());
                                        } else {
                                            ActivityUtils.startCompanyReceiptActivity(requireContext(), jobInfo.getId(), jobInfo.getJobType());
                                        }

                                    }

                                }
                            }
                        });
                        breakAccept.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {

                                    SQLiteDatabaseHandler.getHandler(getContext());
                                    SQLiteDatabaseHandler.addOfflineToDB(getContext(), jobInfo.getId(), 1);

                                    localIsActiveJob[0] = true;
                                }
                                // Same gate as job_status_btn, written the other way round. Unlike
                                // job_status_btn, this button skips the late-arrival and
                                // late-dropoff checks and goes straight to the status action.
                                if (localIsActiveJob[0] || WebIO.getInstance().connected()) {
                                    if (breakAccept.getText().toString().equalsIgnoreCase(getContext().getString(R.string.arrived))) {
                                        me = UserData.getProfileInfo(requireContext());
                                        if (Utils.hasInternet(requireContext()) && me != null &&
                                                me.getDriverCompany() != null && me.getDriverCompany().isTime() &&
                                                me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {

                                            getCurrentTimingAPIForArrived(position, jobInfo, localIsActiveJob[0]);
                                        } else {
                                            localIsTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                            if (localIsTakeImageBeforeStart[0]) {
                                                selectedTrip = jobInfo;
                                                jobId = jobInfo.getId();

                                                if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                        ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                                        && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED
                                                ) {
                                                    if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                        MyApplication.getApplication().stopCamera = true;
                                                        Intent i = new Intent(requireContext(), CameraViewService.class);
                                                        i.putExtra("surveillance_actions", 5432);
                                                        requireActivity().startForegroundService(i);
                                                    }
                                                }
                                                Intent intent = new Intent(requireActivity(), Camera2View.class);
                                                startActivityForResult(intent, 9876);
                                            } else {
                                                User driverCompany = UserData.getUser(requireContext());
                                                if (Utils.isInternetAvailable(requireContext())
                                                        && driverCompany != null &&
                                                        driverCompany.getDriverCompany() != null &&
                                                        driverCompany.getDriverCompany().isCamera() &&
                                                        MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {

                                                    EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                }
                                                scheduleTripAlarm(jobInfo);
                                                if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                    showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                }
                                                jobInfo.setJobLastStatus("onway");
                                                jobInfo.setJobStatus("arrived");
                                                jobInfo.setDvImage("");
                                                jobInfo.getTrackInfoJobBean().setJobArrivedBean(getCurrentJobParamsBean(jobInfo, "arrived"));

                                                SQLiteDatabaseHandler.getHandler(getContext());
                                                SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                                localIsFromOnClick[0] = true;
                                                if (localIsActiveJob[0]) {
                                                    adapter.notifyDataSetChanged();
                                                    setupCardViews(selectedMapMarkerIndex);
                                                    if (jobInfo.isOdometer() && (jobInfo.getOdometerStart() == null || jobInfo.getOdometerStart().length() == 0)) {
                                                        selectedTrip = jobInfo;
                                                        jobId = jobInfo.getId();
                                                        Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                                                        intent.putExtra("tag", "START");
                                                        intent.putExtra("from_enroute", true);
                                                        if (jobInfo.getOdometerBegin() != null && jobInfo.getOdometerBegin().length() > 0) {
                                                            intent.putExtra("real_odometer", Integer.parseInt(jobInfo.getOdometerBegin()));
                                                        } else if (jobInfo.getRealOdometer() > 0) {
                                                            intent.putExtra("real_odometer", jobInfo.getRealOdometer());
                                                        }
                                                        startActivityForResult(intent, 176);
                                                    } else {
                                                        Utils.playStatusChangeTone(MyApplication.getApplication());
                                                    }
                                                } else {
                                                    notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                }
                                            }

                                        }
                                    } else if (breakAccept.getText().toString().equalsIgnoreCase(getContext().getString(R.string.end_trip))) {
                                        deleteTripAlarm(jobInfo.getId());
                                        selectedTrip = jobInfo;
                                        jobId = jobInfo.getId();
                                        localIsFromOnClick[0] = true;
                                        if (jobInfo.isEscort() && (jobInfo.getCompanyType().equals("logisticscare") || jobInfo.getCompanyType().equals("united"))) {
                                            if (jobInfo.getAdditionalInfoJobBean().getName().isEmpty() ||
                                                    jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                                escortInfoDialog(jobInfo, false, position);
                                            } else {
                                                endTripDialog(jobInfo);
                                            }
                                        } else {
                                            endTripDialog(jobInfo);
                                        }
                                    } else if (breakAccept.getText().toString().equalsIgnoreCase(getContext().getString(R.string.end_break))) {
                                        deleteTripAlarm(jobInfo.getId());
                                        selectedTrip = jobInfo;
                                        jobId = jobInfo.getId();
                                        localIsFromOnClick[0] = true;
                                        endBreakDialog(jobInfo);
                                    } else if (breakAccept.getText().toString().equalsIgnoreCase(getContext().getString(R.string.finish_only))) {
                                        deleteTripAlarm(jobInfo.getId());
                                        localIsFromOnClick[0] = true;
                                        selectedTrip = jobInfo;
                                        jobId = jobInfo.getId();
                                        endUpfrontTripDialog(jobInfo);
                                    } else if (jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
                                        if (jobInfo.getDisplayMode() != null && jobInfo.getDisplayMode().equalsIgnoreCase("none")) {
                                            ActivityUtils.startFinishConfirmationActivity(requireActivity(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay(), jobInfo.isOdometer());
                                        } else if (jobInfo.isTakeSignaturesOnly()) {
                                            ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), requireContext(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay(), jobInfo.isOdometer());
                                        } else {
                                            ActivityUtils.startCompanyReceiptActivity(requireContext(), jobInfo.getId(), jobInfo.getJobType());
                                        }

                                    }
                                }

                            }
                        });

                        moreBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LayoutInflater inflater = (LayoutInflater)
                                        requireContext().getSystemService("layout_inflater");
                                View popupView = inflater.inflate(R.layout.layout_trip_popupmenu, null);

                                // The popup is 600 pixels wide whatever the screen density. It is
                                // focusable, so it takes key input and the back key closes it.
                                final PopupWindow mypopupWindow = new PopupWindow(popupView, 600, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                LinearLayout callBtn = popupView.findViewById(R.id.call);
                                LinearLayout notesBtn = popupView.findViewById(R.id.notes);
                                LinearLayout performBtn = popupView.findViewById(R.id.drop);
                                LinearLayout forceAcceptBtn = popupView.findViewById(R.id.upfront);
                                LinearLayout performBtn_1 = popupView.findViewById(R.id.review);
                                LinearLayout exchangeBtn = popupView.findViewById(R.id.exchange);
                                LinearLayout sosBtn = popupView.findViewById(R.id.sos);
                                callBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mypopupWindow != null) {
                                            mypopupWindow.dismiss();
                                        }

                                        User hideNumber = UserData.getUser(getContext());
                                        // If the company hides contact numbers, an alert is shown
                                        // instead of dialling.
                                        if (hideNumber != null && hideNumber.getDriverCompany() != null && hideNumber.getDriverCompany().isHideContactNumber()) {
                                            showAlert(getContext().getString(R.string.please_contact_dispatcher));
                                        } else {
                                            if (jobInfo != null && jobInfo.getPriorityClientBean() != null) {
                                                // With both numbers present the driver picks one.
                                                // With one, it is dialled directly. With neither,
                                                // nothing happens.
                                                if (jobInfo.getPriorityClientBean().getContactNumber() != null &&
                                                        !jobInfo.getPriorityClientBean().getContactNumber().isEmpty() &&
                                                        jobInfo.getPriorityClientBean().getCellNumber() != null &&
                                                        !jobInfo.getPriorityClientBean().getCellNumber().isEmpty()) {
                                                    showPhoneNosDialog(jobInfo.getPriorityClientBean().getContactNumber(),
                                                            jobInfo.getPriorityClientBean().getCellNumber());
                                                } else if (jobInfo.getPriorityClientBean().getContactNumber() != null &&
                                                        !jobInfo.getPriorityClientBean().getContactNumber().isEmpty()) {
                                                    Utils.call(getContext(), jobInfo.getPriorityClientBean().getContactNumber());
                                                } else if (jobInfo.getPriorityClientBean().getCellNumber() != null &&
                                                        !jobInfo.getPriorityClientBean().getCellNumber().isEmpty()) {
                                                    Utils.call(getContext(), jobInfo.getPriorityClientBean().getCellNumber());
                                                }
                                            }
                                        }

                                    }
                                });
                                notesBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mypopupWindow != null) {
                                            mypopupWindow.dismiss();
                                        }
                                        if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                            showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                        } else {
                                            showHandsOnAssistanceDialog(true, getContext().getString(R.string.no_ins_), false);
                                        }
                                    }
                                });
                                performBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mypopupWindow != null) {
                                            mypopupWindow.dismiss();
                                        }
                                        if (!Utils.isOnline(requireContext(), WebIO.getInstance().connected())) {

                                            SQLiteDatabaseHandler.getHandler(requireContext());
                                            SQLiteDatabaseHandler.addOfflineToDB(requireContext(), jobInfo.getId(), 1);

                                            // A drop tried offline flags the trip and removes its
                                            // alarm, but then stops at the toast below. The card
                                            // is not rebuilt here.
                                            localIsActiveJob[0] = true;
                                            localIsFromOnClick[0] = false;
                                            deleteTripAlarm(jobInfo.getId());
                                        }
                                        // Drop is allowed only online. Assigned and cooperate jobs
                                        // open the drop dialog, priority jobs open the
                                        // drop-forward dialog, and every other job type gets a
                                        // "not allowed" toast that names the type.
                                        if (!localIsActiveJob[0]) {
                                            if (jobInfo.getJobType().equalsIgnoreCase("assigned") || jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
                                                showDropTripDialog(jobInfo, position);

                                            } else if (jobInfo.getJobType().equalsIgnoreCase("priority")) {
                                                showTripDropFwdDialog(jobInfo.getId());
                                            } else {
                                                Toast.makeText(requireContext(), requireContext().getResources().getString(R.string.this_is_not_allow_here) +
                                                        jobInfo.getJobType(), Toast.LENGTH_SHORT).show();

                                            }
                                        } else {
                                            Toast.makeText(requireContext(), requireContext().getResources().getString(R.string.unable_to_complete_transaction),
                                                    Toast.LENGTH_LONG).show();
                                        }

                                    }
                                });
                                performBtn_1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mypopupWindow != null) {
                                            mypopupWindow.dismiss();
                                        }

                                        String number = "";
                                        if (jobInfo != null && jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getContactNumber() != null) {
                                            number = jobInfo.getPriorityClientBean().getContactNumber();
                                        } else if (number.isEmpty() && jobInfo != null && jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getCellNumber() != null) {
                                            number = jobInfo.getPriorityClientBean().getCellNumber();
                                        }
                                        showCustomerReviewDialog(jobInfo, number);
                                    }
                                });
                                forceAcceptBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mypopupWindow != null) {
                                            mypopupWindow.dismiss();
                                        }
                                        if (!Utils.isOnline(requireContext(), WebIO.getInstance().connected())) {

                                            SQLiteDatabaseHandler.getHandler(requireContext());
                                            SQLiteDatabaseHandler.addOfflineToDB(requireContext(), jobInfo.getId(), 1);

                                            localIsActiveJob[0] = true;
                                            localIsFromOnClick[0] = true;
                                            adapter.notifyDataSetChanged();
                                            setupCardViews(selectedMapMarkerIndex);
                                        }
                                        if (!localIsActiveJob[0] && (tripInfoTemp == null || WebIO.getInstance().connected() == false)) {

                                        } else {
                                            if (!localIsActiveJob[0]) {
                                                double amount = jobInfo.getAdditionalInfoJobBean().getJobTollFee();
                                                double waitTime = jobInfo.getAdditionalInfoJobBean().getAdditionalWaitTime();
                                                int numStops = jobInfo.getAdditionalInfoJobBean().getStops();
                                                String escortName = jobInfo.getAdditionalInfoJobBean().getName();
                                                String escortRelation = jobInfo.getAdditionalInfoJobBean().getRelation();
                                                String escortSignature = jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64();
                                                List<TargetLocation> stopDetails = jobInfo.getAdditionalInfoJobBean().getStopDetails();
                                                ActivityUtils.startUpDynamicFareResult(TripsRouteFragment.this, tripInfoTemp.getJobType(), amount, waitTime, numStops, false,
                                                        tripInfoTemp.getJob().getId(), escortName, escortRelation, escortSignature, (ArrayList<TargetLocation>) stopDetails);
                                            } else {
                                                Toast.makeText(requireContext(), requireContext().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    }
                                });
                                exchangeBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mypopupWindow != null) {
                                            mypopupWindow.dismiss();
                                        }

                                        goToExchangeTripActivity(jobInfo);
                                    }
                                });
                                sosBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mypopupWindow != null) {
                                            mypopupWindow.dismiss();
                                        }

                                        showEmergencyAlertDialog(jobInfo, position);
                                    }
                                });

                                // Default menu: drop and SOS only. Onway and arrived trips add
                                // call and notes, started trips add review and notes, dispatchers
                                // get exchange, and charged trips lose exchange and SOS. Later
                                // lines override earlier ones.
                                callBtn.setVisibility(View.GONE);
                                notesBtn.setVisibility(View.GONE);
                                performBtn.setVisibility(View.VISIBLE);
                                forceAcceptBtn.setVisibility(View.GONE);
                                performBtn_1.setVisibility(View.GONE);
                                exchangeBtn.setVisibility(View.GONE);
                                sosBtn.setVisibility(View.VISIBLE);
                                if (jobInfo.getJobStatus().equalsIgnoreCase("onway") || jobInfo.getJobStatus().equalsIgnoreCase("arrived")) {
                                    callBtn.setVisibility(View.VISIBLE);
                                    notesBtn.setVisibility(View.VISIBLE);
                                    performBtn.setVisibility(View.VISIBLE);
                                }
                                if (!jobInfo.isTakeSignaturesOnly() && !localIsActiveJob[0]
                                        && jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                                    forceAcceptBtn.setVisibility(View.GONE);
                                }
                                if (jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                                    performBtn_1.setVisibility(View.VISIBLE);
                                    notesBtn.setVisibility(View.VISIBLE);
                                }
                                if (UserData.getUser(requireContext()) != null) {
                                    User getCompanyUser = UserData.getUser(requireContext());
                                    // getProfileRole() is compared without a null check, so a
                                    // stored user must have a role.
                                    if (getCompanyUser.getProfileRole().equalsIgnoreCase("dispatcher")) {
                                        exchangeBtn.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                                    notesBtn.setVisibility(View.VISIBLE);
                                    exchangeBtn.setVisibility(View.GONE);
                                    sosBtn.setVisibility(View.GONE);
                                }
                                mypopupWindow.showAsDropDown(v);
                            }
                        });

                        add_toll_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startTollActivity(jobInfo);
                            }
                        });

                        cancel_job_btn.setVisibility(View.VISIBLE);
                        signImage.setVisibility(View.GONE);
                        cancel_job_btn.setText(requireContext().getResources().getString(R.string.cancel));
                        // A started signature-only trip with a saved signature shows the signature
                        // image in place of the button. Without a saved signature, the button
                        // stays visible unless signatures may be skipped, and its label becomes
                        // take_sig, which changes what its tap does.
                        if (jobInfo.getJobStatus().equalsIgnoreCase("started")) {

                            if (jobInfo.isTakeSignaturesOnly()) {
                                if (jobInfo.getSignatureImage() != null && !jobInfo.getSignatureImage().isEmpty()) {
                                    signImage.setVisibility(View.VISIBLE);
                                    cancel_job_btn.setVisibility(View.GONE);

                                    // The signature is stored as Base64 image bytes. If they do
                                    // not decode to an image, BitmapFactory returns null and the
                                    // view is cleared.
                                    byte[] decodedString = Base64.decode(jobInfo.getSignatureImage().getBytes(), Base64.DEFAULT);
                                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                    signImage.setImageBitmap(decodedByte);

                                } else if (skipSignature || (jobInfo.getCompanyType() != null && jobInfo.getCompanyType().equals("callthecar"))) {
                                    cancel_job_btn.setVisibility(View.INVISIBLE);
                                } else {
                                    cancel_job_btn.setVisibility(View.VISIBLE);
                                }
                                cancel_job_btn.setText(getContext().getString(R.string.take_sig));
                            } else {
                                cancel_job_btn.setVisibility(View.INVISIBLE);
                            }
                        } else if (jobInfo.getJobStatus().equalsIgnoreCase("charged")
                                || jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
                            cancel_job_btn.setVisibility(View.INVISIBLE);
                        }
                        cancel_job_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The label decides the action here too. take_sig opens the
                                // signature screen; anything else is a cancel.
                                if (cancel_job_btn.getText().toString().equalsIgnoreCase(getContext().getString(R.string.take_sig))) {
                                    ActivityUtils.startAdvanceCompanySignatureActivity(requireContext(), jobInfo.getId(),
                                            jobInfo.getJobType(), jobInfo.getCopay(),
                                            jobInfo.isOdometer(), true);
                                } else {
                                    if (!Utils.isOnline(requireContext(), WebIO.getInstance().connected())) {

                                        SQLiteDatabaseHandler.getHandler(requireContext());
                                        SQLiteDatabaseHandler.addOfflineToDB(requireContext(), jobInfo.getId(), 1);

                                        localIsActiveJob[0] = true;
                                        localIsFromOnClick[0] = true;
                                        deleteTripAlarm(jobInfo.getId());
                                    }
                                    // Cancelling needs a connected socket and a trip not flagged
                                    // offline. Offline cancels get a toast, and an unconnected
                                    // online tap does nothing.
                                    if (!localIsActiveJob[0]) {
                                        if (jobInfo != null && WebIO.getInstance().connected()) {
                                            selectedTrip = jobInfo;
                                            jobId = jobInfo.getId();
                                            showJobMainCancelDialog();
                                        }
                                    } else {
                                        Toast.makeText(requireContext(), requireContext().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });

                        markLoadingBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectedTrip = jobInfo;
                                jobId = jobInfo.getId();
                                memberLoading(jobInfo, true);
                            }
                        });
                        informBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectedTrip = jobInfo;
                                jobId = jobInfo.getId();
                                memberNotVisible(jobInfo, true);
                            }
                        });
                        call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (jobInfo != null && jobInfo.getPriorityClientBean() != null) {
                                    if (jobInfo.getPriorityClientBean().getContactNumber() != null &&
                                            !jobInfo.getPriorityClientBean().getContactNumber().isEmpty() &&
                                            jobInfo.getPriorityClientBean().getCellNumber() != null &&
                                            !jobInfo.getPriorityClientBean().getCellNumber().isEmpty()) {
                                        showPhoneNosDialog(jobInfo.getPriorityClientBean().getContactNumber(),
                                                jobInfo.getPriorityClientBean().getCellNumber());
                                    } else if (jobInfo.getPriorityClientBean().getContactNumber() != null &&
                                            !jobInfo.getPriorityClientBean().getContactNumber().isEmpty()) {
                                        Utils.call(getContext(), jobInfo.getPriorityClientBean().getContactNumber());
                                    } else if (jobInfo.getPriorityClientBean().getCellNumber() != null &&
                                            !jobInfo.getPriorityClientBean().getCellNumber().isEmpty()) {
                                        Utils.call(getContext(), jobInfo.getPriorityClientBean().getCellNumber());
                                    }
                                }
                            }
                        });
                        notes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                    showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                } else {
                                    showHandsOnAssistanceDialog(true, getContext().getString(R.string.no_ins_), false);
                                }
                            }
                        });

                        drop_trip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!Utils.isOnline(requireContext(), WebIO.getInstance().connected())) {

                                    SQLiteDatabaseHandler.getHandler(requireContext());
                                    SQLiteDatabaseHandler.addOfflineToDB(requireContext(), jobInfo.getId(), 1);

                                    localIsActiveJob[0] = true;
                                    localIsFromOnClick[0] = false;
                                    deleteTripAlarm(jobInfo.getId());
                                }
                                if (!localIsActiveJob[0]) {
                                    if (jobInfo.getJobType().equalsIgnoreCase("assigned") || jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
                                        showDropTripDialog(jobInfo, position);

                                    } else if (jobInfo.getJobType().equalsIgnoreCase("priority")) {
                                        showTripDropFwdDialog(jobInfo.getId());
                                    } else {
                                        Toast.makeText(requireContext(), requireContext().getResources().getString(R.string.this_is_not_allow_here) +
                                                jobInfo.getJobType(), Toast.LENGTH_SHORT).show();

                                    }
                                } else {
                                    Toast.makeText(requireContext(), requireContext().getResources().getString(R.string.unable_to_complete_transaction),
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        get_review_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String number = "";
                                if (jobInfo != null && jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getContactNumber() != null) {
                                    number = jobInfo.getPriorityClientBean().getContactNumber();
                                } else if (number.isEmpty() && jobInfo != null && jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getCellNumber() != null) {
                                    number = jobInfo.getPriorityClientBean().getCellNumber();
                                }
                                showCustomerReviewDialog(jobInfo, number);
                            }
                        });
                        sos.setOnClickListener(view -> showEmergencyAlertDialog(jobInfo, position));
                        navigation.setOnClickListener(view -> {
                            double srcLatitile = jobInfo.getJobOriginLatitude();
                            double srcLongitude = jobInfo.getJobOriginLongitude();
                            // Navigation goes to the destination once hasDestinationAddress
                            // accepts the status, and to the origin before that.
                            if (hasDestinationAddress(jobInfo.getJobStatus())) {
                                srcLatitile = jobInfo.getJobDestinationLatitude();
                                srcLongitude = jobInfo.getJobDestinationLongitude();
                            }
                            showNavigationSelectionDialog(srcLatitile, srcLongitude);
                        });
                        exchange_trip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goToExchangeTripActivity(jobInfo);
                            }
                        });

                        // A completed trip hides every action except the main status button.
                        if (jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
                            cancel_job_btn.setVisibility(View.INVISIBLE);
                            notes_layout.setVisibility(View.GONE);
                            add_toll_layout.setVisibility(View.GONE);
                            informLayout.setVisibility(View.GONE);
                            informMemberLayout.setVisibility(View.GONE);
                            sos.setVisibility(View.INVISIBLE);
                            exchange_trip.setVisibility(View.INVISIBLE);
                            up_fornt.setVisibility(View.INVISIBLE);
                            eta_view.setVisibility(View.GONE);
                            upfornt_lable_layout.setVisibility(View.GONE);
                            memberLoadingLayout.setVisibility(View.GONE);

                        }
                        if (jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                            moreBtn.setVisibility(View.INVISIBLE);
                        }
                        name.setTextColor(getContext().getResources().getColor(R.color.text_color));
                        {
                            mainCardView.setVisibility(View.VISIBLE);
                            breakBarLayout.setVisibility(View.GONE);
                            // Break trips replace the main card with the break bar. The name line
                            // shows the break window, such as "<break_time>: 10:00 - 10:30", where
                            // either end is left out if that time is missing or fails to parse.
                            if (jobInfo.isBreakTrip()) {
                                mainCardView.setVisibility(View.GONE);
                                breakBarLayout.setVisibility(View.VISIBLE);
                                mainCardView.setCardBackgroundColor(requireContext().getResources().getColor(R.color.color_accepted_light));
                                topLayout.setVisibility(View.GONE);
                                addressLayout.setVisibility(View.GONE);
                                informLayout.setVisibility(View.GONE);
                                cancel_job_btn.setVisibility(View.INVISIBLE);
                                tripStatus.setText("");
                                breakIcon.setVisibility(View.VISIBLE);
                                String picked_at = "";
                                try {
                                    if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0) {
                                        picked_at = ": " + DateUtils.standardFormatJustTime(jobInfo.getScheduleTime());
                                    }
                                    if (jobInfo.getAppointmentTime() != null && jobInfo.getAppointmentTime().length() > 0) {
                                        picked_at += " - " + DateUtils.standardFormatJustTime(jobInfo.getAppointmentTime());
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0) {
                                        breakStartTime.setText(DateUtils.standardFormatJustTime(jobInfo.getScheduleTime()));
                                    } else {
                                        breakStartTime.setText(getString(R.string.n_a));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    breakStartTime.setText(getString(R.string.n_a));
                                }
                                try {
                                    if (jobInfo.getAppointmentTime() != null && jobInfo.getAppointmentTime().length() > 0) {
                                        breakEndTime.setText(DateUtils.standardFormatJustTime(jobInfo.getAppointmentTime()));
                                    } else {
                                        breakEndTime.setText(getString(R.string.n_a));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    breakEndTime.setText(getString(R.string.n_a));
                                }
                                name.setText(getString(R.string.break_time) + picked_at);
                                name.setTextColor(getContext().getResources().getColor(R.color.orange));
                                breakTitleTV.setText(getString(R.string.break_simple));
                                // The priority client's display name, when present, is used as the
                                // break's title.
                                if (jobInfo.getPriorityClient() != null && jobInfo.getPriorityClient().getDisplayName() != null && !jobInfo.getPriorityClient().getDisplayName().isEmpty()) {
                                    breakTitleTV.setText(jobInfo.getPriorityClient().getDisplayName());
                                }
                            }
                        }

                        // Runs for every active point and replaces the cab text chosen earlier, so
                        // pickups end up showing the pickup time. Dropoff points replace it again
                        // just below with the appointment time.
                        try {
                            if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0) {
                                cab.setText(getContext().getString(R.string.pup) + ": " + DateUtils.standardFormat(jobInfo.getScheduleTime()));
                            } else {
                                cab.setText(getContext().getString(R.string.pup_na));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            cab.setText(getContext().getString(R.string.pup_na));
                        }

                        moreBtn.setVisibility(View.VISIBLE);
                        // A dropoff point's buttons and ETA are hidden while the trip is still
                        // onway or arrived. They show once the trip is started or charged. A
                        // dropoff always shows the destination address and appointment time.
                        if (combinedTripsList.get(position).isDropOff()) {
                            informLayout.setVisibility(View.GONE);
                            if (jobInfo.getJobStatus().equalsIgnoreCase("onway")
                                    || jobInfo.getJobStatus().equalsIgnoreCase("arrived")) {
                                eta_view.setVisibility(View.GONE);
                                button_layout.setVisibility(View.GONE);
                                view1Active.setVisibility(View.GONE);
                            }
                            if (jobInfo.getJobStatus().equalsIgnoreCase("started")
                                    || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                                eta_view.setVisibility(View.VISIBLE);
                                button_layout.setVisibility(View.VISIBLE);
                                view1Active.setVisibility(View.VISIBLE);
                                add_toll_layout.setVisibility(View.VISIBLE);
                                moreBtn.setVisibility(View.VISIBLE);
                            }
                            try {
                                if (jobInfo.getAppointmentTime() != null && jobInfo.getAppointmentTime().length() > 0) {
                                    cab.setText(getContext().getString(R.string.appt_) + " " + DateUtils.standardFormat(jobInfo.getAppointmentTime()));
                                } else {
                                    cab.setText(getContext().getString(R.string.appt_na));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                cab.setText(getContext().getString(R.string.appt_na));
                            }
                            address.setText(jobInfo.getJobDestinationAddress());
                            if (jobInfo.getDestinationAddressAdditional() != null) {
                                String info = "";
                                if (jobInfo.getDestinationAddressAdditional().getRoom() != null && !jobInfo.getDestinationAddressAdditional().getRoom().isEmpty()) {
                                    info += "<b>Room: </b>" + jobInfo.getDestinationAddressAdditional().getRoom() + ", ";
                                }
                                if (jobInfo.getDestinationAddressAdditional().getFloor() != null && !jobInfo.getDestinationAddressAdditional().getFloor().isEmpty()) {
                                    info += "<b>Floor: </b>" + jobInfo.getDestinationAddressAdditional().getFloor() + ", ";
                                }
                                if (jobInfo.getDestinationAddressAdditional().getAptOrSuite() != null && !jobInfo.getDestinationAddressAdditional().getAptOrSuite().isEmpty()) {
                                    info += "<b>Suite: </b>" + jobInfo.getDestinationAddressAdditional().getAptOrSuite();
                                }
                                if (!info.isEmpty()) {
                                    additionInfo.setVisibility(View.VISIBLE);
                                    additionInfo.setText(Html.fromHtml(info));
                                } else {
                                    additionInfo.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Once a trip is started or charged, its pickup point shows the
                        // performed-action summary instead of the live card. Dropoff points and
                        // breaks keep the live card.
                        if ((jobInfo.getJobStatus().equalsIgnoreCase("started")
                                || jobInfo.getJobStatus().equalsIgnoreCase("charged"))
                                && !combinedTripsList.get(position).isDropOff() && !jobInfo.isBreakTrip()) {
                            performedAction.setVisibility(View.VISIBLE);
                            activeTripLayout.setVisibility(View.GONE);
                            if (jobInfo.isVIP()) {
                                vip_badge_1.setVisibility(View.VISIBLE);
                            } else {
                                vip_badge_1.setVisibility(View.GONE);
                            }
                            if (jobInfo.getPriorityClientBean() != null) {
                                name_1.setText(jobInfo.getPriorityClientBean().getDisplayName());
                            } else {
                                name_1.setText(getContext().getString(R.string.n_a));
                            }
                            add_1.setVisibility(View.VISIBLE);
                            add_1.setText(jobInfo.getJobOriginAddress());
                            if (jobInfo.isBreakTrip()) {
                                add_1.setText(getString(R.string.you_were_on_break));
                            }
                            String picked_at = "Picked At:";
                            if (jobInfo.isBreakTrip()) {
                                picked_at = "Started At:";
                            }
                            try {
                                if (jobInfo.isBreakTrip()) {
                                    if (jobInfo.getScheduleTime() != null && !jobInfo.getScheduleTime().isEmpty()
                                            && jobInfo.getAppointmentTime() != null && !jobInfo.getAppointmentTime().isEmpty()) {
                                        picked_at_tv.setText(picked_at + " " + DateUtils.standardFormat(jobInfo.getScheduleTime())
                                                + "\n" + "Ended At: " + DateUtils.standardFormat(jobInfo.getAppointmentTime()));
                                    }
                                } else {
                                    if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0) {
                                        picked_at_tv.setText(picked_at + " " + DateUtils.standardFormat(jobInfo.getScheduleTime()));
                                    } else {
                                        picked_at_tv.setText(picked_at + " N/A");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                picked_at_tv.setText(picked_at + " N/A");
                            }
                        }

                    }
                    // The assigned-trip section runs whether or not an active trip was bound
                    // above. Points carry one kind of object, and which one decides which layout
                    // ends up visible.
                    if (combinedTripsList.get(position).getAssignObject() != null) {
                        activeTripLayout.setVisibility(View.GONE);
                        assignedTripLayout.setVisibility(View.VISIBLE);

                        // A finished assigned trip shows the summary in place of the assigned
                        // card. getJobStatus() is matched with contains, so any status that
                        // includes "finished" counts.
                        if (combinedTripsList.get(position).getAssignObject().getJobStatus() != null
                                && combinedTripsList.get(position).getAssignObject().getStatus() != null
                                && combinedTripsList.get(position).getAssignObject().getJobStatus().toLowerCase().contains("finished".toLowerCase())) {
                            performedAction.setVisibility(View.VISIBLE);
                            assignedTripLayout.setVisibility(View.GONE);
                            if (combinedTripsList.get(position).getAssignObject().isVIP()) {
                                vip_badge_1.setVisibility(View.VISIBLE);
                            } else {
                                vip_badge_1.setVisibility(View.GONE);
                            }
                            if (combinedTripsList.get(position).getAssignObject().getPriorityClient() != null) {
                                name_1.setText(combinedTripsList.get(position).getAssignObject().getPriorityClient().getDisplayName());
                            } else {
                                name_1.setText(getContext().getString(R.string.n_a));
                            }
                            add_1.setVisibility(View.VISIBLE);
                            add_1.setText(combinedTripsList.get(position).getAssignObject().getJobOriginAddress());
                            if (combinedTripsList.get(position).getAssignObject().isBreakTrip()) {
                                add_1.setText(getString(R.string.you_were_on_break));
                            }
                            String picked_at = "Picked At:";
                            if (combinedTripsList.get(position).getAssignObject().isBreakTrip()) {
                                picked_at = "Started At:";
                            }
                            try {
                                if (combinedTripsList.get(position).getAssignObject().isBreakTrip()) {
                                    if (combinedTripsList.get(position).getAssignObject().getScheduleTime() != null && !combinedTripsList.get(position).getAssignObject().getScheduleTime().isEmpty()
                                            && combinedTripsList.get(position).getAssignObject().getAppointmentTime() != null && !combinedTripsList.get(position).getAssignObject().getAppointmentTime().isEmpty()) {
                                        picked_at_tv.setText(picked_at + " " + DateUtils.standardFormat(combinedTripsList.get(position).getAssignObject().getScheduleTime())
                                                + "\n" + "Ended At: " + DateUtils.standardFormat(combinedTripsList.get(position).getAssignObject().getAppointmentTime()));
                                    }
                                } else {
                                    if (combinedTripsList.get(position).getAssignObject().getScheduleTime() != null && combinedTripsList.get(position).getAssignObject().getScheduleTime().length() > 0) {
                                        picked_at_tv.setText(picked_at + " " + DateUtils.standardFormat(combinedTripsList.get(position).getAssignObject().getScheduleTime()));
                                    } else {
                                        picked_at_tv.setText(picked_at + " N/A");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                picked_at_tv.setText(picked_at + " N/A");
                            }
                            // On a dropoff, the summary shows the destination and the appointment
                            // time labelled as the drop time, replacing the pickup text set just
                            // above.
                            if (combinedTripsList.get(position).isDropOff()) {
                                String droped_at = "Dropped At:";
                                if (combinedTripsList.get(position).getAssignObject().isBreakTrip()) {
                                    droped_at = "Ended At:";
                                }
                                add_1.setVisibility(View.VISIBLE);
                                add_1.setText(combinedTripsList.get(position).getAssignObject().getJobDestinationAddress());
                                if (combinedTripsList.get(position).getAssignObject().isBreakTrip()) {
                                    add_1.setText(getString(R.string.you_were_on_break));
                                }
                                try {
                                    if (combinedTripsList.get(position).getAssignObject().getAppointmentTime() != null && combinedTripsList.get(position).getAssignObject().getAppointmentTime().length() > 0) {
                                        picked_at_tv.setText(droped_at + " " + DateUtils.standardFormat(combinedTripsList.get(position).getAssignObject().getAppointmentTime()));
                                    } else {
                                        picked_at_tv.setText(droped_at + " N/A");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    picked_at_tv.setText(droped_at + " N/A");
                                }
                            }
                        }

                        // Assigned breaks turn off swipe and hide the trip-only controls. Reject
                        // has an empty listener and is kept invisible, so only accept or start can
                        // be used.
                        if (combinedTripsList.get(position).getAssignObject().isBreakTrip()) {
                            mainCard.setCardBackgroundColor(requireContext().getResources().getColor(R.color.color_accepted_light, null));

                            swipeLayout.setVisibility(View.GONE);
                            breakBarLayoutAssigned.setVisibility(View.VISIBLE);

                            readyBtn.setVisibility(View.GONE);
                            confirmBtn.setVisibility(View.GONE);
                            vipBtn.setVisibility(View.GONE);
                            topBar.setVisibility(View.GONE);
                            is_corporate.setVisibility(View.GONE);

                            nameHeader.setText(combinedTripsList.get(position).getAssignObject().getInternalCode() + combinedTripsList.get(position).getAssignObject().getPriorityClient().getDisplayName());
                            nameHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            nameHeader.setTextColor(getContext().getResources().getColor(R.color.orange, null));
                            breakTitleTVAssigned.setText(getString(R.string.break_simple));
                            if (combinedTripsList.get(position).getAssignObject().getPriorityClient() != null && combinedTripsList.get(position).getAssignObject().getPriorityClient().getDisplayName() != null && !combinedTripsList.get(position).getAssignObject().getPriorityClient().getDisplayName().isEmpty()) {
                                breakTitleTVAssigned.setText(combinedTripsList.get(position).getAssignObject().getPriorityClient().getDisplayName());
                            }
                            tripID.setText(combinedTripsList.get(position).getAssignObject().getTripId());
                            tripStatusAssigned.setText("");
                            deadMiles.setVisibility(View.GONE);
                            wavMark.setVisibility(View.GONE);
                            breakIconAssigned.setVisibility(View.VISIBLE);

                            swipeLayout.setEnabledSwipe(false);
                            fetchTimeProgress.setVisibility(View.GONE);
                            l1.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                            l1_2.setVisibility(View.GONE);
                            trip_id.setVisibility(View.GONE);
                            distance.setVisibility(View.GONE);
                            timebg.setVisibility(View.GONE);
                            timesLayout.setVisibility(View.GONE);
                            companyName.setText("");
                            nameHeader.setText(getString(R.string.break_time));
                            try {
                                breakStartTimeAssigned.setText(DateUtils.standardFormatJustTime(combinedTripsList.get(position).getAssignObject().getScheduleTime()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                breakEndTimeAssigned.setText(DateUtils.standardFormatJustTime(combinedTripsList.get(position).getAssignObject().getAppointmentTime()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // The header ends as "<break_time_colon>10:00 - 10:30". If either time
                            // fails to parse, the plain break_time header set above stays.
                            try {
                                String nameStr = getString(R.string.break_time_colon) + DateUtils.standardFormatJustTime(combinedTripsList.get(position).getAssignObject().getScheduleTime());
                                nameStr += " - " + DateUtils.standardFormatJustTime(combinedTripsList.get(position).getAssignObject().getAppointmentTime());
                                nameHeader.setText(nameStr);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // Unless acceptance is forced, an "offered" trip shows accept and
                            // reject, and every other status shows start and cancel. Forced
                            // acceptance always shows start and cancel.
                            if (!forcedAcceptTrips) {
                                if (combinedTripsList.get(position).getAssignObject().getJobStatus().equalsIgnoreCase("offered")) {
                                    acceptBtn.setText(getContext().getString(R.string.accept));
                                    breakAcceptAssigned.setText(getContext().getString(R.string.accept));
                                    rejectBtn.setText(getContext().getString(R.string.reject));
                                } else {
                                    acceptBtn.setText(getContext().getString(R.string.start));
                                    breakAcceptAssigned.setText(getContext().getString(R.string.start));
                                    rejectBtn.setText(getContext().getString(R.string.cancel));
                                }
                            } else {
                                acceptBtn.setText(getContext().getString(R.string.start));
                                breakAcceptAssigned.setText(getContext().getString(R.string.start));
                                rejectBtn.setText(getContext().getString(R.string.cancel));
                            }
                            acceptBtn.setOnClickListener(view -> onCardClick(position, view.getId()));
                            breakAcceptAssigned.setOnClickListener(view -> {
                                System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Clicking on Break Accept Trip  in Break Trip~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                                onCardClick(position, view.getId());
                            });
                            rejectBtn.setOnClickListener(view -> {
                            });
                            rejectBtn.setVisibility(View.INVISIBLE);
                            driverTimeTV.setText("");
                            vipMark.setVisibility(View.GONE);
                            confirmedMark.setVisibility(View.GONE);

                        } else {
                            swipeLayout.setVisibility(View.VISIBLE);
                            breakBarLayoutAssigned.setVisibility(View.GONE);

                            readyBtn.setVisibility(View.VISIBLE);
                            confirmBtn.setVisibility(View.VISIBLE);
                            vipBtn.setVisibility(View.VISIBLE);

                            mainCard.setCardBackgroundColor(requireContext().getResources().getColor(R.color.white, null));
                            topBar.setVisibility(View.VISIBLE);
                            l1.setVisibility(View.VISIBLE);
                            line.setVisibility(View.INVISIBLE);
                            l1_2.setVisibility(View.VISIBLE);
                            trip_id.setVisibility(View.VISIBLE);
                            distance.setVisibility(View.VISIBLE);
                            timebg.setVisibility(View.VISIBLE);
                            timesLayout.setVisibility(View.VISIBLE);
                            breakIconAssigned.setVisibility(View.GONE);
                            if (combinedTripsList.get(position).getAssignObject().getJobType().equalsIgnoreCase("cooperate")) {
                                is_corporate.setVisibility(View.GONE);
                            } else {
                                is_corporate.setVisibility(View.GONE);
                            }
                            nameHeader.setText(combinedTripsList.get(position).getAssignObject().getInternalCode() + combinedTripsList.get(position).getAssignObject().getPriorityClient().getDisplayName());
                            nameHeader.setTextColor(getContext().getResources().getColor(R.color.text_color, null));

                            tripID.setText(combinedTripsList.get(position).getAssignObject().getTripId());
                            tripStatusAssigned.setText(Utils.everyFirstLetterOfWordCap(combinedTripsList.get(position).getAssignObject().getJobStatus()));
                            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isShowDeadMiles()) {
                                // The first point measures dead miles from the last known
                                // location. Every later point measures from the previous point's
                                // destination, so the previous entry must also be an assigned
                                // trip. The time is 2 minutes per mile cut down to an int: 3.456
                                // mi shows "3.46" miles and 6 minutes.
                                if (position == 0) {
                                    deadMiles.setVisibility(View.GONE);
                                    // getLastKnownLocation is called twice and must return a
                                    // location both times. A null ends the binding through the
                                    // outer catch.
                                    double distanceMi = Utils.calculateDistanceInMiles(LocationUtils.getLastKnownLocation(getContext()).getLatitude(),
                                            LocationUtils.getLastKnownLocation(getContext()).getLongitude(),
                                            combinedTripsList.get(position).getAssignObject().getJobOriginLatitude(),
                                            combinedTripsList.get(position).getAssignObject().getJobOriginLongitude());
                                    deadMiles.setText(getContext().getString(R.string.dead_miles) + ": " +
                                            String.format("%.2f", distanceMi) + " " + getContext().getString(R.string.mi_est_time)
                                            + " " + (int) (2 * distanceMi) + " " + getContext().getString(R.string.mins_2));
                                } else {
                                    deadMiles.setVisibility(View.GONE);
                                    double distanceMi = Utils.calculateDistanceInMiles(combinedTripsList.get(position - 1).getAssignObject().getJobDestinationLatitude(),
                                            combinedTripsList.get(position - 1).getAssignObject().getJobDestinationLongitude(),
                                            combinedTripsList.get(position).getAssignObject().getJobOriginLatitude(),
                                            combinedTripsList.get(position).getAssignObject().getJobOriginLongitude());
                                    deadMiles.setText(getContext().getString(R.string.dead_miles) + ": " +
                                            String.format("%.2f", distanceMi) + " " + getContext().getString(R.string.mi_est_time)
                                            + " " + (int) (2 * distanceMi) + " " + getContext().getString(R.string.mins_2));
                                }

                            } else {
                                deadMiles.setVisibility(View.GONE);
                            }

                            try {
                                String jobOriginAddress = combinedTripsList.get(position).getAssignObject().getJobOriginAddress();
                                pickFrom.setText(jobOriginAddress);
                                if (combinedTripsList.get(position).getAssignObject().isReadyForPickup()) {
                                    // Trips that are ready for pickup count from getReadySince;
                                    // all others count from the scheduled time.
                                    handleDate(combinedTripsList.get(position).getAssignObject().isReadyForPickup(), tv1,
                                            timeStamp, combinedTripsList.get(position).getAssignObject().getReadySince(), timebg);
                                } else {
                                    handleDate(false, tv1, timeStamp, combinedTripsList.get(position).getAssignObject().getScheduleTime(), timebg);
                                }
                                // Selected so the relative-time text can scroll as a marquee.
                                timeStamp.setSelected(true);
                                String dateText = "PUT: " + DateUtils.standardFormatJustTime(combinedTripsList.get(position).getAssignObject().getScheduleTime());
                                // A schedule time that formats to one of the will-call constants
                                // is a placeholder, not a real pickup time. Dispatchers always see
                                // "will call". Drivers see the ready-since time, without the
                                // "PUT:" prefix, once the trip is ready for pickup.
                                if (dateText.contains(Application_Constants.willCall2359) ||
                                        dateText.contains(Application_Constants.willCall23_59) ||
                                        dateText.contains(Application_Constants.willCall1159PM) ||
                                        dateText.contains(Application_Constants.willCall1159pm) ||
                                        dateText.contains(Application_Constants.willCall1159Pm)) {

                                    if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                                        dateText = "PUT: " + getContext().getString(R.string.will_call);
                                    } else {
                                        if (combinedTripsList.get(position).getAssignObject().isReadyForPickup()) {
                                            dateText = DateUtils.standardFormat(combinedTripsList.get(position).getAssignObject().getReadySince());
                                        } else {
                                            dateText = "PUT: " + getContext().getString(R.string.will_call);
                                        }
                                    }

                                }
                                pickDate.setText(dateText);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            wavMark.setVisibility(View.GONE);

                            String caseRequirement = "";
                            if (companyNameList != null && companyNameList.size() > 0) {
                                // With several matching entries, the last one in companyNameList
                                // wins. getCompanyType() must be non-null for every assigned trip.
                                for (int x = 0; x < companyNameList.size(); x++) {
                                    if (combinedTripsList.get(position).getAssignObject().getCompanyType().equalsIgnoreCase(companyNameList.get(x).getValue())) {
                                        caseRequirement = companyNameList.get(x).getTitle();
                                    }
                                }
                            }

                            // A configured display name for the cooperate key takes precedence
                            // over the company-list title.
                            if (configObjectHashMap != null && combinedTripsList.get(position).getAssignObject().getCooperate() != null) {
                                if (configObjectHashMap.get(combinedTripsList.get(position).getAssignObject().getCooperate()) != null) {
                                    caseRequirement = configObjectHashMap.get(combinedTripsList.get(position).getAssignObject().getCooperate()).getDisplayName();
                                }
                            }

                            if (!combinedTripsList.get(position).getAssignObject().isUrgentTrip()) {
                                String tripMilages = "";
                                // A W, WAV or Wheelchair requirement shows the wheelchair mark. A
                                // requirement containing "Stretcher" shows the stretcher mark.
                                // "SUV" shows a third mark only for the two listed funding-source
                                // titles.
                                if (combinedTripsList.get(position).getAssignObject().getTripRequirement() != null &&
                                        combinedTripsList.get(position).getAssignObject().getTripRequirement().length() > 0) {
                                    if (combinedTripsList.get(position).getAssignObject().getTripRequirement().equalsIgnoreCase("W") ||
                                            combinedTripsList.get(position).getAssignObject().getTripRequirement().equalsIgnoreCase("WAV") ||
                                            combinedTripsList.get(position).getAssignObject().getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                                        wavMark.setVisibility(View.VISIBLE);
                                        wavMark.setImageResource(R.drawable.wheel_chair_water_mark);
                                    } else {
                                        if (combinedTripsList.get(position).getAssignObject().getTripRequirement().contains("Stretcher")) {
                                            wavMark.setVisibility(View.VISIBLE);
                                            wavMark.setImageResource(R.drawable.bls_water_mark);
                                        } else if (combinedTripsList.get(position).getAssignObject().getTripRequirement().contains("SUV")
                                                && (caseRequirement.equals("Logisticare") || caseRequirement.equals("Modivcare"))) {
                                            wavMark.setVisibility(View.VISIBLE);
                                            wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);
                                        } else {
                                            wavMark.setVisibility(View.GONE);
                                        }
                                    }
                                    if (combinedTripsList.get(position).getAssignObject().getMilage() > 0) {
                                        // String.format with no locale uses the device default.
                                        // 12.345 shows as "12.35", or "12,35" in locales that use
                                        // a decimal comma. Zero or negative mileage shows mil_n_a.
                                        tripMilages = String.format("%.2f", combinedTripsList.get(position).getAssignObject().getMilage()) + " " + getContext().getString(R.string.mi);
                                    } else {
                                        tripMilages = getContext().getString(R.string.mil_n_a);
                                    }
                                } else {
                                    if (combinedTripsList.get(position).getAssignObject().getMilage() > 0) {
                                        tripMilages = String.format("%.2f", combinedTripsList.get(position).getAssignObject().getMilage()) + " " + getContext().getString(R.string.mi);
                                    } else {
                                        tripMilages = getContext().getString(R.string.mil_n_a);
                                    }
                                }

                                combinedTripsList.get(position).getAssignObject().isMethadone();
                                String tripTypeData = tripMilages;
                                // When both LOS and space type are set and the LOS key is
                                // configured, its title replaces the mileage text.
                                if (configObjectHashMap != null && combinedTripsList.get(position).getAssignObject().getLos() != null &&
                                        combinedTripsList.get(position).getAssignObject().getSpaceType() != null) {
                                    if (configObjectHashMap.get(combinedTripsList.get(position).getAssignObject().getLos()) != null) {
                                        String trmpAppoint_type = configObjectHashMap.get(combinedTripsList.get(position).getAssignObject().getLos()).getTitle();
                                        tripTypeData = trmpAppoint_type;
                                    }
                                }
                                distance.setText(tripTypeData);

                                try {
                                    appointmentDate.setText("Appt: " + DateUtils.standardFormatJustTime(combinedTripsList.get(position).getAssignObject().getAppointmentTime()));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                line.setVisibility(View.INVISIBLE);
                                circle_to.setImageResource(R.drawable.svg_do_v2);
                                setMargins(l1_2, 0, 0, 0, 0);
                                dropTo.setText(combinedTripsList.get(position).getAssignObject().getJobDestinationAddress());
                                nameHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            } else {
                                line.setVisibility(View.INVISIBLE);
                                circle_to.setImageResource(R.drawable.call);
                                setMargins(l1_2, 0, 16, 0, 0);
                                nameHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chronometer, 0, 0, 0);
                                dropTo.setText(combinedTripsList.get(position).getAssignObject().getPriorityClient().getContactNumber());
                            }

                            if (driverRole.equalsIgnoreCase("dispatcher")) {
                                swipeLayout.setEnabledSwipe(true);
                            } else {
                                swipeLayout.setEnabledSwipe(false);
                            }

                            // This runs after the role check, so swipe ends up disabled for every
                            // role.
                            swipeLayout.setEnabledSwipe(false);
                            if (!forcedAcceptTrips) {
                                if (combinedTripsList.get(position).getAssignObject().getJobStatus().equalsIgnoreCase("offered")) {
                                    acceptBtn.setText(getContext().getString(R.string.accept));
                                    breakAcceptAssigned.setText(getContext().getString(R.string.accept));
                                    rejectBtn.setText(getContext().getString(R.string.reject));
                                } else {
                                    acceptBtn.setText(getContext().getString(R.string.start));
                                    breakAcceptAssigned.setText(getContext().getString(R.string.start));
                                    rejectBtn.setText(getContext().getString(R.string.cancel));
                                }
                            } else {
                                acceptBtn.setText(getContext().getString(R.string.start));
                                breakAcceptAssigned.setText(getContext().getString(R.string.start));
                                rejectBtn.setText(getContext().getString(R.string.cancel));
                                // Forced-accept trips are labelled "Accepted" whatever their
                                // stored status.
                                tripStatusAssigned.setText(Utils.everyFirstLetterOfWordCap("accepted"));
                            }
                            acceptBtn.setOnClickListener(view -> onCardClick(position, view.getId()));
                            breakAcceptAssigned.setOnClickListener(view -> {
                                System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Clicking on Break Accept Trip ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                                onCardClick(position, view.getId());
                            });
                            rejectBtn.setOnClickListener(view -> onCardClick(position, view.getId()));
                            if (combinedTripsList.get(position).getAssignObject().getDriveTime() != null &&
                                    !combinedTripsList.get(position).getAssignObject().getDriveTime().isEmpty()) {
                                driverTimeTV.setText(combinedTripsList.get(position).getAssignObject().getDriveTime());
                            } else {
                                driverTimeTV.setText(R.string.fetch_drive_time);
                            }
                            // progressIndex marks the card whose drive time is being fetched. That
                            // card shows the spinner and blank text until emitTripETA's result
                            // arrives.
                            if (progressIndex == position) {
                                fetchTimeProgress.setVisibility(View.VISIBLE);
                                driverTimeTV.setText("");
                            } else {
                                fetchTimeProgress.setVisibility(View.GONE);
                            }
                            fetchDriverTime.setOnClickListener(view -> emitTripETA(combinedTripsList.get(position).getAssignObject().getId(), position));
                            if (combinedTripsList.get(position).getAssignObject().isVIP()) {
                                vipMark.setVisibility(View.VISIBLE);
                            } else {
                                vipMark.setVisibility(View.GONE);
                            }
                            if (combinedTripsList.get(position).getAssignObject().isConfirmed()) {
                                confirmedMark.setVisibility(View.VISIBLE);
                            } else {
                                confirmedMark.setVisibility(View.GONE);
                            }
                            // Each swipe button sends the opposite of the current flag, so a tap
                            // toggles READY, CONFIRMED or VIP.
                            readyBtn.setOnClickListener(view -> onSwipeButtonsClick(position, "READY",
                                    !combinedTripsList.get(position).getAssignObject().isReadyForPickup()));
                            confirmBtn.setOnClickListener(view -> onSwipeButtonsClick(position, "CONFIRMED",
                                    !combinedTripsList.get(position).getAssignObject().isConfirmed()));
                            vipBtn.setOnClickListener(view -> onSwipeButtonsClick(position, "VIP",
                                    !combinedTripsList.get(position).getAssignObject().isVIP()));

                            // Hiding the funding source wins over everything else. Priority jobs,
                            // and jobs with no known company title, show the dispatch-order label
                            // unless they are cooperate jobs.
                            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
                                companyName.setText("");
                            } else if ((combinedTripsList.get(position).getAssignObject().getJobType().equalsIgnoreCase("priority") || TextUtils.isEmpty(caseRequirement))
                                    && !combinedTripsList.get(position).getAssignObject().getJobType().equalsIgnoreCase("cooperate")) {
                                companyName.setText(R.string.dispatch_order);
                            } else {
                                if (caseRequirement.equals("American Logistics") && me != null &&
                                        me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
                                    companyName.setText("American Logistics");
                                } else if (caseRequirement.equals("American Logistics") && combinedTripsList.get(position).getAssignObject().getFileType() != null
                                        && !combinedTripsList.get(position).getAssignObject().getFileType().isEmpty()) {
                                    companyName.setText("American Logistics");
                                } else if (caseRequirement.equals("American Logistics")) {
                                    companyName.setText("American Logistics");
                                } else {
                                    companyName.setText(caseRequirement);
                                }
                            }
                        }

                        // Assigned pickups show the pickup row and buttons. Dropoffs swap these
                        // for the appointment time and the drop address.
                        button_layoutAssigned.setVisibility(View.VISIBLE);
                        puLayoutAssigned.setVisibility(View.VISIBLE);
                        viewLineAssigned.setVisibility(View.VISIBLE);
                        appointmentDate.setVisibility(View.GONE);
                        l1.setVisibility(View.VISIBLE);
                        l1_2.setVisibility(View.GONE);
                        right_card.setVisibility(View.GONE);
                        if (combinedTripsList.get(position).isDropOff()) {
                            button_layoutAssigned.setVisibility(View.GONE);
                            puLayoutAssigned.setVisibility(View.GONE);
                            viewLineAssigned.setVisibility(View.GONE);
                            appointmentDate.setVisibility(View.VISIBLE);
                            l1.setVisibility(View.GONE);
                            l1_2.setVisibility(View.VISIBLE);
                        }

                    }

                }
            }
        }
        catch (Exception ex)
        {
            // Any exception while binding is only logged. Views changed before the failure keep
            // their new state, and the rest keep the previous point's values.
            ex.printStackTrace();
        }
    }
}
