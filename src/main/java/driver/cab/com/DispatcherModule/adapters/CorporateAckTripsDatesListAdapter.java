/*
 * Shows a row of date chips, each built from a TripDateAndCount entry: a month, a weekday with
 * day, a year and a trip count. The entry's id is read as an MM-dd-yyyy string and reformatted by
 * four pattern formatters. The entry's selected flag switches between two color schemes. Taps go
 * to the fragment's datesListClick with the row position, but only while the fragment reports its
 * progress view as INVISIBLE.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.DispatcherModule.ui.fragments.CorporateTripsAckFragment;
import driver.cab.com.R;
import driver.cab.com.communication.response.FutureTripsCountResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CorporateAckTripsDatesListAdapter extends RecyclerView.Adapter<CorporateAckTripsDatesListAdapter.ViewHolder> {

    private List<FutureTripsCountResponse.TripDateAndCount> results;
    private CorporateTripsAckFragment fragment;
    private OnClickItemListener listener;
    private Context mContext;
    private View empty;
    /**
     * Parses the entry id, which must use month-day-year separated by dashes; any other shape
     * raises ParseException in onBindViewHolder.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
    /**
     * These output formatters use the device locale, so weekday and month names follow the device
     * language.
     */
    private SimpleDateFormat parseWeekFormat = new SimpleDateFormat("E", Locale.getDefault());
    private SimpleDateFormat parseMonthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
    private SimpleDateFormat parseDateFormat = new SimpleDateFormat("dd", Locale.getDefault());
    private SimpleDateFormat parseYearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

    /**
     * Stores the given list itself, not a copy, and rebinds every row.
     */
    public void setData(List<FutureTripsCountResponse.TripDateAndCount> results) {
        this.results = new ArrayList<>();
        this.results = results;
        notifyDataSetChanged();
    }

    public void setEmpty(View view) {
        this.empty = view;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public CorporateAckTripsDatesListAdapter(Context context, CorporateTripsAckFragment fragment, List<FutureTripsCountResponse.TripDateAndCount> mDataset) {
        this.mContext = context;
        this.results = mDataset;
        this.fragment = fragment;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CorporateAckTripsDatesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                           int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v = inflater.inflate(R.layout.items_recyclerview_dates, parent, false);


        return new CorporateAckTripsDatesListAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(CorporateAckTripsDatesListAdapter.ViewHolder holder, final int position) {
        FutureTripsCountResponse.TripDateAndCount item = results.get(position);
        Date date = null;
        // If the id does not parse, only the stack trace is printed. The month, date and year
        // labels then keep whatever text the recycled holder last showed, while the count and
        // colors below are still updated.
        try {
            date = formatter.parse(item.get_id());
            holder.monTV.setText(parseMonthFormat.format(date));
            // The middle label combines the weekday and the two-digit day, such as "Mon 05" in an
            // English locale.
            holder.dateTV.setText(parseWeekFormat.format(date) + " " + parseDateFormat.format(date));
            holder.yearTV.setText(parseYearFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Concatenating with an empty string converts the total to text, so setText always
        // receives a string and never an int that it would read as a resource ID.
        holder.countTV.setText("" + item.getTotal());

        // Selected chips get the blue circle, white text and a blue-stroked count. Others get the
        // grey-white circle, text_color text and a black count circle. Both branches set every
        // styled view, so recycled holders carry no leftover styling.
        if (item.isSelected()) {
            holder.root.setBackground(mContext.getResources().getDrawable(R.drawable.circle_blue));
            holder.monTV.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.dateTV.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.yearTV.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.countTV.setBackground(mContext.getResources().getDrawable(R.drawable.circle_blue_stroke));
        } else {
            holder.root.setBackground(mContext.getResources().getDrawable(R.drawable.circle_grey_white));
            holder.monTV.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.dateTV.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.yearTV.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.countTV.setBackground(mContext.getResources().getDrawable(R.drawable.circle_black));
        }

        // Taps are ignored while the fragment's progress view is VISIBLE or GONE; only INVISIBLE
        // lets the click reach datesListClick.
        holder.itemView.setOnClickListener(view -> {
            if (fragment.getProgressVisibility() == View.INVISIBLE) {
                fragment.datesListClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data is set.
        return results != null ? results.size() : 0;
    }

    public void setListener(CorporateAckTripsDatesListAdapter.OnClickItemListener listener) {
        this.listener = listener;
        notifyDataSetChanged();

    }

    public List<FutureTripsCountResponse.TripDateAndCount> getData() {
        return results;
    }

    public interface OnClickItemListener {
        void onClickItem(int pos);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout root;
        public TextView monTV, dateTV, yearTV, countTV;
        private CorporateAckTripsDatesListAdapter.OnClickItemListener listener;

        /**
         * Registers the holder as the click handler, but onBindViewHolder replaces the item view's
         * listener, so the holder's own listener is bypassed for bound rows.
         */
        public ViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            root = v.findViewById(R.id.root);
            monTV = v.findViewById(R.id.mon);
            dateTV = v.findViewById(R.id.date);
            yearTV = v.findViewById(R.id.year);
            countTV = v.findViewById(R.id.count);
        }

        public void setListener(CorporateAckTripsDatesListAdapter.OnClickItemListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null)
                listener.onClickItem(getLayoutPosition());
        }
    }

}
