/*
 * Shows the details of one assigned trip in a dialog and passes the forward, close and cancel taps
 * to a listener. newInstance keeps the listener in a static field and the activity and job in
 * instance fields, with no fragment arguments. onCreateView binds the views with ButterKnife and
 * fills them from the job in setViews. It then wires the three buttons to onClick, which hands
 * each tap to the listener without dismissing.
 */
package driver.cab.com.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import driver.cab.com.R;
import driver.cab.com.communication.response.AssignListItems.AssignsJob;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.Date;

import org.joda.time.DateTime;

/**
 * Extends the framework android.app.DialogFragment, not the androidx one, so it has to be shown
 * through a framework FragmentManager.
 */
public class ReadyTripDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Static, so the last newInstance call decides the listener for every instance.
     */
    static ReadyTripDialogClickListener myListener;
    private Activity myActivity;
    private View fragmentView;
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and stay null before that.
     */
    @BindView(R.id.timestamp)
    RelativeTimeTextView timeStamp;
    @BindView(R.id.pickup_timestamp)
    RelativeTimeTextView pickupTime;
    @BindView(R.id.pick_from)
    FontTextView pickFrom;
    @BindView(R.id.drop_to)
    FontTextView dropTo;
    @BindView(R.id.ts_layout)
    LinearLayout readyLayout;
    @BindView(R.id.pickup_time)
    LinearLayout pickupLayout;
    @BindView(R.id.forward_btn)
    LinearLayout forward_btn;
    @BindView(R.id.cancel_trip)
    TextView cancelTrip;
    @BindView(R.id.status)
    TextView tripID;
    @BindView(R.id.header)
    TextView name;
    @BindView(R.id.close_btn)
    ImageView close_btn;
    @BindView(R.id.forwarded)
    TextView forwarded;
    private AssignsJob assignsJob;

    public static ReadyTripDialog newInstance(ReadyTripDialogClickListener listener, Activity activity, AssignsJob assignsJob) {
        ReadyTripDialog frag = new ReadyTripDialog();
        myListener = listener;
        frag.myActivity = activity;
        frag.assignsJob = assignsJob;
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.customDialogUpDown);
        // Recreated by the system (rotation, process restore): the job newInstance gave is gone
        // and the static listener is the old screen's or none, so the card closes.
        if (assignsJob == null) dismiss();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.dialog_ready_trip, container, false);

        // Binding must come before setViews, which writes into the bound fields.
        ButterKnife.bind(this, fragmentView);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);

        setViews();

        close_btn.setOnClickListener(this);
        forward_btn.setOnClickListener(this);
        cancelTrip.setOnClickListener(this);

        return fragmentView;
    }

    private void setViews() {
        // The client and driver are optional. A null client leaves the header as the layout set
        // it, and a null driver hides the forwarded label.
        if (assignsJob.getPriorityClient() != null) {
            name.setText(assignsJob.getPriorityClient().getDisplayName());
        }
        tripID.setText(assignsJob.getTripId());
        if (assignsJob.getDriver() != null) {
            forwarded.setVisibility(View.VISIBLE);
            forwarded.setText(assignsJob.getDriver().getDisplayName());
        } else {
            forwarded.setVisibility(View.GONE);
        }
        // Address and ready-since time share one try block. If handleDate fails to parse, the
        // error is only printed and the origin address already set stays shown.
        try {
            String modify_address = assignsJob.getJobOriginAddress();
            pickFrom.setText(modify_address);
            handleDate(timeStamp, assignsJob.getReadySince());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If formatting the schedule time fails, pickupTime keeps its layout text.
        try {
            pickupTime.setText(DateUtils.standardFormat(assignsJob.getScheduleTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exactly one of the two time rows shows: the ready-since row for jobs ready for pickup,
        // the scheduled pickup row otherwise.
        if (assignsJob.isReadyForPickup()) {
            pickupLayout.setVisibility(View.GONE);
            readyLayout.setVisibility(View.VISIBLE);
        } else {
            pickupLayout.setVisibility(View.VISIBLE);
            readyLayout.setVisibility(View.GONE);
        }
        dropTo.setText(assignsJob.getJobDestinationAddress());

        // Tapping either address copies that job address through Utils.setClipboard, using the
        // activity held in myActivity.
        pickFrom.setOnClickListener(view -> {
            Utils.setClipboard(myActivity, assignsJob.getJobOriginAddress());
        });

        dropTo.setOnClickListener(view -> {
            Utils.setClipboard(myActivity, assignsJob.getJobDestinationAddress());
        });
    }

    /**
     * Parses the ISO string to a DateTime and converts it to a Date. DateUtils.printDifference
     * then formats the gap to the current time. Any parse error propagates to the catch in
     * setViews.
     */
    private void handleDate(final RelativeTimeTextView time, final String isoDate) throws Exception {
        DateTime dateTime = DateUtils.parseIso(isoDate);
        time.setText(DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Forward and cancel pass the job along, and close passes only the view. None of the three
     * taps dismisses the dialog here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forward_btn:
                myListener.onReadyFwdButtonClick(this, myActivity, v,assignsJob);
                break;
            case R.id.close_btn:
                myListener.onReadyCloseButtonClick(this, myActivity, v);
                break;
            case R.id.cancel_trip:
                myListener.onReadyCancelButtonClick(this, myActivity, v,assignsJob);
                break;
        }
    }

    public interface ReadyTripDialogClickListener {
        void onReadyFwdButtonClick(DialogFragment dialog, Activity activity, View v, AssignsJob assignsJob);
        void onReadyCloseButtonClick(DialogFragment dialog, Activity activity, View v);
        void onReadyCancelButtonClick(DialogFragment dialog, Activity activity, View v, AssignsJob assignsJob);
    }
}
