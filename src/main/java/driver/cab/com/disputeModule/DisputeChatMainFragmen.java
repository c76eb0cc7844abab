/*
 * Lists the driver's disputed jobs fetched over the shared WebIO socket and passes a clicked job
 * to the host activity. The getJobDisputes listener is registered in onCreate, onAttach captures
 * the host as OnListFragmentInteractionListener, and onViewCreated builds the adapter with that
 * host and emits the request. The reply replaces the shared list, switches between the list and an
 * empty-state text, and refreshes the adapter. Each resume clears the stored unread-dispute flag.
 */
package driver.cab.com.disputeModule;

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
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.communication.models.SupportChatList;
import driver.cab.com.communication.response.ResponseSupportChatMainList;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DisputeChatMainFragmen extends Fragment {
    public static final String TAG = DisputeChatMainFragmen.class.getName();
    private static final String ARG_COLUMN_COUNT = "column-count";
    Unbinder unbinder;
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    MainDisputeRecyclerViewAdapter adapter;
    /**
     * Shared with the adapter and kept across view recreation, so a return from the back stack
     * shows the previous results until the new reply arrives.
     */
    List<SupportChatList> SupportChatLists = new ArrayList<>();

    @BindView(R.id.empty_view)
    TextView emptyView;

    /**
     * Posts socket replies to the looper of the thread that created the fragment before any view
     * is touched.
     */
    private Handler handler = new Handler();
    Progress progressDialog;

    Button btNewQuery;
    RecyclerView recyclerView;

    private FixBugListener disputesListener = new FixBugListener() {
        @Override
        public void call(String jsonObject) {
            Utils.print("getJobDisputes:" + " " + jsonObject);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    ResponseSupportChatMainList responseQueryList = gson.fromJson(jsonObject, ResponseSupportChatMainList.class);
                    if (responseQueryList.isSuccess()) {
                        dismissDialog();
                        SupportChatLists.clear();
                        SupportChatLists.addAll(responseQueryList.getDisputes());
                        // ButterKnife's unbind in onDestroyView sets emptyView to null, so a reply
                        // that lands after the view is gone skips the visibility update.
                        if (emptyView != null)
                            isEmptyView(SupportChatLists);
                        adapter.notifyDataSetChanged();
                    } else {
                        dismissDialog();
                        Utils.showError(getView(), responseQueryList.getMessage());
                    }

                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }

        WebIO.getInstance().addEvent("getJobDisputes", disputesListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume stores false under HAS_DISPUTE_MSG, whatever the reply later holds.
        SharedPrefers.saveBoolean(getActivity(), Application_Constants.HAS_DISPUTE_MSG, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dispute_chat_main, container, false);
        // Binds emptyView and keeps the Unbinder so onDestroyView can release the binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mListener is already set here because onAttach runs before view creation; the adapter
        // receives it to report clicks.
        adapter = new MainDisputeRecyclerViewAdapter(SupportChatLists, mListener);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        progressDialog = new Progress();
        progressDialog.make(getContext());
        progressDialog.setMessage(getString(R.string.please_wait));

        getQueryList();
        // Runs right after the request and before any reply, so on a first load the empty view
        // shows until data comes in.
        isEmptyView(SupportChatLists);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time with a
        // RuntimeException.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void getQueryList() {
        showDialog();

        JSONObject object = new JSONObject();
        try {
            // Only the role is sent; unlike the conversation requests, no job id is included.
            object.put("jobDisputeBy", "driver");
            WebIO.getInstance().emit("getJobDisputes", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same non-cancelable OK dialog as on the conversation screen, built from dialog_layout
     * with a transparent window.
     */
    private void showDialog(String ms) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogLayout);
        TextView msg = (TextView) dialogLayout.findViewById(R.id.message);
        msg.setText(ms);
        Button btnOk = (Button) dialogLayout.findViewById(R.id.ok_btn);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the listener is registered only while the
        // fragment exists.
        WebIO.getInstance().remove("getJobDisputes", disputesListener);
    }

    /**
     * Implemented by activities that contain this fragment to receive
     * clicks on items of the dispute list.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(SupportChatList item);
    }

    public void showDialog() {
        progressDialog.show();
    }

    public void dismissDialog() {
        // The null check covers a reply that arrives before onViewCreated has made the progress
        // dialog, since the listener is registered earlier in onCreate.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Shows exactly one of the list and the empty text: an empty list hides the recycler, and any
     * entry hides the empty text.
     */
    public void isEmptyView(List<SupportChatList> lis) {
        if (lis.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
