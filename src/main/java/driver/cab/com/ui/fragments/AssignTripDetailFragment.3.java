package driver.cab.com.ui.fragments;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.OnMapReadyCallback;

import driver.cab.com.DynamicFareModule.models.JobParamsBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.DataBaseJobPoints;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.models.FileUploadPath;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Trip detail screen for one assigned job. The trip id comes from the host activity's intent, not
 * from fragment arguments. The class also receives callbacks from the map, route drawing and the
 * cancel, vehicle, navigation and checklist dialogs.
 */
public class AssignTripDetailFragment extends BaseFragment implements OnMapReadyCallback, RoutingListener, CancelDropResionDialog.CancelDropResionDialogClickListener, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, CancelResionDialog.CancelResionDialogClickListener, NavigationSelectionDialog.NavigationSelectionDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener {

    @BindView(R.id.type)
    FontTextView typeView;
    @BindView(R.id.escorts_tv)
    TextView escortsTV;
    @BindView(R.id.time)
    FontTextView appointmentTime;
    @BindView(R.id.eta)
    TextView eta;
    @BindView(R.id.drop_to)
    FontTextView dropTo;
    @BindView(R.id.pick_from)
    FontTextView pickFrom;
    @BindView(R.id.date)
    FontTextView date;
    @BindView(R.id.con)
    FontTextView con;
    @BindView(R.id.trip_Id)
    FontTextView tripId;
    @BindView(R.id.name)
    FontTextView name;
    @BindView(R.id.detals)
    FontTextView detals;
    @BindView(R.id.map_btn)
    FontTextView mapBtn;
    @BindView(R.id.broker_tv)
    FontTextView brokerTV;
    @BindView(R.id.broker_rate)
    FontEditText brokerRate;

    @BindView(R.id.driver_rate_text)
    FontTextView driver_rate_text;
    @BindView(R.id.driver_rate)
    FontEditText driverRate;

