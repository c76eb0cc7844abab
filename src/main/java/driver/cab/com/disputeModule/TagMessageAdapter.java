/*
 * Shows each string in tags as a row and passes a tapped string to the DisputeChatFragment's
 * setTagTofield. It holds the fragment directly, so use it only while that fragment is alive.
 */
package driver.cab.com.disputeModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;

import java.util.List;

/**
 * The quick-reply phrases under the dispute conversation; a tapped phrase is added to the
 * message field.
 */
public class TagMessageAdapter extends RecyclerView.Adapter<TagMessageAdapter.ViewHolder> {

    private final DisputeChatFragment fragment;
    private final List<String> tags;

    public TagMessageAdapter(DisputeChatFragment fragment, List<String> tags) {
        this.fragment = fragment;
        this.tags = tags;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_message_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tag.setText(tags.get(position));
        // The position is read when the row is tapped, not when it is bound, so a row that moved
        // since binding still gives its current tag.
        holder.itemView.setOnClickListener(v -> fragment.setTagTofield(tags.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tag;

        public ViewHolder(View view) {
            super(view);
            tag = view.findViewById(R.id.tag);
        }
    }
}
