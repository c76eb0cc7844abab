/*
 * Displays trip snapshots in a RecyclerView, each row with a caption of status and capture time
 * and, when present, an image decoded from a base64 string. Rows with no image data show a
 * placeholder drawable and hide the caption bar. Tapping a row that has image data passes the raw
 * image string and the caption to MarketplaceDetailsFragment.showImageViewerDialog. An optional
 * empty view is shown or hidden each time the item count is read.
 */
package driver.cab.com.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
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
import driver.cab.com.communication.models.TripSnapshotObject;
import driver.cab.com.ui.fragments.MarketplaceDetailsFragment;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TripsSnapsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<TripSnapshotObject> list;
    Activity context;
    private View empty;
    private MarketplaceDetailsFragment fragment;

    public TripsSnapsAdapter(Activity context, MarketplaceDetailsFragment frag, List<TripSnapshotObject> list) {
        this.context = context;
        this.list = list;
        fragment = frag;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_item_snaps, parent, false);
        return new RecyclerViewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerViewViewHolder viewHolder = (RecyclerViewViewHolder) holder;
        try {
            // Any exception while capitalising the status or formatting the creation time, such as
            // a null value, shows "N/A" instead of breaking the bind.
            viewHolder.capturedAt.setText(Utils.capitalizedWord(list.get(position).getStatus()) + " - " + DateUtils.standardFormat(list.get(position).getCreatedAt()));
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.capturedAt.setText("N/A");
        }
        // The video tag and caption text are reset on every bind because the holder may come from
        // another row.
        viewHolder.videoTag.setVisibility(View.GONE);
        viewHolder.capturedTxt.setText("");
        if (list.get(position).getImageSrc() != null && list.get(position).getImageSrc().length() > 0) {

            // Removes only the PNG data-URI prefix, and a string without it is decoded as it is;
            // Base64.decode throws on invalid input, and decodeByteArray returns null if the bytes
            // are not an image.
            String base64Data = list.get(position).getImageSrc().replace("data:image/png;base64,", "");
            byte[] decodedString = Base64.decode(base64Data, Base64.NO_WRAP);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            viewHolder.image.setImageBitmap(decodedByte);
            // A translucent black bar over the image makes the caption readable.
            viewHolder.bottomLayout.setBackgroundResource(R.drawable.rounded_bottom_trans_black);
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            // With no image data the placeholder loads through Picasso, and the bar gets a red
            // background but stays hidden.
            Picasso.get().load(R.drawable.loading_placeholder).into(viewHolder.image);
            viewHolder.bottomLayout.setBackgroundResource(R.drawable.rounded_bottom_red);
            viewHolder.bottomLayout.setVisibility(View.GONE);
            viewHolder.capturedTxt.setText("");
        }

        viewHolder.itemView.setOnClickListener(v -> {
            try {
                // The image check is repeated at tap time and any exception is caught, so a tap on
                // a row without image data does nothing.
                if (list.get(position).getImageSrc() != null && list.get(position).getImageSrc().length() > 0) {

                    // Passes the full image string, including any data-URI prefix, along with the
                    // caption text the row is showing.
                    fragment.showImageViewerDialog(list.get(position).getImageSrc(), viewHolder.capturedAt.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        // If an empty view has been set, it is visible only while the list has no items.
        if (empty != null)
            empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);

        return list.size();
    }

    public void setEmpty(View view) {
        empty = view;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    public void setData(List<TripSnapshotObject> newlist) {
        list = new ArrayList<>();
        list = newlist;
        notifyDataSetChanged();
    }

    /**
     * View references found once per inflated row and reused on each bind.
     */
    static class RecyclerViewViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, videoTag;
        public TextView capturedAt, capturedTxt;
        public LinearLayout bottomLayout;

        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            image = itemView.findViewById(R.id.img);
            videoTag = itemView.findViewById(R.id.video_tag);
            capturedAt = itemView.findViewById(R.id.captured_at);
            capturedTxt = itemView.findViewById(R.id.captured_txt);
        }
    }
}
