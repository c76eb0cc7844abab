/*
 * Collects this step's inputs: two pictures from the camera or gallery, a licence number, an
 * expiry date from a picker and a legal name. Fields keep the chosen paths and date between
 * callbacks, and TAG_SELECTED_IMAGE routes each picked file to the right picture. On sign up the
 * inputs are checked, saved into MainActivity and only then sent. makeParams reads every value
 * back from MainActivity, so the save must come first. The progress dialog is built in
 * onViewCreated and shown and dismissed around the network call.
 */
package driver.cab.com.signup;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.communication.request.RequestSignUp;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.communication.response.SignUpResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Third signup step: profile picture, driving licence picture, licence number and expiry and the
 * legal name. They go to MainActivity, then the driver account is created with the data of all
 * three steps; the new (pending) driver is stored and the profile completion page follows.
 */
public class SignupBasicFilesFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The class name, usable as a tag when this fragment is added or looked up.
     */
    final public static String TAG = SignupBasicFilesFragment.class.getName();

    /**
     * The two values TAG_SELECTED_IMAGE can take.
     */
    private final int TAG_PROFILE_IMAGE = 1;
    private final int TAG_LICENSE_IMAGE = 2;
    /**
     * Which picture the next camera or gallery result is for.
     */
    private int TAG_SELECTED_IMAGE = TAG_PROFILE_IMAGE;

    private ImageView profilePicIV, licensePicIV;
    private EditText licenseNoET, legalNameET;
    private TextView licenseExpiryTV;
    /**
     * An empty string means nothing has been chosen yet; sign up tests each one with
     * TextUtils.isEmpty. licenseExpiry keeps the raw value, while the label shows its formatted
     * form.
     */
    private String profilePicPath = "", licensePicPath = "", licenseExpiry = "";
    /**
     * Built once in onViewCreated and reused for every registration attempt.
     */
    private Progress dialog;

    public SignupBasicFilesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_signup_documents, container, false);
        profilePicIV = v.findViewById(R.id.profile_pic);
        licensePicIV = v.findViewById(R.id.license_pic);
        licenseNoET = v.findViewById(R.id.lic_no);
        licenseExpiryTV = v.findViewById(R.id.lic_expiry);
        legalNameET = v.findViewById(R.id.legal_name);
        profilePicIV.setOnClickListener(this);
        licensePicIV.setOnClickListener(this);
        licenseExpiryTV.setOnClickListener(this);
        v.findViewById(R.id.back_btn).setOnClickListener(this);
        v.findViewById(R.id.sign_up).setOnClickListener(this);
        v.findViewById(R.id.bottom_layout).setOnClickListener(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before any click can reach register, which calls dialog.show without a null
        // check.
        dialog = new Progress();
        dialog.make(getContext());
        dialog.setMessage(getString(R.string.please_wait));
        // Runs after onCreateView has bound the views, because it writes into them.
        fillPreviousData();
    }

    /**
     * Restores what this step saved in MainActivity when the page is shown again.
     */
    private void fillPreviousData() {
        // The host must be MainActivity. The values live in the activity, so they survive this
        // fragment's view being recreated.
        HashMap<String, String> data = ((MainActivity) getActivity()).getSignupBasicData();
        HashMap<String, File> files = ((MainActivity) getActivity()).getSignupBasicFilesData();
        licenseNoET.setText(data.get(MainActivity.KEY_LIC_NO));
        legalNameET.setText(data.get(MainActivity.KEY_LEGAL_NAME));
        // The expiry is restored only when present, so an unset date is never formatted and the
        // label keeps its layout text.
        if (!TextUtils.isEmpty(data.get(MainActivity.KEY_LIC_EXPIRY))) {
            licenseExpiry = data.get(MainActivity.KEY_LIC_EXPIRY);
            licenseExpiryTV.setText(DateUtils.standardDateFormat(licenseExpiry));
        }
        // Each picture is decoded again from its path. decodeFile returns null if the file can no
        // longer be read, which leaves the image view empty.
        if (files.get(MainActivity.KEY_PROFILE_PIC) != null) {
            profilePicPath = files.get(MainActivity.KEY_PROFILE_PIC).getPath();
            profilePicIV.setImageBitmap(BitmapFactory.decodeFile(profilePicPath));
        }
        if (files.get(MainActivity.KEY_LINCE_PIC) != null) {
            licensePicPath = files.get(MainActivity.KEY_LINCE_PIC).getPath();
            licensePicIV.setImageBitmap(BitmapFactory.decodeFile(licensePicPath));
        }
    }

    @Override
    public void onClick(View view) {
        // Every clickable view registered in onCreateView shares this switch; ids not listed are
        // ignored.
        switch (view.getId()) {
            case R.id.back_btn:
                getActivity().onBackPressed();
                break;
            case R.id.bottom_layout:
                ((MainActivity) getActivity()).LoadSignInFragment();
                break;
            case R.id.profile_pic:
                // Which picture is meant is recorded before the picker opens, because the result
                // arrives later in onActivityResult and is routed only by this field.
                TAG_SELECTED_IMAGE = TAG_PROFILE_IMAGE;
                getPicture();
                break;
            case R.id.license_pic:
                TAG_SELECTED_IMAGE = TAG_LICENSE_IMAGE;
                getPicture();
                break;
            case R.id.lic_expiry:
                openDatePicker();
                break;
            case R.id.sign_up:
                // Checks run in form order and stop at the first failure.
                if (TextUtils.isEmpty(profilePicPath)) {
                    Utils.showNotifier(getActivity(), "Profile picture is missing", "ERROR");
                    return;
                }
                if (TextUtils.isEmpty(licensePicPath)) {
                    Utils.showNotifier(getActivity(), "Driving license picture is missing", "ERROR");
                    return;
                }
                // Only emptiness is checked, so whitespace-only text counts as filled.
                if (TextUtils.isEmpty(licenseNoET.getText().toString())) {
                    licenseNoET.requestFocus();
                    Utils.showNotifier(getActivity(), "Driving license number is missing", "ERROR");
                    return;
                }
                if (TextUtils.isEmpty(licenseExpiry)) {
                    Utils.showNotifier(getActivity(), "Driving license expiry date is missing", "ERROR");
                    return;
                }
                if (TextUtils.isEmpty(legalNameET.getText().toString())) {
                    legalNameET.requestFocus();
                    Utils.showNotifier(getActivity(), "Legal name is missing", "ERROR");
                    return;
                }
                ((MainActivity) getActivity()).saveDataSignUpBasicFiles(profilePicPath, licensePicPath, licenseExpiry,
                        licenseNoET.getText().toString(), legalNameET.getText().toString());
                // Runs after saveDataSignUpBasicFiles because makeParams reads the values back
                // from MainActivity, not from this fragment's fields.
                register();
                break;
        }
    }

    private void getPicture() {
        // Item 0 is the camera and any other item the gallery, matching the order of the array
        // below.
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.select_image_source)
                .setItems(new CharSequence[]{getString(R.string.camera), getString(R.string.gallery)}, (DialogInterface d, int which) -> {
                    if (which == 0) {
                        // The type argument 0 is not read back; onImagePicked routes by
                        // TAG_SELECTED_IMAGE instead.
                        EasyImage.openCamera(SignupBasicFilesFragment.this, 0);
                    } else {
                        EasyImage.openGallery(SignupBasicFilesFragment.this, 0);
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage turns the activity result into a file. Its path replaces the path of whichever
        // picture was selected last, so picking twice for the same slot keeps only the second
        // file.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // Any value other than the profile tag goes to the licence picture.
                if (TAG_SELECTED_IMAGE == TAG_PROFILE_IMAGE) {
                    profilePicPath = imageFile.getPath();
                    profilePicIV.setImageBitmap(BitmapFactory.decodeFile(profilePicPath));
                } else {
                    licensePicPath = imageFile.getPath();
                    licensePicIV.setImageBitmap(BitmapFactory.decodeFile(licensePicPath));
                }
            }
        });
    }

    private void openDatePicker() {
        new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // The stored value is the toString of DateUtils' conversion. The label
                        // formats that same string, as fillPreviousData does on restore, so both
                        // paths show it alike.
                        licenseExpiry = DateUtils.ConvertDateToDateTime(date).toString();
                        licenseExpiryTV.setText(DateUtils.standardDateFormat(licenseExpiry));
                    }
                })
                .setInitialDate(new Date(Calendar.getInstance().getTimeInMillis()))
                .setIsShowTimePicker(false)
                .setTheme(2)
                .build()
                .show();
    }

    /**
     * Creates the driver account. On success the returned user and token are stored, so the
     * profile completion pages can upload the remaining documents for it.
     */
    private void register() {
        // Shown before the request is queued; both callbacks dismiss it.
        dialog.show();
        getRetrofit().create(RequestSignUp.class).request(makeParams()).enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignUpResponse> call, @NonNull Response<SignUpResponse> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // There are three outcomes. A 2xx response with a body whose success flag is set
                // stores the data and moves on. A false flag shows the server's message. Any other
                // status or an empty body shows a generic error.
                if (response.isSuccessful() && response.body() != null) {
                    SignUpResponse signUpResponse = response.body();
                    if (signUpResponse.isSuccess()) {
                        // Token, user and profile info are all stored before the page is replaced;
                        // persistProfileInfo receives the same user object as persistUser.
                        UserData.persistToken(requireContext(), signUpResponse.getToken());
                        UserData.persistUser(requireContext(), signUpResponse.getUser());
                        UserData.persistProfileInfo(requireContext(), signUpResponse.getUser());
                        ((MainActivity) requireActivity()).replaceBasicProfileCompletionFragment();
                    } else {
                        Utils.showNotifier(getActivity(), signUpResponse.getMessage(), "ERROR");
                    }
                } else {
                    Utils.showNotifier(getActivity(), getString(R.string.error_occured), "ERROR");
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignUpResponse> call, @NonNull Throwable t) {
                // Retrofit calls this when no response was obtained, so the message points to the
                // connection.
                t.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                Utils.showNotifier(getActivity(), getString(R.string.error_internet), "ERROR");
            }
        });
    }

    private Map<String, RequestBody> makeParams() {
        // Both maps come from MainActivity; this fragment's text fields are not read here.
        HashMap<String, String> data = ((MainActivity) requireActivity()).getSignupBasicData();
        HashMap<String, File> files = ((MainActivity) requireActivity()).getSignupBasicFilesData();
        Map<String, RequestBody> map = new HashMap<>();
        map.put("firstName", MediaTypeUtils.makeMultiFormRequest(data.get(MainActivity.KEY_NAME)));
        map.put("lastName", MediaTypeUtils.makeMultiFormRequest(data.get(MainActivity.KEY_LAST_NAME)));
        // Joins first and last name with one space, so "Ann" and "Lee" give "Ann Lee". A missing
        // entry is concatenated as the text "null".
        map.put("displayName", MediaTypeUtils.makeMultiFormRequest(data.get(MainActivity.KEY_NAME) + " " + data.get(MainActivity.KEY_LAST_NAME)));
        map.put("email", MediaTypeUtils.makeMultiFormRequest(data.get(MainActivity.KEY_MAIL)));
        map.put("password", MediaTypeUtils.makeMultiFormRequest(data.get(MainActivity.KEY_PASSWORD)));
        map.put("contactNumber", MediaTypeUtils.makeMultiFormRequest(data.get(MainActivity.KEY_PHONE)));
        map.put("address", MediaTypeUtils.makeMultiFormRequest(data.get(MainActivity.KEY_ADDRESS)));
        map.put("latitude", MediaTypeUtils.makeMultiFormRequest(data.get(MainActivity.KEY_LATITUDE)));
        map.put("longitude", MediaTypeUtils.makeMultiFormRequest(data.get(MainActivity.KEY_LONGITUDE)));
        // The role is always sent as driver.
        map.put("roles", MediaTypeUtils.makeMultiFormRequest("driver"));
        map.put("driverCompanyCode", MediaTypeUtils.makeMultiFormRequest(data.get(MainActivity.KEY_COMPANY_CODE)));
        map.put("driverLicenseNumber", MediaTypeUtils.makeMultiFormRequest(data.get(MainActivity.KEY_LIC_NO)));
        map.put("licenseRegistrationExpiry", MediaTypeUtils.makeMultiFormRequest(data.get(MainActivity.KEY_LIC_EXPIRY)));
        map.put("legalName", MediaTypeUtils.makeMultiFormRequest(data.get(MainActivity.KEY_LEGAL_NAME)));
        // When reached through sign up, both pictures were checked non-empty just before
        // saveDataSignUpBasicFiles was called.
        File profilePic = files.get(MainActivity.KEY_PROFILE_PIC);
        File licensePic = files.get(MainActivity.KEY_LINCE_PIC);
        // In a multipart part map the key is placed inside the quoted name of the part's
        // Content-Disposition header. Appending `"; filename="` and the name from
        // FilenameUtils.getName therefore adds a filename attribute. For a file named abc.jpg the
        // header carries name="profileImageURL"; filename="abc.jpg".
        map.put("profileImageURL\"; filename=\"" + FilenameUtils.getName(profilePic.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(profilePic));
        map.put("driverLicenseImage\"; filename=\"" + FilenameUtils.getName(licensePic.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(licensePic));
        return map;
    }
}
