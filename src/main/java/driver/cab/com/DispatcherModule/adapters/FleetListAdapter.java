/*
 * Lists Fleet vehicles in a RecyclerView with car number, tracking number, assigned driver and a
 * vehicle image. The image URL comes from the config map, keyed by the vehicle's LOS, and Picasso
 * loads it. Tapping a row asks the fragment to check a vehicle that already has a driver; a
 * vehicle with no driver opens the active-drivers list instead. The inspection icon opens the
 * vehicle inspection list, and setFilter and getItemCount work with an optional empty view the
 * same way the manifest adapter does.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import driver.cab.com.DispatcherModule.ui.fragments.FleetFragment;
import driver.cab.com.R;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class FleetListAdapter extends RecyclerView.Adapter<FleetListAdapter.ViewHolder> {
    private Context context;
    private List<Fleet> data;
    private FleetFragment mFragment;
    HashMap<String, ConfigObject> configObjectHashMap;
    private View empty;

    public FleetListAdapter( Context context, FleetFragment mFragment, List<Fleet> data) {
        this.context = context;
        this.data = data;
        this.mFragment = mFragment;
        // The config map is loaded once from shared preferences and is used to turn LOS keys into
        // image URLs.
        configObjectHashMap = SharedPrefers.getConfigHashMap(mFragment.getContext());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fleet_list_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.number.setText(data.get(position).getDriverCarNumber());

        // The text is cleared when there is no driver, so a recycled row does not keep an earlier
        // driver's name.
        if (data.get(position).getDriver() != null) {

            holder.assignedTo.setText(context.getString(R.string.as_t)
                    + " " + data.get(position).getDriver().getDisplayName());

        } else {

            holder.assignedTo.setText("");
        }

        if (data.get(position).getLos() != null && !data.get(position).getLos().isEmpty()) {

            ConfigObject obj = configObjectHashMap.get(data.get(position).getLos());

            if (obj != null && obj.getProfileImageURL() != null
                    && !obj.getProfileImageURL().isEmpty()) {

                // The image is scaled to fit inside 200x200, and the placeholder car shows while
                // it loads or if no image arrives.
                Picasso.get().load(obj.getProfileImageURL())
                        .centerInside().resize(200, 200)
                        .placeholder(R.drawable.dumycar2)
                        .into(holder.cabImage);

            } else {

                // A pending Picasso load for this recycled ImageView is cancelled before the
                // fallback is set, so a late result from an earlier row cannot replace it.
                Picasso.get().cancelRequest(holder.cabImage);
                holder.cabImage.setImageResource(R.drawable.dumycar2);

            }

        } else {

            Picasso.get().cancelRequest(holder.cabImage);
            holder.cabImage.setImageResource(R.drawable.dumycar2);

        }

        holder.inspectionBtn.setOnClickListener(view ->
                ActivityUtils.startVehicleInspectionListActivity(mFragment.requireContext(),
                        data.get(position))
        );


        holder.trackingNo.setText(data.get(position).getVehicleTrackingNumber());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The driver check is done at tap time, so it uses whichever Fleet is now at this
                // position in the list.
                if (data.get(position).getDriver() != null) {

                    mFragment.checkDriverIsFree(data.get(position));

                } else {
                    ActivityUtils.startActiveDriversListActivity(holder.itemView.getContext(), data.get(position));
                }

            }
        });


    }

    /**
     * Replaces the list by reference and redraws every row.
     */
    public void setFilter(List<Fleet> items) {
        List<Fleet> temp = new ArrayList<>();
        this.data = items;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        if (empty != null)
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);

        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView number, assignedTo, trackingNo;
        public ImageView cabImage, inspectionBtn;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            number = mView.findViewById(R.id.num);
            assignedTo = mView.findViewById(R.id.assigned_to);
            cabImage = mView.findViewById(R.id.cab_image);
            inspectionBtn = mView.findViewById(R.id.inspectionBtn);
            trackingNo = mView.findViewById(R.id.tracking_no);

            // Font sizes come from the shared Utils settings in sp units and are applied once,
            // when the holder is created.
            number.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            trackingNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            assignedTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());

        }

    }

    public abstract void onClickListener(Fleet item);


    public void setEmpty(View empty) {
        this.empty = empty;
    }
}
