/*
 * Sets the view fields of AssistMapFragment from its inflated layout and nulls them all on unbind.
 * Each lookup is required, so a missing id or a mismatched view type throws during binding and not
 * later when the field is used. Both bind and unbind cover the same seventeen fields, and the
 * layout must contain every id listed here.
 */
package driver.cab.com.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class AssistMapFragment_ViewBinding implements Unbinder {
  private AssistMapFragment target;

  /**
   * Runs once per inflated view, and the fragment may use these fields only until unbind is
   * called.
   */
  public AssistMapFragment_ViewBinding(AssistMapFragment target, View source) {
    this.target = target;

    target.common = Utils.findRequiredViewAsType(source, R.id.common, "field 'common'", FrameLayout.class);
    target.hideShow = Utils.findRequiredViewAsType(source, R.id.hide_show, "field 'hideShow'", ImageView.class);
    target.tripStatus = Utils.findRequiredViewAsType(source, R.id.tripStatus, "field 'tripStatus'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    // The field timeText is bound to the id cab.
    target.timeText = Utils.findRequiredViewAsType(source, R.id.cab, "field 'timeText'", TextView.class);
    target.dropoffInfoBtn = Utils.findRequiredViewAsType(source, R.id.dropoffInfoBtn, "field 'dropoffInfoBtn'", LinearLayout.class);
    target.pickupInfoBtn = Utils.findRequiredViewAsType(source, R.id.pickupInfoBtn, "field 'pickupInfoBtn'", LinearLayout.class);
    // The field locationBtn is bound to the id naviagtion_checkbox as an AppCompatCheckBox.
    target.locationBtn = Utils.findRequiredViewAsType(source, R.id.naviagtion_checkbox, "field 'locationBtn'", AppCompatCheckBox.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", ImageView.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", FontTextView.class);
    target.call = Utils.findRequiredViewAsType(source, R.id.call, "field 'call'", FontTextView.class);
    // The two divider lines are bound as plain Views with no type check, unlike the other fields.
    target.pickupInfoViewLine = Utils.findRequiredView(source, R.id.pickupInfoViewLine, "field 'pickupInfoViewLine'");
    target.dropoffInfoViewLine = Utils.findRequiredView(source, R.id.dropoffInfoViewLine, "field 'dropoffInfoViewLine'");
    target.pickupLabel = Utils.findRequiredViewAsType(source, R.id.pickupLabel, "field 'pickupLabel'", TextView.class);
    target.dropOffLabel = Utils.findRequiredViewAsType(source, R.id.dropOffLabel, "field 'dropOffLabel'", TextView.class);
    target.drop_trip = Utils.findRequiredViewAsType(source, R.id.drop_trip, "field 'drop_trip'", FontTextView.class);
  }

  @Override
  public void unbind() {
    AssistMapFragment target = this.target;
    // A second unbind throws because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common = null;
    target.hideShow = null;
    target.tripStatus = null;
    target.name = null;
    target.address = null;
    target.timeText = null;
    target.dropoffInfoBtn = null;
    target.pickupInfoBtn = null;
    target.locationBtn = null;
    target.navigation = null;
    target.notes = null;
    target.call = null;
    target.pickupInfoViewLine = null;
    target.dropoffInfoViewLine = null;
    target.pickupLabel = null;
    target.dropOffLabel = null;
    target.drop_trip = null;
  }
}
