package driver.cab.com.trips_route;

import android.content.Intent;
import android.view.LayoutInflater;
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
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.User;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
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
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Route trips screen. It implements the callbacks of the dialogs it opens; the two methods here
 * confirm the end of a trip or a break, and move the job from "started" to "completed" and, on
 * some paths, to "finished".
 */
public class TripsRouteFragment extends BaseLocationFragment
        implements OnMapReadyCallback,
        CompoundButton.OnCheckedChangeListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener,
        GoogleMap.OnMarkerClickListener,
        AssignedTripDialog.AssignedTripDialogClickListener,
        DropTripDialog.DropTripDialogClickListener, TripsRouteListAdapter.OnAssignJobClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TripChecklistDialog.TripChecklistDialogClickListener {

    /**
     * Id of the trip most recently passed to endTripDialog or endBreakDialog.
     */
    String jobId;

    /**
     * When true, an offline trip that is not signatures-only and not display mode "none" is
     * finished at once with a driver text signature instead of opening the signature screen.
     */
    private boolean skipSignature;

    /**
     * Shows a non-cancelable confirmation dialog. OK branches on the stored offline flag, on
     * isTakeSignaturesOnly, on isOdometer and on display mode. Odometer trips open the end reading
     * screen with request code 176 and leave the status unchanged here.
     */
    public void endTripDialog(TripInfo selectedTrip) {
        this.selectedTrip = selectedTrip;
        jobId = selectedTrip.getId();

        boolean tripOffline = false;
        // getHandler is called before every static database access in this class; keep that
        // pairing when adding queries.
        SQLiteDatabaseHandler.getHandler(requireContext());
        TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(requireContext(), selectedTrip.getId());
        // With no stored row, the trip is handled as online.
        if (tripObject != null) {
            tripOffline = Utils.getOffline(tripObject.isOffline());
        }


        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder1.setView(dialogView);
        TextView dialogMessage = dialogView.findViewById(R.id.message);
        TextView dialogTitle = dialogView.findViewById(R.id.title);
        dialogTitle.setText(getString(R.string.confirmation_required));
        dialogMessage.setText(getString(R.string.end_trip_resion));
        Button okBtn = dialogView.findViewById(R.id.ok_btn);
        Button canclelBtn = dialogView.findViewById(R.id.cancel_btn);
        final androidx.appcompat.app.AlertDialog dialog = builder1.create();
        // Back and outside touches do not close the dialog; only the two buttons do.
        dialog.setCancelable(false);
        canclelBtn.setOnClickListener(view -> dialog.dismiss());

        // The offline flag is read when the dialog opens, not when OK is pressed.
        final boolean tripOfflineFinal = tripOffline;
        okBtn.setOnClickListener(view -> {
            User user = UserData.getUser(requireContext());
            // The snapshot event is posted before any status change. It is sent only with
            // internet, a camera-enabled company, "completed" listed in statusesForSnapshot, and a
            // trip that is not signatures-only.
            if (Utils.isInternetAvailable(requireContext()) && user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera() &&
                    MyApplication.statusesForSnapshot.contains("completed") && selectedTrip != null && !selectedTrip.isTakeSignaturesOnly()) {
                EventBus.getDefault().post(new TakeSnapshotForFWAS("completed", selectedTrip.getId()));
            }

            if (tripOfflineFinal) {

                if (Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                    dialog.dismiss();
                }

                dialog.dismiss();

                // Offline and signatures-only. With an odometer, the end reading screen is opened.
                // Otherwise the trip is completed here and then finished or sent to a signature
                // screen.
                if (selectedTrip.isTakeSignaturesOnly()) {
                    if (selectedTrip.isOdometer()) {
                        Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                        intent.putExtra("tag", "END");
                        intent.putExtra("bool", true);
                        intent.putExtra("from_enroute", true);
                        // A non-empty odometerStart must be an integer string, because
                        // Integer.parseInt throws NumberFormatException otherwise. When neither
                        // value is set, no real_odometer extra is added.
                        if (selectedTrip.getOdometerStart() != null && selectedTrip.getOdometerStart().length() > 0) {
                            intent.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerStart()));
                        } else {
                            if (selectedTrip.getRealOdometer() > 0) {
                                intent.putExtra("real_odometer", selectedTrip.getRealOdometer());
                            }
                        }
                        startActivityForResult(intent, 176);
                    } else {
                        // getTrackInfoJobBean() must be non-null here; only the finish steps
                        // create a bean when one is missing.
                        selectedTrip.setJobLastStatus("started");
                        selectedTrip.setJobStatus("completed");
                        selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                        SQLiteDatabaseHandler.getHandler(getContext());
                        // The whole TripInfo is stored as Gson JSON, so the completed status is
                        // saved before the job is cleared.
                        SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                        UserData.clearJob(getContext());
                        TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                        Utils.playStatusChangeTone(MyApplication.getApplication());

                        // Display mode "none", compared case-insensitively, skips the signature
                        // and goes straight to finish confirmation.
                        if (selectedTrip.getDisplayMode() != null && selectedTrip.getDisplayMode().equalsIgnoreCase("none")) {
                            ActivityUtils.startFinishConfirmationActivity(getContext(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(), selectedTrip.isOdometer());
                        } else {
                            // companyType is compared case-sensitively. This path finishes with
                            // comment "", rating 5 and signature type "Driver".
                            if (skipSignature || (selectedTrip.getCompanyType() != null && selectedTrip.getCompanyType().equals("callthecar"))) {
                                // finish without signature here.
                                selectedTrip.setJobLastStatus("completed");
                                selectedTrip.setJobStatus("finished");
                                if (selectedTrip.getTrackInfoJobBean() != null) {
                                    selectedTrip.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                                } else {
                                    TrackInfoJobBean trackInfoJobBean = new TrackInfoJobBean();
                                    trackInfoJobBean.setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                                    selectedTrip.setTrackInfoJobBean(trackInfoJobBean);
                                }
                                selectedTrip.setComment("");
                                selectedTrip.setRating(5f);
                                selectedTrip.setSignatureType("Driver");
                                // If rendering the text signature fails, an empty signature is
                                // stored so the finished trip is still saved.
                                try {
                                    selectedTrip.setSignatureImage(Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    selectedTrip.setSignatureImage("");
                                }
                                SQLiteDatabaseHandler.getHandler(getContext());
                                SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                                // The local trip list is refreshed only when offline.
                                if (!(Utils.isOnline(getContext(), WebIO.getInstance().connected()))) {
                                    refreshDBTrips();
                                }

                            } else {
                                // capture signature and then finish here...

                                if (this.user != null && this.user.getDriverCompany() != null && this.user.getDriverCompany().getStateCode() != null && !this.user.getDriverCompany().getStateCode().isEmpty() && this.user.getDriverCompany().isMedicalType()) {
                                    ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(), this.selectedTrip.getId(), this.selectedTrip.getJobType(), this.selectedTrip.getCopay(), this.selectedTrip.isOdometer());
                                } else {
                                    // When auto finish is on, the trip is finished locally with
                                    // the client's initials as its signature.
                                    if (!Application_Constants.AUTO_FINISH_TRIP) {
                                        ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(requireActivity(), getContext(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(), selectedTrip.isOdometer());
                                    } else {
                                        selectedTrip.setJobLastStatus("completed");
                                        selectedTrip.setJobStatus("finished");
                                        if (selectedTrip.getTrackInfoJobBean() != null) {
                                            selectedTrip.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                                        } else {
                                            TrackInfoJobBean trackInfoJobBean = new TrackInfoJobBean();
                                            trackInfoJobBean.setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                                            selectedTrip.setTrackInfoJobBean(trackInfoJobBean);
                                        }

                                        // An existing signature is kept. Initials come from the
                                        // first two space-separated words, so "Alpha Beta Gamma"
                                        // gives "AB". An empty name or a leading space makes
                                        // charAt(0) throw, and the signature is stored as "". An
                                        // all-space name splits to an empty array, so the default
                                        // text signature is used.
                                        if (selectedTrip.getSignatureImage() == null || selectedTrip.getSignatureImage().isEmpty()) {
                                            try {
                                                // initials of the client's display name, used as the signature text
                                                String name = "";
                                                String[] nameArr = selectedTrip.getPriorityClientBean().getDisplayName().split(" ");
                                                if (nameArr.length > 0) {
                                                    name += nameArr[0].charAt(0);
                                                }
                                                if (nameArr.length > 1) {
                                                    name += nameArr[1].charAt(0);
                                                }
                                                if (name.length() > 0)
                                                    selectedTrip.setSignatureImage(Utils.convertBitmapToHalfBase64(getTextAsSignature(name)));
                                                else
                                                    selectedTrip.setSignatureImage(Utils.convertBitmapToHalfBase64(getTextAsSignature()));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                selectedTrip.setSignatureImage("");
                                            }
                                        }
                                        SQLiteDatabaseHandler.getHandler(getContext());
                                        SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                                        if (!(Utils.isOnline(getContext(), WebIO.getInstance().connected()))) {
                                            refreshDBTrips();
                                        }

                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Offline, not signatures-only: complete, then show finish confirmation for
                    // display mode "none" or the receipt otherwise.
                    Utils.playStatusChangeTone(MyApplication.getApplication());
                    selectedTrip.setJobLastStatus("started");
                    selectedTrip.setJobStatus("completed");
                    selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
                    UserData.clearJob(getContext());
                    TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                    if (selectedTrip.getDisplayMode() != null && selectedTrip.getDisplayMode().equalsIgnoreCase("none")) {
                        ActivityUtils.startFinishConfirmationActivity(getContext(), selectedTrip.getId(), selectedTrip.getJobType(), selectedTrip.getCopay(), selectedTrip.isOdometer());
                    } else {
                        ActivityUtils.startCompanyReceiptActivity(getContext(), selectedTrip.getId(), selectedTrip.getJobType());
                    }
                }
            } else {
                // Online, only signatures-only trips with an odometer open the reading screen;
                // signatures-only trips without one are completed like any other trip.
                if (selectedTrip.isTakeSignaturesOnly() && selectedTrip.isOdometer()) {
                    Intent intent = new Intent(getActivity(), ODOMeterReadingActivity.class);
                    intent.putExtra("tag", "END");
                    intent.putExtra("bool", true);
                    intent.putExtra("from_enroute", true);
                    if (selectedTrip.getOdometerStart() != null && selectedTrip.getOdometerStart().length() > 0) {
                        intent.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerStart()));
                    } else {
                        if (selectedTrip.getRealOdometer() > 0) {
                            intent.putExtra("real_odometer", selectedTrip.getRealOdometer());
                        }
                    }
                    startActivityForResult(intent, 176);
                } else {
                    // update last trip status
                    selectedTrip.setJobLastStatus("started");
                    selectedTrip.setJobStatus("completed");
                    // Local completion is saved before jobFinish, so a failed send still leaves
                    // the completed state in the database.
                    selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));

                    UserData.clearJob(getContext());
                    TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                    // On failure the driver is notified and the list is rebuilt from the database;
                    // success needs no further step here.
                    if (!jobFinish(selectedTrip, "completed", selectedTrip.getId())) {
                        Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");

                        refreshDBTrips();
                        Utils.playStatusChangeTone(MyApplication.getApplication());


                    }
                }
            }
            // Dismisses after every branch; dismissing an already-dismissed dialog is harmless.
            dialog.dismiss();
        });

        // getWindow() is non-null once create() has run.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }

    /**
     * Read by the medical-type check in endTripDialog. The click handlers declare their own local
     * user from UserData, which hides this field inside them.
     */
    private User user;
    /**
     * Confirms the end of a break. Unlike a trip, a break never opens a signature or odometer
     * screen; it is either finished locally or handed to breakFinish.
     */
    public void endBreakDialog(TripInfo selectedTrip) {
        this.selectedTrip = selectedTrip;
        jobId = selectedTrip.getId();

        SQLiteDatabaseHandler.getHandler(requireContext());
        TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(requireContext(), selectedTrip.getId());
        boolean tripOffline = false;
        if (tripObject != null) {
            tripOffline = Utils.getOffline(tripObject.isOffline());
        }


        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder1.setView(dialogView);
        TextView dialogMessage = dialogView.findViewById(R.id.message);
        TextView dialogTitle = dialogView.findViewById(R.id.title);
        dialogTitle.setText(getString(R.string.confirmation_required));
        dialogMessage.setText(getString(R.string.end_break_resion));
        Button okBtn = dialogView.findViewById(R.id.ok_btn);
        Button canclelBtn = dialogView.findViewById(R.id.cancel_btn);
        final AlertDialog dialog = builder1.create();
        dialog.setCancelable(false);
        canclelBtn.setOnClickListener(view -> dialog.dismiss());
        final boolean tripOfflineFinal = tripOffline;
        okBtn.setOnClickListener(view -> {
            User user = UserData.getUser(requireContext());
            if (Utils.isInternetAvailable(requireContext()) && user != null && user.getDriverCompany() != null && user.getDriverCompany().isCamera() &&
                    MyApplication.statusesForSnapshot.contains("completed") && selectedTrip != null && !selectedTrip.isTakeSignaturesOnly()) {
                EventBus.getDefault().post(new TakeSnapshotForFWAS("completed", selectedTrip.getId()));
            }

            // Offline: complete and finish in one go, writing the row twice, then always refresh
            // the list.
            if (tripOfflineFinal) {
                // update last trip status
                dialog.dismiss();
                selectedTrip.setJobLastStatus("started");
                selectedTrip.setJobStatus("completed");
                selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                SQLiteDatabaseHandler.getHandler(getContext());
                SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));

                UserData.clearJob(getContext());
                TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                // finish without signature here...
                selectedTrip.setJobLastStatus("completed");
                selectedTrip.setJobStatus("finished");
                if (selectedTrip.getTrackInfoJobBean() != null) {
                    selectedTrip.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                } else {
                    TrackInfoJobBean trackInfoJobBean = new TrackInfoJobBean();
                    trackInfoJobBean.setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                    selectedTrip.setTrackInfoJobBean(trackInfoJobBean);
                }
                selectedTrip.setComment("");
                selectedTrip.setRating(5f);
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
            } else {
                // update last trip status
                selectedTrip.setJobLastStatus("started");
                selectedTrip.setJobStatus("completed");
                selectedTrip.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(selectedTrip, "completed"));
                SQLiteDatabaseHandler.getHandler(getContext());
                SQLiteDatabaseHandler.updateTripToDB(getContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));

                UserData.clearJob(getContext());
                TripDynamicFareCalculation.getOfflineFare(getActivity(), selectedTrip);
                // If breakFinish fails, the break is finished locally with the driver text
                // signature so it does not stay in "completed".
                if (!breakFinish(selectedTrip, "completed", selectedTrip.getId())) {
                    // finish without signature here...
                    selectedTrip.setJobLastStatus("completed");
                    selectedTrip.setJobStatus("finished");
                    if (selectedTrip.getTrackInfoJobBean() != null) {
                        selectedTrip.getTrackInfoJobBean().setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                    } else {
                        TrackInfoJobBean trackInfoJobBean = new TrackInfoJobBean();
                        trackInfoJobBean.setJobFinishedBean(getCurrentJobParamsBean(selectedTrip, "finished"));
                        selectedTrip.setTrackInfoJobBean(trackInfoJobBean);
                    }
                    selectedTrip.setComment("");
                    selectedTrip.setRating(5f);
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
     * Set by both dialog methods. The click handlers mostly use the captured parameter, while the
     * medical-signature branch reads this field.
     */
    TripInfo selectedTrip;
}
