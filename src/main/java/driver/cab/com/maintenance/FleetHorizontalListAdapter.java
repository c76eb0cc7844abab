/*
 * Shows fleet vehicles as selectable tiles, each with the car number and an image chosen by car
 * type, and keeps a single selection. A tap clears every item's selected flag and sets the flag on
 * the tapped item. It then redraws all tiles so the selected one gets the rect_primary_bold
 * border, and finally passes the item to onClickListener, which subclasses implement. The
 * selection is stored in the Fleet objects themselves, so whoever owns the list sees it too.
 * setFilter swaps in a new list and redraws.
 */
package driver.cab.com.maintenance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.Fleet;

import java.util.ArrayList;
import java.util.List;

public abstract class FleetHorizontalListAdapter extends RecyclerView.Adapter<FleetHorizontalListAdapter.ViewHolder> {
    private final Context context;
    private List<Fleet> data;

    public FleetHorizontalListAdapter(Context context, List<Fleet> objects) {
        this.context = context;
        this.data = objects;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_fleet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {
        holder.number.setText(data.get(position).getDriverCarNumber());
        // Compares the car type with string resources, ignoring case, and the first match wins. A
        // type that matches none of them, like comp_fleet, gets dumycar2. getDriverCar must not
        // return null.
        if (data.get(position).getDriverCar().equalsIgnoreCase(context.getResources().getString(R.string.standard))) {
            holder.cabImage.setImageResource(R.drawable.standarcab);
        } else if (data.get(position).getDriverCar().equalsIgnoreCase(context.getResources().getString(R.string.stretcher))) {
            holder.cabImage.setImageResource(R.drawable.ic_strecher);
        } else if (data.get(position).getDriverCar().equalsIgnoreCase(context.getResources().getString(R.string.stretcher_simple))) {
            holder.cabImage.setImageResource(R.drawable.ic_strecher);
        } else if (data.get(position).getDriverCar().equalsIgnoreCase(context.getResources().getString(R.string.premium))) {
            holder.cabImage.setImageResource(R.drawable.premiumcab);
        } else if (data.get(position).getDriverCar().equalsIgnoreCase(context.getResources().getString(R.string.suv_new))) {
            holder.cabImage.setImageResource(R.drawable.plus_veh);
        } else if (data.get(position).getDriverCar().equalsIgnoreCase(context.getResources().getString(R.string.plus))) {
            holder.cabImage.setImageResource(R.drawable.wav_new_active);
        } else if (data.get(position).getDriverCar().equalsIgnoreCase(context.getResources().getString(R.string.comp_fleet))) {
            holder.cabImage.setImageResource(R.drawable.dumycar2);
        }
        else {
            holder.cabImage.setImageResource(R.drawable.dumycar2);
        }

        // The background is set in both cases, so a recycled tile does not keep the border of an
        // earlier selection.
        if (data.get(position).isSelected()) {
            holder.root.setBackgroundResource(R.drawable.rect_primary_bold);
        } else {
            holder.root.setBackground(null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag before setting the tapped one leaves exactly one item
                // selected after a tap.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelected(false);
                }
                // position is the value captured at bind time. This method and setFilter both
                // redraw, which rebinds the tiles with current positions.
                data.get(position).setSelected(true);
                notifyDataSetChanged();
                onClickListener(data.get(position));
            }
        });
    }

    public abstract void onClickListener(Fleet fleet);

    /**
     * Shows the given list as it is and redraws. Any selected flags already set on those items
     * carry over.
     */
    public void setFilter(List<Fleet> addresses) {
        List<Fleet> list = new ArrayList<>();
        this.data  = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public LinearLayout root;
        public TextView number;
        public ImageView cabImage;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            root = view.findViewById(R.id.root);
            number = view.findViewById(R.id.num);
            cabImage = view.findViewById(R.id.cab_image);
        }
    }
}
