/*
 * Fills a RecyclerView with dispatcher trip rows from a filtered list, grouping rows under a date
 * header whenever a row's local date string differs from the row before it. setFilter replaces the
 * shown list and redraws everything, while setAllTripsMain supplies the full list that the
 * header's "shown/total" counts are measured against. For each row, onBindViewHolder sets the
 * addresses, times, company name, distance and a colour-coded status header. It also decides which
 * actions a job's status allows and wires taps to TodayTripsFragment, to activities started
 * through ActivityUtils, or to the subclass's changeTime.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.DispatcherModule.ui.fragments.TodayTripsFragment;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Abstract, so a subclass must supply changeTime, which runs when an editable job time is tapped,
 * and onClickListener.
 */
@Deprecated
public abstract class AllTripsListAdapter extends RecyclerView.Adapter<AllTripsListAdapter.ViewHolder> {

    /**
     * Rows currently shown; each adapter position indexes straight into this list. Date headers
     * only group correctly if items with the same date string sit next to each other, because a
     * header is drawn only when a row's date differs from the previous row's date.
     */
    private List<AssignListItems.AssignsJob> data;
    private OnAssignJobClickListener listener;
    private Activity activity;
    private Typeface font;
    private View empty;
    /**
     * Full, unfiltered trip list used only as the denominator of the header counts; it starts
     * empty, so until setAllTripsMain is called every count reads "/0".
     */
    private List<AssignListItems.AssignsJob> allTripsMain = new ArrayList<>();
    private TodayTripsFragment fragment;

