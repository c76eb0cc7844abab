/*
 * Feeds a RecyclerView with a list of assigned jobs, drawing each row either as a break bar or as
 * a trip card. The card's badges, times, dead-mile estimate, requirement text, company label and
 * upcoming-day divider all come from the job plus state read once at construction: the user
 * profile, the company name list and the config map. It shares state with the AssistFragment,
 * reading progressIndex and reading and setting isUpcomingDividerShown, and it calls back
 * emitTripETA and movedOnMapScreen. Swipe-button and break-trip clicks go to the
 * OnJobClickListener given to setListener, and setData swaps in a copied list and redraws
 * everything.
 */
package driver.cab.com.adapter;

import android.location.Location;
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

public class ActiveAssistListAdapter extends RecyclerView.Adapter<ActiveAssistListAdapter.ViewHolder> {

    /**
     * Host fragment; it supplies the context, resources and strings, and holds flags that survive
     * across binds.
     */
    private AssistFragment fragment;
    /**
     * Used as given by the constructor until setData replaces it with a copy.
     */
    private List<AssignListItems.AssignsJob> data;
    /**
     * Optional placeholder view; getItemCount shows it only while the list is empty.
     */
    private View empty;
    /**
     * Never null: the constructor turns a null role into "", so the equalsIgnoreCase calls in
     * onBindViewHolder cannot hit null.
     */
    private String driverRole;
    private boolean forcedAcceptTrips;
    private boolean isDividerShown=false;
    /**
     * Entries whose value is matched against a job's company type, yielding the title shown as the
     * company label.
     */
    private List<CompaniesNameList> companyNameList;
    DateFormat format,formatTo;
    /**
     * Profile loaded once in the constructor; it can be null, and each use checks for that.
     */
    private User me;
    /**
     * Config entries keyed by the job's cooperate, los and spaceType values, giving display names
     * and titles. It can be null, and each use checks for that.
     */
    HashMap<String,ConfigObject> configObjectHashMap;


