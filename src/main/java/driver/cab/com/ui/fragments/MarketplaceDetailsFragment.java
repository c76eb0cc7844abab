/*
 * Shows one trip assignment as a details tab and a map tab, and lets drivers and dispatchers act
 * on it; the assignment is chosen by the id in the fragment arguments. Loading starts in
 * onMapReady: emitDetail fetches the assignment over Retrofit, setData fills the views and menu
 * items from it, and fetchTripTrails stores recorded trail points that drawTrailRoute later plots
 * on the map. Picking, archiving, notes, odometer, ETA, SMS and image updates are emitted on the
 * WebIO socket. The FixBugListener fields registered in onCreate and removed in onDestroy handle
 * each reply by posting to mHandler. The data field holds the current assignment for all handlers,
 * and because setData needs the options menu, onCreateOptionsMenu reapplies data that arrived
 * before the menu.
 */
package driver.cab.com.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.directions.route.AbstractRouting;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import driver.cab.com.AccidentialReoprtingModule.models.AccidentalReport;
import driver.cab.com.DispatcherModule.ui.activities.TripLogsActivity;
import driver.cab.com.DynamicFareModule.ui.UpdateSignatureActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.TripsSnapsAdapter;
import driver.cab.com.app_settings.AppSettingsOptionsActivity;
import driver.cab.com.communication.models.TripSnapshotObject;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.DriverLocationResponse;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.dialog.DocumentImagePreViewDialog;
import driver.cab.com.dialog.ImagePreviewDialog;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.dialog.SupportAlertDialog;
import driver.cab.com.event.RefreshAssignList;
import driver.cab.com.event.RefreshDispatcherLists;
import driver.cab.com.event.RefreshDriverTodayManifest;
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.models.FileUploadPath;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.AssignTripDetailActivity;
import driver.cab.com.ui.BillerNotesActivity;
import driver.cab.com.ui.EditOdometerActivity;
import driver.cab.com.ui.MarketplaceDetailsActivity;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.RequestTripInvoiceActivity;
import driver.cab.com.ui.autopic.TakeAssociateImage;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.FileDownloader;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.PositionUtil;
import driver.cab.com.utils.Route;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Hosts the map as its OnMapReadyCallback, receives driving-route results from the routing library
 * as a RoutingListener, and handles the button callbacks of the navigation-choice and support
 * dialogs.
 */
public class MarketplaceDetailsFragment extends Fragment implements OnMapReadyCallback, RoutingListener, NavigationSelectionDialog.NavigationSelectionDialogClickListener, SupportAlertDialog.SupportAlertDialogClickListener {
    public static final String TAG = "driver.cab.com.ui.fragments.MarketplaceDetailsFragment";
    /**
     * Colors for the routes that reach onRoutingSuccess, picked as COLORS_2[i % 5]. Every entry is
     * black, so each route drawn from that first request is black whatever its index.
     */
    private static final int[] COLORS_2 = new int[]{R.color.black, R.color.black, R.color.black, R.color.black, R.color.black};
    /**
     * Colors for the pickup-to-drop-off route drawn by the nested listener in onRoutingSuccess,
     * indexed the same way as COLORS_2.
     */
    private static final int[] COLORS = new int[]{
            R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary
    };

    /**
     * Argument key for the assignment id that onCreate reads into assignId; every socket emit and
     * REST call for this trip is keyed by that value.
     */
    public static final String KEY_ID = "_id";
    /**
     * Argument key for a cancel reason; when it holds text, setData opens the cancellation
     * section.
     */
    public static final String KEY_CANCEL_TXT = "cancel_text";
    /**
     * Read from the host activity's intent, not from the fragment arguments. A tag of Finished or
     * Cancelled hides the snapshot section and the clone button.
     */
    public static final String KEY_TAG = "tag_key";
    public static final String KEY_JOB_ID = "_job_id";
    private String jobId;


    @BindView(R.id.time)
    FontTextView appointmentTime;
    /**
     * Handle returned by ButterKnife.bind in onCreateView and released in onDestroyView, after
     * which ButterKnife clears the bound view fields.
     */
    Unbinder unbinder;

    /**
     * Filled in onCreateOptionsMenu and null until then. setData stores the assignment and returns
     * at once while markReadyMenu is null, because its later steps touch these items.
     */
    MenuItem markReadyMenu, editMenu, cloneMenu, logMenu;

    /**
     * Replaced by a fresh builder each time zoomMapToBounds runs, so bounds from an earlier call
     * do not carry over.
     */
    LatLngBounds.Builder builder = new LatLngBounds.Builder();

    @BindView(R.id.clone_trip)
    LinearLayout cloneTrip;

    @BindView(R.id.clone_trip_text)
    FontTextView clone_trip_text;
    @BindView(R.id.clone_trip_old)
    Button clone_trip_old;
    @BindView(R.id.con)
    FontTextView con;

    @BindView(R.id.im1)
    ImageView pickupNavigate;

    @BindView(R.id.dropOffloorTxt)
    FontTextView dropOffloorTxt;
    @BindView(R.id.dropOffloor)
    FontTextView dropOffloor;
    @BindView(R.id.dropOfsuiteTxt)
    FontTextView dropOfsuiteTxt;
    @BindView(R.id.dropOfsuite)
    FontTextView dropOfsuite;
    @BindView(R.id.dropOfroomTxt)
    FontTextView dropOfroomTxt;

    @BindView(R.id.dropOfroom)
    FontTextView dropOfroom;
    @BindView(R.id.signature_text)
    FontTextView signature_text;
    @BindView(R.id.associate_image_text)
    FontTextView associate_image_text;
    @BindView(R.id.update_btn)
    Button updateNotesBtn;
    @BindView(R.id.total_fare)
    FontTextView total_fare;
    @BindView(R.id.reason_textt)
    FontTextView reason_textt;
    @BindView(R.id.memberVerificationLayout)
    LinearLayout memberVerificationLayout;
    @BindView(R.id.member_veri_txt)
    FontTextView member_veri_txt;
    @BindView(R.id.willCallActivate)
    LinearLayout willCallActivate;

    @BindView(R.id.job_time)
    FontTextView job_time;

    @BindView(R.id.notes_textt)
    FontTextView notes_textt;

