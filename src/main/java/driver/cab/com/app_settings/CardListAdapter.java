/*
 * Abstract RecyclerView adapter that shows AppInfoObject rows as cards with a title, an optional
 * value, an optional icon and a radio button reflecting each item's selected flag. The click
 * action is left to subclasses through onClickItem. An optional empty view is shown or hidden each
 * time the RecyclerView asks for the item count.
 */
package driver.cab.com.app_settings;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.AppInfoObject;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.ViewHolder> {
    private List<AppInfoObject> mValues;
    private Context context;
    private View empty;

    /**
     * Receives the bound item and the adapter position captured when that row was last bound.
     */
    public abstract void onClickItem(final AppInfoObject position, int itemPosition);

    public CardListAdapter(Context context, List<AppInfoObject> items) {
        this.context = context;
        this.mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.data = mValues.get(position);
        holder.titleTV.setText(holder.data.getTitle());
        holder.valueTV.setText(holder.data.getValue());
        // A null or empty value hides the value text with GONE, so it takes no space in the card.
        if(holder.data.getValue()!=null && !holder.data.getValue().isEmpty())
            holder.valueTV.setVisibility(View.VISIBLE);
        else
        holder.valueTV.setVisibility(View.GONE);

        // A resource id of -1 means no icon; any other id is set as the image.
        if (holder.data.getResourceId() != -1) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(holder.data.getResourceId());
        }else {
            holder.icon.setVisibility(View.GONE);
        }
        if (holder.data.isSelected()) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }

        // The lambda keeps the position from this bind, so it stays the same until the row is
        // bound again.
        holder.itemView.setOnClickListener(view -> onClickItem(holder.data, position));
    }

    @Override
    public int getItemCount() {
        // The empty view is toggled here as a side effect, so it updates on every count query,
        // including the one after setData's notifyDataSetChanged.
        if (empty != null) empty.setVisibility(mValues.size() == 0 ? View.VISIBLE : View.GONE);
        return mValues.size();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }


    /**
     * Keeps the caller's list itself rather than a copy, then rebinds every row.
     */
    public void setData(List<AppInfoObject> mValues) {
        ArrayList<AppInfoObject> data = new ArrayList<AppInfoObject>();
        this.mValues = mValues;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RadioButton check;
        private TextView titleTV, valueTV;
        private AppInfoObject data;
        private ImageView icon;

        /**
         * Text sizes are read once when the holder is created, so a later body font change reaches
         * only holders created afterwards.
         */
        public ViewHolder(View view) {
            super(view);
            check = view.findViewById(R.id.checkIcon);
            titleTV = view.findViewById(R.id.titleTV);
            valueTV = view.findViewById(R.id.valueTV);
            icon = view.findViewById(R.id.icon);
            valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }
    }
}
