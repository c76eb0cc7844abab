// Stand-in for Braintree Drop-in's payment screen: the customer always cancels, so nothing is paid.
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.os.Bundle;

public class DropInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
