/*
 * Binds ForwardTripWalkthrough's views by id through ButterKnife's Unbinder and clears them in
 * unbind(). Two buttons are typed as the app's FontButton widget, so the layout must use that
 * class for fwd_btn and member_now_show. Construction needs the layout in place, and only the
 * first unbind() succeeds.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;

/**
 * Binds ForwardTripWalkthrough's view fields by id from its layout
 * and clears them in unbind().
 */
public class ForwardTripWalkthrough_ViewBinding implements Unbinder {
  private ForwardTripWalkthrough target;

  /**
   * Uses the window's decor view as the root, so call it only after the content view is set.
   */
  public ForwardTripWalkthrough_ViewBinding(ForwardTripWalkthrough target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each missing or mistyped view throws IllegalStateException naming its field. Fields assigned
   * before the failure keep their values.
   */
  public ForwardTripWalkthrough_ViewBinding(ForwardTripWalkthrough target, View source) {
    this.target = target;

    target.details_view = Utils.findRequiredViewAsType(source, R.id.details_view, "field 'details_view'", RelativeLayout.class);
    // The class check requires FontButton here. A plain Button in the layout fails it, even though
    // FontButton is used wherever a button is expected.
    target.fwd_btn = Utils.findRequiredViewAsType(source, R.id.fwd_btn, "field 'fwd_btn'", FontButton.class);
    target.drivers_list_view = Utils.findRequiredViewAsType(source, R.id.drivers_list_view, "field 'drivers_list_view'", RelativeLayout.class);
    // list_item_view comes from the id view5 and list_item from view1c. Their names carry no link
    // to those ids.
    target.list_item_view = Utils.findRequiredView(source, R.id.view5, "field 'list_item_view'");
    target.list_item = Utils.findRequiredViewAsType(source, R.id.view1c, "field 'list_item'", RelativeLayout.class);
    target.fwd_reasons_view = Utils.findRequiredViewAsType(source, R.id.fwd_reasons_view, "field 'fwd_reasons_view'", RelativeLayout.class);
    target.fwd_btn_view = Utils.findRequiredView(source, R.id.fwd_btn_view, "field 'fwd_btn_view'");
    target.member_now_show = Utils.findRequiredViewAsType(source, R.id.member_now_show, "field 'member_now_show'", FontButton.class);
    target.member_now_show_view = Utils.findRequiredView(source, R.id.member_now_show_view, "field 'member_now_show_view'");
  }

  @Override
  public void unbind() {
    ForwardTripWalkthrough target = this.target;
    // A repeat unbind() throws here, since the first call cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.details_view = null;
    target.fwd_btn = null;
    target.drivers_list_view = null;
    target.list_item_view = null;
    target.list_item = null;
    target.fwd_reasons_view = null;
    target.fwd_btn_view = null;
    target.member_now_show = null;
    target.member_now_show_view = null;
  }
}