    /**
     * Config entries keyed by a job's cooperate value. They are read once in the constructor and
     * may be null, which is why the binding code checks for null before using the map.
     */
    HashMap<String, ConfigObject> configObjectHashMap;
    public AllTripsListAdapter(Activity activity, TodayTripsFragment fragment, List<AssignListItems.AssignsJob> data) {
        this.activity = activity;
        this.fragment = fragment;
        this.data = data;
        // createFromAsset throws at construction if this asset cannot be loaded.
        font = Typeface.createFromAsset(activity.getAssets(), "fonts/helviteca.otf");
        // Uses the fragment's context, so the adapter should be built while the fragment is
        // attached.
        configObjectHashMap = SharedPrefers.getConfigHashMap(fragment.getContext());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_dispatch_trips_items, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Counts the trips whose local date string matches value, ignoring case, in both the shown
     * list and the full list. For example, 3 shown and 5 total on that date gives "( 3/5 )".
     */
    private String getCountText(String value) {
        int count = 0;
        for (int i = 0; i < allTripsMain.size(); i++) {
            if (value.equalsIgnoreCase(allTripsMain.get(i).getStringDateLocal())) {
                count++;
            }
        }
        int listSize = 0;
        for (int i = 0; i < data.size(); i++) {
            if (value.equalsIgnoreCase(data.get(i).getStringDateLocal())) {
                listSize++;
            }
        }
        return "( " + listSize + "/" + count + " )";
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // All three references point to the same job at this position; the click listeners read it
        // again through data.get(position) when tapped.
        holder.mItem = data.get(position);
        AssignListItems.AssignsJob mItem = data.get(position);
        AssignListItems.AssignsJob assignsJob = data.get(position);

        // Row 0 always gets a header. Any later row gets one only if its date string differs from
        // the previous row's, ignoring case. For example, dates A, A, B give headers at rows 0 and
        // 2. Both branches set the visibility explicitly because rows are recycled.
        if (position == 0) {
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.date_tv.setText(data.get(position).getStringDateLocal());
            holder.count_tv.setText(getCountText(data.get(position).getStringDateLocal()));
        } else {
            if (data.get(position - 1).getStringDateLocal().equalsIgnoreCase(data.get(position).getStringDateLocal())) {

                holder.dateLayout.setVisibility(View.GONE);

            } else {
                holder.dateLayout.setVisibility(View.VISIBLE);
                holder.date_tv.setText(data.get(position).getStringDateLocal());
                holder.count_tv.setText(getCountText(data.get(position).getStringDateLocal()));
            }


        }

        holder.forwarded.setVisibility(View.VISIBLE);
        holder.forwardedIcon.setVisibility(View.VISIBLE);
        // Internal code and priority client display name are joined with no separator between
        // them.
        holder.jobType.setText(mItem.getInternalCode() + mItem.getPriorityClient().getDisplayName());

        AssignDriverModel driver = data.get(position).getDriver();
        // Without an assigned driver the text is cleared rather than left as it was, since a
        // recycled row may still hold another job's driver name.
        if (driver != null) {
            holder.forwarded.setText(data.get(position).getDriver().getDisplayName());
        } else {
            holder.forwarded.setText("");
        }

        try {
            // If formatting throws, jobTime keeps whatever text it already had.
            holder.jobTime.setText(DateUtils.standardFormat(data.get(position).getScheduleTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.addressDes.setText(data.get(position).getJobDestinationAddress());
        holder.addressPickup.setText(data.get(position).getJobOriginAddress());

        holder.invoiceId.setText(data.get(position).getTripId());
        String actionTime = "";
        try {
            // The action time is shown only if formatting succeeds; any exception hides the view.
            actionTime = DateUtils.standardFormat(data.get(position).getLastActionTime());
            holder.actionTime.setText(actionTime);
            holder.actionTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            holder.actionTime.setVisibility(View.GONE);
        }

        System.out.println(position + "==getJobStatus=" + mItem.getJobStatus());
        System.out.println(position + "==getStatus=" + mItem.getStatus());
        System.out.println(position + "==getTripId=" + mItem.getTripId());
        System.out.println(position + "==getTrackId=" + mItem.getTrackId());
        System.out.println(position + "==getId=" + mItem.getId());


        holder.jobTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits are allowed only for jobs that are not ready for pickup, not finished and
                // not cancelled by status. Because && binds tighter than ||, the inner test passes
                // for pending, Offered, accepted or Marketplaced, or for a cancelled job status
                // only when status is not cancelled.
                if (!data.get(position).isReadyForPickup() && !assignsJob.getJobStatus().equalsIgnoreCase("finished")
                        && !assignsJob.getStatus().equalsIgnoreCase("cancelled"))
                    if (data.get(position).getJobStatus().equalsIgnoreCase("pending")
                            || data.get(position).getJobStatus().equalsIgnoreCase("Offered")
                            || data.get(position).getJobStatus().equalsIgnoreCase("accepted")
                            || data.get(position).getJobStatus().equalsIgnoreCase("Marketplaced")
                            || data.get(position).getJobStatus().equalsIgnoreCase("cancelled")
                            && !data.get(position).getStatus().equalsIgnoreCase("cancelled")) {
                        changeTime(data.get(position));
                    }

            }
        });

        // Terminal jobs (finished, or status cancelled) lose their cancel and forward actions,
        // swipe and the edit icon, and always get a white header. A cancelled job status gets the
        // change reason put in front when one exists, as "reason - Cancelled", before word
        // capitalisation. A job that reaches this branch only through status shows just its job
        // status.
        if (assignsJob.getJobStatus().equalsIgnoreCase("finished") || assignsJob.getStatus().equalsIgnoreCase("cancelled")) {
            holder.cancelTrip.setVisibility(View.GONE);
            holder.forwardBtn.setVisibility(View.GONE);
            holder.swipeLayout.setEnabledSwipe(false);
            holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            holder.tsLayout.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
            holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            if (data.get(position).getJobStatus().equalsIgnoreCase("Cancelled")) {
                String reason = data.get(position).getChangeReason();
                holder.status.setText(Utils.everyFirstLetterOfWordCap((reason != null ? reason + " - " : "") + data.get(position).getJobStatus()));
            } else {
                holder.status.setText(Utils.everyFirstLetterOfWordCap(data.get(position).getJobStatus()));
            }
        } else {
            holder.cancelTrip.setVisibility(View.VISIBLE);
            holder.forwardBtn.setVisibility(View.VISIBLE);
            holder.forwardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // True only when the trip requirement is non-empty and contains "Stretcher",
                    // which is a case-sensitive match.
                    boolean isStretcher = assignsJob.getTripRequirement() != null && assignsJob.getTripRequirement().length() > 0 && assignsJob.getTripRequirement().contains("Stretcher");
                    // Opens the driver picker for a result from the host activity, passing the
                    // job's fields in a fixed order; the two flags after the job type are fixed at
                    // true and false here.
                    ActivityUtils.startAssignDriverListActivityResult(activity, assignsJob.getId(), assignsJob.getJobType(),
                            true, false, assignsJob.getJobOriginLatitude(), assignsJob.getJobOriginLongitude(), assignsJob.getPreSpecialRate(),
                            assignsJob.getSpecialRate(), isStretcher, assignsJob.getServiceArea(), assignsJob.getFundingSource(),
                            assignsJob.getSpaceType(), assignsJob.getScheduleTime(), assignsJob.getMilage(), assignsJob.getJobOriginAddress(),
                            assignsJob.getJobDestinationLatitude(), assignsJob.getJobDestinationLongitude(), assignsJob.getJobDestinationAddress(),
                            assignsJob.getAppointmentTime());
                }
            });

