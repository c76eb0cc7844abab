/*
 * Hosts the fare-estimation screens by swapping fragments in R.id.container. onCreate picks the
 * first screen from the "showDetails" extra. If a parcelled calculation is present it shows the
 * details fragment. Without one it shows the fare display for a stored card found by
 * "notificationData". When "showDetails" is false it shows the main fragment. Each replace method
 * reuses a fragment already registered under its tag, adds the swap to the back stack and clears
 * Application_Constants.alarmSavedInDB. The activity keeps references to the one- and
 * three-fragments so that later selection callbacks can be forwarded to them. Toolbar titles are
 * chosen by matching fragment tags.
 */
package driver.cab.com.fare_calc;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.communication.SetToolBarTitle;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.models.MemberObject;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class DriverFareCalculaterActivity extends BaseActivity implements SetToolBarTitle {

    /**
     * Bundle key under which every replace method that takes a ServerFareCalculation stores it as
     * the fragment argument.
     */
    public static final String PARCELABLE_DATA_ONE = "parcel12";
    /**
     * Assigned only by replaceNewJobEstimation and replaceJobEstimationThreeFragment. They stay
     * null until then, and the selection callbacks check for null before forwarding.
     */
    Fragment jobEstimationOneFragment, jobEstimationThreeFragment;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the title returns to save_trips even after a fragment has
        // changed it. The window flags let the screen show over the lock screen and switch the
        // display on.
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.save_trips), Fonts.helviteca.getName()));
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_fare_calculater);
        // The "showDetails" flag picks between opening one saved calculation and opening the main
        // list screen.
        if(getIntent().getExtras().getBoolean("showDetails")){
            // A parcelled calculation goes straight to the details fragment. Otherwise a stored
            // card is looked up by the "notificationData" string.
            if (getIntent().hasExtra("serverFareCalculation")) {
                ServerFareCalculation serverFareCalculation =
                        getIntent().getExtras().getParcelable("serverFareCalculation");
                if(serverFareCalculation!=null){
                    replaceDetailsFragment(serverFareCalculation);
                }
            } else {
                SQLiteDatabaseHandler.getHandler(DriverFareCalculaterActivity.this);
                ServerFareCalculation fareCalculation = SQLiteDatabaseHandler.getCalculationCard(DriverFareCalculaterActivity.this, getIntent().getStringExtra("notificationData"));
                // When no card matches, nothing is placed in the container in this branch.
                if(fareCalculation!=null){
                    replaceMainFareDisplayFragment(fareCalculation);
                }
            }
        } else{
            // Reusing the fragment already tagged, for example after the activity is recreated,
            // avoids stacking a second copy. A new one receives the intent extras as its
            // arguments.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(JobEstimationMainFragment.TAG);
            if (fragment == null)
                fragment = Fragment.instantiate(this, JobEstimationMainFragment.TAG, getIntent().getExtras());
            // Not added to the back stack, so this fragment is the root screen, and back from it
            // leaves the activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, JobEstimationMainFragment.TAG).commit();
        }

        getSettingButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DriverFareCalculaterActivity.this, FareParametersActivity.class));
            }
        });
    }

    /**
     * Opens the new-estimate screen with the intent extras as arguments and keeps the instance in
     * jobEstimationOneFragment so selectedLOS and selectedSpaceType can reach it. Because of the
     * back stack entry, back returns to the previous screen.
     */
    public void replaceNewJobEstimation() {
        jobEstimationOneFragment = getSupportFragmentManager().findFragmentByTag(JobEstimationOneFragment.TAG);
        if (jobEstimationOneFragment == null)
            jobEstimationOneFragment = Fragment.instantiate(this, JobEstimationOneFragment.TAG, getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, jobEstimationOneFragment,
                JobEstimationOneFragment.TAG).addToBackStack(null).commit();
    }

    /**
     * Shows the fare display for one calculation. If a fragment with this tag already exists, it
     * is reused as is and the new bundle is not applied to it.
     */
    public void replaceMainFareDisplayFragment(ServerFareCalculation serverFareCalculation) {
        // Cleared before every switch made by these replace methods.
        Application_Constants.alarmSavedInDB = false;
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARCELABLE_DATA_ONE, serverFareCalculation);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(JobEstimationTwoFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, JobEstimationTwoFragment.TAG, bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, JobEstimationTwoFragment.TAG)
                .addToBackStack(null).commit();
    }

    /**
     * Same pattern as the fare display, but the instance is kept in jobEstimationThreeFragment so
     * selectedMember can forward to it.
     */
    public void replaceJobEstimationThreeFragment(ServerFareCalculation serverFareCalculation) {
        Application_Constants.alarmSavedInDB = false;
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARCELABLE_DATA_ONE, serverFareCalculation);
         jobEstimationThreeFragment = getSupportFragmentManager().findFragmentByTag(JobEstimationThreeFragment.TAG);
        if (jobEstimationThreeFragment == null)
            jobEstimationThreeFragment = Fragment.instantiate(this, JobEstimationThreeFragment.TAG, bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, jobEstimationThreeFragment,
                JobEstimationThreeFragment.TAG).addToBackStack(null).commit();
    }

    /**
     * Used from onCreate when a calculation was passed in the intent. Like the other replace
     * methods, it adds a back stack entry.
     */
    public void replaceDetailsFragment(ServerFareCalculation serverFareCalculation) {
        Application_Constants.alarmSavedInDB = false;
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARCELABLE_DATA_ONE, serverFareCalculation);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(JobEstimationDetailsFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, JobEstimationDetailsFragment.TAG, bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, JobEstimationDetailsFragment.TAG)
                .addToBackStack(null).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts like the back key and pops the last fragment swap.
        // Returning true marks the item as handled, while any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden icon also gives up its layout space.
     */
    public void setClenderVisiblity(boolean view) {
        if (view)
            getClenderIc().setVisibility(View.VISIBLE);
        else
            getClenderIc().setVisibility(View.GONE);
    }

    /**
     * Same toggle for the settings button whose click listener, set in onCreate, opens
     * FareParametersActivity.
     */
    public void setSetting(boolean view) {
        if (view)
            getSettingButton().setVisibility(View.VISIBLE);
        else
            getSettingButton().setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Callback from the hosted fragments. It forwards the given string, expected to be a fragment
     * TAG, to setFragmentTitle.
     */
    @Override
    public void SetToolBarTitle(String title) {
        setFragmentTitle(title);
    }

    /**
     * Compares the string case-insensitively with three fragment tags. For example,
     * JobEstimationOneFragment.TAG gives the new_job_estimate title. Any other string, including
     * the three and details fragment tags, leaves the current title unchanged.
     */
    public void setFragmentTitle(String title) {
        if (title.equalsIgnoreCase(JobEstimationTwoFragment.TAG)) {
            setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.job_fare_estimate),
                    Fonts.helviteca.getName()));
        } else if (title.equalsIgnoreCase(JobEstimationOneFragment.TAG)) {
            setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.new_job_estimate),
                    Fonts.helviteca.getName()));
        } else if (title.equalsIgnoreCase(JobEstimationMainFragment.TAG)) {
            setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.save_trips),
                    Fonts.helviteca.getName()));
        }
    }

    @Override
    public void selectedLOS(ConfigObject configObject) {
        // Dropped silently unless replaceNewJobEstimation has run. The cast assumes the stored
        // fragment is a JobEstimationOneFragment.
        if (jobEstimationOneFragment != null)
            ((JobEstimationOneFragment) jobEstimationOneFragment).selectedLOS(configObject);
    }

    @Override
    public void selectedSpaceType(ConfigObject configObject) {
        // Same forwarding rule as selectedLOS, applied to the space type choice.
        if (jobEstimationOneFragment != null)
            ((JobEstimationOneFragment) jobEstimationOneFragment).selectedSpaceType(configObject);
    }

    /**
     * Reaches the three-fragment only after replaceJobEstimationThreeFragment has stored it;
     * otherwise the member choice is ignored.
     */
    public void selectedMember(MemberObject memberObject) {
        if (jobEstimationThreeFragment != null)
            ((JobEstimationThreeFragment) jobEstimationThreeFragment).selectedMember(memberObject);
    }


}
