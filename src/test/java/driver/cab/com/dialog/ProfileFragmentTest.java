package driver.cab.com.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import java.util.Map;
import com.google.gson.JsonArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Json;
import driver.cab.com.R;
import driver.cab.com.HostSteps;
import driver.cab.com.MaintenanceSteps;
import driver.cab.com.TestBackend;
import driver.cab.com.communication.models.User;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.ui.ProfileActivity;
import driver.cab.com.ui.fragments.DocumentsActivity;
import driver.cab.com.utils.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /** What the test adds to or changes in the backend, put back after it. */
    private final Map<String, JsonArray> kept = TestBackend.keep("users", "companies");

    @After
    public void restoreBackend() {
        TestBackend.restore(kept);
    }

    /** The profile screen openProfile opened, for leaving it. */
    private ActivityController<ProfileActivity> profileScreen;

    /** The driver home's drawer header: edit profile opens the profile screen. */
    private ProfileActivity openProfile() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "james.carter@riverside.example", "Driver#One1");
        MainScreenActivity home = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        home.findViewById(R.id.edit_profile).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        profileScreen = Robolectric.buildActivity(ProfileActivity.class, next).setup();
        ProfileActivity profile = profileScreen.get();
        TestBackend.await(() -> text(profile, R.id.contact_no).equals("+18045550122") && !text(profile, R.id.et_pcity).isEmpty());
        return profile;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void driverChangesContactDetailsAndPhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES);
        ProfileActivity profile = openProfile();
        ((TextView) profile.findViewById(R.id.et_paddress)).setText("31 Cary Street, Richmond, VA 23220");
        ((TextView) profile.findViewById(R.id.et_pzip)).setText("23220");
        profile.findViewById(R.id.save).performClick();
        JsonObject james = Backend.store().find("users", "60a1b2c3d4e5f60718291e01");
        TestBackend.await(() -> "23220".equals(Json.str(james, "zipCode")));
        assertEquals("31 Cary Street, Richmond, VA 23220", Json.str(james, "address"));
        TestBackend.await(() -> "23220".equals(UserData.getProfileInfo(profile).getZipCode()));
        assertEquals(profile.getString(R.string.prof_updated_), ShadowToast.getTextOfLatestToast());

        String oldPhoto = Json.str(james, "profileImageURL");
        profile.findViewById(R.id.iv_photo).performClick();
        HostSteps.takePicture(profile);
        HostSteps.crop(profile);
        TestBackend.await(() -> !oldPhoto.equals(Json.str(james, "profileImageURL")));
        TestBackend.await(() -> Json.str(james, "profileImageURL").equals(UserData.getProfileInfo(profile).getProfileImageURL()));
    }

    /** A new photo's upload answered after the driver left the profile: the app goes on. */
    @Test
    public void photoUploadAnsweredAfterTheProfileIsLeft() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES);
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.iv_photo).performClick();
        HostSteps.takePicture(profile);
        HostSteps.crop(profile);
        // the reply is in before the screen is gone, and handled after
        TestBackend.repliesIn();
        profileScreen.pause().stop().destroy();
        TestBackend.await(() -> true);
    }

    /** The photo tapped without the camera and media permissions: allowed in the system's prompt, the source chooser opens. */
    @Test
    public void allowingThePermissionsOpensThePhotoSourceChooser() {
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.iv_photo).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        android.app.AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(chooser);
        assertEquals(profile.getString(R.string.select_image_source), shadowOf(chooser).getTitle().toString());
    }

    @Test
    public void emptyRequiredFieldIsMarkedAndNothingIsSent() {
        ProfileActivity profile = openProfile();
        ((TextView) profile.findViewById(R.id.et_pcity)).setText("");
        profile.findViewById(R.id.save).performClick();
        TestBackend.await(() -> true);
        assertEquals(profile.getString(R.string.error_must_field), ((TextView) profile.findViewById(R.id.et_pcity)).getError().toString());
        assertEquals("Richmond", Json.str(Backend.store().find("users", "60a1b2c3d4e5f60718291e01"), "city"));
    }

    /** Offline, with a stored profile that has no driver company: the screen shows the rest of the profile. */
    @Test
    public void offlineProfileWithoutACompanyIsShown() {
        TestBackend.signIn(RuntimeEnvironment.getApplication(), "james.carter@riverside.example", "Driver#One1");
        User stored = UserData.getProfileInfo(RuntimeEnvironment.getApplication());
        stored.setDriverCompany(null);
        UserData.persistProfileUpdate(RuntimeEnvironment.getApplication(), stored);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("+18045550122", text(profile, R.id.contact_no));
        assertEquals("Richmond", text(profile, R.id.et_pcity));
    }

    /** The profile's documents (shown when the company allows driver documents): another document named, pictured, sent. */
    @Test
    public void driverAddsAnotherDocument() {
        Backend.start();
        Backend.store().find("companies", "60a1b2c3d4e5f60718290c01").addProperty("isAllowDriverDocs", true);
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.doc_btn).performClick();
        DocumentsActivity documents = Robolectric.buildActivity(DocumentsActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        documents.findViewById(R.id.update).performClick();
        TestBackend.await(() -> true);
        assertEquals(documents.getString(R.string.no_document_to_upload), ShadowToast.getTextOfLatestToast());

        documents.findViewById(R.id.main).performClick();
        TestBackend.await(() -> true);
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        field(ask.getWindow().getDecorView()).setText("TB test");
        ask.findViewById(android.R.id.button1).performClick();
        TestBackend.await(() -> true);
        MaintenanceSteps.tap(MaintenanceSteps.row(documents.findViewById(R.id.list), "TB test"));
        HostSteps.takePicture(documents);
        documents.findViewById(R.id.update).performClick();
        TestBackend.await(() -> "Your documents have been updated".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject james = Backend.store().find("users", "60a1b2c3d4e5f60718291e01");
        assertEquals("TB test", james.getAsJsonArray("documentNames").get(0).getAsString());
        assertEquals(1, james.getAsJsonArray("otherImages").size());
    }

    /** The first text field under view. */
    private static android.widget.EditText field(android.view.View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.EditText found = field(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
