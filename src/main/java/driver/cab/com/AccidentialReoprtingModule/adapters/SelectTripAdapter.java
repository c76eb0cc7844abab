/*
 * Binds a list of trip history records to cards showing job type, pickup and destination
 * addresses, creation time, status and track id. Tapping a card replaces the stored accidental
 * report with a fresh object and opens the basic-info screen for that trip. The list passed in is
 * kept by reference, not copied.
 */
package driver.cab.com.AccidentialReoprtingModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.AccidentialReoprtingModule.models.AccidentalReport;
import driver.cab.com.R;
import driver.cab.com.communication.models.HistoryDataValues;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;

import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * Abstract, so it can only be created through a subclass that supplies onClickItem.
 */
public abstract class SelectTripAdapter extends RecyclerView.Adapter<SelectTripAdapter.ViewHolder> {
    Context context;
    private AccidentalReport lastSavedReport = null;
    /**
     * This is the caller's own list; the item count and binding read it directly, so changes to it
     * need the usual notify calls.
     */
    private List<HistoryDataValues> mValues;

    public abstract void onClickItem(HistoryDataValues historyDataValues, int i);

    public SelectTripAdapter(Context context, List<HistoryDataValues> items) {
        this.context = context;
        this.mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_static_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.data = this.mValues.get(position);
        // getPriorityClient() must be non-null here. When a display name exists, the internal code
        // and the name are joined with no separator, so code "A1" and name "Clinic" show
        // "A1Clinic".
        if (holder.data.getPriorityClient().getDisplayName() != null) {
            holder.jobType.setText(holder.data.getInternalCode() + holder.data.getPriorityClient().getDisplayName());
        } else {
            holder.jobType.setText(Utils.getjob(holder.data.getJobType()));
        }
        holder.addressPickup.setText(holder.data.getJobOriginAddress());
        holder.addressDes.setText(holder.data.getJobDestinationAddress());
        // The created value is parsed by Joda DateTime, and only the part formatted by
        // DateUtils.TIME_FORMAT is shown.
        DateTime dateTime = new DateTime(this.mValues.get(position).getCreated());
        String date = dateTime.toString(DateUtils.TIME_FORMAT);
        dateTime.toString("dd-MMM");
        holder.jobTime.setText(date);
        // For cancelled jobs a non-null reason is put in front, so reason "driver late" gives
        // "driver late - Cancelled" before capitalisation; a null reason leaves just the status.
        if (this.mValues.get(position).getJobStatus().equalsIgnoreCase("Cancelled")) {
            String jobCancelReason = holder.data.getJobCancelReason();
            TextView textView = holder.status;
            StringBuilder sb = new StringBuilder();
            sb.append(jobCancelReason != null ? jobCancelReason + " - " : "");
            sb.append(holder.data.getJobStatus());
            textView.setText(Utils.everyFirstLetterOfWordCap(sb.toString()));
        } else {
            holder.status.setText(Utils.everyFirstLetterOfWordCap(this.mValues.get(position).getJobStatus()));
        }
        StringBuilder sb2 = new StringBuilder(holder.data.getJobStatus());
        sb2.setCharAt(0, Character.toUpperCase(sb2.charAt(0)));
        // The listener reads holder.data at click time, which is the item bound last, so a
        // recycled holder opens the trip it currently shows.
        holder.mainLayout.setOnClickListener(view -> {
            AccidentalReport AR = new AccidentalReport();
            // Saving a new AccidentalReport overwrites any stored report before the basic-info
            // screen opens with "tag_report_new", the job id, the track id and true.
            SharedPrefers.saveAccidentalReport(Objects.requireNonNull(context),AR );
            ActivityUtils.startBasicInfoActivity(context, "tag_report_new",holder.data.get_id(),holder.data.getTrackId(), true);
        });
        holder.invoiceId.setText(holder.data.getTrackId());

    }

    @Override
    public int getItemCount() {
        return this.mValues.size();
    }

    /**
     * Looks up the card's views once per inflated layout; data is replaced on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private HistoryDataValues data;
        private final View mView;

        private TextView addressDes;
        private TextView addressPickup;

        private TextView jobType;
        private TextView status;
        private TextView jobTime;
        private TextView invoiceId;

        private LinearLayout mainLayout;

        public ViewHolder(View view) {
            super(view);
            this.mView = view;
            jobType =  view.findViewById(R.id.job_type);
            jobTime = view.findViewById(R.id.job_time);
            addressDes =  view.findViewById(R.id.address_des);
            addressPickup = view.findViewById(R.id.pick_address);
            invoiceId = view.findViewById(R.id.invoice);
            status = view.findViewById(R.id.status);
            mainLayout = view.findViewById(R.id.main);
        }
    }
}
