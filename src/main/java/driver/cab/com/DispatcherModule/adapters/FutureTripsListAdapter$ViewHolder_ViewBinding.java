/*
 * Connects each view field of a FutureTripsListAdapter.ViewHolder to its view in a trip row
 * layout, and later releases those references. The constructor looks up every field in the given
 * source view by resource ID and checked type, and keeps the holder in target. unbind then nulls
 * the same fields. A binding must be built before the holder's fields are read, and unbind may run
 * only once after that.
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

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

/**
 * Implements ButterKnife's Unbinder, so the owner can drop every view reference the constructor
 * set with a single unbind call.
 */
public class FutureTripsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled; it is set in the constructor and cleared to null by
   * unbind, which also marks this binding as spent.
   */
  private FutureTripsListAdapter.ViewHolder target;

  /**
   * Each lookup searches source for the ID and checks the view it finds against the given class.
   * With ButterKnife's Utils, a missing view or a wrong type raises IllegalStateException naming
   * the quoted field text. So a layout that lacks any of these IDs fails here, at construction,
   * rather than later with a NullPointerException.
   */
  public FutureTripsListAdapter$ViewHolder_ViewBinding(FutureTripsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", LinearLayout.class);
    target.mainCard = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mainCard'", CardView.class);
    // Several IDs differ from their field names: top_bar feeds mainHeader, cancel_reason feeds
    // reasonTV, mark_btn feeds mark_btn_txt, los feeds losView and farmout_at feeds farmoutAtTV.
    // Renaming a layout ID therefore means changing it here, not renaming the field.
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mainHeader'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.breakBarLayout = Utils.findRequiredViewAsType(source, R.id.breakBarLayout, "field 'breakBarLayout'", CardView.class);
    target.breakStartTime = Utils.findRequiredViewAsType(source, R.id.breakStartTime, "field 'breakStartTime'", TextView.class);
    target.breakEndTime = Utils.findRequiredViewAsType(source, R.id.breakEndTime, "field 'breakEndTime'", TextView.class);
    target.willCallActivateImage = Utils.findRequiredViewAsType(source, R.id.willCallActivateImage, "field 'willCallActivateImage'", ImageView.class);
    target.breakTitleTV = Utils.findRequiredViewAsType(source, R.id.breakTitleTV, "field 'breakTitleTV'", TextView.class);
    // The view at R.id.timestamp must be a RelativeTimeTextView from the ago library, so a plain
    // TextView there would fail the type check.
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timeStamp'", RelativeTimeTextView.class);
    target.tsLayout = Utils.findRequiredViewAsType(source, R.id.ts_layout, "field 'tsLayout'", LinearLayout.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.wavMark = Utils.findRequiredViewAsType(source, R.id.wav_mark, "field 'wavMark'", ImageView.class);
    target.actionTime = Utils.findRequiredViewAsType(source, R.id.action_time, "field 'actionTime'", TextView.class);
    target.hasPdf = Utils.findRequiredViewAsType(source, R.id.has_pdf, "field 'hasPdf'", LinearLayout.class);
    target.has_image = Utils.findRequiredViewAsType(source, R.id.has_image, "field 'has_image'", LinearLayout.class);
    target.hasNotes = Utils.findRequiredViewAsType(source, R.id.has_notes, "field 'hasNotes'", LinearLayout.class);
    target.reasonLayout = Utils.findRequiredViewAsType(source, R.id.reason_layout, "field 'reasonLayout'", LinearLayout.class);
    target.reasonTV = Utils.findRequiredViewAsType(source, R.id.cancel_reason, "field 'reasonTV'", TextView.class);
    target.hasEscorts = Utils.findRequiredViewAsType(source, R.id.has_escorts, "field 'hasEscorts'", LinearLayout.class);
    target.escortsTV = Utils.findRequiredViewAsType(source, R.id.escorts_tv, "field 'escortsTV'", TextView.class);
    target.vipMark = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vipMark'", ImageView.class);
    target.confirmedMark = Utils.findRequiredViewAsType(source, R.id.confirmed_mark, "field 'confirmedMark'", ImageView.class);
    target.readyBtn = Utils.findRequiredViewAsType(source, R.id.ready_btn, "field 'readyBtn'", CardView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", CardView.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vip_btn, "field 'vipBtn'", CardView.class);
    target.mark_completed_btn = Utils.findRequiredViewAsType(source, R.id.mark_completed_btn, "field 'mark_completed_btn'", CardView.class);
    target.mark_cancelled_btn = Utils.findRequiredViewAsType(source, R.id.mark_cancelled_btn, "field 'mark_cancelled_btn'", CardView.class);
    target.mark_multiload_btn = Utils.findRequiredViewAsType(source, R.id.mark_multiload_btn, "field 'mark_multiload_btn'", CardView.class);
    // Fields typed as FontTextView need their IDs to be that widget class in the layout; fields
    // typed as TextView accept any TextView, subclasses included.
    target.multiload_txt = Utils.findRequiredViewAsType(source, R.id.multiload_txt, "field 'multiload_txt'", FontTextView.class);
    target.multiloadIcon = Utils.findRequiredViewAsType(source, R.id.multiloadIcon, "field 'multiloadIcon'", ImageView.class);
    target.fetchDriverTime = Utils.findRequiredViewAsType(source, R.id.fetch_driver_time, "field 'fetchDriverTime'", LinearLayout.class);
    target.driverTimeTV = Utils.findRequiredViewAsType(source, R.id.driver_time_tv, "field 'driverTimeTV'", TextView.class);
    target.fetchTimeProgress = Utils.findRequiredViewAsType(source, R.id.fetch_time_progress, "field 'fetchTimeProgress'", ProgressBar.class);
    target.mark_btn_txt = Utils.findRequiredViewAsType(source, R.id.mark_btn, "field 'mark_btn_txt'", FontTextView.class);
    target.confirm_btn_txt = Utils.findRequiredViewAsType(source, R.id.confirm_txt, "field 'confirm_btn_txt'", FontTextView.class);
    target.vip_txt = Utils.findRequiredViewAsType(source, R.id.vip_txt, "field 'vip_txt'", FontTextView.class);
    target.cmpleted_txt = Utils.findRequiredViewAsType(source, R.id.cmpleted_txt, "field 'cmpleted_txt'", FontTextView.class);
    target.dead_miles = Utils.findRequiredViewAsType(source, R.id.dead_miles, "field 'dead_miles'", FontTextView.class);
    target.losView = Utils.findRequiredViewAsType(source, R.id.los, "field 'losView'", LinearLayout.class);
    target.losTV = Utils.findRequiredViewAsType(source, R.id.losTV, "field 'losTV'", TextView.class);
    target.farmoutLahout = Utils.findRequiredViewAsType(source, R.id.farmoutLahout, "field 'farmoutLahout'", LinearLayout.class);
    target.farmoutAtTV = Utils.findRequiredViewAsType(source, R.id.farmout_at, "field 'farmoutAtTV'", TextView.class);
  }

  @Override
  public void unbind() {
    FutureTripsListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind at most
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first leaves the binding holding nothing after this call, while the local
    // copy is still used to null the holder's fields.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views, so they and their
    // layout can be garbage collected. This list mirrors the constructor, so a field added there
    // needs a matching line here.
    target.mainView = null;
    target.mainCard = null;
    target.mainHeader = null;
    target.swipeLayout = null;
    target.breakBarLayout = null;
    target.breakStartTime = null;
    target.breakEndTime = null;
    target.willCallActivateImage = null;
    target.breakTitleTV = null;
    target.timeStamp = null;
    target.tsLayout = null;
    target.companyName = null;
    target.wavMark = null;
    target.actionTime = null;
    target.hasPdf = null;
    target.has_image = null;
    target.hasNotes = null;
    target.reasonLayout = null;
    target.reasonTV = null;
    target.hasEscorts = null;
    target.escortsTV = null;
    target.vipMark = null;
    target.confirmedMark = null;
    target.readyBtn = null;
    target.confirmBtn = null;
    target.vipBtn = null;
    target.mark_completed_btn = null;
    target.mark_cancelled_btn = null;
    target.mark_multiload_btn = null;
    target.multiload_txt = null;
    target.multiloadIcon = null;
    target.fetchDriverTime = null;
    target.driverTimeTV = null;
    target.fetchTimeProgress = null;
    target.mark_btn_txt = null;
    target.confirm_btn_txt = null;
    target.vip_txt = null;
    target.cmpleted_txt = null;
    target.dead_miles = null;
    target.losView = null;
    target.losTV = null;
    target.farmoutLahout = null;
    target.farmoutAtTV = null;
  }
}
