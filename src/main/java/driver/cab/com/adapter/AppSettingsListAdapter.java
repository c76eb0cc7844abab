/*
 * Shows a list of AppInfoObject entries, each with a title, a value and an icon, in a
 * RecyclerView, and passes row taps to a subclass through the abstract onClickItem. The list is
 * held by reference and swapped with setData, which redraws every row. getItemCount also shows the
 * optional empty view when the list has no entries and hides it otherwise, so the empty view's
 * visibility follows each count query RecyclerView makes.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.AppInfoObject;
import driver.cab.com.utils.Utils;

import java.util.List;

public abstract class AppSettingsListAdapter extends RecyclerView.Adapter<AppSettingsListAdapter.ViewHolder> {
    private Context context;
    private View empty;
    private List<AppInfoObject> mValues;

    public AppSettingsListAdapter(Context context, List<AppInfoObject> list) {
        this.context = context;
        this.mValues = list;
    }

    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_items_app_settings, viewGroup, false));
    }

    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        // The holder keeps the entry it was last bound to, and the click listener reads it at tap
        // time, so a tap reports the entry this row currently shows.
        viewHolder.data = this.mValues.get(i);
        viewHolder.titleTV.setText(viewHolder.data.getTitle());
        viewHolder.valueTV.setText(viewHolder.data.getValue());
        viewHolder.icon.setImageResource(viewHolder.data.getResourceId());
        viewHolder.icon2.setImageResource(viewHolder.data.getResourceId());
        // Only icon2 is shown, although both image views receive the same resource.
        viewHolder.icon.setVisibility(View.GONE);
        viewHolder.icon2.setVisibility(View.VISIBLE);
        // A new listener is set on each bind and passes the position i captured when the row was
        // bound.
        viewHolder.itemView.setOnClickListener(view -> {
            onClickItem(viewHolder.data, i);
        });
    }

    /**
     * RecyclerView calls this whenever it needs the size, so the empty view is refreshed as a side
     * effect: a size of 0 makes it VISIBLE and a size of 3 makes it GONE. The list must not be
     * null here.
     */
    public int getItemCount() {
        View view = this.empty;
        if (view != null) {
            view.setVisibility(this.mValues.size() == 0 ? View.VISIBLE : View.GONE);
        }
        return this.mValues.size();
    }

    /**
     * Optional. Until it is set, getItemCount only returns the size.
     */
    public void setEmpty(View view) {
        this.empty = view;
    }

    /**
     * Stores the given list itself, not a copy, then redraws all rows, which also re-runs the
     * empty-view check through getItemCount.
     */
    public void setData(List<AppInfoObject> list) {
        this.mValues = list;
        notifyDataSetChanged();
    }

    /**
     * Subclasses decide what a tap does. It receives the row's bound entry and its bound position.
     */
    public abstract void onClickItem(AppInfoObject appInfoObject, int i);

    /**
     * Inner holder that looks up the row's four views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private AppInfoObject data;
        private ImageView icon;
        private ImageView icon2;
        private TextView titleTV;
        private TextView valueTV;

        public ViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.icon);
            this.icon2 = (ImageView) view.findViewById(R.id.icon2);
            this.titleTV = (TextView) view.findViewById(R.id.titleTV);
            this.valueTV = (TextView) view.findViewById(R.id.valueTV);
            // In sp, so the body font size scales with the user's font setting.
            this.titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }
    }
}
