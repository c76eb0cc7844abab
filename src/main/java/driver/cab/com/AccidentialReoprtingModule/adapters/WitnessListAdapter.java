/*
 * Shows one row per Witness from a list the adapter does not copy. The constructor and setData
 * keep the caller's list, each bind copies the witness at that position into three text views, and
 * the row count follows the list's size.
 */
package driver.cab.com.AccidentialReoprtingModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.AccidentialReoprtingModule.models.Witness;
import driver.cab.com.R;

import java.util.List;

/**
 * The witnesses of an accident report: name, address and phone of each.
 */
public class WitnessListAdapter extends RecyclerView.Adapter<WitnessListAdapter.ViewHolder> {
    /**
     * Held but not read by the adapter; inflation uses the parent's context.
     */
    Context context;
    /**
     * Must not be null, because getItemCount calls size() on it.
     */
    private List<Witness> mValues;

    public WitnessListAdapter(Context context, List<Witness> items) {
        this.context = context;
        this.mValues = items;
    }

    /**
     * Keeps the caller's list by reference; the caller notifies the change.
     */
    public void setData(List<Witness> items) {
        this.mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_witness, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Positions come from getItemCount, so the list must not change size between a change and
        // the matching notify call.
        Witness witness = mValues.get(position);
        holder.name.setText(witness.getName());
        holder.address.setText(witness.getAddress());
        holder.phone.setText(witness.getPhone());
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView address;
        private final TextView phone;

        public ViewHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused every time it is bound.
            name = view.findViewById(R.id.name);
            address = view.findViewById(R.id.address);
            phone = view.findViewById(R.id.phone);
        }
    }
}
