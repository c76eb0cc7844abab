/*
 * Lists the fare estimates stored in the local database for the signed-in user's company, and
 * offers a button that starts a new one. onCreateView loads the cards by company id, hands them to
 * a SaveJobListAdapter, and sends the new-estimate tap to the host DriverFareCalculaterActivity.
 * The host must implement SetToolBarTitle, which onResume uses to set the title from TAG.
 */
package driver.cab.com.fare_calc;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import driver.cab.com.R;
import driver.cab.com.adapter.SaveJobListAdapter;
import driver.cab.com.communication.SetToolBarTitle;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.communication.models.User;
import driver.cab.com.utils.UserData;

import java.util.ArrayList;
import java.util.List;

/**
 * The fare calculator's home: the estimates saved on this device for the driver's company, newest
 * last, and a button to make a new one. A saved card opens the estimate.
 */
public class JobEstimationMainFragment extends Fragment {
    public static final String TAG = JobEstimationMainFragment.class.getName();

    private SetToolBarTitle mCallback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // SetToolBarTitle.
        mCallback = (SetToolBarTitle) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_estimation_main, container, false);
        ListView listView = view.findViewById(R.id.list);
        // The empty view shows whenever the adapter has no rows, including when no user or company
        // is stored.
        listView.setEmptyView(view.findViewById(R.id.empty));
        List<ServerFareCalculation> saved = new ArrayList<>();
        User user = UserData.getUser(requireContext());
        // With no stored user or company, the list stays empty and the database is not queried.
        if (user != null && user.getDriverCompany() != null) {
            saved.addAll(SQLiteDatabaseHandler.getHandler(requireContext()).getCalculationCardById(requireContext(), user.getDriverCompany().getId()));
        }
        listView.setAdapter(new SaveJobListAdapter(requireContext(), R.layout.driver_calculation_card, saved));
        // The cast requires the host activity to be a DriverFareCalculaterActivity.
        view.findViewById(R.id.new_estimate).setOnClickListener(v -> ((DriverFareCalculaterActivity) requireActivity()).replaceNewJobEstimation());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the title is set again each time this fragment becomes
        // visible.
        mCallback.SetToolBarTitle(TAG);
    }
}
