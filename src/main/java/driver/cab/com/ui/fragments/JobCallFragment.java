/*
 * Lets the driver answer an incoming client call. Accept or Reject emits the client id, the answer
 * and the last known position over "clientCallResponse". A TripResponse then arrives over
 * EventBus: an accepted trip opens the en-route screen, a refusal with a message shows a toast,
 * and either way the activity finishes. Reject finishes the activity right away without waiting
 * for that reply.
 */
package driver.cab.com.ui.fragments;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import driver.cab.com.DynamicFareModule.models.TripResponse;
import driver.cab.com.R;
import driver.cab.com.communication.response.OnDriverResponse;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.LocationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A client calls the driver (argument "client"). The driver accepts or rejects through
 * "clientCallResponse"; GPSService hands the server's reply to this screen as a TripResponse, and
 * an accepted call opens the en-route screen of the new trip.
 */
public class JobCallFragment extends Fragment {

    public static final String TAG = JobCallFragment.class.getName();

    private OnDriverResponse.Client client;
    /**
     * Bound to the main looper so EventBus deliveries from any thread reach the views on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the client is null: no name is shown and the response carries no
        // client id.
        client = getArguments() != null ? getArguments().getParcelable("client") : null;
        // Registered in onCreate and unregistered in onDestroy, so a reply is caught even while
        // the view is being rebuilt.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_job_call, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (client != null) {
            ((TextView) view.findViewById(R.id.name)).setText(client.getDisplayName());
        }
        // Accept leaves the screen open until the TripResponse comes back and finishes it.
        view.findViewById(R.id.accept_btn).setOnClickListener(v -> respond(true));
        view.findViewById(R.id.reject_btn).setOnClickListener(v -> {
            respond(false);
            requireActivity().finish();
        });
    }

    private void respond(boolean accept) {
        JSONObject object = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so a missing client sends no
            // "clientId" at all.
            object.put("clientId", client != null ? client.getId() : null);
            object.put("isAccept", accept);
            Location location = LocationUtils.getLastKnownLocation(requireContext());
            object.put("latitude", location.getLatitude());
            object.put("longitude", location.getLongitude());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Emitted even if a JSONException cut the filling short, carrying whatever keys were put.
        WebIO.getInstance().emit("clientCallResponse", object);
    }

    @Subscribe
    public void onEvent(final TripResponse response) {
        handler.post(() -> {
            // The activity may be gone by the time the posted block runs, for example after Reject
            // finished it.
            if (getActivity() == null) return;
            if (response.isIsAccept()) {
                // The dispatch's id and job type pick the trip the en-route screen opens.
                ActivityUtils.startDriverOnWayScreen(requireContext(), response.getDispatch().getId(), response.getDispatch().getJobType());
            } else if (response.getMessage() != null) {
                Toast.makeText(requireContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Runs for every reply, accepted or not, so this screen never outlives the answer.
            requireActivity().finish();
        });
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event can reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
