/*
 * Lists the user's query threads, which are fetched over the WebIO socket with getAllQueries.
 * onCreate registers the reply listener, and onViewCreated builds the list and emits the request.
 * On the main thread the listener replaces chatLists and toggles between the list and the empty
 * view. Thread taps reach the host through OnListFragmentInteractionListener, which onAttach
 * enforces. The new-query button asks ChatActivity to open the query form.
 */
package driver.cab.com.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.adapter.ChatThreadAdapter;
import driver.cab.com.communication.models.ChatList;
import driver.cab.com.communication.response.ResponseChatMainList;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.ChatActivity;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class ChatMainFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = ChatMainFragment.class.getCanonicalName();
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    /**
     * Set from the host in onAttach and cleared in onDetach. The adapter receives it when the view
     * is built.
     */
    private OnListFragmentInteractionListener mListener;
    ChatThreadAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged must follow each
     * change.
     */
    List<ChatList> chatLists = new ArrayList<>();
    private Progress progressDialog;
    Button btNewQuery;
    /**
     * Bound to the looper of the thread that builds the fragment, and used to run reply handling
     * there.
     */
    private Handler handler = new Handler();
    Unbinder unbinder;

    /**
     * Filled by ButterKnife in onCreateView and released by unbind in onDestroyView.
     */
    @BindView(R.id.empty_view)
    TextView emptyView;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ChatMainFragment() {
    }

    @SuppressWarnings("unused")
    public static ChatMainFragment newInstance(int columnCount) {
        ChatMainFragment fragment = new ChatMainFragment();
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
        // Registered once per fragment instance and removed in onDestroy.
        WebIO.getInstance().addEvent("getAllQueries", updateProfileListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list2, container, false);
        // Binding here fills emptyView, and the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ChatActivity) requireActivity()).setToolbarTitle(getString(R.string.queries));
        SharedPrefers.saveBoolean(requireActivity(), Application_Constants.HAS_DISPATCH_MSG, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = new Progress();
        progressDialog.make(getContext());
        progressDialog.setMessage(getString(R.string.please_wait));
        // The adapter is built after onAttach, so it receives the host activity as its listener.
        adapter = new ChatThreadAdapter(chatLists, mListener);
        recyclerView = view.findViewById(R.id.list);
        view.findViewById(R.id.create_new_query).setOnClickListener(this);

        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
        }

        recyclerView.setAdapter(adapter);
        // On first display chatLists is still empty, so the empty view shows until the reply fills
        // the list.
        getQueryList();
        isEmptyView(chatLists);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement the listener.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_new_query:
                ((ChatActivity) requireActivity()).createChatQueryFragment();
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Sends an empty request object. updateProfileListener closes the dialog, and it is closed
     * here only if emitting throws.
     */
    public void getQueryList() {
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            WebIO.getInstance().emit("getAllQueries", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }


    /**
     * Handles the getAllQueries reply. It dismisses the dialog, then on the main thread parses the
     * data. A null response or a missing queries list leaves the current list as it is. Otherwise
     * the contents are replaced and the visibility is updated before the adapter is notified.
     */
    private FixBugListener updateProfileListener = new FixBugListener() {
        @Override
        public void call(final String data) {
            Utils.print("getAllQueries: " + data);
            progressDialog.dismiss();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ResponseChatMainList response = new Gson().fromJson(data, ResponseChatMainList.class);
                    if (response == null || response.getQueries() == null) {
                        return;
                    }
                    chatLists.clear();
                    chatLists.addAll(response.getQueries());
                    isEmptyView(chatLists);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("getAllQueries", updateProfileListener);
    }



    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(ChatList item);
    }


    /**
     * Shows exactly one of the list and the empty view. emptyView is null-checked because
     * ButterKnife may not have bound it.
     */
    public void isEmptyView(List<ChatList> items) {
        if (items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

}