    /**
     * Profile, company list and config map are read only here, so later changes to them are not
     * seen by this adapter instance.
     */
    public ActiveAssistListAdapter(AssistFragment fragment, List<AssignListItems.AssignsJob> data, String driverRole) {
        this.data = data;
        this.forcedAcceptTrips = false;
        if (driverRole == null){
            this.driverRole = "";
        }else {
            this.driverRole = driverRole;
        }
        this.fragment = fragment;
        me = UserData.getProfileInfo(fragment.getContext());
        isDividerShown=false;
        companyNameList= MyApplication.getCompanyNameList();
        format = new SimpleDateFormat("HHmmss");
        formatTo = new SimpleDateFormat("HH:mm:ss");
        configObjectHashMap =SharedPrefers.getConfigHashMap(fragment.getContext());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_active_assist, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Adapter-wide listener, passed to each holder during bind. It can be null, and each click
     * handler checks before calling it.
     */
    private OnJobClickListener listener;

    /**
     * Holders are reused, so every visibility, icon and text that any path changes has to be set
     * again on each path. Row types are tested in order: break object, then break trip, then a
     * normal trip card.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A break object shows only the break bar. Its title is the default break string unless
        // the priority client has a non-empty display name. Start and end come from the schedule
        // and appointment times, and if formatting throws, both stay empty.
        if (data.get(position).isBreakObject()){

            holder.breakBarLayout.setVisibility(View.VISIBLE);
            holder.dividerBar.setVisibility(View.GONE);
            holder.deadMiles.setVisibility(View.GONE);
            holder.swipeLayout.setVisibility(View.GONE);
            holder.breakTitleTV.setText(fragment.getString(R.string.break_simple));
            if (data.get(position).getPriorityClient() != null
                    && data.get(position).getPriorityClient().getDisplayName()!=null &&
                    !data.get(position).getPriorityClient().getDisplayName().isEmpty()){
                holder.breakTitleTV.setText(data.get(position).getPriorityClient().getDisplayName());
            }
            String startTimeString ="";
            String endTimeString = "";

            try{
                startTimeString = DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
                endTimeString = DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime());

            }catch (Exception e){
                e.printStackTrace();
            }
            holder.breakStartTime.setText(startTimeString);
            holder.breakEndTime.setText(endTimeString);
        }else if (data.get(position).isBreakTrip()){
            holder.breakBarLayout.setVisibility(View.VISIBLE);
            holder.dividerBar.setVisibility(View.GONE);
            holder.deadMiles.setVisibility(View.GONE);
            holder.swipeLayout.setVisibility(View.GONE);
            holder.breakTitleTV.setText(fragment.getString(R.string.break_simple));
            if (data.get(position).getPriorityClient() != null && data.get(position).getPriorityClient().getDisplayName()!=null && !data.get(position).getPriorityClient().getDisplayName().isEmpty()){
                holder.breakTitleTV.setText(data.get(position).getPriorityClient().getDisplayName());
            }

            String startTimeString ="";
            String endTimeString = "";

            try{

                startTimeString = DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
                endTimeString = DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime());

            }catch (Exception e){
                e.printStackTrace();
            }

            holder.breakStartTime.setText(startTimeString);
            holder.breakEndTime.setText(endTimeString);
        }
        else {
            // Undo whatever a break row may have left on this recycled holder, and start with the
            // farm icon hidden.
            holder.breakBarLayout.setVisibility(View.GONE);
            holder.dividerBar.setVisibility(View.VISIBLE);
            holder.deadMiles.setVisibility(View.VISIBLE);
            holder.swipeLayout.setVisibility(View.VISIBLE);
            holder.farmedOut.setVisibility(View.GONE);
            // The farm icon shows only for dispatchers. It uses the farmed-in image when the job's
            // farmout equals the user's own company id, and the farmed-out image otherwise.
            if (data.get(position).getFarmout() != null && !data.get(position).getFarmout().isEmpty()){
                if (me!=null && me.getProfileRole()!=null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    holder.farmedOut.setVisibility(View.VISIBLE);
                    if (me.getDriverCompany()!=null && data.get(position).getFarmout().equals(me.getDriverCompany().getId())){
                        holder.farmedOut.setImageResource(R.drawable.farmed_in);
                    }else {
                        holder.farmedOut.setImageResource(R.drawable.ic_farmed_out);
                    }
                }
            }

            // The stamp is invisible unless the job type is "cooperate" and the bank status is
            // "requested" (pending stamp) or "paid" (confirmed stamp). getJobType() must not be
            // null here. is_corporate is hidden in both branches.
            holder.privatePayStamp.setVisibility(View.INVISIBLE);
            if (data.get(position).getJobType().equalsIgnoreCase("cooperate")){
                holder.is_corporate.setVisibility(View.GONE);
                if (data.get(position).getBankStatus()!=null){
                    if (data.get(position).getBankStatus().equalsIgnoreCase("requested")){
                        holder.privatePayStamp.setVisibility(View.VISIBLE);
                        holder.privatePayStamp.setImageResource(R.drawable.private_pay_stamp);
                    }else  if (data.get(position).getBankStatus().equalsIgnoreCase("paid")){
                        holder.privatePayStamp.setVisibility(View.VISIBLE);
                        holder.privatePayStamp.setImageResource(R.drawable.private_pay_stamp_confirmed);
                    }
                }
            }
            else {
                holder.is_corporate.setVisibility(View.GONE);
            }

            // The internal code and the client display name are joined with no separator.
            // getPriorityClient() must be non-null for trip rows.
            holder.name.setText(data.get(position).getInternalCode()+
                    data.get(position).getPriorityClient().getDisplayName());
            holder.tripID.setText(data.get(position).getTripId());
            // Dead miles are shown only when the user's company enables them. The text reads
            // "<dead_mi>: 3.46 <mi_est_time> 6 <min_smal>" for 3.456 miles, because the minute
            // estimate is (int)(3.456 * 2) = 6, which is two minutes per mile truncated.
            if (me!=null && me.getDriverCompany()!=null){
                if (me.getDriverCompany().isShowDeadMiles()){
                    if (position == 0){
                        holder.deadMiles.setVisibility(View.VISIBLE);
                        // The first row measures from the device's last known location.
                        // With no last known location, the dead miles line is hidden.
                        Location lastLocation = LocationUtils.getLastKnownLocation(holder.itemView.getContext());
                        if (lastLocation == null) {
                            holder.deadMiles.setVisibility(View.GONE);
                        } else {
                        double distanceBetween = Utils.calculateDistanceInMiles(lastLocation.getLatitude(),
                                lastLocation.getLongitude(),
                                data.get(position).getJobOriginLatitude(),
                                data.get(position).getJobOriginLongitude());
                        holder.deadMiles.setText(fragment.getResources().getString(R.string.dead_mi) +": "+ String.format("%.2f", distanceBetween)
                                +" "+fragment.getResources().getString(R.string.mi_est_time)+" "+ (int) (distanceBetween*2) +" "+fragment.getResources().getString(R.string.min_smal));
                        }
                    }
                    else {
                        holder.deadMiles.setVisibility(View.VISIBLE);
                        // Later rows measure from the previous row's destination to this row's
                        // origin, so the estimate depends on list order. If the previous row is a
                        // break, its coordinates are used unchanged.
                        double distanceBetween = Utils.calculateDistanceInMiles(data.get(position - 1).getJobDestinationLatitude(),
                                data.get(position - 1).getJobDestinationLongitude(),
                                data.get(position).getJobOriginLatitude(),
                                data.get(position).getJobOriginLongitude());

                        holder.deadMiles.setText(fragment.getResources().getString(R.string.dead_mi) +": "+ String.format("%.2f",distanceBetween)
                                +" "+fragment.getResources().getString(R.string.mi_est_time)+" "+ (int) (distanceBetween*2) +" "+fragment.getResources().getString(R.string.min_smal));
                    }
                }else {
                    holder.deadMiles.setVisibility(View.GONE);
                }
            }else {
                holder.deadMiles.setVisibility(View.GONE);
            }

            // handleDate and the date formatting can throw, for example on an unparsable time. The
            // exception is caught here, and then the pick-up and date texts that were not reached
            // keep whatever the recycled holder last showed.
            try {
                String pickFromAddress=data.get(position).getJobOriginAddress();
                holder.pickFrom.setText(pickFromAddress);
                // A ready trip's timer runs from readySince; any other trip's timer runs from its
                // schedule time.
                if (data.get(position).isReadyForPickup()){
                    handleDate(data.get(position).isReadyForPickup(),holder.tv1, holder.timeStamp, data.get(position).getReadySince());
                }else {
                    handleDate(false,holder.tv1, holder.timeStamp, data.get(position).getScheduleTime());
                }
                String pickDate= DateUtils.standardFormat(data.get(position).getScheduleTime());
                System.out.println("--pt--->>>>>"+pickDate);
                // If the formatted schedule time contains any of the will-call constants,
                // dispatchers always see the will-call label. Other users see the readySince time
                // when the trip is ready, and the label otherwise.
                if (pickDate.contains(Application_Constants.willCall2359) ||
                        pickDate.contains(Application_Constants.willCall23_59) ||
                        pickDate.contains(Application_Constants.willCall1159PM) ||
                        pickDate.contains(Application_Constants.willCall1159pm) ||
                        pickDate.contains(Application_Constants.willCall1159Pm)){
                    if (me!=null && me.getProfileRole()!=null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        pickDate = fragment.getContext().getResources().getString(R.string.will_call);
                    }else {
                        if (data.get(position).isReadyForPickup()){
                            pickDate= DateUtils.standardFormat(data.get(position).getReadySince());
                        }
                        else {
                            pickDate = fragment.getContext().getResources().getString(R.string.will_call);
                        }
                    }
                }
                holder.pickDate.setText(pickDate);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The escort row appears only for a positive count, for example "<escorts> 2".
            if (data.get(position).getNoOfEscorts() > 0){
                holder.hasEscorts.setVisibility(View.VISIBLE);
                holder.escortsTV.setText(fragment.getContext().getResources().getString(R.string.escorts)+" "+data.get(position).getNoOfEscorts());
            }else {
                holder.hasEscorts.setVisibility(View.GONE);
            }


            // Reset before the branches below, which may turn the badge back on.
            holder.wavMark.setVisibility(View.GONE);
            holder.fetchDriverTime.setVisibility(View.GONE);

            // The loop does not break, so when several entries match the company type
            // case-insensitively, the last one wins. getCompanyType() must be non-null.
            String cooperateName = "";
            if (companyNameList!=null && companyNameList.size()>0) {
                for (int m=0; m< companyNameList.size(); m++){
                    if (data.get(position).getCompanyType().equalsIgnoreCase(companyNameList.get(m).getValue())){
                        cooperateName = companyNameList.get(m).getTitle();
                    }
                }
            }
            // A config entry for the job's cooperate key overrides the title from the company
            // list; with no entry, the list title, possibly "", is kept.
            String cooperateDisplayName = cooperateName;
            if (configObjectHashMap != null && data.get(position).getCooperate()!=null && configObjectHashMap.get(data.get(position).getCooperate()) != null){
                cooperateDisplayName = configObjectHashMap.get(data.get(position).getCooperate()).getDisplayName();
            }
            // Non-urgent trips show the drop-off row with destination, appointment and level of
            // service. Urgent trips replace the destination with the client's contact number and a
            // call icon.
            if (!data.get(position).isUrgentTrip()){
                holder.l1_3.setVisibility(View.GONE);
                holder.l1_4.setVisibility(View.VISIBLE);
                holder.losView.setVisibility(View.GONE);
                // losView becomes visible whenever the config map exists, but losTV is written
                // only when both the los and the space type have entries, for example "Ambulatory
                // (Seat)".
                if (configObjectHashMap !=null){
                    holder.losView.setVisibility(View.VISIBLE);
                    if (configObjectHashMap.get(data.get(position).getLos()) != null &&
                            configObjectHashMap.get(data.get(position).getSpaceType()) != null){

                        String los = configObjectHashMap.get(data.get(position).getLos()).getTitle();
                        String space = configObjectHashMap.get(data.get(position).getSpaceType()).getTitle();
                        holder.losTV.setText(los+" ("+space+")");
                    }
                }

                String req = "";

                // Badge rules: an exact, case-insensitive "W", "WAV" or "Wheelchair" gives the
                // wheelchair mark; a case-sensitive "Stretcher" substring gives the stretcher
                // mark; "SUV" gives the third mark only for the two named cooperate display names.
                // The text becomes "WAV, 12.30 <mi>" for mileage 12.3, or "WAV, <mil_n_a>" when
                // mileage is not positive.
                if (data.get(position).getTripRequirement()!=null && data.get(position).getTripRequirement().length()>0){
                    if (data.get(position).getTripRequirement().equalsIgnoreCase("W") || data.get(position).getTripRequirement().equalsIgnoreCase("WAV") || data.get(position).getTripRequirement().equalsIgnoreCase("Wheelchair")){
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.wheel_chair_water_mark);
                    } else if (data.get(position).getTripRequirement().contains("Stretcher")){

                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.bls_water_mark);

                    }else if (data.get(position).getTripRequirement().contains("SUV") && (cooperateDisplayName.equals("Logisticare") ||
                            cooperateDisplayName.equals("Modivcare")) ){
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);

                    }else {
                        holder.wavMark.setVisibility(View.GONE);
                    }
                    if (data.get(position).getMilage()>0){
                        req = data.get(position).getTripRequirement()+", " + String.format("%.2f",data.get(position).getMilage())+" "+ fragment.getContext().getResources().getString(R.string.mi);
                    }else {
                        req = data.get(position).getTripRequirement()+", " + fragment.getContext().getResources().getString(R.string.mil_n_a);
                    }
                }else {
                   if (data.get(position).getMilage()>0) {
                       req = String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getContext().getResources().getString(R.string.mi);
                   }else {
                       req = fragment.getContext().getResources().getString(R.string.mil_n_a);
                   }
                }
                holder.distance.setText(req);
                // Methadone trips reuse the farm icon slot, replacing any farm image set above,
                // and draw it at 30% opacity.
                if (data.get(position).isMethadone()){
                    holder.farmedOut.setVisibility(View.VISIBLE);
                    holder.farmedOut.setImageResource(R.drawable.ic_methadone);
                    holder.farmedOut.setAlpha(0.3f);
                }
                // If the appointment time cannot be formatted, only the label is shown.
                try {
                    String appointmentDate=fragment.getContext().getResources().getString(R.string.appointment_)+" "+
                            DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime());
                    holder.appointmentDate.setText(appointmentDate);
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.appointmentDate.setText(fragment.getContext().getResources().getString(R.string.appointment_));
                }

                holder.line.setVisibility(View.INVISIBLE);
                holder.circle_to.setImageResource(R.drawable.svg_do_v2);
                // setMargins takes raw pixels, so these values are not scaled for screen density.
                setMargins(holder.l1_2,16,0,0,0);
                holder.dropTo.setText(data.get(position).getJobDestinationAddress());
                // Removes the chronometer icon that the urgent branch puts on this reused holder.
                holder.name.setCompoundDrawablesWithIntrinsicBounds( null, null, null, null);

            }else {

                holder.fetchDriverTime.setVisibility(View.GONE);
                holder.l1_3.setVisibility(View.GONE);
                holder.l1_4.setVisibility(View.GONE);

                holder.line.setVisibility(View.INVISIBLE);
                holder.circle_to.setImageResource(R.drawable.svg_call_v2);
                setMargins(holder.l1_2,16,16,0,0);
                holder.name.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_chronometer, 0, 0, 0);
                holder.dropTo.setText(data.get(position).getPriorityClient().getContactNumber());
            }

            // Header colour: green when ready for pickup, red when the schedule time is not after
            // now or cannot be parsed (see isExpire), white otherwise.
            if (data.get(position).isReadyForPickup()){
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.green_ready));
            }else if (isExpire(data.get(position).getScheduleTime())){
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.red_expire));
            }else {
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.white));
            }
            // Only dispatchers get a swipeable row. The forward button is set to GONE in all three
            // branches.
            if (driverRole.equalsIgnoreCase("dispatcher")) {
                holder.swipeLayout.setEnabledSwipe(true);
                if (data.get(position).isReadyForPickup() && !forcedAcceptTrips){
                    holder.forwardBtn.setVisibility(View.GONE);
                } else {
                    holder.forwardBtn.setVisibility(View.GONE);
                }
            } else {
                holder.swipeLayout.setEnabledSwipe(false);
                holder.forwardBtn.setVisibility(View.GONE);
            }

            // Opens the assign-driver screen for result, passing the job's id, route, rates, area,
            // funding, space type, times, mileage and addresses.
            holder.forwardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.startAssignDriverListActivityResult(fragment.requireActivity(), data.get(position).getId(), data.get(position).getJobType(), true, false,
                            data.get(position).getJobOriginLatitude(), data.get(position).getJobOriginLongitude(),
                            data.get(position).getPreSpecialRate(), data.get(position).getSpecialRate(),
                            false, data.get(position).getServiceArea(), data.get(position).getFundingSource(), data.get(position).getSpaceType(),
                            data.get(position).getScheduleTime(), data.get(position).getMilage(), data.get(position).getJobOriginAddress(),
                            data.get(position).getJobDestinationLatitude(), data.get(position).getJobDestinationLongitude()
                            , data.get(position).getJobDestinationAddress(), data.get(position).getAppointmentTime());
                }
            });



            // Shows the stored drive time, or the fetch prompt when it is empty. While
            // fragment.progressIndex points at this row, a spinner replaces the text.
            if (data.get(position).getDriveTime() != null && !data.get(position).getDriveTime().isEmpty()){
                holder.driverTimeTV.setText(data.get(position).getDriveTime());
            }else {
                holder.driverTimeTV.setText(R.string.fetch_drive_time);
            }
            if (fragment.progressIndex == position){
                holder.fetchTimeProgress.setVisibility(View.VISIBLE);
                holder.driverTimeTV.setText("");
            }else {
                holder.fetchTimeProgress.setVisibility(View.GONE);
            }
            // Asks the fragment to request this job's ETA, passing both the job id and the row
            // position.
            holder.fetchDriverTime.setOnClickListener(view -> {
                fragment.emitTripETA(data.get(position).getId(), position);
            });

            if (data.get(position).isVIP()){
                holder.vipMark.setVisibility(View.VISIBLE);
            }else {
                holder.vipMark.setVisibility(View.GONE);
            }
            if (data.get(position).isConfirmed()){
                holder.confirmedMark.setVisibility(View.VISIBLE);
            }else {
                holder.confirmedMark.setVisibility(View.GONE);
            }

            // Each swipe button sends its tag and the inverse of the current flag, that is the
            // state being requested. A ready trip, for example, sends "READY" with false.
            holder.readyBtn.setOnClickListener((view)->{
                if (listener !=null){
                    listener.onSwipeButtonsClick(position,"READY", !data.get(position).isReadyForPickup());
                }
            });
            holder.confirmBtn.setOnClickListener((view)->{
                if (listener !=null){
                    listener.onSwipeButtonsClick(position,"CONFIRMED", !data.get(position).isConfirmed());
                }
            });
            holder.vipBtn.setOnClickListener((view)->{
                if (listener !=null){
                    listener.onSwipeButtonsClick(position,"VIP", !data.get(position).isVIP());
                }
            });


            // The holder keeps its own copy of the adapter's current listener.
            holder.setListener(listener);
            System.out.println("=====>>>>nnnnn>>>"+data.get(position).getCombineNotes());

            // The notes flag is set again below for non-group rows, and group rows hide it.
            if (data.get(position).getCombineNotes() != null && data.get(position).getCombineNotes().length()>0){
                holder.hasNotes.setVisibility(View.VISIBLE);

            }else{
                holder.hasNotes.setVisibility(View.INVISIBLE);

            }

            // The job status is shown with the first letter of each word capitalised.
            holder.status1.setText(Utils.everyFirstLetterOfWordCap(data.get(position).getJobStatus()));

            // && binds tighter than ||, so the company label is used when the type is not
            // "priority" and a display name exists, or when the type is "cooperate"; all other
            // rows get the dispatch-order label. Every inner branch ends up showing the same text
            // as cooperateDisplayName.
            if (!data.get(position).getJobType().equalsIgnoreCase("priority") && !TextUtils.isEmpty(cooperateDisplayName) || data.get(position).getJobType().equalsIgnoreCase("cooperate")){
                if (cooperateDisplayName.equals("American Logistics") && me!=null && me.getDriverCompany()!= null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")){
                    holder.companyName.setText("American Logistics");
                }else  if (cooperateDisplayName.equals("American Logistics") && data.get(position).getFileType()!= null && !data.get(position).getFileType().isEmpty()){
                        holder.companyName.setText("American Logistics");
                }
                else if (cooperateDisplayName.equals("American Logistics")){
                        holder.companyName.setText("American Logistics");
                } else {
                    holder.companyName.setText(cooperateDisplayName);
                }
            }else {
                holder.companyName.setText(R.string.dispatch_order);
            }

            // Only one row gets the upcoming divider, tracked by a fragment-wide flag: the first
            // row bound with a positive daysBetween from now to its schedule. That row is marked
            // as a future trip so later rebinds show it again. The choice follows bind order, not
            // position. convertStringDateTimeToDateTime is outside any try, so the schedule time
            // must parse here.
            holder.dividerBar.setVisibility(View.GONE);
            if (!fragment.isUpcomingDividerShown){
                Date currentDate = new org.joda.time.DateTime().toDate();
                Date apimentDate = DateUtils.convertStringDateTimeToDateTime(data.get(position).getScheduleTime()).toDate();
                long milliseconds = DateUtils.daysBetween(currentDate,apimentDate);
                if (milliseconds>0){
                    holder.dividerBar.setVisibility(View.VISIBLE);
                    fragment.isUpcomingDividerShown = true;
                    data.get(position).setFutureTrip(true);
                }else {
                    holder.dividerBar.setVisibility(View.GONE);
                }
            }else {
                if (data.get(position).isFutureTrip()){
                    holder.dividerBar.setVisibility(View.VISIBLE);
                }else {
                    holder.dividerBar.setVisibility(View.GONE);
                }
            }

            // grouped trips
            if (data.get(position).getGroupTrips() != null
                    && data.get(position).getGroupTrips().size()>0){
                holder.tripID.setVisibility(View.GONE);
                holder.hasNotes.setVisibility(View.INVISIBLE);
                holder.l1_4.setVisibility(View.GONE);
                holder.companyName.setVisibility(View.GONE);
                holder.l1_3.setVisibility(View.GONE);
                holder.fetchDriverTime.setVisibility(View.GONE);
                holder.hasNotes.setVisibility(View.GONE);

                holder.wavMark.setVisibility(View.VISIBLE);
                holder.wavMark.setImageResource(R.drawable.group_of_peoples);
            }
            else {
                // Restores the views the group branch hides, so a recycled holder does not keep
                // them hidden. l1_3 stays GONE either way.
                holder.l1_4.setVisibility(data.get(position).isUrgentTrip() ? View.GONE : View.VISIBLE);
                holder.tripID.setVisibility(View.VISIBLE);
                holder.companyName.setVisibility(View.VISIBLE);
                if (!data.get(position).isUrgentTrip()){
                    holder.l1_3.setVisibility(View.GONE);
                }else {
                    holder.l1_3.setVisibility(View.GONE);
                }
                holder.fetchDriverTime.setVisibility(View.GONE);
                if (data.get(position).getCombineNotes() != null && data.get(position).getCombineNotes().length()>0){
                    holder.hasNotes.setVisibility(View.VISIBLE);
                }else{
                    holder.hasNotes.setVisibility(View.INVISIBLE);
                }

            }
        }
        // Set on every row type. A tapped break trip reports its position and the bar's id to the
        // listener; a break object opens the check-in/check-out screen. Trip rows keep the bar
        // GONE, so it cannot be tapped there.
        holder.breakBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.get(position).isBreakTrip()){
                    if (listener != null) {
                        listener.onClick(position, holder.breakBarLayout.getId());
                    }
                }else if (data.get(position).isBreakObject()){
                    ActivityUtils.startCheckinCheckoutActivity(fragment.requireContext(), false);
                }

            }
        });

        // Tapping the card passes this job to the fragment's map screen.
        holder.mainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.movedOnMapScreen(data.get(position));
            }
        });
    }


    public AssignListItems.AssignsJob getItem(int position){
        return data.get(position);
    }
    @Override
    public int getItemCount() {
        // Runs whenever the RecyclerView asks for the count, which keeps the empty view in step
        // with the list.
        if (empty != null) {
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        }
        return data.size();
    }


    /**
     * A time equal to or before now counts as expired. So does any time that parseIso rejects,
     * since a null result returns true.
     */
    private boolean isExpire(String serverDate){
        DateTime newDate = null;
        try{

            newDate = DateUtils.parseIso(serverDate);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (newDate!= null){
            return !newDate.isAfterNow();
        }else {
            return true;
        }

    }

    /**
     * The list is copied, so later changes by the caller do not reach the adapter; a null argument
     * throws at addAll. The full refresh rebinds every row.
     */
    public void setData(List<AssignListItems.AssignsJob> data) {
        this.data = new ArrayList<>();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Its fields are filled by the generated binding class. The constructor applies the body font
     * size from Utils to the text views, using the caption size for tv1, and hides seeTxt,
     * timeStamp and tv1, so the timer written by handleDate goes into hidden views.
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
        @BindView(R.id.status1)
        RelativeTimeTextView status1;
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
         * Stored by setListener during each bind; none of the holder's shown code reads it.
         */
        private OnJobClickListener listener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            //set font size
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
            seeTxt.setVisibility(View.GONE);
            notesTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            losTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            timeStamp.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);

        }

        public void setListener(OnJobClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Does nothing unless the view's layout params carry margins; when they do, it sets all four
     * margins in pixels and requests a new layout.
     */
    private void setMargins (View view, int left, int top, int right, int bottom) {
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
     * Three cases. When ready, it shows the time elapsed since the given time in green under the
     * waiting-since title, using "1 Sec" if the difference is null or empty. For a future time it
     * shows the time left under the due-in title. For a past time it shows the delay in red under
     * the late-by title. It throws if parseIso fails, and the caller catches that.
     */
    private void handleDate(boolean readyForPickup, TextView titleTv,RelativeTimeTextView pickDate, String scheduleTime) throws Exception {
        DateTime dateTime=DateUtils.parseIso(scheduleTime);
        if (readyForPickup){
            System.out.println("===ws===="+DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()));
            String difference = DateUtils.printDifference(new Date(dateTime.getMillis()), new Date());
            pickDate.setText(difference==null || difference.isEmpty()?"1 Sec":difference);
            pickDate.setTextColor(ActivityCompat.getColor(pickDate.getContext(),R.color.green_text));
            titleTv.setText(fragment.getContext().getResources().getString(R.string.waiting_since));
            titleTv.setTextColor(ActivityCompat.getColor(pickDate.getContext(),R.color.green_text));
        }else if (dateTime.isAfterNow()) {
            pickDate.setText(DateUtils.printDifference(new Date(), new Date(dateTime.getMillis())));
            pickDate.setTextColor(ActivityCompat.getColor(pickDate.getContext(),R.color.text_color));
            titleTv.setText(fragment.getContext().getResources().getString(R.string.due_in_1));
            titleTv.setTextColor(ActivityCompat.getColor(pickDate.getContext(),R.color.text_color));
        }else {
            pickDate.setText(DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()));
            pickDate.setTextColor(ActivityCompat.getColor(pickDate.getContext(),R.color.red));
            titleTv.setText(fragment.getResources().getString(R.string.late_by));
            titleTv.setTextColor(ActivityCompat.getColor(pickDate.getContext(),R.color.red));
        }
    }


    /**
     * Set it before the list is counted, so the first layout already shows the right placeholder
     * state.
     */
    public void setEmpty(View empty) {
        this.empty = empty;
    }

    /**
     * Callbacks for row events. onClick receives the position and the tapped view's id, and
     * onSwipeButtonsClick receives the button tag and the requested new state.
     */
    public interface OnJobClickListener {
        void onClick(int position, int id);
        void onSwipeLeft(int position);
        void onSwipeRight(int position);
        void onSwipeButtonsClick(int position, String btn, boolean status);
    }
}
