/*
 * Draws a driver's route as a numbered timeline, where each row holds a live trip record, an
 * assigned job, or both, and is marked as a pickup or drop-off stop. onBindViewHolder styles the
 * shared timeline parts, then fills the active-trip sub-layout from TripInfo or the assigned-job
 * sub-layout from AssignsJob, and wires handlers that hand work to the hosting TripsRouteFragment.
 * Status changes are written to the trip object and saved as JSON in SQLite. When the device is
 * offline, the trip is flagged in SQLite and handled locally. Taps pick their action from the
 * label set during binding.
 */
package driver.cab.com.trips_route;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.TargetLocation;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.dialog.LateArrivalReasonsDialog;
import driver.cab.com.event.TakeSnapshotForFWAS;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.models.ReasonObject;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.autopic.Camera2View;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.zerobranch.layout.SwipeLayout;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;
import android.util.TypedValue;
import butterknife.ButterKnife;

/**
 * A subclass must supply onClickListener. Rows are read from the data list by position, and every
 * listener is rebuilt on each bind. A notifyDataSetChanged call therefore refreshes both the
 * labels and the actions tied to those labels. Several handlers call it themselves after a local
 * status change so that all rows pick up the new state.
 */
public abstract class TripsRouteListAdapter extends RecyclerView.Adapter<TripsRouteListAdapter.ViewHolder> {

    private View empty;
    /**
     * Timeline rows in route order. Row i is drawn as step i+1, and its leg distance is measured
     * to row i+1. The reference is kept exactly as the constructor or setData received it. It must
     * be non-null, because getItemCount and the connector logic call size() on it.
     */
    private List<TripObjectCombined> data;
    /**
     * The constructor stores the same fragment in this field and in fragment below. Active-trip
     * code uses this name and assigned-job code uses the other, so both point at one object. A
     * change made through either one, such as selectedTrip or jobId, is visible through the other.
     */
    private TripsRouteFragment wayPointsFragment;
    private TripsRouteFragment fragment;

    /**
     * Set through setListener and read when a tap happens, not when the row is bound, so setting
     * it after binding still takes effect. Assigned-job rows forward their card buttons and the
     * ready, confirm and VIP toggles to it. When it is null, those taps do nothing.
     */
    private OnAssignJobClickListener listener;
    /**
     * Time formats: a six-digit compact pattern such as 093005 and a colon-separated pattern such
     * as 09:30:05.
     */
    DateFormat format, formatTo;

    private LinearLayout.LayoutParams params;
    /**
     * Company-level flag read once from the stored profile. When true, a started signature-only
     * trip that has no stored signature makes its take-signature button invisible instead of
     * offering it.
     */
    private boolean skipSignature = false;
    /**
     * When true, assigned rows never offer Accept and Reject. Every status gets Start and Cancel,
     * and regular (non-break) rows show an Accepted status whatever the server reported.
     */
    private boolean forcedAcceptTrips = false;

    /**
     * Rebinds every row, because the choice between Accept and Start is made only while binding.
     */
    public void setForcedAcceptTrips(boolean forcedAcceptTrips) {
        this.forcedAcceptTrips = forcedAcceptTrips;
        notifyDataSetChanged();
    }

    /**
     * Profile loaded at construction. The arrive paths below reload it into this same field before
     * reading the company's time-in setting. Rows bound afterwards therefore use the refreshed
     * profile for dead miles, funding-source hiding and the dispatcher label rule.
     */
    private User me;
    /**
     * Pairs of company-type value and display title, read once from MyApplication. They turn an
     * assigned job's company type into the name printed on the card.
     */
    private List<CompaniesNameList> companyNameList;
    /**
     * Config entries keyed by code. A level-of-service code resolves to a title, and a cooperate
     * code resolves to a display name. When the map is null, these lookups are skipped and the
     * default texts stay.
     */
    private HashMap<String, ConfigObject> configObjectHashMap;
    /**
     * Never null after construction. It is compared case-insensitively with dispatcher when
     * deciding whether assigned rows may swipe.
     */
    private String driverRole;

    /**
     * Callbacks for assigned-job rows. The adapter passes the position captured at bind time, so
     * the receiver should read the row from the current data before acting on it.
     */
    public interface OnAssignJobClickListener {

        /**
         * id is the id of the tapped view. It lets one method tell the accept, break-accept and
         * reject buttons apart.
         */
        void onCardClick(int position, int id);

        void onSwipeRight(int position);

        void onSwipeLeft(int position);

        /**
         * type is READY, CONFIRMED or VIP. status is the inverse of the job's current flag, which
         * is the value the receiver is asked to set. For example, a job already marked ready sends
         * false.
         */
        void onSwipeButtonsClick(int position, String type, boolean status);

    }

    /**
     * Reads the stored profile and config map once. Later changes to either reach only a new
     * adapter or the paths below that reload the profile. A null driverRole becomes an empty
     * string, so the dispatcher check can call equalsIgnoreCase without a null test.
     */
    public TripsRouteListAdapter(TripsRouteFragment fragment, List<TripObjectCombined> data, String driverRole, boolean forcedAcceptTrips) {
        this.wayPointsFragment = fragment;
        this.data = data;
        this.me = UserData.getProfileInfo(MyApplication.getApplication().getApplicationContext());
        // With no profile or no company, the signature step is not skipped.
        if (me != null && me.getDriverCompany() != null) {
            this.skipSignature = me.getDriverCompany().isSkipSignature();
        } else {
            this.skipSignature = false;
        }

        // May return null. Each lookup into the map below checks for null first.
        configObjectHashMap = SharedPrefers.getConfigHashMap(MyApplication.getApplication().getApplicationContext());
        this.forcedAcceptTrips = forcedAcceptTrips;
        if (driverRole == null) {
            this.driverRole = "";
        } else {
            this.driverRole = driverRole;
        }
        this.fragment = fragment;
        this.companyNameList = MyApplication.getCompanyNameList();

        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        format = new SimpleDateFormat("HHmmss");
        formatTo = new SimpleDateFormat("HH:mm:ss");

    }

