/*
 * Wires about fifty view fields of a TestTripWalkthrough screen from one root view. The types mix
 * platform widgets with CardView, the library SwipeLayout and SwipeButton, and the app's
 * FontButton. Every field assigned in the constructor is set back to null in unbind, so a new
 * field needs a line in both places or the screen keeps a stale reference. All lookups are
 * required, so the layout behind this screen must contain every id listed here, including ids
 * whose names differ from the field they fill.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.swipebutton_library.SwipeButton;
import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;

/**
 * Binds TestTripWalkthrough's view fields by id from its layout
 * and clears them in unbind().
 */
public class TestTripWalkthrough_ViewBinding implements Unbinder {
  private TestTripWalkthrough target;

  /**
   * Delegates with the activity window's decor view as the root, so the content layout has to be
   * inflated before this runs.
   */
  public TestTripWalkthrough_ViewBinding(TestTripWalkthrough target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assignment order matters only when something fails. Lookups stop at the first missing or
   * mistyped view, so later fields stay unassigned when the exception propagates.
   */
  public TestTripWalkthrough_ViewBinding(TestTripWalkthrough target, View source) {
    this.target = target;

    target.upcoming = Utils.findRequiredViewAsType(source, R.id.upcoming, "field 'upcoming'", TextView.class);
    target.job_status_btn = Utils.findRequiredViewAsType(source, R.id.job_status_btn, "field 'job_status_btn'", TextView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", ImageView.class);
    target.acceptRejBtn = Utils.findRequiredViewAsType(source, R.id.accept_rej_btn, "field 'acceptRejBtn'", RelativeLayout.class);
    target.detailsView = Utils.findRequiredViewAsType(source, R.id.details_view, "field 'detailsView'", RelativeLayout.class);
    // The id read here is list_card_iew while the field is listCardView. Renaming either the id in
    // the layout or the one here breaks the lookup.
    target.listCardView = Utils.findRequiredViewAsType(source, R.id.list_card_iew, "field 'listCardView'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RelativeLayout.class);
    // In the same way, the field offeredView is read from the id offeres_view.
    target.offeredView = Utils.findRequiredViewAsType(source, R.id.offeres_view, "field 'offeredView'", RelativeLayout.class);
    target.upcomingView = Utils.findRequiredViewAsType(source, R.id.upcoming_view, "field 'upcomingView'", RelativeLayout.class);
    target.trip_call_view = Utils.findRequiredViewAsType(source, R.id.trip_call_view, "field 'trip_call_view'", RelativeLayout.class);
    target.mainCardView = Utils.findRequiredViewAsType(source, R.id.main_card_view, "field 'mainCardView'", CardView.class);
    target.offer = Utils.findRequiredViewAsType(source, R.id.offer, "field 'offer'", TextView.class);
    target.drawerView = Utils.findRequiredViewAsType(source, R.id.drawer_view, "field 'drawerView'", RelativeLayout.class);
    // The numbered button views, button1View through button5View, are fetched as plain View, so a
    // widget of any type with these ids is accepted.
    target.button1View = Utils.findRequiredView(source, R.id.button1_view, "field 'button1View'");
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", RelativeLayout.class);
    target.button2View = Utils.findRequiredView(source, R.id.button2_view, "field 'button2View'");
    target.button3View = Utils.findRequiredView(source, R.id.button3_view, "field 'button3View'");
    target.button4View = Utils.findRequiredView(source, R.id.button4_view, "field 'button4View'");
    target.button5View = Utils.findRequiredView(source, R.id.button5_view, "field 'button5View'");
    target.details_tab_view = Utils.findRequiredViewAsType(source, R.id.details_tab_view, "field 'details_tab_view'", RelativeLayout.class);
    target.map_tab_view = Utils.findRequiredViewAsType(source, R.id.map_tab_view, "field 'map_tab_view'", RelativeLayout.class);
    target.map_layout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'map_layout'", RelativeLayout.class);
    // The field det_tp_view is filled from the id det_ttp_view, whereas map_ttp_view and
    // edit_ttp_view have matching field and id names.
    target.det_tp_view = Utils.findRequiredView(source, R.id.det_ttp_view, "field 'det_tp_view'");
    target.map_ttp_view = Utils.findRequiredView(source, R.id.map_ttp_view, "field 'map_ttp_view'");
    target.det_scroll_view = Utils.findRequiredViewAsType(source, R.id.det_scroll_view, "field 'det_scroll_view'", ScrollView.class);
    // The view with id list_card_swipe_view must be the library SwipeLayout or a subclass of it; a
    // different container with this id fails the type check at construction.
    target.list_card_swipe_view = Utils.findRequiredViewAsType(source, R.id.list_card_swipe_view, "field 'list_card_swipe_view'", SwipeLayout.class);
    target.edit_ttp_view = Utils.findRequiredView(source, R.id.edit_ttp_view, "field 'edit_ttp_view'");
    target.edit_toolbar_view = Utils.findRequiredViewAsType(source, R.id.edit_toolbar_view, "field 'edit_toolbar_view'", RelativeLayout.class);
    target.tripstart_btn_view = Utils.findRequiredView(source, R.id.tripstart_btn_view, "field 'tripstart_btn_view'");
    // tripstart_btn is typed as the app's FontButton, so the layout entry with this id has to be
    // that widget or a subclass, not a plain Button.
    target.tripstart_btn = Utils.findRequiredViewAsType(source, R.id.tripstart_btn, "field 'tripstart_btn'", FontButton.class);
    // address_view is filled from the id address, which lacks the _view suffix carried by the ids
    // of the other paired fields.
    target.address_view = Utils.findRequiredView(source, R.id.address, "field 'address_view'");
    target.add_toll_layout = Utils.findRequiredViewAsType(source, R.id.add_toll_layout, "field 'add_toll_layout'", RelativeLayout.class);
    target.add_toll_layout_view = Utils.findRequiredView(source, R.id.add_toll_layout_view, "field 'add_toll_layout_view'");
    target.common = Utils.findRequiredViewAsType(source, R.id.common, "field 'common'", FrameLayout.class);
    target.navigation_view = Utils.findRequiredView(source, R.id.navigation_view, "field 'navigation_view'");
    target.notes_layout_view = Utils.findRequiredView(source, R.id.notes_layout_view, "field 'notes_layout_view'");
    target.job_status_btn_view = Utils.findRequiredView(source, R.id.job_status_btn_view, "field 'job_status_btn_view'");
    target.button_layout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'button_layout'", LinearLayout.class);
    // swipe_btn is the library SwipeButton. swipe_btn_view, found next, is its separate plain-View
    // partner id.
    target.swipe_btn = Utils.findRequiredViewAsType(source, R.id.swipe_btn, "field 'swipe_btn'", SwipeButton.class);
    target.swipe_btn_view = Utils.findRequiredView(source, R.id.swipe_btn_view, "field 'swipe_btn_view'");
    target.cancel_job_btn = Utils.findRequiredViewAsType(source, R.id.cancel_job_btn, "field 'cancel_job_btn'", TextView.class);
    target.cancel_job_btn_view = Utils.findRequiredView(source, R.id.cancel_job_btn_view, "field 'cancel_job_btn_view'");
    target.update_btn_view = Utils.findRequiredView(source, R.id.update_btn_view, "field 'update_btn_view'");
    target.update_btn = Utils.findRequiredViewAsType(source, R.id.update_btn, "field 'update_btn'", TextView.class);
    target.signature_view = Utils.findRequiredViewAsType(source, R.id.signature_view, "field 'signature_view'", RelativeLayout.class);
    target.cab = Utils.findRequiredViewAsType(source, R.id.cab, "field 'cab'", TextView.class);
    target.notes_layout = Utils.findRequiredViewAsType(source, R.id.notes_layout, "field 'notes_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // This is the same one-shot guard: a second unbind throws IllegalStateException instead of
    // silently clearing again.
    TestTripWalkthrough target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the constructor's lookup order, which makes it easy to check that no
    // field is left set.
    target.upcoming = null;
    target.job_status_btn = null;
    target.navigation = null;
    target.acceptRejBtn = null;
    target.detailsView = null;
    target.listCardView = null;
    target.listView = null;
    target.offeredView = null;
    target.upcomingView = null;
    target.trip_call_view = null;
    target.mainCardView = null;
    target.offer = null;
    target.drawerView = null;
    target.button1View = null;
    target.button1 = null;
    target.button2View = null;
    target.button3View = null;
    target.button4View = null;
    target.button5View = null;
    target.details_tab_view = null;
    target.map_tab_view = null;
    target.map_layout = null;
    target.det_tp_view = null;
    target.map_ttp_view = null;
    target.det_scroll_view = null;
    target.list_card_swipe_view = null;
    target.edit_ttp_view = null;
    target.edit_toolbar_view = null;
    target.tripstart_btn_view = null;
    target.tripstart_btn = null;
    target.address_view = null;
    target.add_toll_layout = null;
    target.add_toll_layout_view = null;
    target.common = null;
    target.navigation_view = null;
    target.notes_layout_view = null;
    target.job_status_btn_view = null;
    target.button_layout = null;
    target.swipe_btn = null;
    target.swipe_btn_view = null;
    target.cancel_job_btn = null;
    target.cancel_job_btn_view = null;
    target.update_btn_view = null;
    target.update_btn = null;
    target.signature_view = null;
    target.cab = null;
    target.notes_layout = null;
  }
}
