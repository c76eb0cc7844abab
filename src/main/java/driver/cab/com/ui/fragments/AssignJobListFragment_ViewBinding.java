package driver.cab.com.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds the views of AssignJobListFragment by id and routes its clicks, as ButterKnife.bind
 * expects. unbind() may run only once.
 */
public class AssignJobListFragment_ViewBinding implements Unbinder {
  private AssignJobListFragment target;

  private View offlineBtnView;

  private View goToMarketPlaceView;

  private View offerView;

  private View upcomingView;

  public AssignJobListFragment_ViewBinding(final AssignJobListFragment target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.checkOffRecordLayout = Utils.findRequiredViewAsType(source, R.id.offrecord_layout, "field 'checkOffRecordLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.offline_btn, "field 'offlineBtn' and method 'onViewClicked'");
    target.offlineBtn = Utils.castView(view, R.id.offline_btn, "field 'offlineBtn'", Button.class);
    offlineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.marketTripsCounter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'marketTripsCounter'", FontTextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", LinearLayout.class);
    target.swipe_card_left_text = Utils.findRequiredViewAsType(source, R.id.swipe_card_left_text, "field 'swipe_card_left_text'", FontTextView.class);
    target.unable_to_fetc_text = Utils.findRequiredViewAsType(source, R.id.unable_to_fetc_text, "field 'unable_to_fetc_text'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.go_to_market_place, "field 'goToMarketPlace' and method 'onViewClicked'");
    target.goToMarketPlace = Utils.castView(view, R.id.go_to_market_place, "field 'goToMarketPlace'", Button.class);
    goToMarketPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.offer, "field 'offer' and method 'onViewClicked'");
    target.offer = Utils.castView(view, R.id.offer, "field 'offer'", TextView.class);
    offerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upcoming, "field 'upcoming' and method 'onViewClicked'");
    target.upcoming = Utils.castView(view, R.id.upcoming, "field 'upcoming'", TextView.class);
    upcomingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.acceptedAlertIcon = Utils.findRequiredViewAsType(source, R.id.accepted_alert_icon, "field 'acceptedAlertIcon'", ImageView.class);
    target.offeredAlertIcon = Utils.findRequiredViewAsType(source, R.id.offered_alert_icon, "field 'offeredAlertIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AssignJobListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.empty = null;
    target.emptyText = null;
    target.bottomLayout = null;
    target.checkOffRecordLayout = null;
    target.offlineBtn = null;
    target.marketTripsCounter = null;
    target.topBar = null;
    target.swipe_card_left_text = null;
    target.unable_to_fetc_text = null;
    target.goToMarketPlace = null;
    target.offer = null;
    target.upcoming = null;
    target.acceptedAlertIcon = null;
    target.offeredAlertIcon = null;

    offlineBtnView.setOnClickListener(null);
    offlineBtnView = null;
    goToMarketPlaceView.setOnClickListener(null);
    goToMarketPlaceView = null;
    offerView.setOnClickListener(null);
    offerView = null;
    upcomingView.setOnClickListener(null);
    upcomingView = null;
  }
}
