package driver.cab.com.signup;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.R;

/**
 * Binds SignupVehicleInfoFragment's view fields and click handlers by id from its layout
 * and clears them in unbind().
 */
public class SignupVehicleInfoFragment_ViewBinding implements Unbinder {
  private SignupVehicleInfoFragment target;

  private View backBtnClick;
  private View saveBtnClick;
  private View vehicleInfoBtnClick;
  private View ownerBtnClick;
  private View documentsBtnClick;
  private View cardVehRegClick;
  private View cardVehInspectionClick;
  private View cardStateInspectionClick;
  private View vehRegExpiryDateTvClick;
  private View vehInspectionExpiryDateTvClick;
  private View stateInspectionExpiryDateTvClick;
  private View cardOwnerClick;
  private View cardVehFrontClick;
  private View cardVehSideClick;
  private View cardVehBackClick;
  private View ownerAddressClick;

  public SignupVehicleInfoFragment_ViewBinding(final SignupVehicleInfoFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.vehicle_info_btn, "field 'vehicleInfoBtn' and method 'onClick'");
    target.vehicleInfoBtn = Utils.castView(view, R.id.vehicle_info_btn, "field 'vehicleInfoBtn'", TextView.class);
    vehicleInfoBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.owner_btn, "field 'ownerBtn' and method 'onClick'");
    target.ownerBtn = Utils.castView(view, R.id.owner_btn, "field 'ownerBtn'", TextView.class);
    ownerBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.vehicleInfoView = Utils.findRequiredViewAsType(source, R.id.vehicle_info_view, "field 'vehicleInfoView'", LinearLayout.class);
    target.ownerInfoView = Utils.findRequiredViewAsType(source, R.id.owner_info_view, "field 'ownerInfoView'", LinearLayout.class);
    target.documentsView = Utils.findRequiredViewAsType(source, R.id.documents_view, "field 'documentsView'", LinearLayout.class);
    target.vehicleType = Utils.findRequiredViewAsType(source, R.id.vehicle_type, "field 'vehicleType'", Spinner.class);
    target.makeModelET = Utils.findRequiredViewAsType(source, R.id.make_model, "field 'makeModelET'", EditText.class);
    target.colorET = Utils.findRequiredViewAsType(source, R.id.color, "field 'colorET'", EditText.class);
    target.vinET = Utils.findRequiredViewAsType(source, R.id.vin, "field 'vinET'", EditText.class);
    target.odometerET = Utils.findRequiredViewAsType(source, R.id.odometer, "field 'odometerET'", EditText.class);
    target.capacityET = Utils.findRequiredViewAsType(source, R.id.capacity, "field 'capacityET'", EditText.class);
    target.ownerNameET = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'ownerNameET'", EditText.class);
    target.businessPhET = Utils.findRequiredViewAsType(source, R.id.business_ph, "field 'businessPhET'", EditText.class);
    target.personalPhoneET = Utils.findRequiredViewAsType(source, R.id.personal_phone, "field 'personalPhoneET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.owner_address, "field 'ownerAddressTV' and method 'onClick'");
    target.ownerAddressTV = Utils.castView(view, R.id.owner_address, "field 'ownerAddressTV'", TextView.class);
    ownerAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.licenseNoET = Utils.findRequiredViewAsType(source, R.id.license_no, "field 'licenseNoET'", EditText.class);
    target.insuranceCompanyET = Utils.findRequiredViewAsType(source, R.id.insurance_company, "field 'insuranceCompanyET'", EditText.class);
    target.kindInsuranceET = Utils.findRequiredViewAsType(source, R.id.kind_insurance, "field 'kindInsuranceET'", EditText.class);
    target.imgVehReg = Utils.findRequiredViewAsType(source, R.id.vehicle_registration_image, "field 'imgVehReg'", CircleImageView.class);
    target.imgVehIns = Utils.findRequiredViewAsType(source, R.id.vehicle_inspection_image, "field 'imgVehIns'", CircleImageView.class);
    target.imgVehFront = Utils.findRequiredViewAsType(source, R.id.vehicle_front_image, "field 'imgVehFront'", CircleImageView.class);
    target.imgVehSide = Utils.findRequiredViewAsType(source, R.id.vehicle_side_image, "field 'imgVehSide'", CircleImageView.class);
    target.imgVehBack = Utils.findRequiredViewAsType(source, R.id.vehicle_back_image, "field 'imgVehBack'", CircleImageView.class);
    target.imgStateIns = Utils.findRequiredViewAsType(source, R.id.state_inspection_image, "field 'imgStateIns'", CircleImageView.class);
    target.imgOwner = Utils.findRequiredViewAsType(source, R.id.owner_image, "field 'imgOwner'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.veh_reg_expiry_date_tv, "field 'vehRegExpiryTV' and method 'onClick'");
    target.vehRegExpiryTV = Utils.castView(view, R.id.veh_reg_expiry_date_tv, "field 'vehRegExpiryTV'", TextView.class);
    vehRegExpiryDateTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.veh_inspection_expiry_date_tv, "field 'vehInsExpiryTV' and method 'onClick'");
    target.vehInsExpiryTV = Utils.castView(view, R.id.veh_inspection_expiry_date_tv, "field 'vehInsExpiryTV'", TextView.class);
    vehInspectionExpiryDateTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.state_inspection_expiry_date_tv, "field 'stateInsExpiryTV' and method 'onClick'");
    target.stateInsExpiryTV = Utils.castView(view, R.id.state_inspection_expiry_date_tv, "field 'stateInsExpiryTV'", TextView.class);
    stateInspectionExpiryDateTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    saveBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_veh_reg, "method 'onClick'");
    cardVehRegClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_veh_inspection, "method 'onClick'");
    cardVehInspectionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_state_inspection, "method 'onClick'");
    cardStateInspectionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_owner, "method 'onClick'");
    cardOwnerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_veh_front, "method 'onClick'");
    cardVehFrontClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_veh_side, "method 'onClick'");
    cardVehSideClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_veh_back, "method 'onClick'");
    cardVehBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignupVehicleInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.vehicleInfoBtn = null;
    target.ownerBtn = null;
    target.documentsBtn = null;
    target.vehicleInfoView = null;
    target.ownerInfoView = null;
    target.documentsView = null;
    target.vehicleType = null;
    target.makeModelET = null;
    target.colorET = null;
    target.vinET = null;
    target.odometerET = null;
    target.capacityET = null;
    target.ownerNameET = null;
    target.businessPhET = null;
    target.personalPhoneET = null;
    target.ownerAddressTV = null;
    target.licenseNoET = null;
    target.insuranceCompanyET = null;
    target.kindInsuranceET = null;
    target.imgVehReg = null;
    target.imgVehIns = null;
    target.imgVehFront = null;
    target.imgVehSide = null;
    target.imgVehBack = null;
    target.imgStateIns = null;
    target.imgOwner = null;
    target.vehRegExpiryTV = null;
    target.vehInsExpiryTV = null;
    target.stateInsExpiryTV = null;

    backBtnClick.setOnClickListener(null);
    backBtnClick = null;
    saveBtnClick.setOnClickListener(null);
    saveBtnClick = null;
    vehicleInfoBtnClick.setOnClickListener(null);
    vehicleInfoBtnClick = null;
    ownerBtnClick.setOnClickListener(null);
    ownerBtnClick = null;
    documentsBtnClick.setOnClickListener(null);
    documentsBtnClick = null;
    cardVehRegClick.setOnClickListener(null);
    cardVehRegClick = null;
    cardVehInspectionClick.setOnClickListener(null);
    cardVehInspectionClick = null;
    cardStateInspectionClick.setOnClickListener(null);
    cardStateInspectionClick = null;
    vehRegExpiryDateTvClick.setOnClickListener(null);
    vehRegExpiryDateTvClick = null;
    vehInspectionExpiryDateTvClick.setOnClickListener(null);
    vehInspectionExpiryDateTvClick = null;
    stateInspectionExpiryDateTvClick.setOnClickListener(null);
    stateInspectionExpiryDateTvClick = null;
    cardOwnerClick.setOnClickListener(null);
    cardOwnerClick = null;
    cardVehFrontClick.setOnClickListener(null);
    cardVehFrontClick = null;
    cardVehSideClick.setOnClickListener(null);
    cardVehSideClick = null;
    cardVehBackClick.setOnClickListener(null);
    cardVehBackClick = null;
    ownerAddressClick.setOnClickListener(null);
    ownerAddressClick = null;
  }
}
