/*
 * Lists fare breakdown entries, each drawn as the entry's key as a label and "$" plus its value
 * rounded by Utils.roundTwoDigits. The list is replaced through setData or setFilter. An optional
 * empty view from setEmpty is shown or hidden each time RecyclerView asks for the item count.
 */
package driver.cab.com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.DynamicFareModule.models.FareCalculationsBean;
import driver.cab.com.R;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DynamicFareListAdapter extends RecyclerView.Adapter<DynamicFareListAdapter.ViewHolder> {

    private List<FareCalculationsBean> data;
    /**
     * Optional placeholder view; while null, no empty state is managed.
     */
    private View empty;

    public DynamicFareListAdapter(List<FareCalculationsBean> objects) {
        this.data = objects;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row gets layout params suited
        // to the list.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fare_items, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.label.setText(data.get(position).getKey());
        holder.value.setText("$" + Utils.roundTwoDigits(data.get(position).getValue()));
    }

    public FareCalculationsBean getItem(int position) {
        return data.get(position);
    }

    public void setData(List<FareCalculationsBean> objects) {
        // Empties the previously held list in place before replacing it with a different list, so a
        // caller still holding that list sees it cleared.
        if (data != objects) {
            data.clear();
        }
        // When objects is the list already held, the clear above is skipped and the same list is
        // simply redrawn.
        data = objects;
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, the previous list is not cleared; the new one replaces it by reference and
     * the rows are redrawn.
     */
    public void setFilter(List<FareCalculationsBean> objects) {
        data = new ArrayList<>();
        data = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        if (empty != null) {
            // A side effect of each count query: with 0 entries the empty view is shown, otherwise
            // it is hidden.
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        }
        return data.size();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label)
        TextView label;
        @BindView(R.id.value)
        TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills label and value from their @BindView ids inside this row.
            ButterKnife.bind(this, itemView);
        }
    }

}
