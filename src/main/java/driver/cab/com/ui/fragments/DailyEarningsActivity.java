package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;

/**
 * Host of one day's earnings (DailyFragment), opened from a day of the weekly or monthly
 * earnings; the day comes as "data1" (yyyy-MM-dd) and goes on as the fragment's arguments.
 */
public class DailyEarningsActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        Toolbar toolbar = findViewById(R.id.app_toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.daily_earnings);

        if (savedInstanceState == null) {
            Fragment f = Fragment.instantiate(this, DailyFragment.TAG, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, f, DailyFragment.TAG)
                    .commit();
        }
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
