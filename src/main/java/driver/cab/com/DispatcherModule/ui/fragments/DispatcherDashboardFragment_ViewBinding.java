/*
 * Binds the older dispatcher dashboard fragment: its counters, icons, labels, the seek bar card
 * and four action cards. Eight views get a debounced click listener that calls onViewClicked with
 * the tapped view, so that one method must dispatch on the view. Their references stay in the
 * private view fields until unbind. The constructor needs every id to be present with the given
 * type, and unbind may be called only once per binding.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds DispatcherDashboardFragment's views to its fields and routes clicks to onViewClicked. Every
 * lookup is required, so a missing id or a view of the wrong type throws while binding.
 */
public class DispatcherDashboardFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind finds it null and throws.
   */
  private DispatcherDashboardFragment target;

  /**
   * seek_bar_card_view and create_nemt_trip take clicks but have no field on target, so these
   * private fields are the only references to them here.
   */
  private View viewSeekBarCardView;

  private View viewSeekBar;

  private View viewActiveDriversBtn;

  private View viewTripsInProgressBtn;

  private View viewMarkReadyBtn;

  private View viewFwdTripsBtn;

  private View viewSeekBarCard;

  private View viewCreateNemtTrip;

  public DispatcherDashboardFragment_ViewBinding(final DispatcherDashboardFragment target, View source) {
    this.target = target;

    View view;
    // The root here is a ConstraintLayout. The fragment's field type must accept it, or the cast
    // fails.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", ConstraintLayout.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    // The seek bar gets its own click listener besides the card around it, so taps on either reach
    // onViewClicked, each with a different view.
    view = Utils.findRequiredView(source, R.id.seek_bar, "field 'seekBar' and method 'onViewClicked'");
    target.seekBar = Utils.castView(view, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    viewSeekBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    // The four count labels are only looked up as fields here, with no click handling.
    target.fwdCountTV = Utils.findRequiredViewAsType(source, R.id.fwd_count_tv, "field 'fwdCountTV'", TextView.class);
    target.progressCountTV = Utils.findRequiredViewAsType(source, R.id.progress_trips_count_tv, "field 'progressCountTV'", TextView.class);
    target.driversCountTV = Utils.findRequiredViewAsType(source, R.id.active_drivers_count_tv, "field 'driversCountTV'", TextView.class);
    target.readyCountTV = Utils.findRequiredViewAsType(source, R.id.ready_count_tv, "field 'readyCountTV'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    // Each action card is both a field and a click source. The same View is cast into the field
    // and kept for unbind, so both refer to one object.
    view = Utils.findRequiredView(source, R.id.active_drivers_btn, "field 'activeDriversBtn' and method 'onViewClicked'");
    target.activeDriversBtn = Utils.castView(view, R.id.active_drivers_btn, "field 'activeDriversBtn'", CardView.class);
    viewActiveDriversBtn = view;
    // Debounced: a quick second tap before the first has been handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trips_in_progress_btn, "field 'tripsInProgressBtn' and method 'onViewClicked'");
    target.tripsInProgressBtn = Utils.castView(view, R.id.trips_in_progress_btn, "field 'tripsInProgressBtn'", CardView.class);
    viewTripsInProgressBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mark_ready_btn, "field 'markReadyBtn' and method 'onViewClicked'");
    target.markReadyBtn = Utils.castView(view, R.id.mark_ready_btn, "field 'markReadyBtn'", CardView.class);
    viewMarkReadyBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fwd_trips_btn, "field 'fwdTripsBtn' and method 'onViewClicked'");
    target.fwdTripsBtn = Utils.castView(view, R.id.fwd_trips_btn, "field 'fwdTripsBtn'", CardView.class);
    viewFwdTripsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topCounter = Utils.findRequiredViewAsType(source, R.id.top_counter, "field 'topCounter'", FontTextView.class);
    target.topCounterStatus = Utils.findRequiredViewAsType(source, R.id.top_counter_status, "field 'topCounterStatus'", FontTextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    // seek_bar_card is both a field and clickable, while seek_bar_card_view below is click-only.
    // Both routes end in onViewClicked.
    view = Utils.findRequiredView(source, R.id.seek_bar_card, "field 'seekBarCard' and method 'onViewClicked'");
    target.seekBarCard = Utils.castView(view, R.id.seek_bar_card, "field 'seekBarCard'", CardView.class);
    viewSeekBarCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seek_bar_card_view, "method 'onViewClicked'");
    viewSeekBarCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the new dashboard binding, which keeps create_nemt_trip as a Button field, this
    // binding only listens to it.
    view = Utils.findRequiredView(source, R.id.create_nemt_trip, "method 'onViewClicked'");
    viewCreateNemtTrip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DispatcherDashboardFragment target = this.target;
    // Fails at once on a repeated call, because this.target is set to null before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not touch these fields. They stay null until a new binding is
    // made for a new view.
    target.main = null;
    target.img2 = null;
    target.seekBar = null;
    target.img1 = null;
    target.tv1 = null;
    target.img3 = null;
    target.img4 = null;
    target.fwdCountTV = null;
    target.progressCountTV = null;
    target.driversCountTV = null;
    target.readyCountTV = null;
    target.tv3 = null;
    target.activeDriversBtn = null;
    target.tripsInProgressBtn = null;
    target.markReadyBtn = null;
    target.fwdTripsBtn = null;
    target.topCounter = null;
    target.topCounterStatus = null;
    target.tv2 = null;
    target.tv4 = null;
    target.seekBarCard = null;

    // Every listener set in the constructor is removed, eight in all, matching the eight private
    // view fields.
    viewSeekBarCardView.setOnClickListener(null);
    viewSeekBarCardView = null;
    viewSeekBar.setOnClickListener(null);
    viewSeekBar = null;
    viewActiveDriversBtn.setOnClickListener(null);
    viewActiveDriversBtn = null;
    viewTripsInProgressBtn.setOnClickListener(null);
    viewTripsInProgressBtn = null;
    viewMarkReadyBtn.setOnClickListener(null);
    viewMarkReadyBtn = null;
    viewFwdTripsBtn.setOnClickListener(null);
    viewFwdTripsBtn = null;
    viewSeekBarCard.setOnClickListener(null);
    viewSeekBarCard = null;
    viewCreateNemtTrip.setOnClickListener(null);
    viewCreateNemtTrip = null;
  }
}
