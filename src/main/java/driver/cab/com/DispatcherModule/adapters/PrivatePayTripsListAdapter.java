/*
 * Shows a list of trip jobs as RecyclerView rows, one job per row, for a fragment that lists trips
 * and handles their actions. The constructor, setFilter and setAllTripsMain wrap each job in a
 * Data entry. onBindViewHolder hands the row to ViewHolder.bindData, which reads the job, the
 * profile from UserData, the config map and the fragment's state to set texts, badges, header
 * colours and button visibility. Clicks leave the adapter three ways: to fragment methods, to the
 * OnAssignJobClickListener given by setListener, and to the abstract changeTime that subclasses
 * implement. Swipe-button clicks do nothing until setListener has supplied a listener.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.DispatcherModule.ui.fragments.PrivatePayTripsFragment;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

public abstract class PrivatePayTripsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE_1 = 1;
    /**
     * Source of context, strings, the full job list, the progress row index and the trip actions
     * (ETA fetch, cancel dialogs, activity results); the rows depend on it for every bind.
     */
    private PrivatePayTripsFragment fragment;
    private Activity activity;
    /**
     * Optional placeholder view whose visibility getItemCount keeps in step with whether the list
     * is empty.
     */
    private View empty;
    private OnAssignJobClickListener listener;
    /**
     * Rows in display order; setUpHeaders rebuilds it, and each entry holds exactly one job at
     * index 0.
     */
    private List<Data> mHeaderData = new ArrayList<>();
    private Typeface font;

    /**
     * Lookup from config keys (cooperate id, LOS, space type) to display objects, read once in the
     * constructor; it may be null, and every use checks it first.
     */
    HashMap<String, ConfigObject> configObjectHashMap;

    /**
     * The job list is copied into rows before the config map is read, so the rows exist even if
     * reading the map fails; the list must not be null.
     */
    public PrivatePayTripsListAdapter(Activity activity, PrivatePayTripsFragment fragment, List<AssignListItems.AssignsJob> quickReceiptsList) {
        this.activity = activity;
        this.fragment = fragment;
        font = Typeface.createFromAsset(activity.getAssets(), "fonts/helviteca.otf");
        setUpHeaders(quickReceiptsList);

        configObjectHashMap = SharedPrefers.getConfigHashMap(fragment.getContext());
    }

    /**
     * Replaces all rows with one Data of view type 0 per job, in input order; a null list throws
     * NullPointerException, and an empty list leaves no rows.
     */
    private void setUpHeaders(List<AssignListItems.AssignsJob> data) {
        {
            if (mHeaderData.size() > 0) {
                mHeaderData.clear();
            }
            for (int x = 0; x < data.size(); x++) {
                mHeaderData.add(new Data(0, data.get(x)));
            }
        }
    }

    /**
     * viewType is ignored, so every row uses the trip item layout and a ViewHolder, which matches
     * setUpHeaders only ever creating type 0 rows.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_dispatch_trips_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(((ViewHolder) holder), position);
    }

    @Override
    public int getItemViewType(int position) {
        return mHeaderData.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        if (empty != null)
            empty.setVisibility(mHeaderData.size() == 0 ? View.VISIBLE : View.GONE);
        return mHeaderData.size();
    }

    /**
     * Callbacks for row actions; onSwipeButtonsClick receives the row position, a type string
     * (READY, CONFIRMED, VIP, MARK_COMPLETED or MULTI_LOAD) and the flag value to switch to.
     */
    public interface OnAssignJobClickListener {
        void onSwipeRight(int position);

        void onSwipeLeft(int position);

        void onClick(int position, int type);

        void onSwipeButtonsClick(int position, String type, boolean add);
    }

    /**
     * total counts jobs in the fragment's full list whose local date string matches today, ignoring
     * case. header counts the adapter's rows with that date, minus one. Example: 5 matching jobs
     * in the full list and 3 matching rows give "( 2/5 )".
     */
    private String getCountText(String today) {
        int total = 0;
        int header = 0;
        for (int idx = 0; idx < fragment.getAllData().size(); idx++) {
            if (today.equalsIgnoreCase(fragment.getAllData().get(idx).getStringDateLocal())) {
                total = total + 1;
            }
        }
        for (int idx = 0; idx < mHeaderData.size(); idx++) {
            if (today.equalsIgnoreCase(mHeaderData.get(idx).getItems().get(0).getStringDateLocal())) {
                header = header + 1;
            }
        }
        header = header - 1;
        return "( " + header + "/" + total + " )";
    }

    /**
     * Rebuilds rows from the given jobs and redraws the whole list at once.
     */
    public void setFilter(List<AssignListItems.AssignsJob> data) {
        setUpHeaders(data);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds rows without notifying RecyclerView; the caller must call notifyDataSetChanged or
     * an equivalent before the list is shown again, or the counts and rows seen by RecyclerView go
     * stale.
     */
    public void setAllTripsMain(List<AssignListItems.AssignsJob> data) {
        setUpHeaders(data);
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    public void setListener(OnAssignJobClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by subclasses to react to a job being chosen.
     */
    public abstract void onClickListener(AssignListItems.AssignsJob item);

    /**
     * Returns the single job of the row, or null if that row's list was emptied through setItems;
     * an out-of-range pos throws IndexOutOfBoundsException.
     */
    public AssignListItems.AssignsJob getItem(int pos) {
        if (mHeaderData.get(pos).getItems().size() > 0) {
            return mHeaderData.get(pos).getItems().get(0);
        }
        return null;
    }

    /**
     * Treats the ISO time as expired when it is now or earlier, and also when it cannot be parsed,
     * so a missing or malformed schedule time counts as expired.
     */
    private boolean isExpire(String date) {
        DateTime parsedDate = null;
        try {
            parsedDate = DateUtils.parseIso(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parsedDate == null || !parsedDate.isAfterNow();
    }

    /**
     * One list row; it carries a view type and a list of jobs, and the adapter always reads only
     * the first job.
     */
    class Data {

        int viewType = 0;
        List<AssignListItems.AssignsJob> items = new ArrayList<>();

        public Data(int viewType, AssignListItems.AssignsJob assignsJob) {
            this.viewType = viewType;
            this.items.add(assignsJob);
        }

        public List<AssignListItems.AssignsJob> getItems() {
            return items;
        }

        public void setItems(List<AssignListItems.AssignsJob> items) {
            this.items = items;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * Date header row showing a date and the count text from getCountText; it binds by position
     * against the same row list as the trip rows.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView date_tv;

        TextView count_tv;

        HeaderViewHolder(View v) {
            super(v);
            date_tv = v.findViewById(R.id.date_tv);
            count_tv = v.findViewById(R.id.count_tv);
        }

        void bindData(int position) {
            date_tv.setText(mHeaderData.get(position).getItems().get(0).getStringDateLocal());
            count_tv.setText(getCountText(mHeaderData.get(position).getItems().get(0).getStringDateLocal()));
        }
    }

    /**
     * Holds one trip row's views. ButterKnife fills the annotated fields, and the constructor
     * looks up the rest by id; bindData then fills them from the job at a position.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_view)
        LinearLayout mainView;
        @BindView(R.id.main_card)
        CardView mainCard;
        @BindView(R.id.top_bar)
        LinearLayout mainHeader;
        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;
        @BindView(R.id.timestamp)
        RelativeTimeTextView timeStamp;
        @BindView(R.id.ts_layout)
        LinearLayout tsLayout;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.wav_mark)
        ImageView wavMark;
        @BindView(R.id.has_pdf)
        LinearLayout hasPdf;
        @BindView(R.id.has_image)
        LinearLayout has_image;
        @BindView(R.id.has_notes)
        LinearLayout hasNotes;
        @BindView(R.id.reason_layout)
        LinearLayout reasonLayout;
        @BindView(R.id.cancel_reason)
        TextView reasonTV;
        @BindView(R.id.has_escorts)
        LinearLayout hasEscorts;
        @BindView(R.id.escorts_tv)
        TextView escortsTV;
        @BindView(R.id.vip)
        ImageView vipMark;
        @BindView(R.id.confirmed_mark)
        ImageView confirmedMark;
        @BindView(R.id.ready_btn)
        CardView readyBtn;
        @BindView(R.id.confirm_btn)
        CardView confirmBtn;
        @BindView(R.id.vip_btn)
        CardView vipBtn;
        @BindView(R.id.mark_completed_btn)
        CardView mark_completed_btn;
        @BindView(R.id.mark_cancelled_btn)
        CardView mark_cancelled_btn;
        @BindView(R.id.mark_multiload_btn)
        CardView mark_multiload_btn;
        @BindView(R.id.multiload_txt)
        FontTextView multiload_txt;
        @BindView(R.id.multiloadIcon)
        ImageView multiloadIcon;
        @BindView(R.id.fetch_driver_time)
        LinearLayout fetchDriverTime;
        @BindView(R.id.driver_time_tv)
        TextView driverTimeTV;
        @BindView(R.id.fetch_time_progress)
        ProgressBar fetchTimeProgress;
        @BindView(R.id.mark_btn)
        FontTextView mark_btn_txt;
        @BindView(R.id.confirm_txt)
        FontTextView confirm_btn_txt;
        @BindView(R.id.vip_txt)
        FontTextView vip_txt;
        @BindView(R.id.cmpleted_txt)
        FontTextView cmpleted_txt;
        @BindView(R.id.dead_miles)
        FontTextView dead_miles;
        @BindView(R.id.los)LinearLayout losView;
        @BindView(R.id.losTV)TextView losTV;

        @BindView(R.id.farmoutLahout)
        LinearLayout farmoutLahout;
        @BindView(R.id.farmout_at)
        TextView farmoutAtTV;
        /**
         * The row's root view, kept from construction.
         */
        private final View mView;

        private TextView jobType;
        @BindView(R.id.action_time)
        TextView actionTime;
        private TextView jobTime;
        private TextView addressDes;
        private TextView addressPickup;
        private TextView invoiceId;
        private TextView status;
        private LinearLayout mainLayout;
        private ImageView is_corporate;
        private ImageView cloneStamp;
        private ImageView privatePayStamp;
        private ImageView farmedOut;
        private TextView forwarded;
        private ImageView forwardedIcon;
        private TextView seti_decall;
        private TextView cancelTrip;
        private LinearLayout forwardBtn;
        private TextView distance;
        private LinearLayout l3;
        private TextView appointmentTime;
        private LinearLayout l4;
        /**
         * User profile read once when the holder is created; recycled holders keep this copy, so a
         * later profile change is not seen by existing rows.
         */
        private User me;
        private TextView tv1;
        private TextView forwardTxt;
        private TextView cancelReasonTxt;
        private RelativeTimeTextView time_tamp;
        private TextView reasonTxt;
        private TextView esscorts;
        private TextView apptDate;
        private TextView notesTxt;
        private TextView drpDate;

        /**
         * ButterKnife.bind must come first, because the text sizes below are also applied to
         * annotated fields such as multiload_txt and mark_btn_txt, which are null until bound.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mView = itemView;
            jobType = itemView.findViewById(R.id.job_type);
            // actionTime is already bound by its annotation; this lookup uses the same id and so
            // stores the same view again.
            actionTime = itemView.findViewById(R.id.action_time);
            jobTime = itemView.findViewById(R.id.job_time);
            addressDes = itemView.findViewById(R.id.address_des);
            addressPickup = itemView.findViewById(R.id.pick_address);
            invoiceId = itemView.findViewById(R.id.invoice);
            status = itemView.findViewById(R.id.status);
            mainLayout = itemView.findViewById(R.id.main);
            is_corporate = itemView.findViewById(R.id.is_corporate);
            cloneStamp = itemView.findViewById(R.id.clone_stamp);
            privatePayStamp = itemView.findViewById(R.id.privatePayStamp);
            farmedOut = itemView.findViewById(R.id.farmed_out);
            forwarded = itemView.findViewById(R.id.forwarded);
            forwardedIcon = itemView.findViewById(R.id.forwardedIcon);
            seti_decall = itemView.findViewById(R.id.seti_decall);
            cancelTrip = itemView.findViewById(R.id.cancel_trip);
            forwardBtn = itemView.findViewById(R.id.forward_btn);
            distance = itemView.findViewById(R.id.distance);
            l3 = itemView.findViewById(R.id.l3);
            appointmentTime = itemView.findViewById(R.id.appointment_date);
            l4 = itemView.findViewById(R.id.l4);
            me = UserData.getProfileInfo(itemView.getContext());
            tv1 = itemView.findViewById(R.id.tv1);
            forwardTxt = itemView.findViewById(R.id.forward_txt);
            // cancelReasonTxt, time_tamp, esscorts and apptDate use the same ids as reasonTV,
            // timeStamp, escortsTV and appointmentTime, so they set sizes and texts on those same
            // views.
            cancelReasonTxt = itemView.findViewById(R.id.cancel_reason);
            time_tamp = itemView.findViewById(R.id.timestamp);
            reasonTxt = itemView.findViewById(R.id.reason_txt);
            esscorts = itemView.findViewById(R.id.escorts_tv);
            apptDate = itemView.findViewById(R.id.appointment_date);
            notesTxt = itemView.findViewById(R.id.notes_txt);
            drpDate = itemView.findViewById(R.id.drop_date);
            // Sizes come from Utils in SP units; caption size is used for the forward, cancel and
            // tv1 labels, body size for the rest.
            forwardTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            cancelTrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cancelReasonTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            time_tamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            multiload_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            actionTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            reasonTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            seti_decall.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            forwarded.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            esscorts.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            apptDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            notesTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            driverTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            drpDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            jobType.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            addressDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            jobTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            addressPickup.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            invoiceId.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());

            mark_btn_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            confirm_btn_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            vip_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cmpleted_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());


            dead_miles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            losTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        }

        /**
         * Job currently bound to this row; the click listeners read this field at click time, so
         * after recycling they act on whatever job was bound last.
         */
        private AssignListItems.AssignsJob mItem;

        /**
         * Last dialog shown from a click, kept so that its OK button can dismiss it.
         */
        private AlertDialog messageDialog;

        /**
         * Writes the time elapsed from toDate until now as text. Any parse failure propagates as
         * an exception, and the caller leaves the old text in place.
         */
        private void handleDate(RelativeTimeTextView timeText, String toDate) throws Exception {

            DateTime startTime = DateUtils.parseIso(toDate);
            Date timeFrom = new Date(startTime.getMillis());
            Date timeTo = new Date();
            timeText.setText(DateUtils.printDifference(timeFrom, timeTo));
        }

        @SuppressLint("ResourceAsColor")
        void bindData(ViewHolder holder, int position) {

            // Sets the job for this row; the lambdas below capture position as a fixed value at
            // bind time, while they read mItem when clicked.
            holder.mItem = mHeaderData.get(position).getItems().get(0);

            // Both farmout views are hidden first because holders are reused, and only rows that
            // pass the check below show them again.
            holder.farmedOut.setVisibility(View.GONE);
            holder.farmoutLahout.setVisibility(View.GONE);
            // Farmout details appear only for a non-empty farmout id when the profile role is
            // dispatcher, compared ignoring case.
            if (mItem.getFarmout() != null && !mItem.getFarmout().isEmpty() && me != null
                    && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                holder.farmedOut.setVisibility(View.VISIBLE);
                holder.farmoutLahout.setVisibility(View.VISIBLE);
                // The text is the label plus the formatted creation time plus " (status)", for
                // example the label, then a date, then " (pending)". If formatting throws, the n/a
                // string replaces the label and the status is still added.
                if (mItem.getFarmoutObject() != null) {
                    String farmoutAt = fragment.requireContext().getString(R.string.farmout_at);
                    try {
                        farmoutAt = farmoutAt + " " + DateUtils.standardFormat(mItem.getFarmoutObject().getCreatedAt());
                    } catch (Exception e) {
                        e.printStackTrace();
                        farmoutAt = fragment.requireContext().getString(R.string.farmout_at_n_a);
                    }

                    try {
                        farmoutAt = farmoutAt + " (" + mItem.getFarmoutObject().getStatus() + ")";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.farmoutAtTV.setText(farmoutAt);
                }
                // The farmed-in icon is used when the farmout id equals the user's own company id;
                // any other id, or no company, gives the farmed-out icon.
                if (me.getDriverCompany() != null && mItem.getFarmout().equals(me.getDriverCompany().getId())) {
                    holder.farmedOut.setImageResource(R.drawable.farmed_in);
                } else {
                    holder.farmedOut.setImageResource(R.drawable.ic_farmed_out);
                }
            }

            // The pay stamp starts invisible and only a cooperate job whose bank status is
            // requested or paid, ignoring case, shows it, with a different image for each.
            holder.privatePayStamp.setVisibility(View.INVISIBLE);
            if (mItem.getJobType().equalsIgnoreCase("cooperate")) {
                holder.is_corporate.setVisibility(View.GONE);
                if (mItem.getBankStatus() != null) {
                    if (mItem.getBankStatus().equalsIgnoreCase("requested")) {
                        holder.privatePayStamp.setVisibility(View.VISIBLE);
                        holder.privatePayStamp.setImageResource(R.drawable.private_pay_stamp);
                    } else if (mItem.getBankStatus().equalsIgnoreCase("paid")) {
                        holder.privatePayStamp.setVisibility(View.VISIBLE);
                        holder.privatePayStamp.setImageResource(R.drawable.private_pay_stamp_confirmed);
                    }
                }

            } else {
                holder.is_corporate.setVisibility(View.GONE);
            }
            if (mItem.isClone()) {
                holder.cloneStamp.setVisibility(View.VISIBLE);
            } else {
                holder.cloneStamp.setVisibility(View.INVISIBLE);
            }

            // The drive-time area is always shown. The job's drive time is used if present,
            // otherwise a prompt text. The row whose position equals the fragment's progressIndex
            // shows a spinner instead of text.
            holder.fetchDriverTime.setVisibility(View.VISIBLE);
            if (mItem.getDriveTime() != null && !mItem.getDriveTime().isEmpty()) {
                holder.driverTimeTV.setText(mItem.getDriveTime());
            } else {
                holder.driverTimeTV.setText(R.string.fetch_loaded_drive_time);
            }
            if (fragment.progressIndex == position) {
                holder.driverTimeTV.setText("");
                holder.fetchTimeProgress.setVisibility(View.VISIBLE);
            } else {
                holder.fetchTimeProgress.setVisibility(View.GONE);
            }

            // Tapping asks the fragment for the ETA of this job id and passes the bind-time
            // position, which the fragment can store as progressIndex.
            holder.fetchDriverTime.setOnClickListener(v -> fragment.emitTripETA(mItem.getId(), position));

            holder.forwarded.setVisibility(View.VISIBLE);
            holder.forwardedIcon.setVisibility(View.VISIBLE);
            holder.seti_decall.setVisibility(View.VISIBLE);

            // The job type line is the internal code directly followed by the priority client's
            // display name, with no separator.
            holder.jobType.setText(mItem.getInternalCode() + mItem.getPriorityClient().getDisplayName());
            // Without a driver both driver texts are cleared, so a recycled row does not show the
            // previous driver.
            if (mItem.getDriver() != null) {
                holder.forwarded.setText(mItem.getDriver().getDisplayName());

                holder.seti_decall.setText(fragment.getString(R.string.set_decal) + ": " + mItem.getDriver().getSetiDecall());
            } else {
                holder.forwarded.setText("");
                holder.seti_decall.setText("");
            }

            try {
                // A schedule time whose formatted text contains any of the end-of-day will-call
                // spellings is shown as the will-call label. If formatting throws, jobTime is
                // cleared.
                String jobTimeTxt = DateUtils.standardFormat(mItem.getScheduleTime());
                final String willCall2359 = Application_Constants.willCall2359;
                final String willCall23_59 = Application_Constants.willCall23_59;
                final String willCall1159PM = Application_Constants.willCall1159PM;
                final String willCall1159pm = Application_Constants.willCall1159pm;
                final String willCall1159Pm = Application_Constants.willCall1159Pm;
                if (jobTimeTxt.contains(willCall2359) || jobTimeTxt.contains(willCall23_59)
                        || jobTimeTxt.contains(willCall1159PM) || jobTimeTxt.contains(willCall1159pm)
                        || jobTimeTxt.contains(willCall1159Pm)) {
                    jobTimeTxt = fragment.getString(R.string.will_call);
                }
                holder.jobTime.setText(jobTimeTxt);
            } catch (Exception e) {
                e.printStackTrace();
                holder.jobTime.setText("");
            }
            // Shows the label plus the appointment time only; when formatting throws, the label is
            // shown alone.
            try {
                holder.appointmentTime.setText(MessageFormat.format(fragment.getString(R.string.appointment_) + " {0}", DateUtils
                        .standardFormatJustTime(mItem.getAppointmentTime())));
            } catch (Exception e) {
                e.printStackTrace();
                holder.appointmentTime.setText(fragment.getString(R.string.appointment_));
            }
            holder.addressDes.setText(mItem.getJobDestinationAddress());
            holder.addressPickup.setText(mItem.getJobOriginAddress());
            holder.invoiceId.setText(mItem.getTripId());

            // The last action time is hidden when it cannot be formatted, and shown again when it
            // can.
            try {
                String actionTime = DateUtils.standardFormat(mItem.getLastActionTime());
                holder.actionTime.setText(actionTime);
                holder.actionTime.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                holder.actionTime.setVisibility(View.GONE);
            }

            // Logs the job's status fields and ids to standard output on every bind.
            System.out.println(position + "==getJobStatus=" + mItem.getJobStatus());
            System.out.println(position + "==getStatus=" + mItem.getStatus());
            System.out.println(position + "==getTripId=" + mItem.getTripId());
            System.out.println(position + "==getTrackId=" + mItem.getTrackId());
            System.out.println(position + "==getId=" + mItem.getId());

            // Opens the time change, through changeTime, only for a job that is not ready, not
            // finished and not cancelled in status. Because && binds before ||, the last status
            // clause means job status cancelled while status is not cancelled.
            holder.mainHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mItem.isReadyForPickup()
                            && !mItem.getJobStatus().equalsIgnoreCase("finished")
                            && !mItem.getStatus().equalsIgnoreCase("cancelled")) {
                        if (mItem.getJobStatus().equalsIgnoreCase("pending")
                                || mItem.getJobStatus().equalsIgnoreCase("Offered")
                                || mItem.getJobStatus().equalsIgnoreCase("accepted")
                                || mItem.getJobStatus().equalsIgnoreCase("Marketplaced")
                                || mItem.getJobStatus().equalsIgnoreCase("cancelled") && !mItem.getStatus().equalsIgnoreCase("cancelled")
                        ) {
                            // A job farmed in to the user's own company shows an alert instead of
                            // opening the time change, and the return stops the handler there.
                            if (mItem.getFarmout() != null && !mItem.getFarmout().isEmpty() &&
                                    me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null
                                    && mItem.getFarmout().equals(me.getDriverCompany().getId())) {
                                messageDialog = Utils.showCommonDialog(fragment.requireContext(), fragment.getString(R.string.alert),
                                        fragment.getString(R.string.farmed_out_msg), fragment.getString(R.string.ok),
                                        null, v1 -> messageDialog.dismiss());
                                return;
                            }
                            changeTime(mItem);
                        }
                    }

                }
            });

            // The reason row starts hidden; only the declined and cancelled branches below show
            // it.
            holder.reasonLayout.setVisibility(View.GONE);
            // First branch: the job is neither finished nor cancelled in status. The else branch
            // handles closed jobs, with no forward, no cancel and no swipe.
            if (!mItem.getJobStatus().equalsIgnoreCase("finished") && !mItem.getStatus().equalsIgnoreCase("cancelled")) {
                holder.cancelTrip.setVisibility(View.VISIBLE);
                holder.forwardBtn.setVisibility(View.VISIBLE);
                holder.forwardBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A job farmed out to a company other than the user's own gets an alert.
                        // If the profile or its company id is missing, the condition is false and
                        // the assign-driver screen opens.
                        if (mItem.getFarmout() != null && !mItem.getFarmout().isEmpty() &&
                                me != null && me.getDriverCompany() != null &&
                                me.getDriverCompany().getId() != null && !mItem.getFarmout().equals(me.getDriverCompany().getId())) {
                            messageDialog = Utils.showCommonDialog(fragment.requireContext(), fragment.getString(R.string.alert),
                                    fragment.getString(R.string.farmed_out_msg_2), fragment.getString(R.string.ok),
                                    null, v1 -> messageDialog.dismiss());
                        } else {
                            // Starts the driver assignment screen for a result held by the
                            // fragment, passing the job's fields and the job itself; the origin
                            // coordinates are passed twice.
                            ActivityUtils.startAssignDriverListActivityResult(fragment, mItem.getId(), mItem.getJobType(), true,
                                    false, false, mItem.getJobOriginLatitude(), mItem.getJobOriginLongitude(),
                                    mItem.getPreSpecialRate(), mItem.getSpecialRate(), false, mItem.getServiceArea(),
                                    mItem.getFundingSource(), mItem.getSpaceType(), mItem.getScheduleTime(), mItem.getMilage(),
                                    mItem.getJobOriginAddress(), mItem.getJobDestinationLatitude(), mItem.getJobDestinationLongitude(),
                                    mItem.getJobDestinationAddress(), mItem.getAppointmentTime(),
                                    mItem.getJobOriginLatitude(), mItem.getJobOriginLongitude(), mItem.getPriorityClient(), mItem);
                        }
                    }
                });

                holder.cancelTrip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jobs with a farmout object are cancelled through the fragment's farmout
                        // path; others open the drop/forward dialog with false, whereas the
                        // mark-cancelled button below passes true.
                        if (mItem.getFarmoutObject() != null) {
                            fragment.cancelFarmoutTrip(mItem, true);
                        } else {
                            fragment.showTripDropFwdDialog(mItem.getId(), false);
                        }
                    }
                });
                holder.swipeLayout.setEnabledSwipe(true);
                // A ready job gets a green header, the time since it became ready, no status text
                // and no edit icon on the job time.
                if (mItem.isReadyForPickup()) {
                    holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.green_ready));
                    try {
                        handleDate(holder.timeStamp, mItem.getReadySince());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.status.setVisibility(View.GONE);
                    holder.tsLayout.setVisibility(View.VISIBLE);
                    holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    holder.tsLayout.setVisibility(View.GONE);
                    holder.status.setVisibility(View.VISIBLE);
                    // A cancelled job whose status is declined shows its change reason and the
                    // rejected label instead of the status.
                    if (mItem.getJobStatus().equalsIgnoreCase("cancelled")
                            && mItem.getStatus().equalsIgnoreCase("declined")) {
                        holder.reasonLayout.setVisibility(View.VISIBLE);
                        String msg;
                        msg = mItem.getChangeReason();
                        holder.reasonTV.setText(Utils.everyFirstLetterOfWordCap(msg));
                        holder.status.setText(fragment.getString(R.string.rjtd));
                    } else {
                        holder.reasonLayout.setVisibility(View.GONE);
                        holder.status.setText(Utils.everyFirstLetterOfWordCap(mItem.getJobStatus()));
                    }
                    holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                    holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.edit_details, 0);
                }
                // Red marks an expired, not-ready job. Order matters: the
                // arrived/started/completed/charged/onway and fallback branches below set the
                // header back to white, so red stays only for pending-like statuses.
                if (isExpire(mItem.getScheduleTime()) && !mItem.isReadyForPickup()) {
                    holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red_expire));
                }
                // With && before ||, the last clause is job status cancelled while status is not
                // cancelled; an empty job status or an empty status also counts as open and keeps
                // forward, cancel and swipe.
                if (mItem.getJobStatus().equalsIgnoreCase("pending")
                        || mItem.getJobStatus().equalsIgnoreCase("Offered")
                        || mItem.getJobStatus().equalsIgnoreCase("accepted")
                        || mItem.getJobStatus().equalsIgnoreCase("Marketplaced")
                        || mItem.getJobStatus().equalsIgnoreCase("")
                        || mItem.getStatus().equalsIgnoreCase("")
                        || mItem.getJobStatus().equalsIgnoreCase("cancelled")
                        && !mItem.getStatus().equalsIgnoreCase("cancelled")
                ) {
                    holder.forwardBtn.setVisibility(View.VISIBLE);
                    holder.cancelTrip.setVisibility(View.VISIBLE);
                    holder.swipeLayout.setEnabledSwipe(true);

                } else if (mItem.getJobStatus().equalsIgnoreCase("arrived")
                        || mItem.getJobStatus().equalsIgnoreCase("started")
                        || mItem.getJobStatus().equalsIgnoreCase("completed")
                        || mItem.getJobStatus().equalsIgnoreCase("charged")
                        || mItem.getJobStatus().equalsIgnoreCase("onway")
                ) {
                    holder.swipeLayout.setEnabledSwipe(true);
                    holder.forwardBtn.setVisibility(View.GONE);
                    holder.cancelTrip.setVisibility(View.GONE);
                    holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                } else {
                    holder.forwardBtn.setVisibility(View.GONE);
                    holder.cancelTrip.setVisibility(View.GONE);
                    holder.swipeLayout.setEnabledSwipe(false);
                    holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                }
            } else {
                holder.cancelTrip.setVisibility(View.GONE);
                holder.forwardBtn.setVisibility(View.GONE);
                holder.swipeLayout.setEnabledSwipe(false);
                holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                holder.tsLayout.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                if (mItem.getJobStatus().equalsIgnoreCase("Cancelled")) {
                    String msg = mItem.getChangeReason();
                    holder.reasonLayout.setVisibility(View.VISIBLE);
                    holder.reasonTV.setText(Utils.everyFirstLetterOfWordCap(msg));
                    holder.status.setText(Utils.everyFirstLetterOfWordCap(mItem.getJobStatus()));
                } else {
                    holder.reasonLayout.setVisibility(View.GONE);
                    holder.status.setText(Utils.everyFirstLetterOfWordCap(mItem.getJobStatus()));
                }
            }
            // VIP and confirmed marks follow the job flags and are reset on each bind.
            if (mItem.isVIP()) {
                holder.vipMark.setVisibility(View.VISIBLE);
            } else {
                holder.vipMark.setVisibility(View.GONE);
            }
            if (mItem.isConfirmed()) {
                holder.confirmedMark.setVisibility(View.VISIBLE);
            } else {
                holder.confirmedMark.setVisibility(View.GONE);
            }
            // Mark-completed appears for statuses from offered through completed; the farmout
            // block below can hide it again.
            if (mItem.getJobStatus().equalsIgnoreCase("Offered") ||
                    mItem.getJobStatus().equalsIgnoreCase("accepted") ||
                    mItem.getJobStatus().equalsIgnoreCase("inprogress") ||
                    mItem.getJobStatus().equalsIgnoreCase("onway") ||
                    mItem.getJobStatus().equalsIgnoreCase("arrived") ||
                    mItem.getJobStatus().equalsIgnoreCase("started") ||
                    mItem.getJobStatus().equalsIgnoreCase("charged") ||
                    mItem.getJobStatus().equalsIgnoreCase("completed")) {
                holder.mark_completed_btn.setVisibility(View.VISIBLE);
            } else {
                holder.mark_completed_btn.setVisibility(View.GONE);
            }
            // Mark-cancelled appears only once the trip is under way or done, from inprogress
            // through completed.
            if (mItem.getJobStatus().equalsIgnoreCase("inprogress") ||
                    mItem.getJobStatus().equalsIgnoreCase("onway") ||
                    mItem.getJobStatus().equalsIgnoreCase("arrived") ||
                    mItem.getJobStatus().equalsIgnoreCase("started") ||
                    mItem.getJobStatus().equalsIgnoreCase("charged") ||
                    mItem.getJobStatus().equalsIgnoreCase("completed")) {
                holder.mark_cancelled_btn.setVisibility(View.VISIBLE);
            } else {
                holder.mark_cancelled_btn.setVisibility(View.GONE);
            }
            // Each toggle sends the opposite of the current flag, for example a VIP job sends
            // add=false, so the listener knows which way to switch.
            holder.readyBtn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSwipeButtonsClick(position, "READY", !mItem.isReadyForPickup());
                }
            });
            holder.confirmBtn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSwipeButtonsClick(position, "CONFIRMED", !mItem.isConfirmed());
                }
            });
            holder.vipBtn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSwipeButtonsClick(position, "VIP", !mItem.isVIP());
                }
            });
            holder.mark_completed_btn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSwipeButtonsClick(position, "MARK_COMPLETED", false);
                }
            });
            // Mark-cancelled does not use the listener; it goes straight to the fragment, with
            // true for the dialog's flag.
            holder.mark_cancelled_btn.setOnClickListener(v -> {
                if (mItem.getFarmoutObject() != null) {
                    fragment.cancelFarmoutTrip(mItem, true);
                } else {
                    fragment.showTripDropFwdDialog(mItem.getId(), true);
                }
            });
            if (mItem.isMultiLoad()) {
                holder.multiloadIcon.setVisibility(View.VISIBLE);
            } else {
                holder.multiloadIcon.setVisibility(View.GONE);
            }
            holder.mark_multiload_btn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSwipeButtonsClick(position, "MULTI_LOAD", !mItem.isMultiLoad());
                }
            });
            // Runs after the status checks so that it overrides them. A farmout job loses the
            // ready, confirm, VIP, multiload and completed buttons, and keeps mark-cancelled only
            // while it is not finished or cancelled.
            if (mItem.getFarmoutObject() != null) {
                holder.readyBtn.setVisibility(View.GONE);
                holder.confirmBtn.setVisibility(View.GONE);
                holder.vipBtn.setVisibility(View.GONE);
                holder.mark_multiload_btn.setVisibility(View.GONE);
                holder.mark_completed_btn.setVisibility(View.GONE);
                if (mItem.getJobStatus().equalsIgnoreCase("finished") ||
                        mItem.getJobStatus().equalsIgnoreCase("cancelled")) {
                    holder.mark_cancelled_btn.setVisibility(View.GONE);
                } else {
                    holder.mark_cancelled_btn.setVisibility(View.VISIBLE);
                }
            } else {
                holder.readyBtn.setVisibility(View.VISIBLE);
                holder.confirmBtn.setVisibility(View.VISIBLE);
                holder.vipBtn.setVisibility(View.VISIBLE);
                holder.mark_multiload_btn.setVisibility(View.VISIBLE);
            }
            // Company type is matched against the application's company list ignoring case. If
            // several entries match, the last one wins, and a matching cooperate entry in the
            // config map replaces that result.
            String companyName = "";
            List<CompaniesNameList> companiesNameLists = MyApplication.getCompanyNameList();
            for (int i = 0; i < companiesNameLists.size(); i++) {
                if (mItem.getCompanyType().equalsIgnoreCase(companiesNameLists.get(i).getValue())) {
                    companyName = companiesNameLists.get(i).getTitle();
                }
            }
            if (configObjectHashMap != null && mItem.getCooperate() != null
                    && configObjectHashMap.get(mItem.getCooperate()) != null) {
                companyName = configObjectHashMap.get(mItem.getCooperate()).getDisplayName();
            }

            // If the user's company hides the funding source, the name is blank. Otherwise a
            // priority job or a missing name shows the dispatch order label, except for cooperate
            // jobs. Any other case shows the resolved name.
            if (me != null && me.getDriverCompany() != null &&
                    me.getDriverCompany().isHideFundingSource()) {
                holder.companyName.setText("");
            } else if ((mItem.getJobType().equalsIgnoreCase("priority") ||
                    TextUtils.isEmpty(companyName)) && !mItem.getJobType().equalsIgnoreCase("cooperate")) {
                holder.companyName.setText(R.string.dispatch_order);
            } else if (companyName.equals("American Logistics") && me != null &&
                    me.getDriverCompany() != null &&
                    me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
                holder.companyName.setText("American Logistics");
            } else if (companyName.equals("American Logistics") && mItem.getFileType() != null
                    && !mItem.getFileType().isEmpty()) {
                holder.companyName.setText("American Logistics");
            } else if (companyName.equals("American Logistics")) {
                holder.companyName.setText("American Logistics");
            } else {
                holder.companyName.setText(companyName);
            }

            // Both rows are always shown, which undoes nothing, since no branch here hides them.
            holder.l3.setVisibility(View.VISIBLE);
            holder.l4.setVisibility(View.VISIBLE);

            // The escort line shows the label and count only when there is at least one escort.
            if (mItem.getNoOfEscorts() > 0) {
                holder.hasEscorts.setVisibility(View.VISIBLE);
                holder.escortsTV.setText(fragment.getString(R.string.escorts) + " " + mItem.getNoOfEscorts());
            } else {
                holder.hasEscorts.setVisibility(View.GONE);
            }

            holder.wavMark.setVisibility(View.GONE);

            // Builds the distance text as requirement, comma and mileage with two decimals, for
            // example "WAV" and 12.345 give "WAV, 12.35" followed by the mile unit string. A
            // mileage of 0 or less gives the n/a string, and the requirement prefix is dropped
            // when it is empty.
            String distanceText;
            if (mItem.getTripRequirement() != null && mItem.getTripRequirement().length() > 0) {
                // The wheelchair mark is shown for W, WAV or Wheelchair, ignoring case.
                if (mItem.getTripRequirement().equalsIgnoreCase("W") ||
                        mItem.getTripRequirement().equalsIgnoreCase("WAV") ||
                        mItem.getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                    holder.wavMark.setVisibility(View.VISIBLE);
                } else {
                    holder.wavMark.setVisibility(View.GONE);
                }
                if (mItem.getMilage() > 0) {
                    // String.format uses the default locale, so the decimal separator follows the
                    // device settings.
                    distanceText = mItem.getTripRequirement() + ", " + String.format("%.2f", mItem.getMilage()) + " " + fragment.getString(R.string.mi);
                } else {
                    distanceText = mItem.getTripRequirement() + ", " + fragment.getString(R.string.mil_n_a);
                }
            } else {
                if (mItem.getMilage() > 0) {
                    distanceText = String.format("%.2f", mItem.getMilage()) + " " + fragment.getString(R.string.mi);
                } else {
                    distanceText = fragment.getString(R.string.mil_n_a);
                }
            }
            holder.distance.setText(distanceText);
            holder.losView.setVisibility(View.GONE);
            // The LOS line needs both the LOS and the space type keys present in the config map;
            // the text is the LOS title, two spaces, then the space type title in brackets.
            if (configObjectHashMap != null && mItem.getLos()!=null && mItem.getSpaceType() !=null &&
                    configObjectHashMap.get(mItem.getLos())!=null && configObjectHashMap.get(mItem.getSpaceType())!=null){
                holder.losView.setVisibility(View.VISIBLE);
                String los = configObjectHashMap.get(mItem.getLos()).getTitle();
                String spacType = configObjectHashMap.get(mItem.getSpaceType()).getTitle();
                holder.losTV.setText(los +"  ("+ spacType+")");
            }

            holder.mainCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("==onClick===");
                    // Without a connection no screen opens, and an error message is shown on the
                    // card instead.
                    if (Utils.isInternetAvailable(holder.mainCard.getContext())) {
                        // Active farmed-out trips open the en-route screen, everything else the detail screen
                        if ((mItem.getJobStatus().equalsIgnoreCase("Offered") ||
                                mItem.getJobStatus().equalsIgnoreCase("accepted") ||
                                mItem.getJobStatus().equalsIgnoreCase("inprogress") ||
                                mItem.getJobStatus().equalsIgnoreCase("onway") ||
                                mItem.getJobStatus().equalsIgnoreCase("arrived") ||
                                mItem.getJobStatus().equalsIgnoreCase("started") ||
                                mItem.getJobStatus().equalsIgnoreCase("charged")) &&
                                (mItem.getFarmoutObject() != null)) {

                            ActivityUtils.startFarmoutEnrouteActivity(holder.itemView.getContext(), mItem);
                        } else {
                            ActivityUtils.startMarketplaceDetail(holder.mainCard.getContext(), mItem.getId(), false, mItem.getChangeReason());
                        }
                    } else {
                        Utils.showError(holder.mainCard, holder.mainCard.getContext().getResources().getString(R.string.internet_not_enabled));
                    }
                }
            });

            // The notes, PDF and image markers each show only for a non-null, non-empty value, and
            // are reset on every bind.
            if (mItem.getCombineNotes() != null && mItem.getCombineNotes().length() > 0) {
                holder.hasNotes.setVisibility(View.VISIBLE);
            } else {
                holder.hasNotes.setVisibility(View.GONE);
            }

            if (mItem.getAttachment() != null && mItem.getAttachment().length() > 0) {
                holder.hasPdf.setVisibility(View.VISIBLE);
            } else {
                holder.hasPdf.setVisibility(View.GONE);
            }
            if (mItem.getAssociateImage() != null && mItem.getAssociateImage().length() > 0) {
                holder.has_image.setVisibility(View.VISIBLE);
            } else {
                holder.has_image.setVisibility(View.GONE);
            }
            // Final override: a farmout job never shows forward, whatever the status branches
            // above set.
            if (mItem.getFarmoutObject() != null) {
                holder.forwardBtn.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Called from the row header click with the bound job when its time may be changed; subclasses
     * decide how the change is made.
     */
    public abstract void changeTime(AssignListItems.AssignsJob mItem);
}
