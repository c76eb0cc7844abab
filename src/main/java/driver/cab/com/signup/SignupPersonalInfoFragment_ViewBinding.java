/*
 * Binds the fragment's view fields by id and attaches a debouncing click listener to each
 * clickable view, all forwarding to the fragment's single onClick. Every clicked view is kept in
 * its own field so unbind can detach its listener. unbind nulls the fragment's fields and those
 * references, and can run once per binding.
 */
package driver.cab.com.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.R;

/**
 * Binds SignupPersonalInfoFragment's view fields and click handlers by id from its layout
 * and clears them in unbind().
 */
public class SignupPersonalInfoFragment_ViewBinding implements Unbinder {
  private SignupPersonalInfoFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener. Every listener holds
   * the fragment, so leaving one attached would keep the fragment reachable from the view.
   */
  private View backBtnClick;
  private View personalInfoBtnClick;
  private View documentsBtnClick;
  private View drivingLicenseCardClick;
  private View cardCountryHackClick;
  private View cardPhysicalCertClick;
  private View cardFirstAidCertClick;
  private View cardCprCertClick;
  private View cardPatPasCertClick;
  private View cardDefensiveCertClick;
  private View cardFraudCertClick;
  private View cardHippaCertClick;
  private View physicalAddressClick;
  private View saveBtnClick;

