package driver.cab.com.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.NotificationObject;
import driver.cab.com.utils.Utils;

import java.util.List;

/**
 * Tone list of the notification settings: one row per NotificationObject with its title and a
 * check box. A row tap hands the item and the box's state to onClickItem.
 */
public abstract class NotificationsListAdapter extends RecyclerView.Adapter<NotificationsListAdapter.ViewHolder> {
    private List<NotificationObject> mValues;
    private Context context;

    public abstract void onClickItem(NotificationObject item, boolean isChecked, int position);

    public NotificationsListAdapter(Context context, List<NotificationObject> items) {
        this.context = context;
        this.mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_notifications, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.data = mValues.get(position);
        holder.titleTV.setText(holder.data.getTitle());
        holder.check.setChecked(holder.data.isChecked());
        holder.itemView.setOnClickListener(view -> onClickItem(holder.data, holder.check.isChecked(), position));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox check;
        private TextView titleTV;
        private NotificationObject data;

        public ViewHolder(View view) {
            super(view);
            check = view.findViewById(R.id.check);
            check.setOnCheckedChangeListener((box, isChecked) -> data.setChecked(isChecked));
            titleTV = view.findViewById(R.id.titleTV);
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }
    }
}
