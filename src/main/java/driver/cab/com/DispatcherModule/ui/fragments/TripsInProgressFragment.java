/*
 * Shows the dispatcher's in-progress trips in a searchable list and offers row-level actions on
 * them. onCreate registers a socket listener for "getDispachInProgressTrips", and onViewCreated
 * builds the list and adapter and then emits the request. The listener refills the list shared
 * with the adapter and may narrow it by driver name, using a "tag" extra on the host activity's
 * intent. The ETA and multi-load actions go over the same socket. Cancel and complete go over REST
 * with a JWT header, and farmout cancel uses a second Retrofit client with an HMAC header.
 * Successful REST actions request the list again, so the screen refreshes through the same
 * listener.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import driver.cab.com.DispatcherModule.adapters.TripsListAdapter;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.farmout.model.FarmoutTripDetails;
import driver.cab.com.models.AssignModelSmall;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the cancel-reason dialog's listener, so showTripDropFwdDialog can pass this fragment
 * to the dialog and get the chosen reason back in onButtonClick.
 */
public class TripsInProgressFragment extends Fragment implements CancelResionDialog.CancelResionDialogClickListener {
    public static final String TAG = TripsInProgressFragment.class.getName();

    /**
     * Created with no Looper argument, so it posts to the thread that built the fragment; socket
     * callbacks use it so list, adapter and view work happens on that thread.
     */
    private Handler handler = new Handler();

    @BindView(R.id.list)
    RecyclerView recyclerView;

    private TripsListAdapter adapter;

    @BindView(R.id.empty_view)
    LinearLayout empty;

    @BindView(R.id.main)
    RelativeLayout main;

    private Progress mProgress;

    /**
     * The adapter receives this exact instance, so the listener changes it in place with clear and
     * addAll instead of replacing it; it stays null until onViewCreated runs.
     */
    private List<AssignListItems.AssignsJob> tripsInProgressList;
    private User me;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which is where the search box is added.
        setHasOptionsMenu(true);


