/*
 * Feeds a RecyclerView with a driver's confirmed jobs and draws each row either as a break bar or
 * as a trip card. The constructor reads the signed-in profile once, and onBindViewHolder uses it
 * for the dispatcher role, the dead-miles line and funding-source hiding. Rows alternate between
 * pickup and drop-off by position, and each row's miles line is measured from the row above it, so
 * list order matters. setFilter swaps the whole list, getItemCount keeps an optional empty-state
 * view in step with it, and row taps reach one listener as a position plus a view id.
 */
package driver.cab.com.confirmed_trips;

import android.location.Location;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class ConfirmedTripsAdapter extends RecyclerView.Adapter<ConfirmedTripsAdapter.ViewHolder> {
    private ConfirmedTripsFragment fragment;
    /**
     * Company lookup table captured once when the adapter is built; binding matches each job's
     * company type against its values.
     */
    private List<CompaniesNameList> companyNameList = MyApplication.getCompanyNameList();
    /**
     * Jobs shown, in list order; binding also writes each item's show-drop-off flag, so items are
     * changed while they are displayed.
     */
    private List<AssignListItems.AssignsJob> data;
    private LinearLayout.LayoutParams params;

    /**
     * Optional empty-state view, visible only while the list has no items.
     */
    private View empty;
    private OnAssignJobClickListener listener;
    /**
     * Profile read in the constructor; it may be null, and each use below checks for that first.
     */
    private User me;
    private String driverRole;

    public ConfirmedTripsAdapter(ConfirmedTripsFragment fragment, List<AssignListItems.AssignsJob> data, String driverRole) {
        this.fragment = fragment;
        this.data = data;
        // A null role is stored as an empty string, so the field is never null.
        if (driverRole == null)
            this.driverRole = "";
        else
            this.driverRole = driverRole;
        {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // requireContext throws IllegalStateException if the fragment is not attached, so the
        // adapter must be built while it is.
        me = UserData.getProfileInfo(fragment.requireContext());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_confirmed, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set the visibility of the break bar, the trip card and the miles line,
        // because holders are recycled and would otherwise keep the previous row's state.
        if (data.get(position).isBreakTrip()) {
            holder.breakBarLayout.setVisibility(View.VISIBLE);
            holder.tripCard.setVisibility(View.GONE);
            holder.deadMiles.setVisibility(View.GONE);
            // If formatting the start time fails, both times stay empty; if only the end time
            // fails, the start time is still shown.
            String breakStartTime = "", breakEndTime = "";
            try {
                breakStartTime = DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
                breakEndTime = DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.breakStartTime.setText(breakStartTime);
            holder.breakEndTime.setText(breakEndTime);
            holder.breakTitleTV.setText(fragment.getString(R.string.break_simple));
            // The generic break title is kept unless the priority client has a non-empty display
            // name.
            if (data.get(position).getPriorityClient() != null
                    && data.get(position).getPriorityClient().getDisplayName() != null
                    && !data.get(position).getPriorityClient().getDisplayName().isEmpty())
                holder.breakTitleTV.setText(data.get(position).getPriorityClient().getDisplayName());

        } else {
            holder.breakBarLayout.setVisibility(View.GONE);
            holder.tripCard.setVisibility(View.VISIBLE);
            holder.deadMiles.setVisibility(View.VISIBLE);


            // Even positions show the pickup side and odd positions the drop-off side, so rows 0,
            // 1 and 2 become pickup, drop-off and pickup. The flag is stored on the item and
            // drives the address, time, icon and miles below.
            if (position % 2 == 0) {
                data.get(position).setShowDropOff(false);
            } else
                data.get(position).setShowDropOff(true);

            // Passenger Name
            holder.memberNameTV.setText(data.get(position).getInternalCode()+""+data.get(position).getPriorityClient().getDisplayName());


            // Trip Id
            holder.tripIdTv.setText(data.get(position).getTripId());

            // Address
            final String address = data.get(position).isShowDropOff() ? data.get(position).getJobDestinationAddress() : data.get(position).getJobOriginAddress();
            holder.addressTV.setText(address);

            try {
                // Date Time
                String jobDateTime = data.get(position).isShowDropOff() ? DateUtils.standardFormat(data.get(position).getAppointmentTime()) : DateUtils.standardFormat(data.get(position).getScheduleTime());
                // A formatted time containing one of the end-of-day markers counts as a will-call
                // job with no fixed time. Dispatchers always see the will-call label; other users
                // see the ready-since time once the rider is ready, and the label otherwise.
                if (jobDateTime.contains(Application_Constants.willCall2359) ||
                        jobDateTime.contains(Application_Constants.willCall23_59) ||
                        jobDateTime.contains(Application_Constants.willCall1159PM) ||
                        jobDateTime.contains(Application_Constants.willCall1159pm) ||
                        jobDateTime.contains(Application_Constants.willCall1159Pm)) {
                    boolean isReadyForPickup = data.get(position).isReadyForPickup();
                    if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher"))
                        jobDateTime = fragment.getString(R.string.will_call);
                    else if (isReadyForPickup)
                        jobDateTime = DateUtils.standardFormat(data.get(position).getReadySince());
                    else
                        jobDateTime = fragment.getString(R.string.will_call);
                }
                holder.dateTV.setText(jobDateTime);
            } catch (Exception e) {
                e.printStackTrace();
                holder.dateTV.setText(fragment.getString(R.string.n_a));
            }

            // Hidden first so that a recycled holder does not keep the image from another row.
            holder.willCallActivateImage.setVisibility(View.GONE);

            // Only pickup rows of activated will-call jobs get the image and the time window.
            if (!data.get(position).isShowDropOff() && data.get(position).isWillCallActivated()) {
                holder.willCallActivateImage.setVisibility(View.VISIBLE);
                // With a positive lead, the date text is replaced by a window that ends at the
                // scheduled time. A 10:30 pickup with a 15-minute lead shows its 10:15 start, a
                // dash and 10:30, each as DateUtils formats them. On failure the text set above
                // stays.
                if (Application_Constants.willCallActivationMis > 0) {
                    try {
                        DateTime dateTimeObject = DateUtils.getDateTimeObject(data.get(position).getScheduleTime());

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(dateTimeObject.toDate());
                        calendar.add(Calendar.MINUTE, -Application_Constants.willCallActivationMis);

                        DateTime actualDateTime = new DateTime(calendar.getTime());
                        Date actualDate = actualDateTime.toDate();

                        String parsedDate = DateUtils.getParsedDateTimeString(actualDate);

                        String jobDateTime = parsedDate + " - " + DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());

                        holder.dateTV.setText(jobDateTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // Pickup/destination logo
            if (data.get(position).isShowDropOff()) {
                holder.addressIcon.setImageResource(R.drawable.svg_do_v2);
            } else {
                holder.addressIcon.setImageResource(R.drawable.svg_pu2_v2);
            }

            // Header colour order: ready for pickup comes before expired, and isExpire also treats
            // an unparsable time as expired.
            if (data.get(position).isReadyForPickup())
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.green_ready));
            else if (isExpire(data.get(position).getScheduleTime()))
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red_expire));
            else
                holder.mainHeader.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));

            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isShowDeadMiles()) {
                // The first row's dead miles run from the device's last known location to this
                // job's origin.
                if (position == 0) {
                    holder.deadMiles.setVisibility(View.VISIBLE);
                    // With no last known location, the dead miles line is hidden.
                    Location lastLocation = LocationUtils.getLastKnownLocation(holder.itemView.getContext());
                    if (lastLocation == null) {
                        holder.deadMiles.setVisibility(View.GONE);
                    } else {
                    double miles = Utils.calculateDistanceInMiles(lastLocation.getLatitude(), lastLocation.getLongitude(),
                            data.get(position).getJobOriginLatitude(), data.get(position).getJobOriginLongitude());
                    // Estimated minutes are the miles times two, cut to an integer: 3.27 mi gives
                    // "3.27" and 6 minutes. %.2f follows the default locale, so the decimal mark
                    // can differ.
                    holder.deadMiles.setText(fragment.getString(R.string.dead_mi) + ": " + String.format("%.2f", miles) + " " + fragment.getString(R.string.mi_est_time) + " " + (int) (miles * 2) + " " + fragment.getString(R.string.min_smal));
                    }
                } else {
                    holder.deadMiles.setVisibility(View.VISIBLE);
                    // Later rows measure from the row above. A drop-off row uses the previous
                    // row's origin to this destination as loaded miles, and a pickup row uses the
                    // previous row's destination to this origin as dead miles.
                    if (data.get(position).isShowDropOff()) {
                        double miles = Utils.calculateDistanceInMiles(data.get(position - 1).getJobOriginLatitude(), data.get(position - 1).getJobOriginLongitude(),
                                data.get(position).getJobDestinationLatitude(), data.get(position).getJobDestinationLongitude());
                        holder.deadMiles.setText(fragment.getString(R.string.loaded_miles_1) + ": " + String.format("%.2f", miles) + " " + fragment.getString(R.string.mi_est_time) + " " + (int) (miles * 2) + " " + fragment.getString(R.string.min_smal));
                        holder.deadMiles.setTextColor(fragment.getContext().getResources().getColor(R.color.colorPrimary, null));
                    } else {
                        double miles = Utils.calculateDistanceInMiles(data.get(position - 1).getJobDestinationLatitude(), data.get(position - 1).getJobDestinationLongitude(),
                                data.get(position).getJobOriginLatitude(), data.get(position).getJobOriginLongitude());
                        holder.deadMiles.setText(fragment.getString(R.string.dead_miles) + ": " + String.format("%.2f", miles) + " " + fragment.getString(R.string.mi_est_time) + " " + (int) (miles * 2) + " " + fragment.getString(R.string.min_smal));
                        holder.deadMiles.setTextColor(fragment.getContext().getResources().getColor(R.color.text_color, null));
                    }
                }
            } else
                holder.deadMiles.setVisibility(View.GONE);

            if (data.get(position).isVIP()) {
                holder.vipMark.setVisibility(View.VISIBLE);
            } else {
                holder.vipMark.setVisibility(View.GONE);
            }

            String company = "";
            // The loop never stops early, so with duplicate values the last matching title wins;
            // no match leaves the company empty.
            for (int j = 0; j < companyNameList.size(); j++) {
                if (data.get(position).getCompanyType().equalsIgnoreCase(companyNameList.get(j).getValue())) {
                    company = companyNameList.get(j).getTitle();
                }
            }

            // Funding-source hiding comes first. A non-priority job with a matched company then
            // shows the matched title. A cooperate job reaches its branch only when no company
            // matched, so its text is cleared. Anything else shows the dispatch-order label.
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource())
                holder.companyName.setText("");
            else if (!data.get(position).getJobType().equalsIgnoreCase("priority") && !TextUtils.isEmpty(company)) {
                if (company.equals("American Logistics") && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
                    holder.companyName.setText("American Logistics");
                } else if (company.equals("American Logistics") && data.get(position).getFileType() != null && !data.get(position).getFileType().isEmpty()) {
                    holder.companyName.setText("American Logistics");
                } else if (company.equals("American Logistics")) {
                    holder.companyName.setText("American Logistics");
                } else
                     holder.companyName.setText(company);
            }else if(data.get(position).getJobType().equalsIgnoreCase("cooperate")){
                holder.companyName.setText(company);
            }else
                holder.companyName.setText(R.string.dispatch_order);
        }

        // The lambda reads the listener field at tap time, so a listener set after binding still
        // gets taps; the position passed is the one from this bind.
        holder.setListener(listener);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(position, v.getId());
            }
        });

    }

    /**
     * Parses the ISO time and fills a heading and a relative-time view with one of three states. A
     * ready rider shows the time waited, in green; a future time shows the time left; a past time
     * shows how late, in red. A parse failure is thrown to the caller.
     */
    private void handleDate(boolean isReadyForPickup, TextView heading, RelativeTimeTextView dateTime, String mTime) throws Exception {
        final DateTime dateTime1 = DateUtils.parseIso(mTime);

        if (isReadyForPickup) {
            dateTime.setText(DateUtils.printDifference(new Date(dateTime1.getMillis()), new Date()));
            dateTime.setTextColor(ActivityCompat.getColor(dateTime.getContext(), R.color.green_text));
            heading.setText(fragment.getString(R.string.waiting_since));
            heading.setTextColor(ActivityCompat.getColor(dateTime.getContext(), R.color.green_text));

        } else if (dateTime1.isAfterNow()) {
            dateTime.setText(DateUtils.printDifference(new Date(), new Date(dateTime1.getMillis())));
            dateTime.setTextColor(ActivityCompat.getColor(dateTime.getContext(), R.color.text_color));
            heading.setText(fragment.getString(R.string.due_in_1));
            heading.setTextColor(ActivityCompat.getColor(dateTime.getContext(), R.color.text_color));
        } else {
            dateTime.setText(DateUtils.printDifference(new Date(dateTime1.getMillis()), new Date()));
            dateTime.setTextColor(ActivityCompat.getColor(dateTime.getContext(), R.color.red));
            heading.setText(fragment.getResources().getString(R.string.late_by));
            heading.setTextColor(ActivityCompat.getColor(dateTime.getContext(), R.color.red));
        }
    }

    /**
     * @param v      View
     * @param left   margin
     * @param top    margin
     * @param right  margin
     * @param bottom margin
     */
    private void setMargins(@NonNull View v, int left, int top, int right, int bottom) {
        // Views whose layout params carry no margins are left unchanged.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }


    /**
     * Returns true when the time is now or already past, and also when it cannot be parsed.
     */
    private boolean isExpire(String date) {
        DateTime scheduleDate = null;
        try {
            scheduleDate = DateUtils.parseIso(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scheduleDate == null || !scheduleDate.isAfterNow();
    }


    /**
     * Keeps the given list itself rather than a copy, then redraws every row.
     */
    public void setFilter(List<AssignListItems.AssignsJob> list1) {
        new ArrayList<>();
        data = list1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Toggling here keeps the empty view in step with each count query, with no separate
        // update call.
        if (empty != null) {
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        }
        return data.size();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    public void setListener(OnAssignJobClickListener listener) {
        this.listener = listener;
    }

    public interface OnAssignJobClickListener {
        void onClick(int position, int viewId);
    }

    /**
     * List.get throws IndexOutOfBoundsException for a position outside the current list.
     */
    public AssignListItems.AssignsJob getItem(int position) {
        return data.get(position);
    }

    /**
     * Holds one row's views; ButterKnife fills the bound fields in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_header)
        RelativeLayout mainHeader;

        @BindView(R.id.vip)
        ImageView vipMark;
        @BindView(R.id.memberNameTV)
        TextView memberNameTV;
        @BindView(R.id.tripIdTv)
        TextView tripIdTv;
        @BindView(R.id.dateTV)
        FontTextView dateTV;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.addressIcon)
        ImageView addressIcon;
        @BindView(R.id.addressTV)
        FontTextView addressTV;
        @BindView(R.id.dead_miles)
        TextView deadMiles;
        @BindView(R.id.breakBarLayout)
        CardView breakBarLayout;
        @BindView(R.id.breakStartTime)
        TextView breakStartTime;
        @BindView(R.id.breakEndTime)
        TextView breakEndTime;
        @BindView(R.id.breakTitleTV)
        TextView breakTitleTV;
        @BindView(R.id.tripCard)
        CardView tripCard;
        @BindView(R.id.willCallActivateImage)
        ImageView willCallActivateImage;

        private OnAssignJobClickListener listener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Text sizes are applied in sp once per holder, so a changed body size reaches only
            // holders created afterwards.
            deadMiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakStartTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            breakEndTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            memberNameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tripIdTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dateTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            addressTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }


        public void setListener(OnAssignJobClickListener listener) {
            this.listener = listener;
        }
    }
}
