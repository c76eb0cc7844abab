/*
 * Shows a form for editing four fare rates (base fare, per minute, per mile, dry mile) and a
 * current location, stored separately for each space type. onCreate binds the views, starts an
 * asynchronous configuration request, resolves a starting location, and fills the form from the
 * parameters stored under "fareparameters_values". When the configuration arrives, the first level
 * of service is selected, the space types are filtered to that level, and the first match's stored
 * parameters replace the form. Bottom-sheet picks go through selectedLOS and selectedSpaceType,
 * which update the shared fields los and spaceTypeObject and reload the form. Save validates and
 * stores the parameters under spaceTypeObject's id, and clear deletes that entry.
 */
package driver.cab.com.fare_calc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import driver.cab.com.DispatcherModule.adapters.LOSBottomSheetAdapter;
import driver.cab.com.DispatcherModule.adapters.SpaceTypeBottomSheetAdapter;
import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.MapClasses.PositionUtil;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.FareParameters;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.ConfigResponse;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for per-space-type fare settings. It overrides the selectedLOS and selectedSpaceType
 * hooks of its supertype and passes itself to the list adapters it creates.
 */
public class FareParametersActivity extends BaseActivity {

    private static final int PLACE_PICKER_REQUEST_CURRENT = 138;

    @BindView(R.id.losRecyclerView)
    RecyclerView losRecyclerView;
    @BindView(R.id.vehicle_empty_view)
    LinearLayout vehicleEmptyView;
    @BindView(R.id.level_of_service_view)
    LinearLayout level_of_service_view;
    @BindView(R.id.level_of_service)
    TextView levelOfService;
    @BindView(R.id.spaceTypeLayout)
    LinearLayout spaceTypeLayout;
    @BindView(R.id.spaceTypeImage)
    ImageView spaceTypeImage;
    @BindView(R.id.bas_fare_text)
    FontTextView bas_fare_text;
    @BindView(R.id.base_location_text)
    FontTextView base_location_text;
    @BindView(R.id.current_address)
    FontTextView currentAddress;
    @BindView(R.id.base_fare)
    FontEditText baseFare;
    @BindView(R.id.per_minute)
    FontTextView per_minute;
    @BindView(R.id.per_min)
    FontEditText perMin;
    @BindView(R.id.per_mile_txtt)
    FontTextView per_mile_txtt;
    @BindView(R.id.per_miles)
    FontEditText perMiles;
    @BindView(R.id.per_dry_miles_text)
    FontTextView per_dry_miles_text;
    @BindView(R.id.dry_miles)
    FontEditText dryMiles;
    @BindView(R.id.save)
    FontButton save;
    @BindView(R.id.clearBtn)
    FontButton clearBtn;
    @BindView(R.id.space_type)
    TextView spaceType;
    @BindView(R.id.losImage)
    ImageView losImage;
    @BindView(R.id.space_type_view)
    LinearLayout space_type_view;
    @BindView(R.id.simpler_dollar)
    FontTextView simpler_dollar;
    @BindView(R.id.simple_dollar2)
    FontTextView simple_dollar2;
    @BindView(R.id.simple_dollar3)
    FontTextView simple_dollar3;
    @BindView(R.id.simple_dollar4)
    FontTextView simple_dollar4;
    /**
     * Keys passed to showBottomSheet and compared with equalsIgnoreCase to choose which list the
     * sheet shows. Only their difference from each other matters.
     */
    private static final String LEVEL_OF_SERVICE = "level_of_service";
    private static final String SPACE_TYPE = "sapec_type";
    /**
     * The most recently opened bottom sheet. showBottomSheet replaces it on every call, and both
     * selection hooks dismiss it when it is set.
     */
    BottomSheetDialog dialog;
    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmerLayout;
    /**
     * Selected level of service, attached to the saved parameters. It starts as an empty object
     * rather than null, and no code here sets it to null, so the null check in onClick passes from
     * the start.
     */
    private ConfigObject los = new ConfigObject();
    /**
     * Full level-of-service list from the server, set in setLevelOfCare. It feeds the
     * level-of-service sheet, and selectedSpaceType uses it to map a space type back to its level.
     */
    List<ConfigObject> levelOfServiceList = new ArrayList<>();
    /**
     * Every space type from the configuration response. filterList narrows it to the selected
     * level of service.
     */
    List<ConfigObject> spaceTypeList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private TargetLocation current;
    private LOSHorizontalListAdapter losListAdapter;
    private String serviceLevel = "unknown";
    /**
     * Parameters most recently read from UserData. Null means nothing is stored for the key that
     * was used.
     */
    private FareParameters fareParameters;
    private String spaceTypeSelected = "unknown";
    /**
     * Selected space type. Its id is the key for loading, saving and clearing stored parameters.
     * It starts as an empty object so getId can be called before any space type has been chosen.
     */
    private ConfigObject spaceTypeObject = new ConfigObject();
    /**
     * Sheet adapters created in showBottomSheet. The sheet's search watcher swaps their data as
     * the user types.
     */
    LOSBottomSheetAdapter los_bottomSheetAdapter=null;
    SpaceTypeBottomSheetAdapter spaceTypeBottomSheetAdapter =null;
    /**
     * Backing list for the horizontal level-of-service strip. It is replaced when the
     * configuration arrives.
     */
    private List<ConfigObject> losList = new ArrayList<>();
    /**
     * Space types whose los equals the selected level-of-service id. filterList rebuilds it on
     * each call, and setSpaceTypeList and the space-type sheet read it.
     */
    private List<ConfigObject> filterdSpaceTypeList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up the annotated
        // views in it.
        setContentView(R.layout.activity_fare_parameters);
        getActionBarToolbar();
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.fare_parameters),Fonts.helviteca.getName()));
        ButterKnife.bind(this);
        // Applies the shared body font size to every label, input and button, so they all scale
        // together.
        per_mile_txtt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        per_minute.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        simpler_dollar.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        simple_dollar2.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        simple_dollar3.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        bas_fare_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        base_location_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        currentAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        baseFare.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        perMin.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        perMiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        per_dry_miles_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        simple_dollar4.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dryMiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        save.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        clearBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        // Initial state: the level-of-service strip is hidden, the space-type row is shown, and
        // the empty view stays hidden until the adapter is given it.
        level_of_service_view.setVisibility(View.GONE);
        space_type_view.setVisibility(View.VISIBLE);
        vehicleEmptyView.setVisibility(View.GONE);
        // The adapter starts with an empty list. getConfigurations later fills it through setData.
        losList = new ArrayList<>();
        losListAdapter = new LOSHorizontalListAdapter(this, losList);
        losListAdapter.setEmpty(vehicleEmptyView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        losRecyclerView.setLayoutManager(layoutManager);
        losRecyclerView.setAdapter(losListAdapter);
        // Asynchronous. Its callback arrives after onCreate returns and overwrites the selection
        // and the form values set below.
        getConfigurations();
        levelOfService.setOnClickListener(view -> showBottomSheet(LEVEL_OF_SERVICE, view));
        spaceTypeLayout.setOnClickListener(view -> showBottomSheet(SPACE_TYPE, view));

        // current has no initializer, so it is null here. It starts at
        // LocationUtils.checkLocationPoints with an empty address, and the address is filled in by
        // reverse geocoding.
        if (current == null) {
            current = new TargetLocation(LocationUtils.checkLocationPoints().getLatitude(), LocationUtils.checkLocationPoints().getLongitude(), "");
            LocationUtils.getAddressByLatLng(getApplicationContext(), PositionUtil.toLatLng(LocationUtils.checkLocationPoints()), new LocationUtils.OnResponse() {
                @Override
                public void onResponse(String address) {
                    // The geocoded address is discarded if the address view already has text, for
                    // example from stored parameters via firstInitlization or from a map pick.
                    // Otherwise it becomes both current's address and the view text.
                    if (currentAddress.getText().toString().length() != 0 && !currentAddress.getText().toString().equalsIgnoreCase("")) {
                        return;
                    } else {
                        current.setAddress(address);
                        currentAddress.setText(current.getAddress());
                    }
                }

            });

        }
        // Initial form values come from the fixed key "fareparameters_values". Later loads use the
        // selected space type's id.
        fareParameters = UserData.getJobParameters(this, "fareparameters_values");
        firstInitlization(fareParameters);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the placeholder animation while the screen is not visible.
        shimmerLayout.stopShimmer();
    }

    public void getConfigurations() {
        // The shimmer placeholder shows while the request is pending. Both callbacks hide and stop
        // it.
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        MyApplication.getApplication()
                .getRetrofit()
                .create(RequestAPIs.class)
                .getConfigurations("JWT " + UserData.getToken(this))
                .enqueue(new Callback<ConfigResponse>() {
                    @Override
                    public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Merges corporates, drivers, space types and levels of service into
                            // one map keyed by id, in that order. A later category overwrites an
                            // earlier entry with the same id.
                            HashMap<String, ConfigObject> configHashMap = new HashMap<>();
                            ConfigResponse configResponse = response.body();
                            if (configResponse.getCorporates() != null && !configResponse.getCorporates().isEmpty()) {
                                for (ConfigObject obj : configResponse.getCorporates()) {
                                    configHashMap.put(obj.getId(), obj);
                                }
                            }
                            if (configResponse.getDrivers() != null && !configResponse.getDrivers().isEmpty()) {
                                for (ConfigObject obj : configResponse.getDrivers()) {
                                    configHashMap.put(obj.getId(), obj);
                                }
                            }
                            if (configResponse.getSpaceTypes() != null && !configResponse.getSpaceTypes().isEmpty()) {
                                for (ConfigObject obj : configResponse.getSpaceTypes()) {
                                    configHashMap.put(obj.getId(), obj);
                                }
                            }
                            if (configResponse.getLevelOfServices() != null && !configResponse.getLevelOfServices().isEmpty()) {
                                for (ConfigObject obj : configResponse.getLevelOfServices()) {
                                    configHashMap.put(obj.getId(), obj);
                                }
                            }
                            // The merged map is persisted before the lists are applied.
                            SharedPrefers.saveConfigHashMap(FareParametersActivity.this, configHashMap);
                            // spaceTypeList must be assigned before filterList runs below, because
                            // filterList reads it. An absent or empty list becomes a new empty
                            // list.
                            if (configResponse.getSpaceTypes() != null && !configResponse.getSpaceTypes().isEmpty()) {
                                spaceTypeList = configResponse.getSpaceTypes();
                            }else {
                                spaceTypeList =new ArrayList<>();
                            }
                            if (configResponse.getLevelOfServices() != null && !configResponse.getLevelOfServices().isEmpty()) {
                                // setLevelOfCare makes the first level the selected one.
                                // filterList then selects the first matching space type and loads
                                // its stored parameters into the form.
                                setLevelOfCare(configResponse.getLevelOfServices());
                                losList = configResponse.getLevelOfServices();
                                filterList(configResponse.getLevelOfServices().get(0).getId());
                                // Marks the first row of the strip as selected, to match the level
                                // chosen by setLevelOfCare.
                                losList.get(0).setSelected(true);
                                losListAdapter.setData(losList);
                                losListAdapter.notifyDataSetChanged();
                            }
                        }
                        // Runs for failed or empty responses too. In those cases the lists keep
                        // whatever they held before.
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                    }

                    @Override
                    public void onFailure(Call<ConfigResponse> call, Throwable t) {
                        t.printStackTrace();
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                    }
                });

    }

    /**
     * Example: with space types A (los "x"), B (los "y") and C (los null), the id "x" gives [A]. C
     * is skipped by the null check, and matching uses equals, so it is case-sensitive.
     */
    public void filterList(String levelOfServiceId) {
        filterdSpaceTypeList = new ArrayList<>();
        for (ConfigObject configObject : spaceTypeList) {
            if (configObject.getLos() != null && configObject.getLos().equals(levelOfServiceId)) {
                filterdSpaceTypeList.add(configObject);
            }
        }

        // Always ends by choosing the first match and reloading the form.
        setSpaceTypeList();
    }

    @Override
    public void selectedLOS(ConfigObject levelOfService) {
        // Shows the level's title. When it has an image URL, that image goes into both the level
        // image and the space-type image.
        this.levelOfService.setText(levelOfService.getTitle());
        if (levelOfService.getProfileImageURL() != null && !levelOfService.getProfileImageURL().isEmpty()) {
            Glide.with(this).load(levelOfService.getProfileImageURL()).fitCenter()
                    .placeholder(R.drawable.vehicle_license_emoji)
                    .error(R.drawable.vehicle_license_emoji).into(losImage);

            Glide.with(this).load(levelOfService.getProfileImageURL()).fitCenter()
                    .placeholder(R.drawable.vehicle_license_emoji)
                    .error(R.drawable.vehicle_license_emoji).into(spaceTypeImage);

        }
        // Stores the display name here. setLevelOfCare stores the id in the same field.
        this.serviceLevel = levelOfService.getDisplayName();
        this.los = levelOfService;
        // Re-filtering resets the space type to the first match for this level and reloads its
        // stored values, so unsaved edits in the form are replaced.
        filterList(levelOfService.getId());
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void selectedSpaceType(ConfigObject spaceType) {

        // Unlike selectedLOS, this does not re-filter. The filtered list stays as it was for the
        // current level.
        spaceTypeSelected=spaceType.getDisplayName();
        this.spaceTypeObject=spaceType;
        this.spaceType.setText(spaceType.getTitle());
        if (dialog != null) {
            dialog.dismiss();
        }
        // Finds the level whose id equals the space type's los and makes it current, with its
        // title and images. If several match, the last one wins. If none match, los keeps its
        // previous value.
        if (levelOfServiceList != null) {
            for (int i = 0; i < levelOfServiceList.size(); i++) {
                if (spaceType.getLos() != null && spaceType.getLos().equals(levelOfServiceList.get(i).getId())) {
                    this.levelOfService.setText(levelOfServiceList.get(i).getTitle());
                    if (levelOfServiceList.get(i).getProfileImageURL() != null && !levelOfServiceList.get(i).getProfileImageURL().isEmpty()) {
                        Glide.with(this).load(levelOfServiceList.get(i).getProfileImageURL()).fitCenter()
                                .placeholder(R.drawable.vehicle_license_emoji)
                                .error(R.drawable.vehicle_license_emoji).into(losImage);

                        Glide.with(this).load(levelOfServiceList.get(i).getProfileImageURL()).fitCenter()
                                .placeholder(R.drawable.vehicle_license_emoji)
                                .error(R.drawable.vehicle_license_emoji).into(spaceTypeImage);
                    }
                    this.serviceLevel = levelOfServiceList.get(i).getDisplayName();
                    this.los = levelOfServiceList.get(i);
                }
            }
        }
            // Loads the parameters stored under this space type's id. firstInitlization clears the
            // inputs when nothing is stored.
            fareParameters = UserData.getJobParameters(this, spaceType.getId());
            firstInitlization(fareParameters);


    }

    /**
     * Reads index 0 before any emptiness check, so the caller must pass a non-empty list, as
     * getConfigurations does.
     */
    private void setLevelOfCare(List<ConfigObject> levelOfServiceList) {
        this.levelOfServiceList = levelOfServiceList;
        levelOfService.setText(levelOfServiceList.get(0).getTitle());
        if (this.levelOfServiceList.get(0).getProfileImageURL() != null && !this.levelOfServiceList.get(0).getProfileImageURL().isEmpty()) {
            Glide.with(this).load(this.levelOfServiceList.get(0).getProfileImageURL()).fitCenter()
                    .placeholder(R.drawable.vehicle_license_emoji)
                    .error(R.drawable.vehicle_license_emoji).into(losImage);

            Glide.with(this).load(this.levelOfServiceList.get(0).getProfileImageURL()).fitCenter()
                    .placeholder(R.drawable.vehicle_license_emoji)
                    .error(R.drawable.vehicle_license_emoji).into(spaceTypeImage);
        }
        if (this.levelOfServiceList != null && !this.levelOfServiceList.isEmpty()) {
            // On this path serviceLevel takes the level's id, and los becomes the first level.
            serviceLevel = this.levelOfServiceList.get(0).getId();
            los = this.levelOfServiceList.get(0);
        } else {
            serviceLevel = "";
        }
    }

    private void setSpaceTypeList() {

        // Picks the first filtered space type. If nothing matches, spaceTypeObject and the
        // space-type text keep their previous values, and the form reloads from that older id.
        if (filterdSpaceTypeList != null && !filterdSpaceTypeList.isEmpty()) {
            spaceType.setText(filterdSpaceTypeList.get(0).getTitle());
            spaceTypeSelected=filterdSpaceTypeList.get(0).getId();
            spaceTypeObject=filterdSpaceTypeList.get(0);
        } else {
            spaceTypeSelected=("");

        }
        // Runs in both branches, so every call replaces the form values with the stored ones, or
        // blanks them when none are stored.
        fareParameters = UserData.getJobParameters(this, spaceTypeObject.getId());
        firstInitlization(fareParameters);
    }

    public void showBottomSheet(String type, View view) {
        // A new sheet is built on each call and stored in dialog, so the selection hooks dismiss
        // the one currently shown.
        dialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.create_trip_bottom_sheet, null);
        // A single-column vertical staggered grid, which behaves like a plain vertical list.
        StaggeredGridLayoutManager staggeredLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        TextView sheetTitle = dialogView.findViewById(R.id.sheetTitle);
        EditText searchField = dialogView.findViewById(R.id.searcField);
        TextView closeButton = dialogView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(view1 -> dialog.dismiss());
        RecyclerView bottomRecyclerView = dialogView.findViewById(R.id.bottomRcv);
        // Filters the shown list by a case-insensitive substring of each title. For example, "van"
        // keeps "Van" and "Minivan". Clearing the text restores the full source list.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                    // type is captured from the enclosing call, so each sheet filters only its own
                    // list.
                    if (type.equalsIgnoreCase(LEVEL_OF_SERVICE)) {
                        if (editable.toString().length() > 0) {
                            List<ConfigObject> newList = new ArrayList<>();
                            for (ConfigObject los : levelOfServiceList) {
                                if (los.getTitle().toLowerCase().contains(editable.toString().toLowerCase())) {
                                    newList.add(los);
                                }
                            }
                            // The adapter is assigned further down, before the sheet is shown, so
                            // it exists by the time the user can type.
                            los_bottomSheetAdapter.setData(newList);
                        } else {
                            if (los_bottomSheetAdapter != null)
                                los_bottomSheetAdapter.setData(levelOfServiceList);
                        }
                    } else if (type.equalsIgnoreCase(SPACE_TYPE)) {
                        if (editable.toString().length() > 0) {
                            List<ConfigObject> st = new ArrayList<>();
                            // Searching here covers only the space types of the current level, not
                            // the whole spaceTypeList.
                            for (ConfigObject los : filterdSpaceTypeList) {
                                if (los.getTitle().toLowerCase().contains(editable.toString().toLowerCase())) {
                                    st.add(los);
                                }
                            }
                            spaceTypeBottomSheetAdapter.setData(st);
                        } else {
                            if (spaceTypeBottomSheetAdapter != null)
                                spaceTypeBottomSheetAdapter.setData(filterdSpaceTypeList);
                        }
                    }

            }
        });

        // Each adapter is built over the current list, and the sheet title comes from a string
        // resource.
        if (type.equalsIgnoreCase(LEVEL_OF_SERVICE)) {
           sheetTitle.setText(getString(R.string.level_of_service));
            los_bottomSheetAdapter = new LOSBottomSheetAdapter(this,levelOfServiceList);
            bottomRecyclerView.setLayoutManager(staggeredLayoutManager);
            bottomRecyclerView.setAdapter(los_bottomSheetAdapter);
        } else if (type.equalsIgnoreCase(SPACE_TYPE)) {
            sheetTitle.setText(getString(R.string.vehicle));
            spaceTypeBottomSheetAdapter = new SpaceTypeBottomSheetAdapter(this, filterdSpaceTypeList);
            bottomRecyclerView.setLayoutManager(staggeredLayoutManager);
            bottomRecyclerView.setAdapter(spaceTypeBottomSheetAdapter);
        }

        dialog.setContentView(dialogView);
        dialog.show();
    }


    /**
     * Fills the form from stored parameters. It is called at startup, after each filter, and on
     * each space-type pick.
     */
    private void firstInitlization(FareParameters fareparameters) {
        // Null means nothing is stored for the key. All four inputs are blanked, and the save
        // button label is left unchanged.
        if (fareparameters == null) {
            baseFare.setText("");
            perMin.setText("");
            perMiles.setText("");
            dryMiles.setText("");
            return;
        }
        if (fareparameters.getJobCurrentBean() != null) {

            // The stored location is used only when the address view is empty. coords index 0 is
            // read as latitude and index 1 as longitude, matching the order onClick writes them
            // in.
            if (currentAddress.getText().toString().isEmpty() || currentAddress.getText().toString().equalsIgnoreCase("")) {
                current.setAddress(fareparameters.getJobCurrentBean().getAddress());
                current.setLatitude(fareparameters.getJobCurrentBean().getCoords().get(0));
                current.setLongitude(fareparameters.getJobCurrentBean().getCoords().get(1));

                currentAddress.setText(fareparameters.getJobCurrentBean().getAddress());
            }

        }
       setValue( fareparameters);
        // The button label switches to the update text whenever stored values were found.
        save.setText(R.string.update);
    }

    private void setValue(FareParameters fareparameters) {
        // Each rate is rounded by Utils.roundTwoDigits and then shown through String.valueOf.
        baseFare.setText(String.valueOf  (Utils.roundTwoDigits(fareparameters.getBaseFare())));
        perMin.setText(String.valueOf    (Utils.roundTwoDigits(fareparameters.getPerMin())));
        perMiles.setText(String.valueOf  (Utils.roundTwoDigits(fareparameters.getPerMiles())));
        dryMiles.setText(String.valueOf  (Utils.roundTwoDigits(fareparameters.getPerDryMile())));
    }

    /**
     * Accepts any text Double.parseDouble accepts, including surrounding whitespace, a sign and
     * exponent forms such as "1e2". Any other text returns false instead of throwing.
     */
    private boolean isNumber(FontEditText field) {
        try {
            Double.parseDouble(field.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @OnClick({R.id.current_address, R.id.save,R.id.clearBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.current_address:
                // Opens the location picker seeded with current. The chosen place comes back
                // through onActivityResult.
                ActivityUtils.startCurrentLocation(this, current, false);
                break;
            case R.id.save:
                // Checks run in order. The first failing check marks its view with an error and
                // stops the save.
                if (los==null) {
                    levelOfService.setError(getString(R.string.error_must_field));
                    return;
                }
                if (currentAddress.getText().length() == 0) {
                    currentAddress.setError(getString(R.string.error_must_field));
                    return;
                }
                // Each rate must be non-empty and parseable. For example, "2.50" passes and "2,50"
                // fails.
                if (baseFare.getText().length() == 0 || !isNumber(baseFare)) {
                    baseFare.setError(getString(R.string.please_enter) + " " + getString(R.string.base_fare));
                    return;
                }
                if (perMin.getText().length() == 0 || !isNumber(perMin)) {
                    perMin.setError(getString(R.string.please_enter) + " " + getString(R.string.per_minute));
                    return;
                }
                if (perMiles.getText().length() == 0 || !isNumber(perMiles)) {
                    perMiles.setError(getString(R.string.please_enter) + " " + getString(R.string.per_mile));
                    return;
                }
                if (dryMiles.getText().length() == 0 || !isNumber(dryMiles)) {
                    dryMiles.setError(getString(R.string.please_enter) + " " + getString(R.string.dry_miles));
                    return;
                }
                // The address in current comes from geocoding, stored parameters or the map
                // picker. If it is still empty, a location-problem toast is shown instead of
                // saving.
                if (current.getAddress().equalsIgnoreCase("")) {
                    Utils.showToastOnLocationProblem();
                    return;
                }
                // Builds a fresh record from the parsed inputs, the selected level and space type,
                // and the current location.
                FareParameters fareParameters = new FareParameters();
                fareParameters.setBaseFare(Double.parseDouble(baseFare.getText().toString()));
                fareParameters.setPerMiles(Double.parseDouble(perMiles.getText().toString()));
                fareParameters.setPerMin(Double.parseDouble(perMin.getText().toString()));
                fareParameters.setPerDryMile(Double.parseDouble(dryMiles.getText().toString()));
                fareParameters.setLos(los);
                fareParameters.setSpaceTypeObject(spaceTypeObject);
                FareParameters.JobCurrentBean currentBean = new FareParameters.JobCurrentBean();
                currentBean.setAddress(currentAddress.getText().toString());
                // Coordinates are stored as latitude then longitude, the order firstInitlization
                // reads them back in.
                List<Double> coords = new ArrayList<Double>();
                coords.add(current.getLatitude());
                coords.add(current.getLongitude());
                currentBean.setCoords(coords);
                fareParameters.setJobCurrentBean(currentBean);
                // Stored under the selected space type's id. Either result shows the confirmation
                // dialog, whose OK button finishes the activity.
                if (UserData.addJobParameters(this, fareParameters, spaceTypeObject.getId())) {
                    showDialog(getString(R.string.your_preferences_are_saved_successfully), getString(R.string.ok));
                } else {
                    showDialog(getString(R.string.your_preferences_are_saved_successfully), getString(R.string.ok));
                }
                break;
            case R.id.clearBtn:
                // Blanks the inputs and removes the stored entry for the selected space type's id,
                // then shows a success notifier.
                baseFare.setText("");
                perMin.setText("");
                perMiles.setText("");
                dryMiles.setText("");
                UserData.clearJobParameters(this, spaceTypeObject.getId());
                Utils.showNotifier(this, getString(R.string.your_preferences_are_saved_successfully), "SUCCESS");
                break;
        }
    }

    private void showDialog(String message, final String typeOfErro) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogLayout);
        TextView messageTxt = dialogLayout.findViewById(R.id.message);
        TextView title = dialogLayout.findViewById(R.id.title);
        title.setText(getString(R.string.saved_successfully));
        messageTxt.setText(message);
        Button ok_btn = dialogLayout.findViewById(R.id.ok_btn);
        // The second argument is kept as the button tag and also decides whether the dialog can be
        // cancelled.
        ok_btn.setTag(typeOfErro);

        final AlertDialog alertDialog = builder.create();
        // Only "clientJobCancelled" makes the dialog non-cancelable. The calls in this class pass
        // the OK text, so their dialogs stay cancelable.
        if (typeOfErro.equalsIgnoreCase("clientJobCancelled")) {
            alertDialog.setCancelable(false);
        }

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Closing the confirmation also closes this screen.
                finish();
            }
        });
        // A transparent window background lets the inflated layout's own background show.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code MapActivity.REQUEST_MAP_CODE_CURRENT with RESULT_OK is handled. The returned
        // TargetLocation under MapActivity.KEY_ADDRESS replaces current entirely, including its coordinates.
        if (requestCode == MapActivity.REQUEST_MAP_CODE_CURRENT && resultCode == Activity.RESULT_OK) {
            current = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
            // Once the view has text, later calls to firstInitlization leave the picked location
            // in place.
            currentAddress.setText(current.getAddress());
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back behavior.
        super.onBackPressed();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow is routed to the same back behavior. super still runs afterwards
        // for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