  /**
   * All lookups search source, and every id below must exist there or construction fails with a
   * message naming the field or method.
   */
  public SignupPersonalInfoFragment_ViewBinding(final SignupPersonalInfoFragment target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, because this one view serves as a bound
    // field and as a click source.
    view = Utils.findRequiredView(source, R.id.personal_info_btn, "field 'personalInfoBtn' and method 'onClick'");
    // castView checks that the view already found is a TextView before it is stored.
    target.personalInfoBtn = Utils.castView(view, R.id.personal_info_btn, "field 'personalInfoBtn'", TextView.class);
    personalInfoBtnClick = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click arrives at one onClick(View), which has to tell sources apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.documents_btn, "field 'documentsBtn' and method 'onClick'");
    target.documentsBtn = Utils.castView(view, R.id.documents_btn, "field 'documentsBtn'", TextView.class);
    documentsBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that need no click handler are found and type-checked in one step.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.personalInfoView = Utils.findRequiredViewAsType(source, R.id.personal_info_view, "field 'personalInfoView'", LinearLayout.class);
    target.documentsView = Utils.findRequiredViewAsType(source, R.id.documents_view, "field 'documentsView'", LinearLayout.class);
    target.docTV = Utils.findRequiredViewAsType(source, R.id.doc_tv, "field 'docTV'", TextView.class);
    target.fNameET = Utils.findRequiredViewAsType(source, R.id.f_name, "field 'fNameET'", EditText.class);
    target.lNameET = Utils.findRequiredViewAsType(source, R.id.l_name, "field 'lNameET'", EditText.class);
    target.legalNameET = Utils.findRequiredViewAsType(source, R.id.legal_name, "field 'legalNameET'", EditText.class);
    target.licenseNoET = Utils.findRequiredViewAsType(source, R.id.license_no, "field 'licenseNoET'", EditText.class);
    target.contactNoET = Utils.findRequiredViewAsType(source, R.id.contact_no, "field 'contactNoET'", EditText.class);
    target.emailET = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailET'", EditText.class);
    // The address view is both a field and a click source, so its reference is also kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.physical_address, "field 'addressTV' and method 'onClick'");
    target.addressTV = Utils.castView(view, R.id.physical_address, "field 'addressTV'", TextView.class);
    physicalAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Save is likewise bound as a field and a click source.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    saveBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nine image views are bound only as fields. Taps are taken by the card views bound
    // further down, not by the images.
    target.imgDrivingLicense = Utils.findRequiredViewAsType(source, R.id.img_driving_lic, "field 'imgDrivingLicense'", CircleImageView.class);
    target.imgCountryHackLicense = Utils.findRequiredViewAsType(source, R.id.img_country_hack, "field 'imgCountryHackLicense'", CircleImageView.class);
    target.imgPhysicalCert = Utils.findRequiredViewAsType(source, R.id.img_physical_cert, "field 'imgPhysicalCert'", CircleImageView.class);
    target.imgFirstAidCert = Utils.findRequiredViewAsType(source, R.id.img_first_aid_cert, "field 'imgFirstAidCert'", CircleImageView.class);
    target.imgCPRCert = Utils.findRequiredViewAsType(source, R.id.img_cpr_cert, "field 'imgCPRCert'", CircleImageView.class);
    target.imgPatPasCert = Utils.findRequiredViewAsType(source, R.id.img_pat_pas_cert, "field 'imgPatPasCert'", CircleImageView.class);
    target.imgDefensiveCert = Utils.findRequiredViewAsType(source, R.id.img_defensive_cert, "field 'imgDefensiveCert'", CircleImageView.class);
    target.imgFraudCert = Utils.findRequiredViewAsType(source, R.id.img_fraud_cert, "field 'imgFraudCert'", CircleImageView.class);
    target.imgHippaCert = Utils.findRequiredViewAsType(source, R.id.img_hippa_cert, "field 'imgHippaCert'", CircleImageView.class);
    // The back button has no field; its view is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each card from here on is bound for clicks only, with its reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.driving_license_card, "method 'onClick'");
    drivingLicenseCardClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_country_hack, "method 'onClick'");
    cardCountryHackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_physical_cert, "method 'onClick'");
    cardPhysicalCertClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_first_aid_cert, "method 'onClick'");
    cardFirstAidCertClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_cpr_cert, "method 'onClick'");
    cardCprCertClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_pat_pas_cert, "method 'onClick'");
    cardPatPasCertClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_defensive_cert, "method 'onClick'");
    cardDefensiveCertClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_fraud_cert, "method 'onClick'");
    cardFraudCertClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last card follows the same pattern as the ones above.
    view = Utils.findRequiredView(source, R.id.card_hippa_cert, "method 'onClick'");
    cardHippaCertClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignupPersonalInfoFragment target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment no longer holds these views.
    target.personalInfoBtn = null;
    target.documentsBtn = null;
    target.scrollView = null;
    target.personalInfoView = null;
    target.documentsView = null;
    target.docTV = null;
    target.fNameET = null;
    target.lNameET = null;
    target.legalNameET = null;
    target.licenseNoET = null;
    target.contactNoET = null;
    target.emailET = null;
    target.addressTV = null;
    target.saveBtn = null;
    target.imgDrivingLicense = null;
    target.imgCountryHackLicense = null;
    target.imgPhysicalCert = null;
    target.imgFirstAidCert = null;
    target.imgCPRCert = null;
    target.imgPatPasCert = null;
    target.imgDefensiveCert = null;
    target.imgFraudCert = null;
    target.imgHippaCert = null;

    // Every click reference is non-null here, since the constructor assigns all of them before it
    // returns; each listener is removed before its reference is dropped.
    backBtnClick.setOnClickListener(null);
    backBtnClick = null;
    personalInfoBtnClick.setOnClickListener(null);
    personalInfoBtnClick = null;
    documentsBtnClick.setOnClickListener(null);
    documentsBtnClick = null;
    drivingLicenseCardClick.setOnClickListener(null);
    drivingLicenseCardClick = null;
    cardCountryHackClick.setOnClickListener(null);
    cardCountryHackClick = null;
    cardPhysicalCertClick.setOnClickListener(null);
    cardPhysicalCertClick = null;
    cardFirstAidCertClick.setOnClickListener(null);
    cardFirstAidCertClick = null;
    cardCprCertClick.setOnClickListener(null);
    cardCprCertClick = null;
    cardPatPasCertClick.setOnClickListener(null);
    cardPatPasCertClick = null;
    cardDefensiveCertClick.setOnClickListener(null);
    cardDefensiveCertClick = null;
    cardFraudCertClick.setOnClickListener(null);
    cardFraudCertClick = null;
    cardHippaCertClick.setOnClickListener(null);
    cardHippaCertClick = null;
    physicalAddressClick.setOnClickListener(null);
    physicalAddressClick = null;
    saveBtnClick.setOnClickListener(null);
    saveBtnClick = null;
  }
}
