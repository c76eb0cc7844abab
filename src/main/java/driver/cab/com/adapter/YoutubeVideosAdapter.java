/*
 * Lists VideosUrl items by title and url. Each row keeps its item on the holder, and a tap passes
 * that item to the OnListFragmentInteractionListener given at construction.
 */
package driver.cab.com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.VideosUrl;
import driver.cab.com.ui.fragments.OnListFragmentInteractionListener;

import java.util.List;

/**
 * The training videos by title; a tap hands the video to the listener, which plays it.
 */
public class YoutubeVideosAdapter extends RecyclerView.Adapter<YoutubeVideosAdapter.ViewHolder> {

    private final List<VideosUrl> mValues;
    /**
     * Required: the click lambda calls it without a null check.
     */
    private final OnListFragmentInteractionListener mListener;

    public YoutubeVideosAdapter(List<VideosUrl> items, OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is kept on the holder so the tap reports the item of the holder's latest bind.
        holder.mItem = mValues.get(position);
        holder.title.setText(holder.mItem.getTitle());
        holder.url.setText(holder.mItem.getUrl());
        holder.itemView.setOnClickListener(v -> mListener.onListFragmentInteraction(holder.mItem));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; there is no null guard.
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title, url;
        public VideosUrl mItem;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            url = view.findViewById(R.id.url);
        }
    }
}
