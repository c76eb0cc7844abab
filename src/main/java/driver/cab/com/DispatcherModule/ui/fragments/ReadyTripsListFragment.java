/*
 * Shows the trips that are marked ready, newest ready first, and lets the user search them, ask
 * for a drive-time estimate and cancel them. The list starts from a JSON string passed in the
 * arguments and can later be swapped through setData. Estimates go out over the WebIO socket, and
 * the reply lands in the row whose position is held in progressIndex. Cancelling runs one of three
 * paths from the reason dialog: back out, cancel with a picture (pausing and later restarting the
 * camera overlay service), or emit a cancelled status on the socket. Farmout trips are instead
 * cancelled by a signed HTTP POST through Retrofit.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import driver.cab.com.DispatcherModule.adapters.MarkedReadyTripsListAdapter;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.farmout.model.FarmoutTripDetails;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReadyTripsListFragment extends Fragment implements CancelResionDialog.CancelResionDialogClickListener {

    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.empty_view)
    LinearLayout empty;
    @BindView(R.id.list)
    RecyclerView recyclerView;

    /**
     * Built with no looper argument, so it posts to the thread that creates the fragment; socket
     * callbacks use it to reach that thread before touching the adapter.
     */
    private Handler handler = new Handler();
    private AssignListItems data;
    /**
     * Full, sorted list of ready trips; search always filters from this list, never from the
     * adapter's current filtered view.
     */
    public List<AssignListItems.AssignsJob> markedTripsList = new ArrayList<>();
    private MarkedReadyTripsListAdapter adapter;
    /**
     * Trip chosen for cancelling, set by showTripDropFwdDialog or callCancelFarmoutTripAPI and
     * read later in onButtonClick; reset to "" when the user backs out.
     */
    private String assignId = "";
    Unbinder unbinder;
    private Progress mProgress;
    /**
     * Adapter position waiting for an ETA reply, or -1 when none is pending; a new request
     * overwrites it, so only the latest position gets the reply.
     */
    public int progressIndex = -1;
    private User me;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ready_trips_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Only the raw JSON string is stored, and onViewCreated parses it each time the view is built,
     * so a recreated fragment rebuilds the list from the same text.
     */
    public static ReadyTripsListFragment newInstance(String response) {

        ReadyTripsListFragment fragment = new ReadyTripsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("response", response);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mProgress = new Progress();
        mProgress.make(getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // With the "" default, Gson returns null, so data stays null and the list is left empty.
        String response = bundle.getString("response", "");
        data = new Gson().fromJson(response, AssignListItems.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        markedTripsList = new ArrayList<>();
        if (data != null && data.getAssigns() != null) {
            markedTripsList = data.getAssigns();
        }
        // Most recently readied trips first
        Collections.sort(markedTripsList, new Comparator<AssignListItems.AssignsJob>() {
            @Override
            public int compare(AssignListItems.AssignsJob obj1, AssignListItems.AssignsJob obj2) {
                return obj2.getReadySince().compareTo(obj1.getReadySince());
            }
        });
        // Second pass sorts by parsed ISO time, newest first, because compare checks obj2 against
        // obj1: a trip readied later sorts above one readied earlier. If parsing throws, that pair
        // counts as equal, and since Collections.sort is stable, the pair keeps the order from the
        // string sort above.
        Collections.sort(markedTripsList, new Comparator<AssignListItems.AssignsJob>() {
            @Override
            public int compare(AssignListItems.AssignsJob obj1, AssignListItems.AssignsJob obj2) {
                try {
                    return DateUtils.parseIso(obj2.getReadySince()).compareTo(DateUtils.parseIso(obj1.getReadySince()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

        // The adapter gets this fragment and the same list object; row clicks that reach
        // onClickListener do nothing here.
        adapter = new MarkedReadyTripsListAdapter(requireActivity(), this, markedTripsList) {
            @Override
            public void onClickListener(AssignListItems.AssignsJob tripData) {
            }
        };
        // Hands the empty-state layout to the adapter.
        adapter.setEmpty(empty);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Must only run after onViewCreated, since it uses adapter. When data or its assigns is null,
     * the current list is kept and only sorted again; otherwise it is replaced, then both passes
     * sort it newest ready first.
     */
    public void setData(AssignListItems data) {
        this.data = data;
        if (data != null && data.getAssigns() != null) {
            // clear() empties the old list object, which the adapter was given at construction,
            // before the field moves to the new list; setFilter below then hands the new list to
            // the adapter.
            markedTripsList.clear();
            markedTripsList = this.data.getAssigns();
        }
        Collections.sort(markedTripsList, new Comparator<AssignListItems.AssignsJob>() {
            @Override
            public int compare(AssignListItems.AssignsJob obj1, AssignListItems.AssignsJob obj2) {
                return obj2.getReadySince().compareTo(obj1.getReadySince());
            }
        });
        Collections.sort(markedTripsList, new Comparator<AssignListItems.AssignsJob>() {
            @Override
            public int compare(AssignListItems.AssignsJob obj1, AssignListItems.AssignsJob obj2) {
                try {
                    return DateUtils.parseIso(obj2.getReadySince()).compareTo(DateUtils.parseIso(obj1.getReadySince()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        adapter.setFilter(markedTripsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause with the same listener object, so ETA replies
        // only reach this fragment while it is resumed.
        WebIO.getInstance().addEvent("assignTripEta", etaListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings; the bound view fields must not be used after
        // this.
        unbinder.unbind();
    }

    /**
     * Builds a non-cancelable one-button dialog; the window background is made transparent so only
     * the inflated layout shows.
     */
    private void showDialog(String message) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
        @SuppressLint("InflateParams") View dialogLayout = requireActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
        dialog.setView(dialogLayout);
        TextView Alert_tv = dialogLayout.findViewById(R.id.message);
        Alert_tv.setText(message);

        Button ok = dialogLayout.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = dialog.create();
        alertDialog.setCancelable(false);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores the trip id for the reason callback, then opens the reason dialog with this fragment
     * as its listener and passes the in-progress flag on to it.
     */
    public void showTripDropFwdDialog(String assignId, boolean isInProgressCancel) {
        this.assignId = assignId;
        CancelResionDialog cancelResionDialog = CancelResionDialog.newInstance(this, true);
        cancelResionDialog.inProgressCancel = isInProgressCancel;
        cancelResionDialog.show(requireActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    /**
     * Picks the branch by comparing the reason text, ignoring case, with string resources: the
     * keep-job text backs out, the with-picture text opens the picture screen, and any other text
     * is sent as a cancel reason.
     */
    @Override
    public void onButtonClick(DialogFragment fragment, View view, String reason, boolean isDriverCanceled) {
        if (reason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            fragment.dismiss();
            fragment.dismiss();
            assignId = "";
        } else if (reason.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
            fragment.dismiss();
            // Overlay, camera, audio and camera foreground-service permissions must all be
            // granted, and the service must be running, before action 5432 is sent.
            if (Settings.canDrawOverlays(requireContext())
                    && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                    // Release the camera overlay so the picture screen can use the camera
                    MyApplication.getApplication().stopCamera = true;
                    Intent intent = new Intent(requireContext(), CameraViewService.class);
                    intent.putExtra("surveillance_actions", 5432);
                    requireActivity().startForegroundService(intent);
                }
            }
            // Starts whether or not the overlay was stopped, passing the stored trip id and the
            // chosen reason.
            ActivityUtils.startCompanyImageActivityForAssignCancel(requireContext(), this, assignId, reason, true);
        } else {
            fragment.dismiss();
            fragment.dismiss();
            // Sends the chosen reason with status "cancelled" for the stored trip id.
            updateAssignList(assignId, reason, "cancelled");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 33100 is handled, and resultCode and data are ignored, so the restart
        // is tried however the picture screen ended.
        if (requestCode == 33100) {
            // Back from the picture screen: restart the camera overlay if allowed
            MyApplication.getApplication().stopCamera = false;
            // Restarts only if the service is not already running, every permission above is
            // granted, the stored profile has an id and a company with camera enabled, and the
            // overlay preference is true, which it is by default when unset.
            if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) && Settings.canDrawOverlays(requireContext())
                    && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    UserData.getProfileInfo(requireContext()) != null &&
                    UserData.getProfileInfo(requireContext()).getId() != null && UserData.getProfileInfo(requireContext()).getDriverCompany() != null
                    && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera() &&
                    SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                Intent intent = new Intent(requireContext(), CameraViewService.class);
                intent.putExtra("surveillance_actions", 9876);
                requireActivity().startForegroundService(intent);
            }
        }
    }

    /**
     * Sends status through the socket instead of HTTP, putting the same value under both jobStatus
     * and status. changeReason is added only when reason is non-empty, so reason "" gives a
     * payload with just the two status keys and assignId. The progress dialog closes right after
     * the emit, not when the server replies.
     */
    private void updateAssignList(String asignId, String reason, String status) {
        mProgress.show();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobStatus", status);
            jsonObject.put("status", status);
            jsonObject.put("assignId", asignId);
            if (!reason.equalsIgnoreCase(""))
                jsonObject.put("changeReason", reason);

            // A false return from emit only shows an error; the list here is not changed either
            // way.
            boolean isEmit = WebIO.getInstance().emit("updateAssignedJob", jsonObject);
            if (!isEmit) {
                Utils.showError(getView(), getString(R.string.error_occured));
            }
            if (mProgress != null)
                mProgress.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null)
                mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);

        final SearchView searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchViewAndroidActionBar.setBackgroundColor(requireActivity().getResources().getColor(R.color.white));
        searchViewAndroidActionBar.setQueryHint(getString(R.string.search));
        // Integer.MAX_VALUE lets the search view widen to the full toolbar.
        searchViewAndroidActionBar.setMaxWidth(Integer.MAX_VALUE);

        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String query) {
                searchQuery(query);
                // Filters on every keystroke; returning false leaves the default handling in
                // place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchViewAndroidActionBar.clearFocus();
                // Filtering has already happened on change, so submit only drops focus and reports
                // the event as handled.
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Filters the full list each time, so deleting characters brings back trips hidden by a longer
     * query.
     */
    public void searchQuery(String newText) {
        List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<AssignListItems.AssignsJob>();
        filteredModelList = queryFilter(markedTripsList, newText);
        adapter.setFilter(filteredModelList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Matching is a case-insensitive substring test. For example, query "MAIN" becomes "main" and
     * matches origin "12 Main St". An empty query matches any trip with at least one non-null
     * field among the six checked.
     */
    private List<AssignListItems.AssignsJob> queryFilter(List<AssignListItems.AssignsJob> models, String query) {
        query = query.toLowerCase();

        final List<AssignListItems.AssignsJob> filteredModelList = new ArrayList<>();
        for (AssignListItems.AssignsJob model : models) {

            // A trip is kept if any one of these matches: priority client name, driver name, track
            // id, origin address, destination address or trip id; each outer object is
            // null-checked first.
            if ((model.getPriorityClient() != null && model.getPriorityClient().getDisplayName().toLowerCase().contains(query.toLowerCase())
                    || (model.getDriver() != null && model.getDriver().getDisplayName().toLowerCase().contains(query.toLowerCase()))
                    || (model.getTrackId() != null && model.getTrackId().toLowerCase().contains(query.toLowerCase()))
                    || (model.getJobOriginAddress() != null && model.getJobOriginAddress().toLowerCase().contains(query.toLowerCase())
                    || (model.getJobDestinationAddress() != null && model.getJobDestinationAddress().toLowerCase().contains(query.toLowerCase())
                    || (model.getTripId() != null && model.getTripId().toLowerCase().contains(query.toLowerCase()))))))
                filteredModelList.add(model);
        }
        return filteredModelList;
    }

    /**
     * Marks the position as pending and refreshes the rows before emitting. If the emit returns
     * false or throws, the pending mark is cleared and an error is shown; otherwise etaListener
     * clears it when the reply arrives.
     */
    public void emitTripETA(String assignId, int position) {
        progressIndex = position;
        adapter.notifyDataSetChanged();
        try {
            JSONObject j = new JSONObject();
            j.put("assignId", assignId);
            j.put("isDriveTime", true);
            boolean eta = WebIO.getInstance().emit("assignTripEta", j);
            if (!eta) {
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

    /**
     * Called from the socket with the raw reply and posted through handler before touching the
     * adapter. The reply's duration becomes the drive time of the item at progressIndex. If
     * parsing or that lookup throws (for example, no request pending), the item is left unchanged,
     * but the pending mark is still reset and the rows refreshed.
     */
    private FixBugListener etaListener = new FixBugListener() {
        @Override
        public void call(String data) {
            Utils.print("assignTripEta: " + data);
            handler.post(() -> {
                try {
                    CommonResponse commonResponse = new Gson().fromJson(data, CommonResponse.class);
                    adapter.getItem(progressIndex).setDriveTime(commonResponse.getDuration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressIndex = -1;
                adapter.notifyDataSetChanged();
            });
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        WebIO.getInstance().remove("assignTripEta", etaListener);
    }

    /**
     * Asks for confirmation first; only the OK button goes on to the cancel API, and the dialog
     * cannot be dismissed by tapping outside it.
     */
    public void cancelFarmoutTrip(AssignListItems.AssignsJob tripData, boolean isInProgressCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        @SuppressLint("InflateParams") View bankDialogLayer = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(bankDialogLayer);

        TextView Alert_tv = bankDialogLayer.findViewById(R.id.message);
        TextView title_tv = bankDialogLayer.findViewById(R.id.title);
        title_tv.setText(getString(R.string.confirmation_required));
        Alert_tv.setText(getString(R.string.are_you_sure_you_want_to_cancel_this_trip));

        Button ok = bankDialogLayer.findViewById(R.id.ok_btn);
        Button cancel = bankDialogLayer.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        cancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        ok.setOnClickListener(v -> {
            alertDialog.dismiss();
            callCancelFarmoutTripAPI(tripData, isInProgressCancel);
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();


    }

    /**
     * Sends the cancel for the farmout request id as a POST. The body holds the driver's company
     * id when the stored profile has one; otherwise it is an empty JSON object.
     */
    public void callCancelFarmoutTripAPI(AssignListItems.AssignsJob assignJob, boolean isInProgressCancel) {
        assignId = assignJob.getId();
        mProgress.show();
        Retrofit uberRetrofit = MyApplication.getApplication().getUberRetrofit();
        JSONObject params = new JSONObject();
        try {
            me = UserData.getProfileInfo(requireContext());
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null) {
                params.put("company", me.getDriverCompany().getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String secretKey = Application_Constants.APPLICATION_SECRET;
            String requestMethod = "POST";
            String requestPath = APIUtils.UBER_SERVER_IP + "/api/v1/trips/cancel/" + assignJob.getFarmoutObject().getRequestId();
            String requestBody = params.toString();

            // Signs the full request path, method and body. The same params.toString() is sent as
            // the body below, so the signed text and the sent text match.
            String hmac = Utils.generateHmac(requestPath, requestMethod, requestBody, secretKey);

            uberRetrofit.create(RequestAPIs.class).cancelFarmoutTrip("HMAC " + hmac, assignJob.getFarmoutObject().getRequestId(), params.toString()).enqueue(new Callback<FarmoutTripDetails>() {
                @Override
                public void onResponse(Call<FarmoutTripDetails> call, Response<FarmoutTripDetails> response) {
                    // The reply can arrive after the fragment is detached; returning here keeps
                    // showAlert from calling requireActivity without an activity.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        showAlert("Trip has been cancelled successfully.");
                    } else {
                        try {
                            // The error body is read as JSON with a "message" key. If it is not
                            // JSON or lacks that key, the exception's own message is shown
                            // instead.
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
            e.printStackTrace();
        }
    }

    /**
     * Unlike showDialog, this dialog has a title and can be cancelled, and its window background
     * is set after show.
     */
    private void showAlert(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());

        @SuppressLint("InflateParams") View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        dialog.setView(dialogLayout);
        TextView Alert_tv = dialogLayout.findViewById(R.id.message);
        TextView title_tv = dialogLayout.findViewById(R.id.title);
        title_tv.setText(getString(R.string.alert));
        Alert_tv.setText(message);

        Button ok = dialogLayout.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = dialog.create();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }
}
