/*
 * Fills each row of a RecyclerView list of assigned trips from a List of AssignsJob, giving each
 * row one of two looks: a break bar for break objects and break trips, or a full trip card.
 * Binding uses the user profile, company title list and config map captured once at construction.
 * It also uses two fields of the owning AssignJobListFragment: progressIndex, and
 * isUpcomingDividerShown, which this adapter writes. Swipe-button and card taps go to a listener
 * that has no effect until setListener supplies it. The forward and drive-time taps call
 * ActivityUtils or the fragment directly. setFilter swaps the list and rebinds every row.
 */
package driver.cab.com.adapter;

import android.annotation.SuppressLint;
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
import driver.cab.com.ui.fragments.AssignJobListFragment;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Every row inflates the same layout. Break rows and trip rows differ only in which child views
 * are visible and what they show.
 */
public class AcceptedAssignJobAdapter extends RecyclerView.Adapter<AcceptedAssignJobAdapter.ViewHolder> {

    /**
     * Read by index on every bind and click. Items are also written here: setFutureTrip marks the
     * row that carries the upcoming-trips divider.
     */
    private List<AssignListItems.AssignsJob> data;
    /**
     * Read only while binding a row whose role is dispatcher, together with the ready-for-pickup
     * flag.
     */
    private boolean forcedAcceptTrips;
    /**
     * Never null after construction, so the equalsIgnoreCase checks in binding cannot fail on a
     * missing role.
     */
    private String driverRole;
    private AssignJobListFragment fragment;
    private LinearLayout.LayoutParams params;
    private List<CompaniesNameList> companyNameList;
    private View empty;
    private User me;
    /**
     * Shared by every row. It is copied into each holder at bind time and checked for null before
     * each swipe-button or break-bar callback.
     */
    private OfferJobAdapter.OnAssignJobClickListener listener;
    private boolean isDividerShown = false;
    /**
     * Lookup from IDs held on a trip (cooperate, los, spaceType) to objects carrying a display
     * name or title. It is loaded once in the constructor and may be null, which the binding code
     * checks.
     */
    HashMap<String, ConfigObject> configObjectHashMap;


    /**
     * Any change to this flag rebinds every visible row, because it is read during binding and not
     * when a tap happens.
     */
    public void setForcedAcceptTrips(boolean forcedAcceptTrips) {
        this.forcedAcceptTrips = forcedAcceptTrips;
        notifyDataSetChanged();
    }

