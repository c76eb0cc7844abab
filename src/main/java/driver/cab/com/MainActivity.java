/*
 * Hosts the driver's sign-in and multi-step sign-up screens, showing one fragment at a time in
 * R.id.container and holding the sign-up answers while the driver moves between steps. Each step
 * fragment calls a load or replace method to move on, and calls a save method to store its fields
 * in one of five maps, which callers read back through the getters. Each start may also send the
 * user to SelectCompanyActivity, based on a company-info request. Returning to sign-in empties the
 * back stack and all five maps, so a new sign-up starts blank.
 */
package driver.cab.com;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.request.RequestCompanyInfo;
import driver.cab.com.communication.response.CompaniesInfoResponse;
import driver.cab.com.signup.SignupBasicFilesFragment;
import driver.cab.com.signup.SignupBasicInfoFragment;
import driver.cab.com.signup.SignupCompanyCodeFragment;
import driver.cab.com.signup.SignupPersonalInfoFragment;
import driver.cab.com.signup.SignupProfileCompletionFragment;
import driver.cab.com.signup.SignupVehicleInfoFragment;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.ui.SelectCompanyActivity;
import driver.cab.com.ui.fragments.ApprovalFragment;
import driver.cab.com.ui.fragments.SigninFragment;
import driver.cab.com.ui.fragments.SignupCompanyVehicle;
import driver.cab.com.ui.fragments.SignupExtraFragment;
import driver.cab.com.ui.fragments.SignupForthFragment;
import driver.cab.com.ui.fragments.SignupOneFragment;
import driver.cab.com.ui.fragments.SignupOperatingAsFragment;
import driver.cab.com.ui.fragments.SignupThreeFragment;
import driver.cab.com.ui.fragments.SignupTwoFragment;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views whose click listener is set to this activity are routed to onClick.
 */
public class MainActivity extends CommonActivity implements View.OnClickListener {
    private int detectButtonPressed;
    public String imagePath = "";

    //sign up data
    private HashMap<String, String> signupBasicData = new HashMap<>();
    /**
     * Files chosen in the basic sign-up steps, keyed by KEY_PROFILE_PIC and KEY_LINCE_PIC. Each
     * path is wrapped in a File as given, without checking that it exists.
     */
    private HashMap<String, File> signupBasicFilesData = new HashMap<>();
    /**
     * Text fields written by saveDataSignUp1, saveDataSignUp11 and saveDataSignUp2. These three
     * share one map, so a key written by two of them keeps the last value.
     */
    private HashMap<String, String> signupOneData = new HashMap<>();
    /**
     * Holds only the profile picture entry written by saveDatSignup3.
     */
    private HashMap<String, File> signupTwoData = new HashMap<>();
    /**
     * Five document images from saveDatSignup4; a bundled default image takes the place of any
     * empty path except the first.
     */
    private HashMap<String, File> signupThreeData = new HashMap<>();
    //signup Basic keys
    public static final String KEY_COMPANY_CODE = "company_code";
    /**
     * Each KEY_ value is a map key. KEY_NAME, KEY_LAST_NAME, KEY_MAIL, KEY_PASSWORD, KEY_PHONE and
     * KEY_ADDRESS are written into both signupBasicData and signupOneData.
     */
    public static final String KEY_NAME = "fn";
    public static final String KEY_MAIL = "mail";
    public static final String KEY_PASSWORD = "pass";
    /**
     * Although it is grouped with the basic keys, KEY_CITY is written only by saveDataSignUp11,
     * into signupOneData.
     */
    public static final String KEY_CITY = "city";

    //signup keys
    public static final String KEY_PROFILE_PIC = "ProfilePic";
    /**
     * Coordinates are kept as text; saveDataSignUpBasic2 turns the doubles into strings with
     * String.valueOf.
     */
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_COUNTRY_CODE = "country_code";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_LAST_NAME = "ln";
    public static final String KEY_STATE = "state";
    public static final String KEY_ZIP_CODE = "zipCode";
    /**
     * KEY_LINCE_PIC keys a File in both signupBasicFilesData and signupThreeData.
     */
    public static final String KEY_LINCE_PIC = "LicPic";
    public static final String KEY_LIC_NO = "lic_no";
    public static final String KEY_LIC_EXPIRY = "lic_expiry";

