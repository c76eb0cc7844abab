/*
 * Shows a list of dash cameras fetched over the WebIO socket connection. onCreate registers
 * camerasListListener for the "getCamerasList" event, and onDestroy removes it, so replies are
 * handled for the fragment's whole life. onViewCreated builds the RecyclerView adapter over an
 * empty list and then sends the request through getCamerasList. When a reply arrives, the listener
 * parses it with Gson on mHandler's thread and either hands the cameras to the adapter or shows
 * the server's message. It then dismisses the progress dialog that the request opened.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import driver.cab.com.DispatcherModule.adapters.DashCamerasListAdapter;
import driver.cab.com.DispatcherModule.models.DashCamera;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.CamerasResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VehicleCameraFragment extends Fragment {

    public static final String TAG = VehicleCameraFragment.class.getName();
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.empty_text)
    TextView emptyTextTV;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    /**
     * Passed to the adapter through setEmpty in onViewCreated rather than shown or hidden by this
     * fragment.
     */
    @BindView(R.id.empty_view)
    LinearLayout empty;
    /**
     * Created in onCreate and shown by getCamerasList. It is dismissed by the reply listener, or
     * by getCamerasList itself when sending fails.
     */
    private Progress mProgress;
    private User me;
    /**
     * Starts as an empty list given to the adapter, then points at the list built from each
     * successful reply.
     */
    private List<DashCamera> dashCameraList;
    private DashCamerasListAdapter adapter;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. The
     * socket listener posts onto it so that parsing and adapter updates run there rather than on
     * the thread that calls call().
     */
    private android.os.Handler mHandler = new android.os.Handler();

    /**
     * Takes no arguments and sets no Bundle, so nothing is read back from getArguments.
     */
    public static VehicleCameraFragment newInstance() {
        VehicleCameraFragment fragment = new VehicleCameraFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // The dialog is made here with the fragment's context so that getCamerasList can show it
        // once the view exists.
        mProgress = new Progress();
        mProgress.make(getContext());
        // The listener is registered before any view exists and stays registered until onDestroy.
        // remove must receive this same listener instance to unregister it.
        WebIO.getInstance().addEvent("getCamerasList", camerasListListener);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove("getCamerasList", camerasListListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dash_cameras, container, false);
        // ButterKnife fills the @BindView fields from this view, so main, emptyTextTV,
        // recyclerView and empty are usable only after this call.
        ButterKnife.bind(this, view);

        // The size from Utils.getBodyFontSize is applied in scaled pixels, so it follows the
        // user's font scale.
        emptyTextTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        me = UserData.getProfileInfo(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        dashCameraList = new ArrayList<>();
        // The adapter receives the fragment and the initial empty list, and its click hook is
        // overridden with an empty body.
        adapter = new DashCamerasListAdapter(VehicleCameraFragment.this, dashCameraList) {
            @Override
            public void onClickListener(DashCamera dashCamera) {

            }
        };
        adapter.setEmpty(empty);
        recyclerView.setAdapter(adapter);

        /*Get Dash Cameras List from server*/
        getCamerasList();
    }

    /*Fix bug Listener*/
    private FixBugListener camerasListListener = new FixBugListener() {
        // Receives the raw JSON text of a getCamerasList reply. It logs the text, then posts all
        // parsing and UI work to mHandler.
        @Override
        public void call(String arg) {
            Utils.print("getCamerasList: " + arg);
            mHandler.post(() -> {
                try {
                    Gson g = new Gson();
                    // A parse failure or any exception below lands in the catch block, which shows
                    // the exception message instead of updating the list.
                    CamerasResponse response = g.fromJson(arg, CamerasResponse.class);
                    if (response.isSuccess()) {
                        dashCameraList = new ArrayList<>();
                        // The field now refers to the camera list Gson built from the reply.
                        dashCameraList = response.getCameras();
                        System.out.println("===sizee-------" + dashCameraList.size());
                        // setFilter hands the new list to the adapter, and notifyDataSetChanged
                        // makes the RecyclerView rebind its rows.
                        adapter.setFilter(dashCameraList);
                        adapter.notifyDataSetChanged();
                    } else {
                        Utils.showError(getView(), response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showError(getView(), e.getMessage());
                }
                // Runs after both the success and the error paths, so the dialog shown in
                // getCamerasList closes once a reply has been handled.
                if (mProgress != null) {
                    mProgress.dismiss();
                }
            });
        }
    };

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Shows the progress dialog only when the network check passes. Without a network connection,
     * only an error is shown and nothing is sent. After a send, the dialog is closed here if emit
     * returns false or throws, and otherwise by the reply listener.
     */
    private void getCamerasList() {
        if (Utils.isInternetAvailable(getContext())) {
            mProgress.show();
            try {
                // The request carries an empty JSON object as its payload.
                JSONObject obj = new JSONObject();
                if (!WebIO.getInstance().emit("getCamerasList", obj)) {
                    mProgress.dismiss();
                    Utils.showError(getView(), getString(R.string.error_occured));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } else {
            Utils.showError(getView(), getString(R.string.internet_not_enabled));
        }
    }
}