        mProgress = new Progress();
        // The indicator is built once per fragment with the current context and reused by every
        // request below.
        mProgress.make(getContext());
        // Registered in onCreate and removed in onDestroy, so list replies are still handled while
        // the view is destroyed and recreated.
        WebIO.getInstance().addEvent("getDispachInProgressTrips", tripsInProgressListener);
    }

    Unbinder unbinder;

    @Override
    public void onResume() {
        super.onResume();

        // The ETA listener is added here and removed in onPause, so ETA replies are only applied
        // while the fragment is resumed.
        WebIO.getInstance().addEvent("assignTripEta", etaListener);
    }

    private FixBugListener tripsInProgressListener = new FixBugListener() {
        @Override
        public void call(String s) {
            // Socket callbacks are posted to the handler before they touch the list, the adapter
            // or the views.
            handler.post(() -> {
                Utils.print("getDispachInProgressTrips: " + s);
                final AssignListItems response = new Gson().fromJson(s, AssignListItems.class);
                if (response.isSuccess()) {
                    // Clearing first makes each reply replace the list rather than append to it.
                    tripsInProgressList.clear();
                    tripsInProgressList.addAll(response.getAssigns());

                    Bundle b = requireActivity().getIntent().getExtras();
                    // A missing "tag" extra defaults to "ALL", which keeps every job; any other
                    // value keeps only jobs whose driver name contains it, ignoring case, e.g. tag
                    // "Sam" keeps a driver named "samir".
                    String tag = b.getString("tag", "ALL");
                    System.out.println("==tag==" + tag);
                    if (!tag.equalsIgnoreCase("ALL")) {
                        // filter reads tripsInProgressList, so its result must be built fully
                        // before that list is cleared and refilled with the kept jobs.
                        List<AssignListItems.AssignsJob> filteredTripsInProgress = filter(tripsInProgressList, tag);
                        tripsInProgressList.clear();
                        tripsInProgressList.addAll(filteredTripsInProgress);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    Utils.showError(main, response.getMessage());
                }
                // Runs after both success and error, so the indicator shown by
                // getTripsInProgressList is always closed by the reply.
                if (mProgress != null)
                    mProgress.dismiss();
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_trips_in_progress, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        tripsInProgressList = new ArrayList<>();
        // Row clicks are overridden to do nothing here; the row actions use the public methods
        // further down.
        adapter = new TripsListAdapter(TripsInProgressFragment.this, tripsInProgressList) {
            @Override
            public void onClickListener(AssignListItems.AssignsJob data) {

            }
        };

        // Hands the placeholder view to the adapter.
        adapter.setEmpty(empty);
        recyclerView.setAdapter(adapter);
        // Called last because the reply listener notifies the adapter, which must already be set.
        getTripsInProgressList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in onCreate.
        WebIO.getInstance().remove("getDispachInProgressTrips", tripsInProgressListener);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);

        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchViewAndroidActionBar.setBackgroundColor(requireActivity().getResources().getColor(R.color.white));
        searchViewAndroidActionBar.setQueryHint(getString(R.string.search));
        // Removing the width cap lets the expanded search box span the whole toolbar.
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only closes the keyboard focus; the list is already filtered on every
                // keystroke in onQueryTextChange.
                searchViewAndroidActionBar.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchQuery(newText);
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Always filters from the full tripsInProgressList rather than the last result, so deleting
     * characters widens the match again. An empty query matches any job with at least one non-null
     * searched field, because every string contains "".
     */
    public void searchQuery(String newText) {
        List<AssignListItems.AssignsJob> reminderTempList = new ArrayList<>();

        reminderTempList = queryFilter(tripsInProgressList, newText);
        adapter.setFilter(reminderTempList);
        // notifying the adapter about data changes
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches only on the driver's display name; jobs without a driver are dropped, whatever the
     * text.
     */
    private List<AssignListItems.AssignsJob> filter(List<AssignListItems.AssignsJob> assignListItemsList, String text) {
        final String query = text.toLowerCase();
        List<AssignListItems.AssignsJob> tempFilteredList = new ArrayList<AssignListItems.AssignsJob>();

        for (AssignListItems.AssignsJob assignsJob : assignListItemsList) {

            if ((null != assignsJob.getDriver())
                    && assignsJob.getDriver().getDisplayName().toLowerCase().contains(query.toLowerCase())) {
                tempFilteredList.add(assignsJob);
            }
        }
        return tempFilteredList;
    }

    /**
     * A job is kept if any of seven fields contains the query, ignoring case: client name, driver
     * name, track id, origin, destination, status or trip id. Null fields are skipped, and the OR
     * stops at the first hit, so each job is added at most once. Example: "ABC" becomes "abc" and
     * matches track id "xyzAbc1".
     */
    private List<AssignListItems.AssignsJob> queryFilter(List<AssignListItems.AssignsJob> assignListItemsList, String text) {
        final String query = text.toLowerCase();
        List<AssignListItems.AssignsJob> tempFilteredList = new ArrayList<AssignListItems.AssignsJob>();

        for (AssignListItems.AssignsJob assignsJob : assignListItemsList) {

            if (((null != assignsJob.getPriorityClient())
                    && assignsJob.getPriorityClient().getDisplayName().toLowerCase().contains(query.toLowerCase()))
                    || ((null != assignsJob.getDriver())
                            && assignsJob.getDriver().getDisplayName().toLowerCase().contains(query.toLowerCase()))
                    || (null != assignsJob.getTrackId()
                            && assignsJob.getTrackId().toLowerCase().contains(query.toLowerCase()))
                    || (null != assignsJob.getJobOriginAddress()
                            && assignsJob.getJobOriginAddress().toLowerCase().contains(query.toLowerCase()))
                    || (null != assignsJob.getJobDestinationAddress()
                            && assignsJob.getJobDestinationAddress().toLowerCase().contains(query.toLowerCase()))
                    || (null != assignsJob.getJobStatus()
                            && assignsJob.getJobStatus().toLowerCase().contains(query.toLowerCase()))
                    || (null != assignsJob.getTripId()
                            && assignsJob.getTripId().toLowerCase().contains(query.toLowerCase()))
            ) {
                tempFilteredList.add(assignsJob);
            }
        }
        return tempFilteredList;
    }

    /**
     * The reply comes in through tripsInProgressListener, which closes the indicator; any
     * indicator already up is closed before it is shown again.
     */
    public void getTripsInProgressList() {
        if (mProgress != null)
            mProgress.dismiss();
        mProgress.show();
        // The request carries an empty JSON object; if emit reports that it was not sent, no reply
        // will come, so the indicator is closed here and an error is shown.
        if (!WebIO.getInstance().emit("getDispachInProgressTrips", new JSONObject())) {
            mProgress.dismiss();
            Utils.showError(main, getString(R.string.error_occured));
        }
    }

    /**
     * Shows a simple message dialog with an OK button
     *
     * @param message
     */
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(view);
        TextView messageText = view.findViewById(R.id.message);
        messageText.setText(message);
        final Button okay = view.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The transparent window background leaves only the inflated layout's own background
        // visible.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Adapter position of the single trip waiting for an ETA, or -1 when none is waiting;
     * emitTripETA sets it and etaListener clears it.
     */
    public int progressIndex = -1;

    /**
     * Applies the ETA reply to whichever row progressIndex names when the reply arrives.
     */
    private FixBugListener etaListener = new FixBugListener() {
        @Override
        public void call(String s) {
            Utils.print("assignTripEta: " + s);
            handler.post(() -> {
                try {
                    CommonResponse response = new Gson().fromJson(s, CommonResponse.class);
                    // The reply's duration becomes that row's drive time; a parse error or an
                    // invalid position is caught, so the reset below still runs.
                    adapter.getItem(progressIndex).setDriveTime(response.getDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reset and refresh run after success and after failure, so the row leaves its
                // waiting state either way.
                progressIndex = -1;
                adapter.notifyDataSetChanged();
            });
        }
    };

    /**
     * Only one ETA can be pending at a time: a second call before the reply overwrites
     * progressIndex, and the reply then updates the newer row.
     */
    public void emitTripETA(String assignId, int index) {
        progressIndex = index;
        // Refreshes before sending so the row can show it is waiting while the request is out.
        adapter.notifyDataSetChanged();
        try {
            JSONObject object = new JSONObject();
            object.put("assignId", assignId);
            // Asks the server for the drive time of the assignment given by assignId.
            object.put("isDriveTime", true);

            // A send that fails produces no reply, so the index is reset here instead of in
            // etaListener.
            if (!WebIO.getInstance().emit("assignTripEta", object)) {
                progressIndex = -1;
                Utils.showError(getView(), getString(R.string.error_occured));
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressIndex = -1;
            Utils.showError(getView(), getString(R.string.error_occured));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("assignTripEta", etaListener);
    }

    /**
     * Sends the multi-load flag for one assignment over the socket; no reply listener is
     * registered here.
     */
    public void markedJobAsMultiLoad(boolean status, String assignId) {
        if (mProgress != null)
            mProgress.dismiss();
        mProgress.show();
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("isMultiLoad", status);
            dataObject.put("assignId", assignId);

            boolean sent = WebIO.getInstance().emit("updateAssignedJob", dataObject);
            // Closed as soon as emit returns, so the indicator covers only the send and not a
            // server reply.
            if (mProgress != null)
                mProgress.dismiss();
            if (!sent) {
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null)
                mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Holds the assignment picked in showTripDropFwdDialog until the dialog answers; it is cleared
     * if the user chooses not to cancel.
     */
    String assignId = "";

    public void showTripDropFwdDialog(String assignId, boolean isInprogressCancel) {
        this.assignId = assignId;
        // Passes this fragment as the listener, and the flag is set before the dialog is shown so
        // the dialog has it from the start.
        CancelResionDialog cancelResionDialog = CancelResionDialog.newInstance(this,true);
        cancelResionDialog.inProgressCancel = isInprogressCancel;
        cancelResionDialog.show(requireActivity().getSupportFragmentManager(),"cancel_Job_dialog");
    }

    @Override
    public void onButtonClick(DialogFragment dialog, View view, String reason, boolean isOneMoreTrip) {
        // The reason is compared with the localized "don't cancel" text; that choice dismisses the
        // dialog and forgets the stored assignment.
        if (reason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            dialog.dismiss();
            assignId = "";
        } else {
            // The cancel request is sent only when isOneMoreTrip is true; otherwise nothing
            // happens and the dialog stays open.
            if (isOneMoreTrip) {
                dialog.dismiss();
                markedJobAsCancelled(assignId, reason);
            }
        }
    }

    /**
     * Sends _id and changeReason as a JSON string with an "JWT " plus token authorization header.
     * The reply is handled on the main thread by Retrofit's Android callback.
     */
    public void markedJobAsCancelled(String assignId, String description){
        mProgress.show();
        JSONObject object = new JSONObject();
        try {
            object.put("_id", assignId);
            object.put("changeReason", description);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestAPIs jsonPlaceHolderApi = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        Call<AssignModelSmall> call = jsonPlaceHolderApi.markTripAsCancelled("JWT " + UserData.getToken(getContext()),object.toString());
        call.enqueue(new Callback<AssignModelSmall>() {
            @Override
            public void onResponse(Call<AssignModelSmall> call, Response<AssignModelSmall> response) {
                // The callback can arrive after the fragment is detached, and getString or
                // requireActivity would then throw, so it returns early.
                if (!isAdded()) return;
                if (response.isSuccessful()) {

                    AssignModelSmall assignModelSmall = response.body();
                    if (assignModelSmall != null) {
                        showAlert(getString(R.string.suc_updt));
                    }
                    else
                        showAlert(response.message());
                    // The list is requested again after any successful HTTP status, even when the
                    // body is empty.
                    getTripsInProgressList();
                } else {
                    try {
                        // An error body is read as JSON and its "message" is shown; if reading or
                        // parsing fails, the exception's message is shown instead.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        showAlert(jsonObject.getString("message"));
                    } catch (Exception e) {
                        showAlert(e.getMessage());
                    }
                }
                if (mProgress != null)
                    mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<AssignModelSmall> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation first; the completion request is sent only when the yes button is
     * pressed, and pressing no just closes the dialog.
     */
    public void markedJobAsCompleted(String tripAssignId){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(view);
        TextView messageText = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);

        title.setText(getString(R.string.confirmation_required));
        messageText.setText(getString(R.string.are_you_sure_you_want_to_mark_this_trip_as_completed));
        Button yes_btn = view.findViewById(R.id.ok_btn);
        Button no_btn = view.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        no_btn.setOnClickListener(v-> {
            alertDialog.dismiss();
        });
        yes_btn.setOnClickListener(v-> {
            alertDialog.dismiss();
            if (mProgress != null)
                mProgress.dismiss();
            mProgress.show();
            JSONObject object = new JSONObject();
            try {
                // The request body holds only the assignment id under "_id".
                object.put("_id", tripAssignId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            RequestAPIs jsonPlaceHolderApi = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
            Call<AssignModelSmall> call = jsonPlaceHolderApi.markTripAsCompleted("JWT " + UserData.getToken(getContext()),object.toString());
            call.enqueue(new Callback<AssignModelSmall>() {
                @Override
                public void onResponse(Call<AssignModelSmall> call, Response<AssignModelSmall> response) {
                    // Same detached-fragment guard as in markedJobAsCancelled.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {

                        AssignModelSmall assignModelSmall = response.body();
                        if (assignModelSmall != null) {
                            showAlert(getString(R.string.suc_updt));
                        }
                        else
                            showAlert(response.message());
                        // As with cancellation, a successful completion refreshes the list through
                        // the socket listener.
                        getTripsInProgressList();
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            showAlert(jsonObject.getString("message"));
                        } catch (Exception e) {
                            showAlert(e.getMessage());
                        }
                    }
                    if (mProgress != null)
                        mProgress.dismiss();
                }

                @Override
                public void onFailure(Call<AssignModelSmall> call, Throwable t) {
                    t.printStackTrace();
                    Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                    if (mProgress != null)
                        mProgress.dismiss();
                }
            });

        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Unlike showDialog, this alert keeps the default cancelable behaviour, and it sets its window
     * background after show.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(view);
        TextView messageText = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);

        title.setText(getString(R.string.alert));
        messageText.setText(message);

        final Button yes_btn = view.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = builder.create();
        yes_btn.setOnClickListener(v-> {
            alertDialog.dismiss();
        });

        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Confirms with the user before calling callCancelFarmoutTripAPI; isInprogressCancel is passed
     * through unchanged.
     */
    public void cancelFarmoutTrip(AssignListItems.AssignsJob assignsJob, boolean isInprogressCancel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(view);
        TextView messageText = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);

        title.setText(getString(R.string.confirmation_required));
        messageText.setText(getString(R.string.are_you_sure_you_want_to_cancel_this_trip));
        Button yes_btn = view.findViewById(R.id.ok_btn);
        Button no_btn = view.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        no_btn.setOnClickListener(v-> {
            alertDialog.dismiss();
        });
        yes_btn.setOnClickListener(v-> {
            alertDialog.dismiss();
            callCancelFarmoutTripAPI(assignsJob, isInprogressCancel);
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Cancels a farmed-out trip on the separate server that getUberRetrofit points to. The body
     * carries the company id only when the profile, its company and that company's id are all
     * non-null; otherwise it is empty. The signature covers the full cancel URL, method POST, the
     * body string and the application secret.
     */
    public void callCancelFarmoutTripAPI(AssignListItems.AssignsJob assignsJob, boolean isInprogressCancel) {
        // The stored assignId is updated here as well.
        assignId = assignsJob.getId();
        mProgress.show();
        Retrofit retrofit = MyApplication.getApplication().getUberRetrofit();

        JSONObject object = new JSONObject();

        try {
            me = UserData.getProfileInfo(requireContext());
            if(null!= me
                    && null!= me.getDriverCompany()
                    && null!= me.getDriverCompany().getId())
            object.put("company", me.getDriverCompany().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Secret key for HMAC signing
        String secretKey = Application_Constants.APPLICATION_SECRET;

        // Generate HMAC signature
        try {
            String url = APIUtils.UBER_SERVER_IP + "/api/v1/trips/cancel/" + assignsJob.getFarmoutObject().getRequestId();
            String method = "POST";
            // The same unchanged object is turned into a string for both the signature and the
            // request body, so the signed text matches the bytes sent; changing the body after
            // this point would break that match.
            String data = object.toString();

            String generatedHmacSignature = Utils.generateHmac(url, method, data, secretKey);
            System.out.println("Generated HMAC: " + generatedHmacSignature);

            RequestAPIs jsonPlaceHolderApi = retrofit.create(RequestAPIs.class);
            // The request id appears both in the signed URL and as a path argument here; the two
            // must refer to the same trip for the signature to match.
            Call<FarmoutTripDetails> call = jsonPlaceHolderApi.cancelFarmoutTrip("HMAC " + generatedHmacSignature,assignsJob.getFarmoutObject().getRequestId(), object.toString());
            call.enqueue(new Callback<FarmoutTripDetails>() {
                @Override
                public void onResponse(Call<FarmoutTripDetails> call, Response<FarmoutTripDetails> response) {
                    // Guards against a callback arriving after the fragment has been detached.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {

                        // Success is judged by HTTP status alone; the returned trip details are
                        // not read.
                        showAlert(getString(R.string.suc_updt));
                        getTripsInProgressList();
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            showAlert(jsonObject.getString("message"));
                        } catch (Exception e) {
                            showAlert(e.getMessage());
                        }
                    }
                    if (mProgress != null)
                        mProgress.dismiss();
                }

                @Override
                public void onFailure(Call<FarmoutTripDetails> call, Throwable t) {
                    t.printStackTrace();
                    Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                    if (mProgress != null)
                        mProgress.dismiss();
                }
            });

        } catch (Exception e) {
            // Exceptions thrown while building the URL, signing or creating the call are caught
            // and printed here.
            e.printStackTrace();
        }
    }
}
