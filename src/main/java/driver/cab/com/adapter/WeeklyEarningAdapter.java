/*
 * Binds the rows of EarningAdapter for daily totals. Each row shows a formatted date, the day's
 * job count and the driver's earning rounded to two digits behind a dollar sign. A tap passes the
 * row's data to an optional OnItemClick set by setOnItemClick.
 */
package driver.cab.com.adapter;

import driver.cab.com.communication.models.EarningBase;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;

import java.util.List;

/**
 * Earnings per day of a week or month; tapping a day hands it to the OnItemClick, which opens that
 * day's earnings.
 */
public class WeeklyEarningAdapter extends EarningAdapter {

    private OnItemClick onItemClick;

    public WeeklyEarningAdapter(List<EarningBase.Data> list) {
        super(list);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(final EarningAdapter.ViewHolder holder, int position) {
        EarningBase.Data item = getData().get(position);
        // A date that DateUtils cannot format leaves the row's date blank instead of breaking the
        // list.
        try {
            holder.date.setText(DateUtils.dailyEarningItemFormat(item.getDate()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.date.setText("");
        }
        try {
            // Any failure reading or rounding the earning shows "$0.00". For example, "12.5" shows
            // as "$" plus roundTwoDigits of 12.5.
            holder.earning.setText("$" + Utils.roundTwoDigits(Double.valueOf(item.getDriverEarn())));
        } catch (Exception e) {
            e.printStackTrace();
            holder.earning.setText("$0.00");
        }
        holder.trips.setText(item.getJobs());
        // The row is looked up at tap time through getAdapterPosition, so it follows later moves.
        // Taps before setOnItemClick do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onItemClick(getData().get(holder.getAdapterPosition()));
            }
        });
    }

    public interface OnItemClick {
        void onItemClick(EarningBase.Data data);
    }
}
