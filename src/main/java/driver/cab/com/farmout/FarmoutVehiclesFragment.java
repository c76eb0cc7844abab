/*
 * Lets the driver choose a vehicle estimate for a job. The job's pickup and drop-off coordinates,
 * schedule time and other options come from the fragment arguments; they are posted as a signed
 * estimate request, and the returned product estimates are listed. The Now and Later tabs set
 * isSchedule and re-run the request, and Later also sends the scheduled pickup time. fleetList is
 * the list the adapter was built with, so a successful response refills it in place. Tapping a row
 * calls farmoutTripConfirmation, which hands the chosen estimate and the isSchedule flag back to
 * the host activity and closes it.
 */
package driver.cab.com.farmout;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.dialog.Progress;
import driver.cab.com.farmout.model.FarmoutEstimateDetails;
import driver.cab.com.farmout.model.FarmoutVehicleAPIResponse;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * onCreate calls getArguments() without a null check, so this fragment must be created with an
 * arguments bundle. It reports its choice through the host activity's setResult, not through a
 * listener.
 */
public class FarmoutVehiclesFragment extends BaseFragment{

    public static final String TAG = FarmoutVehiclesFragment.class.getName();
    //butter knife UI bond
    @BindView(R.id.topBar)
    LinearLayout topBar;
    @BindView(R.id.nowBtn)
    TextView nowBtn;
    @BindView(R.id.laterBtn)
    TextView laterBtn;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.empty_view)
    LinearLayout empty;
    @BindView(R.id.empty_text)
    TextView emptyTextTV;

    private Handler handler = new Handler();
    /**
     * Filled only when the host intent has KEY_LATITUDE; hasForwardlatlon records whether these
     * two were set.
     */
    double forwaredLatitude, forwaredLongitude;
    boolean hasForwardlatlon;
    private FarmoutVehiclesListAdapter adapter;
    Unbinder unbinder;
    private List<FarmoutEstimateDetails> fleetList;
    /**
     * Reset to null on every onResume.
     */
    private FarmoutEstimateDetails selectedFleet = null;
    /**
     * false means an immediate trip (Now tab) and true a scheduled one (Later tab). The value is
     * also returned with the chosen vehicle.
     */
    boolean isSchedule = false;
    String assignId = "";
    String assignType = "";
    private Progress mProgress;
    private User me;
    boolean isFromAssignJob = false;
    boolean isFromCall = false;
    boolean isExchange = false;
    String assignCarType = "";
    private String serviceArea = "";
    private String fundingSource = "";
    private String spaceType = "";
    /**
     * Parsed by DateUtils.getUTCDate only when isSchedule is true.
     */
    private String scheduleTime = "";
    private double milage = 0.0d;

    private String jobOriginAddress = "";
    /**
     * The pickup and drop-off coordinates stay 0 when the matching key is absent, and are sent as
     * 0 in the estimate request.
     */
    private double jobOriginLatitude = 0;
    private double jobOriginLongitude = 0;

    private double jobDestinationLatitude = 0;
    private double jobDestinationLongitude = 0;
    private String jobDestinationAddress = "";
    private String appointmentTime = "";
    private String brokerRate = "";
    private String driverRate = "";

    boolean showAttendeeOption = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage(getString(R.string.please_wait));

        // Bundle.getString gives null for a missing key and getBoolean gives false, so these
        // fields can end up null rather than keeping their empty defaults.
        assignId = getArguments().getString(CommonKeys.ASSIGN_JOB_ID);
        assignType = getArguments().getString(CommonKeys.ASSIGN_JOB_TYPE);
        isFromAssignJob = getArguments().getBoolean(CommonKeys.IS_FROM_ASSIGN_JOB);
        isExchange = getArguments().getBoolean(CommonKeys.EXCHANGE_TRIP);
        isFromCall = getArguments().getBoolean(CommonKeys.KEY_FROM_CALL);
        brokerRate = getArguments().getString(CommonKeys.BROKER_FARE);
        driverRate = getArguments().getString(CommonKeys.DRIVER_FARE);


        me = UserData.getProfileInfo(requireContext());
        // True only when the profile exists, it has a company, that company's isAttendee flag is
        // set, and the caller passed IS_ATTENDEE_REQUIRED as true.
        showAttendeeOption = me != null && me.getDriverCompany() != null &&
                me.getDriverCompany().isAttendee() && getArguments().getBoolean(CommonKeys.IS_ATTENDEE_REQUIRED);

        if (me != null) assignCarType = me.getDriverCar();

        // Each optional value below is copied from the fragment arguments only when the host
        // activity's intent has an extra with the same key. Otherwise the field keeps its initial
        // value.
        if (requireActivity().getIntent().hasExtra(CommonKeys.KEY_LATITUDE)) {
            hasForwardlatlon = true;
            forwaredLatitude = getArguments().getDouble(CommonKeys.KEY_LATITUDE);
            forwaredLongitude = getArguments().getDouble(CommonKeys.KEY_LONGITUDE);
        }
        if (requireActivity().getIntent().hasExtra("keyServiceArea")) {
            serviceArea = getArguments().getString("keyServiceArea");
        }
        if (requireActivity().getIntent().hasExtra("keySpaceType")) {
            spaceType = getArguments().getString("keySpaceType");
        }
        if (requireActivity().getIntent().hasExtra("keyFundingSource")) {
            fundingSource = getArguments().getString("keyFundingSource");
        }
        if (requireActivity().getIntent().hasExtra("keyScheduleTime")) {
            scheduleTime = getArguments().getString("keyScheduleTime");
        }
        if (requireActivity().getIntent().hasExtra("keyMilage")) {
            milage = getArguments().getDouble("keyMilage");
        }
        if (requireActivity().getIntent().hasExtra("keyJobOriginAddress")) {
            jobOriginAddress = getArguments().getString("keyJobOriginAddress");
        }
        if (requireActivity().getIntent().hasExtra("keyJobDestinationAddress")) {
            jobDestinationAddress = getArguments().getString("keyJobDestinationAddress");
        }
        if (requireActivity().getIntent().hasExtra("keyAppointmentTime")) {
            appointmentTime = getArguments().getString("keyAppointmentTime");
        }

        if (requireActivity().getIntent().hasExtra("keyJobOriginLatitude")) {
            jobOriginLatitude = getArguments().getDouble("keyJobOriginLatitude");
        }
        if (requireActivity().getIntent().hasExtra("keyJobOriginLongitude")) {
            jobOriginLongitude = getArguments().getDouble("keyJobOriginLongitude");
        }
        if (requireActivity().getIntent().hasExtra("keyJobDestinationLatitude")) {
            jobDestinationLatitude = getArguments().getDouble("keyJobDestinationLatitude");
        }
        if (requireActivity().getIntent().hasExtra("keyJobDestinationLongitude")) {
            jobDestinationLongitude = getArguments().getDouble("keyJobDestinationLongitude");
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops any earlier selection each time the fragment returns to the foreground.
        selectedFleet = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_farmout_vehicles, container, false);
        // The fields bound here are cleared again through unbinder in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        emptyTextTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topBar.setVisibility(View.VISIBLE);
        // The view always opens on the Now tab, even when it is recreated after Later was chosen.
        isSchedule = false;
        nowBtn.setSelected(true);
        laterBtn.setSelected(false);
        // Both tab listeners set isSchedule before fetching, because getFarmoutTripEstimates reads
        // it to decide whether to add a pickup time.
        nowBtn.setOnClickListener(view1 -> {
            isSchedule = false;
            nowBtn.setSelected(true);
            laterBtn.setSelected(false);
            getFarmoutTripEstimates();
        });
        laterBtn.setOnClickListener(view1 -> {
            isSchedule = true;
            nowBtn.setSelected(false);
            laterBtn.setSelected(true);
            getFarmoutTripEstimates();
        });

        //show list
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        fleetList = new ArrayList<>();
        // The abstract click hook is left empty because the adapter sends row taps straight to
        // farmoutTripConfirmation.
        adapter = new FarmoutVehiclesListAdapter(getContext(), this, fleetList) {
            @Override
            public void onClickListener(FarmoutEstimateDetails estimateDetails) {

            }
        };
        // Set before the adapter is attached, because getItemCount shows or hides this view every
        // time it is called.
        adapter.setEmpty(empty);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        getFarmoutTripEstimates();
    }


    /**
     * Builds the JSON body, signs it and enqueues the call. The progress dialog shown here is
     * dismissed in both the response and the failure callbacks. For a Later trip the body holds
     * company, scheduling.pickup_time (epoch milliseconds), pickup {latitude, longitude} and
     * dropoff {latitude, longitude}.
     */
    private void getFarmoutTripEstimates() {
        mProgress.show();

        Retrofit retrofit = MyApplication.getApplication().getUberRetrofit();
        JSONObject art = new JSONObject();
        JSONObject pickup = new JSONObject();
        JSONObject drop = new JSONObject();
        JSONObject scheduler = new JSONObject();

        try {
            // The profile is read again so the company id matches the stored profile at request
            // time. Without a company id the key is left out of the body.
            me = UserData.getProfileInfo(requireContext());
            if(me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null)
                art.put("company", me.getDriverCompany().getId());
            pickup.put("latitude",jobOriginLatitude);
            pickup.put("longitude",jobOriginLongitude);
            drop.put("latitude",jobDestinationLatitude);
            drop.put("longitude",jobDestinationLongitude);
            if(isSchedule){
                // Inner try: if scheduleTime cannot be parsed, scheduling is left out and pickup
                // and dropoff are still added after it, so the request goes out without a pickup
                // time.
                try {
                    Date date = DateUtils.getUTCDate(scheduleTime);
                    System.out.println(scheduleTime + "<---->" + date.toString());
                    scheduler.put("pickup_time",date.getTime());
                    art.put("scheduling",scheduler);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            art.put("pickup",pickup);
            art.put("dropoff",drop);
        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            String secretKey = Application_Constants.APPLICATION_SECRET;

            String absoluteUrl = APIUtils.UBER_SERVER_IP +"/api/v1/trips/estimates";
            String httpMethod = "POST";
            String jsonBody = art.toString();

            // The signature covers the absolute URL, the POST method and the exact body text. art
            // is not changed between this toString call and the one sent below, so both give the
            // same text. The signature is passed to the service call prefixed with "HMAC ".
            String hmac = Utils.generateHmac(absoluteUrl, httpMethod, jsonBody, secretKey);
            System.out.println("Generated HMAC: " + hmac);
            System.out.println("Generated HMAC: " + jsonBody);

            RequestAPIs service = retrofit.create(RequestAPIs.class);
            service.getFarmoutTripEstimates("HMAC " + hmac, art.toString())
                    .enqueue(new Callback<FarmoutVehicleAPIResponse>() {
                        @Override
                        public void onResponse(Call<FarmoutVehicleAPIResponse> call, Response<FarmoutVehicleAPIResponse> response) {
                            // fleetList is the same list object the adapter holds, so it is
                            // cleared and refilled instead of replaced.
                            if (response.isSuccessful() && response.body() != null) {
                                fleetList.clear();
                                fleetList.addAll(response.body().getProductEstimates());
                                adapter.notifyDataSetChanged();

                            } else {
                                // A non-success status or an empty body leaves the current list
                                // unchanged and shows the HTTP status message.
                                Utils.showNotifier(getActivity(), response.message(), "ERROR");
                            }
                            if (mProgress != null) {
                                mProgress.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<FarmoutVehicleAPIResponse> call, Throwable t) {
                            t.printStackTrace();
                            // getActivity() is checked because the callback can arrive after the
                            // fragment has been detached.
                            if (getActivity() != null) Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                            if (mProgress != null) {
                                mProgress.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Generated HMAC: --Error->>" + e.toString());
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife view fields and closes any progress dialog still showing, so it
        // does not outlive the view.
        unbinder.unbind();
        if (mProgress != null)
            mProgress.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(item);
        searchViewAndroidActionBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        searchViewAndroidActionBar.setQueryHint(getString(R.string.search));
        // Integer.MAX_VALUE lets the expanded search field span the whole toolbar.
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting only hides the keyboard by clearing focus, because filtering already runs
            // on each text change.
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchQuery(newText);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);

    }


    /**
     * Filters from fleetList, the full list from the server, and passes the result to setFilter.
     * setFilter swaps the adapter's data reference, and fleetList itself is never trimmed, so
     * every new query starts from the full list.
     */
    public void searchQuery(String queryString) {
        List<FarmoutEstimateDetails> list2 = new ArrayList<>();
        List<FarmoutEstimateDetails> list = queryFilter(fleetList, queryString);
        adapter.setFilter(list);
        adapter.notifyDataSetChanged();

    }

    /**
     * Builds and returns a new list; the input list is not modified.
     */
    private List<FarmoutEstimateDetails> queryFilter(List<FarmoutEstimateDetails> list, String queryString) {
        queryString = queryString.toLowerCase();
        final List<FarmoutEstimateDetails> filteredList = new ArrayList<>();
        for (FarmoutEstimateDetails item : list) {

        }
        return filteredList;
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip and confirms with a short toast.
     * getContext() must be non-null, so this works only while the fragment is attached.
     */
    public void copyToClipboard(String copyText) {
        ClipboardManager myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("Copied Text", copyText);
        myClipboard.setPrimaryClip(myClip);
        Toast.makeText(getContext(), R.string.copy_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reuses the end-trip dialog layout as a one-button alert. The cancel button is hidden and the
     * dialog cannot be cancelled, so only OK closes it.
     */
    public void showBusyFleetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogView);
        TextView messageTV = dialogView.findViewById(R.id.message);
        TextView title = dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        messageTV.setText(getString(R.string.m24));
        Button okButton = dialogView.findViewById(R.id.ok_btn);
        okButton.setText(getString(R.string.ok));
        Button cancelButton = dialogView.findViewById(R.id.cancel_btn);
        cancelButton.setText(getString(R.string.no));
        cancelButton.setVisibility(View.GONE);
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        cancelButton.setOnClickListener(v -> {
            alert.dismiss();
        });
        okButton.setOnClickListener(v -> {
            alert.dismiss();
        });

        // A transparent window background lets only the layout's own background show.
        alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alert.show();
    }

    /**
     * Returns the tapped estimate and the Now/Later choice to the host activity with RESULT_OK,
     * then finishes it. FarmoutEstimateDetails must be Serializable or Parcelable for this
     * putExtra overload to apply.
     */
    public void farmoutTripConfirmation(FarmoutEstimateDetails farmoutDetails) {
        Intent intent = new Intent();
        intent.putExtra("farmoutVehicle", farmoutDetails);
        intent.putExtra("keyIsSchedule", isSchedule);
        requireActivity().setResult(Activity.RESULT_OK, intent);
        requireActivity().finish();
    }
}
