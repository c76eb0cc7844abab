/*
 * Lists add-ons between an optional header and footer through HFRecyclerView, showing each add-on
 * as "quantity x title" with a delete control when it can be deleted. Deleting removes the entry
 * from the list given to the constructor and notifies the adapter. The footer button calls the
 * abstract onAdd, which a subclass implements.
 */
package driver.cab.com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import driver.cab.com.R;
import driver.cab.com.models.AddonsModel;

import java.util.ArrayList;

public abstract class AddonsListAdapter extends HFRecyclerView<AddonsModel> {

    private ArrayList<AddonsModel> model;
    /**
     * Kept so item positions can be shifted past the header row.
     */
    private boolean showHeader;

    /**
     * @param showHeader show or hidden header
     * @param showFooter show or hidden footer
     */
    public AddonsListAdapter(ArrayList<AddonsModel> model, boolean showHeader, boolean showFooter) {
        super(showHeader, showFooter);
        this.model = model;
        this.showHeader = showHeader;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        return new ItemViewHolder(inflater.inflate(R.layout.fragment_item_additional, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return new HeaderViewHolder(inflater.inflate(R.layout.item_header, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        return new FooterViewHolder(inflater.inflate(R.layout.fragment_item_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder holder1 = (ItemViewHolder) holder;
            // With a header, adapter position 1 maps to model index 0; without one, the two are
            // equal.
            final int index = showHeader ? position - 1 : position;
            holder1.address.setText(model.get(index).getQuantity() + " x " + model.get(index).getTitle());

            if (model.get(index).isCanBeDeleted()) {
                holder1.delete.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the control's space, so rows without delete stay
                // aligned with the others.
                holder1.delete.setVisibility(View.INVISIBLE);
            }

            // The removal changes the caller's list itself. The range notification makes the rows
            // after it rebind with their shifted indices.
            holder1.delete.setOnClickListener(view -> {
                model.remove(index);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, model.size());

            });
        } else if (holder instanceof HeaderViewHolder) {
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).save.setOnClickListener(view -> onAdd());
        }
    }

    /**
     * Called when the footer's save button is tapped.
     */
    protected abstract void onAdd();

    /**
     * item view holder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView address;
        TextView delete;

        ItemViewHolder(View view) {
            super(view);
            address = view.findViewById(R.id.address);
            delete = view.findViewById(R.id.minus);
        }
    }

    /**
     * header view holder
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * footer view holder
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView save;

        FooterViewHolder(View view) {
            super(view);
            save = view.findViewById(R.id.save);
            // The label set here replaces whatever text the footer layout defines.
            save.setText("Add New Addon");
        }
    }

}
