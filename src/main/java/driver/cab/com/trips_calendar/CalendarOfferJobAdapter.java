/*
 * Fills a RecyclerView of trip-offer cards, one AssignsJob per row, for the trips calendar screen.
 * onBindViewHolder reads the job at the row's position and sets texts, icons, colours and
 * visibility, drawing on the signed-in profile, a config map and a company-title list loaded once
 * when the adapter is built. Row actions leave the adapter in two ways: fetching drive time goes
 * straight to the owning fragment, whose progressIndex marks the row waiting for a result, while
 * card clicks and swipe buttons go to the OnAssignJobClickListener. setListener must therefore run
 * before rows bind, because each holder receives the listener only at bind time. setFilter swaps
 * the backing list and redraws everything.
 */
package driver.cab.com.trips_calendar;

import android.location.Location;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

public class CalendarOfferJobAdapter extends RecyclerView.Adapter<CalendarOfferJobAdapter.ViewHolder> {

    /**
     * Source of strings and context, of progressIndex (the row showing a spinner), and the target
     * of emitTripETA calls.
     */
    private TripsCalendarFragment fragment;
    /**
     * The caller's list itself, not a copy, so changes made to it outside the adapter show up only
     * after a notify call such as the one in setFilter.
     */
    private List<AssignListItems.AssignsJob> data;
    /**
     * Optional placeholder view; getItemCount shows it when the list is empty and hides it
     * otherwise.
     */
    private View empty;
    /**
     * Role passed by the caller; stored as an empty string when null so the equalsIgnoreCase check
     * in onBindViewHolder cannot fail on null.
     */
    private String driverRole;
    private OnAssignJobClickListener listener;
    private LinearLayout.LayoutParams params;
    /**
     * Profile read once in the constructor; it may be null, so every use is guarded by a null
     * check.
     */
    private User me;
    /**
     * Pairs of value and title used to turn a job's company type code into a display title.
     */
    private List<CompaniesNameList> companyNameList = MyApplication.getCompanyNameList();

    /**
     * Config entries keyed by codes such as a job's LOS and space type, read from preferences in
     * the constructor; may be null.
     */
    HashMap<String, ConfigObject> configObjectHashMap;

