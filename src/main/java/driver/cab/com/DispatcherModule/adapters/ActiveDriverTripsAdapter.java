/*
 * Feeds a RecyclerView with a day-grouped list of dispatch trips: one date header before each run
 * of trips that share a local date, then one card per trip. The constructor and both set methods
 * rebuild the flat row list mHeaderData from a trip list. The RecyclerView callbacks, the
 * sticky-header callbacks and both holders all read rows from that list, so it must be rebuilt
 * before they run against new data. ViewHolder.bindData draws each trip card, choosing
 * visibilities, colours, labels and tap actions from the trip's status, farmout state and the
 * signed-in user's company settings. Taps go to the owning fragment, the listener, new activities,
 * or the abstract changeTime.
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
import driver.cab.com.DispatcherModule.ui.fragments.ActiveDriverTripsFragment;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.stick_header_item_decoration.StickHeaderItemDecoration;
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

/**
 * Abstract because each use supplies onClickListener and changeTime. It implements the
 * sticky-header contract, so the header pinned at the top while scrolling uses the same layout and
 * text as the in-list headers.
 */
public abstract class ActiveDriverTripsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickHeaderItemDecoration.StickyHeaderInterface {

    /**
     * View type for date header rows. Trip rows use 0, which falls to the default case in
     * onCreateViewHolder.
     */
    private final static int HEADER_TYPE_1 = 1;
    private Activity activity;
    private ActiveDriverTripsFragment fragment;
    private View empty;
    /**
     * The current list filter. A value of Finished or Cancelled (any case) hides clone stamps, and
     * the value is passed on to the detail screen when a card is tapped.
     */
    private String FILTER_TAG = "";
    private Typeface font;

    /**
     * Receives the swipe-button taps. Each tap checks it for null, so rows still bind and respond
     * without a listener.
     */
    private OnAssignJobClickListener listener;

    /**
     * The flat row list the RecyclerView shows. Each entry is either a header or a trip. A header
     * entry carries the first trip of its date, so the date text can be read from it like any
     * other row.
     */
    private List<Data> mHeaderData = new ArrayList<>();
    /**
     * Configuration objects keyed by id, read once from shared preferences in the constructor. A
     * trip's cooperate, los and spaceType values are looked up here to get display names and
     * titles.
     */
    HashMap<String, ConfigObject> configObjectHashMap;

    /**
     * Builds the row list immediately, so the adapter can report rows before any setter is called.
     * The fragment's context is used once here to load the config map.
     */
    public ActiveDriverTripsAdapter(Activity activity, ActiveDriverTripsFragment fragment, List<AssignListItems.AssignsJob> values, String FILTER_TAG) {
        this.activity = activity;
        this.fragment = fragment;
        this.FILTER_TAG = FILTER_TAG;
        font = Typeface.createFromAsset(activity.getAssets(), "fonts/helviteca.otf");
        setUpHeaders(values);
        configObjectHashMap = SharedPrefers.getConfigHashMap(fragment.getContext());
    }

