/*
 * Feeds a RecyclerView of a driver's accepted trips on a calendar screen: each row is either a
 * compact break bar or a full trip card with pickup, drop-off, timing, mileage, dead miles and
 * badges. The constructor loads the signed-in profile, company names and a config map once, and
 * onBindViewHolder reads them together with the bound item to set text, colours and visibility.
 * Because holders are recycled, each bind resets the visibility of the views it controls. Clicks
 * leave through the shared OnAssignJobClickListener, which every bind copies into its holder, or
 * go straight to the fragment for drive-time requests and driver reassignment.
 */
package driver.cab.com.trips_calendar;

import android.location.Location;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

public class CalendarAcceptedAssignJobAdapter extends RecyclerView.Adapter<CalendarAcceptedAssignJobAdapter.ViewHolder> {

    /**
     * Backing list shared with the caller; setFilter swaps the reference, and every position-based
     * lookup in bind and in the click handlers indexes into it.
     */
    private List<AssignListItems.AssignsJob> data;
    /**
     * Profile of the signed-in user, read once in the constructor; every use checks it for null,
     * and it decides dead-miles display, funding-source hiding and will-call wording for
     * dispatchers.
     */
    private User me;
    private List<CompaniesNameList> companyNameList;
    private TripsCalendarFragment fragment;
    /**
     * Optional placeholder whose visibility getItemCount toggles; null means no placeholder
     * handling.
     */
    private View empty;
    private boolean forcedAcceptTrips;
    private CalendarOfferJobAdapter.OnAssignJobClickListener listener;
    private LinearLayout.LayoutParams params;
    /**
     * Config entries keyed by a trip's los and space-type codes; each entry's title is what the
     * row shows.
     */
    HashMap<String, ConfigObject> configObjectHashMap;
    DateFormat format, formatTo;


    /**
     * Rebinds every row so the new flag is read on the next bind.
     */
    public void setForcedAcceptTrips(boolean forcedAcceptTrips) {
        this.forcedAcceptTrips = forcedAcceptTrips;
        notifyDataSetChanged();
    }



