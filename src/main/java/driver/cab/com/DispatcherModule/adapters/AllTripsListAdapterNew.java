/*
 * Turns a list of trips into RecyclerView rows for a dispatcher trip list, optionally putting a
 * date header before each run of trips that share a local date string, and feeds a sticky-header
 * decoration through the StickyHeaderInterface methods. setUpHeaders wraps every trip in a Data
 * row of view type 0 and each header in a Data row of type 1 that carries the first trip of its
 * date, and mHeaderData is the one list that item count, view types, binding and header lookup all
 * read. A trip row's ViewHolder.bindData draws either a break bar or a full trip card, choosing
 * visibility, colours and buttons from the trip's jobStatus and status strings, its farm-out data
 * and the signed-in profile's role. User actions leave the adapter by three routes: the
 * OnAssignJobClickListener for flag toggles, methods on the TodayTripsFragment for ETA, cancel and
 * detail flows, and the abstract changeTime for edits. Callers replace the data with setFilter,
 * which redraws the list, or setAllTripsMain, which does not.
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
import android.widget.RelativeLayout;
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
import driver.cab.com.DispatcherModule.ui.activities.AllTripsActivity;
import driver.cab.com.DispatcherModule.ui.fragments.TodayTripsFragment;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.stick_header_item_decoration.StickHeaderItemDecoration;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Abstract so that a subclass supplies changeTime, which the action popup's edit item calls, and
 * onClickListener.
 */
public abstract class AllTripsListAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickHeaderItemDecoration.StickyHeaderInterface {

    /**
     * View type reported for date header rows; trip rows use 0, the value setUpHeaders passes for
     * them.
     */
    private static final int HEADER_TYPE_1 = 1;
    /**
     * When false, setUpHeaders adds no header rows, header views hide their date strip and
     * bindHeaderData moves the date into the toolbar. It is read when rows are built and when
     * header views are created, so a change only shows after setFilter or setAllTripsMain rebuilds
     * the rows.
     */
    boolean showHeader = false;
    /**
     * Configuration entries keyed by id, loaded once in the constructor; bindData looks up
     * cooperate, LOS and space-type keys here and treats a null map or a missing key as no entry.
     */
    HashMap<String, ConfigObject> configObjectHashMap;
    /**
     * Flat row model in display order, so index i here is adapter position i. Every row holds one
     * trip, and a header row holds the first trip of the date it introduces.
     */
    private List<Data> mHeaderData = new ArrayList<>();
    private Activity activity;
    private TodayTripsFragment fragment;
    private OnAssignJobClickListener listener;
    /**
     * Optional placeholder whose visibility getItemCount switches on each call: shown while there
     * are no rows, gone otherwise.
     */
    private View empty;
    private Typeface font;

    /**
     * showHeader is still false when setUpHeaders runs here, because its initializer runs before
     * this body and no subclass code can run earlier, so the first row list never contains
     * headers.
     */
    public AllTripsListAdapterNew(Activity activity, TodayTripsFragment fragment, List<AssignsJob> values) {


        this.activity = activity;
        this.fragment = fragment;
        font = Typeface.createFromAsset(activity.getAssets(), "fonts/helviteca.otf");

        setUpHeaders(values);
        configObjectHashMap = SharedPrefers.getConfigHashMap(fragment.getContext());


    }

