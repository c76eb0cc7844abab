/*
 * Runs an interactive walkthrough of the driver screens inside one layout, switching between its
 * containers instead of opening other screens. onCreate binds the views, shows the list of tour
 * cards and fills two dashboard grids; tapping a card shows the drawer container and starts one
 * flow. Each flow builds an ordered list of DemoTapStep targets, and a show...Sequentially method
 * highlights one target at a time with TapTargetView. Tapping a target runs that flow's switch for
 * the current step index, which reveals the screen for the next step, and then recurses with the
 * next index. Once the index passes the end of the list, an alert appears whose OK button finishes
 * the activity.
 */
package driver.cab.com.ui.demo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.swipebutton_library.SwipeButton;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.R;
import driver.cab.com.models.DriverDashboardItem;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * This Activity is responsible to show the demo steps as per driver selections.
 */
public class AppDemoActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate injects each of these fields, so they are null until then.
     * Every container named in viewVisibility must be bound here, because that method hides all of
     * them on every call.
     */
    @BindView(R.id.cancel_3)
    LinearLayout cancel_3;
    @BindView(R.id.demo_submit_reason)
    FontButton demo_submit_reason;
    @BindView(R.id.trip_cancel_reasons_view)
    LinearLayout trip_cancel_reasons_view;
    @BindView(R.id.bottom_assign_navigation)
    ImageView bottom_assign_navigation;
    @BindView(R.id.manifest_arrive_safely)
    FontTextView manifest_arrive_safely;
    @BindView(R.id.manifes_memberLoadingLayout)
    LinearLayout manifes_memberLoadingLayout;
    @BindView(R.id.manifest_informBtn)
    LinearLayout manifest_inform_not_visible_Btn;
    @BindView(R.id.swipe_btn_new)
    RelativeLayout manifest_swipe_btn_new;
    @BindView(R.id.manifest_on_scene_btn)
    FontTextView manifest_on_scene_btn;
    @BindView(R.id.demo_manifest_assign_view)
    LinearLayout manifest_assign_view;
    @BindView(R.id.manifest_dispature_info_view)
    LinearLayout manifest_dispature_info_view;
    @BindView(R.id.trip_route_view)
    LinearLayout trip_route_view;
    @BindView(R.id.demo_route_trip_tour)
    CardView demo_route_trip_tour;
    @BindView(R.id.demo_cancel_trip_tour)
    CardView demo_cancel_trip_tour;
    @BindView(R.id.bottom_activeTripCardView)
    CardView bottom_activeTripCardView;
    @BindView(R.id.bottom_add_toll_layout)
    LinearLayout bottom_add_toll_layout;
    @BindView(R.id.bottom_button_layout)
    LinearLayout bottom_button_layout;
    @BindView(R.id.bottom_eta_view)
    CardView bottom_eta_view;
    @BindView(R.id.bottom_view1Active)
    View bottom_view1Active;
    @BindView(R.id.bottom_timerTv)
    TextView bottom_timerTv;
    @BindView(R.id.top_active_tripCard)
    CardView top_active_tripCard;
    @BindView(R.id.bottom_assign_dropoff_ic)
    ImageView bottom_assign_dropoff_ic;
    @BindView(R.id.bottom_arrive_safely_job_btn)
    FontTextView bottom_arrive_safely_job_btn;
    @BindView(R.id.submitSignatureBtn)
    RelativeLayout submitSignatureBtn;
    @BindView(R.id.signature_view)
    LinearLayout signature_view;
    @BindView(R.id.manifest_view)
    LinearLayout manifest_view;
    @BindView(R.id.bottom_performedAction)
    RelativeLayout bottom_performedAction;
    @BindView(R.id.bottom_draggedItem)
    LinearLayout bottom_draggedItem;
    @BindView(R.id.performedAction)
    RelativeLayout performedAction;
    @BindView(R.id.bottom_trip_id)
    LinearLayout bottom_trip_id;
    @BindView(R.id.route_tripStatus)
    TextView route_tripStatus;
    @BindView(R.id.top_memberLoadingLayout)
    LinearLayout top_memberLoadingLayout;
    @BindView(R.id.eta_tv)
    TextView top_eta_tv;
    @BindView(R.id.top_dispatcher_info)
    LinearLayout top_dispatcher_info;
    @BindView(R.id.top_job_status_btn)
    FontTextView top_job_status_btn;
    @BindView(R.id.top_swipe_btn_new)
    RelativeLayout top_swipe_btn_new;

    @BindView(R.id.demo_drop_off_tour)
    CardView demo_drop_off_tour;
    @BindView(R.id.demo_enroute_cancel_job_btn)
    FontTextView demo_enroute_cancel_job_btn;

    @BindView(R.id.profilePic)
    CircleImageView profilePic;
    @BindView(R.id.homeTxt)
    TextView homeTxt;
    @BindView(R.id.manifest_module_tour)
    CardView manifest_module_tour;
    @BindView(R.id.scrollView)
    ScrollView detailsItemView;
    @BindView(R.id.gridView)
    RecyclerView gridView;
    @BindView(R.id.gridView2)
    RecyclerView gridView2;
    @BindView(R.id.demo_accept)
    FontButton accept;
    @BindView(R.id.demo_top_assign_start)
    FontButton demo_top_assign_start;
    @BindView(R.id.memberLoadingLayout)
    LinearLayout memberLoadingLayout;
    @BindView(R.id.job_status_btn)
    FontTextView job_status_btn;
    @BindView(R.id.informLayout)
    LinearLayout informLayout;
    @BindView(R.id.arrived_Safely_job_btn)
    FontTextView arrived_safely;
    @BindView(R.id.home_view)
    RelativeLayout home_view;
    @BindView(R.id.enroute_view)
    LinearLayout enroute_view;
    @BindView(R.id.losTV)
    FontTextView losTV;
    @BindView(R.id.okay)
    FontButton startTripBtn;
    @BindView(R.id.assignListing)
    LinearLayout assignListing;
    @BindView(R.id.getButtonsLayout)
    LinearLayout getButtonsLayout;
    @BindView(R.id.informMemberNotVisibleLayout)
    LinearLayout informMemberNotVisibleLayout;
    @BindView(R.id.mainCardView)
    CardView mainCard;
    @BindView(R.id.informMemberLayout)
    LinearLayout informMemberLayout;
    @BindView(R.id.swipe_btn)
    SwipeButton swipe_btn;
    @BindView(R.id.assign_detail_view)
    LinearLayout assign_detail_view;
    @BindView(R.id.tour_assigned_section)
    CardView tour_assigned_section;
    @BindView(R.id.driverHomeScreen)
    LinearLayout driverHomeScreen;
    @BindView(R.id.top_assign_main_card)
    CardView top_assign_main_card;
    @BindView(R.id.main_card)
    CardView main_card;
    @BindView(R.id.drawerView)
    LinearLayout drawerView;
    @BindView(R.id.demos_list)
    LinearLayout demos_list;
    @BindView(R.id.drop_trip)
    FontTextView drop_trip;
    /**
     * Created in driverHomeScreenSetUp. The first adapter backs the main dashboard grid and the
     * second backs the row of trip views; the flows look up their child views by adapter position.
     */
    private DemoDriverDashboardGridAdapter adapter;
    private DemoDriverDashboardGridAdapter2 adapter2;

    private GridLayoutManager gridLayoutManager, gridLayoutManager2;
    /**
     * Replaced with new lists in driverHomeScreenSetUp, so these initial empty lists are never
     * shown.
     */
    private List<DriverDashboardItem> dashboardItems = new ArrayList<>();
    private List<DriverDashboardItem> dashboardItems2 = new ArrayList<>();

    /**
     * setContentView must run before ButterKnife.bind, and bind before anything else here, because
     * viewVisibility and the grid setup touch the bound fields directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_demo);
        ButterKnife.bind(this);
        // The action bar title is a styled string in the Helvetica font taken from the Fonts enum.
        setActionBarTitle(FontUtils.getStyledTitle(this, R.string.interactive_app_tour__, Fonts.helviteca.getName()));
        // Mode 0 hides every tour container except the list of tour cards, which is the starting
        // screen.
        viewVisibility(0);
        driverHomeScreenSetUp();
        // Each tour card first switches to mode 1, the drawer container, because every flow's
        // first step highlights homeTxt. The flow then builds its steps after a layout pass.
        demo_route_trip_tour.setOnClickListener(v -> {
            viewVisibility(1);
            tripRouteFlow();
        });
        manifest_module_tour.setOnClickListener(v -> {
            viewVisibility(1);
            manifestTripsTransitionFlow();
        });
        tour_assigned_section.setOnClickListener(v -> {
            viewVisibility(1);
            assignedTripsTransitionFlow();
        });
        demo_cancel_trip_tour.setOnClickListener(v -> {
            viewVisibility(1);
            assignedTripCancelTransitionFlow();
        });
        demo_drop_off_tour.setOnClickListener(v -> {
            viewVisibility(1);
            assignedTripDropOffTransitionFlow();
        });
        // These two cards are hidden at start, and no code in this activity makes them visible
        // again.
        demo_cancel_trip_tour.setVisibility(View.GONE);
        demo_drop_off_tour.setVisibility(View.GONE);


    }

    /**
     * The action bar's up arrow arrives as android.R.id.home and behaves like the back button.
     * Other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Fills both dashboard grids with fixed demo items whose counts are all 0. The grid positions
     * chosen here are the ones the flows later pass to findViewByPosition, so changing the order
     * or the count of items moves the tour targets.
     */
    private void driverHomeScreenSetUp() {
        // Column count: a phone uses 3 columns, a tablet in landscape 6 and a tablet in portrait
        // 4. For example, a portrait tablet shows the six default items in two rows of 4 and 2.
        int columnCount = 3;
        if (Utils.isTablet(this)) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                columnCount = 6;
            } else {
                columnCount = 4;
            }
        }
        gridLayoutManager = new GridLayoutManager(AppDemoActivity.this, columnCount);
        gridView.setHasFixedSize(true);
        gridView.setLayoutManager(gridLayoutManager);


        // Default order: Active at position 0, Assigned at 1, Completed at 2, Calendar at 3,
        // Assists at 4 and Marketplace at 5. The assigned, cancel and drop-off flows target
        // position 1.
        dashboardItems = new ArrayList<>();

        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardActiveTrips, getString(R.string.active_), 0, R.drawable.ic_new_active_trips));
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardAssigned, getString(R.string.assigned), 0, R.drawable.ic_new_assigned_trips));
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardCompleted, getString(R.string.completed), 0, R.drawable.ic_new_completed_trips));
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardCalendar, getString(R.string.cal_1), 0, R.drawable.ic_new_calendar_graph));

        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardAssists, getString(R.string.assists), 0, R.drawable.ic_assist));
        dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardMarketplace, getString(R.string.marketplace), 0, R.drawable.ic_new_marketplace_graph));


        // When u has a profile role containing "assist", the default list is thrown away and
        // rebuilt as Assists, an optional Miles-for-Bucks item, then Support. That gives 2 or 3
        // items, so position 1 is then Support or Miles-for-Bucks rather than Assigned.
        if (u != null && u.getProfileRole() != null && u.getProfileRole().contains("assist")) {
            dashboardItems = new ArrayList<DriverDashboardItem>();

            dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardAssists, getString(R.string.assists), 0, R.drawable.ic_assist));


            if (Application_Constants.enableMilesForBucks) {
                dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardMilesForBucks, getString(R.string.miles_for_bucks), 0, R.drawable.inc_1));
            }
            dashboardItems.add(new DriverDashboardItem(Application_Constants.dashboardSupport, getString(R.string.support), 0, R.drawable.support_icon));

        }


        // The adapter gets this activity twice, once as a context and once as the activity itself.
        adapter = new DemoDriverDashboardGridAdapter(this, AppDemoActivity.this, dashboardItems);
        gridView.setAdapter(adapter);
        // The second grid uses one more column than the first: 4 on a phone, 7 on a landscape
        // tablet and 5 on a portrait tablet.
        int columnCount2 = 4;
        if (Utils.isTablet(this)) {

            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                columnCount2 = 7;
            } else {
                columnCount2 = 5;
            }
        }
        gridLayoutManager2 = new GridLayoutManager(AppDemoActivity.this, columnCount2);
        gridView2.setHasFixedSize(true);
        gridView2.setLayoutManager(gridLayoutManager2);
        // Positions: Route View at 0, Map View at 1, Manifest at 2, and Miles-for-Bucks at 3 only
        // when enableMilesForBucks is set. tripRouteFlow targets position 0 and the manifest retry
        // targets position 2.
        dashboardItems2 = new ArrayList<>();
        dashboardItems2.add(new DriverDashboardItem(Application_Constants.dashboardTripsRoute, getString(R.string.route_view), 0, R.drawable.ic_route_view_v2));
        dashboardItems2.add(new DriverDashboardItem(Application_Constants.dashboardMap, getString(R.string.map_view), 0, R.drawable.ic_map_view_v2));
        dashboardItems2.add(new DriverDashboardItem(Application_Constants.dashboardManifest, getString(R.string.manifest_1), 0, R.drawable.ic_manifest_v2));
        if (Application_Constants.enableMilesForBucks) {
            dashboardItems2.add(new DriverDashboardItem(Application_Constants.dashboardMilesForBucks, getString(R.string.miles_for_bucks), 0, R.drawable.ic_mfb_v2));
        }

        adapter2 = new DemoDriverDashboardGridAdapter2(this, AppDemoActivity.this, dashboardItems2);

        gridView2.setAdapter(adapter2);

        // The buttons row is shown first and then hidden again for an "assist" role, using the
        // same check on u as the first grid.
        getButtonsLayout.setVisibility(View.VISIBLE);


        if (u != null && u.getProfileRole() != null && u.getProfileRole().contains("assist")) {
            getButtonsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * scrollToPosition only requests a scroll. Building the steps inside post lets the Route View
     * item at position 0 be laid out before findViewByPosition reads it.
     */
    private void tripRouteFlow() {
        gridView2.scrollToPosition(0);
        gridView2.post(() -> showTripRouteStepSequentially(tripRouteSteps(), 0));
    }

    /**
     * Builds the eight route-tour targets in the order the driver taps them. The list index of
     * each entry is the case number that tripRouteHandleVisibilityChangesForStep reacts to.
     */
    private List<DemoTapStep> tripRouteSteps() {
        List<DemoTapStep> steps = new ArrayList<>();
        steps.add(new DemoTapStep(homeTxt, "Home", "Tap here to return to the Home screen"));

        // findViewByPosition returns null when the item is not currently laid out;
        // showTripRouteStepSequentially handles a null only for the entry at index 1.
        View assignedTripsView = gridView2.getLayoutManager().findViewByPosition(0);
        steps.add(new DemoTapStep(assignedTripsView, "Route View", "Tap here to view your today route."));
        steps.add(new DemoTapStep(demo_top_assign_start, "Start Trip", "Tap here to start the trip"));
        steps.add(new DemoTapStep(top_job_status_btn, "Arrived On Scene", "Tap here to notify dispatcher you’ve arrived at the pickup location"));
        steps.add(new DemoTapStep(informMemberNotVisibleLayout, "Member Not Showing Up", "Tap here to inform the dispatcher that the member did not show up"));
        steps.add(new DemoTapStep(top_memberLoadingLayout, "Member Boarded", "Tap here to inform the dispatcher that the member has boarded"));
        steps.add(new DemoTapStep(top_swipe_btn_new, "Swipe to Start Trip", "Swipe this button to officially start the trip"));
        steps.add(new DemoTapStep(bottom_arrive_safely_job_btn, "Arrived at Destination", "Tap here to confirm you have arrived at the member’s destination"));

        return steps;
    }

    /**
     * Shows the step at index and, through the listener, moves on to index + 1, so the recursion
     * ends only after the last target is tapped. For example, with eight steps, tapping index 7
     * calls this with 8, and the completion alert is shown.
     */
    private void showTripRouteStepSequentially(List<DemoTapStep> steps, int index) {
        if (index >= steps.size()) {
            showAlert("Trip Complete!\n" + "Your trip has been successfully recorded. Thank you for driving safely.");
            return;
        }

        DemoTapStep currentStep = steps.get(index);
        View view = currentStep.view;

        // Grid item not laid out yet: scroll to it and retry after layout
        if (view == null && index == 1) {
            gridView2.scrollToPosition(0);
            gridView2.post(() -> {
                // REBUILD the step with the real view
                View assignedTrips = gridView2.getLayoutManager().findViewByPosition(0);
                // Replaces entry 1 in the shared list, so the next pass finds a view there instead
                // of null. This step is built without an id argument, but the id shown comes from
                // index + 1 when the target is made.
                steps.set(1, new DemoTapStep(assignedTrips, currentStep.header, currentStep.desc));
                showTripRouteStepSequentially(steps, index);
            });
            return;
        }

        // The step is rebuilt with id index + 1, so targets are numbered from 1. makeTarget uses
        // the step's desc as the tooltip title.
        TapTargetView.showFor(this,
                makeTarget(new DemoTapStep(view, currentStep.header, currentStep.desc, index + 1),
                        R.color.colorPrimary_trans_light, R.color.white),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);

                        // Visibility changes for the tapped step must run before the next step is
                        // shown, because they reveal the container that holds the next target
                        // view.
                        tripRouteHandleVisibilityChangesForStep(index);
                        showTripRouteStepSequentially(steps, index + 1);
                    }
                });
    }

    /**
     * Steps for the route tour. 0 opens the home screen; 1 opens the trip route container; the
     * later cases swap cards inside that container. Indexes 4 and any others not listed change
     * nothing.
     */
    private void tripRouteHandleVisibilityChangesForStep(int currentIndex) {
        switch (currentIndex) {
            case 0: {

                viewVisibility(2);
                break;
            }
            case 1: {
                viewVisibility(8);
                break;
            }
            // Start Trip: the assign card and the dragged-item row are replaced by the top and
            // bottom active-trip cards.
            case 2: {
                top_assign_main_card.setVisibility(View.GONE);
                bottom_draggedItem.setVisibility(View.GONE);
                bottom_activeTripCardView.setVisibility(View.VISIBLE);
                top_active_tripCard.setVisibility(View.VISIBLE);


                break;
            }
            // Arrived On Scene: the dispatcher info appears, the ETA text is hidden, the status
            // reads "On Scene", and the job status button is swapped for the swipe button targeted
            // at index 6.
            case 3: {

                top_dispatcher_info.setVisibility(View.VISIBLE);
                top_eta_tv.setVisibility(View.GONE);
                route_tripStatus.setText("On Scene");
                top_job_status_btn.setVisibility(View.GONE);
                top_swipe_btn_new.setVisibility(View.VISIBLE);
                break;
            }
            // Member Boarded: the dispatcher info added at index 3 is hidden again.
            case 5: {
                top_dispatcher_info.setVisibility(View.GONE);
                break;
            }

            // Swipe to Start: the top card is replaced by the performed-action view, and the
            // bottom card switches from its timer to the toll, ETA and button rows, which hold the
            // arrive-safely target of index 7.
            case 6: {

                performedAction.setVisibility(View.VISIBLE);
                top_active_tripCard.setVisibility(View.GONE);

                bottom_timerTv.setVisibility(View.GONE);
                bottom_add_toll_layout.setVisibility(View.VISIBLE);
                bottom_eta_view.setVisibility(View.VISIBLE);
                bottom_view1Active.setVisibility(View.VISIBLE);
                bottom_button_layout.setVisibility(View.VISIBLE);
                break;
            }
            // Arrived at Destination is the last step, so this runs just before the completion
            // alert.
            case 7: {

                bottom_performedAction.setVisibility(View.VISIBLE);
                bottom_activeTripCardView.setVisibility(View.GONE);


                break;
            }
        }
    }

    /**
     * Scrolls the second grid to the Manifest item at position 2 and builds the steps after a
     * layout pass.
     */
    private void manifestTripsTransitionFlow() {
        gridView2.scrollToPosition(2);
        gridView2.post(() -> showManifestStepsSequentially(manifestTripsSteps(), 0));
    }

    /**
     * Builds the eight manifest-tour targets; each list index is matched by a case in
     * manifestHandleVisibilityChangesForStep.
     */
    private List<DemoTapStep> manifestTripsSteps() {
        List<DemoTapStep> steps = new ArrayList<>();
        steps.add(new DemoTapStep(homeTxt, "Home", "Tap here to return to the Home screen"));

        // This lookup uses the first grid at position 6. The default first list holds six items
        // (positions 0 to 5), so it returns null there, and the retry in
        // showManifestStepsSequentially then takes the second grid's item at position 2.
        View assignedTripsView = gridView.getLayoutManager().findViewByPosition(6);
        steps.add(new DemoTapStep(assignedTripsView, "Manifest View", "Tap here to view your trips in manifest section."));
        steps.add(new DemoTapStep(accept, "Start Trip", "Tap here to start the trip"));
        steps.add(new DemoTapStep(manifest_on_scene_btn, "Arrived On Scene", "Tap here to notify dispatcher you’ve arrived at the pickup location"));
        steps.add(new DemoTapStep(manifest_inform_not_visible_Btn, "Member Not Showing Up", "Tap here to inform the dispatcher that the member did not show up"));
        steps.add(new DemoTapStep(manifes_memberLoadingLayout, "Member Boarded", "Tap here to inform the dispatcher that the member has boarded"));
        steps.add(new DemoTapStep(manifest_swipe_btn_new, "Swipe to Start Trip", "Swipe this button to officially start the trip"));
        steps.add(new DemoTapStep(manifest_arrive_safely, "Arrived at Destination", "Tap here to confirm you have arrived at the member’s destination"));

        return steps;
    }

    /**
     * Same step walk as the route tour, but it uses the manifest visibility switch and resolves a
     * null entry 1 from the second grid.
     */
    private void showManifestStepsSequentially(List<DemoTapStep> steps, int index) {
        if (index >= steps.size()) {
            showAlert("Trip Complete!\n" + "Your trip has been successfully recorded. Thank you for driving safely.");
            return;
        }

        DemoTapStep currentStep = steps.get(index);
        View view = currentStep.view;

        // Grid item not laid out yet: scroll to it and retry after layout
        if (view == null && index == 1) {
            // The retry scrolls the second grid to position 2, Manifest, and rebuilds entry 1 from
            // that view after the next layout pass.
            gridView2.scrollToPosition(2);
            gridView2.post(() -> {
                // REBUILD the step with the real view
                View assignedTrips = gridView2.getLayoutManager().findViewByPosition(2);
                steps.set(1, new DemoTapStep(assignedTrips, currentStep.header, currentStep.desc));
                showManifestStepsSequentially(steps, index);
            });
            return;
        }

        TapTargetView.showFor(this,
                makeTarget(new DemoTapStep(view, currentStep.header, currentStep.desc, index + 1),
                        R.color.colorPrimary_trans_light, R.color.white),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);

                        // The visibility change for index runs first, so the next manifest target
                        // is visible before it is highlighted.
                        manifestHandleVisibilityChangesForStep(index);
                        showManifestStepsSequentially(steps, index + 1);
                    }
                });
    }

    /**
     * Steps for the manifest tour. 0 opens home and 1 opens the manifest container (mode 7); the
     * later cases swap views inside it. Indexes 4 and 7 change nothing.
     */
    private void manifestHandleVisibilityChangesForStep(int currentIndex) {
        switch (currentIndex) {
            case 0: {
                viewVisibility(2);
                break;
            }
            case 1: {
                viewVisibility(7);

                break;
            }
            // Start Trip: the assign view is replaced by mainCard.
            case 2: {
                manifest_assign_view.setVisibility(View.GONE);
                mainCard.setVisibility(View.VISIBLE);


                break;
            }

            // Arrived On Scene: the dispatcher info appears and the on-scene button gives way to
            // the swipe button targeted at index 6.
            case 3: {
                manifest_dispature_info_view.setVisibility(View.VISIBLE);
                manifest_on_scene_btn.setVisibility(View.GONE);
                manifest_swipe_btn_new.setVisibility(View.VISIBLE);
                break;
            }
            // Member Boarded: the dispatcher info from index 3 is hidden again.
            case 5: {
                manifest_dispature_info_view.setVisibility(View.GONE);
                break;
            }
            // Swipe to Start: the swipe button is replaced by the arrive-safely button, the final
            // target at index 7.
            case 6: {
                manifest_arrive_safely.setVisibility(View.VISIBLE);
                manifest_swipe_btn_new.setVisibility(View.GONE);

                break;
            }


        }
    }

    /**
     * Scrolls the first grid to the Assigned item at position 1 before the steps are built.
     */
    private void assignedTripsTransitionFlow() {
        gridView.scrollToPosition(1);
        gridView.post(() -> showStepsSequentially(assignedTripsSteps(), 0));
    }

    /**
     * Builds ten targets covering the full assigned-trip path from Home to Submit Signature; each
     * index matches a case in handleVisibilityChangesForStep.
     */
    private List<DemoTapStep> assignedTripsSteps() {
        List<DemoTapStep> steps = new ArrayList<>();
        steps.add(new DemoTapStep(homeTxt, "Home", "Tap here to return to the Home screen"));

        View assignedTripsView = gridView.getLayoutManager().findViewByPosition(1);
        steps.add(new DemoTapStep(assignedTripsView, "Assigned Trips", "Tap here to view your assigned trips"));
        steps.add(new DemoTapStep(losTV, "Trip Details", "Tap here to view the trip details"));
        steps.add(new DemoTapStep(startTripBtn, "Start Trip", "Tap here to start the trip"));
        steps.add(new DemoTapStep(job_status_btn, "Arrived On Scene", "Tap here to notify dispatcher you’ve arrived at the pickup location"));
        steps.add(new DemoTapStep(informMemberLayout, "Member Not Showing Up", "Tap here to inform the dispatcher that the member did not show up"));
        steps.add(new DemoTapStep(memberLoadingLayout, "Member Boarded", "Tap here to inform the dispatcher that the member has boarded"));
        steps.add(new DemoTapStep(swipe_btn, "Swipe to Start Trip", "Swipe this button to officially start the trip"));
        steps.add(new DemoTapStep(arrived_safely, "Arrived at Destination", "Tap here to confirm you have arrived at the member’s destination"));
        // The final target, index 9. No case handles 9, so tapping it goes straight to the
        // completion alert.
        steps.add(new DemoTapStep(submitSignatureBtn, "Submit Signature", "Tap here to submit the signature and complete the trip"));


        return steps;
    }

    /**
     * Same step walk as the route tour, but over the first grid. A null entry 1 is rebuilt from
     * the first grid's position 1.
     */
    private void showStepsSequentially(List<DemoTapStep> steps, int index) {
        if (index >= steps.size()) {
            showAlert("Trip Complete!\n" +
                    "Your trip has been successfully recorded. Thank you for driving safely.");
            return;
        }

        DemoTapStep currentStep = steps.get(index);
        View view = currentStep.view;

        // Grid item not laid out yet: scroll to it and retry after layout
        if (view == null && index == 1) {
            gridView.scrollToPosition(1);
            gridView.post(() -> {
                // REBUILD the step with the real view
                View assignedTrips = gridView.getLayoutManager().findViewByPosition(1);
                steps.set(1, new DemoTapStep(assignedTrips, currentStep.header, currentStep.desc));
                showStepsSequentially(steps, index);
            });
            return;
        }

        TapTargetView.showFor(this,
                makeTarget(new DemoTapStep(view, currentStep.header, currentStep.desc, index + 1),
                        R.color.colorPrimary_trans_light, R.color.white),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);

                        // The visibility change for index runs before the next step, so each tap
                        // reveals the next target.
                        handleVisibilityChangesForStep(index);
                        showStepsSequentially(steps, index + 1);
                    }
                });
    }

    /**
     * Steps for the assigned tour, where each tap opens the container for the next target: 0 opens
     * home (2), 1 opens the listing (3), 2 opens the trip detail (4) and 3 opens en route (5); the
     * later cases swap views inside the en-route container.
     */
    private void handleVisibilityChangesForStep(int currentIndex) {
        switch (currentIndex) {
            case 0: {
                viewVisibility(2);
                break;
            }
            case 1: {
                viewVisibility(3);

                break;
            }
            case 2: {
                viewVisibility(4);
                break;
            }

            case 3: {
                viewVisibility(5);
                break;
            }
            // Arrived On Scene: mode 5 is applied again, informLayout appears, and the job status
            // button is replaced by the swipe button targeted at index 7.
            case 4: {
                viewVisibility(5);
                informLayout.setVisibility(View.VISIBLE);
                job_status_btn.setVisibility(View.GONE);
                swipe_btn.setVisibility(View.VISIBLE);
                break;
            }
            // Member Not Showing Up: only the not-showing-up option is hidden, so the boarded
            // option at index 6 stays visible.
            case 5: {
                informMemberLayout.setVisibility(View.GONE);
                break;
            }
            case 6: {
                informLayout.setVisibility(View.GONE);
                break;
            }
            // Swipe to Start: the swipe button gives way to the arrive-safely button labelled
            // "Arrived Safely", and the cancel button is hidden.
            case 7: {
                swipe_btn.setVisibility(View.GONE);
                arrived_safely.setText("Arrived Safely");
                arrived_safely.setVisibility(View.VISIBLE);
                demo_enroute_cancel_job_btn.setVisibility(View.GONE);
                break;
            }
            // Arrived at Destination: mode 6 opens the signature container for the last target.
            case 8: {
                viewVisibility(6);
                break;
            }
        }
    }

    /**
     * Scrolls the first grid to the Assigned item at position 1 before the cancel steps are built.
     */
    private void assignedTripCancelTransitionFlow() {
        gridView.scrollToPosition(1);
        gridView.post(() -> showCancelTripStepsSequentially(assignedCancelTripSteps(), 0));
    }

    /**
     * Builds seven targets: the same first four as the assigned tour, then cancel, choose a reason
     * and submit.
     */
    private List<DemoTapStep> assignedCancelTripSteps() {
        List<DemoTapStep> steps = new ArrayList<>();
        steps.add(new DemoTapStep(homeTxt, "Home", "Tap here to return to the Home screen"));

        View assignedTripsView = gridView.getLayoutManager().findViewByPosition(1);
        steps.add(new DemoTapStep(assignedTripsView, "Assigned Trips", "Tap here to view your assigned trips"));
        steps.add(new DemoTapStep(losTV, "Trip Details", "Tap here to view the trip details"));
        steps.add(new DemoTapStep(startTripBtn, "Start Trip", "Tap here to start the trip"));
        steps.add(new DemoTapStep(demo_enroute_cancel_job_btn, "Cancel Trip", "Tap here to cancel trip"));
        steps.add(new DemoTapStep(cancel_3, "Reasons", "Tap here to select cancel reason"));
        steps.add(new DemoTapStep(demo_submit_reason, "Submit Reason", "Tap here to submit reason"));


        return steps;
    }

    /**
     * Same step walk over the first grid, with a cancellation message at the end. It uses
     * handleVisibilityChangesInDropOffTripsForStep for its visibility changes.
     */
    private void showCancelTripStepsSequentially(List<DemoTapStep> steps, int index) {
        if (index >= steps.size()) {
            showAlert("Trip Cancelled!\n" + "Your trip has been cancelled successfully.");
            return;
        }

        DemoTapStep currentStep = steps.get(index);
        View view = currentStep.view;

        // Grid item not laid out yet: scroll to it and retry after layout
        if (view == null && index == 1) {
            gridView.scrollToPosition(1);
            gridView.post(() -> {
                // REBUILD the step with the real view
                View assignedTrips = gridView.getLayoutManager().findViewByPosition(1);
                steps.set(1, new DemoTapStep(assignedTrips, currentStep.header, currentStep.desc));
                showCancelTripStepsSequentially(steps, index);
            });
            return;
        }

        TapTargetView.showFor(this,
                makeTarget(new DemoTapStep(view, currentStep.header, currentStep.desc, index + 1),
                        R.color.colorPrimary_trans_light, R.color.white),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);

                        // This switch opens the reasons container after the cancel button is
                        // tapped, which the cancel targets at indexes 5 and 6 need.
                        handleVisibilityChangesInDropOffTripsForStep(index);
                        showCancelTripStepsSequentially(steps, index + 1);
                    }
                });
    }

    /**
     * Visibility switch for the cancel tour. Indexes 0 to 3 open home, listing, detail and en
     * route as in the assigned tour; index 4 opens the cancel-reasons container (mode 9). Indexes
     * 5 and 6 change nothing, and tapping 6 leads to the alert.
     */
    private void handleVisibilityChangesInDropOffTripsForStep(int currentIndex) {
        // Writes each step index to standard output.
        System.out.println("index value is :" + currentIndex);
        switch (currentIndex) {
            case 0: {
                viewVisibility(2);
                break;
            }
            case 1: {
                viewVisibility(3);

                break;
            }
            case 2: {
                viewVisibility(4);
                break;
            }

            case 3: {
                viewVisibility(5);
                break;
            }
            case 4: {
                viewVisibility(9);
                break;
            }


        }
    }

    /**
     * Scrolls the first grid to the Assigned item at position 1 before the drop-off steps are
     * built.
     */
    private void assignedTripDropOffTransitionFlow() {
        gridView.scrollToPosition(1);
        gridView.post(() -> showDropOffTripStepsSequentially(dropOffTripSteps(), 0));
    }

    /**
     * Builds five targets: the same first four as the assigned tour, then the drop trip button at
     * index 4.
     */
    private List<DemoTapStep> dropOffTripSteps() {
        List<DemoTapStep> steps = new ArrayList<>();
        steps.add(new DemoTapStep(homeTxt, "Home", "Tap here to return to the Home screen"));

        View assignedTripsView = gridView.getLayoutManager().findViewByPosition(1);
        steps.add(new DemoTapStep(assignedTripsView, "Assigned Trips", "Tap here to view your assigned trips"));
        steps.add(new DemoTapStep(losTV, "Trip Details", "Tap here to view the trip details"));
        steps.add(new DemoTapStep(startTripBtn, "Start Trip", "Tap here to start the trip"));
        steps.add(new DemoTapStep(drop_trip, "Drop Trip ", "Tap here to drop trip"));
        return steps;
    }

    /**
     * Same step walk over the first grid, with a dropped-trip message at the end. It uses
     * handleVisibilityChangesInCancelTripsForStep for its visibility changes.
     */
    private void showDropOffTripStepsSequentially(List<DemoTapStep> steps, int index) {
        if (index >= steps.size()) {
            showAlert("Trip Dropped!\n" + "Your trip has been dropped successfully.");
            return;
        }

        DemoTapStep currentStep = steps.get(index);
        View view = currentStep.view;

        // Grid item not laid out yet: scroll to it and retry after layout
        if (view == null && index == 1) {
            gridView.scrollToPosition(1);
            gridView.post(() -> {
                // REBUILD the step with the real view
                View assignedTrips = gridView.getLayoutManager().findViewByPosition(1);
                steps.set(1, new DemoTapStep(assignedTrips, currentStep.header, currentStep.desc));
                showDropOffTripStepsSequentially(steps, index);
            });
            return;
        }

        TapTargetView.showFor(this,
                makeTarget(new DemoTapStep(view, currentStep.header, currentStep.desc, index + 1),
                        R.color.colorPrimary_trans_light, R.color.white),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);

                        // This switch covers indexes 0 to 3, which are enough to reach the
                        // en-route container holding drop_trip; tapping index 4 changes nothing
                        // and leads to the alert.
                        handleVisibilityChangesInCancelTripsForStep(index);
                        showDropOffTripStepsSequentially(steps, index + 1);
                    }
                });
    }

    /**
     * Visibility switch for the drop-off tour: 0 opens home, 1 the listing, 2 the detail and 3 en
     * route. Any other index leaves the views as they are.
     */
    private void handleVisibilityChangesInCancelTripsForStep(int currentIndex) {
        switch (currentIndex) {
            case 0: {
                viewVisibility(2);
                break;
            }
            case 1: {
                viewVisibility(3);

                break;
            }
            case 2: {
                viewVisibility(4);
                break;
            }

            case 3: {
                viewVisibility(5);
                break;
            }


        }
    }

    /**
     * Makes exactly one of ten tour containers visible by hiding all of them and then showing the
     * one for index: 0 tour list, 1 drawer, 2 home, 3 assigned listing, 4 trip detail, 5 en route,
     * 6 signature, 7 manifest, 8 trip route, 9 cancel reasons. Any other value leaves all ten
     * hidden.
     */
    private void viewVisibility(int index) {
        demos_list.setVisibility(View.GONE);
        drawerView.setVisibility(View.GONE);
        driverHomeScreen.setVisibility(View.GONE);
        assignListing.setVisibility(View.GONE);
        assign_detail_view.setVisibility(View.GONE);
        enroute_view.setVisibility(View.GONE);
        signature_view.setVisibility(View.GONE);
        manifest_view.setVisibility(View.GONE);
        trip_route_view.setVisibility(View.GONE);
        trip_cancel_reasons_view.setVisibility(View.GONE);
        if (index == 0) {
            demos_list.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            drawerView.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            driverHomeScreen.setVisibility(View.VISIBLE);

        } else if (index == 3) {
            assignListing.setVisibility(View.VISIBLE);

        } else if (index == 4) {
            assign_detail_view.setVisibility(View.VISIBLE);

        } else if (index == 5) {

            enroute_view.setVisibility(View.VISIBLE);

        } else if (index == 6) {
            signature_view.setVisibility(View.VISIBLE);

        } else if (index == 7) {
            manifest_view.setVisibility(View.VISIBLE);

        } else if (index == 8) {
            trip_route_view.setVisibility(View.VISIBLE);

        } else if (index == 9) {

            trip_cancel_reasons_view.setVisibility(View.VISIBLE);

        }

    }

    /**
     * The step's desc becomes the tooltip title and the description is empty. cancelable(false)
     * means a tap outside the circle does not dismiss it, so a flow moves on only when the target
     * itself is tapped.
     */
    private TapTarget makeTarget(DemoTapStep demoTapStep, int color, int whiteColor) {
        // transparentTarget lets the real view show through the 42dp target circle. The id is the
        // step number set by the caller.
        return TapTarget.forView(demoTapStep.view, demoTapStep.desc, "")
                .outerCircleColor(R.color.tooltip_bg_color)
                .targetCircleColor(R.color.white)
                .descriptionTextColor(R.color.white)
                .titleTextColor(R.color.white)
                .targetRadius(42)
                .outerCircleAlpha(0.8F)
                .titleTextSize(16)
                .cancelable(false)
                .transparentTarget(true)
                .id(demoTapStep.id);
    }

    /**
     * Shows the end-of-tour message in a custom dialog layout. Tapping OK both dismisses the
     * dialog and finishes the activity, so each completed flow closes the demo.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The layout is inflated with no parent because the dialog builder attaches it as the
        // dialog's content view.
        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(view);
        TextView message_tv = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message_tv.setText(message);
        Button ok_btn = view.findViewById(R.id.ok_btn);
        AlertDialog alertDialog = builder.create();

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // finish() ends the activity, so running another tour means opening the demo
                // again.
                finish();
            }
        });
        // The window background is made transparent so that only the inflated layout's own
        // background shows around the dialog content.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }


}
