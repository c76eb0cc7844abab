/*
 * Shows the screen's list of stops as rows inside a list that can have a header and footer. Each
 * adapter position maps back to a list index by subtracting one when the header is on. A row's
 * minus control removes its stop from the shared list and tells the list to drop only that row.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.TargetLocation;

import java.util.ArrayList;

/**
 * The stops added to a trip on the toll screen, one row each with its address and a remove
 * control, with an optional empty header and footer (as the addon list).
 */
public class AdditionalWaitTimeAdapter extends HFRecyclerView<TargetLocation> {

    private ArrayList<TargetLocation> model;
    /**
     * Kept separately because every position conversion depends on it: with a header, adapter
     * position 1 is list index 0.
     */
    private final boolean headerShown;

    /**
     * The list is kept by reference, so stops the screen adds show on its next notify.
     */
    public AdditionalWaitTimeAdapter(ArrayList<TargetLocation> model, boolean showHeader, boolean showFooter) {
        super(showHeader, showFooter);
        this.model = model;
        this.headerShown = showHeader;
        setData(model);
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        return new ItemViewHolder(inflater.inflate(R.layout.fragment_item_additional, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_header, parent, false)) {
        };
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_header, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Example: with the header on, position 3 shows model index 2.
            itemHolder.address.setText(model.get(position - (headerShown ? 1 : 0)).getAddress());
            // Removes the stop from the screen's own list.
            itemHolder.delete.setOnClickListener(view -> {
                // The position is read at click time, not taken from the bind call. Earlier
                // removals shift rows without rebinding them, so a position captured at bind time
                // would remove the wrong stop.
                int index = itemHolder.getAdapterPosition() - (headerShown ? 1 : 0);
                // A row being removed reports NO_POSITION (-1), which maps below zero. Such
                // clicks, and any index past the end, are ignored.
                if (index < 0 || index >= model.size()) return;
                model.remove(index);
                // Converts back to an adapter position so the header row is not the one animated
                // away.
                notifyItemRemoved(index + (headerShown ? 1 : 0));
            });
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView address;
        TextView delete;

        ItemViewHolder(View view) {
            super(view);
            address = view.findViewById(R.id.address);
            delete = view.findViewById(R.id.minus);
        }
    }
}
