/*
 * Screen for recording a gasoline fill-up. The driver enters odometer, quantity, price per gallon,
 * cost, station, payment type and notes, plus a receipt photo, and the form is posted as multipart
 * data with a JWT header. On start it fetches the current fleet to prefill the odometer. Tapping
 * the image area checks camera and media permissions, opens the camera through EasyImage and sends
 * the shot to CropActivity. On the cropped result it shows the image, stores its path in path and
 * runs on-device text recognition; the recognized text goes to OpenAiHelper, and the returned JSON
 * fills the cost, station, quantity and price fields. Save runs isMissing before addMaintenance.
 */
package driver.cab.com.vehicle_maintenance.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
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

public class AddGasolineActivity extends BaseActivity {

    /**
     * Request code for a picker result whose SELECTED_PHOTOS extra lists file paths; the first
     * path is sent to cropping.
     */
    public static final int REQUEST_CODE = 1566;
    /**
     * Same value as RC_CROP_IMAGE, so results from the crop screen are matched by this constant.
     */
    public static final int REQUEST_CODE_CROP_IMAGE = 3456;

    @BindView(R.id.current_odo)
    FontEditText currentOdo;
    @BindView(R.id.price_per_gallon)
    FontEditText pricePerGallon;
    @BindView(R.id.gas_quantity)
    FontEditText gasQuantity;
    @BindView(R.id.cost_et)
    FontEditText costEt;
    @BindView(R.id.petrol_station_et)
    FontEditText petrol_station_et;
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
    /**
     * Holds the self-paid amount input; shown only while the chosen payment type is self.
     */
    @BindView(R.id.self_layout)
    LinearLayout self_layout;
    @BindView(R.id.self_amount_et)
    FontEditText self_amount_et;

    /**
     * Loaded in onCreate before the spinner adapter draws any rows, and applied to both closed and
     * drop-down spinner text.
     */
    private Typeface typeface;

    private int PERMISSIONS_REQUEST_STORAGE = 127;

    /**
     * Path of the last cropped receipt image. It stays empty until a crop returns, and isMissing
     * blocks saving while it is empty; makeParams builds the upload file from it.
     */
    String path = "";

    /**
     * Spinner items; index 0 is an empty entry that means no choice has been made.
     */
    List<String> paymentTypes = new ArrayList<>();
    /**
     * The chosen spinner label as displayed; empty means no choice, which isMissing rejects.
     */
    private String selectedPaymentType = "";

    private final int RC_MEDIA_PERM = 125;
    /**
     * Request code used to start CropActivity; onActivityResult matches it through
     * REQUEST_CODE_CROP_IMAGE.
     */
    private final int RC_CROP_IMAGE = 3456;
    private int SELECTED_REQUEST_CODE = RC_MEDIA_PERM;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//must before setContentView()
        setContentView(R.layout.activity_add_gasolin);

        // Must follow setContentView so the bound views exist, and must come before any use of the
        // fields below.
        ButterKnife.bind(this);

        String titleString = getString(R.string.gasoline);
        setActionBarTitle(FontUtils.getStyledTitle(this, titleString, Fonts.helviteca.getName()));
        typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");

        setPaymentTypes();
        // The spinner starts on the empty entry, so the self amount row stays hidden until self is
        // picked.
        self_layout.setVisibility(View.GONE);

