/*
 * Hosts an AssignJobListFragment as the assigned-trips screen and sends both the toolbar home
 * button and the back key up to the parent activity. It keeps the fragment reference from onCreate
 * so that BaseActivity's long press on the top bar can ask the fragment to re-emit its list.
 */
package driver.cab.com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import driver.cab.com.R;
import driver.cab.com.ui.fragments.AssignJobListFragment;

public class AssignJobListActivity extends BaseActivity {

    private AssignJobListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);

        setSupportActionBar(getActionBarToolbar());
        getString(R.string.co_pay_activity);
        setActionBarTitle(getString(R.string.assigned_trips));
        // Only the default action-bar title is cleared. The text set just above lives in
        // BaseActivity's own title view.
        getSupportActionBar().setTitle("");

        // A new fragment is made on every onCreate and replaces whatever the container holds, so
        // the field always points at the fragment on screen.
        fragment = new AssignJobListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", -1);
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment, AssignJobListFragment.TAG)
                .commit();
    }

    public void emitAssignListWithPrevious() {
        // Does nothing until onCreate has created the fragment.
        if (fragment != null) fragment.emitAssignListWithPrevious();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        navigateUp();
    }

    public void navigateUp() {
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        // If the parent would open in another task, or this is the task's only activity, the
        // parent chain is rebuilt as a fresh back stack. Otherwise navigateUpTo returns to the
        // existing parent.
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
