/*
 * Renders a list of jobs in a RecyclerView, where each row is either a break bar or a trip card
 * built from one inflated layout. onBindViewHolder picks the row kind from the item's break flags
 * and, for trips, derives labels, badges, colours and dead-mile estimates from the item, the
 * neighbouring item, the signed-in user and the configuration and company-name lookups loaded in
 * the constructor. The owning AssistFragment is shared state: it supplies strings and context, the
 * progressIndex that drives the ETA spinner, and the isUpcomingDividerShown flag used across
 * binds. Clicks go to one OnJobClickListener, which each bind copies into its holder. setData
 * swaps in a copy of the list and redraws everything.
 */
package driver.cab.com.adapter;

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
import driver.cab.com.ui.fragments.AssistFragment;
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

public class AssistsListAdapter extends RecyclerView.Adapter<AssistsListAdapter.ViewHolder> {
    /**
     * Optional placeholder view, made visible by getItemCount whenever the list is empty.
     */
    private View empty;
    /**
     * Backing rows; the constructor keeps the caller's list itself, while setData replaces it with
     * a private copy.
     */
    private List<AssignListItems.AssignsJob> data;
    /**
     * Receives row, break-bar and swipe-button clicks; it may be null, and the lambdas check for
     * that before calling it.
     */
    private OnJobClickListener listener;
    /**
     * Never null, because the constructor maps null to "". Only the value "dispatcher" (in any
     * case) enables swiping.
     */
    private String driverRole = "";
    /**
     * Starts false and is not changed anywhere in this class.
     */
    private boolean forcedAcceptTrips;
    private AssistFragment fragment;
    /**
     * Profile loaded once in the constructor; it may be null, so each use checks it first.
     */
    private User me;
    private boolean isDividerShown = false;
    /**
     * Pairs whose value is matched against a job's company type to find a title.
     */
    private List<CompaniesNameList> companyNameList;
    DateFormat format;
    DateFormat formatTo;

    /**
     * Lookup keyed by ids such as a job's cooperate, los and spaceType values; its entries supply
     * display names and titles. It may be null, and each use checks for that.
     */
    HashMap<String, ConfigObject> configObjectHashMap;

