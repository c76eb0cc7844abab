/*
 * Lists the driver's alerts. Each DriverAlertModel row shows its sender's display name, its
 * message and its created text, in the order of the given list.
 */
package driver.cab.com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.response.DriverAlertModel;

import java.util.List;

/**
 * The alerts sent to the driver: sender, message and time.
 */
public class NotificatiosThreadAdapter extends RecyclerView.Adapter<NotificatiosThreadAdapter.ViewHolder> {

    /**
     * Held by reference: changes the caller makes to the list show after the adapter is notified.
     */
    private final List<DriverAlertModel> mValues;

    public NotificatiosThreadAdapter(List<DriverAlertModel> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.items_notification_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DriverAlertModel item = mValues.get(position);
        // An alert without a sender gets an empty name instead of failing.
        holder.sender.setText(item.getSender() == null ? "" : item.getSender().getDisplayName());
        holder.message.setText(item.getMessage());
        // created is shown as received, without formatting.
        holder.created.setText(item.getCreated());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; there is no null guard.
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView sender, message, created;

        public ViewHolder(View view) {
            super(view);
            sender = view.findViewById(R.id.sender);
            message = view.findViewById(R.id.message);
            created = view.findViewById(R.id.created);
        }
    }
}
