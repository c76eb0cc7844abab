/*
 * Lets a driver record a vehicle service: the service types, current and due odometer, cost,
 * payment type, workshop and a required receipt photo, sent to the server as one multipart
 * request. The current odometer is prefilled from the driver's fleet when the screen opens, and
 * service types come either from the launching intent or from ServicesTypeActivity. A tap on the
 * image area asks for camera and media permission and opens the camera. Each picked photo passes
 * through CropActivity, and the cropped file is shown, stored in path and read by ML Kit text
 * recognition. The invoice helper then turns that text into JSON whose amount and store prefill
 * the cost and workshop fields. Saving runs isMissing first and posts makeParams only when every
 * required value is present.
 */
package driver.cab.com.vehicle_maintenance.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.MaintenanceServicesTypes;
import driver.cab.com.communication.request.RequestAddServices;
import driver.cab.com.communication.request.RequestDriverCurrentFleet;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.DriverCurrentFleetResponse;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.maintenance.SpinnerSimpleListArrayAdapter;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.ui.CropActivity;
import driver.cab.com.utils.FilenameUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.OpenAiHelper;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddServiceActivity extends BaseActivity {


    /**
     * Request code for a photo-picker result whose paths arrive in the "SELECTED_PHOTOS" extra;
     * the first path is sent to cropping.
     */
    public static final int REQUEST_CODE = 1566;
    public static final int REQUEST_CODE_CROP_IMAGE = 3456;

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.mechanic_workshop_et)
    FontEditText mechaniWorkShopEt;
    @BindView(R.id.image_layout)
    LinearLayout imageLayout;

    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    private int PERMISSIONS_REQUEST_STORAGE = 127;
    /**
     * Holds the service type objects currently chosen; the intent extra or each
     * ServicesTypeActivity result replaces the whole list, and makeParams joins their ids.
     */
    List<String> servicesTypesids = new ArrayList<>();
    /**
     * Absolute path of the cropped receipt image; stays empty until a crop result arrives, and
     * isMissing refuses to save while it is empty.
     */
    String path = "";

    @BindView(R.id.title)
    FontTextView title;
    @BindView(R.id.add_type)
    RelativeLayout addType;
    @BindView(R.id.add_type_value)
    FontTextView addTypeValue;
    @BindView(R.id.current_odo)
    FontEditText currentOdo;
    @BindView(R.id.next_odo)
    FontEditText nextOdo;
    @BindView(R.id.notes)
    FontEditText notes;
    @BindView(R.id.cost_et)
    FontEditText costEt;
    @BindView(R.id.payment_type)
    Spinner payment_type;
    @BindView(R.id.self_layout)
    LinearLayout self_layout;

    /**************
     * services
     ***********************/
    List<MaintenanceServicesTypes> servicesTypes;
    /*********************Payment Type*************************************/
    @BindView(R.id.self_amount_et)
    FontEditText self_amount_et;
    /**
     * Spinner entries in display order; index 0 is an empty entry so that no payment type counts
     * as chosen until the user picks one.
     */
    List<String> paymentTypes = new ArrayList<>();
    private String selectedPaymentType = "";
    @BindView(R.id.save_btn)
    FontButton saveBtn;
    private Typeface typeface;


    public AddServiceActivity() {
        RC_MEDIA_PERM = 125;
        RC_CROP_IMAGE = 3456;
        this.SELECTED_REQUEST_CODE = RC_MEDIA_PERM;
    }

    private final int RC_MEDIA_PERM;
    private final int RC_CROP_IMAGE;
    private int SELECTED_REQUEST_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddServiceActivity.this.setContentView(R.layout.activity_add_service);
        ButterKnife.bind(this);
        this.setActionBarTitle(FontUtils.getStyledTitle(this, this.getString(R.string.services), Fonts.helviteca.getName()));
        typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");
        setPaymentTypes();
        self_layout.setVisibility(View.GONE);
        // A launching screen can preselect one service type; the loop below then yields just that
        // one name with no trailing comma.
        if (getIntent().hasExtra("maintenanceServicesType")) {
            this.maintenanceServicesType = getIntent().getParcelableExtra("maintenanceServicesType");
            servicesTypes = new ArrayList<>();
            servicesTypes.add(maintenanceServicesType);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < servicesTypes.size(); i++) {
                if (i < servicesTypes.size() - 1) {
                    builder.append(servicesTypes.get(i).getName() + ", ");
                } else {
                    builder.append(servicesTypes.get(i).getName());
                }
            }
            addTypeValue.setText(builder.toString());
        }
        // Runs after the views are bound, because the response writes into currentOdo.
        getCurrentFleet();
    }

    /**
     * Builds the payment type spinner with the blank entry first and resets selectedPaymentType to
     * empty, so isMissing shows its toast until Company or Self is picked.
     */
    private void setPaymentTypes() {
        paymentTypes = new ArrayList<>();
        paymentTypes.add("");
        paymentTypes.add(Utils.capitalizedWord("Company"));
        paymentTypes.add(Utils.capitalizedWord("self"));
        // Closed row shows one line cut at the end with an ellipsis; the dropdown rows may wrap.
        // Both use the helviteca typeface loaded in onCreate, so setPaymentTypes must run after
        // that load.
        SpinnerSimpleListArrayAdapter<String> arrayAdapterGroupList = new SpinnerSimpleListArrayAdapter<String>(this, paymentTypes) {
            @Override
            public void drawText(TextView textview, String text) {
                textview.setTextSize(14);
                textview.setSingleLine(true);
                textview.setEllipsize(TextUtils.TruncateAt.END);
                textview.setTypeface(typeface);
                textview.setText(text);
            }

            @Override
            public void drawDropDownText(TextView textview, String text) {
                textview.setTextSize(14);
                textview.setTypeface(typeface);
                textview.setText(text);
            }
        };
        arrayAdapterGroupList.setDropDownViewResource(R.layout.spinner_drop_down);
        payment_type.setAdapter(arrayAdapterGroupList);
        payment_type.setSelection(0);
        // The listener keeps selectedPaymentType and the Self amount row in step with the spinner
        // position.
        payment_type.setOnItemSelectedListener(paymentTypeSelectionListener);
        selectedPaymentType = "";
    }

    /**
     * Shows the progress dialog, then posts the form with the saved token behind "JWT ". Each
     * callback path dismisses the dialog. A server-side success shows its message and closes the
     * screen with onBackPressed; a failure flag shows the server message; a network failure shows
     * the internet error. A non-2xx response only dismisses the dialog.
     */
    private void addServices() {
        Utils.showDialogs2(this);
        getRetrofit().create(RequestAddServices.class).request(makeParams(), "JWT " + UserData.getToken(this)).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Toast.makeText(AddServiceActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    } else {
                        Utils.showError(AddServiceActivity.this.getWindow().getDecorView().getRootView(), response.body().getMessage());
                    }
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {

                t.printStackTrace();
                Utils.showError(AddServiceActivity.this.getWindow().getDecorView().getRootView(), getString(R.string.error_internet));
                Utils.dissmissdialog();

            }
        });


    }

    /**
     * Every value is sent as a multipart form part. The type part is fixed to "service", and
     * paymentType is lowercased, so "Self" is sent as "self". selfAmount is added only for the
     * Self type. Callers must run isMissing first: it guarantees servicesTypes is non-empty, so
     * ids below ends with a comma before trimming, and that path is not empty.
     */
    private Map<String, RequestBody> makeParams() {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("type", MediaTypeUtils.makeMultiFormRequest("service".toLowerCase()));
        map.put("odometer", MediaTypeUtils.makeMultiFormRequest(currentOdo.getText().toString()));
        map.put("nextOdometer", MediaTypeUtils.makeMultiFormRequest(nextOdo.getText().toString()));
        map.put("notes", MediaTypeUtils.makeMultiFormRequest(notes.getText().toString()));
        map.put("cost", MediaTypeUtils.makeMultiFormRequest(costEt.getText().toString()));
        map.put("mechanicWorkshop", MediaTypeUtils.makeMultiFormRequest(mechaniWorkShopEt.getText().toString()));
        map.put("paymentType", MediaTypeUtils.makeMultiFormRequest(selectedPaymentType.toLowerCase()));
        if (selectedPaymentType.equalsIgnoreCase("self")) {
            map.put("selfAmount", MediaTypeUtils.makeMultiFormRequest(self_amount_et.getText().toString()));
        }
        String ids = "";
        // Joins ids with a trailing comma and then cuts the last comma; for ids a1 and b2 the loop
        // gives "a1,b2," and the check leaves "a1,b2".
        for (int i = 0; i < servicesTypes.size(); i++) {
            ids += servicesTypes.get(i).get_id() + ",";
        }
        if (ids.charAt(ids.length() - 1) == ',') {
            ids = ids.substring(0, ids.length() - 1);
        }
        map.put("maintenanceservice", MediaTypeUtils.makeMultiFormRequest(ids));
        File file = new File(path);
        // The key closes the quoted part name and appends a filename attribute when it is wrapped
        // as name="..." in the part header; for a path ending in crop_7.jpg the part carries
        // filename="crop_7.jpg".
        map.put("receiptImageURL\"; filename=\"" + FilenameUtils.getName(file.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(file));
        System.out.println("======Paraams::-->" + map);
        return map;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home arrow acts the same as the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks fields in a fixed order and stops at the first problem, marking that field's error or
     * showing a toast, returning true if anything is missing. Both odometer fields are checked for
     * emptiness before they are parsed, so the comparison never sees an empty string. For example,
     * current 12000 with due 11500 fails with the due-odometer error, while equal values pass.
     */
    private boolean isMissing() {
        if (TextUtils.isEmpty(currentOdo.getText().toString())) {
            currentOdo.setError(getString(R.string.error_must_field));
            return true;
        }
        if (TextUtils.isEmpty(nextOdo.getText().toString())) {
            nextOdo.setError(getString(R.string.error_must_field));
            return true;
        }


        if (Double.parseDouble(nextOdo.getText().toString()) < Double.parseDouble(currentOdo.getText().toString())) {
            nextOdo.setError(getString(R.string.due_odometer_must_be_greater_than_current_odometer));
            return true;
        }
        // Only the service type label gets the error, since the types are chosen on another screen
        // rather than typed here.
        if ((servicesTypes == null || servicesTypes.size() == 0)) {
            addTypeValue.setError(getString(R.string.error_must_field));
            return true;
        }
        if (TextUtils.isEmpty(costEt.getText().toString())) {
            costEt.setError(getString(R.string.error_must_field));
            return true;
        }
        if (selectedPaymentType == null || selectedPaymentType.isEmpty()) {
            Toast.makeText(this, R.string.please_select_payment_type, Toast.LENGTH_SHORT).show();
            return true;
        }
        // The self amount is required only for the Self payment type; for Company it is neither
        // checked nor sent.
        if (selectedPaymentType.equalsIgnoreCase("self") && TextUtils.isEmpty(self_amount_et.getText().toString())) {
            self_amount_et.setError(getString(R.string.error_must_field));
            return true;
        }
        if (TextUtils.isEmpty(mechaniWorkShopEt.getText().toString())) {
            mechaniWorkShopEt.setError(getString(R.string.error_must_field));
            return true;
        }
        if (path.isEmpty()) {
            Toast.makeText(this, R.string.picture_is_required, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private MaintenanceServicesTypes maintenanceServicesType;
    /**
     * Stores the chosen entry by position in paymentTypes, so the list and the adapter must keep
     * the same order. The Self amount row is hidden first and shown only for Self, so moving away
     * from Self hides it again.
     */
    private AdapterView.OnItemSelectedListener paymentTypeSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedPaymentType = paymentTypes.get(position);
            self_layout.setVisibility(View.GONE);
            if (selectedPaymentType.equalsIgnoreCase("self")) {
                self_layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and EasyImage gets the first look at every one of
        // them, including results from the camera.
        if (resultCode == RESULT_OK) {

            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

                }

                @Override
                public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                    // Camera photos also go through cropping; the cropped file comes back with
                    // RC_CROP_IMAGE.
                    startCropImage(imageFile);
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    // A cancelled camera capture can leave a file behind, so that file is deleted.
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(AddServiceActivity.this);
                        if (photoFile != null) photoFile.delete();
                    }
                }
            });
            // ServicesTypeActivity.REQUEST_CODE is the request code used when opening ServicesTypeActivity. The returned
            // selection replaces the previous list completely. HashMap values have no defined
            // order, so the joined names can appear in any order.
            if (requestCode == ServicesTypeActivity.REQUEST_CODE) {
                HashMap<String, MaintenanceServicesTypes> hashMap = (HashMap<String, MaintenanceServicesTypes>) data.getSerializableExtra(ServicesTypeActivity.REQUEST_DATA);
                servicesTypes = new ArrayList<>(hashMap.values());

                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < servicesTypes.size(); i++) {
                    if (i < servicesTypes.size() - 1) {
                        builder.append(servicesTypes.get(i).getName() + ", ");
                    } else {
                        builder.append(servicesTypes.get(i).getName());
                    }
                }
                addTypeValue.setText(builder.toString());
            } else if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    final List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                    if (photos != null) {
                        startCropImage(new File(photos.get(0)));
                    }
                }
            } else if (requestCode == RC_CROP_IMAGE) {
                // The crop result gives a file path; the image is shown and path is set before OCR
                // starts, so the receipt counts as present even if recognition fails.
                String imagePath_ = data.getStringExtra("image-path");
                if (imagePath_ != null) {
                    updateGUI(imagePath_);
                    doOCR("", new File(imagePath_));
                }
            }

        }
    }

    /**
     * Shows the progress dialog and runs Latin-script text recognition on the image file. The
     * recognized text goes to the invoice helper, and the JSON it returns prefills the cost and
     * workshop fields. Every exit path dismisses the dialog: helper success or error, recognizer
     * failure, or an exception while loading the file. prefix is not read here.
     */
    private void doOCR(String prefix, File file) {
        Utils.showDialogs2(this);
        Uri uri = Uri.fromFile(file);
        InputImage image;
        try {
            image = InputImage.fromFilePath(this, uri);
            // When using Latin script library
            TextRecognizer recognizer =
                    TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
            recognizer.process(image)
                    .addOnSuccessListener(
                            text -> {
                                OpenAiHelper.processInvoiceData(text.getText(), new OpenAiHelper.InvoiceCallback() {
                                    @Override
                                    public void onInvoiceProcessed(String result) {
                                        try {
                                            // optString gives an empty string for a missing key,
                                            // so a reply without total_amount_to_pay or
                                            // purchased_from clears the matching field rather than
                                            // keeping the old text.
                                            JSONObject jsonObject = new JSONObject(result);

                                            // Accessing values from the parsed JSON
                                            String amount = jsonObject.optString("total_amount_to_pay");
                                            String store = jsonObject.optString("purchased_from");
                                            String item = jsonObject.optString("highest_price_item");

                                            Log.d("ParsedJSON", "Amount: " + amount + ", Store: " + store + ", Item: " + item);
                                            // The helper callback is not assumed to run on the
                                            // main thread, so the field updates are posted to the
                                            // UI thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Set the text to the EditText
                                                    costEt.setText("");
                                                    costEt.append(amount);
                                                    mechaniWorkShopEt.setText("");
                                                    mechaniWorkShopEt.append(store);
                                                }
                                            });
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        Utils.dissmissdialog();
                                    }

                                    @Override
                                    public void onError(String error) {
                                        Utils.dissmissdialog();
                                    }
                                });

                            })
                    .addOnFailureListener(
                            e -> {
                                // Task failed with an exception
                                Utils.dissmissdialog();
                            });
        } catch (Exception e) {
            System.out.println("===>"+e.getMessage());
            Utils.dissmissdialog();
        }
    }


    /**
     * Derives receipt details from raw text and only logs them. The first match of the price
     * pattern becomes the price, the first line becomes the shop name, and every trimmed line is
     * an item. For "Fix Garage\nTotal Rs. 450.50" the shop is "Fix Garage", the price is "Rs.
     * 450.50" and the items are both lines.
     */
    private void extractReceiptDetails(String receiptContent) {
        String shopName = null;
        String price = null;
        List<String> items = new ArrayList<>();
        // Optional "Rs", "Rs." or "INR" prefix, an optional space, digits and up to two decimals;
        // the first number anywhere in the text wins, even one that is not a total.
        Pattern priceRegex = Pattern.compile("\\b(?:Rs\\.?|INR)?\\s?\\d+(\\.\\d{1,2})?\\b");
        Matcher matcher = priceRegex.matcher(receiptContent);

        if (matcher.find()) {
            price = matcher.group();
        }

        // Find Shop Name (assuming it's one of the first lines)
        String[] lines = receiptContent.split("\\n");
        if (lines.length > 0) {
            shopName = lines[0].trim(); // First line assumed to be shop name
        }

        // Collect every line as an item
        for (String line : lines) {
            items.add(line.trim());
        }
        String res = "ReceiptInfoShop: " + shopName + ", Price: " + price + ", Items: " + items;
        System.out.println("===>1A>" + receiptContent);
        System.out.println("===>1B>" + res);
        Log.d("ReceiptInfo", "Shop: " + shopName + ", Price: " + price + ", Items: " + items);
    }

    /**
     * Skips Picasso's memory cache so that a new crop written to the same file path shows its new
     * content instead of a cached bitmap.
     */
    private void updateGUI(String path) {
        this.path = path;
        Picasso.get().load(new File(path))
                .placeholder(R.drawable.doc_placeholder)
                .memoryPolicy(MemoryPolicy.NO_CACHE).into(image);
    }

    @OnClick({R.id.image_layout, R.id.add_type_value, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_layout:
                requestStoragePermissions();
                break;
            case R.id.save_btn:
                // Validation comes first because makeParams relies on a non-empty service list and
                // receipt path.
                if (!isMissing()) {
                    addServices();
                }
                break;
            case R.id.add_type_value:
                // The result replaces servicesTypes in onActivityResult under the same request
                // code.
                startActivityForResult(new Intent(AddServiceActivity.this, ServicesTypeActivity.class), ServicesTypeActivity.REQUEST_CODE);
                break;
        }
    }

    /**
     * Adds the permission to the list when it is not granted. Returns false only when it is not
     * granted and no rationale should be shown; in every other case it returns true.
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
     * EasyPermissions calls this method again once every requested permission under code 125 is
     * granted, so the camera opens without another tap. From Android 13 (TIRAMISU)
     * READ_MEDIA_IMAGES takes the place of READ_EXTERNAL_STORAGE.
     */
    @AfterPermissionGranted(125)
    public void requestMediaPermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
        }
        if (EasyPermissions.hasPermissions(this, perms)) {
            //Expose the media now...
            getPictures();
        } else {
            SELECTED_REQUEST_CODE = RC_MEDIA_PERM;
            // Do not have permissions, request them now.
            EasyPermissions.requestPermissions(
                    this, "Please grant the camera and media permissions",
                    RC_MEDIA_PERM, perms);
        }
    }


    private void requestStoragePermissions() {
        requestMediaPermission();
    }

    /**
     * Shows a message with OK running okListener and Cancel only closing the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * The 0 passed here is the type value EasyImage passes back to the DefaultCallback methods in
     * onActivityResult.
     */
    private void getPictures() {
        EasyImage.openCamera(this, 0);
    }

    /**
     * Every image source goes through CropActivity; its result returns under RC_CROP_IMAGE with
     * the cropped path in the same "image-path" extra.
     */
    private void startCropImage(File imageFile) {
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("image-path", imageFile.getPath());
        startActivityForResult(intent, RC_CROP_IMAGE);
    }

    /**
     * Prefills the current odometer with the fleet's real odometer only when the body is present,
     * reports success and has a fleet. A failure is printed and the field is left for the user to
     * fill.
     */
    private void getCurrentFleet() {
        MyApplication.getApplication().getRetrofit().create(RequestDriverCurrentFleet.class).request("JWT " + UserData.getToken(this)).enqueue(new Callback<DriverCurrentFleetResponse>() {
            @Override
            public void onResponse(Call<DriverCurrentFleetResponse> call, Response<DriverCurrentFleetResponse> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getFleet() != null) {
                    currentOdo.setText("");
                    currentOdo.append(String.valueOf(response.body().getFleet().getRealOdometer()));
                }
            }

            @Override
            public void onFailure(Call<DriverCurrentFleetResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


}
