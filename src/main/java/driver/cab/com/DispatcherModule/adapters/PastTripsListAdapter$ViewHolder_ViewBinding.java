/*
 * Connects the view fields of PastTripsListAdapter.ViewHolder to the views in its row layout, and
 * clears them again on unbind. The constructor looks up each id under the source view with
 * findRequiredViewAsType, which throws with the quoted field name if the id is missing or the view
 * is of another class. unbind nulls the same fields so the holder stops keeping the views, and it
 * works once per binding: a second call finds target null and throws IllegalStateException.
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

public class PastTripsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it stays set until unbind, whose null value then marks this binding as
   * cleared.
   */
  private PastTripsListAdapter.ViewHolder target;

  /**
   * source must contain every id below; lookups run top to bottom and stop at the first failure,
   * so fields above it are already set when the exception leaves.
   */
  public PastTripsListAdapter$ViewHolder_ViewBinding(PastTripsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted string only names the field in the error message raised when the lookup fails.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", LinearLayout.class);
    target.mainCard = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mainCard'", CardView.class);
    // Field and id differ here: mainHeader is found under top_bar, so a search by field name in
    // the layout finds nothing.
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mainHeader'", LinearLayout.class);
    // The view under swipeLayout must be the SwipeLayout library class; a plain layout with this
    // id fails the type check.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.willCallActivateImage = Utils.findRequiredViewAsType(source, R.id.willCallActivateImage, "field 'willCallActivateImage'", ImageView.class);
    target.breakBarLayout = Utils.findRequiredViewAsType(source, R.id.breakBarLayout, "field 'breakBarLayout'", CardView.class);
    target.breakTitleTV = Utils.findRequiredViewAsType(source, R.id.breakTitleTV, "field 'breakTitleTV'", TextView.class);
    // timeStamp is tied to the lowercase id timestamp and needs a RelativeTimeTextView, not a
    // plain TextView.
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timeStamp'", RelativeTimeTextView.class);
    target.tsLayout = Utils.findRequiredViewAsType(source, R.id.ts_layout, "field 'tsLayout'", LinearLayout.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.wavMark = Utils.findRequiredViewAsType(source, R.id.wav_mark, "field 'wavMark'", ImageView.class);
    target.actionTime = Utils.findRequiredViewAsType(source, R.id.action_time, "field 'actionTime'", TextView.class);
    target.hasPdf = Utils.findRequiredViewAsType(source, R.id.has_pdf, "field 'hasPdf'", LinearLayout.class);
    target.has_image = Utils.findRequiredViewAsType(source, R.id.has_image, "field 'has_image'", LinearLayout.class);
    target.hasNotes = Utils.findRequiredViewAsType(source, R.id.has_notes, "field 'hasNotes'", LinearLayout.class);
    target.reasonLayout = Utils.findRequiredViewAsType(source, R.id.reason_layout, "field 'reasonLayout'", LinearLayout.class);
    // reasonTV reads from cancel_reason, while its container reasonLayout uses reason_layout.
    target.reasonTV = Utils.findRequiredViewAsType(source, R.id.cancel_reason, "field 'reasonTV'", TextView.class);
    target.hasEscorts = Utils.findRequiredViewAsType(source, R.id.has_escorts, "field 'hasEscorts'", LinearLayout.class);
    target.escortsTV = Utils.findRequiredViewAsType(source, R.id.escorts_tv, "field 'escortsTV'", TextView.class);
    target.vipMark = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vipMark'", ImageView.class);
    target.confirmedMark = Utils.findRequiredViewAsType(source, R.id.confirmed_mark, "field 'confirmedMark'", ImageView.class);
    // The action buttons here and below are CardView instances, so the layout must declare these
    // ids on CardView or a subclass.
    target.readyBtn = Utils.findRequiredViewAsType(source, R.id.ready_btn, "field 'readyBtn'", CardView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", CardView.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vip_btn, "field 'vipBtn'", CardView.class);
    target.fetchDriverTime = Utils.findRequiredViewAsType(source, R.id.fetch_driver_time, "field 'fetchDriverTime'", LinearLayout.class);
    target.driverTimeTV = Utils.findRequiredViewAsType(source, R.id.driver_time_tv, "field 'driverTimeTV'", TextView.class);
    target.fetchTimeProgress = Utils.findRequiredViewAsType(source, R.id.fetch_time_progress, "field 'fetchTimeProgress'", ProgressBar.class);
    // These three button fields keep the id as the field name, unlike readyBtn, confirmBtn and
    // vipBtn above.
    target.mark_completed_btn = Utils.findRequiredViewAsType(source, R.id.mark_completed_btn, "field 'mark_completed_btn'", CardView.class);
    target.mark_cancelled_btn = Utils.findRequiredViewAsType(source, R.id.mark_cancelled_btn, "field 'mark_cancelled_btn'", CardView.class);
    target.mark_multiload_btn = Utils.findRequiredViewAsType(source, R.id.mark_multiload_btn, "field 'mark_multiload_btn'", CardView.class);
    // FontTextView is the app's own widget class; a stock TextView with this id would fail the
    // type check.
    target.multiload_txt = Utils.findRequiredViewAsType(source, R.id.multiload_txt, "field 'multiload_txt'", FontTextView.class);
    target.multiloadIcon = Utils.findRequiredViewAsType(source, R.id.multiloadIcon, "field 'multiloadIcon'", ImageView.class);
    // mark_btn_txt is bound to mark_btn and confirm_btn_txt to confirm_txt, so the mark_btn id
    // belongs to the text, not to a card.
    target.mark_btn_txt = Utils.findRequiredViewAsType(source, R.id.mark_btn, "field 'mark_btn_txt'", FontTextView.class);
    target.confirm_btn_txt = Utils.findRequiredViewAsType(source, R.id.confirm_txt, "field 'confirm_btn_txt'", FontTextView.class);
    target.vip_txt = Utils.findRequiredViewAsType(source, R.id.vip_txt, "field 'vip_txt'", FontTextView.class);
    target.cmpleted_txt = Utils.findRequiredViewAsType(source, R.id.cmpleted_txt, "field 'cmpleted_txt'", FontTextView.class);
    target.breakStartTime = Utils.findRequiredViewAsType(source, R.id.breakStartTime, "field 'breakStartTime'", TextView.class);
    target.breakEndTime = Utils.findRequiredViewAsType(source, R.id.breakEndTime, "field 'breakEndTime'", TextView.class);
    target.dead_miles = Utils.findRequiredViewAsType(source, R.id.dead_miles, "field 'dead_miles'", FontTextView.class);
    // losView is found under los and losTV under losTV; the field spelling farmoutLahout below
    // matches its id exactly.
    target.losView = Utils.findRequiredViewAsType(source, R.id.los, "field 'losView'", LinearLayout.class);
    target.losTV = Utils.findRequiredViewAsType(source, R.id.losTV, "field 'losTV'", TextView.class);
    target.farmoutLahout = Utils.findRequiredViewAsType(source, R.id.farmoutLahout, "field 'farmoutLahout'", LinearLayout.class);
    target.farmoutAtTV = Utils.findRequiredViewAsType(source, R.id.farmout_at, "field 'farmoutAtTV'", TextView.class);
  }

  /**
   * Takes target into a local, checks it and sets the field to null before clearing the views,
   * which is what makes a repeated call throw.
   */
  @Override
  public void unbind() {
    PastTripsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set, in the same order; a field added to one list
    // needs the matching line in the other.
    target.mainView = null;
    target.mainCard = null;
    target.mainHeader = null;
    target.swipeLayout = null;
    target.willCallActivateImage = null;
    target.breakBarLayout = null;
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
    target.fetchDriverTime = null;
    target.driverTimeTV = null;
    target.fetchTimeProgress = null;
    target.mark_completed_btn = null;
    target.mark_cancelled_btn = null;
    target.mark_multiload_btn = null;
    target.multiload_txt = null;
    target.multiloadIcon = null;
    target.mark_btn_txt = null;
    target.confirm_btn_txt = null;
    target.vip_txt = null;
    target.cmpleted_txt = null;
    target.breakStartTime = null;
    target.breakEndTime = null;
    target.dead_miles = null;
    target.losView = null;
    target.losTV = null;
    target.farmoutLahout = null;
    target.farmoutAtTV = null;
  }
}
