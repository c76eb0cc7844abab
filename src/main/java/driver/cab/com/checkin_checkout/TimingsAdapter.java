/*
 * Binds one row per check-in record of a shift history list: the day and weekday, check-in and
 * check-out times, worked and break hours and minutes, and a nested list that lays the shift out
 * as check-in, each break, then check-out. Rows whose record has no breaks start collapsed.
 * Tapping such a row stores its holder and asks the owning fragment for that record's time stamps,
 * and performClick later replays the tap on the stored holder. setFilter swaps in a whole new
 * list, and an optional empty-state view is shown or hidden each time the item count is read.
 */
package driver.cab.com.checkin_checkout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.CheckInOutObject;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Abstract only because of onClickListener, which each concrete subclass must supply.
 */
public abstract class TimingsAdapter extends RecyclerView.Adapter<TimingsAdapter.ViewHolder> {

    private Context context;
    private List<CheckInOutObject> data;
    private TimeInOutFragment mFragment;
    /**
     * Row whose tap started a time-stamp request; performClick replays that tap and then clears
     * this field.
     */
    private ViewHolder selectedHolder;
    private boolean isViewClicked = false;
    private boolean isCreate;
    /**
     * Optional placeholder view set through setEmpty; while it is null, getItemCount toggles
     * nothing.
     */
    private View empty;


