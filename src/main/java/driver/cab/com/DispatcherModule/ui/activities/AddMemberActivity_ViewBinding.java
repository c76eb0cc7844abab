/*
 * Connects the add-member form's views to fields of an AddMemberActivity and sends clicks on the
 * date-of-birth field, the address field and the create-member view to its onViewClicked. The
 * constructor resolves every view by id under a root view and fails on the first one that is
 * missing or of the wrong class. It keeps its own references to the three clickable views. unbind
 * reverses this once: it nulls the activity's view fields, then removes the three listeners, and a
 * second call throws IllegalStateException.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

public class AddMemberActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on that to detect a repeated call.
   */
  private AddMemberActivity target;

  /**
   * This field and the next two exist only for unbind, which clears the activity's fields before
   * it reaches the listeners.
   */
  private View dateOfBirthView;

  private View addressView;

  private View createMemberView;

  /**
   * Searches from the window's decor view, so setContentView must have run first.
   */
  public AddMemberActivity_ViewBinding(AddMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMemberActivity_ViewBinding(final AddMemberActivity target, View source) {
    this.target = target;

    View view;
    target.customerType = Utils.findRequiredViewAsType(source, R.id.customer_type, "field 'customerType'", Spinner.class);
    target.genderSpinner = Utils.findRequiredViewAsType(source, R.id.gender, "field 'genderSpinner'", Spinner.class);
    target.covidSpinner = Utils.findRequiredViewAsType(source, R.id.covid_status, "field 'covidSpinner'", Spinner.class);
    target.memberTypeSpinner = Utils.findRequiredViewAsType(source, R.id.member_type, "field 'memberTypeSpinner'", Spinner.class);
    target.smsSpinner = Utils.findRequiredViewAsType(source, R.id.sms_required, "field 'smsSpinner'", Spinner.class);
    target.statusSpinner = Utils.findRequiredViewAsType(source, R.id.statusSpinner, "field 'statusSpinner'", Spinner.class);
    // Although named as spinners, these three fields are bound as TextView, and a Spinner at any
    // of these ids would fail the type check.
    target.fundingSourceSpinner = Utils.findRequiredViewAsType(source, R.id.funding_notes, "field 'fundingSourceSpinner'", TextView.class);
    target.levelOfServiceSpinner = Utils.findRequiredViewAsType(source, R.id.level_of_service, "field 'levelOfServiceSpinner'", TextView.class);
    target.spacetypeSpinner = Utils.findRequiredViewAsType(source, R.id.space_type, "field 'spacetypeSpinner'", TextView.class);
    target.customerID = Utils.findRequiredViewAsType(source, R.id.customer_id, "field 'customerID'", FontEditText.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", FontEditText.class);
    target.middleName = Utils.findRequiredViewAsType(source, R.id.middle_name, "field 'middleName'", FontEditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", FontEditText.class);
    target.memberCodeID = Utils.findRequiredViewAsType(source, R.id.member_code, "field 'memberCodeID'", FontEditText.class);
    // The lookup text names both the field and the click method, so a missing view reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.dateOfBirth, "field 'dateOfBirth' and method 'onViewClicked'");
    target.dateOfBirth = Utils.castView(view, R.id.dateOfBirth, "field 'dateOfBirth'", TextView.class);
    dateOfBirthView = view;
    // Debouncing drops a repeat click delivered before the previous one is handled; all three
    // click bindings forward the clicked view to the same activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.contactNumber = Utils.findRequiredViewAsType(source, R.id.contact_number, "field 'contactNumber'", FontEditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", FontEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", FontEditText.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.addressName, "field 'addressName'", FontEditText.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", FontTextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.aptSuitRoom = Utils.findRequiredViewAsType(source, R.id.apt_suite_roome, "field 'aptSuitRoom'", FontEditText.class);
    target.cityState = Utils.findRequiredViewAsType(source, R.id.city_state, "field 'cityState'", FontEditText.class);
    target.zipCode = Utils.findRequiredViewAsType(source, R.id.zip_code, "field 'zipCode'", FontEditText.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", FontEditText.class);
    target.stairStep = Utils.findRequiredViewAsType(source, R.id.starirs_step, "field 'stairStep'", FontEditText.class);
    target.privateNoted = Utils.findRequiredViewAsType(source, R.id.private_notes, "field 'privateNoted'", FontEditText.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", FontEditText.class);
    // Both the container and the input are required to exist in the layout whatever their
    // visibility, because lookup by id ignores visibility.
    target.memberPasswordView = Utils.findRequiredViewAsType(source, R.id.member_password_view, "field 'memberPasswordView'", LinearLayout.class);
    target.passwordET = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordET'", EditText.class);
    // create-member has no field on the activity, only a click handler, so the view is kept here
    // just for unbind.
    view = Utils.findRequiredView(source, R.id.createMember, "method 'onViewClicked'");
    createMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddMemberActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerType = null;
    target.genderSpinner = null;
    target.covidSpinner = null;
    target.memberTypeSpinner = null;
    target.smsSpinner = null;
    target.statusSpinner = null;
    target.fundingSourceSpinner = null;
    target.levelOfServiceSpinner = null;
    target.spacetypeSpinner = null;
    target.customerID = null;
    target.firstName = null;
    target.middleName = null;
    target.lastName = null;
    target.memberCodeID = null;
    target.dateOfBirth = null;
    target.contactNumber = null;
    target.phoneNumber = null;
    target.email = null;
    target.addressName = null;
    target.address = null;
    target.aptSuitRoom = null;
    target.cityState = null;
    target.zipCode = null;
    target.weight = null;
    target.stairStep = null;
    target.privateNoted = null;
    target.notes = null;
    target.memberPasswordView = null;
    target.passwordET = null;

    // Listeners are removed through the references kept here, because the activity's fields are
    // already null at this point; this also drops the listeners' hold on the activity.
    dateOfBirthView.setOnClickListener(null);
    dateOfBirthView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    createMemberView.setOnClickListener(null);
    createMemberView = null;
  }
}
