/*
 * Runs the first sign-up step, which collects first name, last name, email, a password with its
 * confirmation and a profile picture. On creation the fields are prefilled from maps held by
 * MainActivity. Tapping Next validates the fields in a fixed order and then asks the server
 * through EmailVerify whether the email can be used. Only a successful answer passes the values
 * and the picture path to MainActivity.saveDataSignUp1 and moves to the next screen. The picture
 * goes through a permission check, a camera-or-gallery chooser from EasyImage and then
 * CropActivity, and the crop result sets the shared path field that Next checks.
 */
package driver.cab.com.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.communication.request.EmailVerify;
import driver.cab.com.communication.response.EmailVerifyResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.ui.CropActivity;
import driver.cab.com.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupOneFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    public static final String TAG = SignupOneFragment.class.getName();
    /**
     * REQUEST_CODE marks a result carrying a "SELECTED_PHOTOS" list, and REQUEST_CODE_CROP_IMAGE
     * marks the CropActivity result; onActivityResult tells them apart by these values.
     */
    public static final int REQUEST_CODE = 1566, REQUEST_CODE_ADD = 1576,
            REQUEST_CODE_CROP_IMAGE = 3456;
    /**
     * Holds the host activity as a click listener for the login link; it stays null if that cast
     * fails in onCreate.
     */
    private View.OnClickListener click;
    private Button btnNext;
    private View showHide, cmShow;
    /**
     * Step-one values kept by MainActivity under the keys fn, ln, mail and pass, read back by
     * fillPreviousData.
     */
    private HashMap<String, String> data;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    private EditText etEmail, etPassword, etComfirmPassword, name, lastName;
    private TextView signUP;
    private Progress dialog;
    private CircleImageView ivDisplayPicCompanyCard;
    /**
     * Absolute path of the chosen or cropped picture; while it is null, Next stops with the "add
     * photo" message.
     */
    private String path;
    private AlertDialog messageDialog;
    /**
     * Request code passed to ActivityCompat.requestPermissions when asking for storage and camera
     * access.
     */
    private int PERMISSIONS_REQUEST_STORAGE = 127;
    Unbinder unbinder;

    private int index = 0;
    /**
     * Track whether the password and confirmation fields are currently in visible-text mode, so
     * each tap flips the mode.
     */
    private boolean isShow = false, isCmShow = false;

    /**
     * File map from MainActivity; its "ProfilePic" entry lets a picture chosen earlier be
     * restored.
     */
    private HashMap<String, File> signupTwoData;
    private File pictureFile = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both maps are fetched from MainActivity, so this fragment must be hosted by MainActivity
        // or the cast throws.
        data = ((MainActivity) getActivity()).getSignupOneData();
        signupTwoData = ((MainActivity) getActivity()).getSignupTwoData();
        try {
            // The cast sits in a try so that a failure only leaves click null, which onViewCreated
            // checks before attaching it.
            click = (MainActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_step1, container, false);
        // initializer runs before ButterKnife.bind, so scrollView is still unbound inside
        // initializer and fillPreviousData.
        initializer(view);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The login link gets the activity's listener only when the cast in onCreate succeeded.
        if (click != null) {
            view.findViewById(R.id.login).setOnClickListener(click);
        }
        signUP = view.findViewById(R.id.login);
        // The progress dialog is built once here, shown by requestEmailExist and dismissed in both
        // of its callbacks.
        dialog = new Progress();
        dialog.make(getContext());
        dialog.setMessage(getString(R.string.please_wait));
    }

    private void initializer(View view) {
        btnNext = view.findViewById(R.id.sign_up);
        btnNext.setOnClickListener(this);
        showHide = view.findViewById(R.id.show);
        cmShow = view.findViewById(R.id.cm_show);
        cmShow.setOnClickListener(this);
        showHide.setOnClickListener(this);
        etEmail = view.findViewById(R.id.mail);
        etPassword = view.findViewById(R.id.password);
        etComfirmPassword = view.findViewById(R.id.cm_password);
        name = view.findViewById(R.id.fname);
        lastName = view.findViewById(R.id.lname);
        ivDisplayPicCompanyCard = view.findViewById(R.id.profile_pic);
        ivDisplayPicCompanyCard.setOnClickListener(this);
        view.findViewById(R.id.back_btn).setOnClickListener(this);

        // Must run after every field above is looked up, because it writes straight into those
        // views.
        fillPreviousData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_up:
                // The scroll is posted so it runs after pending layout, and it happens whether or
                // not the checks below pass.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
                // Checks run in order: first name, last name, email format, non-empty password,
                // password rule, match, picture; the first failure shows its error and returns, so
                // only one message appears per tap.
                if (name.getText().length() == 0) {
                    name.setError(getString(R.string.error_must_field));
                    return;
                }
                if (lastName.getText().length() == 0) {
                    lastName.setError(getString(R.string.error_must_field));
                    return;
                }
                if (!Utils.hasEmail(etEmail.getText().toString())) {
                    etEmail.setError(getString(R.string.invalid_mail_format));
                    return;
                }
                if (etPassword.getText().length() == 0) {
                    Toast.makeText(getContext(), "Password: " + getString(R.string.error_must_field), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A password that passes Utils.hasValidPassword must also equal the confirmation;
                // one that fails shows the length message instead.
                if (Utils.hasValidPassword(etPassword.getText().toString())) {
                    if (!etPassword.getText().toString().equals(etComfirmPassword.getText().toString())) {
                        Toast.makeText(getContext(), "" + getString(R.string.error_passwrd_not_match), Toast.LENGTH_SHORT).show();
                        etComfirmPassword.requestFocus();
                        return;
                    }
                } else {
                    Toast.makeText(getContext(), "" + getString(R.string.error_pass_length_two), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (path == null) {
                    Toast.makeText(getContext(), R.string.please_add_photo, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The network check is reached only after every local check has passed.
                requestEmailExist();
                break;
            case R.id.show:
                if (isShow) {
                    // Hiding restores the text class with the password variation; showing sets the
                    // visible-password variation, and the cursor is moved to the end after each
                    // change.
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etPassword.setSelection(etPassword.getText().length());
                    showHide.setSelected(false);
                    isShow = false;
                } else {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etPassword.setSelection(etPassword.getText().length());
                    showHide.setSelected(true);
                    isShow = true;
                }
                break;
            case R.id.cm_show:
                if (isCmShow) {
                    etComfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etComfirmPassword.setSelection(etComfirmPassword.getText().length());
                    cmShow.setSelected(false);
                    isCmShow = false;
                } else {
                    etComfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etComfirmPassword.setSelection(etComfirmPassword.getText().length());
                    cmShow.setSelected(true);
                    isCmShow = true;
                }
                break;
            case R.id.back_btn:
                getActivity().onBackPressed();
                break;
            case R.id.profile_pic:
                requestStoragePermissions();
                break;
        }
    }

    /**
     * Shows the progress dialog and enqueues the email check asynchronously; the views are read
     * again inside the callback rather than captured beforehand.
     */
    private void requestEmailExist() {
        dialog.show();
        getRetrofit().create(EmailVerify.class).onResponse(etEmail.getText().toString()).enqueue(new Callback<EmailVerifyResponse>() {
            @Override
            public void onResponse(Call<EmailVerifyResponse> call, Response<EmailVerifyResponse> response) {
                if (response.isSuccessful()) {
                    EmailVerifyResponse vrfy = response.body();
                    // Values are saved only when the body reports success; the fields are read at
                    // response time, so edits made while the request was pending are what get
                    // saved.
                    if (vrfy.isSuccess()) {
                        ((MainActivity) getActivity()).
                                saveDataSignUp1(name.getText().toString(),
                                        lastName.getText().toString(),
                                        etEmail.getText().toString(),
                                        etPassword.getText().toString(), path);
                        ((MainActivity) getActivity()).replaceRegisterOneFragment();
                    } else {
                        // A refusal from the server shows its own message, and the user stays on
                        // this screen.
                        Utils.showError(getView(), vrfy.getMessage());
                    }
                }
                // Dismissal follows both the success and refusal paths; an unsuccessful HTTP
                // status only dismisses the dialog.
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onFailure(Call<EmailVerifyResponse> call, Throwable t) {
                t.printStackTrace();
                // A transport failure shows the generic internet error and also dismisses the
                // dialog.
                Utils.showError(getView(), getString(R.string.error_internet));
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }


    /**
     * Restores name, last name, email and password from the step-one map; the confirmation field
     * is not restored and has to be typed again.
     */
    public void fillPreviousData() {
        name.setText(data.get("fn"));
        lastName.setText(data.get("ln"));
        etEmail.setText(data.get("mail"));
        etPassword.setText(data.get("pass"));
        // A "ProfilePic" file saved earlier sets path and loads the image with Glide, so Next
        // passes without picking again.
        if (signupTwoData != null && signupTwoData.get("ProfilePic") != null) {
            path = signupTwoData.get("ProfilePic").getAbsolutePath();
            Glide.with(this).load(path).into(ivDisplayPicCompanyCard);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        index = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Index 0 of the two-item chooser opens the camera and any other index opens the gallery;
     * EasyImage sends the result back through onActivityResult.
     */
    private void getPictures() {
        android.app.AlertDialog.Builder choose = new android.app.AlertDialog.Builder(requireContext());

        choose.setTitle(getString(R.string.select_image_source));


        choose.setItems(new CharSequence[]{
                getString(R.string.camera),
                getString(R.string.gallery),}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index) {
                if (index == 0) {
                    EasyImage.openCamera(SignupOneFragment.this, 0);
                } else {
                    EasyImage.openGallery(SignupOneFragment.this, 0);
                }
            }
        });
        choose.show();
    }

    private void startCropImage(File file) {
        Intent intent = new Intent(getContext(), CropActivity.class);
        // The "image-path" extra is the key under which onActivityResult reads the cropped path
        // back.
        intent.putExtra("image-path", file.getPath());

        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * addPermission adds every permission that is not granted to permissionsList and returns false
     * when no rationale is due, which adds its label to permissionsNeeded. Example: if storage
     * write and read are missing and have no rationale while the camera is granted, the message
     * reads "You need to grant access to Write Data, Read Data". If a missing permission has a
     * rationale due, it is requested without the dialog, and the chooser opens only when all three
     * are already granted.
     */
    private void requestStoragePermissions() {
        List<String> permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write Data");
        if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Data");
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("Camera");


        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                messageDialog = Utils.showCommonDialog(getContext(), getString(R.string.alert), message, getString(R.string.ok), getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                        ActivityCompat.requestPermissions(getActivity(), permissionsList.toArray(new String[permissionsList.size()]),
                                PERMISSIONS_REQUEST_STORAGE);
                    }
                });
                return;

            }
            ActivityCompat.requestPermissions(getActivity(), permissionsList.toArray(new String[permissionsList.size()]), PERMISSIONS_REQUEST_STORAGE);
            return;
        }
        getPictures();
    }

    /**
     * Returns true when the permission is granted, or when it is missing but a rationale should be
     * shown; it returns false only when the permission is missing and no rationale is due.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission))
                return false;
        }
        return true;
    }

    /**
     * Builds a plain OK/Cancel dialog in which OK runs the given listener and Cancel only closes
     * it.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; EasyImage sees each of them first, and a picked
        // image goes straight to cropping.
        if (resultCode == Activity.RESULT_OK) {
            EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
                @Override
                public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                    startCropImage(imageFile);
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    // A canceled camera capture can leave a file behind, which is deleted here.
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getContext());
                        if (photoFile != null) photoFile.delete();
                    }
                }

                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

                }
            });
            if (requestCode == REQUEST_CODE) {
                if (data != null) {

                    // Only the first entry of the "SELECTED_PHOTOS" list is cropped.
                    List<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (paths != null) {
                        startCropImage(new File(paths.get(0)));
                    }

                }
            } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
                // The cropped path replaces path, which Next validates and saveDataSignUp1
                // receives, and the image is decoded into the avatar view.
                String imagePath = data.getStringExtra("image-path");
                path = imagePath;
                if (path != null)
                    ivDisplayPicCompanyCard.setImageBitmap(BitmapFactory.decodeFile(path));
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding, so scrollView must not be used once the view is
        // destroyed.
        unbinder.unbind();
    }


}
