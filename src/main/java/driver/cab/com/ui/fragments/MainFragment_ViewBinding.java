/*
 * Connects MainFragment to its inflated layout. The constructor looks up every view by resource
 * id, casts it to the type of the matching fragment field and stores it there. Seven controls also
 * get a debounced click listener, and all seven forward to the fragment's single onViewClicked
 * method. Those seven views are kept in this object's own fields as well, because unbind nulls the
 * fragment's fields first and still needs the views afterwards to detach the listeners. The
 * binding holds the fragment until unbind, which clears every field and listener and refuses a
 * second call.
 */
package driver.cab.com.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds the views of MainFragment by id and routes its clicks, as ButterKnife.bind expects.
 * unbind() may run only once.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set in the constructor and nulled by unbind; a null value means the
   * bindings are already released, so a second unbind must fail.
   */
  private MainFragment target;

  /**
   * Clickable views are kept here, apart from the fragment's typed fields, so unbind can still
   * reach them to remove their listeners after those fields are set to null.
   */
  private View checkin_checkout_btnView;

  /**
   * Has the same role as checkin_checkout_btnView, for the other six clickable controls; all seven
   * are set together in the constructor and cleared together in unbind.
   */
  private View dispatchBtnView;

  private View qrCodeView;

  private View btSupportView;

  private View btFilterView;

  private View onlineOfflineView;

  private View btEnterNowView;

  /**
   * Every lookup is required: if the source layout lacks an id, or the view there has another
   * type, ButterKnife throws IllegalStateException naming the field, so the fragment must bind
   * after the full layout is inflated.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // One scratch reference is reused for each clickable control, which needs the untyped view
    // both to cast into the field and to attach a listener.
    View view;
    // The quoted description appears only in the error message when this lookup fails; the order
    // of these plain lookups does not change the result.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", RelativeLayout.class);
    target.driverTripsCard = Utils.findRequiredViewAsType(source, R.id.driver_trips_cards, "field 'driverTripsCard'", LinearLayout.class);
    target.nextTripCard = Utils.findRequiredViewAsType(source, R.id.next_trip_card, "field 'nextTripCard'", CardView.class);
    target.nextPickupLayout = Utils.findRequiredViewAsType(source, R.id.nextPickupLayout, "field 'nextPickupLayout'", LinearLayout.class);
    target.nextTripMemberName = Utils.findRequiredViewAsType(source, R.id.nextTripMemberName, "field 'nextTripMemberName'", FontTextView.class);
    target.bottomLayoutCard = Utils.findRequiredViewAsType(source, R.id.bottom_layout_card, "field 'bottomLayoutCard'", CardView.class);
    target.routeInfoView = Utils.findRequiredViewAsType(source, R.id.routeInfoView, "field 'routeInfoView'", LinearLayout.class);
    target.myAssignedCountsView = Utils.findRequiredViewAsType(source, R.id.myAssignedView, "field 'myAssignedCountsView'", RelativeLayout.class);
    target.myAssignedTripsTV = Utils.findRequiredViewAsType(source, R.id.myAssignedTripsTV, "field 'myAssignedTripsTV'", TextView.class);
    target.remainingCountsView = Utils.findRequiredViewAsType(source, R.id.remainingView, "field 'remainingCountsView'", RelativeLayout.class);
    target.remaining_todays_txt = Utils.findRequiredViewAsType(source, R.id.remaining_todays_txt, "field 'remaining_todays_txt'", TextView.class);
    target.bottomListRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_list, "field 'bottomListRecyclerView'", RecyclerView.class);
    target.apptTimeTV = Utils.findRequiredViewAsType(source, R.id.apptTimeTV, "field 'apptTimeTV'", TextView.class);
    // RelativeTimeTextView comes from a third-party library, and the view at timeRemaining must be
    // that class or the cast check throws.
    target.timeRemaining = Utils.findRequiredViewAsType(source, R.id.timeRemaining, "field 'timeRemaining'", RelativeTimeTextView.class);
    target.nextTripMemberPickup = Utils.findRequiredViewAsType(source, R.id.nextTripMemberPickup, "field 'nextTripMemberPickup'", FontTextView.class);
    target.nextTripMemberDropOff = Utils.findRequiredViewAsType(source, R.id.nextTripMemberDropOff, "field 'nextTripMemberDropOff'", FontTextView.class);
    target.nextTripMemberPh = Utils.findRequiredViewAsType(source, R.id.nextTripMemberPh, "field 'nextTripMemberPh'", FontTextView.class);
    target.nextTripPickupTV = Utils.findRequiredViewAsType(source, R.id.nextTripPickupTV, "field 'nextTripPickupTV'", TextView.class);
    target.loadedMilesTV = Utils.findRequiredViewAsType(source, R.id.loadedMilesTV, "field 'loadedMilesTV'", TextView.class);
    target.deadMilesTV = Utils.findRequiredViewAsType(source, R.id.deadMilesTV, "field 'deadMilesTV'", TextView.class);
    target.memberInfoLayout = Utils.findRequiredViewAsType(source, R.id.memberInfoLayout, "field 'memberInfoLayout'", LinearLayout.class);
    // The view at ctc_checkbox must be an AppCompatCheckBox or a subclass, or binding throws; no
    // listener is attached to it here.
    target.ctcCheckbox = Utils.findRequiredViewAsType(source, R.id.ctc_checkbox, "field 'ctcCheckbox'", AppCompatCheckBox.class);
    target.next_pick_up_text = Utils.findRequiredViewAsType(source, R.id.next_pick_up_text, "field 'next_pick_up_text'", TextView.class);
    target.dead_miles_text = Utils.findRequiredViewAsType(source, R.id.dead_miles_text, "field 'dead_miles_text'", TextView.class);
    target.loaded_miles_text = Utils.findRequiredViewAsType(source, R.id.loaded_miles_text, "field 'loaded_miles_text'", TextView.class);
    target.drawRoute = Utils.findRequiredViewAsType(source, R.id.drawRoute, "field 'drawRoute'", Button.class);
    target.newsView = Utils.findRequiredViewAsType(source, R.id.news_view, "field 'newsView'", RelativeLayout.class);
    target.newsRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_recycler_view, "field 'newsRecyclerView'", RecyclerView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", FontTextView.class);
    target.newsEmoji = Utils.findRequiredViewAsType(source, R.id.news_emoji, "field 'newsEmoji'", CheckBox.class);
    target.dueIn = Utils.findRequiredViewAsType(source, R.id.dueIn, "field 'dueIn'", FontTextView.class);
    target.alertIcon = Utils.findRequiredViewAsType(source, R.id.alert, "field 'alertIcon'", ImageView.class);
    target.fakeLocation = Utils.findRequiredViewAsType(source, R.id.fake_loc, "field 'fakeLocation'", RelativeLayout.class);
    target.breakTripView = Utils.findRequiredViewAsType(source, R.id.breakTripView, "field 'breakTripView'", ConstraintLayout.class);
    target.breakView = Utils.findRequiredViewAsType(source, R.id.breakView, "field 'breakView'", LinearLayout.class);
    target.breakTimeTV = Utils.findRequiredViewAsType(source, R.id.breakTimeTV, "field 'breakTimeTV'", TextView.class);
    target.breakTV = Utils.findRequiredViewAsType(source, R.id.breakTV, "field 'breakTV'", TextView.class);
    target.breakStartTime = Utils.findRequiredViewAsType(source, R.id.breakStartTime, "field 'breakStartTime'", TextView.class);
    target.breakEndTime = Utils.findRequiredViewAsType(source, R.id.breakEndTime, "field 'breakEndTime'", TextView.class);
    // The field name says button, but it is bound as a LinearLayout and gets no listener in this
    // binding.
    target.corporateTripBtn = Utils.findRequiredViewAsType(source, R.id.corporateView, "field 'corporateTripBtn'", LinearLayout.class);
    target.companyCountersView = Utils.findRequiredViewAsType(source, R.id.companyCountersView, "field 'companyCountersView'", LinearLayout.class);
    // Clickable controls take two steps, find then cast, because the uncast view is still needed
    // for the listener and the saved field; the description names both field and method, so a
    // missing id points at both.
    view = Utils.findRequiredView(source, R.id.checkin_checkout_btn, "field 'checkin_checkout_btn' and method 'onViewClicked'");
    target.checkin_checkout_btn = Utils.castView(view, R.id.checkin_checkout_btn, "field 'checkin_checkout_btn'", ImageView.class);
    checkin_checkout_btnView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners and
    // drops further clicks until the main thread re-enables them, so a quick double tap runs
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven controls share this one handler, so the fragment must tell them apart by the
        // id of the view passed in.
        target.onViewClicked(p0);
      }
    });
    // The dispatch button follows the same pattern, and its raw view goes to dispatchBtnView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.dispatch_btn, "field 'dispatchBtn' and method 'onViewClicked'");
    target.dispatchBtn = Utils.castView(view, R.id.dispatch_btn, "field 'dispatchBtn'", ImageView.class);
    dispatchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The trip counter views only display values, so they need no listener and are bound only as
    // fields.
    target.corporateTripsTV = Utils.findRequiredViewAsType(source, R.id.corporateTripsTV, "field 'corporateTripsTV'", TextView.class);
    target.corporateTitleTV = Utils.findRequiredViewAsType(source, R.id.corporateTitleTV, "field 'corporateTitleTV'", TextView.class);
    target.inProgressCountsView = Utils.findRequiredViewAsType(source, R.id.inprogressView, "field 'inProgressCountsView'", RelativeLayout.class);
    target.inProgressTripsTV = Utils.findRequiredViewAsType(source, R.id.inProgressTripsTV, "field 'inProgressTripsTV'", TextView.class);
    target.inProgressTitleTV = Utils.findRequiredViewAsType(source, R.id.inProgressTitleTV, "field 'inProgressTitleTV'", TextView.class);
    target.nemtCountsView = Utils.findRequiredViewAsType(source, R.id.nemtView, "field 'nemtCountsView'", RelativeLayout.class);
    target.nemtTripsTV = Utils.findRequiredViewAsType(source, R.id.nemtTripsTV, "field 'nemtTripsTV'", TextView.class);
    target.nemtTitleTV = Utils.findRequiredViewAsType(source, R.id.nemtTitleTV, "field 'nemtTitleTV'", TextView.class);
    target.cabDispatchTripsTV = Utils.findRequiredViewAsType(source, R.id.cabDispatchTripsTV, "field 'cabDispatchTripsTV'", TextView.class);
    target.cabDispatchTitleTV = Utils.findRequiredViewAsType(source, R.id.cabDispatchTitleTV, "field 'cabDispatchTitleTV'", TextView.class);
    // The QR code image is bound and click-routed the same way as the buttons above.
    view = Utils.findRequiredView(source, R.id.my_qr_code, "field 'qrCode' and method 'onViewClicked'");
    target.qrCode = Utils.castView(view, R.id.my_qr_code, "field 'qrCode'", ImageView.class);
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llScnakBar = Utils.findRequiredViewAsType(source, R.id.ll_scnak_bar, "field 'llScnakBar'", LinearLayout.class);
    // The support and filter icons also route to onViewClicked; their saved views are non-null by
    // unbind time because these required lookups would have thrown otherwise.
    view = Utils.findRequiredView(source, R.id.bt_support, "field 'btSupport' and method 'onViewClicked'");
    target.btSupport = Utils.castView(view, R.id.bt_support, "field 'btSupport'", ImageView.class);
    btSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_filter, "field 'btFilter' and method 'onViewClicked'");
    target.btFilter = Utils.castView(view, R.id.bt_filter, "field 'btFilter'", ImageView.class);
    btFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three checkboxes get no listener here, so any reaction to checking them has to be set
    // up by the fragment itself.
    target.btLanguage = Utils.findRequiredViewAsType(source, R.id.btLanguage, "field 'btLanguage'", CheckBox.class);
    target.btSatellite = Utils.findRequiredViewAsType(source, R.id.btSatellite, "field 'btSatellite'", CheckBox.class);
    target.btTraffic = Utils.findRequiredViewAsType(source, R.id.btTraffic, "field 'btTraffic'", CheckBox.class);
    target.currently_active = Utils.findRequiredViewAsType(source, R.id.currently_active, "field 'currently_active'", TextView.class);
    target.driverRemainingTripsCount = Utils.findRequiredViewAsType(source, R.id.remainingTripsCount, "field 'driverRemainingTripsCount'", FontTextView.class);
    target.activeTripsCount = Utils.findRequiredViewAsType(source, R.id.activeTripsCount, "field 'activeTripsCount'", FontTextView.class);
    // A text view, not a button, receives clicks here; setOnClickListener also makes the view
    // clickable.
    view = Utils.findRequiredView(source, R.id.online_offline, "field 'onlineOffline' and method 'onViewClicked'");
    target.onlineOffline = Utils.castView(view, R.id.online_offline, "field 'onlineOffline'", FontTextView.class);
    onlineOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last clickable control, and FontButton is a project widget, so the cast is
    // checked against that class.
    view = Utils.findRequiredView(source, R.id.bt_enter_now, "field 'btEnterNow' and method 'onViewClicked'");
    target.btEnterNow = Utils.castView(view, R.id.bt_enter_now, "field 'btEnterNow'", FontButton.class);
    btEnterNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.temp_text = Utils.findRequiredViewAsType(source, R.id.temp_text, "field 'temp_text'", TextView.class);
  }

  /**
   * Releases every view reference this binding put into the fragment and removes the click
   * listeners, so neither side keeps the destroyed layout reachable through the other.
   */
  @Override
  public void unbind() {
    // Reading into a local first lets the field be cleared before the work starts, so a failure
    // partway through still leaves the binding marked as released.
    MainFragment target = this.target;
    // A second call throws instead of silently doing nothing, which exposes a lifecycle that
    // unbinds twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the fragment's fields, so the guard above catches any later
    // call.
    this.target = null;

    // Fields are nulled in constructor order; after this the fragment must not touch any bound
    // view until a new binding is created.
    target.rootView = null;
    target.driverTripsCard = null;
    target.nextTripCard = null;
    target.nextPickupLayout = null;
    target.nextTripMemberName = null;
    target.bottomLayoutCard = null;
    target.routeInfoView = null;
    target.myAssignedCountsView = null;
    target.myAssignedTripsTV = null;
    target.remainingCountsView = null;
    target.remaining_todays_txt = null;
    target.bottomListRecyclerView = null;
    target.apptTimeTV = null;
    target.timeRemaining = null;
    target.nextTripMemberPickup = null;
    target.nextTripMemberDropOff = null;
    target.nextTripMemberPh = null;
    target.nextTripPickupTV = null;
    target.loadedMilesTV = null;
    target.deadMilesTV = null;
    target.memberInfoLayout = null;
    target.ctcCheckbox = null;
    target.next_pick_up_text = null;
    target.dead_miles_text = null;
    target.loaded_miles_text = null;
    target.drawRoute = null;
    target.newsView = null;
    target.newsRecyclerView = null;
    target.tvMessage = null;
    target.newsEmoji = null;
    target.dueIn = null;
    target.alertIcon = null;
    target.fakeLocation = null;
    target.breakTripView = null;
    target.breakView = null;
    target.breakTimeTV = null;
    target.breakTV = null;
    target.breakStartTime = null;
    target.breakEndTime = null;
    target.corporateTripBtn = null;
    target.companyCountersView = null;
    target.checkin_checkout_btn = null;
    target.dispatchBtn = null;
    target.corporateTripsTV = null;
    target.corporateTitleTV = null;
    target.inProgressCountsView = null;
    target.inProgressTripsTV = null;
    target.inProgressTitleTV = null;
    target.nemtCountsView = null;
    target.nemtTripsTV = null;
    target.nemtTitleTV = null;
    target.cabDispatchTripsTV = null;
    target.cabDispatchTitleTV = null;
    target.qrCode = null;
    target.llScnakBar = null;
    target.btSupport = null;
    target.btFilter = null;
    target.btLanguage = null;
    target.btSatellite = null;
    target.btTraffic = null;
    target.currently_active = null;
    target.driverRemainingTripsCount = null;
    target.activeTripsCount = null;
    target.onlineOffline = null;
    target.btEnterNow = null;
    target.temp_text = null;

    // Listeners are removed through the saved views because the fragment fields were just nulled;
    // each anonymous listener holds the fragment, so leaving it attached would keep the fragment
    // reachable from the view.
    checkin_checkout_btnView.setOnClickListener(null);
    checkin_checkout_btnView = null;
    dispatchBtnView.setOnClickListener(null);
    dispatchBtnView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    btSupportView.setOnClickListener(null);
    btSupportView = null;
    btFilterView.setOnClickListener(null);
    btFilterView = null;
    onlineOfflineView.setOnClickListener(null);
    onlineOfflineView = null;
    // After this every saved view field is null, so this object holds no view and no fragment.
    btEnterNowView.setOnClickListener(null);
    btEnterNowView = null;
  }
}
