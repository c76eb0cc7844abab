/*
 * Binds each trip of an active-trip list to a card, and turns the card's buttons into the steps
 * that move a trip from en route through arrival and start to finish. onBindViewHolder reads the
 * trip, its offline marker from the local SQLite store and the config map from SharedPrefers, sets
 * every view from the job status, and then installs listeners that share row state through
 * one-element arrays. The status button labels also act as state: the click handlers compare a
 * label with string resources to choose the action. When offline, a handler applies the status
 * change itself and stores the trip as Gson JSON; when online, it hands the trip to
 * WayPointsFragment, often after setting that fragment's selectedTrip and jobId.
 */
package driver.cab.com.waypoints;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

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
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Abstract RecyclerView adapter that a concrete subclass completes by supplying onClickListener.
 * Every action a card triggers goes to the WayPointsFragment passed in, so that fragment must be
 * attached whenever a listener fires: requireContext and requireActivity throw
 * IllegalStateException on a detached fragment, and getContext returns null there.
 */
public abstract class InProgressTripsListAdapter extends RecyclerView.Adapter<InProgressTripsListAdapter.ViewHolder> {

    /**
     * Trips in display order, where list index i is row i. setData replaces the list as a whole,
     * and getItemCount reads its size directly, so the list must not be null when the RecyclerView
     * asks for a count.
     */
    private List<TripInfo> data;
    /**
     * Hook that each concrete subclass must implement for a single trip; declaring it is what
     * makes this adapter abstract.
     */
    public abstract void onClickListener(TripInfo tripInfo);
    /**
     * Config entries keyed by a trip's getLos() value. onBindViewHolder shows the matching entry's
     * title as the trip type, and leaves the label blank when the map, the key or the entry is
     * null. The map is loaded once in the constructor, so a later change to the stored map only
     * shows up in a new adapter.
     */
    private HashMap<String, ConfigObject> configObjectHashMap;
    /**
     * True when the profile's driver company has skip-signature set. For a started trip that takes
     * signatures only, it is read together with the company type to decide whether the
     * take-signature button is hidden.
     */
    private boolean skipSignature = false;
    private View empty;
    /**
     * Profile loaded in the constructor. The arrival handlers reload it into this same field
     * before they check the company's time-in setting, so its value reflects the most recent such
     * click rather than construction time.
     */
    private User me;
    /**
     * Owning fragment. It supplies the context and the activity, and it receives every dialog,
     * status change and activity launch. Many handlers write its selectedTrip and jobId fields
     * before calling it, because its dialogs and activity results run later and read the trip from
     * those fields.
     */
    private WayPointsFragment wayPointsFragment;

    /**
     * The profile and the config map are read through the application context, not the fragment's,
     * so construction does not need an attached fragment. With no profile, or a profile without a
     * driver company, skipSignature stays false.
     */
    public InProgressTripsListAdapter(WayPointsFragment wayPointsFragment, List<TripInfo> listData) {
        this.wayPointsFragment = wayPointsFragment;
        this.data = listData;
        me = UserData.getProfileInfo(MyApplication.getApplication().getApplicationContext());
        if (me != null && me.getDriverCompany() != null){
            skipSignature = me.getDriverCompany().isSkipSignature();
        }else{
            skipSignature = false;
        }
        configObjectHashMap = SharedPrefers.getConfigHashMap(MyApplication.getApplication().getApplicationContext());
    }

    /**
     * Replaces the list and redraws every row. Because there is no diffing, each visible row is
     * rebound, its listeners are rebuilt, and its per-row array state starts fresh.
     */
    public void setData(List<TripInfo> tripInfoList) {
        this.data = tripInfoList;
        notifyDataSetChanged();
    }

