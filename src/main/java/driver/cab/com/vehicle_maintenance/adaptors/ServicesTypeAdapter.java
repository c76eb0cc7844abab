/*
 * Shows maintenance service types as clickable cards, each with a name, a formatted creation date
 * and an image loaded by Glide. A tap is passed to the subclass through onClickItem together with
 * the opposite of the current check state; the adapter never changes an item's state itself.
 * setData swaps in a new list and redraws every row.
 */
package driver.cab.com.vehicle_maintenance.adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import driver.cab.com.R;
import driver.cab.com.communication.models.MaintenanceServicesTypes;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.widgets.FontTextView;

import java.util.List;

public abstract class ServicesTypeAdapter extends RecyclerView.Adapter<ServicesTypeAdapter.ViewHolder> {
    private List<MaintenanceServicesTypes> mValues;
    Context context;

    /**
     * Receives the row's bound position, the opposite of the checkbox's current state, and the
     * item; the subclass decides whether to store the new state and refresh the list.
     */
    protected abstract void onClickItem(int pos, boolean isChecked, MaintenanceServicesTypes data);

    public ServicesTypeAdapter(Context context, List<MaintenanceServicesTypes> items) {
        this.context = context;
        // Keeps the caller's list itself, not a copy, so changes the caller makes appear after the
        // next notify.
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_card_services_type, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MaintenanceServicesTypes data = mValues.get(position);

        holder.title.setText(data.getName());
        // If the date cannot be formatted, the error is logged and the row still binds its other
        // fields.
        try {
            holder.subTitle.setText(DateUtils.standardFormat(data.getCreated()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Glide.with(context).load(data.getImageURL()).into(holder.image);

        // The checkbox is set from the item but hidden, so it only holds the current state that is
        // read on a tap. For example, if isChecked() is true, a tap calls onClickItem with false.
        holder.checkbox.setChecked(data.isChecked());
        holder.checkbox.setVisibility(View.GONE);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !holder.checkbox.isChecked();
                // The position and data passed are the ones captured when this row was bound.
                onClickItem(position, isChecked, data);
            }
        });
    }

    public void setData(List<MaintenanceServicesTypes> data) {
        mValues = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View item;
        ImageView image;
        FontTextView title;
        FontTextView subTitle;
        CheckBox checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.sub_title);
            checkbox = itemView.findViewById(R.id.checkbox_meat);
            item = itemView.findViewById(R.id.item);

        }
    }
}
