/*
 * Connects each view field of CalendarAcceptedAssignJobAdapter.ViewHolder to its view inside an
 * inflated trip row, and later disconnects them. ButterKnife.bind in the holder's constructor
 * creates an instance, and the constructor resolves every field by resource id with
 * Utils.findRequiredViewAsType. That call fails with an exception naming the quoted field when the
 * view is absent or has another type, so the row layout must contain all of these ids. The holder
 * stays in target until unbind clears that reference and every field, so unbind can succeed only
 * once per instance.
 */
package driver.cab.com.trips_calendar;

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

public class CalendarAcceptedAssignJobAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: non-null from construction until the first unbind call.
   */
  private CalendarAcceptedAssignJobAdapter.ViewHolder target;

  /**
   * Every lookup runs against source, the row's root view, so each id must be unique within one
   * row or the first match found is the one bound. The quoted strings are only used in the failure
   * message.
   */
  public CalendarAcceptedAssignJobAdapter$ViewHolder_ViewBinding(
      CalendarAcceptedAssignJobAdapter.ViewHolder target, View source) {
    this.target = target;

    // Several field names differ from their ids: name reads the header view, tripID the status
    // view, l1_2 to l1_4 the l2 to l4 containers, losView the los container and vipMark the vip
    // image. A layout change must keep the id, not the field name.
    target.name = Utils.findRequiredViewAsType(source, R.id.header, "field 'name'", TextView.class);
    target.is_corporate = Utils.findRequiredViewAsType(source, R.id.is_corporate, "field 'is_corporate'", ImageView.class);
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.main_header, "field 'mainHeader'", RelativeLayout.class);
    target.tripID = Utils.findRequiredViewAsType(source, R.id.status, "field 'tripID'", TextView.class);
    target.pickFrom = Utils.findRequiredViewAsType(source, R.id.pick_from, "field 'pickFrom'", FontTextView.class);
    target.pickDate = Utils.findRequiredViewAsType(source, R.id.pick_date, "field 'pickDate'", FontTextView.class);
    target.appointmentDate = Utils.findRequiredViewAsType(source, R.id.appointment_date, "field 'appointmentDate'", FontTextView.class);
    target.see_details_txt = Utils.findRequiredViewAsType(source, R.id.see_details_txt, "field 'see_details_txt'", FontTextView.class);
    target.forward_txtt = Utils.findRequiredViewAsType(source, R.id.forward_txtt, "field 'forward_txtt'", FontTextView.class);
    target.dropTo = Utils.findRequiredViewAsType(source, R.id.drop_to, "field 'dropTo'", FontTextView.class);
    target.dropDate = Utils.findRequiredViewAsType(source, R.id.drop_date, "field 'dropDate'", FontTextView.class);
    // The requested class must match the layout's element, here RelativeTimeTextView; a plain
    // TextView under this id would make binding fail.
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timeStamp'", RelativeTimeTextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.notes_tv = Utils.findRequiredViewAsType(source, R.id.notes_tv, "field 'notes_tv'", FontTextView.class);
    target.l1_2 = Utils.findRequiredViewAsType(source, R.id.l2, "field 'l1_2'", LinearLayout.class);
    target.l1_3 = Utils.findRequiredViewAsType(source, R.id.l3, "field 'l1_3'", LinearLayout.class);
    target.l1_4 = Utils.findRequiredViewAsType(source, R.id.l4, "field 'l1_4'", LinearLayout.class);
    target.circle_to = Utils.findRequiredViewAsType(source, R.id.circle_to, "field 'circle_to'", ImageView.class);
    target.forwardBtn = Utils.findRequiredViewAsType(source, R.id.forward_btn, "field 'forwardBtn'", LinearLayout.class);
    target.losView = Utils.findRequiredViewAsType(source, R.id.los, "field 'losView'", LinearLayout.class);
    target.losTV = Utils.findRequiredViewAsType(source, R.id.losTV, "field 'losTV'", TextView.class);
    // SwipeLayout and the CardView buttons bound after it are the views the adapter later enables,
    // hides or attaches click handlers to, so removing any of them breaks onBindViewHolder as
    // well.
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
    target.breakBarLayout = Utils.findRequiredViewAsType(source, R.id.breakBarLayout, "field 'breakBarLayout'", CardView.class);
    target.breakTitleTV = Utils.findRequiredViewAsType(source, R.id.breakTitleTV, "field 'breakTitleTV'", TextView.class);
    target.breakStartTime = Utils.findRequiredViewAsType(source, R.id.breakStartTime, "field 'breakStartTime'", TextView.class);
    target.breakEndTime = Utils.findRequiredViewAsType(source, R.id.breakEndTime, "field 'breakEndTime'", TextView.class);
    target.dividerBar = Utils.findRequiredViewAsType(source, R.id.dividerBar, "field 'dividerBar'", TextView.class);
    target.mark_read_text = Utils.findRequiredViewAsType(source, R.id.mark_read_text, "field 'mark_read_text'", FontTextView.class);
    target.member_confirmed_text = Utils.findRequiredViewAsType(source, R.id.member_confirmed_text, "field 'member_confirmed_text'", FontTextView.class);
    target.vip_trip_text = Utils.findRequiredViewAsType(source, R.id.vip_trip_text, "field 'vip_trip_text'", FontTextView.class);
  }

  /**
   * Releases the row's views so the holder no longer keeps them reachable through its fields.
   */
  @Override
  public void unbind() {
    // The holder is read into a local before the field is cleared, so the nulling below still has
    // a reference to work on.
    CalendarAcceptedAssignJobAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the instance counts as unbound even if a later step were to
    // fail.
    this.target = null;

    // Each field set in the constructor is nulled here; a field added to one list must be added to
    // the other or it keeps its view after unbind.
    target.name = null;
    target.is_corporate = null;
    target.mainHeader = null;
    target.tripID = null;
    target.pickFrom = null;
    target.pickDate = null;
    target.appointmentDate = null;
    target.see_details_txt = null;
    target.forward_txtt = null;
    target.dropTo = null;
    target.dropDate = null;
    target.timeStamp = null;
    target.distance = null;
    target.notes_tv = null;
    target.l1_2 = null;
    target.l1_3 = null;
    target.l1_4 = null;
    target.circle_to = null;
    target.forwardBtn = null;
    target.losView = null;
    target.losTV = null;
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
    target.breakBarLayout = null;
    target.breakTitleTV = null;
    target.breakStartTime = null;
    target.breakEndTime = null;
    target.dividerBar = null;
    target.mark_read_text = null;
    target.member_confirmed_text = null;
    target.vip_trip_text = null;
  }
}
