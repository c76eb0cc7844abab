/*
 * Binds each annotated view field of the adapter's ViewHolder to the matching view in an inflated
 * item layout, and clears those fields again on unbind. The constructor does one required lookup
 * per field, by resource id and expected type, all against the same source view. unbind() takes
 * the holder, drops this object's reference first and then nulls every field, so the binding can
 * be cleared only once.
 */
package driver.cab.com.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class ActiveAssistListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it stays set until unbind(), and null afterwards marks the
   * bindings as cleared.
   */
  private ActiveAssistListAdapter.ViewHolder target;

  /**
   * Each lookup goes through ButterKnife's findRequiredViewAsType, which fails with an exception
   * if the id is absent from the layout or the view has another type. The quoted text names the
   * field in that error. So the inflated layout must contain every id listed here.
   */
  public ActiveAssistListAdapter$ViewHolder_ViewBinding(ActiveAssistListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Field names and ids do not always match: name comes from R.id.header and tripID from
    // R.id.status. This table has to stay in step with the @BindView annotations on the
    // ViewHolder.
    target.name = Utils.findRequiredViewAsType(source, R.id.header, "field 'name'", TextView.class);
    target.is_corporate = Utils.findRequiredViewAsType(source, R.id.is_corporate, "field 'is_corporate'", ImageView.class);
    target.privatePayStamp = Utils.findRequiredViewAsType(source, R.id.privatePayStamp, "field 'privatePayStamp'", ImageView.class);
    target.farmedOut = Utils.findRequiredViewAsType(source, R.id.farmed_out, "field 'farmedOut'", ImageView.class);
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.main_header, "field 'mainHeader'", RelativeLayout.class);
    target.tripID = Utils.findRequiredViewAsType(source, R.id.status, "field 'tripID'", TextView.class);
    target.pickFrom = Utils.findRequiredViewAsType(source, R.id.pick_from, "field 'pickFrom'", FontTextView.class);
    target.pickDate = Utils.findRequiredViewAsType(source, R.id.pick_date, "field 'pickDate'", FontTextView.class);
    target.appointmentDate = Utils.findRequiredViewAsType(source, R.id.appointment_date, "field 'appointmentDate'", FontTextView.class);
    target.dropTo = Utils.findRequiredViewAsType(source, R.id.drop_to, "field 'dropTo'", FontTextView.class);
    target.dropDate = Utils.findRequiredViewAsType(source, R.id.drop_date, "field 'dropDate'", FontTextView.class);
    target.status1 = Utils.findRequiredViewAsType(source, R.id.status1, "field 'status1'", RelativeTimeTextView.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timeStamp'", RelativeTimeTextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    // The fields l1_2, l1_3 and l1_4 are fed from the ids l2, l3 and l4.
    target.l1_2 = Utils.findRequiredViewAsType(source, R.id.l2, "field 'l1_2'", LinearLayout.class);
    target.l1_3 = Utils.findRequiredViewAsType(source, R.id.l3, "field 'l1_3'", LinearLayout.class);
    target.l1_4 = Utils.findRequiredViewAsType(source, R.id.l4, "field 'l1_4'", LinearLayout.class);
    target.circle_to = Utils.findRequiredViewAsType(source, R.id.circle_to, "field 'circle_to'", ImageView.class);
    target.forwardBtn = Utils.findRequiredViewAsType(source, R.id.forward_btn, "field 'forwardBtn'", LinearLayout.class);
    target.seeTxt = Utils.findRequiredViewAsType(source, R.id.see_details_txt, "field 'seeTxt'", FontTextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.mainCard = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mainCard'", CardView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.hasNotes = Utils.findRequiredViewAsType(source, R.id.has_notes, "field 'hasNotes'", LinearLayout.class);
    target.wavMark = Utils.findRequiredViewAsType(source, R.id.wav_mark, "field 'wavMark'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.hasEscorts = Utils.findRequiredViewAsType(source, R.id.has_escorts, "field 'hasEscorts'", LinearLayout.class);
    target.escortsTV = Utils.findRequiredViewAsType(source, R.id.escorts_tv, "field 'escortsTV'", TextView.class);
    target.fetchDriverTime = Utils.findRequiredViewAsType(source, R.id.fetch_driver_time, "field 'fetchDriverTime'", LinearLayout.class);
    target.driverTimeTV = Utils.findRequiredViewAsType(source, R.id.driver_time_tv, "field 'driverTimeTV'", TextView.class);
    target.fetchTimeProgress = Utils.findRequiredViewAsType(source, R.id.fetch_time_progress, "field 'fetchTimeProgress'", ProgressBar.class);
    target.vipMark = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vipMark'", ImageView.class);
    target.confirmedMark = Utils.findRequiredViewAsType(source, R.id.confirmed_mark, "field 'confirmedMark'", ImageView.class);
    target.readyBtn = Utils.findRequiredViewAsType(source, R.id.ready_btn, "field 'readyBtn'", CardView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", CardView.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vip_btn, "field 'vipBtn'", CardView.class);
    target.deadMiles = Utils.findRequiredViewAsType(source, R.id.dead_miles, "field 'deadMiles'", TextView.class);
    target.loadedLayout = Utils.findRequiredViewAsType(source, R.id.loadedLayout, "field 'loadedLayout'", RelativeLayout.class);
    target.breakBarLayout = Utils.findRequiredViewAsType(source, R.id.breakBarLayout, "field 'breakBarLayout'", CardView.class);
    target.breakTitleTV = Utils.findRequiredViewAsType(source, R.id.breakTitleTV, "field 'breakTitleTV'", TextView.class);
    target.breakStartTime = Utils.findRequiredViewAsType(source, R.id.breakStartTime, "field 'breakStartTime'", TextView.class);
    target.breakEndTime = Utils.findRequiredViewAsType(source, R.id.breakEndTime, "field 'breakEndTime'", TextView.class);
    target.dividerBar = Utils.findRequiredViewAsType(source, R.id.dividerBar, "field 'dividerBar'", TextView.class);
    target.notesTxt = Utils.findRequiredViewAsType(source, R.id.notes_tv, "field 'notesTxt'", FontTextView.class);
    target.losView = Utils.findRequiredViewAsType(source, R.id.los, "field 'losView'", LinearLayout.class);
    target.losTV = Utils.findRequiredViewAsType(source, R.id.losTV, "field 'losTV'", TextView.class);
  }

  @Override
  public void unbind() {
    // The reference is read into a local before this.target is nulled, so the fields can still be
    // cleared through the local. A second call finds null and throws instead of clearing twice.
    ActiveAssistListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's references to the item's views once the binding is
    // finished.
    target.name = null;
    target.is_corporate = null;
    target.privatePayStamp = null;
    target.farmedOut = null;
    target.mainHeader = null;
    target.tripID = null;
    target.pickFrom = null;
    target.pickDate = null;
    target.appointmentDate = null;
    target.dropTo = null;
    target.dropDate = null;
    target.status1 = null;
    target.timeStamp = null;
    target.distance = null;
    target.l1_2 = null;
    target.l1_3 = null;
    target.l1_4 = null;
    target.circle_to = null;
    target.forwardBtn = null;
    target.seeTxt = null;
    target.swipeLayout = null;
    target.mainCard = null;
    target.line = null;
    target.tv1 = null;
    target.hasNotes = null;
    target.wavMark = null;
    target.companyName = null;
    target.hasEscorts = null;
    target.escortsTV = null;
    target.fetchDriverTime = null;
    target.driverTimeTV = null;
    target.fetchTimeProgress = null;
    target.vipMark = null;
    target.confirmedMark = null;
    target.readyBtn = null;
    target.confirmBtn = null;
    target.vipBtn = null;
    target.deadMiles = null;
    target.loadedLayout = null;
    target.breakBarLayout = null;
    target.breakTitleTV = null;
    target.breakStartTime = null;
    target.breakEndTime = null;
    target.dividerBar = null;
    target.notesTxt = null;
    target.losView = null;
    target.losTV = null;
  }
}
