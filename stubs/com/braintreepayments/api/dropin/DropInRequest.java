// Stand-in for Braintree Drop-in (com.braintreepayments.api.dropin.DropInRequest): the card payment screen is a
// billing service this host does not have; its intent opens the stand-in DropInActivity.
package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

public class DropInRequest {

    private String clientToken;
    private String amount;

    public DropInRequest clientToken(String clientToken) {
        this.clientToken = clientToken;
        return this;
    }

    public DropInRequest amount(String amount) {
        this.amount = amount;
        return this;
    }

    /**
     * The extras are just the token and the amount; Drop-in's own intent carries the whole request
     * as a parcelable extra.
     */
    public Intent getIntent(Context context) {
        return new Intent(context, DropInActivity.class)
                .putExtra("clientToken", clientToken)
                .putExtra("amount", amount);
    }
}