            holder.cancelTrip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Farmed-out jobs use the fragment's farmout cancellation; all other jobs open
                    // the drop or forward dialog with the job id.
                    if (assignsJob.getFarmoutObject() != null) {
                        fragment.cancelFarmoutTrip(assignsJob, true);
                    } else {
                        fragment.showTripDropFwdDialog(assignsJob.getId(), false);
                    }
                }
            });
            holder.swipeLayout.setEnabledSwipe(true);
            // A ready-for-pickup job gets a green header and, in place of the status text, a
            // timestamp showing how long it has been ready. A failed date parse leaves that
            // timestamp unset but keeps the rest of the layout.
            if (data.get(position).isReadyForPickup()) {
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.green_ready));
                try {
                    handleDate(holder.timeStamp, assignsJob.getReadySince());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.status.setVisibility(View.GONE);
                holder.tsLayout.setVisibility(View.VISIBLE);
                holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                holder.tsLayout.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText(Utils.everyFirstLetterOfWordCap(data.get(position).getJobStatus()));
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                // The edit icon on the job time marks it as tappable for changeTime.
                holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.edit_details, 0);
            }

            // Runs after the green or white colour is chosen, so an overdue schedule time turns
            // the header red even for a ready job.
            if (isExpire(data.get(position).getScheduleTime())) {
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red_expire));
            }

            // Same status test as the job-time tap. A matching job keeps forward, cancel and
            // swipe; any other active status (for example onway) hides them and removes the edit
            // icon set above.
            if (data.get(position).getJobStatus().equalsIgnoreCase("pending") || data.get(position).getJobStatus().equalsIgnoreCase("Offered")
                    || data.get(position).getJobStatus().equalsIgnoreCase("accepted") || data.get(position).getJobStatus().equalsIgnoreCase("Marketplaced")
                    || data.get(position).getJobStatus().equalsIgnoreCase("cancelled")
                    && !data.get(position).getStatus().equalsIgnoreCase("cancelled")) {
                holder.forwardBtn.setVisibility(View.VISIBLE);
                holder.cancelTrip.setVisibility(View.VISIBLE);
                holder.swipeLayout.setEnabledSwipe(true);
            } else {
                holder.forwardBtn.setVisibility(View.GONE);
                holder.cancelTrip.setVisibility(View.GONE);
                holder.swipeLayout.setEnabledSwipe(false);
                holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }

        }

        // The last entry in the company list whose value matches the job's company type wins; a
        // config entry for the job's cooperate value then overrides it.
        List<CompaniesNameList> companyList = MyApplication.getCompanyNameList();
        String companyName = "";

        for (int i = 0; i < companyList.size(); i++) {
            if (data.get(position).getCompanyType().equalsIgnoreCase(companyList.get(i).getValue())) {
                companyName = companyList.get(i).getTitle();
            }
        }

        if (configObjectHashMap != null && data.get(position).getCooperate() != null && configObjectHashMap.get(data.get(position).getCooperate()) != null) {
            companyName = configObjectHashMap.get(data.get(position).getCooperate()).getDisplayName();
        }

        // Priority jobs, and jobs with no resolved name, show the dispatch_order string instead of
        // a company name.
        if (!data.get(position).getJobType().equalsIgnoreCase("priority") && !TextUtils.isEmpty(companyName)) {
            holder.companyName.setText(companyName);
        } else {
            holder.companyName.setText(R.string.dispatch_order);
        }

        holder.l3.setVisibility(View.VISIBLE);
        // For example, requirement "Wheelchair" with mileage 3.456 gives "Wheelchair, 3.46 miles",
        // and mileage 0 gives "Wheelchair, Mileage: N/A". String.format uses the default locale,
        // so the decimal separator follows the device.
        String distanceText = "";
        if (data.get(position).getTripRequirement() != null && data.get(position).getTripRequirement().length() > 0) {
            distanceText = data.get(position).getMilage() > 0 ? data.get(position).getTripRequirement() + ", " + String.format("%.2f", data.get(position).getMilage()) + " miles" : data.get(position).getTripRequirement() + ", Mileage: N/A";
        } else {
            distanceText = data.get(position).getMilage() > 0 ? String.format("%.2f", data.get(position).getMilage()) + " miles" : "Mileage: N/A";
        }
        holder.distance.setText(distanceText);

        holder.mainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("==onClick===");
                // With no connection the tap only shows an error. An active farmed-out job
                // (Offered through charged) opens the en-route screen; every other job opens the
                // detail screen with its change reason.
                if (Utils.isInternetAvailable(holder.mainCard.getContext())) {
                    if ((data.get(position).getJobStatus().equalsIgnoreCase("Offered") || data.get(position).getJobStatus().equalsIgnoreCase("accepted")
                            || data.get(position).getJobStatus().equalsIgnoreCase("inprogress") || data.get(position).getJobStatus().equalsIgnoreCase("onway")
                            || data.get(position).getJobStatus().equalsIgnoreCase("arrived") || data.get(position).getJobStatus().equalsIgnoreCase("started")
                            || data.get(position).getJobStatus().equalsIgnoreCase("charged")) && data.get(position).getFarmoutObject() != null) {
                        ActivityUtils.startFarmoutEnrouteActivity(holder.itemView.getContext(), data.get(position));
                    } else {
                        ActivityUtils.startMarketplaceDetail(holder.mainCard.getContext(), data.get(position).getId(), false, data.get(position).getChangeReason());
                    }
                } else {
                    Utils.showError(holder.mainCard, holder.mainCard.getContext().getResources().getString(R.string.internet_not_enabled));
                }
            }
        });
    }

    /**
     * Keeps the given list itself rather than a copy and redraws all rows, which recomputes the
     * headers and counts.
     */
    public void setFilter(List<AssignListItems.AssignsJob> arrayList) {
        data = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so new counts appear only when rows are bound again.
     */
    public void setAllTripsMain(List<AssignListItems.AssignsJob> arrayList) {
        allTripsMain = arrayList;
    }

    @Override
    public int getItemCount() {
        // Each size query also shows the empty view when there are no rows and hides it otherwise.
        if (empty != null) {
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        }

        return data.size();
    }

    public void setEmpty(View view) {
        empty = view;
    }

    public void setListener(OnAssignJobClickListener listener) {
        this.listener = listener;
    }

    /**
     * Indexes the shown (filtered) list, not the full one.
     */
    public AssignListItems.AssignsJob getItem(int index) {
        return data.get(index);
    }


    /**
     * Fields with binding annotations are filled by ButterKnife.bind through the companion binding
     * class; the rest are looked up by id below. Text sizes come from Utils: body size for most
     * views, caption size for tv1 and the timestamp.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;
        private TextView jobType;
        @BindView(R.id.action_time)
        TextView actionTime;
        private TextView jobTime;
        private TextView addressDes, addressPickup;
        private TextView invoiceId;
        private TextView status;
        private LinearLayout mainLayout;
        private ImageView is_corporate;
        private AssignListItems.AssignsJob mItem;
        private TextView forwarded;
        private ImageView forwardedIcon;
        private TextView cancelTrip;
        private LinearLayout forwardBtn;
        @BindView(R.id.main_card)
        CardView mainCard;
        private RelativeTimeTextView timeTxt;
        @BindView(R.id.timestamp)
        RelativeTimeTextView timeStamp;
        @BindView(R.id.top_bar)
        LinearLayout mainHeader;
        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;
        @BindView(R.id.ts_layout)
        LinearLayout tsLayout;

        private TextView date_tv, count_tv;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.date_layout)
        RelativeLayout dateLayout;
        private TextView distance;
        private LinearLayout l3;
        private TextView loadedTxt, notesTxt, apptTxt, esscortsTxt, setDTxt, reasonTxt, cancelReasonTxt, forwardTxt;
        @BindView(R.id.mark_btn)
        FontTextView markTxt;
        @BindView(R.id.confirm_txt)
        FontTextView confrmkTxt;
        @BindView(R.id.vip_txt)
        FontTextView vipTxt;
        @BindView(R.id.cmpleted_txt)
        FontTextView cmpltTxt;
        @BindView(R.id.dead_miles)
        FontTextView deadMilestTxt;
        @BindView(R.id.main_view)
        LinearLayout mainView;
        private TextView tv1;

        public ViewHolder(View view) {
            super(view);
            // Must run before the setTextSize calls, because markTxt, confrmkTxt, vipTxt,
            // cmpltTxt, deadMilestTxt and companyName are filled only by this bind.
            ButterKnife.bind(this, itemView);
            mView = view;
            jobType = (TextView) mView.findViewById(R.id.job_type);

            // actionTime is also an annotated field; this looks up the same id a second time.
            actionTime = (TextView) mView.findViewById(R.id.action_time);
            jobTime = (TextView) mView.findViewById(R.id.job_time);
            addressDes = (TextView) mView.findViewById(R.id.address_des);
            addressPickup = (TextView) mView.findViewById(R.id.pick_address);
            invoiceId = (TextView) mView.findViewById(R.id.invoice);
            status = (TextView) mView.findViewById(R.id.status);
            mainLayout = (LinearLayout) mView.findViewById(R.id.main);
            is_corporate = (ImageView) mView.findViewById(R.id.is_corporate);
            forwarded = (TextView) mView.findViewById(R.id.forwarded);
            forwardedIcon = (ImageView) mView.findViewById(R.id.forwardedIcon);
            cancelTrip = (TextView) mView.findViewById(R.id.cancel_trip);
            forwardBtn = (LinearLayout) mView.findViewById(R.id.forward_btn);

            date_tv = (TextView) mView.findViewById(R.id.date_tv);
            count_tv = (TextView) mView.findViewById(R.id.count_tv);
            distance = (TextView) mView.findViewById(R.id.distance);
            l3 = (LinearLayout) mView.findViewById(R.id.l3);
            loadedTxt = (TextView) mView.findViewById(R.id.driver_time_tv);
            notesTxt = (TextView) mView.findViewById(R.id.notes_txt);
            apptTxt = (TextView) mView.findViewById(R.id.appointment_date);
            esscortsTxt = (TextView) mView.findViewById(R.id.escorts_tv);

            setDTxt = (TextView) mView.findViewById(R.id.seti_decall);
            reasonTxt = (TextView) mView.findViewById(R.id.reason_txt);
            cancelReasonTxt = (TextView) mView.findViewById(R.id.cancel_reason);
            forwardTxt = (TextView) mView.findViewById(R.id.forward_txt);
            tv1 = (TextView) mView.findViewById(R.id.tv1);
            // Same id as the bound timeStamp field, so both fields refer to one view, and the
            // caption size below applies to it.
            timeTxt = mView.findViewById(R.id.timestamp);

            markTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            confrmkTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            vipTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cmpltTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            deadMilestTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            jobType.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            jobTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            invoiceId.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            addressPickup.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            addressDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            loadedTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            notesTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            apptTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            forwarded.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            actionTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            setDTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            esscortsTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            reasonTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cancelReasonTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cancelTrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            forwardTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            timeTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());

        }

    }

    public interface OnAssignJobClickListener {
        void onSwipeLeft(int position);

        void onSwipeRight(int position);

        void onClick(int position, int value);
    }

    public abstract void changeTime(AssignListItems.AssignsJob assignsJob);

    public abstract void onClickListener(AssignListItems.AssignsJob assignsJob);

    /**
     * Check for Expire jobs
     */
    private boolean isExpire(String s) {
        DateTime parsedDate = null;
        try {
            parsedDate = DateUtils.parseIso(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A schedule time that is null or cannot be parsed leaves parsedDate null and counts as
        // not expired. A time equal to now already counts as expired.
        return parsedDate != null && !parsedDate.isAfterNow();
    }

    /**
     * Show how long the job has been ready for pickup.
     */
    private void handleDate(RelativeTimeTextView timeStamp, String assignsJob) throws Exception {
        // Exceptions from parsing, including a null result reaching getMillis, are passed to the
        // caller, which catches them. The text shows the difference between the ready time and the
        // current time.
        DateTime dateTime = DateUtils.parseIso(assignsJob);
        timeStamp.setText(DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()));
    }

}
