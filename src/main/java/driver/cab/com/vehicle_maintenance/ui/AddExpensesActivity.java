/*
 * Lets a driver record an expense with cost, payment type, vendor, optional notes and a required
 * receipt photo, then uploads it as a multipart request. The photo flows from a permission check
 * to the camera, through CropActivity, and back into onActivityResult. That method stores the
 * cropped path, shows a preview and runs text recognition, whose parsed result pre-fills the cost
 * and vendor fields. The payment spinner sets selectedPaymentType, which toggles the self-amount
 * row and decides what isMissing requires and makeParams sends. Saving runs isMissing first and
 * calls addMaintenance only when every required field is present.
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

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import driver.cab.com.R;
import driver.cab.com.communication.models.MaintenanceServicesTypes;
import driver.cab.com.communication.request.RequestAddServices;
import driver.cab.com.communication.response.CommonResponse;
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

public class AddExpensesActivity extends BaseActivity {

    /**
     * Request code whose result carries a SELECTED_PHOTOS list; only the first path in that list
     * is sent on to cropping.
     */
    public static final int REQUEST_CODE = 1566;
    /**
     * Request code for CropActivity, whose result carries the cropped file under image-path.
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 3456;
    @BindView(R.id.cost_et)
    FontEditText costEt;
    @BindView(R.id.purchase_from_et)
    FontEditText purchaseFromEt;
    @BindView(R.id.notes)
    FontEditText notes;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.image_layout)
    LinearLayout imageLayout;
    @BindView(R.id.save_btn)
    FontButton saveBtn;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.payment_type)
    Spinner payment_type;
    @BindView(R.id.self_layout)
    LinearLayout self_layout;

    /**
     * Service type passed in the intent; when present, its name replaces the action bar title.
     */
    private MaintenanceServicesTypes maintenanceServicesType;
    /**
     * Service types whose ids makeParams joins into the maintenanceservice part. It stays null
     * without a service type extra and stays empty when that type's id is null or empty; in both
     * cases the part is left out.
     */
    private List<MaintenanceServicesTypes> servicesTypes;

    /**
     * Path of the cropped receipt image; it stays empty until a crop result arrives, and isMissing
     * blocks saving while it is empty.
     */
    String path = "";
    @BindView(R.id.self_amount_et)
    FontEditText self_amount_et;
    /**
     * Spinner entries; index 0 is an empty string meaning no selection.
     */
    List<String> paymentTypes = new ArrayList<>();
    private Typeface typeface;

    /**
     * Current spinner entry; an empty value means no payment type was chosen, which isMissing
     * rejects.
     */
    private String selectedPaymentType = "";
    /**
     * Sent lower-cased as the type part; defaults to expense and is replaced by the intent's type
     * extra when present.
     */
    private String expenseType = "expense";

    private AdapterView.OnItemSelectedListener paymentTypeSelectionListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes paymentTypes directly because the adapter is built over that
            // same list.
            selectedPaymentType = paymentTypes.get(position);

            // Hiding first means that moving away from self hides the self-amount row again. The
            // comparison ignores case because the label went through Utils.capitalizedWord.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense);
        ButterKnife.bind(this);
        setActionBarTitle(FontUtils.getStyledTitle(AddExpensesActivity.this, getString(R.string.miscellaneous__without_strack), Fonts.helviteca.getName()));
        typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");

        setPaymentTypes();

        self_layout.setVisibility(View.GONE);
        if (getIntent().hasExtra("type")) {
            expenseType = getIntent().getStringExtra("type");
        }

        // With no type extra, the type stays expense and the miscellaneous title is kept.
        if (expenseType.equalsIgnoreCase("self")) {
            setActionBarTitle(FontUtils.getStyledTitle(AddExpensesActivity.this, getString(R.string.add_expense__), Fonts.helviteca.getName()));
        } else {
            setActionBarTitle(FontUtils.getStyledTitle(AddExpensesActivity.this, getString(R.string.miscellaneous__without_strack), Fonts.helviteca.getName()));
        }

        // This runs after the type-based title, so a passed service type's name is the title the
        // user finally sees.
        if (getIntent().hasExtra("maintenanceServicesType")) {
            maintenanceServicesType = getIntent().getParcelableExtra("maintenanceServicesType");
            setActionBarTitle(FontUtils.getStyledTitle(AddExpensesActivity.this, maintenanceServicesType.getName(), Fonts.helviteca.getName()));
            servicesTypes = new ArrayList<>();
            // Only a service type with a non-empty id is kept, since makeParams uploads ids.
            if (maintenanceServicesType.get_id() != null && !maintenanceServicesType.get_id().isEmpty()) {
                servicesTypes.add(maintenanceServicesType);

                // Appends a comma and space after every name but the last, so names A and B give
                // A, B.
                StringBuilder validator = new StringBuilder();
                for (int i = 0; i < servicesTypes.size(); i++) {
                    if (i < servicesTypes.size() - 1) {
                        validator.append(servicesTypes.get(i).getName()).append(", ");
                    } else {
                        validator.append(servicesTypes.get(i).getName());
                    }
                }
            }
        }
    }

    private void setPaymentTypes() {
        // The spinner adapter and the selection listener both read this list, so it must be filled
        // before setAdapter.
        paymentTypes = new ArrayList<>();
        paymentTypes.add("");
        paymentTypes.add(Utils.capitalizedWord("Company"));
        paymentTypes.add(Utils.capitalizedWord("self"));

        // Draws the closed spinner and its dropdown rows with the same size and with the typeface
        // loaded in onCreate, which must already be set.
        SpinnerSimpleListArrayAdapter<String> adapter = new SpinnerSimpleListArrayAdapter<String>(this, paymentTypes) {
            @Override
            public void drawText(TextView textView, String value) {

                textView.setTextSize(14);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);

                textView.setTypeface(typeface);

                textView.setText(value);
            }


            @Override
            public void drawDropDownText(TextView textView, String value) {
                textView.setTextSize(14);
                textView.setTypeface(typeface);
                textView.setText(value);
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_drop_down);
        payment_type.setAdapter(adapter);
        // Index 0 shows the blank entry, and selectedPaymentType is reset so that no payment type
        // counts as chosen until the user picks one.
        payment_type.setSelection(0);
        payment_type.setOnItemSelectedListener(paymentTypeSelectionListener);

        selectedPaymentType = "";
    }

    private void addMaintenance() {
        // Shows a progress dialog, which every branch of the callback below dismisses.
        Utils.showDialogs2(this);
        // Sends the parts from makeParams with the stored token in JWT form; Retrofit delivers
        // this callback on the main thread.
        getRetrofit().create(RequestAddServices.class).request(makeParams(), "JWT " + UserData.getToken(this)).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Only an HTTP success whose body is flagged as success closes the screen. A body
                // flagged as failure shows its server message, and a non-2xx response only
                // dismisses the dialog.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Toast.makeText(AddExpensesActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    } else {
                        Utils.showError(getWindow().getDecorView().getRootView(), response.body().getMessage());
                    }
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                // Transport failures, such as no connection, show the generic internet error.
                Utils.showError(getWindow().getDecorView().getRootView(), getString(R.string.error_internet));
                Utils.dissmissdialog();
            }
        });
    }

    /**
     * Builds one RequestBody per form field, keyed by the server's field names; the receipt file
     * is added last.
     */
    private Map<String, RequestBody> makeParams() {
        Map<String, RequestBody> params = new HashMap<>();

        // Type and payment type are lower-cased, so a Self or self choice is sent as self.
        params.put("type", MediaTypeUtils.makeMultiFormRequest(expenseType.toLowerCase()));
        params.put("notes", MediaTypeUtils.makeMultiFormRequest(notes.getText().toString()));
        params.put("cost", MediaTypeUtils.makeMultiFormRequest(costEt.getText().toString()));
        params.put("mechanicWorkshop", MediaTypeUtils.makeMultiFormRequest(purchaseFromEt.getText().toString()));

        params.put("paymentType", MediaTypeUtils.makeMultiFormRequest(selectedPaymentType.toLowerCase()));
        // selfAmount is sent only for self payments, which matches the check in isMissing.
        if (selectedPaymentType.equalsIgnoreCase("self")) {
            params.put("selfAmount", MediaTypeUtils.makeMultiFormRequest(self_amount_et.getText().toString()));
        }
        String maintenanceService = "";
        if (servicesTypes != null && !servicesTypes.isEmpty()) {
            for (int i = 0; i < servicesTypes.size(); i++) {
                // Each id gets a trailing comma, so ids a1 and b2 give a1,b2, and the next step
                // strips the final comma to leave a1,b2.
                maintenanceService += servicesTypes.get(i).get_id() + ",";
            }

            // The list is non-empty here, so the string ends with a comma and charAt on its last
            // index is in range.
            maintenanceService = maintenanceService.charAt(maintenanceService.length() - 1) == ',' ? maintenanceService.substring(0, maintenanceService.length() - 1) : maintenanceService;
            params.put("maintenanceservice", MediaTypeUtils.makeMultiFormRequest(maintenanceService));
        }

        // path is non-empty when this runs, because the save button calls isMissing first.
        File file = new File(path);
        // The key closes the part name's quote and adds a filename attribute. For a receipt saved
        // as r.jpg, a header built as name="key" reads name="receiptImageURL"; filename="r.jpg".
        params.put("receiptImageURL\"; filename=\"" + FilenameUtils.getName(file.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(file));

        System.out.println("makeParams------>>>" + params.toString());
        return params;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like the back button.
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
     * Checks required fields in a fixed order and stops at the first gap, so only one error shows
     * at a time; returns true when something is missing.
     */
    private boolean isMissing() {

        if (TextUtils.isEmpty(costEt.getText().toString())) {
            costEt.setError(getString(R.string.error_must_field));
            return true;
        } else if (selectedPaymentType == null || selectedPaymentType.isEmpty()) {
            Toast.makeText(this, R.string.please_select_payment_type, Toast.LENGTH_SHORT).show();
            return true;
        } else if (selectedPaymentType.equalsIgnoreCase("self") && TextUtils.isEmpty(self_amount_et.getText().toString())) {
            self_amount_et.setError(getString(R.string.error_must_field));
            return true;
        } else if (TextUtils.isEmpty(purchaseFromEt.getText().toString())) {
            purchaseFromEt.setError(getString(R.string.error_must_field));
            return true;
        } else if (path.isEmpty()) {
            Toast.makeText(this, R.string.picture_is_required, Toast.LENGTH_SHORT).show();
            return true;
        }


        return false;

    }


    @OnClick({R.id.image_layout, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_layout:
                // Tapping the image area starts the permission check that leads to the camera.
                requestStoragePermissions();
                break;
            case R.id.save_btn:
                // Nothing more happens when a field is missing, because isMissing has already
                // shown the error.
                if (isMissing()) {

                } else {
                    addMaintenance();
                }
                break;
        }
    }


    private int PERMISSIONS_REQUEST_STORAGE = 127;

    /**
     * Passed to EasyPermissions and named in the AfterPermissionGranted annotation below, which
     * re-invokes requestMediaPermission once the user grants all requested permissions.
     */
    private final int RC_MEDIA_PERM = 125;
    private final int RC_CROP_IMAGE = 3456;
    private int SELECTED_REQUEST_CODE = RC_MEDIA_PERM;

    @AfterPermissionGranted(RC_MEDIA_PERM)
    public void requestMediaPermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        // From API level TIRAMISU, image access is requested with READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE; camera permission is requested in both cases.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
        }

        // With both permissions held, the camera opens at once. Otherwise the system dialog is
        // shown, and the annotation brings control back here after the permissions are granted.
        if (EasyPermissions.hasPermissions(this, perms)) {
            getPictures();
        } else {
            SELECTED_REQUEST_CODE = RC_MEDIA_PERM;
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "Please grant the camera and media permissions",
                    RC_MEDIA_PERM, perms);
        }
    }

    private void requestStoragePermissions() {
        requestMediaPermission();
    }

    private void getPictures() {
        // The 0 is EasyImage's type value, which comes back unchanged as the type argument of the
        // pick callbacks.
        EasyImage.openCamera(this, 0);
    }


    private void startCropImage(File file) {
        Intent intent = new Intent(this, CropActivity.class);
        // CropActivity reads the source image from image-path and returns the cropped file under
        // the same key.
        intent.putExtra("image-path", file.getPath());
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a cancelled crop leaves the previous picture and path
        // in place.
        if (resultCode == RESULT_OK) {

            // EasyImage reacts only to its own request codes; a photo taken with the camera goes
            // straight to cropping.
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

                }

                @Override
                public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                    startCropImage(file);
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    // The file EasyImage prepared for a cancelled camera shot is deleted when it
                    // still exists.
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(AddExpensesActivity.this);
                        if (photoFile != null) photoFile.delete();
                    }
                }
            });

            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    // Only the first selected photo is cropped; any further entries are ignored.
                    List<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (paths != null) {
                        File file = new File(paths.get(0));
                        startCropImage(file);
                    }
                }
            } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
                // This local path shadows the field; updateGUI copies it into the field.
                String path = data.getStringExtra("image-path");
                if (path != null) {
                    // The path is stored and previewed before OCR, so the picture requirement is
                    // met even if recognition fails.
                    updateGUI(path);
                    doOCR("", new File(path));
                }
            }
        }
    }

    /**
     * Adds a permission that is not yet granted to the list. Returns false only when it is missing
     * and the system says no rationale should be shown, and true otherwise.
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

    private void updateGUI(String path) {
        // Storing the path here satisfies the picture check in isMissing and supplies the file to
        // makeParams.
        this.path = path;
        // NO_CACHE skips Picasso's memory cache in both directions, so the preview is decoded from
        // the file each time.
        Picasso.get().load(new File(path)).placeholder(driver.cab.com.R.drawable.doc_placeholder).memoryPolicy(MemoryPolicy.NO_CACHE).into(image);
    }


    /**
     * Runs on-device text recognition, hands the recognised text to
     * OpenAiHelper.processInvoiceData and pre-fills cost and vendor from its JSON reply. The
     * progress dialog opened here is dismissed on the success, error, recognition failure and
     * exception paths.
     */
    private void doOCR(String data, File file) {
        Utils.showDialogs2(this);

        // Convert file to Uri
        Uri fileUri = Uri.fromFile(file);

        // InputImage.fromFilePath throws IOException when the file cannot be read; the catch below
        // covers that and dismisses the dialog.
        try {
            // Load the image as InputImage
            InputImage image = InputImage.fromFilePath(this, fileUri);

            // Initialize ML Kit text recognizer
            TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
                    .process(image)
                    .addOnSuccessListener(text -> {
                        // On successful text recognition
                        String extractedText = text.getText();

                        // Send extracted text to process_invoice_data
                        OpenAiHelper.processInvoiceData(extractedText, new OpenAiHelper.InvoiceCallback() {
                            @Override
                            public void onInvoiceProcessed(String parsedData) {
                                try {
                                    JSONObject jsonObject = new JSONObject(parsedData);
                                    // optString returns an empty string for a missing key, so a
                                    // reply without a total clears the cost field instead of
                                    // failing.
                                    String amount = jsonObject.optString("total_amount_to_pay");
                                    String store = jsonObject.optString("purchased_from");
                                    String item = jsonObject.optString("highest_price_item");

                                    Log.d("ParsedJSON", "Amount: " + amount + ", Store: " + store + ", Item: " + item);

                                    // Update UI on main thread
                                    runOnUiThread(() -> {
                                        // Views must change on the main thread, which
                                        // runOnUiThread ensures whatever thread delivers the
                                        // helper's callback. Each field is cleared and then given
                                        // the parsed value.
                                        costEt.setText("");
                                        costEt.append(amount);
                                        purchaseFromEt.setText("");
                                        purchaseFromEt.append(store);
                                    });

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Utils.dissmissdialog();
                            }

                            @Override
                            public void onError(String message) {
                                Utils.dissmissdialog();
                            }
                        });
                    })
                    .addOnFailureListener(e -> {
                        // Handle image processing errors
                        Utils.dissmissdialog();
                    });

        } catch (Exception e) {
            System.out.println("===>" + e.getMessage());
            Utils.dissmissdialog();
        }
    }

    /**
     * Parses receipt text locally and only logs the result: the first number, optionally after Rs
     * or INR, becomes the amount, the first line becomes the store, and every line becomes an
     * item. For three lines Cafe, Tea 40 and Total 120, the amount is 40 and the store is Cafe.
     */
    private void extractReceiptDetails(String extractedText) {
        String storeName = null;
        String amount = null;
        List<String> items = new ArrayList<>();

        // Simple regex to find an amount, optionally prefixed by Rs or INR
        Pattern pricePattern = Pattern.compile("\\b(?:Rs\\.?|INR)?\\s?\\d+(\\.\\d{1,2})?\\b");
        Matcher priceMatcher = pricePattern.matcher(extractedText);
        if (priceMatcher.find()) {
            amount = priceMatcher.group();
        }

        // Assuming store name is the first line
        String[] lines = extractedText.split("\\n");
        // Text made only of newlines splits to an empty array, which this check guards.
        if (lines.length > 0) {
            storeName = lines[0].trim();
        }

        // Collect all lines as potential purchased items
        for (String line : lines) {
            items.add(line.trim());
        }

        String info = "ReceiptInfoShop: " + storeName + ", Price: " + amount + ", Items: " + items;
        System.out.println("===>1A>" + extractedText);
        System.out.println("===>1B>" + info);

        Log.d("ReceiptInfo", "Shop: " + storeName + ", Price: " + amount +
                ", Items: " + items);
    }

    /**
     * Shows a two-button dialog in which OK runs the given listener and Cancel just closes it.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
