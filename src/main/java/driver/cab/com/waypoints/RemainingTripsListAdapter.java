/*
 * Feeds a RecyclerView with the driver's remaining trips, drawing each job either as a break block
 * or as a full trip card. onBindViewHolder reads the job at the position and sets every view it
 * uses in both branches, because rows are recycled. It wires taps to the OnAssignJobClickListener
 * with the position plus either the view id or a field name and toggled value. Profile, config map
 * and company list are read once in the constructor, while forcedAcceptTrips and the fragment's
 * progressIndex drive the button labels and the drive-time spinner.
 */
package driver.cab.com.waypoints;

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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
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
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

public class RemainingTripsListAdapter extends RecyclerView.Adapter<RemainingTripsListAdapter.ViewHolder> {
    /**
     * Config entries keyed by the job's cooperate and LOS values; their display names and titles
     * override or prefix row text, and a null map simply skips those lookups.
     */
    HashMap<String, ConfigObject> configObjectHashMap;
    /**
     * Backing list read by position on every bind; it must not be null, since getItemCount calls
     * size on it directly.
     */
    private List<AssignListItems.AssignsJob> data;
    private View empty;
    /**
     * Never null after construction; a null role becomes an empty string so equalsIgnoreCase on it
     * cannot throw.
     */
    private String driverRole;
    /**
     * Signed-in profile read once; it may be null, and each use checks it before reading the
     * driver company or role.
     */
    private User me;
    /**
     * Value and title pairs; a job whose company type equals a value, ignoring case, takes that
     * title as its company label.
     */
    private List<CompaniesNameList> companyNameList;
    private OnAssignJobClickListener listener;
    private LinearLayout.LayoutParams params;
    /**
     * Supplies context, strings and colors, plus progressIndex and emitTripETA for the drive-time
     * control; getContext is dereferenced directly, so the fragment must be attached while rows
     * bind.
     */
    private WayPointsFragment fragment;
    /**
     * With formatTo, a pattern pair that turns a compact time such as 093000 into 09:30:00 by
     * parsing with format and printing with formatTo.
     */
    DateFormat format;
    DateFormat formatTo;

    /**
     * When true, rows act as already accepted: buttons read start and cancel whatever the job
     * status, and regular trips show Accepted as their status.
     */
    private boolean forcedAcceptTrips;

    /**
     * Rebinds every row, because the button labels and status text of every bound row depend on
     * this flag.
     */
    public void setForcedAcceptTrips(boolean forcedAcceptTrips) {
        this.forcedAcceptTrips = forcedAcceptTrips;
        notifyDataSetChanged();
    }

