/*
 * Binds WayPointsFragment's view fields to views in its inflated layout and later releases them.
 * The constructor looks up each id in source and casts the view to the field's type, failing at
 * once if a view is absent or of another type. unbind sets every field and the stored target to
 * null. The constructor must run after the fragment's view exists, and unbind must run once when
 * that view goes away, because a second call throws.
 */
package driver.cab.com.waypoints;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class WayPointsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the bindings as already released.
   */
  private WayPointsFragment target;

  @UiThread
  public WayPointsFragment_ViewBinding(WayPointsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has the
    // wrong type. The message quotes the description string.
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.remainingRecyclerView = Utils.findRequiredViewAsType(source, R.id.remainingRecyclerView, "field 'remainingRecyclerView'", RecyclerView.class);
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", RelativeLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", LinearLayout.class);
    target.speedTV = Utils.findRequiredViewAsType(source, R.id.speedTV, "field 'speedTV'", TextView.class);
    // Here, and for remainingTV and inProgressTV below, the field name differs from the layout id.
    // Renaming either side means editing the matching line.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.naviagtion_checkbox, "field 'checkBox'", CheckBox.class);
    target.activeTripsCountTV = Utils.findRequiredViewAsType(source, R.id.activeTripsCountTV, "field 'activeTripsCountTV'", TextView.class);
    target.remainingTV = Utils.findRequiredViewAsType(source, R.id.remaining, "field 'remainingTV'", TextView.class);
    target.inProgressTV = Utils.findRequiredViewAsType(source, R.id.inprogress, "field 'inProgressTV'", TextView.class);
    target.openTv = Utils.findRequiredViewAsType(source, R.id.openTv, "field 'openTv'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", TextView.class);
    target.sortIcon = Utils.findRequiredViewAsType(source, R.id.sortIcon, "field 'sortIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WayPointsFragment target = this.target;
    // A second unbind throws instead of passing silently, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.bottomSheet = null;
    target.recyclerView = null;
    target.remainingRecyclerView = null;
    target.mapLayout = null;
    target.headerView = null;
    target.speedTV = null;
    target.checkBox = null;
    target.activeTripsCountTV = null;
    target.remainingTV = null;
    target.inProgressTV = null;
    target.openTv = null;
    target.arrow = null;
    target.empty = null;
    target.empty_text = null;
    target.sortIcon = null;
  }
}
