/*
 * Date chips for the past trips screen. The base DatesListAdapter binds each chip's date and
 * count, and this subclass adds a tap that forwards the chip's position to PastTripsFragment while
 * the fragment is not loading.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.view.View;

import driver.cab.com.DispatcherModule.ui.fragments.PastTripsFragment;
import driver.cab.com.communication.response.FutureTripsCountResponse;

import java.util.List;

/**
 * Date chips for past trips, each with its trip count: the future trips' chips, a tap going to this
 * screen's fragment.
 */
public class PastDatesListAdapter extends DatesListAdapter {

    private PastTripsFragment fragment;

    public PastDatesListAdapter(Context mContext, PastTripsFragment fragment, List<FutureTripsCountResponse.TripDateAndCount> results) {
        super(mContext, null, results);
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(DatesListAdapter.ViewHolder holder, final int position) {
        // Setting the listener after the base bind replaces any click listener the base put on
        // itemView.
        super.onBindViewHolder(holder, position);
        // A tap is accepted only while the progress view is exactly INVISIBLE; VISIBLE or GONE
        // ignore it. The position is the one captured at bind time.
        holder.itemView.setOnClickListener(view -> {
            if (fragment.getProgressVisibility() == View.INVISIBLE) {
                fragment.datesListClick(position);
            }
        });
    }
}