    /**
     * Reads the profile, config map and company list from the fragment's context, so the fragment
     * must already have a context when the adapter is built.
     */
    public RemainingTripsListAdapter(WayPointsFragment fragment, List<AssignListItems.AssignsJob> data, String role, boolean forcedAcceptTrips) {
        this.data = data;
        this.forcedAcceptTrips = forcedAcceptTrips;
        if (role == null) {
            this.driverRole = "";
        } else {
            this.driverRole = role;
        }
        this.fragment = fragment;

        me = UserData.getProfileInfo(fragment.getContext());
        configObjectHashMap = SharedPrefers.getConfigHashMap(fragment.getContext());
        companyNameList = MyApplication.getCompanyNameList();
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        format = new SimpleDateFormat("HHmmss");
        formatTo = new SimpleDateFormat("HH:mm:ss");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; every row
        // uses this one layout, and the break or trip look is chosen per bind.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_items_remaining_trips_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A holder may have shown a regular trip last time, so this branch hides, recolors and
        // clears what it does not use; a view left out of either branch would keep the previous
        // job's state.
        if (data.get(position).isBreakTrip()) {
            holder.mainCard.setCardBackgroundColor(fragment.getContext().getResources().getColor(R.color.color_accepted_light, null));
            // The break bar replaces the swipe row; its start and end time views are filled below.
            holder.swipeLayout.setVisibility(View.GONE);
            holder.breakBarLayout.setVisibility(View.VISIBLE);

            holder.readyBtn.setVisibility(View.GONE);
            holder.confirmBtn.setVisibility(View.GONE);
            holder.vipBtn.setVisibility(View.GONE);
            holder.topBar.setVisibility(View.GONE);
            holder.is_corporate.setVisibility(View.GONE);


            // name is written three times here. This value is replaced by the plain break label,
            // which is replaced by the break time range when both times format. If formatting
            // throws, the plain label stays.
            holder.name.setText(data.get(position).getInternalCode() + (data.get(position).getPriorityClient() != null ? data.get(position).getPriorityClient().getDisplayName() : ""));
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.name.setTextColor(fragment.getContext().getResources().getColor(R.color.orange, null));
            holder.breakTitleTV.setText(fragment.getString(R.string.break_simple));
            // The title defaults to the generic break text and switches to the priority client's
            // display name only when that name exists and is non-empty.
            if (data.get(position).getPriorityClient() != null &&
                    data.get(position).getPriorityClient().getDisplayName() != null &&
                    !data.get(position).getPriorityClient().getDisplayName().isEmpty())
                holder.breakTitleTV.setText( data.get(position).getPriorityClient().getDisplayName());

            holder.tripID.setText(data.get(position).getTripId());
            holder.tripStatus.setText("");
            holder.deadMiles.setVisibility(View.GONE);
            holder.wavMark.setVisibility(View.GONE);
            holder.breakIcon.setVisibility(View.VISIBLE);
            holder.swipeLayout.setEnabledSwipe(false);

            holder.fetchTimeProgress.setVisibility(View.GONE);

            holder.l1.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.l1_2.setVisibility(View.GONE);
            holder.trip_id.setVisibility(View.GONE);
            holder.distance.setVisibility(View.GONE);
            holder.timebg.setVisibility(View.GONE);
            holder.timesLayout.setVisibility(View.GONE);
            holder.companyName.setText("");

            holder.name.setText(fragment.getString(R.string.break_time));

            // Each time is formatted in its own try, so an unparseable end time still leaves the
            // start time shown, and the reverse.
            try {
                holder.breakStartTime.setText(DateUtils.standardFormatJustTime(data.get(position).getScheduleTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                holder.breakEndTime.setText(DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String appointmentPickDate = fragment.getString(R.string.break_time_colon) + DateUtils.standardFormatJustTime(
                        data.get(position).getScheduleTime()) + " - " + DateUtils.standardFormatJustTime(
                        data.get(position).getAppointmentTime());
                holder.name.setText(appointmentPickDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An offered job gets accept and reject labels; any other status, or forced-accept
            // mode, gets start and cancel. The same rule is repeated for regular trips below.
            if (!forcedAcceptTrips) {
                if (data.get(position).getJobStatus().equalsIgnoreCase("offered")) {
                    holder.acceptBtn.setText(fragment.getContext().getString(R.string.accept));
                    holder.breakAccept.setText(fragment.getContext().getString(R.string.accept));
                    holder.rejectBtn.setText(fragment.getContext().getString(R.string.reject));
                } else {
                    holder.acceptBtn.setText(fragment.getContext().getString(R.string.start));
                    holder.breakAccept.setText(fragment.getContext().getString(R.string.start));
                    holder.rejectBtn.setText(fragment.getContext().getString(R.string.cancel));
                }
            } else {
                holder.acceptBtn.setText(fragment.getContext().getString(R.string.start));
                holder.breakAccept.setText(fragment.getContext().getString(R.string.start));
                holder.rejectBtn.setText(fragment.getContext().getString(R.string.cancel));
            }

            // The click passes the position fixed at bind time and the clicked view's id, so one
            // listener method can tell accept, break accept and reject apart.
            holder.acceptBtn.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClick(position, view.getId());
                }
            });

            holder.breakAccept.setOnClickListener(view -> {
                System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Clicking on Break Accept Trip  in Break Trip~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                if (listener != null) {
                    listener.onClick(position, view.getId());
                }
            });

            // Break trips cannot be rejected
            holder.rejectBtn.setOnClickListener(view -> {
            });

            // INVISIBLE rather than GONE keeps the reject button's space in the layout while it
            // cannot be seen or used.
            holder.rejectBtn.setVisibility(View.INVISIBLE);

            holder.driverTimeTV.setText("");
            holder.vipMark.setVisibility(View.GONE);
            holder.confirmedMark.setVisibility(View.GONE);
            // Stores the current listener on the holder; the click lambdas read the adapter's own
            // field at click time, so a listener set later through setListener still reaches them.
            holder.setListener(listener);

        } else {
            // Undoes everything the break branch hid or recolored, since this holder may last have
            // shown a break.
            holder.swipeLayout.setVisibility(View.VISIBLE);
            holder.breakBarLayout.setVisibility(View.GONE);
            holder.readyBtn.setVisibility(View.VISIBLE);
            holder.confirmBtn.setVisibility(View.VISIBLE);
            holder.vipBtn.setVisibility(View.VISIBLE);

            holder.mainCard.setCardBackgroundColor(fragment.getContext().getResources().getColor(R.color.white, null));
            holder.topBar.setVisibility(View.VISIBLE);

            holder.l1.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
            holder.l1_2.setVisibility(View.VISIBLE);
            holder.trip_id.setVisibility(View.VISIBLE);
            holder.distance.setVisibility(View.VISIBLE);
            holder.timebg.setVisibility(View.VISIBLE);
            holder.timesLayout.setVisibility(View.VISIBLE);
            holder.breakIcon.setVisibility(View.GONE);
            holder.rejectBtn.setVisibility(View.VISIBLE);

            if (!data.get(position).getJobType().equalsIgnoreCase("cooperate")) {

                holder.is_corporate.setVisibility(View.GONE);
            } else {
                holder.is_corporate.setVisibility(View.GONE);
            }

            // Unlike the break branch, this reads the priority client without a null check, so
            // every non-break job must carry one; the urgent-trip path also reads its contact
            // number.
            holder.name.setText(data.get(position).getInternalCode() + data.get(position).getPriorityClient().getDisplayName());
            holder.name.setTextColor(fragment.getContext().getResources().getColor(R.color.text_color, null));
            holder.tripID.setText(data.get(position).getTripId());
            holder.tripStatus.setText(Utils.everyFirstLetterOfWordCap(data.get(position).getJobStatus()));

            // Dead miles are computed only when the driver's company enables them. The first row
            // measures from the device's last known location to the job's pickup, and each later
            // row from the previous job's drop-off to this pickup.
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isShowDeadMiles()) {
                if (position == 0) {
                    holder.deadMiles.setVisibility(View.GONE);
                    // With no last known location, the dead miles line stays hidden.
                    Location lastLocation = LocationUtils.getLastKnownLocation(holder.itemView.getContext());
                    if (lastLocation != null) {
                    double deadMiles = Utils.calculateDistanceInMiles(lastLocation.getLatitude(), lastLocation.getLongitude(),
                            data.get(position).getJobOriginLatitude(), data.get(position).getJobOriginLongitude());
                    // The time estimate is two minutes per mile cut to an int; for example 3.46
                    // miles prints as 3.46 with an estimate of 6, since (int) (3.46 * 2) is 6.
                    String dead_miles = fragment.getContext().getString(R.string.dead_miles) + ": " + String.format("%.2f", deadMiles) + " " + fragment.getContext().getString(R.string.mi_est_time) + " " + (int) (deadMiles * 2) + " " + fragment.getContext().getString(R.string.mins_2);
                    holder.deadMiles.setText(dead_miles);
                    }
                } else {
                    holder.deadMiles.setVisibility(View.GONE);
                    double deadMiles = Utils.calculateDistanceInMiles(data.get(position - 1).getJobDestinationLatitude(), data.get(position - 1).getJobDestinationLongitude(),
                            data.get(position).getJobOriginLatitude(), data.get(position).getJobOriginLongitude());
                    String dead_miles = fragment.getContext().getString(R.string.dead_miles) + ": " + String.format("%.2f", deadMiles) + " " + fragment.getContext().getString(R.string.mi_est_time) + " " + (int) (deadMiles * 2) + " " + fragment.getContext().getString(R.string.mins_2);
                    holder.deadMiles.setText(dead_miles);
                }
            } else {
                holder.deadMiles.setVisibility(View.GONE);
            }


            // An exception here, such as an unparseable time inside handleDate, skips the
            // remaining steps of this block; the pickup address is set first so it still shows.
            try {
                String pickDate2;
                String pickDate = data.get(position).getJobOriginAddress();
                holder.pickFrom.setText(pickDate);

                // A job ready for pickup counts up from its ready-since time; any other job counts
                // toward or past its scheduled time.
                if (!(data.get(position).isReadyForPickup())) {
                    handleDate(false, holder.tv1, holder.timeStamp, data.get(position).getScheduleTime(), holder.timebg);
                } else {
                    handleDate(data.get(position).isReadyForPickup(), holder.tv1, holder.timeStamp, data.get(position).getReadySince(), holder.timebg);
                }
                holder.timeStamp.setSelected(true);

                // The PUT text is built from the schedule time and checked against the will-call
                // marker constants. A match means there is no real pickup time, so it becomes the
                // will-call label. The exception is a non-dispatcher with a ready job, who sees
                // the full ready-since time without the PUT prefix.
                pickDate2 = "PUT: " + DateUtils.standardFormatJustTime(
                        data.get(position).getScheduleTime());

                if (pickDate2.contains(Application_Constants.willCall2359) ||
                        pickDate2.contains(Application_Constants.willCall23_59) ||
                        pickDate2.contains(Application_Constants.willCall1159PM) ||
                        pickDate2.contains(Application_Constants.willCall1159pm) ||
                        pickDate2.contains(Application_Constants.willCall1159Pm)) {
                    if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        pickDate2 = "PUT: " + fragment.getContext().getString(R.string.will_call);
                    } else {
                        if (data.get(position).isReadyForPickup()) {
                            pickDate2 = DateUtils.standardFormat(data.get(position).getReadySince());
                        } else {
                            pickDate2 = "PUT: " + fragment.getContext().getString(R.string.will_call);
                        }
                    }

                }

                holder.pickDate.setText(pickDate2);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Hidden first so only activated will-call jobs show the icon; the pickup range below
            // also needs a positive activation window.
            holder.willCallActivateImage.setVisibility(View.GONE);

            // For an activated will-call job, the pickup text becomes a range starting the
            // configured number of minutes before the scheduled time. For example, a window of 30
            // and a schedule of 10:00 gives a range from 09:30 to 10:00, in the formats DateUtils
            // produces.
            if (data.get(position).isWillCallActivated()) {
                holder.willCallActivateImage.setVisibility(View.VISIBLE);
                if (Application_Constants.willCallActivationMis > 0) {
                    try {
                        DateTime dateTime = DateUtils.getDateTimeObject(data.get(position).getScheduleTime());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(dateTime.toDate());
                        calendar.add(Calendar.MINUTE, -Application_Constants.willCallActivationMis);
                        holder.pickDate.setText("PUT: " + DateUtils.getParsedTimeString(new DateTime(calendar.getTime()).toDate()) + " - " + DateUtils.standardFormatJustTime(data.get(position).getScheduleTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Hidden by default; the requirement check below shows it only for non-urgent jobs
            // with a matching requirement.
            holder.wavMark.setVisibility(View.GONE);

            // The last companyNameList entry whose value matches the job's company type wins. A
            // config entry keyed by the job's cooperate value then overrides that with its display
            // name.
            String companyName = "";
            if (companyNameList != null && companyNameList.size() > 0) {
                for (int i = 0; i < companyNameList.size(); i++) {
                    if (data.get(position).getCompanyType().equalsIgnoreCase(companyNameList.get(i).getValue())) {
                        companyName = companyNameList.get(i).getTitle();
                    }
                }
            }


            if (configObjectHashMap != null) {
                if (data.get(position).getCooperate() != null) {
                    if (configObjectHashMap.get(data.get(position).getCooperate()) != null) {
                        companyName = configObjectHashMap.get(data.get(position).getCooperate()).getDisplayName();
                    }
                }
            }

            // Non-urgent jobs fill mileage, appointment time and destination; urgent jobs instead
            // get a call icon, a 16 pixel top margin and the client's contact number in the
            // drop-off line.
            if (!data.get(position).isUrgentTrip()) {
                StringBuilder milageString = new StringBuilder();

                if (data.get(position).getTripRequirement() != null &&
                        data.get(position).getTripRequirement().length() > 0) {

                    // Checks run in order: exact W, WAV or Wheelchair ignoring case, then a
                    // case-sensitive Stretcher substring, then an SUV substring only for two
                    // specific company labels. Anything else hides the watermark.
                    if (data.get(position).getTripRequirement().equalsIgnoreCase("W") ||
                            data.get(position).getTripRequirement().equalsIgnoreCase("WAV") ||
                            data.get(position).getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.wheel_chair_water_mark);
                    } else if (data.get(position).getTripRequirement().contains("Stretcher")) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.bls_water_mark);
                    } else if (data.get(position).getTripRequirement().contains("SUV") &&
                            (companyName.equals("Logisticare")
                                    || companyName.equals("Modivcare"))) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);
                    } else {
                        holder.wavMark.setVisibility(View.GONE);
                    }

                    // Mileage above zero prints with two decimals and the miles unit, so 7.5
                    // becomes 7.50; zero or less shows the not-available text instead.
                    if (data.get(position).getMilage() > 0)
                        milageString.append(String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getContext().getString(R.string.mi));
                    else
                        milageString.append(fragment.getContext().getString(R.string.mil_n_a));
                } else {
                    if (data.get(position).getMilage() > 0)
                        milageString.append(String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getContext().getString(R.string.mi));
                    else
                        milageString.append(fragment.getContext().getString(R.string.mil_n_a));
                }

                data.get(position).isMethadone();

                // When the job has both a LOS and a space type, and the LOS is a config key, that
                // entry's title is prefixed. This gives the title, a comma, and then for example
                // 7.50 with the miles unit.
                if (configObjectHashMap != null) {
                    if (data.get(position).getLos() != null && data.get(position).getSpaceType() != null) {
                        if (configObjectHashMap.get(data.get(position).getLos()) != null) {
                            milageString = new StringBuilder(configObjectHashMap.get(data.get(position).getLos()).getTitle() + ", " + milageString);
                        }
                    }
                }

                holder.distance.setText(milageString.toString());

                // If the appointment time cannot be formatted, the label falls back to the bare
                // prefix, so no time from a recycled row remains.
                try {
                    holder.appointmentDate.setText("Appt: " + DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.appointmentDate.setText("Appt:");
                }

                holder.line.setVisibility(View.INVISIBLE);
                holder.circle_to.setImageResource(R.drawable.svg_do_v2);
                // setMargins works in raw pixels; the zero here resets the top margin a recycled
                // urgent row may have set.
                setMargins(holder.l1_2, 0, 0, 0, 0);
                holder.dropTo.setText(data.get(position).getJobDestinationAddress());
                holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                holder.line.setVisibility(View.INVISIBLE);
                holder.circle_to.setImageResource(R.drawable.svg_call_v2);
                setMargins(holder.l1_2, 0, 16, 0, 0);
                holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chronometer, 0, 0, 0);
                holder.dropTo.setText(data.get(position).getPriorityClient().getContactNumber());
            }

            if (driverRole.equalsIgnoreCase("dispatcher")) {
                holder.swipeLayout.setEnabledSwipe(true);
            } else {
                holder.swipeLayout.setEnabledSwipe(false);
            }
            holder.swipeLayout.setEnabledSwipe(false);

            // Same labeling rule as the break branch; in forced-accept mode the status line is
            // also overwritten with Accepted.
            if (!forcedAcceptTrips) {
                if (data.get(position).getJobStatus().equalsIgnoreCase("offered")) {
                    holder.acceptBtn.setText(fragment.getContext().getString(R.string.accept));
                    holder.breakAccept.setText(fragment.getContext().getString(R.string.accept));
                    holder.rejectBtn.setText(fragment.getContext().getString(R.string.reject));
                } else {
                    holder.acceptBtn.setText(fragment.getContext().getString(R.string.start));
                    holder.breakAccept.setText(fragment.getContext().getString(R.string.start));
                    holder.rejectBtn.setText(fragment.getContext().getString(R.string.cancel));
                }
            } else {
                holder.acceptBtn.setText(fragment.getContext().getString(R.string.start));
                holder.breakAccept.setText(fragment.getContext().getString(R.string.start));
                holder.rejectBtn.setText(fragment.getContext().getString(R.string.cancel));
                holder.tripStatus.setText(Utils.everyFirstLetterOfWordCap("accepted"));
            }

            holder.acceptBtn.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClick(position, view.getId());
                }
            });

