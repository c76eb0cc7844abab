/*
 * Hosts SelectCompanyFragment in R.id.container under a styled select-company title, giving the
 * fragment this activity's intent extras as its arguments.
 */
package driver.cab.com.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.fragments.SelectCompanyFragment;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

public class SelectCompanyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_company);

        setActionBarTitle(FontUtils.getStyledTitle(this,
                R.string.select_company, Fonts.helviteca.getName()));

        // A fragment already registered under the tag is reused, so a recreated activity does not
        // add a duplicate. Fragment.instantiate treats TAG as the class name to load.
        Fragment fragmentById = getSupportFragmentManager().findFragmentByTag(SelectCompanyFragment.TAG);
        if (fragmentById == null) {
            fragmentById = Fragment.instantiate(this, SelectCompanyFragment.TAG, getIntent().getExtras());
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragmentById, SelectCompanyFragment.TAG).commit();
    }


}
