/*
 * Shows the drivers a job can be farmed out to, lets the user search them, and returns the chosen
 * driver to the calling activity. onCreate reads job and rate details from the fragment arguments
 * and the user profile. onViewCreated wires the adapter and starts one request for the driver
 * list. The response fills farmoutDriverList, which keeps the full result and is the source for
 * every search. Confirming a driver in the dialog sets RESULT_OK with that driver and finishes the
 * host activity, while onDestroyView cancels any request still running.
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
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.dialog.Progress;
import driver.cab.com.farmout.model.FarmoutEstimateDetails;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be given arguments, since onCreate reads them with getArguments() and does not check for
 * null.
 */
public class FarmoutDriversListFragment extends BaseFragment {
    public static final String TAG = FarmoutDriversListFragment.class.getName();

    @BindView(R.id.list)
    RecyclerView farmoutRecyclerview;

    FarmoutDriversListAdapter adapterFarmout;

    private Handler handler = new Handler();
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.empty_view)
    LinearLayout empty;
    @BindView(R.id.empty_text)
    TextView emptyTextTV;

    Unbinder unbinder;
    private Progress mProgress;
    /**
     * Kept so onDestroyView can cancel a request that is still running when the view goes away.
     */
    private Call<List<AssignDriverModel>> farmoutCall;

    /**
     * Full list as filtered by role after the last response; search results are built from it and
     * never replace it.
     */
    List<AssignDriverModel> farmoutDriverList = new ArrayList<>();
    double forwaredLatitude;
    double forwaredLongitude;
    /**
     * Set to true only when the host intent carries KEY_LATITUDE, so a forwarded position of 0.0,
     * 0.0 can be told apart from no position.
     */
    boolean hasForwardlatlon;

    String assignId = "";
    String assignType = "";
    boolean isFromAssignJob = false;
    boolean isFromCall = false;
    boolean isExchange = false;

    private User me;
    String assignCarType = "";

    private String serviceArea = "";
    private String fundingSource = "";
    private String spaceType = "";
    private String scheduleTime = "";
    private double milage = 0.0d;
    private String jobOriginAddress = "";
    private double jobOriginLatitude = 0.0d;
    private double jobOriginLongitude = 0.0d;
    private double jobDestinationLatitude = 0.0d;
    private double jobDestinationLongitude = 0.0d;
    private String jobDestinationAddress = "";
    private String appointmentTime = "";
    private String brokerRate = "";
    private String driverRate = "";
    boolean showAttendeeOption = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The progress dialog is built once here and reused by every load and by onDestroyView.
        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage(getString(R.string.please_wait));

        assignId = getArguments().getString(CommonKeys.ASSIGN_JOB_ID);
        assignType = getArguments().getString(CommonKeys.ASSIGN_JOB_TYPE);

        isFromAssignJob = getArguments().getBoolean(CommonKeys.IS_FROM_ASSIGN_JOB);
        isExchange = getArguments().getBoolean(CommonKeys.EXCHANGE_TRIP);
        isFromCall = getArguments().getBoolean(CommonKeys.KEY_FROM_CALL);

        brokerRate = getArguments().getString(CommonKeys.BROKER_FARE);
        driverRate = getArguments().getString(CommonKeys.DRIVER_FARE);
        me = UserData.getProfileInfo(requireContext());
        // True only when a profile exists, its company is present, that company has the attendee
        // flag, and the arguments also ask for an attendee; if any of these is missing it is
        // false.
        showAttendeeOption = me != null && me.getDriverCompany() != null && me.getDriverCompany().isAttendee() && getArguments().getBoolean(CommonKeys.IS_ATTENDEE_REQUIRED);
        assignCarType = UserData.getProfileInfo(requireContext()).getDriverCar();
        if (requireActivity().getIntent().hasExtra(CommonKeys.KEY_LATITUDE)) {

            // Only KEY_LATITUDE is tested, and forwaredLongitude is read from KEY_LONGITUDE alongside it.
            // Bundle.getDouble gives 0.0 for a key that is absent.
            hasForwardlatlon = true;
            forwaredLatitude = getArguments().getDouble(CommonKeys.KEY_LATITUDE);
            forwaredLongitude = getArguments().getDouble(CommonKeys.KEY_LONGITUDE);
        }

        // Each block below tests the key on the host activity's intent but reads the value from
        // the fragment arguments, so the field keeps its default of "" or 0.0 when the intent
        // lacks the key.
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

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_trips_in_progress, container, false);
        // The returned Unbinder is stored so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        // Sizes the empty-state text in sp, so it follows the user's font scale setting.
        emptyTextTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        farmoutRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));


        // A new list and adapter are made each time the view is created, and a fresh load is
        // started at the end of this method.
        farmoutDriverList = new ArrayList<>();
        // Tapping a row only opens the confirmation dialog; nothing is returned to the caller
        // until the user confirms.
        adapterFarmout = new FarmoutDriversListAdapter(farmoutDriverList) {

            @Override
            public void onClickListner(int position, AssignDriverModel assignDriverModel, String from) {
                showConfirmationDialog(assignDriverModel);
            }
        };
        adapterFarmout.showSpecialRateFwd(false);
        farmoutRecyclerview.setAdapter(adapterFarmout);

        getFarmoutDriverList();
    }

    public void getFarmoutDriverList() {
        mProgress.show();
        RequestAPIs requestInterface = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        // The saved token is sent with a "JWT " prefix in front of it.
        Call<List<AssignDriverModel>> call = requestInterface.getFarmoutDrivers("JWT " + UserData.getToken(requireContext()));
        farmoutCall = call;
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the views can be updated directly.
        call.enqueue(new Callback<List<AssignDriverModel>>() {
            @Override
            public void onResponse(
                    Call<List<AssignDriverModel>> call,
                    Response<List<AssignDriverModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body() != null) {
                        // Cleared before refilling so that a repeated load does not add the same
                        // drivers twice.
                        farmoutDriverList.clear();
                        adapterFarmout.showMiles(false);

                        if (response.body() != null) {
                            // dispatchers see every driver, others only the online ones
                            if (UserData.getProfileInfo(requireActivity()) != null && UserData.getProfileInfo(requireActivity()).getProfileRole() != null && UserData.getProfileInfo(requireActivity()).getProfileRole().equals("dispatcher")) {
                                farmoutDriverList.addAll(response.body());
                                adapterFarmout.showIndicator(true);
                            } else {
                                for (int i = 0; i < response.body().size(); i++) {
                                    // A non-dispatcher sees a driver only when the status list is
                                    // present, non-empty, and its first entry equals "online"
                                    // ignoring case; for example ["Online", "busy"] is kept, while
                                    // ["busy", "online"] and [] are dropped.
                                    if (response.body().get(i).getStatus() != null && !response.body().get(i).getStatus().isEmpty() && response.body().get(i).getStatus().get(0).equalsIgnoreCase("online")) {
                                        farmoutDriverList.add(response.body().get(i));
                                    }
                                }
                                adapterFarmout.showIndicator(false);
                            }
                        }

                        // The adapter is handed the full list, so every driver shows until a
                        // search query narrows it.
                        adapterFarmout.setFilter(farmoutDriverList);
                        adapterFarmout.notifyDataSetChanged();

                        // The empty view shows when no driver passed the role filter, even if the
                        // server returned drivers.
                        if (!farmoutDriverList.isEmpty()) {
                            empty.setVisibility(View.GONE);
                        } else {
                            empty.setVisibility(View.VISIBLE);
                        }

                    } else {
                        Utils.showError(getView(), response.message());

                    }
                }
                // Runs for every response, including unsuccessful ones, which leave the list
                // unchanged and show no message.
                if (mProgress != null)
                    mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<List<AssignDriverModel>> call, Throwable t) {
                // Cancelling in onDestroyView ends up here, and returning early keeps the code
                // from showing an error on a view that no longer exists.
                if (call.isCanceled()) return;
                t.printStackTrace();
                Utils.showError(getView(), t.getMessage());

                if (mProgress != null)
                    mProgress.dismiss();
            }
        });


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, so the request is cancelled right after to stop
        // its callback from touching them.
        unbinder.unbind();
        if (farmoutCall != null)
            farmoutCall.cancel();

        if (mProgress != null)
            mProgress.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);

        final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(item);


        // Gives the search field a white background in the action bar.
        searchViewAndroidActionBar.setBackgroundColor(getActivity().
                getResources().getColor(R.color.white));


        searchViewAndroidActionBar.setQueryHint(getString(R.string.search));

        // Removes the default width limit so the expanded search field can take up the whole
        // action bar.
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only drops focus from the search field, because the results have
                // already been updated as the text was typed.
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Filters on every keystroke, so the results follow the text as it is typed or
                // deleted.
                searchQuery(query);
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Always filters the full farmoutDriverList rather than the list on screen, so deleting
     * characters widens the results again.
     */
    public void searchQuery(String query) {
        List<AssignDriverModel> filteredList = new ArrayList<>();

        filteredList = queryFilter(farmoutDriverList, query);

        adapterFarmout.setFilter(filteredList);
        adapterFarmout.notifyDataSetChanged();

    }


    /**
     * Keeps drivers whose display name, car, car model or car number contains the pattern,
     * ignoring case; for example "cam" matches a car model of "Camry". An empty pattern matches
     * every driver, because every string contains "".
     */
    private List<AssignDriverModel> queryFilter(List<AssignDriverModel> driverData, String filterPattern) {
        final String filterPatternLower = filterPattern.toLowerCase();
        // RealmList is used here only as an in-memory List, and it is returned as such.
        List<AssignDriverModel> filteredList = new RealmList<>();
        for (AssignDriverModel data : driverData) {
            if (data.getDisplayName().toLowerCase().contains(filterPatternLower) ||
                    data.getDriverCar().toLowerCase().contains(filterPatternLower) ||
                    data.getDriverCarModel().toLowerCase().contains(filterPatternLower) ||
                    data.getDriverCarNumber().toLowerCase().contains(filterPatternLower)) {
                filteredList.add(data);
            }
        }
        return filteredList;
    }

    /**
     * Puts the text on the system clipboard as plain text labelled "Copied Text" and shows a short
     * toast to confirm it.
     */
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), R.string.copy_to_clipboard, Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds the yes/no dialog from end_trip_dialog_layout and overrides the title, message and
     * button labels with forward-trip wording.
     */
    public void showConfirmationDialog(final AssignDriverModel assignDriverModel) {

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder.setView(dialogView);

        TextView messageText = (TextView) dialogView.findViewById(R.id.message);
        TextView titleText = (TextView) dialogView.findViewById(R.id.title);
        titleText.setText(getString(R.string.confirmation_required));
        messageText.setText(getString(R.string.are_you_sure_to_forward_trip));

        Button yesButton = (Button) dialogView.findViewById(R.id.ok_btn);
        yesButton.setText(getString(R.string.yes));
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancel_btn);
        cancelButton.setText(getString(R.string.no));

        AlertDialog alertDialog = dialogBuilder.create();
        // With this set, only the two buttons can close the dialog; the back key and outside
        // touches do nothing.
        alertDialog.setCancelable(false);

        cancelButton.setOnClickListener(v -> alertDialog.dismiss());

        yesButton.setOnClickListener(v -> {
            alertDialog.dismiss();

            Intent intent = new Intent();
            // The caller reads the chosen driver from the "farmoutDriver" extra when it gets
            // RESULT_OK, and finishing here returns control to it.
            intent.putExtra("farmoutDriver", assignDriverModel);
            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().finish();
        });

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }

    /**
     * Uses the same layout and lock-open behaviour as showConfirmationDialog with farmout wording,
     * but both of its buttons only dismiss the dialog, and the passed estimate is not read.
     */
    public void farmoutTripConfirmation(FarmoutEstimateDetails farmoutEstimateDetails) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder.setView(dialogView);

        TextView messageText = dialogView.findViewById(R.id.message);
        TextView titleText = dialogView.findViewById(R.id.title);
        Button yesButton = dialogView.findViewById(R.id.ok_btn);
        Button cancelButton = dialogView.findViewById(R.id.cancel_btn);

        titleText.setText(getString(R.string.confirmation_required));
        messageText.setText(R.string.are_you_sure_you_want_to_farmout_this_trip);

        yesButton.setText(getString(R.string.yes));
        cancelButton.setText(getString(R.string.no));

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }


}
