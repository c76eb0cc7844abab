/*
 * Shows a dispatcher dashboard with four count tiles and a trip-completion bar, filled from the
 * reply to a "driverDispatchDashboard" socket request. onCreate registers the reply listener and
 * the EventBus subscriber, and onResume sends the request through getDashboardData. The listener
 * parses the JSON with Gson on the UI handler and then calls setData and setValueToSeekBar, or
 * showDialog when the reply reports failure. The loader opened by the request is closed by the
 * listener, or at once when the emit fails. Tile taps open other screens through ActivityUtils,
 * and DialogAlertEvent posts on the bus raise an alert.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import driver.cab.com.DispatcherModule.models.ResponseDispatcherDashboard;
import driver.cab.com.ProgressBarAnimation;
import driver.cab.com.R;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.DialogAlertEvent;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

@Deprecated
public class DispatcherDashboardFragment extends Fragment {
    public static final String TAG = DispatcherDashboardFragment.class.getName();
    /**
     * Loader created once in onCreate, shown by getDashboardData and dismissed by the listener or
     * on a failed emit, so it must exist before the first request.
     */
    private Progress mProgress;
    @BindView(R.id.main)
    ConstraintLayout main;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.fwd_count_tv)
    TextView fwdCountTV;
    @BindView(R.id.progress_trips_count_tv)
    TextView progressCountTV;
    @BindView(R.id.active_drivers_count_tv)
    TextView driversCountTV;
    @BindView(R.id.ready_count_tv)
    TextView readyCountTV;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.active_drivers_btn)
    CardView activeDriversBtn;
    @BindView(R.id.trips_in_progress_btn)
    CardView tripsInProgressBtn;
    @BindView(R.id.mark_ready_btn)
    CardView markReadyBtn;
    @BindView(R.id.fwd_trips_btn)
    CardView fwdTripsBtn;
    @BindView(R.id.top_counter)
    FontTextView topCounter;
    @BindView(R.id.top_counter_status)
    FontTextView topCounterStatus;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.seek_bar_card)
    CardView seekBarCard;

    public DispatcherDashboardFragment() {

    }

    /**
     * Built with the looper of the thread that constructs the fragment; the listener posts through
     * it so parsing and view updates run there rather than on whatever thread calls the listener.
     */
    private Handler uiHandler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy means alert events are delivered from
        // creation to destruction, not only while the fragment is resumed.
        EventBus.getDefault().register(this);
        mProgress = new Progress();
        mProgress.make(getContext());
        // Attached before onResume sends the first request, so the first reply cannot arrive
        // unheard; the same listener instance must be passed to remove in onDestroy.
        WebIO.getInstance().addEvent("driverDispatchDashboard", dashboardListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground requests the counts again, so the tiles refresh after the
        // user comes back from a detail screen.
        getDashboardData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WebIO.getInstance().remove("driverDispatchDashboard", dashboardListener);
    }

    /**
     * Receives the raw reply string and defers all parsing to the UI handler. A success reply
     * fills the tiles and the bar, a failure shows its message in a dialog, and the loader is
     * dismissed in both cases.
     */
    private FixBugListener dashboardListener = new FixBugListener() {
        @Override
        public void call(final String result) {
            Utils.print("driverDispatchDashboard: " + result);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    ResponseDispatcherDashboard response = new Gson().fromJson(result, ResponseDispatcherDashboard.class);
                    if (response.isSuccess()) {
                        setData(response);
                        setValueToSeekBar(response.getCompletedTrips(), response.getTotalTrips());
                    } else {
                        showDialog(response.getMessage());
                    }
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                }
            });
        }
    };

    /**
     * Matches each item to a tile by its exact name. Items whose name matches none of the four
     * cases are ignored, and tiles with no matching item keep their previous content. A null or
     * empty list changes nothing.
     */
    private void setData(ResponseDispatcherDashboard response) {
        List<ResponseDispatcherDashboard.DashboardItems> items = response.getItems();
        if (items != null && items.size() > 0) {
            String count;
            for (int i = 0; i < items.size(); i++) {
                // Pads single digits to two characters: a value of 7 shows as "07", while 12 shows
                // as "12".
                if (items.get(i).getValue() < 10) {
                    count = "0" + items.get(i).getValue();
                } else {
                    count = "" + items.get(i).getValue();
                }

                switch (items.get(i).getName()) {
                    case "Trips in Progress":
                        img2.setImageResource(R.drawable.trips_in_progress);
                        tv2.setText(items.get(i).getName());
                        progressCountTV.setText(count);
                        break;
                    case "Marked Ready":
                        img3.setImageResource(R.drawable.marked_ready_bashdoard);
                        tv3.setText(items.get(i).getName());
                        readyCountTV.setText(count);
                        break;
                    case "Forwarded Trips":
                        img4.setImageResource(R.drawable.fwd_dashboard);
                        tv4.setText(items.get(i).getName());
                        fwdCountTV.setText(count);
                        break;
                    case "Active Drivers":
                        img1.setImageResource(R.drawable.driver_circlized);
                        tv1.setText(items.get(i).getName());
                        driversCountTV.setText(count);
                        break;
                }
            }
        }
    }

    /**
     * The label is set before any parsing, so "3 of 10" appears even when a value is not numeric.
     * With totalTrips "10" and completedTrips "3", the bar's max becomes 10 and it animates from 0
     * to 3 over 200 ms. A non-numeric totalTrips is caught before setMax runs; a non-numeric
     * completedTrips leaves the new max in place but starts no animation.
     */
    private void setValueToSeekBar(String completedTrips, String totalTrips) {
        topCounter.setText(completedTrips + " of " + totalTrips);
        try {
            seekBar.setMax(Integer.parseInt(totalTrips));
            ProgressBarAnimation anim = new ProgressBarAnimation(seekBar, 0, Integer.parseInt(completedTrips));
            anim.setDuration(200);
            seekBar.startAnimation(anim);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static DispatcherDashboardFragment newInstance() {
        return new DispatcherDashboardFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dispatcher_dashboad, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Consuming every touch makes the bar display-only: the user cannot drag it, and its
        // position comes only from setValueToSeekBar.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * seek_bar and seek_bar_card are bound here but match no case below, so a click on them has no
     * effect; the whole-trips list opens from seek_bar_card_view instead.
     */
    @OnClick({R.id.seek_bar_card_view, R.id.seek_bar, R.id.active_drivers_btn, R.id.trips_in_progress_btn, R.id.mark_ready_btn, R.id.fwd_trips_btn, R.id.seek_bar_card, R.id.create_nemt_trip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.active_drivers_btn:
                ActivityUtils.startActiveDriversListActivity(requireActivity());
                break;
            case R.id.trips_in_progress_btn:
                ActivityUtils.startTripsInProgressActivity(requireActivity(), "ALL");
                break;
            case R.id.mark_ready_btn:
                ActivityUtils.startMarkedReadyTripsActivity(requireActivity());
                break;
            case R.id.fwd_trips_btn:
                ActivityUtils.startForwardedTripsListActivity(requireActivity());
                break;
            case R.id.create_nemt_trip:
                ActivityUtils.startCreateNEMTTripActivity(requireActivity());
                break;
            case R.id.seek_bar_card_view:
                ActivityUtils.startAllTripsActivity(requireActivity());
                break;
        }
    }

    /**
     * Shows the loader and sends an empty JSON object as the request. When emit returns false, the
     * loader is closed here and an error is shown on the fragment's view; otherwise the listener
     * closes it when the reply arrives.
     */
    public void getDashboardData() {
        mProgress.show();
        if (!WebIO.getInstance().emit("driverDispatchDashboard", new JSONObject())) {
            mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Uses the AppCompat dialog and makes it non-cancelable, so only the OK button closes it. The
     * window background is replaced with the transparent colour before showing, so only the
     * inflated layout is visible.
     */
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(view);
        TextView messageTextView = view.findViewById(R.id.message);
        messageTextView.setText(message);
        Button okBtn = view.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * EventBus subscriber for DialogAlertEvent; with no thread mode given, EventBus calls it on
     * the thread that posted the event.
     */
    @Subscribe
    public void onDisplayDialogEvent(DialogAlertEvent event) {
        showAlert(event.getMessage());
    }

    /**
     * Unlike showDialog, this uses the framework AlertDialog, fills in the title, and keeps the
     * default cancelable behaviour, so back can also close it. Here the window background is set
     * after show.
     */
    private void showAlert(String message) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(requireActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(view);
        TextView msg = view.findViewById(R.id.message);
        TextView title = view.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        msg.setText(message);
        Button okBtn = view.findViewById(R.id.ok_btn);
        final android.app.AlertDialog alertDialog = builder.create();
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }
}
