/*
 * A form screen for adding a vehicle to a fleet. onCreate binds the views and fills the body, fuel
 * and capacity spinners from fixed lists. It also requests configuration from the server; the
 * response fills the funding source and level of service spinners. Choosing a level of service
 * rebuilds the space type spinner from only the matching space types. Each spinner's listener
 * writes its choice into a field. The submit click validates those fields and the text inputs,
 * then AddFleet posts them as one JSON body and closes the screen on success.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.CompnayListArrayAdapter;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.request.RequestAddFleet;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.ConfigResponse;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity holds the form state. Bound views are injected by ButterKnife.bind in onCreate and
 * are null before that call.
 */
public class AddFleetActivity extends BaseActivity {

    @BindView(R.id.make_and_model)
    FontEditText makeAndModel;
    @BindView(R.id.color)
    FontEditText color;
    @BindView(R.id.registration)
    FontEditText registration;
    @BindView(R.id.vin)
    FontEditText vin;
    @BindView(R.id.real_odometer)
    FontEditText realOdometer;
    /**
     * The view with id funding_notes is the spinner for funding sources, fed by fundingSourceList.
     */
    @BindView(R.id.funding_notes)
    Spinner fundingSourceSpinner;
    @BindView(R.id.level_of_service)
    Spinner levelOfServiceSpinner;
    @BindView(R.id.space_type)
    Spinner spacetypeSpinner;
    @BindView(R.id.seti_decall)
    FontEditText setiDecall;
    /**
     * The year is a plain TextView that the user does not type into. Clicking it opens the date
     * picker, and yearListener writes the chosen year back into it.
     */
    @BindView(R.id.year)
    TextView year;
    @BindView(R.id.add_fleet)
    FontButton addFleet;
    @BindView(R.id.body_type)
    Spinner bodyTypeSpinner;
    @BindView(R.id.fuel_type)
    Spinner fuelTypeSpinner;
    @BindView(R.id.capacity)
    Spinner capacitySpinner;

    /**
     * These three lists are replaced on every configuration response. After a failed or
     * unsuccessful response they are empty lists, not null.
     */
    private List<ConfigObject> fundingSourceList;
    private List<ConfigObject> levelOfServiceList;
    private List<ConfigObject> spaceTypeList;
    /**
     * Holds the subset of spaceTypeList whose los equals the chosen level of service's id. The
     * space type adapter and spaceTypeSelectedListener both index into this list, so spinner
     * positions match its entries.
     */
    private List<ConfigObject> filterdSpaceTypeList;
    /**
     * The fixed lists are built with Arrays.asList. Their order is the spinner order, so each
     * listener can use the selected position as a list index directly.
     */
    private List<String> fuelTypeList;
    private List<String> bodyTypesList;
    private List<String> capcityList;

    /**
     * Selection strings start empty, and the submit validation treats empty as "nothing chosen".
     * The ConfigObject fields start as fresh objects, so AddFleet can read getters from them even
     * if no server entry was ever chosen.
     */
    private String selectedFundingSource = "";
    private ConfigObject fundingSourceObject = new ConfigObject();
    private String selectedLevelOfService = "";
    private ConfigObject los = new ConfigObject();
    private String selectedSpaceType = "";
    private ConfigObject spaceTypeObject = new ConfigObject();
    private String selectedBodyType = "";
    private String selectedFuelType = "";
    /**
     * Starts null, unlike the other selection strings, but setCapacity assigns it during onCreate.
     * TextUtils.isEmpty treats null as empty in either case.
     */
    private String selectedCapacity;

    /**
     * Loaded in onCreate before any spinner setter runs. Every adapter's draw methods capture it,
     * so the spinners never render with a null typeface.
     */
    private Typeface typeface;

