/*
 * Resolves the TripCallToolTipTour screen's fields from a root view. These cover the trip bar,
 * navigation, job status, swipe, update, notes, toll, cancel and signature areas, and most come as
 * a widget plus a separate plain View id. The target keeps these references from construction
 * until unbind. unbind first drops the binding's own reference, then clears each field, and
 * refuses to run a second time.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.swipebutton_library.SwipeButton;

import driver.cab.com.R;

/**
 * Binds TripCallToolTipTour's view fields by id from its layout
 * and clears them in unbind().
 */
public class TripCallToolTipTour_ViewBinding implements Unbinder {
  private TripCallToolTipTour target;

  public TripCallToolTipTour_ViewBinding(TripCallToolTipTour target) {
    // Relies on the target providing getWindow(). The root is the whole decor view, so ids
    // anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  public TripCallToolTipTour_ViewBinding(TripCallToolTipTour target, View source) {
    this.target = target;

    // trip_bar must be a TextView. A mismatch raises an IllegalStateException naming field
    // 'trip_bar' right away, instead of a bare ClassCastException later.
    target.trip_bar = Utils.findRequiredViewAsType(source, R.id.trip_bar, "field 'trip_bar'", TextView.class);
    target.trip_bar_view = Utils.findRequiredView(source, R.id.trip_bar_view, "field 'trip_bar_view'");
    target.common = Utils.findRequiredViewAsType(source, R.id.common, "field 'common'", FrameLayout.class);
    // As on the test-trip screen, address_view is filled from the id address.
    target.address_view = Utils.findRequiredView(source, R.id.address, "field 'address_view'");
    target.cab = Utils.findRequiredViewAsType(source, R.id.cab, "field 'cab'", TextView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", ImageView.class);
    target.navigation_view = Utils.findRequiredView(source, R.id.navigation_view, "field 'navigation_view'");
    target.job_status_btn = Utils.findRequiredViewAsType(source, R.id.job_status_btn, "field 'job_status_btn'", TextView.class);
    target.job_status_btn_view = Utils.findRequiredView(source, R.id.job_status_btn_view, "field 'job_status_btn_view'");
    // SwipeButton comes from the external swipebutton library, so the layout must use that class,
    // or a subclass, for swipe_btn.
    target.swipe_btn = Utils.findRequiredViewAsType(source, R.id.swipe_btn, "field 'swipe_btn'", SwipeButton.class);
    target.swipe_btn_view = Utils.findRequiredView(source, R.id.swipe_btn_view, "field 'swipe_btn_view'");
    target.update_btn = Utils.findRequiredViewAsType(source, R.id.update_btn, "field 'update_btn'", TextView.class);
    target.update_btn_view = Utils.findRequiredView(source, R.id.update_btn_view, "field 'update_btn_view'");
    target.button_layout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'button_layout'", LinearLayout.class);
    target.notes_layout = Utils.findRequiredViewAsType(source, R.id.notes_layout, "field 'notes_layout'", RelativeLayout.class);
    target.notes_layout_view = Utils.findRequiredView(source, R.id.notes_layout_view, "field 'notes_layout_view'");
    target.add_toll_layout = Utils.findRequiredViewAsType(source, R.id.add_toll_layout, "field 'add_toll_layout'", RelativeLayout.class);
    target.add_toll_layout_view = Utils.findRequiredView(source, R.id.add_toll_layout_view, "field 'add_toll_layout_view'");
    target.cancel_job_btn = Utils.findRequiredViewAsType(source, R.id.cancel_job_btn, "field 'cancel_job_btn'", TextView.class);
    target.cancel_job_btn_view = Utils.findRequiredView(source, R.id.cancel_job_btn_view, "field 'cancel_job_btn_view'");
    // trip_call_view, main_view and signature_view are all required RelativeLayouts. Changing any
    // of them to another container type in the layout breaks construction.
    target.trip_call_view = Utils.findRequiredViewAsType(source, R.id.trip_call_view, "field 'trip_call_view'", RelativeLayout.class);
    target.main_view = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'main_view'", RelativeLayout.class);
    target.signature_view = Utils.findRequiredViewAsType(source, R.id.signature_view, "field 'signature_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TripCallToolTipTour target = this.target;
    // A null target means unbind has already run, and throwing here stops a double call from
    // passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trip_bar = null;
    target.trip_bar_view = null;
    target.common = null;
    target.address_view = null;
    target.cab = null;
    target.navigation = null;
    target.navigation_view = null;
    target.job_status_btn = null;
    target.job_status_btn_view = null;
    target.swipe_btn = null;
    target.swipe_btn_view = null;
    target.update_btn = null;
    target.update_btn_view = null;
    target.button_layout = null;
    target.notes_layout = null;
    target.notes_layout_view = null;
    target.add_toll_layout = null;
    target.add_toll_layout_view = null;
    target.cancel_job_btn = null;
    target.cancel_job_btn_view = null;
    target.trip_call_view = null;
    target.main_view = null;
    target.signature_view = null;
  }
}
