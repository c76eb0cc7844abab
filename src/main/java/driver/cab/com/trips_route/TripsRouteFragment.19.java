package driver.cab.com.trips_route;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.directions.route.AbstractRouting;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.CancelTripObject;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.Route;
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import driver.cab.com.widgets.FontButton;
import java.util.ArrayList;
import java.util.List;

/**
 * Map screen listing the driver's trips, handling accept and reject taps, and drawing the driving
 * route through every stop in list order.
 */
public class TripsRouteFragment extends BaseLocationFragment
        implements OnMapReadyCallback, CompoundButton.OnCheckedChangeListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener, GoogleMap.OnMarkerClickListener,
        AssignedTripDialog.AssignedTripDialogClickListener,
        DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TripChecklistDialog.TripChecklistDialogClickListener, TripsRouteListAdapter.OnAssignJobClickListener {

    /**
     * Colour resource ids for the first leg, which starts at the driver's position. COLORS is used
     * for the legs between trips.
     */
    private static final int[] COLORS_2;
    private static final int[] COLORS;
    /**
     * Every line currently drawn for the trip chain, so the next full redraw can remove them all.
     */
    private List<Polyline> polylines;
    boolean isDrawingRoute;
    /**
     * Position in combinedTripsList of the origin of the leg being requested.
     */
    int index;
    LatLngBounds.Builder builder;
    private boolean isActivityOnTop;
    private List<TripObjectCombined> combinedTripsList;
    private boolean showMapFunctionality;
    private boolean isOnCreate;
    private GoogleMap mMap;
    private double latitude, longitude;
    private boolean forcedAcceptTrips;
    private AlertDialog alertDialog;
    public TextView breakAccept;
    FontButton breakAcceptAssigned;

    private void showCancelTripDialog(CancelTripObject cancelTripText) {
        // Cancellation notices are ignored while this screen is not in front. All UI work is
        // posted to the main thread, since the notice may arrive on another thread.
        if (!isActivityOnTop || requireActivity() == null) return;
        requireActivity().runOnUiThread(() -> {

            // The cancelled job's stored trip and trail are deleted locally before any alert. A
            // null or empty job id skips the deletion but still refreshes the list.
            if (cancelTripText.getJobId() != null && !cancelTripText.getJobId().isEmpty()) {
                // The handler is obtained with the application context before the static delete
                // calls run.
                SQLiteDatabaseHandler.getHandler(MyApplication.getApplication());
                SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), cancelTripText.getJobId());
                SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), cancelTripText.getJobId());
            }

            if (!cancelTripText.isDontShowAlert()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                builder.setView(view);
                TextView message = view.findViewById(R.id.message);
                TextView title = view.findViewById(R.id.title);
                title.setText("Trip Update");
                String msg;
                if (cancelTripText.getPriorityClient() != null) {
                    msg = "Member " + cancelTripText.getPriorityClient().getDisplayName() + " from " + cancelTripText.getJobOriginAddress() + " has been cancelled & removed.";
                } else {
                    msg = "Trip from " + cancelTripText.getJobOriginAddress() + " has been cancelled & removed.";
                }
                message.setText(cancelTripText.getMessage());
                Button okBtn = view.findViewById(R.id.ok_btn);
                AlertDialog alertDialog = builder.create();
                // Only the OK button can close this alert.
                alertDialog.setCancelable(false);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
            // The active list is reloaded whether or not the alert was shown, so the cancelled
            // trip drops off the screen.
            getActiveTripsList();
        });
    }

    @Override
    public void onCardClick(int position, int id) {
        switch (id) {
            case R.id.accept:
            case R.id.breakAcceptAssigned:
            case R.id.breakAccept:
                checkForBreakIfCA(combinedTripsList.get(position).getAssignObject());
                break;
            case R.id.reject:
                // In forced-accept mode every reject goes through the drop-reason dialog, whatever
                // the job status.
                if (forcedAcceptTrips) {
                    CancelDropResionDialog.newInstance(new CancelDropResionDialog.CancelDropResionDialogClickListener() {
                        @Override
                        public void onDropOkButtonClick(DialogFragment dialog, View buttonView, String text, AssignDriverModel driverModel) {
                            dialog.dismiss();
                            updateAssignList(combinedTripsList.get(position).getAssignObject().getId(), text, "cancelled");
                        }

                        @Override
                        public void onDropCancelButtonClick(DialogFragment dialog, View buttonView) {
                            dialog.dismiss();
                        }
                    }).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
                } else {
                    // Accepted jobs get the full cancel-reason dialog with the photo option. Any
                    // other status gets the simpler drop dialog.
                    if (combinedTripsList.get(position).getAssignObject().getJobStatus().equalsIgnoreCase("accepted")) {
                        CancelResionDialog.newInstance(new CancelResionDialog.CancelResionDialogClickListener() {
                            @Override
                            public void onButtonClick(DialogFragment dialog, View buttonView, String text, boolean primary) {
                                dialog.dismiss();
                                // Choosing not to cancel only closes the dialog and leaves the job
                                // untouched.
                                if (text.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
                                    dialog.dismiss();
                                } else {
                                    if (text.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
                                        dialog.dismiss();

                                        // The running camera service is told to stop only when
                                        // overlay, camera, audio and camera foreground-service
                                        // permissions are all granted. The flag is set before the
                                        // intent is sent.
                                        if (Settings.canDrawOverlays(requireContext())
                                                && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                                && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                                && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                            if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                MyApplication.getApplication().stopCamera = true;
                                                Intent intent = new Intent(requireContext(), CameraViewService.class);
                                                intent.putExtra("surveillance_actions", 5432);
                                                requireActivity().startForegroundService(intent);
                                            }
                                        }
                                        // This path does not call updateAssignList here. The
                                        // cancellation with its reason is passed to the image
                                        // activity instead, which is started whatever the
                                        // permission outcome.
                                        ActivityUtils.startCompanyImageActivityForAssignCancel(
                                                getActivity(), TripsRouteFragment.this, combinedTripsList.get(position).getAssignObject().getId(), text, false);

                                    } else {
                                        dialog.dismiss();
                                        updateAssignList(combinedTripsList.get(position).getAssignObject().getId(), text, "cancelled");
                                    }
                                }
                            }
                        }, true).show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
                    } else {
                        CancelDropResionDialog.newInstance(new CancelDropResionDialog.CancelDropResionDialogClickListener() {
                            @Override
                            public void onDropOkButtonClick(DialogFragment dialog, View buttonView, String text, AssignDriverModel driverModel) {
                                dialog.dismiss();
                                updateAssignList(combinedTripsList.get(position).getAssignObject().getId(), text, "cancelled");
                            }

                            @Override
                            public void onDropCancelButtonClick(DialogFragment dialog, View buttonView) {
                                dialog.dismiss();
                            }
                        }).show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts a full redraw only when map features are enabled and the map is ready. Otherwise the
     * call is ignored.
     */
    private void drawAllTripsRoute() {
        if (showMapFunctionality && mMap != null) {
            isDrawingRoute = true;
            isOnCreate = false;
            draw1stDeadRoute();
        }
    }

    /**
     * Draws the leg from the driver to the first stop, then hands over to drawRemainingRoutes for
     * stop-to-stop legs.
     */
    private void draw1stDeadRoute() {
        // A null or empty trip list draws nothing and shows no toast.
        if (combinedTripsList != null && combinedTripsList.size() > 0) {
            Toast.makeText(requireContext(), getString(R.string.drawing_routes), Toast.LENGTH_LONG).show();
            // Old lines are removed before the list is replaced, so a redraw does not stack new
            // routes over stale ones.
            if (polylines != null && polylines.size() > 0) {
                for (Polyline polyline : polylines) {
                    polyline.remove();
                }
            }

            polylines = new ArrayList<>();
            double _latitude, _longitude;
            // A position of exactly 0.0, 0.0 is treated as no fix yet, and the device's last known
            // location is used as the start of the first leg.
            if (latitude == 0.0 && longitude == 0.0) {
                _latitude = LocationUtils.getLastKnownLocation(requireContext()).getLatitude();
                _longitude = LocationUtils.getLastKnownLocation(requireContext()).getLongitude();
            } else {
                _latitude = latitude;
                _longitude = longitude;
            }

            LatLng destination = new LatLng(0, 0);
            // A trip object takes precedence over an assign object. A drop-off entry targets the
            // job destination, otherwise the job origin. An entry with neither keeps 0, 0.
            if (combinedTripsList.get(index).getTripObject() != null) {
                if (combinedTripsList.get(index).isDropOff()) {
                    destination = new LatLng(combinedTripsList.get(index).getTripObject().getJobDestinationLatitude(), combinedTripsList.get(index).getTripObject().getJobDestinationLongitude());
                } else {
                    destination = new LatLng(combinedTripsList.get(index).getTripObject().getJobOriginLatitude(), combinedTripsList.get(index).getTripObject().getJobOriginLongitude());
                }
            } else if (combinedTripsList.get(index).getAssignObject() != null) {
                if (combinedTripsList.get(index).isDropOff()) {
                    destination = new LatLng(combinedTripsList.get(index).getAssignObject().getJobDestinationLatitude(), combinedTripsList.get(index).getAssignObject().getJobDestinationLongitude());
                } else {
                    destination = new LatLng(combinedTripsList.get(index).getAssignObject().getJobOriginLatitude(), combinedTripsList.get(index).getAssignObject().getJobOriginLongitude());
                }
            }
            // Resets the leg counter after the first destination is picked, so the chain in
            // drawRemainingRoutes starts from entry 0 when this leg succeeds.
            index = 0;
            LatLng finalDestination = destination;
            Routing routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(new RoutingListener() {
                        @Override
                        public void onRoutingFailure(RouteException e) {
                        }

                        @Override
                        public void onRoutingStart() {
                        }

                        @Override
                        public void onRoutingSuccess(ArrayList<com.directions.route.Route> route, int shortestRouteIndex) {
                            // Routing replies arrive asynchronously and may come after the
                            // fragment has left its activity. getResources and the map are only
                            // touched while an activity is still attached.
                            if (getActivity() != null) {
                                for (int i = 0; i < route.size(); i++) {
                                    // Route colours cycle through the array and each further route
                                    // is 3 px wider. Route 0 is 10 px and route 1 is 13 px. With
                                    // alternativeRoutes(false) normally only route 0 is drawn.
                                    int colorIndex = i % COLORS_2.length;
                                    PolylineOptions polyOptions = new PolylineOptions();
                                    polyOptions.color(getResources().getColor(COLORS_2[colorIndex]));
                                    polyOptions.width(10 + i * 3);
                                    polyOptions.addAll(route.get(i).getPoints());
                                    Polyline polyline = mMap.addPolyline(polyOptions);
                                    polylines.add(polyline);
                                }

                                drawRemainingRoutes();
                            }
                        }

                        @Override
                        public void onRoutingCancelled() {
                        }
                    })
                    .alternativeRoutes(false)
                    .key(Route.GOOGLE_BROWSER_KEY_NEW)
                    .waypoints(new LatLng(_latitude, _longitude), finalDestination)
                    .build();
            routing.execute();
        }

    }

    /**
     * Requests the leg between two consecutive stops and, on success, recurses for the next pair.
     */
    private void drawRemainingRoutes() {
        // Each leg runs from entry index to entry index + 1, so the last entry is never an origin.
        // With 3 entries the legs are 0→1 and 1→2, and the chain stops once index reaches 2.
        if (index < (combinedTripsList.size() - 1)) {
            LatLng origin = new LatLng(0, 0);
            if (combinedTripsList.get(index).getTripObject() != null) {
                if (combinedTripsList.get(index).isDropOff()) {
                    origin = new LatLng(combinedTripsList.get(index).getTripObject().getJobDestinationLatitude(), combinedTripsList.get(index).getTripObject().getJobDestinationLongitude());
                } else {
                    origin = new LatLng(combinedTripsList.get(index).getTripObject().getJobOriginLatitude(), combinedTripsList.get(index).getTripObject().getJobOriginLongitude());
                }
            } else if (combinedTripsList.get(index).getAssignObject() != null) {
                if (combinedTripsList.get(index).isDropOff()) {
                    origin = new LatLng(combinedTripsList.get(index).getAssignObject().getJobDestinationLatitude(), combinedTripsList.get(index).getAssignObject().getJobDestinationLongitude());
                } else {
                    origin = new LatLng(combinedTripsList.get(index).getAssignObject().getJobOriginLatitude(), combinedTripsList.get(index).getAssignObject().getJobOriginLongitude());
                }
            }
            LatLng destination = new LatLng(0, 0);
            if (combinedTripsList.get(index + 1).getTripObject() != null) {
                if (combinedTripsList.get(index + 1).isDropOff()) {
                    destination = new LatLng(combinedTripsList.get(index + 1).getTripObject().getJobDestinationLatitude(), combinedTripsList.get(index + 1).getTripObject().getJobDestinationLongitude());
                } else {
                    destination = new LatLng(combinedTripsList.get(index + 1).getTripObject().getJobOriginLatitude(), combinedTripsList.get(index + 1).getTripObject().getJobOriginLongitude());
                }
            } else if (combinedTripsList.get(index + 1).getAssignObject() != null) {
                if (combinedTripsList.get(index + 1).isDropOff()) {
                    destination = new LatLng(combinedTripsList.get(index + 1).getAssignObject().getJobDestinationLatitude(), combinedTripsList.get(index + 1).getAssignObject().getJobDestinationLongitude());
                } else {
                    destination = new LatLng(combinedTripsList.get(index + 1).getAssignObject().getJobOriginLatitude(), combinedTripsList.get(index + 1).getAssignObject().getJobOriginLongitude());
                }
            }

            LatLng finalDestination = destination;
            LatLng finalOrigin = origin;
            Routing routing = new Routing.Builder()
                    .travelMode(AbstractRouting.TravelMode.DRIVING)
                    .withListener(new RoutingListener() {
                        @Override
                        public void onRoutingFailure(RouteException e) {
                        }

                        @Override
                        public void onRoutingStart() {
                        }

                        @Override
                        public void onRoutingSuccess(ArrayList<com.directions.route.Route> route, int shortestRouteIndex) {
                            if (getActivity() != null) {
                                for (int i = 0; i < route.size(); i++) {
                                    int colorIndex = i % COLORS.length;
                                    PolylineOptions polyOptions = new PolylineOptions();
                                    polyOptions.color(getResources().getColor(COLORS[colorIndex]));
                                    polyOptions.width(10 + i * 3);
                                    polyOptions.addAll(route.get(i).getPoints());
                                    Polyline polyline = mMap.addPolyline(polyOptions);
                                    polylines.add(polyline);
                                }
                                // Advancing only after a success means legs are requested one at a
                                // time and in order. The empty failure and cancel callbacks end
                                // the chain at that leg.
                                index++;
                                drawRemainingRoutes();
                            }
                        }

                        @Override
                        public void onRoutingCancelled() {
                        }
                    })
                    .alternativeRoutes(false)
                    .key(Route.GOOGLE_BROWSER_KEY_NEW)
                    .waypoints(finalOrigin, finalDestination)
                    .build();
            routing.execute();
        }
    }

    @Override
    public void onSwipeLeft(int position) {

    }

    @Override
    public void onSwipeRight(int position) {

    }

    @Override
    public void onSwipeButtonsClick(int position, String buttonText, boolean isLeft) {

    }
}
