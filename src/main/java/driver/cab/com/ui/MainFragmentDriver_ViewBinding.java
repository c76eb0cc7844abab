/*
 * Looks up the views the driver dashboard fragment uses inside an inflated layout, stores each one
 * in a field of the given MainFragmentDriver, and later clears those fields again. The constructor
 * does every lookup through ButterKnife's Utils helpers, which throw an exception naming the field
 * when an id is absent from the layout or the found view is of another type. A layout change
 * therefore fails at bind time rather than as a null later on. Two views, the QR code card and the
 * support icon, also get debounced click listeners, and both forward to the fragment's
 * onViewClicked. The binding keeps the fragment and those two raw views so that unbind, which may
 * succeed only once, can null every field and detach both listeners.
 */
package driver.cab.com.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;
import driver.cab.com.widgets.MyLinearLayout;

/**
 * Implements Unbinder so the fragment can hold this object and release all of its bound views
 * through a single unbind call, without knowing which fields were filled.
 */
public class MainFragmentDriver_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. Unbind sets it back to null, and that null is how a
   * second unbind call is detected and rejected.
   */
  private MainFragmentDriver target;

  /**
   * Untyped view behind the QR code card, kept only so unbind can remove the click listener set in
   * the constructor.
   */
  private View qrCodeView;

  /**
   * Untyped view behind the support icon, kept for the same reason as qrCodeView: unbind needs it
   * to detach the listener.
   */
  private View btSupportView;

  /**
   * Source must already contain every id used below, so call this after the layout is inflated.
   * Lookups run in the order written, and the first missing or mistyped view throws. Fields
   * assigned before that point stay set on the fragment, and all later ones stay unset.
   */
  public MainFragmentDriver_ViewBinding(final MainFragmentDriver target, View source) {
    this.target = target;

    // Scratch holder for the two views that need both a typed field and a listener. It is reused,
    // so after the constructor it holds the support view.
    View view;
    // Each findRequiredViewAsType call searches source for the id and casts the result to the
    // given class. The quoted text is only used in the exception message, so it can differ from
    // the field actually assigned, as it does for bottomLayoutListRecyclerView and the imgBg
    // fields.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
    target.vdcCard = Utils.findRequiredViewAsType(source, R.id.vdcCard, "field 'vdcCard'", CardView.class);
    target.nextPickupLayout = Utils.findRequiredViewAsType(source, R.id.nextPickupLayout, "field 'nextPickupLayout'", LinearLayout.class);
    target.memberInfoLayout = Utils.findRequiredViewAsType(source, R.id.memberInfoLayout, "field 'memberInfoLayout'", LinearLayout.class);
    target.noInternetBar = Utils.findRequiredViewAsType(source, R.id.no_internet_bar, "field 'noInternetBar'", LinearLayout.class);
    target.driverTripsCard = Utils.findRequiredViewAsType(source, R.id.driver_trips_cards, "field 'driverTripsCard'", LinearLayout.class);
    target.assistCard = Utils.findRequiredViewAsType(source, R.id.assist_card, "field 'assistCard'", CardView.class);
    target.assistTxt = Utils.findRequiredViewAsType(source, R.id.assistTxt, "field 'assistTxt'", RelativeLayout.class);
    // Assigned to imgBgAssist, while the message text says trans_bg_assist. Only the id and the
    // class decide which view is bound.
    target.imgBgAssist = Utils.findRequiredViewAsType(source, R.id.trans_bg_assist, "field 'trans_bg_assist'", CardView.class);
    target.assistTripsCount = Utils.findRequiredViewAsType(source, R.id.assistTripsCount, "field 'assistTripsCount'", FontTextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", RelativeLayout.class);
    target.bottomLayoutListRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_list, "field 'bottomListRecyclerView'", RecyclerView.class);
    target.btLanguage = Utils.findRequiredViewAsType(source, R.id.bt_Language, "field 'btLanguage'", CheckBox.class);
    target.bottomLayoutCard = Utils.findRequiredViewAsType(source, R.id.bottom_layout_card, "field 'bottomLayoutCard'", CardView.class);
    target.nextTripCard = Utils.findRequiredViewAsType(source, R.id.next_trip_card, "field 'nextTripCard'", CardView.class);
    target.breakTripView = Utils.findRequiredViewAsType(source, R.id.breakTripView, "field 'breakTripView'", ConstraintLayout.class);
    target.breakStartTime = Utils.findRequiredViewAsType(source, R.id.breakStartTime, "field 'breakStartTime'", TextView.class);
    target.breakEndTime = Utils.findRequiredViewAsType(source, R.id.breakEndTime, "field 'breakEndTime'", TextView.class);
    // Field names and layout ids need not match. mapCount reads the view with id dummyCount1, and
    // manfestTripsCount further down reads dummyCount2, so renaming either id in the layout breaks
    // binding here.
    target.mapCount = Utils.findRequiredViewAsType(source, R.id.dummyCount1, "field 'mapCount'", TextView.class);
    // Lookup and cast are split here because the untyped view is needed twice more: once for the
    // listener and once for qrCodeView, which unbind uses.
    view = Utils.findRequiredView(source, R.id.my_qr_code, "field 'qrCode' and method 'onViewClicked'");
    target.qrCode = Utils.castView(view, R.id.my_qr_code, "field 'qrCode'", CardView.class);
    qrCodeView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the one it
    // accepted. A rapid double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through unchanged, so onViewClicked can tell the QR card from
        // the support icon by its id.
        target.onViewClicked(clickedView);
      }
    });
    target.alertIcon = Utils.findRequiredViewAsType(source, R.id.alert, "field 'alertIcon'", ImageView.class);
    // Same three steps as the QR card: raw lookup, typed cast, then keep the raw view for unbind.
    // Both listeners call the same fragment method.
    view = Utils.findRequiredView(source, R.id.bt_support, "field 'btSupport' and method 'onViewClicked'");
    target.btSupport = Utils.castView(view, R.id.bt_support, "field 'btSupport'", ImageView.class);
    btSupportView = view;
    // The anonymous listener captures the fragment through the final target parameter. Unbind
    // removes it so the view no longer holds that reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.checkin_checkout_btn = Utils.findRequiredViewAsType(source, R.id.checkin_checkout_btn, "field 'checkin_checkout_btn'", LinearLayout.class);
    target.currentLocAddressTV = Utils.findRequiredViewAsType(source, R.id.currentLocAddressTV, "field 'currentLocAddressTV'", TextView.class);
    target.fakeLocation = Utils.findRequiredViewAsType(source, R.id.fake_loc, "field 'fakeLocation'", TextView.class);
    target.nextTripPickupTV = Utils.findRequiredViewAsType(source, R.id.nextTripPickupTV, "field 'nextTripPickupTV'", TextView.class);
    target.apptTimeTV = Utils.findRequiredViewAsType(source, R.id.apptTimeTV, "field 'apptTimeTV'", TextView.class);
    target.driverRemainingTripsCount = Utils.findRequiredViewAsType(source, R.id.remainingTripsCount, "field 'driverRemainingTripsCount'", TextView.class);
    target.driverFutureTripsCount = Utils.findRequiredViewAsType(source, R.id.futureTripsCount, "field 'driverFutureTripsCount'", TextView.class);
    target.inout_text = Utils.findRequiredViewAsType(source, R.id.inout_text, "field 'inout_text'", TextView.class);
    target.completedTripsCount = Utils.findRequiredViewAsType(source, R.id.completedTripsCount, "field 'completedTripsCount'", TextView.class);
    target.activeTripsCount = Utils.findRequiredViewAsType(source, R.id.activeTripsCount, "field 'activeTripsCount'", TextView.class);
    target.manfestTripsCount = Utils.findRequiredViewAsType(source, R.id.dummyCount2, "field 'manfestTripsCount'", TextView.class);
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.profilePic, "field 'profilePic'", CircleImageView.class);
    target.breakMsg = Utils.findRequiredViewAsType(source, R.id.caBreakMsg, "field 'breakMsg'", TextView.class);
    target.driverManualDashboardLayout = Utils.findRequiredViewAsType(source, R.id.driverManualDashboardLayout, "field 'driverManualDashboardLayout'", LinearLayout.class);
    // Stored in driverCards_lay although the message names driverCardsLayout. The view comes from
    // id driverCardsLayout.
    target.driverCards_lay = Utils.findRequiredViewAsType(source, R.id.driverCardsLayout, "field 'driverCardsLayout'", LinearLayout.class);
    target.driverSupport = Utils.findRequiredViewAsType(source, R.id.driverSupport, "field 'driverSupport'", MyLinearLayout.class);
    target.driverMFB = Utils.findRequiredViewAsType(source, R.id.driverMFB, "field 'driverMFB'", MyLinearLayout.class);
    target.assistMFB = Utils.findRequiredViewAsType(source, R.id.assistMFB, "field 'assistMFB'", MyLinearLayout.class);
    target.assistSupport = Utils.findRequiredViewAsType(source, R.id.assistSupport, "field 'assistSupport'", MyLinearLayout.class);
    target.dummyForHelp = Utils.findRequiredViewAsType(source, R.id.dummyForHelp, "field 'dummyForHelp'", MyLinearLayout.class);
    target.assistMFBTitle = Utils.findRequiredViewAsType(source, R.id.assistMFBTitle, "field 'assistMFBTitle'", RelativeLayout.class);
    target.driverSupportTitle = Utils.findRequiredViewAsType(source, R.id.driverSupportTitle, "field 'driverSupportTitle'", RelativeLayout.class);
    target.assistSupportTitle = Utils.findRequiredViewAsType(source, R.id.assistSupportTitle, "field 'assistSupportTitle'", RelativeLayout.class);
    target.dummyForTitleHelp = Utils.findRequiredViewAsType(source, R.id.dummyForTitleHelp, "field 'dummyForTitleHelp'", RelativeLayout.class);
    target.marketplaceCount = Utils.findRequiredViewAsType(source, R.id.marketplace_count, "field 'marketplaceCount'", TextView.class);
    target.nextTripMemberName = Utils.findRequiredViewAsType(source, R.id.nextTripMemberName, "field 'nextTripMemberName'", TextView.class);
    target.nextTripMemberPh = Utils.findRequiredViewAsType(source, R.id.nextTripMemberPh, "field 'nextTripMemberPh'", TextView.class);
    target.nextTripMemberPickup = Utils.findRequiredViewAsType(source, R.id.nextTripMemberPickup, "field 'nextTripMemberPickup'", TextView.class);
    target.nextTripMemberDropOff = Utils.findRequiredViewAsType(source, R.id.nextTripMemberDropOff, "field 'nextTripMemberDropOff'", TextView.class);
    target.dueIn = Utils.findRequiredViewAsType(source, R.id.dueIn, "field 'dueIn'", TextView.class);
    target.tripsTV = Utils.findRequiredViewAsType(source, R.id.tripsTV, "field 'tripsTV'", TextView.class);
    target.othersTV = Utils.findRequiredViewAsType(source, R.id.othersTV, "field 'othersTV'", TextView.class);
    target.your_current_loc_text = Utils.findRequiredViewAsType(source, R.id.your_current_loc_text, "field 'your_current_loc_text'", TextView.class);
    target.no_internet_bar_tv_old = Utils.findRequiredViewAsType(source, R.id.no_internet_bar_tv_old, "field 'no_internet_bar_tv_old'", TextView.class);
    target.active_trips_text = Utils.findRequiredViewAsType(source, R.id.active_trips_text, "field 'active_trips_text'", TextView.class);
    target.scanner_text = Utils.findRequiredViewAsType(source, R.id.scanner_text, "field 'scanner_text'", TextView.class);
    target.calc_text = Utils.findRequiredViewAsType(source, R.id.calc_text, "field 'calc_text'", TextView.class);
    target.assign_trip_text = Utils.findRequiredViewAsType(source, R.id.assign_trip_text, "field 'assign_trip_text'", TextView.class);
    target.assistsButtonsLayout = Utils.findRequiredViewAsType(source, R.id.assistsButtonsLayout, "field 'assistsButtonsLayout'", LinearLayout.class);
    target.assistsTextsLayout = Utils.findRequiredViewAsType(source, R.id.assistsTextsLayout, "field 'assistsTextsLayout'", LinearLayout.class);
    target.completed_text = Utils.findRequiredViewAsType(source, R.id.completed_text, "field 'completed_text'", TextView.class);
    target.map_view_text = Utils.findRequiredViewAsType(source, R.id.map_view_text, "field 'map_view_text'", TextView.class);
    target.manifest_text = Utils.findRequiredViewAsType(source, R.id.manifest_text, "field 'manifest_text'", TextView.class);
    target.next_pick_up_text = Utils.findRequiredViewAsType(source, R.id.next_pick_up_text, "field 'next_pick_up_text'", TextView.class);
    target.marketplace_text = Utils.findRequiredViewAsType(source, R.id.marketplace_text, "field 'marketplace_text'", TextView.class);
    target.calendar_text = Utils.findRequiredViewAsType(source, R.id.calendar_text, "field 'calendar_text'", TextView.class);
    target.btnIncentive = Utils.findRequiredViewAsType(source, R.id.btn_incentive, "field 'btnIncentive'", CardView.class);
    // Typed as RelativeTimeTextView. A plain TextView under this id in the layout would fail the
    // cast when binding.
    target.timeRemaining = Utils.findRequiredViewAsType(source, R.id.timeRemaining, "field 'timeRemaining'", RelativeTimeTextView.class);
    target.breakView = Utils.findRequiredViewAsType(source, R.id.breakView, "field 'breakView'", LinearLayout.class);
    target.breakTV = Utils.findRequiredViewAsType(source, R.id.breakTV, "field 'breakTV'", TextView.class);
    target.breakTimeTV = Utils.findRequiredViewAsType(source, R.id.breakTimeTV, "field 'breakTimeTV'", TextView.class);
    target.imgActive = Utils.findRequiredViewAsType(source, R.id.imgActive, "field 'imgActive'", ImageView.class);
    target.imgAssigned = Utils.findRequiredViewAsType(source, R.id.imgAssigned, "field 'imgAssigned'", ImageView.class);
    target.imgCompleted = Utils.findRequiredViewAsType(source, R.id.imgCompleted, "field 'imgCompleted'", ImageView.class);
    target.imgCalendar = Utils.findRequiredViewAsType(source, R.id.imgCalendar, "field 'imgCalendar'", ImageView.class);
    target.imgMap = Utils.findRequiredViewAsType(source, R.id.imgMap, "field 'imgMap'", ImageView.class);
    target.imgManifest = Utils.findRequiredViewAsType(source, R.id.imgManifest, "field 'imgManifest'", ImageView.class);
    target.imgMarketplace = Utils.findRequiredViewAsType(source, R.id.imgMarketplace, "field 'imgMarketplace'", ImageView.class);
    target.imgBgActive = Utils.findRequiredViewAsType(source, R.id.trans_bg_active, "field 'transBgActive'", CardView.class);
    target.imgBgAssigned = Utils.findRequiredViewAsType(source, R.id.trans_bg_assigned, "field 'transBgAssigned'", CardView.class);
    target.imgBgCompleted = Utils.findRequiredViewAsType(source, R.id.trans_bg_completed, "field 'transBgCompleted'", CardView.class);
    target.imgBgCalendar = Utils.findRequiredViewAsType(source, R.id.trans_bg_calendar, "field 'transBgCalendar'", CardView.class);
    target.imgBgMap = Utils.findRequiredViewAsType(source, R.id.trans_bg_map, "field 'transBgMap'", CardView.class);
    target.imgBgManifest = Utils.findRequiredViewAsType(source, R.id.trans_bg_manifest, "field 'transBgManifest'", CardView.class);
    target.imgBgMarketplace = Utils.findRequiredViewAsType(source, R.id.trans_bg_marketplace, "field 'transBgMarketplace'", CardView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timerView, "field 'timerView'", LinearLayout.class);
    target.shiftEndedView = Utils.findRequiredViewAsType(source, R.id.shiftEndedView, "field 'shiftEndedView'", LinearLayout.class);
    target.hoursTV = Utils.findRequiredViewAsType(source, R.id.hoursTV, "field 'hoursTV'", TextView.class);
    target.minsTV = Utils.findRequiredViewAsType(source, R.id.minsTV, "field 'minsTV'", TextView.class);
    // Last lookup. Once it returns, every field set above is non-null until unbind runs.
    target.comingSoonTag = Utils.findRequiredViewAsType(source, R.id.coming_soon, "field 'comingSoonTag'", ImageView.class);
  }

  /**
   * Releases the bindings. It succeeds at most once per binding object, and a second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    // Copied into a local before the field is cleared, so the rest of the method can still reach
    // the fragment.
    MainFragmentDriver target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above rejects any later call, even one that arrives
    // after this method has finished.
    this.target = null;

    // Nulling each field lets the fragment outlive its view hierarchy without holding those views.
    // Fragment code that reads any of them after unbind gets null and must check for it.
    target.gridView = null;
    target.vdcCard = null;
    target.nextPickupLayout = null;
    target.memberInfoLayout = null;
    target.noInternetBar = null;
    target.driverTripsCard = null;
    target.assistCard = null;
    target.assistTxt = null;
    target.imgBgAssist = null;
    target.assistTripsCount = null;
    target.rootView = null;
    target.bottomLayoutListRecyclerView = null;
    target.btLanguage = null;
    target.bottomLayoutCard = null;
    target.nextTripCard = null;
    target.breakTripView = null;
    target.breakStartTime = null;
    target.breakEndTime = null;
    target.mapCount = null;
    target.qrCode = null;
    target.alertIcon = null;
    target.btSupport = null;
    target.checkin_checkout_btn = null;
    target.currentLocAddressTV = null;
    target.fakeLocation = null;
    target.nextTripPickupTV = null;
    target.apptTimeTV = null;
    target.driverRemainingTripsCount = null;
    target.driverFutureTripsCount = null;
    target.inout_text = null;
    target.completedTripsCount = null;
    target.activeTripsCount = null;
    target.manfestTripsCount = null;
    target.profilePic = null;
    target.breakMsg = null;
    target.driverManualDashboardLayout = null;
    target.driverCards_lay = null;
    target.driverSupport = null;
    target.driverMFB = null;
    target.assistMFB = null;
    target.assistSupport = null;
    target.dummyForHelp = null;
    target.assistMFBTitle = null;
    target.driverSupportTitle = null;
    target.assistSupportTitle = null;
    target.dummyForTitleHelp = null;
    target.marketplaceCount = null;
    target.nextTripMemberName = null;
    target.nextTripMemberPh = null;
    target.nextTripMemberPickup = null;
    target.nextTripMemberDropOff = null;
    target.dueIn = null;
    target.tripsTV = null;
    target.othersTV = null;
    target.your_current_loc_text = null;
    target.no_internet_bar_tv_old = null;
    target.active_trips_text = null;
    target.scanner_text = null;
    target.calc_text = null;
    target.assign_trip_text = null;
    target.assistsButtonsLayout = null;
    target.assistsTextsLayout = null;
    target.completed_text = null;
    target.map_view_text = null;
    target.manifest_text = null;
    target.next_pick_up_text = null;
    target.marketplace_text = null;
    target.calendar_text = null;
    target.btnIncentive = null;
    target.timeRemaining = null;
    target.breakView = null;
    target.breakTV = null;
    target.breakTimeTV = null;
    target.imgActive = null;
    target.imgAssigned = null;
    target.imgCompleted = null;
    target.imgCalendar = null;
    target.imgMap = null;
    target.imgManifest = null;
    target.imgMarketplace = null;
    target.imgBgActive = null;
    target.imgBgAssigned = null;
    target.imgBgCompleted = null;
    target.imgBgCalendar = null;
    target.imgBgMap = null;
    target.imgBgManifest = null;
    target.imgBgMarketplace = null;
    target.timerView = null;
    target.shiftEndedView = null;
    target.hoursTV = null;
    target.minsTV = null;
    target.comingSoonTag = null;

    // Listeners are removed before the stored views are dropped. Each listener captures the
    // fragment, so leaving them attached would keep it reachable from these views.
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    // Same teardown for the support icon. Both stored views must still be non-null here, which
    // holds because the constructor always sets them.
    btSupportView.setOnClickListener(null);
    btSupportView = null;
  }
}
