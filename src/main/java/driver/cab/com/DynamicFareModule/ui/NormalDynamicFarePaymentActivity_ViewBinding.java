/*
 * Fills NormalDynamicFarePaymentActivity's view fields from the given root and routes five of them
 * to the activity's click handlers. Every lookup is required, so a layout that lacks an id, or
 * holds a view of another class, fails at bind time with the field named in the message. The
 * clickable views are also held here so that unbind, which may run once, can remove their
 * listeners after nulling the activity's fields.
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
import driver.cab.com.widgets.FontTextView;

/**
 * Binds NormalDynamicFarePaymentActivity's views by id and its click handlers, and clears them in unbind.
 */
public class NormalDynamicFarePaymentActivity_ViewBinding implements Unbinder {
  private NormalDynamicFarePaymentActivity target;

  /**
   * Held only for unbind, which detaches each listener before dropping the view.
   */
  private View viewChargeSaveCard;

  private View viewKeyInCardDetails;

  private View viewCancel;

  private View viewPersonalCardReader;

  private View viewPassengerLeve;

  public NormalDynamicFarePaymentActivity_ViewBinding(final NormalDynamicFarePaymentActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a plain RecyclerView; nothing here sets its adapter.
    target.fareListRV = Utils.findRequiredViewAsType(source, R.id.fare_list, "field 'fareListRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.charge_save_card, "field 'chargeSaveCard' and method 'onViewClicked'");
    target.chargeSaveCard = Utils.castView(view, R.id.charge_save_card, "field 'chargeSaveCard'", FontTextView.class);
    viewChargeSaveCard = view;
    // Debounced: taps on any debounced view that arrive before the first tap's frame is done are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stops = Utils.findRequiredViewAsType(source, R.id.stops, "field 'stops'", FontTextView.class);
    target.labelStops = Utils.findRequiredViewAsType(source, R.id.label_stops, "field 'labelStops'", FontTextView.class);
    target.copay = Utils.findRequiredViewAsType(source, R.id.copay, "field 'copay'", FontTextView.class);
    target.miscellaneousLable = Utils.findRequiredViewAsType(source, R.id.miscellaneous_lable, "field 'miscellaneousLable'", FontTextView.class);
    target.miscellaneousValue = Utils.findRequiredViewAsType(source, R.id.miscellaneous_value, "field 'miscellaneousValue'", FontTextView.class);
    target.waitTime = Utils.findRequiredViewAsType(source, R.id.wait_time, "field 'waitTime'", FontTextView.class);
    target.labelWaitTime = Utils.findRequiredViewAsType(source, R.id.label_wait_time, "field 'labelWaitTime'", FontTextView.class);
    target.copayValue = Utils.findRequiredViewAsType(source, R.id.copay_value, "field 'copayValue'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.passenger_leve, "field 'passengerLeve' and method 'onViewClicked'");
    target.passengerLeve = Utils.castView(view, R.id.passenger_leve, "field 'passengerLeve'", FontTextView.class);
    viewPassengerLeve = view;
    // A tap here runs the view-taking handler first and then the no-argument one, in that order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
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
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", FontTextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.labelPassenger = Utils.findRequiredViewAsType(source, R.id.label_passenger, "field 'labelPassenger'", FontTextView.class);
    target.labelToll = Utils.findRequiredViewAsType(source, R.id.label_toll, "field 'labelToll'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.key_in_card_details, "field 'keyInCardDetails' and method 'onViewClicked'");
    target.keyInCardDetails = Utils.castView(view, R.id.key_in_card_details, "field 'keyInCardDetails'", FontTextView.class);
    viewKeyInCardDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myView = Utils.findRequiredViewAsType(source, R.id.my_view, "field 'myView'", LinearLayout.class);
    target.buttonLayoutTwo = Utils.findRequiredViewAsType(source, R.id.button_layout_two, "field 'buttonLayoutTwo'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NormalDynamicFarePaymentActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields are null, so any later callback that reads them must check
    // first.
    target.fareListRV = null;
    target.chargeSaveCard = null;
    target.stops = null;
    target.labelStops = null;
    target.copay = null;
    target.miscellaneousLable = null;
    target.miscellaneousValue = null;
    target.waitTime = null;
    target.labelWaitTime = null;
    target.copayValue = null;
    target.passengerLeve = null;
    target.personalCardReader = null;
    target.cancel = null;
    target.labelPassenger = null;
    target.labelToll = null;
    target.keyInCardDetails = null;
    target.myView = null;
    target.buttonLayoutTwo = null;

    // This relies on the constructor having stored all five views, so unbind is valid only after a
    // full bind.
    viewChargeSaveCard.setOnClickListener(null);
    viewChargeSaveCard = null;
    viewKeyInCardDetails.setOnClickListener(null);
    viewKeyInCardDetails = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewPersonalCardReader.setOnClickListener(null);
    viewPersonalCardReader = null;
    viewPassengerLeve.setOnClickListener(null);
    viewPassengerLeve = null;
  }
}
