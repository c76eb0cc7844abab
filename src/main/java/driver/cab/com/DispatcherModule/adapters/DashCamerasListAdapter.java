/*
 * A subclass supplies onClickListener, and the adapter only binds names and forwards taps. An
 * optional empty view, supplied through setEmpty, is shown or hidden each time RecyclerView asks
 * for the count. setFilter swaps in a new list.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.DispatcherModule.models.DashCamera;
import driver.cab.com.DispatcherModule.ui.fragments.VehicleCameraFragment;
import driver.cab.com.R;
import driver.cab.com.utils.Utils;

import java.util.List;

/**
 * Lists the vehicles' dash cameras. Tapping a row passes that camera to onClickListener.
 */
public abstract class DashCamerasListAdapter extends RecyclerView.Adapter<DashCamerasListAdapter.ViewHolder> {

    private List<DashCamera> data;
    /**
     * Stored but not read by the adapter.
     */
    private VehicleCameraFragment mFragment;
    private View empty;

    public DashCamerasListAdapter(VehicleCameraFragment mFragment, List<DashCamera> data) {
        this.mFragment = mFragment;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_dash_camera, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(data.get(position).getName());
        // The position is read when the row is tapped, so a row that moved since binding still
        // passes the camera now at its position.
        holder.itemView.setOnClickListener(v -> onClickListener(data.get(holder.getAdapterPosition())));
    }

    /**
     * Shows the empty view when there are no cameras, once setEmpty has supplied it.
     */
    @Override
    public int getItemCount() {
        // Without setEmpty this only returns the size; data must not be null either way.
        if (empty != null)
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        return data.size();
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setFilter(List<DashCamera> items) {
        // Must not be null; later changes to the list show only after another notify.
        this.data = items;
        notifyDataSetChanged();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    public abstract void onClickListener(DashCamera dashCamera);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            // Text size is set once per holder, in sp, from Utils.getBodyFontSize.
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }
    }
}
