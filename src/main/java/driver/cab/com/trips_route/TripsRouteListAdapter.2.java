package driver.cab.com.trips_route;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.zerobranch.layout.SwipeLayout;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;
import java.util.Date;
import java.util.List;
import org.joda.time.DateTime;

public abstract class TripsRouteListAdapter extends RecyclerView.Adapter<TripsRouteListAdapter.ViewHolder> {


    public interface OnAssignJobClickListener {
        void onCardClick(int position, int clickId);

        void onSwipeButtonsClick(int position, String status, boolean assigned);

        void onSwipeLeft(int position);

        void onSwipeRight(int position);
    }

    private List<TripObjectCombined> data;
    private OnAssignJobClickListener listener;
    private TripsRouteFragment wayPointsFragment;
    private TripsRouteFragment fragment;

    private View empty;


    /**
     * This does nothing when the view's layout params carry no margins. requestLayout is needed
     * for the new margins to take effect.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Returns only the assign part of the combined entry. An out-of-range position throws from the
     * list.
     */
    public AssignListItems.AssignsJob getItem(int position) {
        return data.get(position).getAssignObject();
    }


    /**
     * The handler is obtained before the trip lookup runs. requireContext throws if
     * wayPointsFragment is not attached.
     */
    private void setupOfflineOnline(String tripId) {
        SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());

