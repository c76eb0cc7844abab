/*
 * Shows TripLog entries in a RecyclerView, one row per entry with its creation time, event,
 * source, user and fields. The fragment passes the list at construction and replaces it through
 * setFilter; getItemCount also shows or hides an optional empty view set with setEmpty. Subclasses
 * must provide onClickListener, and each row's views are bound by ButterKnife in the ViewHolder
 * constructor.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.DispatcherModule.models.TripLog;
import driver.cab.com.DispatcherModule.ui.fragments.TripLogsFragment;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class TripLogsListAdapter extends RecyclerView.Adapter<TripLogsListAdapter.ViewHolder> {


    private List<TripLog> data;

    HashMap<String, ConfigObject> configObjectHashMap;
    private User me;



    private View empty;

    private TripLogsFragment fragment;
    private List<Integer> circles;

    /**
     * Loads the profile through UserData and the config map through SharedPrefers once, at
     * construction, and fills circles with four drawable ids in a fixed order: blue, busy, green
     * marker, yellow.
     */
    public TripLogsListAdapter(TripLogsFragment fragment, List<TripLog> _data) {
        this.data = _data;
        me = UserData.getProfileInfo(MyApplication.getApplication().getApplicationContext());
        this.fragment = fragment;
        // fragment.getContext() returns null if the fragment is not yet attached, so the adapter
        // should be built from an attached fragment.
        configObjectHashMap = SharedPrefers.getConfigHashMap(fragment.getContext());
        circles = new ArrayList<>();
        circles.add(R.drawable.circle_blue);
        circles.add(R.drawable.circle_busy);
        circles.add(R.drawable.circle_green_marker);
        circles.add(R.drawable.circle_yellow);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_trip_logs, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Each concrete subclass decides what happens for a given TripLog.
     */
    public abstract void onClickListener(TripLog member);


    /**
     * Valid for 0 to getItemCount() minus one; other positions throw IndexOutOfBoundsException
     * from the list.
     */
    public TripLog getItem(int position) {
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        TripLog tripLog = data.get(position);

        // INVISIBLE rather than GONE keeps line1's space on the first row, so the row lines up
        // with the others while the line itself is hidden.
        if (position == 0){
            holder.line1.setVisibility(View.INVISIBLE);
        }else {
            holder.line1.setVisibility(View.VISIBLE);
        }

        if (position == data.size() - 1){
            holder.line2.setVisibility(View.VISIBLE);
        }else {
            holder.line2.setVisibility(View.VISIBLE);
        }

        // Rows are recycled, so each text is cleared first; otherwise a log missing a value would
        // show the text left from an earlier row.
        holder.timeTV.setText("");
        holder.eventTV.setText("");
        holder.sourceTV.setText("");
        holder.userTV.setText("");
        holder.fieldsTV.setText("");

        // A null time leaves the text empty, and any exception from DateUtils.standardFormat shows
        // N/A instead of ending the bind.
        if (tripLog.getCreatedAt() != null){
            try {
                holder.timeTV.setText(DateUtils.standardFormat(tripLog.getCreatedAt()));
            }catch (Exception e){
                holder.timeTV.setText("N/A");

            }
        }
        if (tripLog.getEvent() != null){
            holder.eventTV.setText(tripLog.getEvent());
        }
        if (tripLog.getSource() != null){
            holder.sourceTV.setText(tripLog.getSource());
        }

        if (tripLog.getUser() != null){
            holder.userTV.setText(tripLog.getUser());
        }
        if (tripLog.getFields() != null){
            holder.fieldsTV.setText(tripLog.getFields());
        }





    }

    /**
     * Swaps in the filtered list by reference and rebinds every row; the caller's list becomes the
     * adapter's data.
     */
    public void setFilter(List<TripLog> dataFilter) {
        this.data = new ArrayList<>();
        this.data = dataFilter;
        notifyDataSetChanged();
    }


    /**
     * RecyclerView calls this often, so the empty view tracks the list: an empty list shows it,
     * any entry hides it with GONE. Before setEmpty is called, empty is null and only the size is
     * returned.
     */
    @Override
    public int getItemCount() {
        if (empty != null) {
            empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }
        return data.size();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private final View mView;

        @BindView(R.id.timeTV)
        TextView timeTV;
        @BindView(R.id.line1)
        View line1;
        @BindView(R.id.dot1)
        View dot1;
        @BindView(R.id.line2)
        View line2;
        @BindView(R.id.eventTV)
        TextView eventTV;
        @BindView(R.id.sourceTV)
        TextView sourceTV;
        @BindView(R.id.userTV)
        TextView userTV;
        @BindView(R.id.fieldsTV)
        TextView fieldsTV;

        public ViewHolder(View mView) {
            super(mView);

            // bind must come before the setTextSize calls, since the annotated fields are null
            // until ButterKnife fills them.
            ButterKnife.bind(this,itemView);


            this.mView = mView;

            timeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            // eventTV alone uses the body2 size; the other four texts use the body size.
            eventTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
            sourceTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            userTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            fieldsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());




        }


    }


}
