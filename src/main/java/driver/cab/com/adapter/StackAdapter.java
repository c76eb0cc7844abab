/*
 * ListView adapter for title and value rows built from StackItems. It reuses recycled rows,
 * formats whole-number values without decimals, and sends every row tap to the single abstract
 * onClickListner.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import driver.cab.com.R;
import driver.cab.com.utils.StackItems;

import java.util.List;

/**
 * The trip's extras (wait minutes, toll, stops) as title/value rows; tapping a row calls
 * onClickListner, where the screen opens the toll page.
 */
public abstract class StackAdapter extends BaseAdapter {
    private Context context;
    private List<StackItems> items;

    public StackAdapter(Context context, List<StackItems> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public StackItems getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is offered and inflates list_item_stack only when none
        // is.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.list_item_stack, parent, false);
        }
        ((TextView) row.findViewById(R.id.title)).setText(items.get(position).getTitle());
        double value = items.get(position).getValue();
        ((TextView) row.findViewById(R.id.value)).setText(value % 1 == 0 ? String.valueOf((long) value) : String.valueOf(value));
        // Every row calls the same hook with no position or item, so all rows act alike when
        // tapped.
        row.setOnClickListener(v -> onClickListner());
        return row;
    }

    public abstract void onClickListner();
}
