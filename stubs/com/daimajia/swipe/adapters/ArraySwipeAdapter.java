// Stand-in for AndroidSwipeLayout (com.daimajia.swipe.adapters.ArraySwipeAdapter): an ArrayAdapter whose rows hold a
// SwipeLayout with the id getSwipeLayoutResourceId gives.
package com.daimajia.swipe.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class ArraySwipeAdapter<T> extends ArrayAdapter<T> {
    public ArraySwipeAdapter(Context context, int textViewResourceId, List<T> objects) {
        super(context, textViewResourceId, objects);
    }

    public abstract int getSwipeLayoutResourceId(int position);
}
