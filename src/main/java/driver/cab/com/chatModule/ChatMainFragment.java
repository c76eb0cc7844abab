/*
 * Lists the user's queries and opens the new-query screen. On view creation it builds the adapter
 * over chatLists with the host activity as item listener, shows a progress dialog and emits
 * "getAllQueries" with an empty JSON object. queriesListener, registered in onCreate, parses the
 * reply on the handler's thread and dismisses the dialog. It then either replaces chatLists and
 * refreshes the adapter, or shows the error message. A tap on the create button calls
 * ChatActivity.createChatQueryFragment, and item taps reach the host through
 * OnListFragmentInteractionListener.
 */
package driver.cab.com.chatModule;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.communication.models.ChatList;
import driver.cab.com.communication.response.ResponseChatMainList;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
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

    public static final String TAG = ChatMainFragment.class.getName();
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    /**
     * Set in onAttach and cleared in onDetach; the adapter receives whatever value it holds when
     * the view is created.
     */
    private OnListFragmentInteractionListener mListener;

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
        // Removed again in onDestroy, so replies are handled for the whole life of the fragment
        // instance, including while its view is rebuilt.
        WebIO.getInstance().addEvent("getAllQueries", queriesListener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list2, container, false);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        ((ChatActivity)getActivity()).setToolbarTitle(getString(R.string.queries));
    }

    MyItemRecyclerViewAdapter adapter;
    RecyclerView recyclerView;
    Button btNewQuery;

    Progress progressDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onAttach runs before onViewCreated, so mListener is already the host activity when it is
        // passed to the adapter.
        adapter = new MyItemRecyclerViewAdapter(chatLists, mListener);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        view.findViewById(R.id.create_new_query).setOnClickListener(this);
        progressDialog = new Progress();
        progressDialog.make(getContext());
        progressDialog.setMessage(getString(R.string.please_wait));
        // Set the layout manager
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
        }
        recyclerView.setAdapter(adapter);
        getQueryList();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here means the fragment can only be attached to a host that handles item taps;
        // ChatActivity implements the interface.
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
                ((ChatActivity) getActivity()).createChatQueryFragment();
                break;
        }

    }

    public void getQueryList() {
        showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // The request carries an empty JSON object, with no filter or paging fields.
            WebIO.getInstance().emit("getAllQueries", jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * ChatActivity answers this by opening the conversation for the item's id and subject.
         */
        void onListFragmentInteraction(ChatList item);
    }

    /**
     * Cleared and refilled in place rather than reassigned, because the adapter keeps a reference
     * to this same list.
     */
    List<ChatList> chatLists = new ArrayList<>();
    private Handler handler = new Handler();
    private FixBugListener queriesListener = new FixBugListener() {
        @Override
        public void call(String json) {
            Utils.print("getAllQueries: " + json);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    ResponseChatMainList response = gson.fromJson(json, ResponseChatMainList.class);
                    // Both branches dismiss the dialog before anything else changes, so it closes
                    // on failure as well.
                    if (response.isSuccess()) {
                        dismissDialog();
                        chatLists.clear();
                        chatLists.addAll(response.getQueries());
                        adapter.notifyDataSetChanged();
                    } else {
                        dismissDialog();
                        Utils.showError(getView(), response.getMessage());
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        WebIO.getInstance().remove("getAllQueries", queriesListener);

    }

    /**
     * Requires onViewCreated to have built the dialog. Unlike the chat fragment's version,
     * dismissDialog has no null check either.
     */
    public void showDialog() {
        progressDialog.show();
    }

    public void dismissDialog() {
        progressDialog.dismiss();
    }

}
