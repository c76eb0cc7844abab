/*
 * Renders fleet rows for FleetListFragment's RecyclerView and returns the tapped fleet to the
 * calling activity. It starts on the fragment's fleetList, and setFilter later replaces that with
 * another list. onBindViewHolder fills the car number and driver line and picks a vehicle icon by
 * comparing the car type, ignoring case, with string resources. A tap sets RESULT_OK with the
 * fleet on the hosting activity and finishes it. getItemCount also toggles the empty view given
 * through setEmpty.
 */
package driver.cab.com.maintenance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class FleetListingAdapter extends RecyclerView.Adapter<FleetListingAdapter.ViewHolder> {

    private Context context;
    private List<Fleet> data;
    private FleetListFragment mFragment;

    public FleetListingAdapter(Context context, FleetListFragment mFragment, List<Fleet> data) {
        this.context = context;
        this.data = data;
        this.mFragment = mFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fleet_list_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.number.setText(data.get(position).getDriverCarNumber());
        if (data.get(position).getDriver() != null) {
            holder.assignedTo.setText(context.getString(R.string.as_t) + " " + data.get(position).getDriver().getDisplayName());
        }else {
            holder.assignedTo.setText("");
        }

        // The first matching resource wins. Both stretcher types share one icon, and comp_fleet
        // gets the same image as the fallback for any unmatched type.
        if (data.get(position).getDriverCar().equalsIgnoreCase(context.getResources().getString(R.string.standard))) {
            holder.cabImage.setImageResource(R.drawable.standarcab);
        } else if (data.get(position).getDriverCar().equalsIgnoreCase(context.getResources().getString(R.string.stretcher))) {
            holder.cabImage.setImageResource(R.drawable.ic_strecher);
        } else if (data.get(position).getDriverCar().equalsIgnoreCase(context.getResources().getString(R.string.stretcher_simple))) {
            holder.cabImage.setImageResource(R.drawable.ic_strecher);
        } else if (data.get(position).getDriverCar().equalsIgnoreCase(context.getResources().getString(R.string.premium))) {
            holder.cabImage.setImageResource(R.drawable.premiumcab);
        } else if (data.get(position).getDriverCar().equalsIgnoreCase(context.getResources().getString(R.string.suv_new))) {
            holder.cabImage.setImageResource(R.drawable.plus_veh);
        } else if (data.get(position).getDriverCar().equalsIgnoreCase(context.getResources().getString(R.string.plus))) {
            holder.cabImage.setImageResource(R.drawable.wav_new_active);
        } else if (data.get(position).getDriverCar().equalsIgnoreCase(context.getResources().getString(R.string.comp_fleet))) {
            holder.cabImage.setImageResource(R.drawable.dumycar2);
        } else {
            holder.cabImage.setImageResource(R.drawable.dumycar2);
        }

        holder.trackingNo.setText(data.get(position).getVehicleTrackingNumber());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The fleet is cast to Parcelable for the extra, so Fleet must implement
                // Parcelable or the tap throws ClassCastException. Its id is sent separately as
                // "fleetId".
                intent.putExtra("fleet", (Parcelable) data.get(position));
                intent.putExtra("fleetId", data.get(position).get_id());
                mFragment.requireActivity().setResult(Activity.RESULT_OK, intent);
                mFragment.requireActivity().finish();
            }
        });
        // These views are filled above but then hidden: INVISIBLE keeps their space in the row,
        // and GONE collapses the driver line completely.
        holder.trackingNo.setVisibility(View.INVISIBLE);
        holder.inspectionBtn.setVisibility(View.INVISIBLE);
        holder.assignedTo.setVisibility(View.GONE);
    }

    /**
     * data now refers to the caller's list itself, with no copy, and the whole list is redrawn.
     */
    public void setFilter(List<Fleet> mData) {
        data = new ArrayList<>();
        data = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls getItemCount often, so the empty view keeps up with the list size
        // without extra calls. Nothing is toggled until setEmpty has supplied a view.
        if (empty != null) {
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        }
        return data.size();
    }

    private View empty;

    public void setEmpty(View emptyView) {
        this.empty = emptyView;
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

            // Font sizes come from Utils once per holder, so recycled rows keep them without
            // resetting on each bind.
            number.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            trackingNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            assignedTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        }
    }

    public abstract void onClickListener(Fleet fleet);
}
