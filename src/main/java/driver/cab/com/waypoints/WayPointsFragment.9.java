package driver.cab.com.waypoints;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.Gson;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.DynamicFareModule.calculations.TripDynamicFareCalculation;
import driver.cab.com.DynamicFareModule.models.TrackInfoJobBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.DataBaseJobPoints;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.User;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the end-of-trip and end-of-break confirmations and a trip dispatch emit. Both dialogs save
 * every status change to the local trip table before any screen or socket step.
 */
public class WayPointsFragment extends BaseLocationFragment implements OnMapReadyCallback, CompoundButton.OnCheckedChangeListener, CancelDropResionDialog.CancelDropResionDialogClickListener, EmergencyAlertDialog.EmergencyAlertDialogClickListener, CancelResionDialog.CancelResionDialogClickListener, GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener, DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener {


    public Progress mProgress;
    private User user;


    TripInfo selectedTrip;

    /**
     * When true, jobFinishUpFront adds the locally recorded distance and duration to its payload.
     */
    private boolean calculateLocalMiles = false;

    /**
     * Set by both dialogs to the id of the trip being ended.
     */
    String jobId;


    public void endTripDialog(TripInfo selectedTrip){
        jobId = selectedTrip.getId();
        this.selectedTrip = selectedTrip;
        SQLiteDatabaseHandler.getHandler(requireContext());
        TripObject tripObject=SQLiteDatabaseHandler.getTripFromDB(requireContext(),selectedTrip.getId());
        // A trip with no stored row counts as online.
        boolean isOffline = false;
        if (tripObject != null) {
            isOffline = Utils.getOffline(tripObject.isOffline());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(v);

        TextView message = v.findViewById(R.id.message);
        TextView title = v.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        message.setText(getString(R.string.end_trip_resion));

        Button update_btn = (Button) v.findViewById(R.id.ok_btn);
        Button cancel_btn = (Button) v.findViewById(R.id.cancel_btn);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        cancel_btn.setOnClickListener(v1 -> dialog.dismiss());
        // The lambda needs an effectively final copy. The offline flag is fixed when the dialog is
        // built and is not re-read when OK is pressed.
        boolean finalIsOffline = isOffline;
        update_btn.setOnClickListener(v12 -> {
            User user = UserData.getUser(requireContext());
            // A snapshot is posted only with internet, a camera-enabled company, "completed"
            // listed in statusesForSnapshot and a trip that is not signatures-only. It is posted
            // before any status change.
            if (Utils.isInternetAvailable(requireContext()) && user!=null && user.getDriverCompany()!=null && user.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("completed") && selectedTrip != null && !selectedTrip.isTakeSignaturesOnly())
                EventBus.getDefault().post(new TakeSnapshotForFWAS("completed", selectedTrip.getId()));
            if (finalIsOffline) {
                // On an offline trip with a live connection, the offline fare is computed before
                // the dialog closes. The dialog closes either way.
                if (Utils.isOnline(getContext(),WebIO.getInstance().connected())) {
                    TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                    dialog.dismiss();
                }
                dialog.dismiss();


                if (selectedTrip.isTakeSignaturesOnly()) {
                    if (selectedTrip.isOdometer()) {
                        Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                        intent.putExtra("tag", "END");
                        intent.putExtra("bool", true);
                        intent.putExtra("from_enroute", true);
                        // odometerStart must hold only digits. Any other non-empty text makes
                        // parseInt throw out of the click handler. If neither source has a value,
                        // no real_odometer extra is sent.
                        if (selectedTrip.getOdometerStart() != null && selectedTrip.getOdometerStart().length() > 0) {
                            intent.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerStart()));
                        } else if (selectedTrip.getRealOdometer() > 0) {
                            intent.putExtra("real_odometer", selectedTrip.getRealOdometer());
                        }
                        // The online path starts the odometer screen with the same extras and the
                        // same request code, 176.
                        startActivityForResult(intent, 176);
                    } else {
                        // Completing always comes first: lastStatus "started", status "completed",
                        // the completed bean stamped, then a save. Unlike the finish steps, this
                        // assumes the trip already has a TrackInfoJobBean.
                        selectedTrip.setJobLastStatus("started");
                        selectedTrip.setJobStatus("completed");
                        selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                        UserData.clearJob(getContext());
                        TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                        Utils.playStatusChangeTone(MyApplication.getApplication());
                        // A display mode of "none", in any case, skips signing and receipt and
                        // goes straight to finish confirmation.
                        if (selectedTrip.getDisplayMode() != null && selectedTrip.getDisplayMode().equalsIgnoreCase("none")) {
                            ActivityUtils.startFinishConfirmationActivity(getContext(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(),selectedTrip.isOdometer());
                        } else if(skipSignature||(selectedTrip.getCompanyType() != null && (selectedTrip.getCompanyType().equals("callthecar")))) {
                                // Auto-finish moves the trip a second step, from completed to
                                // finished. It stamps a finished bean, creating the holder if
                                // absent, and fills a driver signature, an empty comment and a
                                // rating of 5.
                                selectedTrip.setJobLastStatus("completed");
                                selectedTrip.setJobStatus("finished");
                                if (selectedTrip.getTrackInfoJobBean() != null) {
                                    selectedTrip.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));

                                } else {
                                    TrackInfoJobBean jobBean = new TrackInfoJobBean();
                                    jobBean.setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                                    selectedTrip.setTrackInfoJobBean(jobBean);
                                }
                                selectedTrip.setComment("");
                                selectedTrip.setRating(5.0F);
                                selectedTrip.setSignatureType("Driver");
                                try {
                                    selectedTrip.setSignatureImage(Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    selectedTrip.setSignatureImage("");
                                }

                                SQLiteDatabaseHandler.getHandler(getContext());
                                SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                                // Local trips are reloaded only when not online.
                                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                                    refreshDBTrips();

                                }

                      } else {
                            // This checks the field user, not the local user read at click time,
                            // which shadows it. A medical-type company with a non-empty state code
                            // always goes to the signature screen, whatever AUTO_FINISH_TRIP says.
                            if (this.user != null && this.user.getDriverCompany() != null && this.user.getDriverCompany().getStateCode()!=null &&!this.user.getDriverCompany().getStateCode().isEmpty() && this.user.getDriverCompany().isMedicalType()){
                                ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(), this.selectedTrip.getId(), this.selectedTrip.getJobType(), this.selectedTrip.getCopay(),this.selectedTrip.isOdometer());
                            }else {
                                // Without a medical-company override, AUTO_FINISH_TRIP chooses
                                // between the signature screen and finishing locally.
                                if (!Application_Constants.AUTO_FINISH_TRIP) {
                                    ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(),selectedTrip.isOdometer());
                                } else {
                                    selectedTrip.setJobLastStatus("completed");
                                    selectedTrip.setJobStatus("finished");
                                    if (selectedTrip.getTrackInfoJobBean() != null) {
                                        selectedTrip.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));

                                    } else {
                                        TrackInfoJobBean jobBean = new TrackInfoJobBean();
                                        jobBean.setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                                        selectedTrip.setTrackInfoJobBean(jobBean);
                                    }
                                    // A signature already on the trip is kept. One is generated
                                    // only when none exists.
                                    if (selectedTrip.getSignatureImage() == null || selectedTrip.getSignatureImage().isEmpty()) {
                                        try {
                                            // Signature drawn from the client's initials, if any
                                            String initials = "";
                                            // Initials are the first letter of the first two
                                            // space-separated words of the client's display name:
                                            // "Ann Lee" gives "AL" and "Mary" gives "M". A double
                                            // space or an empty name yields an empty word, so
                                            // charAt(0) throws. The catch below then stores an
                                            // empty signature.
                                            String[] names = selectedTrip.getPriorityClientBean().getDisplayName().split(" ");
                                            if (names.length > 0) {
                                                initials += names[0].charAt(0);
                                            }
                                            if (names.length > 1) {
                                                initials += names[1].charAt(0);
                                            }
                                            // A name of only spaces splits into no words, so
                                            // initials stay empty and the default text signature
                                            // is drawn instead.
                                            selectedTrip.setSignatureImage(Utils.convertBitmapToHalfBase64((initials.length() > 0) ? getTextAsSignature(initials) : getTextAsSignature()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            selectedTrip.setSignatureImage("");
                                        }
                                    }
                                    SQLiteDatabaseHandler.getHandler(getContext());
                                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                                    if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                                        refreshDBTrips();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // An offline trip that is not signatures-only is completed locally but not
                    // finished. It ends on the receipt screen or on finish confirmation.
                    Utils.playStatusChangeTone(MyApplication.getApplication());
                    selectedTrip.setJobLastStatus("started");
                    selectedTrip.setJobStatus("completed");
                    selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                    UserData.clearJob(getContext());
                    TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                    if (selectedTrip.getDisplayMode() != null && selectedTrip.getDisplayMode().equalsIgnoreCase("none")) {
                        ActivityUtils.startFinishConfirmationActivity(getContext(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(),selectedTrip.isOdometer());
                    } else {
                        ActivityUtils.startCompanyReceiptActivity(getContext(), selectedTrip.getId(), selectedTrip.getJobType());
                    }
                }
            } else {
                // Online, everything except the odometer case is completed locally and then sent
                // through jobFinish. When that returns false, the trip stays stored as completed,
                // an error is shown and local trips are reloaded.
                if (selectedTrip.isTakeSignaturesOnly() && selectedTrip.isOdometer()) {
                    Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                    intent.putExtra("tag", "END");
                    intent.putExtra("bool", true);
                    intent.putExtra("from_enroute", true);
                    if (selectedTrip.getOdometerStart() != null && selectedTrip.getOdometerStart().length() > 0) {
                        intent.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerStart()));
                    } else if (selectedTrip.getRealOdometer() > 0) {
                        intent.putExtra("real_odometer", selectedTrip.getRealOdometer());
                    }
                    startActivityForResult(intent, 176);
                } else {
                    selectedTrip.setJobLastStatus("started");
                    selectedTrip.setJobStatus("completed");
                    selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                    UserData.clearJob(getContext());
                    TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                    if (!jobFinish(selectedTrip, "completed", selectedTrip.getId())) {
                        Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
                        refreshDBTrips();
                        Utils.playStatusChangeTone(MyApplication.getApplication());
                    }
                }
            // Only the online branch dismisses here. The offline branch has already dismissed.
            dialog.dismiss();
            }
        });
        // A transparent window lets the layout's own background and shape show.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

    }
    /**
     * Same layout as endTripDialog with the break message. Offline, the break is completed and
     * then finished at once with a driver signature. Online, it is completed and sent through
     * breakFinish, and it is finished locally only if that returns false.
     */
    public void endBreakDialog(TripInfo selectedTrip){
        jobId = selectedTrip.getId();
        this.selectedTrip = selectedTrip;
        SQLiteDatabaseHandler.getHandler(requireContext());
        TripObject tripObject=SQLiteDatabaseHandler.getTripFromDB(requireContext(),selectedTrip.getId());
        boolean isOffline = false;
        if (tripObject != null) {
            isOffline = Utils.getOffline(tripObject.isOffline());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(v);

        TextView message = v.findViewById(R.id.message);
        TextView title = v.findViewById(R.id.title);
        title.setText(getString(R.string.confirmation_required));
        message.setText(getString(R.string.end_break_resion));

        Button update_btn = (Button) v.findViewById(R.id.ok_btn);
        Button cancel_btn = (Button) v.findViewById(R.id.cancel_btn);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        cancel_btn.setOnClickListener(v1 -> dialog.dismiss());
        boolean finalIsOffline = isOffline;
        update_btn.setOnClickListener(v12 -> {
            User user = UserData.getUser(requireContext());
            if (Utils.isInternetAvailable(requireContext()) && user!=null && user.getDriverCompany()!=null && user.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("completed") && selectedTrip != null && !selectedTrip.isTakeSignaturesOnly())
                EventBus.getDefault().post(new TakeSnapshotForFWAS("completed", selectedTrip.getId()));
            if (finalIsOffline) {



            // Offline, the dialog closes before any local writes.
            dialog.dismiss();
            selectedTrip.setJobLastStatus("started");
            selectedTrip.setJobStatus("completed");
            selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
            SQLiteDatabaseHandler.getHandler(getContext());
            SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
            UserData.clearJob(getContext());
            TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);

            selectedTrip.setJobLastStatus("completed");
            selectedTrip.setJobStatus("finished");
            if (selectedTrip.getTrackInfoJobBean() != null) {
                selectedTrip.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));

            } else {
                TrackInfoJobBean jobBean = new TrackInfoJobBean();
                jobBean.setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                selectedTrip.setTrackInfoJobBean(jobBean);
            }
            selectedTrip.setComment("");
            selectedTrip.setRating(5.0F);
            selectedTrip.setSignatureType("Driver");
            try {
                selectedTrip.setSignatureImage(Utils.convertBitmapToHalfBase64(getTextAsSignature()));
            } catch (Exception e) {
                e.printStackTrace();
                selectedTrip.setSignatureImage("");
            }

            SQLiteDatabaseHandler.getHandler(getContext());
            SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
            // Unlike the trip path, the break path reloads local trips whether or not it is
            // online.
            refreshDBTrips();
            }else{
                selectedTrip.setJobLastStatus("started");
                selectedTrip.setJobStatus("completed");
                selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                SQLiteDatabaseHandler.getHandler(getContext());
                SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                UserData.clearJob(getContext());
                TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                // Could not send the break end: finish it locally
                if (!breakFinish(selectedTrip, "completed", selectedTrip.getId())) {
                        selectedTrip.setJobLastStatus("completed");
                        selectedTrip.setJobStatus("finished");
                        if (selectedTrip.getTrackInfoJobBean() != null) {
                            selectedTrip.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));

                        } else {
                            TrackInfoJobBean jobBean = new TrackInfoJobBean();
                            jobBean.setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                            selectedTrip.setTrackInfoJobBean(jobBean);
                        }
                        selectedTrip.setComment("");
                        selectedTrip.setRating(5.0F);
                        selectedTrip.setSignatureType("Driver");
                        try {
                            selectedTrip.setSignatureImage(Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            selectedTrip.setSignatureImage("");
                        }
                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                        refreshDBTrips();
                }
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }




    /**
     * When true, a signatures-only trip skips the signature screen and is auto-finished with a
     * driver signature.
     */
    private boolean skipSignature;


    /**
     * mProgress must be non-null, or show() throws. It is dismissed first so a progress already on
     * screen is reset. The method returns the result of the emit of "dispatchInformationv2".
     */
    private boolean jobFinishUpFront(TripInfo selectedTrip, String status, String jobId) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        JSONObject jsonObject = new JSONObject();
        JSONArray path = new JSONArray();

        // Only points stored with status "started" form the trail, in the order the database
        // returns them.
        List<DataBaseJobPoints> locationPoints = SQLiteDatabaseHandler.getLocationPoints(requireContext(), jobId, "started");
        for (int i = 0; i < locationPoints.size(); i++) {
            // Each trail entry is one "lat,lon" string, for example "12.5,-3.25", not a nested
            // array.
            path.put(locationPoints.get(i).getLat() + "," + locationPoints.get(i).getLon());
            System.out.println(locationPoints.get(i).getStatus() + "==TR===" + locationPoints.get(i).getTime());
        }
        try {
            jsonObject.put("jobStatus", status);
            jsonObject.put("jobId", jobId);
            jsonObject.put("trails", path);
            // With calculateLocalMiles set, the completed bean's distance and duration go out as
            // eventInfo. If any link in that chain is null, eventInfo is left out.
            if (calculateLocalMiles) {
                if (selectedTrip != null && selectedTrip.getTrackInfoJobBean() != null && selectedTrip.getTrackInfoJobBean().getJobCompletedBean() != null) {
                    JSONObject eventInfo = new JSONObject();
                    eventInfo.put("distanceValue", selectedTrip.getTrackInfoJobBean().getJobCompletedBean().getDistance());
                    eventInfo.put("durationValue", selectedTrip.getTrackInfoJobBean().getJobCompletedBean().getDuration());
                    jsonObject.put("eventInfo", eventInfo);
                }
            }
            // addLocation returns the object that is sent. On a JSONException, whatever was
            // already put is still emitted.
            jsonObject = addLocation(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tone plays before the emit, whether or not the emit succeeds.
        Utils.playStatusChangeTone(MyApplication.getApplication());
        return WebIO.getInstance().emit("dispatchInformationv2", jsonObject);
    }

}
