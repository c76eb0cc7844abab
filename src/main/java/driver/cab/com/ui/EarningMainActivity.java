/*
 * Shows daily, weekly and monthly earnings tabs and places one matching fragment in the container
 * at a time. Each tab click goes through a select method. It clears the other two tabs' selected
 * state and, unless the tapped tab is already selected, marks that tab and swaps in its fragment
 * through replaceFragment, which reuses a fragment already registered under the same tag. The
 * daily tab is selected at creation, and onResume registers the activity with MyApplication and
 * adds lock-screen window flags.
 */
package driver.cab.com.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.fragments.DailyFragment;
import driver.cab.com.ui.fragments.MonthlyFragment;
import driver.cab.com.ui.fragments.WeeklyFragment;
import driver.cab.com.utils.Utils;

public class EarningMainActivity extends CommonActivity implements View.OnClickListener {


    private TextView dailyEarning;
    private TextView weeklyEarning;
    private TextView monthlyEarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_main);

        // Phones are locked to portrait; tablets keep the orientation the system chooses.
        if (!Utils.isTablet(this)) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar cannot be null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        dailyEarning = findViewById(R.id.daily);
        dailyEarning.setOnClickListener(this);

        weeklyEarning = findViewById(R.id.weekly);
        weeklyEarning.setOnClickListener(this);

        monthlyEarning = findViewById(R.id.monthly);
        monthlyEarning.setOnClickListener(this);

        dailyEarning.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        weeklyEarning.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        monthlyEarning.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        // Shows the daily fragment first; no tab is selected yet, so the early return in
        // selectDailyEarning does not fire.
        selectDailyEarning();

    }

    @Override
    public void onClick(View v) {
        // Only the three tabs use this listener, so the default case can only be the daily tab.
        switch (v.getId()) {
            case R.id.weekly:
                selectWeeklyEarning();
                break;
            case R.id.monthly:
                selectMonthlyEarning();
                break;
            default:
                selectDailyEarning();
        }


    }

    private void selectDailyEarning() {
        weeklyEarning.setSelected(false);
        monthlyEarning.setSelected(false);
        // The other tabs are cleared first so at most one stays selected; tapping the current tab
        // again stops here and no fragment transaction runs.
        if (dailyEarning.isSelected()) {
            return;
        }
        dailyEarning.setSelected(true);
        replaceFragment(DailyFragment.TAG);
    }

    private void selectWeeklyEarning() {
        dailyEarning.setSelected(false);
        monthlyEarning.setSelected(false);
        if (weeklyEarning.isSelected()) {
            return;
        }
        weeklyEarning.setSelected(true);
        replaceFragment(WeeklyFragment.TAG);
    }

    private void selectMonthlyEarning() {
        dailyEarning.setSelected(false);
        weeklyEarning.setSelected(false);
        if (monthlyEarning.isSelected()) {
            return;
        }
        monthlyEarning.setSelected(true);
        replaceFragment(MonthlyFragment.TAG);
    }

    /**
     * Looks up a fragment by tag and otherwise creates one with Fragment.instantiate, which treats
     * the tag as a class name, so each TAG constant must be a fully qualified fragment class name.
     * replace removes whatever the container held before.
     */
    private void replaceFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, tag);
        }
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.container, fragment, tag).
                commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts as back, and the item is still passed on to
                // super.onOptionsItemSelected afterwards.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //register this activity as MyApplication's current activity
        MyApplication.setCurrentActivity(this);

        //set screen on
        Window w = this.getWindow();
        // These flags let the window show above the keyguard and wake the screen. They are added
        // on every resume and never cleared here.
        w.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        w.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        w.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
}
