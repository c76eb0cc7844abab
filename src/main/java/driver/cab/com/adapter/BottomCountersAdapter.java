/*
 * Shows a row of named counters, each a zero-padded number above a label, and routes a tap by the
 * counter's name. Assigned and Upcoming switch the host MainScreenActivity's assigned view,
 * passing 0 or 1, and Nearby Deliveries switches it to the deliveries view. Cancelled and
 * Completed open the done-trips screen for the signed-in driver's profile id, filtered by status.
 * Marketplace starts GoToMarketPlaceActivity. For the first three names, the fragment passed in
 * must be attached to a MainScreenActivity when the tap happens.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.models.CounterObject;
import driver.cab.com.ui.GoToMarketPlaceActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.List;

public class BottomCountersAdapter extends RecyclerView.Adapter<BottomCountersAdapter.ViewHolder> {

    private Context mContext;
    private List<CounterObject> results;
    private OnClickItemListener listener;

    /**
     * Used only to reach the host activity through requireActivity, which throws if the fragment
     * is not attached at tap time.
     */
    private Fragment fragment;

    public BottomCountersAdapter(Context context, Fragment fragment, List<CounterObject> list) {
        this.mContext = context;
        this.results = list;
        this.fragment = fragment;
    }

    /**
     * Swaps in the new list reference and redraws all counters.
     */
    public void setData(List<CounterObject> list) {
        this.results = list;
        notifyDataSetChanged();
    }

    public BottomCountersAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.counters_list_items, viewGroup, false));
    }

    public void onBindViewHolder(@NonNull final BottomCountersAdapter.ViewHolder viewHolder, int i) {
        final CounterObject counterObject = this.results.get(i);
        // Values below 10 get a leading zero, so 7 shows as 07 while 12 shows as 12.
        viewHolder.count.setText(counterObject.getValue() < 10 ? "0" + counterObject.getValue() : "" + counterObject.getValue());
        viewHolder.text.setText(counterObject.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String name = counterObject.getName();
                // Matching uses the exact, case-sensitive name. Any name not listed does nothing,
                // and a null name throws NullPointerException, as with any switch on a String.
                switch (name) {
                    case "Assigned":
                        ((MainScreenActivity) BottomCountersAdapter.this.fragment.requireActivity()).replaceAssignedFragmentAndRefreshAdaptor(0);
                        return;
                    case "Upcoming":
                        ((MainScreenActivity) BottomCountersAdapter.this.fragment.requireActivity()).replaceAssignedFragmentAndRefreshAdaptor(1);
                        return;
                    case "Cancelled":
                        // Passes the status Cancelled together with a title taken from a string
                        // resource.
                        ActivityUtils.startMyTodaysDoneTripsActivity(viewHolder.itemView.getContext(), UserData.getProfileInfo(BottomCountersAdapter.this.mContext).getId(), "Cancelled", BottomCountersAdapter.this.mContext.getString(R.string.can_1));
                        return;
                    case "Completed":
                        // The Completed counter maps to the status Finished, not Completed.
                        ActivityUtils.startMyTodaysDoneTripsActivity(viewHolder.itemView.getContext(), UserData.getProfileInfo(BottomCountersAdapter.this.mContext).getId(), "Finished", BottomCountersAdapter.this.mContext.getString(R.string.finished));
                        return;
                    case "Nearby Deliveries":
                        ((MainScreenActivity) BottomCountersAdapter.this.fragment.requireActivity()).replaceDeliveriesFragmentAndRefreshAdaptor();
                        return;
                    case "Marketplace":
                        BottomCountersAdapter.this.mContext.startActivity(new Intent(BottomCountersAdapter.this.mContext, GoToMarketPlaceActivity.class));
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * A null list counts as empty.
     */
    public int getItemCount() {
        List<CounterObject> list = this.results;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public void setListener(OnClickItemListener onClickItemListener) {
        this.listener = onClickItemListener;
        notifyDataSetChanged();
    }

    /**
     * Returns the stored list itself, so changes made to it affect what the adapter shows.
     */
    public List<CounterObject> getData() {
        return this.results;
    }

    public interface OnClickItemListener {
        void onClickItem(int i);
    }

    /**
     * Static holder that caches the two text views and sets their sizes once, when the holder is
     * created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView count;
        private OnClickItemListener listener;
        public TextView text;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            this.count = (TextView) view.findViewById(R.id.count);
            this.text = (TextView) view.findViewById(R.id.text);
            // The count uses the header size and the label uses the body2 size.
            this.count.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
            this.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
        }

        public void setListener(OnClickItemListener onClickItemListener) {
            this.listener = onClickItemListener;
        }

        /**
         * Reports getLayoutPosition, which is the row's position in the current layout.
         */
        public void onClick(View view) {
            OnClickItemListener onClickItemListener = this.listener;
            if (onClickItemListener != null) {
                onClickItemListener.onClickItem(getLayoutPosition());
            }
        }
    }
}
