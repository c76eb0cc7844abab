/*
 * Runs a six-page first-launch settings wizard, then sends the driver on to the next screen.
 * onCreate restores the page from PREF_APP_CONFIG, which holds a 1-based step, and puts the six
 * fragments into a non-swipeable pager. The Back and Next handlers keep currentFragment, the saved
 * step and the header text in line, using setHeaderValues for the header. Next on the last page
 * calls proceedNext, which marks the wizard complete, picks the next screen from the stored user
 * and profile data, and finishes this activity.
 */
package driver.cab.com.ui.appConfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.NonSwipeableViewPager;

import java.util.ArrayList;
import java.util.List;

public class InitialAppConfigurationActivity extends BaseActivity {

    private TextView titleTV, stepTV, subTV;
    private FontButton backBtn, nextButton;

    private int currentFragment = 0;
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_app_configuration);

        // The stored step is 1-based and defaults to 1, so subtracting one gives the pager index;
        // a stored 3 opens index 2, the font size page.
        currentFragment = SharedPrefers.getInteger(this, CommonKeys.PREF_APP_CONFIG, 1) - 1;

        titleTV = findViewById(R.id.title_tv);
        stepTV = findViewById(R.id.step_tv);
        subTV = findViewById(R.id.sub_tv);

        backBtn = findViewById(R.id.bckBtn);
        nextButton = findViewById(R.id.nextbtn);

        changeFontSizes();

        setHeaderValues();

        // The order of these adds is the step order. Index 0 is the language page and index 5 the
        // navigation-app page, matching the cases in setHeaderValues and the limit of 5 in the
        // Next handler.
        fragmentList = new ArrayList<>();
        fragmentList.add(new AppLanguageConfigFragment());
        fragmentList.add(new AppTimeFormatCofigFragment());
        fragmentList.add(new FontSizeConfigFragment());
        fragmentList.add(new AppNotificationConfigFragment());
        fragmentList.add(new SpeedSettingConfigFragment());
        fragmentList.add(new NavigationAppsConfigFragment());

        NonSwipeableViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        // With false the pager jumps straight to the restored page without animating through the
        // earlier ones.
        viewPager.setCurrentItem(currentFragment, false);

        backBtn.setOnClickListener(view -> {
            // The post-decrement saves the value from before the drop, which is the 1-based step
            // of the page being returned to. From index 3, 3 is saved and the pager moves to index
            // 2.
            SharedPrefers.saveInteger(this, CommonKeys.PREF_APP_CONFIG, currentFragment--);
            viewPager.setCurrentItem(currentFragment);

            setHeaderValues();

            // After Back the last page is no longer shown, so a Done label goes back to Next.
            nextButton.setText(getString(R.string.next));
        });

        nextButton.setOnClickListener(view -> {
            backBtn.setVisibility(View.VISIBLE);

            // Indexes below 5 advance; on index 5 the wizard ends. From index 4, currentFragment
            // becomes 5, step 6 is saved and the button reads Done.
            if (currentFragment < 5) {
                currentFragment++;
                SharedPrefers.saveInteger(this, CommonKeys.PREF_APP_CONFIG, currentFragment + 1);
                viewPager.setCurrentItem(currentFragment);

                if (currentFragment == 5) nextButton.setText(getString(R.string.done));

                setHeaderValues();
            } else {
                proceedNext();
            }
        });
    }

    /**
     * Sets the title, subtitle and step counter for currentFragment, and hides Back only on the
     * first page. An index outside 0 to 5 matches no case, keeps the old texts and leaves Back
     * visible.
     */
    private void setHeaderValues() {
        backBtn.setVisibility(View.VISIBLE);

        switch (currentFragment) {
            case 0:
                titleTV.setText(getString(R.string.lan));
                subTV.setText(getString(R.string.select_any_langg));
                stepTV.setText("1/6");
                backBtn.setVisibility(View.GONE);
                break;
            case 1:
                titleTV.setText(getString(R.string.time_formatt));
                subTV.setText(getString(R.string.select_any_format));
                stepTV.setText("2/6");
                break;
            case 2:
                titleTV.setText(getString(R.string.fontsize));
                subTV.setText(getString(R.string.select_any_font_to_Set));
                stepTV.setText("3/6");
                break;
            case 3:
                titleTV.setText(getString(R.string.notification_sound));
                subTV.setText(getString(R.string.set_app_notification));
                stepTV.setText("4/6");
                break;
            case 4:
                titleTV.setText(getString(R.string.speed_limit));
                subTV.setText(getString(R.string.set_speed_alert));
                stepTV.setText("5/6");
                break;
            case 5:
                titleTV.setText(getString(R.string.def_nav_app));
                subTV.setText(getString(R.string.select_any_app_to_set_as_default_navigation_app));
                stepTV.setText("6/6");
                break;
        }
    }

    /**
     * A user with no stored record, no id, or an account status of pending in any letter case goes
     * to MainActivity with isInComplete false; everyone else goes through checkProfile. This
     * activity finishes afterwards, so Back does not return to the wizard.
     */
    private void proceedNext() {
        // TOTAL_CONFIG_STEPS (6) marks every step as done, and a later launch restores the last page.
        SharedPrefers.saveInteger(this, CommonKeys.PREF_APP_CONFIG, Application_Constants.TOTAL_CONFIG_STEPS);

        //check if user is driver and already registered
        if (UserData.getUser(this) == null || UserData.getUser(this).getId() == null || UserData.getUser(this).getAccountStatus().equalsIgnoreCase("pending")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isInComplete", false);
            startActivity(intent);
        } else {
            checkProfile();
        }

        finish();
    }

    /**
     * The profile counts as complete only when the signature, profile image and address are all
     * present. A value is missing when it is null, empty or the text "null"; the image also fails
     * on a fixed placeholder URL, and the address on "Not Available". An incomplete profile opens
     * MainActivity with isInComplete true.
     */
    private void checkProfile() {
        boolean isSignature = false, isProfileImage = false, isAddress = false;

        User user = UserData.getProfileInfo(InitialAppConfigurationActivity.this);
        if (user != null) {
            if (user.getDriverSignatureImage() != null && !TextUtils.isEmpty(user.getDriverSignatureImage()) && !user.getDriverSignatureImage().equals("null")) {
                isSignature = true;
            }

            if (user.getProfileImageURL() != null && !TextUtils.isEmpty(user.getProfileImageURL()) && !user.getProfileImageURL().equals("null") && !user.getProfileImageURL().equals("https://cdn.example/dummy-driver/profile.png")) {
                isProfileImage = true;
            }

            if (user.getAddress() != null && !TextUtils.isEmpty(user.getAddress()) && !user.getAddress().equals("null") && !user.getAddress().equals("Not Available")) {
                isAddress = true;
            }

            if (isSignature && isProfileImage && isAddress) {
                //so don't need to send to add update profile screen
                ActivityUtils.startMainScreen(this, false);
            } else {
                //redirect to add update profile
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("isInComplete", true);
                startActivity(intent);
            }

        }
    }

    /**
     * Sizes come from Utils, so the button and the two labels follow the app-wide body sizes in
     * sp; titleTV keeps its layout size.
     */
    public void changeFontSizes() {
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        stepTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        subTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
    }
}
