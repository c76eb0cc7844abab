/*
 * Shows a trip-details form filled from the ServerFareCalculation passed in the fragment
 * arguments, and lets the user save, start or dispatch that trip. setCarSelection and
 * setStatesSelection build the vehicle and state spinners, then setupViews copies the
 * calculation's values into the form. Dispatchers also get a member picker, loaded from the server
 * and filtered in a bottom sheet. Saving copies the form back into the calculation, optionally
 * sets an alarm before pickup and stores the calculation as JSON in SQLite. Starting does the same
 * save, then opens a navigation app chooser. Dispatch trips are emitted over the socket, and the
 * reply arrives on a listener that is registered in onResume and removed in onPause and onDestroy.
 */
package driver.cab.com.fare_calc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.DispatcherModule.ui.activities.AddMemberActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.CabSelectionAdapter;
import driver.cab.com.adapter.CompnayListArrayAdapter;
import driver.cab.com.communication.SetToolBarTitle;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.CarSelectionItem;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.RefreshMemberList;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.models.MemberObject;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements NavigationSelectionDialogClickListener because showNavigationSelectionDialog creates
 * the dialog with this fragment as its listener, so the user's choice of navigation app comes back
 * through the four callbacks near the end.
 */
public class JobEstimationThreeFragment extends BaseFragment implements NavigationSelectionDialog.NavigationSelectionDialogClickListener {

