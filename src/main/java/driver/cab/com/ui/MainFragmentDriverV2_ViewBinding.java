/*
 * Connects a MainFragmentDriverV2 instance to the views of its inflated layout and later releases
 * them. The constructor looks up each required view under source by resource id, checks it against
 * the field's declared type and stores it straight into the fragment's fields. It then attaches
 * click handlers to two views that both forward to the fragment's onViewClicked. unbind must run
 * once, after the constructor, to null every assigned field and detach both listeners; a second
 * call throws. Any id or field added here must also exist in the layout and the fragment, or
 * binding fails at runtime.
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
 * Holds the bound fragment and the two clickable views so that unbind can reach them; it keeps no
 * other state.
 */
public class MainFragmentDriverV2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks that the bindings were
   * already released, which is how a repeated unbind is detected.
   */
  private MainFragmentDriverV2 target;

  /**
   * The view found under R.id.my_qr_code, kept so that its click listener can be removed in
   * unbind.
   */
  private View view7f0b09a7;

  /**
   * The view found under R.id.bt_support, kept for the same reason as view7f0b09a7.
   */
  private View view7f0b0269;

  /**
   * source must be the root of a layout holding every id below. The fields are written directly,
   * so they must not be private in MainFragmentDriverV2. Each lookup throws as soon as one view is
   * missing or of another type, which leaves the fragment partly bound.
   */
  public MainFragmentDriverV2_ViewBinding(final MainFragmentDriverV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType searches under source for the id and casts the result to the given
    // class. The quoted text only names the field in the exception message when the view is
    // missing or the cast fails.
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
    target.gridView2 = Utils.findRequiredViewAsType(source, R.id.gridView2, "field 'gridView2'", RecyclerView.class);
    target.getButtonsLayout = Utils.findRequiredViewAsType(source, R.id.getButtonsLayout, "field 'getButtonsLayout'", LinearLayout.class);
    target.vdcCard = Utils.findRequiredViewAsType(source, R.id.vdcCard, "field 'vdcCard'", CardView.class);
    target.timingIcon = Utils.findRequiredViewAsType(source, R.id.timingIcon, "field 'timingIcon'", ImageView.class);
    target.nextPickupLayout = Utils.findRequiredViewAsType(source, R.id.nextPickupLayout, "field 'nextPickupLayout'", LinearLayout.class);
    target.nextPickupLayoutBG = Utils.findRequiredViewAsType(source, R.id.nextPickupLayoutBG, "field 'nextPickupLayoutBG'", RelativeLayout.class);
    target.memberInfoLayout = Utils.findRequiredViewAsType(source, R.id.memberInfoLayout, "field 'memberInfoLayout'", LinearLayout.class);
    // Here and in several later lines the id differs from the field name (no_internet_bar goes
    // into noInternetBar), so searching the layout by field name alone will not find the entry.
    target.noInternetBar = Utils.findRequiredViewAsType(source, R.id.no_internet_bar, "field 'noInternetBar'", LinearLayout.class);
    target.driverTripsCard = Utils.findRequiredViewAsType(source, R.id.driver_trips_cards, "field 'driverTripsCard'", LinearLayout.class);
    target.assistCard = Utils.findRequiredViewAsType(source, R.id.assist_card, "field 'assistCard'", CardView.class);
    target.assistTxt = Utils.findRequiredViewAsType(source, R.id.assistTxt, "field 'assistTxt'", RelativeLayout.class);
    target.trans_bg_assist = Utils.findRequiredViewAsType(source, R.id.trans_bg_assist, "field 'trans_bg_assist'", CardView.class);
    target.assistTripsCount = Utils.findRequiredViewAsType(source, R.id.assistTripsCount, "field 'assistTripsCount'", FontTextView.class);
    // rootView comes from R.id.root, another place where the id and the field name differ.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", RelativeLayout.class);
    target.bottomListRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_list, "field 'bottomListRecyclerView'", RecyclerView.class);
    // btLanguage is a CheckBox, so the element for R.id.bt_Language must be a CheckBox or a
    // subclass. The id keeps its mixed case.
    target.btLanguage = Utils.findRequiredViewAsType(source, R.id.bt_Language, "field 'btLanguage'", CheckBox.class);
    target.settings_btn = Utils.findRequiredViewAsType(source, R.id.settings_btn, "field 'settings_btn'", ImageView.class);
    target.bottomLayoutCard = Utils.findRequiredViewAsType(source, R.id.bottom_layout_card, "field 'bottomLayoutCard'", CardView.class);
    target.nextTripCard = Utils.findRequiredViewAsType(source, R.id.next_trip_card, "field 'nextTripCard'", CardView.class);
    target.breakTripView = Utils.findRequiredViewAsType(source, R.id.breakTripView, "field 'breakTripView'", ConstraintLayout.class);
    target.breakStartTime = Utils.findRequiredViewAsType(source, R.id.breakStartTime, "field 'breakStartTime'", TextView.class);
    target.breakEndTime = Utils.findRequiredViewAsType(source, R.id.breakEndTime, "field 'breakEndTime'", TextView.class);
    // mapCount reads R.id.dummyCount1, and manfestTripsCount later reads R.id.dummyCount2.
    // Renaming either id in the layout means changing these lines, not just the fields.
    target.mapCount = Utils.findRequiredViewAsType(source, R.id.dummyCount1, "field 'mapCount'", TextView.class);
    // alertIcon is bound to R.id.alert.
    target.alertIcon = Utils.findRequiredViewAsType(source, R.id.alert, "field 'alertIcon'", ImageView.class);
    target.checkin_checkout_btn = Utils.findRequiredViewAsType(source, R.id.checkin_checkout_btn, "field 'checkin_checkout_btn'", CardView.class);
    target.timeInLayout = Utils.findRequiredViewAsType(source, R.id.timeInLayout, "field 'timeInLayout'", CardView.class);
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
    // Typed as CircleImageView, so the layout element must be that class or a subclass, or the
    // type check throws.
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.profilePic, "field 'profilePic'", CircleImageView.class);
    target.breakMsg = Utils.findRequiredViewAsType(source, R.id.caBreakMsg, "field 'breakMsg'", TextView.class);
    target.driverManualDashboardLayout = Utils.findRequiredViewAsType(source, R.id.driverManualDashboardLayout, "field 'driverManualDashboardLayout'", LinearLayout.class);
    target.driverCardsLayout = Utils.findRequiredViewAsType(source, R.id.driverCardsLayout, "field 'driverCardsLayout'", LinearLayout.class);
    // The support and feedback containers and dummyForHelp are the app's MyLinearLayout. A plain
    // LinearLayout in the layout would fail the type check.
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
    // RelativeTimeTextView comes from the curioustechizen ago library. The layout must declare
    // that widget type for the cast to succeed.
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
    // The seven trans_bg_* ids map to camelCase transBg fields. The assist card bound earlier from
    // trans_bg_assist keeps the snake-case field name trans_bg_assist.
    target.transBgActive = Utils.findRequiredViewAsType(source, R.id.trans_bg_active, "field 'transBgActive'", CardView.class);
    target.transBgAssigned = Utils.findRequiredViewAsType(source, R.id.trans_bg_assigned, "field 'transBgAssigned'", CardView.class);
    target.transBgCompleted = Utils.findRequiredViewAsType(source, R.id.trans_bg_completed, "field 'transBgCompleted'", CardView.class);
    target.transBgCalendar = Utils.findRequiredViewAsType(source, R.id.trans_bg_calendar, "field 'transBgCalendar'", CardView.class);
    target.transBgMap = Utils.findRequiredViewAsType(source, R.id.trans_bg_map, "field 'transBgMap'", CardView.class);
    target.transBgManifest = Utils.findRequiredViewAsType(source, R.id.trans_bg_manifest, "field 'transBgManifest'", CardView.class);
    target.transBgMarketplace = Utils.findRequiredViewAsType(source, R.id.trans_bg_marketplace, "field 'transBgMarketplace'", CardView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timerView, "field 'timerView'", LinearLayout.class);
    target.shiftEndedView = Utils.findRequiredViewAsType(source, R.id.shiftEndedView, "field 'shiftEndedView'", LinearLayout.class);
    target.hoursTV = Utils.findRequiredViewAsType(source, R.id.hoursTV, "field 'hoursTV'", TextView.class);
    target.minsTV = Utils.findRequiredViewAsType(source, R.id.minsTV, "field 'minsTV'", TextView.class);
    // This is the last field binding. From here on, only views with click handlers are looked up,
    // and those are kept in this binding rather than on the fragment.
    target.comingSoonTag = Utils.findRequiredViewAsType(source, R.id.coming_soon, "field 'comingSoonTag'", ImageView.class);
    // findRequiredView skips the type check because only the View click API is used. The message
    // names the handler method for the failure case.
    view7f0b09a7 = Utils.findRequiredView(source, R.id.my_qr_code, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still being handled in the same frame, so a double tap does not run
    // onViewClicked twice.
    view7f0b09a7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target here is the constructor parameter captured by this listener, not the field. The
        // handler therefore keeps working and keeps the fragment reachable until the listener is
        // removed in unbind.
        target.onViewClicked(clickedView);
      }
    });
    // Shares onViewClicked with the QR code view, so the fragment tells the two apart by the
    // clickedView it receives.
    view7f0b0269 = Utils.findRequiredView(source, R.id.bt_support, "method 'onViewClicked'");
    view7f0b0269.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Reverses the constructor: every field assigned there is nulled here and both listeners are
   * removed.
   */
  @Override
  public void unbind() {
    // Read into a local first so that the instance field can be cleared before the fragment's
    // fields are reset.
    MainFragmentDriverV2 target = this.target;
    // A null field means unbind already ran. Failing at once keeps a second call from reaching the
    // already-nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the fragment is no longer reachable from this binding and any later unbind
    // call hits the check above.
    this.target = null;

    // Every field set in the constructor is nulled in the same order, so the fragment holds no
    // view objects from the released layout. Any field added to the constructor needs a matching
    // line here.
    target.searchLayout = null;
    target.gridView = null;
    target.gridView2 = null;
    target.getButtonsLayout = null;
    target.vdcCard = null;
    target.timingIcon = null;
    target.nextPickupLayout = null;
    target.nextPickupLayoutBG = null;
    target.memberInfoLayout = null;
    target.noInternetBar = null;
    target.driverTripsCard = null;
    target.assistCard = null;
    target.assistTxt = null;
    target.trans_bg_assist = null;
    target.assistTripsCount = null;
    target.rootView = null;
    target.bottomListRecyclerView = null;
    target.btLanguage = null;
    target.settings_btn = null;
    target.bottomLayoutCard = null;
    target.nextTripCard = null;
    target.breakTripView = null;
    target.breakStartTime = null;
    target.breakEndTime = null;
    target.mapCount = null;
    target.alertIcon = null;
    target.checkin_checkout_btn = null;
    target.timeInLayout = null;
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
    target.driverCardsLayout = null;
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
    target.transBgActive = null;
    target.transBgAssigned = null;
    target.transBgCompleted = null;
    target.transBgCalendar = null;
    target.transBgMap = null;
    target.transBgManifest = null;
    target.transBgMarketplace = null;
    target.timerView = null;
    target.shiftEndedView = null;
    target.hoursTV = null;
    target.minsTV = null;
    // After this line the fragment's view fields read null, so fragment code that runs after
    // unbind must check them before use.
    target.comingSoonTag = null;

    // Removing the listener drops the anonymous class, and with it the captured fragment, from the
    // view before the view field itself is cleared.
    view7f0b09a7.setOnClickListener(null);
    view7f0b09a7 = null;
    // The same release for the support view; the order between the two views does not matter.
    view7f0b0269.setOnClickListener(null);
    view7f0b0269 = null;
  }
}