    @BindView(R.id.make_and_model_text)
    FontTextView make_and_model_text;
    @BindView(R.id.color_text)
    FontTextView color_text;
    @BindView(R.id.registration_nu)
    FontTextView registration_nu;
    @BindView(R.id.vin_textt)
    FontTextView vin_textt;
    @BindView(R.id.seti_decall_text)
    FontTextView seti_decall_text;
    @BindView(R.id.odometer_text)
    FontTextView odometer_text;

    /**
     * The order is: bind the views, size the text, set the title, load the typeface, start the
     * asynchronous configuration request, then fill the three static spinners. The server-driven
     * spinners stay empty until the Retrofit callback runs later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fleet_new);
        ButterKnife.bind(this);

        // Labels, inputs and the button all get the same sp size from Utils.getBodyFontSize, so
        // the form scales as a whole.
        registration_nu.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        registration.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        make_and_model_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        color_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        makeAndModel.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        vin_textt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        color.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        vin.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        seti_decall_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        setiDecall.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        odometer_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        realOdometer.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        addFleet.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        setActionBarTitle(FontUtils.getStyledTitle(this, R.string.add_fleet, Fonts.helviteca.getName()));
        // Must run before getConfigurations and the spinner setters, because every adapter's draw
        // methods use this field.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");
        getConfigurations();
        setBodyType();
        setFuelType();
        setCapacity();
    }

    /**
     * Builds the fuel spinner and preselects the first entry. selectedFuelType therefore holds
     * "Petrol" from the start, before the user touches the spinner.
     */
    private void setFuelType() {

        fuelTypeList = Arrays.asList("Petrol", "Diesel", "HighOctane", "Hybrid", "EV");

        // The anonymous adapter draws the collapsed spinner text on a single line with end
        // ellipsis. Drop-down rows get the same size and typeface but no truncation, so long
        // values stay readable in the open list.
        CompnayListArrayAdapter<String> modelArrayAdapter = new CompnayListArrayAdapter<String>(this, fuelTypeList) {
            @Override
            public void drawText(TextView textView, String value) {
                textView.setTextSize(14);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTypeface(typeface);
                textView.setText(value);
            }

            @Override
            public void drawDropDownText(TextView textView, String value) {
                textView.setTextSize(14);
                textView.setTypeface(typeface);
                textView.setText(value);
            }
        };

        modelArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down);

        fuelTypeSpinner.setAdapter(modelArrayAdapter);
        // The listener is attached before setSelection(0). Any callback from the initial selection
        // then writes the same first value again.
        fuelTypeSpinner.setOnItemSelectedListener(fuelTypeSelectionListener);

