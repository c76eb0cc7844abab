package driver.cab.com.trips_route;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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
import driver.cab.com.communication.request.RequestInvoice;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.autopic.TakeAssociateImage;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripsRouteFragment extends BaseLocationFragment implements
        OnMapReadyCallback, CompoundButton.OnCheckedChangeListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener, CancelResionDialog.CancelResionDialogClickListener, GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener, DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener, TripsRouteListAdapter.OnAssignJobClickListener {

    public LinearLayout call;
    public Progress mProgress;
    TripInfo selectedTrip;
    
    private boolean isTakeTripEndPicture = false;
    private boolean calculateLocalMiles = false;
    private boolean isMemLoading = false;


    String jobId;
    LatLngBounds.Builder builder;

    ActivityResultLauncher<Intent> associateImageResultLauncher;

    /**
     * Builds the trip-completion payload and emits it on "dispatchInformationv2", returning the
     * emit result. The payload holds the stored trail, fees, stops, escort details, addons,
     * optional local distance and the current location.
     */
    private boolean jobFinish(TripInfo tripInfo, String jobStatus, String jobId) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        JSONObject object = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            SQLiteDatabaseHandler.getHandler(getContext());
            // The trail holds only points stored for this job with status "started", in list
            // order. Each becomes a "lat,lon" string, so 12.5 and 77.3 give "12.5,77.3". With no
            // points, an empty "trails" array is sent.
            List<DataBaseJobPoints> points = SQLiteDatabaseHandler.getLocationPoints(requireContext(), jobId, "started");
            for (int k = 0; k < points.size(); k++) {
                array.put(points.get(k).getLat() + "," + points.get(k).getLon());
                System.out.println(points.get(k).getStatus() + "==TR===" + points.get(k).getTime());
            }
            // These default to zero when the trip has no additional info. They are sent as
            // strings, so a toll of 0 becomes "0.0" and 3 stops become "3".
            double jobTollFee = 0;
            int stops = 0;
            int additionalWaitTime = 0;

            if (tripInfo.getAdditionalInfoJobBean() != null) {
                jobTollFee = tripInfo.getAdditionalInfoJobBean().getJobTollFee();
                stops = tripInfo.getAdditionalInfoJobBean().getStops();
                additionalWaitTime = tripInfo.getAdditionalInfoJobBean().getAdditionalWaitTime();
            }
            String jobTollFeeString = String.valueOf(jobTollFee);
            String stopsString = String.valueOf(stops);
            String additionalWaitTimeString = String.valueOf(additionalWaitTime);

            object.put("jobStatus", jobStatus);
            object.put("jobId", jobId);
            object.put("odometerBegin", tripInfo.getOdometerBegin());
            object.put("odometerStart", tripInfo.getOdometerStart());
            object.put("odometerStop", tripInfo.getOdometerStop());
            object.put("jobTollFee", jobTollFeeString);
            object.put("trails", array);
            object.put("stops", stopsString);
            object.put("additionalWaitTime", additionalWaitTimeString);
            // Name and relation are each sent twice with the same value, under the plain key and
            // under the escort key.
            object.put("name", tripInfo.getAdditionalInfoJobBean().getName());
            object.put("escortName", tripInfo.getAdditionalInfoJobBean().getName());
            object.put("relation", tripInfo.getAdditionalInfoJobBean().getRelation());
            object.put("escortRelation", tripInfo.getAdditionalInfoJobBean().getRelation());

            // The signature key is added only for a non-empty value; otherwise it is left out of
            // the payload.
            if (tripInfo.getAdditionalInfoJobBean().getEscortSignatureBase64() != null && tripInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().length() > 0) {
                object.put("escortSignature", tripInfo.getAdditionalInfoJobBean().getEscortSignatureBase64());
            }


            JSONArray companyStopArr = new JSONArray();

            // "stopDetails" is always sent, as an empty array when the trip has no stop details.
            if(tripInfo.getAdditionalInfoJobBean().getStopDetails()!=null) {

                for (int i = 0; i < tripInfo.getAdditionalInfoJobBean().getStopDetails().size(); i++) {
                    JSONObject companyObj = new JSONObject();
                    companyObj.put("latitude", tripInfo.getAdditionalInfoJobBean().getStopDetails().get(i).getLatitude());
                    companyObj.put("longitude", tripInfo.getAdditionalInfoJobBean().getStopDetails().get(i).getLongitude());
                    companyObj.put("address", tripInfo.getAdditionalInfoJobBean().getStopDetails().get(i).getAddress());
                    companyStopArr.put(companyObj);
                }

            }

            object.put("stopDetails",companyStopArr);

            // **************************************************** //
            // * JOB ADDON'S FEATURE
            // **************************************************** //
            JSONArray addonsArr = new JSONArray();
            StringBuilder addonsBuilder = new StringBuilder();
            if(tripInfo.getAddonServices()!=null){
                for(int i=0;i<tripInfo.getAddonServices().size();i++){
                    JSONObject addonObj = new JSONObject();
                    // A null or empty addonId falls back to the addon's get_id() value.
                    if(tripInfo.getAddonServices().get(i).getAddonId()!=null && !tripInfo.getAddonServices().get(i).getAddonId().isEmpty()){
                        addonObj.put("addonId",tripInfo.getAddonServices().get(i).getAddonId());
                    }else{
                        addonObj.put("addonId",tripInfo.getAddonServices().get(i).get_id());
                    }
                    addonObj.put("quantity",tripInfo.getAddonServices().get(i).getQuantity());
                    addonObj.put("title",tripInfo.getAddonServices().get(i).getTitle());
                    addonObj.put("fare",tripInfo.getAddonServices().get(i).getFare());
                    addonObj.put("total",tripInfo.getAddonServices().get(i).getTotal());
                    addonsArr.put(addonObj);
                }
                // "addonServices" is added only when at least one addon was built.
                if(addonsArr.length() > 0) {
                    object.put("addonServices", addonsArr);
                    // ✅ Update note if addon services exist
                    if (addonsBuilder.length() > 0) {
                        String existingNote = "";
                        if (tripInfo.getNoteInfoJob() != null && tripInfo.getNoteInfoJob().getCompanyNote() != null) {
                            existingNote = tripInfo.getNoteInfoJob().getCompanyNote();
                        }

                        String sectionTitle = "Addon Services";
                        // Only the first "Addon Services" header is matched. With a note "A\nAddon
                        // Services\nB", the addon text lands on its own line right after the
                        // header: "A\nAddon Services\n<addons>\nB". Without the header, it is
                        // appended after a blank line.
                        int index = existingNote.indexOf(sectionTitle);

                        String updatedNote;
                        if (index != -1) {
                            // Found header — insert addons after it
                            String before = existingNote.substring(0, index + sectionTitle.length());
                            String after = existingNote.substring(index + sectionTitle.length());
                            updatedNote = before + "\n" + addonsBuilder + after;
                        } else {
                            // Header not found — append it with addons
                            updatedNote = existingNote + "\n\n" + sectionTitle + "\n" + addonsBuilder;
                        }

                        // Save back into tripInfo object
                        tripInfo.getNoteInfoJob().setCompanyNote(updatedNote);

                        // Add to outgoing JSONObject
                        JSONObject noteInfoJob = new JSONObject();
                        noteInfoJob.put("companyNote", updatedNote);
                        object.put("noteInfoJob", noteInfoJob);
                    }
                }
            }


            // Distance and duration come from the completed-track data. They are sent only when
            // local mile calculation is on and that data exists.
            if (calculateLocalMiles && tripInfo != null && tripInfo.getTrackInfoJobBean() != null && tripInfo.getTrackInfoJobBean().getJobCompletedBean() != null) {
                JSONObject eventInfoJSON = new JSONObject();
                eventInfoJSON.put("distanceValue", tripInfo.getTrackInfoJobBean().getJobCompletedBean().getDistance());
                eventInfoJSON.put("durationValue", tripInfo.getTrackInfoJobBean().getJobCompletedBean().getDuration());
                object.put("eventInfo", eventInfoJSON);
            }

            // Latitude and longitude are added last. A JSONException at any earlier step skips the
            // remaining keys, but the partly built object is still emitted below.
            object = addLocation(object);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("finished==" + object.toString());
        Utils.playStatusChangeTone(MyApplication.getApplication());
        return WebIO.getInstance().emit("dispatchInformationv2", object);
    }
    /**
     * Break completion sends only status, job id and the current location on the same event as
     * trip completion.
     */
    private boolean breakFinish(TripInfo tripInfo, String jobStatus, String jobId) {

        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();

        JSONObject object = new JSONObject();
        try {

            object.put("jobStatus", jobStatus);
            object.put("jobId", jobId);
            object = addLocation(object);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("break finished==" + object.toString());
        Utils.playStatusChangeTone(MyApplication.getApplication());
        return WebIO.getInstance().emit("dispatchInformationv2", object);
    }
    /**
     * The trip and job id are kept in fields for later steps such as return assistance and member
     * loading. If building the payload fails, both are cleared and nothing is emitted, but the
     * status tone still plays.
     */
    public void notifyClient(TripInfo tripInfo, String jobStatus, String jobId, String dvImage) {
        selectedTrip = tripInfo;
        this.jobId = jobId;

        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();

        JSONObject arrivedJSON = new JSONObject();

        try {

            arrivedJSON.put("jobStatus", jobStatus);
            arrivedJSON.put("jobId", jobId);
            // Arrival uses the arrived-track distance and duration, under the same eventInfo keys
            // as completion.
            if (calculateLocalMiles && tripInfo != null && tripInfo.getTrackInfoJobBean() != null && tripInfo.getTrackInfoJobBean().getJobArrivedBean() != null) {
                JSONObject eventInfoJSON = new JSONObject();
                eventInfoJSON.put("distanceValue", tripInfo.getTrackInfoJobBean().getJobArrivedBean().getDistance());
                eventInfoJSON.put("durationValue", tripInfo.getTrackInfoJobBean().getJobArrivedBean().getDuration());
                arrivedJSON.put("eventInfo", eventInfoJSON);
            }

            // The image key is sent only for a non-empty dvImage.
            if (dvImage != null && !dvImage.isEmpty()) {
                arrivedJSON.put("dvImage", dvImage);
            }

            arrivedJSON = addLocation(arrivedJSON);
            WebIO.getInstance().emit("dispatchInformationv2", arrivedJSON);
        } catch (JSONException e) {
            e.printStackTrace();
            selectedTrip = null;
            this.jobId = "";
        }

        Utils.playStatusChangeTone(MyApplication.getApplication());
    }
    /**
     * Puts the current location into the given object and returns that same object.
     */
    private JSONObject addLocation(JSONObject jsonObject) throws JSONException {
        Location location = LocationUtils.checkLocationPoints();
        jsonObject.put("latitude", location.getLatitude());
        jsonObject.put("longitude", location.getLongitude());

        return jsonObject;
    }


    /**
     * Decides between calling the assistance API directly and opening the assistance screen, based
     * on the selected trip's member details.
     */
    private void checkAutoTripAssistanceAndProceed() {
        String jobId = "";
        String memberName = "";
        String memberPh = "";
        if (selectedTrip != null) {
            jobId = selectedTrip.get_id();

            if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getDisplayName()!=null){
                memberName = selectedTrip.getPriorityClientBean().getDisplayName();
            }else {
                memberName = "";
            }
            // The phone is the contact number unless it is null, empty or "N/A" in any letter
            // case. Otherwise the cell number is used under the same rule, and otherwise it stays
            // empty. A contact of "n/a" with a cell of "555" gives "555".
            if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getContactNumber()!=null &&
                    !selectedTrip.getPriorityClientBean().getContactNumber().isEmpty() && !selectedTrip.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")){
                memberPh = selectedTrip.getPriorityClientBean().getContactNumber();
            }else if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getCellNumber()!=null &&
                    !selectedTrip.getPriorityClientBean().getCellNumber().isEmpty() && !selectedTrip.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")){
                memberPh = selectedTrip.getPriorityClientBean().getCellNumber();
            }
        }

        // If it is NEMTMAX app
        if(requireActivity().getPackageName().contains("nemtmax")){

            if( jobId!=null && !jobId.isEmpty() && memberName!=null && !memberName.isEmpty() && memberPh!=null && !memberPh.isEmpty()){
                // call assistance process
                callReturnAssistanceAPI(jobId, memberName,memberPh);
            }else{
                // go to assistance screen
                Intent fromIntent = new Intent(requireActivity(), ReturnAssistanceActivity.class);
                // This path reads selectedTrip directly, so it expects a selected trip to be set.
                fromIntent.putExtra("jobId", selectedTrip.get_id());
                fromIntent.putExtra("tripId", selectedTrip.getTripId());
                fromIntent.putExtra("associateImage",selectedTrip.getAssociateImage());

                if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getDisplayName()!=null){
                    fromIntent.putExtra("memberName", selectedTrip.getPriorityClientBean().getDisplayName());
                }else {
                    fromIntent.putExtra("memberName", "");
                }
                if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getContactNumber()!=null &&
                        !selectedTrip.getPriorityClientBean().getContactNumber().isEmpty() && !selectedTrip.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")){
                    fromIntent.putExtra("memberPh", selectedTrip.getPriorityClientBean().getContactNumber());
                }else if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getCellNumber()!=null &&
                        !selectedTrip.getPriorityClientBean().getCellNumber().isEmpty() && !selectedTrip.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")){
                    fromIntent.putExtra("memberPh", selectedTrip.getPriorityClientBean().getCellNumber());
                }else {
                    fromIntent.putExtra("memberPh", "");
                }
                // Both screen paths send the same extras, including doNotRemoveStack set to true.
                fromIntent.putExtra("doNotRemoveStack", true);
                startActivity(fromIntent);
            }

        }else {
            // go to assistance screen
            Intent fromIntent = new Intent(requireActivity(), ReturnAssistanceActivity.class);
            fromIntent.putExtra("jobId", selectedTrip.get_id());
            fromIntent.putExtra("tripId", selectedTrip.getTripId());
            fromIntent.putExtra("associateImage",selectedTrip.getAssociateImage());

            if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getDisplayName()!=null){
                fromIntent.putExtra("memberName", selectedTrip.getPriorityClientBean().getDisplayName());
            }else {
                fromIntent.putExtra("memberName", "");
            }
            if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getContactNumber()!=null &&
                    !selectedTrip.getPriorityClientBean().getContactNumber().isEmpty() && !selectedTrip.getPriorityClientBean().getContactNumber().equalsIgnoreCase("N/A")){
                fromIntent.putExtra("memberPh", selectedTrip.getPriorityClientBean().getContactNumber());
            }else if(selectedTrip.getPriorityClientBean()!=null && selectedTrip.getPriorityClientBean().getCellNumber()!=null &&
                    !selectedTrip.getPriorityClientBean().getCellNumber().isEmpty() && !selectedTrip.getPriorityClientBean().getCellNumber().equalsIgnoreCase("N/A")){
                fromIntent.putExtra("memberPh", selectedTrip.getPriorityClientBean().getCellNumber());
            }else {
                fromIntent.putExtra("memberPh", "");
            }
            fromIntent.putExtra("doNotRemoveStack", true);
            startActivity(fromIntent);
        }
    }

    /**
     * Requests trip assistance, then may open the associate photo capture. Success and failure run
     * the same steps, and neither looks at the response body.
     */
    private void callReturnAssistanceAPI(String jobId, String memberName, String memberPh) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        JSONObject object = new JSONObject();

        try {
            object.put("assignId",jobId);
            object.put("displayName",memberName);
            object.put("contactNumber",memberPh);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestInvoice requestInvoice = MyApplication.getApplication().getRetrofit().create(RequestInvoice.class);
        // The stored token is sent with a "JWT " prefix.
        requestInvoice.requestTripAssistance("JWT " + UserData.getToken(requireContext()),jobId,memberName,memberPh).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (mProgress != null)
                    mProgress.dismiss();

                boolean isDiffAssociateAdded;
                // An existing associate image on the trip means no new capture is started.
                if(selectedTrip != null && selectedTrip.getAssociateImage() != null && !selectedTrip.getAssociateImage().isEmpty()){
                    isDiffAssociateAdded = true;
                }else {
                    isDiffAssociateAdded = false;
                }

                // Capture starts only when end-of-trip pictures are enabled, internet is available
                // and the trip has no associate image.
                if(isTakeTripEndPicture && Utils.isInternetAvailable(requireContext()) && !isDiffAssociateAdded){

                    // Only when overlay permission, camera, audio and camera foreground-service
                    // permissions are granted and the camera service is running is that service
                    // signalled. It gets the stopCamera flag and a foreground start with its
                    // action extra before the capture screen opens.
                    if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class))) {

                        MyApplication.getApplication().stopCamera = true;

                        Intent startIntent = new Intent(requireContext(), CameraViewService.class);
                        startIntent.putExtra("surveillance_actions", 5432);
                        requireActivity().startForegroundService(startIntent);
                    }
                    Intent fromIntent = new Intent(requireActivity(), TakeAssociateImage.class);
                    fromIntent.putExtra("jobID",selectedTrip.getId());
                    associateImageResultLauncher.launch(fromIntent);
                }
            }
            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null)
                    mProgress.dismiss();

                boolean isDiffAssociateAdded;
                if(selectedTrip != null && selectedTrip.getAssociateImage() != null && !selectedTrip.getAssociateImage().isEmpty()){
                    isDiffAssociateAdded = true;
                }else {
                    isDiffAssociateAdded = false;
                }

                if(isTakeTripEndPicture && Utils.isInternetAvailable(requireContext()) && !isDiffAssociateAdded){

                    if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class))) {

                        MyApplication.getApplication().stopCamera = true;

                        Intent startIntent = new Intent(requireContext(), CameraViewService.class);
                        startIntent.putExtra("surveillance_actions", 5432);
                        requireActivity().startForegroundService(startIntent);
                    }
                    Intent fromIntent = new Intent(requireActivity(), TakeAssociateImage.class);
                    fromIntent.putExtra("jobID",selectedTrip.getId());
                    associateImageResultLauncher.launch(fromIntent);
                }
            }
        });
    }

    /**
     * Sends the member loading state on "memberVisibility". The flag is stored in the field before
     * the online check, so it is kept even when nothing is sent.
     */
    public void memberLoading(TripInfo tripInfo, boolean isMemLoading) {
        this.isMemLoading = isMemLoading;
        if(tripInfo!=null && tripInfo.getJob() != null) {
            // When offline, the selected trip and job id are cleared, an error notice is shown and
            // nothing is emitted.
            if(!Utils.isOnline(getContext(),WebIO.getInstance().connected())){
                selectedTrip = null;
                jobId = "";
                Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
                return;
            }
            JSONObject memberVisiJSON = new JSONObject();
            try {

                // With a job object the job id comes from that job. Otherwise the job id kept by
                // notifyClient is used.
                memberVisiJSON.put("jobId", tripInfo.getJob().getId());
                memberVisiJSON.put("assignId", tripInfo.get_id());
                memberVisiJSON.put("isMemberLoading",isMemLoading);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (mProgress != null) {
                mProgress.dismiss();
            }
            mProgress.show();

            WebIO.getInstance().emit("memberVisibility", memberVisiJSON);
        }else{
            if(!Utils.isOnline(getContext(),WebIO.getInstance().connected())){
                selectedTrip = null;
                jobId = "";
                Utils.showNotifier(requireActivity(), getString(R.string.cur_off), "ERROR");
                return;
            }
            JSONObject memberVisiJSON = new JSONObject();
            try {

                memberVisiJSON.put("jobId", jobId);
                memberVisiJSON.put("assignId", tripInfo.get_id());
                memberVisiJSON.put("isMemberLoading",isMemLoading);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (mProgress != null) {
                mProgress.dismiss();
            }
            mProgress.show();

            WebIO.getInstance().emit("memberVisibility", memberVisiJSON);
        }
    }

}
