/*
 * Lists a driver's past and current jobs as cards, turning each job record into a job type,
 * addresses, time, status, invoice id and a funding-company label. The constructor reads the
 * company list, the driver profile and the config map once, and onBindViewHolder uses them to
 * choose the company label. Tapping a card that is neither cancelled nor finished hands the job to
 * the abstract onClickItem for the subclass to handle, while cancelled or finished jobs open the
 * trip detail screen. Each ViewHolder finds its views and applies the body font size when it is
 * created.
 */
package driver.cab.com.disputeModule;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.HistoryDataValues;
import driver.cab.com.communication.models.User;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * {@link RecyclerView.Adapter} that can display a {@link HistoryDataValues} and passes clicks on
 * open jobs to {@link #onClickItem}.
 */
public abstract class TrackHistoryAdapter extends RecyclerView.Adapter<TrackHistoryAdapter.ViewHolder> {

    /**
     * Held by reference and read by position in onBindViewHolder and getItemCount.
     */
    private List<HistoryDataValues> mValues;
    Context context;
    List<CompaniesNameList> companyNameList;
    User me;
    HashMap<String, ConfigObject> configObjectHashMap;

    public TrackHistoryAdapter(Context context, List<HistoryDataValues> items) {
        this.context = context;
        mValues = items;
        // These lookups run only here, so later changes to the company list, profile or config map
        // are not seen by an adapter already built; me and configObjectHashMap are null-checked
        // before use.
        companyNameList = MyApplication.getCompanyNameList();
        me = UserData.getProfileInfo(context);
        configObjectHashMap = SharedPrefers.getConfigHashMap(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_static_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.data = mValues.get(position);

        // A priority client's display name wins over the generic job label; getPriorityClient()
        // must return an object for every job, since only its name is tested for null.
        if (holder.data.getPriorityClient().getDisplayName() != null) {
            holder.jobType.setText(holder.data.getPriorityClient().getDisplayName());
        } else
            holder.jobType.setText(Utils.getjob(holder.data.getJobType()));
        holder.addressPickup.setText(holder.data.getJobOriginAddress());
        holder.addressDes.setText(holder.data.getJobDestinationAddress());

        DateTime time = new DateTime(holder.data.getCreated());
        String dtStr = time.toString(DateUtils.TIME_FORMAT);
        String dtStr1 = time.toString("dd-MMM");
        holder.jobTime.setText(dtStr);
        // Cancelled jobs show the cancel reason before the status: a reason "no show" with status
        // "Cancelled" becomes "no show - Cancelled" before Utils.everyFirstLetterOfWordCap, and
        // with no reason only the status is used.
        if (holder.data.getJobStatus().equalsIgnoreCase("Cancelled")) {
            String reason = holder.data.getJobCancelReason();
            reason = Utils.everyFirstLetterOfWordCap(reason != null ? reason + " - " + holder.data.getJobStatus() : "" + holder.data.getJobStatus());
            holder.status.setText(reason);
        } else
            holder.status.setText(Utils.everyFirstLetterOfWordCap(holder.data.getJobStatus()));


        StringBuilder builder = new StringBuilder(holder.data.getJobStatus());
        builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
        // The listener is set again on every bind and reads holder.data when tapped, so a recycled
        // card acts on the job it currently shows; the status test ignores case.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!holder.data.getJobStatus().equalsIgnoreCase("cancelled") && !holder.data.getJobStatus().equalsIgnoreCase("finished")) {
                    onClickItem(holder.data, position);
                } else {
                    ActivityUtils.startTripDetailActivity(context, holder.data.get_id(), holder.data.getJobCancelReason(), holder.data.getTrackId());
                }
            }
        });
        holder.invoiceId.setText(holder.data.getTrackId());

        // Every list entry is checked and the last one whose value matches the job's company type,
        // ignoring case, gives the title; with no match the label stays empty.
        String company_name = "";
        for (int i = 0; i < companyNameList.size(); i++) {
            if (holder.data.getCompanyType().equalsIgnoreCase(companyNameList.get(i).getValue())) {
                company_name = companyNameList.get(i).getTitle();
            }
        }
        // A config entry keyed by the job's cooperate id overrides the title taken from the list.
        if (configObjectHashMap != null && holder.data.getCooperate() != null) {
            if (configObjectHashMap.get(holder.data.getCooperate()) != null)
                company_name = configObjectHashMap.get(holder.data.getCooperate()).getDisplayName();

        }
        // A company that hides the funding source blanks the label for every job. Otherwise, since
        // && binds before ||, a cooperate job always takes the company-name branch even with an
        // empty name. Any other job needs a non-priority type and a non-empty name, or the
        // dispatch-order text is shown instead. For example, a priority job whose name was found
        // still gets the dispatch-order text.
        if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource())
            holder.companyName.setText("");
        else

            if (!holder.data.getJobType().equalsIgnoreCase("priority") && !TextUtils.isEmpty(company_name) || holder.data.getJobType().equalsIgnoreCase("cooperate")) {
                if (company_name.equals("Sample Freight Co") && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
                    holder.companyName.setText("Sample Freight Co");
                } else if (company_name.equals("Sample Freight Co") && holder.data.getFileType() != null && !holder.data.getFileType().isEmpty()) {
                    holder.companyName.setText("Sample Freight Co");
                } else if (company_name.equals("Sample Freight Co")) {
                    holder.companyName.setText("Sample Freight Co");
                } else
                    holder.companyName.setText(company_name);
            } else
                holder.companyName.setText(R.string.dispatch_order);


        // Visibility is set both ways because holders are reused; setting only VISIBLE would leave
        // a mark from an earlier job on a recycled card.
        if(holder.data.isConfirmed())
            holder.confirmedMark.setVisibility(View.VISIBLE);
        else
            holder.confirmedMark.setVisibility(View.GONE);

        if(holder.data.isVIP())
            holder.vip.setVisibility(View.VISIBLE);
        else
            holder.vip.setVisibility(View.GONE);

        // The l4 row and both stamps are hidden on every card this adapter binds.
        holder.l4.setVisibility(View.GONE);

        holder.privatePayStamp.setVisibility(View.GONE);
        holder.clone_stamp.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Called only for jobs whose status is neither cancelled nor finished, with the position from
     * the bind that set the listener.
     */
    public abstract void onClickItem(HistoryDataValues data, int pos);


    /**
     * Holds the card's views and the job last bound to it, which the click listener reads when
     * tapped.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;
        private TextView jobType;
        private TextView jobTime;
        private TextView companyName, addressDes;
        private TextView drop_date, cancel_reason, distance, driver_time_tv;
        private TextView addressPickup, appointment_date, invoiceId, status;
        private LinearLayout mainLayout;
        private HistoryDataValues data;
        public ImageView privatePayStamp, clone_stamp, confirmedMark,vip;
        public LinearLayout l4;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            jobType = (TextView) view.findViewById(R.id.job_type);
            jobTime = (TextView) view.findViewById(R.id.job_time);
            companyName = (TextView) view.findViewById(R.id.company_name);
            addressDes = (TextView) view.findViewById(R.id.address_des);
            drop_date = (TextView) view.findViewById(R.id.drop_date);
            cancel_reason = (TextView) view.findViewById(R.id.cancel_reason);
            distance = (TextView) view.findViewById(R.id.distance);
            driver_time_tv = (TextView) view.findViewById(R.id.driver_time_tv);
            addressPickup = (TextView) view.findViewById(R.id.pick_address);
            appointment_date = (TextView) view.findViewById(R.id.appointment_date);
            invoiceId = (TextView) view.findViewById(R.id.invoice);
            status = (TextView) view.findViewById(R.id.status);
            mainLayout = (LinearLayout) view.findViewById(R.id.main);
            privatePayStamp = (ImageView) itemView.findViewById(R.id.privatePayStamp);
            clone_stamp = (ImageView) itemView.findViewById(R.id.clone_stamp);
            confirmedMark = (ImageView) itemView.findViewById(R.id.confirmed_mark);
            vip = (ImageView) itemView.findViewById(R.id.vip);
            l4 = (LinearLayout) itemView.findViewById(R.id.l4);

            // Body font size is applied once here, so each holder keeps the size that was current
            // when it was created.
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cancel_reason.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            jobType.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            appointment_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            driver_time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            jobTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            invoiceId.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            addressPickup.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            addressDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            drop_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }
    }
}
