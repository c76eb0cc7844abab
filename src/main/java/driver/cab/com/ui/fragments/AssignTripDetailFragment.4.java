package driver.cab.com.ui.fragments;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.Unbinder;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.Break;
import driver.cab.com.communication.models.CheckInOutObject;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The detail screen for one assigned trip. It is also the callback target for its map, routing and
 * each of its dialogs.
 */
public class AssignTripDetailFragment extends BaseFragment implements
        OnMapReadyCallback, RoutingListener, CancelDropResionDialog.CancelDropResionDialogClickListener, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo
        , CancelResionDialog.CancelResionDialogClickListener, NavigationSelectionDialog.NavigationSelectionDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener {

    @BindView(R.id.date)
    FontTextView date;
    private String assignId;
    @BindView(R.id.detals)
    FontTextView detals;
    @BindView(R.id.map_btn)
    FontTextView mapBtn;
    @BindView(R.id.error_view)
    LinearLayout errorView;
    MenuItem markReadyMenu;
    @BindView(R.id.broker_rate)
    FontEditText brokerRate;
    @BindView(R.id.notes)
    EditText editNotes;
    @BindView(R.id.edit_note)
    TextView editNoteBtn;
    @BindView(R.id.edit_notes_layout)
    RelativeLayout editNotesLayout;
    /**
     * Mirrors the ready icon set in setTextMarkedAsReady.
     */
    private boolean isReadyTrip = false;
    private boolean isTimeChange = false;
    /**
     * Both times stay empty until a new time is chosen and are sent as they are by
     * emitUpdateAssignTime.
     */
    private String updatedDateTime = "";
    private String aptUpdatedDateTime = "";
    private CoPayDetailResponse.AssignDetail data;
    private boolean aptTimeChange;
    @BindView(R.id.driver_rate)
    FontEditText driverRate;
    @BindView(R.id.reassign)
    Button reassign;
    @BindView(R.id.smart_container)
    RelativeLayout smartContainer;
    private boolean isEditNotesChange;
    @BindView(R.id.contact_number_et)
    TextView contactNoEditTV;
    ImageView pickup_edit;
    @BindView(R.id.im1)
    ImageView pickupNavigate;
    ImageView drop_off_edit;
    @BindView(R.id.im2)
    ImageView dropoffNavigate;
    @BindView(R.id.edit_layout)
    RelativeLayout editLayout;
    ImageView alarmBtn;
    private User u;
    private GoogleMap map;
    private Progress mProgress;
    private boolean hasBreaks;
    private Animation shake;
    private Animation vibrate;
    private List<AssignListItems.AssignsJob> assignedTripsList;
    @BindView(R.id.phone_container)
    RelativeLayout phone_container;
    private FixBugListener assignsListListener;
    Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        SupportMapFragment supportMapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
       // The map arrives later through onMapReady, so map stays null until then.
       supportMapFragment.getMapAsync(this);

        alarmBtn = view.findViewById(R.id.edit);
        pickup_edit = view.findViewById(R.id.pickup_edit);
        drop_off_edit = view.findViewById(R.id.drop_off_edit);
        detals.setSelected(true);
        mapBtn.setSelected(false);
        alarmBtn.setVisibility(View.VISIBLE);
        pickup_edit.setVisibility(View.GONE);
        drop_off_edit.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);


        shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        vibrate = AnimationUtils.loadAnimation(getContext(), R.anim.vibrate);
        // Reassign is shown for dispatcher and superdriver roles, compared without case. The
        // company flag at the end of this method can only make it visible, never hide it.
        if (u.getProfileRole() != null && (u.getProfileRole().equalsIgnoreCase("dispatcher") || u.getProfileRole().equalsIgnoreCase("superdriver"))) {
            reassign.setVisibility(View.VISIBLE);
        } else {
            reassign.setVisibility(View.GONE);
        }

        if (!Utils.isInternetAvailable(getContext())) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }

        alarmBtn.setOnClickListener(v -> {
            if (data != null) {
                String serviceType = data.getPriorityClient().getDisplayName();
                DateTime apptTime = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime());
                DateTime currentTime = new DateTime();
                // The one-hour check runs first and returns early, so the 30-minute check below
                // only ever sees gaps of an hour or less; both compare now against the scheduled
                // time.
                if(DateUtils.greaterThanXHours(currentTime.toDate(),apptTime.toDate(),1))
                {
                    showAlarmActivationDialog(getString(R.string.rem_222));
                    return;
                }

                // A gap between 30 and 60 minutes still opens the reminder dialog, while 30
                // minutes or less only shows a warning and sets no alarm.
                if (DateUtils.greaterThanXMins(currentTime.toDate(), apptTime.toDate(), 30)) {
                    showAlarmActivationDialog(getString(R.string.add_rem_30));
                } else {
                    Utils.showNotifier(getActivity(), getString(R.string.exp_rem_msg), "WARNING");
                }
            }

        });

        // All four watchers below set the same flag, so an edit to notes, contact number, driver
        // rate or broker rate marks the trip as changed. setText on these fields fires the
        // watchers too.
        editNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditNotesChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contactNoEditTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditNotesChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        driverRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditNotesChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        brokerRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEditNotesChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editNotesLayout.setVisibility(View.GONE);

        // Only the dispatcher role gets the edit-notes button.
        if (u != null && (u.getProfileRole() != null && (u.getProfileRole().equalsIgnoreCase("dispatcher")))) {
            editNoteBtn.setVisibility(View.VISIBLE);
        } else {
            editNoteBtn.setVisibility(View.GONE);
        }

        pickupNavigate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (data != null) {
                    double latitude = data.getJobOriginLatitude();
                    double longitude = data.getJobOriginLongitude();
                    showNavigationSelectionDialog(latitude, longitude);
                }
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling still runs when the finger lifts.
                return false;
            }
        });

        dropoffNavigate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (data != null) {
                    double latitude = data.getJobDestinationLatitude();
                    double longitude = data.getJobDestinationLongitude();
                    showNavigationSelectionDialog(latitude, longitude);
                }
                return false;
            }
        });

        User user = UserData.getUser(requireActivity());
        // When the company hides contact numbers, both the phone and the smart containers are
        // hidden together.
        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isHideContactNumber()) {
            phone_container.setVisibility(View.GONE);
            smartContainer.setVisibility(View.GONE);
        } else {
            phone_container.setVisibility(View.VISIBLE);
            smartContainer.setVisibility(View.VISIBLE);
        }

        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isAllowDriverToForwardTrip())
            reassign.setVisibility(View.VISIBLE);

    }

    private void getCurrentTimingAPIforCheckBreaks() {
        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        RequestAPIs requestAPIs = retrofit.create(RequestAPIs.class);
        // The token is sent with a "JWT " prefix in the authorization value.
        Call<CheckInOutObject> call = requestAPIs.getCurrentTimingAPI("JWT " + UserData.getToken(getContext()));
        call.enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    CheckInOutObject checkInOutObject = response.body();

                    // This callback only ever sets hasBreaks to true; nothing here clears it, so a
                    // value set by an earlier call stays.
                    if (checkInOutObject.getStatus().equalsIgnoreCase("open")) {
                        hasBreaks = true;
                    } else {
                        // a break counts while the last one is resting or approved and has not ended yet
                        if (checkInOutObject.getBreaks() != null && checkInOutObject.getBreaks().size() > 0) {
                            if (((Break) checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1)).getStatus().equalsIgnoreCase("rest") || ((Break) checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1)).getStatus().equalsIgnoreCase("approved")) {
                                String breakTime = ((Break) checkInOutObject.getBreaks().get(checkInOutObject.getBreaks().size() - 1)).getStop();
                                // The last break counts only when its stop time is present and
                                // still in the future; a stop time that fails to parse leaves
                                // hasBreaks unchanged.
                                if (breakTime != null && !breakTime.isEmpty()) {
                                    try {
                                        Date breakDateTime = DateUtils.getDateTimeObject(breakTime).toDate();
                                        if (new DateTime().toDate().before(breakDateTime)) {
                                            hasBreaks = true;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
            }
        });


    }

    public void getCurrentTimingAPI() {
        mProgress.setMessage(getString(R.string.loading));
        mProgress.show();

        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        RequestAPIs requestAPIs = retrofit.create(RequestAPIs.class);
        Call<CheckInOutObject> call = requestAPIs.getCurrentTimingAPI("JWT " + UserData.getToken(getContext()));
        call.enqueue(new Callback<CheckInOutObject>() {
            @Override
            public void onResponse(Call<CheckInOutObject> call, Response<CheckInOutObject> response) {
                // Only a successful response with an empty body shows the time-in prompt; an
                // unsuccessful response or any non-empty body goes on to startTrip, and a network
                // failure starts nothing.
                if (response.isSuccessful() && response.body() == null) {
                    timeInAlertDialog();
                } else {
                    startTrip();
                }
                // The progress dialog is closed on both paths after the branch is chosen.
                mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<CheckInOutObject> call, Throwable t) {
                t.printStackTrace();
                mProgress.dismiss();
            }
        });
    }

    /**
     * The dialog is not cancelable, so only OK closes it. The transparent window background lets
     * the custom layout's own background show.
     */
    private void showAlertDialog(String message) {
        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(requireContext());
        LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_layout, null);
        builder1.setView(view);
        TextView textView = view.findViewById(R.id.message);
        textView.setText(message);
        Button btn = view.findViewById(R.id.ok_btn);
        btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        android.app.AlertDialog alert = builder1.create();
        alert.setCancelable(false);
        btn.setOnClickListener(v -> {
            alert.dismiss();
        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
    }

    private void startTrip() {
        long lastDateTime = SharedPrefers.getLong(getActivity(), "last_date", 0);
        Calendar lastDate = DateUtils.getDatePart(new Date(lastDateTime));

        Calendar currentCalendarDateTime = DateUtils.getDatePart(new Date());

        DateUtils.daysBetween(lastDate.getTime(), currentCalendarDateTime.getTime());
        // The profile is reloaded here so the fleet check uses current data rather than the copy
        // read when the view was created.
        u = UserData.getProfileInfo(requireContext());

        // The trip starts directly only when the stored last_date falls on today and the profile
        // is missing or has a non-empty fleet. The default of 0 is the epoch day, which never
        // matches today, so the first start always asks for the fleet.
        if (lastDate.getTime().getTime() == currentCalendarDateTime.getTime().getTime() && (u == null || (u.isFleet() && u.getFleet() != null && !u.getFleet().isEmpty()))) {
            //generate Dialog for notes
            if (data != null && data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes())) {
                genericDialog(getString(R.string.notes), data.getCombineNotes());
            } else {
                startJob(assignId);
            }
        } else {
            getCurrentFleet();
        }
    }

    private void showAlarmActivationDialog(String message) {


        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_set_alarm, null);
        builder1.setView(view);
        TextView messageTV = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        RadioButton radio60 = view.findViewById(R.id.radio60);
        RadioButton radio45 = view.findViewById(R.id.radio45);
        RadioButton radio30 = view.findViewById(R.id.radio30);
        RadioButton radio15 = view.findViewById(R.id.radio15);


        if (data != null) {
            //to check the difference between the Appt time and current time
            DateTime apptTime = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime());
            DateTime currentTime = new DateTime();


            // Each option is the appointment minus a fixed offset, for example an appointment at
            // 14:00 gives 13:00, 13:15, 13:30 and 13:45.
            Calendar item60th = Calendar.getInstance();
            item60th.setTime(apptTime.toDate());
            item60th.add(Calendar.HOUR_OF_DAY, -1);

            Calendar item45th = Calendar.getInstance();
            item45th.setTime(apptTime.toDate());
            item45th.add(Calendar.MINUTE, -45);

            Calendar item30th = Calendar.getInstance();
            item30th.setTime(apptTime.toDate());
            item30th.add(Calendar.MINUTE, -30);

            Calendar item15th = Calendar.getInstance();
            item15th.setTime(apptTime.toDate());
            item15th.add(Calendar.MINUTE, -15);

            // Each label is set in its own try, so a formatting failure leaves only that button
            // with its layout text.
            try {
                radio60.setText(getString(R.string.min_60_bfr) + " " + DateUtils.formatTime(new DateTime(item60th.getTime())));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                radio45.setText(getString(R.string.min_45_bfr) + " " + DateUtils.formatTime(new DateTime(item45th.getTime())));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                radio30.setText(getString(R.string.min_30_bfr) + " " + DateUtils.formatTime(new DateTime(item30th.getTime())));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                radio15.setText(getString(R.string.min_15_bfr) + " " + DateUtils.formatTime(new DateTime(item15th.getTime())));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // With more than 60 minutes to go, all four options are offered. With 30 to 60
            // minutes, the 60- and 45-minute options are hidden. Otherwise the visibility from the
            // layout is kept.
            if (DateUtils.greaterThanXMins(currentTime.toDate(), apptTime.toDate(), 60)) {
                radio60.setVisibility(View.VISIBLE);
                radio45.setVisibility(View.VISIBLE);
                radio30.setVisibility(View.VISIBLE);
                radio15.setVisibility(View.VISIBLE);
            } else {
                if (DateUtils.greaterThanXMins(currentTime.toDate(), apptTime.toDate(), 30)) {
                    radio60.setVisibility(View.GONE);
                    radio45.setVisibility(View.GONE);
                    radio30.setVisibility(View.VISIBLE);
                    radio15.setVisibility(View.VISIBLE);
                }
            }
        }

        Button btn_ok = view.findViewById(R.id.ok_btn);
        btn_ok.setText(getString(R.string.save));
        Button btn_cancel = view.findViewById(R.id.cancel_btn);
        btn_cancel.setText(getString(R.string.cancel));

        AlertDialog alert = builder1.create();
        // The dialog is not cancelable, so it closes only through Save or Cancel.
        alert.setCancelable(false);
        btn_cancel.setOnClickListener(v -> alert.dismiss());
        btn_ok.setOnClickListener(v -> {
            if (data != null) {
                String serviceType = data.getPriorityClient().getDisplayName();
                DateTime apptTime = DateUtils.convertStringDateTimeToDateTime(data.getScheduleTime());

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(apptTime.toDate());
                int checkedId = radioGroup.getCheckedRadioButtonId();
                // The alarm time is recomputed from the checked button, not from the labels. -100
                // marks "nothing selected", which keeps the dialog open and shows a toast.
                switch (checkedId) {
                    case R.id.radio15:
                        calendar.add(Calendar.MINUTE, -15);
                        break;
                    case R.id.radio30:
                        calendar.add(Calendar.MINUTE, -30);
                        break;
                    case R.id.radio45:
                        calendar.add(Calendar.MINUTE, -45);
                        break;
                    case R.id.radio60:
                        calendar.add(Calendar.HOUR_OF_DAY, -1);
                        break;
                    default:
                        checkedId = -100;
                        break;
                }

                if (checkedId != -100) {

                    Intent intentAlarm = new Intent(AlarmClock.ACTION_SET_ALARM);
                    // Only hour and minute are passed, so the date part of the computed time is
                    // dropped.
                    intentAlarm.putExtra(AlarmClock.EXTRA_HOUR, calendar.get(Calendar.HOUR_OF_DAY));
                    intentAlarm.putExtra(AlarmClock.EXTRA_MINUTES, calendar.get(Calendar.MINUTE));
                    intentAlarm.putExtra(AlarmClock.EXTRA_MESSAGE, serviceType);
                    intentAlarm.putExtra(AlarmClock.EXTRA_SKIP_UI, false);
                    // resolveActivity guards against having no alarm app, where startActivity
                    // would throw ActivityNotFoundException.
                    if (intentAlarm.resolveActivity(requireActivity().getPackageManager()) != null) {
                        getActivity().startActivity(intentAlarm);
                    } else {
                        Utils.showNotifier(getActivity(), getString(R.string.no_app), "WARNING");
                    }
                    // The dialog closes after an option is chosen, even when no alarm app was
                    // found.
                    alert.dismiss();
                } else {
                    Toast.makeText(requireContext(), getString(R.string.sel_op_save), Toast.LENGTH_SHORT).show();
                }


            }


        });
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);

        alert.show();
    }

    public void listAlarmtones() {
        RingtoneManager ringMgr = new RingtoneManager(getContext());
        ringMgr.setType(RingtoneManager.TYPE_ALARM);
        Cursor alarmsCursor = ringMgr.getCursor();
        while (alarmsCursor.moveToNext()) {
            String title = alarmsCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            Uri ringtoneURI = ringMgr.getRingtoneUri(alarmsCursor.getPosition());
            String ringURI = String.valueOf(ringtoneURI);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is removed on pause and added again on resume under the same event name, so
        // updates arrive only while the screen is in front.
        WebIO.getInstance().remove("getAssignedJobs", assignsListListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so entries from an earlier session do not carry
        // over.
        assignedTripsList = new ArrayList<>();
        WebIO.getInstance().addEvent("getAssignedJobs", assignsListListener);
    }

    /**
     * markReadyMenu must already exist, because the menu has to be created before this is called.
     * The icon is wrapped before tinting so the tint applies to the wrapped drawable, and
     * isReadyTrip always matches the icon shown.
     */
    public void setTextMarkedAsReady(boolean isready) {
        if (!isready) {
            markReadyMenu.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.svg_unready_v2));
            Drawable drawable = DrawableCompat.wrap(markReadyMenu.getIcon());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.gray));
            markReadyMenu.setIcon(drawable);
            isReadyTrip = false;
        } else {
            markReadyMenu.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.svg_ready_v2));
            Drawable drawable = DrawableCompat.wrap(markReadyMenu.getIcon());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.colorPrimary));
            markReadyMenu.setIcon(drawable);
            isReadyTrip = true;

        }
    }

    private void emitUpdateAssignTime(boolean isSmartAlert) {
        if (Utils.isInternetAvailable(getContext())) {
            // The change flags are set before emitting, and the progress dialog is left open on
            // the success path.
            isTimeChange = true;
            this.mProgress.show();

            try {
                JSONObject requestObject = new JSONObject();
                // A smart-alert update sends only appointmentTime. Any other update sends both
                // scheduleTime and appointmentTime, which may still be the empty default.
                if (isSmartAlert) {
                    requestObject.put("appointmentTime", aptUpdatedDateTime);
                    aptTimeChange = true;
                } else {
                    requestObject.put("scheduleTime", updatedDateTime);
                    requestObject.put("appointmentTime", aptUpdatedDateTime);
                }
                requestObject.put("assignId", assignId);
                // emit returning false means the event was not sent, and an error is shown.
                if (!WebIO.getInstance().emit("updateAssignedTrip", requestObject)) {
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Utils.dissmissdialog();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } else {
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first, then the EventBus registration is dropped, so no events are
        // delivered to this fragment after its views are gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        Utils.dissmissdialog(); //Dismissing Progress Dialog
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }
}
