/*
 * RecyclerView adapter that shows one circular icon per service type, loading each image URL
 * through Glide with a service placeholder. The list is kept by reference, so the caller owns it
 * and must notify the adapter after changing it.
 */
package driver.cab.com.maintenance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.R;
import driver.cab.com.communication.models.MaintenanceServicesTypes;

import java.util.List;

public class ServicesIconsAdapter extends RecyclerView.Adapter<ServicesIconsAdapter.ViewHolder> {

    private Context context;
    private List<MaintenanceServicesTypes> mValues;

    public ServicesIconsAdapter(Context context, List<MaintenanceServicesTypes> items) {
        this.context = context;
        mValues = items;
    }

    @Override
    public ServicesIconsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_services, parent, false);
        return new ServicesIconsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ServicesIconsAdapter.ViewHolder holder, int position) {
        // The placeholder is shown while the image loads.
        final MaintenanceServicesTypes invoiceModel = mValues.get(position);
        Glide.with(context)
                .load(invoiceModel.getImageURL())
                .placeholder(R.drawable.service_ico)
                .into(holder.icon);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, or this call throws.
        return mValues.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView icon;

        public ViewHolder(View view) {
            super(view);
            // The icon is looked up once per holder in list_item_services.
            icon = view.findViewById(R.id.icon);
        }
    }
}
