/*
 * Binds each view field of the adapter's ViewHolder to its view in one inflated row, and later
 * clears those fields. The constructor looks up every field by resource id in the row's root view
 * and casts it to the field's declared type. Utils.findRequiredViewAsType throws if an id is
 * missing or the view has another type, so the layout must contain every id listed here. unbind
 * can succeed only once after construction: it drops the holder reference and nulls every field,
 * and a second call throws IllegalStateException.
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

public class CorporateTripsAckListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, and that is how a repeated unbind
   * is detected.
   */
  private CorporateTripsAckListAdapter.ViewHolder target;

  /**
   * Assigns all fields in one pass from the row's root view. ButterKnife.bind, which the
   * ViewHolder constructor calls first, reaches this constructor, so these fields are set before
   * that constructor runs its own findViewById lookups.
   */
  public CorporateTripsAckListAdapter$ViewHolder_ViewBinding(
      CorporateTripsAckListAdapter.ViewHolder target, View source) {
    // Kept so that unbind can reach the same holder later.
    this.target = target;

    // The quoted field description appears only in the exception message when the id is absent or
    // the view has a different type.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", LinearLayout.class);
    target.mainCard = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mainCard'", CardView.class);
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mainHeader'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    // Declared as RelativeTimeTextView, so the view with the timestamp id must be that class or a
    // subclass, or the cast check throws. The ViewHolder also looks up the same id into time_tamp,
    // so both fields hold this view.
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timeStamp'", RelativeTimeTextView.class);
    target.tsLayout = Utils.findRequiredViewAsType(source, R.id.ts_layout, "field 'tsLayout'", LinearLayout.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.wavMark = Utils.findRequiredViewAsType(source, R.id.wav_mark, "field 'wavMark'", ImageView.class);
    // The ViewHolder constructor assigns actionTime again with findViewById on the same id, which
    // returns the same view.
    target.actionTime = Utils.findRequiredViewAsType(source, R.id.action_time, "field 'actionTime'", TextView.class);
    target.hasPdf = Utils.findRequiredViewAsType(source, R.id.has_pdf, "field 'hasPdf'", LinearLayout.class);
    target.has_image = Utils.findRequiredViewAsType(source, R.id.has_image, "field 'has_image'", LinearLayout.class);
    target.hasNotes = Utils.findRequiredViewAsType(source, R.id.has_notes, "field 'hasNotes'", LinearLayout.class);
    target.reasonLayout = Utils.findRequiredViewAsType(source, R.id.reason_layout, "field 'reasonLayout'", LinearLayout.class);
    // The ViewHolder also looks up the cancel_reason id into cancelReasonTxt, so reasonTV and
    // cancelReasonTxt refer to one view.
    target.reasonTV = Utils.findRequiredViewAsType(source, R.id.cancel_reason, "field 'reasonTV'", TextView.class);
    target.hasEscorts = Utils.findRequiredViewAsType(source, R.id.has_escorts, "field 'hasEscorts'", LinearLayout.class);
    // The ViewHolder also looks up the escorts_tv id into esscorts, so both fields hold the same
    // view.
    target.escortsTV = Utils.findRequiredViewAsType(source, R.id.escorts_tv, "field 'escortsTV'", TextView.class);
    target.vipMark = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vipMark'", ImageView.class);
    target.confirmedMark = Utils.findRequiredViewAsType(source, R.id.confirmed_mark, "field 'confirmedMark'", ImageView.class);
    target.readyBtn = Utils.findRequiredViewAsType(source, R.id.ready_btn, "field 'readyBtn'", CardView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", CardView.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vip_btn, "field 'vipBtn'", CardView.class);
    target.mark_completed_btn = Utils.findRequiredViewAsType(source, R.id.mark_completed_btn, "field 'mark_completed_btn'", CardView.class);
    target.mark_cancelled_btn = Utils.findRequiredViewAsType(source, R.id.mark_cancelled_btn, "field 'mark_cancelled_btn'", CardView.class);
    target.mark_multiload_btn = Utils.findRequiredViewAsType(source, R.id.mark_multiload_btn, "field 'mark_multiload_btn'", CardView.class);
    // The app's FontTextView widget. The layout must declare this id with that class or a
    // subclass, and the same applies to every FontTextView field below.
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
    CorporateTripsAckListAdapter.ViewHolder target = this.target;
    // Fails fast on a second unbind, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer references the holder even
    // while the remaining steps run.
    this.target = null;

    // After these assignments, any later code that dereferences one of these fields on this holder
    // gets a NullPointerException.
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
