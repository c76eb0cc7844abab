/*
 * Renders booking jobs as ListView rows showing the pickup and drop-off addresses with their dates
 * and times, plus one action button whose label and tap depend on a mode fixed at construction.
 * When isMyAcceptedBooking is false, every button reads Accept and a tap emits an acceptBooking
 * socket event carrying the job id. When it is true, the button shows the job's status, and a tap
 * on an Accepted, Arrived or Started job opens the driver on-way screen. Rows are recycled through
 * a ViewHolder stored as the view's tag.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import driver.cab.com.R;
import driver.cab.com.communication.models.BookingJob;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.ActivityUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingListAdapter extends ArrayAdapter<BookingJob> {

    Context context;
    /**
     * Fixed for the life of the adapter. It switches both the button label and the button's click
     * action.
     */
    private boolean isMyAcceptedBooking;

    public BookingListAdapter(Context context, int resourceId,
                              List<BookingJob> items, boolean isMyAcceptedBooking) {
        super(context, resourceId, items);
        this.context = context;
        this.isMyAcceptedBooking = isMyAcceptedBooking;
    }

    /**
     * Caches a row's views when it is first inflated, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView cabName;
        private TextView date;
        private TextView time;
        private TextView pickFrom;
        private TextView dropTo;
        private TextView distance;
        private ImageView cabArrow;
        private Button acceptBtn;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        final BookingJob deliveries = getItem(position);
        ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // New rows inflate list_items and store a holder as the tag. Recycled rows read that
        // holder back, so every recycled view must have come from this branch.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.list_items, null);
            holder = new ViewHolder();
            holder.cabName = (TextView) convertView.findViewById(R.id.name);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.pickFrom = (TextView) convertView.findViewById(R.id.pick_from);
            holder.dropTo = (TextView) convertView.findViewById(R.id.drop_to);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.acceptBtn = (Button) convertView.findViewById(R.id.accept_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Splits the pickup time string by character index: indices 0 to 9 become the date and 11
        // to 15 the time, and index 10 is skipped. A string shaped like yyyy-MM-ddTHH:mm:ss gives
        // the yyyy-MM-dd part and the HH:mm part. A shorter string gives partial pieces, and an
        // empty string leaves both empty.
        String pickDate = "";
        String pickTime = "";
        for (int i = 0; i < deliveries.getJobPickUpTime().length(); i++) {
            if (i < 10) {
                pickDate = pickDate + deliveries.getJobPickUpTime().charAt(i);
            }
            if (i > 10 && i < 16) {
                pickTime = pickTime + deliveries.getJobPickUpTime().charAt(i);
            }
        }

        // Applies the same index split to the completion time string.
        String completeDate = "";
        String completeTime = "";
        for (int i = 0; i < deliveries.getJobCompleteTime().length(); i++) {
            if (i < 10) {
                completeDate = completeDate + deliveries.getJobCompleteTime().charAt(i);
            }
            if (i > 10 && i < 16) {
                completeTime = completeTime + deliveries.getJobCompleteTime().charAt(i);
            }
        }

        // The label numbers rows from 1 by list position, not by any job field.
        holder.cabName.setText("Booking No. " + String.valueOf(position + 1));
        // These three fields are cleared on every bind, so a recycled row never keeps a value from
        // an earlier job.
        holder.date.setText("");
        holder.distance.setText("");
        holder.time.setText("");
        holder.pickFrom.setText(deliveries.getJobOriginAddress() + "\n" + pickDate + " " + pickTime);
        holder.dropTo.setText(deliveries.getJobDestinationAddress());
        holder.dropTo.setText(deliveries.getJobDestinationAddress() + "\n" + completeDate + " " + completeTime);
        // In accepted mode the status Accepted is shown as On The Way, and any other status is
        // shown as returned. In the other mode the label is always Accept.
        if (isMyAcceptedBooking) {
            if (deliveries.getJobStatus().equalsIgnoreCase("Accepted")) {
                holder.acceptBtn.setText("On The Way");
            } else {
                holder.acceptBtn.setText(deliveries.getJobStatus());
            }
        } else {
            holder.acceptBtn.setText("Accept");
        }

        // A new listener replaces the recycled row's old one on each bind. The final deliveries it
        // captures is the job at this position.
        holder.acceptBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // In accepted mode only the Accepted, Arrived and Started statuses navigate; any
                // other status makes the tap do nothing.
                if (isMyAcceptedBooking) {
                    if (deliveries.getJobStatus().equalsIgnoreCase("Accepted")) {
                        ActivityUtils.startDriverOnWayScreen(getContext(), deliveries.get_id(), deliveries.getJobType());
                    } else if (deliveries.getJobStatus().equalsIgnoreCase("Arrived")) {
                        ActivityUtils.startDriverOnWayScreen(getContext(), deliveries.get_id(), deliveries.getJobType());
                    } else if (deliveries.getJobStatus().equalsIgnoreCase("Started")) {
                        ActivityUtils.startDriverOnWayScreen(getContext(), deliveries.get_id(), deliveries.getJobType());
                    }
                } else {
                    acceptBooking(deliveries.get_id());
                }
            }
        });

        return convertView;
    }

    /**
     * Builds an object with a jobId field and emits it on the shared WebIO socket instance. If the
     * JSON put fails, the exception is only printed and the event is still emitted.
     */
    private void acceptBooking(String id) {

        JSONObject object = new JSONObject();
        try {
            object.put("jobId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebIO.getInstance().emit("acceptBooking", object);
        System.out.println(object + "-----------OBJ");
    }
}
