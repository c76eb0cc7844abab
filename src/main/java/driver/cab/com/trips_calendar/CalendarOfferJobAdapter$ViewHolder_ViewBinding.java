/*
 * Connects each annotated view field of the trip-offer card holder to its view inside an inflated
 * row, and later disconnects them. The constructor remembers the holder and looks up every field
 * by resource id under the given root view, checking that the view exists and has the declared
 * class. unbind then nulls those same fields and forgets the holder, so it can run only once per
 * binding. ButterKnife.bind, called in the holder's constructor, locates this class by name and
 * invokes its constructor with the holder and its item view.
 */
package driver.cab.com.trips_calendar;

import android.view.View;
import android.widget.Button;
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

/**
 * Binding object for one CalendarOfferJobAdapter.ViewHolder; as an Unbinder it lets the caller
 * release the holder's view references through unbind.
 */
public class CalendarOfferJobAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it stays non-null from construction until unbind, and unbind uses a
   * null value here to detect that it already ran.
   */
  private CalendarOfferJobAdapter.ViewHolder target;

  /**
   * source must be the root view inflated from the card layout, because every lookup searches only
   * inside it. A missing id, or a view that is not of the requested class, makes
   * findRequiredViewAsType throw IllegalStateException whose message names the field from the
   * quoted text; fields assigned before that point stay set and later ones stay null.
   */
  public CalendarOfferJobAdapter$ViewHolder_ViewBinding(CalendarOfferJobAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class, so subclasses of the
    // declared type also pass.
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.main_header, "field 'mainHeader'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.header, "field 'name'", TextView.class);
    target.is_corporate = Utils.findRequiredViewAsType(source, R.id.is_corporate, "field 'is_corporate'", ImageView.class);
    target.tripID = Utils.findRequiredViewAsType(source, R.id.status, "field 'tripID'", TextView.class);
    target.pickFrom = Utils.findRequiredViewAsType(source, R.id.pick_from, "field 'pickFrom'", FontTextView.class);
    target.pickDate = Utils.findRequiredViewAsType(source, R.id.pick_date, "field 'pickDate'", FontTextView.class);
    target.appointmentDate = Utils.findRequiredViewAsType(source, R.id.appointment_date, "field 'appointmentDate'", FontTextView.class);
    target.dropTo = Utils.findRequiredViewAsType(source, R.id.drop_to, "field 'dropTo'", FontTextView.class);
    target.notes_tv = Utils.findRequiredViewAsType(source, R.id.notes_tv, "field 'notes_tv'", FontTextView.class);
    target.dropDate = Utils.findRequiredViewAsType(source, R.id.drop_date, "field 'dropDate'", FontTextView.class);
    target.accept = Utils.findRequiredViewAsType(source, R.id.accept, "field 'accept'", Button.class);
    target.reject = Utils.findRequiredViewAsType(source, R.id.reject, "field 'reject'", Button.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    // The ids l2, l3 and l4 feed routeContainer, distanceRow and appointmentRow; the quoted
    // description only appears in the failure message, so it may differ from the field name
    // without changing what gets bound.
    target.routeContainer = Utils.findRequiredViewAsType(source, R.id.l2, "field 'l1_2'", LinearLayout.class);
    target.distanceRow = Utils.findRequiredViewAsType(source, R.id.l3, "field 'l1_3'", LinearLayout.class);
    target.appointmentRow = Utils.findRequiredViewAsType(source, R.id.l4, "field 'l1_4'", LinearLayout.class);
    target.circle_to = Utils.findRequiredViewAsType(source, R.id.circle_to, "field 'circle_to'", ImageView.class);
    target.hasNotes = Utils.findRequiredViewAsType(source, R.id.has_notes, "field 'hasNotes'", LinearLayout.class);
    target.losView = Utils.findRequiredViewAsType(source, R.id.los, "field 'losView'", LinearLayout.class);
    target.losTV = Utils.findRequiredViewAsType(source, R.id.losTV, "field 'losTV'", TextView.class);
    target.fetchDriverTime = Utils.findRequiredViewAsType(source, R.id.fetch_driver_time, "field 'fetchDriverTime'", LinearLayout.class);
    target.driverTimeTV = Utils.findRequiredViewAsType(source, R.id.driver_time_tv, "field 'driverTimeTV'", TextView.class);
    target.fetchTimeProgress = Utils.findRequiredViewAsType(source, R.id.fetch_time_progress, "field 'fetchTimeProgress'", ProgressBar.class);
    // SwipeLayout and RelativeTimeTextView come from third-party libraries, so the layout has to
    // declare those classes, or subclasses of them, for the type check to pass.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.mainCard = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mainCard'", CardView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timeStamp'", RelativeTimeTextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.wavMark = Utils.findRequiredViewAsType(source, R.id.wav_mark, "field 'wavMark'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.hasEscorts = Utils.findRequiredViewAsType(source, R.id.has_escorts, "field 'hasEscorts'", LinearLayout.class);
    target.escortsTV = Utils.findRequiredViewAsType(source, R.id.escorts_tv, "field 'escortsTV'", TextView.class);
    target.vipMark = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vipMark'", ImageView.class);
    target.confirmedMark = Utils.findRequiredViewAsType(source, R.id.confirmed_mark, "field 'confirmedMark'", ImageView.class);
    target.readyBtn = Utils.findRequiredViewAsType(source, R.id.ready_btn, "field 'readyBtn'", CardView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", CardView.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vip_btn, "field 'vipBtn'", CardView.class);
    target.deadMiles = Utils.findRequiredViewAsType(source, R.id.dead_miles, "field 'deadMiles'", TextView.class);
    target.dividerBar = Utils.findRequiredViewAsType(source, R.id.dividerBar, "field 'dividerBar'", FontTextView.class);
    target.mark_read_text = Utils.findRequiredViewAsType(source, R.id.mark_read_text, "field 'mark_read_text'", FontTextView.class);
    target.member_confirmed_text = Utils.findRequiredViewAsType(source, R.id.member_confirmed_text, "field 'member_confirmed_text'", FontTextView.class);
    target.vip_trip_text = Utils.findRequiredViewAsType(source, R.id.vip_trip_text, "field 'vip_trip_text'", FontTextView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied into a local before the check, so the clearing below still has a
    // reference after this.target is set to null.
    CalendarOfferJobAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is reset here, in the same order, so the holder drops
    // its references to the row's views; code that reads these fields afterwards would hit
    // NullPointerException.
    target.mainHeader = null;
    target.name = null;
    target.is_corporate = null;
    target.tripID = null;
    target.pickFrom = null;
    target.pickDate = null;
    target.appointmentDate = null;
    target.dropTo = null;
    target.notes_tv = null;
    target.dropDate = null;
    target.accept = null;
    target.reject = null;
    target.distance = null;
    target.routeContainer = null;
    target.distanceRow = null;
    target.appointmentRow = null;
    target.circle_to = null;
    target.hasNotes = null;
    target.losView = null;
    target.losTV = null;
    target.fetchDriverTime = null;
    target.driverTimeTV = null;
    target.fetchTimeProgress = null;
    target.swipeLayout = null;
    target.mainCard = null;
    target.line = null;
    target.timeStamp = null;
    target.tv1 = null;
    target.wavMark = null;
    target.companyName = null;
    target.hasEscorts = null;
    target.escortsTV = null;
    target.vipMark = null;
    target.confirmedMark = null;
    target.readyBtn = null;
    target.confirmBtn = null;
    target.vipBtn = null;
    target.deadMiles = null;
    target.dividerBar = null;
    target.mark_read_text = null;
    target.member_confirmed_text = null;
    target.vip_trip_text = null;
  }
}
