package driver.cab.com.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import driver.cab.com.R;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.communication.models.Fleet2;

/**
 * The checklist the driver confirms before a trip starts: the daily vehicle check (with the
 * vehicle shown) or the WAV trip check. Done goes to the listener, which dismisses the dialog.
 */
public class TripChecklistDialog extends DialogFragment {

    private TripChecklistDialogClickListener myListener;
    private String title;
    private String subtitle;
    private String vehicle;

    public static TripChecklistDialog newInstance(TripChecklistDialogClickListener listener, Activity activity, String title, String subtitle) {
        TripChecklistDialog frag = new TripChecklistDialog();
        frag.myListener = listener;
        frag.title = title;
        frag.subtitle = subtitle;
        return frag;
    }

    public static TripChecklistDialog newInstance(TripChecklistDialogClickListener listener, Activity activity, String title, String subtitle, Fleet2 fleet) {
        TripChecklistDialog frag = newInstance(listener, activity, title, subtitle);
        if (fleet != null) {
            frag.vehicle = fleet.getDriverCar() + " " + fleet.getDriverCarNumber();
        }
        return frag;
    }

    public static TripChecklistDialog newInstance(TripChecklistDialogClickListener listener, Activity activity, String title, String subtitle, Fleet fleet) {
        TripChecklistDialog frag = newInstance(listener, activity, title, subtitle);
        if (fleet != null) {
            frag.vehicle = fleet.getDriverCar() + " " + fleet.getDriverCarNumber();
        }
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PauseDialog);
        // Recreated by the system (rotation, process restore): the listener and texts newInstance
        // gave are gone, so the checklist closes.
        if (myListener == null) dismiss();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.dialog_trip_checklist, container, false);
        TextView titleTV = fragmentView.findViewById(R.id.title);
        TextView subtitleTV = fragmentView.findViewById(R.id.subtitle);
        TextView vehicleTV = fragmentView.findViewById(R.id.vehicle);
        Button doneBtn = fragmentView.findViewById(R.id.done_btn);
        titleTV.setText(title);
        subtitleTV.setText(subtitle);
        if (vehicle != null) {
            vehicleTV.setText(vehicle);
        } else {
            vehicleTV.setVisibility(View.GONE);
        }
        doneBtn.setOnClickListener(v -> myListener.onTripChecklistDialogDoneButtonClick(TripChecklistDialog.this));
        return fragmentView;
    }

    public interface TripChecklistDialogClickListener {
        void onTripChecklistDialogDoneButtonClick(DialogFragment dialog);
    }
}
