/*
 * Shows a splash image, prepares app state, then after a fixed delay picks the next screen and
 * finishes itself. The image comes from a URL stored in preferences for phones or tablets, with a
 * bundled drawable as fallback. After the delay, unfinished app configuration leads to the
 * configuration screen, and a missing, id-less or pending user goes to MainActivity. Otherwise
 * checkProfile chooses between the main screen and MainActivity flagged as incomplete.
 */
package driver.cab.com;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import driver.cab.com.communication.models.User;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.ui.appConfiguration.InitialAppConfigurationActivity;
import driver.cab.com.utils.APIUtils;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

public class Splash extends CommonActivity {

    private ImageView splashImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashImageView = findViewById(R.id.splashImageView);

        // Clears both global flags each time the splash starts.
        MyApplication.isLocaleChanged = false;
        MyApplication.isDriverFragment = false;

        String phoneImage = SharedPrefers.getString(this, CommonKeys.PREF_SPLASH_PHONE, "");
        String tabletImage = SharedPrefers.getString(this, CommonKeys.PREF_SPLASH_TABLET, "");

        // Phones are locked to portrait; tablets keep their default orientation.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        if (Utils.isTablet(this)) {
            if (tabletImage != null && !tabletImage.isEmpty()) {
                // Tablet images are fitted inside the view while phone images are centre-cropped.
                // The bundled drawable is also the placeholder and error image, so a failed load
                // still shows it.
                Glide.with(this).load(tabletImage).fitCenter().placeholder(R.drawable.nemtbg).error(R.drawable.nemtbg).into(splashImageView);
            } else {
                Glide.with(this).load(R.drawable.nemtbg).centerCrop().placeholder(R.drawable.nemtbg).error(R.drawable.nemtbg).into(splashImageView);
            }
        } else {
            if (phoneImage != null && !phoneImage.isEmpty()) {
                Glide.with(this).load(phoneImage).centerCrop().placeholder(R.drawable.nemtbg).error(R.drawable.nemtbg).into(splashImageView);
            } else {
                Glide.with(this).load(R.drawable.nemtbg).centerCrop().placeholder(R.drawable.nemtbg).error(R.drawable.nemtbg).into(splashImageView);
            }
        }
        System.out.println("==IP==" + APIUtils.SERVER_IP);
        // Realm is set up here, before the delayed routing and the screens that follow.
        MyApplication.getApplication().initRealm();
        findViewById(R.id.demoIcon).setVisibility(View.GONE);
        // The result is discarded here; checkProfile reads the profile again later.
        UserData.getProfileInfo(this);
        new Handler().postDelayed(() -> {
            // Reads the number of completed configuration steps, defaulting to 1 when nothing is
            // stored; any value below TOTAL_CONFIG_STEPS sends the user back to configuration.
            int appConfig = SharedPrefers.getInteger(this, CommonKeys.PREF_APP_CONFIG, 1);
            if (appConfig < Application_Constants.TOTAL_CONFIG_STEPS) {
                startActivity(new Intent(this, InitialAppConfigurationActivity.class));
            } else {
                // The checks short-circuit, so getAccountStatus is only read when a user with an
                // id exists.
                if (UserData.getUser(this) == null
                        || UserData.getUser(this).getId() == null || UserData.getUser(this).getAccountStatus().equalsIgnoreCase("pending")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("isInComplete", false);
                    startActivity(intent);
                } else {
                    checkProfile();
                }
            }
            // Finishing removes the splash from the back stack, whichever screen was started.
            finish();
        }, Application_Constants.SPLASH_DISPLAY_LENGTH);
    }

    private void checkProfile() {
        User userModel = UserData.getProfileInfo(this);
        if (userModel != null) {
            // A profile counts as complete only when the signature, profile image and address are
            // all present. The literal text "null" counts as missing, and so does an address of
            // "Not Available".
            boolean isComplete = userModel.getDriverSignatureImage() != null && !TextUtils.isEmpty(userModel.getDriverSignatureImage()) &&
                    !userModel.getDriverSignatureImage().equals("null");
            // the placeholder profile image does not count as a real one
            isComplete = isComplete && !(userModel.getProfileImageURL() == null || TextUtils.isEmpty(userModel.getProfileImageURL()) ||
                    userModel.getProfileImageURL().equals("null") || userModel.getProfileImageURL().equals(CommonKeys.DUMMY_PROFILE_PIC_URL));
            isComplete = isComplete && !(userModel.getAddress() == null || TextUtils.isEmpty(userModel.getAddress()) ||
                    userModel.getAddress().equals("null") || userModel.getAddress().equals("Not Available"));
            if (isComplete) {
                ActivityUtils.startMainScreen(this, false);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("isInComplete", true);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the current one in MyApplication.
        MyApplication.setCurrentActivity(this);
    }
}
