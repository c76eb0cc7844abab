/*
 * Shows the app's guided tours as a vertical RecyclerView list and launches the tour screen the
 * user picks. Two parallel static arrays drive it: TOURS gives the screen class and TITLES gives
 * the row text at the same index. onViewCreated builds one row per TOURS entry and tags each row
 * with its index, so the click handler can map the row back to a class.
 */
package driver.cab.com.walkthrough;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.adapter.AppInfoListAdapter;
import driver.cab.com.communication.models.AppInfoObject;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the app's guided tours; tapping a row starts that tour's screen.
 */
public class WalkthroughSectionsFragment extends Fragment {
    public static final String TAG = WalkthroughSectionsFragment.class.getName();

    /**
     * Tour screens in list order, each with its row title below at the same index.
     */
    private static final Class<?>[] TOURS = {HomeScreenWalkthrough.class, AssignedModuleWalkthrough.class,
            TripCallToolTipTour.class, CancelTripWalkthrough.class, SelectNewVehicleWalkthrough.class,
            TripHistoryWalkthrough.class, EarningsWalkthrough.class, UpdateSigantureWalkthrough.class,
            SupportSectionTour.class, SettingsWalkthrough.class, HowToCreateFareEstimateWalkthrough.class,
            DispatcherDashboardWalkthrough.class, DispatchTodaysTripsTour.class, CreateNEMTTripWalkthrough.class,
            EditTripWalkthrough.class, ForwardTripWalkthrough.class, MarkUnmarkReadyTripTour.class,
            ApproachingTripsTour.class, ActiveDriversWalkthrough.class, AddNewDriverWalkthrough.class};

    /**
     * TITLES must have at least as many entries as TOURS, because the loop runs to TOURS.length
     * and reads TITLES[i]. If TITLES is shorter, the loop throws ArrayIndexOutOfBoundsException.
     * If an entry is inserted in only one array, rows show one tour's title but open another tour.
     */
    private static final int[] TITLES = {R.string.tour_home_dashboard, R.string.tour_assigned_trips,
            R.string.tour_trip_call, R.string.tour_cancel_trip, R.string.tour_select_vehicle,
            R.string.tour_trip_history, R.string.tour_earnings, R.string.tour_update_signature,
            R.string.tour_support, R.string.tour_settings, R.string.tour_fare_estimate,
            R.string.tour_dispatcher_dashboard, R.string.tour_todays_trips, R.string.tour_create_trip,
            R.string.tour_edit_trip, R.string.tour_forward_trip, R.string.tour_mark_ready,
            R.string.tour_approaching_trips, R.string.tour_active_drivers, R.string.tour_add_driver};

    /**
     * The system re-creates fragments through a no-argument constructor, so any setup must not
     * depend on constructor parameters.
     */
    public WalkthroughSectionsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_walkthrough_sections, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<AppInfoObject> dataList = new ArrayList<>();
        for (int i = 0; i < TOURS.length; i++) {
            // For example, at i = 2 the row text comes from R.string.tour_trip_call, and tapping
            // that row starts TripCallToolTipTour, the third entry in TOURS.
            dataList.add(new AppInfoObject(i, -1, getString(TITLES[i]), ""));
        }

        AppInfoListAdapter adapter = new AppInfoListAdapter(getContext(), dataList) {
            @Override
            public void onClickItem(AppInfoObject data, int position) {
                // The tag id read back from the row is used as a direct index into TOURS, so it
                // must equal the i stored when the row was built. An out-of-range value throws
                // ArrayIndexOutOfBoundsException.
                startActivity(new Intent(getContext(), TOURS[data.getTagId()]));
            }
        };
        // This setup runs after onCreateView has returned the inflated layout, so the recyclerview
        // id is already in the hierarchy.
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);
    }
}
