/*
 * Wires the row views of a PrivatePayTripsListAdapter.ViewHolder to their layout ids, and later
 * releases them. The constructor looks up each id under the given root view, checks the view's
 * type and stores it in the matching holder field. unbind forgets the holder and then sets each of
 * those same fields back to null. The constructor must run before any bound field is read, and
 * unbind may run only once per binding.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class PrivatePayTripsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private PrivatePayTripsListAdapter.ViewHolder target;

  /**
   * Must run on the UI thread with source being the inflated row, usually the holder's item view,
   * so that every required id can be found beneath it.
   */
  @UiThread
  public PrivatePayTripsListAdapter$ViewHolder_ViewBinding(
      PrivatePayTripsListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception, naming the field given in the quoted text, if the id is
    // missing under source or the view has a different type, so a layout change surfaces here
    // rather than later as a null field.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", LinearLayout.class);
    target.mainCard = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mainCard'", CardView.class);
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mainHeader'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timeStamp'", RelativeTimeTextView.class);
    target.tsLayout = Utils.findRequiredViewAsType(source, R.id.ts_layout, "field 'tsLayout'", LinearLayout.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.wavMark = Utils.findRequiredViewAsType(source, R.id.wav_mark, "field 'wavMark'", ImageView.class);
    target.actionTime = Utils.findRequiredViewAsType(source, R.id.action_time, "field 'actionTime'", TextView.class);
    target.hasPdf = Utils.findRequiredViewAsType(source, R.id.has_pdf, "field 'hasPdf'", LinearLayout.class);
    target.has_image = Utils.findRequiredViewAsType(source, R.id.has_image, "field 'has_image'", LinearLayout.class);
    target.hasNotes = Utils.findRequiredViewAsType(source, R.id.has_notes, "field 'hasNotes'", LinearLayout.class);
    target.reasonLayout = Utils.findRequiredViewAsType(source, R.id.reason_layout, "field 'reasonLayout'", LinearLayout.class);
    // reasonTV is bound to the cancel_reason id, not to an id that matches its own name; the
    // holder also looks up that id for its cancelReasonTxt field.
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

  /**
   * Releases the row views so that the holder no longer keeps them alive; subclasses overriding
   * this must call through, as the CallSuper mark requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    PrivatePayTripsListAdapter.ViewHolder target = this.target;
    // A second call on the same binding, or a call after clearing, ends here with an exception
    // instead of silently nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before the fields so that the binding is marked as used even
    // if a later step were to fail.
    this.target = null;

    // From here on the holder's bound fields are null, so any bind or click code that runs on this
    // holder after unbind would throw NullPointerException.
    target.mainView = null;
    target.mainCard = null;
    target.mainHeader = null;
    target.swipeLayout = null;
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
