/*
 * Binds each ALCTrip to a row: a localized trip-id label followed by the id, the schedule time
 * formatted when possible, both addresses, and a distance line shown only when the trip has miles.
 * The list is kept as given and may be null, in which case no rows are shown.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.ALCTrip;
import driver.cab.com.utils.DateUtils;

import java.util.List;

/**
 * The trips of the NEMT (ALC) marketplace: trip id, pickup time, pickup and drop-off, and the
 * miles from the picked driver when one is picked.
 */
public class AlcTripsAdapter extends RecyclerView.Adapter<AlcTripsAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero.
     */
    private List<ALCTrip> results;

    public AlcTripsAdapter(List<ALCTrip> mDataset) {
        this.results = mDataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_alc_trip, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ALCTrip item = results.get(position);
        // The label and the id are joined directly, so any spacing between them has to be part of
        // the string resource.
        holder.tripId.setText(holder.itemView.getContext().getString(R.string.trip_id) + item.getTripId());
        // A time that does not parse is shown as sent.
        try {
            holder.time.setText(DateUtils.standardFormat(item.getScheduleTime()));
        } catch (Exception e) {
            holder.time.setText(item.getScheduleTime());
        }
        holder.pickFrom.setText(item.getJobOriginAddress());
        holder.dropTo.setText(item.getJobDestinationAddress());
        // Both branches set the visibility because holders are recycled.
        if (item.getMiles() != null) {
            // One decimal place in the default locale, so 3.46 shows as "3.5" followed by the mi
            // string; some locales use a comma as the separator.
            holder.distance.setText(String.format("%.1f", item.getMiles()) + " " + holder.itemView.getContext().getString(R.string.mi));
            holder.distance.setVisibility(View.VISIBLE);
        } else {
            holder.distance.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Null counts as empty, so the adapter can be created before any trips are loaded.
        return results != null ? results.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tripId, time, pickFrom, dropTo, distance;

        public ViewHolder(View v) {
            super(v);
            // Views are looked up once per holder and reused every time it is bound.
            tripId = v.findViewById(R.id.trip_id);
            time = v.findViewById(R.id.time);
            pickFrom = v.findViewById(R.id.pick_from);
            dropTo = v.findViewById(R.id.drop_to);
            distance = v.findViewById(R.id.distance);
        }
    }
}
