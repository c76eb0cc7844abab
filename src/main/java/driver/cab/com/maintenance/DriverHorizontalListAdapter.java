/*
 * Lists drivers with a photo, a name and a status colour, and lets only one driver be selected at
 * a time. A tap clears the selected flag on every item, sets it on the tapped one, redraws, and
 * then calls the subclass's onClickListner with that driver. The selected flag lives on the model
 * objects themselves. An optional empty view is shown or hidden whenever the item count is read.
 */
package driver.cab.com.maintenance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import driver.cab.com.R;
import driver.cab.com.communication.models.AssignDriverModel;

import java.util.ArrayList;
import java.util.List;

public abstract class DriverHorizontalListAdapter extends RecyclerView.Adapter<DriverHorizontalListAdapter.ViewHolder> {

    private List<AssignDriverModel> mValues;
    private View empty;

    public DriverHorizontalListAdapter(List<AssignDriverModel> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.list_item_driver, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        // The status dot is hidden, though its background is still set below.
        holder.statusView.setVisibility(View.GONE);
        Picasso.get().load(mValues.get(position).getProfileImageURL()).placeholder(R.drawable.profile_pic).into(holder.driverImage);
        holder.name.setText(mValues.get(position).getDisplayName());

        // Colour comes from the first status entry ("online" green, "buzy" red, anything else
        // black), so every driver needs a non-empty status list.
        if (mValues.get(position).getStatus().get(0).equalsIgnoreCase("online")) {
            holder.statusView.setBackgroundResource(R.drawable.circle_green);
        } else if (mValues.get(position).getStatus().get(0).equalsIgnoreCase("buzy")) {
            holder.statusView.setBackgroundResource(R.drawable.circle_red);
        } else {
            holder.statusView.setBackgroundResource(R.drawable.circle_black);
        }
        // Both branches are needed because holders are recycled; without the reset, an unselected
        // row could keep the outline of an earlier selected one.
        if (holder.mItem.isSelected()) {
            holder.root.setBackgroundResource(R.drawable.rect_primary_bold);
        } else {
            holder.root.setBackground(null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting one keeps the selection to a single driver.
                for (int i = 0; i < mValues.size(); i++) {
                    mValues.get(i).setSelected(false);
                }
                // Uses the position captured at bind time, which matches holder.mItem because
                // every change redraws through notifyDataSetChanged.
                mValues.get(position).setSelected(true);
                notifyDataSetChanged();
                onClickListner(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Toggling here means each count query from RecyclerView keeps the empty view in step with
        // the list size.
        if (empty != null) {
            empty.setVisibility(mValues.size() == 0 ? View.VISIBLE : View.GONE);
        }
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final View statusView;
        public LinearLayout root;
        public final TextView name;
        public final ImageView driverImage;
        public AssignDriverModel mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            root = (LinearLayout) mView.findViewById(R.id.root);
            statusView = (View) mView.findViewById(R.id.status_view);
            name = (TextView) mView.findViewById(R.id.name);
            driverImage = (ImageView) mView.findViewById(R.id.driver_image);
        }
    }

    public void setData(List<AssignDriverModel> list) {
        List<AssignDriverModel> mainList = new ArrayList<>();
        // Replaces the backing list by reference and redraws.
        this.mValues = list;
        notifyDataSetChanged();
    }

    /**
     * Called after the selection has been updated and redrawn.
     */
    public abstract void onClickListner(AssignDriverModel item);


    public void setEmpty(View empty) {

        this.empty = empty;
    }
}