    /**
     * Every row inflates the same card layout whatever the view type. Break trips use it too, and
     * switch between the main card and the break bar at bind time.
     */
    @NonNull
    @Override
    public InProgressTripsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_active_tirp_card, parent, false);

        return new InProgressTripsListAdapter.ViewHolder(view);
    }

    /**
     * Rebuilds a row fully on every bind, because holders are recycled and visibility or text set
     * for one trip would otherwise carry over to the next. Listeners are created again each time
     * and close over this bind's trip, position and state arrays, so any state they write lasts
     * only until the next bind. Any notifyDataSetChanged call inside a listener forces that rebind
     * for every row.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull InProgressTripsListAdapter.ViewHolder holder, int position) {
        // One-element arrays let the anonymous listeners below change shared row state, since a
        // captured local variable must be effectively final. trip[0] is the row's trip object.
        // tripOffline[0] starts from the database marker, and a listener sets it to true when it
        // finds no connection. The handlers write offlineOnline[0] and takeImageFlag[0] as they
        // act.
        final TripInfo[] trip = new TripInfo[1];
        final boolean[] tripOffline = {false};
        final boolean[] offlineOnline = {false};
        final boolean[] takeImageFlag = {false};
        // A null list or a null entry returns without touching the holder, so the row keeps
        // whatever the previous bind put in it.
        if (data != null) {
            trip[0] = data.get(position);
            if (trip[0] != null) {

                // Restores the tint and sections that the break-row branch at the end of this
                // method hides or recolours. Without this, a holder recycled from a break row
                // would keep that look for an ordinary trip.
                holder.mainCardView.setCardBackgroundColor(wayPointsFragment.getContext().getResources().getColor(R.color.white));
                holder.topLayout.setVisibility(View.VISIBLE);
                holder.informLayout.setVisibility(View.VISIBLE);
                holder.cancel_job_btn.setVisibility(View.VISIBLE);
                holder.addressLayout.setVisibility(View.VISIBLE);
                holder.breakIcon.setVisibility(View.GONE);
                holder.sos.setVisibility(View.VISIBLE);
                holder.exchange_trip.setVisibility(View.VISIBLE);
                holder.moreBtn.setVisibility(View.VISIBLE);

                // The handler is fetched before the static lookup, which is the order every
                // database call in this adapter follows. A trip with no stored record keeps
                // tripOffline false.
                SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                TripObject offlineTrip = SQLiteDatabaseHandler.getTripFromDB(wayPointsFragment.requireContext(),trip[0].getId());
                if (offlineTrip != null) {
                    // Utils.getOffline turns the stored marker into the flag. Listeners that
                    // detect no connection store 1 through addOfflineToDB and, in several cases,
                    // refresh the list, and the rebind then reads that stored marker back here.
                    tripOffline[0] = Utils.getOffline(offlineTrip.isOffline());
                }

                // Cleared first so that a recycled holder does not keep another trip's type when
                // this trip has no matching config entry.
                holder.trip_type.setText("");
                if (configObjectHashMap != null && data.get(position).getLos() != null) {
                    if (configObjectHashMap.get(data.get(position).getLos()) != null) {
                        String tripType = configObjectHashMap.get(data.get(position).getLos()).getTitle();
                        holder.trip_type.setText(tripType);
                    }
                }
                // An empty requirement string counts as none and hides the badge, just as null
                // does.
                if (trip[0].getAlcTripRequirement() != null && !trip[0].getAlcTripRequirement().isEmpty()) {
                    holder.alc_trip_type.setVisibility(View.VISIBLE);
                    holder.alc_trip_type.setText(trip[0].getAlcTripRequirement());
                } else {
                    holder.alc_trip_type.setVisibility(View.GONE);
                }

                // The raw status is shown with the first letter of each word capitalised. Later
                // status tests use equalsIgnoreCase, so stored case does not matter, but the
                // status must be non-null because it is dereferenced here before any test.
                holder.tripStatus.setText(Utils.everyFirstLetterOfWordCap(trip[0].getJobStatus()));

                // Only en-route trips show the timer. handleDate throws on an unparsable schedule
                // time or ready-since time, and the catch then hides the timer instead of leaving
                // a recycled row's old text visible.
                if (trip[0].getJobStatus().equalsIgnoreCase("onway")) {
                    holder.timerTv.setVisibility(View.VISIBLE);
                    try {
                        handleDate(holder, trip[0].isReadyForPickup(), trip[0].getScheduleTime(), trip[0].getReadySince());
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timerTv.setVisibility(View.GONE);
                    }
                } else {
                    holder.timerTv.setVisibility(View.GONE);
                }
                // Selecting the TextView is what allows a marquee ellipsize to scroll, if the
                // layout sets one, so a long timer text can move instead of being cut.
                holder.timerTv.setSelected(true);
                if (trip[0].isVIP()) {
                    holder.vip_badge.setVisibility(View.VISIBLE);
                } else {
                    holder.vip_badge.setVisibility(View.GONE);
                }

                // The rider's display name comes from the priority-client bean. Without that bean
                // the not-available string is shown.
                if(trip[0].getPriorityClientBean()!=null)
                {
                    holder.name.setText(trip[0].getPriorityClientBean().getDisplayName());
                }
                else
                {
                    holder.name.setText(wayPointsFragment.getContext().getString(R.string.n_a));

                }
                // Extra address details start hidden and appear only when the assembled text is
                // non-empty. Started and charged trips show the destination; every other status
                // shows the origin, meaning the pickup address.
                holder.additionInfo.setVisibility(View.GONE);
                if (trip[0].getJobStatus().equalsIgnoreCase("started") || trip[0].getJobStatus().equalsIgnoreCase("charged")) {
                    holder.address.setText(trip[0].getJobDestinationAddress());
                    if (trip[0].getDestinationAddressAdditional() != null) {
                        // The details are built as HTML fragments with bold labels. A room of 12,
                        // an empty floor and a suite of B give <b>Room: </b>12, <b>Suite: </b>B. A
                        // room alone keeps its trailing comma and space. Html.fromHtml renders the
                        // labels in bold.
                        String addtionInfo = "";
                        if (trip[0].getDestinationAddressAdditional().getRoom() != null && !trip[0].getDestinationAddressAdditional().getRoom().isEmpty()) {
                            addtionInfo = "<b>Room: </b>" + trip[0].getDestinationAddressAdditional().getRoom() + ", ";
                        }
                        if (trip[0].getDestinationAddressAdditional().getFloor() != null && !trip[0].getDestinationAddressAdditional().getFloor().isEmpty()) {
                            addtionInfo += "<b>Floor: </b>" + trip[0].getDestinationAddressAdditional().getFloor() + ", ";
                        }
                        if (trip[0].getDestinationAddressAdditional().getAptOrSuite() != null && !trip[0].getDestinationAddressAdditional().getAptOrSuite().isEmpty()) {
                            addtionInfo += "<b>Suite: </b>" + trip[0].getDestinationAddressAdditional().getAptOrSuite();
                        }
                        if (!addtionInfo.isEmpty()) {
                            holder.additionInfo.setVisibility(View.VISIBLE);
                            holder.additionInfo.setText(Html.fromHtml(addtionInfo));
                        } else {
                            holder.additionInfo.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Trips not yet started show the pickup address, with the same room, floor and
                    // suite assembly applied to the origin details. A null details object leaves
                    // the label hidden from the reset above.
                    holder.address.setText(trip[0].getJobOriginAddress());
                    if (trip[0].getOriginAddressAdditional() != null) {
                        String addtionInfo = "";
                        if (trip[0].getOriginAddressAdditional().getRoom() != null && !trip[0].getOriginAddressAdditional().getRoom().isEmpty()) {
                            addtionInfo = "<b>Room: </b>" + trip[0].getOriginAddressAdditional().getRoom() + ", ";
                        }
                        if (trip[0].getOriginAddressAdditional().getFloor() != null && !trip[0].getOriginAddressAdditional().getFloor().isEmpty()) {
                            addtionInfo += "<b>Floor: </b>" + trip[0].getOriginAddressAdditional().getFloor() + ", ";
                        }
                        if (trip[0].getOriginAddressAdditional().getAptOrSuite() != null && !trip[0].getOriginAddressAdditional().getAptOrSuite().isEmpty()) {
                            addtionInfo += "<b>Suite: </b>" + trip[0].getOriginAddressAdditional().getAptOrSuite();
                        }
                        if (!addtionInfo.isEmpty()) {
                            holder.additionInfo.setVisibility(View.VISIBLE);
                            holder.additionInfo.setText(Html.fromHtml(addtionInfo));
                        } else {
                            holder.additionInfo.setVisibility(View.GONE);
                        }
                    }
                }

                // Per-row state for the address tap: the running timer, and the address that
                // belongs to the current status. Both live in arrays so the listener and the timer
                // callback can update them, and a rebind discards them.
                final CountDownTimer[] countDownTimer = {null};
                final String[] currentShowingAddress = {""};
                // A tap shows the other end of the trip for a short time. For an onway trip
                // showing its origin, a tap shows the destination and its details and starts a
                // three-second timer. When the timer ends, the origin text comes back.
                holder.address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The address that the status calls for is worked out again on each tap. A
                        // status change made on trip[0] after the bind, such as an offline start,
                        // is therefore reflected.
                        if (trip[0].getJobStatus().equalsIgnoreCase("started") || trip[0].getJobStatus().equalsIgnoreCase("charged")) {
                            currentShowingAddress[0] = trip[0].getJobDestinationAddress();
                        } else {
                            currentShowingAddress[0] = trip[0].getJobOriginAddress();
                        }
                        String addtionInfo = "";
                        // Comparing with the origin string, ignoring case, decides which side to
                        // flip to. When the origin and destination texts are equal, the tap always
                        // flips to the destination side.
                        if (currentShowingAddress[0].equalsIgnoreCase(trip[0].getJobOriginAddress())) {
                            holder.address.setText(trip[0].getJobDestinationAddress());
                            if (trip[0].getDestinationAddressAdditional() != null) {
                                if (trip[0].getDestinationAddressAdditional().getRoom() != null && !trip[0].getDestinationAddressAdditional().getRoom().isEmpty()) {
                                    addtionInfo = "<b>Room: </b>" + trip[0].getDestinationAddressAdditional().getRoom() + ", ";
                                }
                                if (trip[0].getDestinationAddressAdditional().getFloor() != null && !trip[0].getDestinationAddressAdditional().getFloor().isEmpty()) {
                                    addtionInfo += "<b>Floor: </b>" + trip[0].getDestinationAddressAdditional().getFloor() + ", ";
                                }
                                if (trip[0].getDestinationAddressAdditional().getAptOrSuite() != null && !trip[0].getDestinationAddressAdditional().getAptOrSuite().isEmpty()) {
                                    addtionInfo += "<b>Suite: </b>" + trip[0].getDestinationAddressAdditional().getAptOrSuite();
                                }
                                if (!addtionInfo.isEmpty()) {
                                    holder.additionInfo.setVisibility(View.VISIBLE);
                                    holder.additionInfo.setText(Html.fromHtml(addtionInfo));
                                } else {
                                    holder.additionInfo.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            holder.address.setText(trip[0].getJobOriginAddress());
                            if (trip[0].getOriginAddressAdditional() != null) {
                                if (trip[0].getOriginAddressAdditional().getRoom() != null && !trip[0].getOriginAddressAdditional().getRoom().isEmpty()) {
                                    addtionInfo = "<b>Room: </b>" + trip[0].getOriginAddressAdditional().getRoom() + ", ";
                                }
                                if (trip[0].getOriginAddressAdditional().getFloor() != null && !trip[0].getOriginAddressAdditional().getFloor().isEmpty()) {
                                    addtionInfo += "<b>Floor: </b>" + trip[0].getOriginAddressAdditional().getFloor() + ", ";
                                }
                                if (trip[0].getOriginAddressAdditional().getAptOrSuite() != null && !trip[0].getOriginAddressAdditional().getAptOrSuite().isEmpty()) {
                                    addtionInfo += "<b>Suite: </b>" + trip[0].getOriginAddressAdditional().getAptOrSuite();
                                }
                                if (!addtionInfo.isEmpty()) {
                                    holder.additionInfo.setVisibility(View.VISIBLE);
                                    holder.additionInfo.setText(Html.fromHtml(addtionInfo));
                                } else {
                                    holder.additionInfo.setVisibility(View.GONE);
                                }
                            }
                        }

                        // While a timer is held, a tap cancels it, puts the status address back at
                        // once and clears the slot. Otherwise a new 3000 ms timer with 1000 ms
                        // ticks starts, and its onFinish restores the status address.
                        if (countDownTimer[0] != null) {
                            countDownTimer[0].cancel();
                            holder.address.setText(currentShowingAddress[0]);
                            countDownTimer[0] = null;
                        } else {
                            // onTick does nothing, because only the end of the three-second window
                            // matters here.
                            countDownTimer[0] = new CountDownTimer(3000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    holder.address.setText(currentShowingAddress[0]);
                                }
                            }.start();
                        }

                    }
                });
                // Priority trips show a fixed dispatch label. The pickup/appointment toggle, its
                // click listener and the will-call icon are set only for other job types.
                if (trip[0].getJobType().equalsIgnoreCase("priority")) {
                    holder.cab.setText(R.string.dispatch_call);
                } else {
                    // Before the trip starts, the line shows the pickup time; once it is started
                    // or charged, it shows the appointment time. A missing time or a formatting
                    // exception falls back to the matching not-available string.
                    if (!trip[0].getJobStatus().equalsIgnoreCase("started") && !trip[0].getJobStatus().equalsIgnoreCase("charged")) {
                        try {
                            if (trip[0].getScheduleTime() != null && trip[0].getScheduleTime().length() > 0) {
                                holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup) + ": " + DateUtils.standardFormat(trip[0].getScheduleTime()));
                            } else {
                                holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup_na));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup_na));
                        }
                        // For an activated will-call trip, the pickup line becomes a window that
                        // opens willCallActivationMis minutes before the scheduled time. With 60
                        // minutes and a 10:30 schedule, the window runs from 09:30 to 10:30, each
                        // end formatted by its own DateUtils helper. A parsing exception keeps the
                        // plain pickup text set above.
                        if (data.get(position).isWillCallActivated() && Application_Constants.willCallActivationMis > 0) {
                            try {
                                DateTime scheduleTimeDate = DateUtils.getDateTimeObject(data.get(position).getScheduleTime());

                                // Calendar does the subtraction, so the offset rolls across hour
                                // and day boundaries. For example, 30 minutes before 00:15 gives
                                // 23:45 on the previous day.
                                Calendar c1 = Calendar.getInstance();
                                c1.setTime(scheduleTimeDate.toDate());
                                c1.add(Calendar.MINUTE, -Application_Constants.willCallActivationMis);

                                DateTime willCallTime = new DateTime((c1.getTime()));

                                String text = wayPointsFragment.getContext().getString(R.string.pup) + ": " + DateUtils.getParsedDateTimeString(willCallTime.toDate()) + " - " + DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
                                // The start of the window carries both date and time, while the
                                // end carries the time only, because the two ends use different
                                // DateUtils formatters.
                                holder.cab.setText(text);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            if (trip[0].getAppointmentTime() != null && trip[0].getAppointmentTime().length() > 0) {
                                holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_) + " " + DateUtils.standardFormat(trip[0].getAppointmentTime()));
                            } else {
                                holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_na));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_na));
                        }
                    }

                    // Reset on every bind because of recycling, then shown for each activated
                    // will-call trip, even when willCallActivationMis is zero and no window was
                    // drawn.
                    holder.willCallActivateImage.setVisibility(View.GONE);
                    if (data.get(position).isWillCallActivated()) {
                        holder.willCallActivateImage.setVisibility(View.VISIBLE);
                    }
                    // Tapping the time line switches between pickup and appointment by inspecting
                    // the current text. Text containing the pickup label becomes the appointment
                    // line. Text containing the appointment label becomes the pickup line, rebuilt
                    // with the will-call window when that applies.
                    holder.cab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The pickup test runs first and returns, so a text that contains both
                            // labels always switches to the appointment line.
                            if (holder.cab.getText().toString().contains(wayPointsFragment.getContext().getString(R.string.pup))) {
                                try {
                                    if (trip[0].getAppointmentTime() != null && trip[0].getAppointmentTime().length() > 0) {
                                        holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_) + " " + DateUtils.standardFormat(trip[0].getAppointmentTime()));
                                    } else {
                                        holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_na));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    holder.cab.setText(wayPointsFragment.getContext().getString(R.string.appt_na));
                                }
                                return;
                            }
                            // Reached only when the text did not contain the pickup label. The
                            // pickup line is built exactly as at bind time, including the
                            // not-available fallback.
                            if (holder.cab.getText().toString().contains(wayPointsFragment.getContext().getString(R.string.appt_))) {
                                try {
                                    if (trip[0].getScheduleTime() != null && trip[0].getScheduleTime().length() > 0) {
                                        holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup) + ": " + DateUtils.standardFormat(trip[0].getScheduleTime()));
                                    } else {
                                        holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup_na));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    holder.cab.setText(wayPointsFragment.getContext().getString(R.string.pup_na));
                                }
                                // The will-call window is applied again here, so the toggle never
                                // loses it. It still needs a positive minute offset and a schedule
                                // time that parses.
                                if (data.get(position).isWillCallActivated() && Application_Constants.willCallActivationMis > 0) {
                                    try {
                                        DateTime scheduleTimeDate = DateUtils.getDateTimeObject(data.get(position).getScheduleTime());

                                        Calendar c1 = Calendar.getInstance();
                                        c1.setTime(scheduleTimeDate.toDate());
                                        c1.add(Calendar.MINUTE, -Application_Constants.willCallActivationMis);

                                        DateTime willCallTime = new DateTime((c1.getTime()));

                                        String text = wayPointsFragment.getContext().getString(R.string.pup) + ": " + DateUtils.getParsedDateTimeString(willCallTime.toDate()) + " - " + DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
                                        holder.cab.setText(text);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                }

                if (trip[0].isUpFront() || trip[0].getJobStatus().equalsIgnoreCase("started") || trip[0].getJobStatus().equalsIgnoreCase("completed") || trip[0].getJobStatus().equalsIgnoreCase("finished") || trip[0].getJobStatus().equalsIgnoreCase("charged")) {
                    holder.notes_layout.setVisibility(View.GONE);
                } else {
                    holder.notes_layout.setVisibility(View.GONE);
                }

                // Toll, wait-time and stop entry is offered only while the trip is started.
                // Completed trips hide it again near the end of the bind.
                if (trip[0].getJobStatus().equalsIgnoreCase("started")) {
                    holder.add_toll_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.add_toll_layout.setVisibility(View.GONE);
                }


                // Upfront trips show their fare as a dollar sign followed by the job fee after
                // Utils.roundTwoDigits. That requires a fare-detail bean on every upfront trip.
                if (trip[0].isUpFront()) {
                    holder.upfornt_lable_layout.setVisibility(View.VISIBLE);
                    holder.upfornt_lable.setText("$" + Utils.roundTwoDigits(trip[0].getJobFareDetailBean().getJobFee()));
                } else {
                    holder.upfornt_lable_layout.setVisibility(View.GONE);
                }
                // The inform section and both of its rows start hidden. They are offered only at
                // the pickup statuses arrived, wait and informed.
                holder.informLayout.setVisibility(View.GONE);
                holder.informMemberLayout.setVisibility(View.GONE);
                holder.memberLoadingLayout.setVisibility(View.GONE);
                if (trip[0].getJobStatus().equalsIgnoreCase("arrived") || trip[0].getJobStatus().equalsIgnoreCase("wait") || trip[0].getJobStatus().equalsIgnoreCase("informed")) {
                    if (!trip[0].isMemberNotVisible()) {
                        holder.informLayout.setVisibility(View.VISIBLE);
                        holder.informMemberLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.informMemberLayout.setVisibility(View.GONE);
                    }
                    // Each row shows while its flag is still false. With both flags false, both
                    // rows show. With only member-not-visible set, the loading row still shows.
                    if (!trip[0].isMemberLoading()) {
                        holder.informLayout.setVisibility(View.VISIBLE);
                        holder.memberLoadingLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.memberLoadingLayout.setVisibility(View.GONE);
                    }

                    // Once member loading is set, the whole inform section is hidden, whatever the
                    // member-visibility flag says.
                    if (trip[0].isMemberLoading()) {
                        holder.informLayout.setVisibility(View.GONE);
                    }
                }

                // The ETA chip shows a fetch prompt: an arrival prompt while onway, and a
                // departure prompt while started or charged. Other statuses hide the chip.
                holder.eta_view.setVisibility(View.GONE);
                if (trip[0].getJobStatus().equalsIgnoreCase("onway")) {
                    holder.eta_view.setVisibility(View.VISIBLE);
                    holder.eta_tv.setText(R.string.fetch_eta1);
                }
                if (trip[0].getJobStatus().equalsIgnoreCase("started") || trip[0].getJobStatus().equalsIgnoreCase("charged")) {
                    holder.eta_view.setVisibility(View.VISIBLE);
                    holder.eta_tv.setText(R.string.fetch_etd);
                }

                // Any ETA or ETD text already stored on the trip replaces the prompt, so a value
                // fetched earlier survives a rebind.
                if (trip[0].getEtaEtdText() != null && !trip[0].getEtaEtdText().isEmpty()) {
                    holder.eta_tv.setText(trip[0].getEtaEtdText());
                }

                if (trip[0].isTakeSignaturesOnly()) {
                    holder.up_fornt.setVisibility(View.INVISIBLE);
                } else if (trip[0].getJobStatus().equalsIgnoreCase("started") || trip[0].getJobStatus().equalsIgnoreCase("charged")) {
                    holder.up_fornt.setVisibility(View.VISIBLE);
                } else {
                    holder.up_fornt.setVisibility(View.INVISIBLE);
                }

                // This test sets the final state. The upfront button shows only for a started trip
                // that is not signature-only and has no offline marker in the database; in every
                // other case it stays invisible but keeps its space.
                if (trip[0].isTakeSignaturesOnly() || tripOffline[0] || !trip[0].getJobStatus().equalsIgnoreCase("started")) {
                    holder.up_fornt.setVisibility(View.INVISIBLE);
                } else {
                    holder.up_fornt.setVisibility(View.VISIBLE);
                }

                // Offline detection comes first: if Utils.isOnline reports no connection, the trip
                // is marked offline in the database, both flags are set and the list redraws.
                // Offline trips then get only a toast. Online ones open the dynamic fare screen
                // with the current add-on values.
                holder.up_fornt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected()))
                        {
                            SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                            SQLiteDatabaseHandler.addOfflineToDB(wayPointsFragment.requireContext(), trip[0].getId(),1);
                            tripOffline[0] = true;
                            offlineOnline[0] =true;
                            notifyDataSetChanged();
                        }
                        // Because && binds more tightly than ||, this reads as: offline, or (trip
                        // non-null and socket connected). A connected check that passes
                        // Utils.isOnline while the socket reports disconnected does nothing.
                        if(tripOffline[0] || trip[0] != null && WebIO.getInstance().connected())
                        {
                            if(!tripOffline[0])
                            {
                                // The values passed to the fare screen come from the trip's
                                // additional-info bean. The stop details are cast to ArrayList, so
                                // the bean must hold that list type or the cast throws
                                // ClassCastException.
                                double tollFee = trip[0].getAdditionalInfoJobBean().getJobTollFee();
                                double waitFee=trip[0].getAdditionalInfoJobBean().getAdditionalWaitTime();
                                int stops=trip[0].getAdditionalInfoJobBean().getStops();
                                String escortName=trip[0].getAdditionalInfoJobBean().getName();
                                String escortRelation=trip[0].getAdditionalInfoJobBean().getRelation();
                                String signatureBase64=trip[0].getAdditionalInfoJobBean().getEscortSignatureBase64();
                                ArrayList<TargetLocation> stopDetails=(ArrayList<TargetLocation>)trip[0].getAdditionalInfoJobBean().getStopDetails();

                                ActivityUtils.startUpDynamicFareResult(wayPointsFragment,
                                        trip[0].getJobType(),tollFee,waitFee,stops
                                        ,false,trip[0].getJob().getId(),escortName
                                        ,escortRelation,signatureBase64,stopDetails);

                            }
                            else{
                                Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                            }

                        }

                    }
                });


                // The add-ons box starts with the primary background and turns green as soon as
                // wait time, toll or stop count is non-zero. Each zero value shows the add icon
                // instead of text. Toll 0, wait 15 and stops 0 give a green box with the wait text
                // 15 plus the minutes string, and add icons for toll and stops.
                holder.add_toll_layout.setBackgroundResource(R.drawable.round_primary);
                if (trip[0].getAdditionalInfoJobBean().getAdditionalWaitTime() != 0) {
                    holder.add_toll_layout.setBackgroundResource(R.drawable.rounded_green);
                    holder.wait_time.setText(String.valueOf(trip[0].getAdditionalInfoJobBean().getAdditionalWaitTime()) + " " + wayPointsFragment.getContext().getString(R.string.mins_2));
                    holder.wait_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    holder.wait_time.setText("");
                    // The drawable is resolved through requireActivity, so the fragment must be
                    // attached whenever a row binds with a zero value.
                    Drawable dr = wayPointsFragment.requireActivity().getResources().getDrawable(R.drawable.add_icon_3x);
                    holder.wait_time.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
                }
                if (trip[0].getAdditionalInfoJobBean().getJobTollFee() != 0.0) {
                    holder.add_toll_layout.setBackgroundResource(R.drawable.rounded_green);
                    // Toll amounts get a dollar sign and a space before the rounded value.
                    // Clearing the compound drawable removes an add icon left by an earlier bind.
                    holder.toll.setText("$ " + Utils.roundTwoDigits(trip[0].getAdditionalInfoJobBean().getJobTollFee()));
                    holder.toll.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    holder.toll.setText("");
                    Drawable dr = wayPointsFragment.requireActivity().getResources().getDrawable(R.drawable.add_icon_3x);
                    holder.toll.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
                }
                if (trip[0].getAdditionalInfoJobBean().getStops() != 0) {
                    holder.add_toll_layout.setBackgroundResource(R.drawable.rounded_green);
                    holder.add_stops.setText(String.valueOf(trip[0].getAdditionalInfoJobBean().getStops()));
                    holder.add_stops.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    holder.add_stops.setText("");
                    Drawable dr = wayPointsFragment.requireActivity().getResources().getDrawable(R.drawable.add_icon_3x);
                    holder.add_stops.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
                }
                // Asks the fragment for a fresh estimate toward the point the trip is heading to.
                // Started or charged trips send the destination coordinates and true; others send
                // the origin and false. The bind-time position goes along with the trip.
                holder.eta_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (trip[0].getJobStatus().equalsIgnoreCase("started") || trip[0].getJobStatus().equalsIgnoreCase("charged")) {
                            wayPointsFragment.getEtaEtd(trip[0], position, trip[0].getJobDestinationLatitude(), trip[0].getJobDestinationLongitude(), true);
                        } else {
                            wayPointsFragment.getEtaEtd(trip[0], position, trip[0].getJobOriginLatitude(), trip[0].getJobOriginLongitude(), false);
                        }
                    }
                });

                // Status buttons are the default. The pickup statuses replace them with the
                // swipe-to-start control, reset to position 0 with its label fully opaque, so a
                // recycled row never appears half-swiped.
                holder.swipe_btn_new.setVisibility(View.GONE);
                holder.job_status_btn.setVisibility(View.VISIBLE);
                holder.breakAccept.setVisibility(View.VISIBLE);

                if (trip[0].getJobStatus().equalsIgnoreCase("arrived") || trip[0].getJobStatus().equalsIgnoreCase("wait") || trip[0].getJobStatus().equalsIgnoreCase("informed")) {
                    holder.swipe_btn_new.setVisibility(View.VISIBLE);
                    holder.slideProgress.setVisibility(View.GONE);
                    holder.seekBar.setProgress(0);
                    holder.stsTV.setAlpha(1.0f);
                    holder.job_status_btn.setVisibility(View.GONE);
                    holder.breakAccept.setVisibility(View.GONE);
                }

                // Swipe-to-start: the driver drags the bar to its maximum to start the trip. A
                // partial drag does nothing.
                holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The label fades as the thumb moves: progress 40 gives alpha 0.6, and
                        // progress 100 gives 0. The formula reaches full transparency at 100.
                        holder.stsTV.setAlpha((100.0f - progress) / 100.0f);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // A release anywhere short of the maximum snaps the bar back to 0. Only a
                        // full swipe continues.
                        if (seekBar.getProgress() == seekBar.getMax()) {
                            // With internet, a camera-enabled company and the status started
                            // listed in MyApplication.statusesForSnapshot, a snapshot event for
                            // started is posted on the EventBus. The event is posted whether or
                            // not the overlay service below was started.
                            User userObject = UserData.getUser(wayPointsFragment.requireContext());
                            if (Utils.isInternetAvailable(wayPointsFragment.requireContext())) {
                                if (userObject != null && userObject.getDriverCompany() != null) {
                                    if (userObject.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("started")) {
                                        if (trip[0] != null) {
                                            // The surveillance overlay service starts only when it
                                            // is not already running, the overlay setting and all
                                            // three permissions allow it, the stored profile has
                                            // an id and a camera-enabled company, and the overlay
                                            // preference is on (default true).
                                            if (!MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class) && Settings.canDrawOverlays(wayPointsFragment.requireContext()) &&
                                                    ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                    ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                                                    ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED && UserData.getProfileInfo(wayPointsFragment.requireContext()) != null && UserData.getProfileInfo(wayPointsFragment.requireContext()).getId() != null && UserData.getProfileInfo(wayPointsFragment.requireContext()).getDriverCompany() != null && UserData.getProfileInfo(wayPointsFragment.requireContext()).getDriverCompany().isCamera() && SharedPrefers.getBoolean(MyApplication.getApplication(),Application_Constants.SHOW_CAMERA_OVERLAY, true)) {
                                                // The extra carries a fixed action code that
                                                // CameraViewService reads. startForegroundService
                                                // requires the started service to call
                                                // startForeground promptly.
                                                Intent i = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                                                i.putExtra("surveillance_actions",9876);
                                                wayPointsFragment.requireActivity().startForegroundService(i);
                                            }
                                            EventBus.getDefault().post(new TakeSnapshotForFWAS("started", trip[0].getId()));
                                        }
                                    }
                                }
                            }
                            // The progress image stays visible from here on. A rebind resets it to
                            // hidden at the pickup statuses.
                            holder.slideProgress.setVisibility(View.VISIBLE);
                            // Wheelchair trips, meaning a requirement of W, WAV or Wheelchair in
                            // any case, stop here. The fragment's checklist dialog takes over,
                            // with selectedTrip and jobId set first, and this handler does not
                            // change the status.
                            if(trip[0].getTripRequirement()!=null && (trip[0].getTripRequirement().equalsIgnoreCase("W") || trip[0].getTripRequirement().equalsIgnoreCase("WAV") || trip[0].getTripRequirement().equalsIgnoreCase("Wheelchair")))
                            {
                                wayPointsFragment.selectedTrip   = trip[0];
                                wayPointsFragment.jobId = trip[0].getId();
                                wayPointsFragment.showWavTripChecklistDialog();
                                return;
                            }
                            else{
                                // When no connection is detected, the trip is marked offline in
                                // the database and the list redraws. tripOffline[0] is updated as
                                // well, because this listener keeps running after
                                // notifyDataSetChanged and reads it just below.
                                SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                                if(!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected()))
                                {
                                    SQLiteDatabaseHandler.addOfflineToDB(wayPointsFragment.requireContext(), trip[0].getId(),1);
                                    tripOffline[0] = true;
                                    notifyDataSetChanged();
                                }
                                if(tripOffline[0] || WebIO.getInstance().connected())
                                {

                                    // The start is recorded locally in every case: the trip alarm
                                    // is removed, the last status becomes arrived and the status
                                    // becomes started, and the fragment builds a started-params
                                    // bean.
                                    wayPointsFragment.deleteTripAlarm(trip[0].getId());
                                    trip[0].setJobLastStatus("arrived");
                                    trip[0].setJobStatus("started");
                                    trip[0].getTrackInfoJobBean().setJobStartedBean(wayPointsFragment.getCurrentJobParamsBean(trip[0],"started"));
                                    // trip[0] is the same object held in the list, so the started
                                    // status set above is what the rebind triggered below will
                                    // display. The whole trip is also stored as JSON under its id.
                                    String tripJSON = new Gson().toJson(trip[0],TripInfo.class);
                                    SQLiteDatabaseHandler.updateTripToDB(wayPointsFragment.requireContext(), trip[0].getId(), tripJSON);
                                    offlineOnline[0] = true;
                                    // Offline, the card is moved to the started state by hand
                                    // (end-break or end-trip labels, swipe hidden, add-ons shown),
                                    // the list redraws and a tone plays. Online, the fragment's
                                    // jobStartFinish carries the change forward, with selectedTrip
                                    // and jobId set first.
                                    if(tripOffline[0])
                                    {
                                        if (trip[0].isBreakTrip()) {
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
                                        notifyDataSetChanged();
                                        Utils.playStatusChangeTone(MyApplication.getApplication());
                                    }
                                    else{
                                        wayPointsFragment.selectedTrip   = trip[0];
                                        wayPointsFragment.jobId = trip[0].getId();
                                        wayPointsFragment.jobStartFinish(trip[0], "started", trip[0].getId(), "");
                                    }

                                }

                            }



                        } else {
                            seekBar.setProgress(0);
                        }
                    }
                });
                // Button labels are set here and read back by the click handlers, so each label
                // also names the action its button will take. The default is the arrived label on
                // the normal background. The pickup statuses get start-trip, and later stages
                // switch to the dark background.
                holder.job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(),R.drawable.button_pressed));
                holder.breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(),R.drawable.button_pressed));
                holder.job_status_btn.setText(R.string.arrived);
                holder.breakAccept.setText(R.string.arrived);
                System.out.println("-------0:::" + trip[0].getJobStatus());
                // At arrived, wait and informed, both buttons are hidden behind the swipe control,
                // but they still carry start-trip.
                if (trip[0].getJobStatus().equalsIgnoreCase("arrived") || trip[0].getJobStatus().equalsIgnoreCase("wait") || trip[0].getJobStatus().equalsIgnoreCase("informed")) {
                    holder.job_status_btn.setText(R.string.start_trip);
                    holder.breakAccept.setText(R.string.start_trip);
                }
                else {

                    if (trip[0].getJobStatus().equalsIgnoreCase("started")) {
                        if (trip[0].isBreakTrip()) {
                            holder.job_status_btn.setText(wayPointsFragment.requireContext().getString(R.string.end_break));
                            holder.breakAccept.setText(wayPointsFragment.requireContext().getString(R.string.end_break));
                        } else {
                            holder.job_status_btn.setText(R.string.end_trip);
                            holder.breakAccept.setText(R.string.end_trip);
                        }
                        holder.job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(),R.drawable.button_pressed_black));
                        holder.breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(),R.drawable.button_pressed_black));

                    }  else if(trip[0].getJobStatus().equalsIgnoreCase("charged") || trip[0].getJobStatus().equalsIgnoreCase("completed")){
                            // Charged and completed break trips get end-break. Other charged and
                            // completed trips get the finish label, and completed ones are then
                            // relabelled below.
                            if (trip[0].isBreakTrip()) {
                                holder.job_status_btn.setText(wayPointsFragment.requireContext().getString(R.string.end_break));
                                holder.breakAccept.setText(wayPointsFragment.requireContext().getString(R.string.end_break));
                            } else {
                                holder.job_status_btn.setText(R.string.finish_only);
                                holder.breakAccept.setText(R.string.finish_only);
                                // The click handlers have no label test for these completed-trip
                                // labels. A tap therefore reaches the completed-status branch,
                                // provided the text differs from the arrived, end-trip, end-break
                                // and finish strings.
                                if(trip[0].getJobStatus().equalsIgnoreCase("completed"))
                                {
                                    if (trip[0].isTakeSignaturesOnly()) {
                                        if (skipSignature || trip[0].getCompanyType() != null && trip[0].getCompanyType().equals("callthecar")) {
                                            holder.job_status_btn.setText(wayPointsFragment.getContext().getString(R.string.take_sig));
                                            holder.breakAccept.setText(wayPointsFragment.getContext().getString(R.string.take_sig));
                                        }
                                        else{
                                            holder.job_status_btn.setText(wayPointsFragment.getContext().getString(R.string.take_sig));
                                            holder.breakAccept.setText(wayPointsFragment.getContext().getString(R.string.take_sig));

                                        }
                                    } else {
                                        holder.job_status_btn.setText(wayPointsFragment.getContext().getString(R.string.tk_pymnt));
                                    }
                                    holder.breakAccept.setText(wayPointsFragment.getContext().getString(R.string.tk_pymnt));
                                }
                            }
                        // Charged and completed trips always get the dark background, whether or
                        // not the trip is a break.
                        holder.job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(),R.drawable.button_pressed_black));
                        holder.breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(),R.drawable.button_pressed_black));
                    }else if(trip[0].isUpFront()) {
                        // Upfront trips in any status not handled above get end-break or finish,
                        // so a tap opens the upfront end dialog.
                        if (trip[0].isBreakTrip()) {
                            holder.job_status_btn.setText(wayPointsFragment.requireContext().getString(R.string.end_break));
                            holder.breakAccept.setText(wayPointsFragment.requireContext().getString(R.string.end_break));
                        } else {
                            holder.job_status_btn.setText(R.string.finish_only);
                            holder.breakAccept.setText(R.string.finish_only);
                        }
                        holder.job_status_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(),R.drawable.button_pressed_black));
                        holder.breakAccept.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(),R.drawable.button_pressed_black));
                    }
                }
                // Requires location permission and enabled GPS; otherwise the GPS restrictions
                // dialog appears and nothing else happens. It then runs the same offline detection
                // as the other buttons, without redrawing, and dispatches on the current label.
                holder.job_status_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Utils.isGPSGrantedAndEnabled(wayPointsFragment.requireContext())) {

                            if(!Utils.isOnline(holder.itemView.getContext(), WebIO.getInstance().connected()))
                            {
                                SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                                SQLiteDatabaseHandler.addOfflineToDB(holder.itemView.getContext(), trip[0].getId(),1);
                                tripOffline[0] = true;
                            }
                            // Proceeds when the trip is offline or the socket is connected. The
                            // label decides which of the branches below runs.
                            if ( tripOffline[0] || WebIO.getInstance().connected()) {
                                // Arrival first checks lateness against the scheduled pickup. The
                                // driver must pick a reason before arrival proceeds when there is
                                // internet, the late-arrival check is on, now is after the
                                // schedule, and the minute difference exceeds cushionMinsPickup.
                                // If that difference is 12 and the cushion is 10, reasons are
                                // fetched; at 8, arrival goes ahead directly.
                                if (holder.job_status_btn.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.arrived))) {
                                    // Set only on the on-time path. The late path leaves it false
                                    // because its steps run later in network callbacks, outside
                                    // this try block.
                                    boolean arrivalStarted = false;
                                    try {

                                        // Lateness is measured between the parsed schedule time
                                        // and now, with the difference computed by
                                        // DateUtils.getMinsDifference.
                                        DateTime dateTimeObject = DateTime.now();
                                        DateTime convertedDatetime = DateUtils.convertStringDateTimeToDateTime(trip[0].getScheduleTime());
                                        double mins = DateUtils.getMinsDifference(convertedDatetime.toDate(), dateTimeObject.toDate());

                                        if (Utils.isInternetAvailable(wayPointsFragment.requireContext()) && Application_Constants.checkForLateArrival && dateTimeObject.isAfter(convertedDatetime) && mins > Application_Constants.cushionMinsPickup) {
                                            // The progress dialog covers the network call. It is
                                            // dismissed in both the response callback and the
                                            // failure callback.
                                            if (wayPointsFragment.mProgress != null) {
                                                wayPointsFragment.mProgress.show();
                                            }
                                            RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
                                            // The stored token is sent with the JWT prefix and a
                                            // space, and the reasons come back asynchronously
                                            // through enqueue.
                                            Call<List<ReasonObject>> reasonsAPICall = requestAPIs.getLateReasons("JWT " + UserData.getToken(wayPointsFragment.requireContext()));
                                            reasonsAPICall.enqueue(new Callback<List<ReasonObject>>() {
                                                @Override
                                                public void onResponse(Call<List<ReasonObject>> call, Response<List<ReasonObject>> response) {
                                                    if (wayPointsFragment.mProgress != null) {
                                                        wayPointsFragment.mProgress.dismiss();
                                                    }

                                                    // Only a successful response with a non-empty list
                                                    // opens the dialog. An error code, a null body or an
                                                    // empty list goes straight to arrival, as onFailure
                                                    // does.
                                                    if (response != null && response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                                                        List<ReasonObject> reasons = response.body();
                                                        // The reasons are sorted in place by their sort
                                                        // value, ascending, before they are shown.
                                                        reasons.sort(Comparator.comparingInt(ReasonObject::getSort));
                                                        DialogFragment lateArrivalReasonsDialog = LateArrivalReasonsDialog.newInstance(new LateArrivalReasonsDialog.LateArrivalReasonDialogClickListener() {
                                                            @Override
                                                            public void onLateArrivalReasonClick(DialogFragment dialog, View view, String reason, String otherReason) {
                                                                dialog.dismiss();
                                                                // The chosen reason only gates arrival here and is
                                                                // not used further in this listener. A null or empty
                                                                // reason closes the dialog without arriving, so the
                                                                // label stays at arrived for another try.
                                                                if (reason != null && !reason.isEmpty()) {
                                                                    me = UserData.getProfileInfo(wayPointsFragment.requireContext());
                                                                    // For companies that track time with time-in at
                                                                    // arrived, and when there is internet, arrival goes
                                                                    // entirely to getCurrentTimingAPIForArrived with the
                                                                    // row's position and offline flag, and none of the
                                                                    // steps below run. getTimeinAt must be non-null when
                                                                    // isTime is true.
                                                                    if (Utils.hasInternet(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isTime() && me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {
                                                                        wayPointsFragment.getCurrentTimingAPIForArrived(position, trip[0], tripOffline[0]);
                                                                        return;
                                                                    }
                                                                    // When the trip needs a DV photo, the fragment's
                                                                    // selectedTrip and jobId are set and the photo
                                                                    // screen opens. The status does not change on this
                                                                    // path.
                                                                    takeImageFlag[0] = trip[0].isDvRequired();
                                                                    if (takeImageFlag[0]) {
                                                                        wayPointsFragment.selectedTrip = trip[0];
                                                                        wayPointsFragment.jobId = trip[0].getId();
                                                                        if (Settings.canDrawOverlays(wayPointsFragment.requireContext()) &&
                                                                                ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                                                                && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                                                                                ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                                                MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                                            // A running surveillance overlay with every
                                                                            // permission granted first gets a stop request: the
                                                                            // stopCamera flag is set, and an intent with its
                                                                            // fixed action code is sent.
                                                                            MyApplication.getApplication().stopCamera = true;
                                                                            Intent i = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                                                                            i.putExtra("surveillance_actions", 5432);
                                                                            wayPointsFragment.requireActivity().startForegroundService(i);
                                                                        }
                                                                        // Camera2View is launched through the fragment, so
                                                                        // the photo result goes back to the fragment and not
                                                                        // to this adapter.
                                                                        Intent camera2View = new Intent(wayPointsFragment.requireActivity(), Camera2View.class);
                                                                        // The status is not changed here. The photo result
                                                                        // comes back to the fragment under request code
                                                                        // CAMERA_REQUEST_RESULT. selectedTrip and jobId are set first so they
                                                                        // are in place when that result arrives.
                                                                        wayPointsFragment.startActivityForResult(camera2View, WayPointsFragment.CAMERA_REQUEST_RESULT);
                                                                    } else {
                                                                        // Arrival without a photo: a snapshot event for
                                                                        // arrived is posted when the company has cameras and
                                                                        // that status is configured. The trip alarm is then
                                                                        // rescheduled, and any combined notes are shown.
                                                                        User userObject = UserData.getUser(wayPointsFragment.requireContext());
                                                                        if (Utils.isInternetAvailable(wayPointsFragment.requireContext())) {
                                                                            if (userObject != null && userObject.getDriverCompany() != null) {
                                                                                if (userObject.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived")) {
                                                                                    if (trip[0] != null) {
                                                                                        EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", trip[0].getId()));
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                        wayPointsFragment.scheduleTripAlarm(trip[0]);
                                                                        if (trip[0].getTripCombineNotes() != null && trip[0].getTripCombineNotes().length() > 0) {
                                                                            wayPointsFragment.showHandsOnAssistanceDialog(false, trip[0].getTripCombineNotes(), false);
                                                                        }
                                                                        // The trip moves from onway to arrived, its DV image
                                                                        // is cleared, and the fragment records an
                                                                        // arrived-params bean.
                                                                        trip[0].setJobLastStatus("onway");
                                                                        trip[0].setJobStatus("arrived");
                                                                        trip[0].setDvImage("");
                                                                        trip[0].getTrackInfoJobBean().setJobArrivedBean(wayPointsFragment.getCurrentJobParamsBean(trip[0],"arrived"));
                                                                        SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                                                                        // The whole trip is stored as Gson JSON under its id
                                                                        // before the online/offline split, so the local copy
                                                                        // is updated either way.
                                                                        SQLiteDatabaseHandler.updateTripToDB(holder.itemView.getContext(), trip[0].getId(), new Gson().toJson(trip[0],TripInfo.class));
                                                                        offlineOnline[0] = true;
                                                                        // Offline, the list redraws. If the trip needs an
                                                                        // odometer and has no start reading, the odometer
                                                                        // screen opens for a START reading under request
                                                                        // code 176; otherwise a status tone plays. Online,
                                                                        // notifyClient sends the arrival.
                                                                        if(tripOffline[0])
                                                                        {
                                                                            notifyDataSetChanged();
                                                                            if (trip[0].isOdometer() && (trip[0].getOdometerStart() == null || trip[0].getOdometerStart().length() == 0)) {
                                                                                wayPointsFragment.selectedTrip = trip[0];
                                                                                wayPointsFragment.jobId = trip[0].getId();
                                                                                Intent intent = new Intent(wayPointsFragment.requireActivity(), ODOMeterReadingActivity.class);
                                                                                intent.putExtra("tag", "START");
                                                                                intent.putExtra("from_enroute", true);
                                                                                // The odometer screen is seeded with odometerBegin
                                                                                // parsed as an int, or with realOdometer when that
                                                                                // is positive, and otherwise gets no seed. A
                                                                                // non-numeric begin value throws
                                                                                // NumberFormatException.
                                                                                if (trip[0].getOdometerBegin() != null && trip[0].getOdometerBegin().length() > 0) {
                                                                                    intent.putExtra("real_odometer", Integer.parseInt(trip[0].getOdometerBegin()));
                                                                                } else if (trip[0].getRealOdometer() > 0) {
                                                                                    intent.putExtra("real_odometer", trip[0].getRealOdometer());
                                                                                }
                                                                                wayPointsFragment.startActivityForResult(intent, 176);
                                                                            } else {
                                                                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                                                            }
                                                                        }
                                                                        else{
                                                                            wayPointsFragment.notifyClient(trip[0], "arrived", trip[0].getId(), "");
                                                                        }

                                                                    }
                                                                }
                                                            }
                                                        }, reasons, "pickup");
                                                        // Shown through the activity's support
                                                        // FragmentManager under the tag late_dialog, so
                                                        // getActivity must still be non-null when the
                                                        // response arrives.
                                                        lateArrivalReasonsDialog.show(wayPointsFragment.getActivity().getSupportFragmentManager(), "late_dialog");

                                                    } else {

                                                        // With no reasons to choose from, arrival proceeds
                                                        // without asking, through the same time-in, photo
                                                        // and status steps as the dialog listener above.
                                                        me = UserData.getProfileInfo(wayPointsFragment.requireContext());
                                                        if (Utils.hasInternet(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isTime() && me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {
                                                            wayPointsFragment.getCurrentTimingAPIForArrived(position, trip[0], tripOffline[0]);
                                                            return;
                                                        }
                                                        takeImageFlag[0] = trip[0].isDvRequired();
                                                        if (takeImageFlag[0]) {
                                                            wayPointsFragment.selectedTrip = trip[0];
                                                            wayPointsFragment.jobId = trip[0].getId();
                                                            if (Settings.canDrawOverlays(wayPointsFragment.requireContext()) &&
                                                                    ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                                                    && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                                                                    ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                                    MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                                MyApplication.getApplication().stopCamera = true;
                                                                Intent i = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                                                                i.putExtra("surveillance_actions", 5432);
                                                                wayPointsFragment.requireActivity().startForegroundService(i);
                                                            }
                                                            Intent camera2View = new Intent(wayPointsFragment.requireActivity(), Camera2View.class);
                                                            wayPointsFragment.startActivityForResult(camera2View, WayPointsFragment.CAMERA_REQUEST_RESULT);
                                                        } else {
                                                            User userObject = UserData.getUser(wayPointsFragment.requireContext());
                                                            if (Utils.isInternetAvailable(wayPointsFragment.requireContext())) {
                                                                if (userObject != null && userObject.getDriverCompany() != null) {
                                                                    if (userObject.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived")) {
                                                                        if (trip[0] != null) {
                                                                            EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", trip[0].getId()));
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            wayPointsFragment.scheduleTripAlarm(trip[0]);
                                                            if (trip[0].getTripCombineNotes() != null && trip[0].getTripCombineNotes().length() > 0) {
                                                                wayPointsFragment.showHandsOnAssistanceDialog(false, trip[0].getTripCombineNotes(), false);
                                                            }
                                                            trip[0].setJobLastStatus("onway");
                                                            trip[0].setJobStatus("arrived");
                                                            trip[0].setDvImage("");
                                                            trip[0].getTrackInfoJobBean().setJobArrivedBean(wayPointsFragment.getCurrentJobParamsBean(trip[0],"arrived"));
                                                            SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                                                            SQLiteDatabaseHandler.updateTripToDB(holder.itemView.getContext(), trip[0].getId(), new Gson().toJson(trip[0],TripInfo.class));
                                                            offlineOnline[0] = true;
                                                            if(tripOffline[0])
                                                            {
                                                                notifyDataSetChanged();
                                                                if (trip[0].isOdometer() && (trip[0].getOdometerStart() == null || trip[0].getOdometerStart().length() == 0)) {
                                                                    wayPointsFragment.selectedTrip = trip[0];
                                                                    wayPointsFragment.jobId = trip[0].getId();
                                                                    Intent intent = new Intent(wayPointsFragment.requireActivity(), ODOMeterReadingActivity.class);
                                                                    intent.putExtra("tag", "START");
                                                                    intent.putExtra("from_enroute", true);
                                                                    if (trip[0].getOdometerBegin() != null && trip[0].getOdometerBegin().length() > 0) {
                                                                        intent.putExtra("real_odometer", Integer.parseInt(trip[0].getOdometerBegin()));
                                                                    } else if (trip[0].getRealOdometer() > 0) {
                                                                        intent.putExtra("real_odometer", trip[0].getRealOdometer());
                                                                    }
                                                                    wayPointsFragment.startActivityForResult(intent, 176);
                                                                } else {
                                                                    Utils.playStatusChangeTone(MyApplication.getApplication());
                                                                }
                                                            }
                                                            else{
                                                                wayPointsFragment.notifyClient(trip[0], "arrived", trip[0].getId(), "");
                                                            }



                                                        }

                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<List<ReasonObject>> call, Throwable t) {
                                                    if (wayPointsFragment.mProgress != null) {
                                                        wayPointsFragment.mProgress.dismiss();
                                                    }

                                                    // A failed reasons request does not block the
                                                    // driver: arrival proceeds exactly as it does when
                                                    // the list is empty.
                                                    me = UserData.getProfileInfo(wayPointsFragment.requireContext());
                                                    if (Utils.hasInternet(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isTime() && me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {
                                                        wayPointsFragment.getCurrentTimingAPIForArrived(position, trip[0], tripOffline[0]);
                                                        return;
                                                    }
                                                    takeImageFlag[0] = trip[0].isDvRequired();
                                                    if (takeImageFlag[0]) {
                                                        wayPointsFragment.selectedTrip = trip[0];
                                                        wayPointsFragment.jobId = trip[0].getId();
                                                        if (Settings.canDrawOverlays(wayPointsFragment.requireContext()) &&
                                                                ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                                                && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                                                                ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                                MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                            MyApplication.getApplication().stopCamera = true;
                                                            Intent i = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                                                            i.putExtra("surveillance_actions", 5432);
                                                            wayPointsFragment.requireActivity().startForegroundService(i);
                                                        }
                                                        Intent camera2View = new Intent(wayPointsFragment.requireActivity(), Camera2View.class);
                                                        wayPointsFragment.startActivityForResult(camera2View, WayPointsFragment.CAMERA_REQUEST_RESULT);
                                                    } else {
                                                        User userObject = UserData.getUser(wayPointsFragment.requireContext());
                                                        if (Utils.isInternetAvailable(wayPointsFragment.requireContext())) {
                                                            if (userObject != null && userObject.getDriverCompany() != null) {
                                                                if (userObject.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived")) {
                                                                    if (trip[0] != null) {
                                                                        EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", trip[0].getId()));
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        wayPointsFragment.scheduleTripAlarm(trip[0]);
                                                        if (trip[0].getTripCombineNotes() != null && trip[0].getTripCombineNotes().length() > 0) {
                                                            wayPointsFragment.showHandsOnAssistanceDialog(false, trip[0].getTripCombineNotes(), false);
                                                        }
                                                        trip[0].setJobLastStatus("onway");
                                                        trip[0].setJobStatus("arrived");
                                                        trip[0].setDvImage("");
                                                        trip[0].getTrackInfoJobBean().setJobArrivedBean(wayPointsFragment.getCurrentJobParamsBean(trip[0],"arrived"));
                                                        SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                                                        SQLiteDatabaseHandler.updateTripToDB(holder.itemView.getContext(), trip[0].getId(), new Gson().toJson(trip[0],TripInfo.class));
                                                        offlineOnline[0] = true;
                                                        if(tripOffline[0])
                                                        {
                                                            notifyDataSetChanged();
                                                            if (trip[0].isOdometer() && (trip[0].getOdometerStart() == null || trip[0].getOdometerStart().length() == 0)) {
                                                                wayPointsFragment.selectedTrip = trip[0];
                                                                wayPointsFragment.jobId = trip[0].getId();
                                                                Intent intent = new Intent(wayPointsFragment.requireActivity(), ODOMeterReadingActivity.class);
                                                                intent.putExtra("tag", "START");
                                                                intent.putExtra("from_enroute", true);
                                                                if (trip[0].getOdometerBegin() != null && trip[0].getOdometerBegin().length() > 0) {
                                                                    intent.putExtra("real_odometer", Integer.parseInt(trip[0].getOdometerBegin()));
                                                                } else if (trip[0].getRealOdometer() > 0) {
                                                                    intent.putExtra("real_odometer", trip[0].getRealOdometer());
                                                                }
                                                                wayPointsFragment.startActivityForResult(intent, 176);
                                                            } else {
                                                                Utils.playStatusChangeTone(MyApplication.getApplication());
                                                            }
                                                        }
                                                        else{
                                                            wayPointsFragment.notifyClient(trip[0], "arrived", trip[0].getId(), "");
                                                        }


                                                    }
                                                }
                                            });
                                        } else {

                                            // On-time path: the arrival steps run synchronously
                                            // inside the try, right after the flag is set.
                                            arrivalStarted = true;
                                            me = UserData.getProfileInfo(wayPointsFragment.requireContext());
                                            if (Utils.hasInternet(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isTime() && me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {
                                                wayPointsFragment.getCurrentTimingAPIForArrived(position, trip[0], tripOffline[0]);
                                                return;
                                            }
                                            takeImageFlag[0] = trip[0].isDvRequired();
                                            if (takeImageFlag[0]) {
                                                wayPointsFragment.selectedTrip = trip[0];
                                                wayPointsFragment.jobId = trip[0].getId();
                                                if (Settings.canDrawOverlays(wayPointsFragment.requireContext()) &&
                                                        ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                                        && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                                                        ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                        MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                    MyApplication.getApplication().stopCamera = true;
                                                    Intent i = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                                                    i.putExtra("surveillance_actions", 5432);
                                                    wayPointsFragment.requireActivity().startForegroundService(i);
                                                }
                                                Intent camera2View = new Intent(wayPointsFragment.requireActivity(), Camera2View.class);
                                                wayPointsFragment.startActivityForResult(camera2View, WayPointsFragment.CAMERA_REQUEST_RESULT);
                                            } else {
                                                User userObject = UserData.getUser(wayPointsFragment.requireContext());
                                                if (Utils.isInternetAvailable(wayPointsFragment.requireContext())) {
                                                    if (userObject != null && userObject.getDriverCompany() != null) {
                                                        if (userObject.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived")) {
                                                            if (trip[0] != null) {
                                                                EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", trip[0].getId()));
                                                            }
                                                        }
                                                    }
                                                }
                                                wayPointsFragment.scheduleTripAlarm(trip[0]);
                                                if (trip[0].getTripCombineNotes() != null && trip[0].getTripCombineNotes().length() > 0) {
                                                    wayPointsFragment.showHandsOnAssistanceDialog(false, trip[0].getTripCombineNotes(), false);
                                                }
                                                trip[0].setJobLastStatus("onway");
                                                trip[0].setJobStatus("arrived");
                                                trip[0].setDvImage("");
                                                trip[0].getTrackInfoJobBean().setJobArrivedBean(wayPointsFragment.getCurrentJobParamsBean(trip[0],"arrived"));
                                                SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                                                SQLiteDatabaseHandler.updateTripToDB(holder.itemView.getContext(), trip[0].getId(), new Gson().toJson(trip[0],TripInfo.class));
                                                offlineOnline[0] = true;
                                                if(tripOffline[0])
                                                {
                                                    notifyDataSetChanged();
                                                    if (trip[0].isOdometer() && (trip[0].getOdometerStart() == null || trip[0].getOdometerStart().length() == 0)) {
                                                        wayPointsFragment.selectedTrip = trip[0];
                                                        wayPointsFragment.jobId = trip[0].getId();
                                                        Intent intent = new Intent(wayPointsFragment.requireActivity(), ODOMeterReadingActivity.class);
                                                        intent.putExtra("tag", "START");
                                                        intent.putExtra("from_enroute", true);
                                                        if (trip[0].getOdometerBegin() != null && trip[0].getOdometerBegin().length() > 0) {
                                                            intent.putExtra("real_odometer", Integer.parseInt(trip[0].getOdometerBegin()));
                                                        } else if (trip[0].getRealOdometer() > 0) {
                                                            intent.putExtra("real_odometer", trip[0].getRealOdometer());
                                                        }
                                                        wayPointsFragment.startActivityForResult(intent, 176);
                                                    } else {
                                                        Utils.playStatusChangeTone(MyApplication.getApplication());
                                                    }
                                                }
                                                else{
                                                    wayPointsFragment.notifyClient(trip[0], "arrived", trip[0].getId(), "");
                                                }

                                            }

                                        }
                                    } catch (Exception e) {
                                        // An exception in the lateness check, such as a missing or
                                        // unparsable schedule time, lets arrival proceed as if the
                                        // trip were not late. One thrown by the arrival steps
                                        // themselves does not run them a second time.
                                        if (arrivalStarted) {
                                            e.printStackTrace();
                                            return;
                                        }
                                        // Catch path: the lateness check itself failed, so arrival
                                        // runs with the same steps as if the trip were on time.
                                        me = UserData.getProfileInfo(wayPointsFragment.requireContext());
                                        if (Utils.hasInternet(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isTime() && me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {
                                            wayPointsFragment.getCurrentTimingAPIForArrived(position, trip[0], tripOffline[0]);
                                            return;
                                        }
                                        takeImageFlag[0] = trip[0].isDvRequired();
                                        if (takeImageFlag[0]) {
                                            wayPointsFragment.selectedTrip = trip[0];
                                            wayPointsFragment.jobId = trip[0].getId();
                                            if (Settings.canDrawOverlays(wayPointsFragment.requireContext()) &&
                                                    ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                                    && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                                                    ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                    MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                                MyApplication.getApplication().stopCamera = true;
                                                Intent i = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                                                i.putExtra("surveillance_actions", 5432);
                                                wayPointsFragment.requireActivity().startForegroundService(i);
                                            }
                                            Intent camera2View = new Intent(wayPointsFragment.requireActivity(), Camera2View.class);
                                            wayPointsFragment.startActivityForResult(camera2View, WayPointsFragment.CAMERA_REQUEST_RESULT);
                                        } else {
                                            User userObject = UserData.getUser(wayPointsFragment.requireContext());
                                            if (Utils.isInternetAvailable(wayPointsFragment.requireContext())) {
                                                if (userObject != null && userObject.getDriverCompany() != null) {
                                                    if (userObject.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived")) {
                                                        if (trip[0] != null) {
                                                            EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", trip[0].getId()));
                                                        }
                                                    }
                                                }
                                            }
                                            wayPointsFragment.scheduleTripAlarm(trip[0]);
                                            if (trip[0].getTripCombineNotes() != null && trip[0].getTripCombineNotes().length() > 0) {
                                                wayPointsFragment.showHandsOnAssistanceDialog(false, trip[0].getTripCombineNotes(), false);
                                            }
                                            trip[0].setJobLastStatus("onway");
                                            trip[0].setJobStatus("arrived");
                                            trip[0].setDvImage("");
                                            trip[0].getTrackInfoJobBean().setJobArrivedBean(wayPointsFragment.getCurrentJobParamsBean(trip[0],"arrived"));
                                            SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                                            SQLiteDatabaseHandler.updateTripToDB(holder.itemView.getContext(), trip[0].getId(), new Gson().toJson(trip[0],TripInfo.class));
                                            offlineOnline[0] = true;
                                            if(tripOffline[0])
                                            {
                                                notifyDataSetChanged();
                                                if (trip[0].isOdometer() && (trip[0].getOdometerStart() == null || trip[0].getOdometerStart().length() == 0)) {
                                                    wayPointsFragment.selectedTrip = trip[0];
                                                    wayPointsFragment.jobId = trip[0].getId();
                                                    Intent intent = new Intent(wayPointsFragment.requireActivity(), ODOMeterReadingActivity.class);
                                                    intent.putExtra("tag", "START");
                                                    intent.putExtra("from_enroute", true);
                                                    if (trip[0].getOdometerBegin() != null && trip[0].getOdometerBegin().length() > 0) {
                                                        intent.putExtra("real_odometer", Integer.parseInt(trip[0].getOdometerBegin()));
                                                    } else if (trip[0].getRealOdometer() > 0) {
                                                        intent.putExtra("real_odometer", trip[0].getRealOdometer());
                                                    }
                                                    wayPointsFragment.startActivityForResult(intent, 176);
                                                } else {
                                                    Utils.playStatusChangeTone(MyApplication.getApplication());
                                                }
                                            }
                                            else{
                                                wayPointsFragment.notifyClient(trip[0], "arrived", trip[0].getId(), "");
                                            }

                                        }
                                    }
                                } else if (holder.job_status_btn.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.end_trip))) {
                                    // Ending a trip checks lateness against the appointment time
                                    // with cushionMinsDropoff, and asks for a dropoff reason in
                                    // the same way. Every path, including exceptions and failed or
                                    // empty reason lists, ends in the same end steps.
                                    try {
                                        DateTime dateTimeObject = DateTime.now();
                                        // A null or unparsable appointment time throws here and
                                        // goes to the catch, which ends the trip without a reason.
                                        DateTime convertedDatetime = DateUtils.convertStringDateTimeToDateTime(trip[0].getAppointmentTime());
                                        double mins = DateUtils.getMinsDifference(convertedDatetime.toDate(), dateTimeObject.toDate());
                                        // With a 12-minute difference and a dropoff cushion of 15,
                                        // no reasons are fetched and the end steps run at once; at
                                        // 20, the reasons dialog comes first.
                                        if (Utils.isInternetAvailable(wayPointsFragment.requireContext()) && Application_Constants.checkForLateArrival && dateTimeObject.isAfter(convertedDatetime) && mins > Application_Constants.cushionMinsDropoff) {
                                            if (wayPointsFragment.mProgress != null) {
                                                wayPointsFragment.mProgress.show();
                                            }
                                            RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
                                            Call<List<ReasonObject>> reasonsAPICall = requestAPIs.getLateReasons("JWT " + UserData.getToken(wayPointsFragment.requireContext()));
                                            reasonsAPICall.enqueue(new Callback<List<ReasonObject>>() {
                                                @Override
                                                public void onResponse(Call<List<ReasonObject>> call, Response<List<ReasonObject>> response) {
                                                    if (wayPointsFragment.mProgress != null) {
                                                        wayPointsFragment.mProgress.dismiss();
                                                    }

                                                    // The same non-empty test as for pickup, written
                                                    // with isEmpty. The reasons are sorted by their sort
                                                    // value before the dialog opens.
                                                    if (response != null && response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                                                        List<ReasonObject> reasons = response.body();
                                                        reasons.sort(Comparator.comparingInt(ReasonObject::getSort));
                                                        DialogFragment lateArrivalReasonsDialog = LateArrivalReasonsDialog.newInstance((dialog, view, reason, otherReason) -> {
                                                            // A selected non-empty reason runs the end steps. An
                                                            // empty one closes the dialog, and the label stays
                                                            // at end-trip.
                                                            dialog.dismiss();
                                                            if (reason != null && !reason.isEmpty()) {
                                                                // End steps: the trip alarm is deleted, the
                                                                // fragment's selectedTrip and jobId are set, and
                                                                // offlineOnline[0] is marked.
                                                                wayPointsFragment.deleteTripAlarm(trip[0].getId());
                                                                wayPointsFragment.selectedTrip = trip[0];
                                                                wayPointsFragment.jobId = trip[0].getId();
                                                                offlineOnline[0] = true;
                                                                // Escort trips of two specific company types that
                                                                // still lack an escort name or signature open the
                                                                // escort info dialog instead of the end-trip dialog.
                                                                // On escort trips, the company type, the
                                                                // additional-info bean, its name and its signature
                                                                // must all be non-null for this test.
                                                                if (trip[0].isEscort() && ((trip[0].getCompanyType().equals("logisticscare") || trip[0].getCompanyType().equals("united")) && (trip[0].getAdditionalInfoJobBean().getName().isEmpty() || trip[0].getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()))) {
                                                                    wayPointsFragment.escortInfoDialog(trip[0], false,position);
                                                                    return;
                                                                }
                                                                wayPointsFragment.endTripDialog(trip[0]);
                                                            }
                                                        }, reasons, "dropoff");
                                                        lateArrivalReasonsDialog.show(wayPointsFragment.getActivity().getSupportFragmentManager(), "late_dialog");

                                                    } else {

                                                        // Empty, null or unsuccessful reason responses end
                                                        // the trip without a reason.
                                                        wayPointsFragment.deleteTripAlarm(trip[0].getId());
                                                        wayPointsFragment.selectedTrip = trip[0];
                                                        wayPointsFragment.jobId = trip[0].getId();
                                                        offlineOnline[0] = true;
                                                        if (trip[0].isEscort() && ((trip[0].getCompanyType().equals("logisticscare") || trip[0].getCompanyType().equals("united")) && (trip[0].getAdditionalInfoJobBean().getName().isEmpty() || trip[0].getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()))) {
                                                            wayPointsFragment.escortInfoDialog(trip[0], false,position);
                                                            return;
                                                        }
                                                        wayPointsFragment.endTripDialog(trip[0]);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<List<ReasonObject>> call, Throwable t) {
                                                    if (wayPointsFragment.mProgress != null) {
                                                        wayPointsFragment.mProgress.dismiss();
                                                    }

                                                    // A failed request also ends the trip without a
                                                    // reason, after the progress dialog is dismissed.
                                                    wayPointsFragment.deleteTripAlarm(trip[0].getId());
                                                    wayPointsFragment.selectedTrip = trip[0];
                                                    wayPointsFragment.jobId = trip[0].getId();
                                                    offlineOnline[0] = true;
                                                    if (trip[0].isEscort() && ((trip[0].getCompanyType().equals("logisticscare") || trip[0].getCompanyType().equals("united")) && (trip[0].getAdditionalInfoJobBean().getName().isEmpty() || trip[0].getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()))) {
                                                        wayPointsFragment.escortInfoDialog(trip[0], false,position);
                                                        return;
                                                    }
                                                    wayPointsFragment.endTripDialog(trip[0]);
                                                }
                                            });


                                        } else {
                                            // On time, or with the check switched off, the end
                                            // steps run directly.
                                            wayPointsFragment.deleteTripAlarm(trip[0].getId());
                                            wayPointsFragment.selectedTrip = trip[0];
                                            wayPointsFragment.jobId = trip[0].getId();
                                            offlineOnline[0] = true;
                                            if (trip[0].isEscort() && ((trip[0].getCompanyType().equals("logisticscare") || trip[0].getCompanyType().equals("united")) && (trip[0].getAdditionalInfoJobBean().getName().isEmpty() || trip[0].getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()))) {
                                                wayPointsFragment.escortInfoDialog(trip[0], false,position);
                                                return;
                                            }
                                            wayPointsFragment.endTripDialog(trip[0]);
                                        }
                                    } catch (Exception e) {
                                        // Any exception in the check or in setting up the request
                                        // runs the end steps directly, so a missing appointment
                                        // time never blocks ending the trip.
                                        wayPointsFragment.deleteTripAlarm(trip[0].getId());
                                        wayPointsFragment.selectedTrip = trip[0];
                                        wayPointsFragment.jobId = trip[0].getId();
                                        offlineOnline[0] = true;
                                        if (trip[0].isEscort() && ((trip[0].getCompanyType().equals("logisticscare") || trip[0].getCompanyType().equals("united")) && (trip[0].getAdditionalInfoJobBean().getName().isEmpty() || trip[0].getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()))) {
                                            wayPointsFragment.escortInfoDialog(trip[0], false,position);
                                            return;
                                        }
                                        wayPointsFragment.endTripDialog(trip[0]);
                                    }

                                } else if (holder.job_status_btn.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.end_break))) {
                                    // End-break goes to the fragment's break dialog after the same
                                    // alarm removal and field setup. It has no lateness check.
                                    wayPointsFragment.deleteTripAlarm(trip[0].getId());
                                    wayPointsFragment.selectedTrip = trip[0];
                                    wayPointsFragment.jobId = trip[0].getId();
                                    offlineOnline[0] = true;
                                    wayPointsFragment.endBreakDialog(trip[0]);

                                } else if (holder.job_status_btn.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.finish_only))) {
                                    // The finish label, used for upfront trips and for charged or
                                    // completed trips, opens the upfront end dialog with the same
                                    // alarm removal and field setup.
                                    wayPointsFragment.deleteTripAlarm(trip[0].getId());
                                    offlineOnline[0] = true;
                                    wayPointsFragment.selectedTrip = trip[0];
                                    wayPointsFragment.jobId = trip[0].getId();
                                    wayPointsFragment.endUpfrontTripDialog(trip[0]);
                                } else if (trip[0].getJobStatus().equalsIgnoreCase("completed")) {
                                    // Any other label on a completed trip opens its completion
                                    // screen. Display mode none goes to the finish confirmation,
                                    // signature-only trips go to the signature screen with a type
                                    // dialog, and all others go to the receipt screen.
                                    if (trip[0].getDisplayMode() != null && trip[0].getDisplayMode().equalsIgnoreCase("none")) {
                                        ActivityUtils.startFinishConfirmationActivity(wayPointsFragment.requireActivity(), trip[0].getId(), trip[0].getJobType(), trip[0].getCopay(), trip[0].isOdometer());
                                    } else {
                                        if (trip[0].isTakeSignaturesOnly()) {
                                            ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(wayPointsFragment.requireActivity(), wayPointsFragment.requireContext(), trip[0].getId(), trip[0].getJobType(), trip[0].getCopay(), trip[0].isOdometer());
                                        } else {
                                            ActivityUtils.startCompanyReceiptActivity(wayPointsFragment.requireContext(), trip[0].getId(), trip[0].getJobType());
                                        }
                                    }
                                }
                            }


                        }



                        else {
                            // Without location permission and enabled GPS, the restrictions dialog
                            // is the only response, and no status changes.
                            Utils.showGPSRestrictionsDialog(wayPointsFragment.requireActivity());
                        }
                    }

                });

                // The second status button carries the same labels and performs the same
                // label-driven actions. It has no GPS check and no late-arrival or late-dropoff
                // reason step, so arrival and end-trip run immediately.
                holder.breakAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The offline detection matches the other handlers: the trip is marked in
                        // the database and the flag is set, but the list is not redrawn.
                        if(!Utils.isOnline(holder.itemView.getContext(), WebIO.getInstance().connected()))
                        {
                            SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                            SQLiteDatabaseHandler.addOfflineToDB(holder.itemView.getContext(), trip[0].getId(),1);
                            tripOffline[0] = true;
                        }
                        // The same precedence as the upfront button: offline, or (trip non-null
                        // and socket connected).
                        if(tripOffline[0] || trip[0] != null && WebIO.getInstance().connected())
                        {
                            if (holder.breakAccept.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.arrived))) {
                                // Arrival follows the same time-in, photo and status steps as the
                                // main button, minus the lateness check.
                                me = UserData.getProfileInfo(wayPointsFragment.requireContext());
                                if (Utils.hasInternet(wayPointsFragment.requireContext()) && me != null && me.getDriverCompany() != null && me.getDriverCompany().isTime() && me.getDriverCompany().getTimeinAt().equalsIgnoreCase("arrived")) {
                                    wayPointsFragment.getCurrentTimingAPIForArrived(position, trip[0], tripOffline[0]);
                                    return;
                                }
                                takeImageFlag[0] = trip[0].isDvRequired();
                                if (takeImageFlag[0]) {
                                    wayPointsFragment.selectedTrip = trip[0];
                                    wayPointsFragment.jobId = trip[0].getId();
                                    if (Settings.canDrawOverlays(wayPointsFragment.requireContext()) &&
                                            ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                            && ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                                            ActivityCompat.checkSelfPermission(wayPointsFragment.requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                            MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                                        MyApplication.getApplication().stopCamera = true;
                                        Intent i = new Intent(wayPointsFragment.requireContext(), CameraViewService.class);
                                        i.putExtra("surveillance_actions", 5432);
                                        wayPointsFragment.requireActivity().startForegroundService(i);
                                    }
                                    Intent camera2View = new Intent(wayPointsFragment.requireActivity(), Camera2View.class);
                                    wayPointsFragment.startActivityForResult(camera2View, WayPointsFragment.CAMERA_REQUEST_RESULT);
                                } else {
                                    User userObject = UserData.getUser(wayPointsFragment.requireContext());
                                    if (Utils.isInternetAvailable(wayPointsFragment.requireContext())) {
                                        if (userObject != null && userObject.getDriverCompany() != null) {
                                            if (userObject.getDriverCompany().isCamera() && MyApplication.statusesForSnapshot.contains("arrived")) {
                                                if (trip[0] != null) {
                                                    EventBus.getDefault().post(new TakeSnapshotForFWAS("arrived", trip[0].getId()));
                                                }
                                            }
                                        }
                                    }
                                    wayPointsFragment.scheduleTripAlarm(trip[0]);
                                    if (trip[0].getTripCombineNotes() != null && trip[0].getTripCombineNotes().length() > 0) {
                                        wayPointsFragment.showHandsOnAssistanceDialog(false, trip[0].getTripCombineNotes(), false);
                                    }
                                    trip[0].setJobLastStatus("onway");
                                    trip[0].setJobStatus("arrived");
                                    trip[0].setDvImage("");
                                    trip[0].getTrackInfoJobBean().setJobArrivedBean(wayPointsFragment.getCurrentJobParamsBean(trip[0],"arrived"));
                                    SQLiteDatabaseHandler.getHandler(holder.itemView.getContext());
                                    SQLiteDatabaseHandler.updateTripToDB(holder.itemView.getContext(), trip[0].getId(), new Gson().toJson(trip[0],TripInfo.class));
                                    offlineOnline[0] = true;
                                    if(tripOffline[0])
                                    {
                                        notifyDataSetChanged();
                                        if (trip[0].isOdometer() && (trip[0].getOdometerStart() == null || trip[0].getOdometerStart().length() == 0)) {
                                            wayPointsFragment.selectedTrip = trip[0];
                                            wayPointsFragment.jobId = trip[0].getId();
                                            Intent intent = new Intent(wayPointsFragment.requireActivity(), ODOMeterReadingActivity.class);
                                            intent.putExtra("tag", "START");
                                            intent.putExtra("from_enroute", true);
                                            if (trip[0].getOdometerBegin() != null && trip[0].getOdometerBegin().length() > 0) {
                                                intent.putExtra("real_odometer", Integer.parseInt(trip[0].getOdometerBegin()));
                                            } else if (trip[0].getRealOdometer() > 0) {
                                                intent.putExtra("real_odometer", trip[0].getRealOdometer());
                                            }
                                            wayPointsFragment.startActivityForResult(intent, 176);
                                        } else {
                                            Utils.playStatusChangeTone(MyApplication.getApplication());
                                        }
                                    }
                                    else{
                                        wayPointsFragment.notifyClient(trip[0], "arrived", trip[0].getId(), "");
                                    }


                                }

                            } else if (holder.breakAccept.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.end_trip))) {
                                // End-trip goes straight to the escort check and the end dialog,
                                // with no dropoff reason.
                                wayPointsFragment.deleteTripAlarm(trip[0].getId());
                                wayPointsFragment.selectedTrip = trip[0];
                                wayPointsFragment.jobId = trip[0].getId();
                                offlineOnline[0] = true;
                                if (trip[0].isEscort() && ((trip[0].getCompanyType().equals("logisticscare") || trip[0].getCompanyType().equals("united")) && (trip[0].getAdditionalInfoJobBean().getName().isEmpty() || trip[0].getAdditionalInfoJobBean().getEscortSignatureBase64().isEmpty()))) {
                                    wayPointsFragment.escortInfoDialog(trip[0], false,position);
                                    return;
                                }
                                wayPointsFragment.endTripDialog(trip[0]);
                            } else if (holder.breakAccept.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.end_break))) {
                                // End-break matches the main button's branch.
                                wayPointsFragment.deleteTripAlarm(trip[0].getId());
                                wayPointsFragment.selectedTrip = trip[0];
                                wayPointsFragment.jobId = trip[0].getId();
                                offlineOnline[0] = true;
                                wayPointsFragment.endBreakDialog(trip[0]);

                            } else if (holder.breakAccept.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getString(R.string.finish_only))) {
                                // Finish matches the main button's branch.
                                wayPointsFragment.deleteTripAlarm(trip[0].getId());
                                offlineOnline[0] = true;
                                wayPointsFragment.selectedTrip = trip[0];
                                wayPointsFragment.jobId = trip[0].getId();
                                wayPointsFragment.endUpfrontTripDialog(trip[0]);
                            } else if (trip[0].getJobStatus().equalsIgnoreCase("completed")) {
                                // The completion screens are chosen in the same way as for the
                                // main button.
                                if (trip[0].getDisplayMode() != null && trip[0].getDisplayMode().equalsIgnoreCase("none")) {
                                    ActivityUtils.startFinishConfirmationActivity(wayPointsFragment.requireActivity(), trip[0].getId(), trip[0].getJobType(), trip[0].getCopay(), trip[0].isOdometer());
                                } else {
                                    if (trip[0].isTakeSignaturesOnly()) {
                                        ActivityUtils.startCompanySignatureActivityNewWithTypeDialog(wayPointsFragment.requireActivity(), wayPointsFragment.requireContext(), trip[0].getId(), trip[0].getJobType(), trip[0].getCopay(), trip[0].isOdometer());
                                    } else {
                                        ActivityUtils.startCompanyReceiptActivity(wayPointsFragment.requireContext(), trip[0].getId(), trip[0].getJobType());
                                    }
                                }
                            }


                        }


                    }
                });


                // Builds a new popup on each tap, 600 pixels wide and as tall as its content. Each
                // item closes the popup before it acts.
                holder.moreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LayoutInflater layoutInflater
                                = (LayoutInflater) wayPointsFragment.requireContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View popupView = layoutInflater.inflate(R.layout.layout_trip_popupmenu, null);
                        // Focusable true lets a touch outside the popup dismiss it.
                        final PopupWindow mypopupWindow = new PopupWindow(popupView, 600, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        LinearLayout call = (LinearLayout) popupView.findViewById(R.id.call);
                        LinearLayout notes = (LinearLayout) popupView.findViewById(R.id.notes);
                        LinearLayout drop = (LinearLayout) popupView.findViewById(R.id.drop);
                        LinearLayout upfront_layout = (LinearLayout) popupView.findViewById(R.id.upfront);
                        LinearLayout review_layout = (LinearLayout) popupView.findViewById(R.id.review);
                        LinearLayout exchange_layout = (LinearLayout) popupView.findViewById(R.id.exchange);
                        LinearLayout sos_layout = (LinearLayout) popupView.findViewById(R.id.sos);
                        call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mypopupWindow != null) {
                                    mypopupWindow.dismiss();
                                }
                                // Companies that hide contact numbers get an alert to contact
                                // dispatch instead of a call.
                                User user = UserData.getUser(wayPointsFragment.getContext());
                                if (user != null && user.getDriverCompany() != null && user.getDriverCompany().isHideContactNumber()) {
                                    wayPointsFragment.showAlert(wayPointsFragment.getContext().getString(R.string.please_contact_dispatcher));
                                    return;
                                }
                                // With both numbers present, the driver chooses in a dialog. With
                                // only one, that number is dialled directly. With neither, or
                                // without a priority-client bean, nothing happens.
                                if (trip[0] != null) {
                                    if (trip[0] != null && trip[0].getPriorityClientBean() != null) {
                                        if (trip[0].getPriorityClientBean().getContactNumber() != null && !trip[0].getPriorityClientBean().getContactNumber().isEmpty() && trip[0].getPriorityClientBean().getCellNumber() != null && !trip[0].getPriorityClientBean().getCellNumber().isEmpty()) {
                                            wayPointsFragment.showPhoneNosDialog(trip[0].getPriorityClientBean().getContactNumber(), trip[0].getPriorityClientBean().getCellNumber());
                                        } else if (trip[0].getPriorityClientBean().getContactNumber() != null && !trip[0].getPriorityClientBean().getContactNumber().isEmpty()) {
                                            Utils.call(holder.itemView.getContext(), trip[0].getPriorityClientBean().getContactNumber());
                                        } else if (trip[0].getPriorityClientBean().getCellNumber() != null && !trip[0].getPriorityClientBean().getCellNumber().isEmpty()) {
                                            Utils.call(holder.itemView.getContext(), trip[0].getPriorityClientBean().getCellNumber());
                                        }

                                    }

                                }
                            }
                        });

                        //set onclick listeners and visiblties for each listed item on popup
                        notes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mypopupWindow != null) {
                                    mypopupWindow.dismiss();
                                }
                                // Shows the combined notes, or the no-instructions string in the
                                // dialog's alternate mode when there are none.
                                if (trip[0].getTripCombineNotes() != null && trip[0].getTripCombineNotes().length() > 0) {
                                    wayPointsFragment.showHandsOnAssistanceDialog(false, trip[0].getTripCombineNotes(), false);
                                } else {
                                    wayPointsFragment.showHandsOnAssistanceDialog(true, wayPointsFragment.getContext().getString(R.string.no_ins_), false);
                                }
                            }
                        });
                        // Offline, the trip is marked in the database with offlineOnline[0] set to
                        // false, its alarm is deleted, and the drop is refused with a toast.
                        drop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mypopupWindow != null) {
                                    mypopupWindow.dismiss();
                                }
                                if(!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected()))
                                {
                                    SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                                    SQLiteDatabaseHandler.addOfflineToDB(wayPointsFragment.requireContext(), trip[0].getId(),1);
                                    tripOffline[0] = true;
                                    offlineOnline[0] = false;
                                    wayPointsFragment.deleteTripAlarm(trip[0].getId());
                                }
                                // Online, assigned and cooperate trips get the drop dialog with
                                // the bind-time position. Priority trips get the drop-forward
                                // dialog with selectedTrip set. Any other job type gets a toast
                                // that appends that type to the refusal text.
                                if(!tripOffline[0])
                                {
                                    if (trip[0].getJobType().equalsIgnoreCase("assigned") || trip[0].getJobType().equalsIgnoreCase("cooperate")) {
                                        wayPointsFragment.showDropTripDialog(trip[0], position);
                                    } else if (trip[0].getJobType().equalsIgnoreCase("priority")) {
                                        wayPointsFragment.selectedTrip = trip[0];
                                        wayPointsFragment.showTripDropFwdDialog(trip[0].getId());
                                    } else {
                                        Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getResources().getString(R.string.this_is_not_allow_here) + trip[0].getJobType(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else{
                                    Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getResources().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        // Same flow as the card's upfront button: offline detection with a redraw,
                        // a toast for offline trips, and the dynamic fare screen for online ones.
                        upfront_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mypopupWindow != null) {
                                    mypopupWindow.dismiss();
                                }
                                if(!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected()))
                                {
                                    SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                                    SQLiteDatabaseHandler.addOfflineToDB(wayPointsFragment.requireContext(), trip[0].getId(),1);
                                    tripOffline[0] = true;
                                    offlineOnline[0] = true;
                                    notifyDataSetChanged();
                                }
                                if(tripOffline[0] || trip[0] != null && WebIO.getInstance().connected())
                                {
                                    if(!tripOffline[0])
                                    {
                                        double tollFee = trip[0].getAdditionalInfoJobBean().getJobTollFee();
                                        double waitFee=trip[0].getAdditionalInfoJobBean().getAdditionalWaitTime();
                                        int stops=trip[0].getAdditionalInfoJobBean().getStops();
                                        String escortName=trip[0].getAdditionalInfoJobBean().getName();
                                        String escortRelation=trip[0].getAdditionalInfoJobBean().getRelation();
                                        String signatureBase64=trip[0].getAdditionalInfoJobBean().getEscortSignatureBase64();
                                        ArrayList<TargetLocation> stopDetails=(ArrayList<TargetLocation>)trip[0].getAdditionalInfoJobBean().getStopDetails();

                                        ActivityUtils.startUpDynamicFareResult(wayPointsFragment,trip[0].getJobType(),tollFee,waitFee,stops,
                                                false,trip[0].getJob().getId(),escortName
                                                ,escortRelation,signatureBase64,stopDetails);

                                    }
                                    else{
                                        Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                                    }

                                }


                            }
                        });
                        review_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mypopupWindow != null) {
                                    mypopupWindow.dismiss();
                                }
                                // The phone number prefers the contact number whenever it is
                                // non-null, even if it is empty, then falls back to the cell
                                // number, and finally to an empty string.
                                String phoneNo;
                                if (trip[0] != null && trip[0].getPriorityClientBean() != null && trip[0].getPriorityClientBean().getContactNumber() != null) {
                                    phoneNo = trip[0].getPriorityClientBean().getContactNumber();

                                } else {
                                    phoneNo = "";
                                    if(trip[0] != null && trip[0].getPriorityClientBean() != null && trip[0].getPriorityClientBean().getCellNumber() != null){
                                        phoneNo = trip[0].getPriorityClientBean().getCellNumber();
                                    }
                                }

                                wayPointsFragment.showCustomerReviewDialog(trip[0], phoneNo);
                            }
                        });
                        exchange_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mypopupWindow != null) {
                                    mypopupWindow.dismiss();
                                }
                                // The exchange screen is opened by the fragment for this trip.
                                wayPointsFragment.goToExchangeTripActivity(trip[0]);
                            }
                        });
                        sos_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mypopupWindow != null) {
                                    mypopupWindow.dismiss();
                                }
                                // The SOS item passes the bind-time position along with the trip.
                                wayPointsFragment.showEmergencyAlertDialog(trip[0], position);
                            }
                        });

                        // By default only drop and SOS are visible. Call and notes are added while
                        // onway or arrived.
                        call.setVisibility(View.GONE);
                        notes.setVisibility(View.GONE);
                        drop.setVisibility(View.VISIBLE);
                        upfront_layout.setVisibility(View.GONE);
                        review_layout.setVisibility(View.GONE);
                        exchange_layout.setVisibility(View.GONE);
                        sos_layout.setVisibility(View.VISIBLE);

                        if (trip[0].getJobStatus().equalsIgnoreCase("onway") || trip[0].getJobStatus().equalsIgnoreCase("arrived")) {
                            call.setVisibility(View.VISIBLE);
                            notes.setVisibility(View.VISIBLE);
                            drop.setVisibility(View.VISIBLE);
                        }

                        if (trip[0].isTakeSignaturesOnly() || tripOffline[0] || !trip[0].getJobStatus().equalsIgnoreCase("started")) {
                            upfront_layout.setVisibility(View.GONE);
                        }

                        // Started trips add review and notes.
                        if (trip[0].getJobStatus().equalsIgnoreCase("started")) {
                            review_layout.setVisibility(View.VISIBLE);
                            notes.setVisibility(View.VISIBLE);
                        }

                        // The exchange item is for users whose profile role is dispatcher.
                        // UserData.getUser must return a user with a role here, or the popup never
                        // shows.
                        if (UserData.getUser(wayPointsFragment.requireContext()).getProfileRole().equalsIgnoreCase("dispatcher")) {
                            exchange_layout.setVisibility(View.VISIBLE);
                        }

                        // Charged trips run this rule last: notes are shown, while exchange and
                        // SOS are hidden even for a dispatcher.
                        if (trip[0].getJobStatus().equalsIgnoreCase("charged")) {
                            notes.setVisibility(View.VISIBLE);
                            exchange_layout.setVisibility(View.GONE);
                            sos_layout.setVisibility(View.GONE);
                        }

                        // Anchored below the tapped more button.
                        mypopupWindow.showAsDropDown(v);

                    }
                });
                // Opens the fragment's toll screen for the trip. The layout is visible only on
                // started trips.
                holder.add_toll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wayPointsFragment.startTollActivity(trip[0]);
                    }
                });

                // The cancel button resets to visible with the cancel label, then is adjusted by
                // status.
                holder.cancel_job_btn.setVisibility(View.VISIBLE);
                holder.signImage.setVisibility(View.GONE);

                holder.cancel_job_btn.setText(wayPointsFragment.requireContext().getResources().getString(R.string.cancel));

                // Started signature-only trips either show the captured signature in the button's
                // place, or offer take-signature. Other started trips hide the button but keep its
                // space.
                if (trip[0].getJobStatus().equalsIgnoreCase("started")) {
                    if (trip[0].isTakeSignaturesOnly()) {
                        if (trip[0].getSignatureImage() != null && !trip[0].getSignatureImage().isEmpty()) {
                            holder.signImage.setVisibility(View.VISIBLE);
                            holder.cancel_job_btn.setVisibility(View.GONE);
                            // The stored signature is Base64 text, decoded to bytes and then to a
                            // bitmap. BitmapFactory returns null for bytes that are not an image,
                            // and the view is then left empty.
                            byte[] imageAsBytes = Base64.decode(trip[0].getSignatureImage().getBytes(), Base64.DEFAULT);
                            holder.signImage.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
                        } else {
                            // With skip-signature set, or with one specific company type, the
                            // take-signature button is hidden while keeping its space.
                            if (skipSignature || trip[0].getCompanyType() != null && trip[0].getCompanyType().equals("callthecar")) {
                                holder.cancel_job_btn.setVisibility(View.INVISIBLE);
                            } else {
                                holder.cancel_job_btn.setVisibility(View.VISIBLE);
                            }
                        }
                        // The label changes even when the image replaced the button, so the click
                        // handler reads take-signature whenever the trip is started and
                        // signature-only.
                        holder.cancel_job_btn.setText(wayPointsFragment.getContext().getString(R.string.take_sig));
                    } else {
                        holder.cancel_job_btn.setVisibility(View.INVISIBLE);
                    }
                } else if (trip[0].getJobStatus().equalsIgnoreCase("charged") || trip[0].getJobStatus().equalsIgnoreCase("completed")) {
                    // Charged and completed trips hide the button and keep its space.
                    holder.cancel_job_btn.setVisibility(View.INVISIBLE);
                }

                // The label chooses the action: take-signature opens the advanced signature
                // screen, with the trip's copay, odometer flag and a final true.
                holder.cancel_job_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.cancel_job_btn.getText().toString().equalsIgnoreCase(wayPointsFragment.getContext().getString(R.string.take_sig))) {
                            ActivityUtils.startAdvanceCompanySignatureActivity(wayPointsFragment.requireContext(), trip[0].getId(), trip[0].getJobType(), trip[0].getCopay(),trip[0].isOdometer(),true);
                        } else {
                            // Cancellation is allowed only online, through the fragment's cancel
                            // dialog with selectedTrip and jobId set. When no connection is
                            // detected, the trip is marked offline, its alarm is deleted and a
                            // toast refuses.
                            if(!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected()))
                            {
                                SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                                SQLiteDatabaseHandler.addOfflineToDB(wayPointsFragment.requireContext(), trip[0].getId(),1);
                                tripOffline[0] = true;
                                offlineOnline[0] = true;
                                wayPointsFragment.deleteTripAlarm(trip[0].getId());
                            }
                            if(tripOffline[0] || trip[0] != null && WebIO.getInstance().connected())
                            {
                                if(!tripOffline[0])
                                {
                                    wayPointsFragment.selectedTrip = trip[0];
                                    wayPointsFragment.jobId = trip[0].getId();
                                    wayPointsFragment.showJobMainCancelDialog();
                                }
                                else{
                                    Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                                }

                            }


                        }
                    }
                });

                // Sets the fragment's selected trip and reports member loading for it with true.
                holder.markLoadingBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        wayPointsFragment.selectedTrip = trip[0];
                        wayPointsFragment.jobId = trip[0].getId();
                        wayPointsFragment.memberLoading(trip[0], true);
                    }
                });

                // Sets the fragment's selected trip and reports that the member is not visible,
                // with true.
                holder.informBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        wayPointsFragment.selectedTrip = trip[0];
                        wayPointsFragment.jobId = trip[0].getId();
                        wayPointsFragment.memberNotVisible(trip[0], true);
                    }
                });

                // Card-level version of the call choice: both numbers open the chooser, and a
                // single number is dialled.
                holder.call.setOnClickListener(view -> {
                    if (trip[0] != null && trip[0].getPriorityClientBean() != null) {
                        if (trip[0].getPriorityClientBean().getContactNumber() != null && !trip[0].getPriorityClientBean().getContactNumber().isEmpty() && trip[0].getPriorityClientBean().getCellNumber() != null && !trip[0].getPriorityClientBean().getCellNumber().isEmpty()) {
                            wayPointsFragment.showPhoneNosDialog(trip[0].getPriorityClientBean().getContactNumber(), trip[0].getPriorityClientBean().getCellNumber());
                        } else if (trip[0].getPriorityClientBean().getContactNumber() != null && !trip[0].getPriorityClientBean().getContactNumber().isEmpty()) {
                            Utils.call(holder.itemView.getContext(), trip[0].getPriorityClientBean().getContactNumber());
                        } else if (trip[0].getPriorityClientBean().getCellNumber() != null && !trip[0].getPriorityClientBean().getCellNumber().isEmpty()) {
                            Utils.call(holder.itemView.getContext(), trip[0].getPriorityClientBean().getCellNumber());
                        }
                    }
                });
                // Card-level notes action, matching the popup item.
                holder.notes.setOnClickListener(view -> {
                    if (trip[0].getTripCombineNotes() != null && trip[0].getTripCombineNotes().length() > 0) {
                        wayPointsFragment.showHandsOnAssistanceDialog(false, trip[0].getTripCombineNotes(), false);
                    } else {
                        wayPointsFragment.showHandsOnAssistanceDialog(true, wayPointsFragment.getContext().getString(R.string.no_ins_), false);
                    }
                });
                // Card-level drop action, with the same offline refusal and the same job-type
                // routing as the popup item.
                holder.drop_trip.setOnClickListener(view -> {
                    if(!Utils.isOnline(wayPointsFragment.requireContext(), WebIO.getInstance().connected()))
                    {
                        SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
                        SQLiteDatabaseHandler.addOfflineToDB(wayPointsFragment.requireContext(), trip[0].getId(),1);
                        tripOffline[0] = true;
                        offlineOnline[0] = false;
                        wayPointsFragment.deleteTripAlarm(trip[0].getId());
                    }
                    if(!tripOffline[0] )
                    {
                        if (trip[0].getJobType().equalsIgnoreCase("assigned") || trip[0].getJobType().equalsIgnoreCase("cooperate")) {
                            wayPointsFragment.showDropTripDialog(trip[0], position);
                        } else if (trip[0].getJobType().equalsIgnoreCase("priority")) {
                            wayPointsFragment.selectedTrip = trip[0];
                            wayPointsFragment.showTripDropFwdDialog(trip[0].getId());
                        } else {
                            Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getResources().getString(R.string.this_is_not_allow_here) + trip[0].getJobType(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        Toast.makeText(wayPointsFragment.requireContext(), wayPointsFragment.requireContext().getResources().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                    }
                });

                // Card-level review action, with the same phone-number preference as the popup
                // item.
                holder.get_review_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String phoneNo;
                        if (trip[0] != null && trip[0].getPriorityClientBean() != null && trip[0].getPriorityClientBean().getContactNumber() != null) {
                            phoneNo = trip[0].getPriorityClientBean().getContactNumber();
                        } else {
                            phoneNo = "";
                            if (trip[0] != null && trip[0].getPriorityClientBean() != null && trip[0].getPriorityClientBean().getCellNumber() != null) {
                                phoneNo = trip[0].getPriorityClientBean().getCellNumber();
                            }
                        }

                        wayPointsFragment.showCustomerReviewDialog(trip[0], phoneNo);
                    }
                });
                // SOS goes to the fragment's emergency dialog with the bind-time position.
                holder.sos.setOnClickListener(view -> wayPointsFragment.showEmergencyAlertDialog(trip[0], position));
                // Navigation heads to the destination for informed, wait, started and charged
                // trips, and to the origin otherwise. This set is wider than the one used for the
                // address text, which switches only at started and charged.
                holder.navigation.setOnClickListener(view -> {
                    if (hasDestinationAddress(trip[0].getJobStatus())) {
                        wayPointsFragment.showNavigationSelectionDialog(trip[0].getJobDestinationLatitude(), trip[0].getJobDestinationLongitude());
                    } else {
                        wayPointsFragment.showNavigationSelectionDialog(trip[0].getJobOriginLatitude(), trip[0].getJobOriginLongitude());
                    }
                });
                holder.exchange_trip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wayPointsFragment.goToExchangeTripActivity(trip[0]);
                    }
                });
                // Completed trips hide the remaining controls that earlier status rules may have
                // shown. Items that keep their space become invisible, and the rest become gone.
                if (trip[0].getJobStatus().equalsIgnoreCase("completed")) {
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
                // Charged trips have no more-menu.
                if (trip[0].getJobStatus().equalsIgnoreCase("charged")) {
                    holder.moreBtn.setVisibility(View.INVISIBLE);
                }
                // The name colour and the card and break-bar visibility are reset for non-break
                // rows, undoing whatever a recycled break row changed.
                holder.name.setTextColor(wayPointsFragment.getContext().getResources().getColor(R.color.text_color));
                holder.mainCardView.setVisibility(View.VISIBLE);
                holder.breakBarLayout.setVisibility(View.GONE);
                // Break rows replace the trip card with the break bar. The card is hidden and
                // recoloured, its sections are cleared, and the status text is emptied.
                if (data.get(position).isBreakTrip()) {
                    holder.mainCardView.setVisibility(View.GONE);
                    holder.breakBarLayout.setVisibility(View.VISIBLE);
                    holder.mainCardView.setCardBackgroundColor(wayPointsFragment.getContext().getResources().getColor(R.color.color_accepted_light));
                    holder.topLayout.setVisibility(View.GONE);
                    holder.addressLayout.setVisibility(View.GONE);
                    holder.informLayout.setVisibility(View.GONE);
                    holder.cancel_job_btn.setVisibility(View.INVISIBLE);
                    holder.tripStatus.setText("");
                    holder.breakIcon.setVisibility(View.VISIBLE);
                    // The name becomes the break label plus a time range. A 13:00 schedule with a
                    // 13:30 appointment gives ": 13:00 - 13:30" in the standardFormatJustTime
                    // format. A missing start leaves only " - 13:30", and a formatting exception
                    // keeps whatever part was already built.
                    String breakTime = "";
                    try {
                        if (data.get(position).getScheduleTime() != null && data.get(position).getScheduleTime().length() > 0) {
                            breakTime = ": " + DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
                        }
                        if (data.get(position).getAppointmentTime() != null && data.get(position).getAppointmentTime().length() > 0) {
                            breakTime += " - " + DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The start and end fields each have their own try, so one bad time shows
                    // not-available without affecting the other.
                    try {
                        if (data.get(position).getScheduleTime() != null && data.get(position).getScheduleTime().length() > 0) {
                            holder.breakStartTime.setText(DateUtils.standardFormatJustTime(data.get(position).getScheduleTime()));
                        } else {
                            holder.breakStartTime.setText(wayPointsFragment.getString(R.string.n_a));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.breakStartTime.setText(wayPointsFragment.getString(R.string.n_a));
                    }

                    try {
                        if (data.get(position).getAppointmentTime() != null && data.get(position).getAppointmentTime().length() > 0) {
                            holder.breakEndTime.setText(DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime()));
                        } else {
                            holder.breakEndTime.setText(wayPointsFragment.getString(R.string.n_a));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.breakEndTime.setText(wayPointsFragment.getString(R.string.n_a));
                    }

                    holder.name.setText(wayPointsFragment.getString(R.string.break_time) + breakTime);
                    holder.name.setTextColor(wayPointsFragment.getContext().getResources().getColor(R.color.orange));
                    // The title defaults to the simple break label, and a non-empty
                    // priority-client display name replaces it.
                    holder.breakTitleTV.setText(wayPointsFragment.getString(R.string.break_simple));
                    if (data.get(position).getPriorityClient() != null) {
                        if (data.get(position).getPriorityClient().getDisplayName() != null && !data.get(position).getPriorityClient().getDisplayName().isEmpty()) {
                            holder.breakTitleTV.setText(data.get(position).getPriorityClient().getDisplayName());
                        }
                    }
                }

            }
        }
    }

    private void setupOfflineOnline(String tripID){
        SQLiteDatabaseHandler.getHandler(wayPointsFragment.requireContext());
        SQLiteDatabaseHandler.getTripFromDB(wayPointsFragment.requireContext(), tripID);
    }

    /**
     * True for the statuses in which navigation targets the destination: informed, wait, started
     * and charged, compared without case. The status must be non-null.
     */
    private boolean hasDestinationAddress(String currentTripStatus) {
        return currentTripStatus.equalsIgnoreCase("informed") || currentTripStatus.equalsIgnoreCase("wait")
                || currentTripStatus.equalsIgnoreCase("started") || currentTripStatus.equalsIgnoreCase("charged");
    }

    /**
     * Sets the timer text for an en-route trip. The schedule time is parsed first, so an
     * unparsable schedule throws even for a ready trip, and the caller then hides the timer.
     */
    private void handleDate(ViewHolder holder, boolean readyForPickup, String datetime, String readySince) throws Exception {
        DateTime parsedDate = DateUtils.parseIso(datetime);
        // Ready trips with a ready-since time show how long the rider has waited, on a green
        // background.
        if (readyForPickup && readySince != null && readySince.length() > 0) {
            DateTime waitingSince = DateUtils.parseIso(readySince);
            String time = DateUtils.printDifferenceNew(new Date(waitingSince.getMillis()), new Date());
            // A null or empty difference is shown as one second plus the seconds string, so the
            // label never ends after the prefix.
            if (time == null || time.isEmpty()) {
                time = "1 " + wayPointsFragment.getContext().getString(R.string.sec);
            }
            holder.timerTv.setText(wayPointsFragment.getContext().getString(R.string.waiting_since) + " " + time);
            holder.timerTv.setBackgroundResource(R.drawable.rounded_green);
        } else {
            // printDifferenceNew takes the earlier date first: now then the schedule while the
            // pickup is due, and the schedule then now once it is late. Exactly at the scheduled
            // moment isAfterNow is false, so the late branch shows on red.
            if (parsedDate.isAfterNow()) {
                holder.timerTv.setText(wayPointsFragment.getContext().getString(R.string.due_in_1) + " " + DateUtils.printDifferenceNew(new Date(), new Date(parsedDate.getMillis())));
                holder.timerTv.setBackgroundResource(R.drawable.round_primary);
            } else {
                holder.timerTv.setBackgroundResource(R.drawable.round_red);
                holder.timerTv.setText(wayPointsFragment.getContext().getString(R.string.lte_by) + " " + DateUtils.printDifferenceNew(new Date(parsedDate.getMillis()), new Date()));
            }
        }
    }

    /**
     * The count is the list size, so data must be non-null whenever the RecyclerView asks.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    /**
     * Looks up each view once when the holder is created, so binds reuse the references. Every
     * view given a text size below must exist in list_item_active_tirp_card, or construction
     * throws NullPointerException.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The inflated card root, the same view the superclass keeps as itemView.
         */
        public final View mView;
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
        public ImageView willCallActivateImage;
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
        /**
         * Main status button. Its label is both what the driver sees and the key the click handler
         * dispatches on, so text set at bind time decides the next action.
         */
        public TextView job_status_btn;
        /**
         * Second status button, carrying the same labels. Its handler skips the GPS and lateness
         * checks.
         */
        public TextView breakAccept;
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
        /**
         * Swipe-to-start container, shown in place of the status buttons at the pickup statuses.
         */
        public RelativeLayout swipe_btn_new;
        /**
         * Seek bar inside the swipe container. Only a release at its maximum starts the trip.
         */
        public SeekBar seekBar;
        public ImageView slideProgress;
        public TextView stsTV;
        public TextView tripStatus;
        public ImageView signImage;
        public ImageView moreBtn;
        /**
         * Bar shown instead of the main card for break trips.
         */
        public  CardView breakBarLayout;
        public TextView breakStartTime;
        public TextView breakTitleTV;
        public TextView breakEndTime;
        public ImageView breakIcon;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            breakIcon = (ImageView) mView.findViewById(R.id.breakIcon);
            mainCardView = (CardView) mView.findViewById(R.id.mainCardView);
            topLayout = (RelativeLayout) mView.findViewById(R.id.topLayout);
            addressLayout = (RelativeLayout) mView.findViewById(R.id.addressLayout);
            trip_type = (TextView) view.findViewById(R.id.trip_type);
            alc_trip_type = (TextView) view.findViewById(R.id.alc_trip_type);
            timerTv = (TextView) view.findViewById(R.id.timerTv);
            addones_text = (TextView) view.findViewById(R.id.addones_text);
            vip_badge = (ImageView) view.findViewById(R.id.vip_badge);
            name = (TextView) view.findViewById(R.id.name);
            address = (TextView) view.findViewById(R.id.address);
            additionInfo = (TextView) view.findViewById(R.id.additionInfo);
            cab = (TextView) view.findViewById(R.id.cab);
            willCallActivateImage = (ImageView) view.findViewById(R.id.willCallActivateImage);
            navigation = (ImageView) view.findViewById(R.id.navigation);
            notes_layout = (LinearLayout) view.findViewById(R.id.notes_layout);
            call = (LinearLayout) view.findViewById(R.id.call);
            get_review_text = (TextView) view.findViewById(R.id.get_review_text);
            get_review_text2 = (TextView) view.findViewById(R.id.get_review_text2);
            change_upfront_text = (TextView) view.findViewById(R.id.change_upfront_text);
            notes = (LinearLayout) view.findViewById(R.id.notes);
            drop_trip = (LinearLayout) view.findViewById(R.id.drop_trip);
            get_review = (LinearLayout) view.findViewById(R.id.get_review);
            toll = (TextView) view.findViewById(R.id.toll);
            add_toll_text = (TextView) view.findViewById(R.id.add_toll_text);
            wait_time = (TextView) view.findViewById(R.id.wait_time);
            wait_time_text = (TextView) view.findViewById(R.id.wait_time_text);
            add_stops = (TextView) view.findViewById(R.id.add_stops);
            add_stops_text = (TextView) view.findViewById(R.id.add_stops_text);
            get_review_layout = (LinearLayout) view.findViewById(R.id.get_review_layout);
            upfornt_lable_layout = (LinearLayout) view.findViewById(R.id.upfornt_lable_layout);
            upfornt_lable = (TextView) view.findViewById(R.id.upfornt_lable);
            dispature_info_text = (TextView) view.findViewById(R.id.dispature_info_text);
            button_layout = (LinearLayout) view.findViewById(R.id.button_layout);
            job_status_btn = (TextView) view.findViewById(R.id.job_status_btn);
            breakAccept = (TextView) view.findViewById(R.id.breakAccept);

            cancel_job_btn = (TextView) view.findViewById(R.id.cancel_job_btn);
            add_toll_layout = (LinearLayout) view.findViewById(R.id.add_toll_layout);
            informLayout = (LinearLayout) view.findViewById(R.id.informLayout);
            informBtn = (TextView) view.findViewById(R.id.informBtn);
            memberLoadingLayout = (LinearLayout) view.findViewById(R.id.memberLoadingLayout);
            markLoadingBtn = (TextView) view.findViewById(R.id.markLoadingBtn);
            eta_view = (CardView) view.findViewById(R.id.eta_view);
            eta_tv = (TextView) view.findViewById(R.id.eta_tv);
            notes_text = (TextView) view.findViewById(R.id.notes_text);
            drop_trip_text = (TextView) view.findViewById(R.id.drop_trip_text);
            call_text = (TextView) view.findViewById(R.id.call_text);
            up_fornt = (ImageView) view.findViewById(R.id.up_fornt);
            exchange_trip = (ImageView) view.findViewById(R.id.exchange_trip);
            sos = (ImageView) view.findViewById(R.id.sos);
            informMemberLayout = (LinearLayout) view.findViewById(R.id.informMemberLayout);
            swipe_btn_new = (RelativeLayout) view.findViewById(R.id.swipe_btn_new);
            seekBar = (SeekBar) view.findViewById(R.id.seekbar);
            slideProgress = (ImageView) view.findViewById(R.id.slideProgress);
            stsTV = (TextView) view.findViewById(R.id.stsTV);
            tripStatus = (TextView) view.findViewById(R.id.tripStatus);
            signImage = (ImageView) view.findViewById(R.id.signImage);
            moreBtn = (ImageView) view.findViewById(R.id.moreBtn);
            breakBarLayout = (CardView) view.findViewById(R.id.breakBarLayout);
            breakStartTime = (TextView) view.findViewById(R.id.breakStartTime);
            breakTitleTV = (TextView) view.findViewById(R.id.breakTitleTV);
            breakEndTime = (TextView) view.findViewById(R.id.breakEndTime);

            // Text sizes come from Utils when the holder is created, so a later font change
            // reaches only holders created afterwards. Caption sizes go to labels and badges.
            trip_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            alc_trip_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            timerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());

            // Body sizes go to the rider name, addresses, times and the ETA text.
            addones_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakStartTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakEndTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            address.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            additionInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cab.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            eta_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            // The action captions and add-on values use the caption size.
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

            // Upfront and dispatcher texts use the body size.
            change_upfront_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            upfornt_lable.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dispature_info_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            // All buttons use the body size, including the swipe label and the status text.
            informBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            markLoadingBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            job_status_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakAccept.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            stsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cancel_job_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tripStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());



        }
    }

}
