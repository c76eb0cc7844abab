/*
 * Builds each row of a RecyclerView of line trips that are under way, and turns the taps and
 * slides on a row into trip status changes. onBindViewHolder reads the TripInfo at a position,
 * looks up its offline flag in the local SQLite store, and sets labels, visibility and timeline
 * connectors from the job status and the shared isSamePickups and hasAssignedTrips flags. Its
 * listeners move a trip from onway to arrived to started and then to drop or finish, writing the
 * updated trip back as JSON before handing off to the owning LineTripsFragment. When the device is
 * offline, the listeners mark the trip offline in the database and apply the change locally
 * instead of waiting for the socket connection. autoStartTrip runs the same start sequence without
 * a slide, then asks the fragment to start the next assigned trip.
 */
package driver.cab.com.line_trips;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.autopic.Camera2View;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * Abstract only because of onClickListener, which a subclass has to supply. Nearly every other
 * action is delegated to the LineTripsFragment given at construction.
 */
public abstract class InProgressLineTripsListAdapter extends RecyclerView.Adapter<InProgressLineTripsListAdapter.ViewHolder>{

    /**
     * Receives the dialogs, alarms, network calls and activity launches triggered by a row. Many
     * handlers set its selectedTrip and jobId fields just before calling it, so the fragment knows
     * which trip the next dialog or activity result belongs to.
     */
    private LineTripsFragment wayPointsFragment;
    /**
     * Rows in display order, held by reference. onBindViewHolder tolerates null, but getItemCount
     * calls size() directly, so it must be non-null whenever the RecyclerView asks for a count.
     */
    private List<TripInfo> data;
    /**
     * Layout mode for a run of trips that share one pickup. When true, the address line shows the
     * destination, the first row shows the shared pickup header, the last row drops its lower
     * connector, and the countdown timer is hidden.
     */
    private boolean isSamePickups;
    /**
     * Read once from the driver's company in the constructor. For a started, signature-only trip
     * with no captured signature, true hides the cancel/signature button.
     */
    private boolean skipSignature = false;
    /**
     * Only affects the last row: its line4 connector and the shared dropoff footer depend on
     * whether assigned trips follow this list.
     */
    private boolean hasAssignedTrips = false;
    private View empty;
    /**
     * Profile cached at construction and refreshed by the status button handler before it checks
     * the arrival timing setting.
     */
    private User me;
    /**
     * Loaded from shared preferences. It maps the value returned by TripInfo.getLos to a
     * ConfigObject whose title fills the trip_type label.
     */
    private HashMap<String, ConfigObject> configObjectHashMap;

    /**
     * Reads the profile and config map through the application context rather than the fragment.
     * When there is no profile or no driver company, skipSignature stays false.
     */
    public InProgressLineTripsListAdapter(LineTripsFragment wayPointsFragment, List<TripInfo> list) {
        this.wayPointsFragment = wayPointsFragment;
        this.data = list;
        me = UserData.getProfileInfo(MyApplication.getApplication().getApplicationContext());
        if (me != null  && me.getDriverCompany() != null) {
            skipSignature = me.getDriverCompany().isSkipSignature();
        }else{
            skipSignature = false;
        }
        configObjectHashMap = SharedPrefers.getConfigHashMap(MyApplication.getApplication().getApplicationContext());
    }

    /**
     * Triggers a full rebind because the flag changes the last row's connector and footer.
     */
    public void setHasAssignedTrips(boolean hasAssignedTrips){
        this.hasAssignedTrips = hasAssignedTrips;
        notifyDataSetChanged();
    }
    /**
     * Does not notify the adapter. The new mode only shows after the caller rebinds, for example
     * through setData or setHasAssignedTrips.
     */
    public void setSamePickups(boolean samePickups){
        isSamePickups = samePickups;
    }