    /**
     * Holds one trip row; the font sizes are applied once at creation, while content is set on
     * every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;
        @BindView(R.id.main_card)
        CardView mainCard;
        @BindView(R.id.header)
        TextView name;
        @BindView(R.id.is_corporate)
        ImageView is_corporate;
        @BindView(R.id.main_header)
        RelativeLayout mainHeader;
        @BindView(R.id.member_confirmed_text)
        FontTextView member_confirmed_text;
        @BindView(R.id.mark_read_text)
        FontTextView mark_read_text;
        @BindView(R.id.dividerBar)
        TextView dividerBar;
        @BindView(R.id.forward_txtt)
        FontTextView forward_txtt;
        @BindView(R.id.see_details_txt)
        FontTextView see_details_txt;
        @BindView(R.id.vip_trip_text)
        FontTextView vip_trip_text;
        @BindView(R.id.status)
        TextView tripID;
        @BindView(R.id.pick_date)
        FontTextView pickDate;
        @BindView(R.id.appointment_date)
        FontTextView appointmentDate;
        @BindView(R.id.pick_from)
        FontTextView pickFrom;
        @BindView(R.id.drop_to)
        FontTextView dropTo;
        @BindView(R.id.drop_date)
        FontTextView dropDate;
        @BindView(R.id.timestamp)
        RelativeTimeTextView timeStamp;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.notes_tv)
        FontTextView notes_tv;
        @BindView(R.id.l2)
        LinearLayout l1_2;
        @BindView(R.id.l3)
        LinearLayout l1_3;
        @BindView(R.id.l4)
        LinearLayout l1_4;
        @BindView(R.id.circle_to)
        ImageView circle_to;
        @BindView(R.id.forward_btn)
        LinearLayout forwardBtn;
        @BindView(R.id.los)
        LinearLayout losView;
        @BindView(R.id.losTV)
        TextView losTV;
        @BindView(R.id.line)
        ImageView line;

        @BindView(R.id.tv1)
        TextView tv1;
        @BindView(R.id.has_notes)
        LinearLayout hasNotes;
        @BindView(R.id.wav_mark)
        ImageView wavMark;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.has_escorts)
        LinearLayout hasEscorts;
        @BindView(R.id.escorts_tv)
        TextView escortsTV;
        @BindView(R.id.fetch_driver_time)
        LinearLayout fetchDriverTime;
        @BindView(R.id.driver_time_tv)
        TextView driverTimeTV;
        @BindView(R.id.fetch_time_progress)
        ProgressBar fetchTimeProgress;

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

        @BindView(R.id.dead_miles)
        TextView deadMiles;
        @BindView(R.id.breakBarLayout)
        CardView breakBarLayout;
        @BindView(R.id.breakTitleTV)
        TextView breakTitleTV;
        @BindView(R.id.breakStartTime)
        TextView breakStartTime;
        @BindView(R.id.breakEndTime)
        TextView breakEndTime;
        /**
         * Set on every bind, so the click handlers below always read the adapter's current
         * listener at click time rather than one captured at construction.
         */
        private CalendarOfferJobAdapter.OnAssignJobClickListener listener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Sizes come from Utils in sp units in three tiers (caption, body, header), so rows
            // follow the app's chosen text scale rather than the layout's sizes.
            this.tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            this.dropDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            this.escortsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.appointmentDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.notes_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.timeStamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.driverTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.pickDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.dropTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.pickFrom.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.tripID.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.deadMiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.forward_txtt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());


            this.dividerBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
            this.see_details_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
            this.mark_read_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
            this.member_confirmed_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
            this.vip_trip_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
            // Both the card and the break bar report the adapter position and the clicked view's
            // id, letting the listener tell a trip-card tap from a break-bar tap on the same row.
            mainCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        // getAdapterPosition is read at click time, so it reflects moves since
                        // binding; it can be RecyclerView.NO_POSITION while an update is pending.
                        listener.onClick(getAdapterPosition(), v.getId());
                    }
                }
            });
            breakBarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onClick(getAdapterPosition(), v.getId());
                    }
                }
            });

        }
        public void setListener(CalendarOfferJobAdapter.OnAssignJobClickListener listener) {
            this.listener = listener;
        }
    }
    /**
     * Needs the fragment attached, since its context is used to read the profile and config map. A
     * null driverRole becomes empty so later equalsIgnoreCase calls on it cannot throw.
     */
    public CalendarAcceptedAssignJobAdapter(TripsCalendarFragment context, List<AssignListItems.AssignsJob> data, String driverRole, boolean forcedAcceptTrips) {
        this.data = data;
        this.forcedAcceptTrips = forcedAcceptTrips;
        if (driverRole == null) {
            this.driverRole = "";
        } else
            this.driverRole = driverRole;
        this.fragment = context;
        me = UserData.getProfileInfo(fragment.getContext());
        companyNameList = MyApplication.getCompanyNameList();
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        configObjectHashMap = SharedPrefers.getConfigHashMap(context.getContext());
        format = new SimpleDateFormat("HHmmss");
        formatTo = new SimpleDateFormat("HH:mm:ss");
    }

    private String driverRole;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.co_pay_accepted_list_items_new, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        System.out.println("==upcoming="+data.get(position).getJobType());

        // Hiding swipeLayout and deadMiles here and re-showing them in the else branch undoes
        // whatever a recycled holder showed for its previous item.
        if (data.get(position).isBreakTrip()){
            holder.breakBarLayout.setVisibility(View.VISIBLE);
            holder.swipeLayout.setVisibility(View.GONE);
            holder.deadMiles.setVisibility(View.GONE);

            String from = "", to = "";

            // If parsing the schedule time fails, both times stay empty; if only the appointment
            // time fails, the start time is kept and the end stays empty.
            try {
                from = DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
                to = DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.breakStartTime.setText(from);
            holder.breakEndTime.setText(to);
            holder. breakTitleTV.setText(fragment.getString(R.string.break_simple));
            // The break title defaults to the generic label and is replaced only by a non-null,
            // non-empty client display name.
            if (data.get(position).getPriorityClient() != null && data.get(position).getPriorityClient().getDisplayName() != null && data.get(position).getPriorityClient().getDisplayName().isEmpty() == false){
                holder. breakTitleTV.setText(data.get(position).getPriorityClient().getDisplayName());
            }
        } else {
            holder.breakBarLayout.setVisibility(View.GONE);
            holder.swipeLayout.setVisibility(View.VISIBLE);
            holder.deadMiles.setVisibility(View.VISIBLE);


            if (data.get(position).getJobType().equalsIgnoreCase("cooperate")) {
                holder.is_corporate.setVisibility(View.VISIBLE);
            } else {
                holder.is_corporate.setVisibility(View.GONE);
            }

            // Internal code and client display name are joined with no separator, and
            // getPriorityClient is assumed non-null for non-break items.
            holder.name.setText(data.get(position).getInternalCode() + data.get(position).getPriorityClient().getDisplayName());
            holder.tripID.setText(data.get(position).getTripId());


            // Dead miles are the distance to reach this pickup: the first row measures from the
            // device's last known location, later rows from the previous row's drop-off, so list
            // order matters. Minutes are estimated as twice the miles truncated, e.g. 3.4 miles
            // prints "3.40" and 6 minutes.
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isShowDeadMiles()){
                if (position == 0){
                    holder.deadMiles.setVisibility(View.VISIBLE);
                    // With no last known location, the dead miles line is hidden.
                    Location lastLocation = LocationUtils.getLastKnownLocation(holder.itemView.getContext());
                    if (lastLocation == null) {
                        holder.deadMiles.setVisibility(View.GONE);
                    } else {
                    double eTA = Utils.calculateDistanceInMiles(lastLocation.getLatitude(),
                            lastLocation.getLongitude(),data.get(position).getJobOriginLatitude(),data.get(position).getJobOriginLongitude());
                    holder.deadMiles.setText(fragment.getString(R.string.dead_miles)+": "+String.format("%.2f", eTA)+" "+fragment.getString(R.string.mi_est_time) + " " + (int)(2 * eTA)  + " " + fragment.getString(R.string.min_smal));
                    }
                } else {
                    holder.deadMiles.setVisibility(View.VISIBLE);
                    // position-1 relies on the list being ordered by run sequence; filtering with
                    // setFilter changes which trip counts as the previous leg.
                    double eTA = Utils.calculateDistanceInMiles(data.get(position-1).getJobDestinationLatitude(),data.get(position-1).getJobDestinationLongitude(),data.get(position).getJobOriginLatitude(),data.get(position).getJobOriginLongitude());
                    holder.deadMiles.setText(fragment.getString(R.string.dead_miles)+": "+String.format("%.2f", eTA)+" "+fragment.getString(R.string.mi_est_time) + " " + (int)(2 * eTA)  + " " + fragment.getString(R.string.min_smal));
                }
            } else {
                holder.deadMiles.setVisibility(View.GONE);
            }





            // Any exception here, including a bad timestamp in handleDate, skips the remaining
            // steps of this block, so pickDate is then not rewritten for this bind.
            try {
                String pickAddress = data.get(position).getJobOriginAddress();

                holder.pickFrom.setText(pickAddress);
                // Ready trips count from readySince (waiting time); others count toward or past
                // scheduleTime.
                if (data.get(position).isReadyForPickup()) {
                    handleDate(data.get(position).isReadyForPickup(), holder.tv1, holder.timeStamp, data.get(position).getReadySince());
                } else {
                    handleDate(false, holder.tv1, holder.timeStamp, data.get(position).getScheduleTime());
                }


                String dateTo = DateUtils.standardFormat(data.get(position).getScheduleTime());
                // A schedule time whose formatted text matches any will-call marker is not a real
                // pickup time: dispatchers always see the will-call label, while drivers see the
                // ready time once the trip is ready and the will-call label before that.
                if (dateTo.contains(Application_Constants.willCall2359) || dateTo.contains(Application_Constants.willCall23_59)
                        || dateTo.contains(Application_Constants.willCall1159PM) || dateTo.contains(Application_Constants.willCall1159pm) || dateTo.contains(Application_Constants.willCall1159Pm)) {
                    if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher"))
                        dateTo = fragment.getString(R.string.will_call);
                    else if (data.get(position).isReadyForPickup()) {
                        dateTo = DateUtils.standardFormat(data.get(position).getReadySince());
                    } else {
                        dateTo = fragment.getString(R.string.will_call);
                    }
                }
                holder.pickDate.setText(dateTo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (data.get(position).getNoOfEscorts() > 0) {
                holder.hasEscorts.setVisibility(View.VISIBLE);
                String str = fragment.getString(R.string.escorts) + " " + data.get(position).getNoOfEscorts();
                holder.escortsTV.setText(str);
            } else {
                holder.hasEscorts.setVisibility(View.GONE);
            }
            // Reset first so a recycled holder never keeps a badge from a previous trip; only the
            // requirement checks below turn it on again.
            holder.wavMark.setVisibility(View.GONE);

            String companyTitle = "";
            // The loop does not stop at the first match, so if several entries share a value the
            // last one's title wins; no match leaves the title empty.
            if (companyNameList != null && companyNameList.size() > 0) {
                for (int i = 0; i < companyNameList.size(); i++) {
                    if (data.get(position).getCompanyType().equalsIgnoreCase(companyNameList.get(i).getValue()))
                        companyTitle = companyNameList.get(i).getTitle();
                }

            }

            // Non-urgent trips show the appointment and service-level rows and a drop-off address;
            // urgent trips hide them and show the client's contact number in the drop-off slot
            // instead.
            if (!data.get(position).isUrgentTrip()) {
                holder.l1_3.setVisibility(View.VISIBLE);
                holder.l1_4.setVisibility(View.VISIBLE);
                holder.losView.setVisibility(View.GONE);

                // losView is hidden only when no config map exists; with a map it stays visible
                // even if one lookup misses, and then losTV keeps its previous text.
                if (configObjectHashMap != null) {
                    holder.losView.setVisibility(View.VISIBLE);
                    if (configObjectHashMap.get(data.get(position).getLos()) != null && configObjectHashMap.get(data.get(position).getSpaceType()) != null) {
                        String los = configObjectHashMap.get(data.get(position).getLos()).getTitle();
                        String space = configObjectHashMap.get(data.get(position).getSpaceType()).getTitle();
                        holder.losTV.setText(los + " (" + space + ")");
                    }
                }

                String milage = "";
                // Text is "requirement, miles" or just "miles", with "N/A" wording when mileage is
                // zero or negative, e.g. requirement WAV and 12.345 give "WAV, 12.35" followed by
                // the miles label. The first and last tests are case-insensitive exact matches;
                // the Stretcher and SUV tests are case-sensitive substring checks, and the SUV
                // mark appears only for two specific company titles.
                if (data.get(position).getTripRequirement() != null && data.get(position).getTripRequirement().length() > 0) {
                    if ((data.get(position).getTripRequirement().equalsIgnoreCase("W")) ||
                            data.get(position).getTripRequirement().equalsIgnoreCase("WAV") || data.get(position).getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.wheel_chair_water_mark);
                    } else if (data.get(position).getTripRequirement().contains("Stretcher")) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.bls_water_mark);
                    } else if (data.get(position).getTripRequirement().contains("SUV") && (companyTitle.equals("Logisticare") || companyTitle.equals("Modivcare"))) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);
                    }else {
                        holder.wavMark.setVisibility(View.GONE);
                    }

                    if (data.get(position).getMilage() > 0) {
                        milage = data.get(position).getTripRequirement() + ", " + String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getString(R.string.mi);
                    } else {
                        milage = data.get(position).getTripRequirement() + ", " + fragment.getString(R.string.mil_n_a);
                    }
                } else {
                    if (data.get(position).getMilage() > 0) {
                        milage = String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getString(R.string.mi);
                    } else {
                        milage =  fragment.getString(R.string.mil_n_a);
                    }
                }
                holder.distance.setText(milage);


                try {
                    holder.appointmentDate.setText(fragment.getString(R.string.appointment_) + " " + DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed appointment parse still shows the label with no time rather than
                    // leaving stale text.
                    holder.appointmentDate.setText(fragment.getString(R.string.appointment_));
                }
                holder.line.setVisibility(View.INVISIBLE);
                holder.circle_to.setImageResource(R.drawable.svg_do_v2);
                // setMargins works in raw pixels, not dp, so these offsets vary in size with
                // screen density.
                setMargins(holder.l1_2, 16, 0, 0, 0);
                holder.dropTo.setText(data.get(position).getJobDestinationAddress());
                holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                holder.l1_3.setVisibility(View.GONE);
                holder.l1_4.setVisibility(View.GONE);
                holder.line.setVisibility(View.INVISIBLE);
                holder.circle_to.setImageResource(R.drawable.svg_call_v2);
                setMargins(holder.l1_2, 16, 16, 0, 0);
                // Urgent trips get a chronometer icon at the start of the name; the other branch
                // clears it with nulls so recycled rows lose it.
                holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chronometer, 0, 0, 0);
                holder.dropTo.setText(data.get(position).getPriorityClient().getContactNumber());
            }
            // Header colour priority: ready is green, otherwise a schedule time that is past, now
            // or unparseable is red, otherwise white.
            if (data.get(position).isReadyForPickup()) {
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.green_ready));
            } else if (isExpire(data.get(position).getScheduleTime())) {
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red_expire));
            } else {
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            }

            // Only dispatchers can swipe the card. Every branch, including both forcedAcceptTrips
            // cases, leaves forwardBtn hidden.
            if (driverRole.equalsIgnoreCase("dispatcher")) {
                holder.swipeLayout.setEnabledSwipe(true);
                if(data.get(position).isReadyForPickup()) {
                    if(!forcedAcceptTrips) {
                        holder.forwardBtn.setVisibility(View.GONE);
                    } else holder.forwardBtn.setVisibility(View.GONE);
                }
                else holder.forwardBtn.setVisibility(View.GONE);
            } else {
                holder.swipeLayout.setEnabledSwipe(false);
                holder.forwardBtn.setVisibility(View.GONE);
            }
            // Opens the assign-driver screen for this trip with its ids, locations, rates and
            // times. position is the bind-time index captured by the closure, so the list must not
            // shift without a notify call.
            holder.forwardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startAssignDriverListActivityResult(fragment.requireActivity(), data.get(position).getId(), data.get(position).getJobType(),
                            true, false, data.get(position).getJobOriginLatitude(),
                            data.get(position).getJobOriginLongitude(), data.get(position).getPreSpecialRate(), data.get(position).getSpecialRate(),
                            false, data.get(position).getServiceArea(), data.get(position).getFundingSource(), data.get(position).getSpaceType(),
                            data.get(position).getScheduleTime(), data.get(position).getMilage(), data.get(position).getJobOriginAddress(),
                            data.get(position).getJobDestinationLatitude(), data.get(position).getJobDestinationLongitude(), data.get(position).getJobDestinationAddress(), data.get(position).getAppointmentTime());
                }
            });


            if (data.get(position).getDriveTime() != null && !data.get(position).getDriveTime().isEmpty()) {
                holder.driverTimeTV.setText(data.get(position).getDriveTime());
            } else {
                holder.driverTimeTV.setText(R.string.fetch_drive_time);
            }
            // The fragment's progressIndex marks the row whose drive time is being fetched; that
            // row shows the spinner and blank text, all others hide it.
            if (fragment.progressIndex == position) {
                holder.fetchTimeProgress.setVisibility(View.VISIBLE);
                holder.driverTimeTV.setText("");
            } else {
                holder.fetchTimeProgress.setVisibility(View.GONE);
            }
            holder.fetchDriverTime.setOnClickListener(v -> {
                // Both the trip id and the row position are passed, so the fragment can track
                // which row to update.
                fragment.emitTripETA(data.get(position).getId(), position);
            });

            if (data.get(position).isVIP()) {
                holder.vipMark.setVisibility(View.VISIBLE);
            } else {
                holder.vipMark.setVisibility(View.GONE);
            }
            if (data.get(position).isConfirmed()) {
                holder.confirmedMark.setVisibility(View.VISIBLE);
            } else {
                holder.confirmedMark.setVisibility(View.GONE);
            }


            // Each button sends an action name and the inverse of the current flag, e.g. a
            // confirmed trip sends "CONFIRMED" with false, so the listener applies a toggle.
            holder.readyBtn.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onSwipeButtonsClick(position, "READY", !data.get(position).isReadyForPickup());
                }
            });
            holder.confirmBtn.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onSwipeButtonsClick(position, "CONFIRMED", !data.get(position).isConfirmed());
                }
            });
            holder.vipBtn.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onSwipeButtonsClick(position, "VIP", !data.get(position).isVIP());
                }
            });


            if (data.get(position).getCombineNotes() != null && data.get(position).getCombineNotes().length() > 0) {
                holder.hasNotes.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the notes icon's space, so the row layout does
                // not shift between trips with and without notes.
                holder.hasNotes.setVisibility(View.INVISIBLE);
            }


            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
                holder.companyName.setText("");
            } else if (!data.get(position).getJobType().equalsIgnoreCase("priority") && !TextUtils.isEmpty(companyTitle) || data.get(position).getJobType().equalsIgnoreCase("cooperate")) {
                if(companyTitle.equals("American Logistics")&& me != null && me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af"))//american logistics user only
                {
                    holder.companyName.setText("American Logistics");
                }
                else if(companyTitle.equals("American Logistics")&&data.get(position).getFileType() != null && !data.get(position).getFileType().isEmpty())
                {
                    holder.companyName.setText("American Logistics");

                }
                else if(companyTitle.equals("American Logistics")){
                    holder.companyName.setText("American Logistics");
                }

                else {
                    holder.companyName.setText(companyTitle);
                }
            } else {
                holder.companyName.setText(R.string.dispatch_order);
            }
        }

        // Runs for break and trip rows alike, so the card and break-bar clicks always reach the
        // adapter's current listener.
        holder.setListener(listener);
    }

    /**
     * Does nothing unless the view already has margin-capable layout params; requestLayout is
     * needed for the new margins to take effect.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public AssignListItems.AssignsJob getItem(int pos) {
        return data.get(pos);
    }

    /**
     * Fills the label and value views from one ISO timestamp; a parse failure throws to the
     * caller. printDifference always receives the earlier time first: ready and late trips measure
     * from the timestamp to now, future trips from now to the timestamp.
     */
    private void handleDate(boolean isReadyForPickup, TextView tv, RelativeTimeTextView timeStamp, String sinceTime) throws Exception {
        DateTime end = DateUtils.parseIso(sinceTime);
        if (isReadyForPickup) {
            System.out.println("===ws====" + DateUtils.printDifference(new Date(end.getMillis()), new Date()));
            String dueTimeStr = DateUtils.printDifference(new Date(end.getMillis()), new Date());
            // An empty difference, such as a trip marked ready within the last moment, is shown as
            // one second so the field is never blank.
            if (dueTimeStr == null || dueTimeStr.isEmpty())
                dueTimeStr = "1" + " " + fragment.getString(R.string.sec);

            timeStamp.setText(dueTimeStr);
            timeStamp.setTextColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.green_text));
            tv.setText(fragment.getString(R.string.waiting_since));
            tv.setTextColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.green_text));
        } else {
            // A timestamp exactly equal to now is not after now, so it falls into the late branch,
            // matching isExpire.
            if (end.isAfterNow()) {
                timeStamp.setText(DateUtils.printDifference(new Date(), new Date(end.getMillis())));
                timeStamp.setTextColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.text_color));
                tv.setText(fragment.getString(R.string.due_in_1));
                tv.setTextColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.text_color));
            } else {
                timeStamp.setText(DateUtils.printDifference(new Date(end.getMillis()), new Date()));
                timeStamp.setTextColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.red));
                tv.setText(fragment.getResources().getString(R.string.late_by));
                tv.setTextColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.red));
            }
        }
    }

    /**
     * Single-view variant that puts label and value into one text separated by a newline, using
     * fixed English labels for the waiting and due cases.
     */
    private void handleDate(boolean isReadyForPickup, RelativeTimeTextView timeStamp, String sinceTime) throws Exception {
        DateTime end = DateUtils.parseIso(sinceTime);
        if (isReadyForPickup) {

            final String dispatchTime = "Waiting Since\n" + DateUtils.printDifference(new Date(end.getMillis()), new Date()) + "";
            timeStamp.setText(dispatchTime);
            timeStamp.setTextColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.green_text));
        } else {
            if (end.isAfterNow()) {
                String dispatchTime = "Due In" + "\n" + Html.fromHtml("<b>" + DateUtils.printDifference(new Date(end.getMillis()), new Date()) + "" + "</b> ") + "";
                timeStamp.setText(dispatchTime);
                timeStamp.setTextColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.text_color));
            } else {
                String dispatchTime = "<b>" + DateUtils.printDifference(new Date(end.getMillis()), new Date()) + "" +  "</b> ";
                timeStamp.setText(fragment.getString(R.string.late_by) + "\n" + Html.fromHtml(dispatchTime));
                timeStamp.setTextColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.red));
            }
        }
    }

    /**
     * Returns true for a past or current schedule time and also when parsing fails, so a malformed
     * time colours the header as expired.
     */
    private boolean isExpire(String sinceTime) {

        DateTime end = null;

        try {
            end = DateUtils.parseIso(sinceTime);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return end == null || !end.isAfterNow();
    }

    /**
     * Adopts the caller's list itself rather than copying it, so later changes to that list appear
     * on the next bind or count.
     */
    public void setFilter(List<AssignListItems.AssignsJob> dataList) {
        data = new ArrayList<>();

        data = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Runs each time RecyclerView asks for the count, keeping the placeholder in step with the
        // list: shown for zero items, hidden otherwise.
        if(empty != null) {
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        }
        return data.size();
    }



    public void setEmpty(View empty) {
        this.empty = empty;
    }


    /**
     * Holders receive this listener only when next bound, so already visible rows pick up a
     * replacement after a rebind.
     */
    public void setListener(CalendarOfferJobAdapter.OnAssignJobClickListener listener) {
        this.listener = listener;
    }
}