    /**
     * The fragment must already have a context, since the profile and configuration map are read
     * from it here.
     */
    public AssistsListAdapter(AssistFragment jobsListFragment, List<AssignListItems.AssignsJob> data, String driverRole) {
        this.data = data;
        this.forcedAcceptTrips = false;
        if (driverRole == null) {
            this.driverRole = "";
        } else {
            this.driverRole = driverRole;
        }

        this.fragment = jobsListFragment;
        this.me = UserData.getProfileInfo(jobsListFragment.getContext());
        this.isDividerShown = false;
        companyNameList = MyApplication.getCompanyNameList();

        format = new SimpleDateFormat("HHmmss");
        formatTo = new SimpleDateFormat("HH:mm:ss");

        // Read once; onBindViewHolder uses this same map for every row.
        configObjectHashMap = SharedPrefers.getConfigHashMap(jobsListFragment.getContext());


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type only: every row inflates the same layout, which holds both the
        // break bar and the trip card, and onBindViewHolder hides whichever one it doesn't need.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.co_pay_accepted_list_items_new, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Break objects and break trips are drawn the same way; they differ only in what a tap on
        // the bar does, which is chosen at the end of this method.
        if (data.get(position).isBreakObject()) {

            holder.breakBarLayout.setVisibility(View.VISIBLE);
            holder.dividerBar.setVisibility(View.GONE);
            holder.deadMiles.setVisibility(View.GONE);
            holder.swipeLayout.setVisibility(View.GONE);

            holder.breakTitleTV.setText(fragment.getString(R.string.break_simple));
            // A non-empty priority-client display name replaces the default "break" title.
            if (data.get(position).getPriorityClient() != null
                    && data.get(position).getPriorityClient().getDisplayName() != null
                    && !data.get(position).getPriorityClient().getDisplayName().isEmpty()) {
                holder.breakTitleTV.setText(data.get(position).getPriorityClient().getDisplayName());
            }
            String breakStartStr = "";
            String breakEndStr = "";
            // If the start time fails to parse, the end time is never tried and both stay blank;
            // if only the end fails, the start still shows.
            try {
                breakStartStr = DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
                breakEndStr = DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.breakStartTime.setText(breakStartStr);
            holder.breakEndTime.setText(breakEndStr);


        } else if (data.get(position).isBreakTrip()) {


            holder.breakBarLayout.setVisibility(View.VISIBLE);
            holder.dividerBar.setVisibility(View.GONE);
            holder.deadMiles.setVisibility(View.GONE);
            holder.swipeLayout.setVisibility(View.GONE);

            holder.breakTitleTV.setText(fragment.getString(R.string.break_simple));

            if (data.get(position).getPriorityClient() != null
                    && data.get(position).getPriorityClient().getDisplayName() != null
                    && !data.get(position).getPriorityClient().getDisplayName().isEmpty()) {
                holder.breakTitleTV.setText(data.get(position).getPriorityClient().getDisplayName());
            }
            String breakStartStr = "";
            String breakEndStr = "";
            try {
                breakStartStr = DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
                breakEndStr = DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.breakStartTime.setText(breakStartStr);
            holder.breakEndTime.setText(breakEndStr);


        } else {

            // Visibility is restored explicitly because a recycled holder may last have shown a
            // break bar.
            holder.breakBarLayout.setVisibility(View.GONE);
            holder.dividerBar.setVisibility(View.VISIBLE);
            holder.deadMiles.setVisibility(View.VISIBLE);
            holder.swipeLayout.setVisibility(View.VISIBLE);
            // Hidden by default; it is shown only to dispatchers for farmed-out jobs, with the
            // farmed-in icon when the farmout id equals the user's own company id.
            holder.farmedOut.setVisibility(View.GONE);

            if (data.get(position).getFarmout() != null && !data.get(position).getFarmout().isEmpty()) {
                if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    holder.farmedOut.setVisibility(View.VISIBLE);
                    if (me.getDriverCompany() != null && data.get(position).getFarmout().equals(me.getDriverCompany().getId())) {
                        holder.farmedOut.setImageResource(R.drawable.farmed_in);
                    } else {
                        holder.farmedOut.setImageResource(R.drawable.ic_farmed_out);
                    }
                }
            }


            // INVISIBLE rather than GONE keeps the stamp's space in the header when it is not
            // shown.
            holder.privatePayStamp.setVisibility(View.INVISIBLE);

            // This expects jobType to be non-null. Only "cooperate" jobs can get a pay stamp:
            // bankStatus "requested" and "paid" pick the two images, and any other value leaves
            // the stamp hidden.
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

            // The internal code and the client display name are joined with no separator, and
            // priorityClient must be non-null here.
            holder.name.setText(data.get(position).getInternalCode() + data.get(position).getPriorityClient().getDisplayName());
            holder.tripID.setText(data.get(position).getTripId());

            // Dead miles run from the device's last known location for the first row and from the
            // previous row's destination for the others. The time estimate is two minutes per
            // mile, truncated: 3.4 miles shows "3.40" and (int)(6.8) = 6 minutes. String.format
            // follows the default locale, so the decimal mark may be a comma.
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isShowDeadMiles()) {
                if (position == 0) {
                    holder.deadMiles.setVisibility(View.VISIBLE);
                    double totalMile = Utils.calculateDistanceInMiles(LocationUtils.getLastKnownLocation(holder.itemView.getContext()).getLatitude(),
                            LocationUtils.getLastKnownLocation(holder.itemView.getContext()).getLongitude(),
                            data.get(position).getJobOriginLatitude(),
                            data.get(position).getJobOriginLongitude());
                    holder.deadMiles.setText(fragment.getResources().getString(R.string.dead_mi) + ": " + String.format("%.2f", totalMile) + " " + fragment.getResources().getString(R.string.mi_est_time) + " " + (int) (totalMile * 2) + " " + fragment.getResources().getString(R.string.min_smal));
                } else {
                    holder.deadMiles.setVisibility(View.VISIBLE);
                    double totalMile = Utils.calculateDistanceInMiles(data.get(position - 1).getJobDestinationLatitude(),
                            data.get(position - 1).getJobDestinationLongitude(),
                            data.get(position).getJobOriginLatitude(),
                            data.get(position).getJobOriginLongitude());
                    holder.deadMiles.setText(fragment.getResources().getString(R.string.dead_mi) + ": " + String.format("%.2f", totalMile) + " " + fragment.getResources().getString(R.string.mi_est_time) + " " + (int) (totalMile * 2) + " " + fragment.getResources().getString(R.string.min_smal));
                }
            } else {
                holder.deadMiles.setVisibility(View.GONE);
            }


            // handleDate throws when the time doesn't parse, which skips the rest of this block,
            // including the pickup date text.
            try {
                String schF = data.get(position).getJobOriginAddress();
                holder.pickFrom.setText(schF);

                // Rows ready for pickup count up from readySince; other rows measure against
                // scheduleTime.
                if (data.get(position).isReadyForPickup()) {
                    handleDate(data.get(position).isReadyForPickup(), holder.tv1, holder.timeStamp, data.get(position).getReadySince());
                } else {
                    handleDate(false, holder.tv1, holder.timeStamp, data.get(position).getScheduleTime());
                }

                String date1 = DateUtils.standardFormat(data.get(position).getScheduleTime());

                // A formatted schedule time that contains any of the will-call markers is not a
                // real time. Dispatchers always see the will-call label; other users see the
                // ready-since time if the trip is ready, otherwise the label.
                if (date1.contains(Application_Constants.willCall2359) || date1.contains(Application_Constants.willCall23_59)
                        || date1.contains(Application_Constants.willCall1159PM)
                        || date1.contains(Application_Constants.willCall1159pm)
                        || date1.contains(Application_Constants.willCall1159Pm)) {
                    if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        date1 = fragment.getContext().getResources().getString(R.string.will_call);
                    } else {
                        if (data.get(position).isReadyForPickup()) {
                            date1 = DateUtils.standardFormat(data.get(position).getReadySince());
                        } else {
                            date1 = fragment.getContext().getResources().getString(R.string.will_call);
                        }
                    }
                }

                holder.pickDate.setText(date1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (data.get(position).getNoOfEscorts() > 0) {
                holder.hasEscorts.setVisibility(View.VISIBLE);
                holder.escortsTV.setText(fragment.getContext().getResources().getString(R.string.escorts) + " " + data.get(position).getNoOfEscorts());
            } else {
                holder.hasEscorts.setVisibility(View.GONE);
            }
            holder.wavMark.setVisibility(View.GONE);
            holder.fetchDriverTime.setVisibility(View.VISIBLE);

            // There is no break, so when several entries share a value the last match wins;
            // getCompanyType must be non-null.
            String comp = "";
            if (companyNameList != null && companyNameList.size() > 0) {
                for (int i = 0; i < companyNameList.size(); i++) {
                    if (data.get(position).getCompanyType().equalsIgnoreCase(companyNameList.get(i).getValue())) {
                        comp = companyNameList.get(i).getTitle();
                    }
                }
            }

            String displayName = "";

            // A configuration entry for the job's cooperate id takes precedence over the
            // company-list title.
            if (configObjectHashMap != null && data.get(position).getCooperate() != null && configObjectHashMap.get(data.get(position).getCooperate()) != null) {

                displayName = configObjectHashMap.get(data.get(position).getCooperate()).getDisplayName();
            } else {
                displayName = comp;
            }

            // Non-urgent trips show the appointment, the destination and the LOS line. Urgent
            // trips hide those rows and the ETA button, show the client's contact number in the
            // destination line and add a chronometer icon to the name.
            if (!data.get(position).isUrgentTrip()) {

                holder.l1_3.setVisibility(View.VISIBLE);
                holder.l1_4.setVisibility(View.VISIBLE);

                holder.losView.setVisibility(View.GONE);
                // The LOS row is visible whenever the map exists, but its text is set only when
                // both the los and spaceType keys resolve; titles "A" and "B" produce "A (B)".
                if (configObjectHashMap != null) {
                    holder.losView.setVisibility(View.VISIBLE);
                    if (configObjectHashMap.get(data.get(position).getLos()) != null && configObjectHashMap.get(data.get(position).getSpaceType()) != null) {
                        String los = configObjectHashMap.get(data.get(position).getLos()).getTitle();
                        String spaceType = configObjectHashMap.get(data.get(position).getSpaceType()).getTitle();
                        holder.losTV.setText(los + " (" + spaceType + ")");
                    }
                }

                String dis;
                // Wheelchair markers need a case-insensitive exact match on W, WAV or Wheelchair;
                // Stretcher and SUV are case-sensitive substring checks, and SUV counts only for
                // two specific display names. Requirement "WAV" with mileage 12.345 gives "WAV,
                // 12.35 mi" (mi text from resources); with zero mileage it gives "WAV, " followed
                // by the not-available string.
                if (data.get(position).getTripRequirement() != null && data.get(position).getTripRequirement().length() > 0) {
                    if (data.get(position).getTripRequirement().equalsIgnoreCase("W") || data.get(position).getTripRequirement().equalsIgnoreCase("WAV") || data.get(position).getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.wheel_chair_water_mark);
                    } else if (data.get(position).getTripRequirement().contains("Stretcher")) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.bls_water_mark);
                    } else if (data.get(position).getTripRequirement().contains("SUV") && (displayName.equals("Logisticare") || displayName.equals("Modivcare"))) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);
                    } else {
                        holder.wavMark.setVisibility(View.GONE);
                    }
                    if (data.get(position).getMilage() > 0) {
                        dis = data.get(position).getTripRequirement() + ", " + String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getContext().getResources().getString(R.string.mi);
                    } else {
                        dis = data.get(position).getTripRequirement() + ", " + fragment.getContext().getResources().getString(R.string.mil_n_a);
                    }


                } else {
                    if (data.get(position).getMilage() > 0) {
                        dis = String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getContext().getResources().getString(R.string.mi);
                    } else {
                        dis = fragment.getContext().getResources().getString(R.string.mil_n_a);
                    }
                }
                holder.distance.setText(dis);
                // Methadone trips reuse the farmedOut image view at 30% opacity, which replaces
                // any farm-out icon set above.
                if (data.get(position).isMethadone()) {
                    holder.farmedOut.setVisibility(View.VISIBLE);
                    holder.farmedOut.setImageResource(R.drawable.ic_methadone);
                    holder.farmedOut.setAlpha(0.3f);
                }

                try {
                    holder.appointmentDate.setText(fragment.getContext().getResources().getString(R.string.appointment_) +
                            " " + DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.line.setVisibility(View.INVISIBLE);
                holder.circle_to.setImageResource(R.drawable.svg_do_v2);
                // The margins are raw pixels, because setMargins applies them without any dp
                // conversion.
                setMargins(holder.l1_2, 16, 0, 0, 0);
                holder.dropTo.setText(data.get(position).getJobDestinationAddress());
                holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            } else {

                holder.fetchDriverTime.setVisibility(View.GONE);
                holder.l1_3.setVisibility(View.GONE);
                holder.l1_4.setVisibility(View.GONE);

                holder.line.setVisibility(View.INVISIBLE);
                holder.circle_to.setImageResource(R.drawable.svg_call_v2);
                setMargins(holder.l1_2, 16, 16, 0, 0);
                holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chronometer, 0, 0, 0);
                holder.dropTo.setText(data.get(position).getPriorityClient().getContactNumber());
            }

            // The header colour has a priority order: ready for pickup gives green, otherwise an
            // expired or unparsable schedule time gives red, otherwise white.
            if (data.get(position).isReadyForPickup()) {
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.green_ready));

            } else if (isExpire(data.get(position).getScheduleTime())) {
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red_expire));
            } else {
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            }

            if (driverRole.equalsIgnoreCase("dispatcher")) {
                holder.swipeLayout.setEnabledSwipe(true);
                if (!data.get(position).isReadyForPickup() || forcedAcceptTrips) {
                    holder.forwardBtn.setVisibility(View.GONE);
                } else {
                    holder.forwardBtn.setVisibility(View.GONE);
                }

            } else {
                holder.swipeLayout.setEnabledSwipe(false);
                holder.forwardBtn.setVisibility(View.GONE);
            }
            // The click handler captures position at bind time and reads the job at that index
            // when clicked, passing its details to the assign-driver screen.
            holder.forwardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startAssignDriverListActivityResult(fragment.requireActivity(),
                            data.get(position).getId(),
                            data.get(position).getJobType(), true, false,
                            data.get(position).getJobOriginLatitude(),
                            data.get(position).getJobOriginLongitude(), data.get(position).getPreSpecialRate(),
                            data.get(position).getSpecialRate(), false, data.get(position).getServiceArea(), data.get(position).getFundingSource(),
                            data.get(position).getSpaceType(), data.get(position).getScheduleTime(), data.get(position).getMilage(), data.get(position).getJobOriginAddress(),
                            data.get(position).getJobDestinationLatitude(), data.get(position).getJobDestinationLongitude(), data.get(position).getJobDestinationAddress(), data.get(position).getAppointmentTime());

                }
            });

            // An empty or missing drive time falls back to the prompt string, inviting a tap to
            // fetch it.
            if (data.get(position).getDriveTime() != null && !data.get(position).getDriveTime().isEmpty()) {
                holder.driverTimeTV.setText(data.get(position).getDriveTime());
            } else {
                holder.driverTimeTV.setText(R.string.fetch_drive_time);
            }


            // The fragment's progressIndex marks the one row awaiting an ETA; that row shows the
            // spinner and its text is blanked.
            if (fragment.progressIndex == position) {
                holder.fetchTimeProgress.setVisibility(View.VISIBLE);
                holder.driverTimeTV.setText("");
            } else {
                holder.fetchTimeProgress.setVisibility(View.GONE);
            }

            // Passes both the job id and the row index to the fragment, which owns the ETA
            // request.
            holder.fetchDriverTime.setOnClickListener(view -> {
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

            // Each swipe button sends the negation of the current flag, so a tap asks for a
            // toggle; "READY", "CONFIRMED" and "VIP" identify the button.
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

            // Copied on every bind, so a listener set later reaches each row's card click once
            // that row is bound again.
            holder.setListener(listener);

            if (data.get(position).getCombineNotes() != null && data.get(position).getCombineNotes().length() > 0) {
                holder.hasNotes.setVisibility(View.VISIBLE);
            } else {
                holder.hasNotes.setVisibility(View.INVISIBLE);
            }
            // && binds tighter than ||, so this reads as (not priority and displayName non-empty)
            // or cooperate; a cooperate job with an empty displayName therefore shows an empty
            // company name.
            if (!data.get(position).getJobType().equalsIgnoreCase("priority") && !TextUtils.isEmpty(displayName) || data.get(position).getJobType().equalsIgnoreCase("cooperate")) {

                if (displayName.equals("American Logistics") && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
                    holder.companyName.setText("American Logistics");
                } else if (displayName.equals("American Logistics") && data.get(position).getFileType() != null && !data.get(position).getFileType().isEmpty()) {
                    holder.companyName.setText("American Logistics");
                } else if (displayName.equals("American Logistics")) {
                    holder.companyName.setText("American Logistics");
                } else {
                    holder.companyName.setText(displayName);
                }

            } else {
                holder.companyName.setText(R.string.dispatch_order);
            }

            // isUpcomingDividerShown lives on the fragment and is shared across binds. The first
            // trip bound with a schedule at least one day ahead gets the divider and is marked as
            // a future trip, and after that only rows carrying that mark show it. Storing the mark
            // on the item lets the same row show the divider again when it is rebound.
            holder.dividerBar.setVisibility(View.GONE);
            if (!fragment.isUpcomingDividerShown) {
                // daysBetween compares now with the schedule time; only a positive result counts,
                // so trips later today do not trigger the divider.
                long days = DateUtils.daysBetween(new DateTime().toDate(), DateUtils.convertStringDateTimeToDateTime(data.get(position).getScheduleTime()).toDate());
                if (days > 0) {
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

            // Group trips collapse the card to the header and addresses, and the WAV marker slot
            // shows a group icon instead of a requirement mark. hasNotes ends GONE here.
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
                // The non-group branch restores what the group branch hides, using the urgent flag
                // as the earlier urgent/non-urgent split does, because holders are reused between
                // kinds.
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
        // Set on every row, including trip rows, where the bar is hidden. A break trip reports the
        // bar's view id to the listener, while a break object opens the check-in/check-out screen
        // directly.
        holder.breakBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.get(position).isBreakTrip()) {
                    if (listener != null) {
                        listener.onClick(position, holder.breakBarLayout.getId());
                    }
                } else if (data.get(position).isBreakObject()) {
                    ActivityUtils.startCheckinCheckoutActivity(fragment.requireContext(), false);

                }
            }
        });
    }

    /**
     * No bounds check: an index outside the list throws.
     */
    public AssignListItems.AssignsJob getItem(int position) {
        return data.get(position);
    }

    /**
     * RecyclerView calls this often, so the empty view's visibility follows the list size without
     * a separate notification.
     */
    @Override
    public int getItemCount() {
        if (empty != null)
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        return this.data.size();
    }

    /**
     * A schedule time that is null or fails to parse counts as expired. A time exactly equal to
     * now also counts, because isAfterNow is false for it.
     */
    private boolean isExpire(String scheduleTime) {
        DateTime dateTime = null;
        try {
            dateTime = DateUtils.parseIso(scheduleTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dateTime == null) {
            return true;
        }
        return !dateTime.isAfterNow();
    }

    /**
     * Views are attached by ButterKnife.bind in the constructor, and unbinding clears them all
     * again.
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


        /**
         * The adapter sets this on each bind; until then card taps are ignored.
         */
        private OnJobClickListener listener;

        /**
         * Text sizes come from Utils in sp and are applied once per holder, not per bind; tv1 uses
         * the caption size and the other text views use the body size.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            escortsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            driverTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            deadMiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dividerBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            seeTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            notesTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            losTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            // Unlike the adapter's handlers, this one reads getAdapterPosition when the tap
            // happens, which RecyclerView reports as NO_POSITION (-1) if the holder no longer maps
            // to an item.
            mainCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(getAdapterPosition(), v.getId());
                    }
                }
            });


        }

        public void setListener(OnJobClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Callback for row actions. In onClick, id is the id of the tapped view (the main card or the
     * break bar), so one method can handle both. In onSwipeButtonsClick, value is the new state
     * requested for the named flag.
     */
    public interface OnJobClickListener {
        void onClick(int position, int id);

        void onSwipeLeft(int position);

        void onSwipeRight(int position);

        void onSwipeButtonsClick(int position, String btn, boolean value);
    }

    /**
     * Copies the items so later changes to the caller's list don't affect the adapter, then
     * redraws every row; newData must be non-null for addAll.
     */
    public void setData(List<AssignListItems.AssignsJob> newData) {
        this.data = new ArrayList<>();
        this.data.addAll(newData);
        this.notifyDataSetChanged();
    }

    /**
     * Does nothing unless the view's layout params support margins; requestLayout makes the new
     * margins take effect.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public void setListener(OnJobClickListener listener) {
        this.listener = listener;
    }


    /**
     * There are three cases. Ready rows show green "waiting since" text with the time elapsed from
     * the given time, and an empty difference becomes "1 Sec". Future times show neutral "due in"
     * text with the time until then. Past times show red "late by" text with the time elapsed. A
     * parse failure throws to the caller's try block.
     */
    private void handleDate(boolean isReadySince, TextView
            time, RelativeTimeTextView date, String scheduleTime) throws Exception {
        DateTime expDate = DateUtils.parseIso(scheduleTime);
        if (isReadySince) {
            String diff = DateUtils.printDifference(new Date(expDate.getMillis()), new Date());
            if (diff == null || diff.isEmpty()) {
                diff = "1 Sec";
            }
            date.setText(diff);
            date.setTextColor(ActivityCompat.getColor(date.getContext(), R.color.green_text));
            time.setText(fragment.getContext().getResources().getString(R.string.waiting_since));
            time.setTextColor(ActivityCompat.getColor(date.getContext(), R.color.green_text));
        } else if (expDate.isAfterNow()) {
            String diff = DateUtils.printDifference(new Date(), new Date(expDate.getMillis()));
            date.setText(diff);
            date.setTextColor(ActivityCompat.getColor(date.getContext(), R.color.text_color));
            time.setText(fragment.getContext().getResources().getString(R.string.due_in_1));
            time.setTextColor(ActivityCompat.getColor(date.getContext(), R.color.text_color));
        } else {
            String diff = DateUtils.printDifference(new Date(expDate.getMillis()), new Date());
            date.setText(diff);
            date.setTextColor(ActivityCompat.getColor(date.getContext(), R.color.red));
            time.setText(fragment.getResources().getString(R.string.late_by));
            time.setTextColor(ActivityCompat.getColor(date.getContext(), R.color.red));
        }
    }

    /**
     * getItemCount applies the empty-state visibility the next time it runs, so this should be set
     * before the list is shown.
     */
    public void setEmpty(View view) {
        this.empty = view;
    }
}
