/*
 * Connects each view field of a trip-row holder to its view inside an inflated row, and later
 * detaches them. The constructor looks each field up by resource id in the source view. It
 * requests a typed lookup where the field is a view subclass and a plain lookup where it is a bare
 * View. unbind nulls every field and forgets the holder. The constructor must run before unbind,
 * and unbind can succeed only once per binding.
 */
package driver.cab.com.line_trips;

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
 * Implements Unbinder so the binding can be torn down through the library's common interface
 * without knowing the holder's field set.
 */
public class RemainingLineTripsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it stays non-null from construction until the first
   * unbind, and that null state is what marks the binding as cleared.
   */
  private RemainingLineTripsListAdapter.ViewHolder target;

  /**
   * Every lookup is a required one: if the row layout lacks an id, or the view has the wrong
   * class, construction fails with an exception whose message carries the quoted field
   * description.
   */
  public RemainingLineTripsListAdapter$ViewHolder_ViewBinding(
      RemainingLineTripsListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Field and id names differ in places: the name field reads the header view, and the lookups
    // below pair tripID with the status view and l1_2 with the l2 view, matching the holder's
    // annotations.
    target.name = Utils.findRequiredViewAsType(source, R.id.header, "field 'name'", TextView.class);
    target.is_corporate = Utils.findRequiredViewAsType(source, R.id.is_corporate, "field 'is_corporate'", ImageView.class);
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.main_header, "field 'mainHeader'", RelativeLayout.class);
    target.tripID = Utils.findRequiredViewAsType(source, R.id.status, "field 'tripID'", TextView.class);
    target.pickFrom = Utils.findRequiredViewAsType(source, R.id.pick_from, "field 'pickFrom'", FontTextView.class);
    target.pickDate = Utils.findRequiredViewAsType(source, R.id.pick_date, "field 'pickDate'", FontTextView.class);
    target.appointmentDate = Utils.findRequiredViewAsType(source, R.id.appointment_date, "field 'appointmentDate'", FontTextView.class);
    target.dropTo = Utils.findRequiredViewAsType(source, R.id.drop_to, "field 'dropTo'", FontTextView.class);
    target.dropDate = Utils.findRequiredViewAsType(source, R.id.drop_date, "field 'dropDate'", FontTextView.class);
    target.adones_text = Utils.findRequiredViewAsType(source, R.id.adones_text, "field 'adones_text'", TextView.class);
    target.status_old = Utils.findRequiredViewAsType(source, R.id.status_old, "field 'status_old'", FontTextView.class);
    // The countdown view has to be the relative-time text view subclass, because handleDate writes
    // elapsed and remaining times into it.
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timeStamp'", RelativeTimeTextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.alc_trip_type = Utils.findRequiredViewAsType(source, R.id.alc_trip_type, "field 'alc_trip_type'", TextView.class);
    target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", LinearLayout.class);
    target.l1_2 = Utils.findRequiredViewAsType(source, R.id.l2, "field 'l1_2'", LinearLayout.class);
    target.trip_id = Utils.findRequiredViewAsType(source, R.id.trip_id, "field 'trip_id'", LinearLayout.class);
    target.pikcupTimeLayout = Utils.findRequiredViewAsType(source, R.id.pikcupTimeLayout, "field 'pikcupTimeLayout'", LinearLayout.class);
    target.putime_icon = Utils.findRequiredViewAsType(source, R.id.putime_icon, "field 'putime_icon'", ImageView.class);
    target.circle_to = Utils.findRequiredViewAsType(source, R.id.circle_to, "field 'circle_to'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.mainCard = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mainCard'", CardView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.wavMark = Utils.findRequiredViewAsType(source, R.id.wav_mark, "field 'wavMark'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.fetchDriverTime = Utils.findRequiredViewAsType(source, R.id.fetch_driver_time, "field 'fetchDriverTime'", LinearLayout.class);
    target.driverTimeTV = Utils.findRequiredViewAsType(source, R.id.driver_time_tv, "field 'driverTimeTV'", TextView.class);
    target.fetchTimeProgress = Utils.findRequiredViewAsType(source, R.id.fetch_time_progress, "field 'fetchTimeProgress'", ProgressBar.class);
    target.vipMark = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vipMark'", ImageView.class);
    target.confirmedMark = Utils.findRequiredViewAsType(source, R.id.confirmed_mark, "field 'confirmedMark'", ImageView.class);
    target.readyBtn = Utils.findRequiredViewAsType(source, R.id.ready_btn, "field 'readyBtn'", CardView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", CardView.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vip_btn, "field 'vipBtn'", CardView.class);
    target.deadMiles = Utils.findRequiredViewAsType(source, R.id.dead_miles, "field 'deadMiles'", TextView.class);
    target.acceptBtn = Utils.findRequiredViewAsType(source, R.id.accept, "field 'acceptBtn'", FontButton.class);
    target.rejectBtn = Utils.findRequiredViewAsType(source, R.id.reject, "field 'rejectBtn'", FontButton.class);
    target.timebg = Utils.findRequiredViewAsType(source, R.id.timebg, "field 'timebg'", LinearLayout.class);
    target.tripStatus = Utils.findRequiredViewAsType(source, R.id.tripStatus, "field 'tripStatus'", TextView.class);
    target.mark_read_text = Utils.findRequiredViewAsType(source, R.id.mark_read_text, "field 'mark_read_text'", FontTextView.class);
    target.member_confirmed_text = Utils.findRequiredViewAsType(source, R.id.member_confirmed_text, "field 'member_confirmed_text'", FontTextView.class);
    target.vip_trip_text = Utils.findRequiredViewAsType(source, R.id.vip_trip_text, "field 'vip_trip_text'", FontTextView.class);
    // line1, dot and line2 are looked up untyped, since the holder declares them as plain View and
    // the adapter only toggles their visibility.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.navigateToPickup = Utils.findRequiredViewAsType(source, R.id.navigateToPickup, "field 'navigateToPickup'", ImageView.class);
    target.navigateToDes = Utils.findRequiredViewAsType(source, R.id.navigateToDes, "field 'navigateToDes'", ImageView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", ImageView.class);
    target.samePickupView = Utils.findRequiredViewAsType(source, R.id.samePickupView, "field 'samePickupView'", LinearLayout.class);
    target.pickupMainfrom = Utils.findRequiredViewAsType(source, R.id.pickupMainfrom, "field 'pickupMainfrom'", TextView.class);
    target.sameDropoffView = Utils.findRequiredViewAsType(source, R.id.sameDropoffView, "field 'sameDropoffView'", LinearLayout.class);
    target.mainDropoff = Utils.findRequiredViewAsType(source, R.id.mainDropoff, "field 'mainDropoff'", TextView.class);
    target.pick_date_start = Utils.findRequiredViewAsType(source, R.id.pick_date_start, "field 'pick_date_start'", TextView.class);
    target.drop_time_end = Utils.findRequiredViewAsType(source, R.id.drop_time_end, "field 'drop_time_end'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
  }

  /**
   * Nulls every field the constructor set, so the holder keeps no references to views of a row
   * that is being discarded.
   */
  @Override
  public void unbind() {
    // Reads the target into a local first, so the field can be cleared before the per-field
    // nulling below.
    RemainingLineTripsListAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so once this line runs any later unbind call is
    // rejected.
    this.target = null;

    target.name = null;
    target.is_corporate = null;
    target.mainHeader = null;
    target.tripID = null;
    target.pickFrom = null;
    target.pickDate = null;
    target.appointmentDate = null;
    target.dropTo = null;
    target.dropDate = null;
    target.adones_text = null;
    target.status_old = null;
    target.timeStamp = null;
    target.distance = null;
    target.alc_trip_type = null;
    target.l1 = null;
    target.l1_2 = null;
    target.trip_id = null;
    target.pikcupTimeLayout = null;
    target.putime_icon = null;
    target.circle_to = null;
    target.swipeLayout = null;
    target.mainCard = null;
    target.line = null;
    target.tv1 = null;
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
    target.rejectBtn = null;
    target.timebg = null;
    target.tripStatus = null;
    target.mark_read_text = null;
    target.member_confirmed_text = null;
    target.vip_trip_text = null;
    target.line1 = null;
    target.dot = null;
    target.line2 = null;
    target.navigateToPickup = null;
    target.navigateToDes = null;
    target.navigation = null;
    target.samePickupView = null;
    target.pickupMainfrom = null;
    target.sameDropoffView = null;
    target.mainDropoff = null;
    target.pick_date_start = null;
    target.drop_time_end = null;
    target.line1 = null;
    target.dot = null;
    target.line2 = null;
  }
}
