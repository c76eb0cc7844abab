/*
 * Turns a list of dispatch trip records into RecyclerView rows and wires each row's buttons, swipe
 * actions and popup menu back to the hosting PastTripsFragment or to an OnAssignJobClickListener.
 * Incoming jobs are each wrapped in a one-item Data entry by setUpHeaders, and every row is bound
 * by ViewHolder.bindData, which first splits break entries from normal trips. For normal trips,
 * jobStatus, status, farmout fields and the user's profile role decide which badges, buttons and
 * colours show, whether swiping is enabled and which popup actions appear. The fragment supplies
 * shared state: progressIndex for the drive-time spinner and the helpers for ETA requests,
 * cancellation and time changes. Subclasses supply changeTime, which the edit action calls when a
 * time change is allowed.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.DispatcherModule.ui.fragments.PastTripsFragment;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Abstract so that each screen using it decides what changeTime does. The adapter reads state from
 * the fragment (progressIndex) and calls back into it (emitTripETA, cancelFarmoutTrip,
 * showTripDropFwdDialog), so the fragment must stay attached while rows are bound or tapped. Paths
 * that call requireContext throw IllegalStateException otherwise.
 */
public abstract class PastTripsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_TYPE_1 = 1;

    /**
     * Config entries keyed by the ids stored on a job (cooperate, los, spaceType). bindData looks
     * these up to get display names and titles. It can be null, and every lookup checks for that
     * before use.
     */
    HashMap<String, ConfigObject> configObjectHashMap;
    /**
     * The rows backing the adapter, one Data per job and in the same order as the list passed in.
     * Positions from RecyclerView index straight into this list.
     */
    private List<Data> mHeaderData = new ArrayList<>();
    /**
     * Optional placeholder view. getItemCount shows it while the list is empty and hides it
     * otherwise, so it tracks the data whenever RecyclerView asks for the count.
     */
    private View empty;
    private Activity activity;
    private PastTripsFragment fragment;


    private Typeface font;
    /**
     * Receives row actions: the swipe buttons and most popup entries report through
     * onSwipeButtonsClick. It may be null, and each call site checks for that first.
     */
    private OnAssignJobClickListener listener;

    /**
     * setUpHeaders runs before the config map is read, so the rows exist even if reading the
     * config fails. Typeface.createFromAsset throws if the font asset is missing, so construction
     * fails with it.
     */
    public PastTripsListAdapter(Activity activity, PastTripsFragment f, List<AssignListItems.AssignsJob> incomingDetails) {
        this.activity = activity;
        fragment = f;
        font = Typeface.createFromAsset(activity.getAssets(), "fonts/helviteca.otf");
        setUpHeaders(incomingDetails);
        configObjectHashMap = SharedPrefers.getConfigHashMap(f.getContext());
    }

    /**
     * Rebuilds mHeaderData from scratch: clears it, then wraps each job in a Data with view type
     * 0. For example, three jobs give three rows at positions 0, 1 and 2. A null list throws
     * NullPointerException at list.size(). The method does not notify RecyclerView, so callers
     * must do that themselves.
     */
    private void setUpHeaders(List<AssignListItems.AssignsJob> list) {
        if (mHeaderData.size() > 0) {
            mHeaderData.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            mHeaderData.add(new Data(0, list.get(i)));
        }
    }

    /**
     * Ignores viewType and always inflates the trip row layout, which is why onBindViewHolder can
     * cast every holder to ViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_dispatch_trips_items, parent, false));
    }

    /**
     * Passes the holder to itself as an argument. Every field that bindData touches is read
     * through that argument, which is the same object.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData((ViewHolder) holder, position);
    }

    /**
     * Returns the stored view type. setUpHeaders sets it to 0 for every row, so all rows share one
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        return mHeaderData.get(position).getViewType();
    }

    /**
     * Besides returning the size, this toggles the empty placeholder as a side effect. For
     * example, a size of 0 makes it VISIBLE and a size of 3 makes it GONE.
     */
    @Override
    public int getItemCount() {
        if (empty != null) {
            empty.setVisibility(mHeaderData.size() == 0 ? View.VISIBLE : View.GONE);
        }
        return mHeaderData.size();
    }

    private String getCountText(String stringDateLocal) {

        int count = 0;
        int size = 0;
        for (int i = 0; i < fragment.getAllData().size(); i++) {
            if (stringDateLocal.equalsIgnoreCase(fragment.getAllData().get(i).getStringDateLocal())) {
                size += 1;
            }
        }
        for (int p = 0; p < mHeaderData.size(); p++) {
            //it counts how many times if same string is repeated
            if (stringDateLocal.equalsIgnoreCase(mHeaderData.get(p).getItems().get(0).getStringDateLocal())) {
                count += 1;
            }
        }
        count = count - 1; // it subtracts 1 because it counts itself 1 time.
        return "(" + " " + count + "/" + size + " )";
    }

    /**
     * Replaces the rows and redraws the whole list, so positions captured by existing listeners
     * are refreshed through rebinding.
     */
    public void setFilter(List<AssignListItems.AssignsJob> popularBeans) {
        setUpHeaders(popularBeans);
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows without notifying RecyclerView. The caller must call a notify method
     * afterwards, or rows and positions on screen will not match the data.
     */
    public void setAllTripsMain(List<AssignListItems.AssignsJob> popularBeans) {
        setUpHeaders(popularBeans);
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    public void setListener(OnAssignJobClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback contract for row actions. In this adapter only onSwipeButtonsClick is called, and
     * always with the bind-time adapter position.
     */
    public interface OnAssignJobClickListener {
        void onClick(int position, int status);

        /**
         * status is one of "READY", "CONFIRMED", "VIP", "MARK_COMPLETED", "MULTI_LOAD" or
         * "WILL_CALL_ACTIVATE". statusValue is the requested new value: the negation of the
         * current flag for the toggles, false for MARK_COMPLETED and true for WILL_CALL_ACTIVATE.
         * For example, tapping VIP on a job with isVIP() true sends ("VIP", false).
         */
        void onSwipeButtonsClick(int position, String status, boolean statusValue);

        void onSwipeRight(int position);

        void onSwipeLeft(int position);
    }

    /**
     * Returns the first job in the row, or null if that row's list is empty. An index outside
     * mHeaderData still throws IndexOutOfBoundsException.
     */
    public AssignListItems.AssignsJob getItem(int position) {
        if (mHeaderData.get(position).getItems().size() > 0) {
            return mHeaderData.get(position).getItems().get(0);
        } else {
            return null;
        }
    }

    /**
     * Called from the header and popup edit paths only after the status checks pass and the trip's
     * farmout is not the user's own company.
     */
    public abstract void changeTime(AssignListItems.AssignsJob item);

    public abstract void onClickListener(AssignListItems.AssignsJob assignsJob);

    /**
     * Treats a schedule as expired when it cannot be parsed or is not later than now. For example,
     * a parse failure leaves date null and returns true. A schedule one hour in the past gives
     * isAfterNow false and returns true. A schedule one hour ahead returns false.
     */
    private boolean isExpire(String scheduleDate) {
        DateTime date = null;
        try {
            date = DateUtils.parseIso(scheduleDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date != null) {
            boolean after = date.isAfterNow();
            if (!after) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Shows how long ago readyTime was, using DateUtils.printDifference between that instant and
     * the current time. A parse failure propagates to the caller, which catches it and leaves the
     * timestamp text unchanged.
     */
    private void handleDate(RelativeTimeTextView timeTextView, String readyTime) throws Exception {
        DateTime dateTime = DateUtils.parseIso(readyTime);
        timeTextView.setText(DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()));
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.farmoutLahout)
        LinearLayout farmoutLahout;
        /**
         * Shared by two badges: the farmout icon and, later in bindData, the methadone icon. The
         * methadone step runs second, so it wins when both apply.
         */
        private ImageView farmedOut;
        @BindView(R.id.farmout_at)
        TextView farmoutAtTV;
        @BindView(R.id.dead_miles)
        FontTextView dead_miles;
        @BindView(R.id.mark_multiload_btn)
        CardView mark_multiload_btn;
        @BindView(R.id.multiload_txt)
        FontTextView multiload_txt;
        @BindView(R.id.vip_btn)
        CardView vipBtn;
        @BindView(R.id.cmpleted_txt)
        FontTextView cmpleted_txt;
        @BindView(R.id.vip_txt)
        FontTextView vip_txt;
        @BindView(R.id.mark_completed_btn)
        CardView mark_completed_btn;
        @BindView(R.id.mark_cancelled_btn)
        CardView mark_cancelled_btn;
        @BindView(R.id.confirm_txt)
        FontTextView confirm_btn_txt;
        @BindView(R.id.mark_btn)
        FontTextView mark_btn_txt;
        @BindView(R.id.confirm_btn)
        CardView confirmBtn;
        @BindView(R.id.los)
        LinearLayout losView;
        @BindView(R.id.losTV)
        TextView losTV;
        @BindView(R.id.ready_btn)
        CardView readyBtn;
        @BindView(R.id.main_card)
        CardView mainCard;
        @BindView(R.id.top_bar)
        LinearLayout mainHeader;
        @BindView(R.id.main_view)
        LinearLayout mainView;
        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;
        @BindView(R.id.timestamp)
        RelativeTimeTextView timeStamp;
        @BindView(R.id.ts_layout)
        LinearLayout tsLayout;
        @BindView(R.id.has_notes)
        LinearLayout hasNotes;
        @BindView(R.id.has_image)
        LinearLayout has_image;
        @BindView(R.id.has_pdf)
        LinearLayout hasPdf;
        @BindView(R.id.has_escorts)
        LinearLayout hasEscorts;
        @BindView(R.id.escorts_tv)
        TextView escortsTV;
        @BindView(R.id.wav_mark)
        ImageView wavMark;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.confirmed_mark)
        ImageView confirmedMark;
        @BindView(R.id.vip)
        ImageView vipMark;
        @BindView(R.id.cancel_reason)
        TextView reasonTV;
        @BindView(R.id.reason_layout)
        LinearLayout reasonLayout;
        @BindView(R.id.driver_time_tv)
        TextView driverTimeTV;
        @BindView(R.id.fetch_driver_time)
        LinearLayout fetchDriverTime;
        @BindView(R.id.fetch_time_progress)
        ProgressBar fetchTimeProgress;
        @BindView(R.id.action_time)
        TextView actionTime;
        @BindView(R.id.willCallActivateImage)
        ImageView willCallActivateImage;

        @BindView(R.id.multiloadIcon)
        ImageView multiloadIcon;


        /**
         * Profile of the signed-in user, read once when the holder is created. Role checks
         * ("dispatcher") and company-id comparisons in bindData use this copy, and every check
         * guards against it being null.
         */
        User me;


        private final View mView;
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

        private TextView forwarded;
        private ImageView forwardedIcon;
        private TextView seti_decall;
        private TextView cancelTrip;

        private LinearLayout forwardBtn;
        private TextView distance;
        private LinearLayout l3;
        private TextView appointmentTime;
        private LinearLayout l4;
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
         * Holds the most recently shown dialog so that its OK lambda can dismiss it. The lambda
         * reads the field when tapped, not when created.
         */
        private AlertDialog messageDialog;


        /**
         * Views for a break entry. bindData shows breakBarLayout and hides swipeLayout for breaks,
         * and does the reverse for trips.
         */
        @BindView(R.id.breakBarLayout)
        CardView breakBarLayout;
        @BindView(R.id.breakTitleTV)
        TextView breakTitleTV;
        @BindView(R.id.breakStartTime)
        TextView breakStartTime;
        @BindView(R.id.breakEndTime)
        TextView breakEndTime;

        /**
         * ButterKnife.bind must run first, because companyName, driverTimeTV, losTV and the other
         * annotated fields used by the sizing calls below are filled only by it. Several views
         * (actionTime, timestamp, escorts_tv, appointment_date, cancel_reason) are looked up again
         * by id and end up pointing at the same views.
         */
        public ViewHolder(View mView) {
            super(mView);
            ButterKnife.bind(this, itemView);
            me = UserData.getProfileInfo(itemView.getContext());
            this.mView = mView;
            jobType = mView.findViewById(R.id.job_type);

            actionTime = mView.findViewById(R.id.action_time);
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
            tv1 = mView.findViewById(R.id.tv1);
            forwardTxt = mView.findViewById(R.id.forward_txt);
            cancelReasonTxt = mView.findViewById(R.id.cancel_reason);
            time_tamp = mView.findViewById(R.id.timestamp);
            reasonTxt = mView.findViewById(R.id.reason_txt);
            esscorts = mView.findViewById(R.id.escorts_tv);
            apptDate = mView.findViewById(R.id.appointment_date);
            notesTxt = mView.findViewById(R.id.notes_txt);
            drpDate = mView.findViewById(R.id.drop_date);

            // Text sizes come from Utils in SP units and are applied once per holder, not on every
            // bind. Captions (forward, cancel, tv1) use the caption size and the rest use the body
            // size.
            forwardTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            cancelTrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cancelReasonTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            time_tamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            actionTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            reasonTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            multiload_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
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
            losTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            farmoutAtTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            mark_btn_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            confirm_btn_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            vip_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cmpleted_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dead_miles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());


        }

        /**
         * Job bound to this holder. bindData sets it before any listener is attached, and the
         * listeners read it only when tapped.
         */
        private AssignListItems.AssignsJob mItem;

        /**
         * Gives listener lambdas an explicit reference to the enclosing adapter so they can reach
         * its fragment.
         */
        final PastTripsListAdapter getAdapter() {
            return PastTripsListAdapter.this;
        }

        /**
         * Binds one row and must set every view state on both sides of each condition, because
         * holders are reused and would otherwise keep values from an earlier job. Listeners
         * created here capture position, so they report the position this row had when it was last
         * bound.
         */
        void bindData(ViewHolder holder, int position) {


            // Takes the first job of the row. A row whose list was emptied through setItems would
            // throw IndexOutOfBoundsException here.
            holder.mItem = mHeaderData.get(position).getItems().get(0);
            // Break entries get a compact bar instead of the full trip card. The null check
            // happens only here, so the trip branch below assumes a non-null job.
            if (holder.mItem != null && holder.mItem.isBreakTrip()) {
                    holder.swipeLayout.setVisibility(View.GONE);
                    holder.breakBarLayout.setVisibility(View.VISIBLE);
                    String title = "";

                    // Builds the title from whichever names are present. For example, driver "D1"
                    // and client "C1" give "D1's C1", only the driver gives "D1's ", and only the
                    // client gives "C1".
                    if (holder.mItem != null && holder.mItem.getDriver()!=null && holder.mItem.getDriver().getDisplayName() != null && !holder.mItem.getDriver().getDisplayName().isEmpty()) {
                        title = holder.mItem.getDriver().getDisplayName() + "'s ";
                    }
                    if (holder.mItem != null && holder.mItem.getPriorityClient() != null && holder.mItem.getPriorityClient().getDisplayName() != null && !holder.mItem.getPriorityClient().getDisplayName().isEmpty()) {
                        title = title + holder.mItem.getPriorityClient().getDisplayName();
                    }
                    // Uses the generic break label when neither name is present.
                    if (title.isEmpty()) {
                        title = activity.getString(R.string.break_simple);
                    }
                    holder.breakTitleTV.setText(title);


                    String sTime = "";
                    String eTime = "";

                    // Start and end come from the schedule and appointment times. If either fails
                    // to format, whatever was set before the failure is kept, and both bar fields
                    // are still written, possibly as empty strings.
                    try {
                        sTime = DateUtils.standardFormatJustTime(holder.mItem.getScheduleTime());
                        eTime = DateUtils.standardFormatJustTime(holder.mItem.getAppointmentTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    holder.breakStartTime.setText(sTime);
                    holder.breakEndTime.setText(eTime);
                } else {
                    // From here on the code assumes jobType, jobStatus, status and companyType are
                    // non-null, since they are compared without null checks.
                    holder.swipeLayout.setVisibility(View.VISIBLE);
                    holder.breakBarLayout.setVisibility(View.GONE);


                    //Farmout API
                    holder.farmedOut.setVisibility(View.GONE);
                    holder.farmoutLahout.setVisibility(View.GONE);
                    // Farmout badges appear only for dispatchers on trips with a non-empty farmout
                    // value. They are hidden first so that a recycled row does not keep them.
                    if (holder.mItem.getFarmout() != null && !holder.mItem.getFarmout().isEmpty() && me!=null&&me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")){
                        holder.farmedOut.setVisibility(View.VISIBLE);
                        holder.farmoutLahout.setVisibility(View.VISIBLE);

                        // The label starts with the "farmout at" text and the formatted createdAt,
                        // then appends the farmout status in brackets. For example, created at T
                        // with status S gives "<farmout_at> T (S)". If createdAt fails to format,
                        // the text switches to the N/A string and the status is still appended.
                        if (holder.mItem.getFarmoutObject()!=null){
                            String result= fragment.requireContext().getString(R.string.farmout_at);
                            try {
                                result=result+" "+ DateUtils.standardFormat(holder.mItem.getFarmoutObject().getCreatedAt());
                            } catch (Exception e) {
                                result= fragment.requireContext().getString(R.string.farmout_at_n_a);
                                e.printStackTrace();
                            }
                            try {
                                result=result+" "+"("+holder.mItem.getFarmoutObject().getStatus()+")";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            holder.farmoutAtTV.setText(result);
                        }

                        // A farmout equal to the user's own company id shows the farmed-in icon.
                        // Any other company shows the farmed-out icon.
                        if (me.getDriverCompany() != null && holder.mItem.getFarmout().equals(me.getDriverCompany().getId())){
                            holder.farmedOut.setImageResource(R.drawable.farmed_in);
                        }else {
                            holder.farmedOut.setImageResource(R.drawable.ic_farmed_out);
                        }






                    }

                    // The stamp is cleared first and only shown for "cooperate" jobs whose bank
                    // status is "requested" or "paid", each with its own image. is_corporate is
                    // hidden in both branches.
                    holder.privatePayStamp.setVisibility(View.INVISIBLE);
                    if (holder.mItem.getJobType().equalsIgnoreCase("cooperate")) {
                        holder.is_corporate.setVisibility(View.GONE);
                        if (holder.mItem.getBankStatus() != null) {
                            if (holder.mItem.getBankStatus().equalsIgnoreCase("requested")) {
                                holder.privatePayStamp.setVisibility(View.VISIBLE);
                                holder.privatePayStamp.setImageResource(R.drawable.private_pay_stamp);
                            } else if (holder.mItem.getBankStatus().equalsIgnoreCase("paid")) {
                                holder.privatePayStamp.setVisibility(View.VISIBLE);
                                holder.privatePayStamp.setImageResource(R.drawable.private_pay_stamp_confirmed);
                            }
                        }
                    } else {
                        holder.is_corporate.setVisibility(View.GONE);
                    }

                    // INVISIBLE rather than GONE keeps the stamp's space, so the layout does not
                    // shift between cloned and plain trips.
                    if (holder.mItem.isClone()) {
                        holder.cloneStamp.setVisibility(View.VISIBLE);
                    } else {
                        holder.cloneStamp.setVisibility(View.INVISIBLE);
                    }


                    // Shows the stored drive time when present, or a prompt to fetch it otherwise.
                    holder.fetchDriverTime.setVisibility(View.VISIBLE);
                    if (holder.mItem.getDriveTime() != null && !holder.mItem.getDriveTime().isEmpty()) {
                        holder.driverTimeTV.setText(holder.mItem.getDriveTime());
                    } else {
                        holder.driverTimeTV.setText(R.string.fetch_loaded_drive_time);
                    }

                    // The fragment marks the row whose ETA is being fetched through progressIndex.
                    // That row blanks the text and shows the spinner, and every other row hides
                    // it.
                    if (fragment.progressIndex == position) {
                        holder.driverTimeTV.setText("");
                        holder.fetchTimeProgress.setVisibility(View.VISIBLE);
                    } else {
                        holder.fetchTimeProgress.setVisibility(View.GONE);
                    }

                    // Asks the fragment for this trip's ETA. The fragment receives the bind-time
                    // position so it can set progressIndex and refresh the same row.
                    holder.fetchDriverTime.setOnClickListener(v -> {
                        fragment.emitTripETA(holder.mItem.getId(), position);
                    });
                    holder.forwarded.setVisibility(View.VISIBLE);
                    holder.forwardedIcon.setVisibility(View.VISIBLE);
                    holder.seti_decall.setVisibility(View.VISIBLE);


                    // Concatenates the internal code and the client name with no separator. A null
                    // priority client throws NullPointerException here.
                    holder.jobType.setText(holder.mItem.getInternalCode() + holder.mItem.getPriorityClient().getDisplayName());
                    // Without a driver, both driver fields are emptied so a recycled row does not
                    // show another trip's driver.
                    if (holder.mItem.getDriver() != null) {
                        holder.forwarded.setText(holder.mItem.getDriver().getDisplayName());
                        holder.seti_decall.setText(fragment.getString(R.string.set_decal) + ": " + holder.mItem.getDriver().getSetiDecall());
                    } else {
                        holder.forwarded.setText("");
                        holder.seti_decall.setText("");
                    }


                    // A formatted schedule containing any of the five will-call markers from
                    // Application_Constants is shown as the will-call label. A formatting failure
                    // leaves the time blank.
                    try {
                        String sch = DateUtils.standardFormat(holder.mItem.getScheduleTime());

                        if (sch.contains(Application_Constants.willCall2359) || sch.contains(Application_Constants.willCall23_59)
                                || sch.contains(Application_Constants.willCall1159PM) || sch.contains(Application_Constants.willCall1159pm)
                                || sch.contains(Application_Constants.willCall1159Pm)) {

                            sch = fragment.getString(R.string.will_call);
                        }


                        holder.jobTime.setText(sch);
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.jobTime.setText("");
                    }


                    //Will Call activation Manage time
                    if (holder.mItem.isWillCallActivated() && Application_Constants.willCallActivationMis > 0) {
                        try {
                            DateTime appointmentDateTime = DateUtils.getDateTimeObject(holder.mItem.getScheduleTime());
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(appointmentDateTime.toDate());

                            cal.add(Calendar.MINUTE, -Application_Constants.willCallActivationMis);
                            DateTime scheduleNewDateTime = new DateTime(cal.getTime());

                            String startTime = DateUtils.getParsedDateTimeString(scheduleNewDateTime.toDate());
                            String endTime = DateUtils.standardFormatJustTime(holder.mItem.getScheduleTime());
                            String scheduleTime = startTime + " - " + endTime;
                            holder.jobTime.setText(scheduleTime);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }


                    // MessageFormat puts the formatted appointment time after the localized
                    // prefix. If parsing fails, the field is cleared rather than left with a
                    // previous row's value.
                    try {
                        String sch = MessageFormat.format(fragment.getString(R.string.appointment_) + " {0}", DateUtils.standardFormatJustTime(holder.mItem.getAppointmentTime()));
                        holder.appointmentTime.setText(sch);
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.appointmentTime.setText("");
                    }
                    holder.addressDes.setText(holder.mItem.getJobDestinationAddress());
                    holder.addressPickup.setText(holder.mItem.getJobOriginAddress());
                    holder.invoiceId.setText(holder.mItem.getTripId());

                    // The last action time is shown only when it formats. A failure hides the view
                    // instead of showing stale text.
                    try {
                        String actionTimeStr = DateUtils.standardFormat(holder.mItem.getLastActionTime());
                        holder.actionTime.setText(actionTimeStr);
                        holder.actionTime.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.actionTime.setVisibility(View.GONE);
                    }
                    holder.mainHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher") && !holder.mItem.isReadyForPickup() && !holder.mItem.getJobStatus().equalsIgnoreCase("finished")
                                    && !holder.mItem.getStatus().equalsIgnoreCase("cancelled") &&
                                    (holder.mItem.getJobStatus().equalsIgnoreCase("pending") || holder.mItem.getJobStatus().equalsIgnoreCase("Offered") ||
                                            holder.mItem.getJobStatus().equalsIgnoreCase("accepted") || holder.mItem.getJobStatus().equalsIgnoreCase("Marketplaced") ||
                                            (holder.mItem.getJobStatus().equalsIgnoreCase("cancelled")
                                                    && !holder.mItem.getStatus().equalsIgnoreCase("cancelled")))) {
                                if (holder.mItem.getFarmout()!=null && !holder.mItem.getFarmout().isEmpty() && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null && holder.mItem.getFarmout().equals(me.getDriverCompany().getId())){
                                    messageDialog=Utils.showCommonDialog(
                                            getAdapter().fragment.requireContext(),
                                            fragment.getString(R.string.alert),
                                            fragment.getString(R.string.farmed_out_msg),
                                            fragment.getString(R.string.ok), null, v -> {
                                                messageDialog.dismiss();
                                            });
                                }else {
                                    changeTime(holder.mItem);
                                }
                            }
                        }
                    });


                    // Cleared up front. Only the declined and cancelled branches below show it
                    // again.
                    holder.reasonLayout.setVisibility(View.GONE);
                    // Open trips (not finished and not cancelled) get forward and cancel buttons
                    // and can be swiped by dispatchers. Closed trips take the final else branch,
                    // which removes them.
                    if (!holder.mItem.getJobStatus().equalsIgnoreCase("finished") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled")) {
                        holder.cancelTrip.setVisibility(View.VISIBLE);
                        holder.forwardBtn.setVisibility(View.VISIBLE);

                        // Forwarding is refused with a message when the trip is farmed out to a
                        // company other than the user's. Otherwise the assign-driver screen opens
                        // for a result, with the trip's locations, timing, rates and client taken
                        // from the job.
                        holder.forwardBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (holder.mItem.getFarmout()!=null && !holder.mItem.getFarmout().isEmpty() && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null && !holder.mItem.getFarmout().equals(me.getDriverCompany().getId())){
                                    messageDialog=Utils.showCommonDialog(
                                            getAdapter().fragment.requireContext(),
                                            fragment.getString(R.string.alert),
                                            fragment.getString(R.string.farmed_out_msg_2),
                                            fragment.getString(R.string.ok), null, v -> {messageDialog.dismiss();});
                                }else {
                                    ActivityUtils.startAssignDriverListActivityResult(fragment, holder.mItem.getId(), holder.mItem.getJobType(), true,
                                            false, false, holder.mItem.getJobOriginLatitude(), holder.mItem.getJobOriginLongitude(), holder.mItem.getPreSpecialRate(),
                                            holder.mItem.getSpecialRate(), false, holder.mItem.getServiceArea(), holder.mItem.getFundingSource(),
                                            holder.mItem.getSpaceType(), holder.mItem.getScheduleTime(), holder.mItem.getMilage(), holder.mItem.getJobOriginAddress(), holder.mItem.getJobDestinationLatitude(),
                                            holder.mItem.getJobDestinationLongitude(), holder.mItem.getJobDestinationAddress(),
                                            holder.mItem.getAppointmentTime(), holder.mItem.getJobOriginLatitude(), holder.mItem.getJobOriginLongitude(), holder.mItem.getPriorityClient(), holder.mItem);
                                }
                            }
                        });
                        // Farmout trips go through the farmout cancel flow, and others go to the
                        // drop/forward dialog. This entry passes false as the second argument, and
                        // the mark-cancelled paths pass true.
                        holder.cancelTrip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (holder.mItem.getFarmoutObject()!=null){
                                    fragment.cancelFarmoutTrip(holder.mItem,true);
                                }else{
                                    fragment.showTripDropFwdDialog(holder.mItem.getId(), false);
                                }

                            }
                        });
                        // Only dispatchers may swipe open rows. The status checks below may then
                        // narrow this further.
                        holder.swipeLayout.setEnabledSwipe(me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher"));

                        // Ready trips show a green header with the time since ready, in place of
                        // the status text, and no edit icon.
                        if (holder.mItem.isReadyForPickup()) {

                            holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.green_ready));
                            try {
                                handleDate(holder.timeStamp, holder.mItem.getReadySince());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            holder.status.setVisibility(View.GONE);
                            holder.tsLayout.setVisibility(View.VISIBLE);

                            holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        } else {

                            holder.tsLayout.setVisibility(View.GONE);
                            holder.status.setVisibility(View.VISIBLE);


                            // A cancelled job with status "declined" shows the capitalized change
                            // reason and the rejected label. Every other status shows its
                            // capitalized jobStatus.
                            if (holder.mItem.getJobStatus().equalsIgnoreCase("cancelled") && holder.mItem.getStatus().equalsIgnoreCase("declined")) {
                                holder.reasonLayout.setVisibility(View.VISIBLE);
                                String canceledReason = holder.mItem.getChangeReason();
                                holder.reasonTV.setText(Utils.everyFirstLetterOfWordCap(canceledReason));
                                holder.status.setText(fragment.getString(R.string.rjtd));
                            } else {
                                holder.reasonLayout.setVisibility(View.GONE);
                                holder.status.setText(Utils.everyFirstLetterOfWordCap(holder.mItem.getJobStatus()));
                            }

                            holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));


                            // The edit icon is added only for dispatchers. Other roles keep
                            // whatever drawable the row had, until the later drawable steps reset
                            // it.
                            if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                                holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.edit_details, 0);
                            }
                        }

                        // A past or unparseable schedule turns the header red, unless the trip is
                        // ready. This runs after the ready and not-ready colours, so it overrides
                        // the white header.
                        if (isExpire(holder.mItem.getScheduleTime())) {
                            if (!holder.mItem.isReadyForPickup()) {

                                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red_expire));

                            }
                        }


                        // True when the status is outside the editable set (pending, Offered,
                        // accepted, Marketplaced, blank values, or a cancelled job whose status is
                        // not cancelled). For example, "arrived" enters this branch and "pending"
                        // takes the else.
                        if (!holder.mItem.getJobStatus().equalsIgnoreCase("pending") && !holder.mItem.getJobStatus().equalsIgnoreCase("Offered") && !holder.mItem.getJobStatus().equalsIgnoreCase("accepted") && !holder.mItem.getJobStatus().equalsIgnoreCase("Marketplaced") && !holder.mItem.getJobStatus().equalsIgnoreCase("") && !holder.mItem.getStatus().equalsIgnoreCase("") && !(holder.mItem.getJobStatus().equalsIgnoreCase("cancelled") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled"))) {
                            // In-progress statuses keep dispatcher swiping but lose forward and
                            // cancel, the edit icon and any red expiry colour. Any other status
                            // outside the editable set also disables swiping.
                            if (holder.mItem.getJobStatus().equalsIgnoreCase("arrived") || holder.mItem.getJobStatus().equalsIgnoreCase("started") || holder.mItem.getJobStatus().equalsIgnoreCase("completed") || holder.mItem.getJobStatus().equalsIgnoreCase("charged") || holder.mItem.getJobStatus().equalsIgnoreCase("onway")) {
                                holder.swipeLayout.setEnabledSwipe(me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher"));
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
                            // Editable trips keep forward and cancel, and dispatcher swiping.
                            holder.forwardBtn.setVisibility(View.VISIBLE);
                            holder.cancelTrip.setVisibility(View.VISIBLE);

                            holder.swipeLayout.setEnabledSwipe(me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher"));
                        }
                    } else {
                        // Closed trips (finished, or status cancelled) lose all actions and show
                        // their status. A jobStatus of "Cancelled" also shows the change reason.
                        holder.cancelTrip.setVisibility(View.GONE);
                        holder.forwardBtn.setVisibility(View.GONE);
                        holder.swipeLayout.setEnabledSwipe(false);
                        holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        holder.tsLayout.setVisibility(View.GONE);
                        holder.status.setVisibility(View.VISIBLE);
                        holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                        if (holder.mItem.getJobStatus().equalsIgnoreCase("Cancelled")) {
                            String canceledReason = holder.mItem.getChangeReason();
                            holder.reasonLayout.setVisibility(View.VISIBLE);
                            holder.reasonTV.setText(Utils.everyFirstLetterOfWordCap(canceledReason));
                            holder.status.setText(Utils.everyFirstLetterOfWordCap(holder.mItem.getJobStatus()));
                        } else {
                            holder.reasonLayout.setVisibility(View.GONE);
                            holder.status.setText(Utils.everyFirstLetterOfWordCap(holder.mItem.getJobStatus()));

                        }
                    }
                    // Flag badges are set both ways on every bind because holders are reused.
                    if (holder.mItem.isVIP()) {
                        holder.vipMark.setVisibility(View.VISIBLE);
                    } else {
                        holder.vipMark.setVisibility(View.GONE);
                    }

                    if (holder.mItem.isConfirmed()) {
                        holder.confirmedMark.setVisibility(View.VISIBLE);
                    } else {
                        holder.confirmedMark.setVisibility(View.GONE);
                    }


                    // The mark-completed button appears from Offered through completed, and not
                    // for pending or Marketplaced. The farmout block further down may hide it
                    // again.
                    if (holder.mItem.getJobStatus().equalsIgnoreCase("Offered") || holder.mItem.getJobStatus().equalsIgnoreCase("accepted") || holder.mItem.getJobStatus().equalsIgnoreCase("inprogress") || holder.mItem.getJobStatus().equalsIgnoreCase("onway") || holder.mItem.getJobStatus().equalsIgnoreCase("arrived") || holder.mItem.getJobStatus().equalsIgnoreCase("started") || holder.mItem.getJobStatus().equalsIgnoreCase("charged") || holder.mItem.getJobStatus().equalsIgnoreCase("completed")) {
                        holder.mark_completed_btn.setVisibility(View.VISIBLE);
                    }else {
                        holder.mark_completed_btn.setVisibility(View.GONE);
                    }
                    // The mark-cancelled button is limited to statuses from inprogress onward.
                    // Earlier statuses cancel through the cancel button instead.
                    if (holder.mItem.getJobStatus().equalsIgnoreCase("inprogress") || holder.mItem.getJobStatus().equalsIgnoreCase("onway") || holder.mItem.getJobStatus().equalsIgnoreCase("arrived") || holder.mItem.getJobStatus().equalsIgnoreCase("started") || holder.mItem.getJobStatus().equalsIgnoreCase("charged") || holder.mItem.getJobStatus().equalsIgnoreCase("completed")) {
                        holder.mark_cancelled_btn.setVisibility(View.VISIBLE);
                    }else {
                        holder.mark_cancelled_btn.setVisibility(View.GONE);
                    }


                    // Each swipe button sends the negation of its current flag. For example, READY
                    // on a ready trip sends false. Nothing is sent while no listener is set.
                    holder.readyBtn.setOnClickListener(v -> {
                        if (listener != null)
                            listener.onSwipeButtonsClick(position, "READY", !holder.mItem.isReadyForPickup());
                    });
                    holder.confirmBtn.setOnClickListener(v -> {
                        if (listener != null)
                            listener.onSwipeButtonsClick(position, "CONFIRMED", !holder.mItem.isConfirmed());
                    });
                    holder.vipBtn.setOnClickListener(v -> {
                        if (listener != null)
                            listener.onSwipeButtonsClick(position, "VIP", !holder.mItem.isVIP());
                    });
                    holder.mark_completed_btn.setOnClickListener(v -> {
                        if (listener != null)
                            listener.onSwipeButtonsClick(position, "MARK_COMPLETED", false);
                    });
                    // Same routing as the cancel button, but passes true to showTripDropFwdDialog.
                    holder.mark_cancelled_btn.setOnClickListener(v -> {
                        if (holder.mItem.getFarmoutObject()!=null){
                            fragment.cancelFarmoutTrip(holder.mItem,true);
                        }else{
                             fragment.showTripDropFwdDialog(holder.mItem.getId(), true);
                        }
                    });
                    if (holder.mItem.isMultiLoad()) {
                        holder.multiloadIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.multiloadIcon.setVisibility(View.GONE);
                    }
                    holder.mark_multiload_btn.setOnClickListener(v -> {
                        if (listener != null)
                            listener.onSwipeButtonsClick(position, "MULTI_LOAD", !holder.mItem.isMultiLoad());
                    });

                    // Farmout trips hide the flag and completion buttons. They keep mark-cancelled
                    // unless jobStatus is finished or cancelled, which overrides the status rule
                    // above.
                    if (holder.mItem.getFarmoutObject()!=null){
                        holder.readyBtn.setVisibility(View.GONE);
                        holder.confirmBtn.setVisibility(View.GONE);
                        holder.vipBtn.setVisibility(View.GONE);
                        holder.mark_multiload_btn.setVisibility(View.GONE);
                        holder.mark_completed_btn.setVisibility(View.GONE);
                        if (holder.mItem.getJobStatus().equalsIgnoreCase("finished") || holder.mItem.getJobStatus().equalsIgnoreCase("cancelled") ) {
                            holder.mark_cancelled_btn.setVisibility(View.GONE);
                        }else{
                            holder.mark_cancelled_btn.setVisibility(View.VISIBLE);
                        }

                    }else{
                        holder.readyBtn.setVisibility(View.VISIBLE);
                        holder.confirmBtn.setVisibility(View.VISIBLE);
                        holder.vipBtn.setVisibility(View.VISIBLE);
                        holder.mark_multiload_btn.setVisibility(View.VISIBLE);
                    }


                    // Maps the job's company type to a title. There is no break, so the last
                    // matching entry wins, and no match leaves an empty name.
                    List<CompaniesNameList> item1 = MyApplication.getCompanyNameList();
                    String companyDisplayName = "";
                    for (int k = 0; k < item1.size(); k++) {
                        if (holder.mItem.getCompanyType().equalsIgnoreCase(item1.get(k).getValue())) {
                            companyDisplayName = item1.get(k).getTitle();
                        }
                    }
                    String cooperateName = companyDisplayName;
                    // A configured display name for the job's cooperate id takes priority over the
                    // company-list title.
                    if (configObjectHashMap != null && holder.mItem.getCooperate() != null && configObjectHashMap.get(holder.mItem.getCooperate()) != null) {
                        cooperateName = configObjectHashMap.get(holder.mItem.getCooperate()).getDisplayName();
                    }
                    // If the user's company hides funding sources, the name is blanked. Otherwise
                    // a non-priority job with a name, or any "cooperate" job, shows it, and every
                    // other job shows the dispatch-order label. The branches for one specific name
                    // all set that same name.
                    if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
                        holder.companyName.setText("");
                    } else if ((!holder.mItem.getJobType().equalsIgnoreCase("priority") && !TextUtils.isEmpty(cooperateName))
                            || holder.mItem.getJobType().equalsIgnoreCase("cooperate")) {
                        if (cooperateName.equals("American Logistics")
                                && me != null && me.getDriverCompany() != null
                                && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
                            holder.companyName.setText("American Logistics");
                        } else if (cooperateName.equals("American Logistics") && holder.mItem.getFileType() != null && !holder.mItem.getFileType().isEmpty()) {
                            holder.companyName.setText("American Logistics");
                        } else if (cooperateName.equals("American Logistics")) {
                            holder.companyName.setText("American Logistics");
                        } else {
                            holder.companyName.setText(cooperateName);
                        }
                    } else {
                        holder.companyName.setText(R.string.dispatch_order);
                    }

                    holder.l3.setVisibility(View.VISIBLE);
                    holder.l4.setVisibility(View.VISIBLE);
                    // The escort badge and count appear only for a positive count. For example, 2
                    // gives "<escorts> 2".
                    if (holder.mItem.getNoOfEscorts() > 0) {
                        holder.hasEscorts.setVisibility(View.VISIBLE);

                        holder.escortsTV.setText(fragment.getString(R.string.escorts) + " " + holder.mItem.getNoOfEscorts());
                    } else {
                        holder.hasEscorts.setVisibility(View.GONE);
                    }

                    // The watermark is chosen from the trip requirement: an exact W/WAV/Wheelchair
                    // match, a "Stretcher" substring, or an "SUV" substring only for two specific
                    // cooperate names. Anything else hides it.
                    holder.wavMark.setVisibility(View.GONE);
                    String distanceText = "";
                    if (holder.mItem.getTripRequirement() != null && holder.mItem.getTripRequirement().length() > 0) {
                        if (holder.mItem.getTripRequirement().equalsIgnoreCase("W") || holder.mItem.getTripRequirement().equalsIgnoreCase("WAV") || holder.mItem.getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                            holder.wavMark.setVisibility(View.VISIBLE);
                            holder.wavMark.setImageResource(R.drawable.wheel_chair_water_mark);
                        } else if (holder.mItem.getTripRequirement().contains("Stretcher")) {
                            holder.wavMark.setVisibility(View.VISIBLE);
                            holder.wavMark.setImageResource(R.drawable.bls_water_mark);
                        } else if (holder.mItem.getTripRequirement().contains("SUV") && (cooperateName.equals("Logisticare") || cooperateName.equals("Modivcare"))) {
                            holder.wavMark.setVisibility(View.VISIBLE);
                            holder.wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);
                        } else {
                            holder.wavMark.setVisibility(View.GONE);
                        }
                        // The distance uses two decimals in the default locale. For example,
                        // requirement "WAV" with mileage 3.456 gives "WAV, 3.46 <mi>". Zero or
                        // negative mileage gives "WAV, <mil_n_a>", and without a requirement the
                        // prefix is dropped.
                        if (holder.mItem.getMilage() > 0) {
                            distanceText = holder.mItem.getTripRequirement() + ", " + String.format("%.2f", holder.mItem.getMilage()) + " " + fragment.getString(R.string.mi);
                        } else {
                            distanceText = holder.mItem.getTripRequirement() + ", " + fragment.getString(R.string.mil_n_a);
                        }
                    } else {
                        if (holder.mItem.getMilage() > 0) {
                            distanceText = String.format("%.2f", holder.mItem.getMilage()) + " " + fragment.getString(R.string.mi);
                        } else {
                            distanceText = fragment.getString(R.string.mil_n_a);
                        }
                    }
                    holder.distance.setText(distanceText);
                    holder.losView.setVisibility(View.GONE);


                    // Methadone trips reuse the farmout image view with a faded icon. This runs
                    // after the farmout block, so it replaces that badge.
                    if (holder.mItem.isMethadone()) {
                        holder.farmedOut.setVisibility(View.VISIBLE);
                        holder.farmedOut.setImageResource(R.drawable.ic_methadone);
                        holder.farmedOut.setAlpha((float) 0.3);
                    }
                    // Both the LOS and space-type ids must resolve in the config map. The text is
                    // then "LOS title  (space title)", with two spaces before the bracket.
                    if (configObjectHashMap != null && holder.mItem.getLos() != null && holder.mItem.getSpaceType() != null && configObjectHashMap.get(holder.mItem.getLos()) != null && configObjectHashMap.get(holder.mItem.getSpaceType()) != null) {
                        holder.losView.setVisibility(View.VISIBLE);
                        String losTitle = configObjectHashMap.get(holder.mItem.getLos()).getTitle();
                        String spaceTitle = configObjectHashMap.get(holder.mItem.getSpaceType()).getTitle();

                        losTitle = losTitle + "  (" + spaceTitle + ")";
                        holder.losTV.setText(losTitle);

                    }

                    // Opens details only while online, and shows an error snackbar otherwise.
                    // Active farmout trips (Offered through charged, with a farmout object) open
                    // the enroute screen. Everything else opens the marketplace detail with the
                    // change reason.
                    holder.mainCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("==onClick===");
                            if (Utils.isInternetAvailable(holder.mainCard.getContext())) {

                                if ((holder.mItem.getJobStatus().equalsIgnoreCase("Offered") || holder.mItem.getJobStatus().equalsIgnoreCase("accepted") || holder.mItem.getJobStatus().equalsIgnoreCase("inprogress") || holder.mItem.getJobStatus().equalsIgnoreCase("onway") || holder.mItem.getJobStatus().equalsIgnoreCase("arrived") || holder.mItem.getJobStatus().equalsIgnoreCase("started") || holder.mItem.getJobStatus().equalsIgnoreCase("charged")) && holder.mItem.getFarmoutObject()!=null){
                                    ActivityUtils.startFarmoutEnrouteActivity(holder.itemView.getContext(),holder.mItem);
                                }else {
                                    ActivityUtils.startMarketplaceDetail(holder.mainCard.getContext(), holder.mItem.getId(), false, holder.mItem.getChangeReason());
                                }
                            } else {
                                Utils.showError(holder.mainCard, holder.mainCard.getContext().getResources().getString(R.string.internet_not_enabled));

                            }
                        }
                    });
                    // Each indicator appears only for a non-empty value: combined notes, an
                    // attachment, or an associated image.
                    if (holder.mItem.getCombineNotes() != null && holder.mItem.getCombineNotes().length() > 0) {
                        holder.hasNotes.setVisibility(View.VISIBLE);
                    } else {
                        holder.hasNotes.setVisibility(View.GONE);
                    }
                    if (holder.mItem.getAttachment() != null && holder.mItem.getAttachment().length() > 0) {
                        holder.hasPdf.setVisibility(View.VISIBLE);
                    } else {
                        holder.hasPdf.setVisibility(View.GONE);
                    }
                    if (holder.mItem.getAssociateImage() != null && holder.mItem.getAssociateImage().length() > 0) {
                        holder.has_image.setVisibility(View.VISIBLE);
                    } else {
                        holder.has_image.setVisibility(View.GONE);
                    }

                    // Farmout trips never show forward, whatever the status branches above
                    // decided.
                    if (holder.mItem.getFarmoutObject()!=null){
                        holder.forwardBtn.setVisibility(View.GONE);
                    }

                    // The more-vert drawable is decided here from scratch: cleared, then set for
                    // open trips, then forced on for Offered through completed, then cleared again
                    // for non-dispatchers. The last applicable step wins.
                    holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

                    try {
                        String sch = DateUtils.standardFormat(holder.mItem.getScheduleTime());

                        if (sch.contains(Application_Constants.willCall2359) || sch.contains(Application_Constants.willCall23_59)
                            || sch.contains(Application_Constants.willCall1159PM) || sch.contains(Application_Constants.willCall1159pm)
                            || sch.contains(Application_Constants.willCall1159Pm)) {

                            holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_more_vert, 0);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Open trips get the menu icon when their status falls in either the editable
                    // set or the in-progress set. Other open statuses have it cleared.
                    if (!holder.mItem.getJobStatus().equalsIgnoreCase("finished") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled")) {
                        holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_more_vert, 0);
                        if (holder.mItem.getJobStatus().equalsIgnoreCase("pending") || holder.mItem.getJobStatus().equalsIgnoreCase("Offered") || holder.mItem.getJobStatus().equalsIgnoreCase("accepted") || holder.mItem.getJobStatus().equalsIgnoreCase("Marketplaced") || holder.mItem.getJobStatus().equalsIgnoreCase("") || holder.mItem.getStatus().equalsIgnoreCase("") || (holder.mItem.getJobStatus().equalsIgnoreCase("cancelled") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled"))) {
                            holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_more_vert, 0);
                        } else if (holder.mItem.getJobStatus().equalsIgnoreCase("arrived") || holder.mItem.getJobStatus().equalsIgnoreCase("started") || holder.mItem.getJobStatus().equalsIgnoreCase("completed") || holder.mItem.getJobStatus().equalsIgnoreCase("charged") || holder.mItem.getJobStatus().equalsIgnoreCase("onway")) {
                            holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_more_vert, 0);
                        } else {
                            holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    } else {
                        holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    }


                    if (holder.mItem.getJobStatus().equalsIgnoreCase("Offered") || holder.mItem.getJobStatus().equalsIgnoreCase("accepted") || holder.mItem.getJobStatus().equalsIgnoreCase("inprogress") || holder.mItem.getJobStatus().equalsIgnoreCase("onway") || holder.mItem.getJobStatus().equalsIgnoreCase("arrived") || holder.mItem.getJobStatus().equalsIgnoreCase("started") || holder.mItem.getJobStatus().equalsIgnoreCase("charged") || holder.mItem.getJobStatus().equalsIgnoreCase("completed")) {
                        holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_more_vert, 0);
                    }

                    // A non-dispatcher role removes the menu icon. A null profile or null role
                    // leaves it as decided above.
                    if (me != null && me.getProfileRole() != null && !me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    // Replaces the header listener set earlier in this method, so a header tap is
                    // handled here and opens the action popup. showMoreVert repeats the drawable
                    // rules above, so the popup opens exactly when the icon is shown.
                    holder.mainHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            boolean showMoreVert = false;

                            try {
                                String sch = DateUtils.standardFormat(holder.mItem.getScheduleTime());

                                if (sch.contains(Application_Constants.willCall2359) || sch.contains(Application_Constants.willCall23_59)
                                        || sch.contains(Application_Constants.willCall1159PM) || sch.contains(Application_Constants.willCall1159pm)
                                        || sch.contains(Application_Constants.willCall1159Pm)) {

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Open trips in the editable or in-progress sets qualify. Closed trips
                            // do not, unless the next check matches their status.
                            if (!holder.mItem.getJobStatus().equalsIgnoreCase("finished") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled")) {
                                if (holder.mItem.getJobStatus().equalsIgnoreCase("pending") || holder.mItem.getJobStatus().equalsIgnoreCase("Offered") || holder.mItem.getJobStatus().equalsIgnoreCase("accepted") || holder.mItem.getJobStatus().equalsIgnoreCase("Marketplaced") || holder.mItem.getJobStatus().equalsIgnoreCase("") || holder.mItem.getStatus().equalsIgnoreCase("") || (holder.mItem.getJobStatus().equalsIgnoreCase("cancelled") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled"))) {
                                    showMoreVert = true;
                                } else if (holder.mItem.getJobStatus().equalsIgnoreCase("arrived") || holder.mItem.getJobStatus().equalsIgnoreCase("started") || holder.mItem.getJobStatus().equalsIgnoreCase("completed") || holder.mItem.getJobStatus().equalsIgnoreCase("charged") || holder.mItem.getJobStatus().equalsIgnoreCase("onway")) {
                                    showMoreVert = true;
                                }
                            } else {
                                showMoreVert = false;
                            }

                            if (holder.mItem.getJobStatus().equalsIgnoreCase("Offered") || holder.mItem.getJobStatus().equalsIgnoreCase("accepted") || holder.mItem.getJobStatus().equalsIgnoreCase("inprogress") || holder.mItem.getJobStatus().equalsIgnoreCase("onway") || holder.mItem.getJobStatus().equalsIgnoreCase("arrived") || holder.mItem.getJobStatus().equalsIgnoreCase("started") || holder.mItem.getJobStatus().equalsIgnoreCase("charged") || holder.mItem.getJobStatus().equalsIgnoreCase("completed")) {
                                showMoreVert = true;
                            }

                            // Non-dispatchers never get the popup, whatever the status.
                            if (me != null && me.getProfileRole() != null && !me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                                showMoreVert = false;
                            }

                            // The popup is inflated on each tap, 600 pixels wide and focusable, so
                            // a tap outside it or the back key dismisses it.
                            if (showMoreVert) {
                                LayoutInflater layoutInflater
                                        = (LayoutInflater) fragment.requireContext()
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View popupView = layoutInflater.inflate(R.layout.layout_trip_actions_popupmenu, null);

                                // Creating the PopupWindow
                                final PopupWindow popup = new PopupWindow(popupView, 600, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                                LinearLayout editTrip = popupView.findViewById(R.id.editTrip);
                                LinearLayout markReady = popupView.findViewById(R.id.markReady);
                                LinearLayout memberConfirmed = popupView.findViewById(R.id.memberConfirmed);
                                LinearLayout vipTrip = popupView.findViewById(R.id.vipTrip);
                                LinearLayout markCompleted = popupView.findViewById(R.id.markCompleted);
                                LinearLayout markCancelled = popupView.findViewById(R.id.markCancelled);
                                LinearLayout markMultiLoad = popupView.findViewById(R.id.markMultiLoad);
                                LinearLayout willCallActivate = popupView.findViewById(R.id.willCallActivate);


                                ImageView markReadyCheck = popupView.findViewById(R.id.markReadyCheck);
                                ImageView memberConfirmedCheck = popupView.findViewById(R.id.memberConfirmedCheck);
                                ImageView vipTripCheck = popupView.findViewById(R.id.vipTripCheck);
                                ImageView markCompletedCheck = popupView.findViewById(R.id.markCompletedCheck);
                                ImageView markCancelledCheck = popupView.findViewById(R.id.markCancelledCheck);
                                ImageView markMultiLoadCheck = popupView.findViewById(R.id.markMultiLoadCheck);
                                ImageView willCallActivateCheck = popupView.findViewById(R.id.willCallActivateCheck);


                                // Every check mark is hidden first and then shown only for flags
                                // that are currently true on the job.
                                markReadyCheck.setVisibility(View.GONE);
                                memberConfirmedCheck.setVisibility(View.GONE);
                                vipTripCheck.setVisibility(View.GONE);
                                markCompletedCheck.setVisibility(View.GONE);
                                markCancelledCheck.setVisibility(View.GONE);
                                markMultiLoadCheck.setVisibility(View.GONE);
                                willCallActivateCheck.setVisibility(View.GONE);


                                if (holder.mItem.isReadyForPickup()) {
                                    markReadyCheck.setVisibility(View.VISIBLE);
                                }
                                if (holder.mItem.isConfirmed()) {
                                    memberConfirmedCheck.setVisibility(View.VISIBLE);
                                }
                                if (holder.mItem.isVIP()) {
                                    vipTripCheck.setVisibility(View.VISIBLE);
                                }
                                if (holder.mItem.isMultiLoad()) {
                                    markMultiLoadCheck.setVisibility(View.VISIBLE);
                                }
                                if (holder.mItem.isWillCallActivated()) {
                                    willCallActivateCheck.setVisibility(View.VISIBLE);
                                }

                                // Repeats the time-change rules of the header: not ready, not
                                // closed, in the editable set, and not farmed in to the user's own
                                // company. Otherwise nothing happens. The popup is dismissed in
                                // every case.
                                editTrip.setOnClickListener(v1 -> {
                                    if (!holder.mItem.isReadyForPickup() && !holder.mItem.getJobStatus().equalsIgnoreCase("finished")
                                            && !holder.mItem.getStatus().equalsIgnoreCase("cancelled") &&
                                            (holder.mItem.getJobStatus().equalsIgnoreCase("pending") || holder.mItem.getJobStatus().equalsIgnoreCase("Offered") ||
                                                    holder.mItem.getJobStatus().equalsIgnoreCase("accepted") || holder.mItem.getJobStatus().equalsIgnoreCase("Marketplaced") ||
                                                    (holder.mItem.getJobStatus().equalsIgnoreCase("cancelled")
                                                            && !holder.mItem.getStatus().equalsIgnoreCase("cancelled")))) {
                                        if (holder.mItem.getFarmout() != null && !holder.mItem.getFarmout().isEmpty() && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null && holder.mItem.getFarmout().equals(me.getDriverCompany().getId())) {
                                            messageDialog = Utils.showCommonDialog(
                                                    getAdapter().fragment.requireContext(),
                                                    fragment.getString(R.string.alert),
                                                    fragment.getString(R.string.farmed_out_msg),
                                                    fragment.getString(R.string.ok), null, v -> {
                                                        messageDialog.dismiss();
                                                    });
                                        } else {
                                            changeTime(holder.mItem);
                                        }
                                    }
                                    popup.dismiss();
                                });

                                // Each toggle sends the negated flag to the listener and then
                                // dismisses the popup, whether or not a listener is set.
                                markReady.setOnClickListener(view_ -> {
                                    if (listener != null)
                                        listener.onSwipeButtonsClick(position, "READY", !holder.mItem.isReadyForPickup());

                                    popup.dismiss();
                                });
                                memberConfirmed.setOnClickListener(view_ -> {
                                    if (listener != null)
                                        listener.onSwipeButtonsClick(position, "CONFIRMED", !holder.mItem.isConfirmed());

                                    popup.dismiss();
                                });
                                vipTrip.setOnClickListener(view_ -> {
                                    if (listener != null)
                                        listener.onSwipeButtonsClick(position, "VIP", !holder.mItem.isVIP());

                                    popup.dismiss();
                                });
                                markCompleted.setOnClickListener(view_ -> {
                                    if (listener != null)
                                        listener.onSwipeButtonsClick(position, "MARK_COMPLETED", false);

                                    popup.dismiss();
                                });
                                markCancelled.setOnClickListener(view_ -> {
                                    if (holder.mItem.getFarmoutObject()!=null){
                                        fragment.cancelFarmoutTrip(holder.mItem,true);
                                    }else{
                                        fragment.showTripDropFwdDialog(holder.mItem.getId(), true);
                                    }

                                    popup.dismiss();
                                });
                                markMultiLoad.setOnClickListener(view_ -> {
                                    if (listener != null)
                                        listener.onSwipeButtonsClick(position, "MULTI_LOAD", !holder.mItem.isMultiLoad());

                                    popup.dismiss();
                                });
                                // Activation always requests true. There is no deactivate entry
                                // here.
                                willCallActivate.setOnClickListener(view_ -> {
                                    if (listener != null)
                                        listener.onSwipeButtonsClick(position, "WILL_CALL_ACTIVATE", true);

                                    popup.dismiss();
                                });

                                // Defaults before the status rules: multi-load is shown and
                                // mark-cancelled is hidden, so cancelling appears only for
                                // in-progress or farmout trips.
                                markMultiLoad.setVisibility(View.VISIBLE);
                                markCancelled.setVisibility(View.GONE);

                                // Closed trips get no actions, apart from mark-cancelled, which
                                // the farmout rule below may still show.
                                if (holder.mItem.getJobStatus().equalsIgnoreCase("finished") || holder.mItem.getStatus().equalsIgnoreCase("cancelled")) {
                                    editTrip.setVisibility(View.GONE);
                                    markReady.setVisibility(View.GONE);
                                    memberConfirmed.setVisibility(View.GONE);
                                    vipTrip.setVisibility(View.GONE);
                                    markCompleted.setVisibility(View.GONE);
                                    markMultiLoad.setVisibility(View.GONE);
                                    willCallActivate.setVisibility(View.GONE);
                                } else {
                                    editTrip.setVisibility(View.VISIBLE);
                                    markReady.setVisibility(View.VISIBLE);
                                    memberConfirmed.setVisibility(View.VISIBLE);
                                    vipTrip.setVisibility(View.VISIBLE);
                                    markCompleted.setVisibility(View.VISIBLE);
                                    willCallActivate.setVisibility(View.VISIBLE);

                                    // Editable statuses show every action, except that edit is
                                    // hidden once the trip is ready.
                                    if (holder.mItem.getJobStatus().equalsIgnoreCase("pending") || holder.mItem.getJobStatus().equalsIgnoreCase("Offered") || holder.mItem.getJobStatus().equalsIgnoreCase("accepted") || holder.mItem.getJobStatus().equalsIgnoreCase("Marketplaced") || holder.mItem.getJobStatus().equalsIgnoreCase("") || holder.mItem.getStatus().equalsIgnoreCase("") || (holder.mItem.getJobStatus().equalsIgnoreCase("cancelled") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled"))) {
                                        if (holder.mItem.isReadyForPickup()) {
                                            editTrip.setVisibility(View.GONE);
                                        } else {
                                            editTrip.setVisibility(View.VISIBLE);
                                        }
                                        markReady.setVisibility(View.VISIBLE);
                                        memberConfirmed.setVisibility(View.VISIBLE);
                                        vipTrip.setVisibility(View.VISIBLE);
                                        markCompleted.setVisibility(View.VISIBLE);
                                        willCallActivate.setVisibility(View.VISIBLE);
                                    } else if (holder.mItem.getJobStatus().equalsIgnoreCase("arrived") || holder.mItem.getJobStatus().equalsIgnoreCase("started") || holder.mItem.getJobStatus().equalsIgnoreCase("completed") || holder.mItem.getJobStatus().equalsIgnoreCase("charged") || holder.mItem.getJobStatus().equalsIgnoreCase("onway")) {
                                        editTrip.setVisibility(View.GONE);
                                        markReady.setVisibility(View.VISIBLE);
                                        memberConfirmed.setVisibility(View.VISIBLE);
                                        vipTrip.setVisibility(View.VISIBLE);
                                        markCompleted.setVisibility(View.VISIBLE);
                                        markCancelled.setVisibility(View.VISIBLE);
                                        willCallActivate.setVisibility(View.VISIBLE);
                                    } else {
                                        editTrip.setVisibility(View.GONE);
                                        markReady.setVisibility(View.GONE);
                                        memberConfirmed.setVisibility(View.GONE);
                                        vipTrip.setVisibility(View.GONE);
                                        markCompleted.setVisibility(View.GONE);
                                        willCallActivate.setVisibility(View.GONE);
                                    }

                                }
                                // Mark-completed ends up tied to the Offered-through-completed
                                // set, which overrides the visibility chosen above.
                                if (holder.mItem.getJobStatus().equalsIgnoreCase("Offered") || holder.mItem.getJobStatus().equalsIgnoreCase("accepted") || holder.mItem.getJobStatus().equalsIgnoreCase("inprogress") || holder.mItem.getJobStatus().equalsIgnoreCase("onway") || holder.mItem.getJobStatus().equalsIgnoreCase("arrived") || holder.mItem.getJobStatus().equalsIgnoreCase("started") || holder.mItem.getJobStatus().equalsIgnoreCase("charged") || holder.mItem.getJobStatus().equalsIgnoreCase("completed")) {
                                    markCompleted.setVisibility(View.VISIBLE);
                                }else {
                                    markCompleted.setVisibility(View.GONE);
                                }

                                willCallActivate.setVisibility(View.GONE);
                                try {
                                    String sch = DateUtils.standardFormat(holder.mItem.getScheduleTime());

                                    if (sch.contains(Application_Constants.willCall2359) || sch.contains(Application_Constants.willCall23_59)
                                            || sch.contains(Application_Constants.willCall1159PM) || sch.contains(Application_Constants.willCall1159pm)
                                            || sch.contains(Application_Constants.willCall1159Pm)) {
                                        willCallActivate.setVisibility(View.VISIBLE);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (holder.mItem.isWillCallActivated()) {
                                    willCallActivate.setVisibility(View.GONE);
                                }

                                // Farmout trips keep only edit and, unless jobStatus is finished
                                // or cancelled, mark-cancelled. This matches the swipe buttons on
                                // the row.
                                if (holder.mItem.getFarmoutObject()!=null){
                                    markReady.setVisibility(View.GONE);
                                    memberConfirmed.setVisibility(View.GONE);
                                    vipTrip.setVisibility(View.GONE);
                                    markMultiLoad.setVisibility(View.GONE);
                                    markCompleted.setVisibility(View.GONE);
                                    if (holder.mItem.getJobStatus().equalsIgnoreCase("finished") || holder.mItem.getJobStatus().equalsIgnoreCase("cancelled") ) {
                                        markCancelled.setVisibility(View.GONE);
                                    }else{
                                        markCancelled.setVisibility(View.VISIBLE);
                                    }
                                }


                                willCallActivate.setVisibility(View.GONE);


                                // Displaying the popup below the job time
                                popup.showAsDropDown(holder.jobTime);
                            }


                        }
                    });

                    // The activation badge is reset on every bind and shown only for activated
                    // will-call trips.
                    holder.willCallActivateImage.setVisibility(View.GONE);
                    if (holder.mItem.isWillCallActivated()) {
                        holder.willCallActivateImage.setVisibility(View.VISIBLE);
                    }
                }
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView date_tv, count_tv;


        HeaderViewHolder(View itemView) {
            super(itemView);

            date_tv = itemView.findViewById(R.id.date_tv);
            count_tv = itemView.findViewById(R.id.count_tv);
        }

        void bindData(int position) {
            date_tv.setText(mHeaderData.get(position).getItems().get(0).getStringDateLocal());

            count_tv.setText(getCountText(mHeaderData.get(position).getItems().get(0).getStringDateLocal()));
        }

    }

    /**
     * Row wrapper holding a list of jobs and a view type. The adapter always creates it with one
     * job, and getItem and bindData read only the first.
     */
    class Data {


        List<AssignListItems.AssignsJob> items;
        int viewType;

        /**
         * Always starts with exactly one job, so getItems().get(0) succeeds until setItems
         * replaces the list.
         */
        public Data(int viewType, AssignListItems.AssignsJob details) {
            items = new ArrayList<>();
            this.viewType = viewType;
            this.items.add(details);
        }

        public List<AssignListItems.AssignsJob> getItems() {
            return items;
        }

        /**
         * Replaces the list instead of copying it. An empty list makes getItem return null, and
         * bindData throws on that row.
         */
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


}
