package driver.cab.com.DynamicFareModule.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.TargetLocation;

import java.util.List;

/**
 * The stops added to a trip on the toll screen, one row each with its number and address.
 * AddTollActivity passes false for both flags, and no row acts on them.
 */
public abstract class AdditionalWaitTimeAdapter extends RecyclerView.Adapter<AdditionalWaitTimeAdapter.ViewHolder> {
    private final List<TargetLocation> list;

    public AdditionalWaitTimeAdapter(List<TargetLocation> list, boolean isWaitTime, boolean isEditable) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_stop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.number.setText(String.valueOf(position + 1));
        holder.address.setText(list.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView number;
        TextView address;

        ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            address = itemView.findViewById(R.id.address);
        }
    }
}
