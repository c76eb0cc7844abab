/*
 * Connects ApproachingTripsTour's fields to its layout: the main and dispatcher containers, the
 * tab, map and approaching views, three hr_ rows, four pins and a dialog. Most fields are plain
 * Views found by id, so only their presence is checked. A missing id throws while the constructor
 * runs. unbind() nulls each field in the same order, and calling it twice throws.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds ApproachingTripsTour's view fields by id from its layout
 * and clears them in unbind().
 */
public class ApproachingTripsTour_ViewBinding implements Unbinder {
  private ApproachingTripsTour target;

  /**
   * Uses the window's decor view as the search root, which requires the activity's content to be
   * set first.
   */
  public ApproachingTripsTour_ViewBinding(ApproachingTripsTour target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApproachingTripsTour_ViewBinding(ApproachingTripsTour target, View source) {
    this.target = target;

    // This layout's root is looked up as R.id.main_v, not R.id.main_view as in the other
    // walkthrough bindings, so the two ids are not interchangeable.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_v, "field 'mainView'", RelativeLayout.class);
    // dispatchBtn reads R.id.dispatch_btn1 and must be an ImageView there.
    target.dispatchBtn = Utils.findRequiredViewAsType(source, R.id.dispatch_btn1, "field 'dispatchBtn'", ImageView.class);
    target.dispatcher_view = Utils.findRequiredViewAsType(source, R.id.dispatcher_view, "field 'dispatcher_view'", RelativeLayout.class);
    target.tab_view = Utils.findRequiredView(source, R.id.tab_view, "field 'tab_view'");
    target.approaching = Utils.findRequiredView(source, R.id.approaching, "field 'approaching'");
    target.map_view = Utils.findRequiredView(source, R.id.map_view, "field 'map_view'");
    target.approaching_view = Utils.findRequiredView(source, R.id.approaching_view, "field 'approaching_view'");
    // Each hr_N row has a companion hr_N_view id, and both of each pair are required, so removing
    // one from the layout breaks binding.
    target.hr_1 = Utils.findRequiredView(source, R.id.hr_1, "field 'hr_1'");
    target.hr_1_view = Utils.findRequiredView(source, R.id.hr_1_view, "field 'hr_1_view'");
    target.hr_2 = Utils.findRequiredView(source, R.id.hr_2, "field 'hr_2'");
    target.hr_2_view = Utils.findRequiredView(source, R.id.hr_2_view, "field 'hr_2_view'");
    target.hr_3 = Utils.findRequiredView(source, R.id.hr_3, "field 'hr_3'");
    target.hr_3_view = Utils.findRequiredView(source, R.id.hr_3_view, "field 'hr_3_view'");
    // pin1 to pin3 have no companion view, while pin4 also binds pin4_view.
    target.pin1 = Utils.findRequiredView(source, R.id.pin1, "field 'pin1'");
    target.pin2 = Utils.findRequiredView(source, R.id.pin2, "field 'pin2'");
    target.pin3 = Utils.findRequiredView(source, R.id.pin3, "field 'pin3'");
    target.pin4 = Utils.findRequiredView(source, R.id.pin4, "field 'pin4'");
    target.pin4_view = Utils.findRequiredView(source, R.id.pin4_view, "field 'pin4_view'");
    target.dispatchBtnView = Utils.findRequiredView(source, R.id.dispatch_btn_view, "field 'dispatchBtnView'");
    // dialog and dialog_view are separate required ids.
    target.dialog = Utils.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog_view = Utils.findRequiredView(source, R.id.dialog_view, "field 'dialog_view'");
  }

  @Override
  public void unbind() {
    ApproachingTripsTour target = this.target;
    // The null check turns a repeated unbind() into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.dispatchBtn = null;
    target.dispatcher_view = null;
    target.tab_view = null;
    target.approaching = null;
    target.map_view = null;
    target.approaching_view = null;
    target.hr_1 = null;
    target.hr_1_view = null;
    target.hr_2 = null;
    target.hr_2_view = null;
    target.hr_3 = null;
    target.hr_3_view = null;
    target.pin1 = null;
    target.pin2 = null;
    target.pin3 = null;
    target.pin4 = null;
    target.pin4_view = null;
    target.dispatchBtnView = null;
    target.dialog = null;
    target.dialog_view = null;
  }
}