    /**
     * fragment must already have a context here, since the profile and config map are both loaded
     * from fragment.getContext().
     */
    public CalendarOfferJobAdapter(TripsCalendarFragment fragment, List<AssignListItems.AssignsJob> data, String role) {

        this.fragment = fragment;
        this.data = data;
        if (role == null) {
            this.driverRole = "";
        } else
            this.driverRole = role;

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        me = UserData.getProfileInfo(fragment.getContext());
        configObjectHashMap = SharedPrefers.getConfigHashMap(fragment.getContext());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params are resolved.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.co_pay_list_item_new, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        System.out.println("==offer=" + data.get(position).getJobType());
        // getJobType must not be null, as equalsIgnoreCase is called on it; only the exact word
        // cooperate, in any case, shows the corporate icon.
        if (data.get(position).getJobType().equalsIgnoreCase("cooperate")) {
            holder.is_corporate.setVisibility(View.VISIBLE);
        } else {
            holder.is_corporate.setVisibility(View.GONE);
        }


        // Internal code and display name are joined with no separator, e.g. X1 and Client give
        // X1Client.
        holder.name.setText(data.get(position).getInternalCode() + data.get(position).getPriorityClient().getDisplayName());

        holder.tripID.setText(data.get(position).getTripId());
        // A failure while formatting times is printed and binding carries on with the sections
        // below.
        try {
            String routeOrigin = data.get(position).getJobOriginAddress();
            holder.pickFrom.setText(routeOrigin);

            //===trip time===
            String tripTime = DateUtils.standardFormat(data.get(position).getScheduleTime());
            // When the formatted schedule time contains any of the five will-call constants, the
            // row shows will-call text, except for a non-dispatcher whose job is ready for pickup,
            // who sees the ready-since time instead.
            if (tripTime.contains(Application_Constants.willCall2359) || tripTime.contains(Application_Constants.willCall23_59) || tripTime.contains(Application_Constants.willCall1159PM) || tripTime.contains(Application_Constants.willCall1159pm) || tripTime.contains(Application_Constants.willCall1159Pm)) {
                if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    tripTime = fragment.getString(R.string.will_call);
                } else {
                    if (data.get(position).isReadyForPickup()) {
                        tripTime = DateUtils.standardFormat(data.get(position).getReadySince());
                    } else {
                        tripTime = fragment.getString(R.string.will_call);
                    }
                }
            }

            holder.pickDate.setText(tripTime);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //===escorts===
        if (data.get(position).getNoOfEscorts() > 0) {
            holder.hasEscorts.setVisibility(View.VISIBLE);
            holder.escortsTV.setText(fragment.getString(R.string.escorts) + " " + data.get(position).getNoOfEscorts());
        } else {
            holder.hasEscorts.setVisibility(View.GONE);
        }

        //=== tripRequirement ===
        holder.wavMark.setVisibility(View.GONE);
        // Starts empty so an unmatched company type leaves it empty, which later selects the
        // dispatch-order label.
        String companyType = "";
        // There is no break, so if several entries match, the last one's title wins;
        // getCompanyType must be non-null for the comparison.
        for (int i = 0; i < companyNameList.size(); i++) {
            if (data.get(position).getCompanyType().equalsIgnoreCase(companyNameList.get(i).getValue())) {
                companyType = companyNameList.get(i).getTitle();
            }
        }

        // Non-urgent jobs show distance, appointment and drop-off address; urgent jobs take the
        // else branch with a call icon and the client's phone number.
        if (!data.get(position).isUrgentTrip()) {
            holder.distanceRow.setVisibility(View.VISIBLE);
            holder.appointmentRow.setVisibility(View.VISIBLE);
            String miles = "";

            // Hidden first and shown only when the map has entries for both the LOS and the space
            // type, giving text such as los (spaceType).
            holder.losView.setVisibility(View.GONE);
            if (configObjectHashMap != null && configObjectHashMap.get(data.get(position).getLos()) != null && configObjectHashMap.get(data.get(position).getSpaceType()) != null) {
                holder.losView.setVisibility(View.VISIBLE);
                String los = configObjectHashMap.get(data.get(position).getLos()).getTitle();
                String spaceType = configObjectHashMap.get(data.get(position).getSpaceType()).getTitle();
                holder.losTV.setText(los + " (" + spaceType + ")");
            }


            if (data.get(position).getTripRequirement() != null && data.get(position).getTripRequirement().length() > 0) {

                // Matching order matters: an exact W, WAV or Wheelchair (any case) wins first,
                // then any text containing Stretcher (case-sensitive), then SUV only when the
                // company title equals one of two specific titles; anything else hides the mark.
                if (data.get(position).getTripRequirement().equalsIgnoreCase("W") || data.get(position).getTripRequirement().equalsIgnoreCase("WAV") || data.get(position).getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                    holder.wavMark.setVisibility(View.VISIBLE);
                    holder.wavMark.setImageResource(R.drawable.wheel_chair_water_mark);
                } else if (data.get(position).getTripRequirement().contains("Stretcher")) {
                    holder.wavMark.setVisibility(View.VISIBLE);
                    holder.wavMark.setImageResource(R.drawable.bls_water_mark);
                } else if (data.get(position).getTripRequirement().contains("SUV") && (companyType.equals("Logisticare") || companyType.equals("Modivcare"))) {
                    holder.wavMark.setVisibility(View.VISIBLE);
                    holder.wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);
                } else {
                    holder.wavMark.setVisibility(View.GONE);
                }

                // Mileage is shown with two decimals in the default locale, e.g. requirement WAV
                // and 12.3 give WAV, 12.30 followed by the mile label; zero or negative mileage
                // shows the not-available text.
                if (data.get(position).getMilage() > 0) {
                    miles = data.get(position).getTripRequirement() + ", " + String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getString(R.string.mi);
                } else {
                    miles = data.get(position).getTripRequirement() + ", " + fragment.getString(R.string.mil_n_a);
                }
            } else {
                if (data.get(position).getMilage() > 0) {
                    miles = String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getString(R.string.mi);
                } else {
                    miles = fragment.getString(R.string.mil_n_a);
                }
            }
            holder.distance.setText(miles);

            // If the appointment time cannot be formatted, the label is shown on its own without a
            // time.
            try {
                holder.appointmentDate.setText(fragment.getString(R.string.appointment_) + " " + DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime()));
            } catch (Exception e) {
                e.printStackTrace();
                holder.appointmentDate.setText(fragment.getString(R.string.appointment_));
            }

            // The drop-off icon and a left margin of 16 are set on every non-urgent bind because a
            // recycled holder may still carry the urgent layout.
            holder.line.setVisibility(View.INVISIBLE);
            holder.circle_to.setImageResource(R.drawable.svg_do_v2);
            // setMargins takes raw pixels, so 16 here is 16 px, not dp.
            setMargins(holder.routeContainer, 16, 0, 0, 0);
            holder.dropTo.setText(data.get(position).getJobDestinationAddress());

