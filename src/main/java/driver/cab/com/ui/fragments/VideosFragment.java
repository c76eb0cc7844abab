/*
 * Lists videos in a one-column list or a grid, fetched over a socket connection. A listener for
 * the "getVideoUrls" event is registered in onCreate and removed in onDestroy, and onViewCreated
 * emits the same event to ask for the list. When the reply arrives, the JSON is parsed on the
 * handler's thread and replaces the list contents. Tapping a video opens VideoPlayerActivity with
 * its URL and title.
 */
package driver.cab.com.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.adapter.YoutubeVideosAdapter;
import driver.cab.com.communication.models.VideosUrl;
import driver.cab.com.communication.response.ResponseVideosUrls;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.VideoPlayerActivity;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A fragment representing a list of videos.
 */
public class VideosFragment extends Fragment implements OnListFragmentInteractionListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    public static final String TAG = VideosFragment.class.getName();
    private YoutubeVideosAdapter adapter;
    private List<VideosUrl> videosUrls = new ArrayList<>();
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it; the
     * socket callback goes through it before touching the adapter.
     */
    private Handler uiHandler = new Handler();

    /**
     * Receives the raw JSON reply; parsing and list changes are posted to uiHandler because a
     * RecyclerView adapter must be notified on the main thread.
     */
    private FixBugListener updateProfileListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("getVideoUrls: " + result);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    ResponseVideosUrls responseVideosUrls = new Gson().fromJson(result, ResponseVideosUrls.class);
                    // The list is emptied and refilled in place, so repeated replies replace the
                    // shown videos instead of adding to them.
                    videosUrls.clear();
                    videosUrls.addAll(responseVideosUrls.getVideos());
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * Defaults to 1 when no arguments are given; onViewCreated uses it to choose the layout.
     */
    private int mColumnCount = 1;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public VideosFragment() {
    }

    @SuppressWarnings("unused")
    public static VideosFragment newInstance(int columnCount) {
        VideosFragment fragment = new VideosFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
        // Registered before the view exists, so the reply to the request sent from onViewCreated
        // is not missed; the same listener instance is passed to remove in onDestroy.
        WebIO.getInstance().addEvent("getVideoUrls", updateProfileListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set the adapter
        RecyclerView recyclerView = view.findViewById(R.id.list);
        // A count of one, zero or less gives a vertical list; two or more gives a grid with that
        // many columns.
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
        }
        adapter = new YoutubeVideosAdapter(videosUrls, this);
        recyclerView.setAdapter(adapter);
        // Sent after the adapter is attached, so the reply has an adapter to notify.
        getVideos();
    }

    @Override
    public void onListFragmentInteraction(VideosUrl item) {
        Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
        // These keys carry the URL and title; whoever reads the intent must use the same strings.
        intent.putExtra("44822", item.getUrl());
        intent.putExtra("489522", item.getTitle());
        startActivity(intent);
    }

    public void getVideos() {
        // The request carries an empty JSON object; any exception from emit is printed and the
        // list stays as it was.
        JSONObject object = new JSONObject();
        try {
            WebIO.getInstance().emit("getVideoUrls", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("getVideoUrls", updateProfileListener);
    }
}
