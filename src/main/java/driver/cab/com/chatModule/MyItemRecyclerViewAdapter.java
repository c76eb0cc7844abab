/*
 * Binds each query's subject into a row and keeps the bound item on its holder. The click handler
 * reads the holder's current item, so a reused row reports what it shows now. With a null
 * listener, taps do nothing.
 */
package driver.cab.com.chatModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.ChatList;

import java.util.List;

/**
 * The driver's support queries by subject; a tap hands the query to the listener, which opens
 * its conversation.
 */
public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder> {

    private final List<ChatList> mValues;
    private final ChatMainFragment.OnListFragmentInteractionListener mListener;

    public MyItemRecyclerViewAdapter(List<ChatList> items, ChatMainFragment.OnListFragmentInteractionListener listener) {
        // The list is used as given and never changed here, so whoever edits it must notify the
        // adapter.
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_thread, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.subject.setText(holder.mItem.getSubject());
        // A new listener is set on each bind and replaces the one left on the reused row.
        holder.itemView.setOnClickListener(v -> {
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
        public ChatList mItem;

        public ViewHolder(View view) {
            super(view);
            subject = view.findViewById(R.id.subject);
        }
    }
}
