/*
 * Single-choice chip list. Each chip shows a MedicalType's name and its selected flag. A tap
 * rewrites the flags of the whole list, then redraws every chip. The selection lives on the items,
 * so it survives rebinding.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.MedicalType;

import java.util.List;

/**
 * Chips of drop-off types or procedure times for a flexbox list. A tap selects that chip and
 * clears the others, so at most one of the list is selected.
 */
public class FlexboxAdapter extends RecyclerView.Adapter<FlexboxAdapter.ViewHolder> {
    private final Context context;
    private List<MedicalType> data;

    public FlexboxAdapter(Context context, List<MedicalType> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Does not notify the adapter, so the caller must call notifyDataSetChanged for the chips to
     * show the new list.
     */
    public void setData(List<MedicalType> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MedicalType item = data.get(position);
        holder.name.setText(item.getName());
        // Set on every bind because holders are reused; a recycled chip would otherwise keep the
        // previous item's state.
        holder.name.setSelected(item.isSelected());
        holder.name.setOnClickListener(v -> {
            for (MedicalType type : data) {
                // Compares by identity. With three chips and the second tapped, the flags become
                // false, true, false.
                type.setSelected(type == item);
            }
            // Redraws every row so that the chip that was selected before is cleared too.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
