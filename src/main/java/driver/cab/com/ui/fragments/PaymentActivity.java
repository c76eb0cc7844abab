package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;

import java.util.HashMap;

/**
 * Host of the payment details steps: personal details (PaymentOneFragment), then the address
 * (PaymentTwoFragment). The answers are kept here so each step shows them again on the way back.
 */
public class PaymentActivity extends CommonActivity {

    private TextView titleTv;
    private final HashMap<String, String> paymentOneData = new HashMap<>();
    private final HashMap<String, String> paymentTwoData = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        Toolbar toolbar = findViewById(R.id.app_toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleTv = findViewById(R.id.title_tv);

        if (savedInstanceState == null) {
            Fragment f = Fragment.instantiate(this, PaymentOneFragment.TAG, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, f, PaymentOneFragment.TAG)
                    .commit();
        }
    }

    public void setTopTitle(String title) {
        titleTv.setText(title);
    }

    public HashMap<String, String> getPaymentOneData() {
        return paymentOneData;
    }

    public HashMap<String, String> getPaymentTwoData() {
        return paymentTwoData;
    }

    public void savePaymentOne(String firstName, String lastName, String socialNumber, String dateOfBirth) {
        paymentOneData.put("fn", firstName);
        paymentOneData.put("ln", lastName);
        paymentOneData.put("lSSSn", socialNumber);
        paymentOneData.put("db", dateOfBirth);
    }

    public void savePaymentTwo(String streetAddress, String locality, String region, String postalCode) {
        paymentTwoData.put("sta", streetAddress);
        paymentTwoData.put("lc", locality);
        paymentTwoData.put("re", region);
        paymentTwoData.put("pos", postalCode);
    }

    public void replacePaymentTwoFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(PaymentTwoFragment.TAG);
        if (f == null) {
            f = Fragment.instantiate(this, PaymentTwoFragment.TAG, getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, f, PaymentTwoFragment.TAG)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The first commit has no third step and no payout request, so the flow ends after the
     * address.
     */
    public void replacePaymentThreeFragment() {
        finish();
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
