/*
 * Lets the driver pick one destination type and one estimated-time chip at drop-off, then opens
 * the company signature screen. onCreate reads the job id, job type, copay and odometer flag from
 * the launching intent and loads the stored trip to show its drop-off address. It then starts
 * getTypesAndTimesAPI, whose callback fills the two chip lists shown in wrapping flexbox
 * RecyclerViews. onClick reads the chosen chips and either skips, goes straight to signature as
 * "Home", or posts the choice through submitTypeAPI and moves on once that succeeds. An EventBus
 * subscription shows a trip-cancelled dialog while the screen is started.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;

import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.FlexboxAdapter;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.CancelTripObject;
import driver.cab.com.communication.models.MedicalType;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.MedicalTypesResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.CancelDialog;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DropTypeActivity extends BaseActivity implements View.OnClickListener {

    private TextView what_type;
    private TextView estTimeTV;
    private TextView dropOffAddress;
    private TextView drop_orr;
    private FontButton skipBtn;
    private FontButton doneBtn;
    private FontTextView title;

    /**
     * types holds the destination-type chips and times holds the time chips. Both are replaced
     * with new lists in the fetch callback and passed to the adapters there, and onClick scans
     * these fields for the isSelected flag.
     */
    List<MedicalType> types;
    List<MedicalType> times;
    FlexboxAdapter adapter;
    FlexboxAdapter adapterTimes;
    RecyclerView recyclerView;
    RecyclerView recyclerViewTimes;

    Progress loading;

    /**
     * Parsed from the stored trip, and stays null when no trip is stored under jobId;
     * submitTypeAPI reads the destination and trip ids from it.
     */
    TripInfo jobInfo;
    private String jobId;
    private boolean isOdometer;
    private double copay;
    private String type;

    private String selectedType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_type);

        EventBus.getDefault().register(this);

        // The job id stored under extra "data1" keys both the SQLite trip lookup and the signature
        // screen opened later, while type, copay and the odometer flag are only passed on to that
        // screen.
        jobId = getIntent().getStringExtra("data1");
        type = getIntent().getStringExtra(CommonKeys.KEY_JOB_TYPE);
        copay = getIntent().getDoubleExtra(CommonKeys.KEY_COPAY, 0.0);
        isOdometer = getIntent().getBooleanExtra(CommonKeys.KEY_ODO, false);

        estTimeTV = findViewById(R.id.estTimeTV);
        drop_orr = findViewById(R.id.drop_orr);
        what_type = findViewById(R.id.what_type);
        dropOffAddress = findViewById(R.id.dropOffAddress);
        skipBtn = findViewById(R.id.skipBtn);
        doneBtn = findViewById(R.id.doneBtn);
        title = findViewById(R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        drop_orr.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dropOffAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        what_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        estTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        skipBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        doneBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        skipBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);

        // The address label is only replaced when a stored trip parses and has a non-empty
        // destination; otherwise the layout's own text stays.
        TripObject trip = SQLiteDatabaseHandler.getTripFromDB(DropTypeActivity.this, jobId);
        if (trip != null) {
            jobInfo = new Gson().fromJson(trip.getJobInfo(), TripInfo.class);
            if (jobInfo != null && jobInfo.getJobDestinationAddress() != null && jobInfo.getJobDestinationAddress().length() > 0) {
                dropOffAddress.setText(jobInfo.getJobDestinationAddress());
            }
        }

        // The Progress must exist before the fetch below, because getTypesAndTimesAPI calls
        // loading.show() at once.
        loading = new Progress();
        loading.make(DropTypeActivity.this);
        loading.setMessage(getString(R.string.please_wait));

        // The fetch runs only when this whole chain is non-null; otherwise both chip lists stay
        // empty, so Done always shows the error and only Skip leads on.
        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().getStateCode() != null) {
            getTypesAndTimesAPI(u.getDriverCompany().getStateCode());
        }

        // These lists and adapters are built after the fetch is queued, which works because
        // Retrofit on Android delivers enqueue callbacks on the main thread after onCreate
        // returns.
        types = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        // ROW direction with FLEX_START lays chips left to right, wraps them onto new lines and
        // aligns them to the top.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.FLEX_START);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FlexboxAdapter(this, types);
        recyclerView.setAdapter(adapter);

        times = new ArrayList<>();
        recyclerViewTimes = findViewById(R.id.recyclerViewTime);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        manager.setAlignItems(AlignItems.FLEX_START);
        recyclerViewTimes.setLayoutManager(manager);
        adapterTimes = new FlexboxAdapter(this, times);
        recyclerViewTimes.setAdapter(adapterTimes);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /** The sign-off opened from here keeps the screens under it when this screen was asked to. */
    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Any intent started through this overload gets KEY_DO_NOT_REMOVE_STACK copied from this
        // screen's own intent, defaulting to false; Activity.startActivity(Intent) also routes
        // through here with null options.
        super.startActivity(intent.putExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, getIntent().getBooleanExtra(CommonKeys.KEY_DO_NOT_REMOVE_STACK, false)), options);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Skip passes the job type from the launching intent on unchanged and submits nothing.
        if (id == R.id.skipBtn) {

            ActivityUtils.startCompanySignatureActivityNew(DropTypeActivity.this, jobId, type, copay, isOdometer);
            finish();

        } else if (id == R.id.doneBtn) {
            MedicalType selectedMedicalType = null;
            String selectedTime = "";
            // Only the first selected entry in each list counts, so any later selected entries are
            // ignored.
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).isSelected()) {
                    selectedMedicalType = types.get(i);
                    break;
                }
            }
            for (int i = 0; i < times.size(); i++) {
                if (times.get(i).isSelected()) {
                    // The chip's minute count becomes the submitted text, e.g. the "1hr 30mins"
                    // chip carries 90 and yields "90".
                    selectedTime = times.get(i).getProcedureTime() + "";
                    break;
                }
            }

            // The extra "Home" entry (id "-1") needs no time and is never submitted; the signature
            // screen gets job type "Home" instead of the intent's type.
            if (selectedMedicalType != null && selectedMedicalType.get_id().equalsIgnoreCase("-1")) {
                ActivityUtils.startCompanySignatureActivityNew(DropTypeActivity.this, jobId, "Home", copay, isOdometer);
                finish();
            } else if (selectedMedicalType != null && !selectedTime.isEmpty()) {
                submitTypeAPI(selectedMedicalType, selectedTime);
            } else {
                Utils.showNotifier(DropTypeActivity.this, getString(R.string.pls_sel_d_typ), "ERROR");
            }
        }
    }

    /**
     * Sends the state code with a "JWT " auth header. On success, types gets the server's active
     * entries plus "Home", and times gets one chip per minute value, sorted ascending. Example:
     * mins [90, 45, 120] sort to [45, 90, 120] and give "45 mins", "1hr 30mins" and "2hr ".
     */
    public void getTypesAndTimesAPI(String state) {
        loading.show();
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).getDropTypesAndTimesAPI("JWT " + UserData.getToken(this), state).enqueue(new Callback<MedicalTypesResponse>() {
            @Override
            public void onResponse(Call<MedicalTypesResponse> call, Response<MedicalTypesResponse> response) {
                // The lists are reset on every response, so a non-2xx reply or empty body leaves
                // both chip groups empty, without even the "Home" entry.
                types = new ArrayList<>();
                times = new ArrayList<>();

                if (response.isSuccessful() && response.body() != null) {
                    MedicalTypesResponse medicalTypesModel = response.body();

                    if (medicalTypesModel.getMedicalTypes() != null) {
                        for (int i = 0; i < medicalTypesModel.getMedicalTypes().size(); i++) {
                            // Only entries whose status equals "active", ignoring case, become
                            // chips.
                            if (medicalTypesModel.getMedicalTypes().get(i).getStatus().equalsIgnoreCase("active")) {
                                types.add(medicalTypesModel.getMedicalTypes().get(i));
                            }
                        }
                    }

                    // Extra "Home" option, recognised by its id "-1"
                    MedicalType medicalType = new MedicalType();
                    medicalType.set_id("-1");
                    medicalType.setName("Home");
                    medicalType.setProcedureTime(0);
                    medicalType.setStatus("active");
                    medicalType.setSelected(false);
                    medicalType.setCreatedAt("");
                    medicalType.setUpdatedAt("");
                    // Appended after the server types, so "Home" is always the last chip.
                    types.add(medicalType);

                    if (medicalTypesModel.getMins() != null && medicalTypesModel.getMins().size() > 0) {
                        List<Integer> mins = medicalTypesModel.getMins();
                        // Sorts the response's own list in place before the labels are built.
                        Collections.sort(mins);
                        for (int i = 0; i < mins.size(); i++) {
                            if (mins.get(i) < 60) {
                                times.add(new MedicalType(mins.get(i) + " mins", mins.get(i)));
                            } else {
                                // Integer division splits the minutes: 135 gives hour 2 and min
                                // 15, so "2hr 15mins"; 120 gives min 0, so the label is "2hr "
                                // with a trailing space.
                                int hour = mins.get(i) / 60;
                                int min = mins.get(i) - (hour * 60);

                                if (min > 0) {
                                    times.add(new MedicalType(hour + "hr " + min + "mins", mins.get(i)));
                                } else {
                                    times.add(new MedicalType(hour + "hr ", mins.get(i)));
                                }
                            }
                        }
                    }
                }

                // Both adapters get the new lists and are told to redraw in full.
                adapter.setData(types);
                adapterTimes.setData(times);
                adapter.notifyDataSetChanged();
                adapterTimes.notifyDataSetChanged();

                if (loading != null) {
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<MedicalTypesResponse> call, Throwable t) {
                // On a network failure the lists and adapters are left as they were, empty if this
                // was the first fetch.
                t.printStackTrace();
                Utils.showNotifier(DropTypeActivity.this, t.getMessage(), "ERROR");

                if (loading != null) {
                    loading.dismiss();
                }
            }
        });
    }

    /**
     * Builds the body {"medicalTypes":[id], "estTime":time, "facility":{"address",
     * "coords":[longitude, latitude]}, "trip":{"_id", "companyType", "tripId"}, "state"}, with
     * state only when the code is known. Note that coords lists longitude first.
     */
    public void submitTypeAPI(MedicalType type, String time) {
        loading.show();
        JSONObject obj = new JSONObject();
        JSONObject facility = new JSONObject();
        JSONObject tripObj = new JSONObject();

        JSONArray medicalTypeIds = new JSONArray();
        JSONArray facilityCoords = new JSONArray();
        // An exception while filling the body is only printed, and the request is still sent with
        // the fields added before it.
        try {
            medicalTypeIds.put(type.get_id());
            obj.put("medicalTypes", medicalTypeIds);
            obj.put("estTime", time.trim());

            facility.put("address", jobInfo.getJobDestinationAddress());
            facilityCoords.put(jobInfo.getJobDestinationLongitude());
            facilityCoords.put(jobInfo.getJobDestinationLatitude());
            facility.put("coords", facilityCoords);
            obj.put("facility", facility);

            tripObj.put("_id", jobInfo.getId());
            tripObj.put("companyType", jobInfo.getCompanyType());
            tripObj.put("tripId", jobInfo.getTripId());
            obj.put("trip", tripObj);

            if (u != null && u.getDriverCompany() != null && u.getDriverCompany().getStateCode() != null) {
                obj.put("state", u.getDriverCompany().getStateCode());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The body goes out as a JSON string, not as a Retrofit-serialised object.
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).submitDropTypesAndTimesAPI("JWT " + UserData.getToken(this), obj.toString()).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.isSuccessful()) {
                    Utils.showNotifier(DropTypeActivity.this, getString(R.string.req_sb_suss), "SUCCESS");
                    // The next screen opens one second after the success notice.
                    // DropTypeActivity.this.type is needed because the parameter named type hides
                    // the field.
                    new Handler().postDelayed(() -> {
                        ActivityUtils.startCompanySignatureActivityNew(DropTypeActivity.this, jobId, DropTypeActivity.this.type, copay, isOdometer);
                        finish();
                    }, 1000);
                } else {
                    // On an HTTP error the screen stays open so the choice can be sent again.
                    Utils.showNotifier(DropTypeActivity.this, response.message(), "ERROR");
                }

                if (loading != null) {
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(DropTypeActivity.this, t.getMessage(), "ERROR");

                if (loading != null) {
                    loading.dismiss();
                }
            }
        });
    }

    /**
     * A text equal to "home", ignoring case, hides the time label and list, and any other text
     * shows them; INVISIBLE keeps their layout space, so the rest of the screen does not move.
     */
    public void homeClicked(String homeTxt) {
        if (homeTxt.equalsIgnoreCase("home")) {
            estTimeTV.setVisibility(View.INVISIBLE);
            recyclerViewTimes.setVisibility(View.INVISIBLE);
        } else {
            estTimeTV.setVisibility(View.VISIBLE);
            recyclerViewTimes.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


    /**
     * True only between onStart and onStop. Cancel events arriving while the screen is stopped are
     * dropped entirely, including the database deletion.
     */
    private boolean isActivityOnTop = false;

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
     * With no thread mode, EventBus calls this on the posting thread, which is why the dialog work
     * is wrapped in runOnUiThread.
     */
    @Subscribe
    public void cancelDialogEvent(CancelDialog cancelDialog) {
        if (cancelDialog.getCancelTripObject() != null) {
            showCancelTripDialog(cancelDialog.getCancelTripObject());
        }
    }

    private void showCancelTripDialog(CancelTripObject object) {
        System.out.println("----1-----");
        if (isActivityOnTop) {
            System.out.println("----2-----");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The cancelled job's stored trip and trail are deleted before any dialog, so
                    // they are removed even when the alert is suppressed.
                    if (object.getJobId() != null && object.getJobId().length() > 0) {
                        SQLiteDatabaseHandler.getHandler(MyApplication.getApplication());
                        SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), object.getJobId());
                        SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), object.getJobId());
                    }
                    if (!object.isDontShowAlert()) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(DropTypeActivity.this);
                        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        builder.setView(view);
                        TextView message = view.findViewById(R.id.message);
                        TextView title = view.findViewById(R.id.title);
                        title.setText("Trip Update");
                        String msg = null;
                        if (object.getPriorityClient() != null) {
                            msg = "Member " + object.getPriorityClient().getDisplayName() + " from " + object.getJobOriginAddress() + " has been cancelled & removed.";
                        } else {
                            msg = "Trip from " + object.getJobOriginAddress() + " has been cancelled & removed.";
                        }
                        // The dialog shows the event's own message text, under the fixed title
                        // "Trip Update".
                        message.setText(object.getMessage());
                        Button okBtn = view.findViewById(R.id.ok_btn);
                        AlertDialog dialog = builder.create();
                        // The dialog cannot be dismissed by Back or an outside tap; only OK closes
                        // it, and OK also finishes this screen.
                        dialog.setCancelable(false);
                        okBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                DropTypeActivity.this.finish();
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }
    }

}
