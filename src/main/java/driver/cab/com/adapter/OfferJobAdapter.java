/*
 * Turns a list of offered jobs into swipeable cards in a RecyclerView and forwards taps on them to
 * a listener. The constructor caches the signed-in user's profile and a config map once.
 * onBindViewHolder then reads the job at a position and resets and sets every label, icon, colour
 * and visibility for it, because rows are recycled; it uses the company list and the config map to
 * resolve names. Taps travel two ways: the card and the accept/reject buttons call the listener
 * copy the ViewHolder receives on each bind, while the swipe buttons and the ETA cell call the
 * adapter's listener or the fragment directly. The fragment also shares state with the adapter
 * through its progressIndex and isOfferedDividerShown fields.
 */
package driver.cab.com.adapter;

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
import driver.cab.com.ui.fragments.AssignJobListFragment;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

public class OfferJobAdapter extends RecyclerView.Adapter<OfferJobAdapter.ViewHolder> {
    /**
     * Optional placeholder view that getItemCount shows when the list is empty and hides
     * otherwise. Null means there is no placeholder.
     */
    private View empty;
    private boolean isDividerShown = false;
    /**
     * The caller's list itself is held, not a copy, and binding writes back into its items through
     * setFutureTrip.
     */
    private List<AssignListItems.AssignsJob> data;
    private OnAssignJobClickListener listener;
    private AssignJobListFragment fragment;
    /**
     * Read once when the adapter is created. onBindViewHolder matches a job's company type against
     * each entry's value to get a title.
     */
    private List<CompaniesNameList> companyNameList = MyApplication.getCompanyNameList();
    /**
     * Config entries keyed by the ids a job carries in its cooperate, los and space type fields.
     * The map may be null, and every lookup checks for that first.
     */
    HashMap<String, ConfigObject> configObjectHashMap;


    private LinearLayout.LayoutParams params;
    /**
     * Never null after construction. Only the value dispatcher, in any case, enables swiping on
     * rows.
     */
    private String driverRole;
    /**
     * Profile of the signed-in user, read once in the constructor. It may be null, so every use
     * guards it.
     */
    private User me;


    /**
     * Profile and config are read from the fragment's context only here, so changes to them show
     * up only in a newly created adapter.
     */
    public OfferJobAdapter(AssignJobListFragment fragment, List<AssignListItems.AssignsJob> data, String driverRole) {
        this.fragment = fragment;
        this.data = data;
        // A null role is stored as empty text, so role comparisons can call equalsIgnoreCase on
        // it.
        if (driverRole == null) {
            this.driverRole = "";
        } else {
            this.driverRole = driverRole;
        }

        this.params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        this.me = UserData.getProfileInfo(fragment.getContext());

        isDividerShown = false;
        configObjectHashMap = SharedPrefers.getConfigHashMap(fragment.getContext());
    }

