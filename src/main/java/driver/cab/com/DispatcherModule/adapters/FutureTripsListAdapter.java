/*
 * Renders the dispatcher's list of upcoming trips as swipeable cards in a RecyclerView, and shows
 * break entries as a separate compact bar. The constructor and the setters wrap each AssignsJob in
 * a one-item Data entry inside mHeaderData, and adapter positions index that list directly.
 * bindData reads the trip together with the stored user profile (mainly whether its role is
 * "dispatcher") and the cached config map. From these it sets visibility, colours, labels and
 * which actions are offered. Taps are forwarded to the owning FutureTripsFragment (ETA fetch,
 * cancel, assign driver), to the OnAssignJobClickListener via onSwipeButtonsClick with a string
 * key, or to the abstract changeTime that a subclass supplies.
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

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.DispatcherModule.ui.fragments.FutureTripsFragment;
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
 * Abstract: a concrete subclass must implement changeTime, which the trip popup's edit entry calls
 * for editable trips. Rows are rebuilt from mHeaderData on every bind, and each view's state is
 * set explicitly on each bind because holders are recycled between trips.
 */
public abstract class FutureTripsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_TYPE_1 = 1;
    private Activity activity;
    private FutureTripsFragment fragment;
    private Typeface font;
    /**
     * Set through setListener and may stay null. Every call site checks it first, so until a
     * listener is set, the swipe buttons and popup entries that report through it do nothing
     * beyond closing the popup.
     */
    private OnAssignJobClickListener listener;
    /**
     * Optional placeholder view whose visibility getItemCount flips, showing it only while
     * mHeaderData is empty.
     */
    private View empty;
    /**
     * One entry per trip, in the order of the list passed in. Entries are rebuilt by setUpHeaders,
     * and each holds exactly one job, so adapter position N maps to the Nth trip.
     */
    private List<Data> mHeaderData = new ArrayList<>();
    /**
     * Config objects keyed by id, loaded once in the constructor. They resolve a trip's cooperate
     * id to a display name and its los and space-type ids to titles. Every lookup checks the map
     * for null first.
     */
    HashMap<String, ConfigObject> configObjectHashMap;

    /**
     * The fragment must already be attached when the adapter is built, because its context is used
     * to load the config map. The activity supplies the asset manager for the font.
     */
    public FutureTripsListAdapter(Activity activity, FutureTripsFragment fragment, List<AssignListItems.AssignsJob> mTrips) {
        this.activity = activity;
        this.fragment = fragment;
        font = Typeface.createFromAsset(activity.getAssets(), "fonts/helviteca.otf");
        // Builds mHeaderData from the initial trip list before any binding happens. A null list
        // would throw inside setUpHeaders.
        setUpHeaders(mTrips);
        configObjectHashMap = SharedPrefers.getConfigHashMap(fragment.getContext());
    }


    /**
     * Rebuilds mHeaderData from scratch, so calling it again replaces the earlier trips rather
     * than appending to them. Every trip becomes a Data with view type 0 and a single job. For
     * example, three trips produce entries at positions 0, 1 and 2. The list itself is not kept;
     * only its elements are referenced.
     */
    private void setUpHeaders(List<AssignListItems.AssignsJob> mTrips) {
        // Clearing first matters because setFilter and setAllTripsMain reuse this same list
        // instance.
        if (mHeaderData.size() > 0) {
            mHeaderData.clear();
        }
        for (int loop = 0; loop < mTrips.size(); loop++) {
            mHeaderData.add(new Data(0, mTrips.get(loop)));

        }
    }

    /**
     * Every row inflates the same trip layout whatever viewType is. This matches getItemViewType,
     * which returns the 0 stored by setUpHeaders.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_dispatch_trips_items, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The position passed here is captured by the click lambdas inside bindData. Their callbacks
     * therefore report the index the row had when it was bound, while they read the trip from
     * holder.mItem at tap time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder h = (ViewHolder) holder;
        h.bindData(h, position);

    }

    /**
     * Reads the view type stored in the entry. For entries built by setUpHeaders this is 0.
     */
    @Override
    public int getItemViewType(int position) {
        return mHeaderData.get(position).getViewType();
    }

    /**
     * Also syncs the empty placeholder as a side effect. RecyclerView calls this during layout, so
     * the placeholder follows the data after notifyDataSetChanged.
     */
    @Override
    public int getItemCount() {
        if (empty != null) {
            empty.setVisibility(mHeaderData.size() == 0 ? View.VISIBLE : View.GONE);
        }
        return mHeaderData.size();
    }

    /**
     * Mixes ButterKnife-bound fields with fields looked up by findViewById. A few ids are reached
     * through two fields: timestamp, escorts_tv, appointment_date and cancel_reason. Both fields
     * of each pair refer to the same view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;

        @BindView(R.id.main_card)
        CardView mainCard;

        /**
         * Profile read once when the holder is created. The role and company held here decide
         * swipe enabling, the farmout icons and popup access on every later bind of this holder.
         */
        private User me;
        @BindView(R.id.main_view)
        LinearLayout mainView;
        @BindView(R.id.top_bar)
        LinearLayout mainHeader;
        @BindView(R.id.confirm_btn)
        CardView confirmBtn;

        @BindView(R.id.breakBarLayout)
        CardView breakBarLayout;
        @BindView(R.id.breakTitleTV)
        TextView breakTitleTV;
        @BindView(R.id.breakStartTime)
        TextView breakStartTime;
        @BindView(R.id.breakEndTime)
        TextView breakEndTime;

        @BindView(R.id.ready_btn)
        CardView readyBtn;
        @BindView(R.id.vip_btn)
        CardView vipBtn;
        @BindView(R.id.confirmed_mark)
        ImageView confirmedMark;
        @BindView(R.id.vip)
        ImageView vipMark;
        @BindView(R.id.mark_completed_btn)
        CardView mark_completed_btn;
        @BindView(R.id.ts_layout)
        LinearLayout tsLayout;

        @BindView(R.id.mark_cancelled_btn)
        CardView mark_cancelled_btn;
        @BindView(R.id.mark_multiload_btn)
        CardView mark_multiload_btn;
        @BindView(R.id.multiloadIcon)
        ImageView multiloadIcon;

        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.timestamp)
        RelativeTimeTextView timeStamp;
        @BindView(R.id.los)
        LinearLayout losView;
        @BindView(R.id.losTV)
        TextView losTV;
        @BindView(R.id.wav_mark)
        ImageView wavMark;
        @BindView(R.id.driver_time_tv)
        TextView driverTimeTV;
        @BindView(R.id.fetch_driver_time)
        LinearLayout fetchDriverTime;
        @BindView(R.id.fetch_time_progress)
        ProgressBar fetchTimeProgress;

        @BindView(R.id.has_notes)
        LinearLayout hasNotes;
        @BindView(R.id.has_pdf)
        LinearLayout hasPdf;
        @BindView(R.id.has_image)
        LinearLayout has_image;
        @BindView(R.id.action_time)
        TextView actionTime;

        @BindView(R.id.mark_btn)
        FontTextView mark_btn_txt;
        @BindView(R.id.confirm_txt)
        FontTextView confirm_btn_txt;
        @BindView(R.id.vip_txt)
        FontTextView vip_txt;
        @BindView(R.id.cmpleted_txt)
        FontTextView cmpleted_txt;
        @BindView(R.id.multiload_txt)
        FontTextView multiload_txt;
        @BindView(R.id.has_escorts)
        LinearLayout hasEscorts;
        @BindView(R.id.escorts_tv)
        TextView escortsTV;
        @BindView(R.id.dead_miles)
        FontTextView dead_miles;
        private final View mView;
        private LinearLayout mainLayout;
        private TextView jobType;
        private TextView jobTime;
        private ImageView is_corporate;
        private ImageView privatePayStamp;
        private ImageView cloneStamp;
        private TextView status;
        private TextView forwarded;
        private ImageView forwardedIcon;
        private TextView seti_decall;
        private TextView addressDes;
        private TextView addressPickup;
        private TextView invoiceId;
        private TextView cancelTrip;
        private LinearLayout forwardBtn;
        private TextView distance;
        private LinearLayout l3;
        private TextView appointmentTime;
        private LinearLayout l4;
        /**
         * Keeps the most recent alert so that its OK callback can dismiss it. It is shared by all
         * the dialogs this holder opens.
         */
        private AlertDialog messageDialog;

        /**
         * ButterKnife.bind has to run before the text-size block, because that block uses bound
         * fields such as driverTimeTV, companyName and multiload_txt. A missing bound view makes
         * the bind fail when the holder is created.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mView = itemView;
            jobType = itemView.findViewById(R.id.job_type);
            actionTime = itemView.findViewById(R.id.action_time);
            jobTime = itemView.findViewById(R.id.job_time);
            addressDes = itemView.findViewById(R.id.address_des);
            addressPickup = itemView.findViewById(R.id.pick_address);
            invoiceId = itemView.findViewById(R.id.invoice);
            status = itemView.findViewById(R.id.status);
            mainLayout = itemView.findViewById(R.id.main);
            is_corporate = itemView.findViewById(R.id.is_corporate);
            privatePayStamp = itemView.findViewById(R.id.privatePayStamp);
            cloneStamp = itemView.findViewById(R.id.clone_stamp);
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
            // Profile lookup happens per holder creation, not per bind, so a role change only
            // reaches rows once new holders are inflated.
            me = UserData.getProfileInfo(itemView.getContext());
            tv1 = itemView.findViewById(R.id.tv1);
            forwardTxt = itemView.findViewById(R.id.forward_txt);
            cancelReasonTxt = itemView.findViewById(R.id.cancel_reason);
            time_tamp = itemView.findViewById(R.id.timestamp);
            reasonTxt = itemView.findViewById(R.id.reason_txt);
            esscorts = itemView.findViewById(R.id.escorts_tv);
            apptDate = itemView.findViewById(R.id.appointment_date);
            notesTxt = itemView.findViewById(R.id.notes_txt);
            drpDate = itemView.findViewById(R.id.drop_date);

            // Font sizes are applied once per holder from the Utils caption and body sizes. Bind
            // code never changes them, so recycled rows keep these sizes.
            forwardTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            cancelTrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cancelReasonTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            time_tamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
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
            multiload_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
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
         * Declared after the constructor but assigned inside it. Java allows this because field
         * initialisation order does not matter here.
         */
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
         * Trip currently shown by this holder, replaced on every bindData. Click handlers read it
         * when tapped, so they act on the latest bound trip.
         */
        private AssignListItems.AssignsJob mItem;
        private ImageView farmedOut;
        @BindView(R.id.reason_layout)
        LinearLayout reasonLayout;
        @BindView(R.id.cancel_reason)
        TextView reasonTV;
        @BindView(R.id.farmout_at)
        TextView farmoutAtTV;

        @BindView(R.id.farmoutLahout)
        LinearLayout farmoutLahout;

        @BindView(R.id.willCallActivateImage)
        ImageView willCallActivateImage;

        /**
         * Splits into two layouts. Break trips show only the break bar. Every other trip shows the
         * swipe card, with each indicator, colour, label and listener reset and then decided from
         * the trip's status, its farmout data and the viewer's role.
         */
        void bindData(ViewHolder holder, int position) {
            // Each Data holds exactly one job, so index 0 is the trip for this position.
            holder.mItem = mHeaderData.get(position).getItems().get(0);

            // The null check covers only this branch. The else branch dereferences mItem freely,
            // so non-break entries must carry a non-null trip.
            if (holder.mItem != null && holder.mItem.isBreakTrip()) {
                holder.swipeLayout.setVisibility(View.GONE);
                holder.breakBarLayout.setVisibility(View.VISIBLE);
                // Title is built from whichever parts exist. A driver display name D and a client
                // name C give "D's C". A driver alone gives "D's ". With neither, the break_simple
                // string is used.
                String title = "";
                if (holder.mItem.getDriver() != null && holder.mItem.getDriver().getDisplayName() != null && !holder.mItem.getDriver().getDisplayName().isEmpty()) {
                    title = title + holder.mItem.getDriver().getDisplayName() + "'s ";
                }
                if (holder.mItem.getPriorityClient() != null && holder.mItem.getPriorityClient().getDisplayName() != null && !holder.mItem.getPriorityClient().getDisplayName().isEmpty()) {
                    title = title + holder.mItem.getPriorityClient().getDisplayName();
                }

                title = title.isEmpty() ? activity.getString(R.string.break_simple) : title;
                holder.breakTitleTV.setText(title);
                // Both times stay empty unless formatting succeeds. If the start time throws,
                // neither is set. If only the appointment time throws, the start time shows and
                // the end stays blank.
                String s = "", e = "";
                try {
                    s = DateUtils.standardFormatJustTime(holder.mItem.getScheduleTime());
                    e = DateUtils.standardFormatJustTime(holder.mItem.getAppointmentTime());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                holder.breakStartTime.setText(s);
                holder.breakEndTime.setText(e);
            } else {
                // The non-break path must restore both containers, because a recycled holder may
                // last have shown a break.
                holder.swipeLayout.setVisibility(View.VISIBLE);
                holder.breakBarLayout.setVisibility(View.GONE);

                // Farmout views are hidden first so that a recycled holder never keeps them from a
                // previous trip. They are shown below only when the conditions hold.
                holder.farmedOut.setVisibility(View.GONE);
                holder.farmoutLahout.setVisibility(View.GONE);
                // Farmout marking appears only to dispatcher profiles, and only when the trip's
                // farmout id is non-empty. Non-dispatchers never see the farmout icon or text.
                if (holder.mItem.getFarmout() != null && !holder.mItem.getFarmout().isEmpty() && me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    holder.farmedOut.setVisibility(View.VISIBLE);
                    holder.farmoutLahout.setVisibility(View.VISIBLE);
                    // Builds text such as "<farmout_at> <formatted date> (<status>)". If the date
                    // cannot be formatted, the whole prefix becomes farmout_at_n_a, and the status
                    // is still appended after it.
                    if (holder.mItem != null && holder.mItem.getFarmoutObject() != null) {
                        String farmoutAt = fragment.requireContext().getString(R.string.farmout_at);
                        try {
                            farmoutAt += " " + DateUtils.standardFormat(holder.mItem.getFarmoutObject().getCreatedAt());
                        } catch (Exception e) {
                            e.printStackTrace();
                            farmoutAt = fragment.requireContext().getString(R.string.farmout_at_n_a);

                        }
                        try {
                            farmoutAt = farmoutAt + " (" + holder.mItem.getFarmoutObject().getStatus() + ")";

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.farmoutAtTV.setText(farmoutAt);
                    }

                    // An id equal to the viewer's own company id shows the farmed_in icon. Any
                    // other id shows ic_farmed_out. The viewer profile is known to be non-null
                    // here from the outer check.
                    if (me.getDriverCompany() != null && holder.mItem.getFarmout().equals(me.getDriverCompany().getId())) {
                        holder.farmedOut.setImageResource(R.drawable.farmed_in);
                    } else {
                        holder.farmedOut.setImageResource(R.drawable.ic_farmed_out);
                    }
                }
                // Private-pay stamps apply only to jobs of type "cooperate". A bank status of
                // "requested" shows the plain stamp and "paid" shows the confirmed stamp. Any
                // other value keeps the stamp INVISIBLE, which holds its layout space. getJobType
                // must not be null.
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

                // INVISIBLE rather than GONE keeps the stamp's space, so the row layout does not
                // shift between cloned and regular trips.
                if (holder.mItem.isClone()) {
                    holder.cloneStamp.setVisibility(View.VISIBLE);
                } else {
                    holder.cloneStamp.setVisibility(View.INVISIBLE);
                }

                // The drive-time cell is always shown. It holds the cached drive time, or the
                // fetch prompt when none is known. When the fragment's progressIndex equals this
                // position, the text is blanked and a spinner takes its place.
                holder.fetchDriverTime.setVisibility(View.VISIBLE);
                if (holder.mItem.getDriveTime() != null && !holder.mItem.getDriveTime().isEmpty()) {
                    holder.driverTimeTV.setText(holder.mItem.getDriveTime());
                } else {
                    holder.driverTimeTV.setText(R.string.fetch_loaded_drive_time);
                }
                if (fragment.progressIndex == position) {
                    holder.driverTimeTV.setText("");
                    holder.fetchTimeProgress.setVisibility(View.VISIBLE);
                } else {
                    holder.fetchTimeProgress.setVisibility(View.GONE);
                }
                // Tapping asks the fragment for an ETA with the trip id and the bind-time
                // position. The spinner only reflects a change in progressIndex after this row is
                // bound again.
                holder.fetchDriverTime.setOnClickListener(view -> {
                    fragment.emitTripETA(holder.mItem.getId(), position);
                });
                // Driver name and decal text are always visible. They are blanked when no driver
                // is attached, so recycled rows do not show a previous driver.
                holder.forwarded.setVisibility(View.VISIBLE);
                holder.forwardedIcon.setVisibility(View.VISIBLE);
                holder.seti_decall.setVisibility(View.VISIBLE);
                // Internal code and client name are joined with no separator: a code "X1" and a
                // client "Y" display as "X1Y". getPriorityClient must be non-null for any
                // non-break trip.
                holder.jobType.setText(holder.mItem.getInternalCode() + holder.mItem.getPriorityClient().getDisplayName());

                if (holder.mItem.getDriver() != null) {
                    holder.forwarded.setText(holder.mItem.getDriver().getDisplayName());
                    holder.seti_decall.setText(holder.itemView.getContext().getString(R.string.set_decal) + ": " + holder.mItem.getDriver().getSetiDecall());
                } else {
                    holder.forwarded.setText("");
                    holder.seti_decall.setText("");
                }

                // A schedule time whose formatted text contains any of the will-call marker
                // constants is shown as the will-call label instead of a time. If formatting
                // throws, jobTime is cleared.
                try {
                    String value = DateUtils.standardFormat(holder.mItem.getScheduleTime());

                    if (value.contains(Application_Constants.willCall2359)
                            || value.contains(Application_Constants.willCall23_59)
                            || value.contains(Application_Constants.willCall1159PM)
                            || value.contains(Application_Constants.willCall1159pm)
                            || value.contains(Application_Constants.willCall1159Pm)) {
                        value = fragment.getString(R.string.will_call);
                    }
                    holder.jobTime.setText(value);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.jobTime.setText("");
                }

                // For an activated will-call trip, the label set just above is replaced by a
                // pickup window, but only when the activation offset is positive. With a 60 minute
                // offset and a 10:30 schedule, the window reads from 9:30 to 10:30. Each end uses
                // its own DateUtils format. If parsing fails, the earlier label stays.
                if (holder.mItem.isWillCallActivated() && Application_Constants.willCallActivationMis > 0) {
                    try {
                        DateTime dateTime = DateUtils.getDateTimeObject(holder.mItem.getScheduleTime());
                        // Calendar subtracts the offset in the device's default time zone. The
                        // result is wrapped back into a DateTime and then converted to Date for
                        // formatting.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(dateTime.toDate());
                        calendar.add(Calendar.MINUTE, -Application_Constants.willCallActivationMis);
                        DateTime newDT = new DateTime(calendar.getTime());
                        String pickUpTime = DateUtils.getParsedDateTimeString(newDT.toDate()) + " - "
                                + DateUtils.standardFormatJustTime(holder.mItem.getScheduleTime());
                        holder.jobTime.setText(pickUpTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // MessageFormat fills {0} with the appointment time. It also treats single quotes
                // in the appointment_ string as quoting, so an apostrophe in that resource would
                // not print as-is. When formatting fails, only the label is shown.
                try {
                    holder.appointmentTime.setText(MessageFormat.format(fragment.getString(R.string.appointment_) + " {0}", DateUtils.standardFormatJustTime(holder.mItem.getAppointmentTime())));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.appointmentTime.setText(fragment.getString(R.string.appointment_));
                }
                holder.addressDes.setText(holder.mItem.getJobDestinationAddress());
                holder.addressPickup.setText(holder.mItem.getJobOriginAddress());
                holder.invoiceId.setText(holder.mItem.getTripId());

                // Last action time shows only when it can be formatted. On failure, for example a
                // missing value, the view is hidden rather than left with stale text.
                try {
                    String lastActionTime = DateUtils.standardFormat(holder.mItem.getLastActionTime());
                    holder.actionTime.setText(lastActionTime);
                    holder.actionTime.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.actionTime.setVisibility(View.GONE);
                }

                holder.mainHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")
                                && !holder.mItem.isReadyForPickup()
                                && !holder.mItem.getJobStatus().equalsIgnoreCase("finished")
                                && !holder.mItem.getStatus().equalsIgnoreCase("cancelled")
                                && (holder.mItem.getJobStatus().equalsIgnoreCase("pending")
                                || holder.mItem.getJobStatus().equalsIgnoreCase("Offered")
                                || holder.mItem.getJobStatus().equalsIgnoreCase("accepted")
                                || holder.mItem.getJobStatus().equalsIgnoreCase("Marketplaced")
                                || holder.mItem.getJobStatus().equalsIgnoreCase("cancelled") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled"))) {

                            if (holder.mItem.getFarmout() != null && !holder.mItem.getFarmout().isEmpty() && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null && holder.mItem.getFarmout().equals(me.getDriverCompany().getId())) {
                                messageDialog = Utils.showCommonDialog(fragment.requireContext(), fragment.getString(R.string.alert), fragment.getString(R.string.farmed_out_msg), fragment.getString(R.string.ok), null, s -> {
                                    messageDialog.dismiss();
                                });
                            } else {
                                changeTime(holder.mItem);
                            }
                        }
                    }
                });

                // The reason row is hidden up front; only the declined and cancelled cases below
                // turn it back on.
                holder.reasonLayout.setVisibility(View.GONE);
                // Active trips are those whose job status is not "finished" and whose status is
                // not "cancelled". Only these get the forward and cancel actions and a role-based
                // swipe. The else branch shows terminal trips with swipe off and no actions.
                if (!holder.mItem.getJobStatus().equalsIgnoreCase("finished") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled")) {
                    holder.cancelTrip.setVisibility(View.VISIBLE);
                    holder.forwardBtn.setVisibility(View.VISIBLE);
                    // Forwarding is refused, with the farmed_out_msg_2 alert, when the trip is
                    // farmed out to a company other than the viewer's own. Otherwise the
                    // assign-driver screen opens with the trip's full details.
                    holder.forwardBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (holder.mItem.getFarmout() != null && !holder.mItem.getFarmout().isEmpty() && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null && !holder.mItem.getFarmout().equals(me.getDriverCompany().getId())) {
                                messageDialog = Utils.showCommonDialog(fragment.requireContext(), fragment.getString(R.string.alert), fragment.getString(R.string.farmed_out_msg_2), fragment.getString(R.string.ok), null, s -> {
                                    messageDialog.dismiss();
                                });
                            } else {
                                // Stretcher detection is a case-sensitive substring match on the
                                // trip requirement. "Stretcher, O2" matches, while "stretcher"
                                // does not.
                                boolean constants = holder.mItem.getTripRequirement() != null && holder.mItem.getTripRequirement().length() > 0 &&
                                        holder.mItem.getTripRequirement().contains("Stretcher");
                                ActivityUtils.startAssignDriverListActivityResult(fragment, holder.mItem.getId(), holder.mItem.getJobType(),
                                        true, false, false, holder.mItem.getJobOriginLatitude(),
                                        holder.mItem.getJobOriginLongitude(), holder.mItem.getPreSpecialRate(), holder.mItem.getSpecialRate(),
                                        constants ? true : false, holder.mItem.getServiceArea(), holder.mItem.getFundingSource(),
                                        holder.mItem.getSpaceType(), holder.mItem.getScheduleTime(), holder.mItem.getMilage(),
                                        holder.mItem.getJobOriginAddress(), holder.mItem.getJobDestinationLatitude(),
                                        holder.mItem.getJobDestinationLongitude(), holder.mItem.getJobDestinationAddress(),
                                        holder.mItem.getAppointmentTime(), holder.mItem.getJobOriginLatitude(), holder.mItem.getJobOriginLongitude(),
                                        holder.mItem.getPriorityClient(), holder.mItem);
                            }
                        }
                    });


                    // A trip with a farmout object is cancelled through the fragment's farmout
                    // path. Any other trip opens the drop/forward dialog with false, whereas the
                    // mark-cancelled button passes true to the same dialog.
                    holder.cancelTrip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.mItem.getFarmoutObject() != null) {
                                fragment.cancelFarmoutTrip(holder.mItem, true);
                            } else {
                                fragment.showTripDropFwdDialog(holder.mItem.getId(), false);
                            }
                        }
                    });

                    // First pass at enabling swipe by role. The status branches further down set
                    // it again, and the last branch turns it off for unrecognised statuses.
                    holder.swipeLayout.setEnabledSwipe(me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher"));
                    // A ready trip gets a green header and shows the time elapsed since readySince
                    // in place of the status text. A bad readySince leaves the relative time
                    // unchanged, because the exception is only logged.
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
                        // A job status of "cancelled" with a status of "declined" is shown as
                        // rejected, together with the change reason. Every other status is shown
                        // with each word capitalised.
                        if (holder.mItem.getJobStatus().equalsIgnoreCase("cancelled") && holder.mItem.getStatus().equalsIgnoreCase("declined")) {
                            holder.reasonLayout.setVisibility(View.VISIBLE);
                            String changeReason = holder.mItem.getChangeReason();
                            holder.reasonTV.setText(Utils.everyFirstLetterOfWordCap(changeReason));
                            holder.status.setText(fragment.getString(R.string.rjtd));
                        } else {
                            holder.reasonLayout.setVisibility(View.GONE);
                            holder.status.setText(Utils.everyFirstLetterOfWordCap(holder.mItem.getJobStatus()));

                        }
                        // White resets any green or red left by a previous trip in this recycled
                        // holder.
                        holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));

                        if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                            holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.edit_details, 0);
                        }
                    }

                    // Overdue, non-ready trips turn the header red. isExpire treats a time that
                    // cannot be parsed as overdue. The status branch below sets white for
                    // in-progress and unrecognised statuses. So red, and likewise the green of a
                    // ready trip, survives only for the pending-like group: a pending trip
                    // scheduled an hour ago stays red, while an overdue "arrived" trip ends up
                    // white.
                    if (isExpire(holder.mItem.getScheduleTime()) && !holder.mItem.isReadyForPickup()) {
                        holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red_expire));
                    }

                    // Pending-like group. Because && binds tighter than ||, the last clause means
                    // job status "cancelled" while status is not "cancelled". An empty job status
                    // or an empty status also falls into this group. Forward and cancel remain
                    // available here.
                    if (holder.mItem.getJobStatus().equalsIgnoreCase("pending")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("Offered")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("accepted")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("Marketplaced")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("")
                            || holder.mItem.getStatus().equalsIgnoreCase("")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("cancelled") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled")) {
                        holder.forwardBtn.setVisibility(View.VISIBLE);
                        holder.cancelTrip.setVisibility(View.VISIBLE);
                        holder.swipeLayout.setEnabledSwipe(me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher"));

                    } else if (holder.mItem.getJobStatus().equalsIgnoreCase("arrived")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("started")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("completed")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("charged")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("onway")) {
                        // In-progress group: arrived, started, completed, charged and onway. The
                        // trip can still be swiped by a dispatcher, but forward and cancel are
                        // hidden.
                        holder.swipeLayout.setEnabledSwipe(me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher"));
                        holder.forwardBtn.setVisibility(View.GONE);
                        holder.cancelTrip.setVisibility(View.GONE);
                        holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                    } else {
                        // Any other job status, for example "inprogress" or an unknown value, gets
                        // no swipe and no forward or cancel.
                        holder.forwardBtn.setVisibility(View.GONE);
                        holder.cancelTrip.setVisibility(View.GONE);
                        holder.swipeLayout.setEnabledSwipe(false);
                        holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                    }
                } else {
                    // Terminal trip, finished or cancelled: no actions, no swipe and a white
                    // header. The cancellation reason is shown when the job status is "Cancelled",
                    // compared case-insensitively.
                    holder.cancelTrip.setVisibility(View.GONE);
                    holder.forwardBtn.setVisibility(View.GONE);
                    holder.swipeLayout.setEnabledSwipe(false);
                    holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    holder.tsLayout.setVisibility(View.GONE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                    if (holder.mItem.getJobStatus().equalsIgnoreCase("Cancelled")) {
                        String changeReas = holder.mItem.getChangeReason();
                        holder.reasonLayout.setVisibility(View.VISIBLE);
                        holder.reasonTV.setText(Utils.everyFirstLetterOfWordCap(changeReas));
                        holder.status.setText(Utils.everyFirstLetterOfWordCap(holder.mItem.getJobStatus()));
                    } else {
                        holder.reasonLayout.setVisibility(View.GONE);
                        holder.status.setText(Utils.everyFirstLetterOfWordCap(holder.mItem.getJobStatus()));
                    }
                }

                // VIP and confirmed marks are set explicitly both ways so that recycled rows do
                // not keep old marks.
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

                // Mark-completed is offered from "Offered" through "completed", which includes
                // "inprogress" even though that status is outside both groups above.
                if (holder.mItem.getJobStatus().equalsIgnoreCase("Offered") || holder.mItem.getJobStatus().equalsIgnoreCase("accepted") ||
                        holder.mItem.getJobStatus().equalsIgnoreCase("inprogress") || holder.mItem.getJobStatus().equalsIgnoreCase("onway") ||
                        holder.mItem.getJobStatus().equalsIgnoreCase("arrived") || holder.mItem.getJobStatus().equalsIgnoreCase("started") ||
                        holder.mItem.getJobStatus().equalsIgnoreCase("charged") || holder.mItem.getJobStatus().equalsIgnoreCase("completed")) {
                    holder.mark_completed_btn.setVisibility(View.VISIBLE);
                } else {
                    holder.mark_completed_btn.setVisibility(View.GONE);
                }

                // Mark-cancelled is offered only once the trip is under way, from inprogress
                // through completed, not while it is merely offered or accepted.
                if (holder.mItem.getJobStatus().equalsIgnoreCase("inprogress") || holder.mItem.getJobStatus().equalsIgnoreCase("onway") ||
                        holder.mItem.getJobStatus().equalsIgnoreCase("arrived") || holder.mItem.getJobStatus().equalsIgnoreCase("started") ||
                        holder.mItem.getJobStatus().equalsIgnoreCase("charged") || holder.mItem.getJobStatus().equalsIgnoreCase("completed")) {
                    holder.mark_cancelled_btn.setVisibility(View.VISIBLE);
                } else {
                    holder.mark_cancelled_btn.setVisibility(View.GONE);
                }

                // Each swipe button reports a key and the toggled value. A trip not yet ready
                // sends ("READY", true), and a ready one sends ("READY", false). The position sent
                // is the one captured at bind time.
                holder.readyBtn.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onSwipeButtonsClick(position, "READY", !holder.mItem.isReadyForPickup());
                    }
                });

                holder.confirmBtn.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onSwipeButtonsClick(position, "CONFIRMED", !holder.mItem.isConfirmed());
                    }
                });


                holder.vipBtn.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onSwipeButtonsClick(position, "VIP", !holder.mItem.isVIP());
                    }
                });


                // Completion always sends false, because it is an action, not a toggle.
                holder.mark_completed_btn.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onSwipeButtonsClick(position, "MARK_COMPLETED", false);
                    }
                });

                // Same routing as the cancel-trip link, except that non-farmout trips open the
                // dialog with true.
                holder.mark_cancelled_btn.setOnClickListener(view -> {
                    if (holder.mItem.getFarmoutObject() != null) {
                        fragment.cancelFarmoutTrip(holder.mItem, true);
                    } else {
                        fragment.showTripDropFwdDialog(holder.mItem.getId(), true);
                    }
                });
                if (holder.mItem.isMultiLoad()) {
                    holder.multiloadIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.multiloadIcon.setVisibility(View.GONE);

                }

                holder.mark_multiload_btn.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onSwipeButtonsClick(position, "MULTI_LOAD", !holder.mItem.isMultiLoad());
                    }
                });

                // Farmout trips hide every swipe action except cancel. Cancel stays while the job
                // status is neither "finished" nor "cancelled". Unlike the active check above,
                // this check looks at the job status only.
                if (holder.mItem.getFarmoutObject() != null) {
                    holder.readyBtn.setVisibility(View.GONE);
                    holder.confirmBtn.setVisibility(View.GONE);
                    holder.vipBtn.setVisibility(View.GONE);
                    holder.mark_multiload_btn.setVisibility(View.GONE);
                    holder.mark_completed_btn.setVisibility(View.GONE);
                    // Overrides the status-based mark-cancelled visibility set earlier, because
                    // this block runs later.
                    if (!holder.mItem.getJobStatus().equalsIgnoreCase("finished") && !holder.mItem.getJobStatus().equalsIgnoreCase("cancelled")) {
                        holder.mark_cancelled_btn.setVisibility(View.VISIBLE);
                    } else {
                        holder.mark_cancelled_btn.setVisibility(View.GONE);
                    }

                } else {
                    holder.readyBtn.setVisibility(View.VISIBLE);
                    holder.confirmBtn.setVisibility(View.VISIBLE);
                    holder.vipBtn.setVisibility(View.VISIBLE);
                    holder.mark_multiload_btn.setVisibility(View.VISIBLE);
                }

                // Maps the trip's company type to a title by a case-insensitive value match. The
                // loop does not stop early, so if several entries match, the last one wins. Both
                // the company list and getCompanyType must be non-null.
                List<CompaniesNameList> companiesNames = MyApplication.getCompanyNameList();
                String companyNameValue = "";
                for (int loop = 0; loop < companiesNames.size(); loop++) {
                    if (holder.mItem.getCompanyType().equalsIgnoreCase(companiesNames.get(loop).getValue())) {
                        companyNameValue = companiesNames.get(loop).getTitle();

                    }
                }
                String displayName = companyNameValue;
                // A config entry keyed by the trip's cooperate id replaces the title found in the
                // company list.
                if (configObjectHashMap != null && holder.mItem.getCooperate() != null) {
                    if (configObjectHashMap.get(holder.mItem.getCooperate()) != null) {
                        displayName = configObjectHashMap.get(holder.mItem.getCooperate()).getDisplayName();
                    }
                }
                // Hiding the funding source blanks the name for every trip. Otherwise, by
                // precedence, a "priority" job, or a job that is not "cooperate" and has no name,
                // shows dispatch_order. A "cooperate" job with no name falls to the else branch
                // and shows an empty label.
                if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
                    holder.companyName.setText("");
                } else if (holder.mItem.getJobType().equalsIgnoreCase("priority") || TextUtils.isEmpty(displayName)
                        && !holder.mItem.getJobType().equalsIgnoreCase("cooperate")) {
                    holder.companyName.setText(R.string.dispatch_order);
                } else {
                    if (displayName.equals("American Logistics") && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
                        holder.companyName.setText("American Logistics");
                    } else if (displayName.equals("American Logistics") && holder.mItem.getFileType() != null && !holder.mItem.getFileType().isEmpty()) {
                        holder.companyName.setText("American Logistics");
                    } else if (displayName.equals("American Logistics")) {
                        holder.companyName.setText("American Logistics");
                    } else {
                        holder.companyName.setText(displayName);
                    }
                }

                // These two rows are always visible for non-break trips.
                holder.l3.setVisibility(View.VISIBLE);
                holder.l4.setVisibility(View.VISIBLE);
                // Escorts show as the escorts label followed by the count, for example "<escorts>
                // 2". A count of 0 or below hides the row.
                if (holder.mItem.getNoOfEscorts() > 0) {
                    holder.hasEscorts.setVisibility(View.VISIBLE);
                    holder.escortsTV.setText(fragment.getString(R.string.escorts) + " " + holder.mItem.getNoOfEscorts());
                } else {
                    holder.hasEscorts.setVisibility(View.GONE);
                }
                // The wheelchair mark shows for a requirement of exactly W, WAV or Wheelchair,
                // compared case-insensitively. Other values such as "Stretcher" hide it.
                holder.wavMark.setVisibility(View.GONE);
                String value = "";
                // Distance text joins the requirement, when present, with the mileage to two
                // decimals or the mil_n_a string. A "WAV" trip of 12.3 miles gives "WAV, 12.30 "
                // followed by the mi string. String.format uses the default locale, so some
                // locales print a decimal comma.
                if (holder.mItem.getTripRequirement() != null && holder.mItem.getTripRequirement().length() > 0) {
                    if (holder.mItem.getTripRequirement().equalsIgnoreCase("W")
                            || holder.mItem.getTripRequirement().equalsIgnoreCase("WAV")
                            || holder.mItem.getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                    } else {
                        holder.wavMark.setVisibility(View.GONE);
                    }
                    if (holder.mItem.getMilage() > 0) {
                        value = holder.mItem.getTripRequirement() + ", " + String.format("%.2f", holder.mItem.getMilage())

                                + " " + fragment.getString(R.string.mi);
                    } else {
                        value = holder.mItem.getTripRequirement() + ", " + fragment.getString(R.string.mil_n_a);
                    }
                } else {
                    if (holder.mItem.getMilage() > 0) {
                        value = String.format("%.2f", holder.mItem.getMilage()) + " " + fragment.getString(R.string.mi);
                    } else {
                        value = fragment.getString(R.string.mil_n_a);
                    }
                }

                holder.distance.setText(value);

                // Level of service shows only when both the los id and the space-type id resolve
                // in the config map. The result looks like "<los title>  (<space title>)", with
                // two spaces before the bracket.
                holder.losView.setVisibility(View.GONE);
                if (configObjectHashMap != null && holder.mItem.getLos() != null && holder.mItem.getSpaceType() != null) {

                    if (configObjectHashMap.get(holder.mItem.getLos()) != null && configObjectHashMap.get(holder.mItem.getSpaceType()) != null) {
                        holder.losView.setVisibility(View.VISIBLE);
                        String losValue = configObjectHashMap.get(holder.mItem.getLos()).getTitle();
                        String spaceValue = configObjectHashMap.get(holder.mItem.getSpaceType()).getTitle();
                        holder.losTV.setText(losValue + "  (" + spaceValue + ")");
                    }

                }

                // Tapping the card needs a network connection. An offline tap shows the
                // internet_not_enabled message on the card instead of navigating.
                holder.mainCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("==onClick===");

                        if (Utils.isInternetAvailable(holder.mainCard.getContext())) {
                            // A farmout trip in an active state, from Offered through charged,
                            // opens the farmout en-route screen. Every other trip opens the
                            // marketplace detail with its id and change reason.
                            if ((holder.mItem.getJobStatus().equalsIgnoreCase("Offered")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("accepted")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("inprogress")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("onway")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("arrived")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("started")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("charged")) && holder.mItem.getFarmoutObject() != null) {
                                ActivityUtils.startFarmoutEnrouteActivity(holder.itemView.getContext(), holder.mItem);
                            } else {
                                ActivityUtils.startMarketplaceDetail(holder.mainCard.getContext(), holder.mItem.getId(), false, holder.mItem.getChangeReason());
                            }
                        } else {
                            Utils.showError(holder.mainCard,
                                    holder.mainCard.getContext().getResources().getString(R.string.internet_not_enabled));
                        }
                    }
                });

                // Notes, PDF and image indicators each appear only for a non-null, non-empty
                // value.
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

                // Farmout trips never show the forward button, whatever the status block above
                // decided.
                if (holder.mItem != null && holder.mItem.getFarmoutObject() != null
                ) {
                    holder.forwardBtn.setVisibility(View.GONE);
                }

                // These steps decide the end icon on jobTime, and each step can override the ones
                // before it. The final result is the more-vert icon when the viewer is a
                // dispatcher, or has no stored role, and either the active trip is in the
                // pending-like or in-progress group, or the job status is one of Offered through
                // completed. Otherwise no icon is shown. This matches the allow rule in the header
                // tap below, so the icon appears exactly when the popup can open.
                holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                try {
                    String value1 = DateUtils.standardFormat(holder.mItem.getScheduleTime());
                    if ((value1.contains(Application_Constants.willCall2359)
                            || value1.contains(Application_Constants.willCall23_59)
                            || value1.contains(Application_Constants.willCall1159PM)
                            || value1.contains(Application_Constants.willCall1159pm)
                            || value1.contains(Application_Constants.willCall1159Pm))) {
                        holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_more_vert, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!holder.mItem.getJobStatus().equalsIgnoreCase("finished") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled")) {
                    holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_more_vert, 0);

                    if (holder.mItem.getJobStatus().equalsIgnoreCase("pending")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("Offered")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("accepted")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("Marketplaced")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("")
                            || holder.mItem.getStatus().equalsIgnoreCase("")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("cancelled") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled")) {

                        holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_more_vert, 0);

                    } else if (holder.mItem.getJobStatus().equalsIgnoreCase("arrived")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("started")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("completed")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("charged")
                            || holder.mItem.getJobStatus().equalsIgnoreCase("onway")) {
                        holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_more_vert, 0);

                    } else {
                        holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Same status set as mark-completed; these trips get the icon even when terminal.
                if (holder.mItem.getJobStatus().equalsIgnoreCase("Offered") || holder.mItem.getJobStatus().equalsIgnoreCase("accepted") ||
                        holder.mItem.getJobStatus().equalsIgnoreCase("inprogress") || holder.mItem.getJobStatus().equalsIgnoreCase("onway") ||
                        holder.mItem.getJobStatus().equalsIgnoreCase("arrived") || holder.mItem.getJobStatus().equalsIgnoreCase("started") ||
                        holder.mItem.getJobStatus().equalsIgnoreCase("charged") || holder.mItem.getJobStatus().equalsIgnoreCase("completed")) {
                    holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_more_vert, 0);
                }

                // Only an explicit non-dispatcher role clears the icon. A null profile or a null
                // role leaves it as it is.
                if (me != null && me.getProfileRole() != null && !me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Header tap opens the trip actions popup when allow is true. allow is computed
                // step by step with the same rules as the icon above, so keep the two in step when
                // changing either.
                holder.mainHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean willCall = false;
                        try {
                            String value2 = DateUtils.standardFormat(holder.mItem.getScheduleTime());
                            if (value2.contains(Application_Constants.willCall2359)
                                    || value2.contains(Application_Constants.willCall23_59)
                                    || value2.contains(Application_Constants.willCall1159PM)
                                    || value2.contains(Application_Constants.willCall1159pm)
                                    || value2.contains(Application_Constants.willCall1159Pm)) {
                                willCall = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // allow starts false and is decided in layers: the active-status groups
                        // first, then the completed-capable statuses, and finally the
                        // non-dispatcher check, which takes precedence over both.
                        boolean allow = false;

                        // Terminal trips start with allow false. Only the status list below can
                        // still enable the popup for them, for example a trip whose status is
                        // "cancelled" while its job status is "completed".
                        if (!holder.mItem.getJobStatus().equalsIgnoreCase("finished") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled")) {

                            if (holder.mItem.getJobStatus().equalsIgnoreCase("pending")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("Offered")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("accepted")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("Marketplaced")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("")
                                    || holder.mItem.getStatus().equalsIgnoreCase("")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("cancelled") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled")) {

                                allow = true;
                            } else if (holder.mItem.getJobStatus().equalsIgnoreCase("arrived")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("started")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("completed")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("charged")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("onway")) {
                                allow = true;
                            } else {
                                allow = false;
                            }
                        } else {
                            allow = false;
                        }

                        // A status in this list enables the popup even for terminal trips, as long
                        // as the role check below does not veto it.
                        if (holder.mItem.getJobStatus().equalsIgnoreCase("Offered") || holder.mItem.getJobStatus().equalsIgnoreCase("accepted") ||
                                holder.mItem.getJobStatus().equalsIgnoreCase("inprogress") || holder.mItem.getJobStatus().equalsIgnoreCase("onway") ||
                                holder.mItem.getJobStatus().equalsIgnoreCase("arrived") || holder.mItem.getJobStatus().equalsIgnoreCase("started") ||
                                holder.mItem.getJobStatus().equalsIgnoreCase("charged") || holder.mItem.getJobStatus().equalsIgnoreCase("completed")) {
                            allow = true;
                        }

                        // Checked last so that a non-dispatcher never gets the popup, whatever the
                        // status.
                        if (me != null && me.getProfileRole() != null && !me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                            allow = false;
                        }

                        if (allow) {
                            LayoutInflater layoutInflater
                                    = (LayoutInflater) fragment.requireContext()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View popupView = layoutInflater.inflate(R.layout.layout_trip_actions_popupmenu, null);
                            // Width is fixed at 600 pixels and height wraps the content. Passing
                            // true makes the window focusable, so a tap outside or the back key
                            // closes it.
                            PopupWindow popupWindow = new PopupWindow(
                                    popupView,
                                    600,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    true);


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

                            // Every checkmark is hidden first, then shown only for a flag that is
                            // set on the trip, so each tick reflects the trip's current state.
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



                            // Edit is offered under the same condition as editing elsewhere: not
                            // ready, not finished, not cancelled, and in the pending-like group. A
                            // trip farmed out to the viewer's own company shows the farmed_out_msg
                            // alert instead of changeTime.
                            editTrip.setOnClickListener(v -> {
                                if (!holder.mItem.isReadyForPickup()
                                        && !holder.mItem.getJobStatus().equalsIgnoreCase("finished")
                                        && !holder.mItem.getStatus().equalsIgnoreCase("cancelled")
                                        && (holder.mItem.getJobStatus().equalsIgnoreCase("pending")
                                        || holder.mItem.getJobStatus().equalsIgnoreCase("Offered")
                                        || holder.mItem.getJobStatus().equalsIgnoreCase("accepted")
                                        || holder.mItem.getJobStatus().equalsIgnoreCase("Marketplaced")
                                        || holder.mItem.getJobStatus().equalsIgnoreCase("cancelled") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled"))) {

                                    if (holder.mItem.getFarmout() != null && !holder.mItem.getFarmout().isEmpty() && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null && holder.mItem.getFarmout().equals(me.getDriverCompany().getId())) {
                                        messageDialog = Utils.showCommonDialog(fragment.requireContext(), fragment.getString(R.string.alert), fragment.getString(R.string.farmed_out_msg), fragment.getString(R.string.ok), null, s -> {
                                            messageDialog.dismiss();
                                        });
                                    } else {
                                        changeTime(holder.mItem);
                                    }
                                }
                                // The popup closes after every edit tap, including taps where the
                                // condition blocks any action.
                                popupWindow.dismiss();
                            });

                            // Popup toggles mirror the swipe buttons. Each one sends the key and
                            // the inverted flag, then closes the popup.
                            markReady.setOnClickListener(v -> {
                                if (listener != null) {
                                    listener.onSwipeButtonsClick(position, "READY", !holder.mItem.isReadyForPickup());
                                }
                                popupWindow.dismiss();
                            });

                            memberConfirmed.setOnClickListener(v -> {
                                if (listener != null) {
                                    listener.onSwipeButtonsClick(position, "CONFIRMED", !holder.mItem.isConfirmed());
                                }
                                popupWindow.dismiss();
                            });

                            vipTrip.setOnClickListener(v -> {
                                if (listener != null) {
                                    listener.onSwipeButtonsClick(position, "VIP", !holder.mItem.isVIP());
                                }
                                popupWindow.dismiss();
                            });

                            markCompleted.setOnClickListener(v -> {
                                if (listener != null) {
                                    listener.onSwipeButtonsClick(position, "MARK_COMPLETED", false);
                                }
                                popupWindow.dismiss();
                            });

                            markCancelled.setOnClickListener(v -> {
                                if (holder.mItem.getFarmoutObject() != null) {
                                    fragment.cancelFarmoutTrip(holder.mItem, true);
                                } else {
                                    fragment.showTripDropFwdDialog(holder.mItem.getId(), true);
                                }
                                popupWindow.dismiss();
                            });

                            markMultiLoad.setOnClickListener(v -> {
                                if (listener != null) {
                                    listener.onSwipeButtonsClick(position, "MULTI_LOAD", !holder.mItem.isMultiLoad());
                                }
                                popupWindow.dismiss();
                            });

                            // Will-call activation always reports true; there is no deactivate
                            // path from this entry.
                            willCallActivate.setOnClickListener(v -> {
                                if (listener != null) {
                                    listener.onSwipeButtonsClick(position, "WILL_CALL_ACTIVATE", true);
                                }
                                popupWindow.dismiss();
                            });

                            // Entry visibility is decided in layers, with later blocks overriding
                            // earlier ones. Multi-load and cancel start with these defaults before
                            // the status ladder runs.
                            markMultiLoad.setVisibility(View.VISIBLE);
                            markCancelled.setVisibility(View.GONE);

                            // Active trips show the core entries. Edit is hidden once the trip is
                            // ready for pickup.
                            if (!holder.mItem.getJobStatus().equalsIgnoreCase("finished")
                                    && !holder.mItem.getStatus().equalsIgnoreCase("cancelled")) {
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


                                // Pending-like active trips keep the core entries; cancel stays
                                // hidden from the default.
                                if (holder.mItem.getJobStatus().equalsIgnoreCase("pending")
                                        || holder.mItem.getJobStatus().equalsIgnoreCase("Offered")
                                        || holder.mItem.getJobStatus().equalsIgnoreCase("accepted")
                                        || holder.mItem.getJobStatus().equalsIgnoreCase("Marketplaced")
                                        || holder.mItem.getJobStatus().equalsIgnoreCase("")
                                        || holder.mItem.getStatus().equalsIgnoreCase("")
                                        || holder.mItem.getJobStatus().equalsIgnoreCase("cancelled") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled")) {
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


                                } else if (holder.mItem.getJobStatus().equalsIgnoreCase("arrived")
                                        || holder.mItem.getJobStatus().equalsIgnoreCase("started")
                                        || holder.mItem.getJobStatus().equalsIgnoreCase("completed")
                                        || holder.mItem.getJobStatus().equalsIgnoreCase("charged")
                                        || holder.mItem.getJobStatus().equalsIgnoreCase("onway")) {

                                    // In-progress trips lose edit but gain mark-cancelled.
                                    editTrip.setVisibility(View.GONE);
                                    markReady.setVisibility(View.VISIBLE);
                                    memberConfirmed.setVisibility(View.VISIBLE);
                                    vipTrip.setVisibility(View.VISIBLE);
                                    markCompleted.setVisibility(View.VISIBLE);
                                    markCancelled.setVisibility(View.VISIBLE);
                                    willCallActivate.setVisibility(View.VISIBLE);

                                } else {
                                    // Active trips in neither group hide every entry except
                                    // multi-load and cancel, which keep their defaults.
                                    editTrip.setVisibility(View.GONE);
                                    markReady.setVisibility(View.GONE);
                                    memberConfirmed.setVisibility(View.GONE);
                                    vipTrip.setVisibility(View.GONE);
                                    markCompleted.setVisibility(View.GONE);
                                    willCallActivate.setVisibility(View.GONE);
                                }
                            } else {

                                // Terminal trips hide everything, including multi-load.
                                // Mark-cancelled stays hidden from the default.
                                editTrip.setVisibility(View.GONE);
                                markReady.setVisibility(View.GONE);
                                memberConfirmed.setVisibility(View.GONE);
                                vipTrip.setVisibility(View.GONE);
                                markCompleted.setVisibility(View.GONE);
                                markMultiLoad.setVisibility(View.GONE);
                                willCallActivate.setVisibility(View.GONE);
                            }

                            // Completion visibility is reset here from the status list alone,
                            // overriding the ladder above.
                            if (holder.mItem.getJobStatus().equalsIgnoreCase("Offered")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("accepted")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("inprogress")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("onway")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("arrived")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("started")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("charged")
                                    || holder.mItem.getJobStatus().equalsIgnoreCase("completed")) {
                                markCompleted.setVisibility(View.VISIBLE);
                            } else {
                                markCompleted.setVisibility(View.GONE);
                            }

                            willCallActivate.setVisibility(View.GONE);

                            try {
                                String scheduleTimeStr = DateUtils.standardFormat(holder.mItem.getScheduleTime());
                                if (scheduleTimeStr.contains(Application_Constants.willCall2359)
                                        || scheduleTimeStr.contains(Application_Constants.willCall23_59)
                                        || scheduleTimeStr.contains(Application_Constants.willCall1159PM)
                                        || scheduleTimeStr.contains(Application_Constants.willCall1159pm)
                                        || scheduleTimeStr.contains(Application_Constants.willCall1159Pm)) {
                                    willCallActivate.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (holder.mItem.isWillCallActivated()) {
                                willCallActivate.setVisibility(View.GONE);
                            }


                            // Farmout trips keep only cancel, shown while the job status is
                            // neither "finished" nor "cancelled", and edit as set above.
                            if (holder.mItem != null && holder.mItem.getFarmoutObject() != null
                            ) {
                                markReady.setVisibility(View.GONE);
                                memberConfirmed.setVisibility(View.GONE);
                                vipTrip.setVisibility(View.GONE);
                                markMultiLoad.setVisibility(View.GONE);
                                markCompleted.setVisibility(View.GONE);

                                if (!holder.mItem.getJobStatus().equalsIgnoreCase("finished") && !holder.mItem.getJobStatus().equalsIgnoreCase("cancelled")) {
                                    markCancelled.setVisibility(View.VISIBLE);
                                } else {
                                    markCancelled.setVisibility(View.GONE);
                                }

                            }

                            willCallActivate.setVisibility(View.GONE);
                            // The popup drops down below the job time text, which is where the
                            // more-vert icon sits.
                            popupWindow.showAsDropDown(holder.jobTime);
                        }
                    }
                });
                // The activation badge is reset and then shown only for activated will-call trips.
                holder.willCallActivateImage.setVisibility(View.GONE);
                if (holder.mItem.isWillCallActivated()) {
                    holder.willCallActivateImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Returns true when the schedule time is missing, cannot be parsed, or is not strictly in the
     * future. A time equal to now counts as expired. A parse failure is logged and treated as
     * expired.
     */
    private boolean isExpire(String scheduleTime) {
        DateTime d = null;
        try {
            d = DateUtils.parseIso(scheduleTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The d == null case covers both a null input and a parse failure, so it is evaluated
        // before isAfterNow.
        return d == null || !d.isAfterNow();
    }

    /**
     * Throws if the date is null or cannot be parsed; the single caller catches this and leaves
     * the view unchanged. The text is the DateUtils difference between that moment and the current
     * time.
     */
    private void handleDate(RelativeTimeTextView timeView, String date) throws Exception {
        DateTime d = DateUtils.parseIso(date);
        Date mdate = new Date(d.getMillis());
        timeView.setText(DateUtils.printDifference(mdate, new Date()));
    }

    /**
     * Declared for subclasses; bindData does not call it.
     */
    public abstract void onClickListener(AssignListItems.AssignsJob mItem) ;


    /**
     * Called from the popup's edit entry with the current trip, after the farmout check allows
     * editing.
     */
    public abstract void changeTime(AssignListItems.AssignsJob mItem);




    /**
     * Header row holding a date label and a count label.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView date_tv;
        TextView count_tv;

        HeaderViewHolder(View view) {
            super(view);
            date_tv = view.findViewById(R.id.date_tv);
            count_tv = view.findViewById(R.id.count_tv);
        }

        /**
         * Shows the local date string of the entry's trip, with the count string for that date
         * next to it.
         */
        void bindData(int position) {
            date_tv.setText(mHeaderData.get(position).getItems().get(0).getStringDateLocal());
            count_tv.setText(getCountText(mHeaderData.get(position).getItems().get(0).getStringDateLocal()));
        }
    }


    /**
     * Counts the fragment's full trip list against mHeaderData for one local date, comparing
     * case-insensitively. If all data holds 5 trips on that date and mHeaderData holds 3, the
     * result is "( 2/5 )". A null stringDate throws.
     */
    private String getCountText(String stringDate) {
        int totalCount = 0;

        // getAllData is called on every iteration, so the fragment's list must stay stable while
        // this runs.
        for (int loop = 0; loop < fragment.getAllData().size(); loop++) {
            String rowDate = fragment.getAllData().get(loop).getStringDateLocal();
            if (stringDate.equalsIgnoreCase(rowDate)) {
                totalCount = totalCount + 1;
            }
        }

        int filterCount = 0;

        for (int loop = 0; loop < mHeaderData.size(); loop++) {
            String rowDate = mHeaderData.get(loop).getItems().get(0).getStringDateLocal();
            if (stringDate.equalsIgnoreCase(rowDate)) {
                filterCount = filterCount + 1;
            }
        }
        // One is subtracted from the filtered count only, so a date with a single filtered trip
        // shows 0 in the numerator.
        filterCount = filterCount - 1;
        return "( " + filterCount + "/" + totalCount + " )";
    }

    /**
     * Replaces the shown trips and refreshes the whole list, which also updates the empty
     * placeholder through getItemCount.
     */
    public void setFilter(List<AssignListItems.AssignsJob> filteredModelList) {
        setUpHeaders(filteredModelList);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the data without notifying RecyclerView. The caller must call notifyDataSetChanged,
     * or an equivalent, before the next layout, or the adapter's item count will disagree with the
     * views on screen.
     */
    public void setAllTripsMain(List<AssignListItems.AssignsJob> mTrips) {
        setUpHeaders(mTrips);
    }

    /**
     * Takes effect on the next getItemCount call, not immediately.
     */
    public void setEmpty(View empty) {
        this.empty = empty;
    }

    /**
     * Replaces any earlier listener. Pass null to stop forwarding swipe and popup actions.
     */
    public void setListener(OnAssignJobClickListener listener) {
        this.listener = listener;
    }


    /**
     * Of these callbacks, bindData only calls onSwipeButtonsClick. Its keys are READY, CONFIRMED,
     * VIP, MARK_COMPLETED, MULTI_LOAD and WILL_CALL_ACTIVATE.
     */
    public interface OnAssignJobClickListener {
        void onClick(int position, int Id);

        void onSwipeLeft(int position);

        void onSwipeRight(int position);

        /**
         * status is the value the trip should take: the inverse of the current flag for toggles,
         * always false for MARK_COMPLETED and always true for WILL_CALL_ACTIVATE.
         */
        void onSwipeButtonsClick(int position, String key, boolean status);
    }

    /**
     * Pairs a view type with a job list. The constructor always creates a fresh single-element
     * list, which bindData and getItem rely on when they read index 0.
     */
    class Data {
        int viewType;
        List<AssignListItems.AssignsJob> items;

        /**
         * A null job is stored as-is, and bindData then requires it to be a break trip check away
         * from a crash.
         */
        public Data(int type, AssignListItems.AssignsJob items) {
            this.items = new ArrayList<>();
            this.viewType = type;
            this.items.add(items);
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
     * Returns the trip at position, or null only if its entry holds no jobs. An out-of-range
     * position throws IndexOutOfBoundsException from the list.
     */
    public AssignListItems.AssignsJob getItem(int position) {
        if (mHeaderData.get(position).getItems().size() > 0) {
            return mHeaderData.get(position).getItems().get(0);
        }
        return null;

    }

}
