/*
 * Binds a list of CheckInOutObject rows to list_item_time_break views, one ViewHolder per row that
 * keeps its three text views. The list is held by reference, and setFilter swaps it and redraws
 * every row. Row taps go to the subclass through onClickListener. An optional empty view is shown
 * or hidden whenever the item count is asked for.
 */
package driver.cab.com.checkin_checkout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.CheckInOutObject;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;

import java.util.List;

/**
 * The events of one shift (clock-in, breaks, end of shift), one row each with its label, time and
 * status. Subclasses supply onClickListener.
 */
public abstract class TimeAndBreakInOutAdapter extends RecyclerView.Adapter<TimeAndBreakInOutAdapter.ViewHolder> {
    private final Context context;
    /**
     * The list is not copied, so changes its owner makes to it show up at the next rebind or
     * count.
     */
    private List<CheckInOutObject> data;
    /**
     * Null until setEmpty is called; while it is null, getItemCount leaves all visibility alone.
     */
    private View empty;

    public TimeAndBreakInOutAdapter(Context context, Fragment fragment, List<CheckInOutObject> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_time_break, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CheckInOutObject item = data.get(position);
        holder.labelTV.setText(item.getLabel());
        // The event time is kept in checkin by the row constructor; a missing or bad time shows
        // "--:--".
        String time = "--:--";
        try {
            time = DateUtils.standardTimeFormatWithCollon(item.getCheckin());
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.timeTV.setText(time);
        // A null action is turned into a blank status before capitalizedWord is called.
        holder.statusTV.setText(item.getAction() == null ? "" : Utils.capitalizedWord(item.getAction()));
        // The lambda captures this row's item, so a tap reports the object bound at that moment,
        // not one looked up later by position.
        holder.mView.setOnClickListener(v -> onClickListener(item));
    }

    public abstract void onClickListener(CheckInOutObject item);

    @Override
    public int getItemCount() {
        // RecyclerView asks for the count when it lays out, so the empty view follows the list
        // size without a separate hook.
        if (empty != null)
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        return data.size();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    /**
     * Takes the list by reference and redraws every row.
     */
    public void setFilter(List<CheckInOutObject> list) {
        data = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView labelTV;
        public TextView timeTV;
        public TextView statusTV;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            labelTV = view.findViewById(R.id.labelTV);
            timeTV = view.findViewById(R.id.timeTV);
            statusTV = view.findViewById(R.id.statusTV);
        }
    }
}
