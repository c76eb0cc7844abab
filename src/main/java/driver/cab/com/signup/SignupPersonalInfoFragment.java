/*
 * Lets a signed-in driver edit profile details and upload nine document images, on one screen with
 * a personal info tab and a documents tab. The stored user from UserData fills the personal form
 * once and refills the documents tab each time that tab is shown; Save checks the form and sends
 * the text fields as one multipart update, and a successful reply is persisted. Tapping the
 * address asks for location permission and opens MapActivity, and tapping a document card records
 * the slot in TAG_SELECTED_IMAGE and opens SignupTakeImageActivity. These screens all return
 * through one launcher whose callback passes SELECTED_REQUEST_CODE to onMyActivityResult, so that
 * field must be set before every launch; both fields survive recreation through the saved instance
 * state. A returned image is shown at once and uploaded, and makeFileParams names the upload parts
 * from TAG_SELECTED_IMAGE as it stands when the upload is built.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.MapClasses.MapActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestSignUp;
import driver.cab.com.communication.response.BriefcaseDocuments;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.dialog.Progress;
import driver.cab.com.ui.CropActivity;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.io.File;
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

public class SignupPersonalInfoFragment extends BaseFragment implements
        EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {


    /**
     * The two tab headers; exactly one is marked selected, toggled together with the panel
     * visibility by setPersonalInfoView and setDocumentsView.
     */
    @BindView(R.id.personal_info_btn)
    TextView personalInfoBtn;

    @BindView(R.id.documents_btn)
    TextView documentsBtn;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Panels switched between VISIBLE and GONE so only the active tab's content takes space in the
     * scroll view.
     */
    @BindView(R.id.personal_info_view)
    LinearLayout personalInfoView;

    @BindView(R.id.documents_view)
    LinearLayout documentsView;

    //Personal Information

    @BindView(R.id.doc_tv)
    TextView docTV;

    /**
     * The form fields below are read at save time by saveInfo for the checks and by
     * makeParamsMultipart for the request, and filled from user only on the first display.
     */
    @BindView(R.id.f_name)
    EditText fNameET;

    @BindView(R.id.l_name)
    EditText lNameET;

    @BindView(R.id.legal_name)
    EditText legalNameET;

    @BindView(R.id.license_no)
    EditText licenseNoET;

    @BindView(R.id.contact_no)
    EditText contactNoET;

    @BindView(R.id.email)
    EditText emailET;

    /**
     * A TextView rather than an input: its text only changes when the map picker returns a
     * location, and a tap on it starts the location permission flow instead of editing.
     */
    @BindView(R.id.physical_address)
    TextView addressTV;

    /**
     * Shown only on the personal tab, so saveInfo is reachable only while that tab is visible.
     */
    @BindView(R.id.save_btn)
    Button saveBtn;


    //Documents

    @BindView(R.id.img_driving_lic)
    CircleImageView imgDrivingLicense;

    /**
     * Each document CircleImageView shows either a server image loaded by Picasso in
     * setDocumentsView or a local bitmap decoded in onMyActivityResult after a new picture is
     * taken.
     */
    @BindView(R.id.img_country_hack)
    CircleImageView imgCountryHackLicense;

    @BindView(R.id.img_physical_cert)
    CircleImageView imgPhysicalCert;

    @BindView(R.id.img_first_aid_cert)
    CircleImageView imgFirstAidCert;

    @BindView(R.id.img_cpr_cert)
    CircleImageView imgCPRCert;

    @BindView(R.id.img_pat_pas_cert)
    CircleImageView imgPatPasCert;

    @BindView(R.id.img_defensive_cert)
    CircleImageView imgDefensiveCert;

    @BindView(R.id.img_fraud_cert)
    CircleImageView imgFraudCert;

    @BindView(R.id.img_hippa_cert)
    CircleImageView imgHippaCert;

    /**
     * One progress dialog per view, shown at the start of every network call and dismissed in both
     * of its callbacks; overlapping calls share it, so the first reply to arrive closes it.
     */
    private Progress dialog;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields must not be used.
     */
    Unbinder unbinder;

    private final int RC_LOCATION_PERM = 124;
    private final int RC_MEDIA_PERM = 125;
    private final int RC_CROP_IMAGE = 126;
    private final int RC_CHANGE_IMAGE = 127;

    /**
     * TOTAL_DOCS_COUNT matches the nine document slots; DOCS_COUNT is rewritten by getDocsCount on
     * each call.
     */
    private int TOTAL_DOCS_COUNT = 9;
    private int DOCS_COUNT = 0;

    /**
     * Slot tags, one per document card: sent to the take-image screen as key_image_type, read back
     * from its result to pick the slot, and used by makeFileParams to choose the server field
     * names.
     */
    private final int TAG_DRIVING_LICENSE_IMAGE = 101;
    private final int TAG_COUNTRY_HACK_IMAGE = 102;
    private final int TAG_PHYSICAL_CERT_IMAGE = 103;
    private final int TAG_FIRST_AID_CERT_IMAGE = 104;
    private final int TAG_CPR_CERT_IMAGE = 105;
    private final int TAG_PAT_PAS_CERT_IMAGE = 106;
    private final int TAG_DEFENSIVE_CERT_IMAGE = 107;
    private final int TAG_FRAUD_CERT_IMAGE = 108;
    private final int TAG_HIPPA_CERT_IMAGE = 109;
    /**
     * Holds the slot of the card last tapped; 0 matches none of the nine tags, so
     * onMyActivityResult and makeFileParams treat it as no slot.
     */
    private int TAG_SELECTED_IMAGE = 0;

    /**
     * Which tab is active; setViews re-applies it.
     */
    private boolean isPersonal = true;

    /**
     * Per-slot image location: a server path or URL copied from user in setDocumentsView, or a
     * local file path returned by the take-image screen. A non-null, non-empty value counts as a
     * present document in getDocsCount.
     */
    private String filePathDrivingLicense = "";
    private String filePathCountryHackLicense = "";
    private String filePathPhysicalCert = "";
    private String filePathFirstAidCert = "";
    private String filePathCPRCert = "";
    private String filePathPatPasCert = "";
    private String filePathDefensiveCert = "";
    private String filePathFraudCert = "";
    private String filePathHippaCert = "";

    /**
     * Per-slot expiry strings, copied from user or from the take-image result, sent unchanged as
     * the expiry part of an upload and passed back to the take-image screen.
     */
    private String expiryDateDrivingLicense = "";
    private String expiryDateCountryHackLicense = "";
    private String expiryDatePhysicalCert = "";
    private String expiryDateFirstAidCert = "";
    private String expiryDateCPRCert = "";
    private String expiryDatePatPasCert = "";
    private String expiryDateDefensiveCert = "";
    private String expiryDateFraudCert = "";
    private String expiryDateHippaCert = "";


    /**
     * Local image files, set only when a picture comes back from the take-image screen and reset
     * to null whenever a server image is loaded, so startTakeImageActivity then sends an empty
     * file path.
     */
    private File fileDrivingLicense;
    private File fileCountryHackLicense;
    private File filePhysicalCert;
    private File fileFirstAidCert;
    private File fileCPRCert;
    private File filePatPasCert;
    private File fileDefensiveCert;
    private File fileFraudCert;
    private File fileHippaCert;

    /**
     * The signed-in driver as held in memory: loaded from UserData, changed by the map result and
     * document uploads, and its id is sent with every request.
     */
    private User user;
    /**
     * Null until the personal tab is first filled; once set, setPersonalInfoView no longer
     * overwrites the form, and saveInfo requires it with non-zero coordinates.
     */
    private TargetLocation targetLocation;
    public static final String TAG = SignupPersonalInfoFragment.class.getCanonicalName();

    /**
     * Holds the code of the screen most recently launched through activityResultLauncher.
     * MapActivity.REQUEST_MAP_CODE means the map location picker; onMyActivityResult compares
     * against it. The field is saved in the instance state with TAG_SELECTED_IMAGE, so a recreated
     * fragment takes the result of the screen launched before as that screen's.
     */
    private int SELECTED_REQUEST_CODE = MapActivity.REQUEST_MAP_CODE;
    /**
     * Registered in onCreate, as the Activity Result API requires the registration to happen
     * before the fragment reaches STARTED; one launcher serves the map, take-image and crop
     * screens.
     */
    ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending request code and slot so a result delivered to a recreated fragment
        // is routed and named as before the recreation; the defaults stay when the keys are
        // absent.
        if (savedInstanceState != null) {
            SELECTED_REQUEST_CODE = savedInstanceState.getInt("selected_request_code", SELECTED_REQUEST_CODE);
            TAG_SELECTED_IMAGE = savedInstanceState.getInt("selected_image", TAG_SELECTED_IMAGE);
        }
        // The lambda reads SELECTED_REQUEST_CODE when the result arrives, not when the launcher is
        // registered, so the last assignment before launch decides the routing.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onMyActivityResult(SELECTED_REQUEST_CODE, result);
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in onCreate.
        outState.putInt("selected_request_code", SELECTED_REQUEST_CODE);
        outState.putInt("selected_image", TAG_SELECTED_IMAGE);
    }

    public SignupPersonalInfoFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_signup_personal_info, container, false);
        // Binds the @BindView fields and @OnClick handler to this view; they are valid until
        // unbinder.unbind() in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // make needs a context, so the dialog is built here rather than in onCreate, and a new one
        // is built for each new view.
        dialog = new Progress();
        dialog.make(getContext());
        dialog.setMessage(getString(R.string.please_wait));

        // Every new view starts on the personal info tab, filled once from the stored user, so
        // text typed later stays when the screen resumes and a result that comes back before the
        // resume finds the user loaded.
        isPersonal = true;
        user = UserData.getUser(getContext());
        setViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is reloaded from storage on every resume, replacing any in-memory object. The
        // form is not filled again here.
        user = UserData.getUser(getContext());
    }

    @OnClick({R.id.back_btn, R.id.personal_info_btn, R.id.documents_btn,
            R.id.driving_license_card, R.id.card_country_hack, R.id.card_physical_cert,
            R.id.card_first_aid_cert, R.id.card_cpr_cert,R.id.card_pat_pas_cert,
            R.id.card_defensive_cert, R.id.card_fraud_cert, R.id.card_hippa_cert,
            R.id.physical_address, R.id.save_btn})
    public void onClick(View view) {
        // ButterKnife calls this for each id listed in @OnClick; ids not matched by a case are
        // ignored.
        switch (view.getId()) {
            case R.id.personal_info_btn:
                setPersonalInfoView();
                break;
            case R.id.documents_btn:
                setDocumentsView();
                break;
            case R.id.back_btn:
                // Back is delegated to the host activity rather than popping this fragment
                // directly.
                getActivity().onBackPressed();
                break;
            case R.id.driving_license_card:
                // The slot tag is set before startTakeImageActivity because that method puts it
                // into the intent, and makeFileParams later reads the same field to name the
                // upload parts.
                TAG_SELECTED_IMAGE = TAG_DRIVING_LICENSE_IMAGE;
                startTakeImageActivity("Driving License", fileDrivingLicense, filePathDrivingLicense, expiryDateDrivingLicense);
                break;
            case R.id.card_country_hack:
                TAG_SELECTED_IMAGE = TAG_COUNTRY_HACK_IMAGE;
                startTakeImageActivity("Country Hack License", fileCountryHackLicense, filePathCountryHackLicense, expiryDateCountryHackLicense);
                break;
            case R.id.card_physical_cert:
                TAG_SELECTED_IMAGE = TAG_PHYSICAL_CERT_IMAGE;
                startTakeImageActivity("Physical / Medical Exam Certificate", filePhysicalCert, filePathPhysicalCert, expiryDatePhysicalCert);
                break;
            case R.id.card_first_aid_cert:
                TAG_SELECTED_IMAGE = TAG_FIRST_AID_CERT_IMAGE;
                startTakeImageActivity("First Aid Certificate", fileFirstAidCert, filePathFirstAidCert, expiryDateFirstAidCert);
                break;
            case R.id.card_cpr_cert:
                TAG_SELECTED_IMAGE = TAG_CPR_CERT_IMAGE;
                startTakeImageActivity("CPR Certificate", fileCPRCert, filePathCPRCert, expiryDateCPRCert);
                break;
            case R.id.card_pat_pas_cert:
                TAG_SELECTED_IMAGE = TAG_PAT_PAS_CERT_IMAGE;
                startTakeImageActivity("PAT/PAS Certificate", filePatPasCert, filePathPatPasCert, expiryDatePatPasCert);
                break;
            case R.id.card_defensive_cert:
                TAG_SELECTED_IMAGE = TAG_DEFENSIVE_CERT_IMAGE;
                startTakeImageActivity("Defensive Driver Certificate", fileDefensiveCert, filePathDefensiveCert, expiryDateDefensiveCert);
                break;
            case R.id.card_fraud_cert:
                TAG_SELECTED_IMAGE = TAG_FRAUD_CERT_IMAGE;
                startTakeImageActivity("Fraud, Waste and Abuse Certificate", fileFraudCert, filePathFraudCert, expiryDateFraudCert);
                break;
            case R.id.card_hippa_cert:
                TAG_SELECTED_IMAGE = TAG_HIPPA_CERT_IMAGE;
                startTakeImageActivity("HIPPA Certificate", fileHippaCert, filePathHippaCert, expiryDateHippaCert);
                break;
            case R.id.physical_address:
                // The map screen opens only once location permission is held; if it is missing,
                // EasyPermissions asks and the annotated method runs again after a grant.
                requestLocationPermission();
                break;
            case R.id.save_btn:
                // Validation happens first; no request is sent when any check fails.
                saveInfo();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Re-applies whichever tab was last shown, which also fills it from user.
     */
    private void setViews() {
        // With isPersonal true this fills the form only if targetLocation is still null; showing
        // the documents tab reloads all nine slots from user.
        if (isPersonal) {
            setPersonalInfoView();
        }
        else
            setDocumentsView();
    }

    private void setPersonalInfoView() {

        // Header selection, panel visibility and the save button change together so the screen
        // never shows the save button over the documents tab.
        isPersonal = true;
        personalInfoBtn.setSelected(true);
        documentsBtn.setSelected(false);
        personalInfoView.setVisibility(View.VISIBLE);
        saveBtn.setVisibility(View.VISIBLE);
        documentsView.setVisibility(View.GONE);
        // The fields are filled from user only on the first display (no location yet), so text
        // typed since stays when the tab is shown again or a check in saveInfo fails.
        if (user != null && targetLocation == null) {
            fNameET.setText(user.getFirstName());
            lNameET.setText(user.getLastName());
            legalNameET.setText(user.getLegalName());
            licenseNoET.setText(user.getDriverLicenseNumber());
            contactNoET.setText(user.getContactNumber());
            emailET.setText(user.getEmail());
            if (targetLocation == null)
                targetLocation = new TargetLocation(user.getLatitude(), user.getLongitude(), user.getAddress());

            // The address line comes from the stored user's address, and the new TargetLocation
            // also carries the stored coordinates that saveInfo later checks.
            addressTV.setText(targetLocation.getAddress());
        }

    }

    private void setDocumentsView() {

        // Each time this tab is shown, every slot's path and expiry are overwritten from user, so
        // a slot's values now match the in-memory user rather than the last picture taken.
        isPersonal = false;
        personalInfoBtn.setSelected(false);
        documentsBtn.setSelected(true);
        personalInfoView.setVisibility(View.GONE);
        saveBtn.setVisibility(View.GONE);
        documentsView.setVisibility(View.VISIBLE);

        if (user != null) {

            // The driving license lives directly on User; the other eight documents come from its
            // BriefcaseDocuments object.
            expiryDateDrivingLicense = user.getLicenseRegistrationExpiry();
            filePathDrivingLicense = user.getDriverLicenseImage();
            if (filePathDrivingLicense != null && !TextUtils.isEmpty(filePathDrivingLicense)) {
                // Clearing the local file makes startTakeImageActivity send an empty file path,
                // leaving the server path as the only image source for this slot.
                fileDrivingLicense = null;
                // NetworkPolicy.NO_CACHE makes Picasso skip its disk cache for this request, so an
                // image replaced on the server under the same path is fetched again; the
                // placeholder shows until it arrives.
                Picasso.get().load(filePathDrivingLicense).placeholder(R.drawable.loading_placeholder).networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(imgDrivingLicense) ;
            }

            // Without BriefcaseDocuments the eight document slots keep whatever values they
            // already held.
            if (user.getBriefcaseDocuments() != null) {
                expiryDateCountryHackLicense = user.getBriefcaseDocuments().getCountyHackLicenseImageExpiry();
                filePathCountryHackLicense = user.getBriefcaseDocuments().getCountyHackLicenseImage();
                if (filePathCountryHackLicense != null && !TextUtils.isEmpty(filePathCountryHackLicense)) {
                    fileCountryHackLicense = null;
                    Picasso.get().load(filePathCountryHackLicense).placeholder(R.drawable.loading_placeholder).networkPolicy(NetworkPolicy.NO_CACHE)
                            .into(imgCountryHackLicense);
                }

                expiryDatePhysicalCert = user.getBriefcaseDocuments().getPhysicalOrMedicalExamCertificateExpiry();
                filePathPhysicalCert = user.getBriefcaseDocuments().getPhysicalOrMedicalExamCertificate();
                if (filePathPhysicalCert != null && !TextUtils.isEmpty(filePathPhysicalCert)) {
                    filePhysicalCert = null;
                    Picasso.get().load(filePathPhysicalCert).placeholder(R.drawable.loading_placeholder).networkPolicy(NetworkPolicy.NO_CACHE)
                            .into(imgPhysicalCert);
                }


                expiryDateFirstAidCert = user.getBriefcaseDocuments().getFirstAidCertificateExpiry();
                filePathFirstAidCert = user.getBriefcaseDocuments().getFirstAidCertificate();
                if (filePathFirstAidCert != null && !TextUtils.isEmpty(filePathFirstAidCert)) {
                    fileFirstAidCert = null;
                    Picasso.get().load(filePathFirstAidCert).placeholder(R.drawable.loading_placeholder).networkPolicy(NetworkPolicy.NO_CACHE)
                            .into(imgFirstAidCert);
                }

                expiryDateCPRCert = user.getBriefcaseDocuments().getCprCertificateExpiry();
                filePathCPRCert = user.getBriefcaseDocuments().getCprCertificate();
                if (filePathCPRCert != null && !TextUtils.isEmpty(filePathCPRCert)) {
                    fileCPRCert = null;
                    Picasso.get().load(filePathCPRCert).placeholder(R.drawable.loading_placeholder).networkPolicy(NetworkPolicy.NO_CACHE)
                            .into(imgCPRCert);
                }

                expiryDatePatPasCert = user.getBriefcaseDocuments().getPatPassCertificateExpiry();
                filePathPatPasCert = user.getBriefcaseDocuments().getPatPassCertificate();
                if (filePathPatPasCert != null && !TextUtils.isEmpty(filePathPatPasCert)) {
                    filePatPasCert = null;
                    Picasso.get().load(filePathPatPasCert).placeholder(R.drawable.loading_placeholder).networkPolicy(NetworkPolicy.NO_CACHE)
                            .into(imgPatPasCert);
                }

                expiryDateDefensiveCert = user.getBriefcaseDocuments().getDefensiveDriverCertificateExpiry();
                filePathDefensiveCert = user.getBriefcaseDocuments().getDefensiveDriverCertificate();
                if (filePathDefensiveCert != null && !TextUtils.isEmpty(filePathDefensiveCert)) {
                    fileDefensiveCert = null;
                    Picasso.get().load(filePathDefensiveCert).placeholder(R.drawable.loading_placeholder).networkPolicy(NetworkPolicy.NO_CACHE)
                            .into(imgDefensiveCert);
                }

                expiryDateFraudCert = user.getBriefcaseDocuments().getFraudWasteAbuseCertificateExpiry();
                filePathFraudCert = user.getBriefcaseDocuments().getFraudWasteAbuseCertificate();
                if (filePathFraudCert != null && !TextUtils.isEmpty(filePathFraudCert)) {
                    fileFraudCert = null;
                    Picasso.get().load(filePathFraudCert).placeholder(R.drawable.loading_placeholder).networkPolicy(NetworkPolicy.NO_CACHE)
                            .into(imgFraudCert);
                }

                expiryDateHippaCert = user.getBriefcaseDocuments().getHipaaCertificateExpiry();
                filePathHippaCert = user.getBriefcaseDocuments().getHipaaCertificate();
                if (filePathHippaCert != null && !TextUtils.isEmpty(filePathHippaCert)) {
                    fileHippaCert = null;
                    Picasso.get().load(filePathHippaCert).placeholder(R.drawable.loading_placeholder).networkPolicy(NetworkPolicy.NO_CACHE)
                            .into(imgHippaCert);
                }
            }
        }
    }

    /**
     * Runs the checks in order and stops at the first failure: it focuses the field, makes sure
     * the personal tab is shown and posts an error notifier. For example, with a first name
     * present but the last name empty, focus goes to the last name field and nothing is sent. Only
     * when every check passes does updateDriver run.
     */
    private void saveInfo() {

        if (TextUtils.isEmpty(fNameET.getText().toString())) {
            fNameET.requestFocus();
            setPersonalInfoView();
            Utils.showNotifier(getActivity(), "First name is missing", "ERROR");
            return;
        }

        if (TextUtils.isEmpty(lNameET.getText().toString())) {
            lNameET.requestFocus();
            setPersonalInfoView();
            Utils.showNotifier(getActivity(), "Last name is missing", "ERROR");
            return;
        }

        if (TextUtils.isEmpty(legalNameET.getText().toString())) {
            legalNameET.requestFocus();
            setPersonalInfoView();
            Utils.showNotifier(getActivity(), "Driver legal name is missing", "ERROR");
            return;
        }

        if (TextUtils.isEmpty(licenseNoET.getText().toString())) {
            licenseNoET.requestFocus();
            setPersonalInfoView();
            Utils.showNotifier(getActivity(), "License number is missing", "ERROR");
            return;
        }

        if (TextUtils.isEmpty(contactNoET.getText().toString())) {
            contactNoET.requestFocus();
            setPersonalInfoView();
            Utils.showNotifier(getActivity(), "Contact number is missing", "ERROR");
            return;
        }

        if (TextUtils.isEmpty(emailET.getText().toString())) {
            emailET.requestFocus();
            setPersonalInfoView();
            Utils.showNotifier(getActivity(), "Email address is missing", "ERROR");
            return;
        }

        // After the empty check, the text must also pass Utils.hasEmail; the message for a bad
        // format comes from a string resource.
        if (!Utils.hasEmail(emailET.getText().toString())) {
            emailET.requestFocus();
            setPersonalInfoView();
            Utils.showNotifier(getActivity(), getString(R.string.invalid_mail_format), "ERROR");
            return;
        }

        // The address is valid only with shown text, a location object with an address, and
        // latitude and longitude both different from exactly 0; a location with latitude 0.0 is
        // therefore rejected.
        if (TextUtils.isEmpty(addressTV.getText().toString()) || targetLocation == null
                || targetLocation.getAddress() == null || targetLocation.getLatitude() == 0 || targetLocation.getLongitude() == 0) {
            Utils.showNotifier(getActivity(), "Please enter your valid physical address!", "ERROR");
            return;
        }

        updateDriver();
    }

    /**
     * Counts slots with a non-null, non-empty path, giving 0 to 9. For example, with only the
     * driving license and CPR paths set the result is 2. It also stores that count in DOCS_COUNT.
     */
    private int getDocsCount() {

        DOCS_COUNT = 0;
        if (filePathDrivingLicense != null && !TextUtils.isEmpty(filePathDrivingLicense))
            DOCS_COUNT++;

        if (filePathCountryHackLicense != null && !TextUtils.isEmpty(filePathCountryHackLicense))
            DOCS_COUNT++;

        if (filePathPhysicalCert != null && !TextUtils.isEmpty(filePathPhysicalCert))
            DOCS_COUNT++;

        if (filePathFirstAidCert != null && !TextUtils.isEmpty(filePathFirstAidCert))
            DOCS_COUNT++;

        if (filePathCPRCert != null && !TextUtils.isEmpty(filePathCPRCert))
            DOCS_COUNT++;

        if (filePathPatPasCert != null && !TextUtils.isEmpty(filePathPatPasCert))
            DOCS_COUNT++;

        if (filePathDefensiveCert != null && !TextUtils.isEmpty(filePathDefensiveCert))
            DOCS_COUNT++;

        if (filePathFraudCert != null && !TextUtils.isEmpty(filePathFraudCert))
            DOCS_COUNT++;

        if (filePathHippaCert != null && !TextUtils.isEmpty(filePathHippaCert))
            DOCS_COUNT++;

        return DOCS_COUNT;
    }

    /**
     * requestCode is the value SELECTED_REQUEST_CODE held when the result arrived; any result
     * other than RESULT_OK is ignored.
     */
    private void onMyActivityResult(int requestCode, ActivityResult result){

        int resultCode = result.getResultCode();
        Intent data = result.getData();

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == MapActivity.REQUEST_MAP_CODE) {
                // Assumes the map returned a TargetLocation under MapActivity.KEY_ADDRESS and that user is
                // already loaded. The user object is updated here, but nothing is persisted until
                // a save succeeds.
                targetLocation = data.getParcelableExtra(MapActivity.KEY_ADDRESS);
                user.setAddress(targetLocation.getAddress());
                user.setLatitude(targetLocation.getLatitude());
                user.setLongitude(targetLocation.getLongitude());
                addressTV.setText(targetLocation.getAddress());
            } else{
                // Take-image and crop results are handled alike: the slot comes from
                // key_image_type in the returned intent, and a missing extra gives 0, which
                // matches no case and changes nothing.
                if (requestCode == RC_CHANGE_IMAGE || requestCode == RC_CROP_IMAGE) {

                    // The expiry is taken even when the path is missing, so a result without
                    // image-path sets the slot's path to null and its expiry to whatever came
                    // back, leaving the image and file unchanged and sending nothing.
                    int type = data.getIntExtra("key_image_type", 0);
                    switch (type) {
                        // The driving license is sent through updateDrivingLic, the driver update
                        // call, while the other eight slots use uploadImage, the document upload
                        // call.
                        case TAG_DRIVING_LICENSE_IMAGE:
                            filePathDrivingLicense = data.getStringExtra("image-path");
                            expiryDateDrivingLicense = data.getStringExtra("key_expiry_date");
                            if (filePathDrivingLicense != null) {
                                fileDrivingLicense = new File(filePathDrivingLicense);
                                // decodeFile returns null for a file it cannot decode, which
                                // clears the image view; the upload then still runs with the file.
                                imgDrivingLicense.setImageBitmap(BitmapFactory.decodeFile(filePathDrivingLicense));
                                updateDrivingLic(fileDrivingLicense, expiryDateDrivingLicense);
                            }
                            break;
                        case TAG_COUNTRY_HACK_IMAGE:
                            filePathCountryHackLicense = data.getStringExtra("image-path");
                            expiryDateCountryHackLicense = data.getStringExtra("key_expiry_date");
                            if (filePathCountryHackLicense != null) {
                                fileCountryHackLicense = new File(filePathCountryHackLicense);
                                imgCountryHackLicense.setImageBitmap(BitmapFactory.decodeFile(filePathCountryHackLicense));
                                uploadImage(fileCountryHackLicense, expiryDateCountryHackLicense);
                            }
                            break;
                        case TAG_PHYSICAL_CERT_IMAGE:
                            filePathPhysicalCert = data.getStringExtra("image-path");
                            expiryDatePhysicalCert = data.getStringExtra("key_expiry_date");
                            if (filePathPhysicalCert != null) {
                                filePhysicalCert = new File(filePathPhysicalCert);
                                imgPhysicalCert.setImageBitmap(BitmapFactory.decodeFile(filePathPhysicalCert));
                                uploadImage(filePhysicalCert, expiryDatePhysicalCert);
                            }
                            break;
                        case TAG_FIRST_AID_CERT_IMAGE:
                            filePathFirstAidCert = data.getStringExtra("image-path");
                            expiryDateFirstAidCert = data.getStringExtra("key_expiry_date");
                            if (filePathFirstAidCert != null) {
                                fileFirstAidCert = new File(filePathFirstAidCert);
                                imgFirstAidCert.setImageBitmap(BitmapFactory.decodeFile(filePathFirstAidCert));
                                uploadImage(fileFirstAidCert, expiryDateFirstAidCert);
                            }
                            break;
                        case TAG_CPR_CERT_IMAGE:
                            filePathCPRCert = data.getStringExtra("image-path");
                            expiryDateCPRCert = data.getStringExtra("key_expiry_date");
                            if (filePathCPRCert != null) {
                                fileCPRCert = new File(filePathCPRCert);
                                imgCPRCert.setImageBitmap(BitmapFactory.decodeFile(filePathCPRCert));
                                uploadImage(fileCPRCert, expiryDateCPRCert);
                            }
                            break;
                        case TAG_PAT_PAS_CERT_IMAGE:
                            filePathPatPasCert = data.getStringExtra("image-path");
                            expiryDatePatPasCert = data.getStringExtra("key_expiry_date");
                            if (filePathPatPasCert != null) {
                                filePatPasCert = new File(filePathPatPasCert);
                                imgPatPasCert.setImageBitmap(BitmapFactory.decodeFile(filePathPatPasCert));
                                uploadImage(filePatPasCert, expiryDatePatPasCert);
                            }
                            break;
                        case TAG_DEFENSIVE_CERT_IMAGE:
                            filePathDefensiveCert = data.getStringExtra("image-path");
                            expiryDateDefensiveCert = data.getStringExtra("key_expiry_date");
                            if (filePathDefensiveCert != null) {
                                fileDefensiveCert = new File(filePathDefensiveCert);
                                imgDefensiveCert.setImageBitmap(BitmapFactory.decodeFile(filePathDefensiveCert));
                                uploadImage(fileDefensiveCert, expiryDateDefensiveCert);
                            }
                            break;
                        case TAG_FRAUD_CERT_IMAGE:
                            filePathFraudCert = data.getStringExtra("image-path");
                            expiryDateFraudCert = data.getStringExtra("key_expiry_date");
                            if (filePathFraudCert != null) {
                                fileFraudCert = new File(filePathFraudCert);
                                imgFraudCert.setImageBitmap(BitmapFactory.decodeFile(filePathFraudCert));
                                uploadImage(fileFraudCert, expiryDateFraudCert);
                            }
                            break;
                        case TAG_HIPPA_CERT_IMAGE:
                            filePathHippaCert = data.getStringExtra("image-path");
                            expiryDateHippaCert = data.getStringExtra("key_expiry_date");
                            if (filePathHippaCert != null) {
                                fileHippaCert = new File(filePathHippaCert);
                                imgHippaCert.setImageBitmap(BitmapFactory.decodeFile(filePathHippaCert));
                                uploadImage(fileHippaCert, expiryDateHippaCert);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Receives results for launches made with the older startActivityForResult route, which
     * EasyImage uses for the camera and gallery; anything other than RESULT_OK stops here before
     * EasyImage sees it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // A picked or captured image goes straight to the crop screen, whose result returns
        // through the launcher as RC_CROP_IMAGE.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                //Handle the image
                startCropImage(imageFile);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {

                // Only a camera capture leaves a file behind on cancel, so only that file is
                // deleted.
                if (source == EasyImage.ImageSource.CAMERA) {

                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getContext());

                    if (photoFile != null)
                        photoFile.delete();
                }
            }
        });
    }

    /**
     * Hands the take-image screen everything it needs to show and return a slot: the title, the
     * current server path, the local file path or an empty string, the expiry and the slot tag.
     * The request code is set just before launch so onMyActivityResult reads the result as a
     * take-image result.
     */
    private void startTakeImageActivity(String title, File imageFile, String imagePath,String expiry) {

        Intent intent = new Intent(getContext(), SignupTakeImageActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_image_path", imagePath);

        if (imageFile != null)
            intent.putExtra("key_image_file_path", imageFile.getPath());
        else
            intent.putExtra("key_image_file_path", "");

        intent.putExtra("key_expiry_date", expiry);
        intent.putExtra("key_image_type", TAG_SELECTED_IMAGE);
        SELECTED_REQUEST_CODE = RC_CHANGE_IMAGE;
        activityResultLauncher.launch(intent);
    }

    /**
     * The crop screen gets only the image path; SELECTED_REQUEST_CODE becomes RC_CROP_IMAGE so the
     * result is handled like a take-image result.
     */
    private void startCropImage(File file) {

        Intent intent = new Intent(getContext(), CropActivity.class);
        intent.putExtra("image-path", file.getPath());
        SELECTED_REQUEST_CODE = RC_CROP_IMAGE;
        activityResultLauncher.launch(intent);
    }

    /**
     * With camera and storage permissions held, offers a two-item chooser in which index 0 opens
     * the camera and any other choice opens the gallery, both with EasyImage type 0. Without them
     * EasyPermissions asks, and the annotation makes the library call this method again once all
     * are granted.
     */
    @AfterPermissionGranted(RC_MEDIA_PERM)
    public void requestMediaPermission() {

        String[] perms;

            perms = new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(requireContext(), perms)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle(getString(R.string.select_image_source));
            String[] items = {getString(R.string.camera), getString(R.string.gallery)};
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (which == 0) {
                        EasyImage.openCamera(SignupPersonalInfoFragment.this, 0);
                    } else {
                        EasyImage.openGallery(SignupPersonalInfoFragment.this, 0);
                    }
                }
            });
            builder.show();
        } else {
            SELECTED_REQUEST_CODE = RC_MEDIA_PERM;
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "Please grant the camera and media permissions",
                    RC_MEDIA_PERM, perms);
        }
    }

    /**
     * Opens the map picker seeded with the current targetLocation and with no destination; the
     * request code is set before launch so the returned location is applied by onMyActivityResult.
     */
    private void startLocationActivity() {

        Intent intent = new Intent(getContext(), MapActivity.class);
        intent.putExtra(MapActivity.KEY_TITLE, getString(R.string.set_location));
        intent.putExtra(MapActivity.KEY_TARGET_LOCATION, targetLocation);
        intent.putExtra(MapActivity.KEY_HAS_DESTINATION, false);
        SELECTED_REQUEST_CODE = MapActivity.REQUEST_MAP_CODE;
        activityResultLauncher.launch(intent);
    }


    /**
     * Same pattern as the media request: with both location permissions held it opens the map,
     * otherwise EasyPermissions asks and re-runs this method after a full grant.
     */
    @AfterPermissionGranted(RC_LOCATION_PERM)
    public void requestLocationPermission() {

        String[] perms;

            perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};


        if (EasyPermissions.hasPermissions(requireContext(), perms)) {
            // Have permission, do the thing!
            startLocationActivity();
        } else {
            SELECTED_REQUEST_CODE = RC_LOCATION_PERM;
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "Please grant the location permission",
                    RC_LOCATION_PERM, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            SELECTED_REQUEST_CODE = AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE;
            new AppSettingsDialog.Builder(this).build().show();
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

    /**
     * Sends the form fields as one multipart driver update with the stored token. On success the
     * returned user gets the briefcase documents held in memory before being persisted, so the
     * stored copy keeps them; the in-memory user field itself is not replaced and is reloaded on
     * the next resume.
     */
    private void updateDriver() {

        dialog.show();
        // The token is sent with a "JWT " prefix. The dialog shown above is dismissed in both
        // callbacks, which Retrofit delivers on the main thread. A reply that comes after the
        // screen is left is still stored, through the application's context; only its message is
        // not shown. The uploads below do the same.
        getRetrofit().create(RequestSignUp.class).updateDriverMultipart("JWT " + UserData.getToken(getContext()),
                user.getId(), makeParamsMultipart()).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    User user = response.body();
                    if (user != null) {
                        // The qualified this is needed because the local variable named user
                        // shadows the field.
                        user.setBriefcaseDocuments(SignupPersonalInfoFragment.this.user.getBriefcaseDocuments());
                        UserData.persistUser(MyApplication.getApplication(), user);
                        Utils.showNotifier(getActivity(), "Updated successfully", "SUCCESS");
                    }
                    else
                        Utils.showNotifier(getActivity(), "Error occurred!", "ERROR");
                }
                else {
                    Utils.showNotifier(getActivity(), response.message(), "ERROR");
                }

                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {

                t.printStackTrace();
                if (dialog != null)
                    dialog.dismiss();
                if (getActivity() != null) Utils.showNotifier(getActivity(), getString(R.string.error_internet), "ERROR");
            }
        });
    }

    /**
     * Sends only the driving license file and its expiry through the driver update call. A
     * successful reply is persisted as returned, without copying briefcase documents onto it, and
     * the in-memory user stays as it was until onResume reloads it.
     */
    private void updateDrivingLic(File file,String expiry) {

        dialog.show();
        getRetrofit().create(RequestSignUp.class).updateDriverMultipart("JWT " + UserData.getToken(getContext()),
                user.getId(), makeFileParams(file,expiry)).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    User user = response.body();
                    if (user != null) {

                        UserData.persistUser(MyApplication.getApplication(), user);
                        Utils.showNotifier(getActivity(), "Updated successfully", "SUCCESS");
                    }
                    else
                        Utils.showNotifier(getActivity(), "Error occurred!", "ERROR");
                }
                else {
                    Utils.showNotifier(getActivity(), response.message(), "ERROR");
                }

                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {

                t.printStackTrace();
                if (dialog != null)
                    dialog.dismiss();
                if (getActivity() != null) Utils.showNotifier(getActivity(), getString(R.string.error_internet), "ERROR");
            }
        });
    }

    /**
     * Reads the form at send time, so the values sent are those on screen when Save passed its
     * checks; targetLocation is non-null here because saveInfo requires it. Coordinates are sent
     * as text, for example a latitude of 40.5 becomes "40.5".
     */
    private Map<String, RequestBody> makeParamsMultipart() {

        String fName = fNameET.getText().toString();
        String lName = lNameET.getText().toString();
        String email = emailET.getText().toString();
        String contact = contactNoET.getText().toString();
        String address = addressTV.getText().toString();
        String latitude = String.valueOf(targetLocation.getLatitude());
        String longitude = String.valueOf(targetLocation.getLongitude());
        String licenseNo = licenseNoET.getText().toString();
        Map<String, RequestBody> updates = new HashMap<>();
        updates.put("firstName", MediaTypeUtils.makeMultiFormRequest(fName));
        updates.put("lastName", MediaTypeUtils.makeMultiFormRequest(lName));
        updates.put("email", MediaTypeUtils.makeMultiFormRequest(email));
        updates.put("contactNumber", MediaTypeUtils.makeMultiFormRequest(contact));
        updates.put("address", MediaTypeUtils.makeMultiFormRequest(address));
        updates.put("latitude", MediaTypeUtils.makeMultiFormRequest(latitude));
        updates.put("longitude", MediaTypeUtils.makeMultiFormRequest(longitude));
        updates.put("driverLicenseNumber", MediaTypeUtils.makeMultiFormRequest(licenseNo));
        return updates;
    }

    /**
     * Uploads one document file with its expiry to the document endpoint. A successful reply
     * replaces user's BriefcaseDocuments and persists the user; a successful reply with no body
     * posts no message but still closes the dialog.
     */
    private void uploadImage(File file,String expiry) {

        dialog.show();
        getRetrofit().create(RequestSignUp.class).uploadDriverDoc("JWT " + UserData.getToken(getContext()),
                user.getId(), makeFileParams(file,expiry)).enqueue(new Callback<BriefcaseDocuments>() {
            @Override
            public void onResponse(Call<BriefcaseDocuments> call, Response<BriefcaseDocuments> response) {
                // An unsuccessful response shows the HTTP status message, as the driver update does.
                if (response.isSuccessful()) {
                    BriefcaseDocuments documents = response.body();
                    if (documents != null) {
                        user.setBriefcaseDocuments(documents);
                        UserData.persistUser(MyApplication.getApplication(), user);
                        Utils.showNotifier(getActivity(), "Uploaded successfully", "SUCCESS");
                    }
                }
                else {
                    Utils.showNotifier(getActivity(), response.message(), "ERROR");
                }

                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onFailure(Call<BriefcaseDocuments> call, Throwable t) {

                t.printStackTrace();
                if (dialog != null)
                    dialog.dismiss();
                if (getActivity() != null) Utils.showNotifier(getActivity(), getString(R.string.error_internet), "ERROR");
            }
        });
    }

    /**
     * Chooses the file and expiry part names from TAG_SELECTED_IMAGE, so the tag must still name
     * the slot whose file is passed in. For example, the CPR tag gives the parts cprCertificate
     * and cprCertificateExpiry.
     */
    private Map<String, RequestBody> makeFileParams(File file,String expiry) {

        Map<String, RequestBody> params = new HashMap<>();

        String key = "";
        String expiryKey = "";
        switch (TAG_SELECTED_IMAGE) {
            case TAG_DRIVING_LICENSE_IMAGE:
                key = "driverLicenseImage";
                expiryKey = "licenseRegistrationExpiry";
                break;
            case TAG_COUNTRY_HACK_IMAGE:
                key = "countyHackLicenseImage";
                expiryKey = "countyHackLicenseImageExpiry";
                break;
            case TAG_PHYSICAL_CERT_IMAGE:
                key = "physicalOrMedicalExamCertificate";
                expiryKey = "physicalOrMedicalExamCertificateExpiry";
                break;
            case TAG_FIRST_AID_CERT_IMAGE:
                key = "firstAidCertificate";
                expiryKey = "firstAidCertificateExpiry";
                break;
            case TAG_CPR_CERT_IMAGE:
                key = "cprCertificate";
                expiryKey = "cprCertificateExpiry";
                break;
            case TAG_PAT_PAS_CERT_IMAGE:
                key = "patPassCertificate";
                expiryKey = "patPassCertificateExpiry";
                break;
            case TAG_DEFENSIVE_CERT_IMAGE:
                key = "defensiveDriverCertificate";
                expiryKey = "defensiveDriverCertificateExpiry";
                break;
            case TAG_FRAUD_CERT_IMAGE:
                key = "fraudWasteAbuseCertificate";
                expiryKey = "fraudWasteAbuseCertificateExpiry";
                break;
            case TAG_HIPPA_CERT_IMAGE:
                key = "hipaaCertificate";
                expiryKey = "hipaaCertificateExpiry";
                break;
        }

        // The expiry part is added even when file is null, so an upload can carry only the expiry.
        params.put(expiryKey,MediaTypeUtils.makeMultiFormRequest(expiry));

        // The file name is appended to the part name so the multipart header carries it
        if (file != null)
            params.put(key + "\"; filename=\"" + FilenameUtils.getName(file.getAbsolutePath()),
                    MediaTypeUtils.makeMultiFormRequest(file));

        return params;
    }

    /**
     * Fetches the driver's documents, replaces user's BriefcaseDocuments with them and persists
     * the user; success posts no message, and an unsuccessful reply only closes the dialog.
     */
    private void getDriverDocs() {

        dialog.show();
        getRetrofit().create(RequestSignUp.class).getDriverDocs("JWT " + UserData.getToken(getContext()),
                user.getId()).enqueue(new Callback<BriefcaseDocuments>() {
            @Override
            public void onResponse(Call<BriefcaseDocuments> call, Response<BriefcaseDocuments> response) {
                if (response.isSuccessful()) {
                    BriefcaseDocuments documents = response.body();
                    if (documents != null) {
                        user.setBriefcaseDocuments(documents);
                        UserData.persistUser(MyApplication.getApplication(), user);
                    }
                }

                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onFailure(Call<BriefcaseDocuments> call, Throwable t) {

                t.printStackTrace();
                if (dialog != null)
                    dialog.dismiss();
                if (getActivity() != null) Utils.showNotifier(getActivity(), getString(R.string.error_internet), "ERROR");
            }
        });
    }
}
