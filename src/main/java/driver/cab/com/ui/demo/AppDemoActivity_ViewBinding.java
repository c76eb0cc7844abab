/*
 * Wires the view fields of AppDemoActivity to views in its layout and later detaches them. One
 * constructor takes the activity alone and searches from its window's decor view. The other does
 * every lookup against a given root view and assigns each result straight into the activity's
 * fields. The fields are filled once, in constructor order, and stay set until unbind nulls every
 * one and clears the stored target, so a binding can be undone only once. The content view must
 * already be set before construction, because ButterKnife's required lookups throw when an id is
 * absent from the tree.
 */
package driver.cab.com.ui.demo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.swipebutton_library.SwipeButton;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

public class AppDemoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept between construction and unbind; null here means the bindings were
   * already cleared.
   */
  private AppDemoActivity target;

  /**
   * Uses the window's top-level decor view as the root, so any view in the window can be matched,
   * including the content view the activity set.
   */
  public AppDemoActivity_ViewBinding(AppDemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id under source and checks its class. The quoted text names the
   * field in the error raised when the id is absent or the view has another type. Example: if
   * R.id.okay is not in the tree, construction stops at startTripBtn, no later field is assigned,
   * and no binding object is returned.
   */
  public AppDemoActivity_ViewBinding(AppDemoActivity target, View source) {
    // Stored so unbind can reach the same activity and clear its fields.
    this.target = target;

    target.demos_list = Utils.findRequiredViewAsType(source, R.id.demos_list, "field 'demos_list'", LinearLayout.class);
    target.drawerView = Utils.findRequiredViewAsType(source, R.id.drawerView, "field 'drawerView'", LinearLayout.class);
    target.driverHomeScreen = Utils.findRequiredViewAsType(source, R.id.driverHomeScreen, "field 'driverHomeScreen'", LinearLayout.class);
    target.assignListing = Utils.findRequiredViewAsType(source, R.id.assignListing, "field 'assignListing'", LinearLayout.class);
    target.assign_detail_view = Utils.findRequiredViewAsType(source, R.id.assign_detail_view, "field 'assign_detail_view'", LinearLayout.class);
    target.enroute_view = Utils.findRequiredViewAsType(source, R.id.enroute_view, "field 'enroute_view'", LinearLayout.class);
    target.signature_view = Utils.findRequiredViewAsType(source, R.id.signature_view, "field 'signature_view'", LinearLayout.class);
    target.manifest_view = Utils.findRequiredViewAsType(source, R.id.manifest_view, "field 'manifest_view'", LinearLayout.class);
    target.trip_route_view = Utils.findRequiredViewAsType(source, R.id.trip_route_view, "field 'trip_route_view'", LinearLayout.class);
    target.trip_cancel_reasons_view = Utils.findRequiredViewAsType(source, R.id.trip_cancel_reasons_view, "field 'trip_cancel_reasons_view'", LinearLayout.class);
    // These fields are typed CardView, so the layout must hold a CardView or a subclass at each id
    // or the type check fails.
    target.tour_assigned_section = Utils.findRequiredViewAsType(source, R.id.tour_assigned_section, "field 'tour_assigned_section'", CardView.class);
    target.manifest_module_tour = Utils.findRequiredViewAsType(source, R.id.manifest_module_tour, "field 'manifest_module_tour'", CardView.class);
    target.demo_route_trip_tour = Utils.findRequiredViewAsType(source, R.id.demo_route_trip_tour, "field 'demo_route_trip_tour'", CardView.class);
    target.demo_cancel_trip_tour = Utils.findRequiredViewAsType(source, R.id.demo_cancel_trip_tour, "field 'demo_cancel_trip_tour'", CardView.class);
    target.demo_drop_off_tour = Utils.findRequiredViewAsType(source, R.id.demo_drop_off_tour, "field 'demo_drop_off_tour'", CardView.class);
    // Only the references are stored; no adapter or layout manager is attached to either grid
    // here.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
    target.gridView2 = Utils.findRequiredViewAsType(source, R.id.gridView2, "field 'gridView2'", RecyclerView.class);
    target.getButtonsLayout = Utils.findRequiredViewAsType(source, R.id.getButtonsLayout, "field 'getButtonsLayout'", LinearLayout.class);
    // Typed as the hdodenhof CircleImageView, so the view at profilePic must be of that class.
    target.profilePic = Utils.findRequiredViewAsType(source, R.id.profilePic, "field 'profilePic'", CircleImageView.class);
    target.home_view = Utils.findRequiredViewAsType(source, R.id.home_view, "field 'home_view'", RelativeLayout.class);
    target.homeTxt = Utils.findRequiredViewAsType(source, R.id.homeTxt, "field 'homeTxt'", TextView.class);
    target.main_card = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'main_card'", CardView.class);
    // FontTextView and FontButton are project widgets; views at these ids must be those classes or
    // subclasses.
    target.losTV = Utils.findRequiredViewAsType(source, R.id.losTV, "field 'losTV'", FontTextView.class);
    // Field and id names differ here: startTripBtn gets R.id.okay and detailsItemView gets
    // R.id.scrollView, so renaming a field does not change which view it receives.
    target.startTripBtn = Utils.findRequiredViewAsType(source, R.id.okay, "field 'startTripBtn'", FontButton.class);
    target.detailsItemView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'detailsItemView'", ScrollView.class);
    target.job_status_btn = Utils.findRequiredViewAsType(source, R.id.job_status_btn, "field 'job_status_btn'", FontTextView.class);
    target.informLayout = Utils.findRequiredViewAsType(source, R.id.informLayout, "field 'informLayout'", LinearLayout.class);
    target.informMemberLayout = Utils.findRequiredViewAsType(source, R.id.informMemberLayout, "field 'informMemberLayout'", LinearLayout.class);
    target.memberLoadingLayout = Utils.findRequiredViewAsType(source, R.id.memberLoadingLayout, "field 'memberLoadingLayout'", LinearLayout.class);
    target.swipe_btn = Utils.findRequiredViewAsType(source, R.id.swipe_btn, "field 'swipe_btn'", SwipeButton.class);
    // The id has a capital S (arrived_Safely_job_btn) while the field is all lower case; both must
    // stay as written to match.
    target.arrived_safely = Utils.findRequiredViewAsType(source, R.id.arrived_Safely_job_btn, "field 'arrived_safely'", FontTextView.class);
    target.demo_enroute_cancel_job_btn = Utils.findRequiredViewAsType(source, R.id.demo_enroute_cancel_job_btn, "field 'demo_enroute_cancel_job_btn'", FontTextView.class);
    target.demo_submit_reason = Utils.findRequiredViewAsType(source, R.id.demo_submit_reason, "field 'demo_submit_reason'", FontButton.class);
    target.cancel_3 = Utils.findRequiredViewAsType(source, R.id.cancel_3, "field 'cancel_3'", LinearLayout.class);
    target.drop_trip = Utils.findRequiredViewAsType(source, R.id.drop_trip, "field 'drop_trip'", FontTextView.class);
    // Field accept is bound to R.id.demo_accept, not to an id named accept.
    target.accept = Utils.findRequiredViewAsType(source, R.id.demo_accept, "field 'accept'", FontButton.class);
    target.manifest_on_scene_btn = Utils.findRequiredViewAsType(source, R.id.manifest_on_scene_btn, "field 'manifest_on_scene_btn'", FontTextView.class);
    // mainCard is a separate field from main_card above; they come from different ids,
    // mainCardView and main_card.
    target.mainCard = Utils.findRequiredViewAsType(source, R.id.mainCardView, "field 'mainCard'", CardView.class);
    // The next four fields take ids that differ from their names, for example
    // manifest_swipe_btn_new from R.id.swipe_btn_new and manifest_inform_not_visible_Btn from
    // R.id.manifest_informBtn.
    target.manifest_assign_view = Utils.findRequiredViewAsType(source, R.id.demo_manifest_assign_view, "field 'manifest_assign_view'", LinearLayout.class);
    target.manifest_swipe_btn_new = Utils.findRequiredViewAsType(source, R.id.swipe_btn_new, "field 'manifest_swipe_btn_new'", RelativeLayout.class);
    target.manifest_dispature_info_view = Utils.findRequiredViewAsType(source, R.id.manifest_dispature_info_view, "field 'manifest_dispature_info_view'", LinearLayout.class);
    target.manifest_inform_not_visible_Btn = Utils.findRequiredViewAsType(source, R.id.manifest_informBtn, "field 'manifest_inform_not_visible_Btn'", LinearLayout.class);
    target.manifes_memberLoadingLayout = Utils.findRequiredViewAsType(source, R.id.manifes_memberLoadingLayout, "field 'manifes_memberLoadingLayout'", LinearLayout.class);
    target.manifest_arrive_safely = Utils.findRequiredViewAsType(source, R.id.manifest_arrive_safely, "field 'manifest_arrive_safely'", FontTextView.class);
    target.submitSignatureBtn = Utils.findRequiredViewAsType(source, R.id.submitSignatureBtn, "field 'submitSignatureBtn'", RelativeLayout.class);
    target.demo_top_assign_start = Utils.findRequiredViewAsType(source, R.id.demo_top_assign_start, "field 'demo_top_assign_start'", FontButton.class);
    target.top_assign_main_card = Utils.findRequiredViewAsType(source, R.id.top_assign_main_card, "field 'top_assign_main_card'", CardView.class);
    target.top_active_tripCard = Utils.findRequiredViewAsType(source, R.id.top_active_tripCard, "field 'top_active_tripCard'", CardView.class);
    target.top_dispatcher_info = Utils.findRequiredViewAsType(source, R.id.top_dispatcher_info, "field 'top_dispatcher_info'", LinearLayout.class);
    target.top_job_status_btn = Utils.findRequiredViewAsType(source, R.id.top_job_status_btn, "field 'top_job_status_btn'", FontTextView.class);
    target.top_swipe_btn_new = Utils.findRequiredViewAsType(source, R.id.top_swipe_btn_new, "field 'top_swipe_btn_new'", RelativeLayout.class);
    target.bottom_trip_id = Utils.findRequiredViewAsType(source, R.id.bottom_trip_id, "field 'bottom_trip_id'", LinearLayout.class);
    target.bottom_assign_dropoff_ic = Utils.findRequiredViewAsType(source, R.id.bottom_assign_dropoff_ic, "field 'bottom_assign_dropoff_ic'", ImageView.class);
    target.bottom_assign_navigation = Utils.findRequiredViewAsType(source, R.id.bottom_assign_navigation, "field 'bottom_assign_navigation'", ImageView.class);
    target.bottom_draggedItem = Utils.findRequiredViewAsType(source, R.id.bottom_draggedItem, "field 'bottom_draggedItem'", LinearLayout.class);
    target.bottom_activeTripCardView = Utils.findRequiredViewAsType(source, R.id.bottom_activeTripCardView, "field 'bottom_activeTripCardView'", CardView.class);
    // top_eta_tv reads the unprefixed R.id.eta_tv, unlike the other top_ fields whose ids carry
    // the prefix.
    target.top_eta_tv = Utils.findRequiredViewAsType(source, R.id.eta_tv, "field 'top_eta_tv'", TextView.class);
    target.route_tripStatus = Utils.findRequiredViewAsType(source, R.id.route_tripStatus, "field 'route_tripStatus'", TextView.class);
    target.informMemberNotVisibleLayout = Utils.findRequiredViewAsType(source, R.id.informMemberNotVisibleLayout, "field 'informMemberNotVisibleLayout'", LinearLayout.class);
    target.top_memberLoadingLayout = Utils.findRequiredViewAsType(source, R.id.top_memberLoadingLayout, "field 'top_memberLoadingLayout'", LinearLayout.class);
    target.performedAction = Utils.findRequiredViewAsType(source, R.id.performedAction, "field 'performedAction'", RelativeLayout.class);
    target.bottom_performedAction = Utils.findRequiredViewAsType(source, R.id.bottom_performedAction, "field 'bottom_performedAction'", RelativeLayout.class);
    target.bottom_timerTv = Utils.findRequiredViewAsType(source, R.id.bottom_timerTv, "field 'bottom_timerTv'", TextView.class);
    target.bottom_add_toll_layout = Utils.findRequiredViewAsType(source, R.id.bottom_add_toll_layout, "field 'bottom_add_toll_layout'", LinearLayout.class);
    target.bottom_eta_view = Utils.findRequiredViewAsType(source, R.id.bottom_eta_view, "field 'bottom_eta_view'", CardView.class);
    // The only lookup without a type check, so the field takes whatever View sits at this id; the
    // id must still exist.
    target.bottom_view1Active = Utils.findRequiredView(source, R.id.bottom_view1Active, "field 'bottom_view1Active'");
    target.bottom_button_layout = Utils.findRequiredViewAsType(source, R.id.bottom_button_layout, "field 'bottom_button_layout'", LinearLayout.class);
    target.bottom_arrive_safely_job_btn = Utils.findRequiredViewAsType(source, R.id.bottom_arrive_safely_job_btn, "field 'bottom_arrive_safely_job_btn'", FontTextView.class);
  }

  /**
   * Releases the activity's view references, for example when its views are destroyed.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field resets below still reach the activity after the member is
    // cleared.
    AppDemoActivity target = this.target;
    // A second call throws because the first one set target to null, so each binding can be
    // unbound once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding object stops referencing the activity.
    this.target = null;

    // Every field assigned in the constructor is reset here in the same order. A field added to
    // the constructor needs a matching reset, or the activity keeps that view alive.
    target.demos_list = null;
    target.drawerView = null;
    target.driverHomeScreen = null;
    target.assignListing = null;
    target.assign_detail_view = null;
    target.enroute_view = null;
    target.signature_view = null;
    target.manifest_view = null;
    target.trip_route_view = null;
    target.trip_cancel_reasons_view = null;
    target.tour_assigned_section = null;
    target.manifest_module_tour = null;
    target.demo_route_trip_tour = null;
    target.demo_cancel_trip_tour = null;
    target.demo_drop_off_tour = null;
    target.gridView = null;
    target.gridView2 = null;
    target.getButtonsLayout = null;
    target.profilePic = null;
    target.home_view = null;
    target.homeTxt = null;
    target.main_card = null;
    target.losTV = null;
    target.startTripBtn = null;
    target.detailsItemView = null;
    target.job_status_btn = null;
    target.informLayout = null;
    target.informMemberLayout = null;
    target.memberLoadingLayout = null;
    target.swipe_btn = null;
    target.arrived_safely = null;
    target.demo_enroute_cancel_job_btn = null;
    target.demo_submit_reason = null;
    target.cancel_3 = null;
    target.drop_trip = null;
    target.accept = null;
    target.manifest_on_scene_btn = null;
    target.mainCard = null;
    target.manifest_assign_view = null;
    target.manifest_swipe_btn_new = null;
    target.manifest_dispature_info_view = null;
    target.manifest_inform_not_visible_Btn = null;
    target.manifes_memberLoadingLayout = null;
    target.manifest_arrive_safely = null;
    target.submitSignatureBtn = null;
    target.demo_top_assign_start = null;
    target.top_assign_main_card = null;
    target.top_active_tripCard = null;
    target.top_dispatcher_info = null;
    target.top_job_status_btn = null;
    target.top_swipe_btn_new = null;
    target.bottom_trip_id = null;
    target.bottom_assign_dropoff_ic = null;
    target.bottom_assign_navigation = null;
    target.bottom_draggedItem = null;
    target.bottom_activeTripCardView = null;
    target.top_eta_tv = null;
    target.route_tripStatus = null;
    target.informMemberNotVisibleLayout = null;
    target.top_memberLoadingLayout = null;
    target.performedAction = null;
    target.bottom_performedAction = null;
    target.bottom_timerTv = null;
    target.bottom_add_toll_layout = null;
    target.bottom_eta_view = null;
    // Like its lookup, this is a plain View reference and is cleared the same way as the typed
    // ones.
    target.bottom_view1Active = null;
    target.bottom_button_layout = null;
    // After this returns, the activity reads null from every bound field until a new binding is
    // built.
    target.bottom_arrive_safely_job_btn = null;
  }
}
