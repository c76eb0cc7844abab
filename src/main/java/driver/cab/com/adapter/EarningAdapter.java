/*
 * Shared RecyclerView base for earnings lists. It owns the row list, inflates list_item_earning
 * for every row and reports the list size. Binding is left to subclasses such as
 * WeeklyEarningAdapter, which read rows through getData().
 */
package driver.cab.com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.EarningBase;

import java.util.List;

/**
 * Base of the earnings lists: holds the rows and a row's date, trips and earning views; the
 * subclasses fill them.
 */
public abstract class EarningAdapter extends RecyclerView.Adapter<EarningAdapter.ViewHolder> {

    private List<EarningBase.Data> data;

    public EarningAdapter(List<EarningBase.Data> data) {
        this.data = data;
    }

    /**
     * Returns the constructor's list itself, so subclasses bind from the same rows that
     * getItemCount counts.
     */
    public List<EarningBase.Data> getData() {
        return data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row type uses one layout; viewType is ignored.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_earning, parent, false));
    }

    @Override
    public int getItemCount() {
        // Counts the constructor's list directly, so that list must be non-null when the list is
        // laid out.
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView date, trips, earning;

        public ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            trips = view.findViewById(R.id.trips);
            earning = view.findViewById(R.id.earning);
        }
    }
}
