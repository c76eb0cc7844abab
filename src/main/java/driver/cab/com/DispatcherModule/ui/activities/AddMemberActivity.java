/*
 * Collects a new member's personal, contact, service and home-address details and posts them as
 * one JSON body to the createMember endpoint. onCreate starts an asynchronous fetch of
 * configuration lists (funding sources, levels of service, space types) and fills the fixed-choice
 * spinners at once, with the first entry of each list as the default. Choices live in activity
 * fields: spinner listeners write the selected* strings, and bottom sheets opened from three text
 * views call back selectedLOS, selectedSpaceType or selectedFundingSoure to replace the chosen
 * ConfigObject. Picking a level of service narrows the space types to those tied to it and resets
 * the space type to the first match. The create button runs isMissing first; on success
 * RefreshMemberList is posted on the EventBus and the screen closes after one second.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import driver.cab.com.DispatcherModule.adapters.CreateMemberFundingSourceAdapter;
import driver.cab.com.DispatcherModule.adapters.LOSBottomSheetAdapter;
import driver.cab.com.DispatcherModule.adapters.SpaceTypeBottomSheetAdapter;
import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.CompnayListArrayAdapter;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.ConfigResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.RefreshMemberList;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMemberActivity extends BaseActivity  {
    /**
     * Keys passed to showBottomSheet, compared with equalsIgnoreCase, that choose which list,
     * heading and adapter a sheet uses and which list its search box filters.
     */
    private static final String FUNDING_SOURCE = "funding_source";
    private static final String LEVEL_OF_SERVICE = "level_of_service";
    private static final String SPACE_TYPE = "sapec_type";

    @BindView(R.id.first_name)
    FontEditText firstName;
    @BindView(R.id.last_name)
    FontEditText lastName;
    @BindView(R.id.dateOfBirth)
    TextView dateOfBirth;
    @BindView(R.id.middle_name)
    FontEditText middleName;

    @BindView(R.id.customer_type)
    Spinner customerType;
    @BindView(R.id.customer_id)
    FontEditText customerID;
    @BindView(R.id.contact_number)
    FontEditText contactNumber;
    @BindView(R.id.gender)
    Spinner genderSpinner;
    @BindView(R.id.email)
    FontEditText email;
    @BindView(R.id.phone_number)
    FontEditText phoneNumber;
    /**
     * Plain TextViews rather than spinners: clicking them opens a bottom sheet (see onCreate), and
     * their text is set from the chosen ConfigObject.
     */
    @BindView(R.id.level_of_service)
    TextView levelOfServiceSpinner;
    @BindView(R.id.funding_notes)
    TextView fundingSourceSpinner;
    @BindView(R.id.space_type)
    TextView spacetypeSpinner;
    @BindView(R.id.covid_status)
    Spinner covidSpinner;
    @BindView(R.id.private_notes)
    FontEditText privateNoted;
    @BindView(R.id.notes)
    FontEditText notes;
    @BindView(R.id.statusSpinner)
    Spinner statusSpinner;
    @BindView(R.id.member_code)
    FontEditText memberCodeID;
    @BindView(R.id.sms_required)
    Spinner smsSpinner;
    @BindView(R.id.member_type)
    Spinner memberTypeSpinner;
    @BindView(R.id.address)
    FontTextView address;
    @BindView(R.id.weight)
    FontEditText weight;
    @BindView(R.id.starirs_step)
    FontEditText stairStep;
    private Progress mProgress;
    /**
     * Container for the password field; the member-type listener makes it visible only for
     * "Passenger".
     */
    @BindView(R.id.member_password_view)
    LinearLayout memberPasswordView;
    @BindView(R.id.password)
    EditText passwordET;

    @BindView(R.id.addressName)
    FontEditText addressName;
    @BindView(R.id.apt_suite_roome)
    FontEditText aptSuitRoom;
    @BindView(R.id.zip_code)
    FontEditText zipCode;
    @BindView(R.id.city_state)
    FontEditText cityState;

    /**
     * Location returned by the map picker; its latitude and longitude become part of homeAddress,
     * and it is passed back to the picker as the starting point when the address is tapped again.
     */
    private TargetLocation source;
    private List<String> statusList;
    private List<String> smsRequiredList;
    private List<String> memberTypeList;
    private List<String> covidStatusList;
    private List<String> customerTypeList;
    private List<String> genderList;
    /**
     * Labels of the current spinner choices, kept as shown (e.g. "Active") and lower-cased only
     * when the request body is built.
     */
    private String selectedStatus="";
    /**
     * Stay null until getConfigurations gets a response or a failure; after that they are never
     * null, at worst empty.
     */
    private List<ConfigObject> fundingSourceList;
    private List<ConfigObject> levelOfServiceList;
    private String selectedFundingSource="";
    private String selectedLevelOfService="";
    /**
     * Start as fresh objects rather than null, so callCreateMemberAPI can call getId on them even
     * if the configuration never arrived or nothing was chosen.
     */
    private ConfigObject los = new ConfigObject();
    private ConfigObject spaceTypeObject = new ConfigObject();
    private ConfigObject  fundingSourceObject = new ConfigObject();
    private String selectedSpaceType="";
    private String selectedSmsRequirement="";
    private String selectedMemberType="";
    private String selectedCovidStatus="";
    private String selectedCustomerType="";
    private String dateOfBirthD="";
    private String selectedGender="";
    private List<ConfigObject> spaceTypeList;
    /**
     * Subset of spaceTypeList whose los equals the current level of service's id; this, not the
     * full list, is what the space-type sheet shows and searches.
     */
    private List<ConfigObject> filterdSpaceTypeList = new ArrayList<>();
    /**
     * Created each time the matching sheet is opened and reused by that sheet's search watcher to
     * swap in filtered data.
     */
    CreateMemberFundingSourceAdapter fundingSourceBottomSheetAdapter = null;
    LOSBottomSheetAdapter los_bottomSheetAdapter = null;
    SpaceTypeBottomSheetAdapter spaceTypeBottomSheetAdapter = null;

    /**
     * Most recently opened bottom sheet; each selection callback dismisses it after storing the
     * choice.
     */
    BottomSheetDialog dialog;
    /**
     * Loaded once here and applied to both the closed and drop-down text of every spinner adapter.
     */
    private Typeface typeface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        ButterKnife.bind(this);
        mProgress=new Progress();
        mProgress.make(this);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.create_new_member), Fonts.helviteca.getName()));
        // Assigned before setUI so the spinner adapters built there already have the font when
        // they draw.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");

        // Returns at once; the configuration lists and the three sheet-backed fields are filled
        // later in its callback, while setUI fills the fixed spinners now.
        getConfigurations();
        setUI();

        fundingSourceSpinner.setOnClickListener(view -> showBottomSheet(FUNDING_SOURCE, view));
        levelOfServiceSpinner.setOnClickListener(view -> showBottomSheet(LEVEL_OF_SERVICE, view));
        spacetypeSpinner.setOnClickListener(view -> showBottomSheet(SPACE_TYPE, view));



    }

    @OnClick({R.id.address, R.id.createMember,R.id.dateOfBirth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address:
                // Opens the location picker seeded with the last picked source; the chosen place
                // comes back through onActivityResult.
                ActivityUtils.startPickLocation(this, getString(R.string.set_pickup_loaction), source, false);
                break;
            case R.id.createMember:
                // isMissing shows its own error message, so a failed check just skips the request.
                if (!isMissing()){
                    callCreateMemberAPI();
                }

                break;
            case R.id.dateOfBirth:
                openAndSetListener(dateOfBirthListener);
                break;
        }
    }

    /**
     * Builds the request body from the current form state and sends it. Optional text fields
     * (customer id, email, member code, date of birth, both phone numbers, weight, stairs) are
     * added only when non-empty, so the server sees them absent rather than as empty strings;
     * names and notes are always sent, possibly empty.
     */
    private void callCreateMemberAPI() {

        UserData.getProfileInfo(this);
        // Progress dialog; each Retrofit callback below dismisses it.
        Utils.showDialogs2(this);
        JSONObject jsonObject = new JSONObject();
            try {

                if (!customerID.getText().toString().isEmpty()) {
                    jsonObject.put("employeeId",customerID.getText().toString());
                }
                jsonObject.put("firstName", firstName.getText().toString());
                jsonObject.put("middleName", middleName.getText().toString());
                jsonObject.put("lastName", lastName.getText().toString());

                if (!email.getText().toString().isEmpty()) {
                    jsonObject.put("email",email.getText().toString());
                }
                if (!memberCodeID.getText().toString().isEmpty()) {
                    jsonObject.put("clientId",memberCodeID.getText().toString());
                }

                if (!dateOfBirth.getText().toString().isEmpty()) {
                    jsonObject.put("dob",dateOfBirth.getText().toString());
                }

                if (!contactNumber.getText().toString().isEmpty()) {
                    jsonObject.put("contactNumber",contactNumber.getText().toString());
                }
                if (!phoneNumber.getText().toString().isEmpty()) {
                    jsonObject.put("cellPhone",phoneNumber.getText().toString());
                }

                // Ids of the chosen level of service, space type and funding source; with no
                // selection these come from the fresh default objects.
                jsonObject.put("los",los.getId());
                jsonObject.put("spaceType",spaceTypeObject.getId());
                jsonObject.put("fundingSource",fundingSourceObject.getId());
                // Spinner labels are sent lower-cased, e.g. "Male" becomes "male" and "Standing
                // Order" becomes "standing order".
                jsonObject.put("gender",selectedGender.toLowerCase());
                if (!weight.getText().toString().isEmpty()) {
                    jsonObject.put("weight",weight.getText().toString());
                }
                if (!stairStep.getText().toString().isEmpty()) {
                    jsonObject.put("stairsStep",stairStep.getText().toString());
                }
                jsonObject.put("covidStatus",selectedCovidStatus.toLowerCase());
                jsonObject.put("privateNote",privateNoted.getText().toString());
                jsonObject.put("note",notes.getText().toString());
                jsonObject.put("clientType",selectedMemberType.toLowerCase());
                // The password is sent only for passengers; isMissing already rejects a passenger
                // with an empty password, so the inner check passes whenever this branch is
                // reached through the create button.
                if (selectedMemberType.equalsIgnoreCase("Passenger")) {
                    if (!passwordET.getText().toString().isEmpty()) {
                        jsonObject.put("password",passwordET.getText().toString());
                    }

                }
                // Only the label "Yes" (any case) gives true; "No" or an unset empty string gives
                // false.
                if(selectedSmsRequirement.equalsIgnoreCase("Yes")) {
                    jsonObject.put("smsConsent",true);
                } else {
                    jsonObject.put("smsConsent",false);
                }

                jsonObject.put("type",selectedCustomerType.toLowerCase());
                jsonObject.put("accountStatus",selectedStatus.toLowerCase());

                // homeAddress: city is always an empty string and the combined city/state text
                // goes under "state".
                JSONObject addressJson = new JSONObject();
                addressJson.put("name", addressName.getText().toString());
                addressJson.put("address", address.getText().toString());
                addressJson.put("aptOrSuite", aptSuitRoom.getText().toString());
                addressJson.put("zipCode", zipCode.getText().toString());
                addressJson.put("state", cityState.getText().toString());
                addressJson.put("city", "");
                // source is set together with the address text in onActivityResult, and isMissing
                // requires that text, so source is present here.
                addressJson.put("latitude", source.getLatitude());
                addressJson.put("longitude", source.getLongitude());
                jsonObject.put("homeAddress",addressJson);


                RequestAPIs apis = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
                // The stored token is sent with a "JWT " prefix in the authorization argument; the
                // body goes as a JSON string.
                apis.createMember("JWT " + UserData.getToken(this), jsonObject.toString()).enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        if (response.isSuccessful()) {
                            // Tells any subscriber showing the member list to reload it.
                            EventBus.getDefault().post(new RefreshMemberList());
                            Utils.showNotifier(AddMemberActivity.this,"Member Created Successfully","SUCCESS");

                            // Waits 1000 ms so the success notice is visible before the screen
                            // closes.
                            new Handler().postDelayed(() -> {
                                onBackPressed();
                            }, 1000 );


                        } else {
                            try {
                                // Error bodies are read as JSON with a "message" key; an
                                // unreadable body or a missing key falls into the catch and shows
                                // the exception's own message instead.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                String errorMsg = jObjError.getString("message");
                                Utils.showNotifier(AddMemberActivity.this,errorMsg,"ERROR");

                            } catch (Exception e) {
                                Utils.showNotifier(AddMemberActivity.this,e.getMessage(),"ERROR");
                            }
                        }
                        // Runs after both the success and the error branch so the progress dialog
                        // closes either way.
                        Utils.dissmissdialog();
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        t.printStackTrace();
                        Utils.showNotifier(AddMemberActivity.this,t.getMessage(),"ERROR");
                        Utils.dissmissdialog();
                    }
                });
            }catch (JSONException e){
                e.printStackTrace();
            }



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads a picked location from any result that carries data, whatever its request or
        // result code.
        super.onActivityResult(requestCode, resultCode, data);

        // No data comes back when the location picker is cancelled
        if (data == null) {
            return;
        }
        source = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
        address.setText(source.getAddress());
        // Clears an error marker left on the address view.
        address.setError(null);

    }

    /**
     * Date-only picker that starts at the current moment and does not allow dates after today.
     */
    private void openAndSetListener(SlideDateTimeListener listener) {

        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        Date initialDate = new Date(timeInMillis);
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(initialDate)
                .setMaxDate(new Date())
                .setIsShowTimePicker(false)
                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                .build()
                .show();
    }



    /**
     * Formats the picked date with DateUtils.dateToSimpleDate and shows it; callCreateMemberAPI
     * later sends that displayed text as "dob". Cancelling leaves the previous date in place.
     */
    private SlideDateTimeListener dateOfBirthListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            dateOfBirthD = DateUtils.dateToSimpleDate(date);
            dateOfBirth.setText(dateOfBirthD);
        }

        @Override
        public void onDateTimeCancel() {

        }
    };

    /**
     * Fetches the configuration lists. All three lists are reset to empty on every response, so an
     * unsuccessful response or empty body leaves empty lists and untouched fields. On success
     * every corporate, driver, space type and level of service is put in one id-to-object map
     * saved through SharedPrefers; a later group overwrites an earlier one on a shared id. Drivers
     * go only into that map. spaceTypeList is assigned before setLevelOfService runs, which
     * matters because that call filters space types through filterList.
     */
    public void getConfigurations() {
        Utils.showDialogs2(this);
        RequestAPIs apis = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        apis.getConfigurations("JWT " + UserData.getToken(this)).enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                fundingSourceList = new ArrayList<>();
                levelOfServiceList = new ArrayList<>();
                spaceTypeList = new ArrayList<>();
                if(response.isSuccessful() && response.body() != null) {
                    HashMap<String, ConfigObject> configHashMap = new HashMap<>();
                    ConfigResponse configResponse = response.body();
                    // Each group is copied into its list only when present and non-empty;
                    // otherwise the empty list set above stays.
                    if(configResponse.getCorporates() != null && configResponse.getCorporates().size() > 0) {
                        for(ConfigObject object : configResponse.getCorporates()) {
                            configHashMap.put(object.getId(), object);
                        }
                        fundingSourceList = configResponse.getCorporates();
                    }
                    if(configResponse.getDrivers() != null && configResponse.getDrivers().size() > 0) {
                        for(ConfigObject object : configResponse.getDrivers()) {
                            configHashMap.put(object.getId(), object);
                        }
                    }
                    if(configResponse.getSpaceTypes() != null && configResponse.getSpaceTypes().size() > 0) {
                        for(ConfigObject object : configResponse.getSpaceTypes()) {
                            configHashMap.put(object.getId(), object);
                        }
                        spaceTypeList = configResponse.getSpaceTypes();
                    }
                    if(configResponse.getLevelOfServices() != null && configResponse.getLevelOfServices().size() > 0) {
                        for(ConfigObject object : configResponse.getLevelOfServices()) {
                            configHashMap.put(object.getId(), object);
                        }
                        levelOfServiceList = configResponse.getLevelOfServices();
                    }
                    // Saves the map built from all four groups.
                    SharedPrefers.saveConfigHashMap(AddMemberActivity.this, configHashMap);

                    // Defaults the funding source, then the level of service, which in turn
                    // narrows and defaults the space type.
                    setFundingSource();
                    setLevelOfService();
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.dissmissdialog();
                // On failure the lists are emptied so the sheets open with no items instead of
                // reading null.
                fundingSourceList = new ArrayList<>();
                levelOfServiceList = new ArrayList<>();
                spaceTypeList = new ArrayList<>();
            }
        });
    }


    /**
     * Builds the six fixed-choice spinners; none of them depends on the server configuration.
     */
    private void setUI() {
        setCustomerType();
        setGender();
        setCovidStatus();
        setMemberType();
        setSmsRequired();
        setStatus();

    }

    /**
     * Picks the first matching space type as the default, or with no match clears the text and
     * resets spaceTypeObject so no stale space type from another level of service is sent.
     */
    private void setSpaceType() {
        if (filterdSpaceTypeList != null && filterdSpaceTypeList.size() > 0) {
            ConfigObject object = filterdSpaceTypeList.get(0);
            selectedSpaceType = object.getTitle();
            spacetypeSpinner.setText(selectedSpaceType);
            spaceTypeObject = filterdSpaceTypeList.get(0);
        } else {
            selectedSpaceType="";
            spacetypeSpinner.setText(selectedSpaceType);
            spaceTypeObject = new ConfigObject();
        }
    }

    /**
     * Defaults to the first level of service and narrows the space types to it. With an empty
     * list, only the label is cleared: los, its text and the space type keep their earlier values.
     */
    private void setLevelOfService() {
        if (levelOfServiceList != null && levelOfServiceList.size() > 0) {

            selectedLevelOfService = levelOfServiceList.get(0).getTitle();
            levelOfServiceSpinner.setText(selectedLevelOfService);
            los = levelOfServiceList.get(0);
            String losID = los.getId();
            filterList(losID);

        } else {
            selectedLevelOfService="";
        }
    }

    /**
     * Funding sources show getDisplayName, while levels of service and space types show getTitle.
     * With an empty list only the label is cleared.
     */
    private void setFundingSource() {
        if (fundingSourceList != null && fundingSourceList.size() > 0) {
            ConfigObject object = fundingSourceList.get(0);
            selectedFundingSource = object.getDisplayName();
            fundingSourceSpinner.setText(selectedFundingSource);
            fundingSourceObject = fundingSourceList.get(0);

        } else {
            selectedFundingSource="";
        }
    }

    /**
     * Unlike the other spinners, selectedStatus is not set eagerly here; it stays "" until
     * statusSelectedList runs, which the Spinner does once it lays out its initial selection.
     */
    private void setStatus() {
        statusList = Arrays.asList("Active", "Inactive");
        // Same adapter shape as the other spinners: closed text is 14sp, single line and cut with
        // an ellipsis at the end, drop-down rows are 14sp without that limit, and both use the
        // shared typeface.
        CompnayListArrayAdapter<String> adapter = new CompnayListArrayAdapter<String>(this, statusList) {
            @Override
            public void drawText(TextView v, String item) {
                v.setTextSize(14);
                v.setSingleLine(true);
                v.setEllipsize(TextUtils.TruncateAt.END);
                v.setTypeface(typeface);
                v.setText(item);
            }

            @Override
            public void drawDropDownText(TextView v, String item) {
                v.setTextSize(14);
                v.setTypeface(typeface);
                v.setText(item);
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_drop_down);
        statusSpinner.setAdapter(adapter);
        statusSpinner.setOnItemSelectedListener(statusSelectedList);
        if (statusList != null && statusList.size() > 0) {
            statusSpinner.setSelection(0);

        }
    }

    /**
     * Choices "Yes"/"No" map to smsConsent; the default is set directly so it holds before the
     * listener fires.
     */
    private void setSmsRequired() {
        smsRequiredList = Arrays.asList("Yes", "No");
        CompnayListArrayAdapter<String> adapter = new CompnayListArrayAdapter<String>(this, smsRequiredList) {
            @Override
            public void drawText(TextView v, String item) {
                v.setTextSize(14);
                v.setSingleLine(true);
                v.setEllipsize(TextUtils.TruncateAt.END);
                v.setTypeface(typeface);
                v.setText(item);
            }

            @Override
            public void drawDropDownText(TextView v, String item) {
                v.setTextSize(14);
                v.setTypeface(typeface);
                v.setText(item);
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_drop_down);
        smsSpinner.setAdapter(adapter);
        smsSpinner.setOnItemSelectedListener(smsRequiredSelection);
        if (smsRequiredList != null && smsRequiredList.size() > 0) {
            selectedSmsRequirement = smsRequiredList.get(0);
            smsSpinner.setSelection(0);

        } else {
            selectedSmsRequirement ="";
        }
    }



    /**
     * Defaults to "Patient", so the password view stays hidden until "Passenger" is chosen and the
     * listener shows it.
     */
    private void setMemberType() {
        memberTypeList = Arrays.asList("Patient", "Passenger");
        CompnayListArrayAdapter<String> adapter = new CompnayListArrayAdapter<String>(this, memberTypeList) {
            @Override
            public void drawText(TextView v, String item) {
                v.setTextSize(14);
                v.setSingleLine(true);
                v.setEllipsize(TextUtils.TruncateAt.END);
                v.setTypeface(typeface);
                v.setText(item);
            }

            @Override
            public void drawDropDownText(TextView v, String item) {
                v.setTextSize(14);
                v.setTypeface(typeface);
                v.setText(item);
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_drop_down);
        memberTypeSpinner.setAdapter(adapter);
        memberTypeSpinner.setOnItemSelectedListener(memberTypeSelectionList);
        if (memberTypeList != null && memberTypeList.size() > 0) {
            selectedMemberType = memberTypeList.get(0);
            memberTypeSpinner.setSelection(0);

        } else {
            selectedMemberType ="";
        }
    }

    private void setCovidStatus() {
        covidStatusList = Arrays.asList("Positive", "Negative");
        CompnayListArrayAdapter<String> adapter = new CompnayListArrayAdapter<String>(this, covidStatusList) {
            @Override
            public void drawText(TextView v, String item) {
                v.setTextSize(14);
                v.setSingleLine(true);
                v.setEllipsize(TextUtils.TruncateAt.END);
                v.setTypeface(typeface);
                v.setText(item);
            }

            @Override
            public void drawDropDownText(TextView v, String item) {
                v.setTextSize(14);
                v.setTypeface(typeface);
                v.setText(item);
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_drop_down);
        covidSpinner.setAdapter(adapter);
        covidSpinner.setOnItemSelectedListener(covidStatusSelectionList);
        if (covidStatusList != null && covidStatusList.size() > 0) {
            selectedCovidStatus = covidStatusList.get(0);
            covidSpinner.setSelection(0);

        } else {
            selectedCovidStatus ="";
        }
    }

    /**
     * The chosen label is sent lower-cased as gender.
     */
    private void setGender() {
        genderList = Arrays.asList("Male", "Female", "Other");
        CompnayListArrayAdapter<String> adapter = new CompnayListArrayAdapter<String>(this, genderList) {
            @Override
            public void drawText(TextView v, String item) {
                v.setTextSize(14);
                v.setSingleLine(true);
                v.setEllipsize(TextUtils.TruncateAt.END);
                v.setTypeface(typeface);
                v.setText(item);
            }

            @Override
            public void drawDropDownText(TextView v, String item) {
                v.setTextSize(14);
                v.setTypeface(typeface);
                v.setText(item);
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_drop_down);
        genderSpinner.setAdapter(adapter);
        genderSpinner.setOnItemSelectedListener(genderTypeSelectionListener);
        if (genderList != null && genderList.size() > 0) {
            selectedGender = genderList.get(0);
            genderSpinner.setSelection(0);

        } else {
            selectedGender="";
        }
    }

    /**
     * Customer type labels are sent lower-cased under "type".
     */
    private void setCustomerType() {
        customerTypeList = Arrays.asList("VIP", "Regular", "Standing Order");
        CompnayListArrayAdapter<String> adapter = new CompnayListArrayAdapter<String>(this, customerTypeList) {
            @Override
            public void drawText(TextView v, String item) {
                v.setTextSize(14);
                v.setSingleLine(true);
                v.setEllipsize(TextUtils.TruncateAt.END);
                v.setTypeface(typeface);
                v.setText(item);
            }

            @Override
            public void drawDropDownText(TextView v, String item) {
                v.setTextSize(14);
                v.setTypeface(typeface);
                v.setText(item);
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_drop_down);
        customerType.setAdapter(adapter);
        customerType.setOnItemSelectedListener(customerTypeSelectionListener);
        if (customerTypeList != null && customerTypeList.size() > 0) {
            selectedCustomerType = customerTypeList.get(0);
            customerType.setSelection(0);

        } else {
            selectedCustomerType="";
        }
    }


    /**
     * The position indexes straight into the same fixed list the adapter was built from, so the
     * two always line up.
     */
    private AdapterView.OnItemSelectedListener statusSelectedList = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            selectedStatus = statusList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    private AdapterView.OnItemSelectedListener smsRequiredSelection = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            selectedSmsRequirement = smsRequiredList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };


    /**
     * Hides the password view first and re-shows it only for "Passenger", so switching back to
     * "Patient" hides it again.
     */
    private AdapterView.OnItemSelectedListener memberTypeSelectionList = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            selectedMemberType = memberTypeList.get(position);
            memberPasswordView.setVisibility(View.GONE);
            if(selectedMemberType.equalsIgnoreCase("Passenger")) {
                memberPasswordView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };


    private AdapterView.OnItemSelectedListener covidStatusSelectionList = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            selectedCovidStatus = covidStatusList.get(position);

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    private AdapterView.OnItemSelectedListener genderTypeSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            selectedGender = genderList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    private AdapterView.OnItemSelectedListener customerTypeSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            selectedCustomerType = customerTypeList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * The toolbar home arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Also reached after a successful create through the delayed handler.
        super.onBackPressed();
    }

    // Keeps only the space types that belong to the given level of service
    public void filterList(String losId) {
        // Builds a new list rather than clearing the old one, keeping each space type whose los
        // equals losId; entries with null los never match. spaceTypeList is non-null here because
        // both getConfigurations callbacks set it before any level of service can be chosen.
        // setSpaceType then defaults to the first match.
        filterdSpaceTypeList = new ArrayList<>();
        for (ConfigObject object: spaceTypeList) {
            if(object.getLos() != null && object.getLos().equals(losId)) {
                filterdSpaceTypeList.add(object);
            }
        }
        setSpaceType();
    }

    /**
     * Checks run in order and stop at the first gap, so only one message shows; with both names
     * empty the user sees "Please enter first name" only.
     */
    private boolean isMissing() {
        boolean missing = false;
        if (TextUtils.isEmpty(firstName.getText().toString())) {
            Utils.showNotifier(AddMemberActivity.this,"Please enter first name","ERROR");
            missing = true;
        } else if (TextUtils.isEmpty(lastName.getText().toString())) {
            Utils.showNotifier(AddMemberActivity.this,"Please enter last name","ERROR");
            missing = true;
        } else if(address.getText().toString().length() == 0) {
            Utils.showNotifier(AddMemberActivity.this,"Please choose address","ERROR");
            missing = true;
        } else if (selectedMemberType.equalsIgnoreCase("Passenger") && passwordET.getText().toString().isEmpty()) {
            Utils.showNotifier(AddMemberActivity.this,"Please enter password","ERROR");
            missing = true;
        }
        return missing;
    }


    /**
     * Builds a new bottom sheet on each open. type picks the heading, the list and the adapter;
     * the search box filters that same list.
     */
    public void showBottomSheet( String type, View v) {

        dialog = new BottomSheetDialog(this);
        View view;
        view = LayoutInflater.from(this).inflate(R.layout.create_trip_bottom_sheet, null);
        // A single vertical span, so the grid behaves like a plain vertical list.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        // The view held in close carries the sheetTitle id and receives the heading; stickyTitle
        // carries the closeButton id and dismisses the sheet.
        TextView close = view.findViewById(R.id.sheetTitle);
        TextView stickyTitle = view.findViewById(R.id.closeButton);
        EditText searchET = view.findViewById(R.id.searcField);
        stickyTitle.setOnClickListener(view1 -> dialog.dismiss());
        RecyclerView rv = view.findViewById(R.id.bottomRcv);

        // Filters as the user types with a case-insensitive substring test: funding sources match
        // on display name, levels of service and space types on title, so typing "WHEEL" keeps an
        // item titled "Wheelchair". Space types are searched only within the list filtered by the
        // current level of service. Empty text restores the full list.
        searchET.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                System.out.println("------- Editable Text String is -----:"+editable.toString());
                if (type.equalsIgnoreCase(FUNDING_SOURCE)) {
                    if (editable.toString().length() > 0 ) {
                        List<ConfigObject> newFundingSourceList = new ArrayList<>();
                        for (ConfigObject object: fundingSourceList) {
                            if (object.getDisplayName().toLowerCase().contains(editable.toString().toLowerCase())) {
                                newFundingSourceList.add(object);
                            }
                        }
                        fundingSourceBottomSheetAdapter.setData(newFundingSourceList);
                    } else {
                        if (fundingSourceBottomSheetAdapter != null) {
                            fundingSourceBottomSheetAdapter.setData(fundingSourceList);
                        }
                    }

                } else if (type.equalsIgnoreCase(LEVEL_OF_SERVICE)) {
                    if (editable.toString().length() > 0 ) {
                        List<ConfigObject> newLevelOfServiceList = new ArrayList<>();
                        for (ConfigObject object: levelOfServiceList) {
                            if (object.getTitle().toLowerCase().contains(editable.toString().toLowerCase())) {
                                newLevelOfServiceList.add(object);
                            }
                        }
                        los_bottomSheetAdapter.setData(newLevelOfServiceList);
                    } else {
                        if (los_bottomSheetAdapter != null) {
                            los_bottomSheetAdapter.setData(levelOfServiceList);
                        }
                    }
                } else if (type.equalsIgnoreCase(SPACE_TYPE)) {
                    if (editable.toString().length() > 0 ) {
                        List<ConfigObject> newSpaceTypeList = new ArrayList<>();
                        for (ConfigObject object: filterdSpaceTypeList) {
                            if (object.getTitle().toLowerCase().contains(editable.toString().toLowerCase())) {
                                newSpaceTypeList.add(object);
                            }
                        }
                        spaceTypeBottomSheetAdapter.setData(newSpaceTypeList);
                    } else {
                        if (spaceTypeBottomSheetAdapter != null) {
                            spaceTypeBottomSheetAdapter.setData(filterdSpaceTypeList);
                        }
                    }
                }

            }
        });

        // The adapter is given the list itself, so it starts with all items of that kind; the
        // search watcher later replaces its data.
        if (type.equalsIgnoreCase(FUNDING_SOURCE)) {
            close.setText(getString(R.string.funding_source));
            fundingSourceBottomSheetAdapter = new CreateMemberFundingSourceAdapter(AddMemberActivity.this, fundingSourceList);
            rv.setLayoutManager(manager);
            rv.setAdapter(fundingSourceBottomSheetAdapter);

        } else if (type.equalsIgnoreCase(LEVEL_OF_SERVICE)) {
            close.setText(getString(R.string.level_of_service));
            los_bottomSheetAdapter = new LOSBottomSheetAdapter(AddMemberActivity.this, levelOfServiceList);
            rv.setLayoutManager(manager);
            rv.setAdapter(los_bottomSheetAdapter);

        } else if (type.equalsIgnoreCase(SPACE_TYPE)) {
            close.setText(getString(R.string.space_type));
            spaceTypeBottomSheetAdapter = new SpaceTypeBottomSheetAdapter(AddMemberActivity.this, filterdSpaceTypeList);
            rv.setLayoutManager(manager);
            rv.setAdapter(spaceTypeBottomSheetAdapter);
        }

        // Shows the sheet; a choice made in it comes back through one of the selection methods
        // below, which then dismiss it.
        dialog.setContentView(view);
        dialog.show();
    }


    @Override
    public void selectedLOS(ConfigObject los) {
        System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~ Member Screen ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        String title = los.getTitle();
        selectedLevelOfService = title;
        this.los = los;
        levelOfServiceSpinner.setText(title);
        filterList(los.getId());
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void selectedSpaceType(ConfigObject spaceTypeObject) {
        System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~ Member Screen ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        String title = spaceTypeObject.getTitle();
        selectedSpaceType = title;
        this.spaceTypeObject = spaceTypeObject;
        spacetypeSpinner.setText(title);
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Stores the chosen funding source, whose id is sent as fundingSource, and shows its display
     * name.
     */
    public void selectedFundingSoure(ConfigObject object) {
        System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~ Member Screen ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        String title = object.getDisplayName();
        selectedFundingSource = title;
        this.fundingSourceObject = object;
        fundingSourceSpinner.setText(selectedFundingSource);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
