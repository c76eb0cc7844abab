/*
 * Shows a swipeable tutorial whose main button changes its label by page, and that label decides
 * what a click does. The pager's scroll listener sets the label: "continue" on earlier pages, and
 * on the last page either "get started" or "dismiss", depending on the IS_FROM_SETTING extra read
 * in onCreate. onViewClicked reads that label back to choose between moving one page on, closing,
 * or finishing onboarding. Finishing onboarding records the first-time flag through UserData and
 * opens the main screen if a user with an id is stored, or MainActivity otherwise.
 */
package driver.cab.com.viewPagerPackge;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import driver.cab.com.MainActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import me.relex.circleindicator.CircleIndicator;

public class TutsActivity extends CommonActivity {

    MyPagerAdapter adapterViewPager;
    ViewPager vpPager;
    @BindView(R.id.contiune)
    TextView contiune;
    @BindView(R.id.skip)
    TextView skip;

    /**
     * Set once in onCreate and false when the launching Intent lacks the extra, so a plain launch
     * is treated as first-run onboarding.
     */
    boolean isFromSetting;
    public static final String IS_FROM_SETTING = "isfromsetting";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        // Must follow setContentView, because the binding looks up contiune and skip in the
        // inflated layout.
        ButterKnife.bind(this);

        // Phones are locked to portrait, while tablets keep free rotation.
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        isFromSetting = getIntent().getBooleanExtra(IS_FROM_SETTING, false);


        vpPager = (ViewPager) findViewById(R.id.vpPager);

        CircleIndicator indicatorDefault = (CircleIndicator) findViewById(R.id.indicator_one);
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(adapterViewPager);
        indicatorDefault.setViewPager(vpPager);
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                // i is the index of the page at the left edge during a scroll, so with an adapter
                // count of 5 the final label appears once i reaches 4.
                if (i == vpPager.getAdapter().getCount() - 1) {
                    if (!isFromSetting)
                        contiune.setText(getString(R.string.get_started));
                    else
                        contiune.setText(getString(R.string.diss_miss));
                    // Skip is hidden on the last page because the main button now offers the same
                    // way out.
                    skip.setVisibility(View.GONE);
                } else {
                    contiune.setText(getString(R.string.continue_text));
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    /**
     * Both views route here through the binding class, and the continue branch depends on the
     * label text written by the scroll listener.
     */
    @OnClick({R.id.contiune, R.id.skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contiune:
                // This label appears only when the activity was not opened from settings, so only
                // this path and skip mark onboarding as seen.
                if(contiune.getText().toString().equalsIgnoreCase(getString(R.string.get_started))){
                    if (UserData.getUser(this) != null && UserData.getUser(this).getId() != null) {
                        ActivityUtils.startMainScreen(TutsActivity.this,false);
                    } else {
                        startActivity(new Intent(this, MainActivity.class));
                    }
                    // Recording the flag before finish() lets other code tell that the tutorial
                    // has already been shown.
                    UserData.addViewPagerFirstime(this, true);
                    finish();
                }else if(contiune.getText().equals(getString(R.string.diss_miss))){
                    finish();
                }else{
                    // On earlier pages the click moves one page forward, and the scroll that
                    // follows updates the label.
                    vpPager.setCurrentItem(vpPager.getCurrentItem()+1);
                }
                break;
            case R.id.skip:
                // Skipping from settings just closes the screen, with no navigation and no change
                // to the flag.
                if (isFromSetting)
                    finish();
                else {
                    if (UserData.getUser(this) != null && UserData.getUser(this).getId() != null) {
                        ActivityUtils.startMainScreen(TutsActivity.this,false);
                    } else {
                        startActivity(new Intent(this, MainActivity.class));
                    }
                    UserData.addViewPagerFirstime(this, true);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with the application as the current foreground activity.
        MyApplication.setCurrentActivity(this);

    }

}
