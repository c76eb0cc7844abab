/*
 * Shows the dispatcher dashboard as a three-column grid of count items plus a trip-completion bar,
 * filled from the reply to a "driverDispatchDashboard" socket request. The listener and EventBus
 * subscriber are registered in onCreate and removed in onDestroy. onResume sends a request with
 * the loader, and the listener parses the reply with Gson on the UI handler, passing items to
 * DashboardGridAdapter and the totals to the bar. startProgressUpdate runs a countdown thread that
 * refreshes the data without the loader each time the countdown reaches zero, and onPause stops
 * that thread and its handler. Card and button taps open other screens through ActivityUtils.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import driver.cab.com.DispatcherModule.adapters.DashboardGridAdapter;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class
DispatcherDashboardFragmentNew extends Fragment {
    public static final String TAG = DispatcherDashboardFragmentNew.class.getName();
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.top_counter)
    FontTextView topCounter;
    @BindView(R.id.top_counter_status)
    FontTextView topCounterStatus;
    @BindView(R.id.seek_bar_card)
    CardView seekBarCard;
    @BindView(R.id.create_nemt_trip)
    Button create_nemt_trip;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.today_status)
    FontTextView today_status;
    @BindView(R.id.future_card)
    CardView futureCard;
    @BindView(R.id.progress_view)
    RelativeLayout progress_view;
    /**
     * Loader created in onCreate; shown only when getDashboardData is asked to, and dismissed by
     * the listener, on a failed emit, or in onDestroy.
     */
    private Progress mProgress;
    private GridLayoutManager gridLayoutManager;
    /**
     * Created in onViewCreated over dashboardItems; each successful reply hands it a new item list
     * through setData.
     */
    private DashboardGridAdapter adapter;
    private List<ResponseDispatcherDashboard.DashboardItems> dashboardItems;
    /**
     * Countdown thread from startProgressUpdate; onPause interrupts it and clears the reference.
     */
    private Thread progressThread;
    /**
     * Receives the countdown's progress updates; it must be non-null while the countdown runs, and
     * onPause clears its queue and sets it to null.
     */
    private Handler progressbar_handler;
    /**
     * Written by the countdown thread and read by the runnables it posts; it runs from 100 down to
     * 0 in each cycle.
     */
    private int progressStatus = 0; // for progressbar

    public DispatcherDashboardFragmentNew() {

    }
    /**
     * Built with the constructing thread's looper; the socket listener posts through it so view
     * changes run there rather than on the thread that calls the listener.
     */
    private Handler uiHandler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mProgress = new Progress();
        mProgress.make(getContext());
        // Attached before onResume sends the first request, so its reply is not lost; the same
        // instance must be passed to remove in onDestroy.
        WebIO.getInstance().addEvent("driverDispatchDashboard", dashboardListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests with the loader on every resume; timed refreshes from the countdown pass false
        // instead.
        getDashboardData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing pending posts first stops queued progress values reaching the bar after pause.
        // Interrupting the thread then wakes its sleep, so run returns without sending a refresh
        // or starting another cycle.
        if (progressbar_handler != null) {
            progressbar_handler.removeCallbacksAndMessages(null);
            progressbar_handler = null;
        }
        if (progressThread != null && progressThread.isAlive()) {
            progressThread.interrupt();
            progressThread = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WebIO.getInstance().remove("driverDispatchDashboard", dashboardListener);
        // Closes a loader still open when no reply arrived before destruction.
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    /**
     * Receives the raw reply string and defers parsing to the UI handler. A success reply updates
     * the grid and the bar, a failure shows its message, and the loader is dismissed in both
     * cases.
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
     * Hands the items to the grid adapter and redraws every cell; a null or empty list keeps the
     * grid as it was. This needs the adapter from onViewCreated, which exists because requests are
     * sent only from onResume onward.
     */
    private void setData(ResponseDispatcherDashboard response) {
        List<ResponseDispatcherDashboard.DashboardItems> items = response.getItems();
        if (items != null && items.size() > 0) {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The separator comes from the o_f string resource, so the label reads completed, that word,
     * then total. With "3" and "10" the bar's max becomes 10 and it animates from 0 to 3 over 200
     * ms. A non-numeric value is caught; the label has already been set by then.
     */
    private void setValueToSeekBar(String completedTrips, String totalTrips) {
        topCounter.setText(completedTrips + " " + getString(R.string.o_f) + " " + totalTrips);
        try {
            seekBar.setMax(Integer.parseInt(totalTrips));
            ProgressBarAnimation anim = new ProgressBarAnimation(seekBar, 0, Integer.parseInt(completedTrips));
            anim.setDuration(200);
            seekBar.startAnimation(anim);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static DispatcherDashboardFragmentNew newInstance() {
        return new DispatcherDashboardFragmentNew();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_new, container, false);
        ButterKnife.bind(this, view);
        // Each size comes from Utils.getBodyFontSize and is applied in sp units, so the text also
        // follows the system font scale.
        today_status.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        topCounter.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        topCounterStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        create_nemt_trip.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Consuming every touch keeps the bar display-only; its position changes only through
        // setValueToSeekBar.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Three columns, so for example seven items fill two full rows plus one cell. The adapter
        // starts over an empty list, so the grid stays blank until the first successful reply.
        gridLayoutManager = new GridLayoutManager(requireActivity(), 3);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        dashboardItems = new ArrayList<>();
        adapter = new DashboardGridAdapter(requireActivity(), dashboardItems);
        recyclerView.setAdapter(adapter);
        progress_view.setVisibility(View.GONE);
    }

    /**
     * Only these three views trigger navigation; every other dashboard cell is handled by the grid
     * adapter, not here.
     */
    @OnClick({R.id.future_card, R.id.seek_bar_card_view, R.id.create_nemt_trip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_nemt_trip:
                ActivityUtils.startCreateNEMTTripActivity(requireActivity());
                break;
            case R.id.seek_bar_card_view:
                ActivityUtils.startAllTripsActivity(requireActivity());
                break;
            case R.id.future_card:
                ActivityUtils.startFutureTripsActivity(requireActivity());
                break;
        }
    }

    /**
     * Resets the countdown to 100 and starts a thread that lowers it by 1 every 100 ms, posting
     * each new value to progressbar_handler, so one cycle lasts about 10 seconds. When the
     * countdown reaches zero, the thread sends a refresh without the loader and calls this method
     * again, which starts the next cycle on a new thread. progressbar_handler must be set before
     * the first call, because each step posts through it.
     */
    private void startProgressUpdate() {
        progressStatus = 100;
        progressBar.setProgress(progressStatus, true);
        progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (progressStatus > 0) {
                    progressStatus -= 1;
                    progressbar_handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progressStatus, true);
                        }
                    });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // The thread is interrupted in onPause
                        return;
                    }
                }
                getDashboardData(false);
                startProgressUpdate();
            }
        });
        progressThread.start();
    }

    /**
     * Passing false skips showing the loader for timed refreshes; a failed emit still dismisses
     * the loader and shows the error on the fragment's view either way.
     */
    public void getDashboardData(boolean showLoader) {
        if (showLoader) mProgress.show();
        if (!WebIO.getInstance().emit("driverDispatchDashboard", new JSONObject())) {
            mProgress.dismiss();
            Utils.showError(getView(), getString(R.string.error_occured));
        }
    }

    /**
     * Non-cancelable, so only the OK button closes it; the transparent window background is
     * applied before show, leaving only the inflated layout visible.
     */
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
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
     * default cancelable behaviour; here the window background is set after show.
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