    @BindView(R.id.contact_no_text)
    FontTextView contact_no_text;
    @BindView(R.id.contact_number_et)
    TextView contactNoEditTV;
    @BindView(R.id.date_edit)
    TextView dateEditTV;
    @BindView(R.id.date_edit_5)
    TextView aptDateEditTV;
    @BindView(R.id.pick_from_edit)
    TextView pickFromEditTV;
    @BindView(R.id.drop_to_edit)
    TextView dropEditTV;
    @BindView(R.id.notes_lable)
    FontTextView notes_lable;
    @BindView(R.id.notes)
    EditText editNotes;
    @BindView(R.id.notes_lable2)
    FontTextView notes_lable2;
    @BindView(R.id.done)
    FontButton done;
    @BindView(R.id.smart_phone)
    FontTextView smartPhone;
    @BindView(R.id.notify2)
    FontTextView notify2;
    @BindView(R.id.phone)
    FontTextView phone;
    @BindView(R.id.notify1)
    FontTextView notify1;
    @BindView(R.id.amount_co_pay)
    FontTextView amountCoPay;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.reassign)
    Button reassign;
    @BindView(R.id.okay)
    Button okay;

    @BindView(R.id.distance)
    TextView distanceTV;
    @BindView(R.id.edit_note)
    TextView editNoteBtn;
    @BindView(R.id.notes_text)
    FontTextView notes_text;
    @BindView(R.id.losTV)
    TextView losTV;
    @BindView(R.id.company_notes)
    EditText companyNotesET;
    @BindView(R.id.clear_btn)
    TextView clearNotesBtn;
    @BindView(R.id.update_btn)
    Button updateNotesBtn;
    @BindView(R.id.unable_to_load_text)
    FontTextView unable_to_load_text;

    @BindView(R.id.associate_image_text)
    FontTextView associate_image_text;
    @BindView(R.id.update_associate_image)
    TextView updateAssociateImage;

    @BindView(R.id.note)
    FontTextView note;
    private FixBugListener sendSMSListener;

    private FixBugListener updateTimeListener;
    private FixBugListener detailListener;
    private FixBugListener updateListListener;
    private FixBugListener dispatchInfoListener;
    private FixBugListener startListener;
    private FixBugListener jobStatusListener;
    private FixBugListener etaListener;
    private FixBugListener editNotesListener;
    private CoPayDetailResponse.AssignDetail data;
    private Progress mProgress;
    private User u;

    private boolean drawRoute;
    private boolean forcedAcceptTrips;
    private boolean hasBreaks;

    Unbinder unbinder;
    private String assignId;

    private HashMap<String, ConfigObject> configObjectHashMap;

    /**
     * Uploads an image file and, on success, passes the returned location on together with the
     * caller's location string. The progress dialog is shown before the request starts.
     */
    private void uploadAssociateImageToAPI(File file, String _location) {
        mProgress.show();

        Retrofit retrofit1 = MyApplication.getApplication().getRetrofit();
        RequestAPIs service = retrofit1.create(RequestAPIs.class);
        // The token is sent with a "JWT " scheme prefix in the authorization argument.
        Call<FileUploadPath> call = service.uploadSignatureImage("JWT " + UserData.getToken(getContext()), makeParams(file));
        call.enqueue(new Callback<FileUploadPath>() {
            @Override
            public void onResponse(Call<FileUploadPath> call, Response<FileUploadPath> response) {
                FileUploadPath fileUploadPath = response.body();
                // A body with no location counts as an error, just like a missing body.
                if (fileUploadPath != null && fileUploadPath.getLocation() != null) {

                    // On success the progress dialog is not dismissed here; only the error and
                    // failure branches dismiss it.
                    if (data != null) {
                        emitAndUpdateImageUrl(fileUploadPath.getLocation(), _location);
                    }

                } else {

                    if (mProgress != null)
                        mProgress.dismiss();
                    Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                }
            }

            @Override
            public void onFailure(Call<FileUploadPath> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });
    }

    /**
     * Builds a one-entry part map for the image upload. The entry's key carries both the form
     * field name and the file name.
     */
    private Map<String, RequestBody> makeParams(File signatureImageFile) {

        RequestBody valueRequestBodySignatureImageFile;

        // Used as a multipart part name, the embedded quotes close the name and add a filename
        // attribute. For example, /x/sig.png becomes name="file"; filename="sig.png".
        String key = "file\"; filename=\"" + FilenameUtils.getName(signatureImageFile.getAbsolutePath());
        valueRequestBodySignatureImageFile = MediaTypeUtils.makeMultiFormRequest(signatureImageFile);

        Map<String, RequestBody> map = new HashMap<>();
        map.put(key, valueRequestBodySignatureImageFile);

        return map;
    }

    /**
     * Takes no arguments. All per-trip state is read from the activity intent in onCreate.
     */
    public static AssignTripDetailFragment newInstance() {
        return new AssignTripDetailFragment();
    }

    // Distance (miles) over the points stored for the previous stage, and minutes elapsed since that stage began.
    public JobParamsBean getCurrentJobParamsBean(TripInfo tripInfo, String endJobType) {
        double maxTime = 0.00;
        double maxDistance = 0.00;
        List<Double> coords = new ArrayList<>();
        // Coordinates are stored longitude first, then latitude.
        coords.add(LocationUtils.checkLocationPoints().getLongitude());
        coords.add(LocationUtils.checkLocationPoints().getLatitude());

        JobParamsBean jobParamsBean = new JobParamsBean();
        jobParamsBean.setCoords(coords);
        // The time is the moment this is called, not the time of the last stored point.
        jobParamsBean.setTime(DateTime.now().toString());

        List<DataBaseJobPoints> dataBaseJobPointsList = new ArrayList<>();

        switch (endJobType) {

            case "arrived":

                dataBaseJobPointsList = SQLiteDatabaseHandler.getLocationPoints(requireContext(), tripInfo.getId(), "onway");

                try {
                    // If the accepted-stage bean is missing, requireNonNull throws. The catch
                    // below then leaves maxTime at 0 instead of failing the whole calculation. The
                    // same applies to the other stages.
                    if (Objects.requireNonNull(tripInfo.getTrackInfoJobBean().getJobAcceptedBean()).getTime() != null) {
                        maxTime = new DateTime().getMillis() - DateUtils.parseIso(Objects.requireNonNull(tripInfo.getTrackInfoJobBean().getJobAcceptedBean()).getTime()).getMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "started":

                dataBaseJobPointsList = SQLiteDatabaseHandler.getLocationPoints(requireContext(), tripInfo.getId(), "arrived");

                try {
                    if (Objects.requireNonNull(tripInfo.getTrackInfoJobBean().getJobArrivedBean()).getTime() != null) {
                        maxTime = new DateTime().getMillis() - DateUtils.parseIso(Objects.requireNonNull(tripInfo.getTrackInfoJobBean().getJobArrivedBean()).getTime()).getMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "completed":

                dataBaseJobPointsList = SQLiteDatabaseHandler.getLocationPoints(requireContext(), tripInfo.getId(), "started");

                // Points recorded under "charged" are appended after the "started" points. The
                // distance therefore also includes one segment from the last started point to the
                // first charged point.
                List<DataBaseJobPoints> necList = SQLiteDatabaseHandler.getLocationPoints(requireContext(), tripInfo.getId(), "charged");

                if (necList.size() > 0) {
                    dataBaseJobPointsList.addAll(necList);
                }
                try {
                    if (Objects.requireNonNull(tripInfo.getTrackInfoJobBean().getJobStartedBean()).getTime() != null) {
                        maxTime = new DateTime().getMillis() - DateUtils.parseIso(Objects.requireNonNull(tripInfo.getTrackInfoJobBean().getJobStartedBean()).getTime()).getMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "finished":

                dataBaseJobPointsList = SQLiteDatabaseHandler.getLocationPoints(requireContext(), tripInfo.getId(), "completed");
                try {
                    if (Objects.requireNonNull(tripInfo.getTrackInfoJobBean().getJobCompletedBean()).getTime() != null) {
                        maxTime = new DateTime().getMillis() - DateUtils.parseIso(Objects.requireNonNull(tripInfo.getTrackInfoJobBean().getJobCompletedBean()).getTime()).getMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

        // Distance is the sum of straight segments between consecutive points in list order, so
        // the order of the stored points matters. With n points there are n − 1 segments, and
        // fewer than two points give 0 miles.
        if (dataBaseJobPointsList.size() > 0) {

            for (int i = 0; i < dataBaseJobPointsList.size(); i++) {
                if (dataBaseJobPointsList.size() > i + 1) {
                    maxDistance = maxDistance + Utils.calculateDistanceInMiles(dataBaseJobPointsList.get(i).getLat(), dataBaseJobPointsList.get(i).getLon(), dataBaseJobPointsList.get(i + 1).getLat(), dataBaseJobPointsList.get(i + 1).getLon());

                }

            }

        }


        // Converts elapsed milliseconds to minutes. For example, 90,000 ms gives 1.5 minutes.
        maxTime = (maxTime) / 1000 / 60;


        jobParamsBean.setDistance(maxDistance);
        jobParamsBean.setDuration(maxTime);


        return jobParamsBean;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // If the intent carries no "_id" extra, assignId stays an empty string rather than null.
        assignId = "";
        if (requireActivity().getIntent().hasExtra("_id")) {
            assignId = requireActivity().getIntent().getStringExtra("_id");
        }

        configObjectHashMap = SharedPrefers.getConfigHashMap(requireContext());

        // An explicit intent flag takes precedence over the company's forced-accept setting.
        // Without either one, forcedAcceptTrips stays false.
        if (requireActivity().getIntent().hasExtra("_forced_accept_trips")) {
            forcedAcceptTrips = requireActivity().getIntent().getExtras().getBoolean("_forced_accept_trips", false);
        } else {
            u = UserData.getProfileInfo(requireContext());
            if (u != null && u.getDriverCompany() != null) {
                forcedAcceptTrips = u.getDriverCompany().isForcedAcceptTrips();
            }
        }

        mProgress = new Progress();

        // The profile is loaded again here so that u is set even when the intent flag skipped the
        // earlier load. The route and break checks below depend on it.
        u = UserData.getProfileInfo(requireContext());
        if (u != null && u.getDriverCompany() != null) {
            drawRoute = u.getDriverCompany().isRoute();
        } else {
            drawRoute = false;
        }
        setHasOptionsMenu(true);

        // Socket listeners are registered under these event names for as long as the fragment
        // exists. Each registration uses the field's value at this moment.
        WebIO.getInstance().addEvent("sendSmsManually", sendSMSListener);
        WebIO.getInstance().addEvent("updateAssignedTrip", updateTimeListener);
        WebIO.getInstance().addEvent("getOfferedJobDetail", detailListener);
        WebIO.getInstance().addEvent("updateAssignedJob", updateListListener);
        WebIO.getInstance().addEvent("dispatchInformationv2", dispatchInfoListener);
        WebIO.getInstance().addEvent("startAssignedJobv2", startListener);
        WebIO.getInstance().addEvent("isDriverActiveJob", jobStatusListener);
        WebIO.getInstance().addEvent("assignTripEta", etaListener);
        WebIO.getInstance().addEvent("updateAssignedJob", editNotesListener);
        EventBus.getDefault().register(this);

        // This flag is reset before the check, so it only becomes true through the timing request
        // below.
        hasBreaks = false;
        if (u != null &&
                u.getDriverCompany() != null) {
            // Breaks are looked up only when the company has both time tracking and the timesheet
            // option enabled.
            if (u.getDriverCompany().isTime()
                    && u.getDriverCompany().isApplyCaTimeSheet()) {
                getCurrentTimingAPIforCheckBreaks();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_co_pay_detail, container, false);
        // Views must be bound before any of the setTextSize calls below. The unbinder is kept so
        // the bindings can be released later.
        unbinder = ButterKnife.bind(this, rootView);

        // Sizes are given in sp so they scale with the system font setting. Action buttons use the
        // body-2 size and most text uses the body size.
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        reassign.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        okay.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());

        note.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        editNoteBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        notes_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        amountCoPay.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        distanceTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        smartPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        notify2.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        notify1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        typeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        escortsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        appointmentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        eta.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dropTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickFrom.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        date.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        con.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        tripId.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        detals.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        mapBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        brokerTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        brokerRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        driver_rate_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        driverRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        contact_no_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        contactNoEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dateEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        aptDateEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickFromEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dropEditTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        notes_lable.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        editNotes.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        notes_lable2.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        done.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        companyNotesET.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        clearNotesBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        updateNotesBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        unable_to_load_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        associate_image_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        updateAssociateImage.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        losTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());


        return rootView;
    }


}