    //signup form two keys
    public static final String KEY_MODEL = "model";
    public static final String KEY_COLOR = "color";
    public static final String KEY_COMPANY = "company";
    public static final String KEY_REGISTRATION = "registration";

    /**
     * Written together with the vehicle keys by saveDataSignUp2.
     */
    public static final String KEY_CAB = "cabtype";
    //sign up form three keys
    public static final String KEY_COMPANY_CARD = "CompCardPic";
    public static final String KEY_REGISTRATION_PIC = "CarRegPic";
    public static final String KEY_INFO = "PersonalIncPic";
    public static final String KEY_STATE_CARD = "statecardPic";
    /**
     * Written only by saveDataSignUpBasicFiles, into signupBasicData.
     */
    public static final String KEY_LEGAL_NAME = "legal_name";

    /**
     * The company check runs on every start, including a return from the background, and not only
     * on creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Without a connection no request is made and the current screen stays.
        if (Utils.isInternetAvailable(this)) {
            getCompaniesInfoStatus();
        }
    }

    /**
     * The request is asynchronous, so the callback can arrive after onCreate has already shown a
     * fragment. When it arrives, it can still replace this whole activity.
     */
    private void getCompaniesInfoStatus() {
        MyApplication.getApplication().getRetrofit().create(RequestCompanyInfo.class)
                .getCompaniesList()
                .enqueue(new Callback<CompaniesInfoResponse>() {
                    @Override
                    public void onResponse(Call<CompaniesInfoResponse> call, Response<CompaniesInfoResponse> response) {
                        if (response.isSuccessful()) {
                            // A redirect needs all three conditions: the server says to show the
                            // company list, the build does not point at DEV_IP, and no company URL
                            // is saved yet. For example, with a saved URL the user stays here even
                            // when isShow() is true.
                            if (response.body().isShow() && !APIUtils.SERVER_IP.equals(APIUtils.DEV_IP)) {
                                // no company has been selected yet
                                if (SharedPrefers.getString(MainActivity.this, CommonKeys.PREF_COMPANY_URL, "").isEmpty()) {
                                    Intent intent = new Intent(MainActivity.this, SelectCompanyActivity.class);
                                    startActivity(intent);
                                    // Finishing removes this activity, so Back from the company
                                    // picker does not return to sign-in.
                                    finish();
                                }
                            }
                        }
                    }

                    // Failures are ignored, as are unsuccessful responses above; in both cases the
                    // user stays on the current screen.
                    @Override
                    public void onFailure(Call<CompaniesInfoResponse> call, Throwable t) {
                    }
                });
    }