            holder.breakAccept.setOnClickListener(view -> {
                System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Clicking on Break Accept Trip ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                if (listener != null) {
                    listener.onClick(position, view.getId());
                }
            });

            holder.rejectBtn.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClick(position, view.getId());
                }
            });

            // Shows the stored drive time, or a prompt to fetch it; while the fragment's
            // progressIndex equals this position, the spinner shows and the text is blanked.
            if (data.get(position).getDriveTime() != null && !data.get(position).getDriveTime().isEmpty()) {
                holder.driverTimeTV.setText(data.get(position).getDriveTime());
            } else {
                holder.driverTimeTV.setText(R.string.fetch_drive_time);
            }

            if (fragment.progressIndex == position) {
                holder.fetchTimeProgress.setVisibility(View.VISIBLE);
                holder.driverTimeTV.setText("");
            } else {
                holder.fetchTimeProgress.setVisibility(View.GONE);
            }

            // Asks the fragment for this job's ETA, passing its id and the bound position; this
            // row's spinner appears only when progressIndex equals the position on a later bind.
            holder.fetchDriverTime.setOnClickListener(view -> {
                fragment.emitTripETA(data.get(position).getId(), position);
            });

            // VIP and confirmed marks follow the job flags directly and are hidden when false, so
            // a recycled row never keeps the previous job's marks.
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

            // Each of these three buttons sends its field name and the inverse of the job's
            // current flag, read at click time, so a tap asks to toggle it; a job already marked
            // VIP sends VIP with false.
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

            holder.setListener(listener);

            // The company line is blank when the driver company hides funding sources. Otherwise
            // it shows the resolved label for non-priority jobs that have one and for any
            // cooperate job, and the dispatch-order text for everything else.
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
                holder.companyName.setText("");
            } else if ((!data.get(position).getJobType().equalsIgnoreCase("priority") &&
                    !TextUtils.isEmpty(companyName)) ||
                    data.get(position).getJobType().equalsIgnoreCase("cooperate")) {
                if (companyName.equals("American Logistics") &&
                        me != null
                        && me.getDriverCompany() != null &&
                        me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
                    holder.companyName.setText("American Logistics");
                } else if (companyName.equals("American Logistics") && data.get(position).getFileType() != null && !data.get(position).getFileType().isEmpty()) {
                    holder.companyName.setText("American Logistics");
                } else if (companyName.equals("American Logistics")) {
                    holder.companyName.setText("American Logistics");
                } else {
                    holder.companyName.setText(companyName);
                }
            } else {
                holder.companyName.setText(R.string.dispatch_order);
            }

            holder.companyName.setSelected(true);

        }

    }

    /**
     * Changes only views whose layout params support margins and does nothing otherwise; values
     * are pixels, and requestLayout makes the new margins take effect.
     */
    private void setMargins(View view,
                            int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams())
                    .setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Returns the job at the position in the current list; an index outside the list throws.
     */
    public AssignListItems.AssignsJob getItem(int position) {
        return data.get(position);
    }

    /**
     * Ready jobs show time waiting since the date on green; future dates show time until them on
     * the primary background; past dates show how late on red. All text is white. An empty
     * difference for a ready job is shown as 1 plus the seconds unit, and any parse exception
     * propagates to the caller.
     */
    private void handleDate(boolean isReady, TextView tv1, RelativeTimeTextView timestamp, String date, LinearLayout layout) throws Exception {
        DateTime dateTime;
        dateTime = DateUtils.parseIso(date);
        if (isReady) {
            String separated = DateUtils.printDifferenceNew(new Date(dateTime.getMillis()), new Date());
            timestamp.setText(separated == null || separated.isEmpty() ? ("1 " + fragment.getContext().getString(R.string.sec)) : separated);
            timestamp.setTextColor(ActivityCompat.getColor(timestamp.getContext(), R.color.white));
            tv1.setText(fragment.getContext().getString(R.string.waiting_since));
            tv1.setTextColor(ActivityCompat.getColor(timestamp.getContext(), R.color.white));
            layout.setBackgroundResource(R.drawable.rounded_green);
        } else {
            // isAfterNow is strict, so a time exactly equal to now counts as late.
            if (dateTime.isAfterNow()) {
                timestamp.setText(DateUtils.printDifferenceNew(new Date(), new Date(dateTime.getMillis())));
                timestamp.setTextColor(ActivityCompat.getColor(timestamp.getContext(), R.color.white));
                tv1.setText(fragment.getContext().getString(R.string.due_in_1));
                tv1.setTextColor(ActivityCompat.getColor(timestamp.getContext(), R.color.white));
                layout.setBackgroundResource(R.drawable.round_primary);
            } else {
                timestamp.setText(DateUtils.printDifferenceNew(new Date(dateTime.getMillis()), new Date()));
                timestamp.setTextColor(ActivityCompat.getColor(timestamp.getContext(), R.color.white));
                tv1.setText(fragment.getContext().getString(R.string.late_by));
                tv1.setTextColor(ActivityCompat.getColor(timestamp.getContext(), R.color.white));
                layout.setBackgroundResource(R.drawable.round_red);
            }
        }

    }


    /**
     * Single-view form of the same three cases: it writes a label line plus the difference into
     * the timestamp itself and colors that text green, default or red instead of changing a
     * background.
     */
    private void handleDate(boolean status, RelativeTimeTextView timestamp, String date) throws Exception {
        DateTime dateTime;
        dateTime = DateUtils.parseIso(date);

        if (status) {
            timestamp.setText("Waiting Since" + "\n" +
                    DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()));
            timestamp.setTextColor(ActivityCompat.getColor(timestamp.getContext(), R.color.green_text));
        } else {
            if (dateTime.isAfterNow()) {
                timestamp.setText("Due In" + "\n" +
                        Html.fromHtml("<b>" + DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()) + "</b> "));
                timestamp.setTextColor(ActivityCompat.getColor(timestamp.getContext(), R.color.text_color));
            } else {
                timestamp.setText("Late by" + "\n" +
                        Html.fromHtml("<b>" + DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()) + "</b> "));
                timestamp.setTextColor(ActivityCompat.getColor(timestamp.getContext(), R.color.red));
            }
        }
    }


    /**
     * A time counts as expired when it is now or in the past, and also when parsing throws or
     * yields null.
     */
    private boolean isExpire(String time) {
        DateTime dateTime = null;
        try {
            dateTime = DateUtils.parseIso(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dateTime == null)
            return true;

        return !dateTime.isAfterNow();
    }


    /**
     * Uses the caller's list itself as the new backing data, so the caller's later edits to it
     * show on the next bind; then every row is rebound.
     */
    public void setFilter(List<AssignListItems.AssignsJob> assignsModelList) {
        data = new ArrayList<>();
        data = assignsModelList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    /**
     * The click handlers read this field at click time and ignore taps while it is null.
     */
    public void setListener(OnAssignJobClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds one row's views; ButterKnife fills the annotated fields by id, then each text view's
     * size is reset from the app's configured font sizes.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header)
        TextView name;
        @BindView(R.id.breakTitleTV)
        TextView breakTitleTV;
        @BindView(R.id.is_corporate)
        ImageView is_corporate;
        @BindView(R.id.main_header)
        RelativeLayout mainHeader;
        @BindView(R.id.status)
        TextView tripID;
        @BindView(R.id.pick_from)
        FontTextView pickFrom;
        @BindView(R.id.pick_date)
        FontTextView pickDate;
        @BindView(R.id.appointment_date)
        FontTextView appointmentDate;
        @BindView(R.id.timesLayout)
        LinearLayout timesLayout;
        @BindView(R.id.drop_to)
        FontTextView dropTo;
        @BindView(R.id.drop_date)
        FontTextView dropDate;
        @BindView(R.id.adones_text)
        TextView adones_text;
        @BindView(R.id.status_old)
        FontTextView status_old;
        @BindView(R.id.timestamp)
        RelativeTimeTextView timeStamp;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.alc_trip_type)
        TextView alc_trip_type;
        @BindView(R.id.l2)
        LinearLayout l1_2;
        @BindView(R.id.trip_id)
        LinearLayout trip_id;
        @BindView(R.id.circle_to)
        ImageView circle_to;
        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;

        @BindView(R.id.breakBarLayout)
        CardView breakBarLayout;
        @BindView(R.id.breakStartTime)
        TextView breakStartTime;

        @BindView(R.id.breakEndTime)
        TextView breakEndTime;

        @BindView(R.id.main_card)
        CardView mainCard;
        @BindView(R.id.right_card)
        LinearLayout right_card;
        @BindView(R.id.line)
        ImageView line;
        @BindView(R.id.tv1)
        TextView tv1;
        @BindView(R.id.l1)
        LinearLayout l1;
        @BindView(R.id.breakIcon)
        ImageView breakIcon;

        @BindView(R.id.wav_mark)
        ImageView wavMark;

        @BindView(R.id.company_name)
        TextView companyName;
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

        @BindView(R.id.accept)
        FontButton acceptBtn;

        @BindView(R.id.breakAcceptAssigned)
        FontButton breakAccept;

        @BindView(R.id.reject)
        FontButton rejectBtn;
        @BindView(R.id.timebg)
        LinearLayout timebg;

        @BindView(R.id.willCallActivateImageAssigned)
        ImageView willCallActivateImage;

        @BindView(R.id.tripStatus)
        TextView tripStatus;

        @BindView(R.id.topBar)
        LinearLayout topBar;

        @BindView(R.id.mark_read_text)
        FontTextView mark_read_text;
        @BindView(R.id.member_confirmed_text)
        FontTextView member_confirmed_text;
        @BindView(R.id.vip_trip_text)
        FontTextView vip_trip_text;

        /**
         * Copy of the adapter's listener, set on each bind.
         */
        private OnAssignJobClickListener listener;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must come first, since the size calls below dereference the bound fields.
            ButterKnife.bind(this, itemView);
            vip_trip_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            member_confirmed_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tripStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            mark_read_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            rejectBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            pickDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            acceptBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakAccept.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            appointmentDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            driverTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dropDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            pickFrom.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dropTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tripID.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            deadMiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            status_old.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            adones_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            // These last four views use the caption size; all the ones above use the body size.
            distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            alc_trip_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            timeStamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        }

        public void setListener(OnAssignJobClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * onClick receives the position and the view id of the accept, break accept or reject button;
     * onSwipeButtonsClick receives READY, CONFIRMED or VIP with the requested new value.
     */
    public interface OnAssignJobClickListener {
        void onSwipeLeft(int position);

        void onSwipeRight(int position);

        void onClick(int position, int id);

        void onSwipeButtonsClick(int position, String fieldName, boolean valueType);
    }
}
