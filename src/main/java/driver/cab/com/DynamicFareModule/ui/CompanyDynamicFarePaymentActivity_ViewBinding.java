/*
 * Looks up every view CompanyDynamicFarePaymentActivity needs in the given root, stores each in
 * the activity's field, and wires six of them to the activity's click handlers. Every lookup is
 * required: a missing id, or a view of the wrong class, throws at bind time with the field named
 * in the message. Each clickable view is also kept here, because unbind must detach its listener
 * after clearing the activity's fields. unbind may run only once, after a complete bind.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds CompanyDynamicFarePaymentActivity's views by id and its click handlers, and clears them in unbind.
 */
public class CompanyDynamicFarePaymentActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind; a null here is how a second unbind is
   * detected.
   */
  private CompanyDynamicFarePaymentActivity target;

  /**
   * This field and the five view fields below exist only so unbind can clear their listeners.
   */
  private View viewPaymentReceived;

  private View viewCardPaymentReceived;

  private View viewKeyInCardDetails;

  private View viewPersonalCardReader;

  private View viewCancel;

  private View viewPassengerLeve;

  public CompanyDynamicFarePaymentActivity_ViewBinding(final CompanyDynamicFarePaymentActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the id is missing or the view is
    // not a FontTextView.
    view = Utils.findRequiredView(source, R.id.passenger_leve, "field 'passengerLeve' and method 'onViewClicked'");
    target.passengerLeve = Utils.castView(view, R.id.passenger_leve, "field 'passengerLeve'", FontTextView.class);
    viewPassengerLeve = view;
    // This handler is called with no argument, unlike the other five, which pass the clicked view
    // so the activity can branch on its id. DebouncingOnClickListener drops a click that arrives
    // before an earlier click on any debounced view has finished its frame, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.miscellaneousLable = Utils.findRequiredViewAsType(source, R.id.miscellaneous_lable, "field 'miscellaneousLable'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.key_in_card_details, "field 'keyInCardDetails' and method 'onViewClicked'");
    target.keyInCardDetails = Utils.castView(view, R.id.key_in_card_details, "field 'keyInCardDetails'", FontTextView.class);
    viewKeyInCardDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_card_reader, "field 'personalCardReader' and method 'onViewClicked'");
    target.personalCardReader = Utils.castView(view, R.id.personal_card_reader, "field 'personalCardReader'", FontTextView.class);
    viewPersonalCardReader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myView = Utils.findRequiredViewAsType(source, R.id.my_view, "field 'myView'", LinearLayout.class);
    target.buttonLayoutTwo = Utils.findRequiredViewAsType(source, R.id.button_layout_two, "field 'buttonLayoutTwo'", FrameLayout.class);
    target.stops = Utils.findRequiredViewAsType(source, R.id.stops, "field 'stops'", FontTextView.class);
    target.waitTime = Utils.findRequiredViewAsType(source, R.id.wait_time, "field 'waitTime'", FontTextView.class);
    target.labelStops = Utils.findRequiredViewAsType(source, R.id.label_stops, "field 'labelStops'", FontTextView.class);
    target.labelWaitTime = Utils.findRequiredViewAsType(source, R.id.label_wait_time, "field 'labelWaitTime'", FontTextView.class);
    target.miles_des_txtt = Utils.findRequiredViewAsType(source, R.id.miles_des_txtt, "field 'miles_des_txtt'", FontTextView.class);
    target.minus_to_des = Utils.findRequiredViewAsType(source, R.id.minus_to_des, "field 'minus_to_des'", FontTextView.class);
    target.miscellaneousValue = Utils.findRequiredViewAsType(source, R.id.miscellaneous_value, "field 'miscellaneousValue'", FontTextView.class);
    target.copay = Utils.findRequiredViewAsType(source, R.id.copay, "field 'copay'", FontTextView.class);
    target.copayValue = Utils.findRequiredViewAsType(source, R.id.copay_value, "field 'copayValue'", FontTextView.class);
    target.your_earning_text = Utils.findRequiredViewAsType(source, R.id.your_earning_text, "field 'your_earning_text'", FontTextView.class);
    target.base_faree = Utils.findRequiredViewAsType(source, R.id.base_faree, "field 'base_faree'", FontTextView.class);
    target.surcharge_text = Utils.findRequiredViewAsType(source, R.id.surcharge_text, "field 'surcharge_text'", FontTextView.class);
    target.time_text = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'time_text'", FontTextView.class);
    target.labelPassenger = Utils.findRequiredViewAsType(source, R.id.label_passenger, "field 'labelPassenger'", FontTextView.class);
    target.distance_text = Utils.findRequiredViewAsType(source, R.id.distance_text, "field 'distance_text'", FontTextView.class);
    target.labelToll = Utils.findRequiredViewAsType(source, R.id.label_toll, "field 'labelToll'", FontTextView.class);
    target.app_free_text = Utils.findRequiredViewAsType(source, R.id.app_free_text, "field 'app_free_text'", FontTextView.class);
    target.total_fare_text = Utils.findRequiredViewAsType(source, R.id.total_fare_text, "field 'total_fare_text'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", FontTextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.total_text = Utils.findRequiredViewAsType(source, R.id.total_text, "field 'total_text'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.card_payment_received, "field 'cardPaymentReceived' and method 'onViewClicked'");
    // Cast to FontButton, not FontTextView; castView checks that the layout's view is actually of
    // that class.
    target.cardPaymentReceived = Utils.castView(view, R.id.card_payment_received, "field 'cardPaymentReceived'", FontButton.class);
    viewCardPaymentReceived = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain RecyclerView; nothing here sets its adapter.
    target.fareListRV = Utils.findRequiredViewAsType(source, R.id.fare_list, "field 'fareListRV'", RecyclerView.class);
    // Bound for its click only, with no field on the activity; findRequiredView still throws if
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.payment_received, "method 'onViewClicked'");
    viewPaymentReceived = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyDynamicFarePaymentActivity target = this.target;
    // A second call to unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references so the views can be freed with the layout; the activity must
    // not read these fields after unbind.
    target.passengerLeve = null;
    target.miscellaneousLable = null;
    target.keyInCardDetails = null;
    target.personalCardReader = null;
    target.myView = null;
    target.buttonLayoutTwo = null;
    target.stops = null;
    target.waitTime = null;
    target.labelStops = null;
    target.labelWaitTime = null;
    target.miles_des_txtt = null;
    target.minus_to_des = null;
    target.miscellaneousValue = null;
    target.copay = null;
    target.copayValue = null;
    target.your_earning_text = null;
    target.base_faree = null;
    target.surcharge_text = null;
    target.time_text = null;
    target.labelPassenger = null;
    target.distance_text = null;
    target.labelToll = null;
    target.app_free_text = null;
    target.total_fare_text = null;
    target.cancel = null;
    target.total_text = null;
    target.cardPaymentReceived = null;
    target.fareListRV = null;

    // The listeners hold the activity, so each one is detached before the view reference is
    // dropped. This relies on the constructor having set all six views.
    viewPaymentReceived.setOnClickListener(null);
    viewPaymentReceived = null;
    viewCardPaymentReceived.setOnClickListener(null);
    viewCardPaymentReceived = null;
    viewKeyInCardDetails.setOnClickListener(null);
    viewKeyInCardDetails = null;
    viewPersonalCardReader.setOnClickListener(null);
    viewPersonalCardReader = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewPassengerLeve.setOnClickListener(null);
    viewPassengerLeve = null;
  }
}