    /**
     * The profile, company list and config map are read once here, so later changes reach the list
     * only through a new adapter. The fragment must already have a context, because two of these
     * reads pass fragment.getContext().
     */
    public AcceptedAssignJobAdapter(AssignJobListFragment fragment, List<AssignListItems.AssignsJob> data, String driverRole, boolean forcedAcceptTrips) {
        this.data = data;
        this.forcedAcceptTrips = forcedAcceptTrips;
        if (driverRole == null) {
            this.driverRole = "";
        } else {
            this.driverRole = driverRole;
        }
        this.fragment = fragment;
        this.me = UserData.getProfileInfo(fragment.getContext());
        isDividerShown = false;
        this.companyNameList = MyApplication.getCompanyNameList();
        // The two date formats declared further down are created here with patterns HHmmss and
        // HH:mm:ss.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        format = new SimpleDateFormat("HHmmss");
        formatTo = new SimpleDateFormat("HH:mm:ss");
        configObjectHashMap = SharedPrefers.getConfigHashMap(fragment.getContext());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.co_pay_accepted_list_items_new, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holders are recycled between trip rows and break rows. Each branch therefore sets the
     * visibility of every view it depends on, rather than assuming a fresh layout. For example,
     * the break branch hides swipeLayout and the trip branch shows it again.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Break objects and break trips are drawn the same way. They differ only in what a tap on
        // breakBarLayout does, which is set at the end of this method.
        if(data.get(position).isBreakObject()){
            holder.breakBarLayout.setVisibility(View.VISIBLE);
            holder.dividerBar.setVisibility(View.GONE);
            holder.deadMiles.setVisibility(View.GONE);
            holder.swipeLayout.setVisibility(View.GONE);
            holder.breakTitleTV.setText(fragment.getString(R.string.break_simple));
            // The title falls back to the break_simple string unless the priority client has a
            // non-empty display name.
            if(data.get(position).getPriorityClient()!=null && data.get(position).getPriorityClient().getDisplayName()!=null && !data.get(position).getPriorityClient().getDisplayName().isEmpty()){
                holder.breakTitleTV.setText(data.get(position).getPriorityClient().getDisplayName());
            }
            String startTime = "";
            String endTime = "";
            // If either time fails to format, both labels stay blank, because the exception skips
            // the rest of the try block.
            try {
                startTime = DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
                endTime = DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.breakStartTime.setText(startTime);
            holder.breakEndTime.setText(endTime);
        }else if(data.get(position).isBreakTrip()){
            holder.breakBarLayout.setVisibility(View.VISIBLE);
            holder.dividerBar.setVisibility(View.GONE);
            holder.deadMiles.setVisibility(View.GONE);
            holder.swipeLayout.setVisibility(View.GONE);
            holder.breakTitleTV.setText(fragment.getString(R.string.break_simple));
            if(data.get(position).getPriorityClient()!=null && data.get(position).getPriorityClient().getDisplayName()!=null && !data.get(position).getPriorityClient().getDisplayName().isEmpty()){
                holder.breakTitleTV.setText(data.get(position).getPriorityClient().getDisplayName());
            }
            String startTime = "";
            String endTime = "";
            try {
                startTime = DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
                endTime = DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.breakStartTime.setText(startTime);
            holder.breakEndTime.setText(endTime);
        }else {
            holder.breakBarLayout.setVisibility(View.GONE);
            holder.dividerBar.setVisibility(View.VISIBLE);
            holder.deadMiles.setVisibility(View.VISIBLE);
            holder.swipeLayout.setVisibility(View.VISIBLE);
            // farmedOut is hidden first and shown only to a profile whose role is dispatcher, on a
            // trip with a non-empty farmout value. The farmed_in icon is used when that value
            // equals the user's company ID, and the farmed-out icon otherwise. The methadone check
            // further down can reuse this same view.
            holder.farmedOut.setVisibility(View.GONE);
            if (data.get(position).getFarmout() != null && !data.get(position).getFarmout().isEmpty() && me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")){
                holder.farmedOut.setVisibility(View.VISIBLE);
                if (me.getDriverCompany() != null && data.get(position).getFarmout().equals(me.getDriverCompany().getId())) {
                    holder.farmedOut.setImageResource(R.drawable.farmed_in);
                } else {
                    holder.farmedOut.setImageResource(R.drawable.ic_farmed_out);
                }

            }
            // The private-pay stamp appears only for job type "cooperate" with bankStatus
            // "requested" or "paid", each with its own image. is_corporate ends up hidden in both
            // branches.
            holder.privatePayStamp.setVisibility(View.INVISIBLE);
            if (data.get(position).getJobType().equalsIgnoreCase("cooperate")) {
                holder.is_corporate.setVisibility(View.GONE);
                if (data.get(position).getBankStatus() != null) {
                    if (data.get(position).getBankStatus().equalsIgnoreCase("requested")) {
                        holder.privatePayStamp.setVisibility(View.VISIBLE);
                        holder.privatePayStamp.setImageResource(R.drawable.private_pay_stamp);
                    } else if (data.get(position).getBankStatus().equalsIgnoreCase("paid")) {
                        holder.privatePayStamp.setVisibility(View.VISIBLE);
                        holder.privatePayStamp.setImageResource(R.drawable.private_pay_stamp_confirmed);
                    }
                }
            } else {
                holder.is_corporate.setVisibility(View.GONE);
            }
            // Internal code and client display name are joined with no separator. This line needs
            // getPriorityClient() to be non-null for every trip row.
            holder.name.setText(data.get(position).getInternalCode() + data.get(position).getPriorityClient().getDisplayName());
            holder.tripID.setText(data.get(position).getTripId());
            // Estimated drive time is taken as two minutes per dead mile
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isShowDeadMiles()) {
                if (position == 0) {
                    holder.deadMiles.setVisibility(View.VISIBLE);
                    double distanceInMiles;
                    // Dead miles for the first row run from the device's last known location.
                    // Every later row measures from the previous row's destination, so reordering
                    // or filtering the list changes these values.
                    // With no last known location, the dead miles line is hidden.
                    Location lastLocation = LocationUtils.getLastKnownLocation(holder.itemView.getContext());
                    if (lastLocation == null) {
                        holder.deadMiles.setVisibility(View.GONE);
                    } else {
                    distanceInMiles = Utils.calculateDistanceInMiles(
                            lastLocation.getLatitude(),
                            lastLocation.getLongitude(),
                            data.get(position).getJobOriginLatitude(), data.get(position).getJobOriginLongitude());
                    // Worked example: 3.456 miles prints as "3.46", and the minute estimate is
                    // (int)(3.456 * 2) = (int)6.912 = 6.
                    holder.deadMiles.setText(fragment.getResources().getString(R.string.dead_mi) + ": " + String.format("%.2f", distanceInMiles) + " " +
                            fragment.getResources().getString(R.string.mi_est_time) + " " + (int) (distanceInMiles * 2) + " " +
                            fragment.getResources().getString(R.string.min_smal));
                    }

                } else {
                    holder.deadMiles.setVisibility(View.VISIBLE);
                    double distanceInMiles;
                    // The starting point is the destination of the item at position - 1 in the
                    // current list, whatever kind of item that is.
                    distanceInMiles = Utils.calculateDistanceInMiles(
                            data.get(position - 1).getJobDestinationLatitude(),
                            data.get(position - 1).getJobDestinationLongitude(),
                            data.get(position).getJobOriginLatitude(), data.get(position).getJobOriginLongitude());
                    holder.deadMiles.setText(fragment.getResources().getString(R.string.dead_mi) + ": " + String.format("%.2f", distanceInMiles) + " " +
                            fragment.getResources().getString(R.string.mi_est_time) + " " + (int) (distanceInMiles * 2) + " " +
                            fragment.getResources().getString(R.string.min_smal));
                }
            } else {
                holder.deadMiles.setVisibility(View.GONE);
            }

            // A single try covers the pickup address, the relative-time header and the pick date.
            // If handleDate throws on a bad time, pickDate is left with its previous text.
            try {
                String pickup = data.get(position).getJobOriginAddress();
                holder.pickFrom.setText(pickup);
                // Ready rows count time from readySince, while other rows measure against
                // scheduleTime.
                if (data.get(position).isReadyForPickup()) {
                    handleDate(data.get(position).isReadyForPickup(), holder.tv1, holder.timeStamp, data.get(position).getReadySince());
                } else {
                    handleDate(false, holder.tv1, holder.timeStamp, data.get(position).getScheduleTime());
                }
                String pikcupDate = DateUtils.standardFormat(data.get(position).getScheduleTime());
                // A schedule whose formatted text contains any of the five will-call markers in
                // Application_Constants is treated as a will-call trip, and the raw time is
                // replaced.
                if (pikcupDate.contains(Application_Constants.willCall2359) || pikcupDate.contains(Application_Constants.willCall23_59)
                        || pikcupDate.contains(Application_Constants.willCall1159PM) || pikcupDate.contains(Application_Constants.willCall1159pm)
                        || pikcupDate.contains(Application_Constants.willCall1159Pm)) {
                    // A dispatcher profile always sees the will_call label. Any other profile sees
                    // the ready-since time once the trip is ready, and the will_call label before
                    // that.
                    if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        pikcupDate = fragment.getContext().getResources().getString(R.string.will_call);
                    } else {
                        if (data.get(position).isReadyForPickup()) {
                            pikcupDate = DateUtils.standardFormat(data.get(position).getReadySince());
                        } else {
                            pikcupDate = fragment.getContext().getResources().getString(R.string.will_call);
                        }
                    }
                }
                holder.pickDate.setText(pikcupDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For an activated will-call with a positive minute setting, pickDate is overwritten
            // with a window. It starts at the schedule minus willCallActivationMis minutes and
            // ends at the schedule time. For example, a 10:00 schedule with 45 minutes gives a
            // start of 09:15, printed by getParsedDateTimeString, then " - ", then 10:00 printed
            // as a time. Calendar arithmetic handles windows that cross midnight.
            if (data.get(position).isWillCallActivated() && Application_Constants.willCallActivationMis > 0) {
                try {
                    DateTime scheduleTime = DateUtils.getDateTimeObject(data.get(position).getScheduleTime());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(scheduleTime.toDate());
                    calendar.add(Calendar.MINUTE, (-Application_Constants.willCallActivationMis));
                    DateTime willCallActivateTime = new DateTime(calendar.getTime());
                    String dateString = DateUtils.getParsedDateTimeString(willCallActivateTime.toDate()) + " - " + DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
                    holder.pickDate.setText(dateString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The icon is reset before the conditional show, so a recycled holder cannot keep a
            // previous row's icon.
            holder.willCallActivateImage.setVisibility(View.GONE);
            if (data.get(position).isWillCallActivated()) {
                holder.willCallActivateImage.setVisibility(View.VISIBLE);
            }

            // Only a positive escort count shows the line, with the count appended after the
            // escorts label.
            if (data.get(position).getNoOfEscorts() > 0) {
                holder.hasEscorts.setVisibility(View.VISIBLE);
                holder.escortsTV.setText(fragment.getContext().getResources().getString(R.string.escorts) + " " + data.get(position).getNoOfEscorts());
            } else {
                holder.hasEscorts.setVisibility(View.GONE);
            }

            // Starting states only. The trip-requirement, urgency and group-trip checks below
            // decide the final visibility of these two views.
            holder.wavMark.setVisibility(View.GONE);
            holder.fetchDriverTime.setVisibility(View.VISIBLE);

            // The loop does not break, so if several entries match companyType ignoring case, the
            // last one wins. companyType must be non-null whenever the list is non-empty.
            String companyTitle = "";
            if (companyNameList != null && companyNameList.size() > 0) {
                for (int i = 0; i < companyNameList.size(); i++) {
                    if (data.get(position).getCompanyType().equalsIgnoreCase(companyNameList.get(i).getValue())) {
                        companyTitle = companyNameList.get(i).getTitle();
                    }
                }
            }
            // A config entry keyed by the trip's cooperate value takes priority over the title
            // found in the company list.
            String companyNameAccToSelectedTrip = companyTitle;
            if(configObjectHashMap!=null && data.get(position).getCooperate()!=null && configObjectHashMap.get(data.get(position).getCooperate()) != null) {
                companyNameAccToSelectedTrip = configObjectHashMap.get(data.get(position).getCooperate()).getDisplayName();
            }

            if (!data.get(position).isUrgentTrip()) {
                holder.l1_3.setVisibility(View.VISIBLE);
                holder.l1_4.setVisibility(View.VISIBLE);
                holder.losView.setVisibility(View.GONE);
                // losView is shown whenever a config map exists. Its text is set only when both
                // the los key and the spaceType key resolve; otherwise losTV is left unchanged.
                // When both resolve, the format is "LOS title (space type title)".
                if(configObjectHashMap!=null) {
                    holder.losView.setVisibility(View.VISIBLE);
                    if(configObjectHashMap.get(data.get(position).getLos()) != null && configObjectHashMap.get(data.get(position).getSpaceType()) != null) {
                        String loSTitle = configObjectHashMap.get(data.get(position).getLos()).getTitle();
                        String spaceTypeTitle = configObjectHashMap.get(data.get(position).getSpaceType()).getTitle();
                        holder.losTV.setText(loSTitle + " (" + spaceTypeTitle + ")");
                    }
                }

                String distance;
                if (data.get(position).getTripRequirement() != null && data.get(position).getTripRequirement().length() > 0) {
                    // The checks run in order. The exact codes W, WAV or Wheelchair (ignoring
                    // case) give the wheelchair mark. Text containing "Stretcher" (case-sensitive)
                    // gives the BLS mark. Text containing "SUV" gives the outline mark only for
                    // two specific company titles. Anything else hides the mark.
                    if (data.get(position).getTripRequirement().equalsIgnoreCase("W") || data.get(position).getTripRequirement().equalsIgnoreCase("WAV") || data.get(position).getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.wheel_chair_water_mark);
                    } else if (data.get(position).getTripRequirement().contains("Stretcher")) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.bls_water_mark);
                    } else if (data.get(position).getTripRequirement().contains("SUV") && (companyNameAccToSelectedTrip.equals("Logisticare") || companyNameAccToSelectedTrip.equals("Modivcare"))) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);
                    } else {
                        holder.wavMark.setVisibility(View.GONE);
                    }

                    // Example: requirement "WAV" with mileage 12.5 gives "WAV, 12.50 " plus the mi
                    // string. With mileage 0 it gives "WAV, " plus the mil_n_a string.
                    if (data.get(position).getMilage() > 0) {
                        distance = data.get(position).getTripRequirement() + ", " + String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getContext().getResources().getString(R.string.mi);
                    } else {
                        distance = data.get(position).getTripRequirement() + ", " + fragment.getContext().getResources().getString(R.string.mil_n_a);
                    }

                } else {
                    if (data.get(position).getMilage() > 0) {
                        distance = String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getContext().getResources().getString(R.string.mi);
                    } else {
                        distance = fragment.getContext().getResources().getString(R.string.mil_n_a);
                    }
                }
                holder.distance.setText(distance);
                // Methadone trips reuse the farmedOut view at 30% opacity, replacing any farmed-in
                // or farmed-out icon set earlier.
                if (data.get(position).isMethadone()) {
                    holder.farmedOut.setVisibility(View.VISIBLE);
                    holder.farmedOut.setImageResource(R.drawable.ic_methadone);
                    holder.farmedOut.setAlpha(0.3f);
                }

                // If the appointment time cannot be formatted, only the label is shown.
                try {
                    holder.appointmentDate.setText(fragment.getContext().getResources().getString(R.string.appointment_) + " " + DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.appointmentDate.setText(fragment.getContext().getResources().getString(R.string.appointment_));
                }

                holder.line.setVisibility(View.INVISIBLE);
                holder.circle_to.setImageResource(R.drawable.svg_do_v2);
                // setMargins passes its values straight to MarginLayoutParams, so 16 here is
                // pixels, not dp. Non-urgent rows get only a left margin, while urgent rows also
                // get a top margin.
                setMargins(holder.l1_2, 16, 0, 0, 0);
                holder.dropTo.setText(data.get(position).getJobDestinationAddress());
                // Clears the chronometer icon that an urgent trip may have left on this recycled
                // holder.
                holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            } else {
                // Urgent rows hide the appointment, extra-detail and drive-time areas. They show
                // the client's contact number in the drop-off line and put a chronometer icon to
                // the left of the name.
                holder.fetchDriverTime.setVisibility(View.GONE);
                holder.l1_3.setVisibility(View.GONE);
                holder.l1_4.setVisibility(View.GONE);

                holder.line.setVisibility(View.INVISIBLE);
                holder.circle_to.setImageResource(R.drawable.svg_call_v2);
                setMargins(holder.l1_2, 16, 16, 0, 0);

                holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chronometer, 0, 0, 0);
                holder.dropTo.setText(data.get(position).getPriorityClient().getContactNumber());
            }

            // Header colour order: green when ready for pickup; otherwise red when isExpire
            // reports the schedule as past or unparseable; otherwise white.
            if (data.get(position).isReadyForPickup()) {
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.green_ready));
            } else {
                if (isExpire(data.get(position).getScheduleTime())) {
                    holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red_expire));
                } else {
                    holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                }
            }

            // Swiping is turned on only when the role passed to the constructor is dispatcher.
            // This is separate from the profile role checked elsewhere in this method.
            if (driverRole.equalsIgnoreCase("dispatcher")) {
                holder.swipeLayout.setEnabledSwipe(true);
                if (data.get(position).isReadyForPickup() && !forcedAcceptTrips) {
                    holder.forwardBtn.setVisibility(View.GONE);
                } else {
                    holder.forwardBtn.setVisibility(View.GONE);
                }
            } else {
                holder.swipeLayout.setEnabledSwipe(false);
                holder.forwardBtn.setVisibility(View.GONE);
            }

            // Passes the trip's fields to the assign-driver list screen. The position used is the
            // one captured when this row was bound.
            holder.forwardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startAssignDriverListActivityResult(fragment.requireActivity(), data.get(position).getId(),
                            data.get(position).getJobType(), true, false,
                            data.get(position).getJobOriginLatitude(), data.get(position).getJobOriginLongitude(),
                            data.get(position).getPreSpecialRate(), data.get(position).getSpecialRate(),
                            false, data.get(position).getServiceArea(),
                            data.get(position).getFundingSource(), data.get(position).getSpaceType(), data.get(position).getScheduleTime(),
                            data.get(position).getMilage(), data.get(position).getJobOriginAddress(), data.get(position).getJobDestinationLatitude(),
                            data.get(position).getJobDestinationLongitude(), data.get(position).getJobDestinationAddress(),
                            data.get(position).getAppointmentTime());
                }
            });

            // Shows the stored drive time if one is present, and otherwise a prompt to fetch it.
            if (data.get(position).getDriveTime() != null && !data.get(position).getDriveTime().isEmpty()) {
                holder.driverTimeTV.setText(data.get(position).getDriveTime());
            } else {
                holder.driverTimeTV.setText(R.string.fetch_drive_time);
            }

            // The fragment's progressIndex marks the one row whose drive time is being fetched.
            // That row shows a spinner with blank text.
            if (fragment.progressIndex == position) {
                holder.fetchTimeProgress.setVisibility(View.VISIBLE);
                holder.driverTimeTV.setText("");
            } else {
                holder.fetchTimeProgress.setVisibility(View.GONE);
            }

            // A tap sends the trip ID and this row's position to the fragment's emitTripETA.
            holder.fetchDriverTime.setOnClickListener(view -> fragment.emitTripETA(data.get(position).getId(), position));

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

            // Each swipe button sends a tag and the opposite of the current flag, so the listener
            // receives the state being requested. For example, a VIP trip sends "VIP" with false.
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

            if (data.get(position).isMultiLoad()) {
                holder.multiloadIcon.setVisibility(View.VISIBLE);
            } else {
                holder.multiloadIcon.setVisibility(View.GONE);
            }
            holder.mark_multiload_btn.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onSwipeButtonsClick(position, "MULTI_LOAD", !data.get(position).isMultiLoad());
                }
            });

            // The holder receives the adapter's listener on every bind, so a listener set after
            // the rows were created reaches card taps once those rows are rebound.
            holder.setListener(listener);

            // INVISIBLE rather than GONE keeps the notes indicator's space in the layout when
            // there are no notes.
            if (data.get(position).getCombineNotes() != null && data.get(position).getCombineNotes().length() > 0) {
                holder.hasNotes.setVisibility(View.VISIBLE);
            } else {
                holder.hasNotes.setVisibility(View.INVISIBLE);
            }

            // Hiding the funding source blanks the company line. Otherwise the condition reads as
            // (not "priority" and a non-empty title) or "cooperate", so a cooperate trip with an
            // empty title shows empty text. Every other case shows the dispatch_order label.
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
                holder.companyName.setText("");
            } else if (!data.get(position).getJobType().equalsIgnoreCase("priority") && !TextUtils.isEmpty(companyNameAccToSelectedTrip)
                    || data.get(position).getJobType().equalsIgnoreCase("cooperate")) {
                if(companyNameAccToSelectedTrip.equals("American Logistics") && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")){
                    holder.companyName.setText("American Logistics");
                }else if (companyNameAccToSelectedTrip.equals("American Logistics") && data.get(position).getFileType() != null && !data.get(position).getFileType().isEmpty()) {
                    holder.companyName.setText("American Logistics");
                } else if (companyNameAccToSelectedTrip.equals("American Logistics")) {
                    holder.companyName.setText("American Logistics");
                } else {
                    holder.companyName.setText(companyNameAccToSelectedTrip);
                }
            } else {
                holder.companyName.setText(R.string.dispatch_order);
            }

            // The first bound row whose schedule falls at least one day ahead (daysBetween > 0)
            // sets the fragment's flag and is marked as a future trip. After that, only rows
            // already marked show the divider. For example, today's trips return 0 and the first
            // of tomorrow's returns 1. Because marking happens at bind time, which row gets the
            // divider depends on the order in which rows are bound.
            holder.dividerBar.setVisibility(View.GONE);
            if (!fragment.isUpcomingDividerShown) {
                DateTime pickupDate = DateUtils.convertStringDateTimeToDateTime(data.get(position).getScheduleTime());
                long dateDiff = DateUtils.daysBetween(new DateTime().toDate(), pickupDate.toDate());
                if (dateDiff > 0) {
                    holder.dividerBar.setVisibility(View.VISIBLE);
                    fragment.isUpcomingDividerShown = true;
                    data.get(position).setFutureTrip(true);
                } else {
                    holder.dividerBar.setVisibility(View.GONE);
                }
            } else {
                if (data.get(position).isFutureTrip()) {
                    holder.dividerBar.setVisibility(View.VISIBLE);
                } else {
                    holder.dividerBar.setVisibility(View.GONE);
                }
            }

            // Group trips hide the per-trip details and reuse wavMark for the group icon. The
            // non-group branch restores the same views, reapplying the urgency rule, because the
            // holder may last have shown a group trip.
            if (data.get(position).getGroupTrips() != null && data.get(position).getGroupTrips().size() > 0) {
                holder.tripID.setVisibility(View.GONE);
                holder.hasNotes.setVisibility(View.INVISIBLE);
                holder.l1_4.setVisibility(View.GONE);
                holder.companyName.setVisibility(View.GONE);
                holder.l1_3.setVisibility(View.GONE);
                holder.fetchDriverTime.setVisibility(View.GONE);
                holder.hasNotes.setVisibility(View.GONE);

                holder.wavMark.setVisibility(View.VISIBLE);
                holder.wavMark.setImageResource(R.drawable.group_of_peoples);
            } else {
                holder.l1_4.setVisibility(data.get(position).isUrgentTrip() ? View.GONE : View.VISIBLE);
                holder.tripID.setVisibility(View.VISIBLE);
                holder.companyName.setVisibility(View.VISIBLE);
                holder.l1_3.setVisibility(data.get(position).isUrgentTrip() ? View.GONE : View.VISIBLE);
                holder.fetchDriverTime.setVisibility(data.get(position).isUrgentTrip() ? View.GONE : View.VISIBLE);

                if (data.get(position).getCombineNotes() != null && data.get(position).getCombineNotes().length() > 0) {
                    holder.hasNotes.setVisibility(View.VISIBLE);
                } else {
                    holder.hasNotes.setVisibility(View.INVISIBLE);
                }
            }
        }

        // This listener is attached on every row but has an effect only where breakBarLayout is
        // visible. A break trip reports the position and the bar's view ID to the listener, and
        // does nothing without one. A break object opens the check-in/check-out screen.
        holder.breakBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data.get(position).isBreakTrip()){
                    if (listener != null) {
                        listener.onClick(position, holder.breakBarLayout.getId());
                    }
                }else if(data.get(position).isBreakObject()){
                    ActivityUtils.startCheckinCheckoutActivity(fragment.requireContext(), false);
                }
            }
        });
    }

    /**
     * Does nothing when the view's layout params do not carry margins. requestLayout makes the new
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
     * Reads from the current list, which setFilter may have replaced. An index outside it throws.
     */
    public AssignListItems.AssignsJob getItem(int position) {
        return data.get(position);
    }

    DateFormat format;
    DateFormat formatTo;

    /**
     * Three cases. A ready trip shows the time elapsed since the given time in green, with "1 Sec"
     * when the difference prints empty. A future time shows the time remaining in the normal text
     * colour under the due-in label. A past time shows how late it is in red. Parsing failures
     * propagate to the caller.
     */
    private void handleDate(boolean readyForPickup, TextView headerTv, RelativeTimeTextView timeStampTv, String scheduleTime) throws Exception {
        String diff;
        DateTime dtt = DateUtils.parseIso(scheduleTime);
        if (readyForPickup) {
            diff = DateUtils.printDifference(new Date(dtt.getMillis()), new Date());
            if (diff == null || diff.isEmpty()) {
                diff = "1 Sec";
            }
            timeStampTv.setText(diff);
            timeStampTv.setTextColor(ActivityCompat.getColor(timeStampTv.getContext(), R.color.green_text));

            headerTv.setText(fragment.getContext().getResources().getString(R.string.waiting_since));
            headerTv.setTextColor(ActivityCompat.getColor(timeStampTv.getContext(), R.color.green_text));
        } else {
            // isAfterNow is strict, so a time exactly equal to now is treated as late.
            if (dtt.isAfterNow()) {
                diff = DateUtils.printDifference(new Date(), new Date(dtt.getMillis()));
                timeStampTv.setText(diff);
                timeStampTv.setTextColor(ActivityCompat.getColor(timeStampTv.getContext(), R.color.text_color));

                headerTv.setText(fragment.getContext().getResources().getString(R.string.due_in_1));
                headerTv.setTextColor(ActivityCompat.getColor(timeStampTv.getContext(), R.color.text_color));
            } else {
                diff = DateUtils.printDifference(new Date(dtt.getMillis()), new Date());
                timeStampTv.setText(diff);
                timeStampTv.setTextColor(ActivityCompat.getColor(timeStampTv.getContext(), R.color.red));

                headerTv.setText(fragment.getResources().getString(R.string.late_by));
                headerTv.setTextColor(ActivityCompat.getColor(timeStampTv.getContext(), R.color.red));
            }
        }


    }

    /**
     * Single-view variant: the label and the printed difference go into one view on two lines,
     * with the difference wrapped in bold tags before Html.fromHtml.
     */
    private void handleDate(boolean readyForPickup, RelativeTimeTextView headerTv, String scheduleTime) throws Exception {
        String diff;
        DateTime dtt = DateUtils.parseIso(scheduleTime);
        if (readyForPickup) {
            diff = DateUtils.printDifference(new Date(dtt.getMillis()), new Date());
            headerTv.setText(fragment.getContext().getResources().getString(R.string.waiting_since) + "\n" + diff);
            headerTv.setTextColor(ActivityCompat.getColor(headerTv.getContext(), R.color.green_text));

        } else {
            if (dtt.isAfterNow()) {
                diff = DateUtils.printDifference(new Date(dtt.getMillis()), new Date());
                String diff2 = "<b>" + diff + "</b> ";
                headerTv.setText(fragment.getContext().getResources().getString(R.string.due_in_1) + "\n" + Html.fromHtml(diff2));
                headerTv.setTextColor(ActivityCompat.getColor(headerTv.getContext(), R.color.text_color));

            } else {
                diff = DateUtils.printDifference(new Date(dtt.getMillis()), new Date());
                String diff2 = "<b>" + diff + "</b> ";
                headerTv.setText(fragment.getContext().getResources().getString(R.string.late_by) + "\n" + Html.fromHtml(diff2));
                headerTv.setTextColor(ActivityCompat.getColor(headerTv.getContext(), R.color.red));

            }
        }
    }

    /**
     * An unparseable or missing time counts as expired, as does a time equal to now, so such rows
     * get the red header.
     */
    private boolean isExpire(String scheduleTime) {
        DateTime dtt = null;
        try {
            dtt = DateUtils.parseIso(scheduleTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dtt == null) return true;
        return !dtt.isAfterNow();
    }

    /**
     * Fields are filled by ButterKnife through the binding class, and their IDs must exist in the
     * inflated row layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header)
        TextView name;
        @BindView(R.id.is_corporate)
        ImageView is_corporate;
        @BindView(R.id.privatePayStamp)
        ImageView privatePayStamp;
        @BindView(R.id.farmed_out)
        ImageView farmedOut;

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
        @BindView(R.id.drop_to)
        FontTextView dropTo;
        @BindView(R.id.drop_date)
        FontTextView dropDate;
        @BindView(R.id.timestamp)
        RelativeTimeTextView timeStamp;
        @BindView(R.id.distance)
        TextView distance;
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
        @BindView(R.id.see_details_txt)
        FontTextView seeTxt;


        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;
        @BindView(R.id.main_card)
        CardView mainCard;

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
        @BindView(R.id.willCallActivateImage)
        ImageView willCallActivateImage;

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
        @BindView(R.id.loadedLayout)
        RelativeLayout loadedLayout;
        @BindView(R.id.breakBarLayout)
        CardView breakBarLayout;
        @BindView(R.id.breakTitleTV)
        TextView breakTitleTV;
        @BindView(R.id.breakStartTime)
        TextView breakStartTime;
        @BindView(R.id.breakEndTime)
        TextView breakEndTime;
        @BindView(R.id.dividerBar)
        TextView dividerBar;
        @BindView(R.id.notes_tv)
        FontTextView notesTxt;
        @BindView(R.id.los)
        LinearLayout losView;
        @BindView(R.id.losTV)
        TextView losTV;
        @BindView(R.id.mark_multiload_btn)
        CardView mark_multiload_btn;
        @BindView(R.id.multiload_txt)
        FontTextView multiload_txt;
        @BindView(R.id.multiloadIcon)
        ImageView multiloadIcon;
        /**
         * Null until onBindViewHolder calls setListener, so card taps before the first bind do
         * nothing.
         */
        private OfferJobAdapter.OnAssignJobClickListener listener;


        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before the font-size calls below, because every view field is null until
            // binding fills it.
            ButterKnife.bind(this, itemView);
            // Sizes come from Utils when the holder is created, so a later change in font size
            // affects only holders created afterwards. tv1 uses the caption size and the others
            // use the body size.
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tripID.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            pickFrom.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakStartTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakEndTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            pickDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            appointmentDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dropTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dropDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            timeStamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            multiload_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            escortsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            driverTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            deadMiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dividerBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            seeTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            notesTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            losTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());


            // Unlike the adapter's listeners, which capture position at bind time, this one reads
            // getAdapterPosition when the tap happens. It passes the tapped view's ID along with
            // the position.
            mainCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(getAdapterPosition(), v.getId());
                    }
                }
            });
        }

        public void setListener(OfferJobAdapter.OnAssignJobClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * The given list becomes the adapter's list itself, with no copy, and all rows are rebound.
     */
    public void setFilter(List<AssignListItems.AssignsJob> filteredList) {
        data = filteredList;
        notifyDataSetChanged();
    }

    /**
     * Also shows the empty view when the list has no items and hides it otherwise, each time
     * RecyclerView asks for the count. This happens only once setEmpty has supplied a view.
     */
    @Override
    public int getItemCount() {
        if (empty != null) {
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        }
        return data.size();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    /**
     * Takes effect for each existing row the next time that row is bound, since holders receive
     * the listener in onBindViewHolder.
     */
    public void setListener(OfferJobAdapter.OnAssignJobClickListener listener) {
        this.listener = listener;
    }

}
