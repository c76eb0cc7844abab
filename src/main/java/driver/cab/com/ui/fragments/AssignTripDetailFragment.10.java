package driver.cab.com.ui.fragments;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import com.directions.route.RouteException;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestDriverCurrentFleet;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.communication.response.DriverCurrentFleetResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.event.UpdateLocation;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.AnimatedMarker;
import driver.cab.com.utils.PositionUtil;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssignTripDetailFragment extends BaseFragment implements OnMapReadyCallback, RoutingListener, CancelDropResionDialog.CancelDropResionDialogClickListener, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        CancelResionDialog.CancelResionDialogClickListener, NavigationSelectionDialog.NavigationSelectionDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener{

	private AnimatedMarker ownMarker;

	private User u;
	private GoogleMap map;
	private String assignId;
	private CoPayDetailResponse.AssignDetail data;
	private Progress mProgress;
	@BindView(R.id.notes)
	EditText editNotes;

	@BindView(R.id.contact_number_et)
	TextView contactNoEditTV;

	@BindView(R.id.driver_rate)
	FontEditText driverRate;

	@BindView(R.id.broker_rate)
	FontEditText brokerRate;

	@BindView(R.id.broker_tv)
	FontTextView brokerTV;



	private List<LatLng> latLngList;
	private boolean isFromCancel;



	@Override
	public void onButtonClick(DialogFragment dialog, View view, String cancelResion, boolean isCadAttached) {
		if (cancelResion.equalsIgnoreCase(getString(R.string.don_t_cancel_job))){
			dialog.dismiss();
			return;
		}
		// Labels are matched case-insensitively against string resources, so the reason dialog
		// must offer exactly these resource strings or the choice falls through to a plain cancel.
		if (cancelResion.equalsIgnoreCase(getString(R.string.cad_with_pic))){
			dialog.dismiss();
			// Only when the overlay, camera, microphone and camera foreground-service permissions
			// are all granted and the camera service is already running is it told to stop.
			// Otherwise the image screen opens without touching the service.
			if (Settings.canDrawOverlays(requireContext()) && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
					ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
					ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
					MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
				MyApplication.getApplication().stopCamera = true;
				Intent mIntent = new Intent(requireContext(), CameraViewService.class);
				mIntent.putExtra("surveillance_actions", 5432);
				requireActivity().startForegroundService(mIntent);
			}
			// This branch never calls cancelJob. The assignment id and reason go to the image
			// screen, and false is passed as its last flag.
			ActivityUtils.startCompanyImageActivityForAssignCancel(requireContext(), this, assignId, cancelResion, false);
			return;
		}
		dialog.dismiss();
		// Set before the cancel request goes out. The accept button in genericDialog clears it
		// again.
		isFromCancel = true;
		cancelJob(assignId, cancelResion, "cancelled");
	}

	@Subscribe
	public void onEvent(UpdateLocation event) {
		// Location events arriving before the map exists are dropped, not queued.
		if (map == null)
			return;
		if (latLngList == null){
			latLngList = new ArrayList<>();
		}
		// Only the first fix creates the marker and records a point in latLngList. Later fixes
		// animate the existing marker and add nothing to the list.
		if (ownMarker == null) {
			ownMarker = new AnimatedMarker(map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(Utils.getCarDrawableType(u.getDriverCar()))).position(PositionUtil.toLatLng(event.getLocation()))), event.getLocation());
			latLngList.add(ownMarker.getMarker().getPosition());
		} else {
			ownMarker.addLocation(event.getLocation());
		}
	}

	private void updateAssignEditNotes() {
		if (Utils.isInternetAvailable(getContext())) {
			mProgress.show();
			try {
				JSONObject updateSpecialRate = new JSONObject();
				updateSpecialRate.put("assignId", assignId);
				String valObj = "";
				if (data.getDriverNote() != null) {
					valObj = data.getDriverNote();
				}
				// Append the new note, prefixed with the user's name, to the existing notes
				if (editNotes.getText().toString().length() > 0) {
					if (valObj.isEmpty()) {
						valObj = valObj+UserData.getUser(getContext()).getDisplayName() + ": " + editNotes.getText().toString();
					} else {
						valObj = valObj+"\n"+UserData.getUser(getContext()).getDisplayName() + ": " + editNotes.getText().toString();
					}
				}
				updateSpecialRate.put("driverNote", valObj);
				// The edited contact number is written into the model first so the priorityClient
				// object below carries it. This also changes the shown assignment data before the
				// server answers.
				data.getPriorityClient().setContactNumber(contactNoEditTV.getText().toString());

				JSONObject priorityClient = new JSONObject();
				priorityClient.put("clientId", data.getPriorityClient().getClientId());
				priorityClient.put("cellPhone", data.getPriorityClient().getCellPhone());
				priorityClient.put("contactNumber", data.getPriorityClient().getContactNumber());
				priorityClient.put("displayName", data.getPriorityClient().getDisplayName());

				updateSpecialRate.put("priorityClient", priorityClient);

				// Rates are sent only for the dispatcher role, matched case-insensitively.
				// Otherwise the payload carries notes and client details only.
				if (u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
					updateSpecialRate.put("specialRate", driverRate.getText().toString());
					// The same input becomes customerSpecialRate or preSpecialRate depending on
					// which label the field currently shows.
					if (brokerTV.getText().toString().equals(getActivity().getResources().getString(R.string.customer_rate))){
						updateSpecialRate.put("customerSpecialRate", brokerRate.getText().toString());
					}else{
						updateSpecialRate.put("preSpecialRate", brokerRate.getText().toString());
					}


				}

				if (!WebIO.getInstance().emit("updateAssignedJob", updateSpecialRate)) {
					Utils.showError(getView(), getString(R.string.error_occured));
				}
			} catch (Exception exp) {
				exp.printStackTrace();
				Utils.dissmissdialog();
				if (mProgress != null)
					mProgress.dismiss();
				Utils.showError(getView(), getString(R.string.error_occured));
			}
		} else {
			Utils.showError(getView(), getString(R.string.internet_not_enabled));
		}
	}

	private void timeInAlertDialog(){
		ActivityUtils.startCheckinCheckoutActivity(requireContext(), true);
	}

	private void genericDialog(String title,String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_layout, null);
		builder.setView(dialogView);
		TextView messageTxtVw= dialogView.findViewById(R.id.message);
		TextView titleTxtVw= dialogView.findViewById(R.id.title);
		titleTxtVw.setText(title);
		messageTxtVw.setText(message);
		messageTxtVw.setGravity(Gravity.LEFT);
		Button okBtn = (Button)dialogView.findViewById(R.id.ok_btn);
		okBtn.setText(R.string.ok);
		okBtn.setBackground(requireActivity().getResources().getDrawable(R.drawable.button_pressed));

		final AlertDialog alertDialog = builder.create();

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
				// The title decides the action: the accept string accepts the job, and every other
				// title starts it.
				if (title.equalsIgnoreCase(getString(R.string.accept))){
					isFromCancel = false;
					updateAssignList(assignId, "", "accepted");


				}else{
					startJob(assignId);
				}

			}
		});
		alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		// Shown only while the fragment is attached to an activity.
		if (getActivity() != null) {
			alertDialog.show();
		}
	}
	private void showAlertDialog(String title,String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
		builder.setView(dialogView);
		TextView messageTxtVw= dialogView.findViewById(R.id.message);
		TextView titleTxtVw= dialogView.findViewById(R.id.title);
		titleTxtVw.setText(title);
		messageTxtVw.setText(message);
		Button okBtn = (Button)dialogView.findViewById(R.id.ok_btn);
		okBtn.setText(getString(R.string.ok));
		Button cancelBtn = (Button)dialogView.findViewById(R.id.cancel_btn);
		cancelBtn.setText(getString(R.string.cancel));
		// Cancel is hidden, so OK is the only way to close this dialog.
		cancelBtn.setVisibility(View.GONE);

		final AlertDialog alertDialog = builder.create();

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
		alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		alertDialog.show();
	}


	private void getCurrentFleet(){
		Utils.showDialogs2(getContext());
		// The token is sent with a "JWT " prefix in the authorization value.
		getRetrofit().create(RequestDriverCurrentFleet.class).request("JWT " + UserData.getToken(getContext())).enqueue(new Callback<DriverCurrentFleetResponse>() {
			@Override
			public void onResponse(Call<DriverCurrentFleetResponse> call, Response<DriverCurrentFleetResponse> response) {
				// A missing body or a non-success flag falls back to the plain vehicle dialog
				// instead of the fleet picker.
				if (response != null && response.body() != null && response.body().isSuccess()) {
					showTodaysVehicleDialogTwo(getActivity(), response.body().getFleet());
				}else{
					showTodaysVehicleDialog(getActivity());
				}
				Utils.dissmissdialog();
			}

			@Override
			public void onFailure(Call<DriverCurrentFleetResponse> call, Throwable t) {
				t.printStackTrace();
				if (getActivity() != null) {
					Utils.showError(getActivity().getWindow().getDecorView().getRootView(), getString(R.string.error_internet));
					Utils.dissmissdialog();
				}
			}
		});

	}

	private void emitUpdateCompanyNotes(String companyNote) {
		if (Utils.isInternetAvailable(getContext())) {
			mProgress.show();
			try {
				JSONObject notesData = new JSONObject();
				notesData.put("companyNote",companyNote);
				notesData.put("assignId", assignId);
				if (!WebIO.getInstance().emit("updateAssignedTrip", notesData)) {
					Utils.showError(getView(), getString(R.string.error_occured));
				}
			} catch (Exception exp) {
				exp.printStackTrace();
				Utils.dissmissdialog();
				if (mProgress != null)
					mProgress.dismiss();
				Utils.showError(getView(), getString(R.string.error_occured));
			}
		} else {
			Utils.showError(getView(), getString(R.string.internet_not_enabled));
		}
	}

	private void confirmToNotifyDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
		alertDialogBuilder.setView(dialogView);
		TextView messageTxtVw = dialogView.findViewById(R.id.message);
		TextView titleTxtVw = dialogView.findViewById(R.id.title);
		titleTxtVw.setText(getString(R.string.confirmation_required));
		messageTxtVw.setText(getString(R.string.notify_msg));
		Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn);
		okBtn.setText(getString(R.string.proceed));
		Button cancelBtn = (Button) dialogView.findViewById(R.id.cancel_btn);
		cancelBtn.setText(getString(R.string.cancel));
		final AlertDialog alertDialog1 = alertDialogBuilder.create();
		// Not cancelable, so the SMS request goes out only after Proceed is pressed.
		alertDialog1.setCancelable(false);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog1.dismiss();
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog1.dismiss();
				notifyMember();
			}
		});
		alertDialog1.getWindow().setBackgroundDrawableResource(R.color.transparent);
		alertDialog1.show();
	}
	
	private void notifyMember() {
		if (Utils.isInternetAvailable(getContext())) {
			mProgress.show();
			try {
				JSONObject notesData = new JSONObject();
				notesData.put("assignId", assignId);
				if (!WebIO.getInstance().emit("sendSmsManually", notesData)) {
					Utils.showError(getView(), getString(R.string.error_occured));
				}
			} catch (Exception exp) {
				exp.printStackTrace();
				Utils.dissmissdialog();
				if (mProgress != null) {
					mProgress.dismiss();
				}
				Utils.showError(getView(), getString(R.string.error_occured));
			}
		} else {
			Utils.showError(getView(), getString(R.string.internet_not_enabled));
		}
	}


	/**
	 * Rebuilt on every zoom, so bounds never keep points from an earlier call.
	 */
	LatLngBounds.Builder builder;

	private void zoomMapToBounds(){
		builder = new LatLngBounds.Builder();
		// Needs at least three points. With fewer the camera is left as it is.
		if (latLngList != null && latLngList.size() > 2){
			for (int i = 0; i < latLngList.size(); i++) {
				builder.include(latLngList.get(i));
			}
			if(builder != null && map != null){
				try {
					LatLngBounds bounds = builder.build();
					int width = requireContext().getResources().getDisplayMetrics().widthPixels;
					int height = requireContext().getResources().getDisplayMetrics().heightPixels;
					// Padding is 30% of the shorter screen side, for example 1080x2340 gives 324
					// px on each edge.
					int padding = (int) (Math.min(width, height) * 0.3);
					CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
					map.animateCamera(cu);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Routing failure, start and cancel cause no change on screen.
	 */
	@Override
	public void onRoutingFailure(RouteException e) {

	}

	@Override
	public void onRoutingStart() {

	}

	@Override
	public void onRoutingCancelled() {

	}
}
