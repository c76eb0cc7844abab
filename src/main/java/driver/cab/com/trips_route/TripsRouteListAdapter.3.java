package driver.cab.com.trips_route;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.zerobranch.layout.SwipeLayout;
import driver.cab.com.R;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

/**
 * Adapter for the trips route list. Its row view holder finds and styles the views
 * of the active and assigned trip layouts; rows report clicks through
 * {@link OnAssignJobClickListener}.
 */
public abstract class TripsRouteListAdapter extends RecyclerView.Adapter<TripsRouteListAdapter.ViewHolder> {

    /**
     * Listener held by the adapter. Each holder keeps its own reference, set through
     * ViewHolder.setListener, so changing this field does not reach holders that already exist.
     */
    private OnAssignJobClickListener listener;

    /**
     * Callbacks a row raises. Every method carries a commitment id, so the receiver can find the
     * trip from the id alone without holding on to the row or its position.
     */
    public interface OnAssignJobClickListener {

        void onCardClick(int commitment_id, int id);

        /**
         * type and isViewBid are passed through as given. This interface puts no rule on their
         * values.
         */
        void onSwipeButtonsClick(int commitment_id, String type, boolean isViewBid);

        /**
         * onSwipeLeft and onSwipeRight carry only the commitment id. The receiver has to work out
         * the rest from that id.
         */
        void onSwipeLeft(int commitmentId);

        void onSwipeRight(int commitmentId);
    }

    /**
     * One row that carries two sub-layouts, activeTripLayout and assignedTripLayout, and holds
     * references to the views of both. The constructor assumes the row layout contains both
     * containers and every view whose text size it sets. Any of those missing throws
     * NullPointerException while the holder is created, not when it is bound.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private OnAssignJobClickListener listener;
        /**
         * The row root as passed to the constructor. It is final, so a holder stays tied to one
         * inflated row for its whole life.
         */
        public final View mView;
        public ImageView completed_stamp;
        public TextView tripTypeTV;
        public CardView typeCircle;
        public TextView pointTimeTV;
        public TextView pointMileTV;
        public View line1;
        public RelativeLayout dot1;
        public TextView tripCountTV;
        public ImageView tripLocIcon;
        public View line2;
        public RelativeLayout performedAction;
        public ImageView vip_badge_1;
        public TextView name_1;
        public TextView add_1;
        public TextView picked_at_tv;
        public CardView cardCircle;
        /**
         * Both containers exist in every row. Views inside them are always looked up through the
         * container, never through the row root, because the two containers reuse the same ids.
         */
        public View activeTripLayout, assignedTripLayout;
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
        public View view1Active;
        public TextView informBtn;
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
        /**
         * Fields from here down without a modifier are package-private. Only adapter code in
         * driver.cab.com.trips_route can reach them, unlike the public fields above.
         */
        ImageView willCallActivateImageActive;
        TextView nameHeader;
        TextView breakTitleTVAssigned;
        ImageView is_corporate;
        RelativeLayout mainHeader;
        TextView tripID;
        FontTextView pickFrom;
        FontTextView pickDate;
        FontTextView appointmentDate;
        LinearLayout timesLayout;
        FontTextView dropTo;
        FontTextView dropDate;
        TextView adones_text;
        FontTextView status_old;
        RelativeTimeTextView timeStamp;
        TextView distance;
        TextView alc_trip_typeAssigned;
        LinearLayout l1_2;
        LinearLayout trip_id;
        ImageView circle_to;
        SwipeLayout swipeLayout;
        CardView breakBarLayoutAssigned;
        TextView breakStartTimeAssigned;
        TextView breakEndTimeAssigned;
        CardView mainCard;
        LinearLayout right_card;
        ImageView line;
        TextView tv1;
        LinearLayout l1;
        ImageView breakIconAssigned;
        ImageView wavMark;
        TextView companyName;
        LinearLayout fetchDriverTime;
        TextView driverTimeTV;
        ProgressBar fetchTimeProgress;
        ImageView vipMark;
        ImageView confirmedMark;
        CardView readyBtn;
        CardView confirmBtn;
        CardView vipBtn;
        TextView deadMiles;
        FontButton acceptBtn;
        FontButton breakAcceptAssigned;
        FontButton rejectBtn;
        LinearLayout timebg;
        TextView tripStatusAssigned;
        LinearLayout topBar;
        FontTextView mark_read_text;
        FontTextView member_confirmed_text;
        FontTextView vip_trip_text;
        public LinearLayout button_layoutAssigned, puLayoutAssigned;
        public View viewLineAssigned;
        ImageView willCallActivateImageAssigned;

