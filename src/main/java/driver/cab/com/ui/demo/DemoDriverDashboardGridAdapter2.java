/*
 * Feeds a RecyclerView grid of dashboard tiles from a list of DriverDashboardItem, using the
 * grid_item_driver_home2_v2 layout. Each tile shows a title, an image, a count text and, for tag
 * 110 while incentives are off, a coming-soon marker. The list is held by reference: setData and
 * setFilter swap it and redraw everything, while setCount edits one item in place. Binding resets
 * each optional view on every call because holders are recycled.
 */
package driver.cab.com.ui.demo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.models.DriverDashboardItem;

import java.util.List;

public class DemoDriverDashboardGridAdapter2 extends RecyclerView.Adapter<DemoDriverDashboardGridAdapter2.RecyclerViewHolders> {

    private List<DriverDashboardItem> itemList;
    private final Context context;
    private final Activity activity;
    private final int REQUEST_CODE = 7654;
    /**
     * Starts true, so the coming-soon marker stays hidden until setEnableIncentives(false) is
     * called and tiles are bound again.
     */
    private boolean enableIncentives = true;

    public DemoDriverDashboardGridAdapter2(Activity activity, Context context, List<DriverDashboardItem> itemList) {
        this.itemList = itemList;
        this.activity = activity;
        this.context = context;
    }

    public void setEnableIncentives(boolean enableIncentives) {
        this.enableIncentives = enableIncentives;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params on the item layout's root are not
        // applied.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_driver_home2_v2, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, final int position) {
        holder.titleTV.setText(itemList.get(position).getTitle());
        // Cleared first so a recycled holder does not keep state from its previous item.
        holder.transBG.setVisibility(View.GONE);
        String countNumber = "";
        // Counts of zero or below give empty text; 1 to 9 get a leading zero (4 becomes 04), and
        // 10 or more are shown unchanged (15 stays 15).
        if (itemList.get(position).getCount() > 0) {
            holder.transBG.setVisibility(View.VISIBLE);
            if (itemList.get(position).getCount() < 10) {
                countNumber = "0" + itemList.get(position).getCount();
            } else {
                countNumber = itemList.get(position).getCount() + "";
            }
        }
        holder.countTV.setText(countNumber);
        // Hidden again after the count check, so in this adapter the RelativeLayout badge
        // background ends up GONE on every bind whatever the count; only countTV carries the
        // number.
        holder.transBG.setVisibility(View.GONE);
        holder.imageView.setImageResource(itemList.get(position).getResourceImage());
        holder.coming_soon.setVisibility(View.GONE);
        // Only the tile with tag 110 can show the marker, and only while incentives are disabled.
        if (itemList.get(position).getTag() == 110 && !enableIncentives) {
            holder.coming_soon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a dialog from dialog_layout with the alert string as title and the given message. OK
     * dismisses it, and once shown the dialog window gets a transparent background.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(view);
        TextView massage_tv = (TextView) view.findViewById(R.id.message);
        TextView title_tv = (TextView) view.findViewById(R.id.title);
        title_tv.setText(context.getString(R.string.alert));
        massage_tv.setText(message);
        Button ok_btn = (Button) view.findViewById(R.id.ok_btn);
        final AlertDialog dialog = builder.create();
        ok_btn.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

    }

    /**
     * Stores the caller's list itself, so later outside edits appear on the next redraw; a null
     * list makes getItemCount throw.
     */
    public void setData(List<DriverDashboardItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * Same effect as setData: swaps the list reference and redraws every tile.
     */
    public void setFilter(List<DriverDashboardItem> mytask_list) {
        itemList = mytask_list;
        notifyDataSetChanged();

    }

    /**
     * Updates only the first item whose tag matches and stops there. Without a match nothing is
     * redrawn. Example: setCount(5, 12) sets that item's count to 12, shown as 12 after the
     * refresh.
     */
    public void setCount(int tag, int count) {
        for (DriverDashboardItem item : itemList) {
            if (item.getTag() == tag) {
                item.setCount(count);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Unlike the other dashboard adapter's holder, transBG here must be a RelativeLayout in the
     * item layout.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        public ImageView imageView, coming_soon;
        public TextView titleTV, countTV;
        public RelativeLayout transBG;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            transBG = itemView.findViewById(R.id.transBG);
            coming_soon = itemView.findViewById(R.id.coming_soon);
            imageView = itemView.findViewById(R.id.imageView);
            countTV = itemView.findViewById(R.id.countTV);
            titleTV = itemView.findViewById(R.id.titleTV);
        }


    }


}
