/*
 * Binds HomeScreenWalkthrough's views by id through ButterKnife's Unbinder and clears them in
 * unbind(). Several controls are bound as a group. For example, dispatch_btn_view,
 * dispatch_btn_backend and dispatch_btn come from three separate ids, and the filter and support
 * groups repeat that pattern. The constructor fills all of them from one root, and unbind() nulls
 * them all. The target is cleared by the first unbind(), so a second call throws.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds HomeScreenWalkthrough's view fields by id from its layout
 * and clears them in unbind().
 */
public class HomeScreenWalkthrough_ViewBinding implements Unbinder {
  private HomeScreenWalkthrough target;

  /**
   * Passes the window decor view as the search root. The activity's content view must already be
   * set, or drawer_button_view is not found and construction throws.
   */
  public HomeScreenWalkthrough_ViewBinding(HomeScreenWalkthrough target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required id throws IllegalStateException naming the quoted field when missing; AsType
   * lookups also throw on a class mismatch. Lookups run in order, so a failure at bt_support
   * leaves the earlier fields set and the later ones null.
   */
  public HomeScreenWalkthrough_ViewBinding(HomeScreenWalkthrough target, View source) {
    this.target = target;

    target.drawer_button_view = Utils.findRequiredView(source, R.id.drawer_button_view, "field 'drawer_button_view'");
    target.drawer_button = Utils.findRequiredViewAsType(source, R.id.drawer_button, "field 'drawer_button'", ImageView.class);
    target.edit_profile_view = Utils.findRequiredView(source, R.id.edit_profile_view, "field 'edit_profile_view'");
    target.edit_profile = Utils.findRequiredViewAsType(source, R.id.edit_profile, "field 'edit_profile'", RelativeLayout.class);
    target.home_btn_view = Utils.findRequiredView(source, R.id.home_btn_view, "field 'home_btn_view'");
    target.home_btn = Utils.findRequiredViewAsType(source, R.id.home_btn, "field 'home_btn'", RelativeLayout.class);
    target.my_qr_code_view = Utils.findRequiredView(source, R.id.my_qr_code_view, "field 'my_qr_code_view'");
    target.my_qr_code = Utils.findRequiredViewAsType(source, R.id.my_qr_code, "field 'my_qr_code'", ImageView.class);
    // The _backend fields read the ids ending in 1, such as dispatch_btn1, while the unsuffixed
    // fields read the bare ids. Both must be ImageView.
    target.dispatch_btn_view = Utils.findRequiredView(source, R.id.dispatch_btn_view, "field 'dispatch_btn_view'");
    target.dispatch_btn_backend = Utils.findRequiredViewAsType(source, R.id.dispatch_btn1, "field 'dispatch_btn_backend'", ImageView.class);
    target.dispatch_btn = Utils.findRequiredViewAsType(source, R.id.dispatch_btn, "field 'dispatch_btn'", ImageView.class);
    target.bt_filter_view = Utils.findRequiredView(source, R.id.bt_filter_view, "field 'bt_filter_view'");
    target.bt_filter_backend = Utils.findRequiredViewAsType(source, R.id.bt_filter1, "field 'bt_filter_backend'", ImageView.class);
    target.bt_filter = Utils.findRequiredViewAsType(source, R.id.bt_filter, "field 'bt_filter'", ImageView.class);
    target.bt_support_view = Utils.findRequiredView(source, R.id.bt_support_view, "field 'bt_support_view'");
    target.bt_support_backend = Utils.findRequiredViewAsType(source, R.id.bt_support1, "field 'bt_support_backend'", ImageView.class);
    target.bt_support = Utils.findRequiredViewAsType(source, R.id.bt_support, "field 'bt_support'", ImageView.class);
    target.bt_calculate_view = Utils.findRequiredView(source, R.id.bt_calculate_view, "field 'bt_calculate_view'");
    target.bt_calculate = Utils.findRequiredViewAsType(source, R.id.bt_calculate, "field 'bt_calculate'", ImageView.class);
    // The spelling naviagtion is shared by the field and the id, so both must change together.
    target.naviagtion_checkbox_view = Utils.findRequiredView(source, R.id.naviagtion_checkbox_view, "field 'naviagtion_checkbox_view'");
    target.naviagtion_checkbox = Utils.findRequiredViewAsType(source, R.id.naviagtion_checkbox, "field 'naviagtion_checkbox'", ImageView.class);
    target.bottom_counters_view = Utils.findRequiredView(source, R.id.bottom_counters_view, "field 'bottom_counters_view'");
    // bottom_counters must be a LinearLayout, while main_view and drawer_view below must be
    // RelativeLayout.
    target.bottom_counters = Utils.findRequiredViewAsType(source, R.id.bottom_counters, "field 'bottom_counters'", LinearLayout.class);
    target.main_view = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'main_view'", RelativeLayout.class);
    target.drawer_view = Utils.findRequiredViewAsType(source, R.id.drawer_view, "field 'drawer_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeScreenWalkthrough target = this.target;
    // A second unbind() throws here, because the first already nulled the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-five fields set by the constructor, so the screen holds no views after
    // unbinding.
    target.drawer_button_view = null;
    target.drawer_button = null;
    target.edit_profile_view = null;
    target.edit_profile = null;
    target.home_btn_view = null;
    target.home_btn = null;
    target.my_qr_code_view = null;
    target.my_qr_code = null;
    target.dispatch_btn_view = null;
    target.dispatch_btn_backend = null;
    target.dispatch_btn = null;
    target.bt_filter_view = null;
    target.bt_filter_backend = null;
    target.bt_filter = null;
    target.bt_support_view = null;
    target.bt_support_backend = null;
    target.bt_support = null;
    target.bt_calculate_view = null;
    target.bt_calculate = null;
    target.naviagtion_checkbox_view = null;
    target.naviagtion_checkbox = null;
    target.bottom_counters_view = null;
    target.bottom_counters = null;
    target.main_view = null;
    target.drawer_view = null;
  }
}