        /**
         * Looks up every view once, when the holder is created. Text sizes are read from Utils at
         * this point only. A recycled holder keeps the sizes it was built with, so a later change
         * to the Utils font sizes shows only in newly created holders.
         */
        public ViewHolder(View v) {
            super(v);
            // The field assignments below run after bind. Where a field is both bound and assigned
            // here, the assignment here is the one that stays.
            ButterKnife.bind(this, v);
            this.mView = v;
            // These views are searched from the row root. Their ids must appear only once in the
            // whole row, or the first match in the tree is returned, whichever container it lies
            // in.
            completed_stamp = (ImageView) v.findViewById(R.id.completed_stamp);

            tripTypeTV = (TextView) v.findViewById(R.id.tripTypeTV);
            typeCircle = (CardView) v.findViewById(R.id.typeCircle);

            pointTimeTV = (TextView) v.findViewById(R.id.pointTimeTV);
            pointMileTV = (TextView) v.findViewById(R.id.pointMileTV);
            line1 = v.findViewById(R.id.line1);
            dot1 = (RelativeLayout) v.findViewById(R.id.dot1);
            tripCountTV = (TextView) v.findViewById(R.id.tripCountTV);
            tripLocIcon = (ImageView) v.findViewById(R.id.tripLocIcon);
            line2 = v.findViewById(R.id.line2);
            performedAction = (RelativeLayout) v.findViewById(R.id.performedAction);
            vip_badge_1 = (ImageView) v.findViewById(R.id.vip_badge_1);
            name_1 = (TextView) v.findViewById(R.id.name_1);
            add_1 = (TextView) v.findViewById(R.id.add_1);
            picked_at_tv = (TextView) v.findViewById(R.id.picked_at_tv);
            cardCircle = (CardView) v.findViewById(R.id.cardCircle);

            // The row layout spells this id as activeTriplayout, with a lower-case l. Every lookup
            // and setTextSize call below goes through these two references, so neither may be
            // null.
            activeTripLayout = v.findViewById(R.id.activeTriplayout);
            // breakIcon, breakTitleTV, alc_trip_type, breakBarLayout, breakStartTime,
            // breakEndTime, tripStatus and button_layout appear in both containers. A search from
            // the row root would return only one copy. Searching each container gets the right
            // copy for each field.
            assignedTripLayout = v.findViewById(R.id.assignedTripLayout);
            // views of the active trip layout
            breakIcon = (ImageView) activeTripLayout.findViewById(R.id.breakIcon);
            mainCardView = (CardView) activeTripLayout.findViewById(R.id.mainCardView);
            topLayout = (RelativeLayout) activeTripLayout.findViewById(R.id.topLayout);
            addressLayout = (RelativeLayout) activeTripLayout.findViewById(R.id.addressLayout);
            trip_type = (TextView) activeTripLayout.findViewById(R.id.trip_type);
            alc_trip_type = (TextView) activeTripLayout.findViewById(R.id.alc_trip_type);
            timerTv = (TextView) activeTripLayout.findViewById(R.id.timerTv);
            addones_text = (TextView) activeTripLayout.findViewById(R.id.addones_text);
            vip_badge = (ImageView) activeTripLayout.findViewById(R.id.vip_badge);
            name = (TextView) activeTripLayout.findViewById(R.id.name);
            address = (TextView) activeTripLayout.findViewById(R.id.address);
            additionInfo = (TextView) activeTripLayout.findViewById(R.id.additionInfo);
            cab = (TextView) activeTripLayout.findViewById(R.id.cab);
            navigation = (ImageView) activeTripLayout.findViewById(R.id.navigation);
            notes_layout = (LinearLayout) activeTripLayout.findViewById(R.id.notes_layout);

            call = (LinearLayout) activeTripLayout.findViewById(R.id.call);

            get_review_text = (TextView) activeTripLayout.findViewById(R.id.get_review_text);
            get_review_text2 = (TextView) activeTripLayout.findViewById(R.id.get_review_text2);
            change_upfront_text = (TextView) activeTripLayout.findViewById(R.id.change_upfront_text);
            notes = (LinearLayout) activeTripLayout.findViewById(R.id.notes);
            drop_trip = (LinearLayout) activeTripLayout.findViewById(R.id.drop_trip);
            get_review = (LinearLayout) activeTripLayout.findViewById(R.id.get_review);
            toll = (TextView) activeTripLayout.findViewById(R.id.toll);
            add_toll_text = (TextView) activeTripLayout.findViewById(R.id.add_toll_text);
            wait_time = (TextView) activeTripLayout.findViewById(R.id.wait_time);
            wait_time_text = (TextView) activeTripLayout.findViewById(R.id.wait_time_text);
            add_stops = (TextView) activeTripLayout.findViewById(R.id.add_stops);
            add_stops_text = (TextView) activeTripLayout.findViewById(R.id.add_stops_text);
            get_review_layout = (LinearLayout) activeTripLayout.findViewById(R.id.get_review_layout);
            upfornt_lable_layout = (LinearLayout) activeTripLayout.findViewById(R.id.upfornt_lable_layout);
            upfornt_lable = (TextView) activeTripLayout.findViewById(R.id.upfornt_lable);
            dispature_info_text = (TextView) activeTripLayout.findViewById(R.id.dispature_info_text);
            button_layout = (LinearLayout) activeTripLayout.findViewById(R.id.button_layout);
            job_status_btn = (TextView) activeTripLayout.findViewById(R.id.job_status_btn);
            breakAccept = (TextView) activeTripLayout.findViewById(R.id.breakAccept);
            cancel_job_btn = (TextView) activeTripLayout.findViewById(R.id.cancel_job_btn);
            add_toll_layout = (LinearLayout) activeTripLayout.findViewById(R.id.add_toll_layout);
            informLayout = (LinearLayout) activeTripLayout.findViewById(R.id.informLayout);
            view1Active = activeTripLayout.findViewById(R.id.view1Active);
            informBtn = (TextView) activeTripLayout.findViewById(R.id.informBtn);
            memberLoadingLayout = (LinearLayout) activeTripLayout.findViewById(R.id.memberLoadingLayout);
            markLoadingBtn = (TextView) activeTripLayout.findViewById(R.id.markLoadingBtn);
            eta_view = (CardView) activeTripLayout.findViewById(R.id.eta_view);

            eta_tv = (TextView) activeTripLayout.findViewById(R.id.eta_tv);
            notes_text = (TextView) activeTripLayout.findViewById(R.id.notes_text);
            drop_trip_text = (TextView) activeTripLayout.findViewById(R.id.drop_trip_text);
            call_text = (TextView) activeTripLayout.findViewById(R.id.call_text);
            up_fornt = (ImageView) activeTripLayout.findViewById(R.id.up_fornt);
            exchange_trip = (ImageView) activeTripLayout.findViewById(R.id.exchange_trip);
            sos = (ImageView) activeTripLayout.findViewById(R.id.sos);
            informMemberLayout = (LinearLayout) activeTripLayout.findViewById(R.id.informMemberLayout);
            swipe_btn_new = (RelativeLayout) activeTripLayout.findViewById(R.id.swipe_btn_new);
            // The field is seekBar but the layout id is all lower case, seekbar.
            seekBar = (SeekBar) activeTripLayout.findViewById(R.id.seekbar);
            slideProgress = (ImageView) activeTripLayout.findViewById(R.id.slideProgress);
            stsTV = (TextView) activeTripLayout.findViewById(R.id.stsTV);
            tripStatus = (TextView) activeTripLayout.findViewById(R.id.tripStatus);
            signImage = (ImageView) activeTripLayout.findViewById(R.id.signImage);
            moreBtn = (ImageView) activeTripLayout.findViewById(R.id.moreBtn);
            breakBarLayout = (CardView) activeTripLayout.findViewById(R.id.breakBarLayout);
            breakStartTime = (TextView) activeTripLayout.findViewById(R.id.breakStartTime);
            breakTitleTV = (TextView) activeTripLayout.findViewById(R.id.breakTitleTV);
            breakEndTime = (TextView) activeTripLayout.findViewById(R.id.breakEndTime);
            // The active container uses the id willCallActivateImage. The assigned container uses
            // a separate id, willCallActivateImageAssigned, so these two do not clash the way the
            // shared ids do.
            willCallActivateImageActive = (ImageView) activeTripLayout.findViewById(R.id.willCallActivateImage);


            // Sizes are given in sp, so the system font scale still applies on top of the Utils
            // value. Type labels, the timer and the short action captions take the caption size;
            // names, addresses, dates and button labels take the body size. Every view sized here
            // must exist in the active container.
            trip_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            alc_trip_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            timerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            addones_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakStartTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakEndTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            address.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            additionInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cab.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            eta_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            // call_text, drop_trip_text and get_review_text stay at caption size, while their
            // sibling views further down take the body size. Move a view between the two groups,
            // not just its value, to keep rows consistent.
            call_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            drop_trip_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            get_review_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            toll.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            add_toll_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            wait_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            wait_time_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            add_stops.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            add_stops_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            get_review_text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            change_upfront_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            upfornt_lable.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dispature_info_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            informBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            markLoadingBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            job_status_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakAccept.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            stsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cancel_job_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tripStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            // views of the assigned trip layout
            nameHeader = (TextView) assignedTripLayout.findViewById(R.id.header);
            // Same id as breakTitleTV in the active container. The Assigned suffix marks the copy
            // found in the assigned container.
            breakTitleTVAssigned = (TextView) assignedTripLayout.findViewById(R.id.breakTitleTV);
            is_corporate = (ImageView) assignedTripLayout.findViewById(R.id.is_corporate);
            mainHeader = (RelativeLayout) assignedTripLayout.findViewById(R.id.main_header);
            // tripID is the view with id status. Search the layout for status, not tripID.
            tripID = (TextView) assignedTripLayout.findViewById(R.id.status);
            pickFrom = (FontTextView) assignedTripLayout.findViewById(R.id.pick_from);
            pickDate = (FontTextView) assignedTripLayout.findViewById(R.id.pick_date);
            appointmentDate = (FontTextView) assignedTripLayout.findViewById(R.id.appointment_date);
            timesLayout = (LinearLayout) assignedTripLayout.findViewById(R.id.timesLayout);

            dropTo = (FontTextView) assignedTripLayout.findViewById(R.id.drop_to);
            dropDate = (FontTextView) assignedTripLayout.findViewById(R.id.drop_date);
            adones_text = (TextView) assignedTripLayout.findViewById(R.id.adones_text);
            status_old = (FontTextView) assignedTripLayout.findViewById(R.id.status_old);
            timeStamp = (RelativeTimeTextView) assignedTripLayout.findViewById(R.id.timestamp);
            distance = (TextView) assignedTripLayout.findViewById(R.id.distance);
            // Shares the alc_trip_type id with the active container, as do breakBarLayout,
            // breakStartTime, breakEndTime, breakIcon, tripStatus and button_layout below.
            alc_trip_typeAssigned = (TextView) assignedTripLayout.findViewById(R.id.alc_trip_type);
            // l1_2 is the view with id l2. l1 further down is the view with id l1.
            l1_2 = (LinearLayout) assignedTripLayout.findViewById(R.id.l2);
            trip_id = (LinearLayout) assignedTripLayout.findViewById(R.id.trip_id);
            circle_to = (ImageView) assignedTripLayout.findViewById(R.id.circle_to);
            // The swipe container for assigned rows. It is found only inside assignedTripLayout.
            swipeLayout = (SwipeLayout) assignedTripLayout.findViewById(R.id.swipeLayout);
            breakBarLayoutAssigned = (CardView) assignedTripLayout.findViewById(R.id.breakBarLayout);
            breakStartTimeAssigned = (TextView) assignedTripLayout.findViewById(R.id.breakStartTime);
            breakEndTimeAssigned = (TextView) assignedTripLayout.findViewById(R.id.breakEndTime);
            mainCard = (CardView) assignedTripLayout.findViewById(R.id.main_card);


            right_card = (LinearLayout) assignedTripLayout.findViewById(R.id.right_card);
            line = (ImageView) assignedTripLayout.findViewById(R.id.line);
            tv1 = (TextView) assignedTripLayout.findViewById(R.id.tv1);
            l1 = (LinearLayout) assignedTripLayout.findViewById(R.id.l1);
            breakIconAssigned = (ImageView) assignedTripLayout.findViewById(R.id.breakIcon);
            wavMark = (ImageView) assignedTripLayout.findViewById(R.id.wav_mark);
            companyName = (TextView) assignedTripLayout.findViewById(R.id.company_name);
            fetchDriverTime = (LinearLayout) assignedTripLayout.findViewById(R.id.fetch_driver_time);
            driverTimeTV = (TextView) assignedTripLayout.findViewById(R.id.driver_time_tv);
            fetchTimeProgress = (ProgressBar) assignedTripLayout.findViewById(R.id.fetch_time_progress);
            vipMark = (ImageView) assignedTripLayout.findViewById(R.id.vip);
            confirmedMark = (ImageView) assignedTripLayout.findViewById(R.id.confirmed_mark);
            readyBtn = (CardView) assignedTripLayout.findViewById(R.id.ready_btn);
            confirmBtn = (CardView) assignedTripLayout.findViewById(R.id.confirm_btn);
            vipBtn = (CardView) assignedTripLayout.findViewById(R.id.vip_btn);
            deadMiles = (TextView) assignedTripLayout.findViewById(R.id.dead_miles);
            // acceptBtn, breakAcceptAssigned and rejectBtn are FontButtons. They are sized below
            // with the same sp body size as plain TextViews.
            acceptBtn = (FontButton) assignedTripLayout.findViewById(R.id.accept);
            breakAcceptAssigned = (FontButton) assignedTripLayout.findViewById(R.id.breakAcceptAssigned);
            rejectBtn = (FontButton) assignedTripLayout.findViewById(R.id.reject);
            timebg = (LinearLayout) assignedTripLayout.findViewById(R.id.timebg);
            // The assigned container's tripStatus. It is a different view from the tripStatus
            // field, which holds the active container's copy.
            tripStatusAssigned = (TextView) assignedTripLayout.findViewById(R.id.tripStatus);
            topBar = (LinearLayout) assignedTripLayout.findViewById(R.id.topBar);
            mark_read_text = (FontTextView) assignedTripLayout.findViewById(R.id.mark_read_text);
            member_confirmed_text = (FontTextView) assignedTripLayout.findViewById(R.id.member_confirmed_text);
            vip_trip_text = (FontTextView) assignedTripLayout.findViewById(R.id.vip_trip_text);
            // button_layoutAssigned is the assigned copy of button_layout, and button_layout holds
            // the active copy. Showing or hiding one leaves the other alone.
            button_layoutAssigned = (LinearLayout) assignedTripLayout.findViewById(R.id.button_layout);
            puLayoutAssigned = (LinearLayout) assignedTripLayout.findViewById(R.id.puLayoutAssigned);
            viewLineAssigned = assignedTripLayout.findViewById(R.id.viewLineAssigned);
            willCallActivateImageAssigned = (ImageView) assignedTripLayout.findViewById(R.id.willCallActivateImageAssigned);

            // Body-size views of the assigned container. As with the active set, each of these
            // must exist in assignedTripLayout, or construction fails.
            vip_trip_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            member_confirmed_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tripStatusAssigned.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            mark_read_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            rejectBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            pickDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            acceptBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakAcceptAssigned.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            appointmentDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            driverTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dropDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            pickFrom.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dropTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tripID.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            nameHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            deadMiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            status_old.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            adones_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            // Caption size here covers distance, the assigned trip type label, tv1 and the
            // relative timestamp.
            distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            alc_trip_typeAssigned.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            timeStamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        }

        /**
         * Stores the listener on this holder only, replacing any earlier one. Null is stored as
         * given. The holder reports only to the listener last set on it, whatever the adapter's
         * own field holds.
         */
        public void setListener(OnAssignJobClickListener listener) {
            this.listener = listener;

        }

    }
}