    /**
     * Chooses the first screen from the stored user and the launching intent, using the branches
     * below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Phones are locked to portrait, while tablets keep the orientation set elsewhere.
        if (!Utils.isTablet(this))
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (getIntent() != null && getIntent().hasExtra("tag")
                && getIntent().getExtras().getString("tag", "").equalsIgnoreCase("shutdown")) {
        }
        // The stored-user branch needs a user with a non-null id, and the intent must not carry
        // isInComplete=true. With isInComplete=true, or with no stored user, sign-in is shown
        // instead.
        if (UserData.getUser(MainActivity.this) != null && UserData.getUser(MainActivity.this).getId() != null && !(getIntent().hasExtra("isInComplete") && getIntent().getBooleanExtra("isInComplete", false))) {
            // The status is compared ignoring case, so "Pending" also matches. For any other
            // status this branch adds no fragment here.
            if (UserData.getUser(this).getAccountStatus().equalsIgnoreCase("pending")) {
                // An existing fragment under the tag is reused, for example one the
                // FragmentManager restored after recreation. Fragment.instantiate treats the TAG
                // as a class name, so every TAG used this way must be the fragment's fully
                // qualified class name.
                Fragment f = getSupportFragmentManager().findFragmentByTag(SignupProfileCompletionFragment.TAG);
                if (f == null) {
                    f = Fragment.instantiate(MainActivity.this, SignupProfileCompletionFragment.TAG, getIntent().getExtras());
                }
                // This is not added to the back stack, so Back from this screen leaves the
                // activity.
                getSupportFragmentManager().
                        beginTransaction().
                        replace(R.id.container, f, SignupProfileCompletionFragment.TAG).
                        commit();
            }
        } else {
            // Shows sign-in without clearing sign-up data, because the maps are still empty on
            // first creation.
            Fragment f = getSupportFragmentManager().findFragmentByTag(SigninFragment.TAG);
            if (f == null) {
                f = Fragment.instantiate(MainActivity.this, SigninFragment.TAG, getIntent().getExtras());
            }
            getSupportFragmentManager().
                    beginTransaction().
                    replace(R.id.container, f, SigninFragment.TAG).
                    commit();
        }

    }

    @Override
    public void onClick(View view) {
        // Any view id other than login or sign_up falls through and does nothing.
        switch (view.getId()) {

            // The login view goes back to sign-in; sign-up opens the first sign-up page.
            case R.id.login:
                LoadSignInFragment();
                break;
            case R.id.sign_up:
                LoadNewRegisterFragment();
                break;

        }
    }

    /**
     * Shows sign-in like the else branch of onCreate. Unlike LoadSignInFragment, it neither pops
     * the back stack nor clears the sign-up maps.
     */
    private void initializer() {

        Fragment f = getSupportFragmentManager().findFragmentByTag(SigninFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, SigninFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, SigninFragment.TAG).
                commit();

    }

    /**
     * Makes the approval screen the only screen, so Back from it leaves the activity.
     */
    public void LoadApprovalFragment() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and running the pops now
        // makes the replace below act on an empty stack rather than being queued behind them.
        getSupportFragmentManager().executePendingTransactions();

