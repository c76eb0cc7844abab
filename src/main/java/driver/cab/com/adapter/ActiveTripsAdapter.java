/*
 * Renders a driver's list of trips, where each row is either a compact break bar or a full trip
 * card. The trip card shows the client, trip id, addresses, times, status, funding company, a
 * requirement watermark and the dead miles to the next trip. The constructor fetches the company
 * list, the driver profile and the config map once, and every bind reads them. Taps on either kind
 * of row go to the abstract onClickListener, which a subclass implements. setEmpty registers a
 * placeholder whose visibility getItemCount updates.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * The list passed to the constructor is kept by reference, so changes the caller makes show up
 * after a matching notify call.
 */
public abstract class ActiveTripsAdapter extends RecyclerView.Adapter<ActiveTripsAdapter.ViewHolder> {

    /**
     * Value/title pairs; a trip's company type is matched against each value, ignoring case, to
     * pick the title shown on the card.
     */
    List<CompaniesNameList> companyNameList;
    private final List<TripInfo> data;
    private View empty;
    /**
     * Keyed by the trip's cooperate, los and spaceType values; it may be null, and each use checks
     * that before reading it.
     */
    HashMap<String, ConfigObject> configObjectHashMap;
    /**
     * The driver profile; it is null-checked before every use and controls whether the funding
     * source is hidden and whether dead miles are shown.
     */
    private User me;


