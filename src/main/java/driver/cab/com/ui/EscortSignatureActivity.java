/*
 * Shows the escort signature fragment under the base toolbar. The title text goes through
 * setActionBarTitle, and then the action bar's own title is emptied. A fragment restored under its
 * tag is reused; otherwise a new one is built from the intent extras.
 */
package driver.cab.com.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;

/**
 * Hosts InsertEscortSignatureFragment, which returns the escort's signature to the trip extras
 * screen (AddTollActivity) under "signatureImage".
 */
public class EscortSignatureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setActionBarTitle(getString(R.string.escort_info));
        getSupportActionBar().setTitle("");
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(InsertEscortSignatureFragment.TAG);
        if (fragment == null) {
            // Fragment.instantiate takes a class name, so TAG must be the fragment's full class
            // name.
            fragment = Fragment.instantiate(this, InsertEscortSignatureFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, InsertEscortSignatureFragment.TAG).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button does exactly what back does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
