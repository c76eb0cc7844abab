/*
 * Runs the last driver sign-up step: the driver attaches five document photos, accepts the terms,
 * and the whole registration is posted to the server. Each photo button marks one target slot with
 * a flag, checks camera and storage permissions, then opens a camera-or-gallery picker. The picked
 * file goes through CropActivity, and the cropped path lands in the flagged slot. Values and files
 * from earlier steps come from MainActivity's sign-up maps, which are read both to prefill the
 * thumbnails and to build the multipart body. Next hands the five paths back to MainActivity
 * before posting, and a successful reply moves on to the approval screen.
 */
package driver.cab.com.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.communication.request.RequestSignUp;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.communication.response.SignUpResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.ui.CropActivity;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupForthFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code for the camera and storage permission request. The request goes through
     * ActivityCompat with requireActivity(), so its result is delivered to the activity.
     */
    private int PERMISSIONS_REQUEST_STORAGE = 127;
    public static final String TAG = "driver.cab.com.ui.fragments.SignupForthFragment";
    /**
     * Request code whose result carries a SELECTED_PHOTOS string list; onActivityResult crops only
     * its first entry.
     */
    public static final int REQUEST_CODE = 1566;
    public static final int REQUEST_CODE_ADD = 1576;
    private Button btnNext;
    private CheckBox checkBox;
    private Progress progress;
    private View takePictureCompanyCard, takePictureLicense;
    private View takePictureCompanyCard1, takePictureLicense1;
    private CircleImageView cabRegistration, insurrance;
    private CircleImageView lisence, companyCard;
    private ImageView picture1, picture2, picture3, picture4,picture5;
    /**
     * Which slot the next cropped image fills. reset() clears all five before a button sets one,
     * so at most one is true at a time.
     */
    private boolean isCard, isInsurance, isLic, isCarReg;
    /**
     * Request code for CropActivity; its result carries the cropped file path under image-path.
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 3456;
    private String path;
    /**
     * File map for this step, read from MainActivity and keyed CarRegPic, LicPic, CompCardPic,
     * statecardPic and PersonalIncPic; used here to prefill the thumbnails.
     */
    private HashMap<String, File> data;
    /**
     * Absolute paths of the chosen images, null until set by prefill or a crop result. Next
     * refuses to submit while any of these or picState is null.
     */
    private String picCarReg, picPerInc, picLic, picCard;
    private View takePicturestate;
    private CircleImageView state;
    private String picState;
    private boolean isStateCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the pic* paths and slot flags, across configuration
        // changes such as rotation.
        setRetainInstance(true);
        // Read once here, before onCreateView builds the thumbnails from it.
        data = ((MainActivity) requireActivity()).getSignupThreeData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signup_three_fragment, container, false);
        initializer(view);
        return view;
    }

    private void initializer(View view) {
        btnNext = view.findViewById(R.id.btn_next);
        // This listener is later replaced by the one set at the end of initializer, which checks
        // the photos and registers, so the switch in onClick has no btn_next case.
        btnNext.setOnClickListener(this);
        view.findViewById(R.id.terms_conditions).setOnClickListener(this);
        takePictureLicense = view.findViewById(R.id.take_photo_driving_license);
        takePictureCompanyCard = view.findViewById(R.id.take_photo_company_card);
        cabRegistration = view.findViewById(R.id.iv_driving_licence);
        insurrance = view.findViewById(R.id.iv_company_card);
        takePictureLicense.setOnClickListener(this);
        takePictureCompanyCard.setOnClickListener(this);
        takePicturestate = view.findViewById(R.id.take_state);
        takePicturestate.setOnClickListener(this);


        takePictureLicense1 = view.findViewById(R.id.take_photo_driving_license1);
        takePictureCompanyCard1 = view.findViewById(R.id.take_photo_company_card1);
        lisence = view.findViewById(R.id.iv_driving_licence1);
        state = view.findViewById(R.id.iv_state);
        picture1 = view.findViewById(R.id.iv_driving_licence_picture1);
        picture4 = view.findViewById(R.id.iv_driving_licence_picture4);
        picture2 = view.findViewById(R.id.iv_driving_licence_picture2);
        picture3 = view.findViewById(R.id.iv_driving_licence_picture3);
        picture5 = view.findViewById(R.id.iv_state_picture2);
        checkBox = view.findViewById(R.id.checkbox);
        companyCard = view.findViewById(R.id.iv_company_card1);

        takePictureLicense1.setOnClickListener(this);
        takePictureCompanyCard1.setOnClickListener(this);
        // Prefill happens only when all five files are present. If any one is missing, no path or
        // thumbnail is restored from the map.
        if (data != null
                && data.get("CarRegPic") != null
                && data.get("LicPic") != null
                && data.get("CompCardPic") != null
                && data.get("statecardPic") != null
                && data.get("PersonalIncPic") != null
        ) {
            picCarReg = data.get("CarRegPic").getAbsolutePath();
            picLic = data.get("LicPic").getAbsolutePath();
            picPerInc = data.get("PersonalIncPic").getAbsolutePath();
            picCard = data.get("CompCardPic").getAbsolutePath();
            picState = data.get("statecardPic").getAbsolutePath();
            Glide.with(this).load(picCarReg).into(cabRegistration);
            Glide.with(this).load(picLic).into(lisence);
            Glide.with(this).load(picPerInc).into(insurrance);
            Glide.with(this).load(picCard).into(companyCard);
            Glide.with(this).load(picState).into(state);
        }
        //initialize listener
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Next is usable only while the terms box is ticked; its state before the first
                // change comes from the layout.
                if (checkBox.isChecked()) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All five paths must be set; with any one missing, only a toast appears.
                // Otherwise the paths go to MainActivity first, and then register() builds its
                // body from MainActivity's maps.
                if (picCarReg == null || picPerInc == null || picLic == null || picCard == null || picState == null) {
                    Toast.makeText(getContext(), "Please Add Photo", Toast.LENGTH_SHORT).show();
                } else {
                    ((MainActivity) requireActivity()).saveDatSignup4(picCarReg, picPerInc, picLic, picCard,picState);
                    register();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every photo button follows the same order: clear its preview, clear all slot flags, set
        // its own flag, then check permissions. The flag must be set before the picker opens
        // because updateImageView relies on it when the crop result returns. Button ids and slots
        // differ: take_photo_driving_license fills the car registration slot, and
        // take_photo_company_card fills the insurance slot.
        switch (view.getId()) {
            case R.id.terms_conditions:
                // Opens TERMS_URL in whichever app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(APIUtils.TERMS_URL));
                startActivity(intent);
                break;
            case R.id.take_photo_driving_license:
                picture2.setImageBitmap(null);
                reset();
                isCarReg = true;
                requestStoragePermissions();
                break;
            case R.id.take_photo_driving_license1:
                picture1.setImageBitmap(null);
                reset();
                isLic = true;
                requestStoragePermissions();
                break;
            case R.id.take_photo_company_card:
                picture3.setImageBitmap(null);
                reset();
                isInsurance = true;
                requestStoragePermissions();
                break;
            case R.id.take_photo_company_card1:
                picture4.setImageBitmap(null);
                reset();
                isCard = true;
                requestStoragePermissions();
                break;
            case R.id.take_state:
                picture5.setImageBitmap(null);
                reset();
                isStateCard = true;
                requestStoragePermissions();
                break;
        }
    }

    //register Api make request
    private void register() {
        // A new Progress is created for each call and dismissed in both callbacks.
        progress = new Progress();
        progress.make(getContext());
        progress.show();
        Call<SignUpResponse> call = getRetrofit().create(RequestSignUp.class).request(makeParams());
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull Response<SignUpResponse> response) {
                // A non-2xx reply shows nothing and only dismisses the dialog. With a 2xx reply,
                // the body's success flag decides: true shows the message and loads the approval
                // fragment, false shows the message only.
                if (response.isSuccessful()) {
                    //perform if response is success
                    SignUpResponse signUpResponse = response.body();
                    if (signUpResponse.isSuccess()) {
                        Utils.showError(getView(), signUpResponse.getMessage());
                        ((MainActivity) requireActivity()).LoadApprovalFragment();
                    } else {
                        Utils.showError(getView(), signUpResponse.getMessage());
                    }
                }
                if (progress != null) {
                    progress.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignUpResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                if (progress != null) {
                    progress.dismiss();
                }
                // Transport failures show the generic internet error string, not the throwable's
                // message.
                Utils.showError(getView(), getString(R.string.error_internet));
            }
        });
    }

    //here make params
    private Map<String, RequestBody> makeParams() {
        // Values come from the three MainActivity maps rather than the pic* fields. The third map
        // is read after the Next handler has passed the paths to saveDatSignup4.
        HashMap<String, String> signupOne = ((MainActivity) requireActivity()).getSignupOneData();
        HashMap<String, File> signupTwo = ((MainActivity) requireActivity()).getSignupTwoData();
        HashMap<String, File> signupThree = ((MainActivity) requireActivity()).getSignupThreeData();
        String fName = signupOne.get("fn");
        String lName = signupOne.get("ln");
        String email = signupOne.get("mail");
        String pass = signupOne.get("pass");
        String PI = signupOne.get("PersonalIncPic");
        String model = signupOne.get("model");
        String color = signupOne.get("color");
        String cabtype = signupOne.get("cabtype");
        String phone = signupOne.get("phone");
        String countryCode = signupOne.get("country_code");
        String company = signupOne.get("company");
        String registration = signupOne.get("registration");
        File profilePic = signupTwo.get("ProfilePic");
        File licensePic = signupThree.get("LicPic");
        File CompCardPic = signupThree.get("CompCardPic");
        File CarRegPic = signupThree.get("CarRegPic");
        File PersonalIncPic = signupThree.get("PersonalIncPic");
        // For example, fn Ann and ln Lee give "Ann Lee".
        String displayName = fName + " " + lName;
        Map<String, RequestBody> map = new HashMap<>();
        map.put("displayName", MediaTypeUtils.makeMultiFormRequest(displayName));
        map.put("firstName", MediaTypeUtils.makeMultiFormRequest(fName));
        map.put("lastName", MediaTypeUtils.makeMultiFormRequest(lName));
        // The country code and number are joined with no separator, so 1 and 5550100 give
        // 15550100.
        map.put("contactNumber", MediaTypeUtils.makeMultiFormRequest(countryCode + phone));
        map.put("address", MediaTypeUtils.makeMultiFormRequest(signupOne.get("address")));
        map.put("city", MediaTypeUtils.makeMultiFormRequest(signupOne.get("city")));
        map.put("state", MediaTypeUtils.makeMultiFormRequest(signupOne.get("state")));
        map.put("zipCode", MediaTypeUtils.makeMultiFormRequest(signupOne.get("zipCode")));
        map.put("email", MediaTypeUtils.makeMultiFormRequest(email));
        map.put("password", MediaTypeUtils.makeMultiFormRequest(pass));
        // The role is fixed to driver for every sign-up sent from here.
        map.put("roles", MediaTypeUtils.makeMultiFormRequest("driver"));
        map.put("driverCompanyCode", MediaTypeUtils.makeMultiFormRequest(company));
        map.put("driverCarNumber", MediaTypeUtils.makeMultiFormRequest(registration));
        map.put("driverCarColor", MediaTypeUtils.makeMultiFormRequest(color));
        map.put("driverCarModel", MediaTypeUtils.makeMultiFormRequest(model));
        map.put("driverCar", MediaTypeUtils.makeMultiFormRequest(cabtype));
        // File parts put the filename into the key: the key closes the name quote and adds a
        // filename attribute. A multipart header written as name="key" therefore reads
        // name="driverLicenseImage"; filename="a.jpg" for a file named a.jpg. Each of the six
        // files must be present in its map, because getAbsolutePath is called on it directly.
        map.put("driverLicenseImage\"; filename=\"" + FilenameUtils.getName(licensePic.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(licensePic));
        map.put("driverCompanyCardImage\"; filename=\"" + FilenameUtils.getName(CompCardPic.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(CompCardPic));
        map.put("driverCarRegistrationImage\"; filename=\"" + FilenameUtils.getName(CarRegPic.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(CarRegPic));
        map.put("driverInsuranceCardImage\"; filename=\"" + FilenameUtils.getName(PersonalIncPic.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(PersonalIncPic));
        map.put("profileImageURL\"; filename=\"" + FilenameUtils.getName(profilePic.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(profilePic));
        File state = signupThree.get("statecardPic");
        // The state inspection file comes from the same third map, under statecardPic.
        map.put("driverStateInspectionImage\"; filename=\"" + FilenameUtils.getName(state.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(state));
        return map;
    }

    private void getPictures() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(getString(R.string.select_image_source));
        CharSequence[] items = new CharSequence[]{getString(R.string.camera), getString(R.string.gallery)};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is the camera and item 1 the gallery, matching the order of the items
                // array. The trailing 0 is the type value EasyImage passes back to the callbacks.
                if (which == 0) {
                    EasyImage.openCamera(SignupForthFragment.this, 0);
                } else {
                    EasyImage.openGallery(SignupForthFragment.this, 0);
                }
            }
        });
        builder.show();
    }

    private void startCropImage(File imageFile) {
        Intent intent = new Intent(getContext(), CropActivity.class);
        // The path travels under image-path, the same key onActivityResult reads from the crop
        // result.
        intent.putExtra("image-path", imageFile.getPath());
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    private void requestStoragePermissions() {
        // permissionsList collects every permission not yet granted. permissionsNeeded collects a
        // label for each of those where Android suggests no rationale. If nothing is missing, the
        // picker opens at once. Otherwise the permissions are requested, after an explanatory
        // dialog if any label was collected, and the picker is not opened in this call.
        List<String> permissionsNeeded = new ArrayList<>();
        final List<String> permissionsList = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write Data");
        if (!addPermission(permissionsList, android.Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Data");
        if (!addPermission(permissionsList, android.Manifest.permission.CAMERA))
            permissionsNeeded.add("Camera");
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // For example, missing write access and camera give "You need to grant access to
                // Write Data, Camera".
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(requireActivity(), permissionsList.toArray(new String[permissionsList.size()]),
                                        PERMISSIONS_REQUEST_STORAGE);
                            }
                        });
                return;
            }
            ActivityCompat.requestPermissions(requireActivity(), permissionsList.toArray(new String[permissionsList.size()]),
                    PERMISSIONS_REQUEST_STORAGE);
            return;
        }
        getPictures();
    }

    private boolean addPermission(List<String> permissionsList, String permission) {
        // Returns false only when the permission is missing and no rationale should be shown. It
        // returns true when the permission is granted or when a rationale should be shown. A
        // missing permission is added to the list either way.
        if (ActivityCompat.checkSelfPermission(requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(), permission))
                return false;
        }
        return true;
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // Cancel only closes the dialog, so no permission request is made.
        new AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    private void reset() {
        // Clears every slot so that only the flag set next by a button is active.
        isCard = false;
        isInsurance = false;
        isCarReg = false;
        isLic = false;
        isStateCard=false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. On cancel or failure, the slot flag stays set until the next
        // button press.
        if (resultCode == Activity.RESULT_OK) {
            // EasyImage gets the result first. When the result comes from its picker, the picked
            // file is sent on to cropping, and the crop result arrives later with
            // REQUEST_CODE_CROP_IMAGE.
            EasyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(), new DefaultCallback() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                }

                @Override
                public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                    startCropImage(imageFile);
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    // remove the taken photo if the camera was canceled
                    if (source == EasyImage.ImageSource.CAMERA) {
                        // Deletes the file the camera left behind when the shot was cancelled.
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getContext());
                        if (photoFile != null) photoFile.delete();
                    }
                }
            });
            switch (requestCode) {
                case REQUEST_CODE:
                    if (data != null) {
                        List<String> selected = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (selected != null) {
                            // Only the first selected photo is cropped; any others are ignored.
                            startCropImage(new File(selected.get(0)));
                        }
                    }
                    break;
                case REQUEST_CODE_CROP_IMAGE:
                    // The cropped file's path, returned by CropActivity under the key set in
                    // startCropImage.
                    String path = data.getStringExtra("image-path");
                    if (path != null) {
                        updateImageView(path);
                    }
                    break;
            }
        }
    }

    private void updateImageView(String path) {
        // The flags are checked in a fixed order, and the first true one wins. For example, after
        // take_photo_company_card only isInsurance is set, so the path becomes picPerInc and shows
        // in insurrance.
        if (isLic) {
            picLic = path;
            Glide.with(this).load(picLic).into(lisence);
        } else if (isCarReg) {
            picCarReg = path;
            Glide.with(this).load(picCarReg).into(cabRegistration);
        } else if (isInsurance) {
            picPerInc = path;
            Glide.with(this).load(picPerInc).into(insurrance);
        } else if (isCard) {
            picCard = path;
            Glide.with(this).load(picCard).into(companyCard);
        } else if (isStateCard){
            picState=path;
            Glide.with(this).load(picState).into(state);
        }
        // Clearing the flags here means a later crop result with no new button press fills no
        // slot.
        reset();
    }
}
