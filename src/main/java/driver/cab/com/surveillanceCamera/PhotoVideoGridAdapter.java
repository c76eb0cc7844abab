/*
 * Fills grid cells with captured photos, video thumbnails, or placeholders for captures that are
 * still requested, and opens a full-screen viewer on tap. An item counts as captured when its
 * mediaURL is non-empty. Videos load through Glide with a chosen frame and photos through Picasso.
 * Each path cancels or clears the other library's request on the same ImageView, so a recycled
 * cell does not later show a stale image. getItemCount also toggles an optional empty-state view.
 */
package driver.cab.com.surveillanceCamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;

import driver.cab.com.R;
import driver.cab.com.ui.FullScreenPreview;
import driver.cab.com.utils.DateUtils;

import java.util.List;

public class PhotoVideoGridAdapter extends RecyclerView.Adapter<PhotoVideoGridAdapter.RecyclerViewHolders> {
    private List<SnapshotVideoObject> itemList;
    private DriverCameraHistoryFragment fragment;
    private Context context;
    /**
     * Optional view shown while the list is empty; set through setEmpty.
     */
    private View empty;


    public PhotoVideoGridAdapter(Context context, DriverCameraHistoryFragment fragment, List<SnapshotVideoObject> itemList) {
        this.context = context;
        this.itemList = itemList;
        this.fragment = fragment;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the RecyclerView does not apply the layout params of the
        // item's XML root.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_snapshot_video, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, @SuppressLint("RecyclerView") final int position) {
        // Any failure formatting the timestamp falls back to showing "N/A".
        try {
            holder.capturedAt.setText(DateUtils.standardFormat(itemList.get(position).updatedAt));
        } catch (Exception e) {
            e.printStackTrace();
            holder.capturedAt.setText("N/A");
        }

        if (itemList.get(position).mediaURL != null && itemList.get(position).mediaURL.length() > 0) {
            if (itemList.get(position).type.equalsIgnoreCase("video")) {
                holder.videoTag.setVisibility(View.VISIBLE);
                // Glide reads this frame time in microseconds, so a cell at layout position 3 asks
                // for the frame at 3000 µs (3 ms) into the video.
                long frame = holder.getLayoutPosition() * 1000L;
                RequestOptions requestOptions = new RequestOptions().frame(frame);
                // A pending Picasso photo load on this recycled holder is cancelled first so it
                // cannot overwrite the Glide thumbnail.
                Picasso.get().cancelRequest(holder.image);
                Glide.with(context).load(itemList.get(position).mediaURL).apply(requestOptions).into(holder.image);
            } else {
                // Clearing Glide stops an earlier video thumbnail load from replacing the photo.
                Glide.with(context).clear(holder.image);
                Picasso.get().load(itemList.get(position).mediaURL).into(holder.image);
                holder.videoTag.setVisibility(View.GONE);
            }

            holder.bottomLayout.setBackgroundResource(R.drawable.rounded_bottom_trans_black);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.capturedTxt.setText("Captured At:");
        } else {
            holder.videoTag.setVisibility(View.GONE);
            Glide.with(context).clear(holder.image);
            Picasso.get().load(R.drawable.loading_placeholder).into(holder.image);
            // The red bottom strip and "Requested At" label mark an item whose media is not yet
            // available.
            holder.bottomLayout.setBackgroundResource(R.drawable.rounded_bottom_red);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.capturedTxt.setText("Requested At:");
        }

        // The click handler uses the position captured at bind time; taps on items without media
        // do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemList.get(position).mediaURL != null && itemList.get(position).mediaURL.length() > 0) {
                if (itemList.get(position).type.equalsIgnoreCase("video")) {
                    // The casts to Activity below need the adapter to be built with an Activity
                    // context.
                    Intent intent = new Intent(context, NativeVideoPlayerActivity.class);
                    intent.putExtra("44822", itemList.get(position).mediaURL);
                    intent.putExtra("489522", "Video");
                    ((Activity) context).startActivity(intent);
                } else {
                    ((Activity) context).startActivity(new Intent(context, FullScreenPreview.class).putExtra("ImageView", itemList.get(position).mediaURL));
                }
            }
        });
    }

    /**
     * Replaces the list reference and redraws every cell; no item-level change events are sent.
     */
    public void setData(List<SnapshotVideoObject> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this whenever it lays out, so the empty view follows the list size
        // without a separate update.
        if (empty != null)
            empty.setVisibility(itemList.size() == 0 ? View.VISIBLE : View.GONE);
        return this.itemList.size();
    }


    public void setEmpty(View empty) {
        this.empty = empty;
    }

    /**
     * Looks up each cell's child views once so binding does not repeat findViewById.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        public ImageView image, videoTag;
        public LinearLayout bottomLayout;
        public TextView capturedAt;
        public TextView capturedTxt;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            image = itemView.findViewById(R.id.img);
            videoTag = itemView.findViewById(R.id.video_tag);
            capturedAt = itemView.findViewById(R.id.captured_at);
            capturedTxt = itemView.findViewById(R.id.captured_txt);
        }

    }
}
