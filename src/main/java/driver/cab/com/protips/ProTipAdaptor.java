/*
 * Binds a list of pro tips to RecyclerView cells, each showing the tip's title and the first of
 * its images loaded through Picasso; tapping a cell opens the image viewer for that tip. An
 * optional empty view is shown or hidden whenever getItemCount runs, and setData replaces the
 * whole list and refreshes every cell.
 */
package driver.cab.com.protips;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import driver.cab.com.R;
import driver.cab.com.communication.models.ProTip;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProTipAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ProTip> list;

    Activity context;


    /**
     * Optional placeholder view set through setEmpty; while it is null, getItemCount leaves all
     * visibility alone.
     */
    private View empty;

    public ProTipAdaptor(Activity context, List<ProTip> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pro_tips_item, parent, false);
        return new RecyclerViewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewViewHolder recyclerViewHolder = (RecyclerViewViewHolder) holder;
        recyclerViewHolder.tipsDescription.setText(list.get(position).getTitle());
        // Only the first image is used as the thumbnail; a null or empty image list sets the
        // loading drawable directly, which also clears any image left in a recycled holder.
        if (list.get(position).getImages() != null && list.get(position).getImages().size() > 0)
            Picasso.get().load(list.get(position).getImages().get(0)).placeholder(R.drawable.loading_gif).into(recyclerViewHolder.tip_icon);
        else
            recyclerViewHolder.tip_icon.setImageResource(R.drawable.loading_gif);


        // The click looks up the tip at the position captured when this cell was bound and passes
        // it to the image viewer launcher.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startImageViewerActivity(context, list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The empty view is toggled as a side effect of every count query: a list of 0 tips shows
        // it, a list of 3 hides it.
        if (empty != null)
            empty.setVisibility(
                    list.size() == 0 ? View.VISIBLE : View.GONE
            );
        return list.size();
    }


    public void setEmpty(View empty) {
        this.empty = empty;
    }


    /**
     * The adapter keeps the caller's list itself, not a copy, then refreshes all cells; a null
     * list would fail on the next getItemCount.
     */
    public void setData(List<ProTip> data) {
        list = new ArrayList<>();
        list = data;
        notifyDataSetChanged();
    }


    static class RecyclerViewViewHolder extends RecyclerView.ViewHolder {

        ImageView tip_icon;
        TextView tipsDescription;


        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            tip_icon = itemView.findViewById(R.id.thumb_nail);
            tipsDescription = itemView.findViewById(R.id.tip_description);
            // The body font size is applied once, when the holder is created, not on each bind.
            tipsDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }
    }
}
