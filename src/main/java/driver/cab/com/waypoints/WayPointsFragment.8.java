package driver.cab.com.waypoints;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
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
import driver.cab.com.app_settings.AppSettingsOptionsActivity;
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
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class WayPointsFragment extends BaseLocationFragment implements OnMapReadyCallback,
        CompoundButton.OnCheckedChangeListener, CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener, CancelResionDialog.CancelResionDialogClickListener,
        GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener,
        DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener {

 private AlertDialog alertDialog;
 private InProgressTripsListAdapter adapter;
 private double currentLocationLatitude;
 private double currentLocationLongitude;

 String jobId;
 public Progress mProgress;
 TripInfo selectedTrip;
 private List<TripInfo> tripsList;
 private User user;
 private Typeface typeface;
 int selectedIndex;


    /**
     * Sends an exchange request for the trip in the jobId field, which goToExchangeTripActivity or
     * endUpfrontTripDialog must set first.
     */
    public void exchangeTrip(String driverId,String exchangeTripReason){
        // The trip's alarm is cancelled before the request is emitted, whether or not the emit
        // goes through.
        deleteTripAlarm(jobId);
        if (mProgress != null) {
            mProgress.dismiss();
        }
        this.mProgress.show();
        JSONObject object = new JSONObject();
        try {
            object.put("driverId", driverId);
            object.put("jobId", jobId);
            object.put("changeReason", exchangeTripReason);
            WebIO.getInstance().emit("memberExchangeTripv2", object);

        } catch (JSONException e) {
            // If the payload cannot be built, the selection is cleared, so later steps find no
            // selected trip; the alarm cancelled above stays cancelled.
            jobId="";
            selectedTrip=null;
            e.printStackTrace();
        }
    }

 public void showNavigationSelectionDialog(double destinationLatitude, double destinationLongitude) {
  String selectedApp = SharedPrefers.getString(requireContext(), "prefSelectedNavigationApp", "");

  // With no navigation app chosen, the user is sent to the navigation settings instead of being
  // routed.
  if (selectedApp == null || selectedApp.isEmpty()) {
   // No navigation app chosen yet: offer to open the navigation settings
   AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
   View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
   builder.setView(dialogView);

   TextView message = dialogView.findViewById(R.id.message);
   TextView title = dialogView.findViewById(R.id.title);
   title.setText(getString(R.string.navi));
   message.setText(getString(R.string.def_navi));

   Button btnSave = dialogView.findViewById(R.id.ok_btn);
   btnSave.setText(getString(R.string.st_nw));

   final AlertDialog alertDialog = builder.create();
   btnSave.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     alertDialog.dismiss();
     Intent intent = new Intent(requireActivity(), AppSettingsOptionsActivity.class);
     intent.putExtra("KEY_SCREEN_TITLE", getString(R.string.navi));
     intent.putExtra("KEY_FRAGMENT_TAG", "NAVIGATION");
     requireActivity().startActivity(intent);
    }
   });
   alertDialog.show();
   // The transparent background is applied after show, once the window exists.
   alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
  }else {
   String uri;
   Intent gMapIntent;
    // A stored value that matches no case starts no navigation and shows nothing.
    switch (selectedApp) {
     case "Google Maps":
      uri = "google.navigation:q=" + destinationLatitude + "," + destinationLongitude + "&mode=d";
      gMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      gMapIntent.setPackage("com.google.android.apps.maps");
      // If the fragment is no longer attached, the intent is skipped without notice.
      if (getActivity() != null)
       getActivity().startActivity(gMapIntent);
      break;
     case "Waze":
      // No package is set, so any app that handles the waze scheme can take this intent.
      uri = "waze://?ll=" + destinationLatitude + "," + destinationLongitude + "&navigate=yes";
      gMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      if (getActivity() != null)
       getActivity().startActivity(gMapIntent);
      break;
     case "TomTom GO":
      // Same URI as Google Maps, but pinned to the TomTom package.
      uri = "google.navigation:q=" + destinationLatitude + "," + destinationLongitude + "&mode=d";
      gMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      gMapIntent.setPackage("com.tomtom.gplay.navapp");
      if (getActivity() != null)
       getActivity().startActivity(gMapIntent);
      break;
     case "Sygic":
      // Sygic expects longitude before latitude
      uri = "com.sygic.aura://coordinate|" + destinationLongitude + "|" + destinationLatitude + "|show";
      gMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      if (getActivity() != null)
       getActivity().startActivity(gMapIntent);
      break;
    }
   }
  }

    /**
     * Records the trip as the current selection before opening the driver list, so exchangeTrip
     * sends this trip's id.
     */
    public void goToExchangeTripActivity(TripInfo tripInfo){
        jobId=tripInfo.getId();
        selectedTrip=tripInfo;
        // If the trip has no priority client, an empty one is passed on.
        AssignListItems.AssignsJob.PriorityClient priorityClient = new AssignListItems.AssignsJob.PriorityClient();
        if (tripInfo.getPriorityClient() != null) {
            priorityClient.setCellNumber(tripInfo.getPriorityClient().getCellPhone());
            priorityClient.setContactNumber(tripInfo.getPriorityClient().getContactNumber());
            priorityClient.setDisplayName(tripInfo.getPriorityClient().getDisplayName());
        }

        ActivityUtils.startAssignDriverListActivityResult(this,
                tripInfo.getId(),
                tripInfo.getJobType(),
                true,
                true,
                true,
                tripInfo.getJobOriginLatitude(),
                tripInfo.getJobOriginLongitude(),
                tripInfo.getPreSpecialRate(),
                tripInfo.getSpecialRate(),
                false,
                tripInfo.getServiceArea(),
                tripInfo.getFundingSource(),
                tripInfo.getSpaceType(),
                tripInfo.getScheduleTime(),
                tripInfo.getMilage(),tripInfo.getJobOriginAddress(),tripInfo.getJobDestinationLatitude(),
                tripInfo.getJobDestinationLongitude(),tripInfo.getJobDestinationAddress(),
                tripInfo.getAppointmentTime(),
                tripInfo.getJobOriginLatitude(),
                tripInfo.getJobOriginLongitude(),
                priorityClient,tripInfo.getAssign());
        }


 /**
  * The trip and its row index are stored before emitting; the progress dialog is dismissed here
  * only when the payload cannot be built.
  */
 public void getEtaEtd(TripInfo info, int position, double destinationLat, double destinationLong, boolean isEtd) {
  selectedTrip = info;
  selectedIndex = position;
  mProgress.show();
  JSONObject object = new JSONObject();
  // Origin comes from the stored current location, formatted as "lat, lng"; for example 40.5 and
  // -73.2 give "40.5, -73.2", and a location never set gives "0.0, 0.0".
  String originString = "" + this.currentLocationLatitude + ", " + this.currentLocationLongitude;
  String destinationString = destinationLat + ", " + destinationLong;
  try {
   object.put("origin", originString);
   object.put("destination", destinationString);
   object.put("isEtd", isEtd);
   WebIO.getInstance().emit("assignTripManualFormETA", object);
  } catch (JSONException e) {
   e.printStackTrace();
   if (mProgress != null)
    mProgress.dismiss();
  }
 }

 public void deleteTripAlarm(String jobId) {
  Utils.cancelTripAlarm(getContext(), jobId);
 }

 /**
  * A null trip schedules nothing; the alarm carries a JSON copy of the trip taken now, so later
  * edits to the trip are not in it.
  */
 public void scheduleTripAlarm(TripInfo tripInfo) {
  if (tripInfo != null) {
   // Alarm fires five minutes from now
   DateTime jodaDate = DateTime.now();
   DateTime jodaDate2 = jodaDate.plusMinutes(5);
   Utils.setTripAlarm(getContext(), tripInfo.getId(), new Gson().toJson(tripInfo, TripInfo.class), jodaDate2);
  }
 }

 public void showDropTripDialog(TripInfo tripInfo, int position) {
  DialogFragment dialogFragment = DropTripDialog.newInstance(WayPointsFragment.this,
          requireActivity(), tripInfo, position);
  // DropTripDialog is a platform DialogFragment, so the platform fragment manager is used.
  dialogFragment.show(requireActivity().getFragmentManager(), "drop_trip_dialog");
 }
 @Override
 public void onDropTripDialogButtonsClick(DialogFragment dialog, Activity host, View view, TripInfo info,int position) {
  // The dialog is closed first, whichever button was pressed.
  dialog.dismiss();

  int viewId = view.getId();
  if (viewId == R.id.forward_trip) {
    // The user is reloaded on every forward tap.
    user = UserData.getUser(requireContext());
    // Dispatchers and superdrivers (any case) may always forward; other users need the company's
    // forward permission, else an alert is shown.
    if (user != null && user.getProfileRole()!=null &&(user.getProfileRole().equalsIgnoreCase("dispatcher") || user.getProfileRole().equalsIgnoreCase("superdriver"))) {
     AssignListItems.AssignsJob.PriorityClient priorityClient = new AssignListItems.AssignsJob.PriorityClient();
     if (info.getPriorityClient() != null) {
      priorityClient.setCellNumber(info.getPriorityClient().getCellPhone());
      priorityClient.setContactNumber(info.getPriorityClient().getContactNumber());
      priorityClient.setDisplayName(info.getPriorityClient().getDisplayName());
     }
     // Only an "assigned" job passes true as the first flag; every other type passes false.
     if (info.getJobType().equalsIgnoreCase("assigned")) {
      ActivityUtils.startAssignDriverListActivityResult(this,
              info.get_id(),
              info.getJobType(),
              true,
              true,
              false,
              info.getJobOriginLatitude(),
              info.getJobOriginLongitude(),
              info.getPreSpecialRate(),
              info.getSpecialRate(),
              false,
              true,
              info.getServiceArea(),
              info.getFundingSource(),
              info.getSpaceType(),
              info.getScheduleTime(),
              info.getMilage(),
              info.getJobOriginAddress(),
              info.getJobDestinationLatitude(),
              info.getJobDestinationLongitude(),
              info.getJobDestinationAddress(),
              info.getAppointmentTime());
     } else {
      ActivityUtils.startAssignDriverListActivityResult(this,
              info.get_id(),
              info.getJobType(),
              false,
              true,
              false,
              info.getJobOriginLatitude(),
              info.getJobOriginLongitude(),
              info.getPreSpecialRate(),
              info.getSpecialRate(),
              false,
              true,
              info.getServiceArea(),
              info.getFundingSource(),
              info.getSpaceType(),
              info.getScheduleTime(),
              info.getMilage(),
              info.getJobOriginAddress(),
              info.getJobDestinationLatitude(),
              info.getJobDestinationLongitude(),
              info.getJobDestinationAddress(),
              info.getAppointmentTime());
     }
    } else if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isAllowDriverToForwardTrip()) {
     AssignListItems.AssignsJob.PriorityClient priorityClient = new AssignListItems.AssignsJob.PriorityClient();
     if (info.getPriorityClient() != null) {
      priorityClient.setCellNumber(info.getPriorityClient().getCellPhone());
      priorityClient.setContactNumber(info.getPriorityClient().getContactNumber());
      priorityClient.setDisplayName(info.getPriorityClient().getDisplayName());
     }
     if (info.getJobType().equalsIgnoreCase("assigned")) {
      ActivityUtils.startAssignDriverListActivityResult(this,
              info.get_id(),
              info.getJobType(),
              true,
              true,
              false,
              info.getJobOriginLatitude(),
              info.getJobOriginLongitude(),
              info.getPreSpecialRate(),
              info.getSpecialRate(),
              false,
              true,
              info.getServiceArea(),
              info.getFundingSource(),
              info.getSpaceType(),
              info.getScheduleTime(),
              info.getMilage(),
              info.getJobOriginAddress(),
              info.getJobDestinationLatitude(),
              info.getJobDestinationLongitude(),
              info.getJobDestinationAddress(),
              info.getAppointmentTime());
     } else {
      ActivityUtils.startAssignDriverListActivityResult(this,
              info.get_id(),
              info.getJobType(),
              false,
              true,
              false,
              info.getJobOriginLatitude(),
              info.getJobOriginLongitude(),
              info.getPreSpecialRate(),
              info.getSpecialRate(),
              false,
              true,
              info.getServiceArea(),
              info.getFundingSource(),
              info.getSpaceType(),
              info.getScheduleTime(),
              info.getMilage(),
              info.getJobOriginAddress(),
              info.getJobDestinationLatitude(),
              info.getJobDestinationLongitude(),
              info.getJobDestinationAddress(),
              info.getAppointmentTime());
     }
    } else {
     showAlert(getString(R.string.dont_perm_fwd));
    }
  } else if (viewId == R.id.hold_for_ater) {
    // The user from an earlier forward tap is reused; only when none is loaded is the profile
    // read.
    if (user == null) {
     user = UserData.getProfileInfo(requireContext());
    }
    String userId = user.getId();
    dropAndHoldJob(info.get_id(), userId, getActivity().getResources().getString(R.string.hold_later_reason));
  }
 }
 /**
  * The event flag picks what follows a valid save: true opens the upfront end dialog, false the
  * normal end dialog.
  */
 public void escortInfoDialog(TripInfo data, boolean event, int index) {
  typeface = Typeface.createFromAsset(getActivity().getResources().getAssets(), "fonts/helviteca.otf");
  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
  View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_escort_info, null);
  builder.setView(dialogView);
  EditText name = dialogView.findViewById(R.id.name);
  EditText relation = dialogView.findViewById(R.id.relation);
  LinearLayout clear = dialogView.findViewById(R.id.clear);
  TextView signHint = dialogView.findViewById(R.id.sign_hint);
  SignaturePad pad = dialogView.findViewById(R.id.signature);
  TextView title = dialogView.findViewById(R.id.title);
  Button btnOk = dialogView.findViewById(R.id.ok_btn);
  Button btnCancel = dialogView.findViewById(R.id.cancel_btn);
  title.setText(getString(R.string.escort_info));
  // Fields are cleared before the stored values are appended, so no text from an earlier use is
  // kept.
  name.setText("");
  relation.setText("");
  if (data != null && data.getAdditionalInfoJobBean() != null) {
   if (data.getAdditionalInfoJobBean().getName() != null && !data.getAdditionalInfoJobBean().getName().isEmpty())
    name.append(data.getAdditionalInfoJobBean().getName());
   if (data.getAdditionalInfoJobBean().getRelation() != null && !data.getAdditionalInfoJobBean().getRelation().isEmpty())
    relation.append(data.getAdditionalInfoJobBean().getRelation());
   // A stored signature is drawn back onto the pad and the hint hidden, so an already signed trip
   // passes the empty-pad check.
   if (data.getAdditionalInfoJobBean().getEscortSignatureBase64() != null && !data.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
    byte[] decodedString = Base64.decode(data.getAdditionalInfoJobBean().getEscortSignatureBase64(), Base64.DEFAULT);
    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    pad.setSignatureBitmap(decodedByte);
    signHint.setVisibility(View.GONE);
   }
  }
  clear.setOnClickListener(v -> pad.clear());
  pad.setOnSignedListener(new SignaturePad.OnSignedListener() {
   @Override
   public void onStartSigning() {
    signHint.setVisibility(View.GONE);
   }

   @Override
   public void onSigned() {
   }

   @Override
   public void onClear() {
    signHint.setVisibility(View.VISIBLE);
   }
  });
  final AlertDialog alertDialog = builder.create();
  // The dialog can only be closed with its buttons.
  alertDialog.setCancelable(false);
  btnCancel.setOnClickListener(v -> alertDialog.dismiss());
  btnOk.setOnClickListener(v -> {
   // Checks run name, relation, then signature; the first failure is shown and the dialog stays
   // open.
   if (name.getText().toString().isEmpty()) {
    name.setError(getString(R.string.esc_nm_mis));
   } else if (relation.getText().toString().isEmpty()) {
    relation.setError(getString(R.string.esc_no_req));
   } else if (pad.isEmpty()) {
    Toast.makeText(requireContext(), getString(R.string.insrt_sig), Toast.LENGTH_SHORT).show();
   } else {
    data.setEscortName(name.getText().toString());
    data.setEscortRelation(relation.getText().toString());
    data.getAdditionalInfoJobBean().setName(name.getText().toString());
    data.getAdditionalInfoJobBean().setRelation(relation.getText().toString());
    try {
     data.getAdditionalInfoJobBean().setEscortSignatureBase64(Utils.convertBitmapToBase64(pad.getSignatureBitmap()));
    } catch (Exception e) {
     e.printStackTrace();
     data.getAdditionalInfoJobBean().setEscortSignatureBase64("");
    }
    // The handler is obtained before the update, keeping that order for updateTripToDB.
    SQLiteDatabaseHandler.getHandler(getContext());
    SQLiteDatabaseHandler.updateTripToDB(getContext(), data.getId(), new Gson().toJson(data, TripInfo.class));
    // The index must be a valid position in tripsList, or set throws.
    this.tripsList.set(index, data);
    this.adapter.setData(this.tripsList);
    this.adapter.notifyDataSetChanged();
    alertDialog.dismiss();
    // The next dialog opens only after this one is dismissed.
    if (event) {
     endUpfrontTripDialog(data);
    } else {
     endTripDialog(data);
    }
   }
  });
  alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
  alertDialog.show();
 }
 /**
  * Sets the selection fields and reuses the shared alertDialog field, replacing any dialog held
  * there.
  */
 public void endUpfrontTripDialog(TripInfo tripInfo) {
  selectedTrip=tripInfo;
  jobId = tripInfo.getId();
  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
  View dialogView = getActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
  builder.setView(dialogView);
  TextView message = dialogView.findViewById(R.id.message);
  TextView title = dialogView.findViewById(R.id.title);
  title.setText(getString(R.string.confirmation_required));
  message.setText(getString(R.string.end_trip_resion));
  Button btnOk = dialogView.findViewById(R.id.ok_btn);
  Button btnCancel = dialogView.findViewById(R.id.cancel_btn);
  alertDialog = builder.create();
  alertDialog.setCancelable(false);
  btnCancel.setOnClickListener(v -> alertDialog.dismiss());
  btnOk.setOnClickListener(v -> {
   User userInfo = UserData.getUser(requireContext());
   // A completion snapshot is posted only when the device is online, the company has the camera
   // enabled and "completed" is among the snapshot statuses.
   if (Utils.isInternetAvailable(requireContext())) {
    if (userInfo != null && userInfo.getDriverCompany() != null && userInfo.getDriverCompany().isCamera() &&
            MyApplication.statusesForSnapshot.contains("completed") &&
            tripInfo != null) {
     EventBus.getDefault().post(new TakeSnapshotForFWAS("completed", tripInfo.getId()));
    }
   }
   // The local record is marked completed, saved and the current job cleared before
   // jobFinishUpFront runs, so these steps stand even when that call returns false.
   tripInfo.setJobLastStatus("started");
   tripInfo.setJobStatus("completed");
   // The completion params are built with the "completed" status and stored in the trip's track
   // info.
   tripInfo.getTrackInfoJobBean().setJobCompletedBean(getCurrentJobParamsBean(tripInfo, "completed"));
   SQLiteDatabaseHandler.getHandler(getContext());
   SQLiteDatabaseHandler.updateTripToDB(getContext(), tripInfo.getId(), new Gson().toJson(tripInfo, TripInfo.class));
   UserData.clearJob(getContext());
   boolean isComplete = jobFinishUpFront(tripInfo, "upFrontJobFinish", tripInfo.getId());
   // On failure the driver gets an error notifier and a tone, but the dialog is still dismissed
   // below and the local completed state is kept.
   if (!isComplete) {
    Utils.showNotifier(requireActivity(), getString(R.string.unable_to_complete_transaction), "ERROR");
    Utils.playStatusChangeTone(MyApplication.getApplication());
   }
   alertDialog.dismiss();
  });
  // Here the background is set before show, on the window of the dialog just created.
  alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
  alertDialog.show();
 }
}
