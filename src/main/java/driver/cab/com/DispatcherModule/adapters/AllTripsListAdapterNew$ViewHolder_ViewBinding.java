/*
 * Connects a trip-list row's view fields to the views in its inflated layout, and later releases
 * them. The constructor looks up each view by resource ID inside the row's root view and assigns
 * it to the matching field on the holder. unbind clears the same fields so the holder no longer
 * references the layout. The two steps form a pair: bind once per holder, then unbind at most
 * once.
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
 * Implements Unbinder so the owner can drop every view reference with a single unbind call.
 */
public class AllTripsListAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AllTripsListAdapterNew.ViewHolder target;

  /**
   * Must receive the row's root view as source, because every lookup below searches within it. If
   * the layout lacks any listed ID, or holds a view of another type, construction fails with an
   * exception whose message uses the quoted field description.
   */
  public AllTripsListAdapterNew$ViewHolder_ViewBinding(AllTripsListAdapterNew.ViewHolder target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType call both finds and casts the view, so the field types here must
    // match the view classes declared in the layout.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", LinearLayout.class);
    target.mainCard = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mainCard'", CardView.class);
    // Several fields are bound to IDs that differ from their names: mainHeader to top_bar here,
    // and reasonTV to cancel_reason and markTxt to mark_btn below. Search by ID, not by field
    // name, when editing the layout.
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mainHeader'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.willCallActivateImage = Utils.findRequiredViewAsType(source, R.id.willCallActivateImage, "field 'willCallActivateImage'", ImageView.class);
    target.breakBarLayout = Utils.findRequiredViewAsType(source, R.id.breakBarLayout, "field 'breakBarLayout'", CardView.class);
    target.breakTitleTV = Utils.findRequiredViewAsType(source, R.id.breakTitleTV, "field 'breakTitleTV'", TextView.class);
    target.breakStartTime = Utils.findRequiredViewAsType(source, R.id.breakStartTime, "field 'breakStartTime'", TextView.class);
    target.breakEndTime = Utils.findRequiredViewAsType(source, R.id.breakEndTime, "field 'breakEndTime'", TextView.class);
    target.vipMark = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vipMark'", ImageView.class);
    target.confirmedMark = Utils.findRequiredViewAsType(source, R.id.confirmed_mark, "field 'confirmedMark'", ImageView.class);
    target.readyBtn = Utils.findRequiredViewAsType(source, R.id.ready_btn, "field 'readyBtn'", CardView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", CardView.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vip_btn, "field 'vipBtn'", CardView.class);
    target.mark_completed_btn = Utils.findRequiredViewAsType(source, R.id.mark_completed_btn, "field 'mark_completed_btn'", CardView.class);
    target.mark_cancelled_btn = Utils.findRequiredViewAsType(source, R.id.mark_cancelled_btn, "field 'mark_cancelled_btn'", CardView.class);
    target.mark_multiload_btn = Utils.findRequiredViewAsType(source, R.id.mark_multiload_btn, "field 'mark_multiload_btn'", CardView.class);
    // multiload_txt and the other FontTextView fields need the layout to declare that custom
    // class, not a plain TextView, for the cast to pass.
    target.multiload_txt = Utils.findRequiredViewAsType(source, R.id.multiload_txt, "field 'multiload_txt'", FontTextView.class);
    target.multiloadIcon = Utils.findRequiredViewAsType(source, R.id.multiloadIcon, "field 'multiloadIcon'", ImageView.class);
    // timeStamp must be a RelativeTimeTextView in the layout, the library view that displays a
    // time relative to now.
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timeStamp'", RelativeTimeTextView.class);
    target.tsLayout = Utils.findRequiredViewAsType(source, R.id.ts_layout, "field 'tsLayout'", LinearLayout.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.actionTime = Utils.findRequiredViewAsType(source, R.id.action_time, "field 'actionTime'", TextView.class);
    target.has_image = Utils.findRequiredViewAsType(source, R.id.has_image, "field 'has_image'", LinearLayout.class);
    target.hasPDF = Utils.findRequiredViewAsType(source, R.id.has_pdf, "field 'hasPDF'", LinearLayout.class);
    target.hasNotes = Utils.findRequiredViewAsType(source, R.id.has_notes, "field 'hasNotes'", LinearLayout.class);
    target.reasonLayout = Utils.findRequiredViewAsType(source, R.id.reason_layout, "field 'reasonLayout'", LinearLayout.class);
    target.reasonTV = Utils.findRequiredViewAsType(source, R.id.cancel_reason, "field 'reasonTV'", TextView.class);
    target.wavMark = Utils.findRequiredViewAsType(source, R.id.wav_mark, "field 'wavMark'", ImageView.class);
    target.hasEscorts = Utils.findRequiredViewAsType(source, R.id.has_escorts, "field 'hasEscorts'", LinearLayout.class);
    target.escortsTV = Utils.findRequiredViewAsType(source, R.id.escorts_tv, "field 'escortsTV'", TextView.class);
    target.fetchDriverTime = Utils.findRequiredViewAsType(source, R.id.fetch_driver_time, "field 'fetchDriverTime'", LinearLayout.class);
    target.driverTimeTV = Utils.findRequiredViewAsType(source, R.id.driver_time_tv, "field 'driverTimeTV'", TextView.class);
    // fetchTimeProgress is a ProgressBar and, like every lookup here, is required, so the layout
    // must always contain it even when it is hidden at runtime.
    target.fetchTimeProgress = Utils.findRequiredViewAsType(source, R.id.fetch_time_progress, "field 'fetchTimeProgress'", ProgressBar.class);
    target.deadMiles = Utils.findRequiredViewAsType(source, R.id.dead_miles, "field 'deadMiles'", TextView.class);
    target.markTxt = Utils.findRequiredViewAsType(source, R.id.mark_btn, "field 'markTxt'", FontTextView.class);
    target.confrmkTxt = Utils.findRequiredViewAsType(source, R.id.confirm_txt, "field 'confrmkTxt'", FontTextView.class);
    target.vipTxt = Utils.findRequiredViewAsType(source, R.id.vip_txt, "field 'vipTxt'", FontTextView.class);
    target.cmpltTxt = Utils.findRequiredViewAsType(source, R.id.cmpleted_txt, "field 'cmpltTxt'", FontTextView.class);
    target.losView = Utils.findRequiredViewAsType(source, R.id.los, "field 'losView'", LinearLayout.class);
    target.losTV = Utils.findRequiredViewAsType(source, R.id.losTV, "field 'losTV'", TextView.class);
    target.farmoutLahout = Utils.findRequiredViewAsType(source, R.id.farmoutLahout, "field 'farmoutLahout'", LinearLayout.class);
    target.farmoutAtTV = Utils.findRequiredViewAsType(source, R.id.farmout_at, "field 'farmoutAtTV'", TextView.class);
  }

  /**
   * Releases the views so the holder stops referencing the row's layout; a second call throws.
   */
  @Override
  public void unbind() {
    AllTripsListAdapterNew.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later unbind call hits the check above
    // instead of running again.
    this.target = null;

    // Nulls exactly the fields set in the constructor; a field added to one list must be added to
    // the other, or the holder keeps a reference after unbind.
    target.mainView = null;
    target.mainCard = null;
    target.mainHeader = null;
    target.swipeLayout = null;
    target.willCallActivateImage = null;
    target.breakBarLayout = null;
    target.breakTitleTV = null;
    target.breakStartTime = null;
    target.breakEndTime = null;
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
    target.timeStamp = null;
    target.tsLayout = null;
    target.companyName = null;
    target.actionTime = null;
    target.has_image = null;
    target.hasPDF = null;
    target.hasNotes = null;
    target.reasonLayout = null;
    target.reasonTV = null;
    target.wavMark = null;
    target.hasEscorts = null;
    target.escortsTV = null;
    target.fetchDriverTime = null;
    target.driverTimeTV = null;
    target.fetchTimeProgress = null;
    target.deadMiles = null;
    target.markTxt = null;
    target.confrmkTxt = null;
    target.vipTxt = null;
    target.cmpltTxt = null;
    target.losView = null;
    target.losTV = null;
    target.farmoutLahout = null;
    target.farmoutAtTV = null;
  }
}
