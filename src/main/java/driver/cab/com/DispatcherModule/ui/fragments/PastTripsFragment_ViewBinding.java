/*
 * The constructor finds every view under one root and stores it in the matching PastTripsFragment
 * field, attaching nine clickable views to the fragment's onViewClicked. Clickable views are also
 * held in private fields of this class so that unbind can take their listeners off again. unbind
 * reverses the constructor exactly once: it clears the fragment reference first, then every
 * fragment field, then every listener and stored view. The fragment's fields are valid only
 * between a completed constructor and unbind.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.view.View;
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
 * Binds PastTripsFragment's views to its fields and routes clicks to onViewClicked. Every lookup is
 * required, so a missing id or a view of the wrong type throws while binding.
 */
public class PastTripsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here is the guard against unbinding
   * twice.
   */
  private PastTripsFragment target;

  /**
   * Each private View field holds one clicked view, including the three click-only ones, and only
   * unbind reads them.
   */
  private View viewDone;

  private View viewPickupCard;

  private View viewDropEditCard;

  private View viewPending;

  private View viewAssigned;

  private View viewFinished;

  private View viewCancelled;

  private View viewTimeCard;

  private View viewTimeCard5;

  /**
   * Every id must exist under source with the expected type; a failure throws at that lookup and
   * stops binding there, so the fields bound after it stay unassigned.
   */
  public PastTripsFragment_ViewBinding(final PastTripsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.dropEditTV = Utils.findRequiredViewAsType(source, R.id.drop_to_edit, "field 'dropEditTV'", TextView.class);
    target.pickFromEditTV = Utils.findRequiredViewAsType(source, R.id.pick_from_edit, "field 'pickFromEditTV'", TextView.class);
    target.dateEditTV = Utils.findRequiredViewAsType(source, R.id.date_edit, "field 'dateEditTV'", TextView.class);
    target.aptDateEditTV = Utils.findRequiredViewAsType(source, R.id.date_edit_5, "field 'aptDateEditTV'", TextView.class);
    target.contactNoEditTV = Utils.findRequiredViewAsType(source, R.id.contact_number_et, "field 'contactNoEditTV'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty'", LinearLayout.class);
    // pending is found as a View, cast to TextView for the field, then given a listener; the error
    // text mentions both roles, so a missing id is easy to trace.
    view = Utils.findRequiredView(source, R.id.pending, "field 'pending' and method 'onViewClicked'");
    target.pending = Utils.castView(view, R.id.pending, "field 'pending'", TextView.class);
    viewPending = view;
    // The clicked view is handed to onViewClicked, the same handler for all nine sources; the
    // debouncing wrapper ignores a click that comes before the previous one's reset has run on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assigned, "field 'assigned' and method 'onViewClicked'");
    target.assigned = Utils.castView(view, R.id.assigned, "field 'assigned'", TextView.class);
    viewAssigned = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finished, "field 'finished' and method 'onViewClicked'");
    target.finished = Utils.castView(view, R.id.finished, "field 'finished'", TextView.class);
    viewFinished = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelled, "field 'cancelled' and method 'onViewClicked'");
    target.cancelled = Utils.castView(view, R.id.cancelled, "field 'cancelled'", TextView.class);
    viewCancelled = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Edit-form views are bound as layout and inputs only, with no listeners.
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editLayout'", RelativeLayout.class);
    // Rate inputs are cast to FontEditText; castView accepts that type or a subclass, and anything
    // else throws during binding.
    target.brokerRate = Utils.findRequiredViewAsType(source, R.id.broker_rate, "field 'brokerRate'", FontEditText.class);
    target.driverRate = Utils.findRequiredViewAsType(source, R.id.driver_rate, "field 'driverRate'", FontEditText.class);
    target.editNotes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'editNotes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onViewClicked'");
    target.done = Utils.castView(view, R.id.done, "field 'done'", FontButton.class);
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", RelativeLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", LinearLayout.class);
    target.topfields = Utils.findRequiredViewAsType(source, R.id.topfields, "field 'topfields'", LinearLayout.class);
    // no_past_data and contact_number_text are bound here, where the future-trips binding uses
    // no_futurePtrip_available and contact_nu instead.
    target.no_past_data = Utils.findRequiredViewAsType(source, R.id.no_past_data, "field 'no_past_data'", FontTextView.class);
    target.driver_rate_text = Utils.findRequiredViewAsType(source, R.id.driver_rate_text, "field 'driver_rate_text'", FontTextView.class);
    target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", FontTextView.class);
    target.brokerTV = Utils.findRequiredViewAsType(source, R.id.broker_tv, "field 'brokerTV'", FontTextView.class);
    target.contact_number_text = Utils.findRequiredViewAsType(source, R.id.contact_number_text, "field 'contact_number_text'", FontTextView.class);
    target.notes_lable = Utils.findRequiredViewAsType(source, R.id.notes_lable, "field 'notes_lable'", FontTextView.class);
    // time_card is both a field and a click source; time_card_5 further down is click-only, so
    // only a View is stored for it.
    view = Utils.findRequiredView(source, R.id.time_card, "field 'timeCard' and method 'onViewClicked'");
    target.timeCard = Utils.castView(view, R.id.time_card, "field 'timeCard'", RelativeLayout.class);
    viewTimeCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A second RecyclerView, from calender_list, is bound alongside the trip list, together with
    // the LinearLayout datesEmpty.
    target.calenderListRecyclerView = Utils.findRequiredViewAsType(source, R.id.calender_list, "field 'calenderListRecyclerView'", RecyclerView.class);
    target.datesEmpty = Utils.findRequiredViewAsType(source, R.id.dates_empty_view, "field 'datesEmpty'", LinearLayout.class);
    target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerLayout'", ShimmerFrameLayout.class);
    // Click-only views: no fragment field is set, but each view is stored so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.pickup_card, "method 'onViewClicked'");
    viewPickupCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drop_edit_card, "method 'onViewClicked'");
    viewDropEditCard = view;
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

  @Override
  public void unbind() {
    // Reading the target into a local and nulling the field first makes a second call throw,
    // instead of nulling fields on a binding that is already cleared.
    PastTripsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor assigned, so the fragment keeps no view references once
    // unbound.
    target.recyclerView = null;
    target.dropEditTV = null;
    target.pickFromEditTV = null;
    target.dateEditTV = null;
    target.aptDateEditTV = null;
    target.contactNoEditTV = null;
    target.empty = null;
    target.pending = null;
    target.assigned = null;
    target.finished = null;
    target.cancelled = null;
    target.editLayout = null;
    target.brokerRate = null;
    target.driverRate = null;
    target.editNotes = null;
    target.done = null;
    target.main = null;
    target.progressView = null;
    target.topView = null;
    target.topfields = null;
    target.no_past_data = null;
    target.driver_rate_text = null;
    target.empty_text = null;
    target.brokerTV = null;
    target.contact_number_text = null;
    target.notes_lable = null;
    target.timeCard = null;
    target.calenderListRecyclerView = null;
    target.datesEmpty = null;
    target.shimmerLayout = null;

    // Removing the listeners breaks the link from each view back to the fragment that the
    // anonymous listeners captured; the stored views are dropped afterwards.
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewPickupCard.setOnClickListener(null);
    viewPickupCard = null;
    viewDropEditCard.setOnClickListener(null);
    viewDropEditCard = null;
    viewPending.setOnClickListener(null);
    viewPending = null;
    viewAssigned.setOnClickListener(null);
    viewAssigned = null;
    viewFinished.setOnClickListener(null);
    viewFinished = null;
    viewCancelled.setOnClickListener(null);
    viewCancelled = null;
    viewTimeCard.setOnClickListener(null);
    viewTimeCard = null;
    viewTimeCard5.setOnClickListener(null);
    viewTimeCard5 = null;
  }
}
