/*
 * Binds the AssignedTripDialog's header, trip detail, marker, action and driver-time views from a
 * root view supplied by the caller, and releases them in unbind. Unlike the walkthrough bindings,
 * there is no single-argument constructor, so the caller must pass a view whose hierarchy already
 * contains every id. The constructor is marked for the UI thread. unbind is marked CallSuper, so a
 * subclass that overrides it must still call this version.
 */
package driver.cab.com.waypoints;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

/**
 * Holds the dialog only between construction and unbind. target becomes null once unbind has run
 * and is never set again.
 */
public class AssignedTripDialog_ViewBinding implements Unbinder {
  private AssignedTripDialog target;

  @UiThread
  public AssignedTripDialog_ViewBinding(AssignedTripDialog target, View source) {
    this.target = target;

    target.circle_to = Utils.findRequiredViewAsType(source, R.id.circle_to, "field 'circle_to'", ImageView.class);
    target.close_btn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'close_btn'", ImageView.class);
    // Several fields take ids with different names: acceptBtn from accept, rejectBtn from reject,
    // name from header, and tripID from status. To find these views in the layout, search by the
    // id, not the field name.
    target.acceptBtn = Utils.findRequiredViewAsType(source, R.id.accept, "field 'acceptBtn'", FontButton.class);
    target.rejectBtn = Utils.findRequiredViewAsType(source, R.id.reject, "field 'rejectBtn'", FontButton.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.header, "field 'name'", TextView.class);
    target.tripID = Utils.findRequiredViewAsType(source, R.id.status, "field 'tripID'", TextView.class);
    target.dropDate = Utils.findRequiredViewAsType(source, R.id.drop_date, "field 'dropDate'", FontTextView.class);
    // timeStamp must be the library RelativeTimeTextView or a subclass of it; a plain TextView
    // with this id fails the type check.
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timeStamp'", RelativeTimeTextView.class);
    target.pickFrom = Utils.findRequiredViewAsType(source, R.id.pick_from, "field 'pickFrom'", FontTextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.vipMark = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vipMark'", ImageView.class);
    target.wavMark = Utils.findRequiredViewAsType(source, R.id.wav_mark, "field 'wavMark'", ImageView.class);
    target.is_corporate = Utils.findRequiredViewAsType(source, R.id.is_corporate, "field 'is_corporate'", ImageView.class);
    target.confirmedMark = Utils.findRequiredViewAsType(source, R.id.confirmed_mark, "field 'confirmedMark'", ImageView.class);
    target.pickDate = Utils.findRequiredViewAsType(source, R.id.pick_date, "field 'pickDate'", FontTextView.class);
    target.dropTo = Utils.findRequiredViewAsType(source, R.id.drop_to, "field 'dropTo'", FontTextView.class);
    target.appointmentDate = Utils.findRequiredViewAsType(source, R.id.appointment_date, "field 'appointmentDate'", FontTextView.class);
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.main_header, "field 'mainHeader'", RelativeLayout.class);
    // The fields l1_3, l1_4 and l1_2 read the ids l3, l4 and l2, which lack the l1_ prefix.
    target.l1_3 = Utils.findRequiredViewAsType(source, R.id.l3, "field 'l1_3'", LinearLayout.class);
    target.l1_4 = Utils.findRequiredViewAsType(source, R.id.l4, "field 'l1_4'", LinearLayout.class);
    target.l1_2 = Utils.findRequiredViewAsType(source, R.id.l2, "field 'l1_2'", LinearLayout.class);
    target.hasNotes = Utils.findRequiredViewAsType(source, R.id.has_notes, "field 'hasNotes'", LinearLayout.class);
    target.hasEscorts = Utils.findRequiredViewAsType(source, R.id.has_escorts, "field 'hasEscorts'", LinearLayout.class);
    target.forwardBtn = Utils.findRequiredViewAsType(source, R.id.forward_btn, "field 'forwardBtn'", LinearLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    // fetchDriverTime, driverTimeTV and fetchTimeProgress are all required, so the layout has to
    // contain the progress bar and the time views.
    target.fetchDriverTime = Utils.findRequiredViewAsType(source, R.id.fetch_driver_time, "field 'fetchDriverTime'", LinearLayout.class);
    target.driverTimeTV = Utils.findRequiredViewAsType(source, R.id.driver_time_tv, "field 'driverTimeTV'", TextView.class);
    target.companyNameTV = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyNameTV'", TextView.class);
    target.escortsTV = Utils.findRequiredViewAsType(source, R.id.escorts_tv, "field 'escortsTV'", TextView.class);
    // fetchTimeProgress is checked as a ProgressBar. It is the last lookup, so an error here means
    // every earlier field was already assigned.
    target.fetchTimeProgress = Utils.findRequiredViewAsType(source, R.id.fetch_time_progress, "field 'fetchTimeProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignedTripDialog target = this.target;
    // Subclass overrides that call super also reach this guard, so the whole unbind chain must run
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the constructor's order, including tv1 and line. Any field added above
    // needs a matching null assignment here.
    target.circle_to = null;
    target.close_btn = null;
    target.acceptBtn = null;
    target.rejectBtn = null;
    target.name = null;
    target.tripID = null;
    target.dropDate = null;
    target.timeStamp = null;
    target.pickFrom = null;
    target.tv1 = null;
    target.vipMark = null;
    target.wavMark = null;
    target.is_corporate = null;
    target.confirmedMark = null;
    target.pickDate = null;
    target.dropTo = null;
    target.appointmentDate = null;
    target.mainHeader = null;
    target.l1_3 = null;
    target.l1_4 = null;
    target.l1_2 = null;
    target.hasNotes = null;
    target.hasEscorts = null;
    target.forwardBtn = null;
    target.line = null;
    target.distance = null;
    target.fetchDriverTime = null;
    target.driverTimeTV = null;
    target.companyNameTV = null;
    target.escortsTV = null;
    target.fetchTimeProgress = null;
  }
}
