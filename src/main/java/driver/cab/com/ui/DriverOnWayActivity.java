/*
 * Shows the en-route screen for the driver's job. It hosts the dynamic-fare on-the-way fragment
 * and sets window flags so the screen wakes, shows over the lock screen and stays on. The fragment
 * can change the action bar title through the OnTitleChange callbacks and can show or hide an
 * offline-job indicator icon. Back opens the main screen and closes this one.
 */
package driver.cab.com.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.R;
import driver.cab.com.DynamicFareModule.ui.MultiDynamicFareDriverOnHisWayFragment;
import driver.cab.com.ui.fragments.MultiDriverOnHisWayFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

/**
 * Implements both fragments' title-change interfaces with a single onTitleChange, although only
 * the dynamic-fare fragment is added here.
 */
public class DriverOnWayActivity extends BaseActivity implements MultiDriverOnHisWayFragment.OnTitleChange,
        MultiDynamicFareDriverOnHisWayFragment.OnTitleChange {

    /**
     * Filled in by ButterKnife.bind in onCreate; the show and hide methods depend on that binding.
     */
    @BindView(R.id.offline_job_indicator)
    ImageView offlineJobIndicator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Flags are added before the content view: dismiss the keyguard, show over the lock
        // screen, turn the screen on, and keep it on.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_company_job);
        // Binding has to follow setContentView, since the indicator view only exists once the
        // layout is inflated.
        ButterKnife.bind(this);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.en_route), Fonts.helviteca.getName()));
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looks up a restored fragment by tag and only creates one, with the intent extras, when
        // none exists.
        Fragment fragment = fragmentManager.findFragmentByTag(MultiDynamicFareDriverOnHisWayFragment.TAG);

        if (fragment == null) {
            fragment = MultiDynamicFareDriverOnHisWayFragment.instantiate(this, MultiDynamicFareDriverOnHisWayFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, MultiDynamicFareDriverOnHisWayFragment.TAG).commit();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it starts the main screen (passing true)
        // and then finishes this one.
        ActivityUtils.startMainScreen(this, true);
        finish();
    }

    /**
     * Public so the hosted fragment can toggle the offline-job indicator; GONE also removes the
     * icon from layout.
     */
    public void showOfflineIndicator() {
        offlineJobIndicator.setVisibility(View.VISIBLE);
    }

    public void goneOfflineIndicator() {
        offlineJobIndicator.setVisibility(View.GONE);
    }

    /**
     * Wraps the fragment's title text in the same styled font used for the initial title.
     */
    @Override
    public void onTitleChange(String title) {
        setActionBarTitle(FontUtils.getStyledTitle(this, title, Fonts.helviteca.getName()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the lock-screen and keep-on flags again on every resume, not just on creation.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