    @Override
    public OfferJobAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.co_pay_list_item_new, parent, false);
        return new OfferJobAdapter.ViewHolder(view);
    }

    /**
     * Each row is rebuilt from its job on every bind, because the recycled holder may still show a
     * different job. Each view that is shown conditionally is first set to its default and then
     * changed. The click lambdas capture this position, so they report the index as of the last
     * bind.
     */
    @Override
    public void onBindViewHolder(OfferJobAdapter.ViewHolder holder, final int position) {
        holder.farmedOut.setVisibility(View.GONE);
        // The farm-out icon is for dispatchers only and needs a non-empty farmout id. It shows
        // farmed_in when that id equals the user's own company id, and the farmed-out icon
        // otherwise.
        if (data.get(position).getFarmout() != null && !data.get(position).getFarmout().isEmpty() && me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
            holder.farmedOut.setVisibility(View.VISIBLE);
            if (me.getDriverCompany() != null && data.get(position).getFarmout().equals(me.getDriverCompany().getId())) {
                holder.farmedOut.setImageResource(R.drawable.farmed_in);
            } else {
                holder.farmedOut.setImageResource(R.drawable.ic_farmed_out);
            }
        }

        // getJobType() is dereferenced without a null check, so every job needs a type. The stamp
        // shows only for cooperate jobs whose bank status is requested or paid, ignoring case.
        holder.privatePayStamp.setVisibility(View.INVISIBLE);
        if (data.get(position).getJobType().equalsIgnoreCase("cooperate")) {
            // is_corporate ends up hidden in both branches.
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

        // The internal code and the client's display name are joined with no separator.
        // getPriorityClient() must be non-null.
        holder.name.setText(data.get(position).getInternalCode() + data.get(position).getPriorityClient().getDisplayName());

        holder.tripID.setText(data.get(position).getTripId());
        String pickDisplayText;
        try {
            // The pickup address is set first, so it stays even if formatting the schedule time
            // throws. In that case pickDate keeps the text it had before this bind.
            pickDisplayText = data.get(position).getJobOriginAddress();
            holder.pickFrom.setText(pickDisplayText);
            pickDisplayText = DateUtils.standardFormat(data.get(position).getScheduleTime());
            // A formatted schedule time containing any of the five will-call markers means the
            // trip has no fixed pickup time. Dispatchers always see the will_call text. Other
            // users see the ready-since time once the job is ready for pickup, and will_call until
            // then.
            if (pickDisplayText.contains(Application_Constants.willCall2359) || pickDisplayText.contains(Application_Constants.willCall23_59) ||
                    pickDisplayText.contains(Application_Constants.willCall1159PM) || pickDisplayText.contains(Application_Constants.willCall1159pm) ||
                    pickDisplayText.contains(Application_Constants.willCall1159Pm)) {

                if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    pickDisplayText = fragment.getContext().getResources().getString(R.string.will_call);
                } else {
                    if (data.get(position).isReadyForPickup()) {
                        pickDisplayText = DateUtils.standardFormat(data.get(position).getReadySince());
                    } else {
                        pickDisplayText = fragment.getContext().getResources().getString(R.string.will_call);
                    }
                }
            }
            holder.pickDate.setText(pickDisplayText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // For an activated will-call, and only when the activation minutes are positive, the date
        // is replaced by a window ending at the schedule time. With a schedule of 10:30 and 30
        // minutes, the start is 10:00, so the text is the 10:00 date-time, a dash, then 10:30. A
        // parse failure leaves the earlier text.
        if (data.get(position).isWillCallActivated() && Application_Constants.willCallActivationMis > 0) {
            try {
                DateTime dateTime1 = DateUtils.getDateTimeObject(data.get(position).getScheduleTime());
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(dateTime1.toDate());
                cal1.add(Calendar.MINUTE, -Application_Constants.willCallActivationMis);
                DateTime dateTime2 = new DateTime(cal1.getTime());
                pickDisplayText = DateUtils.getParsedDateTimeString(dateTime2.toDate()) + " - " + DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
                holder.pickDate.setText(pickDisplayText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The activation icon depends only on the job's flag, not on the minutes setting.
        holder.willCallActivateImage.setVisibility(View.GONE);
        if (data.get(position).isWillCallActivated()) {
            holder.willCallActivateImage.setVisibility(View.VISIBLE);
        }

        if (data.get(position).getNoOfEscorts() > 0) {
            holder.hasEscorts.setVisibility(View.VISIBLE);
            // The label is the escorts string, a space and the count; two escorts give the string
            // followed by 2.
            holder.escortsTV.setText(fragment.getContext().getResources().getString(R.string.escorts) + " " + data.get(position).getNoOfEscorts());
        } else {
            holder.hasEscorts.setVisibility(View.GONE);
        }

        // Reset here because only the non-urgent branch below may show a watermark.
        holder.wavMark.setVisibility(View.GONE);

        holder.fetchDriverTime.setVisibility(View.VISIBLE);

        String companyName = "";
        // The loop has no break, so when several entries match, the last one's title wins.
        // getCompanyType() must be non-null.
        for (int i = 0; i < companyNameList.size(); i++) {
            if (data.get(position).getCompanyType().equalsIgnoreCase(companyNameList.get(i).getValue())) {
                companyName = companyNameList.get(i).getTitle();
            }
        }

        // A display name from the config map for the job's cooperate id overrides the title found
        // in the company list.
        if (configObjectHashMap != null && data.get(position).getCooperate() != null && configObjectHashMap.get(data.get(position).getCooperate()) != null) {
            companyName = configObjectHashMap.get(data.get(position).getCooperate()).getDisplayName();
        }
        // urgent trip
        if (!data.get(position).isUrgentTrip()) {
            // Non-urgent rows show the appointment and drop-off lines, the LOS line, the distance
            // and the drop-off address.
            holder.l1_3.setVisibility(View.VISIBLE);
            holder.l1_4.setVisibility(View.VISIBLE);
            //LOS Fetch
            holder.losView.setVisibility(View.GONE);
            // The LOS line needs both the los and the space type ids in the config map. It reads
            // as the los title followed by the space title in parentheses.
            if (configObjectHashMap != null && configObjectHashMap.get(data.get(position).getLos()) != null && configObjectHashMap.get(data.get(position).getSpaceType()) != null) {
                holder.losView.setVisibility(View.VISIBLE);
                String los = configObjectHashMap.get(data.get(position).getLos()).getTitle();
                String spaceTitle = configObjectHashMap.get(data.get(position).getSpaceType()).getTitle();
                holder.losTV.setText(los + " (" + spaceTitle + ")");
            }

            String mi;
            if (data.get(position).getTripRequirement() != null && data.get(position).getTripRequirement().length() > 0) {
                // The wheelchair watermark is for W, WAV or Wheelchair, ignoring case. The
                // Stretcher and SUV checks are case-sensitive substring tests, and the SUV mark
                // appears only for two specific company titles.
                if (data.get(position).getTripRequirement().equalsIgnoreCase("W") || data.get(position).getTripRequirement().equalsIgnoreCase("WAV")
                        || data.get(position).getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                    holder.wavMark.setVisibility(View.VISIBLE);
                    holder.wavMark.setImageResource(R.drawable.wheel_chair_water_mark);

                } else if (data.get(position).getTripRequirement().contains("Stretcher")) {
                    holder.wavMark.setVisibility(View.VISIBLE);
                    holder.wavMark.setImageResource(R.drawable.bls_water_mark);

                } else if (data.get(position).getTripRequirement().contains("SUV") && (companyName.equals("Logisticare") || companyName.equals("Modivcare"))) {
                    holder.wavMark.setVisibility(View.VISIBLE);
                    holder.wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);

                } else {
                    holder.wavMark.setVisibility(View.GONE);
                }

                // Mileage is shown with two decimals in the default locale: a WAV trip of 3.456
                // miles reads WAV, 3.46 and then the mi string. Zero or negative mileage shows the
                // N/A string instead.
                if (data.get(position).getMilage() > 0) {
                    mi = data.get(position).getTripRequirement() + ", " + String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getResources().getString(R.string.mi);
                } else {
                    mi = data.get(position).getTripRequirement() + ", " + fragment.getResources().getString(R.string.mil_n_a);
                }

                holder.distance.setText(mi);

            } else {

                if (data.get(position).getMilage() > 0) {
                    mi = String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getResources().getString(R.string.mi);
                } else {
                    mi = fragment.getResources().getString(R.string.mil_n_a);
                }

                holder.distance.setText(mi);
            }

            // Methadone reuses the farmedOut view at 30% opacity, replacing any farm-out icon set
            // above.
            if (data.get(position).isMethadone()) {
                holder.farmedOut.setVisibility(View.VISIBLE);
                holder.farmedOut.setImageResource(R.drawable.ic_methadone);
                holder.farmedOut.setAlpha(0.3f);

            }

            String appointmentDateText;
            try {
                // If the appointment time can't be formatted, only the label is shown.
                appointmentDateText = fragment.getResources().getString(R.string.appointment_) + " " + DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime());
                holder.appointmentDate.setText(appointmentDateText);


            } catch (Exception e) {
                e.printStackTrace();
                holder.appointmentDate.setText(fragment.getResources().getString(R.string.appointment_));
            }


            holder.line.setVisibility(View.INVISIBLE);
            holder.circle_to.setImageResource(R.drawable.svg_do_v2);
            // setMargins takes pixels, so 16 here is 16 px, not dp.
            setMargins(holder.l1_2, 16, 0, 0, 0);

            holder.dropTo.setText(data.get(position).getJobDestinationAddress());
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);  ///remove watch icon from patient name

        } else {
            // Urgent rows drop the ETA cell and the l1_3/l1_4 lines, use a call icon and add a top
            // margin. They show the client's contact number where the drop-off address would go.
            holder.fetchDriverTime.setVisibility(View.GONE);
            ///hide view for urgent
            holder.l1_3.setVisibility(View.GONE);
            holder.l1_4.setVisibility(View.GONE);
            holder.line.setVisibility(View.INVISIBLE);
            holder.circle_to.setImageResource(R.drawable.svg_call_v2);
            setMargins(holder.l1_2, 16, 16, 0, 0);
            holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chronometer, 0, 0, 0);  ///add watch icon to patient name
            holder.dropTo.setText(data.get(position).getPriorityClient().getContactNumber());
        }

        // The header is green once the job is ready for pickup. Otherwise it is red when the
        // schedule time is not in the future or can't be parsed (see isExpire), and white when
        // that time is still ahead.
        if (data.get(position).isReadyForPickup()) {
            holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.green_ready));
        } else {
            //check if expire to show red mark
            if (isExpire(data.get(position).getScheduleTime())) {
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red_expire));
            } else {
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            }
        }

        //set Swipe enable or disable base on role
        if (driverRole != null && driverRole.equalsIgnoreCase("dispatcher")) {
            holder.swipeLayout.setEnabledSwipe(true);
        } else {
            holder.swipeLayout.setEnabledSwipe(false);
        }
        //ETA view
        if (data.get(position).getDriveTime() != null && !data.get(position).getDriveTime().isEmpty()) {
            // A null or empty drive time falls through to the fetch prompt text, which invites a
            // tap on the ETA cell.
            holder.driverTimeTV.setText(data.get(position).getDriveTime());

        } else {
            holder.driverTimeTV.setText(R.string.fetch_drive_time);
        }
        // While the fragment's progressIndex equals this position, the spinner shows and the ETA
        // text is blanked. All other rows hide the spinner.
        if (fragment.progressIndex == position) {
            holder.fetchTimeProgress.setVisibility(View.VISIBLE);
            holder.driverTimeTV.setText("");
        } else {
            holder.fetchTimeProgress.setVisibility(View.GONE);
        }
        holder.fetchDriverTime.setOnClickListener(view -> {
            // A tap asks the fragment for an ETA, passing this job's id and row position.
            fragment.emitTripETA(data.get(position).getId(), position);
        });


        //Dead Milse view
        //if set view enable from config the show dead milse calculation
        if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isShowDeadMiles()) {
            // Dead miles are the distance from a previous point to this pickup. For the first row
            // that point is the device's last known location; for later rows it is the previous
            // job's drop-off, so the figure depends on list order. Minutes are miles times two,
            // truncated: 3.7 miles shows 3.70 and 7 min.
            if (position == 0) {
                holder.deadMiles.setVisibility(View.VISIBLE);
                // With no last known location, the dead miles line is hidden.
                Location lastLocation = LocationUtils.getLastKnownLocation(holder.itemView.getContext());
                if (lastLocation == null) {
                    holder.deadMiles.setVisibility(View.GONE);
                } else {
                double deadMilse = Utils.calculateDistanceInMiles(lastLocation.getLatitude(),
                        lastLocation.getLongitude(),
                        data.get(position).getJobOriginLatitude(),
                        data.get(position).getJobOriginLongitude());
                holder.deadMiles.setText(fragment.getResources().getString(R.string.dead_mi) + ": " + String.format("%.2f", deadMilse)
                        + " " + fragment.getResources().getString(R.string.mi_est_time) + " " + (int) (deadMilse * 2) + " " + fragment.getResources().getString(R.string.min_smal));
                }
            } else {
                holder.deadMiles.setVisibility(View.VISIBLE);
                double deadMilse = Utils.calculateDistanceInMiles(data.get(position - 1).getJobDestinationLatitude(),
                        data.get(position - 1).getJobDestinationLongitude(),
                        data.get(position).getJobOriginLatitude(),
                        data.get(position).getJobOriginLongitude());
                holder.deadMiles.setText(fragment.getResources().getString(R.string.dead_mi) + ": " + String.format("%.2f", deadMilse)
                        + " " + fragment.getResources().getString(R.string.mi_est_time) + " " + (int) (deadMilse * 2) + " " + fragment.getResources().getString(R.string.min_smal));
            }
        } else {
            holder.deadMiles.setVisibility(View.GONE);
        }

        //Check off marks on trip option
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
        //click function on check off marks buttons

        holder.readyBtn.setOnClickListener(view -> {
            // The swipe buttons read the adapter's listener at tap time and send the opposite of
            // the current flag; for example, READY goes with true for a job not yet ready.
            if (listener != null)
                listener.onSwipeButtonsClick(position, "READY", !data.get(position).isReadyForPickup());
        });

        holder.confirmBtn.setOnClickListener(view -> {
            if (listener != null)
                listener.onSwipeButtonsClick(position, "CONFIRMED", !data.get(position).isConfirmed());
        });

        holder.vipBtn.setOnClickListener(view -> {
            if (listener != null)
                listener.onSwipeButtonsClick(position, "VIP", !data.get(position).isVIP());
        });

        if (data.get(position).isMultiLoad()) {
            holder.multiloadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.multiloadIcon.setVisibility(View.GONE);
        }

        holder.mark_multiload_btn.setOnClickListener(view -> {
            if (listener != null)
                listener.onSwipeButtonsClick(position, "MULTI_LOAD", !data.get(position).isMultiLoad());
        });

        // The card and accept/reject clicks go through this copy, so a listener set on the adapter
        // reaches them only after the row is bound again.
        holder.setListener(listener);

        if (data.get(position).getCombineNotes() != null && data.get(position).getCombineNotes().length() > 0) {
            holder.hasNotes.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space of the notes slot in the layout.
            holder.hasNotes.setVisibility(View.INVISIBLE);
        }

        // The company label is blank when the user's company hides funding sources. A priority
        // job, or a job with no company name, shows dispatch_order unless it is cooperate. A
        // cooperate job in that branch shows companyName in every case, which is empty when no
        // name was found. All other jobs show companyName.
        if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
            holder.companyName.setText("");

        } else if (data.get(position).getJobType().equalsIgnoreCase("priority") || TextUtils.isEmpty(companyName)) {
            if (!data.get(position).getJobType().equalsIgnoreCase("cooperate")) {
                holder.companyName.setText(R.string.dispatch_order);
            } else {
                if (companyName.equals("American Logistics") && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
                    holder.companyName.setText("American Logistics");
                } else if (companyName.equals("American Logistics") && data.get(position).getFileType() != null && !data.get(position).getFileType().isEmpty()) {
                    holder.companyName.setText("American Logistics");
                } else if (companyName.equals("American Logistics")) {
                    holder.companyName.setText("American Logistics");
                } else {
                    holder.companyName.setText(companyName);

                }
            }
        } else {
            holder.companyName.setText(companyName);
        }

        System.out.println("===isOfferedDividerShown=>>>" + isDividerShown);
        holder.dividerBar.setVisibility(View.GONE);
        // The divider marks where later-day trips start. isOfferedDividerShown lives on the
        // fragment and is only ever set here. The first bound row for which DateUtils.daysBetween
        // from now is positive shows the divider, sets the flag and marks its job as a future
        // trip. After that, only rows whose job carries that mark show it, so which job gets it
        // depends on which row is bound first.
        if (!fragment.isOfferedDividerShown) {

            DateTime dateTime = new DateTime();
            Date currentDate = dateTime.toDate();

            DateTime scheduleTimeDate = DateUtils.convertStringDateTimeToDateTime(data.get(position).getScheduleTime());
            Date scheduleDate = scheduleTimeDate.toDate();

            long difference;
            difference = DateUtils.daysBetween(currentDate, scheduleDate);
            if (difference > 0) {
                holder.dividerBar.setVisibility(View.VISIBLE);
                fragment.isOfferedDividerShown = true;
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

        // Group trips hide the trip id, notes, l1_4 and the company label. The else branch leaves
        // hasNotes as set above, and keeps l1_4 hidden for urgent trips, which hid it earlier.
        if (data.get(position).getGroupTrips() != null && data.get(position).getGroupTrips().size() > 0) {
            holder.tripID.setVisibility(View.GONE);
            holder.hasNotes.setVisibility(View.INVISIBLE);
            holder.l1_4.setVisibility(View.GONE);
            holder.companyName.setVisibility(View.GONE);

        } else {
            holder.l1_4.setVisibility(data.get(position).isUrgentTrip() ? View.GONE : View.VISIBLE);
            holder.tripID.setVisibility(View.VISIBLE);
            holder.companyName.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows a relative time and a label in one of three ways. Waiting shows the time since the
     * date in green, a future date shows the time until it, and a past date shows the time since
     * it in red. Parse errors go to the caller.
     */
    private void handleDate(boolean isWaiting, TextView label, RelativeTimeTextView
            relTime, String date) throws Exception {
        DateTime dateTime = DateUtils.parseIso(date);
        if (isWaiting) {
            relTime.setText(DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()));
            relTime.setTextColor(ActivityCompat.getColor(relTime.getContext(), R.color.green_text));
            label.setText(fragment.getResources().getString(R.string.waiting_since));
            label.setTextColor(ActivityCompat.getColor(relTime.getContext(), R.color.green_text));
        } else if (dateTime.isAfterNow()) {
            relTime.setText(DateUtils.printDifference(new Date(), new Date(dateTime.getMillis())));
            relTime.setTextColor(ActivityCompat.getColor(relTime.getContext(), R.color.text_color));
            label.setText(fragment.getResources().getString(R.string.due_in_1));
            label.setTextColor(ActivityCompat.getColor(relTime.getContext(), R.color.text_color));
        } else {
            relTime.setText(DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()));
            relTime.setTextColor(ActivityCompat.getColor(relTime.getContext(), R.color.red));
            label.setText(fragment.getResources().getString(R.string.late_by));
            label.setTextColor(ActivityCompat.getColor(relTime.getContext(), R.color.red));
        }
    }


    /**
     * Only changes views whose layout params support margins, and does nothing otherwise.
     * requestLayout makes the new margins take effect.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }


    /**
     * A time that fails to parse counts as expired. So does one exactly at now, because only a
     * strictly future time returns false.
     */
    private boolean isExpire(String time) {
        DateTime dateTime = null;
        try {
            dateTime = DateUtils.parseIso(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dateTime == null) {
            return true;
        }

        return !dateTime.isAfterNow();
    }

    /**
     * Replaces the held list with the given one and redraws every row. Later edits to that list
     * show on the next bind, and a null list would make getItemCount throw.
     */
    public void setFilter(List<AssignListItems.AssignsJob> filtered) {
        data = new ArrayList<>();
        data = filtered;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // Toggles the placeholder each time RecyclerView asks for the count, so the placeholder
        // follows the list without a separate observer.
        if (empty != null)
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        return data.size();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    public void setListener(OnAssignJobClickListener listener) {
        this.listener = listener;
    }

    public AssignListItems.AssignsJob getItem(int position) {
        // Throws for a position outside the list.
        return data.get(position);
    }

    public interface OnAssignJobClickListener {
        /**
         * Receives getAdapterPosition(), which RecyclerView reports as NO_POSITION while the row
         * is being removed. viewId tells the card, accept and reject apart.
         */
        void onClick(int position, int viewId);

        /**
         * tittle is one of READY, CONFIRMED, VIP or MULTI_LOAD, and status is the requested new
         * value.
         */
        void onSwipeButtonsClick(int index, String tittle, boolean status);

        void onSwipeRight(int position);

        void onSwipeLeft(int position);

    }

    /**
     * ButterKnife.bind fills the fields through the binding class, so they are set before the
     * listeners and font sizes below use them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ready_btn)
        CardView readyBtn;
        @BindView(R.id.confirm_btn)
        CardView confirmBtn;
        @BindView(R.id.vip_btn)
        CardView vipBtn;
        @BindView(R.id.main_card)
        CardView mainCard;
        @BindView(R.id.multiloadIcon)
        ImageView multiloadIcon;
        @BindView(R.id.dividerBar)
        TextView dividerBar;
        @BindView(R.id.timestamp)
        RelativeTimeTextView timeStamp;
        @BindView(R.id.accept)
        Button accept;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.appointment_date)
        FontTextView appointmentDate;
        @BindView(R.id.main_header)
        RelativeLayout mainHeader;
        @BindView(R.id.l2)
        LinearLayout l1_2;
        @BindView(R.id.l3)
        LinearLayout l1_3;
        @BindView(R.id.l4)
        LinearLayout l1_4;
        @BindView(R.id.has_notes)
        LinearLayout hasNotes;
        @BindView(R.id.confirmed_mark)
        ImageView confirmedMark;
        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;
        @BindView(R.id.reject)
        Button reject;
        @BindView(R.id.header)
        TextView name;
        @BindView(R.id.is_corporate)
        ImageView is_corporate;
        @BindView(R.id.privatePayStamp)
        ImageView privatePayStamp;
        @BindView(R.id.status)
        TextView tripID;
        @BindView(R.id.line)
        ImageView line;
        @BindView(R.id.pick_from)
        FontTextView pickFrom;
        @BindView(R.id.willCallActivateImage)
        ImageView willCallActivateImage;
        @BindView(R.id.pick_date)
        FontTextView pickDate;
        @BindView(R.id.drop_to)
        FontTextView dropTo;
        @BindView(R.id.drop_date)
        FontTextView dropDate;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.circle_to)
        ImageView circle_to;
        @BindView(R.id.wav_mark)
        ImageView wavMark;
        @BindView(R.id.farmed_out)
        ImageView farmedOut;
        @BindView(R.id.has_escorts)
        LinearLayout hasEscorts;
        @BindView(R.id.fetch_driver_time)
        LinearLayout fetchDriverTime;
        @BindView(R.id.driver_time_tv)
        TextView driverTimeTV;
        @BindView(R.id.fetch_time_progress)
        ProgressBar fetchTimeProgress;
        @BindView(R.id.escorts_tv)
        TextView escortsTV;
        @BindView(R.id.vip)
        ImageView vipMark;
        @BindView(R.id.dead_miles)
        TextView deadMiles;
        @BindView(R.id.notes_tv)
        FontTextView notesText;
        @BindView(R.id.los)
        LinearLayout losView;
        @BindView(R.id.losTV)
        TextView losTV;
        @BindView(R.id.mark_multiload_btn)
        CardView mark_multiload_btn;
        @BindView(R.id.multiload_txt)
        FontTextView multiload_txt;


        @BindView(R.id.tv1)
        TextView tv1;

        /**
         * Null until the first bind, so taps before that are ignored.
         */
        private OnAssignJobClickListener listener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mainCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onClick(getAdapterPosition(), view.getId());
                }
            });
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onClick(getAdapterPosition(), view.getId());
                }
            });
            reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onClick(getAdapterPosition(), view.getId());
                }
            });

            // Font sizes come from Utils in sp and are applied once per holder, so a size change
            // reaches only holders created afterwards. tv1 alone uses the caption size.
            this.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.tripID.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.pickFrom.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.pickDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.appointmentDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.dropTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.dropDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.driverTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            this.companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.escortsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.deadMiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.dividerBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.accept.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.reject.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.notesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.losTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.multiload_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }

        public void setListener(OnAssignJobClickListener listener) {
            this.listener = listener;
        }
    }
}
