package driver.cab.com.AccidentialReoprtingModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import driver.cab.com.R;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;

/**
 * First step of the accident report for a trip (ActivityUtils.startBasicInfoActivity): shows the
 * trip's track id ("tag_track_id"); Proceed opens the date-and-location step with the same
 * extras ("tag_report", "tag_job_id", "tag_track_id", "tag_is_new").
 */
public class BasicInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info);
        setActionBarTitle(FontUtils.getStyledTitle(BasicInfoActivity.this, R.string.basic_info, Fonts.helviteca.getName()));
        ((TextView) findViewById(R.id.track_id)).setText(getIntent().getStringExtra("tag_track_id"));
        findViewById(R.id.proceed_btn).setOnClickListener(v ->
                startActivity(new Intent(BasicInfoActivity.this, DateAndLocationActivity.class).putExtras(getIntent())));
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