            //===methadone===
            data.get(position).isMethadone();
            // Clears the chronometer icon that the urgent branch puts on the name, so it does not
            // stay on a recycled row.
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            holder.distanceRow.setVisibility(View.GONE);
            holder.appointmentRow.setVisibility(View.GONE);

            holder.line.setVisibility(View.INVISIBLE);
            holder.circle_to.setImageResource(R.drawable.svg_call_v2);

            // The urgent layout adds a top margin of 16 px as well as the left one.
            setMargins(holder.routeContainer, 16, 16, 0, 0);
            holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chronometer, 0, 0, 0);

            // For urgent jobs the second address line holds the client's contact number instead of
            // a destination.
            holder.dropTo.setText(data.get(position).getPriorityClient().getContactNumber());

        }

        // Ready for pickup takes priority: a ready job is green even if its schedule time has
        // passed; otherwise a past or unparseable time gives red, and the rest stay white.
        if (data.get(position).isReadyForPickup()) {
            holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.green_ready));

        } else if (isExpire(data.get(position).getScheduleTime())) {
            holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red_expire));
        } else {
            holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
        }

        // Swipe actions depend on the role given to the constructor, not on the profile role
        // checked for will-call text.
        if (driverRole.equalsIgnoreCase("dispatcher"))
            holder.swipeLayout.setEnabledSwipe(true);
        else
            holder.swipeLayout.setEnabledSwipe(false);

        if (data.get(position).getDriveTime() != null && !data.get(position).getDriveTime().isEmpty()) {
            holder.driverTimeTV.setText(data.get(position).getDriveTime());
        } else {
            holder.driverTimeTV.setText(R.string.fetch_drive_time);
        }

        // The row whose position matches the fragment's progressIndex shows the spinner and blanks
        // the drive time text set just above.
        if (fragment.progressIndex == position) {
            holder.fetchTimeProgress.setVisibility(View.VISIBLE);
            holder.driverTimeTV.setText("");
        } else {
            holder.fetchTimeProgress.setVisibility(View.GONE);
        }

        // Sends this row's job id and position to the fragment, which handles the drive-time
        // request.
        holder.fetchDriverTime.setOnClickListener(v -> {
            fragment.emitTripETA(data.get(position).getId(), position);
        });

        // Dead miles are shown only when the driver's company enables them, and they depend on
        // list order: the first row measures from the device's last known location, every other
        // row from the previous job's destination.
        if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isShowDeadMiles()) {
            // calculate Dead Mile Distance
            if (position == 0) {

                holder.deadMiles.setVisibility(View.VISIBLE);
                // With no last known location, the dead miles line is hidden.
                Location lastLocation = LocationUtils.getLastKnownLocation(holder.itemView.getContext());
                if (lastLocation == null) {
                    holder.deadMiles.setVisibility(View.GONE);
                } else {
                double distance1 = Utils.calculateDistanceInMiles(lastLocation.getLatitude(), lastLocation.getLongitude(),
                        data.get(position).getJobOriginLatitude(), data.get(position).getJobOriginLongitude());
                // Estimated minutes are miles times two, truncated, e.g. 7.8 miles gives (int)
                // 15.6 = 15 minutes.
                holder.deadMiles.setText(fragment.getString(R.string.dead_miles) + " " + String.format("%.2f", distance1) + " " + fragment.getString(R.string.mi_est_time) + " " + (int) (distance1 * 2) + " " + fragment.getString(R.string.min_smal));
                }

            } else {
                holder.deadMiles.setVisibility(View.VISIBLE);
                // Row position compares its origin with the destination of the row above it.
                double distance2 = Utils.calculateDistanceInMiles(data.get(position - 1).getJobDestinationLatitude(), data.get(position - 1).getJobDestinationLongitude(),
                        data.get(position).getJobOriginLatitude(), data.get(position).getJobOriginLongitude());
                holder.deadMiles.setText(fragment.getString(R.string.dead_mi) + ": " + String.format("%.2f", distance2) + " " + fragment.getString(R.string.mi_est_time) + " " + (int) (distance2 * 2) + " " + fragment.getString(R.string.min_smal));
            }
        } else {
            holder.deadMiles.setVisibility(View.GONE);
        }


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

        // Each swipe button sends its type string and the opposite of the job's current flag, e.g.
        // a job already ready sends READY with false.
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


        // The holder keeps the listener present at bind time, so a listener set on the adapter
        // later reaches visible rows only once they are bound again.
        holder.setListener(listener);

        // INVISIBLE rather than GONE keeps the notes indicator's space, so rows with and without
        // notes keep the same layout.
        if (data.get(position).getCombineNotes() != null && data.get(position).getCombineNotes().length() > 0) {
            holder.hasNotes.setVisibility(View.VISIBLE);
        } else
            holder.hasNotes.setVisibility(View.INVISIBLE);

        if (me != null && me.getDriverCompany() != null) {
            // A company that hides the funding source gets an empty label, whatever the job's
            // type.
            if (me.getDriverCompany().isHideFundingSource()) {
                holder.companyName.setText("");
            } else {
                // Priority jobs, and jobs whose company type matched no title, show the
                // dispatch-order label unless the job type is cooperate; the remaining branches
                // show the matched company title.
                if ((data.get(position).getJobType().equalsIgnoreCase("priority") || TextUtils.isEmpty(companyType)) && !data.get(position).getJobType().equalsIgnoreCase("cooperate")) {
                    holder.companyName.setText(R.string.dispatch_order);
                } else if (companyType.equals("American Logistics") && (me != null && me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af"))) {
                    holder.companyName.setText("American Logistics");
                }
                else if (companyType.equals("American Logistics") && (data.get(position).getFileType() != null && !data.get(position).getFileType().isEmpty())) {
                    holder.companyName.setText("American Logistics");
                } else if (companyType.equals("American Logistics")) {
                    holder.companyName.setText("American Logistics");
                } else {
                    holder.companyName.setText(companyType);
                }
            }
        } else {
            // Same label rules as above, used when there is no profile or no driver company.
            if ((data.get(position).getJobType().equalsIgnoreCase("priority") || TextUtils.isEmpty(companyType)) && !data.get(position).getJobType().equalsIgnoreCase("cooperate")) {
                holder.companyName.setText(R.string.dispatch_order);
            } else if (companyType.equals("American Logistics") && (me != null && me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af"))) {
                holder.companyName.setText("American Logistics");
            }
            else if (companyType.equals("American Logistics") && (data.get(position).getFileType() != null && !data.get(position).getFileType().isEmpty())) {
                holder.companyName.setText("American Logistics");
            } else if (companyType.equals("American Logistics")) {
                holder.companyName.setText("American Logistics");
            } else {
                holder.companyName.setText(companyType);
            }
        }
    }

    private void handleDate(boolean readyForPickUp, TextView timeStatus, RelativeTimeTextView time, String scheduleTime) throws Exception {
        DateTime scheduled = DateUtils.parseIso(scheduleTime);

        if (readyForPickUp) {
            time.setText(DateUtils.printDifference(new Date(scheduled.getMillis()), new Date()));
            time.setTextColor(ActivityCompat.getColor(time.getContext(), R.color.green_text));
            timeStatus.setText("Waiting Since");
            timeStatus.setTextColor(ActivityCompat.getColor(time.getContext(), R.color.green_text));
        } else {
            if (scheduled.isAfterNow()) {
                time.setText(DateUtils.printDifference(new Date(), new Date(scheduled.getMillis())));
                time.setTextColor(ActivityCompat.getColor(time.getContext(), R.color.text_color));
                timeStatus.setText("Due In");
                timeStatus.setTextColor(ActivityCompat.getColor(time.getContext(), R.color.text_color));
            } else {
                time.setText(DateUtils.printDifference(new Date(scheduled.getMillis()), new Date()));
                time.setTextColor(ActivityCompat.getColor(time.getContext(), R.color.red));
                timeStatus.setText(fragment.getResources().getString(R.string.late_by));
                timeStatus.setTextColor(ActivityCompat.getColor(time.getContext(), R.color.red));
            }

        }
    }

    /**
     * Does nothing when the view's layout params do not carry margins; requestLayout makes the new
     * margins take effect on the next layout pass.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }


    /**
     * An unparseable time is printed and treated as expired, and a time equal to now also counts
     * as expired because only times strictly after now are live.
     */
    private boolean isExpire(String scheduleTime) {
        DateTime scheduled = null;
        try {
            scheduled = DateUtils.parseIso(scheduleTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scheduled == null || !scheduled.isAfterNow();
    }

    /**
     * Replaces the backing list with the given one by reference and redraws every row.
     */
    public void setFilter(List<AssignListItems.AssignsJob> newList) {
        List<AssignListItems.AssignsJob> filterScheduledList = new ArrayList<>();
        data = newList;
        notifyDataSetChanged();
    }


    /**
     * Besides counting rows, this toggles the empty view each time RecyclerView asks for the
     * count; data must not be null.
     */
    @Override
    public int getItemCount() {
        if (empty != null) {
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        }
        return data.size();
    }

    /**
     * Set before the list is shown so the first count call can toggle it.
     */
    public void setEmpty(View empty) {
        this.empty = empty;
    }

    /**
     * Call before rows bind; holders copy this listener in onBindViewHolder.
     */
    public void setListener(OnAssignJobClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for card actions; onClick receives the row position and the id of the clicked view
     * (main card, accept or reject), and onSwipeButtonsClick receives READY, CONFIRMED or VIP with
     * the requested new state.
     */
    public interface OnAssignJobClickListener {
        void onClick(int position, int id);

        void onSwipeLeft(int position);

        void onSwipeRight(int position);

        void onSwipeButtonsClick(int position, String type, boolean b);
    }

    /**
     * Returns the job at the position from the current list; an out-of-range position throws.
     */
    public AssignListItems.AssignsJob getItem(int position) {
        return data.get(position);
    }

    /**
     * One card's views, filled by ButterKnife from the fields annotated with their ids, plus the
     * click listener copied from the adapter on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.main_header)
        RelativeLayout mainHeader;
        @BindView(R.id.header)
        TextView name;
        @BindView(R.id.is_corporate)
        ImageView is_corporate;
        @BindView(R.id.status)
        TextView tripID;
        @BindView(R.id.pick_from)
        FontTextView pickFrom;
        @BindView(R.id.pick_date)
        FontTextView pickDate;
        @BindView(R.id.appointment_date)
        FontTextView appointmentDate;
        @BindView(R.id.drop_to)
        FontTextView dropTo;
        @BindView(R.id.notes_tv)
        FontTextView notes_tv;
        @BindView(R.id.drop_date)
        FontTextView dropDate;
        @BindView(R.id.accept)
        Button accept;
        @BindView(R.id.reject)
        Button reject;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.l2)
        LinearLayout routeContainer;
        @BindView(R.id.l3)
        LinearLayout distanceRow;
        @BindView(R.id.l4)
        LinearLayout appointmentRow;
        @BindView(R.id.circle_to)
        ImageView circle_to;
        @BindView(R.id.has_notes)
        LinearLayout hasNotes;
        @BindView(R.id.los)
        LinearLayout losView;
        @BindView(R.id.losTV)
        TextView losTV;

        @BindView(R.id.fetch_driver_time)
        LinearLayout fetchDriverTime;
        @BindView(R.id.driver_time_tv)
        TextView driverTimeTV;
        @BindView(R.id.fetch_time_progress)
        ProgressBar fetchTimeProgress;

        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;

        @BindView(R.id.main_card)
        CardView mainCard;
        @BindView(R.id.line)
        ImageView line;

        @BindView(R.id.timestamp)
        RelativeTimeTextView timeStamp;
        @BindView(R.id.tv1)
        TextView tv1;
        @BindView(R.id.wav_mark)
        ImageView wavMark;
        @BindView(R.id.company_name)
        TextView companyName;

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
        @BindView(R.id.dead_miles)
        TextView deadMiles;

        @BindView(R.id.dividerBar)
        FontTextView dividerBar;
        @BindView(R.id.mark_read_text)
        FontTextView mark_read_text;
        @BindView(R.id.member_confirmed_text)
        FontTextView member_confirmed_text;
        @BindView(R.id.vip_trip_text)
        FontTextView vip_trip_text;

        private OnAssignJobClickListener listener;

        /**
         * bind has to come first, because the font sizing and click wiring below dereference the
         * bound fields.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            //===Apply Font======
            timeStamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            // Sizes come in three tiers, caption, body and header, all in sp, so they follow the
            // user's system font scale.
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            dropDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            reject.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            accept.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            notes_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            escortsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            appointmentDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dropTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            driverTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            pickFrom.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            pickDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tripID.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            deadMiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            dividerBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
            mark_read_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
            member_confirmed_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
            vip_trip_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());

            mainCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition is read at click time, so it reflects the row's
                        // current place and can be RecyclerView.NO_POSITION (-1) while the row is
                        // being removed.
                        listener.onClick(getAdapterPosition(), v.getId());
                    }

                }
            });

            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(getAdapterPosition(), v.getId());
                    }
                }
            });
            reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(getAdapterPosition(), v.getId());
                    }
                }
            });
        }


        /**
         * Replaced on every bind, so a recycled holder reports to the adapter's current listener.
         */
        public void setListener(OnAssignJobClickListener listener) {
            this.listener = listener;
        }
    }
}
