/*
 * Shows fare lines in a RecyclerView, each as a label and a dollar amount. The adapter keeps the
 * list it is given. setData and setFilter swap that list and redraw. getItemCount also shows or
 * hides an optional empty-state view that is registered through setEmpty.
 */
package driver.cab.com.adapter;

import android.util.TypedValue;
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

// Is a recycler view adapter that will inflate the fare items

public class DynamicPaymentFareListAdapter extends RecyclerView.Adapter<DynamicPaymentFareListAdapter.ViewHolder> {

    private List<FareCalculationsBean> data;
    private View empty;

    public DynamicPaymentFareListAdapter(List<FareCalculationsBean> data) {
        this.data = data;

    }

    /**
     * Binds the label, amount and divider views by id. It sets both texts to the body font size in
     * scaled pixels once per holder, so rebinding does not repeat the work.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label)
        TextView label;
        @BindView(R.id.value)
        TextView value;
        @BindView(R.id.view)
        View view;



        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            value.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());



        }




    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fare_items_two, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        holder.label.setText(data.get(i).getKey());
        // The amount text is "$ " followed by the value as rounded by Utils.roundTwoDigits.
        holder.value.setText("$ "+Utils.roundTwoDigits(data.get(i).getValue()));

        // Only the final row hides its divider. The else branch matters because reused holders may
        // still be GONE from an earlier last-row bind. With three items, positions 0 and 1 show it
        // and position 2 hides it.
        if(data.size()-1==i){

            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    public FareCalculationsBean getItem(int position) {
        return data.get(position);
    }

    public void setData(final List<FareCalculationsBean> data) {

        // The old list is emptied in place before the new one is kept, unless it is the same list
        // already held; any other holder of a replaced list sees it cleared.
        if (this.data != data) this.data.clear();
        this.data = data;
        notifyDataSetChanged();
    }



    /**
     * Keeps the given list by reference and redraws every row.
     */
    public void setFilter(List<FareCalculationsBean>  list) {
        final List<FareCalculationsBean> filteredModelList = new ArrayList<>();
        data = list;
        notifyDataSetChanged();
    }

    /**
     * RecyclerView queries the count often, so the empty view is toggled here: visible for zero
     * items, hidden otherwise. Nothing happens to it until setEmpty is called.
     */
    @Override
    public int getItemCount() {
        if (empty != null) empty.setVisibility((data.size() == 0) ? View.VISIBLE : View.GONE);
        return data.size();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }
}
