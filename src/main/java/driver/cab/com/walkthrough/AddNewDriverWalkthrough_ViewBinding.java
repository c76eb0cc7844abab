/*
 * Connects AddNewDriverWalkthrough's fields to its layout, from the add-driver form and button to
 * the dispatcher, driver list and active-driver card views. Each lookup throws if the id is
 * missing or has the wrong class, so the whole set must exist in one layout. unbind() nulls every
 * field and releases the activity. Calling unbind() again throws.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;

/**
 * Binds AddNewDriverWalkthrough's view fields by id from its layout
 * and clears them in unbind().
 */
public class AddNewDriverWalkthrough_ViewBinding implements Unbinder {
  private AddNewDriverWalkthrough target;

  /**
   * Binds against the window's decor view, so it must run after the activity's content view is in
   * place.
   */
  public AddNewDriverWalkthrough_ViewBinding(AddNewDriverWalkthrough target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNewDriverWalkthrough_ViewBinding(AddNewDriverWalkthrough target, View source) {
    this.target = target;

    // These three fields keep the plain View type, so their ids need only exist; no class is
    // checked.
    target.add_view = Utils.findRequiredView(source, R.id.add_view, "field 'add_view'");
    target.add_form_view = Utils.findRequiredView(source, R.id.add_form_view, "field 'add_form_view'");
    target.addBtn_view = Utils.findRequiredView(source, R.id.addBtn_view, "field 'addBtn_view'");
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.dispatcher_view = Utils.findRequiredViewAsType(source, R.id.dispatcher_view, "field 'dispatcher_view'", RelativeLayout.class);
    target.drivers_list = Utils.findRequiredViewAsType(source, R.id.drivers_list, "field 'drivers_list'", RelativeLayout.class);
    target.add_driver_layout = Utils.findRequiredViewAsType(source, R.id.add_driver_layout, "field 'add_driver_layout'", RelativeLayout.class);
    target.add_form_layout = Utils.findRequiredViewAsType(source, R.id.add_form_layout, "field 'add_form_layout'", LinearLayout.class);
    // The field keeps the id's spelling bottom_lauout, so the two must change together.
    target.bottom_lauout = Utils.findRequiredViewAsType(source, R.id.bottom_lauout, "field 'bottom_lauout'", LinearLayout.class);
    target.dispatchBtn = Utils.findRequiredViewAsType(source, R.id.dispatch_btn1, "field 'dispatchBtn'", ImageView.class);
    target.dispatchBtnView = Utils.findRequiredView(source, R.id.dispatch_btn_view, "field 'dispatchBtnView'");
    target.active_drivers_view = Utils.findRequiredView(source, R.id.active_drivers_view, "field 'active_drivers_view'");
    target.active_drivers_card = Utils.findRequiredViewAsType(source, R.id.active_drivers_card, "field 'active_drivers_card'", CardView.class);
    // Two different ids serve two fields here: addBtn comes from R.id.add_btn and must be a
    // FontButton, while addDriverBtn comes from R.id.addBtn and may be any view. Swapping the ids
    // would either fail the type check or bind the wrong view.
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", FontButton.class);
    target.addDriverBtn = Utils.findRequiredView(source, R.id.addBtn, "field 'addDriverBtn'");
  }

  @Override
  public void unbind() {
    AddNewDriverWalkthrough target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields stops this object from keeping the activity alive.
    this.target = null;

    target.add_view = null;
    target.add_form_view = null;
    target.addBtn_view = null;
    target.mainView = null;
    target.dispatcher_view = null;
    target.drivers_list = null;
    target.add_driver_layout = null;
    target.add_form_layout = null;
    target.bottom_lauout = null;
    target.dispatchBtn = null;
    target.dispatchBtnView = null;
    target.active_drivers_view = null;
    target.active_drivers_card = null;
    target.addBtn = null;
    target.addDriverBtn = null;
  }
}
