package driver.cab.com.ui.fragments;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestGetServicestype;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.CtcTripDialog;
import driver.cab.com.dialog.MapFilterDialog;
import driver.cab.com.dialog.ReadyTripDialog;
import driver.cab.com.dialog.TourDialog;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.RefreshCabs;
import driver.cab.com.event.RefreshMapZoom;
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.DecoderActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.misc.CarAnimationHandler;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.NetworkStateReceiver;
import driver.cab.com.utils.PositionUtil;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;
import driver.cab.com.walkthrough.TestTripWalkthrough;
import driver.cab.com.walkthrough.WalkthroughSectionsActivity;

import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

// Map camera zoom, click handling for the dashboard buttons, socket listeners, dialogs and their
// callbacks, assigned-trip markers, next-pickup timing and language selection. Relies on these
// members declared elsewhere in this class:
//   private String getTimeWithReady(String s, boolean z)
//   public void getDashboardCounters(double d, double d1)
//   private void updateAssignList(String s, String s1, String s2)
//   private void setFilterMarkers()
public class MainFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener,
        GoogleMap.OnMarkerClickListener, NetworkStateReceiver.NetworkStateReceiverListener, CompoundButton.OnCheckedChangeListener, ReadyTripDialog.ReadyTripDialogClickListener, CancelResionDialog.CancelResionDialogClickListener,
        CarAnimationHandler.MyMarkerClickListener, MapFilterDialog.MapFilterDialogClickListener, TourDialog.TourDialogClickListener, CtcTripDialog.CtcTripDialogClickListener {

    private User u;
    private GoogleMap map;
    private CarAnimationHandler drivers;
    private List<LatLng> latLngList;
    @BindView(R.id.nextPickupLayout)
    LinearLayout nextPickupLayout;
    private AnimatedMarker ownMarker;
    private boolean isZoom = true;
    private boolean is1stZoom = false;
    private HashMap<String, Marker> assignedTripsMarkers = new HashMap<>();
    private double latitude = 0.0;
    private double longitude = 0.0;
    private boolean isNavigaionCheck = false;
    private String assignId = "";
    private Marker selectedReadyMarker = null;
    private Marker selectedExpiringMarker = null;
    private Emitter.Listener onConnect;
    private Emitter.Listener onDisconnect;
    private Emitter.Listener onConnectError;
    private Emitter.Listener onError;


    private void zoomMapToBounds() {
        // Nothing moves while navigation is being checked or when isZoom is off.
        if (!isNavigaionCheck) {
            if (isZoom) {

                builder = new LatLngBounds.Builder();
                if (latLngList == null) {
                    latLngList = new ArrayList<>();
                }
                // Own and car positions are appended on every call. latLngList is not cleared in
                // this method, so it still holds the points added by earlier calls and by
                // addAssignedTripsMarkers.
                if (ownMarker != null) {
                    latLngList.add(ownMarker.getMarker().getPosition());
                }
                if (drivers != null && drivers.getCars() != null && drivers.getCars().size() > 0) {
                    for (String key : drivers.getCars().keySet()) {
                        latLngList.add(((AnimatedMarker) drivers.getCars().get(key)).getMarker().getPosition());
                    }
                }

                Location currentLoc = new Location("");
                // Bounds are fitted only when more than two points are collected. With two or
                // fewer, the camera centres on the stored latitude and longitude at the fixed
                // 50-mile zoom.
                if (latLngList != null && latLngList.size() > 2) {
                    for (int i = 0; i < latLngList.size(); i++) {
                        builder.include(latLngList.get(i));
                    }
                    LatLngBounds bounds = null;
                    if (builder != null) {
                        try {
                            if (map != null) {
                                bounds = builder.build();
                                int width = requireContext().getResources().getDisplayMetrics().widthPixels;
                                int height = requireContext().getResources().getDisplayMetrics().heightPixels;
                                // For example, on a 1080x1920 screen the padding is 1080 * 0.35 =
                                // 378 px on each side.
                                int padding = (int) (Math.min(width, height) * 0.35); // offset from edges of the map 35% of screen

                                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                                map.animateCamera(cu);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    // Before any location is stored both values are 0.0, so the camera targets
                    // 0,0.
                    currentLoc.setLatitude(latitude);
                    currentLoc.setLongitude(longitude);
                    final UpdateLocation lastLocationEvent = new UpdateLocation(currentLoc);
                    CameraPosition position = new CameraPosition.Builder()
                            .target(PositionUtil.toLatLng(lastLocationEvent.getLocation()))
                            .zoom(Utils.getZoomMap50Miles())
                            .build();
                    if (map != null)
                        map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
                }
                // Set after any zoom attempt, even when map is null and the camera did not move.
                is1stZoom = true;
            }

        }


    }


    @OnClick({R.id.online_offline, R.id.bt_enter_now, R.id.bt_support, R.id.checkin_checkout_btn, R.id.dispatch_btn, R.id.my_qr_code, R.id.bt_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_qr_code:
                Intent intent = new Intent(getActivity(), DecoderActivity.class);
                // The result comes back through onActivityResult with request code 7654.
                startActivityForResult(intent, 7654);

                break;
            case R.id.online_offline:
                ((MainScreenActivity) getActivity()).openDrawer();
                break;
            case R.id.dispatch_btn:
                ActivityUtils.startDispatcherDashboardActivity(getActivity());
                break;
            case R.id.bt_enter_now:
                startActivity(new Intent(getActivity(), PaymentActivity.class));
                break;
            case R.id.bt_support:
                // The role match ignores case, and a null user or role falls through to support.
                if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    ActivityUtils.startActiveDriversListActivity(getContext());
                } else {
                    ((MainScreenActivity) getActivity()).openSupport();
                }

                break;
            case R.id.checkin_checkout_btn:
                ActivityUtils.startCheckinCheckoutActivity(getActivity(), false);
                break;
            case R.id.bt_filter:
                showMapFilterDialog();
                break;
        }
    }

    private void startSocketListeners() {
        try {
            WebIO.getInstance().getSocket().on("connect", onConnect);

            WebIO.getInstance().getSocket().on("disconnect", onDisconnect);

            WebIO.getInstance().getSocket().on("connect_error", onConnectError);
            // A connect timeout is handled by the same listener as a connect error.
            WebIO.getInstance().getSocket().on("connect_timeout", onConnectError);

            WebIO.getInstance().getSocket().on("error", onError);

        } catch (Exception e) {
            // If getting the socket fails, listeners registered before the failure stay registered
            // and the rest are skipped.
            e.printStackTrace();
        }
    }


    public void showTripDropFwdDialog() {
        // Uses the support FragmentManager, unlike the filter and tour dialogs.
        CancelResionDialog.newInstance(this, true).show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    @Override
    public void onButtonClick(DialogFragment dialog, View view, String btnText, boolean isRemarksRequired) {
        // Buttons are told apart by their text, so these comparisons hold only while the dialog
        // labels use these same string resources.
        if (btnText.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            dialog.dismiss();
            // Clears the selection so a later dialog does not act on this trip.
            assignId = "";
            selectedReadyMarker = null;
            selectedExpiringMarker = null;
        } else if (btnText.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
            dialog.dismiss();
            // The surveillance service is told to stop only when overlay, camera, audio and camera
            // foreground-service permissions are all granted and the service is running. The image
            // screen opens either way.
            if (Settings.canDrawOverlays(requireContext())
                    && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(requireContext(), "android.permission.FOREGROUND_SERVICE_CAMERA") == PackageManager.PERMISSION_GRANTED) {

                if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                    MyApplication.getApplication().stopCamera = true;
                    Intent intent = new Intent(requireContext(), CameraViewService.class);
                    intent.putExtra("surveillance_actions", 5432);
                    requireActivity().startForegroundService(intent);
                }
            }
            ActivityUtils.startCompanyImageActivityForAssignCancel(requireContext(), this, assignId, btnText, true);
        } else {
            dialog.dismiss();
            // Any other button text is passed on as the cancellation reason, with status
            // "cancelled".
            updateAssignList(assignId, btnText, "cancelled");
        }
    }

    private boolean isCreate = true;

    private void checkPopupMessage() {
        // All four extras must be present; if any is missing, the intent is left untouched.
        if (getActivity().getIntent().hasExtra("ready_title") &&
                getActivity().getIntent().hasExtra("ready_message") && getActivity().getIntent().hasExtra("ready_latitude")
                && getActivity().getIntent().hasExtra("ready_longitude")) {
            isCreate = false;
            readyTitle = getActivity().getIntent().getExtras().getString("ready_title", "");
            readyMessage = getActivity().getIntent().getExtras().getString("ready_message", "");
            readyLatitude = getActivity().getIntent().getExtras().getDouble("ready_latitude", 0.0);
            readyLongitude = getActivity().getIntent().getExtras().getDouble("ready_longitude", 0.0);
            // The coordinates are stored even when the dialog is skipped for an empty title or
            // message.
            if (readyTitle.length() > 0 && readyMessage.length() > 0) {
                showReadyDialog(readyTitle, readyMessage);
            }
            // Replacing the extras keeps the same popup from being shown again when this runs for
            // the same intent.
            getActivity().getIntent().replaceExtras(new Bundle());
        }

    }

    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    private boolean zoomToNearest = false;
    private String readyTitle = "";
    private String readyMessage = "";
    private double readyLatitude = 0.0;
    private double readyLongitude = 0.0;

    private void showReadyDialog(String title, String body) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        alert.setView(view);

        TextView messageTxt = (TextView) view.findViewById(R.id.message);
        TextView titleTxt = (TextView) view.findViewById(R.id.title);
        titleTxt.setText(title);
        messageTxt.setText(body);

        Button okButton = (Button) view.findViewById(R.id.ok_btn);
        final AlertDialog dialog = alert.create();
        // Moves the camera to the ready coordinates, which are 0.0 when no extras were read.
        okButton.setOnClickListener(v -> {
            dialog.dismiss();
            Location loc = new Location("ready_loc");
            loc.setLatitude(readyLatitude);
            loc.setLongitude(readyLongitude);

            CameraPosition position = new CameraPosition.Builder()
                    .target(PositionUtil.toLatLng(loc))
                    .zoom(Utils.getZoomMapPX())
                    .build();
            if (map != null)
                map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }


    public void showMapFilterDialog() {
        // MapFilterDialog is a framework dialog (its callbacks take android.app.DialogFragment),
        // so it goes through the activity's framework FragmentManager, not the support one.
        MapFilterDialog.newInstance(this, getActivity()).show(getActivity().getFragmentManager(), "filter_dialog");
    }

    @Override
    public void onFilterCloseButtonClick(android.app.DialogFragment dialog, Activity activity, View v) {
        dialog.dismiss();
    }

    @Override
    public void onFilterActionsButtonClick(android.app.DialogFragment dialog, Activity activity, View v) {
        dialog.dismiss();
        setFilterMarkers();
    }

    public void showTourDialog(boolean forDemo) {
        TourDialog tourDialog = TourDialog.newInstance(this, getActivity(), forDemo);
        // Not cancelable, so the dialog closes only through its skip or yes callbacks.
        tourDialog.setCancelable(false);
        tourDialog.show(getActivity().getFragmentManager(), "checklist_dialog");
    }

    @Override
    public void onSkipButtonClick(android.app.DialogFragment dialog, Activity activity, View v) {
        dialog.dismiss();

        // Skipping clears prefTour but leaves prefDemoTrip as it is.
        SharedPrefers.saveBoolean(getContext(), "prefTour", false);
    }

    @Override
    public void onYesButtonClick(android.app.DialogFragment dialog, Activity activity, View v, boolean forDemo) {
        dialog.dismiss();

        // The demo path clears only prefDemoTrip; the tour path clears only prefTour.
        if (forDemo) {
            SharedPrefers.saveBoolean(getContext(), "prefDemoTrip", false);
            startActivity(new Intent(getContext(), TestTripWalkthrough.class));
        } else {
            SharedPrefers.saveBoolean(getContext(), "prefTour", false);
            startActivity(new Intent(getContext(), WalkthroughSectionsActivity.class));
        }
    }


    @Subscribe
    public void onEvent(RefreshCabs data) {
    }


    @Subscribe
    public void refreshOnAssignUpdate(RefreshAssignList data) {
        // Counters use the last stored coordinates. The assigned list itself comes back over the
        // socket.
        getDashboardCounters(latitude, longitude);
        emitAssignList();
    }

    private void emitAssignList() {
        // getAssignedJobs is sent with an empty JSON object.
        final JSONObject json = new JSONObject();
        WebIO.getInstance().emit("getAssignedJobs", json);
    }

    public List<AssignListItems.AssignsJob> assignedTripsList = new ArrayList<>();

    /**
     * Redraws one pickup and one drop-off marker per assigned trip, adds their positions to
     * latLngList, then zooms. Expects map and latLngList to be set, and returns early when the
     * fragment is not attached.
     */
    public void addAssignedTripsMarkers() {
        if (getContext() == null) {
            return;
        }

        // Markers must be removed from the map before the HashMap is cleared. clear() alone would
        // leave them drawn, with no reference left to remove them later.
        for (String key : assignedTripsMarkers.keySet()) {
            if (assignedTripsMarkers.containsKey(key)) {
                Objects.requireNonNull(assignedTripsMarkers.get(key)).remove();
            }
        }
        assignedTripsMarkers.clear();

        // A null or empty list still ends in zoomMapToBounds, with the old trip markers gone.
        if (assignedTripsList != null && assignedTripsList.size() > 0) {
            zoomToNearest = true;
            for (int i = 0; i < assignedTripsList.size(); i++) {
                final LatLng latLng = new LatLng(assignedTripsList.get(i).getJobOriginLatitude(), assignedTripsList.get(i).getJobOriginLongitude());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                try {
                    // The time shown is readySince for trips ready for pickup and the schedule
                    // time otherwise. The last argument picks the pickup (true) or drop-off
                    // (false) icon.
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(Utils.assignedTripMarkerWithNameAndPosition(getContext(), i, assignedTripsList.get(i), getTimeWithReady(assignedTripsList.get(i).isReadyForPickup() ? assignedTripsList.get(i).getReadySince() : assignedTripsList.get(i).getScheduleTime(), assignedTripsList.get(i).isReadyForPickup()), assignedTripsList.get(i).isReadyForPickup(), true)));
                } catch (Exception e) {
                    // Any failure building the custom icon falls back to the plain dashboard
                    // marker.
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
                    e.printStackTrace();
                }
                // The title holds the trip's index in assignedTripsList, and the tag marks the
                // marker as an assigned trip.
                markerOptions.title("" + i);
                final Marker marker = map.addMarker(markerOptions);
                marker.setTag("assigned_trip");
                // Keys are the trip id plus "_pu" or "_do", so each trip owns two entries.
                assignedTripsMarkers.put(assignedTripsList.get(i).getId() + "_pu", marker);

                // List.remove(Object) drops only the first match, so the position moves to the end
                // rather than being added a second time.
                if (latLngList.contains(marker.getPosition())) {
                    latLngList.remove(marker.getPosition());
                }
                latLngList.add(marker.getPosition());

                final LatLng dropLatLng = new LatLng(assignedTripsList.get(i).getJobDestinationLatitude(), assignedTripsList.get(i).getJobDestinationLongitude());
                MarkerOptions dropMarkerOptions = new MarkerOptions();
                dropMarkerOptions.position(dropLatLng);
                try {
                    dropMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(Utils.assignedTripMarkerWithNameAndPosition(getContext(), i, assignedTripsList.get(i), getTimeWithReady(assignedTripsList.get(i).isReadyForPickup() ? assignedTripsList.get(i).getReadySince() : assignedTripsList.get(i).getScheduleTime(), assignedTripsList.get(i).isReadyForPickup()), assignedTripsList.get(i).isReadyForPickup(), false)));
                } catch (Exception e) {
                    dropMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dashboard));
                    e.printStackTrace();
                }
                // The drop-off icon is centred on its point, while the pickup marker keeps the
                // default bottom-centre anchor.
                dropMarkerOptions.anchor(0.5f, 0.5f);
                dropMarkerOptions.title("" + i);
                final Marker dropMarker = map.addMarker(dropMarkerOptions);
                dropMarker.setTag("assigned_trip");
                assignedTripsMarkers.put(assignedTripsList.get(i).getId() + "_do", dropMarker);
                if (latLngList.contains(dropMarker.getPosition())) {
                    latLngList.remove(dropMarker.getPosition());
                }
                latLngList.add(dropMarker.getPosition());
            }
        }

        zoomMapToBounds();
    }

    /**
     * Fills the next-pickup banner. A ready trip shows how long it has waited, in green. A
     * scheduled trip shows the time left in the primary colour, or how late it is in red once the
     * time has passed. A parse failure of time is thrown to the caller.
     */
    private void handleDate(boolean ready, TextView pickupDueInTxtView, RelativeTimeTextView
            dueInTxtView, String time) throws Exception {
        DateTime date = DateUtils.parseIso(time);

        if (ready) {
            // Each branch passes the earlier date first.
            String timeCal = DateUtils.printDifference222(new Date(date.getMillis()), new Date());

            if (timeCal == null || timeCal.isEmpty()) {
                // An empty difference is shown as "1 Sec" rather than left blank.
                dueInTxtView.setText("1 Sec");
            } else {
                dueInTxtView.setText(timeCal);
            }

            pickupDueInTxtView.setText(getString(R.string.waiting_since));
            nextPickupLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.green_text, null));
        } else {
            if (date.isAfterNow()) {
                String timeCal = DateUtils.printDifference222(new Date(), new Date(date.getMillis()));
                dueInTxtView.setText(timeCal);
                pickupDueInTxtView.setText(getString(R.string.due_in_1));
                nextPickupLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary, null));
            } else {
                nextPickupLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.red, null));
                String timeCal = DateUtils.printDifference222(new Date(date.getMillis()), new Date());
                dueInTxtView.setText(timeCal);
                pickupDueInTxtView.setText(getString(R.string.late_by));
            }
        }
    }

    private void apiTesting() {

        Retrofit retrofit = MyApplication.getApplication().getTempRetrofit();
        RequestGetServicestype service = retrofit.create(RequestGetServicestype.class);
        Call<CommonResponse> getServicesResponse = service.testAPI();

        getServicesResponse.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Only failures are printed; a successful body is not read.
                if (!response.isSuccessful()) {
                    return;
                }

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    @Subscribe
    public void onZoomEvent(RefreshMapZoom data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void showLanguageSelectionDialog() {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(requireActivity());

        LayoutInflater inflater = getLayoutInflater();

        View dialogLayout = inflater.inflate(R.layout.dialog_language_alert, null);
        alert.setView(dialogLayout);


        TextView tvBottom = (TextView) dialogLayout.findViewById(R.id.tv);
        TextView titleTxt = (TextView) dialogLayout.findViewById(R.id.title);

        final RadioButton checkIconUs = (RadioButton) dialogLayout.findViewById(R.id.checkIconUS);
        final RadioButton checkIconSpanish = (RadioButton) dialogLayout.findViewById(R.id.checkIconSpanish);
        final RadioButton checkIconChina = (RadioButton) dialogLayout.findViewById(R.id.checkIconChinese);
        CardView cardViewEng = (CardView) dialogLayout.findViewById(R.id.cardEng);
        CardView cardViewSpanish = (CardView) dialogLayout.findViewById(R.id.cardSpanish);
        CardView cardViewChina = (CardView) dialogLayout.findViewById(R.id.cardChina);

        final Button skipButton = (Button) dialogLayout.findViewById(R.id.skip_btn);

        Locale current = Locale.getDefault();

        // The saved code defaults to "en". Any value other than "en" or "zh" shows Spanish as
        // checked.
        String curLanguage = SharedPrefers.getString(MyApplication.getApplication(), "app_language", "en");

        if (curLanguage.equalsIgnoreCase("en")) {
            checkIconUs.setChecked(true);
            checkIconChina.setChecked(false);
            checkIconSpanish.setChecked(false);
        } else if (curLanguage.equalsIgnoreCase("zh")) {
            checkIconUs.setChecked(false);
            checkIconChina.setChecked(true);
            checkIconSpanish.setChecked(false);
        } else {
            checkIconUs.setChecked(false);
            checkIconSpanish.setChecked(true);
            checkIconChina.setChecked(false);
        }
        final android.app.AlertDialog dialog = alert.create();
        // Not cancelable, so the dialog closes only through skip or a language card. Skip keeps
        // the current language.
        dialog.setCancelable(false);
        skipButton.setOnClickListener(v -> {
            dialog.dismiss();
        });

        cardViewEng.setOnClickListener(v -> {
            Locale locale = new Locale("en");

            // The choice is saved before MainScreenActivity applies it.
            SharedPrefers.saveString(MyApplication.getApplication(), "app_language", "en");
            ((MainScreenActivity) requireActivity()).setLanguage(locale);

            checkIconUs.setChecked(true);
            checkIconSpanish.setChecked(false);
            checkIconChina.setChecked(false);

            dialog.dismiss();
        });

        cardViewSpanish.setOnClickListener(v -> {
            Locale locale = new Locale("es");
            SharedPrefers.saveString(MyApplication.getApplication(), "app_language", "es");
            ((MainScreenActivity) requireActivity()).setLanguage(locale);

            checkIconUs.setChecked(false);
            checkIconSpanish.setChecked(true);
            checkIconChina.setChecked(false);
            dialog.dismiss();
        });


        cardViewChina.setOnClickListener(v -> {
            Locale locale = new Locale("zh");

            SharedPrefers.saveString(MyApplication.getApplication(), "app_language", "zh");
            ((MainScreenActivity) requireActivity()).setLanguage(locale);


            checkIconUs.setChecked(false);
            checkIconSpanish.setChecked(false);
            checkIconChina.setChecked(true);
            dialog.dismiss();
        });


        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
    }


}
