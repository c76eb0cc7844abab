/*
 * Binds the views of a trip-creation activity's layout to that activity's fields and sends clicks
 * on a fixed group of them to one handler. The constructor looks up each view by resource id under
 * a root view and checks that it exists and has the expected class. It stores each view in the
 * activity. For clickable views it also keeps a private reference and installs a debouncing
 * listener that forwards to target.onViewClicked. unbind reverses this: it clears every activity
 * field, detaches each stored listener and drops the references, and it may run only once.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

/**
 * Serves exactly one activity, from construction until unbind; after unbind it holds no reference
 * to any view or to the activity.
 */
public class CreateNEMTTripActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run; unbind uses this null to detect a second
   * call.
   */
  private CreateNEMTTripActivity target;

  /**
   * Views that received a click listener, kept apart from the activity's fields so unbind can
   * still remove the listeners after those fields are nulled. There are seventeen, one for each
   * listener set in the constructor, and the constructor sets each exactly once.
   */
  private View pickAddressClickView;
  private View desAddressClickView;
  private View decreaseClickView;
  private View increaseClickView;
  private View pickupTimeClickView;
  private View apptTimeClickView;
  private View createTripClickView;
  private View cabDispatchClickView;
  private View brokerTripClickView;
  private View corporateTripClickView;
  private View getFareBtnClickView;
  private View pickAddressLeg1ClickView;
  private View destinationAddressLeg1ClickView;
  private View pickupTimeLeg1ClickView;
  private View pickAddressLeg2ClickView;
  private View destinationAddressLeg2ClickView;
  private View pickupTimeLeg2ClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be in
   * the window; called before setContentView, the first required lookup finds nothing and throws.
   */
  public CreateNEMTTripActivity_ViewBinding(CreateNEMTTripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id throws IllegalStateException naming the field, and
   * so does a view of the wrong class. A layout change that drops or retypes any of these views
   * therefore fails at binding time rather than leaving a null field to fail later.
   */
  public CreateNEMTTripActivity_ViewBinding(final CreateNEMTTripActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step; the quoted description
    // appears only in the exception message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FontTextView.class);
    target.clenderIc = Utils.findRequiredViewAsType(source, R.id.clender_ic, "field 'clenderIc'", AppCompatCheckBox.class);
    target.companyType = Utils.findRequiredViewAsType(source, R.id.company_type, "field 'companyType'", Spinner.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateSpinner'", Spinner.class);
    target.corporateUsers = Utils.findRequiredViewAsType(source, R.id.corporate_users, "field 'corporateUsers'", TextView.class);
    target.memberSpinner = Utils.findRequiredViewAsType(source, R.id.member, "field 'memberSpinner'", TextView.class);
    target.levelOfService = Utils.findRequiredViewAsType(source, R.id.level_of_service, "field 'levelOfService'", TextView.class);
    target.spaceType = Utils.findRequiredViewAsType(source, R.id.space_type, "field 'spaceType'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.searchField = Utils.findRequiredViewAsType(source, R.id.searchField, "field 'searchField'", EditText.class);
    target.legId = Utils.findRequiredViewAsType(source, R.id.leg_id, "field 'legId'", FontEditText.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", FontEditText.class);
    // Scratch variable reused for each clickable view: the untyped finder returns a plain View,
    // which is cast into the activity field and also kept as the listener holder.
    View view;
    // The description names both the field and the method, so a failed lookup shows that the click
    // binding depends on this id as well.
    view = Utils.findRequiredView(source, R.id.pick_address, "field 'pickAddress' and method 'onViewClicked'");
    target.pickAddress = Utils.castView(view, R.id.pick_address, "field 'pickAddress'", FontTextView.class);
    // Kept so unbind can detach this listener.
    pickAddressClickView = view;
    // DebouncingOnClickListener drops a click that follows another debounced click before the
    // re-enable it posts to the main thread has run, so a fast double tap normally reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seventeen listeners call the same method and pass only the clicked view, so telling
        // the sources apart depends entirely on that argument.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.des_address, "field 'desAddress' and method 'onViewClicked'");
    target.desAddress = Utils.castView(view, R.id.des_address, "field 'desAddress'", FontTextView.class);
    desAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // decrease and increase both get listeners, while createMember, bound between them, is a plain
    // field with none.
    view = Utils.findRequiredView(source, R.id.decrease, "field 'decrease' and method 'onViewClicked'");
    target.decrease = Utils.castView(view, R.id.decrease, "field 'decrease'", FontButton.class);
    decreaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.createMember = Utils.findRequiredViewAsType(source, R.id.createMember, "field 'createMember'", FontButton.class);
    target.numberOfPassenger = Utils.findRequiredViewAsType(source, R.id.number_of_passenger, "field 'numberOfPassenger'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.increase, "field 'increase' and method 'onViewClicked'");
    target.increase = Utils.castView(view, R.id.increase, "field 'increase'", FontButton.class);
    increaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Spinners are bound without any listener; this binding installs no selection handling for
    // them.
    target.vehicleType = Utils.findRequiredViewAsType(source, R.id.vehicle_type, "field 'vehicleType'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.pickup_time, "field 'pickupTime' and method 'onViewClicked'");
    target.pickupTime = Utils.castView(view, R.id.pickup_time, "field 'pickupTime'", FontTextView.class);
    pickupTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.appt_time, "field 'apptTime' and method 'onViewClicked'");
    target.apptTime = Utils.castView(view, R.id.appt_time, "field 'apptTime'", FontTextView.class);
    apptTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.notesEt = Utils.findRequiredViewAsType(source, R.id.notes_et, "field 'notesEt'", FontEditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.create_trip, "field 'createTrip' and method 'onViewClicked'");
    target.createTrip = Utils.castView(view, R.id.create_trip, "field 'createTrip'", FontButton.class);
    createTripClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    // The field main takes R.id.main_layout; field names and ids do not always match, so search by
    // the id given in each call.
    target.main = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cab_dispatch, "field 'cabDispatch' and method 'onViewClicked'");
    target.cabDispatch = Utils.castView(view, R.id.cab_dispatch, "field 'cabDispatch'", TextView.class);
    cabDispatchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.broker_trip, "field 'brokerTrip' and method 'onViewClicked'");
    target.brokerTrip = Utils.castView(view, R.id.broker_trip, "field 'brokerTrip'", TextView.class);
    brokerTripClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.corporate_trip, "field 'corporateTrip' and method 'onViewClicked'");
    target.corporateTrip = Utils.castView(view, R.id.corporate_trip, "field 'corporateTrip'", TextView.class);
    corporateTripClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.brokersView = Utils.findRequiredViewAsType(source, R.id.brokers_view, "field 'brokersView'", LinearLayout.class);
    target.corporateUsersView = Utils.findRequiredViewAsType(source, R.id.corporate_users_view, "field 'corporateUsersView'", LinearLayout.class);
    target.customerSpecialRateView = Utils.findRequiredViewAsType(source, R.id.customer_special_rate_view, "field 'customerSpecialRateView'", LinearLayout.class);
    target.customerSpecialRateTitleTV = Utils.findRequiredViewAsType(source, R.id.customer_special_rate_title, "field 'customerSpecialRateTitleTV'", TextView.class);
    target.customerSpecialRateET = Utils.findRequiredViewAsType(source, R.id.customer_special_rate, "field 'customerSpecialRateET'", FontEditText.class);
    target.addPickupAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.addPickupAdditionalInfo, "field 'addPickupAdditionalInfo'", TextView.class);
    target.addLeg1PickupAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.addLeg1PickupAdditionalInfo, "field 'addLeg1PickupAdditionalInfo'", TextView.class);
    target.addLeg2PickupAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.addLeg2PickupAdditionalInfo, "field 'addLeg2PickupAdditionalInfo'", TextView.class);
    target.addDestinationAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.addDestinationAdditionalInfo, "field 'addDestinationAdditionalInfo'", TextView.class);
    target.addLeg1DestinationAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.addLeg1DestinationAdditionalInfo, "field 'addLeg1DestinationAdditionalInfo'", TextView.class);
    target.addLeg2DestinationAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.addLeg2DestinationAdditionalInfo, "field 'addLeg2DestinationAdditionalInfo'", TextView.class);
    target.escortsTitleTV = Utils.findRequiredViewAsType(source, R.id.escorts_title_tv, "field 'escortsTitleTV'", TextView.class);
    target.escortsFrame = Utils.findRequiredViewAsType(source, R.id.escorts_frame, "field 'escortsFrame'", FrameLayout.class);
    target.escortsSpinner = Utils.findRequiredViewAsType(source, R.id.escorts_spinner, "field 'escortsSpinner'", Spinner.class);
    target.serviceAreaSpinner = Utils.findRequiredViewAsType(source, R.id.service_area, "field 'serviceAreaSpinner'", Spinner.class);
    target.passengersView = Utils.findRequiredViewAsType(source, R.id.passengers_view, "field 'passengersView'", LinearLayout.class);
    // The fare control is a RelativeLayout, not a button, so the listener sits on the whole layout
    // that holds fareTV, icSync and the progress bar.
    view = Utils.findRequiredView(source, R.id.get_fare_btn, "field 'getFareView' and method 'onViewClicked'");
    target.getFareView = Utils.castView(view, R.id.get_fare_btn, "field 'getFareView'", RelativeLayout.class);
    getFareBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fareTV = Utils.findRequiredViewAsType(source, R.id.fare_tv, "field 'fareTV'", TextView.class);
    target.icSync = Utils.findRequiredViewAsType(source, R.id.ic_sync, "field 'icSync'", ImageView.class);
    target.icFareProgress = Utils.findRequiredViewAsType(source, R.id.fare_progress, "field 'icFareProgress'", ProgressBar.class);
    // The cast target is the platform AutoCompleteTextView, and the cast accepts a subclass, so a
    // layout that uses a derived widget still binds.
    target.actv = Utils.findRequiredViewAsType(source, R.id.autoCompleteTextView, "field 'actv'", AutoCompleteTextView.class);
    target.membersProgress = Utils.findRequiredViewAsType(source, R.id.membersProgress, "field 'membersProgress'", ProgressBar.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", ConstraintLayout.class);
    target.membersRecyclerView = Utils.findRequiredViewAsType(source, R.id.membersRecyclerView, "field 'membersRecyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.dataLoadingProgress = Utils.findRequiredViewAsType(source, R.id.dataLoadingProgress, "field 'dataLoadingProgress'", ProgressBar.class);
    // closeBtn, doneBtn, addLegBtn and the two remove-leg buttons are bound as plain fields; this
    // binding installs no click listener on them.
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
    target.addLegBtn = Utils.findRequiredViewAsType(source, R.id.addLegBtn, "field 'addLegBtn'", Button.class);
    // leg1View takes R.id.legBView and leg2View takes R.id.legCView. Each leg follows the same
    // pattern: a container, a remove button, a name label, three clickable fields and a will-call
    // checkbox.
    target.leg1View = Utils.findRequiredViewAsType(source, R.id.legBView, "field 'leg1View'", LinearLayout.class);
    target.removeLeg1Btn = Utils.findRequiredViewAsType(source, R.id.removeLeg1Btn, "field 'removeLeg1Btn'", Button.class);
    target.leg1NameTV = Utils.findRequiredViewAsType(source, R.id.leg1NameTV, "field 'leg1NameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pick_address_leg1, "field 'pickAddressLeg1' and method 'onViewClicked'");
    target.pickAddressLeg1 = Utils.castView(view, R.id.pick_address_leg1, "field 'pickAddressLeg1'", TextView.class);
    pickAddressLeg1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.des_address_leg1, "field 'destinationAddressLeg1' and method 'onViewClicked'");
    target.destinationAddressLeg1 = Utils.castView(view, R.id.des_address_leg1, "field 'destinationAddressLeg1'", TextView.class);
    destinationAddressLeg1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pickup_time_leg1, "field 'pickupTimeLeg1' and method 'onViewClicked'");
    target.pickupTimeLeg1 = Utils.castView(view, R.id.pickup_time_leg1, "field 'pickupTimeLeg1'", TextView.class);
    pickupTimeLeg1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is installed on the will-call checkboxes; the activity reaches them only through
    // these fields.
    target.willCallCheckboxLeg1 = Utils.findRequiredViewAsType(source, R.id.willCallCheckboxLeg1, "field 'willCallCheckboxLeg1'", CheckBox.class);
    target.leg2View = Utils.findRequiredViewAsType(source, R.id.legCView, "field 'leg2View'", LinearLayout.class);
    target.removeLeg2Btn = Utils.findRequiredViewAsType(source, R.id.removeLeg2Btn, "field 'removeLeg2Btn'", Button.class);
    target.leg2NameTV = Utils.findRequiredViewAsType(source, R.id.leg2NameTV, "field 'leg2NameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pick_address_leg2, "field 'pickAddressLeg2' and method 'onViewClicked'");
    target.pickAddressLeg2 = Utils.castView(view, R.id.pick_address_leg2, "field 'pickAddressLeg2'", TextView.class);
    pickAddressLeg2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.des_address_leg2, "field 'destinationAddressLeg2' and method 'onViewClicked'");
    target.destinationAddressLeg2 = Utils.castView(view, R.id.des_address_leg2, "field 'destinationAddressLeg2'", TextView.class);
    destinationAddressLeg2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pickup_time_leg2, "field 'pickupTimeLeg2' and method 'onViewClicked'");
    target.pickupTimeLeg2 = Utils.castView(view, R.id.pickup_time_leg2, "field 'pickupTimeLeg2'", TextView.class);
    pickupTimeLeg2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.willCallCheckboxLeg2 = Utils.findRequiredViewAsType(source, R.id.willCallCheckboxLeg2, "field 'willCallCheckboxLeg2'", CheckBox.class);
  }

  /**
   * Callable once; afterwards every bound field of the activity is null, so any later code in the
   * activity that touches them sees null.
   */
  @Override
  public void unbind() {
    // Copies target to a local so the field can be cleared first while the rest of the method
    // still reaches the activity.
    CreateNEMTTripActivity target = this.target;
    // A second call finds null here and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeated call is rejected even if a later step here
    // throws.
    this.target = null;

    // Nulling each field drops the activity's references into the view tree, so the views can be
    // collected even if the activity object outlives its window.
    target.title = null;
    target.clenderIc = null;
    target.companyType = null;
    target.stateSpinner = null;
    target.corporateUsers = null;
    target.memberSpinner = null;
    target.levelOfService = null;
    target.spaceType = null;
    target.name = null;
    target.searchField = null;
    target.legId = null;
    target.contact = null;
    target.pickAddress = null;
    target.desAddress = null;
    target.decrease = null;
    target.createMember = null;
    target.numberOfPassenger = null;
    target.increase = null;
    target.vehicleType = null;
    target.pickupTime = null;
    target.apptTime = null;
    target.notesEt = null;
    target.scrollView = null;
    target.createTrip = null;
    target.buttonLayout = null;
    target.main = null;
    target.cabDispatch = null;
    target.brokerTrip = null;
    target.corporateTrip = null;
    target.brokersView = null;
    target.corporateUsersView = null;
    target.customerSpecialRateView = null;
    target.customerSpecialRateTitleTV = null;
    target.customerSpecialRateET = null;
    target.addPickupAdditionalInfo = null;
    target.addLeg1PickupAdditionalInfo = null;
    target.addLeg2PickupAdditionalInfo = null;
    target.addDestinationAdditionalInfo = null;
    target.addLeg1DestinationAdditionalInfo = null;
    target.addLeg2DestinationAdditionalInfo = null;
    target.escortsTitleTV = null;
    target.escortsFrame = null;
    target.escortsSpinner = null;
    target.serviceAreaSpinner = null;
    target.passengersView = null;
    target.getFareView = null;
    target.fareTV = null;
    target.icSync = null;
    target.icFareProgress = null;
    target.actv = null;
    target.membersProgress = null;
    target.bottomSheet = null;
    target.membersRecyclerView = null;
    target.empty = null;
    target.dataLoadingProgress = null;
    target.closeBtn = null;
    target.doneBtn = null;
    target.addLegBtn = null;
    target.leg1View = null;
    target.removeLeg1Btn = null;
    target.leg1NameTV = null;
    target.pickAddressLeg1 = null;
    target.destinationAddressLeg1 = null;
    target.pickupTimeLeg1 = null;
    target.willCallCheckboxLeg1 = null;
    target.leg2View = null;
    target.removeLeg2Btn = null;
    target.leg2NameTV = null;
    target.pickAddressLeg2 = null;
    target.destinationAddressLeg2 = null;
    target.pickupTimeLeg2 = null;
    target.willCallCheckboxLeg2 = null;

    // Each listener is an anonymous class that holds the activity as target, so removing it breaks
    // the reference from the view back to the activity; the stored view is then dropped as well.
    pickAddressClickView.setOnClickListener(null);
    pickAddressClickView = null;
    desAddressClickView.setOnClickListener(null);
    desAddressClickView = null;
    decreaseClickView.setOnClickListener(null);
    decreaseClickView = null;
    increaseClickView.setOnClickListener(null);
    increaseClickView = null;
    pickupTimeClickView.setOnClickListener(null);
    pickupTimeClickView = null;
    apptTimeClickView.setOnClickListener(null);
    apptTimeClickView = null;
    createTripClickView.setOnClickListener(null);
    createTripClickView = null;
    cabDispatchClickView.setOnClickListener(null);
    cabDispatchClickView = null;
    brokerTripClickView.setOnClickListener(null);
    brokerTripClickView = null;
    corporateTripClickView.setOnClickListener(null);
    corporateTripClickView = null;
    getFareBtnClickView.setOnClickListener(null);
    getFareBtnClickView = null;
    pickAddressLeg1ClickView.setOnClickListener(null);
    pickAddressLeg1ClickView = null;
    destinationAddressLeg1ClickView.setOnClickListener(null);
    destinationAddressLeg1ClickView = null;
    pickupTimeLeg1ClickView.setOnClickListener(null);
    pickupTimeLeg1ClickView = null;
    pickAddressLeg2ClickView.setOnClickListener(null);
    pickAddressLeg2ClickView = null;
    destinationAddressLeg2ClickView.setOnClickListener(null);
    destinationAddressLeg2ClickView = null;
    // After this last pair, target, every activity field and every stored click view are null.
    pickupTimeLeg2ClickView.setOnClickListener(null);
    pickupTimeLeg2ClickView = null;
  }
}