    /**
     * The three shared values are fetched once here, so a later change to them is only seen by an
     * adapter created afterwards.
     */
    public ActiveTripsAdapter(List<TripInfo> items) {
        data = items;
        companyNameList = MyApplication.getCompanyNameList();
        me = UserData.getProfileInfo(MyApplication.getApplication().getApplicationContext());
        configObjectHashMap = SharedPrefers.getConfigHashMap(MyApplication.getApplication().getApplicationContext());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.active_trip_list_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // With a null list nothing is bound, and the holder keeps whatever it showed before.
        if (data != null) {

            // Break rows hide the trip card and the dead-miles line and show only the break bar.
            if (data.get(position).isBreakTrip()) {
                holder.mainCard.setVisibility(View.GONE);
                holder.breakBarLayout.setVisibility(View.VISIBLE);
                holder.deadMiles.setVisibility(View.GONE);

                String startTime = "";
                String endTime = "";


                // If parsing fails, the times stay as empty strings, so the bar shows blanks
                // instead of aborting the bind.
                try {
                    startTime = DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
                    endTime = DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime());

                } catch (Exception e) {
                    e.printStackTrace();
                }


                holder.breakStartTime.setText(startTime);
                holder.breakEndTime.setText(endTime);

                String breakName;

                // Uses the priority client's display name when present and non-empty, otherwise
                // the literal "Break".
                if (data.get(position) != null && data.get(position).getPriorityClient() != null
                        && data.get(position).getPriorityClient().getDisplayName() != null
                        && !data.get(position).getPriorityClient().getDisplayName().isEmpty()) {
                    breakName = data.get(position).getPriorityClient().getDisplayName();
                } else {
                    breakName = "Break";
                }


                holder.breakNameTV.setText(breakName);

                // Break rows report taps on the bar itself, while trip rows report taps on the
                // whole item view.
                holder.breakBarLayout.setOnClickListener(view -> {
                    if (data != null && !data.isEmpty()) {
                        onClickListener(data.get(position));
                    }

                });


            } else {
                holder.mainCard.setVisibility(View.VISIBLE);
                holder.breakBarLayout.setVisibility(View.GONE);

                if (data.get(position).getJobType().equalsIgnoreCase("cooperate")) {
                    holder.isCorporate.setVisibility(View.GONE);
                } else {
                    holder.isCorporate.setVisibility(View.GONE);
                }


                // The loop keeps going after a match, so with duplicate values the last matching
                // title wins; with no match, companyName stays empty.
                String companyName = "";
                for (int i = 0; i < companyNameList.size(); i++) {
                    if (data.get(position).getCompanyType().equalsIgnoreCase(companyNameList.get(i).getValue())) {
                        companyName = companyNameList.get(i).getTitle();
                    }
                }

                // A config entry for the trip's cooperate key replaces the title found in the
                // company list.
                if (configObjectHashMap != null && data.get(position).getCooperate() != null
                        && configObjectHashMap.get(data.get(position).getCooperate()) != null) {
                    companyName = configObjectHashMap.get(data.get(position).getCooperate()).getDisplayName();
                }
                // The watermark is reset to hidden first because recycled holders may still show
                // the previous row's mark.
                holder.wavMark.setVisibility(View.GONE);
                if (data.get(position).getTripRequirement() != null && data.get(position).getTripRequirement().length() > 0) {
                    // An exact match, ignoring case, on "W", "WAV" or "Wheelchair" gives the
                    // wheelchair mark. Other marks use case-sensitive contains: "Stretcher-BLS"
                    // gets the stretcher mark, but "suv" does not match "SUV". The SUV mark also
                    // requires one of two specific company titles.
                    if (data.get(position).getTripRequirement().equalsIgnoreCase("W") ||
                            data.get(position).getTripRequirement().equalsIgnoreCase("WAV") ||
                            data.get(position).getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.wheel_chair_water_mark);
                    } else if (data.get(position).getTripRequirement().contains("Stretcher")) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.bls_water_mark);
                    } else if (data.get(position).getTripRequirement().contains("SUV")
                            && (companyName.equals("Logisticare") || companyName.equals("Modivcare"))) {
                        holder.wavMark.setVisibility(View.VISIBLE);
                        holder.wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);
                    } else {
                        holder.wavMark.setVisibility(View.GONE);
                    }
                }

                data.get(position).isMethadone();


                // Falls back to the n_a string when there is no priority client or it has no
                // display name.
                if (data.get(position).getPriorityClientBean() != null && data.get(position).getPriorityClientBean().getDisplayName() != null) {
                    holder.name.setText(data.get(position).getPriorityClientBean().getDisplayName());
                } else {
                    holder.name.setText(holder.itemView.getContext().getString(R.string.n_a));

                }

                // The track id is shown when the trip id is null or empty.
                if (data.get(position).getTripId() != null && data.get(position).getTripId().length() > 0) {
                    holder.tripID.setText(data.get(position).getTripId());
                } else {
                    holder.tripID.setText(data.get(position).getTrackId());
                }
                holder.pick_from.setText(data.get(position).getJobOriginAddress());
                holder.drop_to.setText(data.get(position).getJobDestinationAddress());

                // Formatting errors are only logged, so the rest of the card still binds.
                try {
                    if (data.get(position).getScheduleTime() != null) {
                        holder.time.setText(DateUtils.standardFormat(data.get(position).getScheduleTime()));
                    } else {
                        holder.time.setText(holder.itemView.getContext().getString(R.string.dis_cal));

                    }
                    String appointmentTime = null;

                    // Produces the appointment label, a space, then the appointment time formatted
                    // as time only.
                    appointmentTime = holder.itemView.getContext().getString(R.string.appointment_) + " " + DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime());
                    holder.apptTime.setText(appointmentTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The icon is reset to hidden for recycled holders. For an activated will-call
                // with a positive offset, the time text is replaced by a window. For example, a
                // 10:30 schedule with a 15-minute offset shows 10:15 (in getParsedDateTimeString
                // format), then " - ", then 10:30 (in standardFormatJustTime format).
                holder.willCallActivateImage.setVisibility(View.GONE);
                if (data.get(position).isWillCallActivated()) {
                    holder.willCallActivateImage.setVisibility(View.VISIBLE);
                    if (Application_Constants.willCallActivationMis > 0) {
                        try {

                            // The Joda value is moved into a Calendar to subtract minutes, then
                            // wrapped back into a DateTime for formatting.
                            DateTime dateObject = DateUtils.getDateTimeObject(data.get(position).getScheduleTime());

                            Calendar pickupCal = Calendar.getInstance();
                            pickupCal.setTime(dateObject.toDate());

                            pickupCal.add(Calendar.MINUTE, -Application_Constants.willCallActivationMis);   // negative values are allowed
                            DateTime dateTime1 = new DateTime(pickupCal.getTime());
                            String strDisplay1 = DateUtils.getParsedDateTimeString(dateTime1.toDate());


                            String strDisplay = strDisplay1 + " - " + DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
                            holder.time.setText(strDisplay);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // checkJobStatus also sets the status colour as a side effect; its label then has
                // each word capitalised.
                holder.status.setText(Utils.everyFirstLetterOfWordCap(checkJobStatus(data.get(position).getJobStatus(), holder.itemView.getContext(), holder.status)));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data != null && data.size() > 0) {
                            onClickListener(data.get(position));
                        }
                    }
                });

                // If the driver's company hides the funding source, the label is blanked. Since &&
                // binds tighter than ||, the title is shown when the trip is non-priority with a
                // non-empty name, or when it is cooperate even with an empty name. Every other
                // case shows dispatch_order.
                if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
                    holder.companyName.setText("");
                } else {
                    if (!data.get(position).getJobType().equalsIgnoreCase("priority") && !TextUtils.isEmpty(companyName)
                            || data.get(position).getJobType().equalsIgnoreCase("cooperate")) {

                        if (companyName.equals("American Logistics") && me != null && me.getDriverCompany() != null
                                && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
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
                }

                // Both marks are set in each branch, so recycled rows never keep a stale confirmed
                // or VIP mark.
                if (data.get(position).isConfirmed()) {
                    holder.confirmedMark.setVisibility(View.VISIBLE);
                } else {
                    holder.confirmedMark.setVisibility(View.GONE);
                }

                if (data.get(position).isVIP()) {
                    holder.vip.setVisibility(View.VISIBLE);
                } else {
                    holder.vip.setVisibility(View.GONE);
                }

                // With requirement "W" and extra requirement "X" this becomes "W - X". With no
                // requirement it stays empty, even if the extra requirement is set.
                String tripRequirementString = "";
                if (data.get(position).getTripRequirement() != null && data.get(position).getTripRequirement().length() > 0) {
                    tripRequirementString = data.get(position).getTripRequirement();
                    if (data.get(position).getAlcTripRequirement() != null && data.get(position).getAlcTripRequirement().length() > 0) {
                        tripRequirementString = data.get(position).getTripRequirement() + " - " + data.get(position).getAlcTripRequirement();
                    }
                }

                // When both the los and spaceType keys have config entries, the text is replaced
                // outright by "losTitle (spaceTitle)".
                if (configObjectHashMap != null && data.get(position).getLos() != null && data.get(position).getSpaceType() != null && configObjectHashMap.get(data.get(position).getLos()) != null && configObjectHashMap.get(data.get(position).getSpaceType()) != null) {
                    tripRequirementString = configObjectHashMap.get(data.get(position).getLos()).getTitle() +
                            " (" + configObjectHashMap.get(data.get(position).getSpaceType()).getTitle() + ")";
                }


                holder.carType.setText(tripRequirementString);


                // Measures from this trip's destination to the next trip's origin, so the last row
                // never shows dead miles. The estimate is two minutes per mile, truncated: 3.46
                // miles shows "3.46" and 6 minutes (6.92 truncated). String.format uses the
                // default locale, so the decimal separator can differ by device.
                if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isShowDeadMiles() && position < data.size() - 1) {
                    holder.deadMiles.setVisibility(View.VISIBLE);
                    double jobsDistance = Utils.calculateDistanceInMiles(data.get(position).getJobDestinationLatitude()
                            , data.get(position).getJobDestinationLongitude(), data.get(position + 1).getJobOriginLatitude(),
                            data.get(position + 1).getJobOriginLongitude());

                    holder.deadMiles.setText(holder.itemView.getContext().getString(R.string.dead_miles) + ": " + String.format("%.2f", jobsDistance) + " " +
                            holder.itemView.getContext().getString(R.string.mi_est_time) + " " + ((int) (jobsDistance * 2)) + " "
                            + holder.itemView.getContext().getString(R.string.mins_2));

                } else {
                    holder.deadMiles.setVisibility(View.GONE);
                }

                // Group trips hide the appointment, cab, trip id and company views and switch the
                // watermark to the group icon, overriding any requirement mark. The else branch
                // restores these views because recycled holders may have hidden them.
                if (data.get(position).getGroupTrips() != null && data.get(position).getGroupTrips().size() > 0) {
                    holder.apt_layout.setVisibility(View.GONE);
                    holder.cab_layout.setVisibility(View.GONE);
                    holder.tripID.setVisibility(View.GONE);
                    holder.companyName.setVisibility(View.GONE);
                    holder.wavMark.setVisibility(View.VISIBLE);
                    holder.wavMark.setImageResource(R.drawable.group_of_peoples);
                } else {
                    holder.tripID.setVisibility(View.VISIBLE);
                    holder.apt_layout.setVisibility(View.VISIBLE);
                    holder.cab_layout.setVisibility(View.VISIBLE);
                    holder.companyName.setVisibility(View.VISIBLE);
                }

            }
        }
    }


    /**
     * Receives the TripInfo at the position the row was bound to, for both break and trip rows.
     */
    public abstract void onClickListener(TripInfo v);


    /**
     * A "finished" status, ignoring case, turns the status view red and returns the sync_job_short
     * label. Any other status uses the primary colour and returns the raw text.
     */
    private String checkJobStatus(String jobStatus, Context context, TextView status) {
        if (jobStatus.equalsIgnoreCase("finished")) {
            status.setTextColor(context.getResources().getColor(R.color.red));
            return context.getString(R.string.sync_job_short);
        }
        status.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        return jobStatus;
    }

    /**
     * RecyclerView asks for the count whenever it lays out, so the placeholder follows the list
     * size without separate calls.
     */
    @Override
    public int getItemCount() {
        if (empty != null) {
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        }

        return data.size();
    }

    /**
     * The view is shown while the list is empty; passing null turns this off.
     */
    public void setEmpty(View view) {
        empty = view;
    }

    /**
     * Caches the row's view lookups. All text sizes are set once here, in sp, from
     * Utils.getBodyFontSize, so a later change to that size only reaches holders created
     * afterwards.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView name, tripID, apptTime;
        public TextView pick_from;
        public TextView drop_to;
        public TextView time;
        public TextView status;
        public TextView companyName;
        public ImageView isCorporate;
        public ImageView wavMark;
        public ImageView confirmedMark;
        public ImageView vip;
        public TextView deadMiles, carType;
        public LinearLayout mainHeader, apt_layout, cab_layout;
        public CardView breakBarLayout;
        public TextView breakStartTime;
        public TextView breakEndTime;
        public TextView breakNameTV;
        private CardView mainCard;
        public ImageView willCallActivateImage;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            name = view.findViewById(R.id.name);
            tripID = view.findViewById(R.id.trip_id);
            pick_from = view.findViewById(R.id.pick_from);
            drop_to = view.findViewById(R.id.drop_to);
            time = view.findViewById(R.id.time);
            apptTime = view.findViewById(R.id.appt_time);
            status = view.findViewById(R.id.status);
            companyName = view.findViewById(R.id.company_name);
            deadMiles = view.findViewById(R.id.dead_miles);
            carType = view.findViewById(R.id.carType);
            isCorporate = view.findViewById(R.id.is_corporate);
            wavMark = view.findViewById(R.id.wav_mark);
            confirmedMark = view.findViewById(R.id.confirmed_mark);
            vip = view.findViewById(R.id.vip);
            mainHeader = view.findViewById(R.id.main_header);
            apt_layout = view.findViewById(R.id.apt_layout);
            cab_layout = view.findViewById(R.id.cab_layout);
            breakBarLayout = view.findViewById(R.id.breakBarLayout);
            breakStartTime = view.findViewById(R.id.breakStartTime);
            breakEndTime = view.findViewById(R.id.breakEndTime);
            breakNameTV = view.findViewById(R.id.breakNameTV);
            mainCard = view.findViewById(R.id.mainCard);
            willCallActivateImage = view.findViewById(R.id.willCallActivateImage);
            breakStartTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakEndTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakNameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            deadMiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tripID.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            pick_from.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            drop_to.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            apptTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            carType.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        }

    }
}
