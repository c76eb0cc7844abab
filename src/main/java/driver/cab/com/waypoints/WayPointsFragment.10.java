package driver.cab.com.waypoints;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.provider.Settings;
import android.widget.CompoundButton;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.DynamicFareModule.ui.ReturnAssistanceActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.DataBaseJobPoints;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.request.RequestInvoice;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.models.AddonsModel;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.autopic.TakeAssociateImage;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sends trip status changes as "dispatchInformationv2" events over the WebIO socket, reports
 * member visibility, and starts return assistance. Every send closes any open progress dialog and
 * then shows it again.
 */
public class WayPointsFragment extends BaseLocationFragment implements OnMapReadyCallback,
        CompoundButton.OnCheckedChangeListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener,
        GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener,
        DropTripDialog.DropTripDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TripChecklistDialog.TripChecklistDialogClickListener {

    public Progress mProgress;
    TripInfo selectedTrip;
    private boolean isTakeTripEndPicture = false;
    private boolean calculateLocalMiles = false;
    String jobId;
    private boolean memNotVisible;
    LatLngBounds.Builder builder;

    /**
     * Builds the finish payload for a job and returns whatever emit returns. A JSONException stops
     * filling the object partway, but the partly built object is still emitted.
     */
    private boolean jobFinish(TripInfo selectedTrip, String st, String id) {
        if (mProgress != null) mProgress.dismiss();
        mProgress.show();
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        // The trail holds only points stored with status "started" for this job id, in stored
        // order. Each entry is a "lat,lon" string, e.g. "40.1,-73.9". If no points are stored, an
        // empty array is sent.
        List<DataBaseJobPoints> DbLocationList = SQLiteDatabaseHandler.getLocationPoints(requireContext(), id, "started");
        for (int i = 0; i < DbLocationList.size(); i++) {
            array.put((DbLocationList.get(i).getLat()) + "," + (DbLocationList.get(i).getLon()));
            System.out.println(DbLocationList.get(i).getStatus() + "==TR===" + DbLocationList.get(i).getTime());
        }
        // These default to 0.0, 0 and 0 when the trip has no additional info. That way the toll,
        // stops and wait keys are always present, sent as strings such as "0.0", "0" and "0".
        double jobTollFee = 0.0;
        int stops = 0, addiWaitTime = 0;
        if (selectedTrip.getAdditionalInfoJobBean() != null) {
            jobTollFee = selectedTrip.getAdditionalInfoJobBean().getJobTollFee();
            stops = selectedTrip.getAdditionalInfoJobBean().getStops();
            addiWaitTime = selectedTrip.getAdditionalInfoJobBean().getAdditionalWaitTime();
        }
        String teleFee = String.valueOf(jobTollFee);
        String stop = String.valueOf(stops);
        String wittime = String.valueOf(addiWaitTime);
        try {
            object.put("jobStatus", st);
            object.put("jobId", id);
            object.put("odometerBegin", selectedTrip.getOdometerBegin());
            object.put("odometerStart", selectedTrip.getOdometerStart());
            object.put("odometerStop", selectedTrip.getOdometerStop());
            object.put("jobTollFee", teleFee);
            object.put("trails", array);
            object.put("stops", stop);
            object.put("additionalWaitTime", wittime);

            // stopDetails is always sent. It stays an empty array when there is no additional info
            // or no stop list.
            JSONArray stopDetailsArray = new JSONArray();
            if (selectedTrip.getAdditionalInfoJobBean() != null) {
                // Name and relation are each sent twice, under the plain key and the escort key,
                // with the same value.
                object.put("name", selectedTrip.getAdditionalInfoJobBean().getName());
                object.put("escortName", selectedTrip.getAdditionalInfoJobBean().getName());
                object.put("relation", selectedTrip.getAdditionalInfoJobBean().getRelation());
                object.put("escortRelation", selectedTrip.getAdditionalInfoJobBean().getRelation());

                // The signature key is added only for a non-empty value, so an empty signature
                // leaves the key out.
                if (selectedTrip.getAdditionalInfoJobBean().getEscortSignatureBase64() != null &&
                        selectedTrip.getAdditionalInfoJobBean().getEscortSignatureBase64().length() > 0)
                    object.put("escortSignature", selectedTrip.getAdditionalInfoJobBean().getEscortSignatureBase64());

                if (selectedTrip.getAdditionalInfoJobBean().getStopDetails() != null)
                    for (int i = 0; i < selectedTrip.getAdditionalInfoJobBean().getStopDetails().size(); i++) {
                        JSONObject stopDetailsObject = new JSONObject();
                        stopDetailsObject.put("latitude", selectedTrip.getAdditionalInfoJobBean().getStopDetails().get(i).getLatitude());
                        stopDetailsObject.put("longitude", selectedTrip.getAdditionalInfoJobBean().getStopDetails().get(i).getLongitude());
                        stopDetailsObject.put("address", selectedTrip.getAdditionalInfoJobBean().getStopDetails().get(i).getAddress());
                        stopDetailsArray.put(stopDetailsObject);
                    }
            }

            object.put("stopDetails", stopDetailsArray);

            //Send addon listing
            JSONArray addonArray = new JSONArray();
            StringBuilder jobLogAddonIncluded = new StringBuilder();
            if (selectedTrip.getAddonServices() != null) {
                for (int i = 0; i < selectedTrip.getAddonServices().size(); i++) {
                    JSONObject addonObject = new JSONObject();
                    // An addon with a null or empty addonId falls back to its _id.
                    if (selectedTrip.getAddonServices().get(i).getAddonId() != null &&
                            !selectedTrip.getAddonServices().get(i).getAddonId().isEmpty())
                        addonObject.put("addonId", selectedTrip.getAddonServices().get(i).getAddonId());
                    else
                        addonObject.put("addonId", selectedTrip.getAddonServices().get(i).get_id());

                    addonObject.put("quantity", selectedTrip.getAddonServices().get(i).getQuantity());
                    addonObject.put("title", selectedTrip.getAddonServices().get(i).getTitle());
                    addonObject.put("fare", selectedTrip.getAddonServices().get(i).getFare());
                    addonObject.put("total", selectedTrip.getAddonServices().get(i).getTotal());
                    addonArray.put(addonObject);
                }
                // addonServices is added only when at least one addon exists. With an empty list
                // the key is left out entirely.
                if (addonArray.length() > 0) {
                    object.put("addonServices", addonArray);

                    //Update company note with addon services
                    if (jobLogAddonIncluded.length() > 0) {
                        String driverNote = "";
                        if (selectedTrip.getNoteInfoJob() != null &&
                                selectedTrip.getNoteInfoJob().getCompanyNote() != null)
                            driverNote = selectedTrip.getNoteInfoJob().getCompanyNote();

                        // If the note already has this heading, the log goes on a new line right
                        // after it. For example, "A\nAddon Services\nB" becomes "A\nAddon
                        // Services\n<log>\nB". Otherwise a new heading block is appended after a
                        // blank line.
                        String word = "Addon Services";
                        int startIndex = driverNote.indexOf(word);

                        if (startIndex != -1) {
                            int endIndex = startIndex + word.length();

                            String substring1 = driverNote.substring(0, endIndex);
                            String substring2 = driverNote.substring(endIndex);

                            String finalResultDriverNote = substring1 + "\n" + jobLogAddonIncluded + substring2;
                            selectedTrip.getNoteInfoJob().setCompanyNote(finalResultDriverNote);

                            JSONObject objectDriverCommentInfo = new JSONObject();
                            objectDriverCommentInfo.put("companyNote", finalResultDriverNote);
                            object.put("noteInfoJob", objectDriverCommentInfo);
                        } else {
                            driverNote = driverNote + "\n\n" + "Addon Services" + "\n" + jobLogAddonIncluded;
                            selectedTrip.getNoteInfoJob().setCompanyNote(driverNote);

                            JSONObject objectDriverCommentInfo = new JSONObject();
                            objectDriverCommentInfo.put("companyNote", driverNote);
                            object.put("noteInfoJob", objectDriverCommentInfo);
                        }
                    }
                }
            }

            // Locally measured distance and duration are sent only when local miles are on and a
            // completed-job record exists.
            if (calculateLocalMiles && selectedTrip != null &&
                    selectedTrip.getTrackInfoJobBean() != null &&
                    selectedTrip.getTrackInfoJobBean().getJobCompletedBean() != null) {
                JSONObject eventInfoObjectJobFinish = new JSONObject();
                eventInfoObjectJobFinish.put("distanceValue", selectedTrip.getTrackInfoJobBean().
                        getJobCompletedBean().getDistance());
                eventInfoObjectJobFinish.put("durationValue", selectedTrip.getTrackInfoJobBean().
                        getJobCompletedBean().getDuration());
                object.put("eventInfo", eventInfoObjectJobFinish);
            }

            // Current coordinates are added last. If reading them throws, they are missing from
            // the payload, but the rest is still sent.
            object = addLocation(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("finished==" + object.toString());
        // The tone plays before the emit, whether or not the send succeeds.
        Utils.playStatusChangeTone(MyApplication.getApplication());
        return WebIO.getInstance().emit("dispatchInformationv2", object);
    }

    /**
     * Sends only status, job id and current location. It does not include the trail, fees, stops
     * or addons.
     */
    private boolean breakFinish(TripInfo selectedTrip, String st, String id) {
        if (mProgress != null) mProgress.dismiss();
        mProgress.show();
        JSONObject object = new JSONObject();
        try {
            object.put("jobStatus", st);
            object.put("jobId", id);
            object = addLocation(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("break finished==" + object.toString());
        Utils.playStatusChangeTone(MyApplication.getApplication());
        return WebIO.getInstance().emit("dispatchInformationv2", object);
    }

    /**
     * Stores the trip and job id before sending so that later handlers can use them. On a
     * JSONException both are cleared and nothing is emitted, but the tone still plays.
     */
    public void notifyClient(TripInfo selectedTrip, String st, String id, String dvImage) {
        this.selectedTrip = selectedTrip;
        jobId = id;
        if (mProgress != null) mProgress.dismiss();
        mProgress.show();

        JSONObject object = new JSONObject();
        try {
            object.put("jobStatus", st);
            object.put("jobId", id);

            // Arrival distance and duration are sent only when local miles are on and an arrived
            // record exists.
            if (calculateLocalMiles && selectedTrip != null &&
                    selectedTrip.getTrackInfoJobBean() != null &&
                    selectedTrip.getTrackInfoJobBean().getJobArrivedBean() != null) {
                JSONObject jobArivedEventInfoObject = new JSONObject();
                jobArivedEventInfoObject.put("distanceValue", selectedTrip.getTrackInfoJobBean().
                        getJobArrivedBean().getDistance());
                jobArivedEventInfoObject.put("durationValue", selectedTrip.getTrackInfoJobBean().
                        getJobArrivedBean().getDuration());
                object.put("eventInfo", jobArivedEventInfoObject);
            }

            // The image key is added only for a non-empty value.
            if (dvImage != null && !dvImage.isEmpty())
                object.put("dvImage", dvImage);

            object = addLocation(object);
            WebIO.getInstance().emit("dispatchInformationv2", object);
        } catch (JSONException e) {
            e.printStackTrace();
            this.selectedTrip = null;
            jobId = "";
        }
        Utils.playStatusChangeTone(MyApplication.getApplication());
    }

    /**
     * Adds latitude and longitude from LocationUtils.checkLocationPoints to the given object. It
     * changes that object and returns the same instance.
     */
    private JSONObject addLocation(JSONObject object) throws JSONException {
        Location location = LocationUtils.checkLocationPoints();
        object.put("latitude", location.getLatitude());
        object.put("longitude", location.getLongitude());
        return object;
    }

    /**
     * Chooses between calling the assistance API directly and opening the return assistance
     * screen. The API path is taken only when the package name contains the marker and the trip
     * id, display name and phone are all non-empty.
     */
    private void checkAutoTripAssistanceAndProceed() {
        String selectedTripId = "";
        String name = "";
        String phn = "";

        if (selectedTrip != null) {
            selectedTripId = selectedTrip.get_id();
            if (selectedTrip.getPriorityClientBean() != null &&
                    selectedTrip.getPriorityClientBean().getDisplayName() != null)
                name = selectedTrip.getPriorityClientBean().getDisplayName();

            // For the phone, the contact number wins over the cell number. A value that is null,
            // empty or "N/A" in any letter case is skipped, so a trip with neither number gives
            // "".
            if (selectedTrip.getPriorityClientBean() != null &&
                    selectedTrip.getPriorityClientBean().getContactNumber() != null &&
                    !selectedTrip.getPriorityClientBean().getContactNumber().isEmpty() &&
                    !selectedTrip.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")) {

                phn = selectedTrip.getPriorityClientBean().getContactNumber();

            } else if (selectedTrip.getPriorityClientBean() != null &&
                    selectedTrip.getPriorityClientBean().getCellNumber() != null &&
                    !selectedTrip.getPriorityClientBean().getCellNumber().isEmpty() &&
                    !selectedTrip.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")) {

                phn = selectedTrip.getPriorityClientBean().getCellNumber();
            }
        }

        if (requireActivity().getPackageName().contains("nemtmax") && selectedTripId != null &&
                !selectedTripId.isEmpty() && name != null && !name.isEmpty() && phn != null &&
                !phn.isEmpty()) {

            callReturnAssistanceAPI(selectedTripId, name, phn);
        } else {
            // The screen receives the member name and phone, with "" where they are missing. The
            // phone uses the same contact-then-cell rule as above.
            Intent returnAssist = new Intent(requireActivity(), ReturnAssistanceActivity.class);
            returnAssist.putExtra("jobId", selectedTrip.get_id());
            returnAssist.putExtra("tripId", selectedTrip.getTripId());
            returnAssist.putExtra("associateImage", selectedTrip.getAssociateImage());

            if (selectedTrip.getPriorityClientBean() != null &&
                    selectedTrip.getPriorityClientBean().getDisplayName() != null)
                returnAssist.putExtra("memberName", selectedTrip.getPriorityClientBean().getDisplayName());
            else returnAssist.putExtra("memberName", "");

            if (selectedTrip.getPriorityClientBean() != null &&
                    selectedTrip.getPriorityClientBean().getContactNumber() != null &&
                    !selectedTrip.getPriorityClientBean().getContactNumber().isEmpty() &&
                    !selectedTrip.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")) {

                returnAssist.putExtra("memberPh", selectedTrip.getPriorityClientBean().getContactNumber());
            } else if (selectedTrip.getPriorityClientBean() != null &&
                    selectedTrip.getPriorityClientBean().getCellNumber() != null &&
                    !selectedTrip.getPriorityClientBean().getCellNumber().isEmpty() &&
                    !selectedTrip.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")) {

                returnAssist.putExtra("memberPh", selectedTrip.getPriorityClientBean().getCellNumber());
            } else returnAssist.putExtra("memberPh", "");

            // Passed as true on every launch of the return assistance screen.
            returnAssist.putExtra("doNotRemoveStack", true);
            startActivity(returnAssist);
        }
    }

    /**
     * Requests return assistance for the given assignment, authorized with "JWT " followed by the
     * stored token. The phone is the value already chosen by the caller.
     */
    private void callReturnAssistanceAPI(String jobId, String name, String phn) {
        if (mProgress != null) mProgress.dismiss();
        mProgress.show();
        JSONObject object = new JSONObject();
        try {
            object.put("assignId", jobId);
            object.put("displayName", name);
            object.put("contactNumber", phn);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        RequestInvoice services = retrofit.create(RequestInvoice.class);
        // The token is read when the request is built, so it reflects whatever UserData holds at
        // call time.
        String authorization = "JWT " + UserData.getToken(requireContext());
        Call<CommonResponse> call = services.requestTripAssistance(authorization, jobId, name, phn);
        // The success and failure handlers do the same thing, and the response status is not
        // checked. Either way the end-of-trip picture flow may start next.
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (mProgress != null) mProgress.dismiss();

                // A trip that already has an associate image skips the picture step.
                boolean isVehicleImage = selectedTrip != null &&
                        selectedTrip.getAssociateImage() != null &&
                        !selectedTrip.getAssociateImage().isEmpty();

                // The picture is requested only when it is required, internet is available, and no
                // image exists yet.
                if (isTakeTripEndPicture && Utils.isInternetAvailable(requireContext()) && !isVehicleImage) {
                    // The running camera service is told to stop before the picture screen opens.
                    // This only happens when overlay, camera, audio and foreground camera
                    // permissions are all granted and the service is running. Otherwise the
                    // picture screen still opens.
                    if (Settings.canDrawOverlays(requireContext()) &&
                            ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {

                        // The flag is set before the service receives the stop action.
                        MyApplication.getApplication().stopCamera = true;
                        Intent floatingIntent = new Intent(requireContext(), CameraViewService.class);
                        floatingIntent.putExtra("surveillance_actions", 5432);
                        requireActivity().startForegroundService(floatingIntent);
                    }

                    Intent takeAssociateImage = new Intent(requireActivity(), TakeAssociateImage.class);
                    // The job id is passed under the key "jobID", with that casing.
                    takeAssociateImage.putExtra("jobID", selectedTrip.getId());
                    associateImageResultLauncher.launch(takeAssociateImage);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null) mProgress.dismiss();

                boolean isVehicleImage = selectedTrip != null &&
                        selectedTrip.getAssociateImage() != null &&
                        !selectedTrip.getAssociateImage().isEmpty();

                if (isTakeTripEndPicture && Utils.isInternetAvailable(requireContext()) && !isVehicleImage) {
                    if (Settings.canDrawOverlays(requireContext()) &&
                            ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {

                        MyApplication.getApplication().stopCamera = true;
                        Intent floatingIntent = new Intent(requireContext(), CameraViewService.class);
                        floatingIntent.putExtra("surveillance_actions", 5432);
                        requireActivity().startForegroundService(floatingIntent);
                    }

                    Intent takeAssociateImage = new Intent(requireActivity(), TakeAssociateImage.class);
                    takeAssociateImage.putExtra("jobID", selectedTrip.getId());
                    associateImageResultLauncher.launch(takeAssociateImage);
                }
            }
        });
    }


    /**
     * Receives the result of the associate image screen launched after return assistance.
     */
    ActivityResultLauncher<Intent> associateImageResultLauncher;
    /**
     * Reports whether the member is loading. The flag is stored even when tripInfo is null, in
     * which case nothing is sent.
     */
    public void memberLoading(TripInfo tripInfo, boolean isMemberNotVisible) {
        memNotVisible = isMemberNotVisible;

        if (tripInfo != null) {
            if (tripInfo.getJob() != null) {
                // When the trip carries a job, that job's id is sent. Otherwise the previously
                // stored jobId field is used.
                if (Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("jobId", tripInfo.getJob().getId());
                        object.put("assignId", tripInfo.get_id());
                        object.put("isMemberLoading", isMemberNotVisible);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mProgress != null) mProgress.dismiss();
                    mProgress.show();
                    WebIO.getInstance().emit("memberVisibility", object);
                } else {
                    // When offline, the stored trip and job id are cleared and an error notice is
                    // shown. No event is emitted and no progress dialog opens.
                    selectedTrip = null;
                    jobId = "";
                    Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
                }
            } else {
                if (Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    JSONObject object = new JSONObject();
                    try {
                        // This uses the jobId field set by an earlier notifyClient call. It may be
                        // empty after an offline attempt or a failed notify.
                        object.put("jobId", jobId);
                        object.put("assignId", tripInfo.get_id());
                        object.put("isMemberLoading", isMemberNotVisible);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mProgress != null) mProgress.dismiss();
                    mProgress.show();
                    WebIO.getInstance().emit("memberVisibility", object);
                } else {
                    selectedTrip = null;
                    jobId = "";
                    Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
                }
            }
        }
    }
}