    // Inserts a date header row before the first trip of each local date.
    private void setUpHeaders(List<AssignListItems.AssignsJob> values) {
        // Clearing first makes each call a full rebuild, so a new list never leaves behind rows
        // from the previous one.
        if (mHeaderData.size() > 0) {
            mHeaderData.clear();
        }

        // Only neighbouring trips are compared, so a header appears wherever the local date string
        // changes. For example, dates A, A, B give rows header(A), A, A, header(B), B, while A, B,
        // A give three headers. An empty list leaves no rows.
        for (int i = 0; i < values.size(); i++) {
            if (i == 0) {
                // The first trip always opens a group. Its header reuses the same trip object as
                // the trip row that follows it.
                mHeaderData.add(new Data(HEADER_TYPE_1, values.get(i)));
                mHeaderData.add(new Data(0, values.get(i)));
            } else {
                if (values.get(i - 1).getStringDateLocal().equalsIgnoreCase(values.get(i).getStringDateLocal())) {
                    mHeaderData.add(new Data(0, values.get(i)));
                } else {
                    mHeaderData.add(new Data(HEADER_TYPE_1, values.get(i)));
                    mHeaderData.add(new Data(0, values.get(i)));

                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only HEADER_TYPE_1 gets the header layout. Any other view type, including the trip rows'
        // 0, inflates the trip card.
        switch (viewType) {
            case HEADER_TYPE_1:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.header1_item_recycler, parent, false));

            default:
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.new_dispatch_trips_items, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses by holder class rather than by view type. Both come from the same row entry, so
        // they agree.
        if (holder instanceof ViewHolder) {
            ViewHolder tripHolder = (ViewHolder) holder;
            // The holder is passed as its own argument, so inside bindData holder and this refer
            // to the same object.
            tripHolder.bindData(tripHolder, position);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolderType1 = (HeaderViewHolder) holder;
            headerViewHolderType1.bindData(position);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the view type stored in the row entry at build time. The position must be within
        // the current row list.
        return mHeaderData.get(position).getViewType();
    }


    @Override
    public int getItemCount() {
        // Side effect: every count query shows the empty view when there are no rows and hides it
        // otherwise. This keeps the empty view in step with the list without a separate update
        // call.
        if (empty != null) {
            empty.setVisibility(mHeaderData.size() == 0 ? View.VISIBLE : View.GONE);
        }
        return mHeaderData.size();
    }


    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        int headerPosition = 0;
        do {
            if (this.isHeader(itemPosition)) {
                headerPosition = itemPosition;
                break;
            }
            itemPosition -= 1;
        } while (itemPosition >= 0);
        return headerPosition;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        return R.layout.header1_item_recycler;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {

        TextView headerText = header.findViewById(R.id.date_tv);
        TextView countTv = header.findViewById(R.id.count_tv);

        headerText.setText(mHeaderData.get(headerPosition).getItems().get(0).getStringDateLocal());
        countTv.setText(getCountText(mHeaderData.get(headerPosition).getItems().get(0).getStringDateLocal()));
    }


    @Override
    public boolean isHeader(int itemPosition) {
        switch (getItemViewType(itemPosition)) {
            case HEADER_TYPE_1:
                return true;
            default:
                return false;
        }

    }

    // Shows "(shown/total)" for a date; the shown count excludes the header row itself.
    private String getCountText(String cDate) {
        // total counts the trips with this date in the fragment's full, unfiltered list. The loop
        // calls fragment.getAllData on every pass.
        int total = 0;
        for (int i = 0; i < fragment.getAllData().size(); i++) {
            if (cDate.equalsIgnoreCase(fragment.getAllData().get(i).getStringDateLocal())) {
                total++;
            }
        }


        int countFiltered = 0;
        // countFiltered counts rows in the current list whose trip has this date. Header rows
        // carry a trip of their date too, so they are counted here and taken off below. Example: a
        // header and three trips give 4 − 1 = 3, and with five such trips in all data the label
        // reads ( 3/5 ).
        for (int i = 0; i < mHeaderData.size(); i++) {
            if (cDate.equalsIgnoreCase(mHeaderData.get(i).getItems().get(0).getStringDateLocal())) {
                countFiltered++;
            }
        }
        countFiltered = countFiltered - 1;

        return "( " + countFiltered + "/" + total + " )";

    }

    /**
     * Rebuilds the rows from a filtered trip list and redraws the whole list. Headers and their
     * counts are recomputed from the new rows.
     */
    public void setFilter(List<AssignListItems.AssignsJob> list) {
        setUpHeaders(list);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the rows without notifying the RecyclerView, so the caller must trigger a redraw
     * itself for the change to appear.
     */
    public void setAllTripsMain(List<AssignListItems.AssignsJob> list) {
        setUpHeaders(list);
    }

    /**
     * The view that getItemCount toggles. It may stay unset, in which case counting has no side
     * effect.
     */
    public void setEmpty(View view) {
        empty = view;
    }

    public void setListener(OnAssignJobClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the trip behind a row. For a header row this is the first trip of that date.
     */
    public AssignListItems.AssignsJob getItem(int index) {
        return mHeaderData.get(index).getItems().get(0);
    }

    /**
     * Left for subclasses to supply. This adapter does not call it itself.
     */
    public abstract void onClickListener(AssignListItems.AssignsJob assignsJob);

    /**
     * Called when the job time on an editable trip card is tapped and the trip's farmout value is
     * not the user's own company id.
     */
    public abstract void changeTime(AssignListItems.AssignsJob assignsJob);

    /**
     * Of these callbacks, the adapter only calls onSwipeButtonsClick. Its txt is one of READY,
     * CONFIRMED, VIP, MARK_COMPLETED or MULTI_LOAD, and isOn is the value the flag should take.
     */
    public interface OnAssignJobClickListener {
        void onClick(int position, int id);

        void onSwipeLeft(int position);

        void onSwipeRight(int position);

        void onSwipeButtonsClick(int position, String txt, boolean isOn);
    }

    /**
     * Holds one trip card. ButterKnife.bind fills the annotated fields and findViewById fills the
     * rest in the constructor; several ids are reached through both kinds of field.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;
        /**
         * The trip bound most recently. Click handlers read this field when clicked, so they act
         * on whatever trip the recycled card is showing at that moment.
         */
        private AssignListItems.AssignsJob mItem;
        private TextView jobType;
        @BindView(R.id.action_time)
        TextView actionTime;
        private TextView jobTime;
        private TextView addressDes;
        private TextView addressPickup;
        private TextView invoiceId;
        private TextView status;
        @BindView(R.id.timestamp)
        RelativeTimeTextView timeStamp;
        @BindView(R.id.ts_layout)
        LinearLayout tsLayout;
        @BindView(R.id.main_view)
        LinearLayout mainView;
        @BindView(R.id.main_card)
        CardView mainCard;
        @BindView(R.id.top_bar)
        LinearLayout mainHeader;
        @BindView(R.id.company_name)
        TextView companyName;
        private LinearLayout mainLayout;
        @BindView(R.id.cmpleted_txt)
        FontTextView cmpltTxt;
        private ImageView is_corporate;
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
        private TextView loadedTxt;
        private TextView notesTxt;
        private TextView apptTxt;
        private TextView setDTxt;
        private TextView esscortsTxt;
        private TextView reasonTxt;
        private TextView cancelReasonTxt;
        private TextView forwardTxt;
        private TextView tv1;
        @BindView(R.id.los)
        LinearLayout losView;
        @BindView(R.id.losTV)
        TextView losTV;
        @BindView(R.id.farmoutLahout)
        LinearLayout farmoutLahout;
        @BindView(R.id.farmout_at)
        TextView farmoutAtTV;
        private RelativeTimeTextView timeTxt;

        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;

        @BindView(R.id.clone_stamp)
        ImageView cloneStamp;
        @BindView(R.id.fetch_driver_time)
        LinearLayout fetchDriverTime;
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

        @BindView(R.id.wav_mark)
        ImageView wavMark;

        @BindView(R.id.vip)
        ImageView vipMark;

        @BindView(R.id.confirmed_mark)
        ImageView confirmedMark;

        @BindView(R.id.mark_btn)
        FontTextView markTxt;

        @BindView(R.id.confirm_txt)
        FontTextView confrmkTxt;

        @BindView(R.id.vip_txt)
        FontTextView vipTxt;

        @BindView(R.id.has_escorts)
        LinearLayout hasEscorts;

        @BindView(R.id.escorts_tv)
        TextView escortsTV;

        @BindView(R.id.reason_layout)
        LinearLayout reasonLayout;

        @BindView(R.id.cancel_reason)
        TextView reasonTV;

        @BindView(R.id.dead_miles)
        TextView deadMiles;

        @BindView(R.id.has_pdf)
        LinearLayout hasPDF;

        @BindView(R.id.has_notes)
        LinearLayout hasNotes;

        @BindView(R.id.has_image)
        LinearLayout has_image;

        @BindView(R.id.driver_time_tv)
        TextView driverTimeTV;

        @BindView(R.id.fetch_time_progress)
        ProgressBar fetchTimeProgress;

        /**
         * The signed-in user's profile, read once when the holder is created. It decides farmout
         * visibility, dead-miles display, whether the funding-source name is hidden, and the
         * farmout tap rules.
         */
        private User me;

        /**
         * The last dialog opened from a tap on this card. Its OK handler dismisses it through this
         * field.
         */
        private AlertDialog messageDialog;

        public ViewHolder(View view) {
            super(view);
            // Binding must run before the text-size calls below, because many of those fields are
            // set only by ButterKnife.
            ButterKnife.bind(this, itemView);
            mView = view;
            jobType = (TextView) view.findViewById(R.id.job_type);
            // actionTime was already bound by ButterKnife. This lookup uses the same id and
            // returns the same view.
            actionTime = (TextView) view.findViewById(R.id.action_time);
            jobTime = (TextView) view.findViewById(R.id.job_time);
            addressDes = (TextView) view.findViewById(R.id.address_des);
            addressPickup = (TextView) view.findViewById(R.id.pick_address);
            invoiceId = (TextView) view.findViewById(R.id.invoice);
            status = (TextView) view.findViewById(R.id.status);

            mainLayout = (LinearLayout) view.findViewById(R.id.main);
            is_corporate = (ImageView) view.findViewById(R.id.is_corporate);
            privatePayStamp = (ImageView) view.findViewById(R.id.privatePayStamp);
            farmedOut = (ImageView) view.findViewById(R.id.farmed_out);

            forwarded = (TextView) view.findViewById(R.id.forwarded);
            forwardedIcon = (ImageView) view.findViewById(R.id.forwardedIcon);
            seti_decall = (TextView) view.findViewById(R.id.seti_decall);

            cancelTrip = (TextView) view.findViewById(R.id.cancel_trip);
            forwardBtn = (LinearLayout) view.findViewById(R.id.forward_btn);
            distance = (TextView) view.findViewById(R.id.distance);
            l3 = (LinearLayout) view.findViewById(R.id.l3);
            appointmentTime = (TextView) view.findViewById(R.id.appointment_date);
            l4 = (LinearLayout) view.findViewById(R.id.l4);
            // loadedTxt, apptTxt, setDTxt, esscortsTxt, cancelReasonTxt and timeTxt point at the
            // same views as driverTimeTV, appointmentTime, seti_decall, escortsTV, reasonTV and
            // timeStamp. Text or size set through either name lands on one view.
            loadedTxt = (TextView) view.findViewById(R.id.driver_time_tv);
            notesTxt = (TextView) view.findViewById(R.id.notes_txt);
            apptTxt = (TextView) view.findViewById(R.id.appointment_date);
            setDTxt = (TextView) view.findViewById(R.id.seti_decall);
            esscortsTxt = (TextView) view.findViewById(R.id.escorts_tv);
            reasonTxt = (TextView) view.findViewById(R.id.reason_txt);
            cancelReasonTxt = (TextView) view.findViewById(R.id.cancel_reason);
            forwardTxt = (TextView) view.findViewById(R.id.forward_txt);
            tv1 = (TextView) view.findViewById(R.id.tv1);
            timeTxt = (RelativeTimeTextView) view.findViewById(R.id.timestamp);

            // The profile lookup needs the row's context. bindData checks me for null before using
            // it.
            me = UserData.getProfileInfo(itemView.getContext());

            // Sizes are applied in sp, so they scale with the system font setting. Every label
            // gets the body size from Utils except tv1 and timeTxt, which get the caption size.
            multiload_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            markTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            confrmkTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            vipTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cmpltTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            deadMiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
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
            losTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            timeTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            breakTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakStartTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakEndTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        }

        /**
         * Binds the trip at row i. Cards are recycled, so each view whose visibility or text
         * depends on the trip is set on every path; otherwise values from the previous trip would
         * remain.
         */
        void bindData(final ViewHolder holder, final int i) {

            // The cancel-reason box starts hidden and is shown again only for a cancelled job
            // further down.
            holder.reasonLayout.setVisibility(View.GONE);
            // holder and this are the same object, so mItem in the lines below is the trip just
            // stored.
            holder.mItem = mHeaderData.get(i).getItems().get(0);

            // Break entries get a reduced card: swipe content and dead miles are hidden, and the
            // break bar shows the start and end times.
            if (mItem.isBreakTrip()) {
                holder.swipeLayout.setVisibility(View.GONE);
                holder.deadMiles.setVisibility(View.GONE);
                holder.breakBarLayout.setVisibility(View.VISIBLE);
                String startFinalTime = "";
                String endFinalTime = "";
                // Start comes from the schedule time and end from the appointment time. If
                // formatting throws, every label not yet set stays empty; a bad appointment time,
                // for example, leaves only the start shown.
                try {
                    startFinalTime = DateUtils.standardFormatJustTime(mItem.getScheduleTime());
                    endFinalTime = DateUtils.standardFormatJustTime(mItem.getAppointmentTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.breakStartTime.setText(startFinalTime);
                holder.breakEndTime.setText(endFinalTime);
                // Default title, replaced below when the trip's priority client has a non-empty
                // display name.
                breakTitleTV.setText(fragment.getString(R.string.break_simple));
                if (mItem.getPriorityClient() != null && mItem.getPriorityClient().getDisplayName() != null && !mItem.getPriorityClient().getDisplayName().isEmpty()) {
                    breakTitleTV.setText(mItem.getPriorityClient().getDisplayName());
                }
            } else {
                holder.swipeLayout.setVisibility(View.VISIBLE);
                holder.breakBarLayout.setVisibility(View.GONE);

                // Farmout marks are reset first, then shown only to a dispatcher viewing a trip
                // with a non-empty farmout value.
                holder.farmedOut.setVisibility(View.GONE);
                holder.farmoutLahout.setVisibility(View.GONE);
                if (mItem.getFarmout() != null && !mItem.getFarmout().isEmpty() && me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    holder.farmedOut.setVisibility(View.VISIBLE);
                    holder.farmoutLahout.setVisibility(View.VISIBLE);
                    if (mItem.getFarmoutObject() != null) {
                        // The label reads the farmout-at text, the creation time and the status in
                        // parentheses. If the time fails to format, the text switches to the
                        // not-available label and the status is still appended.
                        String toSet = fragment.requireContext().getString(R.string.farmout_at);
                        try {
                            toSet += " " + DateUtils.standardFormat(mItem.getFarmoutObject().getCreatedAt());
                        } catch (Exception e) {
                            toSet = fragment.requireContext().getString(R.string.farmout_at_n_a);
                            e.printStackTrace();
                        }
                        try {
                            toSet += " (" + mItem.getFarmoutObject().getStatus() + ")";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.farmoutAtTV.setText(toSet);
                    }
                    // The same icon view shows farmed-in when the farmout value equals the user's
                    // company id, and farmed-out otherwise.
                    if (me.getDriverCompany() != null && mItem.getFarmout().equals(me.getDriverCompany().getId())) {
                        holder.farmedOut.setImageResource(R.drawable.farmed_in);
                    } else {
                        holder.farmedOut.setImageResource(R.drawable.ic_farmed_out);
                    }
                }
                // The private-pay stamp starts invisible. It appears only for cooperate trips
                // whose bank status is requested or paid, with a different image for each.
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
                // INVISIBLE keeps the clone stamp's space in the layout. The Finished and
                // Cancelled filters use GONE to remove the space as well.
                if (mItem.isClone()) {
                    holder.cloneStamp.setVisibility(View.VISIBLE);
                } else {
                    holder.cloneStamp.setVisibility(View.INVISIBLE);
                }
                if (FILTER_TAG != null &&
                        (FILTER_TAG.equalsIgnoreCase("Finished") || FILTER_TAG.equalsIgnoreCase("Cancelled"))) {
                    holder.cloneStamp.setVisibility(View.GONE);
                }
                holder.fetchDriverTime.setVisibility(View.VISIBLE);
                // An empty drive time shows a prompt to fetch it. A row whose index equals
                // fragment.progressIndex shows the spinner with blank text instead.
                if (mItem.getDriveTime() == null || mItem.getDriveTime().isEmpty()) {
                    holder.driverTimeTV.setText(R.string.fetch_loaded_drive_time);
                } else {
                    holder.driverTimeTV.setText(mItem.getDriveTime());
                }
                if (fragment.progressIndex == i) {
                    holder.driverTimeTV.setText("");
                    holder.fetchTimeProgress.setVisibility(View.VISIBLE);
                } else {
                    holder.fetchTimeProgress.setVisibility(View.GONE);
                }
                // The tap asks the fragment for the trip's ETA, passing the row index captured at
                // this bind; this is the same kind of index that progressIndex is compared with
                // above.
                holder.fetchDriverTime.setOnClickListener(view -> {
                    fragment.emitTripETA(mItem.getId(), i);
                });
                holder.forwarded.setVisibility(View.VISIBLE);
                holder.forwardedIcon.setVisibility(View.VISIBLE);
                holder.seti_decall.setVisibility(View.VISIBLE);

                // Joins the internal code and the priority client name with no separator.
                // getPriorityClient must be non-null on this path.
                holder.jobType.setText(mItem.getInternalCode() + mItem.getPriorityClient().getDisplayName());
                // With no driver assigned, the driver name and decal label are cleared, so a
                // recycled card never shows the previous trip's driver.
                if (mItem.getDriver() != null) {
                    holder.forwarded.setText(mItem.getDriver().getDisplayName());
                    holder.seti_decall.setText(fragment.getString(R.string.set_decal) + ": " + mItem.getDriver().getSetiDecall());
                } else {
                    holder.forwarded.setText("");
                    holder.seti_decall.setText("");
                }


                try {

                    // A schedule time containing any of the will-call markers from
                    // Application_Constants is shown as the will-call label instead of a clock
                    // time. A formatting failure leaves the label empty.
                    String sTime = DateUtils.standardFormat(mItem.getScheduleTime());
                    if (sTime.contains(Application_Constants.willCall2359) ||
                            sTime.contains(Application_Constants.willCall23_59) ||
                            sTime.contains(Application_Constants.willCall1159PM) ||
                            sTime.contains(Application_Constants.willCall1159pm) ||
                            sTime.contains(Application_Constants.willCall1159Pm)) {
                        sTime = fragment.getString(R.string.will_call);
                    }
                    holder.jobTime.setText(sTime);


                } catch (Exception e) {
                    e.printStackTrace();
                    holder.jobTime.setText("");
                }


                try {
                    // If the appointment time fails to format, only the appointment prefix is
                    // shown.
                    holder.appointmentTime.setText(MessageFormat.format(fragment.getString(R.string.appointment_) + " {0}", DateUtils.standardFormatJustTime(mItem.getAppointmentTime())));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.appointmentTime.setText(fragment.getString(R.string.appointment_));
                }
                // Dead miles need four things: the company setting on, an open trip, a following
                // row, and a following row that is not a break. The following row may be the next
                // date's header; it carries that date's first trip, so the distance still ends at
                // a real pickup.
                if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isShowDeadMiles() && !mItem.getJobStatus().equalsIgnoreCase("finished") && !mItem.getJobStatus().equalsIgnoreCase("cancelled")
                        && !mItem.getStatus().equalsIgnoreCase("cancelled")
                        && i < mHeaderData.size() - 1 && !mHeaderData.get(i + 1).getItems().get(0).isBreakTrip()) {
                    holder.deadMiles.setVisibility(View.VISIBLE);
                    // Distance runs from this trip's drop-off to the next row's pickup. The time
                    // estimate is two minutes per mile, truncated, so 3.46 miles shows "3.46" and
                    // "6".
                    double deadMiles = Utils.calculateDistanceInMiles(mHeaderData.get(i).getItems().get(0).getJobDestinationLatitude(), mHeaderData.get(i).getItems().get(0).getJobDestinationLongitude(),
                            mHeaderData.get(i + 1).getItems().get(0).getJobOriginLatitude(), mHeaderData.get(i + 1).getItems().get(0).getJobOriginLongitude());
                    holder.deadMiles.setText(fragment.getString(R.string.dead_miles) + ": " + String.format("%.2f", deadMiles) + " " + fragment.getString(R.string.mi_est_time) + " " + ((int) (deadMiles * 2)) + " " + fragment.getString(R.string.min_smal));
                } else {
                    holder.deadMiles.setVisibility(View.GONE);
                }

                holder.addressDes.setText(mItem.getJobDestinationAddress());
                holder.addressPickup.setText(mItem.getJobOriginAddress());
                holder.invoiceId.setText(mItem.getTripId());
                // The last action time is hidden, rather than left showing stale text, when it
                // cannot be formatted.
                try {
                    String time = DateUtils.standardFormat(mItem.getLastActionTime());
                    holder.actionTime.setText(time);
                    holder.actionTime.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.actionTime.setVisibility(View.GONE);
                }

                holder.jobTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Editing opens only for a trip that is not ready for pickup, not
                        // finished, not cancelled by status, and in one of the listed job
                        // statuses. These conditions read holder.mItem when the tap happens.
                        if (!holder.mItem.isReadyForPickup() && !holder.mItem.getJobStatus().equalsIgnoreCase("finished") &&
                                !holder.mItem.getStatus().equalsIgnoreCase("cancelled") &&
                                (holder.mItem.getJobStatus().equalsIgnoreCase("pending") ||
                                        holder.mItem.getJobStatus().equalsIgnoreCase("Offered") ||
                                        holder.mItem.getJobStatus().equalsIgnoreCase("accepted") ||
                                        holder.mItem.getJobStatus().equalsIgnoreCase("Marketplaced") ||
                                        holder.mItem.getJobStatus().equalsIgnoreCase("cancelled") && !holder.mItem.getStatus().equalsIgnoreCase("cancelled"))) {
                            // A trip whose farmout value matches the user's company gets an
                            // explanatory dialog instead of changeTime.
                            if (mItem.getFarmout() != null && !mItem.getFarmout().isEmpty() && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null && mItem.getFarmout().equals(me.getDriverCompany().getId())) {
                                messageDialog = Utils.showCommonDialog(fragment.requireContext(), fragment.getString(R.string.alert), fragment.getString(R.string.farmed_out_msg), fragment.getString(R.string.ok), null, view -> {
                                    messageDialog.dismiss();
                                });
                            } else {
                                changeTime(holder.mItem);
                            }
                        }
                    }
                });
                // A finished job or a cancelled status locks the card: no swipe, no cancel or
                // forward, no edit icon, a white header and a status label. A job status of
                // Cancelled also shows the change reason.
                if (mItem.getJobStatus().equalsIgnoreCase("finished") || mItem.getStatus().equalsIgnoreCase("cancelled")) {
                    holder.cancelTrip.setVisibility(View.GONE);
                    holder.forwardBtn.setVisibility(View.GONE);
                    holder.swipeLayout.setEnabledSwipe(false);
                    holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    holder.tsLayout.setVisibility(View.GONE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                    if (mItem.getJobStatus().equalsIgnoreCase("Cancelled")) {
                        holder.status.setText(Utils.everyFirstLetterOfWordCap(mItem.getJobStatus()));
                        String changeReason = mItem.getChangeReason();
                        holder.reasonLayout.setVisibility(View.VISIBLE);
                        holder.reasonTV.setText(Utils.everyFirstLetterOfWordCap(changeReason));
                    } else {
                        holder.status.setText(Utils.everyFirstLetterOfWordCap(mItem.getJobStatus()));
                    }
                } else {
                    holder.cancelTrip.setVisibility(View.VISIBLE);
                    holder.forwardBtn.setVisibility(View.VISIBLE);
                    holder.forwardBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Forwarding is refused with a dialog when the trip is farmed out to a
                            // company other than the user's. Otherwise the assign-driver screen
                            // opens from the fragment with the trip's details and the trip itself.
                            if (mItem.getFarmout() != null && !mItem.getFarmout().isEmpty() && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null && !mItem.getFarmout().equals(me.getDriverCompany().getId())) {
                                messageDialog = Utils.showCommonDialog(fragment.requireContext(), fragment.getString(R.string.alert), fragment.getString(R.string.farmed_out_msg_2), fragment.getString(R.string.ok), null, view -> {
                                    messageDialog.dismiss();
                                });
                            } else {
                                ActivityUtils.startAssignDriverListActivityResult(
                                        fragment,
                                        mItem.getId(),
                                        mItem.getJobType(),
                                        true,
                                        false,
                                        false,
                                        mItem.getJobOriginLatitude(),
                                        mItem.getJobOriginLongitude(),
                                        mItem.getPreSpecialRate(),
                                        mItem.getSpecialRate(),
                                        false,
                                        mItem.getServiceArea(),
                                        mItem.getFundingSource(),
                                        mItem.getSpaceType(),
                                        mItem.getScheduleTime(),
                                        mItem.getMilage(),
                                        mItem.getJobOriginAddress(),
                                        mItem.getJobDestinationLatitude(),
                                        mItem.getJobDestinationLongitude(),
                                        mItem.getJobDestinationAddress(),
                                        mItem.getAppointmentTime(),
                                        mItem.getJobOriginLatitude(),
                                        mItem.getJobOriginLongitude(),
                                        mItem.getPriorityClient(),
                                        mItem);
                            }
                        }
                    });
                    holder.cancelTrip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Trips with a farmout object are cancelled through the fragment's
                            // farmout path. Other trips open the drop/forward dialog: this link
                            // passes false, and the swipe cancel button below passes true.
                            if (mItem.getFarmoutObject() != null) {
                                fragment.cancelFarmoutTrip(mItem, true);
                            } else {
                                fragment.showTripDropFwdDialog(mItem.getId(), false);
                            }
                        }
                    });


                    holder.swipeLayout.setEnabledSwipe(true);
                    // Ready trips get a green header and the time elapsed since they became ready.
                    // If the ready time fails to parse, the timestamp keeps whatever text it
                    // already had.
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
                        holder.status.setText(Utils.everyFirstLetterOfWordCap(mItem.getJobStatus()));
                        holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                        holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.edit_details, 0);
                    }
                    // Red marks a non-ready trip whose schedule time has passed or cannot be
                    // parsed, overriding the white set above. The arrived-and-later and fallback
                    // branches below set white again, so red stays only for the editable statuses.
                    if (isExpire(mItem.getScheduleTime()) && !mItem.isReadyForPickup()) {
                        holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red_expire));
                    }
                    // Editable statuses, an empty job status or status, and a cancelled job whose
                    // overall status is not cancelled keep forward, cancel and swipe. Arrived,
                    // started, completed, charged and onway keep only swipe. Any other status
                    // disables swipe as well.
                    if (mItem.getJobStatus().equalsIgnoreCase("pending") ||
                            mItem.getJobStatus().equalsIgnoreCase("Offered") ||
                            mItem.getJobStatus().equalsIgnoreCase("accepted") ||
                            mItem.getJobStatus().equalsIgnoreCase("Marketplaced") ||
                            mItem.getJobStatus().equalsIgnoreCase("") ||
                            mItem.getStatus().equalsIgnoreCase("") ||
                            (mItem.getJobStatus().equalsIgnoreCase("cancelled") && !mItem.getStatus().equalsIgnoreCase("cancelled"))) {
                        holder.forwardBtn.setVisibility(View.VISIBLE);
                        holder.cancelTrip.setVisibility(View.VISIBLE);
                        holder.swipeLayout.setEnabledSwipe(true);
                    } else {
                        if (mItem.getJobStatus().equalsIgnoreCase("arrived") ||
                                mItem.getJobStatus().equalsIgnoreCase("started") ||
                                mItem.getJobStatus().equalsIgnoreCase("completed") ||
                                mItem.getJobStatus().equalsIgnoreCase("charged") ||
                                mItem.getJobStatus().equalsIgnoreCase("onway")) {

                            holder.swipeLayout.setEnabledSwipe(true);
                            holder.forwardBtn.setVisibility(View.GONE);
                            holder.cancelTrip.setVisibility(View.GONE);
                            holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                            holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                        } else {
                            holder.swipeLayout.setEnabledSwipe(false);
                            holder.forwardBtn.setVisibility(View.GONE);
                            holder.cancelTrip.setVisibility(View.GONE);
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
                // Mark-completed is offered from Offered through completed; mark-cancelled is
                // offered only once the trip is in progress or later. The farmout block below may
                // override both.
                if (mItem.getJobStatus().equalsIgnoreCase("Offered")
                        || mItem.getJobStatus().equalsIgnoreCase("accepted")
                        || mItem.getJobStatus().equalsIgnoreCase("inprogress")
                        || mItem.getJobStatus().equalsIgnoreCase("onway")
                        || mItem.getJobStatus().equalsIgnoreCase("arrived")
                        || mItem.getJobStatus().equalsIgnoreCase("started")
                        || mItem.getJobStatus().equalsIgnoreCase("charged")
                        || mItem.getJobStatus().equalsIgnoreCase("completed")
                ) {
                    holder.mark_completed_btn.setVisibility(View.VISIBLE);
                } else {
                    holder.mark_completed_btn.setVisibility(View.GONE);
                }

                if (mItem.getJobStatus().equalsIgnoreCase("inprogress")
                        || mItem.getJobStatus().equalsIgnoreCase("onway")
                        || mItem.getJobStatus().equalsIgnoreCase("arrived")
                        || mItem.getJobStatus().equalsIgnoreCase("started")
                        || mItem.getJobStatus().equalsIgnoreCase("charged")
                        || mItem.getJobStatus().equalsIgnoreCase("completed")

                ) {
                    holder.mark_cancelled_btn.setVisibility(View.VISIBLE);
                } else {
                    holder.mark_cancelled_btn.setVisibility(View.GONE);
                }
                // Each swipe button reports the row index and the opposite of the trip's current
                // flag. For example, a trip already ready for pickup reports READY with false.
                holder.readyBtn.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onSwipeButtonsClick(i, "READY", !mItem.isReadyForPickup());
                    }
                });
                holder.confirmBtn.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onSwipeButtonsClick(i, "CONFIRMED", !mItem.isConfirmed());
                    }
                });
                holder.vipBtn.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onSwipeButtonsClick(i, "VIP", !mItem.isVIP());
                    }
                });
                holder.mark_completed_btn.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onSwipeButtonsClick(i, "MARK_COMPLETED", false);
                    }
                });
                // The swipe cancel button goes straight to the fragment, passing true where the
                // card's cancel link passes false.
                holder.mark_cancelled_btn.setOnClickListener(view -> {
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
                holder.mark_multiload_btn.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onSwipeButtonsClick(i, "MULTI_LOAD", !mItem.isMultiLoad());
                    }
                });

                // Farmout trips keep only the cancel button, and only while the job is neither
                // finished nor cancelled. Other trips show the four toggle buttons, and completed
                // and cancelled stay as set above.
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

                // The company name comes from the app-wide list entry whose value matches the
                // trip's company type; the loop does not stop, so the last match wins.
                // getCompanyType must be non-null here.
                String companyName = "";
                final List<CompaniesNameList> companyNameList = MyApplication.getCompanyNameList();
                for (int i1 = 0; i1 < companyNameList.size(); i1++) {
                    if (mItem.getCompanyType().equalsIgnoreCase(companyNameList.get(i1).getValue())) {
                        System.out.println("===companyName==" + mItem.getCompanyType() + "----" + companyNameList.get(i1).getValue());
                        companyName = companyNameList.get(i1).getTitle();
                    }

                }
                // A config entry for the trip's cooperate id replaces the list name with its
                // display name.
                if (configObjectHashMap != null && mItem.getCooperate() != null && configObjectHashMap.get(mItem.getCooperate()) != null) {
                    companyName = configObjectHashMap.get(mItem.getCooperate()).getDisplayName();
                }
                System.out.println("===companyName==" + companyName);

                // A hidden funding source blanks the name. Non-priority trips with a name, and all
                // cooperate trips even with an empty name, show it. Every other trip shows the
                // dispatch-order label.
                if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
                    holder.companyName.setText("");
                } else if (!mItem.getJobType().equalsIgnoreCase("priority") && !TextUtils.isEmpty(companyName)
                        || mItem.getJobType().equalsIgnoreCase("cooperate")) {
                    if (companyName.equals("American Logistics") && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
                        holder.companyName.setText("American Logistics");
                    } else if (companyName.equals("American Logistics") && mItem.getFileType() != null && !mItem.getFileType().isEmpty()) {
                        holder.companyName.setText("American Logistics");
                    } else if (companyName.equals("American Logistics")) {
                        holder.companyName.setText("American Logistics");
                    } else {
                        holder.companyName.setText(companyName);
                    }
                } else {
                    holder.companyName.setText(R.string.dispatch_order);
                }


                holder.l3.setVisibility(View.VISIBLE);
                holder.l4.setVisibility(View.VISIBLE);
                // The escort count appears only when it is positive.
                if (mItem.getNoOfEscorts() > 0) {
                    holder.hasEscorts.setVisibility(View.VISIBLE);
                    holder.escortsTV.setText(fragment.getString(R.string.escorts) + " " + mItem.getNoOfEscorts());
                } else {
                    holder.hasEscorts.setVisibility(View.GONE);
                }

                holder.wavMark.setVisibility(View.GONE);
                String distanceText;
                // A requirement of W, WAV or Wheelchair (any case) shows the wheelchair watermark.
                // A value containing Stretcher shows the stretcher one. A value containing SUV
                // shows a third mark, but only for two specific company names. Anything else hides
                // it.
                if (mItem.getTripRequirement() != null && mItem.getTripRequirement().length() > 0) {
                    if (mItem.getTripRequirement().equalsIgnoreCase("W") || mItem.getTripRequirement().equalsIgnoreCase("WAV") || mItem.getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.wheel_chair_water_mark);
                    } else if (mItem.getTripRequirement().contains("Stretcher")) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.bls_water_mark);
                    } else if (mItem.getTripRequirement().contains("SUV") && (companyName.equals("Logisticare") || companyName.equals("Modivcare"))) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);
                    } else {
                        holder.wavMark.setVisibility(View.GONE);
                    }
                    // The requirement, when present, prefixes the distance text: WAV with 12.345
                    // miles gives "WAV, 12.35" plus the miles label. Zero or negative mileage
                    // shows the not-available label. %.2f formats with the default locale.
                    if (mItem.getMilage() > 0) {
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
                // Methadone trips reuse the farmout icon view at 30% opacity, replacing any
                // farmout icon set above.
                if (mItem.isMethadone()) {
                    holder.farmedOut.setVisibility(View.VISIBLE);
                    holder.farmedOut.setImageResource(R.drawable.ic_methadone);
                    holder.farmedOut.setAlpha(0.3f);
                }
                // The level-of-service line appears only when both the los id and the space-type
                // id resolve in the config map. It shows as "los title  (space title)".
                if (configObjectHashMap != null && mItem.getLos() != null && mItem.getSpaceType() != null
                        && configObjectHashMap.get(mItem.getLos()) != null && configObjectHashMap.get(mItem.getSpaceType()) != null) {
                    holder.losView.setVisibility(View.VISIBLE);
                    String los = configObjectHashMap.get(mItem.getLos()).getTitle();
                    String spaceType = configObjectHashMap.get(mItem.getSpaceType()).getTitle();
                    holder.losTV.setText(los + "  (" + spaceType + ")");
                }

                // Opening the detail screen needs a connection. Without one, an error message is
                // shown on the card instead.
                holder.mainCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("==onClick===");
                        if (Utils.isInternetAvailable(holder.mainCard.getContext())) {
                            ActivityUtils.startMarketplaceDetailWithTag(holder.mainCard.getContext(), mItem.getId(), false, mItem.getChangeReason(), FILTER_TAG);
                        } else {
                            Utils.showError(holder.mainCard, holder.mainCard.getContext().getResources().getString(R.string.internet_not_enabled));
                        }
                    }
                });
                // The notes, PDF and image markers show only when their strings are non-empty.
                if (mItem.getCombineNotes() != null && mItem.getCombineNotes().length() > 0) {
                    holder.hasNotes.setVisibility(View.VISIBLE);
                } else {
                    holder.hasNotes.setVisibility(View.GONE);
                }
                if (mItem.getAttachment() != null && mItem.getAttachment().length() > 0) {
                    holder.hasPDF.setVisibility(View.VISIBLE);
                } else {
                    holder.hasPDF.setVisibility(View.GONE);
                }
                if (mItem.getAssociateImage() != null && mItem.getAssociateImage().length() > 0) {
                    holder.has_image.setVisibility(View.VISIBLE);
                } else {
                    holder.has_image.setVisibility(View.GONE);
                }
                // Final override: farmout trips never show the forward button, whatever the status
                // branches set earlier.
                if (mItem.getFarmoutObject() != null) {
                    holder.forwardBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets the timestamp to the gap between the ISO time and now. A parse failure throws before
     * the text changes, so the caller must catch it.
     */
    private void handleDate(RelativeTimeTextView tsTxt, String stringDate) throws Exception {
        DateTime dateTime = DateUtils.parseIso(stringDate);
        tsTxt.setText(DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()));
    }


    /**
     * One entry of the flat row list: a view type plus a one-element trip list. Every reader in
     * this adapter uses getItems().get(0).
     */
    class Data {
        int viewType;
        List<AssignListItems.AssignsJob> items;

        public Data(int viewType, AssignListItems.AssignsJob item) {
            items = new ArrayList<>();
            this.viewType = viewType;
            items.add(item);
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
     * The date header inside the list, bound the same way as the pinned copy at the top.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView date_tv;
        TextView count_tv;

        HeaderViewHolder(View itemView) {
            super(itemView);
            date_tv = itemView.findViewById(R.id.date_tv);
            count_tv = itemView.findViewById(R.id.count_tv);
            date_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            count_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        }

        /**
         * The date text and the "(shown/total)" count both come from the trip stored in this
         * header entry.
         */
        void bindData(int position) {
            date_tv.setText(mHeaderData.get(position).getItems().get(0).getStringDateLocal());
            count_tv.setText(getCountText(mHeaderData.get(position).getItems().get(0).getStringDateLocal()));
        }

    }

    /**
     * Treats a missing or unparseable time as expired. Only a strictly future time counts as not
     * expired, so a time equal to now is expired too.
     */
    private boolean isExpire(String stringDate) {
        DateTime dateTime = null;
        try {
            dateTime = DateUtils.parseIso(stringDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime == null || !dateTime.isAfterNow();
    }
}
