/*
 * Adapts a list of SupportChatList items. onBindViewHolder writes the trip's track id into a
 * reused row and attaches a click handler that reports that row's item to the listener. The list
 * is kept by reference, so its owner must call the adapter's notify methods after changing it.
 */
package driver.cab.com.disputeModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.SupportChatList;

import java.util.List;

/**
 * The driver's disputed trips, one row each with the trip's track id; a tap hands the dispute to
 * the listener, which opens its conversation.
 */
public class MainDisputeRecyclerViewAdapter extends RecyclerView.Adapter<MainDisputeRecyclerViewAdapter.ViewHolder> {

    private final List<SupportChatList> mValues;
    private final DisputeChatMainFragmen.OnListFragmentInteractionListener mListener;

    public MainDisputeRecyclerViewAdapter(List<SupportChatList> items, DisputeChatMainFragmen.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_thread, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stored on the holder so the click handler reports the item bound now, not the one a
        // recycled row showed earlier.
        holder.mItem = mValues.get(position);
        // getJob() must be non-null for every item, or binding throws.
        holder.subject.setText(holder.mItem.getJob().getTrackId());
        holder.itemView.setOnClickListener(v -> {
            // With a null listener, taps do nothing.
            if (mListener != null) {
                mListener.onListFragmentInteraction(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView subject;
        public SupportChatList mItem;

        public ViewHolder(View view) {
            super(view);
            subject = view.findViewById(R.id.subject);
        }
    }
}
