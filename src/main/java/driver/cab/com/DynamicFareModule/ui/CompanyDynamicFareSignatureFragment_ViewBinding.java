/*
 * Wires CompanyDynamicFareSignatureFragment's views from a root view into the fragment's fields,
 * and routes clicks on three of them to one handler that receives the clicked view. A lookup
 * throws at bind time if the id is missing or the view is of an unexpected class. unbind nulls the
 * fragment's fields and detaches the three listeners, and it may run only once.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds CompanyDynamicFareSignatureFragment's views by id and its click handlers, and clears them in unbind.
 */
public class CompanyDynamicFareSignatureFragment_ViewBinding implements Unbinder {
  private CompanyDynamicFareSignatureFragment target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners. All three go to
   * the same handler, which must tell them apart by view id.
   */
  private View viewMember;

  private View viewFacility;

  private View viewRepresentative;

  public CompanyDynamicFareSignatureFragment_ViewBinding(final CompanyDynamicFareSignatureFragment target, View source) {
    this.target = target;

    View view;
    // backBtn is bound as a field only; no listener is attached to it here.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.what_type_off = Utils.findRequiredViewAsType(source, R.id.what_type_off, "field 'what_type_off'", TextView.class);
    target.dropOffTypeView = Utils.findRequiredViewAsType(source, R.id.dropOffTypeView, "field 'dropOffTypeView'", RelativeLayout.class);
    target.dropOffAddressTV = Utils.findRequiredViewAsType(source, R.id.dropOffAddress, "field 'dropOffAddressTV'", TextView.class);
    target.pickTypeTV = Utils.findRequiredViewAsType(source, R.id.pickType, "field 'pickTypeTV'", TextView.class);
    target.sign_hint = Utils.findRequiredViewAsType(source, R.id.sign_hint, "field 'sign_hint'", FontTextView.class);
    target.customerReview = Utils.findRequiredViewAsType(source, R.id.customer_review, "field 'customerReview'", FontTextView.class);
    target.clear_text = Utils.findRequiredViewAsType(source, R.id.clear_text, "field 'clear_text'", FontTextView.class);
    target.copay = Utils.findRequiredViewAsType(source, R.id.copay, "field 'copay'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.member, "field 'member' and method 'onViewClicked'");
    target.member = Utils.castView(view, R.id.member, "field 'member'", FontTextView.class);
    viewMember = view;
    // Debounced: a second tap in the same frame, on this or any other debounced view, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.facility, "field 'facility' and method 'onViewClicked'");
    target.facility = Utils.castView(view, R.id.facility, "field 'facility'", FontTextView.class);
    viewFacility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.representative, "field 'representative' and method 'onViewClicked'");
    target.representative = Utils.castView(view, R.id.representative, "field 'representative'", FontTextView.class);
    viewRepresentative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyDynamicFareSignatureFragment target = this.target;
    // A null target means the bindings are already gone, so a second call throws instead of
    // clearing them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.what_type_off = null;
    target.dropOffTypeView = null;
    target.dropOffAddressTV = null;
    target.pickTypeTV = null;
    target.sign_hint = null;
    target.customerReview = null;
    target.clear_text = null;
    target.copay = null;
    target.member = null;
    target.facility = null;
    target.representative = null;

    // The listeners reference the fragment, so they are removed before the view references are
    // dropped.
    viewMember.setOnClickListener(null);
    viewMember = null;
    viewFacility.setOnClickListener(null);
    viewFacility = null;
    viewRepresentative.setOnClickListener(null);
    viewRepresentative = null;
  }
}