    public TimingsAdapter(Context context, TimeInOutFragment mFragment, List<CheckInOutObject> data) {
        this.context = context;
        this.data = data;
        this.mFragment = mFragment;
        isCreate = true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_in_out, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final CheckInOutObject object = data.get(position);

        // Each time field starts as a placeholder and falls back to it when parsing or formatting
        // throws, so one bad record still binds.
        String startTime = "--:--";
        DateTime cTime = null;

        try {
            startTime = DateUtils.standardTimeFormatWithCollon(object.getCheckin());
            // cTime stays null on failure, which later makes the date and weekday cells show "--".
            cTime = DateUtils.getDateTimeObject(object.getCheckin());
        } catch (Exception e) {
            e.printStackTrace();
            cTime = null;
            startTime = "--:--";
        }

        String endTime = "--:--";

        try {
            endTime = DateUtils.standardTimeFormatWithCollon(object.getCheckout());
            // The parsed value is discarded, but if this call throws after formatting succeeded,
            // the catch still resets endTime to the placeholder.
            DateUtils.getDateTimeObject(object.getCheckout());
        } catch (Exception e) {
            e.printStackTrace();
            endTime = "--:--";
        }

        String workTime = "--:--";
        try {
            workTime = DateUtils.getDateFromMillis(object.getWorkTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The formatted duration is split on the colon: the first piece goes to the hours cell and
        // the second to the minutes cell, so a value such as "03:45" shows "03" and "45". The
        // "--:--" fallback splits into "--" and "--".
        String[] workTimes = workTime.split(":");

        // The length checks cover strings that split into fewer pieces, such as one with no colon,
        // which yields a single piece and leaves the minutes cell as "--".
        if (workTimes.length > 0)
            holder.hoursTV.setText(workTimes[0]);
        else
            holder.hoursTV.setText("--");

        if (workTimes.length > 1)
            holder.minsTV.setText(workTimes[1]);
        else
            holder.minsTV.setText("--");

        holder.timeInTV.setText(startTime);
        holder.timeOutTV.setText(endTime);

        String breakTime = "--:--";
        try {
            breakTime = DateUtils.getDateFromMillis(object.getBreakTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] breakTimes = breakTime.split(":");

        if (breakTimes.length > 0)
            holder.breakHoursTV.setText(breakTimes[0]);
        else
            holder.breakHoursTV.setText("--");

        if (breakTimes.length > 1)
            holder.breakMinsTV.setText(breakTimes[1]);
        else
            holder.breakMinsTV.setText("--");

        holder.timeInTV.setText(startTime);
        holder.timeOutTV.setText(endTime);
        if (cTime != null) {
            // Two-digit day of month and abbreviated weekday name, both in the device's default
            // locale, so the weekday text changes with the language.
            @SuppressLint("SimpleDateFormat") String date = new SimpleDateFormat("dd", Locale.getDefault()).format(cTime.toDate());
            @SuppressLint("SimpleDateFormat") String finalDay = new SimpleDateFormat("EEE", Locale.getDefault()).format(cTime.toDate());

            holder.dateTv.setText(date);
            holder.dayTv.setText(finalDay);
        } else {
            holder.dateTv.setText("--");
            holder.dayTv.setText("--");
        }


        // Timeline entries for the nested list, in display order: check-in first, then the breaks
        // in their stored order, then check-out last. Check-in and check-out appear only when
        // their time string is non-empty.
        List<CheckInOutObject> mList = new ArrayList<>();

        if (object.getCheckin() != null && !object.getCheckin().isEmpty())
            mList.add(new CheckInOutObject(context.getString(R.string.t_in), object.getCheckin(), "completed"));


        if (object.getBreaks() != null && object.getBreaks().size() > 0) {
            for (int i = 0; i < object.getBreaks().size(); i++) {
                // Status is compared ignoring case. Requested, rejected and open breaks keep their
                // bare label, while any other status gets its start-stop range appended.
                if (object.getBreaks().get(i).getStatus().equalsIgnoreCase("requested")) {
                    mList.add(new CheckInOutObject(object.getBreaks().get(i).getLabel(), object.getBreaks().get(i).getUpdatedAt(), object.getBreaks().get(i).getStatus()));
                } else {
                    if (object.getBreaks().get(i).getStatus().equalsIgnoreCase("rejected")) {
                        mList.add(new CheckInOutObject(object.getBreaks().get(i).getLabel(), object.getBreaks().get(i).getUpdatedAt(), object.getBreaks().get(i).getStatus()));
                    } else {
                        if (object.getBreaks().get(i).getStatus().equalsIgnoreCase("open")) {
                            mList.add(new CheckInOutObject(object.getBreaks().get(i).getLabel(), object.getBreaks().get(i).getUpdatedAt(), object.getBreaks().get(i).getStatus()));
                        } else {
                            String label = object.getBreaks().get(i).getLabel();
                            // The range is added only when both start and stop are non-empty; if
                            // formatting either one throws, the label stays as it was.
                            if (object.getBreaks().get(i).getStart() != null && !object.getBreaks().get(i).getStart().isEmpty() && object.getBreaks().get(i).getStop() != null && !object.getBreaks().get(i).getStop().isEmpty()) {
                                try {
                                    label = label + "\n" + context.getString(R.string.brk_t) + " " + DateUtils.standardTimeFormatWithCollon(object.getBreaks().get(i).getStart()) + " - " + DateUtils.standardTimeFormatWithCollon(object.getBreaks().get(i).getStop());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            mList.add(new CheckInOutObject(label, object.getBreaks().get(i).getUpdatedAt(), object.getBreaks().get(i).getStatus()));
                        }
                    }
                }
            }
        }

        if (object.getCheckout() != null && !object.getCheckout().isEmpty()) {
            mList.add(new CheckInOutObject(context.getString(R.string.end_shft), object.getCheckout(), "completed"));
        }

        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A fresh nested adapter is built on every bind; its click hook is left empty, so taps on
        // timeline entries do nothing here.
        HistoryTimeAndBreakInOutAdapter adapter = new HistoryTimeAndBreakInOutAdapter(context, mFragment, mList) {
            @Override
            public void onClickListener(CheckInOutObject item) {

            }
        };

        // Visibility depends on the breaks alone. A record with check-in and check-out but no
        // breaks still fills mList, yet the nested list starts hidden.
        if (object.getBreaks() != null && object.getBreaks().size() > 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
        holder.recyclerView.setAdapter(adapter);


        holder.mainView.setOnClickListener(v -> {

            // No breaks loaded yet: remember the row and request its time stamps
            if (object.getBreaks() == null || object.getBreaks().size() == 0)
                if (holder.recyclerView.getVisibility() == View.GONE) {
                    selectedHolder = holder;
                    mFragment.getDailyTimeStamps(object.get_id(), position);

                }

            // The toggle runs on every tap, including the one that just started a request, so that
            // tap also expands the row at once.
            if (holder.recyclerView.getVisibility() == View.VISIBLE) {
                holder.recyclerView.setVisibility(View.GONE);

            } else {
                holder.recyclerView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Fires the stored row's click listener once and then forgets the row, so a second call does
     * nothing until another tap stores a new holder.
     */
    public void performClick() {
        if (selectedHolder != null) {
            selectedHolder.mainView.performClick();
            selectedHolder = null;
        }
    }

    public abstract void onClickListener(CheckInOutObject item);

    /**
     * The given list is kept by reference and not copied, so the caller's later edits to it show
     * up on the next bind; notifyDataSetChanged rebinds every visible row.
     */
    public void setFilter(List<CheckInOutObject> v) {
        isCreate = false;
        List<CheckInOutObject> data = new ArrayList<>();
        this.data = v;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Showing or hiding the empty view here means it follows the list size whenever
        // RecyclerView asks for the count, with no separate refresh call.
        if (empty != null)
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);

        return data.size();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }


    /**
     * Looks up each cell once per inflated row. Every text cell except dayTv gets the caption size
     * from Utils in scale-independent pixels.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public TextView dateTv;
        public TextView dayTv;
        public TextView timeInTV;
        public TextView timeOutTV;
        public TextView hoursTV;
        public TextView minsTV;
        public TextView breakHoursTV;
        public TextView breakMinsTV;

        public RecyclerView recyclerView;
        public LinearLayout mainView;

        public ViewHolder(View view) {
            super(view);

            mView = view;
            dateTv = (TextView) view.findViewById(R.id.dateTv);
            dayTv = (TextView) view.findViewById(R.id.dayTv);
            timeInTV = (TextView) view.findViewById(R.id.timeInTV);
            timeOutTV = (TextView) view.findViewById(R.id.timeOutTV);
            hoursTV = (TextView) view.findViewById(R.id.hoursTV);
            minsTV = (TextView) view.findViewById(R.id.minsTV);
            breakHoursTV = (TextView) view.findViewById(R.id.breakHoursTV);
            breakMinsTV = (TextView) view.findViewById(R.id.breakMinsTV);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            mainView = (LinearLayout) view.findViewById(R.id.mainView);

            dateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            timeInTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            timeOutTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            breakHoursTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            breakMinsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            hoursTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            minsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        }
    }
}
