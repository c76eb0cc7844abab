/*
 * Binds HowToCreateFareEstimateWalkthrough's views by id through ButterKnife's Unbinder and clears
 * them in unbind(). The typed lookups mix Button, FontButton, ImageView, TextView, LinearLayout
 * and RelativeLayout, so the layout's widget classes are part of what the constructor checks.
 * Construction needs the layout present, and only one unbind() is allowed.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;

/**
 * Binds HowToCreateFareEstimateWalkthrough's view fields by id from its layout
 * and clears them in unbind().
 */
public class HowToCreateFareEstimateWalkthrough_ViewBinding implements Unbinder {
  private HowToCreateFareEstimateWalkthrough target;

  /**
   * Uses the window's decor view as the root, so it works only after the content view is set.
   */
  public HowToCreateFareEstimateWalkthrough_ViewBinding(HowToCreateFareEstimateWalkthrough target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each missing id, or wrong class for the AsType calls, throws IllegalStateException naming the
   * quoted field. Fields assigned before the failure stay set.
   */
  public HowToCreateFareEstimateWalkthrough_ViewBinding(HowToCreateFareEstimateWalkthrough target, View source) {
    this.target = target;

    // proceed_btn reads the id continue_btn1, while proceed_btn_view below reads the id
    // proceed_btn. Keep these crossed names in mind when editing the layout.
    target.proceed_btn = Utils.findRequiredView(source, R.id.continue_btn1, "field 'proceed_btn'");
    target.btCalculateActive = Utils.findRequiredViewAsType(source, R.id.bt_calculate_active, "field 'btCalculateActive'", ImageView.class);
    target.calculate = Utils.findRequiredViewAsType(source, R.id.calculate, "field 'calculate'", Button.class);
    target.top_header_view = Utils.findRequiredViewAsType(source, R.id.top_header_view, "field 'top_header_view'", LinearLayout.class);
    target.pick_address = Utils.findRequiredViewAsType(source, R.id.pick_address, "field 'pick_address'", TextView.class);
    // urgent_view and calculate_view are cast to Button despite their names, so the layout must
    // keep Button widgets at those ids.
    target.urgent_view = Utils.findRequiredViewAsType(source, R.id.urgent_view, "field 'urgent_view'", Button.class);
    // new_nob_estimate must be a FontButton, and create_btn_view below must be a LinearLayout.
    target.createEstimateBtn = Utils.findRequiredViewAsType(source, R.id.new_nob_estimate, "field 'createEstimateBtn'", FontButton.class);
    target.make_trip_live1 = Utils.findRequiredViewAsType(source, R.id.make_trip_live1, "field 'make_trip_live1'", Button.class);
    target.calculate_view = Utils.findRequiredViewAsType(source, R.id.calculate_view, "field 'calculate_view'", Button.class);
    target.right_tab = Utils.findRequiredView(source, R.id.right_tab, "field 'right_tab'");
    target.proceed_btn_view = Utils.findRequiredViewAsType(source, R.id.proceed_btn, "field 'proceed_btn_view'", RelativeLayout.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.btCalculateActiveView = Utils.findRequiredView(source, R.id.bt_calculate_active_view, "field 'btCalculateActiveView'");
    target.top_header_view_view = Utils.findRequiredView(source, R.id.top_header_view_view, "field 'top_header_view_view'");
    target.pick_add_view = Utils.findRequiredView(source, R.id.pick_add_view, "field 'pick_add_view'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RelativeLayout.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.tab_layout1 = Utils.findRequiredViewAsType(source, R.id.tab_layout1, "field 'tab_layout1'", LinearLayout.class);
    target.estimate_view = Utils.findRequiredViewAsType(source, R.id.estimate_view, "field 'estimate_view'", RelativeLayout.class);
    target.base_view = Utils.findRequiredViewAsType(source, R.id.base_view, "field 'base_view'", RelativeLayout.class);
    target.createEstimateBtnView = Utils.findRequiredViewAsType(source, R.id.create_btn_view, "field 'createEstimateBtnView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HowToCreateFareEstimateWalkthrough target = this.target;
    // Reached on a repeat unbind(), because the first call cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field assigned in the constructor, leaving the screen without view references
    // after unbinding.
    target.proceed_btn = null;
    target.btCalculateActive = null;
    target.calculate = null;
    target.top_header_view = null;
    target.pick_address = null;
    target.urgent_view = null;
    target.createEstimateBtn = null;
    target.make_trip_live1 = null;
    target.calculate_view = null;
    target.right_tab = null;
    target.proceed_btn_view = null;
    target.bottom_layout = null;
    target.btCalculateActiveView = null;
    target.top_header_view_view = null;
    target.pick_add_view = null;
    target.listView = null;
    target.mainView = null;
    target.tab_layout1 = null;
    target.estimate_view = null;
    target.base_view = null;
    target.createEstimateBtnView = null;
  }
}
