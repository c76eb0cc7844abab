/*
 * Fills the detail layout with one saved estimate, read from the fragment arguments under
 * DriverFareCalculaterActivity.PARCELABLE_DATA_ONE. onCreateView inflates the layout, reads the
 * parcelable and copies each estimate value into its TextView. With no arguments or no estimate,
 * the layout is returned with its default text.
 */
package driver.cab.com.fare_calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.utils.Utils;

/**
 * A saved estimate of a named member ("parcel12"): who, from where to where, when, the distance,
 * time and fare, and the notes.
 */
public class JobEstimationDetailsFragment extends Fragment {
    public static final String TAG = JobEstimationDetailsFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_estimation_details, container, false);
        // The arguments bundle is checked first because a fragment created without one has none; a
        // null estimate skips all of the filling below.
        ServerFareCalculation estimate = getArguments() != null ? getArguments().getParcelable(DriverFareCalculaterActivity.PARCELABLE_DATA_ONE) : null;
        if (estimate != null) {
            ((TextView) view.findViewById(R.id.name)).setText(estimate.getName());
            ((TextView) view.findViewById(R.id.contact)).setText(estimate.getContactNo());
            // Pickup and destination are nested beans that may be missing. Each address is set
            // only when its bean exists, so one missing bean leaves just its own view untouched.
            if (estimate.getPickUpBean() != null)
                ((TextView) view.findViewById(R.id.pick_address)).setText(estimate.getPickUpBean().getAddress());
            if (estimate.getDestinationBean() != null)
                ((TextView) view.findViewById(R.id.des_address)).setText(estimate.getDestinationBean().getAddress());
            ((TextView) view.findViewById(R.id.pick_time)).setText(estimate.getPickUpTime());
            ((TextView) view.findViewById(R.id.appointment_time)).setText(estimate.getAppointmentTime());
            ((TextView) view.findViewById(R.id.passengers)).setText(estimate.getNumberOfPassenger());
            // Without a total, the miles, time and fare views keep their layout text. With one,
            // each value is rounded by Utils.roundTwoDigits, and the fare gets a "$" prefix.
            if (estimate.getTotal() != null) {
                ((TextView) view.findViewById(R.id.total_miles)).setText(Utils.roundTwoDigits(estimate.getTotal().getTotalMiles()));
                ((TextView) view.findViewById(R.id.total_time)).setText(Utils.roundTwoDigits(estimate.getTotal().getTotalTime()));
                ((TextView) view.findViewById(R.id.total_fare)).setText("$" + Utils.roundTwoDigits(estimate.getTotal().getTotaltRate()));
            }
            ((TextView) view.findViewById(R.id.notes)).setText(estimate.getNotes());
        }
        return view;
    }
}
