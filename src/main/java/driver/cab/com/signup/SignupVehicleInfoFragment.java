/*
 * Collects a driver's vehicle, owner and document details on three tabs of one form and sends them
 * to the server as a multipart request. When the view is built, the stored user's vehicle fills
 * the fields and loads its saved document images by URL. Each screen it opens (map, crop,
 * take-image) goes through one result launcher, and SELECTED_REQUEST_CODE records which one is
 * open. A document card first sets TAG_SELECTED_IMAGE, then runs the permission check, the camera
 * or gallery picker (which returns through onActivityResult), and the crop screen (which returns
 * through the launcher). saveInfo checks every field in a fixed order, then creates or updates the
 * vehicle and persists the server's reply into the stored user.
 */
package driver.cab.com.signup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestSignUp;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.dialog.Progress;
import driver.cab.com.models.Vehicle;
import driver.cab.com.ui.CropActivity;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({"ResultOfMethodCallIgnored", "deprecation"})
public class SignupVehicleInfoFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks,
		EasyPermissions.RationaleCallbacks {

	public static final String TAG = SignupVehicleInfoFragment.class.getName();
	@BindView(R.id.scrollView)
	NestedScrollView scrollView;

	// Tab header buttons; the selected one is highlighted by the setVehicleInfoView,
	// setOwnerInfoView and setDocumentsView methods.
	@BindView(R.id.vehicle_info_btn)
	TextView vehicleInfoBtn;
	@BindView(R.id.owner_btn)
	TextView ownerBtn;
	@BindView(R.id.documents_btn)
	TextView documentsBtn;

	// The three tab panels; exactly one is VISIBLE at a time, and the other two are GONE.
	@BindView(R.id.vehicle_info_view)
	LinearLayout vehicleInfoView;
	@BindView(R.id.owner_info_view)
	LinearLayout ownerInfoView;
	@BindView(R.id.documents_view)
	LinearLayout documentsView;

	// Vehicle type picker, filled with five entries by setVehicleSelection; its selection drives
	// the vehicle field through vehicleSelectionListener.
	@BindView(R.id.vehicle_type)
	Spinner vehicleType;

	@BindView(R.id.make_model)
	EditText makeModelET;
	@BindView(R.id.color)
	EditText colorET;
	@BindView(R.id.vin)
	EditText vinET;
	@BindView(R.id.odometer)
	EditText odometerET;
	@BindView(R.id.capacity)
	EditText capacityET;

	@BindView(R.id.owner_name)
	EditText ownerNameET;
	@BindView(R.id.business_ph)
	EditText businessPhET;
	@BindView(R.id.personal_phone)
	EditText personalPhoneET;
	@BindView(R.id.owner_address)
	TextView ownerAddressTV;

	@BindView(R.id.license_no)
	EditText licenseNoET;
	@BindView(R.id.insurance_company)
	EditText insuranceCompanyET;
	@BindView(R.id.kind_insurance)
	EditText kindInsuranceET;

	// Thumbnails of the seven document and vehicle photos; each shows either a locally cropped
	// file or the image stored on the server.
	@BindView(R.id.vehicle_registration_image)
	CircleImageView imgVehReg;
	@BindView(R.id.vehicle_inspection_image)
	CircleImageView imgVehIns;
	@BindView(R.id.vehicle_front_image)
	CircleImageView imgVehFront;
	@BindView(R.id.vehicle_side_image)
	CircleImageView imgVehSide;
	@BindView(R.id.vehicle_back_image)
	CircleImageView imgVehBack;
	@BindView(R.id.state_inspection_image)
	CircleImageView imgStateIns;
	@BindView(R.id.owner_image)
	CircleImageView imgOwner;

	// Show the three expiry dates formatted by DateUtils; the raw values are kept in the
	// expiryDate fields and are what is sent.
	@BindView(R.id.veh_reg_expiry_date_tv)
	TextView vehRegExpiryTV;
	@BindView(R.id.veh_inspection_expiry_date_tv)
	TextView vehInsExpiryTV;
	@BindView(R.id.state_inspection_expiry_date_tv)
	TextView stateInsExpiryTV;

	// Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
	// views are only usable between those two calls.
	Unbinder unbinder;

	// Request codes. The two permission codes are also given to the AfterPermissionGranted
	// annotations; the crop and change-image codes are what onMyActivityResult matches to store a
	// picked image.
	private final int RC_LOCATION_PERM = 124;
	private final int RC_MEDIA_PERM = 125;
	private final int RC_CROP_IMAGE = 126;
	private final int RC_CHANGE_IMAGE = 127;

	// Tab ids kept in SELECTED_TAB; setViews reads it to decide which panel to show.
	private int VEHICLE_TAB = 1;
	private int OWNER_TAB = 2;
	private int DOCS_TAB = 3;
	private int SELECTED_TAB = VEHICLE_TAB;

	// User loaded from UserData; it is reloaded in onViewCreated, in onResume and before a save,
	// so it reflects what was last persisted.
	private User user;
	// Vehicle type text sent as driverCar. It starts empty, is set from the stored vehicle in
	// setViews and from the spinner listener, and saveInfo rejects the form while it is empty.
	private String vehicle = "";

	// Number of documents saveInfo requires; it matches the four paths that getDocsCount checks,
	// so all four must be present.
	private int TOTAL_DOCS_COUNT = 4;
	private int DOCS_COUNT = 0;

	// Codes for the card that started an image pick. One is stored in TAG_SELECTED_IMAGE and used
	// after cropping to choose which path, file and thumbnail to fill.
	private final int TAG_VEH_REG_IMAGE = 101;
	private final int TAG_VEH_INS_IMAGE = 102;
	private final int TAG_VEH_FRONT_IMAGE = 103;
	private final int TAG_VEH_SIDE_IMAGE = 104;
	private final int TAG_VEH_BACK_IMAGE = 105;
	private final int TAG_STATE_INSP_IMAGE = 106;
	private final int TAG_OWNER_IMAGE = 107;

	// Zero means no card has been tapped yet; no case in onMyActivityResult matches zero, so a
	// result arriving then is dropped.
	private int TAG_SELECTED_IMAGE = 0;

	// A path is either the local path of a cropped image or the server URL of a stored image,
	// which setViews copies in. An empty string or null means that document is missing.
	private String filePathVehReg = "", filePathVehIns = "", filePathStateIns = "", filePathOwner = "";
	private String filePathVehFront = "", filePathVehSide = "", filePathVehBack = "";

	// Set only for images cropped in this fragment; makeParams uploads just these, so images
	// already on the server are not sent again.
	private File fileVehReg, fileVehIns, fileStateIns, fileOwner;
	private File fileVehFront, fileVehSide, fileVehBack;

	// Codes for which expiry field the date picker fills; TAG_SELECTED_EXPIRY is set in onClick
	// before the picker opens, and dateListener reads it.
	private final int TAG_EXPIRY_VEH_REG = 201;
	private final int TAG_EXPIRY_VEH_INS = 202;
	private final int TAG_EXPIRY_STATE_INS = 203;
	private int TAG_SELECTED_EXPIRY = 0;

	// Raw expiry values sent to the server. They come from the stored vehicle or from
	// dateListener, and saveInfo requires all three to be non-empty.
	private String expiryDateVeReg = "";
	private String expiryDateVeIns = "";
	private String expiryDateStateIns = "";

	// Address chosen on the map screen. It is passed back to that screen as the start point and is
	// preferred over the stored address in setViews.
	private TargetLocation targetLocation;

	// Built in onViewCreated; each server call shows it, and the callbacks dismiss it.
	private Progress dialog;
	// Holds the code of the screen last launched through activityResultLauncher. The start value
	// is MapActivity.REQUEST_MAP_CODE, which onMyActivityResult treats as the map result. It is
	// saved in the instance state with TAG_SELECTED_IMAGE, so a recreated fragment takes the
	// result of the screen launched before as that screen's.
	private int SELECTED_REQUEST_CODE = MapActivity.REQUEST_MAP_CODE;
	// One launcher serves the map, crop and take-image screens. Its callback carries no request
	// code, so SELECTED_REQUEST_CODE tells which screen replied.
	ActivityResultLauncher<Intent> activityResultLauncher;
	// Spinner entries in display order; positions 0 to 4 line up with the select values that
	// setViews computes.
	private List<String> cabs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restoring both codes before the launcher is registered lets a result that arrives after
		// the fragment is recreated still go to the right branch and image slot.
		if (savedInstanceState != null) {
			SELECTED_REQUEST_CODE = savedInstanceState.getInt("selected_request_code", SELECTED_REQUEST_CODE);
			TAG_SELECTED_IMAGE = savedInstanceState.getInt("selected_image", TAG_SELECTED_IMAGE);
		}
		// Registered in onCreate on every creation, because the launcher must exist before the
		// fragment starts so that results delivered after recreation are received.
		activityResultLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				result -> onMyActivityResult(SELECTED_REQUEST_CODE, result)
		);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("selected_request_code", SELECTED_REQUEST_CODE);
		outState.putInt("selected_image", TAG_SELECTED_IMAGE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_signup_vehicle_info, container, false);
		// Binds every @BindView field and @OnClick method to the inflated view; the fields stay
		// null until this runs.
		unbinder = ButterKnife.bind(this, v);
		return v;
	}

	// The progress dialog is built once for each view, and the tab and field values are applied
	// once through setViews, so text typed later stays when the screen resumes.
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		dialog = new Progress();
		dialog.make(getContext());
		dialog.setMessage(getString(R.string.please_wait));

		setVehicleSelection();
		SELECTED_TAB = VEHICLE_TAB;
		user = UserData.getUser(getContext());
		setViews();
	}

	// Reads only OK results. A map result stores the address; a crop or take-image result puts the
	// returned image-path into the slot named by TAG_SELECTED_IMAGE.
	private void onMyActivityResult(int requestCode, ActivityResult result) {
		int resultCode = result.getResultCode();
		Intent data = result.getData();
		if (resultCode == Activity.RESULT_OK) {
			// MapActivity.REQUEST_MAP_CODE is the code startLocationActivity sets before opening the map.
			if (requestCode == MapActivity.REQUEST_MAP_CODE) {
				// Kept in a field as well as shown, so setViews and the next map launch reuse the
				// chosen location.
				targetLocation = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
				ownerAddressTV.setText(targetLocation.getAddress());
			} else if (requestCode == RC_CHANGE_IMAGE || requestCode == RC_CROP_IMAGE) {
				switch (TAG_SELECTED_IMAGE) {

					case TAG_VEH_FRONT_IMAGE:
						// A null path leaves the old file and thumbnail in place. A non-null path
						// makes fileVehFront point to it, and the thumbnail is decoded from the
						// same file.
						filePathVehFront = data.getStringExtra("image-path");
						if (filePathVehFront != null) {
							fileVehFront = new File(filePathVehFront);
							imgVehFront.setImageBitmap(BitmapFactory.decodeFile(filePathVehFront));
						}
						break;

					case TAG_VEH_SIDE_IMAGE:
						filePathVehSide = data.getStringExtra("image-path");
						if (filePathVehSide != null) {
							fileVehSide = new File(filePathVehSide);
							imgVehSide.setImageBitmap(BitmapFactory.decodeFile(filePathVehSide));
						}
						break;

					case TAG_VEH_BACK_IMAGE:
						filePathVehBack = data.getStringExtra("image-path");
						if (filePathVehBack != null) {
							fileVehBack = new File(filePathVehBack);
							imgVehBack.setImageBitmap(BitmapFactory.decodeFile(filePathVehBack));
						}
						break;

					case TAG_STATE_INSP_IMAGE:
						filePathStateIns = data.getStringExtra("image-path");
						if (filePathStateIns != null) {
							fileStateIns = new File(filePathStateIns);
							imgStateIns.setImageBitmap(BitmapFactory.decodeFile(filePathStateIns));
						}
						break;

					case TAG_VEH_REG_IMAGE:
						filePathVehReg = data.getStringExtra("image-path");
						if (filePathVehReg != null) {
							fileVehReg = new File(filePathVehReg);
							imgVehReg.setImageBitmap(BitmapFactory.decodeFile(filePathVehReg));
						}
						break;

					case TAG_VEH_INS_IMAGE:
						filePathVehIns = data.getStringExtra("image-path");
						if (filePathVehIns != null) {
							fileVehIns = new File(filePathVehIns);
							imgVehIns.setImageBitmap(BitmapFactory.decodeFile(filePathVehIns));
						}
						break;

					case TAG_OWNER_IMAGE:
						filePathOwner = data.getStringExtra("image-path");
						if (filePathOwner != null) {
							fileOwner = new File(filePathOwner);
							imgOwner.setImageBitmap(BitmapFactory.decodeFile(filePathOwner));
						}
						break;
				}
			}
		}
	}
	// Reloads the stored user so that saveInfo and setViews read any vehicle persisted while the
	// screen was away; the fields themselves are not refilled.
	@Override
	public void onResume() {
		super.onResume();
		user = UserData.getUser(getContext());
	}

	@OnClick({R.id.back_btn, R.id.save_btn, R.id.vehicle_info_btn, R.id.owner_btn, R.id.documents_btn,
			R.id.card_veh_reg, R.id.card_veh_inspection, R.id.card_state_inspection,
			R.id.veh_reg_expiry_date_tv, R.id.veh_inspection_expiry_date_tv, R.id.state_inspection_expiry_date_tv,
			R.id.card_owner, R.id.card_veh_front, R.id.card_veh_side, R.id.card_veh_back, R.id.owner_address})
	public void onClick(View v) {
		// Image cards record their target slot before asking for permission, because the slot must
		// already be set when the crop result comes back through onMyActivityResult.
		switch (v.getId()) {
			case R.id.back_btn:
				getActivity().onBackPressed();
				break;

			case R.id.save_btn:
				saveInfo();
				break;

			case R.id.vehicle_info_btn:
				setVehicleInfoView();
				break;

			case R.id.owner_address:
				requestLocationPermission();
				break;

			case R.id.owner_btn:
				setOwnerInfoView();
				break;

			case R.id.documents_btn:
				setDocumentsView();
				break;

			case R.id.card_veh_reg:
				TAG_SELECTED_IMAGE = TAG_VEH_REG_IMAGE;
				requestMediaPermission();
				break;

			case R.id.card_veh_inspection:
				TAG_SELECTED_IMAGE = TAG_VEH_INS_IMAGE;
				requestMediaPermission();
				break;

			case R.id.card_state_inspection:
				TAG_SELECTED_IMAGE = TAG_STATE_INSP_IMAGE;
				requestMediaPermission();
				break;

			case R.id.card_veh_front:
				TAG_SELECTED_IMAGE = TAG_VEH_FRONT_IMAGE;
				requestMediaPermission();
				break;

			case R.id.card_veh_side:
				TAG_SELECTED_IMAGE = TAG_VEH_SIDE_IMAGE;
				requestMediaPermission();
				break;

			case R.id.card_veh_back:
				TAG_SELECTED_IMAGE = TAG_VEH_BACK_IMAGE;
				requestMediaPermission();
				break;

			case R.id.card_owner:
				TAG_SELECTED_IMAGE = TAG_OWNER_IMAGE;
				requestMediaPermission();
				break;

			case R.id.veh_reg_expiry_date_tv:
				// The target expiry field is recorded first, because dateListener has no other way
				// to know which date was picked.
				TAG_SELECTED_EXPIRY = TAG_EXPIRY_VEH_REG;
				openAndSetListener(dateListener);
				break;

			case R.id.veh_inspection_expiry_date_tv:
				TAG_SELECTED_EXPIRY = TAG_EXPIRY_VEH_INS;
				openAndSetListener(dateListener);
				break;

			case R.id.state_inspection_expiry_date_tv:
				TAG_SELECTED_EXPIRY = TAG_EXPIRY_STATE_INS;
				openAndSetListener(dateListener);
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the ButterKnife bindings; the bound views must not be touched after this point.
		unbinder.unbind();
	}

	// Shows the remembered tab, then fills the form from the stored vehicle when there is one.
	// Without a vehicle, the fields keep their layout defaults.
	private void setViews() {
		if (SELECTED_TAB == VEHICLE_TAB) {
			setVehicleInfoView();
		} else if (SELECTED_TAB == OWNER_TAB) {
			setOwnerInfoView();
		} else if (SELECTED_TAB == DOCS_TAB) {
			setDocumentsView();
		}
		if (user != null && user.getVehicle() != null) {
			vehicle = user.getVehicle().getDriverCar();
			// Maps the stored type text to a spinner position, ignoring case; for example, text
			// equal to R.string.suv selects 3, which is SUV in the list. Unmatched text stays at
			// 0, Standard.
			int select = 0;
			if (vehicle.equalsIgnoreCase(getString(R.string.standard))) {
				select = 0;
			} else if (vehicle.equalsIgnoreCase(getString(R.string.stretcher)) || vehicle.equalsIgnoreCase(getString(R.string.stretcher_simple))) {
				select = 1;
			} else if (vehicle.equalsIgnoreCase(getString(R.string.premium))) {
				select = 2;
			} else if (vehicle.equalsIgnoreCase(getString(R.string.suv))) {
				select = 3;
			} else if (vehicle.equalsIgnoreCase(getString(R.string.plus))) {
				select = 4;
			}
			// setSelection fires vehicleSelectionListener, which sets vehicle again from the list
			// entry at that position.
			vehicleType.setSelection(select);
			makeModelET.setText(user.getVehicle().getDriverCarModel());
			colorET.setText(user.getVehicle().getDriverCarColor());
			capacityET.setText(String.valueOf(user.getVehicle().getCapacity()));
			vinET.setText(user.getVehicle().getVin());
			odometerET.setText(String.valueOf(user.getVehicle().getRealOdometer()));
			ownerNameET.setText(user.getVehicle().getOwnerName());
			businessPhET.setText(user.getVehicle().getOwnerBusiness());
			personalPhoneET.setText(user.getVehicle().getOwnerPhone());
			// A location picked on the map in this fragment wins over the stored address, so a
			// chosen but unsaved address survives when the view is rebuilt.
			ownerAddressTV.setText(targetLocation != null ? targetLocation.getAddress() : user.getVehicle().getOwnerAddress());
			licenseNoET.setText(user.getVehicle().getLicenseNo());
			insuranceCompanyET.setText(user.getVehicle().getInsuranceCompany());
			kindInsuranceET.setText(user.getVehicle().getKindOfInsurance());

			// Each date is stored raw before it is formatted, so if standardDateFormat throws, the
			// value still counts for saveInfo and is still sent; only the label stays unchanged.
			try {
				expiryDateVeReg = user.getVehicle().getCarRegistrationExpiry();
				vehRegExpiryTV.setText(DateUtils.standardDateFormat(user.getVehicle().getCarRegistrationExpiry()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				expiryDateVeIns = user.getVehicle().getInsuranceCardExpiry();
				vehInsExpiryTV.setText(DateUtils.standardDateFormat(user.getVehicle().getInsuranceCardExpiry()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				expiryDateStateIns = user.getVehicle().getStateInspectionCardExpiry();
				stateInsExpiryTV.setText(DateUtils.standardDateFormat(user.getVehicle().getStateInspectionCardExpiry()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only when no local image was cropped is the path replaced by the server URL, so a
			// new pick made earlier in this fragment is not overwritten by the stored image.
			if (fileVehReg == null)
				filePathVehReg = user.getVehicle().getDriverCarRegistrationImage();
			// NO_CACHE makes Picasso fetch the image from the network each time, so a document
			// replaced on the server is not shown from a stale cache.
			if (fileVehReg == null && filePathVehReg != null && !TextUtils.isEmpty(filePathVehReg)) {
				fileVehReg = null;
				Picasso.get()
						.load(filePathVehReg)
						.placeholder(R.drawable.loading_placeholder)
						.networkPolicy(NetworkPolicy.NO_CACHE)
						.into(imgVehReg);
			}

			if (fileVehIns == null)
				filePathVehIns = user.getVehicle().getDriverInsuranceCardImage();
			if (fileVehIns == null && filePathVehIns != null && !TextUtils.isEmpty(filePathVehIns)) {
				fileVehIns = null;
				Picasso.get()
						.load(filePathVehIns)
						.placeholder(R.drawable.loading_placeholder)
						.networkPolicy(NetworkPolicy.NO_CACHE)
						.into(imgVehIns);
			}

			if (fileStateIns == null)
				filePathStateIns = user.getVehicle().getDriverStateInspectionImage();
			if (fileStateIns == null && filePathStateIns != null && !TextUtils.isEmpty(filePathStateIns)) {
				fileStateIns = null;
				Picasso.get()
						.load(filePathStateIns)
						.placeholder(R.drawable.loading_placeholder)
						.networkPolicy(NetworkPolicy.NO_CACHE)
						.into(imgStateIns);
			}

			if (fileOwner == null)
				filePathOwner = user.getVehicle().getOwnerImage();
			if (fileOwner == null && filePathOwner != null && !TextUtils.isEmpty(filePathOwner)) {
				fileOwner = null;
				Picasso.get()
						.load(filePathOwner)
						.placeholder(R.drawable.loading_placeholder)
						.networkPolicy(NetworkPolicy.NO_CACHE)
						.into(imgOwner);
			}
		}
	}

	// Shows exactly one of the three tab panels. SELECTED_TAB records which one, for setViews.
	private void setVehicleInfoView() {
		SELECTED_TAB = VEHICLE_TAB;

		vehicleInfoBtn.setSelected(true);
		ownerBtn.setSelected(false);
		documentsBtn.setSelected(false);

		vehicleInfoView.setVisibility(View.VISIBLE);
		ownerInfoView.setVisibility(View.GONE);
		documentsView.setVisibility(View.GONE);

	}

	// Same as setVehicleInfoView, but for the owner panel.
	private void setOwnerInfoView() {
		SELECTED_TAB = OWNER_TAB;

		vehicleInfoBtn.setSelected(false);
		ownerBtn.setSelected(true);
		documentsBtn.setSelected(false);

		vehicleInfoView.setVisibility(View.GONE);
		ownerInfoView.setVisibility(View.VISIBLE);
		documentsView.setVisibility(View.GONE);

	}

	// Same as setVehicleInfoView, but for the documents panel.
	private void setDocumentsView() {
		SELECTED_TAB = DOCS_TAB;

		vehicleInfoBtn.setSelected(false);
		ownerBtn.setSelected(false);
		documentsBtn.setSelected(true);

		vehicleInfoView.setVisibility(View.GONE);
		ownerInfoView.setVisibility(View.GONE);
		documentsView.setVisibility(View.VISIBLE);
	}

	// Must run before setViews, which sets the selection by position in this adapter.
	private void setVehicleSelection() {
		cabs = new ArrayList<>();
		cabs.add("Standard");
		cabs.add("BLS Stretcher");
		cabs.add("Premium");
		cabs.add("SUV");
		cabs.add("WAV");

		// spinner_item_tv lays out the closed spinner, and spinner_drop_down lays out the open
		// list.
		ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item_tv, cabs);
		adapter.setDropDownViewResource(R.layout.spinner_drop_down);
		vehicleType.setAdapter(adapter);
		vehicleType.setSelection(0);
		vehicleType.setOnItemSelectedListener(vehicleSelectionListener);
	}

	private AdapterView.OnItemSelectedListener vehicleSelectionListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			// The entry that matches R.string.stretcher, ignoring case, is sent as Stretcher;
			// every other entry is sent as its list text, so choosing SUV sets vehicle to SUV.
			if (cabs.get(position).equalsIgnoreCase(getString(R.string.stretcher))) {
				vehicle = "Stretcher";
			} else {
				vehicle = cabs.get(position);
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	private SlideDateTimeListener dateListener = new SlideDateTimeListener() {

		@Override
		public void onDateTimeSet(Date date) {
			try {
				// A value other than the three codes, such as the starting 0, changes nothing. A
				// failed conversion or format is printed, and the earlier value is kept.
				if (TAG_SELECTED_EXPIRY == TAG_EXPIRY_VEH_REG) {
					// The converted date's toString form is what is stored and later sent as the
					// expiry value; the label shows it reformatted.
					expiryDateVeReg = DateUtils.ConvertDateToDateTime(date).toString();
					vehRegExpiryTV.setText(DateUtils.standardDateFormat(expiryDateVeReg));
				} else if (TAG_SELECTED_EXPIRY == TAG_EXPIRY_VEH_INS) {
					expiryDateVeIns = DateUtils.ConvertDateToDateTime(date).toString();
					vehInsExpiryTV.setText(DateUtils.standardDateFormat(expiryDateVeIns));
				} else if (TAG_SELECTED_EXPIRY == TAG_EXPIRY_STATE_INS) {
					expiryDateStateIns = DateUtils.ConvertDateToDateTime(date).toString();
					stateInsExpiryTV.setText(DateUtils.standardDateFormat(expiryDateStateIns));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onDateTimeCancel() {
		}
	};

	// Opens a date-only picker that starts at today's date; the chosen date goes to the given
	// listener.
	private void openAndSetListener(SlideDateTimeListener listener) {
		Date date = new Date(Calendar.getInstance().getTimeInMillis());

		new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager())
				.setListener(listener)
				.setInitialDate(date)
				.setIsShowTimePicker(false)
				.setTheme(2)
				.build()
				.show();
	}

	// Checks fields in order and stops at the first missing one, moving to its tab and showing an
	// error. Only when all checks pass does it send data.
	private void saveInfo() {

		if (TextUtils.isEmpty(vehicle)) {
			setVehicleInfoView();
			Utils.showNotifier(getActivity(), "Please select vehicle!", "ERROR");
		} else if (TextUtils.isEmpty(makeModelET.getText().toString())) {
			makeModelET.requestFocus();
			setVehicleInfoView();
			Utils.showNotifier(getActivity(), "Please enter make and model of vehicle!", "ERROR");
		} else if (TextUtils.isEmpty(colorET.getText().toString())) {
			colorET.requestFocus();
			setVehicleInfoView();
			Utils.showNotifier(getActivity(), "Please enter color of vehicle!", "ERROR");
		} else if (TextUtils.isEmpty(capacityET.getText().toString())) {
			capacityET.requestFocus();
			setVehicleInfoView();
			Utils.showNotifier(getActivity(), "Please enter capacity of vehicle!", "ERROR");
		} else if (TextUtils.isEmpty(vinET.getText().toString())) {
			vinET.requestFocus();
			setVehicleInfoView();
			Utils.showNotifier(getActivity(), "Please enter VIN of vehicle!", "ERROR");
		} else if (TextUtils.isEmpty(odometerET.getText().toString())) {
			odometerET.requestFocus();
			setVehicleInfoView();
			Utils.showNotifier(getActivity(), "Please enter odometer / mileage of vehicle!", "ERROR");
		} else if (TextUtils.isEmpty(ownerNameET.getText().toString())) {
			ownerNameET.requestFocus();
			setOwnerInfoView();
			Utils.showNotifier(getActivity(), "Please enter owner name of vehicle!", "ERROR");
		} else if (TextUtils.isEmpty(businessPhET.getText().toString())) {
			businessPhET.requestFocus();
			setOwnerInfoView();
			Utils.showNotifier(getActivity(), "Please enter business phone number!", "ERROR");
		} else if (TextUtils.isEmpty(personalPhoneET.getText().toString())) {
			personalPhoneET.requestFocus();
			setOwnerInfoView();
			Utils.showNotifier(getActivity(), "Please enter personal phone number!", "ERROR");
		} else if (TextUtils.isEmpty(ownerAddressTV.getText().toString())) {
			setOwnerInfoView();
			Utils.showNotifier(getActivity(), "Please select owner address!", "ERROR");
		} else if (TextUtils.isEmpty(licenseNoET.getText().toString())) {
			licenseNoET.requestFocus();
			setVehicleInfoView();
			Utils.showNotifier(getActivity(), "Please enter license number!", "ERROR");
		} else if (TextUtils.isEmpty(insuranceCompanyET.getText().toString())) {
			insuranceCompanyET.requestFocus();
			setOwnerInfoView();
			Utils.showNotifier(getActivity(), "Please enter insurance company!", "ERROR");
		} else if (TextUtils.isEmpty(kindInsuranceET.getText().toString())) {
			kindInsuranceET.requestFocus();
			setOwnerInfoView();
			Utils.showNotifier(getActivity(), "Please enter kind of insurance!", "ERROR");
		} else if (TextUtils.isEmpty(expiryDateVeReg)) {
			setDocumentsView();
			Utils.showNotifier(getActivity(), "Please enter expiry date of vehicle registration!", "ERROR");
		} else if (TextUtils.isEmpty(expiryDateVeIns)) {
			setDocumentsView();
			Utils.showNotifier(getActivity(), "Please enter expiry date of vehicle insurance report!", "ERROR");
		} else if (TextUtils.isEmpty(expiryDateStateIns)) {
			setDocumentsView();
			Utils.showNotifier(getActivity(), "Please enter expiry date of state inspection report!", "ERROR");
		} else if (getDocsCount() < TOTAL_DOCS_COUNT) {
			setDocumentsView();
			Utils.showNotifier(getActivity(), "Please upload all documents", "ERROR");
		} else {
			// Rereads the stored user so that a vehicle persisted by an earlier create in this
			// session sends this save down the update path.
			user = UserData.getUser(getContext());
			// A stored vehicle with a non-empty id is updated by that id; otherwise a new vehicle
			// record is created.
			if (user != null && user.getVehicle() != null && user.getVehicle().get_id().length() > 0) {
				updateVehicleInfo(user.getVehicle().get_id());
			} else {
				createVehicleInfo();
			}
		}
	}

	// Counts the four required document paths that are non-null and non-empty. A server URL counts
	// as well as a local file, so documents already stored pass.
	private int getDocsCount() {
		DOCS_COUNT = 0;
		if (filePathVehReg != null && !TextUtils.isEmpty(filePathVehReg)) {
			DOCS_COUNT++;
		}
		if (filePathVehIns != null && !TextUtils.isEmpty(filePathVehIns)) {
			DOCS_COUNT++;
		}
		if (filePathStateIns != null && !TextUtils.isEmpty(filePathStateIns)) {
			DOCS_COUNT++;
		}
		if (filePathOwner != null && !TextUtils.isEmpty(filePathOwner)) {
			DOCS_COUNT++;
		}
		return DOCS_COUNT;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only successful picker results reach EasyImage; a canceled or failed pick returns here
		// with no further action.
		if (resultCode != Activity.RESULT_OK)
			return;

		// EasyImage opens the camera and gallery from this fragment, so their results arrive in
		// this older callback rather than through activityResultLauncher.
		EasyImage.handleActivityResult(requestCode, resultCode, intent, getActivity(), new DefaultCallback() {
			@Override
			public void onImagePickerError(@NonNull Exception e, @NonNull EasyImage.ImageSource source, int type) {

			}

			@Override
			public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
				// Every picked file goes through the crop screen, which returns the final path to
				// onMyActivityResult.
				startCropImage(file);
			}

			@Override
			public void onCanceled(EasyImage.ImageSource source, int type) {
				// A canceled camera shot may leave a file behind; the lastly taken photo is
				// deleted so it is not kept.
				if (source == EasyImage.ImageSource.CAMERA) {
					File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getContext());
					if (photoFile != null)
						photoFile.delete();
				}
			}
		});
	}

	// Opens the take-image screen with the title, current image path, expiry date and the card
	// code in TAG_SELECTED_IMAGE. Its result is handled like a crop result.
	private void startTakeImageActivity(String title, String image, String expiryDate) {
		Intent intent = new Intent(getContext(), SignupTakeImageActivity.class);
		intent.putExtra("key_title", title);
		intent.putExtra("key_image_path", image);
		intent.putExtra("key_expiry_date", expiryDate);
		intent.putExtra("key_image_type", TAG_SELECTED_IMAGE);
		// Set just before launch, so the shared launcher callback knows the reply is for an image
		// change.
		SELECTED_REQUEST_CODE = RC_CHANGE_IMAGE;
		activityResultLauncher.launch(intent);
	}

	private void startCropImage(File file) {
		Intent intent = new Intent(getContext(), CropActivity.class);
		intent.putExtra("image-path", file.getPath());
		// Marks the launch as a crop, so the reply is stored in the slot named by
		// TAG_SELECTED_IMAGE.
		SELECTED_REQUEST_CODE = RC_CROP_IMAGE;
		activityResultLauncher.launch(intent);
	}

	// EasyPermissions calls this method again once all the listed permissions are granted under
	// RC_MEDIA_PERM, so the source dialog appears without a second tap.
	@AfterPermissionGranted(RC_MEDIA_PERM)
	public void requestMediaPermission() {
		String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if (EasyPermissions.hasPermissions(requireContext(), perms)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
			builder.setTitle(getString(R.string.select_image_source));
			CharSequence[] option = {getString(R.string.camera), getString(R.string.gallery)};
			builder.setItems(option, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Option 0 is the camera and option 1 is the gallery, in the order of the
					// option array.
					if (which == 0) {
						EasyImage.openCamera(SignupVehicleInfoFragment.this, 0);
					} else {
						EasyImage.openGallery(SignupVehicleInfoFragment.this, 0);
					}
				}
			});
			builder.show();

		} else {
			// Records the permission request code; onMyActivityResult has no branch for it, so no
			// launcher result is taken as an image or address.
			SELECTED_REQUEST_CODE = RC_MEDIA_PERM;
			EasyPermissions.requestPermissions(this, "Please grant the camera and media permissions", RC_MEDIA_PERM, perms);
		}
	}

	// Opens the map for picking one address, with no destination, starting from any earlier picked
	// location.
	private void startLocationActivity() {
		Intent intent = new Intent(getContext(), MapActivity.class);
		intent.putExtra(MapActivity.KEY_TITLE, getString(R.string.set_location));
		intent.putExtra(MapActivity.KEY_TARGET_LOCATION, targetLocation);
		intent.putExtra(MapActivity.KEY_HAS_DESTINATION, false);
		// Set before launch so the reply goes to the address branch of onMyActivityResult.
		SELECTED_REQUEST_CODE = MapActivity.REQUEST_MAP_CODE;
		activityResultLauncher.launch(intent);
	}

	// Called from the address field. After the location permissions are granted, EasyPermissions
	// calls it again and the map opens.
	@AfterPermissionGranted(RC_LOCATION_PERM)
	public void requestLocationPermission() {
		String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
		if (EasyPermissions.hasPermissions(requireContext(), perms)) {
			// Have permission, do the thing!
			startLocationActivity();
		} else {
			SELECTED_REQUEST_CODE = RC_LOCATION_PERM;
			EasyPermissions.requestPermissions(this, "Please grant the location permission", RC_LOCATION_PERM, perms);
		}
	}

	// Only logs; the follow-up action comes from the AfterPermissionGranted re-invocation.
	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
		// (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
		// This will display a dialog directing them to enable the permission in app settings.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			// The settings request code also matches no branch in onMyActivityResult, so returning
			// from settings changes no field.
			SELECTED_REQUEST_CODE = AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE;
			new AppSettingsDialog.Builder(this)
					.build()
					.show();
		}
	}

	@Override
	public void onRationaleAccepted(int requestCode) {
		Log.d(TAG, "onRationaleAccepted:" + requestCode);
	}

	@Override
	public void onRationaleDenied(int requestCode) {
		Log.d(TAG, "onRationaleDenied:" + requestCode);
	}


	//*************************************************   Server Interaction  ***************************************************

	private void createVehicleInfo() {

		// Sends a new vehicle record. On success, the returned vehicle is stored in the saved
		// user, so the next save takes the update path, also when the reply comes after the
		// screen is left (the application's context). The progress dialog is dismissed on
		// success, on error and on failure.
		dialog.show();
		// Each call builds a RequestSignUp service from the base fragment's Retrofit instance.
		RequestSignUp apiService = getRetrofit().create(RequestSignUp.class);

		// The token is sent with a JWT prefix; the body is the multipart map from makeParams, read
		// from the fields at the time of sending.
		Call<Vehicle> call = apiService.uploadDriverVehicleInfo("JWT " + UserData.getToken(getContext()),
				makeParams());
		call.enqueue(new Callback<Vehicle>() {
			@Override
			public void onResponse(Call<Vehicle> call, Response<Vehicle> response) {

				// A 2xx reply with an empty body is reported as an error, and the stored user is
				// left unchanged.
				if (response.isSuccessful()) {
					Vehicle vehicle = response.body();
					if (vehicle != null) {
						user = UserData.getUser(MyApplication.getApplication());
						// Persisting here lets setViews and saveInfo read the server's copy when the
						// form is next built or saved.
						user.setVehicle(vehicle);
						UserData.persistUser(MyApplication.getApplication(), user);

						Utils.showNotifier(getActivity(), "Updated successfully", "SUCCESS");
					} else {
						Utils.showNotifier(getActivity(), response.message(), "ERROR");
					}
				} else {
					Utils.showNotifier(getActivity(), response.message(), "ERROR");
				}

				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(Call<Vehicle> call, Throwable t) {
				t.printStackTrace();
				if (dialog != null) {
					dialog.dismiss();
				}
				// getString needs an attached fragment, so the error is shown only while an
				// activity is present.
				if (getActivity() != null) Utils.showNotifier(getActivity(), getString(R.string.error_internet), "ERROR");
			}
		});
	}

	// Same as createVehicleInfo, but sends the stored vehicle id so the existing record is
	// changed; on success the returned vehicle replaces the stored one.
	private void updateVehicleInfo(String id) {

		dialog.show();
		RequestSignUp apiService = getRetrofit().create(RequestSignUp.class);

		Call<Vehicle> call = apiService.updateDriverVehicleInfo("JWT " + UserData.getToken(getContext()),
				id, makeParams());
		call.enqueue(new Callback<Vehicle>() {
			@Override
			public void onResponse(Call<Vehicle> call, Response<Vehicle> response) {

				if (response.isSuccessful()) {
					Vehicle vehicle = response.body();
					if (vehicle != null) {
						// The user is read through the application context, so the persist still
						// works if the reply arrives after the fragment has left its activity.
						user = UserData.getUser(MyApplication.getApplication());
						user.setVehicle(vehicle);
						UserData.persistUser(MyApplication.getApplication(), user);
						Utils.showNotifier(getActivity(), "Updated successfully", "SUCCESS");
					} else {
						Utils.showNotifier(getActivity(), response.message(), "ERROR");
					}

				} else {
					Utils.showNotifier(getActivity(), response.message(), "ERROR");
				}

				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(Call<Vehicle> call, Throwable t) {
				t.printStackTrace();
				if (dialog != null) {
					dialog.dismiss();
				}
				if (getActivity() != null) Utils.showNotifier(getActivity(), getString(R.string.error_internet), "ERROR");
			}
		});
	}

	// Builds the multipart parts: the text fields always, and the images only where a local file
	// exists, so images stored on the server are not sent again.
	private Map<String, RequestBody> makeParams() {
		Map<String, RequestBody> params = new HashMap<>();

		params.put("driverCar", MediaTypeUtils.makeMultiFormRequest(vehicle));
		params.put("driverCarModel", MediaTypeUtils.makeMultiFormRequest(makeModelET.getText().toString()));
		params.put("driverCarColor", MediaTypeUtils.makeMultiFormRequest(colorET.getText().toString()));
		params.put("capacity", MediaTypeUtils.makeMultiFormRequest(capacityET.getText().toString()));
		params.put("vin", MediaTypeUtils.makeMultiFormRequest(vinET.getText().toString()));
		params.put("realOdometer", MediaTypeUtils.makeMultiFormRequest(odometerET.getText().toString()));
		params.put("ownerName", MediaTypeUtils.makeMultiFormRequest(ownerNameET.getText().toString()));
		params.put("ownerBusiness", MediaTypeUtils.makeMultiFormRequest(businessPhET.getText().toString()));
		params.put("ownerPhone", MediaTypeUtils.makeMultiFormRequest(personalPhoneET.getText().toString()));
		params.put("ownerAddress", MediaTypeUtils.makeMultiFormRequest(ownerAddressTV.getText().toString()));
		params.put("licenseNo", MediaTypeUtils.makeMultiFormRequest(licenseNoET.getText().toString()));
		params.put("insuranceCompany", MediaTypeUtils.makeMultiFormRequest(insuranceCompanyET.getText().toString()));
		params.put("kindOfInsurance", MediaTypeUtils.makeMultiFormRequest(kindInsuranceET.getText().toString()));
		// The expiry values are sent raw, as stored from the server or from dateListener, not as
		// the formatted label text.
		params.put("carRegistrationExpiry", MediaTypeUtils.makeMultiFormRequest(expiryDateVeReg));
		params.put("insuranceCardExpiry", MediaTypeUtils.makeMultiFormRequest(expiryDateVeIns));
		params.put("stateInspectionCardExpiry", MediaTypeUtils.makeMultiFormRequest(expiryDateStateIns));

		if (fileVehReg != null) {
			// The key ends the part name with a quote and adds a filename, so for a file photo.jpg
			// it reads driverCarRegistrationImage"; filename="photo.jpg when placed inside the
			// name's quotes.
			params.put("driverCarRegistrationImage\"; filename=\"" + FilenameUtils.getName(fileVehReg.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(fileVehReg));
		}
		if (fileVehIns != null) {
			params.put("driverInsuranceCardImage\"; filename=\"" + FilenameUtils.getName(fileVehIns.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(fileVehIns));
		}
		if (fileStateIns != null) {
			params.put("driverStateInspectionImage\"; filename=\"" + FilenameUtils.getName(fileStateIns.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(fileStateIns));
		}
		if (fileOwner != null) {
			params.put("ownerImage\"; filename=\"" + FilenameUtils.getName(fileOwner.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(fileOwner));
		}

		return params;
	}

	// Requests the driver's vehicle with the JWT token; a successful reply takes no action, and
	// the dialog is dismissed on any reply or failure.
	private void getVehicleInfo() {

		RequestSignUp apiService = getRetrofit().create(RequestSignUp.class);

		Call<CommonResponse> call = apiService.getDriverVehicleInfo("JWT " + UserData.getToken(getContext()));
		call.enqueue(new Callback<CommonResponse>() {
			@Override
			public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

				if (response.isSuccessful()) {

				}

				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(Call<CommonResponse> call, Throwable t) {
				t.printStackTrace();
				if (dialog != null) {
					dialog.dismiss();
				}
				if (getActivity() != null) Utils.showNotifier(getActivity(), getString(R.string.error_internet), "ERROR");

			}
		});
	}

}
