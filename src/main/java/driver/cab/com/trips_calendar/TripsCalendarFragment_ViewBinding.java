/*
 * Binds the calendar fragment's views from its root view into the fragment's fields and wires four
 * clickable views to the fragment's click handlers. The constructor must run before the fragment
 * touches those fields, and any id missing from the layout makes it throw. The four clickable
 * views are also kept here, so unbind can clear the fragment's fields and detach every listener.
 * After unbind the fragment must not use the bound fields, and a second unbind throws.
 */
package driver.cab.com.trips_calendar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class TripsCalendarFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that the bindings were already
   * cleared.
   */
  private TripsCalendarFragment target;

  /**
   * This and the next three fields hold the clickable views apart from the fragment's fields, so
   * their listeners can still be removed after those fields are nulled.
   */
  private View view7f0a0649;

  private View view7f0a0458;

  private View view7f0a03b3;

  private View view7f0a01e2;

  @UiThread
  public TripsCalendarFragment_ViewBinding(final TripsCalendarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // becomes part of that error message.
    view = Utils.findRequiredView(source, R.id.offer, "field 'offer' and method 'onViewClicked'");
    target.offer = Utils.castView(view, R.id.offer, "field 'offer'", TextView.class);
    view7f0a0649 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled, so a double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // offer, upcoming and offlineBtn all call onViewClicked(View), so that handler must tell
        // them apart by the passed view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upcoming, "field 'upcoming' and method 'onViewClicked'");
    target.upcoming = Utils.castView(view, R.id.upcoming, "field 'upcoming'", TextView.class);
    view7f0a0458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step; views bound this way get no
    // listener.
    target.swipe_card_left = Utils.findRequiredViewAsType(source, R.id.swipe_card_left, "field 'swipe_card_left'", FontTextView.class);
    target.unable_to_fetc_text = Utils.findRequiredViewAsType(source, R.id.unable_to_fetc_text, "field 'unable_to_fetc_text'", FontTextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.emptyIcon, "field 'emptyIcon'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.offline_btn, "field 'offlineBtn' and method 'onViewClicked'");
    target.offlineBtn = Utils.castView(view, R.id.offline_btn, "field 'offlineBtn'", Button.class);
    view7f0a03b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkOffRecordLayout = Utils.findRequiredViewAsType(source, R.id.offrecord_layout, "field 'checkOffRecordLayout'", LinearLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", LinearLayout.class);
    target.offeredAlertIcon = Utils.findRequiredViewAsType(source, R.id.offered_alert_icon, "field 'offeredAlertIcon'", ImageView.class);
    target.acceptedAlertIcon = Utils.findRequiredViewAsType(source, R.id.accepted_alert_icon, "field 'acceptedAlertIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.go_to_market_place, "field 'goToMarketPlace' and method 'onViewClicked'");
    target.goToMarketPlace = Utils.castView(view, R.id.go_to_market_place, "field 'goToMarketPlace'", Button.class);
    view7f0a01e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // go_to_market_place calls the no-argument onViewClicked overload, not the View-taking
        // handler the other three clickable views share.
        target.onViewClicked();
      }
    });
    target.marketTripsCounter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'marketTripsCounter'", FontTextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripsCalendarFragment target = this.target;
    // A binding can be cleared only once; a repeated call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offer = null;
    target.upcoming = null;
    target.swipe_card_left = null;
    target.unable_to_fetc_text = null;
    target.list = null;
    target.empty = null;
    target.emptyIcon = null;
    target.emptyText = null;
    target.offlineBtn = null;
    target.checkOffRecordLayout = null;
    target.topBar = null;
    target.offeredAlertIcon = null;
    target.acceptedAlertIcon = null;
    target.goToMarketPlace = null;
    target.marketTripsCounter = null;
    target.bottomLayout = null;

    // Listeners are removed through the saved views because the fragment's fields were nulled
    // above; this also drops the anonymous listeners' hold on the fragment.
    view7f0a0649.setOnClickListener(null);
    view7f0a0649 = null;
    view7f0a0458.setOnClickListener(null);
    view7f0a0458 = null;
    view7f0a03b3.setOnClickListener(null);
    view7f0a03b3 = null;
    view7f0a01e2.setOnClickListener(null);
    view7f0a01e2 = null;
  }
}
