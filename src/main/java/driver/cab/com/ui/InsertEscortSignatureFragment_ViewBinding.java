/*
 * Looks up the copay and signature-hint text views in the fragment's view, stores them in its
 * fields, and clears both on unbind.
 */
package driver.cab.com.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds the views by id. Every view is required, and a missing or
 * wrongly typed one throws during binding.
 */
public class InsertEscortSignatureFragment_ViewBinding implements Unbinder {
    private InsertEscortSignatureFragment target;

    /**
     * Fragments have no window, so the view to search is always passed in; the fields hold views
     * only between this call and unbind.
     */
    public InsertEscortSignatureFragment_ViewBinding(InsertEscortSignatureFragment target, View source) {
        this.target = target;

        target.copay = Utils.findRequiredViewAsType(source, R.id.copay, "field 'copay'", FontTextView.class);
        target.sign_hint = Utils.findRequiredViewAsType(source, R.id.sign_hint, "field 'sign_hint'", FontTextView.class);
    }

    @Override
    public void unbind() {
        InsertEscortSignatureFragment target = this.target;
        // A second unbind throws here, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.copay = null;
        target.sign_hint = null;
    }
}
