/*
 * Shows the driver's alerts in a list, fetched over the WebIO socket with the "getAllAlerts"
 * event. onCreate registers with EventBus and attaches the reply listener. onViewCreated builds
 * the adapter over the shared notificationList and sends the request. The reply is parsed with
 * Gson and posted to the handler, and the list is refilled in place so the adapter, which holds
 * the same list, sees the change. A RefreshNotification event sends the request again, and
 * onDestroy undoes both registrations made in onCreate.
 */
package driver.cab.com.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import driver.cab.com.adapter.NotificatiosThreadAdapter;
import driver.cab.com.communication.models.DriverAlertModelResponce;
import driver.cab.com.communication.response.DriverAlertModel;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.RefreshNotification;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * A fragment showing the list of driver alerts.
 */
public class NotificationFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the column count and onCreate reads it back.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    public static final String TAG = NotificationFragment.class.getName();

    Unbinder unbinder;
    /**
     * Stays 1 when no arguments are set, which gives a single-column linear list.
     */
    private int mColumnCount = 1;

    NotificatiosThreadAdapter adapter;
    RecyclerView recyclerView;
    /**
     * The adapter is built over this same list object, so it must be cleared and refilled in
     * place, never reassigned, or the adapter would keep showing the old list.
     */
    List<DriverAlertModel> notificationList = new ArrayList<>();
    /**
     * isEmptyView checks this field for null before using it.
     */
    @BindView(R.id.empty_view)
    TextView emptyView;


    private Progress progressDialog;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public NotificationFragment() {
    }

    /**
     * The column count travels in the arguments bundle, so it is still there when the fragment
     * manager recreates the fragment.
     */
    @SuppressWarnings("unused")
    public static NotificationFragment newInstance(int columnCount) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration is paired with the unregister in onDestroy, and it lets reFreshList
        // receive RefreshNotification events.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
        // The listener is attached before any view exists, but its callback uses progressDialog
        // and adapter, which are created in onViewCreated.
        WebIO.getInstance().addEvent("getAllAlerts", listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The progress dialog is created here, so getnotificationList, which shows it, can only
        // run after this point.
        progressDialog = new Progress();
        progressDialog.make(getContext());
        progressDialog.setMessage(getString(R.string.please_wait));

        adapter = new NotificatiosThreadAdapter(notificationList);
        recyclerView = view.findViewById(R.id.list);
        // Any count of 1 or less gives a vertical list; for example, 3 gives a grid with three
        // columns.
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
        }
        recyclerView.setAdapter(adapter);
        getnotificationList();
        // This runs right after the request is sent, before any reply, so on first display the
        // list is empty and the empty view shows until the listener fills it.
        isEmptyView(notificationList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Shows the progress dialog and sends an empty JSON request. The dialog is normally dismissed
     * by the listener when the reply arrives, and here only if emit throws.
     */
    public void getnotificationList() {
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            WebIO.getInstance().emit("getAllAlerts", object);
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Handles the "getAllAlerts" reply. It logs and dismisses the progress dialog at once, then
     * hands the parsing and the list update to the handler.
     */
    private FixBugListener listener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("getAllAlerts: " + result);
            progressDialog.dismiss();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The reply is expected to be JSON that maps onto DriverAlertModelResponce,
                    // and its driver alerts replace the whole current list.
                    DriverAlertModelResponce responce = new Gson().fromJson(result, DriverAlertModelResponce.class);
                    notificationList.clear();
                    notificationList.addAll(responce.getDriverAlerts());
                    isEmptyView(notificationList);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, and that is where
     * the posted list update runs.
     */
    private Handler handler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removal uses the same event name and the same listener instance that were added in
        // onCreate.
        WebIO.getInstance().remove("getAllAlerts", listener);
    }


    /**
     * The parameter shadows the field of the same name. An empty list hides the RecyclerView and
     * shows the empty view, and a non-empty list does the reverse.
     */
    public void isEmptyView(List<DriverAlertModel> notificationList) {
        if (notificationList.isEmpty()) {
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

    @Subscribe
    public void reFreshList(RefreshNotification refreshNotification) {
        // EventBus delivers a plain @Subscribe on the posting thread, so the work is moved to the
        // UI thread. It is dropped entirely when the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getnotificationList();
            }
        });
    }


}