        SQLiteDatabaseHandler.getTripFromDB(wayPointsFragment.requireContext(),
                tripId);
    }

    /**
     * The match is case-insensitive and covers only these four statuses. A null status throws.
     */
    private boolean hasDestinationAddress(String status) {
        return status.equalsIgnoreCase("informed") ||
        status.equalsIgnoreCase("wait") ||
        status.equalsIgnoreCase("started") ||
        status.equalsIgnoreCase("charged");
    }


    /**
     * Picks one of three timer states for the row. The due time is parsed before any branch, so
     * dueAt must be a valid ISO timestamp even when the waiting branch is taken. A parse failure
     * propagates to the caller.
     */
    private void handleDate(ViewHolder viewHolder, boolean isWaiting, String dueAt,
                            String wewant) throws Exception {
        DateTime utcDate = DateUtils.parseIso(dueAt);
        // The waiting state applies only when a non-empty wewant timestamp exists, and it counts
        // up from that timestamp. Otherwise the row falls through to the due-time states.
        if (isWaiting && wewant != null && wewant.length() > 0) {
            DateTime created = DateUtils.parseIso(wewant);
            String diff = DateUtils.printDifference222New(new Date(created.getMillis()), new Date());
            // A blank difference is replaced with one second, so the label never ends with nothing
            // after the waiting text.
            if (diff == null || diff.isEmpty()) {
                diff = "1 " + wayPointsFragment.getContext().getString(R.string.sec);
            }

            viewHolder.timerTv.setText(wayPointsFragment.getContext().getString(R.string.waiting_since) + ' ' + diff);
            viewHolder.timerTv.setBackgroundResource(R.drawable.rounded_green);
        } else if (utcDate.isAfterNow()) {
            String diff = DateUtils.printDifference222New(new Date(), new Date(utcDate.getMillis()));
            viewHolder.timerTv.setText(wayPointsFragment.getContext().getString(R.string.due_in_1) + ' ' + diff);
            viewHolder.timerTv.setBackgroundResource(R.drawable.round_primary);
        } else {
            viewHolder.timerTv.setBackgroundResource(R.drawable.round_red);
            String diff = DateUtils.printDifference222New(new Date(utcDate.getMillis()), new Date());
            viewHolder.timerTv.setText(wayPointsFragment.getContext().getString(R.string.lte_by) + ' ' + diff);
        }
    }

    /**
     * This is the split-view variant, with the title and the value in separate views. In the
     * waiting state it measures from dueAt itself, not from a separate start time. It reads text
     * through the fragment field, not wayPointsFragment, so that field must be set and attached.
     */
    private void handleDate(boolean isWaiting, TextView timerTitle, RelativeTimeTextView minutesTimeRemaining, String dueAt, LinearLayout timebg) throws Exception {
        DateTime utcDate = DateUtils.parseIso(dueAt);
        if (isWaiting) {
            String diff = DateUtils.printDifference222New(new Date(utcDate.getMillis()), new Date());
            if (diff == null || diff.isEmpty()) {
                diff = 1 + " " + fragment.getContext().getString(R.string.sec);
            }
            minutesTimeRemaining.setText(diff);
            // Each branch sets text, both colours and the background, so a recycled row never
            // keeps styling from a previous state.
            minutesTimeRemaining.setTextColor(ActivityCompat.getColor(minutesTimeRemaining.getContext(), R.color.white));
            timerTitle.setText(fragment.getContext().getString(R.string.waiting_since));
            timerTitle.setTextColor(ActivityCompat.getColor(minutesTimeRemaining.getContext(), R.color.white));
            timebg.setBackgroundResource(R.drawable.rounded_green);
        } else if (utcDate.isAfterNow()) {
            String diff = DateUtils.printDifference222New(new Date(), new Date(utcDate.getMillis()));
            minutesTimeRemaining.setText(diff);
            minutesTimeRemaining.setTextColor(ActivityCompat.getColor(minutesTimeRemaining.getContext(), R.color.white));
            timerTitle.setText(fragment.getContext().getString(R.string.due_in_1));
            timerTitle.setTextColor(ActivityCompat.getColor(minutesTimeRemaining.getContext(), R.color.white));
            timebg.setBackgroundResource(R.drawable.round_primary);
        } else {
            String diff = DateUtils.printDifference222New(new Date(utcDate.getMillis()), new Date());
            minutesTimeRemaining.setText(diff);
            minutesTimeRemaining.setTextColor(ActivityCompat.getColor(minutesTimeRemaining.getContext(), R.color.white));
            timerTitle.setText(fragment.getContext().getString(R.string.late_by));
            timerTitle.setTextColor(ActivityCompat.getColor(minutesTimeRemaining.getContext(), R.color.white));
            timebg.setBackgroundResource(R.drawable.round_red);
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setListener(OnAssignJobClickListener listener) {
        this.listener = listener;
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    /**
     * A subclass decides what a tap on a trip does.
     */
    public abstract void onClickListener(TripInfo tripInfo);


    /**
     * The holder exposes row views as fields for the adapter to bind directly. The public fields
     * are reachable from outside the package, and the rest only within it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView tripTypeTV;
        public CardView typeCircle;
        public TextView tripCountTV;
        public TextView pointMileTV;
        public TextView pointTimeTV;
        public ImageView tripLocIcon;
        public RelativeLayout dot1;
        public View line1;
        public View line2;
        public RelativeLayout performedAction;
        public CardView cardCircle;
        public TextView picked_at_tv;
        public ImageView vip_badge_1;
        public TextView add_1;
        public TextView name_1;
        public ImageView completed_stamp;
        public View activeTripLayout;
        public View assignedTripLayout;
        public ImageView breakIcon;
        public CardView mainCardView;
        public RelativeLayout topLayout;
        public RelativeLayout addressLayout;
        public TextView trip_type;
        public TextView alc_trip_type;
        public TextView timerTv;
        public TextView addones_text;
        public ImageView vip_badge;
        public TextView name;
        public TextView address;
        public TextView additionInfo;
        public TextView cab;
        public ImageView navigation;
        public LinearLayout notes_layout;
        public LinearLayout call;
        public TextView get_review_text;
        public TextView get_review_text2;
        public TextView change_upfront_text;
        public LinearLayout notes;
        public LinearLayout drop_trip;
        public LinearLayout get_review;
        public TextView toll;
        public TextView add_toll_text;
        public TextView wait_time;
        public TextView wait_time_text;
        public TextView add_stops;
        public TextView add_stops_text;
        public LinearLayout get_review_layout;
        public LinearLayout upfornt_lable_layout;
        public TextView upfornt_lable;
        public TextView dispature_info_text;
        public LinearLayout button_layout;
        public TextView job_status_btn;
        public TextView breakAccept;
        public TextView cancel_job_btn;
        public LinearLayout add_toll_layout;
        public LinearLayout informLayout;
        public TextView informBtn;
        public View view1Active;
        public LinearLayout memberLoadingLayout;
        public TextView markLoadingBtn;
        public CardView eta_view;
        public TextView eta_tv;
        public TextView notes_text;
        public TextView drop_trip_text;
        public TextView call_text;
        public ImageView up_fornt;
        public ImageView exchange_trip;
        public ImageView sos;
        public LinearLayout informMemberLayout;
        public RelativeLayout swipe_btn_new;
        public SeekBar seekBar;
        public ImageView slideProgress;
        public TextView stsTV;
        public TextView tripStatus;
        public ImageView signImage;
        public ImageView moreBtn;
        public CardView breakBarLayout;
        public TextView breakStartTime;
        public TextView breakTitleTV;
        public TextView breakEndTime;
        public LinearLayout puLayoutAssigned;
        public LinearLayout button_layoutAssigned;
        public View viewLineAssigned;
        ImageView willCallActivateImageActive;
        ImageView willCallActivateImageAssigned;
        TextView nameHeader;
        ImageView is_corporate;
        RelativeLayout mainHeader;
        TextView tripID;
        FontTextView pickFrom;
        FontTextView dropTo;
        TextView adones_text;
        TextView distance;
        FontTextView member_confirmed_text;
        FontTextView vip_trip_text;
        FontTextView mark_read_text;
        FontTextView status_old;
        RelativeTimeTextView timeStamp;
        FontTextView pickDate;
        FontTextView dropDate;
        FontTextView appointmentDate;
        TextView alc_trip_typeAssigned;
        LinearLayout l1_2;
        LinearLayout trip_id;
        ImageView circle_to;
        SwipeLayout swipeLayout;
        CardView breakBarLayoutAssigned;
        TextView breakStartTimeAssigned;
        TextView breakEndTimeAssigned;
        TextView deadMiles;
        FontButton breakAcceptAssigned;
        FontButton acceptBtn;
        ImageView breakIconAssigned;
        FontButton rejectBtn;
        TextView tripStatusAssigned;
        TextView breakTitleTVAssigned;
        TextView companyName;
        LinearLayout l1;
        TextView tv1;
        ProgressBar fetchTimeProgress;
        TextView driverTimeTV;
        LinearLayout fetchDriverTime;
        ImageView wavMark;
        ImageView line;
        CardView mainCard;
        LinearLayout right_card;
        LinearLayout timebg;
        LinearLayout topBar;
        LinearLayout timesLayout;

        ImageView confirmedMark;
        CardView vipBtn;
        CardView confirmBtn;
        CardView readyBtn;
        ImageView vipMark;

        /**
         * This is kept per holder, separate from the adapter's own listener field.
         */
        private OnAssignJobClickListener listener;

    }
}
