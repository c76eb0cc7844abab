/*
 * Renders dashboard tiles from DashboardItems. Each tile shows a title, a zero-padded count and an
 * icon, and a tap opens a matching screen through ActivityUtils. The item's raw name is the key
 * for the displayed title, the icon and the click target, so a name that none of the switches
 * knows gets the generic icon, and a tap on it shows a "Work In Progress" toast. setData and
 * setFilter both swap the list and redraw every tile.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.DispatcherModule.models.ResponseDispatcherDashboard;
import driver.cab.com.R;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DashboardGridAdapter extends RecyclerView.Adapter<DashboardGridAdapter.RecyclerViewHolders> {

    /**
     * Held by reference; both the binding code and each click handler read it.
     */
    private List<ResponseDispatcherDashboard.DashboardItems> itemList;
    private Context context;

    public DashboardGridAdapter(Context context, List<ResponseDispatcherDashboard.DashboardItems> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout_ attributes on the card's XML root are not
        // applied and RecyclerView gives the card default layout params.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_card_items_new, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, final int position) {

        // Non-CTC marketplaces are shown as the NEMT marketplace
        String title = itemList.get(position).getName();

        // The "Marketplace" check is case-sensitive and the "ctc" check is not, so "Alc
        // Marketplace" is shown as "NEMT Marketplace" while "CTC Marketplace" keeps its name. Only
        // the title text changes; the icon and click switches still use the raw name.
        if (title.contains("Marketplace") && !title.toLowerCase().contains("ctc"))
            holder.txtTV.setText("NEMT Marketplace");
        else
            holder.txtTV.setText(itemList.get(position).getName());


        // -9 shows the infinity sign, values below 10 get a leading zero and larger values are
        // shown as they are, e.g. 7 becomes "07" and 12 stays "12".
        String strCount = itemList.get(position).getValue() == -9 ? "\u221E" : itemList.get(position).getValue() < 10 ? "0" + itemList.get(position).getValue() : "" + itemList.get(position).getValue();
        holder.countTV.setText(strCount);

        // Exact, case-sensitive match on the raw name; names without a case, such as
        // "Maintenance", get the trips_in_progress icon.
        switch (itemList.get(position).getName()) {
            case "Forwarded Trips":
                holder.img.setImageResource(R.drawable.fwd_dashboard);
                break;
            case "Approaching Trips":
                holder.img.setImageResource(R.drawable.approaching_icon);
                break;
            case "Active Drivers":
                holder.img.setImageResource(R.drawable.driver_circlized);
                break;
            case "Work In Progress":
                holder.img.setImageResource(R.drawable.work_in_progress);
                break;
            case "Fleet":
                holder.img.setImageResource(R.drawable.fleet);
                break;
            case "Future Trips":
                holder.img.setImageResource(R.drawable.future_cal_icon);
                break;
            case "Private Pay":
                holder.img.setImageResource(R.drawable.trips_in_progress);
                break;
            case "B Legs":
                holder.img.setImageResource(R.drawable.leb_b_trips);
                break;
            case "Marked Ready":
                holder.img.setImageResource(R.drawable.marked_ready_bashdoard);
                break;
            case "Trips in Progress":
                holder.img.setImageResource(R.drawable.trips_in_progress);
                break;
            case "Past Trips":
                holder.img.setImageResource(R.drawable.past_trips2);
                break;
            case "Cameras":
                holder.img.setImageResource(R.drawable.camera_veh);
                break;
            case "Alc Marketplace":
            case "NEMT Marketplace":
                holder.img.setImageResource(R.drawable.bolt_marketplace);
                break;
            case "CTC Marketplace":
                holder.img.setImageResource(R.drawable.ctc_marketplace);
                break;
            default:
                holder.img.setImageResource(R.drawable.trips_in_progress);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the name up again at tap time, using the position from the last bind, so a
                // tap after setData routes by whatever item now sits at that position.
                switch (itemList.get(position).getName()) {
                    case "Approaching Trips":
                        ActivityUtils.startApproachingTripsActivity(context);
                        break;
                    case "Marked Ready":
                        ActivityUtils.startMarkedReadyTripsActivity(context);
                        break;
                    case "Active Drivers":
                        ActivityUtils.startActiveDriversListActivity(context, true);
                        break;
                    case "Trips in Progress":
                        ActivityUtils.startTripsInProgressActivity(context, "ALL");
                        break;
                    case "Forwarded Trips":
                        ActivityUtils.startForwardedTripsListActivity(context);
                        break;
                    case "Future Trips":
                        ActivityUtils.startFutureTripsActivity(context);
                        break;
                    case "Past Trips":
                        ActivityUtils.startPastTripsActivity(context);
                        break;
                    case "Fleet":
                        ActivityUtils.startFleetListActivity(context, true);
                        break;
                    case "CTC Marketplace":
                        ActivityUtils.startCtcMarketplaceActivity(context);
                        break;
                    case "NEMT Marketplace":
                    case "Alc Marketplace":
                        ActivityUtils.startAlcMarketplaceActivity(context);
                        break;
                    case "Cameras":
                        ActivityUtils.startCamerasListActivity(context);
                        break;
                    case "Maintenance":
                        ActivityUtils.startMaintenanceStatsActivity(context);
                        break;
                    case "B Legs":
                        ActivityUtils.startAllTripsActivity(context, true);
                        break;
                    case "Private Pay":
                        ActivityUtils.startPrivatePayTripsActivity(context);
                        break;
                    // Unmatched names, such as "Work In Progress" or "Cameras"-like titles spelled
                    // differently, open nothing and only show a short toast.
                    default:
                        Toast.makeText(context, "Work In Progress", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

    }


    /**
     * Replaces the list reference and rebinds every tile, including its click routing.
     */
    public void setData(List<ResponseDispatcherDashboard.DashboardItems> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * Finds the icon, count and title views once per card; only the count gets the larger header
     * text size.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        public TextView countTV;
        public TextView txtTV;
        public ImageView img;


        public RecyclerViewHolders(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img1);
            countTV = (TextView) itemView.findViewById(R.id.count_tv);
            txtTV = (TextView) itemView.findViewById(R.id.txt_tv);
            countTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        }
    }

    /**
     * Behaves the same as setData: the given list becomes the backing list and every tile is
     * rebound.
     */
    public void setFilter(List<ResponseDispatcherDashboard.DashboardItems> itemList) {
        new ArrayList<>();
        this.itemList = itemList;
        notifyDataSetChanged();
    }
}
