/*
 * Looks up the views of an UpFrontPaymentActivity under a root view, stores them in the activity's
 * fields, and sends clicks on five of them to the activity's single onViewClicked method. The
 * constructor does every lookup and listener hookup at once. unbind reverses it by nulling the
 * activity's fields and detaching the listeners. The target field is the shared state between the
 * two: it is set once by the constructor and cleared by the first unbind, so unbind can run only
 * once per instance.
 */
package driver.cab.com.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class UpFrontPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; becomes null in unbind, which is how a repeated unbind is
   * detected.
   */
  private UpFrontPaymentActivity target;

  /**
   * Each view that received a click listener is kept here so unbind can detach that listener after
   * the activity's own fields have already been nulled.
   */
  private View chargeSaveCardClickable;
  private View keyInCardDetailsClickable;
  private View personalCardReaderClickable;
  private View cancelClickable;
  private View buttonLayoutTwoClickable;

  public UpFrontPaymentActivity_ViewBinding(UpFrontPaymentActivity target) {
    // Searches from the window's decor view, so any id in the activity's content can be found; the
    // content view must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public UpFrontPaymentActivity_ViewBinding(final UpFrontPaymentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if no view with this id exists under source or if it is not a
    // FontTextView; the description string names the field in that exception's message.
    target.tripId = Utils.findRequiredViewAsType(source, R.id.trip_id, "field 'tripId'", FontTextView.class);
    // One lookup serves both the field and the click listener; castView then checks the type
    // separately and fails with its own field description.
    view = Utils.findRequiredView(source, R.id.charge_save_card, "field 'chargeSaveCard' and method 'onViewClicked'");
    target.chargeSaveCard = Utils.castView(view, R.id.charge_save_card, "field 'chargeSaveCard'", FontTextView.class);
    chargeSaveCardClickable = view;
    // Every listener forwards the clicked view to the same onViewClicked, so the activity must
    // branch on the view id; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.key_in_card_details, "field 'keyInCardDetails' and method 'onViewClicked'");
    target.keyInCardDetails = Utils.castView(view, R.id.key_in_card_details, "field 'keyInCardDetails'", FontTextView.class);
    keyInCardDetailsClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_card_reader, "field 'personalCardReader' and method 'onViewClicked'");
    target.personalCardReader = Utils.castView(view, R.id.personal_card_reader, "field 'personalCardReader'", FontTextView.class);
    personalCardReaderClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", FontTextView.class);
    cancelClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // myView is bound for use only, with no click listener, so unbind only nulls it.
    target.myView = Utils.findRequiredViewAsType(source, R.id.my_view, "field 'myView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_layout_two, "field 'buttonLayoutTwo' and method 'onViewClicked'");
    // Here the clickable view is a FrameLayout rather than a FontTextView, so the whole layout
    // area, not a text label, receives the tap.
    target.buttonLayoutTwo = Utils.castView(view, R.id.button_layout_two, "field 'buttonLayoutTwo'", FrameLayout.class);
    buttonLayoutTwoClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are display fields without listeners; a missing id among them still
    // makes construction throw.
    target.miscellaneousLable = Utils.findRequiredViewAsType(source, R.id.miscellaneous_lable, "field 'miscellaneousLable'", FontTextView.class);
    target.miscellaneousValue = Utils.findRequiredViewAsType(source, R.id.miscellaneous_value, "field 'miscellaneousValue'", FontTextView.class);
    target.copay = Utils.findRequiredViewAsType(source, R.id.copay, "field 'copay'", FontTextView.class);
    target.copayValue = Utils.findRequiredViewAsType(source, R.id.copay_value, "field 'copayValue'", FontTextView.class);
    target.labelPassenger = Utils.findRequiredViewAsType(source, R.id.label_passenger, "field 'labelPassenger'", FontTextView.class);
    target.labelToll = Utils.findRequiredViewAsType(source, R.id.label_toll, "field 'labelToll'", FontTextView.class);
    target.labelWaitTime = Utils.findRequiredViewAsType(source, R.id.label_wait_time, "field 'labelWaitTime'", FontTextView.class);
    target.labelStops = Utils.findRequiredViewAsType(source, R.id.label_stops, "field 'labelStops'", FontTextView.class);
    target.waitTime = Utils.findRequiredViewAsType(source, R.id.wait_time, "field 'waitTime'", FontTextView.class);
    target.stops = Utils.findRequiredViewAsType(source, R.id.stops, "field 'stops'", FontTextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before clearing this.target so the fields below can still be nulled
    // through it.
    UpFrontPaymentActivity target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tripId = null;
    target.chargeSaveCard = null;
    target.keyInCardDetails = null;
    target.personalCardReader = null;
    target.cancel = null;
    target.myView = null;
    target.buttonLayoutTwo = null;
    target.miscellaneousLable = null;
    target.miscellaneousValue = null;
    target.copay = null;
    target.copayValue = null;
    target.labelPassenger = null;
    target.labelToll = null;
    target.labelWaitTime = null;
    target.labelStops = null;
    target.waitTime = null;
    target.stops = null;

    // Removing the listeners drops the anonymous listeners, each of which holds the activity, so
    // the views no longer keep the activity reachable.
    chargeSaveCardClickable.setOnClickListener(null);
    chargeSaveCardClickable = null;
    keyInCardDetailsClickable.setOnClickListener(null);
    keyInCardDetailsClickable = null;
    personalCardReaderClickable.setOnClickListener(null);
    personalCardReaderClickable = null;
    cancelClickable.setOnClickListener(null);
    cancelClickable = null;
    buttonLayoutTwoClickable.setOnClickListener(null);
    buttonLayoutTwoClickable = null;
  }
}
