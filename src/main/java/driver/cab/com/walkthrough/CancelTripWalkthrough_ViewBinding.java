/*
 * Connects CancelTripWalkthrough's six fields to its layout: the details and cancel-reasons
 * containers, and two FontButtons with a matching plain view each. A missing id or wrong class
 * throws in the constructor. unbind() clears them and may run only once.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;

/**
 * Binds CancelTripWalkthrough's view fields by id from its layout
 * and clears them in unbind().
 */
public class CancelTripWalkthrough_ViewBinding implements Unbinder {
  private CancelTripWalkthrough target;

  public CancelTripWalkthrough_ViewBinding(CancelTripWalkthrough target) {
    // Searching the decor view means the activity must already have its content set.
    this(target, target.getWindow().getDecorView());
  }

  public CancelTripWalkthrough_ViewBinding(CancelTripWalkthrough target, View source) {
    this.target = target;

    target.details_view = Utils.findRequiredViewAsType(source, R.id.details_view, "field 'details_view'", RelativeLayout.class);
    target.cancel_reasons_view = Utils.findRequiredViewAsType(source, R.id.cancel_reasons_view, "field 'cancel_reasons_view'", RelativeLayout.class);
    // member_now_show_view and cancel_btn_view are bound as plain Views, so only the existence of
    // their ids is checked, unlike the FontButtons below.
    target.member_now_show_view = Utils.findRequiredView(source, R.id.member_now_show_view, "field 'member_now_show_view'");
    target.cancel_btn_view = Utils.findRequiredView(source, R.id.cancel_btn_view, "field 'cancel_btn_view'");
    target.member_now_show = Utils.findRequiredViewAsType(source, R.id.member_now_show, "field 'member_now_show'", FontButton.class);
    target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", FontButton.class);
  }

  @Override
  public void unbind() {
    CancelTripWalkthrough target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind() call throw.
    this.target = null;

    target.details_view = null;
    target.cancel_reasons_view = null;
    target.member_now_show_view = null;
    target.cancel_btn_view = null;
    target.member_now_show = null;
    target.cancel_btn = null;
  }
}
