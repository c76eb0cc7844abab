/*
 * Attaches the new dispatcher dashboard fragment's views to its fields, and sends taps on
 * create_nemt_trip, future_card and seek_bar_card_view to onViewClicked. The constructor does
 * every lookup at once, so the layout must contain all these ids with matching types. unbind,
 * called once, clears the fields and removes the three listeners kept in the private view fields.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds DispatcherDashboardFragmentNew's views to its fields and routes clicks to onViewClicked.
 * Every lookup is required, so a missing id or a view of the wrong type throws while binding.
 */
public class DispatcherDashboardFragmentNew_ViewBinding implements Unbinder {
  private DispatcherDashboardFragmentNew target;

  /**
   * Kept only so unbind can detach the listener. seek_bar_card_view in particular has no field on
   * the fragment.
   */
  private View viewFutureCard;

  private View viewSeekBarCardView;

  private View viewCreateNemtTrip;

  /**
   * Lookups run in the order below. A failing lookup throws partway through, leaving the earlier
   * fields set and the later ones untouched.
   */
  public DispatcherDashboardFragmentNew_ViewBinding(final DispatcherDashboardFragmentNew target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.topCounter = Utils.findRequiredViewAsType(source, R.id.top_counter, "field 'topCounter'", FontTextView.class);
    target.topCounterStatus = Utils.findRequiredViewAsType(source, R.id.top_counter_status, "field 'topCounterStatus'", FontTextView.class);
    target.seekBarCard = Utils.findRequiredViewAsType(source, R.id.seek_bar_card, "field 'seekBarCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.create_nemt_trip, "field 'create_nemt_trip' and method 'onViewClicked'");
    target.create_nemt_trip = Utils.castView(view, R.id.create_nemt_trip, "field 'create_nemt_trip'", Button.class);
    viewCreateNemtTrip = view;
    // Debounced, so a second tap arriving before the first has been handled is dropped instead of
    // reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.today_status = Utils.findRequiredViewAsType(source, R.id.today_status, "field 'today_status'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.future_card, "field 'futureCard' and method 'onViewClicked'");
    target.futureCard = Utils.castView(view, R.id.future_card, "field 'futureCard'", CardView.class);
    viewFutureCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progress_view = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress_view'", RelativeLayout.class);
    // This card only takes clicks; no field on target refers to it.
    view = Utils.findRequiredView(source, R.id.seek_bar_card_view, "method 'onViewClicked'");
    viewSeekBarCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DispatcherDashboardFragmentNew target = this.target;
    // this.target doubles as the bound flag. Null means unbind already ran, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.seekBar = null;
    target.topCounter = null;
    target.topCounterStatus = null;
    target.seekBarCard = null;
    target.create_nemt_trip = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.today_status = null;
    target.futureCard = null;
    target.progress_view = null;

    // Listeners are detached so the views stop holding a reference to target through them.
    viewFutureCard.setOnClickListener(null);
    viewFutureCard = null;
    viewSeekBarCardView.setOnClickListener(null);
    viewSeekBarCardView = null;
    viewCreateNemtTrip.setOnClickListener(null);
    viewCreateNemtTrip = null;
  }
}
