/*
 * Connects CreateNEMTTripWalkthrough's fields to its layout. The trip form appears as paired
 * TextViews for vehicle, times, addresses, company, name, leg id and contact, along with matching
 * plain views, two scroll views, buttons and containers. The constructor looks up all forty-one
 * fields and throws on the first missing id or wrong class. unbind() nulls them in the same order
 * and throws if called again, so each binding object serves one bind–unbind cycle.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;

/**
 * Binds CreateNEMTTripWalkthrough's view fields by id from its layout
 * and clears them in unbind().
 */
public class CreateNEMTTripWalkthrough_ViewBinding implements Unbinder {
  private CreateNEMTTripWalkthrough target;

  /**
   * Binding from the window's decor view requires setContentView to have run already.
   */
  public CreateNEMTTripWalkthrough_ViewBinding(CreateNEMTTripWalkthrough target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Pass a different root here to bind against a view the caller has inflated; all ids must still
   * be under that root.
   */
  public CreateNEMTTripWalkthrough_ViewBinding(CreateNEMTTripWalkthrough target, View source) {
    this.target = target;

    // dispatchBtn reads R.id.dispatch_btn1 and must be an ImageView, while dispatchBtnView may be
    // any view.
    target.dispatchBtn = Utils.findRequiredViewAsType(source, R.id.dispatch_btn1, "field 'dispatchBtn'", ImageView.class);
    target.dispatchBtnView = Utils.findRequiredView(source, R.id.dispatch_btn_view, "field 'dispatchBtnView'");
    // Several form rows bind a pair of TextViews, one id with a _tv suffix and one without, for
    // example company_type_tv and company_type, or name_tv and name. Both ids of each pair must
    // exist. The field name always matches its id here, so renaming an id in the layout means
    // renaming the field.
    target.vehicle_tv = Utils.findRequiredViewAsType(source, R.id.vehicle_tv, "field 'vehicle_tv'", TextView.class);
    target.pickup_time_tv = Utils.findRequiredViewAsType(source, R.id.pickup_time_tv, "field 'pickup_time_tv'", TextView.class);
    target.appt_time_tv = Utils.findRequiredViewAsType(source, R.id.appt_time_tv, "field 'appt_time_tv'", TextView.class);
    target.pick_add_tv = Utils.findRequiredViewAsType(source, R.id.pick_add_tv, "field 'pick_add_tv'", TextView.class);
    target.des_address_tv = Utils.findRequiredViewAsType(source, R.id.des_address_tv, "field 'des_address_tv'", TextView.class);
    target.company_type_tv = Utils.findRequiredViewAsType(source, R.id.company_type_tv, "field 'company_type_tv'", TextView.class);
    target.company_type = Utils.findRequiredViewAsType(source, R.id.company_type, "field 'company_type'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.leg_id_tv = Utils.findRequiredViewAsType(source, R.id.leg_id_tv, "field 'leg_id_tv'", TextView.class);
    target.leg_id = Utils.findRequiredViewAsType(source, R.id.leg_id, "field 'leg_id'", TextView.class);
    target.contact_tv = Utils.findRequiredViewAsType(source, R.id.contact_tv, "field 'contact_tv'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", TextView.class);
    target.pick_address = Utils.findRequiredViewAsType(source, R.id.pick_address, "field 'pick_address'", TextView.class);
    target.des_address = Utils.findRequiredViewAsType(source, R.id.des_address, "field 'des_address'", TextView.class);
    target.vehicle_type = Utils.findRequiredViewAsType(source, R.id.vehicle_type, "field 'vehicle_type'", TextView.class);
    target.pickup_time = Utils.findRequiredViewAsType(source, R.id.pickup_time, "field 'pickup_time'", TextView.class);
    target.appt_time = Utils.findRequiredViewAsType(source, R.id.appt_time, "field 'appt_time'", TextView.class);
    // notes_et is checked only as a TextView, so any TextView subclass, including an EditText,
    // passes.
    target.notes_et = Utils.findRequiredViewAsType(source, R.id.notes_et, "field 'notes_et'", TextView.class);
    // Fields bound with findRequiredView keep the View type, so no class check applies to these
    // ids.
    target.create_btn_view = Utils.findRequiredView(source, R.id.create_btn_view, "field 'create_btn_view'");
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.dispatcher_view = Utils.findRequiredViewAsType(source, R.id.dispatcher_view, "field 'dispatcher_view'", RelativeLayout.class);
    target.form_view = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'form_view'", RelativeLayout.class);
    // create_nemt_trip must be a FontButton, while its companion create_nemt_trip_view may be any
    // view.
    target.create_nemt_trip = Utils.findRequiredViewAsType(source, R.id.create_nemt_trip, "field 'create_nemt_trip'", FontButton.class);
    target.create_nemt_trip_view = Utils.findRequiredView(source, R.id.create_nemt_trip_view, "field 'create_nemt_trip_view'");
    target.button_layout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'button_layout'", LinearLayout.class);
    // Both scroll views are required ScrollViews. A NestedScrollView or another container under
    // these ids fails the type check.
    target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", ScrollView.class);
    target.scrollView2 = Utils.findRequiredViewAsType(source, R.id.scrollView2, "field 'scrollView2'", ScrollView.class);
    // The …_view ids from appt_time_view to notes_et_view are plain Views. Each must be present
    // even though no class is checked.
    target.appt_time_view = Utils.findRequiredView(source, R.id.appt_time_view, "field 'appt_time_view'");
    target.pickup_time_view = Utils.findRequiredView(source, R.id.pickup_time_view, "field 'pickup_time_view'");
    target.vehicle_type_view = Utils.findRequiredView(source, R.id.vehicle_type_view, "field 'vehicle_type_view'");
    target.leg_id_view = Utils.findRequiredView(source, R.id.leg_id_view, "field 'leg_id_view'");
    target.contact_view = Utils.findRequiredView(source, R.id.contact_view, "field 'contact_view'");
    target.pick_address_view = Utils.findRequiredView(source, R.id.pick_address_view, "field 'pick_address_view'");
    target.des_address_view = Utils.findRequiredView(source, R.id.des_address_view, "field 'des_address_view'");
    target.company_type_view = Utils.findRequiredView(source, R.id.company_type_view, "field 'company_type_view'");
    target.name_view = Utils.findRequiredView(source, R.id.name_view, "field 'name_view'");
    target.notes_et_view = Utils.findRequiredView(source, R.id.notes_et_view, "field 'notes_et_view'");
    // create_trip is a second required FontButton, separate from create_nemt_trip above.
    target.create_trip = Utils.findRequiredViewAsType(source, R.id.create_trip, "field 'create_trip'", FontButton.class);
  }

  @Override
  public void unbind() {
    CreateNEMTTripWalkthrough target = this.target;
    // Once unbind() has run, target is null, so a second call throws rather than touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to the constructor must
    // also be added to this list, or the binding keeps that view reachable through the activity.
    target.dispatchBtn = null;
    target.dispatchBtnView = null;
    target.vehicle_tv = null;
    target.pickup_time_tv = null;
    target.appt_time_tv = null;
    target.pick_add_tv = null;
    target.des_address_tv = null;
    target.company_type_tv = null;
    target.company_type = null;
    target.name_tv = null;
    target.name = null;
    target.leg_id_tv = null;
    target.leg_id = null;
    target.contact_tv = null;
    target.contact = null;
    target.pick_address = null;
    target.des_address = null;
    target.vehicle_type = null;
    target.pickup_time = null;
    target.appt_time = null;
    target.notes_et = null;
    target.create_btn_view = null;
    target.mainView = null;
    target.dispatcher_view = null;
    target.form_view = null;
    target.create_nemt_trip = null;
    target.create_nemt_trip_view = null;
    target.button_layout = null;
    target.scrollView1 = null;
    target.scrollView2 = null;
    target.appt_time_view = null;
    target.pickup_time_view = null;
    target.vehicle_type_view = null;
    target.leg_id_view = null;
    target.contact_view = null;
    target.pick_address_view = null;
    target.des_address_view = null;
    target.company_type_view = null;
    target.name_view = null;
    target.notes_et_view = null;
    target.create_trip = null;
  }
}
