/*
 * Wires every view field of the trip-list row holder to its view in an inflated row, and releases
 * those references again on unbind. The constructor looks up each view by resource id inside the
 * row's root view, checks its type, and writes it straight into the holder's package-private
 * field. unbind clears the same fields in the same order. The row must be fully inflated before
 * construction, since every lookup is required, and unbind may run only once per binding.
 */
package driver.cab.com.waypoints;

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
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

/**
 * Implements Unbinder so the owner can drop all view references with one call; ButterKnife.bind in
 * the holder's constructor creates this binding.
 */
public class RemainingTripsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder, which also serves as the bound/unbound flag: unbind sets it to null and then
   * refuses any second call.
   */
  private RemainingTripsListAdapter.ViewHolder target;

  /**
   * Each lookup throws IllegalStateException when the id is absent from source or the view has a
   * different class, and the quoted description names the field in that message. A layout change
   * that drops or retypes one of these ids therefore fails here, when the row is created, rather
   * than later in onBindViewHolder.
   */
  public RemainingTripsListAdapter$ViewHolder_ViewBinding(RemainingTripsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Several field names differ from their ids: name comes from header, tripID from status, l1_2
    // from l2 and vipMark from vip. When renaming either side, keep the id in this call and the
    // @BindView annotation on the holder field in step.
    target.name = Utils.findRequiredViewAsType(source, R.id.header, "field 'name'", TextView.class);
    target.breakTitleTV = Utils.findRequiredViewAsType(source, R.id.breakTitleTV, "field 'breakTitleTV'", TextView.class);
    target.is_corporate = Utils.findRequiredViewAsType(source, R.id.is_corporate, "field 'is_corporate'", ImageView.class);
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.main_header, "field 'mainHeader'", RelativeLayout.class);
    target.tripID = Utils.findRequiredViewAsType(source, R.id.status, "field 'tripID'", TextView.class);
    target.pickFrom = Utils.findRequiredViewAsType(source, R.id.pick_from, "field 'pickFrom'", FontTextView.class);
    target.pickDate = Utils.findRequiredViewAsType(source, R.id.pick_date, "field 'pickDate'", FontTextView.class);
    target.appointmentDate = Utils.findRequiredViewAsType(source, R.id.appointment_date, "field 'appointmentDate'", FontTextView.class);
    target.timesLayout = Utils.findRequiredViewAsType(source, R.id.timesLayout, "field 'timesLayout'", LinearLayout.class);
    target.dropTo = Utils.findRequiredViewAsType(source, R.id.drop_to, "field 'dropTo'", FontTextView.class);
    target.dropDate = Utils.findRequiredViewAsType(source, R.id.drop_date, "field 'dropDate'", FontTextView.class);
    target.adones_text = Utils.findRequiredViewAsType(source, R.id.adones_text, "field 'adones_text'", TextView.class);
    target.status_old = Utils.findRequiredViewAsType(source, R.id.status_old, "field 'status_old'", FontTextView.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timeStamp'", RelativeTimeTextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.alc_trip_type = Utils.findRequiredViewAsType(source, R.id.alc_trip_type, "field 'alc_trip_type'", TextView.class);
    target.l1_2 = Utils.findRequiredViewAsType(source, R.id.l2, "field 'l1_2'", LinearLayout.class);
    target.trip_id = Utils.findRequiredViewAsType(source, R.id.trip_id, "field 'trip_id'", LinearLayout.class);
    target.circle_to = Utils.findRequiredViewAsType(source, R.id.circle_to, "field 'circle_to'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.breakBarLayout = Utils.findRequiredViewAsType(source, R.id.breakBarLayout, "field 'breakBarLayout'", CardView.class);
    target.breakStartTime = Utils.findRequiredViewAsType(source, R.id.breakStartTime, "field 'breakStartTime'", TextView.class);
    target.breakEndTime = Utils.findRequiredViewAsType(source, R.id.breakEndTime, "field 'breakEndTime'", TextView.class);
    target.mainCard = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mainCard'", CardView.class);
    target.right_card = Utils.findRequiredViewAsType(source, R.id.right_card, "field 'right_card'", LinearLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", LinearLayout.class);
    target.breakIcon = Utils.findRequiredViewAsType(source, R.id.breakIcon, "field 'breakIcon'", ImageView.class);
    target.wavMark = Utils.findRequiredViewAsType(source, R.id.wav_mark, "field 'wavMark'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.fetchDriverTime = Utils.findRequiredViewAsType(source, R.id.fetch_driver_time, "field 'fetchDriverTime'", LinearLayout.class);
    target.driverTimeTV = Utils.findRequiredViewAsType(source, R.id.driver_time_tv, "field 'driverTimeTV'", TextView.class);
    target.fetchTimeProgress = Utils.findRequiredViewAsType(source, R.id.fetch_time_progress, "field 'fetchTimeProgress'", ProgressBar.class);
    // vipMark is the VIP indicator image from id vip, separate from the vipBtn card bound from
    // vip_btn.
    target.vipMark = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vipMark'", ImageView.class);
    target.confirmedMark = Utils.findRequiredViewAsType(source, R.id.confirmed_mark, "field 'confirmedMark'", ImageView.class);
    target.readyBtn = Utils.findRequiredViewAsType(source, R.id.ready_btn, "field 'readyBtn'", CardView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", CardView.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vip_btn, "field 'vipBtn'", CardView.class);
    target.deadMiles = Utils.findRequiredViewAsType(source, R.id.dead_miles, "field 'deadMiles'", TextView.class);
    // The accept, break accept and reject buttons come from ids accept, breakAcceptAssigned and
    // reject, and those ids are what OnAssignJobClickListener.onClick receives as its second
    // argument.
    target.acceptBtn = Utils.findRequiredViewAsType(source, R.id.accept, "field 'acceptBtn'", FontButton.class);
    target.breakAccept = Utils.findRequiredViewAsType(source, R.id.breakAcceptAssigned, "field 'breakAccept'", FontButton.class);
    target.rejectBtn = Utils.findRequiredViewAsType(source, R.id.reject, "field 'rejectBtn'", FontButton.class);
    target.timebg = Utils.findRequiredViewAsType(source, R.id.timebg, "field 'timebg'", LinearLayout.class);
    target.willCallActivateImage = Utils.findRequiredViewAsType(source, R.id.willCallActivateImageAssigned, "field 'willCallActivateImage'", ImageView.class);
    target.tripStatus = Utils.findRequiredViewAsType(source, R.id.tripStatus, "field 'tripStatus'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", LinearLayout.class);
    target.mark_read_text = Utils.findRequiredViewAsType(source, R.id.mark_read_text, "field 'mark_read_text'", FontTextView.class);
    target.member_confirmed_text = Utils.findRequiredViewAsType(source, R.id.member_confirmed_text, "field 'member_confirmed_text'", FontTextView.class);
    target.vip_trip_text = Utils.findRequiredViewAsType(source, R.id.vip_trip_text, "field 'vip_trip_text'", FontTextView.class);
  }

  /**
   * Clears every field the constructor set, so the holder no longer keeps the row's views
   * reachable; a field added to the constructor needs a matching null line here.
   */
  @Override
  public void unbind() {
    RemainingTripsListAdapter.ViewHolder target = this.target;
    // The target is copied to a local and checked first, so a second unbind finds null and throws
    // instead of silently passing; the binding is marked cleared before any field is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order matches the constructor, so the two lists can be compared line by line.
    target.name = null;
    target.breakTitleTV = null;
    target.is_corporate = null;
    target.mainHeader = null;
    target.tripID = null;
    target.pickFrom = null;
    target.pickDate = null;
    target.appointmentDate = null;
    target.timesLayout = null;
    target.dropTo = null;
    target.dropDate = null;
    target.adones_text = null;
    target.status_old = null;
    target.timeStamp = null;
    target.distance = null;
    target.alc_trip_type = null;
    target.l1_2 = null;
    target.trip_id = null;
    target.circle_to = null;
    target.swipeLayout = null;
    target.breakBarLayout = null;
    target.breakStartTime = null;
    target.breakEndTime = null;
    target.mainCard = null;
    target.right_card = null;
    target.line = null;
    target.tv1 = null;
    target.l1 = null;
    target.breakIcon = null;
    target.wavMark = null;
    target.companyName = null;
    target.fetchDriverTime = null;
    target.driverTimeTV = null;
    target.fetchTimeProgress = null;
    target.vipMark = null;
    target.confirmedMark = null;
    target.readyBtn = null;
    target.confirmBtn = null;
    target.vipBtn = null;
    target.deadMiles = null;
    target.acceptBtn = null;
    target.breakAccept = null;
    target.rejectBtn = null;
    target.timebg = null;
    target.willCallActivateImage = null;
    target.tripStatus = null;
    target.topBar = null;
    target.mark_read_text = null;
    target.member_confirmed_text = null;
    target.vip_trip_text = null;
  }
}
