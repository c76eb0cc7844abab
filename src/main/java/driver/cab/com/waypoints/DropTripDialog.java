package driver.cab.com.waypoints;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.R;

/**
 * Asks the driver whether to forward the trip or hold it for later. Extends the framework
 * DialogFragment; both buttons go to the listener with the trip and its list position.
 */
public class DropTripDialog extends DialogFragment implements View.OnClickListener {

    private DropTripDialogClickListener myListener;
    private Activity myActivity;
    private TripInfo trip;
    private int position;

    public static DropTripDialog newInstance(DropTripDialogClickListener listener, Activity activity, TripInfo trip, int position) {
        DropTripDialog frag = new DropTripDialog();
        frag.myListener = listener;
        frag.myActivity = activity;
        frag.trip = trip;
        frag.position = position;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PauseDialog);
        // Recreated by the system (rotation, process restore): the listener, activity and trip
        // newInstance gave are gone, so the dialog closes.
        if (myListener == null) dismiss();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.dialog_drop_trip, container, false);
        Button forwardBtn = fragmentView.findViewById(R.id.forward_trip);
        Button holdBtn = fragmentView.findViewById(R.id.hold_for_ater);
        forwardBtn.setOnClickListener(this);
        holdBtn.setOnClickListener(this);
        return fragmentView;
    }

    @Override
    public void onClick(View v) {
        myListener.onDropTripDialogButtonsClick(this, myActivity, v, trip, position);
    }

    public interface DropTripDialogClickListener {
        void onDropTripDialogButtonsClick(DialogFragment dialog, Activity activity, View view, TripInfo trip, int position);
    }
}
