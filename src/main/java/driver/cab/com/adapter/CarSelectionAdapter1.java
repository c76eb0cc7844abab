/*
 * Adapts a list of CarSelectionItem to rows of car_selection_item, reusing a recycled row when the
 * spinner passes one and refilling every field each time. The list is held by reference, so
 * changes to it show only after the owner calls notifyDataSetChanged.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import driver.cab.com.R;
import driver.cab.com.communication.models.CarSelectionItem;

import java.util.List;

/**
 * Spinner adapter of the sign-up vehicle types: picture, type and seats in one row.
 */
public class CarSelectionAdapter1 extends BaseAdapter {
    private Context mContext;
    private List<CarSelectionItem> data;

    public CarSelectionAdapter1(Context context, List<CarSelectionItem> cars) {
        this.mContext = context;
        this.data = cars;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CarSelectionItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.car_selection_item, parent, false);
        }
        ((ImageView) row.findViewById(R.id.cab_pic)).setImageResource(data.get(position).getImage());
        ((TextView) row.findViewById(R.id.cab_type)).setText(data.get(position).getType());
        ((TextView) row.findViewById(R.id.cab_seats)).setText(data.get(position).getSeats());
        // Hidden on every bind rather than once at inflation, so the row looks the same whether it
        // is new or recycled.
        row.findViewById(R.id.spaceType).setVisibility(View.GONE);
        row.findViewById(R.id.bottom_view).setVisibility(View.GONE);
        return row;
    }
}
