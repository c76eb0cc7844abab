/*
 * Connects each view field of TripsListAdapter.ViewHolder to its widget in one row layout, and
 * later releases them. The constructor finds every widget by resource id inside the given row view
 * and writes it into the matching holder field. unbind() then nulls those same fields and drops
 * the holder reference. ButterKnife.bind(this, itemView) in the holder's constructor invokes this
 * constructor, so these fields are filled before the holder's own setup code reads them.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class TripsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set in the constructor and cleared by unbind, and a null value marks
   * the bindings as already released.
   */
  private TripsListAdapter.ViewHolder target;

  /**
   * Assigns each widget straight into the holder's package-visible field. findRequiredViewAsType
   * throws IllegalStateException if an id is absent from source or the widget is not of the
   * requested class, and the quoted text names the field in that error. A layout missing any of
   * these ids therefore fails when the row is created, not when the view is first used.
   */
  public TripsListAdapter$ViewHolder_ViewBinding(TripsListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.escortsContainer = Utils.findRequiredViewAsType(source, R.id.l4, "field 'l4'", LinearLayout.class);
    target.actionTime = Utils.findRequiredViewAsType(source, R.id.action_time, "field 'actionTime'", TextView.class);
    target.mark_completed_btn = Utils.findRequiredViewAsType(source, R.id.mark_completed_btn, "field 'mark_completed_btn'", CardView.class);
    target.mark_cancelled_btn = Utils.findRequiredViewAsType(source, R.id.mark_cancelled_btn, "field 'mark_cancelled_btn'", CardView.class);
    target.mark_multiload_btn = Utils.findRequiredViewAsType(source, R.id.mark_multiload_btn, "field 'mark_multiload_btn'", CardView.class);
    target.multiload_txt = Utils.findRequiredViewAsType(source, R.id.multiload_txt, "field 'multiload_txt'", FontTextView.class);
    target.multiloadIcon = Utils.findRequiredViewAsType(source, R.id.multiloadIcon, "field 'multiloadIcon'", ImageView.class);
    target.readyBtn = Utils.findRequiredViewAsType(source, R.id.ready_btn, "field 'readyBtn'", CardView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", CardView.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vip_btn, "field 'vipBtn'", CardView.class);
    target.willCallActivateImage = Utils.findRequiredViewAsType(source, R.id.willCallActivateImage, "field 'willCallActivateImage'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.breakBarLayout = Utils.findRequiredViewAsType(source, R.id.breakBarLayout, "field 'breakBarLayout'", CardView.class);
    target.breakStartTime = Utils.findRequiredViewAsType(source, R.id.breakStartTime, "field 'breakStartTime'", TextView.class);
    target.breakEndTime = Utils.findRequiredViewAsType(source, R.id.breakEndTime, "field 'breakEndTime'", TextView.class);
    target.breakTitleTV = Utils.findRequiredViewAsType(source, R.id.breakTitleTV, "field 'breakTitleTV'", TextView.class);
    target.fetchDriverTime = Utils.findRequiredViewAsType(source, R.id.fetch_driver_time, "field 'fetchDriverTime'", LinearLayout.class);
    target.driverTimeTV = Utils.findRequiredViewAsType(source, R.id.driver_time_tv, "field 'driverTimeTV'", TextView.class);
    target.fetchTimeProgress = Utils.findRequiredViewAsType(source, R.id.fetch_time_progress, "field 'fetchTimeProgress'", ProgressBar.class);
    target.markText = Utils.findRequiredViewAsType(source, R.id.mark_btn, "field 'markText'", FontTextView.class);
    target.confirmText = Utils.findRequiredViewAsType(source, R.id.confirm_txt, "field 'confirmText'", FontTextView.class);
    target.vipText = Utils.findRequiredViewAsType(source, R.id.vip_txt, "field 'vipText'", FontTextView.class);
    target.completedText = Utils.findRequiredViewAsType(source, R.id.cmpleted_txt, "field 'completedText'", FontTextView.class);
    target.deadMiles = Utils.findRequiredViewAsType(source, R.id.dead_miles, "field 'deadMiles'", FontTextView.class);
    target.losView = Utils.findRequiredViewAsType(source, R.id.los, "field 'losView'", LinearLayout.class);
    target.losTV = Utils.findRequiredViewAsType(source, R.id.losTV, "field 'losTV'", TextView.class);
    target.draggedItem = Utils.findRequiredViewAsType(source, R.id.draggedItem, "field 'draggedItem'", LinearLayout.class);
    target.farmoutLahout = Utils.findRequiredViewAsType(source, R.id.farmoutLahout, "field 'farmoutLahout'", LinearLayout.class);
    // The cast type given for each field must match the widget class in the layout, or the lookup
    // above fails for that field.
    target.farmoutAtTV = Utils.findRequiredViewAsType(source, R.id.farmout_at, "field 'farmoutAtTV'", TextView.class);
  }

  /**
   * Releases the holder's views so it no longer holds them after the row is discarded. Only the
   * first call succeeds: it clears target, so a second call finds null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    TripsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields set in the constructor, so a binding added there needs a matching
    // null assignment here.
    target.escortsContainer = null;
    target.actionTime = null;
    target.mark_completed_btn = null;
    target.mark_cancelled_btn = null;
    target.mark_multiload_btn = null;
    target.multiload_txt = null;
    target.multiloadIcon = null;
    target.readyBtn = null;
    target.confirmBtn = null;
    target.vipBtn = null;
    target.willCallActivateImage = null;
    target.swipeLayout = null;
    target.breakBarLayout = null;
    target.breakStartTime = null;
    target.breakEndTime = null;
    target.breakTitleTV = null;
    target.fetchDriverTime = null;
    target.driverTimeTV = null;
    target.fetchTimeProgress = null;
    target.markText = null;
    target.confirmText = null;
    target.vipText = null;
    target.completedText = null;
    target.deadMiles = null;
    target.losView = null;
    target.losTV = null;
    target.draggedItem = null;
    target.farmoutLahout = null;
    target.farmoutAtTV = null;
  }
}
