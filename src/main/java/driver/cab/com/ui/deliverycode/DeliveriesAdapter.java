package driver.cab.com.ui.deliverycode;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.Delivery;
import driver.cab.com.ui.DeliverDetailActivity;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;

import java.util.List;

/**
 * The driver's deliveries: title, status, start time, pickup and drop-off. A row opens the
 * delivery's details by its id.
 */
public class DeliveriesAdapter extends RecyclerView.Adapter<DeliveriesAdapter.ViewHolder> {

    private List<Delivery> results;

    public DeliveriesAdapter(List<Delivery> mDataset) {
        this.results = mDataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_delivery, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Delivery item = results.get(position);
        holder.title.setText(Utils.everyFirstLetterOfWordCap(item.getTitle()));
        holder.status.setText(Utils.capitalizedWord(item.getStatus()));
        // A time that does not parse is shown as sent.
        try {
            holder.date.setText(DateUtils.standardFormat(item.getStartDate()));
        } catch (Exception e) {
            holder.date.setText(item.getStartDate());
        }
        holder.pickFrom.setText(item.getOriginAddress());
        holder.dropTo.setText(item.getDestinationAddress());
        holder.itemView.setOnClickListener(v -> v.getContext().startActivity(
                new Intent(v.getContext(), DeliverDetailActivity.class).putExtra("data1", item.get_id())));
    }

    @Override
    public int getItemCount() {
        return results != null ? results.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, status, date, pickFrom, dropTo;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.delivery_title);
            status = v.findViewById(R.id.job_status);
            date = v.findViewById(R.id.date);
            pickFrom = v.findViewById(R.id.pick_from);
            dropTo = v.findViewById(R.id.drop_to);
        }
    }
}
