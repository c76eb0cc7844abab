/*
 * Fills each row of a trip list with one assigned job: addresses, a pickup countdown, distances, a
 * funding-source label, badges and action buttons. The owning fragment supplies the context for
 * strings and the index of the row whose drive time is being fetched. It also receives the ETA and
 * navigation requests that row clicks trigger. Row layout depends on two outside flags,
 * same-pickup grouping and active trips, and on the row index, since the first and last rows draw
 * different headers and connectors. Accept, reject and toggle clicks reach an
 * OnAssignJobClickListener only after one has been set.
 */
package driver.cab.com.line_trips;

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
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * onBindViewHolder calls methods on each job's job type, status, company type and priority client
 * without null checks, so every entry must carry them.
 */
public class RemainingLineTripsListAdapter extends RecyclerView.Adapter<RemainingLineTripsListAdapter.ViewHolder> {

    /**
     * The caller's list itself is stored, not a copy, and setFilter replaces it; getItemCount
     * dereferences it, so it must never be null.
     */
    private List<AssignListItems.AssignsJob> data;
    /**
     * Used for string lookups, for its progressIndex during binding, and as the target of ETA and
     * navigation requests from row clicks.
     */
    private LineTripsFragment fragment;
    private OnAssignJobClickListener listener;
    private View empty;
    private User me;
    private LinearLayout.LayoutParams params;
    private boolean isSamePickups;
    DateFormat format;
    DateFormat formatTo;
    /**
     * Never null after construction, so the equalsIgnoreCase check during binding cannot throw.
     */
    private String driverRole;
    private boolean forcedAcceptTrips;
    /**
     * When true, row 0 hides the dead-miles line and the same-pickup header, and its top connector
     * is drawn.
     */
    private boolean hasActiveTrips = false;
    /**
     * Looked up by the job's cooperate value; a hit replaces the company title with the entry's
     * display name.
     */
    HashMap<String, ConfigObject> configObjectHashMap;
    /**
     * Pairs of value and title; a job's company type is matched against the values to find the
     * title shown for it.
     */
    private List<CompaniesNameList> companyNameList;

    /**
     * Redraws every row, because this flag changes row 0's dead-miles line, its pickup header and
     * its top connector.
     */
    public void setHasActiveTrips(boolean hasActiveTrips) {
        this.hasActiveTrips = hasActiveTrips;
        notifyDataSetChanged();
    }


    /**
     * Redraws every row, because this flag decides the accept and reject labels and can force the
     * status text.
     */
    public void setForcedAcceptTrips(boolean forcedAcceptTrips) {
        this.forcedAcceptTrips = forcedAcceptTrips;
        notifyDataSetChanged();
    }

    /**
     * Profile, config map and company list are read once here and never refreshed; a change to
     * them shows only in a newly built adapter.
     */
    public RemainingLineTripsListAdapter(LineTripsFragment lineTripsFragment, List<AssignListItems.AssignsJob> data, String driverRole, boolean forcedAcceptTrips) {
        this.data = data;
        this.forcedAcceptTrips = forcedAcceptTrips;

        // A null role is stored as an empty string, which matches no role, so the row behaves as a
        // non-dispatcher's.
        if (driverRole == null)
            this.driverRole = "";
        else
            this.driverRole = driverRole;

        this.fragment = lineTripsFragment;
        this.me = UserData.getProfileInfo(lineTripsFragment.getContext());
        configObjectHashMap = SharedPrefers.getConfigHashMap(lineTripsFragment.getContext());
        companyNameList = MyApplication.getCompanyNameList();
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        format = new SimpleDateFormat("HHmmss");
        formatTo = new SimpleDateFormat("HH:mm:ss");
    }

