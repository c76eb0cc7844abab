package driver.cab.com.ui.deliverycode;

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

import driver.cab.com.R;
import driver.cab.com.communication.Events;
import driver.cab.com.communication.models.Delivery;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's deliveries: those under way (GET_ACTIVE_DELIVERIES), then the past ones
 * (DELIVERY_HISTORY). The empty text shows once both answers came and neither holds a delivery.
 */
public class MyAcceptedHangingDeliveriesFragment extends Fragment {

    public static final String TAG = MyAcceptedHangingDeliveriesFragment.class.getName();

    private Handler handler = new Handler();
    private RecyclerView list;
    private View emptyText;
    private DeliveriesAdapter adapter;
    private List<Delivery> deliveries = new ArrayList<>();
    // null until its answer came
    private List<Delivery> active, past;

    /** The answer of both events: {success, deliveries}. */
    static class DeliveriesResponse {
        private boolean success;
        private List<Delivery> deliveries;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebIO.getInstance().addEvent(Events.GET_ACTIVE_DELIVERIES, activeListener);
        WebIO.getInstance().addEvent(Events.DELIVERY_HISTORY, historyListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_accepted_deliveries, container, false);
        list = view.findViewById(R.id.deliveries_list);
        emptyText = view.findViewById(R.id.empty_text);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DeliveriesAdapter(deliveries);
        list.setAdapter(adapter);
        WebIO.getInstance().emit(Events.GET_ACTIVE_DELIVERIES, new JSONObject());
        WebIO.getInstance().emit(Events.DELIVERY_HISTORY, new JSONObject());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebIO.getInstance().remove(Events.GET_ACTIVE_DELIVERIES, activeListener);
        WebIO.getInstance().remove(Events.DELIVERY_HISTORY, historyListener);
    }

    private List<Delivery> parse(String args) {
        DeliveriesResponse response = new Gson().fromJson(args, DeliveriesResponse.class);
        return response != null && response.success && response.deliveries != null ? response.deliveries : new ArrayList<>();
    }

    /** Lists the deliveries under way, then the past ones. */
    private void show() {
        if (getView() == null) return;
        deliveries.clear();
        if (active != null) deliveries.addAll(active);
        if (past != null) deliveries.addAll(past);
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(active != null && past != null && deliveries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private FixBugListener activeListener = listener(true), historyListener = listener(false);

    /** The listener of one answer: the deliveries under way (underWay) or the past ones. */
    private FixBugListener listener(boolean underWay) {
        return new FixBugListener() {
            @Override
            public void call(String args) {
                Utils.print((underWay ? Events.GET_ACTIVE_DELIVERIES : Events.DELIVERY_HISTORY) + ": " + args);
                handler.post(() -> {
                    try {
                        if (underWay) active = parse(args);
                        else past = parse(args);
                        show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        };
    }
}
