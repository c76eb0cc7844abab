/*
 * Fills EarningAdapter rows with daily earnings: a formatted date, the driver's earning as a
 * dollar amount rounded by Utils.roundTwoDigits, and either a trip count or the job's car type. A
 * tap opens the trip detail screen for that entry's id.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.view.View;

import driver.cab.com.communication.models.EarningBase;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;

import java.util.List;

public class DailyEarningAdapter extends EarningAdapter {
    Context context;
    int position;

    public DailyEarningAdapter(List<EarningBase.Data> list, Context context) {
        super(list);
        this.context = context;
    }

    public void onBindViewHolder(EarningAdapter.ViewHolder holder, int position) {
        // If DateUtils cannot format the date, the field is left blank instead of failing the
        // bind.
        try {
            holder.date.setText(DateUtils.dailyEarningItemFormat(((EarningBase.Data) getData().get(position)).getDate()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.date.setText("");
        }
        try {
            // The earning value is parsed to a double before rounding. If parsing or rounding
            // throws, the row shows $0.00.
            holder.earning.setText("$" + Utils.roundTwoDigits(Double.valueOf(((EarningBase.Data) getData().get(position)).getDriverEarn()).doubleValue()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.earning.setText("$0.00");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reads the holder's adapter position at tap time rather than the position bound
                // here, so the opened id follows the row if items shift.
                ActivityUtils.startTripDetailActivity(DailyEarningAdapter.this.context, ((EarningBase.Data) DailyEarningAdapter.this.getData().get(holder.getAdapterPosition())).get_id(), "", "");
            }
        });
        // When the job count is null, the job car type is shown in its place.
        holder.trips.setText(((EarningBase.Data) getData().get(position)).getJobs() == null ? ((EarningBase.Data) getData().get(position)).getJobCarType() : checkForTrip(((EarningBase.Data) getData().get(position)).getJobs()));
    }

    /**
     * The counts 0 and 1 take the singular form: 1 gives 1 Trip, while 3 gives 3 Trips.
     */
    private String checkForTrip(String trips) {
        if (trips.equalsIgnoreCase("0") || trips.equalsIgnoreCase("1")) {
            return trips + " Trip";
        }
        return trips + " Trips";
    }
}
