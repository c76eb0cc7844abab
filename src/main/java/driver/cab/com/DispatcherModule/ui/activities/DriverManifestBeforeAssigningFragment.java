/*
 * Reads the parcelable list from its arguments and shows it in a vertical RecyclerView with an
 * empty view. Rows are read-only: the adapter's click callback does nothing.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.DispatcherModule.adapters.DriverManifestListAdapter;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the TripInfo rows of the "assignsList" argument as the driver's manifest.
 */
public class DriverManifestBeforeAssigningFragment extends Fragment {
    /**
     * The fully qualified class name is both the fragment's tag and the class name the hosting
     * activity passes to Fragment.instantiate.
     */
    public static final String TAG = DriverManifestBeforeAssigningFragment.class.getName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the in-progress trips layout, so that layout must keep the list and empty_view
        // ids looked up below.
        return inflater.inflate(R.layout.fragment_trips_in_progress, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<TripInfo> assignsList = null;
        // Missing arguments and a missing key both end as an empty list, so the adapter never
        // receives null and shows the empty view instead.
        if (getArguments() != null)
            assignsList = getArguments().getParcelableArrayList(DriverManifestBeforeAssigningActivity.KEY_ASSIGNS_LIST);
        if (assignsList == null)
            assignsList = new ArrayList<>();

        RecyclerView recyclerView = view.findViewById(R.id.list);
        LinearLayout empty = view.findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The click override is empty, so tapping a manifest row does nothing on this screen.
        DriverManifestListAdapter adapter = new DriverManifestListAdapter(this, assignsList) {
            @Override
            public void onClickListener(TripInfo item) {
            }
        };
        // The adapter is given the empty view, which it can show when the list has no rows.
        adapter.setEmpty(empty);
        recyclerView.setAdapter(adapter);
    }
}