    /**
     * Full class name; onResume passes it to the host's SetToolBarTitle callback so the host
     * learns which screen is in front.
     */
    public static final String TAG = JobEstimationThreeFragment.class.getName();
    /**
     * Hidden for every role in onViewCreated.
     */
    @BindView(R.id.buttons_layout)
    LinearLayout buttons_layout;
    @BindView(R.id.make_trip)
    Button make_trip;
    @BindView(R.id.save_job)
    Button saveJobBtn;
    @BindView(R.id.start_job)
    Button start_job;
    /**
     * Set in onAttach from the host context; onResume only calls it when it is non-null.
     */
    SetToolBarTitle mCallback;
    private long ONE_MINUTE_IN_MILLIS = 60000;
    /**
     * Pickup time as the string form of a Joda DateTime. An empty value means no pickup is set,
     * which isMissing rejects.
     */
    private String pickupDateTime = "";
    /**
     * Stays empty unless the calculation carries an appointment or the appointment picker sets
     * one. callCreateDispatchTripAPI sends it only when it is non-empty.
     */
    private String apptDateTime = "";
    /**
     * Date form of the pickup time. onCreate, setupViews, the pickup picker and the start-job
     * branch keep it in step with pickupDateTime.
     */
    private Date pickupDate = null;
    private List<CarSelectionItem> cars;
    /**
     * Labels shown by the vehicle spinner. setCarSelection and setupViews choose entries by index,
     * so the order of this list matters.
     */
    private List<String> cabs;
    private CabSelectionAdapter selectionAdapter;
    @BindView(R.id.pickup_time)
    TextView pickup_time;
    @BindView(R.id.appt_time)
    TextView appt_time;
    private Typeface typeface;
    @BindView(R.id.optional_txt)
    FontTextView optional_txt;
    @BindView(R.id.appt_txt)
    FontTextView appt_txt;
    @BindView(R.id.state)
    Spinner stateSpinner;
    @BindView(R.id.vehicle_type)
    Spinner vehicleType;
    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.name_txt)
    FontTextView name_txt;
    @BindView(R.id.vehicle_txt)
    FontTextView vehicle_txt;
    @BindView(R.id.contact_et)
    EditText contact_et;
    @BindView(R.id.contact_txt)
    FontTextView contact_txt;
    @BindView(R.id.notes_et)
    EditText notes_et;
    @BindView(R.id.notes_text)
    FontTextView notes_text;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.picktime_txt)
    FontTextView picktime_txt;
    @BindView(R.id.state_txt)
    FontTextView state_txt;
    /**
     * A plain TextView rather than a Spinner; tapping it opens the member bottom sheet.
     */
    @BindView(R.id.member)
    TextView memberSpinner;
    /**
     * Key passed as the type to showBottomSheet; only this value fills the sheet with a title and
     * adapter.
     */
    private static final String MEMBERS_LIST = "member";
    @BindView(R.id.customNameView)
    LinearLayout customNameView;
    /**
     * Holds the most recently opened bottom sheet so that selectedMember and the close button can
     * dismiss it.
     */
    BottomSheetDialog dialog;
    @BindView(R.id.memberView)
    LinearLayout memberView;
    @BindView(R.id.createMember)
    FontButton createMember;
    /**
     * Recreated each time the sheet opens; the search watcher swaps its data as the user types.
     */
    MemberSelectionBottomSheetAdapter membersListInCreateTripBottomSheetAdapter = null;
    /**
     * Replaced wholesale by a non-empty server response in getMember; the sheet shows this list
     * and filters copies of it.
     */
    List<MemberObject> memberList = new ArrayList<>();
    private MemberObject selectedMemberObject = new MemberObject();
    /**
     * Display name of the last picked member; it stays "unknown" until a member with a display
     * name is chosen.
     */
    private String member = "unknown";
    /**
     * Created together with the fragment, so it posts to that thread's looper. The socket reply
     * listener uses it to build dialogs and touch views off the socket's callback thread.
     */
    private Handler handler = new Handler();
    /**
     * Holds the value, not the title, of the chosen state item. setStatesSelection replaces the
     * default with the first item's value.
     */
    private String state = "unknown";
    /**
     * Replaced in setupViews when the calculation carries these objects; otherwise fresh empty
     * objects are kept.
     */
    private ConfigObject los = new ConfigObject();
    private ConfigObject spaceTypeObject = new ConfigObject();

    /**
     * Built in onViewCreated. The dispatch call shows it, and either a failed emit or the socket
     * reply dismisses it.
     */
    private Progress mProgress;
    ServerFareCalculation serverFareCalculation;
    /**
     * Read once in onCreate. setCarSelection reads its driver car, so a stored profile with a
     * driver car must exist before the view is created.
     */
    private User u;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry a ServerFareCalculation under DriverFareCalculaterActivity.PARCELABLE_DATA_ONE. Every later step
        // reads it, and its pickup time seeds both the string and the Date forms.
        serverFareCalculation = getArguments().getParcelable(DriverFareCalculaterActivity.PARCELABLE_DATA_ONE);
        pickupDateTime = serverFareCalculation.getPickUpTime();
        // Joda parses the string and converts it to a Date, so both pickup fields agree from the
        // start.
        pickupDate = (new DateTime(pickupDateTime)).toDate();
        // Paired with the unregister in onDestroy, so member refresh events are received for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this);
        u = UserData.getProfileInfo(getContext());
    }

    /**
     * Each RefreshMemberList event reloads the members from the server through getMember.
     */
    @Subscribe
    public void refreshMemberList(RefreshMemberList refreshMemberList) {
        getMember();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loaded before setStatesSelection runs, because the state adapter's drawText and
        // drawDropDownText apply this typeface.
        typeface = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/helviteca.otf");

        // Every role-dependent view is hidden first and then one group is shown. Dispatchers get
        // the make-trip button and member picker. Everyone else, including a missing profile or
        // role, gets free name entry.
        make_trip.setVisibility(View.GONE);
        memberView.setVisibility(View.GONE);
        customNameView.setVisibility(View.GONE);

        User user = UserData.getProfileInfo(requireContext());
        if (user != null && user.getProfileRole() != null
                && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
            make_trip.setVisibility(View.VISIBLE);
            memberView.setVisibility(View.VISIBLE);
        } else {
            customNameView.setVisibility(View.VISIBLE);
        }

        // Opens the member creation screen; the list on this screen reloads through the
        // RefreshMemberList subscription, not through a result here.
        createMember.setOnClickListener(view1 -> {
            Intent personalLedger = new Intent(requireActivity(), AddMemberActivity.class);
            startActivity(personalLedger);
        });

        buttons_layout.setVisibility(View.GONE);
        mProgress = new Progress();
        mProgress.make(getContext());
        // Order matters. setCarSelection fills cabs and setStatesSelection fills statesList and
        // the default state. Both must run before setupViews, which indexes into them to preselect
        // the spinners.
        setCarSelection();
        setStatesSelection();
        setupViews();

        // Only dispatchers trigger a network request here; for other roles getMember does nothing.
        getMember();

        memberSpinner.setOnClickListener(view13 -> showBottomSheet(MEMBERS_LIST, view13));
    }

    /**
     * Clears name and contact first so no value from an earlier pick remains, then appends the
     * member's details, which leaves the cursor at the end. A null member leaves both fields
     * empty. A member without a display name changes selectedMemberObject but not the member text.
     * The sheet is closed in every case.
     */
    public void selectedMember(MemberObject memberObject) {
        name_et.setText("");
        contact_et.setText("");
        if (memberObject != null) {
            selectedMemberObject = memberObject;
            if (selectedMemberObject.getDisplayName() != null) {
                member = memberObject.getDisplayName();
                memberSpinner.setText(memberObject.getDisplayName());
                name_et.append(selectedMemberObject.getDisplayName());
            }
            if (selectedMemberObject.getContactNumber() != null) {
                contact_et.append(selectedMemberObject.getContactNumber());
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Builds a new bottom sheet on each call and overwrites the dialog field, so only the latest
     * sheet can be dismissed through that field.
     */
    public void showBottomSheet(String type, View view) {
        Activity context = requireActivity();
        dialog = new BottomSheetDialog(requireActivity());
        View v = LayoutInflater.from(context).inflate(R.layout.create_trip_bottom_sheet, null);
        // One vertical span, so the staggered grid behaves as a simple list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        TextView sheetTitleTv = v.findViewById(R.id.sheetTitle);
        EditText searchField = v.findViewById(R.id.searcField);
        TextView closeBtn = v.findViewById(R.id.closeButton);
        closeBtn.setOnClickListener(view12 -> dialog.dismiss());
        RecyclerView bottomSheetRcv = v.findViewById(R.id.bottomRcv);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each keystroke rebuilds the filtered list from the full memberList, so filters
                // never stack. The match is a case-insensitive substring of the display name;
                // typing "an" keeps "Anna" and "Dan". Clearing the field restores the full list.
                if (editable.toString().length() > 0) {
                    if (type.equalsIgnoreCase(MEMBERS_LIST)) {
                        List<MemberObject> temp = new ArrayList<>();
                        for (MemberObject e : memberList) {
                            if (e.getDisplayName().toLowerCase().contains(editable.toString().toLowerCase())) {
                                temp.add(e);
                            }
                        }
                        membersListInCreateTripBottomSheetAdapter.setData(temp);
                    }
                } else {
                    if (type.equalsIgnoreCase(MEMBERS_LIST)) {
                        if (membersListInCreateTripBottomSheetAdapter != null)
                            membersListInCreateTripBottomSheetAdapter.setData(memberList);
                    }
                }
            }
        });
        String typeDesc = "";
        // Only MEMBERS_LIST sets the title and adapter; any other type shows an empty sheet. The
        // adapter constructor needs the host activity to be a DriverFareCalculaterActivity.
        if (type.equalsIgnoreCase(MEMBERS_LIST)) {
            typeDesc = context.getString(R.string.member__);
            sheetTitleTv.setText(typeDesc);
            membersListInCreateTripBottomSheetAdapter = new MemberSelectionBottomSheetAdapter((DriverFareCalculaterActivity) requireActivity(), memberList);
            bottomSheetRcv.setLayoutManager(staggeredGridLayoutManager);
            bottomSheetRcv.setAdapter(membersListInCreateTripBottomSheetAdapter);
        }
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Loads members only for users whose profile role is "dispatcher", ignoring case. The stored
     * token is passed with a "JWT " prefix.
     */
    public void getMember() {
        User user = UserData.getProfileInfo(requireContext());
        if (user != null) {
            if (user.getProfileRole() != null) {
                if (user.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
                    requestAPIs.getMembers("JWT " + UserData.getToken(requireContext())).enqueue(new Callback<List<MemberObject>>() {
                        @Override
                        public void onResponse(Call<List<MemberObject>> call, Response<List<MemberObject>> response) {
                            // Only a successful, non-empty body replaces memberList. An empty list
                            // or an error status keeps the previous list, and a network failure is
                            // only logged.
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (response.body().size() > 0) {
                                        memberList = response.body();
                                        // Clears the member text, name and contact after a reload.
                                        // selectedMemberObject and member are left as they were.
                                        setMemberList();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<List<MemberObject>> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });
                }

            }

        }
    }

    private void setMemberList() {
        memberSpinner.setText("");
        name_et.setText("");
        contact_et.setText("");
    }

    /**
     * Copies each non-null value from the calculation into the form and counts how many were
     * present, to decide whether the save button is shown.
     */
    private void setupViews() {
        if (serverFareCalculation != null) {
            // Counts up to seven values: name, state, contact, vehicle type, pickup time,
            // appointment time and notes. Los and space type are copied but not counted.
            int selectedPosition = 0;

            if (serverFareCalculation.getName() != null) {
                name_et.setText(serverFareCalculation.getName());
                selectedPosition++;
            }

            if (serverFareCalculation.getState() != null) {
                // A state counts whenever the calculation has one and states are loaded, even when
                // no item matches it. With no match, the spinner stays on the first item and state
                // keeps that item's value.
                if (statesList != null && statesList.size() > 0) {
                    for (int i = 0; i < statesList.size(); i++) {
                        if (serverFareCalculation.getState().equals(statesList.get(i).getValue())) {
                            state = statesList.get(i).getValue();
                            stateSpinner.setSelection(i);
                            break;
                        }
                    }
                    ++selectedPosition;
                }
            }

            if (serverFareCalculation.getContactNo() != null) {
                contact_et.setText(serverFareCalculation.getContactNo());
                ++selectedPosition;
            }

            // Vehicle mapping: a label equal to R.string.standard, or any label that matches
            // nothing, stays at index 0. Stretcher or premium gives 1, suv gives 2 and plus gives
            // 3. The same index selects the spinner row and sets vehicle, so suv yields vehicle =
            // cabs.get(2).
            if (serverFareCalculation.getVehicleType() != null) {
                int i = 0;
                if (!serverFareCalculation.getVehicleType().equalsIgnoreCase(getString(R.string.standard))) {
                    if (serverFareCalculation.getVehicleType().equalsIgnoreCase(getString(R.string.stretcher))
                            || serverFareCalculation.getVehicleType().equalsIgnoreCase(getString(R.string.premium))) {
                        i = 1;
                    } else if (serverFareCalculation.getVehicleType().equalsIgnoreCase(getString(R.string.suv))) {
                        i = 2;
                    } else if (serverFareCalculation.getVehicleType().equalsIgnoreCase(getString(R.string.plus))) {
                        i = 3;
                    }
                }

                vehicleType.setSelection(i);
                vehicle = cabs.get(i);
                ++selectedPosition;
            }

            if (serverFareCalculation.getLos() != null) {
                los = serverFareCalculation.getLos();
            }

            if (serverFareCalculation.getSpaceType() != null) {
                spaceTypeObject = serverFareCalculation.getSpaceType();
            }

            // Re-reads the pickup time and overwrites both pickup fields, then formats it for
            // display.
            if (serverFareCalculation.getPickUpTime() != null) {
                pickupDateTime = serverFareCalculation.getPickUpTime();
                pickupDate = new DateTime(pickupDateTime).toDate();
                pickup_time.setText(DateUtils.changeDateFormateForTextView(serverFareCalculation.getPickUpTime()));
                ++selectedPosition;
            }

            if (serverFareCalculation.getAppointmentTime() != null) {
                apptDateTime = serverFareCalculation.getAppointmentTime();
                appt_time.setText(DateUtils.changeDateFormateForTextView(serverFareCalculation.getAppointmentTime()));
                ++selectedPosition;
            }

            if (serverFareCalculation.getNotes() != null) {
                notes_et.setText(serverFareCalculation.getNotes());
                ++selectedPosition;
            }

            // With all seven values present, the save button is hidden. A calculation without
            // notes counts six, so the button is shown.
            if (selectedPosition == 7) {
                saveJobBtn.setVisibility(View.GONE);
            } else {
                saveJobBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_estimate_three, container, false);
        // Binding must happen before any annotated view field is used; onViewCreated, which
        // configures those views, runs after this returns.
        ButterKnife.bind(this, view);
        //Add font size
        notes_et.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        appt_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickup_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        picktime_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        optional_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        appt_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        vehicle_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        notes_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        contact_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        contact_et.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        name_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        state_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        make_trip.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        start_job.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        name_et.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        saveJobBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        return view;
    }

    public void callCreateDispatchTripAPI() {
        // The progress shown here is dismissed in this method only when the emit fails. Otherwise
        // it stays up until createTripListener handles the reply.
        mProgress.show();
        JSONObject data = new JSONObject();
        try {
            data.put("displayName", name_et.getText().toString());
            // The state is the selected item's value, and jobCarType takes vehicle, which includes
            // the Stretcher rename, not the raw cabs label.
            data.put("state", state);
            data.put("contactNumber", contact_et.getText().toString());
            data.put("scheduleTime", pickupDateTime);
            if (apptDateTime.length() > 0)
                data.put("appointmentTime", apptDateTime);
            data.put("jobCarType", vehicle);
            data.put("jobPassengerNumber", serverFareCalculation.getNumberOfPassenger());
            data.put("note", notes_et.getText().toString());
            // Total miles are rounded to two digits and sent as a string.
            data.put("milage", String.valueOf(Utils.roundTwoDigits(serverFareCalculation.getTotal().getTotalMiles())));
            data.put("jobOriginAddress", serverFareCalculation.getPickUpBean().getAddress());
            // Coordinate index 0 is sent as latitude and index 1 as longitude, for both the origin
            // and the destination.
            data.put("jobOriginLatitude", serverFareCalculation.getPickUpBean().getCoords().get(0));
            data.put("jobOriginLongitude", serverFareCalculation.getPickUpBean().getCoords().get(1));
            data.put("jobDestinationAddress", serverFareCalculation.getDestinationBean().getAddress());
            data.put("jobDestinationLatitude", serverFareCalculation.getDestinationBean().getCoords().get(0));
            data.put("jobDestinationLongitude", serverFareCalculation.getDestinationBean().getCoords().get(1));
            // The trip is created over the socket
            if (!WebIO.getInstance().emit("createDispatchTrip", data)) {
                mProgress.dismiss();
                Utils.showError(main, getString(R.string.error_occured));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the server's reply to createDispatchTrip. It is registered in onResume and removed
     * in onPause and onDestroy, so replies are only handled while the fragment is resumed.
     */
    private FixBugListener createTripListener = new FixBugListener() {
        @Override
        public void call(String text) {
            // The socket callback may arrive off the main thread, so all parsing and UI work is
            // posted to the handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.print("createDispatchTrip: " + text);
                    // Gson maps the reply text onto CommonResponse, and its success flag chooses
                    // between the confirmation dialog and an error message.
                    CommonResponse response = new Gson().fromJson(text, CommonResponse.class);
                    if (response.isSuccess()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                        LayoutInflater inflater = requireActivity().getLayoutInflater();
                        View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);
                        builder.setView(dialogLayout);
                        TextView message = dialogLayout.findViewById(R.id.message);
                        TextView title = dialogLayout.findViewById(R.id.title);
                        title.setText(getString(R.string.alert));
                        message.setText(response.getMessage() + "\n\nPlease check your assigned trips section.");
                        Button okId = dialogLayout.findViewById(R.id.ok_btn);
                        AlertDialog alertDialog = builder.create();
                        okId.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();

                                // When the user confirms, the stored calculation is deleted by its
                                // alarm id, and the alarm is cancelled only if that delete
                                // succeeded. The fragment is then popped.
                                SQLiteDatabaseHandler.getHandler(getContext());
                                if (SQLiteDatabaseHandler.calcutionCardDelete(getContext(), String.valueOf(serverFareCalculation.getAlarmId()))) {
                                    Utils.cancelAlarm(getContext(), serverFareCalculation);
                                }
                                Utils.popupFragment(JobEstimationThreeFragment.this);
                            }
                        });
                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                    } else {
                        Utils.showError(main, response.getMessage());
                    }
                    // The progress is dismissed after both success and failure replies.
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            });
        }
    };

    /**
     * The application's states list must be non-empty, since the first item's value becomes the
     * default state.
     */
    private void setStatesSelection() {
        statesList = MyApplication.getStatesList();
        CompnayListArrayAdapter spinnerArrayAdapter = new CompnayListArrayAdapter<CompaniesNameList>(getContext(),
                statesList) {
            @Override
            public void drawText(TextView label, CompaniesNameList item) {
                label.setTextSize(14);
                label.setSingleLine(true);
                label.setEllipsize(TextUtils.TruncateAt.END);
                label.setTypeface(typeface);
                label.setText(item.getTitle());
            }

            @Override
            public void drawDropDownText(TextView label, CompaniesNameList item) {
                label.setTextSize(14);
                label.setTypeface(typeface);
                label.setText(item.getTitle());
            }
        };

        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down);
        stateSpinner.setAdapter(spinnerArrayAdapter);
        // The first row is selected before the listener is attached, so state is set directly on
        // the next line instead of through the listener.
        stateSpinner.setSelection(0);
        stateSpinner.setOnItemSelectedListener(stateSelectionListener);
        state = statesList.get(0).getValue();
    }

    private List<CompaniesNameList> statesList;
    /**
     * Maps the chosen position back to that item's value and stores it in state.
     */
    private AdapterView.OnItemSelectedListener stateSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            state = statesList.get(i).getValue();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // The listener is added on every resume and removed on every pause, so the add and the
        // remove stay balanced.
        WebIO.getInstance().addEvent("createDispatchTrip", createTripListener);
        if (mCallback != null) {
            mCallback.SetToolBarTitle(TAG);
        }
        ((DriverFareCalculaterActivity) requireActivity()).setActionBarTitle(FontUtils.getStyledTitle(requireActivity(), getString(R.string.save_personal_trip), Fonts.helviteca.getName()));
        ((DriverFareCalculaterActivity) requireActivity()).setClenderVisiblity(false);
        ((DriverFareCalculaterActivity) requireActivity()).setSetting(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallback = (SetToolBarTitle) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Updates all three pickup representations from the picked date: the Date itself, the DateTime
     * string through DateUtils, and the formatted text.
     */
    private SlideDateTimeListener pickupListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            pickupDate = date;
            pickupDateTime = DateUtils.ConvertDateToDateTime(date).toString();
            pickup_time.setText(DateUtils.changeDateFormateForTextView(pickupDateTime));
        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {

        }
    };

    /**
     * Checks name, then contact, then pickup time, and stops at the first missing one. Only that
     * field gets an error or toast, and true means something is missing.
     */
    private boolean isMissing() {
        if (TextUtils.isEmpty(name_et.getText().toString())) {
            name_et.setError(getString(R.string.error_must_field));
            return true;
        }

        if (TextUtils.isEmpty(contact_et.getText().toString())) {
            contact_et.setError(getString(R.string.error_must_field));
            return true;
        }


        if (TextUtils.isEmpty(pickupDateTime)) {
            Toast.makeText(requireActivity(), "Please set pickup time", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @OnClick({R.id.make_trip, R.id.start_job, R.id.save_job, R.id.pickup_time, R.id.appt_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Passes serverFareCalculation as it stands; unlike the save paths, nothing here
            // copies the form values into it first.
            case R.id.make_trip:
                if (!isMissing()) {
                    ActivityUtils.startCreateNEMTTripActivity(requireActivity(), serverFareCalculation);
                }
                break;
            case R.id.start_job:
                // An empty pickup defaults to now, so isMissing passes on the pickup check. The
                // save that follows sets no alarm.
                if (TextUtils.isEmpty(pickupDateTime)) {
                    pickupDateTime = DateTime.now().toString();
                    pickupDate = (new DateTime(pickupDateTime)).toDate();
                }
                if (!isMissing()) {
                    saveAndStart(false);
                }

                break;
            case R.id.save_job:
                // Saves without an alarm; setNotificationandSaveInDataBase also rejects a pickup
                // time in the past.
                if (!isMissing()) {
                    setNotificationandSaveInDataBase(false);
                }
                break;

            case R.id.pickup_time:
                // Both pickers open on the current time and forbid earlier dates.
                long epoch = Calendar.getInstance().getTimeInMillis();
                Date date = new Date(epoch);
                new SlideDateTimePicker.Builder(requireActivity().getSupportFragmentManager())
                        .setListener(pickupListener)
                        .setInitialDate(date)
                        .setMinDate(new Date())
                        .setIsShowTimePicker(true)
                        .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                        .build()
                        .show();
                break;
            case R.id.appt_time:
                long epoch1 = Calendar.getInstance().getTimeInMillis();
                Date date1 = new Date(epoch1);
                new SlideDateTimePicker.Builder(requireActivity().getSupportFragmentManager())
                        .setListener(apptListener)
                        .setInitialDate(date1)
                        .setMinDate(new Date())
                        .setIsShowTimePicker(true)
                        .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                        .build()
                        .show();
                break;
        }
    }

    /**
     * Only the string form of the appointment is kept; no Date field mirrors it.
     */
    private SlideDateTimeListener apptListener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            apptDateTime = DateUtils.ConvertDateToDateTime(date).toString();
            appt_time.setText(DateUtils.changeDateFormateForTextView(apptDateTime));
        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {

        }
    };

    /**
     * Five labels in a fixed order, with the preselected row taken from the driver's car. A car
     * matching R.string.suv gives 3, "SUV". Plus gives 4, "WAV". An unmatched car stays at 0,
     * "Standard". Both u and its driver car must be non-null.
     */
    private void setCarSelection() {
        cabs = new ArrayList<>();
        cabs.add("Standard");
        cabs.add("Premium");
        cabs.add("BLS Stretcher");
        cabs.add("SUV");
        cabs.add("WAV");

        int position = 0;
        if (!u.getDriverCar().equalsIgnoreCase(getString(R.string.standard))) {
            if (u.getDriverCar().equalsIgnoreCase(getString(R.string.stretcher)) || u.getDriverCar().equalsIgnoreCase(getString(R.string.stretcher_simple))) {
                position = 1;
            } else if (u.getDriverCar().equalsIgnoreCase(getString(R.string.premium))) {
                position = 2;
            } else if (u.getDriverCar().equalsIgnoreCase(getString(R.string.suv))) {
                position = 3;
            } else if (u.getDriverCar().equalsIgnoreCase(getString(R.string.plus))) {
                position = 4;
            }
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(requireActivity(), R.layout.spinner_item_tv,
                cabs);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down);
        vehicleType.setAdapter(spinnerArrayAdapter);
        vehicleType.setSelection(position);
        vehicleType.setOnItemSelectedListener(selectedListener);
    }

    /**
     * Starts empty and is filled by setupViews or the spinner listener; callCreateDispatchTripAPI
     * sends it as jobCarType.
     */
    private String vehicle = "";

    private AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // A label equal to R.string.stretcher becomes "Stretcher"; any other label is kept as
            // is. The save paths store the raw cabs label, not this field.
            if (cabs.get(i).equalsIgnoreCase(getString(R.string.stretcher)))
                vehicle = "Stretcher";
            else
                vehicle = cabs.get(i);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * An app-wide flag guards the save. Once a save has succeeded, later calls skip straight to
     * the navigation chooser without writing again.
     */
    private void saveAndStart(boolean isSetAlarm) {

        if (!Application_Constants.alarmSavedInDB) {
            serverFareCalculation.setUserId(UserData.getUser(getContext()).getDriverCompany().getId());
            serverFareCalculation.setPickUpTime(pickupDateTime);
            serverFareCalculation.setName(name_et.getText().toString());
            serverFareCalculation.setState(state);
            serverFareCalculation.setContactNo(contact_et.getText().toString());
            serverFareCalculation.setNotes(notes_et.getText().toString());
            serverFareCalculation.setVehicleType(cabs.get(vehicleType.getSelectedItemPosition()));
            serverFareCalculation.setAppointmentTime(apptDateTime);
            // The current time in milliseconds becomes the alarm id. It keys both the database row
            // and the alarm, and createTripListener deletes by it.
            serverFareCalculation.setAlarmId(DateTime.now().getMillis());
            DateTime time = DateUtils.convertStringDateTimeToDateTime(pickupDateTime);
            // The alarm goes 30 minutes before pickup, or 10 minutes before if that point has
            // passed. With pickup at 10:00 and now 9:45, 9:30 is past, so the alarm is set for
            // 9:50 with 10. At 9:00 it is set for 9:30 with 30.
            DateTime alertTime = time.minusMinutes(30);

            if (isSetAlarm) {
                if (alertTime.isBeforeNow()) {
                    DateTime backTime = time.minusMinutes(10);
                    Utils.setAlarm(getContext(), serverFareCalculation, 10, backTime);
                } else
                    Utils.setAlarm(getContext(), serverFareCalculation, 30, alertTime);
            }
            SQLiteDatabaseHandler.getHandler(getContext());
            // The flag takes the insert result. A failed insert leaves it false, so a later press
            // tries again. This path has no check for a past pickup time.
            Application_Constants.alarmSavedInDB = SQLiteDatabaseHandler.addCalculationCard(getContext(), serverFareCalculation.getUserId(), String.valueOf(serverFareCalculation.getAlarmId()), new Gson().toJson(serverFareCalculation, ServerFareCalculation.class));

        }
        // Opens the navigation chooser at the pickup coordinates whether or not the insert
        // succeeded.
        showNavigationSelectionDialog(serverFareCalculation.getPickUpBean().getCoords().get(0), serverFareCalculation.getPickUpBean().getCoords().get(1));
    }

    private void showNavigationSelectionDialog(double lat, double log) {

        // Passing this fragment as the listener routes the chosen app back to the callbacks below.
        NavigationSelectionDialog selectionDialog = NavigationSelectionDialog.newInstance(this, lat, log);
        selectionDialog.show(requireActivity().getSupportFragmentManager(), "navi_dialog");

    }

    @Override
    public void onCancelButtonClick(DialogFragment dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onGMapClick(DialogFragment dialog, View v, double lat, double lng) {
        dialog.dismiss();

        // A Google Maps navigation URI with driving mode; setPackage restricts the intent to the
        // Maps app.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + lat + "," + lng + "&mode=d");
        Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        intent.setPackage("com.google.android.apps.maps");
        requireActivity().startActivity(intent);
    }

    @Override
    public void onSygicClick(DialogFragment dialog, View v, double lat, double lon) {
        dialog.dismiss();

        // This URI lists longitude before latitude, unlike the other two apps.
        String uri = "com.sygic.aura://coordinate|" + lon + "|" + lat + "|show";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        requireActivity().startActivity(intent);
    }

    @Override
    public void onWazeClick(DialogFragment dialog, View v, double lat, double lng) {
        dialog.dismiss();

        // Waze takes latitude then longitude in ll, and navigate=yes starts directions.
        String url = "waze://?ll=" + lat + "," + lng + "&navigate=yes";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        requireActivity().startActivity(intent);
    }

    /**
     * The dialog cannot be cancelled, so the user must press a button. OK saves with an alarm and
     * cancel saves without one, then the dialog is dismissed.
     */
    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogLayout);
        TextView message = dialogLayout.findViewById(R.id.message);
        TextView title = dialogLayout.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message.setText(getString(R.string.set_alarm));
        Button okId = dialogLayout.findViewById(R.id.ok_btn);
        Button cancelId = dialogLayout.findViewById(R.id.cancel_btn);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancelId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNotificationandSaveInDataBase(false);
                alertDialog.dismiss();
            }
        });

        okId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNotificationandSaveInDataBase(true);
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Copies the form into the calculation exactly as saveAndStart does, but adds a past-time
     * check and reports the result instead of opening navigation.
     */
    private void setNotificationandSaveInDataBase(boolean isSetAlarm) {

        if (!Application_Constants.alarmSavedInDB) {
            serverFareCalculation.setUserId(UserData.getUser(getContext()).getDriverCompany().getId());
            serverFareCalculation.setPickUpTime(pickupDateTime);
            serverFareCalculation.setName(name_et.getText().toString());
            serverFareCalculation.setState(state);
            serverFareCalculation.setContactNo(contact_et.getText().toString());
            serverFareCalculation.setNotes(notes_et.getText().toString());
            serverFareCalculation.setVehicleType(cabs.get(vehicleType.getSelectedItemPosition()));
            serverFareCalculation.setAppointmentTime(apptDateTime);
            serverFareCalculation.setAlarmId(DateTime.now().getMillis());
            DateTime time = DateUtils.convertStringDateTimeToDateTime(pickupDateTime);
            DateTime alertTime = time.minusMinutes(30);

            // The form values are already copied into the calculation when this check fails. A
            // pickup five minutes ago shows the warning and returns before any alarm or database
            // write.
            if (time.isBeforeNow()) {
                showDialog(getString(R.string.you_can_not_set_pass_date));
                return;
            }

            if (isSetAlarm) {
                if (alertTime.isBeforeNow()) {
                    DateTime backTime = time.minusMinutes(10);
                    Utils.setAlarm(getContext(), serverFareCalculation, 10, backTime);
                } else
                    Utils.setAlarm(getContext(), serverFareCalculation, 30, alertTime);
            }
            SQLiteDatabaseHandler.getHandler(getContext());
            // The insert result chooses the message. Unlike saveAndStart, the app-wide flag is not
            // updated here.
            if (SQLiteDatabaseHandler.addCalculationCard(getContext(), serverFareCalculation.getUserId(), String.valueOf(serverFareCalculation.getAlarmId()), new Gson().toJson(serverFareCalculation, ServerFareCalculation.class))) {
                showMessageAndChangeScreen(getString(R.string.data_successfully_inserted));
            } else
                showMessageAndChangeScreen(getString(R.string.data_inserted_problem));
        } else {
            // When a save has already happened, success is reported without writing again.
            showMessageAndChangeScreen(getString(R.string.data_successfully_inserted));
        }
    }

    private void showMessageAndChangeScreen(String message) {
        // Compares the text with the success string to choose the outcome. Only that exact string
        // shows the dialog and pops the fragment on OK; any other text shows a toast and stays on
        // this screen.
        if (message.equals(getString(R.string.data_successfully_inserted))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            LayoutInflater inflater = requireActivity().getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);
            builder.setView(dialogLayout);
            TextView messageView = dialogLayout.findViewById(R.id.message);
            TextView title = dialogLayout.findViewById(R.id.title);
            title.setText(getString(R.string.sucess));
            messageView.setText(getString(R.string.your_trip_save_successfully));
            Button okId = dialogLayout.findViewById(R.id.ok_btn);
            AlertDialog alertDialog = builder.create();
            okId.setText(getString(R.string.ok));
            okId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    Utils.popupFragment(JobEstimationThreeFragment.this);
                }
            });
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            alertDialog.show();
        } else {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A plain alert whose OK button only dismisses it and leaves the screen and form unchanged.
     */
    private void showDialog(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogLayout);
        TextView message = dialogLayout.findViewById(R.id.message);
        TextView title = dialogLayout.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message.setText(s);
        Button okId = dialogLayout.findViewById(R.id.ok_btn);
        AlertDialog alertDialog = builder.create();
        okId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onCreate, and removes the socket listener again
        // in case it is still registered.
        EventBus.getDefault().unregister(this);
        WebIO.getInstance().remove("createDispatchTrip", createTripListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops socket replies from reaching this fragment while it is not resumed; onResume adds
        // the listener back.
        WebIO.getInstance().remove("createDispatchTrip", createTripListener);
    }
}
