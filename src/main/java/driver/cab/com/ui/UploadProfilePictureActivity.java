/*
 * Lets the driver choose a profile picture from the camera or gallery, crop it, preview it and
 * upload it, then stores the returned image URL in the saved profile. Tapping the picture checks
 * media permissions and then opens a source chooser. EasyImage's result is passed to CropActivity,
 * and the cropped path comes back through onActivityResult into imagePath. imagePath is the state
 * shared between that result and the update button: it starts empty, so an upload can only start
 * after a crop has returned a path. The upload sends a multipart request with a JWT header, and on
 * success the new URL is written back with UserData.
 */
package driver.cab.com.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.communication.response.SigninResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadProfilePictureActivity extends BaseActivity {

    /**
     * Views below are filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    File myImageFile;
    @BindView(R.id.pic)
    CircleImageView pic;
    @BindView(R.id.update)
    FontButton update;
    User user;

    private int PERMISSIONS_REQUEST_STORAGE = 127;
    private Handler uiHandler = new Handler();

    @BindView(R.id.title)
    FontTextView title;

    /**
     * Path of the last cropped image; the empty initial value makes the update button show an
     * error instead of uploading.
     */
    String imagePath = "";

    private int VIDEO_CAMERA = 2;
    private int VIDEO_GALLERY = 3;

    private File videoFile = null;
    private String videoPath = null;
    private Uri videoURI = null;


    /**
     * Static so showDialog can reach it without an instance; it holds the Progress built by the
     * most recent onCreate.
     */
    private static Progress dialogs;

    public static final int REQUEST_CODE = 1566;
    public static final int REQUEST_CODE_ADD = 1576;
    /**
     * Request code for the CropActivity launch, matched in onActivityResult to read the cropped
     * path.
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 3456;

    /**
     * Code under which media permissions are requested; it must match the AfterPermissionGranted
     * annotation on requestMediaPermission.
     */
    private final int RC_MEDIA_PERM = 125;
    private final int RC_CROP_IMAGE = 3456;
    private int SELECTED_REQUEST_CODE = RC_MEDIA_PERM;


    @BindView(R.id.tool_bar)
    Toolbar appToolbarActionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_pic);
        // Must follow setContentView, because binding looks the annotated views up in the content
        // that was just set.
        ButterKnife.bind(this);
        setActionBarTitle(FontUtils.getStyledTitle(UploadProfilePictureActivity.this, "Profile Image", Fonts.helviteca.getName()));


        user = UserData.getProfileInfo(UploadProfilePictureActivity.this);
        dialogs = new Progress();
        dialogs.make(UploadProfilePictureActivity.this);
        dialogs.setMessage(getString(R.string.please_wait));

        // Tapping the picture starts the permission check, which leads to the source chooser.
        pic.setOnClickListener(view -> requestStoragePermissions());

        User mUser = UserData.getProfileInfo(UploadProfilePictureActivity.this);
        // A stored non-empty URL is loaded from the network; otherwise the bundled default
        // drawable is shown, which is also the placeholder while loading.
        if (mUser.getProfileImageURL() != null && !mUser.getProfileImageURL().isEmpty()) {
            Picasso.get().load(mUser.getProfileImageURL()).placeholder(R.drawable.profile_pic).into(pic);
        }
        else {
            Picasso.get().load(R.drawable.profile_pic).placeholder(R.drawable.profile_pic).into(pic);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getPictures() {
        AlertDialog.Builder m_builder = new AlertDialog.Builder(this);
        m_builder.setTitle(getString(R.string.select_image_source));

        // Item index 0 is camera and 1 is gallery; onClick relies on this order.
        CharSequence[] items = new CharSequence[]{getString(R.string.camera), getString(R.string.gallery)};
        m_builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {
                    // The trailing 0 is the type value EasyImage returns to the DefaultCallback
                    // methods in onActivityResult.
                    EasyImage.openCamera(UploadProfilePictureActivity.this, 0);
                } else {
                    EasyImage.openGallery(UploadProfilePictureActivity.this, 0);
                }
            }
        });
        m_builder.show();
    }

    private void startCropImage(File file) {
        Intent cropImage = new Intent(UploadProfilePictureActivity.this, CropActivity.class);
        // The crop result is read back in onActivityResult under this same "image-path" key.
        cropImage.putExtra("image-path", file.getPath());
        startActivityForResult(cropImage, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * The annotation marks this method to be run again by EasyPermissions once every permission
     * asked under RC_MEDIA_PERM is granted.
     */
    @AfterPermissionGranted(RC_MEDIA_PERM)
    public void requestMediaPermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        // From Android 13 (TIRAMISU), image access uses READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE, so the list is swapped; CAMERA is requested in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
        }
        // With all permissions held, the chooser opens at once; otherwise the request is made with
        // the rationale string shown to the user.
        if (EasyPermissions.hasPermissions(this, perms)) {
            getPictures();
        } else {
            SELECTED_REQUEST_CODE = RC_MEDIA_PERM;
            EasyPermissions.requestPermissions(this, getString(R.string.grant_med_perm), RC_MEDIA_PERM, perms);
        }
    }

    private void requestStoragePermissions() {
        requestMediaPermission();
    }

    private boolean addPermission(List<String> permissionsList, String permission) {
        // Adds the permission to the list only when it is not granted; it returns false only when
        // it was missing and no rationale should be shown.
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(UploadProfilePictureActivity.this).setMessage(message).setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null).create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are processed; for a cancelled or failed result nothing here
        // runs.
        if (resultCode == RESULT_OK) {

            // Handle the image captured or picked.
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                }

                @Override
                public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                       startCropImage(imageFile);
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    // A cancelled camera capture can leave an empty file behind, so the last taken
                    // but cancelled photo is deleted.
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(UploadProfilePictureActivity.this);
                        if (photoFile != null) photoFile.delete();
                    }
                }

            });

            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    // Only the first path of the "SELECTED_PHOTOS" list is cropped; the early
                    // return skips the checks that follow.
                    List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photos != null) {
                        File imageFile = new File(photos.get(0));
                        startCropImage(imageFile);
                        return;
                    }
                }
            } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
                // The path comes from CropActivity under the key set in startCropImage; a null
                // path leaves the current preview and imagePath unchanged.
                String path = data.getStringExtra("image-path");
                if (path != null) {
                    updateGUI(path);
                }
            }
        }
    }

    private void updateGUI(String filepath) {
        // Storing the path here is what enables the upload in onViewClicked.
        imagePath = filepath;
        Picasso.get()
                .load(new File(imagePath))
                .placeholder(R.drawable.profile_pic).into(pic);
    }


    @OnClick({R.id.update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update:
                // Uploads only when a cropped path exists; with the initial empty path an error
                // notifier is shown.
                if (imagePath != null && imagePath.length() > 0) {
                    uploadProfilePhoto(imagePath);
                } else {
                    Utils.showNotifier(UploadProfilePictureActivity.this, "Please select image1", "ERROR");
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public static void showDialog(Context context) {
        // Uses the dialog from the last onCreate; the context argument is not used.
        dialogs.show();
    }

    public void uploadProfilePhoto(String fileName) {
        if (fileName == null) return;

        // The progress dialog shown here is closed by Utils.dissmissdialog in both onResponse and
        // onFailure, so it closes on every outcome.
        Utils.showDialogs2(UploadProfilePictureActivity.this);

        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        // The token is sent with a "JWT " prefix, and the call runs asynchronously, so the
        // callbacks below run after this method returns.
        requestAPIs.uploadPhoto("JWT " + UserData.getToken(UploadProfilePictureActivity.this), makeProfileParams(fileName)).enqueue(new Callback<SigninResponse>() {
            @Override
            public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
                // Retrofit returns a null body for non-2xx responses, so that case shows the HTTP
                // status message; a body whose success flag is false shows the server's message.
                if (response.body() != null) {
                    SigninResponse res = response.body();
                    if (res.isSuccess()) {
                        Utils.showNotifier(UploadProfilePictureActivity.this, "Profile image has been updated successfully.", "SUCCESS");
                        // Passing true makes saveUser copy the new image URL into the stored
                        // profile.
                        saveUser(res, true);
                    }
                    else {
                        Utils.showNotifier(UploadProfilePictureActivity.this, res.getMessage(), "ERROR");
                    }
                }
                else {
                    Utils.showNotifier(UploadProfilePictureActivity.this, response.message(), "ERROR");
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<SigninResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(UploadProfilePictureActivity.this, getString(R.string.error_internet), "ERROR");
                Utils.dissmissdialog();
            }
        });
    }

    private Map<String, RequestBody> makeProfileParams(String fileName) {
        Map<String, RequestBody> map = new HashMap<>();
        // The key closes the part name's quote and appends a filename, so the part goes out named
        // newProfilePicture with filename img1.png whatever the local file is called.
        map.put("newProfilePicture\"; filename=\"img1.png", MediaTypeUtils.makeMultiFormRequest(new File(fileName)));

        return map;
    }

    private void saveUser(SigninResponse user, boolean determine) {
        // Reloads the saved profile and changes only the image URL, so the other stored fields are
        // written back unchanged.
        User mUser = UserData.getProfileInfo(MyApplication.getApplication());
        if (determine) {
            mUser.setProfileImageURL(user.getUser().getProfileImageURL());
        }
        UserData.persistProfileUpdate(UploadProfilePictureActivity.this, mUser);
    }


}
