/*
 * Lists vehicles by number, model and colour. A row tap passes its Fleet to the subclass's
 * onClickListener. setFilter swaps in a search result and redraws. getItemCount also shows or
 * hides an optional empty view, so the empty state follows every count query.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.Fleet;

import java.util.List;

/**
 * The company's vehicles: number, model and colour. A tap hands the vehicle to onClickListener;
 * the empty view shows when there are none.
 */
public abstract class VehiclesAdapter extends RecyclerView.Adapter<VehiclesAdapter.ViewHolder> {

    private final Context context;
    private List<Fleet> vehicles;
    /**
     * Optional; while unset, getItemCount only counts.
     */
    private LinearLayout empty;

    public VehiclesAdapter(Context context, List<Fleet> vehicles) {
        this.context = context;
        this.vehicles = vehicles;
    }

    public abstract void onClickListener(Fleet fleet);

    public void setEmpty(LinearLayout empty) {
        this.empty = empty;
    }

    /**
     * Shows the given vehicles (a search result) instead of the current ones.
     */
    public void setFilter(List<Fleet> filtered) {
        // The list is replaced by reference; null is allowed and counts as zero vehicles.
        vehicles = filtered;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.vehicle_list_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tapped vehicle is the one captured at this bind, so the list must be redrawn after
        // it changes.
        Fleet fleet = vehicles.get(position);
        holder.number.setText(fleet.getDriverCarNumber());
        holder.model.setText(fleet.getDriverCarModel());
        holder.color.setText(fleet.getDriverCarColor());
        // A new listener is set on each bind, replacing the one from the holder's previous item.
        holder.itemView.setOnClickListener(v -> onClickListener(fleet));
    }

    @Override
    public int getItemCount() {
        // The empty view is toggled on every count query: 0 vehicles makes it VISIBLE, any other
        // count makes it GONE.
        int count = vehicles == null ? 0 : vehicles.size();
        if (empty != null) {
            empty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        }
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView number, model, color;

        ViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.number);
            model = view.findViewById(R.id.model);
            color = view.findViewById(R.id.color);
        }
    }
}
