/*
 * Lists upcoming dates with their trip totals for FutureTripsFragment, showing one date chip per
 * entry. Each entry's id is parsed as MM-dd-yyyy and shown as the month, the weekday with the day
 * of the month, and the year, above the entry's total. A selected entry gets a blue background and
 * white text, and the others get a grey background with the normal text color. A tap is passed to
 * the fragment's datesListClick with the row's position, but only while the fragment's progress
 * view is INVISIBLE, so taps are ignored while progress is showing.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.DispatcherModule.ui.fragments.FutureTripsFragment;
import driver.cab.com.R;
import driver.cab.com.communication.response.FutureTripsCountResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatesListAdapter extends RecyclerView.Adapter<DatesListAdapter.ViewHolder> {

    private Context mContext;
    private List<FutureTripsCountResponse.TripDateAndCount> results;
    private DatesListAdapter.OnClickItemListener listener;
    private View empty;
    private FutureTripsFragment fragment;
    /**
     * Parses entry ids. The display formatters below use the device locale, so month and weekday
     * abbreviations follow that locale.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
    private SimpleDateFormat parseWeekFormat = new SimpleDateFormat("E", Locale.getDefault());
    private SimpleDateFormat parseMonthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
    private SimpleDateFormat parseDateFormat = new SimpleDateFormat("dd", Locale.getDefault());
    private SimpleDateFormat parseYearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

    public DatesListAdapter(Context mContext, FutureTripsFragment fragment, List<FutureTripsCountResponse.TripDateAndCount> results) {
        this.mContext = mContext;
        this.results = results;
        this.fragment = fragment;
    }

    /**
     * Swaps in the new list reference and redraws all chips, which is how selection changes show
     * up.
     */
    public void setData(List<FutureTripsCountResponse.TripDateAndCount> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    @NonNull
    @Override
    public DatesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.items_recyclerview_dates, parent, false);
        return new DatesListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DatesListAdapter.ViewHolder holder, final int position) {
        FutureTripsCountResponse.TripDateAndCount data = results.get(position);
        try {
            // If parsing fails, the exception is only printed and the three date fields are not
            // set; the count below is still bound.
            Date date = formatter.parse(data.get_id());
            holder.monTV.setText(parseMonthFormat.format(date));
            holder.dateTV.setText(parseWeekFormat.format(date) + " " + parseDateFormat.format(date));
            holder.yearTV.setText(parseYearFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Appending an empty string passes text, so a numeric total is never read by setText as a
        // resource id.
        holder.countTV.setText(data.getTotal() + "");
        // Both branches set the same five styled properties, so a recycled chip never keeps the
        // other state's look.
        if (data.isSelected()) {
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
        // The fragment receives the position captured when the row was bound.
        holder.itemView.setOnClickListener(view -> {
            if (fragment.getProgressVisibility() == View.INVISIBLE) {
                fragment.datesListClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (this.results != null) {
            return this.results.size();
        }
        return 0;
    }

    public void setListener(DatesListAdapter.OnClickItemListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<FutureTripsCountResponse.TripDateAndCount> getData() {
        return this.results;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private DatesListAdapter.OnClickItemListener listener;
        public TextView monTV, dateTV, yearTV, countTV;
        public LinearLayout root;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            root = view.findViewById(R.id.root);
            monTV = view.findViewById(R.id.mon);
            dateTV = view.findViewById(R.id.date);
            yearTV = view.findViewById(R.id.year);
            countTV = view.findViewById(R.id.count);

        }

        public void setListener(DatesListAdapter.OnClickItemListener onClickItemListener) {
            this.listener = onClickItemListener;
        }

        /**
         * Forwards the current layout position, but only when a listener has been set on this
         * holder.
         */
        public void onClick(View view) {
            if (this.listener != null) {
                this.listener.onClickItem(getLayoutPosition());
            }
        }
    }

    public interface OnClickItemListener {
        void onClickItem(int i);
    }
}