    @Override
    public RemainingLineTripsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches each row itself; attaching it here
        // as well would fail when the row is added.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_remaining_line_trips, parent, false);
        return new RemainingLineTripsListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RemainingLineTripsListAdapter.ViewHolder holder, int position) {


        // The corporate icon is toggled both ways, so a recycled row never keeps the icon from its
        // previous job.
        if (data.get(position).getJobType().equalsIgnoreCase("cooperate")) {
            holder.is_corporate.setVisibility(View.VISIBLE);
        } else {
            holder.is_corporate.setVisibility(View.GONE);
        }


        // Internal code and client display name are joined with no separator, and a null priority
        // client throws here.
        holder.name.setText(data.get(position).getInternalCode() + data.get(position).getPriorityClient().getDisplayName());
        holder.tripID.setText(data.get(position).getTripId());

        holder.tripStatus.setText(Utils.everyFirstLetterOfWordCap(data.get(position).getJobStatus()));

        // Hidden before any row-specific logic, so only row 0 can show the dead-miles line; the
        // else branch below repeats this.
        holder.deadMiles.setVisibility(View.GONE);

        if (position == 0) {
            // Row 0 shows dead miles only when the list is grouped by same pickup and no trip is
            // active; the location check below can still hide it.
            if (isSamePickups() && !hasActiveTrips)
                holder.deadMiles.setVisibility(View.VISIBLE);
            else
                holder.deadMiles.setVisibility(View.GONE);

            // Estimated time assumes two minutes per mile
            // With no last known location, the dead miles line is hidden.
            Location lastLocation = LocationUtils.getLastKnownLocation(holder.itemView.getContext());
            if (lastLocation == null) {
                holder.deadMiles.setVisibility(View.GONE);
            } else {
            double dead_miles = Utils.calculateDistanceInMiles(lastLocation.getLatitude(), lastLocation.getLongitude(), data.get(position).getJobOriginLatitude(), data.get(position).getJobOriginLongitude());
            // Example: 3.26 miles prints as 3.26 and an estimate of 6 minutes, since 2 × 3.26 =
            // 6.52 and the cast truncates it.
            holder.deadMiles.setText(fragment.getContext().getString(R.string.dead_miles) + ": " + String.format("%.2f", dead_miles) + " " + fragment.getContext().getString(R.string.mi_est_time) + " " + (int) (2 * dead_miles) + " " + fragment.getContext().getString(R.string.mins_2));
            }
        } else {
            holder.deadMiles.setVisibility(View.GONE);
        }

        // If the schedule or ready time fails to parse, the exception skips the pick-time texts
        // below. The catch then clears those views, so a recycled row shows no stale values.
        try {
            String addStart = data.get(position).getJobOriginAddress();
            holder.pickFrom.setText(addStart);

            // A ready job counts up from its readySince time; any other job counts against its
            // scheduled time.
            if (data.get(position).isReadyForPickup()) {
                handleDate(data.get(position).isReadyForPickup(), holder.tv1, holder.timeStamp, data.get(position).getReadySince(), holder.timebg);
            } else {
                handleDate(false, holder.tv1, holder.timeStamp, data.get(position).getScheduleTime(), holder.timebg);
            }

            // Built from the scheduled time even for ready jobs; the checks below replace it when
            // it matches one of the will-call markers.
            String pickTime = fragment.getContext().getString(R.string.pick_time) + ": " + DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
            // A formatted time that contains any of the will-call markers from
            // Application_Constants means no fixed pickup time.
            if (pickTime.contains(Application_Constants.willCall2359) || pickTime.contains(Application_Constants.willCall23_59) || pickTime.contains(Application_Constants.willCall1159PM) || pickTime.contains(Application_Constants.willCall1159pm) || pickTime.contains(Application_Constants.willCall1159Pm)) {
                // A dispatcher profile always sees the will-call label; for everyone else it
                // depends on whether the job is ready.
                if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    pickTime = fragment.getContext().getString(R.string.pick_time) + ": " + fragment.getContext().getString(R.string.will_call);
                } else {
                    if (data.get(position).isReadyForPickup()) {
                        // This branch writes the ready time without the pick-time prefix that the
                        // other branches add.
                        pickTime = DateUtils.standardFormat(data.get(position).getReadySince());
                    } else {
                        pickTime = fragment.getContext().getString(R.string.pick_time) + ": " + fragment.getContext().getString(R.string.will_call);
                    }
                }
            }

            // The same text goes to the detailed row and to the compact start line, so the two
            // views always agree.
            holder.pickDate.setText(pickTime);
            holder.pick_date_start.setText(pickTime);
        } catch (Exception e) {
            e.printStackTrace();
            holder.pickDate.setText("");
            holder.pick_date_start.setText("");
            holder.timeStamp.setText("");
            holder.tv1.setText("");
        }

        // Hidden first; only a non-urgent job with a matching trip requirement makes it visible
        // again.
        holder.wavMark.setVisibility(View.GONE);
        String companyTitle = "";

        if (companyNameList != null && companyNameList.size() > 0) {
            // The loop does not stop at a match, so if two entries share a value the last one's
            // title is used.
            for (int i = 0; i < companyNameList.size(); i++) {
                if (data.get(position).getCompanyType().equalsIgnoreCase(companyNameList.get(i).getValue())) {
                    companyTitle = companyNameList.get(i).getTitle();
                }
            }
        }

        String displayName = companyTitle;

        if (configObjectHashMap != null) {
            // The config entry is checked separately for null, so a cooperate value missing from
            // the map keeps the company title.
            if (data.get(position).getCooperate() != null && configObjectHashMap.get(data.get(position).getCooperate()) != null) {
                displayName = configObjectHashMap.get(data.get(position).getCooperate()).getDisplayName();
            }
        }

        if (!data.get(position).isUrgentTrip()) {
            String milesText;
            if ((data.get(position).getTripRequirement() != null && data.get(position).getTripRequirement().length() > 0)) {
                // Matching rules: W, WAV or Wheelchair in any letter case gives the wheelchair
                // mark; a requirement containing Stretcher (case-sensitive) gives the stretcher
                // mark; SUV counts only for two fixed display names.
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

                // Example: a mileage of 12.345 becomes 12.35 mi; zero or a negative mileage gives
                // the not-available text.
                if (data.get(position).getMilage() > 0)
                    milesText = String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getContext().getString(R.string.mi);
                else
                    milesText = fragment.getContext().getString(R.string.mil_n_a);
            } else {
                if (data.get(position).getMilage() > 0)
                    milesText = String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getContext().getString(R.string.mi);
                else
                    milesText = fragment.getContext().getString(R.string.mil_n_a);
            }

            data.get(position).isMethadone();

            if (configObjectHashMap != null && data.get(position).getLos() != null && configObjectHashMap.get(data.get(position).getLos()) != null) {
                String los = configObjectHashMap.get(data.get(position).getLos()).getTitle() + ", " + milesText;
            }

            String distance_text;
            // Same-pickup groups measure from the first trip's pickup to its dropoff, then from
            // each dropoff to the next. Otherwise row 0 measures from the driver's last location
            // to the first pickup, and each later row from the previous pickup.
            // With no last known location, row 0 shows no distance.
            if (isSamePickups()) {
                // Both calculations read position - 1 only when position > 0, so row 0 never
                // indexes before the start of the list.
                if (position == 0) {
                    double miles = Utils.calculateDistanceInMiles(data.get(position).getJobOriginLatitude(), data.get(position).getJobOriginLongitude(), data.get(position).getJobDestinationLatitude(), data.get(position).getJobDestinationLongitude());
                    distance_text = String.format("%.2f", miles) + " " + fragment.getContext().getString(R.string.mi);
                } else {
                    double miles = Utils.calculateDistanceInMiles(data.get(position - 1).getJobDestinationLatitude(), data.get(position - 1).getJobDestinationLongitude(), data.get(position).getJobDestinationLatitude(), data.get(position).getJobDestinationLongitude());
                    distance_text = String.format("%.2f", miles) + " " + fragment.getContext().getString(R.string.mi);
                }
            } else {
                if (position == 0) {
                    Location lastLocation = LocationUtils.getLastKnownLocation(holder.itemView.getContext());
                    if (lastLocation == null) {
                        distance_text = "";
                    } else {
                    double miles = Utils.calculateDistanceInMiles(lastLocation.getLatitude(), lastLocation.getLongitude(), data.get(position).getJobOriginLatitude(), data.get(position).getJobOriginLongitude());
                    distance_text = String.format("%.2f", miles) + " " + fragment.getContext().getString(R.string.mi);
                    }
                } else {
                    double miles = Utils.calculateDistanceInMiles(data.get(position - 1).getJobOriginLatitude(), data.get(position - 1).getJobOriginLongitude(), data.get(position).getJobOriginLatitude(), data.get(position).getJobOriginLongitude());
                    distance_text = String.format("%.2f", miles) + " " + fragment.getContext().getString(R.string.mi);
                }
            }

            holder.distance.setText(distance_text);
            // If the appointment time fails to parse, the catch leaves the drop time showing only
            // its label, without a time.
            try {
                holder.appointmentDate.setText(fragment.getContext().getString(R.string.appointment_) + " " + DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime()));
                holder.drop_time_end.setText(fragment.getContext().getString(R.string.do_time) + " " + DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime()));
            } catch (Exception e) {
                e.printStackTrace();
                holder.drop_time_end.setText(fragment.getContext().getString(R.string.do_time));
            }

            holder.line.setVisibility(View.INVISIBLE);

            holder.circle_to.setImageResource(R.drawable.svg_do_v2);

            // Non-urgent rows clear the top margin that urgent rows set, so a recycled row does
            // not keep the urgent offset.
            setMargins(holder.l1_2, 0, 0, 0, 0);
            holder.dropTo.setText(data.get(position).getJobDestinationAddress());

            // Drops the chronometer drawable that urgent rows put on the header.
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        } else {

            // Urgent jobs get the call icon, a top margin of 16 pixels, a chronometer in the
            // header and the client's phone number where the destination would be.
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

        // An offered job shows accept and reject; any other status shows start and cancel.
        if (!forcedAcceptTrips) {
            if (data.get(position).getJobStatus().equalsIgnoreCase("offered")) {
                holder.acceptBtn.setText(fragment.getContext().getString(R.string.accept));
                holder.rejectBtn.setText(fragment.getContext().getString(R.string.reject));
            } else {
                holder.acceptBtn.setText(fragment.getContext().getString(R.string.start));
                holder.rejectBtn.setText(fragment.getContext().getString(R.string.cancel));
            }
        } else {
            // With forced acceptance, buttons always read start and cancel, and the status shows
            // the capitalised form of accepted whatever the job's real status.
            holder.acceptBtn.setText(fragment.getContext().getString(R.string.start));
            holder.rejectBtn.setText(fragment.getContext().getString(R.string.cancel));
            holder.tripStatus.setText(Utils.everyFirstLetterOfWordCap("accepted"));
        }

        // Both buttons share one callback shape, and the listener tells them apart by view id; a
        // click made before a listener is set is dropped.
        holder.acceptBtn.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(position, view.getId());
            }
        });

        holder.rejectBtn.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(position, view.getId());
            }
        });

        // A stored drive time is shown as it is; null or empty shows the fetch prompt instead.
        if (data.get(position).getDriveTime() != null && !data.get(position).getDriveTime().isEmpty()) {
            holder.driverTimeTV.setText(data.get(position).getDriveTime());
        } else {
            holder.driverTimeTV.setText(R.string.fetch_drive_time);
        }

        // The fragment's progressIndex marks the row whose ETA request is running: that row shows
        // the spinner with empty text, and all other rows hide it.
        if (fragment.progressIndex == position) {
            holder.fetchTimeProgress.setVisibility(View.VISIBLE);
            holder.driverTimeTV.setText("");
        } else {
            holder.fetchTimeProgress.setVisibility(View.GONE);
        }

        // Sends the job's id together with the row position, so the fragment can record which row
        // to mark as loading.
        holder.fetchDriverTime.setOnClickListener(v -> {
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

        // Each toggle sends the opposite of the job's current flag, for example READY with true
        // when the job is not yet ready.
        holder.readyBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSwipeButtonsClick(position, "READY", !data.get(position).isReadyForPickup());
            }
        });

        holder.confirmBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSwipeButtonsClick(position, "CONFIRMED", !data.get(position).isConfirmed());
            }
        });

        holder.vipBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSwipeButtonsClick(position, "VIP", !data.get(position).isVIP());
            }
        });

        // Hands the adapter's current listener to the holder on every bind, so a recycled holder
        // picks up a listener that changed later.
        holder.setListener(this.listener);

        // A driver company flagged to hide funding sources gets an empty label, whatever the job's
        // company.
        if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
            holder.companyName.setText("");
        } else {
            // A non-priority job with a known display name, or any cooperate job, shows that name;
            // all other jobs show the dispatch-order text.
            if ((!data.get(position).getJobType().equalsIgnoreCase("priority") && !TextUtils.isEmpty(displayName)) || data.get(position).getJobType().equalsIgnoreCase("cooperate")) {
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
        }

        // Restores the defaults before the position rules below, which may hide some of these
        // views again.
        holder.putime_icon.setVisibility(View.VISIBLE);
        holder.trip_id.setVisibility(View.GONE);
        holder.pikcupTimeLayout.setVisibility(View.VISIBLE);
        holder.timebg.setVisibility(View.VISIBLE);
        holder.distance.setVisibility(View.VISIBLE);

        // The three position branches apply the same grouping rule: same-pickup rows show l1_2 and
        // hide l1 along with the pickup time and countdown background; other rows show l1 instead.
        if (position == 0) {
            if (isSamePickups) {
                holder.line.setVisibility(View.INVISIBLE);
                holder.l1_2.setVisibility(View.VISIBLE);
                holder.l1.setVisibility(View.GONE);
                holder.pikcupTimeLayout.setVisibility(View.GONE);
                holder.timebg.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.GONE);
                holder.l1_2.setVisibility(View.GONE);
                holder.l1.setVisibility(View.VISIBLE);
            }
        } else if (position > 0 && position < data.size() - 1) {
            if (isSamePickups) {
                holder.line.setVisibility(View.INVISIBLE);
                holder.l1_2.setVisibility(View.VISIBLE);
                holder.l1.setVisibility(View.GONE);
                holder.pikcupTimeLayout.setVisibility(View.GONE);
                holder.timebg.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.GONE);
                holder.l1_2.setVisibility(View.GONE);
                holder.l1.setVisibility(View.VISIBLE);
            }
        } else if (position == data.size() - 1) {
            if (isSamePickups) {
                holder.line.setVisibility(View.INVISIBLE);
                holder.l1_2.setVisibility(View.VISIBLE);
                holder.l1.setVisibility(View.GONE);
                holder.pikcupTimeLayout.setVisibility(View.GONE);
                holder.timebg.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.GONE);
                holder.l1_2.setVisibility(View.GONE);
                holder.l1.setVisibility(View.VISIBLE);
            }
        }

        holder.pickupMainfrom.setText(data.get(position).getJobOriginAddress());
        holder.mainDropoff.setText(data.get(position).getJobDestinationAddress());

        // The shared pickup header appears only on the first row of a same-pickup group, and only
        // while no trip is active.
        if (isSamePickups && position == 0) {
            if (hasActiveTrips) {
                holder.samePickupView.setVisibility(View.GONE);
            } else {
                holder.samePickupView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.samePickupView.setVisibility(View.GONE);
        }

        // The shared drop-off footer appears only on the last row of an ungrouped list; in a
        // one-row list that is row 0.
        if (!isSamePickups && position == data.size() - 1) {
            holder.sameDropoffView.setVisibility(View.VISIBLE);
        } else {
            holder.sameDropoffView.setVisibility(View.GONE);
        }


        // Runs after the status, company and button logic above, so every row ends up with these
        // views hidden, accept visible and the buttons labelled call and cancel.
        holder.companyName.setVisibility(View.GONE);
        holder.appointmentDate.setVisibility(View.GONE);
        holder.tripStatus.setVisibility(View.GONE);
        holder.readyBtn.setVisibility(View.GONE);
        holder.confirmBtn.setVisibility(View.GONE);
        holder.vipBtn.setVisibility(View.GONE);
        holder.acceptBtn.setVisibility(View.VISIBLE);
        holder.acceptBtn.setText(fragment.getContext().getString(R.string.call));
        holder.rejectBtn.setText(fragment.getContext().getString(R.string.cancel));

        // Row 0 of an ungrouped list draws its top connector only while a trip is active; every
        // other row always draws it.
        if (position == 0 && !isSamePickups()) {
            if (hasActiveTrips) {
                holder.line1.setVisibility(View.VISIBLE);
            } else {
                holder.line1.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.line1.setVisibility(View.VISIBLE);
        }

        // The last row of a same-pickup group hides its bottom connector, so the line stops at the
        // final drop-off.
        if (position == data.size() - 1 && isSamePickups) {
            holder.line2.setVisibility(View.INVISIBLE);
        } else {
            holder.line2.setVisibility(View.VISIBLE);
        }

        // In a same-pickup group, every row shares one pickup, so the general navigation button
        // targets this job's destination; otherwise it targets the pickup.
        holder.navigation.setOnClickListener(v -> {
            if (isSamePickups)
                fragment.showNavigationSelectionDialog(data.get(position).getJobDestinationLatitude(), data.get(position).getJobDestinationLongitude());
            else
                fragment.showNavigationSelectionDialog(data.get(position).getJobOriginLatitude(), data.get(position).getJobOriginLongitude());
        });

        holder.navigateToPickup.setOnClickListener(v -> {
            fragment.showNavigationSelectionDialog(data.get(position).getJobOriginLatitude(), data.get(position).getJobOriginLongitude());
        });

        holder.navigateToDes.setOnClickListener(v -> {
            fragment.showNavigationSelectionDialog(data.get(position).getJobDestinationLatitude(), data.get(position).getJobDestinationLongitude());
        });
    }

    /**
     * Arguments are left, top, right and bottom in pixels; a view whose layout params are not
     * margin params is left unchanged.
     */
    private void setMargins(View v, int i, int i1, int i2, int i3) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(i, i1, i2, i3);
            v.requestLayout();
        }
    }

    /**
     * Returns the entry from the current list, so after setFilter it reflects the new list.
     */
    public AssignListItems.AssignsJob getItem(int position) {
        return data.get(position);
    }

    /**
     * Parse errors from the time string propagate to onBindViewHolder, whose catch then blanks the
     * pickup-time views.
     */
    private void handleDate(boolean isReadyForPickup, TextView tv1, RelativeTimeTextView timestamp, String time, LinearLayout timebg) throws Exception {
        DateTime dateTime = DateUtils.parseIso(time);

        if (isReadyForPickup) {
            // Elapsed time runs from the ready moment to now, for the waiting-since label.
            String str2 = DateUtils.printDifferenceNew(new Date(dateTime.getMillis()), new Date());
            if (str2 != null && !str2.isEmpty()) {
                timestamp.setText(str2);
            } else {
                // An empty difference, for example when the job became ready less than a second
                // ago, shows one second instead of a blank label.
                timestamp.setText("1 " + fragment.getContext().getString(R.string.sec));
            }
            int greenTxtColor = ActivityCompat.getColor(timestamp.getContext(), R.color.white);
            timestamp.setTextColor(greenTxtColor);
            tv1.setText(fragment.getContext().getString(R.string.waiting_since));
            tv1.setTextColor(greenTxtColor);
            timebg.setBackgroundResource(R.drawable.rounded_green);
        } else {
            // A future time counts down on the primary background; a time at or before now counts
            // up as late on the red one.
            if (dateTime.isAfterNow()) {
                timestamp.setText(DateUtils.printDifferenceNew(new Date(), new Date(dateTime.getMillis())));
                int dueInColor = ActivityCompat.getColor(timestamp.getContext(), R.color.white);
                timestamp.setTextColor(dueInColor);
                tv1.setText(fragment.getContext().getString(R.string.due_in_1));
                tv1.setTextColor(dueInColor);
                timebg.setBackgroundResource(R.drawable.round_primary);
            } else {
                timestamp.setText(DateUtils.printDifferenceNew(new Date(dateTime.getMillis()), new Date()));
                int lateTxtColor = ActivityCompat.getColor(timestamp.getContext(), R.color.white);
                timestamp.setTextColor(lateTxtColor);
                tv1.setText(fragment.getContext().getString(R.string.late_by));
                tv1.setTextColor(lateTxtColor);
                timebg.setBackgroundResource(R.drawable.round_red);
            }
        }
    }

    private void handleDate(boolean isReadyForPickup, RelativeTimeTextView timestamp, String time) throws Exception {
        DateTime dateTime = DateUtils.parseIso(time);
        if (isReadyForPickup) {
            timestamp.setText("Waiting Since\n" + DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()));
            timestamp.setTextColor(ActivityCompat.getColor(timestamp.getContext(), R.color.green_text));
        } else {
            if (dateTime.isAfterNow()) {
                timestamp.setText("Due In\n" + Html.fromHtml("<b>" + DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()) + "</b> "));
                timestamp.setTextColor(ActivityCompat.getColor(timestamp.getContext(), R.color.text_color));
            } else {
                timestamp.setText("Late by\n" + Html.fromHtml("<b>" + DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()) + "</b> "));
                timestamp.setTextColor(ActivityCompat.getColor(timestamp.getContext(), R.color.red));
            }
        }
    }

    private boolean isExpire(String time) {
        DateTime dateTime = null;
        try {
            dateTime = DateUtils.parseIso(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (dateTime == null || !dateTime.isAfterNow());
    }

    /**
     * Stores the given list itself and redraws every row.
     */
    public void setFilter(List<AssignListItems.AssignsJob> dataz) {
        ArrayList<AssignListItems.AssignsJob> weeklist = new ArrayList<>();
        this.data = dataz;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the caller must refresh the list for the new grouping to show, since almost
     * every row's layout depends on it.
     */
    public void setSamePickups(boolean isSamePickups) {
        this.isSamePickups = isSamePickups;
    }

    public boolean isSamePickups() {
        return isSamePickups;
    }

    /**
     * Reads the current list, so it changes as soon as setFilter swaps the list.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setEmpty(View view) {
        this.empty = view;
    }

    /**
     * Takes effect on rows as they are next bound, because onBindViewHolder copies the listener
     * onto each holder.
     */
    public void setListener(OnAssignJobClickListener listener) {
        this.listener = listener;
    }

    /**
     * onClick receives the row position and the clicked view's id; onSwipeButtonsClick receives
     * READY, CONFIRMED or VIP together with the flag value requested.
     */
    public interface OnAssignJobClickListener {
        void onClick(int position, int viewId);

        void onSwipeButtonsClick(int position, String action, boolean select);

        void onSwipeRight(int position);

        void onSwipeLeft(int position);
    }

    /**
     * Holds one row's views, found by id when the holder is created, and its font sizes are set
     * once here instead of on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header)
        TextView name;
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
        @BindView(R.id.l1)
        LinearLayout l1;
        @BindView(R.id.l2)
        LinearLayout l1_2;
        @BindView(R.id.trip_id)
        LinearLayout trip_id;
        @BindView(R.id.pikcupTimeLayout)
        LinearLayout pikcupTimeLayout;
        @BindView(R.id.putime_icon)
        ImageView putime_icon;
        @BindView(R.id.circle_to)
        ImageView circle_to;
        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;
        @BindView(R.id.main_card)
        CardView mainCard;
        @BindView(R.id.line)
        ImageView line;
        @BindView(R.id.tv1)
        TextView tv1;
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
        @BindView(R.id.reject)
        FontButton rejectBtn;
        @BindView(R.id.timebg)
        LinearLayout timebg;
        @BindView(R.id.tripStatus)
        TextView tripStatus;
        @BindView(R.id.mark_read_text)
        FontTextView mark_read_text;
        @BindView(R.id.member_confirmed_text)
        FontTextView member_confirmed_text;
        @BindView(R.id.vip_trip_text)
        FontTextView vip_trip_text;
        @BindView(R.id.line1)
        View line1;
        @BindView(R.id.dot)
        View dot;
        @BindView(R.id.line2)
        View line2;
        @BindView(R.id.navigateToPickup)
        ImageView navigateToPickup;
        @BindView(R.id.navigateToDes)
        ImageView navigateToDes;
        @BindView(R.id.navigation)
        ImageView navigation;

        @BindView(R.id.samePickupView)
        LinearLayout samePickupView;
        @BindView(R.id.pickupMainfrom)
        TextView pickupMainfrom;
        @BindView(R.id.sameDropoffView)
        LinearLayout sameDropoffView;
        @BindView(R.id.mainDropoff)
        TextView mainDropoff;
        @BindView(R.id.pick_date_start)
        TextView pick_date_start;
        @BindView(R.id.drop_time_end)
        TextView drop_time_end;

        /**
         * Set from the adapter on each bind.
         */
        private OnAssignJobClickListener listener;

        public void setListener(OnAssignJobClickListener listener) {
            this.listener = listener;
        }

        public ViewHolder(final View itemView) {
            super(itemView);
            // Binding must come first: every field used below is null until ButterKnife fills it
            // from the row.
            ButterKnife.bind(this, itemView);
            vip_trip_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            member_confirmed_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tripStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            mark_read_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            rejectBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            pickDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            acceptBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            appointmentDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            driverTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dropDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            pickFrom.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dropTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tripID.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            deadMiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            status_old.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            adones_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            // Distance, the countdown label and the countdown use the caption size; the text views
            // above use the body size, both in scaled pixels.
            distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            alc_trip_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            timeStamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());

        }
    }
}
