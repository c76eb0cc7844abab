/*
 * Renders a driver's trip history rows with job type label, pickup and destination addresses,
 * creation time, status and track id. getView reuses row views through a holder kept in the tag.
 * It turns raw job type codes into readable labels with getjob and builds the status text, adding
 * the cancel reason for cancelled trips. Tapping a cancelled or finished trip opens its details
 * directly; a trip with any other status goes to onClickItem, which each subclass must implement.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import driver.cab.com.R;
import driver.cab.com.communication.models.HistoryDataValues;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Abstract so each screen that uses it supplies its own handling for taps on trips that are
 * neither cancelled nor finished.
 */
public abstract class TrackHistoryListAdapter extends ArrayAdapter<HistoryDataValues> {

    Context context;


    public TrackHistoryListAdapter(Context context, int textViewResourceId, List<HistoryDataValues> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    private class ViewHolder {
        TextView jobType, addressPickup, addressDes, status, invoiceId, jobTime;
        CardView mainLayout;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        final HistoryDataValues data = getItem(position);
        ViewHolder viewHolder = null;

        if (convertView == null) {


            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the card's root layout attributes are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.common_static_card, null);
            viewHolder = new ViewHolder();

            viewHolder.jobType = convertView.findViewById(R.id.job_type);
            viewHolder.addressPickup = convertView.findViewById(R.id.pick_address);
            viewHolder.addressDes = convertView.findViewById(R.id.address_des);
            viewHolder.status = convertView.findViewById(R.id.status);
            viewHolder.invoiceId = convertView.findViewById(R.id.invoice);
            viewHolder.jobTime = convertView.findViewById(R.id.job_time);
            viewHolder.mainLayout = convertView.findViewById(R.id.main_card);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.jobType.setText(getjob(data.getJobType()));
        viewHolder.addressPickup.setText(data.getJobOriginAddress());
        viewHolder.addressDes.setText(data.getJobDestinationAddress());

        // Creation time goes through Joda DateTime, and the row shows only the clock time in
        // DateUtils.TIME_FORMAT.
        DateTime d = new DateTime(data.getCreated());
        String time = d.toString(DateUtils.TIME_FORMAT);
        String date = d.toString("dd-MMM");
        viewHolder.jobTime.setText(time);

        if (data.getJobStatus().equalsIgnoreCase("Cancelled")) { // for a cancelled trip, prefix the status with the cancel reason if there is one
            String reason = data.getJobCancelReason();
            // A null reason gives just the status; for example, reason "rider absent" gives "rider
            // absent - Cancelled", which becomes "Rider Absent - Cancelled" after each word is
            // capitalised.
            StringBuilder jobStatus = new StringBuilder(reason != null ? reason + " - " : "");
            jobStatus.append(data.getJobStatus());
            viewHolder.status.setText(Utils.everyFirstLetterOfWordCap(jobStatus.toString()));
        } else {
            viewHolder.status.setText(Utils.everyFirstLetterOfWordCap(data.getJobStatus()));
        }

        // Needs a non-empty status string, because charAt(0) throws on an empty one.
        StringBuilder strStatus = new StringBuilder(data.getJobStatus());
        strStatus.setCharAt(0, Character.toUpperCase(strStatus.charAt(0)));


        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check ignores case, so "Finished" or "CANCELLED" also opens the trip detail
                // screen.
                if (data.getJobStatus().equalsIgnoreCase("cancelled") || data.getJobStatus().equalsIgnoreCase("finished")) {
                    // Hands the item's id, its cancel reason (which may be null) and its track id
                    // to the detail screen.
                    ActivityUtils.startTripDetailActivity(context, getItem(position).get_id(), data.getJobCancelReason(), data.getTrackId());
                } else {
                    onClickItem(data, position);
                }
            }
        });

        String trackId = data.getTrackId();
        viewHolder.invoiceId.setText(trackId);

        return convertView;
    }

    public abstract void onClickItem(HistoryDataValues data, int position);

    /**
     * Casts context to MainScreenActivity, so it works only when the adapter was built with that
     * activity.
     */
    private void routeToMainScreen() {
        ((MainScreenActivity) context).replaceMainFragmentAndRefreshAdaptor();
    }

    /**
     * Matches job type codes without regard to case, so "TakeMeHome" gives "Take Me Home"; any
     * code not listed falls back to "Normal Trip", and a null code throws at the first
     * equalsIgnoreCase.
     */
    public String getjob(String jobName) {
        String s = jobName;

        if (s.equalsIgnoreCase("advance")) {
            return "Advance Booking";
        } else if (s.equalsIgnoreCase("takemehome")) {
            return "Take Me Home";
        } else if (s.equalsIgnoreCase("priority")) {
            return "Priority Trip";
        } else if (s.equalsIgnoreCase("hail")) {
            return "Hail Trip";
        } else if (s.equalsIgnoreCase("cooperate")) {
            return "Corporate Trip";
        } else if (s.equalsIgnoreCase("assigned")) {
            return "Assigned Trip";
        } else {
            return "Normal Trip";
        }

    }


}
