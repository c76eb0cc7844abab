/*
 * Connects the DispatchTodaysTripsTour screen's fields to views in its layout through
 * ButterKnife's Unbinder contract, and later detaches them. Construction looks up each required id
 * under one root view and writes the result straight into the target's fields. unbind() reverses
 * this by nulling every field. The target's layout must already be in place before construction.
 * unbind() may run only once per instance, because the second call finds no target and throws.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds DispatchTodaysTripsTour's view fields by id from its layout
 * and clears them in unbind().
 */
public class DispatchTodaysTripsTour_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled. It stays set from construction until unbind(), which nulls
   * it and then treats null as the marker that the bindings are gone.
   */
  private DispatchTodaysTripsTour target;

  /**
   * Passes the target's window decor view as the root, so lookups search the whole window. This
   * form only works once the activity's content view is set; before that the first lookup finds no
   * topbar and throws.
   */
  public DispatchTodaysTripsTour_ViewBinding(DispatchTodaysTripsTour target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id here is required. ButterKnife's lookup throws IllegalStateException naming the quoted
   * field when an id is absent under source, and the AsType variant also throws when the view has
   * another class. Lookups run top to bottom, so a failure at card_view leaves the fields above it
   * assigned and those below it unset.
   */
  public DispatchTodaysTripsTour_ViewBinding(DispatchTodaysTripsTour target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredView(source, R.id.topbar, "field 'topbar'");
    // main_v, dispatcher_view and list_view are cast to RelativeLayout, and dispatch_btn1 to
    // ImageView. If the layout switches any of these to another widget class, these lines throw;
    // the plain findRequiredView fields accept any View.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_v, "field 'mainView'", RelativeLayout.class);
    target.dispatcher_view = Utils.findRequiredViewAsType(source, R.id.dispatcher_view, "field 'dispatcher_view'", RelativeLayout.class);
    target.dispatchBtn = Utils.findRequiredViewAsType(source, R.id.dispatch_btn1, "field 'dispatchBtn'", ImageView.class);
    target.dispatchBtnView = Utils.findRequiredView(source, R.id.dispatch_btn_view, "field 'dispatchBtnView'");
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RelativeLayout.class);
    target.top_layout = Utils.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
    target.top_layout_view = Utils.findRequiredView(source, R.id.top_layout_view, "field 'top_layout_view'");
    target.pending = Utils.findRequiredView(source, R.id.pending, "field 'pending'");
    target.pending_view = Utils.findRequiredView(source, R.id.pending_view, "field 'pending_view'");
    target.assigned = Utils.findRequiredView(source, R.id.assigned, "field 'assigned'");
    target.assigned_view = Utils.findRequiredView(source, R.id.assigned_view, "field 'assigned_view'");
    target.finished = Utils.findRequiredView(source, R.id.finished, "field 'finished'");
    target.finished_view = Utils.findRequiredView(source, R.id.finished_view, "field 'finished_view'");
    target.card_view = Utils.findRequiredView(source, R.id.card_view, "field 'card_view'");
    target.info_card = Utils.findRequiredView(source, R.id.info_card, "field 'info_card'");
    target.cancel_trip = Utils.findRequiredView(source, R.id.cancel_trip, "field 'cancel_trip'");
    target.cancel_trip_view = Utils.findRequiredView(source, R.id.cancel_trip_view, "field 'cancel_trip_view'");
    target.forward_btn = Utils.findRequiredView(source, R.id.forward_btn, "field 'forward_btn'");
    target.forward_btn_view = Utils.findRequiredView(source, R.id.forward_btn_view, "field 'forward_btn_view'");
    target.details_view = Utils.findRequiredView(source, R.id.details_view, "field 'details_view'");
    target.swipe_card = Utils.findRequiredView(source, R.id.swipe_card, "field 'swipe_card'");
    target.details_tab_view = Utils.findRequiredViewAsType(source, R.id.details_tab_view, "field 'details_tab_view'", RelativeLayout.class);
    target.map_tab_view = Utils.findRequiredViewAsType(source, R.id.map_tab_view, "field 'map_tab_view'", RelativeLayout.class);
    target.det_scroll_view = Utils.findRequiredViewAsType(source, R.id.det_scroll_view, "field 'det_scroll_view'", ScrollView.class);
    target.map_layout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'map_layout'", RelativeLayout.class);
    // The field det_tp_view is read from the id det_ttp_view. Because the names differ, renaming
    // either side means checking the other.
    target.det_tp_view = Utils.findRequiredView(source, R.id.det_ttp_view, "field 'det_tp_view'");
    target.map_ttp_view = Utils.findRequiredView(source, R.id.map_ttp_view, "field 'map_ttp_view'");
    target.biller_notes = Utils.findRequiredView(source, R.id.biller_notes, "field 'biller_notes'");
    target.biller_notes_view = Utils.findRequiredView(source, R.id.biller_notes_view, "field 'biller_notes_view'");
    target.okay = Utils.findRequiredView(source, R.id.okay, "field 'okay'");
    target.okay_view = Utils.findRequiredView(source, R.id.okay_view, "field 'okay_view'");
  }

  @Override
  public void unbind() {
    DispatchTodaysTripsTour target = this.target;
    // A second unbind() call lands here, because the field was nulled on the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the screen keeps no view references
    // after unbind(). Any later use of these fields sees null.
    target.topbar = null;
    target.mainView = null;
    target.dispatcher_view = null;
    target.dispatchBtn = null;
    target.dispatchBtnView = null;
    target.list_view = null;
    target.top_layout = null;
    target.top_layout_view = null;
    target.pending = null;
    target.pending_view = null;
    target.assigned = null;
    target.assigned_view = null;
    target.finished = null;
    target.finished_view = null;
    target.card_view = null;
    target.info_card = null;
    target.cancel_trip = null;
    target.cancel_trip_view = null;
    target.forward_btn = null;
    target.forward_btn_view = null;
    target.details_view = null;
    target.swipe_card = null;
    target.details_tab_view = null;
    target.map_tab_view = null;
    target.det_scroll_view = null;
    target.map_layout = null;
    target.det_tp_view = null;
    target.map_ttp_view = null;
    target.biller_notes = null;
    target.biller_notes_view = null;
    target.okay = null;
    target.okay_view = null;
  }
}