    @BindView(R.id.content)
    FontTextView content;
    @BindView(R.id.signature)
    ImageView signature;
    @BindView(R.id.edit_notes_layout)
    RelativeLayout editNotesLayout;
    @BindView(R.id.edit_odometer_layout)
    RelativeLayout edit_odometer_layout;
    @BindView(R.id.company_notes)
    EditText companyNotesET;
    @BindView(R.id.odometer_layout)
    LinearLayout odometerLayout;
    @BindView(R.id.odomerter_lable)
    FontTextView odomerter_lable;
    @BindView(R.id.begin_odomerter)
    FontTextView beginOdomerter;
    @BindView(R.id.ttv11)
    FontTextView ttv11;
    @BindView(R.id.ttv1)
    FontTextView ttv1;
    @BindView(R.id.ttv22)
    FontTextView ttv22;
    @BindView(R.id.ttv2)
    FontTextView ttv2;
    @BindView(R.id.ttv33)
    FontTextView ttv33;
    @BindView(R.id.ttv3)
    FontTextView ttv3;
    @BindView(R.id.ttv44)
    FontTextView ttv44;
    @BindView(R.id.ttv4)
    FontTextView ttv4;
    @BindView(R.id.start_odomerter)
    FontTextView startOdomerter;
    @BindView(R.id.stop_odomerter)
    FontTextView stopOdomerter;
    @BindView(R.id.edit_begin_odomerter_icon)
    ImageView editBeginOdomerterIcon;
    @BindView(R.id.edit_start_odomerter_icon)
    ImageView editStartOdomerterIcon;
    @BindView(R.id.edit_stop_odomerter_icon)
    ImageView editStopOdomerterIcon;
    @BindView(R.id.detals)
    FontTextView detals;
    @BindView(R.id.map_btn)
    FontTextView mapBtn;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.map_view)
    RelativeLayout mapView;
    @BindView(R.id.cancel_layout)
    LinearLayout cancelLayout;
    @BindView(R.id.cancelImage)
    ImageView cancelImage;
    @BindView(R.id.signature_layout_card)
    CardView signatureLayout;
    @BindView(R.id.associate_image_layout_card)
    CardView associateImageLayoutCard;
    @BindView(R.id.associateImage)
    ImageView associateImage;
    @BindView(R.id.cencelled_at)
    TextView cancelledAt;
    @BindView(R.id.cancel_reason)
    TextView cancelReason;
    @BindView(R.id.im2)
    ImageView dropoffNavigate;
    @BindView(R.id.edit_odomerter_icon_pencel)
    ImageView editOdometerIcon;

    @BindView(R.id.suiteTxt)
    FontTextView suiteTxt;
    @BindView(R.id.suite)
    FontTextView suite;
    @BindView(R.id.roomTxt)
    FontTextView roomTxt;
    @BindView(R.id.room)
    FontTextView room;
    @BindView(R.id.floorTxt)
    FontTextView floorTxt;
    @BindView(R.id.floor)
    FontTextView floor;
    @BindView(R.id.activityLogLayout)
    LinearLayout activityLogLayout;
    @BindView(R.id.activityLogBtn)
    Button activityLogBtn;

    @BindView(R.id.smart_container)
    RelativeLayout smartContainer;
    @BindView(R.id.phone_container)
    RelativeLayout phone_container;
    @BindView(R.id.distance)
    TextView distanceTV;
    @BindView(R.id.eta)
    TextView eta;
    @BindView(R.id.eta_progress)
    ProgressBar etaProgress;
    @BindView(R.id.get_eta)
    RelativeLayout getEta;
    @BindView(R.id.escorts_tv)
    TextView escortsTV;
    @BindView(R.id.losTV)
    TextView losTV;
    @BindView(R.id.type_id)
    ImageView typeId;
    @BindView(R.id.type)
    FontTextView typeView;
    @BindView(R.id.trip_Id)
    FontTextView tripId;
    @BindView(R.id.pdf_btn)
    LinearLayout pdfBtn;
    @BindView(R.id.buttons4driver_layout)
    LinearLayout buttons4driverLayout;
    @BindView(R.id.edit_note)
    TextView editNoteBtn;
    @BindView(R.id.notify1)
    TextView notify1;
    @BindView(R.id.notify2)
    TextView notify2;
    @BindView(R.id.notes_lable)
    FontTextView notes_lable;

    @BindView(R.id.update_sign)
    TextView updateSign;

    @BindView(R.id.update_associate_image)
    TextView updateAssociateImage;
    @BindView(R.id.sendInvoice)
    Button sendInvoice;
    @BindView(R.id.confirm_layout)
    LinearLayout confirmLayout;
    @BindView(R.id.cancelled_tag)
    ImageView cancelledTag;
    @BindView(R.id.job_status_date)
    TextView jobStatusDate;


    @BindView(R.id.dropOfsuitRoomFloorLayout)
    LinearLayout dropOfsuitRoomFloorLayout;


    @BindView(R.id.suitRoomFloorLayout)
    LinearLayout suitRoomFloorLayout;

    @BindView(R.id.biller_notes)
    Button billerNotes;
    @BindView(R.id.biller_notes_driver)
    Button billerNotesDriver;
    @BindView(R.id.clear_btn)
    TextView clearNotesBtn;
    @BindView(R.id.close_edit_btn)
    ImageView closeEditBtn;
    @BindView(R.id.support_driver)
    Button supportDriver;
    @BindView(R.id.farmoutBtn)
    CardView farmoutBtn;
    @BindView(R.id.farmoutTimeTV)
    TextView farmoutTimeTV;
    @BindView(R.id.my_location)
    ImageButton myLocation;


    /**
     * Single click handler for all the listed view ids. It returns at once while data is null, so
     * none of these buttons act until a detail load has handed an assignment to setData.
     */
    @OnClick({R.id.date, R.id.get_eta, R.id.smart_container, R.id.phone_container, R.id.biller_notes, R.id.biller_notes_driver, R.id.update_btn, R.id.detals, R.id.map_btn, R.id.okay, R.id.update_sign, R.id.im1, R.id.im2, R.id.edit_note, R.id.clear_btn, R.id.close_edit_btn, R.id.update_associate_image, R.id.clone_trip, R.id.pickup_navigate, R.id.dropoff_layout, R.id.clone_trip_old, R.id.support_driver, R.id.notify1, R.id.notify2, R.id.activityLogBtn, R.id.sendInvoice, R.id.edit_odometer_layout, R.id.farmoutBtn})
    public void onViewClicked(View view) {
        if (data == null)
            return;
        switch (view.getId()) {

            // Opens the trip log screen for this assignment, passing the assignment id (not the
            // job id) under the "assigned" key.
            case R.id.activityLogBtn:
                Intent intent = new Intent(requireContext(), TripLogsActivity.class);
                intent.putExtra("assigned", data.getId());
                requireActivity().startActivity(intent);
                break;
            // Both notify buttons share one path: a confirmation dialog, then notifyMember emits
            // sendSmsManually and sendSMSListener shows the reply.
            case R.id.notify1:
            case R.id.notify2:
                confirmToNotifyDialog();
                break;

            // With the accidental-report module switched on, a dialog offers report, grievance,
            // lost-item and support choices that come back through the onSupportAlertDialog
            // callbacks; otherwise support opens directly for the job id.
            case R.id.support_driver:

                if (Application_Constants.SHOW_ACCIDENTAL_MODULE)
                    showSupportAlertDialog();
                else
                    ActivityUtils.getSupport(requireContext(), data.getJob().getId(), getString(R.string.messanger), true);

                break;

            // When the camera overlay service is running and the overlay, camera, audio and
            // foreground-camera permissions are all granted, stopCamera is set and the service is
            // started with action code 5432 before the image screen opens.
            // associateImageResultLauncher clears stopCamera and may start the service again with
            // code 9876 once that screen returns.
            case R.id.update_associate_image:
                if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                         MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {

                    MyApplication.getApplication().stopCamera = true;

                    Intent intent1 = new Intent(requireContext(), CameraViewService.class);
                    intent1.putExtra("surveillance_actions", 5432);
                    requireActivity().startForegroundService(intent1);
                }

                // The image screen opens whether or not the service step above ran; its result
                // comes back through associateImageResultLauncher rather than onActivityResult.
                Intent intent2 = new Intent(requireActivity(), TakeAssociateImage.class);
                intent2.putExtra("jobID", jobId);
                associateImageResultLauncher.launch(intent2);
                break;
            // Tapping the drop-off row copies the destination address to the clipboard; the pin
            // icons im1 and im2 are what start navigation.
            case R.id.dropoff_layout:
                if (data != null) {
                    Utils.setClipboard(getContext(), data.getJobDestinationAddress());
                }
                break;
            // Despite its id, this view copies the pickup address to the clipboard instead of
            // navigating.
            case R.id.pickup_navigate:
                if (data != null) {
                    Utils.setClipboard(getContext(), data.getJobOriginAddress());
                }
                break;
            // Cloning is confirmed in a dialog first; on yes, callCloneTripApi sends the REST
            // clone request for this assignment.
            case R.id.clone_trip:
                confirmClone(assignId);
                break;
            // Only hides the editor; isBackPressed and updateTimeListener are the paths that also
            // restore the mark-ready item and the screen title.
            case R.id.close_edit_btn:
                editNotesLayout.setVisibility(View.GONE);

                break;
            case R.id.clear_btn:

                companyNotesET.setText("");
                break;
            // Opening the notes editor hides the mark-ready item and retitles the screen.
            // readyLastStatus keeps the item's earlier visibility so isBackPressed and
            // updateTimeListener can put it back.
            case R.id.edit_note:
                editNotesLayout.setVisibility(View.VISIBLE);
                markReadyMenu.setVisible(false);
                ((MarketplaceDetailsActivity) requireActivity()).changeTitle(getString(R.string.comp_nts));
                break;
            // Odometer editing is blocked only when the host intent carries KEY_IS_CORPORATE set
            // to true. With the extra absent or false, EditOdometerActivity opens with request
            // code 173, which onActivityResult handles.
            case R.id.edit_odometer_layout:
                if (requireActivity().getIntent().hasExtra("KEY_IS_CORPORATE")) {
                    Boolean isComingFromCorporate = requireActivity().getIntent().getBooleanExtra("KEY_IS_CORPORATE", false);
                    if (!isComingFromCorporate) {
                        editOddMeterCallBack(data.getJob().getOdometerBegin(), data.getJob().getOdometerStart(), data.getJob().getOdometerStop());
                    }
                } else {
                    editOddMeterCallBack(data.getJob().getOdometerBegin(), data.getJob().getOdometerStart(), data.getJob().getOdometerStop());
                }
                break;

            // Sends the edited text as companyNote on updateAssignedTrip; updateTimeListener
            // closes the editor and reloads the details when the reply comes.
            case R.id.update_btn:
                emitUpdateCompanyNotes(companyNotesET.getText().toString());
                break;

            // Request code 123 makes onActivityResult reload the details when the signature screen
            // closes, whatever its result code.
            case R.id.update_sign:
                //call a activity
                Intent intent3 = new Intent(getContext(), UpdateSignatureActivity.class);
                intent3.putExtra("data1", data.getJob().getId());
                startActivityForResult(intent3, 123);
                break;
            // The biller-notes screen returns under BillerNotesFragment.REQUEST_CODE, which
            // reloads the details on any result code.
            case R.id.biller_notes_driver:
                // call a dialog to show notes
                Intent intent4 = new Intent(getContext(), BillerNotesActivity.class);
                intent4.putExtra(BillerNotesFragment.KEY_ASSIGNED_ID, data.getId());
                intent4.putExtra(BillerNotesFragment.KEY_NOTES, data.getBillerNote());
                startActivityForResult(intent4, BillerNotesFragment.REQUEST_CODE);
                break;
            // This button doubles as the archive button. setData labels it with the archive string
            // for statuses outside its listed ones and with the biller-notes string otherwise, so
            // the branch here is chosen by comparing the current label.
            case R.id.biller_notes:
                String buttonText = billerNotes.getText().toString();
                if (buttonText.equals(requireActivity().getResources().getString(R.string.archive))) {


                    // A trip farmed out to a different company cannot be archived from here. For
                    // example, farmout "B" with the user's company "A" shows the farmed-out
                    // message; when either id is missing or the two match, the archive
                    // confirmation is shown.
                    if (data.getFarmout() != null && !data.getFarmout().isEmpty() && u != null && u.getDriverCompany() != null && u.getDriverCompany().getId() != null && !data.getFarmout().equals(u.getDriverCompany().getId())) {
                        messageDialog = Utils.showCommonDialog(requireContext(), getString(R.string.alert), getString(R.string.farmed_out_msg_2), getString(R.string.ok), null, view1 -> messageDialog.dismiss());
                    } else {
                        confirmToArchiveDialog();
                    }
                } else {
                    // call a dialog to show notes
                    Intent intent5 = new Intent(getContext(), BillerNotesActivity.class);
                    intent5.putExtra(BillerNotesFragment.KEY_ASSIGNED_ID, data.getId());
                    intent5.putExtra(BillerNotesFragment.KEY_NOTES, data.getBillerNote());
                    startActivityForResult(intent5, BillerNotesFragment.REQUEST_CODE);
                }
                break;
            // Details tab: shows the scroll view and both button rows and hides the map container;
            // map_btn does the reverse.
            case R.id.detals:
                detals.setSelected(true);
                mapBtn.setSelected(false);
                scrollView.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
                button_layout1.setVisibility(View.VISIBLE);
                break;
            // In view mode with an assigned driver, the map is cleared, the car marker and route
            // flag are reset, and the driver's last location is requested;
            // onDriverLocationListener then draws the marker and route. Otherwise the first visit
            // builds the route with createRoute and later visits draw only the trail.
            case R.id.map_btn:
                if (!showPickupBtn && data.getDriver() != null) {
                    map.clear();
                    ownMarker = null;
                    isRouteDraw = false;
                    emitDriverCurrentLoc();
                } else {
                    if (!isRouteDraw) {
                        map.clear();
                        createRoute(data);
                    } else {
                        drawTrailRoute();
                    }
                }
                detals.setSelected(false);
                mapBtn.setSelected(true);
                scrollView.setVisibility(View.GONE);
                mapView.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                button_layout1.setVisibility(View.GONE);
                break;

            // A started trip asks with isEtd true and any other status with false; etaListener
            // writes the answer into the eta label.
            case R.id.get_eta:
                if (data.getJobStatus().equalsIgnoreCase("started")) {
                    emitTripETA(true);
                } else {
                    emitTripETA(false);
                }
                break;
            // In pick mode the trip's combined notes, if any, are shown first and their OK button
            // emits the pick; without notes the pick is emitted at once and pickListener handles
            // the reply. In view mode the button opens a chat with the assigned driver, and a
            // missing driver or an empty driver id shows a warning instead.
            case R.id.okay:
                if (showPickupBtn) {
                    UserData.getUser(getContext()).getDriverCar();
                    data.getTripRequirement();
                    if (data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes())) {
                        genericDialog(data.getCombineNotes());
                    } else {
                        emitPickTrip();
                    }
                } else {
                    if (data.getDriver() == null || data.getDriver().getId().length() == 0) {
                        Utils.showNotifier(requireActivity(), getString(R.string.trp_n_asg_dr), "WARNING");
                        return;
                    }
                    ActivityUtils.startChatActivity(requireActivity(), data.getDriver().getId());
                }
                break;
            // Calls the client's contact number only when it is non-empty; priorityClient itself
            // must be present.
            case R.id.phone_container:
                if (data.getPriorityClient().getContactNumber() != null && !TextUtils.isEmpty(data.getPriorityClient().getContactNumber())) {
                    Utils.call(getContext(), data.getPriorityClient().getContactNumber());
                }
                break;
            // Calls whatever smartPhone shows, which setData fills with the cell phone or, when
            // that is empty, the contact number.
            case R.id.smart_container:
                Utils.call(getContext(), smartPhone.getText().toString());
                break;
            // The pickup pin opens navigation to the origin coordinates with the navigation app
            // chosen in settings; a long press does the same through the listener set in
            // onViewCreated.
            case R.id.im1:
                if (data != null) {
                    showNavigationSelectionDialog(data.getJobOriginLatitude(), data.getJobOriginLongitude());
                }
                break;
            // The drop-off pin does the same for the destination coordinates.
            case R.id.im2:
                if (data != null) {
                    showNavigationSelectionDialog(data.getJobDestinationLatitude(), data.getJobDestinationLongitude());
                }
                break;
            // Farmout details need a connection; the farmout object itself is handed to the detail
            // screen.
            case R.id.farmoutBtn:
                if (Utils.isInternetAvailable(requireContext())) {
                    // pass data to activity
                    ActivityUtils.startFarmoutTripDetail(requireContext(), data.getFarmoutObject());
                } else {
                    Utils.showError(getView(), requireContext().getResources().getString(R.string.internet_not_enabled));
                }
                break;
            // Opens the invoice request screen for the job; setData shows this button only for
            // finished trips that need an invoice.
            case R.id.sendInvoice:
                sendEmailInvoice();
                break;
        }
    }

    /**
     * Created in onViewCreated over an empty list and refilled by fetchSnapShots on each detail
     * load.
     */
    TripsSnapsAdapter snapAdapter;
    private List<TripSnapshotObject> tripSnapshotObjectList = new ArrayList<>();
    @BindView(R.id.recyclerViewSnaps)
    RecyclerView recyclerViewSnaps;

    @BindView(R.id.snapsProgress)
    ProgressBar snapsProgress;


    /**
     * Span count of the snapshot grid: 2 on phones, and on tablets 4 in landscape or 3 in
     * portrait, as set in onViewCreated.
     */
    int columns = 2;

    /**
     * Shows an image by URL in the document preview dialog; showBase64ImageViewerDialog uses the
     * same dialog with an extra true flag for base64 content.
     */
    public void showImageViewerDialogNew(String selectedImage) {
        DocumentImagePreViewDialog imagePreviewDialog = DocumentImagePreViewDialog.newInstance(requireActivity(), selectedImage, "Image");
        imagePreviewDialog.setCancelable(true);
        imagePreviewDialog.show(requireActivity().getSupportFragmentManager(), "image_dialog");
    }

    /**
     * Shows an image in the plain preview dialog with a caller-supplied header; unlike the other
     * viewers it goes through getFragmentManager.
     */
    public void showImageViewerDialog(String selectedImage, String headerText) {
        ImagePreviewDialog imagePreviewDialog = ImagePreviewDialog.newInstance(requireActivity(), selectedImage, headerText);
        imagePreviewDialog.setCancelable(true);
        imagePreviewDialog.show(getFragmentManager(), "checklist_dialog");

    }

    /**
     * Loads the trip's snapshot images into the grid. The section and its spinner are shown while
     * the request runs, and afterwards the section stays only when at least one snapshot came
     * back.
     */
    public void fetchSnapShots(String jobId, String assignedId) {
        memberVerificationLayout.setVisibility(View.VISIBLE);
        snapsProgress.setVisibility(View.VISIBLE);
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).getFWASSnapshot("JWT " + UserData.getToken(getContext()), assignedId, jobId).enqueue(new Callback<List<TripSnapshotObject>>() {
            @Override
            public void onResponse(Call<List<TripSnapshotObject>> call, Response<List<TripSnapshotObject>> response) {
                // Skips all view work once the fragment is detached, since the reply can arrive
                // after the user has left.
                if (getActivity() != null) {
                    // Starting from an empty list means an error status, a null body or an empty
                    // body all clear snapshots left from an earlier load.
                    tripSnapshotObjectList = new ArrayList<>();
                    if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                        tripSnapshotObjectList = response.body();
                    }

                    snapAdapter.setData(tripSnapshotObjectList);
                    snapAdapter.notifyDataSetChanged();

                    snapsProgress.setVisibility(View.GONE);
                    if (tripSnapshotObjectList != null && tripSnapshotObjectList.size() > 0) {
                        memberVerificationLayout.setVisibility(View.VISIBLE);
                    } else {
                        memberVerificationLayout.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<List<TripSnapshotObject>> call, Throwable t) {
                // A failed request empties the grid; since the list was just emptied, the size
                // check below hides the section.
                t.printStackTrace();
                tripSnapshotObjectList = new ArrayList<>();
                snapsProgress.setVisibility(View.GONE);

                snapAdapter.setData(tripSnapshotObjectList);
                snapAdapter.notifyDataSetChanged();

                if (tripSnapshotObjectList != null && tripSnapshotObjectList.size() > 0) {
                    memberVerificationLayout.setVisibility(View.VISIBLE);
                } else {
                    memberVerificationLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Second button row, shown and hidden together with buttonLayout when switching tabs, and
     * hidden for corporate hosts.
     */
    @BindView(R.id.button_layout1)
    LinearLayout button_layout1;


    /**
     * Assignment id from the arguments; used by every emit and by the detail, trail and clone
     * requests.
     */
    private String assignId;
    @BindView(R.id.items_container)
    LinearLayout itemsContainer;

    @BindView(R.id.name)
    FontTextView name;
    @BindView(R.id.date)
    FontTextView date;

    @BindView(R.id.pick_from)
    FontTextView pickFrom;
    @BindView(R.id.drop_to)
    FontTextView dropTo;
    @BindView(R.id.amount_co_pay)
    FontTextView amountCoPay;
    @BindView(R.id.phone)
    FontTextView phone;
    @BindView(R.id.smart_phone)
    FontTextView smartPhone;
    @BindView(R.id.note)
    FontTextView note;
    /**
     * Created when the fragment is constructed; every socket listener posts its work here so views
     * and the map are touched only from this handler's thread.
     */
    private Handler mHandler = new Handler();
    /**
     * True in pick mode, where okay picks the trip, and false in view mode, where okay messages
     * the driver. onViewCreated reads it from the host intent's key_show_btn extra, defaulting to
     * true.
     */
    private boolean showPickupBtn = true;

    @BindView(R.id.button_layout)
    LinearLayout buttonLayout;
    @BindView(R.id.okay)
    Button okay;
    /**
     * Schedule time built by the date-time picker listener and sent by emitUpdateAssignTime.
     */
    private String updatedDateTime = "";
    private Date selectedDateTime = null;
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat(DateUtils.DATE_TIME_FORMAT);

    @BindView(R.id.times_layout)
    LinearLayout timesLayout;

    @BindView(R.id.onscene_at)
    TextView onSceneAt;
    @BindView(R.id.begin_at)
    TextView beginAt;
    @BindView(R.id.start_at)
    TextView startedAt;
    @BindView(R.id.end_at)
    TextView endedAt;

    /**
     * Set in onMapReady; while it is null, createRoute returns without drawing.
     */
    private GoogleMap map;
    /**
     * Set once createRoute has placed markers with a known location. After that, map tab visits
     * and driver-location replies only redraw the trail; a map tab visit for a trip with a driver
     * clears the map and resets it.
     */
    private boolean isRouteDraw = false;
    /**
     * Set just before an archive emit so updateTimeListener, which serves several kinds of
     * updateAssignedTrip reply, can tell an archive reply apart and call the activity's callBack
     * instead of reloading. Cleared when the emit fails.
     */
    private boolean isAchivePressed = false;
    /**
     * Company route flag set in onCreate. When true and no trail points are loaded, createRoute
     * requests a driving route from the current location to the pickup.
     */
    private boolean drawRoute = false;
    /**
     * Location the car marker and route start from. createRoute fills it from the device's last
     * known location only while it is null, and onDriverLocationListener overwrites it on every
     * reply.
     */
    private LatLng currentLocation = null;
    /**
     * Current assignment, set only by setData; the click handlers, listeners and map methods read
     * it.
     */
    private CoPayDetailResponse.AssignDetail data;
    /**
     * Points that zoomMapToBounds fits on screen. Each createRoute call appends the car position
     * when a marker exists and the two trip markers when a location is known, and no shown code
     * clears the list, so repeated calls keep adding points.
     */
    private List<LatLng> latLngList;
    /**
     * Polylines of the routing results; onRoutingSuccess starts a new list and its nested listener
     * adds the second route to it.
     */
    private List<Polyline> polylines;
    /**
     * Animated car marker. It is created on the first location update and moved by later ones; the
     * map tab sets it to null after clearing the map so the next update creates a new one.
     */
    private AnimatedMarker ownMarker;
    /**
     * Trail points as "latitude,longitude" strings from fetchTripTrails; null until that reply
     * arrives.
     */
    private List<String> trailsList;
    /**
     * Logged-in profile, reloaded in onCreate, onViewCreated and onCreateOptionsMenu. Its role
     * decides the dispatcher-only controls and its car type picks the marker icon.
     */
    private User u;
    /**
     * Kept in a field so the dialog's own OK lambda can dismiss it.
     */
    private AlertDialog messageDialog;
    /**
     * Progress dialog created in onCreate; onMapReady calls make with the context before the first
     * detail load, and onDestroy stops its timer.
     */
    private driver.cab.com.dialog.Progress mProgress;
    /**
     * Cancel reason from the arguments, defaulting to empty; setData opens the cancellation
     * section only when it has text.
     */
    private String cancelReasonTxt = "";
    /**
     * Mirrors the ready icon set by setTextMarkedAsReady; the mark_ready item sends the opposite
     * value.
     */
    private boolean isReadyTrip = false;
    /**
     * Set by markedJobAsReady so that only a reply to a ready toggle runs the first block of
     * updateListListener; that block clears it again.
     */
    private boolean ispressed = false;

    @BindView(R.id.pointsTV)
    TextView pointsTV;
    @BindView(R.id.pointsTVLayout)
    RelativeLayout pointsTVLayout;

    /**
     * Reply to driverLastLocation. It starts from the device's last known location, or a fixed
     * fallback coordinate when there is none, and switches to the driver's position when the reply
     * parses with success and a driver. It then places or moves the car marker and draws the route
     * or the trail.
     */
    private FixBugListener onDriverLocationListener = new FixBugListener() {
        @Override
        public void call(String json) {
            Utils.print("driverLastLocation: " + json);

            mHandler.post(() -> {
                Location currentLocation2 = new Location("self");
                // The marker icon comes from the user's car type, so u must be set by this point.
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(Utils.getCarDrawableType(u.getDriverCar()));
                if (LocationUtils.getLastKnownLocation(getContext()) != null)
                    currentLocation = new LatLng(LocationUtils.getLastKnownLocation(getContext()).getLatitude(), LocationUtils.getLastKnownLocation(getContext()).getLongitude());
                else
                    currentLocation = new LatLng(41.677224, -86.250472);

                // A reply that fails to parse keeps the device or fallback location chosen above.
                try {
                    DriverLocationResponse driverLocation = new Gson().fromJson(json, DriverLocationResponse.class);
                    if (driverLocation.isSuccess() && driverLocation.getDriver() != null) {
                        currentLocation2 = new Location("driver");
                        currentLocation = new LatLng(driverLocation.getDriver().getLatitude(), driverLocation.getDriver().getLongitude());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // currentLocation2 copies the chosen coordinates; its provider string only marks
                // whether the self or the driver case applied.
                currentLocation2.setLatitude(currentLocation.latitude);
                currentLocation2.setLongitude(currentLocation.longitude);

                UpdateLocation event = new UpdateLocation(currentLocation2);

                // The first reply creates the car marker; later replies move it with addLocation.
                if (ownMarker == null) {
                    ownMarker = new AnimatedMarker(map.addMarker(
                            new MarkerOptions()
                                    .icon(bitmapDescriptor)
                                    .position(PositionUtil.toLatLng(event.getLocation())))
                            , event.getLocation());
                } else {
                    ownMarker.addLocation(event.getLocation());
                }
                // createRoute runs until it has placed markers, which sets isRouteDraw; after that
                // only the trail is redrawn.
                if (!isRouteDraw) {
                    createRoute(data);
                } else {
                    drawTrailRoute();
                }

                // Closes the progress shown by emitDriverCurrentLoc.
                if (mProgress != null)
                    mProgress.dismiss();
            });
        }
    };

    /**
     * Reply to assignTripEta: writes the server message into the eta label, in the normal text
     * color on success and red on failure. An unparsable reply puts back the plain ETA label.
     */
    private FixBugListener etaListener = new FixBugListener() {
        @Override
        public void call(String json) {
            Utils.print("assignTripEta: " + json);
            mHandler.post(() -> {
                // Null-checked because the view may already be unbound when the reply arrives.
                if (etaProgress != null) {
                    etaProgress.setVisibility(View.GONE);
                }
                try {
                    CommonResponse commonResponse = new Gson().fromJson(json, CommonResponse.class);
                    eta.setText(commonResponse.getMessage());
                    if (commonResponse.isSuccess())
                        eta.setTextColor(requireActivity().getResources().getColor(R.color.text_color));
                    else
                        eta.setTextColor(requireActivity().getResources().getColor(R.color.red));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (eta != null) {
                        eta.setText(getString(R.string.eta));
                        eta.setTextColor(requireActivity().getResources().getColor(R.color.text_color));
                    }

                }
            });
        }
    };


    /**
     * Reply to updateTripOdometer from updateOdometer or updateAllOdometers. Success shows the
     * message and reloads the details so the odometer rows show the new values; failure shows the
     * server's error.
     */
    private FixBugListener odometerListener = new FixBugListener() {
        @Override
        public void call(String json) {
            Utils.print("updateTripOdometer: " + json);
            mHandler.post(() -> {
                if (mProgress != null)
                    mProgress.dismiss();
                try {
                    CommonResponse commonResponse = new Gson().fromJson(json, CommonResponse.class);
                    if (commonResponse.isSuccess()) {
                        try {
                            Toast.makeText(requireActivity(), commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            emitDetail();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Utils.showError(getView(), commonResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
    };

    /**
     * Shared reply for every updateAssignedTrip emit: schedule time, company notes, associate
     * image and archive. Whichever sent it, the notes editor closes and the mark-ready item and
     * title are restored before the result is read.
     */
    private FixBugListener updateTimeListener = new FixBugListener() {
        @Override
        public void call(String json) {
            Utils.print("updateAssignedTrip: " + json);
            mHandler.post(() -> {

                if (mProgress != null)
                    mProgress.dismiss();
                editNotesLayout.setVisibility(View.GONE);
                markReadyMenu.setVisible(readyLastStatus);
                ((MarketplaceDetailsActivity) requireActivity()).changeTitle(getString(R.string.job_details));
                try {
                    CommonResponse commonResponse = new Gson().fromJson(json, CommonResponse.class);
                    if (commonResponse.isSuccess()) {
                        try {
                            Toast.makeText(requireActivity(), commonResponse.getMessage(), Toast.LENGTH_SHORT).show();

                            // An archive reply hands control to the activity's callBack; any other
                            // successful update reloads the details.
                            if (isAchivePressed) {
                                ((MarketplaceDetailsActivity) requireActivity()).callBack();
                            } else {
                                emitDetail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Utils.showError(getView(), commonResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


        }
    };
    /**
     * Reply to selfAssignedTrip. Unlike the other listeners it parses the JSON on the calling
     * thread before posting, outside any try block.
     */
    private FixBugListener pickListener = new FixBugListener() {
        @Override
        public void call(final String json) {
            Utils.print("selfAssignedTrip: " + json);
            CommonResponse commonResponse = new Gson().fromJson(json, CommonResponse.class);
            mHandler.post(() -> {
                if (mProgress != null)
                    mProgress.dismiss();
                // A successful pick refreshes the assignment list and today's manifest, then
                // leaves the screen.
                if (commonResponse.isSuccess()) {
                    // Each refresh event is posted only when a subscriber for it is registered.
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                        EventBus.getDefault().post(new RefreshAssignList(true));
                    }
                    if (EventBus.getDefault().hasSubscriberForEvent(RefreshDriverTodayManifest.class)) {
                        EventBus.getDefault().post(new RefreshDriverTodayManifest());
                    }
                    requireActivity().onBackPressed();
                } else {
                    Utils.showError(getView(), commonResponse.getMessage());
                }
            });
        }
    };
    /**
     * Reply to getOfferedJobDetail. Success is handled like getTripsDetails: setData, then
     * snapshots for dispatchers of camera-enabled companies.
     */
    private FixBugListener detailListener = new FixBugListener() {
        @Override
        public void call(String json) {
            Utils.print("getOfferedJobDetail: " + json);
            mHandler.post(() -> {
                if (mProgress != null)
                    mProgress.dismiss();
                // The snapshot section is hidden first and reopened only by fetchSnapShots.
                memberVerificationLayout.setVisibility(View.GONE);
                try {
                    CoPayDetailResponse response = new Gson().fromJson(json, CoPayDetailResponse.class);
                    if (response.isSuccess()) {
                        setData(response.getAssign());

                        // This local u, read through UserData.getUser, shadows the profile field
                        // for the check below.
                        User u = UserData.getUser(requireContext());
                        // Snapshots load only for dispatchers whose company has the camera flag,
                        // and a host tag of Finished or Cancelled skips them too.
                        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isCamera() && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                            String tag = "";
                            if (requireActivity().getIntent().hasExtra(KEY_TAG)) {
                                tag = requireActivity().getIntent().getStringExtra(KEY_TAG);
                            }
                            if (tag != null && (tag.equalsIgnoreCase("Finished") || tag.equalsIgnoreCase("Cancelled"))) {
                                memberVerificationLayout.setVisibility(View.GONE);
                            } else {
                                if (response.getAssign() != null && response.getAssign().getJob() != null) {
                                    fetchSnapShots(response.getAssign().getJob().getId(), response.getAssign().getId());
                                }
                            }
                        } else {
                            memberVerificationLayout.setVisibility(View.GONE);
                        }

                    } else {
                        Utils.showError(getView(), response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
    };
    /**
     * Reply to updateAssignedJob, handled by two runnables posted in order.
     */
    private FixBugListener updateListListener = new FixBugListener() {
        @Override
        public void call(String json) {
            Utils.print("updateAssignedJob: " + json);
            mHandler.post(() -> {

                if (mProgress != null)
                    mProgress.dismiss();
                try {
                    // Only a reply to a ready toggle is handled here, parsed as a detail response:
                    // the icon follows the server's ready flag, the lists are refreshed and the
                    // screen closes.
                    if (ispressed) {
                        ispressed = false;
                        CoPayDetailResponse commonResponse = new Gson().fromJson(json, CoPayDetailResponse.class);
                        if (commonResponse.isSuccess()) {
                            setTextMarkedAsReady(commonResponse.getAssign().isReadyForPickup());
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshAssignList.class)) {
                                EventBus.getDefault().post(new RefreshAssignList(true));
                            }
                            if (EventBus.getDefault().hasSubscriberForEvent(RefreshDispatcherLists.class)) {
                                EventBus.getDefault().post(new RefreshDispatcherLists());
                            }
                            requireActivity().onBackPressed();
                        } else {
                            Utils.showError(getView(), commonResponse.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Second pass over the same reply, parsed as a common response. Success either
            // refreshes the assignment list and leaves, when isFromCancel is set, or reloads the
            // details; failure shows the message while a view still exists.
            mHandler.post(() -> {
                try {

                    CommonResponse commonResponse = new Gson().fromJson(json, CommonResponse.class);

                    if (commonResponse.isSuccess()) {
                        if (isFromCancel) {
                            EventBus.getDefault().post(new RefreshAssignList());
                            requireActivity().onBackPressed();
                        } else {

                            emitDetail();
                        }
                    } else {
                        if (getView() != null) {
                            Utils.showError(getView(), commonResponse.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };

    /**
     * Shows the support dialog; its buttons come back through the three onSupportAlertDialog
     * callbacks below.
     */
    private void showSupportAlertDialog() {
        SupportAlertDialog.newInstance(this).show(requireActivity().getSupportFragmentManager(), "support_dialog");
    }

    @Override
    public void onSupportAlertDialogCancelButtonClick(DialogFragment dialog) { dialog.dismiss(); }

    /**
     * Starts a new accident report: an empty AccidentalReport is saved to preferences first, then
     * the basic-info screen opens with the new-report tag, the assignment id and the track id.
     */
    @Override
    public void onSupportAlertDialogReportClick(DialogFragment dialog) {
        dialog.dismiss();
        AccidentalReport report = new AccidentalReport();
        SharedPrefers.saveAccidentalReport(requireActivity(), report);
        ActivityUtils.startBasicInfoActivity(requireActivity(), "tag_report_new", data.getId(), data.getTrackId(), true);
    }

    /**
     * Maps the dialog's tag to an action: the grievance and lost-item tags open the grievance
     * screen with their own type, and "Support" opens support for the assignment id. Any other tag
     * only closes the dialog.
     */
    @Override
    public void onSupportAlertDialogCallClick(DialogFragment dialog, String phoneNumberTag) {
        dialog.dismiss();
        switch (phoneNumberTag) {
            case "driverGrievance":
                ActivityUtils.startDriverGrievanceReportActivity(requireActivity(), data.getId(), "grievance");
                break;
            case "itemlost":
                ActivityUtils.startDriverGrievanceReportActivity(requireActivity(), data.getId(), "itemlost");
                break;
            case "Support":
                ActivityUtils.getSupport(requireActivity(), data.getId(), getString(R.string.messanger), true);
                break;
        }
    }


    /**
     * Opens the attachment from a fixed folder in the external cache if a non-empty copy exists
     * there, otherwise downloads it first. An empty file left by a failed download counts as
     * missing.
     */
    public void viewPDF() {
        File myFile = new File((getContext().getExternalCacheDir()).toString() + "/nemtpro/" + fileName);

        if (myFile.exists() && myFile.length() > 0) {
            showSuccessDialog(myFile);
        } else
            download();
    }

    /**
     * Hands the PDF to a viewer app through a FileProvider URI whose authority is the package name
     * plus ".provider", and grants read access so the viewer can open it.
     */
    private void showSuccessDialog(File outputFile) {


        Uri outputFileUri = FileProvider.getUriForFile(requireActivity(), requireActivity().getApplicationContext().getPackageName() + ".provider", outputFile);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(outputFileUri, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Show PDF view
            requireActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app handles PDF viewing.
            Toast.makeText(requireActivity(), "No Application available to view PDF", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Both are set by the attachment button before viewPDF or download runs; fileName is the last
     * path segment of pdfUrl with a fixed prefix.
     */
    private String pdfUrl = "";
    private String fileName = "";
    /**
     * Date-time picker callback: stores the chosen time as the schedule-time string and sends it
     * at once. Cancelling does nothing.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {
            updatedDateTime = String.valueOf(DateUtils.ConvertDateToDateTime(date));
            selectedDateTime = date;

            emitUpdateAssignTime();

        }

        @Override
        public void onDateTimeCancel() {
        }
    };

    /**
     * Whether the mark-ready item should be visible, as worked out by setData; isBackPressed and
     * updateTimeListener restore the item from it after the notes editor hid it.
     */
    boolean readyLastStatus = false;

    /**
     * Returns the fragment with no arguments. onCreate reads KEY_ID from getArguments, so the
     * caller must set an arguments bundle before the fragment is added.
     */
    public static MarketplaceDetailsFragment newInstance() {
        return new MarketplaceDetailsFragment();
    }


    /**
     * Sends the chosen schedule time for this assignment on updateAssignedTrip; updateTimeListener
     * handles the reply.
     */
    private void emitUpdateAssignTime() {

        mProgress.show();
        try {
            JSONObject object = new JSONObject();
            object.put("scheduleTime", updatedDateTime);
            object.put("assignId", assignId);
            if (!WebIO.getInstance().emit("updateAssignedTrip", object)) {
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null)
                mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Reads the arguments, works out the route flag and registers every socket listener for the
     * fragment's whole lifetime; onDestroy removes the same listeners.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assignId = getArguments().getString(KEY_ID);
        cancelReasonTxt = getArguments().getString(KEY_CANCEL_TXT, "");
        u = UserData.getProfileInfo(getContext());

        // Without a profile or a company the route flag is false, so createRoute never requests a
        // driving route.
        if (u != null && u.getDriverCompany() != null) {
            drawRoute = u.getDriverCompany().isRoute();
        } else {
            drawRoute = false;
        }

        mProgress = new driver.cab.com.dialog.Progress();
        // Registration lets onEvent receive UpdateLocation events; it is undone in onDestroyView.
        EventBus.getDefault().register(this);

        // Without this call onCreateOptionsMenu would not run, and the menu fields that setData
        // depends on would stay null.
        setHasOptionsMenu(true);
        // Each event name here is paired with the same listener in the remove calls of onDestroy.
        WebIO.getInstance().addEvent("sendSmsManually", sendSMSListener);
        WebIO.getInstance().addEvent("updateAssignedTrip", updateTimeListener);
        WebIO.getInstance().addEvent("selfAssignedTrip", pickListener);
        WebIO.getInstance().addEvent("getOfferedJobDetail", detailListener);
        WebIO.getInstance().addEvent("assignTripEta", etaListener);
        WebIO.getInstance().addEvent("updateTripOdometer", odometerListener);
        WebIO.getInstance().addEvent("driverLastLocation", onDriverLocationListener);
        WebIO.getInstance().addEvent("updateAssignedJob", updateListListener);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_marketplace_details, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Config entries by code, loaded in onViewCreated; setData uses them to turn the los and
     * space-type codes into titles.
     */
    private HashMap<String, ConfigObject> configObjectHashMap;


    /**
     * Sets up the views and requests the map. The map callback onMapReady is what starts loading
     * the trip, so the views exist before any data arrives.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        configObjectHashMap = SharedPrefers.getConfigHashMap(requireContext());


        // Text sizes come from Utils at run time rather than from the layout: the body size for
        // labels and values, the Body2 size for buttons and the header size for the notes heading.
        detals.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        mapBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        tripId.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        odomerter_lable.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        ttv11.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        ttv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        beginOdomerter.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        ttv22.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        ttv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        ttv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        ttv33.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        ttv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        ttv44.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        startOdomerter.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        stopOdomerter.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        jobStatusDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        beginAt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        onSceneAt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        startedAt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        endedAt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        cancelledAt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        con.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        date.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickFrom.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        room.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        roomTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        floor.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        floorTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        suite.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        suiteTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        dropTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        eta.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        appointmentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        escortsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        losTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        typeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        notify1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        phone.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        notify2.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        smartPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        amountCoPay.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        distanceTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        clone_trip_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        cancelReason.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        notes_textt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        editNoteBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        note.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        signature_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        associate_image_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        updateSign.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        updateAssociateImage.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        total_fare.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        reason_textt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        job_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        billerNotes.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        okay.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        activityLogBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        sendInvoice.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        clone_trip_old.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());


        notes_lable.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        companyNotesET.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        clearNotesBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        updateNotesBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());


        // The trail-count banner stays hidden until drawTrailRoute has points to show.
        pointsTVLayout.setVisibility(View.GONE);


        u = UserData.getProfileInfo(requireContext());

        if (u == null || u.getProfileRole() == null || !u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            activityLogLayout.setVisibility(View.GONE);
        } else {
            activityLogLayout.setVisibility(View.GONE);
        }
        detals.setSelected(true);
        mapBtn.setSelected(false);
        // The host intent must have extras, since getExtras is dereferenced directly; a missing
        // key_show_btn means pick mode.
        showPickupBtn = requireActivity().getIntent().getExtras().getBoolean("key_show_btn", true);
        // The button row stays hidden until setData decides it from the mode and the role.
        buttonLayout.setVisibility(View.GONE);
        editNotesLayout.setVisibility(View.GONE);
        ((MarketplaceDetailsActivity) requireActivity()).changeTitle(getString(R.string.job_details));

        editNoteBtn.setVisibility(View.GONE);
        // Long-pressing a pin opens the same navigation as tapping it; returning false leaves the
        // long press unconsumed.
        pickupNavigate.setOnLongClickListener(v -> {
            if (data != null) {
                showNavigationSelectionDialog(data.getJobOriginLatitude(), data.getJobOriginLongitude());
            }
            return false;
        });
        dropoffNavigate.setOnLongClickListener(v -> {
            if (data != null) {
                showNavigationSelectionDialog(data.getJobDestinationLatitude(), data.getJobDestinationLongitude());
            }
            return false;
        });
        // Builds a local file name from the attachment URL and opens the file. For example, an
        // attachment ending in "docs/trip.pdf" splits on "/" to the last segment "trip.pdf", which
        // then gets the fixed prefix.
        pdfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && data.getAttachment() != null && data.getAttachment().length() > 0) {
                    pdfUrl = data.getAttachment();

                    String[] imagefile = data.getAttachment().split("/");
                    fileName = "";
                    // An attachment made only of slashes splits to an empty array, leaving
                    // fileName empty.
                    if (imagefile.length > 0) {
                        fileName = "nemt_" + imagefile[imagefile.length - 1];

                    }
                    viewPDF();

                }
            }
        });

        // The associate image opens full size only when the trip has an image URL.
        associateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && data.getAssociateImage() != null && !data.getAssociateImage().isEmpty()) {
                    showImageViewerDialogNew(data.getAssociateImage());
                }
            }
        });

        // A fresh list for the adapter; fetchSnapShots replaces it on each load.
        tripSnapshotObjectList = new ArrayList<>();

        if (Utils.isTablet(requireContext())) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                columns = 4;
            } else {
                columns = 3;
            }
        }
        snapAdapter = new TripsSnapsAdapter(requireActivity(), this, tripSnapshotObjectList);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);
        // Lets the staggered grid move items between spans to close gaps when image heights
        // differ.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerViewSnaps.setLayoutManager(manager);
        recyclerViewSnaps.setAdapter(snapAdapter);


        // A base64 signature on the assignment takes precedence over the job's signature URL, the
        // same order setData uses to fill this image.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (data != null && data.getSignatureImage() != null && !data.getSignatureImage().isEmpty()) {
                    showBase64ImageViewerDialog(data.getSignatureImage());
                } else if (data != null && data.getJob() != null && data.getJob().getSignatureImage() != null && !data.getJob().getSignatureImage().isEmpty()) {
                    showImageViewerDialogNew(data.getJob().getSignatureImage());
                }

            }
        });

        // Companies that hide contact numbers hide both call rows from everyone except
        // dispatchers; the user's profile role must be non-null for this check.
        User user = UserData.getUser(getContext());

        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isHideContactNumber() && !user.getProfileRole().equalsIgnoreCase("dispatcher")) {
            phone_container.setVisibility(View.GONE);
            smartContainer.setVisibility(View.GONE);
        } else {
            phone_container.setVisibility(View.VISIBLE);
            smartContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same document dialog as showImageViewerDialogNew, with the extra true flag, used here for
     * the base64 signature data.
     */
    public void showBase64ImageViewerDialog(String selectedImage) {
        DocumentImagePreViewDialog imagePreviewDialog = DocumentImagePreViewDialog.newInstance(requireActivity(), selectedImage, "Image", true);
        imagePreviewDialog.setCancelable(true);
        imagePreviewDialog.show(requireActivity().getSupportFragmentManager(), "image_dialog");
    }

    /**
     * Shows a non-cancelable alert with the given message and a single OK button that closes it.
     */
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View viewInflated = requireActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(viewInflated);
        TextView tvDescription = (TextView) viewInflated.findViewById(R.id.message);
        TextView tvTitle = (TextView) viewInflated.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.alert));
        tvDescription.setText(message);
        final Button okButton = (Button) viewInflated.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Releases the view bindings and the EventBus registration made in onCreate.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a back press: returns false after closing an open notes editor and restoring the
     * mark-ready item and title, and true when the editor was already closed.
     */
    public boolean isBackPressed() {
        if (editNotesLayout.getVisibility() == View.VISIBLE) {
            editNotesLayout.setVisibility(View.GONE);
            markReadyMenu.setVisible(readyLastStatus);

            ((MarketplaceDetailsActivity) requireActivity()).changeTitle(getString(R.string.job_details));
            return false;
        }
        return true;
    }


    /**
     * Uploads an image file as multipart, then records its URL on the trip: through REST for
     * finished trips and through the socket otherwise. The progress dialog stays up across both
     * steps and the second step's reply closes it.
     */
    private void uploadAssociateImageToAPI(File file, String associateImageType) {
        mProgress.show();
        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        Call<FileUploadPath> call = requestAPIs.uploadSignatureImage("JWT " + UserData.getToken(getContext()), makeParams(file));
        call.enqueue(new Callback<FileUploadPath>() {
            @Override
            public void onResponse(Call<FileUploadPath> call, Response<FileUploadPath> response) {
                // A null body or a missing location counts as failure, and the progress is closed
                // here.
                FileUploadPath fileUploadPath = response.body();
                if (fileUploadPath != null && fileUploadPath.getLocation() != null) {
                    if (data != null) {
                        if (data.getJobStatus().equalsIgnoreCase("finished")) {
                            submitImageUrlToAPI(fileUploadPath.getLocation(), data.getJob().getId(), associateImageType);
                        } else {
                            emitAndUpdateImageUrl(fileUploadPath.getLocation(), associateImageType);
                        }
                    }
                } else {
                    if (mProgress != null)
                        mProgress.dismiss();
                    Utils.showNotifier(requireActivity(), getString(R.string.error_occured), "ERROR");
                }
            }

            @Override
            public void onFailure(Call<FileUploadPath> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });
    }

    /**
     * Saves an image URL on a finished job through REST. Any HTTP response, including an error
     * status, reloads the details and closes the progress.
     */
    private void submitImageUrlToAPI(String imageURL, String jobId, String associateImageType) {

        Retrofit retrofit = MyApplication.getApplication().getRetrofit();
        RequestAPIs requestAPIs = retrofit.create(RequestAPIs.class);
        JSONObject object = new JSONObject();

        try {
            object.put("jobId", jobId);
            object.put("associateImage", imageURL);
            object.put("associateImageType", associateImageType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<CommonResponse> call = requestAPIs.submitImageUrlForJob("JWT " + UserData.getToken(getContext()), object.toString());
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                emitDetail();
                if (mProgress != null)
                    mProgress.dismiss();

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
                if (mProgress != null)
                    mProgress.dismiss();


            }
        });

    }

    /**
     * Socket path for trips not yet finished: the image goes under "associateImage" with its type
     * under "type" (the REST path calls it associateImageType), and updateTimeListener handles the
     * reply.
     */
    private void emitAndUpdateImageUrl(String imageURL, String associateImageType) {
        try {
            JSONObject object = new JSONObject();
            object.put("associateImage", imageURL);
            object.put("type", associateImageType);
            object.put("assignId", assignId);
            if (!WebIO.getInstance().emit("updateAssignedTrip", object)) {
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null)
                mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * The part name carries a file name into the multipart header. For "/cache/a.png" the key
     * becomes file"; filename="a.png, so the Content-Disposition header reads name="file";
     * filename="a.png".
     */
    private Map<String, RequestBody> makeParams(File file) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("file\"; filename=\"" + FilenameUtils.getName(file.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(file));
        return map;
    }

    /**
     * Opens the invoice request screen for the job; does nothing until data and its job are
     * loaded.
     */
    private void sendEmailInvoice() {
        if (data != null && data.getJob() != null) {
            Intent intent = new Intent(requireContext(), RequestTripInvoiceActivity.class);
            intent.putExtra("jobId", data.getJob().getId());
            startActivity(intent);
        }
    }

    /**
     * Starts navigation with the app chosen in app settings. With no choice saved, a dialog offers
     * to open the navigation settings; otherwise the saved name picks a URI scheme, and a name
     * matched by no case does nothing.
     */
    private void showNavigationSelectionDialog(double latitude, double longitude) {
        // check which navigation app the user chose in the app settings
        String appName = SharedPrefers.getString(requireContext(), CommonKeys.PREF_DEFAULT_NAVIGATION_APP, "");
        if (appName == null || appName.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View viewInflated = getLayoutInflater().inflate(R.layout.dialog_layout, null);
            builder.setView(viewInflated);
            TextView tvDescription = viewInflated.findViewById(R.id.message);
            TextView tvTitle = viewInflated.findViewById(R.id.title);
            tvTitle.setText(getString(R.string.nav));
            tvDescription.setText(getString(R.string.def_navi));
            Button okButton = viewInflated.findViewById(R.id.ok_btn);
            okButton.setText(getString(R.string.st_nw));
            final AlertDialog alertDialog = builder.create();
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    Intent intent = new Intent(requireActivity(), AppSettingsOptionsActivity.class);
                    intent.putExtra("KEY_SCREEN_TITLE", getString(R.string.nav));
                    intent.putExtra("KEY_FRAGMENT_TAG", "NAVIGATION");
                    requireActivity().startActivity(intent);
                }
            });
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        } else {
            // The saved name is compared exactly and case-sensitively.
            switch (appName) {
                case "Waze":
                    String uri = "waze://?ll=" + latitude + "," + longitude + "&navigate=yes";
                    Intent intent4 = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    if (getActivity() != null) {
                        getActivity().startActivity(intent4);
                    }
                    break;
                case "Google Maps":
                    // Two of the cases build the same google.navigation URI and differ only in the
                    // package they target.
                    String uri2 = "google.navigation:q=" + latitude + "," + longitude + "&mode=d";
                    Intent intent3 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri2));
                    intent3.setPackage("com.google.android.apps.maps");
                    if (getActivity() != null) {
                        getActivity().startActivity(intent3);
                    }
                    break;
                case "TomTom GO":
                    String uri5 = "google.navigation:q=" + latitude + "," + longitude + "&mode=d";
                    Intent intentTomTom = new Intent(Intent.ACTION_VIEW, Uri.parse(uri5));
                    intentTomTom.setPackage("com.tomtom.gplay.navapp");
                    if (getActivity() != null) {
                        getActivity().startActivity(intentTomTom);
                    }
                    break;
                case "Sygic":
                    // This scheme takes longitude before latitude, so latitude 40.1 and longitude
                    // -75.2 become coordinate|-75.2|40.1|show.
                    String uri6 = "com.sygic.aura://coordinate|" + longitude + "|" + latitude + "|show";
                    Intent intent5 = new Intent(Intent.ACTION_VIEW, Uri.parse(uri6));
                    if (getActivity() != null) {
                        getActivity().startActivity(intent5);
                    }
                    break;
            }
        }
    }

    /**
     * Navigation-choice dialog callbacks; each opens the same URI as the matching case in
     * showNavigationSelectionDialog.
     */
    @Override
    public void onCancelButtonClick(DialogFragment dialogFragment, View v) {
        dialogFragment.dismiss();
    }

    @Override
    public void onGMapClick(DialogFragment dialogFragment, View v, double latitude, double longitude) {
        dialogFragment.dismiss();
        // open google map
        String uri = "google.navigation:q=" + latitude + "," + longitude + "&mode=d";
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.google.android.apps.maps");
        requireActivity().startActivity(intent);
    }

    @Override
    public void onSygicClick(DialogFragment dialogFragment, View v, double latitude, double longitude) {
        dialogFragment.dismiss();
        // open sygic navigation
        String uri = "com.sygic.aura://coordinate|" + longitude + "|" + latitude + "|show";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        requireActivity().startActivity(intent);
    }

    @Override
    public void onWazeClick(DialogFragment dialogFragment, View v, double latitude, double longitude) {
        dialogFragment.dismiss();
        // open waze navigation app
        String uri = "waze://?ll=" + latitude + "," + longitude + "&navigate=yes";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        requireActivity().startActivity(intent);
    }

    /**
     * Asks the server for the assigned driver's last location; data.getDriver must be non-null,
     * which map_btn checks before calling. The reply goes to onDriverLocationListener, which
     * closes the progress.
     */
    private void emitDriverCurrentLoc() {
        mProgress.show();
        try {
            JSONObject object = new JSONObject();
            object.put("driverId", data.getDriver().getId());
            WebIO.getInstance().emit("driverLastLocation", object);
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null)
                mProgress.dismiss();
        }
    }

    /**
     * Opens the single-odometer screen with the current reading as an int and the field's tag;
     * request code 176 brings the reading back through onActivityResult. A non-numeric reading
     * throws NumberFormatException from parseInt.
     */
    private void OddMeterCallBack(String odometer, String tag) {
        Intent intent = new Intent(getContext(), ODOMeterReadingActivity.class);
        intent.putExtra("FromTripDetail", true);
        if (odometer != null && odometer.length() > 0) {
            intent.putExtra("real_odometer", Integer.parseInt(odometer));
        } else {
            intent.putExtra("real_odometer", 0);
        }

        intent.putExtra("tag", tag);
        startActivityForResult(intent, 176);
    }

    /**
     * Opens the screen that edits all three readings; request code 173 returns them to
     * onActivityResult, which sends them with updateAllOdometers.
     */
    private void editOddMeterCallBack(String odometerBegin, String odometerStart, String odometerStop) {
        Intent intent = new Intent(getContext(), EditOdometerActivity.class);
        intent.putExtra("odometerBegin", odometerBegin);
        intent.putExtra("odometerStart", odometerStart);
        intent.putExtra("odometerStop", odometerStop);

        startActivityForResult(intent, 173);
    }

    /**
     * The intent parameter named data shadows the assignment field inside this method. Request
     * 4447 with OK leaves the screen, 176 updates one reading, 173 updates all three, and the
     * biller-notes and signature codes reload the details on any result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4447 && resultCode == Activity.RESULT_OK) {
            requireActivity().onBackPressed();
        } else if (requestCode == 176 && resultCode == Activity.RESULT_OK) {
            String odometer = data.getStringExtra("data1");
            String TAG = data.getStringExtra("TAG");

            // The returned TAG picks which odometer key is sent; an unrecognised tag sends
            // nothing.
            if (TAG.equalsIgnoreCase("odometerBegin")) {
                updateOdometer("odometerBegin", odometer);
            } else if (TAG.equalsIgnoreCase("odometerStart")) {
                updateOdometer("odometerStart", odometer);
            } else if (TAG.equalsIgnoreCase("odometerStop")) {
                updateOdometer("odometerStop", odometer);
            }

        } else if (requestCode == 173 && resultCode == Activity.RESULT_OK) {
            String odometerBegin = data.getStringExtra("odometerBegin");
            String odometerStart = data.getStringExtra("odometerStart");
            String odometerStop = data.getStringExtra("odometerStop");

            updateAllOdometers(odometerBegin, odometerStart, odometerStop);

        } else if (requestCode == BillerNotesFragment.REQUEST_CODE || requestCode == 123) {
            emitDetail();
        }
    }

    /**
     * Sends one reading keyed by its tag. For example, tag "odometerStart" with "12345" sends the
     * jobId plus odometerStart "12345"; odometerListener handles the reply.
     */
    private void updateOdometer(String tag, String odometer) {
        mProgress.show();
        try {
            JSONObject object = new JSONObject();
            object.put("jobId", data.getJob().getId());
            object.put(tag, odometer);
            if (!WebIO.getInstance().emit("updateTripOdometer", object)) {
                mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Sends all three readings in one updateTripOdometer emit; a null reading is left out of the
     * object, since JSONObject.put with a null value removes the key.
     */
    private void updateAllOdometers(String odometerBegin, String odometerStart, String odometerStop) {
        mProgress.show();
        try {
            JSONObject object = new JSONObject();
            object.put("jobId", data.getJob().getId());
            object.put("odometerBegin", odometerBegin);
            object.put("odometerStart", odometerStart);
            object.put("odometerStop", odometerStop);

            if (!WebIO.getInstance().emit("updateTripOdometer", object)) {
                mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Applies a loaded assignment to every view and menu item. data must be non-null, since its
     * will-call flag is read before any null check. Before the menu exists it only keeps data;
     * onCreateOptionsMenu then applies it. Most views are reset on each call so
     * a reload does not keep the previous trip's state.
     */
    private void setData(final CoPayDetailResponse.AssignDetail data) {
        this.data = data;
        if (markReadyMenu == null) return;

        // The will-call banner is hidden first and shown only when the trip is will-call
        // activated.
        willCallActivate.setVisibility(View.GONE);
        if (this.data.isWillCallActivated()) {
            willCallActivate.setVisibility(View.VISIBLE);
        }
        // Farmout card: the label is the plain farmout text unless a creation time exists and
        // formats without error.
        farmoutBtn.setVisibility(View.GONE);
        if (this.data != null && this.data.getFarmoutObject() != null) {
            farmoutBtn.setVisibility(View.VISIBLE);
            String time = getString(R.string.farmout_trip);
            try {
                if (this.data.getFarmoutObject().getCreatedAt() != null)
                    time = getString(R.string.farmout_at) + " " + DateUtils.standardFormat(this.data.getFarmoutObject().getCreatedAt());
            } catch (Exception e) {
                e.printStackTrace();
            }
            farmoutTimeTV.setText(time);
        }

        // Both image cards and the driver buttons are shown again below only when their own
        // conditions hold.
        signatureLayout.setVisibility(View.GONE);
        associateImageLayoutCard.setVisibility(View.GONE);
        buttons4driverLayout.setVisibility(View.GONE);
        // Driver-only buttons appear only for users with the driver role in view mode.
        if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("driver") && !showPickupBtn) {
            buttons4driverLayout.setVisibility(View.VISIBLE);
        }

        // Odometer rows are for finished trips with odometer tracking and a non-zero
        // required-odometer count.
        if (this.data.isOdometer() && this.data.getJobStatus().equalsIgnoreCase("finished")) {
            if (this.data.getRequiredOdometers() != 0) {
                odometerLayout.setVisibility(View.VISIBLE);
                beginOdomerter.setText(this.data.getJob().getOdometerBegin());
                startOdomerter.setText(this.data.getJob().getOdometerStart());
                stopOdomerter.setText(this.data.getJob().getOdometerStop());
            }
        } else {
            odometerLayout.setVisibility(View.GONE);
        }

        // Needs markReadyMenu, which the early return at the top guarantees.
        setTextMarkedAsReady(data.isReadyForPickup());

        if (this.data.isConfirmed()) {
            confirmLayout.setVisibility(View.GONE);
        } else {
            confirmLayout.setVisibility(View.GONE);
        }

        // The associate-image card follows the company's trip-end-image flag; with no image on the
        // trip the placeholder icon shows.
        if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isTakeTripEndImage()) {
            associateImageLayoutCard.setVisibility(View.VISIBLE);
            if (this.data != null && this.data.getAssociateImage() != null && !this.data.getAssociateImage().isEmpty()) {
                String imageUrl = this.data.getAssociateImage();
                Picasso.get().load(imageUrl).placeholder(R.drawable.loading_placeholder2).into(associateImage);
            } else {
                associateImage.setImageResource(R.drawable.no_image_icon);
            }
        } else {
            associateImageLayoutCard.setVisibility(View.GONE);
        }

        // The signature card is for finished signature-only trips whose job has signatures.
        if (this.data.getJob() != null && this.data.isTakeSignaturesOnly() && this.data.getJob().hasSignatures() && this.data.getJobStatus().equalsIgnoreCase("finished")) {
            signatureLayout.setVisibility(View.VISIBLE);
            String imageUrl = this.data.getJob().getSignatureImage();
            Picasso.get().load(imageUrl).placeholder(R.drawable.loading_placeholder2).into(signature);
        } else {
            signatureLayout.setVisibility(View.GONE);
        }

        // The label reads ETD for started trips and ETA otherwise, matching the isEtd flag that
        // get_eta sends.
        if (this.data.getJobStatus().equalsIgnoreCase("started")) {
            eta.setText(getString(R.string.etd));
        } else {
            eta.setText(getString(R.string.eta));
        }


        // && binds tighter than ||, so the test is finished, or cancelled on both the job and the
        // assignment. For example, job status "cancelled" with assignment status "active" hides
        // the biller-notes button and shows get_eta.
        if (data.getJobStatus().equalsIgnoreCase("finished") ||
                data.getJobStatus().equalsIgnoreCase("cancelled") &&
                        data.getStatus().equalsIgnoreCase("cancelled")) {
            billerNotes.setVisibility(View.VISIBLE);
            getEta.setVisibility(View.GONE);
        } else {
            billerNotes.setVisibility(View.GONE);
            getEta.setVisibility(View.VISIBLE);
        }

        // readyLastStatus is worked out afresh on each call from the status and the role.
        readyLastStatus = false;

        // For any status listed here the button reads biller notes and mark-ready is hidden. Every
        // other status turns the button into archive and shows mark-ready to dispatchers only.
        if (data.getJobStatus().equalsIgnoreCase("finished") ||
                data.getJobStatus().equalsIgnoreCase("cancelled") ||
                data.getStatus().equalsIgnoreCase("cancelled") ||
                data.getJobStatus().equalsIgnoreCase("onway") ||
                data.getJobStatus().equalsIgnoreCase("started") ||
                data.getJobStatus().equalsIgnoreCase("arrived") ||
                data.getJobStatus().equalsIgnoreCase("arrive") ||
                data.getJobStatus().equalsIgnoreCase("completed") ||
                data.getJobStatus().equalsIgnoreCase("charged")) {
            billerNotes.setText(requireActivity().getResources().getString(R.string.biller_notes));
            readyLastStatus = false;
            markReadyMenu.setVisible(false);
        } else {
            billerNotes.setVisibility(View.VISIBLE);
            billerNotes.setText(requireActivity().getResources().getString(R.string.archive));

            if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                readyLastStatus = true;
                markReadyMenu.setVisible(true);
            } else {
                readyLastStatus = false;
                markReadyMenu.setVisible(false);
            }

        }

        // A Marketplaced job does not show mark-ready, whatever the role.
        if (data.getJobStatus().equalsIgnoreCase("Marketplaced")) {
            readyLastStatus = false;
            markReadyMenu.setVisible(false);
        }

         // The invoice button is only for finished trips: hidden for signature-only trips with
         // signatures and for display mode "none", and otherwise shown when the app-wide invoice
         // flag is on.
         if (data.getJobStatus().equalsIgnoreCase("finished")) {
            if (this.data.getJob() != null && this.data.isTakeSignaturesOnly() && this.data.getJob().hasSignatures()) {
                sendInvoice.setVisibility(View.GONE);
            } else {
                // check completed trip if its invoice is required or not
                if (data.getDisplayMode() != null && data.getDisplayMode().equalsIgnoreCase("none")) {
                    sendInvoice.setVisibility(View.GONE);
                } else {
                    if (Application_Constants.showInvoiceButton) {
                        sendInvoice.setVisibility(View.VISIBLE);
                    } else {
                        sendInvoice.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            sendInvoice.setVisibility(View.GONE);
        }

        // The times section is shown for these statuses when a job exists; the switch below fills
        // the times that apply.
        if (data.getJob() != null && (data.getJobStatus().equalsIgnoreCase("onway") || data.getJobStatus().equalsIgnoreCase("arrived") || data.getJobStatus().equalsIgnoreCase("started") || data.getJobStatus().equalsIgnoreCase("completed") || data.getJobStatus().equalsIgnoreCase("finished") || data.getJobStatus().equalsIgnoreCase("cancelled"))) {
            timesLayout.setVisibility(View.VISIBLE);

            // Cases without a break fall through. "finished" sets the end time and runs into
            // "started" and "completed", which set the start time,
            // then run into "arrived" for the on-scene time and "onway" for the begin time,
            // stopping at the break after "onway". "arrived" fills on-scene and begin; "onway"
            // fills only begin. Matching here is exact and case-sensitive, unlike the
            // equalsIgnoreCase test that shows timesLayout.
            switch (data.getJobStatus()) {
                // A finished trip sets the end time here, then falls through to the start,
                // on-scene and begin times.
                case "finished":
                    // Each time is read inside its own try, so a missing stage or an unformattable
                    // time shows N/A instead of stopping setData.
                    try {
                        if (data.getJob().getTrackInfoJob() != null &&
                                data.getJob().getTrackInfoJob().getJobFinishedBean() != null) {
                            endedAt.setText(DateUtils.standardTimeFormat(data.getJob().getTrackInfoJob().getJobFinishedBean().getTime()));
                        } else {
                            endedAt.setText(requireActivity().getResources().getString(R.string.n_a));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        endedAt.setText(requireActivity().getResources().getString(R.string.n_a));
                    }
                case "started":
                case "completed":
                    // get job started time and set it to start_at
                    try {
                        if (data.getJob().getTrackInfoJob() != null &&
                                data.getJob().getTrackInfoJob().getJobStartedBean() != null) {
                            startedAt.setText(DateUtils.standardTimeFormat(data.getJob().getTrackInfoJob().getJobStartedBean().getTime()));
                        } else {
                            startedAt.setText(requireActivity().getResources().getString(R.string.n_a));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        startedAt.setText(requireActivity().getResources().getString(R.string.n_a));
                    }
                case "arrived":
                    // get job arrived time and set it to on_scene_at
                    try {
                        if (data.getJob().getTrackInfoJob() != null && data.getJob().getTrackInfoJob().getJobArrivedBean() != null) {
                            onSceneAt.setText(DateUtils.standardTimeFormat(data.getJob().getTrackInfoJob().getJobArrivedBean().getTime()));
                        } else {
                            onSceneAt.setText(requireActivity().getResources().getString(R.string.n_a));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onSceneAt.setText(requireActivity().getResources().getString(R.string.n_a));
                    }
                case "onway":
                    // get job created at time and set it to begin_at
                    try {
                        if (data.getJob().getCreated() != null) {
                            beginAt.setText(DateUtils.standardTimeFormat(data.getJob().getCreated()));
                        } else {
                            beginAt.setText(requireActivity().getResources().getString(R.string.n_a));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        beginAt.setText(requireActivity().getResources().getString(R.string.n_a));

                    }


                    break;

            }

            // A cancelled trip fills each time it has. A tracked stage counts only when its two
            // coords are present and both non-zero; for example, coords [0, 12.3] show N/A even
            // when a time exists.
            if (data.getJobStatus().equalsIgnoreCase("cancelled")) {
                // get the cancelled time and set it to cancelled_at
                try {
                    if (data.getJob().getTrackInfoJob() != null && data.getJob().getTrackInfoJob().getJobCancelledBean() != null) {
                        cancelledAt.setText(DateUtils.standardTimeFormat(data.getJob().getTrackInfoJob().getJobCancelledBean().getTime()));
                    } else {
                        cancelledAt.setText(requireActivity().getResources().getString(R.string.n_a));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cancelledAt.setText(requireActivity().getResources().getString(R.string.n_a));
                }

                try {
                    if (data.getJob().getTrackInfoJob() != null && data.getJob().getTrackInfoJob().getJobFinishedBean() != null
                            && data.getJob().getTrackInfoJob().getJobFinishedBean().getCoords() != null && data.getJob().getTrackInfoJob().getJobFinishedBean().getCoords().size() > 1 &&
                            data.getJob().getTrackInfoJob().getJobFinishedBean().getCoords().get(0) != 0 && data.getJob().getTrackInfoJob().getJobFinishedBean().getCoords().get(1) != 0
                    ) {
                        endedAt.setText(DateUtils.standardTimeFormat(data.getJob().getTrackInfoJob().getJobFinishedBean().getTime()));
                    } else {
                        endedAt.setText(requireActivity().getResources().getString(R.string.n_a));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    endedAt.setText(requireActivity().getResources().getString(R.string.n_a));
                }

                try {
                    if (data.getJob().getTrackInfoJob() != null && data.getJob().getTrackInfoJob().getJobStartedBean() != null &&
                            data.getJob().getTrackInfoJob().getJobStartedBean().getCoords() != null && data.getJob().getTrackInfoJob().getJobStartedBean().getCoords().size() > 1
                            && data.getJob().getTrackInfoJob().getJobStartedBean().getCoords().get(0) != 0 && data.getJob().getTrackInfoJob().getJobStartedBean().getCoords().get(1) != 0) {
                        startedAt.setText(DateUtils.standardTimeFormat(data.getJob().getTrackInfoJob().getJobStartedBean().getTime()));
                    } else {
                        startedAt.setText(requireActivity().getResources().getString(R.string.n_a));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    startedAt.setText(requireActivity().getResources().getString(R.string.n_a));
                }

                try {
                    if (data.getJob().getTrackInfoJob() != null && data.getJob().getTrackInfoJob().getJobArrivedBean() != null &&
                            data.getJob().getTrackInfoJob().getJobArrivedBean().getCoords() != null && data.getJob().getTrackInfoJob().getJobArrivedBean().getCoords().size() > 1 &&
                            data.getJob().getTrackInfoJob().getJobArrivedBean().getCoords().get(0) != 0 && data.getJob().getTrackInfoJob().getJobArrivedBean().getCoords().get(1) != 0) {
                        onSceneAt.setText(DateUtils.standardTimeFormat(data.getJob().getTrackInfoJob().getJobArrivedBean().getTime()));
                    } else {
                        onSceneAt.setText(requireActivity().getResources().getString(R.string.n_a));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onSceneAt.setText(requireActivity().getResources().getString(R.string.n_a));
                }

                try {
                    if (data.getJob().getCreated() != null) {
                        beginAt.setText(DateUtils.standardTimeFormat(data.getJob().getCreated()));
                    } else {
                        beginAt.setText(requireActivity().getResources().getString(R.string.n_a));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    beginAt.setText(requireActivity().getResources().getString(R.string.n_a));
                }
            }
        } else {
            timesLayout.setVisibility(View.GONE);
        }


        // A schedule time whose formatted text contains any of the will-call marker constants is
        // shown as the will-call label instead of a clock time.
        try {
            String st1 = DateUtils.standardFormat(data.getScheduleTime());

            // check here for invalid date time
            if (st1.contains(Application_Constants.willCall2359) || st1.contains(Application_Constants.willCall23_59) ||
                    st1.contains(Application_Constants.willCall1159PM) || st1.contains(Application_Constants.willCall1159pm) || st1.contains(Application_Constants.willCall1159Pm)) {
                st1 = getString(R.string.will_call);
            }

            date.setText(getString(R.string.pick_time) + ": " + st1);
            st1 = DateUtils.standardFormatJustTime(data.getAppointmentTime());
            appointmentTime.setText(getString(R.string.appointment_) + " " + st1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An activated will-call trip shows a window that ends at the schedule time. With a
        // 30-minute setting and a 10:00 schedule, the text runs from the 9:30 date-time to 10:00,
        // replacing the pick-time line.
        if (this.data.isWillCallActivated() && Application_Constants.willCallActivationMis > 0) {
            try {
                DateTime dateTime = DateUtils.getDateTimeObject(this.data.getScheduleTime());
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateTime.toDate());
                cal.add(Calendar.MINUTE, -(Application_Constants.willCallActivationMis));
                DateTime willCallTime = new DateTime(cal.getTime());
                String willCall = DateUtils.getParsedDateTimeString(willCallTime.toDate()) + " - ";
                willCall += DateUtils.standardFormatJustTime(this.data.getScheduleTime());
                date.setText(willCall);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The internal code and the display name are joined with no separator; priorityClient must
        // be present.
        name.setText(data.getInternalCode() + data.getPriorityClient().getDisplayName());
        tripId.setText(getString(R.string.t_id_1) + " " + data.getTripId());

        pickFrom.setText(data.getJobOriginAddress());
        // Extra pickup details: room and floor get a trailing comma and the suite does not, so
        // room "12" and floor "3" show as "12," and "3,". Each label-and-value pair hides when its
        // value is empty.
        if (data.getOriginAddressAdditional() != null) {
            suitRoomFloorLayout.setVisibility(View.VISIBLE);


            if (data.getOriginAddressAdditional().getRoom() != null &&
                    !data.getOriginAddressAdditional().getRoom().isEmpty()) {
                roomTxt.setVisibility(View.VISIBLE);
                room.setVisibility(View.VISIBLE);
                room.setText(data.getOriginAddressAdditional().getRoom() + ",");
            } else {
                roomTxt.setVisibility(View.GONE);
                room.setVisibility(View.GONE);
            }

            if (data.getOriginAddressAdditional().getFloor() != null &&
                    !data.getOriginAddressAdditional().getFloor().isEmpty()) {
                floor.setVisibility(View.VISIBLE);
                floorTxt.setVisibility(View.VISIBLE);
                floor.setText(data.getOriginAddressAdditional().getFloor() + ",");
            } else {
                floor.setVisibility(View.GONE);
                floorTxt.setVisibility(View.GONE);
            }

            if (data.getOriginAddressAdditional().getAptOrSuite() != null &&
                    !data.getOriginAddressAdditional().getAptOrSuite().isEmpty()) {
                suite.setVisibility(View.VISIBLE);
                suiteTxt.setVisibility(View.VISIBLE);
                suite.setText(data.getOriginAddressAdditional().getAptOrSuite());
            } else {
                suite.setVisibility(View.GONE);
                suiteTxt.setVisibility(View.GONE);
            }
        } else {
            suitRoomFloorLayout.setVisibility(View.GONE);
        }

        // The same rules apply to the drop-off details.
        if (data.getDestinationAddressAdditional() != null) {
            dropOfsuitRoomFloorLayout.setVisibility(View.VISIBLE);

            if (data.getDestinationAddressAdditional().getRoom() != null &&
                    !data.getDestinationAddressAdditional().getRoom().isEmpty()) {
                dropOfroomTxt.setVisibility(View.VISIBLE);
                dropOfroom.setVisibility(View.VISIBLE);
                dropOfroom.setText(data.getDestinationAddressAdditional().getRoom() + ",");
            } else {
                dropOfroomTxt.setVisibility(View.GONE);
                dropOfroom.setVisibility(View.GONE);
            }

            if (data.getDestinationAddressAdditional().getFloor() != null &&
                    !data.getDestinationAddressAdditional().getFloor().isEmpty()) {
                dropOffloor.setVisibility(View.VISIBLE);
                dropOffloorTxt.setVisibility(View.VISIBLE);
                dropOffloor.setText(data.getDestinationAddressAdditional().getFloor() + ",");
            } else {
                dropOffloor.setVisibility(View.GONE);
                dropOffloorTxt.setVisibility(View.GONE);
            }

            if (data.getDestinationAddressAdditional().getAptOrSuite() != null &&
                    !data.getDestinationAddressAdditional().getAptOrSuite().isEmpty()) {
                dropOfsuite.setVisibility(View.VISIBLE);
                dropOfsuiteTxt.setVisibility(View.VISIBLE);
                dropOfsuite.setText(data.getDestinationAddressAdditional().getAptOrSuite());
            } else {
                dropOfsuite.setVisibility(View.GONE);
                dropOfsuiteTxt.setVisibility(View.GONE);
            }
        } else {
            dropOfsuitRoomFloorLayout.setVisibility(View.GONE);
        }
        dropTo.setText(data.getJobDestinationAddress());
        // Mileage shows two decimals in the default locale, so 12.5 appears as "12.50"; zero or
        // less shows the not-available label.
        if (data.getMilage() > 0) {
            distanceTV.setText(String.format("%.2f", data.getMilage()) + " " + getString(R.string.mi));
        } else {
            distanceTV.setText(getString(R.string.mil_n_a));
        }

        // Shown only when both codes have config entries; otherwise losTV keeps its previous text.
        if (configObjectHashMap != null) {
            if (configObjectHashMap.get(data.getLos()) != null && configObjectHashMap.get(data.getSpaceType()) != null) {
                String los = configObjectHashMap.get(data.getLos()).getTitle();
                String spaceType = configObjectHashMap.get(data.getSpaceType()).getTitle();
                losTV.setText(los + " (" + spaceType + ")");
            }
        }
        // The cell phone is preferred, and the contact number fills in when it is empty.
        if (data.getPriorityClient().getCellPhone() != null && !TextUtils.isEmpty(data.getPriorityClient().getCellPhone())) {
            smartPhone.setText(data.getPriorityClient().getCellPhone());
        } else {
            smartPhone.setText(data.getPriorityClient().getContactNumber());
        }
        // Keeps the N/A text when rounding the copay throws.
        String copay = "Co-pay ( $N/A )";

        try {
            copay = "Co-pay ( $" + Utils.roundTwoDigits(data.getCopay()) + " )";
        } catch (Exception e) {
        }
        amountCoPay.setText(copay);
        phone.setText(data.getPriorityClient().getContactNumber());

        if (data.getCombineNotes() != null && !TextUtils.isEmpty(data.getCombineNotes())) {
            note.setText(data.getCombineNotes());
        } else {
            note.setText(getString(R.string.n_ins));
        }

        // set company notes here
        companyNotesET.setText(data.getCompanyNotes());

        // Escort count row, hidden when there are none.
        if (data.getNoOfEscorts() > 0) {
            escortsTV.setVisibility(View.VISIBLE);
            escortsTV.setText(getString(R.string.escorts) + " " + data.getNoOfEscorts());
        } else {
            escortsTV.setVisibility(View.GONE);
        }

        // setType needs a non-null trip requirement.
        setType(data.getTripRequirement());
        // The attachment button is for dispatchers only, and only when the trip has an attachment.
        if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher") && data.getAttachment() != null && data.getAttachment().length() > 0) {
            pdfBtn.setVisibility(View.VISIBLE);

        } else {
            pdfBtn.setVisibility(View.GONE);
        }


        // The clone button is for dispatchers and is hidden when the host tag is Finished or
        // Cancelled; the clone menu item stays hidden in every branch.
        if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            String tag = "";
            if (requireActivity().getIntent().hasExtra(KEY_TAG)) {
                tag = requireActivity().getIntent().getStringExtra(KEY_TAG);
            }
            if (tag != null && (tag.equalsIgnoreCase("Finished") || tag.equalsIgnoreCase("Cancelled"))) {
                cloneMenu.setVisible(false);
                cloneTrip.setVisibility(View.GONE);
            } else {
                cloneMenu.setVisible(false);
                cloneTrip.setVisibility(View.VISIBLE);
            }


        } else {
            cloneMenu.setVisible(false);
            cloneTrip.setVisibility(View.GONE);
        }

        // Pick mode overrides the role checks above: get_eta shows, while biller notes, mark-ready
        // and clone are hidden.
        if (showPickupBtn) {
            okay.setText(R.string.pick_this_trip);
            okay.setBackground(requireActivity().getResources().getDrawable(R.drawable.button_pressed));
            getEta.setVisibility(View.VISIBLE);
            billerNotes.setVisibility(View.GONE);

            readyLastStatus = false;
            markReadyMenu.setVisible(false);
            cloneMenu.setVisible(false);
            cloneTrip.setVisibility(View.GONE);

        } else
            okay.setText(getString(R.string.snd_msg));

        // In view mode the button row is for dispatchers only; pick mode shows it for everyone.
        if (!showPickupBtn) {
            if (u == null || u.getProfileRole() == null || !u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                buttonLayout.setVisibility(View.GONE);
            } else {
                buttonLayout.setVisibility(View.VISIBLE);
            }

        } else {
            buttonLayout.setVisibility(View.VISIBLE);
        }

        // set here for cancelled trip
        cancelImage.setVisibility(View.GONE);
        // The cancellation section opens only when a cancel reason came in the arguments.
        if (cancelReasonTxt != null && cancelReasonTxt.length() > 0) {

            cancelLayout.setVisibility(View.VISIBLE);
            // When both the job and the assignment are cancelled and the job has a cancel record,
            // its reason is shown; otherwise the reason from the arguments.
            if (this.data.getJobStatus().equalsIgnoreCase("cancelled") &&
                    this.data.getStatus().equalsIgnoreCase("cancelled")) {

                if (this.data.getJob() != null && this.data.getJob().getTrackInfoJob() != null && this.data.getJob().getTrackInfoJob().getJobCancelledBean() != null) {
                    cancelReason.setText(getString(R.string.cncl_rsn) + "\n" + this.data.getJob().getTrackInfoJob().getJobCancelledBean().getJobCancelReason());
                } else {
                    cancelReason.setText(getString(R.string.cncl_rsn) + "\n" + cancelReasonTxt);
                }
            } else {
                cancelReason.setText(getString(R.string.cncl_rsn) + "\n" + cancelReasonTxt);
            }


            // set cancel signature here
            if (this.data.getSignatureImage() != null && !this.data.getSignatureImage().isEmpty()) {
                cancelImage.setVisibility(View.VISIBLE);
                // Strips the PNG data-URI prefix so only base64 remains, then decodes it to a
                // bitmap.
                String base64String = this.data.getSignatureImage().replace("data:image/png;base64,", "");
                byte[] decodedString = Base64.decode(base64String, Base64.NO_WRAP);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                cancelImage.setImageBitmap(decodedByte);
            } else {
                if (this.data.getJob() != null && this.data.getJob().getSignatureImage() != null && !this.data.getJob().getSignatureImage().isEmpty()) {
                    cancelImage.setVisibility(View.VISIBLE);
                    String imageUrl = this.data.getJob().getSignatureImage();
                    Picasso.get().load(imageUrl).placeholder(R.drawable.loading_placeholder2).into(cancelImage);
                }

            }

            // The stamp depends on whether the job reached one of these statuses; a job outside
            // the list gets the dispatcher stamp.
            if (this.data.getJob() != null && (this.data.getJobStatus().equalsIgnoreCase("onway") || this.data.getJobStatus().equalsIgnoreCase("arrived") || this.data.getJobStatus().equalsIgnoreCase("started") || this.data.getJobStatus().equalsIgnoreCase("completed") || this.data.getJobStatus().equalsIgnoreCase("finished") || this.data.getJobStatus().equalsIgnoreCase("cancelled"))) {
                cancelledTag.setImageResource(R.drawable.cancelled_stamp);
            } else {
                cancelledTag.setImageResource(R.drawable.dispatcher_cancelled_stamp);
            }
            // update canceled Accordingly
            // Check here for Cancellation Type
            if (this.data.getJobStatus().equalsIgnoreCase("cancelled") &&
                    this.data.getStatus().equalsIgnoreCase("cancelled")) {
                // The stamp and the section stay only for trips cancelled on both the job and the
                // assignment; otherwise both hide.
                cancelledTag.setVisibility(View.VISIBLE);
            } else {
                cancelledTag.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
            }
        } else {
            cancelLayout.setVisibility(View.GONE);
            cancelledTag.setVisibility(View.GONE);
        }


        // The edit-notes button is for dispatchers, and only while the job has not reached any
        // listed status.
        if (data.getJob() != null && (data.getJobStatus().equalsIgnoreCase("onway") || data.getJobStatus().equalsIgnoreCase("arrived") || data.getJobStatus().equalsIgnoreCase("started") || data.getJobStatus().equalsIgnoreCase("completed") || data.getJobStatus().equalsIgnoreCase("finished") || data.getJobStatus().equalsIgnoreCase("cancelled"))) {
            // update here to hide notes
            editNoteBtn.setVisibility(View.GONE);
        } else {
            if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {

                // Repeats the status test for the case where the job itself is null.
                if (data.getJobStatus().equalsIgnoreCase("onway") ||
                        data.getJobStatus().equalsIgnoreCase("arrived") ||
                        data.getJobStatus().equalsIgnoreCase("started") ||
                        data.getJobStatus().equalsIgnoreCase("completed") ||
                        data.getJobStatus().equalsIgnoreCase("finished") ||
                        data.getJobStatus().equalsIgnoreCase("cancelled")) {
                    editNoteBtn.setVisibility(View.GONE);
                } else {
                    editNoteBtn.setVisibility(View.VISIBLE);
                }
            } else {
                editNoteBtn.setVisibility(View.GONE);
            }


        }

        // Notify buttons show only while the job is onway, arrived or started.
        if (data.getJob() != null && (data.getJobStatus().equalsIgnoreCase("onway") || data.getJobStatus().equalsIgnoreCase("arrived") || data.getJobStatus().equalsIgnoreCase("started"))) {
            notify1.setVisibility(View.VISIBLE);
            notify2.setVisibility(View.VISIBLE);
        } else {
            notify1.setVisibility(View.GONE);
            notify2.setVisibility(View.GONE);
        }

        // A corporate host gets a read-only screen: every edit control is hidden regardless of the
        // checks above.
        if (requireActivity().getIntent().hasExtra("KEY_IS_CORPORATE")) {
            Boolean isComingFromCorporate = requireActivity().getIntent().getBooleanExtra("KEY_IS_CORPORATE", false);
            if (isComingFromCorporate) {
                markReadyMenu.setVisible(false);
                editMenu.setVisible(false);
                cloneTrip.setVisibility(View.GONE);
                editNoteBtn.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                button_layout1.setVisibility(View.GONE);
                updateSign.setVisibility(View.GONE);
                editOdometerIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses the type icon by code, ignoring case; codes other than the wheelchair and livery
     * ones get the ambulatory icon, and the raw code is shown as text. txt must be non-null.
     */
    private void setType(String txt) {
        if (txt.equalsIgnoreCase("WAV") || txt.equalsIgnoreCase("w"))
            typeId.setImageResource(R.drawable.ic_wheel_chair);
        else if (txt.equalsIgnoreCase("LIV") || txt.equalsIgnoreCase("l"))
            typeId.setImageResource(R.drawable.ic_livery);
        else if (txt.equalsIgnoreCase("AMB") || txt.equalsIgnoreCase("a"))
            typeId.setImageResource(R.drawable.ic_ambulatory);
        else if (txt.equalsIgnoreCase("Standard"))
            typeId.setImageResource(R.drawable.ic_ambulatory);
        else if (txt.equalsIgnoreCase("Premium"))
            typeId.setImageResource(R.drawable.ic_ambulatory);
        else if (txt.equalsIgnoreCase("SUV"))
            typeId.setImageResource(R.drawable.ic_ambulatory);
        else
            typeId.setImageResource(R.drawable.ic_ambulatory);
        typeView.setText(txt);
    }

    /**
     * Stripes the visible rows of itemsContainer, skipping hidden ones. For rows visible, hidden,
     * visible, the first gets the lightest gray background and the third the transparent one.
     */
    private void setBackgroundColors() {
        boolean isEvenChild = true;
        for (int i = 0; i < itemsContainer.getChildCount(); i++) {
            View child = itemsContainer.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.setBackgroundResource(isEvenChild ? R.color.lightest_gray : R.color.transparent);
                isEvenChild = !isEvenChild;
            }
        }
    }

    private boolean isFromCancel;

    /**
     * Emits selfAssignedTrip for this assignment; pickListener handles the reply.
     */
    private void emitPickTrip() {
        mProgress.show();
        try {
            JSONObject object = new JSONObject();
            object.put("assignId", assignId);
            if (!WebIO.getInstance().emit("selfAssignedTrip", object)) {
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null)
                mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Asks the server for an estimate; the label is cleared and the spinner shown until
     * etaListener answers. A failed emit or an exception puts the label back at once.
     */
    private void emitTripETA(boolean etd) {
        eta.setText("");
        etaProgress.setVisibility(View.VISIBLE);
        try {
            JSONObject object = new JSONObject();
            object.put("assignId", assignId);
            object.put("isEtd", etd);
            if (!WebIO.getInstance().emit("assignTripEta", object)) {
                etaProgress.setVisibility(View.GONE);
                if (etd)
                    eta.setText(getString(R.string.etd));
                else
                    eta.setText(getString(R.string.eta));
                eta.setTextColor(requireActivity().getResources().getColor(R.color.text_color));
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            etaProgress.setVisibility(View.GONE);
            if (etd)
                eta.setText(getString(R.string.etd));
            else
                eta.setText(getString(R.string.eta));
            eta.setTextColor(requireActivity().getResources().getColor(R.color.text_color));
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Manual estimate between two points, sent as "lat, lng" strings; for example 40.1 and -75.2
     * become "40.1, -75.2". Only a JSON error restores the label here.
     */
    public void getEtaEtd(double ogLat, double ogLong, double dstLat, double dstLong, boolean etd) {
        eta.setText("");
        etaProgress.setVisibility(View.VISIBLE);
        JSONObject json = new JSONObject();
        String origin = ogLat + ", " + ogLong;
        String destination = dstLat + ", " + dstLong;
        try {
            json.put("origin", origin);
            json.put("destination", destination);
            json.put("isEtd", etd);
            WebIO.getInstance().emit("assignTripManualFormETA", json);
        } catch (JSONException e) {
            e.printStackTrace();
            etaProgress.setVisibility(View.GONE);
            if (etd)
                eta.setText(getString(R.string.etd));
            else
                eta.setText(getString(R.string.eta));
            eta.setTextColor(getActivity().getResources().getColor(R.color.text_color));
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * The floating my-location button centers the camera on the device.
     */
    @OnClick(R.id.my_location)
    public void onViewClicked() {
        getMyLocation();
    }

    /**
     * Reply to sendSmsManually from notifyMember: success shows the message as a toast, failure as
     * an error.
     */
    private FixBugListener sendSMSListener = new FixBugListener() {
        @Override
        public void call(String json) {
            Utils.print("sendSmsManually: " + json);
            mHandler.post(() -> {
                if (mProgress != null)
                    mProgress.dismiss();
                try {
                    CommonResponse commonResponse = new Gson().fromJson(json, CommonResponse.class);
                    if (commonResponse.isSuccess()) {
                        try {
                            Toast.makeText(requireActivity(), commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utils.showError(getView(), commonResponse.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };

    /**
     * Closes any open progress before showing it again, then loads the details over REST.
     */
    private void emitDetail() {
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress.show();
        }
        getTripsDetails();
    }

    /**
     * Loads the assignment over REST. A successful reply goes through setData and may start
     * fetchSnapShots; the progress closes on a response or a failure.
     */
    public void getTripsDetails() {
        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        Call<CoPayDetailResponse.AssignDetail> call = requestAPIs.getTripDetails("JWT " + UserData.getToken(requireContext()), assignId);
        call.enqueue(new Callback<CoPayDetailResponse.AssignDetail>() {
            @Override
            public void onResponse(Call<CoPayDetailResponse.AssignDetail> call, Response<CoPayDetailResponse.AssignDetail> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        memberVerificationLayout.setVisibility(View.GONE);
                        if (response.isSuccessful() && response.body() != null) {
                            CoPayDetailResponse.AssignDetail assignDetail = response.body();
                            setData(assignDetail);
                            User u = UserData.getUser(requireContext());
                            // Same snapshot rule as detailListener: camera-enabled dispatcher,
                            // unless the host tag is Finished or Cancelled.
                            if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isCamera() && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                                String tag = "";
                                if (requireActivity().getIntent().hasExtra(KEY_TAG)) {
                                    tag = requireActivity().getIntent().getStringExtra(KEY_TAG);
                                }
                                if (tag != null && (tag.equalsIgnoreCase("Finished") || tag.equalsIgnoreCase("Cancelled"))) {
                                    memberVerificationLayout.setVisibility(View.GONE);
                                } else {
                                    if (response.body() != null && response.body().getJob() != null) {
                                        fetchSnapShots(response.body().getJob().getId(), response.body().getId());
                                    }

                                }
                            } else {
                                memberVerificationLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CoPayDetailResponse.AssignDetail> call, Throwable t) {
                t.printStackTrace();
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });
    }

    /**
     * Removes every socket listener added in onCreate and stops the progress timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("sendSmsManually", sendSMSListener);
        WebIO.getInstance().remove("updateAssignedTrip", updateTimeListener);
        WebIO.getInstance().remove("selfAssignedTrip", pickListener);
        WebIO.getInstance().remove("getOfferedJobDetail", detailListener);
        WebIO.getInstance().remove("assignTripEta", etaListener);
        WebIO.getInstance().remove("updateTripOdometer", odometerListener);
        WebIO.getInstance().remove("driverLastLocation", onDriverLocationListener);
        WebIO.getInstance().remove("updateAssignedJob", updateListListener);
        if (mProgress != null)
            mProgress.stopTimer();
    }


    /**
     * Turns off the compass, tilt, toolbar and built-in location button, makes the progress dialog
     * with the context, then starts loading the trip and its trail.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);

        // Without either location permission the location layer and style are skipped, but the
        // progress setup, detail load and trail fetch still happen.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mProgress.make(getContext());
            emitDetail();
            fetchTripTrails(assignId);
            return;
        }

        // Enables the location layer that getMyLocation relies on.
        map.setMyLocationEnabled(true);

        // Applies the style JSON from the string resource; a parse failure or a missing resource
        // is only logged.
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a string resource.
            boolean success = map.setMapStyle(
                    new MapStyleOptions(getResources()
                            .getString(R.string.style_json)));

            if (!success) {
                Log.e("map style", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("map style", "Can't find style. Error: ", e);
        }

        mProgress.make(getContext());


        emitDetail();
        fetchTripTrails(assignId);
    }

    /**
     * Places the pickup and drop-off markers, fits the camera, may request a driving route, then
     * draws the trail. Despite their names, dest holds the pickup (origin) and source holds the
     * drop-off.
     */
    public void createRoute(CoPayDetailResponse.AssignDetail detail) {
        if (map == null)
            return;
        if (latLngList == null)
            latLngList = new ArrayList<>();

        MarkerOptions destinationMarker = new MarkerOptions();
        MarkerOptions originMarker = new MarkerOptions();

        LatLng dest = new LatLng(detail.getJobOriginLatitude(), detail.getJobOriginLongitude());
        LatLng source = new LatLng(detail.getJobDestinationLatitude(), detail.getJobDestinationLongitude());

        // The device location is looked up only while currentLocation is still null; then the car
        // marker is created or moved.
        if (currentLocation == null) {

            if (LocationUtils.getLastKnownLocation(getContext()) != null) {
                currentLocation = new LatLng(LocationUtils.getLastKnownLocation(getContext()).getLatitude(),
                        LocationUtils.getLastKnownLocation(getContext()).getLongitude());

                Location test = new Location("self");
                test.setLatitude(currentLocation.latitude);
                test.setLongitude(currentLocation.longitude);

                UpdateLocation event = new UpdateLocation(test);

                if (ownMarker == null)
                    ownMarker = new AnimatedMarker(map.addMarker(
                            new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawableType(u.getDriverCar())))
                                    .position(PositionUtil.toLatLng(event.getLocation())))
                            , event.getLocation());
                else
                    ownMarker.addLocation(event.getLocation());
            }
        }

        // The car position joins the zoom points whenever a marker exists.
        if (ownMarker != null)
            latLngList.add(ownMarker.getMarker().getPosition());

        // Markers need a known location; with none, only the trail is drawn and isRouteDraw stays
        // false, so the next call tries again.
        if (currentLocation != null) {
            originMarker.position(dest);

            originMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_map));
            originMarker.anchor(0.5f, 0.5f);

            destinationMarker.position(source);
            destinationMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.destination_map));
            destinationMarker.anchor(0.5f, 0.5f);

            map.addMarker(originMarker);

            map.addMarker(destinationMarker);

            latLngList.add(originMarker.getPosition());
            latLngList.add(destinationMarker.getPosition());

            zoomMapToBounds();

            // The route from the current location to the pickup is requested only when the company
            // allows routes and no trail is loaded; a trail whose request has not replied yet
            // counts as none. Success arrives in onRoutingSuccess.
            if (drawRoute) {
                if (trailsList == null || trailsList.isEmpty()) {
                    Routing routing = new Routing.Builder()
                            .travelMode(AbstractRouting.TravelMode.DRIVING)
                            .withListener(this)
                            .alternativeRoutes(false)
                            .key(Route.GOOGLE_BROWSER_KEY_NEW)
                            .waypoints(currentLocation, dest)
                            .build();
                    routing.execute();
                }
            }

            isRouteDraw = true;
        }
        drawTrailRoute();
    }


    /**
     * Routing failures are ignored; the markers and trail stay without a route line.
     */
    @Override
    public void onRoutingFailure(RouteException e) {
    }

    @Override
    public void onRoutingStart() {
    }

    /**
     * Draws the current-location-to-pickup route, then requests and draws the pickup-to-drop-off
     * route. Line width grows with the route index: 10 for the first and 13 for the second.
     */
    @Override
    public void onRoutingSuccess(ArrayList<com.directions.route.Route> route, int shortestRouteIndex) {

        // Nothing is drawn once the fragment is detached or when no route came back.
        if (getActivity() != null && route.size() > 0) {
            polylines = new ArrayList<>();
            //add route(s) to the map.
            if (polylines.size() > 0) {
                for (Polyline poly : polylines) {
                    poly.remove();
                }
            }
            for (int i = 0; i < route.size(); i++) {
                //In case of more than 5 alternative routes
                int colorIndex = i % COLORS_2.length;

                PolylineOptions polyOptions = new PolylineOptions();
                polyOptions.color(getResources().getColor(COLORS_2[colorIndex]));
                polyOptions.width(10 + i * 3);
                polyOptions.addAll(route.get(i).getPoints());
                Polyline polyline = map.addPolyline(polyOptions);
                polylines.add(polyline);
            }


            // Both points come from data, which must still be set.
            LatLng pickUpSource = getPickUpSource();
            LatLng dropOffSource = getDropOffSource();
            isRouteDraw = true;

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
                            // The nested listener adds its lines to the same polylines list.
                            if (getActivity() != null) {
                                for (int i = 0; i < route.size(); i++) {

                                    //In case of more than 5 alternative routes
                                    int colorIndex = i % COLORS.length;

                                    PolylineOptions polyOptions = new PolylineOptions();
                                    polyOptions.color(getResources().getColor(COLORS[colorIndex]));
                                    polyOptions.width(10 + i * 3);
                                    polyOptions.addAll(route.get(i).getPoints());
                                    Polyline polyline = map.addPolyline(polyOptions);
                                    polylines.add(polyline);
                                }
                            }
                        }

                        @Override
                        public void onRoutingCancelled() {
                        }
                    })
                    .alternativeRoutes(false)
                    .key(Route.GOOGLE_BROWSER_KEY_NEW)
                    .waypoints(pickUpSource, dropOffSource)
                    .build();

            routing.execute();
        }
    }

    @Override
    public void onRoutingCancelled() {
    }

    /**
     * Pickup point of the current assignment; data must be set.
     */
    public LatLng getPickUpSource() {
        return new LatLng(data.getJobOriginLatitude(), data.getJobOriginLongitude());
    }

    public LatLng getDropOffSource() {
        return new LatLng(data.getJobDestinationLatitude(), data.getJobDestinationLongitude());
    }

    /**
     * Centers the camera on the device at the app's zoom level. It returns quietly when the map
     * has no location yet, which includes the case where the location layer was left off for lack
     * of permission.
     */
    private void getMyLocation() {
        Location location = map.getMyLocation();
        if (location != null) {
            LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            map.getCameraPosition();
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.zoom(Utils.getZoomMapPX());
            builder.target(myLocation);
            map.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        }
    }

    /**
     * Location updates move the car marker only in pick mode once the map is ready; view mode
     * tracks the driver through onDriverLocationListener.
     */
    @Subscribe
    public void onEvent(final UpdateLocation event) {
        if (showPickupBtn && map != null) {
            if (ownMarker == null)
                ownMarker = new AnimatedMarker(map.addMarker(
                        new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawableType(u.getDriverCar())))
                                .position(PositionUtil.toLatLng(event.getLocation())))
                        , event.getLocation());
            else {
                ownMarker.addLocation(event.getLocation());
            }
        }
    }

    /**
     * Shows the trip notes before picking: OK closes the dialog and emits the pick, close only
     * dismisses it.
     */
    private void genericDialog(String notes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View viewInflated = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(viewInflated);
        TextView tvDescription = viewInflated.findViewById(R.id.message);
        TextView tvTitle = viewInflated.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.notes));
        tvDescription.setText(notes);
        Button okButton = viewInflated.findViewById(R.id.ok_btn);
        okButton.setText(getString(R.string.ok));

        Button cancelButton = viewInflated.findViewById(R.id.cancel_btn);
        cancelButton.setText(getString(R.string.close));
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                emitPickTrip();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

    }

    /**
     * Company notes are sent only with a connection; updateTimeListener handles the reply.
     */
    private void emitUpdateCompanyNotes(String companyNote) {
        if (Utils.isInternetAvailable(getContext())) {
            mProgress.show();
            try {
                JSONObject object = new JSONObject();
                object.put("companyNote", companyNote);
                object.put("assignId", assignId);
                if (!WebIO.getInstance().emit("updateAssignedTrip", object)) {
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } else {
            Utils.showError(getView(), getString(R.string.internet_not_enabled));

        }

    }

    /**
     * Archive confirmation; yes calls emitArchiveTrip.
     */
    private void confirmToArchiveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View viewInflated = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(viewInflated);
        TextView tvDescription = viewInflated.findViewById(R.id.message);
        TextView tvTitle = viewInflated.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.confirmation_required));
        tvDescription.setText(getString(R.string.archive_msg));
        Button okButton = viewInflated.findViewById(R.id.ok_btn);
        okButton.setText(getString(R.string.yes_archive));
        Button cancelButton = viewInflated.findViewById(R.id.cancel_btn);
        cancelButton.setText(getString(R.string.cancel));
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancelButton.setOnClickListener(v -> alertDialog.dismiss());

        okButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            emitArchiveTrip();
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Archives by setting status "archived" through updateAssignedTrip. The flag is set before the
     * emit so the reply can be recognised, and it is reset on each failure path.
     */
    private void emitArchiveTrip() {
        if (Utils.isInternetAvailable(getContext())) {

            mProgress.show();
            try {
                JSONObject object = new JSONObject();
                object.put("assignId", assignId);
                object.put("status", "archived");
                isAchivePressed = true;
                if (!WebIO.getInstance().emit("updateAssignedTrip", object)) {
                    Utils.showError(getView(), getString(R.string.error_occured));
                    isAchivePressed = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
                isAchivePressed = false;
            }
        } else {
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
            isAchivePressed = false;

        }

    }

    /**
     * Confirmation before notifying; proceed calls notifyMember.
     */
    private void confirmToNotifyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View viewInflated = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(viewInflated);
        TextView tvDescription = viewInflated.findViewById(R.id.message);
        TextView tvTitle = viewInflated.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.confirmation_required));
        tvDescription.setText(getString(R.string.notify_msg));
        Button okButton = viewInflated.findViewById(R.id.ok_btn);
        okButton.setText(getString(R.string.proceed));
        Button cancelButton = viewInflated.findViewById(R.id.cancel_btn);
        cancelButton.setText(getString(R.string.cancel));
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancelButton.setOnClickListener(v -> alertDialog.dismiss());

        okButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            notifyMember();
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Emits sendSmsManually for this assignment when online.
     */
    private void notifyMember() {
        if (Utils.isInternetAvailable(getContext())) {
            mProgress.show();
            try {
                JSONObject object = new JSONObject();
                object.put("assignId", assignId);
                if (!WebIO.getInstance().emit("sendSmsManually", object)) {
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mProgress != null)
                    mProgress.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } else {
            Utils.showError(getView(), getString(R.string.internet_not_enabled));

        }

    }


    /**
     * Fits all collected points on screen when there are more than two. The padding is 30% of the
     * smaller screen side, so 1080 by 2400 pixels gives 324; errors from the camera update are
     * only logged.
     */
    private void zoomMapToBounds() {
        builder = new LatLngBounds.Builder();
        if (this.latLngList != null && this.latLngList.size() > 2) {
            for (int i = 0; i < this.latLngList.size(); i++) {
                builder.include(this.latLngList.get(i));
            }

            if (builder != null && map != null) {
                try {
                    LatLngBounds bounds = builder.build();
                    int width = requireContext().getResources().getDisplayMetrics().widthPixels;
                    int height = requireContext().getResources().getDisplayMetrics().heightPixels;
                    // Zoom out to fit the bounds
                    int padding = (int) (Math.min(width, height) * 0.3);
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                    map.animateCamera(cu);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Items start hidden here; setData shows them (here for a trip that came before the menu) and
     * needs these fields set first. The logs item is for dispatchers only.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.trip_edit_menu, menu);
        markReadyMenu = menu.findItem(R.id.mark_ready);
        editMenu = menu.findItem(R.id.edit);
        cloneMenu = menu.findItem(R.id.clone);
        logMenu = menu.findItem(R.id.logs);

        u = UserData.getProfileInfo(requireContext());
        if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            logMenu.setVisible(true);
        } else {
            logMenu.setVisible(false);
        }
        readyLastStatus = false;
        markReadyMenu.setVisible(false);
        editMenu.setVisible(false);
        if (data != null) setData(data);


        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Sends the wanted ready state; ispressed is set first so the first runnable of
     * updateListListener processes this reply.
     */
    private void markedJobAsReady(boolean status) {
        ispressed = true;
        mProgress.show();
        try {
            JSONObject object = new JSONObject();
            object.put("isReadyForPickup", status);
            object.put("assignId", assignId);
            if (!WebIO.getInstance().emit("updateAssignedJob", object)) {
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgress != null)
                mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * mark_ready sends the opposite of the current icon state, so a ready trip is marked not ready
     * and the other way round; offline it only shows an error.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.logs:
                Intent intent = new Intent(requireContext(), TripLogsActivity.class);
                intent.putExtra("assigned", data.getId());
                requireActivity().startActivity(intent);
                break;
            case R.id.clone:
                confirmClone(assignId);
                break;
            case R.id.mark_ready:
                if (Utils.isInternetAvailable(getContext())) {
                    if (isReadyTrip) {
                        markedJobAsReady(false);
                    } else {
                        markedJobAsReady(true);

                    }
                } else {
                    Utils.showError(getView(), getString(R.string.internet_not_enabled));

                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Swaps the ready icon and its tint (primary color for ready, gray otherwise) and records the
     * state in isReadyTrip; markReadyMenu must exist.
     */
    public void setTextMarkedAsReady(boolean ready) {
        if (!ready) {
            markReadyMenu.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.svg_unready_v2));
            Drawable drawable = DrawableCompat.wrap(markReadyMenu.getIcon());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.gray));
            markReadyMenu.setIcon(drawable);
            isReadyTrip = false;
        } else {
            markReadyMenu.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.svg_ready_v2));
            Drawable drawable = DrawableCompat.wrap(markReadyMenu.getIcon());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.colorPrimary));
            markReadyMenu.setIcon(drawable);
            isReadyTrip = true;
        }
    }

    /**
     * Clone confirmation for the given assignment; yes calls callCloneTripApi.
     */
    private void confirmClone(String assignIdToClone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View viewInflated = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(viewInflated);
        TextView tvDescription = viewInflated.findViewById(R.id.message);
        TextView tvTitle = viewInflated.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.alert));
        tvDescription.setText(getString(R.string.clone_trip_confirmation));
        Button okButton = viewInflated.findViewById(R.id.ok_btn);
        okButton.setText(getString(R.string.yes));
        Button cancelButton = viewInflated.findViewById(R.id.cancel_btn);
        cancelButton.setText(getString(R.string.no));
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancelButton.setOnClickListener(v -> alertDialog.dismiss());

        okButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            callCloneTripApi(assignIdToClone);
        });

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * True while the company-notes editor is open.
     */
    public boolean isEditingNotes() {
        return editNotesLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Closes the notes editor; the host must be an AssignTripDetailActivity because of the cast.
     * Shows mark-ready to dispatchers and the edit item to everyone.
     */
    public void disableEditNotes() {
        ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.job_details));
        editNotesLayout.setVisibility(View.GONE);
        if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            markReadyMenu.setVisible(true);
        } else {
            markReadyMenu.setVisible(false);

        }

        editMenu.setVisible(true);
    }


    /**
     * Always reports false.
     */
    public boolean isEditMode() {
        return false;
    }

    /**
     * Retitles the host and hides mark-ready and edit; the host must be an
     * AssignTripDetailActivity.
     */
    private void setEditView() {
        ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.edit_details));
        markReadyMenu.setVisible(false);
        editMenu.setVisible(false);
    }

    /**
     * Restores the title, and mark-ready for dispatchers; the host must be an
     * AssignTripDetailActivity.
     */
    public void disableEditMode() {
        ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.job_details));

        if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
            markReadyMenu.setVisible(true);

        } else {
            markReadyMenu.setVisible(false);

        }
    }

    /**
     * Loads the recorded trail. Only the first trail entry's points are kept, and a failed request
     * leaves the previous list. The points are stored, not drawn; drawTrailRoute picks them up on
     * the next map draw.
     */
    public void fetchTripTrails(String assignedId) {
        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        Call<CoPayDetailResponse> call = requestAPIs.getTripTrails("JWT " + UserData.getToken(getContext()), assignedId);
        call.enqueue(new Callback<CoPayDetailResponse>() {
            @Override
            public void onResponse(Call<CoPayDetailResponse> call, Response<CoPayDetailResponse> response) {
                // A successful reply without trails still replaces the list with an empty one.
                if (getActivity() != null && response.isSuccessful()) {
                    trailsList = new ArrayList<>();
                    if (response.body() != null && response.body().getTrails() != null && !response.body().getTrails().isEmpty()) {
                        trailsList = response.body().getTrails().get(0).getTrails();
                    }
                }
            }

            @Override
            public void onFailure(Call<CoPayDetailResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Plots the trail as separate two-point segments, red for cancelled trips and green otherwise,
     * and shows the point count.
     */
    private void drawTrailRoute() {
        pointsTVLayout.setVisibility(View.GONE);
        if (trailsList != null && !trailsList.isEmpty()) {
            pointsTVLayout.setVisibility(View.VISIBLE);
            pointsTV.setText("Based on " + trailsList.size() + " trail points.");

            // long trails are sampled so that only about a thousand segments are drawn
            int step;
            if (trailsList.size() >= 1000) {
                step = trailsList.size() / 1000;
            } else {
                step = 1;
            }
            // For example, 2500 points give step 2 and segments 0-2, 2-4 and so on while i stays
            // below 2498, which is 1249 segments; 999 points give step 1 and 998 segments.
            int i = 0;
            while (i < trailsList.size() - step) {
                String startPoint = trailsList.get(i);
                i += step;
                String endPoint = trailsList.get(i);
                if (startPoint != null && endPoint != null) {
                    try {
                        // Each point is "latitude,longitude", so "40.1,-75.2" becomes LatLng(40.1,
                        // -75.2); a point without a comma is skipped, and an unparsable number is
                        // logged and skipped.
                        if (startPoint.split(",").length > 1 && endPoint.split(",").length > 1) {
                            LatLng start = new LatLng(Double.parseDouble(startPoint.split(",")[0]), Double.parseDouble(startPoint.split(",")[1]));
                            LatLng end = new LatLng(Double.parseDouble(endPoint.split(",")[0]), Double.parseDouble(endPoint.split(",")[1]));
                            if (data.getJobStatus().equalsIgnoreCase("cancelled")) {
                                map.addPolyline(new PolylineOptions().add(start, end).width(8f).color(Color.RED));
                            } else {
                                map.addPolyline(new PolylineOptions().add(start, end).width(8f).color(getResources().getColor(R.color.solved_green)));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment is created. The callback clears stopCamera, may restart the camera service,
     * then saves the returned image.
     */
    ActivityResultLauncher<Intent> associateImageResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result1 -> {


        MyApplication.getApplication().stopCamera = false;

        // The service is started again with code 9876 only when it is not running and all the
        // permissions, the company camera flag and the overlay preference (default true) allow it.
        if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
            if (Settings.canDrawOverlays(requireActivity()) &&
                    ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    UserData.getProfileInfo(requireActivity()) != null &&
                    UserData.getProfileInfo(requireActivity()).getId() != null &&
                    UserData.getProfileInfo(requireActivity()).getDriverCompany() != null &&
                    UserData.getProfileInfo(requireActivity()).getDriverCompany().isCamera() &&
                    SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)
            ) {
                Intent serviceIntent = new Intent(requireActivity(), CameraViewService.class);
                serviceIntent.putExtra("surveillance_actions", 9876);
                requireActivity().startForegroundService(serviceIntent);
            }
        }

        // On OK the image arrives as a "base64" extra with an optional "type"; finished trips save
        // it through REST and others through the socket.
        if (result1.getResultCode() == Activity.RESULT_OK) {
            Intent data = result1.getData();
            String type = "";
            if (data != null && data.hasExtra("type")) {
                type = data.getStringExtra("type");
            }

            if (data != null) {
                if (data.hasExtra("base64")) {
                    String url = data.getStringExtra("base64");
                    if (url != null && !url.isEmpty()) {
                        if (this.data != null) {
                            if (this.data.getJobStatus().equalsIgnoreCase("finished")) {
                                submitImageUrlToAPI(url, this.data.getJob().getId(), type);
                            } else {
                                emitAndUpdateImageUrl(url, type);
                            }

                        }
                    }
                }
            }


        }
    });


    /**
     * Clones the assignment over REST and shows the progress until the reply.
     */
    public void callCloneTripApi(String assignIdToClone) {
        mProgress.show();
        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        Call<CommonResponse> call = requestAPIs.cloneTripAPI("JWT " + UserData.getToken(getContext()), assignIdToClone);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                CommonResponse commonResponse = response.body();

                if (mProgress != null)
                    mProgress.dismiss();
                // Any successful HTTP status counts as success, whatever the body holds; an error
                // status only closes the progress.
                if (response.isSuccessful()) {
                    Utils.showNotifier(requireActivity(), getString(R.string.this_trip_has_been_closed_successfully), "SUCCESS");
                    // Refresh and back navigation run one second later. Back navigation is
                    // skipped when the fragment is no longer attached by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new RefreshDispatcherLists());
                            if (getActivity() != null)
                                getActivity().onBackPressed();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(requireActivity(), t.getMessage(), "ERROR");
                if (mProgress != null)
                    mProgress.dismiss();
            }
        });
    }


    /**
     * Starts the background download of pdfUrl into fileName; both must be set by the attachment
     * button first.
     */
    public void download() {
        new DownloadFile().execute(pdfUrl, fileName);
    }


    /**
     * Downloads the attachment off the main thread and opens it when done; as an inner class it
     * reads the fragment's context and fields.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Closes any open progress and shows it again for the download.
            super.onPreExecute();
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress.show();
            }


        }

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            // The folder is created if missing; the result of mkdir is not checked, so an existing
            // folder is fine.
            String extStorageDirectory = getContext().getExternalCacheDir().toString();
            File folder = new File(extStorageDirectory, "nemtpro");
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try {
                // The empty file exists before the download starts. If the download fails it stays
                // empty, and viewPDF downloads again on a later tap instead of opening it.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Closes the progress, then checks the file at the same path that viewPDF uses.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mProgress != null)
                mProgress.dismiss();
            // Opens the file only when the download wrote content; otherwise an error is shown.
            File pdf = new File(getContext().getExternalCacheDir(), "nemtpro/" + fileName);
            if (pdf.length() > 0)
                viewPDF();
            else
                Utils.showError(getView(), getString(R.string.error_occured));
        }
    }
}
