/*
 * Hosts the web page fragment under a title taken from the intent. It also makes the up arrow
 * behave as back.
 */
package driver.cab.com.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.fragments.WebViewFragmentNew;

/**
 * Shows a web page (privacy policy, terms, manuals) in WebViewFragmentNew, which reads the
 * intent extras "link" and "title".
 */
public class WebViewActivity extends BaseActivity {

    private static final String TAG = WebViewFragmentNew.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // The title comes straight from the intent and is set before the fragment is added. The
        // action bar's own title is then emptied.
        setActionBarTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setTitle("");
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            // Created with no arguments: the fragment reads the intent itself, unlike
            // SettingActivity, which passes the extras as arguments.
            fragment = new WebViewFragmentNew();
        }
        // A fragment restored by tag is reused, so recreation never adds a second page.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TAG).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
