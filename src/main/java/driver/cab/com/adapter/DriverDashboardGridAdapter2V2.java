/*
 * Draws the driver dashboard tiles from the grid_item_driver_home2_v2 layout and turns each tap
 * into navigation chosen by the tile's tag. Binding writes each item's title, icon and zero-padded
 * count, and shows or hides the count panel and the coming-soon image. The click listener, set
 * during the same bind, switches on the tag: it starts activities, calls fragment-swapping methods
 * on MainScreenActivity, or starts DecoderActivity through MainFragmentDriverV2. The adapter
 * shares its item list with the caller by reference. setData, setFilter and setCount each end in a
 * full redraw.
 */
package driver.cab.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.fare_calc.DriverFareCalculaterActivity;
import driver.cab.com.models.DriverDashboardItem;
import driver.cab.com.ui.DecoderActivity;
import driver.cab.com.ui.GoToMarketPlaceActivity;
import driver.cab.com.ui.IncentiveActivity;
import driver.cab.com.ui.MainFragmentDriverV2;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.UserData;

import java.util.List;

public class DriverDashboardGridAdapter2V2 extends RecyclerView.Adapter<DriverDashboardGridAdapter2V2.RecyclerViewHolders> {

    /**
     * Used to start activities. Tiles that call MainScreenActivity methods cast it, and the cast
     * fails with ClassCastException if it is another activity.
     */
    private final Activity activity;
    /**
     * Request code attached to the DecoderActivity launch so the fragment's result handler can
     * recognise it.
     */
    private final int REQUEST_CODE = 7654;
    private List<DriverDashboardItem> itemList;
    /**
     * True unless changed; controls both the coming-soon image on the incentives tile and what
     * tapping that tile does.
     */
    private boolean enableIncentives = true;
    /**
     * Only used in onBindViewHolder to look up the alert title in showAlert.
     */
    private final Context context;
    /**
     * The DecoderActivity result goes to this fragment because it is the one that calls
     * startActivityForResult.
     */
    private MainFragmentDriverV2 mainFragmentDriver;

    public DriverDashboardGridAdapter2V2(Activity activity, Context context, MainFragmentDriverV2 mainFragmentDriver, List<DriverDashboardItem> itemList) {
        this.itemList = itemList;
        this.activity = activity;
        this.context = context;
        this.mainFragmentDriver = mainFragmentDriver;
    }


