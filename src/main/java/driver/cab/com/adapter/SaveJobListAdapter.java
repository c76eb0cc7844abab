/*
 * Fills a swipeable list of saved fare-calculation jobs and picks one of two card layouts for each
 * row, depending on whether the item is an urgent trip. getItemViewType and getViewTypeCount tell
 * the list which recycled rows fit which layout. getView inflates or reuses a card, fills in name,
 * pickup time, pickup address and phone, and wires the tap, swipe and delete handlers. The items
 * list given to the constructor is the same list the base adapter reads, so a delete removes from
 * it and then calls notifyDataSetChanged to drop the row. Tapping an urgent row opens a
 * trip-detail screen; tapping any other row asks the hosting fare calculator activity to show that
 * job.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.ArraySwipeAdapter;

import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.fare_calc.DriverFareCalculaterActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;

import java.util.List;

import org.joda.time.DateTime;

public class SaveJobListAdapter extends ArraySwipeAdapter<ServerFareCalculation> {

    private Context context;
    /**
     * Same list instance handed to super, so items.remove here also changes what getItem and the
     * row count return.
     */
    private List<ServerFareCalculation> items;

    public SaveJobListAdapter(Context context, int textViewResourceId, List<ServerFareCalculation> objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
        this.context = context;
    }

    /**
     * View references kept in the row's tag so a reused row skips findViewById; both layouts use
     * the same ids, so one holder type serves both.
     */
    static class ViewHolder {
        CardView main_layout;
        TextView person_name, pick_address, date;
        public TextView phone_num;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ServerFareCalculation data = getItem(position);
        ViewHolder viewHolder = null;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Type is 1 for urgent trips and 0 otherwise; the list only passes back a convertView made
        // for the same type, so the tag read below is a holder for the matching layout.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.driver_calculation_card, parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.person_name = convertView.findViewById(R.id.name);
                    viewHolder.date = convertView.findViewById(R.id.date);
                    viewHolder.main_layout = convertView.findViewById(R.id.main_card);
                    viewHolder.pick_address = convertView.findViewById(R.id.pick_address);
                    viewHolder.phone_num = convertView.findViewById(R.id.phone_num);
                    // Text size is applied only when a row is inflated, so a reused row keeps the
                    // body font size that was current when it was created.
                    viewHolder.person_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
                    viewHolder.date.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
                    viewHolder.pick_address.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
                    viewHolder.phone_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
                    convertView.setTag(viewHolder);
                    break;
                case 1:
                    // Urgent-trip layout; its fields are looked up in a different order than case
                    // 0 but fill the same holder fields.
                    convertView = inflater.inflate(R.layout.driver_calculation_card_two, parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.date = convertView.findViewById(R.id.date);
                    viewHolder.main_layout = convertView.findViewById(R.id.main_card);
                    viewHolder.pick_address = convertView.findViewById(R.id.pick_address);
                    viewHolder.phone_num = convertView.findViewById(R.id.phone_num);
                    viewHolder.person_name = convertView.findViewById(R.id.name);
                    viewHolder.person_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
                    viewHolder.date.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
                    viewHolder.pick_address.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
                    viewHolder.phone_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
                    convertView.setTag(viewHolder);
                    break;
                default:
                    break;
            }

        } else {
            // Both types stored their holder in the tag, so reuse just reads it back.
            switch (type) {
                case 0:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
                case 1:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }

        }

        if (type == 1) { // urgent trip
            // Pickup time is wrapped in a Joda DateTime, and the card shows only the clock time in
            // DateUtils.TIME_FORMAT.
            DateTime d = new DateTime(data.getPickUpTime());
            String time = d.toString(DateUtils.TIME_FORMAT);
            String timeInDate = d.toString("MMM dd, yyyy") + " (" + time + ")";
            viewHolder.date.setText(time);
            viewHolder.pick_address.setText(data.getPickUpBean().getAddress());
            viewHolder.person_name.setText(data.getName());
            viewHolder.phone_num.setText(data.getContactNo());

            // Tapping an urgent card opens the urgent trip detail screen for this row's item.
            viewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startUrgentTripDetailActivity(getContext(), data);
                }
            });

            // getSwipeLayoutResourceId returns R.id.swipe for every position, so this finds the
            // row's swipe container; opening it plays a 500 ms Tada animation on the trash icon
            // after a 100 ms delay.
            SwipeLayout sw = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
            sw.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.trash));
                }
            });

            // Deletes the saved card from SQLite by its alarm id; the row is taken out of the
            // shared list and redrawn only if the delete reports success, otherwise a short error
            // toast is shown.
            convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getHandler(getContext());
                    if (db.calcutionCardDelete(getContext(), String.valueOf(data.getAlarmId()))) {
                        items.remove(position);
                        notifyDataSetChanged();
                    } else
                        Toast.makeText(context, "" + context.getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                }
            });

            return convertView;
        } else {
            viewHolder.person_name.setText(data.getName());
            DateTime d = new DateTime(data.getPickUpTime());
            String time = d.toString(DateUtils.TIME_FORMAT);
            String timeInDate = d.toString("MMM dd, yyyy") + " (" + time + ")";
            viewHolder.date.setText(time);
            viewHolder.pick_address.setText(data.getPickUpBean().getAddress());
            viewHolder.phone_num.setText(data.getContactNo());

            // This path casts context to DriverFareCalculaterActivity, so the adapter must be
            // built with that activity as its context before a non-urgent row is tapped.
            viewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DriverFareCalculaterActivity) context).replaceMainFareDisplayFragment(data);
                }
            });

            SwipeLayout sw = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
            sw.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.trash));
                }
            });

            // Same delete flow as the urgent branch, but after removing the item it also cancels
            // the scheduled alarm for this job through Utils.cancelAlarm.
            convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getHandler(getContext());
                    if (db.calcutionCardDelete(getContext(), String.valueOf(data.getAlarmId()))) {
                        items.remove(position);
                        Utils.cancelAlarm(getContext(), data);
                        notifyDataSetChanged();
                    } else
                        Toast.makeText(context, "" + context.getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                }
            });

            return convertView;
        }


    }

    /**
     * Every row uses the same swipe container id, whatever its layout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Two layouts, matching the values 0 and 1 returned by getItemViewType; view recycling needs
     * each type to lie between 0 and this count minus one.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the current item in the shared list, so after a removal the positions shift to the
        // remaining items.
        return items.get(position).isUrgentTrip() ? 1 : 0; // if true -> 1
    }
}
