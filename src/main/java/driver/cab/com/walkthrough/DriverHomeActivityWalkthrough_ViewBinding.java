/*
 * Attaches the DriverHomeActivityWalkthrough screen's fields to views in its layout through
 * ButterKnife's Unbinder, then detaches them in unbind(). Every field here is typed: ImageView
 * buttons, LinearLayout rows, CardView cards and one AppCompatCheckBox. A layout edit that changes
 * any of those widget classes fails at construction. The stored target is cleared by the first
 * unbind(), and a repeat call throws.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds DriverHomeActivityWalkthrough's view fields by id from its layout
 * and clears them in unbind().
 */
public class DriverHomeActivityWalkthrough_ViewBinding implements Unbinder {
  private DriverHomeActivityWalkthrough target;

  /**
   * Searches the whole window from its decor view, so the content view must be set first;
   * otherwise drawer_button2 is not found and construction throws.
   */
  public DriverHomeActivityWalkthrough_ViewBinding(DriverHomeActivityWalkthrough target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The field names differ from their ids, most of which end in 2; for example calendar_trips_card
   * comes from futureCard2 and assigned_trips_card from remainingCard2. A missing id or a wrong
   * class throws IllegalStateException, and the fields before the failure stay assigned.
   */
  public DriverHomeActivityWalkthrough_ViewBinding(DriverHomeActivityWalkthrough target, View source) {
    this.target = target;

    target.drawerBtn = Utils.findRequiredViewAsType(source, R.id.drawer_button2, "field 'drawerBtn'", ImageView.class);
    // bt_Language2 must be an AppCompatCheckBox. A plain CheckBox in the layout would fail the
    // class check.
    target.language_btn = Utils.findRequiredViewAsType(source, R.id.bt_Language2, "field 'language_btn'", AppCompatCheckBox.class);
    target.calendar_trips_card = Utils.findRequiredViewAsType(source, R.id.futureCard2, "field 'calendar_trips_card'", CardView.class);
    target.active_trips_card = Utils.findRequiredViewAsType(source, R.id.activeCard2, "field 'active_trips_card'", CardView.class);
    target.assigned_trips_card = Utils.findRequiredViewAsType(source, R.id.remainingCard2, "field 'assigned_trips_card'", CardView.class);
    target.locationView = Utils.findRequiredViewAsType(source, R.id.current_loc, "field 'locationView'", LinearLayout.class);
    target.timeInBtn = Utils.findRequiredViewAsType(source, R.id.checkin_checkout_btn2, "field 'timeInBtn'", LinearLayout.class);
    target.mapview_trips_card = Utils.findRequiredViewAsType(source, R.id.mapViewCard2, "field 'mapview_trips_card'", CardView.class);
    target.manifest_trips_card = Utils.findRequiredViewAsType(source, R.id.manifestViewCard2, "field 'manifest_trips_card'", CardView.class);
    target.marketplace_trips_card = Utils.findRequiredViewAsType(source, R.id.marketplace_card2, "field 'marketplace_trips_card'", CardView.class);
    target.calculator_btn = Utils.findRequiredViewAsType(source, R.id.bt_calculate2, "field 'calculator_btn'", ImageView.class);
    target.next_trips_card = Utils.findRequiredViewAsType(source, R.id.next_trip_card2, "field 'next_trips_card'", CardView.class);
    target.completed_trips_card = Utils.findRequiredViewAsType(source, R.id.completedCard2, "field 'completed_trips_card'", CardView.class);
    target.qrBtn = Utils.findRequiredViewAsType(source, R.id.my_qr_code2, "field 'qrBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    DriverHomeActivityWalkthrough target = this.target;
    // A second unbind() call lands here, because the reference was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all fourteen fields, so the screen no longer holds its views after unbinding.
    target.drawerBtn = null;
    target.language_btn = null;
    target.calendar_trips_card = null;
    target.active_trips_card = null;
    target.assigned_trips_card = null;
    target.locationView = null;
    target.timeInBtn = null;
    target.mapview_trips_card = null;
    target.manifest_trips_card = null;
    target.marketplace_trips_card = null;
    target.calculator_btn = null;
    target.next_trips_card = null;
    target.completed_trips_card = null;
    target.qrBtn = null;
  }
}
