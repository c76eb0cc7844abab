/*
 * Base for spinner adapters. ArrayAdapter inflates or reuses a spinner_item_tv row and fills it
 * with the item's toString, then the subclass hook rewrites the text, so subclasses only decide
 * what to show.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import driver.cab.com.R;

import java.util.List;

/**
 * Spinner adapter whose users decide how an item is written: drawText for the closed spinner,
 * drawDropDownText for the rows of the open list. Both rows are plain TextViews.
 */
public abstract class CompnayListArrayAdapter<T> extends ArrayAdapter<T> {

    public CompnayListArrayAdapter(Context context, List<T> list) {
        super(context, R.layout.spinner_item_tv, list);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The cast holds because the row comes from spinner_item_tv with no field id, so
        // ArrayAdapter treats the whole row as the TextView. drawText runs after the superclass
        // text, so its text is what shows.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        drawText(textView, getItem(position));
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // The open list uses the same layout unless a drop-down resource is set on the adapter, so
        // this cast relies on that layout too.
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        drawDropDownText(textView, getItem(position));
        return textView;
    }

    public abstract void drawText(TextView textView, T value);

    public abstract void drawDropDownText(TextView textView, T value);
}
