package driver.cab.com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Json;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;
import driver.cab.com.utils.UserData;

/** The profile photo: taken with the camera (stand-in), cropped, uploaded, kept in the profile. */
@RunWith(RobolectricTestRunner.class)
public class UploadProfilePictureActivityTest {

    @Test
    public void aCameraPhotoIsCroppedAndUploaded() {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn(app, "noah.king@riverside.example", "Driver#New3");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        UploadProfilePictureActivity screen = Robolectric.buildActivity(UploadProfilePictureActivity.class).setup().get();

        // no picture chosen yet
        screen.findViewById(R.id.update).performClick();
        assertEquals("Please select image1", ShadowToast.getTextOfLatestToast());
        StartSteps.settle(100);

        screen.findViewById(R.id.pic).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult cropping = shadowOf(screen).getNextStartedActivityForResult();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropping.intent).setup().get();
        shadowOf(crop).clickMenuItem(R.id.action_crop);
        shadowOf(screen).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        screen.findViewById(R.id.update).performClick();
        TestBackend.await(() -> "Profile image has been updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        String stored = Json.str(Backend.store().find("users", "60a1b2c3d4e5f60718291e03"), "profileImageURL");
        assertNotEquals(null, stored);
        assertEquals(stored, UserData.getProfileInfo(screen).getProfileImageURL());
        // the photo is served back at that address as it was uploaded
        okhttp3.OkHttpClient http = (okhttp3.OkHttpClient) driver.cab.com.MyApplication.getApplication().getRetrofit().callFactory();
        try (okhttp3.Response photo = http.newCall(new okhttp3.Request.Builder().url(stored).build()).execute()) {
            assertEquals(200, photo.code());
            assertEquals("image/jpeg", photo.header("Content-Type"));
            assertTrue(photo.body().bytes().length > 0);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        StartSteps.settle(100);
    }

    /** The picture tapped without the camera and media permissions: allowed in the system's prompt, the source chooser opens. */
    @Test
    public void allowingThePermissionsOpensThePhotoSourceChooser() {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn(app, "noah.king@riverside.example", "Driver#New3");
        UploadProfilePictureActivity screen = Robolectric.buildActivity(UploadProfilePictureActivity.class).setup().get();
        screen.findViewById(R.id.pic).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(chooser);
        assertEquals(screen.getString(R.string.select_image_source), shadowOf(chooser).getTitle().toString());
    }
}
