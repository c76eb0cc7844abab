/*
 * Shows a list of title/value rows, with a check icon on selected entries and a divider under
 * every row except the last. A tap passes the row's item and position to the abstract onClickItem.
 * setData swaps in a new list and rebinds everything, and setEmpty registers a placeholder that
 * getItemCount shows or hides.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.AppInfoObject;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class AppInfoListAdapter extends RecyclerView.Adapter<AppInfoListAdapter.ViewHolder> {

    private List<AppInfoObject> mValues;
    private View empty;
    private Context context;

    public AppInfoListAdapter(Context contexts,List<AppInfoObject> items) {
        this.context = contexts;
        mValues = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTV;
        private TextView valueTV;
        private ImageView check;
        /**
         * Holds the item bound to this row, so the click handler passes the same object that was
         * displayed.
         */
        private AppInfoObject data;
        private View viewLine;

        public ViewHolder(View view) {
            super(view);
            check = view.findViewById(R.id.checkIcon);
            viewLine = view.findViewById(R.id.viewLine);
            titleTV = view.findViewById(R.id.titleTV);
            valueTV = view.findViewById(R.id.valueTV);
            valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }

    }
    @Override
    public AppInfoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_items_app_info, parent, false);
        return new AppInfoListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AppInfoListAdapter.ViewHolder holder, final int position) {
        holder.data = mValues.get(position);
        holder.titleTV.setText(holder.data.getTitle());
        holder.valueTV.setText(holder.data.getValue());
        // Both branches set visibility because holders are recycled, and only the final row drops
        // its divider.
        if(position == mValues.size()-1){
            holder.viewLine.setVisibility(View.GONE);
        }else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        if(holder.data.isSelected()){
            holder.check.setVisibility(View.VISIBLE);
        }else {
            holder.check.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(view -> {onClickItem(holder.data, position);});
    }

    @Override
    public int getItemCount() {
        // Updated on each count query, so the placeholder tracks the list size.
        if (empty != null) {
            empty.setVisibility(mValues.size() == 0 ? View.VISIBLE : View.GONE);
        }
        return mValues.size();
    }

    public void setEmpty(View view) {
        empty = view;
    }

    /**
     * The adapter ends up holding the passed list itself, not a copy, and notifyDataSetChanged
     * rebinds every row.
     */
    public void setData(List<AppInfoObject> values) {
        mValues = new ArrayList<>();
        mValues = values;
        notifyDataSetChanged();
    }
    /**
     * Receives the tapped item and the position it was bound at.
     */
    public abstract void onClickItem(AppInfoObject data,int position);

}