    /**
     * Replaces the row list and redraws every row. The list is kept by reference rather than
     * copied. Passing null makes the next getItemCount call throw a NullPointerException.
     */
    public void setData(List<TripObjectCombined> trips) {
        new ArrayList<>();
        this.data = trips;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        // Every row uses one layout. It holds both the active-trip and the assigned-job
        // sub-layouts, and binding decides which one shows, so the view-type argument is not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_trips_route, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {

        // The connector lines are reset first because holders are recycled. Row 0 hides the line
        // above its dot, and the last row hides the line below it. With a single row only the
        // upper line is hidden, because the else-if is not reached when pos is 0.
        holder.line1.setVisibility(View.VISIBLE);
        holder.dot1.setVisibility(View.VISIBLE);
        holder.line2.setVisibility(View.VISIBLE);

        if (pos == 0) {
            holder.line1.setVisibility(View.INVISIBLE);
        } else if (pos == data.size() - 1) {
            holder.line2.setVisibility(View.INVISIBLE);
        }

        // One-element arrays let the anonymous listeners below change these flags, since captured
        // locals must be effectively final. They are created fresh on each bind, so a rebind
        // discards any change a tap made. isActiveJob starts from the local offline flag. Once
        // true, it sends the action handlers to local-only updates instead of server calls.
        final boolean[] isActiveJob = {false};
        final boolean[] isFromOnClick = {false};
        final boolean[] isTakeImageBeforeStart = {false};

        // Local alias of the field. A few lambdas further down read this.data at tap time instead,
        // which sees a list installed by setData after this bind.
        List<TripObjectCombined> data = this.data;

        if (data != null) {

            if (data.get(pos).getTripObject() != null) {
                // The step circle is colored with the value Utils.getColorForTrip returns for the
                // trip id, and the step number gets a color chosen to contrast with it. Rows with
                // only an assigned job use the job id in the same way.
                holder.cardCircle.setCardBackgroundColor(Utils.getColorForTrip(data.get(pos).getTripObject().get_id()));
                holder.tripCountTV.setTextColor(Utils.getContrastingTextColor(Utils.getColorForTrip(data.get(pos).getTripObject().get_id())));
            } else if (data.get(pos).getAssignObject() != null) {
                holder.cardCircle.setCardBackgroundColor(Utils.getColorForTrip(data.get(pos).getAssignObject().getId()));
                holder.tripCountTV.setTextColor(Utils.getContrastingTextColor(Utils.getColorForTrip(data.get(pos).getAssignObject().getId())));
            } else {
                // A row carrying neither object falls back to fixed resource colors.
                holder.cardCircle.setCardBackgroundColor(fragment.getResources().getColor(R.color.vibrant_color_1));
                holder.tripCountTV.setTextColor(fragment.getResources().getColor(R.color.text_color));
            }

            // The type badge is a red Dropoff or a green Pickup, taken from the row's own flag
            // rather than from the trip status.
            if (data.get(pos).isDropOff()) {
                holder.typeCircle.setCardBackgroundColor(fragment.getResources().getColor(R.color.red_overlay));
                holder.tripTypeTV.setText("Dropoff");
            } else {
                holder.typeCircle.setCardBackgroundColor(fragment.getResources().getColor(R.color.green_text));
                holder.tripTypeTV.setText("Pickup");
            }

            // Break rows overwrite the badge after the pickup or drop-off choice, so a break shows
            // Break in orange even when it is flagged as a drop-off. The trip object takes
            // precedence; the assign object is checked only when the row has no trip object.
            if (data.get(pos).getTripObject() != null) {
                if (data.get(pos).getTripObject().isBreakTrip()) {
                    holder.typeCircle.setCardBackgroundColor(fragment.getResources().getColor(R.color.orange));
                    holder.tripTypeTV.setText("Break");
                }
            } else if (data.get(pos).getAssignObject() != null) {
                if (data.get(pos).getAssignObject().isBreakTrip()) {
                    holder.typeCircle.setCardBackgroundColor(fragment.getResources().getColor(R.color.orange));
                    holder.tripTypeTV.setText("Break");
                }
            }

            holder.performedAction.setVisibility(View.GONE);

            // Step numbers start at 1: position 0 shows 1.
            holder.tripCountTV.setText(String.valueOf(pos + 1));

            // default icon
            holder.tripLocIcon.setImageResource(R.drawable.map_pointer);
            // Icon precedence comes from the order of the steps. The pickup pin is the default, a
            // drop-off replaces it, and a break replaces either.
            holder.tripLocIcon.setBackgroundResource(R.drawable.rounded_green);

            // pickup/dropoff
            if (data.get(pos).isDropOff()) {
                holder.tripLocIcon.setImageResource(R.drawable.drop_off);
                holder.tripLocIcon.setBackgroundResource(R.drawable.red_circle);
            }

            // break
            if (data.get(pos).getTripObject() != null) {
                if (data.get(pos).getTripObject().isBreakTrip()) {
                    holder.tripLocIcon.setImageResource(R.drawable.break_icon_new);
                    holder.tripLocIcon.setBackgroundResource(R.drawable.rect_round_orange);
                }
            } else if (data.get(pos).getAssignObject() != null) {
                if (data.get(pos).getAssignObject().isBreakTrip()) {
                    holder.tripLocIcon.setImageResource(R.drawable.break_icon_new);

                    holder.tripLocIcon.setBackgroundResource(R.drawable.rect_round_orange);
                }
            }

            // Cleared before the optional fill so a recycled holder does not keep another row's
            // time. If formatting throws, the label stays empty.
            holder.pointTimeTV.setText("");
            try {
                if (data.get(pos).getRouteTime() != null && data.get(pos).getRouteTime().length() > 0) {
                    holder.pointTimeTV.setText(DateUtils.standardFormatJustTime(data.get(pos).getRouteTime()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.pointMileTV.setText("");
            holder.pointMileTV.setVisibility(View.VISIBLE);

            try {
                // Leg distance from this stop to the next stop in the list. The last row has no
                // next stop and keeps an empty label. For example, 3.456 miles is shown as "3.46
                // mi". Any exception during the calculation also leaves the label empty.
                if (pos + 1 < this.data.size()) {
                    double distance = Utils.calculateDistanceInMiles(data.get(pos).getLatitude(), data.get(pos).getLongitude(),
                            data.get(pos + 1).getLatitude(), data.get(pos + 1).getLongitude());
                    holder.pointMileTV.setText(String.format("%.2f", distance) + " mi");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Hidden by default. Only finished assigned jobs turn it back on further down.
            holder.completed_stamp.setVisibility(View.GONE);
            // Active-trip branch. It and the assigned-job branch further down are separate if
            // statements, so a row carrying both objects runs both. The later branch then hides
            // the active layout again.
            if (data.get(pos).getTripObject() != null) {
                // Every part of this sub-layout is switched back on first, because a recycled
                // holder may come from a break, completed or drop-off row that hid some of them.
                holder.activeTripLayout.setVisibility(View.VISIBLE);
                holder.assignedTripLayout.setVisibility(View.GONE);
                // This one object is captured by every listener below. Local status changes modify
                // it directly before it is serialized to SQLite, so the row shows them on the next
                // bind.
                TripInfo jobInfo = data.get(pos).getTripObject();
                holder.mainCardView.setCardBackgroundColor(wayPointsFragment.getContext().getResources().getColor(R.color.white));
                holder.topLayout.setVisibility(View.VISIBLE);
                holder.informLayout.setVisibility(View.VISIBLE);
                holder.cancel_job_btn.setVisibility(View.VISIBLE);
                holder.addressLayout.setVisibility(View.VISIBLE);
                holder.breakIcon.setVisibility(View.GONE);
                holder.button_layout.setVisibility(View.VISIBLE);
                holder.moreBtn.setVisibility(View.VISIBLE);
                holder.eta_view.setVisibility(View.VISIBLE);
                holder.view1Active.setVisibility(View.VISIBLE);
                holder.add_toll_layout.setVisibility(View.VISIBLE);

                SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                // Looks up this trip's local record. When one exists, its offline flag becomes
                // isActiveJob. With no record the flag stays false, and the handlers depend on the
                // socket connection instead.
                TripObject tData = SQLiteDatabaseHandler.getTripFromDB(wayPointsFragment.requireContext(), jobInfo.getId());
                if (tData != null) {
                    isActiveJob[0] = Utils.getOffline(tData.isOffline());
                }
                holder.trip_type.setText("");
                // The trip-type label is the title of the level-of-service config entry. With no
                // map, no code or no matching entry, it stays empty.
                if (configObjectHashMap != null && data.get(pos).getTripObject().getLos() != null) {
                    if (configObjectHashMap.get(data.get(pos).getTripObject().getLos()) != null) {
                        String los = configObjectHashMap.get(data.get(pos).getTripObject().getLos()).getTitle();
                        holder.trip_type.setText(los);
                    }
                }

                // The extra requirement text is shown only when present; otherwise its view is
                // removed from the layout.
                if (jobInfo.getAlcTripRequirement() != null && !jobInfo.getAlcTripRequirement().isEmpty()) {
                    holder.alc_trip_type.setVisibility(View.VISIBLE);
                    holder.alc_trip_type.setText(jobInfo.getAlcTripRequirement());
                } else {
                    holder.alc_trip_type.setVisibility(View.GONE);
                }

                // Shows the raw status with each word capitalised. getJobStatus is called without
                // a null check throughout this branch, so a trip must carry a status.
                holder.tripStatus.setText(Utils.everyFirstLetterOfWordCap(jobInfo.getJobStatus()));

                // show the timer while the driver is on the way
                if (jobInfo.getJobStatus().equalsIgnoreCase("onway")) {
                    holder.timerTv.setVisibility(View.VISIBLE);
                    try {
                        // When the member is ready, readySince drives a waiting-since count.
                        // Otherwise the schedule time decides between due-in and late-by. If
                        // parsing throws, the timer is hidden instead of keeping stale text.
                        handleDate(holder, jobInfo.isReadyForPickup(), jobInfo.getScheduleTime(), jobInfo.getReadySince());
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timerTv.setVisibility(View.GONE);
                    }
                } else {
                    holder.timerTv.setVisibility(View.GONE);
                }
                // A TextView must be selected for marquee scrolling to run when its layout uses
                // marquee ellipsizing.
                holder.timerTv.setSelected(true);

                if (jobInfo.isVIP()) {
                    holder.vip_badge.setVisibility(View.VISIBLE);
                } else {
                    holder.vip_badge.setVisibility(View.GONE);
                }

                // Shows the N/A string when the trip has no priority client.
                if (jobInfo.getPriorityClientBean() != null)
                    holder.name.setText(jobInfo.getPriorityClientBean().getDisplayName());
                else
                    holder.name.setText(wayPointsFragment.getContext().getString(R.string.n_a));

                // The card shows the address of the current leg: the origin until the trip is
                // started or charged, and the destination after that. Room, floor and suite are
                // joined as HTML with bold labels. For example, room 4 and floor 2 give "<b>Room:
                // </b>4, <b>Floor: </b>2, ", and the trailing separator stays when the suite is
                // empty.
                if (!jobInfo.getJobStatus().equalsIgnoreCase("started") && !jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                    holder.address.setText(jobInfo.getJobOriginAddress());
                    // When the additional-address object is null, additionInfo keeps whatever
                    // visibility and text the recycled holder already had.
                    if (jobInfo.getOriginAddressAdditional() != null) {
                        String additionStr = "";
                        if (jobInfo.getOriginAddressAdditional().getRoom() != null && !jobInfo.getOriginAddressAdditional().getRoom().isEmpty()) {
                            additionStr += "<b>Room: </b>" + jobInfo.getOriginAddressAdditional().getRoom() + ", ";
                        }

                        if (jobInfo.getOriginAddressAdditional().getFloor() != null && !jobInfo.getOriginAddressAdditional().getFloor().isEmpty()) {
                            additionStr += "<b>Floor: </b>" + jobInfo.getOriginAddressAdditional().getFloor() + ", ";
                        }

                        if (jobInfo.getOriginAddressAdditional().getAptOrSuite() != null && !jobInfo.getOriginAddressAdditional().getAptOrSuite().isEmpty()) {
                            additionStr += "<b>Suite: </b>" + jobInfo.getOriginAddressAdditional().getAptOrSuite();
                        }

                        if (!additionStr.isEmpty()) {
                            holder.additionInfo.setVisibility(View.VISIBLE);
                            holder.additionInfo.setText(Html.fromHtml(additionStr));
                        } else
                            holder.additionInfo.setVisibility(View.GONE);
                    }
                } else {
                    // Started and charged trips build the destination's extra details in the same
                    // order: room, floor, suite.
                    holder.address.setText(jobInfo.getJobDestinationAddress());
                    if (jobInfo.getDestinationAddressAdditional() != null) {
                        String additionStr = "";
                        if (jobInfo.getDestinationAddressAdditional().getRoom() != null && !jobInfo.getDestinationAddressAdditional().getRoom().isEmpty()) {
                            additionStr += "<b>Room: </b>" + jobInfo.getDestinationAddressAdditional().getRoom() + ", ";
                        }

                        if (jobInfo.getDestinationAddressAdditional().getFloor() != null && !jobInfo.getDestinationAddressAdditional().getFloor().isEmpty()) {
                            additionStr += "<b>Floor: </b>" + jobInfo.getDestinationAddressAdditional().getFloor() + ", ";
                        }

                        if (jobInfo.getDestinationAddressAdditional().getAptOrSuite() != null && !jobInfo.getDestinationAddressAdditional().getAptOrSuite().isEmpty()) {
                            additionStr += "<b>Suite: </b>" + jobInfo.getDestinationAddressAdditional().getAptOrSuite();
                        }

                        if (!additionStr.isEmpty()) {
                            holder.additionInfo.setVisibility(View.VISIBLE);
                            holder.additionInfo.setText(Html.fromHtml(additionStr));
                        } else
                            holder.additionInfo.setVisibility(View.GONE);
                    }
                }

                // tapping the address shows the other end of the trip for a few seconds
                final CountDownTimer[] addressTimer = {null};
                // The row object is set as the address view's tag. A timer that fires after the
                // holder was bound to another row compares this tag by identity and leaves that
                // row's text alone.
                TripObjectCombined boundRow = data.get(pos);
                holder.address.setTag(boundRow);
                // Holds the current-leg address so the timer callback can restore it. It is an
                // array because the listener assigns to it.
                String[] currentAddress = {""};

                // Each tap works out the current leg from the live status, shows the opposite
                // address together with its extra details, and then starts or cancels the restore
                // timer.
                holder.address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged"))
                            currentAddress[0] = jobInfo.getJobDestinationAddress();
                        else
                            currentAddress[0] = jobInfo.getJobOriginAddress();

                        // The comparison is by text, ignoring case. When the origin and
                        // destination strings match, the tap shows the destination whichever leg
                        // is current.
                        if (currentAddress[0].equalsIgnoreCase(jobInfo.getJobOriginAddress())) {
                            holder.address.setText(jobInfo.getJobDestinationAddress());

                            if (jobInfo.getDestinationAddressAdditional() != null) {
                                String additionStr = "";
                                if (jobInfo.getDestinationAddressAdditional().getRoom() != null && !jobInfo.getDestinationAddressAdditional().getRoom().isEmpty()) {
                                    additionStr += "<b>Room: </b>" + jobInfo.getDestinationAddressAdditional().getRoom() + ", ";
                                }

                                if (jobInfo.getDestinationAddressAdditional().getFloor() != null && !jobInfo.getDestinationAddressAdditional().getFloor().isEmpty()) {
                                    additionStr += "<b>Floor: </b>" + jobInfo.getDestinationAddressAdditional().getFloor() + ", ";
                                }

                                if (jobInfo.getDestinationAddressAdditional().getAptOrSuite() != null && !jobInfo.getDestinationAddressAdditional().getAptOrSuite().isEmpty()) {
                                    additionStr += "<b>Suite: </b>" + jobInfo.getDestinationAddressAdditional().getAptOrSuite();
                                }

                                if (!additionStr.isEmpty()) {
                                    holder.additionInfo.setVisibility(View.VISIBLE);
                                    holder.additionInfo.setText(Html.fromHtml(additionStr));
                                } else
                                    holder.additionInfo.setVisibility(View.GONE);
                            }
                        } else {
                            holder.address.setText(jobInfo.getJobOriginAddress());
                            if (jobInfo.getOriginAddressAdditional() != null) {
                                String additionStr = "";
                                if (jobInfo.getOriginAddressAdditional().getRoom() != null && !jobInfo.getOriginAddressAdditional().getRoom().isEmpty()) {
                                    additionStr += "<b>Room: </b>" + jobInfo.getOriginAddressAdditional().getRoom() + ", ";
                                }

                                if (jobInfo.getOriginAddressAdditional().getFloor() != null && !jobInfo.getOriginAddressAdditional().getFloor().isEmpty()) {
                                    additionStr += "<b>Floor: </b>" + jobInfo.getOriginAddressAdditional().getFloor() + ", ";
                                }

                                if (jobInfo.getOriginAddressAdditional().getAptOrSuite() != null && !jobInfo.getOriginAddressAdditional().getAptOrSuite().isEmpty()) {
                                    additionStr += "<b>Suite: </b>" + jobInfo.getOriginAddressAdditional().getAptOrSuite();
                                }

                                if (!additionStr.isEmpty()) {
                                    holder.additionInfo.setVisibility(View.VISIBLE);
                                    holder.additionInfo.setText(Html.fromHtml(additionStr));
                                } else
                                    holder.additionInfo.setVisibility(View.GONE);
                            }
                        }

                        // A held timer reference is cancelled and cleared here, and the
                        // current-leg address text is put back at once. Otherwise a new restore
                        // timer is started.
                        if (addressTimer[0] != null) {
                            addressTimer[0].cancel();
                            holder.address.setText(currentAddress[0]);
                            addressTimer[0] = null;
                        } else {
                            String finalCurrentAddress = currentAddress[0];
                            // Runs for 3000 ms with ticks every 1000 ms. The ticks do nothing;
                            // only onFinish restores the address.
                            addressTimer[0] = new CountDownTimer(3000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    // Identity check against the row captured at bind time, so a
                                    // holder that now shows another row is not overwritten.
                                    if (holder.address.getTag() == boundRow)
                                        holder.address.setText(finalCurrentAddress);
                                }
                            }.start();
                        }
                    }
                });

                // Priority jobs show the dispatch-call label and get no toggle listener. Other
                // jobs show the pickup time before the trip starts and the appointment time after
                // it.
                if (jobInfo.getJobType().equalsIgnoreCase("priority")) {
                    holder.cab.setText(R.string.dispatch_call);
                } else {
                    if (!jobInfo.getJobStatus().equalsIgnoreCase("started") && !jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                        try {
                            // An empty or missing time shows the N/A variant, and a formatting
                            // exception shows the same.
                            if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0)
                                holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup) + ": " + DateUtils.standardFormat(jobInfo.getScheduleTime()));
                            else
                                holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup_na));
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup_na));
                        }
                    } else {
                        try {
                            if (jobInfo.getAppointmentTime() != null && jobInfo.getAppointmentTime().length() > 0)
                                holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_) + " " + DateUtils.standardFormat(jobInfo.getAppointmentTime()));
                            else
                                holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_na));
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_na));
                        }
                    }
                    // Tapping switches between the two times by reading the current label. Text
                    // containing the pickup prefix switches to the appointment time, and text
                    // containing the appointment prefix switches back. A label containing neither
                    // prefix makes the tap do nothing.
                    holder.cab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.cab.getText().toString().contains(wayPointsFragment.getContext().getString(R.string.pup))) {
                                try {
                                    if (jobInfo.getAppointmentTime() != null && jobInfo.getAppointmentTime().length() > 0)
                                        holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_) + " " + DateUtils.standardFormat(jobInfo.getAppointmentTime()));
                                    else
                                        holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_na));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_na));
                                }
                            } else if (holder.cab.getText().toString().contains(wayPointsFragment.getContext().getString(R.string.appt_))) {
                                try {
                                    if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0)
                                        holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup) + ": " + DateUtils.standardFormat(jobInfo.getScheduleTime()));
                                    else
                                        holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup_na));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup_na));
                                }
                            }

                        }
                    });
                }

                if (jobInfo.isUpFront() || jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("completed") || jobInfo.getJobStatus().equalsIgnoreCase("finished") || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                    holder.notes_layout.setVisibility(View.GONE);
                } else {
                    holder.notes_layout.setVisibility(View.GONE);
                }

                // The extras strip for tolls, wait time and stops is offered only while the trip
                // is started.
                if (jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                    holder.add_toll_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.add_toll_layout.setVisibility(View.GONE);
                }

                // Upfront trips show the fixed fee with a dollar sign. The fare detail object is
                // read without a null check, so it must exist for such trips.
                if (jobInfo.isUpFront()) {
                    holder.upfornt_lable_layout.setVisibility(View.VISIBLE);
                    holder.upfornt_lable.setText("$" + Utils.roundTwoDigits(jobInfo.getJobFareDetailBean().getJobFee()));
                } else {
                    holder.upfornt_lable_layout.setVisibility(View.GONE);
                }

                // All three prompts are hidden first and reopened only for arrived, wait or
                // informed. The block shows while either the member-not-visible prompt or the
                // loading prompt is still pending, and it is forced hidden once loading is marked.
                // Example: notVisible=false and loading=false shows both prompts. loading=true
                // hides the whole block even if the not-visible prompt is still pending.
                holder.informLayout.setVisibility(View.GONE);
                holder.informMemberLayout.setVisibility(View.GONE);
                holder.memberLoadingLayout.setVisibility(View.GONE);

                if (jobInfo.getJobStatus().equalsIgnoreCase("arrived") || jobInfo.getJobStatus().equalsIgnoreCase("wait") || jobInfo.getJobStatus().equalsIgnoreCase("informed")) {
                    if (!jobInfo.isMemberNotVisible()) {
                        holder.informLayout.setVisibility(View.VISIBLE);
                        holder.informMemberLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.informMemberLayout.setVisibility(View.GONE);
                    }
                    if (!jobInfo.isMemberLoading()) {
                        holder.informLayout.setVisibility(View.VISIBLE);
                        holder.memberLoadingLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.memberLoadingLayout.setVisibility(View.GONE);
                    }

                    if (jobInfo.isMemberLoading()) {
                        holder.informLayout.setVisibility(View.GONE);
                    }
                }

                // Hidden by default. onway shows the ETA fetch prompt, and started or charged show
                // the ETD prompt. Any non-empty text already stored on the trip replaces whichever
                // prompt was chosen.
                holder.eta_view.setVisibility(View.GONE);
                if (jobInfo.getJobStatus().equalsIgnoreCase("onway")) {
                    holder.eta_view.setVisibility(View.VISIBLE);
                    holder.eta_tv.setText(R.string.fetch_eta1);
                }


                if (jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                    holder.eta_view.setVisibility(View.VISIBLE);
                    holder.eta_tv.setText(R.string.fetch_etd);
                }

                if (jobInfo.getEtaEtdText() != null && !jobInfo.getEtaEtdText().isEmpty()) {
                    holder.eta_tv.setText(jobInfo.getEtaEtdText());
                }

                if (jobInfo.isTakeSignaturesOnly()) {
                    holder.up_fornt.setVisibility(View.INVISIBLE);
                } else {
                    if (jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                        holder.up_fornt.setVisibility(View.VISIBLE);
                    } else {
                        holder.up_fornt.setVisibility(View.INVISIBLE);
                    }
                }

                // This check replaces the result of the block above and decides the final
                // visibility. The fare-edit icon shows only for a started trip that is not
                // signature-only and not flagged offline, so a charged trip ends with it hidden.
                if (!jobInfo.isTakeSignaturesOnly() && !isActiveJob[0] && jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                    holder.up_fornt.setVisibility(View.VISIBLE);
                } else {
                    holder.up_fornt.setVisibility(View.INVISIBLE);
                }

                // When offline, the trip is first flagged in SQLite and the list is rebound. The
                // flag then leads to a toast. With a connected socket instead, the dynamic-fare
                // screen opens prefilled with the current toll, extra wait minutes, stops, escort
                // name, relation, signature and stop list. With neither the flag nor a connection,
                // nothing happens.
                holder.up_fornt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected())) {
                            SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                            SQLiteDatabaseHandler.addOfflineToDB(wayPointsFragment.requireContext(), jobInfo.getId(), 1);

                            isActiveJob[0] = true;
                            isFromOnClick[0] = true;
                            TripsRouteListAdapter.this.notifyDataSetChanged();
                        }

                        // && binds before ||, so this reads: isActiveJob, or (trip present and
                        // socket connected).
                        if (isActiveJob[0] || jobInfo != null && WebIO.getInstance().connected()) {
                            if (!isActiveJob[0]) {
                                double jobTollFee = jobInfo.getAdditionalInfoJobBean().getJobTollFee();
                                double jobExtraWaitingMins = jobInfo.getAdditionalInfoJobBean().getAdditionalWaitTime();
                                int number_of_stops = jobInfo.getAdditionalInfoJobBean().getStops();
                                String escortName = jobInfo.getAdditionalInfoJobBean().getName();
                                String escortRelation = jobInfo.getAdditionalInfoJobBean().getRelation();
                                String escBase64Sign = jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64();
                                // The stop details are cast to ArrayList, so the bean must hold an
                                // ArrayList or the cast throws ClassCastException.
                                ArrayList<TargetLocation> stopDetails = (ArrayList<TargetLocation>) jobInfo.getAdditionalInfoJobBean().getStopDetails();
                                ActivityUtils.startUpDynamicFareResult(TripsRouteListAdapter.this.wayPointsFragment, jobInfo.getJobType(), jobTollFee, jobExtraWaitingMins, number_of_stops, false, jobInfo.getJob().getId(), escortName, escortRelation, escBase64Sign, stopDetails);

                            } else {
                                Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

                // The strip starts with the primary background and turns green when any of wait
                // time, toll or stops is non-zero. Example: toll 0, wait 5 and stops 0 give a
                // green strip showing the wait minutes, with plus icons left on toll and stops.
                holder.add_toll_layout.setBackgroundResource(R.drawable.round_primary);

                if (jobInfo.getAdditionalInfoJobBean().getAdditionalWaitTime() != 0) {
                    holder.add_toll_layout.setBackgroundResource(R.drawable.rounded_green);
                    holder.wait_time.setText(String.valueOf(jobInfo.getAdditionalInfoJobBean().getAdditionalWaitTime()) + " " + wayPointsFragment.getContext().getString(R.string.mins_2));
                    holder.wait_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    holder.wait_time.setText("");
                    holder.wait_time.setCompoundDrawablesWithIntrinsicBounds(wayPointsFragment.requireActivity().getResources().getDrawable(R.drawable.add_icon_3x), null, null, null);
                }

                if (jobInfo.getAdditionalInfoJobBean().getJobTollFee() != 0) {
                    holder.add_toll_layout.setBackgroundResource(R.drawable.rounded_green);
                    holder.toll.setText("$ " + Utils.roundTwoDigits(jobInfo.getAdditionalInfoJobBean().getJobTollFee()));
                    holder.toll.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    holder.toll.setText("");
                    holder.toll.setCompoundDrawablesWithIntrinsicBounds(wayPointsFragment.requireActivity().getResources().getDrawable(R.drawable.add_icon_3x), null, null, null);
                }

                if (jobInfo.getAdditionalInfoJobBean().getStops() != 0) {
                    holder.add_toll_layout.setBackgroundResource(R.drawable.rounded_green);
                    holder.add_stops.setText(String.valueOf(jobInfo.getAdditionalInfoJobBean().getStops()));
                    holder.add_stops.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    holder.add_stops.setText("");
                    holder.add_stops.setCompoundDrawablesWithIntrinsicBounds(wayPointsFragment.requireActivity().getResources().getDrawable(R.drawable.add_icon_3x), null, null, null);
                }

                // Asks the fragment for an ETA to the pickup before the trip starts, or an ETD to
                // the destination once it is started or charged. The boolean tells the fragment
                // which one, and the bind-time position is passed with it.
                holder.eta_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                            wayPointsFragment.getEtaEtd(jobInfo, pos, jobInfo.getJobDestinationLatitude(), jobInfo.getJobDestinationLongitude(), true);
                        } else {
                            wayPointsFragment.getEtaEtd(jobInfo, pos, jobInfo.getJobOriginLatitude(), jobInfo.getJobOriginLongitude(), false);
                        }
                    }
                });

                // Arrived, wait and informed trips show the slide-to-start control instead of the
                // two action buttons. The spinner is hidden and the label made fully opaque,
                // because a recycled holder may carry a half-finished slide.
                holder.swipe_btn_new.setVisibility(View.GONE);
                holder.job_status_btn.setVisibility(View.VISIBLE);
                holder.breakAccept.setVisibility(View.VISIBLE);

                if (jobInfo.getJobStatus().equalsIgnoreCase("arrived") || jobInfo.getJobStatus().equalsIgnoreCase("wait") || jobInfo.getJobStatus().equalsIgnoreCase("informed")) {
                    holder.swipe_btn_new.setVisibility(View.VISIBLE);
                    holder.slideProgress.setVisibility(View.GONE);
                    holder.stsTV.setAlpha(1f);
                    holder.job_status_btn.setVisibility(View.GONE);
                    holder.breakAccept.setVisibility(View.GONE);
                }


                // The slide control is how arrived, wait and informed trips get started.
                holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // Fades the label as the thumb moves. The formula treats 100 as full
                        // travel, so progress 40 gives alpha 0.6 and progress 100 gives 0.
                        holder.stsTV.setAlpha((float) (100 - progress) / 100);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Only a release at the maximum counts as a start; a shorter slide snaps
                        // back to 0.
                        if (seekBar.getProgress() == seekBar.getMax()) {

                            User me = UserData.getUser(wayPointsFragment.requireContext());
                            // A snapshot event is posted when the company camera feature is on,
                            // there is a connection, and started is listed in statusesForSnapshot.
                            // The overlay camera service is started first only if it is not
                            // already running and the overlay, camera, audio and
                            // camera-foreground-service permissions and the overlay preference all
                            // allow it.
                            if (Utils.isInternetAvailable(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("started") && jobInfo != null) {
                                if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) && android.provider.Settings.canDrawOverlays(wayPointsFragment.requireContext()) && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && UserData.getProfileInfo(wayPointsFragment.requireContext()) != null && UserData.getProfileInfo(wayPointsFragment.requireContext()).getId() != null && UserData.getProfileInfo(wayPointsFragment.requireContext()).getDriverCompany() != null && UserData.getProfileInfo(wayPointsFragment.requireContext()).getDriverCompany().isCamera() && SharedPrefers.getBoolean(MyApplication.getApplication(), Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                                    Intent myIntent = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                                    myIntent.putExtra("surveillance_actions", 9876);
                                    wayPointsFragment.requireActivity().startForegroundService(myIntent);
                                }
                                EventBus.getDefault().post(new TakeSnapshotForFWAS("started", jobInfo.getId()));
                            }

                            holder.slideProgress.setVisibility(View.VISIBLE);

                            // Wheelchair trips (W, WAV or Wheelchair, any case) go through the
                            // fragment's checklist dialog instead of starting here. The fragment
                            // receives the trip and its id first so the dialog can act on them.
                            if (jobInfo.getTripRequirement() != null && (jobInfo.getTripRequirement().equalsIgnoreCase("W") || jobInfo.getTripRequirement().equalsIgnoreCase("WAV") || jobInfo.getTripRequirement().equalsIgnoreCase("Wheelchair"))) {
                                wayPointsFragment.selectedTrip = jobInfo;
                                wayPointsFragment.jobId = jobInfo.getId();
                                wayPointsFragment.showWavTripChecklistDialog();

                            } else {
                                SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                                // Offline: the trip is flagged in SQLite and the row rebound, so
                                // the start below happens locally instead of through the server.
                                if (!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected())) {
                                    SQLiteDatabaseHandler.addOfflineToDB(wayPointsFragment.requireContext(), jobInfo.getId(), 1);
                                    isActiveJob[0] = true;
                                    TripsRouteListAdapter.this.notifyDataSetChanged();
                                }

                                // Cancels the trip alarm and moves the status from arrived to
                                // started. It then records the start parameters and saves the trip
                                // JSON to SQLite, in that order, before choosing between the local
                                // and the server path.
                                if (isActiveJob[0] || jobInfo != null && WebIO.getInstance().connected()) {
                                    wayPointsFragment.deleteTripAlarm(jobInfo.getId());
                                    jobInfo.setJobLastStatus("arrived");
                                    jobInfo.setJobStatus("started");
                                    jobInfo.getTrackInfoJobBean().setJobStartedBean(wayPointsFragment.getCurrentJobParamsBean(jobInfo, "started"));
                                    SQLiteDatabaseHandler.updateTripToDB(wayPointsFragment.requireContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));
                                    isFromOnClick[0] = true;
                                    // Offline: both buttons are relabelled End Break or End Trip
                                    // straight away and the list is rebound so every row shows the
                                    // saved status. Online: the fragment sends the started status
                                    // through jobStartFinish.
                                    if (isActiveJob[0]) {

                                        if (jobInfo.isBreakTrip()) {
                                            holder.job_status_btn.setText(wayPointsFragment.requireContext().getString(R.string.end_break));
                                            holder.breakAccept.setText(wayPointsFragment.requireContext().getString(R.string.end_break));
                                        } else {
                                            holder.job_status_btn.setText(wayPointsFragment.requireContext().getString(R.string.end_trip));
                                            holder.breakAccept.setText(wayPointsFragment.requireContext().getString(R.string.end_trip));
                                        }
                                        holder.swipe_btn_new.setVisibility(View.GONE);
                                        holder.job_status_btn.setVisibility(View.VISIBLE);
                                        holder.breakAccept.setVisibility(View.VISIBLE);
                                        holder.add_toll_layout.setVisibility(View.VISIBLE);
                                        holder.notes_layout.setVisibility(View.GONE);
                                        TripsRouteListAdapter.this.notifyDataSetChanged();
                                        Utils.playStatusChangeTone(MyApplication.getApplication());
                                    } else {
                                        wayPointsFragment.selectedTrip = jobInfo;
                                        wayPointsFragment.jobId = jobInfo.getId();
                                        wayPointsFragment.jobStartFinish(jobInfo, "started", jobInfo.getId(), "");
                                    }
                                }
                            }
                        } else {
                            // Snapping back leaves the status unchanged and lets the driver slide
                            // again.
                            seekBar.setProgress(0);
                        }
                    }
                });

                // Defaults for onway and any status not matched below: Arrived on the normal
                // background. The branches below change the label by status. The click handlers
                // read these labels, so changing a label here changes what a tap does.
                holder.job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
                holder.breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
                holder.job_status_btn.setText(R.string.arrived);
                holder.breakAccept.setText(R.string.arrived);
                System.out.println("-------0:::" + jobInfo.getJobStatus());
                // Arrived, wait and informed get Start Trip. Started gets End Break or End Trip,
                // and charged gets End Break or Finish. Both of these use the dark background of a
                // trip in progress.
                if (jobInfo.getJobStatus().equalsIgnoreCase("arrived") || jobInfo.getJobStatus().equalsIgnoreCase("wait") || jobInfo.getJobStatus().equalsIgnoreCase("informed")) {
                    holder.job_status_btn.setText(R.string.start_trip);
                    holder.breakAccept.setText(R.string.start_trip);

                } else if (jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                    if (jobInfo.isBreakTrip()) {
                        holder.job_status_btn.setText(wayPointsFragment.requireContext().getString(R.string.end_break));
                        holder.breakAccept.setText(wayPointsFragment.requireContext().getString(R.string.end_break));
                    } else {
                        holder.job_status_btn.setText(R.string.end_trip);
                        holder.breakAccept.setText(R.string.end_trip);
                    }
                    holder.job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                    holder.breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                } else if (jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                    if (jobInfo.isBreakTrip()) {
                        holder.job_status_btn.setText(wayPointsFragment.requireContext().getString(R.string.end_break));
                        holder.breakAccept.setText(wayPointsFragment.requireContext().getString(R.string.end_break));
                    } else {
                        holder.job_status_btn.setText(R.string.finish_only);
                        holder.breakAccept.setText(R.string.finish_only);
                    }
                    holder.job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                    holder.breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                } else if (jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
                    // Completed trips offer the signature step when the trip is signature-only and
                    // payment otherwise. These labels match none of the text checks in the click
                    // handler, so taps reach its completed-status fallback.
                    if (jobInfo.isBreakTrip()) {
                        holder.job_status_btn.setText(wayPointsFragment.requireContext().getString(R.string.end_break));
                        holder.breakAccept.setText(wayPointsFragment.requireContext().getString(R.string.end_break));
                    } else {
                        if (jobInfo.isTakeSignaturesOnly()) {
                            if (!skipSignature && (jobInfo.getCompanyType() == null || !jobInfo.getCompanyType().equals("callthecar"))) {
                                holder.job_status_btn.setText(wayPointsFragment.getContext().getString(R.string.take_sig));
                                holder.breakAccept.setText(wayPointsFragment.getContext().getString(R.string.take_sig));
                            } else {
                                holder.job_status_btn.setText(wayPointsFragment.getContext().getString(R.string.take_sig));
                                holder.breakAccept.setText(wayPointsFragment.getContext().getString(R.string.take_sig));
                            }
                        } else {
                            holder.job_status_btn.setText(wayPointsFragment.getContext().getString(R.string.tk_pymnt));
                        }

                        holder.breakAccept.setText(wayPointsFragment.getContext().getString(R.string.tk_pymnt));
                    }
                    holder.job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                    holder.breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                } else if (jobInfo.isUpFront()) {
                    if (jobInfo.isBreakTrip()) {
                        holder.job_status_btn.setText(wayPointsFragment.requireContext().getString(R.string.end_break));
                        holder.breakAccept.setText(wayPointsFragment.requireContext().getString(R.string.end_break));
                    } else {
                        holder.job_status_btn.setText(R.string.finish_only);
                        holder.breakAccept.setText(R.string.finish_only);
                    }
                    holder.job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                    holder.breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed_black));
                }

                // Requires GPS to be granted and enabled; otherwise the restriction dialog is
                // shown. When offline, the trip is flagged so the rest runs locally. With neither
                // the flag nor a socket connection, nothing happens. Otherwise the current label
                // decides among arrival, end trip, end break, finish, or the completed-trip
                // screens.
                holder.job_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (Utils.isGPSGrantedAndEnabled(wayPointsFragment.requireContext())) {
                            if (!Utils.isOnline(holder.itemView.getContext(), WebIO.getInstance().connected())) {
                                SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                                SQLiteDatabaseHandler.addOfflineToDB(holder.itemView.getContext(), jobInfo.getId(), 1);

                                isActiveJob[0] = true;
                            }

                            if (isActiveJob[0] || WebIO.getInstance().connected()) {
                                // Arrival path. It first checks whether the driver is late for
                                // pickup and, if so, asks for a reason before arriving.
                                if (holder.job_status_btn.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.arrived))) {

                                    try {
                                        DateTime now = DateTime.now();
                                        DateTime e = DateUtils.convertStringDateTimeToDateTime(jobInfo.getScheduleTime());

                                        Date date1 = e.toDate();
                                        Date date2 = now.toDate();
                                        // The late test needs the current time to be after the
                                        // schedule time and the minute difference to exceed
                                        // cushionMinsPickup. If getMinsDifference returns 17 for a
                                        // 10:00 schedule at 10:17, a 10-minute cushion asks for a
                                        // reason and a 20-minute cushion does not. A missing
                                        // schedule time throws, and the catch below arrives
                                        // without the check.
                                        double diffMins = DateUtils.getMinsDifference(date1, date2);

                                        // a late arrival asks the driver for a reason first
                                        if (Utils.isInternetAvailable(wayPointsFragment.requireContext()) && Application_Constants.checkForLateArrival && now.isAfter(e) && diffMins > Application_Constants.cushionMinsPickup) {

                                            // The progress dialog covers the reasons request; both
                                            // callbacks dismiss it before doing anything else.
                                            if (wayPointsFragment.mProgress != null)
                                                wayPointsFragment.mProgress.show();
                                            // Reasons come from the server with the stored token
                                            // sent as a JWT authorization value. Retrofit runs the
                                            // callbacks later on the main thread, after this click
                                            // handler has returned.
                                            MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).getLateReasons("JWT " + UserData.getToken(wayPointsFragment.requireContext())).enqueue(new Callback<List<ReasonObject>>() {
                                                @Override
                                                public void onResponse(Call<List<ReasonObject>> call, Response<List<ReasonObject>> response) {
                                                    if (wayPointsFragment.mProgress != null) {
                                                        wayPointsFragment.mProgress.dismiss();
                                                    }
                                                    // A non-empty list is sorted by its sort field in
                                                    // ascending order and offered in the reason dialog
                                                    // tagged pickup.
                                                    if (response != null && response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                                                        List<ReasonObject> list = response.body();
                                                        Collections.sort(list, Comparator.comparingInt(ReasonObject::getSort));
                                                        LateArrivalReasonsDialog.newInstance((dialog, view, itemObj, note) -> {

                                                            dialog.dismiss();
                                                            // Arrival continues only when the dialog returns a
                                                            // non-empty selection. Closing it with nothing
                                                            // chosen leaves the status unchanged.
                                                            if (itemObj != null && !itemObj.isEmpty()) {
                                                                me = UserData.getProfileInfo(wayPointsFragment.requireContext());
                                                                // When the company records time-in at arrival and
                                                                // there is internet, the fragment's timing call
                                                                // takes over the arrival. Otherwise it continues
                                                                // here.
                                                                if (Utils.hasInternet(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isTime() && me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {
                                                                    wayPointsFragment.getCurrentTimingAPIForArrived(pos, jobInfo, isActiveJob[0]);

                                                                } else {

                                                                    // When a vehicle image is required, a running
                                                                    // overlay camera is sent a stop request through the
                                                                    // stopCamera flag and an action-code intent. After
                                                                    // that the capture screen opens for a result. The
                                                                    // status is not changed on this path.
                                                                    isTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                                                    if (isTakeImageBeforeStart[0]) {
                                                                        wayPointsFragment.selectedTrip = jobInfo;
                                                                        wayPointsFragment.jobId = jobInfo.getId();

                                                                        if (android.provider.Settings.canDrawOverlays(wayPointsFragment.requireContext()) && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                                            MyApplication.getApplication().stopCamera = true;
                                                                            Intent myIntent = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                                                                            myIntent.putExtra("surveillance_actions", 5432);
                                                                            wayPointsFragment.requireActivity().startForegroundService(myIntent);
                                                                        }

                                                                        Intent in = new Intent(wayPointsFragment.requireActivity(), Camera2View.class);
                                                                        wayPointsFragment.startActivityForResult(in, TripsRouteFragment.CAMERA_REQUEST_RESULT);

                                                                    } else {
                                                                        User me = UserData.getUser(wayPointsFragment.requireContext());
                                                                        // Posts an arrived snapshot only when the company
                                                                        // camera feature is on, there is internet, and
                                                                        // arrived is listed in statusesForSnapshot.
                                                                        if (Utils.isInternetAvailable(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {
                                                                            EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                                        }

                                                                        // The trip alarm is scheduled and any combined notes
                                                                        // are shown to the driver before the status changes.
                                                                        wayPointsFragment.scheduleTripAlarm(jobInfo);
                                                                        if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                                            wayPointsFragment.showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                                        }

                                                                        // The previous status is recorded as onway and the
                                                                        // status set to arrived. The vehicle image is
                                                                        // cleared and the arrival parameters stored, and
                                                                        // then the whole trip is saved to SQLite as JSON.
                                                                        jobInfo.setJobLastStatus("onway");
                                                                        jobInfo.setJobStatus("arrived");
                                                                        jobInfo.setDvImage("");
                                                                        jobInfo.getTrackInfoJobBean().setJobArrivedBean(wayPointsFragment.getCurrentJobParamsBean(jobInfo, "arrived"));
                                                                        SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                                                                        SQLiteDatabaseHandler.updateTripToDB(holder.itemView.getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));

                                                                        isFromOnClick[0] = true;
                                                                        // Offline: the list is rebound so the row shows
                                                                        // Start Trip, and then the odometer screen or a
                                                                        // status tone follows. Online: the fragment notifies
                                                                        // the client about the arrival.
                                                                        if (isActiveJob[0]) {
                                                                            TripsRouteListAdapter.this.notifyDataSetChanged();

                                                                            // Odometer trips with no start reading open the
                                                                            // reading screen. A begin value, when present, is
                                                                            // parsed with Integer.parseInt, so a non-numeric
                                                                            // value throws. Otherwise a positive real odometer
                                                                            // value is passed.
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
                                                                                // Request code 176 is the code the fragment's
                                                                                // onActivityResult receives when the reading screen
                                                                                // returns.
                                                                                wayPointsFragment.startActivityForResult(intent, 176);
                                                                            } else {
                                                                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                                                            }
                                                                        } else {
                                                                            wayPointsFragment.notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }, list, "pickup").show(wayPointsFragment.getActivity().getSupportFragmentManager(), "late_dialog");
                                                    } else {

                                                        // An empty or unsuccessful reply skips the reason
                                                        // dialog and runs the same arrival sequence as the
                                                        // dialog callback above.
                                                        me = UserData.getProfileInfo(wayPointsFragment.requireContext());
                                                        if (Utils.hasInternet(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isTime() && me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {
                                                            wayPointsFragment.getCurrentTimingAPIForArrived(pos, jobInfo, isActiveJob[0]);

                                                        } else {
                                                            isTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                                            if (isTakeImageBeforeStart[0]) {
                                                                wayPointsFragment.selectedTrip = jobInfo;
                                                                wayPointsFragment.jobId = jobInfo.getId();

                                                                if (android.provider.Settings.canDrawOverlays(wayPointsFragment.requireContext()) && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                                    MyApplication.getApplication().stopCamera = true;
                                                                    Intent myIntent = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                                                                    myIntent.putExtra("surveillance_actions", 5432);
                                                                    wayPointsFragment.requireActivity().startForegroundService(myIntent);
                                                                }

                                                                Intent in = new Intent(wayPointsFragment.requireActivity(), Camera2View.class);
                                                                wayPointsFragment.startActivityForResult(in, TripsRouteFragment.CAMERA_REQUEST_RESULT);

                                                            } else {
                                                                User me = UserData.getUser(wayPointsFragment.requireContext());
                                                                if (Utils.isInternetAvailable(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {
                                                                    EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                                }

                                                                wayPointsFragment.scheduleTripAlarm(jobInfo);
                                                                if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                                    wayPointsFragment.showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                                }

                                                                jobInfo.setJobLastStatus("onway");
                                                                jobInfo.setJobStatus("arrived");
                                                                jobInfo.setDvImage("");
                                                                jobInfo.getTrackInfoJobBean().setJobArrivedBean(wayPointsFragment.getCurrentJobParamsBean(jobInfo, "arrived"));
                                                                SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                                                                SQLiteDatabaseHandler.updateTripToDB(holder.itemView.getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));

                                                                isFromOnClick[0] = true;
                                                                if (isActiveJob[0]) {
                                                                    TripsRouteListAdapter.this.notifyDataSetChanged();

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
                                                                    } else {
                                                                        Utils.playStatusChangeTone(MyApplication.getApplication());
                                                                    }
                                                                } else {
                                                                    wayPointsFragment.notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<List<ReasonObject>> call, Throwable t) {
                                                    if (wayPointsFragment.mProgress != null) {
                                                        wayPointsFragment.mProgress.dismiss();
                                                    }

                                                    // A network failure also falls back to the plain
                                                    // arrival, so a failed reasons call does not block
                                                    // the driver.
                                                    me = UserData.getProfileInfo(wayPointsFragment.requireContext());
                                                    if (Utils.hasInternet(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isTime() && me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {
                                                        wayPointsFragment.getCurrentTimingAPIForArrived(pos, jobInfo, isActiveJob[0]);

                                                    } else {

                                                        isTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                                        if (isTakeImageBeforeStart[0]) {
                                                            wayPointsFragment.selectedTrip = jobInfo;
                                                            wayPointsFragment.jobId = jobInfo.getId();

                                                            if (android.provider.Settings.canDrawOverlays(wayPointsFragment.requireContext()) && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                                MyApplication.getApplication().stopCamera = true;
                                                                Intent myIntent = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                                                                myIntent.putExtra("surveillance_actions", 5432);
                                                                wayPointsFragment.requireActivity().startForegroundService(myIntent);
                                                            }

                                                            Intent in = new Intent(wayPointsFragment.requireActivity(), Camera2View.class);
                                                            wayPointsFragment.startActivityForResult(in, TripsRouteFragment.CAMERA_REQUEST_RESULT);

                                                        } else {
                                                            User me = UserData.getUser(wayPointsFragment.requireContext());
                                                            if (Utils.isInternetAvailable(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {
                                                                EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                            }

                                                            wayPointsFragment.scheduleTripAlarm(jobInfo);
                                                            if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                                wayPointsFragment.showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                            }

                                                            jobInfo.setJobLastStatus("onway");
                                                            jobInfo.setJobStatus("arrived");
                                                            jobInfo.setDvImage("");
                                                            jobInfo.getTrackInfoJobBean().setJobArrivedBean(wayPointsFragment.getCurrentJobParamsBean(jobInfo, "arrived"));
                                                            SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                                                            SQLiteDatabaseHandler.updateTripToDB(holder.itemView.getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));

                                                            isFromOnClick[0] = true;
                                                            if (isActiveJob[0]) {
                                                                TripsRouteListAdapter.this.notifyDataSetChanged();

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
                                                                } else {
                                                                    Utils.playStatusChangeTone(MyApplication.getApplication());
                                                                }
                                                            } else {
                                                                wayPointsFragment.notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                            // Returns so the arrival below does not also run now;
                                            // the callbacks finish the work later.
                                            return;
                                        }
                                        // On time, offline, or with late checking switched off:
                                        // the arrival runs straight away with the same sequence.
                                        me = UserData.getProfileInfo(wayPointsFragment.requireContext());
                                        if (Utils.hasInternet(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isTime() && me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {
                                            wayPointsFragment.getCurrentTimingAPIForArrived(pos, jobInfo, isActiveJob[0]);

                                        } else {
                                            isTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                            if (isTakeImageBeforeStart[0]) {
                                                wayPointsFragment.selectedTrip = jobInfo;
                                                wayPointsFragment.jobId = jobInfo.getId();

                                                if (android.provider.Settings.canDrawOverlays(wayPointsFragment.requireContext()) && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                    MyApplication.getApplication().stopCamera = true;
                                                    Intent myIntent = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                                                    myIntent.putExtra("surveillance_actions", 5432);
                                                    wayPointsFragment.requireActivity().startForegroundService(myIntent);
                                                }

                                                Intent in = new Intent(wayPointsFragment.requireActivity(), Camera2View.class);
                                                wayPointsFragment.startActivityForResult(in, TripsRouteFragment.CAMERA_REQUEST_RESULT);

                                            } else {
                                                User me = UserData.getUser(wayPointsFragment.requireContext());
                                                if (Utils.isInternetAvailable(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {
                                                    EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                }

                                                wayPointsFragment.scheduleTripAlarm(jobInfo);
                                                if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                    wayPointsFragment.showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                }

                                                jobInfo.setJobLastStatus("onway");
                                                jobInfo.setJobStatus("arrived");
                                                jobInfo.setDvImage("");
                                                jobInfo.getTrackInfoJobBean().setJobArrivedBean(wayPointsFragment.getCurrentJobParamsBean(jobInfo, "arrived"));
                                                SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                                                SQLiteDatabaseHandler.updateTripToDB(holder.itemView.getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));

                                                isFromOnClick[0] = true;
                                                if (isActiveJob[0]) {
                                                    TripsRouteListAdapter.this.notifyDataSetChanged();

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
                                                    } else {
                                                        Utils.playStatusChangeTone(MyApplication.getApplication());
                                                    }
                                                } else {
                                                    wayPointsFragment.notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                }
                                            }
                                        }

                                    } catch (Exception e) {
                                        // Any exception in the late check, such as a missing or
                                        // unparsable schedule time, falls back to the plain
                                        // arrival.
                                        me = UserData.getProfileInfo(wayPointsFragment.requireContext());
                                        if (Utils.hasInternet(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isTime() && me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {
                                            wayPointsFragment.getCurrentTimingAPIForArrived(pos, jobInfo, isActiveJob[0]);

                                        } else {
                                            isTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                            if (isTakeImageBeforeStart[0]) {
                                                wayPointsFragment.selectedTrip = jobInfo;
                                                wayPointsFragment.jobId = jobInfo.getId();

                                                if (android.provider.Settings.canDrawOverlays(wayPointsFragment.requireContext()) && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                    MyApplication.getApplication().stopCamera = true;
                                                    Intent myIntent = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                                                    myIntent.putExtra("surveillance_actions", 5432);
                                                    wayPointsFragment.requireActivity().startForegroundService(myIntent);
                                                }

                                                Intent in = new Intent(wayPointsFragment.requireActivity(), Camera2View.class);
                                                wayPointsFragment.startActivityForResult(in, TripsRouteFragment.CAMERA_REQUEST_RESULT);

                                            } else {
                                                User me = UserData.getUser(wayPointsFragment.requireContext());
                                                if (Utils.isInternetAvailable(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived") && jobInfo != null) {
                                                    EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                                }

                                                wayPointsFragment.scheduleTripAlarm(jobInfo);
                                                if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                                    wayPointsFragment.showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                                }

                                                jobInfo.setJobLastStatus("onway");
                                                jobInfo.setJobStatus("arrived");
                                                jobInfo.setDvImage("");
                                                jobInfo.getTrackInfoJobBean().setJobArrivedBean(wayPointsFragment.getCurrentJobParamsBean(jobInfo, "arrived"));
                                                SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                                                SQLiteDatabaseHandler.updateTripToDB(holder.itemView.getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));

                                                isFromOnClick[0] = true;
                                                if (isActiveJob[0]) {
                                                    TripsRouteListAdapter.this.notifyDataSetChanged();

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
                                                    } else {
                                                        Utils.playStatusChangeTone(MyApplication.getApplication());
                                                    }
                                                } else {
                                                    wayPointsFragment.notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                                }
                                            }
                                        }
                                    }

                                } else if (holder.job_status_btn.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.end_trip))) {

                                    // End-trip path. It has the same shape as arrival, with a late
                                    // drop-off check first.
                                    try {
                                        DateTime now = DateTime.now();
                                        DateTime e = DateUtils.convertStringDateTimeToDateTime(jobInfo.getAppointmentTime());

                                        Date date1 = e.toDate();
                                        Date date2 = now.toDate();

                                        // Measured against the appointment time with
                                        // cushionMinsDropoff as the allowance. A missing
                                        // appointment time throws, and the catch below ends the
                                        // trip without the check.
                                        double diffMins = DateUtils.getMinsDifference(date1, date2);

                                        // a late drop-off asks the driver for a reason first
                                        if (Utils.isInternetAvailable(wayPointsFragment.requireContext()) && Application_Constants.checkForLateArrival && now.isAfter(e) && diffMins > Application_Constants.cushionMinsDropoff) {

                                            if (wayPointsFragment.mProgress != null)
                                                wayPointsFragment.mProgress.show();
                                            MyApplication.getApplication().getRetrofit().create(RequestAPIs.class).getLateReasons("JWT " + UserData.getToken(wayPointsFragment.requireContext())).enqueue(new Callback<List<ReasonObject>>() {
                                                @Override
                                                public void onResponse(Call<List<ReasonObject>> call, Response<List<ReasonObject>> response) {
                                                    if (wayPointsFragment.mProgress != null) {
                                                        wayPointsFragment.mProgress.dismiss();
                                                    }
                                                    // A non-empty list is sorted by its sort field and
                                                    // offered in the reason dialog tagged dropoff.
                                                    if (response != null && response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                                                        List<ReasonObject> list = response.body();
                                                        Collections.sort(list, Comparator.comparingInt(ReasonObject::getSort));
                                                        LateArrivalReasonsDialog.newInstance((dialog, view, itemObj, note) -> {

                                                            dialog.dismiss();
                                                            // Ending continues only after a reason is picked.
                                                            // The alarm is cancelled and the fragment receives
                                                            // the trip before any dialog opens.
                                                            if (itemObj != null && !itemObj.isEmpty()) {
                                                                wayPointsFragment.deleteTripAlarm(jobInfo.getId());
                                                                wayPointsFragment.selectedTrip = jobInfo;
                                                                wayPointsFragment.jobId = jobInfo.getId();
                                                                isFromOnClick[0] = true;
                                                                // && binds before ||, so this reads: not an escort
                                                                // trip, or a company type that is neither of the two
                                                                // listed values, or escort name and signature both
                                                                // filled. Only an escort trip of a listed company
                                                                // with a missing name or signature goes to the
                                                                // escort dialog first. The company type must be
                                                                // non-null for escort trips, or equals throws.
                                                                if (!jobInfo.isEscort() || !jobInfo.getCompanyType().equals("logisticscare") && !jobInfo.getCompanyType().equals("united") || !jobInfo.getAdditionalInfoJobBean().getName().isEmpty() && !jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                                                    wayPointsFragment.endTripDialog(jobInfo);
                                                                } else {
                                                                    wayPointsFragment.escortInfoDialog(jobInfo, false, pos);
                                                                }
                                                            }

                                                        }, list, "dropoff").show(wayPointsFragment.getActivity().getSupportFragmentManager(), "late_dialog");

                                                    } else {

                                                        // An empty or failed reasons reply ends the trip
                                                        // without asking for a reason.
                                                        wayPointsFragment.deleteTripAlarm(jobInfo.getId());
                                                        wayPointsFragment.selectedTrip = jobInfo;
                                                        wayPointsFragment.jobId = jobInfo.getId();
                                                        isFromOnClick[0] = true;
                                                        if (!jobInfo.isEscort() || !jobInfo.getCompanyType().equals("logisticscare") && !jobInfo.getCompanyType().equals("united") || !jobInfo.getAdditionalInfoJobBean().getName().isEmpty() && !jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                                            wayPointsFragment.endTripDialog(jobInfo);
                                                        } else {
                                                            wayPointsFragment.escortInfoDialog(jobInfo, false, pos);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<List<ReasonObject>> call, Throwable t) {
                                                    if (wayPointsFragment.mProgress != null) {
                                                        wayPointsFragment.mProgress.dismiss();
                                                    }
                                                    // A failed request ends the trip the same way as an
                                                    // on-time drop-off.
                                                    wayPointsFragment.deleteTripAlarm(jobInfo.getId());
                                                    wayPointsFragment.selectedTrip = jobInfo;
                                                    wayPointsFragment.jobId = jobInfo.getId();
                                                    isFromOnClick[0] = true;
                                                    if (!jobInfo.isEscort() || !jobInfo.getCompanyType().equals("logisticscare") && !jobInfo.getCompanyType().equals("united") || !jobInfo.getAdditionalInfoJobBean().getName().isEmpty() && !jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                                        wayPointsFragment.endTripDialog(jobInfo);
                                                    } else {
                                                        wayPointsFragment.escortInfoDialog(jobInfo, false, pos);
                                                    }
                                                }
                                            });
                                            // Returns so the trip is not ended twice; the
                                            // callbacks above finish it.
                                            return;
                                        }
                                        // On time, offline, or with late checking switched off:
                                        // the trip ends straight away through the same escort
                                        // rule.
                                        wayPointsFragment.deleteTripAlarm(jobInfo.getId());
                                        wayPointsFragment.selectedTrip = jobInfo;
                                        wayPointsFragment.jobId = jobInfo.getId();
                                        isFromOnClick[0] = true;
                                        if (!jobInfo.isEscort() || !jobInfo.getCompanyType().equals("logisticscare") && !jobInfo.getCompanyType().equals("united") || !jobInfo.getAdditionalInfoJobBean().getName().isEmpty() && !jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                            wayPointsFragment.endTripDialog(jobInfo);
                                        } else {
                                            wayPointsFragment.escortInfoDialog(jobInfo, false, pos);
                                        }
                                    } catch (Exception e) {
                                        // Any exception in the late check falls back to ending
                                        // without a reason.
                                        wayPointsFragment.deleteTripAlarm(jobInfo.getId());
                                        wayPointsFragment.selectedTrip = jobInfo;
                                        wayPointsFragment.jobId = jobInfo.getId();
                                        isFromOnClick[0] = true;
                                        if (!jobInfo.isEscort() || !jobInfo.getCompanyType().equals("logisticscare") && !jobInfo.getCompanyType().equals("united") || !jobInfo.getAdditionalInfoJobBean().getName().isEmpty() && !jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                            wayPointsFragment.endTripDialog(jobInfo);
                                        } else {
                                            wayPointsFragment.escortInfoDialog(jobInfo, false, pos);
                                        }
                                    }
                                } else if (holder.job_status_btn.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.end_break))) {
                                    // Ending a break needs no escort or lateness checks; the
                                    // fragment's break dialog handles it.
                                    wayPointsFragment.deleteTripAlarm(jobInfo.getId());

                                    wayPointsFragment.selectedTrip = jobInfo;
                                    wayPointsFragment.jobId = jobInfo.getId();
                                    isFromOnClick[0] = true;
                                    wayPointsFragment.endBreakDialog(jobInfo);
                                } else if (holder.job_status_btn.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.finish_only))) {
                                    // Upfront trips finish through their own dialog, which carries
                                    // the fixed fare instead of a metered one.
                                    wayPointsFragment.deleteTripAlarm(jobInfo.getId());
                                    isFromOnClick[0] = true;

                                    wayPointsFragment.selectedTrip = jobInfo;
                                    wayPointsFragment.jobId = jobInfo.getId();
                                    wayPointsFragment.endUpfrontTripDialog(jobInfo);

                                } else if (jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
                                    if (jobInfo.getDisplayMode() != null && jobInfo.getDisplayMode().equalsIgnoreCase("none")) {
                                        ActivityUtils.startFinishConfirmationActivity(wayPointsFragment.requireActivity(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay(), jobInfo.isOdometer());
                                    } else {
                                        if (jobInfo.isTakeSignaturesOnly()) {
                                            ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(wayPointsFragment.requireActivity(), wayPointsFragment.requireContext(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay(), jobInfo.isOdometer());
                                        } else {
                                            ActivityUtils.startCompanyReceiptActivity(wayPointsFragment.requireContext(), jobInfo.getId(), jobInfo.getJobType());
                                        }
                                    }
                                }
                            }
                        } else {
                            // Without GPS, none of the status actions run.
                            Utils.showGPSRestrictionsDialog(wayPointsFragment.requireActivity());
                        }

                    }
                });

                // Handles the second status button in the same way as job_status_btn, but without
                // the GPS check or the late-reason step. The offline flag and the socket check
                // still gate every action.
                holder.breakAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Utils.isOnline(holder.itemView.getContext(), WebIO.getInstance().connected())) {

                            SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                            SQLiteDatabaseHandler.addOfflineToDB(holder.itemView.getContext(), jobInfo.getId(), 1);

                            isActiveJob[0] = true;
                        }
                        if (isActiveJob[0] || WebIO.getInstance().connected()) {

                            // Arrival from this button runs the arrival sequence directly, with no
                            // lateness check.
                            if (holder.breakAccept.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.arrived))) {
                                me = UserData.getProfileInfo(wayPointsFragment.requireContext());
                                if (Utils.hasInternet(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isTime() && me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {
                                    wayPointsFragment.getCurrentTimingAPIForArrived(pos, jobInfo, isActiveJob[0]);

                                } else {

                                    isTakeImageBeforeStart[0] = jobInfo.isDvRequired();
                                    if (isTakeImageBeforeStart[0]) {

                                        wayPointsFragment.selectedTrip = jobInfo;
                                        wayPointsFragment.jobId = jobInfo.getId();

                                        if (Settings.canDrawOverlays(wayPointsFragment.requireContext()) && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                            MyApplication.getApplication().stopCamera = true;
                                            Intent myIntent = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                                            myIntent.putExtra("surveillance_actions", 5432);
                                            wayPointsFragment.requireActivity().startForegroundService(myIntent);
                                        }

                                        Intent in = new Intent(wayPointsFragment.requireActivity(), Camera2View.class);
                                        wayPointsFragment.startActivityForResult(in, TripsRouteFragment.CAMERA_REQUEST_RESULT);

                                    } else {
                                        User me = UserData.getUser(wayPointsFragment.requireContext());
                                        if (Utils.isInternetAvailable(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived")
                                                && jobInfo != null) {
                                            EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", jobInfo.getId()));
                                        }

                                        wayPointsFragment.scheduleTripAlarm(jobInfo);
                                        if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                            wayPointsFragment.showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                        }

                                        jobInfo.setJobLastStatus("onway");
                                        jobInfo.setJobStatus("arrived");
                                        jobInfo.setDvImage("");
                                        jobInfo.getTrackInfoJobBean().setJobArrivedBean(wayPointsFragment.getCurrentJobParamsBean(jobInfo, "arrived"));
                                        SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                                        SQLiteDatabaseHandler.updateTripToDB(holder.itemView.getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, TripInfo.class));

                                        isFromOnClick[0] = true;
                                        if (isActiveJob[0]) {
                                            TripsRouteListAdapter.this.notifyDataSetChanged();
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
                                            } else {
                                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                            }
                                        } else {
                                            wayPointsFragment.notifyClient(jobInfo, "arrived", jobInfo.getId(), "");
                                        }
                                    }
                                }
                            } else if (holder.breakAccept.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.end_trip))) {
                                // Ending from this button uses the same escort rule as the main
                                // button but never asks for a late reason.
                                wayPointsFragment.deleteTripAlarm(jobInfo.getId());
                                wayPointsFragment.selectedTrip = jobInfo;
                                wayPointsFragment.jobId = jobInfo.getId();
                                isFromOnClick[0] = true;
                                if (!jobInfo.isEscort() || !jobInfo.getCompanyType().equals("logisticscare") && !jobInfo.getCompanyType().equals("united") || !jobInfo.getAdditionalInfoJobBean().getName().isEmpty() && !jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()) {
                                    wayPointsFragment.endTripDialog(jobInfo);
                                } else {
                                    wayPointsFragment.escortInfoDialog(jobInfo, false, pos);
                                }

                            } else if (holder.breakAccept.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.end_break))) {
                                // Break end: cancels the alarm and opens the fragment's break
                                // dialog.
                                wayPointsFragment.deleteTripAlarm(jobInfo.getId());
                                wayPointsFragment.selectedTrip = jobInfo;
                                wayPointsFragment.jobId = jobInfo.getId();
                                isFromOnClick[0] = true;
                                wayPointsFragment.endBreakDialog(jobInfo);
                            } else if (holder.breakAccept.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.finish_only))) {
                                // Upfront finish: cancels the alarm and opens the upfront end
                                // dialog.
                                wayPointsFragment.deleteTripAlarm(jobInfo.getId());
                                isFromOnClick[0] = true;

                                wayPointsFragment.selectedTrip = jobInfo;
                                wayPointsFragment.jobId = jobInfo.getId();
                                wayPointsFragment.endUpfrontTripDialog(jobInfo);

                            } else if (jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
                                // Completed trips route to the same three screens as from the main
                                // button.
                                if (jobInfo.getDisplayMode() != null && jobInfo.getDisplayMode().equalsIgnoreCase("none")) {
                                    ActivityUtils.startFinishConfirmationActivity(wayPointsFragment.requireActivity(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay(), jobInfo.isOdometer());
                                } else {
                                    if (jobInfo.isTakeSignaturesOnly()) {
                                        ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(wayPointsFragment.requireActivity(), wayPointsFragment.requireContext(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay(), jobInfo.isOdometer());
                                    } else {
                                        ActivityUtils.startCompanyReceiptActivity(wayPointsFragment.requireContext(), jobInfo.getId(), jobInfo.getJobType());
                                    }
                                }
                            }
                        }


                    }
                });

                // Builds a fresh popup on every tap, so the items it shows reflect the trip state
                // and profile at tap time, not at bind time.
                holder.moreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LayoutInflater inflater = (LayoutInflater) wayPointsFragment.requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated with no parent, so layout attributes on the XML root are not
                        // applied. The popup sets its own size instead.
                        final View customView = inflater.inflate(R.layout.layout_trip_popupmenu, null);
                        // 600 pixels wide with wrapped height; the final true makes the popup
                        // focusable.
                        final PopupWindow mypopupWindow = new PopupWindow(customView, 600, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                        final LinearLayout call = customView.findViewById(R.id.call);
                        final LinearLayout notes = customView.findViewById(R.id.notes);
                        final LinearLayout drop = customView.findViewById(R.id.drop);
                        final LinearLayout upfront = customView.findViewById(R.id.upfront);
                        final LinearLayout review = customView.findViewById(R.id.review);
                        final LinearLayout exchange = customView.findViewById(R.id.exchange);
                        final LinearLayout sos = customView.findViewById(R.id.sos);

                        call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Every item dismisses the popup before acting.
                                if (mypopupWindow != null)
                                    mypopupWindow.dismiss();

                                // If the company hides contact numbers, the driver is told to call
                                // the dispatcher. Otherwise, when both numbers exist a chooser
                                // opens. When only one exists it is dialled directly, and when
                                // neither exists nothing happens.
                                User me = UserData.getUser(wayPointsFragment.getContext());
                                if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideContactNumber()) {
                                    wayPointsFragment.showAlert(wayPointsFragment.getContext().getString(R.string.please_contact_dispatcher));
                                } else {
                                    if (jobInfo != null && jobInfo.getPriorityClientBean() != null) {
                                        if (jobInfo.getPriorityClientBean().getContactNumber() != null && !jobInfo.getPriorityClientBean().getContactNumber().isEmpty() && jobInfo.getPriorityClientBean().getCellNumber() != null && !jobInfo.getPriorityClientBean().getCellNumber().isEmpty()) {
                                            wayPointsFragment.showPhoneNosDialog(jobInfo.getPriorityClientBean().getContactNumber(), jobInfo.getPriorityClientBean().getCellNumber());
                                        } else if (jobInfo.getPriorityClientBean().getContactNumber() != null && !jobInfo.getPriorityClientBean().getContactNumber().isEmpty()) {
                                            Utils.call(holder.itemView.getContext(), jobInfo.getPriorityClientBean().getContactNumber());
                                        } else if (jobInfo.getPriorityClientBean().getCellNumber() != null && !jobInfo.getPriorityClientBean().getCellNumber().isEmpty()) {
                                            Utils.call(holder.itemView.getContext(), jobInfo.getPriorityClientBean().getCellNumber());
                                        }
                                    }
                                }
                            }
                        });

                        notes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (mypopupWindow != null)
                                    mypopupWindow.dismiss();

                                // With no combined notes, the dialog opens with the
                                // no-instructions string and true as its first argument.
                                if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                                    wayPointsFragment.showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                                } else {
                                    wayPointsFragment.showHandsOnAssistanceDialog(true, wayPointsFragment.getContext().getString(R.string.no_ins_), false);
                                }
                            }
                        });

                        drop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (mypopupWindow != null)
                                    mypopupWindow.dismiss();

                                // Offline, the trip is flagged and its alarm cancelled. The flag
                                // then turns the drop into a toast instead of a server call.
                                if (!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected())) {
                                    SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                                    SQLiteDatabaseHandler.addOfflineToDB(wayPointsFragment.requireContext(), jobInfo.getId(), 1);

                                    isActiveJob[0] = true;
                                    isFromOnClick[0] = false;
                                    wayPointsFragment.deleteTripAlarm(jobInfo.getId());
                                }

                                if (isActiveJob[0]) {
                                    Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getResources().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                                } else {
                                    // Assigned and cooperate jobs open the drop dialog, and
                                    // priority jobs open the drop-forward dialog. Any other job
                                    // type gets a toast that ends with the type name.
                                    if (jobInfo.getJobType().equalsIgnoreCase("assigned") || jobInfo.getJobType().equalsIgnoreCase("cooperate")) {
                                        wayPointsFragment.showDropTripDialog(jobInfo, pos);
                                    } else if (jobInfo.getJobType().equalsIgnoreCase("priority")) {
                                        wayPointsFragment.selectedTrip = jobInfo;
                                        wayPointsFragment.showTripDropFwdDialog(jobInfo.getId());
                                    } else {
                                        Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getResources().getString(R.string.this_is_not_allow_here) + jobInfo.getJobType(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        });

                        // Same flow as the fare-edit icon on the card: offline flag and toast, or
                        // the dynamic-fare screen with the current extras.
                        upfront.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mypopupWindow != null)
                                    mypopupWindow.dismiss();

                                if (!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected())) {

                                    SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                                    SQLiteDatabaseHandler.addOfflineToDB(wayPointsFragment.requireContext(), jobInfo.getId(), 1);

                                    isActiveJob[0] = true;
                                    isFromOnClick[0] = true;
                                    TripsRouteListAdapter.this.notifyDataSetChanged();
                                }

                                if (isActiveJob[0] || jobInfo != null && WebIO.getInstance().connected()) {
                                    if (!isActiveJob[0]) {
                                        double jobTollFee = jobInfo.getAdditionalInfoJobBean().getJobTollFee();
                                        double jobExtraWaitingMins = jobInfo.getAdditionalInfoJobBean().getAdditionalWaitTime();
                                        int number_of_stops = jobInfo.getAdditionalInfoJobBean().getStops();
                                        String escortName = jobInfo.getAdditionalInfoJobBean().getName();
                                        String escortRelation = jobInfo.getAdditionalInfoJobBean().getRelation();
                                        String escBase64Sign = jobInfo.getAdditionalInfoJobBean().getEscortSignatureBase64();
                                        ArrayList<TargetLocation> stopDetails = (ArrayList<TargetLocation>) jobInfo.getAdditionalInfoJobBean().getStopDetails();
                                        ActivityUtils.startUpDynamicFareResult(wayPointsFragment, jobInfo.getJobType(), jobTollFee, jobExtraWaitingMins, number_of_stops, false, jobInfo.getJob().getId(), escortName, escortRelation, escBase64Sign, stopDetails);

                                    } else {
                                        Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });

                        // The review request uses the contact number when set and the cell number
                        // otherwise, falling back to an empty string.
                        review.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mypopupWindow != null)
                                    mypopupWindow.dismiss();

                                String userMobile;

                                if (jobInfo != null && jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getContactNumber() != null) {
                                    userMobile = jobInfo.getPriorityClientBean().getContactNumber();
                                } else {
                                    userMobile = "";
                                    if (jobInfo != null && jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getCellNumber() != null) {
                                        userMobile = jobInfo.getPriorityClientBean().getCellNumber();
                                    }
                                }
                                wayPointsFragment.showCustomerReviewDialog(jobInfo, userMobile);
                            }
                        });

                        exchange.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mypopupWindow != null)
                                    mypopupWindow.dismiss();

                                wayPointsFragment.goToExchangeTripActivity(jobInfo);
                            }
                        });

                        sos.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mypopupWindow != null)
                                    mypopupWindow.dismiss();

                                wayPointsFragment.showEmergencyAlertDialog(jobInfo, pos);
                            }
                        });

                        // Starts with only drop and SOS. Onway and arrived add call and notes, and
                        // started adds review and notes. Dispatchers also get exchange. Charged
                        // keeps notes but removes exchange and SOS. Example: a dispatcher on a
                        // charged trip sees only drop and notes.
                        call.setVisibility(View.GONE);
                        notes.setVisibility(View.GONE);
                        drop.setVisibility(View.VISIBLE);
                        upfront.setVisibility(View.GONE);
                        review.setVisibility(View.GONE);
                        exchange.setVisibility(View.GONE);
                        sos.setVisibility(View.VISIBLE);

                        if (jobInfo.getJobStatus().equalsIgnoreCase("onway") || jobInfo.getJobStatus().equalsIgnoreCase("arrived")) {
                            call.setVisibility(View.VISIBLE);
                            notes.setVisibility(View.VISIBLE);
                            drop.setVisibility(View.VISIBLE);
                        }

                        if (!jobInfo.isTakeSignaturesOnly() && !isActiveJob[0] && jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                            upfront.setVisibility(View.GONE);
                        }

                        if (jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                            review.setVisibility(View.VISIBLE);
                            notes.setVisibility(View.VISIBLE);
                        }
                        User user = UserData.getUser(wayPointsFragment.requireContext());

                        // getProfileRole is called without a null check, so a stored user must
                        // carry a role.
                        if (user != null && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
                            exchange.setVisibility(View.VISIBLE);
                        }

                        if (jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                            notes.setVisibility(View.VISIBLE);
                            exchange.setVisibility(View.GONE);
                            sos.setVisibility(View.GONE);
                        }
                        // Anchored under the menu icon that was tapped.
                        mypopupWindow.showAsDropDown(view);
                    }
                });

                // The extras strip opens the fragment's toll screen for this trip.
                holder.add_toll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wayPointsFragment.startTollActivity(jobInfo);
                    }
                });

                // This button doubles as the take-signature button. A started signature-only trip
                // relabels it. If a signature image is stored, the decoded image replaces the
                // button. With skipSignature or the listed company type, the button becomes
                // invisible. Other started trips, and charged or completed ones, hide it.
                holder.cancel_job_btn.setVisibility(View.VISIBLE);
                holder.signImage.setVisibility(View.GONE);
                holder.cancel_job_btn.setText(wayPointsFragment.requireContext().getResources().getString(R.string.cancel));
                if (jobInfo.getJobStatus().equalsIgnoreCase("started")) {
                    if (jobInfo.isTakeSignaturesOnly()) {

                        if (jobInfo.getSignatureImage() != null && !jobInfo.getSignatureImage().isEmpty()) {
                            holder.signImage.setVisibility(View.VISIBLE);
                            holder.cancel_job_btn.setVisibility(View.GONE);
                            // The stored signature is Base64 text and is decoded to bytes and then
                            // to a bitmap.
                            byte[] decodedString = Base64.decode(jobInfo.getSignatureImage().getBytes(), Base64.DEFAULT);
                            holder.signImage.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
                        } else {
                            if (skipSignature || (jobInfo.getCompanyType() != null && jobInfo.getCompanyType().equals("callthecar"))) {
                                holder.cancel_job_btn.setVisibility(View.INVISIBLE);
                            } else {
                                holder.cancel_job_btn.setVisibility(View.VISIBLE);
                            }
                        }

                        holder.cancel_job_btn.setText(wayPointsFragment.getContext().getString(R.string.take_sig));
                    } else {
                        holder.cancel_job_btn.setVisibility(View.INVISIBLE);
                    }
                } else if (jobInfo.getJobStatus().equalsIgnoreCase("charged") || jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
                    holder.cancel_job_btn.setVisibility(View.INVISIBLE);
                }

                // The current label decides the action: take-signature opens the advance signature
                // screen, and anything else is a cancel request.
                holder.cancel_job_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.cancel_job_btn.getText().toString().equalsIgnoreCase(wayPointsFragment.getContext().getString(R.string.take_sig))) {
                            ActivityUtils.startAdvanceCompanySignatureActivity(wayPointsFragment.requireContext(), jobInfo.getId(), jobInfo.getJobType(), jobInfo.getCopay(), jobInfo.isOdometer(), true);
                        } else {

                            // Offline, the trip is flagged and its alarm cancelled. The flag then
                            // blocks the cancel with a toast, because cancelling needs the server.
                            if (!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected())) {
                                SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                                SQLiteDatabaseHandler.addOfflineToDB(wayPointsFragment.requireContext(), jobInfo.getId(), 1);

                                isActiveJob[0] = true;
                                isFromOnClick[0] = true;
                                wayPointsFragment.deleteTripAlarm(jobInfo.getId());
                            }

                            if (isActiveJob[0]) {
                                Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                            } else {

                                // Online, the fragment receives the trip and opens the cancel
                                // dialog.
                                if (jobInfo != null && WebIO.getInstance().connected()) {
                                    wayPointsFragment.selectedTrip = jobInfo;
                                    wayPointsFragment.jobId = jobInfo.getId();
                                    wayPointsFragment.showJobMainCancelDialog();
                                }
                            }
                        }
                    }
                });

                // Marks the member as loading through the fragment, which can hide the inform
                // block on the next bind.
                holder.markLoadingBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        wayPointsFragment.selectedTrip = jobInfo;
                        wayPointsFragment.jobId = jobInfo.getId();
                        wayPointsFragment.memberLoading(jobInfo, true);
                    }
                });

                // Reports the member as not visible through the fragment.
                holder.informBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        wayPointsFragment.selectedTrip = jobInfo;
                        wayPointsFragment.jobId = jobInfo.getId();
                        wayPointsFragment.memberNotVisible(jobInfo, true);
                    }
                });

                // Row-level call button. Unlike the popup item, it goes straight to the numbers
                // without reading the company's hide-contact setting.
                holder.call.setOnClickListener(v -> {
                    if (jobInfo != null && jobInfo.getPriorityClientBean() != null) {
                        if (jobInfo.getPriorityClientBean().getContactNumber() != null && !jobInfo.getPriorityClientBean().getContactNumber().isEmpty() && jobInfo.getPriorityClientBean().getCellNumber() != null && !jobInfo.getPriorityClientBean().getCellNumber().isEmpty()) {
                            wayPointsFragment.showPhoneNosDialog(jobInfo.getPriorityClientBean().getContactNumber(), jobInfo.getPriorityClientBean().getCellNumber());
                        } else if (jobInfo.getPriorityClientBean().getContactNumber() != null && !jobInfo.getPriorityClientBean().getContactNumber().isEmpty()) {
                            Utils.call(holder.itemView.getContext(), jobInfo.getPriorityClientBean().getContactNumber());
                        } else if (jobInfo.getPriorityClientBean().getCellNumber() != null && !jobInfo.getPriorityClientBean().getCellNumber().isEmpty()) {
                            Utils.call(holder.itemView.getContext(), jobInfo.getPriorityClientBean().getCellNumber());
                        }
                    }
                });

                // Row-level notes button, with the same fallback to the no-instructions text as
                // the popup item.
                holder.notes.setOnClickListener(v -> {
                    if (jobInfo.getTripCombineNotes() != null && jobInfo.getTripCombineNotes().length() > 0) {
                        wayPointsFragment.showHandsOnAssistanceDialog(false, jobInfo.getTripCombineNotes(), false);
                    } else {
                        wayPointsFragment.showHandsOnAssistanceDialog(true, wayPointsFragment.getContext().getString(R.string.no_ins_), false);
                    }
                });

                // Row-level drop button, with the same offline rule and job-type routing as the
                // popup item.
                holder.drop_trip.setOnClickListener(v -> {
                    if (!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected())) {
                        SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                        SQLiteDatabaseHandler.addOfflineToDB(wayPointsFragment.requireContext(), jobInfo.getId(), 1);
                        isActiveJob[0] = true;
                        isFromOnClick[0] = false;
                        wayPointsFragment.deleteTripAlarm(jobInfo.getId());
                    }

                    if (isActiveJob[0]) {
                        Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getResources().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                    } else {
                        if (jobInfo.getJobType().equalsIgnoreCase("assigned") || jobInfo.getJobType().equalsIgnoreCase("cooperate"))
                            wayPointsFragment.showDropTripDialog(jobInfo, pos);
                        else if (jobInfo.getJobType().equalsIgnoreCase("priority")) {
                            wayPointsFragment.selectedTrip = jobInfo;
                            wayPointsFragment.showTripDropFwdDialog(jobInfo.getId());
                        } else
                            Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getResources().getString(R.string.this_is_not_allow_here) + jobInfo.getJobType(), Toast.LENGTH_SHORT).show();
                    }
                });

                // Row-level review button, with the same contact-number then cell-number choice as
                // the popup item.
                holder.get_review_layout.setOnClickListener(v -> {
                    String userMobile;

                    if (jobInfo != null && jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getContactNumber() != null) {
                        userMobile = jobInfo.getPriorityClientBean().getContactNumber();
                    } else {
                        userMobile = "";
                        if (jobInfo != null && jobInfo.getPriorityClientBean() != null && jobInfo.getPriorityClientBean().getCellNumber() != null) {
                            userMobile = jobInfo.getPriorityClientBean().getCellNumber();
                        }
                    }
                    wayPointsFragment.showCustomerReviewDialog(jobInfo, userMobile);
                });

                // Opens the emergency dialog for this trip and its bind-time position.
                holder.sos.setOnClickListener(v -> {
                    wayPointsFragment.showEmergencyAlertDialog(jobInfo, pos);
                });

                // hasDestinationAddress decides the target: informed, wait, started and charged
                // navigate to the destination, and every other status to the origin.
                holder.navigation.setOnClickListener(v -> {
                    wayPointsFragment.showNavigationSelectionDialog(hasDestinationAddress(jobInfo.getJobStatus()) ? jobInfo.getJobDestinationLatitude() : jobInfo.getJobOriginLatitude(), hasDestinationAddress(jobInfo.getJobStatus()) ? jobInfo.getJobDestinationLongitude() : jobInfo.getJobOriginLongitude());
                });

                // Opens the fragment's exchange screen for this trip.
                holder.exchange_trip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wayPointsFragment.goToExchangeTripActivity(jobInfo);
                    }
                });
                // Completed trips remove every control except the main status button and the menu.
                if (jobInfo.getJobStatus().equalsIgnoreCase("completed")) {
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

                if (jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                    holder.moreBtn.setVisibility(View.INVISIBLE);
                }

                holder.name.setTextColor(wayPointsFragment.getContext().getResources().getColor(R.color.text_color));

                holder.mainCardView.setVisibility(View.VISIBLE);
                holder.breakBarLayout.setVisibility(View.GONE);
                // Break trips replace the main card with the break bar. The name line becomes the
                // break-time label followed by the start and end times, for example ": 10:00 -
                // 10:30". The bar title shows the priority client's display name when one exists.
                if (jobInfo.isBreakTrip()) {
                    holder.mainCardView.setVisibility(View.GONE);
                    holder.breakBarLayout.setVisibility(View.VISIBLE);
                    holder.mainCardView.setCardBackgroundColor(wayPointsFragment.getContext().getResources().getColor(R.color.color_accepted_light));
                    holder.topLayout.setVisibility(View.GONE);
                    holder.addressLayout.setVisibility(View.GONE);
                    holder.informLayout.setVisibility(View.GONE);
                    holder.cancel_job_btn.setVisibility(View.INVISIBLE);

                    holder.tripStatus.setText("");
                    holder.breakIcon.setVisibility(View.VISIBLE);
                    // Each part is added only when its time is present. A formatting exception
                    // stops the build, so the label keeps whatever was added before it.
                    String timeLbl = "";
                    try {
                        if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0) {
                            timeLbl += ": " + DateUtils.standardFormatJustTime(jobInfo.getScheduleTime());
                        }
                        if (jobInfo.getAppointmentTime() != null && jobInfo.getAppointmentTime().length() > 0) {
                            timeLbl += " - " + DateUtils.standardFormatJustTime(jobInfo.getAppointmentTime());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Start and end fall back to N/A separately when a time is missing or cannot
                    // be formatted.
                    try {
                        if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0) {
                            holder.breakStartTime.setText(DateUtils.standardFormatJustTime(jobInfo.getScheduleTime()));
                        } else {
                            holder.breakStartTime.setText(wayPointsFragment.getString(R.string.n_a));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.breakStartTime.setText(wayPointsFragment.getString(R.string.n_a));
                    }

                    try {
                        if (jobInfo.getAppointmentTime() != null && jobInfo.getAppointmentTime().length() > 0) {
                            holder.breakEndTime.setText(DateUtils.standardFormatJustTime(jobInfo.getAppointmentTime()));
                        } else {
                            holder.breakEndTime.setText(wayPointsFragment.getString(R.string.n_a));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.breakEndTime.setText(wayPointsFragment.getString(R.string.n_a));
                    }

                    holder.name.setText(wayPointsFragment.getString(R.string.break_time) + timeLbl);
                    holder.name.setTextColor(wayPointsFragment.getContext().getResources().getColor(R.color.orange));
                    holder.breakTitleTV.setText(wayPointsFragment.getString(R.string.break_simple));

                    if (jobInfo.getPriorityClient() != null) {
                        if (jobInfo.getPriorityClient().getDisplayName() != null && !jobInfo.getPriorityClient().getDisplayName().isEmpty()) {
                            holder.breakTitleTV.setText(jobInfo.getPriorityClient().getDisplayName());
                        }
                    }
                }

                // Overwrites the label chosen earlier with the pickup time for every active-trip
                // row. The will-call and drop-off blocks below may overwrite it again.
                try {
                    if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0)
                        holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup) + ": " + DateUtils.standardFormat(jobInfo.getScheduleTime()));
                    else
                        holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup_na));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup_na));
                }

                holder.willCallActivateImageActive.setVisibility(View.GONE);

                // Will-call activated trips show a pickup window that ends at the schedule time
                // and starts willCallActivationMis minutes earlier. For example, a 14:00 schedule
                // with 45 minutes gives a window starting at 13:15. A setting of zero or less
                // keeps the plain pickup label.
                if (jobInfo.isWillCallActivated()) {
                    holder.willCallActivateImageActive.setVisibility(View.VISIBLE);
                    if (Application_Constants.willCallActivationMis > 0) {
                        try {
                            DateTime schedule = DateUtils.getDateTimeObject(jobInfo.getScheduleTime());

                            Calendar cal = Calendar.getInstance();
                            cal.setTime(schedule.toDate());
                            cal.add(Calendar.MINUTE, -Application_Constants.willCallActivationMis);

                            String lbl = "PUT: " + DateUtils.getParsedTimeString((new DateTime(cal.getTime())).toDate()) + " - " + DateUtils.standardFormatJustTime(jobInfo.getScheduleTime());
                            holder.cab.setText(lbl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                holder.moreBtn.setVisibility(View.VISIBLE);

                // On the drop-off row of a trip, the ETA and action buttons are hidden before
                // pickup (onway or arrived), so only the pickup row acts. They return once the
                // trip is started or charged. The label and address switch to the appointment time
                // and the destination.
                if (data.get(pos).isDropOff()) {
                    // changes for dropoff
                    holder.informLayout.setVisibility(View.GONE);

                    if (jobInfo.getJobStatus().equalsIgnoreCase("onway") || jobInfo.getJobStatus().equalsIgnoreCase("arrived")) {
                        holder.eta_view.setVisibility(View.GONE);
                        holder.button_layout.setVisibility(View.GONE);
                        holder.view1Active.setVisibility(View.GONE);
                    }

                    if (jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged")) {
                        holder.eta_view.setVisibility(View.VISIBLE);
                        holder.button_layout.setVisibility(View.VISIBLE);
                        holder.view1Active.setVisibility(View.VISIBLE);
                        holder.add_toll_layout.setVisibility(View.VISIBLE);
                        holder.moreBtn.setVisibility(View.VISIBLE);
                    }

                    try {
                        if (jobInfo.getAppointmentTime() != null && jobInfo.getAppointmentTime().length() > 0)
                            holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_) + " " + DateUtils.standardFormat(jobInfo.getAppointmentTime()));
                        else
                            holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_na));
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_na));
                    }

                    holder.address.setText(jobInfo.getJobDestinationAddress());

                    if (jobInfo.getDestinationAddressAdditional() != null) {
                        String additionStr = "";
                        if (jobInfo.getDestinationAddressAdditional().getRoom() != null && !jobInfo.getDestinationAddressAdditional().getRoom().isEmpty()) {
                            additionStr += "<b>Room: </b>" + jobInfo.getDestinationAddressAdditional().getRoom() + ", ";
                        }

                        if (jobInfo.getDestinationAddressAdditional().getFloor() != null && !jobInfo.getDestinationAddressAdditional().getFloor().isEmpty()) {
                            additionStr += "<b>Floor: </b>" + jobInfo.getDestinationAddressAdditional().getFloor() + ", ";
                        }

                        if (jobInfo.getDestinationAddressAdditional().getAptOrSuite() != null && !jobInfo.getDestinationAddressAdditional().getAptOrSuite().isEmpty()) {
                            additionStr += "<b>Suite: </b>" + jobInfo.getDestinationAddressAdditional().getAptOrSuite();
                        }

                        if (!additionStr.isEmpty()) {
                            holder.additionInfo.setVisibility(View.VISIBLE);
                            holder.additionInfo.setText(Html.fromHtml(additionStr));
                        } else
                            holder.additionInfo.setVisibility(View.GONE);
                    }

                }

                // A started or charged pickup row that is not a break collapses into a summary,
                // because its pickup is done. The active layout is hidden and Picked At shows the
                // schedule time.
                if ((jobInfo.getJobStatus().equalsIgnoreCase("started") || jobInfo.getJobStatus().equalsIgnoreCase("charged")) && !data.get(pos).isDropOff() && !jobInfo.isBreakTrip()) {

                    holder.performedAction.setVisibility(View.VISIBLE);
                    holder.activeTripLayout.setVisibility(View.GONE);

                    if (jobInfo.isVIP()) {
                        holder.vip_badge_1.setVisibility(View.VISIBLE);
                    } else {
                        holder.vip_badge_1.setVisibility(View.GONE);
                    }

                    if (jobInfo.getPriorityClientBean() != null)
                        holder.name_1.setText(jobInfo.getPriorityClientBean().getDisplayName());
                    else
                        holder.name_1.setText(wayPointsFragment.getContext().getString(R.string.n_a));

                    holder.add_1.setVisibility(View.VISIBLE);
                    holder.add_1.setText(jobInfo.getJobOriginAddress());

                    if (jobInfo.isBreakTrip()) {
                        holder.add_1.setText(R.string.you_were_on_break);
                    }

                    // The label starts as Picked At; the break variant uses Started At.
                    String txt = "Picked At:";

                    if (jobInfo.isBreakTrip()) {
                        txt = "Started At:";
                    }

                    try {
                        if (jobInfo.isBreakTrip()) {
                            if (jobInfo.getScheduleTime() != null && !jobInfo.getScheduleTime().isEmpty() && jobInfo.getAppointmentTime() != null && !jobInfo.getAppointmentTime().isEmpty()) {
                                txt += " " + DateUtils.standardFormat(jobInfo.getScheduleTime()) + "\nEnded At: " + DateUtils.standardFormat(jobInfo.getAppointmentTime());
                                holder.picked_at_tv.setText(txt);
                            }
                        } else {
                            if (jobInfo.getScheduleTime() != null && jobInfo.getScheduleTime().length() > 0)
                                holder.picked_at_tv.setText(txt + " " + DateUtils.standardFormat(jobInfo.getScheduleTime()));
                            else
                                holder.picked_at_tv.setText(txt + " N/A");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.picked_at_tv.setText(txt + " N/A");
                    }

                }
            }

            // Assigned-job branch. It replaces the active layout even if the active-trip branch
            // above ran for the same row.
            if (data.get(pos).getAssignObject() != null) {
                holder.activeTripLayout.setVisibility(View.GONE);
                holder.assignedTripLayout.setVisibility(View.VISIBLE);

                // A status containing finished, in any case, shows the row as done: the completed
                // stamp plus the same summary used for started trips.
                if (data.get(pos).getAssignObject().getJobStatus() != null && data.get(pos).getAssignObject().getJobStatus().toLowerCase().contains("finished".toLowerCase())) {
                    // show as performed

                    holder.completed_stamp.setVisibility(View.VISIBLE);
                    holder.performedAction.setVisibility(View.VISIBLE);
                    holder.assignedTripLayout.setVisibility(View.GONE);

                    if (data.get(pos).getAssignObject().isVIP()) {
                        holder.vip_badge_1.setVisibility(View.VISIBLE);
                    } else {
                        holder.vip_badge_1.setVisibility(View.GONE);
                    }

                    // Shows N/A when there is no priority client.
                    if (data.get(pos).getAssignObject().getPriorityClient() != null)
                        holder.name_1.setText(data.get(pos).getAssignObject().getPriorityClient().getDisplayName());
                    else
                        holder.name_1.setText(wayPointsFragment.getContext().getString(R.string.n_a));

                    holder.add_1.setVisibility(View.VISIBLE);
                    holder.add_1.setText(data.get(pos).getAssignObject().getJobOriginAddress());

                    if (data.get(pos).getAssignObject().isBreakTrip()) {
                        holder.add_1.setText(R.string.you_were_on_break);
                    }

                    String txt = "Picked At:";

                    if (data.get(pos).getAssignObject().isBreakTrip()) {
                        txt = "Started At:";
                    }

                    try {
                        if (data.get(pos).getAssignObject().isBreakTrip()) {
                            if (data.get(pos).getAssignObject().getScheduleTime() != null && !data.get(pos).getAssignObject().getScheduleTime().isEmpty() && data.get(pos).getAssignObject().getAppointmentTime() != null && !data.get(pos).getAssignObject().getAppointmentTime().isEmpty()) {
                                txt += " " + DateUtils.standardFormat(data.get(pos).getAssignObject().getScheduleTime()) + "\nEnded At: " + DateUtils.standardFormat(data.get(pos).getAssignObject().getAppointmentTime());
                                holder.picked_at_tv.setText(txt);
                            }
                        } else {
                            if (data.get(pos).getAssignObject().getScheduleTime() != null && data.get(pos).getAssignObject().getScheduleTime().length() > 0)
                                holder.picked_at_tv.setText(txt + " " + DateUtils.standardFormat(data.get(pos).getAssignObject().getScheduleTime()));
                            else
                                holder.picked_at_tv.setText(txt + " N/A");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.picked_at_tv.setText(txt + " N/A");
                    }

                    // Finished drop-off rows switch the summary to the destination and Dropped At
                    // with the appointment time. Breaks use Ended At instead.
                    txt = data.get(pos).getAssignObject().isBreakTrip() ? "Ended At:" : "Dropped At:";
                    if (data.get(pos).isDropOff()) {
                        holder.add_1.setVisibility(View.VISIBLE);
                        holder.add_1.setText(data.get(pos).getAssignObject().getJobDestinationAddress());

                        if (data.get(pos).getAssignObject().isBreakTrip()) {
                            holder.add_1.setText(R.string.you_were_on_break);
                        }

                        try {
                            if (data.get(pos).getAssignObject().getAppointmentTime() != null && data.get(pos).getAssignObject().getAppointmentTime().length() > 0)
                                holder.picked_at_tv.setText(txt + " " + DateUtils.standardFormat(data.get(pos).getAssignObject().getAppointmentTime()));
                            else
                                holder.picked_at_tv.setText(txt + " N/A");
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.picked_at_tv.setText(txt + " N/A");
                        }
                    }
                }

                // Assigned breaks show the break bar instead of the swipe card. Swiping, the
                // ready, confirm and VIP buttons, the timing views and the dead-miles line are all
                // turned off.
                if (data.get(pos).getAssignObject().isBreakTrip()) {
                    holder.mainCard.setCardBackgroundColor(fragment.getContext().getResources().getColor(R.color.color_accepted_light, null));
                    holder.swipeLayout.setVisibility(View.GONE);
                    holder.breakBarLayoutAssigned.setVisibility(View.VISIBLE);
                    holder.readyBtn.setVisibility(View.GONE);
                    holder.confirmBtn.setVisibility(View.GONE);
                    holder.vipBtn.setVisibility(View.GONE);
                    holder.topBar.setVisibility(View.GONE);
                    holder.is_corporate.setVisibility(View.GONE);

                    holder.nameHeader.setText(data.get(pos).getAssignObject().getInternalCode() + (data.get(pos).getAssignObject().getPriorityClient() != null ? data.get(pos).getAssignObject().getPriorityClient().getDisplayName() : ""));
                    holder.nameHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.nameHeader.setTextColor(fragment.getContext().getResources().getColor(R.color.orange, null));

                    holder.breakTitleTVAssigned.setText(fragment.getString(R.string.break_simple));

                    if (data.get(pos).getAssignObject().getPriorityClient() != null) {
                        if (data.get(pos).getAssignObject().getPriorityClient().getDisplayName() != null && !data.get(pos).getAssignObject().getPriorityClient().getDisplayName().isEmpty()) {
                            holder.breakTitleTVAssigned.setText(data.get(pos).getAssignObject().getPriorityClient().getDisplayName());
                        }
                    }

                    holder.tripID.setText(data.get(pos).getAssignObject().getTripId());
                    holder.tripStatusAssigned.setText("");

                    holder.deadMiles.setVisibility(View.GONE);
                    holder.wavMark.setVisibility(View.GONE);
                    holder.breakIconAssigned.setVisibility(View.VISIBLE);

                    // Break rows cannot be swiped.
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

                    holder.nameHeader.setText(fragment.getString(R.string.break_time));

                    // If a time fails to format, the view keeps its previous text.
                    try {
                        holder.breakStartTimeAssigned.setText(DateUtils.standardFormatJustTime(data.get(pos).getAssignObject().getScheduleTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        holder.breakEndTimeAssigned.setText(DateUtils.standardFormatJustTime(data.get(pos).getAssignObject().getAppointmentTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The header ends as the break-time label followed by the start and end times.
                    // If either time fails to format, it keeps the plain break-time text set just
                    // above.
                    try {
                        String breakTime = fragment.getString(R.string.break_time_colon) + DateUtils.standardFormatJustTime(data.get(pos).getAssignObject().getScheduleTime()) + " - " + DateUtils.standardFormatJustTime(data.get(pos).getAssignObject().getAppointmentTime());
                        holder.nameHeader.setText(breakTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Offered jobs get Accept and Reject unless forcedAcceptTrips is on. Every
                    // other status, and forced mode, gets Start and Cancel.
                    if (!forcedAcceptTrips) {
                        if (data.get(pos).getAssignObject().getJobStatus().equalsIgnoreCase("offered")) {
                            holder.acceptBtn.setText(fragment.getContext().getString(R.string.accept));
                            holder.breakAcceptAssigned.setText(fragment.getContext().getString(R.string.accept));
                            holder.rejectBtn.setText(fragment.getContext().getString(R.string.reject));
                        } else {
                            holder.acceptBtn.setText(fragment.getContext().getString(R.string.start));
                            holder.breakAcceptAssigned.setText(fragment.getContext().getString(R.string.start));
                            holder.rejectBtn.setText(fragment.getContext().getString(R.string.cancel));
                        }
                    } else {
                        holder.acceptBtn.setText(fragment.getContext().getString(R.string.start));
                        holder.breakAcceptAssigned.setText(fragment.getContext().getString(R.string.start));
                        holder.rejectBtn.setText(fragment.getContext().getString(R.string.cancel));
                    }

                    // Both accept buttons report the bind-time position and the id of the tapped
                    // view.
                    holder.acceptBtn.setOnClickListener((view -> {
                        if (listener != null)
                            listener.onCardClick(pos, view.getId());
                    }));

                    holder.breakAcceptAssigned.setOnClickListener((view -> {
                        System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Clicking on Break Accept Trip  in Break Trip~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                        if (listener != null)
                            listener.onCardClick(pos, view.getId());
                    }));

                    holder.rejectBtn.setOnClickListener((view -> {
                    }));
                    // The reject button stays visible on break rows.
                    holder.rejectBtn.setVisibility(View.VISIBLE);


                    holder.driverTimeTV.setText("");


                    holder.vipMark.setVisibility(View.GONE);
                    holder.confirmedMark.setVisibility(View.GONE);

                    // Gives the holder the adapter's listener as it is at bind time.
                    holder.setListener(listener);

                } else {
                    // regular assigned trip
                    holder.swipeLayout.setVisibility(View.VISIBLE);
                    // Parts that a break row hid are switched back on, because holders are shared
                    // between the two row kinds.
                    holder.breakBarLayoutAssigned.setVisibility(View.GONE);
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
                    holder.breakIconAssigned.setVisibility(View.GONE);

                    if (data.get(pos).getAssignObject().getJobType().equalsIgnoreCase("cooperate")) {
                        holder.is_corporate.setVisibility(View.GONE);
                    } else {
                        holder.is_corporate.setVisibility(View.GONE);
                    }

                    // getPriorityClient is read without a null check here, so regular assigned
                    // jobs must carry a priority client.
                    holder.nameHeader.setText(data.get(pos).getAssignObject().getInternalCode() + data.get(pos).getAssignObject().getPriorityClient().getDisplayName());
                    holder.nameHeader.setTextColor(fragment.getContext().getResources().getColor(R.color.text_color, null));
                    holder.tripID.setText(data.get(pos).getAssignObject().getTripId());
                    // Shows the server status with each word capitalised; forced mode overwrites
                    // it further down.
                    holder.tripStatusAssigned.setText(Utils.everyFirstLetterOfWordCap(data.get(pos).getAssignObject().getJobStatus()));

                    // Dead-miles text is computed only when the company enables it. The drive
                    // estimate is two minutes per mile, truncated to an integer. For example, 4.3
                    // miles gives "4.30" and 8 minutes.
                    if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isShowDeadMiles()) {
                        if (pos == 0) {
                            holder.deadMiles.setVisibility(View.GONE);
                            // The first row measures from the device's last known location. With no
                            // last known location, the dead miles line stays hidden.
                            Location lastLocation = LocationUtils.getLastKnownLocation(holder.itemView.getContext());
                            if (lastLocation != null) {
                            double distance = Utils.calculateDistanceInMiles(lastLocation.getLatitude(), lastLocation.getLongitude(), data.get(pos).getAssignObject().getJobOriginLatitude(), data.get(pos).getAssignObject().getJobOriginLongitude());

                            holder.deadMiles.setText(fragment.getContext().getString(R.string.dead_miles) + ": " + String.format("%.2f", distance) + " " + fragment.getContext().getString(R.string.mi_est_time) + " " + (int) (distance * 2) + " " + fragment.getContext().getString(R.string.mins_2));
                            }
                        } else {
                            holder.deadMiles.setVisibility(View.GONE);
                            // Later rows measure from the previous row's drop-off to this row's
                            // pickup, when the previous row also carries an assign object.
                            if (data.get(pos - 1).getAssignObject() != null) {
                                // The distance runs from the previous job's destination to this
                                // job's origin.
                                double distance = Utils.calculateDistanceInMiles(data.get(pos - 1).getAssignObject().getJobDestinationLatitude(), data.get(pos - 1).getAssignObject().getJobDestinationLongitude(), data.get(pos).getAssignObject().getJobOriginLatitude(), data.get(pos).getAssignObject().getJobOriginLongitude());
                                holder.deadMiles.setText(fragment.getContext().getString(R.string.dead_miles) + ": " + String.format("%.2f", distance) + " " + fragment.getContext().getString(R.string.mi_est_time) + " " + (int) (distance * 2) + " " + fragment.getContext().getString(R.string.mins_2));
                            }
                        }
                    } else {
                        holder.deadMiles.setVisibility(View.GONE);
                    }

                    try {
                        // Any exception in this block keeps the labels from the previous bind of
                        // this holder.
                        String address = data.get(pos).getAssignObject().getJobOriginAddress();
                        holder.pickFrom.setText(address);

                        // Ready jobs count up from readySince, and others show due-in or late-by
                        // against the schedule time.
                        if (data.get(pos).getAssignObject().isReadyForPickup()) {
                            handleDate(data.get(pos).getAssignObject().isReadyForPickup(), holder.tv1, holder.timeStamp, data.get(pos).getAssignObject().getReadySince(), holder.timebg);

                        } else {
                            handleDate(false, holder.tv1, holder.timeStamp, data.get(pos).getAssignObject().getScheduleTime(), holder.timebg);
                        }

                        holder.timeStamp.setSelected(true);

                        // The label is built from the formatted schedule time first, so the
                        // placeholder test below matches on the formatted text.
                        String lbl = "PUT: " + DateUtils.standardFormatJustTime(data.get(pos).getAssignObject().getScheduleTime());

                        // a will-call placeholder time is shown as "will call"
                        if (
                                (lbl.contains(Application_Constants.willCall2359)) ||
                                        (lbl.contains(Application_Constants.willCall23_59)) || (lbl.contains(Application_Constants.willCall1159PM)) ||

                                        (lbl.contains(Application_Constants.willCall1159pm)) || (lbl.contains(Application_Constants.willCall1159Pm))
                        ) {

                            // Dispatchers see the will-call text. Drivers see the ready-since time
                            // once the member is ready, and the will-call text before that.
                            boolean showActualTime = false;
                            if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                                showActualTime = true;
                            }

                            if (showActualTime) {
                                lbl = "PUT: " + fragment.getContext().getString(R.string.will_call);
                            } else {
                                if (data.get(pos).getAssignObject().isReadyForPickup()) {
                                    lbl = DateUtils.standardFormat(data.get(pos).getAssignObject().getReadySince());

                                } else {
                                    lbl = "PUT: " + fragment.getContext().getString(R.string.will_call);
                                }

                            }
                        }
                        holder.pickDate.setText(lbl);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    holder.willCallActivateImageAssigned.setVisibility(View.GONE);
                    // On pickup rows, will-call activated jobs replace the label with a window
                    // that starts willCallActivationMis minutes before the schedule time. A
                    // formatting failure keeps the previous label.
                    if (!data.get(pos).isDropOff()) {
                        if (data.get(pos).getAssignObject().isWillCallActivated()) {
                            holder.willCallActivateImageAssigned.setVisibility(View.VISIBLE);

                            if (Application_Constants.willCallActivationMis > 0) {
                                try {
                                    DateTime schedule = DateUtils.getDateTimeObject(data.get(pos).getAssignObject().getScheduleTime());

                                    Calendar cal = Calendar.getInstance();
                                    cal.setTime(schedule.toDate());
                                    cal.add(Calendar.MINUTE, -Application_Constants.willCallActivationMis);

                                    String lbl = "PUT: " + DateUtils.getParsedTimeString((new DateTime(cal.getTime())).toDate()) + " - " + DateUtils.standardFormatJustTime(data.get(pos).getAssignObject().getScheduleTime());
                                    holder.pickDate.setText(lbl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    holder.wavMark.setVisibility(View.GONE);
                    // Linear scan in which the last matching entry wins. The company type is read
                    // without a null check, so a job must carry one when the list is non-empty.
                    String companyName = "";
                    if (companyNameList != null && companyNameList.size() > 0) {
                        for (int i = 0; i < companyNameList.size(); i++) {
                            if (data.get(pos).getAssignObject().getCompanyType().equalsIgnoreCase(companyNameList.get(i).getValue()))
                                companyName = companyNameList.get(i).getTitle();
                        }
                    }

                    String companyNameValue = companyName;

                    // A matching cooperate config entry replaces the company title with its
                    // display name.
                    if (configObjectHashMap != null && data.get(pos).getAssignObject().getCooperate() != null) {
                        if (configObjectHashMap.get(data.get(pos).getAssignObject().getCooperate()) != null) {
                            String cooperate = configObjectHashMap.get(data.get(pos).getAssignObject().getCooperate()).getDisplayName();
                            companyNameValue = cooperate;
                        }
                    }

                    // Non-urgent jobs show mileage or the level-of-service title, the appointment
                    // time and the drop-off address. Urgent jobs show the contact number instead.
                    if (!data.get(pos).getAssignObject().isUrgentTrip()) {
                        String distanceStr = "";

                        // W, WAV or Wheelchair (any case) show the wheelchair mark. Any text
                        // containing Stretcher shows a second mark. SUV shows a third mark only
                        // for two specific company titles. Anything else hides the mark.
                        if (data.get(pos).getAssignObject().getTripRequirement() != null && data.get(pos).getAssignObject().getTripRequirement().length() > 0) {
                            if (data.get(pos).getAssignObject().getTripRequirement().equalsIgnoreCase("W") || data.get(pos).getAssignObject().getTripRequirement().equalsIgnoreCase("WAV") || data.get(pos).getAssignObject().getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                                holder.wavMark.setVisibility(View.VISIBLE);
                                holder.wavMark.setImageResource(R.drawable.wheel_chair_water_mark);

                            } else if (data.get(pos).getAssignObject().getTripRequirement().contains("Stretcher")) {
                                holder.wavMark.setVisibility(View.VISIBLE);
                                holder.wavMark.setImageResource(R.drawable.bls_water_mark);
                            } else if (data.get(pos).getAssignObject().getTripRequirement().contains("SUV") && (companyNameValue.equals("Logisticare") || companyNameValue.equals("Modivcare"))) {
                                holder.wavMark.setVisibility(View.VISIBLE);
                                holder.wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);
                            } else {
                                holder.wavMark.setVisibility(View.GONE);
                            }

                            // Positive mileage is printed with two decimals followed by the mile
                            // unit, for example 12.345 becomes "12.35"; zero or less shows the
                            // mileage N/A string.
                            if (data.get(pos).getAssignObject().getMilage() > 0) {
                                distanceStr = String.format("%.2f", data.get(pos).getAssignObject().getMilage()) + " " + fragment.getContext().getString(R.string.mi);
                            } else
                                distanceStr = fragment.getContext().getString(R.string.mil_n_a);

                        } else {
                            if (data.get(pos).getAssignObject().getMilage() > 0) {
                                distanceStr = String.format("%.2f", data.get(pos).getAssignObject().getMilage()) + " " + fragment.getContext().getString(R.string.mi);
                            } else
                                distanceStr = fragment.getContext().getString(R.string.mil_n_a);
                        }

                        data.get(pos).getAssignObject().isMethadone();

                        // When both a level-of-service code and a space type are present, the
                        // level-of-service title replaces the mileage text.
                        if (configObjectHashMap != null && data.get(pos).getAssignObject().getLos() != null && data.get(pos).getAssignObject().getSpaceType() != null) {
                            if (configObjectHashMap.get(data.get(pos).getAssignObject().getLos()) != null) {
                                String distance = configObjectHashMap.get(data.get(pos).getAssignObject().getLos()).getTitle();
                                distanceStr = distance;
                            }
                        }
                        holder.distance.setText(distanceStr);

                        try {

                            // A formatting failure leaves just the Appt: prefix.
                            String apt = "Appt: " + DateUtils.standardFormatJustTime(data.get(pos).getAssignObject().getAppointmentTime());
                            holder.appointmentDate.setText(apt);
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.appointmentDate.setText("Appt:");
                        }

                        // Non-urgent rows use the drop-off icon and no top margin on the second
                        // address line.
                        holder.line.setVisibility(View.INVISIBLE);
                        holder.circle_to.setImageResource(R.drawable.svg_do_v2);
                        setMargins(holder.l1_2, 0, 0, 0, 0);

                        holder.dropTo.setText(data.get(pos).getAssignObject().getJobDestinationAddress());
                        holder.nameHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        holder.line.setVisibility(View.INVISIBLE);
                        holder.circle_to.setImageResource(R.drawable.svg_call_v2);
                        setMargins(holder.l1_2, 0, 16, 0, 0);

                        holder.nameHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chronometer, 0, 0, 0);

                        holder.dropTo.setText(data.get(pos).getAssignObject().getPriorityClient().getContactNumber());
                    }

                    if (driverRole.equalsIgnoreCase("dispatcher")) {
                        holder.swipeLayout.setEnabledSwipe(true);

                    } else {
                        holder.swipeLayout.setEnabledSwipe(false);
                    }

                    holder.swipeLayout.setEnabledSwipe(false);

                    // Same Accept or Start choice as for break rows. In forced mode the status
                    // reads Accepted.
                    if (!forcedAcceptTrips) {
                        if (data.get(pos).getAssignObject().getJobStatus().equalsIgnoreCase("offered")) {
                            holder.acceptBtn.setText(fragment.getContext().getString(R.string.accept));
                            holder.breakAcceptAssigned.setText(fragment.getContext().getString(R.string.accept));
                            holder.rejectBtn.setText(fragment.getContext().getString(R.string.reject));
                        } else {
                            holder.acceptBtn.setText(fragment.getContext().getString(R.string.start));
                            holder.breakAcceptAssigned.setText(fragment.getContext().getString(R.string.start));
                            holder.rejectBtn.setText(fragment.getContext().getString(R.string.cancel));
                        }
                    } else {
                        holder.acceptBtn.setText(fragment.getContext().getString(R.string.start));
                        holder.breakAcceptAssigned.setText(fragment.getContext().getString(R.string.start));
                        holder.rejectBtn.setText(fragment.getContext().getString(R.string.cancel));

                        holder.tripStatusAssigned.setText(Utils.everyFirstLetterOfWordCap("accepted"));
                    }

                    // Accept, break-accept and reject all go to onCardClick; the view id tells the
                    // receiver which one was tapped.
                    holder.acceptBtn.setOnClickListener((view -> {
                        if (listener != null)
                            listener.onCardClick(pos, view.getId());
                    }));
                    holder.breakAcceptAssigned.setOnClickListener((view -> {
                        System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ Clicking on Break Accept Trip ~~~~~~~~~~~~~~~~~~~~~~~~~~~~");

                        if (listener != null)
                            listener.onCardClick(pos, view.getId());
                    }));
                    holder.rejectBtn.setOnClickListener((view -> {
                        if (listener != null)
                            listener.onCardClick(pos, view.getId());
                    }));

                    // A stored drive time is shown as given; otherwise the fetch prompt is shown.
                    if (data.get(pos).getAssignObject().getDriveTime() != null && !data.get(pos).getAssignObject().getDriveTime().isEmpty())
                        holder.driverTimeTV.setText(data.get(pos).getAssignObject().getDriveTime());
                    else
                        holder.driverTimeTV.setText(R.string.fetch_drive_time);

                    // The fragment's progressIndex marks the row whose drive time is being
                    // fetched. That row shows the spinner and a blank label.
                    if (fragment.progressIndex == pos) {
                        holder.fetchTimeProgress.setVisibility(View.VISIBLE);
                        holder.driverTimeTV.setText("");
                    } else
                        holder.fetchTimeProgress.setVisibility(View.GONE);

                    // Reads this.data at tap time, so a list installed by setData after binding
                    // decides which job id is sent.
                    holder.fetchDriverTime.setOnClickListener((view -> {
                        fragment.emitTripETA(this.data.get(pos).getAssignObject().getId(), pos);
                    }));

                    // The VIP and confirmed marks follow the job's flags on each bind.
                    if (data.get(pos).getAssignObject().isVIP()) {
                        holder.vipMark.setVisibility(View.VISIBLE);

                    } else
                        holder.vipMark.setVisibility(View.GONE);

                    if (data.get(pos).getAssignObject().isConfirmed()) {
                        holder.confirmedMark.setVisibility(View.VISIBLE);

                    } else
                        holder.confirmedMark.setVisibility(View.GONE);

                    // Each toggle sends the inverse of the current flag, read from this.data at
                    // tap time.
                    holder.readyBtn.setOnClickListener((view -> {
                        if (listener != null)
                            listener.onSwipeButtonsClick(pos, "READY", !this.data.get(pos).getAssignObject().isReadyForPickup());
                    }));
                    holder.confirmBtn.setOnClickListener((view -> {
                        if (listener != null)
                            listener.onSwipeButtonsClick(pos, "CONFIRMED", !this.data.get(pos).getAssignObject().isConfirmed());
                    }));

                    holder.vipBtn.setOnClickListener((view -> {
                        if (listener != null)
                            listener.onSwipeButtonsClick(pos, "VIP", !this.data.get(pos).getAssignObject().isVIP());
                    }));
                    holder.setListener(listener);

                    // When the company hides funding sources, the company line is blank.
                    if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
                        holder.companyName.setText("");
                    } else {
                        // && binds before ||, so the company text shows for a non-priority job
                        // with a non-empty name, or for any cooperate job. All other jobs show the
                        // dispatch-order label.
                        if (!data.get(pos).getAssignObject().getJobType().equalsIgnoreCase("priority") && !TextUtils.isEmpty(companyNameValue)
                                || data.get(pos).getAssignObject().getJobType().equalsIgnoreCase("cooperate")) {

                            if (companyNameValue.equals("American Logistics") && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
                                holder.companyName.setText("American Logistics");
                            } else if (companyNameValue.equals("American Logistics") && data.get(pos).getAssignObject().getFileType() != null && !data.get(pos).getAssignObject().getFileType().isEmpty()) {
                                holder.companyName.setText("American Logistics");
                            } else if (companyNameValue.equals("American Logistics")) {
                                holder.companyName.setText("American Logistics");
                            } else
                                holder.companyName.setText(companyNameValue);

                        } else {
                            holder.companyName.setText(R.string.dispatch_order);
                        }
                    }

                    // Selected so that a marquee layout can scroll long company names.
                    holder.companyName.setSelected(true);
                }

                // Pickup rows show the buttons and the first address line. Drop-off rows hide them
                // and show the second line with the appointment time.
                holder.button_layoutAssigned.setVisibility(View.VISIBLE);
                holder.puLayoutAssigned.setVisibility(View.VISIBLE);
                holder.viewLineAssigned.setVisibility(View.VISIBLE);
                holder.appointmentDate.setVisibility(View.GONE);

                holder.l1.setVisibility(View.VISIBLE);
                holder.l1_2.setVisibility(View.GONE);
                holder.right_card.setVisibility(View.GONE);

                if (data.get(pos).isDropOff()) {
                    holder.button_layoutAssigned.setVisibility(View.GONE);
                    holder.puLayoutAssigned.setVisibility(View.GONE);
                    holder.viewLineAssigned.setVisibility(View.GONE);
                    holder.appointmentDate.setVisibility(View.VISIBLE);

                    holder.l1.setVisibility(View.GONE);
                    holder.l1_2.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Only margin-capable layout params are changed; any other params leave the view as it is.
     * Values are raw pixels, not dp.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Returns null for rows with only a trip object, and throws for positions outside the list.
     */
    public AssignListItems.AssignsJob getItem(int position) {
        return data.get(position).getAssignObject();
    }


    private void setupOfflineOnline(String tripId) {
        SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());

        SQLiteDatabaseHandler.getTripFromDB(wayPointsFragment.requireContext(),
                tripId);
    }

    /**
     * Statuses from informed onward mean the pickup is behind the driver, so navigation targets
     * the destination.
     */
    private boolean hasDestinationAddress(String status) {
        return status.equalsIgnoreCase("informed") ||
        status.equalsIgnoreCase("wait") ||
        status.equalsIgnoreCase("started") ||
        status.equalsIgnoreCase("charged");
    }


    /**
     * Sets the active card's timer text and background. It uses the waiting state when the member
     * is ready, due-in when the due time is still ahead, and late-by otherwise. dueAt is parsed
     * first, so a value that DateUtils cannot parse throws even when the row is waiting.
     */
    private void handleDate(ViewHolder viewHolder, boolean isWaiting, String dueAt,
                            String readySince) throws Exception {
        DateTime utcDate = DateUtils.parseIso(dueAt);
        // The waiting state applies only when a non-empty readySince timestamp exists, and it counts
        // up from that timestamp. Otherwise the row falls through to the due-time states.
        if (isWaiting && readySince != null && readySince.length() > 0) {
            DateTime created = DateUtils.parseIso(readySince);
            String diff = DateUtils.printDifferenceNew(new Date(created.getMillis()), new Date());
            // An empty difference, for a member who became ready moments ago, is shown as one
            // second.
            if (diff == null || diff.isEmpty()) {
                diff = "1 " + wayPointsFragment.getContext().getString(R.string.sec);
            }

            viewHolder.timerTv.setText(wayPointsFragment.getContext().getString(R.string.waiting_since) + ' ' + diff);
            viewHolder.timerTv.setBackgroundResource(R.drawable.rounded_green);
        } else if (utcDate.isAfterNow()) {
            String diff = DateUtils.printDifferenceNew(new Date(), new Date(utcDate.getMillis()));
            viewHolder.timerTv.setText(wayPointsFragment.getContext().getString(R.string.due_in_1) + ' ' + diff);
            viewHolder.timerTv.setBackgroundResource(R.drawable.round_primary);
        } else {
            // At or past the due time: counts up on the red background.
            viewHolder.timerTv.setBackgroundResource(R.drawable.round_red);
            String diff = DateUtils.printDifferenceNew(new Date(utcDate.getMillis()), new Date());
            viewHolder.timerTv.setText(wayPointsFragment.getContext().getString(R.string.lte_by) + ' ' + diff);
        }
    }

    /**
     * Overload for assigned-job cards, which split the title and the time across two views. Unlike
     * the first overload, the waiting state counts from dueAt itself, so callers pass readySince
     * as dueAt when the member is ready.
     */
    private void handleDate(boolean isWaiting, TextView timerTitle, RelativeTimeTextView minutesTimeRemaining, String dueAt, LinearLayout timebg) throws Exception {
        DateTime utcDate = DateUtils.parseIso(dueAt);
        // The text is white in all three states, and only the background changes: green for
        // waiting, primary for due, red for late.
        if (isWaiting) {
            String diff = DateUtils.printDifferenceNew(new Date(utcDate.getMillis()), new Date());
            if (diff == null || diff.isEmpty()) {
                diff = 1 + " " + fragment.getContext().getString(R.string.sec);
            }
            minutesTimeRemaining.setText(diff);
            minutesTimeRemaining.setTextColor(ActivityCompat.getColor(minutesTimeRemaining.getContext(), R.color.white));
            timerTitle.setText(fragment.getContext().getString(R.string.waiting_since));
            timerTitle.setTextColor(ActivityCompat.getColor(minutesTimeRemaining.getContext(), R.color.white));
            timebg.setBackgroundResource(R.drawable.rounded_green);
        } else if (utcDate.isAfterNow()) {
            String diff = DateUtils.printDifferenceNew(new Date(), new Date(utcDate.getMillis()));
            minutesTimeRemaining.setText(diff);
            minutesTimeRemaining.setTextColor(ActivityCompat.getColor(minutesTimeRemaining.getContext(), R.color.white));
            timerTitle.setText(fragment.getContext().getString(R.string.due_in_1));
            timerTitle.setTextColor(ActivityCompat.getColor(minutesTimeRemaining.getContext(), R.color.white));
            timebg.setBackgroundResource(R.drawable.round_primary);
        } else {
            String diff = DateUtils.printDifferenceNew(new Date(utcDate.getMillis()), new Date());
            minutesTimeRemaining.setText(diff);
            minutesTimeRemaining.setTextColor(ActivityCompat.getColor(minutesTimeRemaining.getContext(), R.color.white));
            timerTitle.setText(fragment.getContext().getString(R.string.late_by));
            timerTitle.setTextColor(ActivityCompat.getColor(minutesTimeRemaining.getContext(), R.color.white));
            timebg.setBackgroundResource(R.drawable.round_red);
        }
    }


    /**
     * Throws when data is null, because it is read without a check.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Takes effect at the next tap, even on rows bound earlier, because the row lambdas read this
     * field when tapped.
     */
    public void setListener(OnAssignJobClickListener listener) {
        this.listener = listener;
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    /**
     * Declared for subclasses, which must supply the behaviour for a trip-level click.
     */
    public abstract void onClickListener(TripInfo tripInfo);


    /**
     * Holds views for both sub-layouts of the single row layout, with the subtree-scoped lookups
     * that keep them apart.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView tripTypeTV;
        public CardView typeCircle;
        public TextView tripCountTV;
        public TextView pointMileTV;
        public TextView pointTimeTV;
        public ImageView tripLocIcon;
        public RelativeLayout dot1;
        public View line1;
        public View line2;
        public RelativeLayout performedAction;
        public CardView cardCircle;
        public TextView picked_at_tv;
        public ImageView vip_badge_1;
        public TextView add_1;
        public TextView name_1;
        public ImageView completed_stamp;
        public View activeTripLayout;
        public View assignedTripLayout;
        public ImageView breakIcon;
        public CardView mainCardView;
        public RelativeLayout topLayout;
        public RelativeLayout addressLayout;
        public TextView trip_type;
        public TextView alc_trip_type;
        public TextView timerTv;
        public TextView addones_text;
        public ImageView vip_badge;
        public TextView name;
        public TextView address;
        public TextView additionInfo;
        public TextView cab;
        public ImageView navigation;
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
        public TextView breakAccept;
        public TextView cancel_job_btn;
        public LinearLayout add_toll_layout;
        public LinearLayout informLayout;
        public TextView informBtn;
        public View view1Active;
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
        public CardView breakBarLayout;
        public TextView breakStartTime;
        public TextView breakTitleTV;
        public TextView breakEndTime;
        public LinearLayout puLayoutAssigned;
        public LinearLayout button_layoutAssigned;
        public View viewLineAssigned;
        ImageView willCallActivateImageActive;
        ImageView willCallActivateImageAssigned;
        TextView nameHeader;
        ImageView is_corporate;
        RelativeLayout mainHeader;
        TextView tripID;
        FontTextView pickFrom;
        FontTextView dropTo;
        TextView adones_text;
        TextView distance;
        FontTextView member_confirmed_text;
        FontTextView vip_trip_text;
        FontTextView mark_read_text;
        FontTextView status_old;
        RelativeTimeTextView timeStamp;
        FontTextView pickDate;
        FontTextView dropDate;
        FontTextView appointmentDate;
        TextView alc_trip_typeAssigned;
        LinearLayout l1_2;
        LinearLayout trip_id;
        ImageView circle_to;
        SwipeLayout swipeLayout;
        CardView breakBarLayoutAssigned;
        TextView breakStartTimeAssigned;
        TextView breakEndTimeAssigned;
        TextView deadMiles;
        FontButton breakAcceptAssigned;
        FontButton acceptBtn;
        ImageView breakIconAssigned;
        FontButton rejectBtn;
        TextView tripStatusAssigned;
        TextView breakTitleTVAssigned;
        TextView companyName;
        LinearLayout l1;
        TextView tv1;
        ProgressBar fetchTimeProgress;
        TextView driverTimeTV;
        LinearLayout fetchDriverTime;
        ImageView wavMark;
        ImageView line;
        CardView mainCard;
        LinearLayout right_card;
        LinearLayout timebg;
        LinearLayout topBar;
        LinearLayout timesLayout;

        ImageView confirmedMark;
        CardView vipBtn;
        CardView confirmBtn;
        CardView readyBtn;
        ImageView vipMark;

        private OnAssignJobClickListener listener;

        public ViewHolder(View v) {
            super(v);
            // ButterKnife binds any annotated fields first. Every field visible in this class is
            // then set explicitly with findViewById.
            ButterKnife.bind(this, v);
            this.mView = v;
            completed_stamp = (ImageView) v.findViewById(R.id.completed_stamp);

            tripTypeTV = (TextView) v.findViewById(R.id.tripTypeTV);
            typeCircle = (CardView) v.findViewById(R.id.typeCircle);

            pointTimeTV = (TextView) v.findViewById(R.id.pointTimeTV);
            pointMileTV = (TextView) v.findViewById(R.id.pointMileTV);
            line1 = v.findViewById(R.id.line1);
            dot1 = (RelativeLayout) v.findViewById(R.id.dot1);
            tripCountTV = (TextView) v.findViewById(R.id.tripCountTV);
            tripLocIcon = (ImageView) v.findViewById(R.id.tripLocIcon);
            line2 = v.findViewById(R.id.line2);
            performedAction = (RelativeLayout) v.findViewById(R.id.performedAction);
            vip_badge_1 = (ImageView) v.findViewById(R.id.vip_badge_1);
            name_1 = (TextView) v.findViewById(R.id.name_1);
            add_1 = (TextView) v.findViewById(R.id.add_1);
            picked_at_tv = (TextView) v.findViewById(R.id.picked_at_tv);
            cardCircle = (CardView) v.findViewById(R.id.cardCircle);

            // Lookups below are scoped to each sub-layout, because both contain views with the
            // same ids, such as breakIcon, breakTitleTV, breakStartTime, breakEndTime, tripStatus,
            // button_layout and alc_trip_type. A search from the row root would return the same
            // view for both.
            activeTripLayout = v.findViewById(R.id.activeTriplayout);
            assignedTripLayout = v.findViewById(R.id.assignedTripLayout);
            // views of the active trip layout
            breakIcon = (ImageView) activeTripLayout.findViewById(R.id.breakIcon);
            mainCardView = (CardView) activeTripLayout.findViewById(R.id.mainCardView);
            topLayout = (RelativeLayout) activeTripLayout.findViewById(R.id.topLayout);
            addressLayout = (RelativeLayout) activeTripLayout.findViewById(R.id.addressLayout);
            trip_type = (TextView) activeTripLayout.findViewById(R.id.trip_type);
            alc_trip_type = (TextView) activeTripLayout.findViewById(R.id.alc_trip_type);
            timerTv = (TextView) activeTripLayout.findViewById(R.id.timerTv);
            addones_text = (TextView) activeTripLayout.findViewById(R.id.addones_text);
            vip_badge = (ImageView) activeTripLayout.findViewById(R.id.vip_badge);
            name = (TextView) activeTripLayout.findViewById(R.id.name);
            address = (TextView) activeTripLayout.findViewById(R.id.address);
            additionInfo = (TextView) activeTripLayout.findViewById(R.id.additionInfo);
            cab = (TextView) activeTripLayout.findViewById(R.id.cab);
            navigation = (ImageView) activeTripLayout.findViewById(R.id.navigation);
            notes_layout = (LinearLayout) activeTripLayout.findViewById(R.id.notes_layout);

            call = (LinearLayout) activeTripLayout.findViewById(R.id.call);

            get_review_text = (TextView) activeTripLayout.findViewById(R.id.get_review_text);
            get_review_text2 = (TextView) activeTripLayout.findViewById(R.id.get_review_text2);
            change_upfront_text = (TextView) activeTripLayout.findViewById(R.id.change_upfront_text);
            notes = (LinearLayout) activeTripLayout.findViewById(R.id.notes);
            drop_trip = (LinearLayout) activeTripLayout.findViewById(R.id.drop_trip);
            get_review = (LinearLayout) activeTripLayout.findViewById(R.id.get_review);
            toll = (TextView) activeTripLayout.findViewById(R.id.toll);
            add_toll_text = (TextView) activeTripLayout.findViewById(R.id.add_toll_text);
            wait_time = (TextView) activeTripLayout.findViewById(R.id.wait_time);
            wait_time_text = (TextView) activeTripLayout.findViewById(R.id.wait_time_text);
            add_stops = (TextView) activeTripLayout.findViewById(R.id.add_stops);
            add_stops_text = (TextView) activeTripLayout.findViewById(R.id.add_stops_text);
            get_review_layout = (LinearLayout) activeTripLayout.findViewById(R.id.get_review_layout);
            upfornt_lable_layout = (LinearLayout) activeTripLayout.findViewById(R.id.upfornt_lable_layout);
            upfornt_lable = (TextView) activeTripLayout.findViewById(R.id.upfornt_lable);
            dispature_info_text = (TextView) activeTripLayout.findViewById(R.id.dispature_info_text);
            button_layout = (LinearLayout) activeTripLayout.findViewById(R.id.button_layout);
            job_status_btn = (TextView) activeTripLayout.findViewById(R.id.job_status_btn);
            breakAccept = (TextView) activeTripLayout.findViewById(R.id.breakAccept);
            cancel_job_btn = (TextView) activeTripLayout.findViewById(R.id.cancel_job_btn);
            add_toll_layout = (LinearLayout) activeTripLayout.findViewById(R.id.add_toll_layout);
            informLayout = (LinearLayout) activeTripLayout.findViewById(R.id.informLayout);
            view1Active = activeTripLayout.findViewById(R.id.view1Active);
            informBtn = (TextView) activeTripLayout.findViewById(R.id.informBtn);
            memberLoadingLayout = (LinearLayout) activeTripLayout.findViewById(R.id.memberLoadingLayout);
            markLoadingBtn = (TextView) activeTripLayout.findViewById(R.id.markLoadingBtn);
            eta_view = (CardView) activeTripLayout.findViewById(R.id.eta_view);

            eta_tv = (TextView) activeTripLayout.findViewById(R.id.eta_tv);
            notes_text = (TextView) activeTripLayout.findViewById(R.id.notes_text);
            drop_trip_text = (TextView) activeTripLayout.findViewById(R.id.drop_trip_text);
            call_text = (TextView) activeTripLayout.findViewById(R.id.call_text);
            up_fornt = (ImageView) activeTripLayout.findViewById(R.id.up_fornt);
            exchange_trip = (ImageView) activeTripLayout.findViewById(R.id.exchange_trip);
            sos = (ImageView) activeTripLayout.findViewById(R.id.sos);
            informMemberLayout = (LinearLayout) activeTripLayout.findViewById(R.id.informMemberLayout);
            swipe_btn_new = (RelativeLayout) activeTripLayout.findViewById(R.id.swipe_btn_new);
            seekBar = (SeekBar) activeTripLayout.findViewById(R.id.seekbar);
            slideProgress = (ImageView) activeTripLayout.findViewById(R.id.slideProgress);
            stsTV = (TextView) activeTripLayout.findViewById(R.id.stsTV);
            tripStatus = (TextView) activeTripLayout.findViewById(R.id.tripStatus);
            signImage = (ImageView) activeTripLayout.findViewById(R.id.signImage);
            moreBtn = (ImageView) activeTripLayout.findViewById(R.id.moreBtn);
            breakBarLayout = (CardView) activeTripLayout.findViewById(R.id.breakBarLayout);
            breakStartTime = (TextView) activeTripLayout.findViewById(R.id.breakStartTime);
            breakTitleTV = (TextView) activeTripLayout.findViewById(R.id.breakTitleTV);
            breakEndTime = (TextView) activeTripLayout.findViewById(R.id.breakEndTime);
            willCallActivateImageActive = (ImageView) activeTripLayout.findViewById(R.id.willCallActivateImage);


            // Text sizes come from Utils as sp values and are applied once per holder. A change to
            // the font setting therefore reaches only holders created afterwards.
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

            // views of the assigned trip layout
            nameHeader = (TextView) assignedTripLayout.findViewById(R.id.header);
            // Looked up inside the assigned sub-layout so it is a different view from the active
            // layout's breakTitleTV.
            breakTitleTVAssigned = (TextView) assignedTripLayout.findViewById(R.id.breakTitleTV);
            is_corporate = (ImageView) assignedTripLayout.findViewById(R.id.is_corporate);
            mainHeader = (RelativeLayout) assignedTripLayout.findViewById(R.id.main_header);
            tripID = (TextView) assignedTripLayout.findViewById(R.id.status);
            pickFrom = (FontTextView) assignedTripLayout.findViewById(R.id.pick_from);
            pickDate = (FontTextView) assignedTripLayout.findViewById(R.id.pick_date);
            appointmentDate = (FontTextView) assignedTripLayout.findViewById(R.id.appointment_date);
            timesLayout = (LinearLayout) assignedTripLayout.findViewById(R.id.timesLayout);

            dropTo = (FontTextView) assignedTripLayout.findViewById(R.id.drop_to);
            dropDate = (FontTextView) assignedTripLayout.findViewById(R.id.drop_date);
            adones_text = (TextView) assignedTripLayout.findViewById(R.id.adones_text);
            status_old = (FontTextView) assignedTripLayout.findViewById(R.id.status_old);
            timeStamp = (RelativeTimeTextView) assignedTripLayout.findViewById(R.id.timestamp);
            distance = (TextView) assignedTripLayout.findViewById(R.id.distance);
            alc_trip_typeAssigned = (TextView) assignedTripLayout.findViewById(R.id.alc_trip_type);
            l1_2 = (LinearLayout) assignedTripLayout.findViewById(R.id.l2);
            trip_id = (LinearLayout) assignedTripLayout.findViewById(R.id.trip_id);
            circle_to = (ImageView) assignedTripLayout.findViewById(R.id.circle_to);
            swipeLayout = (SwipeLayout) assignedTripLayout.findViewById(R.id.swipeLayout);
            breakBarLayoutAssigned = (CardView) assignedTripLayout.findViewById(R.id.breakBarLayout);
            breakStartTimeAssigned = (TextView) assignedTripLayout.findViewById(R.id.breakStartTime);
            breakEndTimeAssigned = (TextView) assignedTripLayout.findViewById(R.id.breakEndTime);
            mainCard = (CardView) assignedTripLayout.findViewById(R.id.main_card);


            right_card = (LinearLayout) assignedTripLayout.findViewById(R.id.right_card);
            line = (ImageView) assignedTripLayout.findViewById(R.id.line);
            tv1 = (TextView) assignedTripLayout.findViewById(R.id.tv1);
            l1 = (LinearLayout) assignedTripLayout.findViewById(R.id.l1);
            breakIconAssigned = (ImageView) assignedTripLayout.findViewById(R.id.breakIcon);
            wavMark = (ImageView) assignedTripLayout.findViewById(R.id.wav_mark);
            companyName = (TextView) assignedTripLayout.findViewById(R.id.company_name);
            fetchDriverTime = (LinearLayout) assignedTripLayout.findViewById(R.id.fetch_driver_time);
            driverTimeTV = (TextView) assignedTripLayout.findViewById(R.id.driver_time_tv);
            fetchTimeProgress = (ProgressBar) assignedTripLayout.findViewById(R.id.fetch_time_progress);
            vipMark = (ImageView) assignedTripLayout.findViewById(R.id.vip);
            confirmedMark = (ImageView) assignedTripLayout.findViewById(R.id.confirmed_mark);
            readyBtn = (CardView) assignedTripLayout.findViewById(R.id.ready_btn);
            confirmBtn = (CardView) assignedTripLayout.findViewById(R.id.confirm_btn);
            vipBtn = (CardView) assignedTripLayout.findViewById(R.id.vip_btn);
            deadMiles = (TextView) assignedTripLayout.findViewById(R.id.dead_miles);
            acceptBtn = (FontButton) assignedTripLayout.findViewById(R.id.accept);
            breakAcceptAssigned = (FontButton) assignedTripLayout.findViewById(R.id.breakAcceptAssigned);
            rejectBtn = (FontButton) assignedTripLayout.findViewById(R.id.reject);
            timebg = (LinearLayout) assignedTripLayout.findViewById(R.id.timebg);
            tripStatusAssigned = (TextView) assignedTripLayout.findViewById(R.id.tripStatus);
            topBar = (LinearLayout) assignedTripLayout.findViewById(R.id.topBar);
            mark_read_text = (FontTextView) assignedTripLayout.findViewById(R.id.mark_read_text);
            member_confirmed_text = (FontTextView) assignedTripLayout.findViewById(R.id.member_confirmed_text);
            vip_trip_text = (FontTextView) assignedTripLayout.findViewById(R.id.vip_trip_text);
            button_layoutAssigned = (LinearLayout) assignedTripLayout.findViewById(R.id.button_layout);
            puLayoutAssigned = (LinearLayout) assignedTripLayout.findViewById(R.id.puLayoutAssigned);
            viewLineAssigned = assignedTripLayout.findViewById(R.id.viewLineAssigned);
            willCallActivateImageAssigned = (ImageView) assignedTripLayout.findViewById(R.id.willCallActivateImageAssigned);

            // Same rule as for the active layout: body or caption size from Utils, applied once
            // when the holder is created.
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
        }

        /**
         * Stores the listener given at bind time.
         */
        public void setListener(OnAssignJobClickListener listener) {
            this.listener = listener;

        }

    }
}
