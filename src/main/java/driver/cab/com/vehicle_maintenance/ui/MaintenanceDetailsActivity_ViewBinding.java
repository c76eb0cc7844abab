/*
 * Connects MaintenanceDetailsActivity's fields to the views of its layout. The constructors look
 * up every view by id and assign it to the field with the matching name. unbind() clears the same
 * fields in the same order and releases the target, so the views can be collected. Binding must
 * happen after the activity's content view is set, and unbind() may run only once per binding
 * object.
 */
package driver.cab.com.vehicle_maintenance.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds the detail rows, their layouts and the receipt image to the activity.
 */
public class MaintenanceDetailsActivity_ViewBinding implements Unbinder {
  private MaintenanceDetailsActivity target;

  /**
   * Searches the window's decor view, which holds the whole content of the activity. The layout
   * must already be set, or every required lookup fails.
   */
  public MaintenanceDetailsActivity_ViewBinding(MaintenanceDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view, so the same bindings also work on a view the caller has inflated. Every
   * field is bound before the constructor returns.
   */
  public MaintenanceDetailsActivity_ViewBinding(MaintenanceDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException that names the field when the id is
    // missing or the view has another class. A layout without one of these ids therefore fails
    // here, not later when the field is used. The rows use TextView for the section headings and
    // FontTextView for the values.
    target.gasoline = Utils.findRequiredViewAsType(source, R.id.gasoline, "field 'gasoline'", TextView.class);
    target.petrol_station = Utils.findRequiredViewAsType(source, R.id.petrol_station, "field 'petrol_station'", FontTextView.class);
    target.gallonPrice = Utils.findRequiredViewAsType(source, R.id.gallon_price, "field 'gallonPrice'", FontTextView.class);
    target.gallonTotPrice = Utils.findRequiredViewAsType(source, R.id.gallon_tot_price, "field 'gallonTotPrice'", FontTextView.class);
    target.gasoOdometer = Utils.findRequiredViewAsType(source, R.id.gaso_odometer, "field 'gasoOdometer'", FontTextView.class);
    // The field and the id both use the spelling exepnse, so renaming one means renaming the
    // other.
    target.exepnse = Utils.findRequiredViewAsType(source, R.id.exepnse, "field 'exepnse'", TextView.class);
    target.expPrice = Utils.findRequiredViewAsType(source, R.id.exp_price, "field 'expPrice'", FontTextView.class);
    target.serviceType = Utils.findRequiredViewAsType(source, R.id.service_type, "field 'serviceType'", TextView.class);
    target.odometer = Utils.findRequiredViewAsType(source, R.id.odometer, "field 'odometer'", FontTextView.class);
    target.nextOdometer = Utils.findRequiredViewAsType(source, R.id.next_odometer, "field 'nextOdometer'", FontTextView.class);
    target.totPrice = Utils.findRequiredViewAsType(source, R.id.tot_price, "field 'totPrice'", FontTextView.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", FontTextView.class);
    target.gallons = Utils.findRequiredViewAsType(source, R.id.gallons, "field 'gallons'", FontTextView.class);
    target.layoutGasoline = Utils.findRequiredViewAsType(source, R.id.layout_gasoline, "field 'layoutGasoline'", LinearLayout.class);
    target.layoutExpense = Utils.findRequiredViewAsType(source, R.id.layout_expense, "field 'layoutExpense'", LinearLayout.class);
    target.layoutServices = Utils.findRequiredViewAsType(source, R.id.layout_services, "field 'layoutServices'", LinearLayout.class);
    target.layoutNxtOdometer = Utils.findRequiredViewAsType(source, R.id.layout_nxt_odometer, "field 'layoutNxtOdometer'", LinearLayout.class);
    target.layoutTotPrice = Utils.findRequiredViewAsType(source, R.id.layout_tot_price, "field 'layoutTotPrice'", LinearLayout.class);
    target.layoutOdometer = Utils.findRequiredViewAsType(source, R.id.layout_odometer, "field 'layoutOdometer'", LinearLayout.class);
    target.layoutServiceType = Utils.findRequiredViewAsType(source, R.id.layout_service_type, "field 'layoutServiceType'", LinearLayout.class);
    target.reciptImage = Utils.findRequiredViewAsType(source, R.id.recipt_image, "field 'reciptImage'", ImageView.class);
    // The field name differs from the id here: main reads the ScrollView with id R.id.scroll.
    target.main = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'main'", ScrollView.class);
    target.layout_mechanic_workshop = Utils.findRequiredViewAsType(source, R.id.layout_mechanic_workshop, "field 'layout_mechanic_workshop'", LinearLayout.class);
    target.mechanic_workshopText = Utils.findRequiredViewAsType(source, R.id.mechanic_workshopText, "field 'mechanic_workshopText'", FontTextView.class);
    // The id purchasedFromTv must be a LinearLayout, not a text view, or the type check throws.
    target.layoutPurchasedFromTv = Utils.findRequiredViewAsType(source, R.id.purchasedFromTv, "field 'layoutPurchasedFromTv'", LinearLayout.class);
    target.expPurchasedFrom = Utils.findRequiredViewAsType(source, R.id.expense_purchased_from, "field 'expPurchasedFrom'", FontTextView.class);
    // The field layoutpetrol_station reads R.id.petrol_station_layout, so the words in the id are
    // reversed from the field name.
    target.layoutpetrol_station = Utils.findRequiredViewAsType(source, R.id.petrol_station_layout, "field 'layoutpetrol_station'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MaintenanceDetailsActivity target = this.target;
    // A second unbind() call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means even a failure below leaves this binding spent.
    this.target = null;

    target.gasoline = null;
    target.petrol_station = null;
    target.gallonPrice = null;
    target.gallonTotPrice = null;
    target.gasoOdometer = null;
    target.exepnse = null;
    target.expPrice = null;
    target.serviceType = null;
    target.odometer = null;
    target.nextOdometer = null;
    target.totPrice = null;
    target.notes = null;
    target.gallons = null;
    target.layoutGasoline = null;
    target.layoutExpense = null;
    target.layoutServices = null;
    target.layoutNxtOdometer = null;
    target.layoutTotPrice = null;
    target.layoutOdometer = null;
    target.layoutServiceType = null;
    target.reciptImage = null;
    target.main = null;
    target.layout_mechanic_workshop = null;
    target.mechanic_workshopText = null;
    target.layoutPurchasedFromTv = null;
    target.expPurchasedFrom = null;
    target.layoutpetrol_station = null;
  }
}
