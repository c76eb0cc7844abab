/*
 * Shows the given list as one chip per add-on and edits that same list in place. The delete button
 * removes the entry at the holder's current position and notifies the adapter, so the caller's
 * list and the screen stay in step. The chip with id "-1" shows only its title and calls back into
 * the activity. Every other chip reads "quantity x title" and does nothing when tapped.
 */
package driver.cab.com.addons;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.models.AddonsModel;
import driver.cab.com.ui.AddTollActivity;

import java.util.List;

/**
 * The trip's add-on services as chips ("2 x Car seat"), each removable when it can be deleted.
 * The last chip, id "-1", opens the dialog that adds one.
 */
public class AddonsFlexboxListAdapter extends RecyclerView.Adapter<AddonsFlexboxListAdapter.ViewHolder> {

    private final AddTollActivity activity;
    /**
     * The caller's own list, kept by reference, so removals made here change it too.
     */
    private final List<AddonsModel> addons;

    public AddonsFlexboxListAdapter(AddTollActivity activity, List<AddonsModel> addons) {
        this.activity = activity;
        this.addons = addons;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flexbox_new, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AddonsModel addon = addons.get(position);
        if ("-1".equals(addon.get_id())) {
            holder.title.setText(addon.getTitle());
            holder.itemView.setOnClickListener(view -> activity.showAddAddonDialog());
        } else {
            holder.title.setText(addon.getQuantity() + " x " + addon.getTitle());
            // A reused holder may still carry the listener of an earlier "-1" chip, so it is
            // cleared here.
            holder.itemView.setOnClickListener(null);
        }
        // Set on every bind, because a reused holder may come from a chip with the other setting.
        holder.delete.setVisibility(addon.isCanBeDeleted() ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(view -> {
            // Reads the position at click time rather than the bound one, because earlier removals
            // shift the entries. NO_POSITION means the holder has no current place in the list, so
            // the click is dropped.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) return;
            addons.remove(index);
            notifyItemRemoved(index);
        });
    }

    @Override
    public int getItemCount() {
        return addons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView delete;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            delete = view.findViewById(R.id.delete);
        }
    }
}
