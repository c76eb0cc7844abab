/*
 * Connects PaymentOneFragment's annotated fields to views in the inflated layout and routes its
 * clicks. The constructor finds each required id in source, casts it to the declared widget type
 * and writes it straight into the fragment's package-visible fields, so those fields must not
 * become private. The date field and the Next button get debouncing listeners that pass the
 * clicked view to onViewClicked, which switches on its id. unbind clears all fields and both
 * listeners; a second call throws IllegalStateException.
 */
package driver.cab.com.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

public class PaymentOneFragment_ViewBinding implements Unbinder {
  private PaymentOneFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View dateOfBirthView;

  private View btnNextView;

  public PaymentOneFragment_ViewBinding(final PaymentOneFragment target, View source) {
    this.target = target;

    View view;
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", FontEditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", FontEditText.class);
    // A single lookup serves both the field and the click handler; the description text appears in
    // the exception thrown if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.date_of_birth, "field 'dateOfBirth' and method 'onViewClicked'");
    target.dateOfBirth = Utils.castView(view, R.id.date_of_birth, "field 'dateOfBirth'", FontTextView.class);
    dateOfBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", FontButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.socialNumber = Utils.findRequiredViewAsType(source, R.id.social_number, "field 'socialNumber'", FontEditText.class);
  }

  @Override
  public void unbind() {
    PaymentOneFragment target = this.target;
    // target doubles as the bound flag: it is nulled on the first unbind, so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFirstName = null;
    target.etLastName = null;
    target.dateOfBirth = null;
    target.btnNext = null;
    target.socialNumber = null;

    // Detaching the listener stops a click arriving after unbind from calling into the fragment,
    // whose fields are now null.
    dateOfBirthView.setOnClickListener(null);
    dateOfBirthView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
