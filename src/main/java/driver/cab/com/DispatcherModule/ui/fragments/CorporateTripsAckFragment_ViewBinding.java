/*
 * Connects the trips acknowledgement fragment's layout to its view fields, and sends taps on every
 * clickable view to the fragment's single onViewClicked method. The constructor looks up each id
 * under source, casts the view to the field's type and stores it on target. Views that also take
 * clicks are kept in the private view fields so that unbind can detach their listeners. unbind
 * must run at most once per binding. Afterwards target's view fields are null and no listener from
 * this binding stays attached.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds CorporateTripsAckFragment's views to its fields and routes clicks to onViewClicked. Every
 * lookup is required, so a missing id or a view of the wrong type throws while binding.
 */
public class CorporateTripsAckFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CorporateTripsAckFragment target;

  /**
   * Holds the done view so unbind can reach it. The other clickable views below are kept the same
   * way, because some of them (drop_edit_card, pickup_card, time_card_5) have no field on target
   * to reach them through.
   */
  private View viewDone;

  private View viewDropEditCard;

  private View viewAssigned;

  private View viewFinished;

  private View viewPending;

  private View viewCancelled;

  private View viewPickupCard;

  private View viewTimeCard;

  private View viewTimeCard5;

  private View viewMultiFwd;

  /**
   * source is the root view the ids are looked up under. A missing id or a view of another type
   * fails here, so the layout and the fields must change together. The description strings passed
   * to Utils name the field and method, and they appear only in the error message.
   */
  public CorporateTripsAckFragment_ViewBinding(final CorporateTripsAckFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step. It is used for views that
    // need a field but no click listener.
    target.aptDateEditTV = Utils.findRequiredViewAsType(source, R.id.date_edit_5, "field 'aptDateEditTV'", TextView.class);
    // Clickable views are looked up once as a plain View, so the same reference can be cast into
    // the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.assigned, "field 'assigned' and method 'onViewClicked'");
    target.assigned = Utils.castView(view, R.id.assigned, "field 'assigned'", TextView.class);
    viewAssigned = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view through, so onViewClicked must tell the buttons
        // apart by that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.brokerRate = Utils.findRequiredViewAsType(source, R.id.broker_rate, "field 'brokerRate'", FontEditText.class);
    target.brokerTV = Utils.findRequiredViewAsType(source, R.id.broker_tv, "field 'brokerTV'", FontTextView.class);
    target.calenderListRecyclerView = Utils.findRequiredViewAsType(source, R.id.calender_list, "field 'calenderListRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancelled, "field 'cancelled' and method 'onViewClicked'");
    target.cancelled = Utils.castView(view, R.id.cancelled, "field 'cancelled'", TextView.class);
    viewCancelled = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactNoEditTV = Utils.findRequiredViewAsType(source, R.id.contact_number_et, "field 'contactNoEditTV'", TextView.class);
    target.contact_nu = Utils.findRequiredViewAsType(source, R.id.contact_nu, "field 'contact_nu'", FontTextView.class);
    target.dateEditTV = Utils.findRequiredViewAsType(source, R.id.date_edit, "field 'dateEditTV'", TextView.class);
    target.datesEmpty = Utils.findRequiredViewAsType(source, R.id.dates_empty_view, "field 'datesEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onViewClicked'");
    target.done = Utils.castView(view, R.id.done, "field 'done'", FontButton.class);
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.driverRate = Utils.findRequiredViewAsType(source, R.id.driver_rate, "field 'driverRate'", FontEditText.class);
    target.driver_rate_text = Utils.findRequiredViewAsType(source, R.id.driver_rate_text, "field 'driver_rate_text'", FontTextView.class);
    target.dropEditTV = Utils.findRequiredViewAsType(source, R.id.drop_to_edit, "field 'dropEditTV'", TextView.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editLayout'", RelativeLayout.class);
    target.editNotes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'editNotes'", EditText.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty'", LinearLayout.class);
    target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.finished, "field 'finished' and method 'onViewClicked'");
    target.finished = Utils.castView(view, R.id.finished, "field 'finished'", TextView.class);
    viewFinished = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    // The field name multiFwdBtn differs from the id multi_fwd. Renaming either one means editing
    // both the lookup and the cast here.
    view = Utils.findRequiredView(source, R.id.multi_fwd, "field 'multiFwdBtn' and method 'onViewClicked'");
    target.multiFwdBtn = Utils.castView(view, R.id.multi_fwd, "field 'multiFwdBtn'", FontButton.class);
    viewMultiFwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.no_futurePtrip_available = Utils.findRequiredViewAsType(source, R.id.no_futurePtrip_available, "field 'no_futurePtrip_available'", FontTextView.class);
    target.notes_lable = Utils.findRequiredViewAsType(source, R.id.notes_lable, "field 'notes_lable'", FontTextView.class);
    target.pastRequestsCheckbox = Utils.findRequiredViewAsType(source, R.id.pastRequestsCheckbox, "field 'pastRequestsCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.pending, "field 'pending' and method 'onViewClicked'");
    target.pending = Utils.castView(view, R.id.pending, "field 'pending'", TextView.class);
    viewPending = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pickFromEditTV = Utils.findRequiredViewAsType(source, R.id.pick_from_edit, "field 'pickFromEditTV'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerLayout'", ShimmerFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.time_card, "field 'timeCard' and method 'onViewClicked'");
    target.timeCard = Utils.castView(view, R.id.time_card, "field 'timeCard'", RelativeLayout.class);
    viewTimeCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", LinearLayout.class);
    target.topfields = Utils.findRequiredViewAsType(source, R.id.topfields, "field 'topfields'", LinearLayout.class);
    // drop_edit_card, pickup_card and time_card_5 get a click listener but no field. The fragment
    // cannot reach them through target; only the private view fields hold them.
    view = Utils.findRequiredView(source, R.id.drop_edit_card, "method 'onViewClicked'");
    viewDropEditCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pickup_card, "method 'onViewClicked'");
    viewPickupCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_card_5, "method 'onViewClicked'");
    viewTimeCard5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException if called twice, because this.target is cleared before anything
   * else. Example: the first call nulls the fields and detaches ten listeners; the second call
   * finds target null and throws "Bindings already cleared."
   */
  @Override
  public void unbind() {
    CorporateTripsAckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails at once instead of working on fields that are
    // already null.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views, so a fragment that
    // outlives its view hierarchy does not keep that hierarchy alive. The fragment must not read
    // these fields after unbind.
    target.aptDateEditTV = null;
    target.assigned = null;
    target.brokerRate = null;
    target.brokerTV = null;
    target.calenderListRecyclerView = null;
    target.cancelled = null;
    target.contactNoEditTV = null;
    target.contact_nu = null;
    target.dateEditTV = null;
    target.datesEmpty = null;
    target.done = null;
    target.driverRate = null;
    target.driver_rate_text = null;
    target.dropEditTV = null;
    target.editLayout = null;
    target.editNotes = null;
    target.empty = null;
    target.empty_text = null;
    target.finished = null;
    target.main = null;
    target.multiFwdBtn = null;
    target.no_futurePtrip_available = null;
    target.notes_lable = null;
    target.pastRequestsCheckbox = null;
    target.pending = null;
    target.pickFromEditTV = null;
    target.progressView = null;
    target.recyclerView = null;
    target.shimmerLayout = null;
    target.timeCard = null;
    target.topView = null;
    target.topfields = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // listener class. The reference held here is then dropped.
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewDropEditCard.setOnClickListener(null);
    viewDropEditCard = null;
    viewAssigned.setOnClickListener(null);
    viewAssigned = null;
    viewFinished.setOnClickListener(null);
    viewFinished = null;
    viewPending.setOnClickListener(null);
    viewPending = null;
    viewCancelled.setOnClickListener(null);
    viewCancelled = null;
    viewPickupCard.setOnClickListener(null);
    viewPickupCard = null;
    viewTimeCard.setOnClickListener(null);
    viewTimeCard = null;
    viewTimeCard5.setOnClickListener(null);
    viewTimeCard5 = null;
    viewMultiFwd.setOnClickListener(null);
    viewMultiFwd = null;
  }
}
