/*
 * Connects PaymentTwoFragment's four address fields and its Next button to views in the inflated
 * layout. Each lookup fails with an exception naming the field if the id is missing or has another
 * type. The button's debouncing listener calls the no-argument onViewClicked. unbind nulls the
 * fields and removes the listener, and it throws if called twice.
 */
package driver.cab.com.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;

public class PaymentTwoFragment_ViewBinding implements Unbinder {
  private PaymentTwoFragment target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View btnNextView;

  public PaymentTwoFragment_ViewBinding(final PaymentTwoFragment target, View source) {
    this.target = target;

    View view;
    target.streetAddress = Utils.findRequiredViewAsType(source, R.id.street_address, "field 'streetAddress'", FontEditText.class);
    target.locality = Utils.findRequiredViewAsType(source, R.id.locality, "field 'locality'", FontEditText.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", FontEditText.class);
    target.postalCode = Utils.findRequiredViewAsType(source, R.id.postal_code, "field 'postalCode'", FontEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", FontButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onViewClicked takes no view, since only one button is routed to it.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentTwoFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.streetAddress = null;
    target.locality = null;
    target.region = null;
    target.postalCode = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