        if (fuelTypeList != null && fuelTypeList.size() > 0) {
            selectedFuelType = fuelTypeList.get(0);
            fuelTypeSpinner.setSelection(0);
        } else {
            selectedFuelType = "";
        }

    }

    /**
     * Same pattern as setFuelType, for the seat capacity.
     */
    private void setCapacity() {

        // AddFleet sends the chosen entry through Integer.parseInt, so every entry must remain a
        // plain decimal string. For example, "12" is sent as the number 12.
        capcityList = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12");

        CompnayListArrayAdapter<String> modelArrayAdapter = new CompnayListArrayAdapter<String>(this, capcityList) {
            @Override
            public void drawText(TextView textView, String value) {
                textView.setTextSize(14);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTypeface(typeface);
                textView.setText(value);
            }

            @Override
            public void drawDropDownText(TextView textView, String value) {
                textView.setTextSize(14);
                textView.setTypeface(typeface);
                textView.setText(value);
            }
        };

        modelArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down);

        capacitySpinner.setAdapter(modelArrayAdapter);
        capacitySpinner.setOnItemSelectedListener(capacityTypeSelectionListener);

        if (capcityList != null && capcityList.size() > 0) {
            // With this list, the initial capacity is "1".
            selectedCapacity = capcityList.get(0);
            capacitySpinner.setSelection(0);
        } else {
            selectedCapacity = "";
        }

    }

    /**
     * Same pattern, with two body types. "Mini Cut" is preselected.
     */
    private void setBodyType() {

        bodyTypesList = Arrays.asList("Mini Cut", "Full Cut");

        CompnayListArrayAdapter<String> modelArrayAdapter = new CompnayListArrayAdapter<String>(this, bodyTypesList) {
            @Override
            public void drawText(TextView textView, String value) {
                textView.setTextSize(14);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTypeface(typeface);
                textView.setText(value);
            }

            @Override
            public void drawDropDownText(TextView textView, String value) {
                textView.setTextSize(14);
                textView.setTypeface(typeface);
                textView.setText(value);
            }
        };

        modelArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down);

        bodyTypeSpinner.setAdapter(modelArrayAdapter);
        bodyTypeSpinner.setOnItemSelectedListener(bodyTypeSelectionListener);

        if (bodyTypesList != null && bodyTypesList.size() > 0) {
            selectedBodyType = bodyTypesList.get(0);
            bodyTypeSpinner.setSelection(0);
        } else {
            selectedBodyType = "";
        }

    }

    /**
     * Called only from the configuration callback, after fundingSourceList has been assigned. Rows
     * show each entry's display name.
     */
    private void setFundingSource() {

        CompnayListArrayAdapter<ConfigObject> modelArrayAdapter = new CompnayListArrayAdapter<ConfigObject>(this, fundingSourceList) {
            @Override
            public void drawText(TextView textView, ConfigObject value) {
                textView.setTextSize(14);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTypeface(typeface);
                textView.setText(value.getDisplayName());
            }

            @Override
            public void drawDropDownText(TextView textView, ConfigObject value) {
                textView.setTextSize(14);
                textView.setTypeface(typeface);
                textView.setText(value.getDisplayName());
            }
        };

        modelArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down);

        fundingSourceSpinner.setAdapter(modelArrayAdapter);
        fundingSourceSpinner.setOnItemSelectedListener(fundingSourceSelectedListener);

        // Preselects the first corporate entry. The initial selection stores its title, while the
        // listener stores the display name.
        if (fundingSourceList != null && fundingSourceList.size() > 0) {
            fundingSourceSpinner.setSelection(0);
            selectedFundingSource = fundingSourceList.get(0).getTitle();
            fundingSourceObject = fundingSourceList.get(0);
        } else {
            selectedFundingSource = "";
        }

    }

    /**
     * Labels rows by title. It then immediately filters the space types for the first level of
     * service, so the space type spinner is filled as soon as the configuration arrives.
     */
    private void setLevelOfService() {

        CompnayListArrayAdapter<ConfigObject> modelArrayAdapter = new CompnayListArrayAdapter<ConfigObject>(this, levelOfServiceList) {
            @Override
            public void drawText(TextView textView, ConfigObject value) {
                textView.setTextSize(14);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTypeface(typeface);
                textView.setText(value.getTitle());
            }

            @Override
            public void drawDropDownText(TextView textView, ConfigObject value) {
                textView.setTextSize(14);
                textView.setTypeface(typeface);
                textView.setText(value.getTitle());
            }
        };

        modelArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down);

        levelOfServiceSpinner.setAdapter(modelArrayAdapter);
        levelOfServiceSpinner.setOnItemSelectedListener(levelOfServiceSelectedListener);

        // With no levels of service, filterList is never called and the space type spinner is
        // never built. selectedSpaceType and selectedLevelOfService stay empty, and validation
        // blocks submission.
        if (levelOfServiceList != null && levelOfServiceList.size() > 0) {
            levelOfServiceSpinner.setSelection(0);
            selectedLevelOfService = levelOfServiceList.get(0).getTitle();
            los = levelOfServiceList.get(0);
            // Called directly, rather than left to a selection callback, so that
            // filterdSpaceTypeList exists before the user picks anything.
            filterList(levelOfServiceList.get(0).getId());
        } else {
            selectedLevelOfService = "";
        }

    }

    // Keeps only the space types that belong to the given level of service.
    public void filterList(String id) {
        // A new list is made on each call, so a previously built adapter keeps its old list. For
        // example, with space types A (los "x"), B (los "y") and C (los null), id "x" keeps only
        // A. Entries with a null los never match. spaceTypeList must already be set; every caller
        // runs after the configuration callback assigns it.
        filterdSpaceTypeList = new ArrayList<>();
        for (ConfigObject configObject : spaceTypeList) {
            if (configObject.getLos() != null && configObject.getLos().equals(id)) {
                filterdSpaceTypeList.add(configObject);
            }
        }
        // The spinner is rebuilt with a new adapter, which resets the space type choice to the
        // first match.
        setSpaceType();
    }

    /**
     * Same adapter pattern, over the filtered space types, labeled by title.
     */
    private void setSpaceType() {

        CompnayListArrayAdapter<ConfigObject> modelArrayAdapter = new CompnayListArrayAdapter<ConfigObject>(this, filterdSpaceTypeList) {
            @Override
            public void drawText(TextView textView, ConfigObject value) {
                textView.setTextSize(14);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTypeface(typeface);
                textView.setText(value.getTitle());
            }

            @Override
            public void drawDropDownText(TextView textView, ConfigObject value) {
                textView.setTextSize(14);
                textView.setTypeface(typeface);
                textView.setText(value.getTitle());
            }
        };

        modelArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down);

        spacetypeSpinner.setAdapter(modelArrayAdapter);
        spacetypeSpinner.setOnItemSelectedListener(spaceTypeSelectedListener);

        // If no space type matches, only selectedSpaceType is cleared. That alone blocks
        // submission, because validation checks this string.
        if (filterdSpaceTypeList != null && filterdSpaceTypeList.size() > 0) {
            spacetypeSpinner.setSelection(0);
            selectedSpaceType = filterdSpaceTypeList.get(0).getTitle();
            spaceTypeObject = filterdSpaceTypeList.get(0);
        } else {
            selectedSpaceType = "";
        }
    }

    /**
     * Shows a blocking dialog, then sends the configuration request with an "JWT " + token
     * authorization value. The result is handled asynchronously in the callback below.
     */
    public void getConfigurations() {
        Utils.showDialogs2(this);
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                .getConfigurations("JWT " + UserData.getToken(this)).enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                // The lists are reset to empty before parsing. An unsuccessful status or empty
                // body then leaves empty lists rather than the previous or null ones.
                fundingSourceList = new ArrayList<>();
                levelOfServiceList = new ArrayList<>();
                spaceTypeList = new ArrayList<>();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Map<String, ConfigObject> configs = new HashMap<>();
                        ConfigResponse configResponse = response.body();
                        // Each category is used only when it is non-null and non-empty; otherwise
                        // its list stays at the empty reset value.
                        if (configResponse.getCorporates() != null && configResponse.getCorporates().size() > 0) {
                            for (ConfigObject configObject : configResponse.getCorporates()) {
                                configs.put(configObject.getId(), configObject);
                            }
                            fundingSourceList = configResponse.getCorporates();
                        }
                        if (configResponse.getDrivers() != null && configResponse.getDrivers().size() > 0) {
                            for (ConfigObject configObject : configResponse.getDrivers()) {
                                configs.put(configObject.getId(), configObject);
                            }
                        }
                        if (configResponse.getSpaceTypes() != null && configResponse.getSpaceTypes().size() > 0) {
                            for (ConfigObject configObject : configResponse.getSpaceTypes()) {
                                configs.put(configObject.getId(), configObject);
                            }
                            // Must be assigned before setLevelOfService below, because that method
                            // calls filterList, which iterates spaceTypeList.
                            spaceTypeList = configResponse.getSpaceTypes();
                        }
                        if (configResponse.getLevelOfServices() != null && configResponse.getLevelOfServices().size() > 0) {
                            for (ConfigObject configObject : configResponse.getLevelOfServices()) {
                                configs.put(configObject.getId(), configObject);
                            }
                            levelOfServiceList = configResponse.getLevelOfServices();
                        }
                        // Only reached with a successful, non-empty body. On other responses no
                        // server spinner is built and submission stays blocked by the empty level
                        // of service.
                        setFundingSource();
                        setLevelOfService();
                    }
                }
                // Dismissed for every response outcome, successful or not.
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.dissmissdialog();
                fundingSourceList = new ArrayList<>();
                levelOfServiceList = new ArrayList<>();
                spaceTypeList = new ArrayList<>();
            }
        });
    }

    /**
     * Each static listener reads the entry at the selected position from the same list that backs
     * its adapter.
     */
    private AdapterView.OnItemSelectedListener fuelTypeSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            selectedFuelType = fuelTypeList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    private AdapterView.OnItemSelectedListener capacityTypeSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            selectedCapacity = capcityList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    private AdapterView.OnItemSelectedListener bodyTypeSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            selectedBodyType = bodyTypesList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Stores the display name of the chosen corporate entry, along with the object itself.
     */
    private AdapterView.OnItemSelectedListener fundingSourceSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            selectedFundingSource = fundingSourceList.get(position).getDisplayName();
            fundingSourceObject = fundingSourceList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Changing the level of service re-runs filterList. This replaces the space type adapter and
     * resets the space type choice to the first entry for the new level. If the new level has no
     * space types, selectedSpaceType becomes empty and submission is blocked until another level
     * is chosen.
     */
    private AdapterView.OnItemSelectedListener levelOfServiceSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            selectedLevelOfService = levelOfServiceList.get(position).getTitle();
            los = levelOfServiceList.get(position);
            filterList(levelOfServiceList.get(position).getId());
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * The position indexes the filtered list, matching the adapter built in setSpaceType.
     */
    private AdapterView.OnItemSelectedListener spaceTypeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            selectedSpaceType = filterdSpaceTypeList.get(position).getTitle();
            spaceTypeObject = filterdSpaceTypeList.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };


    /**
     * The toolbar home arrow behaves like the back button; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One handler serves both the submit button and the year field.
     */
    @OnClick({R.id.add_fleet, R.id.year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_fleet:

                // The checks run in a fixed order: registration, make and model, color, VIN and
                // odometer, then the spinner choices, then the seti_decall field and the year. The
                // first failure marks that field or shows a notifier and returns, so only one
                // error is reported per tap.
                if (TextUtils.isEmpty(registration.getText())) {
                    registration.setError(getString(R.string.error_must_field));
                    return;
                }
                if (TextUtils.isEmpty(makeAndModel.getText())) {
                    makeAndModel.setError(getString(R.string.error_must_field));
                    return;
                }
                if (TextUtils.isEmpty(color.getText())) {
                    color.setError(getString(R.string.error_must_field));
                    return;
                }
                if (TextUtils.isEmpty(vin.getText())) {
                    vin.setError(getString(R.string.error_must_field));
                    return;
                }
                if (TextUtils.isEmpty(realOdometer.getText())) {
                    realOdometer.setError(getString(R.string.error_must_field));
                    return;
                }
                // Spinner choices are checked through their stored strings, since a spinner has no
                // error display of its own.
                if (TextUtils.isEmpty(selectedLevelOfService)) {
                    Utils.showNotifier(this, "Please choose level of service", "ERROR");
                    return;
                }
                if (TextUtils.isEmpty(selectedSpaceType)) {
                    Utils.showNotifier(this, "Please choose space type", "ERROR");
                    return;
                }
                if (TextUtils.isEmpty(selectedBodyType)) {
                    Utils.showNotifier(this, "Please choose body type", "ERROR");
                    return;
                }
                if (TextUtils.isEmpty(selectedCapacity)) {
                    Utils.showNotifier(this, "Please choose capacity", "ERROR");
                    return;
                }
                if (TextUtils.isEmpty(selectedFuelType)) {
                    Utils.showNotifier(this, "Please choose fuel type", "ERROR");
                    return;
                }
                if (TextUtils.isEmpty(setiDecall.getText())) {
                    setiDecall.setError(getString(R.string.error_must_field));
                    return;
                }
                if (TextUtils.isEmpty(year.getText())) {
                    year.setError(getString(R.string.error_must_field));
                    return;
                }
                // The request starts only after every check has passed.
                AddFleet();
                break;
            case R.id.year:
                // Opens the date picker bound to yearListener.
                openAndSetListener(yearListener);
                break;

        }
    }


    /**
     * On confirm, writes the date formatted by DateUtils.dateToSimpleDateYear into the year view.
     * Cancelling leaves the previous text.
     */
    private SlideDateTimeListener yearListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            year.setText(DateUtils.dateToSimpleDateYear(date));
        }

        @Override
        public void onDateTimeCancel() {

        }

    };

    /**
     * The picker opens at the current moment and caps the maximum date at now, so future dates
     * cannot be chosen. The time page is hidden because only a date is wanted.
     */
    private void openAndSetListener(SlideDateTimeListener listener) {
        Calendar calendar = Calendar.getInstance();
        long newDate = calendar.getTimeInMillis();
        Date date = new Date(newDate);
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(date)
                .setMaxDate(new Date())
                .setIsShowTimePicker(false)
                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                .build()
                .show();
    }


    /**
     * Builds one JSON object from the form. Text inputs go in as strings, the level of service and
     * space type as ids plus nested detail objects, and the capacity as an integer. It is posted
     * with the JWT authorization, and a blocking dialog is shown until the reply.
     */
    public void AddFleet() {
        Utils.showDialogs2(this);
        RequestAddFleet addFleet = getRetrofit().create(RequestAddFleet.class);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            // losDetails carries the chosen level's title and profile image URL. spaceTypeDetails
            // carries only the space type's title.
            jsonObject1.put("title", los.getTitle());
            jsonObject1.put("profileImageURL", los.getProfileImageURL());
            jsonObject2.put("title", spaceTypeObject.getTitle());
            jsonObject.put("realOdometer", realOdometer.getText().toString());
            jsonObject.put("driverCarModel", makeAndModel.getText().toString());
            jsonObject.put("driverCarNumber", registration.getText().toString());
            jsonObject.put("driverCarColor", color.getText().toString());
            jsonObject.put("setiDecall", setiDecall.getText().toString());
            jsonObject.put("vin", vin.getText().toString());
            jsonObject.put("los", los.getId());
            jsonObject.put("spaceType", spaceTypeObject.getId());
            jsonObject.put("losDetails", jsonObject1);
            jsonObject.put("spaceTypeDetails", jsonObject2);
            jsonObject.put("bodyType", selectedBodyType);
            jsonObject.put("fuelType", selectedFuelType);
            // The capacity is sent as a JSON number, parsed from one of the strings "1" to "12".
            jsonObject.put("capacity", Integer.parseInt(selectedCapacity));
            jsonObject.put("driverCarYear", year.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body goes out as a serialized string through RequestAddFleet, which is created from
        // the BaseActivity Retrofit instance.
        addFleet.request("JWT " + UserData.getToken(this), jsonObject.toString()).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

                // On success, the toast uses the application context because the activity finishes
                // immediately afterwards.
                if (response.body() != null && response.body().isSuccess()) {
                    Toast.makeText(MyApplication.getApplication(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (response.body() != null) {
                    Utils.showError(getWindow().getDecorView().getRootView(), response.body().getMessage());
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                // A transport failure shows the generic internet error string and leaves the form
                // open for another try.
                Utils.showError(getWindow().getDecorView().getRootView(), getString(R.string.error_internet));
                Utils.dissmissdialog();
            }
        });

    }
}