    /**
     * Rebuilds mHeaderData from values in order. A header goes before the first trip and before
     * every trip whose getStringDateLocal differs, ignoring case, from the trip just before it, so
     * values must already be grouped by date or one date gets several headers. Example with
     * showHeader true and dates A, A, B: rows become header A, A, A, header B, B, five in all;
     * with showHeader false the same input gives three trip rows. An empty list leaves no rows,
     * and every trip but the last needs a non-null date string for the comparison.
     */
    private void setUpHeaders(List<AssignsJob> values) {

        if (mHeaderData.size() > 0) {
            mHeaderData.clear();
        }
        for (int i = 0; i < values.size(); i++) {

            // The first trip always opens a group, so it gets a header whenever headers are on.
            if (i == 0) {

                if (showHeader)
                    mHeaderData.add(new Data(1, values.get(i)));
                mHeaderData.add(new Data(0, values.get(i)));
            } else if (values.get(i - 1).getStringDateLocal().equalsIgnoreCase(values.get(i).getStringDateLocal())) {

                // Same date as the previous trip, ignoring case: the trip joins the current group
                // with no new header.
                mHeaderData.add(new Data(0, values.get(i)));
            } else {

                // Date changed: a new group starts, headed by this trip's date.
                if (showHeader)
                    mHeaderData.add(new Data(1, values.get(i)));

                mHeaderData.add(new Data(0, values.get(i)));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than HEADER_TYPE_1 gets a trip card. getHeaderLayout ignores its
        // argument, so inline header rows and the sticky header share one layout.
        if (viewType == HEADER_TYPE_1) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(getHeaderLayout(viewType), parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_dispatch_trips_items, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // bindData receives the holder itself, so inside it holder.x and the bare field x name the
        // same view.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = ((ViewHolder) holder);
            viewHolder.bindData(viewHolder, position);
        } else if (holder instanceof HeaderViewHolder) {

            ((HeaderViewHolder) holder).bindData(position);

        }

    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the Data row: 1 for headers, 0 for trips.
        return mHeaderData.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often, so the empty view follows the row count without a
        // separate notification; with no empty view set only the count is returned.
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


        // The same layout serves every position.
        return R.layout.header1_item_recycler;


    }

    /**
     * Fills the sticky header view from the row at headerPosition, which can be a trip row when no
     * headers exist; date and count come from that row's trip either way. With showHeader false
     * the date and count go into the host activity's toolbar title instead and the date strip is
     * hidden, so the fragment must sit inside an AllTripsActivity or the cast throws.
     */
    @Override
    public void bindHeaderData(View header, int headerPosition) {


        RelativeLayout relativeLayout = ((RelativeLayout) header.findViewById(R.id.date_layout));

        TextView tvDate = ((TextView) header.findViewById(R.id.date_tv));
        TextView count_tv = ((TextView) header.findViewById(R.id.count_tv));
        tvDate.setText(mHeaderData.get(headerPosition).getItems().get(0).getStringDateLocal());
        count_tv.setText(getCountText(mHeaderData.get(headerPosition).getItems().get(0).getStringDateLocal()));

        if (!showHeader) {

            ((AllTripsActivity) fragment.requireActivity()).setToolbarTitle(tvDate.getText().toString() + " " + count_tv.getText().toString());
            relativeLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean isHeader(int itemPosition) {

        return mHeaderData.get(itemPosition).getViewType() == HEADER_TYPE_1;

    }

    /**
     * Called from the action popup's edit item once its status checks pass and the trip is not
     * farmed out to the user's own company; the subclass decides how the time is changed.
     */
    abstract public void changeTime(AssignsJob data);

    /**
     * Builds the "(shown/total)" label for a date. total counts matching trips in the fragment's
     * full data. shown counts the rows here whose trip has that date, headers included, minus one
     * for the header when headers are shown. Example: one header and 3 trip rows here, with 5
     * trips overall, gives h = 4
     * - 1 = 3 and "(3/5)". The subtraction assumes exactly one header row for the date. Dates
     * compare case-insensitively.
     */
    private String getCountText(String date) {

        int i = 0;
        // Both loops scan whole lists, so each header bind costs time linear in the fragment's
        // data plus this adapter's rows.
        for (int j = 0; j < this.fragment.getAllData().size(); j++) {

            AssignsJob assignsJob = this.fragment.getAllData().get(j);

            if (date.equalsIgnoreCase(assignsJob.getStringDateLocal())) {

                i++;
            }
        }

        int h = 0;

        for (int j = 0; j < this.mHeaderData.size(); j++) {

            AssignsJob assignsJob = this.mHeaderData.get(j).getItems().get(0);

            if (date.equalsIgnoreCase(assignsJob.getStringDateLocal())) {

                h++;

            }
        }


        // Example with showHeader false: 3 trip rows here and 5 trips overall give "(3/5)" with
        // nothing subtracted.
        String s = "(" + (showHeader ? --h : h) + "/" + i + ")";


        return s;
    }

    /**
     * Rebuilds the rows and redraws the whole list; suited to a list that is already on screen.
     */
    public void setFilter(List<AssignsJob> items) {

        setUpHeaders(items);

        notifyDataSetChanged();
    }

    /**
     * Rebuilds the rows without notifying RecyclerView, so the caller has to trigger a refresh
     * afterwards or the view keeps drawing against stale positions.
     */
    public void setAllTripsMain(List<AssignsJob> items) {

        setUpHeaders(items);
    }

    public void setEmpty(View empty) {
        this.empty = empty;

    }

    public void setListener(OnAssignJobClickListener listener) {
        this.listener = listener;
    }

    /**
     * For a header row this returns the first trip of that date. null comes back only if a row's
     * list was emptied through setItems, since the Data constructor always stores one entry, which
     * may itself be null.
     */
    public AssignsJob getItem(int position) {
        if (mHeaderData.get(position).getItems().size() > 0) {
            return mHeaderData.get(position).getItems().get(0);
        }
        return null;
    }

    public abstract void onClickListener(AssignsJob trip);


    /**
     * A string that fails to parse, or parses to a moment at or before now, counts as expired, so
     * a malformed schedule time also turns the card header red.
     */
    private boolean isExpire(String dateString) {

        DateTime dateTime = null;
        try {
            dateTime = DateUtils.parseIso(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime == null || !dateTime.isAfterNow();
    }

    /**
     * Writes the gap between the parsed time and now, as DateUtils.printDifference formats it,
     * into the view. A parse failure throws to the caller, and the view keeps whatever text it
     * had.
     */
    private void handleDate(RelativeTimeTextView timeTxt, String time) throws Exception {

        DateTime dateTime = DateUtils.parseIso(time);

        timeTxt.setText(DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()));


    }

    /**
     * Of these callbacks the adapter itself invokes only onSwipeButtonsClick, passing the adapter
     * position captured at bind time, an action key such as READY or VIP, and the value the flag
     * should take.
     */
    public interface OnAssignJobClickListener {
        void onSwipeLeft(int position);

        void onSwipeRight(int position);

        void onSwipeButtonsClick(int position, String buttonType, boolean flag);

        void onClick(int position, int workId);
    }


    /**
     * One row of mHeaderData: viewType 1 marks a date header, 0 a trip, and items holds the row's
     * trip as a one-element list.
     */
    class Data {

        int viewType;
        List<AssignsJob> items;

        public Data(int viewType, AssignsJob item) {
            this.viewType = viewType;
            items = new ArrayList<>();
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


    /**
     * Holds an inline date header row; its date strip is hidden at creation whenever showHeader is
     * false.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView date_tv, count_tv;
        RelativeLayout date_layout;

        HeaderViewHolder(View itemView) {
            super(itemView);

            date_tv = itemView.findViewById(R.id.date_tv);
            count_tv = itemView.findViewById(R.id.count_tv);
            date_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            count_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            date_layout = itemView.findViewById(R.id.date_layout);
            if (!showHeader) {

                date_layout.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the row trip's date and the shown/total count that getCountText derives for that
         * date.
         */
        void bindData(int position) {

            date_tv.setText(mHeaderData.get(position).getItems().get(0).getStringDateLocal());
            count_tv.setText(getCountText(mHeaderData.get(position).getItems().get(0).getStringDateLocal()));
        }

    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private final View mView;
        @BindView(R.id.main_card)
        CardView mainCard;
        private LinearLayout mainLayout;

        @BindView(R.id.main_view)
        LinearLayout mainView;
        @BindView(R.id.cmpleted_txt)
        FontTextView cmpltTxt;
        @BindView(R.id.confirmed_mark)
        ImageView confirmedMark;
        private TextView jobType;
        @BindView(R.id.action_time)
        TextView actionTime;
        private TextView jobTime;
        private TextView addressDes;
        private TextView addressPickup;
        private TextView invoiceId;
        private TextView status;


        private TextView tv1;
        @BindView(R.id.timestamp)
        RelativeTimeTextView timeStamp;

        private ImageView is_corporate;
        private ImageView cloneStamp;
        private ImageView privatePayStamp;
        private ImageView farmedOut;
        @BindView(R.id.farmoutLahout)
        LinearLayout farmoutLahout;
        private TextView forwarded;

        private ImageView forwardedIcon;
        private TextView seti_decall;
        @BindView(R.id.fetch_driver_time)
        LinearLayout fetchDriverTime;
        @BindView(R.id.fetch_time_progress)
        ProgressBar fetchTimeProgress;

        private TextView cancelTrip;

        @BindView(R.id.top_bar)
        LinearLayout mainHeader;
        private LinearLayout forwardBtn;

        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.driver_time_tv)
        TextView driverTimeTV;
        @BindView(R.id.farmout_at)
        TextView farmoutAtTV;

        @BindView(R.id.escorts_tv)
        TextView escortsTV;

        @BindView(R.id.dead_miles)
        TextView deadMiles;
        @BindView(R.id.losTV)
        TextView losTV;
        private TextView distance;
        private LinearLayout l3;

        private TextView appointmentTime;
        private LinearLayout l4;
        @BindView(R.id.wav_mark)
        ImageView wavMark;
        @BindView(R.id.los)
        LinearLayout losView;

        @BindView(R.id.has_pdf)
        LinearLayout hasPDF;
        @BindView(R.id.has_image)
        LinearLayout has_image;

        @BindView(R.id.has_notes)
        LinearLayout hasNotes;
        @BindView(R.id.has_escorts)
        LinearLayout hasEscorts;
        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;

        @BindView(R.id.vip)
        ImageView vipMark;

        @BindView(R.id.multiloadIcon)
        ImageView multiloadIcon;

        @BindView(R.id.willCallActivateImage)
        ImageView willCallActivateImage;

        @BindView(R.id.confirm_btn)
        CardView confirmBtn;
        @BindView(R.id.vip_btn)
        CardView vipBtn;
        @BindView(R.id.mark_btn)
        FontTextView markTxt;
        @BindView(R.id.confirm_txt)
        FontTextView confrmkTxt;
        @BindView(R.id.vip_txt)
        FontTextView vipTxt;
        @BindView(R.id.multiload_txt)
        FontTextView multiload_txt;

        @BindView(R.id.breakBarLayout)
        CardView breakBarLayout;

        @BindView(R.id.mark_completed_btn)
        CardView mark_completed_btn;

        @BindView(R.id.mark_multiload_btn)
        CardView mark_multiload_btn;

        @BindView(R.id.mark_cancelled_btn)
        CardView mark_cancelled_btn;

        @BindView(R.id.ready_btn)
        CardView readyBtn;

        @BindView(R.id.ts_layout)
        LinearLayout tsLayout;
        @BindView(R.id.reason_layout)
        LinearLayout reasonLayout;

        @BindView(R.id.cancel_reason)
        TextView reasonTV;

        private TextView forwardTxt;

        private AssignsJob mItem;
        /**
         * Signed-in profile read once when the holder is created; the role, company id and
         * funding-source checks in bindData use this copy, and the forward button's click
         * refreshes it.
         */
        private User me;
        private TextView notesTxt, apptTxt, setDTxt, esscortsTxt, reasonTxt, cancelReasonTxt, loadedTxt;
        private RelativeTimeTextView timeTxt;
        /**
         * Kept in a field so the dialog's own OK handler can reach it to dismiss it.
         */
        private AlertDialog messageDialog;
        @BindView(R.id.breakTitleTV)
        TextView breakTitleTV;
        @BindView(R.id.breakStartTime)
        TextView breakStartTime;
        @BindView(R.id.breakEndTime)
        TextView breakEndTime;

        /**
         * ButterKnife.bind has to run first: the setTextSize calls below use bound fields such as
         * markTxt and deadMiles, which stay null until binding. Body text takes
         * Utils.getBodyFontSize, while tv1 and timeTxt take the caption size.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
            mView = view;
            jobType = view.findViewById(R.id.job_type);
            actionTime = view.findViewById(R.id.action_time);
            jobTime = view.findViewById(R.id.job_time);
            addressDes = view.findViewById(R.id.address_des);
            addressPickup = view.findViewById(R.id.pick_address);
            invoiceId = view.findViewById(R.id.invoice);
            status = view.findViewById(R.id.status);
            mainLayout = view.findViewById(R.id.main);
            is_corporate = view.findViewById(R.id.is_corporate);

            cloneStamp = view.findViewById(R.id.clone_stamp);
            privatePayStamp = view.findViewById(R.id.privatePayStamp);
            farmedOut = view.findViewById(R.id.farmed_out);
            forwarded = view.findViewById(R.id.forwarded);

            forwardedIcon = view.findViewById(R.id.forwardedIcon);

            seti_decall = view.findViewById(R.id.seti_decall);

            cancelTrip = view.findViewById(R.id.cancel_trip);

            forwardBtn = view.findViewById(R.id.forward_btn);

            distance = view.findViewById(R.id.distance);
            l3 = view.findViewById(R.id.l3);

            appointmentTime = view.findViewById(R.id.appointment_date);

            l4 = view.findViewById(R.id.l4);
            me = UserData.getProfileInfo(itemView.getContext());
            loadedTxt = view.findViewById(R.id.driver_time_tv);

            notesTxt = view.findViewById(R.id.notes_txt);
            apptTxt = view.findViewById(R.id.appointment_date);
            setDTxt = view.findViewById(R.id.seti_decall);
            esscortsTxt = view.findViewById(R.id.escorts_tv);
            reasonTxt = view.findViewById(R.id.reason_txt);
            cancelReasonTxt = view.findViewById(R.id.cancel_reason);
            forwardTxt = view.findViewById(R.id.forward_txt);
            tv1 = view.findViewById(R.id.tv1);
            timeTxt = view.findViewById(R.id.timestamp);

            markTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            confrmkTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            vipTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cmpltTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            multiload_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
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
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            timeTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            losTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }

        /**
         * Draws the trip at position in mHeaderData. Because holders are recycled and keep the
         * last trip's settings, most views are set explicitly both ways, shown and hidden.
         * position is captured as it was at this bind by every click handler set below.
         */
        void bindData(final ViewHolder holder, final int position) {

            mItem = mHeaderData.get(position).getItems().get(0);

            // A break trip swaps the whole swipe card for a break bar, and none of the trip-card
            // logic runs for it.
            if (mItem != null && mItem.isBreakTrip()) {

                holder.swipeLayout.setVisibility(View.GONE);
                holder.deadMiles.setVisibility(View.GONE);
                holder.breakBarLayout.setVisibility(View.VISIBLE);

                // The title is the driver's name with "'s " appended, followed by the priority
                // client's name; driver "Driver 7" and client "Lunch" give "Driver 7's Lunch".
                // With neither name the generic break string is used.
                String driverName = "";

                if (mItem.getDriver() != null && mItem.getDriver().getDisplayName() != null && !mItem.getDriver().getDisplayName().isEmpty()) {
                    driverName = mItem.getDriver().getDisplayName()+"'s ";
                }

                if (mItem.getPriorityClient() != null && mItem.getPriorityClient().getDisplayName() != null && !mItem.getPriorityClient().getDisplayName().isEmpty())
                    driverName = driverName + mItem.getPriorityClient().getDisplayName();

                if (driverName.isEmpty())
                    driverName = activity.getString(R.string.break_simple);

                holder.breakTitleTV.setText(driverName);

                String start = "";
                String end = "";

                // Start and end come from the schedule and appointment times. If the second fails,
                // the first keeps its formatted value; if the first fails, both stay blank.
                try {

                    start = DateUtils.standardFormatJustTime(mItem.getScheduleTime());
                    end = DateUtils.standardFormatJustTime(mItem.getAppointmentTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.breakStartTime.setText(start);
                holder.breakEndTime.setText(end);

            } else {
                // Farm-out views start hidden, and only the dispatcher role together with a
                // non-empty farmout id reveals them.
                holder.swipeLayout.setVisibility(View.VISIBLE);
                holder.breakBarLayout.setVisibility(View.GONE);
                holder.farmedOut.setVisibility(View.GONE);
                holder.farmoutLahout.setVisibility(View.GONE);
                if (mItem.getFarmout() != null && !mItem.getFarmout().isEmpty()) {

                    // The role check here also guarantees me is non-null for the company lookup
                    // below.
                    if ((me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher"))) {
                        holder.farmedOut.setVisibility(View.VISIBLE);
                        holder.farmoutLahout.setVisibility(View.VISIBLE);

                        if (mItem.getFarmoutObject() != null) {
                            // check farm out status
                            String farmoutValue = fragment.requireContext().getString(R.string.farmout_at);


                            try {
                                // The text becomes the farmout_at label, the formatted creation
                                // time, then the status in parentheses. A date failure swaps the
                                // whole text for farmout_at_n_a, and the status is still appended
                                // after it.
                                farmoutValue = farmoutValue + " " + DateUtils.standardFormat(mItem.getFarmoutObject().getCreatedAt());
                            } catch (Exception e) {
                                e.printStackTrace();
                                farmoutValue = fragment.requireContext().getString(R.string.farmout_at_n_a);
                            }


                            try {
                                // add farm out status
                                farmoutValue = farmoutValue + " (" + mItem.getFarmoutObject().getStatus() + ")";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            holder.farmoutAtTV.setText(farmoutValue);
                        }


                        // A farmout id equal to the user's own company id shows the farmed-in
                        // icon; any other id, or no company, shows the farmed-out icon.
                        if (me.getDriverCompany() != null && mItem.getFarmout().equals(me.getDriverCompany().getId())) {
                            holder.farmedOut.setImageResource(R.drawable.farmed_in);
                        } else {
                            holder.farmedOut.setImageResource(R.drawable.ic_farmed_out);
                        }
                    }
                }

                // The private-pay stamp appears only for a cooperate job whose bank status is
                // requested or paid; INVISIBLE keeps its space in the layout. is_corporate ends
                // hidden on both paths.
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

                // INVISIBLE rather than GONE keeps the card layout the same for cloned and other
                // trips.
                if (mItem.isClone()) {

                    holder.cloneStamp.setVisibility(View.VISIBLE);
                } else {

                    holder.cloneStamp.setVisibility(View.INVISIBLE);
                }


                // Shows the stored drive time, or the fetch prompt when there is none. While
                // fragment.progressIndex equals this row's position the text is blanked and the
                // spinner shown; a tap asks the fragment for this trip's ETA with the same
                // position, which lets the fragment mark the row that is loading.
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
                holder.fetchDriverTime.setOnClickListener(v -> {

                    fragment.emitTripETA(mItem.getId(), position);
                });

                holder.forwarded.setVisibility(View.VISIBLE);
                holder.forwardedIcon.setVisibility(View.VISIBLE);
                holder.seti_decall.setVisibility(View.VISIBLE);


                // The internal code and the priority client's name are joined with no separator,
                // and this line needs the trip to have a priority client.
                holder.jobType.setText(mItem.getInternalCode() + mItem.getPriorityClient().getDisplayName());

                // Without a driver both driver lines are cleared, so a recycled card does not keep
                // the previous driver's name and decal.
                if (mItem.getDriver() != null) {

                    holder.forwarded.setText(mItem.getDriver().getDisplayName());

                    String value = holder.itemView.getContext().getString(R.string.set_decal);
                    value = value + ": " + mItem.getDriver().getSetiDecall();
                    holder.seti_decall.setText(value);
                } else {

                    holder.forwarded.setText("");
                    holder.seti_decall.setText("");
                }


                try {
                    final String scheduleTime = DateUtils.standardFormat(mItem.getScheduleTime());

                    String schTime = scheduleTime;


                    // A schedule that formats to one of the will-call placeholder times in
                    // Application_Constants shows the will-call label instead of a time. A
                    // formatting failure clears jobTime.
                    if (scheduleTime.contains(Application_Constants.willCall2359) || scheduleTime.contains(Application_Constants.willCall23_59)
                            || scheduleTime.contains(Application_Constants.willCall1159PM) || scheduleTime.contains(Application_Constants.willCall1159pm)
                            || scheduleTime.contains(Application_Constants.willCall1159Pm)

                    ) {
                        schTime = holder.itemView.getContext().getString(R.string.will_call);
                    }

                    holder.jobTime.setText(schTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.jobTime.setText("");
                }

                // For an activated will-call trip with a positive activation window, jobTime shows
                // a range: the schedule time minus willCallActivationMis minutes, then " - " and
                // the schedule's clock time. Example: a 30-minute window and a 14:00 schedule give
                // a start of 13:30. Any failure keeps the text set above.
                if (mItem.isWillCallActivated()) {
                    if (Application_Constants.willCallActivationMis > 0) {
                        try {

                            final org.joda.time.DateTime dateTime = DateUtils.getDateTimeObject(mItem.getScheduleTime());

                            // Calendar.add handles rollover, so a 00:10 schedule with a 30-minute
                            // window starts at 23:40 on the previous day.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(dateTime.toDate());
                            calendar.add(Calendar.MINUTE, -Application_Constants.willCallActivationMis);
                            org.joda.time.DateTime datetime = new org.joda.time.DateTime(calendar.getTime());

                            String finalDateString = DateUtils.getParsedDateTimeString(datetime.toDate());

                            finalDateString = finalDateString + " - " + DateUtils.standardFormatJustTime(mItem.getScheduleTime());

                            holder.jobTime.setText(finalDateString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }


                try {

                    // On a formatting failure the appointment text is cleared.
                    appointmentTime.setText(MessageFormat.format(holder.itemView.getContext().getString(R.string.appointment_) + " {0}", DateUtils.standardFormatJustTime(mItem.getAppointmentTime())));
                } catch (Exception e) {
                    e.printStackTrace();
                    appointmentTime.setText("");
                }
                addressDes.setText(mItem.getJobDestinationAddress());
                addressPickup.setText(mItem.getJobOriginAddress());
                invoiceId.setText(mItem.getTripId());
                try {


                    // The last action time is shown when it formats and hidden when formatting
                    // throws.
                    final String scheduleTime = DateUtils.standardFormat(mItem.getLastActionTime());

                    actionTime.setText(scheduleTime);
                    actionTime.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    actionTime.setVisibility(View.GONE);
                }


                // The reason row starts hidden, and only the cancelled or declined outcomes below
                // show it again.
                holder.reasonLayout.setVisibility(View.GONE);
                //primary condition
                if (mItem.getJobStatus().equalsIgnoreCase("finished") || mItem.getStatus().equalsIgnoreCase("cancelled")) {

                    // Closed trip, meaning jobStatus finished or status cancelled: no cancel, no
                    // forward, no swipe, a white header and a status label. Only a jobStatus of
                    // cancelled, in any case, adds the change reason; a trip whose status alone is
                    // cancelled shows its jobStatus text with no reason.
                    holder.cancelTrip.setVisibility(View.GONE);
                    holder.forwardBtn.setVisibility(View.GONE);
                    holder.swipeLayout.setEnabledSwipe(false);
                    holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    holder.tsLayout.setVisibility(View.GONE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));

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
                    // Open trip: forward and cancel start visible and may be hidden again by the
                    // status checks further down.
                    holder.cancelTrip.setVisibility(View.VISIBLE);
                    holder.forwardBtn.setVisibility(View.VISIBLE);

                    holder.forwardBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A trip farmed out to a company other than the user's own gets an
                            // alert instead of the assign screen. When the profile, its company or
                            // the company id is missing, the test fails and the assign screen
                            // opens.
                            if (mItem.getFarmout() != null && !mItem.getFarmout().isEmpty() && me != null && me.getDriverCompany() != null
                                    && me.getDriverCompany().getId() != null && !mItem.getFarmout().equals(me.getDriverCompany().getId())) {

                                //show alert
                                messageDialog = Utils.showCommonDialog(fragment.requireContext(), fragment.getString(R.string.alert), fragment.getString(R.string.farmed_out_msg_2), fragment.getString(R.string.ok), null, v1 -> {

                                    messageDialog.dismiss();

                                });
                            } else {

                                boolean isStretcher;
                                // Stretcher means a non-empty requirement containing "Stretcher"
                                // or "stretcher" as a substring; other casings do not count.
                                isStretcher = mItem.getTripRequirement() != null && mItem.getTripRequirement().length() > 0 && (mItem.getTripRequirement().contains("Stretcher") || mItem.getTripRequirement().contains("stretcher"));
                                System.out.println("====1 req==" + isStretcher);

                                // Re-reads the profile before launching. The line below prints
                                // false when it has no driver company.
                                me = UserData.getProfileInfo(activity);
                                System.out.println("====1 reqa==" + (me != null && me.getDriverCompany() != null && me.getDriverCompany().isAttendee()));
                                // Opens the driver-assignment screen with its result going to the
                                // fragment, passing the trip's coordinates, addresses, rates,
                                // service area, funding source, space type, times, mileage,
                                // priority client and the trip itself.
                                ActivityUtils.startAssignDriverListActivityResult(fragment, mItem.getId(), mItem.getJobType(), true, false, false, mItem.getJobOriginLatitude(), mItem.getJobOriginLongitude()
                                        , mItem.getPreSpecialRate(), mItem.getSpecialRate(), isStretcher, mItem.getServiceArea()
                                        , mItem.getFundingSource(), mItem.getSpaceType(), mItem.getScheduleTime(), mItem.getMilage()
                                        , mItem.getJobOriginAddress(), mItem.getJobDestinationLatitude(), mItem.getJobDestinationLongitude(), mItem.getJobDestinationAddress(), mItem.getAppointmentTime(),
                                        mItem.getJobOriginLatitude(), mItem.getJobOriginLongitude(), mItem.getPriorityClient(), mItem);
                            }
                        }
                    });

                    // Farmed-out trips go through the fragment's farmout cancel; others open the
                    // drop/forward dialog with false, whereas the mark-cancelled button below
                    // passes true to the same dialog.
                    holder.cancelTrip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItem.getFarmoutObject() != null) {
                                fragment.cancelFarmoutTrip(mItem, true);
                            } else {
                                fragment.showTripDropFwdDialog(mItem.getId(), false);

                            }
                        }
                    });


                    // Swipe actions are open only to the dispatcher role; a null profile or role
                    // disables them.
                    holder.swipeLayout.setEnabledSwipe(me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher"));


                    // A ready-for-pickup trip gets a green header and a relative ready-since time
                    // in place of the status label.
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

                        // jobStatus cancelled together with status declined is shown with the rjtd
                        // label and the change reason.
                        if (mItem.getJobStatus().equalsIgnoreCase("cancelled") && mItem.getStatus().equalsIgnoreCase("declined")) {

                            holder.reasonLayout.setVisibility(View.VISIBLE);
                            String reason = mItem.getChangeReason();
                            holder.reasonTV.setText(Utils.everyFirstLetterOfWordCap(reason));
                            holder.status.setText(holder.itemView.getContext().getString(R.string.rjtd));
                        } else {
                            holder.reasonLayout.setVisibility(View.GONE);
                            holder.status.setText(Utils.everyFirstLetterOfWordCap(mItem.getJobStatus()));
                        }


                        holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                        if ((me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher"))) {
                            holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.edit_details, 0);
                        }
                    }

                    // Runs after the colour choices above, so an expired trip that is not ready
                    // turns red; the status block just below can still turn it white again.
                    if (isExpire(mItem.getScheduleTime()) && !mItem.isReadyForPickup()) {
                        holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red_expire));
                    }

                    //edit function show
                    if (!mItem.getJobStatus().equalsIgnoreCase("pending") &&
                            !mItem.getJobStatus().equalsIgnoreCase("Offered") &&
                            !mItem.getJobStatus().equalsIgnoreCase("accepted") &&
                            !mItem.getJobStatus().equalsIgnoreCase("Marketplaced") &&
                            !mItem.getJobStatus().equalsIgnoreCase("") &&
                            !mItem.getStatus().equalsIgnoreCase("") &&
                            !(mItem.getJobStatus().equalsIgnoreCase("cancelled") && !mItem.getStatus().equalsIgnoreCase("cancelled"))
                    ) {
                        // Reached when jobStatus has moved past the editable states pending,
                        // Offered, accepted, Marketplaced and blank, status is non-empty, and
                        // jobStatus is not cancelled; status cannot be cancelled on this open
                        // path, so that last term depends on jobStatus alone. In-service statuses
                        // keep the dispatcher swipe but lose forward and cancel; any other status,
                        // such as inprogress, also loses swipe. Both paths reset the header to
                        // white.
                        if (mItem.getJobStatus().equalsIgnoreCase("arrived") ||
                                mItem.getJobStatus().equalsIgnoreCase("started") ||
                                mItem.getJobStatus().equalsIgnoreCase("completed") ||
                                mItem.getJobStatus().equalsIgnoreCase("charged") ||
                                mItem.getJobStatus().equalsIgnoreCase("onway")) {


                            holder.swipeLayout.setEnabledSwipe((me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")));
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
                        // Editable trips, meaning pending, Offered, accepted, Marketplaced, blank
                        // or jobStatus cancelled, keep forward, cancel and the dispatcher swipe.
                        holder.forwardBtn.setVisibility(View.VISIBLE);
                        holder.cancelTrip.setVisibility(View.VISIBLE);
                        holder.swipeLayout.setEnabledSwipe((me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")));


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

                // Mark-completed shows for Offered, accepted, inprogress, onway, arrived, started,
                // charged and completed; mark-cancelled below starts at inprogress, so offered and
                // accepted trips get only mark-completed.
                if (mItem.getJobStatus().equalsIgnoreCase("Offered") ||
                        mItem.getJobStatus().equalsIgnoreCase("accepted") ||
                        mItem.getJobStatus().equalsIgnoreCase("inprogress") ||
                        mItem.getJobStatus().equalsIgnoreCase("onway") ||
                        mItem.getJobStatus().equalsIgnoreCase("arrived") ||
                        mItem.getJobStatus().equalsIgnoreCase("started") ||
                        mItem.getJobStatus().equalsIgnoreCase("charged") ||
                        mItem.getJobStatus().equalsIgnoreCase("completed")
                ) {
                    holder.mark_completed_btn.setVisibility(View.VISIBLE);
                } else {
                    holder.mark_completed_btn.setVisibility(View.GONE);
                }

                if (mItem.getJobStatus().equalsIgnoreCase("inprogress") ||
                        mItem.getJobStatus().equalsIgnoreCase("onway") ||
                        mItem.getJobStatus().equalsIgnoreCase("arrived") ||
                        mItem.getJobStatus().equalsIgnoreCase("started") ||
                        mItem.getJobStatus().equalsIgnoreCase("charged") ||
                        mItem.getJobStatus().equalsIgnoreCase("completed")
                ) {
                    holder.mark_cancelled_btn.setVisibility(View.VISIBLE);
                } else {
                    holder.mark_cancelled_btn.setVisibility(View.GONE);
                }


                // Each toggle button sends its action key and the opposite of the trip's current
                // flag; for a VIP trip the VIP button sends false.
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


                // Completion always sends false as the flag; the action key alone carries the
                // request.
                holder.mark_completed_btn.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSwipeButtonsClick(position, "MARK_COMPLETED", false);
                    }
                });
                // Same routing as the cancel link, except the drop/forward dialog is opened with
                // true.
                holder.mark_cancelled_btn.setOnClickListener(v -> {

                    if (mItem.getFarmoutObject() != null) {
                        fragment.cancelFarmoutTrip(mItem, true);
                    } else {
                        fragment.showTripDropFwdDialog(mItem.getId(), true);

                    }

                });

                //handle visibity of buttons if it is farmout trip
                if (mItem.getFarmoutObject() != null) {
                    // A farmed-out trip, one with a farmout object, loses all flag toggles and
                    // mark-completed, overriding the status-based choice above; mark-cancelled
                    // stays unless jobStatus is finished or cancelled.
                    holder.readyBtn.setVisibility(View.GONE);
                    holder.confirmBtn.setVisibility(View.GONE);
                    holder.vipBtn.setVisibility(View.GONE);
                    holder.mark_multiload_btn.setVisibility(View.GONE);
                    holder.mark_completed_btn.setVisibility(View.GONE);
                    if (mItem.getJobStatus().equalsIgnoreCase("finished") || mItem.getJobStatus().equalsIgnoreCase("cancelled")
                    ) {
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

                //handle farmout visibility of forward button if farmout
                if (mItem.getFarmoutObject() != null) {
                    // Applied after all status branches, so forward never shows for a trip with a
                    // farmout object.
                    holder.forwardBtn.setVisibility(View.GONE);
                }

                // val becomes the title of the company list entry whose value matches companyType
                // ignoring case; if several match, the last wins, and with none it stays empty. A
                // config entry keyed by the trip's cooperate id replaces it with that entry's
                // display name.
                List<CompaniesNameList> companyNameList = MyApplication.getCompanyNameList();
                String val = "";
                for (int i = 0; i < companyNameList.size(); i++) {
                    if (mItem.getCompanyType().equalsIgnoreCase(companyNameList.get(i).getValue())) {
                        val = companyNameList.get(i).getTitle();
                    }
                }
                String customTitle = "";

                if (configObjectHashMap != null && mItem.getCooperate() != null && configObjectHashMap.get(mItem.getCooperate()) != null) {
                    customTitle = configObjectHashMap.get(mItem.getCooperate()).getDisplayName();
                } else {
                    customTitle = val;
                }

                // A company set to hide funding sources shows no company name at all.
                if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
                    holder.companyName.setText("");
                } else {
                    // && binds tighter than ||, so the title shows for a non-priority trip with a
                    // non-empty title, or for any cooperate trip even when its title is empty;
                    // otherwise the dispatch_order label is used.
                    if (!mItem.getJobType().equalsIgnoreCase("priority") && !TextUtils.isEmpty(customTitle) || mItem.getJobType().equalsIgnoreCase("cooperate")) {

                        if (customTitle.equals("American Logistics") && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {

                            holder.companyName.setText("American Logistics");
                        } else if (customTitle.equals("American Logistics") && mItem.getFileType() != null && !mItem.getFileType().isEmpty()) {

                            holder.companyName.setText("American Logistics");
                        } else if (customTitle.equals("American Logistics")) {

                            holder.companyName.setText("American Logistics");
                        } else {

                            holder.companyName.setText(customTitle);
                        }

                    } else {
                        holder.companyName.setText(R.string.dispatch_order);
                    }
                }


                holder.l3.setVisibility(View.VISIBLE);
                holder.l4.setVisibility(View.VISIBLE);

                // The escort row shows the escorts label and the count only for a positive count.
                if (mItem.getNoOfEscorts() > 0) {
                    holder.hasEscorts.setVisibility(View.VISIBLE);
                    holder.escortsTV.setText(holder.itemView.getContext().getString(R.string.escorts) + " " + mItem.getNoOfEscorts());
                } else {
                    holder.hasEscorts.setVisibility(View.GONE);
                }

                // The requirement mark starts hidden. Exact matches W, WAV or Wheelchair, in any
                // case, show the wheelchair mark; a requirement containing Stretcher, capital S
                // only here, shows the BLS mark; an SUV requirement shows the black-and-white
                // wheelchair mark only when customTitle equals one of two fixed titles.
                holder.wavMark.setVisibility(View.GONE);

                if (mItem.getTripRequirement() != null && mItem.getTripRequirement().length() > 0) {
                    if (mItem.getTripRequirement().equalsIgnoreCase("W") || mItem.getTripRequirement().equalsIgnoreCase("WAV") || mItem.getTripRequirement().equalsIgnoreCase("Wheelchair")) {

                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.wheel_chair_water_mark);
                    } else if (mItem.getTripRequirement().contains("Stretcher")) {

                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.bls_water_mark);
                    } else if (mItem.getTripRequirement().contains("SUV") && (customTitle.equals("Logisticare") || customTitle.equals("Modivcare"))) {

                        holder.wavMark.setVisibility(View.VISIBLE);

                        holder.wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);
                    } else {
                        holder.wavMark.setVisibility(View.GONE);
                    }

                    // Mileage prints with two decimals in the default locale: requirement WAV and
                    // mileage 12.5 give "WAV, 12.50" followed by the mi label. Zero or negative
                    // mileage prints the n/a label instead, after the requirement when there is
                    // one.
                    if (mItem.getMilage() > 0)
                        holder.distance.setText(mItem.getTripRequirement() + ", " + String.format("%.2f", mItem.getMilage()) + " " + holder.itemView.getContext().getString(R.string.mi));
                    else
                        holder.distance.setText(mItem.getTripRequirement() + ", " + holder.itemView.getContext().getString(R.string.mil_n_a));
                } else {

                    if (mItem.getMilage() > 0)
                        holder.distance.setText(String.format("%.2f", mItem.getMilage()) + " " + holder.itemView.getContext().getString(R.string.mi));
                    else
                        holder.distance.setText(holder.itemView.getContext().getString(R.string.mil_n_a));
                }

                // The LOS row starts hidden and comes back only when both the LOS and the
                // space-type keys resolve in the config map.
                holder.losView.setVisibility(View.GONE);
                // Methadone trips reuse the farmedOut image view with their own icon at 30%
                // opacity, replacing any farm-out icon set above.
                if (mItem.isMethadone()) {

                    holder.farmedOut.setVisibility(View.VISIBLE);
                    holder.farmedOut.setImageResource(R.drawable.ic_methadone);
                    holder.farmedOut.setAlpha(0.3F);
                }
                if (configObjectHashMap != null && mItem.getLos() != null && mItem.getSpaceType() != null && configObjectHashMap.get(mItem.getLos()) != null && configObjectHashMap.get(mItem.getSpaceType()) != null) {

                    holder.losView.setVisibility(View.VISIBLE);


                    // The text is the LOS title followed by the space-type title in parentheses;
                    // titles "Ambulatory" and "Sedan" give "Ambulatory (Sedan)".
                    String los = configObjectHashMap.get(mItem.getLos()).getTitle();
                    String spaceType = configObjectHashMap.get(mItem.getSpaceType()).getTitle();
                    String space = " (" + spaceType + ")";
                    los = los + space;

                    holder.losTV.setText(los);
                }

                // Needs a network connection. A trip with a farmout object whose jobStatus is
                // Offered, accepted, inprogress, onway, arrived, started or charged opens the
                // farmout en-route screen; every other trip opens the detail screen, which reports
                // back to the fragment and receives the change reason. Offline, an error is shown
                // on the card.
                holder.mainCard.setOnClickListener(v -> {


                    if (Utils.isInternetAvailable(holder.mainCard.getContext())) {
                        if (mItem.getJobStatus().equalsIgnoreCase("Offered") ||
                                mItem.getJobStatus().equalsIgnoreCase("accepted") ||
                                mItem.getJobStatus().equalsIgnoreCase("inprogress") ||
                                mItem.getJobStatus().equalsIgnoreCase("onway") ||
                                mItem.getJobStatus().equalsIgnoreCase("arrived") ||
                                mItem.getJobStatus().equalsIgnoreCase("started") ||
                                mItem.getJobStatus().equalsIgnoreCase("charged")) {
                            if (mItem.getFarmoutObject() != null) {
                                ActivityUtils.startFarmoutEnrouteActivity(holder.itemView.getContext(), mItem);
                                return;
                            }
                        }
                        ActivityUtils.startMarketplaceDetailWithCallback(holder.mainCard.getContext(), fragment, mItem.getId(), false, mItem.getChangeReason());
                    } else {

                        Utils.showError(holder.mainCard, holder.mainCard.getContext().getResources().getString(R.string.internet_not_enabled));
                    }


                });

                // The notes, PDF and image indicators each show only for a non-null, non-empty
                // string on the trip.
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


                // Every jobTime icon set earlier in this method is replaced from here on, and each
                // step below overrides the one before. The net result matches the flag in the
                // header click handler, so the more-vert icon appears exactly on rows whose header
                // opens the action popup. Example: a closed trip with status cancelled but
                // jobStatus accepted ends with the icon, because the Offered-to-completed check
                // runs after the closed check.
                jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                try {
                    final String scheduleTime = DateUtils.standardFormat(mItem.getScheduleTime());


                    if (scheduleTime.contains(Application_Constants.willCall2359) || scheduleTime.contains(Application_Constants.willCall23_59) ||
                            scheduleTime.contains(Application_Constants.willCall1159PM) || scheduleTime.contains(Application_Constants.willCall1159pm) ||
                            scheduleTime.contains(Application_Constants.willCall1159Pm)

                    ) {

                        jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_more_vert, 0);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (mItem.getJobStatus().equalsIgnoreCase("finished") || mItem.getStatus().equalsIgnoreCase("cancelled")) {

                    jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                } else {

                    jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_more_vert, 0);
                    if (!mItem.getJobStatus().equalsIgnoreCase("pending") &&
                            !mItem.getJobStatus().equalsIgnoreCase("Offered") &&
                            !mItem.getJobStatus().equalsIgnoreCase("accepted") &&
                            !mItem.getJobStatus().equalsIgnoreCase("Marketplaced") &&
                            !mItem.getJobStatus().equalsIgnoreCase("") &&
                            !mItem.getStatus().equalsIgnoreCase("") &&
                            !(mItem.getJobStatus().equalsIgnoreCase("cancelled") && !mItem.getStatus().equalsIgnoreCase("cancelled"))
                    ) {
                        if (mItem.getJobStatus().equalsIgnoreCase("arrived") ||
                                mItem.getJobStatus().equalsIgnoreCase("started") ||
                                mItem.getJobStatus().equalsIgnoreCase("completed") ||
                                mItem.getJobStatus().equalsIgnoreCase("charged") ||
                                mItem.getJobStatus().equalsIgnoreCase("onway")) {
                            jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_more_vert, 0);
                        } else {

                            jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    } else {
                        jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_more_vert, 0);
                    }
                }

                if (mItem.getJobStatus().equalsIgnoreCase("Offered") ||
                        mItem.getJobStatus().equalsIgnoreCase("accepted") ||
                        mItem.getJobStatus().equalsIgnoreCase("inprogress") ||
                        mItem.getJobStatus().equalsIgnoreCase("onway") ||
                        mItem.getJobStatus().equalsIgnoreCase("arrived") ||
                        mItem.getJobStatus().equalsIgnoreCase("started") ||
                        mItem.getJobStatus().equalsIgnoreCase("charged") ||
                        mItem.getJobStatus().equalsIgnoreCase("completed")
                ) {
                    jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_more_vert, 0);
                }
                // A non-dispatcher role always ends without the icon; a null profile or role skips
                // this step.
                if ((me != null && me.getProfileRole() != null && !me.getProfileRole().equalsIgnoreCase("dispatcher"))) {
                    jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }


                // Opens the action popup only when flag ends true, built by the same ordered
                // checks as the jobTime icon: closed trips start false, open trips true unless
                // they are past the editable states without being in service, any status from
                // Offered to completed forces true, and a non-dispatcher role forces false.
                mainHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            final String scheduleTime = DateUtils.standardFormat(mItem.getScheduleTime());
                            boolean willcall = scheduleTime.contains(Application_Constants.willCall2359) || scheduleTime.contains(Application_Constants.willCall23_59) ||
                                    scheduleTime.contains(Application_Constants.willCall1159PM) || scheduleTime.contains(Application_Constants.willCall1159pm) ||
                                    scheduleTime.contains(Application_Constants.willCall1159Pm);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        boolean flag = false;
                        if (mItem.getJobStatus().equalsIgnoreCase("finished") || mItem.getStatus().equalsIgnoreCase("cancelled")) {

                        } else {

                            flag = true;

                            if (mItem.getJobStatus().equalsIgnoreCase("pending") ||
                                    mItem.getJobStatus().equalsIgnoreCase("Offered") ||
                                    mItem.getJobStatus().equalsIgnoreCase("accepted") ||
                                    mItem.getJobStatus().equalsIgnoreCase("Marketplaced") ||
                                    mItem.getJobStatus().equalsIgnoreCase("") ||
                                    mItem.getStatus().equalsIgnoreCase("") ||
                                    (mItem.getJobStatus().equalsIgnoreCase("cancelled") && !mItem.getStatus().equalsIgnoreCase("cancelled"))
                            ) {

                                flag = true;


                            } else {

                                if (mItem.getJobStatus().equalsIgnoreCase("arrived") ||
                                        mItem.getJobStatus().equalsIgnoreCase("started") ||
                                        mItem.getJobStatus().equalsIgnoreCase("completed") ||
                                        mItem.getJobStatus().equalsIgnoreCase("charged") ||
                                        mItem.getJobStatus().equalsIgnoreCase("onway")) {

                                    flag = true;
                                } else {
                                    flag = false;
                                }
                            }
                        }


                        if (mItem.getJobStatus().equalsIgnoreCase("Offered") ||
                                mItem.getJobStatus().equalsIgnoreCase("accepted") ||
                                mItem.getJobStatus().equalsIgnoreCase("inprogress") ||
                                mItem.getJobStatus().equalsIgnoreCase("onway") ||
                                mItem.getJobStatus().equalsIgnoreCase("arrived") ||
                                mItem.getJobStatus().equalsIgnoreCase("started") ||
                                mItem.getJobStatus().equalsIgnoreCase("charged") ||
                                mItem.getJobStatus().equalsIgnoreCase("completed")
                        ) {
                            flag = true;
                        }

                        if ((me != null && me.getProfileRole() != null && !me.getProfileRole().equalsIgnoreCase("dispatcher"))) {
                            flag = false;
                        }

                        if (flag) {

                            // A focusable popup 600 pixels wide, so a touch outside closes it; it
                            // drops down under jobTime.
                            LayoutInflater inflater = (LayoutInflater) fragment.requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View popupView = inflater.inflate(R.layout.layout_trip_actions_popupmenu, null);
                            int width = 600;
                            int height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            PopupWindow win = new PopupWindow(popupView, width, height, true);
                            LinearLayout editTripLL = popupView.findViewById(R.id.editTrip);
                            LinearLayout markReadyLL = popupView.findViewById(R.id.markReady);
                            LinearLayout memberCoLL = popupView.findViewById(R.id.memberConfirmed);
                            LinearLayout vipTripLL = popupView.findViewById(R.id.vipTrip);
                            LinearLayout markCompletedLL = popupView.findViewById(R.id.markCompleted);
                            LinearLayout markCancelledLL = popupView.findViewById(R.id.markCancelled);
                            LinearLayout markMultiLoadLL = popupView.findViewById(R.id.markMultiLoad);
                            LinearLayout willCallActivateLL = popupView.findViewById(R.id.willCallActivate);

                            ImageView markReadyCheckImage = popupView.findViewById(R.id.markReadyCheck);
                            ImageView memberConfirmedCheckImage = popupView.findViewById(R.id.memberConfirmedCheck);
                            ImageView vipTripCheckImage = popupView.findViewById(R.id.vipTripCheck);
                            ImageView markCompletedCheckImage = popupView.findViewById(R.id.markCompletedCheck);
                            ImageView markCancelledCheckImage = popupView.findViewById(R.id.markCancelledCheck);
                            ImageView markMultiLoadCheckImage = popupView.findViewById(R.id.markMultiLoadCheck);
                            ImageView willCallActivateCheckImage = popupView.findViewById(R.id.willCallActivateCheck);

                            // Check marks start hidden and appear only for flags already set on
                            // the trip.
                            markReadyCheckImage.setVisibility(View.GONE);
                            memberConfirmedCheckImage.setVisibility(View.GONE);
                            vipTripCheckImage.setVisibility(View.GONE);
                            markCompletedCheckImage.setVisibility(View.GONE);
                            markCancelledCheckImage.setVisibility(View.GONE);
                            markMultiLoadCheckImage.setVisibility(View.GONE);
                            willCallActivateCheckImage.setVisibility(View.GONE);

                            if (mItem.isReadyForPickup()) {
                                markReadyCheckImage.setVisibility(View.VISIBLE);
                            }
                            if (mItem.isConfirmed()) {
                                memberConfirmedCheckImage.setVisibility(View.VISIBLE);
                            }
                            if (mItem.isVIP()) {
                                vipTripCheckImage.setVisibility(View.VISIBLE);
                            }
                            if (mItem.isMultiLoad()) {
                                markMultiLoadCheckImage.setVisibility(View.VISIBLE);
                            }
                            if (mItem.isWillCallActivated()) {
                                willCallActivateCheckImage.setVisibility(View.VISIBLE);
                            }
                            // Edit calls changeTime only for a trip that is not ready, not
                            // finished, without status cancelled, and in an editable jobStatus. A
                            // trip farmed out to the user's own company gets an alert instead, the
                            // reverse of the forward button's test. The popup closes whether or
                            // not anything ran.
                            editTripLL.setOnClickListener(v13 -> {
                                if (!mItem.isReadyForPickup() && !mItem.getJobStatus().equalsIgnoreCase("finished") && !mItem.getStatus().equalsIgnoreCase("cancelled") && (mItem.getJobStatus().equalsIgnoreCase("pending") ||
                                        mItem.getJobStatus().equalsIgnoreCase("Offered") ||
                                        mItem.getJobStatus().equalsIgnoreCase("accepted") ||
                                        mItem.getJobStatus().equalsIgnoreCase("Marketplaced") ||
                                        (mItem.getJobStatus().equalsIgnoreCase("cancelled") && !mItem.getStatus().equalsIgnoreCase("cancelled")))) {


                                    if (mItem.getFarmout() != null && !mItem.getFarmout().isEmpty() && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId() != null && mItem.getFarmout().equals(me.getDriverCompany().getId())) {

                                        //show alert
                                        messageDialog = Utils.showCommonDialog(fragment.requireContext(), fragment.getString(R.string.alert), fragment.getString(R.string.farmed_out_msg), fragment.getString(R.string.ok), null, v1 -> messageDialog.dismiss());

                                    } else {
                                        changeTime(mItem);
                                    }

                                }
                                win.dismiss();
                            });

                            // The toggle items mirror the card buttons: action key plus the
                            // negated current flag, then the popup closes.
                            markReadyLL.setOnClickListener(v12 -> {
                                if (listener != null) {
                                    listener.onSwipeButtonsClick(position, "READY", !mItem.isReadyForPickup());
                                }
                                win.dismiss();
                            });
                            memberCoLL.setOnClickListener(view12 -> {
                                if (listener != null) {
                                    listener.onSwipeButtonsClick(position, "CONFIRMED", !mItem.isConfirmed());
                                }
                                win.dismiss();
                            });
                            vipTripLL.setOnClickListener(view1 -> {
                                if (listener != null) {
                                    listener.onSwipeButtonsClick(position, "VIP", !mItem.isVIP());
                                }
                                win.dismiss();
                            });
                            markCompletedLL.setOnClickListener(view1 -> {
                                if (listener != null) {
                                    listener.onSwipeButtonsClick(position, "MARK_COMPLETED", false);
                                }
                                win.dismiss();
                            });
                            // Same routing as the card's mark-cancelled button, followed by
                            // closing the popup.
                            markCancelledLL.setOnClickListener(view1 -> {

                                if (mItem.getFarmoutObject() != null) {
                                    fragment.cancelFarmoutTrip(mItem, true);
                                } else {
                                    fragment.showTripDropFwdDialog(mItem.getId(), true);

                                }

                                win.dismiss();
                            });
                            markMultiLoadLL.setOnClickListener(view1 -> {
                                if (listener != null) {
                                    listener.onSwipeButtonsClick(position, "MULTI_LOAD", !mItem.isMultiLoad());
                                }
                                win.dismiss();
                            });
                            // Will-call activation always sends true; the item is hidden further
                            // down once the trip is already activated.
                            willCallActivateLL.setOnClickListener(view1 -> {
                                if (listener != null) {
                                    listener.onSwipeButtonsClick(position, "WILL_CALL_ACTIVATE", true);
                                }
                                win.dismiss();
                            });


                            // Multi-load starts visible and cancel hidden; the status branches
                            // below then decide each item, and later blocks override them.
                            markMultiLoadLL.setVisibility(View.VISIBLE);
                            markCancelledLL.setVisibility(View.GONE);

                            // This branch matters only for closed trips whose jobStatus is in the
                            // Offered-to-completed list, since other closed trips never open the
                            // popup.
                            if (mItem.getJobStatus().equalsIgnoreCase("finished") || mItem.getStatus().equalsIgnoreCase("cancelled")) {
                                editTripLL.setVisibility(View.GONE);
                                markReadyLL.setVisibility(View.GONE);
                                memberCoLL.setVisibility(View.GONE);
                                vipTripLL.setVisibility(View.GONE);
                                markCompletedLL.setVisibility(View.GONE);
                                markMultiLoadLL.setVisibility(View.GONE);
                                willCallActivateLL.setVisibility(View.GONE);
                            } else {
                                if (mItem.isReadyForPickup()) {
                                    editTripLL.setVisibility(View.GONE);
                                } else {
                                    editTripLL.setVisibility(View.VISIBLE);
                                }
                                markReadyLL.setVisibility(View.VISIBLE);
                                memberCoLL.setVisibility(View.VISIBLE);
                                vipTripLL.setVisibility(View.VISIBLE);
                                markCompletedLL.setVisibility(View.VISIBLE);
                                willCallActivateLL.setVisibility(View.VISIBLE);
                                // Editable states show edit unless the trip is ready, plus the
                                // flag items, completion and will-call; in-service states add
                                // cancel but drop edit; any other status hides everything except
                                // multi-load.
                                if (mItem.getJobStatus().equalsIgnoreCase("pending") ||
                                        mItem.getJobStatus().equalsIgnoreCase("Offered") ||
                                        mItem.getJobStatus().equalsIgnoreCase("accepted") ||
                                        mItem.getJobStatus().equalsIgnoreCase("Marketplaced") ||
                                        mItem.getJobStatus().equalsIgnoreCase("") ||
                                        mItem.getStatus().equalsIgnoreCase("") ||
                                        (mItem.getJobStatus().equalsIgnoreCase("cancelled") && !mItem.getStatus().equalsIgnoreCase("cancelled"))
                                ) {

                                    if (mItem.isReadyForPickup()) {
                                        editTripLL.setVisibility(View.GONE);
                                    } else {
                                        editTripLL.setVisibility(View.VISIBLE);
                                    }
                                    markReadyLL.setVisibility(View.VISIBLE);
                                    memberCoLL.setVisibility(View.VISIBLE);
                                    vipTripLL.setVisibility(View.VISIBLE);
                                    markCompletedLL.setVisibility(View.VISIBLE);
                                    willCallActivateLL.setVisibility(View.VISIBLE);

                                } else {

                                    if (mItem.getJobStatus().equalsIgnoreCase("arrived") ||
                                            mItem.getJobStatus().equalsIgnoreCase("started") ||
                                            mItem.getJobStatus().equalsIgnoreCase("completed") ||
                                            mItem.getJobStatus().equalsIgnoreCase("charged") ||
                                            mItem.getJobStatus().equalsIgnoreCase("onway")) {
                                        editTripLL.setVisibility(View.GONE);
                                        markReadyLL.setVisibility(View.VISIBLE);
                                        memberCoLL.setVisibility(View.VISIBLE);
                                        vipTripLL.setVisibility(View.VISIBLE);
                                        markCompletedLL.setVisibility(View.VISIBLE);
                                        markCancelledLL.setVisibility(View.VISIBLE);
                                        willCallActivateLL.setVisibility(View.VISIBLE);

                                    } else {
                                        editTripLL.setVisibility(View.GONE);
                                        markReadyLL.setVisibility(View.GONE);
                                        memberCoLL.setVisibility(View.GONE);
                                        vipTripLL.setVisibility(View.GONE);
                                        markCompletedLL.setVisibility(View.GONE);
                                        willCallActivateLL.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // Completion then follows only the Offered-to-completed list,
                            // overriding the branches above.
                            if (mItem.getJobStatus().equalsIgnoreCase("Offered") ||
                                    mItem.getJobStatus().equalsIgnoreCase("accepted") ||
                                    mItem.getJobStatus().equalsIgnoreCase("inprogress") ||
                                    mItem.getJobStatus().equalsIgnoreCase("onway") ||
                                    mItem.getJobStatus().equalsIgnoreCase("arrived") ||
                                    mItem.getJobStatus().equalsIgnoreCase("started") ||
                                    mItem.getJobStatus().equalsIgnoreCase("charged") ||
                                    mItem.getJobStatus().equalsIgnoreCase("completed")
                            ) {

                                markCompletedLL.setVisibility(View.VISIBLE);
                            } else {

                                markCompletedLL.setVisibility(View.GONE);
                            }
                            // Will-call activation is offered only when the schedule formats to a
                            // will-call placeholder time and the trip is not already activated; a
                            // formatting failure keeps it hidden.
                            willCallActivateLL.setVisibility(View.GONE);

                            try {
                                final String scheduleTime = DateUtils.standardFormat(mItem.getScheduleTime());


                                if (scheduleTime.contains(Application_Constants.willCall2359) || scheduleTime.contains(Application_Constants.willCall23_59) ||
                                        scheduleTime.contains(Application_Constants.willCall1159PM) || scheduleTime.contains(Application_Constants.willCall1159pm) ||
                                        scheduleTime.contains(Application_Constants.willCall1159Pm)

                                ) {

                                    willCallActivateLL.setVisibility(View.VISIBLE);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (mItem.isWillCallActivated())
                                willCallActivateLL.setVisibility(View.GONE);

                            //handle visibility of popup menu items for farmout trips
                            if (mItem.getFarmoutObject() != null) {
                                // Farmed-out trips keep only cancel, and only while jobStatus is
                                // neither finished nor cancelled; multi-load is hidden here even
                                // though it was shown above.
                                markReadyLL.setVisibility(View.GONE);
                                memberCoLL.setVisibility(View.GONE);
                                vipTripLL.setVisibility(View.GONE);
                                markMultiLoadLL.setVisibility(View.GONE);
                                markCompletedLL.setVisibility(View.GONE);
                                if (mItem.getJobStatus().equalsIgnoreCase("finished") || mItem.getJobStatus().equalsIgnoreCase("cancelled")
                                ) {
                                    markCancelledLL.setVisibility(View.GONE);
                                } else {
                                    markCancelledLL.setVisibility(View.VISIBLE);
                                }
                            }


                            win.showAsDropDown(jobTime);
                        }
                    }
                });
                // The activated will-call badge is reset first so a recycled card does not keep
                // it.
                holder.willCallActivateImage.setVisibility(View.GONE);
                if (mItem.isWillCallActivated()) {
                    holder.willCallActivateImage.setVisibility(View.VISIBLE);
                }
            }
        }


    }

}
