/*
 * Registers two socket listeners in onCreate and removes them in onDestroy. onViewCreated builds
 * both adapters over lists this fragment owns, then emits both requests, with the trips request
 * carrying no coordinates. Each reply is posted to the handler and refills its list in place
 * before the adapter is notified. The drivers adapter is given this fragment, and setDriver emits
 * the trips request again with the chosen driver's position, so tripsListener replaces the list
 * once more.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import driver.cab.com.DispatcherModule.adapters.AlcTripsAdapter;
import driver.cab.com.DispatcherModule.adapters.BottomDriversAdapter;
import driver.cab.com.R;
import driver.cab.com.communication.Events;
import driver.cab.com.communication.models.ALCTrip;
import driver.cab.com.communication.models.CustomLocation;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The NEMT (ALC) marketplace: a strip of the nearby drivers ("getDispatchNearByDrivers") from which
 * the dispatcher picks one, over the marketplace's trips (Events.GET_ALC_MARKETPLACE_TRIPS), by
 * time until a driver is picked, then nearest to the picked driver first.
 */
public class AlcMarketplaceFragment extends Fragment {
    public static final String TAG = AlcMarketplaceFragment.class.getName();

    /**
     * Bound to the thread that creates the fragment. The listeners post here so that the lists and
     * adapters change only on that thread.
     */
    private Handler handler = new Handler();
    private RecyclerView driversList;
    private BottomDriversAdapter adapter;
    /**
     * Both adapters keep these list instances, so replies refill them instead of replacing them.
     */
    private List<CustomLocation> drivers = new ArrayList<>();
    private RecyclerView tripsList;
    private AlcTripsAdapter tripsAdapter;
    private List<ALCTrip> trips = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before onViewCreated emits, so the first replies are caught.
        WebIO.getInstance().addEvent("getDispatchNearByDrivers", driversListener);
        WebIO.getInstance().addEvent(Events.GET_ALC_MARKETPLACE_TRIPS, tripsListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alc_marketplace, container, false);
        driversList = view.findViewById(R.id.drivers_list);
        tripsList = view.findViewById(R.id.trips_list);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        driversList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new BottomDriversAdapter(getContext(), this, drivers);
        driversList.setAdapter(adapter);
        tripsList.setLayoutManager(new LinearLayoutManager(getContext()));
        tripsAdapter = new AlcTripsAdapter(trips);
        tripsList.setAdapter(tripsAdapter);
        // The requests go out only after both adapters exist, because the listeners notify those
        // adapters when a reply arrives.
        getDrivers();
        getTrips(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed with the same instances that were passed to addEvent.
        WebIO.getInstance().remove("getDispatchNearByDrivers", driversListener);
        WebIO.getInstance().remove(Events.GET_ALC_MARKETPLACE_TRIPS, tripsListener);
    }

    private void getDrivers() {
        try {
            JSONObject j = new JSONObject();
            // Without a last known location, the request is sent as an empty object with no
            // coordinates.
            Location location = LocationUtils.getLastKnownLocation(requireContext());
            if (location != null) {
                j.put("latitude", location.getLatitude());
                j.put("longitude", location.getLongitude());
            }
            WebIO.getInstance().emit("getDispatchNearByDrivers", j);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the marketplace's trips, near driver when one is given (its position).
     */
    private void getTrips(CustomLocation driver) {
        try {
            JSONObject j = new JSONObject();
            if (driver != null) {
                j.put("latitude", driver.getLatitude());
                j.put("longitude", driver.getLongitude());
            }
            WebIO.getInstance().emit(Events.GET_ALC_MARKETPLACE_TRIPS, j);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FixBugListener tripsListener = new FixBugListener() {
        @Override
        public void call(String args) {
            Utils.print(Events.GET_ALC_MARKETPLACE_TRIPS + ": " + args);
            handler.post(() -> {
                try {
                    // The list is replaced only when success is true and alcmarketplacetrips is
                    // present; otherwise the old trips stay. A result with no alcNearByTrips
                    // empties the list. Parse errors are caught and logged, and the list is left
                    // as it was.
                    AssignListItems response = new Gson().fromJson(args, AssignListItems.class);
                    if (response.isSuccess() && response.getAlcmarketplacetrips() != null) {
                        trips.clear();
                        if (response.getAlcmarketplacetrips().getAlcNearByTrips() != null)
                            trips.addAll(response.getAlcmarketplacetrips().getAlcNearByTrips());
                        tripsAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };

    private FixBugListener driversListener = new FixBugListener() {
        @Override
        public void call(String args) {
            Utils.print("getDispatchNearByDrivers: " + args);
            handler.post(() -> {
                try {
                    // Parsed by hand, so a missing "success" or "drivers" key throws and is
                    // caught, and the old drivers are kept. Each array element is turned back into
                    // a string and read by Gson as a CustomLocation.
                    JSONObject response = new JSONObject(args);
                    if (response.getBoolean("success")) {
                        JSONArray jarray = response.getJSONArray("drivers");
                        drivers.clear();
                        for (int i = 0; i < jarray.length(); i++)
                            drivers.add(new Gson().fromJson(jarray.getJSONObject(i).toString(), CustomLocation.class));
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };

    /**
     * Selects the driver at position (shown at full opacity) and unselects the others, and lists
     * the trips nearest to that driver first.
     */
    public void setDriver(int position) {
        // For example, with three drivers and position 1, the flags become false, true, false.
        // position must be a valid index for the drivers.get call that follows.
        for (int i = 0; i < drivers.size(); i++)
            drivers.get(i).setSelected(i == position);
        adapter.notifyDataSetChanged();
        getTrips(drivers.get(position));
    }
}
