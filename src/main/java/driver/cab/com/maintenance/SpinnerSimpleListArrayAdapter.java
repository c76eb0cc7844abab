/*
 * Adapts a list to a spinner whose rows come from the spinner_item_tv layout. The base
 * ArrayAdapter builds or reuses each row view, and subclasses then set its text through one hook
 * for the closed spinner and another for the open list.
 */
package driver.cab.com.maintenance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import driver.cab.com.R;

/**
 * Spinner adapter of plain text rows; its users write each item: drawText for the closed
 * spinner, drawDropDownText for the rows of the open list.
 */
public abstract class SpinnerSimpleListArrayAdapter<T> extends ArrayAdapter<T> {

    public SpinnerSimpleListArrayAdapter(Context context, List<T> list) {
        super(context, R.layout.spinner_item_tv, list);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The cast needs the layout's root to be a TextView. A recycled convertView still shows
        // the earlier item, so drawText must set every property it changes.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        drawText(textView, getItem(position));
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // The same cast and reuse rule apply here, but drawDropDownText styles the rows of the
        // open list.
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        drawDropDownText(textView, getItem(position));
        return textView;
    }

    public abstract void drawText(TextView textView, T item);

    public abstract void drawDropDownText(TextView textView, T item);
}
