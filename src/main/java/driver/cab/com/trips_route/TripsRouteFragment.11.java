package driver.cab.com.trips_route;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.Gson;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.DataBaseJobPoints;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trip list screen that also handles the button callbacks of the many trip, vehicle, checklist and
 * emergency dialogs it opens, so most of those flows come back into this class.
 */
public class TripsRouteFragment extends BaseLocationFragment implements OnMapReadyCallback, CompoundButton.OnCheckedChangeListener, CancelDropResionDialog.CancelDropResionDialogClickListener, EmergencyAlertDialog.EmergencyAlertDialogClickListener, CancelResionDialog.CancelResionDialogClickListener, GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener, DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener, TripsRouteListAdapter.OnAssignJobClickListener {

    TripInfo selectedTrip;
    private List<TripInfo> tripsList = new ArrayList<>();
    private TripsRouteListAdapter adapter;
    private Typeface typeface;
    private User user;
    private int selectedMapMarkerIndex;
    private boolean calculateLocalMiles = false;
    String jobId;
    public Progress mProgress;
    private AlertDialog alertDialog;
    private List<TripObjectCombined> combinedTripsList;


    /**
     * The dialog is dismissed before any branch runs, so it is already closed even when forwarding
     * is refused or the hold request is sent.
     */
    @Override
    public void onDropTripDialogButtonsClick(
            android.app.DialogFragment dialog,
            Activity activity,
            View view,
            TripInfo trip,
            int tripsListPosition) {
        dialog.dismiss();
        switch (view.getId()) {
            case R.id.forward_trip:
                user = UserData.getUser(requireContext());
                // Forwarding is open to dispatcher and superdriver roles (any letter case), or to
                // any driver whose company allows drivers to forward trips; everyone else only
                // gets the alert.
                if (user != null && user.getProfileRole() != null &&
                        (user.getProfileRole().equalsIgnoreCase("dispatcher") || user.getProfileRole().equalsIgnoreCase("superdriver"))) {


                    AssignListItems.AssignsJob.PriorityClient priorityClient = new AssignListItems.AssignsJob.PriorityClient();

                    if (trip.getPriorityClient() != null) {
                        priorityClient.setCellNumber(trip.getPriorityClient().getCellPhone());
                        priorityClient.setContactNumber(trip.getPriorityClient().getContactNumber());
                        priorityClient.setDisplayName(trip.getPriorityClient().getDisplayName());
                    }

                    // The two calls differ only in the third argument, which is true only when the
                    // job type is "assigned" (any letter case).
                    if (trip.getJobType().equalsIgnoreCase("assigned")) {

                        ActivityUtils.startAssignDriverListActivityResult(this, trip.get_id(),
                                trip.getJobType(),
                                true,
                                true,
                                false,
                                trip.getJobOriginLatitude(),
                                trip.getJobOriginLongitude(),
                                trip.getPreSpecialRate(),
                                trip.getSpecialRate(), false, true, trip.getServiceArea(),
                                trip.getFundingSource(), trip.getSpaceType(),
                                trip.getScheduleTime(), trip.getMilage(),
                                trip.getJobOriginAddress(),
                                trip.getJobDestinationLatitude(),
                                trip.getJobDestinationLongitude(),
                                trip.getJobDestinationAddress(),
                                trip.getAppointmentTime());
                    } else {
                        ActivityUtils.startAssignDriverListActivityResult(this, trip.get_id(),
                                trip.getJobType(),
                                false,
                                true,
                                false,
                                trip.getJobOriginLatitude(),
                                trip.getJobOriginLongitude(),
                                trip.getPreSpecialRate(),
                                trip.getSpecialRate(), false, true, trip.getServiceArea(),
                                trip.getFundingSource(), trip.getSpaceType(),
                                trip.getScheduleTime(), trip.getMilage(),
                                trip.getJobOriginAddress(),
                                trip.getJobDestinationLatitude(),
                                trip.getJobDestinationLongitude(),
                                trip.getJobDestinationAddress(),
                                trip.getAppointmentTime());
                    }

                } else if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isAllowDriverToForwardTrip()) {

                    AssignListItems.AssignsJob.PriorityClient priorityClient = new AssignListItems.AssignsJob.PriorityClient();

                    if (trip.getPriorityClient() != null) {
                        priorityClient.setCellNumber(trip.getPriorityClient().getCellPhone());
                        priorityClient.setContactNumber(trip.getPriorityClient().getContactNumber());
                        priorityClient.setDisplayName(trip.getPriorityClient().getDisplayName());
                    }

                    // Same rule as the role-based branch: only the "assigned" job type passes true
                    // as the third argument.
                    if (trip.getJobType().equalsIgnoreCase("assigned")) {

                        ActivityUtils.startAssignDriverListActivityResult(this, trip.get_id(),
                                trip.getJobType(),
                                true,
                                true,
                                false,
                                trip.getJobOriginLatitude(),
                                trip.getJobOriginLongitude(),
                                trip.getPreSpecialRate(),
                                trip.getSpecialRate(), false, true, trip.getServiceArea(),
                                trip.getFundingSource(), trip.getSpaceType(),
                                trip.getScheduleTime(), trip.getMilage(),
                                trip.getJobOriginAddress(),
                                trip.getJobDestinationLatitude(),
                                trip.getJobDestinationLongitude(),
                                trip.getJobDestinationAddress(),
                                trip.getAppointmentTime());
                    } else {
                        ActivityUtils.startAssignDriverListActivityResult(this, trip.get_id(),
                                trip.getJobType(),
                                false,
                                true,
                                false,
                                trip.getJobOriginLatitude(),
                                trip.getJobOriginLongitude(),
                                trip.getPreSpecialRate(),
                                trip.getSpecialRate(), false, true, trip.getServiceArea(),
                                trip.getFundingSource(), trip.getSpaceType(),
                                trip.getScheduleTime(), trip.getMilage(),
                                trip.getJobOriginAddress(),
                                trip.getJobDestinationLatitude(),
                                trip.getJobDestinationLongitude(),
                                trip.getJobDestinationAddress(),
                                trip.getAppointmentTime());
                    }

                } else {
                    showAlert(getString(R.string.dont_perm_fwd));
                }
                break;
            case R.id.hold_for_ater:
                // Falls back to the stored profile when no user was loaded by an earlier forward
                // click in this fragment.
                if (user == null) {
                    user = UserData.getProfileInfo(requireContext());
                }
                String driverId = user.getId();
                dropAndHoldJob(trip.get_id(), driverId, getActivity().getResources().getString(R.string.hold_later_reason));
                break;
        }
    }

    /**
     * Collects the escort's name, relation and signature and saves them on the trip.
     * tripsListPosition must be the trip's index in tripsList. isEndTrip picks which end-trip
     * dialog follows a successful save.
     */
    public void escortInfoDialog(TripInfo trip, boolean isEndTrip, int tripsListPosition) {
        typeface = Typeface.createFromAsset(getActivity().getResources().getAssets(), "fonts/helviteca.otf");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_escort_info, null);
        builder.setView(dialogLayout);

        EditText name = dialogLayout.findViewById(R.id.name);
        EditText relation = dialogLayout.findViewById(R.id.relation);
        LinearLayout clear = dialogLayout.findViewById(R.id.clear);
        TextView signHint = dialogLayout.findViewById(R.id.sign_hint);
        SignaturePad signaturePad = dialogLayout.findViewById(R.id.signature);

        TextView title = dialogLayout.findViewById(R.id.title);
        final Button ok = (Button) dialogLayout.findViewById(R.id.ok_btn);
        final Button cancel = (Button) dialogLayout.findViewById(R.id.cancel_btn);
        title.setText(getString(R.string.escort_info));

        name.setText("");
        relation.setText("");

        // Prefills from the trip's additional info; empty strings are treated like missing values
        // and leave the field blank.
        if (trip != null && trip.getAdditionalInfoJobBean() != null) {
            if (trip.getAdditionalInfoJobBean().getName() != null && !trip.getAdditionalInfoJobBean().getName().isEmpty()) {
                name.append(trip.getAdditionalInfoJobBean().getName());
            }
            if (trip.getAdditionalInfoJobBean().getRelation() != null && !trip.getAdditionalInfoJobBean().getRelation().isEmpty()) {
                relation.append(trip.getAdditionalInfoJobBean().getRelation());
            }
            if (trip.getAdditionalInfoJobBean().getEscortSignatureBase64() != null && !trip.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                // The stored signature is a Base64-encoded bitmap; once it is drawn back onto the
                // pad, the hint is hidden as if the escort had signed.
                byte[] decodeBytes = Base64.decode(trip.getAdditionalInfoJobBean().getEscortSignatureBase64(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodeBytes, 0, decodeBytes.length);
                signaturePad.setSignatureBitmap(bitmap);
                signHint.setVisibility(View.GONE);
            }
        }


        clear.setOnClickListener(v -> {
            signaturePad.clear();

        });

        // The hint disappears as soon as drawing starts and comes back when the pad is cleared,
        // including through the clear button.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                signHint.setVisibility(View.GONE);
            }

            @Override
            public void onSigned() {
                // Event triggered when the pad is signed
            }

            @Override
            public void onClear() {
                signHint.setVisibility(View.VISIBLE);
            }
        });


        final AlertDialog alertDialog = builder.create();
        // Not cancelable, so only OK (after validation) or Cancel closes it.
        alertDialog.setCancelable(false);
        cancel.setOnClickListener(v -> alertDialog.dismiss());
        ok.setOnClickListener(v -> {
            // Checks run in order (name, relation, signature) and only the first failure is
            // reported per tap.
            if (name.getText().toString().isEmpty()) {
                name.setError(getString(R.string.esc_nm_mis));

            } else if (relation.getText().toString().isEmpty()) {
                relation.setError(getString(R.string.esc_no_req));
            } else if (signaturePad.isEmpty()) {
                Toast.makeText(requireContext(), getString(R.string.insrt_sig), Toast.LENGTH_SHORT).show();
            } else {
                // The escort is written both to the trip's own fields and to its additional-info
                // bean; the prefill above reads only the bean.
                trip.setEscortName(name.getText().toString());
                trip.setEscortRelation(relation.getText().toString());

                trip.getAdditionalInfoJobBean().setName(name.getText().toString());
                trip.getAdditionalInfoJobBean().setRelation(relation.getText().toString());

                try {
                    trip.getAdditionalInfoJobBean().setEscortSignatureBase64(Utils.convertBitmapToBase64(signaturePad.getSignatureBitmap()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // If encoding fails the signature is saved as an empty string, so the next
                    // prefill shows an empty pad with the hint.
                    trip.getAdditionalInfoJobBean().setEscortSignatureBase64("");
                }


                // Its return value is unused; every updateTripToDB call in this class comes right
                // after this call.
                SQLiteDatabaseHandler.getHandler(getContext());
                // The whole trip is stored as Gson JSON keyed by its id, replacing the earlier
                // saved copy.
                SQLiteDatabaseHandler.updateTripToDB(getContext(), trip.getId(), new Gson().toJson(trip, TripInfo.class));

                // The combined list is rebuilt from tripsList, so tripsList has to be updated
                // first or the adapter would show the old escort data.
                tripsList.set(tripsListPosition, trip);
                setupCombinedTripsList();
                adapter.setData(combinedTripsList);
                adapter.notifyDataSetChanged();
                setupCardViews(selectedMapMarkerIndex);

                alertDialog.dismiss();
                // Saving the escort only leads into ending the trip; the dialog is dismissed
                // before the next one opens.
                if (isEndTrip) {
                    endUpfrontTripDialog(trip);
                } else {
                    endTripDialog(trip);
                }

            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }
    /**
     * Confirms ending an upfront trip. Keeps the trip and its id in fields, and stores this dialog
     * in the shared alertDialog field, unlike the escort dialog's local one.
     */
    public void endUpfrontTripDialog(TripInfo trip) {
        this.selectedTrip = trip;
        jobId = trip.getId();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogLayout);

        TextView title = dialogLayout.findViewById(R.id.title);
        TextView message = dialogLayout.findViewById(R.id.message);
        title.setText(getString(R.string.confirmation_required));
        message.setText(getString(R.string.end_trip_resion));
        final Button ok = (Button) dialogLayout.findViewById(R.id.ok_btn);
        final Button cancel = (Button) dialogLayout.findViewById(R.id.cancel_btn);


        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancel.setOnClickListener(v -> alertDialog.dismiss());
        ok.setOnClickListener(v -> {

            User user = UserData.getUser(requireContext());

            // if trip camera option is on and snapshot statuses for snapshot array includes allow for this status then take snapshot
            if (Utils.isInternetAvailable(requireContext())) {
                if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera()) {
                    if (MyApplication.statusesForSnapshot.contains("completed")) {
                        if (trip != null) {
                            EventBus.getDefault().post(new TakeSnapshotForFWAS("completed", trip.getId()));
                        }
                    }
                }
            }
            // The trip moves from "started" to "completed" and is saved locally before anything is
            // sent, so the local copy is completed and the current job cleared even when the emit
            // fails.
            trip.setJobLastStatus("started");
            trip.setJobStatus("completed");
            trip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(trip, "completed"));
            SQLiteDatabaseHandler.getHandler(getContext());
            SQLiteDatabaseHandler.updateTripToDB(getContext(), trip.getId(), new Gson().toJson(trip, TripInfo.class));
            UserData.clearJob(getContext());
            // On a failed emit the driver sees an error and hears a second tone, since
            // jobFinishUpFront has already played one.
            if (!jobFinishUpFront(trip, "upFrontJobFinish", trip.getId())) {
                Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                Utils.playStatusChangeTone(MyApplication.getApplication());
            }
            alertDialog.dismiss();
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }
    /**
     * Sends the finish event for a job and returns whether the socket emit succeeded. message
     * becomes the jobStatus value, here "upFrontJobFinish".
     */
    private boolean jobFinishUpFront(TripInfo trip, String message, String jobId) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        JSONObject jsonObject = new JSONObject();
        JSONArray trails = new JSONArray();

        SQLiteDatabaseHandler.getHandler(getContext());
        // Only points recorded under the "started" status go into the trail, in the order the
        // database returns them.
        List<DataBaseJobPoints> pointsList = SQLiteDatabaseHandler.getLocationPoints(requireContext(), jobId, "started");
        for (int i = 0; i < pointsList.size(); i++) {
            // Each point becomes one "lat,lon" string, e.g. latitude 40.7 and longitude -74.0 give
            // "40.7,-74.0".
            String coordinate = pointsList.get(i).getLat() + "," + pointsList.get(i).getLon();


            trails.put(coordinate);
            System.out.println(pointsList.get(i).getStatus() + "==TR===" + pointsList.get(i).getTime());

        }
        try {
            jsonObject.put("jobStatus", message);
            jsonObject.put("jobId", jobId);
            jsonObject.put("trails", trails);
            // Distance and duration are added as eventInfo only when local mileage calculation is
            // on and the trip has a completion bean.
            if (calculateLocalMiles) {
                if (trip != null && trip.getTrackInfoJobBean() != null) {
                    if (trip.getTrackInfoJobBean().getJobCompletedBean() != null) {


                        JSONObject event = new JSONObject();

                        event.put("distanceValue", trip.getTrackInfoJobBean().getJobCompletedBean().getDistance());
                        event.put("durationValue", trip.getTrackInfoJobBean().getJobCompletedBean().getDuration());

                        jsonObject.put("eventInfo", event);
                    }
                }
            }
            // addLocation returns the object that is sent, so its result replaces jsonObject.
            jsonObject = addLocation(jsonObject);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tone plays before the emit, whether or not the emit succeeds.
        Utils.playStatusChangeTone(MyApplication.getApplication());
        return WebIO.getInstance().emit("dispatchInformationv2", jsonObject);
    }


}
