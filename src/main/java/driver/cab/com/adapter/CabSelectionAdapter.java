/*
 * Backs a spinner-style choice of vehicle types. Each row shows the type, the seat count, an
 * optional space type and a picture loaded with Picasso. getView and getDropDownView fill the same
 * car_selection_item layout in the same way and hide its bottom section. The closed view also
 * marks the type and space-type text views as selected. The list is held by reference and returned
 * through getData.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import driver.cab.com.R;
import driver.cab.com.communication.models.CarSelectionItem;

import java.util.List;

public class CabSelectionAdapter extends BaseAdapter {
    private Context mContext;
    private List<CarSelectionItem> data;
    private int currentPosition = 0;

    public CabSelectionAdapter(Context context, List<CarSelectionItem> bookingCarObyList) {
        this.mContext = context;
        this.data = bookingCarObyList;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. No holder is cached, so the views are looked
        // up again on every call.
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            row = inflater.inflate(R.layout.car_selection_item, parent, false);
        }
        ImageView pic = (ImageView) row.findViewById(R.id.cab_pic);
        TextView seats = (TextView) row.findViewById(R.id.cab_seats);
        TextView type = (TextView) row.findViewById(R.id.cab_type);
        TextView spaceType = (TextView) row.findViewById(R.id.spaceType);

        LinearLayout bottomView = (LinearLayout) row.findViewById(R.id.bottom_view);
        // The bottom section is hidden in both the drop-down rows and the closed view.
        bottomView.setVisibility(View.GONE);


        type.setText(data.get(position).getType());
        seats.setText(data.get(position).getSeats());
        // The space type is hidden by default and shown only when it is non-null and non-empty, so
        // a recycled row never keeps an earlier item's label.
        spaceType.setVisibility(View.GONE);
        if (data.get(position).getSpaceType() != null && !data.get(position).getSpaceType().isEmpty()) {
            spaceType.setVisibility(View.VISIBLE);
            spaceType.setText(data.get(position).getSpaceType());
        }
        // A non-empty image URL takes priority; otherwise the picture comes from getImage().
        if (data.get(position).getImageUrl() != null && !data.get(position).getImageUrl().isEmpty()) {
            Picasso.get().load(data.get(position).getImageUrl()).into(pic);
        } else {
            Picasso.get().load(data.get(position).getImage()).into(pic);
        }
        return row;
    }

    @Override
    public int getCount() {
        // Counts straight from the list, so the list must not be null.
        return data.size();
    }

    @Override
    public CarSelectionItem getItem(int position) {
        return data.get(position);
    }

    /**
     * Every item reports id 0, so ids cannot tell items apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            row = inflater.inflate(R.layout.car_selection_item, parent, false);
        }
        ImageView pic = (ImageView) row.findViewById(R.id.cab_pic);
        TextView seats = (TextView) row.findViewById(R.id.cab_seats);
        TextView type = (TextView) row.findViewById(R.id.cab_type);
        TextView spaceType = (TextView) row.findViewById(R.id.spaceType);

        LinearLayout bottomView = (LinearLayout) row.findViewById(R.id.bottom_view);
        bottomView.setVisibility(View.GONE);


        type.setText(data.get(position).getType());
        seats.setText(data.get(position).getSeats());
        // Marking these views as selected is the only step the closed view adds to what the
        // drop-down rows do.
        type.setSelected(true);
        spaceType.setSelected(true);
        spaceType.setVisibility(View.GONE);
        if (data.get(position).getSpaceType() != null && !data.get(position).getSpaceType().isEmpty()) {
            spaceType.setVisibility(View.VISIBLE);
            spaceType.setText(data.get(position).getSpaceType());
        }
        if (data.get(position).getImageUrl() != null && !data.get(position).getImageUrl().isEmpty()) {
            Picasso.get().load(data.get(position).getImageUrl()).into(pic);
        } else {
            Picasso.get().load(data.get(position).getImage()).into(pic);
        }
        return row;
    }


    public List<CarSelectionItem> getData() {
        return data;
    }
}
