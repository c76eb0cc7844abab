package driver.cab.com.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.Gson;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.communication.response.SelectFleetResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.RefreshDriverTodayManifest;
import driver.cab.com.event.RefreshSavedReadyTrips;
import driver.cab.com.models.OffRecordAssignedTrip;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.DecoderActivity;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssignTripDetailFragment extends BaseFragment implements
        OnMapReadyCallback, RoutingListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        CancelResionDialog.CancelResionDialogClickListener,
        NavigationSelectionDialog.NavigationSelectionDialogClickListener,
        TripChecklistDialog.TripChecklistDialogClickListener  {

    @BindView(R.id.pick_from)
    FontTextView pickFrom;
    @BindView(R.id.drop_to)
    FontTextView dropTo;
    @BindView(R.id.pick_from_edit)
    TextView pickFromEditTV;
    @BindView(R.id.drop_to_edit)
    TextView dropEditTV;

    /**
     * The assignment on screen. Address edits are written into it directly.
     */
    private CoPayDetailResponse.AssignDetail data;
    private Progress mProgress;
    private TargetLocation destination;
    private TargetLocation source;
    private String assignId;
    private String barCode;
    private int realOdometer;
    /**
     * Receives the begin odometer from the "BEGIN" reading.
     */
    TripInfo selectedTrip;
    /**
     * Cleared each time an address update is sent.
     */
    private boolean isTimeChange = false;
    private boolean ispressed = false;
    private boolean showDayStartOdometer;

    @Override
    public void onChooseClick(android.app.DialogFragment fragment, Activity activity, View view) {
        // This request code must match the scanner branch in onActivityResult, which reads
        // "SCAN_RESULT".
        startActivityForResult(new Intent(getContext(), DecoderActivity.class), 7654);
        fragment.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each refresh is posted only when something subscribes to it, then the screen is left.
        if (requestCode == 4447 && resultCode == Activity.RESULT_OK) {
            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                EventBus.getDefault().post(new RefreshAssignList(true));
            }
            if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                EventBus.getDefault().post(new RefreshDriverTodayManifest());
            }
            getActivity().onBackPressed();
        }

        // The "ddes" flag picks which end was edited. The local model and both labels are updated
        // before the socket update, so the screen matches what is sent.
        if (requestCode == 3452 && resultCode == Activity.RESULT_OK) {
            boolean isDropOf = data.getBooleanExtra("ddes", false);
            if (isDropOf) {
                destination = data.getParcelableExtra("kAddress");
                if (destination != null) {
                    dropTo.setText(destination.getAddress());
                    dropEditTV.setText(destination.getAddress());
                    this.data.setJobDestinationAddress(destination.getAddress());
                    this.data.setJobDestinationLatitude(destination.getLatitude());
                    this.data.setJobDestinationLongitude(destination.getLongitude());
                    updateAssignTripPickup(destination, true);
                }
            } else {
                source = data.getParcelableExtra("kAddress");
                if (source != null) {
                    pickFrom.setText(source.getAddress());
                    pickFromEditTV.setText(source.getAddress());
                    this.data.setJobOriginAddress(source.getAddress());
                    this.data.setJobOriginLatitude(source.getLatitude());
                    this.data.setJobOriginLongitude(source.getLongitude());
                    updateAssignTripPickup(source, false);
                }
            }
        }

            // The scanned code is sent as the fleet id. The return ends handling, so the checks
            // below are skipped.
            if (requestCode == 7654 && resultCode == Activity.RESULT_OK) {
                String barcode = data.getStringExtra("SCAN_RESULT");
                requestFleetsCallBackFromScanner(barcode);
                return;
            } else if (requestCode == 176 && resultCode == Activity.RESULT_OK) {
                String pamlOdometer = data.getStringExtra("data1");
                String tag = data.getStringExtra("TAG");
                String barcode = data.getStringExtra("qr_code");
                if (tag.equalsIgnoreCase("NEW")) {
                    requestSelectedFleets(barcode, pamlOdometer);
                }else if(tag.equalsIgnoreCase("BEGIN")){
                    if (selectedTrip != null)
                        selectedTrip.setOdometerBegin(pamlOdometer);
                    if (selectedTrip!=null){
                        // The returned handler is not kept. The call runs only for its side effect
                        // before the static update.
                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        // Runs for any result code. The camera overlay service is started again only if it isn't
        // already running, the overlay, camera, audio and foreground-camera permissions are all
        // granted, the profile has an id and a company with camera turned on, and
        // "show_camera_overlay" is on (default true). Only RESULT_OK then leaves the screen.
        if (requestCode == 33100){
            MyApplication.getApplication().stopCamera = false;
            if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.FOREGROUND_SERVICE_CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    if (UserData.getProfileInfo(requireContext()) != null
                            && UserData.getProfileInfo(requireContext()).getId() != null
                            && UserData.getProfileInfo(requireContext()).getDriverCompany() != null
                            && UserData.getProfileInfo(requireContext()).getDriverCompany().isCamera()
                            && SharedPrefers.getBoolean(MyApplication.getApplication(), "show_camera_overlay", true)) {
                        Intent cameraView = new Intent(requireContext(), CameraViewService.class);
                        cameraView.putExtra("surveillance_actions", 9876);
                        requireActivity().startForegroundService(cameraView);
                    }
                }

            }
            if (resultCode == Activity.RESULT_OK) {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        }
    }

    /**
     * Looks up the scanned fleet, then branches. When showDayStartOdometer is set, either the
     * day-end odometer status is checked or an odometer reading is asked for with tag "NEW", which
     * comes back as request 176. Otherwise the fleet is selected at once with the server's
     * odometer.
     */
    public void requestFleetsCallBackFromScanner(String barcode) {
        mProgress = new Progress();
        mProgress.make(getContext());
        mProgress.setMessage("Requesting fleet...");
        mProgress.show();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("fleetId",barcode);

        }catch (Exception e){
            e.printStackTrace();
        }
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class)
                .requestFleetInfoAPI("JWT "+ UserData.getToken(getContext()),jsonObject.toString())
                .enqueue(new Callback<SelectFleetResponse>() {
                    @Override
                    public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
                        try {
                            if (response!=null) {
                               SelectFleetResponse resp = response.body();
                                if (resp != null&&resp.isSuccess()) {
                                    // If the fragment is detached the success result is dropped,
                                    // but the progress is still dismissed below.
                                    if (getActivity() != null) {
                                        if (mProgress != null) {
                                            mProgress.dismiss();
                                        }
                                        // Kept in fields so later odometer steps reuse the id and
                                        // reading from this lookup.
                                        barCode=resp.getFleet().get_id();
                                        realOdometer=resp.getFleet().getRealOdometer();
                                        if(showDayStartOdometer){
                                            if(dayEndOdometerRequired()) {
                                                // Carries only the id and the odometer, the two
                                                // values this method has from the lookup.
                                                Fleet fleet = new Fleet();
                                                fleet.set_id(barCode);
                                                fleet.setRealOdometer(realOdometer);
                                                getCurrentDayOdometerStatus22(fleet);
                                            }else {
                                                Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                                                intent.putExtra("tag", "NEW");
                                                intent.putExtra("bool", false);
                                                intent.putExtra("qr_code", barCode);
                                                intent.putExtra("real_odometer", realOdometer);
                                                intent.putExtra("from_enroute", false);
                                                startActivityForResult(intent, 176);
                                                Utils.print("barcode: " + barCode);
                                            }
                                        }
                                        else {
                                            requestSelectedFleets(barCode, String.valueOf(realOdometer));
                                        }
                                    }
                                } else {
                                    showAlert(resp != null ? resp.getMessage() : "Error Occurred!");
                                }
                            }else {
                                showAlert("Error Occurred!");
                            }
                            // Reached on every path that doesn't throw, so the progress also
                            // closes after error alerts.
                            if (mProgress != null)
                                mProgress.dismiss();
                        }catch (Exception e){e.printStackTrace();}

                    }

                    @Override
                    public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                        t.printStackTrace();
                        showAlert(t.getMessage());
                        if (mProgress != null)
                            mProgress.dismiss();

                    }
                });
    }

    /**
     * Reuses mProgress without creating it, so a Progress must already exist, as it does after
     * requestFleetsCallBackFromScanner. The odometer is sent as a string under "realOdometer" next
     * to "fleetId".
     */
    public void requestSelectedFleets(String barCode,String realOdometerString){
        mProgress.setMessage(getString(R.string.req_fleet));
        mProgress.show();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("fleetId",barCode);
            jsonObject.put("realOdometer",realOdometerString);
        }catch (Exception e){
            e.printStackTrace();
        }
        getRetrofit().create(RequestAPIs.class)
                .requestFleetAPI("JWT "+UserData.getToken(getContext()),jsonObject.toString())
                .enqueue(new Callback<SelectFleetResponse>() {
                    @Override
                    public void onResponse(Call<SelectFleetResponse> call, Response<SelectFleetResponse> response) {
                        if (response != null && response.body() != null) {
                            SelectFleetResponse resp=response.body();
                            if (resp!=null&&resp.isSuccess()){
                                // The cached profile takes the new fleet's id and car details and
                                // is persisted before the checklist opens.
                                User user=UserData.getProfileInfo(getActivity());
                                user.setFleet(true);
                                user.setFleet(resp.getFleet().get_id());
                                user.setDriverCar(resp.getFleet().getDriverCar());
                                user.setDriverCarColor(resp.getFleet().getDriverCarColor());
                                user.setDriverCarModel(resp.getFleet().getDriverCarModel());
                                user.setDriverCarNumber(resp.getFleet().getDriverCarNumber());

                                UserData.persistProfileInfo(getActivity(), user);
                                Utils.showNotifier(getActivity(), getString(R.string.fleet_updated_successfully),"SUCCESS");
                                showTripChecklistDialog(resp.getFleet());
                            }else if(resp != null && resp.getMessage() != null){
                                Utils.showNotifier(getActivity(), resp.getMessage(), "ERROR");
                            }
                        }
                        // Both dialog mechanisms are closed on every outcome, success or error.
                        Utils.dissmissdialog();
                        if (mProgress!=null)
                            mProgress.dismiss();                    }

                    @Override
                    public void onFailure(Call<SelectFleetResponse> call, Throwable t) {
                        t.printStackTrace();
                        Utils.showNotifier(getActivity(), t.getMessage(), "ERROR");
                        Utils.dissmissdialog();
                        if (mProgress!=null)
                            mProgress.dismiss();
                    }
                });
    }

    /**
     * Uses the shared dialog layout. The window background is made transparent after show so the
     * layout's own shape is what appears.
     */
    private void showAlert(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View customLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(customLayout);
        final TextView message = (TextView) customLayout.findViewById(R.id.message);
        TextView title = (TextView) customLayout.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message.setText(msg);
        Button ok = (Button) customLayout.findViewById(R.id.ok_btn);

        final AlertDialog dialog = builder.create();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }


    /**
     * Sends assignId plus only the edited end's latitude, longitude and address. This method
     * dismisses the progress only when building or sending throws.
     */
    private void updateAssignTripPickup(TargetLocation loc, boolean isDestination) {
        if (Utils.isInternetAvailable(getContext())) {

            isTimeChange = false;
            mProgress.show();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("assignId", (assignId));
                if (isDestination) {
                    jsonObject.put("jobDestinationLatitude", loc.getLatitude());
                    jsonObject.put("jobDestinationLongitude", loc.getLongitude());
                    jsonObject.put("jobDestinationAddress", loc.getAddress());
                } else {
                    jsonObject.put("jobOriginLatitude", loc.getLatitude());
                    jsonObject.put("jobOriginLongitude", loc.getLongitude());
                    jsonObject.put("jobOriginAddress", loc.getAddress());
                }
                boolean emitSocketEvent = WebIO.getInstance().emit("updateAssignedTrip", jsonObject);
                if (!emitSocketEvent) {
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.dissmissdialog();
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }

        } else
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
    }

    /**
     * The status goes under both "jobStatus" and "status". changeReason is added only when the
     * reason is non-empty, and a null reason throws inside the try.
     */
    private void cancelJob(String id, String resion, String jobStatus) {

        if (Utils.isInternetAvailable(getContext())) {
            mProgress.show();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("jobStatus", jobStatus);
                jsonObject.put("status", jobStatus);

                jsonObject.put("assignId", (id));
                if (!resion.equalsIgnoreCase("")) {
                    jsonObject.put("changeReason", resion);
                }
                boolean emitSocketEvent = WebIO.getInstance().emit("updateAssignedJob", jsonObject);
                if (!emitSocketEvent)
                    Utils.showError(getView(), getString(R.string.error_occured));
            } catch (Exception e) {
                e.printStackTrace();
                Utils.dissmissdialog();
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }

        } else
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
    }

    /**
     * Adds the current position to the given object and returns that same object, so calls can be
     * chained. The location must not be null.
     */
    private JSONObject addLocation(JSONObject jsonObject) throws JSONException {
        Location location = LocationUtils.checkLocationPoints();
        jsonObject.put("latitude", location.getLatitude());
        jsonObject.put("longitude", location.getLongitude());
        return jsonObject;
    }


    /**
     * Same as cancelJob but without the "status" key.
     */
    private void updateAssignList(String id, String resion, String jobStatus) {

        if (Utils.isInternetAvailable(getContext())) {
            mProgress.show();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("jobStatus", jobStatus);
                jsonObject.put("assignId", (id));
                if (!resion.equalsIgnoreCase("")) {
                    jsonObject.put("changeReason", resion);
                }
                boolean emitSocketEvent = WebIO.getInstance().emit("updateAssignedJob", jsonObject);
                if (!emitSocketEvent)
                    Utils.showError(getView(), getString(R.string.error_occured));
            } catch (Exception e) {
                e.printStackTrace();
                Utils.dissmissdialog();
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }

        } else
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
    }

    /**
     * Marks ispressed before sending. Unlike the other senders there is no connectivity check.
     */
    private void markedJobAsReady(boolean isReadyForPickup) {
        ispressed = true;
        mProgress.show();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isReadyForPickup", isReadyForPickup);
            jsonObject.put("assignId", (assignId));
            boolean emitSocketEvent = WebIO.getInstance().emit("updateAssignedJob", jsonObject);
            if (!emitSocketEvent)
                Utils.showError(getView(), getString(R.string.error_occured));
        } catch (Exception e) {
            e.printStackTrace();
            Utils.dissmissdialog();
            if (mProgress != null)
                mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }

    }
    private void startJob(String id) {
        startNow(id);
    }

    /**
     * Id of the start request in flight. Reset to "" whenever the emit fails or throws.
     */
    private String selectedAssignedID;
    private void startNow(String id) {

            mProgress.setMessage("Loading...");
            mProgress.show();
            try {
                this.selectedAssignedID = id;
                JSONObject jsonObject = new JSONObject();
                // A null location throws here. The catch then clears the id and closes both
                // dialogs.
                Location location = LocationUtils.checkLocationPoints();
                jsonObject.put("latitude", location.getLatitude());
                jsonObject.put("longitude", location.getLongitude());
                jsonObject.put("assignId", (id));
                boolean emitSocketEvent = WebIO.getInstance().emit("startAssignedJobv2", jsonObject);
                if (!emitSocketEvent) {
                    this.selectedAssignedID = "";
                    Utils.showError(getView(), getString(R.string.error_occured));
                    Utils.dissmissdialog();
                    if (mProgress != null)
                        mProgress.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.selectedAssignedID = "";
                Utils.showError(getView(), getString(R.string.error_occured));
                Utils.dissmissdialog();
                if (mProgress != null)
                    mProgress.dismiss();
            }

    }

    /**
     * Same layout as showAlert, with left-aligned text. Here the background is set before show.
     */
    private void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        final View customLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(customLayout);
        final TextView messages = (TextView) customLayout.findViewById(R.id.message);
        TextView title = (TextView) customLayout.findViewById(R.id.title);

        title.setText(getString(R.string.alert));
        messages.setText(message);
        messages.setGravity(Gravity.LEFT);
        Button ok = (Button) customLayout.findViewById(R.id.ok_btn);
        ok.setText(R.string.ok);
        ok.setBackground(requireActivity().getResources().getDrawable(R.drawable.button_pressed));
        final AlertDialog dialog = builder.create();
        ok.setOnClickListener(view -> dialog.dismiss());
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        if (requireActivity() != null)
            dialog.show();
    }

    /**
     * Removes the first assign whose id matches case-insensitively from the cached
     * "assigned_trips" JSON, then writes the cache back. For ids a, b, c, removing "B" leaves a,
     * c. The cache is rewritten even when nothing matched. Parse errors are swallowed and leave
     * the cache as it was.
     */
    private void deleteOfflineData(String mAssignId){
        try {
            String data = SharedPrefers.getString(MyApplication.getApplication(), "assigned_trips", "");
            if (!TextUtils.isEmpty(data)) {
                OffRecordAssignedTrip response = new Gson().fromJson(data, OffRecordAssignedTrip.class);
                if (response.isSuccess()) {
                    int itemIndex = -1;
                    for (int i = 0; i < response.getAssigns().size(); i++) {
                        if (mAssignId.equalsIgnoreCase(response.getAssigns().get(i).getId())) {
                            itemIndex = i;
                            break;
                        }
                    }

                    if (itemIndex > -1) {
                        response.getAssigns().remove(response.getAssigns().get(itemIndex));
                    }

                    data = new Gson().toJson(response);
                    SharedPrefers.saveString(MyApplication.getApplication(), "assigned_trips", data);

                    // Posted only when a subscriber exists.
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshSavedReadyTrips.class)){
                        EventBus.getDefault().post(new RefreshSavedReadyTrips());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
