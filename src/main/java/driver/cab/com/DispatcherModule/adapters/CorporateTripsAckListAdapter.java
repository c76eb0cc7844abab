/*
 * Feeds a RecyclerView with trip rows for a dispatcher screen. A list of AssignsJob is wrapped
 * into Data entries in mHeaderData, one trip per entry. Each row is inflated from a single layout
 * and filled by ViewHolder.bindData from that trip's fields. bindData chooses stamps, buttons,
 * header colour and labels from the trip's job status, status, farm-out details and the signed-in
 * user's profile, and it wires clicks back to the owning CorporateTripsAckFragment or to the
 * OnAssignJobClickListener given through setListener. setFilter replaces the rows and refreshes
 * the list, while setAllTripsMain replaces them without notifying; subclasses must supply
 * onClickListener and changeTime.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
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
import driver.cab.com.DispatcherModule.ui.fragments.CorporateTripsAckFragment;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems.AssignsJob;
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

import static android.util.TypedValue.COMPLEX_UNIT_SP;

public abstract class CorporateTripsAckListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The owning fragment. Rows read its progressIndex and string resources, and they call it for
     * ETA fetches, acknowledgement, the drop dialog and farm-out cancellation. getCountText also
     * reads its full trip list.
     */
    private CorporateTripsAckFragment fragment;
    /**
     * Optional. The ready, confirm, VIP, mark-completed and multi-load buttons check it for null
     * and do nothing until setListener supplies one.
     */
    private OnAssignJobClickListener listener;

    /**
     * The rows. setUpHeaders builds one entry per trip, each holding that single trip at index 0,
     * which is the element that bindData, getItem and getCountText read.
     */
    private List<Data> mHeaderData = new ArrayList<>();
    /**
     * Optional placeholder view. getItemCount shows it when there are no rows and hides it
     * otherwise.
     */
    private View empty;
    private static final int HEADER_TYPE_1 = 1;
    private Activity activity;
    private Typeface font;
    /**
     * Config entries keyed by id. They resolve the funding title from getCooperate and the LOS
     * label from getLos and getSpaceType. The map may be null, and every use in bindData checks
     * for that first.
     */
    HashMap<String, ConfigObject> configObjectHashMap;

    /**
     * Builds the rows immediately, so items must not be null. Typeface.createFromAsset throws if
     * the font asset is missing, so such a failure surfaces at construction.
     */
    public CorporateTripsAckListAdapter(Activity activity, CorporateTripsAckFragment fragment, List<AssignsJob> items) {
        this.activity = activity;
        this.fragment = fragment;
        font = Typeface.createFromAsset(activity.getAssets(), "fonts/helviteca.otf");
        setUpHeaders(items);
        configObjectHashMap = SharedPrefers.getConfigHashMap(fragment.getContext());
    }

    /**
     * Replaces the rows with one Data per trip in input order. Clearing first means a repeated
     * call does not append. Every entry gets view type 0, so all rows report the same type.
     */
    private void setUpHeaders(List<AssignsJob> allItems) {
        if (mHeaderData.size() > 0) {
            mHeaderData.clear();
        }
        // For example, three trips produce three rows at positions 0, 1 and 2, each wrapping the
        // trip with the same index.
        for(int i = 0; i < allItems.size();i++){
            mHeaderData.add( new Data(0, allItems.get(i)));
        }
    }
    /**
     * One row: a view type plus a list of trips, of which only the first element is ever read
     * here.
     */
    class Data {
        List<AssignsJob> items = new ArrayList<>();
        int viewType;

        /**
         * The list starts empty and receives only this trip, so getItems().get(0) returns it.
         */
        public Data(int viewType, AssignsJob item) {
            this.viewType = viewType;
            items.add(item);
        }

        public List<AssignsJob> getItems() {
            return items;
        }

        public void setItems(List<AssignsJob> items) {
            this.items = items;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.new_dispatch_trips_items, viewGroup, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder returns only ViewHolder instances.
        ViewHolder holder = (ViewHolder) viewHolder;
        // The holder is passed to its own bindData. The click lambdas set there capture this
        // position, so they report the position as of the last bind.
        holder.bindData(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return mHeaderData.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        // Runs on every count query, so the placeholder follows the data whenever RecyclerView
        // asks for the size: visible for zero rows, gone otherwise.
        if(empty != null){
            empty.setVisibility(mHeaderData.size() == 0?View.VISIBLE:View.GONE);
        }

        return mHeaderData.size();
    }

    /**
     * Views for one row. Annotated fields are filled by ButterKnife.bind, the private ones by
     * findViewById in the constructor, and bindData writes one trip into both sets.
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
        @BindView(R.id.action_time)
        TextView actionTime;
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
        @BindView(R.id.losTV)
        TextView losTV;
        @BindView(R.id.los)
        LinearLayout losView;
        @BindView(R.id.farmoutLahout)
        LinearLayout farmoutLahout;
        @BindView(R.id.farmout_at)
        TextView farmoutAtTV;

        private final View mView;
        private AlertDialog messageDialog;
        private TextView jobType;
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
         * The signed-in user's profile, read once per holder in the constructor. bindData uses its
         * role, company id and hide-funding-source flag, and guards against it being null.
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
         * The trip shown by this holder. Click listeners read it when they fire, not when they are
         * set, so after recycling they act on the most recently bound trip.
         */
        private AssignsJob mItem;

        public ViewHolder(final View mView) {
            // ButterKnife.bind must run before the sizing below, because companyName, driverTimeTV
            // and the button texts are annotated fields that would still be null otherwise.
            super(mView);
            ButterKnife.bind(this, itemView);
            this.mView = mView;
            jobType = mView.findViewById(R.id.job_type);
            // Reassigns actionTime, which is already bound from the same id, so the field still
            // refers to the same view.
            actionTime=mView.findViewById(R.id.action_time);
            jobTime = mView.findViewById(R.id.job_time);
            addressDes = mView.findViewById(R.id.address_des);
            addressPickup = mView.findViewById(R.id.pick_address);
            invoiceId = mView.findViewById(R.id.invoice);
            status = mView.findViewById(R.id.status);
            mainLayout = mView.findViewById(R.id.main);
            is_corporate = mView.findViewById(R.id.is_corporate);
            cloneStamp = mView.findViewById(R.id.clone_stamp);
            privatePayStamp = mView.findViewById(R.id.privatePayStamp);
            farmedOut = mView.findViewById(R.id.farmed_out);
            forwarded = mView.findViewById(R.id.forwarded);
            forwardedIcon = mView.findViewById(R.id.forwardedIcon);
            seti_decall = mView.findViewById(R.id.seti_decall);
            cancelTrip = mView.findViewById(R.id.cancel_trip);
            forwardBtn = mView.findViewById(R.id.forward_btn);
            distance = mView.findViewById(R.id.distance);
            l3 = mView.findViewById(R.id.l3);
            appointmentTime = mView.findViewById(R.id.appointment_date);
            l4 = mView.findViewById(R.id.l4);
            me = UserData.getProfileInfo(itemView.getContext());
            tv1 = mView.findViewById(R.id.tv1);
            forwardTxt = mView.findViewById(R.id.forward_txt);
            // The same view as reasonTV, because both use the cancel_reason id. Likewise time_tamp
            // is timeStamp and esscorts is escortsTV.
            cancelReasonTxt = mView.findViewById(R.id.cancel_reason);
            time_tamp = mView.findViewById(R.id.timestamp);
            reasonTxt = mView.findViewById(R.id.reason_txt);
            esscorts = mView.findViewById(R.id.escorts_tv);
            // Uses the same appointment_date id as appointmentTime, so the text set on
            // appointmentTime in bindData appears here as well.
            apptDate = mView.findViewById(R.id.appointment_date);
            notesTxt = mView.findViewById(R.id.notes_txt);
            drpDate = mView.findViewById(R.id.drop_date);

            // Text sizes are applied once, when the holder is created, not on each bind. Caption
            // size goes to forwardTxt, cancelTrip and tv1; body size goes to the other text views.
            forwardTxt.setTextSize(COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            cancelTrip.setTextSize(COMPLEX_UNIT_SP, Utils.getCaptionFontSize());

            status.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cancelReasonTxt.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            time_tamp.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            actionTime.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            reasonTxt.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            seti_decall.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            forwarded.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            esscorts.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            apptDate.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            notesTxt.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            driverTimeTV.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            distance.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            drpDate.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            jobType.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            addressDes.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            jobTime.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            companyName.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            addressPickup.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            invoiceId.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            tv1.setTextSize(COMPLEX_UNIT_SP, Utils.getCaptionFontSize());

            multiload_txt.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            mark_btn_txt.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            confirm_btn_txt.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            vip_txt.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cmpleted_txt.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dead_miles.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            losTV.setTextSize(COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }

        void bindData(final ViewHolder holder, int position) {
            // holder is this same ViewHolder, so the unqualified mItem used below and in the
            // listeners is this trip.
            holder.mItem = mHeaderData.get(position).getItems().get(0);
            // Both farm-out views are reset to hidden on each bind, so a recycled row does not
            // keep them from an earlier trip.
            holder.farmedOut.setVisibility(View.GONE);
            holder.farmoutLahout.setVisibility(View.GONE);
            if (mItem.getFarmout() != null && !mItem.getFarmout().isEmpty()) {
                // Farm-out details appear only for a user whose profile role equals dispatcher,
                // ignoring case.
                if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    holder.farmedOut.setVisibility(View.VISIBLE);
                    holder.farmoutLahout.setVisibility(View.VISIBLE);
                    if (mItem.getFarmoutObject() != null) {
                        // The label is the farmout_at string plus the formatted creation time. If
                        // formatting throws, the whole label becomes farmout_at_n_a. The status in
                        // parentheses is appended in both cases unless that step also throws. For
                        // example, a status of accepted gives "<farmout_at> <time> (accepted)".
                        String t = fragment.requireContext().getString(R.string.farmout_at);
                        try {
                            t = t + " " + DateUtils.standardFormat(mItem.getFarmoutObject().getCreatedAt());
                        } catch (Exception e) {
                            e.printStackTrace();
                            t = fragment.requireContext().getString(R.string.farmout_at_n_a);
                        }
                        try {
                            t = t + " (" + mItem.getFarmoutObject().getStatus() + ")";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.farmoutAtTV.setText(t);
                    }
                    // The farmed-in icon is shown when the trip's farmout value equals the user's
                    // company id; otherwise, including when the user has no company, the
                    // farmed-out icon is shown.
                    if (me.getDriverCompany() != null && mItem.getFarmout().equals(me.getDriverCompany().getId())) {
                        holder.farmedOut.setImageResource(R.drawable.farmed_in);
                    } else {
                        holder.farmedOut.setImageResource(R.drawable.ic_farmed_out);
                    }
                }
            }

            // The private-pay stamp is hidden by default. It is shown only for job type cooperate
            // with bank status requested or paid, each with its own drawable. getJobType must not
            // be null here.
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

            // The drive time comes from the trip, or a prompt string when it is empty. When this
            // row's position equals fragment.progressIndex, the text is cleared and the spinner is
            // shown instead, so the fragment marks a running fetch through that index.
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

            // A tap asks the fragment for the trip's ETA, passing the trip id and the position
            // captured at bind time.
            holder.fetchDriverTime.setOnClickListener(v -> {
                fragment.emitTripETA(mItem.getId(), position);
            });
            holder.forwarded.setVisibility(View.VISIBLE);
            holder.forwardedIcon.setVisibility(View.VISIBLE);
            holder.seti_decall.setVisibility(View.VISIBLE);
            // The internal code and the priority client's name are joined with no separator; for
            // example, A1 and Smith give A1Smith. getPriorityClient must not be null.
            holder.jobType.setText(mItem.getInternalCode() + mItem.getPriorityClient().getDisplayName());
            if (mItem.getDriver() != null) {
                holder.forwarded.setText(mItem.getDriver().getDisplayName());
                holder.seti_decall.setText(holder.itemView.getContext().getString(R.string.set_decal) + ": " + mItem.getDriver().getSetiDecall());
            } else {
                holder.forwarded.setText("");
                holder.seti_decall.setText("");
            }
            try {
                String scheduleTime = DateUtils.standardFormat(mItem.getScheduleTime());
                // If the formatted time contains any of the will-call markers, the will-call label
                // replaces it. On a parse failure jobTime is cleared.
                if (scheduleTime.contains(Application_Constants.willCall2359) || scheduleTime.contains(Application_Constants.willCall23_59) || scheduleTime.contains(Application_Constants.willCall1159PM) || scheduleTime.contains(Application_Constants.willCall1159pm) || scheduleTime.contains(Application_Constants.willCall1159Pm)) {
                    scheduleTime = fragment.getString(R.string.will_call);
                }
                holder.jobTime.setText(scheduleTime);
            } catch (Exception e) {
                e.printStackTrace();
                holder.jobTime.setText("");
            }

            try {
                // MessageFormat substitutes the formatted appointment time for {0} after the
                // appointment_ label. Any parse or format exception leaves the text empty.
                String appointmentTime = MessageFormat.format(fragment.getString(R.string.appointment_) + " {0}", DateUtils.standardFormatJustTime(mItem.getAppointmentTime()));
                holder.appointmentTime.setText(appointmentTime);
            } catch (Exception e) {
                e.printStackTrace();
                holder.appointmentTime.setText("");
            }

            holder.addressDes.setText(mItem.getJobDestinationAddress());
            holder.addressPickup.setText(mItem.getJobOriginAddress());

            holder.invoiceId.setText(mItem.getTripId());
            try {
                // When the last action time cannot be formatted, the view is hidden rather than
                // blanked.
                holder.actionTime.setText(DateUtils.standardFormat(mItem.getLastActionTime()));
                holder.actionTime.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                holder.actionTime.setVisibility(View.GONE);
            }
            // Setting a listener makes the header clickable, so taps on it are consumed there and
            // do nothing.
            holder.mainHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Reason row is hidden by default; only the two cancelled branches below show it
            // again.
            holder.reasonLayout.setVisibility(View.GONE);
            // Closed trips are those with job status finished or status cancelled; getJobStatus
            // and getStatus must both be non-null. For example, status cancelled with job status
            // finished shows "Finished" and no reason.
            if (mItem.getJobStatus().equalsIgnoreCase("finished") || mItem.getStatus().equalsIgnoreCase("cancelled")) {
                holder.cancelTrip.setVisibility(View.GONE);
                holder.forwardBtn.setVisibility(View.GONE);

                holder.swipeLayout.setEnabledSwipe(false);
                holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                holder.tsLayout.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                // Only a job status of cancelled shows the change reason, with each word's first
                // letter capitalised.
                if (mItem.getJobStatus().equalsIgnoreCase("Cancelled")) {
                    String reason = mItem.getChangeReason();
                    holder.reasonLayout.setVisibility(View.VISIBLE);
                    holder.reasonTV.setText(Utils.everyFirstLetterOfWordCap(reason));
                    holder.status.setText(Utils.everyFirstLetterOfWordCap(mItem.getJobStatus()));
                } else {
                    holder.reasonLayout.setVisibility(View.GONE);
                    holder.status.setText(Utils.everyFirstLetterOfWordCap(mItem.getJobStatus()));
                }

            } else {
                holder.cancelTrip.setVisibility(View.VISIBLE);
                holder.forwardBtn.setVisibility(View.VISIBLE);
                holder.forwardBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forwarding on this screen acknowledges the trip through the fragment,
                        // passing both the trip and its id.
                        fragment.acknowledgeTrip(mItem, mItem.getId());

                    }
                });

                holder.cancelTrip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Farmed-out trips are not dropped from here
                        if (mItem.getFarmoutObject() != null) {
                            return;
                        }
                        fragment.showTripDropFwdDialog(mItem.getId(), false);
                    }
                });
                // Every swipe setting in this branch is replaced by the unconditional call near
                // the end of bindData.
                holder.swipeLayout.setEnabledSwipe(true);


                // Ready trips get a green header and show the time since ready in place of the
                // status. If getReadySince cannot be parsed, handleDate throws before setting
                // text, so the timestamp keeps whatever text it had.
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

                    // Job status cancelled combined with status declined shows the rjtd label and
                    // the change reason instead of the raw job status.
                    if (mItem.getJobStatus().equalsIgnoreCase("cancelled") && mItem.getStatus().equalsIgnoreCase("declined")) {
                        String reason = mItem.getChangeReason();
                        holder.reasonLayout.setVisibility(View.VISIBLE);
                        holder.reasonTV.setText(Utils.everyFirstLetterOfWordCap(reason));
                        holder.status.setText(fragment.getString(R.string.rjtd));
                    } else {
                        holder.reasonLayout.setVisibility(View.GONE);
                        holder.status.setText(Utils.everyFirstLetterOfWordCap(mItem.getJobStatus()));
                    }
                    holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                    holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.edit_details, 0);
                }
                // Turns the header red for open trips that are not ready and whose schedule time
                // has passed or cannot be parsed. The status branch below resets it to white
                // except for pending, offered, accepted, marketplaced, empty or
                // cancelled-but-not-cancelled statuses; for example, an overdue pending trip stays
                // red, while an overdue arrived trip turns white.
                if (isExpire(mItem.getScheduleTime()) && !mItem.isReadyForPickup()) {
                    holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red_expire));
                }

                // An empty job status or an empty status also lands here, and so does a job
                // cancelled while its status is anything other than cancelled.
                if (mItem.getJobStatus().equalsIgnoreCase("pending")
                        || mItem.getJobStatus().equalsIgnoreCase("Offered")
                        || mItem.getJobStatus().equalsIgnoreCase("accepted")
                        || mItem.getJobStatus().equalsIgnoreCase("Marketplaced")
                        || mItem.getJobStatus().equalsIgnoreCase("")
                        || mItem.getStatus().equalsIgnoreCase("")
                        || (mItem.getJobStatus().equalsIgnoreCase("cancelled") && !mItem.getStatus().equalsIgnoreCase("cancelled"))) {
                    holder.forwardBtn.setVisibility(View.VISIBLE);
                    holder.cancelTrip.setVisibility(View.VISIBLE);
                    holder.swipeLayout.setEnabledSwipe(true);
                } else {
                    if (mItem.getJobStatus().equalsIgnoreCase("arrived")
                            || mItem.getJobStatus().equalsIgnoreCase("started")
                            || mItem.getJobStatus().equalsIgnoreCase("completed")
                            || mItem.getJobStatus().equalsIgnoreCase("charged")
                            || mItem.getJobStatus().equalsIgnoreCase("onway")) {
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
                }
            }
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

            // Mark-completed is offered from Offered or accepted through completed. Mark-cancelled
            // is offered only from inprogress onward, so an accepted trip gets the first button
            // but not the second.
            if (mItem.getJobStatus().equalsIgnoreCase("Offered") || mItem.getJobStatus().equalsIgnoreCase("accepted") || mItem.getJobStatus().equalsIgnoreCase("inprogress") || mItem.getJobStatus().equalsIgnoreCase("onway") || mItem.getJobStatus().equalsIgnoreCase("arrived") || mItem.getJobStatus().equalsIgnoreCase("started") || mItem.getJobStatus().equalsIgnoreCase("charged") || mItem.getJobStatus().equalsIgnoreCase("completed")) {
                holder.mark_completed_btn.setVisibility(View.VISIBLE);
            } else {
                holder.mark_completed_btn.setVisibility(View.GONE);
            }
            if (mItem.getJobStatus().equalsIgnoreCase("inprogress") || mItem.getJobStatus().equalsIgnoreCase("onway") || mItem.getJobStatus().equalsIgnoreCase("arrived") || mItem.getJobStatus().equalsIgnoreCase("started") || mItem.getJobStatus().equalsIgnoreCase("charged") || mItem.getJobStatus().equalsIgnoreCase("completed")) {
                holder.mark_cancelled_btn.setVisibility(View.VISIBLE);
            } else {
                holder.mark_cancelled_btn.setVisibility(View.GONE);
            }

            // Each swipe button sends its type and the inverted current flag. For example, a trip
            // that is already VIP sends VIP with false. MARK_COMPLETED always sends false.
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
                    listener.onSwipeButtonsClick(position, "MARK_COMPLETED", !true);
                }
            });
            // Bypasses the listener. Farm-out trips go to cancelFarmoutTrip, and others open the
            // drop dialog with true, while the cancelTrip label passes false.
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
            // Sends MULTI_LOAD with the inverse of the trip's current multi-load flag.
            holder.mark_multiload_btn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSwipeButtonsClick(position, "MULTI_LOAD", !mItem.isMultiLoad());
                }
            });


            // Runs after the status-based choices above. For farm-out trips it hides
            // mark_completed_btn and decides mark_cancelled_btn from job status alone. For other
            // trips the status-based choice for both mark buttons stands.
            if (mItem.getFarmoutObject() != null) {
                holder.readyBtn.setVisibility(View.GONE);
                holder.confirmBtn.setVisibility(View.GONE);
                holder.vipBtn.setVisibility(View.GONE);
                holder.mark_multiload_btn.setVisibility(View.GONE);
                holder.mark_completed_btn.setVisibility(View.GONE);
                if (mItem.getJobStatus().equalsIgnoreCase("finished") || mItem.getJobStatus().equalsIgnoreCase("cancelled")) {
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


            // The title comes from the last company-list entry whose value matches getCompanyType,
            // ignoring case, because the loop does not stop at a match. getCompanyType must not be
            // null.
            String title = "";
            List<CompaniesNameList> companiesNameList = MyApplication.getCompanyNameList();
            for (int i = 0; i < companiesNameList.size(); i++) {
                if (mItem.getCompanyType().equalsIgnoreCase(companiesNameList.get(i).getValue()))
                    title = companiesNameList.get(i).getTitle();
            }
            // A config entry for the trip's cooperate id replaces that title with the entry's
            // display name.
            if (configObjectHashMap != null && mItem.getCooperate() != null) {
                if (configObjectHashMap.get(mItem.getCooperate()) != null) {
                    title = configObjectHashMap.get(mItem.getCooperate()).getDisplayName();
                }
            }
            // Branch order matters. A hidden funding source wins; next, priority jobs, or jobs
            // with no title that are not cooperate, show dispatch_order; otherwise the title is
            // shown. For example, a cooperate job with no title shows an empty name, not
            // dispatch_order.
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
                holder.companyName.setText("");
            } else if (mItem.getJobType().equalsIgnoreCase("priority") || TextUtils.isEmpty(title) && !mItem.getJobType().equalsIgnoreCase("cooperate")) {
                holder.companyName.setText(R.string.dispatch_order);
            } else if (title.equals("American Logistics") && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
                holder.companyName.setText("American Logistics");
            } else if (title.equals("American Logistics") && mItem.getFileType() != null && !mItem.getFileType().isEmpty()) {
                holder.companyName.setText("American Logistics");
            } else if (title.equals("American Logistics")) {
                holder.companyName.setText("American Logistics");
            } else {
                holder.companyName.setText(title);
            }

            holder.l3.setVisibility(View.VISIBLE);
            holder.l4.setVisibility(View.VISIBLE);

            // The escorts row is shown only for a positive escort count, labelled with the escorts
            // string and the number.
            if (mItem.getNoOfEscorts() > 0) {
                holder.hasEscorts.setVisibility(View.VISIBLE);
                holder.escortsTV.setText(fragment.getString(R.string.escorts) + " " + mItem.getNoOfEscorts());
            } else
                holder.hasEscorts.setVisibility(View.GONE);


            // The WAV mark appears for trip requirement W, WAV or Wheelchair, in any case. A
            // non-empty requirement also prefixes the distance: WAV with mileage 12.345 gives
            // "WAV, 12.35 <mi>", and a mileage of 0 or less shows mil_n_a. String.format uses the
            // default locale, so the decimal separator can be a comma.
            holder.wavMark.setVisibility(View.GONE);
            if (mItem.getTripRequirement() != null && mItem.getTripRequirement().length() > 0) {
                if (mItem.getTripRequirement().equalsIgnoreCase("W") || mItem.getTripRequirement().equalsIgnoreCase("WAV") ||  mItem.getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                    holder.wavMark.setVisibility(View.VISIBLE);
                } else {
                    holder.wavMark.setVisibility(View.GONE);
                }
                if (mItem.getMilage() > 0) {
                    holder.distance.setText(mItem.getTripRequirement() + ", " + String.format("%.2f", mItem.getMilage()) + " " + fragment.getString(R.string.mi));
                } else {
                    holder.distance.setText(mItem.getTripRequirement() + ", " + fragment.getString(R.string.mil_n_a));
                }


            } else {

                if (mItem.getMilage() > 0) {
                    holder.distance.setText(String.format("%.2f", mItem.getMilage()) + " " + fragment.getString(R.string.mi));
                } else {
                    holder.distance.setText(fragment.getString(R.string.mil_n_a));
                }
            }
            // Handle LOS
            holder.losView.setVisibility(View.GONE);
            // The LOS row is shown only when the config map has entries for both the los id and
            // the space type id, as "<los title> (<space title>)". Exceptions are only logged.
            try {
                if (configObjectHashMap != null && mItem.getLos() != null &&
                        mItem.getSpaceType() != null) {
                    if (configObjectHashMap.get(mItem.getLos()) != null &&
                            configObjectHashMap.get(mItem.getSpaceType()) != null) {
                        holder.losView.setVisibility(View.VISIBLE);

                        String losTitle = configObjectHashMap.get(mItem.getLos()).getTitle();
                        String spaceTitle = configObjectHashMap.get(mItem.getSpaceType()).getTitle();
                        holder.losTV.setText(losTitle + " (" + spaceTitle + ")");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Opens the details screen only when a connection is available, passing the trip id,
            // false and the change reason. Otherwise it shows the internet_not_enabled message
            // through Utils.showError.
            holder.mainCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("==onClick===");
                    if (Utils.isInternetAvailable(holder.mainCard.getContext())) {
                        ActivityUtils.startCorporateRequestDetailsActivity(holder.mainCard.getContext(), mItem.getId(), false, mItem.getChangeReason());

                    } else {
                        Utils.showError(holder.mainCard, holder.mainCard.getContext().getResources().getString(R.string.internet_not_enabled));
                    }
                }
            });
            // The notes, PDF and image indicators each show only when the matching string is
            // non-null and non-empty.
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
            // These final settings apply to every row and override the earlier branches: swipe is
            // disabled, the edit icon on jobTime is removed, and the two action labels become ok
            // and returned. Farm-out trips also lose the forward button.
            holder.swipeLayout.setEnabledSwipe(false);
            holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            holder.forwardTxt.setText(fragment.getString(R.string.ok));
            holder.cancelTrip.setText(fragment.getString(R.string.returned));
            if(mItem.getFarmoutObject() != null) {
                holder.forwardBtn.setVisibility(View.GONE);
            }
        }
    }

    public abstract void onClickListener(AssignsJob corporateRequest);


    /**
     * Holder for a header layout. date_tv receives the local date string of the row's first trip,
     * and count_tv receives the getCountText ratio for that date.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView date_tv;
        TextView count_tv;

        HeaderViewHolder(View view) {
            super(view);
            date_tv = view.findViewById(R.id.date_tv);
            count_tv = view.findViewById(R.id.count_tv);
        }

        void bindData(int position) {
            date_tv.setText(mHeaderData.get(position).getItems().get(0).getStringDateLocal());
            count_tv.setText(getCountText(mHeaderData.get(position).getItems().get(0).getStringDateLocal()));
        }
    }

    /**
     * Counts trips with the same local date string, ignoring case, in the fragment's full list and
     * in this adapter's rows. It subtracts one from the row count and returns "( rows/all )". For
     * example, 4 matching rows and 10 matching fragment trips give "( 3/10 )".
     */
    private String getCountText(String dateLocal) {
        int allTrip = 0;
        for (int i = 0; i < fragment.getAllData().size(); i++) {
            if (dateLocal.equalsIgnoreCase(fragment.getAllData().get(i).getStringDateLocal())) {
                allTrip+=1;
            }
        }
        int rsTrip = 0;
        for (int i = 0; i < mHeaderData.size(); i++) {
            if (dateLocal.equalsIgnoreCase(mHeaderData.get(i).getItems().get(0).getStringDateLocal())) {
                rsTrip+=1;
            }
        }
        rsTrip = rsTrip-1;
        return "( " + rsTrip + "/" + allTrip + " )";
    }

    /**
     * Rebuilds the rows, then redraws the whole list, because row identities are not preserved.
     */
    public void setFilter(List<AssignsJob> addedItems) {
        setUpHeaders(addedItems);
        notifyDataSetChanged();
    }


    /**
     * Rebuilds the rows without notifying RecyclerView, so the caller has to notify the adapter
     * for the change to appear.
     */
    public void setAllTripsMain(List<AssignsJob> rowsBeanList) {
        setUpHeaders(rowsBeanList);
    }

    //handle if empty
    public void setEmpty(View empty) {
        this.empty = empty;
    }

    //handle Click
    public void setListener(OnAssignJobClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the row's first trip, or null if its list is empty. An out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public AssignsJob getItem(int position) {
        AssignsJob item = null;
        if (mHeaderData.get(position).getItems().size() > 0) {
            item = mHeaderData.get(position).getItems().get(0);
        }
        return item;
    }

    /**
     * Of these methods, only onSwipeButtonsClick is called in this class, with type READY,
     * CONFIRMED, VIP, MARK_COMPLETED or MULTI_LOAD.
     */
    public interface OnAssignJobClickListener {
        void onClick(int position, int status);

        void onSwipeLeft(int position);

        void onSwipeRight(int position);

        void onSwipeButtonsClick(int position, String type, boolean status);
    }

    /**
     * Returns true when the schedule cannot be parsed or is not after the current time, so a time
     * equal to now counts as expired.
     */
    private boolean isExpire(String schedule){
        DateTime dateTime = null;
        try {
           dateTime = DateUtils.parseIso(schedule);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime==null || !dateTime.isAfterNow();
    }


    /**
     * Parses the ISO time, converts it through epoch milliseconds to a Date, and writes the
     * printDifference text between that time and now. A parse failure propagates to the caller
     * before any text is set.
     */
    private void handleDate(RelativeTimeTextView status,String time) throws Exception {

        CharSequence ago;
        DateTime dt = DateUtils.parseIso(time);
        Date date = new Date(dt.getMillis());
        Date currentDate= new Date();
        ago = DateUtils.printDifference(date, currentDate);
        status.setText(ago);

    }

    public abstract void changeTime(AssignsJob corporateRequest);
}