    /**
     * No redraw is triggered, so tiles already on screen keep their old coming-soon state until
     * rebound, though taps see the new value at once.
     */
    public void setEnableIncentives(boolean enableIncentives) {
        this.enableIncentives = enableIncentives;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; RecyclerView adds the view to the grid later.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_driver_home2_v2, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, final int position) {

        holder.titleTV.setText(itemList.get(position).getTitle());
        // Hidden by default because a reused holder may still show the panel from its previous
        // item.
        holder.transBG.setVisibility(View.GONE);
        String countText = "";
        if (itemList.get(position).getCount() > 0) {
            holder.transBG.setVisibility(View.VISIBLE);
            // Pads single digits: a count of 3 becomes "03" and a count of 25 stays "25". Counts
            // of 0 or less show nothing and keep the panel hidden.
            countText = itemList.get(position).getCount() < 10 ? "0" + itemList.get(position).getCount() : itemList.get(position).getCount() + "";
        }

        holder.countTV.setText(countText);

        holder.imageView.setImageResource(itemList.get(position).getResourceImage());

        // Cleared first so a recycled holder does not keep the image; it is set again only for the
        // incentives tile while incentives are off.
        holder.coming_soon.setVisibility(View.GONE);
        if (itemList.get(position).getTag() == Application_Constants.dashboardMilesForBucks && !enableIncentives)
            holder.coming_soon.setVisibility(View.VISIBLE);


        // The tag is looked up at tap time, using the position captured when this holder was
        // bound.
        holder.itemView.setOnClickListener((View view) -> {

            switch (itemList.get(position).getTag()) {
                case Application_Constants.dashboardActiveTrips:
                    // The active trips tile only opens its screen while its count is above 0.
                    if (itemList.get(position).getCount() > 0)
                        ActivityUtils.startActiveTripsScreen(activity);
                    break;
                case Application_Constants.dashboardAssigned:
                    ((MainScreenActivity) activity).replaceAssignedFragmentAndRefreshAdaptor(1);
                    break;
                case Application_Constants.dashboardCompleted:
                    // Opens today's finished trips for the user id stored in UserData, labelled
                    // with the finished string.
                    ActivityUtils.startMyTodaysDoneTripsActivity(activity, UserData.getProfileInfo(activity).getId(), "Finished", activity.getString(R.string.finished));
                    break;
                case Application_Constants.dashboardCalendar:
                    ActivityUtils.startTripsCalendarScreen(activity);
                    break;
                case Application_Constants.dashboardMap:
                    ((MainScreenActivity) activity).replaceMainMapFragment();
                    break;
                case Application_Constants.dashboardManifest:
                    ActivityUtils.startWayPointsScreen(activity);
                    break;
                case Application_Constants.dashboardMarketplace:
                    activity.startActivity(new Intent(activity, GoToMarketPlaceActivity.class));
                    break;
                case Application_Constants.dashboardGetVehicle:
                    Intent intent = new Intent(this.activity, DecoderActivity.class);
                    // Started from the fragment so its onActivityResult receives REQUEST_CODE.
                    mainFragmentDriver.startActivityForResult(intent, REQUEST_CODE);
                    break;
                case Application_Constants.dashboardSupport:
                    ((MainScreenActivity) activity).openSupport();
                    break;
                case Application_Constants.dashboardAssists:
                    ((MainScreenActivity) activity).replaceAssistListFragment();
                    break;
                case Application_Constants.dashboardMilesForBucks:
//                        Defining how incentives will be shown
                    if (enableIncentives)
                        activity.startActivity(new Intent(activity, IncentiveActivity.class));
                    else {
                        // Shown instead of IncentiveActivity while incentives are turned off.
                        showAlert("This feature will be available soon!");
                    }
                    break;
                case Application_Constants.dashboardDispatch:
                    ActivityUtils.startAllTripsActivity(activity);
                    break;
                case Application_Constants.dashboardTripsRoute:
                    ActivityUtils.startTripsRouteScreen(activity);
                    break;
                case Application_Constants.dashboardFareCalculator:
                    Intent intent1 = new Intent(this.activity, DriverFareCalculaterActivity.class);
                    // The calculator is told not to show details.
                    intent1.putExtra("showDetails", false);
                    this.activity.startActivity(intent1);
                    break;
            }

        });


    }

    /**
     * Inflates dialog_layout into an AlertDialog. The alert string goes to the view with id title
     * and the given message to the view with id message, and the OK button closes the dialog.
     */
    private void showAlert(String message) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        View dialogLayout = activity.getLayoutInflater().inflate(R.layout.dialog_layout, null);

        dialog.setView(dialogLayout);
        TextView title = dialogLayout.findViewById(R.id.message);
        TextView message_title = dialogLayout.findViewById(R.id.title);
        message_title.setText(context.getString(R.string.alert));
        title.setText(message);
        Button okBtn = dialogLayout.findViewById(R.id.ok_btn);
        final AlertDialog alert = dialog.create();
        okBtn.setOnClickListener((View view) -> alert.dismiss());
        alert.show();

        // A transparent window background leaves the inflated layout as the only visible
        // background.
        alert.getWindow()
                .setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Holds on to the caller's list rather than a copy and redraws the grid.
     */
    public void setData(List<DriverDashboardItem> drawerItemList) {
        itemList = drawerItemList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the list is null.
        return this.itemList.size();
    }

    /**
     * Behaves exactly like setData: a list swap followed by a full redraw.
     */
    public void setFilter(List<DriverDashboardItem> elementDataModels) {
        itemList = elementDataModels;
        notifyDataSetChanged();
    }

    /**
     * Updates only the first item whose tag equals tag and then redraws. If no tag matches, the
     * call does nothing. The change is made to the shared item object itself.
     */
    public void setCount(int tag, int count) {
        for (DriverDashboardItem item : itemList) {
            if (item.getTag() == tag) {
                item.setCount(count);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Holds the lookups for one tile. Unlike the card-based adapters, here the count panel is a
     * RelativeLayout.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        public ImageView imageView, coming_soon;
        public TextView titleTV, countTV;
        public RelativeLayout transBG;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            transBG = itemView.findViewById(R.id.transBG);
            coming_soon = itemView.findViewById(R.id.coming_soon);
            imageView = itemView.findViewById(R.id.imageView);
            countTV = itemView.findViewById(R.id.countTV);
            titleTV = itemView.findViewById(R.id.titleTV);


        }

    }
}
