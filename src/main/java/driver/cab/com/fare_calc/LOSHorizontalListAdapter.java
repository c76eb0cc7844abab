/*
 * Shows a horizontal list of ConfigObject entries, each as a title with an optional image, and
 * highlights the entry whose isSelected flag is set. The list is swapped through setData, which
 * rebinds every row, and getItemCount treats a null list as empty. Images load through Glide, tied
 * to the Activity passed to the constructor.
 */
package driver.cab.com.fare_calc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import driver.cab.com.R;
import driver.cab.com.models.ConfigObject;

import java.util.ArrayList;
import java.util.List;

public class LOSHorizontalListAdapter extends RecyclerView.Adapter<LOSHorizontalListAdapter.ViewHolder> {

    private List<ConfigObject> results;
    private Activity fragment;
    private View empty;

    /**
     * The Activity serves as the Glide lifecycle owner and as the source of resources for the
     * highlight drawable.
     */
    public LOSHorizontalListAdapter(Activity fragment, List<ConfigObject> results) {
        this.results = results;
        this.fragment = fragment;
    }

    /**
     * The caller's list reference is stored as is, and notifyDataSetChanged makes every visible
     * row bind again.
     */
    public void setData(List<ConfigObject> results) {
        new ArrayList<>();
        this.results = results;
        notifyDataSetChanged();
    }

    public void setEmpty(View empty){
        this.empty = empty;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.list_items_los, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ConfigObject data = results.get(position);

        holder.vehicleName.setText(data.getTitle());

        // Glide runs only for a non-null, non-empty URL, and the same drawable serves as both
        // placeholder and error image.
        if (data.getProfileImageURL() != null && !data.getProfileImageURL().isEmpty()) {
            Glide.with(fragment).load(data.getProfileImageURL())
                    .fitCenter()
                    .placeholder(R.drawable.vehicle_license_emoji)
                    .error(R.drawable.vehicle_license_emoji)
                    .into(holder.vehicleImage);
        }

        // The background is set on both branches, so a recycled row drops the highlight of the
        // item it showed before.
        if(data.isSelected())
            holder.root.setBackground(fragment.getResources().getDrawable(R.drawable.round_corner_white_just_top));
        else
            holder.root.setBackground(null);

        holder.itemView.setOnClickListener(v->{
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can exist before any data arrives.
        if (results != null)
            return results.size();
        else return 0;
    }

    public List<ConfigObject> getData() {
        return this.results;
    }

    /**
     * Finds the root, image and name views of list_items_los once per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout root;
        public ImageView vehicleImage;
        public TextView vehicleName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            vehicleImage = itemView.findViewById(R.id.vehicleImage);
            vehicleName = itemView.findViewById(R.id.vehicleName);
        }
    }
}
