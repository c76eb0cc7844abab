/*
 * Looks up every view the AssignedModuleWalkthrough layout needs by resource id, casts it where
 * the field has a concrete type, and writes it into that activity's fields. unbind() later sets
 * each of those fields back to null. Construction must happen after the activity's layout is
 * inflated, because every lookup is required and fails when an id is missing or the view has the
 * wrong class. The binding holds the target only between construction and unbind, so unbind can
 * succeed once.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.R;

public class AssignedModuleWalkthrough_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private AssignedModuleWalkthrough target;

  public AssignedModuleWalkthrough_ViewBinding(AssignedModuleWalkthrough target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public AssignedModuleWalkthrough_ViewBinding(AssignedModuleWalkthrough target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is absent under source or the
    // view is not of the requested class. The quoted description names the field in that error.
    target.drawerView = Utils.findRequiredViewAsType(source, R.id.drawer_view, "field 'drawerView'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RelativeLayout.class);
    target.detailsView = Utils.findRequiredViewAsType(source, R.id.details_view, "field 'detailsView'", RelativeLayout.class);
    // Fields typed as plain View are looked up without a class, so no cast check applies to them.
    target.button1View = Utils.findRequiredView(source, R.id.button1_view, "field 'button1View'");
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", RelativeLayout.class);
    target.button2View = Utils.findRequiredView(source, R.id.button2_view, "field 'button2View'");
    target.offeredView = Utils.findRequiredViewAsType(source, R.id.offeres_view, "field 'offeredView'", RelativeLayout.class);
    target.offer = Utils.findRequiredViewAsType(source, R.id.offer, "field 'offer'", TextView.class);
    target.button3View = Utils.findRequiredView(source, R.id.button3_view, "field 'button3View'");
    target.acceptRejBtn = Utils.findRequiredViewAsType(source, R.id.accept_rej_btn, "field 'acceptRejBtn'", RelativeLayout.class);
    target.button4View = Utils.findRequiredView(source, R.id.button4_view, "field 'button4View'");
    target.upcomingView = Utils.findRequiredViewAsType(source, R.id.upcoming_view, "field 'upcomingView'", RelativeLayout.class);
    target.upcoming = Utils.findRequiredViewAsType(source, R.id.upcoming, "field 'upcoming'", TextView.class);
    target.button5View = Utils.findRequiredView(source, R.id.button5_view, "field 'button5View'");
    target.listCardView = Utils.findRequiredViewAsType(source, R.id.list_card_iew, "field 'listCardView'", LinearLayout.class);
    target.list_card_swipe_view = Utils.findRequiredViewAsType(source, R.id.list_card_swipe_view, "field 'list_card_swipe_view'", SwipeLayout.class);
    target.details_tab_view = Utils.findRequiredViewAsType(source, R.id.details_tab_view, "field 'details_tab_view'", RelativeLayout.class);
    target.det_tp_view = Utils.findRequiredView(source, R.id.det_ttp_view, "field 'det_tp_view'");
    target.det_scroll_view = Utils.findRequiredViewAsType(source, R.id.det_scroll_view, "field 'det_scroll_view'", ScrollView.class);
    target.map_tab_view = Utils.findRequiredViewAsType(source, R.id.map_tab_view, "field 'map_tab_view'", RelativeLayout.class);
    target.map_ttp_view = Utils.findRequiredView(source, R.id.map_ttp_view, "field 'map_ttp_view'");
    target.map_layout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'map_layout'", RelativeLayout.class);
    target.edit_toolbar_view = Utils.findRequiredViewAsType(source, R.id.edit_toolbar_view, "field 'edit_toolbar_view'", RelativeLayout.class);
    target.edit_ttp_view = Utils.findRequiredView(source, R.id.edit_ttp_view, "field 'edit_ttp_view'");
  }

  @Override
  public void unbind() {
    // Copies the field to a local first so the guard and the nulling below act on the same
    // reference.
    AssignedModuleWalkthrough target = this.target;
    // A second unbind finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference means the activity object no longer keeps the views reachable
    // after unbind.
    target.drawerView = null;
    target.listView = null;
    target.detailsView = null;
    target.button1View = null;
    target.button1 = null;
    target.button2View = null;
    target.offeredView = null;
    target.offer = null;
    target.button3View = null;
    target.acceptRejBtn = null;
    target.button4View = null;
    target.upcomingView = null;
    target.upcoming = null;
    target.button5View = null;
    target.listCardView = null;
    target.list_card_swipe_view = null;
    target.details_tab_view = null;
    target.det_tp_view = null;
    target.det_scroll_view = null;
    target.map_tab_view = null;
    target.map_ttp_view = null;
    target.map_layout = null;
    target.edit_toolbar_view = null;
    target.edit_ttp_view = null;
  }
}
