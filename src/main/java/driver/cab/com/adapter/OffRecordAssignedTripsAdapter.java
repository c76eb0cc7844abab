/*
 * Lists assigned trips stored on the device. Each row shows the track id, the priority client's
 * name, the pickup and drop-off addresses and a status line. setFilter swaps in a search result.
 * getItemCount also shows or hides an optional empty view, so the empty state follows every count
 * query.
 */
package driver.cab.com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.models.OffRecordAssignedTrip;

import java.util.List;

/**
 * The assigned trips kept on the device (off record): member, pickup, drop-off and whether the
 * member's signature is taken and shared. The empty view shows when there are none.
 */
public abstract class OffRecordAssignedTripsAdapter extends RecyclerView.Adapter<OffRecordAssignedTripsAdapter.ViewHolder> {

    private List<OffRecordAssignedTrip.AssignsJob> trips;
    /**
     * Optional; while unset, getItemCount only counts.
     */
    private LinearLayout empty;

    public OffRecordAssignedTripsAdapter(List<OffRecordAssignedTrip.AssignsJob> trips) {
        this.trips = trips;
    }

    public abstract void onClickListener(OffRecordAssignedTrip assignedTrip);

    public void setEmpty(LinearLayout empty) {
        this.empty = empty;
    }

    /**
     * Shows the given trips (a search result) instead of the current ones.
     */
    public void setFilter(List<OffRecordAssignedTrip.AssignsJob> filtered) {
        // The list is replaced by reference and redrawn at once; null is allowed and shows as no
        // trips.
        trips = filtered;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.offrecord_trip_list_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OffRecordAssignedTrip.AssignsJob trip = trips.get(position);
        holder.trackId.setText(trip.getTrackId());
        // A trip without a priority client shows an empty name.
        holder.name.setText(trip.getPriorityClient() != null ? trip.getPriorityClient().getDisplayName() : "");
        holder.pickup.setText(trip.getJobOriginAddress());
        holder.dropoff.setText(trip.getJobDestinationAddress());
        // Shared takes precedence over completed. A trip both shared and completed shows shared, a
        // completed one shows signed, and any other shows not signed.
        holder.status.setText(trip.isShared() ? R.string.off_record_shared
                : trip.isCompleted() ? R.string.off_record_signed : R.string.off_record_not_signed);
    }

    @Override
    public int getItemCount() {
        // The empty view is toggled whenever RecyclerView asks for the count. After setFilter with
        // an empty list, for example, the count is 0, so it becomes VISIBLE; with 5 trips it
        // becomes GONE.
        int count = trips == null ? 0 : trips.size();
        if (empty != null) {
            empty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        }
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView trackId, name, pickup, dropoff, status;

        ViewHolder(View view) {
            super(view);
            trackId = view.findViewById(R.id.track_id);
            name = view.findViewById(R.id.name);
            pickup = view.findViewById(R.id.pickup);
            dropoff = view.findViewById(R.id.dropoff);
            status = view.findViewById(R.id.status);
        }
    }
}
