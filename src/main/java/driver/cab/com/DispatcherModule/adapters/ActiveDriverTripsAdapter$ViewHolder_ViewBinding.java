/*
 * Connects each annotated view field of the trip list's row holder to its view inside an inflated
 * row, and later disconnects them. The constructor runs once per row. It looks up every field by
 * resource id inside the given source view and casts it to the field's declared widget type.
 * unbind sets the same fields back to null. The two methods form a one-shot pair: unbind is valid
 * only once after construction, and the holder's fields hold views only between the two calls.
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
 * Implements ButterKnife's Unbinder, so whoever owns the binding can release all of the row's view
 * references with a single call.
 */
public class ActiveDriverTripsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. It is kept only so unbind can reach it. unbind sets it to
   * null, which marks the binding as spent.
   */
  private ActiveDriverTripsAdapter.ViewHolder target;

  /**
   * Every lookup searches source, the row's root view, so each id listed here must exist in the
   * row layout. findRequiredViewAsType fails with an exception that names the quoted field if an
   * id is absent or the view is not of the requested class.
   */
  public ActiveDriverTripsAdapter$ViewHolder_ViewBinding(ActiveDriverTripsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fields are assigned straight onto the holder, which is why the holder declares its bound
    // fields without the private modifier.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", LinearLayout.class);
    target.mainCard = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mainCard'", CardView.class);
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mainHeader'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timeStamp'", RelativeTimeTextView.class);
    target.tsLayout = Utils.findRequiredViewAsType(source, R.id.ts_layout, "field 'tsLayout'", LinearLayout.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.actionTime = Utils.findRequiredViewAsType(source, R.id.action_time, "field 'actionTime'", TextView.class);
    target.hasPDF = Utils.findRequiredViewAsType(source, R.id.has_pdf, "field 'hasPDF'", LinearLayout.class);
    target.has_image = Utils.findRequiredViewAsType(source, R.id.has_image, "field 'has_image'", LinearLayout.class);
    target.hasNotes = Utils.findRequiredViewAsType(source, R.id.has_notes, "field 'hasNotes'", LinearLayout.class);
    target.wavMark = Utils.findRequiredViewAsType(source, R.id.wav_mark, "field 'wavMark'", ImageView.class);
    target.vipMark = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vipMark'", ImageView.class);
    target.confirmedMark = Utils.findRequiredViewAsType(source, R.id.confirmed_mark, "field 'confirmedMark'", ImageView.class);
    target.readyBtn = Utils.findRequiredViewAsType(source, R.id.ready_btn, "field 'readyBtn'", CardView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", CardView.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vip_btn, "field 'vipBtn'", CardView.class);
    target.mark_completed_btn = Utils.findRequiredViewAsType(source, R.id.mark_completed_btn, "field 'mark_completed_btn'", CardView.class);
    target.mark_cancelled_btn = Utils.findRequiredViewAsType(source, R.id.mark_cancelled_btn, "field 'mark_cancelled_btn'", CardView.class);
    target.mark_multiload_btn = Utils.findRequiredViewAsType(source, R.id.mark_multiload_btn, "field 'mark_multiload_btn'", CardView.class);
    // Button captions are the app's FontTextView widget, so the cast targets that class rather
    // than plain TextView.
    target.multiload_txt = Utils.findRequiredViewAsType(source, R.id.multiload_txt, "field 'multiload_txt'", FontTextView.class);
    target.multiloadIcon = Utils.findRequiredViewAsType(source, R.id.multiloadIcon, "field 'multiloadIcon'", ImageView.class);
    target.hasEscorts = Utils.findRequiredViewAsType(source, R.id.has_escorts, "field 'hasEscorts'", LinearLayout.class);
    target.escortsTV = Utils.findRequiredViewAsType(source, R.id.escorts_tv, "field 'escortsTV'", TextView.class);
    target.reasonLayout = Utils.findRequiredViewAsType(source, R.id.reason_layout, "field 'reasonLayout'", LinearLayout.class);
    target.reasonTV = Utils.findRequiredViewAsType(source, R.id.cancel_reason, "field 'reasonTV'", TextView.class);
    target.deadMiles = Utils.findRequiredViewAsType(source, R.id.dead_miles, "field 'deadMiles'", TextView.class);
    target.cloneStamp = Utils.findRequiredViewAsType(source, R.id.clone_stamp, "field 'cloneStamp'", ImageView.class);
    target.fetchDriverTime = Utils.findRequiredViewAsType(source, R.id.fetch_driver_time, "field 'fetchDriverTime'", LinearLayout.class);
    // The break bar is a CardView. Rows for break trips show it in place of the swipe layout.
    target.breakBarLayout = Utils.findRequiredViewAsType(source, R.id.breakBarLayout, "field 'breakBarLayout'", CardView.class);
    target.breakTitleTV = Utils.findRequiredViewAsType(source, R.id.breakTitleTV, "field 'breakTitleTV'", TextView.class);
    target.breakStartTime = Utils.findRequiredViewAsType(source, R.id.breakStartTime, "field 'breakStartTime'", TextView.class);
    target.breakEndTime = Utils.findRequiredViewAsType(source, R.id.breakEndTime, "field 'breakEndTime'", TextView.class);
    target.driverTimeTV = Utils.findRequiredViewAsType(source, R.id.driver_time_tv, "field 'driverTimeTV'", TextView.class);
    target.fetchTimeProgress = Utils.findRequiredViewAsType(source, R.id.fetch_time_progress, "field 'fetchTimeProgress'", ProgressBar.class);
    // markTxt, confrmkTxt, vipTxt and cmpltTxt are captions whose text size the holder constructor
    // sets right after binding, so they must be bound before that code runs.
    target.markTxt = Utils.findRequiredViewAsType(source, R.id.mark_btn, "field 'markTxt'", FontTextView.class);
    target.confrmkTxt = Utils.findRequiredViewAsType(source, R.id.confirm_txt, "field 'confrmkTxt'", FontTextView.class);
    target.vipTxt = Utils.findRequiredViewAsType(source, R.id.vip_txt, "field 'vipTxt'", FontTextView.class);
    target.cmpltTxt = Utils.findRequiredViewAsType(source, R.id.cmpleted_txt, "field 'cmpltTxt'", FontTextView.class);
    target.losView = Utils.findRequiredViewAsType(source, R.id.los, "field 'losView'", LinearLayout.class);
    target.losTV = Utils.findRequiredViewAsType(source, R.id.losTV, "field 'losTV'", TextView.class);
    target.farmoutLahout = Utils.findRequiredViewAsType(source, R.id.farmoutLahout, "field 'farmoutLahout'", LinearLayout.class);
    target.farmoutAtTV = Utils.findRequiredViewAsType(source, R.id.farmout_at, "field 'farmoutAtTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ActiveDriverTripsAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so callers must unbind at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the binding drop its own reference to the holder, so it keeps no
    // row alive afterwards.
    this.target = null;

    // Nulling each field lets the holder outlive its views without keeping the inflated layout
    // reachable. Any holder code that runs after unbind will see null in these fields.
    target.mainView = null;
    target.mainCard = null;
    target.mainHeader = null;
    target.swipeLayout = null;
    target.timeStamp = null;
    target.tsLayout = null;
    target.companyName = null;
    target.actionTime = null;
    target.hasPDF = null;
    target.has_image = null;
    target.hasNotes = null;
    target.wavMark = null;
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
    target.hasEscorts = null;
    target.escortsTV = null;
    target.reasonLayout = null;
    target.reasonTV = null;
    target.deadMiles = null;
    target.cloneStamp = null;
    target.fetchDriverTime = null;
    target.breakBarLayout = null;
    target.breakTitleTV = null;
    target.breakStartTime = null;
    target.breakEndTime = null;
    target.driverTimeTV = null;
    target.fetchTimeProgress = null;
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
