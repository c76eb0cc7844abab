package driver.cab.com.trips_route;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.Gson;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.DispatcherModule.ui.TakePictureForCancel;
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
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trip-route screen handling emergency options, job cancel flows, trip exchange, ETA requests,
 * external navigation and trip alarms. jobId, selectedTrip and selectedIndex carry the chosen trip
 * between dialog callbacks.
 */
public class TripsRouteFragment extends BaseLocationFragment implements OnMapReadyCallback,
        CompoundButton.OnCheckedChangeListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener,
        GoogleMap.OnMarkerClickListener,
        AssignedTripDialog.AssignedTripDialogClickListener,
        DropTripDialog.DropTripDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TripChecklistDialog.TripChecklistDialogClickListener,
        TripsRouteListAdapter.OnAssignJobClickListener {

    public Progress mProgress;
    TripInfo selectedTrip;
    ActivityResultLauncher<Intent> cancelImageResultLauncher;
    String jobId;
    int selectedIndex;
    private Typeface typeface;


    private double currentLocationLatitude;
    private double currentLocationLongitude;


    @Override
    public void onEmergencyAlertDialogCallClick(DialogFragment fragment, String exclude) {
        fragment.dismiss();
        switch (exclude) {
            case "911":
                Utils.call(getContext(), "911");
                jobId = "";
                selectedTrip = null;
                break;
            case "force_drop":
                // When offline, the job id is queued in the local database with the value 1 and
                // its alarm is cancelled. The trip is not dropped now.
                if (!Utils.isOnline(requireContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getHandler(requireContext());
                    db.addOfflineToDB(requireContext(), jobId, 1);
                    deleteTripAlarm(jobId);
                    Toast.makeText(requireContext(), requireContext().getResources().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                } else {
                    if (selectedTrip != null) {
                        // Job types are compared ignoring case. Types other than assigned,
                        // cooperate and priority only show a toast with the type appended.
                        if (selectedTrip.getJobType().equalsIgnoreCase("assigned") ||
                                selectedTrip.getJobType().equalsIgnoreCase("cooperate")) {
                            showDropTripDialog(selectedTrip, selectedIndex);
                        } else if (selectedTrip.getJobType().equalsIgnoreCase("priority")) {
                            showTripDropFwdDialog(jobId);
                        } else {
                            Toast.makeText(requireContext(), requireContext().getResources().getString(R.string.this_is_not_allow_here) + selectedTrip.getJobType(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(requireContext(), requireContext().getResources().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                    }
                }
                // Clearing runs after the drop dialogs are created. They receive the trip and
                // index as arguments, so resetting the fields here does not affect them.
                selectedIndex = 0;
                jobId = "";
                selectedTrip = null;
                break;

            case "company":
                User info = UserData.getProfileInfo(getContext());
                // A missing or empty company number places no call, but the state is still
                // cleared.
                if (info != null && info.getDriverCompany() != null && info.getDriverCompany().getContactNumber() != null && !info.getDriverCompany().getContactNumber().isEmpty()) {
                    Utils.call(getContext(), info.getDriverCompany().getContactNumber());
                }
                jobId = "";
                selectedTrip = null;
                break;

            // Unlike the other options, this one keeps jobId and selectedTrip.
            case "driverGrievance":
                ActivityUtils.startDriverGrievanceReportActivity(requireContext(), jobId, "grievance");
                break;

            case "force_cancel":
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getHandler(getContext());
                    db.addOfflineToDB(getContext(), jobId, 1);
                    deleteTripAlarm(jobId);
                    jobId = "";
                    selectedTrip = null;
                    Toast.makeText(getContext(), getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                } else {
                    // A null trip or a dropped socket does nothing here, and jobId and
                    // selectedTrip are left as they were.
                    if (selectedTrip != null && WebIO.getInstance().connected()) {
                        showJobMainCancelDialog();
                    }
                }
                break;
        }

    }

    public void showJobMainCancelDialog() {
        System.out.println("====>>1");
        // getJobStatus() must be non-null. The "started" match is case-sensitive, unlike the
        // job-type checks.
        CancelResionDialog.newInstance(this, selectedTrip.getJobStatus().equals("started"), true).show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    /**
     * The reason is matched, ignoring case, against localized strings. Only "don't cancel" clears
     * jobId and selectedTrip. Every other branch cancels the trip alarm and keeps jobId for the
     * following screen.
     */
    @Override
    public void onButtonClick(DialogFragment fragment, View view, String reason, boolean forceCancel) {
        if (reason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            fragment.dismiss();
            jobId = "";
            selectedTrip = null;
        } else if (reason.equalsIgnoreCase(getString(R.string.cad_with_signature))) {
            fragment.dismiss();
            deleteTripAlarm(jobId);
            ActivityUtils.startCompanySignatureActivityForCancel(getContext(), jobId, reason, true);
        } else if (reason.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
            fragment.dismiss();
            deleteTripAlarm(jobId);

            // The running camera service is told to stop only when the overlay, camera, audio and
            // camera foreground-service permissions are all granted. The picture screen is
            // launched either way.
            if (Settings.canDrawOverlays(requireContext()) &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                    MyApplication.getApplication().stopCamera = true;
                    Intent i = new Intent(requireContext(), CameraViewService.class);
                    i.putExtra("surveillance_actions", 5432);
                    requireActivity().startForegroundService(i);

                }
            }
            Intent intent = new Intent(requireContext(), TakePictureForCancel.class);
            intent.putExtra("data1", jobId);
            intent.putExtra("key_reason", reason);
            intent.putExtra("TYE", "");
            intent.putExtra("copyu", 0);
            intent.putExtra("is_odo", false);
            intent.putExtra("doNotRemoveStack",true);
            // cancelImageResultLauncher must already be assigned and registered before this runs.
            // Launching an unregistered launcher throws.
            cancelImageResultLauncher.launch(intent);
        } else if (reason.equalsIgnoreCase(getString(R.string.no_show_cad)) && selectedTrip.isOdometer() && selectedTrip.isCancelOdometer()) {
            fragment.dismiss();
            deleteTripAlarm(jobId);
            Intent cancel_odometer_reading = new Intent(getActivity(), ODOMeterReadingActivity.class);
            cancel_odometer_reading.putExtra("tag", "CANCEL");
            cancel_odometer_reading.putExtra("from_enroute", true);
            // Odometer sources are tried in order: start, then begin, then the stored real reading
            // if above 0. If none applies, no real_odometer extra is sent. Integer.parseInt throws
            // NumberFormatException on a value such as "12.5" or "12,000".
            if (selectedTrip.getOdometerStart() != null && selectedTrip.getOdometerStart().length() > 0) {
                cancel_odometer_reading.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerStart()));
            } else if (selectedTrip.getOdometerBegin() != null && selectedTrip.getOdometerBegin().length() > 0) {
                cancel_odometer_reading.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerBegin()));
            } else if (selectedTrip.getRealOdometer() > 0) {
                cancel_odometer_reading.putExtra("real_odometer", selectedTrip.getRealOdometer());
            }
            // The odometer result comes back under request code 176.
            startActivityForResult(cancel_odometer_reading, 176);

        } else {
            fragment.dismiss();
            deleteTripAlarm(jobId);
            ActivityUtils.startCompanySignatureActivityForCancel(getContext(), jobId, reason, true);
        }
    }

    /**
     * Draws "Signature" on a 300x200 bitmap. The layout width is 292 (300 - 8), and text is offset
     * 6 px right and 40 px down. Lines wrapping past the bitmap's bottom are cut off. The font
     * asset is reloaded on each call.
     */
    private Bitmap getTextAsSignature() {
        typeface = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/arty_signature.otf");
        Bitmap textAsBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textAsBitmap);
        canvas.drawBitmap(textAsBitmap, 0.0f, 0.0f, null);
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(48.0f);
        paint.setTypeface(typeface);
        StaticLayout mTextLayout = new StaticLayout("Signature", paint, textAsBitmap.getWidth() - 8, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        canvas.translate(6.0f, 40.0f);
        mTextLayout.draw(canvas);
        return textAsBitmap;
    }

    /**
     * Same rendering as the no-argument version, but with the given text.
     */
    private Bitmap getTextAsSignature(String text) {
        typeface = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/arty_signature.otf");
        Bitmap textAsBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textAsBitmap);
        canvas.drawBitmap(textAsBitmap, 0.0f, 0.0f, null);
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(48.0f);
        paint.setTypeface(typeface);
        StaticLayout mTextLayout = new StaticLayout(text, paint, textAsBitmap.getWidth() - 8, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        canvas.translate(6.0f, 40.0f);
        mTextLayout.draw(canvas);
        return textAsBitmap;
    }


    // Method to go to the switch driver activity
    public void goToExchangeTripActivity(TripInfo selectedTrip) {
        // Stored so that exchangeTrip can later send this job's id.
        jobId = selectedTrip.getId();
        this.selectedTrip = selectedTrip;

        // A PriorityClient is always sent. It stays empty when the trip has none, and the trip's
        // cell phone goes into setCellNumber.
        AssignListItems.AssignsJob.PriorityClient priorityClient = new AssignListItems.AssignsJob.PriorityClient();
        if (selectedTrip.getPriorityClient() != null) {
            priorityClient.setCellNumber(selectedTrip.getPriorityClient().getCellPhone());
            priorityClient.setContactNumber(selectedTrip.getPriorityClient().getContactNumber());
            priorityClient.setDisplayName(selectedTrip.getPriorityClient().getDisplayName());
        }

        ActivityUtils.startAssignDriverListActivityResult(
                this,
                selectedTrip.getId(),
                selectedTrip.getJobType(),
                true,
                true,
                true,
                selectedTrip.getJobOriginLatitude(),
                selectedTrip.getJobOriginLongitude(),
                selectedTrip.getPreSpecialRate(),
                selectedTrip.getSpecialRate(),
                false,
                selectedTrip.getServiceArea(),
                selectedTrip.getFundingSource(),
                selectedTrip.getSpaceType(),
                selectedTrip.getScheduleTime(),
                selectedTrip.getMilage(),
                selectedTrip.getJobOriginAddress(),
                selectedTrip.getJobDestinationLatitude(),
                selectedTrip.getJobDestinationLongitude(),
                selectedTrip.getJobDestinationAddress(),
                selectedTrip.getAppointmentTime(),
                selectedTrip.getJobOriginLatitude(),
                selectedTrip.getJobOriginLongitude(),
                priorityClient,
                selectedTrip.getAssign()
        );
    }


    // Method to exchange (switch) the trip to another driver
    public void exchangeTrip(String changeDriverId, String changeReason) {
        // Uses the jobId stored by goToExchangeTripActivity. The alarm is cancelled before the
        // request is emitted.
        deleteTripAlarm(jobId);
        if (mProgress != null) mProgress.dismiss();
        mProgress.show();
        JSONObject params = new JSONObject();
        try {
            params.put("driverId", changeDriverId);
            params.put("jobId", jobId);
            params.put("changeReason", changeReason);

            WebIO.getInstance().emit("memberExchangeTripv2", params);
        } catch (JSONException e) {
            jobId = "";
            selectedTrip = null;
            e.printStackTrace();
        }
    }

    // Method to get the estimated time of arrival or departure
    public void getEtaEtd(TripInfo trip, int selectedIndex, double destinationLatitude, double destinationLongitude, boolean isJobOrigin) {
        // Overwrites any trip and index chosen through the emergency dialog.
        selectedTrip = trip;
        this.selectedIndex = selectedIndex;
        mProgress.show();
        JSONObject params = new JSONObject();

        // Both positions are sent as "lat, lng" with a comma and a space. For 40.7128 and -74.006
        // this gives "40.7128, -74.006". Both location fields start at 0.0.
        String origin = currentLocationLatitude + ", " + currentLocationLongitude;
        String destination = destinationLatitude + ", " + destinationLongitude;

        try {
            params.put("origin", origin);
            params.put("destination", destination);
            // isEtd is true when the destination is the job origin.
            params.put("isEtd", isJobOrigin);

            WebIO.getInstance().emit("assignTripManualFormETA", params);
        } catch (JSONException e) {
            e.printStackTrace();
            if (mProgress != null) {
                mProgress.dismiss();
            }
        }
    }

    // Method to show a dialog for selecting the navigation app
    public void showNavigationSelectionDialog(double destinationLatitude, double destinationLongitude) {
        // The stored name must match a case exactly. A non-empty unknown value opens nothing, and
        // an empty value shows a dialog leading to navigation settings.
        String selectedNavigationApp = SharedPrefers.getString(requireContext(), "prefSelectedNavigationApp", "");

        if (selectedNavigationApp != null && !selectedNavigationApp.isEmpty()) {
            switch (selectedNavigationApp) {
                case "Google Maps":
                    String googleMapsUri = "google.navigation:q=" + destinationLatitude + "," + destinationLongitude + "&mode=d";
                    Intent googleMapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(googleMapsUri));
                    // With the package fixed, startActivity throws ActivityNotFoundException if
                    // Google Maps is not installed. The same applies to TomTom below.
                    googleMapsIntent.setPackage("com.google.android.apps.maps");
                    if (getActivity() != null) {
                        getActivity().startActivity(googleMapsIntent);
                    }
                    break;
                case "Waze":
                    String wazeUri = "waze://?ll=" + destinationLatitude + "," + destinationLongitude + "&navigate=yes";
                    Intent wazeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(wazeUri));
                    if (getActivity() != null) {
                        getActivity().startActivity(wazeIntent);
                    }
                    break;
                case "Sygic":
                    // Sygic takes longitude before latitude. For lat 40.7 and lng -74.0 this
                    // builds "coordinate|-74.0|40.7|show".
                    String sygicUri = "com.sygic.aura://coordinate|" + destinationLongitude + "|" + destinationLatitude + "|show";
                    Intent sygicIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sygicUri));
                    if (getActivity() != null) {
                        getActivity().startActivity(sygicIntent);
                    }
                    break;
                case "TomTom GO":
                    // TomTom is sent the google.navigation scheme but restricted to the TomTom
                    // package.
                    String tomTomUri = "google.navigation:q=" + destinationLatitude + "," + destinationLongitude + "&mode=d";
                    Intent tomTomIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tomTomUri));
                    tomTomIntent.setPackage("com.tomtom.gplay.navapp");
                    if (getActivity() != null) {
                        getActivity().startActivity(tomTomIntent);
                    }
                    break;
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_layout, null);
            builder.setView(dialogView);
            TextView message = dialogView.findViewById(R.id.message);
            TextView title = dialogView.findViewById(R.id.title);
            title.setText(getString(R.string.navi));
            message.setText(getString(R.string.def_navi));
            Button settings = dialogView.findViewById(R.id.ok_btn);
            settings.setText(getString(R.string.st_nw));
            final AlertDialog alertDialog = builder.create();
            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    requireActivity().startActivity(new Intent(requireActivity(), AppSettingsOptionsActivity.class)
                            .putExtra("KEY_SCREEN_TITLE", getString(R.string.navi))
                            .putExtra("KEY_FRAGMENT_TAG", "NAVIGATION")
                    );
                }
            });

            alertDialog.show();
            // The window background is made transparent so that only dialog_layout's own
            // background shows.
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
    }

    /**
     * Alarms are keyed by trip id, the same key scheduleTripAlarm uses.
     */
    public void deleteTripAlarm(String tripId) {
        Utils.cancelTripAlarm(getContext(), tripId);
    }


    /**
     * A null trip schedules nothing. The alarm fires five minutes from now and carries the trip as
     * Gson JSON, so later changes to the object are not seen.
     */
    public void scheduleTripAlarm(TripInfo trip) {
        if (trip != null) {
            DateTime end = DateTime.now().plusMinutes(5);
            Utils.setTripAlarm(getContext(), trip.getId(), new Gson().toJson(trip, TripInfo.class), end);
        }
    }

    public void showDropTripDialog(TripInfo tripData, int tag) {
        DropTripDialog dialog2 = DropTripDialog.newInstance(TripsRouteFragment.this, requireActivity(), tripData, tag);
        // Shown through the activity's framework fragment manager, while the cancel dialog uses
        // the support manager. The index is passed as the dialog's tag.
        dialog2.show(requireActivity().getFragmentManager(), "drop_trip_dialog");
    }
}
