/*
 * Lets a driver estimate a fare from stored rates, three locations and a passenger count, and send
 * the request over a socket. onViewCreated fetches configuration through Retrofit and caches every
 * config object by id. It then picks the first level of service, filters the space types down to
 * that level, and loads the saved FareParameters keyed by the first matching space type's id.
 * Choices from the bottom sheets re-run that filtering and reload the rates. The Calculate button
 * emits "remindFareEstimation" through WebIO. InfoListener takes the reply on the Handler's
 * thread, merges in the sent locations and hands the fare to the host
 * DriverFareCalculaterActivity, which must also implement SetToolBarTitle.
 */
package driver.cab.com.fare_calc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import driver.cab.com.DispatcherModule.adapters.LOSBottomSheetAdapter;
import driver.cab.com.DispatcherModule.adapters.SpaceTypeBottomSheetAdapter;
import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.calculations.JobCalculation;
import driver.cab.com.communication.SetToolBarTitle;
import driver.cab.com.communication.models.FareParameters;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.ConfigResponse;
import driver.cab.com.communication.response.ServerFareCalculationResponce;
import driver.cab.com.dialog.Progress;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobEstimationOneFragment extends Fragment {
    public static final String TAG = JobEstimationOneFragment.class.getName();
    /**
     * onActivityResult checks these three codes before the MapActivity codes, and a result
     * carrying any of them changes nothing.
     */
    private static final int PLACE_PICKER_REQUEST_DESTINATION = 233;
    private static final int PLACE_PICKER_REQUEST_CURRENT = 138;
    private static final int PLACE_PICKER_REQUEST = 177;
    /**
     * Keys passed to showBottomSheet to choose which list the sheet shows and searches; they are
     * compared with equalsIgnoreCase.
     */
    private static final String LEVEL_OF_SERVICE = "level_of_service";
    private static final String SPACE_TYPE = "sapec_type";

    @BindView(R.id.base_fare)
    TextView baseFare;
    @BindView(R.id.per_min)
    TextView perMin;
    @BindView(R.id.per_miles)
    TextView perMiles;
    @BindView(R.id.per_dry_mile)
    TextView perDryMile;
    @BindView(R.id.current_address)
    TextView currentAddress;
    @BindView(R.id.pick_address)
    TextView pickAddress;
    @BindView(R.id.des_address)
    TextView desAddress;
    @BindView(R.id.number_of_passenger)
    TextView numbeOfPassenger;
    /**
     * Built in onViewCreated, shown by setServerCall and dismissed by InfoListener once the socket
     * reply has been handled.
     */
    Progress progress;
    SetToolBarTitle mCallback;
    @BindView(R.id.decrease)
    ImageView decrease;
    @BindView(R.id.increase)
    ImageView increase;
    @BindView(R.id.calculate)
    Button btCalculate;
    /**
     * Looked up by hand in onViewCreated rather than bound by ButterKnife; onResume and onPause
     * use it, so they depend on onViewCreated having run first.
     */
    TextView mTextView;
    @BindView(R.id.no_pasanger_text)
    FontTextView no_pasanger_text;
    /**
     * Rates last loaded from UserData. setParceableValue writes the three locations and the
     * passenger count into this same object, and InfoListener reads those beans back from it when
     * the reply arrives.
     */
    FareParameters fareParameters;
    @BindView(R.id.level_of_service_view)
    LinearLayout level_of_service_view;
    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmerLayout;
    @BindView(R.id.space_type_view)
    LinearLayout space_type_view;
    @BindView(R.id.vehicle_empty_view)
    LinearLayout vehicleEmptyView;
    @BindView(R.id.losRecyclerView)
    RecyclerView losRecyclerView;

    @BindView(R.id.base_fare_txt)
    FontTextView base_fare_txt;
    @BindView(R.id.per_mile_textt)
    FontTextView per_mile_textt;
    @BindView(R.id.per_min_textt)
    FontTextView per_min_textt;
    @BindView(R.id.per_dry_mile_textt)
    FontTextView per_dry_mile_textt;
    @BindView(R.id.base_location_text)
    FontTextView base_location_text;
    @BindView(R.id.drop_off_address)
    FontTextView drop_off_address;
    @BindView(R.id.pick_up_address)
    FontTextView pick_up_address;
    @BindView(R.id.plz_enter_your_add)
    FontTextView plz_enter_your_add;
    @BindView(R.id.space_type)
    TextView spaceType;
    @BindView(R.id.level_of_service)
    TextView levelOfService;
    @BindView(R.id.losImage)
    ImageView losImage;
    @BindView(R.id.make_trip_live)
    FontButton makeTripLive;
    @BindView(R.id.spaceTypeImage)
    ImageView spaceTypeImage;
    BottomSheetDialog dialog;
    /**
     * Passenger count shown in numbeOfPassenger; the increase and decrease buttons keep it within
     * 1 to 7.
     */
    private int counter = 1;
    /**
     * current is rebuilt from the stored fare parameters or set by a map pick; source and
     * destination are set only by map picks in onActivityResult.
     */
    private TargetLocation current;
    private TargetLocation source;
    private TargetLocation destination;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * InfoListener posts to it so that parsing and view updates run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Selected level-of-service object, replaced by setLevelOfCare, selectedLOS and
     * selectedSpaceType.
     */
    private ConfigObject los = new ConfigObject();
    /**
     * Full level-of-service list from the server, set by setLevelOfCare; selectedSpaceType
     * searches it to sync the level shown, and the level bottom sheet lists and filters it.
     */
    List<ConfigObject> levelOfServiceList = new ArrayList<>();
    /**
     * Ellipsize the marquee view had when created, captured in onViewCreated and put back in
     * onPause.
     */
    private TextUtils.TruncateAt noneEllipsize;
    @BindView(R.id.spaceTypeLayout)
    LinearLayout spaceTypeLayout;
    /**
     * Every space type from the server. filterList copies into filterdSpaceTypeList only the
     * entries whose getLos equals the chosen level's id.
     */
    List<ConfigObject> spaceTypeList = new ArrayList<>();
    /**
     * Holds "unknown" until configuration arrives. setLevelOfCare then stores the level's id here,
     * while selectedLOS and selectedSpaceType store its display name.
     */
    private String serviceLevel = "unknown";
    /**
     * Non-null from construction, so onResume and setSpaceTypeList can call getId on it before any
     * space type has been chosen.
     */
    private ConfigObject spaceTypeObject = new ConfigObject();
    private List<ConfigObject> filterdSpaceTypeList = new ArrayList<>();
    /**
     * Like serviceLevel: setSpaceTypeList stores an id or "" here, while selectedSpaceType stores
     * a display name.
     */
    private String spaceTypeSelected = "unknown";
    private LOSHorizontalListAdapter losListAdapter;
    /**
     * Both adapters are replaced each time showBottomSheet opens a sheet; the search watcher
     * pushes filtered lists into them.
     */
    LOSBottomSheetAdapter los_bottomSheetAdapter = null;
    SpaceTypeBottomSheetAdapter spaceTypeBottomSheetAdapter = null;
    private List<ConfigObject> losList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    @BindView(R.id.addFareBtn)
    FontButton addFareBtn;

    /**
     * The socket listener is registered here, before any view exists, and removed in onDestroy, so
     * one registration lasts for the fragment's whole life.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebIO.getInstance().addEvent("remindFareEstimation", InfoListener);
    }

    /**
     * The host must implement SetToolBarTitle; any other context makes the attach fail with a
     * ClassCastException.
     */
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
     * Runs on every return to the screen, including coming back from FareParametersActivity, so
     * rates edited there show up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((DriverFareCalculaterActivity) getActivity()).setActionBarTitle(FontUtils.getStyledTitle(getActivity(), getString(R.string.new_job_estimate), Fonts.helviteca.getName()));
        mTextView.setSelected(true);

        if (mCallback != null) {
            mCallback.SetToolBarTitle(TAG);
        }
        ((DriverFareCalculaterActivity) getActivity()).setClenderVisiblity(false);
        ((DriverFareCalculaterActivity) getActivity()).setSetting(true);
        // Loads the rates saved under a fixed key first, then under the current space type's id.
        fareParameters = UserData.getJobParameters(getContext(), "fareparameters_values");
        firstInitlization(fareParameters);
        // The second load overwrites the first. If nothing is stored under the space type's id,
        // firstInitlization shows zero rates and the missing-parameters overlay even when the
        // fixed key had values.
        if (spaceTypeObject != null) {
            fareParameters = UserData.getJobParameters(getContext(), spaceTypeObject.getId());
            firstInitlization(fareParameters);

        }}

    @Override
    public void onStop() {
        super.onStop();
        // Stops the placeholder animation even if the configuration request is still pending.
        shimmerLayout.stopShimmer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.driver_fare_estimation,
                container, false);
        // Binds every @BindView field and @OnClick method to this view, so none of those fields
        // may be used before this call.
        ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Puts back the ellipsize captured in onViewCreated, undoing the marquee state set by
        // setSelected(true).
        mTextView.setEllipsize(noneEllipsize);
        Log.d(TAG, "text: " + mTextView.getText() + " ellipsize: "
                + mTextView.getEllipsize());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextView = view.findViewById(R.id.text_marquee);
        // Font sizes come from Utils: header size for rate values and passenger count, caption
        // size for rate labels, body size for addresses, buttons and hints.
        numbeOfPassenger.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        perMiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        perMin.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        perDryMile.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        baseFare.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        base_fare_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        per_mile_textt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        per_min_textt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        per_dry_mile_textt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        base_location_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        currentAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pick_up_address.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        drop_off_address.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        desAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        no_pasanger_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        makeTripLive.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        btCalculate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        plz_enter_your_add.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());


        level_of_service_view.setVisibility(View.GONE);
        makeTripLive.setVisibility(View.GONE);

        // Captured before anything changes the view's ellipsize, so onPause can restore the
        // layout's own value.
        noneEllipsize = mTextView.getEllipsize();
        mTextView.setSelected(true);
        mTextView.setVisibility(View.GONE);

        // make() receives the context before setMessage is called on the same Progress object.
        progress = new Progress();
        progress.make(getContext());
        progress.setMessage(getString(R.string.please_wait));
        space_type_view.setVisibility(View.VISIBLE);
        vehicleEmptyView.setVisibility(View.GONE);
        // The adapter starts with an empty list and gets vehicleEmptyView to manage;
        // getConfigurations fills it once the server replies.
        losList = new ArrayList<>();
        losListAdapter = new LOSHorizontalListAdapter(requireActivity(), losList);
        losListAdapter.setEmpty(vehicleEmptyView);
        layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        losRecyclerView.setLayoutManager(layoutManager);
        losRecyclerView.setAdapter(losListAdapter);
        levelOfService.setOnClickListener(v -> {
            showBottomSheet(LEVEL_OF_SERVICE, v);
        });

        spaceTypeLayout.setOnClickListener(v -> {
            showBottomSheet(SPACE_TYPE, v);
        });
        // Called only after the adapter, layout manager and bound views exist, because the
        // response callback writes to all of them.
        getConfigurations();
        addFareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(requireContext(), FareParametersActivity.class));
            }
        });

    }

    /**
     * With null parameters, each rate reads "$0.00" and the missing-parameters overlay is shown.
     * Otherwise the overlay is hidden, current is rebuilt from the stored current-location bean,
     * and each rate is shown as "$" plus Utils.roundTwoDigits of its value. Pickup and drop-off
     * text is re-applied from the fields when they are set.
     */
    private void firstInitlization(FareParameters fareParameters) {
        if (fareParameters == null) {
            baseFare.setText("$0.00");
            perMin.setText("$0.00");
            perMiles.setText("$0.00");
            perDryMile.setText("$0.00");
            paramerter_miss_background.setVisibility(View.VISIBLE);
        } else {

            paramerter_miss_background.setVisibility(View.GONE);

            // Coordinates are read in the order setParceableValue writes them: index 0 latitude,
            // index 1 longitude.
            current = new TargetLocation(fareParameters.getJobCurrentBean().getCoords().get(0), fareParameters.getJobCurrentBean().getCoords().get(1), fareParameters.getJobCurrentBean().getAddress());
            currentAddress.setText(fareParameters.getJobCurrentBean().getAddress());
            baseFare.setText("$" + Utils.roundTwoDigits(fareParameters.getBaseFare()));
            perMin.setText("$" + Utils.roundTwoDigits(fareParameters.getPerMin()));
            perMiles.setText("$" + Utils.roundTwoDigits(fareParameters.getPerMiles()));
            perDryMile.setText("$" + Utils.roundTwoDigits(fareParameters.getPerDryMile()));
            if (source != null) {
                pickAddress.setText(source.getAddress());
            }
            if (destination != null) {
                desAddress.setText(destination.getAddress());
            }
            if (current != null) {
                currentAddress.setText(current.getAddress());
            }
        }

    }

    /**
     * Overlay shown when no fare parameters are stored for the chosen key, and hidden once they
     * load.
     */
    @BindView(R.id.paramerter_miss_background)
    FrameLayout paramerter_miss_background;

    /**
     * The last argument to startPickLocation differs between pickup (false) and drop-off (true);
     * onActivityResult routes the result by MapActivity.KEY_HAS_DESTINATION.
     */
    @OnClick({R.id.current_address, R.id.pick_address, R.id.des_address, R.id.decrease, R.id.increase, R.id.calculate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.current_address:
                startActivity(new Intent(requireContext(), FareParametersActivity.class));
                break;
            case R.id.pick_address:
                ActivityUtils.startPickLocation(
                        JobEstimationOneFragment.this,
                        getString(R.string.set_pickup_loaction),
                        source, false);
                break;
            case R.id.des_address:
                ActivityUtils.startPickLocation(
                        JobEstimationOneFragment.this,
                        getString(R.string.set_drop_off_location),
                        destination, true);
                break;
            case R.id.decrease:
                // Clamps at the lower bound: from 1 the count stays 1, from 3 it becomes 2.
                if (counter <= 1) {
                    counter = 1;
                } else {
                    counter = counter - 1;
                }
                numbeOfPassenger.setText(String.valueOf(counter));
                break;
            case R.id.increase:
                // Clamps at the upper bound: from 7 the count stays 7, from 6 it becomes 7.
                if (counter >= 7) {
                    counter = 7;
                } else {
                    counter = counter + 1;
                }
                numbeOfPassenger.setText(String.valueOf(counter));
                break;
            case R.id.calculate:
                // Checks stop at the first failure, so only one field shows an error per tap. Rate
                // fields read "$0.00" when no parameters are stored, so their length checks pass,
                // and setServerCall catches that case instead.
                if (currentAddress.getText().length() == 0) {
                    currentAddress.setError(getString(R.string.error_must_field));
                } else if (pickAddress.getText().length() == 0) {
                    pickAddress.setError(getString(R.string.error_must_field));
                } else if (desAddress.getText().length() == 0) {
                    desAddress.setError(getString(R.string.error_must_field));
                } else if (baseFare.getText().length() == 0) {
                    baseFare.setError(getString(R.string.error_must_field));
                } else if (perMin.getText().length() == 0) {
                    perMin.setError(getString(R.string.error_must_field));
                } else if (perMiles.getText().length() == 0) {
                    perMiles.setError(getString(R.string.error_must_field));
                } else if (perDryMile.getText().length() == 0) {
                    perDryMile.setError(getString(R.string.error_must_field));
                } else if (current.getAddress().equalsIgnoreCase("")) {
                    Utils.showToastOnLocationProblem();
                } else if (source.getAddress().equalsIgnoreCase("")) {
                    Utils.showToastOnLocationProblem();
                } else if (destination.getAddress().equalsIgnoreCase("")) {
                    Utils.showToastOnLocationProblem();
                } else {
                    setServerCall();
                }
                break;
        }
    }

    /**
     * Refuses to send without loaded rates and shows a toast. Otherwise it shows the progress
     * dialog and emits the JSON built by JobCalculation; the reply arrives through InfoListener,
     * which dismisses the dialog.
     */
    private void setServerCall() {
        if (fareParameters == null) {
            Toast.makeText(getContext(), getString(R.string.add_permile_permin_error), Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressBar();
        WebIO.getInstance().emit("remindFareEstimation", JobCalculation.getFareJobObject(getContext(), setParceableValue()));
    }

    /**
     * Writes into the shared fareParameters object in place, with latitude at index 0 and
     * longitude at index 1 for each location. The passenger count is taken as the text shown in
     * numbeOfPassenger.
     */
    private FareParameters setParceableValue() {
        FareParameters.JobCurrentBean jobCurrentBean = new FareParameters.JobCurrentBean();
        jobCurrentBean.setAddress(current.getAddress());
        List<Double> currentCoords = new ArrayList<>();
        currentCoords.add(current.getLatitude());
        currentCoords.add(current.getLongitude());
        jobCurrentBean.setCoords(currentCoords);
        fareParameters.setJobCurrentBean(jobCurrentBean);

        FareParameters.JobPickUpBean pickUpBean = new FareParameters.JobPickUpBean();
        pickUpBean.setAddress(source.getAddress());
        List<Double> pickUpCoords = new ArrayList<>();
        pickUpCoords.add(source.getLatitude());
        pickUpCoords.add(source.getLongitude());
        pickUpBean.setCoords(pickUpCoords);
        fareParameters.setPickUpBean(pickUpBean);

        FareParameters.JobDestinationBean destinationBean = new FareParameters.JobDestinationBean();
        destinationBean.setAddress(destination.getAddress());

        List<Double> destinationCoords = new ArrayList<>();
        destinationCoords.add(destination.getLatitude());
        destinationCoords.add(destination.getLongitude());
        destinationBean.setCoords(destinationCoords);
        fareParameters.setDestinationBean(destinationBean);
        fareParameters.setNumberOfPassenger(numbeOfPassenger.getText().toString());

        return fareParameters;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_PICKER_REQUEST) {

        } else if (requestCode == PLACE_PICKER_REQUEST_DESTINATION) {

        } else if (requestCode == PLACE_PICKER_REQUEST_CURRENT) {

        } else if (requestCode == MapActivity.REQUEST_MAP_CODE && resultCode == Activity.RESULT_OK) {
            // A true MapActivity.KEY_HAS_DESTINATION extra means the picked place is the drop-off. Otherwise it fills the
            // pickup. Either way the field's earlier "required" error is cleared.
            if (data.getBooleanExtra(MapActivity.KEY_HAS_DESTINATION, false)) {
                // Clearing the error removes the "required" mark left by an earlier failed
                // Calculate tap.
                destination = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                desAddress.setText(destination.getAddress());
                desAddress.setError(null);
            } else {
                source = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                pickAddress.setText(source.getAddress());
                pickAddress.setError(null);
            }
        } else if (requestCode == MapActivity.REQUEST_MAP_CODE_CURRENT && resultCode == Activity.RESULT_OK) {
            // The current location is replaced without clearing an error on currentAddress, unlike
            // the pickup and drop-off branches.
            current = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
            currentAddress.setText(current.getAddress());
        }

    }

    public void showProgressBar() {
        progress.show();
    }

    public void dismissProgressBar() {
        progress.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("remindFareEstimation", InfoListener);
    }

    /**
     * Parsing and view work run inside the posted Runnable. An exception is printed rather than
     * thrown, and the progress dialog is dismissed afterwards on every path, including failures.
     */
    private FixBugListener InfoListener = new FixBugListener() {
        @Override
        public void call(String object) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Utils.print("remindFareEstimation" + object);
                        ServerFareCalculationResponce response = new Gson().fromJson(object, ServerFareCalculationResponce.class);
                        if (response.isSuccess()) {

                            // The server's fare lacks the trip locations, so they are copied from
                            // the beans setParceableValue stored before the emit. The passenger
                            // count is read again from the view at the moment the reply arrives.
                            response.getFare().setJobCurrentBean(fareParameters.getJobCurrentBean());
                            response.getFare().setPickUpBean(fareParameters.getPickUpBean());
                            response.getFare().setDestinationBean(fareParameters.getDestinationBean());
                            response.getFare().setNumberOfPassenger(numbeOfPassenger.getText().toString());
                            // The level and space type attached here come from the stored fare
                            // parameters, not from the los or spaceTypeObject fields.
                            response.getFare().setLos(fareParameters.getLos());
                            response.getFare().setSpaceType(fareParameters.getSpaceTypeObject());
                            ((DriverFareCalculaterActivity) getActivity()).replaceMainFareDisplayFragment(response.getFare());


                        } else {
                            // A reply that reports failure shows its message on this fragment's
                            // view, and the screen stays as it is.
                            Utils.showError(getView(), response.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (progress != null)
                        progress.dismiss();
                }
            });

        }
    };

    /**
     * Creating a trip needs only the pickup location; without one, an informational dialog is
     * shown instead.
     */
    @OnClick(R.id.make_trip_live)
    public void onViewClicked() {
        if (source == null) {
            showDialog(getString(R.string.plz_select_pickup_location_first));
        } else {
            ActivityUtils.startCreateUrgentTripsActivity(getContext(), source);
        }
    }

    /**
     * The dialog cannot be cancelled, so only its OK button closes it. A transparent window
     * background leaves the inflated layout's own shape visible.
     */
    private void showDialog(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
        alert.setView(view);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(R.string.info_req);
        TextView msg = (TextView) view.findViewById(R.id.message);
        msg.setText(message);
        Button submit_button = (Button) view.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = alert.create();
        alertDialog.setCancelable(false);
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Shows the shimmer placeholder while the request runs and hides it on both success and
     * failure. Retrofit on Android runs these callbacks on the main thread, so views can be
     * touched here directly.
     */
    public void getConfigurations() {
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        RequestAPIs apIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        Call<ConfigResponse> call = apIs.getConfigurations("JWT " + UserData.getToken(requireContext()));
        call.enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // All four lists share one map keyed by id, filled in the order
                        // corporates, drivers, space types, levels of service. A later entry
                        // overwrites an earlier one with the same id.
                        HashMap<String, ConfigObject> hashMap = new HashMap<>();
                        ConfigResponse configResponse = response.body();

                        if (configResponse.getCorporates() != null && !configResponse.getCorporates().isEmpty()) {
                            for (ConfigObject object : configResponse.getCorporates()) {
                                hashMap.put(object.getId(), object);
                            }
                        }
                        if (configResponse.getDrivers() != null && !configResponse.getDrivers().isEmpty()) {
                            for (ConfigObject object : configResponse.getDrivers()) {
                                hashMap.put(object.getId(), object);
                            }
                        }
                        if (configResponse.getSpaceTypes() != null && !configResponse.getSpaceTypes().isEmpty()) {
                            for (ConfigObject object : configResponse.getSpaceTypes()) {
                                hashMap.put(object.getId(), object);
                            }
                        }
                        if (configResponse.getLevelOfServices() != null && !configResponse.getLevelOfServices().isEmpty()) {
                            for (ConfigObject object : configResponse.getLevelOfServices()) {
                                hashMap.put(object.getId(), object);
                            }
                        }
                        SharedPrefers.saveConfigHashMap(JobEstimationOneFragment.this.requireContext(), hashMap);
                        // spaceTypeList must be assigned before filterList runs below, because
                        // filterList reads it.
                        if (configResponse.getSpaceTypes() != null && !configResponse.getSpaceTypes().isEmpty()) {
                            spaceTypeList = configResponse.getSpaceTypes();
                        } else {
                            spaceTypeList = new ArrayList<>();
                        }
                        if (configResponse.getLevelOfServices() != null && !configResponse.getLevelOfServices().isEmpty()) {
                            // Order matters here. setLevelOfCare selects the first level,
                            // filterList narrows the space types to it and, through
                            // setSpaceTypeList, reloads the rates, and only then does the adapter
                            // receive the list.
                            setLevelOfCare(configResponse.getLevelOfServices());
                            losList = configResponse.getLevelOfServices();

                            filterList(configResponse.getLevelOfServices().get(0).getId());
                            // The first level is marked as selected before the adapter receives
                            // the list.
                            losList.get(0).setSelected(true);
                            losListAdapter.setData(losList);
                            losListAdapter.notifyDataSetChanged();
                        }
                    }

                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
     * Rebuilds the subset on each call. Example: space types with los "A", "B", "A" and losId "A"
     * leave two entries, and setSpaceTypeList then makes the first of them the current space type.
     * Entries with a null los are always skipped.
     */
    public void filterList(String losId) {
        filterdSpaceTypeList = new ArrayList<>();
        for (ConfigObject object : spaceTypeList) {
            if (object.getLos() != null && object.getLos().equals(losId)) {
                filterdSpaceTypeList.add(object);
            }
        }
        setSpaceTypeList();
    }

    /**
     * The level's image goes into both the level view and the space type view. filterList then
     * resets the space type to the first one for this level, which also reloads the rates, and any
     * open sheet is dismissed.
     */
    public void selectedLOS(ConfigObject model) {
        levelOfService.setText(model.getTitle());

        if (model.getProfileImageURL() != null && !model.getProfileImageURL().isEmpty()) {
            Glide.with(this)
                    .load(model.getProfileImageURL())
                    .fitCenter()
                    .placeholder(R.drawable.vehicle_license_emoji)
                    .error(R.drawable.vehicle_license_emoji)
                    .into(losImage);

            Glide.with(this)
                    .load(model.getProfileImageURL())
                    .fitCenter()
                    .placeholder(R.drawable.vehicle_license_emoji)
                    .error(R.drawable.vehicle_license_emoji)
                    .into(spaceTypeImage);
        }
        serviceLevel = model.getDisplayName();
        this.los = model;
        filterList(model.getId());
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * A matching level is one whose id equals the space type's getLos; the level text, images and
     * los field are synced to it. If none matches, the level shown stays as it was. The rates are
     * then reloaded under this space type's id.
     */
    public void selectedSpaceType(ConfigObject model) {
        spaceTypeSelected = model.getDisplayName();
        spaceTypeObject = model;
        spaceType.setText(model.getTitle());
        if (dialog != null) {
            dialog.dismiss();
        }
        if (levelOfServiceList != null) {
            for (int i = 0; i < levelOfServiceList.size(); i++) {
                if (model.getLos() != null && model.getLos().equals(levelOfServiceList.get(i).getId())) {
                    levelOfService.setText(levelOfServiceList.get(i).getTitle());

                    if (levelOfServiceList.get(i).getProfileImageURL() != null && !levelOfServiceList.get(i).getProfileImageURL().isEmpty()) {
                        Glide.with(this)
                                .load(levelOfServiceList.get(i).getProfileImageURL())
                                .fitCenter()
                                .placeholder(R.drawable.vehicle_license_emoji)
                                .error(R.drawable.vehicle_license_emoji)
                                .into(losImage);

                        Glide.with(this)
                                .load(levelOfServiceList.get(i).getProfileImageURL())
                                .fitCenter()
                                .placeholder(R.drawable.vehicle_license_emoji)
                                .error(R.drawable.vehicle_license_emoji)
                                .into(spaceTypeImage);
                    }
                    serviceLevel = levelOfServiceList.get(i).getDisplayName();
                    los = levelOfServiceList.get(i);

                }
            }
        }
        fareParameters = UserData.getJobParameters(requireContext(), model.getId());
        firstInitlization(fareParameters);

    }

    /**
     * getConfigurations calls this only with a non-empty list, so index 0 exists. The first level
     * becomes the shown and selected one, and serviceLevel receives its id.
     */
    private void setLevelOfCare(List<ConfigObject> levelOfServiceList) {
        this.levelOfServiceList = levelOfServiceList;
        levelOfService.setText(levelOfServiceList.get(0).getTitle());

        if (levelOfServiceList.get(0).getProfileImageURL() != null && !levelOfServiceList.get(0).getProfileImageURL().isEmpty()) {
            Glide.with(this)
                    .load(levelOfServiceList.get(0).getProfileImageURL())
                    .fitCenter()
                    .placeholder(R.drawable.vehicle_license_emoji)
                    .error(R.drawable.vehicle_license_emoji)
                    .into(losImage);

            Glide.with(this)
                    .load(levelOfServiceList.get(0).getProfileImageURL())
                    .fitCenter()
                    .placeholder(R.drawable.vehicle_license_emoji)
                    .error(R.drawable.vehicle_license_emoji)
                    .into(spaceTypeImage);
        }

        if (levelOfServiceList != null && !levelOfServiceList.isEmpty()) {
            serviceLevel = levelOfServiceList.get(0).getId();
            los = levelOfServiceList.get(0);
        } else {
            serviceLevel = "";
        }

    }

    /**
     * If no space type matches the level, spaceTypeSelected becomes "", but spaceTypeObject and
     * its label keep their previous value. The rates are then reloaded under that earlier object's
     * id.
     */
    private void setSpaceTypeList() {
        if (filterdSpaceTypeList != null && !filterdSpaceTypeList.isEmpty()) {
            spaceType.setText(filterdSpaceTypeList.get(0).getTitle());
            spaceTypeSelected = filterdSpaceTypeList.get(0).getId();
            spaceTypeObject = filterdSpaceTypeList.get(0);
        } else {
            spaceTypeSelected = "";
        }

        fareParameters = UserData.getJobParameters(requireContext(), spaceTypeObject.getId());
        firstInitlization(fareParameters);
    }

    /**
     * Each call builds a new dialog and adapter and stores both in fields, so selectedLOS and
     * selectedSpaceType can dismiss the open sheet. Search is a case-insensitive substring match
     * on titles, and clearing the query restores the unfiltered list. The level sheet searches all
     * levels; the space type sheet searches only the current filtered subset.
     */
    public void showBottomSheet(String Type, View anchorView) {
        // Inflate the BottomSheet layout

        Activity activity = requireActivity();
        dialog = new BottomSheetDialog(requireContext());
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.create_trip_bottom_sheet, null);
        // A span count of 1 lays the items out as a single vertical column.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        // Find views inside the BottomSheet layout
        TextView title = dialogView.findViewById(R.id.sheetTitle);
        EditText searchField = dialogView.findViewById(R.id.searcField);
        TextView closeButton = dialogView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(view -> {
            dialog.dismiss();
        });
        RecyclerView recyclerView = dialogView.findViewById(R.id.bottomRcv);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Type is fixed when the sheet opens, so each watcher only ever updates the
                // adapter created for its own sheet.
                if (Type.equalsIgnoreCase(LEVEL_OF_SERVICE)) {
                    if (editable.toString().length() > 0) {
                        List<ConfigObject> list = new ArrayList<>();
                        for (ConfigObject object : levelOfServiceList) {
                            if (object.getTitle().toLowerCase().contains(editable.toString().toLowerCase())) {
                                list.add(object);
                            }
                        }
                        los_bottomSheetAdapter.setData(list);
                    } else {
                        if (los_bottomSheetAdapter != null) {
                            los_bottomSheetAdapter.setData(levelOfServiceList);
                        }
                    }

                } else if (Type.equalsIgnoreCase(SPACE_TYPE)) {

                    if (editable.toString().length() > 0) {
                        List<ConfigObject> list = new ArrayList<>();
                        for (ConfigObject object : filterdSpaceTypeList) {
                            if (object.getTitle().toLowerCase().contains(editable.toString().toLowerCase())) {
                                list.add(object);
                            }
                        }
                        spaceTypeBottomSheetAdapter.setData(list);
                    } else {
                        if (spaceTypeBottomSheetAdapter != null) {
                            spaceTypeBottomSheetAdapter.setData(filterdSpaceTypeList);
                        }
                    }
                }


            }
        });
        if (Type.equalsIgnoreCase(LEVEL_OF_SERVICE)) {
            title.setText(activity.getString(R.string.level_of_service));
            los_bottomSheetAdapter = new LOSBottomSheetAdapter((BaseActivity) requireActivity(), levelOfServiceList);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(los_bottomSheetAdapter);
        } else if (Type.equalsIgnoreCase(SPACE_TYPE)) {
            title.setText(activity.getString(R.string.vehicle));
            spaceTypeBottomSheetAdapter = new SpaceTypeBottomSheetAdapter((BaseActivity) requireActivity(), filterdSpaceTypeList);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(spaceTypeBottomSheetAdapter);

        }
        // Set the BottomSheet content view
        dialog.setContentView(dialogView);

        // Show the BottomSheetDialog
        dialog.show();
    }


}