        Fragment f = getSupportFragmentManager().findFragmentByTag(ApprovalFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, ApprovalFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, ApprovalFragment.TAG).
                commit();
    }


    /**
     * Returns to sign-in from any depth, using the same full pop as LoadApprovalFragment.
     */
    public void LoadSignInFragment() {

        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().executePendingTransactions();
        // All five maps are emptied, so a sign-up started later cannot pick up values or files
        // from an abandoned attempt.
        signupOneData.clear();
        signupTwoData.clear();
        signupThreeData.clear();
        signupBasicData.clear();
        signupBasicFilesData.clear();
        Fragment f = getSupportFragmentManager().findFragmentByTag(SigninFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, SigninFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, SigninFragment.TAG).
                commit();
    }

    /**
     * Each step method below adds an unnamed back-stack entry, so Back returns to the previous
     * step. Unnamed entries can only be removed together or by id, as
     * replaceBasicProfileCompletionFragment does.
     */
    private void LoadRegisterFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(SignupOneFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, SignupOneFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, SignupOneFragment.TAG).
                addToBackStack(null).
                commit();
    }

    /**
     * Reached from the sign_up click; it pushes the company-code page on top of sign-in, so Back
     * returns to sign-in.
     */
    public void LoadNewRegisterFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(SignupCompanyCodeFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, SignupCompanyCodeFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, SignupCompanyCodeFragment.TAG).
                addToBackStack(null).
                commit();
    }

    /**
     * Pushes the basic-info page; Back returns to the page shown before it.
     */
    public void replaceBasicFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(SignupBasicInfoFragment.TAG);

        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, SignupBasicInfoFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, SignupBasicInfoFragment.TAG).
                addToBackStack(null).
                commit();
    }

    /**
     * Pushes the basic-files page as a new back-stack entry.
     */
    public void replaceBasicFilesFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(SignupBasicFilesFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, SignupBasicFilesFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, SignupBasicFilesFragment.TAG).
                addToBackStack(null).
                commit();
    }

    /**
     * Pushes the personal-info page as a new back-stack entry.
     */
    public void replaceSignupPersonalInfoFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(SignupPersonalInfoFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, SignupPersonalInfoFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, SignupPersonalInfoFragment.TAG).
                addToBackStack(null).
                commit();
    }

    /**
     * Pushes the vehicle-info page as a new back-stack entry.
     */
    public void replaceSignupVehicleInfoFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(SignupVehicleInfoFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, SignupVehicleInfoFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, SignupVehicleInfoFragment.TAG).
                addToBackStack(null).
                commit();
    }

    /**
     * Drops the top two back-stack entries and then shows profile completion without adding a new
     * entry. Back then returns to whatever lay under those two entries.
     */
    public void replaceBasicProfileCompletionFragment() {
        // This needs at least two entries on the stack. With entries A, B, C the count is 3, so
        // index 1 (B) is popped inclusively, which removes B and C and leaves A. The pop is queued
        // but not executed here; it runs before the replace below because the FragmentManager runs
        // queued operations in order.
        getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 2).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // A tag lookup can only find the fragment here if it is still attached, for example after
        // recreation.
        Fragment f = getSupportFragmentManager().findFragmentByTag(SignupProfileCompletionFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, SignupProfileCompletionFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, SignupProfileCompletionFragment.TAG).
                commit();
    }

    /**
     * Pushes the same SignupForthFragment that replaceRegisterForthFragment pushes.
     */
    public void testFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(SignupForthFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, SignupForthFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, SignupForthFragment.TAG).
                addToBackStack(null).
                commit();
    }

    /**
     * Pushes SignupThreeFragment, whatever the method name suggests.
     */
    public void replaceRegisterOneFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(SignupThreeFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, SignupThreeFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, SignupThreeFragment.TAG).
                addToBackStack(null).
                commit();
    }

    /**
     * Pushes SignupTwoFragment as a new back-stack entry.
     */
    public void replaceRegisterTwoFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(SignupTwoFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, SignupTwoFragment.TAG, getIntent().getExtras());
        }

        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, SignupTwoFragment.TAG).
                addToBackStack(null).
                commit();
    }

    /**
     * Pushes SignupCompanyVehicle as a new back-stack entry.
     */
    public void replaceCompanyVehicleFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(SignupCompanyVehicle.TAG);
        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, SignupCompanyVehicle.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, SignupCompanyVehicle.TAG).
                addToBackStack(null).
                commit();
    }

    /**
     * Pushes SignupOperatingAsFragment as a new back-stack entry.
     */
    public void replaceRegisterOperatingAsFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(SignupOperatingAsFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, SignupOperatingAsFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, SignupOperatingAsFragment.TAG).
                addToBackStack(null).
                commit();
    }

    /**
     * Pushes SignupExtraFragment, whatever the method name suggests.
     */
    public void replaceRegisterThreeFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(SignupExtraFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, SignupExtraFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, SignupExtraFragment.TAG).
                addToBackStack(null).
                commit();
    }

    /**
     * Pushes SignupForthFragment as a new back-stack entry.
     */
    public void replaceRegisterForthFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(SignupForthFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(MainActivity.this, SignupForthFragment.TAG, getIntent().getExtras());
        }

        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, f, SignupForthFragment.TAG).
                addToBackStack(null).
                commit();
    }

    /**
     * Stores the company code; calling this again only overwrites the code and leaves the other
     * basic fields alone.
     */
    public void saveDataSignUpBasic1(String companyCode) {
        this.signupBasicData.put(KEY_COMPANY_CODE, companyCode);
    }

    /**
     * Stores the names, credentials and phone as given. addressModel must be non-null, because its
     * getters are called directly.
     */
    public void saveDataSignUpBasic2(String firstName, String lastName, String email, String password, String phone, TargetLocation addressModel) {
        this.signupBasicData.put(KEY_NAME, firstName);
        this.signupBasicData.put(KEY_LAST_NAME, lastName);
        this.signupBasicData.put(KEY_MAIL, email);
        this.signupBasicData.put(KEY_PHONE, phone);
        this.signupBasicData.put(KEY_PASSWORD, password);
        // The location is flattened into three strings; for example, latitude 12.5 is stored as
        // "12.5".
        this.signupBasicData.put(KEY_ADDRESS, addressModel.getAddress());
        this.signupBasicData.put(KEY_LATITUDE, String.valueOf(addressModel.getLatitude()));
        this.signupBasicData.put(KEY_LONGITUDE, String.valueOf(addressModel.getLongitude()));
    }

    /**
     * Replaces any earlier profile picture in signupBasicFilesData, including one set by
     * saveDataSignUpBasicFiles.
     */
    public void saveDataSignUpProfilePic(String imageUri) {
        File profilePicFile = new File(imageUri);
        this.signupBasicFilesData.put(KEY_PROFILE_PIC, profilePicFile);
    }

    /**
     * This writes the same keys as saveDataSignUpBasicFiles, so whichever of the two runs last
     * decides the stored license data.
     */
    public void saveDataSignUpLicense(String licensePicUri, String licenseExpiry, String licenseNo) {
        this.signupBasicData.put(KEY_LIC_EXPIRY, licenseExpiry);
        this.signupBasicData.put(KEY_LIC_NO, licenseNo);
        File licensePicFile = new File(licensePicUri);
        this.signupBasicFilesData.put(KEY_LINCE_PIC, licensePicFile);
    }

    /**
     * Stores both pictures and the license fields in one call. Unlike saveDataSignUpLicense, it
     * also records the legal name.
     */
    public void saveDataSignUpBasicFiles(String profilePicUri, String licensePicUri, String LicenseExpiry, String LicenseNo, String legalName){
        this.signupBasicData.put(KEY_LIC_EXPIRY, LicenseExpiry);
        this.signupBasicData.put(KEY_LIC_NO, LicenseNo);
        this.signupBasicData.put(KEY_LEGAL_NAME, legalName);
        File profilePicFile = new File(profilePicUri);
        File licensePicFile = new File(licensePicUri);
        this.signupBasicFilesData.put(KEY_PROFILE_PIC, profilePicFile);
        this.signupBasicFilesData.put(KEY_LINCE_PIC, licensePicFile);
    }

    /**
     * Stores the account fields in signupOneData. The stored last name is lastname, because that
     * later put overwrites the earlier one.
     */
    public void saveDataSignUp1(String firstName, String lastname, String email, String password, String imageUri) {
        this.signupOneData.put(KEY_NAME, firstName);
        this.signupOneData.put(KEY_LAST_NAME, "");
        this.signupOneData.put(KEY_MAIL, email);
        this.signupOneData.put(KEY_PASSWORD, password);
        this.signupOneData.put(KEY_LAST_NAME, lastname);
        this.signupOneData.put(KEY_MAIL, email);
        // The picture goes to signupTwoData, not to signupOneData, through saveDatSignup3.
        saveDatSignup3(imageUri);
    }

    /**
     * Adds the address and phone fields to signupOneData. KEY_PHONE and KEY_ADDRESS here do not
     * touch the values of the same keys in signupBasicData.
     */
    public void saveDataSignUp11(String address, String city, String state, String zipCode, String phoneNumber, String countryCode) {
        this.signupOneData.put(KEY_ADDRESS, address);
        this.signupOneData.put(KEY_CITY, city);
        this.signupOneData.put(KEY_STATE, state);
        this.signupOneData.put(KEY_ZIP_CODE, zipCode);
        this.signupOneData.put(KEY_PHONE, phoneNumber);
        this.signupOneData.put(KEY_COUNTRY_CODE, countryCode);
    }

    /**
     * Adds the vehicle fields to the same signupOneData map.
     */
    public void saveDataSignUp2(String model, String color, String company, String registration, String cab) {
        this.signupOneData.put(KEY_MODEL, model);
        this.signupOneData.put(KEY_COLOR, color);
        this.signupOneData.put(KEY_COMPANY, company);
        this.signupOneData.put(KEY_REGISTRATION, registration);
        this.signupOneData.put(KEY_CAB, cab);
    }

    /**
     * The parameter hides the public imagePath field, so that field is left unchanged.
     */
    public void saveDatSignup3(String imagePath) {
        File profilePicFile = new File(imagePath);
        this.signupTwoData.put(KEY_PROFILE_PIC, profilePicFile);
    }

    /**
     * imageUri1 is always used as given. Each of the other four paths falls back to a bundled raw
     * image when its string is empty. None of the strings may be null, since length() is called on
     * them.
     */
    public void saveDatSignup4(String imageUri1, String imageuri2, String imageUri3, String imageUri4, String imageUri5) {
        File licensePicFile = new File(imageUri1);
        File companyCardFile;
        // For example, imageuri2 = "" gives the cache file c2.png, copied from
        // R.raw.newcompanycard, while "/x/card.jpg" is used directly.
        if (imageuri2.length() > 0) {
            companyCardFile = new File(imageuri2);
        } else {
            // Each fallback copies the resource again, overwriting any earlier copy with the same
            // name.
            companyCardFile = getFile("c2.png", R.raw.newcompanycard);
        }

        File registrationPicFile;
        if (imageUri3.length() > 0) {
            registrationPicFile = new File(imageUri3);
        } else {
            registrationPicFile = getFile("c3.png", R.raw.newvehiclereg);
        }

        File insuranceFile;
        if (imageUri4.length() > 0) {
            insuranceFile = new File(imageUri4);
        } else {
            insuranceFile = getFile("c4.png", R.raw.newinsurance);
        }

        File stateCardFile;
        if (imageUri5.length() > 0) {
            stateCardFile = new File(imageUri5);
        } else {
            stateCardFile = getFile("c5.png", R.raw.newstateinspection);
        }

        // Existing entries are replaced key by key, so a second call leaves exactly these five
        // files.
        this.signupThreeData.put(KEY_LINCE_PIC, licensePicFile);
        this.signupThreeData.put(KEY_COMPANY_CARD, companyCardFile);
        this.signupThreeData.put(KEY_REGISTRATION_PIC, registrationPicFile);
        this.signupThreeData.put(KEY_INFO, insuranceFile);
        this.signupThreeData.put(KEY_STATE_CARD, stateCardFile);
    }

    // copies a raw resource into the external cache dir and returns the resulting file
    private File getFile(String filename, int id) {
        // Opens the raw resource and a file with the given name in the external cache dir, then
        // copies one into the other.
        try {
            File file;
            BufferedOutputStream bos;
            BufferedInputStream bis = new BufferedInputStream(getResources().openRawResource(id));
            // The target is chosen only by the file name, so another call with the same name
            // overwrites the earlier copy.
            file = new File(getExternalCacheDir().toString(), filename);
            bos = new BufferedOutputStream(new FileOutputStream(file));
            copyFile(bis, bos);
            bis.close();
            bos.flush();
            bos.close();

        } catch (Exception e) {
            // On any exception the trace is printed and the same path is still returned below,
            // whether or not the copy finished.
            e.printStackTrace();

        }
        return new File(getExternalCacheDir().toString(), filename);
    }


    /**
     * Neither stream is closed here; getFile closes both after the copy.
     */
    private void copyFile(final InputStream bis, final OutputStream bos) throws IOException {
        final byte[] buffer = new byte[1024];

        int bytesRead;
        // Reads up to 1024 bytes at a time until read returns -1. Only bytesRead bytes are
        // written, so a short last chunk (for example 300 bytes) does not append leftover bytes
        // from an earlier read.
        while ((bytesRead = bis.read(buffer)) != -1) {
            bos.write(buffer, 0, bytesRead);
        }

    }


    /**
     * This getter and the ones below return the field itself, so a caller's changes to the map are
     * seen by later steps and cleared by LoadSignInFragment.
     */
    public HashMap<String, String> getSignupBasicData() {
        return signupBasicData;
    }

    /**
     * Returns the live map of basic-step files.
     */
    public HashMap<String, File> getSignupBasicFilesData() {
        return signupBasicFilesData;
    }

    public HashMap<String, String> getSignupOneData() {
        return signupOneData;
    }

    public HashMap<String, File> getSignupTwoData() {
        return signupTwoData;
    }

    public HashMap<String, File> getSignupThreeData() {
        return signupThreeData;
    }


    /**
     * With back-stack entries, Back pops one sign-up step; with none, it finishes the activity.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    /**
     * Re-registers on every resume, so MyApplication points at this activity whenever it is in the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.setCurrentActivity(this);
    }

    /**
     * The Up/Home button is handled below like Back, so it steps back through the sign-up pages.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Returns true so the menu item counts as handled and the superclass is not asked.
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
