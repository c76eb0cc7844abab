/*
 * Shows a trip's details in an AssignTripDetailFragment under a toolbar title that the fragment
 * can replace, and bases what back does on the fragment's editing state. Back first leaves edit
 * mode, then notes editing. Only when neither is active does it leave the screen: with a plain
 * finish when the launching intent carries a true "_tag" extra, or otherwise by navigating up to
 * the parent.
 */
package driver.cab.com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import driver.cab.com.R;
import driver.cab.com.ui.fragments.AssignTripDetailFragment;
import driver.cab.com.utils.Utils;

public class AssignTripDetailActivity extends BaseActivity {

    AssignTripDetailFragment fragment;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setSupportActionBar(getActionBarToolbar());
        getSupportActionBar().setTitle("");

        toolbarTitle = (TextView) findViewById(R.id.title);
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        toolbarTitle.setText(R.string.job_details);

        // After a recreation, the fragment restored by the manager is found by its class-name tag
        // and reused, so its state carries over.
        fragment = (AssignTripDetailFragment) getSupportFragmentManager().findFragmentByTag(AssignTripDetailFragment.class.getName());
        if (fragment == null)
            fragment = AssignTripDetailFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment, AssignTripDetailFragment.class.getName())
                .commit();
    }

    /**
     * onCreate must have run first, since that is where toolbarTitle is set.
     */
    public void setTopTitle(String title) {
        this.toolbarTitle.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Reset on every back press, whichever branch follows.
        fragment.isDonePressed = false;

        if (fragment.isEditMode()) {
            fragment.disableEditMode();
        } else if (fragment.isEditingNotes()) {
            fragment.disableEditNotes();
        } else if (getIntent().hasExtra("_tag") && getIntent().getBooleanExtra("_tag", false)) {
            super.onBackPressed();
        } else {
            navigateUp();
        }
    }

    public void navigateUp() {
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        // Rebuilds the parent chain as a new back stack when the parent belongs to another task or
        // this is the task root; otherwise returns to the existing parent.
        if (NavUtils.shouldUpRecreateTask(this, upIntent) || this.isTaskRoot()) {
            Log.v("logTag", "Recreate back stack");
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
        } else {
            NavUtils.navigateUpTo(this, upIntent);
        }
    }
}