        // Asynchronous; it only prefills the odometer field, which the user can still edit.
        getCurrentFleet();
    }

    /**
     * Builds the three entries (empty, Company and self), each passed through
     * Utils.capitalizedWord. Later checks use equalsIgnoreCase, so the capitalized form does not
     * affect matching.
     */
    private void setPaymentTypes() {
        paymentTypes = new ArrayList<>();
        paymentTypes.add("");
        paymentTypes.add(Utils.capitalizedWord("Company"));
        paymentTypes.add(Utils.capitalizedWord("self"));
        SpinnerSimpleListArrayAdapter<String> payment_type_adapter = new SpinnerSimpleListArrayAdapter<String>(this, paymentTypes) {
            @Override
            public void drawText(TextView textView, String item) {
                // Unlike drawDropDownText, this keeps the text to one line and cuts it with an
                // ellipsis.
                textView.setTextSize(14);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTypeface(typeface);
                textView.setText(item);
            }

            @Override
            public void drawDropDownText(TextView textView, String item) {
                textView.setTextSize(14);
                textView.setTypeface(typeface);
                textView.setText(item);
            }
        };
        payment_type_adapter.setDropDownViewResource(R.layout.spinner_drop_down);
        payment_type.setAdapter(payment_type_adapter);
        payment_type.setSelection(0);
        // The listener is attached after setSelection(0). If the initial selection is reported, it
        // maps to the empty entry and keeps self_layout hidden.
        payment_type.setOnItemSelectedListener(paymentTypeSelectionListener);
        selectedPaymentType = "";
    }

    private AdapterView.OnItemSelectedListener paymentTypeSelectionListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Maps the position back to its label. For example, position 2 gives the self entry
            // and shows the amount row, while positions 0 and 1 hide it.
            selectedPaymentType = paymentTypes.get(position);

            // Hiding first and then showing only for self means that switching away from self
            // hides the row again.
            self_layout.setVisibility(View.GONE);
            if (selectedPaymentType.equalsIgnoreCase("self"))
                self_layout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };


    /**
     * Posts the form built by makeParams with a JWT header while a progress dialog is shown. On an
     * HTTP success with isSuccess true it shows the server message as a toast and closes the
     * screen. With isSuccess false it shows the message as an error. A non-2xx response just
     * closes the dialog, and a network failure shows the internet error.
     */
    private void addMaintenance() {
        Utils.showDialogs2(this);

        RequestAddServices requestAddServices = getRetrofit().create(RequestAddServices.class);
        Call<CommonResponse> call = requestAddServices.request(makeParams(), "JWT " + UserData.getToken(this));

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Toast.makeText(AddGasolineActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        onBackPressed();

                    } else {
                        Utils.showError(getWindow().getDecorView().getRootView(), response.body().getMessage());
                    }
                }
                // Runs on every response path, including non-2xx responses.
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.showError(getWindow().getDecorView().getRootView(), getString(R.string.error_internet));
                Utils.dissmissdialog();
            }
        });
    }

    /**
     * Every field is sent as a text part, as an empty string when the field is blank. The type is
     * fixed to gasoline and the station name is sent under mechanicWorkshop.
     */
    private Map<String, RequestBody> makeParams() {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        requestBodyMap.put("type", MediaTypeUtils.makeMultiFormRequest("gasoline"));
        requestBodyMap.put("odometer", MediaTypeUtils.makeMultiFormRequest(currentOdo.getText().toString()));
        requestBodyMap.put("notes", MediaTypeUtils.makeMultiFormRequest(notes.getText().toString()));
        requestBodyMap.put("cost", MediaTypeUtils.makeMultiFormRequest(costEt.getText().toString()));
        requestBodyMap.put("mechanicWorkshop", MediaTypeUtils.makeMultiFormRequest(petrol_station_et.getText().toString()));

        requestBodyMap.put("perGallon", MediaTypeUtils.makeMultiFormRequest(pricePerGallon.getText().toString()));
        requestBodyMap.put("gasQuantity", MediaTypeUtils.makeMultiFormRequest(gasQuantity.getText().toString()));
        // Sent lower-cased, so the spinner labels for self or Company become self or company.
        requestBodyMap.put("paymentType", MediaTypeUtils.makeMultiFormRequest(selectedPaymentType.toLowerCase()));
        // selfAmount is added only for self payments; for Company the part is left out entirely.
        if (selectedPaymentType.equalsIgnoreCase("self")) {
            requestBodyMap.put("selfAmount", MediaTypeUtils.makeMultiFormRequest(self_amount_et.getText().toString()));
        }

        // path is non-empty here because isMissing checked it before addMaintenance ran.
        File file = new File(path);
        // The key closes the part name and appends a filename. When it is placed inside a
        // form-data name="..." header, the receipt part also carries the file's base name; for
        // example, /cache/r1.jpg gives filename "r1.jpg".
        requestBodyMap.put("receiptImageURL\"; filename=\"" + FilenameUtils.getName(file.getAbsolutePath()), MediaTypeUtils.makeMultiFormRequest(file));

        return requestBodyMap;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar Up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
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
     * Checks required fields in a fixed order and stops at the first gap, so each tap shows only
     * one error. The order is odometer, quantity, cost, payment type, the self amount when self is
     * chosen, station, price per gallon and finally the receipt image. Notes is optional. Returns
     * true when something is missing.
     */
    private boolean isMissing() {
        if (TextUtils.isEmpty(currentOdo.getText().toString())) {
            currentOdo.setError(getString(R.string.error_must_field));
            return true;
        }
        if (TextUtils.isEmpty(gasQuantity.getText().toString())) {
            gasQuantity.setError(getString(R.string.error_must_field));
            return true;
        }
        if (TextUtils.isEmpty(costEt.getText().toString())) {
            costEt.setError(getString(R.string.error_must_field));
            return true;
        }

        // The empty spinner entry at index 0 lands here.
        if (selectedPaymentType == null || selectedPaymentType.isEmpty()) {
            Toast.makeText(this, R.string.please_select_payment_type, Toast.LENGTH_SHORT).show();
            return true;
        } else if (selectedPaymentType.equalsIgnoreCase("self")) {
            if (TextUtils.isEmpty(self_amount_et.getText().toString())) {
                self_amount_et.setError(getString(R.string.error_must_field));
                return true;
            }
        }

        if (TextUtils.isEmpty(petrol_station_et.getText().toString())) {
            petrol_station_et.setError(getString(R.string.error_must_field));
            return true;
        }

        if (TextUtils.isEmpty(pricePerGallon.getText().toString())) {
            pricePerGallon.setError(getString(R.string.error_must_field));
            return true;
        }

        // An image must have been cropped, because path is set only by updateGUI.
        if (path.isEmpty()) {
            Toast.makeText(this, R.string.picture_is_required, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Shared click handler that the view binding wires to both the image area and the save button.
     */
    @OnClick({R.id.image_layout, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_layout:
                requestStoragePermissions();
                break;
            case R.id.save_btn:
                // Saving proceeds only when isMissing finds nothing missing.
                if (!isMissing())
                    addMaintenance();
                break;
        }
    }

    @AfterPermissionGranted(RC_MEDIA_PERM)
    public void requestMediaPermission() {
        String[] perms;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            perms = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA};
        } else {
            perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
        }

        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            getPictures();
        } else {
            // Do not have permissions, request them now
            SELECTED_REQUEST_CODE = RC_MEDIA_PERM;
            EasyPermissions.requestPermissions(this, "Please grant the camera and media permissions", RC_MEDIA_PERM, perms);
        }
    }

    /**
     * Entry point from a click on the image area; it forwards to requestMediaPermission.
     */
    private void requestStoragePermissions() {

        requestMediaPermission();

    }

    /**
     * Launches the camera through EasyImage; the photo comes back through onActivityResult and
     * EasyImage.handleActivityResult.
     */
    private void getPictures() {
        EasyImage.openCamera(this, 0);
    }

    /**
     * Passes the photo path to CropActivity under the image-path key; the cropped path comes back
     * under the same key.
     */
    private void startCropImage(File image) {
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("image-path", image.getPath());
        startActivityForResult(intent, RC_CROP_IMAGE);
    }

    /**
     * Handles only RESULT_OK results. Each one is first given to EasyImage, which sends a camera
     * shot to startCropImage. The switch then handles picker and crop results by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {

                @Override
                public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                    startCropImage(imageFile);
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    //Cancel handling, you might wanna remove taken photo if it was canceled
                    if (source == EasyImage.ImageSource.CAMERA) {
                        // A canceled camera capture can still leave a file behind, so it is
                        // deleted here.
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(AddGasolineActivity.this);
                        if (photoFile != null) photoFile.delete();
                    }
                }

                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

                }
            });

            // Crop results arrive with RC_CROP_IMAGE and fall into the REQUEST_CODE_CROP_IMAGE
            // case because the two values are equal.
            switch (requestCode) {
                case REQUEST_CODE:
                    if (data != null) {

                        ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (list != null) {
                            // Only the first selected photo is used, and returning skips the rest
                            // of the method.
                            startCropImage(new File(list.get(0)));
                            return;
                        }
                    }
                    break;
                case REQUEST_CODE_CROP_IMAGE:
                    String outputFile = data.getStringExtra("image-path");
                    if (outputFile != null) {
                        // Shows the crop and records its path before recognition starts, so the
                        // image is kept even if text recognition fails.
                        updateGUI(outputFile);

                        // Reads the receipt text to prefill the form fields.
                        doOCR("", new File(outputFile));
                    }
                    break;
            }
        }
    }

    /**
     * Runs ML Kit Latin text recognition on the cropped file, passes the recognized text to
     * OpenAiHelper.processInvoiceData and writes the JSON fields it returns into the form. A
     * progress dialog is shown first and dismissed at each end: after parsing succeeds or fails,
     * on a helper error, on a recognition failure, or on an exception while loading the image.
     */
    private void doOCR(String path, File imageFile) {
        Utils.showDialogs2(this);

        Uri fileUri = Uri.fromFile(imageFile);

        // Create an InputImage object from the file
        try {
            // Loading from the file URI can throw, for example an IOException, and the outer catch
            // then dismisses the dialog.
            InputImage inputImage = InputImage.fromFilePath(this, fileUri);

            // Instantiate the TextRecognizer
            TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);

            // Run text recognition
            recognizer.process(inputImage)
                    .addOnSuccessListener(visionText -> {
                        // Extract text
                        String extractedText = visionText.getText();

                        OpenAiHelper.processInvoiceData(extractedText, new OpenAiHelper.InvoiceCallback() {
                            @Override
                            public void onInvoiceProcessed(String jsonData) {
                                try {
                                    JSONObject json = new JSONObject(jsonData);

                                    // optString returns an empty string for a missing key, so a
                                    // missing value clears the matching field below.
                                    final String amount = json.optString("total_amount_to_pay");
                                    final String store = json.optString("purchased_from");
                                    json.optString("highest_price_item");
                                    final String totalgallon = json.optString("total_gallons_or_liters");
                                    final String pricegallon = json.optString("price_per_gallon_or_liter");

                                    Log.d("ParsedJSON", "Amount: " + amount + ", Store: " + store + ", Item: " + pricegallon);
                                    // The views are changed through runOnUiThread because Android
                                    // requires view updates on the main thread.
                                    AddGasolineActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Clearing and then appending leaves the cursor at the
                                            // end of the new text.
                                            costEt.setText("");
                                            costEt.append(amount);

                                            petrol_station_et.setText("");
                                            petrol_station_et.append(store);

                                            gasQuantity.setText("");
                                            gasQuantity.append(totalgallon);


                                            pricePerGallon.setText("");
                                            pricePerGallon.append(pricegallon);

                                        }
                                    });


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Closes the dialog whether or not the JSON parsed.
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
                                // A recognition failure only closes the dialog and leaves the
                                // fields as they were.
                                Utils.dissmissdialog();
                            });
        } catch (Exception ex) {
            System.out.println("===>" + ex.getMessage());
            Utils.dissmissdialog();
        }


    }

    private void extractReceiptDetails(String text) {

        // Extract total price using regex
        Pattern pricePattern = Pattern.compile("\\b(?:Rs\\.?|INR)?\\s?\\d+(\\.\\d{1,2})?\\b");
        Matcher matcher = pricePattern.matcher(text);
        String totalPrice = matcher.find() ? matcher.group() : null;

        // Extract shop name (assume it's near the top)
        String[] lines = text.split("\\n");
        String shopName = lines.length > 0 ? lines[0].trim() : null;

        // Extract items list (simplified)
        List<String> items = new ArrayList<>();
        for (String line : lines) {
            items.add(line.trim());
        }

        String infoShop = "ReceiptInfoShop: " + shopName + ", Price: " + totalPrice + ", Items: " + items;

        System.out.println("===>1A>" + text);
        System.out.println("===>1B>" + infoShop);

        Log.d("ReceiptInfo", "Shop: " + shopName + ", Price: " + totalPrice + ", Items: " + items);
    }


    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            return ActivityCompat.shouldShowRequestPermissionRationale(this, permission);

        }
        return true;
    }

    /**
     * Stores the cropped path for makeParams and isMissing and shows the file with Picasso.
     * NO_CACHE makes Picasso read the file again rather than reuse a memory-cached bitmap, so a
     * later crop saved to the same path is not shown from cache.
     */
    private void updateGUI(String outputFile) {

        path = outputFile;
        Picasso.get().load(new File(outputFile)).placeholder(R.drawable.doc_placeholder).memoryPolicy(MemoryPolicy.NO_CACHE).into(image);
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new android.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


    /**
     * Requests the driver's current fleet with the JWT token. When the call succeeds with a fleet,
     * it replaces the odometer field with getRealOdometer as text. A failed or unsuccessful call
     * leaves the field as it was.
     */
    private void getCurrentFleet() {
        MyApplication myApplication = MyApplication.getApplication();
        // Uses the application's Retrofit instance, not the activity's getRetrofit.
        RequestDriverCurrentFleet requestDriverCurrentFleet = myApplication.getRetrofit().create(RequestDriverCurrentFleet.class);
        Call<DriverCurrentFleetResponse> call = requestDriverCurrentFleet.request("JWT " + UserData.getToken(this));

        call.enqueue(new Callback<DriverCurrentFleetResponse>() {
            @Override
            public void onResponse(Call<DriverCurrentFleetResponse> call, Response<DriverCurrentFleetResponse> response) {
                // The body is null-checked before isSuccess, so an empty body is skipped.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    if (response.body().getFleet() != null) {
                        currentOdo.setText("");
                        currentOdo.append(String.valueOf(response.body().getFleet().getRealOdometer()));
                    }
                }
            }

            @Override
            public void onFailure(Call<DriverCurrentFleetResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
