/*
 * Shows each driver location entry as a row with a circular photo, a first name, a status-colored
 * border and selection-based opacity. The list comes from the constructor or from setData. A tap
 * on a row hands its position to the fragment's setDriver, and each entry's isSelected flag
 * decides its opacity on the next bind.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.DispatcherModule.ui.fragments.AlcMarketplaceFragment;
import driver.cab.com.R;
import driver.cab.com.communication.models.CustomLocation;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BottomDriversAdapter extends RecyclerView.Adapter<BottomDriversAdapter.ViewHolder> {

    /**
     * Receives row taps and supplies the Context used to resolve border colors in
     * onBindViewHolder.
     */
    private AlcMarketplaceFragment fragment;
    private BottomDriversAdapter listener;
    private List<CustomLocation> results;
    private Context mContext;

    public BottomDriversAdapter(Context context, AlcMarketplaceFragment fragment, List<CustomLocation> mDataset) {
        this.mContext = context;
        this.results = mDataset;
        this.fragment = fragment;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it appear only after another
     * notify call.
     */
    public void setData(List<CustomLocation> results) {
        this.results = new ArrayList<>();
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public BottomDriversAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_driver_bottom, parent, false);
        return new BottomDriversAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(BottomDriversAdapter.ViewHolder holder, final int position) {
        final CustomLocation item = results.get(position);
        // Only the text before the first space is shown, so a display name of "first second" shows
        // "first".
        String nameParts[] = item.getDisplayName().split(" ");
        holder.text.setText(nameParts[0]);

        // Picasso loads the profile image scaled to 200 by 200 pixels and shows the placeholder
        // drawable until it arrives.
        Picasso.get()
                .load(item.getProfileImageURL())
                .resize(200, 200)
                .placeholder(R.drawable.driver_circlized)
                .into(holder.driverImage);

        // The first entry of the status list picks the border color, compared without regard to
        // case: "online" gives green, "buzy" gives red, and any other value gives offline_black.
        // The list must have at least one entry.
        if (item.getStatus().get(0).equalsIgnoreCase("online")) {
            holder.driverImage.setBorderColor(fragment.getContext().getResources().getColor(R.color.green));
        } else if (item.getStatus().get(0).equalsIgnoreCase("buzy")) {
            holder.driverImage.setBorderColor(fragment.getContext().getResources().getColor(R.color.red));
        } else {
            holder.driverImage.setBorderColor(fragment.getContext().getResources().getColor(R.color.offline_black));
        }

        // Selected entries are drawn fully opaque and the rest at half opacity.
        if (item.isSelected()) {
            holder.itemView.setAlpha(1);
        } else {
            holder.itemView.setAlpha(0.5f);
        }

        // The position captured at bind time is passed on, so rows must be rebound, for example
        // through setData, after the list changes order.
        holder.itemView.setOnClickListener(view -> {
            fragment.setDriver(position);
        });
    }


    @Override
    public int getItemCount() {
        return results != null ? results.size() : 0;
    }

    public void setListener(BottomDriversAdapter listener) {
        this.listener = listener;
        notifyDataSetChanged();

    }

    public List<CustomLocation> getData() {
        return results;
    }

    public interface OnClickItemListener {
        void onClickItem(int pos);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView driverImage;
        public TextView text;
        private BottomDriversAdapter.OnClickItemListener listener;

        /**
         * The holder registers itself as the click handler, but onBindViewHolder sets a new
         * listener on the same item view, and that listener takes its place once a row is bound.
         */
        public ViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            driverImage = v.findViewById(R.id.driver_image);
            text = v.findViewById(R.id.text);
            // The name label uses the caption size from Utils, in sp units.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        }

        public void setListener(BottomDriversAdapter.OnClickItemListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null)
                listener.onClickItem(getLayoutPosition());
        }
    }
}
