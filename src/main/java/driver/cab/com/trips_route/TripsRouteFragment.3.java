package driver.cab.com.trips_route;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.R;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.Utils;
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;
import java.util.List;

/**
 * Fragment built on BaseLocationFragment. It acts as the listener for the map being ready, marker
 * taps, checked-state changes, the listed dialogs and the list adapter's assign-job click.
 */
public class TripsRouteFragment extends BaseLocationFragment implements OnMapReadyCallback,
        CompoundButton.OnCheckedChangeListener,
        CancelDropResionDialog.CancelDropResionDialogClickListener,
        EmergencyAlertDialog.EmergencyAlertDialogClickListener,
        CancelResionDialog.CancelResionDialogClickListener, GoogleMap.OnMarkerClickListener,
        AssignedTripDialog.AssignedTripDialogClickListener,
        DropTripDialog.DropTripDialogClickListener,TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener,
        TripsRouteListAdapter.OnAssignJobClickListener {

    /**
     * May be null or empty. The previous and next handlers test for both before indexing into it.
     */
    private List<TripObjectCombined> combinedTripsList;
    /**
     * Position in combinedTripsList of the trip shown on the card. It starts at 0, and the buttons
     * can move it past either end of the list, so every use must check it against the list bounds
     * first.
     */
    private int selectedMapMarkerIndex;
    @BindView(R.id.nextBtn)
    CardView nextBtn;
    @BindView(R.id.previousBtn)
    CardView previousBtn;
    @BindView(R.id.cardsLayout)
    LinearLayout cardsLayout;
    /**
     * Null until initBottomTripCardViews runs.
     */
    public View activeTripLayout;
    public View assignedTripLayout;

    //active trip

    public TextView name_1,add_1,picked_at_tv;
    public CardView mainCardView,performedAction;
    public ImageView vip_badge_1,breakIcon;
    public RelativeLayout topLayout,addressLayout;
    public TextView trip_type,alc_trip_type,timerTv,addones_text,name,address,additionInfo,cab,get_review_text,get_review_text2,upfornt_lable,dispature_info_text,informBtn,job_status_btn,breakAccept,cancel_job_btn;
    public LinearLayout upfornt_lable_layout,button_layout,informLayout,notes,notes_layout,call,get_review,get_review_layout,memberLoadingLayout,informMemberLayout;
    public TextView call_text,drop_trip_text,eta_tv,stsTV,markLoadingBtn,toll,add_toll_text,wait_time,wait_time_text,add_stops,add_stops_text,change_upfront_text,notes_text;
    public ImageView up_fornt,navigation,exchange_trip,sos,vip_badge,signImage,moreBtn;
    public RelativeLayout swipe_btn_new;
    public SeekBar seekBar;
    public ImageView slideProgress;
    public LinearLayout drop_trip,add_toll_layout;
    public View view1Active;
    public CardView breakBarLayout,eta_view;
    public TextView breakTitleTV,breakStartTime,breakEndTime,tripStatus;

    //assigned trips

    TextView nameHeader,breakTitleTVAssigned;
    ImageView is_corporate;
    RelativeLayout mainHeader;
    TextView tripID;
    FontTextView pickFrom,pickDate,appointmentDate;
    LinearLayout timesLayout;
    TextView companyName,driverTimeTV,deadMiles,adones_text,alc_trip_typeAssigned,tv1;
    FontTextView dropDate,dropTo;
    FontTextView vip_trip_text,member_confirmed_text;
    FontTextView status_old;
    RelativeTimeTextView timeStamp;
    TextView distance;
    LinearLayout l1,l1_2,trip_id,timebg;
    FontButton rejectBtn,acceptBtn,breakAcceptAssigned;
    ImageView circle_to,line;
    SwipeLayout swipeLayout;
    CardView readyBtn,confirmBtn,vipBtn;
    CardView breakBarLayoutAssigned,mainCard;
    TextView breakStartTimeAssigned,breakEndTimeAssigned,tripStatusAssigned;
    LinearLayout right_card;
    ImageView vipMark,confirmedMark,wavMark,breakIconAssigned;
    ProgressBar fetchTimeProgress;
    LinearLayout fetchDriverTime,topBar;
    FontTextView mark_read_text;
    public LinearLayout button_layoutAssigned, puLayoutAssigned;
    public View viewLineAssigned;

    /**
     * Looks up and sizes the views of the active-trip and assigned-trip cards, then wires the
     * previous and next buttons. The given view must contain activeTriplayout and
     * assignedTripLayout. Every view that gets a text size below must exist in its layout, because
     * the lookup result is used at once. Calling this again replaces both click listeners.
     */
    public void initBottomTripCardViews(View view) {
        //cards layout big view
        cardsLayout.setVisibility(View.GONE);
        // These five views are looked up from the root view, outside both trip layouts.
        performedAction=view.findViewById(R.id.performedAction);
        vip_badge_1=view.findViewById(R.id.vip_badge_1);
        name_1=view.findViewById(R.id.name_1);
        add_1=view.findViewById(R.id.add_1);
        picked_at_tv=view.findViewById(R.id.picked_at_tv);

        // Both sub-layouts are found from the root view, and every later lookup is scoped to one
        // of them. The two share ids such as breakIcon, breakTitleTV, breakBarLayout,
        // breakStartTime, breakEndTime, tripStatus, alc_trip_type and button_layout. findViewById
        // returns the first match in the tree, so searching from the root would give both field
        // sets the same views.
        activeTripLayout=view.findViewById(R.id.activeTriplayout);
        assignedTripLayout=view.findViewById(R.id.assignedTripLayout);


        //active trip
        breakIcon=activeTripLayout.findViewById(R.id.breakIcon);
        // Looked up inside activeTripLayout only, so ids it shares with the assigned card resolve
        // to this card's views.
        mainCardView=activeTripLayout.findViewById(R.id.mainCardView);
        topLayout=activeTripLayout.findViewById(R.id.topLayout);
        addressLayout=activeTripLayout.findViewById(R.id.addressLayout);
        trip_type=activeTripLayout.findViewById(R.id.trip_type);
        alc_trip_type=activeTripLayout.findViewById(R.id.alc_trip_type);
        timerTv=activeTripLayout.findViewById(R.id.timerTv);
        addones_text=activeTripLayout.findViewById(R.id.addones_text);
        vip_badge=activeTripLayout.findViewById(R.id.vip_badge);
        name=activeTripLayout.findViewById(R.id.name);
        address=activeTripLayout.findViewById(R.id.address);
        additionInfo=activeTripLayout.findViewById(R.id.additionInfo);
        cab=activeTripLayout.findViewById(R.id.cab);
        navigation=activeTripLayout.findViewById(R.id.navigation);
        notes_layout=activeTripLayout.findViewById(R.id.notes_layout);
        call=activeTripLayout.findViewById(R.id.call);
        get_review_text=activeTripLayout.findViewById(R.id.get_review_text);
        get_review_text2=activeTripLayout.findViewById(R.id.get_review_text2);
        change_upfront_text=activeTripLayout.findViewById(R.id.change_upfront_text);
        notes=activeTripLayout.findViewById(R.id.notes);
        drop_trip=activeTripLayout.findViewById(R.id.drop_trip);
        get_review=activeTripLayout.findViewById(R.id.get_review);
        toll=activeTripLayout.findViewById(R.id.toll);
        add_toll_text=activeTripLayout.findViewById(R.id.add_toll_text);
        wait_time=activeTripLayout.findViewById(R.id.wait_time);
        wait_time_text=activeTripLayout.findViewById(R.id.wait_time_text);
        add_stops=activeTripLayout.findViewById(R.id.add_stops);
        add_stops_text=activeTripLayout.findViewById(R.id.add_stops_text);
        get_review_layout=activeTripLayout.findViewById(R.id.get_review_layout);
        upfornt_lable_layout=activeTripLayout.findViewById(R.id.upfornt_lable_layout);
        upfornt_lable=activeTripLayout.findViewById(R.id.upfornt_lable);
        dispature_info_text=activeTripLayout.findViewById(R.id.dispature_info_text);
        button_layout=activeTripLayout.findViewById(R.id.button_layout);
        job_status_btn=activeTripLayout.findViewById(R.id.job_status_btn);
        breakAccept=activeTripLayout.findViewById(R.id.breakAccept);
        cancel_job_btn=activeTripLayout.findViewById(R.id.cancel_job_btn);
        add_toll_layout=activeTripLayout.findViewById(R.id.add_toll_layout);
        informLayout=activeTripLayout.findViewById(R.id.informLayout);
        view1Active=activeTripLayout.findViewById(R.id.view1Active);
        informBtn=activeTripLayout.findViewById(R.id.informBtn);
        memberLoadingLayout=activeTripLayout.findViewById(R.id.memberLoadingLayout);
        markLoadingBtn=activeTripLayout.findViewById(R.id.markLoadingBtn);
        eta_view=activeTripLayout.findViewById(R.id.eta_view);
        eta_tv=activeTripLayout.findViewById(R.id.eta_tv);
        notes_text=activeTripLayout.findViewById(R.id.notes_text);
        drop_trip_text=activeTripLayout.findViewById(R.id.drop_trip_text);
        call_text=activeTripLayout.findViewById(R.id.call_text);
        up_fornt=activeTripLayout.findViewById(R.id.up_fornt);
        exchange_trip=activeTripLayout.findViewById(R.id.exchange_trip);
        sos=activeTripLayout.findViewById(R.id.sos);
        informMemberLayout=activeTripLayout.findViewById(R.id.informMemberLayout);
        swipe_btn_new=activeTripLayout.findViewById(R.id.swipe_btn_new);
        seekBar=activeTripLayout.findViewById(R.id.seekbar);
        slideProgress=activeTripLayout.findViewById(R.id.slideProgress);
        stsTV=activeTripLayout.findViewById(R.id.stsTV);
        tripStatus=activeTripLayout.findViewById(R.id.tripStatus);
        signImage=activeTripLayout.findViewById(R.id.signImage);
        moreBtn=activeTripLayout.findViewById(R.id.moreBtn);
        breakBarLayout=activeTripLayout.findViewById(R.id.breakBarLayout);
        breakStartTime=activeTripLayout.findViewById(R.id.breakStartTime);
        breakTitleTV=activeTripLayout.findViewById(R.id.breakTitleTV);
        breakEndTime=activeTripLayout.findViewById(R.id.breakEndTime);

        // Sizes are set in SP, so they follow the system font scale, and they override any size
        // declared in the layout. Small labels take the caption size and main text takes the body
        // size.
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





        //assigned trip
        nameHeader=assignedTripLayout.findViewById(R.id.header);
        // Same id as the active card's breakTitleTV. The scoped lookup keeps the two apart, and
        // the same holds for the other Assigned-suffixed fields below.
        breakTitleTVAssigned=assignedTripLayout.findViewById(R.id.breakTitleTV);
        is_corporate=assignedTripLayout.findViewById(R.id.is_corporate);
        mainHeader=assignedTripLayout.findViewById(R.id.main_header);
        tripID=assignedTripLayout.findViewById(R.id.status);
        pickFrom=assignedTripLayout.findViewById(R.id.pick_from);
        pickDate=assignedTripLayout.findViewById(R.id.pick_date);
        appointmentDate=assignedTripLayout.findViewById(R.id.appointment_date);
        timesLayout=assignedTripLayout.findViewById(R.id.timesLayout);
        dropDate=assignedTripLayout.findViewById(R.id.drop_date);
        dropTo=assignedTripLayout.findViewById(R.id.drop_to);
        adones_text=assignedTripLayout.findViewById(R.id.adones_text);
        status_old=assignedTripLayout.findViewById(R.id.status_old);
        timeStamp=assignedTripLayout.findViewById(R.id.timestamp);
        distance=assignedTripLayout.findViewById(R.id.distance);
        alc_trip_typeAssigned=assignedTripLayout.findViewById(R.id.alc_trip_type);
        l1_2=assignedTripLayout.findViewById(R.id.l2);
        trip_id=assignedTripLayout.findViewById(R.id.trip_id);
        circle_to=assignedTripLayout.findViewById(R.id.circle_to);
        swipeLayout=assignedTripLayout.findViewById(R.id.swipeLayout);
        breakBarLayoutAssigned=assignedTripLayout.findViewById(R.id.breakBarLayout);
        breakStartTimeAssigned=assignedTripLayout.findViewById(R.id.breakStartTime);
        breakEndTimeAssigned=assignedTripLayout.findViewById(R.id.breakEndTime);
        mainCard=assignedTripLayout.findViewById(R.id.main_card);
        right_card=assignedTripLayout.findViewById(R.id.right_card);
        line=assignedTripLayout.findViewById(R.id.line);
        tv1=assignedTripLayout.findViewById(R.id.tv1);
        l1=assignedTripLayout.findViewById(R.id.l1);
        breakIconAssigned=assignedTripLayout.findViewById(R.id.breakIcon);
        wavMark=assignedTripLayout.findViewById(R.id.wav_mark);
        companyName=assignedTripLayout.findViewById(R.id.company_name);
        // A TextView only runs a marquee while it is selected. This has an effect only when the
        // layout gives companyName marquee ellipsizing.
        companyName.setSelected(true);
        fetchDriverTime=assignedTripLayout.findViewById(R.id.fetch_driver_time);
        driverTimeTV=assignedTripLayout.findViewById(R.id.driver_time_tv);
        fetchTimeProgress=assignedTripLayout.findViewById(R.id.fetch_time_progress);
        vipMark=assignedTripLayout.findViewById(R.id.vip);
        confirmedMark=assignedTripLayout.findViewById(R.id.confirmed_mark);
        readyBtn=assignedTripLayout.findViewById(R.id.ready_btn);
        confirmBtn=assignedTripLayout.findViewById(R.id.confirm_btn);
        vipBtn=assignedTripLayout.findViewById(R.id.vip_btn);
        deadMiles=assignedTripLayout.findViewById(R.id.dead_miles);
        acceptBtn=assignedTripLayout.findViewById(R.id.accept);
        breakAcceptAssigned=assignedTripLayout.findViewById(R.id.breakAcceptAssigned);
        rejectBtn=assignedTripLayout.findViewById(R.id.reject);
        timebg=assignedTripLayout.findViewById(R.id.timebg);
        tripStatusAssigned=assignedTripLayout.findViewById(R.id.tripStatus);
        topBar=assignedTripLayout.findViewById(R.id.topBar);
        mark_read_text=assignedTripLayout.findViewById(R.id.mark_read_text);
        member_confirmed_text=assignedTripLayout.findViewById(R.id.member_confirmed_text);
        vip_trip_text=assignedTripLayout.findViewById(R.id.vip_trip_text);
        button_layoutAssigned=assignedTripLayout.findViewById(R.id.button_layout);
        puLayoutAssigned=assignedTripLayout.findViewById(R.id.puLayoutAssigned);
        viewLineAssigned=assignedTripLayout.findViewById(R.id.viewLineAssigned);

        // Same split as the active card. Only distance, alc_trip_typeAssigned, tv1 and timeStamp
        // take the caption size.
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
        distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        alc_trip_typeAssigned.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        timeStamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());


        // step between trips shown on the card
        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The index is changed before the range check, so the check tests the new value.
                // With three trips and the index at 0, a press here makes it -1, and -1 > -1
                // fails, so setupCardViews is not called.
                selectedMapMarkerIndex--;

                // Rule: setupCardViews only ever receives an index from 0 to size - 1. With a null
                // or empty list the press only moves the index.
                if (combinedTripsList != null && !combinedTripsList.isEmpty() &&
                        selectedMapMarkerIndex < combinedTripsList.size() &&
                        selectedMapMarkerIndex > -1) {
                    setupCardViews(selectedMapMarkerIndex);
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With three trips and the index at 2, a press here makes it 3, and 3 < 3 fails,
                // so the card is not rebuilt.
                selectedMapMarkerIndex++;

                if (combinedTripsList != null && !combinedTripsList.isEmpty() &&
                        selectedMapMarkerIndex < combinedTripsList.size() &&
                        selectedMapMarkerIndex > -1) {
                    setupCardViews(selectedMapMarkerIndex);
                }

            }
        });



    }

}
