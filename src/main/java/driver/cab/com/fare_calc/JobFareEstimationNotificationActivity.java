/*
 * Screen opened from a notification that shows a saved fare estimate and offers hand-off to
 * external navigation apps. onCreate reads a key from the launching intent, loads the matching
 * ServerFareCalculation from the local SQLite store and places a JobEstimationTwoFragment in the
 * container with that calculation as its argument. The navigation dialog calls back into this
 * activity, which builds a map app link from the chosen coordinates and starts it. Fragments
 * report their tag through SetToolBarTitle so the activity can set the matching title.
 */
package driver.cab.com.fare_calc;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import driver.cab.com.R;
import driver.cab.com.communication.SetToolBarTitle;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class JobFareEstimationNotificationActivity extends BaseActivity implements NavigationSelectionDialog.NavigationSelectionDialogClickListener, SetToolBarTitle {
    /**
     * Intent extra key whose value is passed as the lookup id for the stored fare calculation.
     */
    public static final String NOTIFICATION_DATA = "notificationData";
    String user_id;
    ServerFareCalculation serverFareCalculation;

    /**
     * Clears the shared alarmSavedInDB flag, then shows the estimate fragment in R.id.container.
     */
    public void replaceMainFareDisplayFragment(ServerFareCalculation serverFareCalculation) {
        Application_Constants.alarmSavedInDB = false;
        Bundle bundle = new Bundle();
        bundle.putParcelable(DriverFareCalculaterActivity.PARCELABLE_DATA_ONE, serverFareCalculation);
        // An instance already present under the tag is reused as is; the new bundle is only
        // applied when a fresh fragment is created.
        Fragment frag = getSupportFragmentManager().findFragmentByTag(JobEstimationTwoFragment.TAG);
        if (frag == null) {
            frag = Fragment.instantiate(this, JobEstimationTwoFragment.TAG, bundle);
        }
        // The replace is added to the back stack, so back reverses this transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, frag, JobEstimationTwoFragment.TAG).addToBackStack(null).commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_fare_calculater);

        // The database handler is obtained for this context before the static read of the
        // calculation card below.
        SQLiteDatabaseHandler.getHandler(this);
        user_id = getIntent().getStringExtra(NOTIFICATION_DATA);
        serverFareCalculation = SQLiteDatabaseHandler.getCalculationCard(this, user_id);
        replaceMainFareDisplayFragment(serverFareCalculation);
    }


    private void showNavigationSelectionDialog(double mLatitude, double mLongitude) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The dialog is given this activity as its click listener, so its buttons land in the
        // callbacks below.
        NavigationSelectionDialog fragment = NavigationSelectionDialog.newInstance(this, mLatitude, mLongitude);
        fragment.show(fragmentManager, "navi_dialog");

    }

    @Override
    public void onCancelButtonClick(DialogFragment dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onGMapClick(DialogFragment dialog, View v, double latitude, double longitude) {
        dialog.dismiss();
        //Google Maps
        String uri = "google.navigation:q=" + latitude + "," + longitude + "&mode="
                + "d";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Restricting the intent to the Maps package means no other app can take it; if Maps is
        // missing startActivity throws and the catch just logs it.
        intent.setPackage("com.google.android.apps.maps");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSygicClick(DialogFragment dialog, View v, double latitude, double longitude) {
        dialog.dismiss();

        //Sygic
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("com.sygic.aura://coordinate|"
                + longitude + "|" + latitude + "|"
                + "show"));
        startActivity(intent);
    }

    @Override
    public void onWazeClick(DialogFragment dialog, View v, double latitude, double longitude) {
        dialog.dismiss();
        //Waze
        String url = "waze://?ll=" + latitude + "," + longitude + "&navigate=yes";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = this.getWindow();
        // These flags are added on every resume so the screen turns on and the activity shows over
        // the lock screen when opened from a notification.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void SetToolBarTitle(String tag1) {
        setFragmentTitle(tag1);
    }

    public void setFragmentTitle(String tag1) {
        // Tags are compared without regard to case; a tag matching none of the three leaves the
        // title unchanged, and a null tag throws.
        if (tag1.equalsIgnoreCase(JobEstimationTwoFragment.TAG)) {
            setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.job_fare_estimate), Fonts.helviteca.getName()));
        } else if (tag1.equalsIgnoreCase(JobEstimationOneFragment.TAG)) {
            setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.new_job_estimate), Fonts.helviteca.getName()));
        } else if (tag1.equalsIgnoreCase(JobEstimationMainFragment.TAG)) {
            setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.save_trips), Fonts.helviteca.getName()));
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
