/*
 * Shows earnings lines in a RecyclerView, each as a label and a signed dollar amount, with
 * negative amounts in red. The adapter holds its list by reference. setData or setFilter replace
 * the list and redraw. getItemCount also toggles an optional empty view registered with setEmpty.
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

// Is a recycler view adapter that will inflate the earnings items

public class EarningsListAdapter extends RecyclerView.Adapter<EarningsListAdapter.ViewHolder> {

    private List<FareCalculationsBean> data;
    private View empty;

    public EarningsListAdapter(List<FareCalculationsBean> data) {
        this.data = data;

    }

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


        }




    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.earnings_list_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        holder.label.setText(data.get(i).getKey());
        if (data.get(i).getKey().contains("App")){
            System.out.println("===app--="+data.get(i).getValue());
        }

        // A value counts as negative if it is below zero or its string form contains a minus sign.
        // The second test also catches -0.0, which is not below zero. For negatives, the sign
        // moves in front of the dollar sign and the magnitude is rounded. For example, -7.5 shows
        // as "-$" plus the rounded 7.5, in red.
        if (data.get(i).getValue()<0||String.valueOf( data.get(i).getValue()).contains("-")){
            holder.value.setText("-$"+Utils.roundTwoDigits(-1*data.get(i).getValue()));
            holder.value.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.red));
        }else {
            holder.value.setText("$"+Utils.roundTwoDigits(data.get(i).getValue()));
            // Non-negative amounts set the normal text color again, which a reused holder needs
            // after it has shown a red value.
            holder.value.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.text_color));
        }


        // The divider is hidden only on the last row and made visible on every other row, because
        // holders are reused.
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
        // already held.
        if (this.data != data) this.data.clear();
        this.data = data;
        notifyDataSetChanged();
    }



    public void setFilter(List<FareCalculationsBean>  list) {
        final List<FareCalculationsBean> filteredModelList = new ArrayList<>();
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Shows the empty view when the list has no items and hides it otherwise. This is skipped
        // until setEmpty has supplied a view.
        if (empty != null) empty.setVisibility((data.size() == 0) ? View.VISIBLE : View.GONE);
        return data.size();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }
}
