package driver.cab.com.signup;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.After;
import java.time.Duration;
import java.util.Map;
import com.google.gson.JsonArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Json;
import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.TestBackend;
import driver.cab.com.utils.UserData;

import static driver.cab.com.HostSteps.answer;
import static driver.cab.com.HostSteps.crop;
import static driver.cab.com.HostSteps.pickPlace;
import static driver.cab.com.HostSteps.takePicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    /** What the test adds to or changes in the backend, put back after it. */
    private final Map<String, JsonArray> kept = TestBackend.keep("users", "fleets");

    @After
    public void restoreBackend() {
        TestBackend.restore(kept);
    }

    private MainActivity main;

    private Fragment shown() {
        TestBackend.await(() -> true);
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void type(int id, String text) {
        ((TextView) main.findViewById(id)).setText(text);
    }

    /** Types into a field that a person sees on the phone's screen (shown, with a width). */
    private void typeShown(int id, String text) {
        View screen = main.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(411, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(891, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 411, 891);
        TextView field = main.findViewById(id);
        assertTrue(field.isShown() && field.getWidth() > 0);
        field.setText(text);
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        TestBackend.await(() -> true);
    }

    @Test
    public void signUpCreatesAPendingDriver() {
        TestBackend.point(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // sign-in's sign-up button
        tap(R.id.sign_up);
        assertTrue(shown() instanceof SignupCompanyCodeFragment);
        type(R.id.ccode, "RMT");
        tap(R.id.sign_up);
        assertTrue(shown() instanceof SignupBasicInfoFragment);

        type(R.id.fname, "Daniel");
        type(R.id.lname, "Reyes");
        type(R.id.mail, "daniel.reyes@riverside.example");
        type(R.id.password, "Daniel#2024");
        type(R.id.mobile, "+18045550177");
        tap(R.id.address);
        answer(main, map -> pickPlace(map, "Bellevue"));
        assertEquals("Bellevue Hospital, 462 1st Ave, New York, NY 10016, USA",
                ((TextView) main.findViewById(R.id.address)).getText().toString());
        tap(R.id.sign_up);
        TestBackend.await(() -> shown() instanceof SignupBasicFilesFragment);

        assertEquals("RMT", main.getSignupBasicData().get(MainActivity.KEY_COMPANY_CODE));
        assertEquals("daniel.reyes@riverside.example", main.getSignupBasicData().get(MainActivity.KEY_MAIL));
        assertEquals("40.7393", main.getSignupBasicData().get(MainActivity.KEY_LATITUDE));

        tap(R.id.profile_pic);
        takePicture(main);
        tap(R.id.license_pic);
        takePicture(main);
        type(R.id.lic_no, "R55-10-2231");
        tap(R.id.lic_expiry);
        type(R.id.legal_name, "Daniel A. Reyes");
        tap(R.id.sign_up);
        TestBackend.await(() -> shown() instanceof SignupProfileCompletionFragment);

        JsonObject stored = Backend.store().first("users", u -> "daniel.reyes@riverside.example".equals(Json.str(u, "email")));
        assertEquals("pending", Json.str(stored, "accountStatus"));
        assertEquals("60a1b2c3d4e5f60718290c01", Json.str(stored, "company"));
        assertEquals("Daniel Reyes", Json.str(stored, "displayName"));
        assertNotNull(Json.str(stored, "driverLicenseImage"));
        assertEquals(Json.str(stored, "_id"), UserData.getUser(main).getId());
        assertEquals("pending", UserData.getUser(main).getAccountStatus());
    }

    /** Back to the company code (the overlay gone after 20 s) while the e-mail check is still on its way. */
    @Test
    public void basicInfoLeftWhileTheEmailIsChecked() {
        TestBackend.point(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(R.id.sign_up);
        type(R.id.ccode, "RMT");
        tap(R.id.sign_up);
        type(R.id.fname, "Nina");
        type(R.id.lname, "Park");
        type(R.id.mail, "nina.park@riverside.example");
        type(R.id.password, "Nina#2024");
        tap(R.id.address);
        answer(main, map -> pickPlace(map, "Bellevue"));
        synchronized (Backend.store()) {
            tap(R.id.sign_up);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
            main.onBackPressed();
        }
        TestBackend.answered();
        assertTrue(shown() instanceof SignupCompanyCodeFragment);
    }

    /** A signed-up driver waiting for approval opens the app: the profile completion page. */
    private void openAsPendingDriver() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "omar.haddad@riverside.example", "Driver#New3");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown() instanceof SignupProfileCompletionFragment);
    }

    /** The CPR certificate on the documents tab: the camera's picture and an expiry date, saved. */
    private void addCprCertificate() {
        tap(R.id.card_cpr_cert);
        answer(main, screen -> {
            screen.findViewById(R.id.take_image_btn).performClick();
            takePicture(screen);
            screen.findViewById(R.id.expiry_date_tv).performClick();
            TestBackend.await(() -> true);
            screen.findViewById(R.id.save_btn).performClick();
        });
    }

    @Test
    public void pendingDriverCompletesPersonalInfoAndUploadsADocument() {
        openAsPendingDriver();
        tap(R.id.personal_info_card);
        assertTrue(shown() instanceof SignupPersonalInfoFragment);
        assertEquals("Omar", ((TextView) main.findViewById(R.id.f_name)).getText().toString());
        type(R.id.contact_no, "+18045550999");
        tap(R.id.save_btn);
        JsonObject omar = Backend.store().find("users", "60a1b2c3d4e5f60718291e04");
        TestBackend.await(() -> "+18045550999".equals(Json.str(omar, "contactNumber")));

        tap(R.id.documents_btn);
        addCprCertificate();
        TestBackend.await(() -> UserData.getUser(main).getBriefcaseDocuments() != null);

        JsonObject briefcase = omar.getAsJsonObject("briefcaseDocuments");
        assertTrue(Json.str(briefcase, "cprCertificate").endsWith(".jpg"));
        assertNotNull(Json.str(briefcase, "cprCertificateExpiry"));
        assertEquals(Json.str(briefcase, "cprCertificate"), UserData.getUser(main).getBriefcaseDocuments().getCprCertificate());
    }

    /** Back to the profile page (the overlay gone after 20 s) while the personal info is saved: the phone keeps what the server saved. */
    @Test
    public void personalInfoLeftWhileItIsSaved() {
        openAsPendingDriver();
        tap(R.id.personal_info_card);
        type(R.id.contact_no, "+18045550999");
        synchronized (Backend.store()) {
            tap(R.id.save_btn);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
            main.onBackPressed();
        }
        TestBackend.answered();
        assertTrue(shown() instanceof SignupProfileCompletionFragment);
        assertEquals("+18045550999", UserData.getUser(main).getContactNumber());
    }

    /** The session has ended on the server when a document is sent: the refusal is shown. */
    @Test
    public void aRefusedDocumentUploadIsShown() {
        openAsPendingDriver();
        tap(R.id.personal_info_card);
        tap(R.id.documents_btn);
        UserData.persistToken(main, "ended");
        addCprCertificate();
        TestBackend.answered();
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
    }

    /** Text typed on the personal page stays when the documents tab is looked at and when the screen comes back from the map. */
    @Test
    public void typedPersonalInfoStaysAcrossTheTabsAndTheMap() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "omar.haddad@riverside.example", "Driver#New3");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        tap(R.id.personal_info_card);
        type(R.id.f_name, "Omari");
        tap(R.id.documents_btn);
        tap(R.id.personal_info_btn);
        tap(R.id.physical_address);
        controller.pause().stop();
        answer(main, map -> pickPlace(map, "Bellevue"));
        controller.restart().resume();
        TestBackend.await(() -> true);
        assertEquals("Omari", ((TextView) main.findViewById(R.id.f_name)).getText().toString());
        assertEquals("Bellevue Hospital, 462 1st Ave, New York, NY 10016, USA",
                ((TextView) main.findViewById(R.id.physical_address)).getText().toString());
    }

    /** Approved meanwhile, the screen recreated while a document's image screen is open: the returned image is that document's. */
    @Test
    public void documentImageReturnedAfterRecreationIsUploaded() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "omar.haddad@riverside.example", "Driver#New3");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        tap(R.id.personal_info_card);
        JsonObject omar = Backend.store().find("users", "60a1b2c3d4e5f60718291e04");
        omar.addProperty("accountStatus", "active");
        tap(R.id.save_btn);
        TestBackend.await(() -> "active".equals(UserData.getUser(main).getAccountStatus()));
        tap(R.id.documents_btn);
        tap(R.id.card_cpr_cert);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        main = controller.recreate().get();
        assertTrue(shown() instanceof SignupPersonalInfoFragment);
        Activity screen = Robolectric.buildActivity(SignupTakeImageActivity.class, started.intent).setup().get();
        screen.findViewById(R.id.take_image_btn).performClick();
        takePicture(screen);
        screen.findViewById(R.id.expiry_date_tv).performClick();
        TestBackend.await(() -> true);
        screen.findViewById(R.id.save_btn).performClick();
        TestBackend.await(screen::isFinishing);
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestBackend.await(() -> omar.getAsJsonObject("briefcaseDocuments") != null
                && Json.str(omar.getAsJsonObject("briefcaseDocuments"), "cprCertificate") != null);
        assertTrue(Json.str(omar.getAsJsonObject("briefcaseDocuments"), "cprCertificate").endsWith(".jpg"));
    }

    /** A vehicle document: the camera's picture, cropped. */
    private void addVehiclePicture(int card) {
        tap(card);
        takePicture(main);
        crop(main);
    }

    @Test
    public void pendingDriverRegistersTheVehicle() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openAsPendingDriver();
        tap(R.id.vehicle_info_card);
        assertTrue(shown() instanceof SignupVehicleInfoFragment);
        typeShown(R.id.make_model, "Ford Transit");
        typeShown(R.id.color, "Blue");
        typeShown(R.id.capacity, "6");
        typeShown(R.id.vin, "1FTBW3XM5HKA12345");
        typeShown(R.id.odometer, "30120");
        tap(R.id.owner_btn);
        typeShown(R.id.owner_name, "Omar Haddad");
        typeShown(R.id.business_ph, "+18045550145");
        typeShown(R.id.personal_phone, "+18045550144");
        typeShown(R.id.license_no, "VA-9911");
        typeShown(R.id.insurance_company, "Dominion Mutual");
        typeShown(R.id.kind_insurance, "Commercial");
        tap(R.id.owner_address);
        answer(main, map -> pickPlace(map, "Grand Central"));
        tap(R.id.documents_btn);
        tap(R.id.veh_reg_expiry_date_tv);
        tap(R.id.veh_inspection_expiry_date_tv);
        tap(R.id.state_inspection_expiry_date_tv);
        // the four documents are needed before the vehicle can be saved
        addVehiclePicture(R.id.card_veh_reg);
        addVehiclePicture(R.id.card_veh_inspection);
        addVehiclePicture(R.id.card_state_inspection);
        tap(R.id.save_btn);
        assertEquals("Please upload all documents", ShadowToast.getTextOfLatestToast());
        addVehiclePicture(R.id.card_owner);
        tap(R.id.save_btn);
        TestBackend.await(() -> UserData.getUser(main).getVehicle() != null);

        JsonObject omar = Backend.store().find("users", "60a1b2c3d4e5f60718291e04");
        JsonObject fleet = Backend.store().find("fleets", Json.str(omar, "fleet"));
        assertEquals(UserData.getUser(main).getVehicle().get_id(), Json.str(fleet, "_id"));
        assertEquals("Ford Transit", Json.str(fleet, "driverCarModel"));
        assertEquals("Standard", Json.str(fleet, "driverCar"));
        assertTrue(Json.str(fleet, "ownerAddress").startsWith("Grand Central Terminal"));
        assertNotNull(Json.str(fleet, "ownerImage"));

        // a second save changes the same vehicle
        tap(R.id.vehicle_info_btn);
        typeShown(R.id.color, "Silver");
        tap(R.id.save_btn);
        TestBackend.await(() -> "Silver".equals(Json.str(fleet, "driverCarColor")));
        assertEquals(1, Backend.store().where("fleets", f -> "60a1b2c3d4e5f60718291e04".equals(Json.str(f, "driver"))).size());
    }

    @Test
    public void shortPasswordOrTakenEmailStopsTheSignUp() {
        TestBackend.point(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(R.id.sign_up);
        tap(R.id.skip_layout);
        type(R.id.fname, "James");
        type(R.id.lname, "Carter");
        type(R.id.mail, "james.carter@riverside.example");
        type(R.id.password, "abc");
        tap(R.id.sign_up);
        assertEquals("The password is too short", ShadowToast.getTextOfLatestToast());

        type(R.id.password, "Another#1");
        tap(R.id.address);
        answer(main, map -> pickPlace(map, "Bellevue"));
        tap(R.id.sign_up);
        TestBackend.await(() -> "An account with this email already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown() instanceof SignupBasicInfoFragment);
        assertEquals("", main.getSignupBasicData().get(MainActivity.KEY_COMPANY_CODE));
        assertNull(main.getSignupBasicData().get(MainActivity.KEY_MAIL));
    }
}
