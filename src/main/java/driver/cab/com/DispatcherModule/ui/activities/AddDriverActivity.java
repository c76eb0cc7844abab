/*
 * Collects a new driver's first name, last name, email and contact number, checks that none is
 * empty, and posts them with the stored token, opening the driver details screen one second after
 * a successful reply. When the images flag is on, a document list lets the user attach a photo per
 * row. Tapping a row records its position, checks camera and media permissions, offers camera or
 * gallery, and sends the picked file to a crop screen. The cropped path comes back through
 * onActivityResult and is written into that row, and the form is then sent as multipart parts with
 * the image files. EventBus events can append rows to the same list, so registering in onCreate is
 * paired with unregistering in onDestroy.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import driver.cab.com.CallBackEventBus;
import driver.cab.com.R;
import driver.cab.com.communication.request.RequestAddDriver;
import driver.cab.com.communication.request.RequestSignUp;
import driver.cab.com.communication.response.AddDriverResponse;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.ui.CropActivity;
import driver.cab.com.ui.fragments.MyItemRecyclerViewAdapter;
import driver.cab.com.ui.fragments.OtherDocumentDialogFragment;
import driver.cab.com.ui.fragments.dummy.ModelSignUpPicture;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.viewPagerPackge.EventBusImgaeSave;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddDriverActivity extends BaseActivity {

    /**
     * Result code for a picker that returns a "SELECTED_PHOTOS" path list; the first path in it is
     * sent on to cropping.
     */
    public static final int REQUEST_CODE = 1566;
    public static final int REQUEST_CODE_ADD = 1576;
    /**
     * onActivityResult matches the crop screen's result against this code; RC_CROP_IMAGE below
     * holds the same value.
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 3456;

    @BindView(R.id.first_name)
    FontEditText firstName;
    @BindView(R.id.last_name)
    FontEditText lastName;
    @BindView(R.id.email)
    FontEditText email;
    @BindView(R.id.contact_number)
    FontEditText contactNumber;
    @BindView(R.id.add_driver)
    FontButton addDriver;
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.image)
    ImageView image;
    /**
     * Backing list shared with the adapter. Row 0 is the driver licence, and a second row, if
     * present, becomes the secondary image. Changes must be followed by notifyDataSetChanged for
     * the list to redraw.
     */
    List<ModelSignUpPicture> list = new ArrayList<>();
    /**
     * Index of the row last tapped. updateGUI writes the cropped path into this row, so it must be
     * set before the picker opens.
     */
    int possition;
    RecyclerView recyclerView;
    private int mColumnCount = 1;
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int PERMISSIONS_REQUEST_STORAGE = 127;
    public MyItemRecyclerViewAdapter myItemRecyclerViewAdapter;
    /**
     * Filled from the row paths just before the multipart request; makeParams reads them to build
     * the file parts.
     */
    private File driverLicenceFile = null;
    private File otherFile = null;
    private String driverLicence = "";
    private String registration = "";
    private String Insurance = "";
    private String sateInspection = "";
    private String companyCard = "";
    private String optionalOne = "";
    private String optionalTwo = "";
    private String optionalThree = "";
    /**
     * Chooses between the multipart request with document images and the plain field request, and
     * whether the document list is shown.
     */
    private boolean showImagesPart = false;
    private final int RC_MEDIA_PERM = 125;
    private final int RC_CROP_IMAGE = 3456;
    /**
     * Set to RC_MEDIA_PERM whenever a permission request is issued.
     */
    private int SELECTED_REQUEST_CODE = 125;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_driver_new);
        // Both event handlers receive events only while registered; onDestroy undoes this.
        EventBus.getDefault().register(this);
        // Binding must follow setContentView, because the binding class looks up each view by id
        // in the window's decor view and throws if one is missing.
        ButterKnife.bind(this);

        setActionBarTitle(FontUtils.getStyledTitle(this, R.string.add_driver,
                Fonts.helviteca.getName()));
        // Seeds the licence row with id "0", an empty image path and the placeholder drawable, so
        // row 0 exists for the submit loop and for makeParams.
        list.add(new ModelSignUpPicture("0", getString(R.string.dr_ls__), "", false, R.drawable.doc_placeholder));
        main.setVisibility(View.GONE);
        myItemRecyclerViewAdapter = new MyItemRecyclerViewAdapter(AddDriverActivity.this, list, false) {
            @Override
            public void onListFragmentInteraction(ModelSignUpPicture item, int pos) {
                // The index is stored before asking for permissions because the image arrives
                // later, through onActivityResult, and is then written to the row at possition.
                possition = pos;
                requestStoragePermissions();
            }

            @Override
            public void onImageRemoveInteraction(ModelSignUpPicture item, int pos) {
                if (list.size() > 1) {
                    main.setVisibility(View.GONE);
                } else {
                    main.setVisibility(View.GONE);
                }
            }
        };
        recyclerView = findViewById(R.id.list);
        // With mColumnCount at its initial 1, rows stack vertically; a count above 1 would lay
        // them out in a grid of that many columns.
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, mColumnCount));
        }
        recyclerView.setAdapter(myItemRecyclerViewAdapter);
        image.setImageResource(R.drawable.doc_placeholder);
        // The document list is visible only when the images part is enabled.
        if (showImagesPart) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.add_driver, R.id.main})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_driver:
                // Fields are checked in order: first name, last name, email, contact number. The
                // first empty one shows its message, takes focus and stops the submit. For
                // example, a filled first name with an empty last name shows msg7 and focuses the
                // last name.
                if (TextUtils.isEmpty(firstName.getText())) {
                    Utils.showNotifier(AddDriverActivity.this, getString(R.string.msg6), "ERROR");
                    firstName.requestFocus();
                } else if (TextUtils.isEmpty(lastName.getText())) {
                    Utils.showNotifier(AddDriverActivity.this, getString(R.string.msg7), "ERROR");
                    lastName.requestFocus();
                } else if (TextUtils.isEmpty(email.getText())) {
                    Utils.showNotifier(AddDriverActivity.this, getString(R.string.msg8), "ERROR");
                    email.requestFocus();
                } else if (TextUtils.isEmpty(contactNumber.getText())) {
                    Utils.showNotifier(AddDriverActivity.this, getString(R.string.msg9), "ERROR");
                    contactNumber.requestFocus();
                } else {
                    if (showImagesPart) {
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            if (TextUtils.isEmpty(list.get(0).getImaeg64())) {
                                Utils.showNotifier(AddDriverActivity.this, getString(R.string.msg10) + " " + list.get(i1).getContent() + " " + getString(R.string.msh11), "ERROR");
                                return;
                            }
                            // Row 0's path becomes the licence file and row 1's path the secondary
                            // file; rows past index 1 are not sent.
                            if (i1 == 0) {
                                driverLicence = list.get(i1).getImaeg64();
                                driverLicenceFile = new File(driverLicence);
                            } else if (i1 == 1) {
                                optionalOne = list.get(i1).getImaeg64();
                                otherFile = new File(optionalOne);
                            }
                        }
                        AddDriverWithImages();
                    } else {
                        AddDriver();
                    }

                }
                break;
            case R.id.main:
                // Opens the other-document dialog with an empty arguments bundle.
                OtherDocumentDialogFragment otherDocumentDialogFragment = new OtherDocumentDialogFragment();
                Bundle bundle = new Bundle();
                otherDocumentDialogFragment.setArguments(bundle);
                otherDocumentDialogFragment.show(getSupportFragmentManager(), "dialog");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching an activity that is already destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventBusImgaeSave modelAddImages) {
        // Appends a document row built from the saved image's name and path, flagged true, with
        // the licence drawable.
        list.add(new ModelSignUpPicture("0", modelAddImages.getName(), modelAddImages.getPath(), true, R.drawable.newlicense));


    }

    @Subscribe
    public void onEvent(CallBackEventBus callBackEventBus) {
        // After appending the event's picture, the list is refreshed and scrolled to its last
        // position, getItemCount() - 1, where the new row sits.
        list.add(callBackEventBus.getPicture());
        myItemRecyclerViewAdapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(myItemRecyclerViewAdapter.getItemCount() - 1);
        if (list.size() > 1) {
            main.setVisibility(View.GONE);
        } else {
            main.setVisibility(View.GONE);
        }
    }


    private void AddDriverWithImages() {
        // The progress dialog shown here is dismissed in both the response and failure callbacks.
        Utils.showDialogs2(AddDriverActivity.this);
        RequestSignUp service = getRetrofit().create(RequestSignUp.class);
        // The stored token is sent with a "JWT " prefix, and the body is the multipart map from
        // makeParams.
        service.addDriver("JWT " + UserData.getToken(AddDriverActivity.this), makeParams()).enqueue(new Callback<AddDriverResponse>() {
            @Override
            public void onResponse(Call<AddDriverResponse> call, final Response<AddDriverResponse> response) {
                // A null body means the server's reply could not be read as a successful result,
                // so the HTTP status message is shown instead.
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        Utils.showNotifier(AddDriverActivity.this, response.body().getMessage(), "SUCCESS");
                        // The one-second delay leaves the success notice visible before the
                        // details screen opens and this activity finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ActivityUtils.startViewDriverDetailsActivity(AddDriverActivity.this, response.body().getDriver());
                                finish();
                            }
                        }, 1000);
                    } else {
                        Utils.showNotifier(AddDriverActivity.this, response.body().getMessage(), "ERROR");
                    }
                } else {
                    Utils.showNotifier(AddDriverActivity.this, response.message(), "ERROR");
                }
                // Runs after every response outcome, so the dialog never stays open once the
                // server has answered.
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<AddDriverResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(AddDriverActivity.this, getString(R.string.error_internet), "ERROR");
                Utils.dissmissdialog();
            }
        });
    }


    /**
     * Each text field becomes a form part. legalName joins the first and last names with one
     * space, so "Ann" and "Lee" give "Ann Lee".
     */
    private Map<String, RequestBody> makeParams() {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("legalName", MediaTypeUtils.makeMultiFormRequest(firstName.getText().toString() + " " + lastName.getText().toString()));
        map.put("firstName", MediaTypeUtils.makeMultiFormRequest(firstName.getText().toString()));
        map.put("lastName", MediaTypeUtils.makeMultiFormRequest(lastName.getText().toString()));
        map.put("email", MediaTypeUtils.makeMultiFormRequest(email.getText().toString()));
        map.put("contactNumber", MediaTypeUtils.makeMultiFormRequest(contactNumber.getText().toString()));
        if (showImagesPart) {
            map.put("driverLicenseImage\"; filename=\"" + FilenameUtils.getName(driverLicenceFile.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(driverLicenceFile));
            // The secondary image part is added only when a second file was set and the list holds
            // more than one row.
            if (otherFile != null) {
                if (list.size() > 1) {
                    map.put("driverSecondaryImage\"; filename=\"" + FilenameUtils.getName(otherFile.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(otherFile));
                }
            }
        }
        return map;
    }


    /**
     * Same flow as the image request, but the fields are sent as separate arguments in this order:
     * first name, last name, legal name, contact number, email.
     */
    public void AddDriver() {
        Utils.showDialogs2(AddDriverActivity.this);
        RequestAddDriver requestAddDriver = getRetrofit().create(RequestAddDriver.class);
        requestAddDriver.request("JWT " + UserData.getToken(AddDriverActivity.this), firstName.getText().toString(), lastName.getText().toString(), firstName.getText().toString() + " " + lastName.getText().toString(), contactNumber.getText().toString(), email.getText().toString()).enqueue(new Callback<AddDriverResponse>() {
            @Override
            public void onResponse(Call<AddDriverResponse> call, final Response<AddDriverResponse> response) {
                // A null body shows the HTTP status message; otherwise the server's success flag
                // picks between the success path and its error message.
                if (response.body() == null) {
                    Utils.showNotifier(AddDriverActivity.this, response.message(), "ERROR");
                } else if (response.body().isSuccess()) {
                    Utils.showNotifier(AddDriverActivity.this, response.body().getMessage(), "SUCCESS");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityUtils.startViewDriverDetailsActivity(AddDriverActivity.this, response.body().getDriver());
                            finish();
                        }
                    }, 1000);
                } else {
                    Utils.showNotifier(AddDriverActivity.this, response.body().getMessage(), "ERROR");
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<AddDriverResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(AddDriverActivity.this, getString(R.string.error_internet), "ERROR");
                Utils.dissmissdialog();
            }
        });
    }

    /**
     * Shows a two-item chooser: index 0 opens the camera and any other index opens the gallery.
     * The picked file comes back through onActivityResult.
     */
    private void getPictures() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddDriverActivity.this);
        builder.setTitle(getString(R.string.select_image_source));
        builder.setItems(new CharSequence[]{getString(R.string.camera), getString(R.string.gallery)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    EasyImage.openCamera(AddDriverActivity.this, 0);
                } else {
                    EasyImage.openGallery(AddDriverActivity.this, 0);
                }
            }
        });
        builder.show();
    }


    /**
     * The image path goes to the crop screen under "image-path", and the cropped path returns
     * under the same key with REQUEST_CODE_CROP_IMAGE.
     */
    private void startCropImage(File photoFile) {
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("image-path", photoFile.getPath());
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Request media permission if it is not already granted, otherwise open image selector
     */
    @AfterPermissionGranted(RC_MEDIA_PERM)
    public void requestMediaPermission() {
        // Request Camera and External Storage permissions
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // From API 33, READ_MEDIA_IMAGES replaces READ_EXTERNAL_STORAGE for reading images.
        if (Build.VERSION.SDK_INT >= 33) {
            perms = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
        }
        // If both permissions are held, the chooser opens at once. Otherwise they are requested,
        // and the annotation lets EasyPermissions run this method again once the RC_MEDIA_PERM
        // request ends with all of them granted.
        if (EasyPermissions.hasPermissions(this, perms)) {
            getPictures();
        } else {
            SELECTED_REQUEST_CODE = RC_MEDIA_PERM;
            EasyPermissions.requestPermissions(this, getString(R.string.grnt_cm), RC_MEDIA_PERM, perms);
        }
    }


    private void requestStoragePermissions() {
        requestMediaPermission();
    }

    /**
     * Adds an ungranted permission to the list. Returns false only when it is ungranted and no
     * rationale should be shown; it returns true in every other case.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }

    /**
     * OK runs the given listener, and Cancel just closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), okListener)
                .setNegativeButton(getString(R.string.cancel), null)
                .create()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            // EasyImage acts only on its own request codes; a picked image is passed straight to
            // cropping.
            EasyImage.handleActivityResult(requestCode, resultCode, data, AddDriverActivity.this, new DefaultCallback() {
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
                    // Remove the photo left behind by a cancelled camera capture
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(AddDriverActivity.this);
                        if (photoFile != null) photoFile.delete();
                    }
                }
            });

            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    List<String> selectPath = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    //The array list has the image paths of the selected images
                    if (selectPath != null) {
                        // Only the first selected path is cropped.
                        startCropImage(new File(selectPath.get(0)));
                    }
                }
            } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
                // Reads the cropped image's path from the crop screen's result.
                final String imagePath = data.getStringExtra("image-path");
                if (imagePath != null) {
                    System.out.println("---" + imagePath);
                    updateGUI(imagePath);
                }
            }

        }
    }

    /**
     * Stores the cropped path in the row at possition, then redraws the list.
     */
    private void updateGUI(String imagePath) {
        list.get(possition).setImaeg64(imagePath);
        myItemRecyclerViewAdapter.notifyDataSetChanged();
        if (list.size() > 1) {
            main.setVisibility(View.GONE);
        } else {
            main.setVisibility(View.GONE);
        }
    }
}