    public boolean isSamePickups(){
        return isSamePickups;
    }
    /**
     * Keeps the caller's list itself, not a copy, and rebinds every row. Later edits the caller
     * makes to that list show up on the next bind.
     */
    public void setData(List<TripInfo> list) {
        data = new ArrayList<>();
        this.data = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_active_line_trips, parent, false);
        return new InProgressLineTripsListAdapter.ViewHolder(view);
    }

    /**
     * Binds one row in a fixed order: header and labels, action visibility, listeners, then
     * overrides that depend on status and position. Later steps overwrite values set earlier, so
     * the final state of a view is decided by its last assignment below. Every rebind creates
     * fresh flag arrays and re-reads the offline flag from the database. A flag set inside a
     * listener therefore lasts only until the next notifyDataSetChanged.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        // Single-element arrays so the listeners below can share and update these flags.
        boolean[] isActiveJob = new boolean[]{false};
        boolean[] isFromOnClick = new boolean[]{false};
        boolean[] takeImageBeforeStart = new boolean[]{false};
        if (data != null) {
            // Hides the lower connector of the last row in same-pickup mode. For example, with
            // three rows the row at position 2 loses line2 and rows 0 and 1 keep it.
            if ((pos == data.size() - 1) && isSamePickups) {
                holder.line2.setVisibility(View.INVISIBLE);
            }else{
                holder.line2.setVisibility(View.VISIBLE);
            }
            final TripInfo jobInfo = data.get(pos);
            if (jobInfo != null) {
                // The trip's stored offline state seeds isActiveJob. While it is true, the
                // listeners apply actions locally and skip the WebIO connection check.
                SQLiteDatabaseHandler handler = SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                TripObject tripFromDB = handler.getTripFromDB(wayPointsFragment.requireContext(), jobInfo.getId());
                if (tripFromDB != null) isActiveJob[0] = Utils.getOffline(tripFromDB.isOffline());
                // Cleared first so a recycled row does not keep the previous trip's title when
                // this trip has no matching config entry. The lookup needs the map, the key and
                // the entry all to be non-null.
                holder.trip_type.setText("");
                if (configObjectHashMap != null && data.get(pos).getLos() != null && configObjectHashMap.get(data.get(pos).getLos()) != null) {
                    holder.trip_type.setText(configObjectHashMap.get(data.get(pos).getLos()).getTitle());
                }
                if (jobInfo.getAlcTripRequirement() != null && !jobInfo.getAlcTripRequirement().isEmpty()) {
                    holder.alc_trip_type.setVisibility(View.VISIBLE);
                    holder.alc_trip_type.setText(jobInfo.getAlcTripRequirement());
                } else {
                    holder.alc_trip_type.setVisibility(View.GONE);
                }
                // Every status test below calls equalsIgnoreCase on getJobStatus(), so binding
                // needs a non-null status. Case differences in the server value do not matter.
                holder.tripStatus.setText(Utils.everyFirstLetterOfWordCap(jobInfo.getJobStatus()));
                // Only onway trips get the countdown. If handleDate throws, for example on an
                // unparsable time, the timer is hidden rather than left with stale text.
                if (jobInfo.getJobStatus().equalsIgnoreCase("onway")) {
                    holder.timerTv.setVisibility(View.VISIBLE);
                    try{
                        handleDate(holder, jobInfo.isReadyForPickup(), jobInfo.getScheduleTime(), jobInfo.getReadySince());
                    }catch (Exception e){
                        e.printStackTrace();
                        holder.timerTv.setVisibility(View.GONE);
                    }
                } else {
                    holder.timerTv.setVisibility(View.GONE);
                }
                if (jobInfo.isVIP()) {
                    holder.vip_badge.setVisibility(View.VISIBLE);
                    holder.vip_badge_1.setVisibility(View.VISIBLE);
                } else {
                    holder.vip_badge.setVisibility(View.GONE);
                    holder.vip_badge_1.setVisibility(View.GONE);
                }
                if (jobInfo.getPriorityClientBean() != null) {
                    holder.name.setText(jobInfo.getPriorityClientBean().getDisplayName());
                    holder.name_1.setText(jobInfo.getPriorityClientBean().getDisplayName());
                } else {
                    holder.name.setText(wayPointsFragment.getContext().getString(R.string.n_a));
                    holder.name_1.setText(wayPointsFragment.getContext().getString(R.string.n_a));

                }
                // In same-pickup mode every row starts at the same place, so the row shows where
                // this trip goes instead.
                if (isSamePickups) {
                    holder.address.setText(jobInfo.getJobDestinationAddress());
                }else {

                    holder.address.setText(jobInfo.getJobOriginAddress());
                }

                // The time line depends on job type, then status. Priority jobs show a dispatch
                // label. Started and charged trips show the appointment time. Any other trip shows
                // its scheduled pickup time. A formatting exception falls back to the matching
                // not-available string instead of failing the bind.
                if (jobInfo.getJobType().equalsIgnoreCase("priority")) {
                    holder.cab.setText(R.string.dispatch_call);
                }else if(jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged")){
                    try {
                        if (jobInfo.getAppointmentTime() != null && jobInfo.getAppointmentTime().length() > 0) {
                            holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_) + " " + DateUtils.standardFormat(jobInfo.getAppointmentTime()));
                        } else {
                            holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_na));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_na));
                    }

                }else {
                    try {
                        if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0) {
                            holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup) + ": " + DateUtils.standardFormat(jobInfo.getScheduleTime()));
                        } else {
                            holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup_na));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup_na));
                    }
                }
                if (jobInfo.isUpFront() || jobInfo.getJobStatus().equalsIgnoreCase("started")
                        || jobInfo.getJobStatus().equalsIgnoreCase("completed")
                        || jobInfo.getJobStatus().equalsIgnoreCase("finished")
                        || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                    holder.notes_layout.setVisibility(View.GONE);
                } else {
                    holder.notes_layout.setVisibility(View.GONE);
                }
                if (jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                    holder.add_toll_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.add_toll_layout.setVisibility(View.GONE);
                }
                // The upfront label shows the job fee from the fare details, prefixed with a
                // dollar sign and passed through Utils.roundTwoDigits.
                if( jobInfo.isUpFront()){
                    holder.upfornt_lable_layout.setVisibility(View.VISIBLE);
                    holder.upfornt_lable.setText("$"+Utils.roundTwoDigits(jobInfo.getJobFareDetailBean().getJobFee()));
                }else{
                    holder.upfornt_lable_layout.setVisibility(View.GONE);
                }
                // Member prompts start hidden and are revealed only for arrived, wait and
                // informed. For example, if memberNotVisible is true and memberLoading is false,
                // informLayout and memberLoadingLayout show while informMemberLayout stays hidden.
                // Once memberLoading is true, the whole informLayout is hidden whatever the other
                // flag says.
                holder.informLayout.setVisibility(View.GONE);
                holder.informMemberLayout.setVisibility(View.GONE);
                holder.memberLoadingLayout.setVisibility(View.GONE);
                if( jobInfo.getJobStatus().equalsIgnoreCase("arrived") ||  jobInfo.getJobStatus().equalsIgnoreCase("wait")  ||  jobInfo.getJobStatus().equalsIgnoreCase("informed") ){
                    if (!jobInfo.isMemberNotVisible()) {
                        holder.informLayout.setVisibility(View.VISIBLE);
                        holder.informMemberLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.informMemberLayout.setVisibility(View.GONE);
                    }
                    if (!jobInfo.isMemberLoading()) {
                        holder.informLayout.setVisibility(View.VISIBLE);
                        holder.memberLoadingLayout.setVisibility(View.VISIBLE);
                    }else {
                        holder.memberLoadingLayout.setVisibility(View.GONE);
                    }
                    if (jobInfo.isMemberLoading()) {
                        holder.informLayout.setVisibility(View.GONE);
                    }
                }

                // The ETA chip shows a placeholder asking to fetch the ETA while heading to
                // pickup, or the ETD once started or charged. Text already fetched and stored on
                // the trip through getEtaEtdText replaces that placeholder on later binds.
                holder.eta_view.setVisibility(View.GONE);
                if( jobInfo.getJobStatus().equalsIgnoreCase("onway")){
                    holder.eta_view.setVisibility(View.VISIBLE);
                    holder.eta_tv.setText(R.string.fetch_eta1);
                }
                if( jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged")){
                    holder.eta_view.setVisibility(View.VISIBLE);
                    holder.eta_tv.setText(R.string.fetch_etd);
                }

                if(jobInfo.getEtaEtdText() != null && !jobInfo.getEtaEtdText().isEmpty()) holder.eta_tv.setText(jobInfo.getEtaEtdText());


                if (jobInfo.isTakeSignaturesOnly()){
                    holder.up_fornt.setVisibility(View.INVISIBLE);
                }else if (jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged")){
                    holder.up_fornt.setVisibility(View.VISIBLE);
                }else {
                    holder.up_fornt.setVisibility(View.INVISIBLE);
                }
                // This block decides the final visibility. The upfront icon shows only for a
                // started trip that is neither signature-only nor offline-active, so charged trips
                // end up hidden here.
                if (jobInfo.isTakeSignaturesOnly() || isActiveJob[0]) {
                    holder.up_fornt.setVisibility(View.INVISIBLE);
                }else {
                    if (jobInfo.getJobStatus().equalsIgnoreCase("started")){
                        holder.up_fornt.setVisibility(View.VISIBLE);
                    }else {
                        holder.up_fornt.setVisibility(View.INVISIBLE);
                    }

                }
                // When the device is offline, the trip is first flagged offline in the database
                // and the list rebinds. The fare screen only opens when the trip is not
                // offline-active and the socket is connected. It receives the toll, wait time,
                // stops, escort name, relation, signature and stop details from the trip's
                // additional info. Offline-active trips get a toast instead.
                holder.up_fornt.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        if (!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected())) {
                            SQLiteDatabaseHandler handler = SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                            handler.addOfflineToDB(wayPointsFragment.requireContext(), jobInfo.getId(), 1);
                            isActiveJob[0] = true;
                            isFromOnClick[0] = true;
                            notifyDataSetChanged();
                        }
                        if (!isActiveJob[0]) {
                            if (jobInfo == null || !WebIO.getInstance().connected()) return;
                        }
                        if (!isActiveJob[0]) {
                            double jobTollFee = jobInfo.getAdditionalInfoJobBean().getJobTollFee();
                            double additionalWaitTime = jobInfo.getAdditionalInfoJobBean().getAdditionalWaitTime();
                            int stops = jobInfo.getAdditionalInfoJobBean().getStops();
                            String name = jobInfo.getAdditionalInfoJobBean().getName();
                            String relation = jobInfo.getAdditionalInfoJobBean().getRelation();
                            String signatureBase64 = jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64();
                            ArrayList<TargetLocation> stopDetails = (ArrayList<TargetLocation>) jobInfo.getAdditionalInfoJobBean().getStopDetails();
                            ActivityUtils.startUpDynamicFareResult(wayPointsFragment, jobInfo.getJobType(), jobTollFee, additionalWaitTime, stops, false, jobInfo.getJob().getId(), name, relation, signatureBase64, stopDetails);
                        } else {
                            Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                        }
                    }

                });
                 // The add-ons strip turns green when any of wait time, toll or stops is non-zero.
                 // Each field shows its value and drops the plus icon, or shows the plus icon with
                 // empty text. For example, a toll of 3.5 and zero wait and stops gives a green
                 // strip with a "$ " prefix before the rounded toll, and plus icons on the other
                 // two.
                 holder.add_toll_layout.setBackgroundResource(R.drawable.round_primary);
                if (jobInfo.getAdditionalInfoJobBean().getAdditionalWaitTime() != 0) {
                    holder.add_toll_layout.setBackgroundResource(R.drawable.rounded_green);

                    holder.wait_time.setText(String.valueOf(jobInfo.getAdditionalInfoJobBean().getAdditionalWaitTime()) + " " +wayPointsFragment.getContext().getString(R.string.mins_2));
                    holder.wait_time.setCompoundDrawablesWithIntrinsicBounds( null, null,null, null);
                } else {
                    holder.wait_time.setText("");
                    holder.wait_time.setCompoundDrawablesWithIntrinsicBounds(wayPointsFragment.requireActivity().getResources().getDrawable(R.drawable.add_icon_3x), null, null, null);
                }
                if (jobInfo.getAdditionalInfoJobBean().getJobTollFee() != 0) {
                    holder.add_toll_layout.setBackgroundResource(R.drawable.rounded_green);
                    holder.toll.setText("$ " + Utils.roundTwoDigits(jobInfo.getAdditionalInfoJobBean().getJobTollFee()));
                    holder.toll.setCompoundDrawablesWithIntrinsicBounds( null, null,null, null);
                } else {
                    holder.toll.setText("");
                    holder.toll.setCompoundDrawablesWithIntrinsicBounds(wayPointsFragment.requireActivity().getResources().getDrawable(R.drawable.add_icon_3x), null, null, null);
                }
                if (jobInfo.getAdditionalInfoJobBean().getStops() != 0) {
                    holder.add_toll_layout.setBackgroundResource(R.drawable.rounded_green);
                    holder.add_stops.setText(String.valueOf(jobInfo.getAdditionalInfoJobBean().getStops()));
                    holder.add_stops.setCompoundDrawablesWithIntrinsicBounds( null, null,null, null);
                } else {
                    holder.add_stops.setText("");
                    holder.add_stops.setCompoundDrawablesWithIntrinsicBounds(wayPointsFragment.requireActivity().getResources().getDrawable(R.drawable.add_icon_3x), null, null, null);
                }

                // Status is read at tap time. Started or charged trips ask for time to the
                // destination with true. Any other status asks for time to the origin with false.
                // pos is passed so the fragment can update this row.
                holder.eta_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if( jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged")){
                            wayPointsFragment.getEtaEtd(jobInfo, pos, jobInfo.getJobDestinationLatitude(), jobInfo.getJobDestinationLongitude(), true);
                        }else {
                            wayPointsFragment.getEtaEtd(jobInfo, pos, jobInfo.getJobOriginLatitude(), jobInfo.getJobOriginLongitude(), false);
                        }
                    }
                });

                // For arrived, wait and informed the slide-to-start control replaces the status
                // button. Its spinner is hidden and its label made fully opaque, so a recycled row
                // does not keep the faded state of a previous slide.
                holder.swipe_btn_new.setVisibility(View.GONE);
                holder.job_status_btn.setVisibility(View.VISIBLE);
                if( jobInfo.getJobStatus().equalsIgnoreCase("arrived")
                        ||  jobInfo.getJobStatus().equalsIgnoreCase("wait")
                        ||  jobInfo.getJobStatus().equalsIgnoreCase("informed") ){

                    holder.swipe_btn_new.setVisibility(View.VISIBLE);
                    holder.slideProgress.setVisibility(View.GONE);
                    holder.stsTV.setAlpha(1.0f);
                    holder.job_status_btn.setVisibility(View.GONE);

                }
                // Slide-to-start: sliding fully to the end starts the trip.
                holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        // The label fades on a 0–100 scale, so progress 25 gives alpha 0.75 and
                        // progress 100 gives 0.
                        holder.stsTV.setAlpha( (float) (100 - progress)/100);
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Only a slide all the way to the maximum counts. Letting go earlier
                        // resets progress to 0, so a partial slide never starts the trip.
                        if (seekBar.getProgress() == seekBar.getMax()) {

                            // The started snapshot event is posted when there is internet, the
                            // company has the camera feature and "started" is among
                            // MyApplication.statusesForSnapshot. The camera service is only
                            // started when it is not already running and overlay, camera, audio
                            // and camera foreground-service permissions are all granted. The
                            // overlay preference must also be enabled, defaulting to true. The
                            // event is posted either way.
                            User me = UserData.getUser(wayPointsFragment.requireContext());
                            if ( Utils.isInternetAvailable(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null &&
                                    me.getDriverCompany().isCamera() &&
                                    MyApplication.statusesForSnapshot.contains("started") &&
                                    jobInfo != null){
                                if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) && Settings.canDrawOverlays(wayPointsFragment.requireContext()) &&
                                        ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(),
                                                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                        ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(),
                                                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                                        ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(),
                                                Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                        UserData.getProfileInfo(wayPointsFragment.requireContext()) != null &&
                                        UserData.getProfileInfo(wayPointsFragment.requireContext()).getId() != null &&
                                        UserData.getProfileInfo(wayPointsFragment.requireContext()).getDriverCompany() != null &&
                                        UserData.getProfileInfo(wayPointsFragment.requireContext()).getDriverCompany().isCamera() && SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                                    Intent intent = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                                    intent.putExtra("surveillance_actions", 9876);
                                    wayPointsFragment.requireActivity().startForegroundService(intent);
                                }
                                EventBus.getDefault().post(new TakeSnapshotForFWAS("started", jobInfo.getId()));
                            }

                            holder.slideProgress.setVisibility(View.VISIBLE);

                            // Trips needing a wheelchair, W, WAV or Wheelchair, ignoring case,
                            // stop here and open the fragment's checklist. This handler does not
                            // mark those trips started.
                            if (jobInfo.getTripRequirement() != null && (jobInfo.getTripRequirement().equalsIgnoreCase("W") || jobInfo.getTripRequirement().equalsIgnoreCase("WAV") || jobInfo.getTripRequirement().equalsIgnoreCase("Wheelchair"))) {
                                wayPointsFragment.selectedTrip = jobInfo;
                                wayPointsFragment.jobId = jobInfo.getId();
                                wayPointsFragment.showWavTripChecklistDialog();
                                return;
                            }
                            SQLiteDatabaseHandler handler = SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                            // When offline, the trip is flagged offline and this bind's
                            // isActiveJob is set so the start proceeds locally. When online but
                            // the socket is not connected, the handler returns before changing
                            // anything.
                            if (!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected())) {
                                handler.addOfflineToDB(wayPointsFragment.requireContext(), jobInfo.getId(), 1);
                                isActiveJob[0] = true;
                                notifyDataSetChanged();
                            }
                            if (!isActiveJob[0]) {
                                if (jobInfo == null || !WebIO.getInstance().connected()) return;
                            }
                            // The alarm is cancelled and the status moves from arrived to started
                            // with the start details recorded. The trip is then written to the
                            // database as JSON before the offline and online paths split, so both
                            // read the same stored state.
                            wayPointsFragment.deleteTripAlarm(jobInfo.getId());
                            jobInfo.setJobLastStatus("arrived");
                            jobInfo.setJobStatus("started");

                            jobInfo.getTrackInfoJobBean().setJobStartedBean(wayPointsFragment.getCurrentJobParamsBean(jobInfo, "started"));


                            SQLiteDatabaseHandler.updateTripToDB(wayPointsFragment.requireContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                            isFromOnClick[0] = true;
                            // Offline, the row switches to its started look right away and the
                            // status tone plays. Online, the change is passed to the fragment's
                            // jobStartFinish with the trip also set as selectedTrip.
                            if (isActiveJob[0]) {
                                holder.job_status_btn.setText(wayPointsFragment.requireContext().getString(R.string.end_trip));
                                holder.swipe_btn_new.setVisibility(View.GONE);
                                holder.job_status_btn.setVisibility(View.VISIBLE);
                                holder.add_toll_layout.setVisibility(View.VISIBLE);
                                holder.notes_layout.setVisibility(View.GONE);
                                notifyDataSetChanged();
                                Utils.playStatusChangeTone(MyApplication.getApplication());
                            } else {
                                wayPointsFragment.selectedTrip = jobInfo;
                                wayPointsFragment.jobId = jobInfo.getId();
                                wayPointsFragment.jobStartFinish(jobInfo, "started", jobInfo.getId(), "");
                            }
                        }else {
                            seekBar.setProgress(0);
                        }

                    }
                });
                // The background set here remains: black for started, charged, completed and
                // upfront trips, and the default pressed style otherwise. The label may be
                // replaced later in the bind.
                holder.job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
                holder.job_status_btn.setText(R.string.arrived);
                if (jobInfo.getJobStatus().equalsIgnoreCase("arrived")
                        || jobInfo.getJobStatus().equalsIgnoreCase("wait") ||jobInfo.getJobStatus().equalsIgnoreCase("informed") ) {
                    holder.job_status_btn.setText(R.string.start_trip);
                } else if (jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                    holder.job_status_btn.setText(R.string.end_trip);
                    holder.job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                } else if (jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                    holder.job_status_btn.setText(R.string.finish_only);
                    holder.job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                } else if (jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
                    if(jobInfo.isTakeSignaturesOnly()){
                        if(skipSignature || (jobInfo.getCompanyType() != null &&jobInfo.getCompanyType().equals("callthecar"))){
                            holder.job_status_btn.setText(wayPointsFragment.getContext().getString(R.string.take_sig));
                        }else {
                            holder.job_status_btn.setText(wayPointsFragment.getContext().getString(R.string.take_sig));
                        }
                    }
                    else {
                        holder.job_status_btn.setText(wayPointsFragment.getContext().getString(R.string.tk_pymnt));
                    }
                    holder.job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));

                } else if (jobInfo.isUpFront()) {
                    holder.job_status_btn.setText(R.string.finish_only);
                    holder.job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                }

                // Does nothing but show the GPS restriction dialog unless location is granted and
                // enabled. Offline marks the trip offline-active. Online without a socket
                // connection returns. The branch then follows the button's current text, not the
                // trip status, so the labels assigned during binding decide what a tap does.
                holder.job_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isGPSGrantedAndEnabled(wayPointsFragment.requireContext())) {
                            if (!Utils.isOnline(holder.itemView.getContext(), WebIO.getInstance().connected())) {
                                SQLiteDatabaseHandler handler = SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                                handler.addOfflineToDB(holder.itemView.getContext(), jobInfo.getId(), 1);
                                isActiveJob[0] = true;
                            }
                            if (!isActiveJob[0]) {
                                if (!WebIO.getInstance().connected()) {
                                    return;
                                }
                            }
                            if (holder.job_status_btn.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.arrived)) || holder.job_status_btn.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.onboard))) {
                                // When the company records time at arrival, the fragment's timing
                                // call takes over the arrival, with this row's position and
                                // offline flag, and nothing else happens here.
                                me = UserData.getProfileInfo(wayPointsFragment.requireContext());

                                if (Utils.hasInternet(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isTime() && me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {
                                    wayPointsFragment.getCurrentTimingAPIForArrived(pos, jobInfo, isActiveJob[0]);
                                    return;
                                }
                                // Trips requiring a picture before start set the selected trip and
                                // open Camera2View for a result, then return. If the camera
                                // overlay service is running with all permissions, it is first
                                // told to stop through the stopCamera flag and a service intent.
                                takeImageBeforeStart[0] = jobInfo.isDvRequired();
                                if(takeImageBeforeStart[0]){
                                    wayPointsFragment.selectedTrip = jobInfo;
                                    wayPointsFragment.jobId = jobInfo.getId();
                                    if (  Settings.canDrawOverlays(wayPointsFragment.requireContext()) &&
                                            ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(),
                                                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                            ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(),
                                                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&  ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(),
                                            Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)){
                                        MyApplication.getApplication().stopCamera = true;
                                        Intent intent = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                                        intent.putExtra("surveillance_actions", 5432);
                                        wayPointsFragment.requireActivity().startForegroundService(intent);
                                    }
                                    Intent intent = new Intent(wayPointsFragment.requireActivity(), Camera2View.class);
                                    wayPointsFragment.startActivityForResult(intent, 9876);
                                    return;
                                }

                                // The arrived snapshot event follows the same internet, company
                                // camera and status-list rules as the started one, but does not
                                // start the camera service.
                                User user = UserData.getUser(wayPointsFragment.requireContext());
                                if ( Utils.isInternetAvailable(wayPointsFragment.requireContext()) && user != null && user.getDriverCompany() != null &&
                                        user.getDriverCompany().isCamera() &&
                                        MyApplication.statusesForSnapshot.contains("arrived") &&
                                        jobInfo != null){
                                    EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                }
                                // Arrival sequence: schedule the trip alarm, show the combined
                                // notes if there are any, move the status from onway to arrived,
                                // clear the stored picture, record arrival details and persist the
                                // trip as JSON. isFromOnClick is set after the write.
                                wayPointsFragment.scheduleTripAlarm(jobInfo);
                                if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                    wayPointsFragment.showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                }
                                jobInfo.setJobLastStatus("onway");
                                jobInfo.setJobStatus("arrived");

                                jobInfo.setDvImage("");
                                jobInfo.getTrackInfoJobBean().setJobArrivedBean(wayPointsFragment.getCurrentJobParamsBean(jobInfo, "arrived"));


                                SQLiteDatabaseHandler handlerNew = SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                                handlerNew.updateTripToDB(holder.itemView.getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                isFromOnClick[0] = true;
                                // An offline-active arrival that needs an odometer reading with no
                                // start value yet opens the reading screen tagged START. It passes
                                // the begin reading, which must parse as an integer, or else a
                                // positive real odometer value. The handler returns before the
                                // status tone plays.
                                if (isActiveJob[0]) {
                                    notifyDataSetChanged();
                                    if (jobInfo.isOdometer() && (jobInfo.getOdometerStart() == null || jobInfo.getOdometerStart().length() == 0)) {
                                        wayPointsFragment.selectedTrip = jobInfo;
                                        wayPointsFragment.jobId = jobInfo.getId();
                                        Intent intent = new Intent(wayPointsFragment.requireActivity(), ODOMeterReadingActivity.class);
                                        intent.putExtra("tag", "START");
                                        intent.putExtra("from_enroute", true);
                                        if (jobInfo.getOdometerBegin() != null && jobInfo.getOdometerBegin().length() > 0) {
                                            intent.putExtra("real_odometer", Integer.parseInt(jobInfo.getOdometerBegin()));
                                        } else if (jobInfo.getRealOdometer() > 0) {
                                            intent.putExtra("real_odometer", jobInfo.getRealOdometer());
                                        }
                                        wayPointsFragment.startActivityForResult(intent, 176);
                                        return;
                                    }
                                    Utils.playStatusChangeTone(MyApplication.getApplication());
                                } else {
                                    wayPointsFragment.notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                }

                            }

                            else if (holder.job_status_btn.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.drop))
                                    || holder.job_status_btn.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.end_trip))) {
                                // Both drop and end trip cancel the alarm and open the single-trip
                                // end dialog for this trip.
                                wayPointsFragment.deleteTripAlarm(jobInfo.getId());
                                wayPointsFragment.selectedTrip = jobInfo;
                                wayPointsFragment.jobId = jobInfo.getId();
                                isFromOnClick[0] = true;
                                wayPointsFragment.endSingleTripDialog(jobInfo);
                            }

                            else if (holder.job_status_btn.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.finish_only))) {
                                wayPointsFragment.deleteTripAlarm(jobInfo.getId());
                                isFromOnClick[0] = true;
                                wayPointsFragment.selectedTrip = jobInfo;
                                wayPointsFragment.jobId = jobInfo.getId();
                                wayPointsFragment.endUpfrontTripDialog(jobInfo);
                            } else if (jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
                                if (jobInfo.getDisplayMode() != null && jobInfo.getDisplayMode().equalsIgnoreCase("none")) {
                                    ActivityUtils.startFinishConfirmationActivity(wayPointsFragment.requireActivity(), jobInfo.getId(),
                                            jobInfo.getJobType(), jobInfo.getCopay(), jobInfo.isOdometer());
                                } else {
                                    if (jobInfo.isTakeSignaturesOnly()) {
                                        ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(wayPointsFragment.requireActivity(),
                                                wayPointsFragment.requireContext(), jobInfo.getId(), jobInfo.getJobType(),
                                                jobInfo.getCopay(), jobInfo.isOdometer());
                                    } else {
                                        ActivityUtils.startCompanyReceiptActivity(wayPointsFragment.requireContext(), jobInfo.getId(), jobInfo.getJobType());
                                    }
                                }
                            }
                        } else {
                            Utils.showGPSRestrictionsDialog(wayPointsFragment.requireActivity());
                        }
                    }
                });

                // A new popup is built on each tap, 600 pixels wide and wrapping its height, with
                // focusable set. Each item dismisses it before acting.
                holder.moreBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        LayoutInflater layoutInflater
                                = (LayoutInflater) wayPointsFragment.requireContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View popupView = layoutInflater.inflate(R.layout.layout_trip_popupmenu, null);
                        final PopupWindow mypopupWindow = new PopupWindow(
                                popupView,
                                600,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                true);
                        LinearLayout call = popupView.findViewById(R.id.call);
                        LinearLayout notes = popupView.findViewById(R.id.notes);
                        LinearLayout drop = popupView.findViewById(R.id.drop);
                        LinearLayout upfront = popupView.findViewById(R.id.upfront);
                        LinearLayout review = popupView.findViewById(R.id.review);
                        LinearLayout exchange = popupView.findViewById(R.id.exchange);
                        LinearLayout sos = popupView.findViewById(R.id.sos);
                        TextView drop_tv = popupView.findViewById(R.id.drop_tv);
                        // The drop entry is relabelled as cancel, and tapping it calls
                        // cancelTripNew with the trip and its position.
                        drop_tv.setText(wayPointsFragment.getString(R.string.cancel));
                        // With both a contact and a cell number, a chooser dialog opens. With only
                        // one, that number is dialled directly. With neither, or no client,
                        // nothing happens. The cancel button and the call icon below use the same
                        // order.
                        call.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View view) {
                                if (mypopupWindow != null) {
                                    mypopupWindow.dismiss();
                                }
                                if (jobInfo != null && jobInfo.getPriorityClientBean() != null) {
                                    if (jobInfo.getPriorityClientBean().getContactNumber() != null && !jobInfo.getPriorityClientBean().getContactNumber().isEmpty() &&
                                            jobInfo.getPriorityClientBean().getCellNumber() != null && !jobInfo.getPriorityClientBean().getCellNumber().isEmpty()) {
                                        wayPointsFragment.showPhoneNosDialog(jobInfo.getPriorityClientBean().getContactNumber(), jobInfo.getPriorityClientBean().getCellNumber());
                                        return;
                                    }
                                    if (jobInfo.getPriorityClientBean().getContactNumber() != null && !jobInfo.getPriorityClientBean().getContactNumber().isEmpty()) {
                                        Utils.call(holder.itemView.getContext(), jobInfo.getPriorityClientBean().getContactNumber());
                                        return;
                                    }
                                    if (jobInfo.getPriorityClientBean().getCellNumber() != null && !jobInfo.getPriorityClientBean().getCellNumber().isEmpty()) {
                                        Utils.call(holder.itemView.getContext(), jobInfo.getPriorityClientBean().getCellNumber());
                                        return;
                                    }
                                }

                            }
                        });
                        // Shows the combined notes. With none, the dialog opens with the first
                        // argument true and the no-instructions string.
                        notes.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View view) {
                                if (mypopupWindow != null) {
                                    mypopupWindow.dismiss();
                                }
                                if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                    wayPointsFragment.showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                    return;
                                }else {
                                    wayPointsFragment.showHandsOnAssistanceDialog(true, wayPointsFragment.getContext().getString(R.string.no_ins_), false);
                                }
                            }
                        });
                        drop.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View view) {
                                if (mypopupWindow != null) {
                                    mypopupWindow.dismiss();
                                }
                                wayPointsFragment.cancelTripNew(jobInfo, pos);
                            }
                        });
                        // Repeats the up_fornt handler: flag offline when there is no connection,
                        // then open the fare screen or show the failure toast.
                        upfront.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View view) {
                                if (mypopupWindow != null) {
                                    mypopupWindow.dismiss();
                                }
                                if (!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected())) {
                                    SQLiteDatabaseHandler handler = SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                                    handler.addOfflineToDB(wayPointsFragment.requireContext(), jobInfo.getId(), 1);
                                    isActiveJob[0] = true;
                                    isFromOnClick[0] = true;
                                    notifyDataSetChanged();
                                }
                                if (!isActiveJob[0]) {
                                    if (jobInfo == null || !WebIO.getInstance().connected()) return;
                                }
                                if (!isActiveJob[0]) {
                                    double jobTollFee = jobInfo.getAdditionalInfoJobBean().getJobTollFee();
                                    double additionalWaitTime = jobInfo.getAdditionalInfoJobBean().getAdditionalWaitTime();
                                    int stops = jobInfo.getAdditionalInfoJobBean().getStops();
                                    String name = jobInfo.getAdditionalInfoJobBean().getName();
                                    String relation = jobInfo.getAdditionalInfoJobBean().getRelation();
                                    String signatureBase64 = jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64();
                                    ArrayList<TargetLocation> stopDetails = (ArrayList<TargetLocation>) jobInfo.getAdditionalInfoJobBean().getStopDetails();
                                    ActivityUtils.startUpDynamicFareResult(wayPointsFragment, jobInfo.getJobType(), jobTollFee, additionalWaitTime, stops, false, jobInfo.getJob().getId(), name, relation, signatureBase64, stopDetails);
                                } else {
                                    Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        // The contact number is used whenever it is non-null, even when empty. The
                        // cell number is used only when the contact number is null, so an empty
                        // contact number reaches the review dialog as an empty string.
                        review.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View view) {
                                if (mypopupWindow != null) {
                                    mypopupWindow.dismiss();
                                }
                                String number = "";
                                if (jobInfo != null && jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getContactNumber() != null) {
                                    number = jobInfo.getPriorityClientBean().getContactNumber();
                                }else {
                                    if (number.isEmpty()) {
                                        if (jobInfo != null && jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getCellNumber() != null) {
                                            number = jobInfo.getPriorityClientBean().getCellNumber();
                                        }
                                    }
                                }
                                wayPointsFragment.showCustomerReviewDialog(jobInfo, number);
                            }
                        });

                        exchange.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View view) {
                                if (mypopupWindow != null) {
                                    mypopupWindow.dismiss();
                                }
                                wayPointsFragment.goToExchangeTripActivity(jobInfo);
                            }
                        });

                        sos.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View view) {
                                if (mypopupWindow != null) {
                                    mypopupWindow.dismiss();
                                }
                                wayPointsFragment.showEmergencyAlertDialog(jobInfo, pos);
                            }
                        });
                        // The popup only ever offers call, notes, cancel and SOS. Upfront, review
                        // and exchange are built but hidden.
                        call.setVisibility(View.VISIBLE);
                        notes.setVisibility(View.VISIBLE);
                        drop.setVisibility(View.VISIBLE);
                        upfront.setVisibility(View.GONE);
                        review.setVisibility(View.GONE);
                        exchange.setVisibility(View.GONE);
                        sos.setVisibility(View.VISIBLE);
                        mypopupWindow.showAsDropDown(view);
                    }
                });
                TripInfo finalTrip = jobInfo;
                holder.add_toll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wayPointsFragment.startTollActivity(finalTrip);
                    }
                });
                // The secondary button starts visible with a cancel label. For a started,
                // signature-only trip that already has a signature, the Base64 image replaces the
                // button. Without one, the button is hidden when signatures are skipped or the
                // company type matches, and shown otherwise.
                holder.cancel_job_btn.setVisibility(View.VISIBLE);
                holder.signImage.setVisibility(View.GONE);
                holder.cancel_job_btn.setText(wayPointsFragment.requireContext().getResources().getString(R.string.cancel));
                if (finalTrip.getJobStatus().equalsIgnoreCase("started")) {
                    if (finalTrip.isTakeSignaturesOnly()) {
                        if(finalTrip.getSignatureImage() != null && !finalTrip.getSignatureImage().isEmpty()){
                            holder.signImage.setVisibility(View.VISIBLE);
                            holder.cancel_job_btn.setVisibility(View.GONE);
                            // The stored signature is Base64 text. It is decoded to bytes and then
                            // to a bitmap for the row.
                            byte[] decodedString = Base64.decode(finalTrip.getSignatureImage().getBytes(), Base64.DEFAULT);
                            holder.signImage.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
                        }else {
                            if (skipSignature || (finalTrip.getCompanyType() != null &&finalTrip.getCompanyType().equals("callthecar"))) {
                                holder.cancel_job_btn.setVisibility(View.INVISIBLE);
                            } else {
                                holder.cancel_job_btn.setVisibility(View.VISIBLE);
                            }
                        }
                        holder.cancel_job_btn.setText(wayPointsFragment.getContext().getString(R.string.take_sig));
                    } else {
                        holder.cancel_job_btn.setVisibility(View.INVISIBLE);
                    }
                } else if (finalTrip.getJobStatus().equalsIgnoreCase("charged")) {
                    holder.cancel_job_btn.setVisibility(View.INVISIBLE);
                } else if (finalTrip.getJobStatus().equalsIgnoreCase("completed")) {
                    holder.cancel_job_btn.setVisibility(View.INVISIBLE);
                }

                // Despite the button's name, a tap dials the client using the same order as the
                // popup's call entry.
                holder.cancel_job_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalTrip != null &&finalTrip.getPriorityClientBean() != null) {
                            if (finalTrip.getPriorityClientBean().getContactNumber() != null && !finalTrip.getPriorityClientBean().getContactNumber().isEmpty() &&
                                    finalTrip.getPriorityClientBean().getCellNumber() != null && !finalTrip.getPriorityClientBean().getCellNumber().isEmpty()) {
                                wayPointsFragment.showPhoneNosDialog(finalTrip.getPriorityClientBean().getContactNumber(), finalTrip.getPriorityClientBean().getCellNumber());
                                return;
                            }
                            if (finalTrip.getPriorityClientBean().getContactNumber() != null && !finalTrip.getPriorityClientBean().getContactNumber().isEmpty()) {
                                Utils.call(holder.itemView.getContext(), finalTrip.getPriorityClientBean().getContactNumber());
                                return;
                            }
                            if (finalTrip.getPriorityClientBean().getCellNumber() != null && !finalTrip.getPriorityClientBean().getCellNumber().isEmpty()) {
                                Utils.call(holder.itemView.getContext(), finalTrip.getPriorityClientBean().getCellNumber());
                                return;
                            }
                        }
                    }
                });

                // Both member actions record the trip in the fragment and pass true to the
                // fragment method.
                holder.markLoadingBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wayPointsFragment.selectedTrip = finalTrip;
                        wayPointsFragment.jobId = finalTrip.getId();
                        wayPointsFragment.memberLoading(finalTrip, true);
                    }
                });

                holder.informBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wayPointsFragment.selectedTrip = finalTrip;
                        wayPointsFragment.jobId = finalTrip.getId();
                        wayPointsFragment.memberNotVisible(finalTrip, true);
                    }
                });

                holder.call.setOnClickListener(v -> {
                    if (finalTrip != null && finalTrip.getPriorityClientBean() != null) {
                        if (finalTrip.getPriorityClientBean().getContactNumber() != null && !finalTrip.getPriorityClientBean().getContactNumber().isEmpty() &&
                                finalTrip.getPriorityClientBean().getCellNumber() != null && !finalTrip.getPriorityClientBean().getCellNumber().isEmpty()) {
                            wayPointsFragment.showPhoneNosDialog(finalTrip.getPriorityClientBean().getContactNumber(), finalTrip.getPriorityClientBean().getCellNumber());
                            return;
                        }
                        if (finalTrip.getPriorityClientBean().getContactNumber() != null && !finalTrip.getPriorityClientBean().getContactNumber().isEmpty()) {
                            Utils.call(holder.itemView.getContext(), finalTrip.getPriorityClientBean().getContactNumber());
                            return;
                        }
                        if (finalTrip.getPriorityClientBean().getCellNumber() != null && !finalTrip.getPriorityClientBean().getCellNumber().isEmpty()) {
                            Utils.call(holder.itemView.getContext(), finalTrip.getPriorityClientBean().getCellNumber());
                            return;
                        }
                    }
                });

                holder.notes.setOnClickListener(view -> {
                    if (finalTrip.getTripCombineNotes() != null && finalTrip.getTripCombineNotes().length() > 0) {
                        wayPointsFragment.showHandsOnAssistanceDialog(false, finalTrip.getTripCombineNotes(), false);
                        return;
                    }else {
                        wayPointsFragment.showHandsOnAssistanceDialog(true, wayPointsFragment.getContext().getString(R.string.no_ins_), false);
                    }

                });
                // Offline flags the trip offline, marks this bind active and cancels the alarm,
                // then shows a failure toast. Online, assigned and cooperate jobs open the drop
                // dialog, priority jobs open the forward dialog, and any other type gets a toast
                // ending with the job type.
                holder.drop_trip.setOnClickListener(view -> {
                    if (!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected())) {
                        SQLiteDatabaseHandler dropHandler = SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                        dropHandler.addOfflineToDB(wayPointsFragment.requireContext(), finalTrip.getId(), 1);
                        isActiveJob[0] = true;
                        isFromOnClick[0] = false;
                        wayPointsFragment.deleteTripAlarm(finalTrip.getId());
                    }
                    if (!isActiveJob[0]) {
                        if (finalTrip.getJobType().equalsIgnoreCase("assigned") || finalTrip.getJobType().equalsIgnoreCase("cooperate")) {
                            wayPointsFragment.showDropTripDialog(finalTrip, pos);
                        }
                        else if (finalTrip.getJobType().equalsIgnoreCase("priority")) {
                            wayPointsFragment.selectedTrip = finalTrip;
                            wayPointsFragment.showTripDropFwdDialog(finalTrip.getId());
                        }
                        else {
                            Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getResources().getString(R.string.this_is_not_allow_here) + finalTrip.getJobType(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(wayPointsFragment.requireContext(),
                                wayPointsFragment.requireContext().getResources().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                    }
                });
                // Picks the review number the same way as the popup's review entry, then opens the
                // review dialog for this trip.
                holder.get_review_layout.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        String number = "";
                        if (finalTrip != null && finalTrip.getPriorityClientBean() != null && finalTrip.getPriorityClientBean().getContactNumber() != null) {
                            number = finalTrip.getPriorityClientBean().getContactNumber();
                        }else {
                            if (number.isEmpty()) {
                                if (finalTrip != null && finalTrip.getPriorityClientBean() != null && finalTrip.getPriorityClientBean().getCellNumber() != null) {
                                    number = finalTrip.getPriorityClientBean().getCellNumber();
                                }
                            }
                        }
                        wayPointsFragment.showCustomerReviewDialog(finalTrip, number);
                    }
                });
                holder.sos.setOnClickListener(view -> wayPointsFragment.showEmergencyAlertDialog(finalTrip, pos));
                // Navigates to the destination for statuses listed in hasDestinationAddress, and
                // to the pickup for all others.
                holder.navigation.setOnClickListener(view -> wayPointsFragment.showNavigationSelectionDialog(hasDestinationAddress(finalTrip.getJobStatus()) ? finalTrip.getJobDestinationLatitude() : finalTrip.getJobOriginLatitude(),
                        hasDestinationAddress(finalTrip.getJobStatus()) ? finalTrip.getJobDestinationLongitude() : finalTrip.getJobOriginLongitude()));
                holder.navigateToDes.setOnClickListener(view -> wayPointsFragment.showNavigationSelectionDialog(finalTrip.getJobDestinationLatitude(), finalTrip.getJobDestinationLongitude()));

                holder.navigateToPickup.setOnClickListener(view -> wayPointsFragment.showNavigationSelectionDialog(finalTrip.getJobOriginLatitude(), finalTrip.getJobOriginLongitude()));

                holder.exchange_trip.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        wayPointsFragment.goToExchangeTripActivity(finalTrip);
                    }
                });

                // Completed rows hide every trip action control, including ones revealed earlier
                // in this bind.
                if (finalTrip.getJobStatus().equalsIgnoreCase("completed")) {
                    holder.cancel_job_btn.setVisibility(View.INVISIBLE);
                    holder.notes_layout.setVisibility(View.GONE);
                    holder.add_toll_layout.setVisibility(View.GONE);
                    holder.informLayout.setVisibility(View.GONE);
                    holder.informMemberLayout.setVisibility(View.GONE);
                    holder.sos.setVisibility(View.INVISIBLE);
                    holder.exchange_trip.setVisibility(View.INVISIBLE);
                    holder.up_fornt.setVisibility(View.INVISIBLE);
                    holder.eta_view.setVisibility(View.GONE);
                    holder.upfornt_lable_layout.setVisibility(View.GONE);
                    holder.memberLoadingLayout.setVisibility(View.GONE);
                }
                if (finalTrip.getJobStatus().equalsIgnoreCase("charged")) {
                    holder.moreBtn.setVisibility(View.INVISIBLE);
                }
                holder.moreBtn.setVisibility(View.VISIBLE);
                holder.add_toll_layout.setVisibility(View.GONE);
                // This overrides the onway timer decision above: in same-pickup mode the timer and
                // time view are always hidden, and otherwise both are shown whatever the status.
                if (isSamePickups) {
                    holder.timerTv.setVisibility(View.GONE);
                    holder.time_view.setVisibility(View.GONE);
                    holder.trip_type.setVisibility(View.VISIBLE);
                } else {
                    holder.timerTv.setVisibility(View.VISIBLE);
                    holder.time_view.setVisibility(View.VISIBLE);
                    holder.trip_type.setVisibility(View.VISIBLE);
                }
                // These labels replace the ones chosen from the status above, so a bound row that
                // is not charged or completed ends with "onboard", or with "drop" once the trip is
                // started. The status button's click handler picks its branch by comparing this
                // text, so the label decides what a tap does.
                if (!finalTrip.getJobStatus().equalsIgnoreCase("charged") && !finalTrip.getJobStatus().equalsIgnoreCase("completed")) {
                    holder.job_status_btn.setText(wayPointsFragment.getString(R.string.onboard));
                }
                // The secondary button always ends up labelled call. Started trips hide it and get
                // a drop label, which the status handler treats like end trip.
                holder.cancel_job_btn.setText(wayPointsFragment.getString(R.string.call));
                if (finalTrip.getJobStatus().equalsIgnoreCase("started")) {
                    holder.cancel_job_btn.setVisibility(View.INVISIBLE);
                    holder.job_status_btn.setText(wayPointsFragment.getString(R.string.drop));
                }
                holder.pickupMainfrom.setText(data.get(pos).getJobOriginAddress());
                holder.mainDropoff.setText(data.get(pos).getJobDestinationAddress());
                holder.drop_time_end.setText("");
                // Completed rows show the drop-off time from the completed track record. Other
                // rows show the pickup time from the started record. Only the first row also shows
                // a start time from getCreated. Missing records or formatting errors fall back to
                // not-available strings.
                if (finalTrip.getJobStatus().equalsIgnoreCase("completed")) {
                    try {
                        if (finalTrip.getTrackInfoJobBean() != null && finalTrip.getTrackInfoJobBean().getJobCompletedBean() != null) {
                            holder.picked_at_tv.setText(wayPointsFragment.getContext().getString(R.string.dat) + ": " + DateUtils.standardFormatJustTime(finalTrip.getTrackInfoJobBean().getJobCompletedBean().getTime()));
                        } else {
                            holder.picked_at_tv.setText(wayPointsFragment.getContext().getString(R.string.da_na));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        holder.picked_at_tv.setText(wayPointsFragment.getContext().getString(R.string.da_na));
                    }
                } else {
                    try {
                        if(finalTrip != null  && finalTrip.getCreated() != null && pos == 0){
                            holder.pickupMainfrom.setText(finalTrip.getJobOriginAddress());
                            holder.pick_date_start.setText(wayPointsFragment.getContext().getString(R.string.sat) + ": " + DateUtils.standardFormatJustTime(finalTrip.getCreated()));
                        }
                        if (finalTrip.getTrackInfoJobBean() != null && finalTrip.getTrackInfoJobBean().getJobStartedBean() != null) {
                            holder.picked_at_tv.setText(wayPointsFragment.getContext().getString(R.string.pat) + ": " + DateUtils.standardFormatJustTime(finalTrip.getTrackInfoJobBean().getJobStartedBean().getTime()));
                            if (pos == 0) {
                                holder.pickupMainfrom.setText(finalTrip.getJobOriginAddress());
                            }
                        } else {
                            holder.picked_at_tv.setText(wayPointsFragment.getContext().getString(R.string.pa_na));
                            if (pos == 0) {
                                holder.pick_date_start.setText(wayPointsFragment.getContext().getString(R.string.sa_na));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        holder.picked_at_tv.setText(wayPointsFragment.getContext().getString(R.string.pa_na));
                        if (pos == 0) {
                            holder.pick_date_start.setText(wayPointsFragment.getContext().getString(R.string.sa_na));
                        }
                    }
                }
                // Rows that are neither onway nor arrived use the started timeline, except
                // same-pickup started rows, which use the onway one. line1 is hidden on the first
                // row outside same-pickup mode.
                if( !finalTrip.getJobStatus().equalsIgnoreCase("onway") &&  !finalTrip.getJobStatus().equalsIgnoreCase("arrived")){
                    if (isSamePickups && finalTrip.getJobStatus().equalsIgnoreCase("started")) {
                        holder.started_view.setVisibility(View.GONE);
                        holder.onway_view.setVisibility(View.VISIBLE);
                        if( pos == 0 && !isSamePickups){
                            holder.line1.setVisibility(View.GONE);
                        }else{
                            holder.line1.setVisibility(View.VISIBLE);
                        }

                    }else {
                        holder.started_view.setVisibility(View.VISIBLE);
                        holder.onway_view.setVisibility(View.GONE);
                        if( pos == 0 && !isSamePickups){
                            holder.line1.setVisibility(View.GONE);
                        }else{
                            holder.line1.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    // Onway and arrived rows use the onway timeline. The first row's segment is
                    // green and is visible only in same-pickup mode, and later rows use the
                    // primary and blue colours. On the last row, line4 shows outside same-pickup
                    // mode, or in it only when assigned trips follow.
                    holder.started_view.setVisibility(View.GONE);
                    holder.onway_view.setVisibility(View.VISIBLE);
                    if( pos == 0){
                        if( isSamePickups){
                            holder.line3.setVisibility(View.VISIBLE);
                        }else  holder.line3.setVisibility(View.INVISIBLE);
                        holder.line3.setBackgroundColor(wayPointsFragment.requireContext().getResources().getColor(R.color.green_text,null));
                        holder.dot2.setBackground(wayPointsFragment.requireContext().getResources().getDrawable(R.drawable.circle_dot_green,null));
                    }else {
                        holder.line3.setVisibility(View.VISIBLE);
                        holder.line3.setBackgroundColor(wayPointsFragment.requireContext().getResources().getColor(R.color.colorPrimary,null));
                        holder.dot2.setBackground(wayPointsFragment.requireContext().getResources().getDrawable(R.drawable.circle_blue,null));
                    }
                    if( pos == data.size() - 1){
                        if( isSamePickups){
                            if( hasAssignedTrips){
                                holder.line4.setVisibility(View.VISIBLE);
                            }else  holder.line4.setVisibility(View.INVISIBLE);
                        }else  holder.line4.setVisibility(View.VISIBLE);
                    }else {
                        holder.line4.setVisibility(View.VISIBLE);
                    }
                }
                holder.pickupMainfrom.setText(data.get(pos).getJobOriginAddress());
                holder.mainDropoff.setText(data.get(pos).getJobDestinationAddress());
                // The shared pickup header sits only on the first row in same-pickup mode. The
                // shared dropoff footer sits only on the last row outside that mode, and only when
                // no assigned trips follow.
                if( isSamePickups && pos == 0){
                    holder.samePickupView.setVisibility(View.VISIBLE);
                }else {
                    holder.samePickupView.setVisibility(View.GONE);
                }
                if( !isSamePickups && pos == data.size() - 1){
                    if(!hasAssignedTrips){
                        holder.sameDropoffView.setVisibility(View.VISIBLE);
                    }else {
                        holder.sameDropoffView.setVisibility(View.GONE);
                    }
                }else {
                    holder.sameDropoffView.setVisibility(View.GONE);
                }
            }
        }
    }



    /**
     * Starts a trip without the slide control, with the same snapshot, wheelchair checklist and
     * offline rules as the slide handler. selectedTrip must be non-null because its requirement is
     * read before any null check. startNextAssignedTrip runs at the end except when the handler
     * returns early for a missing socket connection.
     */
    public void autoStartTrip(TripInfo selectedTrip){
        User user = UserData.getUser(wayPointsFragment.requireContext());
        if ( Utils.isInternetAvailable(wayPointsFragment.requireContext()) && user != null && user.getDriverCompany() != null &&
                user.getDriverCompany().isCamera() &&
                MyApplication.statusesForSnapshot.contains("started") &&
                selectedTrip != null){
            if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) && Settings.canDrawOverlays(wayPointsFragment.requireContext()) &&
                    ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(),
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(),
                            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(),
                            Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    UserData.getProfileInfo(wayPointsFragment.requireContext()) != null &&
                    UserData.getProfileInfo(wayPointsFragment.requireContext()).getId() != null &&
                    UserData.getProfileInfo(wayPointsFragment.requireContext()).getDriverCompany() != null &&
                    UserData.getProfileInfo(wayPointsFragment.requireContext()).getDriverCompany().isCamera() && SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                Intent intent = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                intent.putExtra("surveillance_actions", 9876);
                wayPointsFragment.requireActivity().startForegroundService(intent);
            }
            EventBus.getDefault().post(new TakeSnapshotForFWAS("started", selectedTrip.getId()));
        }

        if (selectedTrip.getTripRequirement() != null && (selectedTrip.getTripRequirement().equalsIgnoreCase("W") || selectedTrip.getTripRequirement().equalsIgnoreCase("WAV") || selectedTrip.getTripRequirement().equalsIgnoreCase("Wheelchair"))) {
            wayPointsFragment.selectedTrip = selectedTrip;
            wayPointsFragment.jobId = selectedTrip.getId();
            wayPointsFragment.showWavTripChecklistDialog();
        }else {
            SQLiteDatabaseHandler handler = SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
            // This flag starts false rather than from the stored offline state, so only a missing
            // connection now sends the start down the local path.
            boolean isActiveJob = false;
            if (!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected())) {
                handler.addOfflineToDB(wayPointsFragment.requireContext(), selectedTrip.getId(), 1);
                isActiveJob = true;
                notifyDataSetChanged();
            }
            if (!isActiveJob) {
                if (selectedTrip == null || !WebIO.getInstance().connected()) return;
            }
            wayPointsFragment.deleteTripAlarm(selectedTrip.getId());
            selectedTrip.setJobLastStatus("arrived");
            selectedTrip.setJobStatus("started");

            selectedTrip.getTrackInfoJobBean().setJobStartedBean(wayPointsFragment.getCurrentJobParamsBean(selectedTrip, "started"));


            // The trip is persisted as started before the split. Offline only rebinds and plays
            // the tone, while online goes through the fragment's jobStartFinish.
            SQLiteDatabaseHandler.updateTripToDB(wayPointsFragment.requireContext(), selectedTrip.getId(), new Gson().toJson(selectedTrip, TripInfo.class));
            if (isActiveJob) {
                notifyDataSetChanged();
                Utils.playStatusChangeTone(MyApplication.getApplication());
            } else {
                wayPointsFragment.selectedTrip = selectedTrip;
                wayPointsFragment.jobId = selectedTrip.getId();
                wayPointsFragment.jobStartFinish(selectedTrip, "started", selectedTrip.getId(), "");
            }
        }

        wayPointsFragment.startNextAssignedTrip();
    }

    private void setupOfflineOnline(String tripId) {
        SQLiteDatabaseHandler handler = SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
        TripObject tripObject = handler.getTripFromDB(wayPointsFragment.requireContext(), tripId);
    }

    /**
     * Statuses from informed onward, where the next stop is the destination rather than the
     * pickup.
     */
    private boolean hasDestinationAddress(String jobStatus) {
        return jobStatus.equalsIgnoreCase("informed") || jobStatus.equalsIgnoreCase("wait") || jobStatus.equalsIgnoreCase("started") || jobStatus.equalsIgnoreCase("charged");
    }

    /**
     * Throws when a date cannot be parsed. scheduleTime is parsed first even when readySince is
     * used. A trip ready for pickup shows a green waiting-since label, using "1" plus the seconds
     * string when the difference text is empty. Otherwise a future schedule shows a primary due-in
     * label, and a past one shows a red late-by label.
     */
    private void handleDate(ViewHolder holder, boolean isReadyForPickup, String scheduleTime, String readySince) throws Exception{
        DateTime inputDate = DateUtils.parseIso(scheduleTime);
        if(isReadyForPickup && readySince != null && readySince.length() > 0){
            DateTime inputDate2 = DateUtils.parseIso(readySince);
            String diff2 = DateUtils.printDifferenceNew(new Date(inputDate2.getMillis()), new Date());
            if( diff2 == null || diff2.isEmpty()) {
                diff2 = "1 "+wayPointsFragment.getContext().getString(R.string.sec);
            }
            holder.timerTv.setText(wayPointsFragment.getContext().getString(R.string.waiting_since)+" "+diff2);
            holder.timerTv.setBackgroundResource(R.drawable.rounded_green);
        }else {
            if (inputDate.isAfterNow()) {
                String diff = DateUtils.printDifferenceNew(new Date(), new Date(inputDate.getMillis()));
                holder.timerTv.setText(wayPointsFragment.getContext().getString(R.string.due_in_1)+ " " + diff);
                holder.timerTv.setBackgroundResource(R.drawable.round_primary);
            } else {
                holder.timerTv.setBackgroundResource(R.drawable.round_red);
                String diff = DateUtils.printDifferenceNew(new Date(inputDate.getMillis()), new Date());
                holder.timerTv.setText(wayPointsFragment.getContext().getString(R.string.lte_by)+" " + diff);
            }
        }
    }
    @Override
    public int getItemCount() {
        // Reads data directly, so the list must be non-null here.
        return data.size();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    /**
     * Subclasses must provide this callback for a trip.
     */
    public abstract void onClickListener(TripInfo jobInfo);

    /**
     * Looks up every row view once per holder, so binding only sets values and listeners. Font
     * sizes come from Utils caption and body sizes read at creation, so a size change reaches only
     * holders created after it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        private LinearLayout time_view;
        LinearLayout samePickupView;
        TextView pickupMainfrom;
        LinearLayout sameDropoffView;
        TextView mainDropoff;
        TextView pick_date_start;
        TextView drop_time_end;
        public TextView trip_type;
        public TextView alc_trip_type;
        public TextView timerTv;
        public TextView addones_text;
        LinearLayout onway_view;
        LinearLayout started_view;
        public ImageView vip_badge;
        public ImageView vip_badge_1;
        public TextView name;
        public TextView name_1;
        public View dot2;
        public View line3;
        public View line4;

        public TextView address;
        public TextView cab;
        public TextView picked_at_tv;
        public ImageView navigation;
        public ImageView navigateToDes;
        public ImageView navigateToPickup;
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
        public TextView cancel_job_btn;
        public LinearLayout add_toll_layout;
        public LinearLayout informLayout;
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
        public View line1;
        public View dot;
        public View line2;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            time_view = view.findViewById(R.id.time_view);
            samePickupView = view.findViewById(R.id.samePickupView);
            sameDropoffView = view.findViewById(R.id.sameDropoffView);
            pickupMainfrom = view.findViewById(R.id.pickupMainfrom);
            mainDropoff = view.findViewById(R.id.mainDropoff);
            pick_date_start = view.findViewById(R.id.pick_date_start);
            drop_time_end = view.findViewById(R.id.drop_time_end);
            trip_type = view.findViewById(R.id.trip_type);
            alc_trip_type = view.findViewById(R.id.alc_trip_type);
            timerTv = view.findViewById(R.id.timerTv);
            addones_text = view.findViewById(R.id.addones_text);
            onway_view = view.findViewById(R.id.onway_view);
            started_view = view.findViewById(R.id.started_view);
            vip_badge = view.findViewById(R.id.vip_badge);
            vip_badge_1 = view.findViewById(R.id.vip_badge_1);
            name = view.findViewById(R.id.name);
            name_1 = view.findViewById(R.id.name_1);
            dot2 = view.findViewById(R.id.dot2);
            line3 = view.findViewById(R.id.line3);
            line4 = view.findViewById(R.id.line4);
            address = view.findViewById(R.id.address);
            cab = view.findViewById(R.id.cab);
            picked_at_tv = view.findViewById(R.id.picked_at_tv);
            navigation = view.findViewById(R.id.navigation);
            navigateToDes = view.findViewById(R.id.navigateToDes);
            navigateToPickup = view.findViewById(R.id.navigateToPickup);
            notes_layout = view.findViewById(R.id.notes_layout);
            call = view.findViewById(R.id.call);
            get_review_text = view.findViewById(R.id.get_review_text);
            get_review_text2 = view.findViewById(R.id.get_review_text2);
            change_upfront_text = view.findViewById(R.id.change_upfront_text);
            notes = view.findViewById(R.id.notes);
            drop_trip = view.findViewById(R.id.drop_trip);
            get_review = view.findViewById(R.id.get_review);
            toll = view.findViewById(R.id.toll);
            add_toll_text = view.findViewById(R.id.add_toll_text);
            wait_time = view.findViewById(R.id.wait_time);
            wait_time_text = view.findViewById(R.id.wait_time_text);
            add_stops = view.findViewById(R.id.add_stops);
            add_stops_text = view.findViewById(R.id.add_stops_text);
            get_review_layout = view.findViewById(R.id.get_review_layout);
            upfornt_lable_layout = view.findViewById(R.id.upfornt_lable_layout);
            upfornt_lable = view.findViewById(R.id.upfornt_lable);
            dispature_info_text = view.findViewById(R.id.dispature_info_text);
            button_layout = view.findViewById(R.id.button_layout);
            job_status_btn = view.findViewById(R.id.job_status_btn);
            cancel_job_btn = view.findViewById(R.id.cancel_job_btn);
            add_toll_layout = view.findViewById(R.id.add_toll_layout);
            informLayout = view.findViewById(R.id.informLayout);
            informBtn = view.findViewById(R.id.informBtn);
            memberLoadingLayout = view.findViewById(R.id.memberLoadingLayout);
            markLoadingBtn = view.findViewById(R.id.markLoadingBtn);
            eta_view = view.findViewById(R.id.eta_view);
            eta_tv = view.findViewById(R.id.eta_tv);
            notes_text = view.findViewById(R.id.notes_text);
            drop_trip_text = view.findViewById(R.id.drop_trip_text);
            call_text = view.findViewById(R.id.call_text);
            up_fornt = view.findViewById(R.id.up_fornt);
            exchange_trip = view.findViewById(R.id.exchange_trip);
            sos = view.findViewById(R.id.sos);
            informMemberLayout = view.findViewById(R.id.informMemberLayout);
            swipe_btn_new = view.findViewById(R.id.swipe_btn_new);
            seekBar = view.findViewById(R.id.seekbar);
            slideProgress = view.findViewById(R.id.slideProgress);
            stsTV = view.findViewById(R.id.stsTV);
            tripStatus = view.findViewById(R.id.tripStatus);
            signImage = view.findViewById(R.id.signImage);
            moreBtn = view.findViewById(R.id.moreBtn);
            line1 = view.findViewById(R.id.line1);
            dot = view.findViewById(R.id.dot);
            line2 = view.findViewById(R.id.line2);
            // Captions, such as labels, add-on values and small action texts, use the caption
            // size. Names, addresses, buttons and status text use the body size.
            trip_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            alc_trip_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            timerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            addones_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            address.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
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
            stsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cancel_job_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tripStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }
    }
}
