/*
 * Shows maintenance service types as rows in a RecyclerView and hands taps to a subclass through
 * onClickItem. Each row is inflated from list_items_expense_service. onBindViewHolder fills in the
 * name, a formatted creation date, and an image loaded with Glide. The image comes from a drawable
 * resource id, or from a URL when that id is -1. setData swaps the whole list and redraws every
 * row, and getItemCount reads the same list, so the list must not be null.
 */
package driver.cab.com.maintenance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import driver.cab.com.R;
import driver.cab.com.communication.models.MaintenanceServicesTypes;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.widgets.FontTextView;

import java.util.List;
import java.util.Random;

public abstract class ExpenseCategoryListAdapter extends RecyclerView.Adapter<ExpenseCategoryListAdapter.ViewHolder> {

    Context context;
    /**
     * The caller's list, used as given and read by position while binding. setData replaces the
     * reference.
     */
    private List<MaintenanceServicesTypes> mValues;

    int[] colors = {R.color.color1, R.color.color2, R.color.color3, R.color.color4, R.color.color5,
            R.color.color6, R.color.color7, R.color.color8, R.color.color9, R.color.color10};

    public ExpenseCategoryListAdapter(Context context, List<MaintenanceServicesTypes> items) {
        this.context = context;
        mValues = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_expense_service, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's image and two text views once for each inflated row, so later binds do
     * not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        FontTextView title, subTitle;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.sub_title);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        final MaintenanceServicesTypes data = mValues.get(position);
        holder.title.setText(data.getName());
        // If the creation value cannot be formatted, the exception is only printed. The subtitle
        // then keeps its current text, which on a recycled row is the date of the item shown there
        // before.
        try {
            holder.subTitle.setText(DateUtils.standardFormat(data.getCreated()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        new Random().nextInt(10);
        // An image resource id of -1 marks an item with no local drawable, and such items load
        // getImageURL instead. Both branches show svg_service_v2 while the image loads.
        if (data.getImageResId() != -1) {
            Glide.with(context).load(data.getImageResId()).
                    placeholder(R.drawable.svg_service_v2)
                    .listener(new RequestListener<Drawable>() {
                        // Returning false from both callbacks lets Glide go on and set the loaded
                        // image, or the error state, on the ImageView itself.
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(holder.image);
        } else {
            Glide.with(context).load(data.getImageURL()).
                    placeholder(R.drawable.svg_service_v2)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(holder.image);
        }


        // The item is captured at bind time, so a click reports the item that was bound to this
        // row most recently.
        holder.itemView.setOnClickListener(view -> {
            onClickItem(data);
        });

    }


    /**
     * Stores the given list without copying it and redraws every row. Later edits to that same
     * list appear only after another notify call.
     */
    public void setData(List<MaintenanceServicesTypes> mValues) {
        this.mValues = mValues;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Receives the item of the tapped row. The call comes from a view click listener, so it runs
     * on the main thread.
     */
    protected abstract void onClickItem(MaintenanceServicesTypes item);
}
