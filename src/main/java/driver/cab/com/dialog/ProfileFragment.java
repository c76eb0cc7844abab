/*
 * Shows and edits the signed-in driver's profile. In onResume it fills the views from the locally
 * stored User when offline, or asks the server through getDriverInfo when online. Save sends the
 * contact and address fields as JSON through updateDriverProfile. Tapping the photo runs
 * permission check, then source dialog, EasyImage, CropActivity, and finally a multipart upload.
 * Successful responses are merged into the stored profile by saveUser. The isEdit flag decides
 * whether a success notice appears, and path carries the cropped image file from onActivityResult
 * to uploadPhoto.
 */
package driver.cab.com.dialog;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.CabSelectionAdapter;
import driver.cab.com.communication.models.CarSelectionItem;
import driver.cab.com.communication.models.Fleet2;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.request.RequestSignUp;
import driver.cab.com.communication.response.MediaTypeUtils;
import driver.cab.com.communication.response.SigninResponse;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.ui.CropActivity;
import driver.cab.com.ui.fragments.DocumentsActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

public class ProfileFragment extends Fragment implements View.OnClickListener {
    /**
     * Passed to startActivityForResult for the crop screen; onActivityResult compares against
     * RC_CROP_IMAGE instead, so the two values must stay equal (both 3456).
     */
    private static final int REQUEST_CODE_CROP_IMAGE = 3456;
    private Bundle mBundle;
    private Button saveBtn;
    private EditText regisNo, compName;
    private Spinner cabName;
    private CabSelectionAdapter selectionAdapter;
    private List<CarSelectionItem> cars;
    private String carType;
    private RatingBar ratingbar;
    private TextView company_text, vehicle_text, registration_textt, toolbarTitle, ratingText, ratingNumber;
    private EditText contactNoEt;
    private ImageView takePhoto, takeSignature, myQrCode;
    private TextView email;
    private Activity myActivity;
    private ImageView crossImage;
    /**
     * The listeners below post their work through this handler, so view updates run on the looper
     * of the thread that created the fragment, not on the caller's thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Set true only by profileEdit and cleared in onResume and after a successful update; while
     * true, a successful update also shows the "profile updated" notice.
     */
    private boolean isEdit = false;
    @BindView(R.id.doc_btn)
    RelativeLayout docBtn;
    /**
     * Parses the string argument as DriverInfo JSON and, on success, fills every profile view,
     * shows today's shift, loads both images and persists the user. Any parse or view exception is
     * printed and swallowed, so a bad payload leaves the screen as it was.
     */
    private FixBugListener ProfileInfoListener = new FixBugListener() {
        @Override
        public void call(final String args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Utils.print(" Call " + args);
                        DriverInfo driverInfo = new Gson().fromJson(args, DriverInfo.class);
                        if (driverInfo.isSuccess()) {
                            contactNoEt.setText(driverInfo.getUser().getContactNumber());
                            email.setText(driverInfo.getUser().getEmail());
                            if (driverInfo.getUser().getDriverCompany() != null) compName.setText(driverInfo.getUser().getDriverCompany().getCompanyName());

                            regisNo.setText(driverInfo.getUser().getDriverCarNumber());
                            ratingbar.setRating((float) driverInfo.getUser().getRating());
                            ratingNumber.setText(String.valueOf(driverInfo.getUser().getRating()));

                            etPaddress.setText(driverInfo.getUser().getAddress());
                            // Moves the cursor to the end of the inserted text; the same pattern
                            // follows each editable field.
                            etPaddress.setSelection(etPaddress.length());

                            etPcity.setText(driverInfo.getUser().getCity());
                            etPcity.setSelection(etPcity.length());

                            etPstate.setText(driverInfo.getUser().getState());
                            etPstate.setSelection(etPstate.length());


                            ratingText.setText(driverInfo.getUser().getFirstName() + " " + driverInfo.getUser().getLastName());

                            etPzip.setText(driverInfo.getUser().getZipCode());
                            etPzip.setSelection(etPzip.length());

                            setCarSelection(driverInfo.getUser());

                            // Shift shows "-" and its row is hidden unless the loop below finds a
                            // match, so stale shift text never survives a reload.
                            shift.setText("-");
                            shiftLayout.setVisibility(View.GONE);
                            try {
                                if (driverInfo.getUser().getShifts() != null && !driverInfo.getUser().getShifts().isEmpty()) {
                                    for (int i = 0; i < driverInfo.getUser().getShifts().size(); i++) {
                                        // The first enabled shift whose day equals
                                        // DateUtils.getCurrentDayOfWeek() wins and the loop stops;
                                        // for example, with two enabled entries for today, only
                                        // the earlier one in the list is shown.
                                        if (driverInfo.getUser().getShifts().get(i).getDay() == DateUtils.getCurrentDayOfWeek() && driverInfo.getUser().getShifts().get(i).isEnabled()) {
                                            shiftLayout.setVisibility(View.VISIBLE);
                                            shift.setText(driverInfo.getUser().getShifts().get(i).getCheckin() + " - " + driverInfo.getUser().getShifts().get(i).getCheckout());
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Picasso.get().load(driverInfo.getUser().getProfileImageURL()).placeholder(R.drawable.profile_pic).into(ivDisplayPic);
                            Picasso.get().load(driverInfo.getUser().getDriverSignatureImage()).placeholder(R.drawable.signature_placeholder).into(takeSignature);

                            driverInfo.getUser().setProfileImageURL(driverInfo.getUser().getProfileImageURL());
                            // Writes the server copy over the stored profile, so an offline
                            // onResume shows these values next time.
                            UserData.persistProfileUpdate(getContext(), driverInfo.getUser());

                        } else {
                            Utils.showNotifier(requireActivity(), driverInfo.getMessage(), "ERROR");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }

    };

    /**
     * Starts from the stored profile and copies in the name, contact, address and signature fields
     * from the response. The profile image URL is copied only when isImageUpdated is true:
     * uploadPhoto passes true, while text-only updates pass false and keep the stored URL. It then
     * persists the merged user and reloads the round photo from the stored URL.
     */
    private void saveUser(SigninResponse signupResponse, boolean isImageUpdated) {
        User CurrentUserInfo = UserData.getProfileInfo(MyApplication.getApplication());
        CurrentUserInfo.setDisplayName(signupResponse.getUser().getDisplayName());
        CurrentUserInfo.setContactNumber(signupResponse.getUser().getContactNumber());
        CurrentUserInfo.setFirstName(signupResponse.getUser().getFirstName());
        CurrentUserInfo.setLastName(signupResponse.getUser().getLastName());
        CurrentUserInfo.setCity(signupResponse.getUser().getCity());
        CurrentUserInfo.setState(signupResponse.getUser().getState());
        CurrentUserInfo.setZipCode(signupResponse.getUser().getZipCode());
        CurrentUserInfo.setAddress(signupResponse.getUser().getAddress());
        CurrentUserInfo.setDriverSignatureImage(signupResponse.getUser().getDriverSignatureImage());

        if (isImageUpdated) {
            CurrentUserInfo.setProfileImageURL(signupResponse.getUser().getProfileImageURL());
        }


        UserData.persistProfileUpdate(getContext(), CurrentUserInfo);
        // Reloads from the stored URL, not the response, so for text-only updates the picture
        // stays as it was.
        Picasso.get().load(CurrentUserInfo.getProfileImageURL()).placeholder(R.drawable.profile_pic).into(ivDisplayPic);


    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Kept as the context for the car adapter and the crop Intent.
        myActivity = activity;
    }

    /**
     * Same flow as the info listener, but for the reply to a profile update: parses a
     * SigninResponse and, on success, merges it through saveUser without touching the stored image
     * URL.
     */
    private FixBugListener ProfileEditListener = new FixBugListener() {
        @Override
        public void call(final String args) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Utils.print("===Profile UpdateDate==" + args);
                        SigninResponse obj = new Gson().fromJson(args, SigninResponse.class);

                        if (obj.isSuccess()) {
                            saveUser(obj, false);
                            // The success notice shows only for a save the user started; isEdit is
                            // then reset so later updates stay quiet.
                            if (isEdit)
                                Utils.showNotifier(requireActivity(), getString(R.string.prof_updated_), "SUCCESS");
                            isEdit = false;
                        } else {
                            Utils.showNotifier(requireActivity(), obj.getMessage(), "ERROR");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window so the focused field stays above the soft keyboard instead of
        // resizing the layout.
        requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mBundle = new Bundle();
        // Replaces the fresh Bundle with the fragment arguments, which may be null when none were
        // set.
        mBundle = getArguments();

    }


    /**
     * Marks the update as user-started before sending, so updateDriverProfile shows the success
     * notice. If building the JSON throws, the exception is printed and no request is sent.
     */
    private void profileEdit() {
        isEdit = true;
        try {
            updateDriverProfile(addJsonChild());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog and sends the JSON as a string, with a "JWT <token>" header and the
     * stored user id. The reply body is a User, so it is wrapped in a SigninResponse with success
     * set to true to reuse saveUser. A non-2xx reply or a network failure only dismisses the
     * dialog, with no message.
     */
    private void updateDriverProfile(JSONObject jsonObject) {
        Utils.showDialogs2(requireContext());
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).
                updateDriverProfile(
                        "JWT" + " " + UserData.getToken(requireContext()),
                        UserData.getProfileInfo(requireContext()).getId(), jsonObject.toString()).enqueue(
                new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        if (response.isSuccessful()) {
                            if (response != null && response.body() != null) {
                                SigninResponse signupResponse = new SigninResponse();
                                signupResponse.setSuccess(true);
                                signupResponse.setUser(response.body());

                                try {
                                    if (signupResponse.isSuccess()) {
                                        saveUser(signupResponse, false);
                                        if (isEdit)
                                            Utils.showNotifier(requireActivity(), getString(R.string.prof_updated_), "SUCCESS");
                                        isEdit = false;

                                    } else {
                                        Utils.showNotifier(requireActivity(), signupResponse.getMessage(), "ERROR");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        // Runs for every onResponse outcome so the progress dialog never stays
                        // open after a reply.
                        Utils.dissmissdialog();
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        Utils.dissmissdialog();
                    }
                });
    }

    /**
     * Only contactNumber, address, state, city and zipCode are sent; email, company and
     * registration number are display-only on this screen.
     */
    private JSONObject addJsonChild() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("contactNumber", contactNoEt.getText());
        object.put("address", etPaddress.getText());
        object.put("state", etPstate.getText());
        object.put("city", etPcity.getText());
        object.put("zipCode", etPzip.getText());
        return object;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife.bind must run right after inflation, because the @BindView fields (address,
        // city, state, zip, counter, documents text, toolbar, shift views) are used below and
        // would be null before it.
        fragmentView = inflater.inflate(R.layout.dialog_edit_profile, container, false);
        ButterKnife.bind(this, fragmentView);
        takePhoto = fragmentView.findViewById(R.id.take_photo_rl);
        takeSignature = fragmentView.findViewById(R.id.signature_img);
        saveBtn = fragmentView.findViewById(R.id.save);
        cabName = fragmentView.findViewById(R.id.vehicle_type);
        contactNoEt = fragmentView.findViewById(R.id.contact_no);
        email = fragmentView.findViewById(R.id.et_pemail);
        company_text = fragmentView.findViewById(R.id.company_text);
        vehicle_text = fragmentView.findViewById(R.id.vehicle_text);
        registration_textt = fragmentView.findViewById(R.id.registration_textt);
        regisNo = fragmentView.findViewById(R.id.regisNo);
        compName = fragmentView.findViewById(R.id.compName);
        ratingbar = fragmentView.findViewById(R.id.rating_bar);
        // Indicator mode makes the rating bar display-only, so the driver cannot change their own
        // rating.
        ratingbar.setIsIndicator(true);
        toolbarTitle = fragmentView.findViewById(R.id.toolbar_title);
        ratingText = fragmentView.findViewById(R.id.rating_text);
        ratingNumber = fragmentView.findViewById(R.id.rating_number);

        crossImage = fragmentView.findViewById(R.id.cross);


        myQrCode = fragmentView.findViewById(R.id.my_qr_code);

        // Every tappable view routes to this fragment's onClick, which branches on the view id.
        myQrCode.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        crossImage.setOnClickListener(this);
        takeSignature.setOnClickListener(this);
        ivDisplayPic = fragmentView.findViewById(R.id.iv_photo);
        ivDisplayPic.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        // The title uses the header size, fields and buttons use the body size, and the counter
        // uses the caption size, all in sp so they follow the user's font scale.
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());

        ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        ratingNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        email.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        company_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        compName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        registration_textt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        regisNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        vehicle_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        contactNoEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        etPaddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        etPcity.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        etPstate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        etPzip.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        documents_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        saveBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        counter.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());

        return fragmentView;
    }

    /**
     * Sets the title and wires the toolbar and documents button. For a stored profile whose role
     * equals "dispatcher" (case ignored), the title gets a tap icon and a toolbar tap opens the
     * dispatcher dashboard; for other roles the tap does nothing.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarTitle.setText(getString(R.string.my_profile));
        User userInfo = UserData.getProfileInfo(getContext());

        if (userInfo != null && userInfo.getProfileRole() != null && userInfo.getProfileRole().equalsIgnoreCase("dispatcher")) {
            toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tap_icon, 0);
            Utils.setTextViewDrawableColor(toolbarTitle, R.color.colorPrimary);
        }
        if (toolBar != null) {
            toolBar.setOnClickListener(view1 -> {
                // The role is read again at tap time from the user captured when the view was
                // created.
                if (userInfo.getProfileRole() != null && userInfo.getProfileRole().equalsIgnoreCase("dispatcher"))
                    ActivityUtils.startDispatcherDashboardActivity(getContext());
            });
        }

        // Opens the documents screen; the button's visibility is decided later in onResume or
        // getDriverInfo.
        docBtn.setOnClickListener(view1 -> {
            startActivity(new Intent(getContext(), DocumentsActivity.class));
        });


    }

    /**
     * Resets isEdit so a notice pending from an earlier visit cannot appear. With no internet it
     * fills the views from the stored profile; otherwise it fetches fresh data from the server,
     * which also refreshes the stored copy.
     */
    @Override
    public void onResume() {
        super.onResume();
        isEdit = false;
        if (!Utils.hasInternet(getContext())) {
            User userInfo = UserData.getProfileInfo(getContext());
            Picasso.get().load(userInfo.getProfileImageURL()).placeholder(R.drawable.profile_pic).into(ivDisplayPic);
            Picasso.get().load(userInfo.getDriverSignatureImage()).placeholder(R.drawable.signature_placeholder).into(takeSignature);

            contactNoEt.setText(userInfo.getContactNumber());
            email.setText(userInfo.getEmail());
            if (userInfo.getDriverCompany() != null) compName.setText(userInfo.getDriverCompany().getCompanyName());
            // The registration number comes from the saved fleet, not the user; with no saved
            // fleet the field is set to an empty string.
            var fleetObj = UserData.getSavedFleet(requireContext());
            var carNumber = "";
            if (fleetObj != null) carNumber = fleetObj.getDriverCarNumber();
            regisNo.setText(carNumber);
            ratingbar.setRating((float) userInfo.getRating());
            ratingNumber.setText(String.valueOf(userInfo.getRating()));

            etPaddress.setText(userInfo.getAddress());
            etPaddress.setSelection(etPaddress.length());

            etPcity.setText(userInfo.getCity());
            etPcity.setSelection(etPcity.length());

            etPstate.setText(userInfo.getState());
            etPstate.setSelection(etPstate.length());

            ratingText.setText(userInfo.getFirstName() + " " + userInfo.getLastName());
            etPzip.setText(userInfo.getZipCode());
            etPzip.setSelection(etPzip.length());

            setCarSelection(userInfo);

            shift.setText("-");
            // Hidden by default; shown only when the driver's company exists and allows driver
            // documents.
            docBtn.setVisibility(View.GONE);
            if (userInfo.getDriverCompany() != null && userInfo.getDriverCompany().isAllowDriverDocs())
                docBtn.setVisibility(View.VISIBLE);
            try {
                // Offline, a single stored shift is shown, with both times passed through
                // DateUtils.standardFormatJustTime. Both check-in and check-out must be non-null,
                // otherwise "-" stays.
                if (userInfo.getShift() != null && userInfo.getShift().getCheckin() != null && userInfo.getShift().getCheckout() != null) {
                    shift.setText(DateUtils.standardFormatJustTime(userInfo.getShift().getCheckin()) + " - " + DateUtils.standardFormatJustTime(userInfo.getShift().getCheckout()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            getDriverInfo();

    }

    /**
     * Applies a zero-saturation filter to the round photo, so it draws in grey, then reads every
     * pixel of its bitmap into four channel lists. The pixel reads come from the unfiltered
     * bitmap, because the filter only affects drawing. The drawable must be a BitmapDrawable or
     * the cast throws. Pixels are read column by column, so a 100 by 50 image adds 5000 entries to
     * each list.
     */
    private void performImageProcessing() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
        ivDisplayPic.setColorFilter(cf);

        List<Integer> List_A = new ArrayList<>();
        List<Integer> List_R = new ArrayList<>();
        List<Integer> List_G = new ArrayList<>();
        List<Integer> List_B = new ArrayList<>();

        Bitmap input = ((BitmapDrawable) ivDisplayPic.getDrawable()).getBitmap();
        for (int x = 0; x < input.getWidth(); x++) {
            for (int y = 0; y < input.getHeight(); y++) {

                int pixel = input.getPixel(x, y);
                // ALPHA
                int A = Color.alpha(pixel);
                List_A.add(A);
                // RED
                int R = Color.red(pixel);
                List_R.add(R);
                // GREEN
                int G = Color.green(pixel);
                List_G.add(G);
                // BLUE
                int B = Color.blue(pixel);
                List_B.add(B);
            }

        }
    }

    /**
     * Makes a new bitmap of the same size and draws the original into it through a zero-saturation
     * filter, giving a grey copy. RGB_565 stores no alpha channel, so any transparency in the
     * source is lost in the copy.
     */
    public Bitmap toGrayScale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayScale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        Canvas c = new Canvas(bmpGrayScale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayScale;
    }

    private void getDriverInfoOld() {
        JSONObject object = new JSONObject();

        try {
            object.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows a dialog built from a custom layout with the alert title and the given message; its OK
     * button dismisses it. The window background is made transparent so the layout's own
     * background is what shows.
     */
    private void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View layout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(layout);
        TextView messageTextView = (TextView) layout.findViewById(R.id.message);
        TextView titleTextView = (TextView) layout.findViewById(R.id.title);
        titleTextView.setText(getString(R.string.alert));
        messageTextView.setText(msg);
        messageTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        Button okBtn = (Button) layout.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = builder.create();
        okBtn.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

    }

    @Override
    public void onClick(View view) {
        // Both the photo container and the round photo start the same permission and picker flow.
        switch (view.getId()) {

            case R.id.cross:
                requireActivity().finish();
                break;

            case R.id.take_photo_rl:
                requestStoragePermissions();
                break;


            case R.id.signature_img:
                ActivityUtils.startDriverSignatureActivity(getContext());
                break;
            case R.id.save:
                // Fields are checked in order and only the first empty one gets an error before
                // returning. For example, with city and zip both empty, only city is flagged. Only
                // length zero fails, so text made of spaces passes.
                if (contactNoEt.getText().length() == 0) {
                    contactNoEt.setError(getString(R.string.error_must_field));
                    return;
                }

                if (etPaddress.getText().length() == 0) {
                    etPaddress.setError(getString(R.string.error_must_field));
                    return;
                }

                if (etPcity.getText().length() == 0) {
                    etPcity.setError(getString(R.string.error_must_field));
                    return;
                }

                if (etPstate.getText().length() == 0) {
                    etPstate.setError(getString(R.string.error_must_field));
                    return;
                }

                if (etPzip.getText().length() == 0) {
                    etPzip.setError(getString(R.string.error_must_field));
                    return;
                }

                profileEdit();
                break;

            case R.id.my_qr_code:
                ActivityUtils.startDriverQrCode(getContext());
                break;

            case R.id.iv_photo:
                requestStoragePermissions();
                break;


        }
    }

    /**
     * Checks the company name, then the registration number, and flags only the first empty one;
     * returns true only when both have text.
     */
    private boolean noErrors() {
        if (compName.length() == 0) {
            compName.setError(getString(R.string.error_must_field));
            return false;
        } else if (regisNo.length() == 0) {
            regisNo.setError(getString(R.string.error_must_field));
            return false;
        } else {

            return true;
        }
    }

    /**
     * Builds the spinner adapter once, on the first call. It holds a single item made from the
     * saved fleet's car model and its LOS profile image, with both defaulting to empty strings
     * when absent, plus a fixed four-seat label and a placeholder car drawable. Later calls reuse
     * the same adapter. Each call re-applies the adapter, selects item 0 and re-attaches the
     * listener, so carType is set from that single item.
     */
    private void setCarSelection(User user) {
        try {
            if (selectionAdapter == null) {
                cars = new ArrayList<>();
                Fleet2 fleetObj = UserData.getSavedFleet(requireContext());

                var carModel = "";
                var photo = "";
                if (fleetObj != null) {
                    carModel = fleetObj.getDriverCarModel();
                    if (fleetObj.getLosDetails() != null) photo = fleetObj.getLosDetails().getProfileImageURL();
                }

                CarSelectionItem item = new CarSelectionItem(carModel, getString(R.string.seats_4), photo);
                item.setImage(R.drawable.dumycar2);
                cars.add(item);
                selectionAdapter = new CabSelectionAdapter(myActivity, cars);
            }

            // The spinner is disabled and not clickable, so the vehicle is shown but cannot be
            // changed here.
            cabName.setEnabled(false);
            cabName.setClickable(false);
            cabName.setAdapter(selectionAdapter);
            cabName.setSelection(0);
            cabName.setOnItemSelectedListener(selectedListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps carType in step with the selected car; with one item, position is always 0.
     */
    private AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            carType = cars.get(position).getType();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Offers Camera (index 0) or Gallery (any other index). EasyImage then starts the matching
     * activity, and its result comes back through onActivityResult with type 0.
     */
    private void getPictures() {
        final android.app.AlertDialog.Builder options = new android.app.AlertDialog.Builder(requireContext());
        options.setTitle(getString(R.string.select_image_source));

        options.setItems(new CharSequence[]{
                getString(R.string.camera),
                getString(R.string.gallery)
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    EasyImage.openCamera(ProfileFragment.this, 0);
                } else {
                    EasyImage.openGallery(ProfileFragment.this, 0);
                }
            }
        });

        options.show();
    }


    /**
     * Hands the picked file's path to CropActivity under "image-path"; the crop result is expected
     * to return the cropped file's path under the same key.
     */
    private void startCropImage(File file) {
        Intent intent = new Intent(myActivity, CropActivity.class);
        intent.putExtra("image-path", file.getPath());
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    private int PERMISSIONS_REQUEST_STORAGE = 127;
    private final int RC_MEDIA_PERM = 125;
    private final int RC_CROP_IMAGE = 3456;
    private int SELECTED_REQUEST_CODE = RC_MEDIA_PERM;

    /**
     * On Android 13 (TIRAMISU) and later it asks for READ_MEDIA_IMAGES, and below that for
     * READ_EXTERNAL_STORAGE, in both cases together with CAMERA. If both are already held, the
     * source dialog opens at once. Otherwise EasyPermissions asks with a rationale, and after a
     * full grant the annotation runs this method again, which then finds the permissions and opens
     * the dialog.
     */
    @AfterPermissionGranted(125)
    public void requestMediaPermission() {
        // Check that we have permission to use the media
        String perm;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            perm = READ_MEDIA_IMAGES;
        } else
            perm = READ_EXTERNAL_STORAGE;

        String[] mediaPerms = new String[]{
                perm,
                Manifest.permission.CAMERA
        };
        if (EasyPermissions.hasPermissions(requireContext(), mediaPerms)) {
            getPictures();
        } else {
            SELECTED_REQUEST_CODE = RC_MEDIA_PERM;
            EasyPermissions.requestPermissions(this, getString(R.string.grant_med_perm), RC_MEDIA_PERM, mediaPerms);
        }
    }

    /**
     * Both photo views call this, so the media permission check is the single entry point to
     * picking a photo.
     */
    private void requestStoragePermissions() {
        requestMediaPermission();
    }

    /**
     * Hands the system's answer to EasyPermissions, which calls the @AfterPermissionGranted method
     * of the request code once every permission asked is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Adds the permission to the list when it is not granted and returns whether a rationale
     * should be shown. When the permission is already granted, it returns true without adding it.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(requireActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            return ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission);
        }

        return true;
    }

    /**
     * Cancel has no listener, so it only dismisses the dialog; the given listener runs only for
     * OK.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new android.app.AlertDialog.Builder(requireActivity(), R.style.MyAlertDialogStyle)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    //====================================Image Load=========================================================//
    private CircleImageView ivDisplayPic;
    /**
     * Path of the last cropped image; set from the crop result and read by uploadPhoto and
     * makeParams.
     */
    String path;

    /**
     * Acts only on RESULT_OK. Every such result goes to EasyImage first, which sends a picked
     * image on to cropping. The result is then matched against REQUEST_CODE, which reads the first
     * path of a "SELECTED_PHOTOS" list and crops it, and against the crop code, which shows and
     * uploads the cropped file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            EasyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(), new DefaultCallback() {

                @Override
                public void onImagePicked(File imageFile, EasyImage.ImageSource imageSource, int type) {
                    startCropImage(imageFile);
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    if (source == EasyImage.ImageSource.CAMERA) {
                        // A cancelled camera capture can leave an empty file behind; it is deleted
                        // here.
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
                    var listImages = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (listImages != null) {
                        startCropImage(new File(listImages.get(0)));
                    }
                }

            } else if (requestCode == RC_CROP_IMAGE) {
                path = data.getStringExtra("image-path");
                if (path != null) {
                    // The cropped image is shown at once from the local file, before the upload
                    // finishes.
                    Bitmap bitmapImg = BitmapFactory.decodeFile(path);
                    ivDisplayPic.setImageBitmap(bitmapImg);
                    uploadPhoto();
                }
            }


        }

    }

    //----------------------------------------Update Photo-----------------------------------------//
    public void uploadPhoto() {
        // Sends the cropped file as multipart with the JWT header and does nothing when no path is
        // set. Both callbacks return early if the fragment is no longer added, because
        // requireActivity would throw after detachment. On success the image URL from the reply is
        // saved through saveUser with true. A reply with no body shows the HTTP status message,
        // and a network failure shows the internet error.
        if (path == null) return;
        Utils.showDialogs2(requireActivity());
        MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).
                uploadPhoto(
                        "JWT" + " " + UserData.getToken(requireContext()),
                        makeParams()).enqueue(
                new Callback<SigninResponse>() {
                    @Override
                    public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
                        if (!isAdded()) return;
                        if (response.body() != null) {
                            SigninResponse obj = response.body();
                            if (obj.isSuccess()) {

                                Utils.showNotifier(requireActivity(), getString(R.string.prof_img_updated_succ), "SUCCESS");
                                saveUser(obj, true);
                            } else {
                                Utils.showNotifier(requireActivity(), obj.getMessage(), "ERROR");
                            }
                        } else {
                            Utils.showNotifier(requireActivity(), response.message(), "ERROR");
                        }
                        Utils.dissmissdialog();

                    }

                    @Override
                    public void onFailure(Call<SigninResponse> call, Throwable t) {
                        if (!isAdded()) return;
                        t.printStackTrace();
                        Utils.showNotifier(requireActivity(), getString(R.string.error_internet), "ERROR");
                        Utils.dissmissdialog();
                    }
                });
    }

    private Map<String, RequestBody> makeParams() {
        Map<String, RequestBody> params = new HashMap<>();
        // If the map is sent as multipart parts named by their keys, the quotes in this key make
        // the part header read name="newProfilePicture"; filename="img1.png", so the server
        // receives a file named img1.png.
        params.put("newProfilePicture\"; filename=\"img1.png", MediaTypeUtils.makeMultiFormRequest(new File(path)));

        return params;
    }


    /**
     * Fetches the current driver with the JWT header and fills the views the same way as the info
     * listener. Differences: the registration number comes from the saved fleet, and the documents
     * button follows the company's allow-documents flag. A non-2xx reply or a null body only
     * dismisses the dialog.
     */
    private void getDriverInfo() {
        Utils.showDialogs2(requireActivity());
        MyApplication.getApplication().getRetrofit().create(RequestSignUp.class).
                getDriverInfo(
                        "JWT" + " " + UserData.getToken(requireContext())).enqueue(
                new Callback<SigninResponse>() {
                    @Override
                    public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
                        if (response.isSuccessful()) {
                            SigninResponse driverResponse = response.body();
                            if (driverResponse != null) {

                                try {

                                    if (driverResponse.isSuccess()) {
                                        docBtn.setVisibility(View.GONE);
                                        if (driverResponse.getUser() != null && driverResponse.getUser().getDriverCompany() != null
                                                && driverResponse.getUser().getDriverCompany().isAllowDriverDocs())
                                            docBtn.setVisibility(View.VISIBLE);

                                        contactNoEt.setText(driverResponse.getUser().getContactNumber());
                                        email.setText(driverResponse.getUser().getEmail());
                                        if (driverResponse.getUser().getDriverCompany() != null)
                                            compName.setText(driverResponse.getUser().getDriverCompany().getCompanyName());
                                        var fleetObj = UserData.getSavedFleet(requireContext());
                                        var carNumber = "";
                                        if (fleetObj != null) carNumber = fleetObj.getDriverCarNumber();
                                        regisNo.setText(carNumber);
                                        ratingbar.setRating((float) driverResponse.getUser().getRating());
                                        ratingNumber.setText(String.valueOf(driverResponse.getUser().getRating()));

                                        etPaddress.setText(driverResponse.getUser().getAddress());
                                        etPaddress.setSelection(etPaddress.length());

                                        etPcity.setText(driverResponse.getUser().getCity());
                                        etPcity.setSelection(etPcity.length());

                                        etPstate.setText(driverResponse.getUser().getState());
                                        etPstate.setSelection(etPstate.length());

                                        ratingText.setText(driverResponse.getUser().getFirstName() + " " + driverResponse.getUser().getLastName());
                                        etPzip.setText(driverResponse.getUser().getZipCode());
                                        etPzip.setSelection(etPzip.length());

                                        setCarSelection(driverResponse.getUser());

                                        // As in the info listener, "-" and a hidden shift row are
                                        // the defaults until an enabled shift for today is found.
                                        shift.setText("-");

                                        shiftLayout.setVisibility(View.GONE);
                                        try {
                                            if (driverResponse.getUser() != null && driverResponse.getUser().getShifts() != null && !driverResponse.getUser().getShifts().isEmpty()) {
                                                for (int i = 0; i < driverResponse.getUser().getShifts().size(); i++) {
                                                    if (driverResponse.getUser().getShifts().get(i).getDay() == DateUtils.getCurrentDayOfWeek() && driverResponse.getUser().getShifts().get(i).isEnabled()) {
                                                        shiftLayout.setVisibility(View.VISIBLE);
                                                        shift.setText(driverResponse.getUser().getShifts().get(i).getCheckin() + " - " + driverResponse.getUser().getShifts().get(i).getCheckout());
                                                        break;
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Picasso.get().load(driverResponse.getUser().getProfileImageURL()).placeholder(R.drawable.profile_pic).into(ivDisplayPic);
                                        Picasso.get().load(driverResponse.getUser().getDriverSignatureImage()).placeholder(R.drawable.signature_placeholder).into(takeSignature);

                                        driverResponse.getUser().setProfileImageURL(driverResponse.getUser().getProfileImageURL());
                                        // Refreshes the stored profile, which is what the offline
                                        // path in onResume reads.
                                        UserData.persistProfileUpdate(getContext(), driverResponse.getUser());

                                    } else {
                                        Utils.showNotifier(requireActivity(), driverResponse.getMessage(), "ERROR");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                        Utils.dissmissdialog();

                    }

                    @Override
                    public void onFailure(Call<SigninResponse> call, Throwable t) {
                        t.printStackTrace();
                        Utils.dissmissdialog();
                    }
                });

    }

    /**
     * These views are filled by ButterKnife.bind in onCreateView and stay null until then.
     */
    @BindView(R.id.et_paddress)
    FontEditText etPaddress;
    @BindView(R.id.et_pcity)
    FontEditText etPcity;
    @BindView(R.id.et_pzip)
    FontEditText etPzip;
    @BindView(R.id.et_pstate)
    FontEditText etPstate;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.shift_layout)
    LinearLayout shiftLayout;
    @BindView(R.id.shift)
    TextView shift;
    /**
     * REQUEST_CODE is matched in onActivityResult for results that carry a "SELECTED_PHOTOS" list.
     */
    public static final int REQUEST_CODE = 1566, REQUEST_CODE_ADD = 1576;
    @BindView(R.id.counter)
    FontTextView counter;
    @BindView(R.id.documents_text)
    FontTextView documents_text;
    /**
     * Root view inflated in onCreateView; all findViewById lookups go through it.
     */
    private View fragmentView;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
