/*
 * Shows the assist map screen for an active job. onCreate reads the job type extra and the stored
 * user profile, sets up the toolbar with a custom title and back arrow, and places an
 * AssistMapFragment in the container, reusing one already registered under its tag. A user whose
 * profile role is "dispatcher" sees a tap icon on the title and can tap the top layout to open the
 * dispatcher dashboard. Public methods let other code toggle the offline-job indicator and switch
 * the title to the break text; they depend on onCreate having bound the views first. onResume
 * keeps the screen on and lets it show over the lock screen.
 */
package driver.cab.com.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.ui.fragments.AssistMapFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

public class ActiveAssistMapActivity extends AutoConnectActivity {

    String client;
    FontTextView title;
    /**
     * Set by ButterKnife.bind in onCreate and null before that, so showOfflineIndicator and
     * goneOfflineIndicator must not run earlier.
     */
    @BindView(R.id.offline_job_indicator)
    ImageView offlineJobIndicator;

    public LinearLayout top_layout;
    /**
     * Profile loaded in onCreate. It can be null, so every role check tests it before calling
     * getProfileRole.
     */
    public User u;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_assist_map);

        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Intent intent = getIntent();
        u = UserData.getProfileInfo(this);
        // getExtras() is dereferenced without a check, so the launching intent must carry extras.
        // If KEY_JOB_TYPE is absent, client is left null.
        client = intent.getExtras().getString(CommonKeys.KEY_JOB_TYPE);

        // Binding must follow setContentView, because the indicator view has to exist in the
        // inflated layout.
        ButterKnife.bind(this);
        Toolbar actionBar = findViewById(R.id.tool_bar);
        title=findViewById(R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        // The role match ignores case, so "Dispatcher" and "DISPATCHER" also get the tap icon and
        // a primary-colour tint.
        if (u!= null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher") ){
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tap_icon, 0);
            Utils.setTextViewDrawableColor(title, R.color.colorPrimary);
        }
        setSupportActionBar(actionBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_v2);
        top_layout=findViewById(R.id.top_layout);
        // The layout may have no top_layout. The click listener is attached only when the view was
        // found, and for non-dispatchers a tap does nothing.
        if(top_layout!=null) {
            top_layout.setOnClickListener((View view) -> {
                if (u!= null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher") ){
                    ActivityUtils.startDispatcherDashboardActivity(this);
                }


            });
        }
        // The toolbar's own title is blanked so that only the custom title view shows text.
        actionBar.setTitle("");
        title.setText(getString(R.string.en_route));
        // After re-creation the fragment manager already holds the fragment under this tag.
        // Reusing it avoids a second instance. A new fragment receives every intent extra as its
        // arguments.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AssistMapFragment.TAG);
        if (fragment == null)
            fragment = Fragment.instantiate(this, AssistMapFragment.TAG, getIntent().getExtras() );
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment, AssistMapFragment.TAG)
                .commit();
    }

    public void showOfflineIndicator() {
        offlineJobIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the en-route title. Nothing in this class sets it back.
     */
    public void setBreakTitle(){
        title.setText(getString(R.string.brk));
    }

    public void goneOfflineIndicator() {
        offlineJobIndicator.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // These flags are added on every resume and never cleared here, so the window keeps them
        // while the activity lives.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Home/Up button behaves exactly like the hardware back button.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
